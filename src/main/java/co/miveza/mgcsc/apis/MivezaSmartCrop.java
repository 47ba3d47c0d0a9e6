/*
 * Wraps a SmartCropper native engine behind MivezaSmartCropInterface. poInit creates the engine
 * once from a model file, the crop and scoring methods convert the input to 300x300 RGB bytes for
 * cropTopWindows, and release drops the engine. A static LOCK serialises init, release and native
 * crop calls, and methods that use the engine need a successful init first. getTopScoreCrops also
 * selects windows through CropHelper, tags them with a dominant line angle and fits each one to
 * the requested aspect ratio.
 */
package co.miveza.mgcsc.apis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import co.miveza.mgcsc.MgcConfig;
import co.miveza.mgcsc.composition.SmartCropper;
import co.miveza.mgcsc.entities.CropWindow;
import co.miveza.mgcsc.entities.PixelBuffer;
import co.miveza.mgcsc.rule.CropHelper;
import co.miveza.mgcsc.support.VersionInfo;
import co.miveza.mgcsc.utils.BitmapTransforms;
import co.miveza.mgcsc.utils.NotProguard;
import co.miveza.mgcsc.utils.VanishingPointDetector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MivezaSmartCrop implements MivezaSmartCropInterface {

    /**
     * Static, so separate MivezaSmartCrop objects still take turns on native calls even though
     * each has its own nativeEngine.
     */
    private static final Object LOCK = new Object();

    /**
     * Null until poInit succeeds and again after release; every method except getSmartCropEngine
     * reads or writes it under LOCK.
     */
    private SmartCropper nativeEngine;

    public SmartCropper getSmartCropEngine() {
        return nativeEngine;
    }

    @Override
    @NotProguard
    public boolean init(Context context) {
        return poInit(context, "/vendor/saiv/best_composition_db/SmartCrop.miveza.db");
    }

    @Override
    @NotProguard
    public boolean init(Context context, boolean enableGPU) {
        // Sets the static SmartCropper GPU flag before poInit runs, so the flag is shared by all
        // SmartCropper users, not just this object.
        useGPU(enableGPU);
        return poInit(context, "/vendor/saiv/best_composition_db/SmartCrop.miveza.db");
    }

    @NotProguard
    public boolean poInit(Context context, String modelPath) {
        synchronized (LOCK) {
            // A second init is a no-op that returns true; the engine is not rebuilt even if
            // modelPath differs.
            if (nativeEngine != null) {
                return true;
            }

            try {
                File file = new File(modelPath);
                // A missing model file returns false without constructing SmartCropper, leaving
                // nativeEngine null.
                if (!file.exists()) {
                    return false;
                }

                SmartCropper engine = new SmartCropper();
                engine.init(context, modelPath);
                // The field is assigned only after engine.init returns, so an init that throws
                // leaves it null and the method returns false.
                nativeEngine = engine;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    @NotProguard
    public String engine() {
        return VersionInfo.getSnapVersion();
    }

    @Override
    @NotProguard
    public void release() {
        synchronized (LOCK) {
            if (nativeEngine != null) {
                nativeEngine.release();
                // Resetting to null lets a later poInit build a fresh engine on this same object.
                nativeEngine = null;
            }
        }
    }

    @Override
    @NotProguard
    public String sdkVersion() {
        return "2.68";
    }

    @Override
    @NotProguard
    public void useGPU(boolean enable) {
        SmartCropper.setUseGPU(enable);
    }

    @Override
    public List<CropWindow> getMultipleCrops(
            Bitmap bitmap,
            int imagePixWidth,
            int imagePixHeight,
            List<Rect> boundingBoxes,
            List<Rect> previousBoundingBoxes,
            List<Rect> ratio1_1_l,
            int minCrops) {
        // The box lists and minCrops are ignored; only the bitmap and target pixel size reach
        // getTopScoreCrops, and the overload below does the same.
        return getTopScoreCrops(bitmap, imagePixWidth, imagePixHeight);
    }

    @NotProguard
    public List<CropWindow> getTopScoreCrops(Bitmap bitmap, int imagePixWidth, int imagePixHeight, List<Rect> boundingBoxes, List<Rect> previousBoundingBoxes, List<Rect> ratio1_1_l, int minCrops) {
        return getTopScoreCrops(bitmap, imagePixWidth, imagePixHeight);
    }

    @Override
    public List<CropWindow> getMultipleCropsLite(
            int height,
            int width,
            int imagePixWidth,
            int imagePixHeight,
            List<Rect> boundingBoxes,
            List<Rect> previousBoundingBoxes,
            List<Rect> ratio1_1_l,
            int minCrops) {
        // Lite variants never touch the engine. They return one window at (0, 0) with score 0.0,
        // passing height then width as the third and fourth arguments, and ignore the other
        // parameters.
        ArrayList<CropWindow> windows = new ArrayList<>();
        windows.add(new CropWindow(0, 0, height, width, 0.0));
        return windows;
    }

    @Override
    public List<CropWindow> getTopScoreCropsLite(
            int height,
            int width,
            int imagePixWidth,
            int imagePixHeight,
            List<Rect> boundingBoxes,
            List<Rect> previousBoundingBoxes,
            List<Rect> ratio1_1_l,
            int minCrops) {
        // Same one-window result as getMultipleCropsLite.
        ArrayList<CropWindow> windows = new ArrayList<>();
        windows.add(new CropWindow(0, 0, height, width, 0.0));
        return windows;
    }

    @Override
    @NotProguard
    public float getFullImageScore(Bitmap bitmap) {
        boolean resized = false;
        Bitmap bm;

        // The engine input is always 300x300. Any other size is scaled with filtering into a new
        // bitmap, which is recycled once the PixelBuffer is built; the caller's bitmap is not
        // recycled here.
        if (bitmap.getWidth() != 300 || bitmap.getHeight() != 300) {
            bm = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
            resized = true;
        } else {
            bm = bitmap;
        }

        PixelBuffer map = VanishingPointDetector.fromBitmap(bm);
        map.toRgbBytes();

        if (resized)
            bm.recycle();

        List<CropWindow> crops;
        synchronized (LOCK) {
            // Passes -1, -1 where getTopScoreCrops passes the requested pixel size; the original
            // bitmap size goes along with the 300x300 buffer.
            crops = nativeEngine.cropTopWindows(map.rgbBytes, map.width, map.height, bitmap.getWidth(), bitmap.getHeight(), -1, -1);
        }

        for (CropWindow crop : crops) {
            // Returns the score of the first window whose edges match the whole original bitmap,
            // for example 0,0 to 1920,1080 for a 1920x1080 input; if no window matches, the result
            // is 0.
            if (crop.left == 0 && crop.right == bitmap.getWidth() && crop.top == 0 && crop.bottom == bitmap.getHeight()) {
                return crop.score;
            }
        }

        return 0f;
    }

    @Override
    @NotProguard
    public List<CropWindow> getTopScoreCrops(Bitmap bitmap, int imagePixWidth, int imagePixHeight) {
        synchronized (LOCK) {
            // The timing covers the resize, the pixel conversion and the native call, and is
            // logged through MgcConfig.worker.
            long start = System.currentTimeMillis();
            boolean resized = false;
            Bitmap bm;
            if (bitmap.getWidth() != 300 || bitmap.getHeight() != 300) {
                bm = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
                resized = true;
            } else {
                bm = bitmap;
            }
            PixelBuffer map = VanishingPointDetector.fromBitmap(bm);
            map.toRgbBytes();
            if (resized)
                bm.recycle();

            final List<CropWindow> topScoreCrops = nativeEngine.cropTopWindows(map.rgbBytes, map.width, map.height, bitmap.getWidth(), bitmap.getHeight(), imagePixWidth, imagePixHeight);

            long process = System.currentTimeMillis();
            MgcConfig.worker.log("MIVEZA_SC: SC process: " + (process - start) + "ms");

            // From here on, the windows CropHelper selects are what get angled, fitted and
            // returned, not the raw native list.
            List<CropWindow> windows = CropHelper.selectCropsForBitmap(topScoreCrops, imagePixWidth, imagePixHeight, bitmap, 5);
            double theta;

            if (!windows.isEmpty()) {
                // The angle comes from the first selected window only. That region is cut out,
                // passed to scaleToFit with 300, 300, and line-detected, and the dominant angle is
                // turned from degrees to radians. Every returned window gets this same theta, or
                // 0.0 when nothing was selected.
                Bitmap crop = BitmapTransforms.cropRotatedWindow(bitmap, windows.get(0));
                Bitmap scaled = BitmapTransforms.scaleToFit(crop, 300, 300);
                PixelBuffer features = VanishingPointDetector.fromBitmap(scaled);
                scaled.recycle();
                theta = VanishingPointDetector.pickDominantAngle(VanishingPointDetector.detectLines(features).lines) * Math.PI / 180.0;
                crop.recycle();
                scaled.recycle();
            } else {
                theta = 0.0;
            }

            for (CropWindow window : windows) {
                window.angle = theta;

                // Aspect fitting runs only when both target sizes are positive, and it trims the
                // too-long axis equally from both ends. Example: a 400x400 window with a 1600x900
                // target gives ratio 1.777 > 1.0, so newHeight is 225 and remove is round(175)/2 =
                // 87; top moves down 87 and bottom up 87, leaving height 226.
                if (imagePixWidth > 0 && imagePixHeight > 0) {
                    float w = window.right - window.left;
                    float h = window.bottom - window.top;
                    float matchRatio = w / h;
                    float ratio = imagePixWidth / (float) imagePixHeight;
                    if (matchRatio != ratio) {
                        if (ratio > matchRatio) {
                            float newHeight = w / ratio;
                            int remove = Math.round(h - newHeight) / 2;
                            window.top = window.top + remove;
                            window.bottom = window.bottom - remove;
                        } else {
                            // Otherwise the width is too long. For example, a 400x300 window with
                            // a 1:1 target keeps height 300 and removes round(100)/2 = 50 from
                            // each side; integer division drops an odd leftover pixel.
                            float newWidth = h * ratio;
                            int remove = Math.round(w - newWidth) / 2;
                            window.left = window.left + remove;
                            window.right = window.right - remove;
                        }
                    }
                }
            }

            return windows;
        }
    }
}
