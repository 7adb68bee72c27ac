/*
 * Holds a user id, a signed form of it, and a type, with plain getters and setters.
 */
package com.android.grrb.workenum.bean;

public class NewsUserInfoBean {

    private int userID;
    private String userIDSign;
    private int type;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserIDSign() {
        return userIDSign;
    }

    public void setUserIDSign(String userIDSign) {
        this.userIDSign = userIDSign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
