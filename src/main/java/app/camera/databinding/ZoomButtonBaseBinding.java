/*
 * Abstract binding base that keeps a zoom button's image, background layout, DynamicBackgroundView
 * and ZoomLensImageButton as final fields, assigned once in the constructor.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensImageButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class ZoomButtonBaseBinding extends ViewDataBinding {

    public final ImageView image;
    public final RelativeLayout zoomButtonBackground;
    public final DynamicBackgroundView dynamicBackground;
    public final ZoomLensImageButton zoomButton;

    public ZoomButtonBaseBinding(DataBindingComponent bindingComponent, View root,
            ImageView image, RelativeLayout zoomButtonBackground, DynamicBackgroundView dynamicBackground, ZoomLensImageButton zoomButton) {
        // Passes defaultIndex, 0, as the local field count. Each view is stored as passed, so a
        // null argument only shows up when that field is later used.
        super((Object) bindingComponent, root, defaultIndex);
        this.image = image;
        this.zoomButtonBackground = zoomButtonBackground;
        this.dynamicBackground = dynamicBackground;
        this.zoomButton = zoomButton;
    }

    public static final int defaultIndex = 0;

}
