/*
 * Adapts two static helpers to java.util.function.Consumer, choosing between them by a case index
 * fixed at construction. With index 0, each accepted Resolution is passed with the target list to
 * PrepareStartPreviewRequest.collectResolution. With any other index, each Integer is passed with
 * the target to MakerConnectionInfo.disarmForId.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class AddToListConsumer implements Consumer {
    public final int caseIndex;
    public final Object target;

    public AddToListConsumer(Object obj, int i) {
        this.caseIndex = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.caseIndex;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                PrepareStartPreviewRequest.collectResolution((ArrayList) obj2, (Resolution) obj);
                return;
            default:
                MakerConnectionInfo.disarmForId((MakerConnectionInfo) obj2, (Integer) obj);
                return;
        }
    }
}
