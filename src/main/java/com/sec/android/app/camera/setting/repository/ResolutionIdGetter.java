/*
 * Reads an int either from a Resolution or from a ResizableCameraSettings, depending on the
 * selector stored with the target.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.Resolution;

public final class ResolutionIdGetter implements ValueGetter {
    public final int kind;
    /**
     * Cast only inside get(): kind 0 needs a Resolution and any other kind a
     * ResizableCameraSettings, else get() throws ClassCastException.
     */
    public final Object target;

    public /* synthetic */ ResolutionIdGetter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.sec.android.app.camera.setting.repository.ValueGetter
    public final int get() {
        switch (this.kind) {
            case 0:
                return ((Resolution) this.target).getId();
            default:
                return ResizableCameraSettings.getMultiWindowModeOf((ResizableCameraSettings) this.target);
        }
    }
}
