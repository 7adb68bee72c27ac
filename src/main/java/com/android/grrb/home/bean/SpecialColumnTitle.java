/*
 * Article subtype whose only change is reporting item type 13.
 */
package com.android.grrb.home.bean;

public class SpecialColumnTitle extends Article {

    @Override
    public int getItemType() {
        return 13;
    }
}
