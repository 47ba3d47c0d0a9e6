/*
 * Creates a TextPaint with the given Paint flag bits, such as anti-aliasing.
 */
package com.sec.android.app.camera.util.factory;

import android.text.TextPaint;

public class TextPaintFactory {

    private TextPaintFactory() {
    }

    public static TextPaint create(int flags) {
        return new TextPaint(flags);
    }

}
