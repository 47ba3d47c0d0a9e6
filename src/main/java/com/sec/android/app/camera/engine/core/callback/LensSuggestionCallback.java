/*
 * Relays lens suggestions from the camera core to LensSuggestionStateListener through the
 * UI-thread notify path. enable registers or clears this object under LENS_SUGGESTION_STATE with
 * the maker callback provider. Each non-null suggestion is passed on as received, with no check
 * for change.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class LensSuggestionCallback extends BaseCallback<CallbackManager.LensSuggestionStateListener>
        implements com.samsung.android.camera.core2.callback.LensSuggestionCallback {

    public LensSuggestionCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    public static void dispatchLensSuggestion(Integer lensPos, CallbackManager.LensSuggestionStateListener listener) {
        notifyLensSuggestionChanged(lensPos, listener);
    }

    private static void notifyLensSuggestionChanged(Integer lensPos, CallbackManager.LensSuggestionStateListener listener) {
        listener.onLensSuggestionChanged(lensPos);
    }

    @Override
    public void enable(boolean on) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.LENS_SUGGESTION_STATE, on ? this : null);
    }

    /**
     * Overridden to true, declaring that several listeners are allowed on this callback.
     */
    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onLensSuggestion(Integer lensPos, CamDevice camDevice) {
        // A null suggestion is dropped; every other value, repeats included, reaches the
        // listeners.
        if (lensPos == null) {
            return;
        }
        notifyEventToUiThread(listener -> dispatchLensSuggestion(lensPos, listener));
    }
}
