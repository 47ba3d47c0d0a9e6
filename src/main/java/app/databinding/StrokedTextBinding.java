/*
 * Holds an icon, a badge, a StrokedTextView label and their FrameLayout container as final fields,
 * set once by the constructor, for a layout with no declared variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextBinding extends ViewDataBinding {
    /**
     * Always 0, assigned in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final ImageView icon;
    public final ImageView badge;
    public final FrameLayout container;
    public final StrokedTextView label;

    static {
        NO_ID = 0;
    }

    public StrokedTextBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView icon
        , ImageView badge
        , FrameLayout container
        , StrokedTextView label
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.icon = icon;
        this.badge = badge;
        this.container = container;
        this.label = label;
    }
}
