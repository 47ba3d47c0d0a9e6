/*
 * Relays food region indices from the camera core to listeners on the UI thread, passing the array
 * along as received, while registered with the maker holder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class FoodEventCallback extends BaseCallback<CallbackManager.FoodEventListener> implements com.samsung.android.camera.core2.callback.FoodEventCallback {

    public FoodEventCallback(InternalEngine internalEngine, MakerHolder makerHolder) {
        super(internalEngine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        // Passing null on disable stops the core from delivering results to this object.
        mMakerHolder.setFoodEventCallback(enable ? this : null);
    }

    @Override
    public void onFoodResultRegion(int[] foodIndexArray, CamDevice camDevice) {
        notifyEventToUiThread(listener -> listener.onFoodResultRegion(foodIndexArray));
    }
}
