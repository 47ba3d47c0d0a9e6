/*
 * Holds a single final reference to a FrameLayout, set once by a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding2 extends ViewDataBinding {
    public static final int defaultIndex = 0;
    public final FrameLayout frameLayout;
    public FrameLayoutBinding2(DataBindingComponent bindingComponent, View root,
            FrameLayout frameLayout) {
        // Zero tells the base binding that there are no observable fields to watch.
        super((Object) bindingComponent, root, 0);
        this.frameLayout = frameLayout;
    }
}
