/*
 * Relays action-shot results from the camera core to ActionShotResultListener objects. enable
 * registers this object with the provider under ACTION_SHOT_RESULT, or clears that slot with null.
 * onActionShotResult then hands the photo list to each listener, dropping the request id and the
 * device.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.ElreVioCallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ActionShotResultCallback extends BaseCallback<ElreVioCallbackManager.ActionShotResultListener>
        implements com.samsung.android.camera.core2.callback.ActionShotResultCallback {

    public ActionShotResultCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    /**
     * Calls the given listener directly and ignores the registered list, so the listener must be
     * non-null.
     */
    public static void invokeActionShotResult(long[] photoList, ElreVioCallbackManager.ActionShotResultListener listener) {
        dispatchActionShotResult(photoList, listener);
    }

    private static void dispatchActionShotResult(long[] photoList, ElreVioCallbackManager.ActionShotResultListener listener) {
        listener.onActionShotResult(photoList);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.ACTION_SHOT_RESULT, enable?this:null);
    }

    @Override
    public void onActionShotResult(Long requestId, long[] photoList, CamDevice device) {
        // Uses notifyEvent rather than the UI-thread variant, so listeners run synchronously on
        // whatever thread delivers the result.
        notifyEvent(listener -> listener.onActionShotResult(photoList));
    }
}
