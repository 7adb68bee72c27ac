package vellavio.android.com.live.bean;

/**
 * The answer to a live-room event (join or like): the room's counts after it. LivePresent treats
 * a reply whose text holds "false" or "success" as a failure, so this answer carries neither.
 */
public class ClickZanReturnBean {

    private int countClick;
    private int countPraise;

    public int getCountClick() {
        return countClick;
    }

    public int getCountPraise() {
        return countPraise;
    }
}
