/*
 * Forwards both versions of bokeh info results to the listener set through setListener, on the UI
 * thread, dropping any result whose state is null. Each version is wrapped with this listener in a
 * ChannelConsumer built with its own number, 26 for V2 and 27 for the original. Registration stays
 * off here.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BokehInfoCallback;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.settings.ContextProvider;

import java.util.SortedMap;
import java.util.TreeMap;
import com.sec.android.app.camera.Camera;

public final class BokehInfoListener extends ListenerBase implements BokehInfoCallback
{
    public final ContextProvider sessionState;
    public SortedMap pendingInfos = new TreeMap<>();
    public SortedMap pendingInfosV2 = new TreeMap<>();

    public BokehInfoListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
        CommonEngine sum = (CommonEngine) context;
        // getCameraContext() must return a Camera, or this cast throws ClassCastException during
        // construction.
        this.sessionState = ((Camera) sum.getCameraContext());
    }

    @Override
    public final void onBokehInfoV2(Long timestamp, BokehInfoCallback.BokehInfo_V2 result, CamDevice device)
    {
        if (result.state == null)
        {
            return;
        }
        dispatch(new ChannelConsumer(26, this, result));
    }

    @Override
    public final void onBokehInfo(Long timestamp, BokehInfoCallback.BokehInfo result, CamDevice device)
    {
        if (result.state == null)
        {
            return;
        }
        dispatch(new ChannelConsumer(27, this, result));
    }
}
