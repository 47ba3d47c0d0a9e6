/*
 * Provides one Function class for many stateless mappings, chosen by the selector. Some branches
 * call static helpers that derive sizes, ratios, formats and flags from picture info, some narrow
 * callbacks and forwarders with Class.cast, and others parse an integer or read a getter or field.
 * The selector is the only state kept, so each apply depends only on its argument.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SceneDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SmartScanEventCallback;
import com.samsung.android.camera.core2.callback.SwFaceDetectionEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.DynamicShotInfoCallbackForwarder;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.TargetPictureSizeInfo;
import com.samsung.android.camera.core2.util.Sequencer;

import java.util.function.Function;

public final class ValueConverterFunction implements Function {
    public final int mSelector;

    public ValueConverterFunction(int selector) {
        mSelector = selector;
    }

    @Override
    public Object apply(Object t) {
        // Each branch casts the argument to its own type first, so a mismatched input throws
        // ClassCastException instead of returning null.
        switch (mSelector) {
            case 0:
                return AutoPhotoMaker.getFirstPictureSize((TargetPictureSizeInfo) t);

            case 1:
                return AutoPhotoMaker.getAspectRatio((Size) t);

            case 2:
                return BeautyVideoMaker.mapIntValue((Integer) t);

            case 3:
                return MidHighResAutoPortraitPhotoMaker.getFirstPictureSize((TargetPictureSizeInfo) t);

            case 4:
                return MidHighResAutoPortraitPhotoMaker.getInverseRatio((Size) t);

            case 5:
                return MidHighResPhotoMaker.getFirstPicSize((TargetPictureSizeInfo) t);

            case 6:
                return MidHighResPhotoMaker.getInverseAspectRatio((Size) t);

            case 7:
                return PhotoMakerBase.getPictureSize((PictureStreamInfo) t);

            case 8:
                return PhotoMakerBase.getPictureFormat((PictureStreamInfo) t);

            case 9:
                return ProDngProcessor.exceedsProRgbPixelLimit((Size) t);

            case 10:
                return ProcessingPhotoMakerBase.convertArray((long[]) t);

            case 11:
                return STVideoMaker.packSecondPicFlags((Integer) t);

            case 12:
                return SaliencyFoodPhotoMaker.mapSequenceInfo((Sequencer.SequenceInfo) t);

            case 13:
                return SinglePortraitPhotoMaker.isBokehStatusOk((Integer) t);

            case 14:
                return VideoMaker.mapIntValue((Integer) t);

            case 15:
                return VideoMakerBase.getMainPreviewBufferSize((PictureStreamInfo) t);

            case 16:
                return VideoMakerBase.getPreviewBufferForwarderSize((PictureStreamInfo) t);

            // Cases 17 to 25 only narrow the static type. Class.cast returns the same object,
            // passes null through and throws ClassCastException for an object of another type.
            case 17:
                return QRCodeDetectionEventCallback.class.cast(t);

            case 18:
                return PalmDetectionEventCallback.class.cast(t);

            case 19:
                return SceneDetectionEventCallback.class.cast(t);

            case 20:
                return SmartScanEventCallback.class.cast(t);

            case 21:
                return CompositionGuideEventCallback.class.cast(t);

            case 22:
                return SwFaceDetectionEventCallback.class.cast(t);

            // Cases 23 and 25 repeat the casts of cases 17 and 22.
            case 23:
                return QRCodeDetectionEventCallback.class.cast(t);

            case 24:
                return AgifEventCallback.class.cast(t);

            case 25:
                return SwFaceDetectionEventCallback.class.cast(t);

            // Integer.parseInt throws NumberFormatException for null or for text that is not a
            // decimal int, such as "12a". The input "-7" gives -7, boxed on return.
            case 26:
                return Integer.parseInt((String) t);

            case 27:
                // Reads the device's capability each time without caching, and a null device
                // throws NullPointerException.
                return ((CamDevice) t).getCapability();

            case 28:
                // The CallbackForwarder cast first checks that the input is a forwarder at all,
                // and Class.cast then narrows it to the dynamic shot forwarder.
                return DynamicShotInfoCallbackForwarder.class.cast((CallbackForwarder) t);

            default:
            // Every selector without its own case, negative ones included, reads the
            // dynamicShotInfo field here.
            case 29:
                return ((DynamicShotInfoCallbackForwarder) t).dynamicShotInfo;
        }
    }
}
