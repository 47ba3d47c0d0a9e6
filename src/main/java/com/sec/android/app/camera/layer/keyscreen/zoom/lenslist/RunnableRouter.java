/*
 * Packs the arguments of a deferred call into one Runnable so it can be posted and run later. The
 * first constructor sets selector 0, and run then performs the lens list view's button list setup.
 * The second sets selector 1, and run then hands image data to IntelligentManager. The shared
 * Object fields hold different types for each selector, and run casts them back in the same order.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomDefaultValue;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentManager;

import java.util.ArrayList;
import java.util.List;

public final class RunnableRouter implements Runnable {
    public final int selector;
    public final Object owner;
    public final Object argument;
    public final Object value;
    public final Object extra;
    public final int count;
    public final Object task;

    public RunnableRouter(ZoomLensListView zoomLensListView, ZoomLensListContract.LensListEventListener lensListEventListener,
                          List list, ZoomDefaultValue zoomDefaultValue, int i, Runnable runnable) {
        this.selector = 0;
        this.owner = zoomLensListView;
        this.argument = lensListEventListener;
        this.value = list;
        this.extra = zoomDefaultValue;
        this.count = i;
        this.task = runnable;
    }

    public RunnableRouter(IntelligentManager intelligentManager, byte[] bArr, String str, int i,
                          Rect rect, ArrayList arrayList) {
        this.selector = 1;
        this.owner = intelligentManager;
        this.argument = bArr;
        this.value = str;
        this.count = i;
        // The two constructors fill the fields differently. Here extra takes the Rect and task the
        // list, which matches the argument order run passes to processImageData.
        this.extra = rect;
        this.task = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                ZoomLensListView.runInitializeButtonList((ZoomLensListView) this.owner,
                        (ZoomLensListContract.LensListEventListener) this.argument, (List) this.value,
                        (ZoomDefaultValue) this.extra, this.count, (Runnable) this.task);
                return;
            // Only the second constructor gives selector 1, and the fields are final, so the casts
            // in this branch match what it stored.
            default:
                IntelligentManager.processImageData((IntelligentManager) this.owner, (byte[]) this.argument,
                        (String) this.value, this.count, (Rect) this.extra, (ArrayList) this.task);
                return;
        }
    }
}
