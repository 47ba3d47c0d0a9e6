/*
 * Abstract holder for a LinearLayout and a TextView, with no observable fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final android.widget.LinearLayout linearLayout;
    public final android.widget.TextView textView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Unlike the sibling bindings, the component comes last in this parameter list. It is still
     * passed first to ViewDataBinding.
     */
    public LinearTextBinding(View root
        , LinearLayout linearLayout
        , TextView textView
        , DataBindingComponent bindingComponent
    ) {
        super((Object) bindingComponent, root, 0);
        this.linearLayout = linearLayout;
        this.textView = textView;
    }

}
