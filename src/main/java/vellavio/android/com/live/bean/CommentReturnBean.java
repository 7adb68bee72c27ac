/*
 * Read-only answer to a posted comment, with getters only.
 */
package vellavio.android.com.live.bean;

/**
 * The answer to posting a live-room comment.
 */
public class CommentReturnBean {

    private boolean success;
    private String msg;
    /**
     * changeComment treats 1 as shown at once and any other value as waiting for review.
     */
    private int noAudit;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getNoAudit() {
        return noAudit;
    }
}
