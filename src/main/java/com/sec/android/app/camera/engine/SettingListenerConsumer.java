package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfPresenter;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentPresenter;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaPresenter;
import com.sec.android.app.camera.shootingmode.photo.PhotoPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProPresenter;
import com.sec.android.app.camera.shootingmode.pro.ProVideoPresenter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.abstraction.AbstractPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerPresenter;
import com.sec.android.app.camera.shootingmode.scan.ScanPresenter;
import com.sec.android.app.camera.shootingmode.video.VideoPresenter;

import java.util.function.Consumer;

/**
 * Forwards one settings change (a key plus two int values) to a listener. The listener arrives as
 * the accepted object, and the type fixed at construction picks which presenter helper relays it.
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
    public SettingListenerConsumer(CameraSettings.Key key, int i, int i2, int i3) {
        this.type = i3;
        this.key = key;
        this.firstValue = i;
        this.secondValue = i2;
    }

    /**
     * The accepted object must be a CameraSettingChangedListener. Anything else fails the cast
     * with ClassCastException before any helper is called.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                AeAfManagerImpl.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 1:
                AeAfPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 2:
                IntelligentPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 3:
                CalneLiaPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 4:
                PhotoPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 5:
                ProPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 6:
                ProVideoPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 7:
                FocusControlPanelPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 8:
                AbstractPanelPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 9:
                WhiteBalanceTintPanelPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 10:
                DralaTiaContainerPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            case 11:
                ScanPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
            // Every type outside 0 to 11, negative values included, lands here. A mistyped
            // selector therefore reaches the video presenter instead of failing.
            default:
                VideoPresenter.notifySettingChangedListener(this.key, this.firstValue, this.secondValue, (CameraSettings.CameraSettingChangedListener) obj);
                return;
        }
    }
}
