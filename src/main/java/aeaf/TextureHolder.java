/*
 * Pairs a SurfaceTexture with an int texture id as one immutable value.
 */
package aeaf;

import android.graphics.SurfaceTexture;

public final class TextureHolder {
    public final SurfaceTexture texture;
    public final int textureId;

    public TextureHolder(SurfaceTexture texture, int textureId) {
        this.texture = texture;
        this.textureId = textureId;
    }
}
