/*
 * Animator listener whose mode picks the target widget. In mode 1 it works on a Dialer: the
 * magnetic effect is turned off when the animation starts, and at the end the stored value is
 * committed, the dialer refreshed and the effect turned back on. In mode 0, the start of the
 * animation sets the scene-detect button's extended state from the value.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

public final class ViewGroupAnimatorListener extends AnimatorListenerAdapter {
    public final ViewGroup group;
    public final int mode;
    /**
     * In mode 1, the dialer value to commit at the end; in mode 0, a flag where any non-zero value
     * means extended.
     */
    public final int value;

    public ViewGroupAnimatorListener(final ViewGroup group, final int value, final int mode) {
        super();
        this.mode = mode;
        this.group = group;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            case 1:
                final Dialer dialer = (Dialer) this.group;
                // The value is committed only after the animation ends, then refreshValue updates
                // the dialer to match.
                dialer.setValue(this.value);
                Dialer.refreshValue(dialer);
                // Matches the disable at start, so the magnetic effect stays off for the whole
                // animation.
                dialer.getDialerScrollView().setMagneticEffectEnabled(true);
                break;
            default:
                super.onAnimationEnd(animator);
                break;
        }
    }

    @Override
    public void onAnimationStart(final Animator animator, final boolean b) {
        switch (this.mode) {
            case 1:
                ((Dialer) this.group).getDialerScrollView().setMagneticEffectEnabled(false);
                break;
            default:
                // The interface's default two-argument method forwards to the one-argument one, so
                // mode 0 reaches its branch through this call. Mode 1 skips that path.
                super.onAnimationStart(animator, b);
                break;
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                // A value of 1 or any other non-zero number passes true; 0 passes false.
                PhotoNightSceneDetectMaxButton.updateExtendedState((PhotoNightSceneDetectMaxButton) this.group, this.value != 0);
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
