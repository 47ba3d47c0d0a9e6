package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds three plain views passed in by a subclass. The 0 given to super means no observable fields
 * are tracked.
 */
public abstract class ThreeViewsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final View firstView;
    public final View secondView;
    public final View thirdView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ThreeViewsBinding(DataBindingComponent _bindingComponent, View _root
        , View firstView
        , View secondView
        , View thirdView
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }
}
