/*
 * Wraps the details of one media account in a single media object, whose description
 * WorkerNumSummaryFragment shows.
 */
package com.android.grrb.workenum.bean;

/**
 * The details of one media account.
 */
public class MediaDetailBean {

    /**
     * This can be null in a reply. WorkerNumPresent.getMediaDetails sends that case to loadError
     * instead of loadData.
     */
    private MediaBean media;

    public MediaBean getMedia() {
        return media;
    }

    public static class MediaBean {

        private String mediaName;
        private String mediaFace;
        private String description;
        private String shortDescription;
        private int fansCount;
        /**
         * The fan count and subscription flag are ints without setters, so they stay as received.
         */
        private int isSubscribed;

        public String getMediaName() {
            return mediaName;
        }

        public String getMediaFace() {
            return mediaFace;
        }

        public String getDescription() {
            return description;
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
