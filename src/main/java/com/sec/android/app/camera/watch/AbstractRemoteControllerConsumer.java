/*
 * Adapts a Consumer call into one of four static actions on a shared AbstractRemoteController,
 * chosen by the type code fixed at construction. Codes 0 and 1 expect a CameraSettings.Key, for
 * unregistering or registering a listener. Codes 2 and 3 expect a List, carrying zoom shortcuts or
 * zoom lenses.
 */
package com.sec.android.app.camera.watch;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.List;
import java.util.function.Consumer;

public final class AbstractRemoteControllerConsumer implements Consumer
{
    public final int type;
    public final AbstractRemoteController controller;

    public AbstractRemoteControllerConsumer(AbstractRemoteController controller, int type) {
        this.type = type;
        this.controller = controller;

    }

    @Override
    public final void accept(Object o) {
        // Any code outside 0 to 3 reaches the zoom-lens branch, so an unexpected code still casts
        // its argument to List and notifies the lens list.
        switch(this.type)
        {
            case 2:
                AbstractRemoteController.runNotifyZoomShortCutList(this.controller, (List)o);
                break;
            case 1:
                AbstractRemoteController.runRegisterListener(this.controller, (CameraSettings.Key)o);
                break;
            case 0:
                AbstractRemoteController.runUnregisterListener(this.controller, (CameraSettings.Key)o);
                break;
            case 3:
            default:
                AbstractRemoteController.runNotifyZoomLensList(this.controller, (List)o);
                break;
        }
    }
}
