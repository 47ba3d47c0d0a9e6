/*
 * A Consumer whose kind chooses the action. Kind 0 takes a LayerManagerView and removes it as an
 * observer of the activity's lifecycle. Any other kind takes a String array and stores the string
 * "false" under the setting named by its first element.
 */
package app.camera.events;

import androidx.lifecycle.MutableLiveData;

import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.LayerManagerView;

import java.util.function.Consumer;

public final class CameraConsumer implements Consumer {
    public final int kind;
    public final Camera camera;

    public CameraConsumer(Camera camera, int i) {
        this.kind = i;
        this.camera = camera;
    }

    @Override
    public final void accept(Object value) {
        int i = this.kind;
        Camera camera = this.camera;
        switch (i) {
            case 0:
                LayerManagerView layerManagerView = (LayerManagerView) value;
                MutableLiveData cameraIdLiveData = Camera.cameraIdLiveData;
                camera.getLifecycle().removeObserver(layerManagerView);
                break;
            default:
                // Only element 0 is read. An empty array throws ArrayIndexOutOfBoundsException
                // here.
                String path = ((String[]) value)[0];
                DeviceUtils.setStringSetting(camera.getApplicationContext(), path, String.valueOf(false));
        }
    }
}
