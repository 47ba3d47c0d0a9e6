/*
 * Forwards general lens-type changes from the camera core to GeneralLensTypeInfoListener
 * listeners. Unlike the id-based callbacks, enable goes through setGeneralLensTypeInfoCallback on
 * the maker provider, passing null to detach.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.GeneralLensTypeCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class GeneralLensTypeInfoCallback extends BaseCallback<CallbackManager.GeneralLensTypeInfoListener>
        implements GeneralLensTypeCallback {

    public GeneralLensTypeInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchGeneralLensTypeChanged(Integer generalLensType, CallbackManager.GeneralLensTypeInfoListener listener) {
        listener.onGeneralLensTypeChanged(generalLensType);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setGeneralLensTypeInfoCallback(enable ? this : null);
    }

    @Override
    public void onGeneralLensType(Long timestamp, Integer generalLensType, CamDevice device) {
        // A null lens type is dropped before anything is queued, so listeners receive only
        // non-null values from this path; the timestamp is unused.
        if (generalLensType == null) {
            return;
        }

        notifyEventToUiThread(value -> dispatchGeneralLensTypeChanged(generalLensType, value));
    }
}
