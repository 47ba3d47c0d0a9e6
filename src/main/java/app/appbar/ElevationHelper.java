/*
 * Installs a StateListAnimator on an app bar so its elevation animates between 0 and a given
 * value, depending on the bar's enabled, liftable and lifted states, with a duration read from
 * resources.
 */
package app.appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.android.app.camera.R;

public abstract class ElevationHelper {
    /**
     * One-element attribute array naming the platform stateListAnimator attribute.
     */
    public static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    public static void applyStateListElevation(AppBarLayout layout, float elevation) {
        int duration = layout.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);
        StateListAnimator animator = new StateListAnimator();
        // A StateListAnimator uses the first state set that matches, so this more specific set
        // must come first. Enabled, liftable and not lifted (the negative id) gives elevation 0
        // before the plain enabled state below can match.
        animator.addState(new int[]{android.R.attr.state_enabled, R.attr.state_liftable, -R.attr.state_lifted},
                ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration((long) duration));
        animator.addState(new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(layout, "elevation", elevation)
                        .setDuration((long) duration));
        // The empty state set matches any remaining case, such as a disabled bar, and drops
        // elevation to 0 with no animation.
        animator.addState(new int[0],
                ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(0L));
        layout.setStateListAnimator(animator);
    }
}
