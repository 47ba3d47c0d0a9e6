/*
 * Third and smallest binder group: its id picks one of three setters on the entry's maker.
 * MakerCallbackMap gives DOF_MULTI_INFO id 0, DYNAMIC_SHOT_CAPTURE_DURATION id 1 and
 * DYNAMIC_SHOT_INFO id 2.
 */
package app.camera.maker;

import android.os.Handler;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.callback.MakerCallback;

import java.util.Map;

public final class CallbackBinderGroupC implements CallbackBinder {
    public final int id;

    public CallbackBinderGroupC(MakerCallbackMap owner, int id) {
        this.id = id;
    }

    @Override
    public final void bindCallback(Map.Entry<Integer, MakerInterface> entry, MakerCallback listener, Handler handler) {
        // Id 2, and any value other than 0 or 1, falls to the dynamic shot info setter.
        switch (id) {
            case 0 -> MakerCallbackMap.getMaker(entry).setDofMultiInfoCallback(listener, handler);
            case 1 -> MakerCallbackMap.getMaker(entry).setDynamicShotCaptureDurationCallback(listener, handler);
            default -> MakerCallbackMap.getMaker(entry).setDynamicShotInfoCallback(listener, handler);
        }
    }
}
