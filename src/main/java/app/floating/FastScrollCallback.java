/*
 * Routes scroll and fast-scroll events to one of two targets chosen by kind. Kind 0 casts the
 * FrameLayout to a ControlSetter and only toggles its visibility. Any other kind casts it to a
 * FloatingToolbar and drives its handlers, hide timers and fastScrolling flag. For the toolbar,
 * onFastScrollStart and onFastScrollEnd bracket a fast scroll by setting and clearing
 * fastScrolling. onScrolled reposts delayed runnables on each call, so they run only after the
 * scroll events stop.
 */
package app.floating;

import android.os.Handler;
import android.widget.FrameLayout;

import androidx.core.oneui.common.internal.log.LogTagHelperKt;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

public final class FastScrollCallback {
    /**
     * Selects the target type: 0 means ControlSetter and every other value means FloatingToolbar;
     * a target of the wrong type throws ClassCastException at its first event.
     */
    public final int kind;
    public final FrameLayout target;

    public FastScrollCallback(FrameLayout target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void onScrolled(int dy) {
        switch (this.kind) {
            case 0:
                ControlSetter controlSetter = (ControlSetter) this.target;
                // A positive dy hides the control and a negative dy shows it, while dy of 0 leaves
                // it unchanged; setVisible gets false as its second argument in every call here.
                if (dy > 0) {
                    controlSetter.setVisible(false, false);
                } else if (dy < 0) {
                    controlSetter.setVisible(true, false);
                }
                break;
            default:
                final FloatingToolbar floatingToolbar = (FloatingToolbar) this.target;
                Handler handler = floatingToolbar.scrollHandler;
                HideRunnable hideRunnable = floatingToolbar.scrollRunnable;
                // Removing before reposting debounces scrollRunnable, so during a stream of scroll
                // events it keeps being pushed back and runs 50 ms after the last one.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 50L);

                floatingToolbar.onScrollUpdate();
                AppBarLayout appBarLayout = floatingToolbar.getAppBarLayout$material_release();
                // With an app bar the delta is applied only while seslIsHided reports true; with
                // no app bar it is always applied.
                if (appBarLayout != null) {
                    if (appBarLayout.seslIsHided()) {
                        floatingToolbar.handleScrollDelta(dy);
                    }
                } else {
                    floatingToolbar.handleScrollDelta(dy);
                }
                // The hide timer is skipped only when the toolbar is neither hidden nor hiding and
                // is either hide-locked or has auto-hide off; in every other case hideRunnable is
                // rescheduled to 300 ms after the latest scroll.
                if (floatingToolbar.getVisibleState() != VisibleState.STATE_HIDE && floatingToolbar.getVisibleState() != VisibleState.STATE_ANIMATING_TO_HIDE && (floatingToolbar.hideLocked || !floatingToolbar.autoHideEnabled)) {
                    break;
                }
                Handler handler2 = floatingToolbar.hideHandler;
                HideRunnable hideRunnable2 = floatingToolbar.hideRunnable;
                handler2.removeCallbacks(hideRunnable2);
                handler2.postDelayed(hideRunnable2, 300L);
                break;
        }
    }


    public final void onFastScrollEnd() {
        switch (this.kind) {
            case 0:
                ((ControlSetter) this.target).setVisible(true, false);
                break;
            default:
                FloatingToolbar floatingToolbar = (FloatingToolbar) this.target;
                LogTagHelperKt.debug(floatingToolbar, "onFastScrollEnd");
                FloatingToolbar.animateVisibility(floatingToolbar, true, false, 30);
                floatingToolbar.setToolbarVisible(true, false);
                // Clearing the flag lets the next onFastScrollStart run its full body again.
                floatingToolbar.fastScrolling = false;
                break;
        }
    }

    public final void onFastScrollStart() {
        switch (this.kind) {
            case 0:
                ((ControlSetter) this.target).setVisible(false, false);
                break;
            default:
                FloatingToolbar floatingToolbar = (FloatingToolbar) this.target;
                // This guard turns repeated start calls into no-ops until onFastScrollEnd clears
                // fastScrolling.
                if (!floatingToolbar.fastScrolling) {
                    floatingToolbar.fastScrolling = true;
                    AppBarLayout appBarLayout = floatingToolbar.getAppBarLayout$material_release();
                    String appBarLayoutText = String.valueOf(appBarLayout);
                    boolean isBottomLayout = floatingToolbar instanceof FloatingBottomLayout;
                    LogTagHelperKt.debug(floatingToolbar, "onFastScrollStart appBarLayout=" + appBarLayoutText + " isBottomLayout=" + isBottomLayout);
                    // The direct setToolbarVisible path is taken only when an app bar exists, the
                    // bit of value 4 in its V.a is clear, and the toolbar is not a
                    // FloatingBottomLayout.
                    if (appBarLayout != null && (appBarLayout.V.a & 4) == 0 && !isBottomLayout) {
                        floatingToolbar.setToolbarVisible(false, false);
                    } else {
                        // The pending hide timer is cancelled first so it cannot fire while
                        // animateVisibility is running.
                        floatingToolbar.hideHandler.removeCallbacks(floatingToolbar.hideRunnable);
                        FloatingToolbar.animateVisibility(floatingToolbar, false, true, 30);
                    }
                }
                break;
        }
    }
}
