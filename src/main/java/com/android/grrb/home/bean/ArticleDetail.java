/*
 * Holds one article's full detail as Gson parses it. The scalar fields mirror Article's, while
 * images and videos keep whatever JSON shape the server sent, for callers to convert.
 */
package com.android.grrb.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Article detail response. images and videos are left untyped because the server may send a
 * number instead of a list; callers convert them to ImagesBean / VideosDTO lists.
 */
public class ArticleDetail {

    private int fileID;
    private int articleType;
    private int columnID;
    private String columnName;
    private String title;
    /**
     * Renamed because abstract is a reserved word in Java.
     */
    @SerializedName("abstract")
    private String abstractX;
    private String pic1;
    private String pic2;
    private String pic3;
    private String articleUrl;
    private int linkID;
    private int countDiscuss;
    /**
     * Gson maps an Object field by the JSON value it meets: an array becomes a List of maps and a
     * number becomes a Double, so check with instanceof before converting.
     */
    private Object images;
    private Object videos;

    public int getFileID() {
        return fileID;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public int getLinkID() {
        return linkID;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public Object getImages() {
        return images;
    }

    public Object getVideos() {
        return videos;
    }

    /**
     * ImagesBean and VideosDTO are never filled by Gson through this class's fields; they are the
     * targets of that conversion.
     */
    public static class ImagesBean {

        private String imageUrl;
        private String summary;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSummary() {
            return summary;
        }
    }

    public static class VideosDTO {

        private ExifDTO exif;

        public ExifDTO getExif() {
            return exif;
        }

        public static class ExifDTO {

            /**
             * Width and height are strings, so parse them before computing an aspect ratio; either
             * may be null.
             */
            private String width;
            private String height;

            public String getWidth() {
                return width;
            }

            public String getHeight() {
                return height;
            }
        }
    }
}
