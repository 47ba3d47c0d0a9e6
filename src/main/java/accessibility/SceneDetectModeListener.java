/*
 * Animator listener for the scene-detect button whose behaviour depends on mode. Mode 0 applies
 * the selected state from the visible and animate flags when the animation starts. Any other mode
 * makes the button visible at the start. Mode 1 also restores the icon's alpha and the scale of
 * both the icon and the background to 1 at the end, and applies the selected state on cancel.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sec.android.app.camera.widget.SceneDetectButton;

public final class SceneDetectModeListener extends AnimatorListenerAdapter {
    public final SceneDetectButton sceneButton;
    public final boolean visible;
    public final boolean animate;

    public SceneDetectModeListener(SceneDetectButton sceneButton, boolean visible, boolean animate, int mode) {
        this.mode = mode;
        this.sceneButton = sceneButton;
        this.visible = visible;
        this.animate = animate;
    }

    public final int mode;

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animation);

                int idleState = SceneDetectButton.IDLE_STATE;
                sceneButton.applySelectedState(visible, animate);
                break;

            default:
                super.onAnimationStart(animation);

                sceneButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            // Mode 1 returns to full size and opacity whatever the animation left, even after a
            // cancel, since an Animator cancel is followed by onAnimationEnd.
            case 1:
                super.onAnimationEnd(animation);

                sceneButton.binding.iconView.setAlpha(1f);
                sceneButton.binding.backgroundView.setScaleX(1f);
                sceneButton.binding.backgroundView.setScaleY(1f);
                sceneButton.binding.iconView.setScaleX(1f);
                sceneButton.binding.iconView.setScaleY(1f);
                break;

            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (this.mode) {
            case 1:
                super.onAnimationCancel(animation);

                int idleState = SceneDetectButton.IDLE_STATE;
                // This runs before onAnimationEnd, so a cancelled mode 1 animation gets the
                // selected state first and then the scale and alpha reset.
                sceneButton.applySelectedState(visible, animate);
                break;

            default:
                super.onAnimationCancel(animation);
                break;
        }
    }
}
