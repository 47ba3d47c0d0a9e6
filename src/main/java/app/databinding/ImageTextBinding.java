/*
 * Abstract binding that keeps final references to an icon ImageView, a LinearLayout container and
 * a TextView label, each assigned once from the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public static final int ZERO;
    public final ImageView icon;
    public final LinearLayout container;
    public final TextView label;

    static {
        ZERO = 0;
    }
    
    public ImageTextBinding(final DataBindingComponent dataBindingComponent, final View view, final ImageView icon, final LinearLayout container, final TextView label) {
        // A local field count of 0 means this binding registers no observables.
        super((Object) dataBindingComponent, view, 0);
        this.icon = icon;
        this.container = container;
        this.label = label;
    }
}
