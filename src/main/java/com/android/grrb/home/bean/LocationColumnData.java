package com.android.grrb.home.bean;

/**
 * The selected city (key and name) and its root column, cached as JSON.
 */
public class LocationColumnData {

    private String key;
    private String value;
    private int rootID;

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRootID(int rootID) {
        this.rootID = rootID;
    }
}
