/*
 * One-shot layout listener that, once the preview view is laid out, scales it by startScale and
 * shifts it to a position chosen by PreviewManager's orientation. It removes itself first, so
 * later layout passes do not apply the transform again. Orientations 90 and -90 centre the view
 * vertically on the midpoint of the top and bottom guide lines within the preview height.
 * Orientation 0 moves its scaled top to the top guide line of the window, and any other value only
 * scales.
 */
package preview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.Camera;

public final class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PreviewManager presenter;
    public final float startScale;

    public PositionLayoutListener(PreviewManager previewManager, float startScale2) {
        this.presenter = previewManager;
        this.startScale = startScale2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ScaleTransform transform;
        PreviewManager previewManager = this.presenter;
        View view = previewManager.previewView;
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Rect previewRect = previewManager.getPreviewRect();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        Camera camera = previewManager.camera;
        int orientation = previewManager.orientation;
        float startScale2 = this.startScale;
        if (orientation != -90) {
            if (orientation != 0) {
                if (orientation != 90) {
                    transform = new ScaleTransform(startScale2, 0.0f, 0.0f);
                } else {
                    float topGuideLine = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
                    // ratio is the midpoint of the two guide lines: 0.1 and 0.7 give 0.4, so a
                    // preview height of 2000 puts centerY at 800. The layout height, not the
                    // width, feeds the X offset.
                    float ratio = (FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE) + topGuideLine) / 2.0f;
                    float centerY = camera.getPreviewHeight() * ratio;
                    float sourceTop = previewRect.top;
                    float height = params.height;
                    float translationX = -(previewRect.left + (1.0f - startScale2) * height / 2.0f);
                    transform = new ScaleTransform(startScale2, translationX, centerY - (height * startScale2 / 2.0f + sourceTop));
                }
            } else {
                // Example: a window height of 2000 and a top guide of 0.1 give centerY2 = 200.
                // Scale 0.5 and height 1000 give scaledOffset = 250. With a view top of 100, the
                // shift is 200 - 350 = -150.
                float windowHeight = CameraUtil.getWindowSize(camera).getHeight();
                float centerY2 = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE) * windowHeight;
                float scaledOffset = (1.0f - startScale2) * params.height / 2.0f;
                float translationY = centerY2 - (view.getTop() + scaledOffset);
                transform = new ScaleTransform(startScale2, 0.0f, translationY);
            }
        } else {
            float topGuideLine2 = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
            float ratio2 = (FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE) + topGuideLine2) / 2.0f;
            float centerY3 = camera.getPreviewHeight() * ratio2;
            float sourceTop2 = previewRect.top;
            float height2 = params.height;
            // Unlike the 90 case, X is measured back from the preview height instead of being
            // negated.
            float translationX2 = camera.getPreviewHeight() - previewRect.left - (1.0f - startScale2) * height2 / 2.0f;
            transform = new ScaleTransform(startScale2, translationX2, centerY3 - (height2 * startScale2 / 2.0f + sourceTop2));
        }
        float scale = transform.scale;
        view.setScaleX(scale);
        view.setScaleY(scale);
        previewManager.applyTranslation(transform.translationX, transform.translationY);
    }
}
