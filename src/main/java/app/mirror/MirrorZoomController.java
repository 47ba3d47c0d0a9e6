/*
 * Drives the mirror preview's freeform zoom: zoomIn animates toward level 2000 around a touched
 * point, and zoomOut animates back to level 1000 at the crop center. Each call builds a ZoomState
 * from the current level and center, silences and cancels any running animator, then starts a new
 * ValueAnimator. On every frame, ZoomAnimatorUpdateListener writes currentZoom and zoomCenter and
 * pushes them to the engine. The end callback commits the final state and locks the zoom.
 */
package app.mirror;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import app.camera.settings.ContextProvider;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;

import camera.zoom.ShootingModeZoomController;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import com.sec.android.app.camera.engine.CommonEngine;

public final class MirrorZoomController extends ShootingModeZoomController {

    public ValueAnimator zoomAnimator;
    /**
     * Last applied level, written on each animation frame and again by the end callback. It is 0
     * until an animation runs.
     */
    public int currentZoom;
    /**
     * Null until the first zoomIn fills it from getCenter.
     */
    public Point zoomCenter;

    public MirrorZoomController(ContextProvider context, int zoomSourceType) {
        super(context, zoomSourceType);
    }

    /**
     * Centre of the active array's center crop fitted to the preview. For example, a crop of
     * (0,0,4000,3000) gives (2000,1500), using integer division.
     */
    public final Point getCenter() {
        Rect previewRect =
            ((Camera) this.camera).previewController.getPreviewRect();
        Rect centeredRect = CameraUtil.computeCenterCrop(
            ((CommonEngine) this.zoomSource)
                .getActiveArraySize(), previewRect);
        int centerX = (centeredRect.left + centeredRect.right) / 2;
        int centerY = (centeredRect.top + centeredRect.bottom) / 2;
        return new Point(centerX, centerY);
    }

    public final void zoomIn(Point point) {
        // Fills the center lazily, so the first zoom starts from the crop center.
        if (this.zoomCenter == null) {
            Point zoomCenter = this.getCenter();

            this.zoomCenter = zoomCenter;
        }

        int zoomLevel = this.currentZoom;
        Point center = this.zoomCenter;
        Rect activeArray = ((CommonEngine) this.zoomSource).getActiveArraySize();
        Camera camera = (Camera) this.camera;
        Rect previewRect = camera.previewController.getPreviewRect();
        Rect cropRect = CameraUtil.computeCenterCrop(activeArray, previewRect);
        Rect touchRect = camera.previewController.getPreviewRect();
        // Map the touch point from preview coordinates into the crop region, with x and y swapped.
        int offsetY = point.y - touchRect.top;
        int offsetX = touchRect.width() - (point.x - touchRect.left);
        int targetX = cropRect.left + (int) ((float) offsetY / touchRect.height() * cropRect.width());
        int targetY = cropRect.top + (int) ((float) offsetX / touchRect.width() * cropRect.height());
        Point target = new Point(targetX, targetY);
        // Facing value 1 mirrors x across the active array. For example, x = 1000 in 0..4000
        // becomes 3000.
        if (((CameraSettings) this.cameraSettings).getCameraFacing() == 1) {
            target.x = activeArray.left + activeArray.right - target.x;
        }

        // Keep the zoomed crop inside the current crop region.
        Rect zoomedRect = CameraUtil.computeCenterCrop(CameraUtil.scaleRect(2000, activeArray), previewRect);
        int halfWidth = zoomedRect.width() / 2;
        int halfHeight = zoomedRect.height() / 2;
        int boundsLeft = cropRect.left + halfWidth;
        int boundsTop = cropRect.top + halfHeight;
        int boundsRight = cropRect.right - halfWidth;
        int boundsBottom = cropRect.bottom - halfHeight;
        Rect bounds = new Rect(boundsLeft, boundsTop, boundsRight, boundsBottom);
        int clampedX = CameraUtil.clamp(target.x, bounds.left, bounds.right);
        int clampedY = CameraUtil.clamp(target.y, bounds.top, bounds.bottom);
        Point endCenter = new Point(clampedX, clampedY);

        ZoomState zoomState = new ZoomState(center, endCenter, zoomLevel, 2000);
        android.util.Log.i("MirrorZoomController",
            "handleZoomIn : " + zoomState);
        ValueAnimator animator = this.zoomAnimator;
        if (animator != null && animator.isRunning()) {
            // Listeners are removed before cancel, because cancelling fires onAnimationEnd, which
            // would otherwise commit the abandoned state and lock zoom.
            this.zoomAnimator.removeAllListeners();
            this.zoomAnimator.cancel();
        }

        this.zoomAnimator = this.createZoomAnimator(zoomState);
        this.zoomAnimator.start();
    }

