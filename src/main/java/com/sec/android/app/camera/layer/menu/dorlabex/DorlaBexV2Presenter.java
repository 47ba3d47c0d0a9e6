/*
 * Handles the natural/bright selfie tone menu. Each click maps to a tone command that is passed to
 * a_2.B. Only when that call returns true does the view mark the chosen button with animation and
 * an analytics event go out with the command's log value. On start, the stored SELFIE_TONE_V2_MODE
 * setting picks the initial button without animation. The base presenter supplies mCameraContext,
 * mCameraSettings and mView.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import com.google.common.base.a_2;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.layer.menu.dorlabex.abstraction.AbstractDorlaBexPresenter;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

import salog.SaLogValueHelper;

public class DorlaBexV2Presenter extends AbstractDorlaBexPresenter<DorlaBexV2Contract.View> implements DorlaBexV2Contract.Presenter {

    public DorlaBexV2Presenter(CameraContext cameraContext, DorlaBexV2Contract.View view, MenuLayerManager.MenuId menuId){
        super(cameraContext, view, menuId);
    }

    @Override
    public void clear() {

    }

    @Override
    public void onBrightClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V2_BRIGHT);
    }

    @Override
    public void onNaturalClick() {
        onDorlaBexClick(CommandId.SELFIE_TONE_V2_NATURAL);
    }

    private void onDorlaBexClick(CommandId selfieToneCommandId) {
        boolean isNaturalSelected = false;
        switch (selfieToneCommandId){
            case SELFIE_TONE_V2_NATURAL:
                isNaturalSelected = true;
                break;
            case SELFIE_TONE_V2_BRIGHT:
                break;
            // Only reachable if a command other than the two tone commands is passed; both click
            // handlers pass valid ones.
            default:
                throw new RuntimeException("Not supported commandId : " + selfieToneCommandId.name());
        }

        // When the call returns false, the view and logging are left untouched, so the previous
        // selection stays on screen.
        if (a_2.B(mCameraContext, selfieToneCommandId, null)) {
            mView.setSelectedButton(isNaturalSelected, true);
            SaLogUtil.sendSaLog(SaLogEventIdConverter.getEventIdByCommandId(selfieToneCommandId),
                    String.valueOf(SaLogValueHelper.getSaLogValue(selfieToneCommandId)));
        }
    }

    @Override
    public void start() {
        super.start();

        // Any mode value other than 2 shows bright as selected.
        boolean isNaturalSelected = mCameraSettings.get(CameraSettings.Key.SELFIE_TONE_V2_MODE) == 2; // 2 is natural
        mView.setSelectedButton(isNaturalSelected, false);
    }

    @Override
    public void stop() {
        super.stop();
    }

}
