/*
 * Draws rounded outlines around up to ten detected faces over the camera preview and, when a
 * screen reader is on, speaks changes in face count or position. updateFaceRect is the entry
 * point: it maps each face through the given matrix into view coordinates, enlarges it by 10%,
 * copies it into a preallocated RectF pool, then shows or invalidates the view so onDraw can
 * stroke the current faces. The rects are switched on only when the face count differs from the
 * previous update, and a 2-second timer hides them again while auto-hide is enabled. An empty face
 * array resets the counts and hides the rects at once, without animation.
 */
package com.sec.android.app.camera.layer.previewoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.FaceAreaManager;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.util.ArrayList;

public class FaceRectView extends View {
    private static final String TAG = "FaceRectView";
    /**
     * Milliseconds after a face-count change before the posted runnable fades the rects out.
     */
    private static final long DELAY_TIME_TO_HIDE_FACE_RECT = 2000;
    /**
     * Size of the RectF pool and the cap on drawn faces; the spoken guide still receives
     * faces.length, the uncapped count.
     */
    private static final int FACE_MAX_COUNT = 10;
    private final Paint mPaint;

    private int mDetectedFaceCount;
    private int mOldDetectedFaceCount;
    private float mRadius;
    private int mOrientation;
    private boolean mIsFaceRectVisible; // true = Face Rect visible, false = Face Rect Invisible
    private boolean mIsFaceRectAutoHideEnabled = true; // true = Auto Hide, false = Not auto hide
    /**
     * -1 means no position has been announced since the last reset.
     */
    private int mFacePositionGuideIndex = -1;
    private final ArrayList<RectF> mFaceRectList = new ArrayList<RectF>(10);

    /**
     * Re-checks both flags because auto-hide may have been disabled, or the rects reset, after the
     * runnable was posted.
     */
    private final Runnable mHideFaceRectRunnable = () -> {
        if (mIsFaceRectVisible && mIsFaceRectAutoHideEnabled) {
            mIsFaceRectVisible = false;
            hideFaceRect(true);
        }
    };

