/*
 * As a Consumer over settings keys, each accepted key is passed, together with one EnumMap, to one
 * of three ProPresenter methods chosen by an integer code. The map is held by reference, so all
 * keys accepted by one instance reach the same map.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class ProPresenterKeyMapConsumer implements Consumer {

    // Selects which presenter method fills the map for the key.
    public final int type;

    public final ProPresenter presenter;

    /**
     * This class never reads or writes the map itself; it only hands it to the presenter method on
     * each call.
     */
    public final EnumMap map;

    public ProPresenterKeyMapConsumer(ProPresenter presenter, EnumMap map, int type) {
        this.type = type;
        this.presenter = presenter;
        this.map = map;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        EnumMap enumMap = this.map;
        ProPresenter proPresenter = this.presenter;
        switch (this.type) {
            case 0:
                ProPresenter.putFocusTypeKeyConsumer(proPresenter, enumMap, (CameraSettings.Key) obj);
                break;
            case 1:
                ProPresenter.putShutterSpeedKeyConsumer(proPresenter, enumMap, (CameraSettings.Key) obj);
                break;
            // Any code beyond 0 and 1 uses the ISO method. Every branch casts the accepted object
            // to CameraSettings.Key, so a non-key argument throws ClassCastException.
            default:
                ProPresenter.putIsoKeyConsumer(proPresenter, enumMap, (CameraSettings.Key) obj);
                break;
        }
    }
}
