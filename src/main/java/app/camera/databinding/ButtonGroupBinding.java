/*
 * Holds a button group's views as public final fields: two buttons, the ConstraintLayout around
 * them and an icon, all set once by the subclass constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonGroupBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ButtonGroupBinding(DataBindingComponent _bindingComponent, View _root
            , Button left, ConstraintLayout parent, Button right
            , ImageView view) {
        // The 0 is the base class's local field count, matching LOCAL_FIELD_COUNT, so no
        // observable fields are tracked.
        super((Object) _bindingComponent, _root, 0);
        // Parameters map by position, not by name: left becomes firstButton, parent becomes
        // buttonLayout, right becomes secondButton and view becomes buttonIcon.
        this.firstButton = left;
        this.buttonLayout = parent;
        this.secondButton = right;
        this.buttonIcon = view;
    }

    public final Button firstButton;

    public final ConstraintLayout buttonLayout;

    public final Button secondButton;

    public final ImageView buttonIcon;
}
