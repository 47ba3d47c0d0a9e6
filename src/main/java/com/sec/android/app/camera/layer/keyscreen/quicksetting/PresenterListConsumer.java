/*
 * Forwards each accepted element to one of three static relay methods chosen by caseIndex, passing
 * along three values captured at construction. Cases 0 and 1 treat owner as a
 * QuickSettingPresenter, list as a List and item as a QuickSettingViewItem. Every other index
 * treats owner as a QuickSettingMonitor, list as a CommandId and item as an Integer, and hands the
 * accepted observer to QuickSettingMonitor.notifySettingChanged. The fields are typed Object so
 * that one class can carry either owner.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CommandId;

import camera.interfaces.menu.QuickSettingViewItem;

import java.util.List;
import java.util.function.Consumer;

public final /* synthetic */ class PresenterListConsumer implements Consumer {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ Object owner;
    public final /* synthetic */ Object list;
    public final /* synthetic */ Object item;

    public PresenterListConsumer(Object owner, int caseIndex, Object list, Object item) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.list = list;
        this.item = item;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.caseIndex) {
            case 0:
                QuickSettingPresenter.relayListItemUpdate((QuickSettingPresenter) this.owner, (List) this.list, (QuickSettingViewItem) this.item, (QuickSettingViewItem) obj);
                break;
            case 1:
                QuickSettingPresenter.relayChangeListMainToSub((QuickSettingPresenter) this.owner, (List) this.list, (QuickSettingViewItem) this.item, (QuickSettingViewItem) obj);
                break;
            default:
                // Here the accepted element is an observer, so feeding a collection of observers
                // through this consumer notifies each one of the same command and value.
                QuickSettingMonitor.notifySettingChanged((QuickSettingMonitor) this.owner, (CommandId) this.list, (Integer) this.item, (QuickSettingMonitor.MonitoredSettingObserver) obj);
                break;
        }
    }
}
