package filtermenu;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

import preferences.PreferenceSettingFragment;
import app.camera.settings.SettingKey;
import camera.widget.WidgetBackgroundUpdateManager;
import camera.widget.WidgetUpdateTask;

/**
 * One observer for three target types. method selects the type, and target must match it or the
 * cast fails.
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
            case 0:
                super.onChange(selfChange);
                FilterMenuUpdater updater = (FilterMenuUpdater) target;
                final DelayedTaskRunnable refreshTask = updater.refreshTask;
final DelayedTaskRunnable observerTask = updater.observerTask;
FilterMenuHolder controller = updater.controller;

// Changes arriving before initialization or without a handler are ignored, and the observer stays
// registered.
if (controller.initialized && updater.handler != null) {
    Log.i("FilterMenuV2View", "registerContentObserver onChange");

    // Removing before posting collapses a burst of changes into one pending run. The observer task
    // runs 500 ms after the last change, the refresh 1000 ms after it.
    if (updater.handler.hasCallbacks(observerTask)) {
        updater.handler.removeCallbacks(observerTask);
    }

    updater.handler.postDelayed(observerTask, 500);

    if (updater.handler.hasCallbacks(refreshTask)) {
        updater.handler.removeCallbacks(refreshTask);
    }

    updater.handler.postDelayed(refreshTask, 1000);

    Log.i("FilterMenuV2View", "unregisterContentObserver");
    // The observer drops itself after one handled change. observerTask registers a fresh one 500
    // ms later, so changes in that gap produce no callback.
    controller.menuView.getContext().getContentResolver().unregisterContentObserver(updater.observer);
}
                break;
            case 1:
                var settings = (PreferenceSettingFragment) target;
                // With no host attached, the change is ignored.
                if (settings.host != null) {
                    settings.updatePreference(SettingKey.TOUCH_VIBRATIONS);
                }
                break;
            default:
                super.onChange(selfChange);
                boolean mIsSecCameraEnable = WidgetBackgroundUpdateManager.getInstance().secCameraEnabled;

                androidx.room.coroutines.b.D("onChange : ", "WidgetUpdateService", mIsSecCameraEnable);
                WidgetUpdateService _target = (WidgetUpdateService) target;
                WidgetUpdateTask task_UI = _target.contentChangeTask;
                WidgetUpdateTask task_BG = _target.periodicCheckTask;
                Handler handler = _target.handler;

                // Same debounce for the widget: the background task always runs after 500 ms. The
                // UI task runs after 1000 ms, and only while the camera flag is set.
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
                    handler.postDelayed(task_UI, 1000);
                }
                // Unregistered after every change, whatever the camera flag.
                _target.getContentResolver().unregisterContentObserver(_target.contentObserver);
                break;
        }
    }
}
