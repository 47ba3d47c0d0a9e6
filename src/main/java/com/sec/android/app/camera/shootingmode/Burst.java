/*
 * Runs the burst capture menu: it takes the engine's burst callbacks, shows a running frame
 * counter, turns each saved frame's path into a MediaStore row and, once capture stops, stores the
 * rows from a worker thread, tags the files with SEF data and restores focus, exposure and menus.
 * In shooting mode 58 the frames are not inserted one by one; their paths are gathered and handed
 * to an external GIF maker or encoded here into one GIF file. A burst moves through
 * onBurstCapturingProgressed for each frame, onBurstStringProgressed for each stored file, then
 * onBurstCapturingStopped, which drives DBUpdatebyThread, waitForDBSaving and
 * burstCaptureCompleted in that order. The counters, the two ContentValues stacks and the saving
 * flag are shared by these callbacks, the "BurstMenu" handler thread and the database worker
 * thread.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.GateConfig;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.obrovio.agifEncoder.QuramAGIFEncoder;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layout.gl.ProgressingPopup;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.GLButton;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLText;
import com.sec.android.glview.GLViewGroup;
import com.sec.android.seccamera.SecCamera;
import com.sec.android.secvision.sef.SEF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Stack;

/**
 * Acts both as a full-screen menu layer and as the engine's burst listener, so UI state and
 * capture state live in the same object.
 */
public class Burst extends MenuBase implements SecCamera.BurstEventListener {
    protected static final String TAG = "Burst";

    /**
     * Posted by startCancelTimer with the PROCESS_TIMER_TIMEOUT delay; when it fires, MyHandler
     * cancels the burst and resets the counters.
     */
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;

    /**
     * Makes MyHandler add to mStoreCount and post the same message again after
     * POST_PROGRESS_DURATION milliseconds.
     */
    protected static final int POST_PROGRESS_UPDATE = 2;
    protected static final int POST_PROGRESS_DURATION = 100;

    /**
     * 20 000 ms of inactivity before the cancel timer aborts the capture.
     */
    public static final int PROCESS_TIMER_TIMEOUT = 1000 * 20; // 20sec
    /**
     * Frame delay passed to the encoder's setDelay when the GIF is built locally.
     */
    public static final int DEFAULT_PLAY_SPEED = 200;

    /**
     * Frame limits by mode: setMaxCaptureCount picks 32 for mode 46, 20 for mode 58 and this
     * value, 30, for the rest. interruptProcessforBurstShots uses the same limits to know how many
     * temporary files to look for, and lastImageUpdate compares the bulk insert count against this
     * value.
     */
    private static int BURST_MAX_IMAGE_COUNT = Integer.parseInt("30");
    private static int SHOT_AND_MORE_MAX_IMAGE_COUNT = 32;
    private static int ANIMATEDGIF_MAX_IMAGE_COUNT = 20;

    private static final float BURST_PROGRESS_TEXT_WIDTH = GLContext.getDimension(R.dimen.burst_progress_text_width);
    private static final float BURST_PROGRESS_TEXT_HEIGHT = GLContext
            .getDimension(R.dimen.burst_progress_text_height);
    private static final float BURST_PROGRESS_TEXT_BOTTOM_POS_X = GLContext
            .getDimension(R.dimen.burst_progress_text_pos_x);
    private static final float BURST_PROGRESS_TEXT_BOTTOM_POS_Y = GLContext
            .getDimension(R.dimen.burst_progress_text_pos_y);
    private static final float BURST_AGIF_PROGRESS_TEXT_BOTTOM_POS_X = GLContext
            .getDimension(R.dimen.burst_agif_progress_text_pos_x);
    private static final float BURST_AGIF_PROGRESS_TEXT_BOTTOM_POS_Y = GLContext
            .getDimension(R.dimen.burst_agif_progress_text_pos_y);
    private static final float BURST_PROGRESS_TEXT_SIZE = GLContext
            .getDimension(R.dimen.burst_progress_text_size);

