package vellavio.android.com.live.bean;

/**
 * A live-room event posted as Gson JSON: eventType 0 joins the room, 1 is a like.
 */
public class ClickCountBean {

    private String id;
    private String sid;
    private int eventType;
    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
