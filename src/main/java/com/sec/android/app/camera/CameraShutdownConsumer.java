/*
 * Holds only an action index and applies one fixed operation to whatever it receives: toggling the
 * status bar, notifying low-memory or device-error listeners, attach-mode preparation, stopping
 * recovery, storage or call-state managers, or cancelling a Toast. Because the index is its only
 * state, one instance applies the same step to each element it is given.
 */
package com.sec.android.app.camera;

import android.view.WindowInsetsController;
import android.widget.Toast;

import com.sec.android.app.camera.attach.AttachModeManagerImpl;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.provider.CallStateManager;
import com.sec.android.app.camera.provider.StorageStateManager;

import java.util.function.Consumer;

// Applies the action selected by the action index to the accepted object.
public final class CameraShutdownConsumer implements Consumer {
    public final int action;

    public CameraShutdownConsumer(int action) {
        this.action = action;
    }

	@Override // java.util.function.Consumer
	public final void accept(Object value) {
        // Indexes 0 through 8 each pick a cast and call; any other value, negative included,
        // treats the input as a Toast, so the index must match the element type or the cast throws
        // ClassCastException.
        switch(this.action) {
           // Indexes 0 and 1 form a show/hide pair on the same WindowInsetsController type.
           case 0:
            CameraWindowManager.showStatusBar((WindowInsetsController)value);
            break;
           case 1:
            CameraWindowManager.hideStatusBar((WindowInsetsController)value);
			break;
           case 2:
            ((CameraContext.LowMemoryListener)value).onLowMemory();
           	break;
           case 3:
            ((AttachModeManagerImpl)value).prepareRecreate();
            break;
           case 4:
            ((AttachModeManagerImpl)value).updateIntentForAttachMode();
        	break;
           case 5:
            ((CameraRecoveryManager)value).stop();
           	break;
           case 6:
            ((StorageStateManager)value).stop();
			break;
           case 7:
            ((CallStateManager)value).stop();
           	break;
           case 8:
            ((CameraContext.CameraDeviceErrorEventListener)value).onCameraDeviceError();
           	break;
			default:
            ((Toast)value).cancel();
            break;
        }
	}
}
