/*
 * Adapts IntelligentView events to listener interfaces. A stopped or finished night shutter both
 * start the capture sequence, and the night-mode toggle becomes a camera command. onToggled picks
 * the front or back command by facing, sends it through CommandDispatcher2 and sends the analytics
 * detail only when the dispatch reports success.
 */
package app.evnefen;

import app.analytics.SaLogUtil;
import app.camera.command2.CommandDispatcher2;
import app.camera.command2.Matcher2;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings2.CameraSettings;
import app.camera.ui.NightShutterFinishListener;
import app.camera.ui.NightShutterStopListener;
import app.camera.ui.ToggleListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

/**
 * View 이벤트 콜백 구현.
 */
public final class IntelligentViewCallbacks implements ToggleListener, DrawableCache, CommandTable, ExtraIntegerConsumer, NightShutterStopListener, NightShutterFinishListener {
    public final IntelligentView view;

    public IntelligentViewCallbacks(IntelligentView view) {
        this.view = view;
    }

    @Override
    public void onStopped() {
        // Stop and finish share one path, so either night shutter event leads to the same capture
        // sequence.
        view.startCaptureSequence();
    }

    @Override
    public void onFinished() {
        view.startCaptureSequence();
    }

    @Override
    public void onToggled(boolean z) {
        BaseFragment presenter = (BaseFragment) view.presenter;
        ContextProvider host = presenter.context;
        // Nothing is dispatched or logged while the scene controller is inactive, so a toggle then
        // changes no setting.
        if (presenter.sceneController.isActive()) {
            Matcher2 matcher;
            // Facing 1 selects the front commands, and every other facing value uses the back
            // ones.
            if (((CameraSettings) presenter.cameraSettings).getFacing() == 1) {
                // z true maps to the AUTO command and false to OFF.
                CameraCommand command = z ? CameraCommand.FRONT_PHOTO_NIGHT_MODE_BUTTON_AUTO : CameraCommand.FRONT_PHOTO_NIGHT_MODE_BUTTON_OFF;
                matcher = CommandDispatcher2.dispatch(((Camera) host).cameraRuntime, command, null);
            } else {
                CameraCommand command = z ? CameraCommand.BACK_PHOTO_NIGHT_MODE_BUTTON_AUTO : CameraCommand.BACK_PHOTO_NIGHT_MODE_BUTTON_OFF;
                matcher = CommandDispatcher2.dispatch(((Camera) host).cameraRuntime, command, null);
            }
            // The logged value mirrors z and is sent only when the matcher reports success, so a
            // failed dispatch leaves no analytics record.
            if (matcher.isSuccess()) {
                SaLogUtil.sendDetail(SaLogEventId.CAMERA_NIGHT_SHOT_BUTTON, (z ? CameraSettingValue.NIGHT_SHOT_BUTTON_ON : CameraSettingValue.NIGHT_SHOT_BUTTON_OFF));
            }
        }
    }
}
