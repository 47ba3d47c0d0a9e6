/*
 * Abstract binding base that holds one ShootingModeLayerView as a final field. It passes 0
 * directly as the local field count rather than through a defaultIndex constant.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;

public abstract class ShootingModeLayerBinding extends ViewDataBinding {

    public final ShootingModeLayerView shootingModeLayer;

    public ShootingModeLayerBinding(DataBindingComponent bindingComponent, View root,
            ShootingModeLayerView shootingModeLayer) {
        super((Object) bindingComponent, root, 0);
        this.shootingModeLayer = shootingModeLayer;
    }

}
