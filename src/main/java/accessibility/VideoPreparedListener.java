/*
 * Starts video playback as soon as preparation finishes. It starts the player held by the texture
 * view, not the player passed to the callback.
 */
package accessibility;

import android.media.MediaPlayer;

import com.sec.android.app.camera.widget.QuickTextureView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final QuickTextureView textureView;

    public VideoPreparedListener(final QuickTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        this.textureView.mediaPlayer.start();
    }
}
