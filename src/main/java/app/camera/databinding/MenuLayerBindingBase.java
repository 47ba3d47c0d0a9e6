/*
 * Holds one MenuLayerView in a final field. It passes the component and root to ViewDataBinding
 * with zero observed fields.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.menu.MenuLayerView;

public abstract class MenuLayerBindingBase extends ViewDataBinding {

    public MenuLayerBindingBase(DataBindingComponent _bindingComponent, View _root,
                                MenuLayerView menuLayerView) {
        // The Object cast picks the overload that takes the component as Object.
        super((Object) _bindingComponent, _root, 0);
        this.menuLayerView = menuLayerView;
    }

    public final MenuLayerView menuLayerView;
}
