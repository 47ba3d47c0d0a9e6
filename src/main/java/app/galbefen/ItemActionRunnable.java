/*
 * Runnable that DialerSetupRunnable sets as the floating container's right button action; when
 * run, it asks the presenter to close the quick control. Variant 0, used with the main dialer, and
 * any other variant do the same thing.
 */
package app.galbefen;

public final class ItemActionRunnable implements Runnable {
    public final int variant;
    public final GalbeFenView galbeFenView;

    public ItemActionRunnable(GalbeFenView galbeFenView, int variant) {
        this.variant = variant;
        this.galbeFenView = galbeFenView;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        GalbeFenView galbeFenView = this.galbeFenView;
        switch (variant) {
            case 0:
                ((GalbeFenPresenter) galbeFenView.presenter).closeQuickControl();
                return;
            default:
                ((GalbeFenPresenter) galbeFenView.presenter).closeQuickControl();
                return;
        }
    }
}
