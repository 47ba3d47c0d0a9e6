/*
 * Applies a JsonPrimitive to the WidgetInfo under the String key given at construction. Kind 0
 * calls applyPreferenceFromJson and any other kind calls applyWidgetStringFromJson.
 */
package com.sec.android.app.camera.util;

import com.google.gson.JsonPrimitive;

import java.util.function.Consumer;

public final class WidgetStringConsumer implements Consumer {
    public final int kind;
    public final WidgetInfoUpdater.WidgetInfo widgetInfo;
    public final String key;

    /**
     * This constructor takes kind first, while the other widget consumers take it last.
     */
    public WidgetStringConsumer(int i, WidgetInfoUpdater.WidgetInfo widgetInfo, String str) {
        this.kind = i;
        this.widgetInfo = widgetInfo;
        this.key = str;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                WidgetInfoUpdater.applyPreferenceFromJson(this.widgetInfo, this.key, (JsonPrimitive) obj);
                return;
            default:
                WidgetInfoUpdater.applyWidgetStringFromJson(this.widgetInfo, this.key, (JsonPrimitive) obj);
                return;
        }
    }
}
