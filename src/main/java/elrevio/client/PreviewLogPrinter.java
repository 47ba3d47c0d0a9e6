/*
 * Sends every line given to this Printer to logcat at info level.
 */
package elrevio.client;

import android.util.Log;
import android.util.Printer;

public final class PreviewLogPrinter implements Printer {
  public PreviewLogPrinter() {}

  @Override // android.util.Printer
  public final void println(String x) {
    Log.i("STPPreviewFrameManager", x);
  }
}
