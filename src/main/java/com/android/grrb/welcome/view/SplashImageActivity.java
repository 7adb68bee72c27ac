/*
 * Shows a two-image splash sequence in which each tap on the image advances to the next picture,
 * and the tap after the last picture opens the home screen and closes this one. The back key is
 * intercepted, so the screen only closes on a second press within two seconds of the first.
 */
package com.android.grrb.welcome.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.grrb.HomeActivity;
import com.android.grrb.R;
import com.android.grrb.base.BaseActivity;

public class SplashImageActivity extends BaseActivity {

    @BindView(R.id.image_content)
    ImageView mImageView;
    @Override
    protected int getLayout() {
        return R.layout.dialog_splash_image;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    private int index = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {

        int[] imges = new int[]{R.drawable.splash_image_1, R.drawable.splash_image_2};

        mImageView.setImageResource(imges[index]);
        mImageView.setOnClickListener(view -> {
            // The index is bumped before the bounds check. With two images, the first tap (index
            // 1) shows the second picture and the second tap (index 2) leaves for the home screen.
            ++index;
            if (index < imges.length) {
                mImageView.setImageResource(imges[index]);
            } else {
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * 记录第一次按键的时间
     */
    private long mExitTime;

    /**
     * 当两次点击返回按键在2秒之内时退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the "press again to
            // exit" toast and records its time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }

            //不再执行父类处理
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
