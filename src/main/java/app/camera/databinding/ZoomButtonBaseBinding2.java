/*
 * Holds a zoom button's background view, its text view and the ZoomLensNameButton itself as public
 * final fields. Subclasses such as ZoomButtonBinding2 supply the binding methods.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensNameButton;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class ZoomButtonBaseBinding2 extends ViewDataBinding {
    public static final int bindingIndex = 0;
    // views
    @NonNull
    public final DynamicBackgroundView backgroundView;
    @NonNull
    public final ZoomLensNameButton zoomButton;
    @NonNull
    public final TextView zoomButtonText;

    public ZoomButtonBaseBinding2(DataBindingComponent bindingComponent, View root, DynamicBackgroundView backgroundView, TextView zoomButtonText, ZoomLensNameButton zoomButton) {
        // There are zero local fields to observe. In ZoomButtonBinding2.inflateBindings, the root
        // view itself arrives as zoomButton.
        super((Object) bindingComponent, root, 0);
        this.backgroundView = backgroundView;
        this.zoomButtonText = zoomButtonText;
        this.zoomButton = zoomButton;
    }
}
