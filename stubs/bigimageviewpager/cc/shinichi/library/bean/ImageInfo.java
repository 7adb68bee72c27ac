// Stand-in for BigImageViewPager (cc.shinichi.library), which no registry serves here.
package cc.shinichi.library.bean;

/**
 * One image of a preview: its full-size URL and the URL of a smaller copy shown while the full
 * one loads.
 */
public class ImageInfo {

    private String mOriginUrl;
    private String mThumbnailUrl;

    public String getOriginUrl() {
        return mOriginUrl;
    }

    public void setOriginUrl(String originUrl) {
        mOriginUrl = originUrl;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }
}
