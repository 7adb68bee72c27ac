/*
 * Issues asynchronous HTTP calls for live rooms and hands the results to callback interfaces:
 * topic lists, a single room's topic, its content and comment pages, comment posting, like or
 * participation events, lookup by live code, and share events. Each public method builds an OkHttp
 * Request, enqueues it on the shared client, reads the body as a string in the callback and,
 * except for postShareEvent, parses it with the shared Gson. Results go either to the
 * constructor-supplied LoadListener or to a listener passed with the call, and no method returns
 * data. On paged calls, page 0 means refresh and any other page means load more. Callbacks run on
 * OkHttp worker threads, so listeners that touch views must switch to the main thread themselves.
 */
package vellavio.android.com.live.present;

import android.util.Log;

import com.android.grrb.network.interceptor.ServerAddressInterceptor;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.CommentReturnBean;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.bean.ShareEventBean;
import vellavio.android.com.depends.utils.FileUtils;

/**
 * Describe:  获取直播间数据，参与直播点赞，评论等
 */

public class LivePresent {

    /**
     * Set only by the one-argument constructor; otherwise null, and the guarded callbacks then
     * drop errors and results silently. The field's type is raw, so loadData receives a Livebean,
     * LiveTopicBean, CodeBean or String depending on which method produced it, and the implementer
     * must tell them apart.
     */
    private LoadListener listener;
    /**
     * One client is shared by every request this instance makes. It is created by each
     * constructor.
     */
    private OkHttpClient okHttpClient;
    /**
     * Used to parse every response, while the post methods serialize their request bodies with a
     * new Gson each time.
     */
    private Gson gson;

    /**
     * Use this constructor before calling getLiveList, getLiveTopic, getPushUrl or postShareEvent,
     * since their results reach the caller only through this listener. Both constructors add
     * ServerAddressInterceptor, so every request passes through it before it is sent.
     */
    public LivePresent(LoadListener listener) {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
        this.listener = listener;
        gson = new Gson();
    }

