package com.sec.android.glview;

import android.graphics.Typeface;

/**
 * A single string as a texture, aligned in its box, which can grow downward to wrap the text at
 * a maximum width (setDynamicHeight).
 */
public class TwGLStringTexture extends TwGLText {

    public TwGLStringTexture(TwGLContext glContext, float x, float y, float width, float height, int hAlign,
            int vAlign, String text, float size, int color, boolean shadow) {
        super(glContext, x, y, width, height, text, size, color, shadow);
        setAlign(hAlign, vAlign);
    }

    public TwGLStringTexture(TwGLContext glContext, float x, float y, float width, float height, int hAlign,
            int vAlign, String text, float size, Typeface typeface, int color, boolean shadow) {
        super(glContext, x, y, width, height, text, size, typeface, color, shadow);
        setAlign(hAlign, vAlign);
    }

    /**
     * Sets the width to maxWidth and the height to what the text needs when wrapped there.
     */
    public synchronized void setDynamicHeight(float maxWidth) {
        int rows = TwGLText.measureRows(maxWidth, getText(), getFontSize(), getTextFont());
        float lineHeight = getHeight();
        int currentRows = Math.max(1, TwGLText.measureRows(getWidth(), getText(), getFontSize(), getTextFont()));
        lineHeight = lineHeight / currentRows;
        setSize(maxWidth, lineHeight * Math.max(1, rows));
    }
}
