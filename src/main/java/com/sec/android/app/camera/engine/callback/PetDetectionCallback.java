/*
 * Collects pet detection results from the camera core, maps them into preview layout coordinates
 * and reports them to listeners as an index-keyed map. Each update is queued through
 * notifyEventToUiThread. Inside that job the update is ignored unless the shooting mode is
 * activated and the engine is in PREVIEWING. Matching entries are then filtered, translated
 * through the crop region and active array size, and merged with the previously reported map by
 * RectConverter.getIndexedRects.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

class PetDetectionCallback extends BaseCallback<CallbackManager.PetDetectionListener>
        implements PetDetectionInfoCallback {

    private final CameraContext mCameraContext;
    /**
     * Starts empty and is replaced, not mutated, on each accepted update. The previous map is fed
     * back into getIndexedRects, so the indices can depend on earlier frames.
     */
    private SortedMap<Integer, Rect> mDetectedPetList = new TreeMap<>();

    public PetDetectionCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean isEnabled) {
        mMakerHolder.setPetDetectionCallback(isEnabled ? this : null);
    }

    @Override
    public void onPetDetectionInfoChanged(PetDetectionTotalInfo totalInfo, CamDevice devIid) {

        notifyEventToUiThread(petDetectionListener -> {
            // The checks run at delivery time, so an update queued while previewing is still
            // dropped if the state changed before the job ran.
            if (!mCameraContext.isShootingModeActivated()) {
                return;
            }
            if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
                return;
            }

            List<Rect> petDetectedList = new ArrayList<>();
            for (PetDetectionInfo petDetectionInfo : totalInfo.b()) {
                // Only entries whose value equals 10 are kept. An update with no such entry still
                // translates an empty array and still calls the listener.
                if (petDetectionInfo.a() == 10) {
                    petDetectedList.add(petDetectionInfo.b());
                }
            }
            Rect[] petDetected = petDetectedList.toArray(new Rect[petDetectedList.size()]);

            Rect cropRegion = totalInfo.a();
            Rect sensorInfoActiveArraySize = mEngine.getSensorInfoActiveArraySize();
            Rect[] petDetectedRect = RectConverter.getTranslatedRect(petDetected, cropRegion, sensorInfoActiveArraySize,
                    mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);

            mDetectedPetList = RectConverter.getIndexedRects(mDetectedPetList, petDetectedRect);
            petDetectionListener.onPetDetection(mDetectedPetList);
        });
    }
}
