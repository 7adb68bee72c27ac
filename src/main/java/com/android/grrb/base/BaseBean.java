package com.android.grrb.base;

/**
 * Common part of the server responses: the success flag and the server message.
 */
public class BaseBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
