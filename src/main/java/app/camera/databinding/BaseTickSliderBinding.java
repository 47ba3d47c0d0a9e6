/*
 * Holds the LinearLayout of a tick slider layout for direct access, leaving the rebinding logic to
 * a subclass. It declares no LOCAL_FIELD_COUNT constant but still passes 0 observed fields to the
 * superclass.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class BaseTickSliderBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout tickSliderLayout;
    public BaseTickSliderBinding(DataBindingComponent component, View view, LinearLayout tickSliderLayout) {
        super((Object) component, view, 0);
        this.tickSliderLayout = tickSliderLayout;
    }
}
