/*
 * Holds a layout and a kind so that one of two listener notifications can run as a Runnable: kind
 * 0 notifies dismissal, and any other kind notifies swipe progress, both for the stored layout.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view.widget;

final public class SwipeDismissTask implements Runnable {
    public final int kind;
    public final SwipeDismissFrameLayout layout;

    public SwipeDismissTask(SwipeDismissFrameLayout swipeDismissFrameLayout, int i) {
        this.kind = i;
        this.layout = swipeDismissFrameLayout;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SwipeDismissFrameLayout swipeDismissFrameLayout = this.layout;
        // Every kind except 0 takes the progress branch, so no kind value is rejected.
        switch (i) {
            case 0:
                SwipeDismissFrameLayout.MyOnDismissedListener.notifyDismissed(swipeDismissFrameLayout);
                return;
            default:
                SwipeDismissFrameLayout.MyOnSwipeProgressChangedListener.notifySwipeProgressChanged(swipeDismissFrameLayout);
                return;
        }
    }
}
