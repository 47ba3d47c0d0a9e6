/*
 * Posts each non-null text detection id on the UI thread to the listener set through setListener,
 * as an IntelligentEventConsumer built with 3 and the id; a null id is dropped, as registration
 * stays off.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.TextDetectionInfoCallback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class TextDetectionListener extends ListenerBase implements TextDetectionInfoCallback
{
    @Override
    public final void onTextDetectionInfo(Long timestamp, Integer id, CamDevice device)
    {
        if (id == null)
        {
            return;
        }
        dispatch(new IntelligentEventConsumer(3, id));
    }

    public TextDetectionListener(CommonEngine context, MakerHolder config)
    {
        super(context, config);
    }
}
