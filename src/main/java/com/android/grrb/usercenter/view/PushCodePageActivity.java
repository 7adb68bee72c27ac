/*
 * Lets a reporter enter a live-stream invitation code, sends it to the server through LivePresent,
 * and opens PushConfigActivity on a valid reply. The click listener set in initView stores the
 * typed text in the code field and passes a lower-cased copy to getPushUrl. The listener's
 * loadData hands the returned CodeBean to getSuccess. getSuccess rejects failed replies and rooms
 * with live status 2, then checks the permission group. If the check passes, it starts the push
 * screen with the live ID, code, push URL and status; otherwise it shows a dialog leading to the
 * app's settings page.
 */
package com.android.grrb.usercenter.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;
import vellavio.android.com.depends.utils.ToastUtils;

import demo.ui.activity.PushConfigActivity;

import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.PermissionUtils;

public class PushCodePageActivity extends BaseActivity {

    @BindView(R.id.text_true)
    TextView mTextTrue;
    @BindView(R.id.edit_code)
    EditText mEditCode;

    /**
     * Built on the first call to showPermissionDialog and reused afterwards, so repeated refusals
     * show the same dialog instance instead of creating new ones.
     */
    AlertDialog openAppDetDialog = null;

    /**
     * Checked as one group by PermissionUtils in getSuccess; a false result shows the settings
     * dialog instead of opening the push screen.
     */
    private final String[] permission = {
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };

    /**
     * Holds the code exactly as typed. The request sends a lower-cased copy, but this original
     * form is what goes into the Code extra.
     */
    private String code;

    @Override
    protected void initView(final Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText("记者直播");
        mImageBack.setVisibility(View.VISIBLE);

        //确定按钮
        mTextTrue.setOnClickListener(v -> {
             code = mEditCode.getText().toString();

            // An empty field stops here with a toast and sends no request. The text is not
            // trimmed, so a code made only of spaces still goes out.
            if (TextUtils.isEmpty(code)){
                ToastUtils.showShort(this,"请输入直播邀请码");
                return;
            }
            //发送Code请求
            LivePresent present = new LivePresent(new LivePresent.LoadListener<CodeBean>() {
                @Override
                public void loadData(CodeBean s) {
                    getSuccess(s);
                }

                @Override
                public void loadMore(CodeBean s) {

                }

                @Override
                public void loadError(String msg) {
                    // The error text is posted to the main thread before the toast is shown.
                    runOnUiThread(() -> ToastUtils.showShort(PushCodePageActivity.this, msg));
                }
            });
            present.getPushUrl(code.toLowerCase());

        });
    }

    final void getSuccess(CodeBean bean){

        // All view work and navigation run inside runOnUiThread, so the result can be delivered
        // from any thread.
        runOnUiThread(()->{

            if (!bean.isSuccess()){
                ToastUtils.showShort(PushCodePageActivity.this,bean.getMsg());
                return;
            }
            // A live status of 2 is refused with a toast asking for another code; every other
            // status goes on to the permission check.
            if (bean.getLiveStatus()==2){
                ToastUtils.showShort(PushCodePageActivity.this,"该房间已经结束直播,请更换直播码!!");
                return;
            }
            boolean b = PermissionUtils.checkPermissionsGroup(PushCodePageActivity.this,permission);
            Log.e("123","b--------------------"+b);

            if (b){

                // The extras carry the server's live ID, push URL and status plus the typed code.
                // finish removes this screen, so Back from the push screen does not return here.
                Intent intent = new Intent(PushCodePageActivity.this, PushConfigActivity.class);
                intent.putExtra("LiveID", bean.getLiveID());
                intent.putExtra("Code", code);
                intent.putExtra("PushUrl", bean.getPushUrl());
                intent.putExtra("liveStatus", bean.getLiveStatus());
                startActivity(intent);
                finish();
            }else {
                showPermissionDialog();
            }

        });

    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opens the system details page for this package so the user can grant permissions
                // there; the flags start it in a new task kept out of history and out of the
                // recents list.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });

        // Back presses and outside taps do not close the dialog, only its two buttons do; the
        // negative button's empty listener just lets the default dismissal happen.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }
        // Shown only when it is not already visible, so another failed result while it is open
        // does not show it twice.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_push_code;
    }


    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "记者直播";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

}
