/*
 * Converts auto-framing results into region rectangles with matching int values through
 * RectConverter, and posts them to every registered listener on the UI thread. Several listeners
 * are allowed, so they are added with registerListener and unregisterListener; setListener throws.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class AutoFramingInfoCallback extends BaseCallback<CallbackManager.AutoFramingInfoListener>
        implements com.samsung.android.camera.core2.callback.AutoFramingInfoCallback {

    public AutoFramingInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setAutoFramingInfoCallback((enable ? this : null));
    }

    @Override
    public boolean isMultipleListenersSupported() {
        return true;
    }

    @Override
    public void onAutoFramingInfoChanged(Long frameNumber, AutoFramingInfo info, CamDevice camDevice) {
        // info itself must be non-null. When b() is null, nothing is posted.
        if (info.b() == null) {
            return;
        }
        // The conversion runs once on the callback thread before posting, so all listeners receive
        // the same arrays.
        Pair<Rect[], int[]> rectInfo = RectConverter.getRegionInfo(info.c(), info.d());
        notifyEventToUiThread(listener -> listener.onAutoFramingInfoChanged(info.b(), rectInfo.first, rectInfo.second, info.d()));
    }
}
