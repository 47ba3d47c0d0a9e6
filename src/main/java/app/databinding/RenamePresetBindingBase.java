/*
 * Keeps the rename preset layout's eleven views in final fields, copied once from the constructor
 * arguments and never reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding that RenamePresetBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class RenamePresetBindingBase extends ViewDataBinding {
    public final TextView cancelButton;
    public final View presetNameDivider;
    public final TextView presetNameError;
    public final EditText presetNameInput;
    public final TextView renameButton;
    public final LinearLayout renamePresetButtons;
    public final LinearLayout renamePresetContainer;
    public final LinearLayout renamePresetContent;
    public final TextView renamePresetHeader;
    public final ConstraintLayout rootLayout;
    /**
     * Declared after rootLayout to match its place in the argument list rather than alphabetical
     * order.
     */
    public final NestedScrollView renamePresetScroll;

    /**
     * Arguments bind by position: four are TextView and three are LinearLayout, so swapping two of
     * one type compiles but crosses the views, for example handing renameButton's view to
     * cancelButton.
     */
    public RenamePresetBindingBase(DataBindingComponent bindingComponent, View root,
            TextView cancelButton,
            View presetNameDivider,
            TextView presetNameError,
            EditText presetNameInput,
            TextView renameButton,
            LinearLayout renamePresetButtons,
            LinearLayout renamePresetContainer,
            LinearLayout renamePresetContent,
            TextView renamePresetHeader,
            ConstraintLayout rootLayout,
            NestedScrollView renamePresetScroll) {
        // No observed local fields (count 0), so ViewDataBinding keeps no observer slots for this
        // binding.
        super((Object) bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.presetNameDivider = presetNameDivider;
        this.presetNameError = presetNameError;
        this.presetNameInput = presetNameInput;
        this.renameButton = renameButton;
        this.renamePresetButtons = renamePresetButtons;
        this.renamePresetContainer = renamePresetContainer;
        this.renamePresetContent = renamePresetContent;
        this.renamePresetHeader = renamePresetHeader;
        this.rootLayout = rootLayout;
        this.renamePresetScroll = renamePresetScroll;
    }
}
