package com.sec.android.app.camera.glwidget;
import android.util.Log;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

/**
 * Ultra-wide shot menu: live preview layout, the focus and background rectangles,
 * the trapezoid position, and key and click handling during capture.
 */
public class TwGLUltraWideShotMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {

    /**
     * These values are read once at class initialization, in textual order, so each derived value
     * uses what its inputs held at that moment.
     */
    private static float LIVEPREVIEW_LANDSCAPE_WIDTH = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_width);
    private static final float LIVEPREVIEW_LANDSCAPE_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_landscape_y);

    private static float LIVEPREVIEW_PORTRAIT_HEIGHT = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_height_wide);
    private static final float LIVEPREVIEW_PORTRAIT_X = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_x);
    private static final float LIVEPREVIEW_PORTRAIT_Y = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_portrait_y);

    private static final float LIVEPREVIEW_RECT_THICKNESS = TwGLContext.getDimension(R.dimen.ultrawide_livepreview_rect_thickness);

    // 16:9 single frame
    private static final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * 1.7777778f;
    private static final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;

    private static final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;

    /**
     * The portrait frame keeps 16:9 across the full width, so 900 wide gives 506.25 high.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (16.0f / 9.0f);
    /**
     * Centers that frame vertically. Height 1600 and frame 506.25 give 546.875.
     */
    private static float LIVEPREVIEW_SINGLE_PORTRAIT_Y = (LIVEPREVIEW_PORTRAIT_HEIGHT - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT) / 2.0f;

    private static float FOCUS_RECT_LANDSCAPE_X = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_SINGLE_X;
    private static final float FOCUS_RECT_LANDSCAPE_Y = LIVEPREVIEW_LANDSCAPE_Y;
    private static final float FOCUS_RECT_PORTRAIT_X = LIVEPREVIEW_PORTRAIT_X;
    /**
     * The portrait focus rect top is the preview top plus the centering offset of the 16:9 frame.
     */
    private static float FOCUS_RECT_PORTRAIT_Y = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y;

    private static final float PREVIEW_TOP_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_top_margin);
    private static final float PREVIEW_LEFT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_left_margin);
    private static final float PREVIEW_PORTRAIT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_portrait_margin);
    private static final float PREVIEW_EASYMODE_PORTRAIT_MARGIN = TwGLContext.getDimension(R.dimen.ultrawide_preview_easymode_portrait_margin);

    private boolean mIsStartCapture = false;

    /**
     * Stays 0 until assigned, which collapses every scaled coordinate onto its start position.
     */
    private float mPrevThumbnailScaleFactor = 0.0f;

    private float mPrevFocusRectCenterX = 0.0f;
    private float mPrevFocusRectCenterY = 0.0f;

    private float mLeftTopX = 0.0f;
    private boolean mIsUltraWideShotCapturing;

    private TwGLImage mWarningBox = null;
    private boolean mChanged = false;
    public interface OnUltraWideShotCaptureCancelListener {
        public void onUltraWideShotCaptureCancelled();
    }
    private OnUltraWideShotCaptureCancelListener mListener;
    private TwGLViewGroup mLivePreviewGroup = null;
    private TwGLBitmapTexture mLivePreview = null;
    private TwGLNinePatch mBackgroundRect = null;
    private TwGLNinePatch mCaptureFocusRect = null;
    /**
     * 0 means no direction has been detected yet. It is set once, from the first nonzero
     * direction.
     */
    private int mDetectedDirection = 0;

    private TwGLButton mCaptureStopButton;

    private int mCurrentDirection = 0;

    private float mPreviewThumbnailWidth;
    private float mPreviewThumbnailHeight;
    private float mPreviewThumbnailLeft;
    private float mPreviewThumbnailTop;

    private float mPrevThumbnailWidth;

    private float mPrevThumbnailHeight;
    private int mCurrentOrientation;

    /**
     * Above zero while stitching. Back and camera keys are swallowed then.
     */
    private int mPostProgress;

    private float mFocusRectLeft;
    private float mFocusRectTop;

    private float mFocusRectCenterX;
    private float mFocusRectCenterY;

    @Override
    public boolean onClick(TwGLView view) {
        if (view == mCaptureStopButton) {
            // The stop request is skipped while the recorder is still starting, but the button is
            // hidden and the click consumed either way.
            if (mActivityContext != null && mActivityContext.getEngine() != null) {
                if (!mActivityContext.getEngine().isRecorderStarting()) {
                    // Set before the stop call, so whatever the stop triggers already sees the
                    // error flag.
                    setCaptureError(true);
                    mActivityContext.getEngine().doStopUltraWideShotSync();
                }
            }
            hideStopButton();
            return true;
        }

        return false;
    }

    public void setOnUltraWideShotCaptureCancelledListener(OnUltraWideShotCaptureCancelListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hanlded = false;
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // swallow the key while stitching is in progress
            if (mPostProgress > 0 ) {
                Log.secI("TwGLUltraWideShotMenu", "onKeyDown - it is stitching [" + mPostProgress + "]");
                hanlded = true;
            }
        }
        return hanlded;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // The checks run in order: preview not started, capturing, low light. Each one
            // consumes the key and skips the timer. A null engine skips the first two and falls
            // through to the low light check.
            if (keyCode == KeyEvent.KEYCODE_CAMERA && mActivityContext != null) {
                if (mActivityContext.getEngine()!=null && !mActivityContext.getEngine().isPreviewStarted()) {
                    Log.secE("TwGLUltraWideShotMenu", "onKeyUp - Preview is not started yet");
                    return true;
                } else if (mActivityContext.getEngine()!=null && mActivityContext.getEngine().isUltraWideShotCapturing()) {
                    onBack();
                    showPreviewGroup();
                    return true;
                } else if (mActivityContext.IsWideSelfieLowLightDetected()) {
                    mActivityContext.showUltraWideShotToastPopup(39);
                    return true;
                }

                // delay depends on the selected timer setting
                switch (mActivityContext.getCameraSettings().getTimer()) {
                    case 1:
                        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(6, 3000L);
                        break;
                    case 2:
                        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(6, 6000L);
                        break;
                    case 3:
                        mUltraWideShotMsgHandler.sendEmptyMessageDelayed(6, 11000L);
                        break;
                    default:
                        break;
                }
            }

            // While stitching, both keys are consumed. Otherwise the key is not consumed, even
            // after focus moves to the stop button.
            if (mPostProgress > 0) {
                return true;
            } else if (mActivityContext != null && mActivityContext.getGLContext() != null && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                mCaptureStopButton.requestFocus();
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        Log.secI("TwGLUltraWideShotMenu", "onPause - capture count : " + getCaptureProgressIncreased());
        // The cancel notification is sent only if at least one capture step advanced. Reset runs
        // regardless.
        if (getCaptureProgressIncreased() > 0) {
            mActivityContext.onUltraWideShotCaptureCancelled();
        }
        reset();
    }

    @Override
    public void onStop() {
        Log.secI("TwGLUltraWideShotMenu", "onStop");
        stopCancelTimer();
        hideStopButton();
        // The live preview is detached and cleared, but the field keeps its reference.
        if (mLivePreview != null) {
            mLivePreviewGroup.removeView(mLivePreview);
            mLivePreview.clear();
        }
    }

    public boolean isEasyMode() {
        return mActivityContext != null ? mActivityContext.getCameraSettings().isEasyMode() : false;
    }

    public boolean isUltraWideShotCapturing() {
        return mIsUltraWideShotCapturing;
    }

    public void onUltraWideDirectionChanged(int direction) {
        Log.d("TwGLUltraWideShotMenu", "onUltraWideDirectionChanged: " + direction);
        mCurrentDirection = direction;

        if (mLivePreview != null) {
            // Latches once a direction different from the detected one arrives. Nothing here
            // clears it.
            if (!mChanged && mDetectedDirection != 0 && mDetectedDirection != direction) {
                mChanged = true;
            }

            if (direction != 0) {
                // Only the first nonzero direction sizes the warning box and focus rect. Later
                // changes update mCurrentDirection and mChanged but not the layout. Direction 0
                // never counts as detected.
                if (mDetectedDirection == 0) {

                    float width = 0.0f, height = 0.0f;

                    // An orientation outside 0..3 leaves both sizes at 0, so the boxes below
                    // collapse.
                    switch (mCurrentOrientation) {
                        case 0:
                        case 2:
                            width = LIVEPREVIEW_SINGLE_WIDTH;
                            height = LIVEPREVIEW_SINGLE_HEIGHT;
                            break;
                        case 1:
                        case 3:
                            width = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                            height = LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT;
                            break;
                        default:
                            break;
                    }

                    if (mDetectedDirection != direction) {
                        mDetectedDirection = direction;
                        showGuideArrow(mDetectedDirection);

                        // in orientations 0 and 3 the guide text is mirrored
                        if (mCurrentOrientation == 0
                                || mCurrentOrientation == 3) {
                            // Directions other than 1 and 2 show the arrow but leave the guide
                            // text as it is.
                            if (mDetectedDirection == 2) {
                                hideWarningText();
                                showGuideText(1);
                            } else if (mDetectedDirection == 1) {
                                hideWarningText();
                                showGuideText(2);
                            }
                        } else {
                            if (mDetectedDirection == 2) {
                                hideWarningText();
                                showGuideText(2);
                            } else if (mDetectedDirection == 1) {
                                hideWarningText();
                                showGuideText(1);
                            }
                        }
                    }

                    mWarningBox.setSize(width, height); // warning box guide
                    mCaptureFocusRect.setSize(width, height);

                    Log.secI("TwGLUltraWideShotMenu", "onUltraWideDirectionChanged: mDetectedDirection: " + mDetectedDirection);
                }
            }
        }
    }

    public void refreshBackgroundRect() {
        // Acts only when the thumbnail did not grow along the sweep axis, meaning the previous
        // size is at least the current one. Otherwise the rect keeps its last geometry.
        // Orientations outside 0..3 change nothing.
        if (mCurrentOrientation == 0) {
            if (mPrevThumbnailWidth >= mPreviewThumbnailWidth) {
                if (mDetectedDirection == 1) {
                    mBackgroundRect.setWidth(mLivePreview.getRight() - mLivePreviewGroup.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
                } else if (mDetectedDirection == 2) {
                    // Offset plus width equals LIVEPREVIEW_LANDSCAPE_WIDTH, so the far edge stays
                    // fixed while the near edge follows the live preview.
                    float movedAmount = mLivePreview.getCurrentLeft() - mLivePreviewGroup.getCurrentLeft() - LIVEPREVIEW_RECT_THICKNESS;
                    mBackgroundRect.setWidth(LIVEPREVIEW_LANDSCAPE_WIDTH - movedAmount);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                }
            }
        } else if (mCurrentOrientation == 2) {
            if (mPrevThumbnailWidth >= mPreviewThumbnailWidth) {
                if (mDetectedDirection == 1) {
                    // Offset plus width equals LIVEPREVIEW_LANDSCAPE_WIDTH, so the far edge stays
                    // pinned while the near edge follows the thumbnail. For example, full width
                    // 2000 with thumbnail left 300 and width 1200 gives width 1500 at offset 500.
                    float movedAmount = LIVEPREVIEW_LANDSCAPE_WIDTH - (mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                    mBackgroundRect.setWidth(mPreviewThumbnailLeft + mPreviewThumbnailWidth);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                } else if (mDetectedDirection == 2) {
                    mBackgroundRect.setWidth(mLivePreviewGroup.getCurrentRight() - mLivePreview.getCurrentLeft() + LIVEPREVIEW_RECT_THICKNESS);
                }
            }
        } else if (mCurrentOrientation == 1) {
            if (mPrevThumbnailHeight >= mPreviewThumbnailHeight) {
                if (mDetectedDirection == 1) {
                    // Offset plus width equals LIVEPREVIEW_PORTRAIT_HEIGHT, so the far end stays
                    // pinned. Portrait extents go through setWidth and the x offset. For example,
                    // height 1600 and thumbnail top 400 give 1200 at offset 400.
                    float movedAmount = mPreviewThumbnailTop;
                    float rectangleHeight = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                    mBackgroundRect.setWidth(rectangleHeight);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                } else if (mDetectedDirection == 2) {
                    float rectangleHeight = mPreviewThumbnailTop + mPreviewThumbnailHeight;
                    mBackgroundRect.setWidth(rectangleHeight);
                }
            }
        } else if (mCurrentOrientation == 3) {
            if (mPrevThumbnailHeight >= mPreviewThumbnailHeight) {
                if (mDetectedDirection == 1) {
                    float rectangleHeight = LIVEPREVIEW_PORTRAIT_HEIGHT - mPreviewThumbnailTop;
                    mBackgroundRect.setWidth(rectangleHeight);
                } else if (mDetectedDirection == 2) {
                    float movedAmount = LIVEPREVIEW_PORTRAIT_HEIGHT - (mPreviewThumbnailTop + mPreviewThumbnailHeight);
                    mBackgroundRect.setWidth(mPreviewThumbnailTop + mPreviewThumbnailHeight);
                    mBackgroundRect.translateAbsolute(movedAmount, 0);
                }
            }
        }
    }

    /**
     * Orientations outside 0..3 leave the focus rect untouched.
     */
    public void resetFocusRect() {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_WIDTH, LIVEPREVIEW_SINGLE_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_LANDSCAPE_X, FOCUS_RECT_LANDSCAPE_Y);
                break;
            case 1:
            case 3:
                mCaptureFocusRect.setSize(LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH, LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT);
                mCaptureFocusRect.translateAbsolute(FOCUS_RECT_PORTRAIT_X, FOCUS_RECT_PORTRAIT_Y);
                break;
            default:
                break;
        }
    }

    public void stopUltraWideShotSound() {
        if (mUltraWideShotMsgHandler != null) {
            // Pending messages 2 and 3 are dropped before the sound stops, so none of them fires
            // after this call.
            if (mUltraWideShotMsgHandler.hasMessages(2)
                || mUltraWideShotMsgHandler.hasMessages(3)) {
                mUltraWideShotMsgHandler.removeMessages(2);
                mUltraWideShotMsgHandler.removeMessages(3);
            }
        }
        if (mActivityContext != null) {
            mActivityContext.stopCameraSound(Camera.SHUTTER_SOUND_PANORAMA_WARNING);
        }
    }

    public void setFocusRectLeftTop(float centerX, float centerY) {
        // The old center is kept before it is overwritten.
        mPrevFocusRectCenterX = mFocusRectCenterX;
        mPrevFocusRectCenterY = mFocusRectCenterY;

        // While mPrevThumbnailScaleFactor is still 0, every center becomes 0 and the rect sits at
        // its base position. For example, factor 0.5 and centerX 200 give 100.
        mFocusRectCenterX = mPrevThumbnailScaleFactor * centerX;
        mFocusRectCenterY = mPrevThumbnailScaleFactor * centerY;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Margins apply only before capture starts. Once mIsStartCapture is set, the rect
                // sits directly on the preview origin.
                float TOP_MARGIN = mIsStartCapture ? 0 : PREVIEW_TOP_MARGIN;
                float LEFT_MARGIN = mIsStartCapture ? 0 : PREVIEW_LEFT_MARGIN;
                mFocusRectLeft = FOCUS_RECT_LANDSCAPE_X + mFocusRectCenterX + LEFT_MARGIN;
                mFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mFocusRectCenterY + TOP_MARGIN;
                break;
            case 1:
            case 3:
                // The portrait margin shifts only X, and easy mode uses its own margin. Y adds the
                // vertical centering offset of the 16:9 frame.
                float MARGIN = mIsStartCapture ? 0 : isEasyMode() ? (PREVIEW_EASYMODE_PORTRAIT_MARGIN) : (PREVIEW_PORTRAIT_MARGIN);
                mFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mFocusRectCenterX + MARGIN;
                mFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + mFocusRectCenterY;
                break;
            default:
                break;
        }
    }

    public void setTrapezoidPosition(float leftTopX, float leftTopY, float rightTopX, float rightTopY,
                                          float rightBottomX, float rightBottomY, float leftBottomX, float leftBottomY) {
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                Log.secD("TwGLUltraWideShotMenu", "mFocusRectCenterX : " + mFocusRectCenterX + ", mFocusRectCenterY : " + mFocusRectCenterY);
                // Corners are relative to the center of the single frame and scaled like the focus
                // rect.
                float mStartXPosition = FOCUS_RECT_LANDSCAPE_X + (LIVEPREVIEW_SINGLE_WIDTH) / 2;
                float mStartYPosition = LIVEPREVIEW_LANDSCAPE_Y + (LIVEPREVIEW_SINGLE_HEIGHT) / 2;
                mLeftTopX = mPrevThumbnailScaleFactor * leftTopX + mStartXPosition;
                mLeftTopY = mPrevThumbnailScaleFactor * leftTopY + mStartYPosition;
                mRightTopX = mPrevThumbnailScaleFactor * rightTopX + mStartXPosition;
                mRightTopY = mPrevThumbnailScaleFactor * rightTopY + mStartYPosition;
                mRightBottomX = mPrevThumbnailScaleFactor * rightBottomX + mStartXPosition;
                mRightBottomY = mPrevThumbnailScaleFactor * rightBottomY + mStartYPosition;
                mLeftBottomX = mPrevThumbnailScaleFactor * leftBottomX + mStartXPosition;
                mLeftBottomY = mPrevThumbnailScaleFactor * leftBottomY + mStartYPosition;
                // Width and height take the longer of the two opposite edges, giving the bounding
                // extent. For example, a top edge of 100 and a bottom edge of 120 give width 120.
                mWidth = Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);
                break;
            case 1:
            case 3:
                float mStartXPositionP = LIVEPREVIEW_PORTRAIT_X + (LIVEPREVIEW_SINGLE_WIDTH) / 2;
                float mStartYPositionP = LIVEPREVIEW_LANDSCAPE_Y + LIVEPREVIEW_SINGLE_PORTRAIT_Y + (LIVEPREVIEW_SINGLE_HEIGHT) / 2 + NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                mLeftTopX = mPrevThumbnailScaleFactor * leftTopX + mStartXPositionP;
                mLeftTopY = mPrevThumbnailScaleFactor * leftTopY + mStartYPositionP;

                mRightTopX = mPrevThumbnailScaleFactor * rightTopX + mStartXPositionP;
                mRightTopY = mPrevThumbnailScaleFactor * rightTopY + mStartYPositionP;
                mRightBottomX = mPrevThumbnailScaleFactor * rightBottomX + mStartXPositionP;
                mRightBottomY = mPrevThumbnailScaleFactor * rightBottomY + mStartYPositionP;
                mLeftBottomX = mPrevThumbnailScaleFactor * leftBottomX + mStartXPositionP;
                mLeftBottomY = mPrevThumbnailScaleFactor * leftBottomY + mStartYPositionP;
                mWidth = Math.abs(mLeftTopX - mRightTopX) > Math.abs(mLeftBottomX - mRightBottomX) ? Math.abs(mLeftTopX - mRightTopX) : Math.abs(mLeftBottomX - mRightBottomX);
                mHeight = Math.abs(mLeftTopY - mLeftBottomY) > Math.abs(mRightTopY - mRightBottomY) ? Math.abs(mLeftTopY - mLeftBottomY) : Math.abs(mRightTopY - mRightBottomY);
                break;
            default:
                break;
        }
    }

    public float calcLivePreviewSize(float leftTopX, float leftTopY, float rightBottomX, float rightBottomY) {
        float previewWidth = 0;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Equals (leftTopX + rightBottomX) times the scale, so the left inset is counted
                // twice, once for each side. For example, left 10, right 110 and scale 2 give 40 +
                // 200 = 240. Unknown orientations return 0.
                previewWidth = (leftTopX * mPrevThumbnailScaleFactor * 2) + ((rightBottomX - leftTopX) * mPrevThumbnailScaleFactor);
                break;
            case 1:
            case 3:
                previewWidth = (leftTopY * mPrevThumbnailScaleFactor * 2) + ((rightBottomY - leftTopY) * mPrevThumbnailScaleFactor);
                break;
            default:
                break;
        }
        return previewWidth;
    }

}
