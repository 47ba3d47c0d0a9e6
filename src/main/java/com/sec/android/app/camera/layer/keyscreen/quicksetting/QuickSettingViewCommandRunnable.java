/*
 * Runnable that pairs a QuickSettingView with one view item and, when run, passes both to one of
 * three static runViewItemCommand methods chosen by mode.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import camera.interfaces.menu.QuickSettingViewItem;

public final class QuickSettingViewCommandRunnable implements Runnable {
    public final int mode;
    public final QuickSettingView view;
    /**
     * The item reference is fixed at construction, so the command always receives this item.
     */
    public final QuickSettingViewItem viewItem;

    public QuickSettingViewCommandRunnable(QuickSettingView quickSettingView, QuickSettingViewItem quickSettingViewItem, int i) {
        this.mode = i;
        this.view = quickSettingView;
        this.viewItem = quickSettingViewItem;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 pick the matching command method, and any other value runs
        // runViewItemCommand2.
        switch (this.mode) {
            case 0:
                QuickSettingView.runViewItemCommand0(this.view, this.viewItem);
                return;
            case 1:
                QuickSettingView.runViewItemCommand1(this.view, this.viewItem);
                return;
            default:
                QuickSettingView.runViewItemCommand2(this.view, this.viewItem);
                return;
        }
    }
}
