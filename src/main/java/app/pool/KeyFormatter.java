package app.pool;

import android.graphics.Bitmap;

/**
 * How a bitmap key reads in logs: its byte size and its config, as "[size](config)".
 */
public final class KeyFormatter {
    private KeyFormatter() {
    }

    public static String format(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
