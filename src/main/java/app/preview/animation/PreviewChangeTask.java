/*
 * Runnable that applies one captured preview snapshot to the animation layer. A vision snapshot
 * whose animation has already ended is recycled and dropped. For a preview change, the target rect
 * is first mapped into camera coordinates. After the animation starts, the task clears the crop
 * override, restores any pending layout and, where needed, resets the preview layout. The
 * presenter's view must be a PreviewAnimationLayerView and its context a Camera.
 */
package app.preview.animation;

import android.graphics.Bitmap;
import android.graphics.Rect;

import app.camera.settings.ContextProvider;
import app.camera.settings.PendingAction;
import app.camera.settings.SettingKey;

import app.settings.MultiCallback;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import preview.PreviewManager;

public final class PreviewChangeTask implements Runnable {
    public final Bitmap overlay;
    public final PreviewAnimationPresenter presenter;
    /**
     * Recycled when a vision snapshot is dropped; otherwise passed as the animation's first
     * argument.
     */
    public final Bitmap snapshot;
    public final PendingAction animationType;
    public final boolean animate;
    public final Rect targetRect;

    public PreviewChangeTask(PreviewAnimationPresenter presenter, PendingAction animationType, Bitmap snapshot, Rect targetRect, boolean animate, Bitmap overlay) {
        this.presenter = presenter;
        this.animationType = animationType;
        this.snapshot = snapshot;
        this.targetRect = targetRect;
        this.animate = animate;
        this.overlay = overlay;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PreviewAnimationPresenter previewAnimationPresenter = this.presenter;
        PreviewAnimationView previewAnimationView = previewAnimationPresenter.view;
        ContextProvider contextProvider = previewAnimationPresenter.camera;
        PendingAction visionIntelligence = PendingAction.VISION_INTELLIGENCE;
        PendingAction requestedType = this.animationType;
        Bitmap bitmap = this.snapshot;
        if (requestedType == visionIntelligence) {
            Camera camera = (Camera) contextProvider;
            // A vision snapshot is only used while that animation is still showing
            if (!camera.running || !((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimationType(visionIntelligence)) {
                bitmap.recycle();
                return;
            }
        }
        PendingAction previewChange = PendingAction.PREVIEW_CHANGE;
        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) previewAnimationView;
        // For a preview change, the next rect is converted using the pending layout if there is
        // one. Otherwise it uses the pending crop, but only when the preview is transformed and no
        // crop override is set. In every other case nextPreviewRect keeps its old value.
        if (requestedType == previewChange) {
            Rect nextPreviewRect = previewAnimationView.getNextPreviewRect();
            if (nextPreviewRect != null) {
                PreviewManager previewManager = ((Camera) contextProvider).previewController;
                MultiCallback multiCallback = previewManager.pendingLayout;
                if (multiCallback != null) {
                    previewAnimationLayerView.nextPreviewRect = previewManager.toCameraRect(multiCallback, nextPreviewRect);
                } else if (previewManager.transformed && previewManager.cropRect == null) {
                    previewAnimationLayerView.nextPreviewRect = previewManager.toCameraRect(previewManager.pendingCrop, nextPreviewRect);
                }
            }
        }
        previewAnimationLayerView.startPreviewAnimation(bitmap, this.targetRect, this.animate, this.overlay);
        Camera cameraActivity = (Camera) contextProvider;
        PreviewManager currentPreviewManager = cameraActivity.previewController;
        // The crop override is cleared and pending layout restored only after the animation has
        // taken its rect.
        currentPreviewManager.cropRect = null;
        currentPreviewManager.restoreIfPending();
        PendingAction switchFacing = PendingAction.SWITCH_FACING;
        // A facing switch forgets the last preview rect.
        if (requestedType == switchFacing) {
            cameraActivity.previewController.lastRect = null;
        }
        // The layout is reset when the stereo photo setting is 1. It is also reset for a facing
        // switch in preview state when the back and front picture ratios differ, for example a
        // back ratio that differs from the front one.
        if (cameraActivity.cameraSettings.getSettingValue(SettingKey.STEREO_PHOTO) == 1 || (cameraActivity.isInPreviewState() && requestedType == switchFacing && cameraActivity.cameraSettings.getSettingValue(SettingKey.BACK_CAMERA_PICTURE_RATIO) != cameraActivity.cameraSettings.getSettingValue(SettingKey.FRONT_CAMERA_PICTURE_RATIO))) {
            cameraActivity.previewController.resetPreviewLayout();
        }
    }
}
