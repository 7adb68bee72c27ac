package com.android.grrb.widget;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet holding an input row (the comment box): it opens fully expanded, with the keyboard
 * pushing it up.
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    /**
     * The sheet's main layout; its height is the height the sheet opens at.
     */
    private LinearLayout mMainLayout;

    public MyBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        BottomSheetBehavior<?> behavior = getBehavior();
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        if (mMainLayout != null) {
            mMainLayout.post(() -> behavior.setPeekHeight(mMainLayout.getHeight()));
        }
    }

    /**
     * Makes the sheet once from a ready content view; show and dismiss it as often as needed.
     */
    public static class Builder {

        private final MyBottomSheetDialog mDialog;

        public Builder(Context context, View content, LinearLayout mainLayout) {
            mDialog = new MyBottomSheetDialog(context);
            mDialog.setContentView(content);
            mDialog.mMainLayout = mainLayout;
        }

        public void show() {
            mDialog.show();
        }

        public void dismiss() {
            mDialog.dismiss();
        }
    }
}
