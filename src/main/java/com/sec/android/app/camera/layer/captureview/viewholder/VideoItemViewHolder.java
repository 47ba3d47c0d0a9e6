/*
 * Shows one Capture View item, video or image. onInitialize resets the surface, loads the media
 * through the matching data loader, picks the zoom strategy and overlay type, and wires the
 * surface listeners; onClear cancels loading and unhooks them. Playback follows focus:
 * StateHelper.setFocused calls onFocusChanged, which starts or stops the VideoSurfaceView, and the
 * surface's onStateChanged callbacks switch between thumbnail and surface and drop focus when
 * playback ends or fails. A tap on the playback control either takes focus or runs the command
 * mapped to the surface's current State. takeLastRenderedVideoPosition pauses, saves the last
 * frame as a JPEG and returns the position.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemClickListener;
import com.sec.android.app.camera.layer.captureview.interfaces.State;
import com.sec.android.app.camera.layer.captureview.interfaces.Zoomable;
import com.sec.android.app.camera.layer.captureview.loader.DataLoader;
import com.sec.android.app.camera.layer.captureview.loader.ImageDataLoader;
import com.sec.android.app.camera.layer.captureview.loader.VideoDataLoader;
import com.sec.android.app.camera.layer.captureview.util.CaptureViewUtil;
import com.sec.android.app.camera.layer.captureview.widget.BottomOverlayView;
import com.sec.android.app.camera.layer.captureview.widget.VideoSurfaceView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ImageUtils;

import databinding.CaptureStateRunnable;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class VideoItemViewHolder extends ViewHolder implements VideoSurfaceView.StateChangeListener {
    private static final String TAG = "VideoItemViewHolder";
    private final CaptureStateRunnable mViewBinding;
    private final View.OnClickListener mControlLayoutClickListener;
    private final DataLoader mImageDataLoader;
    private final DataLoader mVideoDataLoader;
    /**
     * Action to run on a tap while focused, keyed by the surface's current State; it is filled for
     * every State value in the constructor.
     */
    private final Map<State, Runnable> mNextPlaybackControlCommandMap = new HashMap<>();

    public VideoItemViewHolder(CaptureStateRunnable binding,
                               ItemClickListener itemClickListener,
                               InteractionListener interactionListener,
                               ViewHolder.StateChangeListener stateChangeListener) {
        super(binding.getRoot(), itemClickListener, interactionListener, stateChangeListener);
        mViewBinding = binding;
        mImageDataLoader = new ImageDataLoader(getImageView());
        mVideoDataLoader = new VideoDataLoader(getImageView(), binding.videoSurfaceView);

        // Logs play or pause depending on whether the surface is playing. An unfocused holder only
        // takes focus, which starts the video through onFocusChanged; a focused one runs the
        // mapped command, and a state without an entry falls back to a command that only logs a
        // warning.
        mControlLayoutClickListener = view -> {
            SaLogUtil.sendSaLog(SaLogEventId.CAPTURE_VIEW_VIDEO_ITEM_PLAY_PAUSE,
                    binding.videoSurfaceView.isPlaying() ? SaLogDetail.CAPTURE_VIEW_VIDEO_ITEM_PAUSE : SaLogDetail.CAPTURE_VIEW_VIDEO_ITEM_PLAY);
            if (getStateHelper().isFocused()) {
                final State videoState = binding.videoSurfaceView.getState();
                Optional.ofNullable(mNextPlaybackControlCommandMap.get(videoState))
                        .orElseGet(() -> createCommand(videoState))
                        .run();
            } else {
                getStateHelper().setFocused(true);
            }
        };

        // This only covers the touchable value at construction time; later changes rewire the
        // listener in onItemTouchableChanged.
        if (getStateHelper().isItemTouchable()) {
            binding.bottomOverlayView.getPlaybackControlView().setOnClickListener(mControlLayoutClickListener);
        }

        initializeNextPlaybackControlCommandMap();

        binding.bottomOverlayView.getPlaybackControlView().setIsSkipToShowCurrentTimeStateSupplier(this::isSkipToShowCurrentTimeState);
    }

    private static Runnable createCommand(State videoState) {
        return () -> logMissingCommand(videoState);
    }

    /**
     * STARTING and PLAYING map to pause, PAUSED and PLAYBACK_COMPLETED map to start, and every
     * other state makes the surface visible and starts it.
     */
    private void initializeNextPlaybackControlCommandMap() {
        Runnable nop = this::showAndStartVideo;

        for (State state : State.values()) {
            if (state == State.STARTING || state == State.PLAYING) {
                mNextPlaybackControlCommandMap.put(state, mViewBinding.videoSurfaceView::pause);
            } else if (state == State.PAUSED || state == State.PLAYBACK_COMPLETED) {
                mNextPlaybackControlCommandMap.put(state, mViewBinding.videoSurfaceView::start);
            } else {
                mNextPlaybackControlCommandMap.put(state, nop);
            }
        }
    }

    /**
     * Passed to the playback control as a supplier. Selectable items always get false; otherwise
     * the container size is compared against 16:9 in the narrow width state and against 1:1
     * elsewhere.
     */
    private boolean isSkipToShowCurrentTimeState() {
        if (getStateHelper().isSelectable()) {
            return false;
        }
        if (isNarrowWidthState()) {
            return CaptureViewUtil.isGreaterThan(getContainerSize(), AspectRatio.RATIO_16x9);
        } else {
            return CaptureViewUtil.isGreaterThan(getContainerSize(), AspectRatio.RATIO_1x1);
        }
    }

    private void showAndStartVideo() {
        mViewBinding.videoSurfaceView.setVisibility(View.VISIBLE);
        mViewBinding.videoSurfaceView.start();
    }

    private static void logMissingCommand(State videoState) {
        Log.w(TAG, "onClick. videoState(" + videoState + ") command does not exist.");
    }

    @Override
    public BottomOverlayView getBottomOverlayView() {
        return mViewBinding.bottomOverlayView;
    }

    @Override
    public CheckBox getCheckBox() {
        return mViewBinding.checkBox;
    }

    @Override
    public ViewGroup getContainerLayout() {
        return mViewBinding.containerLayout;
    }

    @Override
    public ImageView getImageView() {
        return mViewBinding.imageView;
    }

    @Override
    public Zoomable getZoomable() {
        return mViewBinding.containerLayout;
    }

    @Override
    public void onClear() {
        mImageDataLoader.cancel();
        mVideoDataLoader.cancel();
        // Both this holder and the playback control view are unregistered, so a cleared holder
        // gets no further state or playback info callbacks.
        mViewBinding.videoSurfaceView.unregisterStateChangeListener(this);
        mViewBinding.videoSurfaceView.unregisterStateChangeListener(mViewBinding.bottomOverlayView.getPlaybackControlView());
        mViewBinding.videoSurfaceView.unregisterPlaybackInfoChangeListener(mViewBinding.bottomOverlayView.getPlaybackControlView());
        mViewBinding.videoSurfaceView.clear();
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        super.onFocusChanged(isFocused);
        // A file whose type does not allow playback refuses focus by resetting it at once; the
        // nested setFocused(false) call reaches the else branch with false and does nothing more.
        if (getRecentMedia().getFileType().isVideoPlaybackAvailable()) {
            if (isFocused) {
                mViewBinding.videoSurfaceView.setVisibility(View.VISIBLE);
                mViewBinding.videoSurfaceView.start();
            } else {
                mViewBinding.videoSurfaceView.stopPlayback();
            }
        } else {
            if (isFocused) {
                getStateHelper().setFocused(false);
            }
        }
    }

    @Override
    public void onInitialize() {
        mViewBinding.imageView.setExceptionTag(TAG);
        // Each bind first stops any playback left from the previous item, then shows the thumbnail
        // and hides the surface until playback starts.
        mViewBinding.videoSurfaceView.registerStateChangeListener(this);
        mViewBinding.videoSurfaceView.stopPlayback();
        getImageView().setVisibility(View.VISIBLE);
        mViewBinding.videoSurfaceView.setVisibility(View.GONE);
        // Videos get no zoom strategy and load through the video loader; other items load as
        // images and zoom with the image strategy.
        if (getRecentMedia().getFileType().isVideo()) {
            getZoomable().setStrategy(null);
            mVideoDataLoader.load(getRecentMedia());
        } else {
            getZoomable().setStrategy(new ImageZoomableStrategy(getImageView(), this::isPanZoomSelectionEnabled));
            mImageDataLoader.load(getRecentMedia());
        }
        mViewBinding.bottomOverlayView.setType(
                getRecentMedia().getFileType().isVideoControlAvailable() ? BottomOverlayView.Type.PLAYBACK_CONTROL : BottomOverlayView.Type.MEDIA_INDICATOR,
                getRecentMedia(),
                isNarrowWidthState());
        // The control view listens to the surface only for the playback control overlay; in the
        // other case it is unregistered, so a reused holder does not keep an old registration.
        if (mViewBinding.bottomOverlayView.getType() == BottomOverlayView.Type.PLAYBACK_CONTROL) {
            mViewBinding.videoSurfaceView.registerStateChangeListener(mViewBinding.bottomOverlayView.getPlaybackControlView());
            mViewBinding.videoSurfaceView.registerPlaybackInfoChangeListener(mViewBinding.bottomOverlayView.getPlaybackControlView());
        } else {
            mViewBinding.videoSurfaceView.unregisterStateChangeListener(mViewBinding.bottomOverlayView.getPlaybackControlView());
            mViewBinding.videoSurfaceView.unregisterPlaybackInfoChangeListener(mViewBinding.bottomOverlayView.getPlaybackControlView());
        }
    }

    @Override
    public void onItemTouchableChanged(boolean isTouchable) {
        super.onItemTouchableChanged(isTouchable);
        mViewBinding.bottomOverlayView.getPlaybackControlView().setOnClickListener(isTouchable ? mControlLayoutClickListener : null);
    }

    @Override
    public void onStateChanged(State beforeState, State afterState) {
        Log.d(TAG, "onStateChanged, previousState : " + beforeState + ", currentState : " + afterState
                + ", isFocused : " + getStateHelper().isFocused());

        // The surface is shown at STARTING, but the thumbnail is hidden only at PLAYING, so the
        // thumbnail stays in place until playback really runs.
        switch (afterState) {
            case STARTING:
                mViewBinding.videoSurfaceView.setVisibility(View.VISIBLE);
                break;
            case PLAYING:
                getImageView().setVisibility(View.GONE);
                break;
            case PLAYBACK_COMPLETED:
            case IDLE:
            case ERROR:
                // The end, idle and error states restore the thumbnail, reset the shown play time
                // and clear focus; PlaybackController's start methods do nothing while a playlist
                // item is still focused.
                mViewBinding.bottomOverlayView.getPlaybackControlView().resetTotalPlayTime(getRecentMedia());
                getImageView().setVisibility(View.VISIBLE);
                mViewBinding.videoSurfaceView.setVisibility(View.GONE);
                getStateHelper().setFocused(false);
                break;
        }
    }

    @Override
    public int takeLastRenderedVideoPosition() {
        // Pausing first keeps the returned position and the saved frame matched to the same
        // moment.
        mViewBinding.videoSurfaceView.pause();

        int position = mViewBinding.videoSurfaceView.getLastRenderedVideoPosition();
        // A non-positive position returns -1 without saving a frame.
        if (position <= 0) {
            return -1;
        }

        Bitmap frame = mViewBinding.videoSurfaceView.getLastRenderedVideoFrame();
        // The frame is written as a JPEG under a fixed name in the app's files directory, then the
        // bitmap is recycled; no reference to it is kept.
        ImageUtils.writeBitmapToJpegFile(itemView.getContext().getFilesDir().toString(),
                "capture_view_video_last_frame.jpg", frame);
        frame.recycle();
        return position;
    }
}
