/*
 * Packages an action as a target object, a second value and a boolean. On run() it casts them
 * according to kind and hands the value and the flag to that target. Kinds 0, 1, 2 and 5 have
 * their own cases, and any other kind treats the target as a QuickSettingView.
 */
package app.popup;

import android.graphics.Rect;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

import app.camera.settings.FocusAreaListener;
import app.camera.settings.TipType;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PanoramaEventCallbackForwarder;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.ArrayList;

/**
 * Runnable that performs one of several actions on its target, chosen by the kind field.
 */
public final class FlagDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;
    public final boolean flag;

    /**
     * Fixes kind 5. The third parameter is not stored; only the fourth becomes flag.
     */
    public FlagDispatchTask(PreviewAnimationLayerView target, Rect value, boolean ignoredFlag, boolean flag) {
        this.kind = 5;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    /**
     * This constructor and the next store the same fields and differ only in parameter order. Both
     * keep kind as given.
     */
    public FlagDispatchTask(Object target, Object value, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    public FlagDispatchTask(Object target, boolean flag, Object next, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.value = next;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The flag reaches the delegate's dispatchFlag as its skip argument.
                DeliveryTask deliveryTask = (DeliveryTask) target;
                TipType tipType = (TipType) value;
                boolean skip = flag;
                deliveryTask.delegate.dispatchFlag(tipType, skip);
                return;
            case 1:
                Processor processor = (Processor) target;
                WorkGenerationalId id = (WorkGenerationalId) value;
                boolean b = flag;
                Processor.b(processor, id, b);
                return;
            case 2:
                // The callback takes the flag before the device, the reverse of the
                // value-then-flag order used by the other cases.
                CallbackForwarder forwarder = (PanoramaEventCallbackForwarder) target;
                boolean panoramaAvailabilityChanged = flag;
                CamDevice camDevice = (CamDevice) value;
                ((PanoramaEventCallback) forwarder.cb).onPanoramaAvailabilityChanged(panoramaAvailabilityChanged, camDevice);
                return;
            case 5:
                PreviewAnimationLayerView layerView = (PreviewAnimationLayerView) target;
                Rect rect = (Rect) value;
                boolean active = flag;
                // The listener list's lock is held for the whole loop, so the list cannot change
                // during iteration. Every listener gets the same rect and flag.
                synchronized (layerView.rectListeners) {
                    for (FocusAreaListener listener : (ArrayList<FocusAreaListener>) layerView.rectListeners) {
                        listener.onAreaChanged(rect, active);
                    }
                }
                return;
            // Any kind other than 0, 1, 2 and 5, including 3 and 4, reaches this branch.
            default:
                QuickSettingView quickSettingView = (QuickSettingView) target;
                Rect rect2 = (Rect) value;
                boolean fake = flag;
                quickSettingView.updateLayoutForRect(rect2, fake);
        }
    }
}
