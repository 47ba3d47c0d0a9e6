package com.sec.android.app.camera.util;

import android.animation.Animator;
import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.widget.dialer.DialerScrollView;
import com.sec.android.app.camera.widget.dialer.NearestTickScrollRunnable;
import com.sec.android.app.camera.widget.dialer.ScrollState;

/**
 * One Runnable class for unrelated posted actions: kind 0 deletes the file at the target path
 * (Util.deleteFileAsync), kind 1 snaps the target dialer to its nearest tick (DialerScrollView's
 * snap runnable), kind 6 resumes the target animator (the floating toolbar). A target of
 * the wrong type fails with ClassCastException only when the runnable runs.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Util.deleteFileWithLog((String) this.target);
                return;
            case 1:
                DialerScrollView dialerScrollView = (DialerScrollView) this.target;
                Handler handler = dialerScrollView.handler;
                // While the view is being touched, the snap is skipped and scrolling is left as it
                // was.
                if (dialerScrollView.touching) {
                    Log.w("DialerScrollView", "NearestTickScrollRunnable() called but returned because pressed");
                } else {
                    int requiredScroll = dialerScrollView.binding.tickView.getScrollToNearestTick(dialerScrollView.getScrollX());
                    // An offset of 0 or 1 counts as already on a tick, so the scroll is reported
                    // as ended without moving.
                    if (requiredScroll == 0 || requiredScroll == 1) {
                        Log.i("DialerScrollView", "NearestTickScrollRunnable() but not required scroll");
                        dialerScrollView.updateScrollEvent(ScrollState.END);
                    } else {
                        Log.i("DialerScrollView", "NearestTickScrollRunnable() required scroll = " + requiredScroll);
                        // The position is taken before smoothScrollBy starts, so the follow-up
                        // runnable gets where this pass began.
                        int scrollX = dialerScrollView.getScrollX();
                        dialerScrollView.smoothScrollBy(requiredScroll, 0);
                        // Only one follow-up check stays pending. The previous one is removed
                        // before the new one is stored and posted 100 ms later.
                        handler.removeCallbacks(dialerScrollView.pendingScrollRunnable);
                        handler.postDelayed(dialerScrollView.pendingScrollRunnable = new NearestTickScrollRunnable(dialerScrollView, scrollX, 2), 100);
                    }
                    dialerScrollView.scrolling = false;
                }
                return;
            case 6:
                ((Animator) this.target).resume();
                return;
            default:
                return;
        }
    }
}
