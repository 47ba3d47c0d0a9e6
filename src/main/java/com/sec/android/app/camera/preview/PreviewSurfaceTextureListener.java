/*
 * Listens to the desktop-mode preview TextureView of PreviewSurfaceManager. It stores the created
 * flag and the current SurfaceTexture in the manager's fields and forwards create and destroy
 * events to the engine's listener. On a size change it forces the buffer back to the manager's
 * fixed size and, if the manager is flagged as waiting, tells the engine once and then clears the
 * flag.
 */
package com.sec.android.app.camera.preview;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import java.util.Optional;

class PreviewSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    private static final String TAG = "PreviewSurfaceManager";
    final PreviewSurfaceManager outer;

    public PreviewSurfaceTextureListener(PreviewSurfaceManager previewSurfaceManager) {
        this.outer = previewSurfaceManager;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable : width=" + width + " height=" + height);
        outer.mIsPreviewSurfaceCreated = true;
        outer.mSurfaceTexture = outer.mTextureView.getSurfaceTexture();
        outer.mListener.onPreviewSurfaceCreated();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        outer.mIsPreviewSurfaceCreated = false;
        outer.mListener.onPreviewSurfaceDestroyed();
        // Returning false tells TextureView not to release the texture itself, so the stored
        // texture is released here, after the engine has been told the surface is gone.
        if (outer.mSurfaceTexture != null) {
            outer.mSurfaceTexture.release();
        }
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureSizeChanged : mFixedSurfaceSize=" + outer.mFixedSurfaceSize + ", mIsWaitingSurfaceTexture=" + outer.mIsWaitingSurfaceTexture);

        if (outer.mFixedSurfaceSize.getWidth() == 0) {
            return;
        }

        // The buffer size is applied in width, height order here, unlike the swapped order
        // FunSurfaceTextureListener uses.
        Optional.ofNullable(outer.mTextureView.getSurfaceTexture())
                .ifPresent(surfaceTexture -> surfaceTexture.setDefaultBufferSize(
                        outer.mFixedSurfaceSize.getWidth(), outer.mFixedSurfaceSize.getHeight()));

        // Clearing the flag after notifying means later size changes do not notify the engine
        // again until setWaitingSurfaceTextureFlag arms it anew.
        if (outer.mIsWaitingSurfaceTexture) {
            outer.mEngine.notifyChangePreviewSurfaceSize();
            outer.mIsWaitingSurfaceTexture = false;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
