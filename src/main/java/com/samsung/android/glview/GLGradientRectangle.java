package com.samsung.android.glview;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * A rectangle filled with a vertical gradient of one colour, transparent at the top and at the
 * given opacity at the bottom, for example behind the navigation bar.
 */
public class GLGradientRectangle extends GLTexture {
    private static final int GRADIENT_STEPS = 64;
    private final int mColor;
    private final float mOpacity;

    public GLGradientRectangle(GLContext glContext, float x, float y, float width, float height, int color, float opacity) {
        super(glContext, x, y, width, height);
        mColor = color;
        mOpacity = opacity;
    }

    /**
     * A one pixel wide strip, stretched over the view by the texture.
     */
    @Override
    protected Bitmap loadBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(1, GRADIENT_STEPS, Bitmap.Config.ARGB_8888);
        float maxAlpha = Math.max(0.0f, Math.min(1.0f, mOpacity > 1.0f ? mOpacity / 255.0f : mOpacity));
        for (int i = 0; i < GRADIENT_STEPS; i++) {
            int alpha = Math.round(255 * maxAlpha * i / (GRADIENT_STEPS - 1));
            bitmap.setPixel(0, i, Color.argb(alpha, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
        }
        return bitmap;
    }

    @Override
    public synchronized boolean contains(float x, float y) {
        return false;
    }

    @Override
    public synchronized GLView findViewByCoordinate(float x, float y) {
        return null;
    }
}
