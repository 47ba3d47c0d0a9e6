/*
 * Holds a ViewStubProxy for a generated binding subclass, so the stub's view and binding can be
 * reached once it inflates; there are no observable fields.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ViewStubBinding extends ViewDataBinding {

    public ViewStubBinding(DataBindingComponent bindingComponent, android.view.View root_
        , androidx.databinding.ViewStubProxy viewStubProxy
        ) {
        // 0 is the observable-field count, matching LOCAL_FIELD_COUNT.
        super((Object) bindingComponent, root_, 0);
        this.viewStubProxy = viewStubProxy;
    }
    public final androidx.databinding.ViewStubProxy viewStubProxy;
    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }
}
