/*
 * Handles the LUT menu's two buttons, with mode selecting which one. Mode 0 toggles the tips panel
 * and keeps the tips button's selected state in step. Every other mode closes the menu and logs
 * the close button as the reason.
 */
package app.lut.menu;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;

import app.analytics.SaLogUtil;
import app.accessibility.delegate.CameraTaskHandler;
import app.camera2.DeviceUtils;

public final class LutTipsClickRunnable implements Runnable {
    public final PreviewLutMenu presenter;
    public final int mode;

    public LutTipsClickRunnable(PreviewLutMenu presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The selected state of the left button records whether tips are showing, so it
                // decides the direction of the toggle.
                if (presenter.binding.menuContainer.getLeftButton().isSelected()) {
                    presenter.binding.menuContainer.getLeftButton().setSelected(false);
                    presenter.hideTips();

                    // Turning tips off is stored under a per-menu preference key, the cinema
                    // look's key or the preview LUT's key; turning tips on writes no preference.
                    if (CameraCommand.PORTRAIT_VIDEO_CINEMA_LOOK_LUT_MENU.equals((CameraCommand) ((CameraTaskHandler) presenter.menuItem).command)) {
                        DeviceUtils.setPreferenceBoolean(presenter.getContext(), "pref_key_portrait_video_cinema_look_lut_tips_enabled", false);
                    } else {
                        DeviceUtils.setPreferenceBoolean(presenter.getContext(), "pref_key_preview_lut_tips_default_display_enabled", false);
                    }
                    SaLogUtil.sendDetail(SaLogEventId.LUT_TIPS_BUTTON, CameraSettingValue.LUT_TIPS_OFF);
                } else {
                    presenter.showTips();

                    // The button is marked selected only after showTips, so the next click takes
                    // the hide branch.
                    presenter.binding.menuContainer.getLeftButton().setSelected(true);
                    SaLogUtil.sendDetail(SaLogEventId.LUT_TIPS_BUTTON, CameraSettingValue.LUT_TIPS_ON);
                }
                break;
            default:
                ((PreviewLutMenu) (LutMenuListener) ((LutMenuPresenter) (LutMenuCallbacks) presenter.presenter).view).closeMenu();
                SaLogUtil.sendDetail(SaLogEventId.LUT_MENU_CLOSE, CameraSettingValue.LUT_MENU_CLOSE_BUTTON);
                break;
        }
    }
}
