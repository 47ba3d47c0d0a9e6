/*
 * Converts PiP rectangles between on-screen and preview-relative coordinates, builds a default PiP
 * rect, and tests a rect against a boundary view. It also derives PiP sizes and a scale factor
 * from the layout state. On a rotatable layout in landscape, getDefaultPipRect and
 * checkPipRectBoundary work in a frame whose axes are swapped from the views' layout coordinates,
 * using the root's measured size. Each convert method writes into the RectF it is given and
 * returns that same object.
 */
package com.sec.android.app.camera.shootingmode.common.pip;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

public class PipRectHelper {
    private PipRectHelper() {

    }

    /**
     * Subtracts the preview's origin plus screenFactor from the rect's top and left to store a
     * position relative to the preview.
     */
    public static RectF convertSavePipRectPosition(RectF rect, Rect previewRect, float screenFactor) {
        rect.top -= (previewRect.top + screenFactor);
        rect.bottom = rect.top + rect.height();
        rect.left -= (previewRect.left + screenFactor);
        rect.right = rect.left + rect.width();

        return rect;
    }

    /**
     * The stored offset is multiplied by type, then moved by the preview origin plus screenFactor.
     * The rect is made tall: its height is the larger of the two sizes and its width the smaller.
     * For example, pipWidth 300 and pipHeight 200 give a rect 200 wide and 300 tall. With type 0
     * it lands at the preview origin plus screenFactor, whatever was stored.
     */
    public static RectF convertLoadPipRectPosition(int pipWidth, int pipHeight, RectF rect, Rect previewRect, int type, float screenFactor) {
        rect.top = (rect.top * type) + previewRect.top + screenFactor;
        rect.bottom = rect.top + (Integer.max(pipWidth, pipHeight));
        rect.left = (rect.left * type) + previewRect.left + screenFactor;
        rect.right = rect.left + (Integer.min(pipWidth, pipHeight));

        return rect;
    }

    /**
     * Unlike the overload above, this one takes pipHeight before pipWidth and keeps the sizes as
     * given. Only the vertical position is clamped.
     */
    public static RectF convertLoadPipRectPosition(int pipHeight, int pipWidth, RectF rect, Rect previewRect, int type, float screenFactor, int vfEndOnScreen) {
        rect.top = (rect.top * type) + previewRect.top + screenFactor;

        // The rect is pulled up so its bottom does not pass vfEndOnScreen. For example, top 900,
        // pipHeight 200 and vfEndOnScreen 1000 move top to 800 and bottom to 1000.
        if (rect.top + pipHeight > vfEndOnScreen) {
            rect.top = vfEndOnScreen - pipHeight;
        }
        rect.bottom = rect.top + pipHeight;

        rect.left = (rect.left * type) + previewRect.left + screenFactor;
        rect.right = rect.left + pipWidth;

        return rect;
    }

    public static RectF getDefaultPipRect(View rootView, View previewView, View pipView, LayoutState layoutState, RectF pipCurrentCoordinates, int pipType) {
        // The current coordinates are returned as they are unless the layout is rotatable and the
        // device is in landscape.
        if (!layoutState.isRotatableState() || !FoldUtil.isLandscape(rootView.getContext())) {
            return pipCurrentCoordinates;
        }

        RectF pipCoordinates = RectFFactory.create();
        // Landscape-forward anchors the rect at its top-right corner in the rotated frame. The
        // other landscape direction anchors it at the bottom-left, both measured from the
        // preview's edges.
        if (FoldUtil.isLandscapeForward(rootView.getContext())) {
            pipCoordinates.right = rootView.getMeasuredHeight() - previewView.getTop();
            pipCoordinates.top = previewView.getLeft();
        } else {
            pipCoordinates.left = previewView.getTop();
            pipCoordinates.bottom = rootView.getMeasuredWidth() - previewView.getLeft();
        }
        // PiP type 2 takes half the preview. The preview's height sets the horizontal extent and
        // its width the vertical, because the axes are swapped in this frame. Other types take the
        // PiP view's current size.
        if (pipType == 2) {
            if (FoldUtil.isLandscapeForward(rootView.getContext())) {
                pipCoordinates.left = pipCoordinates.right - previewView.getHeight() / 2f;
                pipCoordinates.bottom = pipCoordinates.top + previewView.getWidth() / 2f;
            } else {
                pipCoordinates.right = pipCoordinates.left + previewView.getHeight() / 2f;
                pipCoordinates.top = pipCoordinates.bottom - previewView.getWidth() / 2f;
            }
        } else if (FoldUtil.isLandscapeForward(rootView.getContext())) {
            pipCoordinates.left = pipCoordinates.right - pipView.getWidth();
            pipCoordinates.bottom = pipCoordinates.top + pipView.getHeight();
        } else {
            pipCoordinates.right = pipCoordinates.left + pipView.getWidth();
            pipCoordinates.top = pipCoordinates.bottom - pipView.getHeight();
        }

        return pipCoordinates;
    }

