package com.sec.android.glview;

/**
 * A nine-patch drawable as a texture of a given size; the same as TwGLNinePatch.
 */
public class TwGLNinePatchTexture extends TwGLNinePatch {

    public TwGLNinePatchTexture(TwGLContext glContext, float x, float y, float width, float height, int resId) {
        super(glContext, x, y, width, height, resId);
    }
}
