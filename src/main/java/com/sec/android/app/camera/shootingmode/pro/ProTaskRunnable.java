/*
 * Defers one of three no-argument calls until run(). An integer code picks both the target's
 * expected class and the method, and one field holds either a view or a presenter.
 */
package com.sec.android.app.camera.shootingmode.pro;

public final class ProTaskRunnable implements Runnable {

    // Selects which target method is run.
    public final int type;

    /**
     * Typed as Object because code 1 needs a ProPresenter while the other codes need views. The
     * cast in run() is the only check that they match.
     */
    public final Object target;

    public ProTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ProLiteVideoView.runTabletKeyScreenConstraint((ProLiteVideoView) target);
                break;
            case 1:
                ProPresenter.dispatchApertureIndicatorHide((ProPresenter) target);
                break;
            // Any code besides 0 and 1 casts the target to ProVideoView.
            default:
                ProVideoView.forwardFocusPanelClose((ProVideoView) target);
                break;
        }
    }
}
