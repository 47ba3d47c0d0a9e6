/*
 * Watches the VDIS preview margin reported with each frame and treats a margin of exactly 0 as the
 * trigger for the quick-take stop-animation finished event. Every report is logged, including null
 * ones.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.core.interfaces.RecordingCallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class VdisPreviewMarginCallback extends BaseCallback<RecordingCallbackManager.QuickTakeRecordingStopAnimationListener> implements
        com.samsung.android.camera.core2.callback.VdisPreviewMarginCallback {

    private static final String TAG = "VdisPreviewMarginCallback";

    public VdisPreviewMarginCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.VDIS_PREVIEW_MARGIN, enable ? this : null);
    }

    @Override
    public void onVdisPreviewMargin(Long frameIndex, Integer vdisPreviewMargin, CamDevice camDevice) {
        Log.i(TAG, "onVdisPreviewMarginChanged: vdisPreviewMargin=" + vdisPreviewMargin);
        // The null check comes first so the unboxing comparison cannot throw. A margin of 5 or
        // null sends nothing, while 0 posts IdEventDispatcher selector 4, whose default branch
        // calls onQuickTakeStopAnimationFinished.
        if (vdisPreviewMargin != null && vdisPreviewMargin == 0) {
            notifyEventToUiThread(new IdEventDispatcher(4));
        }
    }

}
