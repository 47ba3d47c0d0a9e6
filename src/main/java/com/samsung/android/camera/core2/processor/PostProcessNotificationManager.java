/*
 * Tracks post-processing sequences and drives a bound service through Handler messages, so that
 * the service runs in the foreground and shows processed/total progress while work remains.
 * Sequence ids live in a set. Adding one raises the total, and ending one raises the processed
 * count and sends progress. When the set empties, both counts reset, the notification is cancelled
 * and a stop-foreground message is queued 300 ms later. Messages reach the service only after
 * onServiceConnected has stored its handler; until then sendMessage logs and drops them.
 * mIsServiceForeground keeps start and stop messages from repeating, and mBindGeneration lets a
 * pending delayed unbind notice that bindService was called again and skip.
 */
package com.samsung.android.camera.core2.processor;

import static com.samsung.android.camera.core2.processor.PostProcessNotificationManager.PostProcessServiceMsg.CANCEL_NOTIFICATION;
import static com.samsung.android.camera.core2.processor.PostProcessNotificationManager.PostProcessServiceMsg.SET_PROGRESS;
import static com.samsung.android.camera.core2.processor.PostProcessNotificationManager.PostProcessServiceMsg.START_FOREGROUND;
import static com.samsung.android.camera.core2.processor.PostProcessNotificationManager.PostProcessServiceMsg.STOP_FOREGROUND;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.PLog;

import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

public class PostProcessNotificationManager {
    /**
     * The following IDs will be used as Message.what at Service
     */
    public enum PostProcessServiceMsg {
        /**
         * These ids become Message.what values, so the service's handler must dispatch on the same
         * numbers.
         */
        START_FOREGROUND(1),
        STOP_FOREGROUND(2),
        CANCEL_NOTIFICATION(3),
        SET_PROGRESS(4);

        private final int id;

        PostProcessServiceMsg(int id) {
            this.id = id;
        }

        public static int getId(PostProcessServiceMsg postProcessServiceMsg) {
            return postProcessServiceMsg.id;
        }
    }

    private static final String TAG = "PostProcessNotificationManager";
    private static final int BIND_SERVICE_MAX_RETRY = 3;
    private static final long BIND_SERVICE_RETRY_INTERVAL_MILLIS = 100;
    private static final long DELAYED_STOP_FOREGROUND_TIME_MILLIS = 300;
    private final PostProcessNotificationServiceConnection mServiceConnection =
            new PostProcessNotificationServiceConnection();
    /**
     * Holds the ids of sequences still running. Because it is a set, a duplicate add or end is
     * detected and logged instead of changing the counts.
     */
    private final HashSet<Integer> mSequenceIdSet = new HashSet<>();
    private int mTotalSequenceCount = 0;
    private int mProcessedSequenceCount = 0;
    private boolean mIsServiceForeground = false;
    /**
     * Incremented on each bindService call; delayedUnbindService compares it with the value it
     * captured and skips unbinding if they differ.
     */
    private int mBindGeneration = 0;

    public synchronized void addSequence(int sequenceId, boolean isPendingSequence) {
        PLog.i(TAG, "addSequence(id: %d, isPendingSequence: %s)", sequenceId, isPendingSequence);
        if (mSequenceIdSet.add(sequenceId)) {
            mTotalSequenceCount++;
            // Pending sequences raise the total without a progress update, and no update is sent
            // before the service is in the foreground.
            if (mIsServiceForeground && !isPendingSequence) {
                // Update service notification
                sendMessage(SET_PROGRESS, mProcessedSequenceCount, mTotalSequenceCount);
            }
        } else {
            PLog.e(TAG, "abnormal case - Sequence cannot be added in duplicates.");
        }
    }

