/*
 * Sends the camera's system broadcasts (status and recording info, start and stop, failure, new
 * picture or video, prewarm info, gallery launch, app-in-app stop, voice recorder save) from a
 * background thread instead of the caller's. Most public methods build their Intent on the calling
 * thread, then fetch the shared Handler through getBroadCastHandler. They post a Runnable that
 * calls the matching send...Now method on one HandlerThread, so broadcasts go out one at a time in
 * post order. The thread and Handler are static state guarded by mLock: starHandler creates them
 * once, stopHandler drains and joins the thread and clears both, and the next send call starts a
 * fresh thread.
 */
package com.sec.android.app.camera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;

import java.util.Optional;

public class BroadcastUtil {
    private static final String TAG = "BroadcastUtil";
    /**
     * Handler bound to the broadcast thread's looper. It is set and cleared only inside mLock,
     * together with the thread, and is null whenever no thread is running.
     */
    private static Handler mBroadCastHandler;
    /**
     * Thread whose looper runs every queued send. It is volatile so threads outside mLock see the
     * latest value, and it doubles as the started flag checked in starHandler and stopHandler.
     */
    private static volatile HandlerThread mBroadCastHandlerThread;
    /**
     * Monitor that serializes starHandler and stopHandler, so two callers cannot create two
     * threads or tear one down twice.
     */
    private static final Object mLock = new Object();

    private BroadcastUtil() {
    }

    private static void sendCameraInfoNow(final Context context, final Intent intent) {
        Log.i(TAG, "notifyCameraInfo : Start");
        // This runs on the broadcast thread, so the Start and End logs bracket the time
        // sendBroadcast takes there rather than on the caller's thread.
        context.sendBroadcast(intent);
        Log.i(TAG, "notifyCameraInfo : End");
    }

    private static void postCameraInfo(final Context context, final Intent intent, final Handler broadcastHandler) {
        // The lambda captures context and intent, so the Context stays referenced until the
        // broadcast thread runs the Runnable or the looper quits.
        broadcastHandler.post(() -> BroadcastUtil.sendCameraInfoNow(context, intent));
    }

    private static void sendRecordingInfoNow(final Context context, final Intent intent) {
        Log.i(TAG, "notifyRecordingInfo : Start");
        context.sendBroadcast(intent);
        Log.i(TAG, "notifyRecordingInfo : End");
    }

