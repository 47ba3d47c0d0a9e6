/*
 * Runs presenter work chosen by kind. Kind 0 sets DUAL_PIP_STATE to 0 without the isRunning check
 * that PipDelayedTask kind 0 makes. Any other kind calls presenter.updateLayout().
 */
package app.camera.pip;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

/**
 * Wrapper runnable used by {@link MultiRecordingPresenter}.
 */
public final class PipRunnable implements Runnable {
    public final int kind;
    public final MultiRecordingPresenter presenter;

    public PipRunnable(MultiRecordingPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((CameraSettings) presenter.settings).setSettingValue(SettingKey.DUAL_PIP_STATE, 0);
                break;
            default:
                presenter.updateLayout();
                break;
        }
    }
}
