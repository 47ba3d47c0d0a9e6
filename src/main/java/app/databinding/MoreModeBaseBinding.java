/*
 * Holds nineteen views of the more-modes chooser as public final fields, set once by the
 * constructor. They are the grid and linear mode lists with their background, drag area and empty
 * view, the edit and save buttons, the help and smart-tip texts, the welnetixVision button, layout
 * and badge, the root, top and help-anchor containers, and three guidelines.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

/**
 * The views of menu_shooting_mode_chooser_layout (the shooting mode chooser's more-modes grid and
 * list), as the mapper hands them to MoreModeBinding and ShootingModeChooserMenuView reads them.
 */
public abstract class MoreModeBaseBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    public final ConstraintLayout rootLayout;
    public final RelativeLayout gridDragArea;
    public final TextView centerEditSmartTip;
    /**
     * moreGridListView and moreLinearListView have their own types, so unlike the plain views they
     * cannot trade places at the call site without a compile error.
     */
    public final MoreGridListView moreGridListView;
    public final View listBackground;
    public final MoreLinearListView moreLinearListView;
    public final ImageView welnetixVisionButton;
    public final RelativeLayout welnetixVisionLayout;
    public final ImageView welnetixVisionBadge;
    public final RelativeLayout topLayout;
    public final Button editButton;
    public final RelativeLayout helpTextAnchor;
    public final Button saveButton;
    public final LinearLayout emptyView;
    public final Guideline shutterAreaGuideline;
    public final Guideline topGuideline;
    public final TextView topHelpText;
    public final TextView editSmartTip;

    /**
     * Arguments bind by position only. The four RelativeLayouts, three TextViews, three
     * Guidelines, two ImageViews and two Buttons are each interchangeable to the compiler.
     * Swapping editButton and saveButton, or topHelpText and editSmartTip, would compile and bind
     * the wrong view.
     */
    public MoreModeBaseBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            ConstraintLayout rootLayout, RelativeLayout gridDragArea, TextView centerEditSmartTip,
            MoreGridListView moreGridListView, View listBackground, MoreLinearListView moreLinearListView,
            ImageView welnetixVisionButton, RelativeLayout welnetixVisionLayout, ImageView welnetixVisionBadge,
            RelativeLayout topLayout, Button editButton, RelativeLayout helpTextAnchor, Button saveButton,
            LinearLayout emptyView, Guideline shutterAreaGuideline, Guideline topGuideline, TextView topHelpText,
            TextView editSmartTip) {
        // The Object cast chooses ViewDataBinding's Object-typed constructor; the 0 declares no
        // observable local fields to track.
        super((Object) bindingComponent, root, 0);
        this.bottomGuideline = bottomGuideline;
        this.rootLayout = rootLayout;
        this.gridDragArea = gridDragArea;
        this.centerEditSmartTip = centerEditSmartTip;
        this.moreGridListView = moreGridListView;
        this.listBackground = listBackground;
        this.moreLinearListView = moreLinearListView;
        this.welnetixVisionButton = welnetixVisionButton;
        this.welnetixVisionLayout = welnetixVisionLayout;
        this.welnetixVisionBadge = welnetixVisionBadge;
        this.topLayout = topLayout;
        this.editButton = editButton;
        this.helpTextAnchor = helpTextAnchor;
        this.saveButton = saveButton;
        this.emptyView = emptyView;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.topGuideline = topGuideline;
        this.topHelpText = topHelpText;
        this.editSmartTip = editSmartTip;
    }
}
