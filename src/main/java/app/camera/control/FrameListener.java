package app.camera.control;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraId;
public interface FrameListener {
  /**
   * Single abstract method, so a three-argument lambda can implement it. The settings are the
   * engine's maker settings, as Engine.MakerEventListener.onStartPreviewPrepared receives them.
   */
  void onFrameReady(CameraId cameraId, CaptureParams params, Engine.MakerSettings settings);
}
