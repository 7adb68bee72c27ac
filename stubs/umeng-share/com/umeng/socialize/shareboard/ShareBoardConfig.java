// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here.
package com.umeng.socialize.shareboard;

/**
 * How the share board looks. The stand-in's board is a plain list, so the shape is only kept.
 */
public class ShareBoardConfig {

    public static final int BG_SHAPE_CIRCULAR = 1;

    private int mMenuItemBackgroundShape;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }
}
