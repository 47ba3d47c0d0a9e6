/*
 * Runnable whose kind picks one of two tasks, each driven by a position pair. Kind 0 swaps the
 * split-preview cameras. It picks the front index from the position and layout direction, tells
 * the processor when it is ready, and plays a scale-down together with two moving animations,
 * followed by a scale-up. Any other kind replays a touch request. It maps preview coordinates to
 * view coordinates, hides the key screen and any visible menu, and feeds a synthetic down/up pair
 * to the preview overlay's gesture detector.
 */
package aeaf;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.accessibility.delegate.CameraSettings;
import app.camera.control2.CameraControlCallbackStub;
import app.camera.settings.PreviewController;
import app.camera.settings.PreviewOverlayController;
import app.interpolator.PresetPathInterpolator;
import app.preview.animation.SplitPreviewUpdateListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import preview.PreviewManager;

public final class PreviewTouchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final float posX;
    public final float posY;

    public PreviewTouchTask(float posX, float posY, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
        SplitPreviewController splitPreviewController = (SplitPreviewController)this.target;

                int heightFront;
        PreviewController previewController = splitPreviewController.camera.getLayerManagerView().getPreviewAnimationLayerManager();
        CameraSettings settings = splitPreviewController.handler;
                float posX = this.posX;
                float posY = this.posY;
        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView)previewController;
        // When verticalDirection is 1, a posX of exactly 0.0 gives index 0; otherwise a posX of
        // exactly 0.5 does. Any other value gives 1. The comparison is exact, so only those
        // literal floats select 0.
        if(previewAnimationLayerView.verticalDirection==1){
            heightFront = (0.0f == posX) ? 0 : 1;

        } else {
            heightFront = (0.5f == posX) ? 0 : 1;
        }
        // XOR with 1 flips the index: 0 becomes 1 and 1 becomes 0. The flipped index goes to both
        // scale listeners.
        int frontOfSplit = heightFront ^ 1;
        ValueAnimator firstCameraMovingAnimator = previewAnimationLayerView.createMultiCameraMovingAnimator(0, posX, posY, settings);
        ValueAnimator secondCameraMovingAnimator = previewAnimationLayerView.createMultiCameraMovingAnimator(1, posY, posX, settings);

        int multiCameraPreviewScaleDownDuration = previewAnimationLayerView.getContext().getResources().getInteger(R.integer.animation_duration_multi_camera_preview_scale_down);
        int multiCameraPreviewScaleUpDuration = previewAnimationLayerView.getContext().getResources().getInteger(R.integer.animation_duration_multi_camera_preview_scale_up);

        // The scale offset goes from 0 to 0.05 and back. Both halves use the same interpolator,
        // and their durations come from resources.
        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(0.0f, 0.05f).setDuration(multiCameraPreviewScaleDownDuration);
        scaleDownAnimator.setInterpolator(new PresetPathInterpolator(4));
        scaleDownAnimator.addUpdateListener(new SplitPreviewUpdateListener(settings, frontOfSplit, 1));

        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.05f, 0.0f).setDuration(multiCameraPreviewScaleUpDuration);
        scaleUpAnimator.setInterpolator(new PresetPathInterpolator(4));
        scaleUpAnimator.addUpdateListener(new SplitPreviewUpdateListener(settings, frontOfSplit, 1));
        if (((SplitPreviewController)settings.value).isProcessorReady()) {
            ((SplitPreviewController)settings.value).processor.moveToFrontOfSplitPreview(heightFront);
        }

        // A new AnimatorSet is stored on the view. The moving animators start with the scale-down,
        // and the scale-up starts only after the scale-down ends.
        previewAnimationLayerView.animatorSet = new AnimatorSet();
        previewAnimationLayerView.animatorSet.play(scaleDownAnimator);
        previewAnimationLayerView.animatorSet.play(firstCameraMovingAnimator).with(scaleDownAnimator);
        previewAnimationLayerView.animatorSet.play(secondCameraMovingAnimator).with(scaleDownAnimator);
        previewAnimationLayerView.animatorSet.play(scaleUpAnimator).after(scaleDownAnimator);
        previewAnimationLayerView.animatorSet.start();
                return;
            default:
        CameraControlCallbackStub stub = (CameraControlCallbackStub)this.target;
                float posX2 = this.posX;
                float posY2 = this.posY;
        stub.takePictureWhenIdle();
        PointF pointF = new PointF(posX2, posY2);
        long uptimeMillis = SystemClock.uptimeMillis();
        Camera camera = (Camera)stub.camera;
        PreviewManager manager = camera.previewManager;
        Size size = manager.surfaceManager.previewSize;
        Rect rect = manager.getCurrentRect();
        float previewHeight = size.getHeight();
        float width = rect.width();
        // X is divided by the preview height and Y by the preview width, then each is scaled into
        // the on-screen rect. For example, with a 1920x1080 preview size and a rect from (0,100)
        // to (1080,2020), a touch at (540,960) maps to (540,1060).
        float x = ((pointF.x / previewHeight) * width) + (rect.left);
        float previewWidth = size.getWidth();
        float height = rect.height();
        float y = ((pointF.y / previewWidth) * height) + rect.top;
        Log.v("CameraControlAidlCallback", "requestTouchAeAfEvent : posX=" + x + ", posY=" + y);
        if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera) || camera.getLayerManagerView().getKeyScreenLayerManager().isKeyScreenVisible()) {
            camera.getLayerManagerView().getKeyScreenLayerManager().hideKeyScreen(false, true);
        }
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        // Replay the touch as a down/up pair through the preview overlay's gesture detector
        PreviewOverlayController previewOverlayController = camera.getLayerManagerView().getPreviewOverlayLayerManager();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Both events share one timestamp, so they
        // form a tap of zero length. The detector is fetched and null-checked separately for each
        // event, so a missing detector drops only that event.
        MotionEvent motionEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 0, x, y, 0);
        GestureDetector gestureDetector = ((PreviewOverlayLayerView)previewOverlayController).touchController.gestureHandler.gestureDetector;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(motionEvent);
        }
        PreviewOverlayController previewOverlayController2 = camera.getLayerManagerView().getPreviewOverlayLayerManager();
        MotionEvent motionEvent2 = MotionEvent.obtain(uptimeMillis, uptimeMillis, 1, x, y, 0);
        GestureDetector gestureDetector2 = ((PreviewOverlayLayerView)previewOverlayController2).touchController.gestureHandler.gestureDetector;
        if (gestureDetector2 != null) {
            gestureDetector2.onTouchEvent(motionEvent2);
        }
        return;
        }
    }
}
