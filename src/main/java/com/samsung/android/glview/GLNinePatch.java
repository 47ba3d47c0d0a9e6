package com.samsung.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A nine-patch drawable stretched to the view's size. The drawable is rendered into a bitmap of
 * that size, so its borders keep their pixels; a new size renders it again. The drawable's
 * padding becomes the view's padding.
 */
public class GLNinePatch extends GLTexture {
    private int mResId;
    private Drawable mDrawable = null;
    private int mDrawableAlpha = 255;

    public GLNinePatch(GLContext glContext, float x, float y, int resId) {
        super(glContext, x, y);
        mResId = resId;
        loadPaddings();
    }

    public GLNinePatch(GLContext glContext, float x, float y, float width, float height, int resId) {
        super(glContext, x, y, width, height);
        mResId = resId;
        loadPaddings();
    }

    /**
     * alpha, from 0 to 255, is applied to the drawable itself.
     */
    public GLNinePatch(GLContext glContext, float x, float y, float width, float height, int resId, int alpha) {
        super(glContext, x, y, width, height);
        mResId = resId;
        mDrawableAlpha = alpha;
        loadPaddings();
    }

    private synchronized Drawable getDrawable() {
        if (mDrawable == null && mResId != 0 && GLContext.getApplicationContext() != null) {
            try {
                mDrawable = GLContext.getApplicationContext().getResources().getDrawable(mResId, null);
            } catch (android.content.res.Resources.NotFoundException e) {
                mDrawable = null;
            }
        }
        return mDrawable;
    }

    private void loadPaddings() {
        Rect paddings = new Rect();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.getPadding(paddings);
        }
        mPaddings = paddings;
    }

    /**
     * Changes the drawable; the padding follows it and the texture is rendered again.
     */
    public synchronized void setNinePatch(int resId) {
        if (mResId == resId) {
            return;
        }
        mResId = resId;
        mDrawable = null;
        loadPaddings();
        if (getLoaded()) {
            reLoad();
        }
        getContext().setDirty(true);
    }

    public int getResourceId() {
        return mResId;
    }

    public int getIntrinsicWidth() {
        Drawable drawable = getDrawable();
        return drawable != null ? Math.max(0, drawable.getIntrinsicWidth()) : 0;
    }

    public int getIntrinsicHeight() {
        Drawable drawable = getDrawable();
        return drawable != null ? Math.max(0, drawable.getIntrinsicHeight()) : 0;
    }

    /**
     * Without a given size the drawable's own size is used.
     */
    @Override
    public synchronized void initSize() {
        setSize(getIntrinsicWidth(), getIntrinsicHeight());
    }

    /**
     * The bitmap is as large as the view; a view smaller than a pixel has none.
     */
    @Override
    protected Bitmap loadBitmap() {
        Drawable drawable = getDrawable();
        int width = Math.round(getWidth());
        int height = Math.round(getHeight());
        if (drawable == null || width < 1 || height < 1) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.setAlpha(mDrawableAlpha);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public synchronized void setSize(float width, float height) {
        boolean changed = getSizeGiven() && (width != getWidth() || height != getHeight());
        super.setSize(width, height);
        if (changed && getLoaded()) {
            reLoad();
        }
    }

    @Override
    public synchronized void setWidth(float width) {
        boolean changed = getSizeGiven() && width != getWidth();
        super.setWidth(width);
        if (changed && getLoaded()) {
            reLoad();
        }
    }

    @Override
    public synchronized void setHeight(float height) {
        boolean changed = getSizeGiven() && height != getHeight();
        super.setHeight(height);
        if (changed && getLoaded()) {
            reLoad();
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mDrawable = null;
    }
}
