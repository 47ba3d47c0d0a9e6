/*
 * Forwards super slow motion results whose state isn't null to the listener set through
 * setListener, on the UI thread. Each is wrapped in a DispatchConsumer with this listener, 22, the
 * result and its halFrcResults; registration stays off.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.SuperSlowMotionInfoCallback;
import com.samsung.android.camera.core2.node.DispatchConsumer;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class SuperSlowMotionListener extends ListenerBase implements SuperSlowMotionInfoCallback
{
    @Override
    public final void onSuperSlowMotionInfo(Long timestamp, SuperSlowMotionInfoCallback.SuperSlowMotionInfo result, CamDevice device)
    {
        if (result.state == null)
        {
            return;
        }
        dispatch(new DispatchConsumer(this, 22,
            result, result.halFrcResults));
    }

    public SuperSlowMotionListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
