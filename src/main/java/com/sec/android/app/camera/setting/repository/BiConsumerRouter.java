/*
 * A single BiConsumer class that serves as three writers of key-value pairs into a shared settings
 * map. The routeIndex fixed at construction picks which SharableSettings method gets each (String,
 * Integer) pair.
 */
package com.sec.android.app.camera.setting.repository;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public final class BiConsumerRouter implements BiConsumer {
    public final int routeIndex;

    public final HashMap settingsMap;

    public BiConsumerRouter(HashMap settingsMap, int routeIndex) {
        this.routeIndex = routeIndex;
        this.settingsMap = settingsMap;
    }

    @Override
    public final void accept(Object str, Object num) {
        // Only 0 and 1 have cases. Every other value, negatives included, takes the default, which
        // casts the map to LinkedHashMap, so a plain HashMap on that route throws
        // ClassCastException.
        switch (routeIndex) {
            case 0: SharableSettings.putSettingValue(settingsMap, (String) str, (Integer) num);
                break;
            case 1: SharableSettings.putSettingValueAlt(settingsMap, (String) str, (Integer) num);
                break;
            default: SharableSettings.putLinkedSettingValue((LinkedHashMap) settingsMap, (String) str, (Integer) num);
                break;
        }
    }
}
