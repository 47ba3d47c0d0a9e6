/*
 * Takes a CameraSettings.Key and an ArrayList, the pair a map's forEach supplies, and passes both
 * with the stored presenter to a relay. When caseIndex is 0 it registers setting listeners, and
 * for any other index it unregisters them.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;
import java.util.function.BiConsumer;

public final /* synthetic */ class PresenterSettingsBiConsumer implements BiConsumer {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ QuickSettingPresenter presenter;

    public PresenterSettingsBiConsumer(QuickSettingPresenter presenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.caseIndex;
        // Both arguments are cast before the switch, so a wrong key or value type fails in either
        // case, even before the index is checked.
        CameraSettings.Key key = (CameraSettings.Key) obj;
        ArrayList arrayList = (ArrayList) obj2;
        QuickSettingPresenter quickSettingPresenter = this.presenter;
        switch (i) {
            case 0:
                QuickSettingPresenter.relayRegisterSettingListeners(quickSettingPresenter, key, arrayList);
                break;
            default:
                QuickSettingPresenter.relayUnregisterSettingListeners(quickSettingPresenter, key, arrayList);
                break;
        }
    }
}
