/*
 * Base for mid-high-resolution nodes built on the multi-frame node base. MidHighResInitParam holds
 * the camera capability and Android Context given at setup, and it compares, hashes and prints by
 * those two values. MidHighResNodeCallback reports progress and errors with an ExtraBundle.
 * Picture dumping is disabled, and each still-picture hook returns its input buffer unchanged,
 * leaving the processing to subclasses.
 */
package com.samsung.android.camera.core2.node.midHighRes;

import android.content.Context;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public abstract class MidHighResNodeBase extends MultiFrameNodeBase {
    /**
     * The boolean is forwarded unchanged to MultiFrameNodeBase as its third argument.
     */
    public MidHighResNodeBase(int inputSize, CLog.Tag tag, boolean frontCamera) {
        super(inputSize, tag, frontCamera);
    }

    /**
     * Both fields are public and final, and no null checks are made, so a null capability or
     * context is stored as given.
     */
    public static final class MidHighResInitParam extends RecordBase {
        public final CamCapability camCapability;
        public final Context context;

        public MidHighResInitParam(CamCapability camCapability, Context context) {
            this.camCapability = camCapability;
            this.context = context;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || MidHighResInitParam.class != o.getClass()) {
                return false;
            }
            MidHighResInitParam other = (MidHighResInitParam) o;
            // Arrays.equals compares slot by slot with equals and treats two nulls in the same
            // slot as equal.
            return Arrays.equals(new Object[]{camCapability, context}, new Object[]{other.camCapability, other.context});
        }

        @Override
        public final int hashCode() {
            // The hash is the class hash plus 31 times the array hash, so equal records always
            // produce equal hashes.
            return MidHighResInitParam.class.hashCode() + Arrays.hashCode(new Object[]{camCapability, context}) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = {camCapability, context};
            // Prints labels a and b for camCapability and context, for example
            // MidHighResInitParam[a=..., b=...].
            String names = "a;b";
            String[] fieldNames = names.length() == 0 ? new String[0] : names.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(MidHighResInitParam.class.getSimpleName()).append("[");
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

    public interface MidHighResNodeCallback extends NodeCallback {
        void onProgress(ExtraBundle extra, int progress);

        void onError(ExtraBundle extra);
    }

    /**
     * Returning false keeps picture dumps off unless a subclass overrides it.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }

    /**
     * Returns the input buffer itself, so still frames pass through untouched.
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
