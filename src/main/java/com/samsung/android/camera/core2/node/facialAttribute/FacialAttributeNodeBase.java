/*
 * Base for nodes that analyse facial attributes on a custom preview stream. It wires a CUSTOM_FA
 * input port whose needProcess and process delegate to needProcessCustom and processCustom from
 * CustomPreviewNodeBase, paired with a matching output port. Age, expression and gender mode
 * switches are left to subclasses. NodeCallback carries results with a timestamp and errors as an
 * int code; the negative codes are defined here.
 */
package com.samsung.android.camera.core2.node.facialAttribute;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.CustomPreviewNodeBase;
import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.node.PortType;
import com.samsung.android.camera.core2.node.OutputPort;
import com.samsung.android.camera.core2.node.InputPort;
import com.samsung.android.camera.core2.node.CoreInterface;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;

public abstract class FacialAttributeNodeBase extends CustomPreviewNodeBase {
    public interface NodeCallback {
        void onFacialAttributeResult(long timestamp, byte[] attributeResult);

        void onError(int errCode);
    }

    public static final int FACIAL_ATTRIBUTE_ERROR_ENGINE_FAIL = -1;
    public static final int FACIAL_ATTRIBUTE_ERROR_UNRECOGNIZED_MODE = -2;
    public static final int FACIAL_ATTRIBUTE_ERROR_INCOMPATIBLE_IMAGE_BUFFER = -3;

    /**
     * Distinct powers of two, so modes can be combined as bits: age with gender gives 2 | 4 = 6.
     */
    protected static final int FACIAL_EXPRESS = 1;
    protected static final int FACIAL_AGE = 2;
    protected static final int FACIAL_GENDER = 4;

    public FacialAttributeNodeBase(int id, CLog.Tag tag, boolean active, Size previewSize) {
        super(id, tag, active, previewSize, 0L);
    }

    /**
     * An instance field, so each node has its own port type object, shared by its input and output
     * port.
     */
    private final PortType<ImageBuffer> PORT_TYPE_CUSTOM_FA = new PortType<ImageBuffer>(
            "CUSTOM_FA") {
    };
    public final OutputPort<ImageBuffer> OUTPUTPORT_CUSTOM_FA = new OutputPort<>(PORT_TYPE_CUSTOM_FA);
    /**
     * Declared after OUTPUTPORT_CUSTOM_FA because field initializers run in textual order; placed
     * above it, the input port would receive a null output port. Unlike the output port, this
     * field is not final.
     */
    public InputPort<ImageBuffer> INPUTPORT_CUSTOM_FA = new InputPort<>(
            PORT_TYPE_CUSTOM_FA, new CoreInterface<ImageBuffer>() {
        @Override
        public boolean needProcess() {
            return needProcessCustom();
        }

        @Override
        public Object process(ImageBuffer input, ExtraBundle extraBundle) {
            return processCustom(input, extraBundle);
        }
    },
            OUTPUTPORT_CUSTOM_FA);

    /* Get/Set Information*/
    public abstract void setFacialAgeMode(boolean enable);

    public abstract boolean getFacialAgeMode();

    public abstract void setFacialExpressionMode(boolean enable);

    public abstract boolean getFacialExpressionMode();

    public abstract void setFacialGenderMode(boolean enable);

    public abstract boolean getFacialGenderMode();
}
