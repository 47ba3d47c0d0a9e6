/*
 * Runs one of three small cleanup actions chosen by type. Type 0 only logs a warning about a
 * missing scroll listener, and type 1 makes the single static call LiveTranslation.a(). Every
 * other type tears down the shared AssistantMenuManager instance. The task keeps no state besides
 * its type, so one instance can be posted repeatedly.
 */
package camera.dialer;

import android.content.BroadcastReceiver;
import android.util.Log;

import com.samsung.android.livetranslation.text.LiveTranslation;

import app.camera.device.AssistantMenuManager;

public final class CleanupTask implements Runnable {

    public final int type;

    public CleanupTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> {
                Log.w("DialerScrollView", "handleScrollEvent, listener is null.");
            }
            case 1 -> {
                LiveTranslation.a();
            }
            default -> {
                // Teardown runs under the manager's static lock, so other code synchronizing on
                // the same lock never sees the instance half cleared; when no instance exists,
                // only the log line is written.
                synchronized (AssistantMenuManager.lock) {
                    Log.i("AssistantMenuManager", "clear");
                    AssistantMenuManager manager = AssistantMenuManager.instance;
                    if (null != manager) {
                        // The receivers stored under keys 1 and 2 are looked up and passed back
                        // when those two items are unregistered.
                        manager.unregisterItem(1,
                                (BroadcastReceiver) manager.registeredReceivers.get(1));
                        manager = AssistantMenuManager.instance;
                        manager.unregisterItem(2,
                                (BroadcastReceiver) manager.registeredReceivers.get(2));
                        manager = AssistantMenuManager.instance;
                        manager.context = null;
                        manager.activityName = null;
                        manager.accessibilityManager = null;
                        // After this, AssistantMenuManager.instance reads null until something
                        // assigns it again.
                        AssistantMenuManager.instance = null;
                    }
                }
            }
        }
    }
}
