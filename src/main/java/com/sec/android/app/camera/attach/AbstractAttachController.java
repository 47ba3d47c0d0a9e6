/*
 * Base for the attach-screen controllers. It keeps the camera context and the shared attach view
 * model for its subclasses, which supply the thumbnail, the back handling and the activity result,
 * and it builds a uniform scale matrix for showing an image.
 */
package com.sec.android.app.camera.attach;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Size;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.MatrixFactory;

abstract class AbstractAttachController {
    protected CameraContext mCameraContext;
    protected AttachViewModel mAttachViewModel;


    public AbstractAttachController(CameraContext cameraContext, AttachViewModel attachViewModel) {
        super();
        mCameraContext = cameraContext;
        mAttachViewModel = attachViewModel;
    }

    public abstract Bitmap getThumbnailBitmap();

    public abstract void handleBackInvoked();

    public abstract void setActivityResult();


    /**
     * Returns a matrix with equal x and y scale, or the identity matrix when no scaling is needed.
     */
    public Matrix getOptionalMatrix(int imageWidth, int imageHeight) {
        Matrix matrix = MatrixFactory.create();

        // On tablets a 16:9 image is scaled so its width fills the longer screen side: a 1920-wide
        // image on a 2560x1600 screen gives 2560/1920 ≈ 1.33. Any other ratio scales the image
        // height to the shorter side instead.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            Size resolution = Util.getScreenPixels(mCameraContext.getContext());
            float imageWidthRatio;
            if (AspectRatio.getAspectRatio(imageWidth, imageHeight) == AspectRatio.RATIO_16x9) {
                imageWidthRatio = (float) Math.max(resolution.getHeight(), resolution.getWidth()) / imageWidth;
            } else {
                imageWidthRatio = (float) Math.min(resolution.getHeight(), resolution.getWidth()) / imageHeight;
            }
            matrix.setScale(imageWidthRatio, imageWidthRatio);
            return matrix;
        }

        int maxImageHeight = mCameraContext.getApplicationContext().getResources()
                .getDimensionPixelSize(AppResources.dimen.preview_wide_height);
        int maxImageWidth = mCameraContext.getApplicationContext().getResources()
                .getDimensionPixelSize(AppResources.dimen.preview_full_ratio_20_9_width);

        // On other devices, only an image larger than the preview dimensions in either direction
        // is scaled, and it shrinks by the height ratio alone.
        if (imageWidth > maxImageWidth || imageHeight > maxImageHeight) {
            float imageHeightRatio = (float) maxImageHeight / imageHeight;
            matrix.setScale(imageHeightRatio, imageHeightRatio);
            return matrix;
        }

        return matrix;
    }
}
