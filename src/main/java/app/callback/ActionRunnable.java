package app.callback;

import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;

import app.camera.cover.HidAccessoryManager;
import app.elrelia.ScanPageChangeListener;

/**
 * Runs one int-argument call on the main thread; kind picks the call and what target is.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public ActionRunnable(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // A filter change on a page whose draft is ready: the scan listeners are told that
                // page value is being processed again, with no preview yet.
                for (Object listener : ((ScanManagerImpl) this.target).scanTaskListeners) {
                    ((ProcessorListener) listener).onPreProcessorCompleted(this.value, null, false);
                }
                return;
            case 1:
                // The release of an accessory zoom key ends its zoom steps.
                ((HidAccessoryManager) this.target).camera.getLayerManager().getKeyScreenLayerManager()
                        .getZoomManager().handleKeyUpEvent(this.value);
                return;
            default:
                // A selected edit page is set up once its view holder is bound.
                ((ScanPageChangeListener) this.target).activity.initPage(this.value);
                return;
        }
    }
}
