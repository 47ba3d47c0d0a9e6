/*
 * Stores a selector and five untyped slots, and run casts those slots to the types that selector
 * expects and makes exactly one call. Selector 0 passes a Tracer, a String, an AlphaListener, a
 * MutableLiveData and a Completer to OperationKt.a. Selectors 1 through 4 and the default treat
 * slot b as a callback forwarder and invoke the matching method on its callbackTarget with the
 * other four slots. Because the slots are Object, the creator must pass values in the order each
 * case reads them, or run fails with ClassCastException.
 */
package androidx.work;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.CompositionGuideInfoCallback;
import com.samsung.android.camera.core2.callback.EventFinderResultCallback;
import com.samsung.android.camera.core2.callback.HandGestureDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.MultiDocumentDetectionCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CompositionGuideInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.EventFinderResultCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.HandGestureDetectionInfoCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.MultiDocumentDetectionCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.QRCodeDetectionEventCallbackForwarder;

import functions.AlphaListener;

import java.util.ArrayList;

public final class d implements Runnable {
    // Selects which target call this runnable makes; b..f hold its arguments.
    public final int a;
    /**
     * Slot b is what the call acts on: a Tracer for selector 0, otherwise a forwarder whose
     * callbackTarget receives the event.
     */
    public final Object b;

    public final Object c;

    public final Object d;

    public final Object e;

    public final Object f;

    /**
     * Values are stored exactly as given, with no type or null checks, so a mismatch is only
     * noticed when run executes.
     */
    public d(Object target, Object first, Object second, Object third, Object fourth, int kind) {
        this.a = kind;
        this.b = target;
        this.c = first;
        this.d = second;
        this.e = third;
        this.f = fourth;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                // Case 0 keeps the slot order b through f as the argument order of OperationKt.a.
                Tracer tracer = (Tracer) this.b;
                String str = (String) this.c;
                AlphaListener alphaListener = (AlphaListener) this.d;
                MutableLiveData mutableLiveData = (MutableLiveData) this.e;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.f;
                OperationKt.a(tracer, str, alphaListener, mutableLiveData, completer);
                return;
            }
            case 1: {
                CompositionGuideInfoCallbackForwarder forwarder = (CompositionGuideInfoCallbackForwarder) this.b;
                Long longValue = (Long) this.c;
                float[] floatValues = (float[]) this.d;
                Integer intValue = (Integer) this.e;
                CamDevice camDevice = (CamDevice) this.f;
                ((CompositionGuideInfoCallback) forwarder.callbackTarget).onCompositionGuideValues(longValue, floatValues, intValue, camDevice);
                return;
            }
            case 2: {
                EventFinderResultCallbackForwarder forwarder = (EventFinderResultCallbackForwarder) this.b;
                Long longValue = (Long) this.c;
                // Unlike case 1, where the float array comes before the Integer, case 2 expects
                // the Integer in slot d and the byte array in slot e.
                Integer intValue = (Integer) this.d;
                byte[] bytes = (byte[]) this.e;
                CamDevice camDevice = (CamDevice) this.f;
                ((EventFinderResultCallback) forwarder.callbackTarget).onEventFinderResult(longValue, intValue, bytes, camDevice);
                return;
            }
            case 3: {
                HandGestureDetectionInfoCallbackForwarder forwarder = (HandGestureDetectionInfoCallbackForwarder) this.b;
                Integer intValue = (Integer) this.c;
                // The ArrayList is raw, so the type of its elements is not checked at this point.
                ArrayList arrayList = (ArrayList) this.d;
                Rect rect = (Rect) this.e;
                CamDevice camDevice = (CamDevice) this.f;
                ((HandGestureDetectionInfoCallback) forwarder.callbackTarget).onHandGestureDetectionInfo(intValue, arrayList, rect, camDevice);
                return;
            }
            case 4: {
                MultiDocumentDetectionCallbackForwarder forwarder = (MultiDocumentDetectionCallbackForwarder) this.b;
                Long longValue = (Long) this.c;
                long[] longValues = (long[]) this.d;
                Rect rect = (Rect) this.e;
                // In every forwarder case slot f holds the CamDevice, and it is always passed as
                // the last argument.
                CamDevice camDevice = (CamDevice) this.f;
                ((MultiDocumentDetectionCallback) forwarder.callbackTarget).onMultiDocumentDetection(longValue, longValues, rect, camDevice);
                return;
            }
            // Every selector above 4, not only 5, lands here, so the slots must then hold a QR
            // forwarder, a String, an int array and a Bitmap.
            default: {
                QRCodeDetectionEventCallbackForwarder forwarder = (QRCodeDetectionEventCallbackForwarder) this.b;
                String text = (String) this.c;
                int[] intValues = (int[]) this.d;
                Bitmap bitmap = (Bitmap) this.e;
                CamDevice camDevice = (CamDevice) this.f;
                ((QRCodeDetectionEventCallback) forwarder.callbackTarget).onQRCodeDetectionEvent(text, intValues, bitmap, camDevice);
                return;
            }
        }
    }
}
