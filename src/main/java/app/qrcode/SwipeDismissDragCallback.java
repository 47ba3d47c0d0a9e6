/*
 * Handles horizontal swipe-to-dismiss drags for the ViewDragHelper of SwipeToDismissBehavior. It
 * records the captured view's starting left, keeps the vertical position fixed, limits travel to
 * one view width either way and fades the view as it moves. On release it either snaps the view
 * back or slides it out, then settles it through SettleRunnable or calls the dismiss callback at
 * once.
 */
package app.qrcode;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import java.util.function.Consumer;


import app.camera2.CameraUtil;

import com.sec.android.app.camera.layer.popup.qrcode.SwipeToDismissBehavior;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {

    public final SwipeToDismissBehavior behavior;
    /**
     * Left edge at capture time; every clamp, alpha and release decision is measured from it.
     */
    public int initialLeft;

    public SwipeDismissDragCallback(SwipeToDismissBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * 드래그 시작 시 호출됩니다.
     * 초기 View의 인식을 위한 초기의 left 값을 저장합니다.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        this.initialLeft = child.getLeft();
        return true;
    }

    /**
     * 간단한 변환 (y축 이동 막기)
     */
    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return child.getTop();
    }

    /**
     * 드래그 중 View의 위치를 제한합니다.
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // E.g. width 300 and initialLeft 20 allow left from -280 to 320.
        int minLeft = this.initialLeft - child.getWidth();
        int maxLeft = this.initialLeft + child.getWidth();
        return CameraUtil.clampInt(left, minLeft, maxLeft);
    }

    /**
     * 드래그 중 View의 alpha 값을 동적으로 변경합니다.
     * 이동 거리에 따라 View가 투명해지도록 구현되어 있습니다.
     */
    @Override
    public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        float alpha;
        // Alpha falls linearly with distance: width 300, left 170 and initialLeft 20 give 1 -
        // 150/300 = 0.5.
        alpha = 1.0f - (float) Math.abs(left - this.initialLeft) / (float) child.getWidth();
        alpha = CameraUtil.clamp(alpha, 0.0f, 1.0f);
        child.setAlpha(alpha);
    }

    /**
     * 드래그 동작 종료 시 호출됩니다.
     * View를 다시 원위치하거나, 화면 밖으로 이동하여 popup을 의도대로 애니메이션 재생 후 dismiss 시킵니다.
     */
    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        int left;
        boolean dismiss;
        int width = child.getWidth();

        // Any non-zero horizontal fling dismisses, sliding one width out toward the side the view
        // is currently on, whatever the fling's direction.
        if (xvel != 0.0f) {
            dismiss = true;
            if (child.getLeft() < this.initialLeft) {
                left = this.initialLeft - width;
            } else {
                left = this.initialLeft + width;
            }
        } else {
            left = this.initialLeft;
            int dragLeft = child.getLeft() - left;
            // Without a fling, half the width is the threshold: width 300 and left 170 give a 150
            // px drag, which is not under 150, so the view slides to 320 and dismisses.
            int minDragDistance = Math.round(((float) child.getWidth()) * 0.5f);
            if (Math.abs(dragLeft) < minDragDistance) {
                dismiss = false;
            } else {
                int left2 = child.getLeft() - left;
                if (left2 < 0) {
                    left -= width;
                } else {
                    left += width;
                }
                dismiss = true;
            }
        }

        SwipeToDismissBehavior swipeToDismissBehavior = this.behavior;
        // If the helper starts settling, any dismissal waits for SettleRunnable; if the view is
        // already at its target, the callback runs here.
        if (swipeToDismissBehavior.dragHelper.settleCapturedViewAt(left, child.getTop())) {
            child.postOnAnimation(new SettleRunnable(swipeToDismissBehavior, child, dismiss, 0));
            return;
        }
        if (dismiss) {
            Consumer<View> callbackAdapter = swipeToDismissBehavior.dismissCallback;
            if (callbackAdapter != null) {
                callbackAdapter.accept(child);
            }
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

}
