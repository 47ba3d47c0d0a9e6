/*
 * Applies each animation frame's color to a scan menu item: mode 0 tints the icon view, and any
 * other mode recolors the text view. The animator's value must be an Integer color, or the cast
 * throws ClassCastException.
 */
package app.accessibility.delegate;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.sec.android.app.camera.data.ScanMenuItem;

public final class TintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ScanMenuItem menuItem;

    public TintAnimatorListener(ScanMenuItem scanMenuItem, int mode) {
        this.mode = mode;
        this.menuItem = scanMenuItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // ColorStateList.valueOf uses one color for every view state, so the frame's color
                // shows whether or not the view is pressed.
                this.menuItem.iconView.setImageTintList(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                return;
            default:
                this.menuItem.textView.setTextColor(ColorStateList.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
                return;
        }
    }
}
