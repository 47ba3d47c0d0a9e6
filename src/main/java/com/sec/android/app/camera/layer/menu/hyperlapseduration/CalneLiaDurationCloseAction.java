/*
 * Runs one of three actions picked by an integer type code. Code 0 fires the menu view's
 * left-button action and code 1 its right-button action. Any other code runs the presenter's close
 * task.
 */
package com.sec.android.app.camera.layer.menu.hyperlapseduration;

public final class CalneLiaDurationCloseAction implements Runnable {
    public final int type;
    public final Object receiver;

    public CalneLiaDurationCloseAction(Object obj, int i) {
        this.type = i;
        this.receiver = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.receiver;
        // The receiver is cast to match the type code, so the receiver must be a
        // CalneLiaDurationMenuView for 0 and 1 and a CalneLiaDurationMenuPresenter otherwise, or a
        // ClassCastException is thrown.
        switch (i) {
            case 0:
                CalneLiaDurationMenuView.performLeftButtonAction((CalneLiaDurationMenuView) obj);
                return;
            case 1:
                CalneLiaDurationMenuView.performRightButtonAction((CalneLiaDurationMenuView) obj);
                return;
            default:
                CalneLiaDurationMenuPresenter.runCloseTask((CalneLiaDurationMenuPresenter) obj);
                return;
        }
    }
}
