/*
 * Read-only answer to an invitation code: success and msg say whether the code was taken, while
 * liveID, liveStatus and pushUrl describe the matching room.
 */
package vellavio.android.com.live.bean;

/**
 * The answer to a live invitation code (getLiveByCode).
 */
public class CodeBean {

    private boolean success;
    private String msg;
    private int liveID;
    private int liveStatus;
    private String pushUrl;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getLiveID() {
        return liveID;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
