package app.camera.previewoverlay;

/**
 * Deferred flag setter for a PreviewOverlayLayerPresenter. When run, flag 0 marks a guide refresh
 * as pending, and any other value hides the guide.
 */
public final class SetFlagRunnable implements Runnable {
    public final int flag;
    public final PreviewOverlayLayerPresenter target;

    public SetFlagRunnable(final PreviewOverlayLayerPresenter target, final int flag) {
        this.flag = flag;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.flag) {
            default:
                this.target.guideHidden = true;
                break;
            case 0:
                this.target.guideRefreshPending = true;
                break;
        }
    }
}
