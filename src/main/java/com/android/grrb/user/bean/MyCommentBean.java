/*
 * Holds one page of the user's comments as parsed from the response. Each row has read-only server
 * fields plus one flag that the client flips through setDeletTag.
 */
package com.android.grrb.user.bean;

import java.util.List;

/**
 * One page of the user's own comments.
 */
public class MyCommentBean {

    /**
     * getList returns this same list rather than a copy, so changes made through it show here. It
     * is null when the response has no list.
     */
    private List<ListBean> list;
    /**
     * Returned as parsed; nothing here ties it to the list being empty.
     */
    private boolean notFind;

    public List<ListBean> getList() {
        return list;
    }

    public boolean isNotFind() {
        return notFind;
    }

    /**
     * One comment. deletTag is client state: whether the row is ticked for deletion.
     */
    public static class ListBean {

        /**
         * The ids and type default to 0 when their keys are missing.
         */
        private int commentID;
        private int articleID;
        private int type;
        private String userName;
        private String faceUrl;
        private String createTime;
        private String content;
        private String topic;
        /**
         * The only field with a setter. It starts false on each parsed row unless the response
         * itself carries the key.
         */
        private boolean deletTag;

        public int getCommentID() {
            return commentID;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getType() {
            return type;
        }

        public String getUserName() {
            return userName;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getTopic() {
            return topic;
        }

        public boolean isDeletTag() {
            return deletTag;
        }

        public void setDeletTag(boolean deletTag) {
            this.deletTag = deletTag;
        }
    }
}
