/*
 * Converts QuadaTro info into an array of Rect and a matching int array with
 * RectConverter.getRegionInfo, then sends both, together with info.d(), to listeners through
 * notifyEventToUiThread. enable attaches or detaches this callback on the maker holder, and
 * nothing is stored between reports.
 */
package com.sec.android.app.camera.engine.callback;

import android.graphics.Rect;
import android.util.Pair;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class QuadaTroInfoCallback extends BaseCallback<CallbackManager.QuadaTroInfoListener>
        implements com.samsung.android.camera.core2.callback.QuadaTroInfoCallback {

    public QuadaTroInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enable) {
        mMakerHolder.setQuadaTroInfoCallback(enable ? this : null);
    }

    @Override
    public void onQuadaTroInfoChanged(Long frameNumber,
            com.samsung.android.camera.core2.callback.QuadaTroInfoCallback.QuadaTroInfo info, CamDevice device) {
        // info.c() and info.a() are passed in that order; the conversion runs before posting,
        // while info.d() is read only when the lambda runs.
        Pair<Rect[], int[]> regionInfo = RectConverter.getRegionInfo(info.c(), info.a());
        notifyEventToUiThread(listener ->
                listener.onQuadaTroInfoChanged(
                        info.d(),
                        regionInfo.first,
                        regionInfo.second
                )
        );
    }
}
