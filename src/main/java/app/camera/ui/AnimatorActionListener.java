package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.shootingmode.common.evnefen.LiveTranslateButton;
import com.sec.android.app.camera.widget.InAppNudgeButton;


/**
 * Runs one action on a target when an animation finishes. Mode picks the target's type and the
 * target is cast to it, so a mismatched pair throws ClassCastException in the callback.
 */
public final class AnimatorActionListener extends AnimatorListenerAdapter {
    public final int mode;
    public final Object target;
    /**
     * Android calls onAnimationEnd after onAnimationCancel, so this flag lets the end action skip
     * a cancelled run. In mode 4 only the constructor sets it. There is no mode 3 (the filter
     * detail slider's show and hide): only the for-good filtermenu/FilterMenuV2AnimationManager
     * built it, and it read filtermenu.FilterMenuV2Presenter2, declared nowhere. Mode 1 (the
     * QuataVik panel's scroll end) stands in its only builder, the for-good quatavik/PanelRunnable.
     */
    public boolean cancelled;

    public AnimatorActionListener(int mode, Object target, boolean cancelled) {
        this.mode = mode;
        this.target = target;
        this.cancelled = cancelled;
    }

    /**
     * Here cancelled starts false.
     */
    public AnimatorActionListener(RelativeLayout relativeLayout, int mode) {
        this.mode = mode;
        this.target = relativeLayout;
    }

    /**
     * The runnable runs at the end unless the animation was cancelled.
     */
    public AnimatorActionListener(Runnable runnable) {
        this.mode = 2;
        this.target = runnable;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only modes 0, 2 and 5 record a cancel. Mode 5 shares the default end branch.
        switch (mode) {
            case 0:
                this.cancelled = true;
                return;
            case 2:
                this.cancelled = true;
                return;
            case 5:
                this.cancelled = true;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int mode = this.mode;
        Object object = this.target;
        switch (mode) {
            case 0:
                if (!this.cancelled) {
                    ((InAppNudgeButton) object).setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case 2:
                if (!this.cancelled) {
                    ((Runnable) object).run();
                    return;
                }
                return;
            default:
                // Mode 5 and any unlisted value reach this branch.
                if (!this.cancelled) {
                    LiveTranslateButton liveTranslateButton = (LiveTranslateButton) object;
                    liveTranslateButton.hide();
                }
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }
}
