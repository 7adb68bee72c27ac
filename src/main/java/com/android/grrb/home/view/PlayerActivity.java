/*
 * Plays the video at the "url" intent extra in a JZVideo player as soon as the view is set up, and
 * releases all videos when the activity pauses.
 */
package com.android.grrb.home.view;

import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

/**
 * 视频播放：播放 "url" 传入的视频地址（网页里的 videoplay:// 链接）
 */
public class PlayerActivity extends BaseActivity {

    private String mUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_player;
    }

    @Override
    protected String initTitle() {
        return "视频";
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // A missing extra leaves mUrl null, and it is passed to the player as is.
        mUrl = intent.getStringExtra("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        JzvdStd player = findViewById(R.id.player_video);
        // The second argument is the player's title, left empty; the player starts in the normal
        // screen, not full screen.
        player.setUp(mUrl, "", Jzvd.SCREEN_NORMAL);
        player.startVideo();
    }

    @Override
    public void onBackPressed() {
        // A full-screen video first returns to the normal screen.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
