package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Base binding of the exposure monitor menu (menu_exposure_monitor), for which the binding mapper
 * builds FloatingContainerBinding3: the dialer's panel, the panel of the three option buttons
 * (off, zebra pattern, false colour, each an icon and a label), the panel's content and the pro
 * tips button.
 */
public abstract class RalvoDorBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final View collapsedPanel;
    /** dialer_zebra_wrapper: the panel that holds the zebra level dialer. */
    public final FloatingContainerWidget sliderPanel;
    /** exposure_monitor_panel: the three option buttons, shown inside menuPanel. */
    public final ConstraintLayout itemLayout;
    public final LinearLayout falseColorButton;
    public final ImageView falseColorImage;
    public final TextView falseColorText;
    public final ConstraintLayout rootLayout;
    /** monitor_panel_wrapper: the panel that holds itemLayout. */
    public final FloatingContainerWidget menuPanel;
    public final LinearLayout offButton;
    public final ImageView offImage;
    public final TextView offText;
    public final LinearLayout zebraPatternButton;
    public final ImageView zebraPatternImage;
    public final TextView zebraPatternText;
    /** tips_button: the pro tips button, which the mapper's constructor does not pass. */
    public final View proTipsButton;

    public RalvoDorBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            View collapsedPanel, FloatingContainerWidget sliderPanel, ConstraintLayout itemLayout,
            LinearLayout falseColorButton, ImageView falseColorImage, TextView falseColorText,
            ConstraintLayout rootLayout, FloatingContainerWidget menuPanel, LinearLayout offButton,
            ImageView offImage, TextView offText, LinearLayout zebraPatternButton, ImageView zebraPatternImage,
            TextView zebraPatternText) {
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.collapsedPanel = collapsedPanel;
        this.sliderPanel = sliderPanel;
        this.itemLayout = itemLayout;
        this.falseColorButton = falseColorButton;
        this.falseColorImage = falseColorImage;
        this.falseColorText = falseColorText;
        this.rootLayout = rootLayout;
        this.menuPanel = menuPanel;
        this.offButton = offButton;
        this.offImage = offImage;
        this.offText = offText;
        this.zebraPatternButton = zebraPatternButton;
        this.zebraPatternImage = zebraPatternImage;
        this.zebraPatternText = zebraPatternText;
        this.proTipsButton = root.findViewById(R.id.tips_button);
    }

    public static RalvoDorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.menu_exposure_monitor, root, attachToRoot);
    }
}
