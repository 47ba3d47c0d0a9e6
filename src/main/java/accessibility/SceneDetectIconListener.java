/*
 * Animator listener for switching the scene-detect button's night icon, with nightOn choosing the
 * on or off artwork. At the start it loads and plays the matching animation. At the end it either
 * shows a deferred selection through animateShow or sets the matching static icon. A cancel resets
 * the icon's scale.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.SceneDetectButton;

public final class SceneDetectIconListener extends AnimatorListenerAdapter {
    public final SceneDetectButton sceneButton;
    public final boolean nightOn;

    public SceneDetectIconListener(SceneDetectButton sceneButton, boolean nightOn) {
        this.sceneButton = sceneButton;
        this.nightOn = nightOn;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        int idleState = SceneDetectButton.IDLE_STATE;
        sceneButton.binding.iconView.setAnimation(nightOn ? AppResources.raw.lottie_scene_nightview_on : AppResources.raw.lottie_scene_nightview_off);
        sceneButton.binding.iconView.e();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // A selection requested during the animation is applied once after it ends, and the flag
        // is cleared so it is not replayed.
        if (sceneButton.deferredSelect) {
            sceneButton.deferredSelect = false;
            sceneButton.animateShow(sceneButton.selected, true);
        } else {
            sceneButton.binding.iconView.setImageResource(nightOn ? AppResources.drawable.camera_scene_nightview_on : AppResources.drawable.camera_scene_nightview_off);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);

        // A cancel is followed by onAnimationEnd, so the end logic still runs after this.
        sceneButton.binding.iconView.setScaleX(1f);
        sceneButton.binding.iconView.setScaleY(1f);
    }
}
