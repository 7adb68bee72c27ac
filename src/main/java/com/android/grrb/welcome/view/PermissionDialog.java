/*
 * Custom AlertDialog that inflates a given layout, lets the owner fill it through
 * OnSetViewContentListener, and forwards clicks on a given set of view ids to
 * OnCenterItemClickListener. onCreate calls the content listener before sizing the window to three
 * quarters of the screen width and the full screen height, so setViewContentListener must be
 * called before show. Back presses and outside touches do not cancel it, so it stays open until
 * code dismisses it, for example in a listened button's handler.
 */
package com.android.grrb.welcome.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.android.grrb.R;

public class PermissionDialog extends AlertDialog implements View.OnClickListener {

    private Context context;
    private int layoutResID;
    /**
     * Ids of views that get this dialog as their click listener; each must exist in the layout,
     * because a missing id makes findViewById return null.
     */
    private int[] listenedItem;

    public PermissionDialog(Context context, int layoutResID, int[] listenedItem) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = listenedItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        initView(this);

        if (context == null)//由于某些特殊原因，context为空时，直接return，否则会抛出异常
            return;

        // The context must be an Activity, because it is cast to one to read the display size.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        // Example: a 1080 px wide display gives 1080 * 6 / 8 = 810 px, and multiplying first keeps
        // the integer division from losing precision.
        p.width = d.getWidth() * 6 / 8;    // 宽度设置为屏幕的0.75
        p.height = d.getHeight();    // 高度设置为屏幕高度

        getWindow().setAttributes(p);     // 设置生效
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        for (int id : listenedItem)
            findViewById(id).setOnClickListener(this);
    }

    private OnSetViewContentListener viewContentListener;

    private void initView(PermissionDialog dialog) {
        // Throws a NullPointerException if setViewContentListener was not called before the dialog
        // was first shown.
        viewContentListener.setViewContent(dialog);
    }

    private OnCenterItemClickListener listener;

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PermissionDialog dialog, View view);
    }

    public interface OnSetViewContentListener {
        void setViewContent(PermissionDialog dialog);
    }

    public void setViewContentListener(OnSetViewContentListener viewContentListener) {
        this.viewContentListener = viewContentListener;
    }

    @Override
    public void onClick(View v) {
        // Each listened click is forwarded together with the dialog, so the handler can dismiss
        // it; setOnCenterItemClickListener must be called before any click.
        listener.OnCenterItemClick(this, v);
    }

}
