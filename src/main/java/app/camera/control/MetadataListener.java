/*
 * Receives parsed and raw metadata maps, both raw types, with the frame number.
 */
package app.camera.control;

import java.util.Map;

public interface MetadataListener {
  void onMetadataUpdated(Map parsedMetadata,
                         Map rawMetadata,
                         int frameNumber);
}
