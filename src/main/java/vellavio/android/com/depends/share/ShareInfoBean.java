package vellavio.android.com.depends.share;

/**
 * What UmengShareUtils shares: a web link with title, description and image.
 */
public class ShareInfoBean {

    public String articleTitle;
    public String articleDesc;
    public String imageUrl;
    public String url;
    public String articleID;

    public ShareInfoBean() {
    }
}
