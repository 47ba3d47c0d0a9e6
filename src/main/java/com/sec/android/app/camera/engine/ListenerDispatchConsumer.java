package com.sec.android.app.camera.engine;

import android.os.Handler;
import android.os.Message;

import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Consumer whose stored target and accepted argument have types that depend on mode.
 */
public final class ListenerDispatchConsumer implements Consumer {
    public final Object target;
    public final int mode; // 0=notifyAeAfUiStateListener, 1=addPictureSizeToList, 2=dispatchPendingInfo, 3=postMessage

    public ListenerDispatchConsumer(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object o) {
        Object obj = this.target;
        // Mode 0 expects an AeAfUiState target and a listener, 1 an ArrayList and a Resolution,
        // and 2 an Integer and a ElreVioEventListener. Any other mode posts a Message target to
        // the given Handler. A type mismatch throws ClassCastException here.
        switch (mode) {
            case 0: AeAfManagerImpl.notifyAeAfUiStateListener((AeAfManager.AeAfUiState) obj, (AeAfManager.AeAfUiStateChangeListener) o); break;
            case 1: CommonEngine.addPictureSizeToList((ArrayList) obj, (Resolution) o); break;
            case 2: ElreVioManager.dispatchPendingInfo((Integer) obj, (Engine.ElreVioEventListener) o); break;
            default: ElreVioManager.postMessage((Message) obj, (Handler) o); break;
        }
    }
}
