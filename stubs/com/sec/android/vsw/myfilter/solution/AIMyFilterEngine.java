/*
 * Stand-in for the phone's vendor AI my-filter engine (com.sec.android.vsw.myfilter.solution,
 * AIMyFilterEngine, native models under /system/cameradata/myfilter): restoration, grain and
 * subject detection and the default strength of the extracted look. No model runs on the host:
 * restoration keeps the image, no grain, vignette or subject is found, and the default contrast,
 * saturation and temperature are neutral (0), and so is the default grain power of a detected grain
 * style and level (0). `initialized` is the cancel flag the caller sets
 * under `lock` (true: stop the stages not yet run).
 */
package com.sec.android.vsw.myfilter.solution;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Arrays;

public class AIMyFilterEngine {
    public static final Object lock = new Object();
    public static volatile boolean initialized;
    public static Context context;

    private static String sModelPath;

    public static void InitRestoration(String modelPath) {
        sModelPath = modelPath;
    }

    public static void DeinitRestoration() {
        sModelPath = null;
    }

    public static void StopEngine() {
    }

    /** The restored image is the input: dst gets src's values. */
    public static int ProcessRestoration(String modelPath, float[] src, float[] dst) {
        return MyFilterEngine.ProcessRestoration(modelPath, src, dst);
    }

    public static int GenerateVignettingMask(Bitmap image, Bitmap mask, float[] vignetteData, byte[] restoreMask) {
        return MyFilterEngine.GenerateVignettingMask(image, mask, vignetteData, restoreMask);
    }

    /** No grain: result[0] (style) and result[1] (level) are 0. */
    public static int DetectGrain(String modelPath, float[] patches, float[] result, int patchWidth, int patchHeight) {
        Arrays.fill(result, 0f);
        return 0;
    }

    /** No subject: the background score (index 0) is 1 and the subject score (index 1) is 0. */
    public static int ProcessDetection(String modelPath, float[] image, float[] scores) {
        Arrays.fill(scores, 0f);
        scores[0] = 1f;
        return 0;
    }

    public static int estimateDefaultContrast(byte[] stylePixels, byte[] defaultStylePixels) {
        return 0;
    }

    public static int estimateDefaultSaturation(byte[] stylePixels, byte[] defaultStylePixels) {
        return 0;
    }

    public static int estimateDefaultTemperature(byte[] stylePixels, byte[] defaultStylePixels) {
        return 0;
    }

    public static int getDefaultGrainPower(int grainStyle, int grainLevel) {
        return 0;
    }
}
