/*
 * Carries one camera callback notification as a Runnable so it can be posted and delivered later.
 * The constructor stores a forwarder, two untyped values, the device and an integer kind. run()
 * switches on that kind, casts the forwarder and both values to the types of one callback
 * interface, and invokes that interface's single method. Kinds 1 through 18 each select their own
 * listener. Kind 0 falls through the switch to the QuadaTro info delivery after it, and any other
 * kind takes the default zoom-ratio-suggestion branch.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.QuadaTroInfoCallback;
import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.ObjectTrackingInfoCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.RapidMomentScoreCallback;
import com.samsung.android.camera.core2.callback.RawPictureCallback;
import com.samsung.android.camera.core2.callback.RecordingMotionSpeedModeInfoCallback;
import com.samsung.android.camera.core2.callback.RunningPhysicalIdCallback;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.samsung.android.camera.core2.callback.StereoStateCallback;
import com.samsung.android.camera.core2.callback.StillCaptureProgressCallback;
import com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback;
import com.samsung.android.camera.core2.callback.TextDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;
import com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback;
import com.samsung.android.camera.core2.callback.VideoMetadataCallback;
import com.samsung.android.camera.core2.callback.ZoomLockStateCallback;
import com.samsung.android.camera.core2.callback.ZoomRatioSuggestionCallback;
import com.samsung.android.camera.core2.container.PictureDataInfo;

import java.nio.ByteBuffer;

/**
 * The kind, the forwarder's class and the runtime classes of payload and info must agree. A
 * mismatch is only found when run() executes, as a ClassCastException from one of its casts.
 */
public final class CallbackInfoEvent implements Runnable {
    /**
     * Forwarder whose callback field is the listener that receives the event; run() casts it to
     * the forwarder subclass that kind selects.
     */
    public final CallbackForwarder forwarder;
    /**
     * Second argument of the delivered call. Depending on kind it is an Integer state, a String, a
     * Rect, a long array, a PictureDataInfo, a Float or one of the callback info objects.
     */
    public final Object info;
    /**
     * First argument of the delivered call: a Long in most kinds, a ByteBuffer for kinds 6 and 9,
     * and a MeteringRectangle array for kind 2.
     */
    public final Object payload;
    /**
     * Device passed unchanged as the last argument of every delivered call.
     */
    public final CamDevice device;
    /**
     * Selects the branch in run(). Values 0 to 18 have their own delivery, and every other value
     * goes to the default branch.
     */
    public final int kind;

