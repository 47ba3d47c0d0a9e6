/*
 * Binds one Camera to a kind index; each get asks the matching static Camera factory for a manager
 * or a media updater and returns it as a plain Object. The caller must cast the result to the type
 * the kind implies.
 */
package com.sec.android.app.camera;

import java.util.function.Supplier;

// Supplies the Camera-created object selected by the kind index.
public final class CameraValueSupplier implements Supplier {
    public final int kind;
    public final Camera camera;

    public CameraValueSupplier(Camera camera, int kind) {
        this.kind = kind;
        this.camera = camera;
	}

	@Override // java.util.function.Supplier
	public final Object get() {
        int i = this.kind;
        Camera camera = this.camera;
		// Kinds 0 through 6 are explicit; any other kind, negative included, builds the HDMI
		// service manager.
		switch(i) {
           case 0:
           		return Camera.createSecureLatestMediaUpdater(camera);
			case 1:
           		return Camera.createCallStateManager(camera);
           	case 2:
           		return Camera.createWatchServiceManager(camera);
			case 3:
           		return Camera.createAccessoryDeviceManager(camera);
            case 4:
            	return Camera.createStorageStateManager(camera);
			case 5:
           		return Camera.createUsbLatestMediaUpdater(camera);
            case 6:
                return Camera.createLatestMediaUpdater(camera);
			default:
           		return Camera.createHdmiServiceManager(camera);
		}
	}
}
