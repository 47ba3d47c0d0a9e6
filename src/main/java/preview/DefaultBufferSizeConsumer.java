/*
 * Sets a SurfaceTexture's default buffer size to a fixed width and height; passing it to
 * Optional.ifPresent does nothing when no texture exists.
 */
package preview;

import android.graphics.SurfaceTexture;

import java.util.function.Consumer;

public final class DefaultBufferSizeConsumer implements Consumer {
    public final int width;
    public final int height;

    public DefaultBufferSizeConsumer(int width2, int height2) {
        this.width = width2;
        this.height = height2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        ((SurfaceTexture) obj).setDefaultBufferSize(this.width, this.height);
    }
}
