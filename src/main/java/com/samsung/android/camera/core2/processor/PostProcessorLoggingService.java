/*
 * Runs a bound Android service that shows a draggable floating overlay of camera post-processing
 * state and memory figures, and keeps itself in the foreground with a notification. onCreate
 * inflates the overlay, adds it through WindowManager, creates a main-looper handler and starts a
 * background HandlerThread. onBind then goes foreground, fills in starting values and returns a
 * Messenger whose LoggingHandler runs on that background thread. Clients send Messages tagged with
 * the MSG_ codes. Each is decoded into an update method that computes values off the main thread
 * and posts the text changes to the main thread, and each posted change ends by re-applying the
 * window layout. onDestroy removes the overlay, stops the thread and drops any UI posts still
 * queued.
 */
package com.samsung.android.camera.core2.processor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.camera.core2.R;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.LowPowerMode;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.request.PostProcessRequest;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ShootingMode;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class PostProcessorLoggingService extends Service {
    /**
     * These codes go in Message.what, and each fixes what the sender must put in obj and arg1,
     * since LoggingHandler casts without checking: code 1 needs a DynamicShotInfo, code 5 needs a
     * String plus a region in arg1, code 12 needs a PostProcessRequest, and codes 11 and 14 read a
     * count from arg1.
     */
    public static final int MSG_RESET_DATA = 0;
    public static final int MSG_DYNAMIC_SHOT_INFO_CHANGED = 1;
    public static final int MSG_RUNNING_PHYSICAL_ID_CHANGED = 2;
    public static final int MSG_DYNAMIC_FOV_STREAM_TYPE_CHANGED = 3;
    public static final int MSG_REALTIME_OVER_HEAT_HINT_CHANGED = 4;
    public static final int MSG_SUN_DETECTION_INFO_CHANGED = 5;
    public static final int MSG_PPP_ACTIVATED_SEQUENCE_COUNT_CHANGED = 11;
    public static final int MSG_PPP_NEW_PROCESS_REQUEST_STARTED = 12;
    public static final int MSG_PPP_SEQUENCE_STATE_CHANGED = 13;
    public static final int MSG_PPP_PENDING_SEQUENCE_COUNT_CHANGED = 14;

    private static final String TAG = "PostProcessorLoggingService";

    /**
     * Channel and notification id used only by startForegroundService to build the foreground
     * notification.
     */
    private static final String CHANNEL_ID = "CameraLogViewer_Service_Channel";
    private static final int NOTIFICATION_ID = 101;

    /**
     * Minimum raw-pixel offset on either axis before a drag moves the overlay, so a small jitter
     * during a tap leaves the window where it is.
     */
    private static final int VALID_MOVE_MOTION_THRESHOLD = 5;
    /**
     * Set once by the first startForegroundService call, so later binds skip building the channel
     * and notification again.
     */
    private volatile boolean mIsServiceForeground = false;

    /**
     * Owns the looper that every LoggingHandler runs on; it is created in onCreate, before any
     * bind, and quit and joined in onDestroy.
     */
    private HandlerThread mLoggingHandlerThread;

    private View mView;
    private TextView mAvailableMem;
    private TextView mThresholdMem;
    private TextView mTotalMem;
    private TextView mDsMode;
    private TextView mDsExtraInfo;
    private TextView mDeviceInfo;
    private TextView mRunningPhysicalId;
    private TextView mDFovSteamType;
    private TextView mRealtimeOverHeatLevel;
    private TextView mSunDetectionInfo;
    private TextView mActivatedSequenceNum;
    private TextView mPendingSequenceNum;
    private TextView mSequenceState;
    private LinearLayout mProcessRequestInfo;
    private TextView mShootingMode;
    private TextView mSequenceId;
    private TextView mPppDsMode;
    private TextView mPppDsExtraInfo;
    private TextView mOverHeatLevel;
    private TextView mSavingType;
    private TextView mProcessCount;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    /**
     * Pointer and window position captured at ACTION_DOWN; each move is measured from these
     * starting values, so the new position is the start plus the total drag, not a sum of small
     * steps.
     */
    private float mTouchX;
    private float mTouchY;
    private int mViewX;
    private int mViewY;
    private ActivityManager mActivityManager;
    /**
     * One instance is reused for every refresh: it is filled on the logging thread and read later
     * on the main thread, which shows whatever the most recent fill left in it.
     */
    private ActivityManager.MemoryInfo mMemoryInfo;

    /**
     * Main-thread handler through which all view changes go; every update method checks it for
     * null, so calls made after onDestroy clears it change nothing.
     */
    private Handler mUiHandler;
    /**
     * Divisor that turns byte counts into MiB, e.g. 3,221,225,472 bytes / 1,048,576 = 3072.
     */
    private static final long MEGA_BYTES = 1024 * 1024;

    public PostProcessorLoggingService() {
    }

    /**
     * Runs on mLoggingHandlerThread and turns each incoming Message into the matching update call;
     * codes not listed fall through to default and are ignored.
     */
    public class LoggingHandler extends Handler {

        public LoggingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // A sender that puts the wrong type in obj gets a ClassCastException on the logging
            // thread, because the casts are not guarded.
            switch (msg.what) {
                case MSG_RESET_DATA:
                    resetData();
                    break;
                case MSG_DYNAMIC_SHOT_INFO_CHANGED:
                    updateDynamicShotInfo((DynamicShotInfo) msg.obj);
                    break;
                case MSG_RUNNING_PHYSICAL_ID_CHANGED:
                    updateRunningPhysicalId((String) msg.obj);
                    break;
                case MSG_DYNAMIC_FOV_STREAM_TYPE_CHANGED:
                    updateDynamicFovStreamType((String) msg.obj);
                    break;
                case MSG_REALTIME_OVER_HEAT_HINT_CHANGED:
                    updateRealtimeOverHeatHint((String) msg.obj);
                    break;
                case MSG_SUN_DETECTION_INFO_CHANGED:
                    updateSunDetectionInfo((String) msg.obj, msg.arg1);
                    break;
                case MSG_PPP_ACTIVATED_SEQUENCE_COUNT_CHANGED:
                    updateActivatedSequenceNumber(msg.arg1);
                    // Memory is re-read whenever a sequence count changes, so the memory lines
                    // follow each change in the activated or pending count.
                    updateMemoryStatus();
                    break;
                case MSG_PPP_NEW_PROCESS_REQUEST_STARTED:
                    updateProcessRequestInfo((PostProcessRequest) msg.obj);
                    break;
                case MSG_PPP_SEQUENCE_STATE_CHANGED:
                    updateSequenceState((String) msg.obj);
                    break;
                case MSG_PPP_PENDING_SEQUENCE_COUNT_CHANGED:
                    updatePendingSequenceNumber(msg.arg1);
                    updateMemoryStatus();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        CLog.i(TAG, "onBind E");
        // The service goes foreground before anything else, then seeds the overlay with "null",
        // zero counts and "IDLE" so each field shows a value before the first message arrives.
        startForegroundService();
        updateRunningPhysicalId("null");
        updateDynamicFovStreamType("null");
        updateMemoryStatus();
        updateActivatedSequenceNumber(0);
        updatePendingSequenceNumber(0);
        updateSequenceState("IDLE");
        // A new handler is made for each bind, but all of them share the single logging thread, so
        // messages from every client are handled one at a time.
        Handler loggingHandler = new LoggingHandler(mLoggingHandlerThread.getLooper());
        Messenger loggingMessenger = new Messenger(loggingHandler);
        CLog.i(TAG, "onBind X");
        return loggingMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it if it
        // was started with startService.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.i(TAG, "onCreate E");

        // initView runs before mUiHandler exists; it only builds views, and nothing posts to the
        // handler until a bind happens.
        initView();
        mUiHandler = new Handler(getApplicationContext().getMainLooper());
        mLoggingHandlerThread = new HandlerThread("LoggingHandlerThread");
        mLoggingHandlerThread.start();
        CLog.i(TAG, "onCreate X");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLog.i(TAG, "onDestroy E");
        // The overlay is removed first, and mView is nulled so a later updateView call skips
        // updateViewLayout on a detached view.
        if (null != mView) {
            mWindowManager.removeView(mView);
            mView = null;
        }

        if (null != mLoggingHandlerThread) {
            // quitSafely lets messages that are already due finish, and join waits for them. Those
            // messages may still post to mUiHandler; because onDestroy runs on the main thread,
            // none of those posts can run before the removal below clears them.
            mLoggingHandlerThread.quitSafely();
            try {
                mLoggingHandlerThread.join();
            } catch (InterruptedException e) {
                CLog.e(TAG, "InterruptedException : " + e.getMessage());
            }
            mLoggingHandlerThread = null;
        }

        if (null != mUiHandler) {
            mUiHandler.removeCallbacksAndMessages(null);
            mUiHandler = null;
        }
        CLog.i(TAG, "onDestroy X");
    }

    private void initView() {
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // A throwaway LinearLayout is passed as parent with attachToRoot false, so the root's
        // layout attributes are resolved without attaching it to anything.
        mView = layoutInflater.inflate(R.layout.layout_logviewer, new LinearLayout(this), false);
        mView.setOnTouchListener(mViewTouchListener);

        mAvailableMem = mView.findViewById(R.id.available_mem);
        mThresholdMem = mView.findViewById(R.id.threshold_mem);
        mTotalMem = mView.findViewById(R.id.total_mem);
        mDsMode = mView.findViewById(R.id.dynamic_shot_mode);
        mDsExtraInfo = mView.findViewById(R.id.dynamic_shot_extra_info);
        mDeviceInfo = mView.findViewById(R.id.dynamic_shot_device_info);
        mRunningPhysicalId = mView.findViewById(R.id.running_physical_id);
        mDFovSteamType = mView.findViewById(R.id.dfov_stream_type);
        mRealtimeOverHeatLevel = mView.findViewById(R.id.realtime_over_heat_level);
        mSunDetectionInfo = mView.findViewById(R.id.sun_detection_info);
        mActivatedSequenceNum = mView.findViewById(R.id.ppp_activated_sequence_num);
        mPendingSequenceNum = mView.findViewById(R.id.ppp_pending_sequence_num);
        mSequenceState = mView.findViewById(R.id.ppp_sequence_state);
        mProcessRequestInfo = mView.findViewById(R.id.ppp_process_request_info);
        mShootingMode = mView.findViewById(R.id.ppp_latest_process_request_shooting_mode);
        mSequenceId = mView.findViewById(R.id.ppp_latest_process_request_sequence_id);
        mPppDsMode = mView.findViewById(R.id.ppp_latest_process_request_dynamic_shot_mode);
        mPppDsExtraInfo = mView.findViewById(R.id.ppp_latest_process_request_dynamic_shot_extra_info);
        mOverHeatLevel = mView.findViewById(R.id.ppp_latest_process_request_over_heat_level);
        mSavingType = mView.findViewById(R.id.ppp_latest_process_request_saving_type);
        mProcessCount = mView.findViewById(R.id.ppp_latest_process_request_process_count);

        // TYPE_APPLICATION_OVERLAY draws the panel above other apps, FLAG_NOT_FOCUSABLE lets key
        // input go to the windows below, and WRAP_CONTENT sizes the window to its text.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With CENTER gravity, mParams.x and mParams.y are offsets from the screen centre, and
        // those are the values the drag listener changes.
        mParams.gravity = Gravity.CENTER;

        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mWindowManager.addView(mView, mParams);

        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        mMemoryInfo = new ActivityManager.MemoryInfo();
    }

    // Lets the overlay be dragged around the screen
    private final View.OnTouchListener mViewTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Example: down at raw (100,200) with params (0,0); a move to (103,200) gives diff
            // (3,0), under the threshold, so nothing changes; a move to (130,260) gives (30,60)
            // and the params become (30,60).
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchX = event.getRawX();
                    mTouchY = event.getRawY();
                    mViewX = mParams.x;
                    mViewY = mParams.y;
                    break;

                case MotionEvent.ACTION_UP:
                    // performClick is called because this listener consumes the whole gesture, so
                    // any click handler and its accessibility event still fire on release.
                    v.performClick();
                    break;

                case MotionEvent.ACTION_MOVE:
                    int diffX = (int) (event.getRawX() - mTouchX);
                    int diffY = (int) (event.getRawY() - mTouchY);

                    if (Math.abs(diffX) >= VALID_MOVE_MOTION_THRESHOLD
                            || Math.abs(diffY) >= VALID_MOVE_MOTION_THRESHOLD) {
                        mParams.x = mViewX + diffX;
                        mParams.y = mViewY + diffY;

                        if (mUiHandler != null) {
                            // The layout update is posted, not applied inline, so it runs after
                            // this touch event finishes on the main thread.
                            mUiHandler.post(() -> updateView());
                        }
                    }
                    break;
                default:
                    break;
            }
            // Returning true consumes every event, including ACTION_DOWN, which the view needs to
            // keep receiving MOVE and UP for the drag.
            return true;
        }
    };

    /**
     * Only the physical id and the FOV stream type go back to "null"; counts, sequence state and
     * the other fields keep their last values.
     */
    private void resetData() {
        updateRunningPhysicalId("null");
        updateDynamicFovStreamType("null");
    }

    /**
     * Synchronized together with the flag so that only the first caller creates the channel and
     * calls startForeground; the three-argument startForeground declares the camera
     * foreground-service type.
     */
    private synchronized void startForegroundService() {
        if(mIsServiceForeground) {
            return;
        }
        mIsServiceForeground = true;
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                "CameraLogViewer Service Channel",
                NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager =
                getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);

        Notification notification =
                new Notification.Builder(this, CHANNEL_ID)
                        .setContentText(getApplicationContext().getString(R.string.noti_content_run_loggingservice))
                        .setSmallIcon(R.drawable.camera_noti_icon)
                        .setColor(getColor(R.color.camera_noti_icon_color))
                        .build();
        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
    }

    //UI handler

    private void updateActivatedSequenceNumber(int count) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runActivatedSequenceNumberUpdate(count));
        }
    }

    private void updateDynamicFovStreamType(final String type) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runDynamicFovStreamTypeUpdate(type));
        }
    }

    /**
     * All decoding runs on the logging thread and only final locals are captured, so the posted
     * runnable does only the setText calls on the main thread.
     */
    private void updateDynamicShotInfo(final DynamicShotInfo dsInfo) {
        final int dsCondition = dsInfo.dsCondition;
        final int dsExtraInfo = dsInfo.dsExtraInfo;
        final long dsDeviceInfo = dsInfo.dsDeviceInfo;

        final int dsPicMainCount = DynamicShotUtils.getDsMainPicCount(dsCondition);
        final int dsPicSubCount = DynamicShotUtils.getDsSubYuvPicCount(dsCondition);
        final String dsModeName = DynamicShotMode.getName(DynamicShotUtils.getDsMode(dsCondition));
        final List<?> extra = DynamicShotExtraInfo.fromBitmask(dsExtraInfo);

        if (mUiHandler != null) {
            mUiHandler.post(() -> {
                // When the condition has any sub YUV frames, the format string that includes a sub
                // count is used; otherwise the main count is shown alone.
                if (dsPicSubCount > 0) {
                    mDsMode.setText(getApplicationContext().getString(R.string.ui_txt_ds_mode_with_subframe, dsModeName, dsPicMainCount, dsPicSubCount));
                } else {
                    mDsMode.setText(getApplicationContext().getString(R.string.ui_txt_ds_mode, dsModeName, dsPicMainCount));
                }
                mDsExtraInfo.setText(getApplicationContext().getString(R.string.ui_txt_ds_extra_info, extra.toString()));
                mDeviceInfo.setText(getApplicationContext().getString(R.string.ui_txt_ds_device_info, dsDeviceInfo));
                updateView();
            });
        }
    }

    private void updateMemoryStatus() {
        if (mUiHandler != null) {
            // Memory is read here on the logging thread; the posted runnable only formats what
            // mMemoryInfo holds when it runs.
            mActivityManager.getMemoryInfo(mMemoryInfo);
            mUiHandler.post(() -> runMemoryStatusUpdate());
        }
    }

    private void updatePendingSequenceNumber(int count) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runPendingSequenceNumberUpdate(count));
        }
    }

    private void updateProcessRequestInfo(final PostProcessRequest request) {
        // Any exception while pulling fields from the request is logged and the overlay is left as
        // it was, so one bad request cannot end message handling.
        try {
            int  sequenceId = request.getPpSequenceId();
            // A missing shooting-mode or over-heat value in the capture metadata defaults to 0
            // rather than failing.
            ShootingMode shootingMode = ShootingMode.valueOf(Optional.
                    ofNullable((Integer) SemCaptureResult.getMetadataValue(request.getImageInfo().getCaptureMetadata(), SemCaptureResult.shootingMode)).orElse(0));
            int flags = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(request.getImageInfo().getCaptureMetadata(), SemCaptureResult.overHeatHint)).orElse(0);
            // The hint is matched to a LowPowerMode by ordinal: e.g. flags 2 selects the third
            // constant, and a value with no matching ordinal falls back to NONE.
            LowPowerMode lowPowerMode = Arrays.stream(LowPowerMode.values()).
                    filter(mode -> mode.ordinal() == flags).findAny().orElse(LowPowerMode.NONE);
            String dynamicShotMode = DynamicShotMode.getName(request.getDsMode());
            String dynamicShotExtraInfo = DynamicShotExtraInfo.fromBitmask(request.getDsExtraInfo()).toString();
            String savingType = String.valueOf(request.getSavingType());
            int currentProcessCount = request.getCurrentProcessCount();
            int totalProcessCount = request.getTotalProcessCount();
            if (mUiHandler != null) {
                mUiHandler.post(() -> {
                    mShootingMode.setText(getApplicationContext().getString(R.string.ui_txt_ppp_process_request_shooting_mode, shootingMode));
                    mSequenceId.setText(getApplicationContext().getString(R.string.ui_txt_ppp_process_request_sequence_id, sequenceId));
                    mPppDsMode.setText(getApplicationContext().getString(R.string.ui_txt_ppp_process_request_dynamic_shot_mode, dynamicShotMode));
                    mPppDsExtraInfo.setText(getApplicationContext().getString(R.string.ui_txt_ds_extra_info, dynamicShotExtraInfo));
                    mOverHeatLevel.setText(getApplicationContext().getString(R.string.ui_txt_ppp_process_request_over_heat_level, lowPowerMode));
                    mSavingType.setText(getApplicationContext().getString(R.string.ui_txt_ppp_process_request_saving_type, savingType));
                    mProcessCount.setText(getApplicationContext().getString(R.string.ui_txt_ppp_process_request_process_count, currentProcessCount, totalProcessCount));
                    updateView();
                });
            }
        } catch (Exception e) {
            CLog.e(TAG, "updateProcessRequestInfo failed : " + e.getMessage());
        }

    }

    private void updateRealtimeOverHeatHint(final String level) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runRealtimeOverHeatHintUpdate(level));
        }
    }

    private void updateRunningPhysicalId(final String physicalId) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runRunningPhysicalIdUpdate(physicalId));
        }
    }

    private void updateSequenceState(final String state) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runSequenceStateUpdate(state));
        }
    }

    private void updateSunDetectionInfo(final String sunDetected, final int region) {
        if (mUiHandler != null) {
            mUiHandler.post(() -> runSunDetectionInfoUpdate(sunDetected, region));
        }
    }

    /**
     * Re-applying mParams to the window makes both position changes and size changes from new text
     * take effect; it does nothing once onDestroy has nulled mView.
     */
    private void updateView() {
        if (null != mView) {
            mWindowManager.updateViewLayout(mView, mParams);
        }
    }

    private void runActivatedSequenceNumberUpdate(int count) {
        mActivatedSequenceNum.setText(getApplicationContext()
                .getString(R.string.ui_txt_ppp_activated_sequence_num, count));
        // The activated and pending counts both toggle the same request panel, so whichever update
        // runs last decides: pending 2 followed by activated 0 hides it. INVISIBLE keeps its space
        // in the layout.
        if (count > 0) {
            mProcessRequestInfo.setVisibility(View.VISIBLE);
        } else {
            mProcessRequestInfo.setVisibility(View.INVISIBLE);
        }
        updateView();
    }

    private void runDynamicFovStreamTypeUpdate(final String type) {
        mDFovSteamType.setText(getApplicationContext()
                .getString(R.string.ui_txt_dynamic_fov_type, type));
        updateView();
    }

    private void runMemoryStatusUpdate() {
        // Integer division truncates, so a value just under one MiB shows as 0.
        mAvailableMem.setText(getApplicationContext()
                .getString(R.string.ui_txt_system_avail_mem, (mMemoryInfo.availMem / MEGA_BYTES)));
        mThresholdMem.setText(getApplicationContext()
                .getString(R.string.ui_txt_system_threshold_mem, (mMemoryInfo.threshold / MEGA_BYTES)));
        mTotalMem.setText(getApplicationContext()
                .getString(R.string.ui_txt_system_total_mem, (mMemoryInfo.totalMem / MEGA_BYTES)));
        updateView();
    }

    private void runPendingSequenceNumberUpdate(int count) {
        mPendingSequenceNum.setText(getApplicationContext()
                .getString(R.string.ui_txt_ppp_pending_sequence_num, count));
        if (count > 0) {
            mProcessRequestInfo.setVisibility(View.VISIBLE);
        } else {
            mProcessRequestInfo.setVisibility(View.INVISIBLE);
        }
        updateView();
    }

    private void runRealtimeOverHeatHintUpdate(final String hint) {
        mRealtimeOverHeatLevel.setText(getApplicationContext()
                .getString(R.string.ui_txt_realtime_over_heat_hint, hint));
        updateView();
    }

    private void runRunningPhysicalIdUpdate(final String physicalId) {
        mRunningPhysicalId.setText(getApplicationContext()
                .getString(R.string.ui_txt_running_physical_id, physicalId));
        updateView();
    }

    private void runSequenceStateUpdate(final String state) {
        mSequenceState.setText(getApplicationContext()
                .getString(R.string.ui_txt_ppp_sequence_state, state));
        updateView();
    }

    /**
     * The region integer is shown exactly as received in arg1, next to the detection string.
     */
    private void runSunDetectionInfoUpdate(final String sunDetected, final int region) {
        mSunDetectionInfo.setText(getApplicationContext()
                .getString(R.string.ui_txt_sun_detection_info, sunDetected, region));
        updateView();
    }
}
