/*
 * Receives raw image data for a single capture and pairs it with the JPEG picture, whose arrival
 * SingleCaptureController records in pictureReceived. A sequence is completed here only when the
 * JPEG has already arrived. How the raw data is saved depends on the
 * SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT feature.
 */
package app.capture;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraState;
import app.camera.control.CaptureAction;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class RawPictureHandler implements RawPictureCallback {
    public ByteBuffer rawBuffer;
    public final SingleCaptureController controller;
    public boolean rawReceived;
    public PictureDataInfo pictureInfo;

    public RawPictureHandler(SingleCaptureController controller) {
        this.controller = controller;
        this.rawReceived = false;
    }

    @Override
    public final void onRawImageData(ByteBuffer buffer, PictureDataInfo info, CamDevice camDevice) {

        int sequenceId = info.pictureId;
        // Raw data that arrives when the engine is not in the CAPTURING state is dropped, and
        // rawReceived is not set.
        if (!((CommonEngine) this.controller.controller).isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.w("SingleCaptureController", "RawPictureCallback.onPictureTaken : Returned because current capture state is not CAPTURING.");
            return;
        }

        androidx.room.coroutines.b.logInfoInt(sequenceId, "RawPictureCallback.onPictureTaken - sequenceId : ", "SingleCaptureController");
        this.rawReceived = true;
        this.pictureInfo = info;
        // Looks up the capture action for this picture id so the saver gets the matching settings.
        CaptureAction sequenceInfo = this.controller.getSequenceInfo(sequenceId);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT)) {
            PictureSaver pictureSaver = this.controller.motionPhotoManager;

            // With the feature on, the raw buffer is saved only after the JPEG. If the JPEG has
            // not arrived yet, the buffer and info are kept in rawBuffer and pictureInfo.
            if(this.controller.pictureReceived){
                pictureSaver.onImageCaptured(buffer, info, sequenceInfo);
                this.controller.completeTakePictureSequence(sequenceId);
            } else {
                Log.w("SingleCaptureController", "RawPictureCallback.onPictureTaken : jpeg picture callback was not called yet on raw capture sequence.");
                this.rawBuffer = buffer;
                this.pictureInfo = info;
            }

        } else {
            // With the feature off, the raw buffer is saved at once. If the JPEG arrived earlier,
            // the JPEG held in pendingBuffer and pendingInfo is processed now and the sequence is
            // completed.
            this.controller.motionPhotoManager.onImageCaptured(buffer, info, sequenceInfo);
            if (this.controller.pictureReceived) {
                PictureDataInfo pictureDataInfo = this.controller.pendingInfo;
                ByteBuffer buffer2 = this.controller.pendingBuffer;
                this.controller.processPicture(buffer2, pictureDataInfo, sequenceInfo);
                this.controller.completeTakePictureSequence(sequenceId);
            }
        }

    }

}
