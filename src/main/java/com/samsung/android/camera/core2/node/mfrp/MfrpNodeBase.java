/*
 * Base for MFRP nodes built on the multi-frame node base. Subclasses must accept the latest
 * repeating capture result and expose an EV list as bytes. MfrpInitParam carries the camera
 * capability, an Android Context and an enabled flag, and it compares, hashes and prints by value.
 * MfrpNodeCallback reports progress and errors with an ExtraBundle. Every still-picture hook is a
 * pass-through, and picture dumping is off.
 */
package com.samsung.android.camera.core2.node.mfrp;

import android.content.Context;
import android.hardware.camera2.CaptureResult;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public abstract class MfrpNodeBase extends MultiFrameNodeBase {
    /**
     * Arguments are forwarded unchanged to MultiFrameNodeBase.
     */
    public MfrpNodeBase(int inputSize, CLog.Tag tag, boolean isPreview) {
        super(inputSize, tag, isPreview);
    }

    /**
     * Receives a result from the repeating request rather than from a still capture; how it is
     * kept is up to the subclass.
     */
    public abstract void setLatestRepeatingCaptureResult(CaptureResult result);

    public abstract byte[] getEVList();

    /**
     * The fields are public and final, so callers read them directly instead of through accessors.
     */
    public static final class MfrpInitParam extends RecordBase {
        public final CamCapability camCapability;
        public final Context context;
        public final boolean enabled;

        public MfrpInitParam(CamCapability camCapability, Context context, final boolean enabled) {
            this.camCapability = camCapability;
            this.context = context;
            this.enabled = enabled;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || MfrpInitParam.class != o.getClass()) {
                return false;
            }
            MfrpInitParam other = (MfrpInitParam) o;
            // enabled is boxed to Boolean for the array comparison, and the Context is compared
            // with its own equals.
            return Arrays.equals(new Object[]{camCapability, context, enabled},
                    new Object[]{other.camCapability, other.context, other.enabled});
        }

        @Override
        public final int hashCode() {
            return MfrpInitParam.class.hashCode() + Arrays.hashCode(new Object[]{camCapability, context, enabled}) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = {camCapability, context, enabled};
            // Labels a, b and c are printed in place of field names, in the order camCapability,
            // context, enabled, for example MfrpInitParam[a=..., b=..., c=true].
            String names = "a;b;c";
            String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(MfrpInitParam.class.getSimpleName()).append("[");
            for (int i = 0; i < fieldNames.length; i++) {
                builder.append(fieldNames[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != fieldNames.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public interface MfrpNodeCallback extends NodeCallback {
        /**
         * progress is passed through as an int, and its range is not checked here.
         */
        void onProgress(ExtraBundle extra,  int progress);
        void onError(ExtraBundle extra);
    }

    /**
     * Returning false keeps picture dumping off for every MFRP node unless a subclass overrides
     * it.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }

    /**
     * Still-picture hooks hand back the same buffer, so frames pass through this node unchanged.
     */
    @Override
    public ImageBuffer processPictureYuv(ImageBuffer buffer, ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer buffer, ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer buffer, ExtraBundle extra) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer buffer, ExtraBundle extra) {
        return buffer;
    }
}
