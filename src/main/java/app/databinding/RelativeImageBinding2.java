package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a RelativeLayout and its icon. It tracks 0 observable fields, so no field change reaches a
 * subclass.
 */
public abstract class RelativeImageBinding2 extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final RelativeLayout layout;
    public final ImageView iconView;
    public RelativeImageBinding2(DataBindingComponent bindingComponent, View root,
            RelativeLayout layout,
            ImageView iconView) {
        super((Object) bindingComponent, root, 0);
        this.layout = layout;
        this.iconView = iconView;
    }
}
