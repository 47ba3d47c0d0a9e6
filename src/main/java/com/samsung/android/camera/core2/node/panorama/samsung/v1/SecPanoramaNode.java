/*
 * A V1 panorama node with no logic of its own: it forwards a fixed node id, a log tag prefixed
 * "V1/", and the caller's init parameters and callback to SecPanoramaNodeBase.
 */
package com.samsung.android.camera.core2.node.panorama.samsung.v1;

import com.samsung.android.camera.core2.node.NodeCallback;

import com.samsung.android.camera.core2.node.panorama.PanoramaNodeBase;
import com.samsung.android.camera.core2.node.panorama.samsung.SecPanoramaNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public class SecPanoramaNode extends SecPanoramaNodeBase {
    private static final CLog.Tag SEC_PANORAMA_V1_TAG = new CLog.Tag("V1/" + SecPanoramaNode.class.getSimpleName());

    public SecPanoramaNode(PanoramaNodeBase.PanoramaInitParam initParam, PanoramaNodeBase.NodeCallback callback) {
        // The class declares nothing else, so this constructor only picks the id and tag that the
        // shared base code runs under.
        super(1200100, SEC_PANORAMA_V1_TAG, initParam, callback);
    }
}
