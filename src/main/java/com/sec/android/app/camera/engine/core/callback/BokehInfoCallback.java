/*
 * Turns bokeh focus reports from the camera core into preview-space rectangles for a UI listener.
 * The core calls onBokehInfo or onBokehInfoV2. Each drops events with a null state and otherwise
 * defers a handler through notifyEventToUiThread, which supplies the listener. The handlers
 * translate the reported rects into the preview layout with RectConverter and index them against
 * the previous result. That result is kept in two sorted maps that persist between events. enable
 * adds this object to the maker callback provider under the bokeh id, or removes it.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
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

public class BokehInfoCallback extends BaseCallback<CallbackManager.BokehInfoListener>
        implements com.samsung.android.camera.core2.callback.BokehInfoCallback {
    private final CameraContext mCameraContext;
    /**
     * Latest indexed face or focus rects. It is replaced whenever rects are reported and is passed
     * back into the next getIndexedRects call, so it carries state from one event to the next.
     */
    private SortedMap<Integer, Rect> mDetectedRectList = new TreeMap();
    /**
     * Pet rects, written only by the V2 handler. The V1 handler never touches this map and reports
     * null for pets instead.
     */
    private SortedMap<Integer, Rect> mDetectedPetRectList = new TreeMap();

    public BokehInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
        this.mCameraContext = engine.getCameraContext();
    }

    void handleBokehInfoChanged(BokehInfo status, CallbackManager.BokehInfoListener listener) {
        if (status.focusedRects != null) {
            Rect[] detectedRects = RectFactory.createArray(status.focusedRects.length);
            int i = 0;
            while (i < status.focusedRects.length) {
                detectedRects[i] = RectFactory.create(status.focusedRects[i].getRect());
                i++;
            }
            // Translation uses the event's crop region, the sensor active array size and the
            // current preview layout rect. The previous map goes into getIndexedRects, and the map
            // it returns replaces the field.
            this.mDetectedRectList = RectConverter.getIndexedRects(this.mDetectedRectList, RectConverter.getTranslatedRect(detectedRects, status.cropRegion, this.mEngine.getSensorInfoActiveArraySize(), this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), true));
        } else {
            // When no rects are reported, the existing map is emptied in place. The listener then
            // gets an empty map rather than stale entries or null.
            this.mDetectedRectList.clear();
        }
        listener.onBokehInfoChanged(status.state, this.mDetectedRectList, null);
    }

    void handleBokehInfoV2Changed(BokehInfo_V2 status, CallbackManager.BokehInfoListener listener) {
        if (status.focusedRectsWithPet != null) {
            List<Rect> facesRects = new ArrayList();
            List<Rect> petsRects = new ArrayList();
            for (BokehFocusedRectWithPet object : status.focusedRectsWithPet) {
                // Category 2 entries go to the face list and category 10 entries go to the pet
                // list; any other category is skipped. Example: categories [2, 10, 5, 2] yield two
                // face rects and one pet rect.
                if (object.category == 2) {
                    facesRects.add(RectFactory.create(object.focusedRect));
                } else if (object.category == 10) {
                    petsRects.add(RectFactory.create(object.focusedRect));
                }
            }
            int numOfFaces = facesRects.size();
            int numOfPets = petsRects.size();
            this.mDetectedRectList = RectConverter.getIndexedRects(this.mDetectedRectList, RectConverter.getTranslatedRect((Rect[]) facesRects.toArray(new Rect[numOfFaces]), status.cropRegion, this.mEngine.getSensorInfoActiveArraySize(), this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), true));
            this.mDetectedPetRectList = RectConverter.getIndexedRects(this.mDetectedPetRectList, RectConverter.getTranslatedRect((Rect[]) petsRects.toArray(new Rect[numOfPets]), status.cropRegion, this.mEngine.getSensorInfoActiveArraySize(), this.mCameraContext.getPreviewManager().getPreviewLayoutRect(), true));
            // The listener receives the field maps themselves. A later clear() on a null-rect
            // event therefore empties any map it kept from this call.
            listener.onBokehInfoChanged(status.state, this.mDetectedRectList, this.mDetectedPetRectList);
            return;
        }
        this.mDetectedRectList.clear();
        this.mDetectedPetRectList.clear();
        listener.onBokehInfoChanged(status.state, this.mDetectedRectList, this.mDetectedPetRectList);
    }

    @Override
    public void enable(boolean enable) {
        MakerCallbackProvider makerCallbackProvider = this.mMakerCallbackProvider;
        MakerCallbackId makerCallbackId = MakerCallbackId.BOKEH_INFO;
        com.samsung.android.camera.core2.callback.BokehInfoCallback bokehInfoCallback = null;
        // Passing this registers the callback under BOKEH_INFO, while enable false passes null and
        // clears that slot.
        if (enable) {
            bokehInfoCallback = this;
        }
        makerCallbackProvider.setMakerCallback(makerCallbackId, bokehInfoCallback);
    }

    @Override
    public void onBokehInfoV2(Long timeStamp, BokehInfo_V2 status, CamDevice camDevice) {
        // Events with a null state are dropped entirely. The listener gets no update and both
        // rect maps keep their last contents.
        if (status.state != null) {
            notifyEventToUiThread(listener -> handleBokehInfoV2Changed(status, listener));
        }
    }

    @Override
    public void onBokehInfo(Long timeStamp, BokehInfo status, CamDevice camDevice) {
        // The same null-state rule as the V2 path applies here. The lambda captures status and
        // reads it only when the handler later runs.
        if (status.state != null) {
            notifyEventToUiThread(listener -> handleBokehInfoChanged(status, listener));
        }
    }
}
