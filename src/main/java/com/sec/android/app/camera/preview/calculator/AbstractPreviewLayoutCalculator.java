/*
 * Computes the rectangle the camera preview occupies inside the activity window for a given
 * preview resolution. calculatePreviewLayout first turns the window into a Size with
 * getScreenSize, which by default puts the short side first as the width. It then takes one of two
 * paths. The fit-to-display path is used when a smart view is connected and fit-to-active-display
 * is on. Otherwise calculatePreviewLayoutInternal asks the subclass for a layout size and then a
 * position, which must come in that order. Subclasses may override compensatePreviewLayoutSize,
 * getScreenSize and isFitToFullScreenState, and every calculated rectangle is logged under the
 * subclass tag.
 */
package com.sec.android.app.camera.preview.calculator;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.guideline.BaseGuideline;

import java.util.StringJoiner;

/**
 * Base implementation of {@link PreviewLayoutCalculator} that provides the rectangle of the preview layout
 */
abstract class AbstractPreviewLayoutCalculator implements PreviewLayoutCalculator {
    /**
     * Log tag supplied by the subclass constructor so each calculator's log lines can be told
     * apart.
     */
    private final String TAG;

    /** The reference of {@link CameraContext} */
    private final CameraContext mCameraContext;

    /**
     * Initialize {@link PreviewLayoutCalculator}
     */
    public AbstractPreviewLayoutCalculator(CameraContext cameraContext, String tag) {
        mCameraContext = cameraContext;
        TAG = tag;
    }

    /**
     * Sizes the preview to the full container width, with height equal to width times the
     * resolution ratio. It shrinks the size only if that height overflows, then centres it
     * horizontally. Example with ratio 1.25 and container 1080x2340: height 1350, x 0, and for a
     * centred aspect y = (2340 - 1350) / 2 = 495.
     */
    private Rect calculateFitToDisplayPreviewLayout(final Size conatinerSize, final Resolution previewResolution) {
        final float containerAspectRatio = previewResolution.getAspectRatio().getRatio();
        final int width = conatinerSize.getWidth();
        final int height = Math.round(conatinerSize.getWidth() * containerAspectRatio);
        Size layoutSize = SizeFactory.create(width, height);
        layoutSize = compensatePreviewLayoutSize(conatinerSize, layoutSize, containerAspectRatio);
        int x = Math.round((conatinerSize.getWidth() - layoutSize.getWidth()) / 2.0f);
        int y = 0;
        // Compares against the uncompensated height, so y stays 0 only when the preview height
        // exactly matches the container. Aspects not listed below also keep y at 0, so they are
        // top-aligned.
        if (conatinerSize.getHeight() != height) {
            final AspectRatio aspectRatio = previewResolution.getAspectRatio();
            if (aspectRatio == AspectRatio.RATIO_1x1) {
                // For 1:1 the offset is the phone top guideline fraction of the container height,
                // not a centring.
                y = Math.round(conatinerSize.getHeight() * BaseGuideline.TOP.getValue(getContext(), LayoutState.Type.PHONE, false));
            } else if (aspectRatio == AspectRatio.RATIO_5x4 || aspectRatio == AspectRatio.RATIO_6x5 || aspectRatio == AspectRatio.RATIO_7x6 || aspectRatio == AspectRatio.RATIO_10x9) {
                // The subtraction and halving are integer arithmetic, so an odd difference is
                // truncated before Math.round sees it.
                y = Math.round((conatinerSize.getHeight() - height) / 2);
            }
        }
        final Point position = PointFactory.create(x, y);
        Log.i(TAG, getCalculationMessage(conatinerSize, layoutSize, position, previewResolution));
        return RectFactory.create(position.x, position.y, position.x + layoutSize.getWidth(), position.y + layoutSize.getHeight());
    }

    @Override
    public final Rect calculatePreviewLayout(final int windowWidth, final int windowHeight, final Resolution resolution) {
        // Both conditions must hold; otherwise the subclass size and position hooks decide the
        // layout.
        if (Util.isSmartViewConnected(getContext()) && Util.isFitToActiveDisplay(getContext())) {
            // The window is still normalized through getScreenSize, so a subclass override of that
            // method also shapes this path.
            Size bottomDisplaySize = getScreenSize(windowWidth, windowHeight);
            return calculateFitToDisplayPreviewLayout(bottomDisplaySize, resolution);
        }
        return calculatePreviewLayoutInternal(getScreenSize(windowWidth, windowHeight), resolution);
    }

