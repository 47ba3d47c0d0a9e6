package com.sec.android.app.camera.shootingmode;
import android.util.Log;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.Util;

public class WideSelfieLite implements ShootingMode, SemCamera.WideSelfieEventListener, GLView.OrientationChangeListener, CameraContext.HRMShutterListener, Engine.DBUpdateListener {

    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);

    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);

    // single preview frames use a 4:3 aspect ratio
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (4.0f / 3.0f);
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    /**
     * Portrait frame height is width times 3/4, so a width of 400 gives 300.
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (4.0f / 3.0f);

    private final float PREVIEW_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_top_margin_normal);
    private final float PREVIEW_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_portrait_margin_normal);
    private final float PREVIEW_PORTRAIT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_portrait_right_margin_normal);

    private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
    /**
     * Centres the 4:3 single frame inside the portrait preview. For example, height 500 and single
     * height 300 give 100. It is not final because setPortraitModePosition() recomputes it.
     */
    private float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2f;

    private float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

    private int mCaptureCount = 0;
    private boolean mIsCapturePreparing = false;

    private int mCurrentOrientation = 0;
    private boolean mIsStartCapture = false;    // true once capturing of the images has started
    private boolean mSkipCapture = false;
    private boolean mSkipCheckWarning = false;
    private boolean mIsWideSelfieCaptureStarted = false;
    private boolean misWideSelfieCapturing = false;
    private boolean misWideSelfieStopping = false;
    private boolean mPlayHaptic = false;
    private float mPreviewThumbnailWidth = 0;
    private float mPreviewThumbnailHeight = 0;
    private float mPreviewThumbnailLeft = 0;
    private float mPreviewThumbnailTop = 0;
    private float mPrevThumbnailWidth = 0;
    private float mPrevThumbnailHeight = 0;
    private float mPrevThumbnailScaleFactor = 0;


    private float mFocusRectCenterX = 0;
    private float mFocusRectCenterY = 0;
    private float mFocusRectLeft = 0;
    private float mFocusRectTop = 0;
    private float mPrevFocusRectCenterX = 0;
    private float mPrevFocusRectCenterY = 0;


    private float mLeftTopX = 0;
    private float mLeftTopY = 0;
    private float mRightTopX = 0;
    private float mRightTopY = 0;
    private float mRightBottomX = 0;
    private float mRightBottomY = 0;
    private float mLeftBottomX = 0;
    private float mLeftBottomY = 0;
    private float mWidth = 0;
    private float mHeight = 0;

    private GLNinePatch mCropLandscapeUpArea = null;
    private GLNinePatch mCropLandscapeDownArea = null;
    private GLNinePatch mCropPortraitUpArea = null;
    private GLNinePatch mCropPortraitDownArea = null;
    private GLButton mCaptureStopButton = null;
    private boolean mChanged = false;
    private int mGuideState = 3;

    private int mPostProgress = 0;

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private CameraSettings mCameraSettings = null;

    private int mNextCaptureFocusStep = 0;
    private int mDetectedDirection = 0;
    private int mCurrentDirection = 0;

    private float mLivePreviewRealThumbnailHeight = 0;
    private boolean mMovingDetection = false;

    /**
     * Returns the capture state to its starting values and tears down the timer, sound, stop
     * button, thumbnail size and trapezoid. The orientation and the cached real thumbnail height
     * are kept.
     */
    private void reset() {
        SemLog.secD("WideSelfieLite", "reset");
        mIsWideSelfieCaptureStarted = false;
        misWideSelfieCapturing = false;
        mIsStartCapture = false;
        mSkipCapture = false;
        mSkipCheckWarning = false;
        mChanged = false;
        mPostProgress = 0;
        mDetectedDirection = 0;
        mCurrentDirection = 0;
        mNextCaptureFocusStep = 0;

        mPrevThumbnailWidth = 0;
        mPrevThumbnailHeight = 0;
        misWideSelfieStopping = false;

        mMovingDetection = false;
        mIsCapturePreparing = false;

        mPrevFocusRectCenterX = 0;
        mPrevFocusRectCenterY = 0;

        mFocusRectCenterX = 0;
        mFocusRectCenterY = 0;

        // Shares this object's monitor with the synchronized setPostCaptureProgress(), so the
        // count and the progress are never changed at the same time.
        synchronized (this) {
            mCaptureCount = 0;
        }

        clearWideSelfieRect();
        stopCancelTimer();
        stopWideSelfieSound();
        if (mCameraContext != null) {
            mBaseMenuController.endShutterProgressWheel();
            mBaseMenuController.enableView(192);
            mBaseMenuController.showView(-1);
        }

        // 3 is the same guide state that the field starts with.
        mGuideState = 3;

        hideStopButton();
        setPreviewThumbnailSizeToDefault();
        resetTrapezoid();
    }

    /**
     * Zeroed corners mean no trapezoid is set.
     */
    private void resetTrapezoid() {
        mLeftTopX = 0;
        mLeftTopY = 0;
        mRightTopX = 0;
        mRightTopY = 0;
        mRightBottomX = 0;
        mRightBottomY = 0;
        mLeftBottomX = 0;
        mLeftBottomY = 0;
    }

    /**
     * Stopping before starting ensures at most one cancel timer is running.
     */
    private void restartCancelTimer() {
        SemLog.secI("WideSelfieLite", "call restartCancelTimer...");
        stopCancelTimer();
        startCancelTimer();
    }

    private void setDelayedSkipCapture() {
        SemLog.secD("WideSelfieLite", "setDelayedSkipCapture");
        if (mWideSelfieMsgHandler != null) {
            mSkipCapture = true;
            // Dropping any pending message 5 first leaves only one in the queue. Repeated calls
            // push the 2000 ms delay back instead of stacking messages.
            mWideSelfieMsgHandler.removeMessages(5);
            mWideSelfieMsgHandler.sendEmptyMessageDelayed(5, 2000L);
        }
    }

    private void setFocusRectLeftTop(float focusX, float focusY) {

        // The old centre is saved before it is overwritten, so the previous and current focus
        // positions are both available.
        mPrevFocusRectCenterX = mFocusRectCenterX;
        mPrevFocusRectCenterY = mFocusRectCenterY;

        // Scaling by mPrevThumbnailScaleFactor converts engine coordinates to view coordinates.
        // While the factor is still 0, every centre comes out as 0.
        mFocusRectCenterX = focusX * mPrevThumbnailScaleFactor;
        mFocusRectCenterY = focusY * mPrevThumbnailScaleFactor;

        float topMargin = 0;
        float portraitMargin = 0;
        float portraitRightMargin = 0;

        // Orientations 0 and 2 are landscape, and 1 and 3 are portrait. Any other value leaves the
        // focus rect's left and top unchanged.
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // The preview margins apply only before capture starts. Once mIsStartCapture is
                // true, the focus rect sits directly on the preview origin.
                if (!mIsStartCapture) {
                    topMargin = PREVIEW_TOP_MARGIN;
                }
                mFocusRectLeft = FOCUS_RECT_LANDSCAPE_X + mFocusRectCenterX;
                mFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mFocusRectCenterY + topMargin;
                break;
            case 1:
            case 3:

                if (!mIsStartCapture) {
                    portraitMargin = PREVIEW_PORTRAIT_MARGIN;
                }

                if (!mIsStartCapture) {
                    portraitRightMargin = PREVIEW_PORTRAIT_RIGHT_MARGIN;
                }

                mFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mFocusRectCenterX + portraitMargin;
                mFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + mFocusRectCenterY + portraitRightMargin;
                break;
        }
    }


    private void setGestureControl(boolean enable) {
        // Gesture control turns on only when requested and the setting equals 1. Every other case
        // forces mode 0.
        if (enable && mCameraSettings.getGestureControlMode() == 1) {
            mEngine.setGestureControlMode(1);
        } else {
            mEngine.setGestureControlMode(0);
        }
    }

    private void setHRMSensor(boolean enable) {
        // The HRM shutter listener is registered only when requested and the setting equals 1.
        // Otherwise it is unregistered.
        if (enable && mCameraSettings.getHRMShutter() == 1) {
            mCameraContext.registerHRMShutterListener(this);
        } else {
            mCameraContext.unregisterHRMShutterListener();
        }
    }

    private void setHapticEnabled(boolean enable) {
        mPlayHaptic = enable;
    }

    private void setPortraitModePosition() {
        // Order matters: the portrait height is reloaded first, then the centred single-frame Y,
        // then the focus Y, because each value is built from the one before.
        LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);
        LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2f;
        FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
    }

    private synchronized void setPostCaptureProgress(int progress) {

        SemLog.secI("WideSelfieLite", "setPostCaptureProgress :" + progress);

        mPostProgress = progress;

        // The stop button is hidden once post-capture progress arrives, but only if it is
        // currently shown (visibility 0).
        if (mCaptureStopButton.getVisibility() == 0) {
            hideStopButton();
        }
    }

    private void setPreviewThumbnailLeftTop(float posX, float posY, float prevWidth, float prevHeight) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // In landscape the thumbnail grows sideways, so only its left moves with posX, and
                // its top stays 0.
                mPreviewThumbnailLeft = mPrevThumbnailScaleFactor * posX;
                mPreviewThumbnailTop = 0;
                break;
            case 1:
            case 3:
                // The real thumbnail height is worked out only while it is still 0 and then kept.
                // reset() does not clear it, so it survives between captures.
                if (Util.floatEquals(mLivePreviewRealThumbnailHeight, 0f)) {
                    mLivePreviewRealThumbnailHeight = calcLivePreviewSize(posX, posY, prevWidth, prevHeight);
                }

                // The thumbnail's bottom edge stays where the live preview ends, so a growing
                // capture extends upward. For example, real height 600, scale 0.5 and prevHeight
                // 400 give a top of 400.
                mPreviewThumbnailTop = mLivePreviewRealThumbnailHeight - (mPrevThumbnailScaleFactor * prevHeight);
                break;
        }
    }

    private void setPreviewThumbnailSize(int width, int height) {
        // The thumbnail is sized in view units using the same scale factor as the focus rect and
        // the trapezoid.
        mPreviewThumbnailWidth = width * mPrevThumbnailScaleFactor;
        mPreviewThumbnailHeight = height * mPrevThumbnailScaleFactor;
    }

    private void setPreviewThumbnailSizeToDefault() {
        // The default thumbnail is one 4:3 single frame.
        mPreviewThumbnailWidth = LIVEPREVIEW_SINGLE_WIDTH;
        mPreviewThumbnailHeight = LIVEPREVIEW_SINGLE_HEIGHT;
    }

    private void setStartCapture(boolean isStart) {
        SemLog.secD("WideSelfieLite", "setStartCapture()");
        mIsStartCapture = isStart;
        // Preparing is flagged even when isStart is false. Only a real start resets the focus step
        // to 0.
        mIsCapturePreparing = true;
        if (mIsStartCapture) {
            mNextCaptureFocusStep = 0;
        }
    }


    private void setTrapezoidPosition(float LeftTop_x, float LeftTop_y, float RightTop_x, float RightTop_y, float RightBottom_x, float RightBottom_y, float LeftBottom_x, float LeftBottom_y) {
        float focusOffset = 0;

        switch (mCurrentOrientation) {
            case 0:
            case 2:

                SemLog.secD("WideSelfieLite", "mFocusRectCenterX : " + mFocusRectCenterX + ", mFocusRectCenterY : " + mFocusRectCenterY);

                // Half a single frame width moves the X origin from the frame's left edge to its
                // centre.
                focusOffset = LIVEPREVIEW_SINGLE_WIDTH / 2f;

                // trapezoid corners are relative to the center of the single preview frame
                float focusCenterOffsetWidth = FOCUS_RECT_LANDSCAPE_X + focusOffset;
                float focusCenterOffsetHeight = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_SINGLE_HEIGHT / 2f;

                mLeftTopX = LeftTop_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mLeftTopY = LeftTop_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                mRightTopX = RightTop_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mRightTopY = RightTop_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                mRightBottomX = RightBottom_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mRightBottomY = RightBottom_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                mLeftBottomX = LeftBottom_x * mPrevThumbnailScaleFactor + focusCenterOffsetWidth;
                mLeftBottomY = LeftBottom_y * mPrevThumbnailScaleFactor + focusCenterOffsetHeight;

                // mWidth takes the longer of the top and bottom edges, and mHeight the longer of
                // the left and right edges. For example, a top edge of 100 and a bottom edge of
                // 120 give a width of 120.
                mWidth = (Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX)) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = (Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY)) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);

                break;
            case 1:
            case 3:

                float portraitLeftTopX = LIVEPREVIEW_PORTRAIT_X;
                float portraitLeftTopY = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

                float portraitCenterOffsetWidth = portraitLeftTopX + LIVEPREVIEW_SINGLE_WIDTH / 2f;
                float portraitCenterOffsetHeight = portraitLeftTopY + LIVEPREVIEW_SINGLE_HEIGHT / 2f;

                mLeftTopX = LeftTop_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mLeftTopY = LeftTop_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mRightTopX = RightTop_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mRightTopY = RightTop_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mRightBottomX = RightBottom_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mRightBottomY = RightBottom_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mLeftBottomX = LeftBottom_x * mPrevThumbnailScaleFactor + portraitCenterOffsetWidth;
                mLeftBottomY = LeftBottom_y * mPrevThumbnailScaleFactor + portraitCenterOffsetHeight;

                mWidth = (Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX)) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = (Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY)) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);

                break;
        }
    }


    private void showCropArea(int orientation) {
        Log.v("WideSelfieLite", "showCropArea");

        // All four crop areas must exist. If any one is null, nothing is shown or hidden.
        if (mCropLandscapeDownArea == null || mCropLandscapeUpArea == null ||
                mCropPortraitDownArea == null || mCropPortraitUpArea == null) {
            Log.v("WideSelfieLite", "return, because some cropArea is null");
            return;
        }

        // Visibility 0 shows an area and 4 hides it. Only the pair for the current orientation is
        // shown, and any other orientation value leaves all four untouched.
        switch (orientation) {
            case 0:
            case 2:
                mCropLandscapeUpArea.setVisibility(0);
                mCropLandscapeDownArea.setVisibility(0);

                mCropPortraitUpArea.setVisibility(4);
                mCropPortraitDownArea.setVisibility(4);
                break;
            case 1:
            case 3:
                mCropLandscapeUpArea.setVisibility(4);
                mCropLandscapeDownArea.setVisibility(4);

                mCropPortraitUpArea.setVisibility(0);
                mCropPortraitDownArea.setVisibility(0);
                break;
            default:
                break;
        }
    }

}
