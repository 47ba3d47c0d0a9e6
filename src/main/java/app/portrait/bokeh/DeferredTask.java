package app.portrait.bokeh;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera4.BaseEntry;
import app.databinding.LottieFrameBinding;
import app.whitebalance.TintPanelAdapter;
import app.whitebalance.WhiteBalanceMenuPresenter;
import app.whitebalance.WhiteBalanceMenuView;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Runs one of two unrelated tasks, chosen by `kind`. Kind 0 applies layout params to a bokeh
 * item's container. Any other kind handles the white balance menu's left button for the
 * presenter's current index.
 */
public final class DeferredTask implements Runnable {

    public final int kind;

    public final Object target;

    public final Object argument;

    public DeferredTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LottieFrameBinding lottieFrameBinding = (LottieFrameBinding) this.target;
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.argument;
                // Posted from BokehLayoutManager.scrollHorizontallyBy(). This way
                // setLayoutParams(), which requests a new layout, runs after the current scroll
                // and layout pass rather than inside it.
                lottieFrameBinding.container.setLayoutParams(layoutParams);
                break;
            default:
                WhiteBalanceMenuView whiteBalanceMenuView = (WhiteBalanceMenuView) this.target;
                FloatingContainerWidget floatingContainerWidget = (FloatingContainerWidget) this.argument;
                WhiteBalanceMenuPresenter whiteBalanceMenuPresenter = (WhiteBalanceMenuPresenter) whiteBalanceMenuView.presenter;
                // The button state is read when the task runs, not when it was posted.
                boolean isSelected = floatingContainerWidget.getLeftButton().isSelected();
                WhiteBalanceMenuView presenterView = whiteBalanceMenuPresenter.view;
                Log.v("WhiteBalanceMenuPresenter", "onLeftButtonClicked: position=" + whiteBalanceMenuPresenter.selectedIndex + ", isSelected=" + isSelected);
                int position = whiteBalanceMenuPresenter.selectedIndex;
                // Index 0: the button toggles WHITE_BALANCE between 1 and 0. Selecting it also
                // stores pendingIndex as KELVIN_VALUE and enables tint slot 1; deselecting
                // disables that slot. A null callback skips only the tint step.
                if (position == 0) {
                    CameraSettings cameraSettings = (CameraSettings) whiteBalanceMenuPresenter.settings;
                    if (isSelected) {
                        cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 1);
                        cameraSettings.setSettingValue(SettingKey.KELVIN_VALUE, whiteBalanceMenuPresenter.pendingIndex);
                        TintPanelAdapter tintPanelAdapter = presenterView.callback;
                        if (tintPanelAdapter != null) {
                            tintPanelAdapter.setTintEnabled(1, true);
                        }
                    } else {
                        cameraSettings.setSettingValue(SettingKey.WHITE_BALANCE, 0);
                        TintPanelAdapter tintPanelAdapter = presenterView.callback;
                        if (tintPanelAdapter != null) {
                            tintPanelAdapter.setTintEnabled(1, false);
                        }
                    }
                    // Both branches then reapply the dialer, announce the entry and update labels.
                    whiteBalanceMenuPresenter.applyDialerValue(whiteBalanceMenuPresenter.pendingIndex);
                    presenterView.setAnnounceForAccessibility((BaseEntry) whiteBalanceMenuPresenter.items.get(whiteBalanceMenuPresenter.selectedIndex));
                    // The auto selection is always the inverse of the button state.
                    presenterView.setAutoModeSelection(!isSelected);
                    whiteBalanceMenuPresenter.updateLabels();
                    SaLogUtil.sendBooleanDetail(SaLogEventId.WHITE_BALANCE_MENU_AUTO_BUTTON, isSelected);
                } else if (position == 1) {
                    CameraSettings cameraSettings = (CameraSettings) whiteBalanceMenuPresenter.settings;
                    cameraSettings.setSettingValue(SettingKey.COLOR_TINT, cameraSettings.valueStore.getValue(SettingKey.COLOR_TINT));
                    whiteBalanceMenuPresenter.updateLabels();
                    presenterView.setDialerValue(cameraSettings.valueStore.getValue(SettingKey.COLOR_TINT) - whiteBalanceMenuPresenter.getValueOffset(whiteBalanceMenuPresenter.selectedIndex));
                    whiteBalanceMenuPresenter.applyDialerValue(cameraSettings.valueStore.getValue(SettingKey.COLOR_TINT));
                }
                break;
        }
    }
}
