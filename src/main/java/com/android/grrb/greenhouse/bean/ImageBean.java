package com.android.grrb.greenhouse.bean;

/**
 * One uploaded picture of a published article, sent in the "images" array of saveArticle.
 */
public class ImageBean {

    private String picPath;
    private String description;

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
