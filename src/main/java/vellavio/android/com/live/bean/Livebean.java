/*
 * Read-only answer to one page of the room list; LiveFragment.addPage appends each of the three
 * lists to its own adapter and skips any list that came back null.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * The live-room list (getLiveTopics). Its rows are the nested PreListBean (upcoming),
 * LiveListBean (live now) and ReplayListBean (replays).
 */
public class Livebean {

    /**
     * Upcoming rooms, shown in the forecast list where they can be reserved or cancelled.
     */
    private List<PreListBean> preList;
    /**
     * Rooms shown under the live header; a tap opens each as live or replay by its liveType.
     */
    private List<LiveListBean> liveList;
    /**
     * Replays; a tap on one always opens its room with is_live false.
     */
    private List<ReplayListBean> replayList;

    public List<PreListBean> getPreList() {
        return preList;
    }

    public List<LiveListBean> getLiveList() {
        return liveList;
    }

    public List<ReplayListBean> getReplayList() {
        return replayList;
    }

    public static class PreListBean {

        private int liveID;
        private String title;
        private String beginTime;
        private String imageUrl;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class LiveListBean {

        private int liveID;
        /**
         * LiveFragment opens the row as live when this is 0 and as a replay for any other value.
         */
        private int liveType;
        private String title;
        private String imageUrl;

        public int getLiveID() {
            return liveID;
        }

        public int getLiveType() {
            return liveType;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class ReplayListBean {

        /**
         * Passed as the LIVE_ID extra to LiveDetailsActivity when the row is tapped.
         */
        private int liveID;
        private String title;
        private String imageUrl;
        private String beginTime;

        public int getLiveID() {
            return liveID;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }
    }
}
