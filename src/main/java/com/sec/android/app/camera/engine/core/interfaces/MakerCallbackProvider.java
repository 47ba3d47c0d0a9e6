/*
 * Contract for handing core callbacks to a maker: picture, raw, burst, video snapshot, main and
 * sub preview, record state, general lens type, recording motion speed mode and running physical
 * camera id. It also has a generic slot keyed by MakerCallbackId.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callback.GeneralLensTypeCallback;
import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.PictureCallback;
import com.samsung.android.camera.core2.callback.PreviewCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordStateCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback;

public interface MakerCallbackProvider {
    void setBurstPictureCallback(BurstPictureCallback burstPictureCallback);

    void setGeneralLensTypeInfoCallback(GeneralLensTypeCallback generalLensTypeCallback);

    void setMainPreviewCallback(PreviewCallback previewCallback);

    /**
     * Callbacks without a dedicated setter here go through this method, keyed by a
     * MakerCallbackId.
     */
    void setMakerCallback(MakerCallbackId makerCallbackId, MakerCallback makerCallback);

    void setPictureCallback(PictureCallback pictureCallback);

    void setRawPictureCallback(RawPictureCallback rawPictureCallback);

    void setRecordStateCallback(RecordStateCallback recordStateCallback);

    void setRecordingMotionSpeedModeInfoCallback(RecordingMotionSpeedModeInfoCallback recordingMotionSpeedModeInfoCallback);

    void setRunningPhysicalCameraIdCallback(RunningPhysicalIdCallback runningPhysicalIdCallback);

    /**
     * Main and sub preview each have their own setter but take the same PreviewCallback type.
     */
    void setSubPreviewCallback(PreviewCallback previewCallback);

    void setVideoSnapshotCallback(PictureCallback pictureCallback);
}
