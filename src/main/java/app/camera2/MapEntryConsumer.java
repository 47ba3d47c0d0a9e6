/*
 * A BiConsumer, suited to Map.forEach, that copies each entry into the target LinkedHashMap, with
 * the behaviour picked by mode.
 */
package app.camera2;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

public final class MapEntryConsumer implements BiConsumer {
    public final int mode;
    public final LinkedHashMap target;

    public MapEntryConsumer(LinkedHashMap snapshot, int drivingVersion) {
        this.mode = drivingVersion;
        this.target = snapshot;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                String key = (String) obj;
                Integer value = (Integer) obj2;
                // Mode 0 re-keys each name to its preset item index, and a later duplicate index
                // overwrites the earlier one.
                Integer itemIndex = CameraPresetHelper.getItemIndex(CameraPresetHelper.findKeyByName(key));
                this.target.put(itemIndex, value);
                return;
           default:
               String key2 = (String) obj;
               String value2 = (String) obj2;
               // Any other mode keeps the first value for each key.
               this.target.putIfAbsent(key2, value2);
               return;
        }
    }
}
