/*
 * Wraps a layout holding a single DetailEnhancerButton, passed in as optionModeButton and stored
 * as detailEnhancerButton. No observable fields are tracked.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;

public abstract class DetailEnhancerBinding extends ViewDataBinding {

    public final DetailEnhancerButton detailEnhancerButton;

    public DetailEnhancerBinding(DataBindingComponent component, View optionModeRoot, DetailEnhancerButton optionModeButton) {
        super((Object) component, optionModeRoot, 0);
        this.detailEnhancerButton = optionModeButton;
    }
}
