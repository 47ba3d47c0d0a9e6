package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that holds one title TextView. It tracks no observable fields.
 */
public abstract class TitleBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    public final TextView titleText;

    /**
     * Passes zero local fields, matching LOCAL_FIELD_COUNT.
     */
    public TitleBinding(DataBindingComponent bindingComponent, View root, TextView titleText) {
        super((Object) bindingComponent, root, 0);
        this.titleText = titleText;
    }
}
