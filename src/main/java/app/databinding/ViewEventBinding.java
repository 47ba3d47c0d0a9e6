/*
 * Holds the preset-creation views in public final fields that a subclass fills with one
 * constructor call. After that the fields only give callers direct access to the views, and
 * nothing in this class reads or changes them.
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
 * The abstract binding that CreatePresetBinding extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class ViewEventBinding extends ViewDataBinding {
    /**
     * Each field is final, so it is set exactly once in the constructor and a binding's views do
     * not change after it is built.
     */
    public final TextView cancelButton;
    public final LinearLayout createPresetButtons;
    public final LinearLayout createPresetContainer;
    public final LinearLayout createPresetContent;
    public final LinearLayout createPresetInfo;
    public final ConstraintLayout rootLayout;
    public final NestedScrollView createPresetScroll;
    public final TextView createPresetTitle;
    public final TextView doneButton;
    /**
     * presetNameDivider is typed as a plain View, so only View methods are reachable on it without
     * a cast.
     */
    public final View presetNameDivider;
    public final TextView presetNameError;
    public final EditText presetNameInput;
    /**
     * The seven presetValue fields are all TextViews; this class stores them but writes no text
     * into them.
     */
    public final TextView presetValueAperture;
    public final TextView presetValueEv;
    public final TextView presetValueFocalLength;
    public final TextView presetValueFocus;
    public final TextView presetValueIso;
    public final TextView presetValueShutter;
    public final TextView presetValueWb;

    /**
     * The arguments are positional, and several neighbours share a type (the four LinearLayouts,
     * the TextViews). Passing two of them out of order still compiles, but binds the wrong view to
     * each field.
     */
    public ViewEventBinding(DataBindingComponent bindingComponent, View root,
            TextView cancelButton,
            LinearLayout createPresetButtons,
            LinearLayout createPresetContainer,
            LinearLayout createPresetContent,
            LinearLayout createPresetInfo,
            ConstraintLayout rootLayout,
            NestedScrollView createPresetScroll,
            TextView createPresetTitle,
            TextView doneButton,
            View presetNameDivider,
            TextView presetNameError,
            EditText presetNameInput,
            TextView presetValueAperture,
            TextView presetValueEv,
            TextView presetValueFocalLength,
            TextView presetValueFocus,
            TextView presetValueIso,
            TextView presetValueShutter,
            TextView presetValueWb) {
        // The third argument, 0, tells ViewDataBinding that this binding has no observable local
        // fields to watch.
        super((Object) bindingComponent, root, 0);
        // Each argument goes to the field of the same name, with no null check, so a null view
        // stays null in its field.
        this.cancelButton = cancelButton;
        this.createPresetButtons = createPresetButtons;
        this.createPresetContainer = createPresetContainer;
        this.createPresetContent = createPresetContent;
        this.createPresetInfo = createPresetInfo;
        this.rootLayout = rootLayout;
        this.createPresetScroll = createPresetScroll;
        this.createPresetTitle = createPresetTitle;
        this.doneButton = doneButton;
        this.presetNameDivider = presetNameDivider;
        this.presetNameError = presetNameError;
        this.presetNameInput = presetNameInput;
        this.presetValueAperture = presetValueAperture;
        this.presetValueEv = presetValueEv;
        this.presetValueFocalLength = presetValueFocalLength;
        this.presetValueFocus = presetValueFocus;
        this.presetValueIso = presetValueIso;
        this.presetValueShutter = presetValueShutter;
        this.presetValueWb = presetValueWb;
    }
}
