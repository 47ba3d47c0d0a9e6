/*
 * Keeps the target composition views as final fields, each set once from the constructor argument
 * of the same name; the binding observes nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The abstract binding that TargetCompositionBindingImpl extends: the views it maps, held as fields in the
 * order its constructor hands them in.
 */
public abstract class TargetCompositionBinding extends ViewDataBinding {
    public final RelativeLayout currentComposition;
    public final FrameLayout currentCompositionFrame;
    public final ImageView currentCompositionImage;
    /**
     * The current composition holds both a still image and a Lottie animation, as separate fields.
     */
    public final LottieAnimationView currentCompositionLottie;
    public final ImageView rotationReachedLine;
    public final ImageView targetComposition;
    public final ImageView targetCompositionCenter;
    public final ImageView targetCompositionCenterFit;
    public final ImageView targetCompositionLine;

    /**
     * Six parameters are ImageViews, from currentCompositionImage to targetCompositionLine.
     * Swapping two of them compiles and only mixes up which image each field refers to, so callers
     * must keep this order.
     */
    public TargetCompositionBinding(DataBindingComponent bindingComponent, View root,
            RelativeLayout currentComposition,
            FrameLayout currentCompositionFrame,
            ImageView currentCompositionImage,
            LottieAnimationView currentCompositionLottie,
            ImageView rotationReachedLine,
            ImageView targetComposition,
            ImageView targetCompositionCenter,
            ImageView targetCompositionCenterFit,
            ImageView targetCompositionLine) {
        // Zero local fields, so no observable is tracked and no field change triggers a rebind.
        super((Object) bindingComponent, root, 0);
        this.currentComposition = currentComposition;
        this.currentCompositionFrame = currentCompositionFrame;
        this.currentCompositionImage = currentCompositionImage;
        this.currentCompositionLottie = currentCompositionLottie;
        this.rotationReachedLine = rotationReachedLine;
        this.targetComposition = targetComposition;
        this.targetCompositionCenter = targetCompositionCenter;
        this.targetCompositionCenterFit = targetCompositionCenterFit;
        this.targetCompositionLine = targetCompositionLine;
    }
}
