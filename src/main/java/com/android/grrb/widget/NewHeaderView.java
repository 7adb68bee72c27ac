package com.android.grrb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header view of the article list. The list only declares a field of this type and never fills
 * it, so it is a plain container.
 */
public class NewHeaderView extends FrameLayout {

    public NewHeaderView(Context context) {
        super(context);
    }

    public NewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
