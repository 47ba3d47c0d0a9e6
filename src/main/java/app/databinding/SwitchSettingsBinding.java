package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The abstract binding of R.layout.menu_display_plus (DisplayPlusMenuView's): the menu's panel,
 * the root layout and the two switches (clean view and focus view). The constructor takes them
 * in the order PlusMenuBindingImpl hands them in.
 */
public abstract class SwitchSettingsBinding extends ViewDataBinding {
    public static final int NO_ID;
    public final LinearLayout container;
    public final ConstraintLayout rootLayout;
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;

    static {
        NO_ID = 0;
    }

    public SwitchSettingsBinding(DataBindingComponent bindingComponent, View root,
            LinearLayout container,
            ConstraintLayout rootLayout,
            SwitchCompat firstSwitch,
            SwitchCompat secondSwitch) {
        super((Object) bindingComponent, root, 0);
        this.container = container;
        this.rootLayout = rootLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
    }
}
