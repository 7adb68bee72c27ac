// Stand-in for EasyPhotos (com.huantansheng.easyphotos), which no registry serves here.
package com.huantansheng.easyphotos;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Sets up and opens the album.
 */
public class AlbumBuilder {

    private final FragmentActivity mActivity;
    private int mCount = 1;

    AlbumBuilder(FragmentActivity activity) {
        mActivity = activity;
    }

    /** At most this many photos are picked. */
    public AlbumBuilder setCount(int count) {
        mCount = count;
        return this;
    }

    /** Opens the album; the photos come back to the activity under this request code. */
    public void start(int requestCode) {
        Intent intent = new Intent(mActivity, AlbumPickActivity.class);
        intent.putExtra(AlbumPickActivity.EXTRA_COUNT, mCount);
        mActivity.startActivityForResult(intent, requestCode);
    }
}
