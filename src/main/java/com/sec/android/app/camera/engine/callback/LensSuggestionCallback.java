/*
 * Forwards lens suggestion values from the camera core to listeners on the UI thread, allowing
 * multiple listeners, while registered with the maker holder.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class LensSuggestionCallback extends BaseCallback<CallbackManager.LensSuggestionStateListener>
        implements com.samsung.android.camera.core2.callback.LensSuggestionCallback {

    public LensSuggestionCallback(InternalEngine internalEngine, MakerHolder makerHolder) {
        super(internalEngine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setLensSuggestionStateCallback(enable ? this : null);
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onLensSuggestionChanged(Integer suggestion, CamDevice camDevice) {
        // A null suggestion is dropped, and non-null values are passed through unchanged.
        if (suggestion != null) {
            notifyEventToUiThread(listener -> listener.onLensSuggestionChanged(suggestion));
        }
    }
}
