/*
 * Handles animation events for several views, where mode decides the view type and behaviour and
 * visible is a per-instance flag. Mode 0 (SceneDetectButton) loads the on or off night Lottie at
 * start, resets scale on cancel, and at end either replays a pending selection or sets the
 * matching still image. Mode 1 (PreviewOverlayLayerView) removes the level meter at end when not
 * visible. Mode 2 (ScanAnimationView) uses visible as a running flag, set true at start and false
 * on cancel, and at end chains a shrink-and-fade animator only if the flag is still true. Mode 3
 * fades any view, and the default branch (BriteLioView) applies its image at end.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.ImageView;

import app.databinding.CropBinding;
import app.interpolator.PresetPathInterpolator;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final int mode;
    public final View view;
    /**
     * For modes 0, 1, 3 and the default branch this is the target state; mode 2 overwrites it at
     * start and on cancel, and the single-argument constructor leaves it false.
     */
    public boolean visible;

    public ViewAnimationListener(View view, int mode, boolean visible) {
        this.mode = mode;
        this.view = view;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        View view = this.view;
        boolean visible = this.visible;
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                SceneDetectButton sceneDetectButton = (SceneDetectButton) view;
                // A selection requested during the animation is replayed through showButton; the
                // flag is cleared first, so it is replayed only once.
                boolean pending = sceneDetectButton.pendingSelect;
                if (pending) {
                    sceneDetectButton.pendingSelect = false;
                    sceneDetectButton.showButton(sceneDetectButton.selected, true);
                    return;
                } else {
                    // Otherwise the still drawable that matches the on or off state just animated
                    // is set.
                    sceneDetectButton.binding.animationView.setImageResource(visible ? R.drawable.camera_scene_nightview_on : R.drawable.camera_scene_nightview_off);
                    return;
                }
            case 1:
                PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) view;
                if (!visible) {
                    // 8 is GONE, which takes the meter out of layout, unlike INVISIBLE;
                    // updateStereoBackground then runs with the meter gone.
                    previewOverlayLayerView.binding.levelMeter.setVisibility(8);
                    previewOverlayLayerView.updateStereoBackground();
                    return;
                }
                return;
            case 2:
                ScanAnimationView scanAnimationView = (ScanAnimationView) view;
                super.onAnimationEnd(animator);

                // visible is false here if onAnimationCancel ran, because Android calls end after
                // cancel, so a cancelled scan doesn't chain the shrink.
                if (visible) {
                    // Shrink and fade the image into the centre of the frame
                    CropBinding cropBinding = scanAnimationView.binding;
                    ImageView imageView = cropBinding.imageView;
                    View frameView = cropBinding.frameView;
                    float x = frameView.getX();
                    // Example: a frame at x 100 with width 200 gives centerX 200; View.X and
                    // View.Y move the image's left and top edges to the frame's centre point.
                    float centerX = (((float) frameView.getWidth()) / 2.0f) + x;
                    float y = frameView.getY();
                    float centerY = (((float) frameView.getHeight()) / 2.0f) + y;
                    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f);
                    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f);
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f);
                    ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleXHolder, scaleYHolder, alphaHolder, PropertyValuesHolder.ofFloat(View.X, centerX), PropertyValuesHolder.ofFloat(View.Y, centerY));
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(shrinkAnimator);
                    animatorSet.setDuration((long) scanAnimationView.getResources().getInteger(R.integer.animation_duration_multi_scan_dummy));
                    animatorSet.setInterpolator(new PresetPathInterpolator(0.33f, 0.0f, 0.4f, 1.0f));
                    // The new set is stored on the view before it starts, so the view holds a
                    // reference to the running animator.
                    scanAnimationView.loopAnimator = animatorSet;
                    animatorSet.start();
                    return;
                }
                return;
            case 3:
                // INVISIBLE is applied only after a hide; a show leaves visibility as
                // onAnimationStart set it.
                if (!visible) {
                    view.setVisibility(4);
                    return;
                }
                return;
            // Any mode other than 0 to 3 treats the view as a BriteLioView.
            default:
                super.onAnimationEnd(animator);

                BriteLioView.applyImageResource((BriteLioView) view, visible);
                return;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        int mode = this.mode;
        View view = this.view;
        boolean visible = this.visible;
        switch (mode) {
            case 0:
                super.onAnimationCancel(animator);

                ((SceneDetectButton) view).binding.animationView.setScaleX(1.0f);
                ((SceneDetectButton) view).binding.animationView.setScaleY(1.0f);
                return;
            case 2:
                super.onAnimationCancel(animator);
                this.visible = false;
                return;
            case 3:
                // Cancel snaps to the end state: a show gives VISIBLE at alpha 1, a hide INVISIBLE
                // at alpha 0; the end callback that follows then sets INVISIBLE again for a hide.
                view.setVisibility(visible ? 0 : 4);
                view.setAlpha(visible ? 1.0f : 0.0f);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        int mode = this.mode;
        View view = this.view;
        boolean visible = this.visible;
        switch (mode) {
            case 0:
                super.onAnimationStart(animator);

                SceneDetectButton sceneDetectButton = (SceneDetectButton) view;
                int defaultState = SceneDetectButton.DEFAULT_STATE;
                sceneDetectButton.getClass();
                // The raw Lottie resource is picked by visible, then e() is called on the
                // animation view.
                sceneDetectButton.binding.animationView.setAnimation(visible ? R.raw.lottie_scene_nightview_on : R.raw.lottie_scene_nightview_off);
                ((SceneDetectButton) view).binding.animationView.e();
                return;
            case 2:
                super.onAnimationStart(animator);

                // Marks the scan as running so that onAnimationEnd chains the shrink unless a
                // cancel clears the flag first.
                this.visible = true;
                return;
            case 3:
                // The view is made visible before the first frame so a fade-in is seen; a hide
                // leaves visibility alone until the end callback.
                if (visible) {
                    view.setVisibility(0);
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * Mode 2 only; visible starts false and becomes true in onAnimationStart.
     */
    public ViewAnimationListener(ScanAnimationView scanAnimationView) {
        this.mode = 2;
        this.view = scanAnimationView;
    }
}
