/*
 * Turns the bokeh subject rectangles reported by the camera core into indexed rectangle maps for
 * SingleBokehEventListener. Both rect callbacks drop events while the shooting mode is not
 * activated. Otherwise they post a BokehTrackingConsumer carrying this object, so the conversion
 * later runs on this instance through the static dispatch methods. The instance keeps the last
 * face map and the last pet map between events. Each time, RectConverter.getIndexedRects is given
 * the previous map together with the new rects, and the map it returns replaces the stored one.
 * Both dispatch paths share mDetectedRectList.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class SingleBokehEventCallback extends BaseCallback<CallbackManager.SingleBokehEventListener>
        implements com.samsung.android.camera.core2.callback.SingleBokehEventCallback {
    private static final String TAG = "SingleBokehEventCallback";

    private final CameraContext mCameraContext;

    /**
     * Holds the last indexed rectangles from either dispatch path. It is replaced by each
     * getIndexedRects result and cleared when a null array arrives.
     */
    private SortedMap<Integer, Rect> mDetectedRectList = new TreeMap<>();
    /**
     * Only the V2 path fills this map. The V1 path leaves it unchanged and reports null for pets.
     */
    private SortedMap<Integer, Rect> mDetectedPetRectList = new TreeMap<>();

    public SingleBokehEventCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
        mCameraContext = engine.getCameraContext();
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SINGLE_BOKEH_EVENT, enable ? this : null);
    }

    @Override
    public void onBokehStatus(int error, CamDevice camDevice) {
        // The status is only handed to the logging helper together with the tag; it raises no
        // listener event.
        androidx.compose.ui.text.input.a_2.logErrorWithInt(error, "onError : ", TAG);
    }

    @Override
    public void onBokehNormalizedRects(int mode, NormalizedRect[] sizes, CamDevice camDevice) {
        // This is checked when the core reports, before anything is posted.
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }
        notifyEventToUiThread(
                new BokehTrackingConsumer(this, sizes, mode, 3));
    }

    @Override
    public void onBokehFocusedRects(int mode, BokehFocusedRectWithPet[] focusedInfoArray, CamDevice camDevice) {
        if (!mEngine.getCameraContext().isShootingModeActivated()) {
            return;
        }
        notifyEventToUiThread(new BokehTrackingConsumer(this, focusedInfoArray, mode, 2));
    }

    /**
     * The method is static but takes the callback, because the conversion reads and replaces that
     * instance's stored maps.
     */
    public static void dispatchSingleBokehInfo(SingleBokehEventCallback callback,
            NormalizedRect[] normalizedRectArray, int mode, CallbackManager.SingleBokehEventListener listener) {
         callback.singleBokehInfoChanged(mode, normalizedRectArray, listener);
    }

    private void singleBokehInfoChanged(int mode, NormalizedRect[] normalizedRectArray, CallbackManager.SingleBokehEventListener listener) {
        if (normalizedRectArray != null) {
            // Each NormalizedRect's getRect result goes through RectFactory.create into an array
            // of the same length. An empty input array gives an empty array, which is still
            // indexed rather than cleared.
            Rect[] rects = RectFactory.createArray(normalizedRectArray.length);
            for (int i = 0; i < normalizedRectArray.length; i++) {
                rects[i] = RectFactory.create(normalizedRectArray[i].getRect());
            }
            mDetectedRectList = RectConverter.getIndexedRects(mDetectedRectList, rects);

        } else {
            // A null array empties the stored map, so the listener receives an empty map instead
            // of the previous rects.
            mDetectedRectList.clear();
        }

        // On this path pets are reported as null, not as an empty map.
        listener.onSingleBokehInfoChanged(mode, mDetectedRectList, null);
    }

    public static void dispatchSingleBokehInfoV2(SingleBokehEventCallback callback,
            BokehFocusedRectWithPet[] focusedRect, int mode, CallbackManager.SingleBokehEventListener listener) {
        callback.singleBokehInfoV2Changed(mode, focusedRect, listener);
    }

    private void singleBokehInfoV2Changed(int mode, BokehFocusedRectWithPet[] focusedRectArray, CallbackManager.SingleBokehEventListener listener) {
        if (focusedRectArray != null) {
            List<Rect> rectList = new ArrayList<>();
            List<Rect> petRectList = new ArrayList<>();
            for (BokehFocusedRectWithPet bokehFocusedRectWithPet : focusedRectArray) {
                int type = bokehFocusedRectWithPet.category;
                Rect rect = bokehFocusedRectWithPet.focusedRect;
                // Category 2 entries feed the list later passed as facesRect, and category 10
                // entries feed the pet list; every other category is dropped. For example,
                // categories {2, 10, 5, 2} give two face rects and one pet rect.
                switch (type) {
                    case 2:
                        rectList.add(RectFactory.create(rect));
                        break;
                    case 10:
                        petRectList.add(RectFactory.create(rect));
                        break;
                }
            }

            int faceSize = rectList.size();
            int petSize = petRectList.size();
            // Each list becomes an array sized to its count. An empty list still gives a
            // zero-length array, so that map is re-indexed through getIndexedRects rather than
            // cleared.
            Rect[] facesRect = rectList.toArray(new Rect[faceSize]);
            Rect[] petRect = petRectList.toArray(new Rect[petSize]);
            mDetectedRectList = RectConverter.getIndexedRects(mDetectedRectList, facesRect);
            mDetectedPetRectList = RectConverter.getIndexedRects(mDetectedPetRectList, petRect);

        } else {
            // A null input clears both maps before the listener is called.
            mDetectedRectList.clear();
            mDetectedPetRectList.clear();
        }

        listener.onSingleBokehInfoChanged(mode, mDetectedRectList, mDetectedPetRectList);
    }
}
