package com.android.grrb.home.bean;

/**
 * A column lookup; callers need only its parent column ID.
 */
public class ParentColumn {

    private int parentID;

    public int getParentID() {
        return parentID;
    }
}
