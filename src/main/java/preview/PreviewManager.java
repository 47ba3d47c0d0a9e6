/*
 * Positions the camera preview view, converts its rectangles between screen and view coordinates,
 * and scales or moves it toward a target area and back. A base preview rect is derived from
 * resolution settings and window size, then turned into FrameLayout params according to the
 * orientation field. applyPreviewTransform saves the current scale and translation as a baseline
 * before moving the view, and restorePreviewTransform brings that baseline back. Both cancel the
 * shared animator first, and both notify layout listeners afterwards. Cropping resizes the
 * preview's parent and grandparent layouts. Pixel copies and preview surface sizes are also served
 * here.
 */
package preview;

import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.r_2;

import capability.CameraCapability;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import consumers.LayoutChangedNotifier;

import app.camera.settings.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.PreviewLayoutChangedListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import app.animation.DispatchAnimatorListener;
import dispatch.DispatchGlobalLayoutListener;

import engine.CameraEngine;

import com.sec.android.app.camera.engine.interfaces.Engine;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import mode.ModeManager;

import orientation.OrientationManager;


import transform.RectTransformer;

import util.ResolutionUtil;
import util.WindowUtil;

public final class PreviewManager {
    public RectTransformer rectTransformer;
    public RectTransformer extraRectTransformer;
    /**
     * When true, setPreviewLayout skips re-applying the current scale after a relayout while a
     * transform is active.
     */
    public boolean scaleRelayoutDisabled;
    public Rect reservedPreviewRect;
    public Rect reservedCropRect;
    /**
     * Cleared by both apply and restore; while set, restorePreviewTransformIfPending restores the
     * baseline without animation before any relayout.
     */
    public boolean restorePending;
    /**
     * Filled by createPreviewScaleAnimator and read once by the next applyPreviewTransform that
     * starts from an untransformed state, so the baseline comes from the requested scale instead
     * of the view's mid-animation values.
     */
    public Float pendingScale;
    public Pair pendingTranslation;
    public boolean fitToScreen;
    /**
     * One animator is shared by every transform. Each new transform cancels a running one first,
     * so two update listeners never write to the view at the same time.
     */
    public ValueAnimator animator;
    /**
     * True from applyPreviewTransform until restorePreviewTransform. Consecutive apply calls
     * therefore keep the first baseline.
     */
    public boolean transformed;
    public boolean scaleAnimationRunning;
    public boolean showAnimationRunning;
    /**
     * Baseline translation, scale and orientation that restorePreviewTransform returns to; written
     * on the first apply or by updateSavedTransform.
     */
    public float savedTranslationX;
    public float savedTranslationY;
    /**
     * Crop to restore: the full preview rect in view coordinates when a crop was active at
     * baseline time, otherwise null.
     */
    public Rect savedCropRect;
    /**
     * Transform targets. getTargetRect prefers the landscape one at orientation 90 or -90 when it
     * is non-empty.
     */
    public Rect targetRect;
    public Rect targetLandscapeRect;
    /**
     * Copy-on-write lists let a listener register or unregister while notifyPreviewLayoutChanged
     * is iterating, without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList layoutListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList scaleListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList surfaceListeners = new CopyOnWriteArrayList<>();
    public final r_2 deferredTask = new r_2(this, 23);
    public int rotationDegrees = -1;
    /**
     * The branches in this class handle 0, 90 and -90. Other values leave translations unset and
     * rects unswapped.
     */
    public int orientation = 0;
    /**
     * Rect last passed to applyPreviewCrop, or null after the crop is cleared; it is in the same
     * coordinates as the view's parent.
     */
    public Rect cropRect = null;
    public float savedScale = 1.0F;
    public int savedOrientation = 0;
    public final Camera camera;
    public final CameraSettings settings;
    public final Engine engine;
    public final View previewView;
    public final PreviewSurfaceManager surfaceManager;
    /**
     * Mutated in place by setPreviewRect and never replaced. getPreviewRect hands out copies so
     * callers cannot change it.
     */
    public final Rect previewRect;
    public int cameraFacing;

    public PreviewManager(Camera camera, CameraEngine engine, View previewView) {
        this.camera = camera;
        settings = camera.cameraSettings;
        this.engine = engine;
        this.previewView = previewView;
        surfaceManager = new PreviewSurfaceManager(camera, engine);
        // Recording modes size the initial layout from the camcorder resolution and other modes
        // from the photo resolution, with mode-specific overrides applied by getResolvedRect.
        previewRect = camera.modeManager.currentMode.isRecordingMode()
                ? getResolvedRect(Resolution.getResolution(((CameraSettings) settings).getValue(SettingKey.CAMCORDER_RESOLUTION)))
                : getResolvedRect(Resolution.getResolution(((CameraSettings) settings).getValue(SettingKey.CAMERA_RESOLUTION)));
        cameraFacing = ((CameraSettings) settings).getCameraFacing();
    }

    /**
     * Returns the input rect itself when there is no transformer, the rect is empty, or the
     * transformer yields null or an empty rect. Otherwise the result is mapped to screen space: by
     * rotateRect in rotated layouts, else through view and then screen coordinates.
     */
    public final Rect transformRect(RectTransformer transformer, Rect rect) {
        if (transformer != null && !rect.isEmpty()) {
            Rect transformedRect = transformer.transform(rect);
            if (transformedRect != null && !transformedRect.isEmpty()) {
                Camera camera = this.camera;
                if (WindowUtil.isRotatedLayout(camera)) {
                    int rotationDegrees = this.rotationDegrees;
                    int screenWidth = camera.getScreenWidth();
                    int screenHeight = camera.getScreenHeight();
                    return WindowUtil.rotateRect(rotationDegrees, new Size(screenWidth, screenHeight),
                            new Rect(transformedRect));
                }
                // At orientation -90 the two conversions cancel out, so a view rect comes back
                // unchanged. At 90 the composition gives (W - right, top, W - left, bottom), where
                // W is the screen width.
                return toScreenCoordinates(toViewCoordinates(transformedRect));
            }
        }
        return rect;
    }

    public final void notifyPreviewLayoutChanged() {
        Log.v("PreviewManager", "notifyPreviewLayoutChangedEvent : start");
        LayoutChangedNotifier notifier = new LayoutChangedNotifier(23);
        // Listeners run on the calling thread, in registration order, over a snapshot of the list.
        layoutListeners.forEach(notifier);
        Log.v("PreviewManager", "notifyPreviewLayoutChangedEvent : end");
    }

