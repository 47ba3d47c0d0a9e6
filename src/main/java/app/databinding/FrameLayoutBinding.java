/*
 * Abstract binding base that exposes a FrameLayout and two other views of one layout as final
 * fields, set once by the subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final FrameLayout frameLayout;

    public final View firstView;

    public final View secondView;

    static {
        DEFAULT_VALUE = 0;
    }

    public FrameLayoutBinding(final DataBindingComponent bindingComponent, final View root,
            final FrameLayout frameLayout,
            final View firstView,
            final View secondView) {
        // The trailing 0 registers no observed local fields, so no object is watched for change
        // callbacks.
        super((Object) bindingComponent, root, 0);
        this.frameLayout = frameLayout;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
