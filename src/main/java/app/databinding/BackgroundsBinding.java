/*
 * Holds final references to a top and a bottom background image view, filled once by a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BackgroundsBinding extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final ImageView topBackground;
    public final ImageView bottomBackground;
    public BackgroundsBinding(DataBindingComponent bindingComponent, View root,
            ImageView topBackground,
            ImageView bottomBackground) {
        // Zero observable local fields, so no field-change tracking is set up.
        super((Object) bindingComponent, root, 0);
        this.topBackground = topBackground;
        this.bottomBackground = bottomBackground;
    }
}
