package com.sec.android.app.camera.glwidget;

import android.util.Log;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
    private static final float GUIDE_TEXT_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_width);
    private static final float GUIDE_TEXT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_height);
    private static final float GUIDE_TEXT_POS_X = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_pos_x);
    private static float GUIDE_TEXT_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_height);
    private static final float[] GUIDE_TEXT_PORTRAIT_X = {TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle120_pos_x),
                                       TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle150_pos_x)};
    private static final float[] GUIDE_TEXT_PORTRAIT_Y = {TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle120_pos_y),
                                       TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_angle150_pos_y)};

    /**
     * These non-final statics are rewritten at runtime and shared by every instance, so the last
     * layout pass decides their values.
     */
    private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_height);
    private static final float LIVEPREVIEW_LANDSCAPE_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_x);
    private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_y);
    private static final float LIVEPREVIEW_PORTRAIT_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_width);
    private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
    private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);

    // A single frame of the live preview has a 16:9 aspect ratio
    private final static float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (16f / 9f);
    private final static float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private static float LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
    /**
     * A 16:9 frame fitted to the portrait width. For example, a width of 720 gives a height of
     * 405.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (16f / 9f);
    /**
     * This centres the frame vertically. For example, a portrait height of 1000 and a frame of 405
     * give (1000 - 405) / 2 = 297.5.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;

    private static float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private static final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;
    private static float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

    private static final float PREVIEW_TOP_MARGIN =  TwGLContext.getDimension(R.dimen.ultrawide_preview_top_margin);
    private static final float PREVIEW_LEFT_MARGIN =  TwGLContext.getDimension(R.dimen.ultrawide_preview_left_margin);
    private static final float PREVIEW_PORTRAIT_MARGIN =  TwGLContext.getDimension(R.dimen.ultrawide_preview_portrait_margin);
    private static final float PREVIEW_EASYMODE_PORTRAIT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_easymode_portrait_margin);

    public void refreshLivePreviewPosition() {
        // The method does nothing until all three views exist.
        if (mLivePreviewGroup == null || mBackgroundRectGroup == null || mCaptureFocusRect == null) return;

        Log.secD("TwGLUltraWideShotMenu", "refreshLivePreviewPosition enter");

        if (mIsStartCapture) {
            if (mCaptureFocusRect != null && mPlayHaptic) {
                // Corners go clockwise from the top left, in x, y pairs.
                float[] point = {mLeftTopX,
                        mLeftTopY,
                        mRightTopX,
                        mRightTopY,
                        mRightBottomX,
                        mRightBottomY,
                        mLeftBottomX,
                        mLeftBottomY};
                mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, point);
                mTrapezoidCaptureFocusRect.setVisibility(0);
            }
            hideWarningText();
            showGuideText(0);
        }

        float TOP_MARGIN = 0;
        float LEFT_MARGIN = 0;
        float PORT_MARGIN = 0;

        // Orientations 0 and 2 use the landscape layout, and 1 and 3 the portrait one. Any other
        // value leaves the layout unchanged.
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // The margins apply only before capture starts. During capture the preview sits at
                // its base position.
                if (!mIsStartCapture) {
                    TOP_MARGIN = PREVIEW_TOP_MARGIN;
                } else {
                    TOP_MARGIN = 0f;
                }
                if (!mIsStartCapture) {
                    LEFT_MARGIN = PREVIEW_LEFT_MARGIN;
                } else {
                    LEFT_MARGIN = 0f;
                }

                if (mCaptureCount == 1) {
                    for (int i=0; i<7; i++) {
                        // The shift uses LIVEPREVIEW_SINGLE_X before it is recomputed below, so
                        // the guide rects move by the gap between the thumbnail and the old
                        // centred frame. This loop needs mGuideRect to hold at least 7 entries.
                        mGuideRect[i].translateAbsolute(mPreviewThumbnailLeft - LIVEPREVIEW_SINGLE_X, 0);
                    }

                    // After the first frame, the strip narrows so the thumbnail sits centred with
                    // equal space on both sides. For example, a thumbnail left of 100 and width of
                    // 500 gives a width of 700.
                    LIVEPREVIEW_LANDSCAPE_WIDTH = mPreviewThumbnailLeft * 2 + mPreviewThumbnailWidth;
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
                } else if (mCaptureCount == 0) {
                    LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
                    LIVEPREVIEW_SINGLE_X = (LIVEPREVIEW_LANDSCAPE_WIDTH - LIVEPREVIEW_SINGLE_WIDTH) / 2;
                    FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
                }

                mLivePreviewGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mLivePreviewGroup.setLeftTop(0,
                        LIVEPREVIEW_LANDSCAPE_X + LEFT_MARGIN,
                        LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);

                mLivePreviewGroup.setOrientation(0);

                mBackgroundRectGroup.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mBackgroundRectGroup.translateAbsolute(LIVEPREVIEW_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);
                mBackgroundRect.setSize(LIVEPREVIEW_LANDSCAPE_WIDTH, LIVEPREVIEW_LANDSCAPE_HEIGHT);
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X + LEFT_MARGIN, LIVEPREVIEW_LANDSCAPE_Y + TOP_MARGIN);

                mGuideText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                // The guide text Y ignores TOP_MARGIN, so it does not follow the preview's
                // pre-capture offset.
                mGuideText.translateAbsolute(GUIDE_TEXT_POS_X, LIVEPREVIEW_LANDSCAPE_Y);

                mWarningText.setSize(GUIDE_TEXT_WIDTH, GUIDE_TEXT_HEIGHT);
                mWarningText.translateAbsolute(GUIDE_TEXT_POS_X, LIVEPREVIEW_LANDSCAPE_Y);
                break;
            case 1:
            case 3:
                if (!mIsStartCapture) {
                    if (isEasyMode()) {
                        PORT_MARGIN = PREVIEW_EASYMODE_PORTRAIT_MARGIN;
                    } else {
                        PORT_MARGIN = PREVIEW_PORTRAIT_MARGIN;
                    }
                } else {
                    PORT_MARGIN = 0f;
                }
                // This resets the portrait height for the capture angle first, so the
                // capture-count branch below starts from that value and not from an earlier
                // shrink.
                setPortraitModePosition();

                if (mCaptureCount == 1) {
                    // This margin has to be read before LIVEPREVIEW_PORTRAIT_HEIGHT is overwritten
                    // on the next line. It uses the angle-adjusted height that
                    // setPortraitModePosition just set.
                    mLivePreviewPortraitHeightMargin = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight);
                    LIVEPREVIEW_PORTRAIT_HEIGHT = mPreviewThumbnailTop * 2 + mPreviewThumbnailHeight;
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                } else if (mCaptureCount == 0) {
                    mLivePreviewPortraitHeightMargin = 0f;
                    LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
                    LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
                    FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;
                }

                mLivePreviewGroup.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_PORTRAIT_HEIGHT);
                mLivePreviewGroup.setLeftTop(0,
                        LIVEPREVIEW_PORTRAIT_X + PORT_MARGIN,
                        LIVEPREVIEW_PORTRAIT_Y);
                mLivePreviewGroup.setOrientation(0);

                // Portrait sizes are passed as (height, width), swapped compared with the live
                // preview group.
                mBackgroundRectGroup.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);

                if (mCaptureAngle == 120) {
                    // At 120 degrees the background moves by half the height margin, keeping it
                    // centred on the narrowed preview.
                    mBackgroundRectGroup.translateAbsolute(BACKGROUND_RECT_PORTRAIT_X[0] + PORT_MARGIN + mLivePreviewPortraitHeightMargin / 2,
                            BACKGROUND_RECT_PORTRAIT_Y[0] - mLivePreviewPortraitHeightMargin / 2);
                } else {
                    mBackgroundRectGroup.translateAbsolute(0f - BACKGROUND_RECT_PORTRAIT_X[1] + PORT_MARGIN,
                            BACKGROUND_RECT_PORTRAIT_Y[1]);
                }

                mBackgroundRect.setSize(LIVEPREVIEW_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                mCaptureFocusRect.setSize(LIVEPREVIEW_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X + PORT_MARGIN, FOCUS_RECT_PORTRAIT_Y);

                mGuideText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                if (mCaptureAngle == 120) {
                    mGuideText.translateAbsolute(0f - GUIDE_TEXT_PORTRAIT_X[0],GUIDE_TEXT_PORTRAIT_Y[0]);
                } else {
                    mGuideText.translateAbsolute(GUIDE_TEXT_PORTRAIT_X[1],GUIDE_TEXT_PORTRAIT_Y[1]);
                }

                mWarningText.setSize(GUIDE_TEXT_PORTRAIT_HEIGHT, LIVEPREVIEW_PORTRAIT_WIDTH);
                if (mCaptureAngle == 120) {
                    mWarningText.translateAbsolute(0f - GUIDE_TEXT_PORTRAIT_X[0],GUIDE_TEXT_PORTRAIT_Y[0]);
                } else {
                    mWarningText.translateAbsolute(GUIDE_TEXT_PORTRAIT_X[1],GUIDE_TEXT_PORTRAIT_Y[1]);
                }
                break;
        }
    }

    public void setPortraitModePosition() {
        float captureAngleOffset = 0;
        // Only 150 adds an offset, and any other angle uses the resource height as it is.
        if (mCaptureAngle == 150) {
            captureAngleOffset = CAPTURE_ANGLE_MARGIN;
        }

        LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide) + captureAngleOffset;
        LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2;
        FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

        // The guide text loses the same offset that the preview height gains, so the two together
        // keep the resource total.
        GUIDE_TEXT_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_guide_text_portrait_height) - captureAngleOffset;
    }

    public void showPreviewGroup() {
        // A null context also passes this check, so the layout still runs without one.
        if (mActivityContext == null || mActivityContext.getCameraSettings().getShootingMode() == 52) {
            Log.secD("TwGLUltraWideShotMenu", "showPreviewGroup");

            // The preview is not shown while a menu is open.
            if (isMenuOpened()) {
                Log.secE("TwGLUltraWideShotMenu", "showPreviewGroup, isMenuOpened");
                return;
            }

            refreshLivePreviewPosition();

            if (mLivePreviewGroup != null) {
                mLivePreviewGroup.setVisibility(0);
            }
            if (mBackgroundRectGroup != null) {
                mBackgroundRectGroup.setVisibility(0);
            }
        }
    }

    @Override
    public void onShow() {
        // The crop area and preview are shown only when request 102 is not queued, capture has no
        // frames yet, and encoding is not running.
        if (!mActivityContext.getEngine().getRequestQueue().searchRequest(102)
                && (!mIsStartCapture || mCaptureCount <= 0)
                && !mEncodingProgress) {
            mActivityContext.showCropArea(mCurrentOrientation);
            showPreviewGroup();
        }
    }

    @Override
    public void onHide() {
        if (mActivityContext.getEngine().getRequestQueue().searchRequest(102)) {
            mActivityContext.hideCropArea();
        }
        clearUltraWideRect();
        stopUltraWideShotSound();
        setPreviewThumbnailSizeToDefault();
    }

    public void setDelayedSkipCapture() {
        Log.secD("TwGLUltraWideShotMenu", "setDelayedSkipCapture");
        if (mUltraWideShotMsgHandler != null) {
            setSkipCapture(true);
            // Removing the pending message first keeps only one in the queue, so each call
            // restarts the 2000 ms delay.
            mUltraWideShotMsgHandler.removeMessages(7);
            mUltraWideShotMsgHandler.sendEmptyMessageDelayed(7, 2000);
        }
    }

    public void setCaptureError(boolean error) {
        mCaptureError = error;
    }

    public boolean getCaptureError() {
        return mCaptureError;
    }

    public void setSkipCapture(boolean isSkip) {
        mSkipCapture = isSkip;
    }

    public boolean getSkipCapture() {
        return mSkipCapture;
    }

    /**
     * The focus step always restarts at 0. Touch handling is cleared only when capture starts.
     */
    public void setStartCapture(boolean isStart) {
        mIsStartCapture = isStart;
        if (mIsStartCapture) {
            setTouchHandled(false);
        }
        mNextCaptureFocusStep = 0;
    }

    public void setSkipCheckWarning(boolean isSkip) {
        mSkipCheckWarning = isSkip;
    }

    public boolean getSkipCheckWarning() {
        return mSkipCheckWarning;
    }

    public void reset() {
        Log.secD("TwGLUltraWideShotMenu", "reset");
        if (mActivityContext != null) {
            mActivityContext.getEngine().resetUltraWideShotCapturing();
            mActivityContext.setOnWideSelfieCapturedMaxFrames(false);
        }
        mIsUltraWideShotCapturing = false;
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
        mEncodingProgress = false;
        mMovingDetection = false;
        // mCaptureCount is written under the same lock as the synchronized progress methods.
        synchronized (this) {
            mCaptureCount = 0;
        }

        setTouchHandled(true);
        clearUltraWideRect();
        stopCancelTimer();
        stopUltraWideShotSound();

        if (mUltraWideShotMsgHandler != null) {
            mUltraWideShotMsgHandler.removeMessages(6);
        }

        stopLivePreviewHaptic();
        if (mActivityContext != null) {
            mActivityContext.showBaseMenu();
        }

        mGuideState = 3;
        hideStopButton();
        setPreviewThumbnailSizeToDefault();
        resetTrapezoid();
    }

    public void showStopButton() {
        Log.secI("TwGLUltraWideShotMenu", "showStopButton");
        mCaptureStopButton.setVisibility(0);
    }

    public void hideStopButton() {
        Log.secI("TwGLUltraWideShotMenu", "hideStopButton");
        mCaptureStopButton.setVisibility(4);
    }

    public void startCancelTimer() {
        // Only one cancel message is ever pending, firing 20000 ms (20 s) after the latest start.
        if (mUltraWideShotMsgHandler.hasMessages(1)) {
            mUltraWideShotMsgHandler.removeMessages(1);
        }
        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(1, 20000L);
    }

    public void restartCancelTimer() {
        Log.secI("TwGLUltraWideShotMenu", "call restartCancelTimer...");
        stopCancelTimer();
        startCancelTimer();
    }

    public void stopCancelTimer() {
        Log.secI("TwGLUltraWideShotMenu", "stopCancelTimer...");
        if (mUltraWideShotMsgHandler != null) {
            if (mUltraWideShotMsgHandler.hasMessages(1)) {
                mUltraWideShotMsgHandler.removeMessages(1);
            }
        }
    }

    /**
     * Landscape always reports 120, whatever mCaptureAngle holds.
     */
    public int getCaptureAngle() {
        if (mCurrentOrientation == 0 ||
                mCurrentOrientation == 2) {
            return 120;
        }

        return mCaptureAngle;
    }

    /**
     * Each counted frame marks capturing as active and clears touch handling.
     */
    public synchronized void setCaptureProgressIncreased() {
        Log.secI("TwGLUltraWideShotMenu", "setCaptureProgressIncreased mCaptureCount: " + mCaptureCount);
        mIsUltraWideShotCapturing = true;
        ++mCaptureCount;
        setTouchHandled(false);
    }


    public synchronized int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    public synchronized void setPostCaptureProgress(int progress) {
        Log.secI("TwGLUltraWideShotMenu", "setPostCaptureProgress :" + progress);
        mPostProgress = progress;
        // The stop button is hidden once post-capture progress arrives.
        if (mCaptureStopButton.getVisibility() == 0) {
            hideStopButton();
        }
    }
}
