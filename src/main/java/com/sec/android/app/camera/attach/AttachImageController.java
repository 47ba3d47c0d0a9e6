/*
 * Handles a picture captured for an attach request, where the camera returns its capture to the
 * calling activity. It decodes the stored picture bytes into a thumbnail rotated by the view
 * model's orientation. When a save uri is given, it delivers the result either by copying a motion
 * photo staged in the cache directory or by writing the raw picture bytes. Without a uri, it
 * returns a bitmap inline in the result intent. In motion-photo attach mode, both going back and
 * delivering the result delete the staged file.
 */
package com.sec.android.app.camera.attach;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.FileUtils;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.IntentFactory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Optional;

class AttachImageController extends AbstractAttachController {
    private static final String TAG = "AttachImageController";

    public AttachImageController(CameraContext cameraContext, AttachViewModel tempData) {
        super(cameraContext, tempData);
    }

    @Override
    public Matrix getOptionalMatrix(int width, int height) {
        Matrix matrix = super.getOptionalMatrix(width, height);
        // The rotation is posted after the base matrix, so it is applied last; orientation 90 on a
        // 4000x3000 picture gives a 3000x4000 bitmap.
        matrix.postRotate(mAttachViewModel.getOrientation());
        return matrix;
    }

    @Override
    public Bitmap getThumbnailBitmap() {
        Bitmap result = null;
        Bitmap tempBitmap = BitmapFactory.decodeByteArray(mAttachViewModel.getPictureData(), 0, mAttachViewModel.getPictureData().length);
        // Bytes that cannot be decoded make decodeByteArray return null, so the method returns
        // null instead of a thumbnail.
        if (tempBitmap == null) {
            Log.e(TAG, "returning because tempBitmap is null");
        } else {
            // The filter flag smooths the transformed pixels, and the new bitmap is sized to fit
            // the rotated bounds.
            result = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(),
                    getOptionalMatrix(tempBitmap.getWidth(), tempBitmap.getHeight()), true);
        }

        return result;
    }

    @Override
    public void handleBackInvoked() {
        // Camera facing 0 selects the rear screen id; any other value selects the front one.
        SaLogUtil.setSaScreenId(mCameraContext.getCameraSettings().getCameraFacing() == 0
                ? SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_PICTURE :
                SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_PICTURE);
        // Going back abandons the capture, so the staged motion photo is removed from the cache.
        deleteMotionPhotoCacheFile();
    }

    @Override
    public void setActivityResult() {
        Uri saveUri = mAttachViewModel.getSaveUri();
        if (saveUri != null) {
            if (mCameraContext.getAttachModeManager().isAttachMotionPhotoCapture()) {
                // Motion photos are staged in the cache dir; copy the staged file to the requested uri
                Uri finalSaveUri = saveUri;
                // If getCacheDir returns null, the lambda never runs and no activity result is set
                // here.
                Optional.ofNullable(mCameraContext.getContext().getCacheDir()).ifPresent(dir -> {
                    File cacheFile = new File(dir.getAbsolutePath(), "motion_photo_temp_image");
                    Uri cacheFileUri = Uri.fromFile(cacheFile);
                    boolean copied = false;
                    try {
                        ContentResolver resolver = mCameraContext.getContext().getContentResolver();
                        try (InputStream is = resolver.openInputStream(cacheFileUri)) {
                            // A null stream from the resolver becomes an exception caught below,
                            // so copied stays false and the caller sees RESULT_CANCELED.
                            Objects.requireNonNull(is);
                            try (OutputStream os = resolver.openOutputStream(finalSaveUri)) {
                                Objects.requireNonNull(os);
                                FileUtils.copy(is, os);
                            }
                        }
                        // Reached only after both streams have closed without error.
                        copied = true;
                    } catch (Exception e) {
                        Log.e(TAG, "setActivityResult : fail to make the result. " + e);
                    }
                    // The staged file is removed after the copy attempt, whether the copy
                    // succeeded or not; a failed copy reports RESULT_CANCELED.
                    deleteMotionPhotoCacheFile();
                    mCameraContext.getActivity().setResult(copied ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                });
            } else {
                // The caller's intent flags are passed along with the uri, and requireNonNull
                // throws here if no picture data is held.
                boolean result = Util.writeImageDataToRequestedUri(mCameraContext.getApplicationContext(), saveUri,
                        mCameraContext.getActivity().getIntent().getFlags(), Objects.requireNonNull(mAttachViewModel.getPictureData()));
                if (result) {
                    mCameraContext.getActivity().setResult(Activity.RESULT_OK);
                } else {
                    mCameraContext.getActivity().setResult(Activity.RESULT_CANCELED);
                }
            }
        } else {
            // With no save uri, the result is an "inline-data" intent that carries the bitmap in
            // the "data" extra.
            Intent resultIntent = IntentFactory.create()
                    .setAction("inline-data")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Bitmap resultBitmap = ImageUtils.createCaptureBitmap(mAttachViewModel.getPictureData());
            resultIntent.putExtra("data", resultBitmap);
            mCameraContext.getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }
    }

    private void deleteMotionPhotoCacheFile() {
        // Outside motion-photo attach mode nothing is staged, so there is nothing to delete.
        if (mCameraContext.getAttachModeManager().isAttachMotionPhotoCapture()) {
            Optional.ofNullable(mCameraContext.getContext().getCacheDir())
                    .ifPresent(AttachImageController::deleteMotionPhotoTempImage);
        }
    }

    /**
     * Static and package-visible so it can be called with only a directory. A failed delete,
     * including one where the file is already absent, is only logged.
     */
    static void deleteMotionPhotoTempImage(File cacheDir) {
        File cacheFile = new File(cacheDir.getAbsolutePath(), "motion_photo_temp_image");
        if (!cacheFile.delete()) {
            Log.e(TAG, "deleteMotionPhotoCacheFile: failed to delete file!");
        }
    }
}
