/*
 * Creates the maker for one camera and stores it in the holder's maker map under that camera's
 * device ID. The holder calls accept once per camera ID. Each call asks MakerRegistry for the
 * maker class of the fixed mode ID, so the current camera settings are read again for every
 * camera. It then builds the maker with this task's session, capability source and handler.
 */
package app.camera.maker;

import android.os.Handler;
import android.util.Log;

import app.camera.control.PreviewStateListener;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;
import com.samsung.android.camera.core2.MakerInterface;

import java.util.function.Consumer;

/**
 * Creates the maker for one camera ID and stores it in the holder's maker map.
 */
public final class MakerInitTask implements Consumer<CameraId> {
    public final MakerHolder owner;
    public final PreviewStateListener session;
    public final Handler handler;
    public final int modeId;
    public final CameraFrameSource capabilityHolder;

    public MakerInitTask(MakerHolder owner, int modeId, PreviewStateListener session, CameraFrameSource capabilityHolder, Handler handler) {
        this.owner = owner;
        this.modeId = modeId;
        this.session = session;
        this.capabilityHolder = capabilityHolder;
        this.handler = handler;
    }

    @Override
    public final void accept(CameraId cameraId) {
        // The class is resolved inside accept, not in the constructor, so settings such as facing
        // or resolution are read at creation time.
        MakerInterface maker = MakerRegistry.createMaker(MakerRegistry.getMakerClass(modeId, session), capabilityHolder, session, handler, cameraId);
        // Keying by device ID lets the binders compare entry keys with CameraId.getDeviceId
        // values, as the multi-view check does.
        owner.makers.put(CameraId.getDeviceId(cameraId), maker);
        // The identity hash tells maker instances apart in the log when several makers are
        // created.
        Log.i("MakerHolder", "initializeMaker : Created maker - cameraId=" + cameraId
                + ", maker=@" + Integer.toHexString(System.identityHashCode(maker)));
    }
}
