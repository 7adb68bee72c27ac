/*
 * Models one list article as parsed from the server and as a row of the multi-type news list.
 * getItemType picks the row layout from articleType and maps unknown values to the news row, while
 * subclasses replace it with their own types. Because the class is Serializable, an instance can
 * be put into an Intent or Bundle extra, and the few setters let code build or adjust entries by
 * hand.
 */
package com.android.grrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article of a list. Its item type for NewsAdapter is its articleType; the subclasses
 * (SpecialColumnTitle, SpecialColumnLoadMore, BannerArticleVideo...) override getItemType with
 * their own row types.
 */
public class Article implements MultiItemEntity, Serializable {

    /**
     * Every int field defaults to 0 when its key is missing from the JSON, so 0 can also mean the
     * value was absent.
     */
    private int fileID;
    /**
     * 0 news, 1 photo set, 2 video, 3 external link, 4 special topic.
     */
    private int articleType;
    /**
     * A second kind code, separate from articleType; getItemType never reads it.
     */
    private int type;
    private int columnID;
    private String columnName;
    private String title;
    /**
     * abstract is a Java keyword, so the JSON key "abstract" is mapped onto this field through the
     * annotation.
     */
    @SerializedName("abstract")
    private String abstractX;
    /**
     * pic1 to pic3 are separate fields rather than a list; any that the JSON omits stay null.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private int bigPic;
    private int hideTitle;
    private int isExclusive;
    private int sourceID;
    /**
     * articleUrl and videoUrl are plain strings with no checking; either may be null when absent
     * from the JSON.
     */
    private String articleUrl;
    private String videoUrl;
    private int linkID;
    private int srcColumnID;
    private String srcColumnName;
    private String publishTime;
    private String favoriteTime;
    private String createTime;
    private String pushTime;
    private int authorID;
    private String createUser;
    private int countDiscuss;
    private int countPraise;
    private int activityStatus;

    /**
     * NewsAdapter registers layouts for types 0 to 4 only, so any other articleType is shown as a
     * plain news row (0) instead of failing for lack of a layout.
     */
    @Override
    public int getItemType() {
        // Example: articleType 2 returns 2 (the video row), while 7 or -1 fall through and return
        // 0.
        if (articleType >= 0 && articleType <= 4) {
            return articleType;
        }
        return 0;
    }

    public int getFileID() {
        return fileID;
    }

    /**
     * Setters exist for only some fields; the rest, such as bigPic or publishTime, are set only
     * through deserialization.
     */
    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getType() {
        return type;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public int getBigPic() {
        return bigPic;
    }

    public int getHideTitle() {
        return hideTitle;
    }

    public int getIsExclusive() {
        return isExclusive;
    }

    public int getSourceID() {
        return sourceID;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public int getSrcColumnID() {
        return srcColumnID;
    }

    public String getSrcColumnName() {
        return srcColumnName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public int getAuthorID() {
        return authorID;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    /**
     * The counts change in place, so every list holding this same instance sees the new value
     * without a refetch.
     */
    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    /**
     * activityStatus has no setter and stays 0 when the JSON omits it.
     */
    public int getActivityStatus() {
        return activityStatus;
    }
}
