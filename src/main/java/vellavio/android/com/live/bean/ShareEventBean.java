/*
 * Write-only share event with setters only and the same four fields as ClickCountBean;
 * LiveDetailsActivity.share passes eventType 2 and type 1 through postShareEvent.
 */
package vellavio.android.com.live.bean;

/**
 * A share event, posted as Gson JSON (LivePresent.postShareEvent).
 */
public class ShareEventBean {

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

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
