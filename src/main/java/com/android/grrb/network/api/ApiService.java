/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so a Retrofit instance built
 * elsewhere generates the code that turns each method call into a request. Each method returns an
 * RxJava Observable, and the request runs only when something subscribes. Relative paths resolve
 * against that instance's base URL, while full URLs in the annotations skip it. Converters on that
 * instance turn each response into the declared bean. The interface holds no state, and the only
 * order between calls is what the server asks for: for example, signed user values such as
 * userIDSign must be computed by the caller first.
 */
package com.android.grrb.network.api;

import com.android.grrb.base.BaseBean;
import com.android.grrb.comment.bean.CommentListBean;
import com.android.grrb.comment.bean.SubmitCommentBean;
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
import com.android.grrb.user.bean.GetSMSCode;
import com.android.grrb.user.bean.MyCommentBean;
import com.android.grrb.usercenter.bean.ChangeUserInfo;
import com.android.grrb.usercenter.bean.ChangeUserPwd;
import com.android.grrb.usercenter.bean.CheckPhoneCode;
import com.android.grrb.usercenter.bean.ForgetPwd;
import com.android.grrb.usercenter.bean.GetUserInfo;
import com.android.grrb.usercenter.bean.LoginBean;
import com.android.grrb.usercenter.bean.RegistBean;
import com.android.grrb.workenum.bean.AllWeMediaCatalogBean;
import com.android.grrb.workenum.bean.AppsBean;
import com.android.grrb.workenum.bean.CatalogMediaTopBean;
import com.android.grrb.workenum.bean.MediaDetailBean;
import com.android.grrb.workenum.bean.MediaListBean;
import com.android.grrb.workenum.bean.MediaNewsListBean;
import com.android.grrb.workenum.bean.WeMediaBaseBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import vellavio.android.com.depends.bean.AppConfig;

/**
 * Query and Field parameters declared as primitive int can never be null, so Retrofit always sends
 * them; a caller cannot leave one out and must pass some value, even a placeholder such as 0.
 * String parameters are the only ones that can be null, which Retrofit drops from the request.
 */
