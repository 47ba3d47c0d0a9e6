/*
 * Exposes the gallery button layout's root FrameLayout as the public final field rootLayout. The
 * base binding is built with a local field count of 0, so no observable fields are watched.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GalleryButtonBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public GalleryButtonBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout galleryLayout) {
        super((Object) _bindingComponent, _root, 0);
        this.rootLayout = galleryLayout;
    }

    public final FrameLayout rootLayout;
}
