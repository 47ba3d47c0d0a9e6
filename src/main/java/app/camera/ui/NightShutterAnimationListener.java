/*
 * Reacts to the start and end of NightShutter animations, with the mode selecting the phase. At
 * start, it switches which of the shutter's bound layers (start, fill, mid, stop and end views)
 * are shown, with visibility 0 meaning VISIBLE and 4 INVISIBLE. At end, modes 1, 4 and 5 reset the
 * shutter and then notify its finish or stop listener, and mode 2 labels the stop view for
 * accessibility. The listener keeps no state of its own and only reads and calls the shutter.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.NightShutter;

public final class NightShutterAnimationListener extends AnimatorListenerAdapter {
    /**
     * The log tags link modes 1, 2 and 3 to the fast fill, fill-and-stop and fill animations;
     * modes 0 and 3 act only at start.
     */
    public final int mode;
    public final NightShutter shutter;

    public NightShutterAnimationListener(NightShutter nightShutter, int mode) {
        this.mode = mode;
        this.shutter = nightShutter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 1: {
                Log.d("NightShutter", "startFastFillMoonAnimation onAnimationEnd");

                NightShutter nightShutter = this.shutter;
                // resetState runs before notification, so the finish listener sees an already
                // reset shutter; a null listener means nothing is notified.
                nightShutter.resetState();
                NightShutterFinishListener nightShutterFinishListener = nightShutter.finishListener;
                if (nightShutterFinishListener != null) {
                    nightShutterFinishListener.onFinished();
                    return;
                }
                return;
            }
            case 2: {
                Log.d("NightShutter", "startFillMoonAndStopAnimation onAnimationEnd");

                NightShutter nightShutter = this.shutter;
                // The spoken label is built as "<stop text>, <button text>" from two string
                // resources.
                nightShutter.binding.stopView.setContentDescription(nightShutter.getResources().getString(R.string.stop_take_picture) + ", " + nightShutter.getResources().getString(R.string.button));

                // 1 marks the shutter as important for accessibility once the stop view has its
                // label.
                nightShutter.setImportantForAccessibility(1);
                return;
            }
            case 4: {
                NightShutter nightShutter = this.shutter;
                nightShutter.resetState();
                NightShutterStopListener nightShutterStopListener = nightShutter.stopListener;
                if (nightShutterStopListener != null) {
                    nightShutterStopListener.onStopped();
                    return;
                }
                return;
            }
            // Identical to mode 4 at end; the two modes differ only in which view onAnimationStart
            // shows.
            case 5: {
                NightShutter nightShutter = this.shutter;
                nightShutter.resetState();
                NightShutterStopListener nightShutterStopListener = nightShutter.stopListener;
                if (nightShutterStopListener != null) {
                    nightShutterStopListener.onStopped();
                    return;
                }
                return;
            }
            // Modes 0 and 3, and any unlisted mode, add nothing at end.
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (mode) {
            case 0: {
                NightShutter nightShutter = this.shutter;
                // INVISIBLE hides the start and fill layers while keeping their layout space, and
                // the end view is shown in their place.
                nightShutter.binding.fillView.setVisibility(4);
                nightShutter.binding.startView.setVisibility(4);
                nightShutter.binding.endView.setVisibility(0);
                return;
            }
            case 1:
                Log.d("NightShutter", "startFastFillMoonAnimation onAnimationStart");
                this.shutter.binding.fillView.setVisibility(0);
                return;
            case 2: {
                Log.d("NightShutter", "startFillMoonAndStopAnimation onAnimationStart");
                NightShutter nightShutter = this.shutter;
                // The start view's background is cleared before it is hidden, so it doesn't
                // reappear with the background when it is shown later.
                nightShutter.binding.startView.setBackground(null);
                nightShutter.binding.startView.setVisibility(4);
                nightShutter.binding.stopView.setVisibility(0);
                return;
            }
            case 3: {
                Log.d("NightShutter", "startFillMoonAnimation onAnimationStart");
                NightShutter nightShutter = this.shutter;
                nightShutter.binding.startView.setBackground(null);
                nightShutter.binding.fillView.setVisibility(0);
                return;
            }
            case 4: {
                NightShutter nightShutter = this.shutter;
                nightShutter.binding.midView.setVisibility(0);
                nightShutter.binding.fillView.setVisibility(4);
                nightShutter.binding.stopView.setVisibility(4);
                nightShutter.binding.startView.setVisibility(4);
                return;
            }
            // Mode 5 and any unlisted mode show only the end view.
            default: {
                NightShutter nightShutter = this.shutter;
                nightShutter.binding.endView.setVisibility(0);
                nightShutter.binding.fillView.setVisibility(4);
                nightShutter.binding.stopView.setVisibility(4);
                nightShutter.binding.startView.setVisibility(4);
                return;
            }
        }
    }
}
