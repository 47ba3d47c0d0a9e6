/*
 * Abstract base binding holding final references to two views, a center button and a stop button,
 * set once by the subclass; no observable fields are tracked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ShutterButtonsBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final View centerButton;
    public final View stopButton;

    static {
        // Fixed at 0 when the class is initialized.
        DEFAULT_VALUE = 0;
    }

    public ShutterButtonsBinding(DataBindingComponent _bindingComponent, View _root
        , View centerButton
        , View stopButton
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.centerButton = centerButton;
        this.stopButton = stopButton;
    }
}
