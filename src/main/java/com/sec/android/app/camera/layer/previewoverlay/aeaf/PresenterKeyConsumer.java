/*
 * Consumer of CameraSettings keys that passes each key, together with the presenter and EnumMap
 * captured at construction, to one of ten static AeAfPresenter handlers chosen by id. The map is
 * stored by reference, so every handler works on the caller's own map, and several consumers built
 * with the same map share it.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class PresenterKeyConsumer implements Consumer {
    public final int id;
    public final AeAfPresenter presenter;
    /**
     * Raw EnumMap, so no key or value type is enforced by this class.
     */
    public final EnumMap map;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                // The cast throws ClassCastException if anything other than a CameraSettings.Key
                // is accepted; a null passes the cast and reaches the handler.
                AeAfPresenter.handleSettingKey0(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 1:
                AeAfPresenter.handleSettingKey1(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 2:
                AeAfPresenter.handleSettingKey2(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 3:
                AeAfPresenter.handleSettingKey3(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 4:
                AeAfPresenter.handleSettingKey4(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 5:
                AeAfPresenter.handleSettingKey5(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 6:
                AeAfPresenter.handleSettingKey6(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 7:
                AeAfPresenter.handleSettingKey7(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            case 8:
                AeAfPresenter.handleSettingKey8(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
            // Ids 0 to 8 select their own handler; any other id, negatives included, reaches the
            // tenth.
            default:
                AeAfPresenter.handleSettingKey9(this.presenter, this.map, (CameraSettings.Key) obj);
                return;
        }
    }

    public PresenterKeyConsumer(AeAfPresenter aeAfPresenter, EnumMap enumMap, int i) {
        this.id = i;
        this.presenter = aeAfPresenter;
        this.map = enumMap;
    }
}