    /**
     * Each edge is truncated to int before an inclusive comparison. For example, a left of 99.7
     * becomes 99 and fails against a boundary left of 100.
     */
    public static boolean checkPipRectBoundary(View rootView, View boundaryView, RectF pipRect, LayoutState layoutState) {
        if (FoldUtil.isFoldableDevice() && layoutState.isRotatableState() && FoldUtil.isLandscape(rootView.getContext())) {
            // The boundary's edges are mapped into the same rotated frame that getDefaultPipRect
            // builds. Landscape-forward flips the vertical layout axis against the root's measured
            // height, and the other direction flips the horizontal axis against its measured
            // width.
            if (FoldUtil.isLandscapeForward(rootView.getContext())) {
                return (int) pipRect.left >= rootView.getMeasuredHeight() - boundaryView.getBottom()
                        && (int) pipRect.right <= rootView.getMeasuredHeight() - boundaryView.getTop()
                        && (int) pipRect.top >= boundaryView.getLeft()
                        && (int) pipRect.bottom <= boundaryView.getRight();
            } else {
                return (int) pipRect.left >= boundaryView.getTop()
                        && (int) pipRect.right <= boundaryView.getBottom()
                        && (int) pipRect.top >= rootView.getMeasuredWidth() - boundaryView.getRight()
                        && (int) pipRect.bottom <= rootView.getMeasuredWidth() - boundaryView.getLeft();
            }
        } else {
            return (int) pipRect.left >= boundaryView.getLeft()
                    && (int) pipRect.right <= boundaryView.getRight()
                    && (int) pipRect.top >= boundaryView.getTop()
                    && (int) pipRect.bottom <= boundaryView.getBottom();
        }
    }

    /**
     * Returns the difference between the 16:9 preview guideline values along the long axis: bottom
     * minus top in portrait, right minus left otherwise.
     */
    public static float getScaleFactor(Context context, LayoutState layoutState) {
        float bottomAxis;
        float topAxis;
        if (FoldUtil.isPortrait(context)) {
            bottomAxis = PreviewGuideline.BOTTOM.getValue(context, layoutState, AspectRatio.RATIO_16x9);
            topAxis = PreviewGuideline.TOP.getValue(context, layoutState, AspectRatio.RATIO_16x9);
        } else {
            bottomAxis = PreviewGuideline.RIGHT.getValue(context, layoutState, AspectRatio.RATIO_16x9);
            topAxis = PreviewGuideline.LEFT.getValue(context, layoutState, AspectRatio.RATIO_16x9);
        }
        return bottomAxis - topAxis;
    }

    /**
     * Uses layout bounds in the parent's coordinates, so any translation on the view is ignored.
     */
    public static Rect getViewRect(View view) {
        return RectFactory.create(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * The position comes from the view's translation minus the reference origin, not from its
     * layout position. The size comes from the measured width and height.
     */
    public static RectF getRectCoordinates(View view, Rect refRect) {
        RectF rectf = RectFFactory.create();
        float left = view.getTranslationX() - refRect.left;
        float top = view.getTranslationY() - refRect.top;
        rectf.left = left;
        rectf.top = top;
        rectf.right = left + view.getMeasuredWidth();
        rectf.bottom = top + view.getMeasuredHeight();
        return rectf;
    }

    public static Size getBraraTixPipRectSize(Context context, LayoutState layoutState, Rect previewRect, int screenFactor) {
        // A flex-vertical layout in landscape with the preview not at the top uses a fixed
        // resource size instead of scaling.
        if(layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
            && !layoutState.isPreviewPositionTop()
            && FoldUtil.isLandscape(context)) {
            return SizeFactory.create(context.getResources().getDimensionPixelSize(R.dimen.multi_recording_list_pip_flex_low_preview_rect_width),
                    context.getResources().getDimensionPixelSize(R.dimen.multi_recording_list_pip_flex_low_preview_rect_height));
        } else {
            // The tablet resource size is scaled by the preview height over the screen length
            // along the portrait axis, then truncated. For example, 300 × 400 with a 1200 px
            // preview on a 2400 px screen gives 150 × 200.
            final float multiRecordingPipRectHeight = previewRect.height();
            final int screenPixelHeight = FoldUtil.isPortrait(context) ? Util.getScreenPixels(context).getHeight() : Util.getScreenPixels(context).getWidth();
            float rectResourceWidth = context.getResources().getDimensionPixelSize(R.dimen.multi_recording_list_pip_tablet_rect_width);
            float rectResourceHeight = context.getResources().getDimensionPixelSize(R.dimen.multi_recording_list_pip_tablet_rect_height);
            return SizeFactory.create((int)(rectResourceWidth * (multiRecordingPipRectHeight / screenPixelHeight)),
                    (int)(rectResourceHeight * (multiRecordingPipRectHeight / screenPixelHeight)));
        }
    }
}
