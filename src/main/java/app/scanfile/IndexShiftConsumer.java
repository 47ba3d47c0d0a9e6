/*
 * Applied to id/index pairs, lowers every index above threshold by one in the repository's
 * indexMap, the shift positions need once the element at position threshold leaves a list.
 */
package app.scanfile;

import java.util.HashMap;
import java.util.function.BiConsumer;

import app.camera2.CameraSettingsManager;

public final class IndexShiftConsumer implements BiConsumer {
    public final CameraSettingsManager repository;
    public final int threshold;

    public IndexShiftConsumer(CameraSettingsManager repository, int threshold) {
        this.repository = repository;
        this.threshold = threshold;
    }


    @Override
    public final void accept(Object key, Object value) {
        String id = (String) key;
        Integer index = (Integer) value;
        CameraSettingsManager repo = this.repository;
        // Only strictly greater indexes move: with threshold 2, index 5 becomes 4 while index 2
        // stays 2.
        if (index.intValue() > this.threshold) {
            int newIndex = index.intValue() - 1;
            HashMap<String, Integer> map = (HashMap<String, Integer>) repo.indexMap;
            map.put(id, newIndex);
        }
    }
}
