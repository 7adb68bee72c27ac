/*
 * Holds one page of comments as ListBean entries that CommentAdapter can show as sections; the
 * server fills the comment fields, and the client marks header rows through setIsHeader and
 * setHeader.
 */
package com.android.grrb.comment.bean;

import com.android.grrb.base.BaseBean;
import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;

/**
 * One page of an article's comments (newest or hottest).
 */
public class CommentListBean extends BaseBean {

    /**
     * Null when the response has no list field, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One comment. It is also a section entry of CommentAdapter: isHeader and header are set
     * on the client, not sent by the server.
     */
    public static class ListBean extends JSectionEntity {

        /**
         * Defaults to false, so an entry is an ordinary comment row until setIsHeader(true) is
         * called.
         */
        private boolean isHeader;
        private String header;
        /**
         * Only isHeader and header have setters; the remaining fields are filled only when the
         * response is deserialized.
         */
        private int commentID;
        private int userID;
        private String userName;
        private String faceUrl;
        private String createTime;
        private String content;
        private int countPraise;
        private int parentID;
        private String parentUserName;
        private String parentContent;

        @Override
        public boolean isHeader() {
            return isHeader;
        }

        public void setIsHeader(boolean isHeader) {
            this.isHeader = isHeader;
        }

        /**
         * Meaningful only on entries whose isHeader is true; on comment rows it stays null unless
         * set.
         */
        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getCommentID() {
            return commentID;
        }

        public int getUserID() {
            return userID;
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

        public int getCountPraise() {
            return countPraise;
        }

        public int getParentID() {
            return parentID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }
    }
}
