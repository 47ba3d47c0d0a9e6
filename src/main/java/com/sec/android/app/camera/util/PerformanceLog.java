/*
 * Writes timing lines to the Android log under one fixed tag and measures how long named steps
 * take. Callers mark a step's start and end with one of the log overloads; the start time is kept
 * in a static map and the end call prints the elapsed milliseconds. Two key schemes share that
 * map: plain tag entries, which are overwritten on each call, and tag-plus-id entries, which an
 * end call removes. updateLogTaskId links them by copying a plain tag's stored time to a
 * tag-plus-id key, so a step started without an id can be ended with one. Point overloads print a
 * bare timestamp and touch no state.
 */
package com.sec.android.app.camera.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Optional;

public class PerformanceLog {
    /**
     * Every line goes out under this one Android log tag; the caller's tag is only the start of
     * the message text.
     */
    private static final String TAG = "CameraPerformance";
    /**
     * Compared against the message argument to decide whether a " - message" suffix is added.
     */
    private static final String EMPTY_STRING = "";

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private PerformanceLog() {
    }

    /**
     * Step names in the form "Group - Step"; passed as tag, each starts the log line and forms the
     * key, alone or with an id, for the stored time.
     */
    public static final String LAUNCH = "Launch";
    public static final String LAUNCH_PROVIDER = "Launch - Provider";
    public static final String LAUNCH_ON_CREATE = "Launch - onCreate";
    public static final String LAUNCH_INITIALIZE_SETTINGS = "Launch - InitializeSettings";
    public static final String LAUNCH_ON_RESUME = "Launch - onResume";
    public static final String LAUNCH_FEATURE_LOADING = "Launch - FeatureLoading";
    public static final String LAUNCH_INITIALIZE_ENGINE = "Launch - InitializeEngine";
    public static final String LAUNCH_START_ENGINE = "Launch - StartEngine";
    public static final String LAUNCH_RESTORE_PREFERENCES = "Launch - RestorePreferences";
    public static final String LAUNCH_VALIDATE_PREFERENCES = "Launch - ValidatePreferences";
    public static final String LAUNCH_PRE_LOADING_DEFAULT_MAKER = "Launch - PreloadingDefaultMaker";
    public static final String LAUNCH_INFLATE_LAYER = "Launch - InflateMainLayer";
    public static final String LAUNCH_INFLATE_PRE_LOADING_LAYER = "Launch - InflatePreLoadingLayer";
    public static final String LAUNCH_INFLATE_LAZY_LOADING_LAYER = "Launch - InflateLazyLoadingLayer";
    public static final String LAUNCH_LAYER_MANAGER_PRESENTER_START = "Launch - LayerManagerPresenter start";
    public static final String LAUNCH_LAZY_LOADING = "Launch - LazyLoading";

    public static final String EXIT_ON_PAUSE = "Exit - onPause";
    public static final String EXIT_ON_STOP = "Exit - onStop";
    public static final String EXIT_STOP_ENGINE = "Exit - StopEngine";
    public static final String EXIT_LAYER_MANAGER_PRESENTER_STOP = "Exit - LayerManagerPresenter stop";
    public static final String EXIT_ON_DESTROY = "Exit - onDestroy";

    public static final String ANIMATION_HIDE_PREVIEW_ANIMATION = "Animation - HidePreviewAnimation";
    public static final String ANIMATION_QUICK_VIEW_SCALE_DOWN_ANIMATION = "Animation - QuickViewScaleDownAnimation";

    public static final String DEVICE_OPEN_CAMERA_REQUEST = "Device - OpenCameraRequest";
    public static final String DEVICE_CLOSE_CAMERA_REQUEST = "Device - CloseCameraRequest";
    public static final String DEVICE_PREPARE_START_PREVIEW_REQUEST = "Device - PrepareStartPreviewRequest";
    public static final String DEVICE_START_PREVIEW_REQUEST = "Device - StartPreviewRequest";
    public static final String DEVICE_NOTIFY_STOP_PREVIEW_REQUEST = "Device - NotifyStopPreviewRequest";
    public static final String DEVICE_STOP_PREVIEW_REQUEST = "Device - StopPreviewRequest";

    public static final String MAKER_INITIALIZE_MAKER_REQUEST = "Maker - InitializeMakerRequest";
    public static final String MAKER_PREPARE_MAKER_REQUEST = "Maker - PrepareMakerRequest";
    public static final String MAKER_PREPARE_VIDEO_MAKER_REQUEST = "Maker - PrepareVideoMakerRequest";
    public static final String MAKER_CONNECT_MAKER_REQUEST = "Maker - ConnectMakerRequest";

