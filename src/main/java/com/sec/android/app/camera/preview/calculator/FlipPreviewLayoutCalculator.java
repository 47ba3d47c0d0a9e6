/*
 * Lays out the preview for devices that are not fold-type and not in quick-shot mode. The preview
 * spans the screen width at the resolution ratio. In FLEX_HORIZONTAL with transition enabled it is
 * confined to the upper half of the screen height. It is always centred horizontally, and its top
 * edge is a guideline fraction of the screen height that depends on orientation.
 */
package com.sec.android.app.camera.preview.calculator;

import android.graphics.Point;
import android.util.Size;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

class FlipPreviewLayoutCalculator extends AbstractPreviewLayoutCalculator {

    public FlipPreviewLayoutCalculator(CameraContext cameraContext) {
        super(cameraContext, "FlipPreviewLayoutCalculator");
    }

    /**
     * Returns the top edge as a fraction of screen height. Flex mode without transition pins it to
     * the top. Otherwise the guideline read depends on the orientation: TOP, LEFT, or the
     * complement of RIGHT.
     */
    private float getPreviewLayoutTopPercent(final AspectRatio aspectRatio) {
        if (isFlexMode() && !isPreviewLayoutTransitionEnabled()) {
            return 0f;
        }
        if (FoldUtil.isPortrait(getContext())) {
            return PreviewGuideline.TOP.getValue(getContext(), getLayoutState(), aspectRatio);
        } else if (FoldUtil.isLandscapeForward(getContext())) {
            return PreviewGuideline.LEFT.getValue(getContext(), getLayoutState(), aspectRatio);
        } else {
            return 1f - PreviewGuideline.RIGHT.getValue(getContext(), getLayoutState(), aspectRatio);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Size getPreviewLayoutSize(final Size screenSize, final Resolution resolution) {
        final float aspectRatio = resolution.getAspectRatio().getRatio();
        final int width = screenSize.getWidth();
        final int height = Math.round(width * aspectRatio);
        // Example: screen 1080x2640 in flex gives a 1080x1320 limit, so ratio 1.333 with height
        // 1440 shrinks to 990x1320.
        if (isFlexMode() && isPreviewLayoutTransitionEnabled()) {
            return compensatePreviewLayoutSize(SizeFactory.create(screenSize.getWidth(), screenSize.getHeight() / 2),
                    SizeFactory.create(width, height), aspectRatio);
        } else {
            return compensatePreviewLayoutSize(screenSize, SizeFactory.create(width, height), aspectRatio);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point getPreviewPosition(final Size screenSize, final Size layoutSize, final Resolution resolution) {
        final int x = Math.round((screenSize.getWidth() - layoutSize.getWidth()) / 2.0f);
        // Uses the full screen height even in flex mode, where the size was limited to half of it.
        final int y = Math.round(screenSize.getHeight() * getPreviewLayoutTopPercent(resolution.getAspectRatio()));
        return PointFactory.create(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFitToFullScreenState(Resolution resolution) {
        // Delegates to the camera context, so the base class widening to full window width follows
        // that state.
        return getCameraContext().isFitToFullScreenState(resolution);
    }

    @Override
    public boolean isFlexMode() {
        // Only FLEX_HORIZONTAL counts as flex for this calculator.
        return getLayoutState().getType() == LayoutState.Type.FLEX_HORIZONTAL;
    }
}
