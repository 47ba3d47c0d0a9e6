/*
 * Runs one of two deferred actions on a NudgeController, and the type given at construction picks
 * which. Type 0 sets nudgePending, and every other type calls hide().
 */
package elrelia.save;

public final class DeferredRunnable implements Runnable {
    public final NudgeController target;
    public final int type;

    public DeferredRunnable(NudgeController target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        NudgeController nudgeController = this.target;
        switch (i) {
            case 0:
                nudgeController.nudgePending = true;
                return;
            default:
                nudgeController.hide();
                return;
        }
    }
}
