/*
 * Draws up to ten rounded rectangles over detected faces inside a preview area clipped by
 * updateFaceRectDrawingArea. updateFaceRect maps each face rectangle through the given matrix,
 * enlarges it by 10% and places one rectangle on it. The rectangles appear only after the face
 * count changes; with auto-hide on, a main-thread timer fades them out over 300 ms, 2000 ms after
 * the last change. When a screen reader and TalkBack are both active, the faces are also passed to
 * FaceAreaManager for spoken guidance. The rectangles are created once, and enableFaceRectView
 * attaches or detaches them as children.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.samsung.android.glview.GLRoundRectangle;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.FaceAreaManager;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;

public class FaceRectView extends GLViewGroup {
    private static final String TAG = "FaceRectView";

    private CameraContext mCameraContext;
    private GLRoundRectangle[] mFaceRect;
    private int mDetectedFaceCount;
    private int mOldDetectedFaceCount;
    private boolean mIsFaceRectVisible;
    private boolean mIsFaceRectAutoHideEnabled = true;

    /**
     * Main-looper handler that holds the view only weakly; a message for a collected view is
     * logged and dropped. Here it is used only to post and cancel the hide runnable.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<FaceRectView> mView;

        private MainHandler(final FaceRectView view) {
            super(Looper.getMainLooper());
            mView = new WeakReference<FaceRectView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            FaceRectView view = mView.get();
            if (null == view) {
                Log.e(TAG, "handleMessage : Reference is not valid, return.");
                return;
            }
        }
    }

    private MainHandler mHandler = new MainHandler(this);
    private static final long DELAY_TIME_TO_HIDE_FACE_RECT = 2000;
    /**
     * Hides only when the rectangles are still shown and auto-hide has not been turned off in the
     * meantime.
     */
    private final Runnable mHideFaceRectRunnable = () -> {
        if (mIsFaceRectVisible && mIsFaceRectAutoHideEnabled) {
            mIsFaceRectVisible = false;
            hideFaceRect(true);
        }
    };

    public FaceRectView(CameraContext cameraContext, float width, float height, int faceRectColor, float faceRectThickness, float faceRectRadius, final Rect previewLayoutRect) {
        super(cameraContext.getGLContext(), 0, 0, width, height);

        mCameraContext = cameraContext;

        // Fixed pool of ten rectangles, the most faces shown at once; each starts hidden at a
        // 60x60 size until setRect sizes it.
        mFaceRect = new GLRoundRectangle[10];
        for (int i = 0; i < 10; i++) {
            mFaceRect[i] = new GLRoundRectangle(mCameraContext.getGLContext(), 0, 0, 60, 60, faceRectColor, faceRectThickness, faceRectRadius);
            mFaceRect[i].setVisibility(4);
        }
        mDetectedFaceCount = 0;
        mOldDetectedFaceCount = 0;
        mIsFaceRectVisible = false;

        updateFaceRectDrawingArea(previewLayoutRect);
    }

    @Override
    public void clear() {
        // After clear the array is null, which hideFaceRect and resetFaceRect check for.
        if (mFaceRect != null) {
            for (int i = 0; i < 10; i++) {
                mFaceRect[i] = null;
            }
            mFaceRect = null;
        }
        super.clear();
    }

    public void enableFaceRectView(boolean enable) {
        Log.v(TAG, "enableFaceRectView : " + enable);
        if (enable) {
            for (int i = 0; i < 10; ++i) {
                addView(mFaceRect[i]);
            }
        } else {
            for (int i = 0; i < 10; ++i) {
                removeView(mFaceRect[i]);
            }
        }
    }

    public int getFaceCount() {
        return mDetectedFaceCount;
    }

    public void hideFaceRect(boolean hideAnimation) {
        if (mFaceRect == null || mFaceRect[0] == null) {
            return;
        }

        if (hideAnimation) {
            AlphaAnimation hideAnim = new AlphaAnimation(1f, 0f);
            // One animation is shared by all ten rectangles; when it ends they are hidden and
            // their translation reset, with null checks because clear may have run during the
            // fade.
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    for (int i = 0; i < 10; i++) {
                        if (mFaceRect != null && mFaceRect[i] != null) {
                            mFaceRect[i].setVisibility(4);
                            mFaceRect[i].resetTranslate();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            hideAnim.setDuration(300);

            for (int i = 0; i < 10; i++) {
                if (mFaceRect[i] != null) {
                    mFaceRect[i].setAnimation(hideAnim);
                    mFaceRect[i].startAnimation();
                }
            }
        } else {
            for (int i = 0; i < 10; i++) {
                if (mFaceRect[i] != null) {
                    mFaceRect[i].setVisibility(4);
                    mFaceRect[i].resetTranslate();
                }
            }
        }
    }

    public boolean isFaceCountChanged() {
        return mDetectedFaceCount != mOldDetectedFaceCount;
    }

    public boolean isFaceRectVisible() {
        return mIsFaceRectVisible;
    }

    public void resetFaceRect() {
        if (mFaceRect == null || mFaceRect[0] == null) {
            return;
        }
        hideFaceRect(false);
        // Zeroing both counts makes the next non-empty face list count as a change, so the
        // rectangles show again.
        mOldDetectedFaceCount = 0;
        mDetectedFaceCount = 0;
        mIsFaceRectVisible = false;
    }

    public void setFaceRectAutoHideEnabled(boolean enabled) {
        mIsFaceRectAutoHideEnabled = enabled;
    }

    public void setFaceRectColor(int color) {
        for (int i = 0; i < 10; i++) {
            mFaceRect[i].setColor(color);
        }
    }

    public void setFaceRectThickness(float faceRectThickness) {
        for (int i = 0; i < 10; i++) {
            mFaceRect[i].setThickness(faceRectThickness);
        }
    }

    public void updateFaceRect(@NonNull final Rect[] faces, Matrix matrix) {
        // More than ten faces are cut to ten, and the extra faces get no rectangle.
        mDetectedFaceCount = faces.length;
        if (mDetectedFaceCount > 10) {
            mDetectedFaceCount = 10;
        }

        // A change in count, e.g. from 2 to 3, makes the rectangles visible and restarts the 2000
        // ms hide timer, so they fade 2 s after the count last changed even while faces keep
        // moving.
        if (isFaceCountChanged()) {
            mIsFaceRectVisible = true;

            if (mIsFaceRectAutoHideEnabled) {
                startHideFaceRectTimer();
            }
        }

        if (mIsFaceRectVisible) {
            int i;
            for (i = 0; i < mDetectedFaceCount; i++) {
                RectF faceRectF = new RectF(faces[i]);
                matrix.mapRect(faceRectF);
                float faceRectZoomPercent = 1.1f;
                // Grows the mapped rectangle by 10% around its centre: a 100x80 rectangle gains 5
                // on each side and 4 above and below, giving 110x88.
                float widthOffset = (faceRectF.width() * faceRectZoomPercent - faceRectF.width()) / 2;
                float heightOffset = (faceRectF.height() * faceRectZoomPercent - faceRectF.height()) / 2;
                faceRectF.set(faceRectF.left - widthOffset, faceRectF.top - heightOffset, faceRectF.right + widthOffset, faceRectF.bottom + heightOffset);
                mFaceRect[i].setRect(faceRectF.left, faceRectF.top, faceRectF.width(), faceRectF.height());
                mFaceRect[i].setVisibility(0, false);
            }

            // Hides rectangles past the new count and stops at the first one already hidden, since
            // this method shows them from index 0 upward.
            for (i = mDetectedFaceCount; i < 10; i++) {
                if (mFaceRect[i].getVisibility() == 4) {
                    break;
                }
                mFaceRect[i].setVisibility(4, false);
                mFaceRect[i].resetTranslate();
            }

            // Runs before the old count is updated, so isFaceCountChanged inside it still sees
            // this call's change.
            handleFacePositionGuide(faces, matrix);
            // The old count advances only while the rectangles are visible, so once hidden they
            // stay hidden until the count differs from the last shown one.
            mOldDetectedFaceCount = mDetectedFaceCount;
        }
    }

    public void updateFaceRectDrawingArea(final Rect previewLayoutRect) {
        this.setClipRect(previewLayoutRect);
    }

    private void handleFacePositionGuide(@NonNull final Rect[] faces, Matrix matrix) {
        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext()) && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            int facePositionGuideIndex = FaceAreaManager.getFacePositionIndex(mCameraContext, faces, matrix, this.getFaceCount());

            // Speaks only on a count change with at least one face; the position guide runs only
            // for exactly one face and a camera facing value of 1.
            if (isFaceCountChanged() && getFaceCount() != 0) {
                FaceAreaManager.speakFaceInformation(mCameraContext, facePositionGuideIndex, this.getFaceCount());
            }

            if ((this.getFaceCount() == 1) && (mCameraContext.getCameraSettings().getCameraFacing() == 1)) {
                FaceAreaManager.handleFacePositionGuide(mCameraContext, faces[0], facePositionGuideIndex);
            }
        }
    }

    private void startHideFaceRectTimer() {
        Log.v(TAG, "startHideFaceRectTimer");
        // Removing first keeps a single pending hide, so each change restarts the full 2000 ms
        // delay.
        mHandler.removeCallbacks(mHideFaceRectRunnable);
        mHandler.postDelayed(mHideFaceRectRunnable, DELAY_TIME_TO_HIDE_FACE_RECT);
    }
}
