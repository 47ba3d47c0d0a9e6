/*
 * A Consumer that hands each element, together with the Context and JSONArray it was built with,
 * to a SharableSettings write method. The routeIndex decides whether the element is treated as a
 * single key, a category set or an item set.
 */
package com.sec.android.app.camera.setting.repository;

import android.content.Context;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

import org.json.JSONArray;

public final class JsonSharableConsumer implements Consumer {
    public final int routeIndex;

    public final Context context;
    public final JSONArray array;

    public JsonSharableConsumer(Context context, JSONArray array, int routeIndex) {
        this.routeIndex = routeIndex;
        this.context = context;
        this.array = array;
    }

    @Override
    public final void accept(Object object) {
        // The cast follows the route, so an element of the wrong type for the chosen index throws
        // ClassCastException. Any index other than 0 or 1 is treated as an item set.
        switch (routeIndex) {
            case 0: SharableSettings.writeSettingKey(context, array, (CameraSettings.Key) object);
                break;
            case 1: SharableSettings.writeCategorySet(context, array, (SharableSettings.SharableCategorySet) object);
                break;
            default: SharableSettings.writeItemSet(context, array, (SharableSettings.SharableItemSet) object);
                break;
        }
    }
}
