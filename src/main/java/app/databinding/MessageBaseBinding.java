/*
 * Holds one message TextView for a layout whose subclass looks it up and passes it in.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MessageBaseBinding extends ViewDataBinding {
    public static final int sNoTag = 0;
    public final TextView message;

    public MessageBaseBinding(DataBindingComponent dataBindingComponent, View view, TextView message2) {
        // Reserves no observed-field slots in the base class.
        super((Object) dataBindingComponent, view, 0);
        this.message = message2;
    }
}
