/*
 * Holds the background view, close button, root layout and title text of a panel as final fields
 * for a generated binding subclass; it tracks no observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DynamicBackgroundBinding2 extends ViewDataBinding {

    public DynamicBackgroundBinding2(DataBindingComponent bindingComponent, android.view.View root_
        , com.sec.android.app.camera.widget.DynamicBackgroundView backgroundView,
                                    android.widget.ImageButton closeButton, 
                                    androidx.constraintlayout.widget.ConstraintLayout rootLayout, 
                                    android.widget.TextView titleText
        ) {
        // The Object cast picks the ViewDataBinding constructor taking the component as Object,
        // and 0 is the observable-field count, the same as LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.backgroundView = backgroundView;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
    public final com.sec.android.app.camera.widget.DynamicBackgroundView backgroundView;
    public final android.widget.ImageButton closeButton;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView titleText;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
