/*
 * Holds a LinearLayout container and a TextView label for a layout whose subclass looks them up
 * and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding extends ViewDataBinding {
    public static final int sNoTag = 0;
    public final LinearLayout container;
    public final TextView label;

    public TitleBaseBinding(View view, LinearLayout container2, TextView label2, DataBindingComponent dataBindingComponent) {
        // Reserves no observed-field slots; this constructor takes the view first and the
        // component last.
        super((Object) dataBindingComponent, view, 0);
        this.container = container2;
        this.label = label2;
    }
}
