/*
 * Keeps camera widget images refreshed in two ways: enqueueWorker schedules a periodic WorkManager
 * job that runs WidgetImageUpdateCheckWorker, and checkUpdateService binds or unbinds a
 * WidgetUpdateService. Both decide by whether WidgetInfoUpdater reports any widget ids, so work
 * starts while widgets exist and stops when none remain. getInstance hands out one shared manager,
 * which holds the bound service between calls.
 */
package camera.widget;

import android.content.Context;
import android.util.Log;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.sec.android.app.camera.setting.launcherwidget.WidgetImageUpdateCheckWorker;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.camera2.WidgetInfoUpdater;

public final class WidgetBackgroundUpdateManager {
    public static WidgetBackgroundUpdateManager instance;
    public static final Object lock = new Object();
    public boolean enabled;
    public WidgetUpdateService service;

    public static void enqueueWorker(Context context, Duration duration) {
        Log.i("WidgetBackgroundUpdateManager", "enqueueWorker : " + WorkManager.isInitialized());
        // Without an initialized WorkManager, nothing is cancelled or scheduled, and only the log
        // line runs.
        if (WorkManager.isInitialized()) {
            // Cancelling first clears any earlier schedule, so the KEEP policy below does not
            // retain an old job and the new initial delay applies. With zero widget ids, the job
            // simply stays cancelled.
            WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork("camera_widget_worker");
            if (WidgetInfoUpdater.getInstance(context).getWidgetIds().size() > 0) {
                WorkManager.getInstance(context.getApplicationContext()).enqueueUniquePeriodicWork("camera_widget_worker", ExistingPeriodicWorkPolicy.KEEP, new PeriodicWorkRequest.Builder(WidgetImageUpdateCheckWorker.class, 15L, TimeUnit.MINUTES).setInitialDelay(duration).build());
            }
        }
    }

    public static synchronized WidgetBackgroundUpdateManager getInstance() {
        WidgetBackgroundUpdateManager manager;
        // The instance is created once, with enabled set to true, and every later caller reuses
        // it.
        synchronized (lock) {
            if (instance == null) {
                WidgetBackgroundUpdateManager created = new WidgetBackgroundUpdateManager();
                created.enabled = true;
                instance = created;
            }
            manager = instance;
        }
        return manager;
    }

    public final void checkUpdateService(Context context) {
        Log.i("WidgetBackgroundUpdateManager", "checkUpdateService");
        if (WidgetInfoUpdater.getInstance(context).getWidgetIds().size() > 0) {
            // Binds only when no service is held, so repeated calls while widgets exist do
            // nothing. Bind and unbind both use the application context.
            if (this.service == null) {
                WidgetUpdateService widgetUpdateService = new WidgetUpdateService();
                this.service = widgetUpdateService;
                widgetUpdateService.bindWidgetService(context.getApplicationContext());
                return;
            }
            return;
        }
        WidgetUpdateService currentService = this.service;
        if (currentService != null) {
            currentService.unbindWidgetService(context.getApplicationContext());
            this.service = null;
        }
    }
}
