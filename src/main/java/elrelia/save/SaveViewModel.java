/*
 * Keeps a settings reference in a lifecycle ViewModel and drops it on clear.
 */
package elrelia.save;

import androidx.lifecycle.ViewModel;

import app.camera.settings2.CameraSettings;

public class SaveViewModel extends ViewModel {

    public CameraSettings presenter;

    @Override
    public final void onCleared() {
        presenter = null;
    }
}
