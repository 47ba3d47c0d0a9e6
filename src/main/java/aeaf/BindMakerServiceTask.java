/*
 * Runs one of two engine tasks chosen by mode. Mode 0 adds the current activity's debug tag to the
 * shared requester list and initializes the picture processor on the first request. Any other mode
 * sends an ActionConsumer to every engine listener. Mode 0 pairs with UnbindMakerServiceTask mode
 * 0, and both read and write SharedState.flag and SharedState.sharedList under SharedState.lock.
 */
package aeaf;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.ConditionChecker;

import action.ActionConsumer;
import app.camera.maker.SharedState;

import java.util.ArrayList;
import com.sec.android.app.camera.Camera;

public final class BindMakerServiceTask implements Runnable {
    /**
     * Selects the branch in run(): 0 binds, and any other value notifies the listeners.
     */
    public final int mode;
    public final CommonEngine cameraController;

    public BindMakerServiceTask(CommonEngine commonEngine, int mode) {
        this.mode = mode;
        this.cameraController = commonEngine;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        CommonEngine commonEngine = this.cameraController;
        switch (mode) {
            case 0:
                Context applicationContext = ((Camera) commonEngine.getCameraContext()).getApplicationContext();
                String debugTag = ((Camera) commonEngine.getCameraContext()).getDebugTag();
                synchronized (SharedState.lock) {
                    // The flag limits initializePpp to one call across all activities until an
                    // unbind clears it again.
                    if (!SharedState.flag) {
                        Log.i("MakerServiceBinder", "requestBind : bindMakerService");
                        Context applicationContext2 = applicationContext.getApplicationContext();
                        ConditionChecker.checkNotNull(applicationContext2, "context");
                        PictureProcessorManager.getInstance().initializePpp(applicationContext2, true);
                        SharedState.flag = true;
                    }
                    ArrayList arrayList = SharedState.sharedList;
                    // The tag is added on every request, even a repeated one, so each bind adds
                    // one list entry for the unbind to remove.
                    arrayList.add(debugTag);
                    Log.i("MakerServiceBinder", "requestBind : mRequestedActivityList=" + arrayList);
                }
                return;
            default:
                commonEngine.listeners.forEach(new ActionConsumer(6));
                return;
        }
    }
}
