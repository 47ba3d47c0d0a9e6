/*
 * Holds the single ImageView of a one-view layout; the 0 passed to ViewDataBinding reserves no
 * observable-field slots.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {
    public final ImageView imageView;

    public ImageBaseBinding(DataBindingComponent bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }
}
