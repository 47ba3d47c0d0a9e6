/*
 * Positions and moves the more-mode drag box for a screen rotated to -90 degrees, mirroring the
 * 90-degree box. In linear mode the view's Y is measured leftward from the parent X, and the
 * view's X becomes the vertical position directly. Grid mode reads width and height swapped, as
 * stored by setDraggingViewSize, which has to run before the layout and centre getters. Scroll
 * directions and top-translation signs are reversed compared with the 90-degree box.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.factory.PointFactory;

public class MoreReverseLandscapeDragBox extends MoreDragBox {
    public MoreReverseLandscapeDragBox(Context context) {
        super(context);
    }

    @Override
    public ConstraintLayout.LayoutParams getDragBoxLayoutParams() {
        int moreDragAreaSize = (int) getResources().getDimension(R.dimen.more_drag_area_size);
        Constraints.LayoutParams lp = new Constraints.LayoutParams(moreDragAreaSize, moreDragAreaSize);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        if (mIsLinearMode) {
            // Places the box left of the parent X by the view's Y and width, then centres it. With
            // parent X 500, mViewPosY 50, width 120 and box 200, marginStart is 500 - 50 - 120 -
            // 40 = 290.
            int marginStart = (int) (mParentViewPosX - mViewPosY - mViewWidth - ((moreDragAreaSize - mViewWidth) / 2f));
            // The vertical margin uses no parent offset; only the view's X, centred on the box.
            int marginTop = (int) (mViewPosX - ((moreDragAreaSize - mViewHeight) / 2f));
            lp.setMargins(marginStart, marginTop, 0, 0);
        } else {
            int marginStart = (int) (mParentViewPosX + mViewPosX - ((moreDragAreaSize - mViewHeight) / 2f));
            int marginTop = (int) (mParentViewPosY + mViewPosY - ((moreDragAreaSize - mViewWidth) / 2f));
            lp.setMargins(marginStart, marginTop, 0, 0);
        }
        return lp;
    }

    @Override
    public float getMotionEventGetX(int dragEventAction, int moreDragAreaWidth, DragEvent event) {
        // The box's X axis follows the event's Y without reversing, unlike the 90-degree box.
        return event.getY();
    }

    @Override
    public Point getScrollPositionInLinearMode(final DragEvent event, int scrollValue, Rect scrollableRect) {
        // Scrolls only when the pointer is left of the area's right edge. With scrollValue 40 and
        // top 100, a Y of 110 gives (-20, 0). Near the bottom the result is (20, 0), the reverse
        // of the 90-degree box.
        if (event.getX() < scrollableRect.right) {
            if (event.getY() - (scrollValue / 2) < scrollableRect.top) {
                return PointFactory.create(-(scrollValue / 2), 0);
            } else if ((event.getY() + (scrollValue / 2)) > scrollableRect.bottom) {
                return PointFactory.create(scrollValue / 2, 0);
            }
        }

        return PointFactory.create(0, 0);
    }

    @Override
    public int getDropPositionXInLinearMode(View itemView) {
        // Negates the item's far vertical edge plus the top translation and width delta, because
        // this axis runs opposite to the item's Y.
        return (int)-(itemView.getY() + itemView.getHeight() + getResources().getDimension(R.dimen.more_drag_area_top_translation) + (int)getDeltaWidth());
    }

    @Override
    public int getDropPositionYInLinearMode(int dateTop, int dataHeight) {
        return (int)(dateTop - (int)getDeltaHeight());
    }

    @Override
    public float getViewX() {
        if (mIsLinearMode) {
            // Subtracts the top translation instead of adding it, matching the xOffset reduction
            // in translateDragBoxForDragLocationAction.
            return mParentViewPosX - mViewPosY - (mViewWidth / 2f) - getResources().getDimension(R.dimen.more_drag_area_top_translation);
        } else {
            return mViewPosX + (mViewHeight / 2f) + mParentViewPosX;
        }
    }

    @Override
    public float getViewY() {
        if (mIsLinearMode) {
            // No parent offset is added, consistent with the linear marginTop.
            return mViewPosX + (mViewHeight / 2f);
        } else {
            return mViewPosY + (mViewWidth / 2f) + mParentViewPosY + getResources().getDimension(R.dimen.more_drag_area_top_translation);
        }
    }

    @Override
    public void initialize() {
        commonInitialize();

        if (mIsLinearMode) {
            linearModeInitialize();
            // Linear text is rotated 90 here, the reverse of the 90-degree box.
            setNormalTextRotation(90);
        } else {
            gridModeInitialize();
        }
    }

    @Override
    public int getDropPositionXInLinearMode(int dateTop, int dataHeight) {
        // Negates the normal item top padding, one item height, the top translation and the width
        // delta to reach the far edge on the reversed axis.
        return -(int)(getResources().getDimension(R.dimen.more_drag_area_normal_item_top_padding) + getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height) + getResources().getDimension(R.dimen.more_drag_area_top_translation) + (int)getDeltaWidth());
    }

    @Override
    public int getDropPositionYInLinearMode(View itemView) {
        return (int) (itemView.getX() - (int) getDeltaHeight());
    }

    @Override
    public void setDraggingViewSize(int measuredHeight, int measuredWidth) {
        // Linear mode keeps the measured sizes; grid mode swaps them for the grid branches of the
        // layout and centre getters.
        if (mIsLinearMode) {
            mViewWidth = measuredWidth;
            mViewHeight = measuredHeight;
        } else {
            mViewWidth = measuredHeight;
            mViewHeight = measuredWidth;
        }
    }

    @Override
    public void startDragAreaGridToLinearAnimation() {
        ObjectAnimator backgroundWidthAnimator;
        ObjectAnimator backgroundHeightAnimator;

        // The background width animates to the item height dimension, and its height to the
        // itemView width plus two inner margins, the transpose of portrait.
        backgroundWidthAnimator = ObjectAnimator.
                ofInt(mViewBinding.background, "BackgroundWidth",
                        mViewBinding.background.getBackgroundWidth(), (int)getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height));
        backgroundWidthAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        backgroundWidthAnimator.start();

        backgroundHeightAnimator = ObjectAnimator.
                ofInt(mViewBinding.background, "BackgroundHeight",
                        mViewBinding.background.getBackgroundHeight(), mViewBinding.itemView.getWidth() + (int) (getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2));
        backgroundHeightAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        backgroundHeightAnimator.start();
    }

    @Override
    public void translateDragBoxForDragLocationAction(float dropX, float dropY) {
        // Calculate the offset.
        float xOffset = getWidth() / 2f;
        float yOffset = getHeight() / 2f;

        // Update new position of the more-drag-area.
        if (mIsLinearMode) {
            // Linear mode reduces the horizontal offset by the top translation, matching the
            // subtraction in getViewX. Grid mode adds it vertically instead.
            xOffset -= getResources().getDimension(R.dimen.more_drag_area_top_translation);
        } else {
            yOffset += getResources().getDimension(R.dimen.more_drag_area_top_translation);
        }
        setTranslationX(dropX - xOffset - getLeft());
        setTranslationY(dropY - yOffset - getTop());
    }
}
