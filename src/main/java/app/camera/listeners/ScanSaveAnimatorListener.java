package app.camera.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.scanner.single.ScanSaveButton;

/**
 * Animator listener of the scan save button: mode 0 handles the end of the saving animation,
 * mode 1 handles the cancellation of the show animation.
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
                this.button.binding.saveIcon.f();
                this.button.binding.saveIcon.setVisibility(View.INVISIBLE);
                this.button.binding.savingProgress.setVisibility(View.VISIBLE);
                this.button.binding.savingProgress.e();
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
                this.button.binding.saveIcon.f();
                this.button.binding.savingProgress.f();
                this.button.binding.doneIcon.f();
                // Cancelling the show animation puts the button back in its idle state: save icon
                // visible, progress and done icon hidden, scale 1 on both axes.
                this.button.binding.saveIcon.setVisibility(View.VISIBLE);
                this.button.binding.savingProgress.setVisibility(View.INVISIBLE);
                this.button.binding.doneIcon.setVisibility(View.INVISIBLE);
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