    /**
     * Size is computed before position because centring subclasses derive x from the final width.
     * When fit-to-full-screen applies, the width becomes the whole window width but the height is
     * kept, and x then centres to 0.
     */
    public final Rect calculatePreviewLayoutInternal(final Size windowSize, final Resolution resolution) {
        Size layoutSize = getPreviewLayoutSize(windowSize, resolution);
        if (isFitToFullScreenState(resolution)) {
            layoutSize = SizeFactory.create(windowSize.getWidth(), layoutSize.getHeight());
        }
        final Point position = getPreviewPosition(windowSize, layoutSize, resolution);
        Log.i(TAG, getCalculationMessage(windowSize, layoutSize, position, resolution));
        return RectFactory.create(position.x, position.y, position.x + layoutSize.getWidth(), position.y + layoutSize.getHeight());
    }

    /**
     * Adjusting size to fit the preview within container.
     *
     * @param maxSize     of container
     * @param layoutSize  size of preview layout to fit
     * @param aspectRatio origin aspectRatio of resolution
     * @return adjusted layout size
     */
    public Size compensatePreviewLayoutSize(final Size maxSize, final Size layoutSize, float aspectRatio) {
        int finalWidth = layoutSize.getWidth();
        int finalHeight = layoutSize.getHeight();
        // Only the height is clamped. A layout wider than the container keeps its width. Example:
        // max 1080x1920, layout 1080x2400, ratio 2.222 gives 864x1920.
        if (layoutSize.getHeight() > maxSize.getHeight()) {
            finalHeight = maxSize.getHeight();
            finalWidth = Math.round(finalHeight / aspectRatio);
        }
        return SizeFactory.create(finalWidth, finalHeight);
    }

    public final String getCalculationMessage(final Size windowSize, final Size layoutSize, final Point position, final Resolution resolution) {
        final StringJoiner msg = new StringJoiner(", ", "calculatePreviewLayoutRect: ", "");
        msg.add("x=" + position.x).add("y=" + position.y);
        msg.add("w=" + layoutSize.getWidth()).add("h=" + layoutSize.getHeight());
        msg.add("window w=" + windowSize.getWidth()).add("window h=" + windowSize.getHeight());
        // The float cast keeps the ratio from being truncated; a zero height gives Infinity or NaN
        // instead of an exception.
        msg.add("windowRatio w=" + ((float) windowSize.getWidth() / windowSize.getHeight()));
        msg.add("previewRatio=" + resolution.getAspectRatio().getRatio());
        msg.add("getDisplayRotation=" + mCameraContext.getDisplayRotation());
        msg.add("layoutState=" + mCameraContext.getLayoutStateManager().getLayoutState());
        return msg.toString();
    }

    public final CameraContext getCameraContext() {
        return mCameraContext;
    }

    public final Context getContext() {
        return mCameraContext.getContext();
    }

    /**
     * Puts the shorter side first so the size is portrait-shaped whatever the window rotation,
     * e.g. 2340x1080 becomes 1080x2340.
     */
    public Size getScreenSize(int windowWidth, int windowHeight) {
        return SizeFactory.create(Math.min(windowWidth, windowHeight), Math.max(windowWidth, windowHeight));
    }

    /**
     * Returning false keeps the layout size from the subclass unchanged in
     * calculatePreviewLayoutInternal.
     */
    public boolean isFitToFullScreenState(final Resolution resolution) {
        // Default algorithm
        return false;
    }

    public final LayoutState getLayoutState() {
        return mCameraContext.getLayoutStateManager().getLayoutState();
    }

    public final boolean isPreviewLayoutTransitionEnabled() {
        // Transition counts as enabled only when the setting value is exactly 1.
        return getCameraContext().getCameraSettings().get(CameraSettings.Key.PREVIEW_TRANSITION) == 1;
    }

    public final boolean isPreviewStretchedResolutionEnabled() {
        // Any value other than Integer.MIN_VALUE counts as a stretched resolution being set.
        return mCameraContext.getCameraSettings().get(CameraSettings.Key.PREVIEW_STRETCHED_RESOLUTION)
                != Integer.MIN_VALUE;
    }

    public abstract boolean isFlexMode();

    /**
     * Receives the size already normalized by getScreenSize.
     */
    public abstract Size getPreviewLayoutSize(final Size screenSize, final Resolution resolution);

    /**
     * Called after getPreviewLayoutSize with its result, so positions can centre on the final
     * size.
     */
    public abstract Point getPreviewPosition(final Size screenSize, final Size layoutSize, final Resolution resolution);
}
