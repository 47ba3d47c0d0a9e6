/*
 * Forwards Calnelia info from the camera core to listeners, skipping any info whose state is
 * unset.
 */
package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CalneliaInfoCallback;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import quicksetting.SwitchConsumer;

public final class CalneliaHandler extends ListenerBase implements CalneliaInfoCallback {
    public CalneliaHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onCalneliaInfo(Long timestamp, CalneliaInfo calneliaInfo, CamDevice camDevice) {
        // Info whose state is null is dropped. Listeners are reached through forEachListener rather
        // than dispatch.
        if (calneliaInfo.state == null) {
            return;
        }
        // Only the info object goes to listeners, tagged with code 11; the timestamp and device
        // are not passed on.
        forEachListener(new SwitchConsumer(calneliaInfo, 11));
    }
}
