/*
 * Receives camera2 metering rectangles together with a flag for whether metering is active.
 */
package app.camera.control;

import android.hardware.camera2.params.MeteringRectangle;

public interface MeteringListener {
  void onMeteringAreas(MeteringRectangle[] areas, boolean isMetering);
}
