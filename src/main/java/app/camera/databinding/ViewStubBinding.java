/*
 * Holds a final ViewStubProxy for a lazily inflated stub, under the field name viewStub, with no
 * fields observed.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ViewStubBinding extends ViewDataBinding {
    public final ViewStubProxy viewStub;

    public ViewStubBinding(
            DataBindingComponent bc, View root,
            ViewStubProxy zoomTickSlider) {
        super((Object) bc, root, 0);
        // The parameter zoomTickSlider is stored as viewStub, which subclasses reach through
        // getBinding.
        this.viewStub = zoomTickSlider;
    }

    public static final int INIT_MARKER;

    static {
        // Assigned in the static block, so it is not a compile-time constant.
        INIT_MARKER = 0;
    }
}
