package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.touch.DispatchConsumer;

public final class BrightnessListener extends ListenerBase implements BrightnessValueCallback
{
    public int brightness;
    public int lastBrightness;

    @Override
    public final void onBrightnessValue(Long timestamp, Integer brightness, CamDevice device)
    {
        // A null value leaves the stored brightness unchanged.
        if (brightness == null)
        {
            return;
        }
        // Stored even when no listener is registered, because dispatch drops events that have no
        // listener.
        this.brightness = brightness;
        dispatch(new DispatchConsumer(4, this,
            brightness));
    }

    public BrightnessListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
