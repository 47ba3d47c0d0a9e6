/*
 * Binds one preview item layout, keeping its close button, frame container and thumbnail as final
 * fields; a parent binding that includes the item reaches these views through it.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPreviewItemBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final FrameLayout frameContainer;

    public final ImageView thumbnail;

    public AbstractPreviewItemBinding(DataBindingComponent dataBindingComponent, View view, ImageButton closeButton, FrameLayout frameContainer, ImageView thumbnail) {
        // Zero observable local fields are registered with the base class.
        super((Object) dataBindingComponent, view, 0);
        this.closeButton = closeButton;
        this.frameContainer = frameContainer;
        this.thumbnail = thumbnail;
    }
}
