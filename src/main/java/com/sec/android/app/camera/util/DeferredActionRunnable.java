package com.sec.android.app.camera.util;

import android.animation.Animator;
import android.os.Handler;
import android.util.Log;

import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;
import com.sec.android.app.camera.widget.dialer.NearestTickScrollRunnable;
import com.sec.android.app.camera.widget.dialer.ScrollState;

import java.util.ArrayList;
import java.util.Iterator;

import lottie.util.LottieLogger;
import lottie.BitmapLayoutListener;
import lottie.DialerRenderParams;
import lottie.IntDefaultValueGetterBB;
import sidesheet.ApiRequest;
import textfield.EditTextPresenter;
import textfield.PopupHolder;

/**
 * One Runnable class for several unrelated posted actions. kind selects the action, and target is
 * the object it acts on, cast to the type that case expects. A target of the wrong type fails with
 * ClassCastException only when the runnable runs.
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
                    int requiredScroll = dialerScrollView.binding.scrollHelper.getScrollToNearestTick(dialerScrollView.getScrollX());
                    // An offset of 0 or 1 counts as already on a tick, so the scroll is reported
                    // as ended without moving.
                    if (requiredScroll == 0 || requiredScroll == 1) {
                        Log.i("DialerScrollView", "NearestTickScrollRunnable() but not required scroll");
                        dialerScrollView.updateScrollEvent(ScrollState.END);
                    } else {
                        StringBuilder sb = new StringBuilder("NearestTickScrollRunnable() required scroll = ");
                        sb.append(requiredScroll);
                        Log.i("DialerScrollView", sb.toString());
                        // The position is taken before smoothScrollBy starts, so the follow-up
                        // runnable gets where this pass began.
                        int scrollX = dialerScrollView.getScrollX();
                        dialerScrollView.smoothScrollBy(requiredScroll, 0);
                        // Only one follow-up check stays pending. The previous one is removed
                        // before the new one is stored and posted 100 ms later.
                        handler.removeCallbacks(dialerScrollView.pendingScrollRunnable);
                        handler.postDelayed(dialerScrollView.pendingScrollRunnable = new NearestTickScrollRunnable(dialerScrollView, scrollX, 2), 100);
                    }
                    // This is cleared on both the snapped and the already-aligned paths, but not
                    // when touching.
                    dialerScrollView.scrolling = false;
                }
                return;
            case 2:
                ApiRequest request = (ApiRequest) this.target;
                // The flag is reset before anything else, including the path that reschedules
                // below.
                request.settlingPosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) request.behavior;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                // A null drag helper is handled the same as one whose continueSettling returned
                // false.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.f(request.targetState);
                        return;
                    }
                    return;
                }
                // Settling is still in progress, so it runs again with the same target state.
                request.scheduleSettling(request.targetState);
                return;
            case 3:
                ((EditTextPresenter) this.target).updateIcon(true);
                return;
            case 4:
                PopupHolder popupHolder = (PopupHolder) this.target;
                boolean isPopupShowing = popupHolder.autoCompleteView.isPopupShowing();
                popupHolder.updatePopupIcon(isPopupShowing);
                // The popup state is read once and used for both the icon and the stored flag, so
                // the two cannot disagree.
                popupHolder.popupShowing = isPopupShowing;
                return;
            case 5:
                ((TextInputLayout) this.target).d_2.requestLayout();
                return;
            case 6:
                ((Animator) this.target).resume();
                return;
            case 7:
                BitmapLayoutListener bitmapLayoutListener = (BitmapLayoutListener) this.target;
                IntDefaultValueGetterBB intDefaultValueGetterBB = bitmapLayoutListener.result;
                // If there is no result yet, nothing is delivered.
                if (intDefaultValueGetterBB != null) {
                    Object obj = intDefaultValueGetterBB.value;
                    if (obj != null) {
                        synchronized (bitmapLayoutListener) {
                            // Listeners are iterated over a copy, so a listener that changes the
                            // list from onResult does not break the iteration.
                            Iterator it = new ArrayList(bitmapLayoutListener.successListeners).iterator();
                            while (it.hasNext()) {
                                ((DialerRenderParams) it.next()).onResult(obj);
                            }
                        }
                        return;
                    }
                    // A null value counts as failure, and the stored exception goes to the failure
                    // listeners.
                    Throwable th = intDefaultValueGetterBB.exception;
                    synchronized (bitmapLayoutListener) {
                        ArrayList arrayList = new ArrayList(bitmapLayoutListener.failureListeners);
                        // With no failure listeners, the error goes to logOnceThrowable instead of
                        // being silently dropped.
                        if (arrayList.isEmpty()) {
                            LottieLogger.logOnceThrowable("Lottie encountered an error but no failure listener was added:", th);
                            return;
                        }
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            ((DialerRenderParams) it2.next()).onResult(th);
                        }
                        return;
                    }
                }
                return;
            default:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) this.target;
                // The pager may have no child yet, and then clipping is left unchanged. The first
                // child must be a RecyclerView.
                if (elreLiaImageEditActivity.viewPager.getChildCount() > 0) {
                    RecyclerView recyclerView = (RecyclerView) elreLiaImageEditActivity.viewPager.getChildAt(0);
                    recyclerView.setClipChildren(false);
                    recyclerView.setClipToPadding(false);
                    return;
                }
                return;
        }
    }
}
