/*
 * Base for dialogs that use the BaseDialogTheme style unless a theme id is passed. On creation it
 * removes the window title, then hands layout setup to the subclass's setCustomView.
 */
package com.android.grrb.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.android.grrb.R;

/**
 * Dialog 基类封装
 */

public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseDialog(@NonNull Context context, String layoutFile) {
        this(context, R.style.BaseDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setCustomView because window features must be in place before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置窗体无title
        setCustomView(); //绑定布局样式
    }

    /**
     * Called once from onCreate, after the title is removed; subclasses set their content view
     * here.
     */
    protected abstract void setCustomView(); //设置布局

    public interface OnFinishedListener {
        void onFinish(String body);
    }
}
