package vellavio.android.com.live.bean;

/**
 * The answer to a live-room event (join or like). No member is read anywhere in the tree yet.
 */
public class ClickZanReturnBean {
}
