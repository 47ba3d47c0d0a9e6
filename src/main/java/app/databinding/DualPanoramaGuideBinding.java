package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the dual panorama guide's layout (shooting_mode_dual_panorama_guide). The binding hands
 * the views to the constructor in the order of their ids' names (capture_left_arrow ...
 * rear_preview); the fields carry the names the dual panorama guide reads them under: the capture
 * arrows are the direction arrows, the preview arrows the grip-hand arrows, the live preview the
 * preview, the guide background the rail the two rects move on, the guide rects the front and rear
 * rects, the front and rear previews their thumbnails, the drift arrow the drift warning and the
 * guide text the overlay.
 */
public abstract class DualPanoramaGuideBinding extends ViewDataBinding {
    public final ImageView driftWarningView;
    public final ImageView frontRect;
    public final ImageView frontThumbnail;
    public final LottieAnimationView leftDirectionArrow;
    public final LottieAnimationView leftHandArrow;
    public final TextView overlayView;
    public final ImageView preview;
    public final ImageView rail;
    public final ImageView rearRect;
    public final ImageView rearThumbnail;
    public final LottieAnimationView rightDirectionArrow;
    public final LottieAnimationView rightHandArrow;

    public DualPanoramaGuideBinding(DataBindingComponent bindingComponent, View root,
            LottieAnimationView captureLeftArrow, LottieAnimationView captureRightArrow, ImageView driftArrow,
            ImageView frontLivePreview, ImageView frontPreview, ImageView guideBackground, ImageView guideRect,
            TextView guideText, LottieAnimationView previewLeftArrow, LottieAnimationView previewRightArrow,
            ImageView rearGuideRect, ImageView rearPreview) {
        super((Object) bindingComponent, root, 0);
        this.leftDirectionArrow = captureLeftArrow;
        this.rightDirectionArrow = captureRightArrow;
        this.driftWarningView = driftArrow;
        this.preview = frontLivePreview;
        this.frontThumbnail = frontPreview;
        this.rail = guideBackground;
        this.frontRect = guideRect;
        this.overlayView = guideText;
        this.leftHandArrow = previewLeftArrow;
        this.rightHandArrow = previewRightArrow;
        this.rearRect = rearGuideRect;
        this.rearThumbnail = rearPreview;
    }
}
