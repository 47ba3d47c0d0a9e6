/*
 * Abstract binding base that holds the ShootingModeLayerView of its layout as a final field, set
 * once through the constructor by a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;

public abstract class ShootingModeLayerBinding extends ViewDataBinding {
    public final ShootingModeLayerView shootingModeLayer;

    public ShootingModeLayerBinding(final DataBindingComponent bindingComponent, final View root,
            final ShootingModeLayerView shootingModeLayer) {
        // Passes 0 local fields, so no observed objects are tracked.
        super((Object) bindingComponent, root, 0);
        this.shootingModeLayer = shootingModeLayer;
    }
}
