/*
 * Applies a JsonPrimitive to the WidgetInfo under a CameraSettings.Key, both fixed at
 * construction. Kind 0 goes through insertSettingFromJson and every other kind through
 * applySettingFromJson.
 */
package com.sec.android.app.camera.util;

import com.google.gson.JsonPrimitive;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class WidgetSettingConsumer implements Consumer {
    public final int kind;
    public final WidgetInfoUpdater.WidgetInfo widgetInfo;
    public final CameraSettings.Key key;

    public WidgetSettingConsumer(WidgetInfoUpdater.WidgetInfo widgetInfo, CameraSettings.Key key, int i) {
        this.kind = i;
        this.widgetInfo = widgetInfo;
        this.key = key;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0 takes the applySettingFromJson path, not only kind 1.
        switch (this.kind) {
            case 0:
                WidgetInfoUpdater.insertSettingFromJson(this.widgetInfo, this.key, (JsonPrimitive) obj);
                return;
            default:
                WidgetInfoUpdater.applySettingFromJson(this.widgetInfo, this.key, (JsonPrimitive) obj);
                return;
        }
    }
}
