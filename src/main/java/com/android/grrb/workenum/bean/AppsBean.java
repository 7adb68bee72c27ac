/*
 * Holds a response code and message as strings, with plain getters and setters.
 */
package com.android.grrb.workenum.bean;

public class AppsBean {

    private String Msg;
    private String Code;


    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
