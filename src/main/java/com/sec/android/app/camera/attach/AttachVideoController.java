/*
 * Handles the video side of the post-capture review: it builds the thumbnail of the recorded clip,
 * restarts recording when the user backs out, and sets the result returned to the calling app. It
 * reads the AttachViewModel filled by startAttachFragment and calls the attach mode manager for
 * the requested save URI, the saved flag and the retry.
 */
package com.sec.android.app.camera.attach;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.factory.IntentFactory;

import java.io.IOException;

class AttachVideoController extends AbstractAttachController {
    private static final String TAG = "AttachVideoController";

    public AttachVideoController(CameraContext cameraContext, AttachViewModel viewModel) {
        super(cameraContext, viewModel);
    }

    /**
     * Uses the view model's cached thumbnail when one exists; otherwise it decodes one from the
     * recorded file, and returns null if that fails.
     */
    private Bitmap getVideoThumbnailBitmap() {
        Bitmap tempBitmap = null;
        if (this.mAttachViewModel.getThumbnail() != null) {
            return this.mAttachViewModel.getThumbnail();
        }
        // The clip is read from the caller's save URI when one was requested, otherwise from the
        // content URI.
        Uri uri = this.mCameraContext.getAttachModeManager().getRequestedSaveUri() != null ? this.mAttachViewModel.getSaveUri() : this.mAttachViewModel.getContentUri();
        // Try-with-resources closes the descriptor. An IOException, like a null descriptor, leaves
        // the result null.
        try (ParcelFileDescriptor parcelFileDescriptor = this.mCameraContext.getApplicationContext().getContentResolver().openFileDescriptor(uri, "r")) {
            if (parcelFileDescriptor != null) {
                tempBitmap = ImageUtils.getVideoThumbnail(null, parcelFileDescriptor.getFileDescriptor(), this.mAttachViewModel.getOrientation());
            }
        } catch (IOException e) {
            Log.e(TAG, "getVideoThumbnailBitmap : IOException");
        }
        return tempBitmap;
    }

    @Override // com.sec.android.app.camera.attach.AbstractAttachController
    public Bitmap getThumbnailBitmap() {
        Bitmap tempBitmap = getVideoThumbnailBitmap();
        if (tempBitmap == null) {
            Log.e(TAG, "returning because tempBitmap is null");
            return null;
        }
        // The destination size always uses the longer side as width
        int dstWidth;
        int dstHeight;
        // Example: a 1080x1920 frame gives dstWidth 1920 and dstHeight 1080.
        if (tempBitmap.getWidth() > tempBitmap.getHeight()) {
            dstWidth = tempBitmap.getWidth();
            dstHeight = tempBitmap.getHeight();
        } else {
            dstWidth = tempBitmap.getHeight();
            dstHeight = tempBitmap.getWidth();
        }
        return Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), getOptionalMatrix(dstWidth, dstHeight), true);
    }

    @Override // com.sec.android.app.camera.attach.AbstractAttachController
    public void handleBackInvoked() {
        BroadcastUtil.sendAppInAppBroadcast(this.mCameraContext.getApplicationContext());
        // The saved flag is cleared only when the clip went to the caller's URI.
        if (this.mAttachViewModel.getSaveUri() != null) {
            this.mCameraContext.getAttachModeManager().setVideoSavedOnRequestedUri(false);
        }
        this.mCameraContext.getAttachModeManager().retryAttachVideoRecording();
        // Facing 0 selects the rear screen id; any other facing selects the front one.
        SaLogUtil.setSaScreenId(this.mCameraContext.getCameraSettings().getCameraFacing() == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO : SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO);
    }

    @Override // com.sec.android.app.camera.attach.AbstractAttachController
    public void setActivityResult() {
        if (this.mAttachViewModel.getSaveUri() != null) {
            // A result code of -1 is Activity.RESULT_OK. No data is attached, since the clip
            // already sits at the URI the caller chose.
            this.mCameraContext.getActivity().setResult(-1);
            return;
        }
        // The read grant lets the caller read the returned content URI.
        Intent intent = IntentFactory.create().setAction("inline-data").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setData(this.mAttachViewModel.getContentUri());
        this.mCameraContext.getActivity().setResult(-1, intent);
    }
}
