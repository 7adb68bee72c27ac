package vellavio.android.com.live.bean;

/**
 * The live-room list (getLiveTopics). Its rows are the nested PreListBean (upcoming),
 * LiveListBean (live now) and ReplayListBean (replays).
 */
public class Livebean {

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

        private int liveType;
        private String title;
        private String imageUrl;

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

        private String title;
        private String imageUrl;
        private String beginTime;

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
