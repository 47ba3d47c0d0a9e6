/*
 * Abstract base for a layout with a DynamicBackgroundView, two ImageButton views and a thumbnail
 * background ImageView, with a ThumbnailListener view-model field. Subclasses supply the concrete
 * binding and implement bindViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.camera.sidebutton.ThumbnailListener;

import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class DynamicBackgroundBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final com.sec.android.app.camera.widget.DynamicBackgroundView backgroundView;
    public final android.widget.ImageButton leftButton;
    public final android.widget.ImageButton rightButton;
    public final android.widget.ImageView shootingModeThumbnailBackground;
    /**
     * Starts null; the constructor does not set it.
     */
    public ThumbnailListener mViewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public DynamicBackgroundBinding(DataBindingComponent bindingComponent, View root
        , DynamicBackgroundView backgroundView
        , ImageButton leftButton
        , ImageButton rightButton
        , ImageView shootingModeThumbnailBackground
    ) {
        // The 0 tells ViewDataBinding to track no observable local fields, so no change listeners
        // are set up here.
        super((Object) bindingComponent, root, 0);
        this.backgroundView = backgroundView;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.shootingModeThumbnailBackground = shootingModeThumbnailBackground;
    }
    /**
     * The subclass implements how a ThumbnailListener is taken in; nothing in this class reads
     * mViewModel.
     */
    public abstract void bindViewModel(ThumbnailListener viewModel);

}
