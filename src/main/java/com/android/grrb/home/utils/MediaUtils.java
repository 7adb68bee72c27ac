/*
 * Saves images to the device gallery and converts bitmaps and drawables. saveImage(Context,
 * String) loads a URL with Glide as a Bitmap and hands it to saveImage(Context, String, Bitmap).
 * That method writes a PNG under DCIM/Camera, inserts it into MediaStore, deletes the written file
 * and broadcasts a media scan, and the outcome is shown as a toast. getFile and drawableToBitmap
 * are standalone helpers.
 */
package com.android.grrb.home.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaUtils {

    public static void saveImage(Context context, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The current time in milliseconds becomes the title, so each save gets a
                        // new file name unless two saves fall in the same millisecond.
                        String path = MediaUtils.saveImage(context, System.currentTimeMillis() + "", resource);
                        // A null or empty path means the write or the MediaStore insert failed.
                        if (path == null || path.length() == 0) {
                            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public static String saveImage(Context context, String title, Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator);
        if (!file.exists()) {
            // mkdir creates only the last folder. If DCIM itself is missing, nothing is created,
            // the FileOutputStream below throws, and the catch returns null.
            file.mkdir();
        }
        String name = title + ".png";
        File f = new File(file, name);
        try {
            FileOutputStream out = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
            // 将图片保存到媒体库（相册）
            String inserted = null;
            try {
                // insertImage copies the file into the media store and returns the new content URI
                // string, or null. A missing file is printed and treated as null.
                inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        f.getAbsolutePath(), name, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The PNG written above is removed whether or not the insert worked, so the media
            // store copy is the only one kept.
            f.delete();
            if (inserted == null) {
                return null;
            }
            // 通知图库更新
            Uri localUri = Uri.fromFile(f);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            context.sendBroadcast(localIntent);

            // The returned path names the file deleted above; the Glide caller checks it only for
            // null or empty.
            return f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将bitmap写入文件
     */
    public static String getFile(Bitmap bt, String filePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The PNG is fully encoded in memory first, then copied to disk in 100 KB chunks.
        bt.compress(Bitmap.CompressFormat.PNG, 100, baos);

        String file = filePath + ".png";
        File fileP = new File(file);
        try {
            fileP.createNewFile();
            FileOutputStream fos = new FileOutputStream(fileP);
            try {
                // 由ByteArrayOutputStream中的数据生成InputStream
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                byte[] buffer = new byte[100 * 1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so a returned value does not prove the
        // file exists.
        return fileP.getAbsolutePath();
    }

    public static final Bitmap drawableToBitmap(Drawable drawable) {

        // A drawable with no intrinsic size reports -1, which createBitmap rejects with
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(
                // 取drawable的宽
                drawable.getIntrinsicWidth(),
                // 取drawable的高
                drawable.getIntrinsicHeight(),
                // 取drawable的颜色格式
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        // 建立对应bitmap的画布
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // 把drawable内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }
}
