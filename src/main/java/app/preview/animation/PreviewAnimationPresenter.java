/*
 * Ties the preview animation layer to the camera activity's session and lifecycle. The constructor
 * works out the first preview rect and registers with the controller and the lifecycle. start and
 * stop add and remove the presenter from the camera state listeners, and clear undoes the
 * lifecycle registration. Animation requests end in either a preview snapshot request or a skipped
 * snapshot. On pause, resume and stop, cachedBitmap and pausedWithVision decide whether a resume
 * animation plays or the bitmap is thrown away. The context must be a Camera, the session a
 * CameraController and the view a PreviewAnimationLayerView, or the casts throw.
 */
package app.preview.animation;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.control.CameraAction;
import app.camera.control.CameraSession;
import app.camera.control.ShutterListener;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.ContextProvider;
import app.camera.settings.PendingAction;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import aeaf.CameraController;

import app.interpolator.PresetPathInterpolator;

import quatavik.CrossFadeUpdateListener;

import com.samsung.android.camera.core2.node.ListAddConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import preview.MenuAnimatorListener;
import preview.PreviewManager;

import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PreviewAnimationPresenter implements PreviewCallback2, ShutterListener, DefaultLifecycleObserver {
    /**
     * Starts true and is set true again when preview start completes. applyResumeCameraAnimation
     * passes its value as the third argument to startPreviewAnimation.
     */
    public final AtomicBoolean ready = new AtomicBoolean(true);
    /**
     * Bitmap for the resume animation. It is recycled and cleared after one use, or thrown away on
     * resume when the pause happened during a vision animation.
     */
    public Bitmap cachedBitmap;
    public final ContextProvider camera;
    public final CameraSession controller;
    /**
     * Records in onPause whether a vision intelligence animation was showing. onResume reads it
     * and then resets it.
     */
    public boolean pausedWithVision;
    public Rect previewRect;
    public final Handler handler;
    public final PreviewAnimationView view;

    public PreviewAnimationPresenter(ContextProvider contextProvider, CameraSession cameraSession, PreviewAnimationView previewAnimationView) {
        Rect currentRect;
        this.camera = contextProvider;
        this.controller = cameraSession;
        this.view = previewAnimationView;
        Camera camera = (Camera) contextProvider;
        // The handler is bound to the activity's main looper. clear removes everything still
        // queued on it.
        this.handler = new Handler(camera.getMainLooper());
        // Recording mode takes its rect from the camcorder resolution setting, and other modes
        // from the camera resolution setting.
        if (camera.captureCapability.isRecordingMode()) {
            currentRect = camera.previewController.getResolvedRect(Resolution.getResolution(camera.cameraSettings.getSettingValue(SettingKey.CAMCORDER_RESOLUTION)));
        } else {
            currentRect = camera.previewController.getResolvedRect(Resolution.getResolution(camera.cameraSettings.getSettingValue(SettingKey.CAMERA_RESOLUTION)));
        }
        this.previewRect = currentRect;
        ((CameraController) cameraSession).addListener(this);
        previewAnimationView.setResizableMode(camera.cameraSettings.resizableMode.isEnabled());
        camera.getLifecycle().addObserver(this);
    }

    @Override
    public final void onStartPreviewCompleted() {
        Log.i("PreviewAnimationLayerPresenter", "onStartPreviewCompleted");
        // Clears any crop override and applies any pending preview layout before the running
        // animation is hidden.
        this.ready.set(true);
        Camera camera = (Camera) this.camera;
        PreviewManager previewManager = camera.previewController;
        previewManager.cropRect = null;
        previewManager.restoreIfPending();
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            ((PreviewAnimationLayerView) this.view).hidePreviewAnimation();
            // The preview cover is hidden only outside multi-preview modes and only when the
            // current session supports depth.
            if (!camera.captureCapability.currentMode.isMultiPreviewMode() && ((CameraCapabilities) ((CameraController) this.controller).getCurrentCameraSession()).isDepthSupported()) {
                ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).binding.previewCover.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds at most one animator for moving the preview to rect and hands it to the caller's
     * list. The resolution is resolved to the current rect, which becomes the animation's start.
     */
    public final void addPreviewClipAnimation(ArrayList animators, int resolution, Rect rect) {
        PreviewManager previewManager = ((Camera) this.camera).previewController;
        Rect currentRect = previewManager.getResolvedRect(Resolution.getResolution(resolution));
        // The clip animation needs the preview view's grandparent view; without it, no animator is
        // produced.
        ViewParent parent = previewManager.previewView.getParent();
        View view = null;
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null) {
            ViewParent grandParent = parentView.getParent();
            view = grandParent instanceof View ? (View) grandParent : null;
        }
        ValueAnimator valueAnimator = null;
        if (view == null) {
            Log.w("PreviewManager", "createPreviewClipAnimation : preview clip unavailable");
        } else if (previewManager.transformed) {
            // A transformed preview only takes the new base rect; the animator is an empty placeholder
            previewManager.baseRect = previewManager.rotateRect(rect);
            valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(0L);
        } else {
            // The start and end rects are copies, and the evaluator reuses one scratch Rect for
            // every frame, so a listener must not keep the value it receives.
            valueAnimator = ValueAnimator.ofObject(new RectEvaluator(new Rect()), new Rect(currentRect), new Rect(rect));
            AppCompatActivity activity = previewManager.activity;
            valueAnimator.setDuration(activity.getResources().getInteger(R.integer.animation_duration_preview_change_show));
            valueAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
            valueAnimator.addUpdateListener(new CrossFadeUpdateListener(7, previewManager, rect));
            valueAnimator.addListener(new MenuAnimatorListener(previewManager, 0));
        }
        // Only a non-null animator reaches the consumer, so a missing grandparent view adds
        // nothing.
        Optional.ofNullable(valueAnimator).ifPresent(new ListAddConsumer(animators, 3));
    }

    @Override
    public final void clear() {
        // A null token removes every pending callback and message from the handler.
        this.handler.removeCallbacksAndMessages(null);
        ((Camera) this.camera).getLifecycle().removeObserver(this);
    }

    /**
     * Chooses between a preview snapshot request and a skipped snapshot. If the camera is not
     * running, or a capture is in progress and animation is not allowed, it cancels the animation
     * instead.
     */
    public final void onPreviewAnimationRequested(PendingAction pendingAction) {
        Log.i("PreviewAnimationLayerPresenter", "onPreviewAnimationRequested: " + pendingAction);
        Camera camera = (Camera) this.camera;
        if (!camera.running) {
            Log.w("PreviewAnimationLayerPresenter", "isPreviewAnimationAvailable: not running");
        } else if (!camera.isCapturing() || camera.captureCapability.isRecordingMode() || camera.cameraSettings.allowsPreviewAnimationWhileCapturing() || pendingAction == PendingAction.DOCUMENT_SCAN) {
            CameraController cameraController = (CameraController) this.controller;
            PendingAction previewChange = PendingAction.PREVIEW_CHANGE;
            // Preview changes, facing switches and an active effect all need a real snapshot.
            // Every other allowed request skips it.
            if (pendingAction == previewChange || pendingAction == PendingAction.SWITCH_FACING || cameraController.effectController.isEnabled()) {
                cameraController.requestQueue.request(CameraAction.TAKE_PREVIEW_SNAPSHOT);
                return;
            } else {
                cameraController.camera.previewController.surfaceManager.skipSnapshot();
                return;
            }
        } else {
            Log.w("PreviewAnimationLayerPresenter", "isPreviewAnimationAvailable: not available while capturing");
        }
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).cancelPreviewAnimation();
        camera.previewController.restoreIfPending();
    }

    /**
     * Plays the resume-camera animation once from cachedBitmap. It does nothing if there is no
     * bitmap, if the pause happened during a vision animation, or if a vision animation is showing
     * now.
     */
    public final void applyResumeCameraAnimation() {
        if (this.cachedBitmap == null || this.pausedWithVision) {
            return;
        }
        Camera camera = (Camera) this.camera;
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimationType(PendingAction.VISION_INTELLIGENCE)) {
            return;
        }
        boolean isReady = this.ready.get();
        if (this.cachedBitmap != null) {
            PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) this.view;
            Log.i("PreviewAnimationLayerView", "setResumeCameraAnimation");
            previewAnimationLayerView.previewAnimationType = PreviewAnimationLayerManager.PreviewAnimationType.RESUME_CAMERA;
            previewAnimationLayerView.snapshotReady = true;
            Bitmap bitmap = this.cachedBitmap;
            previewAnimationLayerView.startPreviewAnimation(bitmap, camera.previewController.getCurrentRect(), isReady, bitmap);
            // The bitmap is recycled and cleared after the animation starts, so a later call
            // returns early.
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        // Captured at pause time because onResume cancels a vision animation before it checks this
        // flag.
        this.pausedWithVision = ((PreviewAnimationLayerView) ((Camera) this.camera).getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimationType(PendingAction.VISION_INTELLIGENCE);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) this.view;
        // A vision animation left over from before the pause is cancelled. Its cached bitmap is
        // then recycled below rather than animated, since applyResumeCameraAnimation skips it
        // while pausedWithVision is true.
        if (previewAnimationLayerView.previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
            previewAnimationLayerView.cancelPreviewAnimation();
        }
        PreviewAnimationLayerView.hideImageView(previewAnimationLayerView.binding.quickViewImage);
        applyResumeCameraAnimation();
        if (this.pausedWithVision) {
            Bitmap bitmap = this.cachedBitmap;
            if (bitmap != null) {
                bitmap.recycle();
                this.cachedBitmap = null;
            }
            this.pausedWithVision = false;
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) this.view;
        PreviewAnimationLayerView.hideImageView(previewAnimationLayerView.binding.quickViewImage);
        applyResumeCameraAnimation();
        // Stopping during a vision animation finishes its overlay, if there is one, after the
        // resume animation has been tried.
        if (previewAnimationLayerView.previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
            VisionIntelligenceAnimationView visionIntelligenceAnimationView = previewAnimationLayerView.snapshotOverlay;
            if (visionIntelligenceAnimationView != null) {
                visionIntelligenceAnimationView.finish();
            }
        }
    }

    @Override
    public final void start() {
        Log.i("PreviewAnimationLayerPresenter", "start");
        ((PreviewAnimationLayerView) this.view).pendingSwitchFacingRequests = 0;
        ((Camera) this.camera).cameraState.listeners.add(this);
    }

    @Override
    public final void stop() {
        Log.i("PreviewAnimationLayerPresenter", "stop");
        Camera camera = (Camera) this.camera;
        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager();
        PendingAction pendingAction = PendingAction.VISION_INTELLIGENCE;
        boolean visionAnimating = previewAnimationLayerView.isPreviewAnimationType(pendingAction);
        PreviewAnimationView previewAnimationView = this.view;
        // All animators are cancelled unless a vision animation is showing, which is left to run.
        if (!visionAnimating) {
            ((PreviewAnimationLayerView) previewAnimationView).cancelAllAnimators();
        }
        // A facing-switch animation is dismissed rather than left on screen. The presenter then
        // stops listening to the camera state it joined in start.
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimationType(PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING)) {
            ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).dismissPreviewAnimation();
        }
        camera.cameraState.listeners.remove(this);
    }

    @Override
    public final void onStopPreviewCompleted() {
    }
}
