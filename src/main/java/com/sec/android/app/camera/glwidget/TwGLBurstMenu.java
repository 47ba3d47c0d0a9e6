/*
 * Drives the on-screen feedback and file handling for multi-frame capture modes. A step progress
 * bar counts frames as they are shot, while an image progress bar and the activity's progressing
 * popup show post-capture storing. Each finished frame is renamed into the camera folder and
 * registered with MediaStore. The shooting mode read at construction, and again in
 * resetPostCaptureProgress, fixes the frame limit at 5, 8 or 20. Capture state lives in
 * mIsBurstCapturing, mCaptureCount and mStoreCount, and reset clears them together and stops the
 * inactivity timer. When mBestFaceMode is set, stored paths are collected for an external activity
 * instead of being inserted into MediaStore.
 */
package com.sec.android.app.camera.glwidget;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.CheckMemory;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class TwGLBurstMenu extends MenuBase implements
        TwGLView.OnOrientationChangedListener {

    protected static final String TAG = "TwGLBurstMenu";
    private TwGLStepProgressBar mCaptureProgressBar;
    private TwGLImageProgressBar mBestProgressBar;

    /**
     * Delay in milliseconds before the inactivity timer fires; 20000 gives 20 seconds with no
     * restart before the capture is cancelled through the listener.
     */
    public static final int PROCESS_TIMER_TIMEOUT = 20000;
    /**
     * Message code used only by mBurstMsgHandler for the inactivity timeout; start and stop remove
     * any pending copy so at most one is queued.
     */
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;
    /**
     * Frames shot so far. It is raised only by setCaptureProgressIncreased while capturing, drives
     * the step bar, and is compared with mStoreCount to spot the last stored frame.
     */
    private int mCaptureCount = 0;
    /**
     * Frames stored so far. It is raised by storeBurstStrings and setPostCaptureProgressImage, and
     * its pre-incremented value is passed to the title builder, so the first stored frame gets
     * count 1.
     */
    private int mStoreCount = 0;
    private int mOrientation = 0;
    /**
     * Device orientation in degrees at the moment capture starts, as last orientation index times
     * 90 (index 3 gives 270); used for the MediaStore orientation and the thumbnail.
     */
    private int mLastOrientationTake = 0;
    private boolean mIsBurstCapturing;
    private OnBurstCaptureCancelListener mListener;
    /**
     * Paths of stored frames in best-face mode, filled in order through mBestFacepCount and passed
     * as five separate extras or a five-item list to the external activities.
     */
    private String[]  BestPoseFilePath = new String[5];
    /**
     * Next free slot in BestPoseFilePath; reset puts it back to 0 so a new capture overwrites from
     * the start.
     */
    private int mBestFacepCount = 0;
    private static int BESTFACE_MAX_IMAGE_COUNT = 5;
    private static int BEST_MAX_IMAGE_COUNT = 8;
    /**
     * Parses to 20, the frame limit for every mode other than 24, 25 and 34, and also the highest
     * index scanned when deleting leftover Burst files.
     */
    private static int BURST_MAX_IMAGE_COUNT = Integer.parseInt("20");
    /**
     * Slot index in the image progress bar whose URI showHighlight opens.
     */
    private int mBestPicNum = 0;

    /**
     * Frame limit for the current shooting mode; it sets how many steps the capture bar has and
     * the popup's post-capture maximum.
     */
    private int mMaxStep = 0;
    private int mProgressBarWidth = 0;
    private int mProgressBarHeight = 0;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    private boolean mBestPicMode = false;
    private boolean mBestFaceMode = false;

    /**
     * Left and right positions of the image progress bar for orientation indices 0 to 3, read once
     * from resources when the class loads; index 0 is used at construction and 1 to 3 in init.
     */
    private static final int[] BURSTSHOT_POST_PROGRESSBAR_POS_X = { (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_x_0),
                                                                    (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_x_90),
                                                                    (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_x_180),
                                                                    (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_x_270),};
    private static final int[] BURSTSHOT_POST_PROGRESSBAR_POS_Y = { (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_y_0),
                                                                    (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_y_90),
                                                                    (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_y_180),
                                                                    (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_pos_y_270),};
    private static final int BURSTSHOT_POST_PROGRESSBAR_WIDTH               = (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_width);
    private static final int BURSTSHOT_POST_PROGRESSBAR_HEIGHT              = (int) TwGLContext.getDimension(R.dimen.burstshot_post_progressbar_height);
    public static final float BURSTSHOT_RESULT_TEXT_POS_X                   = TwGLContext.getDimension(R.dimen.burstshot_result_text_pos_x_0);
    public static final float BURSTSHOT_RESULT_TEXT_POS_Y                   = TwGLContext.getDimension(R.dimen.burstshot_result_text_pos_y_0);
    public static final int BURSTSHOT_RESULT_TEXT_WIDTH                     = (int) TwGLContext.getDimension(R.dimen.capture_popup_group_width);
    public static final int BURSTSHOT_RESULT_TEXT_HEIGHT                    = (int) TwGLContext.getDimension(R.dimen.capture_popup_group_height);

    public static final int BEST_PIC_ICON_WIDTH                             = (int) TwGLContext.getDimension(R.dimen.best_pic_icon_width);
    public static final int BEST_PIC_ICON_HEIGHT                            = (int) TwGLContext.getDimension(R.dimen.best_pic_icon_height);
    public static final int BEST_PIC_ICON_TEXT                              = (int) TwGLContext.getDimension(R.dimen.best_pic_icon_text);

    public static final int[] BESTPIC_ICON_POX_X = {(int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_x_0),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_x_90),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_x_180),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_x_270)};
    public static final int[] BESTPIC_ICON_POX_Y = {(int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_y_0),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_y_90),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_y_180),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_icon_pos_y_270)};

    public static final int[] BESTPIC_TEXT_POX_X = {(int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_x_0),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_x_90),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_x_180),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_x_270)};
    public static final int[] BESTPIC_TEXT_POX_Y = {(int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_y_0),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_y_90),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_y_180),
                                                    (int) TwGLContext.getDimension(R.dimen.best_pic_text_pos_y_270)};

    // burst shot progress bar
    private static final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE   = (int) TwGLContext.getDimension(R.dimen.capture_progressbar_bottom_padding_landscape);
    private static final int CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT    = (int) TwGLContext.getDimension(R.dimen.capture_progressbar_bottom_padding_portrait);
    private static final int CAPTURE_PROGRESSBAR_STEP_WIDTH                 = (int) TwGLContext.getDimension(R.dimen.capture_progressbar_step_width);
    private static final int CAPTURE_PROGRESSBAR_STEP_GAP                   = (int) TwGLContext.getDimension(R.dimen.capture_progressbar_step_gap);
    private static final int CAPTURE_PROGRESSBAR_TEXT_HEIGHT                = (int) TwGLContext.getDimension(R.dimen.capture_progressbar_text_height);
    private static final int CAPTURE_PROGRESSBAR_TEXT_BOTTOM_PADDING        = (int) TwGLContext.getDimension(R.dimen.capture_progressbar_text_bottom_padding);
    private static final float CAPTURE_PROGRESSBAR_TEXT_SIZE                = TwGLContext.getInteger(R.integer.capture_progressbar_text_size);


    /**
     * Builds both progress bars hidden, sizes the step bar from the mode's frame limit, adds both
     * to the parent view group and registers for orientation changes. The two bars must exist
     * before init, which sets their per-orientation positions.
     */
    public TwGLBurstMenu(Camera activityContext, int menuID, TwGLViewGroup glParentView,
            MenuResourceDepot menuResourceDepot, int shootingMode) {
        super(activityContext, menuID, glParentView, menuResourceDepot, 6, true);
        setCaptureEnabled(true);

        // Modes 25 and 34 take 5 frames, mode 24 takes 8, and any other mode takes 20;
        // resetPostCaptureProgress repeats the same choice so both stay in step.
        if (shootingMode == 25 || shootingMode == 34) {
            mMaxStep = BESTFACE_MAX_IMAGE_COUNT;
        } else if (shootingMode == 24) {
            mMaxStep = BEST_MAX_IMAGE_COUNT;
        } else {
            mMaxStep = BURST_MAX_IMAGE_COUNT;
        }

        mScreenWidth = activityContext.getGLContext().getScreenWidth();
        mScreenHeight = activityContext.getGLContext().getScreenHeight();
        // The bar is one step plus one gap per frame wide. For example, a step of 10 and a gap of
        // 2 with 20 frames gives 240, centred by taking half of what remains of the screen width.
        mProgressBarWidth = (CAPTURE_PROGRESSBAR_STEP_WIDTH
                + CAPTURE_PROGRESSBAR_STEP_GAP) * mMaxStep;
        // Height stacks the label text, its bottom padding and one step, so the bar's top is this
        // height plus the landscape padding above the screen bottom.
        mProgressBarHeight = CAPTURE_PROGRESSBAR_TEXT_HEIGHT
                + CAPTURE_PROGRESSBAR_TEXT_BOTTOM_PADDING
                + CAPTURE_PROGRESSBAR_STEP_WIDTH;
        mCaptureProgressBar = new TwGLStepProgressBar(
                activityContext.getGLContext(),
                (mScreenWidth - mProgressBarWidth) / 2, mScreenHeight - mProgressBarHeight
                        - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE, mProgressBarWidth,
                mProgressBarHeight, CAPTURE_PROGRESSBAR_STEP_WIDTH, CAPTURE_PROGRESSBAR_STEP_GAP,
                mMaxStep, CAPTURE_PROGRESSBAR_TEXT_HEIGHT,
                CAPTURE_PROGRESSBAR_TEXT_BOTTOM_PADDING, CAPTURE_PROGRESSBAR_TEXT_SIZE);
        // The image bar is always built with room for BEST_MAX_IMAGE_COUNT images, whatever mode
        // the menu was created in.
        mBestProgressBar = new TwGLImageProgressBar(
                activityContext.getGLContext(), BURSTSHOT_POST_PROGRESSBAR_POS_X[0],
                BURSTSHOT_POST_PROGRESSBAR_POS_Y[0], BURSTSHOT_POST_PROGRESSBAR_WIDTH,
                BURSTSHOT_POST_PROGRESSBAR_HEIGHT, R.drawable.burstshot_bg,
                R.drawable.best_shot_icon, BEST_PIC_ICON_WIDTH, BEST_PIC_ICON_HEIGHT,
                BEST_MAX_IMAGE_COUNT);

        // Both bars are made rotatable and start invisible; showCaptureLayout and
        // showPostCaptureLayout decide later which one appears.
        mCaptureProgressBar.setRotatable(true);
        mBestProgressBar.setRotatable(true);
        mCaptureProgressBar.setVisibility(View.INVISIBLE);
        mBestProgressBar.setVisibility(View.INVISIBLE);

        glParentView.addView(mCaptureProgressBar);
        glParentView.addView(mBestProgressBar);

        // Only the step bar reports orientation changes, and the callback just records the new
        // value in mOrientation.
        mCaptureProgressBar.setOnOrientationChangedListener(this);
        init();
        mScannerClient = new ScannerClient(mActivityContext);
    }

    /**
     * Sets where each bar sits for orientation indices 1, 2 and 3; index 0 comes from the
     * constructor. For the step bar, the portrait cases swap the roles of screen width and height
     * so the bar stays centred along the long edge.
     */
    private void init() {

        // Landscape is default.
        mCaptureProgressBar.setLeftTop(
                1,
                mProgressBarHeight + CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT,
                (mScreenHeight - mProgressBarWidth) / 2);

        // Index 2 puts the left-top corner at the far end of the landscape placement, one bar
        // width past the centred start and one bar height plus padding from the top.
        mCaptureProgressBar
                .setLeftTop(
                        2,
                        mProgressBarWidth + (mScreenWidth - mProgressBarWidth) / 2,
                        CAPTURE_PROGRESSBAR_BOTTOM_PADDING_LANDSCAPE + mProgressBarHeight);
        mCaptureProgressBar.setLeftTop(
                3,
                mScreenWidth - mProgressBarHeight
                        - CAPTURE_PROGRESSBAR_BOTTOM_PADDING_PORTRAIT,
                mProgressBarWidth + (mScreenHeight - mProgressBarWidth) / 2);

        // post progress bar
        mBestProgressBar
                .setLeftTop(1,
                        BURSTSHOT_POST_PROGRESSBAR_POS_X[1], BURSTSHOT_POST_PROGRESSBAR_POS_Y[1]);
        mBestProgressBar.setLeftTop(
                2,
                BURSTSHOT_POST_PROGRESSBAR_POS_X[2], BURSTSHOT_POST_PROGRESSBAR_POS_Y[2]);
        mBestProgressBar.setLeftTop(
                3,
                BURSTSHOT_POST_PROGRESSBAR_POS_X[3], BURSTSHOT_POST_PROGRESSBAR_POS_Y[3]);
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * With at least one frame shot, back cancels the capture through the listener and clears state
     * instead of leaving. With nothing shot it falls through to the activity's normal back
     * handling. The listener must be set before back is pressed mid-capture.
     */
    @Override
    public void onBack() {
        if (mCaptureCount > 0) {
            mListener.onBurstCaptureCancelled();
            reset();
        } else {
            mActivityContext.processBack();
        }
    }

    /**
     * Shooting modes 0 and 17 skip all setup, leaving counters and bars untouched. Every other
     * mode starts from a clean state with the step bar showing.
     */
    @Override
    public void onShow() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 0
                || mActivityContext.getCameraSettings().getShootingMode() == 17) {
            return;
        }
        reset();
        showCaptureLayout();
    }

    @Override
    public void onHide() {
        hideCaptureLayout();
    }

    /**
     * Returns every counter and bar to the idle state and cancels any pending inactivity timeout,
     * so a timeout cannot fire after a finished or cancelled capture.
     */
    public void reset() {
        Log.secI(TAG, "Burstshot restart");
        mIsBurstCapturing = false;
        mBestProgressBar.resetProgressBar();
        mCaptureProgressBar.setProgress(0);
        mCaptureCount = 0;
        mStoreCount = 0;
        // Marks touches as handled again; setCaptureProgressIncreased clears this flag once the
        // first frame arrives.
        setTouchHandled(true);
        stopCancelTimer();
        mBestFacepCount = 0;
    }

    /**
     * Recomputes the frame limit from the current shooting mode, since the mode can change after
     * construction, then resets and resizes the popup's progress. Without a popup only mMaxStep
     * changes.
     */
    public void resetPostCaptureProgress() {
        int modeid = mActivityContext.getCameraSettings().getShootingMode();
        if (modeid == 25 || modeid == 34) {
            mMaxStep = BESTFACE_MAX_IMAGE_COUNT;
        } else if (modeid == 24) {
            mMaxStep = BEST_MAX_IMAGE_COUNT;
        } else {
            mMaxStep = BURST_MAX_IMAGE_COUNT;
        }

        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().resetAcquisitionProgress();
            mActivityContext.getProgressingPopup().setPostCaptureProgressMax(mMaxStep);
        }
    }

    /**
     * Any pending timeout is removed before a new one is queued, so calling this twice leaves a
     * single timeout 20 seconds after the latest call.
     */
    public void startCancelTimer() {
        if (mBurstMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mBurstMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
        mBurstMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

    /**
     * Same effect as startCancelTimer, which also clears any pending timeout; the extra stop only
     * adds its log line.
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
     * Runs on the thread whose looper was current when the menu was created. On timeout it
     * notifies the listener and then resets, which also stops any further timeout.
     */
    protected Handler mBurstMsgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_TIMEOUT_CANCEL:
                    Log.secI(TAG, "Inactivity timer is expired. finish.");
                    mListener.onBurstCaptureCancelled();
                    reset();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Ignored unless capturing, so late callbacks after reset do not move the bar. In best-face
     * mode the step bar is made visible on each frame, because showPostCaptureLayout hides it.
     */
    public void setCaptureProgressIncreased() {
        if (mIsBurstCapturing) {
            if (isBestGroupMode()) {
                mCaptureProgressBar.setVisibility(View.VISIBLE);
            }
            mCaptureProgressBar.setProgress(++mCaptureCount);
            setTouchHandled(false);
        }
    }

    /**
     * Returns the count of frames shot, which the key handlers compare with the post-capture
     * maximum.
     */
    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    /**
     * Only logs the value; post-capture progress is tracked by the image bar or the popup instead.
     */
    public void setPostCaptureProgress(int progress) {
        Log.secI(TAG, "setPostCaptureProgress" + progress);
    }

    /**
     * Best-pic mode reads progress from the image bar; otherwise it reads the popup, and without a
     * popup it reports 0, which lets volume and camera keys through.
     */
    public int getPostCaptureProgress() {
        if (mBestPicMode) {
            return mBestProgressBar.getProgress();

        } else if (mActivityContext.getProgressingPopup() != null) {
            return mActivityContext.getProgressingPopup().getProgressValue();
        }
        return 0;
    }

    /**
     * Forwards to the popup only; with no popup the call does nothing.
     */
    public void setPostCaptureProgressMax(int max) {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setPostCaptureProgressMax(max);
        }
    }

    /**
     * Fixed limits win in best-face mode (5) and then best-pic mode (8), checked in that order.
     * Otherwise the popup's maximum is used, or 0 with no popup.
     */
    public int getPostCaptureProgressMax() {
        if (mBestFaceMode) {
            return BESTFACE_MAX_IMAGE_COUNT;
        } else if (mBestPicMode) {
            return BEST_MAX_IMAGE_COUNT;

        } else if (mActivityContext.getProgressingPopup() != null) {
            return mActivityContext.getProgressingPopup().getPostCaptureProgressMax();
        }
        return 0;
    }

    /**
     * Hides the image bar in best-pic mode; in every case, it hides the popup's post-capture
     * layout when a popup exists.
     */
    public void hidePostCaptureLayout() {
        if (mBestPicMode) {
            mBestProgressBar.setVisibility(View.INVISIBLE);
            if (mActivityContext.getProgressingPopup() != null) {
                mActivityContext.getProgressingPopup().hidePostCaptureLayout();
            }
        } else if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
    }

    /**
     * In best-pic mode the popup is used without a null check, so one must exist. Best-face mode
     * hides the popup again right after, and the step bar is always hidden at the end.
     */
    public void showPostCaptureLayout() {
        if (mBestPicMode) {
            mBestProgressBar.setVisibility(View.VISIBLE);
            mActivityContext.getProgressingPopup().showPostCaptureLayout();
        } else if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().showPostCaptureLayout();
        }
        if (isBestGroupMode()) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
        hideCaptureLayout();
    }

    /**
     * Always reports true, whatever the bars' actual visibility.
     */
    public boolean isPostCaptureLayoutVisible() {
        return true;
    }

    public void hideCaptureLayout() {
        if (mCaptureProgressBar != null) {
            mCaptureProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Showing the step bar also hides the post-capture layout, so the two layouts are not shown at
     * once.
     */
    public void showCaptureLayout() {
        if (mCaptureProgressBar != null) {
            mCaptureProgressBar.setVisibility(View.VISIBLE);
        }
        hidePostCaptureLayout();
    }

    public interface OnBurstCaptureCancelListener {
        public void onBurstCaptureCancelled();
    }

    /**
     * Receives timeout, back-press and cancel notices; onBack and the timeout handler call it
     * without a null check.
     */
    public void setOnBurstCaptureCancelledListener(OnBurstCaptureCancelListener listener) {
        mListener = listener;
    }

    /**
     * Guarded because the bar is only assigned in the constructor, and the method is safe to call
     * before it finishes.
     */
    public void clearBurstProgressBar() {
        if (mCaptureProgressBar != null) {
            mCaptureProgressBar.clearProgressBar();
        }
    }

    /**
     * Returning true consumes the key so the activity does not act on it; false lets normal
     * handling continue. The switch blocks keys by state, and the camera key then gets its own
     * checks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            // Volume keys are swallowed while frames are stored or shot, so they cannot change
            // zoom mid-capture.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (getPostCaptureProgress() > 0 || mIsBurstCapturing) {
                    Log.secI(TAG, "onKeyDown - block zoom function.");
                    return true;
                }
                break;
            // In best-pic mode, back and camera are both blocked for the whole capture; the two
            // branches differ only in the logged message.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CAMERA:
                if (getPostCaptureProgress() > 0 && mIsBurstCapturing && mBestPicMode) {
                    Log.secI(TAG, "onKeyDown - it is stitching [" + getPostCaptureProgress() + "]");
                    return true;
                } else if (mIsBurstCapturing && mBestPicMode) {
                    Log.secI(TAG, "onKeyDown - Now Burst capturing");
                    return true;
                }

                // In any other mode only back is blocked while capturing; the camera key falls
                // through to the checks below.
                if (keyCode == KeyEvent.KEYCODE_BACK && mIsBurstCapturing) {
                    Log.secI(TAG, "onKeyDown - Now Burst capturing");
                    return true;
                }
                break;
            // Power and home are held only while the image progress bar is on screen.
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_HOME:
                if (mBestProgressBar.getVisibility() == View.VISIBLE) {
                    Log.secI(TAG, "onKeyDown - Now Burst capturing");
                    return true;
                }
                break;
        }

        // A camera press is ignored once the frame count reaches the mode's maximum, or while
        // capturing. Otherwise it records the start orientation and makes sure the save folders
        // exist before the activity starts the capture.
        if (keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (getCaptureProgressIncreased() == getPostCaptureProgressMax()) {
                Log.secI(TAG, "onKeyDown - BEST_MAX_IMAGE_COUNT");
                return true;
            } else if (mIsBurstCapturing) {
                Log.secI(TAG, "onKeyDown - Now Burst capturing");
                return true;
            } else {
                // Orientation index becomes degrees here, for example index 1 gives 90, which
                // storeBurstStrings later turns into the picture's orientation.
                mOrientation = TwGLContext.getLastOrientation();
                mLastOrientationTake = mOrientation * 90;

                // Outside best-pic mode the parent folder is made before the child, since mkdir
                // creates only the last path element.
                if (!mBestPicMode) {
                    File dirForContainBurstShots = new File("mnt/sdcard/DCIM");
                    if (!dirForContainBurstShots.exists()) {
                        dirForContainBurstShots.mkdir();
                    }
                    File dirForBurstShots = new File("mnt/sdcard/DCIM/Camera");
                    if (!dirForBurstShots.exists()) {
                        new File("mnt/sdcard/DCIM/Camera").mkdir();
                    }
                }
                // Storage value 1 with best-face mode also prepares folders on the external card.
                // For modes 25 and 34, isNeedInternalStorage is true and this step is skipped.
                if ((mActivityContext.getCameraSettings().getStorage() == 1)
                        && mBestFaceMode) {
                    if (!isNeedInternalStorage()) {
                        File dirForContainBurstShots = new File(CheckMemory
                                .getExternalSDStoragePath() + "/DCIM");
                        if (!dirForContainBurstShots.exists()) {
                            dirForContainBurstShots.mkdir();
                        }
                        File dirForBurstShots = new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC);
                        if (!dirForBurstShots.exists()) {
                            new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC).mkdir();
                        }
                    }
                }
            }
        }
        // False keeps the press flowing to the activity, so capture proceeds after the folders are
        // prepared.
        return false;
    }

    /**
     * Mirrors onKeyDown so press and release of a key are consumed together, but it does not block
     * camera release while capturing in non-best-pic modes and never creates folders.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (getPostCaptureProgress() > 0 || mIsBurstCapturing) {
                    Log.secI(TAG, "onKeyDown - block zoom function.");
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CAMERA:
                if (getPostCaptureProgress() > 0 && mIsBurstCapturing && mBestPicMode) {
                    Log.secI(TAG, "onKeyUp - it is stitching [" + getPostCaptureProgress() + "]");
                    return true;
                } else if (mIsBurstCapturing && mBestPicMode) {
                    Log.secI(TAG, "onKeyUp - Now Burst capturing");
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && mIsBurstCapturing) {
                    Log.secI(TAG, "onKeyUp - Now Burst capturing");
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_POWER:
            case KeyEvent.KEYCODE_HOME:
                if (mBestProgressBar.getVisibility() == View.VISIBLE) {
                    Log.secI(TAG, "onKeyDown - Now Burst capturing");
                    return true;
                }
                break;
        }
        // The release is consumed only once the frame count has reached the mode's maximum,
        // matching the first camera-key check on press.
        if (keyCode == KeyEvent.KEYCODE_CAMERA
                && getCaptureProgressIncreased() == getPostCaptureProgressMax()) {
            Log.secI(TAG, "onKeyUp - BEST_MAX_IMAGE_COUNT");
            return true;
        }
        return false;
    }

    /**
     * Like onShow, modes 0 and 17 leave the step bar as is; the base resume runs in every case.
     */
    @Override
    public void onResume() {
        if (mActivityContext != null
                && mActivityContext.getCameraSettings().getShootingMode() != 0
                && mActivityContext.getCameraSettings().getShootingMode() != 17) {
            showCaptureLayout();
        }
        super.onResume();
    }

    /**
     * Leaving mid-capture cancels an active capture through the activity, then clears the counters
     * and the popup. Mode 24 keeps its layouts on screen rather than hiding them.
     */
    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        if ((getCaptureProgressIncreased() > 0) || (isBurstCapturing())) {
            if (mIsBurstCapturing) {
                mActivityContext.onBurstCaptureCancelled();
            }
            if (mActivityContext.getCameraSettings().getShootingMode() != 24) {
                onHide();
            }
            reset();
            resetPostCaptureProgress();
        }
    }

    /**
     * Only the inactivity timer is stopped; counters stay as they are until the next reset.
     */
    @Override
    public void onStop() {
        Log.secI(TAG, "onStop");
        stopCancelTimer();
    }

    public boolean isBestPicMode() {
        return mBestPicMode;
    }

    public boolean isBestGroupMode() {
        return mBestFaceMode;
    }

    public boolean isBurstCapturing() {
        return mIsBurstCapturing;
    }

    public void setBurstCapturing(boolean capture) {
        mIsBurstCapturing = capture;
    }

    /**
     * Stores the step bar's reported orientation; the capture path reads
     * TwGLContext.getLastOrientation instead of this field.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Index is passed both to Util.rotate and as the image bar's slot for this frame and URI. Each
     * call also counts one stored frame on the popup.
     */
    public void setPostCaptureProgressImage(final Bitmap captureBitmap, final int Index, Uri uri) {

        Bitmap bitmap = Util.rotate(captureBitmap, Index);
        mBestProgressBar.setCaptureProgressIncreased(bitmap, uri, Index);

        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setAcquisitionProgress(++mStoreCount);
        }
    }

    /**
     * Chooses which image-bar slot showHighlight will open.
     */
    public void setBestPic(int bestpicNum) {
        mBestPicNum = bestpicNum;
    }

    /**
     * The remaining-shots counter is refreshed at once, so the activity's display follows the mode
     * switch.
     */
    public void setBestPicMode(boolean bestPicMode) {
        mBestPicMode = bestPicMode;
        mActivityContext.updateRemainCounter();
    }

    public void setBestGroupMode(boolean bestGroupMode) {
        mBestFaceMode = bestGroupMode;
    }

    /**
     * Opens the best-pic image in an explicitly named external activity for a result; capture
     * state is cleared first so keys are no longer blocked.
     */
    public void showHighlight() {
        Intent intent;
        mIsBurstCapturing = false;

        intent = new Intent();
        intent.setClassName("com.sec.android.gallery3d",
                "com.sec.android.gallery3d.app.Gallery");
        intent.setAction(Intent.ACTION_VIEW);
        // The URI comes from the image bar slot chosen by setBestPic; a slot never filled yields
        // whatever getUri returns for it.
        intent.setData(mBestProgressBar.getUri(mBestPicNum));

        intent.putExtra("Camera-BestPic", true);
        intent.putExtra("from-Camera", true);

        // The activity is told a viewer is launching before it starts, so it can treat the coming
        // pause as that launch.
        mActivityContext.setIsLaunchGallery(true);
        mActivityContext.startActivityForResult(intent, 2013);
    }

    /**
     * Hands the five collected frame paths to an external activity. It also passes a result path
     * built from a fresh timestamp, so the returned image gets a new name in the current saving
     * folder.
     */
    public void showBestGroupHighlight() {

        final long dateTaken = System.currentTimeMillis();
        String address = mActivityContext.getAddress();
        String title = ImageSavingUtils.createName(dateTaken, address);

        String dir = ImageSavingUtils.getImageSavingDir(
                mActivityContext.getCameraSettings().getStorage(),
                mActivityContext.getCameraSettings().getShareMode());
        String resultFilePath = dir + "/" + title + ".jpg";

        Intent intent = new Intent();
        intent.setClassName("com.arcsoft.picturesbest.app",
                "com.arcsoft.picturesbest.app.ArcPicturesBestActivity");
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("Camera-BestPose", true);
        intent.putExtra("from-Camera", true);
        intent.putExtra("FilePath1", BestPoseFilePath[0]);
        intent.putExtra("FilePath2", BestPoseFilePath[1]);
        intent.putExtra("FilePath3", BestPoseFilePath[2]);
        intent.putExtra("FilePath4", BestPoseFilePath[3]);
        intent.putExtra("FilePath5", BestPoseFilePath[4]);
        intent.putExtra("ResultFilePath", resultFilePath);
        // The front camera runs the rotation through Util.calculateOrientation with the flip
        // setting, while the back camera passes index times 90 unchanged, for example index 2
        // gives 180.
        if (mActivityContext.getCameraSettings().isFrontCamera()) {
            intent.putExtra("Orientation", Util.calculateOrientation(TwGLContext
                    .getLastOrientation() * 90, mActivityContext.getCameraSettings().getSelfFlip() == 1 ? true : false));
        } else {
            intent.putExtra("Orientation", TwGLContext.getLastOrientation() * 90);
        }

        mActivityContext.startActivityForResult(intent, 2007);
        mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
        // Capture is marked finished only after the activity starts, so key blocking lasts until
        // the hand-off.
        mIsBurstCapturing = false;
    }

    /**
     * Same hand-off as showBestGroupHighlight, but the paths go as one list and the current
     * capture width and height go in an int array. A mode value of 1 is added.
     */
    public void showEraserMode() {
        final long dateTaken = System.currentTimeMillis();
        String address = mActivityContext.getAddress();
        String title = ImageSavingUtils.createName(dateTaken, address);

        String dir = ImageSavingUtils.getImageSavingDir(
                mActivityContext.getCameraSettings().getStorage(),
                mActivityContext.getCameraSettings().getShareMode());
        String resultFilePath = dir + "/" + title + ".jpg";

        Intent intent = new Intent();
        intent.setClassName("com.arcsoft.demo.piclear",
                "com.arcsoft.demo.piclear.PiClearAppActivity");
        intent.setAction(Intent.ACTION_VIEW);

        // Holds width then height from the current resolution setting, in the order the log line
        // prints them.
        final int[] tempsize = {
                CameraResolution.getIntWidth(mActivityContext.getCameraSettings()
                        .getCameraResolution()),
                CameraResolution.getIntHeight(mActivityContext.getCameraSettings()
                        .getCameraResolution()) };
        intent.putExtra("size_key", tempsize);
        Log.secI(TAG, "showEraserMode, set size is " + tempsize[0] + "," + tempsize[1]);

        // The list always holds five entries in slot order, including any slot left unfilled.
        ArrayList<String> eraserModeFilePath = new ArrayList<String>();
        eraserModeFilePath.add(BestPoseFilePath[0]);
        eraserModeFilePath.add(BestPoseFilePath[1]);
        eraserModeFilePath.add(BestPoseFilePath[2]);
        eraserModeFilePath.add(BestPoseFilePath[3]);
        eraserModeFilePath.add(BestPoseFilePath[4]);
        intent.putExtra("file_list_key", eraserModeFilePath);

        intent.putExtra("ResultFilePath", resultFilePath);
        intent.putExtra("mode_key", 1);
        if (mActivityContext.getCameraSettings().isFrontCamera()) {
            intent.putExtra(
                    "Orientation",
                    Util.calculateOrientation(TwGLContext.getLastOrientation() * 90,
                            (mActivityContext.getCameraSettings().getSelfFlip() == 1) ? true : false));
        } else {
            intent.putExtra("Orientation", TwGLContext.getLastOrientation() * 90);
        }

        mActivityContext.startActivityForResult(intent, 2008);
        mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
        mIsBurstCapturing = false;
    }

    /**
     * Loads the mini thumbnail (kind 1) for the image whose id is the URI's last path segment;
     * ContentUris.parseId fails if that segment is not a number.
     */
    Bitmap getBitmap(final int Index, Uri uri) throws FileNotFoundException {
        Bitmap mBitmap = null;

        mBitmap = MediaStore.Images.Thumbnails.getThumbnail(mActivityContext.getContentResolver(),
                ContentUris.parseId(uri), 1, null);
        return mBitmap;
    }

    /**
     * Takes a driver-supplied byte array naming a temporary Burst file. It renames that file to a
     * timestamped title in the camera bucket and registers it. Frames from one capture must arrive
     * in order, since the store count numbers the titles and picks the last frame.
     */
    public void storeBurstStrings(byte[] data) throws FileNotFoundException {
        String path = new String(data);
        String mFilePath = null;

        // The string must contain "Burst" and a "jpeg" that is not at its very end, so it must
        // hold trailing bytes after the name. Any other input is ignored without counting a stored
        // frame.
        if (path.endsWith("jpeg") || path.indexOf("Burst") == -1
                || path.lastIndexOf("jpeg") == -1 || mActivityContext == null) {
            return;
        }

        // The file name runs from "Burst" through the last "jpeg", for example Burst03.jpeg. It is
        // looked up on the card bucket when storage is not 0 and the mode allows it; otherwise it
        // uses the phone bucket.
        if (mActivityContext.getCameraSettings().getStorage() != 0
                && !isNeedInternalStorage()) {
            mFilePath = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC + "/"
                    + path.substring(path.indexOf("Burst"), path.lastIndexOf("jpeg") + 4);
        } else {
            mFilePath = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/"
                    + path.substring(path.indexOf("Burst"), path.lastIndexOf("jpeg") + 4);
        }

        // Counted before the file check, so a frame whose file is missing still advances the popup
        // and the store count.
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setAcquisitionProgress(++mStoreCount);
        }

        File original = new File(mFilePath);
        String mFileName = original.getName();
        File mTargetPath;
        boolean bMove = false;

        // A missing source throws to the caller, so no rename, MediaStore row or thumbnail update
        // happens for that frame.
        if (!original.exists()) {
            Log.e(TAG, mFileName + " is not exsist..");
            throw new FileNotFoundException();
        }

        final long dateTaken = System.currentTimeMillis();
        String address = mActivityContext.getAddress();
        // The store count is part of the name, so frames taken in the same second get distinct
        // titles; the engine keeps the title as its last captured one.
        String title = ImageSavingUtils.createName(dateTaken, address, mStoreCount);
        mActivityContext.getEngine().setLastCapturedTitle(title);

        String dir = "";
        if (mActivityContext.getCameraSettings().getStorage() != 0
                && !isNeedInternalStorage()) {
            dir = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC;
        } else {
            dir = ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
        }
        String pictureFilePath = dir + "/" + title + ".jpg";

        mTargetPath = new File(pictureFilePath);
        // The rename result decides below whether the file is registered directly or copied byte
        // by byte.
        bMove = original.renameTo(mTargetPath);

        // Best-face frames are only recorded for the external hand-off, whether or not the rename
        // worked, and skip MediaStore and the thumbnail.
        if (isBestGroupMode()) {
            BestPoseFilePath[mBestFacepCount++] = new String(pictureFilePath);
        } else {
            if (bMove) {
                String mimeType = "image/jpeg";

                // Insert into MediaStore.
                ContentValues values = new ContentValues(8);
                values.put(MediaStore.Images.ImageColumns.TITLE, title);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
                // The stored orientation is the degrees recorded at capture start, corrected for
                // portrait by calculateOrientationForPicture.
                values.put(MediaStore.Images.ImageColumns.ORIENTATION,
                        calculateOrientationForPicture(mLastOrientationTake));
                values.put(MediaStore.Images.Media.DATA, pictureFilePath);

                values.put(MediaStore.Images.ImageColumns.HEIGHT,
                        CameraResolution.getIntHeight(mActivityContext.getCameraSettings()
                                .getCameraResolution()));
                values.put(MediaStore.Images.ImageColumns.WIDTH,
                        CameraResolution.getIntWidth(mActivityContext.getCameraSettings()
                                .getCameraResolution()));

                // GPS columns are written only with a known location, and weather and city ids
                // only with a location and weather enabled.
                Location loc = mActivityContext.getEngine().getGpsLocation();
                if (loc != null) {
                    values.put(MediaStore.Images.ImageColumns.LATITUDE, loc.getLatitude());
                    values.put(MediaStore.Images.ImageColumns.LONGITUDE, loc.getLongitude());

                    if (mActivityContext != null && mActivityContext.IsWeatherEnabled()) {
                        values.put("weather_ID",
                                mActivityContext.getWeather());
                        values.put("city_ID",
                                mActivityContext.getCityId());
                    }
                }
                values.put("group_id",
                        mActivityContext.getEngine().getGroupID());
                // MediaStore keeps date modified in seconds, so the millisecond capture time is
                // divided by 1000.
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);

                // A full database shows a short warning toast and leaves the renamed file on disk
                // without a row.
                try {
                    Log.secW(TAG, "db insert E");
                    Uri uri = mActivityContext.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Log.secW(TAG, "db insert X");

                    // The size, last content URI and new-picture broadcast are set only when the
                    // insert returned a row.
                    if (uri != null) {
                        File burstFilePath = new File(dir, title + ".jpg");
                        ImageSavingUtils.setImageSize(mActivityContext.getContentResolver(), uri, burstFilePath.length());
                        mActivityContext.setLastContentUri(uri);
                        if (mActivityContext != null) {
                            Util.broadcastNewPicture(mActivityContext, uri);
                        }
                    }
                } catch (SQLiteFullException e) {
                    Log.secE(TAG, "Not enough space in database");
                    CameraToast.makeText(mActivityContext,
                            R.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
                }

            } else {
                // When the rename fails, the bytes are copied under the title rather than the
                // original Burst file name, and no MediaStore row is inserted for the copy.
                FileInputStream fcin = null;
                FileOutputStream fcout = null;

                File original_filePath = new File(mFilePath);
                try {
                    fcin = new FileInputStream(original_filePath);
                    // The copy destination uses only the storage setting, while the source path
                    // above also checks isNeedInternalStorage.
                    if (mActivityContext.getCameraSettings().getStorage() == 0) {
                        fcout = new FileOutputStream(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/"
                                + title + ".jpg");
                    } else {
                        fcout = new FileOutputStream(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC + "/"
                                + title + ".jpg");
                    }
                    // Copies the whole file in one transferTo call from offset 0, and the log
                    // shows how many bytes moved.
                    FileChannel mInStream = fcin.getChannel();
                    FileChannel mOutStream = fcout.getChannel();
                    long size = mInStream.size();
                    Log.secE(TAG,
                            "file transfered: " + mInStream.transferTo(0, size, mOutStream));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.secE(TAG, "storeBurstStrings copying failed " + mFileName);
                } finally {
                    Util.closeSilently(fcin);
                    Util.closeSilently(fcout);
                }
            }

            // The thumbnail is refreshed only when the stored frame count matches the shot count,
            // meaning the last frame of the capture has been stored.
            if (mStoreCount == mCaptureCount) {
                mActivityContext.updateThumbnail(
                        BitmapFactory.decodeFile(pictureFilePath),
                        calculateOrientationForPicture(mLastOrientationTake));
            }
        }
    }

    /**
     * Deletes leftover temporary files named Burst00 through Burst09 and then Burst10 through
     * Burst20 in the chosen bucket. The result reflects only the last file that existed, and it is
     * false if none did.
     */
    public boolean interruptProcessforBurstShots() {
        boolean mDelete = false;
        File mFile = null;
        for (int i = 0; i <= BURST_MAX_IMAGE_COUNT; i++) {

            // Indices below 10 get a leading zero, so 3 maps to Burst03 and 12 to Burst12.
            if (i < 10) {
                if (mActivityContext.getCameraSettings().getStorage() != 0
                        && !isNeedInternalStorage()) {
                    mFile = new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC + "/Burst0" + i + ".jpeg");
                } else {
                    mFile = new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/Burst0" + i + ".jpeg");
                }
            } else {
                if (mActivityContext.getCameraSettings().getStorage() != 0
                        && !isNeedInternalStorage()) {
                    mFile = new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC + "/Burst" + i + ".jpeg");
                } else {
                    mFile = new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/Burst" + i + ".jpeg");
                }
            }

            if (mFile.exists()) {
                mDelete = mFile.delete();
            }
        }
        return mDelete;
    }

    /**
     * Outside best-pic mode this falls back to deleting Burst files. In best-pic mode it moves
     * every file from the hidden .BestPic folder into the saving folder, and returns false at the
     * first file it cannot move.
     */
    public boolean interruptProcessforBestPics() {
        boolean bMove = false;

        if (!mBestPicMode) {
            bMove = interruptProcessforBurstShots();
            return bMove;
        } else {
            String dir = ImageSavingUtils.getImageSavingDir(
                    mActivityContext.getCameraSettings().getStorage(),
                    mActivityContext.getCameraSettings().getShareMode());
            String filename = "";
            // Without the hidden folder nothing is moved and false is returned; a folder that
            // exists but is empty returns true.
            File mOldFileDir = new File(dir + "/.BestPic");
            if (mOldFileDir.exists()) {
                int i = 0;
                try {
                    // listFiles returns null for a path it cannot list, and the
                    // NullPointerException this causes ends the call with false.
                    i = mOldFileDir.listFiles().length;
                    Log.secV(TAG, "Move BestPics to /Camera folder. file number is " + mOldFileDir.listFiles().length);
                } catch (NullPointerException e) {
                    Log.secE(TAG, "directory is not valid, so return.");
                    return false;
                }
                // The folder is listed afresh on each pass and its last entry is moved, so the
                // loop ends when the listing comes back empty.
                for (; i > 0;) {
                    i = mOldFileDir.listFiles().length;

                    if (i == 0) {
                        break;
                    }

                    // Files without _bestshot in their names stop the move and return false,
                    // leaving later files in place.
                    filename = mOldFileDir.listFiles()[--i].getName();
                    if (filename.lastIndexOf("_bestshot") < 0) {
                        return false;
                    }
                    // Keeps the name up to the last _bestshot and adds .jpg, so a name like
                    // A_bestshot.jpg becomes A.jpg; each moved file is queued for a media scan.
                    filename = new String(filename.getBytes(), 0, filename.lastIndexOf("_bestshot"));
                    filename += ".jpg";
                    bMove = mOldFileDir.listFiles()[i].renameTo(new File(dir + "/" + filename));
                    if (bMove) {
                        mScannerClient.scanPath(dir + "/" + filename);
                    }

                    if (!bMove) {
                        return false;
                    }
                }
                if (bMove) {
                    String where = MediaStore.Images.Media.BUCKET_ID + " = ?";
                    String workPath = mOldFileDir.toString().toLowerCase();
                    // MediaStore bucket ids are the hash of the lowercased folder path, so this
                    // removes the rows that pointed into the hidden folder.
                    int bucketId = workPath.hashCode();
                    mActivityContext.getContentResolver().delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
                            new String[] { String.valueOf(bucketId) });
                    // Runs only when the last move succeeded; the folder is empty by then, which
                    // lets delete remove it.
                    mOldFileDir.delete();
                }
                // Reached only after every listed file was moved, or when the folder was already
                // empty.
                return true;
            }
        }
        return false;
    }

    /**
     * Maps 90, 180 and 270 degrees to the matching ExifInterface rotation constants; any other
     * value, including 0 or negatives, gives ORIENTATION_NORMAL.
     */
    public int convertToExifInterfaceOrientation(int orientation) {
        int exifOrientation = ExifInterface.ORIENTATION_NORMAL;
        if (orientation == 90) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_90;
        } else if (orientation == 180) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_180;
        } else if (orientation == 270) {
            exifOrientation = ExifInterface.ORIENTATION_ROTATE_270;
        }

        return exifOrientation;
    }

    /**
     * Only 90 and 270 are changed, by adding 180 for the back camera or for a flipped front
     * camera. For example, 90 gives (360 + 270) % 360 = 270 and 270 gives 90. Other values and an
     * unflipped front camera return the input.
     */
    protected int calculateOrientationForPicture(int givenOrientation) {
        int calculatedOrientation = givenOrientation;

        if ((givenOrientation == 90) || (givenOrientation == 270)) { // Only reverse for Portait Mode.
            if (mActivityContext.getCameraSettings().isBackCamera()) {
                calculatedOrientation = (360 + (givenOrientation + 180)) % 360;
            } else if (mActivityContext.getCameraSettings().getSelfFlip() == 1) {
                calculatedOrientation = (360 + (givenOrientation + 180)) % 360;
            }
        }

        return calculatedOrientation;
    }

    /**
     * Same folder preparation as the camera key press, plus recording the start orientation, for
     * captures started without that key; it returns true in every case.
     */
    public boolean createDirForBurst() {
        mLastOrientationTake = TwGLContext.getLastOrientation() * 90;
        if (!mBestPicMode) {
            File dirForContainBurstShots = new File("mnt/sdcard/DCIM");
            if (!dirForContainBurstShots.exists()) {
                dirForContainBurstShots.mkdir();
            }
            File dirForBurstShots = new File("mnt/sdcard/DCIM/Camera");
            if (!dirForBurstShots.exists()) {
                dirForBurstShots.mkdir();
            }
        }

        if ((mActivityContext.getCameraSettings().getStorage() == 1)
                && mBestFaceMode) {
            if (!isNeedInternalStorage()) {
                File dirForContainBurstShots = new File(CheckMemory.getExternalSDStoragePath()
                        + "/DCIM");
                if (!dirForContainBurstShots.exists()) {
                    dirForContainBurstShots.mkdir();
                }
                File dirForBurstShots = new File(ImageSavingUtils.CAMERA_IMAGE_BUCKET_NAME_MMC);
                if (!dirForBurstShots.exists()) {
                    dirForBurstShots.mkdir();
                }
            }
        }
        return true;
    }

    /**
     * True exactly for shooting modes 25 and 34, the two modes that use the five-frame limit;
     * callers then use the phone bucket even when card storage is chosen.
     */
    public boolean isNeedInternalStorage() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 25
                || mActivityContext.getCameraSettings().getShootingMode() == 34) {
            return true;
        }
        return false;
    }

    /**
     * Queues paths for the media scanner and connects on demand. All access to the queue and the
     * connected flag goes through mLock, because scanner callbacks can arrive on another thread.
     */
    private static final class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
        Object mLock = new Object();
        ArrayList<String> mPaths = new ArrayList<String>();
        MediaScannerConnection mScannerConnection;
        boolean mConnected;
        /**
         * When connected, it scans at once. When not, or when the scan call finds the link gone,
         * it queues the path and asks for a connection.
         */
        public void scanPath(String path) {
            synchronized(mLock) {
                if (mConnected) {
                    try {
                        mScannerConnection.scanFile(path, null);
                        return;
                    } catch (IllegalStateException e) {
                        Log.secE(TAG,  "Scanner is Not conneted. skip scan file.");
                        // A lost connection queues the path and reconnects, as when not connected.
                        mConnected = false;
                    }
                }
                mPaths.add(path);
                mScannerConnection.connect();
            }
        }

        public ScannerClient(Context context) {
            mScannerConnection = new MediaScannerConnection(context, this);
        }

        /**
         * Marks the link live and scans every queued path in arrival order before clearing the
         * queue, so each path is sent once.
         */
        @Override
        public void onMediaScannerConnected() {
            synchronized (mLock) {
                mConnected = true;
                if (!mPaths.isEmpty()) {
                    for (String path : mPaths) {
                        try {
                        mScannerConnection.scanFile(path, null);
                        } catch (IllegalStateException e) {
                            Log.secE(TAG,  "Scanner is Not conneted. skip scan file.");
                            mConnected = false;
                        }
                    }
                    mPaths.clear();
                }
            }
        }

        /**
         * Any finished scan drops the connection, so the next scanPath queues its path and
         * connects again.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {
            synchronized (mLock) {
                mScannerConnection.disconnect();
                mConnected = false;
            }
        }
    }

    /**
     * Static, so each new menu's constructor replaces the client used by every instance.
     */
    private static ScannerClient mScannerClient;
}
