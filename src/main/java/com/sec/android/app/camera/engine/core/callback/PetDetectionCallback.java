/*
 * Converts pet-detection results into an indexed map of preview-space rectangles for
 * PetDetectionListeners, registering for PET_DETECTION through enable. onPetDetectionInfo posts
 * every result unfiltered through notifyEventToUiThread. dispatchPetDetectionInfo then checks that
 * a shooting mode is active and the engine is previewing, and keeps the entries of the accepted
 * type. It translates their rects with RectConverter and combines them with the previous map.
 * mDetectedPetList carries state from one dispatch to the next.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PetDetectionInfoCallback;
import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

class PetDetectionCallback extends BaseCallback<CallbackManager.PetDetectionListener> implements
        PetDetectionInfoCallback {

    /**
     * Keyed by integer index in ascending order. Each dispatch that passes the state check
     * replaces it, and the listener receives that same map object.
     */
    private SortedMap<Integer, Rect> mDetectedPetList = new TreeMap<>();
    private final CameraContext mCameraContext;

    public PetDetectionCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.PET_DETECTION, enable ? this : null);
    }

    @Override
    public void onPetDetectionInfo(PetDetectionTotalInfo petDetectionTotalInfo, CamDevice camDevice) {
        notifyEventToUiThread(listener -> dispatchPetDetectionInfo(this, petDetectionTotalInfo, listener));
    }

    static void dispatchPetDetectionInfo(PetDetectionCallback callback,
            PetDetectionTotalInfo petDetectionTotalInfo,
            CallbackManager.PetDetectionListener listener) {
        // The state check runs at delivery time, so results queued before preview stopped are
        // discarded without touching mDetectedPetList.
        if (!callback.mCameraContext.isShootingModeActivated()
                || !callback.mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        List<Rect> validPetDetectionList = new ArrayList<>();
        // petInfos must be non-null, or the loop throws.
        for (PetDetectionInfo info : petDetectionTotalInfo.petInfos) {
            // only entries of type 10 are passed on
            if (info.type == 10) {
                validPetDetectionList.add(info.rect);
            }
        }
        Rect[] filteredPetDetectionList = validPetDetectionList
                .toArray(new Rect[validPetDetectionList.size()]);
        Rect[] petDetectionRectsTransformedByCrop = RectConverter.getTranslatedRect(
                filteredPetDetectionList, petDetectionTotalInfo.region,
                callback.mEngine.getSensorInfoActiveArraySize(),
                callback.mCameraContext.getPreviewManager().getPreviewLayoutRect(), true);

        // The previous map is passed in together with the new rects so that getIndexedRects can
        // relate the two. When no entry passes the type filter, an empty array is translated and
        // merged.
        callback.mDetectedPetList = RectConverter.getIndexedRects(callback.mDetectedPetList,
                petDetectionRectsTransformedByCrop);
        listener.onPetDetection(callback.mDetectedPetList);
    }
}
