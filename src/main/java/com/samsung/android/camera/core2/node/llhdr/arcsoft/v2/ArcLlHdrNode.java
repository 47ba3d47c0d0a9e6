/*
 * Builds a low-light HDR node variant that adds a native init step. The init step passes the
 * inherited lens facing value and a per-device processing timeout to the native library.
 * Everything else comes from ArcLlHdrNodeBase.
 */
package com.samsung.android.camera.core2.node.llhdr.arcsoft.v2;

import com.samsung.android.camera.core2.node.NodeCallback;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.llhdr.LlHdrNodeBase;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FloatingFeatureUtils;

/**
 * ArcSoft library based LLHDR node.
 */
public class ArcLlHdrNode extends ArcLlHdrNodeBase {
    private static final CLog.Tag ARC_LLHDR_V2_TAG = new CLog.Tag("V2/" + ArcLlHdrNode.class.getSimpleName());

    /**
     * Declares native command 100 with two Integer arguments; nativeCallCommandInit must pass
     * values of these types in this order.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100, Integer.class, Integer.class) {
    };

    /**
     * Read once per instance from the floating feature key when the node is constructed, not on
     * each init.
     */
    private int mMaxProcessingTime = FloatingFeatureUtils.getInt(
            "SEC_FLOATING_FEATURE_CAMERA_CONFIG_LLHDR_PROCESSING_TIMEOUT");

    /**
     * Constructor
     *
     * @param llHdrInitParam The node initialization parameters of LLHDR node.
     * @param nodeCallback   The callback to deliver result of the node.
     */
    public ArcLlHdrNode(LlHdrNodeBase.LlHdrInitParam llHdrInitParam, LlHdrNodeBase.NodeCallback nodeCallback) {
        super(1100200, ARC_LLHDR_V2_TAG, llHdrInitParam, nodeCallback);
    }

    @Override
    protected void nativeCallCommandInit() {
        // Argument order follows the NATIVE_COMMAND_INIT declaration: lens facing first, then the
        // processing timeout.
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing, mMaxProcessingTime);
    }
}
