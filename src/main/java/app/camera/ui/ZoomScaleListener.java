/*
 * Turns pinch gestures into zoom changes for one of two views chosen by mode. In mode 0, each
 * scale step multiplies a ZoomableImageView's zoom level, limits it to the range 1 to 5, and
 * scales its draw matrix by the allowed amount around the gesture focus. In any other mode the
 * gesture only gives a direction: spreading the fingers zooms the mirror in at the focus point,
 * and pinching zooms it out. A stored slideDirection lets each direction act once until it
 * changes, and mode 1 clears it when a gesture begins and ends.
 */
package app.camera.ui;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.sec.android.app.camera.engine.CommonEngine;

import app.mirror.MirrorPresenter;
import app.mirror.MirrorView;
import app.mirror.MirrorZoomController;
import app.mirror.SlideDirection;

import com.sec.android.app.camera.widget.ZoomableImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    // 0 zooms a ZoomableImageView, any other value drives the mirror zoom.
    public final int mode;
    /**
     * In mode 0 this is a ZoomableImageView and otherwise a MirrorView; it is cast again in every
     * callback.
     */
    public final View view;

    public ZoomScaleListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleFactor) {
        float factor;
        switch (mode) {
            case 0:
                factor = scaleFactor.getScaleFactor();
                ZoomableImageView zoomableImageView = (ZoomableImageView) view;
                float previousZoom = zoomableImageView.zoomLevel;
                zoomableImageView.zoomLevel = previousZoom * factor;
                float newZoom = zoomableImageView.zoomLevel;
                // Keep the zoom level within [1, 5] and scale only by what is left.
                if (newZoom > 5.0f) {
                    zoomableImageView.zoomLevel = 5.0f;
                    // Example: at zoom 4 with a factor of 1.5 the level would be 6, so it becomes
                    // 5 and the matrix scales by 1.25.
                    factor = 5.0f / previousZoom;
                } else if (newZoom < 1.0f) {
                    zoomableImageView.zoomLevel = 1.0f;
                    // Example: at zoom 1.2 with a factor of 0.5 the level would be 0.6, so it
                    // becomes 1 and the matrix scales by about 0.833.
                    factor = 1.0f / previousZoom;
                }
                // Scaling about the focus keeps the point under the fingers in place;
                // clampTranslation runs after every scale, so it always sees the updated matrix.
                zoomableImageView.drawMatrix.postScale(factor, factor, scaleFactor.getFocusX(), scaleFactor.getFocusY());
                zoomableImageView.clampTranslation();
                break;
            default:
                // Subtracting 1 gives a signed step: 1.05 becomes +0.05 (up) and 0.97 becomes
                // -0.03 (down).
                factor = scaleFactor.getScaleFactor() - 1.0f;
                MirrorView mirrorView = (MirrorView) view;
                // Steps smaller than 0.01 in either direction, such as a factor of 1.004, are
                // ignored.
                if (!(Math.abs(factor) < 0.01f)) {
                    SlideDirection slideDirection = factor > 0.0f ? SlideDirection.UP : SlideDirection.DOWN;
                    // Acting only when the direction differs from the stored one makes a zoom in
                    // or out fire once, not on every scale event, until the direction reverses or
                    // the stored direction is cleared.
                    if (slideDirection != mirrorView.slideDirection) {
                        if (slideDirection == SlideDirection.UP) {
                            MirrorPresenter mirrorPresenter = (MirrorPresenter) mirrorView.presenter;
                            Matrix matrix = new Matrix();
                            // The focus is in view coordinates; mapping it through the view's
                            // global matrix converts it before the presenter rotates it into a
                            // zoom point.
                            mirrorView.transformMatrixToGlobal(matrix);
                            float[] focus = new float[]{scaleFactor.getFocusX(), scaleFactor.getFocusY()};
                            matrix.mapPoints(focus);
                            float focusX = focus[0];
                            float focusY = focus[1];
                            PointF pointF = new PointF(focusX, focusY);
                            MirrorZoomController mirrorZoomController = (MirrorZoomController) mirrorPresenter.zoomController;
                            // Zoom-in runs only when currentZoom equals 1000 and zoom-out only
                            // when it differs, so each direction acts from exactly one state.
                            if (mirrorZoomController.currentZoom != 1000) {
                                Log.d("MirrorPresenter", "onScaleUp : ignored because zoom is already active");
                            } else {
                                Log.d("MirrorPresenter", "onScaleUp");
                                mirrorPresenter.active = true;
                                ((CommonEngine) mirrorPresenter.engine).captureStateHolder.notifyUserInteraction();
                                Point rotatePoint = mirrorPresenter.rotatePoint((int) pointF.x, (int) pointF.y);
                                mirrorZoomController.zoomIn(rotatePoint);
                            }
                        } else {
                            MirrorPresenter mirrorPresenter = (MirrorPresenter) mirrorView.presenter;
                            MirrorZoomController mirrorZoomController = (MirrorZoomController) mirrorPresenter.zoomController;
                            if (mirrorZoomController.currentZoom != 1000) {
                                Log.d("MirrorPresenter", "onScaleDown");
                                mirrorPresenter.active = true;
                                ((CommonEngine) mirrorPresenter.engine).captureStateHolder.notifyUserInteraction();
                                mirrorZoomController.zoomOut();
                            } else {
                                Log.d("MirrorPresenter", "onScaleDown : ignored because zoom is not active");
                            }
                        }
                        // The direction is stored even when the zoom call was skipped, so a
                        // rejected direction is not retried in the same gesture.
                        mirrorView.slideDirection = slideDirection;
                    }
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (mode) {
            case 1:
                ((MirrorView) view).slideDirection = SlideDirection.NONE;
                return true;
            default:
                return super.onScaleBegin(scaleGestureDetector);
        }
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        switch (mode) {
            case 1:
                ((MirrorView) view).slideDirection = SlideDirection.NONE;
                return;
            default:
                super.onScaleEnd(scaleGestureDetector);
        }
    }
}
