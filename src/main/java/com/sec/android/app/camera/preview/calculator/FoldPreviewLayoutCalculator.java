/*
 * Lays out the preview on fold-type devices. The width comes from the screen width, scaled by a
 * guideline span when transition is enabled. The overridden compensatePreviewLayoutSize keeps the
 * base height-only clamp in portrait. In other orientations it clamps width first, halved in flex
 * with transition, then height, narrowed to the key screen span in capture view. Position is
 * either centred, placed in a key screen band, or read from preview guidelines. With transition
 * disabled, any layout type other than PHONE is looked up as TABLET.
 */
package com.sec.android.app.camera.preview.calculator;

import android.graphics.Point;
import android.util.Size;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

class FoldPreviewLayoutCalculator extends AbstractPreviewLayoutCalculator {

    public FoldPreviewLayoutCalculator(CameraContext cameraContext) {
        super(cameraContext, "FoldPreviewLayoutCalculator");
    }

    /**
     * Returns the horizontal start as a fraction of screen width. Portrait reads LEFT, landscape
     * forward reads the complement of BOTTOM, and the remaining orientations read TOP.
     */
    private float getPreviewLayoutStartPercent(final AspectRatio aspectRatio) {
        LayoutState.Type layoutType = getLayoutState().getType();
        boolean isPreviewPositionTop = getLayoutState().isPreviewPositionTop();

        if (!isPreviewLayoutTransitionEnabled()) {
            // Without transition, the flex and capture layout types collapse to TABLET so
            // guideline lookups use tablet values.
            layoutType = (layoutType == LayoutState.Type.PHONE) ? LayoutState.Type.PHONE : LayoutState.Type.TABLET;
        }
        if (FoldUtil.isPortrait(getContext())) {
            return PreviewGuideline.LEFT.getValue(getContext(), layoutType, isPreviewPositionTop, aspectRatio);
        } else if (FoldUtil.isLandscapeForward(getContext())) {
            return 1f - PreviewGuideline.BOTTOM.getValue(getContext(), layoutType, isPreviewPositionTop, aspectRatio);
        } else {
            return PreviewGuideline.TOP.getValue(getContext(), layoutType, isPreviewPositionTop, aspectRatio);
        }
    }

