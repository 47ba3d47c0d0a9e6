package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaPresenter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelPresenter;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;

import java.util.function.Consumer;

/**
 * Forwards one settings change (a key plus two int values) to a listener. The listener arrives as
 * the accepted object, and the type fixed at construction picks which presenter helper relays it
 * (3 CalneLia, 7 the focus control panel, 9 the white balance tint panel, 11 the scan mode).
 */
public final class SettingListenerConsumer implements Consumer {
    // Selects which presenter the listener is handed to.
    public final int type;
    public final CameraSettings.Key key;
    public final int firstValue;
    public final int secondValue;

    /**
     * The selector is the last argument. The two ints before it are stored as firstValue and
     * secondValue in that order, so swapping them at a call site swaps what every listener
     * receives.
     */
    public SettingListenerConsumer(CameraSettings.Key key, int firstValue, int secondValue, int type) {
        this.type = type;
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The accepted object must be a CameraSettingChangedListener. Anything else fails the cast
     * with ClassCastException before any helper is called.
     */
    @Override
    public final void accept(Object item) {
        CameraSettings.CameraSettingChangedListener listener = (CameraSettings.CameraSettingChangedListener) item;
        switch (this.type) {
            case 3:
                CalneLiaPresenter.dispatchCameraSettingChanged(this.key, this.firstValue, this.secondValue, listener);
                return;
            case 7:
                FocusControlPanelPresenter.invokeNotifyListener(this.key, this.firstValue, this.secondValue, listener);
                return;
            // The white balance tint panel (9) and the scan mode (11) have no relay of their own;
            // theirs is the listener's call itself, as every relay here makes it.
            case 9:
            case 11:
                listener.onCameraSettingChanged(this.key, this.firstValue, this.secondValue);
                return;
            default:
                VideoPresenter.relayCameraSettingChange(this.key, this.firstValue, this.secondValue, listener);
                return;
        }
    }
}
