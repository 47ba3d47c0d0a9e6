/*
 * Declares the shared base for a multi-frame ProRgbConversion node, extending MultiFrameNodeBase.
 * Its init record carries a capability object and a context, and it compares them by value so two
 * records built from the same pair are equal. The callback interface adds an error hook on top of
 * NodeCallback, and both constructors forward unchanged to the parent. All four picture hooks hand
 * back the buffer they receive untouched, so concrete subclasses only override the formats they
 * actually process.
 */
package com.samsung.android.camera.core2.node.proRgbConversion;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.NodeCallback;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

/** This class represents common abstraction for ProRgbConversionNode class */
public abstract class ProRgbConversionNodeBase extends MultiFrameNodeBase {

    /**
     * Immutable record of the inputs needed to initialise the node; equality, hashing and text all
     * cover both fields in the same order.
     */
    public static final class ProRgbConversionInitParam extends RecordBase {
        public final Context context;
        public final CamCapability camCapability;

        public ProRgbConversionInitParam(CamCapability camCapability, Context context) {
            this.camCapability = camCapability;
            this.context = context;
        }

        @Override
        public final boolean equals(Object o) {
            // An exact class check rather than instanceof, so null or any other type yields false
            // before the cast below.
            if (o == null || ProRgbConversionInitParam.class != o.getClass()) {
                return false;
            }
            ProRgbConversionInitParam other = (ProRgbConversionInitParam) o;
            // Arrays.equals compares position by position with equals and treats two nulls as
            // equal, so the field order must match in both arrays.
            return Arrays.equals(new Object[]{camCapability, context},
                    new Object[]{other.camCapability, other.context});
        }

        @Override
        public final int hashCode() {
            // Class hash plus 31 times the field hash, kept consistent with equals because it uses
            // the same two fields.
            return ProRgbConversionInitParam.class.hashCode()
                    + Arrays.hashCode(new Object[]{camCapability, context}) * 31;
        }

        @Override
        public final String toString() {
            Object[] values = {camCapability, context};
            // labels paired with the values above, in the same order
            String[] names = "a;b".split(";");
            // The loop runs over names, so values must hold at least as many entries; output looks
            // like ProRgbConversionInitParam[a=x, b=y].
            StringBuilder builder = new StringBuilder();
            builder.append(ProRgbConversionInitParam.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]).append("=").append(values[i]);
                // The separator goes only between entries, never after the last.
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }
    }

    public interface ProRgbConversionNodeCallback extends NodeCallback {
        void onError(ExtraBundle bundle);
    }

    public ProRgbConversionNodeBase(int type, CLog.Tag tag, boolean permanent) {
        super(type, tag, permanent);
    }

    public ProRgbConversionNodeBase(@NonNull NodeId nodeId, @NonNull String nodeTag, boolean hasNativeNode,
            @Nullable MultiFrameNodeCallback callback) {
        super(nodeId, nodeTag, hasNativeNode, callback);
    }

    /**
     * Pass-through: returns the same buffer object with no processing, and likewise for the three
     * hooks below.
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
}
