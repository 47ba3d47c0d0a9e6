/*
 * Plays one video URI through SemMediaPlayer on this surface and reports its state.
 * currentVideoState is what the player is in, while targetVideoState is what callers asked for.
 * Player callbacks and surface lifecycle events move the current state toward the target. Each
 * change of current state is mapped to a PlayerState and, if that differs, broadcast to
 * stateListeners. A PlaybackCountTimer runs only while playing, and playbackListeners are notified
 * each time it starts. Opening needs both a URI and a surface, so whichever of setSource and
 * surfaceCreated comes last opens the player; surfaceDestroyed releases it.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import ca.CaptureItemViewHolder;

import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.StateChangeAction;
import com.samsung.android.camera.core2.processor.request.PlaybackListenerConsumer;
import com.samsung.android.media.SemMediaPlayer;
import com.sec.android.app.camera.R;

import da.PlaybackCountTimer;
import app.camera.control.ProgressListener;
import da.VideoState;

import n8.CaptureItemBinding;

import java.io.IOException;
import java.util.ArrayList;

import w9.PlayerState;

public final class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback, SemMediaPlayer.OnInitCompleteListener, SemMediaPlayer.OnInfoListener, SemMediaPlayer.OnVideoSizeChangedListener, SemMediaPlayer.OnPlaybackCompleteListener, SemMediaPlayer.OnErrorListener {

    public static final int DEFAULT_STATE_ID = 0;
    /**
     * surfaceCreated reads this holder without a check, so it must be set before the surface
     * appears.
     */
    public CaptureItemViewHolder itemHolder;

    /**
     * The identity hash keeps log lines from several instances apart.
     */
    public final String logTag = "VideoSurfaceView@" + System.identityHashCode(this);
    public final ArrayList stateListeners = new ArrayList();
    public final ArrayList playbackListeners = new ArrayList();

    public SurfaceHolder surfaceHolder = null;
    public SemMediaPlayer mediaPlayer = null;
    public Uri sourceUri = null;
    public PlayerState currentState = PlayerState.IDLE;
    public VideoState currentVideoState = VideoState.IDLE;
    public VideoState targetVideoState = VideoState.IDLE;
    /**
     * Playback waits until the surface and video sizes are equal.
     */
    public Size surfaceSize = new Size(0, 0);
    public Size videoSize = new Size(0, 0);
    public PlaybackCountTimer countTimer;
    /**
     * Set by the rendering-start event. Until then, resuming enters STARTING instead of PLAYING.
     */
    public boolean renderingStarted = false;
    public final AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(5).setContentType(0).build();

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        setCurrentVideoState(VideoState.IDLE);
        setTargetVideoState(VideoState.IDLE);
    }

    // Pushes the current position and duration, in seconds, to the control view's time text.
    public static void updatePlaybackTime(VideoSurfaceView view, ProgressListener listener) {
        int currentPositionInSeconds = view.getCurrentPositionInSeconds();
        int durationInSeconds = view.getDurationInSeconds();
        ((PlaybackControlView) listener).binding.playbackText.updateTime(currentPositionInSeconds, durationInSeconds);
    }

    public static int currentPositionInSecondsOf(VideoSurfaceView view) {
        return view.getCurrentPositionInSeconds();
    }

    public static int durationInSecondsOf(VideoSurfaceView view) {
        return view.getDurationInSeconds();
    }

    /**
     * Returns 0 without a player or outside a playback state, so the time text shows 0 instead of
     * querying a released player.
     */
    private int getCurrentPosition() {
        if (this.mediaPlayer == null || !this.currentVideoState.isInPlaybackState()) {
            return 0;
        }
        return this.mediaPlayer.getCurrentPosition();
    }

    private int getCurrentPositionInSeconds() {
        // Integer division truncates, so 59999 ms reads as 59 s.
        return getCurrentPosition() / 1000;
    }

    private int getDuration() {
        if (this.mediaPlayer == null || !this.currentVideoState.isInPlaybackState()) {
            return 0;
        }
        return this.mediaPlayer.getDuration();
    }

    private int getDurationInSeconds() {
        return getDuration() / 1000;
    }

    private void setCurrentState(PlayerState playerState) {
        PlayerState playerState2 = this.currentState;
        // Listeners hear nothing when the mapped PlayerState stays the same.
        if (playerState2 != playerState) {
            this.currentState = playerState;
            this.stateListeners.forEach(new StateChangeAction(18, playerState2, playerState));
        }
    }

    private void setCurrentVideoState(VideoState videoState) {
        if (this.currentVideoState != videoState) {
            Log.d(this.logTag, "setCurrentVideoState. currentVideoState : " + videoState);
            this.currentVideoState = videoState;
            setCurrentState(videoState.toPlayerState());
            // ERROR never stays current. After it is broadcast, the view moves straight to IDLE,
            // and the recursion stops there because IDLE differs from ERROR.
            if (this.currentVideoState == VideoState.ERROR) {
                setCurrentVideoState(VideoState.IDLE);
            }
        }
    }

    private void setTargetVideoState(VideoState videoState) {
        if (this.targetVideoState != videoState) {
            Log.d(this.logTag, "setTargetVideoState. targetVideoState : " + videoState);
            this.targetVideoState = videoState;
        }
    }

    public final boolean isPlaying() {
        SemMediaPlayer semMediaPlayer;
        return this.currentVideoState.isInPlaybackState() && (semMediaPlayer = this.mediaPlayer) != null && semMediaPlayer.isPlaying();
    }

    /**
     * Does nothing without both a URI and a surface. The old player is released with false, so a
     * PLAYING target survives and can resume once init completes.
     */
    public final void openSource() {
        if (this.sourceUri == null || this.surfaceHolder == null) {
            return;
        }
        Log.d(this.logTag, "openVideo");
        releasePlayer(false);
        try {
            this.renderingStarted = false;
            SemMediaPlayer semMediaPlayer = new SemMediaPlayer();
            this.mediaPlayer = semMediaPlayer;
            semMediaPlayer.setAudioAttributes(this.audioAttributes);
            this.mediaPlayer.setOnInitCompleteListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnPlaybackCompleteListener(this);
            this.mediaPlayer.setOnVideoSizeChangedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.init(getContext(), this.sourceUri);
            this.mediaPlayer.setDisplay(this.surfaceHolder);
            setCurrentVideoState(VideoState.PREPARING);
        } catch (IOException | IllegalArgumentException e) {
            setCurrentVideoState(VideoState.ERROR);
        }
    }

    /**
     * The target becomes PAUSED even when nothing is playing yet, so a pending start is not
     * resumed by onInitComplete or onInfo.
     */
    public final void pausePlayback() {
        Log.d(this.logTag, "pause");
        if (this.currentVideoState.isInPlaybackState() && this.mediaPlayer != null && isPlaying()) {
            this.mediaPlayer.pause();
            setCurrentVideoState(VideoState.PAUSED);
            stopCountTimer();
        }
        setTargetVideoState(VideoState.PAUSED);
    }

    /**
     * z decides whether the target is also reset. openSource passes false; surfaceDestroyed passes
     * true. The timer is stopped even when no player exists.
     */
    public final void releasePlayer(boolean z) {
        Log.d(this.logTag, "release");
        SemMediaPlayer semMediaPlayer = this.mediaPlayer;
        if (semMediaPlayer != null) {
            semMediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            VideoState videoState = VideoState.IDLE;
            setCurrentVideoState(videoState);
            if (z) {
                setTargetVideoState(videoState);
            }
        }
        stopCountTimer();
    }

    /**
     * PLAYING and the timer start only after the first frame has rendered. Otherwise STARTING is
     * entered, and onInfo completes the move.
     */
    public final void resumePlayback() {
        Log.d(this.logTag, "resume");
        if (this.currentVideoState.isInPlaybackState() && this.mediaPlayer != null) {
            this.mediaPlayer.start();
            if (this.renderingStarted) {
                setCurrentVideoState(VideoState.PLAYING);
                startCountTimer();
            } else {
                setCurrentVideoState(VideoState.STARTING);
            }
        }
        setTargetVideoState(VideoState.PLAYING);
    }

    /**
     * From a playback state this resumes. Otherwise it opens the source, and the PLAYING target
     * lets onInitComplete or surfaceChanged start it later.
     */
    public final void startPlayback() {
        Log.v(this.logTag, "start");
        if (this.currentVideoState.isInPlaybackState()) {
            resumePlayback();
        } else {
            openSource();
        }
        setTargetVideoState(VideoState.PLAYING);
    }

    /**
     * The timer is built once from the current duration and reused until stopCountTimer clears it.
     * Listeners are told on every start.
     */
    public final void startCountTimer() {
        Log.d(this.logTag, "startCountTimer");
        if (this.countTimer == null) {
            this.countTimer = new PlaybackCountTimer(this, getDuration());
        }
        this.countTimer.start();
        this.playbackListeners.forEach(new PlaybackListenerConsumer(this, 20));
    }

    public final void stopCountTimer() {
        Log.d(this.logTag, "stopCountTimer");
        CountDownTimer countDownTimer = this.countTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cleared so the next start builds a timer with the then-current duration.
        this.countTimer = null;
    }

    public final void stopPlayback() {
        Log.d(this.logTag, "stopPlayback");
        SemMediaPlayer semMediaPlayer = this.mediaPlayer;
        if (semMediaPlayer != null) {
            semMediaPlayer.pause();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            // Passing through PLAYBACK_COMPLETED lets listeners see completion before IDLE. The
            // target also becomes IDLE, so surface callbacks do not restart playback.
            if (this.currentVideoState.isInPlaybackState()) {
                setCurrentVideoState(VideoState.PLAYBACK_COMPLETED);
            }
            VideoState videoState = VideoState.IDLE;
            setCurrentVideoState(videoState);
            setTargetVideoState(videoState);
        }
        stopCountTimer();
    }

    public Bitmap getLastRenderedVideoFrame() {
        return this.mediaPlayer.getCurrentFrame();
    }

    public int getLastRenderedVideoPosition() {
        SemMediaPlayer semMediaPlayer = this.mediaPlayer;
        if (semMediaPlayer != null) {
            return semMediaPlayer.getLastRenderedVideoPosition();
        }
        // -1 means no player exists.
        return -1;
    }

    public PlayerState getState() {
        return this.currentState;
    }

    public final boolean onError(SemMediaPlayer semMediaPlayer, int i, int i2) {
        Log.w(this.logTag, "onError");
        stopCountTimer();
        // The count timer is cancelled first, and the ERROR state then falls through to IDLE at
        // once.
        setCurrentVideoState(VideoState.ERROR);
        return true;
    }

    public final boolean onInfo(SemMediaPlayer semMediaPlayer, int i, int i2) {
        // Code 3 is the rendering-start event named in the log. Only that event is handled, and
        // false is always returned.
        if (i == 3) {
            Log.v(this.logTag, "onInfo, MEDIA_INFO_VIDEO_RENDERING_START");
            this.renderingStarted = true;
            VideoState videoState = this.currentVideoState;
            VideoState videoState2 = VideoState.PLAYING;
            // Promotes to PLAYING only when the caller wants playback and it is not already
            // playing. For example, a resume during STARTING becomes PLAYING here and starts the
            // timer.
            if (videoState != videoState2 && this.targetVideoState == videoState2) {
                setCurrentVideoState(videoState2);
                startCountTimer();
            }
        }
        return false;
    }

    public final void onInitComplete(SemMediaPlayer semMediaPlayer, SemMediaPlayer.TrackInfo[] trackInfoArr) {
        Log.v(this.logTag, "onInitComplete " + trackInfoArr[0].getVideoWidth() + " x " + trackInfoArr[0].getVideoHeight());
        setCurrentVideoState(VideoState.PREPARED);
        // Each track of type 1 overwrites videoSize, so the last such track wins.
        for (SemMediaPlayer.TrackInfo trackInfo : trackInfoArr) {
            if (trackInfo.getTrackType() == 1) {
                this.videoSize = new Size(trackInfo.getVideoWidth(), trackInfo.getVideoHeight());
            }
        }
        // Playback is muted on every open.
        semMediaPlayer.setVolume(0.0f, 0.0f);
        // With a zero width or height the surface is not resized, but a wanted playback still
        // resumes.
        if (this.videoSize.getWidth() == 0 || this.videoSize.getHeight() == 0) {
            Log.w(this.logTag, "onPrepared, videoSize is invalid. targetState : " + this.targetVideoState);
            if (this.targetVideoState == VideoState.PLAYING) {
                resumePlayback();
                return;
            }
            return;
        }
        getHolder().setFixedSize(this.videoSize.getWidth(), this.videoSize.getHeight());
        // If the surface already matches the video size, playback resumes now. Otherwise
        // surfaceChanged starts it once the fixed size takes effect, for example when 1920x1080 is
        // reported back.
        if (this.surfaceSize.equals(this.videoSize) && this.targetVideoState == VideoState.PLAYING) {
            resumePlayback();
        }
    }

    public final void onPlaybackComplete(SemMediaPlayer semMediaPlayer) {
        Log.d(this.logTag, "onPlaybackComplete");
        VideoState videoState = VideoState.PLAYBACK_COMPLETED;
        setCurrentVideoState(videoState);
        // Setting the target as well keeps a later surface change from restarting playback.
        setTargetVideoState(videoState);
    }

    public final void onVideoSizeChanged(SemMediaPlayer semMediaPlayer, int i, int i2) {
        Log.v(this.logTag, "onVideoSizeChanged width : " + i + ", height : " + i2);
        Size size = new Size(i, i2);
        this.videoSize = size;
        // A zero dimension is recorded, but no resize or layout is requested.
        if (size.getWidth() == 0 || this.videoSize.getHeight() == 0) {
            return;
        }
        getHolder().setFixedSize(this.videoSize.getWidth(), this.videoSize.getHeight());
        requestLayout();
    }

    public void setSource(Uri uri) {
        Log.d(this.logTag, "setSource, uri : " + uri);
        this.sourceUri = uri;
        // Opens at once if a surface exists; otherwise surfaceCreated opens it.
        openSource();
        requestLayout();
        invalidate();
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        Log.i(this.logTag, "surfaceChanged, width : " + i2 + ", height : " + i3);
        Size size = new Size(i2, i3);
        this.surfaceSize = size;
        // Starts only when the new size equals the video size, a player exists and playback is
        // wanted.
        if (size.equals(this.videoSize) && this.mediaPlayer != null && this.targetVideoState == VideoState.PLAYING) {
            startPlayback();
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(this.logTag, "surfaceCreated");
        CaptureItemViewHolder captureItemViewHolder = this.itemHolder;
        CaptureItemBinding binding = captureItemViewHolder.binding;
        // The item frame is raised and its overlay shown only while its elevation is still 0 and
        // the item is not hidden.
        if (binding.frame.getElevation() == 0.0f && !captureItemViewHolder.itemState.hidden) {
            int dimensionPixelSize = captureItemViewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.capture_view_item_elevation);
            binding.frame.setElevation(dimensionPixelSize);
            binding.overlay.setVisibility(VISIBLE);
        }
        this.surfaceHolder = surfaceHolder;
        openSource();
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(this.logTag, "surfaceDestroyed");
        this.surfaceHolder = null;
        // Passing true resets the target, so a recreated surface reopens the source without
        // auto-playing.
        releasePlayer(true);
    }
}
