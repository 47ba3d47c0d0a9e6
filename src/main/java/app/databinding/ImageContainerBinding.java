/*
 * Abstract holder for a ConstraintLayout container and the ImageView inside it, with no observable
 * fields tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageContainerBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;
    public final android.widget.ImageView imageView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The image view comes before the container here, the reverse of the field order, so callers
     * must follow the parameter order.
     */
    public ImageContainerBinding(DataBindingComponent bindingComponent, View root
        , ImageView imageView
        , ConstraintLayout containerLayout
    ) {
        super((Object) bindingComponent, root, 0);
        this.containerLayout = containerLayout;
        this.imageView = imageView;
    }

}
