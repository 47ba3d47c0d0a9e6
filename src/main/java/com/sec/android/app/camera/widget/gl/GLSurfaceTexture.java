/*
 * Draws a live effect thumbnail by handing the current preview frame to a shared effect thumbnail
 * processor instead of drawing its own bitmap. One processor instance is shared by all these
 * textures as a static, created lazily by getSecEffectThumbnailProcessor and released by
 * releaseSecEffectThumbnailProcessor. Both run under a static lock that onDraw also holds, so a
 * release cannot happen in the middle of a draw. onDraw skips drawing until the processor exists
 * and the preview reports a frame; it then crops the preview to the view's aspect, orders the
 * texture corners for camera facing and orientation, and draws with this texture's effect id.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.util.Log;

import com.samsung.android.camera.effect.SecEffectThumbnailProcessor;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLTexture;

public class GLSurfaceTexture extends TwGLTexture {
    private static final String TAG = "GLSurfaceTexture";
    /**
     * Guards the shared processor; held by the getter, the release method and onDraw.
     */
    private static final Object mLock = new Object();

    private static SecEffectThumbnailProcessor mSecEffectThumbnailProcessor = null;

    /**
     * Creates the processor on first call and returns the same instance until release; onDraw
     * never creates it, so this must be called before any thumbnail can draw.
     */
    public static SecEffectThumbnailProcessor getSecEffectThumbnailProcessor() {
        synchronized (mLock) {
            if (mSecEffectThumbnailProcessor == null) {
                Log.v(TAG, "SecEffectThumbnailProcessor create new instance");
                mSecEffectThumbnailProcessor = new SecEffectThumbnailProcessor();
            }
            return mSecEffectThumbnailProcessor;
        }
    }

    /**
     * A second call finds null and does nothing, and a later get creates a fresh instance.
     */
    public static void releaseSecEffectThumbnailProcessor() {
        synchronized (mLock) {
            if (mSecEffectThumbnailProcessor != null) {
                Log.v(TAG, "SecEffectThumbnailProcessor release instance");
                mSecEffectThumbnailProcessor.release();
                mSecEffectThumbnailProcessor = null;
            }
        }
    }

    /**
     * Passed to the shared processor before each draw, because every texture draws through the
     * same processor.
     */
    private int mEffectID = 0;

    public GLSurfaceTexture(TwGLContext context, float x, float y, float width, float height, int id) {
        super(context, x, y, width, height);

        mEffectID = id;
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void clearTexture() {
        /* nothing to do */
    }

    @Override
    public synchronized void initSize() {
        setSize(getWidth(), getHeight());
    }

    @Override
    public synchronized void onDraw() {
        synchronized (mLock) {
            if (mSecEffectThumbnailProcessor != null
                    && mGLContext.getGLPreviewData().getFrameAvailable()) {
                float x, y;
                // Horizontal inset of the crop: an offset of 0.5 gives (1 - 0.5) / 2 = 0.25, so
                // the sampled range becomes 0.25 to 0.75.
                float previewCoordX = (1 - mGLContext.getGLPreviewData().getSurfaceCoordXOffset()) / 2;
                float previewCoordY;


                // Vertical inset from the shorter side over the longer one, centred: a 90 by 120
                // view gives (1 - 0.75) / 2 = 0.125, so the range is 0.125 to 0.875.
                if (getWidth() < getHeight()) {
                    previewCoordY = (1 - getWidth() / getHeight()) / 2;
                } else {
                    previewCoordY = (1 - getHeight() / getWidth()) / 2;
                }

                x = previewCoordX;
                y = previewCoordY;
                // These are the right and bottom edges of the crop, not sizes: 1 minus the inset
                // mirrors the left and top.
                float width = 1 - previewCoordX;
                float height = 1 - previewCoordY;

                float mSurfaceCoordLeft = x;
                float mSurfaceCoordTop = y;
                float mSurfaceCoordRight = width;
                float mSurfaceCoordBottom = height;

                // Four corner pairs in draw order; these unit-square values stay only when the
                // orientation is not 0 to 3.
                float[] mEffectCoordinate = new float[] {1.0f,  1.0f,  /* x1, y1 */
                                                         0.0f,  1.0f,  /* x2, y2 */
                                                         0.0f,  0.0f,  /* x3, y3 */
                                                         1.0f,  0.0f   /* x4, y4 */
                                                        };

                float[] mRect = new float[4];

                // Adding 0.5 before the int cast rounds non-negative edges to the nearest pixel,
                // e.g. 10.6 becomes 11 and 10.4 becomes 10.
                if (getContext().getAlignToPixel()) {
                    mRect[0] = (int) (getLeft() + 0.5f);
                    mRect[1] = (int) (getTop() + 0.5f);
                    mRect[2] = (int) (getRight() + 0.5f);
                    mRect[3] = (int) (getBottom() + 0.5f);
                } else {
                    mRect[0] = getLeft();
                    mRect[1] = getTop();
                    mRect[2] = getRight();
                    mRect[3] = getBottom();
                }

                // Combines the projection with this view's transform into mViewMatrix for the
                // processor.
                Matrix.multiplyMM(mViewMatrix, 0, mGLContext.getProjMatrix(), 0, getMatrix(), 0);

                // Alpha is forced to 1 or 0: an alpha of 0.6 passes 1, while 0.5 or less passes 0.
                float alpha = getAlpha() > 0.5f ? 1.0f : 0.0f;

                // Front camera corners are the horizontal mirror of the back camera's for the same
                // orientation: in orientation 0 the back camera starts at left-top then
                // left-bottom, the front at right-top then right-bottom.
                if (mSecEffectThumbnailProcessor.isFrontCamera()) {
                    switch (TwGLContext.getLastOrientation()) {
                    case 0:
                        mEffectCoordinate[0] = mSurfaceCoordRight;
                        mEffectCoordinate[1] = mSurfaceCoordTop;
                        mEffectCoordinate[2] = mSurfaceCoordRight;
                        mEffectCoordinate[3] = mSurfaceCoordBottom;
                        mEffectCoordinate[4] = mSurfaceCoordLeft;
                        mEffectCoordinate[5] = mSurfaceCoordBottom;
                        mEffectCoordinate[6] = mSurfaceCoordLeft;
                        mEffectCoordinate[7] = mSurfaceCoordTop;

                        break;

                    case 1:
                        mEffectCoordinate[0] = mSurfaceCoordRight;
                        mEffectCoordinate[1] = mSurfaceCoordBottom;
                        mEffectCoordinate[2] = mSurfaceCoordLeft;
                        mEffectCoordinate[3] = mSurfaceCoordBottom;
                        mEffectCoordinate[4] = mSurfaceCoordLeft;
                        mEffectCoordinate[5] = mSurfaceCoordTop;
                        mEffectCoordinate[6] = mSurfaceCoordRight;
                        mEffectCoordinate[7] = mSurfaceCoordTop;

                        break;

                    case 2:
                        mEffectCoordinate[0] = mSurfaceCoordLeft;
                        mEffectCoordinate[1] = mSurfaceCoordBottom;
                        mEffectCoordinate[2] = mSurfaceCoordLeft;
                        mEffectCoordinate[3] = mSurfaceCoordTop;
                        mEffectCoordinate[4] = mSurfaceCoordRight;
                        mEffectCoordinate[5] = mSurfaceCoordTop;
                        mEffectCoordinate[6] = mSurfaceCoordRight;
                        mEffectCoordinate[7] = mSurfaceCoordBottom;

                        break;

                    case 3:
                        mEffectCoordinate[0] = mSurfaceCoordLeft;
                        mEffectCoordinate[1] = mSurfaceCoordTop;
                        mEffectCoordinate[2] = mSurfaceCoordRight;
                        mEffectCoordinate[3] = mSurfaceCoordTop;
                        mEffectCoordinate[4] = mSurfaceCoordRight;
                        mEffectCoordinate[5] = mSurfaceCoordBottom;
                        mEffectCoordinate[6] = mSurfaceCoordLeft;
                        mEffectCoordinate[7] = mSurfaceCoordBottom;
                        break;

                    default:
                        break;
                    }
                } else {
                    // Each orientation step shifts the corner sequence by one position, e.g. 0
                    // starts at left-top and 1 at left-bottom, turning the sampled crop a quarter
                    // turn.
                    switch (TwGLContext.getLastOrientation()) {
                    case 0:
                        mEffectCoordinate[0] = mSurfaceCoordLeft;
                        mEffectCoordinate[1] = mSurfaceCoordTop;
                        mEffectCoordinate[2] = mSurfaceCoordLeft;
                        mEffectCoordinate[3] = mSurfaceCoordBottom;
                        mEffectCoordinate[4] = mSurfaceCoordRight;
                        mEffectCoordinate[5] = mSurfaceCoordBottom;
                        mEffectCoordinate[6] = mSurfaceCoordRight;
                        mEffectCoordinate[7] = mSurfaceCoordTop;

                        break;
                    case 1:
                        mEffectCoordinate[0] = mSurfaceCoordLeft;
                        mEffectCoordinate[1] = mSurfaceCoordBottom;
                        mEffectCoordinate[2] = mSurfaceCoordRight;
                        mEffectCoordinate[3] = mSurfaceCoordBottom;
                        mEffectCoordinate[4] = mSurfaceCoordRight;
                        mEffectCoordinate[5] = mSurfaceCoordTop;
                        mEffectCoordinate[6] = mSurfaceCoordLeft;
                        mEffectCoordinate[7] = mSurfaceCoordTop;

                        break;

                    case 2:
                        mEffectCoordinate[0] = mSurfaceCoordRight;
                        mEffectCoordinate[1] = mSurfaceCoordBottom;
                        mEffectCoordinate[2] = mSurfaceCoordRight;
                        mEffectCoordinate[3] = mSurfaceCoordTop;
                        mEffectCoordinate[4] = mSurfaceCoordLeft;
                        mEffectCoordinate[5] = mSurfaceCoordTop;
                        mEffectCoordinate[6] = mSurfaceCoordLeft;
                        mEffectCoordinate[7] = mSurfaceCoordBottom;

                        break;
                    case 3:
                        mEffectCoordinate[0] = mSurfaceCoordRight;
                        mEffectCoordinate[1] = mSurfaceCoordTop;
                        mEffectCoordinate[2] = mSurfaceCoordLeft;
                        mEffectCoordinate[3] = mSurfaceCoordTop;
                        mEffectCoordinate[4] = mSurfaceCoordLeft;
                        mEffectCoordinate[5] = mSurfaceCoordBottom;
                        mEffectCoordinate[6] = mSurfaceCoordRight;
                        mEffectCoordinate[7] = mSurfaceCoordBottom;
                        break;

                    default:
                        break;
                    }
                }

                // The effect is set right before drawing because the same processor serves other
                // textures with other effect ids.
                mSecEffectThumbnailProcessor.setEffect(mEffectID);
                mSecEffectThumbnailProcessor.draw(mViewMatrix, mRect, mEffectCoordinate, alpha);
            }
        }
    }

    @Override
    public void setShaderProgram(int shaderProgramType) {
        /* nothing to do */
    }

    @Override
    protected synchronized boolean onLoad() {
        initSize();
        // Marks the texture loaded without creating any texture data, since the image comes from
        // the processor at draw time.
        mTextureLoaded = true;
        return true;
    }

    @Override
    protected synchronized boolean reLoad() {
        // Only flags the context dirty so it redraws; there is no texture data to rebuild.
        mGLContext.setDirty(true);
        return true;
    }

    @Override
    protected Bitmap loadBitmap() {
        // No bitmap is produced for this texture.
        return null;
    }
}
