/*
 * Declares the shared base for the SIE multi-frame node. Its init record holds only a capability
 * object and compares it by value. The callback adds progress and error hooks, carrying an
 * ExtraBundle and an int progress value. Every picture hook returns its input buffer unchanged,
 * and picture dumping is switched off.
 */
package com.samsung.android.camera.core2.node.socialImgEnhance;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public abstract class SIENodeBase extends MultiFrameNodeBase {

    /**
     * Single-field init record; equality and hashing go through one-element arrays so a null
     * capability is handled without a special case.
     */
    public static final class SIEInitParam extends RecordBase {
        public final CamCapability camCapability;

        public SIEInitParam(CamCapability camCapability) {
            this.camCapability = camCapability;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == null || SIEInitParam.class != o.getClass()) {
                return false;
            }
            // Two records are equal when both capabilities are null or equals says they match.
            return Arrays.equals(new Object[]{camCapability}, new Object[]{((SIEInitParam) o).camCapability});
        }

        @Override
        public final int hashCode() {
            return SIEInitParam.class.hashCode() + Arrays.hashCode(new Object[]{camCapability}) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = {camCapability};
            // labels paired with the values above, in the same order
            String[] names = "a".split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(SIEInitParam.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]).append("=").append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public interface SIENodeCallback extends NodeCallback {
        /**
         * Reports progress for the request identified by the bundle; the meaning of the int's
         * range is left to the implementer.
         */
        void onProgress(ExtraBundle bundle, int progress);

        void onError(ExtraBundle bundle);
    }

    public SIENodeBase(int type, CLog.Tag tag, boolean permanent) {
        super(type, tag, permanent);
    }

    /**
     * Pass-through for each picture format; subclasses override only what they process.
     */
    @Override
    public ImageBuffer processPictureRaw(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer buffer, ExtraBundle bundle) {
        return buffer;
    }

    /**
     * Always false, so this node asks for no picture dump regardless of subclass state.
     */
    @Override
    public boolean needPictureDump() {
        return false;
    }
}
