package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a RelativeLayout and its text label. super receives 0 tracked observable fields.
 */
public abstract class RelativeTextBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final RelativeLayout layout;
    public final TextView label;
    public RelativeTextBinding(DataBindingComponent bindingComponent, View root,
            RelativeLayout layout,
            TextView label) {
        super((Object) bindingComponent, root, 0);
        this.layout = layout;
        this.label = label;
    }
}
