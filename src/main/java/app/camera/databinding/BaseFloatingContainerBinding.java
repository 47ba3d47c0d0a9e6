/*
 * Exposes two views of a floating container layout, a FloatingContainerWidget and a RecyclerView,
 * as final fields set once by the constructor. No observable fields are tracked, as
 * LOCAL_FIELD_COUNT and the 0 passed to ViewDataBinding show.
 */
package app.camera.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

@SuppressWarnings("unchecked")
public abstract class BaseFloatingContainerBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT = 0;
    @NonNull
    public final FloatingContainerWidget filterListFloatingContainer;
    @NonNull
    public final RecyclerView quickSetting;
    public BaseFloatingContainerBinding(DataBindingComponent component, View view, FloatingContainerWidget filterListFloatingContainer, RecyclerView quickSetting) {
        super((Object) component, view, 0);
        this.filterListFloatingContainer = filterListFloatingContainer;
        this.quickSetting = quickSetting;
    }
}
