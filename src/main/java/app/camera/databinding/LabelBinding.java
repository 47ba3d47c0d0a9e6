/*
 * Abstract holder for a layout with one TextView, kept in the final field label. It passes 0
 * observed local fields to ViewDataBinding, matching LOCAL_FIELD_COUNT.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final TextView label;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public LabelBinding(DataBindingComponent component, View view
        , TextView label
    ) {
        super((Object) component, view, 0);
        this.label = label;
    }
}
