/*
 * Abstract base that keeps an overlay View and an overlay ImageView given by a subclass; no
 * observable fields are registered.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ViewImageBinding extends ViewDataBinding {
    public static final int defaultFlags = 0;

    public final ImageView overlayImage;
    public final View overlayView;

    /**
     * The plain view comes before the image in the argument list.
     */
    public ViewImageBinding(DataBindingComponent dataBindingComponent, View view, View view2, ImageView imageView) {
        super((Object) dataBindingComponent, view, 0);
        this.overlayView = view2;
        this.overlayImage = imageView;
    }
}
