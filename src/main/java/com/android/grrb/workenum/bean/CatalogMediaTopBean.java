/*
 * Models the top media of one catalog. The outer list holds ListBean rows, and each row carries an
 * account's fields, its latest articles as ArticlesBean and its child media as
 * MediaListBean.ListBean. Every row reports item type 0 to a multi-type adapter.
 */
package com.android.grrb.workenum.bean;

import com.android.grrb.wemedia.bean.ArticlesBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The top media of a catalog, each with its latest articles and child media.
 */
public class CatalogMediaTopBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One media row of AllWeMediaArticlesAdapter (row type 0; WeMediaReCommendBean uses 1).
     */
    public static class ListBean implements MultiItemEntity {

        private int catalogID;
        private int mediaID;
        private String mediaName;
        private String mediaFace;
        private String shortDescription;
        /**
         * This is the only field with a setter, so a row's subscription flag can be changed in
         * place while the other fields stay as received.
         */
        private int isSubscribed;
        /**
         * Reuses ArticlesBean, so these articles have the same fields as the media article lists.
         */
        private List<ArticlesBean> articles;
        /**
         * Child media reuse MediaListBean.ListBean, so they carry the same fields as the entries
         * of a media list.
         */
        private List<MediaListBean.ListBean> childs;

        public int getCatalogID() {
            return catalogID;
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

        public void setIsSubscribed(int isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public List<MediaListBean.ListBean> getChilds() {
            return childs;
        }

        @Override
        public int getItemType() {
            // Always 0, whatever the data, so a row of a different type has to come from another
            // class.
            return 0;
        }
    }
}
