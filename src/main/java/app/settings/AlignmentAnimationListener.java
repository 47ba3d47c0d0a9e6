/*
 * Restores an alignment option's ImageView once its animation finishes. Type 0 makes the
 * background fully transparent and sets the plain alignment description. Any other type makes it
 * fully opaque and adds the selected announcement, so the accessibility text matches what is
 * drawn.
 */
package app.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;

public final class AlignmentAnimationListener extends AnimatorListenerAdapter {
    public final WatermarkAlignmentPreference preference;

    public final ImageView view;

    public final int type;

    public AlignmentAnimationListener(WatermarkAlignmentPreference preference, ImageView view, int type) {
        super();
        this.type = type;
        this.preference = preference;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.type) {
            case 0:
                super.onAnimationEnd(animation);
                // getBackground must return a drawable, because its alpha is set directly with no
                // null check.
                this.view.getBackground().setAlpha(0);
                this.view.setContentDescription(this.preference.getAlignmentDescription(this.view));
                break;
            default:
                super.onAnimationEnd(animation);
                this.view.getBackground().setAlpha(255);
                // Joins the selected string and the alignment description with a comma and space,
                // so screen readers say the selection before the alignment.
                this.view.setContentDescription(this.preference.getContext().getString(R.string.tts_selected) + ", " + this.preference.getAlignmentDescription(this.view));
                break;
        }
    }
}
