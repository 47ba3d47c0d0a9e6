/*
 * Deferred action for a ProVideoView. Kind 0 marks the long press as handled and then triggers the
 * display mode button's long click, and any other kind cancels the current touch.
 */
package camera.pro;

public final class ProDeferredAction implements Runnable {
    public final int kind;
    public final ProVideoView target;

    public ProDeferredAction(ProVideoView proVideoView, int i) {
        this.kind = i;
        this.target = proVideoView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        ProVideoView proVideoView = this.target;
        switch (i) {
            case 0:
                proVideoView.longPressHandled = true;
                proVideoView.binding.displayModeButton.performLongClick();
                return;
            default:
                ProVideoView.cancelTouch(proVideoView);
                return;
        }
    }
}
