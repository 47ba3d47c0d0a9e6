/*
 * Turns bokeh focus rectangles from the camera core into ID-tracked maps for the listeners. Each
 * update is ignored unless the shooting mode is active. The V1 path tracks one set of rectangles;
 * the V2 path splits them by object type into a main set and a pet set. Each set keeps its IDs
 * from frame to frame through RectConverter.getIndexedRects, using the maps stored in the fields.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;
import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SingleBokehEventCallback extends BaseCallback<CallbackManager.SingleBokehEventListener>
        implements com.samsung.android.camera.core2.callback.SingleBokehEventCallback {
    private static final String TAG = "SingleBokehEventCallback";
    /**
     * Previous frame's rectangles by tracked ID, reused by getIndexedRects to keep IDs stable.
     * This field is reassigned, not just changed, because getIndexedRects may return a new map.
     */
    private SortedMap<Integer, Rect> mDetectedRectList = new TreeMap<>();
    /**
     * Same as mDetectedRectList but for pet rectangles, so pet IDs are counted independently of
     * the main IDs.
     */
    private SortedMap<Integer, Rect> mDetectedPetRectList = new TreeMap<>();
    private final CameraContext mCameraContext;

    public SingleBokehEventCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);

        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean enabled) {
        mMakerHolder.setSingleBokehEventCallback(enabled ? this : null);
    }

    @Override
    public void onError(int i, CamDevice camDevice) {
        Log.e(TAG, "onError : " + i);
    }

    @Override
    public void onSingleBokehInfoChanged(int i, NormalizedRect[] normalizedRects, CamDevice camDevice) {
        // Updates that arrive while no shooting mode is active are dropped before any state
        // changes.
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }

        // Re-indexing runs inside the lambda given to notifyEventToUiThread, not on the calling
        // thread.
        notifyEventToUiThread(listener -> {
            if (normalizedRects != null) {
                Rect[] rects = RectFactory.createArray(normalizedRects.length);
                for (int j = 0; j < normalizedRects.length; ++j) {
                    // Each rect is copied through RectFactory, so later in-place changes do not
                    // touch the core's NormalizedRect.
                    rects[j] = RectFactory.create(normalizedRects[j].getRect());
                }

                mDetectedRectList = RectConverter.getIndexedRects(mDetectedRectList, rects);
            } else {
                // A null array means nothing was detected, so all tracked IDs are dropped.
                mDetectedRectList.clear();
            }

            // The V1 path has no pet data, so the pet argument is null.
            listener.onSingleBokehInfoChanged(i, mDetectedRectList, null);
        });
    }

    @Override
    public void onSingleBokehInfoV2Changed(int i, BokehFocusedRectWithPet[] bokehFocusedRectWithPets, CamDevice camDevice) {
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }

        notifyEventToUiThread(listener -> {
            if (bokehFocusedRectWithPets != null) {
                List<Rect> rectList = new ArrayList<>();
                List<Rect> petRectList = new ArrayList<>();

                // Object type 2 goes to the main rect list, type 10 to the pet rect list.
                for (BokehFocusedRectWithPet bokehFocusedRectWithPet : bokehFocusedRectWithPets) {
                    if (bokehFocusedRectWithPet.getObjectType() == 2) {
                        rectList.add(RectFactory.create(bokehFocusedRectWithPet.getRect()));
                    } else if (bokehFocusedRectWithPet.getObjectType() == 10) {
                        petRectList.add(RectFactory.create(bokehFocusedRectWithPet.getRect()));
                    }
                }

                int faceSize = rectList.size();
                int petSize = petRectList.size();

                // The arrays are sized from the filtered lists. Objects of any type other than 2
                // or 10 are left out of both.
                Rect[] detectedRects = rectList.toArray(new Rect[faceSize]);
                Rect[] detectedPetRects = petRectList.toArray(new Rect[petSize]);

                mDetectedRectList = RectConverter.getIndexedRects(mDetectedRectList, detectedRects);
                mDetectedPetRectList = RectConverter.getIndexedRects(mDetectedPetRectList, detectedPetRects);
            } else {
                // A null array clears both maps, so listeners get two empty maps.
                mDetectedRectList.clear();
                mDetectedPetRectList.clear();
            }

            listener.onSingleBokehInfoChanged(i, mDetectedRectList, mDetectedPetRectList);
        });
    }
}
