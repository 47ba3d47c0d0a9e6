/*
 * Holds a RelativeLayout as the public final field contentLayout. The base binding is built with a
 * local field count of 0, so no observable fields are watched.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeContainerBinding extends ViewDataBinding {

    public RelativeContainerBinding(DataBindingComponent _bindingComponent, View _root
            , RelativeLayout relative) {
        super((Object) _bindingComponent, _root, 0);
        this.contentLayout = relative;
    }

    public final RelativeLayout contentLayout;
}
