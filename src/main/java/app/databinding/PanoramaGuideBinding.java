package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the panorama guide's layout (shooting_mode_panorama_guide). The mapper hands the bound
 * views to the constructor in the order of their ids' names (down_arrow ... up_arrow_warning); the
 * fields carry the names the panorama guide reads them under: the direction arrows and their warning
 * arrows, the guide background as the preview group's frame, the guide rect as the capture preview
 * moving in it and the guide rect's warning as the warning indicator.
 */
public abstract class PanoramaGuideBinding extends ViewDataBinding {
    public final ImageView capturePreview;
    public final TextView guideText;
    public final ImageView liveThumbnail;
    public final LottieAnimationView panGuideDown;
    public final LottieAnimationView panGuideLeft;
    public final LottieAnimationView panGuideRight;
    public final LottieAnimationView panGuideUp;
    public final ImageView previewGroupFrame;
    public final ImageView warningArrowDown;
    public final ImageView warningArrowLeft;
    public final ImageView warningArrowRight;
    public final ImageView warningArrowUp;
    public final ImageView warningIndicator;

    public PanoramaGuideBinding(DataBindingComponent bindingComponent, View root, LottieAnimationView downArrow,
            ImageView downArrowWarning, ImageView guideBackground, ImageView guideRect,
            ImageView guideRectWarning, TextView guideText, LottieAnimationView leftArrow,
            ImageView leftArrowWarning, ImageView liveThumbnail, LottieAnimationView rightArrow,
            ImageView rightArrowWarning, LottieAnimationView upArrow, ImageView upArrowWarning) {
        super((Object) bindingComponent, root, 0);
        this.panGuideDown = downArrow;
        this.warningArrowDown = downArrowWarning;
        this.previewGroupFrame = guideBackground;
        this.capturePreview = guideRect;
        this.warningIndicator = guideRectWarning;
        this.guideText = guideText;
        this.panGuideLeft = leftArrow;
        this.warningArrowLeft = leftArrowWarning;
        this.liveThumbnail = liveThumbnail;
        this.panGuideRight = rightArrow;
        this.warningArrowRight = rightArrowWarning;
        this.panGuideUp = upArrow;
        this.warningArrowUp = upArrowWarning;
    }
}
