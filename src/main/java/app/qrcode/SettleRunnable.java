/*
 * Drives a swiped view's settle animation frame by frame, then reports a dismissal once settling
 * stops if one was decided. SwipeDismissDragCallback posts it after settleCapturedViewAt, and it
 * reads the drag helper and dismiss callback stored on SwipeToDismissBehavior.
 */
package app.qrcode;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.util.function.Consumer;


import com.google.android.material.behavior.SwipeDismissBehavior;
import com.sec.android.app.camera.layer.popup.qrcode.SwipeToDismissBehavior;

/**
 * settle 애니메이션이 끝날 때까지 반복 실행되고, 끝나면 필요 시 dismiss 콜백을 호출합니다.
 * type 0은 SwipeToDismissBehavior에 대해 동작합니다.
 */
public final class SettleRunnable implements Runnable {
    public final int type;
    public final View view;
    public final SwipeDismissBehavior behavior;
    public final boolean shouldDismiss;

    public SettleRunnable(SwipeDismissBehavior swipeDismissBehaviorClass, View view, boolean shouldDismiss, int type) {
        this.type = type;
        this.behavior = swipeDismissBehaviorClass;
        this.view = view;
        this.shouldDismiss = shouldDismiss;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                SwipeToDismissBehavior swipeToDismissBehavior = (SwipeToDismissBehavior) this.behavior;
                ViewDragHelper dragHelper = swipeToDismissBehavior.dragHelper;
                View view = this.view;
                // continueSettling(true) moves the view one step; while it returns true, the
                // runnable reposts itself for the next animation frame.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    view.postOnAnimation(this);
                } else if (this.shouldDismiss) {
                    Consumer<View> callbackAdapter = swipeToDismissBehavior.dismissCallback;
                    if (callbackAdapter != null) {
                        callbackAdapter.accept(view);
                    }
                }
                return;
            }
        }
    }
}
