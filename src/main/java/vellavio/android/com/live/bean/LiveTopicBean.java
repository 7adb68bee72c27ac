package vellavio.android.com.live.bean;

/**
 * One live room (getLiveTopic). No member is read anywhere in the tree yet.
 */
public class LiveTopicBean {
}
