/*
 * Consumer that applies a fixed buffer size to a SurfaceTexture for a given surface id, using one
 * of two static surface manager methods chosen by kind; it holds only ints and no target object.
 */
package com.sec.android.app.camera.preview;

import android.graphics.SurfaceTexture;

import java.util.function.Consumer;

public final class SurfaceTextureConsumer implements Consumer {
    // Selects which surface manager method is applied to the texture.
    public final int kind;
    public final int surfaceId;
    public final int value;

    public SurfaceTextureConsumer(int surfaceId, int value, int kind) {
        this.kind = kind;
        this.surfaceId = surfaceId;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        int value = this.value;
        // Kind 0 uses the copy variant and any other kind uses the plain one, both with the stored
        // id and value.
        switch (i) {
            case 0:
                PreviewSurfaceManager.applyFixedBufferSizeCopy(this.surfaceId, value, (SurfaceTexture) obj);
                return;
            default:
                PreviewSurfaceManager.applyFixedBufferSize(this.surfaceId, value, (SurfaceTexture) obj);
                return;
        }
    }
}
