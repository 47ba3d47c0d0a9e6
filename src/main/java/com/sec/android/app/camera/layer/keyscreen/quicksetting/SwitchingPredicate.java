/*
 * Tests elements with a check chosen by caseIndex. Index 0 reads the item's enabled field, and
 * indexes 1 to 4 ask QuickSettingView whether the item is a main, sub, indicator or dimmed item.
 * Every other index treats the element as a CommandId and asks whether it is a quick setting
 * command. Passing an element type that does not match the index throws a ClassCastException.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import com.sec.android.app.camera.interfaces.CommandId;

import camera.interfaces.menu.QuickSettingViewItem;

import java.util.function.Predicate;

public final /* synthetic */ class SwitchingPredicate implements Predicate {
    public final /* synthetic */ int caseIndex;

    public SwitchingPredicate(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.caseIndex) {
            case 0:
                return ((QuickSettingViewItem) obj).enabled;
            case 1:
                return QuickSettingView.isMainItem((QuickSettingViewItem) obj);
            case 2:
                return QuickSettingView.isSubItem((QuickSettingViewItem) obj);
            case 3:
                return QuickSettingView.isIndicatorItem((QuickSettingViewItem) obj);
            case 4:
                return QuickSettingView.isDimmedItem((QuickSettingViewItem) obj);
            default:
                return QuickSettingView.isQuickSettingCommand((CommandId) obj);
        }
    }
}
