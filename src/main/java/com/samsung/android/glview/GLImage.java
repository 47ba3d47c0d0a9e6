package com.samsung.android.glview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An image from a drawable resource or a bitmap. With fit, the image is stretched over the
 * view's size; without, it keeps its own size and is centred in the view. An image with no size
 * of its own takes the size of its picture.
 */
public class GLImage extends GLTexture {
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
    private FirstDrawListener mFirstDrawListener = null;
    private boolean mFirstDrawPending = true;
    private int mImageOffsetX = 0;
    private int mImageOffsetY = 0;

    public GLImage(GLContext glContext, float x, float y, int resId) {
        super(glContext, x, y);
        mResId = resId;
    }

    public GLImage(GLContext glContext, float x, float y, float width, float height, boolean fit, int resId) {
        super(glContext, x, y, width, height);
        mFit = fit;
        mResId = resId;
    }

    public GLImage(GLContext glContext, float x, float y, float width, float height, Bitmap bitmap) {
        super(glContext, x, y, width, height);
        mBitmap = bitmap;
    }

    public GLImage(GLContext glContext, float x, float y, Bitmap bitmap) {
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
            picture = GLResourceTexture.loadResourceBitmap(getContext(), resId);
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
}
