/*
 * Sends one int value and the CamDevice to a PreviewStateCallback through a PhotoMakerBase
 * dispatcher; the case id fixed at construction chooses between two dispatch methods.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;

import java.util.function.Consumer;

public final class PreviewStateConsumer implements Consumer {
    public final int caseId;
    public final int value;
    public final CamDevice device;

    public PreviewStateConsumer(int value, int caseId, CamDevice device) {
        this.caseId = caseId;
        this.value = value;
        this.device = device;
    }

    @Override
    public final void accept(Object obj) {
        // Case 0 uses dispatchPreviewEvent. Every other id falls through to dispatchPreviewUpdate
        // with the same value and device.
        switch (caseId) {
            case 0:
                PhotoMakerBase.InnerPreviewStateCallback.dispatchPreviewEvent(value, device, (PreviewStateCallback) obj);
                return;
            default:
                PhotoMakerBase.InnerPreviewStateCallback.dispatchPreviewUpdate(value, device, (PreviewStateCallback) obj);
        }
    }
}
