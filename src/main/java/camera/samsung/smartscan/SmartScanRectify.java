package camera.samsung.smartscan;

import android.graphics.Bitmap;

/**
 * Wrapper class for the native methods in the rectify API.
 **/

public class SmartScanRectify {
  /**
   * The SSImage class is filled in by the native rectify calls
   */
  public static final class SSImage {
    public byte[] a;
    public int b;
    public int c;
  }

  /**
   * All overloads are static synchronized, so native rectify calls from any thread run one at a
   * time.
   */
  public static synchronized native int rectify(Bitmap img, float[] points, SSImage rectified);

  public static synchronized native int rectify(Bitmap img, float[] points, SSImage rectified, int option);

  public static synchronized native int rectify(byte[] img, int width, int height, int img2pre_ratio, float[] points, SSImage rectified);

  public static synchronized native int rectify(byte[] img, int width, int height, int img2pre_ratio, float[] points, SSImage rectified, int option);

  /**
   * Get the SDK version
   **/
  public static synchronized native String getVersion();

  static {
    // A failed load is only logged. The native methods then throw UnsatisfiedLinkError on their
    // first call.
    try {
      System.loadLibrary("Rectify.camera.samsung");
    } catch (UnsatisfiedLinkError e) {
      e.printStackTrace();
    }
  }
}
