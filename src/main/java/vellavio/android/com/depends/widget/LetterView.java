/*
 * Lays the letters out in equal-height cells filling the view's height, and maps a touch's y
 * position to a cell by the same division. While pressed, the touched cell is drawn highlighted
 * and bold, and the listener hears each time the finger enters a new cell. Lifting clears the
 * highlight and reports the cell under the finger; a cancel clears it without a report.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The A–Z index bar beside a list sorted by initial: the letters stacked top to bottom; touching
 * or sliding over one reports it.
 */
public class LetterView extends View {

    /**
     * All index letters, in bar order.
     */
    public static String[] mLetterArr = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * A letter touched: {@code isUp} is true when the finger is lifted on it, false while it is
     * down or sliding.
     */
    public interface OnTouchLetterListener {
        void onTouchLetter(boolean isUp, String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copied into its own list, so later changes to the list do not touch the public static array.
     */
    private List<String> mLetters = new ArrayList<>(Arrays.asList(mLetterArr));
    private OnTouchLetterListener mListener;
    /**
     * -1 means no cell is touched; otherwise the highlighted index into mLetters.
     */
    private int mTouchedIndex = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The letters to show, in order.
     */
    public void setLetterData(List<String> letters) {
        // Copied, so later changes to the caller's list do not reach the bar; the highlight is
        // reset because an old index may not fit the new letters.
        mLetters = new ArrayList<>(letters);
        mTouchedIndex = -1;
        invalidate();
    }

    public void setOnTouchLetterListener(OnTouchLetterListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        // Example: a 540 px bar with the 27 default letters gives 20 px cells.
        float cellHeight = (float) getHeight() / mLetters.size();
        float maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        // Text is 80% of a cell but at most 12sp: a 20 px cell gives 16 px unless 12sp is smaller,
        // so a tall bar does not enlarge the letters.
        mPaint.setTextSize(Math.min(maxTextSize, cellHeight * 0.8f));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mTouchedIndex ? Color.rgb(0xD8, 0x1E, 0x06) : Color.DKGRAY);
            mPaint.setFakeBoldText(i == mTouchedIndex);
            float centerY = cellHeight * i + cellHeight / 2;
            // Ascent is negative, so subtracting half of ascent plus descent puts the glyph's
            // vertical middle on the cell centre.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(mLetters.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Same division as the drawing: y 250 in a 540 px bar of the 27 default letters gives 250
        // / 540 * 27 = 12.5, cell 12, "M".
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        // Clamped because a finger moved above or below the view, or exactly at its bottom edge,
        // gives an index outside the list.
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of cell notifies, so sliding within one letter does not repeat the
                // callback.
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.onTouchLetter(false, mLetters.get(index));
                    }
                }
                // Consuming the down event keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                mTouchedIndex = -1;
                invalidate();
                if (mListener != null) {
                    mListener.onTouchLetter(true, mLetters.get(index));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mTouchedIndex = -1;
                invalidate();
                // A cancel only clears the highlight; the listener is not told.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
