/*
 * A centered prompt dialog with a title, content, and confirm and cancel buttons. newInstance
 * creates and shows it at once; the chained setters only store texts and listeners, and build then
 * copies the non-empty texts into the views and shows it again when the context is a live
 * Activity. A button with a listener hands the dialog to that listener; a button without one just
 * dismisses. build uses the text views assigned in setCustomView, so it relies on that method
 * having run first.
 */
package com.android.grrb.home.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.base.BaseDialog;

/**
 * 提示框
 */
public class TipDialog extends BaseDialog {
    private TextView tv_title;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_content;
    Context context;
    String mTitle;
    String mContent;
    String mConfirmText;
    String mCancelText;
    /**
     * Public and also set through setOnConfirmListener; it is read only when the confirm button is
     * tapped, so it can change while the dialog is open.
     */
    public OnConfirmListener mOnConfirmListener;
    public OnCancelListener mOnCancelListener;


    private TipDialog(Context context) {
        super(context);
        // Centers the dialog window on the screen.
        getWindow().setGravity(Gravity.CENTER);
        this.context = context;
    }

    /**
     * 创建并显示提示框
     *
     * @param context context
     * @return dialog
     */
    public static TipDialog newInstance(Context context) {
        // The dialog is shown before any text is set; the texts appear only once build is called.
        TipDialog dialog = new TipDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void setCustomView() {
        setContentView(R.layout.dialog_tip);
        tv_title = findViewById(R.id.tv_title);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_content = findViewById(R.id.tv_content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed to the listener so that the listener can close it.
                if (null != mOnCancelListener) {
                    mOnCancelListener.onCancel(TipDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnConfirmListener) {
                    mOnConfirmListener.onConfirm(TipDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * dialog标题设置
     * @param title title
     * @return this
     */
    public TipDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    /**
     * dialog内容填充
     * @param content content
     * @return this
     */
    public TipDialog setContent(String content) {
        mContent = content;
        return this;
    }

    /**
     * 设置确认按钮文本
     * @param confirmText confirmText
     * @return this
     */
    public TipDialog setConfirmText(String confirmText) {
        mConfirmText = confirmText;
        return this;
    }

    /**
     * 设置取消按钮文本
     * @param cancelText cancelText
     * @return this
     */
    public TipDialog setCancelText(String cancelText) {
        mCancelText = cancelText;
        return this;
    }

    /**
     * 设置确定点击回调
     * <p>
     * 该回调如果调用了，则不会执行dismess()
     * @param onConfirmListener onConfirmListener
     * @return this
     */
    public TipDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
        return this;
    }

    /**
     * 设置取消回调
     * <p>
     * 该回调如果调用了就不执行dismess()
     * @param onCancelListener onCancelListener
     * @return this
     */
    public TipDialog setOnCancelListener(OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
        return this;
    }

    /**
     * dialog渲染
     */
    public void build() {
        // Null or empty texts leave the layout's default text in that view.
        if (!TextUtils.isEmpty(mTitle))
            tv_title.setText(mTitle);
        if (!TextUtils.isEmpty(mContent))
            tv_content.setText(mContent);
        if (!TextUtils.isEmpty(mConfirmText))
            tv_confirm.setText(mConfirmText);
        if (!TextUtils.isEmpty(mCancelText))
            tv_cancel.setText(mCancelText);
        // show is called only for an Activity context that is not finishing; with any other
        // context, for example an Application, build updates the texts without calling show.
        if (null != context && context instanceof Activity && !((Activity) context).isFinishing())
            show();
    }

    /**
     * Called with the dialog when confirm is tapped, in place of the default dismiss.
     */
    public interface OnConfirmListener {
        void onConfirm(TipDialog dialog);
    }

    /**
     * Called with the dialog when cancel is tapped, in place of the default dismiss.
     */
    public interface OnCancelListener {
        void onCancel(TipDialog dialog);
    }
}
