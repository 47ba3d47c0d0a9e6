/*
 * Forwards each moment-score array to listeners through forEachListener, wrapped with code 1; the
 * array is not checked, and the timestamp and device are dropped.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.RapidMomentScoreCallback;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

public final class RapidMomentScoreHandler extends ListenerBase implements RapidMomentScoreCallback {
    public RapidMomentScoreHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onMomentScore(Long timestamp, long[] scores, CamDevice camDevice) {
        forEachListener(new ElreVioResultConsumer(scores, 1));
    }
}
