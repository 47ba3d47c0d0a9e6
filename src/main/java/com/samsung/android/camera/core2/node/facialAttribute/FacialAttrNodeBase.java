/*
 * Shared base for facial attribute nodes. It declares the attribute mode getters and setters and a
 * callback for errors and face data. It also builds a custom preview port whose frames are passed
 * to needProcessCustom and processCustom from CustomPreviewNodeBase. The constructor creates the
 * port type first, then the output port, then the input port, because the input port takes the
 * output port as an argument.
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

public abstract class FacialAttrNodeBase extends CustomPreviewNodeBase {
    /**
     * These bit flags are combined into one int mode: expression is 1, age is 2 and gender is 4,
     * so expression plus gender is 5.
     */
    protected static final int FACIAL_AGE = 2;
    protected static final int FACIAL_EXPRESS = 1;
    protected static final int FACIAL_GENDER = 4;
    private final PortType<ImageBuffer> PORT_TYPE_CUSTOM_FA;
    public InputPort<ImageBuffer> INPUT_PORT_CUSTOM_FA;
    public final OutputPort<ImageBuffer> OUTPUT_PORT_CUSTOM_FA;

    /**
     * onError receives negative codes, such as the -2 and -3 that FacialAttrNode reports;
     * onFaceData receives a timestamp and the raw bytes that come from native code.
     */
    public interface NodeCallback {
        void onError(int i);

        void onFaceData(long j, byte[] bArr);
    }

    public abstract boolean getFacialAgeMode();

    public abstract boolean getFacialExpressionMode();

    public abstract boolean getFacialGenderMode();

    public abstract void setFacialAgeMode(boolean z);

    public abstract void setFacialExpressionMode(boolean z);

    public abstract void setFacialGenderMode(boolean z);

    public FacialAttrNodeBase(int id, CLog.Tag tag, boolean useMode, Size size) {
        super(id, tag, useMode, size, 0L);
        // Each instance creates its own anonymous CUSTOM_FA port type, which its input port and
        // output port share.
        this.PORT_TYPE_CUSTOM_FA = new PortType<ImageBuffer>("CUSTOM_FA") {
        };
        this.OUTPUT_PORT_CUSTOM_FA = new OutputPort<>(this.PORT_TYPE_CUSTOM_FA);
        // The input port sends both the need-to-process check and the processing back to this
        // node, and it is wired to OUTPUT_PORT_CUSTOM_FA.
        this.INPUT_PORT_CUSTOM_FA = new InputPort<>(this.PORT_TYPE_CUSTOM_FA, new CoreInterface<ImageBuffer>() {
            @Override
            public boolean needProcess() {
                return FacialAttrNodeBase.this.needProcessCustom();
            }

            @Override
            public Object process(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
                return FacialAttrNodeBase.this.processCustom(imageBuffer, extraBundle);
            }
        }, this.OUTPUT_PORT_CUSTOM_FA);
    }
}
