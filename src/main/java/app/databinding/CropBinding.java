/*
 * Holds the views of the scan animation layout as final fields, each set once from the arguments a
 * generated subclass passes, so callers reach a view by field instead of by id lookup. The
 * constructor passes 0 to ViewDataBinding as the count of observed local fields, so nothing in
 * this binding is watched for changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;

/**
 * Base of CropBindingImpl, the binding of layer_scan_animation: the crop image, its overlay, the
 * three preview areas (portrait, landscape, reverse landscape), the quick view button it shrinks
 * into, the star layout and the root ScanAnimationView.
 */
public abstract class CropBinding extends ViewDataBinding {
    public final ImageView cropMain;
    public final ConstraintLayout mainCropOverlay;
    /**
     * The two preview containers, the edit button layout and the star layout all share the
     * FrameLayout type, so a subclass passing them in the wrong order still compiles; the
     * parameter order below is the only thing that maps each view to its field.
     */
    public final FrameLayout cropRootHorizontalLayout;
    public final FrameLayout landscapeEditButtonLayout;
    public final FrameLayout cropRootReverseLandscapeLayout;
    public final View dummyQuickView;
    public final ScanAnimationView scanAnimationView;
    public final Guideline shutterAreaGuideLine;
    public final Guideline quickSettingIndicatorGuideLine;
    public final FrameLayout starLayout;

    /**
     * Every argument is stored as given with no check, so a null view passed here stays null in
     * its field.
     */
    protected CropBinding(DataBindingComponent bindingComponent, View root, ImageView cropMain,
            ConstraintLayout mainCropOverlay, FrameLayout cropRootHorizontalLayout,
            FrameLayout landscapeEditButtonLayout, FrameLayout cropRootReverseLandscapeLayout,
            View dummyQuickView, ScanAnimationView scanAnimationView, Guideline shutterAreaGuideLine,
            Guideline quickSettingIndicatorGuideLine, FrameLayout starLayout) {
        super((Object) bindingComponent, root, 0);
        this.cropMain = cropMain;
        this.mainCropOverlay = mainCropOverlay;
        this.cropRootHorizontalLayout = cropRootHorizontalLayout;
        this.landscapeEditButtonLayout = landscapeEditButtonLayout;
        this.cropRootReverseLandscapeLayout = cropRootReverseLandscapeLayout;
        this.dummyQuickView = dummyQuickView;
        this.scanAnimationView = scanAnimationView;
        this.shutterAreaGuideLine = shutterAreaGuideLine;
        this.quickSettingIndicatorGuideLine = quickSettingIndicatorGuideLine;
        this.starLayout = starLayout;
    }
}
