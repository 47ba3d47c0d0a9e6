/*
 * Passes food-region results from the camera core to FoodEventListener listeners. enable registers
 * this callback under FOOD_EVENT or clears it with null. onFoodEvent hands the int array to
 * notifyEventToUiThread through dispatchFoodResultRegion.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class FoodEventCallback extends BaseCallback<CallbackManager.FoodEventListener>
        implements com.samsung.android.camera.core2.callback.FoodEventCallback {

    public FoodEventCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchFoodResultRegion(int[] result, CallbackManager.FoodEventListener listener) {
        listener.onFoodResultRegion(result);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.FOOD_EVENT, enable ? this : null);
    }

    @Override
    public void onFoodEvent(int[] result, CamDevice device) {
        // The device argument is ignored, and the array is forwarded with no null or state check.
        notifyEventToUiThread(value -> dispatchFoodResultRegion(result, value));
    }
}
