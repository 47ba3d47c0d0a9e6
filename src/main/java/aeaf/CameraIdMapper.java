/*
 * Translates between integer camera type codes and CameraId values through a fixed four-entry map
 * built in the constructor: 0 front, 1 back wide, 2 back, 3 back tele. toCameraId looks the code
 * up, and toIndex scans the entries for a matching id. Both throw IllegalArgumentException for
 * anything outside the map.
 */
package aeaf;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.popup.ComposeMath;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CameraIdMapper {
    public final CameraSettings cameraConfig;
    public final HashMap cameraIdMap;
    public final ContextProvider context;

    public CameraIdMapper(ContextProvider contextProvider) {
        HashMap map = new HashMap();
        map.put(0, CameraId.FRONT);
        map.put(2, CameraId.BACK);
        map.put(1, CameraId.BACK_WIDE);
        map.put(3, CameraId.BACK_TELE);
        this.cameraIdMap = map;
        this.context = contextProvider;
        // The context must be a Camera for this cast to succeed.
        this.cameraConfig = ((Camera) contextProvider).cameraSettings;
    }

    public final CameraId toCameraId(int type) {
        CameraId cameraId = (CameraId) this.cameraIdMap.get(Integer.valueOf(type));
        if (cameraId != null) {
            return cameraId;
        }
        throw new IllegalArgumentException(ComposeMath.concatIntToString(type, "wrong type : "));
    }

    public final int toIndex(CameraId cameraId) {
        for (Map.Entry entry : (Set<Map.Entry>) this.cameraIdMap.entrySet()) {
            // Compares by identity, so only the same CameraId instance matches; the scan is linear
            // over the four entries.
            if (entry.getValue() == cameraId) {
                return ((Integer) entry.getKey()).intValue();
            }
        }
        throw new IllegalArgumentException("wrong cameraId : " + cameraId);
    }
}
