/*
 * Runs work for a swappable MivezaMGC instance on a Handler that the caller supplies.
 * setWorkHandler must come before postMgc or postRunnable, since both post through that handler.
 * postMgc clears the current suggestion and drops pending work before the swap, and the swap
 * releases the old instance on the worker.
 */
package co.miveza.mgcsc.support;

import android.os.Handler;
import android.os.HandlerThread;

import co.miveza.mgcsc.entities.MovementSuggestion;
import co.miveza.mgcsc.v2.apis.MivezaMGC;

public class MgcWorkerThread extends HandlerThread {
    private MivezaMGC mgc;
    private Handler workHandler;
    private Handler resultHandler;
    private boolean running;
    public MovementSuggestion suggestion = new MovementSuggestion();

    public MgcWorkerThread(String name) {
        super(name);
    }

    public void postMgc(final MivezaMGC mgc) {
        suggestion = null;
        // Clearing every pending callback first means queued tasks never run against the instance
        // being replaced.
        workHandler.removeCallbacksAndMessages(null);
        workHandler.post(() -> swapMgc(mgc));
    }

    private void swapMgc(MivezaMGC mgc) {
        if (this.mgc != null) {
            this.mgc.doRelease();
        }
        this.mgc = mgc;
    }

    public void setWorkHandler(Handler workHandler) {
        this.workHandler = workHandler;
    }

    public void setResultHandler(Handler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void setMgc(MivezaMGC mgc) {
        this.mgc = mgc;
    }

    public MivezaMGC getMgc() {
        return mgc;
    }

    public Handler getResultHandler() {
        return resultHandler;
    }

    public boolean isRunning() {
        return running;
    }

    public void postRunnable(Runnable task) {
        workHandler.post(() -> runWhileRunning(task));
    }

    /**
     * The flag is true only while the task runs; it is not reset if the task throws.
     */
    private void runWhileRunning(Runnable task) {
        running = true;
        task.run();
        running = false;
    }
}
