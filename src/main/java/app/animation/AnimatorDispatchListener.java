/*
 * Routes animator callbacks for many different camera UI views through one listener class. The int
 * kind is fixed at construction and picks which switch branch runs and which type target is cast
 * to. Each callback method switches on kind, and kinds with no branch there fall back to the
 * adapter's empty behaviour. Some kinds act in several callbacks: 16 pairs start with end, 6
 * resets the same way on cancel and end, and 5 clears its listener on both.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;



import app.camera.dispatch.EventRunner;
import app.camera.elrevio.AnimationCallback;
import app.interpolator.PresetPathInterpolator;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import ui.moredrag.MoreDragBox;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;
import com.sec.android.app.camera.shootingmode.common.evnefen.LiveTranslateButton;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;

/**
 * Shared animator listener; {@code kind} selects which target type and behaviour applies.
 */
public final class AnimatorDispatchListener extends AnimatorListenerAdapter {

    /**
     * Held as Object and cast in each branch to the type its kind expects; a target of another
     * type throws ClassCastException when that branch runs.
     */
    public final Object target;
    public final int kind;

    /**
     * Stores both values without checks; a kind with no branch in a given callback simply does
     * nothing there.
     */
    public AnimatorDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Object obj = this.target;
        // Kinds 5, 6, 11 and 22 restore their views on cancel; every kind calls super first, which
        // does nothing in AnimatorListenerAdapter.
        switch (this.kind) {
            case 5:
                super.onAnimationCancel(animator);
                ((ImageView) obj).animate().setListener(null);
                return;
            case 6:
                super.onAnimationCancel(animator);
                CalneLiaTrailsButton calneLiaTrailsButton = (CalneLiaTrailsButton) obj;
                // Stops the animation view and snaps it to its last frame at full scale and
                // opacity, the same reset as on end, so a cancelled run looks finished.
                calneLiaTrailsButton.mBinding.animationView.cancelAnimation();
                calneLiaTrailsButton.mBinding.animationView.setProgress(1.0f);
                calneLiaTrailsButton.mBinding.animationView.setScaleX(1.0f);
                calneLiaTrailsButton.mBinding.animationView.setScaleY(1.0f);
                calneLiaTrailsButton.mBinding.animationView.setAlpha(1.0f);
                return;
            case 11:
                super.onAnimationCancel(animator);
                MoreDragBox moreDragBox = (MoreDragBox) obj;
                // Cancel can leave the three parts mid-fade, so each is forced back to fully
                // opaque.
                moreDragBox.binding.labelText.setAlpha(1.0f);
                moreDragBox.binding.iconImage.setAlpha(1.0f);
                moreDragBox.binding.captionText.setAlpha(1.0f);
                return;
            case 22:
                super.onAnimationCancel(animator);
                ((PanoramaCenterButton) obj).binding.centerButton.setAlpha(1.0f);
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            // Kinds 1, 15 and 26 skip super; the adapter's methods are empty, so nothing is lost.
            case 1:
                ((ProCustomContainerView) obj).applyTranslation(0.0f);
                return;
            case 5:
                super.onAnimationEnd(animator);
                ImageView imageView = (ImageView) obj;
                // The listener is then cleared, as on cancel.
                imageView.setVisibility(View.GONE);
                imageView.animate().setListener(null);
                return;
            case 6:
                super.onAnimationEnd(animator);
                CalneLiaTrailsButton calneLiaTrailsButton = (CalneLiaTrailsButton) obj;
                calneLiaTrailsButton.mBinding.animationView.cancelAnimation();
                calneLiaTrailsButton.mBinding.animationView.setProgress(1.0f);
                calneLiaTrailsButton.mBinding.animationView.setScaleX(1.0f);
                calneLiaTrailsButton.mBinding.animationView.setScaleY(1.0f);
                calneLiaTrailsButton.mBinding.animationView.setAlpha(1.0f);
                return;
            case 12:
                super.onAnimationEnd(animator);
                DoneButton doneButton = (DoneButton) obj;
                // Scale and alpha are restored so the next show starts at full size and opacity.
                doneButton.setVisibility(View.INVISIBLE);
                View view = doneButton.binding.container;
                doneButton.getClass();
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                return;
            case 15:
                ScanFlattenEffectView scanFlattenEffectView = (ScanFlattenEffectView) obj;
                scanFlattenEffectView.lottieView.cancelAnimation();
                // Fades the container to transparent over 200 ms with the view's own interpolator;
                // the EventRunner runs only after that fade finishes.
                scanFlattenEffectView.container.animate().alpha(0.0f).setDuration(200L).setInterpolator(scanFlattenEffectView.interpolator).withEndAction(new EventRunner(this, 7)).start();
                return;
            case 16:
                super.onAnimationEnd(animator);
                ElreVioShutter elreVioShutter = (ElreVioShutter) obj;
                // Speed exactly 1.0 takes the first path: the first animation is shown again and
                // START_SINGLE_TAKE is requested. Any other speed ends the sequence: the callback
                // runs if set, the shutter is re-enabled after onAnimationStart disabled it, and
                // STOP_SINGLE_TAKE is requested.
                if (elreVioShutter.binding.thirdAnimation.getSpeed() == 1.0f) {
                    elreVioShutter.binding.firstAnimation.setVisibility(View.VISIBLE);
                    ScenarioResources.requireResource(ScenarioAction.START_SINGLE_TAKE);
                    return;
                }
                AnimationCallback animationCallback = elreVioShutter.animationListener;
                if (animationCallback != null) {
                    animationCallback.onComplete();
                }
                elreVioShutter.setEnabled(true);
                ScenarioResources.requireResource(ScenarioAction.STOP_SINGLE_TAKE);
                return;
            case 19:
                super.onAnimationEnd(animator);
                ((QuickTakeLockButton) obj).clearAnimation();
                return;
            case 26:
                LiveTranslateButton liveTranslateButton = (LiveTranslateButton) obj;
                // resetAppearance is the only end handling for this kind; super is not called.
                liveTranslateButton.resetAppearance();
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 21:
                DualPanoramaGuide dualPanoramaGuide = (DualPanoramaGuide) this.target;
                // Runs on every repeat and restarts the arrow chosen by the current gripType, so a
                // change to gripType switches which arrow plays from the next repeat on.
                dualPanoramaGuide.getArrowForGrip(dualPanoramaGuide.gripType).playAnimation();
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 4:
                super.onAnimationStart(animator);
                LensView lensView = (LensView) this.target;
                // Alpha is set to 0 first so each fade-in starts from invisible; these
                // ViewPropertyAnimator chains start on their own on the next frame without
                // start(), after the delays read from resources, and withLayer uses a hardware
                // layer during each fade.
                lensView.binding.topIcon.setAlpha(0.0f);
                lensView.binding.topIcon.animate().withLayer().alpha(1.0f).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).setStartDelay(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_badge_animation_delay)).setDuration(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_badge_animation_duration));
                lensView.binding.label.setAlpha(0.0f);
                lensView.binding.label.animate().withLayer().alpha(1.0f).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).setStartDelay(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_title_animation_delay)).setDuration(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_title_animation_duration));
                // Removes this listener from the lens view's animator so later animations of the
                // lens view do not re-run the badge and title fade-ins.
                lensView.animate().setListener(null);
                return;
            case 16:
                super.onAnimationStart(animator);
                ElreVioShutter elreVioShutter = (ElreVioShutter) this.target;
                // Any speed other than 1.0 disables the shutter and hides the first animation
                // until onAnimationEnd re-enables it.
                if (elreVioShutter.binding.thirdAnimation.getSpeed() != 1.0f) {
                    elreVioShutter.setEnabled(false);
                    elreVioShutter.binding.firstAnimation.setVisibility(View.INVISIBLE);
                }
                // The second animation copies the third's speed before playing, so both run at the
                // same speed.
                elreVioShutter.binding.secondAnimation.setSpeed(elreVioShutter.binding.thirdAnimation.getSpeed());
                elreVioShutter.binding.secondAnimation.playAnimation();
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean z) {
        switch (this.kind) {
            default:
                super.onAnimationEnd(animator, z);
                return;
        }
    }
}
