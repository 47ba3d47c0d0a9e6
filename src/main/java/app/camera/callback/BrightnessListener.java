/*
 * Records each brightness value and passes it on the UI thread to the onZoomChanged method of the
 * listener set through setListener, as registration stays off.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.Engine;
import app.camera.control.ZoomChangeListener;

public final class BrightnessListener extends ListenerBase implements BrightnessValueCallback
{
    public int brightness;
    public int lastBrightness;

    @Override
    public final void onBrightnessValue(Long timestamp, Integer brightness, CamDevice device)
    {
        if (brightness == null)
        {
            return;
        }
        // The field is updated even when no listener exists or the engine isn't previewing, so it
        // holds the last non-null value received.
        this.brightness = brightness;
        // The engine state is tested when the posted task runs, not when the value arrives.
        dispatch(listener -> {
            // The value is delivered only while the engine is PREVIEWING. In any other state it
            // is dropped.
            if (((CommonEngine) this.context).isCurrentState(Engine.State.PREVIEWING))
            {
                ((ZoomChangeListener) listener).onZoomChanged(brightness);
            }
        });
    }

    public BrightnessListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
