package camera.pro;

/**
 * Id 0 simulates a long press; any other id unlocks the screen after a long press.
 */
public final class DelayedActionRunnable implements Runnable {
    public final int $r8$classId;
    public final ProModeView this$0;

    public DelayedActionRunnable(ProModeView proModeView, int i) {
        this.$r8$classId = i;
        this.this$0 = proModeView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                ProModeView proModeView = this.this$0;
                // touchMoved is set before performLongClick, whose listeners run synchronously, so
                // they already see it.
                proModeView.touchMoved = true;
                proModeView.binding.longPressView.performLongClick();
                return;
            default:
                ProModeView.unlockFromLongPress(this.this$0);
                return;
        }
    }
}
