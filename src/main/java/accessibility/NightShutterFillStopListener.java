/*
 * Swaps the shutter from its fill view to its stop view when the animation starts. When it ends,
 * it gives the stop view a spoken label and makes the shutter reachable by accessibility services.
 */
package accessibility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.widget.NightShutter;

public final class NightShutterFillStopListener extends AnimatorListenerAdapter {
    public final NightShutter shutter;

    public NightShutterFillStopListener(final NightShutter shutter) {
        super();
        this.shutter = shutter;
    }

    /**
     * The stop description is set and the shutter made important for accessibility only once
     * the fill has finished.
     */
    @Override
    public final void onAnimationEnd(final Animator animator) {
        Log.d("NightShutter", "startFillMoonAndStopAnimation onAnimationEnd");
        // The label joins two localized strings with a comma and a space, giving the stop action
        // followed by the button role.
        this.shutter.binding.animationView3.setContentDescription(this.shutter.getResources().getString(AppResources.string.stop_take_picture) + ", " + this.shutter.getResources().getString(AppResources.string.button));
        this.shutter.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        Log.d("NightShutter", "startFillMoonAndStopAnimation onAnimationStart");
        // The background is removed as well as hidden, so nothing of the fill view is left once
        // animationView1 is shown again.
        this.shutter.binding.animationView1.setBackground(null);
        this.shutter.binding.animationView1.setVisibility(View.INVISIBLE);
        this.shutter.binding.animationView3.setVisibility(View.VISIBLE);
    }
}
