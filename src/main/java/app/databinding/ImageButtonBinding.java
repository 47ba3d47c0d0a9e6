/*
 * Holds a single close ImageButton for a generated binding subclass, with no observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {

    public ImageButtonBinding(DataBindingComponent bindingComponent, android.view.View root_
        , android.widget.ImageButton closeButton
        ) {
        // 0 observable fields, the same value as LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.closeButton = closeButton;
    }
    public final android.widget.ImageButton closeButton;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
