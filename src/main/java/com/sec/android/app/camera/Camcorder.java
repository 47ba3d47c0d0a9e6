/*
 * Runs the video-recording screen as an activity. It forwards lifecycle callbacks, key and touch
 * input, broadcasts and menu choices to a CamcorderEngine, either by queueing schedule* requests
 * or by calling do*Sync methods directly. onCreate builds the engine, menu depot and GL surface.
 * onResume registers receivers, reads the launching intent to pick attach, MMS, email, video-call
 * or editor presets, and queues engine start, parameter setup and preview. onPause waits for the
 * engine's worker threads, ends any recording, stops the engine and unregisters receivers. The
 * side menu and base indicators are built on a background thread once GL is ready, so handlers
 * that may run earlier null-check these shared fields.
 */
package com.sec.android.app.camera;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.app.enterprise.EnterpriseDeviceManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MiniThumbFile;
import android.media.SoundPool;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.glwidget.TwGLCamcorderBaseIndicators;
import com.sec.android.app.camera.glwidget.TwGLCamcorderRecordingMenu;
import com.sec.android.app.camera.glwidget.TwGLCamcorderSideMenu;
import com.sec.android.app.camera.glwidget.TwGLEditableShortcutMenu;
import com.sec.android.app.camera.glwidget.TwGLPostViewBlink;
import com.sec.android.app.camera.glwidget.TwGLRecordingModePopup;
import com.sec.android.app.camera.glwidget.TwGLSliderMenu;
import com.sec.android.app.camera.glwidget.TwGLTimerMenu;
import com.sec.android.app.camera.imageviewer.MediaList;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.widget.TwScaleZoomRect;
import com.sec.android.glview.TwGLAniViewGroup;
import com.sec.android.glview.TwGLViewGroup;

import java.io.File;
import java.util.NoSuchElementException;

/**
 * Implements the pinch-zoom listener (onScaleBegin, onScale, onScaleEnd) and the engine's
 * focus-state callback (onFocusStateChanged); most other methods override hooks of
 * AbstractCameraActivity.
 */
public class Camcorder extends AbstractCameraActivity implements ScaleGestureDetector.OnScaleGestureListener, CameraEngine.OnFocusStateChangedListener {
    protected static final String TAG = "Camcorder";

    private static Toast mScanToast;

    /**
     * Set in onCreate and cleared in onDestroy; most methods dereference it without a check, so
     * they depend on being called between those two points.
     */
    private CamcorderEngine mCamcorderEngine;
    /**
     * Zoom value captured in onScaleBegin; onScale adds the pinch offset to this base rather than
     * to the current value, so each step is measured from the start of the gesture.
     */
    private int mInitialZoomValueOnScaleBegin;

    /**
     * Both menus are built on the side-menu loading thread started from onGLInitialized and stay
     * null until it runs; methods that can be called earlier check them for null.
     */
    private TwGLCamcorderSideMenu mCamcorderSideMenu = null;
    private TwGLCamcorderBaseIndicators mGLCamcorderBaseIndicators = null;

    /**
     * One sound ID per channel, filled by initCamcorderSound in the order timer, focus success,
     * focus failure; playCameraSound indexes this array with its Sound argument.
     */
    private static final int NUM_SHUTTERSOUND_CHANNELS = 3;
    private SoundPool mSoundPool;
    private int mSoundPoolId[] = new int[NUM_SHUTTERSOUND_CHANNELS];
    private float mStreamVolume;
    /**
     * Set as the first step of onDestroy; the broadcast receiver, the popup handler and
     * onFocusStateChanged return early once it is true.
     */
    private boolean mIsDestroying = false;
    /**
     * Last result of getRemainStorage, cached by updateRemainTime and returned by getRemainTime.
     */
    private int mRemainTime = 0;


    /**
     * Static, so a single toast instance is reused when storage is found unmounted in onResume; it
     * is cancelled and dropped once storage is mounted again.
     */
    private static Toast mStorageToast;

    private boolean mDoRestoreShutterButton = false;
    /**
     * Created lazily by onScaleBegin and added to the window; resetScaleDetector hides it and
     * drops the reference, so the next pinch creates a new one.
     */
    private TwScaleZoomRect mScaleZoomRect = null;
    /**
     * Copied from the skip-savediscard extra in onResume and forwarded to the crop activity by
     * onLaunchGallery.
     */
    private boolean mSkipSaveDiscard = false;
    /**
     * Guards onLaunchGallery so a second launch request is ignored; initRemains clears it on each
     * resume.
     */
    private boolean mChkLaunchGallery = false;

    /**
     * Values of the CAMERA_ON extra in the device-management broadcast; only an explicit
     * DM_CAMERA_OFF finishes the activity, and a missing extra counts as DM_CAMERA_ON.
     */
    private static final int DM_CAMERA_OFF = 0;
    private static final int DM_CAMERA_ON = 1;
    private static final String INTENT_MSG_SECURITY = "android.app.action.DEVICE_POLICY_MANAGER_STATE_CHANGED";
    /**
     * Counts SET_DIRTY_TIMER_EXPIRED messages in MainHandler; set back to 0 after SET_DIRTY_COUNT
     * steps and in onPause.
     */
    private int mDirtyCount = 0;

    /**
     * Focus hardware-key state: onKeyDown sets HALF_PRESS on a first press while capture is
     * disabled and NONE while recording; onKeyUp unwinds views when the state is HALF_PRESS or
     * FULL_UP.
     */
    private static int CA_HARDKEY_NONE = 0;
    private static int CA_HARDKEY_HALF_PRESS = 1;
    private static int CA_HARDKEY_FULL_UP = 4;
    private int mHardKeyStatus = CA_HARDKEY_NONE;
    /**
     * Bundle key for the last content URI saved in onSaveInstanceState; onRestoreInstanceState
     * loads it into mLastVideoUri, which onActivityResult falls back on when the engine's URI no
     * longer resolves.
     */
    private static final String LAST_VIDEO_URI = "last_video_uri";
    private Uri mLastVideoUri = null;

