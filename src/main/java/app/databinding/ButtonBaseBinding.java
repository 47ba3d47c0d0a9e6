/*
 * Holds the one ImageButton of a bound layout on top of ViewDataBinding, for subclasses that look
 * the button up and pass it in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonBaseBinding extends ViewDataBinding {
    public static final int sNoTag = 0;
    public final ImageButton button;

    public ButtonBaseBinding(DataBindingComponent dataBindingComponent, View view, ImageButton button2) {
        // The 0 tells ViewDataBinding to reserve no slots for observed fields.
        super((Object) dataBindingComponent, view, 0);
        this.button = button2;
    }
}
