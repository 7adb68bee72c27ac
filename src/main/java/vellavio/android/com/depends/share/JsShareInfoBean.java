package vellavio.android.com.depends.share;

/**
 * Share data handed over by a web page's JavaScript, as JSON.
 */
public class JsShareInfoBean {

    private String title;
    private String imgUrl;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDescription() {
        return description;
    }
}
