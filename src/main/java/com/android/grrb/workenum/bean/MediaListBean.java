/*
 * Holds a flat list of media accounts. Each ListBean has an id, name, face, short description, fan
 * count and subscription flag.
 */
package com.android.grrb.workenum.bean;

import java.util.List;

/**
 * A list of media accounts (recommended, subscribed or of one catalog).
 */
public class MediaListBean {

    /**
     * The recommended, subscribed and catalog media calls of WorkerNumPresent all deliver this
     * type, and loadData receives it even when the list is empty.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Also used for the child media of CatalogMediaTopBean rows.
     */
    public static class ListBean {

        private int mediaID;
        private String mediaName;
        private String mediaFace;
        private String shortDescription;
        private int fansCount;
        private int isSubscribed;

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

        public int getFansCount() {
            return fansCount;
        }

        public int getIsSubscribed() {
            return isSubscribed;
        }
    }
}
