/*
 * Bound service that downloads an APK and shows its progress in an ongoing notification. onBind
 * does all the work: it reads the url and version extras, posts the notification, registers a
 * DownLoadUtils listener, prepares the target file and starts the download, then returns a
 * DownBinder. Progress goes to the notification (throttled), to the UpdateVersionProgress set
 * through DownBinder, and at 100% to the install and success callbacks. stopUpdate is reached on
 * completion, on failure or when no file length is known. It removes the notification and fires
 * onCancel, which the bound connection answers by unbinding.
 */
package com.android.grrb.home.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.android.grrb.R;
import com.android.grrb.home.broadcast.DownReceiver;
import com.android.grrb.home.inter.UpdateVersionProgress;
import com.android.grrb.network.download.DownLoadUtils;
import com.android.grrb.network.interceptor.DownLoadListener;
import com.android.grrb.utils.Loger;

import java.io.File;
import java.io.IOException;

public class UpdateService extends Service {
    private NotificationManager nm;
    private Notification.Builder mBuilder;
    private int notificationId = 1234;
    public String CHANNEL_ID = "123456";
    public String CHANNEL_NAME = "com.zycx.jcrb.android";
    private RemoteViews views;
    private String version;
    private String mUrl;
    private File mApkFile;
    OnDownLoadSuccessListener mOnDownLoadSuccessListener;
    private UpdateVersionProgress mListener;
    /**
     * Stays -1 until DownLoadUtils reports a length in onStart. Progress that arrives while it is
     * still -1 stops the update.
     */
    private long FILE_LENGTH = -1;
    private long mHistoryTIME = 0;//刷新通知栏的时间
    private long mHistoryPOSTION = 0;//刷新通知栏的进度，只刷新大于上一条数据

    @Override
    public IBinder onBind(Intent intent) {
        mUrl = intent.getStringExtra("url");
        version = intent.getStringExtra("version");

        initNotification();
        //下载监听
        DownLoadUtils.getInstance(new DownLoadListener() {

            @Override
            public void onStart(long fileLength) {
                FILE_LENGTH = fileLength;
                mHistoryPOSTION = 0;
                mHistoryTIME = 0;
            }

            @Override
            public void onProgress(int progress) {
                if (FILE_LENGTH == -1) {
                    stopUpdate();
                    return;
                }
                // Redraws the notification at most once per 2000 ms, and only for a larger
                // percentage. mHistoryTIME starts at 0, so the first report above 0% passes.
                // Example: 10% at t=0 is shown, 15% at t=1500 ms is skipped, and 20% at t=2100 ms
                // is shown.
                if ((System.currentTimeMillis() - mHistoryTIME >= 2000) && progress > mHistoryPOSTION) {
                    views.setTextViewText(R.id.tvProcess, "已下载" + progress + "%");
                    views.setProgressBar(R.id.pbDownload, 100, progress, false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        mBuilder.setCustomBigContentView(views);
                    }else {
                        mBuilder.setContent(views);
                    }
                    nm.notify(notificationId, mBuilder.build());
                    mHistoryTIME = System.currentTimeMillis();
                    mHistoryPOSTION = progress;
                }
                // Unlike the notification, the dialog listener receives every progress value
                // without throttling.
                if (mListener != null) {
                    mListener.setDialogProgress(progress);
                }
                // Completion runs in this order: installAPK on the dialog listener, then onSuccess
                // on the connection's listener, then stopUpdate, whose onCancel makes the
                // connection unbind.
                if (progress == 100) {
                    if (mListener != null) {
                        mListener.installAPK(mApkFile);
                    }
                    if (mOnDownLoadSuccessListener != null) {
                        mOnDownLoadSuccessListener.onSuccess(mApkFile);
                    }
                    stopUpdate();
                }
            }

            @Override
            public void onFail(String errorInfo) {
                Loger.e("123","------------下载错误-----"+errorInfo);
                stopUpdate();
                // The partly written file is removed after a failure.
                if (mApkFile != null) {
                    mApkFile.delete();
                }
            }
        });

        //初始化
        String apkPath = DownLoadUtils.getApkPath();
        // getName keeps only the last path part, so a version containing separators still yields a
        // file directly inside apkPath. A null version gives jcrb_null.apk.
        mApkFile = new File(apkPath, new File("jcrb_" + version + ".apk").getName());
        // An existing file with the same name is reused, not recreated. A createNewFile failure is
        // only printed, and the download still starts.
        if (!mApkFile.exists()) {
            try {
                mApkFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Loger.e("123","-------------mApkFile.delete------------"+mApkFile.exists());
        //开始下载
        DownLoadUtils.download(mUrl, mApkFile, null);
        // mListener stays null until the client calls DownBinder.getService, so any progress
        // reported before then reaches only the notification.
        return new DownBinder();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public class DownBinder extends Binder {
        /**
         * Stores the caller's listener on the service before returning it, so each call replaces
         * the previous listener.
         */
        public UpdateService getService(UpdateVersionProgress listener) {
            mListener = listener;
            return UpdateService.this;
        }
    }

    public void setmOnDownLoadSuccessListener(OnDownLoadSuccessListener onDownLoadSuccessListener) {
        mOnDownLoadSuccessListener = onDownLoadSuccessListener;
    }

    public interface OnDownLoadSuccessListener {
        void onSuccess(File apkFile);

        void onCancel();
    }

    private void initNotification() {
        // 提供系统通知调用
        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        // Notification channels exist only from Android O, where a notification needs one to be
        // shown. Older versions skip this step.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(channel);
            mBuilder.setChannelId(CHANNEL_ID);
        }
        // Tapping or dismissing the notification sends the same notification_cancel broadcast to
        // DownReceiver.
        Intent intent = new Intent(this, DownReceiver.class);
        intent.setAction("notification_cancel");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        views = new RemoteViews(getPackageName(), R.layout.update);
        mBuilder.setWhen(System.currentTimeMillis())// 设置该通知发生的时间
                .setSmallIcon(R.drawable.icon)// 设置该通知小ICON
                .setOngoing(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download))
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent);
        // From N the custom layout becomes the expanded view; earlier versions use it as the whole
        // content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            mBuilder.setCustomBigContentView(views);
        }else {
            mBuilder.setContent(views);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            nm.notify(notificationId, mBuilder.build());
        } else {
            nm.notify(notificationId, mBuilder.getNotification());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //停止更新
    public void stopUpdate() {
        // Removes the notification first, then fires onCancel, which the bound connection answers
        // by unbinding.
        nm.cancel(notificationId);
        if (mOnDownLoadSuccessListener != null) {
            mOnDownLoadSuccessListener.onCancel();
        }
    }
}
