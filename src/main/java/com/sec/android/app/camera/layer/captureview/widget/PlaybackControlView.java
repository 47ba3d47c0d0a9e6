/*
 * Shows the playback controls for a captured video: a Lottie play/pause button and a
 * PlaybackTextView holding the time text. onPlayerStateChanged maps each new player state to a
 * play-button update and, for the playing and stopped states, to a switch of the time text between
 * a trailing-only mode and a leading/divider/trailing mode. That switch is either animated or
 * applied at once. A shared supplier of two booleans feeds both paths: its second value halves the
 * horizontal padding, and its first value keeps the leading time hidden while playing. The playing
 * field records the last text mode, so a later stop knows whether to animate back.
 */
package com.sec.android.app.camera.layer.captureview.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.camera.core2.processor.json.data.component.IndexedFunction;
import com.samsung.android.sum.core.filter.ViewSizeAction;
import com.sec.android.app.camera.R;

import app.camera.ui.AlphaConsumer;
import da.PlayerStateListener;
import app.camera.control.ProgressListener;
import da.SizeInterpolationListener;
import da.TextSegment;

import java.util.function.Supplier;

import n8.PlaybackControlViewBinding;

import u.k;
import u.o_2;

import w9.PlayerState;

public class PlaybackControlView extends ConstraintLayout implements PlayerStateListener, ProgressListener {
    public static final int defaultFlags = 0;
    public final PlaybackControlViewBinding binding;
    public boolean playing;
    /**
     * Raw Lottie resource for the button. It runs forward when entering playback and with negative
     * speed when leaving it.
     */
    public int playToPauseAnimRes = R.raw.lottie_q4_play_to_pause;
    /**
     * Each padding update and the PLAYING branch unboxes both values of this pair. Any replacement
     * given through setIsSkipToShowCurrentTimeStateSupplier must therefore return a non-null pair
     * of non-null Booleans.
     */
    public Supplier<Pair<Boolean, Boolean>> skipToShowCurrentTimeStateSupplier = new IndexedFunction(13);


    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int i = PlaybackControlViewBinding.STATIC_INIT;
        // The layout is inflated with attachToRoot true, so the bound button and text are already
        // children of this layout when the constructor returns.
        this.binding = (PlaybackControlViewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.widget_capture_view_playback_control_view, this, true, DataBindingUtil.getDefaultComponent());
        setBackgroundResource(R.drawable.capture_view_item_video_playtime_background_drawable);
        updatePadding();
    }

    /**
     * z picks the text mode (true shows leading and divider) and z2 picks animation. The text view
     * changes only when z differs from its showHours flag, so repeated calls with the same z only
     * refresh padding and the playing flag.
     */
    public final void animatePlaybackText(boolean z, boolean z2) {
        updatePadding();
        this.playing = z;
        PlaybackTextView playbackTextView = this.binding.playbackText;
        TextSegment textSegment3 = playbackTextView.dividerView;
        TextSegment textSegment2 = playbackTextView.leadingTextView;
        TextSegment textSegment = playbackTextView.trailingTextView;
        if (playbackTextView.showHours ^ z) {
            playbackTextView.showHours = z;
            AnimatorSet animatorSet = playbackTextView.currentAnimator;
            // A running transition is cancelled first so that two animator sets never drive the
            // same alphas and size at once.
            if (animatorSet != null && animatorSet.isStarted()) {
                playbackTextView.currentAnimator.cancel();
            }
            playbackTextView.currentAnimator = null;
            // This is read after showHours is flipped, so the width includes leading and divider
            // only when they are about to be visible. In that mode the height is the taller of the
            // trailing and leading segments.
            int totalWidth = playbackTextView.getTotalWidth();
            int height = ((Rect) textSegment.bounds).height();
            if (playbackTextView.showHours) {
                height = Math.max(height, ((Rect) textSegment2.bounds).height());
            }
            Size size = new Size(totalWidth, height);
            // These are the target alphas. Showing the leading time dims trailing to 153, raises
            // leading to 255 and divider to 153. Hiding restores trailing to 255 and clears
            // leading and divider to 0.
            int i2 = z ? 153 : 255;
            int i3 = z ? 255 : 0;
            int i4 = z ? 153 : 0;
            if (z2) {
                // The start size comes from the current layout params, so a reversal interrupted
                // mid-way continues from wherever the cancelled animation left the view.
                Size startSize = new Size(playbackTextView.getLayoutParams().width, playbackTextView.getLayoutParams().height);
                int alpha = ((Paint) textSegment.paint).getAlpha();
                int alpha2 = ((Paint) textSegment2.paint).getAlpha();
                int alpha3 = ((Paint) textSegment3.paint).getAlpha();
                long j = playbackTextView.showHours ? 200 : 100;
                AnimatorSet set = playbackTextView.currentAnimator = new AnimatorSet();
                ViewSizeAction sizeAction = new ViewSizeAction(playbackTextView, 1);
                Animator[] animators = new Animator[4];
                ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(200);
                animators[0] = sizeAnimator;
                sizeAnimator.addUpdateListener(new SizeInterpolationListener(startSize, 0, size, sizeAction));
                animators[1] = playbackTextView.createAlphaAnimator(new AlphaConsumer(textSegment, 0), alpha, i2, 200);
                animators[2] = playbackTextView.createAlphaAnimator(new AlphaConsumer(textSegment2, 0), alpha2, i3, j);
                animators[3] = playbackTextView.createAlphaAnimator(new AlphaConsumer(textSegment3, 1), alpha3, i4, j);
                set.playTogether(animators);
                // AnimatorSet.setDuration applies 200 ms to all four children, and the path
                // interpolator eases all of them together.
                playbackTextView.currentAnimator.setDuration(200).setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
                playbackTextView.currentAnimator.start();
                return;
            }
            // Without animation the final size and alphas are written directly, followed by one
            // redraw.
            playbackTextView.applySize(size.getWidth(), size.getHeight());
            textSegment.setAlpha(i2);
            textSegment2.setAlpha(i3);
            textSegment3.setAlpha(i4);
            playbackTextView.invalidate();
        }
    }

    /**
     * When the supplier's second value is true, both paddings are half the dimension resources,
     * using integer division. For example, 25 px becomes 12.
     */
    public final void updatePadding() {
        if (((Boolean) ((Pair) this.skipToShowCurrentTimeStateSupplier.get()).second).booleanValue()) {
            setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.capture_view_list_video_play_control_layout_padding_start) / 2, 0, getResources().getDimensionPixelSize(R.dimen.capture_view_list_video_play_control_layout_padding_end) / 2, 0);
        } else {
            setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.capture_view_list_video_play_control_layout_padding_start), 0, getResources().getDimensionPixelSize(R.dimen.capture_view_list_video_play_control_layout_padding_end), 0);
        }
    }

    /**
     * z true means playing: the animation runs forward and the label offers pause. z2 decides
     * whether the final call on the animation view is made; otherwise the button only gets reset
     * progress, direction and label.
     */
    public final void updatePlayButton(boolean z, boolean z2) {
        updatePadding();
        k lottieComposition = o_2.f(getContext(), null, this.playToPauseAnimRes).a;
        PlaybackControlViewBinding binding = this.binding;
        // A non-null composition from the lookup is set directly. On null, the view is given the
        // resource id instead.
        if (lottieComposition != null) {
            binding.lottieView.setComposition(lottieComposition);
        } else {
            binding.lottieView.setAnimation(this.playToPauseAnimRes);
        }
        LottieAnimationView lottieAnimationView = binding.lottieView;
        // Progress returns to 0 on each call, and the speed sign of 1 or -1 picks the direction.
        lottieAnimationView.setProgress(0.0f);
        lottieAnimationView.setSpeed(z ? 1.0f : -1.0f);
        // The description names the action a tap would take next: pause while playing, play
        // otherwise.
        lottieAnimationView.setContentDescription(getContext().getString(z ? R.string.pause : R.string.video_play));
        if (z2) {
            lottieAnimationView.e();
        }
    }

    /**
     * Switches on the second state and only compares the first one against PAUSED.
     */
    @Override
    public final void onPlayerStateChanged(PlayerState playerState, PlayerState playerState2) {
        boolean z = false;
        switch (playerState2) {
            case PLAYING:
                // The leading time is shown while playing unless the supplier's first value is
                // true.
                boolean z2 = !((Boolean) ((Pair) this.skipToShowCurrentTimeStateSupplier.get()).first).booleanValue();
                // Coming from PAUSED switches the text at once; any other origin animates it. For
                // example, PAUSED to PLAYING gives z false, while IDLE to PLAYING gives z true.
                if (playerState != PlayerState.PAUSED) {
                    z = true;
                }
                animatePlaybackText(z2, z);
                updatePlayButton(true, true);
                return;
            case PAUSED:
                updatePlayButton(false, true);
                return;
            case PLAYBACK_COMPLETED:
            case IDLE:
            case ERROR:
                // This holds the mode from the last animatePlaybackText call. The text animates
                // back only if the leading time was showing, and the call then clears the flag.
                boolean z3 = this.playing;
                animatePlaybackText(false, z3);
                if (playerState2 == PlayerState.IDLE) {
                    this.binding.lottieView.c();
                }
                // The button animates only when the leading time was showing and the previous
                // state was not PAUSED. For example, PAUSED to IDLE resets it without animation.
                if (!z3 || playerState == PlayerState.PAUSED) {
                    updatePlayButton(false, false);
                    return;
                }
                updatePlayButton(false, true);
                return;
            default:
                return;
        }
    }

    public void setIsSkipToShowCurrentTimeStateSupplier(Supplier<Pair<Boolean, Boolean>> supplier) {
        this.skipToShowCurrentTimeStateSupplier = supplier;
    }
}
