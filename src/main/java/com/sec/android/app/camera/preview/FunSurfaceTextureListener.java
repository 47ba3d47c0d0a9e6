/*
 * Listens to the fun-mode TextureView of PreviewSurfaceManager and writes its state straight into
 * that manager's package-private fields. When the texture becomes available, it marks the fun
 * surface created, records that a processor start was requested and hands the texture to the
 * engine's fun controller. On destroy it clears only the created flag. On a size change it
 * re-applies the manager's fixed size, unless no size has been set yet.
 */
package com.sec.android.app.camera.preview;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;

import java.util.Optional;

class FunSurfaceTextureListener implements TextureView.SurfaceTextureListener {
    private static final String TAG = "PreviewSurfaceManager";
    final PreviewSurfaceManager outer;

    public FunSurfaceTextureListener(PreviewSurfaceManager previewSurfaceManager) {
        this.outer = previewSurfaceManager;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onFunSurfaceTextureAvailable : width=" + width + " height=" + height);
        outer.mIsFunPreviewSurfaceCreated = true;
        outer.mIsStartFunProcessorRequested = true;
        outer.mEngine.getFunController().startFunProcessor(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onFunSurfaceTextureDestroyed");
        outer.mIsFunPreviewSurfaceCreated = false;
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onFunSurfaceTextureSizeChanged");
        // A zero width means setFixedSurfaceSize has not run yet, so there is no size to apply.
        if (outer.mFixedSurfaceSize.getWidth() == 0) {
            return;
        }

        // Width and height are passed swapped, the same order setFixedSurfaceSize uses for this
        // texture: a 1920x1080 fixed size gives a 1080x1920 buffer. A texture that is null here is
        // skipped.
        Optional.ofNullable(outer.mTextureViewFun.getSurfaceTexture())
                .ifPresent(surfaceTexture -> surfaceTexture.setDefaultBufferSize(
                        outer.mFixedSurfaceSize.getHeight(), outer.mFixedSurfaceSize.getWidth()));
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
