/*
 * Runnable that picks a FilterMenuUpdater call by method code: code 0 refreshes the image picker,
 * and any other code registers the media content observer.
 */
package filtermenu;

public final class DelayedTaskRunnable implements Runnable {
    public final FilterMenuUpdater target;
    public final int method;

    public DelayedTaskRunnable(FilterMenuUpdater _target, int _method) {
        this.method = _method;
        this.target = _target;
    }

    @Override
    public void run() {
        switch (method) {
            case 0:
                target.refreshImagePicker();
                break;
            default:
                target.registerObserver();
                break;
        }
    }
}
