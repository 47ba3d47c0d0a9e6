/*
 * Abstract holder that keeps the one MenuLayerView given by a subclass and, through the 0 passed
 * to its constructor, declares no observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.MenuLayerView;

public abstract class MenuLayerBaseBinding extends ViewDataBinding {

    @NonNull
    public final MenuLayerView menuLayer;

    public MenuLayerBaseBinding(DataBindingComponent bindingComponent, View root, MenuLayerView menuLayer) {
        super((Object) bindingComponent, root, 0);
        this.menuLayer = menuLayer;
    }
}
