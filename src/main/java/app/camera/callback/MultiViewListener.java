/*
 * Passes multi-view crop regions to the onMeteringAreas method of the listener set through
 * setListener, on the UI thread, skipping results without crop regions and devices without a
 * multi-view config; registration stays off here.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiViewInfoCallback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.MeteringListener;
import app.camera.maker.MakerHolder;

public final class MultiViewListener extends ListenerBase implements MultiViewInfoCallback
{
    @Override
    public final void onMultiViewInfo(Long timestamp, MultiViewInfoCallback.MultiViewInfo result, CamDevice device)
    {
        if (result.cropRois == null)
        {
            return;
        }
        if (device.getCapability().getMultiViewConfig() == null)
        {
            return;
        }
        // The second argument is true when the device's lens facing is 0; it is read from the
        // capability when the posted task runs.
        dispatch(listener -> ((MeteringListener) listener).onMeteringAreas(result.cropRois, device.getCapability().getLensFacing().intValue() == 0));
    }

    public MultiViewListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
