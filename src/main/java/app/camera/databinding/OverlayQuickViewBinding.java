package app.camera.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.widget.QuickTextureView;

/**
 * The abstract binding that OverlayQuickViewBinding2 extends: the views its constructor hands in, in
 * that order (the order of their ids: image, left_button_bg, loading_view_extract_text,
 * overlay_quick_view_background, overlay_quick_view_sub_group, overlay_quick_view_sub_group_container,
 * the guideline frame, shutter_area_center_guideline, video). The fields carry the names OverlayQuickView
 * reads.
 */
public abstract class OverlayQuickViewBinding extends ViewDataBinding {
    /** image */
    public final ImageView imageView;
    /** left_button_bg: the gallery thumbnail the quick view flies from */
    public final ImageView galleryImage;
    /** loading_view_extract_text */
    public final LottieAnimationView postProcessingView;
    /** overlay_quick_view_background */
    public final ImageView backgroundView;
    /** overlay_quick_view_sub_group */
    public final ConstraintLayout quickViewContainer;
    /** overlay_quick_view_sub_group_container */
    public final FrameLayout contentFrame;
    /** the frame the tablet guidelines place */
    public final FrameLayout guidelineView;
    /** shutter_area_center_guideline */
    public final Guideline shutterAreaGuideline;
    /** video */
    public final QuickTextureView videoView;

    protected OverlayQuickViewBinding(DataBindingComponent bindingComponent, View root, ImageView imageView,
            ImageView galleryImage, LottieAnimationView postProcessingView, ImageView backgroundView,
            ConstraintLayout quickViewContainer, FrameLayout contentFrame, FrameLayout guidelineView,
            Guideline shutterAreaGuideline, QuickTextureView videoView) {
        super((Object) bindingComponent, root, 0);
        this.imageView = imageView;
        this.galleryImage = galleryImage;
        this.postProcessingView = postProcessingView;
        this.backgroundView = backgroundView;
        this.quickViewContainer = quickViewContainer;
        this.contentFrame = contentFrame;
        this.guidelineView = guidelineView;
        this.shutterAreaGuideline = shutterAreaGuideline;
        this.videoView = videoView;
    }
}
