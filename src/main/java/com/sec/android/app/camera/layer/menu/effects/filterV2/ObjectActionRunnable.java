/*
 * Serves three unrelated targets through one Runnable, so the target is typed Object. The action
 * id decides its cast and the call made in run().
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.content.Context;

import com.sec.android.app.camera.engine.interfaces.Engine;

public final class ObjectActionRunnable implements Runnable {
    // Selects which action run() performs on the target
    public final int actionId;
    public final Object target;

    public ObjectActionRunnable(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.actionId;
        Object obj = this.target;
        // Id 0 expects a FilterListScrollListener and id 1 a Context passed to the static
        // initEngine. Every other id expects an Engine to reconnect, and a wrong target type
        // throws ClassCastException.
        switch (i) {
            case 0:
                FilterMenuV2View.FilterListScrollListener.invokeDownloadButtonCheck((FilterMenuV2View.FilterListScrollListener) obj);
                return;
            case 1:
                MyFilterExtractController.initEngine((Context) obj);
                return;
            default:
                ((Engine) obj).reconnectMaker();
                return;
        }
    }
}
