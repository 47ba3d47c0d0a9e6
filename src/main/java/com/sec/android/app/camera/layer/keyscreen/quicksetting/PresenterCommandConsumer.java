/*
 * Forwards one accepted object to one of four static QuickSettingPresenter relay methods, together
 * with the presenter and flag stored at construction. The caseIndex given at construction picks
 * the method. Cases 0 and 1 expect a QuickSettingViewItem. Case 2 and every other index expect a
 * CommandId, so the caller must pair the index with the element type it feeds in.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CommandId;

import camera.interfaces.menu.QuickSettingViewItem;

import java.util.function.Consumer;

public final /* synthetic */ class PresenterCommandConsumer implements Consumer {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ QuickSettingPresenter presenter;
    public final /* synthetic */ boolean flag;

    public PresenterCommandConsumer(QuickSettingPresenter presenter, boolean flag, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public final void accept(Object obj) {
        // Indexes other than 0, 1 and 2, including negative ones, all reach the default branch and
        // call relayLightConditionUpdateAgain.
        switch (this.caseIndex) {
            case 0:
                // A value of the wrong type for the chosen case fails here with a
                // ClassCastException before any relay runs.
                QuickSettingPresenter.relayIndicatorAttentionAnimation(this.presenter, this.flag, (QuickSettingViewItem) obj);
                break;
            case 1:
                QuickSettingPresenter.relaySelfieAngleAnimation(this.presenter, this.flag, (QuickSettingViewItem) obj);
                break;
            case 2:
                QuickSettingPresenter.relayLightConditionUpdate(this.presenter, this.flag, (CommandId) obj);
                break;
            default:
                QuickSettingPresenter.relayLightConditionUpdateAgain(this.presenter, this.flag, (CommandId) obj);
                break;
        }
    }
}
