/*
 * Stores the zoom rocker layout's eleven views in public final fields, set once by the
 * constructor. The class adds no methods, so any behaviour comes from code that reads these
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.widget.StrokedTextView;

/**
 * The abstract binding that ZoomRockerBindingImpl extends (shooting_mode_common_zoom_rocker): the
 * views that the zoom rocker reads, in the order that the binding mapper hands them in (the fields'
 * names in alphabetical order; the mapper takes each from its slot by id).
 */
public abstract class ZoomRockerBinding extends ViewDataBinding {
    public final Guideline bottomGuideline;
    /**
     * expandedPanel is typed as a plain View, so other widget methods need a cast.
     */
    public final View expandedPanel;
    public final RelativeLayout toggleButton;
    public final ImageView toggleButtonIcon;
    public final LinearLayout toggleButtonText;
    public final TextView toggleButtonZoomText;
    public final ImageView toggleButtonZoomX;
    public final ImageView zoomButtonX;
    public final ZoomRockerSlider zoomRocker;
    public final StrokedTextView zoomRockerText;
    public final ZoomRockerTextView zoomTextLayout;

    /**
     * The parameters follow the field declaration order one for one, which makes a mismatch easy
     * to spot. The three ImageView arguments can still be swapped without a compile error.
     */
    public ZoomRockerBinding(DataBindingComponent bindingComponent, View root, Guideline bottomGuideline,
            View expandedPanel, RelativeLayout toggleButton, ImageView toggleButtonIcon,
            LinearLayout toggleButtonText, TextView toggleButtonZoomText, ImageView toggleButtonZoomX,
            ImageView zoomButtonX, ZoomRockerSlider zoomRocker, StrokedTextView zoomRockerText,
            ZoomRockerTextView zoomTextLayout) {
        // Passing 0 registers no observable local fields with ViewDataBinding.
        super((Object) bindingComponent, root, 0);
        // Each assignment copies the argument as is, so a null argument leaves its field null.
        this.bottomGuideline = bottomGuideline;
        this.expandedPanel = expandedPanel;
        this.toggleButton = toggleButton;
        this.toggleButtonIcon = toggleButtonIcon;
        this.toggleButtonText = toggleButtonText;
        this.toggleButtonZoomText = toggleButtonZoomText;
        this.toggleButtonZoomX = toggleButtonZoomX;
        this.zoomButtonX = zoomButtonX;
        this.zoomRocker = zoomRocker;
        this.zoomRockerText = zoomRockerText;
        this.zoomTextLayout = zoomTextLayout;
    }
}
