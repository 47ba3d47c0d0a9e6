/*
 * Holds three TextViews in final fields, each set once in the constructor. It passes the component
 * and root to ViewDataBinding with zero observed fields, matching LOCAL_FIELD_COUNT.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBindingBase extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * All three parameters are TextView, so callers must keep the first, second, third order by
     * hand.
     */
    public ThreeTextBindingBase(DataBindingComponent _bindingComponent, View _root, final TextView firstTextView, final TextView secondTextView, final TextView thirdTextView) {
        super((Object) _bindingComponent, _root, 0);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    public final TextView firstTextView;
    public final TextView secondTextView;
    public final TextView thirdTextView;
}
