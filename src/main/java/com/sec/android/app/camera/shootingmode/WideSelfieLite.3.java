package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.HapticFeedback;
import com.sec.android.app.camera.util.Util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class WideSelfieLite implements ShootingMode, SemCamera.WideSelfieEventListener,
        GLView.OrientationChangeListener, CameraContext.HRMShutterListener, Engine.DBUpdateListener {

    // Constants about Wide Selfie UI
    private final float LIVEPREVIEW_LANDSCAPE_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_x_normal);
    private final float LIVEPREVIEW_LANDSCAPE_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_landscape_y_normal);
    private final float LIVEPREVIEW_PORTRAIT_X = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_x_normal);
    private final float LIVEPREVIEW_PORTRAIT_Y = GLContext.getDimension(R.dimen.wideselfie_livepreview_portrait_y_normal);
    /**
     * The single-frame width keeps a 4:3 ratio to the landscape height; a height of 300 gives a
     * width of 400.
     */
    private final float LIVEPREVIEW_SINGLE_WIDTH = LIVEPREVIEW_LANDSCAPE_HEIGHT * (4.0f / 3);
    /**
     * Portrait mirror of the line above; a width of 400 gives a height of 300.
     */
    private final float LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT = LIVEPREVIEW_PORTRAIT_WIDTH / (4.0f / 3);
    private final float NEXT_CAPTURE_FOCUS_LINE_WIDTH = GLContext.getDimension(R.dimen.wideselfie_next_capture_focus_line_margin);
    private final float PREVIEW_TOP_MARGIN = GLContext.getDimension(R.dimen.wideselfie_preview_top_margin_normal);

    private WideSelfieLiteHandler mWideSelfieMsgHandler = null;

    // size of live view area
    private float LIVEPREVIEW_LANDSCAPE_WIDTH = GLContext
            .getDimension(R.dimen.wideselfie_livepreview_landscape_width_normal);
    private float LIVEPREVIEW_PORTRAIT_HEIGHT = GLContext
            .getDimension(R.dimen.wideselfie_livepreview_portrait_height_normal);

    // state variables
    private int mCaptureCount = 0;
    private boolean mIsCapturePreparing = false;
    private int mCurrentOrientation = 0;
    private boolean mIsStartCapture = false;
    private boolean mSkipCapture = false;
    private boolean mIsWideSelfieCaptureStarted = false;
    private boolean misWideSelfieCapturing = false;
    private boolean misWideSelfieStopping = false;
    private boolean mWideSelfieWarning = false;
    private boolean mSkipFrameOnWideSelfie = false;
    private float mPrevThumbnailScaleFactor = 0.0F;
    private GLButton mCaptureStopButton = null;
    private int mPostProgress = 0;

    // Instance variables
    private CameraContext mCameraContext = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    private TimerCountingMenu mTimerMenu = null;
    private CameraSettings mCameraSettings = null;
    private GLContext mGLContext = null;

    private float mNextCaptureFocusRectLeft = 0;
    private float mNextCaptureFocusRectTop = 0;
    private float mNextCaptureFocusRectCenterX = 0;
    private float mNextCaptureFocusRectCenterY = 0;
    private int mNextCaptureFocusStep = 0;
    private int mDetectedDirection = 0;

    @Override
    public boolean onDBUpdatePrepared(ContentValues values, File file) {
        // The value 2416 is used both as the file type here and as the extended-format data type
        // below, so the two must stay equal.
        values.put("sef_file_type", Integer.valueOf(2416));
        String keyName = "Wide_Selfie_Info";
        try {
            // A failed write is only logged; the file-type value above is still stored, so the
            // database entry and the file's extended data can disagree.
            SemExtendedFormat.addData(file, keyName, keyName.getBytes(Charset.defaultCharset()), 2416, 1);
        } catch (IOException ioException) {
            SemLog.secE("WideSelfieLite", "error while addSEFData in WideSelfieLite");
        }

        return false;
    }

    @Override
    public void onHRMShutterDetected() {
        // Shutter events are dropped while mSkipCapture is set. Once capture has started, this
        // stops it only if progress has increased; otherwise it acts as a normal shutter release.
        if (mSkipCapture) {
        } else if (mIsWideSelfieCaptureStarted) {
            if (getCaptureProgressIncreased() > 0) {
                stopWideSelfieCapture();
            }
        } else {
            onShutterKeyReleased(CameraContext.CaptureMethod.HRM_SHUTTER);
        }
    }



    @Override
    public boolean onImageStoringCompleted() {
        // Returns before resetting the UI when no engine is attached.
        if (mEngine == null) {
            return false;
        }
        reset();
        showPreviewGroup();

        Resources resources = mCameraContext.getContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // On screens with density below 2 the thumbnail sample size is recomputed from the
        // geometric mean of the capture size and the viewfinder size. For example, sqrt(4000*3000)
        // ≈ 3464 against sqrt(1920*1080) ≈ 1440.
        if (metrics.density < 2) {
            int inSampleSize = Util.calculateSampleSize((int) Math.sqrt(
                    CameraResolution.getIntWidth(mCameraSettings.getCameraResolution())
                            * CameraResolution.getIntHeight(mCameraSettings.getCameraResolution())),
                    (int) Math.sqrt(mEngine.getOriginalViewFinderWidth()
                            * mEngine.getOriginalViewFinderHeight()));
            // Integer division by 4, so a sample size of 8 gives 2 and any size below 4 gives 0.
            mEngine.getLastContentData()
                    .setCaptureData(mEngine.getLastContentData().getCaptureData(), (int) (inSampleSize / 4));
        }

        mBaseMenuController.updateThumbnailButton(mEngine.getLastContentData().getCaptureBitmap(),
                mEngine.getLastContentData().getOrientation(), false);

        return true;
    }

    @Override
    public void onInactivate() {
        mBaseMenuController.removeSideQuickSettingItems();

        if (mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
        }

        SemLog.secI("WideSelfieLite", "onInactivate - capture count : " + getCaptureProgressIncreased());
        // Capture teardown runs only when progress has increased. cancelWideSelfieCapture clears
        // mIsWideSelfieCaptureStarted itself, and the next assignments also cover the case with no
        // progress.
        if (getCaptureProgressIncreased() > 0) {
            clearWideSelfieRect();
            setHapticEnabled(false);
            if (mCameraContext.isTouchToCaptureStarted()) {
                mCameraContext.setTouchToCaptureStarted(false);
            }
            cancelWideSelfieCapture();
        }
        mIsWideSelfieCaptureStarted = false;
        mWideSelfieWarning = false;
        stopCancelTimer();
        hideStopButton();
        hideCropArea();

        setHRMSensor(false);
        setGestureControl(false);
        // Detaching both listeners stops later engine callbacks from reaching this inactive mode.
        mEngine.setWideSelfieListener(null);
        mEngine.setPrepareDBUpdateListener(null);
        clearWideSelfieRect();
        clearTrapezoidFocusRect();
        stopWideSelfieSound();
        setPreviewThumbnailSizeToDefault();
        clearMessageHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // During a timer countdown, Back only clears the wide preview and resets. Otherwise it
            // is consumed while stitching progress is above 0, and also when stopWideSelfie
            // reports that it handled the stop.
            case KeyEvent.KEYCODE_BACK:
                // Clear Wide Preview for timer counting
                if (mEngine.isTimerCounting()) {
                    clearWideSelfieRect();
                    setHapticEnabled(false);
                    reset();
                    showPreviewGroup();
                } else {
                    if (mPostProgress > 0) {
                        return true;
                    }
                    if (mGLContext != null && !mGLContext.isTouchExplorationEnabled()) {
                        mCaptureStopButton.requestFocus();
                    }

                    if (stopWideSelfie()) {
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                // While frames are being captured, these keys end capture as an error unless the
                // recorder is starting. The key is always consumed so no second capture starts.
                if (misWideSelfieCapturing) {
                    if (!mEngine.isRecorderStarting()) {
                        setCaptureError(true);
                        mEngine.stopWideSelfie();
                    }
                    if (mCaptureStopButton != null) {
                        hideStopButton();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onMenuSelected(int itemId, int orderId) {
        return false;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        SemLog.secI("WideSelfieLite", "onOrientationChanged - mCurrentOrientation : "
                + mCurrentOrientation + ", orientation:" + orientation);

        // With no context or engine, only the orientation is recorded, so the next call compares
        // against it.
        if (mCameraContext == null || mEngine == null) {
            SemLog.secD("WideSelfieLite", "onOrientationChanged - Already mCameraContext or mEngine is null");
            mCurrentOrientation = orientation;
            return;
        }

        clearWideSelfieRect();

        // Rotating after a direction has been detected ends the capture as an error. The stop is
        // scheduled rather than immediate, and it is skipped if the engine is already stopping.
        if (mIsWideSelfieCaptureStarted && !misWideSelfieStopping) {
            if (mDetectedDirection != 0) {
                if (!mEngine.isWideSelfieStopping()) {
                    setCaptureError(true);
                    mEngine.scheduleStopWideSelfie();
                }

                hideStopButton();
            } else {
                // Before a direction is detected, a real rotation resets state and cancels the
                // capture, then shows toast 1.
                if (mCurrentOrientation != orientation) {
                    SemLog.secD("WideSelfieLite", "onOrientationChanged Stop case - orientation changed");

                    mCurrentOrientation = orientation;

                    reset();
                    mWideSelfieWarning = false;

                    // A running countdown is cancelled instead, and the method returns early.
                    // mCurrentOrientation is already updated, so the refresh at the end is
                    // skipped.
                    if (mEngine.isTimerCounting()) {
                        SemLog.secD("WideSelfieLite", "onOrientationChanged isTimerCounting return");
                        mEngine.cancelShutterTimer();
                        mMenuManager.hideMenu(61);
                        showPreviewGroup();
                        showCropArea(mCurrentOrientation);
                        return;
                    }

                    clearWideSelfieRect();
                    setHapticEnabled(false);
                    if (mCameraContext.isTouchToCaptureStarted()) {
                        mCameraContext.setTouchToCaptureStarted(false);
                    }
                    cancelWideSelfieCapture();

                    showWideSelfieToastPopup(1);

                    if (mWideSelfieMsgHandler != null) {
                        mWideSelfieMsgHandler.removeMessages(7);
                        mWideSelfieMsgHandler.sendEmptyMessageDelayed(7, 500);
                    }
                }
            }
        } else {
            // When no capture is running, shutter input is blocked through mSkipCapture and
            // message 5 is queued after 1500 ms. Removing before sending makes repeated rotations
            // restart the delay instead of stacking messages.
            if (mWideSelfieMsgHandler != null) {
                mSkipCapture = true;
                mWideSelfieMsgHandler.removeMessages(5);
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(5, 1500);
                mWideSelfieMsgHandler.removeMessages(7);
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(7, 0);
            }
        }

        // Stored before the refresh and crop area below, because position code switches on
        // mCurrentOrientation.
        mCurrentOrientation = orientation;
        refreshLivePreviewPosition();
        if (!mEngine.isRecording()) {
            showCropArea(mCurrentOrientation);
        }
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        if (!mEngine.isPreviewStarted()) {
            SemLog.secE("WideSelfieLite", "onShutterKeyReleased- Preview is not started yet");
            return true;
        }
        if (isCapturing()) {
            SemLog.secV("WideSelfieLite", "Return, isCapturing");
        } else if (mIsWideSelfieCaptureStarted) {
            stopWideSelfie();
            showPreviewGroup();
        } else {
            // A press during stitching (mPostProgress above 0) is ignored, but it is still
            // reported as handled.
            if (mPostProgress <= 0) {
                if (mGLContext != null && !mGLContext.isTouchExplorationEnabled()) {
                    mCaptureStopButton.requestFocus();
                }
                if (!isReadyToCapture()) {
                    SemLog.secW("WideSelfieLite", "Drop Wide Selfie capture start, because it's not ready.");
                    return true;
                }
                mCameraContext.acquireDVFS(3000);
                mEngine.handleTimer(captureMethod);

                mBaseMenuController.disableView(64);
                mBaseMenuController.hideView(-385);
                // set data
                setStartCapture(true);
                setCaptureError(false);
                setHapticEnabled(true);
                mEngine.scheduleStartWideSelfie();
                mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
                // Set only after every start step, so a second press is treated as a stop.
                mIsWideSelfieCaptureStarted = true;
            }
        }
        return true;
    }

    @Override
    public void onSingleCaptureEvent(int eventId) {
        SemLog.secI("WideSelfieLite", "onSingleCaptureEvent : " + eventId);
        switch (eventId) {
            case 1:
                reset();
                showPreviewGroup();
                break;
        }
    }

    @Override
    public void onTimerEvent(int stringId) {
        SemLog.secI("WideSelfieLite", "onTimerEvent: " + stringId);
        // The timer menu is shown only once, and later ticks update the same instance. A value of
        // 0 marks the end of the countdown.
        if (!mMenuManager.isActive(61)) {
            mTimerMenu = (TimerCountingMenu) mMenuManager.showMenu(61);
        }

        if (mTimerMenu != null) {
            mTimerMenu.updateTime(stringId);
        }

        if (stringId == 0) {
            clearWideSelfieRect();
            if (mCameraContext.isCapturing()) {
                mBaseMenuController.disableView(64);
                showPreviewGroup();
            }
            mBaseMenuController.enableView(128);
            mBaseMenuController.showView(256);
        }
    }

    public void onWideSelfieCaptured() {
        if (mIsStartCapture) {
            SemLog.secI("WideSelfieLite", "setCaptureProgressIncreased mCaptureCount: " + mCaptureCount);
            mIsCapturePreparing = false;
            // Frames are counted only after capture has started, but the capturing flag is set for
            // any frame while mIsStartCapture is true.
            if (mIsWideSelfieCaptureStarted) {
                mCaptureCount++;
            }
            misWideSelfieCapturing = true;
        }
    }

    public void onWideSelfieCapturedMaxFrames() {
    }

    public void onWideSelfieCapturedNew() {
        Log.v("WideSelfieLite", "onWideSelfieCapturedNew");
        if (mIsWideSelfieCaptureStarted) {
            // Step 0 is the first frame, so the layout is refreshed before the shutter feedback.
            if (mNextCaptureFocusStep == 0) {
                setStartCapture(true);
                refreshLivePreviewPosition();
                mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
            }
            // Steps other than 0 and 2 suppress the warning check and queue message 6 after 1000
            // ms. Step 2 gets no shutter feedback here.
            if (mNextCaptureFocusStep != 0 && mNextCaptureFocusStep != 2) {
                if (mWideSelfieMsgHandler != null) {
                    setSkipCheckWarning(true);
                    mWideSelfieMsgHandler.sendEmptyMessageDelayed(6, 1000);
                }
                mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
            }
        }
    }

    public void onWideSelfieDirectionChanged(int direction) {
        Log.d("WideSelfieLite", "onWideSelfieDirectionChanged: " + direction);
        onWideDirectionChanged(direction);
    }

    public void onWideSelfieError(int errorCode) {
        // The error flag is set first, so a later stitching start plays PANORAMA_END instead of
        // the shutter sound.
        setCaptureError(true);

        switch (errorCode) {
            // Codes 0 to 3 stop the engine capture. Code 4 resets the UI only during stitching.
            // Any other code skips frames and cancels.
            case 0:
            case 1:
            case 2:
            case 3:
                mEngine.stopWideSelfie();
                break;
            case 4:
                if (mPostProgress != 0) {
                    SemLog.secV("WideSelfieLite", "onWideSelfieError - WIDE_SELFIE_ERROR_BLURED_RESULT_IMAGE while processing");
                    reset();
                    showPreviewGroup();
                }
                break;
            default:
                mSkipFrameOnWideSelfie = true;
                cancelWideSelfieCapture();
                break;
        }
        showWideSelfieToastPopup(errorCode);
    }

    public void onWideSelfieLivePreviewData(byte[] liveViewData) {
        Log.v("WideSelfieLite", "onWideSelfieLivePreviewData");
        onLivePreviewData(liveViewData);
    }

    public void onWideSelfieLowResolutionData(byte[] lowReslutionData) {
    }

    public void onWideSelfieNextCapturePosition(int posX, int posY) {
        // Engine coordinates are scaled into view space. For example, posX 200 at scale 0.5 gives
        // 100. Before the scale factor is set it is 0, so every position collapses to 0.
        mNextCaptureFocusRectCenterX = posX * mPrevThumbnailScaleFactor;
        mNextCaptureFocusRectCenterY = posY * mPrevThumbnailScaleFactor;

        SemLog.secE("WideSelfieLite", "onWideSelfieNextCapturePosition : posX : " + posX + ", posY : " + posY);
        SemLog.secE("WideSelfieLite", "onWideSelfieNextCapturePosition : mNextCaptureFocusRectCenterX : "
                + mNextCaptureFocusRectCenterX + ", mNextCaptureFocusRectCenterY : " + mNextCaptureFocusRectCenterY);

        float TOP_MARGIN;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // The preview top margin applies only before capture starts.
                if (mIsStartCapture) {
                    TOP_MARGIN = 0;
                } else {
                    TOP_MARGIN = PREVIEW_TOP_MARGIN;
                }
                mNextCaptureFocusRectTop = LIVEPREVIEW_LANDSCAPE_Y + mNextCaptureFocusRectCenterY
                        + TOP_MARGIN - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                // The rectangle snaps to the right or left end of the strip depending on the sign
                // of posX. It is offset by the line width so the border sits outside the frame.
                if (posX > 0) {
                    mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X + LIVEPREVIEW_LANDSCAPE_WIDTH
                            - LIVEPREVIEW_SINGLE_WIDTH - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                } else {
                    mNextCaptureFocusRectLeft = LIVEPREVIEW_LANDSCAPE_X - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                }
                break;
            case 1:
            case 3:
                mNextCaptureFocusRectLeft = LIVEPREVIEW_PORTRAIT_X + mNextCaptureFocusRectCenterX;
                // Portrait mirror of the landscape case, using posY to choose the bottom or top
                // end.
                if (posY > 0) {
                    mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y + LIVEPREVIEW_PORTRAIT_HEIGHT
                            - LIVEPREVIEW_SINGLE_PORTRAIT_HEIGHT - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                } else {
                    mNextCaptureFocusRectTop = LIVEPREVIEW_PORTRAIT_Y
                            - NEXT_CAPTURE_FOCUS_LINE_WIDTH;
                }
                break;
        }

        showNextCaptureFocusRect();
    }

    public void onWideSelfieProgressStitching(int progress) {
        // DVFS and haptic run at the start of stitching even if the engine is shutting down.
        if (progress == 0) {
            mCameraContext.acquireDVFS(4000);
            HapticFeedback.playHaptic(mCameraContext.getContext(), 1);
        }

        if (mEngine != null && mEngine.isCurrentState(Engine.CeState.SHUTDOWN)) {
            SemLog.secV("WideSelfieLite", "onWideSelfieProgressStitching - CeState.SHUTDOWN");
            reset();
            mIsWideSelfieCaptureStarted = false;
        } else {
            stopCancelTimer();

            setPostCaptureProgress(progress);
            stopWideSelfieSound();
            clearWideSelfieRect();
            setHapticEnabled(false);

            if (progress == 0) {
                mBaseMenuController.showView(1);
                mBaseMenuController.startShutterProgressWheel();
                if (getCaptureError()) {
                    mCameraContext.playCameraSound(CameraContext.SoundID.PANORAMA_END, 0);
                } else {
                    mCameraContext.getVisualInteractionProvider().startShutterAnimation();
                    mCameraContext.playCameraSound(CameraContext.SoundID.SINGLE_SHUTTER, 0);
                }

            } else if (progress == 100) {
                mBaseMenuController.setShutterProgress(progress);
                // At 100 percent, message 8 follows after 50 ms, and further capture is skipped.
                mWideSelfieMsgHandler.sendEmptyMessageDelayed(8, 50);
                setDelayedSkipCapture();
            } else {
                mBaseMenuController.setShutterProgress(progress);
            }
        }
    }

    public void onWideSelfieRectChanged(byte[] rect) {
        wideSelfieRectChanged(rect);
    }

    public void onWideSelfieSingleCaptureDone() {
        if (!mIsWideSelfieCaptureStarted) {
            return;
        }

        if (mNextCaptureFocusStep == 0) {
            hideWarningText();
            showGuideText(0);
        }

        // The step is capped at 2 for orientations 0 and 2, and at 4 for orientations 1 and 3.
        mNextCaptureFocusStep++;

        switch (mCurrentOrientation) {
            case 0:
            case 2:
                if (mNextCaptureFocusStep > 2) {
                    mNextCaptureFocusStep = 2;
                }
                break;
            case 1:
            case 3:
                if (mNextCaptureFocusStep > 4) {
                    mNextCaptureFocusStep = 4;
                }
                break;
        }
        SemLog.secE("WideSelfieLite", "onWideSelfieSingleCaptureDone invisible next capture mDetectedDirection : "
                + mDetectedDirection + ", mNextCaptureFocusStep:" + mNextCaptureFocusStep);

        // Guides are shown only once a direction is known and past step 1. Otherwise the stop
        // button is shown.
        if (mDetectedDirection != 0
                && mNextCaptureFocusStep != 1) {
            if (mCurrentOrientation == 0
                    || mCurrentOrientation == 2
                    || mNextCaptureFocusStep == 2) {
                // Orientations 0 and 3 map direction 2 to text 2; the other orientations swap the
                // texts.
                if (mCurrentOrientation == 0 || mCurrentOrientation == 3) {
                    if (mDetectedDirection == 2) {
                        hideWarningText();
                        showGuideText(2);
                    } else if (mDetectedDirection == 1) {
                        hideWarningText();
                        showGuideText(1);
                    }
                } else {
                    if (mDetectedDirection == 2) {
                        hideWarningText();
                        showGuideText(1);
                    } else if (mDetectedDirection == 1) {
                        hideWarningText();
                        showGuideText(2);
                    }
                }
            }
            // Guide directions are indexed from 0, so step 1 uses index 0.
            showGuideArrow(getGuideDirection(mNextCaptureFocusStep - 1));
        } else {
            showStopButton();
        }
    }

    public void onWideSelfieSlowMove() {
        if (!misWideSelfieCapturing) {
            return;
        }

        hideGuideText();
        showWarningText(4);
    }

    private float calcLivePreviewSize(float left, float top, float right, float bottom) {
        float ret = 0;
        switch (mCurrentOrientation) {
            case 0:
            case 2:
                // Strip length plus twice the leading margin, scaled. For example, left 10, right
                // 110 and scale 2 give (100+20)*2 = 240. Any other orientation returns 0.
                ret = (right - left) * mPrevThumbnailScaleFactor
                        + (left * 2) * mPrevThumbnailScaleFactor;
                break;
            case 3:
            case 1:
                ret = (bottom - top) * mPrevThumbnailScaleFactor
                        + (top * 2) * mPrevThumbnailScaleFactor;
                break;
        }
        return ret;
    }

    private void cancelWideSelfieCapture() {
        SemLog.secV("WideSelfieLite", "cancelCaptureForWideSelfie");
        // The wait makes the cancel run after the start thread has finished rather than alongside
        // it.
        mEngine.waitForWideSelfieStartThreadComplete();
        mEngine.cancelWideSelfie();
        mEngine.unlockAEAWB();
        // Clearing this flag makes later shutter presses start a new capture. Face detection and
        // gesture control are then restored.
        mIsWideSelfieCaptureStarted = false;
        mEngine.startFaceDetection();
        setGestureControl(true);
    }

}
