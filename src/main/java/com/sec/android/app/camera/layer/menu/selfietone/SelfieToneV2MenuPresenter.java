/*
 * Drives the two-choice tone menu. start reads SELFIE_TONE_V2_MODE to pick the selected button.
 * Each button click changes the selection and logs its mapped progress only when its command is
 * enabled. stop turns off the tips popup, hides the menu and finishes the activity on every close,
 * while clear removes the launch extra.
 */
package com.sec.android.app.camera.layer.menu.selfietone;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdMap;
import com.sec.android.app.camera.logging.SaLogUtil;

import command.CommandChecker;
import command.SelfieToneCommandMapper;

public class SelfieToneV2MenuPresenter extends AbstractMenuPresenter<SelfieToneV2MenuContract.View>
        implements SelfieToneV2MenuContract.Presenter {

    public SelfieToneV2MenuPresenter(CameraContext cameraContext, SelfieToneV2MenuContract.View view, MenuLayerManager.MenuId menuId) {
        super(cameraContext, view, menuId);
    }

    @Override
    public void clear() {
        // Removes the launch extra; this presenter's stop does not read it.
        mCameraContext.getActivity().getIntent().removeExtra("selfie_tone_camera");
    }

    @Override
    public void onBackButtonClick() {
        mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
    }

    @Override
    public void onBrightButtonClick() {
        CommandId commandId = CommandId.SELFIE_TONE_V2_BRIGHT;
        // The selection changes only for an enabled command, so a disabled bright choice leaves
        // the buttons as they were. The log carries the command's mapped progress.
        if (CommandChecker.check(commandId, mCameraContext.getCommandReceiver()).isEnabled()) {
            mView.setSelectedButton(false);
            SaLogUtil.sendSaLog(SaLogEventIdMap.getEventIdByCommandId(commandId),
                    String.valueOf(SelfieToneCommandMapper.getProgress(commandId)));
        }
    }

    @Override
    public void onNaturalButtonClick() {
        CommandId commandId = CommandId.SELFIE_TONE_V2_NATURAL;
        // Same gate as the bright button, but it selects natural.
        if (CommandChecker.check(commandId, mCameraContext.getCommandReceiver()).isEnabled()) {
            mView.setSelectedButton(true);
            SaLogUtil.sendSaLog(SaLogEventIdMap.getEventIdByCommandId(commandId),
                    String.valueOf(SelfieToneCommandMapper.getProgress(commandId)));
        }
    }

    /**
     * Any mode other than 2 shows bright as selected.
     */
    @Override
    public void start() {
        // Mode 2 selects the natural button
        mView.setSelectedButton(mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE) == 2);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.MENU_SELFIE_TONE, true);
    }

    @Override
    public void stop() {
        // Turns the tips popup off as the menu closes.
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS, false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.MENU_SELFIE_TONE, false);
        // Unlike the slider menu, this finishes the activity on every stop, without checking for
        // the launch extra.
        mCameraContext.getActivity().finish();
    }
}
