/*
 * Holds one media article together with the account that published it. It carries ids, a title, up
 * to three title pictures, the publish time, share, comment and praise counters, and the account's
 * name, face, short description and subscription flag. Every field is read-only except itemType,
 * which also serves as the list row type.
 */
package com.android.grrb.wemedia.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One article of a media account, as listed by the media article endpoints.
 */
public class ArticlesBean implements MultiItemEntity {

    /**
     * Ids and counters are plain ints, so they read 0 when a value was never filled in.
     */
    private int articleID;
    private String title;
    private int articleType;
    /**
     * picStatus and articleType are kept as received; nothing in this class interprets them.
     */
    private int picStatus;
    /**
     * The three picture fields are separate, so one article carries at most three title pictures.
     */
    private String titlePic1;
    private String titlePic2;
    private String titlePic3;
    private String publishTime;
    private int shareCount;
    private int commentCount;
    private int praiseCount;
    private int mediaID;
    private String mediaName;
    private String mediaFace;
    private String shortDescription;
    /**
     * The subscription flag is an int, not a boolean, and it has no setter.
     */
    private int isSubscribed;
    /**
     * Adapter row type. Plain articles stay 0, the type every article list adapter registers;
     * it is not derived from articleType.
     */
    private int itemType;

    public int getArticleID() {
        return articleID;
    }

    public String getTitle() {
        return title;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getPicStatus() {
        return picStatus;
    }

    public String getTitlePic1() {
        return titlePic1;
    }

    public String getTitlePic2() {
        return titlePic2;
    }

    public String getTitlePic3() {
        return titlePic3;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getMediaID() {
        return mediaID;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaFace() {
        return mediaFace;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getIsSubscribed() {
        return isSubscribed;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Setting a value other than 0 makes a multi-type adapter choose a different row layout for
     * this article.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
