/*
 * Java front end to the native "seccameraeffect" library, which is loaded when the class is first
 * initialised. It holds the effect ids and a shared front-camera flag, and it feeds textures from
 * app resources and external filters to the native side. initEffectLib runs native init and then,
 * unless only downloadable effects are wanted, uploads two built-in textures. initExternalResource
 * sizes the native external-effect table and then registers each loaded filter by index.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class SecCameraEffectLib {
    public static final int EFFECT_COMIC = 10;
    /**
     * External effects are numbered from this value upward: the loader is queried with i + 8000,
     * so the third external filter (i = 2) has id 8002.
     */
    public static final int EFFECT_EXTERNAL_EFFECT = 8000;
    public static final int EFFECT_FADEDCOLOR = 9;
    public static final int EFFECT_FISHEYE = 17;
    public static final int EFFECT_FOR_REAL = 18;
    public static final int EFFECT_GOTHIC_NOIR = 12;
    public static final int EFFECT_GREYSCALE = 7;
    public static final int EFFECT_IMPRESSIONIST = 13;
    public static final int EFFECT_INSTAGRAM_NASHVILLE = 16;
    public static final int EFFECT_NEGATIVE = 8;
    public static final int EFFECT_NOIR_NOTE = 20;
    public static final int EFFECT_NORMAL = 0;
    public static final int EFFECT_NOSTALGIA = 2;
    public static final int EFFECT_OLDPHOTOTEXTURE = 5;
    public static final int EFFECT_PASTEL_SKETCH = 11;
    public static final int EFFECT_RAINBOW = 15;
    public static final int EFFECT_RETRO = 3;
    public static final int EFFECT_SANDSTONE = 14;
    public static final int EFFECT_SEPIA = 1;
    public static final int EFFECT_STUCCHEVOLE = 19;
    public static final int EFFECT_SUNSHINE = 6;
    public static final int EFFECT_VIGNETTE_OUTFOCUS = 22;
    public static final int EFFECT_VINCENT = 21;
    public static final int EFFECT_VINTAGE = 4;
    public static boolean mIsFrontCamera = false;

    static {
        // This runs once, when the class is loaded; if the library cannot be found, class
        // initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("seccameraeffect");
    }

    /**
     * With downloadableOnly true, only native init runs and no built-in textures are decoded.
     */
    public static void initEffectLib(Context context, boolean downloadableOnly) {
        init(downloadableOnly);
        if (!downloadableOnly) {
            initResource(context);
        }
    }

    public static void deinitEffectLib() {
        deinit();
    }

    public static void setFrontCamera(boolean front) {
        mIsFrontCamera = front;
    }

    public static boolean isFrontCamera() {
        return mIsFrontCamera;
    }

    public static void initResource(Context context) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decoding without density scaling keeps the bitmap at its stored pixel size, so the width
        // and height passed to addTexture match the image file.
        opt.inScaled = false;
        Bitmap temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.editor_effect_pastel_sketch, opt);
        // One ARGB int per pixel with a row stride equal to the width, so the rows are packed with
        // no padding; a 256 by 256 image gives 65536 ints.
        int[] pixel = new int[(temp.getWidth() * temp.getHeight())];
        temp.getPixels(pixel, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
        // 11 is EFFECT_PASTEL_SKETCH, and this texture goes into slot 0.
        addTexture(11, 0, temp.getWidth(), temp.getHeight(), pixel);
        temp.recycle();
        temp = BitmapFactory.decodeResource(context.getResources(), R.drawable.editor_effect_sand_stone, opt);
        pixel = new int[(temp.getWidth() * temp.getHeight())];
        temp.getPixels(pixel, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
        // 14 is EFFECT_SANDSTONE, and this texture also goes into slot 0.
        addTexture(14, 0, temp.getWidth(), temp.getHeight(), pixel);
        if (temp != null) {
            temp.recycle();
        }
    }

    public static void initExternalResource(ExternalFilterLoader mExternalFilterLoader) {
        // Filters are loaded before the count is read, so the native table is sized for the set
        // just loaded.
        mExternalFilterLoader.loadExternalFilters();
        initExternalEffectResources(mExternalFilterLoader.getExternalEffectCount());
        // The loop registers indices 0 to count-1, passing each name and package looked up under
        // its external effect id.
        for (int i = 0; i < mExternalFilterLoader.getExternalEffectCount(); i++) {
            initExternalEffects(i, mExternalFilterLoader.getExternalFilterFullName(i + EFFECT_EXTERNAL_EFFECT), mExternalFilterLoader.getExternalFilterPackageName(i + EFFECT_EXTERNAL_EFFECT));
        }
    }

    public static native void addTexture(int effect, int index, int width, int height, int[] pixels);

    public static native void deinit();

    public static native void drawTexture(float[] matrix, int textureId, float[] vertices, float[] texCoords, float alpha);

    public static native void init(boolean downloadableOnly);

    public static native void initExternalEffectResources(int count);

    public static native void initExternalEffects(int index, String libName, String packageName);

    public static native void setCurrentEffect(int effect);

    public static native void setSize(float width, float height);
}
