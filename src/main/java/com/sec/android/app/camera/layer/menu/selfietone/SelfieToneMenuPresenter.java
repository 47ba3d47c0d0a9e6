/*
 * Drives the three-step tone menu and keeps the slider in line with the SELFIE_TONE_MODE setting.
 * start reads the setting into mSavedSelfieToneValue and shows it on the slider. The cool,
 * original and warm clicks move the slider and log the event only when their command is enabled.
 * save re-reads the setting into the saved field and collapses the menu, and stop writes the saved
 * field back before hiding the menu. Because stop always writes that field back, the setting on
 * exit is the value read at start or at the last save.
 */
package com.sec.android.app.camera.layer.menu.selfietone;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdMap;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;

import command.CommandChecker;
import command.SelfieToneCommandMapper;

public class SelfieToneMenuPresenter extends AbstractMenuPresenter<SelfieToneMenuContract.View>
        implements SelfieToneMenuContract.Presenter {
    /**
     * Holds Integer.MIN_VALUE until start or a save assigns it from the setting; stop writes it
     * back into SELFIE_TONE_MODE.
     */
    private int mSavedSelfieToneValue = Integer.MIN_VALUE;

    public SelfieToneMenuPresenter(CameraContext cameraContext, SelfieToneMenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
    }

    /**
     * Shared by the three tone buttons. The slider moves and the event is logged only when
     * CommandChecker reports the command enabled; otherwise nothing changes.
     */
    private void setSelfieToneMode(CommandId commandId) {
        if (CommandChecker.check(commandId, mCameraContext.getCommandReceiver()).isEnabled()) {
            mView.setSliderProgress(SelfieToneCommandMapper.getProgress(commandId));
            SaLogUtil.sendSaLog(SaLogEventIdMap.getEventIdByCommandId(commandId));
        }
    }

    @Override
    public void onSaveButtonClick() {
        // Takes the current setting as the value stop will restore, so the chosen tone outlives
        // closing the menu.
        mSavedSelfieToneValue = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_MODE);
        // Logs the slider position for the current setting under a fixed event id. The mode value
        // is mapped to a command in the tone menu's group, and that command to its progress.
        SaLogUtil.sendSALog("5404",
                String.valueOf(SelfieToneCommandMapper.getProgress(
                        SelfieToneCommandMapper.getCommandForValue(SelfieToneCommandMapper.getCommandForMenu(CommandId.SELFIE_TONE_MENU),
                                mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_MODE)))));
        mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
    }

    @Override
    public void start() {
        Resolution globalFormat = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
        // Wide and super-wide resolutions get a different slider background.
        if (CameraResolution.isWideResolution(globalFormat) || CameraResolution.isSuperWideResolution(globalFormat)) {
            mView.setWideResolutionSliderBackground();
        }

        mSavedSelfieToneValue = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_MODE);
        // The stored mode value is used directly as the slider step.
        mView.setSliderProgress(mSavedSelfieToneValue);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.MENU_SELFIE_TONE, true);

    }

    @Override
    public void stop() {
        // Restores the value from start or the last save, replacing any change made since then.
        mCameraSettings.set(CameraSettings.Key.SELFIE_TONE_MODE, mSavedSelfieToneValue);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.MENU_SELFIE_TONE, false);
        // Closing this menu also ends the activity when it was launched for selfie tone.
        if (mCameraContext.getActivity().getIntent().hasExtra("selfie_tone_camera")) {
            mCameraContext.getActivity().finish();
        }
    }

    @Override
    public void clear() {
        // Once the extra is removed, any later stop no longer finishes the activity.
        mCameraContext.getActivity().getIntent().removeExtra("selfie_tone_camera");
    }

    @Override
    public void onBackButtonClick() {
        mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
    }

    @Override
    public boolean onBackKeyUp() {
        // The hardware back key acts like the back button and is reported as handled.
        onBackButtonClick();
        return true;
    }

    @Override
    public void onCoolButtonClick() {
        setSelfieToneMode(CommandId.SELFIE_TONE_COOL);
    }

    @Override
    public void onInitialize() {
        // Slider steps: 1 = cool, 2 = original, 3 = warm
        mView.setSliderRange(1, 3);
    }

    @Override
    public void onOriginalButtonClick() {
        setSelfieToneMode(CommandId.SELFIE_TONE_ORIGINAL);
    }

    @Override
    public void onWarmButtonClick() {
        setSelfieToneMode(CommandId.SELFIE_TONE_WARM);
    }
}
