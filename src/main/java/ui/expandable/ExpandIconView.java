/*
 * An ImageView that adds one drawable state while expanded and restarts a countdown each time it
 * becomes visible. setExpanded and setFloated call refreshDrawableState, which runs
 * onCreateDrawableState again.
 */
package ui.expandable;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

public final class ExpandIconView extends ImageView {

    public boolean expanded;
    public final NoOpCountDownTimer disappearTimer;

    public ExpandIconView(Context context) {
        super(context, null, -1);
        setElevation(getResources().getDimension(2131165788));
        long integer = (long) context.getResources().getInteger(2131427644);
        // Duration and interval come from the same integer resource.
        this.disappearTimer = new NoOpCountDownTimer(integer, integer);
    }

    @Override
    public final int[] onCreateDrawableState(int i) {
        // Asks for two extra slots so mergeDrawableStates has room to append the expanded state.
        int[] onCreateDrawableState = super.onCreateDrawableState(i + 2);
        if (this.expanded) {
            View.mergeDrawableStates(onCreateDrawableState, new int[]{2130969914});
        }
        return onCreateDrawableState;
    }

    public void setAutomaticDisappear(boolean z) {
        this.disappearTimer.cancel();
    }

    public void setExpanded(boolean z) {
        this.expanded = z;
        refreshDrawableState();
    }

    public void setFloated(boolean z) {
        refreshDrawableState();
    }

    public void setVisibility(int i) {
        super.setVisibility(i);
        // Only VISIBLE restarts the timer. Cancelling first makes a repeated show start the
        // countdown again from its full length.
        if (i == 0) {
            CountDownTimer countDownTimer = this.disappearTimer;
            countDownTimer.cancel();
            countDownTimer.start();
        }
    }
}
