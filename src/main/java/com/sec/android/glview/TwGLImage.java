package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An image from a drawable resource or a bitmap. With fit, the image is stretched over the
 * view's size; without, it keeps its own size and is centred in the view. An image with no size
 * of its own takes the size of its picture.
 */
public class TwGLImage extends TwGLTexture {
    /**
     * Told on the main thread when a new picture has been drawn for the first time.
     */
    public interface FirstDrawListener {
        void onFirstDraw();
    }

    private int mResId = 0;
    private int mPressedResId = 0;
    private int mDimResId = 0;
    private Bitmap mBitmap = null;
    private boolean mFit = true;
    private boolean mShowingDim = false;
    private boolean mDimmed;
    private FirstDrawListener mFirstDrawListener = null;
    private boolean mFirstDrawPending = true;
    private int mImageOffsetX = 0;
    private int mImageOffsetY = 0;

    public TwGLImage(TwGLContext glContext, float x, float y, int resId) {
        super(glContext, x, y);
        mResId = resId;
    }

    public TwGLImage(TwGLContext glContext, float x, float y, float width, float height, boolean fit, int resId) {
        super(glContext, x, y, width, height);
        mFit = fit;
        mResId = resId;
    }

    public TwGLImage(TwGLContext glContext, float x, float y, float width, float height, Bitmap bitmap) {
        super(glContext, x, y, width, height);
        mBitmap = bitmap;
    }

    public TwGLImage(TwGLContext glContext, float x, float y, Bitmap bitmap) {
        super(glContext, x, y);
        mBitmap = bitmap;
    }

    @Override
    protected Bitmap loadBitmap() {
        Bitmap picture;
        if (mBitmap != null) {
            picture = mBitmap.isRecycled() ? null : mBitmap;
        } else {
            int resId = mResId;
            if (mShowingDim && mDimResId != 0) {
                resId = mDimResId;
            }
            picture = loadResourceBitmap(getContext(), resId);
        }
        if (picture == null || mFit || !getSizeSpecified()) {
            return picture;
        }
        // Without fit the picture keeps its size, centred in a bitmap as large as the view.
        int width = Math.round(getWidth());
        int height = Math.round(getHeight());
        if (width < 1 || height < 1) {
            return null;
        }
        if (picture.getWidth() == width && picture.getHeight() == height) {
            return picture;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(picture, (width - picture.getWidth()) / 2.0f, (height - picture.getHeight()) / 2.0f, null);
        return bitmap;
    }

    private void pictureChanged() {
        mFirstDrawPending = true;
        if (getLoaded()) {
            reLoad();
        }
        getContext().setDirty(true);
    }

    public synchronized void setImageResources(int resId) {
        if (mBitmap == null && mResId == resId) {
            return;
        }
        mBitmap = null;
        mResId = resId;
        pictureChanged();
    }

    /**
     * The dim picture is shown while the image is dimmed; the pressed one is kept for buttons
     * that show this image.
     */
    public synchronized void setImageResources(int normalResId, int pressedResId, int dimResId) {
        mBitmap = null;
        mResId = normalResId;
        mPressedResId = pressedResId;
        mDimResId = dimResId;
        mShowingDim = mDimmed && mDimResId != 0;
        pictureChanged();
    }

    public int getImageResource() {
        return mResId;
    }

    public int getPressedImageResource() {
        return mPressedResId;
    }

    /**
     * null shows nothing.
     */
    public synchronized void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap == null) {
            mResId = 0;
        }
        pictureChanged();
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    /**
     * Insets the picture by x and y inside the view, which keeps its size (and touch area).
     */
    public synchronized void setImageOffset(int x, int y) {
        mImageOffsetX = x;
        mImageOffsetY = y;
        updateLayout(false);
    }

    @Override
    protected synchronized void setVertices() {
        super.setVertices();
        mVertices[0] += mImageOffsetX;
        mVertices[1] += mImageOffsetY;
        mVertices[3] += mImageOffsetX;
        mVertices[4] -= mImageOffsetY;
        mVertices[6] -= mImageOffsetX;
        mVertices[7] += mImageOffsetY;
        mVertices[9] -= mImageOffsetX;
        mVertices[10] -= mImageOffsetY;
    }

    public void setFirstDrawListener(FirstDrawListener listener) {
        mFirstDrawListener = listener;
    }

    @Override
    public synchronized void setDim(boolean dimmed) {
        super.setDim(dimmed);
        mDimmed = dimmed;
        boolean showDim = dimmed && mDimResId != 0;
        if (showDim != mShowingDim) {
            mShowingDim = showDim;
            pictureChanged();
        }
    }

    @Override
    protected synchronized void onDraw() {
        super.onDraw();
        if (mFirstDrawPending && mTextureLoaded && mFirstDrawListener != null) {
            mFirstDrawPending = false;
            final FirstDrawListener listener = mFirstDrawListener;
            getContext().getMainHandler().post(new Runnable() {
                public void run() {
                    listener.onFirstDraw();
                }
            });
        }
    }

    @Override
    public synchronized void setSize(float width, float height) {
        boolean changed = !mFit && getSizeGiven() && (width != getWidth() || height != getHeight());
        super.setSize(width, height);
        if (changed && getLoaded()) {
            reLoad();
        }
    }

    @Override
    public synchronized void clear() {
        super.clear();
        mBitmap = null;
    }

    /**
     * Bitmap resources are decoded directly; any other drawable (vector, shape) is drawn at its
     * intrinsic size. Returns null for id 0 or a resource that cannot be drawn.
     */
    private static Bitmap loadResourceBitmap(TwGLContext glContext, int resId) {
        if (resId == 0 || glContext == null || glContext.getApplicationContext() == null) {
            return null;
        }
        android.content.res.Resources res = glContext.getApplicationContext().getResources();
        Bitmap bitmap = null;
        try {
            bitmap = android.graphics.BitmapFactory.decodeResource(res, resId);
            if (bitmap == null) {
                android.graphics.drawable.Drawable drawable = res.getDrawable(resId, null);
                if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
                    bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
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
