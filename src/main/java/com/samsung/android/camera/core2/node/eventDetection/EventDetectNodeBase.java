/*
 * Abstract base for preview nodes that run event detection on preview frames delivered as byte
 * arrays. Subclasses supply the detection lifecycle through initEventDetection,
 * releaseEventDetection and requestEventDetectionResult, while every still-picture path passes its
 * buffer through unchanged. It also holds the init parameter record, which compares by preview
 * size and capability, and the callback that carries detected SlowMotionEvent arrays.
 */
package com.samsung.android.camera.core2.node.eventDetection;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.samsung.android.camera.core2.node.BackgroundPreviewNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public abstract class EventDetectNodeBase extends BackgroundPreviewNodeBase<byte[]> {

    public EventDetectNodeBase(int priority, @NonNull CLog.Tag tag,
            boolean enabled, @NonNull Size previewStreamSize) {
        // byte[].class matches the class's type parameter, so the background preview base delivers
        // frames as raw byte arrays.
        super(priority, tag, enabled, previewStreamSize, 0, byte[].class);
    }

    /**
     * All three lifecycle hooks are abstract, so each detector subclass defines its own setup,
     * teardown and result request.
     */
    public abstract void initEventDetection();

    public abstract void releaseEventDetection();

    public abstract void requestEventDetectionResult();

    /**
     * Event detection works only on preview frames, so picture buffers of every format are
     * returned as given.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    /**
     * An immutable pair of the preview size and camera capability that a detector needs when it is
     * initialised.
     */
    public static final class EventDetectionInitParam extends RecordBase {
        public final Size mPreviewSize;
        public final CamCapability mCamCapability;
        public EventDetectionInitParam(Size previewSize, CamCapability camCapability) {
            mPreviewSize = previewSize;
            mCamCapability = camCapability;
        }

        public Size getPreviewSize() {
            return mPreviewSize;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj == null || obj.getClass() != EventDetectionInitParam.class) {
                return false;
            }
            EventDetectionInitParam other = (EventDetectionInitParam) obj;
            // Arrays.equals compares the fields pairwise with their own equals and accepts null
            // fields on both sides.
            return Arrays.equals(new Object[]{mPreviewSize, mCamCapability},
                    new Object[]{other.mPreviewSize, other.mCamCapability});
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, plus the class hash, so equal
            // params hash alike.
            return (Arrays.hashCode(new Object[]{mPreviewSize, mCamCapability}) * 31) + EventDetectionInitParam.class.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            // Unlike equals and hashCode, this calls into mCamCapability, so it needs a non-null
            // capability.
            return "EventDetectionInitParam{" +
                    "mPreviewSize=" + mPreviewSize +
                    ", mLensFacing=" + mCamCapability.getLensFacing() +
                    ", mSensorOrientation=" + mCamCapability.getSensorOrientation() +
                    '}';
        }
    }

    /**
     * The callback for EventDetectNode.
     */
    public interface EventDetectNodeCallback extends NodeCallback {
        /**
         * Delivers the detected events as one array per result.
         */
        void onEventDetectionResult(SlowMotionEvent[] slowMotionEventArray);
    }
}
