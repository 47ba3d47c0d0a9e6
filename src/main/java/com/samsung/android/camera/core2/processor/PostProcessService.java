/*
 * A bound Android service keeps post-processing work in the foreground under a camera-typed
 * notification and updates that notification's progress. Clients bind, take the Handler from
 * LocalBinder and post the MSG_* codes. The handler thread started in onCreate runs these messages
 * one at a time and calls the synchronized foreground and notification methods. onDestroy clears
 * pending messages, joins the thread and then leaves the foreground.
 */
package com.samsung.android.camera.core2.processor;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.samsung.android.camera.core2.util.PLog;

import logging.DebugLogger;

import java.lang.ref.WeakReference;
import java.util.Optional;

public class PostProcessService extends Service {
    private static final String TAG = "PostProcessService";

    /**
     * Message codes read by the handler; for MSG_SET_PROGRESS, arg1 is the processed count and
     * arg2 the total.
     */
    static final int MSG_START_FOREGROUND = 1;
    static final int MSG_STOP_FOREGROUND = 2;
    static final int MSG_CANCEL_NOTIFICATION = 3;
    static final int MSG_SET_PROGRESS = 4;

    private final IBinder mLocalBinder;
    private PostProcessNotification mPostProcessNotification;
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Set only after startForeground returns without throwing and cleared by
     * stopForegroundService, so repeated start or stop requests do nothing.
     */
    private volatile boolean mIsServiceForeground;

    public PostProcessService() {
        mLocalBinder = new LocalBinder(this);
    }

    public static class LocalBinder extends Binder {
        /**
         * Held weakly, so a client keeping the binder does not keep the service reachable.
         */
        private final WeakReference<PostProcessService> mPostProcessService;

        public LocalBinder(PostProcessService service) {
            mPostProcessService = new WeakReference<>(service);
        }

        public Handler getHandler() {
            PostProcessService service = mPostProcessService.get();
            // Returns null once the service is collected, or after onDestroy has cleared mHandler.
            return service == null ? null : service.mHandler;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mLocalBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PLog.i(TAG, "onCreate");

        // If construction throws, the field stays null: foreground start is then skipped, and
        // progress and cancel requests do nothing.
        try {
            mPostProcessNotification = new PostProcessNotification(getApplicationContext());
        } catch (Exception e) {
            DebugLogger.logWithException("can't create PostProcessNotification : ", e, TAG);
        }

        mHandlerThread = new HandlerThread("PostProcessHandlerThread");
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes other than the four above are ignored.
                switch (msg.what) {
                    case MSG_START_FOREGROUND:
                        startForegroundService();
                        break;
                    case MSG_STOP_FOREGROUND:
                        stopForegroundService();
                        break;
                    case MSG_CANCEL_NOTIFICATION:
                        cancelNotification();
                        break;
                    case MSG_SET_PROGRESS:
                        setNotification(msg.arg1, msg.arg2);
                        break;
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        PLog.i(TAG, "onDestroy");
        mPostProcessNotification = null;

        if (mHandler != null) {
            // A null token removes every pending message and callback, so queued start or progress
            // requests are dropped rather than run during shutdown.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mHandlerThread != null) {
            mHandlerThread.quitSafely();

            try {
                // Waits for any message already running, so the stopForegroundService call below
                // cannot overlap handler work.
                mHandlerThread.join();
            } catch (InterruptedException ie) {
                PLog.e(TAG, "InterruptedException : " + ie.getMessage());
            }

            mHandlerThread = null;
        }

        stopForegroundService();
        super.onDestroy();
    }

    public synchronized void startForegroundService() {
        if (mIsServiceForeground) {
            return;
        }

        Notification notification = Optional.ofNullable(mPostProcessNotification)
                .map(PostProcessNotification::buildNotification).orElse(null);

        if (notification != null) {
            PLog.i(TAG, "startForegroundService");
            try {
                // 100 is the notification id; if this throws, the flag stays false and a later
                // start message can try again.
                startForeground(100, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);

                PLog.i(TAG, "startForegroundService is completed");
                mIsServiceForeground = true;
            } catch( Exception e ) {
                PLog.e(TAG, "startForegroundService is failed : " + e);
            }
        } else {
            PLog.w(TAG, "startForegroundService is skipped : notification is null");
        }
    }

    public synchronized void stopForegroundService() {
        if (mIsServiceForeground) {
            PLog.i(TAG, "stopForegroundService");
            // Also removes the foreground notification.
            stopForeground(STOP_FOREGROUND_REMOVE);
            mIsServiceForeground = false;
        }
    }

    public synchronized void setNotification(int processedSequenceCount, int totalSequenceCount) {
        if (mPostProcessNotification != null) {
            mPostProcessNotification.setProgressAndNotify(processedSequenceCount, totalSequenceCount);
        }
    }

    public synchronized void cancelNotification() {
        if (mPostProcessNotification != null) {
            mPostProcessNotification.cancelNotification();
        }
    }
}
