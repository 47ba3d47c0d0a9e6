/*
 * Each instance pairs the manager with a selector, and run calls that selector's ElreVioManager
 * static method with the manager. Selectors 0 to 6 are listed explicitly, and any other value runs
 * the stopped notification.
 */
package com.sec.android.app.camera.engine;

/**
 * Single Runnable type that runs one ElreVioManager static method chosen by selector, so each
 * posted task needs no class of its own.
 */
public final class ElreVioRunnable implements Runnable {
    public final int selector;
    public final ElreVioManager manager;

    public ElreVioRunnable(ElreVioManager manager, int selector) {
        this.selector = selector;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int selector = this.selector;
        ElreVioManager elreVioManager = this.manager;
        // Nothing here checks the manager's state or catches exceptions, so anything the selected
        // method throws reaches the thread running this Runnable.
        switch (selector) {
            case 0:
                ElreVioManager.onEventFinderExpired(elreVioManager);
                return;
            case 1:
                ElreVioManager.handleTakePictureTask(elreVioManager);
                return;
            case 2:
                ElreVioManager.flushPendingEvents(elreVioManager);
                return;
            case 3:
                ElreVioManager.startShutterAnimation2(elreVioManager);
                return;
            case 4:
                ElreVioManager.playRecordingStopFeedback(elreVioManager);
                return;
            case 5:
                ElreVioManager.notifyListenersStarted(elreVioManager);
                return;
            case 6:
                ElreVioManager.notifyListenersProcessStopped(elreVioManager);
                return;
            default:
                ElreVioManager.notifyListenersStopped(elreVioManager);
                return;
        }
    }
}
