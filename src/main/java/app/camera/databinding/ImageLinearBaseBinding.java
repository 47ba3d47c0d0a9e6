/*
 * Holds an icon ImageView and its LinearLayout container for a subclass to fill in; it observes no
 * fields, as unboundId is passed as the local field count.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageLinearBaseBinding extends ViewDataBinding {
    public static final int unboundId = 0;

    public final ImageView iconImage;
    public final LinearLayout container;

    public ImageLinearBaseBinding(DataBindingComponent bindingComponent, View root, ImageView iconImage, LinearLayout container) {
        super(bindingComponent, root, unboundId);
        this.iconImage = iconImage;
        this.container = container;
    }
}
