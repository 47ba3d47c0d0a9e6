package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the night scene button (layout shooting_mode_photo_night_scene_button) under the names
 * its widget reads: the off/auto/max items (night_*_icon), the off icon (night_off_button), the
 * auto and max time indicators (night_auto_button, night_max_button) with their duration texts, the
 * background (the id-less RelativeLayout) and the effect image (the id-less first ImageView).
 * Parameters in the order the mapper's NightModeBinding passes them.
 */
public abstract class NightModeBaseBinding extends ViewDataBinding {
    public final TextView autoTimeText;
    public final RelativeLayout buttonBackground;
    public final TextView maxTimeText;
    public final Button autoTimeIndicator;
    public final ConstraintLayout autoButton;
    public final ImageView effectView;
    public final Button maxTimeIndicator;
    public final ConstraintLayout maxButton;
    public final ImageView offIcon;
    public final ConstraintLayout offButton;

    public NightModeBaseBinding(DataBindingComponent bindingComponent, View root, TextView autoTimeText, RelativeLayout buttonBackground, TextView maxTimeText, Button autoTimeIndicator, ConstraintLayout autoButton, ImageView effectView, Button maxTimeIndicator, ConstraintLayout maxButton, ImageView offIcon, ConstraintLayout offButton) {
        super((Object) bindingComponent, root, 0);
        this.autoTimeText = autoTimeText;
        this.buttonBackground = buttonBackground;
        this.maxTimeText = maxTimeText;
        this.autoTimeIndicator = autoTimeIndicator;
        this.autoButton = autoButton;
        this.effectView = effectView;
        this.maxTimeIndicator = maxTimeIndicator;
        this.maxButton = maxButton;
        this.offIcon = offIcon;
        this.offButton = offButton;
    }
}
