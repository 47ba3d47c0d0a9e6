/*
 * A V2 panorama node that forwards a fixed node id, a log tag prefixed "V2/", and the caller's
 * init parameters and callback to SecPanoramaNodeBase.
 */
package com.samsung.android.camera.core2.node.panorama.samsung.v2;

import com.samsung.android.camera.core2.node.NodeCallback;

import com.samsung.android.camera.core2.node.panorama.PanoramaNodeBase;
import com.samsung.android.camera.core2.node.panorama.samsung.SecPanoramaNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public class SecPanoramaNode extends SecPanoramaNodeBase {
    private static final CLog.Tag SEC_PANORAMA_V2_TAG = new CLog.Tag("V2/" + SecPanoramaNode.class.getSimpleName());

    public SecPanoramaNode(PanoramaNodeBase.PanoramaInitParam initParam, PanoramaNodeBase.NodeCallback callback) {
        // The only difference from the V1 class is this id and the tag prefix; all panorama
        // handling is inherited unchanged.
        super(1200200, SEC_PANORAMA_V2_TAG, initParam, callback);
    }
}
