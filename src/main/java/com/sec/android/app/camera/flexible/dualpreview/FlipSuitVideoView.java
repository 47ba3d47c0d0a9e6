/*
 * TextureView that plays a muted video from videoUri and loops it from loopStartPosition. The
 * player lives as long as the surface. onSurfaceTextureAvailable wraps the texture in a Surface
 * and calls openVideo, and prepareAsync later triggers onPrepared, which seeks to savedPosition
 * and starts playback. onCompletion restarts from the loop point, and onSurfaceTextureDestroyed
 * saves the position and releases both objects. setUri has to come before the surface becomes
 * available, because openVideo reads videoUri at that point.
 */
package com.sec.android.app.camera.flexible.dualpreview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import logging.DebugLogger;
import androidx.annotation.NonNull;

import java.io.IOException;

public class FlipSuitVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    public final Context context;
    public MediaPlayer mediaPlayer = null;
    public Uri videoUri;
    public Surface surface = null;
    public int loopStartPosition = 0;
    public int savedPosition = 0;
    public boolean surfaceReady = false;

    public FlipSuitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setSurfaceTextureListener(this);
        requestFocus();
    }

    /**
     * The mode value is passed straight to setRotation, so it is taken as degrees; for example,
     * 180 turns the view upside down.
     */
    public void setOrientation(int mode) {
        setRotation(mode);
    }

    public void setUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public final void openVideo() {
        try {
            // A non-null player means one is already open, so repeated calls do nothing; setup
            // errors are only printed.
            if (mediaPlayer == null) {
                Log.i("FlipSuitVideoView", "openVideo");
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setDataSource(context, videoUri);
                mediaPlayer.setSurface(surface);
                mediaPlayer.prepareAsync();
                mediaPlayer.setVolume(0, 0);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        DebugLogger.logValue(new StringBuilder("onCompletion :"), loopStartPosition, "FlipSuitVideoView");
        // SEEK_NEXT_SYNC goes to the first sync frame at or after the position. With
        // loopStartPosition 1500, each loop resumes at the key frame at or after 1500 ms.
        mp.seekTo(loopStartPosition, MediaPlayer.SEEK_NEXT_SYNC);
        mp.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("FlipSuitVideoView", "onPrepared");
        // SEEK_CLOSEST_SYNC picks the sync frame nearest savedPosition, which is 0 on a first
        // open, so playback starts from the beginning.
        mp.seekTo(savedPosition, MediaPlayer.SEEK_CLOSEST_SYNC);
        mp.start();
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        surfaceReady = true;
        // No player exists here (onSurfaceTextureDestroyed releases it), so openVideo creates one
        // with this Surface.
        this.surface = new Surface(surface);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets TextureView release the SurfaceTexture. The player is released
        // here and recreated by openVideo when the surface becomes available again.
        if (mediaPlayer != null) {
            // Unlike ContentView.hideContent, this keeps the position whether or not the player is
            // playing.
            savedPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        surfaceReady = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
    
    public void setLoopStartPosition(int loopStartPosition) {
        this.loopStartPosition = loopStartPosition;
    }
}
