/*
 * Content observer whose onChange treats target as a WidgetUpdateService and reschedules that
 * service's update tasks on the service's handler. It posts periodicCheckTask again after 500 ms
 * and posts contentChangeTask again after 1000 ms, but only when WidgetBackgroundUpdateManager
 * reports enabled. In both cases it first removes any post still pending. Finally it unregisters
 * the service's contentObserver from the service's resolver.
 */
package filtermenu;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

import camera.widget.WidgetBackgroundUpdateManager;
import camera.widget.WidgetUpdateTask;

/**
 * The widget update service's observer (method 1, the other version's settings screen, stands in
 * its one builder, app.settings.PreferenceSettingFragment; method 0, the other menu layer's filter
 * menu updater, is gone with it). target must match the method or the cast fails.
 */
public final class SettingsContentObserver extends ContentObserver {
    public final Object target;
    public final int method;

    public SettingsContentObserver(Object _target, Handler _handler, int _method) {
        super(_handler);
        this.method = _method;
        this.target = _target;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (method) {
            default:
                super.onChange(selfChange);
                boolean mIsSecCameraEnable = WidgetBackgroundUpdateManager.getInstance().enabled;

                androidx.room.coroutines.b.logVerboseFlag("onChange : ", "WidgetUpdateService", mIsSecCameraEnable);
                WidgetUpdateService _target = (WidgetUpdateService) target;
                WidgetUpdateTask task_UI = _target.contentChangeTask;
                WidgetUpdateTask task_BG = _target.periodicCheckTask;
                Handler handler = _target.handler;

                // Removing before posting collapses bursts of changes: ten changes within 500 ms
                // leave a single pending periodicCheckTask, which runs 500 ms after the last
                // change.
                if (handler.hasCallbacks(task_BG)) {
                    handler.removeCallbacks(task_BG);
                }

                handler.postDelayed(task_BG, 500);

                if (mIsSecCameraEnable) {
                    if (handler.hasCallbacks(task_UI)) {
                        Log.i("WidgetUpdateService", "onChange : remove callback for update");
                        handler.removeCallbacks(task_UI);
                    }

                    Log.i("WidgetUpdateService", "onChange : send callback for update");
                    // contentChangeTask is debounced the same way, but with twice the delay, so it
                    // runs 500 ms after the background check would.
                    handler.postDelayed(task_UI, 1000);
                }
                // After this the service's contentObserver gets no further change callbacks unless
                // it is registered again.
                _target.getContentResolver().unregisterContentObserver(_target.contentObserver);
                break;
        }
    }
}
