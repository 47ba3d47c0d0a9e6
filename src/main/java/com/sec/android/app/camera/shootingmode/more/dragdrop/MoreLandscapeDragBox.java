/*
 * Positions and moves the more-mode drag box for a screen rotated to 90 degrees. It maps the
 * dragged view's stored position and size, and the parent offsets, from MoreDragBox onto rotated
 * coordinates. In linear mode the view's Y feeds the box's horizontal position and the parent
 * height minus the view's X feeds its vertical position. In grid mode, setDraggingViewSize stores
 * width and height swapped, and the layout and centre getters read those swapped fields. So
 * setDraggingViewSize has to run before getDragBoxLayoutParams, getViewX or getViewY for their
 * results to match the current mode.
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

public class MoreLandscapeDragBox extends MoreDragBox {
    public MoreLandscapeDragBox(Context context) {
        super(context);
    }

    @Override
    public ConstraintLayout.LayoutParams getDragBoxLayoutParams() {
        int moreDragAreaSize = (int) getResources().getDimension(R.dimen.more_drag_area_size);
        Constraints.LayoutParams lp = new Constraints.LayoutParams(moreDragAreaSize, moreDragAreaSize);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        if (mIsLinearMode) {
            // Centres the square box on the view by subtracting half the extra box size. With box
            // 200, view width 120, mViewPosY 50 and parent X 10, marginStart is 10 + 50 - 40 = 20.
            int marginStart = (int) (mParentViewPosX + mViewPosY - ((moreDragAreaSize - mViewWidth) / 2f));
            int marginTop = (int) (mParentHeight - mViewPosX - mViewHeight - ((moreDragAreaSize - mViewHeight) / 2f));
            lp.setMargins(marginStart, marginTop, 0, 0);
        } else {
            // Grid mode uses mViewHeight for the horizontal excess because setDraggingViewSize
            // stored the measured width there.
            int marginStart = (int) (mParentViewPosX + mViewPosX - ((moreDragAreaSize - mViewHeight) / 2f));
            int marginTop = (int) (mParentViewPosY + mViewPosY - ((moreDragAreaSize - mViewWidth) / 2f));
            lp.setMargins(marginStart, marginTop, 0, 0);
        }

        return lp;
    }

    @Override
    public float getMotionEventGetX(int dragEventAction, int moreDragAreaWidth, DragEvent event) {
        // The box's X axis runs along the event's Y axis, reversed. A Y of 30 in a 200-wide area
        // gives 170.
        return moreDragAreaWidth - event.getY();
    }

    @Override
    public Point getScrollPositionInLinearMode(final DragEvent event, int scrollValue, Rect scrollableRect) {
        // Scrolls only when the pointer is right of the area's left edge. With scrollValue 40 and
        // top 100, a Y of 110 gives 110 - 20 < 100, so the result is (20, 0). Near the bottom the
        // result is (-20, 0), and otherwise (0, 0). An odd scrollValue is halved with integer
        // truncation.
        if (event.getX() > scrollableRect.left) {
            if (event.getY() - (scrollValue / 2) < scrollableRect.top) {
                return PointFactory.create(scrollValue / 2, 0);
            } else if ((event.getY() + (scrollValue / 2)) > scrollableRect.bottom) {
                return PointFactory.create(-(scrollValue / 2), 0);
            }
        }

        return PointFactory.create(0, 0);
    }

    @Override
    public int getDropPositionXInLinearMode(View itemView) {
        int moreDragAreaTopTranslation = (int) getResources().getDimension(R.dimen.more_drag_area_top_translation);
        // The item's vertical Y becomes the drop X, shifted by the same top translation that
        // getViewX adds in linear mode.
        return (int) (itemView.getY() - getDeltaWidth() + moreDragAreaTopTranslation);
    }

    @Override
    public int getDropPositionYInLinearMode(int dateTop, int dataHeight) {
        // Negated because the rotated axis runs opposite to the item's top-plus-height extent.
        return -(dateTop + dataHeight + (int)getDeltaHeight());
    }

    @Override
    public float getViewX() {
        if (mIsLinearMode) {
            return mViewPosY + (mViewWidth / 2f) + mParentViewPosX + getResources().getDimension(R.dimen.more_drag_area_top_translation);
        } else {
            return mViewPosX + (mViewHeight / 2f) + mParentViewPosX;
        }
    }

    @Override
    public float getViewY() {
        if (mIsLinearMode) {
            return mParentHeight - mViewPosX - (mViewHeight / 2f);
        } else {
            return mViewPosY + (mViewWidth / 2f) + mParentViewPosY + getResources().getDimension(R.dimen.more_drag_area_top_translation);
        }
    }

    @Override
    public void initialize() {
        commonInitialize();

        if (mIsLinearMode) {
            linearModeInitialize();
            // Only linear mode rotates the normal text; this box uses -90 and the
            // reverse-landscape box uses 90.
            setNormalTextRotation(-90);
        } else {
            gridModeInitialize();
        }
    }

    @Override
    public int getDropPositionXInLinearMode(int dateTop, int dataHeight) {
        // Builds the drop X from fixed dimensions only: the normal item top padding plus the top
        // translation, minus the width delta.
        return (int)(getResources().getDimension(R.dimen.more_drag_area_normal_item_top_padding) + getResources().getDimension(R.dimen.more_drag_area_top_translation) - (int)getDeltaWidth());
    }

    @Override
    public int getDropPositionYInLinearMode(View itemView) {
        return (int)-(itemView.getX() + itemView.getWidth() + (int)getDeltaHeight());
    }

    @Override
    public void setDraggingViewSize(int measuredHeight, int measuredWidth) {
        // Linear mode keeps the measured sizes as given; grid mode swaps them so the grid branches
        // read them rotated.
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

        // Mirrors the portrait animation with the axes swapped. The width animates to the item
        // height dimension, and the height to the itemView width plus two inner margins.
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
            // Linear mode adds the top translation horizontally and grid mode adds it vertically,
            // matching where getViewX and getViewY add it.
            xOffset += getResources().getDimension(R.dimen.more_drag_area_top_translation);
        } else {
            yOffset += getResources().getDimension(R.dimen.more_drag_area_top_translation);
        }
        // Translation is relative to the laid-out left and top, so subtracting them puts the box
        // centre at the drop point.
        setTranslationX(dropX - xOffset - getLeft());
        setTranslationY(dropY - yOffset - getTop());
    }
}
