/*
 * Panel view that inflates content_view into itself and, when hidden, stops its embedded
 * FlipSuitVideoView and hides the video and its container. A click on binding.button goes to a
 * ContentClickListener built with this view. setHideButtonClickListener stores hideButtonListener,
 * which is not read here.
 */
package com.sec.android.app.camera.flexible.dualpreview;

import a8.ContentClickListener;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;

import l9.HideButtonListener;

import n8.ContentViewBinding;

public class ContentView extends ConstraintLayout {
    public HideButtonListener hideButtonListener;
    public final ContentViewBinding binding;

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.content_view, this, true,
                DataBindingUtil.getDefaultComponent());

        binding.button.setOnClickListener(new ContentClickListener(this, 26));
    }

    public final void hideContent() {
        setVisibility(View.INVISIBLE);
        // Stop the video, keeping its position for the next start.
        FlipSuitVideoView videoView = binding.videoView;
        Log.i("FlipSuitVideoView", "stop");
        MediaPlayer mediaPlayer = videoView.mediaPlayer;
        if (mediaPlayer != null) {
            // The position is saved only while playing. A paused or not-yet-prepared player leaves
            // savedPosition as it was, and onPrepared later seeks there.
            if (mediaPlayer.isPlaying()) {
                videoView.savedPosition = videoView.mediaPlayer.getCurrentPosition();
            }
            videoView.mediaPlayer.release();
            // Clearing the field lets openVideo build a new player instead of skipping its null
            // check.
            videoView.mediaPlayer = null;
        }
        binding.videoView.setVisibility(View.INVISIBLE);
        binding.container.setVisibility(View.INVISIBLE);
    }

    public void setHideButtonClickListener(HideButtonListener hideButtonListener) {
        this.hideButtonListener = hideButtonListener;
    }
}
