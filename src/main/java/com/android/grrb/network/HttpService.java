package com.android.grrb.network;

import com.android.grrb.ReadApplication;
import com.android.grrb.base.BaseBean;
import com.android.grrb.comment.bean.CommentListBean;
import com.android.grrb.comment.bean.SubmitCommentBean;
import com.android.grrb.greenhouse.bean.ImageBean;
import com.android.grrb.greenhouse.bean.PublishVideoBean;
import com.android.grrb.greenhouse.bean.SaveAppArticleBean;
import com.android.grrb.greenhouse.bean.UploadFileBean;
import com.android.grrb.home.bean.AllColumnMessage;
import com.android.grrb.home.bean.ArticleDetail;
import com.android.grrb.home.bean.CityMedia;
import com.android.grrb.home.bean.EventBean;
import com.android.grrb.home.bean.FirstLevelColumn;
import com.android.grrb.home.bean.HomeImageBean;
import com.android.grrb.home.bean.HotNewsBean;
import com.android.grrb.home.bean.IsCollectBean;
import com.android.grrb.home.bean.MyCollectArticleBean;
import com.android.grrb.home.bean.MySubArticlesBean;
import com.android.grrb.home.bean.MySubColumns;
import com.android.grrb.home.bean.ParentColumn;
import com.android.grrb.home.bean.SiteConfig;
import com.android.grrb.home.bean.SubColumns;
import com.android.grrb.home.bean.SunColumnBean;
import com.android.grrb.home.bean.VoiceBean;
import com.android.grrb.network.api.ApiService;
import com.android.grrb.network.interceptor.ServerAddressInterceptor;
import com.android.grrb.network.netutils.UploadFileRequestBody;
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.user.bean.MyCommentBean;
import com.android.grrb.usercenter.bean.ChangeUserInfo;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.ForgetPwd;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.bean.RegistBean;
import com.android.grrb.utils.Loger;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.bean.AppsBean;
import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;

/**
 * Process-wide singleton around one Retrofit ApiService. Each method only builds arguments or a
 * JSON body and returns the Retrofit Observable. The request is sent only when a caller
 * subscribes.
 */
public class HttpService {
	/**
	 * Base for every relative path in ApiService. Retrofit rejects a base URL that does not end in
	 * "/", so keep the trailing slash if this changes.
	 */
	private static final String BaseUrl = "https://appapi.newsapp.example/api/";//正式
	private Gson gson;
	private ApiService apiService;
	private HttpLoggingInterceptor interceptor;

