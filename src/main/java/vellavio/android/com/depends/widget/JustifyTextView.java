/*
 * Replaces TextView's drawing with its own pass over the layout's lines. Each line is either drawn
 * as is at the left padding or spread character by character across the content width, using the
 * paint in the current text colour.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose lines run to both edges: the spare width of every full line is spread between
 * its characters. The last line of each paragraph keeps its natural spacing.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // No layout exists before the first measure, so the normal drawing is used until then.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // The text is drawn as plain characters, so styling spans in it are not drawn.
        String text = getText().toString();
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // Layout baselines are relative to the text area, so the top padding is added.
            float baseline = layout.getLineBaseline(i) + getTotalPaddingTop();
            String line = text.substring(start, end);
            // Checked before the newline is stripped, since the replace below would hide it.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            line = line.replace("\n", "");
            // A line of fewer than two characters has no gap to widen and would divide by zero in
            // drawJustified.
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, left, baseline, paint);
            } else {
                drawJustified(canvas, line, left, baseline, width, paint);
            }
        }
    }

    private void drawJustified(Canvas canvas, String line, float left, float baseline, float width, TextPaint paint) {
        // The spare width is split over the gaps between code points; width 300 with a 5-character
        // line measuring 260 gives (300 - 260) / 4 = 10 px per gap.
        float gap = (width - paint.measureText(line)) / (line.codePointCount(0, line.length()) - 1);
        float x = left;
        // Steps by code point, so a character made of a surrogate pair is drawn whole.
        for (int i = 0; i < line.length(); i += Character.charCount(line.codePointAt(i))) {
            String c = new String(Character.toChars(line.codePointAt(i)));
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
        }
    }
}
