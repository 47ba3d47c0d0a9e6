/*
 * Captures a Long, a Rect and a CamDevice at construction. When a PalmDetectionEventCallback is
 * accepted, it forwards all three, with the callback, to the palm detection method of one of nine
 * maker classes. Each branch reads the fields into locals and makes one static call. The instance
 * therefore keeps no maker reference and can be reused for many callbacks.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PalmDetectionEventCallback;

import java.util.function.Consumer;

/** Forwards a palm detection event to the maker selected by classId. */
public final class PalmDetectionDispatcher implements Consumer {
    /**
     * Values 0 to 7 pick a specific maker; any other value goes to VideoMaker.
     */
    public final int classId;
    /**
     * The three captured values are final, so repeated accept calls forward the same Long, Rect
     * and CamDevice references each time.
     */
    public final Long value;
    public final Rect rect;
    public final CamDevice camDevice;

    public PalmDetectionDispatcher(Long l, Rect rect, CamDevice camDevice, int i) {
        this.classId = i;
        this.value = l;
        this.rect = rect;
        this.camDevice = camDevice;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            // The braces give each case its own scope, so every branch can reuse the local names
            // value, rect and camDevice.
            case 0: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                // The accepted object must be a PalmDetectionEventCallback; any other type throws
                // ClassCastException in every branch.
                AutoBeautyPhotoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 1: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                BeautyPhotoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 2: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                BeautyVideoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 3: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                DualBokehPhotoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 4: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                ProPhotoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 5: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                SingleBokehPhotoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 6: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                SlowMotionVideoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            case 7: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                // Case 7 calls notifyPalmDetection rather than dispatchPalmDetectionEvent, but
                // passes the same four arguments in the same order.
                SuperNightPhotoMaker.notifyPalmDetection(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
            // Reached for classId 8 and for any value outside 0 to 7.
            default: {
                Long value = this.value;
                Rect rect = this.rect;
                CamDevice camDevice = this.camDevice;
                VideoMaker.dispatchPalmDetectionEvent(value, rect, camDevice, (PalmDetectionEventCallback) obj);
                return;
            }
        }
    }
}