public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);

    /**
     * Width and height go out as plain integers, so the caller chooses their unit. The reply is
     * parsed into AppConfig from the shared dependency package, not into one of this module's
     * beans.
     */
    @GET("getConfig")
    Observable<AppConfig> getConfig(@Query("sid") String sid,
                                    @Query("width") int width,
                                    @Query("height") int height,
                                    @Query("version") String version);



    /**
     * The requested version goes up as a query string alongside the column id, and the reply
     * becomes the first-level column tree.
     */
    @GET("getColumns")
    Observable<FirstLevelColumn> getColumns(@Query("cid") int cid, @Query("version") String version);

    /**
     * The query values are fixed in the path, so every call asks for the same hot list and the
     * method takes no arguments.
     */
    @GET("getHotList?cid=1&type=1")
    Observable<HotNewsBean> getHotNews();

    /**
     * The full URL bypasses the base URL, and its config code is fixed, so this request does not
     * follow the host of the Retrofit instance.
     */
    @GET("https://api.newsapp.example/webapi/api/getGlobalConfig?code=app.float.window")
    Observable<HomeImageBean> getHomeImageUrl();

    /**获取评论列表
     * @param rootID
     * @param type
     * @param fileID 最后一条数据id
     * @param rowNumber 请求数量
     * @return
     */
    @GET("getComments")
    Observable<CommentListBean> getCommentList(@Query("rootID") int rootID, @Query("type") int type,
                                               @Query("lastFileID") int fileID, @Query("rowNumber") int rowNumber);

    /**获取热门评论列表
     * @param rootID
     * @param type
     * @return
     */
    @GET("getHotComments")
    Observable<CommentListBean> getHotCommentList(@Query("rootID") int rootID, @Query("type") int type);

    /**发表评论
     * @param sid
     * @param rootId
     * @param type
     * @param parentId
     * @param userId
     * @param userName
     * @param content
     * @return
     */
    @POST("submitComment")
    @FormUrlEncoded
    Observable<SubmitCommentBean> postComment(@Field("sid") int sid, @Field("rootID") int rootId, @Field("type") int type,
                                              @Field("parentID") int parentId, @Field("userID") int userId,
                                              @Field("userName") String userName, @Field("content") String content);

    /**
     * This singular path returns one ParentColumn for the given cid, unlike getColumns, which
     * returns the first-level set.
     */
    @GET("getColumn")
    Observable<ParentColumn> getColumn(@Query("cid") int cid);

    /**
     * The order parameter is free text, and its allowed values are defined by the server, not
     * here.
     */
    @GET("getSubColumns")
    Observable<SubColumns> getSubColumns(@Query("cid") int cid, @Query("type") int type, @Query("order") String order);

    /**
     * 获取栏目历史新闻
     *
     * @param "rowNumber" 每页请求数据条数
     * @param "pageSize"   页数
     * @return
     */
    @GET("getArticles")
    Observable<AllColumnMessage> getArticles(@Query("cid") int cid, @Query("rowNumber") int rowNumber,
                                             @Query("lastFileID") int lastFileID, @Query("pageSize") int pageSize,
                                             @Query("orderby") String orderby, @Query("Version") String Version);

    /**
     * 获取子栏目
     */
    @GET("getSunColumnList")
    Observable<SunColumnBean> getSunColumnList(@Query("cid") int cid);

    /**
     * 获取新闻详情
     *
     * @param aid 新闻id
     * @return
     */
    @GET("getArticle")
    Observable<ArticleDetail> getArticle(@Query("aid") int aid);

    /**
     * 获取新闻浏览量
     *
     * @param aid
     * @return
     */
    @GET("getArticleStat")
    Observable<EventBean> getArticleStat(@Query("aid") int aid);

    //动态参数用@path ?用@query 复合@formUrlEncoded
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("registerEx?")
    Observable<RegistBean> regist(@Body RequestBody route);

    /**
     * 登录
     * @param sid

     * @param mobile

     * @param password

     * @return
     */
    @POST("loginEx?")
    @FormUrlEncoded
    Observable<LoginBean> login(@Field("sid") int sid, @Field("mobile") String mobile, @Field("password") String password, @Field("sign") String sign);

    //上报事件
    @FormUrlEncoded
    @POST("event")
    Observable<EventBean> updateEvent(@Field("sid") int sid, @Field("id") int id, @Field("type") int type,
                                      @Field("eventType") int eventType);

    //修改用户信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("modifyUserInfo?")
    Observable<ChangeUserInfo> changeUserInfo(@Body RequestBody route);

    //获取短信验证码
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("getSMSCode")
    Observable<GetSMSCode> getSMSCode(@Body RequestBody route);

    //校验手机验证码
    @GET("checkPhoneCode")
    Observable<CheckPhoneCode> checkPhoneCode(@Query("code") String code, @Query("mobile") String model);

    //忘记密码
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("forgetPassword?")
    Observable<ForgetPwd> forgetUserPwd(@Body RequestBody route);

    //修改密码
    @FormUrlEncoded
    @POST("modifyPassword?")
    Observable<ChangeUserPwd> changeUserPwd(@Field("uid") int uid, @Field("oldPassword") String oldPassword,
                                            @Field("newPassword") String newPassword);

    /**
     * 获取用户基本信息
     *
     * @param uId
     * @return
     */
    @GET("getUserBaseInfo?")
    Observable<GetUserInfo> getUserInfo(@Query("uid") int uId);

    //第三方登录
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("loginByOtherEx")
    Observable<LoginBean> loginByOtherEx(@Body RequestBody route);

    //注销用户
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("removeUser")
    Observable<BaseBean> removeUser(@Body RequestBody route);


    /**
     * 获取新闻列表
     *
     * @param sid
     * @param keyword
     * @param rowNumber
     */
    @GET("searchAll")
    Observable<AllColumnMessage> searchAll(@Query("sid") int sid, @Query("keyword") String keyword, @Query("rowNumber") int rowNumber);


    /**
     * 检索
     *
     * @param keyWord        关键字
     * @param searchLocation 检索位置
     * @param columnID       栏目ID
     * @param subSiteID      子站点ID
     * @param siteID         站点ID
     * @param includeSubNode 是否包含子节点
     * @param beginTime      开始时间
     * @param endTime        结束时间
     * @param orderType      结果排序方式   1.按时间排序  2.按相关排序
     * @param pageNumber     页数
     * @param pageSize       每页页数
     * @return
     */
    @GET("searchKeyword")
    Observable<AllColumnMessage> searchKeyWord(@Query("keyWord") String keyWord, @Query("searchLocation") int searchLocation,
                                               @Query("columnID") int columnID, @Query("subSiteID") int subSiteID,
                                               @Query("siteID") int siteID, @Query("includeSubNode") int includeSubNode,
                                               @Query("beginTime") String beginTime, @Query("endTime") String endTime,
                                               @Query("orderType") int orderType, @Query("pageNumber") int pageNumber,
                                               @Query("pageSize") int pageSize);

    //上报应用启动
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("http://stats.analytics.example/event/appinit")
    Observable<AppsBean> postAppStart(@Body RequestBody route);

    //上报栏目点击
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("http://stats.analytics.example/event/columnclick")
    Observable<AppsBean> postAppStop(@Body RequestBody route);

    /**
     * The relative path ends in a question mark, and Retrofit appends aid and cid after it as
     * query parameters.
     */
    @GET("getVoiceArticle?")
    Observable<VoiceBean> getVoiceBean(@Query("aid") int aid, @Query("cid") int cid);

    /***************************AI听***********************************************************************************/

    @GET("https://api.newsapp.example/epaper/getVoiceArticle?")
    Observable<VoiceBean> getLinkVoiceBean(@Query("id") int id);

    /**
     * Like the two feeds below, this one pages with rowNumber and pageSize and parses into
     * MyCollectArticleBean, so the same list code can show all of them.
     */
    @GET("getMyArticles")
    Observable<MyCollectArticleBean> getMyCreatArticle(@Query("uid") int uid, @Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);

    /**
     * Favourites for the given uid, paged the same way as the user's own articles.
     */
    @GET("getMyFavoriteArticle")
    Observable<MyCollectArticleBean> getMyCollect(@Query("uid") int uid, @Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);

    /**
     * Collecting and uncollecting use this one GET; the operate value tells the server which one,
     * and type is sent along with it.
     */
    @GET("favoriteArticle")
    Observable<BaseBean> collectArticle(@Query("aid") int aid, @Query("uid") int uid, @Query("operate") int operate, @Query("type") int type);

    /**
     * Returns IsCollectBean for the article and user, so the screen can set the favourite state
     * before collectArticle is called.
     */
    @GET("isFavoriteArticle")
    Observable<IsCollectBean> getIsCollection(@Query("aid") int aid, @Query("uid") int uid, @Query("type") int type);

    /**
     * Takes only a row count and no cursor or page, so every call gets the same first slice of the
     * user's comments.
     */
    @GET("getMyComment")
    Observable<MyCommentBean> getMyCommentList(@Query("userID") int userID, @Query("rowNumber") int rowNumber);

    /**
     * Push history needs no user parameters and pages the same way as the other
     * MyCollectArticleBean feeds.
     */
    @GET("getPushArticles")
    Observable<MyCollectArticleBean> getPushArticles(@Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);

    /**
     * The caller must supply userIDSign together with userID; this interface only passes the pair
     * along.
     */
    @GET("getMyReadArticle")
    Observable<MyCollectArticleBean> getMyReadArticlesList(@Query("userID") int userID, @Query("userIDSign") String userIDSign, @Query("rowNumber") int rowNumber, @Query("pageSize") int pageSize);

    /**
     * Records a read with the same signed user pair, and the server's reply is only the generic
     * BaseBean.
     */
    @GET("readArticle")
    Observable<BaseBean> readArticle(@Query("aid") int aid, @Query("userID") int userID, @Query("userIDSign") String userIDSign, @Query("type") int type);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("delMyComment")
    Observable<BaseBean> deletMyComment(@Body RequestBody route);

    /**
     * The subscription endpoints use full URLs, so they leave the base URL, and all three return
     * the updated MySubColumns.
     */
    @GET("https://api.newsapp.example/columnSubscribe/mySubscribe")
    Observable<MySubColumns> getMySubColumns(@Query("uid") int uid);

    /**
     * Subscribes uid to column cid with a GET request, and the reply has the same shape as the
     * list fetch above.
     */
    @GET("https://api.newsapp.example/columnSubscribe/subscribe")
    Observable<MySubColumns> subScribColumn(@Query("uid") int uid, @Query("cid") int cid);

    /**
     * Mirrors subscribe with the same parameters and reply type.
     */
    @GET("https://api.newsapp.example/columnSubscribe/unSubscribe")
    Observable<MySubColumns> unSubScribColumn(@Query("uid") int uid, @Query("cid") int cid);

    /**
     * Sends both a lastFileID cursor and a pageSize, so the caller must keep the last item id it
     * received between calls.
     */
    @GET("https://api.newsapp.example/columnSubscribe/myArticles")
    Observable<MySubArticlesBean> getMySubScribArticles(@Query("uid") int uid, @Query("rowNumber") int rowNumber,
                                                        @Query("lastFileID") int lastFileID, @Query("pageSize") int pageSize);

    /**
     * The caller builds the MultipartBody.Part, including its form name and file name; the sid and
     * dir query values are fixed in the URL.
     */
    @Multipart
    @POST("https://api.newsapp.example/cmsapi/uploadFile?sid=1&dir=user")
    Observable<UploadFileBean> uploadFile(@Part MultipartBody.Part file);

    /**
     * The JSON content type is forced here as well, and the reply is SaveAppArticleBean, which may
     * carry values from an earlier uploadFile reply placed in the body by the caller.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("https://api.newsapp.example/cmsapi/appSaveArticle")
    Observable<SaveAppArticleBean> saveArticle(@Body RequestBody route);

    /* ------------------------------自媒体-------------------------------*/

    @GET("https://api.newsapp.example/media/cityMedia")
    Observable<CityMedia> getCityMedia(@Query("city") String city);

    /**
     * Takes no parameters and returns the whole media catalog tree in one reply.
     */
    @GET("https://api.newsapp.example/media/catalogTree")
    Observable<AllWeMediaCatalogBean> getAllWeMediaCatalog();

    /**
     * The top count caps how many media come back for the catalog, and the signed user pair is
     * sent along.
     */
    @GET("https://api.newsapp.example/media/getCatalogTopMedia")
    Observable<CatalogMediaTopBean> getCatalogMeidaTopArticle(@Query("catalogID") int catalogID, @Query("top") int top,
                                                              @Query("userID") int userID, @Query("userIDSign") String userIDSign);

    /**
     * Shares the parameters and MediaListBean reply of getRecommendWeMedia and differs only in
     * path.
     */
    @GET("https://api.newsapp.example/media/catalogMedia")
    Observable<MediaListBean> getCatalogMedia(@Query("catalogID") int catalogID, @Query("userID") int userID,
                                              @Query("userIDSign") String userIDSign);

    /**
     * The recommended list is parsed into the same MediaListBean as the catalog list, so the same
     * adapter can show either.
     */
    @GET("https://api.newsapp.example/media/recommendMedia")
    Observable<MediaListBean> getRecommendWeMedia(@Query("catalogID") int catalogID, @Query("userID") int userID,
                                                  @Query("userIDSign") String userIDSign);


    @POST("https://api.newsapp.example/media/mySubscribedMedia")
    Observable<MediaListBean> getMySubWeMedia(@Body RequestBody route);

    /**
     * The media article feed pages with lastArticleID and pageNumber, not with the lastFileID and
     * pageSize used by the column feeds.
     */
    @GET("https://api.newsapp.example/media/myArticles")
    Observable<MediaNewsListBean> getMySubWeMediaArticle(@Query("userID") int userID, @Query("userIDSign") String userIdSign,
                                                         @Query("lastArticleID") int lastArticleId, @Query("rowNumber") int rowNumber, @Query("pageNumber") int pageNumber);

    /**
     * Detail of one media account for a signed user.
     */
    @GET("https://api.newsapp.example/media/media")
    Observable<MediaDetailBean> getMediaDetails(@Query("mediaID") int mediaId, @Query("userID") int userID,
                                                @Query("userIDSign") String userIDSign);


    /**
     * Sends the same path, parameters and reply type as getMediaDetails, so both methods make the
     * same request.
     */
    @GET("https://api.newsapp.example/media/media")
    Observable<MediaDetailBean> getWeMediaDetails(@Query("mediaID") int mediaId, @Query("userID") int userID,
                                                  @Query("userIDSign") String userIDSign);

    /**
     * Every one of the eight parameters is a required query value; subCatalogID is always sent, so
     * filtering depends on the value the caller passes.
     */
    @GET("https://api.newsapp.example/media/articles")
    Observable<MediaNewsListBean> getWeMediaArticleList(@Query("mediaID") int mediaID, @Query("catalogID") int catalogID,
                                                        @Query("userID") int userID, @Query("userIDSign") String userIDSign,
                                                        @Query("subCatalogID") int subCatalogID, @Query("lastArticleID") int lastArticleId,
                                                        @Query("rowNumber") int rowNumber, @Query("pageNumber") int pageNumber);


    /**
     * Names its parameter articleID, while getArticleStat uses aid; both parse into EventBean.
     */
    @GET("https://api.newsapp.example/media/articleStat")
    Observable<EventBean> getWeMediaArticleState(@Query("articleID") int articleID);

    @POST("https://api.newsapp.example/media/subscribeMedia?")
    Observable<WeMediaBaseBean> subScribWeMedia(@Body RequestBody route);

    /**
     * The reverse of subscribeMedia, with the same body handling and WeMediaBaseBean reply.
     */
    @POST("https://api.newsapp.example/media/unsubscribeMedia?")
    Observable<WeMediaBaseBean> unSubScribWeMedia(@Body RequestBody route);

    /**
     * The comment body is relabelled as JSON UTF-8 by the header, whatever media type the caller
     * set.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("https://api.newsapp.example/media/comment")
    Observable<WeMediaBaseBean> postWeMediaComment(@Body RequestBody route);

    /**
     * Reports a media event as a JSON body and reuses EventBean for the reply, like the
     * form-encoded updateEvent.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("https://api.newsapp.example/media/event")
    Observable<EventBean> updateWediaEvent(@Body RequestBody route);


    /* ------------------------------站点配置-------------------------------*/

    @GET("https://api.newsapp.example/api/getSiteConfig?siteID=1&code=site.app.city.config")
    Observable<SiteConfig> getSiteConfig();



}
