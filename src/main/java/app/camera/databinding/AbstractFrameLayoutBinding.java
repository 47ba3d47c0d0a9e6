/*
 * Stores final references to a layout with left and right frames, an image in each, and a text
 * label, all supplied by a subclass that finds the views.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractFrameLayoutBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final FrameLayout leftFrame;

    public final ImageView leftImage;

    public final TextView label;

    public final FrameLayout rightFrame;

    public final ImageView rightImage;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The left and right arguments of each pair share a type, so a swapped pair still compiles and
     * binds the wrong side.
     */
    public AbstractFrameLayoutBinding(DataBindingComponent dataBindingComponent, View view, FrameLayout leftFrame, FrameLayout rightFrame, ImageView leftImage, ImageView rightImage, TextView label) {
        super((Object) dataBindingComponent, view, 0);
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.label = label;
    }
}
