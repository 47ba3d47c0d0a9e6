/*
 * Stand-in for the phone's vendor my-filter engine (com.sec.android.vsw.myfilter.solution,
 * MyFilterEngine, a native solution with its models under /system/cameradata/myfilter): turns a
 * picture into a colour look-up table. No model runs on the host, so the plain method here gives
 * the neutral answer: the restoration keeps the image as it is, no vignette and no grain are found,
 * and the extracted filter is the identity table (a 64-step colour cube in 8 x 8 tiles of 64 x 64
 * on the 512 x 512 bitmap), so a filter made here leaves pictures unchanged.
 */
package com.sec.android.vsw.myfilter.solution;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

public class MyFilterEngine {
    /** The engine version this stand-in answers as. */
    public static final String VERSION = "2.0.1";

    public static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static void deinitialize() {
        context = null;
    }

    /**
     * True when this engine is at least the given dotted version ("1.1.10" is older than "2.0.1").
     */
    public static boolean isVersionCompatible(String required) {
        String[] have = VERSION.split("\\.");
        String[] want = required.split("\\.");
        for (int i = 0; i < Math.max(have.length, want.length); i++) {
            int h = i < have.length ? Integer.parseInt(have[i]) : 0;
            int w = i < want.length ? Integer.parseInt(want[i]) : 0;
            if (h != w) {
                return h > w;
            }
        }
        return true;
    }

    /** The restored image is the input: dst gets src's values. */
    public static int ProcessRestoration(String modelPath, float[] src, float[] dst) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
        return 0;
    }

    /**
     * As ProcessRestoration, and the grain of the corner patches (grainPatches) is reported as
     * none: grainResult[0] (style) and grainResult[1] (level) are 0.
     */
    public static int ProcessRestorationV2(String modelPath, String grainModelPath, float[] grainPatches, float[] src, float[] dst,
            float[] grainResult, int patchWidth, int patchHeight) {
        Arrays.fill(grainResult, 0f);
        return ProcessRestoration(modelPath, src, dst);
    }

    /**
     * No vignette: the mask is fully opaque, the restore mask keeps every pixel, and the vignette
     * data reads power 0 with the edge/centre ratio (index 7) at 1.
     */
    public static int GenerateVignettingMask(Bitmap image, Bitmap mask, float[] vignetteData, byte[] restoreMask) {
        mask.eraseColor(0xFF000000);
        Arrays.fill(vignetteData, 0f);
        if (vignetteData.length > 7) {
            vignetteData[7] = 1f;
        }
        Arrays.fill(restoreMask, (byte) 255);
        return 0;
    }

    /**
     * Writes the identity table into lut (512 x 512: red across and green down each 64 x 64 tile,
     * blue by tile), "{}" into json[0], and clears the auxiliary data and features. 0 is success.
     */
    public static int extract(Bitmap image, Bitmap lut, byte[] auxData, String[] json, float[] features) {
        if (image == null || lut == null || lut.getWidth() < 512 || lut.getHeight() < 512) {
            return -1;
        }
        int[] pixels = new int[512 * 512];
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                int red = (x % 64) * 255 / 63;
                int green = (y % 64) * 255 / 63;
                int blue = ((y / 64) * 8 + x / 64) * 255 / 63;
                pixels[y * 512 + x] = 0xFF000000 | (red << 16) | (green << 8) | blue;
            }
        }
        lut.setPixels(pixels, 0, 512, 0, 0, 512, 512);
        Arrays.fill(auxData, (byte) 0);
        Arrays.fill(features, 0f);
        json[0] = "{}";
        return 0;
    }
}