    public final void applyPreviewTransform(Rect rect, Rect landscapeRect, boolean animate) {
        // A fresh transform replaces any restore that was still waiting to run.
        restorePending = false;
        // Only the first apply after a restore captures the baseline. Zooming twice in a row
        // therefore still restores the original untransformed state.
        boolean wasTransformed = transformed;
        transformed = true;
        targetRect = new Rect(rect);
        Rect cropTarget = null;
        this.targetLandscapeRect = landscapeRect != null ? new Rect(landscapeRect) : null;
        // Pending values are taken and cleared at once, so a later apply cannot reuse a stale
        // request.
        Float requestedScale = pendingScale;
        Pair requestedTranslation = pendingTranslation;
        pendingScale = null;
        pendingTranslation = null;
        // Cancelling stops an earlier animation's listener from overwriting the values read just
        // below.
        Optional.ofNullable(animator).filter(ValueAnimator::isRunning).ifPresent(ValueAnimator::cancel);
        View previewView = this.previewView;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        // Copied so the animation's start crop does not change when applyPreviewCrop replaces
        // cropRect.
        Rect currentCrop;
        if (cropRect != null) {
            currentCrop = new Rect(cropRect);
        } else {
            currentCrop = null;
        }
        if (!wasTransformed) {
            // A pending scale from createPreviewScaleAnimator means the view may still be
            // animating. The baseline is then computed from the requested scale rather than read
            // from the view.
            if (requestedScale != null) {
                updateSavedTransform(requestedScale, requestedTranslation);
            } else {
                savedScale = previewView.getScaleY();
                savedTranslationX = previewView.getTranslationX();
                savedTranslationY = previewView.getTranslationY();
                savedOrientation = orientation;
            }
            // If a crop is active now, restoring must re-crop to the whole preview rect rather
            // than clear it.
            savedCropRect = currentCrop != null ? toViewCoordinates(getPreviewRect()) : null;
        }
        // Start values for the animation, read after any cancel so they reflect where the view
        // actually stopped.
        float scaleY = previewView.getScaleY();
        float translationX = previewView.getTranslationX();
        float translationY = previewView.getTranslationY();
        Rect target = toViewCoordinates(getTargetRect());
        // The target is cropped only when a crop is in use now or was at baseline; otherwise
        // cropping stays off.
        if (savedCropRect != null || cropRect != null) {
            cropTarget = new Rect(target);
        }
        PreviewTransform transform = calculateTransform(target, layoutParams);
        float targetScale = transform.getScale();
        // calculateTransform and rotateTranslation both swap axes. For 90, (dy, dx) becomes (dx,
        // dy). For -90, (dy, -dx) becomes (dx, dy). For 0 nothing changes. The view's translation
        // therefore ends up as the screen offset (dx, dy) in each of the three orientations.
        float[] targetTranslation = rotateTranslation(transform.getTranslationX(), transform.getTranslationY());
        if (animate) {
            animatePreviewTransform(scaleY, translationX, translationY, targetScale, targetTranslation[0],
                    targetTranslation[1], currentCrop, cropTarget);
        } else {
            previewView.setScaleX(targetScale);
            previewView.setScaleY(targetScale);
            previewView.setTranslationX(targetTranslation[0]);
            previewView.setTranslationY(targetTranslation[1]);
            if (cropTarget != null) {
                applyPreviewCrop(cropTarget);
            }
        }
        // Listeners are notified as soon as the transform starts, not when an animation ends.
        notifyPreviewLayoutChanged();
    }

    public final void addPreviewLayoutChangedListener(PreviewLayoutChangedListener listener) {
        layoutListeners.add(listener);
    }

    /**
     * Each branch either hands the copy to PixelCopy, which reports to the listener, or posts a
     * result code to the listener on the given handler. Success is reported as 0, and each failure
     * branch posts its own nonzero code.
     */
    public final void copyPreview(Surface surface, Rect rect, Bitmap bitmap,
            PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
        // An explicit surface takes priority over the preview view. A null rect copies the whole
        // surface.
        if (surface != null) {
            if (!surface.isValid()) {
                handler.post(new PixelCopyResultRunnable(listener, 2));
                return;
            }
            if (rect == null) {
                PixelCopy.request(surface, bitmap, listener, handler);
                return;
            }
            PixelCopy.request(surface, rect, bitmap, listener, handler);
            return;
        }
        View previewView = this.previewView;
        // A SurfaceView is copied only while its holder's surface is valid.
        if (previewView instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) previewView;
            Surface viewSurface = surfaceView.getHolder().getSurface();
            if (viewSurface != null && viewSurface.isValid()) {
                if (rect == null) {
                    PixelCopy.request(surfaceView, bitmap, listener, handler);
                    return;
                }
                PixelCopy.request(surfaceView, rect, bitmap, listener, handler);
                return;
            }
            handler.post(new PixelCopyResultRunnable(listener, 3));
            return;
        }
        if (previewView instanceof TextureView) {
            // TextureView.getBitmap returns a new bitmap, so it is recycled in the finally block
            // whether drawing succeeds or throws.
            Bitmap source = ((TextureView) previewView).getBitmap();
            if (source == null) {
                handler.post(new PixelCopyResultRunnable(listener, 4));
                return;
            }
            try {
                Rect sourceRect;
                if (rect == null) {
                    sourceRect = new Rect(0, 0, source.getWidth(), source.getHeight());
                } else {
                    sourceRect = new Rect(rect);
                }
                // intersect clips the requested rect to the bitmap bounds. A rect that lies wholly
                // outside them reports a failure instead of drawing.
                if (!sourceRect.intersect(0, 0, source.getWidth(), source.getHeight())) {
                    handler.post(new PixelCopyResultRunnable(listener, 5));
                } else {
                    // The source region is stretched to fill the whole destination bitmap. A
                    // 200x100 region copied into a 400x400 bitmap is scaled by 2 horizontally and
                    // 4 vertically.
                    new Canvas(bitmap)
                            .drawBitmap(source, sourceRect, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
                    handler.post(new PixelCopyResultRunnable(listener, 0));
                }
            } finally {
                source.recycle();
            }
            return;
        }
        // Reached for preview views that are neither SurfaceView nor TextureView.
        handler.post(new PixelCopyResultRunnable(listener, 1));
    }

