/*
 * Runnable that runs one of five static QuickSettingView tasks on the stored view, chosen by mode,
 * with no other arguments.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

public final class QuickSettingViewTaskRunnable implements Runnable {
    public final int mode;
    public final QuickSettingView view;

    public QuickSettingViewTaskRunnable(QuickSettingView quickSettingView, int i) {
        this.mode = i;
        this.view = quickSettingView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        QuickSettingView quickSettingView = this.view;
        // Modes 0 to 3 pick tasks 0 to 3, and any other value, such as 4 or -1, runs runViewTask4,
        // so an unintended mode does not fail but runs the last task.
        switch (i) {
            case 0:
                QuickSettingView.runViewTask0(quickSettingView);
                return;
            case 1:
                QuickSettingView.runViewTask1(quickSettingView);
                return;
            case 2:
                QuickSettingView.runViewTask2(quickSettingView);
                return;
            case 3:
                QuickSettingView.runViewTask3(quickSettingView);
                return;
            default:
                QuickSettingView.runViewTask4(quickSettingView);
                return;
        }
    }
}
