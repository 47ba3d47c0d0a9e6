/*
 * Concrete hand-gesture node: it only supplies a fixed node id and its own log tag, and all native
 * setup, frame processing and callbacks come from SecHandGestureNodeBase.
 */
package com.samsung.android.camera.core2.node.handGesture.samsung.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.handGesture.samsung.SecHandGestureNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public class SecHandGestureNode extends SecHandGestureNodeBase {
    private static final CLog.Tag TAG = new CLog.Tag(SecHandGestureNode.class.getSimpleName());

    public SecHandGestureNode(@NonNull HandGestureInitParam handGestureInitParam,
            @NonNull NodeCallback callback) {
        super(310100, TAG, handGestureInitParam, callback);
    }
}
