/*
 * Turns one of six static CommonEngine task helpers into a Runnable bound to an engine. The type
 * chosen at construction decides which task runs when the Runnable is later executed.
 */
package com.sec.android.app.camera.engine;

public final class CommonEngineRunnable implements Runnable {
    // Selects which engine task runs.
    public final int type;
    public final CommonEngine engine;

    public CommonEngineRunnable(CommonEngine commonEngine, int i) {
        this.type = i;
        this.engine = commonEngine;
    }

    @Override
    public final void run() {
        // Types 0 to 4 run execute, perform, run, process and handle; 5 and any other value run
        // completeTask. Nothing is caught here, so an exception thrown by a task reaches whoever
        // calls run.
        switch (this.type) {
            case 0:
                CommonEngine.executeTask(this.engine);
                return;
            case 1:
                CommonEngine.performTask(this.engine);
                return;
            case 2:
                CommonEngine.runTask(this.engine);
                return;
            case 3:
                CommonEngine.processTask(this.engine);
                return;
            case 4:
                CommonEngine.handleTask(this.engine);
                return;
            default:
                CommonEngine.completeTask(this.engine);
                return;
        }
    }
}
