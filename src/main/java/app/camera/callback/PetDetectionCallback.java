package app.camera.callback;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import app.camera.settings.ContextProvider;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;

import java.util.SortedMap;
import java.util.TreeMap;
import com.sec.android.app.camera.Camera;

/**
 * Forwards pet detection totals to listeners, with no null check on the info object.
 */
public final class PetDetectionCallback extends ListenerBase implements PetDetectionInfoCallback {
    public final ContextProvider settings;
    public SortedMap petDetections;

    public PetDetectionCallback(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
        // petDetections starts as an empty TreeMap, so it iterates in key order.
        this.petDetections = new TreeMap();
        this.settings = ((Camera) ((CommonEngine) previewStateListener).getCameraContext());
    }

    @Override // com.samsung.android.camera.core2.callback.PetDetectionInfoCallback
    public void onPetDetectionInfo(PetDetectionInfoCallback.PetDetectionTotalInfo petDetectionTotalInfo, CamDevice camDevice) {
        dispatch(new CallbackDispatcher(5, this, petDetectionTotalInfo));
    }
}
