/*
 * A Consumer that clears a WidgetInfo's save target and recent thumbnail, can flip its storage
 * between 0 and 1, and marks the pending widget with the resulting storage. It then saves the
 * widget's info through the updater. Each item must be a WidgetInfo.
 */
package app.camera2;

import android.content.Context;

import java.util.function.Consumer;

import app.camera.settings.SettingKey;

public final class WidgetSaveConsumer implements Consumer {
    public final WidgetInfoUpdater updater;
    public final boolean toggleStorage;
    public final Context context;
    public final int widgetId;

    public WidgetSaveConsumer(WidgetInfoUpdater updater, boolean toggleStorage, Context context, int widgetId) {
        this.updater = updater;
        this.toggleStorage = toggleStorage;
        this.context = context;
        this.widgetId = widgetId;
    }

    @Override
    public final void accept(Object item) {
        WidgetInfo widgetInfo = (WidgetInfo) item;
        widgetInfo.updateString("widget_save_to", "");
        widgetInfo.saveRecentBitmap(null, "", 0L);
        // Without toggling, the pending widget gets the unchanged storage value.
        if (!toggleStorage) {
            WidgetInfoUpdater.setPendingWidget(widgetInfo.storage, "");
        } else {
            // Only 0 maps to 1, and any other storage, such as 1 or 2, maps to 0. The local
            // variable keeps one value for both updateValue and setPendingWidget.
            int camera_storage = widgetInfo.storage == 0 ? 1 : 0;
            widgetInfo.updateValue(SettingKey.WIDGET_STORAGE, camera_storage);
            WidgetInfoUpdater.setPendingWidget(camera_storage, "");
        }
        // Saving runs last, so the saved info includes every update above.
        updater.saveWidgetInfo(widgetId, context);
    }
}
