/*
 * Connects an activity to UpdateService. Once bound, it passes the progress listener to the
 * service through DownBinder and registers a success listener. When the download completes it asks
 * InstallApkUtils to install the APK. If installing from unknown sources is not allowed, it shows
 * a TipDialog that leads to the system setting. The service's cancel callback unbinds this
 * connection from the activity.
 */
package com.android.grrb.home.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;

import com.android.grrb.home.inter.UpdateVersionProgress;
import com.android.grrb.home.utils.InstallApkUtils;
import com.android.grrb.home.view.TipDialog;
import com.android.grrb.utils.Loger;
import com.android.grrb.welcome.view.SplashActivity;

import java.io.File;

public class DownServiceConnection implements ServiceConnection {
    private Activity mActivity;
    private UpdateVersionProgress mListener;
    private UpdateService mUpdateService;

    public DownServiceConnection(Activity activity, UpdateVersionProgress listener) {
        mActivity = activity;
        mListener = listener;
    }

    private File mInstallApkFile;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to UpdateService.DownBinder, so this connection works only with that
        // service. getService also stores mListener inside the service before returning it.
        mUpdateService = ((UpdateService.DownBinder) service).getService(mListener);

        mUpdateService.setmOnDownLoadSuccessListener(new UpdateService.OnDownLoadSuccessListener() {

            @Override
            public void onSuccess(File apkFile) {
                InstallApkUtils.installApkO(mActivity, apkFile, new InstallApkUtils.OnResultListener() {
                    @Override
                    public void onNeedOpenUnKnow(File file) {
                        mInstallApkFile = file;
                        Loger.e("123", "------------onNeedOpenUnKnow----------------" + file.getPath());
                        TipDialog.newInstance(mActivity)
                                .setTitle("提示")
                                .setContent("安装应用需要打开安装未知来源应用权限，请去设置中开启权限")
                                .setOnConfirmListener(new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(TipDialog dialog) {
                                        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                        // Opens the unknown-sources setting for this package only.
                                        // The result comes back to the activity's onActivityResult
                                        // with request code 10086, so any follow-up belongs in
                                        // that activity.
                                        mActivity.startActivityForResult(intent, 10086);
                                        dialog.dismiss();
                                    }
                                })
                                .setOnCancelListener(new TipDialog.OnCancelListener() {
                                    @Override
                                    public void onCancel(TipDialog dialog) {
                                        // Cancelling on the splash screen closes it; on other
                                        // activities only the dialog is dismissed.
                                        if (mActivity instanceof SplashActivity) {
                                            mActivity.finish();
                                        }
                                        dialog.dismiss();
                                    }
                                })
                                .build();
                    }
                });
            }

            @Override
            public void onCancel() {
                try {
                    // UpdateService.stopUpdate calls this when a download ends, including right
                    // after onSuccess at 100%, so unbinding follows each success too.
                    // unbindService throws IllegalArgumentException when not bound, and that
                    // exception is caught and ignored.
                    mActivity.unbindService(DownServiceConnection.this);
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
