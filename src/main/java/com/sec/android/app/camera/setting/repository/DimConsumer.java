/*
 * Adapts three static CustomizableSettings handlers to java.util.function.Consumer by pairing a
 * captured target with the value passed to accept(). The selector fixes how both are cast.
 * Selector 0 expects a Context and a CameraSettings.Key, and selector 1 expects a
 * CustomizableSettings and a FeatureKey. Any other selector expects a JSONObject and a Map.Entry.
 */
package com.sec.android.app.camera.setting.repository;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class DimConsumer implements Consumer {
    public final Object target;
    public final int selector;

    public DimConsumer(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        Object target = this.target;
        // The casts happen only when accept runs, so a target or value of the wrong type for the
        // selector throws ClassCastException here, not at construction.
        switch (this.selector) {
            case 0:
                CustomizableSettings.handleContextKey((Context) target, (CameraSettings.Key) value);
                return;
            case 1:
                CustomizableSettings.handleFeatureKey((CustomizableSettings) target, (SettingConstants.FeatureKey) value);
                return;
            default:
                CustomizableSettings.writeJsonEntry((JSONObject) target, (Map.Entry) value);
        }
    }
}
