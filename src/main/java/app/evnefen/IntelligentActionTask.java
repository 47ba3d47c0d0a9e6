/*
 * Runs one IntelligentView action chosen by mode. Mode 0 shows the thumbnail, 2 places the tips
 * for the view's rotation, 3 lays the thumbnail out in the composition rectangle, and 1 or any
 * other value starts the glow.
 */
package app.evnefen;



import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * Runnable for IntelligentView actions.
 */
public final class IntelligentActionTask implements Runnable {
    public final IntelligentView view;
    public final int mode;

    public IntelligentActionTask(IntelligentView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                view.showThumbnail();
                return;
            case 2:
                // The rotation is read when the task runs, not when it was created, so the tips
                // follow the latest value.
                int rotation = view.rotation;
                IntelligentView intelligentView = view;
                intelligentView.positionTips(rotation);
                return;
            case 3:
                // pendingTask is cleared before the layout call runs.
                view.pendingTask = null;
                view.layoutThumbnail(view.compositionRect, true);
                return;
            default:
                view.startGlow();
                return;
        }
    }
}
