/*
 * Abstract binding that stores references to a SeslProgressBar and two image views, a preview
 * image and a secondary image, exactly as given to its constructor. It registers no observable
 * fields with ViewDataBinding, which is what the 0 in the super call means.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBarBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final ImageView previewImage;
    public final SeslProgressBar progressBar;
    public final ImageView secondaryImage;

    public ProgressBarBinding(DataBindingComponent bindingComponent, View view, ImageView imageViewRef, SeslProgressBar seslProgressBarRef, ImageView imageViewRef2) {
        super((Object) bindingComponent, view, 0);
        this.previewImage = imageViewRef;
        this.progressBar = seslProgressBarRef;
        this.secondaryImage = imageViewRef2;
        return;
    }
}
