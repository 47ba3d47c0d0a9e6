/*
 * Posts each non-null touch AE state on the UI thread to the listener set through setListener, as
 * an IntelligentEventConsumer built with 4 and the state; a null state is dropped, as registration
 * stays off.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class TouchAeStateListener extends ListenerBase implements TouchAeStateCallback
{
    @Override
    public final void onTouchAeState(Long timestamp, Integer state, CamDevice device)
    {
        if (state == null)
        {
            return;
        }
        this.dispatch(new IntelligentEventConsumer(4, state));
    }

    public TouchAeStateListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
