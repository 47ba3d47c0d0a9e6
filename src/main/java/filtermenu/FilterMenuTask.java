/*
 * Lets a FilterMenuV2View2 queue one of two jobs as a Runnable, chosen by the action code; the
 * non-zero job works on the owner's observer updater.
 */
package filtermenu;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * Action 0 closes the menu. Any other value makes sure the updater thread exists, then registers
 * the media observer on it.
 */
public final class FilterMenuTask implements Runnable {
    public final FilterMenuV2View2 owner;
    public final int action;

    public FilterMenuTask(FilterMenuV2View2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                owner.state.host.menu.close();
                break;
            default:
                FilterMenuUpdater updater = owner.observer;
                Log.i("FilterMenuV2View", "startHandler");
                // The thread and handler are made once and reused on later runs, while
                // registerObserver runs every time. start must come before getLooper, which
                // returns null for a thread that is not yet alive.
                if (updater.handlerThread == null) {
                    updater.handlerThread = new HandlerThread("ContentManager");
                    updater.handlerThread.start();
                    updater.handler = new Handler(updater.handlerThread.getLooper());
                }
                updater.registerObserver();
                break;
        }
    }
}
