/*
 * Draws the children into an offscreen bitmap, then draws a linear gradient of black with varying
 * alpha over it, so the content fades toward both horizontal ends, or vertical ends when set.
 * dispatchDraw builds the bitmap and gradient and caches them in the shared GradientRenderer. The
 * constructor and setVerticalEdgeFade clear the cached gradient whenever fade length, direction or
 * edge padding changes, and a size change does the same inside dispatchDraw. onDetachedFromWindow
 * frees the bitmap. When the device check says to skip, drawing goes straight to the canvas.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;

import filtermenu.GradientRenderer;

public class FilterDetailEdgeFadeLayout extends ConstraintLayout {

    /**
     * False when the device check asks to skip fading; dispatchDraw then draws directly and no
     * software layer is set.
     */
    public final boolean useEdgeFade;

    public final GradientRenderer edgeFadeHelper = new GradientRenderer();

    public FilterDetailEdgeFadeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        boolean skipEdgeFade = DeviceUtils.shouldSkipEdgeFade(context);
        useEdgeFade = !skipEdgeFade;

        int endPadding = getResources().getDimensionPixelSize(R.dimen.filter_detail_fading_edge_length);
        // A new fade length drops the cached gradient so the next draw rebuilds it.
        if (edgeFadeHelper.fadeLength != endPadding) {
            edgeFadeHelper.fadeLength = endPadding;
            edgeFadeHelper.gradient = null;
        }
        setVerticalEdgeFade(false);

        if (!skipEdgeFade) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        setClipChildren(true);
        setClipToPadding(true);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (!useEdgeFade) {
            super.dispatchDraw(canvas);
            return;
        }

        int contentWidth = getWidth();
        int contentHeight = getHeight();

        Paint fadeMaskPaint = edgeFadeHelper.paint;

        // A zero fade length or an unmeasured view falls through to a plain draw.
        if (edgeFadeHelper.fadeLength > 0 && contentWidth > 0 && contentHeight > 0) {
            Bitmap bitmap = edgeFadeHelper.bitmap;
            // The bitmap matches the view size; a size change recycles it and also forces a new
            // gradient, since the stop positions depend on the length.
            if (bitmap == null || edgeFadeHelper.bitmapWidth != contentWidth
                    || edgeFadeHelper.bitmapHeight != contentHeight) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                edgeFadeHelper.bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
                edgeFadeHelper.canvas = new Canvas(edgeFadeHelper.bitmap);
                edgeFadeHelper.bitmapWidth = contentWidth;
                edgeFadeHelper.bitmapHeight = contentHeight;
                edgeFadeHelper.gradient = null;
            }
            if (edgeFadeHelper.gradient == null) {
                // Alpha mask: transparent over the end padding, fading in over the fade length on both ends.
                float length = Math.max(1.0f, (edgeFadeHelper.vertical ? contentHeight : contentWidth) - 1.0f);
                float padding = edgeFadeHelper.edgePadding;
                float half = length / 2.0f;
                float paddingEnd = Math.min(padding, half);
                float fadeEnd = Math.min(edgeFadeHelper.fadeLength + paddingEnd, half);
                float paddingStop = paddingEnd / length;
                float fadeStop = fadeEnd / length;
                float[] positions = {0.0f, paddingStop, fadeStop, 1.0f - fadeStop, 1.0f - paddingStop, 1.0f};
                int[] colors = new int[6];
                for (int i = 0; i < 6; i++) {
                    float distance = positions[i] * length;
                    float alpha;
                    if (edgeFadeHelper.fadeLength > 0 && !(length <= 0.0f)) {
                        float clampedPadding = Math.min(edgeFadeHelper.edgePadding, half);
                        float edgeDistance = Math.min(distance, length - distance);
                        // Alpha is 0 within the padding and rises linearly to 1 over fadeLength
                        // beyond it, measured from the nearer end.
                        alpha = edgeDistance <= clampedPadding ? 0.0f : Math.min(1.0f, (edgeDistance - clampedPadding)
                                / (Math.min(edgeFadeHelper.fadeLength + clampedPadding, half) - clampedPadding));
                    } else {
                        alpha = 1.0f;
                    }
                    colors[i] = Color.argb(Math.round(alpha * 255.0f), 0, 0, 0);
                }
                boolean vertical = edgeFadeHelper.vertical;
                // The gradient runs along x or y from 0.5 over length pixels; CLAMP holds the end
                // colours beyond that span.
                edgeFadeHelper.gradient = new LinearGradient(0.5f, 0.5f, vertical ? 0.5f : length + 0.5f,
                        vertical ? 0.5f + length : 0.5f, colors, positions, Shader.TileMode.CLAMP);
            }
            // Each frame clears the bitmap, draws the children into it, covers it with the
            // gradient rect and copies the result to the real canvas with fadePaint.
            edgeFadeHelper.bitmap.eraseColor(Color.TRANSPARENT);
            super.dispatchDraw(edgeFadeHelper.canvas);
            fadeMaskPaint.setShader(edgeFadeHelper.gradient);
            edgeFadeHelper.canvas.drawRect(0, 0, contentWidth, contentHeight, fadeMaskPaint);
            canvas.drawBitmap(edgeFadeHelper.bitmap, 0, 0, edgeFadeHelper.fadePaint);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Zeroing the stored size makes the first draw after reattaching allocate a fresh bitmap.
        Bitmap bitmap = edgeFadeHelper.bitmap;
        if (bitmap != null) {
            bitmap.recycle();
            edgeFadeHelper.bitmap = null;
            edgeFadeHelper.canvas = null;
            edgeFadeHelper.bitmapWidth = 0;
            edgeFadeHelper.bitmapHeight = 0;
        }
        edgeFadeHelper.gradient = null;
    }

    public void setVerticalEdgeFade(boolean vertical) {
        // A change of direction or padding drops the cached gradient; vertical fading uses no edge
        // padding, horizontal uses the option list end padding.
        if (edgeFadeHelper.vertical != vertical) {
            edgeFadeHelper.vertical = vertical;
            edgeFadeHelper.gradient = null;
        }

        int targetPadding;
        if (vertical) {
            targetPadding = 0;
        } else {
            targetPadding = getResources().getDimensionPixelSize(R.dimen.filter_detail_option_list_end_padding);
        }
        if (edgeFadeHelper.edgePadding != targetPadding) {
            edgeFadeHelper.edgePadding = Math.max(0, targetPadding);
            edgeFadeHelper.gradient = null;
        }

        // Repaints even when nothing changed.
        invalidate();
    }
}
