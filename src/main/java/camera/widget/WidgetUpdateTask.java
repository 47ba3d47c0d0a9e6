/*
 * Lets WidgetUpdateService hand work to another thread as a Runnable: type 0 refreshes widgets
 * after a media change, and any other type registers the service's content observer.
 */
package camera.widget;

import android.util.Log;


import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a WidgetUpdateService task selected by its type.
 */
public final class WidgetUpdateTask implements Runnable {

    public final WidgetUpdateService service;
    /**
     * Fixed at construction, so one instance always runs the same branch.
     */
    public final int taskType;

    public WidgetUpdateTask(WidgetUpdateService service, int type) {
        this.taskType = type;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                int defaultFlag = WidgetUpdateService.DEFAULT_FLAG;
                Log.i("WidgetUpdateService", "updateContentChangedWidget : update recent image by media content change");

                ArrayList widgetIds = WidgetUtil.getContentChangedWidgetIds(service.getApplicationContext());
                // Saves recent image Uris for the changed widgets; only the ids this returns are
                // refreshed next.
                List ids = WidgetUtil.saveRecentImageUris(service.getApplicationContext(), widgetIds);

                CameraWidget.Companion.updateGlanceAppWidget(service.getApplicationContext(), ids,
                        "updateContentChangedWidget");
                break;
            default:
                service.registerContentObserver();
        }
    }
}
