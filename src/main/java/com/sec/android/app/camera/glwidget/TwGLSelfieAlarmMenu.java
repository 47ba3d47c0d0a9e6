/*
 * Keeps a resizable guide frame on the camera preview, grades detected faces against it, and
 * tracks burst-capture counters and an inactivity timeout. Touches on the nine-patch frame reach
 * onTouch, which uses setSelectedSelfieGuide to check whether a corner was hit, then either moves
 * the frame or calls resizeSelfieGuide. Both paths keep the frame inside mPreviewRect, and
 * resizing also keeps it between 40% and 90% of the preview size. selfieAlarmFDRectChanged maps
 * each face into screen space, scores it against the frame, and reports the winning score through
 * onSelfieAlarmGuideStateChanged. A background handler thread runs a 20-second timeout that
 * cancels capture, and reset returns counters, touch handling and guide state to idle; a static
 * ScannerClient queues file paths for the media scanner until its connection is up.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.seccamera.SecCamera;

import java.util.ArrayList;

/**
 * Receives the guide frame's touch and orientation callbacks, which the constructor wires to this
 * instance. Settings-change callbacks arrive only if init registered it, which it does in shooting
 * mode 56.
 */
public class TwGLSelfieAlarmMenu extends MenuBase implements CameraSettings.OnCameraSettingsChangedObserver,
        TwGLView.OnOrientationChangedListener, TwGLView.OnTouchListener {
    protected static final String TAG = "TwGLSelfieAlarmMenu";
    /**
     * Delay in milliseconds (20 s) before a pending MESSAGE_TIMEOUT_CANCEL fires and MyHandler
     * cancels the capture and calls reset.
     */
    public static final int PROCESS_TIMER_TIMEOUT = 20000;
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;
    /**
     * Once sent, POST_PROGRESS_UPDATE reposts itself every POST_PROGRESS_DURATION milliseconds
     * (100) on the handler thread.
     */
    protected static final int POST_PROGRESS_UPDATE = 2;
    protected static final int POST_PROGRESS_DURATION = 100;

    private static final int DEFAULT_BURST_MAX_IMAGE_COUNT = 20;
    /**
     * Per-mode step counts that the constructor and resetPostCaptureProgress copy into mMaxStep.
     * BURST_MAX_IMAGE_COUNT parses to 30 and is the fallback for any mode not listed.
     */
    private static int BESTFACE_MAX_IMAGE_COUNT = 5;
    private static int BEST_MAX_IMAGE_COUNT = 8;
    private static int SMARTSELFIE_MAX_IMAGE_COUNT = 3;
    private static int BURST_MAX_IMAGE_COUNT = Integer.parseInt("30");
    private static int MAGIC_MAX_IMAGE_COUNT = 32;
    /**
     * Length of the per-face score array built in selfieAlarmFDRectChanged.
     */
    private static int MAX_FACE_COUNT = 10;
    private static int GIFMAKER_MAX_IMAGE_COUNT = 20;

    private static final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE = (int) TwGLContext
            .getDimension(R.dimen.capture_progressbar_bottom_padding_landscape);
    private static final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT = (int) TwGLContext
            .getDimension(R.dimen.capture_progressbar_bottom_padding_portrait);

    private static final int CAPTURE_PROGRESSBAR_STEP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.capture_progressbar_step_width);
    private static final int CAPTURE_PROGRESSBAR_STEP_GAP = (int) TwGLContext
            .getDimension(R.dimen.capture_progressbar_step_gap);
    private static final int CAPTURE_PROGRESSBAR_TEXT_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.capture_progressbar_text_height);
    private static final int CAPTURE_PROGRESSBAR_TEXT_BOTTOM_PADDING = (int) TwGLContext
            .getDimension(R.dimen.capture_progressbar_text_bottom_padding);
    private static final float CAPTURE_PROGRESSBAR_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.capture_progressbar_text_size);

    private static final float HELP_TEXT_WIDTH = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_width);
    private static final float HELP_TEXT_HEIGHT = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_height);
    private static final float HELP_TEXT_HEIGHT_VERTICAL = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_height_vertical);
    private static final float HELP_TEXT_SIDE_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_side_margin);
    private static final float HELP_TEXT_BOTTOM_MARGIN = TwGLContext
            .getDimension(R.dimen.shootingmode_helptext_bottom_margin);
    /**
     * Centers the help text horizontally; for example, a 1080-wide screen and an 800-wide box give
     * an X of 140.
     */
    private static final float HELP_TEXT_POS_X = (TwGLContext
            .getDimension(R.dimen.screen_width) - HELP_TEXT_WIDTH) / 2;
    private static final float HELP_TEXT_POS_Y = TwGLContext
            .getDimension(R.dimen.screen_height) - HELP_TEXT_HEIGHT;
    private static final float HELP_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.capture_help_text_size);
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    /* Selfie guide */
    private static final int TOUCH_VERTEX_NON = 0;
    /**
     * Corner codes for the guide frame. They also index RES_ID_SELFIE_GUIDE_FRAME_IMAGE, so code 0
     * selects the plain outline and codes 1 to 4 select the pressed images in LT, LB, RT, RB
     * order.
     */
    private static final int TOUCH_VERTEX_LT = 1;
    private static final int TOUCH_VERTEX_LB = 2;
    private static final int TOUCH_VERTEX_RT = 3;
    private static final int TOUCH_VERTEX_RB = 4;
    /**
     * Half-size of a corner's hit box, and the inward shift applied to that box, both used by
     * setSelectedSelfieGuide.
     */
    private static final int TOUCH_VERTEX_AREA_BOUNDARY = (int) TwGLContext
            .getDimension(R.dimen.selfie_vertex_area_boundary);
    private static final int TOUCH_VERTEX_PRESS_BOUNDARY = (int) TwGLContext
            .getDimension(R.dimen.selfie_vertex_press_boundary);
    /**
     * Gap the guide frame must keep from every edge of mPreviewRect while it is moved, resized, or
     * refitted after a preview change.
     */
    private static final int TOUCH_AF_BOUNDARY = (int) TwGLContext
            .getDimension(R.dimen.selfie_frame_af_margin);
    private static final int TOUCH_AF_BOTTOM_BOUNDARY = (int) TwGLContext
            .getDimension(R.dimen.selfie_alarm_touch_af_allow_margin_bottom)
            - (int) TwGLContext.getDimension(R.dimen.selfie_frame_margin);
    /**
     * Inset applied to each frame edge before faces are scored; a hidden 10% margin then pushes
     * the edges partly back out.
     */
    private static final int SELFIE_FRAME_MARGIN = (int) TwGLContext
            .getDimension(R.dimen.selfie_frame_margin);

    private static final float SELFIE_GUIDE_WIDTH = TwGLContext
            .getDimension(R.dimen.selfie_guide_width);
    private static final float SELFIE_GUIDE_HEIGHT = TwGLContext
            .getDimension(R.dimen.selfie_guide_height);
    /**
     * Centers the guide horizontally in landscape; for example, a 1920-wide screen and a 600-wide
     * guide give 660. The constructor then shifts it left by SELFIE_GUIDE_POS_X_MARGIN.
     */
    private static final float SELFIE_GUIDE_POS_LANDSCAPE_X = (SCREEN_WIDTH - SELFIE_GUIDE_WIDTH) / 2;
    private static final float SELFIE_GUIDE_POS_X_MARGIN = TwGLContext
            .getDimension(R.dimen.selfie_guide_pos_x_margin);

    private static final float SELFIE_GUIDE_POS_PORTRAIT_X = TwGLContext
            .getDimension(R.dimen.selfie_guide_pos_portrait_x);
    /**
     * Centers the guide vertically on the screen.
     */
    private static final float SELFIE_GUIDE_POS_Y = (SCREEN_HEIGHT - SELFIE_GUIDE_HEIGHT) / 2;
    /**
     * mCaptureCount decides whether onBack and onPause treat a capture as in progress, and it sets
     * the size of each mStoreCount step on the handler thread.
     */
    private int mCaptureCount = 0;
    private int mStoreCount = 0;
    /**
     * Gesture state: RESIZING when a touch starts on a corner, MOVING when it starts elsewhere on
     * the frame, and NONE between gestures.
     */
    private final static int RESIZING = 1;
    private final static int MOVING = 2;
    private final static int NONE = 0;
    /**
     * Selectors for getSelfieGuideBoxResizeRange: the MIN selectors give 40% and the MAX selectors
     * 90% of the matching preview dimension.
     */
    private final static int SELFIE_GUIDE_WIDTH_MIN = 0;
    private final static int SELFIE_GUIDE_HEIGHT_MIN = 1;
    private final static int SELFIE_GUIDE_WIDTH_MAX = 2;
    private final static int SELFIE_GUIDE_HEIGHT_MAX = 3;
    /**
     * A move smaller than this many pixels on both axes is ignored. Because mMovePoint is not
     * updated in that case, small moves add up until one axis reaches 5.
     */
    private final static float DEFAULT_SELFIE_GUIDE_MOVING_THRESHOLD = 5;
    private final static int FONT_SIZE = TwGLContext.getInteger(R.integer.default_text_size_middle);
    private boolean mIsBurstCapturing;
    private OnBurstCaptureCancelListener mListener;
    private int mOrientation = 0;
    private static ScannerClient mScannerClient = null;
    private Rect mFaceDetectionRect = new Rect(0, 0, 0, 0);
    private PointF mMovePoint = new PointF();
    private Rect mPreviewRect = null;

    private int mSelfieGuideMode = NONE;
    /**
     * Offsets of the frame size from SELFIE_GUIDE_WIDTH and SELFIE_GUIDE_HEIGHT. The frame is
     * always sized as default plus offset, so any direct setSize must update these too or the next
     * resize jumps back.
     */
    private float mAmountDeltaX = 0;
    private float mAmountDeltaY = 0;
    /**
     * Corner hit by the current gesture, set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL.
     */
    private int mSelectedSelfieGuide = TOUCH_VERTEX_NON;

    private TwGLNinePatch mSelfieGuideFrame;

    /**
     * Indexed by the TOUCH_VERTEX codes, so its order must match those constants.
     */
    private final int[] RES_ID_SELFIE_GUIDE_FRAME_IMAGE = { R.drawable.camera_dubbing_outline,
            R.drawable.camera_dubbing_outline_press_lt, R.drawable.camera_dubbing_outline_press_lb,
            R.drawable.camera_dubbing_outline_press_rt, R.drawable.camera_dubbing_outline_press_rb, };

    private ArrayList<String> mCapturedFileList = null;

    private int mMaxStep = 0;
    private int mProgressBarWidth = 0;
    private int mProgressBarHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    /**
     * Read only by showPostCaptureLayout, and set from outside through setSelfieAlarmMode.
     */
    private boolean mSelfieAlarmMode = false;
    /**
     * While true, onShow skips reset and reshowing so a guide being resized keeps its state; reset
     * sets it back to false.
     */
    private boolean mNeedToResizeGuide = false;
    /**
     * Bound to a background HandlerThread looper, so the timeout and progress messages run off the
     * UI thread.
     */
    private final Handler mBurstMsgHandler;

    public TwGLSelfieAlarmMenu(Camera activityContext, int id, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot, int menuStyle) {
        super(activityContext, id, glParentView, menuResourceDepot, 6, true);
        setCaptureEnabled(true);
        // Maps menuStyle to a step count, with styles 25 and 34 sharing the best-face count.
        // resetPostCaptureProgress repeats this mapping keyed by shooting mode.
        if (menuStyle == 25 || menuStyle == 34) {
            mMaxStep = BESTFACE_MAX_IMAGE_COUNT;
        } else if (menuStyle == 24) {
            mMaxStep = BEST_MAX_IMAGE_COUNT;
        } else if (menuStyle == 46) {
            mMaxStep = MAGIC_MAX_IMAGE_COUNT;
        } else if (menuStyle == 56) {
            mMaxStep = SMARTSELFIE_MAX_IMAGE_COUNT;
        } else if (menuStyle == 58) {
            mMaxStep = GIFMAKER_MAX_IMAGE_COUNT;
        } else {
            mMaxStep = BURST_MAX_IMAGE_COUNT;
        }

        mScreenWidth = activityContext.getGLContext().getScreenWidth();
        mScreenHeight = activityContext.getGLContext().getScreenHeight();
        // Progress bar width is one step plus one gap per step; for example, a 20-pixel step and a
        // 4-pixel gap over 30 steps give 720.
        mProgressBarWidth = (CAPTURE_PROGRESSBAR_STEP_WIDTH + CAPTURE_PROGRESSBAR_STEP_GAP)
                * mMaxStep;
        mProgressBarHeight = CAPTURE_PROGRESSBAR_TEXT_HEIGHT
                + CAPTURE_PROGRESSBAR_TEXT_BOTTOM_PADDING + CAPTURE_PROGRESSBAR_STEP_WIDTH;

        // The frame starts at the centered landscape X less the margin, centered vertically, at
        // default size. It stays hidden (visibility 4) until showSelfieGuideFrame makes it
        // visible.
        mSelfieGuideFrame = new TwGLNinePatch(activityContext.getGLContext(),
                SELFIE_GUIDE_POS_LANDSCAPE_X - SELFIE_GUIDE_POS_X_MARGIN, SELFIE_GUIDE_POS_Y,
                SELFIE_GUIDE_WIDTH, SELFIE_GUIDE_HEIGHT, R.drawable.camera_dubbing_outline);
        mSelfieGuideFrame.setOnTouchListener(this);
        mSelfieGuideFrame.setOnOrientationChangedListener(this);
        mSelfieGuideFrame.setClickable(true);
        mSelfieGuideFrame.setTitle(mActivityContext.getResources().getString(R.string.Title_Frame));
        mSelfieGuideFrame.setVisibility(4);
        glParentView.addView(mSelfieGuideFrame);

        init();
        // The scanner client is static, so each new menu replaces the client that all instances
        // share.
        mScannerClient = new ScannerClient(mActivityContext);
        // This thread is started here and its looper feeds MyHandler, so queued messages are
        // handled even while the UI thread is busy.
        HandlerThread ht = new HandlerThread("TwGLBurstMenu");
        ht.start();
        mBurstMsgHandler = new MyHandler(ht.getLooper());
    }

    /**
     * Runs on the background looper and handles the two message codes; any other code is ignored.
     */
    private class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case POST_PROGRESS_UPDATE:
                Log.secI(TAG, "mStoreCount is " + mStoreCount + " mCaptureCount is "
                        + mCaptureCount);
                // The guard avoids dividing by zero. With mCaptureCount at 3, each tick adds 1200
                // (integer division), and at 7 it adds 514.
                if (mCaptureCount > 0) {
                    mStoreCount = mStoreCount + (3600 / mCaptureCount);
                }
                // Reposts itself, so a single send keeps mStoreCount growing every 100 ms.
                if (mBurstMsgHandler != null) {
                    mBurstMsgHandler.sendEmptyMessageDelayed(POST_PROGRESS_UPDATE,
                            POST_PROGRESS_DURATION);
                }
                break;
            case MESSAGE_TIMEOUT_CANCEL:
                Log.secI(TAG, "Inactivity timer is expired. finish.");
                // mListener must already be set through setOnBurstCaptureCancelledListener when
                // the timeout fires, because it is called without a null check.
                mListener.onBurstCaptureCancelled();
                reset();
                break;

            default:
                break;
            }
        }
    }

    private void init() {
        // The observer is registered only if the shooting mode is 56 when the menu is built;
        // clearBurstProgressBar unregisters it.
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onBack() {
        // With captured steps present, Back cancels the capture and resets instead of leaving the
        // screen; with none, it falls through to the activity's normal back handling.
        if (mCaptureCount > 0) {
            mListener.onBurstCaptureCancelled();
            reset();
        } else {
            mActivityContext.processBack();
        }
    }

    @Override
    public void onShow() {
        // Nothing is reset or shown in shooting modes 0, 17 and 58. Mode 56 fetches the preview
        // rect first so the guide's width limits use the current preview.
        if (mActivityContext.getCameraSettings().getShootingMode() != 0
                && mActivityContext.getCameraSettings().getShootingMode() != 17
                && mActivityContext.getCameraSettings().getShootingMode() != 58) {
            if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
                mPreviewRect = mActivityContext.getEngine().getSurfaceView().getPreviewRect();
            }
            if (!mNeedToResizeGuide) { // do not reset while the guide is being resized
                reset();
                showCaptureLayout();
            }
        }
    }

    @Override
    public void onHide() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            hideSelfieGuideFrame();
        }
        hideCaptureLayout();
    }

    /**
     * Returns to idle. It re-enables touch handling that setBurstCapturing(true) turned off, drops
     * any pending timeout and the captured-file list, and in mode 56 reports guide state 0.
     */
    public void reset() {
        Log.secI(TAG, "Burstshot restart");
        mIsBurstCapturing = false;
        mCaptureCount = 0;
        mStoreCount = 0;
        mSelfieGuideMode = NONE;
        setTouchHandled(true);
        stopCancelTimer();
        mNeedToResizeGuide = false;
        // The list is cleared and dropped only when it has entries; an empty list is left as it
        // is.
        if (mCapturedFileList != null && mCapturedFileList.size() > 0) {
            mCapturedFileList.clear();
            mCapturedFileList = null;
        }
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            mActivityContext.onSelfieAlarmGuideStateChanged(0, false);
        }
    }

    /**
     * Recomputes mMaxStep from the current shooting mode, then resets the progress popup and sets
     * its maximum when the popup exists.
     */
    public void resetPostCaptureProgress() {
        if (mActivityContext != null) {
            int modeid = mActivityContext.getCameraSettings().getShootingMode();
            if (modeid == 25 || modeid == 34) {
                mMaxStep = BESTFACE_MAX_IMAGE_COUNT;
            } else if (modeid == 24) {
                mMaxStep = BEST_MAX_IMAGE_COUNT;
            } else if (modeid == 56) {
                mMaxStep = SMARTSELFIE_MAX_IMAGE_COUNT;
            } else if (modeid == 46) {
                mMaxStep = MAGIC_MAX_IMAGE_COUNT;
            } else if (modeid == 58) {
                mMaxStep = GIFMAKER_MAX_IMAGE_COUNT;
            } else {
                mMaxStep = BURST_MAX_IMAGE_COUNT;
            }

            if (mActivityContext.getProgressingPopup() != null) {
                mActivityContext.getProgressingPopup().resetAcquisitionProgress();
                mActivityContext.getProgressingPopup().setPostCaptureProgressMax(mMaxStep);
            }
        }
    }

    /**
     * Removes any pending timeout first so only one is ever queued, which restarts the full
     * 20-second window.
     */
    public void startCancelTimer() {
        if (mBurstMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mBurstMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
        mBurstMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    /**
     * Stops and then starts the timeout, giving a fresh 20 seconds from this call.
     */
    public void restartCancelTimer() {
        Log.secI(TAG, "call restartCancelTimer...");
        stopCancelTimer();
        startCancelTimer();
    }

    public void stopCancelTimer() {
        Log.secI(TAG, "stopCancelTimer...");
        if (mBurstMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mBurstMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
    }

    /**
     * Refetches the preview rect before reset and showCaptureLayout, so the width limits in
     * showSelfieGuideFrame use the new preview.
     */
    public void needToArrangeSelfieAlarmGuideRect() {
        Log.secI(TAG, "needToArrangeSelfieAlarmGuideRect...");
        mPreviewRect = mActivityContext.getEngine().getSurfaceView().getPreviewRect();
        reset();
        showCaptureLayout();
    }

    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    public void setPostCaptureProgress(int progress) {
        Log.secI(TAG, "setPostCaptureProgress" + progress);
    }

    public void setPostCaptureProgressMax(int max) {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setPostCaptureProgressMax(max);
        }
    }

    public void hidePostCaptureLayout() {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
    }

    public void showPostCaptureLayout() {
        if (mSelfieAlarmMode && mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
        hideCaptureLayout();
    }

    public boolean isPostCaptureLayoutVisible() {
        return true;
    }

    /**
     * The guide frame is hidden here only when the shooting mode is not 56.
     */
    public void hideCaptureLayout() {
        if (mActivityContext.getCameraSettings().getShootingMode() != 56) {
            hideSelfieGuideFrame();
        }
    }

    /**
     * In mode 56 this shows the guide frame, and in every mode it hides the progress popup's
     * post-capture layout.
     */
    public void showCaptureLayout() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            showSelfieGuideFrame();
        }
        hidePostCaptureLayout();
    }

    public void SelfieProgressLayout() {
        hideSelfieGuideFrame();
    }

    public static interface OnBurstCaptureCancelListener {

        public void onBurstCaptureCancelled();
    }

    public void setOnBurstCaptureCancelledListener(OnBurstCaptureCancelListener listener) {
        mListener = listener;
    }

    /**
     * Unregisters the settings observer and detaches the frame from its parent. Afterwards
     * mSelfieGuideFrame is null, so the null-guarded frame methods do nothing.
     */
    public void clearBurstProgressBar() {
        if (mActivityContext != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }
        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.clear();
            mGLParentView.removeView(mSelfieGuideFrame);
            mSelfieGuideFrame = null;
        }
    }

    @Override
    public void onResume() {
        // Reshows the capture layout on resume except in modes 0, 17 and 58, the same modes that
        // onShow skips.
        if (mActivityContext != null
                && mActivityContext.getCameraSettings().getShootingMode() != 0
                && mActivityContext.getCameraSettings().getShootingMode() != 17
                && mActivityContext.getCameraSettings().getShootingMode() != 58) {
            showCaptureLayout();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        // A capture counts as in progress if steps have been counted or the burst flag is set. The
        // activity is notified only when the flag is set, and the layout is hidden in every mode
        // except 24.
        if (getCaptureProgressIncreased() > 0 || isBurstCapturing()) {
            if (mIsBurstCapturing) {
                mActivityContext.onBurstCaptureCancelled();
            }
            if (mActivityContext.getCameraSettings().getShootingMode() != 24) {
                onHide();
            }
            reset();
            resetPostCaptureProgress();
        } else if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
            mActivityContext.onSelfieAlarmGuideStateChanged(0, false);
            mActivityContext.stopSelfieAlarmGuideStateSound();
        }
        mActivityContext.endShutterProgressWheel();
    }

    @Override
    public void onStop() {
        Log.secI(TAG, "onStop");
        stopCancelTimer();
    }

    public boolean isBurstCapturing() {
        return mIsBurstCapturing;
    }

    public boolean isSelfieAlarmMode() {
        return mSelfieAlarmMode;
    }

    public int getStoreCount() {
        return mStoreCount;
    }

    /**
     * Turning capture on disables touch handling; only reset turns it back on.
     */
    public void setBurstCapturing(boolean capture) {
        mIsBurstCapturing = capture;
        if (mIsBurstCapturing) {
            setTouchHandled(false);
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    public void setNeedToResize(boolean resize) {
        Log.d(TAG, "setNeedToResize : " + resize);
        mNeedToResizeGuide = resize;
    }

    /**
     * Connects to the media scanner only when needed. Paths that arrive while it is disconnected
     * wait in mPaths, and mLock guards mPaths and mConnected between callers and the connection
     * callback.
     */
    private static final class ScannerClient implements
            MediaScannerConnection.MediaScannerConnectionClient {
        ArrayList<String> mPaths = new ArrayList<String>();
        MediaScannerConnection mScannerConnection;
        boolean mConnected;
        Object mLock = new Object();

        public ScannerClient(Context context) {
            mScannerConnection = new MediaScannerConnection(context, this);
        }

        /**
         * If connected, the path is scanned at once. Otherwise it is queued and a connection is
         * requested, and the path is scanned in onMediaScannerConnected.
         */
        public void scanPath(String path) {
            synchronized (mLock) {
                if (mConnected) {
                    try {
                        mScannerConnection.scanFile(path, null);
                    } catch (IllegalStateException e) {
                        Log.secE(TAG, "Scanner is Not conneted. skip scan file.");
                        mConnected = false;
                    }
                } else {
                    mPaths.add(path);
                    mScannerConnection.connect();
                }
            }
        }

        @Override
        public void onMediaScannerConnected() {
            synchronized (mLock) {
                mConnected = true;
                if (!mPaths.isEmpty()) {
                    for (String path : mPaths) {
                        try {
                            mScannerConnection.scanFile(path, null);
                        } catch (IllegalStateException e) {
                            Log.secE(TAG, "Scanner is Not conneted. skip scan file.");
                            mConnected = false;
                        }
                    }
                    mPaths.clear();
                }
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Release the connection once a scan has completed.
            mScannerConnection.disconnect();
            // With mConnected false, the next scanPath queues its path and connects again.
            mConnected = false;
        }
    }

    public void setSelfieAlarmMode(boolean smartSelfieMode) {
        mSelfieAlarmMode = smartSelfieMode;
    }

    /**
     * Does nothing while a context, list or thumbnail menu is open, or while the frame is already
     * visible.
     */
    public void showSelfieGuideFrame() {

        if (mActivityContext.isContextMenuOpened() || mActivityContext.isListMenuOpened()
                || mActivityContext.isThumbnailListMenuOpened()) {
            Log.secD(TAG, "Menu opened, return showselfieGuideFrame");
            return;
        }
        if (mSelfieGuideFrame != null) {
            if (mSelfieGuideFrame.getVisibility() == 4) {
                // Shrinks an oversize frame to 90% of the preview width before showing it. For
                // example, a 1000-wide preview and a 950-wide frame give a width of 900, and
                // mAmountDeltaX becomes 900 minus SELFIE_GUIDE_WIDTH so later resizes start from
                // that size.
                float MAX_ROIWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect,
                        TwGLSelfieAlarmMenu.SELFIE_GUIDE_WIDTH_MAX);
                if (mSelfieGuideFrame.getWidth() > MAX_ROIWIDTH) {
                    mAmountDeltaX = MAX_ROIWIDTH - SELFIE_GUIDE_WIDTH;
                    mSelfieGuideFrame.setSize(MAX_ROIWIDTH, mSelfieGuideFrame.getHeight());
                }
                mSelfieGuideFrame.setVisibility(0);
            }
        }
    }

    /**
     * Hiding the frame also reports guide state 0 to the activity, so no guide feedback is left
     * pending.
     */
    public void hideSelfieGuideFrame() {
        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.setVisibility(4);
        }
        if (mActivityContext != null) {
            mActivityContext.onSelfieAlarmGuideStateChanged(0, false);
        }
    }

    /**
     * Hides the frame and returns it to its starting position and default size. Zeroing both
     * offsets keeps the next resize consistent with that size.
     */
    public void resetSelfieGuideFrame() {
        mSelfieGuideMode = NONE;
        mSelectedSelfieGuide = TOUCH_VERTEX_NON;
        if (mSelfieGuideFrame != null) {
            mSelfieGuideFrame.setVisibility(4);
            mSelfieGuideFrame.resetTranslate();

            mSelfieGuideFrame.setSize(SELFIE_GUIDE_WIDTH, SELFIE_GUIDE_HEIGHT);

            mAmountDeltaX = 0;
            mAmountDeltaY = 0;
        }
    }

    /**
     * True for modes 25, 34, 56 and 58, and for modes 0 and 55 when burst mode is 1.
     */
    public boolean isNeedInternalStorage() {
        return (mActivityContext.getCameraSettings().getShootingMode() == 25)
                || (mActivityContext.getCameraSettings().getShootingMode() == 34)
                || (mActivityContext.getCameraSettings().getShootingMode() == 56)
                || (mActivityContext.getCameraSettings().getShootingMode() == 58)
                || (mActivityContext.getCameraSettings().getShootingMode() == 0 && mActivityContext
                        .getCameraSettings().getBurstMode() == 1)
                || (mActivityContext.getCameraSettings().getShootingMode() == 55 && mActivityContext
                        .getCameraSettings().getBurstMode() == 1);
    }

    /**
     * Corner hit boxes are squares 2 × TOUCH_VERTEX_AREA_BOUNDARY wide, shifted inward by
     * TOUCH_VERTEX_PRESS_BOUNDARY. For example, with left 100, top 200, area 30 and press 10, the
     * LT box spans x 80–140 and y 180–240. Corners are tested in LT, RT, LB, RB order, and the
     * first match wins.
     */
    private void setSelectedSelfieGuide(float touchX, float touchY) {
        float curGuideLeft = mSelfieGuideFrame.getCurrentLeft();
        float curGuideRight = mSelfieGuideFrame.getCurrentRight();
        float curGuideTop = mSelfieGuideFrame.getCurrentTop();
        float curGuideBottom = mSelfieGuideFrame.getCurrentBottom();

        if ((curGuideLeft - TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY < touchX)
                && (curGuideLeft + TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY > touchX)
                && (curGuideTop - TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY < touchY)
                && (curGuideTop + TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY > touchY)) {
            mSelectedSelfieGuide = TOUCH_VERTEX_LT;
        } else if ((curGuideRight - TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY < touchX)
                && (curGuideRight + TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY > touchX)
                && (curGuideTop - TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY < touchY)
                && (curGuideTop + TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY > touchY)) {
            mSelectedSelfieGuide = TOUCH_VERTEX_RT;
        } else if ((curGuideLeft - TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY < touchX)
                && (curGuideLeft + TOUCH_VERTEX_AREA_BOUNDARY + TOUCH_VERTEX_PRESS_BOUNDARY > touchX)
                && (curGuideBottom - TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY < touchY)
                && (curGuideBottom + TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY > touchY)) {
            mSelectedSelfieGuide = TOUCH_VERTEX_LB;
        } else if ((curGuideRight - TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY < touchX)
                && (curGuideRight + TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY > touchX)
                && (curGuideBottom - TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY < touchY)
                && (curGuideBottom + TOUCH_VERTEX_AREA_BOUNDARY - TOUCH_VERTEX_PRESS_BOUNDARY > touchY)) {
            mSelectedSelfieGuide = TOUCH_VERTEX_RB;
        } else {
            mSelectedSelfieGuide = TOUCH_VERTEX_NON;
        }

        // Swaps in the pressed-corner image at the current size, default plus offsets, so the
        // frame does not change size when the image changes.
        if (mSelectedSelfieGuide != TOUCH_VERTEX_NON) {
            mSelfieGuideFrame.setImage(
                    RES_ID_SELFIE_GUIDE_FRAME_IMAGE[mSelectedSelfieGuide], SELFIE_GUIDE_WIDTH
                            + mAmountDeltaX, SELFIE_GUIDE_HEIGHT + mAmountDeltaY, false);
        }
    }

    @Override
    public boolean onTouch(TwGLView view, MotionEvent event) {
        boolean bRet = false;
        if (mActivityContext != null) {
            if ((view == mSelfieGuideFrame) && !mActivityContext.getEngine().isRecording()) {

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mActivityContext.getCameraBaseIndicator().hideHelpText();

                    // Records the start point that each ACTION_MOVE measures its delta from.
                    mMovePoint.set(event.getX(), event.getY());
                    setSelectedSelfieGuide(event.getX(), event.getY());
                    if (mSelectedSelfieGuide != TOUCH_VERTEX_NON) {
                        mSelfieGuideMode = RESIZING;
                    } else {
                        mSelfieGuideMode = MOVING;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending a resize restores the plain outline at the new size. Ending any
                    // gesture then recomputes the frame's position against the preview.
                    if (mSelfieGuideMode == RESIZING) {
                        mSelfieGuideFrame
                                .setImage(RES_ID_SELFIE_GUIDE_FRAME_IMAGE[TOUCH_VERTEX_NON],
                                        SELFIE_GUIDE_WIDTH + mAmountDeltaX, SELFIE_GUIDE_HEIGHT
                                                + mAmountDeltaY, true);
                    }
                    mSelfieGuideMode = NONE;
                    mSelectedSelfieGuide = TOUCH_VERTEX_NON;
                    setCurrentGuideFramePosition();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mSelfieGuideMode != NONE) {
                        float deltaX = event.getX() - mMovePoint.x;
                        float deltaY = event.getY() - mMovePoint.y;
                        // Small moves are dropped without updating mMovePoint, so they are counted
                        // again in the next event's delta.
                        if ((Math.abs(deltaX) < DEFAULT_SELFIE_GUIDE_MOVING_THRESHOLD)
                                && (Math.abs(deltaY) < DEFAULT_SELFIE_GUIDE_MOVING_THRESHOLD)) {
                            break;
                        }
                        if (mSelfieGuideMode == MOVING) {
                            // A moving axis is frozen if the step would bring an edge within
                            // TOUCH_AF_BOUNDARY of the preview. For example, with a preview left
                            // of 0, a boundary of 20 and a frame left of 25, a deltaX of -10 gives
                            // 15, which is at or below 20, so deltaX becomes 0.
                            if (mSelfieGuideFrame.getCurrentLeft() + deltaX <= mPreviewRect.left
                                    + TOUCH_AF_BOUNDARY) {
                                deltaX = 0;
                            }
                            if (mSelfieGuideFrame.getCurrentRight() + deltaX >= mPreviewRect.right
                                    - TOUCH_AF_BOUNDARY) {
                                deltaX = 0;
                            }
                            if (mSelfieGuideFrame.getCurrentTop() + deltaY <= mPreviewRect.top
                                    + TOUCH_AF_BOUNDARY) {
                                deltaY = 0;
                            }
                            if (mSelfieGuideFrame.getCurrentBottom() + deltaY >= mPreviewRect.bottom
                                    - TOUCH_AF_BOUNDARY) {
                                deltaY = 0;
                            }
                            mSelfieGuideFrame.translate(deltaX, deltaY);
                        } else if (mSelfieGuideMode == RESIZING) {
                            // While resizing, a delta is zeroed only if the edge that would cross
                            // the boundary belongs to the held corner, so the opposite edges can
                            // still move.
                            if (mSelfieGuideFrame.getCurrentLeft() + deltaX <= mPreviewRect.left
                                    + TOUCH_AF_BOUNDARY) {
                                if ((TOUCH_VERTEX_LT == mSelectedSelfieGuide)
                                        || (TOUCH_VERTEX_LB == mSelectedSelfieGuide)) {
                                    deltaX = 0;
                                }
                            }
                            if (mSelfieGuideFrame.getCurrentRight() + deltaX >= mPreviewRect.right
                                    - TOUCH_AF_BOUNDARY) {
                                if ((TOUCH_VERTEX_RT == mSelectedSelfieGuide)
                                        || (TOUCH_VERTEX_RB == mSelectedSelfieGuide)) {
                                    deltaX = 0;
                                }
                            }
                            if (mSelfieGuideFrame.getCurrentTop() + deltaY <= mPreviewRect.top
                                    + TOUCH_AF_BOUNDARY) {
                                if ((TOUCH_VERTEX_LT == mSelectedSelfieGuide)
                                        || (TOUCH_VERTEX_RT == mSelectedSelfieGuide)) {
                                    deltaY = 0;
                                }
                            }
                            if (mSelfieGuideFrame.getCurrentBottom() + deltaY >= mPreviewRect.bottom
                                    - TOUCH_AF_BOUNDARY) {
                                if ((TOUCH_VERTEX_LB == mSelectedSelfieGuide)
                                        || (TOUCH_VERTEX_RB == mSelectedSelfieGuide)) {
                                    deltaY = 0;
                                }
                            }
                            Log.v(TAG,
                                    "[SelfShot][BONG]onTouch ACTION_MOVE / RESIZING: mSelectedSelfieGuide : "
                                            + mSelectedSelfieGuide + ", DeltaX : " + mAmountDeltaX
                                            + ", DeltaY : " + mAmountDeltaY);

                            resizeSelfieGuide(mSelectedSelfieGuide, deltaX, deltaY, mAmountDeltaX,
                                    mAmountDeltaY);
                        }
                        // The reference point moves forward only after a move above the threshold
                        // has been applied.
                        mMovePoint.set(event.getX(), event.getY());
                    }
                    break;
                default:
                    break;
                }
                bRet = true;
            } else {
                Log.e(TAG, "[SelfShot]view is not self shot frame view");
            }
        }

        return bRet;
    }

    /**
     * Returns 0 when previewRect is null. Otherwise it returns 40% (MIN) or 90% (MAX) of the
     * preview width or height; for example, a 1000 × 750 preview gives a width range of 400–900
     * and a height range of 300–675.
     */
    private float getSelfieGuideBoxResizeRange(Rect previewRect, int type) {
        float range = 0;
        if (previewRect != null) {
            switch (type) {
            case SELFIE_GUIDE_WIDTH_MIN:
                range = previewRect.width() * 0.4f;
                break;
            case SELFIE_GUIDE_HEIGHT_MIN:
                range = previewRect.height() * 0.4f;
                break;
            case SELFIE_GUIDE_WIDTH_MAX:
                range = previewRect.width() * 0.9f;
                break;
            case SELFIE_GUIDE_HEIGHT_MAX:
                range = previewRect.height() * 0.9f;
                break;
            }
        }
        return range;
    }

    /**
     * Builds the frame's screen rectangle. When the preview has a nonzero left offset, it shifts X
     * into preview coordinates and caps right and bottom at the engine's preview size.
     */
    public void setCurrentGuideFramePosition() {
        if ((mActivityContext != null) && (mActivityContext.getEngine() != null)
                && (mSelfieGuideFrame != null)) {
            RectF roiRect = new RectF(
                    (float) (mSelfieGuideFrame.getCurrentLeft()),
                    (float) (mSelfieGuideFrame.getCurrentTop()),
                    (float) (mSelfieGuideFrame.getCurrentRight()),
                    (float) (mSelfieGuideFrame.getCurrentBottom()));

            if ((mPreviewRect != null) && (mPreviewRect.left != 0)) {
                roiRect.left -= mPreviewRect.left;
                roiRect.right -= mPreviewRect.left;
                int realPreviewWith = mActivityContext.getEngine().getPreviewWidth();
                int realPreviewHeight = mActivityContext.getEngine().getPreviewHeight();

                if (roiRect.bottom > realPreviewHeight) {
                    roiRect.bottom = realPreviewHeight;
                }
                if (roiRect.right > realPreviewWith) {
                    roiRect.right = realPreviewWith;
                }
            }
        } else {
            Log.e(TAG, "setCurrentGuideFramePosition obj is null. so return...");
        }
    }

    /**
     * Clamps each delta so the new size stays between MIN and MAX, then updates the size offsets
     * and, for edges on the left or top, moves the frame. For example, with LT held, a width of
     * 500, a MIN of 400 and a deltaX of 150, 500 − 150 = 350 is at or below 400, so deltaX becomes
     * 100 and the width ends at 400.
     */
    private synchronized void resizeSelfieGuide(int nZone, float deltaX, float deltaY,
            float amountSizeX, float amountSizeY) {
        float MIN_ROIWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_WIDTH_MIN);
        float MIN_ROIHEIGHT = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_HEIGHT_MIN);
        float MAX_ROIWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_WIDTH_MAX);
        float MAX_ROIHEIGHT = getSelfieGuideBoxResizeRange(mPreviewRect, SELFIE_GUIDE_HEIGHT_MAX);

        switch (nZone) {
        case TOUCH_VERTEX_LT:
            if (((mSelfieGuideFrame.getWidth() - deltaX) <= MIN_ROIWIDTH)) {
                if (deltaX >= 0) {
                    deltaX = (mSelfieGuideFrame.getWidth() - MIN_ROIWIDTH);
                }
            } else if ((mSelfieGuideFrame.getWidth() - deltaX) >= MAX_ROIWIDTH) {
                if (deltaX <= 0) {
                    deltaX = (mSelfieGuideFrame.getWidth() - MAX_ROIWIDTH);
                }
            }

            if (((mSelfieGuideFrame.getHeight() - deltaY) <= MIN_ROIHEIGHT)) {
                if (deltaY >= 0) {
                    deltaY = (mSelfieGuideFrame.getHeight() - MIN_ROIHEIGHT);
                }
            } else if ((mSelfieGuideFrame.getHeight() - deltaY) >= MAX_ROIHEIGHT) {
                if (deltaY <= 0) {
                    deltaY = (mSelfieGuideFrame.getHeight() - MAX_ROIHEIGHT);
                }
            }

            // Dragging the top-left corner moves the left and top edges, so the frame is
            // translated by the deltas while its size shrinks by the same amounts.
            mAmountDeltaX -= deltaX;
            mAmountDeltaY -= deltaY;
            mSelfieGuideFrame.translate(deltaX, deltaY, false);
            break;
        case TOUCH_VERTEX_LB:

            if (((mSelfieGuideFrame.getWidth() - deltaX) <= MIN_ROIWIDTH)) {
                if (deltaX >= 0) {
                    deltaX = (int) mSelfieGuideFrame.getWidth() - MIN_ROIWIDTH;
                }
            } else if ((mSelfieGuideFrame.getWidth() - deltaX) >= MAX_ROIWIDTH) {
                if (deltaX <= 0) {
                    deltaX = (mSelfieGuideFrame.getWidth() - MAX_ROIWIDTH);
                }
            }

            if (((mSelfieGuideFrame.getHeight() + deltaY) <= MIN_ROIHEIGHT)) {
                if (deltaY <= 0)
                    deltaY = (MIN_ROIHEIGHT - mSelfieGuideFrame.getHeight());
            } else if ((mSelfieGuideFrame.getHeight() + deltaY) >= MAX_ROIHEIGHT) {
                if (deltaY >= 0) {
                    deltaY = (MAX_ROIHEIGHT - mSelfieGuideFrame.getHeight());
                }
            }

            // Only the left edge moves for the bottom-left corner; the height grows downward, so
            // the frame is translated on X only.
            mAmountDeltaX -= deltaX;
            mAmountDeltaY += deltaY;
            mSelfieGuideFrame.translate(deltaX, 0, false);
            break;
        case TOUCH_VERTEX_RT:

            if (((mSelfieGuideFrame.getWidth() + deltaX) <= MIN_ROIWIDTH)) {
                if (deltaX <= 0) {
                    deltaX = (MIN_ROIWIDTH - mSelfieGuideFrame.getWidth());
                }
            } else if ((mSelfieGuideFrame.getWidth() + deltaX) >= MAX_ROIWIDTH) {
                if (deltaX >= 0) {
                    deltaX = (MAX_ROIWIDTH - mSelfieGuideFrame.getWidth());
                }
            }

            if (((mSelfieGuideFrame.getHeight() - deltaY) <= MIN_ROIHEIGHT)) {
                if (deltaY >= 0) {
                    deltaY = (mSelfieGuideFrame.getHeight() - MIN_ROIHEIGHT);
                }
            } else if ((mSelfieGuideFrame.getHeight() - deltaY) >= MAX_ROIHEIGHT) {
                if (deltaY <= 0) {
                    deltaY = (mSelfieGuideFrame.getHeight() - MAX_ROIHEIGHT);
                }
            }

            // Only the top edge moves for the top-right corner; the width grows to the right, so
            // the frame is translated on Y only.
            mAmountDeltaX += deltaX;
            mAmountDeltaY -= deltaY;
            mSelfieGuideFrame.translate(0, deltaY, false);
            break;

        case TOUCH_VERTEX_RB:

            if (((mSelfieGuideFrame.getWidth() + deltaX) <= MIN_ROIWIDTH)) {
                if (deltaX <= 0) {
                    deltaX = (MIN_ROIWIDTH - mSelfieGuideFrame.getWidth());
                }
            } else if ((mSelfieGuideFrame.getWidth() + deltaX) >= MAX_ROIWIDTH) {
                if (deltaX >= 0) {
                    deltaX = (MAX_ROIWIDTH - mSelfieGuideFrame.getWidth());
                }
            }

            if (((mSelfieGuideFrame.getHeight() + deltaY) <= MIN_ROIHEIGHT)) {
                if (deltaY <= 0) {
                    deltaY = (MIN_ROIHEIGHT - mSelfieGuideFrame.getHeight());
                }
            } else if ((mSelfieGuideFrame.getHeight() + deltaY) >= MAX_ROIHEIGHT) {
                if (deltaY >= 0) {
                    deltaY = (MAX_ROIHEIGHT - mSelfieGuideFrame.getHeight());
                }
            }

            // The bottom-right corner moves no anchored edge, so there is no translation. The
            // offsets are truncated to whole pixels here.
            mAmountDeltaX = (int) (mAmountDeltaX + deltaX);
            mAmountDeltaY = (int) (mAmountDeltaY + deltaY);
            break;
        }
        // The final size is always default plus offsets, whichever corner was held.
        mSelfieGuideFrame.setSize(SELFIE_GUIDE_WIDTH + mAmountDeltaX, SELFIE_GUIDE_HEIGHT
                + mAmountDeltaY);
    }

    /**
     * True only while the frame exists and isVisible reports 0. That is the value setVisibility(0)
     * sets, which this class uses to show the frame, and face scoring runs only in that state.
     */
    public boolean isSelfieAlarmFDDetecting() {
        return (mSelfieGuideFrame != null && mSelfieGuideFrame.isVisible() == 0);
    }

    public TwGLNinePatch getSelfieGuideFrame() {
        return mSelfieGuideFrame;
    }

    /**
     * Maps the range −1000…1000 onto 0…size: −1000 gives 0, 0 gives size/2 (540 for 1080), and
     * 1000 gives size.
     */
    public float deNormalize(float coordinate, int size) {
        return (1000 + coordinate) / 2000 * size;
    }

    /**
     * Scores every face against the frame and reports the winner through checkShotROIState. If
     * there are no faces, the frame is hidden, or the window lacks focus, it resets the face rect
     * and reports 0 instead.
     */
    public synchronized void selfieAlarmFDRectChanged(SecCamera.Face[] faces) {
        int[] selfShotROIState = new int[MAX_FACE_COUNT];
        int selfShotROIStateResult = 0;
        if ((faces != null) && (faces.length > 0) && isSelfieAlarmFDDetecting()
                && mActivityContext.getWindowFocused()) {

            RectF faceFrameRect = new RectF();
            for (int j = 0; j < faces.length; j++) {
                faceFrameRect.set(faces[j].rect);
                faceFrameRect.left = deNormalize(faceFrameRect.left, mPreviewRect.width());
                faceFrameRect.right = deNormalize(faceFrameRect.right, mPreviewRect.width());
                faceFrameRect.top = deNormalize(faceFrameRect.top, mPreviewRect.height());
                faceFrameRect.bottom = deNormalize(faceFrameRect.bottom, mPreviewRect.height());

                // Faces are moved into screen space only when the preview has a nonzero left
                // offset; the top offset is added only in that case too.
                if (mPreviewRect.left != 0) {
                    faceFrameRect.left += (float) (mPreviewRect.left);
                    faceFrameRect.top += (float) (mPreviewRect.top);
                    faceFrameRect.right += (float) (mPreviewRect.left);
                    faceFrameRect.bottom += (float) (mPreviewRect.top);
                }

                // A face at or before the origin on both axes, or one with no size on both axes,
                // ends processing for all faces after resetting the face rect.
                if ((faceFrameRect.left <= 0 && faceFrameRect.top <= 0)
                        || (faceFrameRect.width() <= 0 && faceFrameRect.height() <= 0)) {
                    resetFaceDetectionRect();
                    mActivityContext.onSelfieAlarmGuideStateChanged(selfShotROIStateResult, true);
                    Log.secV(TAG, "selfieAlarmFDRectChanged resetFaceDetectionRect return");
                    return;
                }
                // The guide used for scoring is the frame inset by SELFIE_FRAME_MARGIN and then
                // widened by 10% of its size on each side. For example, a 600-wide frame gains 60
                // pixels per side.
                float hiddenGuideWidth = 0.2f * (mSelfieGuideFrame.getWidth()) / 2.0f;
                float hiddenGuideHeight = 0.2f * mSelfieGuideFrame.getHeight() / 2.0f;
                float curGuideLeft = (float) mSelfieGuideFrame.getCurrentLeft()
                        + SELFIE_FRAME_MARGIN - hiddenGuideWidth;
                float curGuideRight = (float) mSelfieGuideFrame.getCurrentRight()
                        - SELFIE_FRAME_MARGIN + hiddenGuideWidth;
                float curGuideTop = (float) mSelfieGuideFrame.getCurrentTop() + SELFIE_FRAME_MARGIN
                        - hiddenGuideHeight;
                float curGuideBottom = (float) mSelfieGuideFrame.getCurrentBottom()
                        - SELFIE_FRAME_MARGIN + hiddenGuideHeight;
                float boundary_gap = 5;
                float FDCenX = faceFrameRect.centerX();
                float FDCenY = faceFrameRect.centerY();
                // Scores are tested from strictest to loosest: whole face inside (4), center
                // inside (3), center within half a face size minus a 5-pixel gap (2), clearly
                // outside (0), and otherwise partly inside (1).
                if ((curGuideLeft <= faceFrameRect.left) && (curGuideRight >= faceFrameRect.right)
                        && (curGuideTop <= faceFrameRect.top) && (curGuideBottom >= faceFrameRect.bottom)) {
                    // whole face inside the guide
                    selfShotROIState[j] = 4;
                } else if ((curGuideLeft <= FDCenX)
                        && (curGuideRight >= FDCenX)
                        && (curGuideTop <= FDCenY)
                        && (curGuideBottom >= FDCenY)) {
                    // face center inside the guide
                    selfShotROIState[j] = 3;
                } else if ((curGuideLeft - faceFrameRect.width() / 2 + boundary_gap <= FDCenX)
                        && (curGuideRight + faceFrameRect.width() / 2 - boundary_gap >= FDCenX)
                        && (curGuideTop - faceFrameRect.height() / 2 + boundary_gap <= FDCenY)
                        && (curGuideBottom + faceFrameRect.height() / 2 - boundary_gap >= FDCenY)) {
                    // face center almost inside the guide
                    selfShotROIState[j] = 2;
                } else if ((curGuideLeft > faceFrameRect.right + boundary_gap)
                        || (curGuideRight + boundary_gap < faceFrameRect.left)
                        || (curGuideTop > faceFrameRect.bottom + boundary_gap)
                        || (curGuideBottom + boundary_gap < faceFrameRect.top)) {
                    // face outside the guide
                    selfShotROIState[j] = 0;
                } else if ((curGuideLeft <= faceFrameRect.right + boundary_gap)
                        || (curGuideRight <= faceFrameRect.left + boundary_gap)
                        || (curGuideTop <= faceFrameRect.bottom + boundary_gap)
                        || (curGuideBottom <= faceFrameRect.top + boundary_gap)) {
                    // face partly inside the guide
                    selfShotROIState[j] = 1;
                } else {
                    Log.secE(TAG, "Boundary line check error");
                }

                /* Face Detection rect update */
                mFaceDetectionRect.left = (int) faceFrameRect.left;
                // mFaceDetectionRect ends up holding the last face processed in the loop.
                mFaceDetectionRect.top = (int) faceFrameRect.top;
                mFaceDetectionRect.right = (int) faceFrameRect.right;
                mFaceDetectionRect.bottom = (int) faceFrameRect.bottom;
            }
            // Only the first faces.length entries of the score array are considered when the
            // result is combined.
            selfShotROIStateResult = checkShotROIState(selfShotROIState, faces.length);
            mActivityContext.onSelfieAlarmGuideStateChanged(selfShotROIStateResult, false);
        } else {
            // Falls through here when there are no faces or scoring is not active.
            resetFaceDetectionRect();
            mActivityContext.onSelfieAlarmGuideStateChanged(selfShotROIStateResult, true);
            Log.secV(TAG, "selfieAlarmFDRectChanged resetFaceDetectionRect");
        }
    }

    /**
     * Clears the stored face rect and reports state 0 to the activity; both steps are skipped
     * safely when their object is null.
     */
    private void resetFaceDetectionRect() {
        if (mFaceDetectionRect != null) {
            mFaceDetectionRect.setEmpty();
        }
        if (mActivityContext != null) {
            mActivityContext.onSelfieAlarmGuideStateChanged(0, true);
        }
    }

    /**
     * Picks a single result by priority, 4 first, then 2, then 3, then 1, else 0. For example,
     * scores {3, 2} give 2 and {1, 0} give 1.
     */
    private int checkShotROIState(int[] roistate, int facecount) {
        for (int i = 0; i < facecount; i++) {
            if (roistate[i] == 4) {
                return 4;
            }
        }
        for (int i = 0; i < facecount; i++) {
            if (roistate[i] == 2) {
                return 2;
            }
        }
        for (int i = 0; i < facecount; i++) {
            if (roistate[i] == 3) {
                return 3;
            }
        }
        for (int i = 0; i < facecount; i++) {
            if (roistate[i] == 1) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void onCameraSettingsChanged(int menuId, int modeid) {
        Log.secV(TAG, "onCameraSettingsChanged menuid=" + menuId + " modeid=" + modeid);

        if (mActivityContext != null) {
            if (mActivityContext.getCameraSettings().getShootingMode() == 56) {
                switch (menuId) {
                case 1:
                    setCurrentGuideFramePosition();
                    break;
                case 4:
                    if (mActivityContext.getEngine() != null
                            && mActivityContext.getEngine().getSurfaceView() != null) {
                        mPreviewRect = mActivityContext.getEngine().getSurfaceView()
                                .getPreviewRect();
                    }
                    if (mSelfieGuideFrame != null) {
                        float MIN_GUIDEWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect,
                                SELFIE_GUIDE_WIDTH_MIN);
                        float MAX_GUIDEWIDTH = getSelfieGuideBoxResizeRange(mPreviewRect,
                                SELFIE_GUIDE_WIDTH_MAX);
                        float w = mSelfieGuideFrame.getWidth();
                        float h = mSelfieGuideFrame.getHeight();
                        boolean isResize = false;

                        // For example, with a 1000-wide preview and a 950-wide frame, the width
                        // becomes 900 and mAmountDeltaX becomes 900 minus SELFIE_GUIDE_WIDTH, so
                        // later resizes keep that width.
                        if (w < MIN_GUIDEWIDTH) {
                            mAmountDeltaX = MIN_GUIDEWIDTH - SELFIE_GUIDE_WIDTH;
                            w = MIN_GUIDEWIDTH;
                            isResize = true;
                        }
                        if (w > MAX_GUIDEWIDTH) {
                            mAmountDeltaX = MAX_GUIDEWIDTH - SELFIE_GUIDE_WIDTH;
                            w = MAX_GUIDEWIDTH;
                            isResize = true;
                        }
                        if (isResize) {
                            mSelfieGuideFrame.setSize(w, h);
                        }
                        // Only one side is corrected. A frame at or past the left boundary is
                        // shifted right so its left edge lands on preview.left plus the boundary;
                        // otherwise a frame past the right boundary is shifted left by the
                        // overshoot.
                        if (mSelfieGuideFrame.getCurrentLeft() <= mPreviewRect.left
                                + TOUCH_AF_BOUNDARY) {
                            mSelfieGuideFrame.translate(mPreviewRect.left + TOUCH_AF_BOUNDARY
                                    - mSelfieGuideFrame.getCurrentLeft(), 0);
                        } else if (mSelfieGuideFrame.getCurrentRight() >= mPreviewRect.right
                                - TOUCH_AF_BOUNDARY) {
                            mSelfieGuideFrame.translate(
                                    -(mSelfieGuideFrame.getCurrentRight() - (mPreviewRect.right - TOUCH_AF_BOUNDARY)),
                                    0);
                        }
                        setCurrentGuideFramePosition();
                    }
                    break;
                }
            }
        }
    }

}
