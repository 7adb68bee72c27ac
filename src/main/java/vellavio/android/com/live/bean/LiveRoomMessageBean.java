/*
 * Read-only page of host messages: the outer object carries only the list, each ListBean row has
 * an author, text, publish time and images, and each ImagesBean holds just a url.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * A page of a live room's host messages (getLiveContents).
 */
public class LiveRoomMessageBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        /**
         * createUser and publishTime stay strings as sent; nothing here parses them.
         */
        private String createUser;
        private String text;
        private String publishTime;
        private List<ImagesBean> images;

        public String getCreateUser() {
            return createUser;
        }

        public String getText() {
            return text;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
