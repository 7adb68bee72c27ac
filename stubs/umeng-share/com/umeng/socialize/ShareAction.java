// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One share from an activity: either straight to a platform ({@link #share()}) or through the
 * share board ({@link #open(ShareBoardConfig)}), a list dialog of the platforms and added buttons
 * that hands the choice to the board listener. No platform can be reached here, so a share starts
 * and then fails, reported to the callback on the main thread.
 */
public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mCallback;
    private final List<SHARE_MEDIA> mDisplayList = new ArrayList<>();
    private final List<SnsPlatform> mButtons = new ArrayList<>();
    private ShareBoardlistener mBoardListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener callback = mCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(platform);
            callback.onError(platform, new Throwable("无法分享到" + platform.getName()
                    + "：没有可用的" + platform.getName() + "客户端"));
        });
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        mDisplayList.clear();
        for (SHARE_MEDIA platform : platforms) {
            mDisplayList.add(platform);
        }
        return this;
    }

    /** Adds an entry of the app's own to the board; the icons are not shown by the list. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        mButtons.add(new SnsPlatform(showWord, keyword));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        mBoardListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> entries = new ArrayList<>();
        for (SHARE_MEDIA platform : mDisplayList) {
            entries.add(new SnsPlatform(platform.getName(), platform.name().toLowerCase(Locale.ROOT)));
        }
        entries.addAll(mButtons);
        String[] words = new String[entries.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = entries.get(i).mShowWord;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(words, (dialog, which) -> {
                    if (mBoardListener != null) {
                        SHARE_MEDIA platform = which < mDisplayList.size() ? mDisplayList.get(which) : null;
                        mBoardListener.onclick(entries.get(which), platform);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
