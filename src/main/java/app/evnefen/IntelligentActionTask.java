package app.evnefen;

import android.view.View;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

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
            case 1:
                // The presenter must be a BaseFragment. Nothing happens when it has no scene
                // controller.
                BaseFragment presenter = (BaseFragment) view.presenter;
                IntelligentViewApi api = presenter.view;
                if (presenter.sceneController != null) {
                    SaLogUtil.sendEvent(SaLogEventId.DISMISS_FRAMING);
                    // The scan is cancelled and reset before the scene controller is reset and the
                    // thumbnail and glow are removed.
                    presenter.cancelScan();
                    presenter.resetScan();
                    presenter.sceneController.reset();
                    IntelligentView target = (IntelligentView) api;
                    target.hideThumbnail(false, true);
                    target.fadeOutGlow(true);
                }
                return;
            case 2:
                int rotation = view.rotation;
                IntelligentView intelligentView = view;
                intelligentView.positionTips(rotation);
                return;
            case 3:
                // The pending task is cleared before the thumbnail is laid out again.
                view.pendingTask = null;
                view.layoutThumbnail(view.compositionRect, true);
                return;
            case 4:
                View overlayView = view.binding.overlayView;
                // The running animation is cancelled first so it can't overwrite the alpha. The
                // overlay is left invisible at full alpha.
                overlayView.animate().cancel();
                overlayView.setAlpha(1.0F);
                overlayView.setVisibility(4);
                return;
            default:
                view.startGlow();
                return;
        }
    }
}
