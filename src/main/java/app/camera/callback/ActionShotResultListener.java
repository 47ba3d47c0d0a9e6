/*
 * Receives action-shot results from the camera core and forwards the raw long array, unchanged, to
 * listeners through an ElreVioResultConsumer in mode 0. The timestamp and device arguments are
 * ignored.
 */
package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ActionShotResultCallback;

public final class ActionShotResultListener extends ListenerBase implements ActionShotResultCallback {
    public ActionShotResultListener(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onActionShotResult(Long l, long[] jArr, CamDevice camDevice) {
        // Mode 0 selects the action-shot branch of ElreVioResultConsumer, which also accepts a
        // null array.
        forEachListener(new ElreVioResultConsumer(jArr, 0));
    }
}
