/*
 * Holds an icon, a label and their LinearLayout container as final fields, for a layout that
 * declares no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
    /**
     * Always 0; set in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView label;

    static {
        NO_ID = 0;
    }

    public IconLabelBinding(DataBindingComponent _bindingComponent, View _root
        , ImageView icon
        , LinearLayout container
        , TextView label
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }
}
