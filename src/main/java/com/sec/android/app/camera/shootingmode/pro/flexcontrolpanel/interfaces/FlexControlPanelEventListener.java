/*
 * Declares the callbacks a flex control panel sends to its listener: item selection, scroll state
 * and highlight through the inherited interfaces, plus auto/manual button clicks and events for
 * the tips hide animation.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.interfaces;

import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemHighlightListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ItemSelectListener;
import com.sec.android.app.camera.shootingmode.pro.interfaces.ScrollStateListener;

public interface FlexControlPanelEventListener extends ItemSelectListener, ScrollStateListener, ItemHighlightListener {

    void onAutoManualButtonClicked(int itemId, boolean isAuto);

    public enum TipsEvent {
        HIDE_ANIMATION_START,
        HIDE_ANIMATION_END;
    }

    void onTipsEvent(TipsEvent tipsEvent);
}
