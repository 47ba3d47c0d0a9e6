/*
 * Wraps the camera preview's RGBA surface texture as a drawable view texture and draws it through
 * SecCameraEffectLib with a chosen effect. The constructor translates a caller effect code into
 * the library's effect number. onLoad and onDraw both read the current texture ID from the
 * context's preview data. onDraw returns early until the texture array exists and the preview data
 * reports its texture initialized. Each frame sets the library's current effect and passes the
 * library the combined matrix, the view rectangle, the cropped texture coordinates and an alpha
 * snapped to 0 or 1.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.sec.android.app.camera.SecCameraEffectLib;

public class TwGLSurfaceTexture extends TwGLTexture {

    /**
     * Effect number handed to SecCameraEffectLib.setCurrentEffect on every draw; 0 for codes 1000,
     * 1023 and any unmapped code.
     */
    private int mEffectID = 0;
    private boolean mIsFrontCamera = false;
    
    public TwGLSurfaceTexture(TwGLContext context, float left, float top, int effectID, boolean isFrontCamera) {
        super(context, left, top);
        mIsFrontCamera = isFrontCamera;
        // Translates caller codes to library numbers, e.g. 1001 becomes 8 and 1037 becomes 22;
        // codes such as 1004 fall to the default branch.
        switch (effectID) {
        case 1000:
            mEffectID = 0;
            break;

        case 1001:
            mEffectID = 8;
            break;

        case 1002:
            mEffectID = 7;
            break;

        case 1003:
            mEffectID = 1;
            break;

        case 1021:
            mEffectID = 4;
            break;

        case 1023:
            mEffectID = 0;
            break;

        case 1028:
            mEffectID = 2;
            break;

        case 1029:
            mEffectID = 9;
            break;

        case 1030:
            mEffectID = 3;
            break;

        case 1031:
            mEffectID = 6;
            break;

        case 1032:
            mEffectID = 5;
            break;

        case 1033:
            mEffectID = 10;
            break;
        case 1034:
            mEffectID = 11;
            break;
        case 1035:
            mEffectID = 12;
            break;
        case 1036:
            mEffectID = 13;
            break;
        case 1037:
            mEffectID = 22;
            break;
        case 1038:
            mEffectID = 14;
            break;
        case 1039:
            mEffectID = 15;
            break;
        case 1040:
            mEffectID = 16;
            break;
        case 1041:
            mEffectID = 17;
            break;
        case 1042:
            mEffectID = 18;
            break;
        case 1043:
            mEffectID = 19;
            break;
        case 1044:
            mEffectID = 20;
            break;
        case 1045:
            mEffectID = 21;
            break;
        default:
            // IDs in [8000, 9000) are passed through to the effect library unchanged
            if( effectID >= 8000 && effectID < 9000)
                mEffectID = effectID;
            else
                mEffectID = 0;
            break;
        }
    }

    @Override
    public synchronized void initSize() {
        // Reapplies the current width and height through setSize; onLoad calls this after binding
        // the surface texture.
        this.setSize(this.getWidth(), this.getHeight());
    }
    
    @Override
    public void clearTexture() {
        // With the array null, onDraw returns early until onLoad allocates it again.
        super.mTextures = null;
    }
    
    @Override
    protected Bitmap loadBitmap() {
        // No bitmap is used, since the pixels come from the preview surface texture.
        return null;
    }
    
    @Override
    protected synchronized boolean onLoad() {
        if (super.mTextures == null) {
            super.mTextures = new int[1];
        }
        // The texture is not created here; its ID is taken from the preview data.
        super.mTextures[0] = getContext().getGLPreviewData().getSurfaceRGBATextureID();
        
        initSize();
        super.mTextureLoaded = true;
        return true;
    }

    @Override
    protected synchronized boolean reLoad() {
        // Marks the context dirty for redraw; the texture ID itself is refreshed on the next
        // onDraw.
        getContext().setDirty(true);

        return true;
    }

    @Override
    public synchronized void onDraw() {
        if (super.mTextures == null || !getContext().getGLPreviewData().isInitTexture()) return;

        // The ID is read again each frame so the latest preview surface texture is drawn.
        super.mTextures[0] = getContext().getGLPreviewData().getSurfaceRGBATextureID();
        
        // Texture coordinates: horizontally cropped by the X offset, vertically by 2% on each side
        float border = (1.0f -  getContext().getGLPreviewData().getSurfaceCoordXOffset())/2.0f;
        float left = 0.00f + border;
        float top = 0.00f + 0.02f;
        float right = 1.0f - border;
        float bottom = 1.0f - 0.02f;    
        final float[] mRect        = new float[] { getLeft(), getTop(), getRight(), getBottom() };
        // This order starts at the right edge; the front-camera order starts at the left, so the
        // two mirror each other horizontally.
        final float[] mCoord       = new float[] { right, top, left, top, left, bottom, right, bottom};
        final float[] mCoordFrontCamera   = new float[] { left, top, right, top, right, bottom, left, bottom};

        // Combined matrix is projection times this view's matrix, written into mViewMatrix.
        Matrix.multiplyMM(super.mViewMatrix, 0, getContext().getProjMatrix(), 0, getMatrix(), 0);

        // Alpha is snapped rather than blended: 0.6 draws fully opaque, 0.5 draws fully
        // transparent.
        float modifiedAlpha = getAlpha() > 0.5f ? 1.0f : 0.0f;
        
        SecCameraEffectLib.setCurrentEffect(mEffectID);

        if (SecCameraEffectLib.isFrontCamera()) {
            SecCameraEffectLib.drawTexture(super.mViewMatrix, super.mTextures[0], mRect, mCoordFrontCamera, modifiedAlpha);
        } else {
            SecCameraEffectLib.drawTexture(super.mViewMatrix, super.mTextures[0], mRect, mCoord, modifiedAlpha);
        }
    }
}
