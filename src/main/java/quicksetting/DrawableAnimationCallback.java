/*
 * When an animated drawable reports the end of its animation, rebinds the stored SettingMenuItem
 * to its QuickSettingViewHolder, so the holder is redrawn from the item once the animation has
 * played out.
 */
package quicksetting;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import app.accessibility.delegate.SettingMenuItem;

public final class DrawableAnimationCallback extends Animatable2.AnimationCallback {
    public final SettingMenuItem item;
    public final QuickSettingViewHolder viewHolder;

    public DrawableAnimationCallback(QuickSettingViewHolder quickSettingViewHolder, SettingMenuItem settingMenuItem) {
        this.viewHolder = quickSettingViewHolder;
        this.item = settingMenuItem;
    }

    @Override // android.graphics.drawable.Animatable2.AnimationCallback
    public final void onAnimationEnd(Drawable drawable) {
        this.viewHolder.bind(this.item);
    }
}
