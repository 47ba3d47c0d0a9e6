/*
 * Fixes a path-to-index map after one list element is removed, by acting as a per-entry callback.
 */
package scan.file;

import app.camera2.CameraSettingsManager;
import java.util.HashMap;
import java.util.function.BiConsumer;

public final class ScanIndexShifter implements BiConsumer {
  public final CameraSettingsManager repository;
  public final int removedIndex;

  public ScanIndexShifter(CameraSettingsManager repository, int removedIndex) {
    this.repository = repository;
    this.removedIndex = removedIndex;
  }

  /**
   * Moves every index after the removed one down by one.
   */
  @Override
  public final void accept(Object key, Object value) {
    String path = (String) key;
    Integer index = (Integer) value;
    // Only indices above removedIndex shift: with removedIndex 2, index 3 becomes 2, while 1 and 2
    // stay. Replacing an existing key's value is not a structural change, so this may run inside
    // HashMap.forEach on the same map.
    if (index.intValue() > removedIndex) {
      int shifted = index.intValue() - 1;
      ((HashMap) repository.indexMap).put(path, shifted);
    }
  }
}
