/*
 * Exposes a layout's root RelativeLayout as the public final field rootLayout. The base binding
 * watches no observable fields, since LOCAL_FIELD_COUNT is 0.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeRootBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public RelativeRootBinding(DataBindingComponent _bindingComponent, View _root
            , RelativeLayout root) {
        super((Object) _bindingComponent, _root, 0);
        this.rootLayout = root;
    }

    public final RelativeLayout rootLayout;
}
