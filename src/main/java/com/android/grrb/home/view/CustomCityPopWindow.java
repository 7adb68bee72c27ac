/*
 * Shows a list of city names as a four-column grid in a dropdown popup under an anchor view, and
 * reports the tapped position to a listener. build creates the popup and adapter once, setData
 * refills the shared list in place, and show toggles the popup open or closed. build must come
 * first, because setData and show use the objects it creates.
 */
package com.android.grrb.home.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.grrb.R;
import com.android.grrb.home.adapter.CityAdapter;

import java.util.ArrayList;

/**
 * 城市列表的下拉 PopWindow.
 */
public class CustomCityPopWindow {

    private PopupWindow popupwindow;
    private View customView;
    private View mView;
    private OnClickCityListener mListener;
    private CityAdapter mNewsAdapter;
    /**
     * Handed to the adapter once and afterwards only refilled, never replaced.
     */
    private ArrayList<String> mData = new ArrayList<>();

    public CustomCityPopWindow build(Activity activity,OnClickCityListener listener) {
        mListener = listener;
        initLayout(activity);
        return this;
    }

    private CustomCityPopWindow initLayout(Activity activity) {
        // Repeat build calls skip this block and only swap the listener, which the click handler
        // reads from the field on each tap.
        if (customView == null) {
            //加载布局
            customView = activity.getLayoutInflater().inflate(R.layout.layout_citylist_pop, null);
            //创建对象
            popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //点击外面弹框消失
            popupwindow.setOutsideTouchable(true);

            RecyclerView recyclerView = customView.findViewById(R.id.recycler);
            mNewsAdapter = new CityAdapter(R.layout.item_pop_citys);
            mNewsAdapter.setNewData(mData);

            //横列创建管理器。
            GridLayoutManager manager = new GridLayoutManager(activity, 4);
            //设置反向
            manager.setReverseLayout(false);
            //设置滑动方向
            manager.setOrientation(OrientationHelper.VERTICAL);
            //把管理器放进RecyclerView 里。
            recyclerView.setLayoutManager(manager);
            //禁止RecyclerView 嵌套滚动。
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusable(false);
            recyclerView.setAdapter(mNewsAdapter);

            // A tap reports its position within mData, then closes the popup.
            mNewsAdapter.setOnItemClickListener((adapter, view, i) -> {
                mListener.click(i);
                dissmiss();
            });
        }
        return this;
    }

    /**
     * The contents of city are copied into mData; e.g. passing three names clears the old list,
     * adds those three and redraws the grid.
     */
    public CustomCityPopWindow setData(ArrayList city) {
        mData.clear();
        mData.addAll(city);
        mNewsAdapter.notifyDataSetChanged();
        return this;
    }

    public void show(View typeView) {
        mView = typeView;
        // Calling show while the popup is open acts as a toggle and closes it instead of reopening
        // it.
        if (popupwindow.isShowing()) {
            dissmiss();
        } else {
            popupwindow.showAsDropDown(typeView);
            popupwindow.setFocusable(true);
            popupwindow.setTouchable(true);
        }
    }

    private void dissmiss() {
        if (popupwindow != null) {
            popupwindow.dismiss();
        }
    }

    public interface OnClickCityListener {

        void click(int position);
    }
}
