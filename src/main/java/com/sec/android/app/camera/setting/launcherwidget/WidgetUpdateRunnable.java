/*
 * Wraps two static WidgetUpdateService actions as a Runnable, so one service can be posted to run
 * either; the action is chosen when run executes.
 */
package com.sec.android.app.camera.setting.launcherwidget;

public final class WidgetUpdateRunnable implements Runnable {

    // 0 updates the changed widgets, any other value registers the content observer again
    public final int mId;
    public final WidgetUpdateService mService;

    public WidgetUpdateRunnable(WidgetUpdateService service, int id) {
        mId = id;
        mService = service;
    }

    @Override
    public final void run() {
        int id = mId;
        WidgetUpdateService service = mService;
        switch (id) {
            case 0:
                WidgetUpdateService.runUpdateContentsChangedWidget(service);
                return;
            // Every id but 0, negatives included, takes this branch.
            default:
                WidgetUpdateService.runRegisterContentObserver(service);
                return;
        }
    }
}
