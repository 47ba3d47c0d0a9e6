/*
 * Runnable that, when run, hands a list of view items captured at construction to one of two
 * static QuickSettingView tasks together with the view.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import java.util.ArrayList;

public final class QuickSettingListRunnable implements Runnable {
    public final int mode;
    public final QuickSettingView view;
    /**
     * The constructor stores the list reference without copying it, so the task sees any changes
     * made to the list between construction and run.
     */
    public final ArrayList viewItems;

    public QuickSettingListRunnable(QuickSettingView quickSettingView, ArrayList arrayList, int i) {
        this.mode = i;
        this.view = quickSettingView;
        this.viewItems = arrayList;
    }

    @Override
    public final void run() {
        // Mode 0 runs runViewItemsTask0, and every other mode runs runViewItemsTask1.
        switch (this.mode) {
            case 0:
                QuickSettingView.runViewItemsTask0(this.view, this.viewItems);
                return;
            default:
                QuickSettingView.runViewItemsTask1(this.view, this.viewItems);
                return;
        }
    }
}
