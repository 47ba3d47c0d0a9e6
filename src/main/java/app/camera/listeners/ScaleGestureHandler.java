/*
 * Routes pinch-zoom callbacks from a ScaleGestureDetector to one of three image views chosen by
 * type. Type 0 is a ScanImageView, 1 a DocumentScanImageView, and any other value a
 * WidgetImageView. Each frame's scale factor and focus point go to that view's static scaling
 * helper. Only the ScanImageView also hears about the start and end of a gesture.
 */
package app.camera.listeners;

import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.listeners.ActionConsumer;
import com.sec.android.app.camera.cropper.view.DocumentScanImageView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;
import com.sec.android.app.camera.scanner.single.ScanImageView;

import java.util.Optional;

public final class ScaleGestureHandler implements ScaleGestureDetector.OnScaleGestureListener {
    public final int type;
    public final AppCompatImageView view;

    public ScaleGestureHandler(AppCompatImageView appCompatImageView, int i) {
        this.type = i;
        this.view = appCompatImageView;
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.type) {
            case 0:
                // Returning true tells the detector the event was handled, so each factor is
                // relative to the previous frame. A factor of 1.02 means two percent larger than
                // the last step, not than the gesture start.
                ScanImageView.scaleAt((ScanImageView) this.view, scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            case 1:
                DocumentScanImageView.scaleAroundPoint((DocumentScanImageView) this.view, scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            default:
                // Every type other than 0 and 1 lands here, so the view must be a WidgetImageView
                // or the cast throws ClassCastException.
                WidgetImageView.scaleImage((WidgetImageView) this.view, scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
        }
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Every type returns true here. Returning false would make the detector ignore the rest of
        // the gesture.
        switch (this.type) {
            case 0:
                AppCompatImageView appCompatImageView = this.view;
                // Optional skips the call when no scaleEventListener is set. The listener gets one
                // action at gesture begin and a different one at gesture end.
                Optional.ofNullable(((ScanImageView) appCompatImageView).scaleEventListener).ifPresent(new ActionConsumer(19));
                return true;
            default:
                return true;
        }
    }

    @Override // android.view.ScaleGestureDetector.OnScaleGestureListener
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (this.type) {
            case 0:
                AppCompatImageView appCompatImageView = this.view;
                Optional.ofNullable(((ScanImageView) appCompatImageView).scaleEventListener).ifPresent(new ActionConsumer(18));
                return;
            default:
                return;
        }
    }
}
