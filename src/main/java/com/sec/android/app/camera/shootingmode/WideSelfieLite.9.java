package com.sec.android.app.camera.shootingmode;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.util.HapticFeedback;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.Trapezoid;
import java.lang.ref.WeakReference;

/**
 * Wide-selfie capture mode. It turns per-frame rectangle reports from the camera into thumbnail,
 * trapezoid and arrow guidance, and it runs the warning, timeout and cleanup timers through its
 * own handler.
 */
public class WideSelfieLite implements ShootingMode,
        SemCamera.WideSelfieEventListener,
        GLView.OrientationChangeListener,
        CameraContext.HRMShutterListener,
        Engine.DBUpdateListener {
    private final float ARROW_MARGIN = GLContext.getDimension(R.dimen.wideselfie_arrow_margin);
    private final float ARROW_LANDSCAPE_OVERLAY = GLContext.getDimension(R.dimen.wideselfie_arrow_landscape_overlay);

    private final float LIVEPREVIEW_LANDSCAPE_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_height);
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);

    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);

    /**
     * Single-frame sizes are aliases of the full preview dimensions. They set the scale the
     * warning levels are measured against.
     */
    private final float LIVEPREVIEW_SINGLE_HEIGHT = LIVEPREVIEW_LANDSCAPE_HEIGHT;
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH = LIVEPREVIEW_PORTRAIT_WIDTH;

    private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);

    private int mCaptureCount = 0;
    private int mCurrentOrientation = 0;
    private boolean mSkipCapture = false;
    private boolean misWideSelfieCapturing = false;
    private boolean mWideSelfieWarning = false;

    private float mFocusRectCenterX = 0.0f;
    private float mFocusRectCenterY = 0.0f;
    private float mFocusRectLeft = 0.0f;
    private float mFocusRectTop = 0.0f;
    private float mLeftTopX = 0.0f;
    private float mLeftTopY = 0.0f;
    private float mRightTopX = 0.0f;
    private float mRightTopY = 0.0f;
    private float mRightBottomX = 0.0f;
    private float mRightBottomY = 0.0f;
    private float mLeftBottomX = 0.0f;
    private float mLeftBottomY = 0.0f;
    private float mWidth = 0.0f;
    private float mHeight = 0.0f;

    /**
     * Four arrow images. Arrow 3's width and arrow 1's height position every arrow, so all four
     * are expected to share those sizes.
     */
    private GLImage[] mWarningArrow = new GLImage[4];
    private boolean mAnimationDirection = false;

    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private GLViewGroup mLivePreviewGroup = null;
    private GLNinePatch mCaptureFocusRect = null;

    private Trapezoid mTrapezoidCaptureFocusRect = null;

    private int mNextCaptureFocusStep = 0;
    private int mDetectedDirection = 0;
    private boolean mMovingDetection = false;

    /**
     * This handler holds the mode only weakly, so pending messages do not keep it alive. Once the
     * reference is gone, every message is dropped.
     */
    private static class WideSelfieLiteHandler extends Handler {
        private final WeakReference<WideSelfieLite> mWideSelfieLite;

        public WideSelfieLiteHandler(WideSelfieLite activity) {
            mWideSelfieLite = new WeakReference<WideSelfieLite>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WideSelfieLite wideSelfieLite = mWideSelfieLite.get();
            if (wideSelfieLite != null) {
                Log.i("WideSelfieLite", "MainHandler handleMessage :: msg.what = " + msg.what);
                switch (msg.what) {
                    // Both warning messages cancel each other, so only one warning level repeats
                    // at a time. It repeats every 1000 ms while mWideSelfieWarning stays set.
                    case 2:
                        SemLog.secI("WideSelfieLite", "MESSAGE_WIDE_SELFIE_WARNING_LOW");
                        removeMessages(2);
                        removeMessages(3);
                        if (wideSelfieLite.mCameraContext != null) {
                            if (wideSelfieLite.mWideSelfieWarning) {
                                sendEmptyMessageDelayed(2, 1000L);
                            }
                        }
                        break;
                    // Unlike the low warning, each repeat of the high warning plays a sound and
                    // haptic feedback, once per second until the warning clears.
                    case 3:
                        SemLog.secI("WideSelfieLite", "MESSAGE_WIDE_SELFIE_WARNING_HIGH");
                        removeMessages(3);
                        removeMessages(2);
                        if (wideSelfieLite.mCameraContext != null) {
                            if (wideSelfieLite.mWideSelfieWarning) {
                                wideSelfieLite.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING, 0);
                                HapticFeedback.playHaptic(wideSelfieLite.mCameraContext.getContext(), 3);
                                sendEmptyMessageDelayed(3, 1000L);
                            }
                        }
                        break;
                    case 4:
                        removeMessages(4);
                        wideSelfieLite.hideGuideText();
                        break;
                    case 5:
                        removeMessages(5);
                        wideSelfieLite.mSkipCapture = false;
                        break;
                    case 6:
                        removeMessages(6);
                        wideSelfieLite.setSkipCheckWarning(false);
                        break;
                    // This polls every 50 ms so the preview group only appears after the
                    // camera-switch animation has finished.
                    case 7:
                        if (wideSelfieLite.mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
                            if (wideSelfieLite.mWideSelfieMsgHandler != null) {
                                removeMessages(7);
                                sendEmptyMessageDelayed(7, 50L);
                            }
                        } else {
                            wideSelfieLite.showPreviewGroup();
                        }
                        break;
                    // Post-capture cleanup resets progress to 0, ends the shutter wheel and
                    // restarts face detection.
                    case 8:
                        wideSelfieLite.setPostCaptureProgress(0);
                        wideSelfieLite.mBaseMenuController.endShutterProgressWheel();
                        wideSelfieLite.mEngine.startFaceDetection();
                        break;
                    case 1:
                        // Inactivity timeout. This runs the same teardown as a cancel: clear the
                        // rect, disable haptics, stop touch-to-capture, cancel, reset and show the
                        // preview.
                        try {
                            SemLog.secI("WideSelfieLite", "Inactivity timer is expired. finish.");
                            wideSelfieLite.clearWideSelfieRect();
                            wideSelfieLite.setHapticEnabled(false);
                            if (wideSelfieLite.mCameraContext.isTouchToCaptureStarted()){
                                wideSelfieLite.mCameraContext.setTouchToCaptureStarted(false);
                            }
                            wideSelfieLite.cancelWideSelfieCapture();
                            wideSelfieLite.reset();
                            wideSelfieLite.mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_WARNING, 0);
                            wideSelfieLite.showPreviewGroup();
                        } catch (NullPointerException e) {
                            SemLog.secE("WideSelfieLite", "MSG arrived after the onDestroy. Ignore exception");
                        }
                        break;
                }
            }
        }

        /**
         * Dropping the reference makes every later message a no-op.
         */
        private void clear() {
            mWideSelfieLite.clear();
        }
    }

    /**
     * The payload is fourteen 4-byte ints, so it needs at least 56 bytes. Bytes 0-12 hold the
     * thumbnail rect and bytes 16-20 the frame offset. Bytes 24-52 hold the trapezoid corners in
     * the order left-top, right-top, left-bottom, right-bottom.
     */
    private void wideSelfieRectChanged(byte[] data) {
        int offsetX = 0;
        int offsetY = 0;
        int left = Util.byteArrayToInt(data, 0);
        int top = Util.byteArrayToInt(data, 4);
        int right = Util.byteArrayToInt(data, 8);
        int bottom = Util.byteArrayToInt(data, 12);
        offsetX = Util.byteArrayToInt(data, 16);
        offsetY = Util.byteArrayToInt(data, 20);
        int leftTopX = Util.byteArrayToInt(data, 24);
        int leftTopY = Util.byteArrayToInt(data, 28);
        int rightTopX = Util.byteArrayToInt(data, 32);
        int rightTopY = Util.byteArrayToInt(data, 36);
        int leftBottomX = Util.byteArrayToInt(data, 40);
        int leftBottomY = Util.byteArrayToInt(data, 44);
        int rightBottomX = Util.byteArrayToInt(data, 48);
        int rightBottomY = Util.byteArrayToInt(data, 52);

        // Reports are ignored unless capture is running and the live preview is not INVISIBLE.
        if (mEngine != null && mLivePreviewGroup.getVisibility() != View.INVISIBLE && misWideSelfieCapturing) {

                setFocusRectLeftTop(offsetX, offsetY);

                // It sets GLView rectangle for draw thumbnail.
                setPreviewThumbnailLeftTop(left, top, right, bottom);
                // The preview is repositioned only on the first capture.
                if (mCaptureCount == 1) {
                    refreshLivePreviewPosition();
                }
                // The payload lists left-bottom before right-bottom, but this call takes corners
                // clockwise, so the last two pairs are swapped here.
                setTrapezoidPosition(leftTopX, leftTopY, rightTopX, rightTopY, rightBottomX, rightBottomY, leftBottomX, leftBottomY);

                Log.v("WideSelfieLite", "onWideSelfieRectChanged: mDetectedDirection: " + mDetectedDirection);
                Log.v("WideSelfieLite", "onWideSelfieRectChanged: mFocusRectCenterX :" + mFocusRectCenterX + " mFocusRectCenterY : " + mFocusRectCenterY);
                Log.v("WideSelfieLite", "onWideSelfieRectChanged: mFocusRectLeft :" + mFocusRectLeft + " mFocusRectTop : " + mFocusRectTop);

                double xDistance = Math.abs(offsetX);
                double yDistance = Math.abs(offsetY);

                // More than 10 units of offset across the sweep marks the device as moving. The
                // sweep runs along y in orientations 0 and 2 and along x in 1 and 3. This hides
                // the guide rect.
                if ((mMovingDetection == false && (mCurrentOrientation == 0 || mCurrentOrientation == 2) && yDistance > 10.0)
                        || ((mCurrentOrientation == 1 || mCurrentOrientation == 3) && xDistance > 10.0)) {
                    Log.v("WideSelfieLite", "xDistance : " + xDistance + " , yDistance : " + yDistance);
                    hideGuideRect();
                    mMovingDetection = true;
                    mAnimationDirection = true;
                }
                int directionHint = checkWarningDirection();

                // The distance to the next focus rect replaces the offset along the sweep axis
                float baseDistance;
                if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {
                    baseDistance = LIVEPREVIEW_SINGLE_HEIGHT;
                    if (directionHint != 4) {
                        xDistance = Math.abs(getNextFocusRectDistance());
                    } else {
                        xDistance = 0.0;
                    }
                } else {
                    baseDistance = LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH;
                    if (directionHint != 4) {
                        yDistance = Math.abs(getNextFocusRectDistance());
                    } else {
                        yDistance = 0.0;
                    }
                }
                double distance = Math.max(xDistance, yDistance);

                // Levels are fractions of one frame's size. With a base of 300, a distance under
                // 30 gives level 0, under 90 gives level 1, and anything else gives level 2.
                int warningLevel;
                if (distance < baseDistance * 0.1) {
                    warningLevel = 0;
                } else if (distance < baseDistance * 0.3) {
                    warningLevel = 1;
                } else {
                    warningLevel = 2;
                }

                // Only level 0 restarts the cancel timer. Frames at level 1 or 2 leave it running.
                if (warningLevel == 0) {
                    restartCancelTimer();
                }
                prepareWarningArrow(warningLevel);
                if (warningLevel >= 1) {
                    if (mCurrentOrientation == 0 || mCurrentOrientation == 2) {

                        // When the sweep-axis distance dominates, the arrow follows the direction
                        // hint. Otherwise the sign of the cross-axis offset picks the arrow: 0 or
                        // 1 in landscape, 2 or 3 in portrait.
                        if (xDistance > yDistance) {
                            float x = (float) LIVEPREVIEW_LANDSCAPE_X + (float)LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - (float) mWarningArrow[3].getWidth() / 2.0f;
                            // The arrow is centred horizontally on the preview and raised by the
                            // overlay amount, so it overlaps the preview's bottom edge.
                            float y = (float) LIVEPREVIEW_LANDSCAPE_Y + (float) LIVEPREVIEW_LANDSCAPE_HEIGHT - (float)ARROW_LANDSCAPE_OVERLAY;
                            showWarningArrow(x, y, directionHint);
                        } else {
                            float x = (float) LIVEPREVIEW_LANDSCAPE_X + (float) LIVEPREVIEW_LANDSCAPE_WIDTH / 2.0f - (float) mWarningArrow[3].getWidth() / 2.0f;
                            float y = (float) LIVEPREVIEW_LANDSCAPE_Y + (float) LIVEPREVIEW_LANDSCAPE_HEIGHT - (float)ARROW_LANDSCAPE_OVERLAY;
                            if (offsetY > 0) {
                                showWarningArrow(x, y, 0);
                            } else {
                                showWarningArrow(x, y, 1);
                            }
                        }
                    } else {

                        if (yDistance > xDistance) {
                            // In portrait the arrow sits just right of the single-frame width,
                            // separated by the margin, and is vertically centred on the preview.
                            float x = (float) LIVEPREVIEW_PORTRAIT_X + (float) LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + (float) ARROW_MARGIN;
                            float y = (float) LIVEPREVIEW_PORTRAIT_Y + ((float) LIVEPREVIEW_PORTRAIT_HEIGHT - (float)mWarningArrow[1].getHeight()) / 2.0f;
                            showWarningArrow(x, y, directionHint);
                        } else {
                            float x = (float) LIVEPREVIEW_PORTRAIT_X + (float) LIVEPREVIEW_SINGLE_PORTRAIT_WIDTH + (float) ARROW_MARGIN;
                            float y = (float) LIVEPREVIEW_PORTRAIT_Y + ((float) LIVEPREVIEW_PORTRAIT_HEIGHT - (float)mWarningArrow[1].getHeight()) / 2.0f;
                            if (offsetX > 0) {
                                showWarningArrow(x, y, 2);
                            } else {
                                showWarningArrow(x, y, 3);
                            }
                        }
                    }
                    // While warning, the plain focus rect is hidden and the trapezoid outline is
                    // shown in its place.
                    mCaptureFocusRect.setVisibility(View.INVISIBLE);
                    // The trapezoid is drawn only when no rect guide is showing and the focus rect
                    // is more than 1 unit from its target. This avoids redrawing it on top of the
                    // target.
                    if (!isRectGuideVisible() && (getFocusRectDistance() > 1.0f))
                    {
                        SemLog.secD("WideSelfieLite", "onWideRectChanged  Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY + ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomX);
                        SemLog.secD("WideSelfieLite", "onWideRectChanged Warning mWidth : " + mWidth + ", mHeight : " + mHeight);
                        float[] coords = new float[8];
                        coords[0] = mLeftTopX;
                        coords[1] = mLeftTopY;
                        coords[2] = mRightTopX;
                        coords[3] = mRightTopY;
                        coords[4] = mRightBottomX;
                        coords[5] = mRightBottomY;
                        coords[6] = mLeftBottomX;
                        coords[7] = mLeftBottomY;
                        mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, coords);
                        mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
                    }

                    showGuideArrow(3);

                }
                else {
                    if (!isRectGuideVisible() && (getFocusRectDistance() > 1.0f))
                    {
                        SemLog.secD("WideSelfieLite", "onWideRectChanged not Warning mLeftTopX : " + mLeftTopX + ", mLeftTopY = " + mLeftTopY + ", mRightTopX : " + mRightTopX + ", mRightTopY : " + mRightTopY + ", mRightBottomX : " + mRightBottomX + ", mLeftBottomX : " + mLeftBottomX + ", mLeftBottomY : " + mLeftBottomX);
                        SemLog.secD("WideSelfieLite", "onWideRectChanged not Warning mWidth : " + mWidth + ", mHeight : " + mHeight);
                        float[] coords = new float[8];
                        coords[0] = mLeftTopX;
                        coords[1] = mLeftTopY;
                        coords[2] = mRightTopX;
                        coords[3] = mRightTopY;
                        coords[4] = mRightBottomX;
                        coords[5] = mRightBottomY;
                        coords[6] = mLeftBottomX;
                        coords[7] = mLeftBottomY;
                        mTrapezoidCaptureFocusRect.setRect(mWidth, mHeight, coords);
                        mTrapezoidCaptureFocusRect.setVisibility(View.VISIBLE);
                        hideWarningText();
                    }
                    // At the last focus step the fixed arrow 3 is shown and the warning arrow is
                    // removed. Otherwise the arrow points toward the next step.
                    if (isNextFocusRectBoundary()) {
                        showGuideArrow(3);
                        hideWarningArrow();
                    } else {
                        showGuideArrow(getGuideDirection(mNextCaptureFocusStep));
                    }
                }
            }
        }
}
