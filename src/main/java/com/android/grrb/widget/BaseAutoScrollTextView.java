/*
 * A ListView that shows pages of two article titles and steps through them on a timer by scrolling
 * one row height at a time. setData copies the pages and attaches the adapter. With more than one
 * page the adapter reports Integer.MAX_VALUE rows and maps each position back with modulo mMax, so
 * the list seems endless. start posts a Handler runnable that calls switchItem and reposts itself
 * after mTimer until stop removes it. A subclass supplies the row height in dp.
 */
package com.android.grrb.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.grrb.R;
import com.android.grrb.home.bean.Article;
import com.android.grrb.home.listener.CustomOnClickListener;

import java.util.ArrayList;

/**
 * 可滚动提示，诸如微信公众账号的精选文章
 */
public abstract class BaseAutoScrollTextView<T> extends ListView implements AutoScrollData<T> {

    /**
     * 所有的公告
     */
    private ArrayList<ArrayList<Article>> mDataList = new ArrayList<ArrayList<Article>>();
    /**
     * Page count set in setData and used as the modulo divisor. With 3 pages, list position 7
     * shows page 7 % 3 = 1.
     */
    private int mMax;

    private Context mContext;

    /**
     * 字的大小
     */
    private float mSize = 12;

    private int position = -1; // 默认为-1，为了在开始的时候，就能显示第一条

    private AutoScrollAdapter mAutoScrollAdapter = new AutoScrollAdapter();

    /**
     * Row height in pixels, the distance each later switch scrolls.
     */
    private int mScrollY;

    private int scroll_Y;

    /**
     * 时间
     */
    private long mTimer = 4000;

    public BaseAutoScrollTextView(Context context) {
        this(context, null);
    }

    public BaseAutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        // The abstract height is called from the constructor, before any subclass fields are
        // initialized, so a subclass must return it without using its own instance state.
        mScrollY = dip2px(getAdertisementHeight());
        init();

    }

    private void init() {
        setDivider(null);
        setFastScrollEnabled(false);
        setDividerHeight(0);
        setEnabled(false);

    }

    /**
     * Rounds to the nearest pixel. For example, 40 dp at density 2.75 gives 110.5, truncated to
     * 110.
     */
    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Never intercepting passes every touch to the row's text views, so their click listeners get
     * the taps.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    private class AutoScrollAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // No pages gives 0 rows and one page gives exactly 1 row that never wraps. Two or more
            // pages give a near-endless count.
            int count = mDataList == null ? 0 : mDataList.size();
            // 让list能来回滚动，就是成为一个“环形”
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position % mMax);
        }

        @Override
        public long getItemId(int position) {
            return position % mMax;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lamp_layout, null);
                holder.mParentView = convertView.findViewById(R.id.linear_layout);
                holder.mContent1 = convertView.findViewById(R.id.text_content_1);
                holder.mContent2 = convertView.findViewById(R.id.text_content_2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ArrayList<Article> arrayList = mDataList.get(position % mMax);

            initItemData(position, convertView, holder, arrayList);

            return convertView;
        }

    }

    /**
     * Each page must hold at least two articles, since get(1) throws on a shorter list. The row
     * height is forced to the subclass height so every step scrolls one full page.
     */
    private void initItemData(int position, View convertView, ViewHolder holder, ArrayList<Article> arrayList) {
        holder.mParentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(getAdertisementHeight())));
        Article data1 = arrayList.get(0);
        Article data2 = arrayList.get(1);
        holder.mContent1.setText(data1.getTitle());
        holder.mContent2.setText(data2.getTitle());

        holder.mContent1.setOnClickListener(new CustomOnClickListener(data1));
        holder.mContent2.setOnClickListener(new CustomOnClickListener(data2));
    }

    protected abstract int getAdertisementHeight();

    /**
     * 向上滚动的一条item
     */
    static class ViewHolder {
        LinearLayout mParentView;
        TextView mContent1;
        TextView mContent2;

    }

    /**
     * Stops the timer first so no switch runs while the list is replaced. It does not restart it,
     * so callers call start afterwards. The outer list is copied, and later additions to the
     * caller's list are not seen.
     */
    public void setData(ArrayList<ArrayList<Article>> data) {
        stop();// 清除所有消息
        this.mDataList.clear();
        this.mDataList.addAll(data);
        this.mMax = mDataList == null ? 0 : mDataList.size();
        setAdapter(mAutoScrollAdapter);

        mAutoScrollAdapter.notifyDataSetChanged();
    }

    public void setTextSize(float size) {
        this.mSize = size;
    }

    public void setTimer(long timer) {
        this.mTimer = timer;
    }

    /**
     * The first switch comes after a fixed 4000 ms and later ones after mTimer. Calling start
     * again before stop posts a second runnable chain.
     */
    public void start() {
        handler.postDelayed(runnable, 4000);
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }

    /**
     * The no-argument Handler binds to the constructing thread's looper, so the view must be built
     * on a looper thread such as the main thread.
     */
    private Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            switchItem();
            handler.postDelayed(this, mTimer);
        }
    };

    /**
     * On the first call position is -1, so the scroll is 0, setSelection(-1) runs and position
     * becomes 0. On the second call it scrolls mScrollY, selects 0 and moves to 1, and so on, each
     * call selecting the previous call's index.
     */
    private void switchItem() {
        if (position == -1) {
            scroll_Y = 0;
        } else {
            scroll_Y = mScrollY;
        }
        this.smoothScrollBy(scroll_Y, 1000);
        this.setSelection(position);
        position++;

    }

}
