/*
 * Forwards every food-event result array to listeners unchecked, wrapped with code 8; the device
 * argument is dropped.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.FoodEventCallback;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import quicksetting.SwitchConsumer;

public final class FoodEventHandler extends ListenerBase implements FoodEventCallback {
    public FoodEventHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onFoodEvent(int[] results, CamDevice camDevice) {
        dispatch(new SwitchConsumer(results, 8));
    }
}
