package app.whitebalance;

import android.util.Log;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.layer.menu.whitebalance.WhiteBalanceCategoryView;

/**
 * One class serves several settings. mode 0 handles white balance, 1 Kelvin, 2 tint, and any other
 * value colour temperature.
 */
public final class WhiteBalanceChangeListener implements RegionListener {
    public final int mode;
    public final WhiteBalanceMenuPresenter presenter;

    public WhiteBalanceChangeListener(WhiteBalanceMenuPresenter presenter, int i) {
        this.mode = i;
        this.presenter = presenter;
    }

    @Override
    public final void onRegionChanged(int prevValue, int nextValue, SettingKey key) {
        switch (this.mode) {
            case 0: {
                Log.v("WhiteBalanceMenuPresenter", "onWhiteBalanceValueChanged: key=[" + key + "], prevValue=[" + prevValue + "], nextValue=[" + nextValue + "]");
                this.presenter.updateLabels();
                break;
            }
            case 1: {
                Log.v("WhiteBalanceMenuPresenter", "onKelvinValueChanged: key=[" + key + "], prevValue=[" + prevValue + "], nextValue=[" + nextValue + "]");
                // Values below 23 are ignored, so neither the label nor the dialer changes.
                if (nextValue >= 23) {
                    WhiteBalanceMenuPresenter presenter = this.presenter;
                    WhiteBalanceCategoryView whiteBalanceCategoryView = presenter.categoryView;
                    // Updates are dropped until the category view has an adapter. Nothing is
                    // queued for later.
                    if (whiteBalanceCategoryView != null && whiteBalanceCategoryView.getAdapter() != null) {
                        String kelvinValue = presenter.getKelvinValue(nextValue);
                        WhiteBalanceMenuView panelView = presenter.menuView;
                        if (panelView.callback != null) {
                            panelView.callback.setItemText(0, kelvinValue);
                        }
                        presenter.applyDialerValue(nextValue);
                    }
                }
                break;
            }
            case 2: {
                WhiteBalanceMenuView panelView = this.presenter.menuView;
                WhiteBalanceMenuPresenter presenter = this.presenter;
                // While tint is disabled, tint changes are neither logged nor shown.
                if (presenter.isTintEnabled()) {
                    Log.v("WhiteBalanceMenuPresenter", "onTintValueChanged: key=[" + key + "], prevValue=[" + prevValue + "], nextValue=[" + nextValue + "]");
                    WhiteBalanceCategoryView whiteBalanceCategoryView = presenter.categoryView;
                    if (whiteBalanceCategoryView != null && whiteBalanceCategoryView.getAdapter() != null) {
                        String tintValue = presenter.getTintValue(nextValue);
                        if (panelView.callback != null) {
                            panelView.callback.setItemText(1, tintValue);
                        }
                        panelView.setLevelImage(0, false);
                    }
                }
                break;
            }
            default: {
                WhiteBalanceMenuView menuView = this.presenter.menuView;
                Log.v("WhiteBalanceMenuPresenter", "onColorTemperatureChanged: key=[" + key + "], prevValue=[" + prevValue + "], nextValue=[" + nextValue + "]");
                if (nextValue >= 23) {
                    // pendingIndex keeps the latest temperature even outside Kelvin mode, so it is
                    // current when that mode is entered.
                    this.presenter.pendingIndex = nextValue;
                    // Only reflect the temperature while white balance is in Kelvin mode
                    if (((CameraSettings) this.presenter.cameraSettings).getEffectiveValue(SettingKey.WHITE_BALANCE) == 0) {
                        WhiteBalanceMenuPresenter presenter = this.presenter;
                        WhiteBalanceCategoryView whiteBalanceCategoryView = presenter.categoryView;
                        if (whiteBalanceCategoryView != null && whiteBalanceCategoryView.getAdapter() != null) {
                            String kelvinValue = presenter.getKelvinValue(this.presenter.pendingIndex);
                            // The dialer position is relative to the Kelvin offset. For example,
                            // an offset of 23 and index 40 put the dialer at 17.
                            int valueOffset = this.presenter.pendingIndex - presenter.getValueOffset(0);
                            if (menuView.callback != null) {
                                menuView.callback.setItemText(0, kelvinValue);
                            }
                            menuView.setDialerValue(valueOffset);
                        }
                    }
                }
                break;
            }
        }
    }
}