    public static final String CAPTURE_TAKE_PICTURE_REQUEST = "Capture - TakePictureRequest";
    public static final String CAPTURE_TAKE_PREVIEW_PICTURE_REQUEST = "Capture - TakePreviewPictureRequest";
    public static final String CAPTURE_PREPARE_TAKE_PICTURE_REQUEST = "Capture - PrepareTakePictureRequest";
    public static final String CAPTURE_WAIT_AE_AF_TRIGGER_STATE_CHANGE_REQUEST = "Capture - WaitAeAfTriggerStateChangedRequest";
    public static final String CAPTURE_WAIT_LAST_SETTINGS_APPLIED_REQUEST = "Capture - WaitLastSettingsAppliedRequest";
    public static final String CAPTURE_TAKE_BURST_PICTURE_REQUEST = "Capture - TakeBurstPictureRequest";
    public static final String CAPTURE_ADD_TAKE_BURST_PICTURE_REQUEST = "Capture - AddTakeBurstPictureRequest";
    public static final String CAPTURE_STOP_BURST_PICTURE_REQUEST = "Capture - StopBurstPictureRequest";
    public static final String CAPTURE_SHUTTER_CALLBACK = "Capture - ShutterCallback";
    public static final String CAPTURE_PICTURE_CALLBACK = "Capture - PictureCallback";
    public static final String CAPTURE_SAVE_IMAGE = "Capture - SaveImage";
    public static final String CAPTURE_SAVE_RAW_IMAGE = "Capture - SaveRawImage";
    public static final String CAPTURE_STORE_MOTION_PHOTO = "Capture - StoreMotionPhoto";
    public static final String CAPTURE_SAVE_SMART_SCAN_IMAGE = "Capture - SaveSmartScanImage";
    public static final String CAPTURE_EFFECT_PREVIEW_SNAPSHOT_IMAGE = "Capture - SaveEffectPreviewSnapshotImage";
    public static final String CAPTURE_INSERT_TO_DB = "Capture - InsertToDb";
    public static final String CAPTURE_INSERT_TO_DB_FOR_BURST_CAPTURE = "Capture - InsertToDbForBurstCapture";
    public static final String CAPTURE_INSERT_TO_DB_FOR_VIDEO = "Capture - InsertToDbForVideo";

    public static final String CAPTURE_TAKE_PICTURE_STOPPED = "Capture - TakePictureStopped";
    public static final String CAPTURE_TAKE_PICTURE_ERROR = "Capture - TakePictureError";
    public static final String CAPTURE_TAKE_PICTURE_SEQUENCE = "Capture - TakePictureSequence";
    public static final String CAPTURE_TAKE_BURST_PICTURE_SEQUENCE = "Capture - TakeBurstPictureSequence";
    public static final String CAPTURE_WAIT_TAKE_PICTURE_SEQUENCE_COMPLETED = "Capture - WaitTakePictureSequenceCompleteRequest";

    public static final String SURFACE_CREATE_SURFACE = "Surface - CreateSurface";
    public static final String SURFACE_CHANGE_PREVIEW_SURFACE_SIZE_REQUEST = "Surface - ChangePreviewSurfaceSizeRequest";
    public static final String SURFACE_CHANGE_PREVIEW_SURFACE_SIZE = "Surface - ChangePreviewSurfaceSize";
    public static final String SURFACE_TAKE_PREVIEW_SURFACE_SNAPSHOT = "Surface - TakePreviewSurfaceSnapShot";

    public static final String SHOOTING_MODE_ON_ACTIVATE = "ShootingMode - onActivate";
    public static final String SHOOTING_MODE_ON_INACTIVATE = "ShootingMode - onInActivate";
    public static final String SHOOTING_MODE_INITIALIZE_VIEW = "ShootingMode - InitializeView";
    public static final String SHOOTING_MODE_SET_SHOOTING_MODE = "ShootingMode - SetShootingMode";
    public static final String SHOOTING_MODE_PREPARE_MEDIA_RECORDER = "ShootingMode - PrepareMediaRecorder";
    public static final String SHOOTING_MODE_RELEASE_MEDIA_RECORDER = "ShootingMode - ReleaseMediaRecorder";

    public static final String UPDATE_LATEST_MEDIA = "Update - UpdateLatestMedia";
    public static final String UPDATE_QUICK_VIEW_THUMBNAIL = "Update - QuickViewThumbnail";

    public static final String CAMERA_SETTINGS_INITIATE = "CameraSettingsImpl - Initiate";

