package app.palette;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/** Reduces a bitmap to a palette and picks its dominant colour. */
public final class ColorExtractor {
    private ColorExtractor() {
    }

    /**
     * Counts the bitmap's opaque pixels by palette colour: each channel is cut into steps of the
     * palette's divider and takes the middle of its step. Returns (colour, count) pairs, most
     * frequent first.
     */
    public static List<Pair<Integer, Integer>> quantize(Bitmap bitmap, PaletteSize paletteSize) {
        int divider = paletteSize.getDivider();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                continue;
            }
            int color = Color.rgb(step(Color.red(pixel), divider), step(Color.green(pixel), divider),
                    step(Color.blue(pixel), divider));
            counts.merge(color, 1, Integer::sum);
        }
        List<Pair<Integer, Integer>> palette = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : counts.entrySet()) {
            palette.add(new Pair<>(entry.getKey(), entry.getValue()));
        }
        palette.sort(new CountDescComparator());
        return palette;
    }

    /** The most frequent colour of a quantized palette; white when the palette is empty. */
    public static int dominantColor(List<Pair<Integer, Integer>> palette) {
        return palette.isEmpty() ? Color.WHITE : palette.get(0).getFirst();
    }

    private static int step(int channel, int divider) {
        return Math.min(255, (channel / divider) * divider + divider / 2);
    }
}
