/*
 * Dialog listener that WatchServiceManagerImpl registers while the dual-recording-not-supported
 * dialog is shown. On dismissal it runs the interface's default handling, then posts a code-2
 * RemoteControllerRunnable to the main handler. That runnable calls recreateActivity, which
 * unregisters this listener and recreates the activity.
 */
package com.sec.android.app.camera.watch;

import com.sec.android.app.camera.interfaces.CameraDialogManager;

class WatchServiceManagerImplDialogListener implements CameraDialogManager.CameraDialogListener {
    final WatchServiceManagerImpl manager;

    public WatchServiceManagerImplDialogListener(WatchServiceManagerImpl watchServiceManagerImpl) {
        this.manager = watchServiceManagerImpl;
    }

    public static void runRecreateActivity(WatchServiceManagerImplDialogListener listener) {
        listener.recreateActivity();
    }

    @Override
    public void onDismissDialog(CameraDialogManager.DialogId dialogId) {
        CameraDialogManager.CameraDialogListener.super.onDismissDialog(dialogId);
        // Because the recreate is posted, it runs in a later main-thread message, after this
        // dismiss callback has returned.
        WatchServiceManagerImpl.getCameraContext(this.manager).getMainHandler().post(new RemoteControllerRunnable(this, 2));

    }

    private void recreateActivity()
    {
        // Unregistering first keeps this listener from staying attached to the dialog manager
        // across the recreate.
        WatchServiceManagerImpl.getCameraContext(this.manager).getCameraDialogManager().unregisterCameraDialogListener(this);
        WatchServiceManagerImpl.getCameraContext(this.manager).getActivity().recreate();
    }
}