    public void bindService(@NonNull Context context) {
        PLog.i(TAG, "bindService");
        synchronized (this) {
            // Raised under the lock before binding, so any delayed unbind still waiting will see a
            // new generation and leave this binding alone.
            mBindGeneration++;
        }
        Intent intent = new Intent(context, PostProcessService.class);
        int retry = 0;
        while (retry < BIND_SERVICE_MAX_RETRY) {
            // A true result only means the bind was accepted. The handler arrives later through
            // onServiceConnected, and messages sent before then are dropped.
            if (context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
                return;
            }
            PLog.w(TAG, "bindService - resolveService result: %s, component enabled state: %d, current user: %d",
                    context.getPackageManager().resolveService(intent, 0),
                    context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, PostProcessService.class)),
                    (android.os.Process.myUid() / 100000));
            PLog.w(TAG, "bindService failed (attempt %d/%d)", retry + 1, BIND_SERVICE_MAX_RETRY);
            retry++;
            // No sleep after the last attempt, so three failures take two 100 ms waits. An
            // interrupt restores the flag and stops retrying, and the method then throws just as
            // it does when all attempts fail.
            if (retry < BIND_SERVICE_MAX_RETRY) {
                try {
                    Thread.sleep(BIND_SERVICE_RETRY_INTERVAL_MILLIS);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        PLog.e(TAG, "bindService - all retries failed, notification will be unavailable");
        throw new InvalidOperationException("PostProcessor can't bind service");
    }

    public synchronized void endSequence(int sequenceId) {
        PLog.i(TAG, "endSequence(id: %d)", sequenceId);
        // Example: adding ids 1 and 2 sets the total to 2. Ending 1 sends progress 1/2. Ending 2
        // sends 2/2, empties the set, resets both counts to 0, cancels the notification and queues
        // the stop.
        if (mSequenceIdSet.remove(sequenceId)) {
            mProcessedSequenceCount++;
            // Called before sending progress, so START_FOREGROUND is queued ahead of SET_PROGRESS
            // on the same handler.
            tryStartForegroundService();
            sendMessage(SET_PROGRESS, mProcessedSequenceCount, mTotalSequenceCount);
            PLog.w(TAG, "notify progress %d%%, processedSequenceCount %d, totalSequenceCount %d",
                    CalculationUtils.percentage(mProcessedSequenceCount, mTotalSequenceCount),
                    mProcessedSequenceCount, mTotalSequenceCount);
            if (mSequenceIdSet.isEmpty()) {
                mProcessedSequenceCount = 0;
                mTotalSequenceCount = 0;
                cancelNotification();
                // Change the state to Background.
                tryDelayedStopForegroundService(DELAYED_STOP_FOREGROUND_TIME_MILLIS);
            }
        } else {
            PLog.e(TAG, "abnormal case - Sequence cannot be ended in duplicate.");
        }
    }

    /**
     * A method of immediately hiding (cancellation) cached notifications.
     */
    public void hideNotification() {
        PLog.i(TAG, "hideNotification");
        cancelNotification();
        // Change the state to Background.
        tryDelayedStopForegroundService(DELAYED_STOP_FOREGROUND_TIME_MILLIS);
    }


    public synchronized void prepareForegroundService() {
        tryStartForegroundService();
    }

    public synchronized void startSequence(int sequenceId) {
        PLog.i(TAG, "startSequence(id: %d)", sequenceId);
        // Does not add the id to the set; it only ensures the service is in the foreground and
        // resends the current counts.
        tryStartForegroundService();
        sendMessage(SET_PROGRESS, mProcessedSequenceCount, mTotalSequenceCount);
    }

    public void unBindService(@NonNull Context context) {
        PLog.i(TAG, "unBindService");
        cancelNotification();

        Handler serviceHandler = mServiceConnection.getServiceHandler();
        // Check if the stop foreground command has not yet been executed.
        if ((serviceHandler != null) && serviceHandler.hasMessages(PostProcessServiceMsg.getId(STOP_FOREGROUND))) {
            PLog.w(TAG, "Wait for %d msec to execute the delayed stop foreground command.",
                    DELAYED_STOP_FOREGROUND_TIME_MILLIS);
            delayedUnbindService(context, serviceHandler);
        } else {
            PLog.w(TAG, "In case of an abnormal termination, call stopForeground immediately without delay.");
            // Otherwise stop foreground is sent with no delay and the service is unbound at once.
            doUnbindService(context);
        }
    }

    private void cancelNotification() {
        sendMessage(CANCEL_NOTIFICATION, 0, 0);
    }

    private void delayedUnbindService(@NonNull Context context, Handler serviceHandler) {
        final int generation;
        synchronized (this) {
            generation = mBindGeneration;
        }
        // Each call makes its own Timer, and run cancels it so the timer thread ends after this
        // single task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Wait for the stop foreground command to be executed.
                int cnt = 0;
                // Polls at most 5 times, 100 ms apart, so after the initial 300 ms delay it waits
                // up to about 500 ms more for the stop command to run, and then unbinds even if it
                // is still queued.
                while (serviceHandler.hasMessages(PostProcessServiceMsg.getId(STOP_FOREGROUND))
                        && cnt < 5) {
                    try {
                        PLog.e(TAG, "stop foreground command has not been performed yet. Try again(tryCount :%d)",
                                ++cnt);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        PLog.e(TAG, "thread sleep failed - " + e.getMessage());
                        break;
                    }
                }

                // The lock makes the generation check and the unbind one step against a concurrent
                // bindService, which raises the generation under the same lock.
                synchronized (PostProcessNotificationManager.this) {
                    if (generation != mBindGeneration) {
                        PLog.w(TAG, "Service was bound again, skip delayed unbind.");
                        return;
                    }
                    context.unbindService(mServiceConnection);
                    mServiceConnection.clearHandler();
                }
            }
        }, DELAYED_STOP_FOREGROUND_TIME_MILLIS);
    }

    private void doUnbindService(@NonNull Context context) {
        // Execute stop foreground immediately.
        tryDelayedStopForegroundService(0);
        context.unbindService(mServiceConnection);
        mServiceConnection.clearHandler();
    }

    private void removeMessage(@NonNull PostProcessServiceMsg term) {
        Handler serviceHandler = mServiceConnection.getServiceHandler();
        if (serviceHandler != null) {
            PLog.i(TAG, "removeMessage - (%s)", term);
            serviceHandler.removeMessages(PostProcessServiceMsg.getId(term));
        } else {
            PLog.e(TAG, "removeMessage - failed (%s)", term);
        }
    }

    private void sendMessage(@NonNull PostProcessServiceMsg term,
                             int arg1, int arg2) {
        Handler serviceHandler = mServiceConnection.getServiceHandler();
        if (serviceHandler != null) {
            PLog.i(TAG, "sendMessage - (%s, %d, %d)", term, arg1, arg2);
            // A false result means the handler's looper could not queue the message; it is logged
            // and the message is lost.
            if (!serviceHandler.sendMessage(Message.obtain(null, PostProcessServiceMsg.getId(term), arg1, arg2))) {
                PLog.e(TAG, "sendMessage - fail to send msg - ");
            }
        } else {
            PLog.e(TAG, "sendMessage - failed (%s, %d, %d)", term, arg1, arg2);
        }
    }

    private void sendMessageDelayed(@NonNull PostProcessServiceMsg term,
                                    int arg1, int arg2,
                                    long delayMillis) {
        Handler serviceHandler = mServiceConnection.getServiceHandler();
        if (serviceHandler != null) {
            PLog.i(TAG, "sendMessageDelayed - (%s, %d, %d)", term, arg1, arg2);
            if (!serviceHandler.sendMessageDelayed(Message.obtain(null, PostProcessServiceMsg.getId(term), arg1, arg2), delayMillis)) {
                PLog.e(TAG, "sendMessageDelayed - fail to send msg - ");
            }
        } else {
            PLog.e(TAG, "sendMessageDelayed - failed (%s, %d, %d)", term, arg1, arg2);
        }
    }

    private void tryDelayedStopForegroundService(long delayTime) {
        synchronized (this) {
            // The flag is cleared when the stop is queued, not when it runs. A sequence that
            // starts within the delay therefore calls tryStartForegroundService, which removes the
            // pending stop and sends a new start.
            if (mIsServiceForeground) {
                mIsServiceForeground = false;
                sendMessageDelayed(STOP_FOREGROUND, 0, 0, delayTime);
            }
        }
    }

    private synchronized void tryStartForegroundService() {
        if (!mIsServiceForeground) {
            mIsServiceForeground = true;
            // Removes any stop still waiting from an earlier delayed call, so it cannot fire after
            // this start and push the service out of the foreground.
            removeMessage(STOP_FOREGROUND);
            sendMessage(START_FOREGROUND, 0, 0);
        }
    }

    public static class PostProcessNotificationServiceConnection implements ServiceConnection {
        /**
         * Volatile because the connection callbacks write it while the manager's methods read it,
         * possibly on other threads. A null value makes every send and remove a logged no-op.
         */
        private volatile Handler mHandler = null;

        private PostProcessNotificationServiceConnection() {}

        @Override
        public void onBindingDied(ComponentName name) {
            PLog.e(TAG, "PostProcessNotificationServiceConnection - onBindingDied(component %s)", name);
            clearHandler();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PLog.i(TAG, "PostProcessNotificationServiceConnection - onServiceConnected E : component " + name);
            // Only the service's local binder exposes a handler; any other binder leaves the
            // handler null, so later messages are dropped.
            if (service instanceof PostProcessService.LocalBinder) {
                PostProcessService.LocalBinder localBinder = (PostProcessService.LocalBinder) service;
                mHandler = localBinder.getHandler();
            } else {
                PLog.e(TAG, "PostProcessNotificationServiceConnection - onServiceConnected failed, service " + service);
                mHandler = null;
            }
            PLog.i(TAG, "PostProcessNotificationServiceConnection - onServiceConnected X");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PLog.i(TAG, "PostProcessNotificationServiceConnection - onServiceDisconnected(component %s)", name);
            clearHandler();
        }

        public Handler getServiceHandler() {
            return mHandler;
        }

        private void clearHandler() {
            PLog.i(TAG, "PostProcessNotificationServiceConnection - clearHandler");
            mHandler = null;
        }
    }
}
