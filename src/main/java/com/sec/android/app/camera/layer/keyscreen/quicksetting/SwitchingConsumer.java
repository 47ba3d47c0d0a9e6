/*
 * Passes each accepted observer or listener to a static notifier, together with an enum value and
 * a flag fixed at construction. caseIndex 0 treats the value as a CommandId and calls
 * QuickSettingMonitor.notifyDimChanged. Any other index treats it as a ViewId and calls
 * QuickSettingPresenter.notifyVisibilityListener. The type of the value must match the index, or
 * the cast throws.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;

import java.util.function.Consumer;

public final /* synthetic */ class SwitchingConsumer implements Consumer {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Enum value;
    public final /* synthetic */ boolean flag;

    public SwitchingConsumer(Enum value, boolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                QuickSettingMonitor.notifyDimChanged((CommandId) this.value, this.flag, (QuickSettingMonitor.MonitoredSettingObserver) obj);
                break;
            default:
                QuickSettingPresenter.notifyVisibilityListener((ViewVisibilityEventManager.ViewId) this.value, this.flag, (ViewVisibilityEventManager.VisibilityChangeListener) obj);
                break;
        }
    }
}
