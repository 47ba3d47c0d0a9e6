/*
 * Turns natural and warm button clicks into camera commands and shows successful ones on the view.
 * After a command succeeds, onDorlaBexClick moves the selection with animation, disables the
 * SELFIE_TONE_V3_TIPS popup, stores true under a shared preference key and sends a log event, in
 * that order. start() selects natural when SELFIE_TONE_V3_MODE equals 2 and warm for any other
 * value, without animation.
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
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import command.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

public class DorlaBexV3TabPresenter extends AbstractDorlaBexTabPresenter<DorlaBexV3TabContract.View> implements DorlaBexV3TabContract.Presenter {

    public DorlaBexV3TabPresenter(CameraContext cameraContext, DorlaBexV3TabContract.View view, Engine engine, CommandId commandId) {
        super(cameraContext, view, commandId);
    }

    @Override
    public void clear() {
    }

    @Override
    public void onNaturalClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V3_NATURAL);
    }

    @Override
    public void onWarmClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V3_WARM);
    }

    /**
     * The two click handlers are the only callers and each passes one of these V3 ids, so the
     * default branch does not run from them.
     */
    private void onDorlaBexClick(CommandId commandId) {
        boolean isNatural;
        switch (commandId) {
            case SELFIE_TONE_V3_NATURAL:
                isNatural = true;
                break;
            case SELFIE_TONE_V3_WARM:
                isNatural = false;
                break;
            default:
                throw new RuntimeException("Not supported commandId : " + commandId.name());
        }
        // Nothing below runs when execute() returns false, so the selection, the popup state and
        // the stored preference stay as they were.
        if (CommandDispatcher.createCommand(commandId, mCameraContext.getCommandReceiver()).execute()) {
            mView.setSelectedButton(isNatural, true);
            mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS, false);
            // The flag is written as true on every successful click, so repeated clicks store the
            // same value.
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_selfie_tone_tips_after_capture", true);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(commandId), String.valueOf(MenuKeyMap.getSettingValue(commandId)));
        }
    }

    @Override
    public void start() {
        super.start();
        // A stored value of 2 selects natural; any other value selects warm.
        mView.setSelectedButton(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V3_MODE) == 2, false);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void onSliderProgressChanged(int progress) {
    }

}
