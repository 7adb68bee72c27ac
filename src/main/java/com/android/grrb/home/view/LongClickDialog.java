/*
 * Shows a bottom dialog for a long-pressed image, offering to save the bitmap to the gallery, to
 * open a content string as a link, or to cancel. One shared instance holds the context and dialog
 * from the latest show call, and saveImage and its callbacks read that context later. Dismissing
 * the dialog clears the shared instance, so the next getInstance builds a fresh one. Saving first
 * asks for storage permission, then writes the file off the main thread, registers it with the
 * media store, and reports the outcome as a toast.
 */
package com.android.grrb.home.view;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.grrb.R;
import com.android.grrb.utils.DialogHelper;
import vellavio.android.com.depends.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;

import vellavio.android.com.depends.utils.VideoUtils;

/**
 * 长按弹出的菜单
 */
public class LongClickDialog {

    /**
     * Created lazily by getInstance and reset to null when the dialog closes.
     */
    private static LongClickDialog instance;
    /**
     * Holds the context from the latest show call. The save callbacks use it after the dialog has
     * gone, and it must be a FragmentActivity for the permission request.
     */
    private Context mContext;
    private Dialog dialog;

    private LongClickDialog() {

    }

    /**
     * Double-checked creation: the lock is taken only when no instance exists yet.
     */
    public static LongClickDialog getInstance() {
        if (instance == null) {
            synchronized (LongClickDialog.class) {
                if (instance == null) {
                    instance = new LongClickDialog();
                }
            }
        }

        return instance;
    }

    public void show(Context context, String content, Bitmap bitmap) {
        this.mContext = context;
        // The dialog is 95% of the screen width, cut down to an int. For example, a 1080 px
        // display gives 1026 px. The 0 is passed as the height.
        dialog = new DialogHelper()
                .init(mContext, R.style.DialogTheme)
                .setLayout(R.layout.dialog_webview_image_longclick, (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.95), 0)
                .setView(itemView -> {
                    View textZxing = itemView.findViewById(R.id.text_zxing);
                    View textSave = itemView.findViewById(R.id.a);
                    // Without a content string both of these views are hidden.
                    textZxing.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                    textSave.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                })
                .setGravity(Gravity.BOTTOM)
                .setViewClick((v, id) -> {
                    switch (id) {
                        case R.id.text_cancel:
                            ToastUtils.showShort(context, "取消");
                            break;
                        case R.id.text_save:
                            ToastUtils.showShort(context, "保存图片");
                            // mContext must be a FragmentActivity, or this cast throws
                            // ClassCastException. The result is observed on the main thread, so
                            // the toast and the save both start there.
                            new RxPermissions(((FragmentActivity) mContext))
                                    .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            saveImage(bitmap);
                                        } else {
                                            Toast.makeText(mContext, "拒绝文件读写权限！！请同意后再试！！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            break;
                        case R.id.text_zxing:
                            if (TextUtils.isEmpty(content)) {
                                // With no content this returns before the dismiss below, so the
                                // dialog stays open.
                                return;
                            }
                            ToastUtils.showShort(context, "扫描二维码");
                            Intent action = new Intent();
                            action.setAction("android.intent.action.VIEW");
                            // The content is handed to the system as a URI with a VIEW action. If
                            // no app can handle it, the error is only printed.
                            action.setData(Uri.parse(content));
                            try {
                                context.startActivity(action);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // Every other branch ends here, so each action also closes the dialog.
                    dialog.dismiss();
                });
        // Dropping the singleton on dismiss stops the next caller from reusing this dialog and
        // context.
        dialog.setOnDismissListener(d -> instance = null);
        dialog.show();
    }

    private void saveImage(Bitmap bitmap) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Runs on a computation thread. The name is the current time in milliseconds plus
            // "_image", so repeated saves get different names unless two fall in the same
            // millisecond.
            String filePath = VideoUtils.saveBitmap(bitmap, System.currentTimeMillis() + "_image");
            // 保存到系统图库
            saveImageToGallery(mContext, filePath);
            emitter.onNext(filePath);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            ToastUtils.showShort(mContext, "已经保存到图库!!");
                        } else {
                            // An empty path is routed to onError by hand, so this failure also
                            // shows a toast with a message.
                            onError(new Exception("保存到图库失败!!"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions thrown inside the save block also arrive here after
                        // observeOn, so their message is shown on the main thread.
                        ToastUtils.showShort(mContext, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 保存图片到图库
     */
    public static void saveImageToGallery(Context context, String filePath) {
        File file = new File(filePath);
        try {
            // The display name is the text after the last '/', so "/x/y/pic" gives "pic". A path
            // with no '/' is used whole, because lastIndexOf returns -1.
            String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            // A failed insert is only printed, and the scan below still runs.
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the file is scanned, and the URI the scanner returns is
            // broadcast as a scan request.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                        }
                    });

        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            // Older releases get a media-mounted broadcast for the parent directory instead of a
            // single-file scan.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
        }
    }
}
