package vellavio.android.com.live.bean;

/**
 * A live-room comment, posted as Gson JSON (LivePresent.postLiveCommentData). No member is used
 * anywhere in the tree yet.
 */
public class CommentBean {
}