    private static void postRecordingInfo(final Context context, final Intent intent, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendRecordingInfoNow(context, intent));
    }

    private static void sendGalleryLaunchNow(final Context context, final Intent intent) {
        // Only receivers holding START_ANY_ACTIVITY get this intent.
        context.sendBroadcast(intent, "android.permission.START_ANY_ACTIVITY");
    }

    private static void postGalleryLaunch(final Context context, final Intent intent, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendGalleryLaunchNow(context, intent));
    }

    private static void sendAppInAppNow(final Context context, final Intent intent) {
        Log.i(TAG, "sendAppInAppBroadcast : Start");
        // When Util.isKNOXMode reports true, the intent goes to UserHandle.SEM_ALL through
        // sendBroadcastAsUser. Otherwise it goes out with a plain sendBroadcast as the calling
        // user.
        if (Util.isKNOXMode(context)) {
            context.sendBroadcastAsUser(intent, UserHandle.SEM_ALL);
        } else {
            context.sendBroadcast(intent);
        }
        Log.i(TAG, "sendAppInAppBroadcast : End");
    }

    private static void postAppInApp(final Context context, final Intent intent, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendAppInAppNow(context, intent));
    }

    private static void sendCameraFailedNow(final Context context, final Intent intent) {
        context.sendBroadcast(intent);
    }

    private static void postCameraFailed(final Context context, final Intent intent, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendCameraFailedNow(context, intent));
    }

    private static void sendCameraStartNow(final Context context, final Intent intent) {
        Log.i(TAG, "sendCameraStartBroadcast : Start");
        context.sendBroadcast(intent);
        Log.i(TAG, "sendCameraStartBroadcast : End");
    }

    private static void postCameraStart(final Context context, final Intent intent, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendCameraStartNow(context, intent));
    }

    private static void sendNewPictureIntent(final Context context, final Uri uri) {
        // The intent is built here, on the broadcast thread, with the URI as its data and no
        // extras.
        context.sendBroadcast(new Intent("android.hardware.action.NEW_PICTURE", uri));
    }

    private static void postNewPicture(final Context context, final Uri uri, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendNewPictureIntent(context, uri));
    }

    private static void sendNewVideoIntent(final Context context, final Uri uri) {
        context.sendBroadcast(new Intent("android.hardware.action.NEW_VIDEO", uri));
    }

    private static void postNewVideo(final Context context, final Uri uri, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendNewVideoIntent(context, uri));
    }

    private static void sendPrewarmCameraInfoNow(final int prewarmCameraId, final Context context, final Intent intent) {
        // prewarmCameraId only feeds this log; the same id already sits in the intent's cameraId
        // extra.
        Log.i(TAG, "sendPrewarmCameraInfoBroadcast : Start, prewarmCameraId = " + prewarmCameraId);
        context.sendBroadcast(intent);
        Log.i(TAG, "sendPrewarmCameraInfoBroadcast : End");
    }

    private static void postPrewarmCameraInfo(final int prewarmCameraId, final Context context, final Intent intent, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendPrewarmCameraInfoNow(prewarmCameraId, context, intent));
    }

    private static void sendVoiceRecorderStopNow(final Context context) {
        Log.i(TAG, "stopVoiceRecorder : Start");
        // Two separate save requests go out in this order. The second reaches only receivers
        // holding the permission named by its second argument.
        context.sendBroadcast(new Intent("com.sec.android.app.voicerecorder.rec_save"));
        context.sendBroadcast(new Intent("com.sec.android.app.voicenote.rec_save"), "com.sec.android.app.voicenote.Controller");
        Log.i(TAG, "stopVoiceRecorder : End");
    }

    private static void postVoiceRecorderStop(final Context context, final Handler broadcastHandler) {
        broadcastHandler.post(() -> BroadcastUtil.sendVoiceRecorderStopNow(context));
    }

    // Starts the broadcast thread on first use.
    private static Handler getBroadCastHandler() {
        // A null handler means either no thread has started yet or stopHandler has run.
        // starHandler then builds one, and its own null check under mLock keeps repeat calls from
        // creating a second thread.
        if (BroadcastUtil.mBroadCastHandler == null) {
            BroadcastUtil.starHandler();
        }
        return BroadcastUtil.mBroadCastHandler;
    }

    public static void notifyCameraInfo(final Context context, final String action, final boolean actionValue, final int actionFacingValue) {
        Log.i(TAG, "notifyCameraInfo");
        final Intent intent = new Intent();
        // Status name, value and facing describe the event, while PackageName and PID tell
        // receivers which process sent it.
        intent.setAction("com.samsung.intent.action.SSRM_REQUEST");
        intent.putExtra("SSRM_STATUS_NAME", action);
        intent.putExtra("SSRM_STATUS_VALUE", actionValue);
        intent.putExtra("SSRM_STATUS_FACING", actionFacingValue);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("PID", Process.myPid());
        // If no handler is available, the Optional drops the intent without error instead of
        // throwing.
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postCameraInfo(context, intent, handler));
    }

    public static void notifyStartRecordingInfo(final Context context, final String action,
            final int actionFacingValue, final int actionHdrValue, final int actionVdisValue, final String actionResolutionValue, final boolean actionEffectValue, final boolean isHighSpeedRecording) {
        Log.i(TAG, "notifyRecordingInfo");
        final Intent intent = new Intent();
        intent.setAction("com.samsung.intent.action.SSRM_REQUEST");
        intent.putExtra("SSRM_STATUS_NAME", action);
        // The value is always true here. The stop side goes through notifyStopRecordingInfo, which
        // reuses notifyCameraInfo with false.
        intent.putExtra("SSRM_STATUS_VALUE", true);
        intent.putExtra("SSRM_STATUS_FACING", actionFacingValue);
        intent.putExtra("SSRM_STATUS_HDR", actionHdrValue);
        intent.putExtra("SSRM_STATUS_VDIS", actionVdisValue);
        intent.putExtra("SSRM_STATUS_RESOLUTION", actionResolutionValue);
        intent.putExtra("SSRM_STATUS_EFFECT", actionEffectValue);
        intent.putExtra("SSRM_STATUS_HIGH_SPEED_RECORDING", isHighSpeedRecording);
        intent.putExtra("PackageName", context.getApplicationContext().getPackageName());
        intent.putExtra("PID", Process.myPid());
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postRecordingInfo(context, intent, handler));
    }

    public static void notifyStopRecordingInfo(final Context context, final int actionFacingValue) {
        // Sends the same action with name Camera_recording and value false. It carries none of the
        // HDR, VDIS, resolution, effect or high-speed extras that the start message has.
        notifyCameraInfo(context, "Camera_recording", false, actionFacingValue);
    }

    public static void sendActiveAppLaunchForGalleryBroadcast(final Context context) {
        Log.i(TAG, "sendActiveAppLaunchForGalleryBroadcast");
        final Intent intent = new Intent();
        intent.setAction("com.samsung.DO_ACTIVE_LAUNCH");
        // The target package is fixed, so every call names the same gallery app.
        intent.putExtra("package_name", "com.sec.android.gallery3d");
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postGalleryLaunch(context, intent, handler));
    }

    public static void sendAppInAppBroadcast(Context context) {
        Log.i(TAG, "sendAppInAppBroadcast");
        final Intent intent = new Intent("intent.stop.app-in-app");
        // stopFrom marks the camera as the source of the stop request.
        intent.putExtra("stopFrom", "Camera");
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postAppInApp(context, intent, handler));
    }

    public static void sendCameraFailedBroadcast(final Context context, final int cameraFailedActionValue, final String message) {
        final Intent intent = new Intent();
        intent.setAction("com.salab.act.intent.ACTION_CAMERA_FAILED");
        intent.putExtra("camerafailed", cameraFailedActionValue);
        // PackageName comes from the application context, so it is the same whichever component's
        // context is passed in.
        intent.putExtra("PackageName", context.getApplicationContext().getPackageName());
        intent.putExtra("message", message);
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postCameraFailed(context, intent, handler));
    }

    public static void sendCameraStartBroadcast(final Context context, final boolean action, final boolean isSecureCamera) {
        Log.i(TAG, "sendCameraStartBroadcast");
        final Intent intent = new Intent();
        // true sends START with the secure-camera and support_watch_without_restart extras, while
        // false sends STOP carrying only PackageName. For example, (true, false) yields
        // ACTION_CAMERA_START with secure-camera set to false.
        if (action) {
            intent.setAction("com.sec.android.app.camera.ACTION_CAMERA_START");
            intent.putExtra("secure-camera", isSecureCamera);
            intent.putExtra("support_watch_without_restart", true);
        } else {
            intent.setAction("com.sec.android.app.camera.ACTION_CAMERA_STOP");
        }
        intent.putExtra("PackageName", context.getApplicationContext().getPackageName());
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postCameraStart(context, intent, handler));
    }

    public static void sendNewPictureBroadcast(final Context context, final Uri newImageUri) {
        // Only the handler is fetched here; the intent itself is created on the broadcast thread
        // in sendNewPictureIntent.
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postNewPicture(context, newImageUri, handler));
    }

    public static void sendNewVideoBroadcast(final Context context, final Uri filePath) {
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postNewVideo(context, filePath, handler));
    }

    public static void sendPrewarmCameraInfoBroadcast(final Context context, final int prewarmCameraId) {
        final Intent intent = new Intent();
        intent.setAction("com.samsung.android.camera.action.PREWARM_CAMERA_INFO");
        intent.putExtra("cameraId", prewarmCameraId);
        final Optional<Handler> broadcastHandler = Optional.ofNullable(getBroadCastHandler());
        // The id is passed twice: once inside the intent for receivers and once on its own for the
        // log line on the broadcast thread.
        broadcastHandler.ifPresent(handler -> BroadcastUtil.postPrewarmCameraInfo(prewarmCameraId, context, intent, handler));
    }

    public static void starHandler() {
        // The null check inside mLock means only the first of several concurrent callers creates
        // and starts the thread. The Handler is built from getLooper, which waits until the
        // started thread has its looper ready.
        synchronized (BroadcastUtil.mLock) {
            if (BroadcastUtil.mBroadCastHandlerThread == null) {
                BroadcastUtil.mBroadCastHandlerThread = new HandlerThread("BroadCastHandlerThread");
                BroadcastUtil.mBroadCastHandlerThread.start();
                BroadcastUtil.mBroadCastHandler = new Handler(BroadcastUtil.mBroadCastHandlerThread.getLooper());
            }
        }
    }

    public static void stopHandler() {
        synchronized (BroadcastUtil.mLock) {
            if (BroadcastUtil.mBroadCastHandlerThread != null) {
                // quitSafely lets messages already due run before the looper stops, so sends
                // posted before this call still go out. join then blocks the caller until they
                // have.
                BroadcastUtil.mBroadCastHandlerThread.quitSafely();
                try {
                    BroadcastUtil.mBroadCastHandlerThread.join();
                } catch (InterruptedException e) {
                    // On interruption the fields are still cleared below, so a later call starts a
                    // new thread even if the old one has not finished.
                    Log.e(TAG, "BroadCastHandlerThread : interrupted - " + e.getMessage());
                }
                // Clearing both fields lets getBroadCastHandler restart the thread on the next
                // send.
                BroadcastUtil.mBroadCastHandlerThread = null;
                BroadcastUtil.mBroadCastHandler = null;
            }
        }
    }

    public static void stopVoiceRecorder(Context context) {
        Log.i(TAG, "stopVoiceRecorder");
        // Follows the same posting pattern as the other senders, but both intents are built on the
        // broadcast thread in sendVoiceRecorderStopNow.
        Optional.ofNullable(BroadcastUtil.getBroadCastHandler()).ifPresent(handler -> BroadcastUtil.postVoiceRecorderStop(context, handler));
    }
}
