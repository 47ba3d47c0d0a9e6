/*
 * Drives the natural/warm selfie tone menu. A click maps to a tone command passed to a_2.B; if
 * that returns true, the view selects the matching button with animation and an analytics event is
 * sent. Whatever that result, each click also disables the SELFIE_TONE_V3_TIPS popup and saves
 * true under pref_key_selfie_tone_tips_after_capture. start syncs the initial button from
 * SELFIE_TONE_V3_MODE and gives the view the bottom of the preview layout rectangle.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import com.google.common.base.a_2;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.menu.dorlabex.abstraction.AbstractDorlaBexPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import salog.SaLogValueHelper;

public class DorlaBexV3Presenter extends AbstractDorlaBexPresenter<DorlaBexV3Contract.View> implements DorlaBexV3Contract.Presenter {

    public DorlaBexV3Presenter(CameraContext cameraContext, DorlaBexV3Contract.View view, MenuLayerManager.MenuId menuId){
        super(cameraContext, view, menuId);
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

    private void onDorlaBexClick(CommandId selfieToneCommandId) {
        boolean isNaturalSelected = false;
        switch (selfieToneCommandId){
            case SELFIE_TONE_V3_NATURAL:
                isNaturalSelected = true;
                break;
            case SELFIE_TONE_V3_WARM:
                break;
            default:
                // Only reachable if a command other than the two tone commands is passed; both
                // click handlers pass valid ones.
                throw new RuntimeException("Not supported commandId : " + selfieToneCommandId.name());
        }

        if (a_2.B(mCameraContext, selfieToneCommandId, null)) {
            mView.setSelectedButton(isNaturalSelected, true);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(selfieToneCommandId),
                    String.valueOf(SaLogValueHelper.getSaLogValue(selfieToneCommandId)));
        }

        // Runs after the command check regardless of its result, so a tap that a_2.B rejects still
        // turns the tips popup off and stores the flag.
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS, false);
        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                "pref_key_selfie_tone_tips_after_capture", true);
    }

    @Override
    public void start() {
        super.start();

        // Any mode value other than 2 shows warm as selected.
        boolean isNaturalSelected = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V3_MODE) == 2; // 2 is natural
        mView.setSelectedButton(isNaturalSelected, false);

        // The view compares this value with its background's absolute Y when it picks colours, so
        // a stale value selects the wrong dark or light styling.
        mView.setPreviewBottomLine(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void stop() {
        super.stop();
    }
}
