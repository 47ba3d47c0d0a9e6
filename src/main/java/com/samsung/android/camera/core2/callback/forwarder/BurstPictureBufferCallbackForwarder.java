package com.samsung.android.camera.core2.callback.forwarder;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;
import android.util.Size;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;
import com.samsung.android.camera.core2.callbackutil.BufferForwarder;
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
 * Forwards burst capture events to a target. When FEATURE is set, start and complete go through
 * forwardNotify and pictures go through the buffer forwarder. Otherwise each event is posted as a
 * notifier.
 */
public class BurstPictureBufferCallbackForwarder extends BufferCallbackForwarder<BurstPictureCallback>
        implements BurstPictureCallback {
    public static final CLog.Tag TAG = new CLog.Tag("BurstPictureBufferCallbackForwarder");

    @Override
    public final BufferForwarder.ForwardCallback createForwardCallback() {
        // This callback posts the start and complete notifiers directly, whatever FEATURE is.
        // Picture delivery goes through dispatchBurstPictureTaken, so it still depends on FEATURE.
        return new BufferForwarder.ForwardCallback() {
            @Override
            public void onBurstPictureStarted(int burstId, CamDevice camDevice) {
                post(new BurstStateNotifier(BurstPictureBufferCallbackForwarder.this, burstId, camDevice, 0));
            }

            @Override
            public void onBurstPictureTaken(ImageBuffer buffer, CamDevice camDevice) {
                dispatchBurstPictureTaken(buffer, camDevice);
            }

            @Override
            public void onBurstPictureCompleted(int burstId, CamDevice camDevice) {
                post(new BurstStateNotifier(BurstPictureBufferCallbackForwarder.this, burstId, camDevice, 1));
            }
        };
    }

    public enum NotifyType {
        BURST_STARTED,
        BURST_COMPLETED
    }

    public BurstPictureBufferCallbackForwarder(Object forwardTarget, Handler forwardHandler) {
        super(forwardTarget, forwardHandler);
    }

    @Override
    final public CLog.Tag getTag() {
        return TAG;
    }

    @Override
    public final void onBurstPictureStarted(int burstId, CamDevice camDevice) {
        if (FEATURE) {
            // A failed forward is only logged. The start event is not posted as a fallback.
            if (!forwardNotify(new NotifyContainer(NotifyType.BURST_STARTED, burstId), camDevice)) {
                CLog.e(TAG, "onBurstPictureStarted failed, notify failed");
            }
        } else {
            post(new BurstStateNotifier(this, burstId, camDevice, 0));
        }
    }

    @Override
    public final void onBurstPictureTaken(ByteBuffer buffer, PictureDataInfo pictureDataInfo, CamDevice camDevice) {
        // This overload always throws. Pictures enter only as an ImageBuffer, because format, size
        // and capture result are read from its ImageInfo.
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

    public final void dispatchBurstPictureTaken(ImageBuffer buffer, CamDevice camDevice) {
        if (FEATURE) {
            boolean fDispatched = false;
            // Once released, nothing is forwarded and the failure is logged below.
            if (!isReleased("forward")) {
                BufferForwarder bf;
                // The field is read under the instance lock, but the forward runs on the local
                // copy, outside the lock.
                synchronized (this) {
                    bf = bufferForwarder;
                }
                // A null forwarder yields false, which is logged as a failed forward.
                fDispatched = Optional.ofNullable(bf).
                        map(new ForwardPictureFunction(buffer, camDevice, 0)).orElse(false);
            }
            if (!fDispatched) {
                CLog.e(TAG, "onBurstPictureTaken failed, forward failed");
            }
        } else {
            ImageInfo imageInfo = buffer.getImageInfo();
            SemImageFormat format = imageInfo.getFormat();
            Size size = imageInfo.getSize();
            CaptureResult captureResult = imageInfo.getCaptureResult();
            boolean fSupported = false;
            // Only JPEG, JPEG_R, HEIC and HEIC_R are accepted. Any other format is logged and the
            // picture is dropped.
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
            // PictureDataInfo.Builder needs both values, so a missing one drops the picture.
            if (size == null || captureResult == null) {
                CLog.e(TAG, "postOnBurstPictureTaken failed, size %s or captureResult %s is null", size, captureResult);
                return;
            }
            try {
                // A new direct buffer of the source's capacity is filled from the source's start.
                // It is then rewound so the receiver reads from position 0.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(buffer.capacity());
                buffer.rewind();
                buffer.get(byteBuffer);
                byteBuffer.rewind();
                PictureDataInfo.Builder builder = new PictureDataInfo.Builder(format, size, captureResult);
                PictureDataInfo pictureDataInfo = new PictureDataInfo(builder);
                post(new BurstPictureTakenNotifier(this, byteBuffer, pictureDataInfo, camDevice, 8));
            } catch (Exception e) {
                CLog.w(TAG, "postOnBurstPictureTaken failed, " + e);
            }
        }
    }

    @Override
    public final void onBurstPictureCompleted(int burstId, CamDevice camDevice) {
        if (FEATURE) {
            if (!forwardNotify(new NotifyContainer(NotifyType.BURST_COMPLETED, burstId), camDevice)) {
                CLog.e(TAG, "onBurstPictureCompleted failed, notify failed");
            }
        } else {
            post(new BurstStateNotifier(this, burstId, camDevice, 1));
        }
    }

    /**
     * Value record of event type and burst id. equals requires exactly this class and compares
     * both fields.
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
                equal = Arrays.equals(new Object[]{type, burstId}, new Object[]{container.type, container.burstId});
            }
            return equal;
        }

        @Override
        public final int hashCode() {
            // The hash is the class hash plus 31 times the hash of (type, burstId), which keeps it
            // consistent with equals.
            return NotifyContainer.class.hashCode() + Arrays.hashCode(new Object[]{type, burstId}) * 31;
        }

        @Override
        public final String toString() {
            Object[] components = {type, burstId};
            // The label count drives the loop, so labels must stay in the same order and number as
            // components.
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
