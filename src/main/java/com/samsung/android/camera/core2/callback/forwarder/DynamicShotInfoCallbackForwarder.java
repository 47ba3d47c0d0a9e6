/*
 * Posts dynamic shot info that callers pass in to a DynamicShotInfoCallback through postIfAlive,
 * without reading any capture result.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.DynamicShotInfoCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;

public class DynamicShotInfoCallbackForwarder extends CallbackForwarder<DynamicShotInfoCallback>
        implements DynamicShotInfoCallback {

    public DynamicShotInfoCallbackForwarder(String tag, DynamicShotInfoCallback callback, Handler callbackHandler) {
        super(tag, callback, callbackHandler);
    }

    public final DynamicShotInfo dynamicShotInfo = new DynamicShotInfo();

    @Override
    public final void onDynamicShotInfo(Long timestamp, DynamicShotInfo dynamicShotInfo, CamDevice camDevice) {
        // The parameter hides the field of the same name. The argument as given is what goes into
        // the CallbackTask.
        postIfAlive(new CallbackTask(this, timestamp, dynamicShotInfo, camDevice, 6));
    }
}
