package com.android.grrb.home.bean;

/**
 * Text to read aloud for an article, with the next article of the same column (-1 when none).
 */
public class VoiceBean {

    private String content;
    private int nextArticleID;
    private int columnID;

    public String getContent() {
        return content;
    }

    public int getNextArticleID() {
        return nextArticleID;
    }

    public int getColumnID() {
        return columnID;
    }
}
