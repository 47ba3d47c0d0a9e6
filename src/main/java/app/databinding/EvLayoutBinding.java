/*
 * Declares the view fields for the EV layout binding: two frames, a spacer, a slider stub proxy
 * and two plain views. The constructor only stores them and passes 0 to ViewDataBinding, so no
 * observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class EvLayoutBinding extends ViewDataBinding {
    public static final int numVariables = 0;
    public final FrameLayout frameLayout;
    public final FrameLayout frameLayout2;
    public final ViewStubProxy evSliderStub;
    public final View primaryView;
    public final View secondaryView;
    public final Space space;

    /**
     * Arguments arrive in a different order from the fields: view2 becomes secondaryView and view3
     * becomes primaryView.
     */
    public EvLayoutBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout frameLayout3, Space space2, FrameLayout frameLayout4, ViewStubProxy viewStubProxy, View view2, View view3) {
        super((Object) dataBindingComponent, view, 0);
        this.frameLayout = frameLayout3;
        this.space = space2;
        this.frameLayout2 = frameLayout4;
        this.evSliderStub = viewStubProxy;
        this.secondaryView = view2;
        this.primaryView = view3;
    }
}
