/*
 * Holds the process-wide refresh state for the camera's home-screen widgets: an enable flag that
 * other code toggles, a bound update service, and a periodic background job. checkUpdateService
 * binds the service once while the widget id list is non-empty, and unbinds it when the list is
 * empty. enqueueWorker cancels any job under one unique name, then schedules a fresh periodic
 * WidgetImageUpdateCheckWorker only if widgets remain. WidgetContentManagerImpl turns updates off
 * when the camera starts; when the camera stops, it turns them back on, rechecks the service and
 * re-enqueues the job.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import android.content.Context;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public class WidgetBackgroundUpdateManager {
    private static final String TAG = "WidgetBackgroundUpdateManager";
    private static final String UNIQUE_WORK_NAME = "camera_widget_worker";
    /**
     * Fifteen minutes is the shortest repeat interval that WorkManager accepts for periodic work.
     */
    private static final int WORKER_REPEAT_INTERVAL_MINUTES = 15;

    private static WidgetBackgroundUpdateManager mInstance = null;
    private static final Object mInstanceLock = new Object();

    /**
     * Null means no service is bound; a non-null value was bound with the application context.
     */
    private WidgetUpdateService mWidgetUpdateService;
    private boolean mIsUpdateEnabled = true;

    private WidgetBackgroundUpdateManager() {
    }

    /**
     * Lazily creates the single shared instance under both the class monitor and mInstanceLock.
     */
    public static synchronized WidgetBackgroundUpdateManager getInstance() {
        synchronized (mInstanceLock) {
            if (mInstance == null) {
                mInstance = new WidgetBackgroundUpdateManager();
            }
            return mInstance;
        }
    }

    public void checkUpdateService(Context context) {
        Log.i(TAG, "checkUpdateService");
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        if (!updater.getWidgetIdList().isEmpty()) {
            // The null check keeps repeated calls from binding a second service.
            if (mWidgetUpdateService == null) {
                mWidgetUpdateService = new WidgetUpdateService();
                // Binding uses the application context, and clearUpdateService unbinds with that
                // same context.
                mWidgetUpdateService.bindWidgetService(context.getApplicationContext());
            }
        } else {
            clearUpdateService(context);
        }
    }

    public void clearUpdateService(Context context) {
        if (mWidgetUpdateService != null) {
            mWidgetUpdateService.unbindWidgetService(context.getApplicationContext());
            // Resetting to null lets the next checkUpdateService bind again.
            mWidgetUpdateService = null;
        }
    }

    public void enableUpdate(boolean enable) {
        mIsUpdateEnabled = enable;
    }

    public boolean isUpdateEnabled() {
        return mIsUpdateEnabled;
    }

    public void enqueueWorker(Context context, Duration initialDelay) {
        Log.i(TAG, "enqueueWorker : " + WorkManager.isInitialized());

        // Without WorkManager initialized, the method neither cancels nor schedules anything.
        if (!WorkManager.isInitialized()) {
            return;
        }

        // Cancelling first means the KEEP policy below never keeps an old job, so each call
        // restarts the schedule with the new delay: a 10-second delay gives a first run about 10 s
        // later and then one every 15 minutes.
        WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork(UNIQUE_WORK_NAME);
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        if (!updater.getWidgetIdList().isEmpty()) {
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WidgetImageUpdateCheckWorker.class,
                    WORKER_REPEAT_INTERVAL_MINUTES, TimeUnit.MINUTES)
                    .setInitialDelay(initialDelay)
                    .build();
            WorkManager.getInstance(context.getApplicationContext()).enqueueUniquePeriodicWork(
                    UNIQUE_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
        }
    }
}
