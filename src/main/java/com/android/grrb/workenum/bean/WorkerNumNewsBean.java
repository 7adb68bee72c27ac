/*
 * Carries a display type for a news row and a selection flag. The TEXT, ONE_IMAGE and THREE_IMAGE
 * constants are the named type values.
 */
package com.android.grrb.workenum.bean;

public class WorkerNumNewsBean {

    public static final int TEXT = 1;//文字
    public static final int ONE_IMAGE = 2;//一张图
    public static final int THREE_IMAGE = 3;//三张图
    /**
     * The default 0 matches none of the constants until setTYPE is called.
     */
    private int TYPE = 0;


    private boolean isSelector;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }
}
