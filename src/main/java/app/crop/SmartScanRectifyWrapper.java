/*
 * Static bridge to the SmartScanRectify library. initialize and deinitialize call straight through
 * and log their run time. execute turns a bitmap and its corner points into a new rectified
 * Bitmap. execute returns null on any null input or library failure, so callers must handle null.
 * The static state starts as IDLE and LOCK is created with it; the methods here read neither.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.util.Size;

import com.samsung.android.smartscan.SmartScanRectify;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SmartScanRectifyWrapper {

    public static RectifyState state;

    public static final Object LOCK;

    static {
        SmartScanRectifyWrapper.state = RectifyState.IDLE;
        LOCK = new Object();
    }

    public static void deinitialize() {
        long currentTimeMillis = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "deInitialize : Start[" + currentTimeMillis + "]");
        SmartScanRectify.deinitialize();
        long l = System.currentTimeMillis();
        Log.d("SmartScanRectifyWrapper", "deInitialize : End[" + l + "] [" + (l - currentTimeMillis) + "]");
    }

    public static Bitmap execute(Bitmap bitmap, Size size, ArrayList<PointF> pointFS, boolean execMode, int dewarpType) {
        // A null bitmap, size or point list returns null before any library call.
        if (bitmap == null || size == null || pointFS == null) {
            Log.w("SmartScanRectifyWrapper", "execute : Invalid parameters(null), return.");
            return null;
        }

        long currentTimeMillis = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "Start[" + currentTimeMillis + "]");

        SmartScanRectify.SSParam arameter;
        SmartScanRectify.SSImage image = new SmartScanRectify.SSImage();
        // The points are copied before normalizing, so the caller's points keep their values.
        ArrayList<PointF> list = new ArrayList<>(pointFS.size());
        Iterator<PointF> iterator = pointFS.iterator();
        while (true) {
            if (iterator.hasNext()) {
                final PointF source = iterator.next();
                // One null point rejects the whole call, even after earlier points were copied.
                if (source == null) {
                    Log.w("SmartScanRectifyWrapper", "execute : Invalid parameters(point is null), return.");
                    return null;
                }
                // Example: (540, 960) on a 1080x1920 size becomes (0.5, 0.5), while x = 1200 gives
                // 1.11 and clamps to 1.0.
                final PointF point = new PointF(source.x, source.y);
                list.add(point);
                // Normalize the point to the image size, clamped to [0, 1].
                point.x = Math.min(1.0f, Math.max(0.0f, point.x / (float) size.getWidth()));
                point.y = Math.min(1.0f, Math.max(0.0f, point.y / (float) size.getHeight()));
                continue;
            } else {
                long l = System.currentTimeMillis();
                Log.d("SmartScanRectifyWrapper", "execute : Start[" + l + "]");
                // A true execMode sends 0 to the library and false sends 3.
                int execMode_int = 3;
                if (execMode) {
                    execMode_int = 0;
                }
                arameter = new SmartScanRectify.SSParam.Builder(bitmap, list).execMode(execMode_int).dewarpType(dewarpType).build();

                // A nonzero status from the library and a missing ImageData both end in null.
                if (SmartScanRectify.execute(arameter, image) != 0) {
                    Log.w("SmartScanRectifyWrapper", "execute : error occurred during rectify, return.");
                    return null;
                } else if (image.ImageData == null) {
                    Log.w("SmartScanRectifyWrapper", "execute : error occurred because no image data, return.");
                    return null;
                } else {
                    long l2 = System.currentTimeMillis();
                    Log.d("SmartScanRectifyWrapper", "execute : End[" + l2 + "] [" + (l2 - l) + "]");

                    byte[] imgData = image.ImageData;
                    long l3 = System.currentTimeMillis();
                    Log.d("SmartScanRectifyWrapper", "convertRgbToPixel : Start[" + l3 + "]");
                    // The result holds packed RGB bytes, three per pixel.
                    int pixelCnt = imgData.length / 3;
                    // Example: a 12-byte buffer gives 4 pixels; one or two leftover bytes would be
                    // dropped by the integer division.
                    int[] pixelValOfImg = new int[pixelCnt];

                    for (int i = 0; i < pixelCnt; i++) {
                        // Masking with 0xFF reads each signed byte as 0 to 255, so a byte of -1
                        // becomes 255; Color.rgb sets alpha to 255, so every pixel is opaque.
                        pixelValOfImg[i] = Color.rgb(imgData[i * 3] & 0xFF, imgData[i * 3 + 1] & 0xFF, imgData[i * 3 + 2] & 0xFF);
                    }

                    long l4 = System.currentTimeMillis();
                    Log.d("SmartScanRectifyWrapper", "convertRgbToPixel : End[" + l4 + "] [" + (l4 - l3) + "]");

                    // Pixels are laid out row by row at the width and height the library reported,
                    // not at the input bitmap's size.
                    Bitmap result = Bitmap.createBitmap(pixelValOfImg, image.width, image.height, Bitmap.Config.ARGB_8888);
                    long l5 = System.currentTimeMillis();
                    Log.d("SmartScanRectifyWrapper", "End[" + l5 + "] [" + (l5 - currentTimeMillis) + "]");

                    return result;
                }
            }
        }
    }

    /**
     * Logs the start at info level and the end with its elapsed time at debug level.
     */
    public static void initialize() {
        long currentTimeMillis = System.currentTimeMillis();
        Log.i("SmartScanRectifyWrapper", "initialize : Start[" + currentTimeMillis + "]");
        SmartScanRectify.initialize();
        long j = System.currentTimeMillis();
        Log.d("SmartScanRectifyWrapper", "initialize : End[" + j + "] [" + (j - currentTimeMillis) + "]");
    }
}
