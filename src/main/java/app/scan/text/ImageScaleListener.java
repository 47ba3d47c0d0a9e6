/*
 * Routes pinch-zoom gestures from a ScaleGestureDetector to one of three image view kinds chosen
 * by mode. Mode 0 uses a ScanImageView, mode 1 a DocumentScanImageView, and any other value a
 * WidgetImageView. On each scale event, the detector's scale factor and focus point go to that
 * view's static scaling helper. Only mode 0 also notifies the view's scale event listener when a
 * gesture begins and ends.
 */
package app.scan.text;

import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.listeners.ActionConsumer;

import com.sec.android.app.camera.cropper.view.DocumentScanImageView;
import com.sec.android.app.camera.cropper.view.WidgetImageView;
import com.sec.android.app.camera.scanner.single.ScanImageView;

import java.util.Optional;

/**
 * Handles scale gestures on document scan image views.
 *
 * <p>Forwards the scale factor and focus point of a {@link android.view.ScaleGestureDetector}
 * to the image view selected by the mode.</p>
 */
public final class ImageScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	public final int mode;
	public final AppCompatImageView imageView;

	public ImageScaleListener(AppCompatImageView imageView, int mode) {
		this.mode = mode;
		this.imageView = imageView;
	}

	private final void handleScaleStart(ScaleGestureDetector scaleGestureDetector) {}
	private final void handleScaleSpan(ScaleGestureDetector scaleGestureDetector) {}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// imageView must match the type for mode, or the cast throws ClassCastException; for
		// example, mode 1 with a ScanImageView fails on the first scale event.
		switch (mode) {
			case 1:
				DocumentScanImageView.scaleAroundPoint((DocumentScanImageView) imageView, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				break;
			default:
				WidgetImageView.scaleImage((WidgetImageView) imageView, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				break;
			case 0:
				ScanImageView.scaleAt(((ScanImageView) imageView), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				break;
		}
		// Returning true marks the event consumed, so the detector measures the next factor
		// relative to this one.
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		switch (mode) {
			case 2:
				return true;
			case 1:
				return true;
			case 0:
				// If scaleEventListener is null, the begin notification is skipped without error.
				Optional.ofNullable(((ScanImageView) imageView).scaleEventListener).ifPresent(new ActionConsumer(19));
				break;
		}
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		switch (mode) {
			case 0:
				Optional.ofNullable(((ScanImageView) imageView).scaleEventListener).ifPresent(new ActionConsumer(18));
				break;
		}
	}
}
