/*
 * Runs a multi-clip video capture mode. A ClipMovieProject describes the target: project type,
 * collage layout, aspect ratio, clip count and per-clip duration. A six-value state machine and a
 * main-thread Handler drive timer ticks, progress redraws, deferred UI refreshes and the editor
 * launch. Button handlers change the state and send recording commands to the Camera activity,
 * whose callbacks (onStartRecording, onRecordingStarted, onRecordingStopped, onRecordingCancelled,
 * onVideoRecordingMaxTimeReached) report back; each stopped recording is appended to the project
 * as a clip. Once the clip count or time budget is filled, the clip paths and project parameters
 * go by Intent to an external editor activity, and settings changes arrive through the observer
 * callback and rebuild the project.
 */
package com.sec.android.app.camera.shootingmode.clipmovie;

import android.content.Intent;
import android.location.Location;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraSettings;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.shootingmode.ClipMovie;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

/**
 * The constructor registers this instance as a settings observer and clear() unregisters it, so
 * each controller that is built should later be cleared.
 */
public class ClipMovieController implements CameraSettings.OnCameraSettingsChangedObserver {

    private static final String TAG = "ClipMovieController";

    /**
     * Handler message codes. With LAUNCH_EDITOR they take the distinct values 1 to 5, which
     * handleMessage switches on.
     */
    public static final int SHOW_UI_MSG = 3;
    public static final int UPDATE_REC_INDICATOR_MSG = 2;
    public static final int RECORDING_TIMER_STEP_MSG = 1;
    public static final int UPDATE_PROGRESS_MSG = 5;

    /**
     * Command codes passed through handleRecordingCommand to the activity's
     * handleRecordingCommand.
     */
    public static final int RECORD = 0;
    public static final int PAUSE = 1;
    public static final int STOP = 2;
    public static final int RESUME = 3;
    public static final int CANCEL = 4;

    /**
     * SHOW_UI_DELAY_TIME is the retry interval in ms while the switch-camera animation runs.
     * INTERVAL_UPDATE_PROGRESS is the gap in ms between progress redraws.
     */
    public static final int SHOW_UI_DELAY_TIME = 50;
    public static final int INTERVAL_UPDATE_PROGRESS = 500;

    /**
     * These values index mStateString. A new state needs a matching name there, or the log call in
     * setCurrentState throws ArrayIndexOutOfBoundsException.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORD_STARTING = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_PAUSING = 3;
    public static final int STATE_RECORD_STOPPING = 4;
    public static final int STATE_RECORDED = 5;

    /**
     * Explicit component that launchClipMovieEditor targets. The package name is also used for the
     * enabled check and the permission check.
     */
    private static final String CLIP_MOVIE_EDITOR_PACKAGE = "com.sec.android.app.clipvideo";
    private static final String CLIP_MOVIE_EDITOR_CLASS_NAME = CLIP_MOVIE_EDITOR_PACKAGE + ".activity.ClipVideoEditorActivity";
    /**
     * Used in the storage check before the first clip: getRemainTime() * 1000 must not be below
     * recording time * 4. For example, a 6000 ms clip needs getRemainTime() of at least 24.
     */
    private static final int REMAIN_CLIP_STORAGE_MAGIN = 4;
    public static final int LAUNCH_EDITOR = 4;
    /**
     * Delay in ms before the editor launch for project type 0. The other types launch with no
     * delay.
     */
    public static final int LAUNCH_EDITOR_DELAY_TIME = 500;
    /**
     * Static, so the value is shared by every controller instance. checkFromGallery compares it
     * with the activity's current flag to detect a change of launch source.
     */
    private static boolean mIsFromGallery = false;

    /**
     * Elapsed ms of the current recording, as last accepted by updateRecordingTime. stopTimer and
     * initProject reset it to zero.
     */
    private int mRecordingTime = 0;
    /**
     * These three fields let setClipMovieRecordingTime replace a zero duration setting with 1 for
     * project type 0 and restore the old value later. The change counter is raised by settings key
     * 131.
     */
    private int mMaxRecordingTimeBackup;
    private int mMaxRecordingTimeChangeCnt = 0;
    private boolean mIsNeedBackupRecordingTime = false;
    /**
     * Set when a type change triggers a preview resize. While it is set, onShutterButtonPressed
     * ignores presses, and only the SHOW_UI_MSG handler clears it.
     */
    private boolean mIsLayoutUpdateNeeded = false;
    /**
     * Set by showRecordingLayout for a continued type-1 recording. The first updateProgress that
     * moves past the view's current progress consumes it.
     */
    private boolean mIsNeedDrawingProgressDivider = false;
    /**
     * Set by onVideoRecordingMaxTimeReached. For project type 1 it is the value isFinish reports,
     * and it also gates the stop sound in onRecordingStopped.
     */
    private boolean mRecordingFinished = false;

    protected int mState = STATE_IDLE;
    protected String[] mStateString = {"STATE_IDLE", "STATE_RECORD_STARTING", "STATE_RECORDING", "STATE_PAUSING", "STATE_RECORD_STOPPING", "STATE_RECORDED"};

    /* external resource */
    protected Camera mActivityContext = null;
    /**
     * initProject replaces this field and clear() sets it to null. getProgress,
     * updateRecordingTime, onRecordingCancelled, doCancel and onRecordingStopped use it without a
     * null check, so they need a live project.
     */
    protected ClipMovieProject mProject = null;
    protected ClipMovie mView = null;

    /**
     * Bound to the main looper, so every case below runs on the UI thread whichever thread posted
     * the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RECORDING_TIMER_STEP_MSG:
                    // Removing pending ticks before stepSecond re-posts one keeps a single 100 ms
                    // tick in the queue.
                    if (mHandler != null) {
                        mHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
                    }
                    stepSecond();
                    break;
                case UPDATE_REC_INDICATOR_MSG:
                    if (mHandler != null) {
                        mHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
                    }
                    if (mView != null) {
                        mView.updateRecIndicator();
                    }
                    break;
                case SHOW_UI_MSG:
                    // While the switch-camera animation is showing, the message re-posts itself
                    // every 50 ms, and the layout is drawn only after the animation ends.
                    if (mActivityContext != null
                            && mActivityContext.isShowSwitchCameraAnimation()) {
                        if (mHandler != null) {
                            mHandler.removeMessages(SHOW_UI_MSG);
                            mHandler.sendEmptyMessageDelayed(SHOW_UI_MSG, SHOW_UI_DELAY_TIME);
                        }
                        break;
                    } else if (mActivityContext.getCameraSettings() != null
                            && mActivityContext.getCameraSettings().isClipMovieMode()) {
                        Log.secV(TAG, "handleMessage - show UI");

                        // The layout follows the state. STATE_RECORD_STOPPING matches no branch
                        // and keeps whatever is on screen.
                        if (getCurrentState() == STATE_RECORDED) {
                            mActivityContext.hideBaseMenu();
                            showRecordedLayout();
                        } else if (getCurrentState() == STATE_IDLE) {
                            showPreviewLayoutWithBaseMenu();
                        } else if (getCurrentState() == STATE_RECORD_STARTING
                                || getCurrentState() == STATE_RECORDING
                                || getCurrentState() == STATE_PAUSING) {
                            showIndicatorLayout();
                        }
                        // Clearing the flag here unblocks onShutterButtonPressed after a resize
                        // caused by a type change.
                        mIsLayoutUpdateNeeded = false;
                    }
                    break;
                case LAUNCH_EDITOR:
                    // reset() runs after either branch of launchClipMovieEditor, so the project's
                    // clips are cleared and the state returns to idle even when the editor package
                    // is disabled.
                    launchClipMovieEditor();
                    reset();
                    break;
                case UPDATE_PROGRESS_MSG:
                    updateProgress();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Before building the project, deletes the hidden ".ClipMovie" folder under the image saving
     * directory of the current storage and records the gallery flag for checkFromGallery.
     */
    public ClipMovieController(Camera activityContext, ClipMovie view) {
        mActivityContext = activityContext;
        mView = view;

        if (mActivityContext != null) {
            if (mActivityContext.getCameraSettings() != null) {
                mActivityContext.getCameraSettings().registerCameraSettingsChangedObserver(this);
                if(mActivityContext.getEngine() != null) {
                    String filePath = ImageUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage()) + "/.ClipMovie";
                    mActivityContext.getEngine().deleteVideoPath(filePath);
                }
                mIsFromGallery = mActivityContext.isFromGallery();
            }
        }

