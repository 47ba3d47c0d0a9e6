/*
 * Keeps one untyped target and, on accept, casts both the target and the accepted value to the
 * types the branch needs. For classId 0 and 1 that is a RepeatingModeInfo with a RepeatingKeyInfo;
 * for any other id it is a PhotoMakerBase$7 with a MakerStateCallback.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.MakerStateCallback;

import java.util.function.Consumer;

/** Passes the accepted value to the target selected by classId. */
public final class RepeatingModeConsumer implements Consumer {
    public final int classId;
    /**
     * Typed as Object so one class can hold either target kind. A mismatch with classId surfaces
     * as ClassCastException only when accept runs.
     */
    public final Object target;

    public RepeatingModeConsumer(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                MakerRepeatingModeManager.RepeatingModeInfo.acceptFirstRepeatingKeyInfo((MakerRepeatingModeManager.RepeatingModeInfo) this.target, (MakerRepeatingModeManager.RepeatingKeyInfo) obj);
                break;
            case 1:
                MakerRepeatingModeManager.RepeatingModeInfo.acceptSecondRepeatingKeyInfo((MakerRepeatingModeManager.RepeatingModeInfo) this.target, (MakerRepeatingModeManager.RepeatingKeyInfo) obj);
                break;
            default:
                PhotoMakerBase$7.notifyReady((PhotoMakerBase$7) this.target, (MakerStateCallback) obj);
                break;
        }
    }
}
