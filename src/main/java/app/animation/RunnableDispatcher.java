/*
 * Runs one deferred UI action on a stored target object, chosen by an integer opcode when the
 * runnable executes. The actions are: leaving pro-custom edit mode, sizing the pro-custom option
 * list to fit landscape space, invalidating a scroll view, showing the soft keyboard, refreshing a
 * histogram, and advancing a night-capture countdown. Each instance holds only its opcode and
 * target and keeps no other state, so it can be posted to a handler or view queue.
 */
package app.animation;

import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;

import androidx.compose.remote.core.operations.a_2;
import androidx.core.widget.NestedScrollView;

import app.camera.mapping.ProCustomButtonController;
import app.camera.ui.NightCaptureTickTask;

import com.samsung.vcore.sum.core.service.RemoteServiceProxy;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionRecyclerView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;


/** Runs one of several deferred actions on its target, selected by the opcode. */
public final class RunnableDispatcher implements Runnable {
    public final int opcode;
    /**
     * The target must have the type the opcode's branch casts to, or run throws
     * ClassCastException.
     */
    public final Object target;

    public RunnableDispatcher(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        final int i = this.opcode;
        boolean fadingEdge = true;
        Object obj = this.target;
        switch (i) {
            case 1:
                ProCustomContainerView containerView = (ProCustomContainerView) obj;
                // Acts only while edit mode is on; it clears the editing index to -1 before
                // updating the view state and refreshing every slot through the presenter.
                if (containerView.editMode) {
                    containerView.editMode = false;
                    containerView.editingIndex = -1;
                    containerView.updateEditModeState();
                    ((ProCustomButtonController) containerView.presenter).refreshAllSlots();
                }
                return;
            case 2:
                ProCustomOptionView optionView = (ProCustomOptionView) obj;
                // Returns early if the binding or adapter has not been set yet.
                if (optionView.mBinding == null || optionView.mAdapter == null) {
                    return;
                }
                ProCustomOptionRecyclerView list = optionView.mBinding.optionList;
                ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
                int rotation = (int) optionView.getRotation();
                // Only a landscape rotation of 90 or -90 degrees bounds the list by the background
                // height.
                if (rotation == 90 || rotation == -90) {
                    int height = optionView.mBinding.background.getHeight();
                    // A height of 0 means the background has not been laid out, so the update is
                    // scheduled again instead of sizing from zero.
                    if (height == 0) {
                        optionView.scheduleLayoutUpdate();
                        return;
                    }
                    int verticalMargin = optionView.getResources().getDimensionPixelSize(R.dimen.pro_custom_option_landscape_vertical_margin);
                    int verticalPadding = optionView.getResources().getDimensionPixelSize(optionView.mIsVideoMode ? R.dimen.pro_custom_option_landscape_vertical_padding_video : R.dimen.pro_custom_option_landscape_vertical_padding);
                    int itemHeight = optionView.getResources().getDimensionPixelSize(R.dimen.pro_custom_option_list_item_height);
                    int requiredHeight = optionView.mAdapter.items.size() * itemHeight;
                    // The margin and padding are subtracted from both sides and the result is
                    // clamped at 0; for example, height 1000, margin 20 and padding 30 give 900,
                    // and 10 items of height 100 need 1000, so the list scrolls at 900.
                    int availableHeight = Math.max(0, height - verticalMargin * 2 - verticalPadding * 2);
                    boolean scrollable = requiredHeight > availableHeight;
                    // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used when every item
                    // fits.
                    layoutParams.height = scrollable ? availableHeight : -2;
                    list.setLayoutParams(layoutParams);
                    list.setNestedScrollingEnabled(scrollable);
                    // The fading edge shows only for a scrollable list outside video mode.
                    if (!scrollable || optionView.mIsVideoMode) {
                        fadingEdge = false;
                    }
                    optionView.setListFadingEdge(fadingEdge);
                    if (scrollable) {
                        list.scrollToPosition(0);
                    }
                } else {
                    // In other rotations the list wraps its content and never scrolls or fades.
                    layoutParams.height = -2;
                    list.setLayoutParams(layoutParams);
                    list.setNestedScrollingEnabled(false);
                    optionView.setListFadingEdge(false);
                }
                return;
            case 5:
                ((NestedScrollView) obj).invalidate();
                return;
            case 13:
                WindowInsetsController windowInsetsController = ((EditText) obj).getWindowInsetsController();
                // The insets controller can be null, in which case nothing is shown.
                if (windowInsetsController != null) {
                    windowInsetsController.show(WindowInsets.Type.ime());
                    return;
                }
                return;
            case 14:
                ((HistogramView) obj).updateDistribution();
                return;
            case 17:
                NightCaptureCountDownTimer nightCaptureCountDownTimer = ((NightCaptureTickTask) obj).timer;
                // Each tick shows initialSeconds, lowers it by one but never below 1, logs the
                // remaining time and then decrements it; the action stops once captureRemainTime
                // drops below 1.
                if (nightCaptureCountDownTimer.captureRemainTime >= 1) {
                    nightCaptureCountDownTimer.showRemainTime(nightCaptureCountDownTimer.initialSeconds, false);
                    int seconds = nightCaptureCountDownTimer.initialSeconds;
                    if (seconds > 1) {
                        nightCaptureCountDownTimer.initialSeconds = seconds - 1;
                    }
                    a_2.appendIntAndLogVerbose(new StringBuilder("Remain time(s) = "), nightCaptureCountDownTimer.captureRemainTime,
                            "NightCaptureCountDownTimer");
                    nightCaptureCountDownTimer.captureRemainTime--;
                    return;
                }
                return;
            default:
                // Every unlisted opcode, including 3 and 4, reaches this branch.
                RemoteServiceProxy.b((RemoteServiceProxy) obj);
                return;
        }
    }
}