    public FaceRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        init();
    }

    /**
     * Speaks on any count change, or for a single face whose position index differs from the last
     * one. For example, one face moving from index 2 to 3 is spoken, but two faces moving is not.
     * It must run before mOldDetectedFaceCount is updated, because isFaceCountChanged compares
     * against it.
     */
    private void handleFacePositionGuide(Rect[] faces, Matrix matrix) {
        if (!VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
            return;
        }

        int currentFacePositionGuideIndex = FaceAreaManager.getFacePositionIndex(getContext(), faces,
                getClipBounds(), matrix, mDetectedFaceCount, mOrientation);

        if (isFaceCountChanged() || (mDetectedFaceCount == 1 && mFacePositionGuideIndex != currentFacePositionGuideIndex)) {
            FaceAreaManager.speak(getContext(), faces.length, currentFacePositionGuideIndex);
        }

        mFacePositionGuideIndex = currentFacePositionGuideIndex;
    }

    private void init() {
        // Fills the pool so that updateFaceRect and onDraw can index any slot below
        // FACE_MAX_COUNT.
        for (int i = 0; i < FACE_MAX_COUNT; i++) {
            mFaceRectList.add(RectFFactory.create());
        }
        mDetectedFaceCount = 0;
        mOldDetectedFaceCount = 0;
        mIsFaceRectVisible = false;
        mRadius = getContext().getResources().getDimension(R.dimen.face_default_radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDimension(R.dimen.face_default_thickness));
        mPaint.setColor(getResources().getColor(R.color.face_color, null));
        mPaint.setAntiAlias(true);
        // Clears the no-draw flag so onDraw is called for this view.
        setWillNotDraw(false);
    }

    private void startHideFaceRectTimer() {
        Log.v(TAG, "startHideFaceRectTimer");
        // Removing the pending runnable first restarts the countdown instead of leaving two hides
        // queued.
        removeCallbacks(mHideFaceRectRunnable);
        postDelayed(mHideFaceRectRunnable, DELAY_TIME_TO_HIDE_FACE_RECT);
    }

    /**
     * The animated path fades alpha to 0 and only then goes INVISIBLE, restoring alpha to 1 so the
     * next setVisibility(VISIBLE) shows the rects at full opacity.
     */
    void hideFaceRect(boolean isAnimationNeeded) {
        if (isAnimationNeeded) {
            this.animate().alpha(0.0f).setDuration(getResources().getInteger(R.integer.animation_duration_face_rect_hide))
                    .withEndAction(() -> {
                        setVisibility(View.INVISIBLE);
                        setAlpha(1.0f);
                    });
        } else {
            setVisibility(View.INVISIBLE);
            setAlpha(1.0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsFaceRectVisible) {
            return;
        }
        // Only the first mDetectedFaceCount pool entries hold current faces; later entries keep
        // values from earlier frames.
        for (int i = 0; i < mDetectedFaceCount; i++) {
            RectF faceRect = mFaceRectList.get(i);
            canvas.drawRoundRect(faceRect, mRadius, mRadius, mPaint);
        }
    }

    /**
     * Hides without animation and zeroes both counts, so the next non-empty update counts as a
     * change and shows the rects again.
     */
    void resetFaceRect() {
        if (mIsFaceRectVisible) {
            mIsFaceRectVisible = false;
            hideFaceRect(false);
        }
        mOldDetectedFaceCount = 0;
        mDetectedFaceCount = 0;
        mFacePositionGuideIndex = -1;
    }

    void setFaceRectAutoHideEnabled(boolean enable) {
        Log.v(TAG, "setFaceRectAutoHideEnabled : enable=" + enable);
        mIsFaceRectAutoHideEnabled = enable;
    }

    void updateFaceRect(Rect[] faces, Matrix matrix) {
        // Clamped, so 12 detected faces draw 10 rects.
        mDetectedFaceCount = faces.length;
        if (mDetectedFaceCount > FACE_MAX_COUNT) {
            mDetectedFaceCount = FACE_MAX_COUNT;
        }

        // The guide runs before the reset so that a drop to zero faces is still announced.
        if (faces.length == 0) {
            handleFacePositionGuide(faces, matrix);
            mOldDetectedFaceCount = mDetectedFaceCount;
            resetFaceRect();
            return;
        }

        // With an unchanged count the visibility is left as it is, so steady faces stay hidden
        // after auto-hide until the count changes.
        if (isFaceCountChanged()) {
            mIsFaceRectVisible = true;
            if (mIsFaceRectAutoHideEnabled) {
                startHideFaceRectTimer();
            }
        }

        if (mIsFaceRectVisible) {
            for (int i = 0; i < mDetectedFaceCount; i++) {
                RectF faceRect = RectFFactory.create(faces[i]);
                matrix.mapRect(faceRect);
                final float faceRectSizeIncrementPercentage = 0.1f;
                // Each side grows by 5% of the size: a 200-pixel width gives (220 - 200) / 2 = 10,
                // so left moves by -10 and right by +10, for a final width of 220.
                final float widthIncrementSize = ((faceRect.width() * (1.0f + faceRectSizeIncrementPercentage)) - faceRect.width()) / 2;
                final float heightIncrementSize = ((faceRect.height() * (1.0f + faceRectSizeIncrementPercentage)) - faceRect.height()) / 2;

                faceRect.set(faceRect.left - widthIncrementSize,
                        faceRect.top - heightIncrementSize,
                        faceRect.right + widthIncrementSize,
                        faceRect.bottom + heightIncrementSize);

                mFaceRectList.get(i).set(faceRect);
            }

            // Changing the visibility to VISIBLE redraws the view by itself, so invalidate is
            // needed only when the view is already shown.
            if (getVisibility() == View.VISIBLE) {
                invalidate();
            } else {
                setVisibility(View.VISIBLE);
            }
        }
        handleFacePositionGuide(faces, matrix);
        mOldDetectedFaceCount = mDetectedFaceCount;
    }

    void clear() {
        // Only cancels a pending auto-hide; the rects and counts are left unchanged.
        removeCallbacks(mHideFaceRectRunnable);
    }

    int getFaceCount() {
        return mDetectedFaceCount;
    }

    boolean isFaceCountChanged() {
        return mDetectedFaceCount != mOldDetectedFaceCount;
    }

    boolean isFaceRectVisible() {
        return mIsFaceRectVisible;
    }

    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    void setFaceRectColor(final int color) {
        mPaint.setColor(color);
    }

    void updateFaceRectDrawingArea(Rect rect) {
        // The same clip bounds are passed to FaceAreaManager as the area for computing the face
        // position index.
        setClipBounds(rect);
    }
}
