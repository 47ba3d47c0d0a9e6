/*
 * Runnable that, depending on the kind fixed at construction, either takes a preview surface
 * snapshot or runs the preview manager's task on the stored target.
 */
package com.sec.android.app.camera.preview;

public final class PreviewTask implements Runnable {
    // Selects which target type and action this task runs.
    public final int kind;
    public final Object target;

    public PreviewTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 needs a PreviewSurfaceManager target, and any other kind casts the target to
        // PreviewManagerImpl.
        switch (i) {
            case 0:
                ((PreviewSurfaceManager) obj).takePreviewSurfaceSnapshot();
                return;
            default:
                PreviewManagerImpl.runPreviewTask((PreviewManagerImpl) obj);
                return;
        }
    }
}
