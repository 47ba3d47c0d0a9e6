/*
 * Provides one Function class whose instances each perform a single conversion chosen by the
 * constructor argument, so that stream, buffer, callback and repeating-mode values can be handed
 * to code that takes a Function. Most cases delegate to a static helper on a maker class, and the
 * rest cast, unbox or read a field inline. Each case casts its input to the type it expects, so
 * pairing an index with the wrong input type throws ClassCastException.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DynamicShotInfoCallbackForwarder;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.Sequencer;

import java.util.Map;
import java.util.function.Function;

/**
 * Shared mapping function; caseIndex selects which conversion is applied.
 */
public final class ResultMappingFunction implements Function {
    /**
     * This field is final, so an instance keeps the same conversion for its lifetime. Values
     * outside 0 to 28 all select the FrameRate conversion in the default branch.
     */
    public final int caseIndex;

    public ResultMappingFunction(int caseIndex) {
        this.caseIndex=caseIndex;
    }

    @Override
    public final Object apply(Object obj) {
        switch (caseIndex){
            case 0:
                return BeautyVideoMaker.packStreamConfigValue((Integer) obj);
            case 1:
                return PhotoMakerBase.getPictureBufferSize((PictureStreamInfo) obj);
            case 2:
                return PhotoMakerBase.getThumbnailBufferSize((PictureStreamInfo) obj);
            case 3:
                return PhotoMakerBase.getPreviewCbBufferSize((PictureStreamInfo) obj);
            case 4:
                return PhotoMakerBase.getForwarderBufferSize((PictureStreamInfo) obj);
            case 5:
                return ProPhotoMaker.mapPictureSize((Size) obj);
            case 6:
                return ProcessingPhotoMakerBase.convertLongArray((long[]) obj);
            case 7:
                return STVideoMaker.packStreamConfigValue((Integer) obj);
            case 8:
                return SaliencyFoodPhotoMaker.mapSequenceInfo((Sequencer.SequenceInfo) obj);
            case 9:
                return SinglePortraitPhotoMaker.isSuccessBokehCode((Integer) obj);
            case 10:
                return VideoMaker.packStreamConfigValue((Integer) obj);
            case 11:
                return VideoMakerBase.getPreviewCbBufferSize((PictureStreamInfo) obj);
            case 12:
                return VideoMakerBase.getForwarderBufferSize((PictureStreamInfo) obj);
            case 13:
                // Class.cast returns null for a null input and throws ClassCastException when the
                // object does not implement the callback interface, so cases 13 to 19 act as
                // checked downcasts.
                return QRCodeDetectionEventCallback.class.cast(obj);
            case 14:
                return PalmDetectionEventCallback.class.cast(obj);
            case 15:
                return SceneDetectionEventCallback.class.cast(obj);
            case 16:
                return SmartScanEventCallback.class.cast(obj);
            case 17:
                return CompositionGuideEventCallback.class.cast(obj);
            case 18:
                return SwFaceDetectionEventCallback.class.cast(obj);
            case 19:
                return AgifEventCallback.class.cast(obj);
            case 20:
                // Parses a decimal string, so "30" becomes the boxed Integer 30. A non-numeric or
                // null string throws NumberFormatException.
                return Integer.parseInt((String)obj);
            case 21:
                return ((PictureStreamInfo)obj).format;
            case 22:
                // Because the input is unboxed, a null input throws NullPointerException before
                // valueOf runs.
                return SemImageFormat.valueOf(((Integer)obj).intValue());
            case 23:
                // Casts first to CallbackForwarder and then to the narrower
                // DynamicShotInfoCallbackForwarder type.
                return DynamicShotInfoCallbackForwarder.class.cast((CallbackForwarder)obj);
            case 24:
                return ((DynamicShotInfoCallbackForwarder)obj).dynamicShotInfo;
            case 25:
                return ((PictureStreamInfo)obj).size;
            case 26:
                return new MakerRepeatingModeManager.RepeatingModeInfo((MakerRepeatingModeManager.RepeatingMode) obj);
            case 27:
                return ((MakerRepeatingModeManager.RepeatingModeInfo)obj).getMaxFrameRate();
            case 28:
                // Takes a Map.Entry and returns only its key, cast to RepeatingMode.
                return (MakerRepeatingModeManager.RepeatingMode)((Map.Entry)obj).getKey();
            default:
                // Handles index 29 and every index not matched above, and expects a FrameRate
                // input.
                return MakerRepeatingModeManager.RepeatingCount.fromFrameRate((FrameRate) obj);
        }
    }
}
