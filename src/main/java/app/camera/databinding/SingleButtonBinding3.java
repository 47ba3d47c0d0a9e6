/*
 * Holds the single ImageButton of a one-button layout for a concrete binding, with no observed
 * fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleButtonBinding3 extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    public final ImageButton actionButton;

    public SingleButtonBinding3(DataBindingComponent bindingComponent, View root, ImageButton button) {
        super((Object) bindingComponent, root, 0);
        // The parameter is named button but is stored in actionButton.
        this.actionButton = button;
    }

}
