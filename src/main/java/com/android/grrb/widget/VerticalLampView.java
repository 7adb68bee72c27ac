package com.android.grrb.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.grrb.home.bean.Article;

/**
 * The headline ticker of {@link LampView}: pages of two article titles scrolling upwards.
 */
public class VerticalLampView extends BaseAutoScrollTextView<Article> {

    public VerticalLampView(Context context) {
        super(context);
    }

    public VerticalLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Height of one page in dp; a constant, as the super constructor already asks for it.
     */
    @Override
    protected int getAdertisementHeight() {
        return 50;
    }

    @Override
    public String getTextInfo(Article data) {
        return data.getAbstractX();
    }

    @Override
    public String getTextTitle(Article data) {
        return data.getTitle();
    }
}
