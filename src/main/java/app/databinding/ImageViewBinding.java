package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding that exposes one ImageView. It observes no data fields, so LOCAL_FIELD_COUNT is
 * zero.
 */
public abstract class ImageViewBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT = 0;

    @NonNull
    public final ImageView imageView;

    public ImageViewBinding(DataBindingComponent bindingComponent, View root, ImageView imageView) {
        // Zero local fields, matching LOCAL_FIELD_COUNT, so no observable field is ever
        // registered.
        super((Object) bindingComponent, root, 0);
        this.imageView = imageView;
    }
}
