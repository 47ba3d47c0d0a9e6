/*
 * Holds final references to a zoom rocker layout: minus and plus ZoomRockerButtons, each with a
 * separate touch-area view, a SeekBar slider inside its own wrapper, and an outer root wrapper. A
 * subclass finds the views and passes them in, and nothing here adds behavior beyond storing them.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerButton;

public abstract class AbstractZoomRockerBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final ZoomRockerButton minusButton;

    public final View minusTouchArea;

    public final ZoomRockerButton plusButton;

    public final View plusTouchArea;

    public final RelativeLayout rootWrapper;

    public final SeekBar slider;

    public final RelativeLayout sliderWrapper;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public AbstractZoomRockerBinding(DataBindingComponent dataBindingComponent, View view, ZoomRockerButton minusButton, View minusTouchArea, ZoomRockerButton plusButton, View plusTouchArea, SeekBar slider, RelativeLayout sliderWrapper, RelativeLayout rootWrapper) {
        // Zero tells the base class there are no observable local fields, in line with
        // LOCAL_FIELD_COUNT.
        super((Object) dataBindingComponent, view, 0);
        this.minusButton = minusButton;
        this.minusTouchArea = minusTouchArea;
        this.plusButton = plusButton;
        this.plusTouchArea = plusTouchArea;
        this.slider = slider;
        this.sliderWrapper = sliderWrapper;
        this.rootWrapper = rootWrapper;
    }
}
