/*
 * Adapts one of fourteen AeAfManagerImpl putSettingConsumer methods to a Consumer of setting keys,
 * passing each accepted key along with the manager and the EnumMap captured at construction. The
 * letter suffixes do not follow mode order (mode 1 calls C, mode 2 calls N), so the switch is the
 * only mapping from mode to method.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.EnumMap;
import java.util.function.Consumer;

public final class AeAfSettingKeyConsumer implements Consumer {
    public final int mode;
    public final AeAfManagerImpl manager;
    /**
     * The same map instance goes to every call this consumer makes.
     */
    public final EnumMap map;

    public AeAfSettingKeyConsumer(AeAfManagerImpl manager, EnumMap map, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.map = map;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The raw Consumer accepts any object; anything that is not a CameraSettings.Key throws
        // ClassCastException here, while null passes the cast.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        switch (mode) {
            case 0: AeAfManagerImpl.putSettingConsumerA(manager, map, key); break;
            case 1: AeAfManagerImpl.putSettingConsumerC(manager, map, key); break;
            case 2: AeAfManagerImpl.putSettingConsumerN(manager, map, key); break;
            case 3: AeAfManagerImpl.putSettingConsumerF(manager, map, key); break;
            case 4: AeAfManagerImpl.putSettingConsumerI(manager, map, key); break;
            case 5: AeAfManagerImpl.putSettingConsumerB(manager, map, key); break;
            case 6: AeAfManagerImpl.putSettingConsumerD(manager, map, key); break;
            case 7: AeAfManagerImpl.putSettingConsumerK(manager, map, key); break;
            case 8: AeAfManagerImpl.putSettingConsumerM(manager, map, key); break;
            case 9: AeAfManagerImpl.putSettingConsumerJ(manager, map, key); break;
            case 10: AeAfManagerImpl.putSettingConsumerH(manager, map, key); break;
            case 11: AeAfManagerImpl.putSettingConsumerG(manager, map, key); break;
            case 12: AeAfManagerImpl.putSettingConsumerE(manager, map, key); break;
            // Mode 13 and every value outside 0–12 end up here.
            default: AeAfManagerImpl.putSettingConsumerL(manager, map, key); break;
        }
    }
}
