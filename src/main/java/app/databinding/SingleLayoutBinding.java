/*
 * Abstract binding base holding a single LinearLayout as its public rootLayout field, with no
 * observed local fields registered with ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleLayoutBinding extends ViewDataBinding {
    public final LinearLayout rootLayout;

    public SingleLayoutBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout) {
        super((Object) bindingComponent, root, 0);
        this.rootLayout = rootLayout;
    }
}
