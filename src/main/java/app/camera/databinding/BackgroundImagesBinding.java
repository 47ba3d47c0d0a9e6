/*
 * Abstract base that keeps the bottom and top background ImageViews handed in by a subclass; it
 * passes 0 to ViewDataBinding, so no observable fields are registered.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BackgroundImagesBinding extends ViewDataBinding {
    public static final int defaultFlags = 0;
    public final ImageView bottomBackground;
    public final ImageView topBackground;

    /**
     * Order matters: the first ImageView becomes bottomBackground and the second topBackground.
     */
    public BackgroundImagesBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, ImageView imageView2) {
        super((Object) dataBindingComponent, view, 0);
        this.bottomBackground = imageView;
        this.topBackground = imageView2;
    }
}
