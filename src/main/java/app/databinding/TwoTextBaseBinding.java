/*
 * Holds two TextViews, first and second, for a layout whose subclass looks them up and passes them
 * in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBaseBinding extends ViewDataBinding {
    public static final int sNoTag = 0;
    public final TextView firstText;
    public final TextView secondText;

    public TwoTextBaseBinding(DataBindingComponent dataBindingComponent, View view, TextView firstText2, TextView secondText2) {
        // Reserves no observed-field slots in the base class.
        super((Object) dataBindingComponent, view, 0);
        this.firstText = firstText2;
        this.secondText = secondText2;
    }
}
