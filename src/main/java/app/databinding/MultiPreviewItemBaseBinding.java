/*
 * Abstract holder that stores an ImageButton, a FrameLayout and an ImageView supplied by a
 * subclass, with zero local observable fields declared to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MultiPreviewItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton button;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView imageView;

    /**
     * Stores each argument in the field of the same name without checks.
     */
    public MultiPreviewItemBaseBinding(DataBindingComponent bindingComponent, View root, ImageButton button, FrameLayout container, ImageView imageView) {
        super((Object) bindingComponent, root, 0);
        this.button = button;
        this.container = container;
        this.imageView = imageView;
    }
}
