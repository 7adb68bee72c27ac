package vellavio.android.com.live.bean;

/**
 * A page of a live room's audience comments (getLiveComments).
 */
public class ChatRoomMessagebean {

    public static class ListBean {

        private String userName;
        private String userImg;
        private String content;
        private String replyContent;

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getContent() {
            return content;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