    private static final int SCREEN_WIDTH = (int) GLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) GLContext.getDimension(R.dimen.screen_height);
    private static final int LIVE_BEAUTY_FACE_IMAGE_POS_X = (int) GLContext
            .getDimension(R.dimen.quickmenu_pos_x);
    private static final int LIVE_BEAUTY_FACE_IMAGE_POS_Y = (int) GLContext
            .getDimension(R.dimen.beauty_icon_pos_y);

    /**
     * The keyboard-cover layout puts the counter near the right edge: screen width minus the cover
     * offset minus a margin. No GIF counter is created in that layout.
     */
    private static final float KEYBOARD_COVER_BURST_PROGRESS_TEXT_BOTTOM_POS_X =  SCREEN_WIDTH
            - (int) GLContext.getDimension(R.dimen.keyboard_cover_offset_x)
            - GLContext.getDimension(R.dimen.keyboard_cover_burst_progress_text_margin);

    /**
     * Frames counted in the current burst. The counter text shows it, onBack and onPause use it to
     * tell whether a burst is pending, and lastImageUpdate uses it to work out the ID range of
     * secure-mode images.
     */
    private int mCaptureCount = 0;
    private GLText mProgressText;
    private GLText mAGIFProgressText;
    private GLButton mLiveBeautyFaceImage;
    /**
     * Store progress. In mode 58 it counts gathered file paths and is compared with the popup
     * maximum to decide when to build the GIF.
     */
    private int mStoreCount = 0;

    /**
     * Screen orientation in degrees (the last orientation index times 90). It is recorded when the
     * camera key goes down or createDirForBurst runs, and it feeds every orientation written for
     * the burst.
     */
    private int mLastOrientationTake = 0;

    private Thread mDBupdateThread;

    /**
     * Set by the database workers: true once the latest frame's file was found on disk, or once
     * the backup save was started. burstCaptureCompleted reads it to decide whether the backup
     * stack still has to be saved.
     */
    private boolean mIsBusrtShotSavingCompleted = false;
    /**
     * Becomes false when onBurstCapturingProgressed stopped the burst because the frame limit or
     * the remaining-storage count was reached. It is set back to true on the next frame and by
     * clearAvailableMoreBurstCapturing.
     */
    private boolean mIsAvailableMoreBurstCapturing = true;
    /**
     * True when the first frame arrived without the shutter held. In that case the shutter sound
     * played with loop argument 0 and onBurstCapturingStopped does not stop it.
     */
    private boolean mIsShortSingleShutter = false;
    /**
     * Paths of the frames gathered in mode 58, in arrival order. storeBurstStrings creates the
     * list when first needed and reset drops it.
     */
    private ArrayList<String> mCapturedFileList = null;
    /**
     * Row count returned by the last bulkInsert. lastImageUpdate uses it to compute the burst's
     * first ID and then sets it back to 0.
     */
    private int mNumBulkInsert = 0;
    private boolean mIsBurstCapturing = false;
    /**
     * Frame limit for the current mode, handed to the progress popup as its maximum.
     */
    private int mMaxStep = 0;

    /**
     * Rows waiting to be inserted, one per stored frame. The top entry is the most recent frame;
     * it is inserted on its own by lastImageUpdate after the rest go in through bulkInsert.
     */
    protected Stack<ContentValues> mDBupdateStack = new Stack<ContentValues>();
    /**
     * Holds the same ContentValues objects as mDBupdateStack. It survives when DBUpdatebyThread
     * gives up because the latest file is not yet on disk, so DBUpdatebyThreadDuringLowSaving can
     * still insert those rows without that check.
     */
    protected Stack<ContentValues> mBackUpDBupdateStack = new Stack<ContentValues>();

    /**
     * Static, so each new Burst replaces the client built by an earlier instance.
     */
    private static ScannerClient mScannerClient;

    private HandlerThread mHandlerThread = null;
    /**
     * Bound to the "BurstMenu" HandlerThread's looper, so timeout cancellation and reset run on
     * that thread rather than the UI thread.
     */
    private final Handler mBurstMsgHandler;

    private class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TIMEOUT_CANCEL:
                    Log.secI(TAG, "Inactivity timer is expired. finish.");
                    // Cancelling first stops the engine and saves the rows already stacked; reset
                    // then clears the counters and the timer.
                    cancelBurstCapture();
                    reset();
                    break;
                case POST_PROGRESS_UPDATE:
                    Log.secI(TAG, "mStoreCount is " + mStoreCount + " mCaptureCount is "
                             + mCaptureCount);
                    if (mCaptureCount > 0) {  // Avoid division by zero
                        // Adds 3600 divided by the frame count on each tick. With 30 frames that
                        // is 120 every 100 ms, so 30 ticks reach 3600; the guard skips the step
                        // when nothing has been counted yet.
                        mStoreCount = mStoreCount + (3600 / mCaptureCount);
                    }
                    if (mBurstMsgHandler != null) {
                        // Reposting keeps the update repeating at POST_PROGRESS_DURATION intervals
                        // while the handler thread runs.
                        mBurstMsgHandler.sendEmptyMessageDelayed(POST_PROGRESS_UPDATE, POST_PROGRESS_DURATION);
                    }
                    break;
            }
        }
    }

    /**
     * Spans the whole screen, from 0,0 to SCREEN_WIDTH by SCREEN_HEIGHT. The counter widgets start
     * hidden and read "0". The handler thread is started last, so mBurstMsgHandler exists before
     * any timer method can be called.
     */
    public Burst(Camera activityContext, int viewId, GLViewGroup glParentView, MenuResourceDepot menuResourceDepot,
                 int modeId) {
        super(activityContext, viewId, glParentView, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, menuResourceDepot,
                6, false);

        setCaptureEnabled(true);
        // Sets mMaxStep from the mode passed in; reset later re-derives it from the current
        // settings.
        setMaxCaptureCount(modeId);

        // In keyboard-cover mode only mProgressText is created, so mAGIFProgressText stays null
        // there and code that touches it checks the mode or null first.
        if (mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mProgressText = new GLText(activityContext.getGLContext(), KEYBOARD_COVER_BURST_PROGRESS_TEXT_BOTTOM_POS_X,
                    BURST_PROGRESS_TEXT_BOTTOM_POS_Y, BURST_PROGRESS_TEXT_WIDTH, BURST_PROGRESS_TEXT_HEIGHT,
                    "", BURST_PROGRESS_TEXT_SIZE, GLContext.getColor(R.color.mode_item_title_color));
        } else {
            mProgressText = new GLText(activityContext.getGLContext(), BURST_PROGRESS_TEXT_BOTTOM_POS_X,
                BURST_PROGRESS_TEXT_BOTTOM_POS_Y, BURST_PROGRESS_TEXT_WIDTH, BURST_PROGRESS_TEXT_HEIGHT,
                "", BURST_PROGRESS_TEXT_SIZE, GLContext.getColor(R.color.mode_item_title_color));

            mAGIFProgressText = new GLText(activityContext.getGLContext(), BURST_AGIF_PROGRESS_TEXT_BOTTOM_POS_X,
                BURST_AGIF_PROGRESS_TEXT_BOTTOM_POS_Y, BURST_PROGRESS_TEXT_WIDTH, BURST_PROGRESS_TEXT_HEIGHT,
                "", BURST_PROGRESS_TEXT_SIZE, GLContext.getColor(R.color.mode_item_title_color));
            mAGIFProgressText.setAlign(2, 2);
            mAGIFProgressText.setTextFont(Util.getRobotoRegular());
            mAGIFProgressText.setShadowVisibility(false);
            mAGIFProgressText.setStroke(true, 1, GLContext.getColor(R.color.mode_background_color));
            mAGIFProgressText.setCenterPivot(true);
            mAGIFProgressText.setRotatable(true);
            mAGIFProgressText.setText(String.format("%d", mCaptureCount));
            mAGIFProgressText.setVisibility(View.INVISIBLE);
            addView(mAGIFProgressText);
        }

        mProgressText.setAlign(2, 2);
        mProgressText.setTextFont(Util.getRobotoRegular());
        mProgressText.setShadowVisibility(false);
        mProgressText.setStroke(true, 2, GLContext.getColor(R.color.default_text_stroke_color));
        mProgressText.setCenterPivot(true);
        mProgressText.setRotatable(true);
        mProgressText.setText(String.format("%d", mCaptureCount));
        mProgressText.setVisibility(View.INVISIBLE);

        mLiveBeautyFaceImage = new GLButton(mActivityContext.getGLContext(), LIVE_BEAUTY_FACE_IMAGE_POS_X,
                LIVE_BEAUTY_FACE_IMAGE_POS_Y,
                R.drawable.camera_beauty_face_off,
                R.drawable.camera_beauty_face_off,
                0, 0);
        mLiveBeautyFaceImage.setCenterPivot(true);
        mLiveBeautyFaceImage.setRotatable(true);
        mLiveBeautyFaceImage.setOrientation(3);
        mLiveBeautyFaceImage.setRotateAnimation(true);
        mLiveBeautyFaceImage.setVisibility(View.INVISIBLE);

        addView(mProgressText);
        addView(mLiveBeautyFaceImage);

        // A new scanner client is built for every Burst and stored in the static field.
        mScannerClient = new ScannerClient(mActivityContext);
        mHandlerThread = new HandlerThread("BurstMenu");
        mHandlerThread.start();
        // The handler needs the started thread's looper; getLooper waits until that looper is
        // ready.
        mBurstMsgHandler = new MyHandler(mHandlerThread.getLooper());
    }

    /**
     * Quitting the looper drops the pending timeout and progress messages, and messages sent
     * afterwards are not delivered.
     */
    @Override
    public void clear() {
        super.clear();
        mHandlerThread.quit();
        mHandlerThread = null;
    }


    /**
     * With frames counted, back cancels the burst and resets it instead of leaving; with none, it
     * goes to the activity's back handling.
     */
    @Override
    public void onBack() {
        if (mCaptureCount > 0) {
            cancelBurstCapture();
            reset();
        } else {
            mActivityContext.processBack();
        }
    }

    @Override
    public void onShow() {
        // Modes 0, 17 and 58 get no capture layout here. For other modes the counters are reset
        // first so the shown text starts fresh.
        if (mActivityContext.getCameraSettings().getShootingMode() != 0
                && mActivityContext.getCameraSettings().getShootingMode() != 17
                && mActivityContext.getCameraSettings().getShootingMode() != 58) {
            reset();
            showCaptureLayout();
        }
    }

    @Override
    public void onHide() {
        hideCaptureLayout();
    }

    /**
     * Returns to idle: clears the capture flag, both counters and the cancel timer, re-derives
     * mMaxStep from the current mode and rewrites the counter text.
     */
    public void reset() {
        Log.secI(TAG, "Burstshot reset E");
        mIsBurstCapturing = false;
        mCaptureCount = 0;
        mStoreCount = 0;
        setTouchHandled(true);
        stopCancelTimer();
        int modeid = mActivityContext.getCameraSettings().getShootingMode();
        setMaxCaptureCount(modeid);

        // If the counter for this mode is visible, the count is pre-incremented, so a visible
        // counter reads 1 after reset while a hidden one reads 0.
        if (modeid == 58) {
            if (mAGIFProgressText != null && !mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
                if (mAGIFProgressText.getVisibility() == View.VISIBLE) {
                    mAGIFProgressText.setText(String.format("%d", ++mCaptureCount));
                } else {
                    mAGIFProgressText.setText(String.format("%d", mCaptureCount));
                }
            }
        } else {
            if (mProgressText != null) {
                if (mProgressText.getVisibility() == View.VISIBLE) {
                    mProgressText.setText(String.format("%d", ++mCaptureCount));
                } else {
                    mProgressText.setText(String.format("%d", mCaptureCount));
                }
            }
        }

        // Only a non-empty list is released; an empty list is kept as it is.
        if (mCapturedFileList != null && mCapturedFileList.size() > 0) {
            mCapturedFileList.clear();
            mCapturedFileList = null;
        }
        Log.secI(TAG, "Burstshot reset X");
    }

    /**
     * Reinitialises the popup's progress using the frame limit of the current mode, for example 20
     * in mode 58.
     */
    public void resetPostCaptureProgress() {
        if (mActivityContext != null) {
            setMaxCaptureCount(mActivityContext.getCameraSettings().getShootingMode());
            if (mActivityContext.getProgressingPopup() != null) {
                mActivityContext.getProgressingPopup().resetAcquisitionProgress();
                mActivityContext.getProgressingPopup().setPostCaptureProgressMax(mMaxStep);
            }
        }
    }

    /**
     * Removes any pending timeout before posting, so only one expiry is queued and the 20 s count
     * starts from this call.
     */
    public void startCancelTimer() {
        if (mBurstMsgHandler.hasMessages(MESSAGE_TIMEOUT_CANCEL)) {
            mBurstMsgHandler.removeMessages(MESSAGE_TIMEOUT_CANCEL);
        }
        mBurstMsgHandler.sendEmptyMessageDelayed(MESSAGE_TIMEOUT_CANCEL, PROCESS_TIMER_TIMEOUT);
    }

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
     * Counts a frame only while a burst is marked as capturing. Mode 58 writes to the GIF counter
     * and other modes to the normal one, and touch handling is released on each counted frame.
     */
    public void setCaptureProgressIncreased() {
        Log.secI(TAG, "setCaptureProgressIncreased E : CaptureCount = " + mCaptureCount);

        if (isBurstCapturing()) {
            if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
                if (mAGIFProgressText != null) {
                    mAGIFProgressText.setText(String.format("%d", ++mCaptureCount));
                }
            } else {
                if (mProgressText != null) {
                    mProgressText.setText(String.format("%d", ++mCaptureCount));
                }
            }
            setTouchHandled(false);
            Log.secI(TAG, "setCaptureProgressIncreased X");
        }
    }

    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    /**
     * Only logs the position; the popup's value is advanced by the no-argument overload.
     */
    public void setPostCaptureProgress(final int position) {
        Log.secI(TAG, "setPostCaptureProgress" + position);
    }

    public int getPostCaptureProgress() {
        return mActivityContext.getProgressingPopup() != null ? mActivityContext
                .getProgressingPopup().getProgressValue() : 0;
    }

    public void setPostCaptureProgressMax(final int max) {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setPostCaptureProgressMax(max);
        }
    }

    public int getPostCaptureProgressMax() {
        return mActivityContext.getProgressingPopup() != null ? mActivityContext
                .getProgressingPopup().getPostCaptureProgressMax() : 0;
    }

    public void setMaxCaptureCount(int modeid) {
        if (modeid == 46) {
            mMaxStep = SHOT_AND_MORE_MAX_IMAGE_COUNT;
        } else if (modeid == 58) {
            mMaxStep = ANIMATEDGIF_MAX_IMAGE_COUNT;
        } else {
            mMaxStep = BURST_MAX_IMAGE_COUNT;
        }
    }

    public void hidePostCaptureLayout() {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().hidePostCaptureLayout();
        }
    }

    /**
     * Returns true in every case.
     */
    public boolean isPostCaptureLayoutVisible() {
        return true;
    }

    /**
     * Hides both counters and the beauty icon. The GIF counter exists only outside keyboard-cover
     * mode, hence the mode check.
     */
    public void hideCaptureLayout() {
        mProgressText.setVisibility(View.INVISIBLE);
        mLiveBeautyFaceImage.setVisibility(View.INVISIBLE);
        if (!mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
        mAGIFProgressText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the counter that matches the mode, shows the beauty icon only in mode 55, and hides
     * the popup's post-capture layout.
     */
    public void showCaptureLayout() {
        int modeid = mActivityContext.getCameraSettings().getShootingMode();
        if (modeid == 58) {
            if (!mActivityContext.getCameraSettings().isKeyBoardCoverMode()) {
            mAGIFProgressText.setVisibility(View.VISIBLE);
            }
        } else {
            mProgressText.setVisibility(View.VISIBLE);
        }
        if (modeid == 55) {
            mLiveBeautyFaceImage.setVisibility(View.VISIBLE);
        }
        hidePostCaptureLayout();
    }

    /**
     * Returns true only for keys this menu consumes. Center and Enter are consumed every time;
     * volume and back are consumed only while a burst runs, which keeps volume zoom and leaving
     * from acting mid-burst.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:

            case KeyEvent.KEYCODE_ENTER:

                handled = true;
                break;

            case KeyEvent.KEYCODE_VOLUME_UP:

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mIsBurstCapturing) {
                    handled = true;
                    Log.secI(TAG, "onKeyDown - block zoom function.");
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (mIsBurstCapturing) {
                    handled = true;
                    Log.secI(TAG, "onKeyDown - Now Burst capturing");
                }
                break;
            case KeyEvent.KEYCODE_CAMERA:
                // Records orientation in degrees before capture, so index 1 becomes 90 and index 3
                // becomes 270. It then makes sure both folders exist, and the key stays unhandled.
                mLastOrientationTake = GLContext.getLastOrientation() * 90;
                File file = new File("mnt/sdcard/DCIM");
                if (!file.exists()) {
                    file.mkdir();
                }
                file = new File("mnt/sdcard/DCIM/Camera");
                if (!file.exists()) {
                    file.mkdir();
                }
                break;
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (mIsBurstCapturing) {
                    handled = true;
                    Log.secI(TAG, "onKeyUp - block zoom function.");
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (mIsBurstCapturing) {
                    handled = true;
                    Log.secI(TAG, "onKeyUp - Now Burst capturing");
                }
                break;
        }
        return handled;
    }

    /**
     * Uses the same mode filter as onShow but skips the reset, so the counter keeps its value.
     */
    @Override
    public void onResume() {
        if (mActivityContext != null
               && mActivityContext.getCameraSettings().getShootingMode() != 0
               && mActivityContext.getCameraSettings().getShootingMode() != 17
               && mActivityContext.getCameraSettings().getShootingMode() != 58) {
            showCaptureLayout();
        }
        super.onResume();
    }

    /**
     * Acts only if frames were counted or a burst is marked running. Cancelling is limited to an
     * active capture, while the layout, counters and popup progress are all cleared so the next
     * resume starts idle.
     */
    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        if (getCaptureProgressIncreased() > 0 || isBurstCapturing()) {
            if (mIsBurstCapturing) {
                cancelBurstCapture();
            }
            onHide();
            reset();
            resetPostCaptureProgress();
        }
    }

    /**
     * Stops only the cancel timer; the counters and stacks keep their contents.
     */
    @Override
    public void onStop() {
        Log.secI(TAG, "onStop");
        stopCancelTimer();
    }

    public boolean isBurstCapturing() {
        return mIsBurstCapturing;
    }

    /**
     * Starting a burst releases touch handling; ending one leaves touch handling as it is.
     */
    public void setBurstCapturing(boolean capturing) {
        mIsBurstCapturing = capturing;
        if (mIsBurstCapturing) {
            setTouchHandled(false);
        }
    }

    /**
     * Pre-increments mStoreCount and gives the new value to the popup, so 4 becomes 5 and 5 is
     * shown.
     */
    public void setPostCaptureProgress() {
        if (mActivityContext.getProgressingPopup() != null) {
            mActivityContext.getProgressingPopup().setAcquisitionProgress(++mStoreCount);
        }
    }

    /**
     * The bytes hold a file path, decoded with the platform default charset. Mode 58 only collects
     * the path; other modes build a MediaStore row for the frame and push it onto both stacks.
     */
    public void storeBurstStrings(final byte[] data) throws FileNotFoundException {
        Log.secI(TAG, "storeBurstStrings E");
        String mTemp = new String(data);
        if (mActivityContext != null) {
            if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
                // In mode 58 mStoreCount counts paths rather than database rows, and
                // onBurstStringProgressed compares it with the popup maximum.
                mStoreCount++;
                if (mCapturedFileList == null) {
                    mCapturedFileList = new ArrayList<String>();
                }
                mCapturedFileList.add(Util.convertVirtualFilePath(mTemp));
                Log.secI(TAG, "storeBurstStrings X");
            } else {
                // Create a time stamp
                long dateTaken = System.currentTimeMillis();
                String filepath = "";
                // The title is the text between the first "camera/" (matched case-insensitively)
                // and the last ".jpg", so a path ending in "Camera/IMG_7.jpg" gives "IMG_7". The
                // incoming path is expected to contain ".jpg".
                String title = mTemp.substring(mTemp.toLowerCase().indexOf("camera/") + 7, mTemp.lastIndexOf(".jpg"));

                mActivityContext.getEngine().setLastCapturedTitle(title);

                // The row's path is rebuilt from the phone bucket and the title rather than copied
                // from the incoming path.
                filepath = ImageUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/" + title
                        + ".jpg";

                ContentValues values = new ContentValues(7);
                // RTL locales get the title rewritten by convertToLocaleString, while DISPLAY_NAME
                // below keeps the original title.
                if(Util.isLocaleRTL()) {
                    String rtlTitle = convertToLocaleString(title);
                    values.put(Images.Media.TITLE, rtlTitle);
                } else {
                    values.put(Images.Media.TITLE, title);
                }
                values.put(Images.Media.DISPLAY_NAME, title + ".jpg");
                values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);
                values.put(Images.Media.MIME_TYPE, "image/jpeg");

                // The row's orientation comes from mLastOrientationTake, and the engine is given
                // the same value as the last content orientation.
                final int orientation = calculateOrientationForPicture(mLastOrientationTake);
                values.put(Images.ImageColumns.ORIENTATION, orientation);
                mActivityContext.getEngine().setLastContentOrientation(orientation);
                values.put(Images.ImageColumns.DATA, filepath);
                values.put(Images.ImageColumns.HEIGHT,
                        CameraResolution.getIntHeight(mActivityContext.getCameraSettings().
                                getCameraResolution()));
                values.put(Images.ImageColumns.WIDTH,
                        CameraResolution.getIntWidth(mActivityContext.getCameraSettings().
                                getCameraResolution()));
                // langcode convert location name to language
                values.put(
                        "langagecode",
                        Locale.getDefault().toString());
                values.put("addr", mActivityContext.getAddressValue());
                Location loc = mActivityContext.getEngine().getGpsLocation();
                if (loc != null) {
                    values.put(Images.ImageColumns.LATITUDE, loc.getLatitude());
                    values.put(Images.ImageColumns.LONGITUDE, loc.getLongitude());
                }
                // The group ID set on the first frame in onBurstCapturingProgressed ties every row
                // of this burst together.
                values.put("group_id", mActivityContext.getEngine().getGroupID());
                // DATE_MODIFIED is stored in seconds, so 1234567890123 ms becomes 1234567890.
                values.put(Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);
                // The same object is pushed onto both stacks, so a field put into it through one
                // stack is also seen through the other.
                mDBupdateStack.push(values);
                mBackUpDBupdateStack.push(values);
                Log.secI(TAG, "storeBurstStrings X");
            }
        }
    }

    /**
     * Splits the title on "_" and rewrites each part as an integer with String.format, which uses
     * the default locale and may therefore produce that locale's digits. Parts lose any leading
     * zeros, so "0102_0930" becomes "102_930". If any part is not numeric, the input is returned
     * unchanged.
     */
    public String convertToLocaleString(String ori_title) {
        StringBuilder rtlTitle = new StringBuilder();
        String temp[] = ori_title.split("_");

        try {
            for (int i = 0; i < temp.length; i++) {
                rtlTitle.append(String.format("%d",  Integer.parseInt(temp[i])));

                if (i != temp.length - 1) {
                    rtlTitle.append("_");
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return ori_title;
        }
        ori_title = rtlTitle.toString().trim();
        return ori_title;
    }

    /**
     * Starts a worker that saves the stacked rows. The top row, the latest frame, is checked on
     * disk first; if the file is missing, the main stack is cleared, the saving flag is set false
     * and the backup stack is left for burstCaptureCompleted. Otherwise the other rows go in
     * through one bulkInsert, their files get SEF burst data, and the latest row is inserted alone
     * by lastImageUpdate.
     */
    public void DBUpdatebyThread() {
        mDBupdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues[] imageValues;
                    ContentValues values;
                    if (!mDBupdateStack.isEmpty()) {
                        // pop returns the last pushed row, which is the latest stored frame.
                        values = mDBupdateStack.pop();
                        String path = values.getAsString(Images.Media.DATA);
                        File file = new File(path);

                        // verification
                        if (!file.exists()) {
                            mIsBusrtShotSavingCompleted = false;
                            Log.secE(TAG, "lastImage is not exists phisically yet");
                            mDBupdateStack.removeAllElements();
                            return;
                        } else {
                            mIsBusrtShotSavingCompleted = true;
                        }

                        // With a single frame nothing is bulk inserted; that frame is handled only
                        // by lastImageUpdate and gets no SEF burst data here.
                        if (mDBupdateStack.size() > 0) {
                            imageValues = mDBupdateStack.toArray(new ContentValues[mDBupdateStack.size()]);
                            Log.secW(TAG, "db insert E");
                            mNumBulkInsert = mActivityContext.getContentResolver().bulkInsert(
                                    Media.EXTERNAL_CONTENT_URI, imageValues);
                            Log.secW(TAG, "db insert X");
                            // Burst Shot : TAKE transaction + insert SEF
                            Log.secW(TAG, "SEF insert E");
                            // SEF data is written to the popped latest frame first, then to the
                            // remaining rows from the top of the stack down.
                            int localIndex = mDBupdateStack.size();
                            long dateTaken = values.getAsLong(Images.Media.DATE_TAKEN);
                            insertBurstInfoToSEF(path, dateTaken);

                            // localIndex-- > 0 visits indices size-1 down to 0, so with 3 rows
                            // left it visits 2, 1 and 0.
                            while (localIndex-- > 0) {
                                ContentValues v = mDBupdateStack.get(localIndex);
                                String burstFile = v.getAsString(Images.Media.DATA);
                                dateTaken = v.getAsLong(Images.Media.DATE_TAKEN);
                                insertBurstInfoToSEF(burstFile, dateTaken);
                            }
                            Log.secW(TAG, "SEF insert X");
                        }
                        mDBupdateStack.removeAllElements();

                        // Inserted after the bulk rows so it receives the newest ID, which
                        // lastImageUpdate counts back from using mNumBulkInsert.
                        lastImageUpdate(values);
                    } else {
                        Log.secE(TAG, "DBupdateStack is Empty");
                    }

                    // Cleared once the work is done, so a later waitForDBSaving has no thread to
                    // join.
                    mDBupdateThread = null;
                } catch (SQLiteFullException ex) {
                    Log.secE(TAG, "Not enough space in database");
                    CameraToast.makeText(mActivityContext,
                            R.string.low_database_storage_view_text, Toast.LENGTH_SHORT)
                                    .show();
                }
            }
        });
        mDBupdateThread.setName("mDBupdateThread");
        mDBupdateThread.start();
    }

    /**
     * Performs the same save as DBUpdatebyThread but reads the backup stack and skips the check
     * that the latest file exists. burstCaptureCompleted uses it when the normal save did not
     * complete.
     */
    public void DBUpdatebyThreadDuringLowSaving() {
        mDBupdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentValues[] BackUpimageValues;
                    ContentValues BackUpvalues;
                    if (!mBackUpDBupdateStack.isEmpty()) {
                        BackUpvalues = mBackUpDBupdateStack.pop();
                        if (mBackUpDBupdateStack.size() > 0) {
                            BackUpimageValues = mBackUpDBupdateStack
                                    .toArray(new ContentValues[mBackUpDBupdateStack.size()]);
                            Log.secW(TAG, "db insert E");
                            mNumBulkInsert = mActivityContext.getContentResolver().bulkInsert(
                                    Media.EXTERNAL_CONTENT_URI, BackUpimageValues);
                            Log.secW(TAG, "db insert X");
                            // Burst Shot : TAKE transaction + insert SEF
                            Log.secW(TAG, "SEF insert E");
                            int localIndex = mBackUpDBupdateStack.size();
                            String path = BackUpvalues.getAsString(Images.Media.DATA);
                            long dateTaken = BackUpvalues.getAsLong(Images.Media.DATE_TAKEN);
                            insertBurstInfoToSEF(path, dateTaken);

                            while (localIndex-- > 0) {
                                ContentValues v = mBackUpDBupdateStack.get(localIndex);
                                String burstFile = v.getAsString(Images.Media.DATA);
                                dateTaken = v.getAsLong(Images.Media.DATE_TAKEN);
                                insertBurstInfoToSEF(burstFile, dateTaken);
                            }
                            Log.secW(TAG, "SEF insert X");
                        }
                        mBackUpDBupdateStack.removeAllElements();

                        lastImageUpdate(BackUpvalues);
                    } else {
                        Log.secE(TAG, "BackUpDBupdateStack is Empty");
                    }

                    mDBupdateThread = null;
                } catch (SQLiteFullException ex) {
                    Log.secE(TAG, "Not enough space in database");
                    CameraToast.makeText(mActivityContext,
                            R.string.low_database_storage_view_text, Toast.LENGTH_SHORT)
                                    .show();
                }
            }
        });
        // Set on the calling thread before the worker starts, so a later check reports saving as
        // done even while this worker is still running.
        mIsBusrtShotSavingCompleted = true;
        mDBupdateThread.setName("mDBupdateThread");
        mDBupdateThread.start();
    }

    public boolean isBurstShotSavingCompleted() {
        return mIsBusrtShotSavingCompleted;
    }

    /**
     * Drops the backup rows and clears the flag for the next burst; burstCaptureCompleted calls it
     * when the normal save did complete.
     */
    public void cleanBackUpDBStack() {
        mBackUpDBupdateStack.removeAllElements();
        mIsBusrtShotSavingCompleted = false;
    }

    /**
     * Inserts the latest frame's row on its own and then finishes the burst's bookkeeping:
     * thumbnail and quick view from the file, the address ID list, the logging and new-picture
     * broadcasts, the last URI and path, and in secure mode one URI per frame.
     */
    public void lastImageUpdate(ContentValues values) {
        String path = values.getAsString(Images.Media.DATA);
        Log.secW(TAG, "lastImageUpdate " + path);
        if (mActivityContext == null) {
            Log.secE(TAG, "lastImageUpdate - mActivityContext is null");
            return;
        }
        // lastImageUpdate
        int[] thumbSize = mActivityContext.getEngine().getCurrentThumbnailSize();
        Bitmap thumb = ImageUtils.makeBitmap(path, thumbSize[0], thumbSize[1]);
        mActivityContext.updateThumbnail(thumb,
                calculateOrientationForPicture(mLastOrientationTake));
        mActivityContext.updateQuickView(thumb,
                calculateOrientationForPicture(mLastOrientationTake), 0);
        // local address
        // langcode convert location name to language
        values.put(
                "langagecode",
                Locale.getDefault().toString());
        // Language code and address are put again just before insertion, so they reflect the
        // values current when the row is saved.
        values.put("addr", mActivityContext.getAddressValue());
        Log.secW(TAG, "db insert last image E");
        Uri uri = mActivityContext.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
                values);
        // A null URI ends the method here, so no broadcast, last URI or secure-mode entry is
        // recorded for this burst.
        if (uri == null) {
            Log.secE(TAG, "lastImageUpdate - fileUri is null");
            return;
        }
        if (mActivityContext != null && mActivityContext.getAddressValue() != null && uri != null) {

             // When the bulk insert added between 1 and 29 rows, the burst's first ID is taken as
             // the latest ID minus that count: latest 130 after 29 rows gives 101. The count is
             // then zeroed so the first ID is added only once.
             if(mNumBulkInsert > 0 && mNumBulkInsert < BURST_MAX_IMAGE_COUNT) {
                 mActivityContext.getImageIDListHaveAddress().add(
                         (int) ContentUris.parseId(uri) - mNumBulkInsert);
                 mNumBulkInsert = 0;
             }
             mActivityContext.getImageIDListHaveAddress().add((int) ContentUris.parseId(uri));
        }

        // Beauty level is reported only for the front camera; for the back camera it is forced to
        // 0.
        int qualityLevel = mActivityContext.getCameraSettings().getBeautyLevel();
        boolean isFrontCamera = mActivityContext.getCameraSettings().isFrontCamera();
        // The beauty level is only reported for the front camera
        if (!isFrontCamera) {
            qualityLevel = 0;
        }
        Bundle bundle = ContextProviderUtils.getTakePhotoSet(mActivityContext.getPackageName(),
                mLastOrientationTake,
                CameraResolution.getIntWidth(mActivityContext.getCameraSettings().getCameraResolution()),
                CameraResolution.getIntHeight(mActivityContext.getCameraSettings().getCameraResolution()),
                uri,
                "SHOOTINGMODE_BURST",
                -1,
                mCaptureCount,
                isFrontCamera,
                "None",
                qualityLevel,
                false, false);

        Util.broadcastNewPictureForLogging(mActivityContext, bundle);
        Util.broadcastNewPicture(mActivityContext, uri);
        mActivityContext.setLastContentUri(uri);
        mActivityContext.getEngine().setLastCapturedFilePath(path);
        // Secure mode registers one content URI per frame and treats the IDs as consecutive,
        // ending at the latest row. Latest ID 130 with 30 frames gives 101 through 130; if the
        // query finds no row, numbering starts from 0.
        if (mActivityContext.getCameraSettings().isSecureMode()) {
            Cursor cursor = null;
            int firstID = 0;
            try {
                cursor = mActivityContext.getContentResolver()
                        .query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    firstID = (int) cursor.getLong(cursor
                            .getColumnIndex(ImageColumns._ID))
                            - mCaptureCount + 1;
                }
            } finally {
                Util.closeSilently(cursor);
            }

            String secureContentUri = "content://media/external/images/media/";
            for (int i = 0; i < mCaptureCount; ++i) {
                mActivityContext.getCameraSettings().addUriListInSecureMode(
                        Uri.parse(secureContentUri + (firstID++)));
            }
        }
        Log.secW(TAG, "db insert last image X");
    }

    /**
     * Blocks the caller until the current database worker finishes. An interrupt simply ends the
     * wait.
     */
    public void waitForDBSaving() {
        try {
            if (mDBupdateThread != null) {
                mDBupdateThread.join();
            }
        } catch (InterruptedException ex) {
            // DoNothing
        }
    }

    /**
     * Empties and removes the hidden ".AgifPic" folder under the image saving directory. Each pass
     * re-lists the folder and deletes its last entry, stopping when the folder is empty; the first
     * failed delete returns false and leaves the remaining files. Returns true once the folder is
     * emptied or already had no files, and false when it is missing or cannot be listed.
     */
    public boolean interruptProcessforGifBurstPics() {
        String path = ImageUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage()) + "/.AgifPic";
        boolean result = false;
        boolean is_Deleted = false;
        File directory = new File(path);
        if (directory.exists()) {

            if (directory.listFiles() != null) {
                int i;
                try {
                    i = directory.listFiles().length;
                } catch (NullPointerException e) {
                    Log.secE(TAG, "directory is not valid, so return.");
                    return false;
                }
                while (i > 0) {
                    i = directory.listFiles().length;
                    if (i == 0) {
                        break;
                    }
                    i--;

                    if (directory.listFiles()[i].exists()) {
                        is_Deleted = directory.listFiles()[i].delete();
                    }

                    if (!is_Deleted) {
                        return is_Deleted;
                    }
                }

                // The folder itself is removed only after the last file delete succeeded, so a
                // folder that was empty from the start is kept.
                if (is_Deleted) {
                    try {
                        directory.delete();
                    } catch (Exception ex) {
                        // DoNothing
                    }
                }
                return true;
            }
        }
        return result;
    }

    /**
     * Deletes temporary files named Burst00.jpeg, Burst01.jpeg and so on in the phone bucket. The
     * index runs from 0 to MAX_COUNT inclusive, so 31 names for a limit of 30. The result reflects
     * the delete of the last file that existed, and is false when none existed.
     */
    public boolean interruptProcessforBurstShots() {
        boolean result = false;
        File burstTemptureImage = null;
        int MAX_COUNT = 0;
        if (mActivityContext.getCameraSettings().getShootingMode() == 46) {
            MAX_COUNT = SHOT_AND_MORE_MAX_IMAGE_COUNT;
        } else {
            MAX_COUNT = BURST_MAX_IMAGE_COUNT;
        }
        for (int i = 0; i <= MAX_COUNT; i++) {
            // Temporary burst files use a two-digit index
            if (i < 10) {
                burstTemptureImage = new File(ImageUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/Burst0"
                        + i + ".jpeg");
            } else {
                burstTemptureImage = new File(ImageUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/Burst"
                        + i + ".jpeg");
            }
            if (burstTemptureImage.exists()) {
                result = burstTemptureImage.delete();
            }
        }
        return result;
    }

    /**
     * Maps degrees to EXIF orientation constants. Any value other than 90, 180 or 270, including
     * negative values, maps to ORIENTATION_NORMAL.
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
     * Only 90 and 270 change. The back camera flips them by 180, so 90 becomes 270; the front
     * camera does so only when the self-flip setting is 1. 0 and 180 pass through unchanged.
     */
    protected int calculateOrientationForPicture(int orientation) {
        int value = orientation;
        if (orientation == 90 || orientation == 270) {
            if (mActivityContext.getCameraSettings().isBackCamera()) {
                value = (orientation + 180) % 360;
            } else {
                if (mActivityContext.getCameraSettings().getSelfFlip() == 1) {
                    value = (orientation + 180) % 360;
                }
            }
        }
        return value;
    }

    /**
     * Performs the same orientation capture and folder creation as the camera-key case in
     * onKeyDown, and returns true in every case.
     */
    public boolean createDirForBurst() {
        mLastOrientationTake = GLContext.getLastOrientation() * 90;
        File file = new File("mnt/sdcard/DCIM");
        if (!file.exists()) {
            file.mkdir();

        }
        file = new File("mnt/sdcard/DCIM/Camera");
        if (!file.exists()) {
            file.mkdir();

        }
        return true;
    }

    public boolean isAvailableMoreBurstCapturing() {
        return mIsAvailableMoreBurstCapturing;
    }

    public void clearAvailableMoreBurstCapturing() {
        mIsAvailableMoreBurstCapturing = true;
    }

    /**
     * Stops the mode's shutter sound, then runs the normal completion path, so a cancelled burst
     * still saves the rows already stacked.
     */
    public void cancelBurstCapture() {
        if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
            mActivityContext.stopCameraSound(Camera.SOUND_ID_GIFMAKER_SHUTTER);
        } else {
            mActivityContext.stopCameraSound(Camera.SOUND_ID_SHORT_SINGLE_SHUTTER);
        }
        burstCaptureCompleted();
    }

    /**
     * Ends a burst: stops the engine, makes sure the stacked rows were saved, restores menus,
     * focus and exposure, and releases the system keys.
     */
    public void burstCaptureCompleted() {
        Log.secV(TAG, "burstCaptureCompleted E");

        boolean saveCompleted = false;

        // Read before the engine is stopped. Outside mode 58, false means the normal save did not
        // finish, so the backup stack is saved below and the worker joined before the method
        // continues.
        if (mActivityContext.getCameraSettings().getShootingMode() != 58) {
            saveCompleted = isBurstShotSavingCompleted();
        }
        mActivityContext.getEngine().terminateBurstShot();
        mActivityContext.getEngine().burstShotStopCompleted();
        mActivityContext.setCameraShutterButtonPressedForBurst(false);

        if (mActivityContext.getCameraSettings().getShootingMode() != 58) {
            if (!saveCompleted) {
                DBUpdatebyThreadDuringLowSaving();
                waitForDBSaving();
            } else {
                cleanBackUpDBStack();
            }
        }

        // Storage setting 1 shows a toast only in modes 58 and 17.
        if (mActivityContext.getCameraSettings().getStorage() == 1) {
            if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
                CameraToast.makeText(
                        mActivityContext,
                        mActivityContext.getString(R.string.save_shots_in_device_memory_guidetext,
                                mActivityContext.getString(R.string.SM_ANIMATEDGIF)),
                        Toast.LENGTH_SHORT).show();
            } else if (mActivityContext.getCameraSettings().getShootingMode() == 17) {
                CameraToast.makeText(mActivityContext,
                        R.string.save_burst_in_device_storage_guidetext,
                        Toast.LENGTH_SHORT).show();
            }
        }

        // With burst enabled and burst mode 1, the capture UI and popup progress are reset and the
        // mode's own menu comes back: selfie menu for 55, pro menu for 59, nothing for 17, and the
        // immutable view cleared for the rest.
        if (mActivityContext.isBurstEnabled()
                && mActivityContext.getCameraSettings().getBurstMode() == 1) {
            hidePostCaptureLayout();
            reset();
            resetPostCaptureProgress();
            hideCaptureLayout();

            // Single-shot burst flags are turned off in every mode except 17.
            if (mActivityContext.getCameraSettings().getShootingMode() != 17) {
                mActivityContext.getEngine().setSingleShotBurst(false);
                mActivityContext.getEngine().setSingleShotBurstParameters(false);
            }

            if (mActivityContext.getCameraSettings().getShootingMode() == 55) {
                mActivityContext.showSelfieMenu();
            } else if (mActivityContext.getCameraSettings().getShootingMode() == 59) {
                mActivityContext.showProMenu();
            } else if (mActivityContext.getCameraSettings().getShootingMode() == 17) {
                // do nothing
            } else {
                mActivityContext.setImmutableView(null);
            }
        }
        // The engine searches for the last image URI outside mode 58; mode 58 sets its URI in
        // showSmartGifMakerMode instead.
        if (mActivityContext.getCameraSettings().getShootingMode() != 58) {
            mActivityContext.getEngine().searchLastImageContentUri();
        }

        // AE/AWB stay locked only while short-touch AE is active. Focus is left alone under
        // long-touch AE; otherwise it is cancelled, or, when touch AF is active, the reset timer
        // is started instead.
        if (!mActivityContext.getEngine().isShortTouchAEActive()) {
            mActivityContext.getEngine().unlockAEAWB();
        }

        if (!mActivityContext.getEngine().isLongTouchAEActive()) {
            if (!mActivityContext.getEngine().getTouchAutoFocusActive()) {
                mActivityContext.cancelAutoFocus();
            } else {
                mActivityContext.getEngine().startResetTouchFocusTimer();
            }
        }

        mActivityContext.updateRemainCounter();

        mActivityContext.showBaseMenu();

        // Button 63 is dimmed with value 0 after a burst-mode burst, and button 313 with value 1
        // after a mode-58 burst.
        if (mActivityContext.isBurstEnabled()
                && mActivityContext.getCameraSettings().getBurstMode() == 1) {
            mActivityContext.getMenuDimController().setButtonDim(63, 0);
        } else if (mActivityContext.getCameraSettings().getShootingMode() != 17
                && mActivityContext.getCameraSettings().getShootingMode() == 58) {
            mActivityContext.getMenuDimController().setButtonDim(313, 1);
        }

        // Releases the POWER and HOME key requests if they are still held.
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, false);
        }
        if (mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
            mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, false);
        }

        // Face detection restarts only when its mode is 1 and burst is enabled.
        if (mActivityContext.getCameraSettings().getFaceDetectionMode() == 1
                && mActivityContext.isBurstEnabled()) {
            mActivityContext.getEngine().startFaceDetection();
        }
        Log.secV(TAG, "burstCaptureCompleted X");
    }

    /**
     * Runs once per captured frame and treats curCapturedNum 1 as the first frame. It decides
     * whether to stop, plays the shutter sound on the first frame, advances the counter, restarts
     * the inactivity timer and picks the burst's group ID.
     */
    @Override
    public void onBurstCapturingProgressed(int curCapturedNum, int maxImageNum) {
        Log.secV(TAG, "onBurstCapturingProgressed E ,curCapturedNum: " + curCapturedNum + " maxImageNum: "
                + maxImageNum);

        // State 6, which the log reports as shutdown, ignores the frame entirely.
        if (mActivityContext.getEngine().getCurrentStateHandler().getId() == 6) {
            Log.secE(TAG, "onBurstCapturingProgressed X : CE_STATE_SHUTDOWN");
            return;
        }

        final int modeid = mActivityContext.getCameraSettings().getShootingMode();
        mIsAvailableMoreBurstCapturing = true;
        // Stop reasons are checked in order: hard key fully up in mode 17, mode 58, or mode 0 with
        // burst mode 1; then the frame limit; then the remaining count. Only the last two clear
        // mIsAvailableMoreBurstCapturing and stop the sound.
        if (mActivityContext.getHardKeyStatus() == Camera.CA_HARDKEY_FULL_UP
                && (modeid == 17
                || modeid == 58 || (modeid == 0
                && mActivityContext.getCameraSettings().getBurstMode() == 1))) {
            mActivityContext.getEngine().scheduleStopBurstShot();
        } else if (!(curCapturedNum < maxImageNum)) {
            mIsAvailableMoreBurstCapturing = false;
            mActivityContext.getEngine().scheduleStopBurstShot();
            mActivityContext.stopCameraSound(Camera.SOUND_ID_SHORT_SINGLE_SHUTTER);
        } else if (mActivityContext.getBurstRemainCount(true) <= 1) {
            mIsAvailableMoreBurstCapturing = false;
            mActivityContext.getEngine().scheduleStopBurstShot();
            mActivityContext.stopCameraSound(Camera.SOUND_ID_SHORT_SINGLE_SHUTTER);
        }

        // If the shutter is already released at the first frame, the sound plays with loop
        // argument 0; if it is held, it plays with -1, using the GIF sound in mode 58.
        if (curCapturedNum == 1 && !mActivityContext.isShutterPressed()) {
            mIsShortSingleShutter = true;
            mActivityContext.playCameraSound(Camera.SOUND_ID_SHORT_SINGLE_SHUTTER, 0);
        } else if (curCapturedNum == 1) {
            mIsShortSingleShutter = false;
            if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
                mActivityContext.playCameraSound(Camera.SOUND_ID_GIFMAKER_SHUTTER, -1);
            } else {
                mActivityContext.playCameraSound(Camera.SOUND_ID_SHORT_SINGLE_SHUTTER, -1);
            }
        }
        setCaptureProgressIncreased();
        mActivityContext.restartInactivityTimer();
        if (curCapturedNum == 1) {
            long now = System.currentTimeMillis();
            int hash = this.hashCode();
            // The seed is the time minus this object's hash whenever the time is larger.
            // nextInt(Integer.MAX_VALUE) + 1 yields 1 to Integer.MAX_VALUE, never 0.
            if (now > hash) {
                now = now - hash;
            }
            int groupID = new Random(now).nextInt(Integer.MAX_VALUE) + 1;
            Log.secV(TAG, "onBurstCapturingProgressed : System.currentTimeMillis() = " + now);
            Log.secV(TAG, "onBurstCapturingProgressed : groupId = " + groupID);
            mActivityContext.getEngine().setGroupID(groupID);
        }

        if (modeid == 17
                || modeid == 58) {
            Log.secV(TAG, "onBurstCapturingProgressed : isShutterPressed = "
                    + mActivityContext.isShutterPressed() + ", " + mIsBurstCapturing);
            // In modes 17 and 58, a shutter already released during capture schedules the stop on
            // this frame.
            if ((!mActivityContext.isShutterPressed() && isBurstCapturing())) {
                mActivityContext.getEngine().scheduleStopBurstShot();
                Log.secV(TAG, "onBurstCapturingProgressed X");
                return;
            }
        }
        Log.secV(TAG, "onBurstCapturingProgressed X");
    }

    /**
     * Registers a ProgressingPopup under menu ID 3050 if none exists yet, then sets the popup
     * maximum to lastImageNum, which mode 58 later compares with mStoreCount.
     */
    @Override
    public void onBurstCapturingStopped(int lastImageNum) {
        Log.secV(TAG, "onBurstCapturingStopped E : lastImageNum = " + lastImageNum);

        ProgressingPopup progressingPopup = (ProgressingPopup) mMenuResourceDepot.mMenus.get(3050);

        if (progressingPopup == null) {
            progressingPopup = new ProgressingPopup(mActivityContext, 3050,
                     mActivityContext.getMenuRoot(), mMenuResourceDepot,
                     mActivityContext.getString(R.string.processing_msg));
            mMenuResourceDepot.mMenus.put(3050, progressingPopup);
        }

        mActivityContext.startHideFaceRectAnimation();
        setPostCaptureProgressMax(lastImageNum);
        // Resume audio playback
        mActivityContext.resumeAudioPlayback();

        // Mode 58 finishes later, in onBurstStringProgressed, once every path has arrived.
        if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
            hideCaptureLayout();

            // stop Burst sound
            mActivityContext.stopCameraSound(Camera.SOUND_ID_GIFMAKER_SHUTTER);

            Log.e(TAG, "onBurstCapturingStopped : mStoreCount = " + mStoreCount
                    + ", getPostCaptureProgressMax() = " + getPostCaptureProgressMax());

        } else {
            if (!mIsShortSingleShutter) {
                mActivityContext.stopCameraSound(Camera.SOUND_ID_SHORT_SINGLE_SHUTTER);
            }
            // The order matters: the worker sets the saving flag that burstCaptureCompleted reads,
            // so the join must come between them.
            DBUpdatebyThread();
            waitForDBSaving();
            burstCaptureCompleted();
        }
        Log.secV(TAG, "onBurstCapturingStopped X");
    }

    /**
     * Only logs the best picture number.
     */
    @Override
    public void onBurstSavingCompleted(int bestpicNum) {
        Log.secV(TAG, "onBurstSavingCompleted : Bestpic is " + bestpicNum);
    }

    /**
     * Runs once per stored file and hands its path to storeBurstStrings. A path that fails to
     * store skips the checks below.
     */
    @Override
    public void onBurstStringProgressed(final byte[] data) {
        Log.secV(TAG, "onBurstStringProgressed E");
        // In the shutdown state the burst is completed at once and the data is not stored.
        if (mActivityContext.getEngine().getCurrentStateHandler()
                .getId() == 6) {
            Log.secE(TAG, "onBurstStringProgressed X : STATE_SHUTDOWN");
            burstCaptureCompleted();
            return;
        }
        try {
            storeBurstStrings(data);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "onBurstStringProgressed exception : " + e.toString());
            return;
        }


        Log.e(TAG, "onBurstStringProgressed : mStoreCount = " + mStoreCount
                + ", getPostCaptureProgressMax() = " + getPostCaptureProgressMax());

        if (mActivityContext.getCameraSettings().getShootingMode() == 58) {
            mActivityContext.getEngine().setBurstShotStoring();
        }

        // When the popup's progress equals its maximum, the burst is marked as no longer
        // capturing.
        if (getPostCaptureProgress() == getPostCaptureProgressMax()) {
            mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
            setBurstCapturing(false);
        }

        // In mode 58 the GIF is built once the stored path count reaches the maximum, for example
        // 20 of 20, and completion runs right after.
        if (mActivityContext.getCameraSettings().getShootingMode() == 58 && mStoreCount == getPostCaptureProgressMax()) {
            setBurstCapturing(false);
            showSmartGifMakerMode();
            burstCaptureCompleted();
        }
        Log.secV(TAG, "onBurstStringProgressed X");
    }

    /**
     * Queues paths while disconnected and connects on demand. Connection state and the queue are
     * guarded by mLock in scanPath and onMediaScannerConnected.
     */
    private static final class ScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {
        ArrayList<String> mPaths = new ArrayList<String>();
        MediaScannerConnection mScannerConnection;
        Object mLock = new Object();
        boolean mConnected;

        public ScannerClient(Context context) {
            mScannerConnection = new MediaScannerConnection(context, this);
        }

        public void scanPath(String path) {
            synchronized (mLock) {
                if (mConnected) {
                    try {
                        // A failed scan marks the client disconnected, and that path is not queued
                        // again.
                        mScannerConnection.scanFile(path, null);
                    } catch (IllegalStateException e) {
                        Log.secE(TAG, "Scanner is Not conneted. skip scan file.");
                        mConnected = false;
                    }
                } else {
                    mPaths.add(path);
                    // The path waits in mPaths until onMediaScannerConnected scans it.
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
            // Disconnects after each completed scan, so the next scanPath queues its path and
            // reconnects.
            mScannerConnection.disconnect();
            mConnected = false;
        }
    }

    /**
     * Names the GIF from the current time and places it in the phone bucket. If the external GIF
     * maker package is enabled, the gathered paths go to it; otherwise the frames are encoded
     * here, inserted into MediaStore and broadcast.
     */
    public void showSmartGifMakerMode() {
        Log.secV(TAG, "showSmartGifMakerMode E");

        if (mActivityContext == null) {
            return;
        }

        long dateTaken = System.currentTimeMillis();
        String filepath = "";
        String filename = "";

        filename = ImageUtils.createName(dateTaken);
        filepath = ImageUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE + "/" + filename + ".gif";

        if (Util.isPkgEnabled(mActivityContext, "com.sec.agif_maker")) {

            Intent i = new Intent();
            i.setClassName("com.sec.agif_maker", "com.sec.agif_maker.GifMakerActivity");
            i.setAction(Intent.ACTION_VIEW);

            // mCapturedFileList must be non-null here; storeBurstStrings fills it in mode 58.
            String[] path = new String[mCapturedFileList.size()];
            for (int x = 0; x < mCapturedFileList.size(); x++) {
                path[x] = mCapturedFileList.get(x).trim();
                if (path[x] == null) {
                    Log.secE(TAG, "[AGIF] showSmartGifMakerMode return error! : file Path is null!! ");
                    return;
                }
            }
            if (mActivityContext.getCameraSettings().isFrontCamera()) {
                // The front camera's orientation goes through Util.calculateOrientation, while the
                // back camera's is passed as raw degrees.
                i.putExtra("Orientation", Util.calculateOrientation(GLContext.getLastOrientation() * 90, false));
            } else {
                i.putExtra("Orientation", GLContext.getLastOrientation() * 90);
            }
            i.putExtra("FilePaths", path);
            i.putExtra("ResultFilePath", filepath);
            if (mActivityContext.isFromLockScreen() || Util.isSecureKeyguardLocked(mActivityContext)) {
                i.putExtra("createdByLockscreen", true);
            }

            // Request code 2024 identifies this result when it returns to the activity.
            mActivityContext.startActivityForResult(i, 2024);
            mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);

        } else {
            // QURAM AGIF Encoding
            QuramAGIFEncoder mAgifEncoder = new QuramAGIFEncoder();
            int width, height;

            int orientation = GLContext.getLastOrientation();
            Log.secE("QURAM", "orientation = " + orientation);

            // An odd orientation index (90 or 270 degrees) gives a 480x640 canvas, and an even one
            // gives 640x480.
            if (orientation % 2 != 0) {
                width = 480;
                height = 640;
            } else {
                width = 640;
                height = 480;
            }

            // set parameters
            mAgifEncoder.setMaxTask(3);
            mAgifEncoder.setDelay(DEFAULT_PLAY_SPEED);
            mAgifEncoder.setDispose(0);
            mAgifEncoder.setPosition(0, 0);
            mAgifEncoder.setRepeat(0);
            mAgifEncoder.setGlobalSize(width, height);
            mAgifEncoder.setSize(width, height);
            mAgifEncoder.setTransparent(-1);

            // Encoder failures are only logged; the steps after them still run.
            if (!mAgifEncoder.start(filepath)) {
                Log.secE("QURAM", "start error");
            }

            Bitmap tempBitmap;
            for (int x = 0; x < mCapturedFileList.size(); x++) {
                // Each frame is scaled to the canvas and rotated by
                // calculateOrientationForPicture; index 1 on the back camera gives 270.
                tempBitmap = ImageUtils.loadBitmapToDesiredDimension(mCapturedFileList.get(x).trim(), width, height,
                        calculateOrientationForPicture(orientation * 90));
                if (!mAgifEncoder.addFrameTP(tempBitmap)) {
                    Log.secE("QURAM", "addFrame error");
                }
            }

            if (!mAgifEncoder.finish()) {
                Log.secE("QURAM", "finish error");
            }
            // reset discards mCapturedFileList, so it runs only after the frame loop; the
            // temporary folder is deleted after that.
            reset();
            resetPostCaptureProgress();
            interruptProcessforGifBurstPics();

            Uri uri = null;
            boolean isFrontCamera = mActivityContext.getCameraSettings().isFrontCamera();
            File quram_file = new File(filepath);
            // The length is read before the existence check; a missing file ends the method here
            // without a database row.
            long quram_file_length = quram_file.length();
            if (!quram_file.exists()) {
                Log.e(TAG, filepath + " is not exsist..");
                return;
            }
            // add SEF data what a temporary file is to mark.
            SEF.addSEFData(filepath, "Animated_Gif_Info", "Animated_Gif_Info".getBytes(), 2400,
                    1);

            ContentValues values = new ContentValues();
            values.put(Images.Media.TITLE, filename);
            values.put(Images.Media.DISPLAY_NAME, filename + ".gif");
            values.put(Images.ImageColumns.DATE_TAKEN, dateTaken);
            values.put(Images.Media.MIME_TYPE, "image/gif");

            // Orientation 0 is stored because the frames were already rotated while encoding.
            values.put(Images.ImageColumns.ORIENTATION, 0);

            mActivityContext.getEngine().setLastContentOrientation(
                    0);
            values.put(Images.ImageColumns.DATA, filepath);
            values.put(Images.ImageColumns.HEIGHT,
                    CameraResolution.getIntHeight(mActivityContext.getCameraSettings().
                            getCameraResolution()));
            values.put(Images.ImageColumns.WIDTH,
                    CameraResolution.getIntWidth(mActivityContext.getCameraSettings().
                            getCameraResolution()));

            values.put(Images.ImageColumns.SIZE, quram_file_length);
            // langcode convert location name to language :for address
            values.put("langagecode",
                    Locale.getDefault().toString());
            values.put("addr", mActivityContext.getAddressValue());
            values.put(Images.ImageColumns.DATE_MODIFIED, dateTaken / 1000);
            // The column uses the same type value, 2400, that SEF.addSEFData wrote into the file
            // above.
            values.put("sef_file_type", 2400);
            try {
                Log.secW(TAG, "db insert E" + quram_file_length);
                uri = mActivityContext.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
                        values);
                Log.secW(TAG, "db insert X" + uri);
                if (mActivityContext != null && mActivityContext.getAddressValue() != null
                        && uri != null) {
                     mActivityContext.getImageIDListHaveAddress().add((int) ContentUris.parseId(uri));
                }
                if (uri != null) {
                    if (GateConfig.isGateEnabled()) {
                        Log.i("GATE", "<GATE-M>PICTURE_TAKEN : " + filepath + " </GATE-M>");
                    }
                    mActivityContext.setLastContentUri(uri);
                    mActivityContext.getEngine().setLastCapturedFilePath(filepath);

                    Bundle bundle = ContextProviderUtils.getTakePhotoSet(mActivityContext.getPackageName(),
                            0,
                            CameraResolution.getIntWidth(mActivityContext.getCameraSettings().getCameraResolution()),
                            CameraResolution.getIntHeight(mActivityContext.getCameraSettings().getCameraResolution()),
                            uri,
                            "SHOOTINGMODE_ANIMATEDGIF",
                            -1,
                            0,
                            isFrontCamera,
                            "None",
                            0,
                            false,
                            false);

                    Util.broadcastNewPictureForLogging(mActivityContext, bundle);
                    Util.broadcastNewPicture(mActivityContext, uri);
                }
                // add UTC SEF data
                mActivityContext.getEngine().insertUTCToSEF(filepath);
            } catch (SQLiteFullException ex) {
                Log.secE(TAG, "Not enough space in database");
                CameraToast.makeText(mActivityContext,
                        R.string.low_database_storage_view_text, Toast.LENGTH_SHORT)
                        .show();
            }

            // The scan broadcast is sent whether or not the insert produced a URI.
            mActivityContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .fromFile(new File(filepath))));

            int[] thumbSize = mActivityContext.getEngine().getCurrentThumbnailSize();
            Bitmap thumb = ImageUtils.makeBitmap(filepath, thumbSize[0],thumbSize[1]);
            mActivityContext.updateThumbnail(thumb, 0);
            mActivityContext.updateQuickView(thumb, 0, 0);

            // In secure mode the single GIF URI is registered, instead of one URI per frame as in
            // lastImageUpdate.
            if (mActivityContext.getCameraSettings().isSecureMode()) {
                mActivityContext.getCameraSettings().addUriListInSecureMode(uri);
            }
        }
        Log.secV(TAG, "showSmartGifMakerMode X");
    }

    /**
     * Writes the burst's current group ID and the capture time, both as decimal text, into the
     * file's SEF data. If the first write throws IOException, the second is skipped and the error
     * is only logged.
     */
    private void insertBurstInfoToSEF(final String path, final long dateTaken) {

        int groupID = mActivityContext.getEngine().getGroupID();
        try {
            File sefFile = new File(path);
            // set SEF Burst_info
            SEF.addSEFData(sefFile, "Burst_Shot_Info", String.valueOf(groupID).getBytes(),
                    2528, 1);

            // set SEF capture time
            SEF.addSEFData(sefFile, "Image_UTC_Data", String.valueOf(dateTaken).getBytes(),
                    2561, 1);
        } catch (IOException e) {
            Log.secE(TAG, "error while addSEFData in insertBurstInfoToSEF");
        }
    }
}