    /**
     * Same type collapsing as the start fraction, but for the vertical offset. Portrait reads TOP,
     * landscape forward reads LEFT, and otherwise the complement of RIGHT is used.
     */
    private float getPreviewLayoutTopPercent(final AspectRatio aspectRatio) {
        LayoutState.Type layoutType = getLayoutState().getType();
        boolean isPreviewPositionTop = getLayoutState().isPreviewPositionTop();

        if (!isPreviewLayoutTransitionEnabled()) {
            layoutType = (layoutType == LayoutState.Type.PHONE) ? LayoutState.Type.PHONE : LayoutState.Type.TABLET;
        }
        if (FoldUtil.isPortrait(getContext())) {
            return PreviewGuideline.TOP.getValue(getContext(), layoutType, isPreviewPositionTop, aspectRatio);
        } else if (FoldUtil.isLandscapeForward(getContext())) {
            return PreviewGuideline.LEFT.getValue(getContext(), layoutType, isPreviewPositionTop, aspectRatio);
        } else {
            return 1f - PreviewGuideline.RIGHT.getValue(getContext(), layoutType, isPreviewPositionTop, aspectRatio);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Size compensatePreviewLayoutSize(final Size maxSize, final Size layoutSize, float aspectRatio) {
        if (FoldUtil.isPortrait(getContext())) {
            return super.compensatePreviewLayoutSize(maxSize, layoutSize, aspectRatio);
        }

        int finalWidth = layoutSize.getWidth();
        int finalHeight = layoutSize.getHeight();

        int compensatedMaxWidth = maxSize.getWidth();
        // In flex with transition, the preview may take only half the width.
        if (isFlexMode() && isPreviewLayoutTransitionEnabled()) {
            compensatedMaxWidth /= 2;
        }

        // Example: max width 2208 halved to 1104, so a 1500x2000 layout with ratio 1.333 becomes
        // 1104x1472.
        if (layoutSize.getWidth() > compensatedMaxWidth) {
            finalWidth = compensatedMaxWidth;
            finalHeight = Math.round(finalWidth * aspectRatio);
        }

        float verticalPercent = 1f;
        // In capture view without a stretched resolution, the height limit is the key screen END
        // minus START span.
        if (getLayoutState().getType() == LayoutState.Type.CAPTURE_VIEW && !isPreviewStretchedResolutionEnabled()) {
            verticalPercent = KeyScreenGuideline.END.getValue(getContext(), getLayoutState())
                    - KeyScreenGuideline.START.getValue(getContext(), getLayoutState());
        }
        // Example: a height of 1768 with a span of 0.8 allows at most 1414.
        int maxHeight = Math.round(maxSize.getHeight() * verticalPercent);
        // This compares the height produced by the width clamp, so when it applies it only
        // shrinks that result further.
        if (finalHeight > maxHeight) {
            finalHeight = maxHeight;
            finalWidth = Math.round(finalHeight / aspectRatio);
        }
        return SizeFactory.create(finalWidth, finalHeight);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Size getPreviewLayoutSize(final Size screenSize, final Resolution resolution) {
        final AspectRatio aspectRatio = resolution.getAspectRatio();
        final float ratio = aspectRatio.getRatio();
        float verticalPercent = 1f;
        if (FoldUtil.isPortrait(getContext())) {
            if (isPreviewLayoutTransitionEnabled()) {
                // In portrait with transition, the RIGHT minus LEFT guideline span scales the
                // width. Otherwise the full screen width is used.
                verticalPercent = PreviewGuideline.RIGHT.getValue(getContext(), getLayoutState(), aspectRatio) - PreviewGuideline.LEFT.getValue(getContext(), getLayoutState(), aspectRatio);
            }
        } else {
            if (isPreviewLayoutTransitionEnabled()) {
                verticalPercent = PreviewGuideline.BOTTOM.getValue(getContext(), getLayoutState(), aspectRatio) - PreviewGuideline.TOP.getValue(getContext(), getLayoutState(), aspectRatio);
            }
        }
        // Example: width 1768 and span 0.8 give 1414, and ratio 1.333 gives a height of 1885
        // before compensation.
        final int width = Math.round(screenSize.getWidth() * verticalPercent);
        final int height = Math.round(width * ratio);
        return compensatePreviewLayoutSize(screenSize, SizeFactory.create(width, height), ratio);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point getPreviewPosition(final Size screenSize, final Size layoutSize, final Resolution resolution) {
        int x;
        LayoutState state = getLayoutState();
        AspectRatio aspectRatio = resolution.getAspectRatio();
        // Centres horizontally for PHONE and TABLET, or whenever a stretched resolution is set.
        if (state.getType() == LayoutState.Type.PHONE || state.getType() == LayoutState.Type.TABLET
                || getCameraContext().getCameraSettings().get(CameraSettings.Key.PREVIEW_STRETCHED_RESOLUTION) != Integer.MIN_VALUE) {
            x = Math.round((screenSize.getWidth() - layoutSize.getWidth()) / 2.0f);
        } else {
            // In portrait capture view or vertical flex, the preview is centred in the rightmost
            // band of width screen width times START. Example: width 1768 and START 0.4 give a
            // band from 1060.8, and a 600-wide layout gets x 1114.
            if ((state.getType() == LayoutState.Type.CAPTURE_VIEW || state.getType() == LayoutState.Type.FLEX_VERTICAL) && FoldUtil.isPortrait(getContext())) {
                float width = screenSize.getWidth();
                final float leftX = width * KeyScreenGuideline.START.getValue(getContext(), state);
                width -= leftX;
                float marginWidth = (leftX - layoutSize.getWidth()) / 2.0f;
                x = Math.round(width + marginWidth);
            } else {
                x = Math.round(screenSize.getWidth() * getPreviewLayoutStartPercent(aspectRatio));
            }
        }
        int y;
        // In landscape vertical flex with the preview on top, the preview is centred vertically
        // and guidelines are ignored.
        if (state.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext()) && state.isPreviewPositionTop()) {
            y = Math.round((screenSize.getHeight() - layoutSize.getHeight()) / 2.0f);
        } else {
            y = Math.round(screenSize.getHeight() * getPreviewLayoutTopPercent(aspectRatio));
        }
        return PointFactory.create(x, y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFlexMode() {
        // Only FLEX_VERTICAL counts as flex here, which drives the half-width clamp.
        return getLayoutState().getType() == LayoutState.Type.FLEX_VERTICAL;
    }
}
