/*
 * Holds four views of a button panel layout as final fields, filled through the constructor by a
 * generated binding subclass; it tracks no observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding extends ViewDataBinding {

    public ButtonPanelBinding(DataBindingComponent bindingComponent, android.view.View root_
        , androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
                                    android.view.View indicatorView, 
                                    android.widget.Button actionButton, 
                                    android.view.View backgroundView
        ) {
        // The Object cast selects the ViewDataBinding constructor that takes the component as
        // Object; 0 is the count of observable fields, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.constraintLayout = constraintLayout;
        this.indicatorView = indicatorView;
        this.actionButton = actionButton;
        this.backgroundView = backgroundView;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final android.view.View indicatorView;
    public final android.widget.Button actionButton;
    public final android.view.View backgroundView;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
