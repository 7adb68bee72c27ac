package vellavio.android.com.depends.widget.flipshare;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu under a view whose entries flip open one after another. It covers the screen
 * with a dim layer; tapping an entry reports it and closes the menu, tapping elsewhere closes it.
 * {@link Builder#create()} shows it.
 */
public class FlipShareView extends FrameLayout {

    /**
     * Entries flip about their vertical axis.
     */
    private static final int TYPE_HORIZONTAL = 1;

    private static final int ITEM_HEIGHT_DP = 44;
    private static final int MIN_WIDTH_DP = 120;
    private static final long FLIP_DURATION = 200;
    private static final long FLIP_DELAY = 60;

    /**
     * An entry was tapped (by its position in the list given), or the menu closed.
     */
    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    private final Activity mActivity;
    private final View mAnchor;
    private final List<ShareItem> mItems;
    private final int mAnimType;
    private final LinearLayout mMenu;
    private OnFlipClickListener mListener;

    private FlipShareView(Builder builder) {
        super(builder.mActivity);
        mActivity = builder.mActivity;
        mAnchor = builder.mAnchor;
        mItems = builder.mItems;
        mAnimType = builder.mAnimType;
        setBackgroundColor(0x66000000);
        setOnClickListener(v -> dismiss());
        mMenu = new LinearLayout(mActivity);
        mMenu.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mItems.size(); i++) {
            mMenu.addView(createItemView(i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(ITEM_HEIGHT_DP)));
        }
        addView(mMenu);
    }

    public void setOnFlipClickListener(OnFlipClickListener listener) {
        mListener = listener;
    }

    private View createItemView(int position) {
        ShareItem item = mItems.get(position);
        TextView text = new TextView(mActivity);
        text.setText(item.title);
        text.setTextColor(item.titleColor);
        text.setBackgroundColor(item.bgColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(12), 0, dp(12), 0);
        text.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(position);
            }
            dismiss();
        });
        return text;
    }

    /**
     * Lays the menu under the anchor (over it when there is no room below), as wide as the anchor
     * but at least {@link #MIN_WIDTH_DP}, and flips the entries in.
     */
    private void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int[] anchorPos = new int[2];
        mAnchor.getLocationInWindow(anchorPos);
        int menuHeight = dp(ITEM_HEIGHT_DP) * mItems.size();
        int width = Math.max(mAnchor.getWidth(), dp(MIN_WIDTH_DP));
        int left = Math.max(0, Math.min(anchorPos[0], decor.getWidth() - width));
        int top = anchorPos[1] + mAnchor.getHeight();
        if (top + menuHeight > decor.getHeight()) {
            top = Math.max(0, anchorPos[1] - menuHeight);
        }
        LayoutParams params = new LayoutParams(width, menuHeight);
        params.leftMargin = left;
        params.topMargin = top;
        mMenu.setLayoutParams(params);
        for (int i = 0; i < mMenu.getChildCount(); i++) {
            View child = mMenu.getChildAt(i);
            if (mAnimType == TYPE_HORIZONTAL) {
                child.setRotationY(-90);
                child.animate().rotationY(0);
            } else {
                child.setPivotY(0);
                child.setRotationX(-90);
                child.animate().rotationX(0);
            }
            child.animate().setDuration(FLIP_DURATION).setStartDelay(i * FLIP_DELAY).start();
        }
    }

    /**
     * Closes the menu and tells the listener.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            if (mListener != null) {
                mListener.dismiss();
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /**
     * Sets up the menu for an anchor view; {@link #create()} shows it.
     */
    public static class Builder {

        private final Activity mActivity;
        private final View mAnchor;
        private final List<ShareItem> mItems = new ArrayList<>();
        private int mAnimType;

        public Builder(Activity activity, View anchor) {
            mActivity = activity;
            mAnchor = anchor;
        }

        public Builder addItems(List<ShareItem> items) {
            mItems.addAll(items);
            return this;
        }

        /**
         * {@link #TYPE_HORIZONTAL} flips the entries about their vertical axis; any other value
         * about their top edge.
         */
        public Builder setAnimType(int animType) {
            mAnimType = animType;
            return this;
        }

        public FlipShareView create() {
            FlipShareView view = new FlipShareView(this);
            view.show();
            return view;
        }
    }
}
