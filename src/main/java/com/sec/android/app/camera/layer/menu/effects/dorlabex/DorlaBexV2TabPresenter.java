/*
 * Turns natural and bright button clicks into camera commands and shows successful ones on the
 * view. After a command succeeds, onDorlaBexClick moves the selection with animation, disables the
 * SELFIE_TONE_V2_TIPS popup and sends a log event. start() selects natural when
 * SELFIE_TONE_V2_MODE equals 2 and bright for any other value, without animation.
 */
package com.sec.android.app.camera.layer.menu.effects.dorlabex;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.menu.effects.abstraction.AbstractDorlaBexTabPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import command.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

public class DorlaBexV2TabPresenter extends AbstractDorlaBexTabPresenter<DorlaBexV2TabContract.View> implements DorlaBexV2TabContract.Presenter {

    public DorlaBexV2TabPresenter(CameraContext cameraContext, DorlaBexV2TabContract.View view, Engine engine, CommandId commandId) {
        super(cameraContext, view, commandId);
    }

    @Override
    public void clear() {
    }

    @Override
    public void onNaturalClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V2_NATURAL);
    }

    @Override
    public void onBrightClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V2_BRIGHT);
    }

    /**
     * The two click handlers are the only callers and each passes one of these ids, so the default
     * branch does not run from them.
     */
    private void onDorlaBexClick(CommandId commandId) {
        boolean isNatural;
        switch (commandId) {
            case SELFIE_TONE_V2_NATURAL:
                isNatural = true;
                break;
            case SELFIE_TONE_V2_BRIGHT:
                isNatural = false;
                break;
            default:
                throw new RuntimeException("Not supported commandId : " + commandId.name());
        }
        // A failed command leaves the selection, the tips popup state and the logging untouched.
        if (CommandDispatcher.createCommand(commandId, mCameraContext.getCommandReceiver()).execute()) {
            mView.setSelectedButton(isNatural, true);
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS, false);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(MenuKeyMap.getSettingValue(commandId)));
        }
    }

    @Override
    public void start() {
        super.start();
        // Example: a stored value of 2 gives true and selects natural; 0, 1 or 3 give false and
        // select bright, so every value selects one of the two buttons.
        mView.setSelectedButton(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE) == 2, false);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void onSliderProgressChanged(int progress) {
    }

}
