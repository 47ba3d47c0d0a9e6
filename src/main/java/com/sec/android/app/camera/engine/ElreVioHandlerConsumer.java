/*
 * Routes a Consumer value to one ElreVioManager static method picked by the selector, together
 * with the manager bound at construction. Selectors 0 to 4 expect a Handler and remove callbacks,
 * cancel the stop timeout or schedule the event finder timeout. Any other selector expects an
 * Integer and passes it to the info listener notification.
 */
package com.sec.android.app.camera.engine;

import android.os.Handler;

import java.util.function.Consumer;

public final class ElreVioHandlerConsumer implements Consumer {
    public final int selector;
    public final ElreVioManager manager;

    public ElreVioHandlerConsumer(ElreVioManager manager, int selector) {
        this.selector = selector;
        this.manager = manager;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int selector = this.selector;
        ElreVioManager elreVioManager = this.manager;
        // Every selector outside 0 to 4, negatives included, falls to the Integer branch, so a
        // Handler passed with such a selector fails its cast.
        switch (selector) {
            case 0:
                ElreVioManager.removeEventDetectionCallbacks(elreVioManager, (Handler) obj);
                return;
            case 1:
                ElreVioManager.removeEventFinderCallbacks(elreVioManager, (Handler) obj);
                return;
            case 2:
                ElreVioManager.cancelStopTimeout(elreVioManager, (Handler) obj);
                return;
            case 3:
                ElreVioManager.removeStopCallbacks(elreVioManager, (Handler) obj);
                return;
            case 4:
                ElreVioManager.scheduleEventFinderTimeout(elreVioManager, (Handler) obj);
                return;
            default:
                ElreVioManager.notifyListenersOfInfo(elreVioManager, (Integer) obj);
                return;
        }
    }
}
