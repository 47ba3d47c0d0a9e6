/*
 * Histogram helpers over 256 bins: one computes counts from image bytes with the RenderScript
 * Toolkit, one fills dips, one remaps the bins by tone, shadow and highlight, and one doubles the
 * bin count for drawing. Each function is independent and keeps no state.
 */
package com.sec.android.app.camera.util;

import com.google.android.renderscript.Toolkit;

public class HistogramUtil {
    private HistogramUtil() {

    }

    /**
     * Works in place and needs at least 255 entries. Bins 2 to 253 are raised to at least the mean
     * of their neighbours, and the left neighbour has already been updated. For example 10, 0, 6
     * makes the middle 8. Bins 0, 1, 254 and 255 are never changed.
     */
    public static void fillMissingHistogramValues(int[] histogramValues) {
        for (int i = 2; i < 254; ++i) {
            histogramValues[i] = Math.max(histogramValues[i], (histogramValues[i - 1] + histogramValues[i + 1]) / 2);
        }
    }

    public static int[] getHistogram(byte[] data, int imageWidth, int imageHeight) {
        int[] histogram = Toolkit.INSTANCE.histogram(data, imageWidth, imageHeight);
        return histogram;
    }

    // tone, shadow, and highlight in a range of -100 to 100.
    public static int[] getTunedHistogram(int[] histogram, int tone, int shadow, int highlight) {
        int SAMPLING_RANGE = 256;
        float SHADOW_HIGHLIGHT_WEIGHT = 0.25f;

        // On bad input the same array instance is returned, not a copy.
        if (histogram.length != SAMPLING_RANGE || tone < -100 || tone > 100 || shadow < -100 || shadow > 100 || highlight < -100 || highlight > 100) {
            return histogram;
        }

        int bins = histogram.length;
        // Tone/200 lies in [-0.5, 0.5]. Positive tone raises contrast up to 1.5, while negative
        // tone lowers it only half as fast, down to 0.75 at -100.
        float toneNormalized = (tone == 0) ? 0f : (float) tone / 200f;
        float contrastFactor = 1f + (toneNormalized > 0f ? toneNormalized : toneNormalized * 0.5f);

        // input range [inputLow, inputHigh] is mapped onto output range [outputLow, outputHigh]
        float inputLow = 0f;
        float inputHigh = 0.5f;
        float outputLow = 0f;
        float outputHigh = 0.5f;
        if (shadow != 0) {
            // Scaled to at most ±0.125. Positive shadow raises outputHigh to as much as 0.625;
            // negative shadow raises inputHigh instead.
            float shadowNormalized = ((float) shadow / 200f) * SHADOW_HIGHLIGHT_WEIGHT;
            if (shadowNormalized > 0f) {
                outputHigh += shadowNormalized;
            } else {
                inputHigh += -shadowNormalized;
            }
        }
        if (highlight != 0) {
            // Positive highlight moves inputLow up to 0.125; negative highlight moves outputLow
            // instead.
            float highlightNormalized = ((float) highlight / 200f) * SHADOW_HIGHLIGHT_WEIGHT;
            if (highlightNormalized > 0f) {
                inputLow = highlightNormalized;
            } else {
                outputLow = -highlightNormalized;
            }
        }

        int[] tunedHistogram = new int[bins];
        for (int i = 0; i < bins; ++i) {
            // Each bin is centred on 0, scaled by contrast, re-centred, mapped linearly, clamped
            // to [0,1] and rounded to 0..255. With every setting at 0 the mapping is the identity:
            // i=128 gives about 0.502, which rounds back to 128. Several bins can land on one
            // index and their counts add up, while other indexes stay 0.
            float r = (float) i / (float) (bins - 1) - 0.5f;
            float rGain = r * contrastFactor + 0.5f;
            float mapped = Math.max(0f, Math.min(1f, (rGain - inputLow) / (inputHigh - inputLow) * (outputHigh - outputLow) + outputLow));
            float mappedValue = mapped * 255f;
            int index = Math.round(mappedValue);
            tunedHistogram[index] += histogram[i];
        }

        return tunedHistogram;
    }

    /**
     * Doubles the resolution of a 256-bin histogram. Even entries hold the input bins, odd entries the average of
     * their neighbours.
     *
     * @param histogram: input histogram
     * @return histogram with 512 entries
     */
    public static int[] smoothHistogram(int[] histogram) {
        // Needs at least 256 input entries. Odd slots are the integer mean of the slot before and
        // the next input bin, so h[1]=4 and h[2]=9 give graph[3]=6.
        int[] graph = new int[2 * 256];
        // prime the pump, sort-of
        graph[0] = histogram[0];
        graph[1] = histogram[1];
        graph[2] = histogram[1];

        for (int i = 2; i <= 254; i++) {
            graph[2 * i] = histogram[i];
            graph[2 * i - 1] = (graph[2 * i - 2] + histogram[i]) / 2;
        }
        // flush
        graph[2 * 255 - 1] = (graph[2 * 255 - 2] + histogram[255]) / 2;
        graph[2 * 255] = histogram[255];
        graph[2 * 255 + 1] = histogram[255];

        return graph;
    }
}
