/*
 * A V1 smart-scan node that passes a fixed node id, a log tag prefixed "V1/", the given Size and
 * the callback to SrcbSmartScanNodeBase.
 */
package com.samsung.android.camera.core2.node.smartScan.samsung.v1;

import com.samsung.android.camera.core2.node.NodeCallback;

import android.util.Size;

import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;
import com.samsung.android.camera.core2.node.smartScan.samsung.SrcbSmartScanNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public class SrcbSmartScanNode extends SrcbSmartScanNodeBase {
    private static final CLog.Tag SRIB_SMARTSCAN_V1_TAG = new CLog.Tag("V1/" + SrcbSmartScanNode.class.getSimpleName());

    public SrcbSmartScanNode(Size size, SmartScanNodeBase.NodeCallback callback) {
        // The size and callback go to the base class untouched, and this class adds no members of
        // its own.
        super(2500100, SRIB_SMARTSCAN_V1_TAG, size, callback);
    }
}
