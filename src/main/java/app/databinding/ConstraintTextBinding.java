/*
 * Holds a root ConstraintLayout and its title TextView for a generated binding subclass, with no
 * observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {

    /**
     * Takes the component as its last argument and the root first, an order unlike the other
     * bindings in this package, so callers must pass arguments in this sequence.
     */
    public ConstraintTextBinding(android.view.View root_, android.widget.TextView titleText,
                                    androidx.constraintlayout.widget.ConstraintLayout rootLayout,
                                    DataBindingComponent bindingComponent
        ) {
        super((Object) bindingComponent, root_, 0);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView titleText;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
