/*
 * Abstract binding for the zoom lens focal length button layout, holding its background view,
 * label and button as public final fields. inflate builds the layout through
 * ViewDataBinding.inflateInternal with the default DataBindingComponent and casts the result to
 * this type. Because attachToParent is false, parent only supplies layout parameters and the new
 * view is not added to it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensFocalLengthButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class ZoomLensFocalLengthButtonBinding extends ViewDataBinding {

    public final DynamicBackgroundView backgroundView;
    public final TextView label;
    public final ZoomLensFocalLengthButton focalLengthButton;

    public ZoomLensFocalLengthButtonBinding(DataBindingComponent component, View view, DynamicBackgroundView dynamicBackgroundView, TextView labelView, ZoomLensFocalLengthButton focalLengthButton) {
        super((Object) component, view, 0);
        this.backgroundView = dynamicBackgroundView;
        this.label = labelView;
        this.focalLengthButton = focalLengthButton;
    }

    public static ZoomLensFocalLengthButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The cast throws ClassCastException if the binding created for this layout is not a
        // subclass of this type.
        return (ZoomLensFocalLengthButtonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.zoom_lens_focal_length_button, parent, false, DataBindingUtil.getDefaultComponent());
    }
}
