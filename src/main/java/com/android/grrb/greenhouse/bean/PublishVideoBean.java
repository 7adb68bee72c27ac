package com.android.grrb.greenhouse.bean;

/**
 * One uploaded video (with its cover picture) of a published article, sent in the "videos"
 * array of saveArticle.
 */
public class PublishVideoBean {

    private String videoUrl;
    private String picPath;
    private String description;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
