/*
 * Implements a slow-motion video shooting mode that routes button, key and shutter-timer input
 * into start, stop and cancel calls on the engine's RecordingManager, and updates the shutter-area
 * layout as recording begins and ends. onCreateView must run before onActivate, because activation
 * wires listeners onto the center button taken from the menu controller stored there. Engine event
 * detection is enabled on activation, but its callback is registered only while a recording runs.
 * stopRecording requests the detected event ranges, onEventDetectionResult stores up to two of
 * them, and onVideoSaved writes them into the saved file as extended-format data and then clears
 * them.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Range;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraContext.CaptureMethod;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.MenuManager.MenuId;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.RecordingManager.RecordingCommand;
import com.sec.android.app.camera.engine.interfaces.RecordingManager.RecordingEvent;
import com.sec.android.app.camera.engine.interfaces.RecordingManager.RecordingState;
import com.sec.android.app.camera.interfaces.RecordingMode;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.menu.TimerCountingMenu;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.RecordingTimerIndicator;

import java.io.File;
import java.nio.charset.Charset;

class SlowMotion implements ShootingMode, RecordingMode, RecordingManager.RecordingManagerEventListener,
        GLView.TouchListener, MakerInterface.SlowMotionEventDetectionEventCallback, GLView.KeyListener,
        Engine.ShutterTimerManager.ShutterTimerCaptureTriggerListener, GLView.ClickListener {

    private static final String TAG = "SlowMotion";
    /**
     * Two longs per event (start and end), so this is twice MAX_NUM_OF_EVENT_RESULTS.
     */
    private static final int MAX_NUM_OF_EVENT_POINTS = 4;
    /**
     * Detection results beyond this count are dropped in onEventDetectionResult.
     */
    private static final int MAX_NUM_OF_EVENT_RESULTS = 2;
    /**
     * The three speed constants are the recording fps divided by 30; addSlowMotionEventResultToSEF
     * matches against them.
     */
    private static final int SLOW_MOTION_SPEED_60FPS = 2;
    private static final int SLOW_MOTION_SPEED_120FPS = 4;
    private static final int SLOW_MOTION_SPEED_240FPS = 8;

    // CameraContext
    private CameraContext mCameraContext = null;

    // core objects
    private Engine mEngine = null;
    /**
     * Obtained in onActivate; most methods dereference it, so they must only run after activation.
     */
    private RecordingManager mRecordingManager = null;

    // menu layer
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;

    // drawable objects
    private GLViewGroup mViewLayout;
    /**
     * Created in onCreateView; it is started on the first recording tick and stopped on the stop
     * and cancel events.
     */
    private RecordingTimerIndicator mRecordingTimerIndicator;

    // Slow motion event detection result
    private final long[] mEventResult = new long[MAX_NUM_OF_EVENT_POINTS];
    private int mNumOfEventResults = 0;

    /**
     * cameraSettings is accepted to match the caller's signature but is not stored.
     */
    SlowMotion(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
    }

    @Override
    public void cancelRecording() {
        Log.v(TAG, "cancelRecording");

        // A second cancel while a stop is in flight is ignored, so the stop already under way
        // finishes undisturbed.
        if (mRecordingManager.getRecordingState() == RecordingState.RECORD_STOPPING) {
            Log.w(TAG, "return cancelRecording - record is already stopping");
            return;
        }

        updateRecordingLayout(RecordingCommand.CANCEL_RECORDING);
        // The record button stays dimmed until onRecordingEvent undims it on RECORD_CANCELLED.
        mBaseMenuController.setDim(R.id.center_view, true);
        mRecordingManager.resetAfTrigger();
        mRecordingManager.cancelVideoRecording();
    }

    @Override
    public boolean isSnapShotAvailable() {
        return false;
    }

    @Override
    public void onActivate(Engine engine) {
        Log.v(TAG, "onActivate");

        // The engine, recording manager and this listener registration are undone in reverse by
        // onInactivate.
        mEngine = engine;
        mRecordingManager = mEngine.getRecordingManager();
        mRecordingManager.register(this);

        mBaseMenuController.refreshQuickSetting(CommandId.SHOOTING_MODE_SLOW_MOTION);
        // The center button is the record control; its click, touch and key callbacks all come
        // back to this class.
        GLButton recordButton = (GLButton) mBaseMenuController.getView(R.id.center_view);
        recordButton.setClickListener(this);
        recordButton.setTouchListener(this);
        recordButton.setKeyListener(this);
        recordButton.setTitle(mCameraContext.getContext().getString(R.string.record));

        // Detection is switched on here for the whole mode's lifetime, while the result callback
        // itself is attached only on RECORD_STARTED.
        mEngine.enableSlowMotionEventDetection(true);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(this);

        updateRecordingLayout(RecordingCommand.IDLE);
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        // Returning true consumes activity touches while the recording manager reports that
        // control is unavailable.
        return mRecordingManager.isRecordingControlAvailable() ? false : true;
    }

    @Override
    public void onCancelRecordingRequested() {
        cancelRecording();
    }

    @Override
    public boolean onClick(GLView view) {
        switch ((int) view.getTag()) {
            case R.id.center_view:
                // Clicks only stop a recording; starting goes through onTouch and the record key
                // instead. A stop is skipped before one full second has been recorded.
                if (isStopRecordingAvailable()) {
                    stopRecording();
                    SamsungAnalyticsLogUtil.sendSALog("0203",
                            SamsungAnalyticsLogIdMap.getDetailByRecordingTime(
                                    mRecordingManager.getTotalRecordingTime()));
                    SamsungAnalyticsLogUtil.sendSALog("1228");
                }
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onConnectMakerPrepared(Capability capability, Engine.ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");

        // The picture size is cleared and software video stabilisation is turned off, and the
        // maximum fps is set to the slow-motion recording rate.
        connectionInfo.setPictureSize(null);
        connectionInfo.enableSwVdis(false);
        connectionInfo.setVideoMaxFps(RecordingManager.SLOW_MOTION_RECORDING_FPS);
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout,
                             BaseMenuController baseMenuController, MenuManager menuManager) {

        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;

        mViewLayout = viewLayout;
        // The indicator is added to the mode's layout once per view creation and shows the
        // slow-motion icon next to the elapsed time.
        mRecordingTimerIndicator = new RecordingTimerIndicator(mCameraContext);
        mRecordingTimerIndicator.setRecordingIconImage(R.drawable.camera_hyper_ic_slow_motion,
                (int) GLContext.getDimension(R.dimen.recording_time_slow_motion_rec_icon_width));
        mViewLayout.addView(mRecordingTimerIndicator);
    }

    @Override
    public void onEventDetectionResult(@NonNull SlowMotionEvent[] eventResult) {
        Log.v(TAG, "onEventDetectionResult - E");

        // Caps the count at two so the writes below stay inside the four-slot array. For example,
        // three results store only the first two pairs.
        if (eventResult.length > MAX_NUM_OF_EVENT_RESULTS) {
            mNumOfEventResults = MAX_NUM_OF_EVENT_RESULTS;
        } else {
            mNumOfEventResults = eventResult.length;
        }

        // Results overwrite earlier ones from index zero; stale pairs beyond the new count remain
        // but are ignored because of mNumOfEventResults.
        for (int i = 0; i < mNumOfEventResults; i++) {
            mEventResult[i * 2] = eventResult[i].startMillisecond;
            mEventResult[i * 2 + 1] = eventResult[i].endMillisecond;
        }

        Log.v(TAG, "onEventDetectionResult - X, result : " + mNumOfEventResults);
    }

    @Override
    public void onInactivate() {
        mBaseMenuController.resetCenterView();

        // Leaving the mode while idle or prepared only undims the button; otherwise the ongoing
        // recording is stopped, or cancelled if it is under one second or control is unavailable.
        if (mRecordingManager.getRecordingState() == RecordingState.IDLE ||
                mRecordingManager.getRecordingState() == RecordingState.RECORD_PREPARED) {
            mBaseMenuController.setDim(R.id.center_view, false);
        } else {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }

        // Teardown mirrors onActivate, so the engine holds no listener pointing at this inactive
        // mode.
        mEngine.enableSlowMotionEventDetection(false);
        mRecordingManager.unregister();
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(null);

        clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While control is unavailable, every key is consumed so that no other handler reacts to
        // it.
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key down event");
            return true;
        }

        switch (keyCode) {
            // Select-style keys are swallowed on key down; their action happens on key up.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                // Consume the key while a recording is in progress
                if (mRecordingManager.getRecordingState() != RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingState.RECORD_PREPARED) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        return false;
    }

    /**
     * Key-up on the focused record button toggles recording: it starts when idle or prepared, or
     * stops once a second has been recorded.
     */
    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {

        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key up event");
            return true;
        }

        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                switch ((int) view.getTag()) {
                    case R.id.center_view:
                        if (isStartRecordingAvailable()) {
                            startRecording();
                            return true;
                        } else if (isStopRecordingAvailable()) {
                            stopRecording();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.v(TAG, "Recording control is not available at this moment, ignore key up event");
            return true;
        }

        switch (keyCode) {
            // Back and record keys during an active recording are consumed even when the stop is
            // not yet allowed, so Back cannot leave the screen in the first second.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                if (mRecordingManager.getRecordingState() != RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingState.RECORD_PREPARED) {
                    if (isStopRecordingAvailable()) {
                        stopRecording();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:
                Log.d(TAG, "onKeyUp : keyCode - " + keyCode);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPictureSaved() {
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        return false;
    }

    @Override
    public boolean onRecordKeyReleased(CaptureMethod captureMethod) {
        // Starts only when the button is undimmed, its animation has finished and the state is
        // idle or prepared, so repeated releases during a transition do nothing.
        if (!mBaseMenuController.isDimmed(R.id.center_view) &&
                mBaseMenuController.isAnimationFinished(R.id.center_view) &&
                isStartRecordingAvailable()) {
            startRecording();
            return true;
        }
        return false;
    }

    @Override
    public void onRecordingEvent(RecordingEvent event) {
        switch (event) {
            case RECORD_STARTED:
                // The detection callback is attached only for the span of a recording and detached
                // on the stop and cancel events below.
                mEngine.getCallbackManager().setSlowMotionEventDetectionEventCallback(this);
                // The shutter button set is disabled during recording and re-enabled on stop or
                // cancel.
                mBaseMenuController.disableView(R.id.shutter_button_set);
                mBaseMenuController.startShootingModeToRecordingAnimation(
                        CommandId.SHOOTING_MODE_SLOW_MOTION, false, mBaseMenuController.getView(R.id.center_view));
                SamsungAnalyticsLogUtil.sendSALog("1227");
                break;
            case RECORD_STOPPED:
                mBaseMenuController.enableView(R.id.shutter_button_set);
                if (mBaseMenuController.isShutterProgressWheelVisible()) {
                    mBaseMenuController.endShutterProgressWheel();
                }
                mRecordingTimerIndicator.stop();
                updateRecordingLayout(RecordingCommand.STOP_RECORDING);
                mEngine.getCallbackManager().setSlowMotionEventDetectionEventCallback(null);
                // The next recording is prepared only if the camera is still running, which avoids
                // preparing after the screen has gone away.
                if (mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }
                // The dim state is recomputed from the restriction flag, undoing the dim set by
                // stopRecording or cancelRecording.
                mBaseMenuController.setDim(R.id.center_view, mRecordingManager.isRecordingRestricted());
                mBaseMenuController.getView(R.id.center_view).setTitle(
                        mCameraContext.getContext().getString(R.string.record));
                break;
            case RECORD_CANCELLED:
                mBaseMenuController.enableView(R.id.shutter_button_set);
                mRecordingTimerIndicator.stop();
                updateRecordingLayout(RecordingCommand.CANCEL_RECORDING);
                mEngine.getCallbackManager().setSlowMotionEventDetectionEventCallback(null);
                if (mCameraContext.isRunning()) {
                    mRecordingManager.prepareVideoRecording();
                }
                mBaseMenuController.setDim(R.id.center_view, mRecordingManager.isRecordingRestricted());
                mBaseMenuController.getView(R.id.center_view).setTitle(
                        mCameraContext.getContext().getString(R.string.record));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
        // This goes through the state check in onStopRecordingRequested, unlike the file-size path
        // below, which stops or cancels directly.
        onStopRecordingRequested();
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        CameraToast.makeText(mCameraContext, R.string.video_reach_file_size_limit, Toast.LENGTH_LONG).show();
        if (isStopRecordingAvailable()) {
            stopRecording();
        } else {
            cancelRecording();
        }
    }

    @Override
    public void onRecordingRestricted(boolean isRestricted) {
        // The button's dim state follows the restriction in both directions; an active recording
        // is also ended when the restriction turns on.
        mBaseMenuController.setDim(R.id.center_view, isRestricted);
        if (isRestricted &&
                (mRecordingManager.getRecordingState() != RecordingState.IDLE &&
                        mRecordingManager.getRecordingState() != RecordingState.RECORD_PREPARED)) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    @Override
    public void onRecordingTick(long elapsedTime, long fileSize) {
        Log.d(TAG, "onRecordingTick : elapsedTime = " + elapsedTime + ", fileSize = " + fileSize);
        // The tick with zero elapsed time starts the indicator with the time limit; later ticks
        // only update the displayed time.
        if (elapsedTime == 0) {
            mRecordingTimerIndicator.start(mRecordingManager.isRecordingTimeLimited(),
                    mRecordingManager.getMaxRecordingTimeLimitInSecond());
        } else {
            mRecordingTimerIndicator.updateRecordingTime(
                    elapsedTime, mRecordingManager.getMaxRecordingTimeLimitInSecond());
        }
    }

    @Override
    public boolean onShutterKeyCanceled() {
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
    public boolean onShutterKeyReleased(CaptureMethod captureMethod) {
        return false;
    }

    @Override
    public void onShutterTimerCanceled() {
        // Cancel and finish both restore the same views that onShutterTimerStarted changed.
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(R.id.focus_exposure_button_set);
    }

    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        // When the shutter timer ends, a recording starts without the idle check used by the key
        // and touch paths.
        startRecording();
    }

    @Override
    public void onShutterTimerFinished() {
        mBaseMenuController.showView(-1);
        mBaseMenuController.enableView(R.id.focus_exposure_button_set);
    }

    @Override
    public void onShutterTimerStarted() {
        // The check keeps a second timer start from opening another countdown menu; the menu shown
        // becomes the timer's event listener.
        if (!mMenuManager.isActive(MenuId.TIMER_COUNT)) {
            mEngine.getShutterTimerManager().setTimerEventListener(
                    (TimerCountingMenu) mMenuManager.showMenu(MenuId.TIMER_COUNT));
            mBaseMenuController.hideView(R.id.bottom_menubar);
        }
    }

    @Override
    public void onSingleCaptureEvent(ShootingMode.CaptureEvent event) {
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        switch (view.getTag()) {
            case R.id.center_view:
                // Touches are turned into record-key events only while a start is possible; during
                // a recording they fall through to onClick, which stops it.
                if (!mBaseMenuController.isDimmed(R.id.center_view) && isStartRecordingAvailable()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mCameraContext.onKeyDown(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            return true;
                        case MotionEvent.ACTION_UP:
                            mCameraContext.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, null);
                            return true;
                        case MotionEvent.ACTION_CANCEL:
                            mCameraContext.handleKeyCancelled(KeyEvent.KEYCODE_MEDIA_RECORD);
                            return true;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onVideoDBUpdatePreparedEvent(ContentValues values) {
        // Tags the video's database entry before it is inserted; returning false leaves the rest
        // of the update to the caller.
        values.put("recording_mode", "1");
        return false;
    }

    @Override
    public void onVideoSaved() {
        Log.v(TAG, "onVideoSaved");
        // The event ranges collected since stopRecording are written into the file that was just
        // saved.
        addSlowMotionEventResultToSEF();
    }

    @Override
    public void startRecording() {
        updateRecordingLayout(RecordingCommand.START_RECORDING);
        // The autofocus trigger is started before recording, and stopRecording and cancelRecording
        // both reset it.
        mRecordingManager.startAfTrigger();
        mRecordingManager.startVideoRecording();

        mBaseMenuController.getView(R.id.center_view).setTitle(
                mCameraContext.getContext().getString(R.string.stop));
        // Focus is moved to the button only when touch exploration is off, so accessibility focus
        // is not pulled away.
        if (!mCameraContext.getGLContext().isTouchExplorationEnabled()) {
            mBaseMenuController.requestFocus(R.id.center_view);
        }
    }

    @Override
    public void stopRecording() {
        Log.d(TAG, "stopRecording");

        // Event results are requested before the stop so that onEventDetectionResult can fill the
        // buffer before onVideoSaved reads it.
        mEngine.requestSlowMotionEventResult();
        // The indicator is refreshed with the final total time because no further ticks are
        // handled once the stop begins.
        mRecordingTimerIndicator.updateRecordingTime(mRecordingManager.getTotalRecordingTime(),
                mRecordingManager.getMaxRecordingTimeLimitInSecond());
        mBaseMenuController.setDim(R.id.center_view, true);
        mRecordingManager.resetAfTrigger();
        mRecordingManager.stopVideoRecording();
    }

    @Override
    public void onStartPreviewPrepared(Engine.MakerSettings makerSettings, Capability capability) {
        Log.d(TAG, "onStartPreviewPrepared");

        // Lower and upper bounds are equal, which fixes auto-exposure to the slow-motion frame
        // rate.
        makerSettings.set(MakerPublicKey.REQUEST_CONTROL_AE_TARGET_FPS_RANGE,
                new Range<>(RecordingManager.SLOW_MOTION_RECORDING_FPS, RecordingManager.SLOW_MOTION_RECORDING_FPS));
        makerSettings.set(MakerPublicKey.SEM_REQUEST_CONTROL_METERING_MODE, MakerParameter.getTaltaVia(1));
    }

    @Override
    public void onStopRecordingRequested() {
        // Requests arriving while idle or prepared do nothing; otherwise a short recording is
        // cancelled instead of stopped.
        if (mRecordingManager.getRecordingState() != RecordingState.IDLE &&
                mRecordingManager.getRecordingState() != RecordingState.RECORD_PREPARED) {
            if (isStopRecordingAvailable()) {
                stopRecording();
            } else {
                cancelRecording();
            }
        }
    }

    /**
     * Builds a string of the form start:end:code for each event, joined by "*". With two events of
     * 1000 to 2000 and 3000 to 4000 ms and a recording rate of 240, the rate divided by 30 gives
     * 8, which maps to code 4, giving "1000:2000:4*3000:4000:4".
     */
    private void addSlowMotionEventResultToSEF() {
        if (mNumOfEventResults > 0) {
            StringBuffer stringBuffer = new StringBuffer();

            int eventPoint = 0;
            for (int i = 0; i < mNumOfEventResults; i++) {
                stringBuffer.append(mEventResult[eventPoint++]).append(":");
                stringBuffer.append(mEventResult[eventPoint++]).append(":");

                // speed factor relative to 30fps
                int slow_motion_speed = RecordingManager.SLOW_MOTION_RECORDING_FPS / 30;

                switch (slow_motion_speed) {
                    case SLOW_MOTION_SPEED_60FPS:
                        Log.v(TAG, "SLOW_MOTION_SPEED_60FPS");
                        stringBuffer.append(2);
                        break;
                    case SLOW_MOTION_SPEED_120FPS:
                        Log.v(TAG, "SLOW_MOTION_SPEED_120FPS");
                        stringBuffer.append(3);
                        break;
                    case SLOW_MOTION_SPEED_240FPS:
                        Log.v(TAG, "SLOW_MOTION_SPEED_240FPS");
                        stringBuffer.append(4);
                        break;
                    default:
                        Log.w(TAG, "slow_motion_speed is not defined. set to SLOW_MOTION_SPEED_240FPS");
                        stringBuffer.append(4);
                        break;

                }
                // The separator goes after every pair except the last, so one result produces no
                // "*".
                if (mNumOfEventResults > 1 && i < mNumOfEventResults - 1) {
                    stringBuffer.append("*");
                }
            }

            Log.v(TAG, "addSlowMotionEventResultToSEF : " + mEngine.getLastContentData().getFilePath());

            // The payload is attached to the last saved content's file under the SlowMotion_Data
            // key with the given type value.
            SemExtendedFormatUtils.addData(
                    new File(mEngine.getLastContentData().getFilePath()),
                    "SlowMotion_Data",
                    String.valueOf(stringBuffer).getBytes(Charset.defaultCharset()),
                    2192
            );

            // The reset happens only after a write, so nothing carries over into the next
            // recording's file.
            resetEventResult();
        }
    }

    private void clear() {
        Log.d(TAG, "clear");
        resetEventResult();
    }

    private boolean isStartRecordingAvailable() {
        return (mRecordingManager.getRecordingState() == RecordingState.IDLE ||
                mRecordingManager.getRecordingState() == RecordingState.RECORD_PREPARED);
    }

    private boolean isStopRecordingAvailable() {
        // Under one recorded second this returns false, and callers such as onInactivate then
        // cancel rather than stop.
        return (mRecordingManager.getCurrentRecordingFileTimeInSecond() < 1 ?
                false : mRecordingManager.isRecordingControlAvailable());
    }

    private void resetEventResult() {
        mNumOfEventResults = 0;
        // The array is zeroed as well as the count, so old timestamps cannot reappear if the count
        // is raised later.
        for (int i = 0; i < MAX_NUM_OF_EVENT_POINTS; i++) {
            mEventResult[i] = 0;
        }
    }

    private void updateRecordingLayout(RecordingCommand cmd) {
        Log.d(TAG, "updateRecordingLayout : cmd = " + cmd.toString());
        switch (cmd) {
            case IDLE:
                mBaseMenuController.showView(-1);
                mBaseMenuController.setDim(R.id.center_view, mRecordingManager.isRecordingRestricted());
                break;
            case START_RECORDING:
                // On start, open menus are collapsed and the surrounding controls are hidden; stop
                // and cancel show them again and run the reverse animation.
                mMenuManager.collapseMenu();
                mBaseMenuController.hideView(-450);
                break;
            case STOP_RECORDING:
            case CANCEL_RECORDING:
                mBaseMenuController.enableView(R.id.onetime_set);
                mBaseMenuController.showView(-1);
                mBaseMenuController.startRecordingToShootingModeAnimation(
                        CommandId.SHOOTING_MODE_SLOW_MOTION, mBaseMenuController.getView(R.id.center_view));
                break;
            default:
                break;
        }
    }

}
