/*
 * Forwards night scene results to the listener set through setListener, on the UI thread, wrapped
 * in a SwitchConsumer built with the result and 12. Results missing either the mode suggestion or
 * the icon state are dropped; registration stays off.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;

import app.accessibility.delegate.SwitchConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class NightSceneListener extends ListenerBase implements NightSceneInfoCallback
{
    @Override
    public final void onNightSceneInfo(Long timestamp, NightSceneInfoCallback.NightSceneInfo result, CamDevice device)
    {
        if (result.modeSuggestion == null || result.iconState == null)
        {
            return;
        }
        dispatch(new SwitchConsumer(result, 12));
    }

    public NightSceneListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
