/*
 * One splash advertisement: an image, a content link and a page time, all read-only.
 */
package vellavio.android.com.depends.bean;

/**
 * A splash-screen advertisement from the app config.
 */
public class AdvBean {

    private String imgUrl;
    private String contentUrl;
    private int pageTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getPageTime() {
        return pageTime;
    }
}
