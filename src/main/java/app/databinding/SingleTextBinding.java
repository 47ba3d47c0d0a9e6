/*
 * Abstract binding holding one final TextView reference, assigned from its constructor;
 * TextBindingImpl supplies the mapping and rebind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public static final int ZERO;
    public final TextView textView;

    static {
        ZERO = 0;
    }
    
    public SingleTextBinding(final DataBindingComponent dataBindingComponent, final View view, final TextView textView) {
        // 0 means no observable local fields.
        super((Object) dataBindingComponent, view, 0);
        this.textView = textView;
    }
}
