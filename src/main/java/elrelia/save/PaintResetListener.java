package elrelia.save;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.ui.SingleScanImageCropView;

/**
 * On cancel, every paint of the crop view is rebuilt with the factories its constructor uses. This
 * undoes alpha or color changes that an interrupted animation left on the shared paints.
 */
public final class PaintResetListener extends AnimatorListenerAdapter {
    public final SingleScanImageCropView view;

    public PaintResetListener(SingleScanImageCropView singleScanImageCropView) {
        this.view = singleScanImageCropView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        SingleScanImageCropView singleScanImageCropView = this.view;
        singleScanImageCropView.pathPaint = SingleScanImageCropView.createPathPaint(singleScanImageCropView.getContext());
        Context context = singleScanImageCropView.getContext();
        // A new Paint rather than a changed one, so any alpha set on the old overlay paint during
        // animation is dropped.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, AppResources.color.colorBlackWithOpacity));
        Paint.Style style = Paint.Style.FILL;
        paint.setStyle(style);
        singleScanImageCropView.overlayPaint = paint;
        singleScanImageCropView.handleStrokePaint = SingleScanImageCropView.createHandleStrokePaint(singleScanImageCropView.getContext());
        Context handlerContext = singleScanImageCropView.getContext();
        Paint handlerPaint = new Paint();
        handlerPaint.setAntiAlias(true);
        handlerPaint.setStyle(style);
        handlerPaint.setColor(ContextCompat.getColor(handlerContext, AppResources.color.handler_inside_color));
        singleScanImageCropView.handleFillPaint = handlerPaint;
        singleScanImageCropView.polygonPaint = SingleScanImageCropView.createPolygonPaint(singleScanImageCropView.getContext());
        // Runs after the path paint's factory, so this color replaces whatever color that call set;
        // swapping the order would lose it.
        singleScanImageCropView.pathPaint.setColor(ContextCompat.getColor(singleScanImageCropView.getContext(), AppResources.color.document_scan_path_color));
    }
}
