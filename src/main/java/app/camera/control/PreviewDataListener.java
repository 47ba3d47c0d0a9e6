/*
 * Preview buffer sink: it exposes an enabled flag and a format name, and onPreviewData hands over
 * the device, frame info and ByteBuffer.
 */
package app.camera.control;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewCallback;

import java.nio.ByteBuffer;

public interface PreviewDataListener {
  boolean isEnabled();
  String getFormatName();
  void onPreviewData(CamDevice camDevice, PreviewCallback.DataInfo dataInfo, ByteBuffer buffer);
}
