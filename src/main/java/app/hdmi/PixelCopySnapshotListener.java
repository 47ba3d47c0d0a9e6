/*
 * Handles the result of a PixelCopy from the preview surface, branching on kind. Kind 0
 * (PresentationController) and every kind other than 0 and 1 (PreviewDisplayManager) crop and
 * rotate the copied bitmap and show it in the presentation's preview_snapshot view. Kind 1 hands
 * the bitmap to the preview animation layer and then notifies the camera session. A result of 0
 * (PixelCopy.SUCCESS) counts as success; on any other result the two presentation branches log and
 * recycle the bitmap.
 */
package app.hdmi;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;
import android.view.PixelCopy;
import android.widget.ImageView;

import app.camera.settings.ContextProvider;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import app.camera.control2.PreviewDisplayManager;
import preview.PreviewSurfaceManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class PixelCopySnapshotListener implements PixelCopy.OnPixelCopyFinishedListener {
    // Selects which kind of owner handles the copy result.
    public final int kind;
    public final Object target;
    /**
     * Destination bitmap of the copy. The presentation branches recycle it once the cropped copy
     * exists or the copy has failed.
     */
    public final Bitmap bitmap;

    public PixelCopySnapshotListener(Object obj, Bitmap bitmap, int i) {
        this.kind = i;
        this.target = obj;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int i) {
        switch (this.kind) {
            case 0:
                PresentationController presentationController = (PresentationController) this.target;
                ContextProvider contextProvider = presentationController.camera;
                // On success the whole bitmap is the starting crop; it is narrowed only when the
                // surface view is scaled away from 1.
                if (i == 0) {
                    Rect rect2 = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
                    Matrix matrix = new Matrix();
                    Camera camera = (Camera) contextProvider;
                    // With a scaled surface view, the crop comes from computeCenterCropRect given
                    // the current preview rect's width-to-height ratio and the bitmap size. The
                    // view scale is then reset to 1.
                    if (!CameraUtil.isFloatEqual(camera.previewController.surfaceManager.surfaceView.getScaleX(), 1.0f) || !CameraUtil.isFloatEqual(camera.previewController.surfaceManager.surfaceView.getScaleY(), 1.0f)) {
                        float width = (float) camera.previewController.getCurrentRect().width() / camera.previewController.getCurrentRect().height();
                        Bitmap bitmap = this.bitmap;
                        rect2 = ImageUtils2.computeCenterCropRect(width, bitmap.getWidth(), bitmap.getHeight());
                        camera.previewController.surfaceManager.surfaceView.setScaleX(1.0f);
                        camera.previewController.surfaceManager.surfaceView.setScaleY(1.0f);
                    }
                    // Same rule that sized the bitmap in changePreviewSnapShotVisibility. Sideways
                    // rotates by the current angle; 180 right after a sideways angle rotates by
                    // the previous one, e.g. 90 then 180 rotates by 90.
                    if (presentationController.isSidewaysRotation()) {
                        matrix.postRotate(presentationController.rotation);
                    } else if (presentationController.isUpsideDown() && presentationController.isLastRotationSideways()) {
                        matrix.postRotate(presentationController.lastRotation);
                    }
                    ImageView imageView = (ImageView) presentationController.presentationDialog.findViewById(R.id.preview_snapshot);
                    Bitmap bitmap2 = this.bitmap;
                    // Crop and rotation happen in one filtered copy. The source is recycled only
                    // after that copy exists, and the view is made visible (0 is View.VISIBLE).
                    Bitmap createBitmap = Bitmap.createBitmap(bitmap2, rect2.left, rect2.top, rect2.width(), rect2.height(), matrix, true);
                    this.bitmap.recycle();
                    imageView.setImageBitmap(createBitmap);
                    imageView.setVisibility(0);
                    return;
                }
                // Any non-zero result ends here: the failure is logged, the bitmap freed, and the
                // snapshot view left as it was.
                Log.e("HdmiServiceManager", "changePreviewSnapShotVisibility : PixelCopy failed with result: " + i);
                this.bitmap.recycle();
                return;
            // The animation layer gets the bitmap on success or an error call otherwise; the
            // camera session is notified in both cases.
            case 1:
                Camera camera2 = ((PreviewSurfaceManager) this.target).camera;
                PreviewAnimationLayerView previewAnimationLayer = (PreviewAnimationLayerView) camera2.getLayerManagerView().getPreviewAnimationLayerManager();
                if (i == 0) {
                    previewAnimationLayer.onPreviewSnapShotTaken(this.bitmap);
                } else {
                    previewAnimationLayer.onPreviewSnapShotError();
                }
                camera2.cameraSession.notifyTakePreviewSnapShot();
                return;
            // Repeats kind 0 with two differences: the crop ratio is the preview rect's height
            // over width, and the rotation fields are cameraOrientation and previousOrientation.
            default:
                PreviewDisplayManager previewDisplayManager = (PreviewDisplayManager) this.target;
                ContextProvider contextProvider2 = previewDisplayManager.camera;
                if (i == 0) {
                    Rect rect3 = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
                    Matrix matrix2 = new Matrix();
                    Camera camera3 = (Camera) contextProvider2;
                    if (!CameraUtil.isFloatEqual(camera3.previewController.surfaceManager.surfaceView.getScaleX(), 1.0f) || !CameraUtil.isFloatEqual(camera3.previewController.surfaceManager.surfaceView.getScaleY(), 1.0f)) {
                        float height = (float) camera3.previewController.getCurrentRect().height() / camera3.previewController.getCurrentRect().width();
                        Bitmap bitmap4 = this.bitmap;
                        rect3 = ImageUtils2.computeCenterCropRect(height, bitmap4.getWidth(), bitmap4.getHeight());
                        camera3.previewController.surfaceManager.surfaceView.setScaleX(1.0f);
                        camera3.previewController.surfaceManager.surfaceView.setScaleY(1.0f);
                    }
                    if (previewDisplayManager.isSidewaysRotation()) {
                        matrix2.postRotate(previewDisplayManager.cameraOrientation);
                    } else if (previewDisplayManager.isUpsideDownRotation() && previewDisplayManager.isCurrentRotationSideways()) {
                        matrix2.postRotate(previewDisplayManager.previousOrientation);
                    }
                    Bitmap bitmap5 = this.bitmap;
                    Bitmap createBitmap2 = Bitmap.createBitmap(bitmap5, rect3.left, rect3.top, rect3.width(), rect3.height(), matrix2, true);
                    this.bitmap.recycle();
                    ImageView imageView2 = (ImageView) previewDisplayManager.presentation.findViewById(R.id.preview_snapshot);
                    imageView2.setImageBitmap(createBitmap2);
                    imageView2.setVisibility(0);
                    return;
                }
                // Failure path mirrors kind 0 under a different log tag.
                Log.e("PreviewDisplayManager", "changePreviewSnapShotVisibility : PixelCopy failed with result: " + i);
                this.bitmap.recycle();
                return;
        }
    }
}
