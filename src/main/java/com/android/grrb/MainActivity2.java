/*
 * Shows a demo auto-scrolling horizontal list. onCreate builds five placeholder strings, puts them
 * in an AutoPollAdapter on a horizontal RecyclerView with dividers, and starts the scrolling.
 */
package com.android.grrb;

import android.os.Bundle;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.grrb.base.BaseActivity;
import com.android.grrb.home.adapter.AutoPollAdapter;
import com.android.grrb.home.utils.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {

        // The current content view must contain an AutoPollRecyclerView with this id; otherwise
        // findViewById returns null and the calls below throw.
        AutoPollRecyclerView recycler = (AutoPollRecyclerView) findViewById(R.id.viewflipper);
        List<String> datas = new ArrayList<>();
        //模拟Item项
        for (int i = 0; i < 5; i++) {
            // The labels run from " Item: 1" to " Item: 5".
            datas.add(" Item: " + (i + 1));
        }
        AutoPollAdapter adapter = new AutoPollAdapter(this, datas);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL));
        recycler.setAdapter(adapter);
        // 开始滚动
        recycler.start();

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main2;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }


}
