/*
 * Shows a centered, cancelable dialog that explains a permission before it is requested. The
 * caller's callback runs only when the allow button is tapped, and either button closes the
 * dialog. The built dialog is kept in a field so the click handler and dismiss() act on the same
 * instance.
 */
package com.android.grrb.utils

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import com.android.grrb.R

/**
 * 权限获取之前的提示弹窗辅助类
 */
class PermissionsTipDialog {

    /**
     * Null until show() is first called, so an earlier dismiss() does nothing.
     */
    var dialog: Dialog? = null

    fun show(activity: Activity?,
             contentText: String,
             callback: () -> Unit) {
        // The click lambda reads this field at tap time, after the assignment has finished, so it
        // sees the built dialog.
        dialog = DialogHelper().init(activity, R.style.DialogTheme)
                .setLayout(R.layout.dialog_permissions_tip, ViewGroup.LayoutParams.WRAP_CONTENT, 0)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setView { view ->
                    val dialogMessageText = view.findViewById<TextView>(R.id.dialog_message)
                    // An empty text leaves the layout's own message in place.
                    if (!TextUtils.isEmpty(contentText)) {
                        dialogMessageText.text = contentText
                    }
                }
                .setViewClick { _, viewId ->
                    when (viewId) {
                        // The callback runs before the dialog is dismissed.
                        R.id.button_allow -> {
                            // 允许
                            callback()
                            dialog?.dismiss()
                        }
                        // Deny only closes the dialog and never invokes the callback.
                        R.id.button_deny -> // 取消
                            dialog?.dismiss()
                    }
                }


        // Each call builds a new dialog and overwrites the field, so dismiss() reaches only the
        // latest one.
        dialog?.show()

    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
