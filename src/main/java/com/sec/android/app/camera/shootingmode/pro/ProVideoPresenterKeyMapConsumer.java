/*
 * As a Consumer over settings keys, each accepted key is passed with one EnumMap to one of three
 * ProVideoPresenter methods chosen by an integer code. The map is held by reference, so every key
 * accepted by one instance goes to the same map.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class ProVideoPresenterKeyMapConsumer implements Consumer {

    // Selects which presenter method fills the map for the key.
    public final int type;

    public final ProVideoPresenter presenter;

    /**
     * This class never touches the map itself; the chosen presenter method receives it on each
     * call.
     */
    public final EnumMap map;

    public ProVideoPresenterKeyMapConsumer(ProVideoPresenter presenter, EnumMap map, int type) {
        this.type = type;
        this.presenter = presenter;
        this.map = map;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        EnumMap enumMap = this.map;
        ProVideoPresenter proVideoPresenter = this.presenter;
        switch (this.type) {
            case 0:
                ProVideoPresenter.putFirstKeyMapEntry(proVideoPresenter, enumMap, (CameraSettings.Key) obj);
                break;
            case 1:
                ProVideoPresenter.putSecondKeyMapEntry(proVideoPresenter, enumMap, (CameraSettings.Key) obj);
                break;
            // Any code other than 0 and 1 uses putThirdKeyMapEntry. Each branch casts the accepted
            // object to CameraSettings.Key, so a non-key argument throws ClassCastException.
            default:
                ProVideoPresenter.putThirdKeyMapEntry(proVideoPresenter, enumMap, (CameraSettings.Key) obj);
                break;
        }
    }
}
