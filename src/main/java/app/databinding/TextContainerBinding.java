package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a title and its container. It tracks no observable fields.
 */
public abstract class TextContainerBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView titleText;

    /**
     * Root comes first and bindingComponent last here, unlike the other base bindings. Callers
     * must follow this order.
     */
    public TextContainerBinding(View root, TextView titleText, ConstraintLayout container, DataBindingComponent bindingComponent) {
        // Zero local fields, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
        this.container = container;
    }
}
