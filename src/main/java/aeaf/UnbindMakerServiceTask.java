/*
 * Mode 0 removes the current activity's debug tag from the shared requester list and deinitializes
 * the picture processor when it is the last requester. It undoes BindMakerServiceTask mode 0 under
 * the same SharedState.lock. Mode 1 and any other mode both play the shutter animation on the
 * preview animation layer.
 */
package aeaf;

import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.maker.SharedState;

import java.util.ArrayList;
import com.sec.android.app.camera.Camera;

public final class UnbindMakerServiceTask implements Runnable {
    public final int mode;
    public final CommonEngine cameraController;

    public UnbindMakerServiceTask(CommonEngine commonEngine, int mode) {
        this.mode = mode;
        this.cameraController = commonEngine;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        CommonEngine commonEngine = this.cameraController;
        switch (mode) {
            case 0:
                String debugTag = ((Camera) commonEngine.getCameraContext()).getDebugTag();
                synchronized (SharedState.lock) {
                    // Unbind only when this is the last requesting activity
                    if (SharedState.flag && SharedState.sharedList.size() < 2) {
                        Log.i("MakerServiceBinder", "requestUnbind : unbindMakerService");
                        PictureProcessorManager.getInstance().deinitializePpp();
                        SharedState.flag = false;
                    }
                    ArrayList arrayList = SharedState.sharedList;
                    // remove drops one occurrence of the tag, matching one bind request. A tag
                    // that is not in the list leaves it unchanged.
                    arrayList.remove(debugTag);
                    Log.i("MakerServiceBinder", "requestUnbind : mRequestedActivityList=" + arrayList);
                }
                return;
            case 1:
                ((PreviewAnimationLayerView) ((Camera) commonEngine.getCameraContext()).getLayerManagerView().getPreviewAnimationLayerManager()).animateShutter();
                return;
            default:
                ((PreviewAnimationLayerView) ((Camera) commonEngine.getCameraContext()).getLayerManagerView().getPreviewAnimationLayerManager()).animateShutter();
                return;
        }
    }
}
