/*
 * Shows post-processing progress as one ongoing, low-importance notification on its own channel,
 * posted and cancelled under a fixed id. A single Notification.Builder is created once and then
 * changed by each call, so every method locks the instance before touching it.
 * setProgressAndNotify tracks whether a progress run is under way and restarts the shown time when
 * a new run begins. Errors from posting or cancelling are logged rather than thrown.
 */
package com.samsung.android.camera.core2.processor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.PLog;
import com.sec.android.app.camera.R;

public class PostProcessNotification {
    /**
     * Shared by notify and cancel so both act on the same notification.
     */
    static final int NOTIFICATION_ID = 100;
    private static final String NOTIFICATION_CHANNEL_ID = "post_process_notichannel";
    private static final String TAG = "PostProcessNotification";
    private static final long NOTIFY_EXEC_LIMIT_TIME_MILLIS = 500;
    private final NotificationManager mNotificationManager;
    private final Notification.Builder mBuilder;
    /**
     * True means no progress run is under way, so the next setProgressAndNotify call treats itself
     * as the start of a run.
     */
    private boolean mIsProgressDone = true;

    public PostProcessNotification(@NonNull Context context) {
        NotificationChannel notificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.general_notichannel_name),
                NotificationManager.IMPORTANCE_LOW
        );
        notificationChannel.setShowBadge(false);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.createNotificationChannel(notificationChannel);
        // The chronometer counts from the time set by setWhen, and FOREGROUND_SERVICE_IMMEDIATE
        // asks for the notification to be shown at once when it backs a foreground service.
        mBuilder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.post_process_notification_title))
                .setSmallIcon(R.drawable.ic_ppp_notification)
                .setColor(context.getColor(R.color.post_process_notification_accent_color))
                .setOngoing(true)
                .setShowWhen(true)
                .setUsesChronometer(true)
                .setAutoCancel(true)
                .setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE);
    }

    @Nullable
    public Notification buildNotification() {
        // Returns null instead of throwing when building fails, so callers must handle a missing
        // notification.
        synchronized (this) {
            try {
                return mBuilder.build();
            } catch (Exception e) {
                CLog.e(TAG, "buildNotification is failed - " + e);
                return null;
            }
        }
    }

    public synchronized void buildNotificationAndNotify() {
        Notification notification = mBuilder.build();
        try {
            long beforeTime = SystemClock.elapsedRealtime();
            mNotificationManager.notify(NOTIFICATION_ID, notification);
            // elapsedRealtime is monotonic, so wall-clock changes cannot skew the measured time of
            // the notify call.
            long execTime = SystemClock.elapsedRealtime() - beforeTime;

            if (execTime >= NOTIFY_EXEC_LIMIT_TIME_MILLIS) {
                PLog.i(TAG, "Post process progress notification time over 500ms : " + execTime + "ms");
            }
        } catch (Exception e) {
            PLog.e(TAG, "buildNotificationAndNotify is failed - " + e);
        }
    }

    public synchronized void cancelNotification() {
        PLog.i(TAG, "cancelNotification");
        try {
            mNotificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            PLog.e(TAG, "cancelNotification is failed - " + e);
        }
    }

    public synchronized void setProgressAndNotify(int current, int max) {
        try {
            // Update current time if progress state is started.
            if (mIsProgressDone) {
                mBuilder.setWhen(System.currentTimeMillis());
                mBuilder.setProgress(0, 0, false);
                buildNotificationAndNotify();
                if (current < max) {
                    // Example: a call with (0, 3) starts a run and leaves it open. A later call
                    // with (3, 3) takes the branch below and closes it, so the next (0, 2) resets
                    // the time again. A first call with (1, 1) posts but leaves the flag true.
                    mIsProgressDone = false;
                }
            }
            else if (current >= max) {
                mIsProgressDone = true;
            }

            PLog.i(TAG, "setProgressAndNotify - progress %d%% [%d/%d]", CalculationUtils.percentage(current, max), current, max);
            // A call that starts a run posts twice: once with the reset time and no bar, then here
            // with the actual max and current values.
            mBuilder.setProgress(max, current, false);
            buildNotificationAndNotify();

        } catch (Exception e) {
            PLog.e(TAG, "setProgressAndNotify is failed - " + e);
        }
    }
}
