package vellavio.android.com.live.bean;

/**
 * A live-room event posted as Gson JSON: eventType 0 joins the room, 1 is a like.
 */
public class ClickCountBean {

    private int eventType;

    public int getEventType() {
        return eventType;
    }
}
