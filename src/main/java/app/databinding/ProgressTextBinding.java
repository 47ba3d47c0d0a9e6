/*
 * Holds a title, a message and a ProgressBar as final fields, set once by the constructor, for a
 * layout with no declared variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressTextBinding extends ViewDataBinding {
    /**
     * Always 0; the static-block assignment keeps it from being a compile-time constant.
     */
    public static final int NO_ID;
    public final TextView title;
    public final TextView message;
    public final ProgressBar progress;

    static {
        NO_ID = 0;
    }

    public ProgressTextBinding(DataBindingComponent _bindingComponent, View _root
        , TextView title
        , TextView message
        , ProgressBar progress
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.title = title;
        this.message = message;
        this.progress = progress;
    }
}
