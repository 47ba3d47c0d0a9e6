/*
 * Abstract base binding holding a plain View and an ImageView, both final and supplied by the
 * subclass; it tracks no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewOverlayBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final View overlayView;
    public final ImageView overlayImage;

    static {
        // Fixed at 0 when the class is initialized.
        DEFAULT_VALUE = 0;
    }

    public PreviewOverlayBinding(DataBindingComponent _bindingComponent, View _root
        , View overlayView
        , ImageView overlayImage
    ) {
        super((Object) _bindingComponent, _root, 0);
        this.overlayView = overlayView;
        this.overlayImage = overlayImage;
    }
}
