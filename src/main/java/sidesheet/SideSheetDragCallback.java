/*
 * Supplies ViewDragHelper with the rules for dragging a side sheet horizontally, reading geometry
 * from the behavior's helper and state from its fields. Only the sheet view that the behavior
 * references can be captured. Movement is clamped horizontally and held in place vertically. Each
 * position change updates the margins of a second referenced view. On release, a target state of 3
 * or 5 is chosen from the velocity and the position and passed back to the behavior.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import debug.DebugLog;

import java.lang.ref.Reference;
import java.util.Iterator;

public final class SideSheetDragCallback extends ViewDragHelper.Callback {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(SideSheetBehavior sideSheetBehavior) {
        this.behavior = sideSheetBehavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int desiredLeft) {
        return MathUtils.clamp(left, this.behavior.a.getScrollRange(), this.behavior.a.getTotalHeight());
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int desiredTop) {
        // Returning the current top keeps the sheet from moving vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return this.behavior.l + this.behavior.o;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // State 1 is ViewDragHelper.STATE_DRAGGING; f(1) is called only when the behavior's g
        // field is also true.
        if (state == 1 && this.behavior.g) {
            this.behavior.f(1);
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        ViewGroup.MarginLayoutParams layoutParams;
        Reference<View> reference = this.behavior.q;
        View view = reference != null ? reference.get() : null;
        // The margin update is skipped when the second view is gone (its reference is null or
        // cleared) or has no layout params yet.
        if (view != null && (layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams()) != null) {
            this.behavior.a.setMarginVertical(layoutParams, changedView.getLeft(), changedView.getRight());
            view.setLayoutParams(layoutParams);
        }
        if (!this.behavior.v.isEmpty()) {
            this.behavior.a.getProgress(left);
            Iterator iterator = this.behavior.v.iterator();
            if (iterator.hasNext()) {
                throw DebugLog.nextAsError(iterator);
            }
        }
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int targetState;
        SideSheetBehavior sideSheetBehavior = this.behavior;
        // The checks run in this order. If isFlingable accepts the velocity, the result is 3.
        // Otherwise, if shouldSnap passes, the result is 5 when canFling or isChildVisible passes
        // and 3 when neither does. A release with zero velocity, or one that is not mostly
        // horizontal, goes to the nearer of the two rest positions, and a tie goes to 5. Any other
        // release gives 5.
        if (sideSheetBehavior.a.isFlingable(xvel)) {
            targetState = 3;
        } else {
            if (sideSheetBehavior.a.shouldSnap(releasedChild, xvel)) {
                targetState = sideSheetBehavior.a.canFling(xvel, yvel) || sideSheetBehavior.a.isChildVisible(releasedChild)
                        ? 5 : 3;
            } else if (xvel == 0.0f || !(Math.abs(xvel) > Math.abs(yvel))) {
                int left = releasedChild.getLeft();
                targetState = Math.abs(left - sideSheetBehavior.a.getMaxHeight()) < Math.abs(left - sideSheetBehavior.a.getMinHeight()) ? 3 : 5;
            } else {
                targetState = 5;
            }
        }
        sideSheetBehavior.h(releasedChild, targetState, true);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // No view is captured while the behavior's h field is 1. Otherwise only the exact view
        // held in reference p is captured, and a null or cleared reference refuses capture.
        if (this.behavior.h == 1) {
            return false;
        }
        Reference<View> reference = this.behavior.p;
        return reference != null && reference.get() == child;
    }
}