    public final void restorePreviewTransform(boolean animate) {
        restorePending = false;
        transformed = false;
        Optional.ofNullable(animator).filter(ValueAnimator::isRunning).ifPresent(ValueAnimator::cancel);
        float scale = this.savedScale;
        float translationX = this.savedTranslationX;
        float translationY = this.savedTranslationY;
        Rect savedCrop = this.savedCropRect;
        int orientation = this.orientation;
        int savedOrientation = this.savedOrientation;
        View previewView = this.previewView;
        Rect cropTarget;
        // A baseline saved at another orientation has its translation on the wrong axes. The
        // transform is therefore recomputed so the whole preview rect fills the view, instead of
        // reusing the saved values.
        if (orientation != savedOrientation) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
            cropTarget = toViewCoordinates(getPreviewRect());
            PreviewTransform transform = calculateTransform(cropTarget, layoutParams);
            float[] targetTranslation = rotateTranslation(transform.getTranslationX(), transform.getTranslationY());
            scale = transform.getScale();
            translationX = targetTranslation[0];
            translationY = targetTranslation[1];
        } else {
            // With no saved crop but an active one, the target is the whole preview rect.
            // Otherwise the saved crop is used, and when that is null the crop is left as it is.
            cropTarget = savedCrop == null && cropRect != null ? toViewCoordinates(getPreviewRect()) : savedCrop;
        }
        if (animate) {
            Rect currentCrop;
            if (cropRect != null) {
                currentCrop = new Rect(cropRect);
            } else {
                currentCrop = null;
            }
            // Without both ends, animatePreviewTransform starts the crop from the view's current
            // visible bounds when only a target crop exists.
            Rect startCrop = cropTarget != null && currentCrop != null ? currentCrop : null;
            animatePreviewTransform(previewView.getScaleY(), previewView.getTranslationX(),
                    previewView.getTranslationY(), scale, translationX, translationY, startCrop, cropTarget);
        } else {
            previewView.setScaleX(scale);
            previewView.setScaleY(scale);
            previewView.setTranslationX(translationX);
            previewView.setTranslationY(translationY);
            if (cropTarget != null) {
                applyPreviewCrop(cropTarget);
            }
        }
        notifyPreviewLayoutChanged();
    }

    public final void restorePreviewTransformIfPending() {
        if (restorePending) {
            restorePreviewTransform(false);
        }
    }

    public final void setPreviewRect(Rect rect) {
        Rect previewRect = this.previewRect;
        // An equal rect is ignored, so listeners hear only of real changes.
        if (!previewRect.equals(rect)) {
            previewRect.set(rect);
            notifyPreviewLayoutChanged();
        }
    }

    public final void setExtraPreviewSurface(Surface surface) {
        PreviewSurfaceManager surfaceManager = this.surfaceManager;
        Log.d("PreviewSurfaceManager", "setExtraPreviewSurface : " + surface);
        surfaceManager.extraSurface = surface;
        // The availability flag follows the surface, and the engine is then asked to refresh its
        // preview outputs.
        surfaceManager.extraSurfaceAvailable = surface != null;
        ((CameraEngine) surfaceManager.engine).requestPreviewUpdate(true);
    }

    public final void setPreviewLayout(Rect rect) {
        // A pending restore runs first, so the new layout is built from the baseline transform.
        restorePreviewTransformIfPending();
        SettingKey anamorphicKey = SettingKey.ANAMORPHIC_LENS_TYPE;
        CameraSettings settings = (CameraSettings) this.settings;
        Resolution layoutResolution;
        // Anamorphic recording and dual-recording value 3 replace the caller's rect with one
        // computed from a derived resolution, and store it as the preview rect.
        if (isAnamorphicEnabled(settings.getValue(anamorphicKey))) {
            Resolution recordingResolution = Resolution.getResolution(settings.getValue(SettingKey.CAMCORDER_RESOLUTION));
            layoutResolution = ResolutionUtil.getAnamorphicResolution(settings.getValue(anamorphicKey), recordingResolution);
        } else if (settings.getValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 3) {
            layoutResolution = ResolutionUtil.getBraraTixResolution(
                    Resolution.getResolution(settings.getValue(SettingKey.CAMCORDER_RESOLUTION)), true);
        } else {
            layoutResolution = null;
        }
        if (layoutResolution != null) {
            rect = calculatePreviewLayoutRect(layoutResolution);
            setPreviewRect(rect);
        }
        View previewView = this.previewView;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        Camera camera = this.camera;
        // In rotated layouts the rect's top becomes the bottom margin on the current params, which
        // createLayoutParams then copies.
        if (WindowUtil.isRotatedLayout(camera)) {
            layoutParams.bottomMargin = rect.top;
        }
        boolean fixedPreview = camera.isFixedPreviewMode();
        // Fixed preview mode sizes the view from the 4000x3000 layout rect whatever rect was
        // passed in.
        if (fixedPreview) {
            rect = getFullPreviewRect();
        }
        FrameLayout.LayoutParams params = createLayoutParams(rect, layoutParams);
        previewView.setLayoutParams(params);
        if (!fixedPreview) {
            // While transformed, the scale is re-applied once the new layout is measured, because
            // the transform depends on the layout size.
            if (transformed) {
                if (!scaleRelayoutDisabled) {
                    float scaleX = previewView.getScaleX();
                    previewView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewScaleLayoutListener(this, scaleX));
                }
            } else {
                // Untransformed views drop any leftover translation and crop.
                setPreviewTranslation(0.0F, 0.0F);
                applyPreviewCrop(null);
            }
        }
        Log.v("PreviewManager",
                "setPreviewLayout : setLayoutParams params.width " + params.width + " params.height " + params.height);
        // Runs after the next layout pass with the final rect.
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new DispatchGlobalLayoutListener(2, this, rect));
    }

    public final void resetPreviewLayout() {
        restorePreviewTransformIfPending();
        Optional.ofNullable(animator).filter(ValueAnimator::isRunning).ifPresent(ValueAnimator::cancel);
        // An active transform is kept unless the mode uses a fixed preview. Otherwise scale and
        // translation return to identity before relayout.
        if (!transformed || camera.isFixedPreviewMode()) {
            View previewView = this.previewView;
            previewView.setScaleX(1.0F);
            previewView.setScaleY(1.0F);
            previewView.setTranslationX(0.0F);
            previewView.setTranslationY(0.0F);
        }
        setPreviewLayout(getPreviewRect());
    }

    public final void releasePreviewSurfaces() {
        PreviewSurfaceManager surfaceManager = this.surfaceManager;
        SurfaceView previewSurfaceView = surfaceManager.previewSurfaceView;
        // The extra surface view is hidden and detached only when a main preview surface view
        // exists.
        if (previewSurfaceView != null) {
            previewSurfaceView.setVisibility(View.INVISIBLE);
            surfaceManager.previewSurfaceAvailable = false;
            SurfaceView extraSurfaceView = surfaceManager.extraSurfaceView;
            if (extraSurfaceView != null) {
                extraSurfaceView.setVisibility(View.INVISIBLE);
                surfaceManager.extraSurfaceAvailable = false;
                surfaceManager.extraSurfaceView = null;
            }
            surfaceManager.extraSurface = null;
        }
        View secondaryView = surfaceManager.secondaryView;
        if (secondaryView != null) {
            secondaryView.setVisibility(View.INVISIBLE);
        }
        Handler handler = surfaceManager.handler;
        if (handler != null) {
            // Queued work is dropped before quitting so nothing new runs on the thread. join then
            // blocks until the thread ends.
            handler.removeCallbacksAndMessages(null);
            HandlerThread handlerThread = surfaceManager.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                try {
                    surfaceManager.handlerThread.join();
                } catch (InterruptedException e) {
                    Log.e("PreviewSurfaceManager", "stopHandler : interrupted - " + e.getMessage());
                } finally {
                    // Both references are cleared even when the join is interrupted, so a later
                    // start does not reuse a quitting thread.
                    surfaceManager.handlerThread = null;
                    surfaceManager.handler = null;
                }
            }
        }
    }

    public final void setFitToScreen(int direction, boolean fitToScreen) {
        this.fitToScreen = fitToScreen;
        View previewView = this.previewView;
        if (fitToScreen) {
            applyFitToScreen(direction, (FrameLayout.LayoutParams) previewView.getLayoutParams());
            return;
        }
        // Turning fit-to-screen off resets translation and scale to identity in both axes.
        previewView.setTranslationX(0.0F);
        previewView.setTranslationY(0.0F);
        previewView.setScaleX(1.0F);
        previewView.setScaleY(1.0F);
    }

    /**
     * Converts a screen-axis offset into view translation. At 90 the axes swap. At -90 the result
     * is (-y, x), so (10, 20) becomes (-20, 10). Any other value passes through.
     */
    public final float[] rotateTranslation(float x, float y) {
        int orientation = this.orientation;
        if (orientation != -90) {
            if (orientation != 90) {
                return new float[]{x, y};
            }
            return new float[]{y, x};
        }
        return new float[]{-y, x};
    }

    public final void removePreviewLayoutChangedListener(PreviewLayoutChangedListener listener) {
        layoutListeners.remove(listener);
    }

    public final void changePreviewLayoutSize(Resolution resolution) {
        Rect rect = getResolvedRect(resolution);
        CameraSettings settings = (CameraSettings) this.settings;
        // Resizable windows relayout at once, refresh the overlay guides and notify listeners.
        // Fixed windows only log when the rect is unchanged. Both paths then store the rect
        // through setPreviewRect.
        if (settings.windowMode.isResizable()) {
            setPreviewLayout(rect);
            Camera camera = this.camera;
            if (camera.isLayerManagerReady()) {
                // The guide is shown when grid lines are on, or when the mode supports composition
                // guides and both the composition guide and shot suggestion settings equal 1.
                boolean showGuide = settings.getValue(SettingKey.GUIDE_LINE) != 0
                        || camera.modeManager.currentMode.isCompositionGuideSupported()
                        && settings.getValue(SettingKey.COMPOSITION_GUIDE) == 1
                        && settings.getValue(SettingKey.SHOT_SUGGESTION_INDICATOR) == 1;
                ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager())
                        .updatePreviewLayout(rect, showGuide);
            }
            notifyPreviewLayoutChanged();
        } else if (getPreviewRect().equals(rect)) {
            Log.w("PreviewManager", "changePreviewLayoutSize : ignore this case because preview rect is same");
        }
        setPreviewRect(rect);
    }

    public final void animatePreviewTransform(float fromScale, float fromX, float fromY, float toScale, float toX,
            float toY, Rect fromCrop, Rect toCrop) {
        Rect startCrop;
        // With a target crop but no starting crop, the crop grows or shrinks from the view's
        // current visible bounds, so there is no jump.
        if (toCrop != null && fromCrop == null) {
            startCrop = getTransformedViewRect();
        } else {
            startCrop = fromCrop;
        }
        // The evaluator exists only when both ends are set, and it writes into a single reused
        // Rect on each frame.
        RectEvaluator evaluator = startCrop != null && toCrop != null ? new RectEvaluator(new Rect()) : null;
        // The animator runs a 0-to-1 fraction. The update listener interpolates scale, translation
        // and crop from it.
        ValueAnimator animator = this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(camera.getResources().getInteger(R.integer.animation_duration_preview_scale_animation));
        this.animator.setInterpolator(new CustomPath(0.22F, 0.25F, 0.0F, 1.0F));
        this.animator.addUpdateListener(new PreviewScaleUpdateListener(this, fromScale, toScale, fromX, toX, fromY, toY,
                evaluator, startCrop, toCrop));
        this.animator.addListener(new PreviewAnimatorListener(this, 1));
        this.animator.start();
    }

    /**
     * The preview's parent is the clip view and its grandparent is the area view. A crop works by
     * shrinking the area and shifting the clip in the opposite direction.
     */
    public final void applyPreviewCrop(Rect rect) {
        View previewView = this.previewView;
        ViewParent parent = previewView.getParent();
        View parentView;
        if (parent instanceof View) {
            parentView = (View) parent;
        } else {
            parentView = null;
        }
        ViewParent grandParent;
        View areaView;
        if (parentView != null && (grandParent = parentView.getParent()) instanceof View) {
            areaView = (View) grandParent;
        } else {
            areaView = null;
        }
        ViewParent clipParent = previewView.getParent();
        View clipView;
        if (clipParent instanceof View) {
            clipView = (View) clipParent;
        } else {
            clipView = null;
        }
        if (areaView != null && clipView != null) {
            FrameLayout.LayoutParams areaParams = (FrameLayout.LayoutParams) areaView.getLayoutParams();
            FrameLayout.LayoutParams clipParams = (FrameLayout.LayoutParams) clipView.getLayoutParams();
            // 51 = Gravity.TOP | Gravity.LEFT
            clipParams.gravity = 51;
            areaParams.gravity = 51;
            Camera camera = this.camera;
            // The clip view becomes a square of the longer screen side, so it covers the preview
            // in either orientation.
            int maxSize = Math.max(camera.getScreenWidth(), camera.getScreenHeight());
            // Example: for crop rect (100, 200, 500, 800) the area becomes 400x600 with margins
            // 100 and 200. The clip's margins of -100 and -200 keep preview pixel (100, 200) at
            // the area's origin, so the image stays still on screen while the area clips it.
            if (rect != null && maxSize > 0) {
                clipParams.width = maxSize;
                clipParams.height = maxSize;
                areaParams.width = rect.width();
                areaParams.height = rect.height();
                int left = areaParams.leftMargin = rect.left;
                int top = areaParams.topMargin = rect.top;
                clipParams.leftMargin = -left;
                clipParams.topMargin = -top;
                cropRect = new Rect(rect);
            } else {
                // A null crop or an unknown screen size makes both views match their parent with
                // no margins, which clears the crop.
                areaParams.width = -1;
                areaParams.height = -1;
                areaParams.leftMargin = 0;
                areaParams.topMargin = 0;
                clipParams.width = -1;
                clipParams.height = -1;
                clipParams.leftMargin = 0;
                clipParams.topMargin = 0;
                cropRect = null;
            }
            areaView.setLayoutParams(areaParams);
            clipView.setLayoutParams(clipParams);
            return;
        }
        // When the hierarchy is missing, cropRect keeps its old value.
        Log.w("PreviewManager", "applyPreviewCrop : preview clip/area unavailable");
    }

    /**
     * Takes a screen-axis offset and applies it on the view's axes per orientation. Orientations
     * other than 0 and ±90 leave the translation untouched.
     */
    public final void setPreviewTranslation(float x, float y) {
        int orientation = this.orientation;
        View previewView = this.previewView;
        if (orientation != -90) {
            if (orientation != 0) {
                if (orientation != 90) {
                    return;
                }
                previewView.setTranslationX(y);
                previewView.setTranslationY(x);
                return;
            }
            previewView.setTranslationX(x);
            previewView.setTranslationY(y);
            return;
        }
        previewView.setTranslationX(-y);
        previewView.setTranslationY(x);
    }

    public final void applyFitToScreen(int direction, FrameLayout.LayoutParams params) {
        Size windowSize = WindowUtil.getWindowSize(camera);
        View previewView = this.previewView;
        // Direction 0 stretches vertically to the window height. Example: window height 2400,
        // params height 1440, top margin 240 gives scale 2400/1440 ≈ 1.667 and translation 480 -
        // 240 = 240. With the default center pivot the view then spans 0..2400.
        if (direction == 0) {
            previewView.setScaleX(1.0F);
            previewView.setTranslationX(0.0F);
            previewView.setScaleY((float) windowSize.getHeight() / params.height);
            previewView.setTranslationY((windowSize.getHeight() - params.height) / 2.0F - params.topMargin);
            return;
        }
        // Any other direction does the same along the horizontal axis.
        previewView.setScaleY(1.0F);
        previewView.setTranslationY(0.0F);
        previewView.setScaleX((float) windowSize.getWidth() / params.width);
        previewView.setTranslationX((windowSize.getWidth() - params.width) / 2.0F - params.leftMargin);
    }

    public final Rect calculatePreviewLayoutRect(Resolution resolution) {
        Camera camera = this.camera;
        Size windowSize = WindowUtil.getWindowSize(camera);
        CameraSettings settings = (CameraSettings) this.settings;
        int windowWidth;
        if (settings.windowMode.isResizable()) {
            windowWidth = camera.getWindowWidth();
        } else {
            windowWidth = windowSize.getWidth();
        }
        int windowHeight;
        if (settings.windowMode.isResizable()) {
            windowHeight = camera.getWindowHeight();
        } else {
            windowHeight = windowSize.getHeight();
        }
        int previewWidth;
        int previewHeight;
        // Full-screen view mode takes its size from the config: the width comes from the
        // FULL_SCREEN_PREVIEW_HEIGHT key and the height from FULL_SCREEN_PREVIEW_WIDTH. In this
        // branch the window size is not swapped.
        if (!settings.windowMode.isResizable() && FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)
                && ResolutionUtil.isFullScreenResolution(resolution) && settings.getValue(SettingKey.VIEW_MODE) == 1) {
            previewWidth = FeatureChecker.getInteger(CameraConfigKey.FULL_SCREEN_PREVIEW_HEIGHT);
            previewHeight = FeatureChecker.getInteger(CameraConfigKey.FULL_SCREEN_PREVIEW_WIDTH);
        } else {
            // The ratio is applied as long side over short side: in portrait the height is width ×
            // ratio.
            double ratio = resolution.getAspectRatio().getRatio();
            if (settings.windowMode.isResizable()) {
                int width;
                int height;
                // Resizable windows fit the aspect inside the actual window and center it.
                // Example: a landscape 2400x1080 window at ratio 4/3 first tries height 2400/1.333
                // = 1800. That is over 1080, so the result is 1440x1080 at x = 480, y = 0.
                if (isLandscape()) {
                    if (WindowUtil.isRotatedLayout(camera)) {
                        // Rotated landscape keeps a portrait-shaped rect: the short window side
                        // becomes the width when the scaled height still fits, otherwise the
                        // window width sets the height.
                        if (windowWidth > windowHeight && (height = (int) (windowHeight * ratio)) <= windowWidth) {
                            width = windowHeight;
                        } else {
                            width = (int) (windowWidth / ratio);
                            height = windowWidth;
                        }
                    } else {
                        height = (int) (windowWidth / ratio);
                        if (height <= windowHeight) {
                            width = windowWidth;
                        } else {
                            width = (int) (windowHeight * ratio);
                            height = windowHeight;
                        }
                    }
                } else {
                    height = (int) (windowWidth * ratio);
                    if (height <= windowHeight) {
                        width = windowWidth;
                    } else {
                        width = (int) (windowHeight / ratio);
                        height = windowHeight;
                    }
                }
                int x = (windowWidth - width) / 2;
                int y = (windowHeight - height) / 2;
                Log.i("PreviewManager", "getResizablePreviewRect, x=" + x + ", y=" + y + ", w=" + width + ", h="
                        + height + ", window w=" + windowWidth + ", h=" + windowHeight + ", isLandScape="
                        + isLandscape());
                return new Rect(x, y, width + x, height + y);
            }
            // Non-resizable windows are treated as portrait: the sides are swapped so the width is
            // the shorter one.
            if (windowWidth > windowHeight) {
                int swap = windowWidth;
                windowWidth = windowHeight;
                windowHeight = swap;
            }
            // Example: window 1080x2400 at 4:3 gives height 1440, which fits, so the preview is
            // 1080x1440. A ratio that makes it taller than the window fits the height instead.
            previewHeight = (int) (windowWidth * ratio);
            if (previewHeight > windowHeight) {
                previewWidth = (int) (windowHeight / ratio);
                previewHeight = windowHeight;
            } else {
                previewWidth = windowWidth;
            }
        }
        AspectRatio previewRatio = AspectRatio.from(previewWidth, previewHeight, settings.windowMode.isResizable());
        int x = (windowWidth - previewWidth) / 2;
        int y;
        // A preview that does not fill the height is placed at the mode's top ratio of the window
        // height. Ratios comparing at or below 1:1 are further centered within the band between
        // the top and bottom guide lines.
        if (windowHeight != previewHeight) {
            float height = windowHeight;
            y = (int) (camera.modeManager.currentMode.getPreviewTopRatio() * height);
            if (AspectRatio.compare(previewRatio.getRatio(), AspectRatio.RATIO_1x1.getRatio()) <= 0) {
                y += (int) ((FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE) - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE))
                        * height - previewHeight) / 2;
            }
        } else {
            y = 0;
        }
        Log.i("PreviewManager", "calculatePreviewLayoutRect, x=" + x + ", y=" + y + ", w=" + previewWidth + ", h="
                + previewHeight + ", window w=" + windowWidth + ", h=" + windowHeight + ", windowRatio="
                + ((float) windowWidth / windowHeight) + ", previewRatio=" + previewRatio.getRatio()
                + ", getDisplayRotation=" + camera.getDisplayRotation());
        return new Rect(x, y, previewWidth + x, previewHeight + y);
    }

    /**
     * Builds a baseline from a requested scale without reading the view. Example: scale 1.2 along
     * a 1440 length with no offset gives shift 0.2 × 1440 / 2 = 144. Under the default center
     * pivot, that keeps the leading edge where it was.
     */
    public final void updateSavedTransform(float scale, Pair offset) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        float length = this.orientation == 0 ? layoutParams.height : layoutParams.width;
        float offsetValue;
        if (offset != null) {
            // Only a non-positive offset (second minus first) is added to the shift; positive
            // offsets are ignored.
            offsetValue = ((Integer) offset.second).intValue() - ((Integer) offset.first).intValue();
        } else {
            offsetValue = 0.0F;
        }
        float shift = (scale - 1.0F) * length / 2.0F + (offsetValue > 0.0F ? 0.0F : offsetValue);
        this.savedScale = scale;
        int orientation = this.orientation;
        // The shift goes on Y for orientation 0 and any unlisted value, on X for 90, and on -X for
        // -90.
        if (orientation != -90) {
            if (orientation != 90) {
                savedTranslationX = 0.0F;
                savedTranslationY = shift;
            } else {
                savedTranslationX = shift;
                savedTranslationY = 0.0F;
            }
        } else {
            savedTranslationX = -shift;
            savedTranslationY = 0.0F;
        }
        savedOrientation = orientation;
    }

    /**
     * The scale makes the target's height match the height that a box of the target's aspect would
     * take when fitted inside the layout. Example: layout 1080x1440 and target 540x720 give fitted
     * height min(1440, 1080 / 0.75) = 1440, so the scale is 0.5.
     */
    public final PreviewTransform calculateTransform(Rect rect, FrameLayout.LayoutParams params) {
        boolean empty = rect.isEmpty();
        View previewView = this.previewView;
        if (empty) {
            return new PreviewTransform(previewView.getScaleX(), 0.0F, 0.0F);
        }
        float ratio = (float) rect.width() / rect.height();
        float fittedHeight = Math.min(params.height, params.width / ratio);
        float scale = rect.height() / fittedHeight;
        // The translation is measured from the layout's center, using the view's left and top plus
        // half the params size, to the target's center.
        float left = previewView.getLeft();
        float centerX = params.width / 2.0F + left;
        float top = previewView.getTop();
        float centerY = params.height / 2.0F + top;
        float dx = rect.exactCenterX() - centerX;
        float dy = rect.exactCenterY() - centerY;
        int orientation = this.orientation;
        // The components are swapped per orientation so that rotateTranslation maps them back.
        // Unknown orientations get zero translation.
        if (orientation != -90) {
            if (orientation != 0) {
                if (orientation != 90) {
                    return new PreviewTransform(scale, 0.0F, 0.0F);
                }
                return new PreviewTransform(scale, dy, dx);
            }
            return new PreviewTransform(scale, dx, dy);
        }
        return new PreviewTransform(scale, dy, -dx);
    }

    public final void createExtraSurface(SurfaceView surfaceView) {
        PreviewSurfaceManager surfaceManager = this.surfaceManager;
        Log.v("PreviewSurfaceManager", "createExtraSurface : " + surfaceView);
        surfaceManager.extraSurfaceView = surfaceView;
        SurfaceHolder holder = surfaceView.getHolder();
        // The shared surface callback reports when the extra surface is created, changed or
        // destroyed.
        if (holder != null) {
            holder.addCallback(surfaceManager.surfaceCallback);
        }
    }

    public final ValueAnimator createPreviewScaleAnimator(float scale, Pair offset) {
        // While a transform is active only the baseline is updated, so a later restore lands on
        // the new scale. The returned zero-length animator is neither stored nor started here.
        if (transformed) {
            updateSavedTransform(scale, offset);
            return ValueAnimator.ofFloat(0.0F, 1.0F).setDuration(0L);
        }
        View previewView = this.previewView;
        float scaleY = previewView.getScaleY();
        // Any running transform animation is cancelled before the shared animator is replaced.
        Optional.ofNullable(animator).filter(ValueAnimator::isRunning).ifPresent(ValueAnimator::cancel);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        // The length is the layout height at orientation 0 and the width otherwise, matching
        // updateSavedTransform so the shift agrees with the baseline.
        float length = orientation == 0 ? layoutParams.height : layoutParams.width;
        ValueAnimator animator = this.animator = ValueAnimator.ofFloat(scaleY, scale);
        animator.setDuration(camera.getResources().getInteger(R.integer.animation_duration_preview_change_show));
        this.animator.setInterpolator(new CustomPath(0.22F, 0.25F, 0.0F, 1.0F));
        boolean hasOffset = offset != null;
        float offsetValue;
        if (offset != null) {
            offsetValue = ((Integer) offset.second).intValue() - ((Integer) offset.first).intValue();
        } else {
            offsetValue = 0.0F;
        }
        boolean positiveOffset = offsetValue > 0.0F;
        // Remembered so that an applyPreviewTransform arriving mid-animation can derive its
        // baseline from the end values.
        pendingScale = scale;
        pendingTranslation = offset;
        this.animator.addListener(new DispatchAnimatorListener(this, 24));
        this.animator.addUpdateListener(
                new PreviewShowUpdateListener(this, scale, offset, length, hasOffset, positiveOffset, offsetValue));
        // Returned unstarted; the caller starts it.
        return this.animator;
    }

    public final Rect getTargetRect() {
        int orientation = this.orientation;
        if (orientation == 90 || orientation == -90) {
            Rect landscapeRect = this.targetLandscapeRect;
            if (landscapeRect != null && !landscapeRect.isEmpty()) {
                return this.targetLandscapeRect;
            }
        }
        return targetRect;
    }

    /**
     * Uses the same fitting rule as calculateTransform, and returns the current scale for an empty
     * rect.
     */
    public final float calculateScale(Rect rect, FrameLayout.LayoutParams params) {
        if (rect.isEmpty()) {
            return previewView.getScaleX();
        }
        float ratio = (float) rect.width() / rect.height();
        float fittedHeight = Math.min(params.height, params.width / ratio);
        return rect.height() / fittedHeight;
    }

    /**
     * Returns the visual bounds after scale and translation, assuming the default center pivot.
     * Example: width 1000 at left 0, translation 50 and scale 1.5 gives center 550 and half-width
     * 750, so the horizontal span is -200..1300.
     */
    public final Rect getTransformedViewRect() {
        View previewView = this.previewView;
        float scaleX = previewView.getScaleX();
        float scaleY = previewView.getScaleY();
        float width = previewView.getWidth();
        float height = previewView.getHeight();
        float layoutCenterX = width / 2.0F + previewView.getLeft();
        float centerX = previewView.getTranslationX() + layoutCenterX;
        float layoutCenterY = height / 2.0F + previewView.getTop();
        float centerY = previewView.getTranslationY() + layoutCenterY;
        float halfWidth = width * scaleX / 2.0F;
        float halfHeight = height * scaleY / 2.0F;
        int left = Math.round(centerX - halfWidth);
        int top = Math.round(centerY - halfHeight);
        int right = Math.round(centerX + halfWidth);
        int bottom = Math.round(centerY + halfHeight);
        return new Rect(left, top, right, bottom);
    }

    public final Rect getPreviewRect() {
        // Copied so callers may change the result without touching previewRect.
        Rect rect = new Rect(previewRect);
        Camera camera = this.camera;
        if (WindowUtil.isRotatedLayout(camera)) {
            int rotationDegrees = this.rotationDegrees;
            int screenWidth = camera.getScreenWidth();
            int screenHeight = camera.getScreenHeight();
            return WindowUtil.rotateRect(rotationDegrees, new Size(screenWidth, screenHeight), rect);
        }
        return rect;
    }

    /**
     * At 90 this transposes x and y. At -90 it mirrors across the screen height: with height 2400,
     * rect (0, 100, 1080, 1540) becomes (860, 0, 2300, 1080). Other orientations get a plain copy.
     */
    public final Rect toViewCoordinates(Rect rect) {
        int orientation = this.orientation;
        if (orientation != -90) {
            if (orientation != 90) {
                return new Rect(rect);
            }
            int top = rect.top;
            int left = rect.left;
            int bottom = rect.bottom;
            int right = rect.right;
            return new Rect(top, left, bottom, right);
        }
        int screenHeight = camera.getScreenHeight();
        int newLeft = screenHeight - rect.bottom;
        int left = rect.left;
        int newRight = screenHeight - rect.top;
        int right = rect.right;
        return new Rect(newLeft, left, newRight, right);
    }

    // Maps camera coordinates (a 2000 x 2000 space centred on the origin) to preview coordinates.
    public final Matrix getCameraToPreviewMatrix() {
        Camera camera = this.camera;
        int screenWidth = camera.getScreenWidth();
        Rect rect = camera.previewLayoutManager.getPreviewRect();
        CameraSettings settings = (CameraSettings) this.settings;
        int facing = settings.getCameraFacing();
        int rotation = 0;
        // Facing value 1 mirrors horizontally before rotation; the same facing value also picks
        // the rotation formula below.
        int mirror = facing == 1 ? 1 : 0;
        int width = rect.width();
        int height = rect.height();
        Matrix matrix = new Matrix();
        matrix.postScale(mirror != 0 ? -1.0F : 1.0F, 1.0F);
        int currentFacing = settings.getCameraFacing();
        // Rotated layouts take the device orientation, minus 180 at 90 or 270. Resizable windows
        // use display rotation × 90. Otherwise the rotation is 0.
        if (WindowUtil.isRotatedLayout(camera)) {
            rotation = OrientationManager.getInstance().getOrientation();
            int deviceOrientation = OrientationManager.getInstance().getOrientation();
            if (deviceOrientation == 90 || deviceOrientation == 270) {
                rotation -= 180;
            }
        } else if (settings.windowMode.isResizable()) {
            rotation = camera.getDisplayRotation() * 90;
        }
        CameraId cameraId = settings.getCameraId();
        int sensorOrientation = ((CameraCapability) ((CameraEngine) this.engine).getCapability(cameraId))
                .getSensorOrientation();
        // Example: sensor 90 with rotation 0 gives 90 on the non-mirrored path. Sensor 270 with
        // rotation 0 gives (360 - 270) % 360 = 90 on the mirrored path.
        matrix.postRotate(currentFacing == 1
                ? (360 - (sensorOrientation + rotation) % 360) % 360
                : (sensorOrientation - rotation + 360) % 360);
        float previewWidth = width;
        float previewHeight = height;
        // The ±1000 range is scaled to the preview size, shifted so the origin sits at its center,
        // then centered horizontally on screen and moved down to the preview top.
        matrix.postScale(previewWidth / 2000.0F, previewHeight / 2000.0F);
        matrix.postTranslate(previewWidth / 2.0F, previewHeight / 2.0F);
        matrix.postTranslate((screenWidth - width) / 2.0F, rect.top);
        return matrix;
    }

    public final FrameLayout.LayoutParams createLayoutParams(Rect rect, FrameLayout.LayoutParams params) {
        // The copy keeps the caller's other margins, such as the bottom margin set in
        // setPreviewLayout.
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(params);
        // 51 = Gravity.TOP | Gravity.LEFT
        newParams.gravity = 51;
        int orientation = this.orientation;
        if (orientation != -90) {
            if (orientation != 0) {
                if (orientation != 90) {
                    return newParams;
                }
                // At 90 margins and size are transposed. At -90 the left margin mirrors the rect's
                // bottom against the root view's measured height. Other orientations only get the
                // gravity.
                newParams.topMargin = rect.left;
                newParams.leftMargin = rect.top;
                newParams.width = rect.height();
                newParams.height = rect.width();
                return newParams;
            }
            newParams.topMargin = rect.top;
            newParams.leftMargin = rect.left;
            newParams.width = rect.width();
            newParams.height = rect.height();
            return newParams;
        }
        newParams.topMargin = rect.left;
        newParams.leftMargin = camera.mainLayout.rootView.getMeasuredHeight() - rect.top - rect.height();
        newParams.width = rect.height();
        newParams.height = rect.width();
        return newParams;
    }

    public final Rect getCurrentPreviewRect() {
        Rect rect;
        // While transformed, a non-empty target is reported in screen coordinates. Otherwise the
        // settled preview rect is returned.
        if (transformed) {
            rect = getTargetRect();
        } else {
            rect = null;
        }
        if (rect != null && !rect.isEmpty()) {
            Camera camera = this.camera;
            if (WindowUtil.isRotatedLayout(camera)) {
                int rotationDegrees = this.rotationDegrees;
                int screenWidth = camera.getScreenWidth();
                int screenHeight = camera.getScreenHeight();
                return WindowUtil.rotateRect(rotationDegrees, new Size(screenWidth, screenHeight), new Rect(rect));
            }
            return toScreenCoordinates(toViewCoordinates(rect));
        }
        return getPreviewRect();
    }

    public final Rect getResolvedRect(Resolution resolution) {
        int facing = ((CameraSettings) settings).getCameraFacing();
        // A mode-specific preview resolution replaces the requested one when the mode provides
        // one.
        Resolution previewResolution = camera.modeManager.currentMode.getPreviewResolution(facing, resolution);
        if (previewResolution != null) {
            return calculatePreviewLayoutRect(previewResolution);
        }
        return calculatePreviewLayoutRect(resolution);
    }

    public final Size getPreviewSurfaceSize(Rect rect, Resolution resolution) {
        CameraSettings settings = (CameraSettings) this.settings;
        int facing = settings.getCameraFacing();
        Camera camera = this.camera;
        Resolution previewResolution;
        // Resolutions are chosen in priority order: fixed-preview default, dual-recording value 3,
        // panorama type 1, then the mode's own choice. A non-null result is returned without
        // checking device support.
        if (camera.isFixedPreviewMode()) {
            previewResolution = camera.modeManager.currentMode.getDefaultPreviewResolution();
        } else if (settings.getValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 3) {
            previewResolution = ResolutionUtil.getBraraTixResolution(resolution, true);
        } else if (settings.getValue(SettingKey.PANORAMA_TYPE) == 1) {
            previewResolution = Resolution.RESOLUTION_2560X1920;
        } else {
            previewResolution = camera.modeManager.currentMode.getPreviewResolution(facing, resolution);
        }
        Log.i("PreviewManager", "getPreviewSurfaceSize : " + previewResolution);
        if (previewResolution != null) {
            return ResolutionUtil.toSize(previewResolution);
        }
        // Without a chosen resolution the size comes from the rect's aspect. If no size matches,
        // the rect's long side by short side is used.
        Size size = ResolutionUtil.getPreviewSize(AspectRatio.from(rect.width(), rect.height(), settings.windowMode.isResizable()));
        if (size == null) {
            int max = Math.max(rect.width(), rect.height());
            int min = Math.min(rect.width(), rect.height());
            size = new Size(max, min);
        }
        boolean extendedPreviewSizes = camera.useExtendedPreviewSizes();
        List supportedSizes = ((CameraCapability) ((CameraEngine) engine).getCurrentCapability())
                .getSupportedPreviewSizes(extendedPreviewSizes);
        if (!supportedSizes.contains(size)) {
            Log.w("PreviewManager", "calculatePreviewSurfaceSize : Not supported preview size!(" + size + ")");
            AspectRatio ratio = AspectRatio.from(size.getWidth(), size.getHeight(), settings.windowMode.isResizable());
            Size windowSize = WindowUtil.getWindowSize(camera);
            Point point = new Point();
            point.x = windowSize.getWidth();
            point.y = windowSize.getHeight();
            // The target height is the window's shorter side, or its height when that is not
            // positive.
            int targetHeight = Math.min(point.y, point.x);
            if (targetHeight <= 0) {
                targetHeight = point.y;
            }
            double minAnyDiff = Double.MAX_VALUE;
            Size optimalSize = null;
            double minRatioDiff = Double.MAX_VALUE;
            // The first pass keeps candidates of the same aspect with the height closest to the
            // target. Strict less-than means ties keep the earliest in the list.
            for (Size candidate : (List<Size>) supportedSizes) {
                float candidateRatio = (float) candidate.getWidth() / candidate.getHeight();
                if (AspectRatio.compare(ratio.getRatio(), candidateRatio) != 0
                        || !(Math.abs(candidate.getHeight() - targetHeight) < minRatioDiff)) {
                    continue;
                }
                minRatioDiff = Math.abs(candidate.getHeight() - targetHeight);
                optimalSize = candidate;
            }
            // With no same-aspect candidate the second pass ignores aspect. An empty supported
            // list returns null.
            if (optimalSize == null) {
                Log.w("Util", "No preview size match the aspect ratio");
                for (Size candidate : (List<Size>) supportedSizes) {
                    if (Math.abs(candidate.getHeight() - targetHeight) < minAnyDiff) {
                        minAnyDiff = Math.abs(candidate.getHeight() - targetHeight);
                        optimalSize = candidate;
                    }
                }
            }
            Log.w("PreviewManager", "calculatePreviewSurfaceSize : Changed to optimal preview size!(" + optimalSize + ")");
            return optimalSize;
        }
        return size;
    }

    public final Rect getDisplayedPreviewRect() {
        // While a scale or show animation runs, the live visual bounds clipped to the crop are
        // reported, and a crop that does not overlap gives an empty rect. Otherwise the settled
        // rect is used.
        if (!scaleAnimationRunning && !showAnimationRunning) {
            return getCurrentPreviewRect();
        }
        Rect rect = getTransformedViewRect();
        Rect cropRect = this.cropRect;
        if (cropRect != null && !rect.intersect(cropRect)) {
            rect.setEmpty();
        }
        Camera camera = this.camera;
        if (WindowUtil.isRotatedLayout(camera)) {
            int rotationDegrees = this.rotationDegrees;
            int screenWidth = camera.getScreenWidth();
            int screenHeight = camera.getScreenHeight();
            return WindowUtil.rotateRect(rotationDegrees, new Size(screenWidth, screenHeight), rect);
        }
        return toScreenCoordinates(rect);
    }

    public final int getPreviewRotation() {
        Camera camera = this.camera;
        if (WindowUtil.isRotatedLayout(camera)) {
            return rotationDegrees;
        }
        // Outside rotated layouts, display rotation 1 maps to 270, 3 maps to 90, and any other
        // value maps to 0.
        int displayRotation = camera.getDisplayRotation();
        if (displayRotation != 1) {
            if (displayRotation != 3) {
                return 0;
            }
            return 90;
        }
        return 270;
    }

    public final Rect getFullPreviewRect() {
        // The layout for a 4000x3000 resolution, rotated to the screen in rotated layouts.
        Rect rect = calculatePreviewLayoutRect(Resolution.RESOLUTION_4000X3000);
        Camera camera = this.camera;
        if (WindowUtil.isRotatedLayout(camera)) {
            int rotationDegrees = this.rotationDegrees;
            int screenWidth = camera.getScreenWidth();
            int screenHeight = camera.getScreenHeight();
            return WindowUtil.rotateRect(rotationDegrees, new Size(screenWidth, screenHeight), rect);
        }
        return rect;
    }

    /**
     * At 90 the result is (W - bottom, left, W - top, right) with the screen width W. At -90 it
     * exactly reverses toViewCoordinates: (top, H - right, bottom, H - left) with the screen
     * height H.
     */
    public final Rect toScreenCoordinates(Rect rect) {
        int orientation = this.orientation;
        Camera camera = this.camera;
        if (orientation != -90) {
            if (orientation != 90) {
                return new Rect(rect);
            }
            int screenWidth = camera.getScreenWidth();
            int newLeft = screenWidth - rect.bottom;
            int left = rect.left;
            int newRight = screenWidth - rect.top;
            int right = rect.right;
            return new Rect(newLeft, left, newRight, right);
        }
        int screenHeight = camera.getScreenHeight();
        int top = rect.top;
        int newTop = screenHeight - rect.right;
        int bottom = rect.bottom;
        int newBottom = screenHeight - rect.left;
        return new Rect(top, newTop, bottom, newBottom);
    }

    public final boolean isAnamorphicEnabled(int lensType) {
        ModeManager modeManager = camera.modeManager;
        int facing = ((CameraSettings) settings).getCameraFacing();
        // The mode must support anamorphic for the current facing, the lens type must be nonzero,
        // and the current capability must not disable it.
        if (!modeManager.currentMode.isAnamorphicSupported(facing) || lensType == 0) {
            return false;
        }
        return !((CameraCapability) ((CameraEngine) engine).getCurrentCapability()).isAnamorphicDisabled();
    }

    public final boolean needsSurfaceUpdate(Rect rect, Size size, Rect otherRect) {
        Camera camera = this.camera;
        // Returns false only when the surface size already equals the requested size and either
        // the rects match outside fixed-preview mode, or fixed-preview mode has a non-zero surface
        // size. Any other combination needs an update.
        if (camera.isFixedPreviewMode() || rect.equals(otherRect)) {
            PreviewSurfaceManager surfaceManager = this.surfaceManager;
            if (surfaceManager.surfaceSize.equals(size)) {
                if (camera.isFixedPreviewMode()) {
                    return surfaceManager.surfaceSize.equals(new Size(0, 0));
                }
                return false;
            }
        }
        return true;
    }

    public final boolean isLandscape() {
        Camera camera = this.camera;
        // Rotated layouts judge by rotationDegrees of 90 or 270. Others treat display rotation 1
        // or 3 as landscape.
        if (WindowUtil.isRotatedLayout(camera)) {
            int rotationDegrees = this.rotationDegrees;
            if (rotationDegrees == 90 || rotationDegrees == 270) {
                return true;
            }
        } else if (camera.getDisplayRotation() == 1 || camera.getDisplayRotation() == 3) {
            return true;
        }
        return false;
    }
}
