/*
 * Stand-in for the phone's vendor my-filter style optimizer (com.sec.android.vsw.myfilter.solution.
 * optimizer, MyFilterCeresOptimizer, native): fits the look of a picture onto a colour table. The
 * host has no optimizer, so the table it is handed (the output pixels) is left as it is: the
 * extracted style is the one the caller started from, and the fit reports mode 0.
 */
package com.sec.android.vsw.myfilter.solution.optimizer;

import android.graphics.Bitmap;

public class MyFilterCeresOptimizer {
    public static void StopEngine() {
    }

    public static int ExtractAIMyFilter(byte[] input, byte[] restored, byte[] defaultStyle, byte[] output, float strength,
            float[] metadata, boolean subjectDetected) {
        return 0;
    }

    public static int extractStyle(Bitmap reference, Bitmap restored, Bitmap defaultStyle, Bitmap output, float[] metadata) {
        return 0;
    }
}