	/**
	 * Private, so the only instance is the one created through Wrapper.
	 */
	private HttpService() {
		gson = new Gson();
		interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String msg) {
				Loger.e("321", "retrofitBack =============" + msg);
			}
		});
		interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		// Client with OkHttp's default timeouts and connection pool, shared by every call made
		// through apiService. ServerAddressInterceptor applies the server setting.
		OkHttpClient okHttpClient = new OkHttpClient.Builder()
				.addInterceptor(new ServerAddressInterceptor())
				.build();

		// The Gson converter turns each response into the bean type ApiService declares. The
		// RxJava2 adapter makes each call return an Observable.
		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl(BaseUrl)
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.build();
		apiService = retrofit.create(ApiService.class);
	}

	/**
	 * Lazy and thread-safe. Wrapper is initialised by the JVM on the first call, so the
	 * constructor runs once, on whichever thread asks first.
	 */
	public static HttpService getInstance() {
		return Wrapper.httpService;
	}

	/**
	 * Holder class: loading it runs the constructor, and class initialisation is done once under
	 * the JVM's lock.
	 */
	private static class Wrapper {
		static HttpService httpService = new HttpService();
	}

	/**
	 * 获取配置文件
	 *
	 * @param sid
	 * @param width
	 * @param height
	 * @return
	 */
	public Observable<AppConfig> getServerConfiguration(String sid, int width, int height) {
		// The package name is read again from the application instance on every call, so
		// ReadApplication.getInstance() must already be set.
		String packageName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
		return apiService.getConfig(sid, width, height, packageName);
	}

	/**
	 * 获取站点配置
	 *
	 * @return
	 */
	public Observable<SiteConfig> getSiteConfig() {
		return apiService.getSiteConfig();
	}

	/**
	 * 获取所有频道
	 *
	 * @return
	 */
	public Observable<FirstLevelColumn> getColumns(int columnId) {
		return apiService.getColumns(columnId, PackageCodeNameUtils.packageName(ReadApplication.getInstance()));
	}

	/**
	 * 获取快讯数据
	 *
	 * @param columnId
	 * @return
	 */
	public Observable<ParentColumn> getColumn(int columnId) {
		return apiService.getColumn(columnId);
	}

	/**
	 * 获取详细文章列表
	 *
	 * @param columnId
	 * @param rowNumber
	 * @return
	 */
	public Observable<AllColumnMessage> getArticles(int columnId, int rowNumber, int lastFileId, String orderBy) {
		String packageName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
		// Same endpoint as getArticleses. The only difference is the fixed fourth argument: 20
		// here, 21 there.
		return apiService.getArticles(columnId, rowNumber, lastFileId, 20, orderBy, packageName);
	}

	/**
	 * 获取电子报列表
	 *
	 * @param columnId
	 * @param rowNumber
	 * @return
	 */
	public Observable<AllColumnMessage> getArticleses(int columnId, int rowNumber, int lastFileId, String orderBy) {
		String packageName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
		// Identical to getArticles except the fixed fourth argument is 21 instead of 20.
		return apiService.getArticles(columnId, rowNumber, lastFileId, 21, orderBy, packageName);
	}

	/**
	 * 获取文章详情
	 *
	 * @param articleId
	 * @return
	 */
	public Observable<ArticleDetail> getArticle(int articleId) {
		return apiService.getArticle(articleId);
	}

	/**
	 * 获取我的文章列表
	 *
	 * @param userId
	 * @param rowNumber
	 * @param lastFileId
	 * @param pageSize
	 * @return
	 */
	public Observable<MySubArticlesBean> getMySubScribArticles(int userId, int rowNumber, int lastFileId, int pageSize) {
		return apiService.getMySubScribArticles(userId, rowNumber, lastFileId, pageSize);
	}


	/**
	 * 登陆接口
	 *
	 * @param sid
	 * @param moblie
	 * @param pwd
	 * @param sign
	 * @param type
	 * @return
	 */
	public Observable<LoginBean> login(int sid, String moblie, String pwd, String sign, int type) {
		return apiService.login(sid, moblie, pwd, sign);
	}

	/**
	 * 第三方登陆
	 *
	 * @param sid
	 * @param code     第三方返回码
	 * @param uType    第三方类型
	 * @param nickName 昵称
	 * @param faceUrl  头像地址
	 * @param sign
	 * @param des      加密方式
	 * @return
	 */
	public Observable<LoginBean> loginByOtherEx(int sid, String code, int uType, String nickName, String faceUrl, String sign, int des) {
		// JSON bodies are built from a HashMap, so key order in the output is not fixed. Gson
		// writes ints as numbers and Strings as strings. By default Gson drops a null map value
		// together with its key, so a null nickName or faceUrl leaves that key out of the body.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", sid);
		map.put("code", code);
		map.put("uType", uType);
		map.put("nickName", nickName);
		map.put("faceUrl", faceUrl);
		map.put("sign", sign);
		map.put("des", des);
		String gsonString = gson.toJson(map);
		// The charset in the media type is also the one OkHttp uses to encode the string.
		// Non-ASCII names therefore go out as UTF-8.
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.loginByOtherEx(body);
	}

	/**
	 * 删除用户
	 *
	 * @param uid
	 * @param pwd
	 * @return
	 */
	public Observable<BaseBean> removeUser( int uid, String pwd) {
		// The password goes out under the key "password", not "pwd". Server field names must match
		// these keys exactly.
		Map<String, Object> map = new HashMap<>();
		map.put("uid", uid);
		map.put("password", pwd);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.removeUser(body);
	}

	/**
	 * 注册接口
	 *
	 * @param nickName
	 * @return
	 */
	public Observable<RegistBean> regist(int sid, String mobile, String code, String nickName, String pwd, String sign, int des) {
		// The key "code" holds the verification code, and "password" is the pwd argument. A null
		// argument removes its key from the body.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", sid);
		map.put("code", code);
		map.put("mobile", mobile);
		map.put("nickName", nickName);
		map.put("password", pwd);
		map.put("sign", sign);
		map.put("des", des);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.regist(body);
	}

	/**
	 * 获取验证码
	 *
	 * @param sid
	 * @param appName
	 * @param mobile
	 * @param sign
	 * @param des
	 * @return
	 */
	public Observable<GetSMSCode> getSMSCode(int sid, String appName, String mobile, String sign, int des) {
		// appName is sent as given. With des and sign, this body has five keys whenever no
		// argument is null.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", sid);
		map.put("appName", appName);
		map.put("mobile", mobile);
		map.put("sign", sign);
		map.put("des", des);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.getSMSCode(body);
	}

	/**
	 * 获取我的评论列表
	 *
	 * @param userId
	 * @param rowNumber
	 * @return
	 */
	public Observable<MyCommentBean> getMyCommentList(int userId, int rowNumber) {
		return apiService.getMyCommentList(userId, rowNumber);
	}

	/**
	 * 删除我的评论
	 *
	 * @param commentId 评论id
	 * @param uId       当前userId
	 * @param uSign     当前userId加密
	 * @param des       加密方式，0：不加密，1：AES加密，2：MD5加密
	 * @return
	 */
	public Observable<BaseBean> deletMyComment(String commentId, int uId, String uSign, int des) {
		Map<String, Object> map = new HashMap<>();
		// These keys are "commentID" and "userID", with capital ID, unlike "uid" and "sid"
		// elsewhere. Each body must use the casing its endpoint expects.
		map.put("commentID", commentId);
		map.put("userID", uId);
		map.put("sign", uSign);
		map.put("des", des);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.deletMyComment(body);
	}

	/**
	 * 找回密码，检测验证码
	 *
	 * @param code   验证码
	 * @param mobile 注册手机
	 * @return
	 */
	public Observable<CheckPhoneCode> checkPhoneCode(String code, String mobile) {
		return apiService.checkPhoneCode(code, mobile);
	}

	/**
	 * 获取子频道列表
	 *
	 * @param columnId
	 * @return
	 */
	public Observable<SunColumnBean> getSunColumnList(int columnId) {
		return apiService.getSunColumnList(columnId);
	}

	/**
	 * 获取城市列表
	 *
	 * @param areaCode
	 * @return
	 */
	public Observable<CityMedia> getCityMedia(String areaCode) {
		return apiService.getCityMedia(areaCode);
	}

	/**
	 * 提交评论
	 *
	 * @param sid
	 * @param articleId
	 * @param type
	 * @param parentId
	 * @param userId
	 * @param userName
	 * @param content
	 * @return
	 */
	public Observable<SubmitCommentBean> submitComment(int sid, int articleId, int type,
													   int parentId, int userId, String userName, String content) {
		return apiService.postComment(sid, articleId, type, parentId, userId, userName, content);
	}

	/**
	 * 获取评论列表
	 *
	 * @param articleId
	 * @param type
	 * @param lastFileId 最后一条数据id
	 * @param rowNumber  请求数量
	 * @return
	 */
	public Observable<CommentListBean> getCommentList(int articleId, int type, int lastFileId, int rowNumber) {
		return apiService.getCommentList(articleId, type, lastFileId, rowNumber);
	}

	/**
	 * 获取热门评论列表
	 *
	 * @param articleId
	 * @param type
	 * @return
	 */
	public Observable<CommentListBean> getHotCommentList(int articleId, int type) {
		return apiService.getHotCommentList(articleId, type);
	}

	/**
	 * 判断是否收藏
	 *
	 * @param articleId 文章ID
	 * @param userId    用户ID
	 * @param type
	 * @return
	 */
	public Observable<IsCollectBean> getIsCollection(int articleId, int userId, int type) {
		return apiService.getIsCollection(articleId, userId, type);
	}

	/**
	 * 收藏文章
	 *
	 * @param articleId
	 * @param userId
	 * @param operate   操作类型 0取消收藏，1收藏
	 * @param type
	 * @return
	 */
	public Observable<BaseBean> collectArticle(int articleId, int userId, int operate, int type) {
		return apiService.collectArticle(articleId, userId, operate, type);
	}

	/**
	 * 我的收藏
	 *
	 * @param userId
	 * @param rowNumber
	 * @param pageSize  一页展示条数
	 * @return
	 */
	public Observable<MyCollectArticleBean> getMyCollect(int userId, int rowNumber, int pageSize) {
		return apiService.getMyCollect(userId, rowNumber, pageSize);
	}

	/**
	 * 点赞类改变
	 *
	 * @param sid       当前站点id
	 * @param articleId
	 * @param type
	 * @param eventType 操作类型 0操作点赞  1操作踩一踩  2操作阅读数
	 * @return
	 */
	public Observable<EventBean> updateEvent(int sid, int articleId, int type, int eventType) {
		return apiService.updateEvent(sid, articleId, type, eventType);
	}

	/**
	 * 获取订阅频道列表
	 *
	 * @param columnId
	 * @param type
	 * @param order
	 * @return
	 */
	public Observable<SubColumns> getSubColumns(int columnId, int type, String order) {
		return apiService.getSubColumns(columnId, type, order);
	}

	/**
	 * 搜索全部
	 *
	 * @param sid
	 * @param keyWord
	 * @param rowNumber
	 * @return
	 */
	public Observable<AllColumnMessage> searchAll(int sid, String keyWord, int rowNumber) {
		return apiService.searchAll(sid, keyWord, rowNumber);
	}

	/**
	 * 搜索关键词
	 *
	 * @return
	 */
	public Observable<AllColumnMessage> searchKeyWord(String keyWord, int columnId, int siteId, int pageNumber, int pageSize) {
		// Only keyWord, columnId, siteId, pageNumber and pageSize vary. The other six arguments (0,
		// -1, 1, "", "", 1) are passed unchanged on every search.
		return apiService.searchKeyWord(keyWord, 0, columnId, -1, siteId, 1, "", "", 1, pageNumber, pageSize);
	}

	/**
	 * 保存绿色稿件
	 *
	 * @param columnID
	 * @param title
	 * @param userID
	 * @param userIDSign
	 * @param position
	 * @param content
	 * @param imgUrl
	 * @param articleType
	 * @param images
	 * @param videos
	 * @return
	 */

	public Observable<SaveAppArticleBean> saveArticle(int columnID, String title, int userID,
													  String userIDSign, String position, String content,
													  String imgUrl, int articleType, ArrayList<ImageBean> images,
													  ArrayList<PublishVideoBean> videos) {

		// images and videos are written as JSON arrays of each bean's fields. A null list removes
		// its key, while an empty list is sent as [].
		Map<String, Object> map = new HashMap<>();
		map.put("columnID", columnID);
		map.put("title", title);
		map.put("userID", userID);
		map.put("userIDSign", userIDSign);
		map.put("position", position);
		map.put("content", content);
		map.put("imgUrl", imgUrl);
		map.put("articleType", articleType);
		map.put("images", images);
		map.put("videos", videos);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.saveArticle(body);
	}

	/**
	 * 获取我的投稿
	 *
	 * @param userId
	 * @param rowNumber
	 * @return
	 */
	public Observable<MyCollectArticleBean> getMyCreatArticles(int userId, int rowNumber, int pageSize) {
		return apiService.getMyCreatArticle(userId, rowNumber, pageSize);
	}

	/**
	 * 阅读文章
	 *
	 * @param articleId
	 * @param userId
	 * @param userIdSign
	 * @param type
	 * @return
	 */
	public Observable<BaseBean> readArticle(int articleId, int userId, String userIdSign, int type) {
		return apiService.readArticle(articleId, userId, userIdSign, type);
	}

	/**
	 * 获取推送消息列表
	 *
	 * @param rowNumber
	 * @param pageSize  一页展示的条数
	 * @return
	 */
	public Observable<MyCollectArticleBean> getPushArticles(int rowNumber, int pageSize) {
		return apiService.getPushArticles(rowNumber, pageSize);
	}

	/**
	 * 获取我的点击播放记录
	 *
	 * @param userId
	 * @param userIDSign
	 * @param rowNumber
	 * @param pageSize
	 * @return
	 */
	public Observable<MyCollectArticleBean> getMyReadArticlesList(int userId, String userIDSign, int rowNumber, int pageSize) {
		return apiService.getMyReadArticlesList(userId, userIDSign, rowNumber, pageSize);
	}

	/**
	 * 忘记密码
	 *
	 * @param code     验证码
	 * @param sid      站点id
	 * @param mobile   电话号码
	 * @param password 密码
	 * @param sign     密码加密
	 * @param des      加密方式
	 * @return
	 */
	public Observable<ForgetPwd> forgetUserPwd(int sid, String mobile, String code, String password, String sign, int des) {
		// Same body shape as regist except there is no nickName. The same null-drop rule applies
		// to every String argument.
		Map<String, Object> map = new HashMap<>();
		map.put("code", code);
		map.put("sid", sid);
		map.put("mobile", mobile);
		map.put("password", password);
		map.put("sign", sign);
		map.put("des", des);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.forgetUserPwd(body);
	}

	/**
	 * 语音播放
	 *
	 * @param newsID   ID
	 * @param columnId 栏目ID
	 * @return
	 */
	public Observable<VoiceBean> getVoicebean(int newsID, int columnId) {
		return apiService.getVoiceBean(newsID, columnId);
	}

	/**
	 * 语音播放
	 *
	 * @param articleId 文章ID
	 * @return
	 */
	public Observable<VoiceBean> getLinkVoicebean(int articleId) {
		return apiService.getLinkVoiceBean(articleId);
	}

	/**
	 * 下载
	 *
	 * @param fileUrl
	 * @return
	 */
	public Observable<ResponseBody> downLoad(String fileUrl) {
		return apiService.download(fileUrl);
	}

	/**
	 * 获取我的订阅页数据
	 *
	 * @param userId
	 * @return
	 */
	public Observable<MySubColumns> getMySubColumns(int userId) {
		return apiService.getMySubColumns(userId);
	}

	/**
	 * 订阅
	 *
	 * @param userId
	 * @param channelId
	 * @return
	 */
	public Observable<MySubColumns> subScribColumn(int userId, int channelId) {
		return apiService.subScribColumn(userId, channelId);
	}

	/**
	 * 取消订阅
	 *
	 * @param userId
	 * @param channelId
	 * @return
	 */
	public Observable<MySubColumns> unSubScribColumn(int userId, int channelId) {
		return apiService.unSubScribColumn(userId, channelId);
	}

	/**
	 * 获取文章状态
	 *
	 * @param articleId
	 * @return
	 */
	public Observable<EventBean> getArticleStatus(int articleId) {
		return apiService.getArticleStat(articleId);
	}

	/**
	 * 获取我订阅自媒体文章列表
	 *
	 * @param userId     当前userId
	 * @param userIdSign 当前userId加密
	 * @return
	 */
	public Observable<MediaNewsListBean> getMySubMediaArticles(int userId, String userIdSign, int lastArticleId, int rowNumber, int pageNumber) {
		return apiService.getMySubWeMediaArticle(userId, userIdSign, lastArticleId, rowNumber, pageNumber);
	}

	/**
	 * 推荐自媒体
	 *
	 * @return sign 当前userId加密
	 */
	public Observable<MediaListBean> getRecommendWeMedia(int catalogId, int userId, String sign) {
		return apiService.getRecommendWeMedia(catalogId, userId, sign);
	}

	/**
	 * 我的自媒体
	 *
	 * @return sign 当前user加密
	 */
	public Observable<MediaListBean> getMySubWeMedia(int userId, String sign) {
		// Body with exactly the two keys "userID" and "userIDSign". A null sign leaves only
		// "userID".
		Map<String, Object> map = new HashMap<>();
		map.put("userID", userId);
		map.put("userIDSign", sign);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.getMySubWeMedia(body);
	}

	/**
	 * 获取栏目下的媒体列表
	 *
	 * @param catalogId
	 * @param userId    用户ID
	 * @return
	 */
	public Observable<MediaListBean> getCatalogMedia(int catalogId, int userId, String sign) {
		return apiService.getCatalogMedia(catalogId, userId, sign);
	}

	/**
	 * 获取栏目下媒体头部
	 *
	 * @param catalogid 栏目所属ID
	 * @param top       条数
	 * @param userId
	 * @param sign
	 * @return
	 */
	public Observable<CatalogMediaTopBean> getCatalogMediaTopArticle(int catalogid, int top, int userId, String sign) {
		return apiService.getCatalogMeidaTopArticle(catalogid, top, userId, sign);
	}

	/**
	 * 自媒体文章列表
	 *
	 * @param mediaid 自媒体ID
	 * @param userid  用户ID
	 * @return
	 */
	public Observable<MediaDetailBean> getMediaDetails(int mediaid, int userid, String sign) {
		return apiService.getMediaDetails(mediaid, userid, sign);
	}

	/**
	 * 自媒体信息
	 *
	 * @param mediaId    自媒体ID
	 * @param catalogId
	 * @param userId     用户ID
	 * @param userIdSign 用户ID密码
	 * @return
	 */
	public Observable<MediaNewsListBean> getWeMediaArticleList(int mediaId, int catalogId, int userId, String userIdSign, int subCatalogId, int lastArticleId, int rowNumber) {
		// The trailing 20 is fixed, so callers cannot change that argument through this method.
		return apiService.getWeMediaArticleList(mediaId, catalogId, userId, userIdSign, subCatalogId, lastArticleId, rowNumber, 20);
	}

	/**
	 * 自媒体分类
	 *
	 * @return
	 */
	public Observable<AllWeMediaCatalogBean> getAllWeMediaCatalog() {
		return apiService.getAllWeMediaCatalog();
	}

	/**
	 * 自媒体订阅
	 *
	 * @param mediaid 自媒体ID
	 * @param userid  用户ID
	 * @param sign    用户ID密码
	 * @return
	 */
	public Observable<WeMediaBaseBean> subScribWeMedia(int mediaid, int userid, String sign) {
		Map<String, Object> map = new HashMap<>();
		map.put("mediaID", mediaid);
		map.put("userID", userid);
		map.put("userIDSign", sign);
		String gsonString = gson.toJson(map);
		return apiService.subScribWeMedia(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString));
	}

	/**
	 * 自媒体取消订阅
	 *
	 * @param mediaid 自媒体ID
	 * @param userid  用户ID
	 * @param sign    用户ID密码
	 * @return
	 */
	public Observable<WeMediaBaseBean> unSubScribWeMedia(int mediaid, int userid, String sign) {
		Map<String, Object> map = new HashMap<>();
		map.put("mediaID", mediaid);
		map.put("userID", userid);
		map.put("userIDSign", sign);
		String gsonString = gson.toJson(map);
		return apiService.unSubScribWeMedia(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString));
	}

	/**
	 * 自媒体详情
	 *
	 * @param mediaid
	 * @param userID
	 * @param sign
	 * @return
	 */
	public Observable<MediaDetailBean> getWeMediaDetails(int mediaid, int userID, String sign) {
		return apiService.getWeMediaDetails(mediaid, userID, sign);
	}

	/**
	 * 自媒体点赞踩一踩阅读数
	 *
	 * @param articleID
	 * @param eventType
	 * @return
	 */
	public Observable<EventBean> updateWeMediaEvent(int articleID, int eventType) {
		// Both values are ints, so both keys are always present in the body.
		Map<String, Object> map = new HashMap<>();
		map.put("articleID", articleID);
		map.put("eventType", eventType);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.updateWediaEvent(body);
	}

	/**
	 * 自媒体文章点赞阅读数
	 *
	 * @param articleID
	 * @return
	 */
	public Observable<EventBean> getWeMediaArticleState(int articleID) {
		return apiService.getWeMediaArticleState(articleID);
	}

	/**
	 * 自媒体提交评论
	 *
	 * @param siteID
	 * @param parentID
	 * @param articleID
	 * @param userID
	 * @param userName
	 * @param content
	 * @return
	 */
	public Observable<WeMediaBaseBean> postWeMediaComment(int siteID, int parentID, int articleID, int userID, String userName, String content) {
		// userName and content are Strings. Either one being null removes its key from the comment
		// body.
		Map<String, Object> map = new HashMap<>();
		map.put("siteID", siteID);
		map.put("articleID", articleID);
		map.put("parentID", parentID);
		map.put("userID", userID);
		map.put("userName", userName);
		map.put("content", content);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.postWeMediaComment(body);
	}

	/////////////////////////////////////////////////////////////
	/**
	 * app设备上报启动（创建设备）
	 *
	 * @return
	 */
	public Observable<AppsBean> postAppStart(String appid, String dev, String t, String uid, String type, String net,
											 String pro, String v, String h, String w, String os, String osv,
											 String devClass, String lon, String lat,String mainVersion) {
		// Every field is a String, so numeric values such as h, w, lon and lat go out as JSON
		// strings, e.g. "1080", not 1080. Any null argument drops its key.
		Map<String, Object> map = new HashMap<>();
		map.put("appid", appid);
		map.put("dev", dev);
		map.put("t", t);
		map.put("uid", uid);
		map.put("type", type);
		map.put("net", net);
		map.put("pro", pro);
		map.put("v", v);
		map.put("h", h);
		map.put("w", w);
		map.put("os", os);
		map.put("osv", osv);
		map.put("devClass", devClass);
		map.put("lon", lon);
		map.put("lat", lat);
		map.put("mainVersion", mainVersion);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.postAppStart(body);
	}

	/**
	 * 应用上报（关于停止）
	 *
	 * @param appid
	 * @param dev
	 * @param t
	 * @param uid
	 * @return
	 */
	public Observable<AppsBean> postAppStop(String appid, String dev, String t, String uid) {
		// Same four identifying keys as postAppStart, all as JSON strings.
		Map<String, Object> map = new HashMap<>();
		map.put("appid", appid);
		map.put("dev", dev);
		map.put("t", t);
		map.put("uid", uid);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.postAppStop(body);
	}

	/**
	 * 上传文件
	 *
	 * @param filePath 文件路径
	 * @param type     类型， 0图片，1视频
	 * @return
	 */
	public Observable<UploadFileBean> uploadFile(int sid, String filePath, int type) {
		// Java always supports UTF-8, so the catch is not reached and fileName is set. The whole
		// path is encoded, not just the last segment: "/sdcard/a b.jpg" becomes
		// "%2Fsdcard%2Fa+b.jpg" as the part's filename.
		String fileName = null;
		try {
			fileName = URLEncoder.encode(filePath, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		File file = new File(filePath);
		// The progress callback is empty, so upload progress reported by the body is discarded.
		UploadFileRequestBody uploadFileRequestBody = new UploadFileRequestBody(file, new UploadFileRequestBody.ProgressListener() {
			@Override
			public void onProgress(long progress, long total, boolean done) {
			}
		});

		MultipartBody.Part part;
		// Only 0 selects the "image" part. Every other value, not just 1, is uploaded under
		// "video".
		if (type == 0) {
			part = MultipartBody.Part.createFormData("image", fileName, uploadFileRequestBody);
		} else {
			part = MultipartBody.Part.createFormData("video", fileName, uploadFileRequestBody);
		}

		return apiService.uploadFile(part);
	}

	/**
	 * Static helper for callers that already hold a JSON string. The lowercase "utf-8" resolves to
	 * the same charset as "UTF-8" used elsewhere.
	 */
	public static RequestBody getRequestBody(String json) {
		return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
	}

	/**
	 * 修改用户信息
	 *
	 * @param sid        站点id
	 * @param uid        用户id
	 * @param uType      第三方类型
	 * @param mobile     电话号码
	 * @param nickName   昵称
	 * @param password   密码
	 * @param newPassword 加密串
	 * @param address    地址
	 * @param faceUrl    地址
	 * @return
	 */
	public Observable<ChangeUserInfo> changeUserInfo(int sid, int uid, int uType, String mobile, String nickName,
													 String password, String newPassword, String address, String faceUrl) {
		// All nine fields are put every time, so a null String removes that key. An int such as
		// uType is always sent, including 0.
		Map<String, Object> map = new HashMap<>();
		map.put("sid", sid);
		map.put("uid", uid);
		map.put("uType", uType);
		map.put("mobile", mobile);
		map.put("nickName", nickName);
		map.put("password", password);
		map.put("newPassword", newPassword);
		map.put("address", address);
		map.put("faceUrl", faceUrl);
		String gsonString = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), gsonString);
		return apiService.changeUserInfo(body);
	}

	/**
	 * 获取首页顶部轮播图接口
	 */
	public Observable<HomeImageBean> getHomeImageUrl() {
		return apiService.getHomeImageUrl();
	}

	/**
	 * 获取首页热议轮播图接口
	 */
	public Observable<HotNewsBean> getHotNews() {
		return apiService.getHotNews();
	}
}
