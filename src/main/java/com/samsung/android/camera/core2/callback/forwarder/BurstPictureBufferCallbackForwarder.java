/*
 * Routes burst capture events from the camera side to a BurstPictureCallback target. With
 * forwarding enabled, start and complete events are wrapped in a NotifyContainer and sent through
 * notifyForwarder. They come back through onNotifyForwarded, which posts them. Pictures go through
 * the buffer forwarder's forward2 and return through onBufferForwarded. With forwarding off, each
 * event is posted straight to the target, and pictures are first copied into a new direct buffer;
 * the enabled flag, callbackTarget and bufferForwarder are not declared in this class.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callbackutil.BufferForwardData;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
import com.samsung.android.camera.core2.callbackutil.NotifyForwardData;
import com.samsung.android.camera.core2.container.PictureDataInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Optional;

/**
 * Forwards burst capture events to a target. While buffer forwarding is enabled, start and complete
 * go through notifyForwarder and pictures through the buffer forwarder. Otherwise each event is
 * posted directly.
 */
public class BurstPictureBufferCallbackForwarder extends BufferCallbackForwarder<BurstPictureCallback>
        implements BurstPictureCallback {
    public static final CLog.Tag TAG = new CLog.Tag("BurstPictureBufferCallbackForwarder");

    @Override
    public final BufferForwarder.ForwardCallback createForwardCallback() {
        // Forwarded pictures arrive as packed copies with their ImageInfo; forwarded notifies carry
        // a NotifyContainer.
        return new BufferForwarder.ForwardCallback() {
            @Override
            public void onBufferForwarded(BufferForwardData data) {
                // The format, size and metadata travel in the forwarded ImageInfo, so the
                // PictureDataInfo is rebuilt here rather than carried in the forward data.
                ImageInfo imageInfo = data.imageInfo;
                PictureDataInfo pictureDataInfo = new PictureDataInfo(new PictureDataInfo.Builder(
                        imageInfo.getFormat(), imageInfo.getSize(), imageInfo.getCaptureMetadata()));
                // data.buffer is handed to the target as it arrives, and callbackTarget is cast to
                // BurstPictureCallback at each post.
                postIfAlive(() -> ((BurstPictureCallback) callbackTarget).onBurstPictureTaken(data.buffer,
                        pictureDataInfo, data.camDevice));
            }

            @Override
            public void onNotifyForwarded(NotifyForwardData data) {
                NotifyContainer container = (NotifyContainer) data.payload;
                // Any type other than BURST_STARTED is treated as completion; the enum has only
                // these two values, so nothing else reaches here.
                if (container.type == NotifyType.BURST_STARTED) {
                    postStarted(container.burstId, data.device);
                } else {
                    postCompleted(container.burstId, data.device);
                }
            }
        };
    }

    /**
     * Shared by the direct path and the forwarded path, so the target sees the same call either
     * way.
     */
    private void postStarted(int burstId, CamDevice camDevice) {
        postIfAlive(() -> ((BurstPictureCallback) callbackTarget).onBurstPictureStarted(burstId, camDevice));
    }

    private void postCompleted(int burstId, CamDevice camDevice) {
        postIfAlive(() -> ((BurstPictureCallback) callbackTarget).onBurstPictureCompleted(burstId, camDevice));
    }

    public enum NotifyType {
        BURST_STARTED,
        BURST_COMPLETED
    }

    /**
     * forwardTarget is taken as Object and passed up unchanged; BufferCallbackForwarderHelper only
     * passes BurstPictureCallback instances here, which every post relies on when it casts
     * callbackTarget.
     */
    public BurstPictureBufferCallbackForwarder(Object forwardTarget, Handler forwardHandler) {
        super(forwardTarget, forwardHandler);
    }

    @Override
    public final String getLogTag() {
        return "BurstPictureBufferCallbackForwarder";
    }

    @Override
    public final void onBurstPictureStarted(int burstId, CamDevice camDevice) {
        // With forwarding on, the start is queued through notifyForwarder and delivered later via
        // onNotifyForwarded; a false return is only logged, so the target never hears of this
        // start.
        if (enabled) {
            if (!notifyForwarder(new NotifyContainer(NotifyType.BURST_STARTED, burstId), camDevice)) {
                CLog.e(TAG, "onBurstPictureStarted failed, notify failed");
            }
        } else {
            postStarted(burstId, camDevice);
        }
    }

    @Override
    public final void onBurstPictureTaken(ByteBuffer buffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        // Pictures must enter through dispatchBurstPictureTaken, which reads format, size and
        // metadata from the ImageBuffer's ImageInfo; this overload always throws.
        throw new UnsupportedOperationException(
                "don't invoke onBurstPictureTaken with ByteBuffer directly, call onBurstPictureTaken with ImageBuffer");
    }

    /**
     * The formats a burst picture may have (the same ones the copy path below accepts): JPEG,
     * JPEG_R, HEIC and HEIC_R.
     */
    public static boolean isSupportedFormat(SemImageFormat format) {
        return format == SemImageFormat.JPEG || format == SemImageFormat.JPEG_R
                || format == SemImageFormat.HEIC || format == SemImageFormat.HEIC_R;
    }

    /**
     * Entry point for burst pictures. With forwarding on, the buffer is wrapped in a
     * BufferSlotGetter and handed to the forwarder, then comes back through onBufferForwarded.
     * With it off, the picture is checked, copied and posted from here.
     */
    public final void dispatchBurstPictureTaken(ImageBuffer buffer, CamDevice camDevice) {
        if (enabled) {
            boolean fDispatched = false;
            if (!checkEnabled("forward")) {
                BufferForwarder bf;
                // bufferForwarder is read under this object's lock and then used outside it, so
                // forward2 runs without holding the lock.
                synchronized (this) {
                    bf = bufferForwarder;
                }
                // A null forwarder maps to false, so a missing forwarder and a failed forward2
                // both end in the error log below.
                fDispatched = Optional.ofNullable(bf).
                        map(forwarder -> forwarder.forward2(forwarder.new BufferSlotGetter(buffer), camDevice))
                        .orElse(false);
            }
            if (!fDispatched) {
                CLog.e(TAG, "onBurstPictureTaken failed, forward failed");
            }
        } else {
            ImageInfo imageInfo = buffer.getImageInfo();
            SemImageFormat format = imageInfo.getFormat();
            Size size = imageInfo.getSize();
            CaptureMetadata captureResult = imageInfo.getCaptureMetadata();
            boolean fSupported = false;
            // These are the same four formats isSupportedFormat accepts; a picture in any other
            // format is logged and dropped with no callback.
            switch (format) {
                case JPEG:
                case JPEG_R:
                case HEIC:
                case HEIC_R:
                    fSupported = true;
                    break;
            }
            if (!fSupported) {
                CLog.e(TAG, "postOnBurstPictureTaken failed, unsupported format %s for burst capture", format);
                return;
            }
            // Both are needed for the PictureDataInfo built below; if either is missing, the
            // picture is dropped.
            if (size == null || captureResult == null) {
                CLog.e(TAG, "postOnBurstPictureTaken failed, size %s or captureResult %s is null", size, captureResult);
                return;
            }
            try {
                // The copy is sized to the whole capacity, not the remaining bytes, and the source
                // is rewound so the copy starts at offset 0.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(buffer.capacity());
                buffer.rewind();
                buffer.get(byteBuffer);
                // Rewinds so the target reads the copy from its start; after get, the position
                // would otherwise sit at the end.
                byteBuffer.rewind();
                PictureDataInfo.Builder builder = new PictureDataInfo.Builder(format, size, captureResult);
                PictureDataInfo pictureDataInfo = new PictureDataInfo(builder);
                // The posted lambda captures byteBuffer, the copy, rather than buffer.
                postIfAlive(() -> ((BurstPictureCallback) callbackTarget).onBurstPictureTaken(byteBuffer,
                        pictureDataInfo, camDevice));
            } catch (Exception e) {
                // Any failure in copying or posting is only logged as a warning, and the picture
                // is dropped.
                CLog.w(TAG, "postOnBurstPictureTaken failed, " + e);
            }
        }
    }

    @Override
    public final void onBurstPictureCompleted(int burstId, CamDevice camDevice) {
        // Mirrors onBurstPictureStarted, using BURST_COMPLETED.
        if (enabled) {
            if (!notifyForwarder(new NotifyContainer(NotifyType.BURST_COMPLETED, burstId), camDevice)) {
                CLog.e(TAG, "onBurstPictureCompleted failed, notify failed");
            }
        } else {
            postCompleted(burstId, camDevice);
        }
    }

    /**
     * Payload for forwarded start and complete notifies, with value equality over type and
     * burstId.
     */
    public static final class NotifyContainer extends RecordBase {
        public final NotifyType type;
        public final int burstId;

        public NotifyContainer(NotifyType type, int burstId) {
            this.type = type;
            this.burstId = burstId;
        }

        @Override
        public final boolean equals(Object o) {
            boolean equal = false;
            if (o != null && NotifyContainer.class == o.getClass()) {
                NotifyContainer container = (NotifyContainer) o;
                // burstId is boxed into the array and compared by value; e.g. two separate
                // (BURST_STARTED, 3) instances are equal.
                equal = Arrays.equals(new Object[]{type, burstId}, new Object[]{container.type, container.burstId});
            }
            return equal;
        }

        @Override
        public final int hashCode() {
            // Consistent with equals: the same type and burstId give the same hash.
            return NotifyContainer.class.hashCode() + Arrays.hashCode(new Object[]{type, burstId}) * 31;
        }

        @Override
        public final String toString() {
            Object[] components = {type, burstId};
            // The field labels are a and b, e.g. NotifyContainer[a=BURST_COMPLETED, b=3].
            String[] names = "a;b".length() == 0 ? new String[0] : "a;b".split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(NotifyContainer.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]).append("=").append(components[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }
}
