package com.samsung.android.glview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A texture drawn from an Android drawable resource.
 */
public class GLResourceTexture extends GLTexture {
    private int mResId;

    public GLResourceTexture(GLContext glContext, float x, float y, int id) {
        super(glContext, x, y);
        mResId = id;
    }

    public GLResourceTexture(GLContext glContext, float x, float y, float width, float height, int id) {
        super(glContext, x, y, width, height);
        mResId = id;
    }

    public int getResourceId() {
        return mResId;
    }

    /**
     * A new id takes effect at the next draw.
     */
    public synchronized void setResourceId(int id) {
        if (mResId != id) {
            mResId = id;
            reLoad();
        }
    }

    @Override
    protected Bitmap loadBitmap() {
        return loadResourceBitmap(getContext(), mResId);
    }

    /**
     * Bitmap resources are decoded directly; any other drawable (vector, shape) is drawn at its
     * intrinsic size. Returns null for id 0 or a resource that cannot be drawn.
     */
    static Bitmap loadResourceBitmap(GLContext glContext, int resId) {
        if (resId == 0 || GLContext.getApplicationContext() == null) {
            return null;
        }
        android.content.res.Resources res = GLContext.getApplicationContext().getResources();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(res, resId);
            if (bitmap == null) {
                Drawable drawable = res.getDrawable(resId, null);
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else if (drawable != null) {
                    int width = Math.max(1, drawable.getIntrinsicWidth());
                    int height = Math.max(1, drawable.getIntrinsicHeight());
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(canvas);
                }
            }
        } catch (android.content.res.Resources.NotFoundException e) {
            return null;
        }
        return bitmap;
    }
}
