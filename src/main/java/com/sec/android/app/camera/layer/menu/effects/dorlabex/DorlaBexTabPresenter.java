/*
 * Turns tone button clicks into camera commands and shows the result on the view. Each click
 * handler passes a fixed CommandId to onDorlaBexClick, which runs it through the camera context's
 * command receiver. Only a successful command moves the view's selection, with animation, and
 * sends a log event. start() reads the stored SELFIE_TONE_MODE setting and selects the matching
 * button without animation, so the view starts in step with the setting.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractDorlaBexTabPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import command.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

public class DorlaBexTabPresenter extends AbstractDorlaBexTabPresenter<DorlaBexTabContract.View> implements DorlaBexTabContract.Presenter {

    public DorlaBexTabPresenter(CameraContext cameraContext, DorlaBexTabContract.View view, Engine engine, CommandId commandId) {
        super(cameraContext, view, commandId);
    }

    @Override
    public void clear() {
    }

    @Override
    public void onOriginalClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_ORIGINAL);
    }

    @Override
    public void onCoolClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_COOL);
    }

    @Override
    public void onWarmClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_WARM);
    }

    /**
     * Picks the button to highlight before running the command. The three click handlers are the
     * only callers and each passes one of these ids, so the default branch does not run from them.
     */
    private void onDorlaBexClick(CommandId commandId) {
        DorlaBexTabContract.COLOR_TONE dorlaBex;
        switch (commandId) {
            case SELFIE_TONE_ORIGINAL:
                dorlaBex = DorlaBexTabContract.COLOR_TONE.ORIGINAL;
                break;
            case SELFIE_TONE_COOL:
                dorlaBex = DorlaBexTabContract.COLOR_TONE.COOL;
                break;
            case SELFIE_TONE_WARM:
                dorlaBex = DorlaBexTabContract.COLOR_TONE.WARM;
                break;
            default:
                throw new RuntimeException("Not supported commandId : " + commandId.name());
        }
        // When execute() returns false, the view keeps its previous selection and no log event is
        // sent, so the highlighted button stays matched to the applied tone.
        if (CommandDispatcher.createCommand(commandId, mCameraContext.getCommandReceiver()).execute()) {
            mView.setSelectedButton(dorlaBex, true);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(MenuKeyMap.getSettingValue(commandId)));
        }
    }

    @Override
    public void start() {
        super.start();
        // Setting values 1, 2 and 3 select COOL, ORIGINAL and WARM respectively; with no default
        // branch, any other value leaves the view's selection unchanged.
        switch (mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_MODE)) {
            case 1:
                mView.setSelectedButton(DorlaBexTabContract.COLOR_TONE.COOL, false);
                break;
            case 2:
                mView.setSelectedButton(DorlaBexTabContract.COLOR_TONE.ORIGINAL, false);
                break;
            case 3:
                mView.setSelectedButton(DorlaBexTabContract.COLOR_TONE.WARM, false);
                break;
        }
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void onSliderProgressChanged(int progress) {
    }
}
