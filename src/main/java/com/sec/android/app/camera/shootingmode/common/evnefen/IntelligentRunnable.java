/*
 * Runs deferred work chosen by a fixed selector: 0 refreshes an IntelligentManager's state, and
 * any other value updates an IntelligentView's help guide background for the preview.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

public final class IntelligentRunnable implements Runnable {
    public final int selector;
    /**
     * Its type must match the selector, because run casts it and a mismatch throws
     * ClassCastException only when the task executes.
     */
    public final Object target;

    public IntelligentRunnable(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.selector) {
            case 0:
                IntelligentManager.updateState((IntelligentManager) this.target);
                return;
            default:
                IntelligentView.updateHelpGuideBackgroundForPreview((IntelligentView) this.target);
                return;
        }
    }
}
