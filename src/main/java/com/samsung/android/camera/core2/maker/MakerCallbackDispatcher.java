/*
 * One Consumer class serving many unrelated call sites. The Object captured at construction and
 * the accepted value are each cast to the types the mode's branch expects, then forwarded to that
 * branch's static method. The captured object is not always a maker. In modes 0, 1, 6 and 9 it is
 * an Integer, Long, RawData or ProcessRequestImpl.Sequence, and in the default branch it is the
 * ProcessorManagerInterface that receives the value. A wrong pairing of mode, captured object and
 * value shows up as ClassCastException at accept time.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.MakerStateCallback;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.container.RawData;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.node.qrCode.SaivQRCodeNode;
import com.samsung.android.camera.core2.processor.ProcessorManagerInterface;
import com.samsung.android.camera.core2.processor.request.ProcessRequest;
import com.samsung.android.camera.core2.processor.request.ProcessRequestImpl;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.nio.file.Path;
import java.util.function.Consumer;

public final class MakerCallbackDispatcher implements Consumer {

    /**
     * Untyped so that any captured value fits; its real type depends entirely on mode.
     */
    public final Object maker;

    public final int mode;

    public MakerCallbackDispatcher(Object maker, int mode) {
        this.mode = mode;
        this.maker = maker;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int mode = this.mode;
        Object maker = this.maker;
        switch (mode) {
            case 0:
                // The captured object here is an Integer, not a maker; mode 1 likewise captures a
                // Long.
                AiHighResPhotoMaker.lambda$initializeQrNode$14((Integer) maker, (SaivQRCodeNode) value);
                return;
            case 1:
                AiHighResPhotoMaker.lambda$initializeQrNode$12((Long) maker, (SaivQRCodeNode) value);
                return;
            case 2:
                AiHighResPhotoMaker.lambda$setQrCallback$2((AiHighResPhotoMaker) maker, (SaivQRCodeNode) value);
                return;
            case 3:
                AutoPhotoMaker$1.lambda$notifyProgress$1((AutoPhotoMaker$1) maker, (AgifEventCallback) value);
                return;
            case 4:
                C2paResultFilePublisher.lambda$deleteUnsignedResultFile$3((C2paResultFilePublisher) maker, (Path) value);
                return;
            case 5:
                MidHighResPhotoMaker$1.lambda$notifyProgress$1((MidHighResPhotoMaker$1) maker, (AgifEventCallback) value);
                return;
            case 6:
                // The captured object is a RawData, and the accepted value must be an ImageInfo.
                ProDngProcessor.lambda$createDngInfo$2((RawData) maker, (ImageInfo) value);
                return;
            case 7:
                ProPhotoMaker.lambda$getSRawEnabled$45((ProPhotoMaker) maker, (SecStreamConfig) value);
                return;
            case 8:
                ProcessingMultiPictureCallback.onProcessRequest((ProcessingMultiPictureCallback) maker, (ProcessRequest) value);
                return;
            case 9:
                // The captured object is a ProcessRequestImpl.Sequence, and each PictureStreamInfo
                // is passed along with it.
                SinglePortraitPhotoMaker.lambda$bindSequence$6((ProcessRequestImpl.Sequence) maker, (PictureStreamInfo) value);
                return;
            case 10:
                VideoMakerBase$3.lambda$onCompleted$14((VideoMakerBase$3) maker, (MakerStateCallback) value);
                return;
            default:
                ((ProcessorManagerInterface) maker).approveSequence((Integer) value);
                return;
        }
    }
}
