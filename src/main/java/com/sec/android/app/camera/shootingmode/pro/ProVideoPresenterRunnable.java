/*
 * Wraps one of three ProVideoPresenter tasks as a Runnable so that anything taking a Runnable can
 * run it later. The code set at construction picks the task.
 */
package com.sec.android.app.camera.shootingmode.pro;

public final class ProVideoPresenterRunnable implements Runnable {

    // Selects which presenter method is run.
    public final int type;

    /**
     * Held until run(), so the presenter stays reachable as long as this Runnable is.
     */
    public final ProVideoPresenter presenter;

    public ProVideoPresenterRunnable(ProVideoPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        ProVideoPresenter proVideoPresenter = this.presenter;
        switch (type) {
            case 0:
                ProVideoPresenter.runFirstTask(proVideoPresenter);
                break;
            case 1:
                ProVideoPresenter.runSecondTask(proVideoPresenter);
                break;
            // Codes other than 0 and 1, such as 2 or -1, run runThirdTask.
            default:
                ProVideoPresenter.runThirdTask(proVideoPresenter);
                break;
        }
    }
}
