package com.sec.android.app.camera.setting.repository;
import com.sec.android.app.camera.interfaces.CameraSettings;
import java.util.EnumMap;

/**
 * Map of default value getters for settings keys.
 * Keeps logic for determining a default value centralized for each key.
 */
public class DefaultValueGetterMap {
    /**
     * EnumMap rejects null keys, and a key with no registered getter has no entry here.
     */
    private final EnumMap<CameraSettings.Key, ValueGetter> mDefaultValueGetterMap =
            new EnumMap<>(CameraSettings.Key.class);

    private static DefaultValueGetterMap mDefaultValueGetterInstance;

    public DefaultValueGetterMap() {
        initializeDefaultValueGetterMap();
    }
}
