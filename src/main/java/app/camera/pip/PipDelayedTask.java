/*
 * Runnables posted to the panel's handler to finish PiP transitions after a delay, with kind
 * choosing the work. Depending on kind, they toggle or reset DUAL_PIP_STATE through the
 * presenter's CameraSettings, lay out the controls again, or change control visibility. The
 * default kind fades out the buttons and chains a later kind 0 task. PipClickListener posts kinds
 * 1 through 4, with delays tied to its own animations.
 */
package app.camera.pip;

import android.view.View;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

public final class PipDelayedTask implements Runnable {
    public final int kind;
    public final MultiRecordingView panel;

    public PipDelayedTask(MultiRecordingView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // isRunning is read when the task runs, not when it was posted. If it is unset, the
                // state is left unchanged.
                if (((Camera) ((MultiRecordingPresenter) panel.presenter).activity).isRunning) {
                    ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings).setSettingValue(SettingKey.DUAL_PIP_STATE, 0);
                    return;
                }

                return;
            case 1:
                CameraSettings settings = (CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings;
                SettingKey key = SettingKey.DUAL_PIP_STATE;
                // Toggles DUAL_PIP_STATE: a current value of 2 becomes 1, and any other value,
                // including 0 or 1, becomes 2.
                int value = settings.getEffectiveValue(key);
                if (value == 2) {
                    ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings).setSettingValue(key, 1);
                    return;
                }
                ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings).setSettingValue(key, 2);
                return;
            case 2:
                // The controls are laid out again before they are shown.
                panel.updateControlsLayout();
                panel.showButtons(false);
                return;
            case 3:
                CameraSettings settings2 = (CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings;
                SettingKey key2 = SettingKey.DUAL_PIP_STATE;
                // Same toggle as kind 1: 2 becomes 1, and anything else becomes 2.
                int value2 = settings2.getEffectiveValue(key2);
                if (value2 == 2) {
                    ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings).setSettingValue(key2, 1);
                    return;
                }
                ((CameraSettings) ((MultiRecordingPresenter) panel.presenter).settings).setSettingValue(key2, 2);
                return;
            case 4:
                panel.updateControlsLayout();
                // Restores the pre-click look by hiding binding.d and binding.b and fading in
                // binding.c, the view that the kind 0 click fades out.
                panel.binding.d.setVisibility(View.INVISIBLE);
                panel.binding.b.setVisibility(View.INVISIBLE);
                panel.fadeInView(panel.binding.c);
                return;
            default:
                // Fade the buttons, then after pipAlphaDuration post kind 0, which rechecks isRunning
                // at that time.
                if (!panel.isAnimating()) {
                    panel.fadeOutButtons(true);
                    int duration = panel.pipAlphaDuration;
                    panel.getHandler().postDelayed(new PipDelayedTask(panel, 0), duration);
                }
                return;
        }
    }
}
