/*
 * Routes an int write to one of sixteen static setters, chosen by a selector fixed at
 * construction. Selector 0 goes to AbstractCameraSettings.ignoreMultiWindowMode and 1 to 15 go to
 * static setters on ResizableCameraSettings. set() keeps no state, makes one call and returns.
 */
package com.sec.android.app.camera.setting.repository;

public final class DefaultSettingsValueSetter implements ValueSetter {
    /**
     * Final and only checked inside set(), so building an instance with a bad selector succeeds;
     * the failure shows up on the first write attempted through it.
     */
    public final int selector;

    public DefaultSettingsValueSetter(int selector) {
        this.selector = selector;
    }

    @Override
    public final void set(int v) {
        // Each case makes exactly one call and returns at once, so a write never falls through
        // into the next case's setter.
        switch (this.selector) {
            case 0:
                AbstractCameraSettings.ignoreMultiWindowMode(v);
                return;
            case 1:
                ResizableCameraSettings.setBackPhotoBeautyType(v);
                return;
            case 2:
                ResizableCameraSettings.setAdditionalSceneDocumentScan(v);
                return;
            case 3:
                ResizableCameraSettings.setScanText(v);
                return;
            case 4:
                ResizableCameraSettings.setScanDocuments(v);
                return;
            case 5:
                ResizableCameraSettings.setStereoPhoto(v);
                return;
            case 6:
                ResizableCameraSettings.setStereoVideo(v);
                return;
            case 7:
                ResizableCameraSettings.setMotionPhoto(v);
                return;
            case 8:
                ResizableCameraSettings.setBackPhotoBodyBeautyType(v);
                return;
            case 9:
                ResizableCameraSettings.setBackVideoBeautyLevel(v);
                return;
            case 10:
                ResizableCameraSettings.setBackVideoBodyBeautyType(v);
                return;
            case 11:
                ResizableCameraSettings.setFloatingShutterButton(v);
                return;
            case 12:
                ResizableCameraSettings.setFrontFlash(v);
                return;
            case 13:
                ResizableCameraSettings.setFrontPhotoBeautyType(v);
                return;
            case 14:
                ResizableCameraSettings.setFrontVideoBeautyLevel(v);
                return;
            case 15:
                ResizableCameraSettings.setQrCodeDetection(v);
                return;
            // The store hands out selectors 0 to 15 only (MULTI_WINDOW_MODE and the keys that
            // ResizableCameraSettings keeps from being written); a write through any other
            // selector is an invalid key, as in ValueSetterMap.
            default:
                // For example selector 16 or -1 reaches this line: v is written nowhere, and the
                // message ends with the selector, e.g. "invalid selector - 16", so the bad binding
                // can be traced.
                throw new UnsupportedOperationException("DefaultSettingsValueSetter : invalid selector - " + this.selector);
        }
    }
}
