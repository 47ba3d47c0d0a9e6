package com.sec.android.app.camera.cropper.util;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.R;

/**
 * The paints of the crop view: the crop outline, the filled polygon of the handles and the dim
 * overlay outside the crop area.
 */
public abstract class PaintUtil {

    /**
     * Anti-aliased white stroke, crop_stroke_width wide.
     */
    public static Paint newPathPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.crop_stroke_width));
        paint.setColor(ContextCompat.getColor(context, R.color.c_white));
        return paint;
    }

    /**
     * Anti-aliased white fill.
     */
    public static Paint newPolygonPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.c_white));
        return paint;
    }

    /**
     * Fill in the overlay colour of the document scan image view.
     */
    public static Paint newOverlayPaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.document_scan_fragment_scan_image_view_overlay_color));
        return paint;
    }
}
