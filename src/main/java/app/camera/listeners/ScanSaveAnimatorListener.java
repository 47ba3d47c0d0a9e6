package app.camera.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.scanner.single.ScanSaveButton;

/**
 * Animator listener of the scan save button: mode 0 handles the end of the saving animation,
 * mode 1 handles the cancellation of the show animation. In the button's binding the first
 * animation is the done icon, the second the saving progress and the third the save icon (the
 * button's save animation plays the first and hides the second).
 */
public final class ScanSaveAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final ScanSaveButton button;

    public ScanSaveAnimatorListener(ScanSaveButton button, int mode) {
        super();
        this.mode = mode;
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only mode 0 acts when the animation ends: the save icon is hidden and the saving
        // progress is shown in its place. Other modes only call super.
        switch (mode) {
            case 0:
                super.onAnimationEnd(animation);
                Log.i("ScanSaveButton", "startSavingAnimation : onAnimationEnd");
                this.button.mBinding.thirdAnimation.cancelAnimation();
                this.button.mBinding.thirdAnimation.setVisibility(View.INVISIBLE);
                this.button.mBinding.secondAnimation.setVisibility(View.VISIBLE);
                this.button.mBinding.secondAnimation.playAnimation();
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (mode) {
            case 1:
                // For mode 1 this reaches the default branch of onAnimationEnd, which only calls
                // super.
                onAnimationEnd(animation);
                Log.i("ScanSaveButton", "startShowAnimation : onAnimationCancel");
                this.button.mBinding.thirdAnimation.cancelAnimation();
                this.button.mBinding.secondAnimation.cancelAnimation();
                this.button.mBinding.firstAnimation.cancelAnimation();
                // Cancelling the show animation puts the button back in its idle state: save icon
                // visible, progress and done icon hidden, scale 1 on both axes.
                this.button.mBinding.thirdAnimation.setVisibility(View.VISIBLE);
                this.button.mBinding.secondAnimation.setVisibility(View.INVISIBLE);
                this.button.mBinding.firstAnimation.setVisibility(View.INVISIBLE);
                this.button.setScaleX(1f);
                this.button.setScaleY(1f);
                break;
            // Cancellation in other modes gets only the default handling.
            default:
                super.onAnimationCancel(animation);
                break;
        }
    }
}
