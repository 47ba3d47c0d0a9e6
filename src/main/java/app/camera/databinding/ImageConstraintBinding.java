/*
 * Abstract binding that exposes an image view and the ConstraintLayout container holding it, both
 * set once in the constructor; the 0 passed to the base declares no observable fields.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageConstraintBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;
    public final ImageView imageView;

    public final ConstraintLayout container;

    public ImageConstraintBinding(DataBindingComponent component, View view, ImageView view1, ConstraintLayout constraintLayout) {
        super((Object) component, view, 0);
        imageView = view1;
        container = constraintLayout;
    }
}