    private static final int MSG_RECORDING_MODE_POPUP_FOR_THREAD = 0;
    /**
     * Carries the recording-mode popup request from the side-menu loading thread to the thread
     * that created this handler; onPause removes any pending request and mIsDestroying drops late
     * ones.
     */
    protected Handler mRecordingPopupHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (mIsDestroying) {
                return;
            }
            switch (message.what) {
                case MSG_RECORDING_MODE_POPUP_FOR_THREAD: {
                    showRecordingModePopup();
                    break;
                }
            }
        }
    };
    /**
     * Runs the post-rotation redraw sequence: ORIENTATION_TIMER_EXPIRED followed by a chain of
     * SET_DIRTY_TIMER_EXPIRED messages (see MainHandler).
     */
    private MainHandler mMainHandler = new MainHandler();

    /**
     * Replaced with the system service by each pauseAudioPlayback or resumeAudioPlayback call;
     * onDestroy uses it to abandon audio focus.
     */
    private AudioManager mAudioManager = null;

    private boolean mChkAllowFocusTouch = false;
    /**
     * Whether touch autofocus is active from the UI's point of view; onFocusStateChanged updates
     * the focus indicator only when this is false or the engine reports a positioned touch focus.
     */
    private boolean mTouchAutoFocusActive = false;
    /**
     * True from an accepted ACTION_DOWN on the preview until ACTION_UP, ACTION_CANCEL, a pinch
     * start or resetTouchFocus; while true, onTouchEvent does not let the GL context swallow the
     * event.
     */
    private boolean mIsTouchFocusStarted = false;
    /**
     * ACTION_MOVE events are counted and the focus rectangle follows the finger only after more
     * than ACTION_MOVE_SENSITIVITY of them; ACTION_UP resets the count.
     */
    private int mActionMoveCount = 0;
    private static final int ACTION_MOVE_SENSITIVITY = 5;

    /**
     * Thumbnail of the last stored video, made in onVideoStoringCompleted and consumed, then
     * cleared, by startPostCaptureAnimation.
     */
    private RecordingData mLastRecordingData = null;
    /**
     * Latest EXTRA_SCALE and EXTRA_LEVEL from ACTION_BATTERY_CHANGED; both start at 100, so the
     * battery reads as full until the first broadcast arrives.
     */
    private int battScale = 100;
    private int battLevel = 100;
    /**
     * Set when a recording is ended by shutdown, audio-focus loss or onPause rather than by the
     * user; the storing callbacks read it to skip the post-capture animation and review, then
     * clear it.
     */
    private boolean mIsReocrdingStoppedForcely = false;

    /**
     * Set when the user closes the plugged low-battery popup; while true the battery handlers do
     * not show that popup again. It resets on resume or once the level rises above the warning
     * level.
     */
    protected boolean mLowBatteryDisableFlashPopupDisplayed = false;
    /**
     * Message codes and timings for MainHandler: after a landscape change the GL surface is marked
     * dirty once after 1000 ms, then every 100 ms until SET_DIRTY_COUNT messages have arrived.
     */
    private static int ORIENTATION_TIMER_EXPIRED = 4;
    private static int ORIENTATION_DIRTY_DURATION = 1000;
    private static int SET_DIRTY_TIMER_EXPIRED = 5;
    private static int SET_DIRTY_DURATION = 100;
    private static int SET_DIRTY_COUNT = 7;
    private long mPassedTimeAfterUpdatingRecordingButtonMs = 0;
    private static Toast mNotSupportedZoomToast = null;

    /**
     * Takes transient audio focus on the music stream while the camcorder is in front;
     * mAudioFocusListener ends a recording if that focus is lost.
     */
    private void pauseAudioPlayback() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * Gives back the focus taken by pauseAudioPlayback; called from onPause.
     */
    private void resumeAudioPlayback() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.abandonAudioFocus(mAudioFocusListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Acts only once onCreate has built the menu depot. Landscape schedules
        // ORIENTATION_TIMER_EXPIRED after ORIENTATION_DIRTY_DURATION so MainHandler resumes the
        // orientation listener and forces redraws; portrait only informs the engine.
        if (mMenuResourceDepot != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.e(TAG, "!!!!!!!!!!!!!!!ORIENTATION_LANDSCAPE!!!!!!!!!!!!!!!!!!!!");
                mCamcorderEngine.setLandscapeActive(true);
                mMainHandler.sendEmptyMessageDelayed(ORIENTATION_TIMER_EXPIRED, ORIENTATION_DIRTY_DURATION);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.e(TAG, "!!!!!!!!!!!!!!!ORIENTATION_PORTRAIT!!!!!!!!!!!!!!!!!!!!");
                mCamcorderEngine.setLandscapeActive(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen but does not start the camera; the engine is started from onResume.
        // The engine and menu depot are created before the preview layout, settings initialization
        // and GL surface set-up that follow.
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getCameraSettings().resetObservers();
        getMenuDimController().clear();

        setContentView(R.layout.main);

        mBaseLayout = (ViewGroup) findViewById(R.id.base_layout);

        getCameraSettings().setMode(1);

        // Create new camcorder engine
        mCamcorderEngine = new CamcorderEngine(this);
        mCamcorderEngine.setOnTimerEventListener(this);

        // Create menu depot
        mMenuResourceDepot = new MenuResourceDepot(this);

        // Align preview view to the center
        reAlignForPreview();
        resizeForPreviewAspectRatio();

        // mLowBatteryWarningLevel is the level the battery handlers compare battLevel against to
        // decide on the plugged low-battery popup.
        mLowBatteryWarningLevel = getBaseContext().getResources().getInteger(17694740);

        getCameraSettings().initializeCamcorder();

        // Maximum duration depends on the stored recording mode, so it is reset here before the
        // menus come up; onRecordingModeMenuSelect resets it again on each mode change.
        int recordingMode = getCameraSettings().getCamcorderRecordingMode();
        resetMaxVideoDuration(recordingMode);

        initializeGLSurfaceView();

        mAudioManager = new AudioManager(this);
        // Kept in a static field and dropped in onDestroy.
        mNotSupportedZoomToast = Toast.makeText(this, R.string.not_supported_zoom, Toast.LENGTH_SHORT);
        // Loads the three sounds that playCameraSound plays by index.
        initCamcorderSound();
    }

    private void initIntentFilter() {
        // Registers mBroadcastReceiver for storage, scanner, new-picture, policy and shutdown
        // broadcasts, plus message and device-management actions when their CscFeature flags are
        // on. Called from onResume; the single unregisterReceiver in onPause removes every filter
        // registered for this receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
        intentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction("com.android.camera.NEW_PICTURE");
        // The media actions carry file: URIs, and a filter without a data scheme would not match
        // intents that have data; the other actions go in separate filters because their intents
        // carry no data.
        intentFilter.addDataScheme("file");
        registerReceiver(mBroadcastReceiver, intentFilter);

        IntentFilter intentFilterSecurity = new IntentFilter();
        intentFilterSecurity.addAction(INTENT_MSG_SECURITY);
        registerReceiver(mBroadcastReceiver, intentFilterSecurity);

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_EnableSmsNotiPopup")) {
            IntentFilter intentFilterSMSReceives = new IntentFilter();
            intentFilterSMSReceives.addAction("com.sec.mms.intent.action.SMS_RECEIVED");
            intentFilterSMSReceives.addAction("com.sec.mms.intent.action.MMS_RECEIVED");
            intentFilterSMSReceives.addAction("com.sec.mms.intent.action.PUSHSMS_RECEIVED");
            registerReceiver(mBroadcastReceiver, intentFilterSMSReceives);
        }

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_SecurityMdmService")) {
            IntentFilter intentFilterDcmoSet = new IntentFilter();
            intentFilterDcmoSet.addAction("com.sktelecom.dmc.intent.action.DCMO_SET");
            registerReceiver(mBroadcastReceiver, intentFilterDcmoSet);
        }

        IntentFilter intentFilterShutdown = new IntentFilter();
        intentFilterShutdown.addAction(Intent.ACTION_SHUTDOWN);
        intentFilterShutdown.addAction("POWER_OFF_ANIMATION_START");
        registerReceiver(mBroadcastReceiver, intentFilterShutdown);

        sendBroadcast(new Intent("intent.stop.app-in-app"));
    }

    private void initIntentFilterBattery() {
        // Called from onStartingPreviewCompleted, so these battery actions are registered only
        // once the first preview has started; ACTION_BATTERY_CHANGED is also registered earlier by
        // checkBatteryStatus.
        IntentFilter intentFilterBattery = new IntentFilter();
        // Android default broadcast receivers
        intentFilterBattery.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilterBattery.addAction(Intent.ACTION_BATTERY_LOW);
        intentFilterBattery.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(mBroadcastReceiver, intentFilterBattery);
    }

    /**
     * Single receiver for every registered action. The main if/else chain handles storage,
     * scanner, battery, policy and shutdown; the message and device-management checks after it run
     * for every action. Nothing happens once mIsDestroying is set.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if (mIsDestroying) {
                Log.e(TAG, "onReceive - camcorder is destroying");
                return;
            }
            // When storage goes away the thumbnail cache is reset; with storage setting 1 the
            // activity finishes after checkStorage has run, otherwise only the thumbnail button is
            // refreshed.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_REMOVED.equals(action)) {
                MiniThumbFile.reset();
                boolean mIsSettingsMMC = false;
                if (getCameraSettings() != null) {
                    if (getCameraSettings().getStorage() == 1) {
                        mIsSettingsMMC = true;
                    } else {
                        if (mCamcorderSideMenu != null) {
                            mCamcorderSideMenu.updateThumbnailButton();
                        }
                    }
                }
                checkStorage(false, true);
                //NOTE: Must put this code at the last position.
                if (mIsSettingsMMC) {
                    finish();
                }
            } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                // Re-evaluates storage with the current mount state; bBroadcastReceiver is false
                // since this is not the removal path.
                checkStorage(CheckMemory.isStorageMounted(), false);
            } else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
                // The thumbnail refresh is skipped when launched by another app, where onResume
                // shows an empty button instead of a thumbnail.
                if ((mCamcorderSideMenu != null) && (mChkKeyFromApp == null)) {
                    mCamcorderSideMenu.updateThumbnailButton();
                }
            } else if ("com.android.camera.NEW_PICTURE".equals(action)) {
                updateRemainTime();
            } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                handleBatteryChanged(intent);
            } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
                // At or below LOW_BATTERY_THRESHOLD_VALUE the timer menu closes and
                // handleLowBattery ends any recording; above it, the plugged low-battery popup is
                // shown unless it was already dismissed or the engine is in state 5.
                if (battLevel <= LOW_BATTERY_THRESHOLD_VALUE) {
                    finishTimerCount();
                    handleLowBattery(false);
                } else if (!mLowBatteryDisableFlashPopupDisplayed) {
                    finishTimerCount();
                    if (!mCamcorderEngine.isCurrentState(5)) {
                        handlePluggedLowBattery(false);
                    }
                }
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // On plugging in below the warning level, a critically low battery swaps the
                // plugged popup for the low-battery handling, while a merely low one swaps the
                // low-battery popup for the plugged popup; above the warning level any low-battery
                // popup is dismissed.
                if (battLevel <= mLowBatteryWarningLevel) {
                    if (battLevel <= LOW_BATTERY_THRESHOLD_VALUE) {
                        finishTimerCount();
                        if ((mPluggedLowBatteryPopup != null) && (mPluggedLowBatteryPopup.isShowing() == true)) {
                            mPluggedLowBatteryPopup.dismiss();
                        }
                        handleLowBattery(false);
                    } else {
                        finishTimerCount();
                        if ((mLowBatteryPopup != null) && (mLowBatteryPopup.isShowing() == true)) {
                            mLowBatteryPopup.dismiss();
                        }
                        mLowBatteryPopup = null;
                        if (!mCamcorderEngine.isCurrentState(5)) {
                            handlePluggedLowBattery(false);
                        }
                    }
                } else {
                    if ((mLowBatteryPopup != null) && (mLowBatteryPopup.isShowing() == true)) {
                        mLowBatteryPopup.dismiss();
                    }
                    mLowBatteryPopup = null;
                }
            } else if (INTENT_MSG_SECURITY.equals(action)) {
                Log.v(TAG, "INTENT_MSG_SECURITY");
            } else if (Intent.ACTION_SHUTDOWN.equals(action) || "POWER_OFF_ANIMATION_START".equals(action)) {
                Log.v(TAG, "onReceive shutdown");
                // A counting self-timer is cancelled before any recording is ended.
                if (mCamcorderEngine != null) {
                    if (mCamcorderEngine.isTimerCounting()) {
                        mCamcorderEngine.doCancelShutterTimer();
                    }

                    if (mCamcorderEngine != null && (mCamcorderEngine.getCurrentStateHandler().getId() == 5)) {
                        // Recordings shorter than one second are cancelled rather than stopped;
                        // longer ones are stopped synchronously and flagged as forced so
                        // onVideoStoringCompleted skips the review. The audio-focus, onPause and
                        // battery paths apply the same one-second rule.
                        if (mCamcorderEngine.getVideoRecordingTimeInSecond() < 1) {
                            mCamcorderEngine.doCancelVideoRecordingSync();
                        } else {
                            mIsReocrdingStoppedForcely = true;
                            mCamcorderEngine.doStopVideoRecordingSync();
                        }
                    }
                }
            }

            // These checks sit outside the if/else chain above, so they run for every action the
            // receiver gets, not only for those the chain ignored.
            if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_EnableSmsNotiPopup")) {
                if ("com.sec.mms.intent.action.SMS_RECEIVED".equals(action)) {
                    String messageDisplayData = intent.getStringExtra("DisplayName");
                    Log.d(TAG, "SMS_RECEIVED (displayData = " + messageDisplayData + ")");
                    makeToast(Camcorder.this, 1, messageDisplayData);
                } else if ("com.sec.mms.intent.action.PUSHSMS_RECEIVED".equals(action)) {
                    String messageDisplayData = intent.getStringExtra("DisplayName");
                    Log.d(TAG, "PUSHSMS_RECEIVED (displayData = " + messageDisplayData + ")");
                    makeToast(Camcorder.this, 2, messageDisplayData);
                } else if ("com.sec.mms.intent.action.MMS_RECEIVED".equals(action)) {
                    String messageDisplayData = intent.getStringExtra("DisplayName");
                    Log.d(TAG, "MMS_RECEIVED (displayData = " + messageDisplayData + ")");
                    makeToast(Camcorder.this, 3, messageDisplayData);
                }
            }

            if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_SecurityMdmService")) {
                if ("com.sktelecom.dmc.intent.action.DCMO_SET".equals(action)) {
                    // A missing CAMERA_ON extra defaults to DM_CAMERA_ON, so only an explicit off
                    // value finishes the activity.
                    int cameraEnable = intent.getIntExtra("CAMERA_ON", DM_CAMERA_ON);
                    if (cameraEnable == DM_CAMERA_OFF) {
                        Log.d(TAG, "INTENT_MSG_DCMO");
                        finish();
                    }
                }
            }
        }
    };


    /**
     * Reacts only to transient or permanent focus loss: a recording in state 5 is cancelled if
     * under one second, otherwise stopped and flagged as forced, and the engine then goes to state
     * 4. Every other change, gains included, is only logged.
     */
    protected AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.v(TAG, "onAudioFocusChange " + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (mCamcorderEngine.getCurrentStateHandler().getId() == 5) {
                        if (mCamcorderEngine.getVideoRecordingTimeInSecond() < 1) {
                            mCamcorderEngine.doCancelVideoRecordingSync();
                        } else {
                            mIsReocrdingStoppedForcely = true;
                            mCamcorderEngine.doStopVideoRecordingSync();
                        }
                        mCamcorderEngine.changeEngineState(4);
                    }
                    break;
                default:
                    Log.d(TAG, "Unknown audio focus change code," + focusChange);
            }
        }

    };

    private ThumbKicker mThumbKicker = new ThumbKicker();

    /**
     * Keeps the media thumbnail worker suspended while the camcorder runs: suspendThumbWork
     * broadcasts a suspend and schedules a runnable that re-sends it every THUMB_SUSPEND_KICK_TIME
     * ms until stopKickThumbSuspend removes it and broadcasts a resume.
     */
    class ThumbKicker {
        private static final int THUMB_SUSPEND_KICK_TIME = 10000;

        private Handler mThumbSuspendKickerHandler = new Handler();
        private Runnable mThumbSuspendKicker = new Runnable() {

            @Override
            public void run() {
                Log.v(TAG, "mThumbSuspendKicker.run()");
                Intent i = new Intent("android.intent.action.MEDIA_THUMBWORKER_SUSPEND");
                sendBroadcast(i);

                // Re-posting itself makes the suspend repeat every 10000 ms until removeCallbacks
                // in stopKickThumbSuspend breaks the chain.
                mThumbSuspendKickerHandler.postDelayed(mThumbSuspendKicker, THUMB_SUSPEND_KICK_TIME);
            }
        };

        public void suspendThumbWork() {
            Log.v(TAG, "suspendThumbWork");
            Intent i = new Intent("android.intent.action.MEDIA_THUMBWORKER_SUSPEND");
            sendBroadcast(i);

            // removeCallbacks in stopKickThumbSuspend removes every pending post of this runnable,
            // so repeated suspend calls are all undone by one stop.
            mThumbSuspendKickerHandler.postDelayed(mThumbSuspendKicker, THUMB_SUSPEND_KICK_TIME);
        }

        public void stopKickThumbSuspend() {
            Log.v(TAG, "stopKickThumbSuspend");
            mThumbSuspendKickerHandler.removeCallbacks(mThumbSuspendKicker);

            Intent i = new Intent("android.intent.action.MEDIA_THUMBWORKER_RESUME");
            sendBroadcast(i);
        }
    }

    private void initRemains() {
        // Last step of onResume: registers this activity for focus changes, re-checks storage,
        // clears the gallery-launch guard, creates the pinch detector and brings the menu dim
        // state in line with the settings.
        mCamcorderEngine.setOnFocusStateChangedListener(this);
        checkStorage(CheckMemory.isStorageMounted(), false);
        setIsLaunchGallery(false);

        // Initialize zoom gesture detector
        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), this);
        getMenuDimController().synchronizeDim();
    }

    private boolean onChkVideoCaptureIntent() {
        // True only for ACTION_VIDEO_CAPTURE; onResume passes the result to the engine to decide
        // whether the screen runs in attach mode.
        String action = getIntent().getAction();
        return MediaStore.ACTION_VIDEO_CAPTURE.equals(action);
    }

    @Override
    protected void onPause() {
        // Tears down in a fixed order: GL surface, pending messages and overlays, thumbnail
        // suspension and audio focus; then it joins the side-menu thread and waits for the
        // engine's start, preview and recording threads. Any recording is ended before the preview
        // and engine are stopped, and receivers are unregistered last before super.onPause.
        Log.v(TAG, "onPause");

        if (mCamcorderEngine != null) {
            mCamcorderEngine.closeVideoFileDescriptor();
        }

        PauseGLSurface();

        notifyOnPause();

        // Pending zoom-hide, orientation and redraw messages are dropped so none fires while
        // paused; mDirtyCount restarts so the next rotation begins a fresh redraw sequence.
        mMainHandler.removeCallbacks(mHideScaleZoomRect);
        mMainHandler.removeMessages(ORIENTATION_TIMER_EXPIRED);
        mMainHandler.removeMessages(SET_DIRTY_TIMER_EXPIRED);

        //remove messages for showing recording mode popup
        mRecordingPopupHandler.removeMessages(MSG_RECORDING_MODE_POPUP_FOR_THREAD);

        mDirtyCount = 0;
        if ((mScaleZoomRect != null) && (mScaleZoomRect.getVisibility() == View.VISIBLE)) {
            mScaleZoomRect.setVisibility(View.GONE);
        }

        mThumbKicker.stopKickThumbSuspend();

        resumeAudioPlayback();

        // wait for thread finished.
        try {
            if (mSideMenuLoadingThread != null) {
                mSideMenuLoadingThread.join();
            }
        } catch (InterruptedException e) {
        }

        if (mCamcorderEngine != null) {
            mCamcorderEngine.waitForEngineStartingThread();
            mCamcorderEngine.waitForStartPreviewThreadComplete();
            mCamcorderEngine.waitForStartRecordingThreadComplete();

            hideWaitingAnimation();

            // Reporting focus state 0 resets touch autofocus and re-shows the focus indicator, as
            // the engine's own state-0 callback would.
            onFocusStateChanged(0);

            // Same one-second rule as the shutdown path; the preview is stopped synchronously
            // right after.
            if (mCamcorderEngine.getCurrentStateHandler().getId() == 5) {
                if (mCamcorderEngine.getVideoRecordingTimeInSecond() < 1) {
                    mCamcorderEngine.doCancelVideoRecordingSync();
                } else {
                    mIsReocrdingStoppedForcely = true;
                    mCamcorderEngine.doStopVideoRecordingSync();
                }
                mCamcorderEngine.doStopPreviewSync();
            }

            // In state 4 the media recorder is released before the preview stops.
            if (mCamcorderEngine.getCurrentStateHandler().getId() == 4) {
                mCamcorderEngine.releaseMediaRecorder();
                mCamcorderEngine.doStopPreviewSync();
            }

            mCamcorderEngine.doStopEngineSync();
            mCamcorderEngine.clearRequest();
            // The engine ends in state 7 after stopping; onResume clears pending requests and sets
            // state 0 before queueing a restart.
            mCamcorderEngine.changeEngineState(7);

            mCamcorderEngine.enableStatusBar();
            mCamcorderEngine.onPause();
        }

        if (mCamcorderSideMenu != null) {
            mCamcorderSideMenu.onPause();
        }

        // Unregister the broadcast receiver
        unregisterReceiver(mBroadcastReceiver);

        hideAllDlg();

        stopPostCaptureAnimation();
        stopPostRecordingSnapAnimation();

        super.onPause();
    }

    /**
     * Returns true, after showing a toast and finishing, when the caller's EXTRA_SIZE_LIMIT is
     * below the minimum for the current profile, computed as mVideoBitrate * 2 / 8. Example:
     * bitrate 384000 gives 96000, so a 50000-byte limit fails and 300000 passes. A limit of 0 or
     * less is never stored and never fails.
     */
    private boolean checkCamcorderStartCondition_RequestedSize() {
        long requestedSizeLimit = getIntent().getExtras().getLong(MediaStore.EXTRA_SIZE_LIMIT);
        MediaRecorderProfile profile = mCamcorderEngine.getCamcorderInnerProfile();
        int currentTargetBitrate = profile.mVideoBitrate;
        if (requestedSizeLimit > 0) {
            if (getCameraSettings().getAttachMMSMode()) {
                // In MMS attach mode a configured MMS maximum (not -1 and not 0) caps the
                // requested limit, e.g. a 600000 request with a 300000 maximum becomes 300000
                // before the minimum check.
                if ((CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoMaxSize") != -1) &&
                        (CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoMaxSize") != 0) &&
                        (requestedSizeLimit > CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoMaxSize"))) {
                    requestedSizeLimit = CscFeature.getInstance().getInteger("CscFeature_Message_MmsModeCaptureVideoMaxSize");
                }
            }
            getCameraSettings().setRequestedRecordingSize(requestedSizeLimit);
        }
        Log.v(TAG, "checkCamcorderStartCondition_RequestedSize: cur size-" + requestedSizeLimit + " ref size-" + (currentTargetBitrate * 2 / 8));
        if ((requestedSizeLimit > 0) && (requestedSizeLimit < currentTargetBitrate * 2 / 8)) {
            Toast.makeText(Camcorder.this, R.string.message_size_limited, Toast.LENGTH_SHORT).show();
            finish();
            super.onResume();
            return true;
        }

        return false;
    }

    public long getMaxFileSize() {
        return mCamcorderEngine.getMaxFileSize();
    }

    @Override
    protected void onResume() {
        // Restarts the camcorder after every pause: registers receivers, checks calls, storage and
        // device policy, reads the launching intent to pick attach mode and a resolution preset,
        // then queues engine start, all parameters, a wait and preview start. finish() does not
        // return, so the method keeps going after such checks; it returns early only for a call in
        // progress and for failed size checks, each time after calling super.onResume.
        Log.v(TAG, "onResume");

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_SecurityMdmService")) {
            if (checkCameraStartCondition_Security()) {
                Toast.makeText(this, R.string.camera_security_enter, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        initIntentFilter();

        mCamcorderEngine.onResume();
        mCamcorderEngine.disableStatusBar();

        //to turn on torch without refreshing low battery status
        if (getMenuDimController().getLowBatteryStatus()) {
            // Clearing the low-battery state on resume lets the popup appear again and re-runs
            // refreshButtonDim(3, 0) with the flag off.
            mLowBatteryDisableFlashPopupDisplayed = false;
            getMenuDimController().setLowBatteryStatus(false);
            getMenuDimController().refreshButtonDim(3, 0);
        }

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_BatteryTemperatureCheck")) {

        }

        // ACTION_BATTERY_CHANGED is sticky, so this registration hands the current battery state
        // to handleBatteryChanged straight away.
        checkBatteryStatus();

        // An external torch setting of 1 dims the flash control in the menus.
        boolean externalTorchEnabled = (Settings.System.getInt(getContentResolver(), "torch_light", 0) == 1 ? true : false);
        getMenuDimController().setIsFlashDimmed(externalTorchEnabled);

        // if it is in the Phone call mode,don't need to start camcorder
        if (checkCameraStartCondition_Call() || checkCameraStartCondition_VoIPCall()) {
            // No engine start is queued in this case; only the selected mode is stored.
            getCameraSettings().setSelectedMode(0);
            super.onResume();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Requests left from before the pause are discarded and the engine starts again from state
        // 0.
        mCamcorderEngine.clearRequest();
        mCamcorderEngine.changeEngineState(0);

        // To check whether the sdcard is mounted
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (mStorageToast == null) {
                mStorageToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
            }
            mStorageToast.setText(R.string.close_camera_for_unmounted_memory);
            mStorageToast.show();
            finish();
        } else {
            if (mStorageToast != null) {
                mStorageToast.cancel();
            }
            mStorageToast = null;
        }

        // The enterprise restriction policy is handled through the engine queue with
        // scheduleProcessBack for both camera and microphone, whereas the DevicePolicyManager
        // check below finishes the activity at once.
        EnterpriseDeviceManager edm = (EnterpriseDeviceManager) getBaseContext().getSystemService("enterprise_policy");
        if (edm.getRestrictionPolicy().isCameraEnabled(false) == false) {
            Log.d(TAG, "onResume CAMERA disable");
            Toast.makeText(Camcorder.this, R.string.camera_security_enter, Toast.LENGTH_SHORT).show();
            mCamcorderEngine.scheduleProcessBack();
        }

        if (edm.getRestrictionPolicy().isMicrophoneEnabled(false) == false) {
            Log.d(TAG, "onResume MICROPHONE disable");
            Toast.makeText(Camcorder.this, 17039795, Toast.LENGTH_SHORT).show();
            mCamcorderEngine.scheduleProcessBack();
        }


        DevicePolicyManager dpm = (DevicePolicyManager) getBaseContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm.getAllowCamera(null) == false) {
            Log.d(TAG, "onResume CAMERA disable");
            Toast.makeText(Camcorder.this, R.string.camera_security_enter, Toast.LENGTH_SHORT).show();
            finish();
        }

        // Audio focus is taken only after the start checks; onPause gives it back.
        pauseAudioPlayback();
        setTouchAutoFocusActive(false);
        mCamcorderEngine.clearFocusState();

        // A recording menu still on top of the view stack from before the pause is popped once.
        if (isRecordingMenuTop()) {
            processBack();
        }

        // set Recording mode button for Standard, Normal camera
        if (getCameraSettings().getCamcorderRecordingMode() != 0) {
            getMenuDimController().refreshButtonDim(101, getCameraSettings().getCamcorderRecordingMode());
        }

        mChkKeyFromApp = null;

        // The boolean returned by setIsVideoCaptureIntent selects attach mode, where
        // mChkKeyFromApp becomes "from_app" and finished videos go to the crop activity. The
        // extras then pick one preset in this order: mms, videocall_preset, video_editor, email,
        // or an explicit video-size.
        Bundle myExtras = getIntent().getExtras();
        if (mCamcorderEngine.setIsVideoCaptureIntent(onChkVideoCaptureIntent()) == true) {
            mChkKeyFromApp = "from_app";
            getCameraSettings().setAttachMode(true);
            if (myExtras != null) {
                mSkipSaveDiscard = myExtras.getBoolean("skip-savediscard", false);
                // MMS attach stores the caller's size limit, refreshes the dim state for the
                // attach variant and resolution, then finishes if the limit is below the profile
                // minimum.
                if (myExtras.getBoolean("mms", false) == true) {
                    getCameraSettings().setAttachMMSMode(true);
                    getCameraSettings().setAttachEmailMode(false);
                    long sizelimit = myExtras.getLong(MediaStore.EXTRA_SIZE_LIMIT);
                    getCameraSettings().setRequestedRecordingSize(sizelimit);
                    Log.v(TAG, "onResume onMaxsize" + sizelimit);

                    getMenuDimController().refreshButtonDim(0, 2);
                    getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());

                    if (checkCamcorderStartCondition_RequestedSize()) {
                        super.onResume();
                        return;
                    }
                } else if (myExtras.getBoolean("videocall_preset", false) == true) {
                    // Send attached intent
                    getCameraSettings().setVideocallPresetSelected(true);
                    // The video-call preset forces resolution 19, which
                    // resizeForPreviewAspectRatio lays out with the 176x144 dimensions.
                    getCameraSettings().setCamcorderResolution(19);
                    getCameraSettings().setAttachMMSMode(false);
                    getCameraSettings().setAttachEmailMode(false);

                    getMenuDimController().refreshButtonDim(0, 1);
                    getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
                } else if (myExtras.getBoolean("video_editor", false) == true) {
                    // Send attached intent
                    if (getCameraSettings().getCamcorderRecordingMode() != 1) {
                        if (getCameraSettings().isBackCamera()) {
                            getCameraSettings().setCamcorderResolution(15);
                        } else {
                            getCameraSettings().setCamcorderResolution(11);
                        }
                    }
                    getCameraSettings().setAttachMMSMode(false);
                    getCameraSettings().setAttachEmailMode(false);

                    getMenuDimController().refreshButtonDim(0, 1);
                    getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
                } else if (myExtras.getBoolean("email", false) == true) {
                    // Send attached intent
                    getCameraSettings().setCamcorderResolution(18);
                    // Email sets resolution 18 (320x240 layout) and runs the size check before the
                    // attach flags are set, so a failed check leaves them unchanged.
                    if (checkCamcorderStartCondition_RequestedSize()) {
                        super.onResume();
                        return;
                    }
                    getCameraSettings().setAttachEmailMode(true);
                    getCameraSettings().setAttachMMSMode(false);

                    getMenuDimController().refreshButtonDim(0, 3);
                    getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
                } else {
                    // A video-size extra is mapped to a resolution ID; 18 is applied as is, any
                    // other ID only if the active camera supports it, otherwise the stored
                    // resolution stays.
                    if (myExtras.getString("video-size") != null) {
                        int value = CameraResolution.getResolutionID(myExtras.getString("video-size"));
                        if (value != 18) {
                            if ((getCameraSettings().isBackCamera() && getCameraSettings().isSupportedBackCamcorderResolutionFeature(value)) ||
                                    (getCameraSettings().isFrontCamera() && getCameraSettings().isSupportedFrontCamcorderResolutionFeature(value))) {
                                getCameraSettings().setCamcorderResolution(value);
                            }
                        } else {
                            getCameraSettings().setCamcorderResolution(18);
                        }
                    }
                    // Send attached intent
                    getMenuDimController().refreshButtonDim(0, 1);
                    getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
                    getCameraSettings().setAttachMMSMode(false);
                    if (checkCamcorderStartCondition_RequestedSize()) {
                        super.onResume();
                        return;
                    }
                }

            } else {
                // Send attached intent
                getMenuDimController().refreshButtonDim(0, 1);
                getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
                getCameraSettings().setAttachMMSMode(false);
            }
        } else {
            mChkKeyFromApp = null;

            // camcorder mode
            getMenuDimController().refreshButtonDim(0, 0);
            if (getCameraSettings().getCamcorderRecordingMode() == 0) {
                getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
            }
            getCameraSettings().setAttachMode(false);
            getCameraSettings().setAttachMMSMode(false);
            getCameraSettings().setAttachEmailMode(false);
        }

        // Writes back the resolution chosen above before the preview size, alignment and side-menu
        // background are derived from it.
        getCameraSettings().setCamcorderResolution(getCameraSettings().getCamcorderResolution());
        reAlignForPreview();
        resizeForPreviewAspectRatio();
        updateSideMenuBackground(getCameraSettings().getCamcorderResolution());
        // Launched by another app, the thumbnail button is replaced by an empty one, since the
        // finished video goes back to the caller instead of the gallery.
        if (mChkKeyFromApp == null) {
            if (mCamcorderSideMenu != null) {
                mCamcorderSideMenu.updateThumbnailButton();
            }
        } else {
            if (mCamcorderSideMenu != null) {
                mCamcorderSideMenu.updateEmptyButton();
            }
        }

        // Engine requests are queued in this order: start engine, set all parameters, wait, start
        // preview; the orientation listener is resumed on this thread in between.
        mCamcorderEngine.scheduleStartEngine();
        mCamcorderEngine.scheduleSetAllParams();
        getGLContext().resumeOrientationListener();
        mCamcorderEngine.scheduleWait(1);
        mCamcorderEngine.scheduleStartPreview();

        if (mCamcorderSideMenu != null) {
            mCamcorderSideMenu.refresh();
            mCamcorderSideMenu.refreshAnchors();
        }

        initRemains();

        // Starts the repeating thumbnail-worker suspend; onPause's stopKickThumbSuspend stops it
        // and broadcasts a resume.
        mThumbKicker.suspendThumbWork();

        // Both calls need the side menu, which exists only after the loading thread started by
        // onGLInitialized has run.
        if (mCamcorderSideMenu != null) {
            showSideMenuItems();
        }

        if (mCamcorderSideMenu != null) {
            showShutterButton();
        }

        super.onResume();
    }

    /**
     * Non-null while the side menu loads; the thread sets it back to null at its end. onPause
     * joins it, and onGLInitialized returns early while it is set.
     */
    private Thread mSideMenuLoadingThread;

    @Override
    protected void onDestroy() {
        // Sets mIsDestroying before releasing anything so callbacks that still arrive return
        // early, then restores user settings, clears menus, indicators, sounds and engine data,
        // and nulls the fields. Audio focus is abandoned here as well as in onPause.
        Log.v(TAG, "onDestroy");

        if (mNotSupportedZoomToast != null) {
            mNotSupportedZoomToast = null;
        }
        mIsDestroying = true;

        if (mBaseLayout != null) {
            mBaseLayout.removeAllViews();
        }

        // Restore the settings
        getMenuDimController().restoreUserSettingValues();

        // Free all resources
        if (mMenuResourceDepot != null) {
            mMenuResourceDepot.onDestroy();
        }

        if (mLastRecordingData != null) {
            mLastRecordingData.clear();
            mLastRecordingData = null;
        }

        if (mCamcorderSideMenu != null) {
            mCamcorderSideMenu.clear();
            mCamcorderSideMenu = null;
        }

        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.clear();
            mGLCamcorderBaseIndicators = null;
        }

        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        if (mCamcorderEngine != null) {
            mCamcorderEngine.clearCaptureImageData();
            mCamcorderEngine = null;
        }

        mBaseLayout = null;
        mSoundPoolId = null;
        mBroadcastReceiver = null;
        mHideScaleZoomRect = null;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
            mAudioFocusListener = null;
        }
        mAudioManager = null;
        mThumbKicker = null;
        mScaleGestureDetector = null;
        mPostCaptureImage = null;
        mPostRecordingSnapImage = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v(TAG, "onKeyDown()");
        // Until GL is initialized every key is consumed.
        if (!mGLInitialized) {
            return true;
        }

        try {
            if (mViewStack.lastElement().onKeyDown(keyCode, event)) {
                return true;
            }
        } catch (NoSuchElementException e) {
            return true;
        }

        if (isResetDialogActive()) {
            return true;
        }

        if (isUsbMassStorageEnabled()) {
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_POWER:
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Zoom by volume key is allowed only while the recorder is not starting, the
                // shutter is not pressed, autofocus is idle and isZoomAvailable holds; the slider
                // command gets 5 while recording and 2 otherwise.
                if (!mCamcorderEngine.isRecorderStarting() && !isShutterPressed() && !mCamcorderEngine.isAutoFocusing() && isZoomAvailable()) {
                    TwGLSliderMenu submenu = (TwGLSliderMenu) mMenuResourceDepot.mMenus.get(18);
                    if ((submenu == null) || (submenu.getVisibility() == false)) {
                        if (isRecording()) {
                            CommandBuilder.buildCommand(18, this, mMenuRoot, mMenuResourceDepot, 5).execute();
                        } else {
                            CommandBuilder.buildCommand(18, this, mMenuRoot, mMenuResourceDepot, 2).execute();
                        }
                    }
                    // Zooming drops touch focus; the focus indicator comes back unless the
                    // recorder is recording, and any pinch-zoom overlay is hidden.
                    resetFocusDueToZoom();
                    if (!mCamcorderEngine.isMediaRecorderRecording()) {
                        mGLCamcorderBaseIndicators.showFocusIndicator();
                    }
                    if (mScaleZoomRect != null) {
                        mScaleZoomRect.setVisibility(View.GONE);

                        if (!mCamcorderEngine.isMediaRecorderRecording()) {
                            mGLCamcorderBaseIndicators.showFocusIndicator();
                        }
                    }
                }
                return true;

            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return true;

            case KeyEvent.KEYCODE_MENU:
                return false;

            case KeyEvent.KEYCODE_FOCUS:
                // Only the first press of the focus key changes state: HALF_PRESS is recorded when
                // capture is disabled, then overridden with NONE while recording.
                if ((event != null) && (event.getRepeatCount() == 0)) {
                    if (!isCaptureEnabled()) {
                        mHardKeyStatus = CA_HARDKEY_HALF_PRESS;
                    }

                    if (mCamcorderEngine.isMediaRecorderRecording()) {
                        mHardKeyStatus = CA_HARDKEY_NONE;
                    }
                    return true;
                }
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void handleShutter() {
        // Queues timer, prepare and start on the engine only when preview has started and no
        // stop-preview is pending. Timer setting 1, 2 and 3 maps to 2, 5 and 10 passed to
        // scheduleShutterTimer; any other value queues no timer. checkBatteryStatus re-registers
        // for the sticky battery broadcast between prepare and start.
        if (mCamcorderEngine.isPreviewStarted() && !mCamcorderEngine.isStopPreviewPending()) {

            switch (getCameraSettings().getCamcorderTimer()) {
                case 1:
                    mCamcorderEngine.scheduleShutterTimer(2);
                    break;
                case 2:
                    mCamcorderEngine.scheduleShutterTimer(5);
                    break;
                case 3:
                    mCamcorderEngine.scheduleShutterTimer(10);
                    break;
            }

            mCamcorderEngine.schedulePrepareVideoRecording();
            checkBatteryStatus();
            mCamcorderEngine.scheduleStartVideoRecording();
        } else {
            Log.e(TAG, "Preview is not started!!!");
        }
    }

    @Override
    public void showWaitingAnimation() {
        super.showWaitingAnimation();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.v(TAG, "onKeyUp()");
        if (!mGLInitialized) {
            return true;
        }

        try {
            if (mViewStack.lastElement().onKeyUp(keyCode, event)) {
                Log.v(TAG, "Delivering onKeyUp to other view");
                return true;
            }
        } catch (NoSuchElementException e) {
            return true;
        }

        if (isResetDialogActive()) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Log.d(TAG, "BACK KEY PRESSED! : dissmissResetDialog");
                dismissResetDialog();
            }
            return true;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return true;

            case KeyEvent.KEYCODE_BACK:
                Log.d(TAG, "BACK KEY PRESSED!");
                // Back is ignored while the engine or preview is starting; otherwise a running
                // recording is queued to stop and the preview to restart before processBack.
                if (mCamcorderEngine.isStartingEngine() || mCamcorderEngine.isStartingPreview()) {
                    Log.d(TAG, "Ignoring BACK KEY because preview is being started!");
                    return true;
                }

                if (mCamcorderEngine.isMediaRecorderRecording()) {
                    mCamcorderEngine.scheduleStopVideoRecording();
                    mCamcorderEngine.scheduleStartPreview();
                }

                processBack();
                return true;

            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_CAMERA:
            case KeyEvent.KEYCODE_ENTER:

                // Camera, centre and enter start recording through handleShutter only when capture
                // is enabled, storage status is 0, USB mass storage is off and no recording is
                // being prepared or in state 5; a storage problem shows dialog 0 instead.
                if (!isCaptureEnabled()) {
                    return true;
                }

                if (mStorageStatus != 0) {
                    showDlg(0);
                    return true;
                }

                if (isUsbMassStorageEnabled()) {
                    return true;
                }

                if (mCamcorderEngine.isPrepareRecording() || (mCamcorderEngine.getCurrentStateHandler().getId() == 5)) {
                    Log.v(TAG, "isPrepareRecording, ignore shutter");
                    return true;
                }

                handleShutter();
                return true;

            case KeyEvent.KEYCODE_FOCUS:
                // Repeats are ignored. On release after a press, if capture is disabled and no
                // timer counts, processBack runs until capture is enabled again, then the key
                // state returns to NONE.
                if ((event != null) && (event.getRepeatCount() > 0)) {
                    return true;
                }

                if (((mHardKeyStatus == CA_HARDKEY_FULL_UP) || (mHardKeyStatus == CA_HARDKEY_HALF_PRESS))) {
                    if (!isCaptureEnabled()) {
                        if (!isTimerCounting()) {
                            while (true) {
                                if (isCaptureEnabled()) {
                                    break;
                                }
                                processBack();
                            }
                            mHardKeyStatus = CA_HARDKEY_NONE;
                            return true;
                        }
                    }
                }
                return true;

            case KeyEvent.KEYCODE_MENU:
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch passes, in order, the GL context (unless touch focus is under way), the top
        // view, the preview-touch, autofocus and recorder-start gates, the pinch detector, and
        // finally touch autofocus. Each gate that stops it returns true.
        stopPostCaptureAnimation();
        stopPostRecordingSnapAnimation();
        if (mGLContext.onTouchEvent(event) && !mIsTouchFocusStarted) {
            return true;
        }

        /* Dispatch touch event to the top view first */
        try {
            if (mViewStack.lastElement().onActivityTouchEvent(event)) {
                // If the top view takes the release of a touch that started a focus, touch focus
                // is reset so mIsTouchFocusStarted does not stay true.
                if (mIsTouchFocusStarted && ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL))) {
                    resetTouchFocus();
                }
                return true;
            }
        } catch (NoSuchElementException e) {
            return true;
        }

        if (!isPreviewTouchEnabled()) {
            return true;
        }

        if (mCamcorderEngine.isAutoFocusing()) {
            return true;
        }

        if (mCamcorderEngine.isRecorderStarting()) {
            return true;
        }

        if ((mScaleGestureDetector != null) && (isZoomAvailable())) {
            // An IllegalArgumentException from the detector is ignored; while a pinch runs or the
            // zoom overlay is visible the touch is not used for focus.
            try {
                mScaleGestureDetector.onTouchEvent(event);
            } catch (java.lang.IllegalArgumentException e) {
            }
            if ((mScaleGestureDetector.isInProgress() == true) || ((mScaleZoomRect != null) && (mScaleZoomRect.getVisibility() == View.VISIBLE))) {
                return true;
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.v(TAG, "MotionEvent.ACTION_DOWN");
                // Touch autofocus starts only in engine states 4 or 5 and only when
                // isTouchAutoFocusEnabled holds; the pending hide of the focus rectangle is
                // cancelled first.
                if (isTouchAutoFocusEnabled() && (mCamcorderEngine.isCurrentState(4) || mCamcorderEngine.isCurrentState(5))) {
                    setTouchAutoFocusActive(true);
                    mCamcorderEngine.removeHideFocusRectMessage();
                    handleTouchAutoFocusEvent(event, true);
                    mIsTouchFocusStarted = true;
                }
                return true;
            }

            case MotionEvent.ACTION_MOVE:
                if (mIsTouchFocusStarted) {
                    setTouchAutoFocusActive(true);
                    // Post-increment: the first six moves are only counted; the seventh and later
                    // move the rectangle and restart touch AF without sending a new position to
                    // the engine (SendEvent false).
                    if (mActionMoveCount++ > ACTION_MOVE_SENSITIVITY) {
                        handleTouchAutoFocusEvent(event, false);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel aborts any focus, clears the focus state and updates the indicator.
                mCamcorderEngine.cancelAutoFocus();
                mCamcorderEngine.clearFocusState();
                mCamcorderEngine.updateFocusIndicator();

                mIsTouchFocusStarted = false;

                return true;

            case MotionEvent.ACTION_UP: {
                Log.v(TAG, "MotionEvent.ACTION_UP");
                // On release the final point is sent to the engine, the rectangle shrinks and an
                // autofocus is queued.
                if (mIsTouchFocusStarted) {
                    setTouchAutoFocusActive(true);
                    mActionMoveCount = 0;
                    handleTouchAutoFocusEvent(event, true);
                    mGLCamcorderBaseIndicators.shrinkFocusRect();
                    mCamcorderEngine.scheduleAutoFocus();

                    mIsTouchFocusStarted = false;
                    // In state 5 the recording menu's continuous-AF button is shown after a touch
                    // focus; startContinuousAF hides it again.
                    if (mCamcorderEngine.isCurrentState(5)) {
                        TwGLCamcorderRecordingMenu menu = (TwGLCamcorderRecordingMenu) mMenuResourceDepot.getMenuByViewId(3027, mRecordingMenuRoot);
                        if (menu != null) {
                            menu.showCAFButton();
                        }
                    }
                    return true;
                }
                break;
            }

            default:
                return super.onTouchEvent(event);
        }

        return true;
    }

    @Override
    public boolean isAutoFocusing() {
        return mCamcorderEngine.isAutoFocusing();
    }

    /**
     * Same three steps as ACTION_CANCEL in onTouchEvent.
     */
    public void cancelAutoFocus() {
        mCamcorderEngine.cancelAutoFocus();
        mCamcorderEngine.clearFocusState();
        mCamcorderEngine.updateFocusIndicator();
    }

    public void shrinkFocusRect() {
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.shrinkFocusRect();
        }
    }

    public void resetPosIndicator() {
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.resetPosIndicator();
        }
    }

    @Override
    public void onFocusStateChanged(int state) {
        // The indicator follows the engine's state only when the touch focus has a position or no
        // touch AF is active. While the recorder is not starting, state 0 also ends touch AF,
        // re-shows the indicator and clears the touch-AF flag; other states change nothing more.
        // onPause calls this with 0 directly.
        Log.v(TAG, "onFocusStateChanged : " + state);
        if (mIsDestroying) {
            return;
        }

        if (mCamcorderEngine.getTouchFocusPositioned() || !getTouchAutoFocusActive()) {
            if (mGLCamcorderBaseIndicators != null) {
                mGLCamcorderBaseIndicators.setFocusIndicator(state);
            }
        }
        if (!mCamcorderEngine.isRecorderStarting()) {
            switch (state) {
                case 0:
                    if (mCamcorderEngine.isTouchAutoFocusing()) {
                        mCamcorderEngine.stopTouchAutoFocus();
                    }
                    if (mGLCamcorderBaseIndicators != null) {
                        mGLCamcorderBaseIndicators.showFocusIndicator();
                    }
                    setTouchAutoFocusActive(false);
                    break;
                default:
            }
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Acts only while the zoom overlay is visible. The new zoom is the base from onScaleBegin
        // plus log10(scale factor) times zoom_velocity, truncated, then clamped to
        // 0..MAX_ZOOM_LEVEL. Example: base 10, factor 2.0, velocity 30 gives 10 + (int)9.03 = 19;
        // factor 0.5 gives 10 - 9 = 1.
        if (mScaleZoomRect.getVisibility() == View.VISIBLE) {
            // Make scale factor sensitive
            int newZoomValue = mInitialZoomValueOnScaleBegin + (int) (Math.log10(detector.getScaleFactor()) * getApplicationContext().getResources().getInteger(R.integer.zoom_velocity));

            // Preserve zoom value between borders
            if (newZoomValue < 0) {
                newZoomValue = 0;
            }
            if (newZoomValue > TwScaleZoomRect.MAX_ZOOM_LEVEL) {
                newZoomValue = TwScaleZoomRect.MAX_ZOOM_LEVEL;
            }

            // Set zoom to new level
            Log.e(TAG, "onScale " + newZoomValue);
            getCameraSettings().setCamcorderZoomValue(newZoomValue);

            // Update visual position
            mScaleZoomRect.setZoomValue(newZoomValue);
            // The hide is removed and re-posted at each step, so the overlay disappears 1000 ms
            // after the last zoom change.
            mScaleZoomRect.invalidate();

            // Stop to hide zoom level menu
            mMainHandler.removeCallbacks(mHideScaleZoomRect);

            // Hide zoom rectangle after some delay
            mMainHandler.postDelayed(mHideScaleZoomRect, 1000);
            // Returning false keeps the detector measuring the scale factor from the gesture
            // start, which the base-plus-offset formula above relies on.
            return false;
        } else {
            return false;
        }
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // A pinch starts only when zoom is available; returning false makes the detector ignore
        // the rest of the gesture. Touch focus is dropped, the base zoom captured, and the overlay
        // created on first use, added to the window and shown for 1000 ms.
        boolean started = false;
        Log.v(TAG, "onScaleBegin");
        if (isZoomAvailable()) {
            resetFocusDueToZoom();

            // Stop to hide zoom level menu
            mMainHandler.removeCallbacks(mHideScaleZoomRect);

            // Get current zoom value and initialize visual appearance of zoom level
            mInitialZoomValueOnScaleBegin = getCameraSettings().getCamcorderZoomValue();
            if (mScaleZoomRect == null) {
                mScaleZoomRect = new TwScaleZoomRect(getApplicationContext());
                Window window = getWindow();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 0;
                params.topMargin = 0;
                window.addContentView(mScaleZoomRect, params);
            }

            // Initialize zoom rectangle with current value
            mScaleZoomRect.setZoomValue(getCameraSettings().getCamcorderZoomValue());
            mScaleZoomRect.setVisibility(View.VISIBLE);

            // Show zoom level for timeout ms
            mMainHandler.removeCallbacks(mHideScaleZoomRect);
            mMainHandler.postDelayed(mHideScaleZoomRect, 1000);
            // A pinch ends any touch focus begun by the first finger.
            mIsTouchFocusStarted = false;
            started = true;
        }
        return started;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Keeps the overlay on screen for another 1000 ms after the fingers lift.
        Log.v(TAG, "onScaleEnd");

        // Show current zoom level for timeout ms
        mMainHandler.postDelayed(mHideScaleZoomRect, 1000);
    }

    /**
     * Posted 1000 ms after each zoom change; onPause removes it and onDestroy drops it.
     */
    Runnable mHideScaleZoomRect = new Runnable() {
        @Override
        public void run() {
            resetScaleDetector();
        }
    };

    /**
     * Hides the overlay and drops the reference, re-shows the focus indicator and replaces the
     * detector with a fresh one; continuous AF restarts unless the engine is missing or the
     * recorder is starting.
     */
    public void resetScaleDetector() {
        if (mScaleZoomRect != null) {
            mScaleZoomRect.setVisibility(View.INVISIBLE);
            mScaleZoomRect = null;
        }

        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.showFocusIndicator();
        }

        mScaleGestureDetector = null;
        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), this);
        if ((mCamcorderEngine == null) || (!mCamcorderEngine.isRecorderStarting())) {
            startContinuousAF();
        }
    }

    /**
     * Run before each zoom change: touch AF is turned off and the focus indicator hidden until the
     * zoom path or resetScaleDetector shows it again.
     */
    private void resetFocusDueToZoom() {
        setTouchAutoFocusActive(false);
        mCamcorderEngine.clearFocusState();
        mCamcorderEngine.updateFocusIndicator();
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.hideFocusIndicator();
        }
    }

    public void hideFocusIndicator() {
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.hideFocusIndicator();
        }
    }

    public void setTouchAutoFocusActive(boolean active) {
        mTouchAutoFocusActive = active;
    }

    @Override
    public boolean getTouchAutoFocusActive() {
        return mTouchAutoFocusActive;
    }

    /**
     * True only on the back camera, with self mode other than 1, when the camcorder resolution is
     * at least as wide as 176x144.
     */
    public boolean isTouchAutoFocusEnabled() {
        boolean enabled = false;

        if ((CameraResolution.getIntWidth(CameraResolution.getResolutionID("176x144")) <= CameraResolution.getIntWidth(getCameraSettings().getCamcorderResolution())) && (getCameraSettings().isFrontCamera() == false)) {
            if (getCameraSettings().getSelfMode() == 1) {
                Log.v(TAG, "!!!!!!!!!!!!!!!!!!check wrong case!!!!!!!!!!!!!!!!!!!");
            } else {
                enabled = true;
            }
        }

        return enabled;
    }

    /**
     * Maps a screen touch to a focus point in engine states 4 or 5. Touches outside the
     * horizontally centred preview are dropped; inside, the point is clamped so a rectangle of
     * af_touch_rect_width fits in the preview. Example: screen 800, preview 640, rect 100: the
     * preview spans 80..720, X is clamped to 130..670, so a tap at 100 becomes 130.
     */
    public void handleTouchAutoFocusEvent(MotionEvent event, boolean SendEvent) {
        Log.v(TAG, "handleTouchAutoFocusEvent");
        if (!mCamcorderEngine.isCurrentState(4) && !mCamcorderEngine.isCurrentState(5)) {
            Log.v(TAG, "Wrong state for touchAF");
            return;
        }

        int PtX = (int) event.getX();
        int PtY = (int) event.getY();
        int previewWidth = mCamcorderEngine.getOriginalViewFinderWidth();
        int previewHeight = mCamcorderEngine.getOriginalViewFinderHeight();
        int screenWidth = (int) getApplicationContext().getResources().getDimension(R.dimen.screen_width);
        int screenHeight = (int) getApplicationContext().getResources().getDimension(R.dimen.screen_height);
        int allowLeftMargin = (int) getApplicationContext().getResources().getDimension(R.dimen.af_touch_rect_width) / 2;
        int allowTopMargin = (int) getApplicationContext().getResources().getDimension(R.dimen.af_touch_rect_width) / 2;
        if ((PtX < (screenWidth - previewWidth) / 2) || (PtX > (screenWidth - ((screenWidth - previewWidth) / 2)))) {
            // Outside of preview
            return;
        } else {
            if (PtX <= ((screenWidth - previewWidth) / 2) + allowLeftMargin) {
                PtX = ((screenWidth - previewWidth) / 2 + allowLeftMargin);
            } else if (PtX >= (screenWidth - ((screenWidth - previewWidth) / 2)) - allowLeftMargin) {
                PtX = (screenWidth - ((screenWidth - previewWidth) / 2)) - allowLeftMargin;
            }

            if (PtY <= ((screenHeight - previewHeight) / 2) + allowTopMargin) {
                PtY = ((screenHeight - previewHeight) / 2) + allowTopMargin;
            } else if (PtY >= (screenHeight - ((screenHeight - previewHeight) / 2)) - allowTopMargin) {
                PtY = (screenHeight - ((screenHeight - previewHeight) / 2)) - allowTopMargin;
            }

            // For a non-wide camera resolution the X sent to the engine is relative to the
            // preview's left edge (130 - 80 = 50 in the example); Y is always screen-relative.
            // With SendEvent false only the rectangle moves.
            if (!CameraResolution.isWideResolution(getCameraSettings().getCameraResolution())) {
                int NormalPtX = (PtX - ((screenWidth - previewWidth) / 2));
                if (SendEvent) {
                    mCamcorderEngine.setTouchFocusPosition(NormalPtX, PtY);
                }
            } else {
                if (SendEvent) {
                    mCamcorderEngine.setTouchFocusPosition(PtX, PtY);
                }
            }

            mCamcorderEngine.startTouchAutoFocus();
            mGLCamcorderBaseIndicators.setTouchFocusRectCenter(PtX, PtY);
            mChkAllowFocusTouch = true;
        }
    }

    @Override
    public void onExposureValueMenuSelect(int exposureValue) {
        getCameraSettings().setCamcorderExposureValue(exposureValue);
    }

    @Override
    public void onZoomValueMenuSelect(int zoomValue) {
        // Zoom menu changes are ignored while the recorder is starting.
        if (!mCamcorderEngine.isRecorderStarting()) {
            getCameraSettings().setCamcorderZoomValue(zoomValue);
        }
    }

    @Override
    public void onModechanged() {
        // In engine state 4 a mode change hands over to the photo Camera activity; in any other
        // state only the dim state is synchronized.
        if (mCamcorderEngine.mCurrentState.getId() != 4) {
            getMenuDimController().synchronizeDim();
        } else {
            getCameraSettings().setSelectedMode(0);
            switchToCamera();
        }
    }

    private void switchToCamera() {
        // User settings are restored and CameraHolder's keep() is called before Camera starts;
        // overridePendingTransition(0, 0) right after finish() turns off the transition animation.
        Intent intent = new Intent(this, Camera.class);
        intent.putExtra("from-camcorder", true);
        getMenuDimController().restoreUserSettingValues();
        CameraHolder.instance().keep();
        startActivity(intent);
        Log.v(TAG, "Camcorder finishing");
        Camcorder.this.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRecordingModeMenuSelect(final int recordingMode) {
        onRecordingModeMenuSelect(recordingMode, false);
    }

    /**
     * A mode change resets the maximum duration and re-applies the resolution, so preview is
     * queued to stop, the layout realigned, and preview start queued here only when
     * resizeForPreviewAspectRatio returns false. When called from a settings reset the dim button
     * is left alone.
     */
    public void onRecordingModeMenuSelect(final int recordingMode, boolean fromResetSettings) {
        Log.v(TAG, "onRecordingModeChanged " + recordingMode);
        getCameraSettings().setCamcorderRecordingMode(recordingMode);
        resetMaxVideoDuration(recordingMode);
        mCamcorderEngine.scheduleStopPreview();
        //Do not update change resetsettings in XML.
        if (!fromResetSettings) {
            getMenuDimController().refreshButtonDim(101, recordingMode);
        }
        //resize preview according current resolution
        mCamcorderEngine.scheduleChangeParameter(104, getCameraSettings().getCamcorderResolution());
        reAlignForPreview();

        if (!resizeForPreviewAspectRatio()) {
            mCamcorderEngine.scheduleStartPreview();
        }
        updateRemainTime();
        updateSideMenuBackground(getCameraSettings().getCamcorderResolution());
        Log.v(TAG, "onRecordingModeChanged out");
    }

    public void resetMaxVideoDuration(int recordingMode) {
        getCameraSettings().resetMaxVideoDuration(recordingMode);
    }

    @Override
    public void onFlashModeMenuSelect(final int flashMode) {
        getCameraSettings().setCamcorderFlashMode(flashMode);
    }

    @Override
    public void onTimerMenuSelect(final int timer) {
        getCameraSettings().setCamcorderTimer(timer);
    }

    @Override
    public void onResolutionMenuSelect(final int resolution) {
        // updateIfResolutionChanged restarts preview only when the settings report the resolution
        // as changed.
        getCameraSettings().setCamcorderResolution(resolution);
        updateRemainTime();

        updateIfResolutionChanged();
    }

    public void updateIfResolutionChanged() {
        Log.v(TAG, "updateIfResolutionChanged");
        // Clears the changed flag first, so a repeat call does nothing. Queues stop-preview, the
        // new resolution (104) and anti-shake (125); preview start is queued only when
        // resizeForPreviewAspectRatio returns false.
        if (getCameraSettings().getCamcorderResolutionChanged()) {
            Log.v(TAG, "resolution is changed. update for new resolution");
            getCameraSettings().setCamcorderResolutionChanged(false);
            mCamcorderEngine.scheduleStopPreview();
            mCamcorderEngine.scheduleChangeParameter(104, getCameraSettings().getCamcorderResolution());

            reAlignForPreview();
            getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());

            mCamcorderEngine.scheduleChangeParameter(125, getCameraSettings().getCamcorderAntishake());
            if (!resizeForPreviewAspectRatio()) {
                mCamcorderEngine.scheduleStartPreview();
            }

            updateSideMenuBackground(getCameraSettings().getCamcorderResolution());

            updateRemainTime();
        }
    }

    public void updateSideMenuBackground(int resolution) {
        // Hide the side menu background for wide resolutions
        if (mCamcorderSideMenu != null) {
            if (CameraResolution.isWideResolution(resolution) == true) {
                mCamcorderSideMenu.hideBackground();
            } else {
                mCamcorderSideMenu.showBackground();
            }
        }
    }


    @Override
    public void onAutocontrastSelect(final int autocontrast) {
        getCameraSettings().setCamcorderAutoContrast(autocontrast);
    }

    @Override
    public void onEditModeSelectCommand() {
        // Pops views until capture is enabled or the stack depth drops below 1, then opens the
        // editable shortcut menu 3025.
        while (!isCaptureEnabled()) {
            if (getDepth() < 1) {
                break;
            }

            processBack();
        }

        CommandBuilder.buildCommand(3025, this, getEditableShortcutMenuRoot(), mMenuResourceDepot).execute();
    }

    @Override
    public void onFlipMenuSelectCommand(int flip) {
        // The mirror setting is applied between a synchronous preview stop and an asynchronous
        // restart.
        getCameraSettings().setSelfFlip(flip);
        mCamcorderEngine.doStopPreviewSync();
        mCamcorderEngine.setFrontSensorMirror(flip);
        mCamcorderEngine.doStartPreviewAsync();
    }

    @Override
    public void onAntishakeSelect(final int antishake) {
        getCameraSettings().setCamcorderAntishake(antishake);
    }

    @Override
    public void onSelfModeChangeSelected() {
        Log.v(TAG, "onSelfModeChanged");
        // The switch is refused while the engine's request queue has a first element. Otherwise it
        // queues stop preview, stop engine, switch camera, start engine, all parameters and start
        // preview, with user settings restored before the switch.
        if (mCamcorderEngine.getRequestQueue().firstElement() != null) {
            Log.v(TAG, "onSelfModeChangeSelected failed - queue is not empty");
            return;
        }

        mCamcorderEngine.scheduleStopPreview();
        mCamcorderEngine.scheduleStopEngine();

        getMenuDimController().restoreUserSettingValues();
        mCamcorderEngine.scheduleSwitchCamera();
        mCamcorderEngine.scheduleStartEngine();

        mCamcorderEngine.scheduleSetAllParams();
        mCamcorderEngine.scheduleStartPreview();

        updateRemainTime();
    }

    @Override
    public void updateUIWhenSwitchCamera() {
        // Called after a camera switch: touch focus resets and the preview size, background, dim
        // state, alignment and remaining time follow the current resolution.
        resetTouchFocus();
        resizeForPreviewAspectRatio();
        updateSideMenuBackground(getCameraSettings().getCamcorderResolution());
        getMenuDimController().refreshButtonDim(104, getCameraSettings().getCamcorderResolution());
        reAlignForPreview();
        updateRemainTime();
    }

    @Override
    public void onWhiteBalanceMenuSelect(final int whiteBalance) {
        // White balance and effect exclude each other: a non-zero white balance resets the effect
        // to 0, and onEffectMenuSelect does the reverse; the preview variants below apply the same
        // rule live.
        getCameraSettings().setWhiteBalance(whiteBalance);
        if (whiteBalance != 0) {
            getCameraSettings().setCamcorderEffect(0);
        }
    }

    @Override
    public void changeWhiteBalancePreview(int whiteBalance) {
        mCamcorderEngine.onCameraSettingsChanged(107, whiteBalance);
        if (whiteBalance != 0) {
            mCamcorderEngine.onCameraSettingsChanged(108, 0);
        }
    }

    @Override
    public void onEffectMenuSelect(final int effect) {
        getCameraSettings().setCamcorderEffect(effect);
        if (effect != 0) {
            getCameraSettings().setWhiteBalance(0);
        }
    }

    @Override
    public void changeEffectPreview(int effect) {
        mCamcorderEngine.onCameraSettingsChanged(108, effect);
        if (effect != 0) {
            mCamcorderEngine.onCameraSettingsChanged(107, 0);
        }
    }

    public void setContinuousAF() {
        // Cancels the pending hide of the focus rectangle and drops touch focus.
        mCamcorderEngine.removeHideFocusRectMessage();
        resetTouchFocus();
    }

    @Override
    public void onCamcorderQualityMenuSelect(final int quality) {
        getCameraSettings().setCamcorderQuality(quality);
        updateRemainTime();
    }

    @Override
    public void onCamcorderSpeedMenuSelect(final int speed) {
    }

    @Override
    public void onGuidelineSelect(final int guideline) {
        getCameraSettings().setGuideline(guideline);
    }

    @Override
    public void onReviewMenuSelect(final int cameraReview) {
        getCameraSettings().setCamcorderReview(cameraReview);
    }

    @Override
    public void onStorageMenuSelect(int storage) {
        getCameraSettings().setStorage(storage);
    }

    @Override
    public void onOutdoorVisibilitySelect(final int visibility) {
        getCameraSettings().setCamcorderOutdoorVisibility(visibility);
    }

    @Override
    public void onAudioRecordingSelect(final int audioRecording) {
        getCameraSettings().setCamcorderAudioRecording(audioRecording);
    }

    @Override
    public void onContrastMenuSelect(int contrast) {
        getCameraSettings().setCamcorderContrast(contrast);
    }

    @Override
    public void onSaturationMenuSelect(int saturation) {
        getCameraSettings().setCamcorderSaturation(saturation);
    }

    @Override
    public void onSharpnessMenuSelect(int sharpness) {
        getCameraSettings().setCamcorderSharpness(sharpness);
    }

    @Override
    public void onEffectRecorderMenuSelectCommand(int type) {
        // The dim state is refreshed only when the type actually changes.
        if (getCameraSettings().getEffectRecorderType() != type) {
            getCameraSettings().setEffectRecorderType(type);
            getMenuDimController().refreshButtonDim(127, type);
        }
    }

    @Override
    public void changeContrastPreview(int contrast) {
        mCamcorderEngine.onCameraSettingsChanged(114, contrast);
    }

    @Override
    public void changeSaturationPreview(int saturation) {
        mCamcorderEngine.onCameraSettingsChanged(115, saturation);
    }

    @Override
    public void changeSharpnessPreview(int sharpness) {
        mCamcorderEngine.onCameraSettingsChanged(116, sharpness);
    }

    @Override
    public boolean resizeForPreviewAspectRatio() {
        // Picks the preview frame size from dimen resources by resolution ID; unlisted IDs keep
        // 640x480. The frame is hidden while sized. Returns what PreviewFrameLayout.setSize
        // returns, which callers use to decide whether to queue a preview start themselves.
        int width = 640;
        int height = 480;
        PreviewFrameLayout mImageFrameLayout = (PreviewFrameLayout) findViewById(R.id.camera_preview);
        mImageFrameLayout.setVisibility(View.INVISIBLE);

        switch (getCameraSettings().getCamcorderResolution()) {
            case 13:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_1920x1080_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_1920x1080_record);
                break;
            case 14:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_1280x720_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_1280x720_record);
                break;
            case 11:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_640x480_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_640x480_record);
                break;
            case 12:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_800x480_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_800x480_record);
                break;
            case 15:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_720x480_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_720x480_record);
                break;
            case 18:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_320x240_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_320x240_record);
                break;
            case 19:
                width = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_width_176x144_record);
                height = (int) getApplicationContext().getResources().getDimension(R.dimen.camcorder_screen_height_176x144_record);
                break;
        }
        Log.d(TAG, "resizeForPreviewAspectRatio - width : " + width + " height: " + height);
        mImageFrameLayout.setVisibility(View.VISIBLE);
        return mImageFrameLayout.setSize(width, height);
    }

    public void reAlignForPreview() {
        LinearLayout previewView = (LinearLayout) findViewById(R.id.camera_preview_layout);

        // Resolution 15 (720x480 layout) is left-aligned and vertically centred, every other one
        // is centred; handleTouchAutoFocusEvent computes the preview edges as if it were
        // horizontally centred.
        if (getCameraSettings().getCamcorderResolution() == 15) {
            previewView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            previewView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onStartingPreviewCompleted() {
        // Battery actions are registered once the first preview has started.
        initIntentFilterBattery();
    }

    public void initCamcorderSound() {
        Log.v(TAG, "Initialize Camcorder Sound");
        // Three streams for the three loaded sounds; slot order is timer, focus success, focus
        // failure, matching mSoundPoolId.
        mSoundPool = new SoundPool(NUM_SHUTTERSOUND_CHANNELS, 7, 0);
        mSoundPoolId[0] = mSoundPool.load(getBaseContext(), R.raw.cameratimer, 0);
        mSoundPoolId[1] = mSoundPool.load(getBaseContext(), R.raw.autofocus_ok, 0);
        mSoundPoolId[2] = mSoundPool.load(getBaseContext(), R.raw.autofocus_error, 0);

    }

    @Override
    public void playCameraSound(int Sound, int loop) {
        // Plays slot Sound with the given loop count, priority 0 and normal rate at a fixed volume
        // of 15.0; nothing plays once onDestroy has released the pool.
        if (mSoundPool == null) {
            Log.e(TAG, "playCameraSound - mSoundPool is null");
        } else {
            mStreamVolume = (float) 15.0;
            mSoundPool.play(mSoundPoolId[Sound], mStreamVolume, mStreamVolume, 0, loop, (float) 1);
        }
    }

    protected void handleBatteryOverheatDuringRecording() {
        // Only with the battery temperature feature on: a recording in state 5 is cancelled if
        // under one second, otherwise stopped without the forced flag, and the engine goes to
        // state 4 before the general overheat handling.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_BatteryTemperatureCheck")) {
            Log.v(TAG, "handleBatteryOverheat : Camera will be terminated");
            if (mCamcorderEngine.getCurrentStateHandler().getId() == 5) {
                if (mCamcorderEngine.getVideoRecordingTimeInSecond() < 1) {
                    mCamcorderEngine.doCancelVideoRecordingSync();
                } else {
                    mCamcorderEngine.doStopVideoRecordingSync();
                }
                mCamcorderEngine.changeEngineState(4);
            }
            handleBatteryOverheat();
        }
    }

    public int gettBattLevel() {
        // Battery percentage from level and scale, e.g. level 45 with scale 50 gives 90.
        return (battLevel * 100) / battScale;
    }

    public boolean isZoomAvailable() {
        // The final value depends only on the camera facing and the self-timer: zoom is
        // unavailable on the front camera or while the timer counts.
        boolean zoomAvailable = false;

        if (getCameraSettings().getCamcorderResolution() == 13) {
            zoomAvailable = false;
        }

        if (getCameraSettings().isFrontCamera() || mCamcorderEngine.isTimerCounting()) {
            zoomAvailable = false;
        } else {
            zoomAvailable = true;
        }
        return zoomAvailable;
    }

    private void handleBatteryChanged(Intent intent) {
        // Updates battLevel and battScale, then applies temperature and level rules in sequence,
        // so several can fire on one broadcast. EXTRA_TEMPERATURE is in tenths of a degree
        // Celsius, so 510 is 51.0, 480 is 48.0 and -50 is -5.0.
        int battStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        battScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level defaults to the scale, so a broadcast without EXTRA_LEVEL reads as full.
        battLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, battScale);
        int battPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0); // 0 is unplugged
        int battTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        Log.v(TAG, "handleBatteryChanged : Level = " + battLevel + "/" + battScale
                + ", Status = " + battStatus + ", battPlugged = " + battPlugged + ", battTemp = " + battTemp);

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_BatteryTemperatureCheck")) {
            // The first broadcast after bFlagOverheat is set uses the lower 48.0 threshold and
            // clears the flag; later ones use 51.0, ending a recording first.
            if (bFlagOverheat == true) {
                bFlagOverheat = false;
                if (battTemp >= 480) {
                    handleBatteryOverheat();
                }
            } else {
                if (battTemp >= 510) {
                    if (isRecording()) {
                        handleBatteryOverheatDuringRecording();
                    } else {
                        handleBatteryOverheat();
                    }
                }
            }
        }
        // At -5.0 or colder with the level at or below LOW_TEMP_FLASH_THRESHOLD_VALUE, the
        // low-temperature popup is shown once.
        if (battTemp <= -50) {
            if (battLevel <= LOW_TEMP_FLASH_THRESHOLD_VALUE) {
                if (mLowBatteryDisableFlashPopupDisplayed == false) {
                    finishTimerCount();
                    handlePluggedLowBattery(true);
                }
            }
        }
        // Below the warning level, a critically low battery replaces the plugged popup with the
        // low-battery handling; otherwise the plugged popup is shown once, and not in state 5.
        if (battLevel <= mLowBatteryWarningLevel) {
            if (battLevel <= LOW_BATTERY_THRESHOLD_VALUE) {
                if ((mPluggedLowBatteryPopup != null) && (mPluggedLowBatteryPopup.isShowing() == true)) {
                    mPluggedLowBatteryPopup.dismiss();
                }
                mPluggedLowBatteryPopup = null;
                finishTimerCount();
                handleLowBattery(false);
            } else {
                if (mLowBatteryDisableFlashPopupDisplayed == false) {
                    finishTimerCount();
                    if (!mCamcorderEngine.isCurrentState(5)) {
                        handlePluggedLowBattery(false);
                    }
                }
            }
        }
        // Once the level is above the warning level and the temperature above -5.0, the plugged
        // popup is dismissed and the low-battery dim state is lifted.
        if ((battLevel > mLowBatteryWarningLevel) && (battTemp > -50)) {
            if ((mPluggedLowBatteryPopup != null) && (mPluggedLowBatteryPopup.isShowing() == true)) {
                mPluggedLowBatteryPopup.dismiss();
            }
            mPluggedLowBatteryPopup = null;
            if (mLowBatteryDisableFlashPopupDisplayed == true) {
                mLowBatteryDisableFlashPopupDisplayed = false;
                getMenuDimController().setLowBatteryStatus(false);
            }
        }
        mBatteryLevel = (battLevel * 100) / battScale;

        bIsCharging = false;
        // Only USB and AC plugged values count as charging.
        if ((battPlugged == BatteryManager.BATTERY_PLUGGED_USB) || (battPlugged == BatteryManager.BATTERY_PLUGGED_AC)) {
            bIsCharging = true;
        }

        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.setBatteryLevel(mBatteryLevel, bIsCharging);
        }
    }

    public void checkBatteryStatus() {
        // Send battery status intent
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    protected void handleLowBattery(boolean temp) {
        Log.v(TAG, "handleLowBattery");
        if (mCamcorderEngine.getCurrentStateHandler().getId() == 5) {
            if (mCamcorderEngine.getVideoRecordingTimeInSecond() < 1) {
                mCamcorderEngine.doCancelVideoRecordingSync();
            } else {
                mCamcorderEngine.doStopVideoRecordingSync();
            }
            mCamcorderEngine.changeEngineState(4);
        }
        super.handleLowBattery(temp);
    }

    // Show the timer menu and update the remaining time
    @Override
    public void onTimerEvent(int time) {
        // The timer menu 61 is created on the first tick and cached in the depot; each tick
        // re-shows it if inactive and updates the time.
        Log.i(TAG, "onTimerEvent: " + time);

        TwGLTimerMenu timerMenu = (TwGLTimerMenu) mMenuResourceDepot.mMenus.get(61);
        if (timerMenu == null) {
            timerMenu = new TwGLTimerMenu(this, 61, mPopupMenuRoot, mMenuResourceDepot);
            mMenuResourceDepot.mMenus.put(61, timerMenu);
        }

        if (!timerMenu.isActive()) {
            timerMenu.showMenu();
        }
        timerMenu.updateTime(time);
    }

    public int getRequestedDurationLimit() {
        // Returns 0 when the caller set no EXTRA_DURATION_LIMIT.
        int requestedDurationLimit = 0;
        if (getIntent().hasExtra(MediaStore.EXTRA_DURATION_LIMIT)) {
            requestedDurationLimit = getIntent().getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0);
        }
        return requestedDurationLimit;
    }

    public void hideRecordingLayout() {
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.setRecordingLayout(false);
        }
    }

    public void onVideoRecordingStart() {
        // Switches the UI to recording: the recording menu 3027 starts at 0 bytes and its timer
        // runs, remaining time is hidden, a touch-focus rectangle is scheduled to hide and the
        // thumbnail button is dimmed.
        Log.v(TAG, "onVideoRecordingStart");
        TwGLCamcorderRecordingMenu menu = (TwGLCamcorderRecordingMenu) mMenuResourceDepot.getMenuByViewId(3027, mRecordingMenuRoot);
        if (menu != null) {
            menu.updateProgressBarText(0L);
            menu.showMenu();

            menu.startTimer();
        }

        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.hideRemainTime();
            mGLCamcorderBaseIndicators.setRecordingLayout(true);
        }
        if (getTouchAutoFocusActive()) {
            mCamcorderEngine.sendHideFocusRectMessage();
        }

        hideWaitingAnimation();

        mCamcorderSideMenu.setThumbnailButtonDimmed(true);
    }

    public void handleRecordingTimerElapsed() {
        // Refreshes the recording menu only when the engine's second count differs from the one
        // shown, so repeated calls within the same second do nothing.
        TwGLCamcorderRecordingMenu menu = (TwGLCamcorderRecordingMenu) mMenuResourceDepot.getMenuByViewId(3027, mRecordingMenuRoot);
        long curTime = System.currentTimeMillis();
        if ((menu != null) && (menu.getRecordingTime() != mCamcorderEngine.getVideoRecordingTimeInSecond())) {
            menu.updateProgressBarText(mCamcorderEngine.getVideoFileLengthInByte());
            menu.updateRecordingTime(mCamcorderEngine.getVideoRecordingTimeInSecond());
            menu.updateRecImage();
        }
    }

    public void updateRecordingMenu() {
        TwGLCamcorderRecordingMenu menu = (TwGLCamcorderRecordingMenu) mMenuResourceDepot.getMenuByViewId(3027, mRecordingMenuRoot);
        if (menu != null) {
            menu.updateProgressBarText(mCamcorderEngine.getVideoFileLengthInByte());
            menu.updateRecordingTime(mCamcorderEngine.getVideoRecordingTimeInSecond());
            menu.updateRecImage();
        }
    }

    public void handleRecordingCommand(int command) {
        // Maps recording-menu commands to engine requests: 1 pause, 2 stop, 3 resume, 4 cancel
        // followed by back, 5 snapshot with the zoom menu closed first.
        switch (command) {
            case 1:
                mCamcorderEngine.schedulePauseVideoRecording();
                break;
            case 2:
                // The menu is refreshed before the stop is queued so it shows the final size and
                // time.
                updateRecordingMenu();
                mCamcorderEngine.scheduleStopVideoRecording();
                break;
            case 3:
                mCamcorderEngine.scheduleResumeVideoRecording();
                break;
            case 4:
                mCamcorderEngine.scheduleCancelVideoRecording();
                mCamcorderEngine.scheduleProcessBack();
                break;
            case 5:
                hideZoomMenu();
                mCamcorderEngine.scheduleTakePicture();
                break;
            default:
                Log.e(TAG, "Invalid recording state.");
        }
    }

    @Override
    public void resetToDefaultSettings() {
        // Same stop and restart sequence as a camera switch, with scheduleResetSettings queued in
        // the middle.
        mCamcorderEngine.scheduleStopPreview();
        mCamcorderEngine.scheduleStopEngine();

        mCamcorderEngine.scheduleResetSettings();
        mCamcorderEngine.scheduleStartEngine();

        mCamcorderEngine.scheduleSetAllParams();
        mCamcorderEngine.scheduleStartPreview();
    }

    @Override
    public void updateUIWhenResetSettings() {
        // Rebuilds what depends on settings after a reset. The shortcut menu 3025 refreshes itself
        // if already created; otherwise only its resource data is reset to the stored order, which
        // it is built from later.
        resizeForPreviewAspectRatio();
        updateSideMenuBackground(getCameraSettings().getCamcorderResolution());
        reAlignForPreview();

        updateRemainTime();
        resetTouchFocus();

        mMenuResourceDepot.closeVisibleViews();
        mMenuResourceDepot.clearInvisibleViews();

        TwGLEditableShortcutMenu editableShortcutMenu = (TwGLEditableShortcutMenu) mMenuResourceDepot.mMenus.get(3025);
        if (editableShortcutMenu != null) {
            editableShortcutMenu.refreshEditableMenu();
        } else {
            ((EditableResourceDataBase) mMenuResourceDepot.getResource(3025)).resetOrder(getCameraSettings().getCamcorderEditableShortcutOrder());
        }

        TwGLCamcorderSideMenu camcorderSideMenu = (TwGLCamcorderSideMenu) mMenuResourceDepot.mMenus.get(3026);
        if (camcorderSideMenu != null) {
            camcorderSideMenu.refreshEditableMenu();
            camcorderSideMenu.refreshAnchors();
        }

        getMenuDimController().synchronizeDim();
    }

    @Override
    public void resetTouchFocus() {
        Log.e(TAG, "resetTouchFocus");
        if (mCamcorderEngine.isTouchAutoFocusing()) {
            mCamcorderEngine.stopTouchAutoFocus();
            if (mGLCamcorderBaseIndicators != null) {
                mGLCamcorderBaseIndicators.showFocusIndicator();
            }
        }

        if ((mCamcorderEngine.getFocusState() == 1)) {
            mCamcorderEngine.cancelAutoFocus();
        }

        mCamcorderEngine.clearFocusState();
        setTouchAutoFocusActive(false);
        mIsTouchFocusStarted = false;
    }

    @Override
    public String getChkKeyFromApp() {
        return mChkKeyFromApp;
    }

    public void onVideoStoringCompleted(Uri uri) {
        // Called after a video is stored. A 480x360 thumbnail feeds the post-capture animation,
        // run only for a user-stopped recording outside attach mode with review 0. The recording
        // UI is then closed, and the result routed to the crop activity in attach mode or to
        // review when review is 1.
        Log.v(TAG, "onVideoStoringCompleted");
        if (mLastRecordingData != null) {
            mLastRecordingData.clear();
            mLastRecordingData = null;
        }

        if (mCamcorderEngine != null) {
            if (!mGLCamcorderBaseIndicators.isFocusIndicatorShowing()) {
                mGLCamcorderBaseIndicators.showFocusIndicator(false);
                mCamcorderEngine.updateFocusIndicator();
            }

            mCamcorderSideMenu.setThumbnailButtonDimmed(false);

            mLastRecordingData = new RecordingData();
            mLastRecordingData.setRecordingData(MediaList.getVideoThumbnail(mCamcorderEngine.getCurrentVideoFilename(), 480, 360, true));

            if (!mIsReocrdingStoppedForcely && (mChkKeyFromApp == null) && (getCameraSettings().getCamcorderReview() == 0)) {
                startPostCaptureAnimation(mLastRecordingData.getRecordingData());
            }

            hideZoomMenu();

            if (mGLCamcorderBaseIndicators != null) {
                mGLCamcorderBaseIndicators.setRecordingLayout(false);
            }

            processBack();

            // In attach mode a forced stop stops preview synchronously and opens the crop activity
            // at once; a normal stop queues it through launchGallery.
            if (mChkKeyFromApp != null) {
                if (mIsReocrdingStoppedForcely) {
                    mIsReocrdingStoppedForcely = false;
                    mCamcorderEngine.doStopPreviewSync();
                    onLaunchGallery(mChkKeyFromApp);
                } else {
                    launchGallery(mChkKeyFromApp);
                }
            } else {
                if (!mIsReocrdingStoppedForcely) {
                    if (getCameraSettings().getCamcorderReview() == 1) {
                        onLaunchGallery("reviewon");
                    }
                } else {
                    mIsReocrdingStoppedForcely = false;
                }
            }

            // A low battery whose popup was not yet dismissed brings up the plugged low-battery
            // popup once the video is stored.
            if ((battLevel <= mLowBatteryWarningLevel) && (mLowBatteryDisableFlashPopupDisplayed == false)) {
                handlePluggedLowBattery(false);
            }

        }
    }

    public void onVideoStoringFailed() {
        // Same UI restoration as on success, without thumbnail, animation or gallery; the forced
        // flag is cleared.
        Log.v(TAG, "onVideoStoringFailed");
        if (mCamcorderEngine != null) {
            if (!mGLCamcorderBaseIndicators.isFocusIndicatorShowing()) {
                mGLCamcorderBaseIndicators.showFocusIndicator(false);
                mCamcorderEngine.updateFocusIndicator();
            }

            mCamcorderSideMenu.setThumbnailButtonDimmed(false);

            hideZoomMenu();

            if (mGLCamcorderBaseIndicators != null) {
                mGLCamcorderBaseIndicators.setRecordingLayout(false);
            }

            processBack();

            if (mIsReocrdingStoppedForcely) {
                mIsReocrdingStoppedForcely = false;
            }
        }
    }

    public void finishRecordingWithError() {
        Log.e(TAG, "finishRecordingWithError");
        processBack();
    }

    public void launchGallery(String keyValue) {
        // Queues the gallery launch after a preview stop on the engine.
        mCamcorderEngine.scheduleStopPreview();
        mCamcorderEngine.scheduleLaunchGallery(keyValue);
    }

    public void onLaunchGallery(String keyValue) {
        // Null keys are ignored, and further calls are ignored until initRemains clears the guard.
        // The last URI goes to the media scanner; quickview and reviewon open the gallery viewer
        // on it, or the video collection when there is none; from_app opens CropImage with request
        // 2002, handled in onActivityResult.
        Log.v(TAG, "enterMediaBrowerFromCamcorder: " + keyValue);
        Log.v(TAG, "Camcorder getLastContentUri: " + mCamcorderEngine.getLastContentUri());
        if (keyValue == null) return;
        if (getIsLaunchGallery()) {
            Log.i(TAG, "returning because it is launch gallery");
            return;
        } else {
            setIsLaunchGallery(true);
        }
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", mCamcorderEngine.getLastContentUri()));

        if (keyValue.equals("quickview") || keyValue.equals("reviewon")) {
            Intent intent = new Intent();
            intent.setClassName("com.sec.android.gallery3d", "com.sec.android.gallery3d.app.Gallery");
            if (mCamcorderEngine.getLastContentUri() != null) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(mCamcorderEngine.getLastContentUri());
            } else {
                intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            }
            intent.putExtra("from-Camera", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (keyValue.equals("from_app")) {
            Bundle newExtras = new Bundle();
            Intent cropIntent = new Intent();
            cropIntent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.CropImage");
            newExtras.putBoolean("noFaceDetection", true);
            newExtras.putBoolean("video-thumbnail", true);

            // With an engine file descriptor the caller's EXTRA_OUTPUT is passed on; otherwise the
            // crop activity gets attach-video instead.
            if (mCamcorderEngine.getVideoFileDescriptor() != null) {
                Uri saveUri = (Uri) getIntent().getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);
                newExtras.putParcelable(MediaStore.EXTRA_OUTPUT, saveUri);
            } else {
                newExtras.putBoolean("attach-video", true);
            }
            if (this.mSkipSaveDiscard) {
                newExtras.putBoolean("skip-savediscard", true);
            }
            cropIntent.setData(mCamcorderEngine.getLastContentUri());
            cropIntent.putExtras(newExtras);
            getCameraSettings().setVideocallPresetSelected(false);
            startActivityForResult(cropIntent, 2002);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void setLastContentUri(Uri uri) {
        mCamcorderEngine.setLastContentUri(uri);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the engine's last content URI when there is one; onRestoreInstanceState loads it
        // into mLastVideoUri.
        if ((outState != null) && (mCamcorderEngine != null) && (mCamcorderEngine.getLastContentUri() != null)) {
            outState.putParcelable(LAST_VIDEO_URI,
                    mCamcorderEngine.getLastContentUri());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        if (outState != null) {
            mLastVideoUri = outState.getParcelable(LAST_VIDEO_URI);
        }
        super.onRestoreInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v(TAG, "--onActivityResult--requestCode: " + requestCode);
        Log.v(TAG, "--onActivityResult--resultCode: " + resultCode);
        Log.v(TAG, "--onActivityResult--data: " + data);
        // Only request 2002, the crop activity from onLaunchGallery, is handled. On OK with data
        // the engine's URI is returned if its row exists, else mLastVideoUri, else an OK without
        // data when specify-data is set; otherwise the activity stays. On cancel the recorded file
        // and its row are deleted.
        switch (requestCode) {
            case 2002: {
                if ((resultCode == RESULT_OK) && (data != null)) {
                    Cursor cur = null;
                    if (mCamcorderEngine.getLastContentUri() != null) {
                        cur = getContentResolver().query(mCamcorderEngine.getLastContentUri(), null, null, null, null);
                    }
                    if ((cur != null) && cur.moveToFirst()) {
                        data.setData(mCamcorderEngine.getLastContentUri());
                        try {
                            ContentValues values = new ContentValues(4);
                            getMediaMetadataRetriever().setDataSource(Camcorder.this, mCamcorderEngine.getLastContentUri());
                            // DATE_MODIFIED is in seconds and DATE_TAKEN in milliseconds, so a
                            // missing taken time becomes modified times 1000, e.g. 1500 becomes
                            // 1500000.
                            if (cur.getLong(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN)) == 0) {
                                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, cur.getLong(cur.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)) * 1000L);
                            }
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gpp");
                            // Duration comes from the metadata retriever as text; size is read
                            // from the file at the row's DATA path.
                            values.put(MediaStore.Video.VideoColumns.DURATION, getMediaMetadataRetriever().extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            values.put(MediaStore.MediaColumns.SIZE, new File(cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DATA))).length());
                            getContentResolver().update(mCamcorderEngine.getLastContentUri(), values, null, null);
                        } catch (IllegalArgumentException e) {
                            Log.e(TAG, "setDataSource failed");
                        }
                        setResult(resultCode, data);
                        finish();
                    } else if (mLastVideoUri != null) {
                        data.setData(mLastVideoUri);
                        setResult(resultCode, data);
                        finish();
                    } else if (data.getBooleanExtra("specify-data", false)) {
                        Log.e(TAG, "setResult OK !!!");
                        setResult(resultCode);
                        finish();
                    } else {
                        Log.e(TAG, "Something goes wrong!! Restart attach mode.");
                    }
                    if (cur != null) {
                        cur.close();
                    }
                } else if ((resultCode == RESULT_CANCELED) && (mCamcorderEngine.getCurrentVideoFilename() != null) && (mCamcorderEngine.getLastContentUri() != null)) {
                    try {
                        Log.i(TAG, "Deleting cancelled attach image");
                        File f = new File(mCamcorderEngine.getCurrentVideoFilename());
                        f.delete();
                        getContentResolver().delete(Uri.parse(mCamcorderEngine.getLastContentUri().toString()), null, null);
                    } catch (UnsupportedOperationException e) {
                        break;
                    }
                } else {
                    break;
                }
                break;
            }
            default:
                break;
        }
    }


    @Override

    public void cancelShutterTimer() {

        // The media recorder is released together with the timer cancel; handleShutter queues the
        // recording prepare right after the timer.
        mCamcorderEngine.releaseMediaRecorder();

        mCamcorderEngine.doCancelShutterTimer();
    }


    public void onInflatedMenuHidden() {
    }


    @Override
    public void changeSceneModePreview(int sceneMode) {
    }

    @Override
    public void updateRemainTime() {
        mRemainTime = getRemainStorage();
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.setRemainTime(mRemainTime);
        }
    }

    @Override
    public int getRemainStorage() {
        // Status 2 is kept without re-checking. Otherwise checkStorageLow sets the status, and a 0
        // status is refined by the engine's remaining time: -1 makes it 2, 0 or less makes it 1.
        // Any non-zero status returns 0, e.g. an engine value of 0 gives status 1 and result 0.
        int nRemainTime = 0;

        if (mStorageStatus != 2) {
            checkStorageLow();

            if (mStorageStatus == 0) {
                nRemainTime = mCamcorderEngine.getRemainTime();
                if (nRemainTime == -1) {
                    mStorageStatus = 2;
                } else if (nRemainTime <= 0) {
                    mStorageStatus = 1;
                }
            }
        }

        if (mStorageStatus != 0) {
            nRemainTime = 0;
        }

        return nRemainTime;
    }

    public int getRemainTime() {
        return mRemainTime;
    }

    @Override
    public void checkStorageLow() {
        // getAvailableStorage -2 sets status 2, 0 or less sets 1, anything larger sets 0.
        long lAvailableStorage = getAvailableStorage();
        if (lAvailableStorage == -2L) {
            mStorageStatus = 2;
        } else if (lAvailableStorage <= 0) {
            mStorageStatus = 1;
        } else {
            mStorageStatus = 0;
        }
    }

    @Override
    public void checkStorage(boolean bMediaStorage, boolean bBroadcastReceiver) {
        // With storage setting 1 the status is forced to 2, and a running recording is cancelled,
        // preview restarted and the recording UI popped before the base handling.
        if (getCameraSettings().getStorage() == 1) {
            mStorageStatus = 2;
            if (mCamcorderEngine.isMediaRecorderRecording()) {
                mCamcorderEngine.scheduleCancelVideoRecording();
                mCamcorderEngine.scheduleStartPreview();
                processBack();
            }
        }

        super.checkStorage(bMediaStorage, bBroadcastReceiver);
    }

    public boolean IsShutterButtonHidden() {
        return mDoRestoreShutterButton;
    }

    public void ShutterButtonIsRestored() {
        mDoRestoreShutterButton = false;
    }

    public boolean isRecording() {
        // The engine checks return false instead of throwing once onDestroy has cleared the
        // engine.
        if (mCamcorderEngine == null) {
            Log.e(TAG, "isRecording - mCamcorderEngine is null");
            return false;
        }
        return mCamcorderEngine.isRecording();
    }

    @Override
    public boolean isPreviewStarted() {
        if (mCamcorderEngine == null) {
            Log.e(TAG, "isPreviewStarted - mCamcorderEngine is null");
            return false;
        }
        return mCamcorderEngine.isPreviewStarted();
    }

    @Override
    public boolean isCapturing() {
        if (mCamcorderEngine == null) {
            Log.e(TAG, "isCapturing - mCamcorderEngine is null");
            return false;
        }
        return mCamcorderEngine.isCapturing();
    }

    @Override
    public void onGLInitialized(TwGLViewGroup root) {
        // Builds the side menu and base indicators on a worker thread, reusing indicators already
        // registered in the depot. Showing and registering them is posted to the main handler,
        // where a NullPointerException abandons the step. A call while a loader is still set
        // returns without starting another.
        super.onGLInitialized(root);

        if (mSideMenuLoadingThread != null) {
            Log.e(TAG, "mSideMenuLoadingThread is not null, return..");
            return;
        }

        mSideMenuLoadingThread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mCamcorderSideMenu == null) {
                            mCamcorderSideMenu = new TwGLCamcorderSideMenu(Camcorder.this, 3026, mSideMenuRoot, mMenuResourceDepot);
                            mGLCamcorderBaseIndicators = (TwGLCamcorderBaseIndicators) mMenuResourceDepot.mMenus.get(3028);
                            if (mGLCamcorderBaseIndicators == null) {
                                mGLCamcorderBaseIndicators = new TwGLCamcorderBaseIndicators(Camcorder.this, 3028, mBaseIndicatorsRoot, mMenuResourceDepot);
                            }
                            mCamcorderSideMenu.setChild(mGLCamcorderBaseIndicators);

                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mCamcorderSideMenu.showMenu();
                                        mMenuResourceDepot.mMenus.put(3026, mCamcorderSideMenu);
                                        mMenuResourceDepot.mMenus.put(3028, mGLCamcorderBaseIndicators);
                                        // Dim mode button when launched from another app
                                        if (mChkKeyFromApp != null && mCamcorderSideMenu != null) {
                                            mCamcorderSideMenu.setModeButtonDimmed();
                                        }
                                    } catch (NullPointerException e) {
                                        return;
                                    }
                                }
                            });
                        }

                        // With the prompt feature on and outside MMS and video-call mode, the
                        // recording-mode popup is requested 100 ms later through
                        // mRecordingPopupHandler, which runs it on the main thread.
                        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_CamcorderEnablePromptPopupToSelectRecMode")) {
                            if (!getCameraSettings().getAttachMMSMode() && !getCameraSettings().isVideocallPresetSelected()) {
                                mRecordingPopupHandler.removeMessages(MSG_RECORDING_MODE_POPUP_FOR_THREAD);
                                mRecordingPopupHandler.sendEmptyMessageDelayed(MSG_RECORDING_MODE_POPUP_FOR_THREAD, 100);
                            }
                        }

                        mCamcorderSideMenu.moveModeButton();

                        // Clearing the field lets a later onGLInitialized start a new loader and
                        // leaves onPause nothing to join.
                        mSideMenuLoadingThread = null;
                    }
                });
        mSideMenuLoadingThread.setName("sideMenuLoadingThread");
        mSideMenuLoadingThread.start();
    }

    private void showRecordingModePopup() {
        // Creates popup 52 on first use, caches it in the depot and shows it.
        TwGLRecordingModePopup cameraRecordingModePopup = (TwGLRecordingModePopup) mMenuResourceDepot.mMenus.get(52);
        if (cameraRecordingModePopup == null) {
            cameraRecordingModePopup = new TwGLRecordingModePopup(this, 52, mPopupMenuRoot, mMenuResourceDepot);
            mMenuResourceDepot.mMenus.put(52, cameraRecordingModePopup);
        }
        cameraRecordingModePopup.showMenu();
        return;
    }

    public synchronized void startPostCaptureAnimation(Bitmap bitmap) {
        // Updates the thumbnail button from the stored thumbnail when there is one, consuming it,
        // or from the current video file otherwise; a NullPointerException is ignored.
        try {
            if (mCamcorderSideMenu != null) {
                if (mLastRecordingData == null) {
                    mCamcorderSideMenu.updateThumbnailButton(mCamcorderEngine.getCurrentVideoFilename(), true);
                } else {
                    int degrees = mCamcorderEngine.calculateOrientationForPicture(mCamcorderEngine.getOrientationOnTake());
                    Log.i(TAG, "stopPostCaptureAnimation - OrientationForPicture : " + degrees);
                    mCamcorderSideMenu.updateThumbnailButton(mLastRecordingData.getRecordingData(), 0, true);
                    mLastRecordingData.clear();
                    mLastRecordingData = null;
                }
            }
        } catch (NullPointerException e) {
        }
    }

    private synchronized void stopPostCaptureAnimation() {
    }

    private TwGLAniViewGroup mPostCaptureImage;

    private TwGLAniViewGroup mPostRecordingSnapImage;

    public synchronized void startPostRecordingSnapAnimation(int orientationForPicture) {
        // Replaces any running blink overlay with a new one sized to the preview frame; its
        // listener removes and clears it when progress 65535 is reported. The thumbnail shows the
        // last snapshot and stays dimmed. A NullPointerException aborts the whole step.
        try {
            if (mPostRecordingSnapImage != null) {
                mMenuRoot.removeView(mPostRecordingSnapImage);
                mPostRecordingSnapImage.clear();
                mPostRecordingSnapImage = null;
            }
            PreviewFrameLayout mImageFrameLayout = (PreviewFrameLayout) findViewById(R.id.camera_preview);
            mPostRecordingSnapImage = new TwGLPostViewBlink(this, mImageFrameLayout.getLeft(), mImageFrameLayout.getTop(), mImageFrameLayout.getWidth(), mImageFrameLayout.getHeight());
            mPostRecordingSnapImage.setProgressListener(new TwGLAniViewGroup.OnProgressListener() {
                @Override
                public void onProgress(int progress) {
                    switch (progress) {
                        case 65535:
                            if (mPostRecordingSnapImage != null) {
                                if (mMenuRoot != null) {
                                    mMenuRoot.removeView(mPostRecordingSnapImage);
                                }
                                mPostRecordingSnapImage.clear();
                                mPostRecordingSnapImage = null;
                            }
                            break;
                    }
                }
            });
            mMenuRoot.addView(mPostRecordingSnapImage);
            mPostRecordingSnapImage.startCustomAnimation();

            if (mCamcorderSideMenu != null) {
                if (mCamcorderEngine.getLastCaptureData() != null) {
                    mCamcorderSideMenu.updateThumbnailButton(mCamcorderEngine.getLastCaptureData().getCaptureBitmap(), orientationForPicture, true);
                    mCamcorderSideMenu.setThumbnailButtonDimmed(true);
                }
            }
        } catch (NullPointerException e) {
            return;
        }
    }

    private synchronized void stopPostRecordingSnapAnimation() {
        // Called from onTouchEvent and onPause to take down a running blink overlay.
        try {
            if (mPostRecordingSnapImage != null) {
                mMenuRoot.removeView(mPostRecordingSnapImage);
                mPostRecordingSnapImage.clear();
                mPostRecordingSnapImage = null;
            }
        } catch (NullPointerException e) {
        }
    }

    public void hideZoomMenu() {
        // Pops the top view once when slider menu 18 exists and is visible.
        TwGLSliderMenu submenu = (TwGLSliderMenu) mMenuResourceDepot.mMenus.get(18);
        if ((submenu != null) && (submenu.getVisibility())) {
            processBack();
        }
    }

    @Override
    public void hideSideMenuItems() {
        // This and the following side-menu delegates have no null check, so they need the side
        // menu built by onGLInitialized's thread.
        mCamcorderSideMenu.hideSideMenuItems();
    }

    @Override
    public void showSideMenuItems() {
        mCamcorderSideMenu.showSideMenuItems();
    }

    @Override
    public void hideSideMenu() {
        mCamcorderSideMenu.hideSideMenu();
    }

    @Override
    public void showSideMenu() {
        mCamcorderSideMenu.showSideMenu();
    }

    public void hideShutterButton() {
        mCamcorderSideMenu.hideShutterButton();
    }

    public void showShutterButton() {
        mCamcorderSideMenu.showShutterButton();
    }

    public void setIsLaunchGallery(boolean chkLaunchGallery) {
        this.mChkLaunchGallery = chkLaunchGallery;
    }

    @Override
    public boolean getIsLaunchGallery() {
        return mChkLaunchGallery;
    }

    @Override
    public boolean isActivityDestoying() {
        return mIsDestroying;
    }

    @Override
    public void restartInactivityTimer() {
        // The inactivity timer is restarted only when no recording runs.
        if ((mCamcorderEngine == null) || (!mCamcorderEngine.isMediaRecorderRecording())) {
            stopInactivityTimer();
            startInactivityTimer();
        }
    }

    @Override
    public void showEditBackground(boolean visible) {
        if (mCamcorderSideMenu != null) {
            mCamcorderSideMenu.showEditBackground(visible);
        }
    }

    public void finishTimerCount() {
        // Closes the timer menu with processBack only when it exists, is active and the engine is
        // counting; run before battery popups and low-battery handling.
        TwGLTimerMenu timerMenu = (TwGLTimerMenu) mMenuResourceDepot.mMenus.get(61);
        if ((timerMenu != null) && (mCamcorderEngine != null) && mCamcorderEngine.isTimerCounting() && (timerMenu.isActive())) {
            processBack();
        }
    }

    public boolean isTimerCounting() {
        return mCamcorderEngine.isTimerCounting();
    }

    public boolean isRecordingMenuTop() {
        // Compares exact class names, so a subclass of the recording menu does not count as on
        // top.
        try {
            if (mViewStack.lastElement() != null) {
                return (mViewStack.lastElement().getClass().getName().equals("com.sec.android.app.camera.glwidget.TwGLCamcorderRecordingMenu"));
            }
        } catch (NoSuchElementException e) {
            return false;
        }

        return false;
    }

    private void handlePluggedLowBattery(boolean temp) {
        // Shows the plugged low-battery warning, or the low-temperature one when temp is true,
        // with at most one on screen. Close, back, menu or centre sets the flag that stops it from
        // showing again. Setting and button 103 go to 0; a low temperature also stores flash mode
        // 0.
        Log.v(TAG, "handlePluggedLowBattery");
        if ((mPluggedLowBatteryPopup != null) && (mPluggedLowBatteryPopup.isShowing() == true)) {
            return;
        }
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setTitle(R.string.warning_msg);
        alt_bld.setIcon(android.R.drawable.ic_dialog_alert);
        if (temp) {
            alt_bld.setMessage(R.string.low_temp_msg);
        } else {
            alt_bld.setMessage(R.string.plugged_low_batt_msg);
        }
        alt_bld.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mLowBatteryDisableFlashPopupDisplayed = true;
            }
        });
        alt_bld.setCancelable(false);
        alt_bld.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
                    mLowBatteryDisableFlashPopupDisplayed = true;
                    return true;
                }
                // Every other key goes to the activity window.
                return Camcorder.this.getWindow().superDispatchKeyEvent(event);
            }
        });
        getMenuDimController().setLowBatteryStatus(true);
        if (temp) {
            getCameraSettings().setCamcorderFlashMode(0);
        }
        getMenuDimController().refreshButtonDim(103, 0);
        if (mCamcorderEngine != null) {
            mCamcorderEngine.scheduleChangeParameter(103, 0);
        }

        mPluggedLowBatteryPopup = alt_bld.create();
        mPluggedLowBatteryPopup.show();
    }

    @Override
    public void setGuideLineSize(View child) {
        if (mGLCamcorderBaseIndicators != null) {
            mGLCamcorderBaseIndicators.setGuideLineSize(child);
        }
    }

    @Override
    public void startContinuousAF() {
        // In state 5 the recording menu's continuous-AF button, shown after a touch focus, is
        // hidden again.
        if (mCamcorderEngine != null) {
            mCamcorderEngine.startContinuousAF();
        }
        if (mCamcorderEngine.isCurrentState(5)) {
            TwGLCamcorderRecordingMenu menu = (TwGLCamcorderRecordingMenu) mMenuResourceDepot.getMenuByViewId(3027, mRecordingMenuRoot);
            if (menu != null) {
                menu.hideCAFButton();
            }
        }
    }

    @Override
    public void stopContinuousAF() {
        if (mCamcorderEngine != null) {
            mCamcorderEngine.stopContinuousAF();
        }
    }

    @Override
    public boolean isShutterPressed() {
        return mCamcorderSideMenu.isShutterPressed();
    }

    @Override
    public boolean isMediaScannerScanning() {
        return mCamcorderEngine.isMediaScannerScanning(this);
    }

    /**
     * Redraw sequence after a landscape change: ORIENTATION_TIMER_EXPIRED resumes the orientation
     * listener, marks the GL context dirty and starts a chain of SET_DIRTY_TIMER_EXPIRED messages
     * 100 ms apart.
     */
    private class MainHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage :: msg.what = " + msg.what);
            if (msg.what == ORIENTATION_TIMER_EXPIRED) {
                if (getGLContext() != null) {
                    getGLContext().resumeOrientationListener();
                }
                if (getGLContext() != null) {
                    getGLContext().setDirty(true);
                }
                if (mMainHandler != null) {
                    mMainHandler.sendEmptyMessageDelayed(SET_DIRTY_TIMER_EXPIRED, SET_DIRTY_DURATION);
                }
            } else if (msg.what == SET_DIRTY_TIMER_EXPIRED) {
                // Pre-increment: messages with counts 1 to 6 mark dirty and re-post, the seventh
                // resets the count and ends the chain; starting at 1000 ms there are seven
                // redraws, the last at 1600 ms.
                if (++mDirtyCount < SET_DIRTY_COUNT) {
                    if (getGLContext() != null) {
                        getGLContext().setDirty(true);
                    }
                    if (mMainHandler != null) {
                        mMainHandler.sendEmptyMessageDelayed(SET_DIRTY_TIMER_EXPIRED, SET_DIRTY_DURATION);
                    }
                } else {
                    mDirtyCount = 0;
                }
            }
        }
    }

}