        initialize();
    }

    /**
     * Builds the project from the clip movie type currently in settings and returns to idle.
     * Without an activity or settings, the old project (possibly null) stays in place.
     */
    public void initialize() {
        if (mActivityContext != null && mActivityContext.getCameraSettings() != null) {
            initProject(mActivityContext.getCameraSettings().getClipMovieType());
        }
        setCurrentState(STATE_IDLE);
    }

    /**
     * The project must exist before setProjectType, because that call reaches
     * setClipMovieRecordingTime, which may call setDuration on mProject. The previous project is
     * cleared first.
     */
    public void initProject(int type) {
        Log.secV(TAG,"initProject() - clipMovieType:" + type);

        if(mProject != null) {
            mProject.clear();
        }

        mProject = new ClipMovieProject();
        setProjectType(type);
        setCollageType(type);
        setRatio(type);
        setMaxRecordingCount(type);

        mRecordingFinished = false;
        mRecordingTime = 0;
        mProject.dump();
    }

    /**
     * Full teardown: unregisters the observer, hides the crop rect, drops the project and cancels
     * all five message types. initialize() does not re-register, so a cleared controller no longer
     * receives settings changes.
     */
    public void clear() {
        Log.secV(TAG, "clear()");
        if (mActivityContext == null) {
            return;
        }

        if (mActivityContext.getCameraSettings() != null) {
            mActivityContext.getCameraSettings().unregisterCameraSettingsChangedObserver(this);
        }

        if (mActivityContext.getCameraBaseIndicator() != null) {
            mActivityContext.getCameraBaseIndicator().hideClipMoviePreviewCropRect();
        }

        if (mProject != null) {
            mProject.clear();
            mProject = null;
        }

        if (mHandler != null) {
            mHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
            mHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
            mHandler.removeMessages(SHOW_UI_MSG);
            mHandler.removeMessages(LAUNCH_EDITOR);
            mHandler.removeMessages(UPDATE_PROGRESS_MSG);
        }

        setCurrentState(STATE_IDLE);
    }

    /**
     * Lighter than clear(): keeps the observer and the project object, empties the project, and
     * cancels only the timer, indicator and progress messages, so pending SHOW_UI_MSG and
     * LAUNCH_EDITOR messages remain.
     */
    public void reset() {
        Log.secV(TAG, "reset()");
        if (mProject != null) {
            mProject.clear();
        }
        if (mHandler != null) {
            mHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
            mHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
            mHandler.removeMessages(UPDATE_PROGRESS_MSG);
        }
        setCurrentState(STATE_IDLE);
    }

    /**
     * state must be 0 to 5, because it indexes mStateString for the log line.
     */
    protected void setCurrentState(int state) {
        Log.secD(TAG, "setCurrentState = " + mStateString[state]);
        mState = state;
    }

    public int getCurrentState() {
        return mState;
    }

   /**
    * A change of launch source since the last check rebuilds the project through initialize(),
    * discarding recorded clips. The stored flag is then updated either way.
    */
   private void checkFromGallery() {
        Log.d(TAG, "mIsFromGallery : " + mIsFromGallery + ", mActivityContext.isFromGallery() " + mActivityContext.isFromGallery());

        if (mIsFromGallery != mActivityContext.isFromGallery()) {
            initialize();
        }

        mIsFromGallery = mActivityContext.isFromGallery();
    }

    /**
     * Posts SHOW_UI_MSG instead of drawing directly, so the layout waits out a running
     * switch-camera animation.
     */
    public void onShow() {
        Log.secD(TAG, "onShow()");
        if(mHandler != null) {
            mHandler.sendEmptyMessage(SHOW_UI_MSG);
        }
    }

    public void onHide() {
        Log.secD(TAG, "onHide()");
        hideIndicatorLayout();
        hideRecordedLayout();
        hideRecordingLayout();

        if(mHandler != null) {
            mHandler.removeMessages(SHOW_UI_MSG);
        }
    }

    public void onResume() {
        Log.secV(TAG, "onResume()");

        checkFromGallery();

        if(mHandler != null) {
            mHandler.sendEmptyMessage(SHOW_UI_MSG);
        }
    }

    /**
     * Drops any pending UI refresh. If a stop is in progress, it finishes the stop now through
     * onRecordingStopped so the clip is kept; a start in progress is treated as cancelled.
     */
    public void onPause() {
        Log.secV(TAG, "onPause()");
        if ( mHandler != null) {
            mHandler.removeMessages(SHOW_UI_MSG);
        }

        if (getCurrentState() == STATE_RECORD_STOPPING) {
            Log.secE(TAG, "onPause while recording is stopping!!");
            onRecordingStopped();
        } else if (getCurrentState() == STATE_RECORD_STARTING) {
            Log.secE(TAG, "onPause while recording is starting!!");
            onRecordingCancelled();
        }
    }

    public void onBack() {
        Log.secV(TAG, "onBack()");
    }

    public void onOrientationChanged(int orientation) {
        if ( mView != null) {
            mView.updateIndicatorLayout();
            mView.updatePreviewCropRect();

            if (mProject != null) {
                // Type 2 shows the slot being filled while a recording is active. For example,
                // with one saved clip and a second recording running, the icon shows 2.
                if (getProjectType() == 2) {
                    mView.setCollageTypeIconResources();
                    if (getCurrentState() == STATE_RECORDING
                            || getCurrentState() == STATE_RECORD_STARTING
                            || getCurrentState() == STATE_PAUSING) {
                        mView.updateCollageTypeIcon(mProject.getCollageType(), mProject.getCurrentRecordingCount() + 1);
                    } else {
                        mView.updateCollageTypeIcon(mProject.getCollageType(), mProject.getCurrentRecordingCount());
                    }
                } else {
                    mView.rotateCollageTypeIcon();
                }
            }
        }

        if (mActivityContext != null && mActivityContext.isActiveZoomSliderMenu()) {
            // With the zoom slider open, orientations 1 and 3 hide the indicators and any other
            // value shows them, the same split used by onZoomMenuEnabled.
            if (orientation == 1 || orientation == 3) {
                hideIndicatorLayout();
            } else {
                showIndicatorLayout();
            }
        }
    }

    /**
     * Returns true when one of the blocking checks swallows the press. It returns false when
     * recording is started and also on the early exits: missing activity or engine, a dimmed
     * shutter, or a pending layout update.
     */
    public boolean onShutterButtonPressed() {
        boolean ret = false;

        Log.secD(TAG, "onShutterButtonPressed()");
        if (mActivityContext == null || mActivityContext.getEngine() == null ||
            (mActivityContext.getCameraBaseMenu() != null && mActivityContext.getCameraBaseMenu().isShutterButtonDimmed())) {
            return ret;
        }

        if (mActivityContext.getCameraSettings() != null && mActivityContext.getCameraSettings().isTemperatureHighToRecord()) {
            ret = true;
        } else if(mActivityContext.isShowSwitchCameraAnimation()) {
            ret = true;
        } else if (mActivityContext.getEngine().isRecording()) {
            Log.secD(TAG, "return isRecording..");
            ret = true;
        } else if (mActivityContext.getEngine().isAutoFocusing()) {
            Log.secD(TAG, "return isAutoFocusing..");
            ret = true;
        }  else if (!mActivityContext.isCaptureEnabled() &&
                    !mActivityContext.getEngine().isTimerCounting()) {
            // Calls processBack repeatedly until capture is enabled again, then consumes the
            // press.
            while (!mActivityContext.isCaptureEnabled()) {
                mActivityContext.processBack();
            }
            ret = true;
        } else {
            if (mActivityContext.isActiveZoomSliderMenu()) {
                mActivityContext.hideZoomMenu();
            }

            if (mIsLayoutUpdateNeeded) {
                return ret;
            }

            // Dialog 478 is the same dialog that onBackKeyPressed shows when clips exist. While it
            // is visible, the press is consumed.
            if (mActivityContext.isCameraDialogVisible(478)) {
                Log.secD(TAG, "return isCameraDialogVisible..");
                ret = true;
            }else  if ((mActivityContext.getRemainTime() * 1000 < mProject.getRecordingTime() * REMAIN_CLIP_STORAGE_MAGIN) &&(mProject.getCurrentRecordingCount() == 0)) {
                CameraToast.makeText(mActivityContext, R.string.not_enough_space, Toast.LENGTH_SHORT).show();
                ret = true;
            } else {
                if (mActivityContext.isThumbnailListMenuOpened()) {
                    mActivityContext.processBack();
                }
                // The state is set before doRecording, so onStartRecording finds
                // STATE_RECORD_STARTING already in place.
                setCurrentState(STATE_RECORD_STARTING);
                doRecording();
            }
        }

        return ret;
    }

    /**
     * Pausing needs STATE_RECORDING, at least 1000 ms elapsed and more than 1000 ms left. For
     * example, with a 6000 ms budget and 5200 ms elapsed, 800 ms remain and the request is
     * refused. Always returns false.
     */
    public boolean onPauseButtonPressed() {
        Log.secD(TAG, "onPauseButtonPressed()");

        if (getCurrentState() != STATE_RECORDING) {
            Log.secE(TAG, "onPauseButtonPressed - not recording state");
        } else {
            if (getRecordingTime() < 1000 || getRemainedRecordingTime() <= 1000) {
                Log.secE(TAG, "onPauseButtonPressed - cannot pause recording");
            } else {
                if (getProjectType() == 1) {
                    /* This project type is not paused; the recording is stopped instead. */
                    setCurrentState(STATE_RECORD_STOPPING);
                    doStop();
                } else {
                    setCurrentState(STATE_PAUSING);
                    doPause();
                    showPauseLayout();
                }
            }
        }

        return false;
    }

    /**
     * Sets STATE_RECORDING without checking the current state, so it should only be reached from
     * the pause layout, where the resume button is visible. Always returns false.
     */
    public boolean onResumeButtonPressed() {
        Log.secD(TAG, "onResumeButtonPressed()");

        setCurrentState(STATE_RECORDING);
        doResume();
        showResumeLayout();

        return false;
    }

    /**
     * Removes the last clip. If clips remain, the recorded layout stays; otherwise the state
     * returns to idle with the preview and base menu. Always returns true.
     */
    public boolean onUndoButtonPressed() {
        Log.secD(TAG, "onUndoButtonPressed()");

        doUndo();
        if (mProject != null && mProject.getCurrentRecordingCount() > 0) {
            showRecordedLayout();
        } else {
            setCurrentState(STATE_IDLE);
            showPreviewLayoutWithBaseMenu();
        }
        return true;
    }

    /**
     * Switches to continuous autofocus only when no autofocus is running, and returns true only in
     * that case.
     */
    public boolean onCAFButtonPressed() {
        boolean ret = false;

        Log.secD(TAG, "onCAFButtonPressed()");

        if (mActivityContext != null && mActivityContext.getEngine() != null) {
            if(!mActivityContext.getEngine().isAutoFocusing()) {
                mActivityContext.setContinuousAF();
                if(mView != null) {
                    mView.hideCAFButton();
                }
                ret = true;
            }
        }

        return ret;
    }

    public boolean onEffectButtonPressed() {
        boolean ret = false;

        Log.secD(TAG, "onEffectButtonPressed()");

        if (mActivityContext != null) {
            // Builds menu command 8 with a z-order one above the view. mView is dereferenced
            // without a check, so a view must be attached.
            MenuCommand cmd = CommandBuilder.buildCommand(8, mActivityContext,
                                                          mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(),
                                                          (mView.getZorder() + 1));

            cmd.execute();
            ret = true;
        }
        return ret;
    }

    public boolean onBackKeyPressed() {
        boolean ret = false;

        // Back is swallowed in the first second of recording, during start or stop, and once the
        // project is finished.
        if ((getCurrentState() == STATE_RECORDING && getRecordingTime() < 1000) ||
            getCurrentState() == STATE_RECORD_STOPPING ||
             getCurrentState() == STATE_RECORD_STARTING || isFinish()) {
            Log.secE(TAG, "onBackKeyPressed - cannot cacncel recording or back(out camera)");
            ret = true;
        } else {
            // An active recording (recording or pausing) is cancelled. A recorded project with
            // clips shows dialog 478 instead. In every other case false is returned and the key is
            // left to the caller.
            if (isCancellable()) {
                doCancel();
                ret = true;
            } else if (isClipsAdded() && getCurrentState() == STATE_RECORDED) {
                if (mActivityContext != null) {
                    mActivityContext.showCameraDialog(478);
                }
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Forces STATE_RECORD_STARTING when the start came from a path other than
     * onShutterButtonPressed, then hides the menus and shows the recording controls.
     */
    public void onStartRecording() {
        Log.secD(TAG, "onStartRecording()");

        if (getCurrentState() != STATE_RECORD_STARTING) {
            setCurrentState(STATE_RECORD_STARTING);
        }
        if (mActivityContext != null) {
            mActivityContext.hideEffectEditMenu();
            mActivityContext.hideBaseMenu();
        }
        showRecordingLayout();

        if(mView != null && mProject != null) {
            if (getProjectType() == 2) {
                // Icon resources are reloaded only for the first clip. The icon then shows the
                // next slot number, count + 1.
                if (mProject.getCurrentRecordingCount() == 0 ) {
                    mView.setCollageTypeIconResources();
                }
                mView.updateCollageTypeIcon(mProject.getCollageType(), mProject.getCurrentRecordingCount() + 1);
            }
        }
    }

    public void onRecordingStarted() {
        Log.secD(TAG, "onRecordingStarted()");

        setCurrentState(STATE_RECORDING);
        mRecordingFinished = false;
    }

    /**
     * Called when the engine reports a finished recording. It stores the clip, stops timers, and
     * then either hands the project to the editor or shows the recorded layout.
     */
    public void onRecordingStopped() {
        Log.secD(TAG, "onRecordingStopped()");

        if(mActivityContext == null) {
            Log.secE(TAG,"onRecordingStopped() - mActivityContext is null!!");
            return;
        }

        // The stop sound plays only when the recording ended at its time limit and slow motion is
        // off. getCameraSettings() is used without a null check.
        if ((mRecordingFinished) && (!mActivityContext.getCameraSettings().isClipMovieSlowMotion())) {
            mActivityContext.playCameraSound(Camera.SOUND_ID_RECORDING_STOP, 0);
        }

        if (mActivityContext.isActiveZoomSliderMenu()) {
            mActivityContext.hideZoomMenu();
        }

        // The clip is added before the count checks below, so a count of 1 means this is the first
        // clip. Its orientation becomes the project orientation.
        addClip();

        if (mProject.getCurrentRecordingCount() == 1 && mActivityContext.getEngine() != null) {
            int orientation = mActivityContext.getEngine().calculateOrientationForPicture(mActivityContext.getEngine().getOrientationOnTake());
            mProject.setOrientation(orientation);
            Log.secD(TAG, "First Orientation : " + orientation);
        }

        stopTimer();
        hideRecordingLayout();

        // Finished means the clip count is reached, or, for type 1, the time limit was hit.
        if (isFinish()) {
            Log.secD(TAG, "Finishing..");
            hideIndicatorLayout();
            mRecordingFinished = false;
            if(mHandler != null ) {
                // In secure mode, if the editor package lacks storage permission, a dialog is
                // shown and the editor is not launched. The system keys are released and the
                // controller stays where it is.
                if (mActivityContext.getCameraSettings().isSecureMode() &&
                        !PermissionUtils.hasPermissions(mActivityContext,
                        CLIP_MOVIE_EDITOR_PACKAGE,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {

                    mActivityContext.showCameraDialog(486,
                            mActivityContext.getString(android.R.string.dialog_alert_title),
                            mActivityContext.getString(R.string.runtime_permission_secure_lock_in_video_collage));
                    requestSystemKeyEvent(false);
                    return;
                }
                // The LAUNCH_EDITOR handler resets the project afterwards, so the state stays as
                // it is until that message runs.
                if (getProjectType() == 0) {
                    mHandler.sendEmptyMessageDelayed(LAUNCH_EDITOR,LAUNCH_EDITOR_DELAY_TIME);
                } else {
                    mHandler.sendEmptyMessage(LAUNCH_EDITOR);
                }
            }
        } else {
            setCurrentState(STATE_RECORDED);
            showRecordedLayout();
        }
        // Releases the power, home and app-switch keys that onVideoRecordingMaxTimeReached
        // requested.
        requestSystemKeyEvent(false);
    }

    /**
     * After a cancel, the state is recorded if earlier clips exist, else idle. When
     * getCallStatus() returns 1, a UI refresh is also posted.
     */
    public void onRecordingCancelled() {
        Log.secD(TAG, "onRecordingCancelled()");
        stopTimer();
        if (mProject.getCurrentRecordingCount() > 0 ) {
            setCurrentState(STATE_RECORDED);
        } else {
            setCurrentState(STATE_IDLE);
        }
        if (mActivityContext != null && mActivityContext.getCameraSettings().getCallStatus() == 1) {
            if(mHandler != null) {
                mHandler.sendEmptyMessage(SHOW_UI_MSG);
            }
        }
    }

    /**
     * For type 1 the budget is shared across clips, so the result is what remains. For example,
     * 15000 ms with 4000 already recorded gives 11000. Other types return the full per-clip time,
     * and 0 without a project.
     */
    public int getMaxRecordingTimeInMs() {
        int maxRecordingTime  = 0;

        if (mProject != null) {
            maxRecordingTime = mProject.getRecordingTime();
            if (getProjectType() == 1) {
                Log.secV(TAG,"getMaxRecordingTimeInMS - duration : " + maxRecordingTime + " currentRecording - " + mProject.getCurrentRecordedTimeInMs() );
                maxRecordingTime = maxRecordingTime - mProject.getCurrentRecordedTimeInMs();
            }
        }

        return maxRecordingTime;
    }

    /**
     * Starts two self-repeating loops, a 100 ms timer tick and a 500 ms progress redraw, which
     * stopTimer cancels. The inactivity timer is held off until then.
     */
    public void startTimer() {
        Log.secD(TAG,"startTimer()");

        if (mActivityContext != null) {
            mActivityContext.stopInactivityTimer();
        }

        if (mView != null) {
            mView.updateRecIndicator();
        }

        stepSecond();
        updateProgress();
    }

    /**
     * Lets the activity update its elapsed-time handling, then schedules the next tick. The chain
     * continues until RECORDING_TIMER_STEP_MSG is removed.
     */
    private void stepSecond() {
        if (mActivityContext != null) {
            mActivityContext.handleRecordingTimerElapsed();
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(RECORDING_TIMER_STEP_MSG, 100);
            }
        }
    }

    /**
     * progress is per mille, 0 to 1000. It is drawn only in STATE_RECORDING, but rescheduling
     * continues in other states until progress reaches 1000.
     */
    private void updateProgress() {
        int progress = getProgress();
        if (mView != null && getCurrentState() == STATE_RECORDING) {
            // The pending divider is shown the first time the bar moves past the value it had when
            // the divider was added.
            if (mIsNeedDrawingProgressDivider && progress > mView.getProgress()) {
                mIsNeedDrawingProgressDivider = false;
                mView.showLastProgressDivider();
            }
            mView.updateProgress(progress);
        }

        if (mHandler != null && progress < 1000) {
            mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS_MSG,INTERVAL_UPDATE_PROGRESS);
        }
    }

    /**
     * Type 1 measures against the shared budget, adding stored clip time while recording. For
     * example, 4000 stored + 2000 current over 15000 gives 6000 / 15000 * 1000 = 400. Other types
     * use the current recording alone.
     */
    private int getProgress() {
        int mRecordedTime = 0;
        int progress = 0;

        if (getProjectType() == 1) {
            if (getCurrentState() == STATE_RECORDING) {
                mRecordedTime = getRecordedTimeInMs() + mProject.getCurrentRecordedTimeInMs();
            } else {
                mRecordedTime = mProject.getCurrentRecordedTimeInMs();
            }
        } else {
            mRecordedTime = getRecordedTimeInMs();
        }
        progress = (int) (((float)mRecordedTime / mProject.getRecordingTime()) * 1000.0F) ;
        return progress;
    }

    /**
     * Cancels the timer, indicator and progress loops and restores the inactivity timer. View
     * updates are skipped while the activity is pausing.
     */
    private void stopTimer() {
        Log.secD(TAG,"stopTimer()");

        if (mHandler != null) {
            mHandler.removeMessages(RECORDING_TIMER_STEP_MSG);
            mHandler.removeMessages(UPDATE_REC_INDICATOR_MSG);
            mHandler.removeMessages(UPDATE_PROGRESS_MSG);
        }
        // mRecordingTime is zeroed before the remaining-time check below, so that check sees only
        // time already stored in the project's clips.
        mRecordingTime = 0;

        if (mView != null && mActivityContext != null && !mActivityContext.isActivityPausing()) {
            // When 1000 ms or less remain, the bar is drawn full at 1000.
            if (getRemainedRecordingTime() <= 1000) {
                mView.updateProgress(1000);
                mView.updateRecordingTime(getRecordingTimeText());
            } else {
                mView.updateRecordingTime(getRecordingTimeText());
            }
            mView.hideRecIndicator();
        }
        if (mActivityContext != null) {
            mActivityContext.restartInactivityTimer();
        }
    }


    public int getRecordingTime() {
        return mRecordingTime;
    }

    /**
     * Accepts a new time only when the whole-second value rises. Type 1 example: 3000 stored and
     * 1500 current show 4; time 1900 gives 4 and is ignored; 2100 gives 5 and is accepted.
     */
    public void updateRecordingTime(int time) {
        if (getCurrentRecordingTime()/1000 < (mProject.getCurrentRecordedTimeInMs() + time)/1000) {
            mRecordingTime = time;
            if (mView != null) {
                mView.updateRecordingTime(getRecordingTimeText());
                mView.updateRecIndicator();
            }
            if (mHandler != null) {
                // Schedules one more indicator refresh 500 ms after the accepted update.
                mHandler.sendEmptyMessageDelayed(UPDATE_REC_INDICATOR_MSG, 500);
            }
            Log.secD(TAG, "updateRecordingTime() - getCurrentRecordingTime():" +  getCurrentRecordingTime());
        }
    }

    /**
     * Whole seconds by integer division, as "elapsed/total unit". For example, 4500 of 15000 ms
     * gives "4/15 " plus the unit string. Returns an empty string without an activity or project.
     */
    public String getRecordingTimeText() {
        String time = "";

        if (mActivityContext != null && mProject != null) {
            time = String.format("%d", getCurrentRecordingTime()/1000) + "/"
                 + String.format("%d", mProject.getRecordingTime()/1000) + " "
                 + mActivityContext.getResources().getString(R.string.sound_and_shot_recording_time_unit);
        }
        return time;
    }

    /* Observer */
    @Override
    public void onCameraSettingsChanged(int key, int val) {
        // Settings changes are ignored while the activity is being destroyed and outside shooting
        // mode 69.
        if (mActivityContext == null || mActivityContext.isActivityDestoying()) {
            return;
        }

        if (mActivityContext.getCameraSettings().getShootingMode() == 69) {

            switch (key) {
                case 4:
                    if (mView != null && mView.isActive() && mHandler != null) {
                        mHandler.sendEmptyMessage(SHOW_UI_MSG);
                    }
                    break;
                // Key 130 carries a new clip movie type in val. The project is rebuilt, the
                // resolution is reapplied, and the state returns to idle.
                case 130:
                    Log.secV(TAG,"onCameraSettingsChanged: menuid=" + key + ", modeid=" + val);
                    initProject(val);
                    mActivityContext.getCameraSettings().setClipMovieResolution();

                    // When the preview must be resized, the layout flag stays set, blocking the
                    // shutter, until a later SHOW_UI_MSG clears it. Otherwise the UI is refreshed
                    // at once.
                    if (mActivityContext.getCameraSettings().getCameraResolutionChanged() &&
                            mActivityContext.needToResizeForCameraPreviewAspectRatio()) {
                        mActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivityContext.resizeForCameraPreviewAspectRatio();
                            }
                        });
                        mIsLayoutUpdateNeeded = true;
                    } else {
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SHOW_UI_MSG);
                        }
                    }
                    setCurrentState(STATE_IDLE);
                    break;
                // Key 131 carries a duration index in val. setDuration maps it to ms, and the time
                // text is refreshed.
                case 131:
                    Log.secV(TAG, "onCameraSettingsChanged: menuid=" + key + ", modeid=" + val);

                    // wrong flow case. need to check recovery logic!!
                    if (getProjectType() == 0 && mIsNeedBackupRecordingTime) {
                        Log.secE(TAG, "onCameraSettingsChanged: mMaxRecordingTimeChangeCnt=" + mMaxRecordingTimeChangeCnt);
                        // Each change counted while the backup is active lowers the chance it is
                        // restored: setClipMovieRecordingTime restores only when the count is at
                        // most 1.
                        mMaxRecordingTimeChangeCnt++;
                    }

                    setDuration(val);
                    if (mView != null) {
                        mView.updateRecordingTime(getRecordingTimeText());
                    }
                    break;
            }
        }
    }

    /**
     * Sends the project to the editor by an explicit ACTION_EDIT Intent with request code 2026. If
     * the editor package is disabled, a popup appears and the preview layout returns.
     */
    public void launchClipMovieEditor() {
        Log.secV(TAG, "launchClipMovieEditor()");

        if (mActivityContext != null && mActivityContext.getEngine() != null) {
            if (Util.isPkgEnabled(mActivityContext, CLIP_MOVIE_EDITOR_PACKAGE)) {
                int orientation = 0;
                int duration = 0;
                int type = 0;
                int collageType = 0;
                int ratio = 0;
                ArrayList<String> clipList = null;

                if (mProject != null) {
                    orientation = mProject.getOrientation();
                    // duration is sent in seconds. Type 2 multiplies it by the clip count, so 3
                    // clips of 6000 ms give 18.
                    duration = mProject.getRecordingTime()/1000;
                    type = mProject.getProjectType();
                    collageType = mProject.getCollageType();
                    ratio = mProject.getRatio();
                    clipList = mProject.getCLipListAsStringArray();
                    if (getProjectType() == 2) {
                        duration = mProject.getMaxRecordingCount() * duration;
                    }
                }

                Intent it = new Intent();
                it.setClassName(CLIP_MOVIE_EDITOR_PACKAGE, CLIP_MOVIE_EDITOR_CLASS_NAME);
                it.setAction(Intent.ACTION_EDIT);
                it.putExtra("orientation", orientation);
                it.putExtra("type", type);
                it.putExtra("collageType", collageType);
                it.putExtra("duration", duration);
                it.putExtra("aspectRatio", ratio);
                it.putStringArrayListExtra("fileList", clipList);
                // Latitude and longitude are added only when the engine has a location.
                Location loc = mActivityContext.getEngine().getGpsLocation();
                if (loc != null) {
                    it.putExtra("latitude", loc.getLatitude());
                    it.putExtra("longitude", loc.getLongitude());
                }
                it.putExtra("timestamp", System.currentTimeMillis());
                mActivityContext.setIsLaunchExternalPackage(true);
                mActivityContext.startActivityForResult(it, 2026);
                mActivityContext.overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
            } else {
                mActivityContext.showApplicationDisabledPopup(CLIP_MOVIE_EDITOR_PACKAGE);
                showPreviewLayoutWithBaseMenu();
            }
        } else {
            Log.secE(TAG, "launchClipMovieEditor() - mActivityContext is null!");
        }
    }

    /**
     * Collage types 1, 2, 4 and 5, which come from clip types 5, 6, 8 and 9, use a preview crop
     * area. Types 0, 3 and 6, or no project, do not.
     */
    public boolean isPreviewCropAreaEnabled() {
        boolean isEnabled = false;

        if (mProject != null) {
            switch (mProject.getCollageType()) {
                case 1 :
                case 2 :
                case 4 :
                case 5 :
                    isEnabled = true;
                    break;

                default :
                    break;
            }
        }
        return isEnabled;
    }

    /**
     * Resets the screen for a new project: the other layouts are hidden, progress is 0, time text
     * and rec indicator are refreshed, and type 2 gets its collage icons.
     */
    private void showPreviewLayout() {
        Log.secD(TAG,"showPreviewLayout()");

        hideRecordingLayout();
        hideRecordedLayout();

        if (mView != null && mProject != null && mActivityContext != null) {
            mView.setPreviewCropRect(mActivityContext.getCameraSettings().getClipMovieType());
            mView.updatePreviewCropRect();
            mView.updateProgress(0);
            mView.updateRecordingTime(getRecordingTimeText());
            mView.updateRecIndicator();
            mView.hidePauseIndicator();

            if (getProjectType() == 2) {
                mView.setCollageTypeIconResources();
                mView.setCollageTypeIconTitle(mProject.getCollageType());
                mView.updateCollageTypeIcon(mProject.getCollageType(), mProject.getCurrentRecordingCount());
                mView.showCollageTypeIconLine();
            } else {
                mView.hideCollageTypeIcon();
            }

            showIndicatorLayout();

            // The shutter is shown here only while the base menu's shutter holds its recording
            // resource.
            if (mActivityContext.getCameraBaseMenu() != null && mActivityContext.getCameraBaseMenu().isShutterButtonRecordingRescource()) {
                mView.showShutterButton();
            }
            mView.requestFocus(0);
        }
    }

    /**
     * Skipped while the zoom slider is open in orientation 1 or 3. Nothing is shown in
     * STATE_RECORD_STOPPING, and progress stays hidden in idle.
     */
    private void showIndicatorLayout() {
        Log.secD(TAG, "showIndicatorLayout()");
        if (mActivityContext != null && mView != null && mActivityContext.isActiveZoomSliderMenu()
                && (mView.getCurrentOrientation() == 1 || mView.getCurrentOrientation() == 3)) {
            return;
        }

        if (mView != null && getCurrentState() != STATE_RECORD_STOPPING) {
            mView.updateRecIndicatorIcon(getProjectType());
            mView.showRecTimeIndicator();
            if (getCurrentState() != STATE_IDLE)  {
                mView.showProgress();
            }
            if (getProjectType() == 2) {
                mView.showCollageTypeIcon();
            }
        }
    }

    private void hideIndicatorLayout() {
        Log.secD(TAG, "hideIndicatorLayout()");

        if (mView != null) {
            mView.hideRecTimeIndicator();
            mView.hideProgress();
            mView.hideCollageTypeIcon();
        }
    }

    /**
     * Hides the shutter, undo, effect and flash controls during recording. The pause button
     * animates only for the first clip.
     */
    private void showRecordingLayout() {
        Log.secD(TAG,"showRecordingLayout()");

        if (mView != null && mProject != null) {
            mView.hideShutterButton();
            mView.hideUndoButton();
            mView.hideEffectButton();
            mView.hideFlashButton();
            mView.hideCollageTypeIconLine();

            mView.updatePreviewCropRect();

            if(mProject.getCurrentRecordingCount() < 1) {
                mView.startPauseButtonAnimation();
            }

            mView.showPauseButton();
            mView.requestFocus(1);

            // A continued type-1 recording marks where the previous clips ended, at the current
            // cumulative progress.
            if(mProject.getCurrentRecordingCount() > 0 && getProjectType() == 1) {
                mIsNeedDrawingProgressDivider = true;
                mView.addProgressDivider(getProgress());
            }
            showIndicatorLayout();
            mView.hidePauseIndicator();
        }
    }

    private void hideRecordingLayout() {
        if (mView != null ) {
            mView.hidePauseButton();
            mView.hideResumeButton();
            mView.hideCAFButton();
        }
    }

    /**
     * Type 1 shows cumulative progress with the pause indicator. Type 2 resets progress and offers
     * the effect button, plus flash on the back camera. Type 0 gets only the common controls.
     */
    private void showRecordedLayout() {
        Log.secD(TAG,"showRecordedLayout()");

        hideRecordingLayout();

        if (mView != null && mProject != null && mActivityContext != null) {
            mView.setPreviewCropRect(mActivityContext.getCameraSettings().getClipMovieType());
            mView.updatePreviewCropRect();
            mView.updateRecordingTime(getRecordingTimeText());
            mView.updateRecIndicator();
            mView.showCollageTypeIconLine();

            switch (getProjectType()) {
                case 1:
                    mView.updateProgress( getProgress());
                    mView.hideRecIndicator();
                    mView.showPauseIndicator();
                    break;
                case 2:
                    mView.updateProgress( 0 );
                    mView.updateCollageTypeIcon(mProject.getCollageType(), mProject.getCurrentRecordingCount());
                    mView.showCameraBaseIndicator();
                    mView.showEffectButton();
                    if(mActivityContext.getCameraSettings().isBackCamera()) {
                        mView.showFlashButton();
                    }
                    mView.showCollageTypeIconLine();
                    mView.hidePauseIndicator();
                    break;
                default:
                    break;
            }
            showIndicatorLayout();
            mView.showUndoButton();
            mView.showShutterButton();
            mView.requestFocus(0);
        }
    }

    private void hideRecordedLayout() {
        if (mView != null) {
            mView.hideShutterButton();
            mView.hideUndoButton();
            mView.hideEffectButton();
            mView.hideFlashButton();
            mView.hidePauseButton();
            mView.hideResumeButton();
            mView.hideProgress();
            mView.clearProgressDivider();
        }
    }

    /**
     * Also brings back the base menu if its items are hidden.
     */
    private void showPreviewLayoutWithBaseMenu() {
        if (mView != null) {
            mView.updateIndicatorLayout();
        }
        showPreviewLayout();
        if (mActivityContext != null && mActivityContext.getCameraBaseMenu() != null
                && mActivityContext.getCameraBaseMenu().isBaseMenuItemsVisible() == false) {
            mActivityContext.showBaseMenu();
        }

    }

    /**
     * Focus index 2 goes to the resume control. Index 1 is used during recording and 0 in the
     * preview and recorded layouts.
     */
    private void showPauseLayout() {
        Log.secD(TAG,"showPauseLayout()");

        if (mView != null) {
            mView.hidePauseButton();
            mView.showResumeButton();
            mView.hideRecIndicator();
            mView.showPauseIndicator();
            mView.requestFocus(2);
        }
    }

    private void showResumeLayout() {
        Log.secD(TAG,"showResumeLayout()");

        if (mView != null) {
            mView.hideResumeButton();
            mView.showPauseButton();
            mView.hidePauseIndicator();
            mView.requestFocus(1);
        }
    }

    /**
     * Takes the clip length in ms from the file's duration metadata. When that is missing, empty,
     * or setDataSource threw IllegalArgumentException, it falls back to the engine's recording
     * time.
     */
    private void addClip() {
        String duration ="";
        try {
            MediaMetadataRetriever metadataRetriver = new MediaMetadataRetriever();
            metadataRetriver.setDataSource(getRecordedFileName());
            duration = metadataRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            metadataRetriver.release();
        } catch(IllegalArgumentException e) {
            Log.secE(TAG,"setDataSource failed");
        }

        int recordedTime;
        if (duration != null && !duration.equals("")) {
            recordedTime = Integer.parseInt(duration);
            Log.secV(TAG,"addClip() - duration by metadataRetriver=" + recordedTime);
        } else {
            recordedTime = getRecordedTimeInMs();
            Log.secV(TAG,"addClip() - duration by getRecordedTimeInMs=" + recordedTime);
        }

        if(mProject != null) {
            mProject.addClip(getRecordedFileName(), recordedTime);
        }
    }

    /**
     * null when there is no activity or engine.
     */
    private String getRecordedFileName() {
        return mActivityContext != null && mActivityContext.getEngine() != null ?
                                            mActivityContext.getEngine().getCurrentVideoFilename() : null;
    }

    /**
     * 0 when there is no activity or engine.
     */
    private int getRecordedTimeInMs() {
        return  mActivityContext != null && mActivityContext.getEngine() != null ?
                                            (int)mActivityContext.getEngine().getVideoRecordingTimeInMiliSecond() : 0;
    }

    /**
     * Starts recording by passing key code 130 with a null event to the activity's onKeyUp, not by
     * sending the RECORD command.
     */
    private void doRecording() {
        Log.secD(TAG,"doRecording()");

        if(mActivityContext != null)
            mActivityContext.onKeyUp(130, null);
    }

    private void doStop() {
        Log.secD(TAG, "doStop()");
        handleRecordingCommand(STOP);
    }

    /**
     * After the cancel command, the state is recorded if earlier clips exist, else idle. mProject
     * is used without a null check.
     */
    private void doCancel() {
        Log.secD(TAG, "doCancel()");
        handleRecordingCommand(CANCEL);
        if (mProject.getCurrentRecordingCount() > 0) {
            setCurrentState(STATE_RECORDED);
            showRecordedLayout();
        } else {
            setCurrentState(STATE_IDLE);
            showPreviewLayoutWithBaseMenu();
        }
    }

    private void doPause() {
        Log.secD(TAG, "doPause()");
        handleRecordingCommand(PAUSE);
    }

    private void doResume() {
        Log.secD(TAG, "doResume()");
        handleRecordingCommand(RESUME);
    }

    /**
     * Does nothing when there are no clips. For type 1, the matching progress divider is removed
     * too.
     */
    private void doUndo() {
        Log.secD(TAG, "doUndo()");
        if (mProject != null && mProject.getCurrentRecordingCount() > 0) {
            mProject.removeLastClip();
            if (mView != null && getProjectType() == 1) {
                mView.removeLastProgressDivider();
            }
        }
    }

    private void handleRecordingCommand(int command) {
        Log.secD(TAG, "handleRecordingCommand() - command:" + command);
        if(mActivityContext != null) {
            mActivityContext.handleRecordingCommand(command);
        }
    }

    /**
     * Type 1 adds stored clip time to the current recording. Other types use the current recording
     * alone, and the result is 0 without a project.
     */
    private int getCurrentRecordingTime(){
        int time = 0;

        if(mProject != null) {
           if (getProjectType() == 1) {
                time = mProject.getCurrentRecordedTimeInMs() + mRecordingTime;
           } else {
               time = mRecordingTime;
           }
        }
        return time;
    }

    /**
     * Type 1 example: a 15000 ms budget with 9000 stored and 2500 current leaves 3500. Other types
     * subtract only the current recording.
     */
    private int getRemainedRecordingTime(){
        int time = 0;

        if(mProject != null) {
           if (getProjectType() == 1) {
                time = mProject.getRecordingTime() - (mProject.getCurrentRecordedTimeInMs() +  mRecordingTime);
           } else {
                time = mProject.getRecordingTime() - mRecordingTime;
           }
        }

        return time;
    }

    /**
     * Type 0 has a maximum count of 1 and finishes after its first clip. A collage with a maximum
     * of 3 finishes after the third clip.
     */
    private boolean isFinish() {
        boolean isFinish = false;

        if (mProject != null) {
            if (getProjectType() == 1) {
                isFinish = mRecordingFinished;
            } else if(getProjectType() != 1 && mProject.getCurrentRecordingCount() >= mProject.getMaxRecordingCount()) {
                Log.secD(TAG,"isFinish() - max recording count is reached");
                isFinish = true;
            }
        }
        return isFinish;
    }

    private boolean isClipsAdded() {
        boolean isAdded = false;

        if (mProject != null &&  mProject.getCurrentRecordingCount() > 0) {
            isAdded = true;
        }
        return isAdded;
    }

    private boolean isCancellable() {
        return (getCurrentState() == STATE_RECORDING || getCurrentState() == STATE_PAUSING);
    }

    /**
     * Type 0 does not accept a zero duration setting: it is raised to 1 and the backup is flagged.
     * Leaving type 0 restores the backup unless the duration changed more than once in between.
     */
    private void setClipMovieRecordingTime(int type) {
        int val = 0;

        if (mActivityContext == null || mActivityContext.getCameraSettings() == null) {
            Log.secE(TAG,"setClipMovieRecordingTime : mActivityContext is NULL!");
            return;
        }

        int currTime = mActivityContext.getCameraSettings().getClipMovieRecordingTime();
        val = currTime;
        if (type == 0) {
            // special case. we don't support continuous(zero) recording time.
            // if recording time value is zero, change it to 1 and keep the original value.
            if (val == 0) {
                mIsNeedBackupRecordingTime = true;
                mMaxRecordingTimeBackup = val;
                val = 1;
            }
        } else {
            if (mIsNeedBackupRecordingTime) {
                if (mMaxRecordingTimeChangeCnt <= 1) {
                    val = mMaxRecordingTimeBackup;
                }
                mIsNeedBackupRecordingTime = false;
            }
            mMaxRecordingTimeChangeCnt = 0;
        }

        // When the value changed, the setting is written instead of calling setDuration here. When
        // it is unchanged, the project duration is set directly.
        if (val != currTime) {
            mActivityContext.getCameraSettings().setClipMovieRecordingTime(val);
        } else {
            setDuration(val);
        }
    }

    /**
     * Clip type 1 maps to project type 0, 2 and 3 map to 1, and 5 to 10 map to 2. Any other value
     * leaves the project type and duration untouched.
     */
    private void setProjectType(int type){
        if (mProject != null ) {
            switch (type) {
                case 1 :
                    mProject.setProjectType(0);
                    setClipMovieRecordingTime(0);
                    break;
                case 2 :
                case 3:
                    mProject.setProjectType(1);
                    setClipMovieRecordingTime(1);
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                    mProject.setProjectType(2);
                    setClipMovieRecordingTime(2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the current setting rather than mProject. Without settings it assumes type 10, and
     * unknown types also map to 2.
     */
    private int getProjectType() {
        int clipMovieType = 10;
        int projectType;

        if(mActivityContext != null && mActivityContext.getCameraSettings() != null ) {
            clipMovieType = mActivityContext.getCameraSettings().getClipMovieType();
        }

        switch(clipMovieType) {
            case 1:
                projectType = 0;
                break;
            case 2 :
            case 3:
                projectType = 1;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            default:
                projectType = 2;
                break;
        }

        return projectType;
    }

    /**
     * Clip types 5 to 10 map to collage types 1 to 6. Every other type maps to 0.
     */
    private void setCollageType(int type) {
        if (mProject != null) {
            switch(type) {
                case 5:
                    mProject.setCollageType(1);
                    break;
                case 6:
                    mProject.setCollageType(2);
                    break;
                case 7:
                    mProject.setCollageType(3);
                    break;
                case 8:
                    mProject.setCollageType(4);
                    break;
                case 9:
                    mProject.setCollageType(5);
                    break;
                case 10:
                    mProject.setCollageType(6);
                    break;
                default:
                    mProject.setCollageType(0);
                    break;
            }
        }
    }

    /**
     * Clip types 2, 5, 6 and 7 get ratio 0. All others, including unknown ones, get 1.
     */
    private void setRatio(int type){
        if (mProject != null) {
            switch (type) {
                case 1:
                    mProject.setRatio(1);
                    break;
                case 2:
                    mProject.setRatio(0);
                    break;
                case 3:
                    mProject.setRatio(1);
                    break;
                case 5:
                case 6:
                case 7:
                    mProject.setRatio(0);
                    break;
                case 8:
                case 9:
                case 10:
                    mProject.setRatio(1);
                    break;
                default:
                    mProject.setRatio(1);
                    break;
            }
        }
    }

    /**
     * Clip type 1 allows one clip, 5 and 8 allow two, 6 and 9 allow three, and anything else
     * allows four.
     */
    private void setMaxRecordingCount(int type){
        if(mProject != null) {
            switch (type) {
                case 1:
                    mProject.setMaxRecordingCount(1);
                    break;
                case 5:
                case 8:
                    mProject.setMaxRecordingCount(2);
                    break;
                case 6:
                case 9:
                    mProject.setMaxRecordingCount(3);
                    break;
                case 7:
                case 10:
                    mProject.setMaxRecordingCount(4);
                    break;
                default:
                    mProject.setMaxRecordingCount(4);
                    break;
            }
        }
    }

    /**
     * Duration index 0 gives 3000 ms, 1 gives 6000, 2 gives 9000 and 3 gives 15000. Other values
     * fall back to 6000.
     */
    private void setDuration(int val) {
        if (mProject != null) {
            switch(val) {
                case 0:
                    mProject.setRecordingTime(3000);
                    break;
                case 1:
                    mProject.setRecordingTime(6000);
                    break;
                case 2:
                    mProject.setRecordingTime(9000);
                    break;
                case 3:
                    mProject.setRecordingTime(15000);
                    break;
                default:
                    mProject.setRecordingTime(6000);
                    break;
            }
        }
    }

    /**
     * Type 0 never plays the start sound, type 1 plays it only for the first clip, and type 2
     * always plays it.
     */
    public boolean isClipStartSoundEnable() {
        boolean isEnabled = true;

        if (getProjectType() == 0) {
            Log.secV(TAG,"isClipStartSoundEnable ClipMovieProject.PROJECT_TYPE_SLOW");
            isEnabled = false;
        } else if (getProjectType() == 1) {
            Log.secV(TAG, "isClipStartSoundEnable getCurrentRecordingCount - " + mProject.getCurrentRecordingCount());
            if(mProject.getCurrentRecordingCount() > 0) {
                isEnabled = false;
            }
        }

        return isEnabled;
    }

    public boolean isClipStopSoundEnable() {
        boolean ret = false;

        if (getProjectType() == 0) {
            Log.secV(TAG,"isClipStopSoundEnable ClipMovieProject.PROJECT_TYPE_SLOW");
        }

        return ret;
    }

    /**
     * Marks the recording as stopping and finished, fills the bar, and holds the power, home and
     * app-switch keys until onRecordingStopped releases them.
     */
    public void onVideoRecordingMaxTimeReached() {
        setCurrentState(STATE_RECORD_STOPPING);
        mRecordingFinished = true;
        if (mView != null) {
            mView.updateProgress(1000);
        }
        requestSystemKeyEvent(true);
    }

    /**
     * Opening the zoom menu hides the indicators in orientations 1 and 3, and closing it shows
     * them in 0 and 2.
     */
    public void onZoomMenuEnabled(boolean enable) {
        Log.secV(TAG,"onZoomMenuEnabled() - isOpened=" + enable);

        if( mView == null) {
            return;
        }

        if (enable) {
            if (mView.getCurrentOrientation() == 1 || mView.getCurrentOrientation() == 3) {
                hideIndicatorLayout();
            }
        } else {
            if (mView.getCurrentOrientation() == 0 || mView.getCurrentOrientation() == 2) {
                showIndicatorLayout();
            }
        }
    }

    public void discardClipMoviesAndShow() {
        Log.secV(TAG,"discardClipMoviesAndShow()");

        if (mProject != null) {
            // The count is read once before the loop, and each doUndo removes one clip, so all
            // clips are dropped.
            int count = mProject.getCurrentRecordingCount();
            for(int i = 0; i < count; i++){
                doUndo();
            }
            setCurrentState(STATE_IDLE);
            showPreviewLayoutWithBaseMenu();
        }
    }


    /**
     * Changes only the keys whose requested state differs from enabled, so repeated calls do not
     * request a key twice.
     */
    private void requestSystemKeyEvent(boolean enabled) {
        if (mActivityContext == null) {
            return;
        }

        if(enabled) {
            if(!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, enabled);
            }

            if(!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, enabled);
            }

            if(!mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, enabled);
            }
        } else {
            if(mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_POWER)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_POWER, enabled);
            }

            if(mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_HOME)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, enabled);
            }

            if(mActivityContext.isSystemKeyEventRequested(KeyEvent.KEYCODE_APP_SWITCH)) {
                mActivityContext.requestSystemKeyEvent(KeyEvent.KEYCODE_APP_SWITCH, enabled);
            }
        }

    }
}
