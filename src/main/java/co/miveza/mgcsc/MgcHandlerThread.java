/*
 * Runs the work of an MGC engine on a Handler supplied by the caller, keeping one current engine
 * and a busy flag. setHandler must be called before postRunnable or switchEngine, since both post
 * to that handler. Engine swaps are queued on the same handler, so the old engine is released in
 * order with the tasks posted before the swap.
 */
package co.miveza.mgcsc;

import android.os.Handler;
import android.os.HandlerThread;

import co.miveza.mgcsc.apis.MivezaMGC;
import co.miveza.mgcsc.entities.MovementSuggestion;

public class MgcHandlerThread extends HandlerThread {
    public MgcHandlerThread(String name) {
        super(name);
    }

    public MovementSuggestion suggestion = new MovementSuggestion();

    private MivezaMGC engine;
    private Handler handler;
    private Handler replyHandler;
    private boolean running;

    public Handler getReplyHandler() {
        return replyHandler;
    }

    public MivezaMGC getEngine() {
        return engine;
    }

    /**
     * Queued tasks are dropped first so none of them runs against the outgoing engine. The swap
     * itself is posted, so a task already running still finishes with the old engine.
     */
    public void switchEngine(final MivezaMGC engine) {
        suggestion = null;

        // clear pending tasks
        handler.removeCallbacksAndMessages(null);

        // release the old engine and install the new one on the handler thread
        handler.post(() -> MgcHandlerThread.this.replaceEngine(engine));
    }

    public void setEngine(MivezaMGC engine) {
        this.engine = engine;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setReplyHandler(Handler replyHandler) {
        this.replyHandler = replyHandler;
    }

    public void postRunnable(final Runnable runnable) {
        handler.post(() -> MgcHandlerThread.this.runWhileRunning(runnable));
    }

    private void replaceEngine(MivezaMGC engine) {
        if (this.engine != null) {
            this.engine.doRelease();
        }

        this.engine = engine;
    }

    public boolean isRunning() {
        return running;
    }

    private void runWhileRunning(final Runnable runnable) {
        running = true;
        runnable.run();
        running = false;
    }
}
