/*
 * Delivers bokeh results to the UI-thread listener as a c() value plus indexed maps of human and
 * pet rectangles. The V1 path only handles human rects, while V2 sorts rects by type into the two
 * maps. Each map keeps its state across callbacks: RectConverter.getIndexedRects builds the new
 * map from the previous one and the newly translated rects. When no rects arrive, the maps are
 * cleared. All of this work runs inside the posted lambda, so the maps are only touched on the UI
 * thread.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class BokehInfoCallback extends BaseCallback<CallbackManager.BokehInfoListener> implements com.samsung.android.camera.core2.callback.BokehInfoCallback {

    private final CameraContext mCameraContext;

    /**
     * The listener receives these map objects directly, and later callbacks replace or clear them.
     */
    private SortedMap<Integer, Rect> mDetectedRectList = new TreeMap<>();
    private SortedMap<Integer, Rect> mDetectedPetRectList = new TreeMap<>();

    public BokehInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setBokehInfoCallback((enable ? this : null));
    }

    @Override
    public void onBokehInfoChanged(Long frameNumber, BokehInfo bokehInfo, CamDevice camDevice) {
        // Without a c() value, nothing is posted and the maps keep their previous contents.
        if (bokehInfo.c() == null) {
            return;
        }
        // The conversion runs inside the per-listener lambda. Because this class stays in
        // single-listener mode, it runs at most once per callback.
        notifyEventToUiThread(listener -> {
            if (bokehInfo.b() != null) {
                Rect[] detectedBokehRectList = RectFactory.createArray(bokehInfo.b().length);
                for (int index = 0; index < bokehInfo.b().length; index++) {
                    // Each rect is copied into a new Rect before translation.
                    detectedBokehRectList[index] = RectFactory.create(bokehInfo.b()[index].getRect());
                }

                // Rects are translated using the frame's a() value, the sensor active array and
                // the preview layout rect as it is when the lambda runs.
                detectedBokehRectList = RectConverter.getTranslatedRect(
                        detectedBokehRectList,
                        bokehInfo.a(),
                        mEngine.getSensorInfoActiveArraySize(),
                        mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                        true);

                // The previous map is passed in so that indexing can build on the last frame's
                // entries.
                mDetectedRectList = RectConverter.getIndexedRects(mDetectedRectList, detectedBokehRectList);
            } else {
                mDetectedRectList.clear();
            }
            // The V1 path has no pet data, so null is passed for the pet map.
            listener.onBokehInfoChanged(bokehInfo.c(), mDetectedRectList, null);
        });
    }

    @Override
    public void onBokehInfoV2Changed(Long frameNumber, BokehInfo_V2 bokehInfo_v2, CamDevice camDevice) {
        if (bokehInfo_v2.c() == null) {
            return;
        }

        notifyEventToUiThread(listener -> {
            if (bokehInfo_v2.b() != null) {
                List<Rect> humanRects = new ArrayList<>();
                List<Rect> petRects = new ArrayList<>();

                // Type 2 marks a human rect, type 10 a pet rect
                for (BokehFocusedRectWithPet bokehFocusedRect : bokehInfo_v2.b()) {
                    // Rects of any other type are dropped.
                    if (bokehFocusedRect.a() == 2) {
                        humanRects.add(RectFactory.create(bokehFocusedRect.b()));
                    } else if (bokehFocusedRect.a() == 10) {
                        petRects.add(RectFactory.create(bokehFocusedRect.b()));
                    }
                }

                int humanSize = humanRects.size();
                int petSize = petRects.size();
                // Arrays are sized exactly, so the translation sees only real entries.
                Rect[] humanRectArray = humanRects.toArray(new Rect[humanSize]);
                Rect[] petRectArray = petRects.toArray(new Rect[petSize]);

                Rect[] detectedBokehRectList = RectConverter.getTranslatedRect(
                        humanRectArray,
                        bokehInfo_v2.a(),
                        mEngine.getSensorInfoActiveArraySize(),
                        mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                        true);

                Rect[] detectedPetRectList = RectConverter.getTranslatedRect(
                        petRectArray,
                        bokehInfo_v2.a(),
                        mEngine.getSensorInfoActiveArraySize(),
                        mCameraContext.getPreviewManager().getPreviewLayoutRect(),
                        true);

                // Each map is updated from its own previous state, so human and pet indexing stay
                // independent.
                mDetectedRectList = RectConverter.getIndexedRects(mDetectedRectList, detectedBokehRectList);
                mDetectedPetRectList = RectConverter.getIndexedRects(mDetectedPetRectList, detectedPetRectList);
            } else {
                // A missing rect array clears both maps, so the listener gets empty maps instead
                // of stale ones.
                mDetectedRectList.clear();
                mDetectedPetRectList.clear();
            }
            listener.onBokehInfoChanged(bokehInfo_v2.c(), mDetectedRectList, mDetectedPetRectList);
        });
    }
}
