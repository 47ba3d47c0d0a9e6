/*
 * Gives a text view a fixed height chosen by its line count, read from styled attributes for one,
 * two or three lines. After the normal measure, onMeasure looks up the current line count and,
 * when a height is set for it, replaces the measured height while keeping the width.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.sec.android.app.camera.R;

public class LineSpecificHeightTextView extends TextView {
    /**
     * Maps a line count to a height in pixels; a count with no positive attribute has no entry.
     */
    public final SparseIntArray lineHeights = new SparseIntArray();
    public int lastLineCount = -1;

    public LineSpecificHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if(attrs == null) {
            return;
        }

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.LineSpecificHeightTextView);
            // Styleable index 0 fills the one-line entry, index 2 the two-line entry and index 1
            // the three-line entry; a value of -1 or 0 leaves the entry unset.
            final int line1 = a.getDimensionPixelSize(0, -1);
            final int line2 = a.getDimensionPixelSize(2, -1);
            final int line3 = a.getDimensionPixelSize(1, -1);
            if (line1 > 0) lineHeights.put(1, line1);
            if (line2 > 0) lineHeights.put(2, line2);
            if (line3 > 0) lineHeights.put(3, line3);
        } finally {
            if (a != null) a.recycle();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentLines = getLineCount();
        // The height is replaced only on a measure whose line count differs from the previous
        // measure's.
        if (currentLines == lastLineCount) {
            return;
        }
        lastLineCount = currentLines;

        int customH = lineHeights.get(currentLines, -1);
        if (customH > 0) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // EXACTLY keeps the parent's size, AT_MOST caps the custom height (120 against 100
            // gives 100), and UNSPECIFIED uses it as is. A positive getMaxHeight caps the result
            // further.
            int desiredHeight = customH;
            if (heightMode == MeasureSpec.EXACTLY) {
                desiredHeight = heightSize;
            } else if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(customH, heightSize);
            }

            int maxLines = getMaxHeight();
            if (maxLines > 0) {
                desiredHeight = Math.min(desiredHeight, maxLines);
            }
            setMeasuredDimension(getMeasuredWidth(), desiredHeight);
        }
    }
}
