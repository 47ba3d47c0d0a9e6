/*
 * Abstract binding for a root with one child view passed in by subclasses; it observes no fields,
 * so ViewDataBinding gets a count of 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleViewBinding extends ViewDataBinding {


    // views
    @NonNull
    public final android.view.View childView;


    public SingleViewBinding(DataBindingComponent bindingComponent, View root, View childView) {
        super((Object) bindingComponent, root, 0);
        this.childView = childView;
    }


}
