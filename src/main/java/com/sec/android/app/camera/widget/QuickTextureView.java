/*
 * Plays a video file silently and on loop inside this texture view. setData builds a muted looping
 * player and registers the view as its own surface listener. Once the surface exists, the player
 * is bound to it, prepared asynchronously and given a VideoPreparedListener holding this view.
 * When the surface is destroyed, the player is stopped and released.
 */
package com.sec.android.app.camera.widget;

import accessibility.VideoPreparedListener;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class QuickTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Null until setData succeeds, after a failed data source, and again after the surface is
     * destroyed.
     */
    public MediaPlayer mediaPlayer;

    public QuickTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the surface becomes available, because onSurfaceTextureAvailable skips
     * playback when there is no mediaPlayer. Each call creates a new player without releasing the
     * previous one.
     */
    public void setData(String path) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0, 0);
        } catch (IOException e) {
            e.printStackTrace();
            // The half-built player is released and nulled so onSurfaceTextureAvailable returns
            // early instead of using it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setSurfaceTextureListener(this);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setSurface(new Surface(surfaceTexture));
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Nothing to do
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself, since nothing renders
        // into it afterwards.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Nothing to do
    }

}
