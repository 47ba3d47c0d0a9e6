/*
 * Wraps a single-button layout and holds its ImageButton in a final field, while
 * SingleButtonBinding supplies the instance and the rebinding logic.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class BaseSingleButtonBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final ImageButton button;
    public BaseSingleButtonBinding(DataBindingComponent component, View view, ImageButton button) {
        // No observable fields are registered.
        super((Object) component, view, 0);
        this.button = button;
    }
}
