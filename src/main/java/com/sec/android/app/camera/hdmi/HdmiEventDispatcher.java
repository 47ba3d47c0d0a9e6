/*
 * Binds a HdmiServiceManagerImpl.AnonymousClass3 target to one of six static handlers, chosen by
 * an id fixed at construction. The result is an EventHandler, so the call can be passed around and
 * run later through handle. Each handle call forwards the same target to the selected handler.
 */
package com.sec.android.app.camera.hdmi;

public final class HdmiEventDispatcher implements HdmiServiceManagerImpl.EventHandler {

    public final int id;
    public final HdmiServiceManagerImpl.AnonymousClass3 target;

    public HdmiEventDispatcher(HdmiServiceManagerImpl.AnonymousClass3 anonymousClass3, int i) {
        this.id = i;
        this.target = anonymousClass3;
    }

    @Override
    public final void handle() {
        int id = this.id;
        HdmiServiceManagerImpl.AnonymousClass3 anonymousClass3 = this.target;
        switch (id) {
            case 0:
                HdmiServiceManagerImpl.AnonymousClass3.handleExtraSurfaceLayoutChange(anonymousClass3);
                return;
            case 1:
                HdmiServiceManagerImpl.AnonymousClass3.handleRecordingStarted(anonymousClass3);
                return;
            case 2:
                HdmiServiceManagerImpl.AnonymousClass3.handleRecordingStopped(anonymousClass3);
                return;
            case 3:
                HdmiServiceManagerImpl.AnonymousClass3.handleTakeSnapshotRequest(anonymousClass3);
                return;
            case 4:
                HdmiServiceManagerImpl.AnonymousClass3.handlePreviewStartCompleted(anonymousClass3);
                return;
            // Any id outside 0 to 4, negatives included, runs the preview ratio change handler
            // instead of failing.
            default:
                HdmiServiceManagerImpl.AnonymousClass3.handlePreviewRatioChange(anonymousClass3);
                return;
        }
    }

}
