/*
 * Adapts ManualColorTunePanelAdapter.deselectItem to a Consumer, casting each accepted object to
 * ItemState, which throws for any other type.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune;

import camera.interfaces.menu.ItemState;

import java.util.function.Consumer;

public final class ManualColorTunePanelConsumer implements Consumer {
    @Override
    public final void accept(Object item) {
        ManualColorTunePanelAdapter.deselectItem((ItemState) item);
    }
}
