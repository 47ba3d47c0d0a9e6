package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import app.camera.cover.HidAccessoryManager;
import app.camera.device.CallStateManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.hdmi.HdmiServiceManagerImpl;
import com.sec.android.app.camera.watch.WatchServiceManagerImpl;

import java.util.function.Supplier;

/**
 * One Supplier for several camera helpers. kind 0 gives the watch service manager, 1 accessory
 * keys, 2 call state, and 3 the latest media provider.
 */
public final class ControllerFactory implements Supplier {
    public final int kind;
    public final Camera camera;

    public ControllerFactory(Camera camera, int i) {
        this.kind = i;
        this.camera = camera;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        Camera camera = this.camera;
        switch (i) {
            case 0:
                return new WatchServiceManagerImpl(camera, camera.cameraSession, camera.cameraResources, camera.shootingModeController);
            case 1:
                MutableLiveData cameraIdLiveData = Camera.cameraIdLiveData;
                return new HidAccessoryManager(camera, camera.cameraSession, camera.cameraResources);
            case 2:
                MutableLiveData cameraIdLiveData2 = Camera.cameraIdLiveData;
                return new CallStateManager(camera);
            case 3:
                return Camera.buildLatestMediaProvider(camera);
            // Any kind outside 0 to 3 builds the HDMI service manager, so an unknown kind still
            // returns a new object.
            default:
                return new HdmiServiceManagerImpl(camera, camera.cameraSession, camera.shootingModeController);
        }
    }
}