    @Override
    public final void run() {
        // Each case returns after its call, so the branch order has no effect on the result. The
        // exception is case 0, which has no body and drops out of the switch.
        switch (this.kind) {
            // Reached for any kind outside 0 to 18, for example 19 or -1. Here payload is read as
            // a Long and info as a Float before onZoomRatioSuggested is called.
            default: {
                ZoomRatioSuggestionCallbackForwarder zoomRatioSuggestionCallbackForwarder = (ZoomRatioSuggestionCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Float f = (Float)this.info;
                ((ZoomRatioSuggestionCallback)zoomRatioSuggestionCallbackForwarder.callback).onZoomRatioSuggested(l, f, this.device);
                return;
            }
            // Kind 18 delivers the zoom lock state, with info as an Integer.
            case 18: {
                ZoomLockStateCallbackForwarder zoomLockStateCallbackForwarder = (ZoomLockStateCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((ZoomLockStateCallback)zoomLockStateCallbackForwarder.callback).onZoomLockStateChanged(l, n, this.device);
                return;
            }
            // Kind 17 passes info as a VideoMetadataCallback.VideoMetadata object.
            case 17: {
                VideoMetadataCallbackForwarder videoMetadataCallbackForwarder = (VideoMetadataCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                VideoMetadataCallback.VideoMetadata videoMetadata = (VideoMetadataCallback.VideoMetadata)this.info;
                ((VideoMetadataCallback)videoMetadataCallbackForwarder.callback).onVideoMetadata(l, videoMetadata, this.device);
                return;
            }
            // Kind 16 delivers the VDIS preview margin as an Integer.
            case 16: {
                VdisPreviewMarginCallbackForwarder vdisPreviewMarginCallbackForwarder = (VdisPreviewMarginCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((VdisPreviewMarginCallback)vdisPreviewMarginCallbackForwarder.callback).onVdisPreviewMarginChanged(l, n, this.device);
                return;
            }
            // Kind 15 delivers the touch AE state as an Integer.
            case 15: {
                TouchAeStateCallbackForwarder touchAeStateCallbackForwarder = (TouchAeStateCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((TouchAeStateCallback)touchAeStateCallbackForwarder.callback).onTouchAeStateChanged(l, n, this.device);
                return;
            }
            // Kind 14 delivers text detection info as an Integer.
            case 14: {
                TextDetectionInfoCallbackForwarder textDetectionInfoCallbackForwarder = (TextDetectionInfoCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((TextDetectionInfoCallback)textDetectionInfoCallbackForwarder.callback).onTextDetectionInfo(l, n, this.device);
                return;
            }
            // Kind 13 passes info as a SuperSlowMotionInfoCallback.SuperSlowMotionInfo.
            case 13: {
                SuperSlowMotionInfoCallbackForwarder superSlowMotionInfoCallbackForwarder = (SuperSlowMotionInfoCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                SuperSlowMotionInfoCallback.SuperSlowMotionInfo superSlowMotionInfo = (SuperSlowMotionInfoCallback.SuperSlowMotionInfo)this.info;
                ((SuperSlowMotionInfoCallback)superSlowMotionInfoCallbackForwarder.callback).onSuperSlowMotionInfoChanged(l, superSlowMotionInfo, this.device);
                return;
            }
            // Kind 12 delivers still capture progress as an Integer.
            case 12: {
                StillCaptureProgressCallbackForwarder stillCaptureProgressCallbackForwarder = (StillCaptureProgressCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((StillCaptureProgressCallback)stillCaptureProgressCallbackForwarder.callback).onStillCaptureProgressChanged(l, n, this.device);
                return;
            }
            // Kind 11 delivers the stereo state as an Integer.
            case 11: {
                StereoStateCallbackForwarder stereoStateCallbackForwarder = (StereoStateCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((StereoStateCallback)stereoStateCallbackForwarder.callback).onStereoStateChanged(l, n, this.device);
                return;
            }
            // Kind 10 delivers sensor sensitivity as an Integer.
            case 10: {
                SensorSensitivityCallbackForwarder sensorSensitivityCallbackForwarder = (SensorSensitivityCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Integer n = (Integer)this.info;
                ((SensorSensitivityCallback)sensorSensitivityCallbackForwarder.callback).onSensorSensitivityChanged(l, n, this.device);
                return;
            }
            // Kinds 9 and 6 share the ByteBuffer plus PictureDataInfo shape but go to different
            // listeners. Kind 9 calls onUnProcessedPictureTaken on an STPictureCallback.
            case 9: {
                STPictureCallbackForwarder sTPictureCallbackForwarder = (STPictureCallbackForwarder)this.forwarder;
                ByteBuffer byteBuffer = (ByteBuffer)this.payload;
                PictureDataInfo pictureDataInfo = (PictureDataInfo)this.info;
                ((STPictureCallback)sTPictureCallbackForwarder.callback).onUnProcessedPictureTaken(byteBuffer, pictureDataInfo, this.device);
                return;
            }
            // Kind 8 is the only branch whose info is a String, delivered as the running physical
            // id.
            case 8: {
                RunningPhysicalIdCallbackForwarder runningPhysicalIdCallbackForwarder = (RunningPhysicalIdCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                String string = (String)this.info;
                ((RunningPhysicalIdCallback)runningPhysicalIdCallbackForwarder.callback).onRunningPhysicalIdChanged(l, string, this.device);
                return;
            }
            // Kind 7 passes info as a RecordingMotionSpeedModeInfo.
            case 7: {
                RecordingMotionSpeedModeInfoCallbackForwarder recordingMotionSpeedModeInfoCallbackForwarder = (RecordingMotionSpeedModeInfoCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo recordingMotionSpeedModeInfo = (RecordingMotionSpeedModeInfoCallback.RecordingMotionSpeedModeInfo)this.info;
                ((RecordingMotionSpeedModeInfoCallback)recordingMotionSpeedModeInfoCallbackForwarder.callback).onRecordingMotionSpeedModeInfoChanged(l, recordingMotionSpeedModeInfo, this.device);
                return;
            }
            // Kind 6 uses the same argument types as kind 9 and delivers them to a
            // RawPictureCallback's onPictureTaken.
            case 6: {
                RawPictureCallbackForwarder rawPictureCallbackForwarder = (RawPictureCallbackForwarder)this.forwarder;
                ByteBuffer byteBuffer = (ByteBuffer)this.payload;
                PictureDataInfo pictureDataInfo = (PictureDataInfo)this.info;
                ((RawPictureCallback)rawPictureCallbackForwarder.callback).onPictureTaken(byteBuffer, pictureDataInfo, this.device);
                return;
            }
            // Kind 5 passes info as a long array of scores.
            case 5: {
                RapidMomentScoreCallbackForwarder rapidMomentScoreCallbackForwarder = (RapidMomentScoreCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                long[] lArray = (long[])this.info;
                ((RapidMomentScoreCallback)rapidMomentScoreCallbackForwarder.callback).onRapidMomentScore(l, lArray, this.device);
                return;
            }
            // Kind 4 passes info as a Rect for palm detection.
            case 4: {
                PalmDetectionEventCallbackForwarder palmDetectionEventCallbackForwarder = (PalmDetectionEventCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                Rect rect = (Rect)this.info;
                ((PalmDetectionEventCallback)palmDetectionEventCallbackForwarder.callback).onPalmDetection(l, rect, this.device);
                return;
            }
            case 3: {
                ObjectTrackingInfoCallbackForwarder objectTrackingInfoCallbackForwarder = (ObjectTrackingInfoCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                ObjectTrackingInfoCallback.ObjectTrackingInfo objectTrackingInfo = (ObjectTrackingInfoCallback.ObjectTrackingInfo)this.info;
                ((ObjectTrackingInfoCallback)objectTrackingInfoCallbackForwarder.callback).onObjectTrackingInfoChanged(l, objectTrackingInfo, this.device);
                return;
            }
            // Kind 2 is the only branch whose payload is neither a Long nor a ByteBuffer. It
            // carries a MeteringRectangle array, with a Rect as info.
            case 2: {
                ObjectDetectionInfoCallbackForwarder objectDetectionInfoCallbackForwarder = (ObjectDetectionInfoCallbackForwarder)this.forwarder;
                MeteringRectangle[] meteringRectangleArray = (MeteringRectangle[])this.payload;
                Rect rect = (Rect)this.info;
                ((ObjectDetectionInfoCallback)objectDetectionInfoCallbackForwarder.callback).onObjectDetectionInfoChanged(meteringRectangleArray, rect, this.device);
                return;
            }
            // Kind 1 passes info as a NightSceneInfoCallback.NightSceneInfo.
            case 1: {
                NightSceneInfoCallbackForwarder nightSceneInfoCallbackForwarder = (NightSceneInfoCallbackForwarder)this.forwarder;
                Long l = (Long)this.payload;
                NightSceneInfoCallback.NightSceneInfo nightSceneInfo = (NightSceneInfoCallback.NightSceneInfo)this.info;
                ((NightSceneInfoCallback)nightSceneInfoCallbackForwarder.callback).onNightSceneInfoChanged(l, nightSceneInfo, this.device);
                return;
            }
            // Case 0 has no statements and no return, so control leaves the switch and runs the
            // QuadaTro delivery below. No other kind reaches that code because every other branch
            // returns.
            case 0: 
        }
        // The forwarder is cast to QuadaTroInfoCallbackForwarder, the payload to a Long and info
        // to a QuadaTroInfoCallback.QuadaTroInfo.
        QuadaTroInfoCallbackForwarder quadaTroInfoCallbackForwarder = (QuadaTroInfoCallbackForwarder)this.forwarder;
        Long l = (Long)this.payload;
        QuadaTroInfoCallback.QuadaTroInfo quadaTroInfo = (QuadaTroInfoCallback.QuadaTroInfo)this.info;
        ((QuadaTroInfoCallback)quadaTroInfoCallbackForwarder.callback).onQuadaTroInfoChanged(l, quadaTroInfo, this.device);
    }

    /**
     * The parameter order differs from the callback's argument order. The second parameter becomes
     * payload, the first callback argument, and the third becomes info, the second callback
     * argument. The last parameter is the kind.
     */
    public CallbackInfoEvent(CallbackForwarder callbackForwarder, Object object, Object object2, CamDevice camDevice, int n) {
        this.kind = n;
        this.forwarder = callbackForwarder;
        this.payload = object;
        this.info = object2;
        this.device = camDevice;
    }
}