    public final void zoomOut() {
        int zoomLevel = this.currentZoom;
        Point center = this.zoomCenter;
        // Returns from the current center to the crop center at level 1000.
        Point center2 = this.getCenter();
        ZoomState zoomState = new ZoomState(center, center2, zoomLevel,
            1000);
        android.util.Log.i("MirrorZoomController",
            "handleZoomOut : " + zoomState);
        ValueAnimator animator = this.zoomAnimator;
        if (animator != null && animator.isRunning()) {
            this.zoomAnimator.removeAllListeners();
            this.zoomAnimator.cancel();
        }

        this.zoomAnimator = this.createZoomAnimator(zoomState);
        this.zoomAnimator.start();
    }

    public final ValueAnimator createZoomAnimator(ZoomState zoomState) {
        // Interpolates the reciprocal of each ratio, and every frame turns it back into a level by
        // taking 1/scale. The duration comes from a resource, with a decelerating curve.
        float startScale = 1f / ZoomState.getStartRatio(zoomState);
        float endScale = 1f / ZoomState.getEndRatio(zoomState);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        AppCompatActivity activity = (Camera) this.camera;

        animator.setDuration((long) activity.getResources()
            .getInteger(R.integer.animation_duration_mirror_freeform_zoom));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(
            new ZoomAnimatorUpdateListener(this, startScale, endScale,
                zoomState));
        animator.addListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // At start the engine zoom is set to the ratio divided by 1000, and any
                    // pending zoom update is cancelled.
                    onZoomAnimationStart(MirrorZoomController.this, zoomState);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    onZoomAnimationEnd(MirrorZoomController.this, zoomState);
                }
            });
        return animator;
    }

    /** Start kind 8 of the old animation.SwitchAnimatorListener (built only here). */
    private static void onZoomAnimationStart(Object any, Object any2) {
                MirrorZoomController mirrorZoomController = (MirrorZoomController) any;
                Object commonEngine = mirrorZoomController.engine;
                float f = (float) ((ZoomState) any2).ratio / 1000.0f;
                ((CommonEngine) commonEngine).zoomController.setZoom(f);
                ((CommonEngine) commonEngine).cancelZoomUpdate();
    }

    /** End kind 8 of the old animation.SwitchAnimatorListener (built only here). */
    private static void onZoomAnimationEnd(Object any, Object any2) {
                MirrorZoomController mirrorZoomController = (MirrorZoomController) any;
                ZoomState zoomState = (ZoomState) any2;
                // The final level becomes currentZoom, and the center is copied into a new Point
                // so zoomCenter does not share the ZoomState's object. The engine then gets this
                // zoom and locks it.
                float zoom = zoomState.level;
                mirrorZoomController.currentZoom = (int) zoom;
                Point point2 = zoomState.center;
                Point point = new Point(
                    point2.x,
                    point2.y
                );
                mirrorZoomController.zoomCenter = point;
                ((CommonEngine) mirrorZoomController.engine).setFreeformZoom(point, zoom);
                ((CommonEngine) mirrorZoomController.engine).lockZoom();
    }
}
