/*
 * Write-only comment with setters only; LiveDetailsActivity.postComment fills every field from the
 * typed text and the logged-in Account before passing it on.
 */
package vellavio.android.com.live.bean;

/**
 * A live-room comment, posted as Gson JSON (LivePresent.postLiveCommentData).
 */
public class CommentBean {

    /**
     * The room id as an int; sid is the app's post_sid string resource, as in the other event
     * beans.
     */
    private int liveID;
    private String sid;
    private int userID;
    private String userName;
    private String userImg;
    private String content;

    public void setLiveID(int liveID) {
        this.liveID = liveID;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
