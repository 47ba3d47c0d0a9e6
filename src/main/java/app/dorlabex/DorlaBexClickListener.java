/*
 * Sends a tone-menu button click to the menu's presenter, using the index fixed at construction.
 * Tone indexes call applyTone with a CameraCommand, and every other index closes the menu and logs
 * a close event. The presenter is read from the menu view on each click and cast to
 * DorlaBexPresenter, so that view's presenter must be one.
 */
package app.dorlabex;

import android.util.Log;
import android.view.View;

import app.analytics.SaLogUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.settings.CameraCommand;
import interfaces.SaEventDetail;
import interfaces.SaEventId;

import menu.MenuLayout;

/**
 * One listener class serves every button. Index 0 is natural, 1 bright, 2 warm, and any other
 * index is back. These indexes must match the ones set in the DorlaBexMenuView constructor.
 */
public final class DorlaBexClickListener implements View.OnClickListener {
    public final int index;
    public final DorlaBexMenuView dorlaBexMenu;

    public DorlaBexClickListener(DorlaBexMenuView dorlaBexMenuView, int index) {
        this.index = index;
        this.dorlaBexMenu = dorlaBexMenuView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        MenuLayout menuLayout = this.dorlaBexMenu;
        switch (index) {
            case 0:
                ((DorlaBexPresenter) menuLayout.presenter).getClass();
                // This checks the same feature flag the menu view uses to choose bright or warm
                // for the second button, so natural is sent as the V2 command when the flag is set
                // and as the V3 command otherwise.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
                    ((DorlaBexPresenter) menuLayout.presenter).applyTone(CameraCommand.SELFIE_TONE_V2_NATURAL);
                    return;
                } else {
                    ((DorlaBexPresenter) menuLayout.presenter).applyTone(CameraCommand.SELFIE_TONE_V3_NATURAL);
                    return;
                }
            case 1:
                ((DorlaBexPresenter) menuLayout.presenter).getClass();
                ((DorlaBexPresenter) menuLayout.presenter).applyTone(CameraCommand.SELFIE_TONE_V2_BRIGHT);
                return;
            case 2:
                ((DorlaBexPresenter) menuLayout.presenter).getClass();
                ((DorlaBexPresenter) menuLayout.presenter).applyTone(CameraCommand.SELFIE_TONE_V3_WARM);
                return;
            default:
                ((DorlaBexPresenter) menuLayout.presenter).getClass();
                // The back branch closes the menu the same way a system back event does: it calls
                // handleBackInvoked directly and then records the close in analytics.
                Log.i("AbstractMenuPresenter", "onBackKeyUp");
                ((DorlaBexPresenter) menuLayout.presenter).handleBackInvoked();
                SaLogUtil.sendEventLog(SaEventId.QUICK_CONTROL_CLOSE, SaEventDetail.QUICK_CONTROL_CLOSE_COLOR_TONE);
                return;
        }
    }
}
