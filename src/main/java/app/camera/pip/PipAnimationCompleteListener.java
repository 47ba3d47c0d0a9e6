/*
 * Ends a list animation and chains into the next list transition: kind 0 calls showList and any
 * other kind calls hideList. Each call passes the animate flag and PipMode captured at
 * construction. First it removes every listener from panel.listAnimator, including this one, so
 * later runs of that animator do not call it again.
 */
package app.camera.pip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animation end callback that clears the list animator's listeners and continues the list transition.
 */
public final class PipAnimationCompleteListener extends AnimatorListenerAdapter {
    /**
     * Selects the branch: 0 shows the list, and any other value hides it.
     */
    public final int kind;
    public final MultiRecordingView panel;
    public final boolean animate;
    public final PipMode mode;

    public PipAnimationCompleteListener(MultiRecordingView panel, boolean animate, PipMode mode, int kind) {
        this.kind = kind;
        this.panel = panel;
        this.animate = animate;
        this.mode = mode;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                super.onAnimationEnd(animation);
                panel.listAnimator.removeAllListeners();
                panel.showList(animate, mode);
                return;
            default:
                super.onAnimationEnd(animation);
                panel.listAnimator.removeAllListeners();
                panel.hideList(animate, mode);
                return;
        }
    }
}