    /**
     * Without a listener, network failures from getLiveContentList, getLiveCommentList,
     * postLiveCommentData and postShareEvent are reported nowhere, because their onFailure
     * callbacks report only to the constructor listener.
     */
    public LivePresent() {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new ServerAddressInterceptor()).build();
        gson = new Gson();
    }


    /**
     * 获取直播主题列表
     */
    public void getLiveList(final String sid, final int pager) {

        // Arguments are appended as given; for example, sid "s1" and pager 2 end the query with
        // "?sid=s1&pageNumber=2".
        final String url = "https://appapi.example/live/getLiveTopics" + "?sid=" + sid + "&pageNumber=" + pager;
        Log.e("123", "getLiveList=====url======" + url);

        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; onFailure or onResponse runs later on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A missing body is sent through this callback's own onFailure, so the listener
                // receives the message "加载失败" (load failed) just as it would for a network error.
                if (response.body() == null) {
                    this.onFailure(call, new IOException("加载失败"));
                } else {
                    // string() reads the whole body in one pass, and a body can be consumed only
                    // once, so later steps must use result rather than response.body().
                    String result = response.body().string();
                    Log.e("123", "getLiveList==请求到的数据========" + result);
                    Livebean livebean = gson.fromJson(result, Livebean.class);
                    // Page 0 is a refresh: it goes to loadData and its raw JSON is written under
                    // the key "livelist_json_cache". Later pages go to loadMore and are not
                    // written, so only the most recent first page is stored.
                    if (pager == 0) {
                        listener.loadData(livebean);
                        FileUtils.writeJson(DependsApplication.getInstance(), result, "livelist_json_cache", false);
                    } else {
                        listener.loadMore(livebean);
                    }
                }
            }
        });

    }

    /**
     * 获取直播间的数据
     *
     * @param id 直播间id
     */

    public void getLiveTopic(int id) {
        final String url = "https://appapi.example/live/getLiveTopic" + "?id=" + id;
        Log.e("123", "getLiveTopic=====url======" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.body() == null) {
                    this.onFailure(call, new IOException("加载失败"));
                } else {
                    String result = response.body().string();
                    Log.e("123", "getLiveTopic==请求到的数据========" + result);
                    LiveTopicBean liveTopicBean = gson.fromJson(result, LiveTopicBean.class);
                    if (listener != null) {
                        listener.loadData(liveTopicBean);
                    }
                }
            }
        });
    }

    /**
     * 获取直播室内的消息列表（各文章列表）
     */
    public void getLiveContentList(int id, final int pageNumber, boolean orderby, final LiveContentListListener liveContentListListener) {
        // The boolean selects the sort word; for example, id 5, page 0 and true build
        // "?id=5&pageNumber=0&orderby=asc", while false gives "desc".
        final String url = "https://appapi.example/live/getLiveContents"
                + "?id=" + id
                + "&pageNumber=" + pageNumber
                + "&orderby=" + (orderby ? "asc" : "desc");
        Log.e("123", "getLiveContentList=====url======" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Errors go to the constructor listener, because LiveContentListListener has no error
            // method.
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.body() == null) {
                    this.onFailure(call, new IOException("加载失败"));
                } else {
                    String result = response.body().string();
                    Log.e("123", "getLiveContentList==请求到的数据========" + result);
                    LiveRoomMessageBean liveRoomMessageBean = gson.fromJson(result, LiveRoomMessageBean.class);
                    // The per-call listener is used without a null check, so callers must pass a
                    // non-null one.
                    if (pageNumber == 0) {
                        liveContentListListener.refreshContentList(liveRoomMessageBean);

                    } else {
                        liveContentListListener.loadMoreContentList(liveRoomMessageBean);
                    }

                }
            }
        });
    }

    /**
     * Receives pages from getLiveContentList: refreshContentList for page 0 and
     * loadMoreContentList for every later page, both on a worker thread.
     */
    public interface LiveContentListListener {

        void refreshContentList(LiveRoomMessageBean liveRoomMessageBean);

        void loadMoreContentList(LiveRoomMessageBean liveRoomMessageBean);
    }


    /**
     * 获取直播间的互动评论列表
     */
    public void getLiveCommentList(final int id, final int pageNumber, final GetCommentListListener getCommentListListener) {
        final String url = "https://appapi.example/live/getLiveComments"
                + "?id=" + id
                + "&pageNumber=" + pageNumber;
        Log.e("123", "getLiveCommentList=====url======" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.body() == null) {
                    this.onFailure(call, new IOException("加载失败"));
                } else {
                    String result = response.body().string();
                    Log.e("123", "getLiveCommentList==请求到的数据========" + result);
                    ChatRoomMessagebean chatRoomMessagebean = gson.fromJson(result, ChatRoomMessagebean.class);
                    if (listener != null) {
                        // Page 0 replaces the comment list through refreshCommentList; any other
                        // page is appended through loadMoreCommentList.
                        if (pageNumber == 0) {
                            getCommentListListener.refreshCommentList(chatRoomMessagebean);
                        } else {
                            getCommentListListener.loadMoreCommentList(chatRoomMessagebean);
                        }
                    }
                }
            }
        });

    }

    /**
     * Implemented by callers of getLiveCommentList; errors from that call arrive through
     * LoadListener.loadError instead.
     */
    public interface GetCommentListListener {

        void refreshCommentList(ChatRoomMessagebean chatRoomMessagebean);

        void loadMoreCommentList(ChatRoomMessagebean chatRoomMessagebean);

    }

    /**
     * 提交评论
     */

    public void postLiveCommentData(final CommentBean commentBean, final CommentRuturnListener commentRuturnListener) {

        // FormBody.create resolves to RequestBody's static create, so the body is the raw JSON
        // text with a JSON content type, not form-encoded fields.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(commentBean);
        RequestBody body = FormBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url("https://appapi.example/live/comment?")
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status is logged here. A non-2xx response with a body still goes on to
                // be parsed as CommentReturnBean.
                Log.e("123", response.protocol() + " " +
                        response.code() + " " + response.message());
                if (response.body() == null) {
                    this.onFailure(call, new IOException("提交失败"));
                } else {
                    String result = response.body().string();
                    Log.e("123", "postLiveCommentData==请求到的数据========" + result);
                    CommentReturnBean commentReturnBean = gson.fromJson(result, CommentReturnBean.class);
                    if (commentRuturnListener != null) {
                        // On success, the caller's own commentBean is handed back together with
                        // the server's noAudit value. On failure, the server's msg text is passed
                        // on instead.
                        if (commentReturnBean.isSuccess()) {
                            commentRuturnListener.changeComment(commentBean, commentReturnBean.getNoAudit());
                        } else {
                            commentRuturnListener.postCommmentFail(commentReturnBean.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Callback for postLiveCommentData; network errors are not delivered here but to the
     * constructor listener.
     */
    public interface CommentRuturnListener {

        void changeComment(CommentBean commentBean, int noAudit);

        void postCommmentFail(String msg);
    }


    /**
     * 点赞 获取点赞返回数据，
     * 参与直播，获取活动信息
     */
    public void takeParkInOrClickZan(final ClickCountBean content, final ClickZanReturnListener clickZanReturnListener) {
        // The ClickCountBean is serialized as JSON and posted, in the same way as
        // postLiveCommentData.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        ClickCountBean bean = content;
        String json = new Gson().toJson(bean);
        RequestBody body = FormBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url("https://appapi.example/live/event?")
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Unlike the other methods, failures here go to the per-call listener, so this method
            // reports errors even when the no-argument constructor was used.
            @Override
            public void onFailure(Call call, IOException e) {
                if (clickZanReturnListener != null) {
                    clickZanReturnListener.clickZanFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("123", response.protocol() + " " +
                        response.code() + " " + response.message());
                if (response.body() == null) {
                    this.onFailure(call, new IOException("提交失败"));
                } else {
                    String result = response.body().string();
                    Log.e("123", "takeParkInOrclickZan==请求到的数据========" + result);
                    if (result.contains("false") || result.contains("success")) {
                        this.onFailure(call, new IOException("提交失败"));
                    } else {
                        ClickZanReturnBean clickZanReturnBean = gson.fromJson(result, ClickZanReturnBean.class);
                        // The eventType of the sent bean decides the callback: 0 calls
                        // onEventstatisticsSuccess and 1 calls clickZanSuccess. Because eventType
                        // holds a single value, at most one of the two fires; any other value
                        // parses the response but notifies nobody.
                        if (clickZanReturnListener != null && content.getEventType() == 0) {
                            clickZanReturnListener.onEventstatisticsSuccess(clickZanReturnBean);
                        }
                        if (clickZanReturnListener != null && content.getEventType() == 1) {
                            clickZanReturnListener.clickZanSuccess(clickZanReturnBean);
                        }
                    }

                }
            }
        });
    }

    /**
     * Success callbacks receive the parsed ClickZanReturnBean, and clickZanFail receives the
     * IOException message, such as "提交失败" when the body is missing.
     */
    public interface ClickZanReturnListener {
        void clickZanSuccess(ClickZanReturnBean clickZanReturnBean);

        void clickZanFail(String msg);

        void onEventstatisticsSuccess(ClickZanReturnBean clickZanReturnBean);

    }

    /**
     * 直播
     *
     * @param code 直播码
     */

    public void getPushUrl(final String code) {
        // The code is appended as given; for example, code "abc" produces the query "?code=abc".
        final String url = "https://appapi.example/live/getLiveByCode" + "?code=" + code;
        Log.e("123", "getPushUrl=====url======" + url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.body() == null) {
                    this.onFailure(call, new IOException("加载失败"));
                } else {
                    String str = response.body().string();
                    Log.e("123", "getPushUrl==请求到的数据========" + str);
                    CodeBean codeBean = gson.fromJson(str, CodeBean.class);
                    if (listener != null) {
                        // The CodeBean goes through the same loadData as the topic and list
                        // results, so a listener shared with those calls must check the object's
                        // type.
                        listener.loadData(codeBean);
                    }
                }
            }
        });
    }

    /**
     * Its type parameter is never bound inside LivePresent. loadMore is called only by getLiveList
     * for pages after 0, and loadError receives either an IOException message or one of the fixed
     * failure strings.
     */
    public interface LoadListener<T> {
        void loadData(T data);

        void loadMore(T data);

        void loadError(String msg);
    }


    /**
     * 外部浏览器分享时回调参与直播事件
     *
     * @param sid  平台id
     * @param id   直播间id
     * @param typr int  文章分类
     */
    public void postShareEvent(String sid, String id, int typr, int eventtype) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The four arguments map directly onto the bean: id and sid as strings, typr to type, and
        // eventtype to eventType.
        ShareEventBean bean = new ShareEventBean();
        bean.setId(id);
        bean.setSid(sid);
        bean.setEventType(eventtype);
        bean.setType(typr);
        String json = new Gson().toJson(bean);
        RequestBody body = FormBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url("https://appapi.example/api/event?")
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.loadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("123", response.protocol() + " " +
                        response.code() + " " + response.message());
                if (response.body() == null) {
                    this.onFailure(call, new IOException("提交失败"));
                } else {
                    String result = response.body().string();
                    Log.e("123", "postShareEvent==请求到的数据========" + result);
                    if (result.contains("false") || result.contains("success")) {
                        this.onFailure(call, new IOException("提交失败"));
                    } else {
                        if (listener != null) {
                            // The raw response string is passed on unparsed, so the listener
                            // receives a String rather than a bean.
                            listener.loadData(result);
                        }
                    }

                }
            }
        });
    }
}
