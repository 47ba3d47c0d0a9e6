/*
 * Relays composition guide results from the camera core through dispatch. Raw guide values with
 * their integer go out as ChannelConsumer kind 29; a CompositionGuideInfo goes out as
 * SwitchConsumer kind 7, and the event callback and the per-result info callback build the same
 * consumer, so listeners handle both sources alike. No argument is checked for null before
 * dispatch.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideEventCallback;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.container.CompositionGuideInfo;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import quicksetting.SwitchConsumer;

public final class CompositionGuideCallback extends ListenerBase implements CompositionGuideEventCallback, CompositionGuideInfoCallback {
    public CompositionGuideCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public void onCompositionGuideValues(Long l, float[] values, Integer value, CamDevice camDevice) {
        dispatch(new ChannelConsumer(29, values, value));
    }

    @Override
    public void onCompositionGuideEvent(CompositionGuideInfo compositionGuideInfo, CamDevice camDevice) {
        dispatch(new SwitchConsumer(compositionGuideInfo, 7));
    }

    @Override
    public void onCompositionGuideInfo(Long l, CompositionGuideInfo compositionGuideInfo, CamDevice camDevice) {
        dispatch(new SwitchConsumer(compositionGuideInfo, 7));
    }
}
