/*
 * Exposes the views of a preview black area layout, each stored once by the constructor. These are
 * a PreviewBlackArea, a FrameLayout container, an icon, a thumbnail and a plain overlay View
 * inside a ConstraintLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.previewanimation.PreviewBlackArea;

public abstract class PreviewBlackAreaBinding extends ViewDataBinding {
    /**
     * Always 0, set in the static block so it is not a compile-time constant.
     */
    public static final int NO_ID;
    public final FrameLayout container;
    public final PreviewBlackArea blackArea;
    public final ImageView icon;
    public final ConstraintLayout layout;
    public final ImageView thumbnail;
    /**
     * Typed as a plain View, so callers get no widget-specific methods from it.
     */
    public final View overlay;

    static {
        NO_ID = 0;
    }

    public PreviewBlackAreaBinding(DataBindingComponent _bindingComponent, View _root
        , FrameLayout container
        , PreviewBlackArea blackArea
        , ImageView icon
        , ConstraintLayout layout
        , ImageView thumbnail
        , View overlay
        ) {
        super((Object) _bindingComponent, _root, 0);
        this.container = container;
        this.blackArea = blackArea;
        this.icon = icon;
        this.layout = layout;
        this.thumbnail = thumbnail;
        this.overlay = overlay;
    }
}
