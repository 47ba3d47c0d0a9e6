/*
 * Adapts a DocumentFragment and an action code into a Consumer of CameraSettings keys. Action 0
 * unregisters the fragment's dim listener for each key, and any other value registers one.
 */
package com.sec.android.app.camera.setting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Consumer;

public final class SettingKeyConsumer implements Consumer {
    public final int action;
    public final DocumentFragment fragment;

    public SettingKeyConsumer(DocumentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        int action = this.action;
        DocumentFragment documentFragment = this.fragment;
        // The raw Consumer accepts any object, so a non-Key argument throws ClassCastException
        // here.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (action) {
            case 0:
                DocumentFragment.unregisterDimListenerFor(documentFragment, key);
                return;
            default:
                DocumentFragment.registerDimListenerFor(documentFragment, key);
                return;
        }
    }
}
