/*
 * Read-only room topic; LiveDetailsActivity.loadData shows its title, description, begin time and
 * cover, and share() reuses title, description and imageUrl.
 */
package vellavio.android.com.live.bean;

/**
 * One live room (getLiveTopic): its topic and counts.
 */
public class LiveTopicBean {

    private String title;
    private String description;
    private String imageUrl;
    private String beginTime;
    /**
     * Starting counts only: later join or like answers overwrite them on screen through setCounts.
     */
    private int countClick;
    private int countPraise;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getCountClick() {
        return countClick;
    }

    public int getCountPraise() {
        return countPraise;
    }
}
