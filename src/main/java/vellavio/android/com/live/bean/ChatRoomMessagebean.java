/*
 * Holds one page of audience comments with getters only, so its fields are filled when an answer
 * is read into it; each ListBean row gives a commenter's name and avatar, the comment and the
 * reply to it.
 */
package vellavio.android.com.live.bean;

import java.util.List;

/**
 * A page of a live room's audience comments (getLiveComments).
 */
public class ChatRoomMessagebean {

    /**
     * ChatRoomFragment hands this list to showPage as it stands.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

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
