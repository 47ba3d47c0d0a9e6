/*
 * Posts food events that callers pass in to a FoodEventCallback through postIfAlive, with no
 * filtering.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FoodEventCallback;

public class FoodEventCallbackForwarder extends CallbackForwarder<FoodEventCallback>
        implements FoodEventCallback {

    public FoodEventCallbackForwarder(Object callback, Handler callbackHandler) {
        super(callback, callbackHandler);
    }

    @Override
    public final void onFoodEvent(int[] event, CamDevice camDevice) {
        // The lambda captures the array reference and passes it on without a copy.
        postIfAlive(() -> ((FoodEventCallback) callbackTarget).onFoodEvent(event, camDevice));
    }
}
