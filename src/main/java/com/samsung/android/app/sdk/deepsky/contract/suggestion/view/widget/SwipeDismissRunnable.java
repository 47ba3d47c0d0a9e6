/*
 * Runs a callback on a swipe layout that is chosen by an integer code, so a dismissal or
 * swipe-progress notification can be handed off as a Runnable and fired later.
 */
package com.samsung.android.app.sdk.deepsky.contract.suggestion.view.widget;

public final class SwipeDismissRunnable implements Runnable
{
    public final int callbackType;
    public final SwipeDismissFrameLayout swipeLayout;
    
    public SwipeDismissRunnable(final SwipeDismissFrameLayout swipeLayout, final int callbackType) {
        this.callbackType = callbackType;
        this.swipeLayout = swipeLayout;
    }
    
    @Override
    public final void run() {
        switch (this.callbackType) {
            // Every code other than 0 (for example 1 or -1) ends up here and reports progress, not
            // dismissal.
            default: {
                SwipeDismissFrameLayout.MyOnSwipeProgressChangedListener.dispatchSwipeProgressChanged(this.swipeLayout);
                return;
            }
            case 0: {
                SwipeDismissFrameLayout.MyOnDismissedListener.dispatchDismissed(this.swipeLayout);
                return;
            }
        }
    }
}