    /**
     * Maps a key to the last recorded time in epoch milliseconds. Whichever method touches it
     * first creates it, and it is never cleared; plain tag keys stay after their end call.
     */
    private static HashMap<String, Long> mLoggingDurationMap;

    /**
     * Point log that prints the current time and a message without reading or storing any time.
     */
    public static void log(String tag, String message) {
        Log.i(TAG, tag + " : Point[" + System.currentTimeMillis() + "] - " + message);
    }

    /**
     * Copies the time stored under tag to the key tag + id, leaving the tag entry in place, so the
     * next log(tag, id, false, ...) reports duration from that time. Example: log("A", true) at
     * 1000, then updateLogTaskId("A", "7"), then log("A", "7", false) at 1300 prints "A :
     * End[1300] [300]". If nothing is stored under tag, nothing changes.
     */
    public static void updateLogTaskId(String tag, String id) {
        // Keeps the existing map or creates one on first use; each method that touches the map
        // repeats this.
        mLoggingDurationMap = Optional.ofNullable(mLoggingDurationMap).orElseGet(HashMap::new);
        // Re-register the start time of the given tag under the tag combined with the task id
        Optional.ofNullable(mLoggingDurationMap.get(tag))
                .ifPresent(curTaskTime -> mLoggingDurationMap.put(tag + id, curTaskTime));
    }

    /**
     * Point log with only the timestamp.
     */
    public static void log(String tag) {
        Log.i(TAG, tag + " : Point[" + System.currentTimeMillis() + "]");
    }

    /**
     * The numeric id becomes its decimal text, so id 5 and id "5" share a key.
     */
    public static void log(String tag, int id, boolean isStart) {
        log(tag, Integer.toString(id), isStart, EMPTY_STRING);
    }

    /**
     * Id-keyed start/end pair: the start stores the time and the matching end prints the duration
     * and removes the entry.
     */
    public static void log(String tag, String id, boolean isStart, String message) {
        mLoggingDurationMap = Optional.ofNullable(mLoggingDurationMap).orElseGet(HashMap::new);

        long curTime = System.currentTimeMillis();
        String logMessage;
        // The id is appended directly to the tag, so "Launch" with id "3" is stored under
        // "Launch3".
        String key = tag + id;

        if (isStart) {
            logMessage = tag + " : Start[" + curTime + "]";
            // A second start with the same key overwrites the first time.
            mLoggingDurationMap.put(key, curTime);
        } else {
            // With no matching start, the end line still prints, just without a duration.
            Long startTime = mLoggingDurationMap.get(key);

            logMessage = tag + " : End[" + curTime + "]";

            if (startTime != null) {
                // Example: start at 1000, end at 1250 prints "Launch : End[1250] [250]".
                logMessage = logMessage + " [" + (curTime - startTime) + "]";
                // Removing the entry means a second end for the same key prints no duration.
                mLoggingDurationMap.remove(key);
            }
        }

        // The message suffix is added only when the message differs from the empty string.
        if (!EMPTY_STRING.equals(message)) {
            logMessage = logMessage + " - " + message;
        }

        Log.i(TAG, logMessage);
    }

    /**
     * Plain tag variant without a message; delegates to the three-argument form.
     */
    public static void log(String tag, boolean isStart) {
        log(tag, isStart, EMPTY_STRING);
    }

    /**
     * Plain tag variant: unlike the id variant, both start and end store the time, and nothing is
     * removed.
     */
    public static void log(String tag, boolean isStart, String message) {
        mLoggingDurationMap = Optional.ofNullable(mLoggingDurationMap).orElseGet(HashMap::new);

        long curTime = System.currentTimeMillis();
        String logMessage;

        if (isStart) {
            logMessage = tag + " : Start[" + curTime + "]";
        } else {
            // Reads the time stored by the last call for this tag, whether that was a start or an
            // end.
            Long startTime = mLoggingDurationMap.get(tag);

            logMessage = tag + " : End[" + curTime + "]";

            if (startTime != null) {
                // Because ends also store the time, consecutive ends measure the gap between them:
                // start at 1000 and end at 1250 print [250], and another end at 1400 prints [150].
                logMessage = logMessage + " [" + (curTime - startTime) + "]";
            }
        }

        if (!EMPTY_STRING.equals(message)) {
            logMessage = logMessage + " - " + message;
        }
        Log.i(TAG, logMessage);

        // Stored after printing, so the duration above uses the previous time and the next end
        // measures from now.
        mLoggingDurationMap.put(tag, curTime);
    }

    /**
     * Id variant without a message; delegates to the four-argument form.
     */
    public static void log(String tag, String id, boolean isStart) {
        log(tag, id, isStart, EMPTY_STRING);
    }
}
