/*
 * Feeds a JsonPrimitive into the WidgetInfo captured at construction. Kind 0 calls
 * WidgetInfoUpdater.applyRecentBitmapFromJson and any other kind calls
 * applySelectedBitmapFromJson.
 */
package com.sec.android.app.camera.util;

import com.google.gson.JsonPrimitive;

import java.util.function.Consumer;

public final class WidgetInfoConsumer implements Consumer {
    public final int kind;
    public final WidgetInfoUpdater.WidgetInfo widgetInfo;

    public WidgetInfoConsumer(WidgetInfoUpdater.WidgetInfo widgetInfo, int i) {
        this.kind = i;
        this.widgetInfo = widgetInfo;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        WidgetInfoUpdater.WidgetInfo widgetInfo = this.widgetInfo;
        // The cast runs before the switch, so input that is not a JsonPrimitive fails for every
        // kind.
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        switch (i) {
            case 0:
                WidgetInfoUpdater.applyRecentBitmapFromJson(widgetInfo, jsonPrimitive);
                return;
            default:
                WidgetInfoUpdater.applySelectedBitmapFromJson(widgetInfo, jsonPrimitive);
                return;
        }
    }
}
