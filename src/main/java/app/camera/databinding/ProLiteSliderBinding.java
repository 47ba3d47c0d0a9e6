/*
 * Holds a single ProLiteSliderContainerView taken from a sliders layout, set once in the
 * constructor. It passes no observable fields to ViewDataBinding.
 */
package app.camera.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.ProLiteSliderContainerView;

public abstract class ProLiteSliderBinding extends ViewDataBinding {

    public final ProLiteSliderContainerView sliderContainer;

    public ProLiteSliderBinding(DataBindingComponent component, View slidersRoot, ProLiteSliderContainerView sliderContainer) {
        super((Object) component, slidersRoot, 0);
        this.sliderContainer = sliderContainer;
    }
}
