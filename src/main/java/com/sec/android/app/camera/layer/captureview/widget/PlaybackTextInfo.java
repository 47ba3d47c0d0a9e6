/*
 * Holds one timing text string with its paint and measured bounds for drawing on a canvas.
 * updateText stores text only when it changes, then remeasures through onTextUpdated and
 * updateBounds; drawText places the text using those bounds.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.factory.RectFactory;

class PlaybackTextInfo {
    private final Paint mPaint = new Paint();
    private final Rect mBounds = RectFactory.create();
    private final int mTextAreaWidth;
    private String mText = "";

    public PlaybackTextInfo(@NonNull final Context context, int textAreaWidth) {
        mTextAreaWidth = textAreaWidth;

        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getColor(R.color.capture_view_list_video_play_control_text_color));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.capture_view_list_video_play_control_time_text_size));
        mPaint.setTypeface(TextUtil.getSecRegular());
    }

    public final void drawText(@NonNull final Canvas canvas, int originBounds) {
        // Subtracting mBounds.left and mBounds.top puts the measured box's left edge at
        // originBounds and its top at zero, centering widened text in the area.
        canvas.drawText(mText, originBounds - mBounds.left, -mBounds.top, mPaint);
    }

    public final int getAlpha() {
        return mPaint.getAlpha();
    }

    @NonNull
    public final Rect getBounds() {
        return mBounds;
    }

    public void onTextUpdated(@NonNull String newText) {
        updateBounds(newText);
    }

    public final void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    public final void updateBounds(@NonNull final String text) {
        mPaint.getTextBounds(text, 0, text.length(), mBounds);
        if (mTextAreaWidth > mBounds.width()) {
            // Example: area 100 and text width 60 give delta 20, widening bounds to 100; an odd
            // gap loses one pixel to integer division.
            int delta = (mTextAreaWidth - mBounds.width()) / 2;
            mBounds.set(mBounds.left - delta, mBounds.top, mBounds.right + delta, mBounds.bottom);
        }
    }

    public final boolean updateText(@NonNull final String newText) {
        // Equal text keeps the old bounds and returns false.
        if (!TextUtils.equals(mText, newText)) {
            mText = newText;
            onTextUpdated(newText);
            return true;
        }
        return false;
    }
}
