/*
 * Turns a camera preview snapshot into a transition animation drawn by the view. A paused-preview
 * request asks the layer manager for a RESUME_CAMERA animation. onPreviewAnimationRequested then
 * asks the engine for a snapshot, which onPreviewSnapShotTaken flips, rotates and copies. A
 * RESUME_CAMERA snapshot is held until the activity's ON_RESUME event shows it blurred, while
 * other types animate at once. Once preview starts, the animation is hidden or the pending area is
 * set.
 */
package com.sec.android.app.camera.layer.preview;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;

public class PreviewAnimationLayerPresenter implements PreviewAnimationLayerContract.Presenter,
        Engine.PreviewEventListener, LifecycleObserver {

    private static final String TAG = "PreviewLayerPresenter";
    private final CameraContext mCameraContext;
    private final PreviewAnimationLayerContract.View mView;
    private final Engine mEngine;
    /**
     * Holds at most one RESUME_CAMERA snapshot. It is recycled when replaced, and recycled after
     * it is shown on resume.
     */
    private Bitmap mPausedPreviewSnapShotBitmap;

    /**
     * Registers for engine preview events and activity lifecycle events; clear undoes only the
     * lifecycle registration.
     */
    public PreviewAnimationLayerPresenter(CameraContext context, Engine engine, PreviewAnimationLayerContract.View view) {
        mCameraContext = context;
        mEngine = engine;
        mView = view;
        mEngine.registerPreviewEventListener(this);
        mCameraContext.getActivity().getLifecycle().addObserver(this);
    }

    @Override
    public void stop() {
        mView.cancelAllAnimator();
    }

    @Override
    public void start() {
    }

    @Override
    public void clear() {
        mCameraContext.getActivity().getLifecycle().removeObserver(this);
    }

    @Override
    public void onPreparePausedPreviewSnapshotRequested() {
        // Returns without requesting when the feature is off, when an animation is already
        // requested, or when the activity is in multi-window or Dex desktop mode.
        if (!Feature.get(BooleanTag.SUPPORT_SHOW_PAUSED_PREVIEW_TO_RESUME_CAMERA)) {
            return;
        }
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            return;
        }
        if (mCameraContext.getActivity().isInMultiWindowMode() || Util.isDexDesktopMode(mCameraContext.getActivity().getApplicationContext())) {
            return;
        }

        if (!mEngine.isEffectProcessorActivated()) {
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.RESUME_CAMERA);
        }
    }

    @Override
    public void onPreviewAnimationRequested() {
        // A snapshot is taken only while the camera context is running; otherwise the pending
        // preview animation is cancelled.
        if (mCameraContext.isRunning()) {
            mEngine.takePreviewSnapshot();
        } else {
            mView.cancelPreviewAnimation();
        }
    }

    @Override
    public void onPreviewSnapShotTaken(Bitmap bitmap, PreviewAnimationLayerManager.PreviewAnimationType previewAnimationType) {

        // Flip mode 3 rotates the frame 180 degrees and mode 1 mirrors it without rotation; other
        // values leave it unchanged.
        if (mCameraContext.getCameraSettings().getSensorFlipMode() == 3) {
            bitmap = ImageUtils.rotateAndMirror(bitmap, 180, false);
        } else if (mCameraContext.getCameraSettings().getSensorFlipMode() == 1) {
            bitmap = ImageUtils.rotateAndMirror(bitmap, 0, true);
        }

        if (mCameraContext.getCameraSettings().isResizableMode()) {
            bitmap = preparePreviewImage(bitmap);
        }

        // An immutable ARGB_8888 copy of the processed bitmap is what gets stored or animated.
        Bitmap copyRequestedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);

        if (previewAnimationType == PreviewAnimationLayerManager.PreviewAnimationType.RESUME_CAMERA) {
            if (mPausedPreviewSnapShotBitmap != null) {
                mPausedPreviewSnapShotBitmap.recycle();
                mPausedPreviewSnapShotBitmap = null;
            }
            mPausedPreviewSnapShotBitmap = copyRequestedBitmap;
        } else {
            // Posted to the main handler, so the camera facing and the layout rect are read when
            // the post runs rather than at capture.
            mCameraContext.getMainHandler().post(() -> mView.startPreviewAnimation(copyRequestedBitmap, mCameraContext.getCameraSettings().getCameraFacing(), mCameraContext.getPreviewManager().getPreviewLayoutRect()));
        }
    }

    @Override
    public void onStartPreviewRequested() {
    }

    @Override
    public void onStartPreviewCompleted() {
        Rect previewLayoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();

        // With an animation requested, preview start hides it over the layout rect; otherwise the
        // rect only becomes the pending area.
        if (mCameraContext.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            mView.hidePreviewAnimation(previewLayoutRect);
        } else {
            mView.setPendingArea(previewLayoutRect);
        }
    }

    /**
     * Rotates by the resizable preview orientation. Facing value 0 turns +90 for orientation 90
     * and -90 for 270; other facings turn the reverse, and other orientations stay unrotated. For
     * example, facing 1 at 90 in Dex mode turns -90 then 180, a net 90.
     */
    private Bitmap preparePreviewImage(Bitmap originImage) {
        boolean isFrontCamera = mCameraContext.getCameraSettings().getCameraFacing() == 0;
        int previewOrientation = mCameraContext.getPreviewManager().getResizablePreviewOrientation();
        Bitmap bitmap = originImage;

        //rotate
        if (isFrontCamera) {
            if (previewOrientation == 90) {
                bitmap = ImageUtils.rotateAndMirror(originImage, 90, false);
            } else if (previewOrientation == 270) {
                bitmap = ImageUtils.rotateAndMirror(originImage, -90, false);
            }
        } else {
            if (previewOrientation == 90) {
                bitmap = ImageUtils.rotateAndMirror(originImage, -90, false);
            } else if (previewOrientation == 270) {
                bitmap = ImageUtils.rotateAndMirror(originImage, 90, false);
            }
        }
        //apply Orientation when support Dex
        if (Util.isDexDesktopMode(mCameraContext.getContext()) && previewOrientation != 0) {
            bitmap = ImageUtils.rotateAndMirror(bitmap, 180, false);
        }
        return bitmap;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        if (mPausedPreviewSnapShotBitmap != null) {
            showResumeCameraAnimation();
        }
    }

    private void showResumeCameraAnimation(){
        // Scaled to a tenth per side before blurring, so 1080 by 1440 becomes 108 by 144.
        int scaledWidth = Math.round(mPausedPreviewSnapShotBitmap.getWidth() * 0.1f);
        int scaledHeight = Math.round(mPausedPreviewSnapShotBitmap.getHeight() * 0.1f);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(mPausedPreviewSnapShotBitmap, scaledWidth, scaledHeight, true);
        Bitmap blurredBitmap = ImageUtils.blur(mCameraContext.getContext(), scaledBitmap);
        mView.startPreviewAnimation(blurredBitmap, mCameraContext.getCameraSettings().getCameraFacing(), mCameraContext.getPreviewManager().getPreviewLayoutRect());

        // Recycled after the view gets the blurred copy, so a later resume shows nothing until a
        // new snapshot is stored.
        if (mPausedPreviewSnapShotBitmap != null) {
            mPausedPreviewSnapShotBitmap.recycle();
            mPausedPreviewSnapShotBitmap = null;
        }
    }
}
