package app.camera.control;

import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
public interface FrameListener {
  /**
   * Single abstract method, so a three-argument lambda can implement it.
   */
  void onFrameReady(CameraId cameraId, CaptureParams params, MakerPublicSettings settings);
}
