/*
 * Builds broadcast intents for camera events and hands each one, together with its context and a
 * numeric code, to a consumer applied to one shared background Handler. The Handler and its
 * HandlerThread are created lazily on the first getInstance call and then reused by every send
 * method. sendAppBroadcast is the delivery step that picks between an all-users broadcast and a
 * plain one.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.UserHandle;
import android.util.Log;


import java.util.Optional;
import app.popup.TextFormatter;

public abstract class BroadcastUtil {

    /**
     * Monitor that guards the creation of handlerThread and handler, so only one thread is ever
     * started.
     */
    public static final Object lock = new Object();
    public static Handler handler;

    public static volatile HandlerThread handlerThread;

    /**
     * The thread is created only when handlerThread is still null inside the lock, so concurrent
     * first callers start a single thread; the Handler is bound to that thread's Looper after
     * start().
     */
    public static void initHandlerThread() {
        synchronized (lock) {
            if (handlerThread == null) {
                HandlerThread thread = new HandlerThread("BroadCastHandlerThread");
                handlerThread = thread;
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
    }

    /**
     * The null check outside the lock keeps later calls from locking at all; initHandlerThread
     * repeats the check under the lock.
     */
    public static Handler getInstance() {
        if (handler == null) {
            initHandlerThread();
        }
        return handler;
    }

    public static void notifyCameraInfo(final int facing, final Context context, final String status, final boolean value) {
        Log.i("BroadcastUtil", "notifyCameraInfo");
        final Intent intent = new Intent();
        intent.setAction("com.samsung.intent.action.SSRM_REQUEST");
        intent.putExtra("SSRM_STATUS_NAME", status);
        intent.putExtra("SSRM_STATUS_VALUE", value);
        intent.putExtra("SSRM_STATUS_FACING", facing);
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("PID", Process.myPid());

        // Optional.ofNullable skips dispatch if getInstance returns null, and the intent is then
        // dropped without an error.
        Optional.ofNullable(getInstance()).ifPresent(new IntentDispatchConsumer(2, context, intent));
    }

    public static void sendAppBroadcast(Context context, Intent intent) {
        Log.i("BroadcastUtil", "sendAppInAppBroadcast : Start");
        // In a managed profile the intent goes to every user through sendBroadcastAsUser;
        // otherwise it is an ordinary broadcast from this context.
        if (CameraUtil.isManagedProfile(context)) {
            context.sendBroadcastAsUser(intent, UserHandle.SEM_ALL);
        } else {
            context.sendBroadcast(intent);
        }
        Log.i("BroadcastUtil", "sendAppInAppBroadcast : End");
    }

    public static void sendAppInAppStopBroadcast(final Context context) {
        Log.i("BroadcastUtil", "sendAppInAppBroadcast");
        final Intent intent = new Intent("intent.stop.app-in-app");
        intent.putExtra("stopFrom", "Camera");

        Optional.ofNullable(getInstance()).ifPresent(new IntentDispatchConsumer(1, context, intent));
    }

    public static void sendCameraFailedBroadcast(final Context context, final int cameraId, final String message, final String extraMessage) {
        final Intent intent = new Intent();
        intent.setAction("com.salab.act.intent.ACTION_CAMERA_FAILED");
        intent.putExtra("camerafailed", cameraId);
        intent.putExtra("PackageName", context.getApplicationContext().getPackageName());
        // With no extra message the plain message is sent; otherwise message, the separator and
        // extraMessage are passed to TextFormatter.concatThree.
        intent.putExtra("message", extraMessage != null ? TextFormatter.concatThree(message, ", ", extraMessage) : message);

        Optional.ofNullable(getInstance()).ifPresent(new ScanIntentConsumer(2, context, intent));
    }

    public static void sendCameraStartBroadcast(Context context, boolean isStart, boolean isKeyguard) {
        Log.i("BroadcastUtil", "sendCameraStartBroadcast");
        final Intent intent = new Intent();
        // A start event carries the keyguard flag and a fixed true flag, while a stop event
        // carries only the action and the package name.
        if (isStart) {
            intent.setAction("com.sec.android.app.camera.ACTION_CAMERA_START");
            intent.putExtra("secure-camera", isKeyguard);
            intent.putExtra("support_watch_without_restart", true);
        } else {
            intent.setAction("com.sec.android.app.camera.ACTION_CAMERA_STOP");
        }
        intent.putExtra("PackageName", context.getApplicationContext().getPackageName());

        Optional.ofNullable(getInstance()).ifPresent(new IntentDispatchConsumer(0, context, intent));
    }

    public static void sendPrewarmCameraInfoBroadcast(final int cameraId, Context context) {
        final Intent intent = new Intent();
        intent.setAction("com.samsung.android.camera.action.PREWARM_CAMERA_INFO");
        intent.putExtra("cameraId", cameraId);

        // Unlike the other senders, this one passes the camera id rather than a fixed code as the
        // consumer's first argument.
        Optional.ofNullable(getInstance()).ifPresent(new com.samsung.android.lordavo.util.IntentPostConsumer(cameraId, context, intent));
    }
}
