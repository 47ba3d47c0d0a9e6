/*
 * Holds four plain View references, first to fourth, for a layout whose subclass finds them and
 * passes them in order.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FourViewBaseBinding extends ViewDataBinding {
    public static final int sNoTag = 0;
    public final View firstView;
    public final View fourthView;
    public final View secondView;
    public final View thirdView;

    public FourViewBaseBinding(DataBindingComponent dataBindingComponent, View view, View firstView2, View secondView2, View thirdView2, View fourthView2) {
        // Reserves no observed-field slots in the base class.
        super((Object) dataBindingComponent, view, 0);
        this.firstView = firstView2;
        this.secondView = secondView2;
        this.thirdView = thirdView2;
        this.fourthView = fourthView2;
    }
}
