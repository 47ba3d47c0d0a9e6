/*
 * Abstract base that stores the views of a switch panel: a content column, a row container and two
 * switches. It reserves no observable fields, so subclasses only map the views and pass them to
 * this constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Switch panel view Binding.
 */
public abstract class SwitchPanelBinding extends ViewDataBinding {
    public static final int NO_ID;

    public final LinearLayout contentLayout;
    public final ConstraintLayout rowLayout;
    public final SwitchCompat primarySwitch;
    public final SwitchCompat secondarySwitch;

    static {
        NO_ID = 0;
    }

    public SwitchPanelBinding(DataBindingComponent bindingComponent, View root,
                              LinearLayout contentLayout, ConstraintLayout rowLayout,
                              SwitchCompat primarySwitch, SwitchCompat secondarySwitch) {
        // The 0 reserves no local-field slots, so nothing here can be registered for change
        // tracking.
        super((Object) bindingComponent, root, (int) 0);
        this.contentLayout = contentLayout;
        this.rowLayout = rowLayout;
        this.primarySwitch = primarySwitch;
        this.secondarySwitch = secondarySwitch;
    }
}
