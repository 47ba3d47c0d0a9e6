/*
 * Abstract binding base that exposes a StrokedTextView and a LinearLayout container from one
 * layout as final fields, which a subclass sets through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.widget.StrokedTextView;

public abstract class StrokedTextBinding3 extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final StrokedTextView strokedTextView;

    public final LinearLayout container;

    static {
        DEFAULT_VALUE = 0;
    }

    public StrokedTextBinding3(final DataBindingComponent bindingComponent, final View root,
            final StrokedTextView strokedTextView,
            final LinearLayout container) {
        // The 0 local-field count means no observable object is registered for change callbacks.
        super((Object) bindingComponent, root, 0);
        this.strokedTextView = strokedTextView;
        this.container = container;
    }
}
