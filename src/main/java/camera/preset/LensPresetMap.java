/*
 * Copies per-lens setting values onto the destination keys listed in
 * CameraPresetHelper.lastUsedKeys. The constructor maps every setting key collected for each lens
 * entry to that entry's destination key. registerLenses must run before any change is copied, and
 * unregisterLenses stops it. onRegionChanged copies single values as they change, and copies every
 * lens again when LAST_USED_LENS_TYPE_IN_PRO_MODE changes.
 */
package camera.preset;

import app.camera.settings2.CameraSettings;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera2.CameraPresetHelper;
import app.camera2.ProKeyTables;

import java.util.ArrayList;
import java.util.EnumMap;

// Listens to the per-lens settings and copies their values to the mapped settings
public final class LensPresetMap implements RegionListener {

    /**
     * Several collected source keys can point at the same destination key.
     */
    public final EnumMap<SettingKey, SettingKey> lensPresets = new EnumMap<>(SettingKey.class);
    public final boolean useProMode;
    /**
     * Kept in insertion order so that register and unregister walk the same keys.
     */
    public final ArrayList<SettingKey> lensTypes = new ArrayList<>();
    public final CameraSettings listener;

    public LensPresetMap(CameraSettings pro, boolean useProMode) {
        listener = pro;
        this.useProMode = useProMode;

        lensPresets.clear();
        lensTypes.clear();

        var iterator = CameraPresetHelper.lastUsedKeys.entrySet().iterator();
        while (iterator.hasNext()) {
            var lensLastKeyPair = iterator.next();
            var value = lensLastKeyPair.getValue();
            // Entries without a destination key are skipped, so their lens keys never get a
            // listener.
            if (value == null) continue;

            // The set of collected keys depends on useProMode.
            var lensValues = ProKeyTables.collectAllSettingValues(lensLastKeyPair.getKey(), useProMode);
            for (var lensValue : lensValues) {
                lensPresets.put(lensValue, value);
                lensTypes.add(lensValue);
            }
        }
    }

    public final void registerLenses() {
        // The extra listener on the last-used lens key triggers the full copy in onRegionChanged.
        for (SettingKey key : lensTypes) ((CameraSettings) listener).addSettingListener(key, this);

        ((CameraSettings) listener).addSettingListener(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE, this);
    }

    public final void unregisterLenses() {
        SettingKey lastUsedKey = SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE;
        ((CameraSettings) listener).removeSettingListener(lastUsedKey, this);

        for (SettingKey key : lensTypes) ((CameraSettings) listener).removeSettingListener(key, this);
    }

    @Override
    public final void onRegionChanged(int regionIndex, int value, SettingKey settingKey) {
        // A change to the last-used key copies every lens. Any other key copies only its own new
        // value.
        boolean isLastUsedKey = settingKey.equals(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE);

        if (isLastUsedKey) {
            var iterator = CameraPresetHelper.lastUsedKeys.entrySet().iterator();
            while (iterator.hasNext()) {
                var entry = iterator.next();

                SettingKey dstKey = entry.getValue();
                if (dstKey == null) continue;

                // Reads the effective value of the source key, not the value carried by this
                // event.
                int v = ((CameraSettings) listener).getEffectiveValue(entry.getKey());
                ((CameraSettings) listener).setSettingValue(dstKey, v);
            }
        } else {
            SettingKey t = lensPresets.get(settingKey);
            // Keys missing from the map are ignored.
            if (t != null) ((CameraSettings) listener).setSettingValue(t, value);
        }
    }
}
