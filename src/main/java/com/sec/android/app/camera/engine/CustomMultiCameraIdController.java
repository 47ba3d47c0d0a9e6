/*
 * Translates between the integer lens codes kept in camera settings and CameraId values through a
 * four-entry map. It keeps the custom multi-camera main and sub pair held by CameraId in step with
 * the two settings keys that the current shooting mode supplies. updateCustomCameraIdList reads
 * those settings and publishes them as the pair, and switchOrder swaps main and sub in both
 * places. Both throw IllegalStateException when the mode supplies no keys.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomMultiCameraIdController {
    /**
     * Built by a field initializer before the constructor body runs; injectMock can replace it.
     */
    private HashMap<Integer, CameraId> mCameraIdMap = initializeCameraIdMap();
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;

    public CustomMultiCameraIdController(CameraContext cameraContext) {
        this.mCameraContext = cameraContext;
        this.mCameraSettings = cameraContext.getCameraSettings();
    }

    /**
     * Codes: 0 is FRONT, 1 is BACK_WIDE, 2 is BACK and 3 is BACK_TELE. Each camera appears once,
     * so the reverse lookup is unambiguous.
     */
    private HashMap<Integer, CameraId> initializeCameraIdMap() {
        HashMap<Integer, CameraId> map = new HashMap<>();
        map.put(0, CameraId.FRONT);
        map.put(2, CameraId.BACK);
        map.put(1, CameraId.BACK_WIDE);
        map.put(3, CameraId.BACK_TELE);
        return map;
    }

    public CameraId getCameraIdByLens(int lens) {
        CameraId cameraId = this.mCameraIdMap.get(Integer.valueOf(lens));
        if (cameraId != null) {
            return cameraId;
        }
        throw new IllegalArgumentException("wrong type : " + lens);
    }

    /**
     * Scans the entries comparing by reference. For BACK_WIDE it returns 1, and a camera absent
     * from the map throws.
     */
    public int getLensByCameraId(CameraId cameraId) {
        for (Map.Entry next : this.mCameraIdMap.entrySet()) {
            if (next.getValue() == cameraId) {
                return ((Integer) next.getKey()).intValue();
            }
        }
        throw new IllegalArgumentException("wrong cameraId : " + cameraId);
    }

    /**
     * Uses the given map directly. If it maps two codes to one camera, getLensByCameraId returns
     * whichever entry iteration reaches first.
     */
    public void injectMock(HashMap<Integer, CameraId> hashMap) {
        this.mCameraIdMap = hashMap;
    }

    /**
     * Key 0 holds the main lens and key 1 the sub, so the list needs at least two keys. With main
     * BACK (2) and sub BACK_WIDE (1), key 0 becomes 1, key 1 becomes 2, and the pair becomes
     * BACK_WIDE then BACK.
     */
    public void switchOrder() {
        List<CameraSettings.Key> customMultiCameraIdKey = this.mCameraContext.getShootingModeFeature().getCustomMultiCameraIdKey();
        if (!customMultiCameraIdKey.isEmpty()) {
            CameraId customCameraId = CameraId.CUSTOM_MULTI;
            int mainLens = getLensByCameraId(CameraId.getMainCameraId(customCameraId));
            int subLens = getLensByCameraId(CameraId.getSubCameraId(customCameraId));
            this.mCameraSettings.set(customMultiCameraIdKey.get(0), subLens);
            this.mCameraSettings.set(customMultiCameraIdKey.get(1), mainLens);
            CameraId.setCustomCameraIdList(Arrays.asList(new CameraId[]{CameraId.getSubCameraId(customCameraId), CameraId.getMainCameraId(customCameraId)}));
            return;
        }
        throw new IllegalStateException("Custom multi camera Id is not supported in this mode");
    }

    public boolean updateCustomCameraIdList() {
        List<CameraSettings.Key> customMultiCameraIdKey = this.mCameraContext.getShootingModeFeature().getCustomMultiCameraIdKey();
        if (!customMultiCameraIdKey.isEmpty()) {
            boolean changed = false;
            // An unknown stored code throws here, before anything has been changed.
            CameraId mainCameraId = getCameraIdByLens(this.mCameraSettings.get(customMultiCameraIdKey.get(0)));
            CameraId subCameraId = getCameraIdByLens(this.mCameraSettings.get(customMultiCameraIdKey.get(1)));
            if (mainCameraId != subCameraId) {
                CameraId cameraId = CameraId.CUSTOM_MULTI;
                // Returns true only when the new pair differs from the one CameraId already holds;
                // the list is set again either way.
                if (!(CameraId.getMainCameraId(cameraId) == mainCameraId && CameraId.getSubCameraId(cameraId) == subCameraId)) {
                    changed = true;
                }
                CameraId.setCustomCameraIdList(Arrays.asList(new CameraId[]{mainCameraId, subCameraId}));
                return changed;
            }
            // Equal main and sub, for example both codes 2, first restores both keys to their
            // defaults and then throws.
            this.mCameraSettings.set(customMultiCameraIdKey.get(0), this.mCameraSettings.getDefaultValue(customMultiCameraIdKey.get(0)));
            this.mCameraSettings.set(customMultiCameraIdKey.get(1), this.mCameraSettings.getDefaultValue(customMultiCameraIdKey.get(1)));
            throw new IllegalArgumentException("Main camera and Sub camera cannot be same");
        }
        throw new IllegalStateException("Custom multi camera Id is not supported in this mode");
    }
}
