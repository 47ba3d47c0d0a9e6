/*
 * Runnable that applies one layout constraint pass to a CalneLiaView: type 0 applies the tablet
 * constraints, and any other type applies the key screen constraint.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

public final class ViewTask implements Runnable {
    public ViewTask(CalneLiaView calneLiaView, int type) {
        this.type = type;
        this.view = calneLiaView;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CalneLiaView.applyTabletConstraints(this.view);
                return;
            default:
                CalneLiaView.applyKeyScreenConstraint(this.view);
                return;
        }
    }

    public final int type;
    public final CalneLiaView view;
}
