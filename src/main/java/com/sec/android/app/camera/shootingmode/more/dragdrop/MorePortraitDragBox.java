/*
 * Positions and moves the more-mode drag box in portrait. It is also the box used on tablets and
 * for any rotation other than plus or minus 90. Screen and view axes coincide here, so the stored
 * view position and size are used directly. The top-translation dimension is added on the vertical
 * axis in getViewY, getDropPositionYInLinearMode and translateDragBoxForDragLocationAction.
 * Linear-mode scrolling runs along the horizontal axis.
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

public class MorePortraitDragBox extends MoreDragBox {
    public MorePortraitDragBox(Context context) {
        super(context);
    }

    @Override
    public ConstraintLayout.LayoutParams getDragBoxLayoutParams() {
        int moreDragAreaSize = (int) getResources().getDimension(R.dimen.more_drag_area_size);
        Constraints.LayoutParams lp = new Constraints.LayoutParams(moreDragAreaSize, moreDragAreaSize);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        // Centres the square box over the view. With box 200, view 120 wide, mViewPosX 50 and
        // parent X 10, marginStart is 10 + 50 - 40 = 20.
        int marginStart = (int) (mParentViewPosX + mViewPosX - ((moreDragAreaSize - mViewWidth) / 2f));
        int marginTop = (int) (mParentViewPosY + mViewPosY - ((moreDragAreaSize - mViewHeight) / 2f));
        lp.setMargins(marginStart, marginTop, 0, 0);
        return lp;
    }

    @Override
    public float getMotionEventGetX(int dragEventAction, int moreDragAreaWidth, DragEvent event) {
        // Portrait needs no axis mapping, so the event's X is returned unchanged.
        return event.getX();
    }

    @Override
    public Point getScrollPositionInLinearMode(final DragEvent event, int scrollValue, Rect scrollableRect) {
        // Scrolls only when the pointer is below the area's top. With scrollValue 40 and right
        // edge 500, an X of 490 gives 510 > 500, so the result is (20, 0). Near the left edge the
        // result is (-20, 0), and otherwise (0, 0).
        if (event.getY() > scrollableRect.top) {
            if ((event.getX() + (scrollValue / 2)) > scrollableRect.right) {
                return PointFactory.create(scrollValue / 2, 0);
            }
            else if ((event.getX() - (scrollValue / 2)) < scrollableRect.left) {
                return PointFactory.create(-(scrollValue / 2), 0);
            }
        }

        return PointFactory.create(0, 0);
    }

    @Override
    public int getDropPositionXInLinearMode(View itemView) {
        return (int)(itemView.getX() - (int) getDeltaWidth());
    }

    @Override
    public int getDropPositionYInLinearMode(int dateTop, int dataHeight) {
        float moreDragAreaTopTranslation = getResources().getDimension(R.dimen.more_drag_area_top_translation);
        // Builds the drop Y from the normal item top padding plus the top translation, minus the
        // truncated height delta.
        int result = (int) (getResources().getDimension(R.dimen.more_drag_area_normal_item_top_padding) + moreDragAreaTopTranslation - (int) getDeltaHeight());
        return result;
    }

    @Override
    public float getViewX() {
        return mViewPosX + (mViewWidth / 2f) + mParentViewPosX;
    }

    @Override
    public float getViewY() {
        // Adds the top translation so the centre matches the offset that
        // translateDragBoxForDragLocationAction subtracts.
        return mViewPosY + (mViewHeight / 2f) + mParentViewPosY + getResources().getDimension(R.dimen.more_drag_area_top_translation);
    }

    @Override
    public void initialize() {
        commonInitialize();

        if (mIsLinearMode) {
            linearModeInitialize();
        } else {
            gridModeInitialize();
        }
    }

    @Override
    public int getDropPositionXInLinearMode(int dateTop, int dataHeight) {
        // The width delta is truncated to int before subtracting.
        return dateTop - (int) getDeltaWidth();
    }

    @Override
    public int getDropPositionYInLinearMode(View itemView) {
        return (int)(itemView.getY() - (int) getDeltaHeight() + getResources().getDimension(R.dimen.more_drag_area_top_translation));
    }

    @Override
    public void startDragAreaGridToLinearAnimation() {
        ObjectAnimator backgroundWidthAnimator;
        ObjectAnimator backgroundHeightAnimator;

        // Shrinks the background from its grid size to one linear item: the itemView width plus an
        // inner margin on each side, and the item height dimension.
        backgroundWidthAnimator = ObjectAnimator.
                ofInt(mViewBinding.background, "BackgroundWidth",
                        mViewBinding.background.getBackgroundWidth(), mViewBinding.itemView.getWidth() + (int) (getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin) * 2));
        backgroundWidthAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        backgroundWidthAnimator.start();

        backgroundHeightAnimator = ObjectAnimator.
                ofInt(mViewBinding.background, "BackgroundHeight",
                        mViewBinding.background.getBackgroundHeight(), (int)getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height));
        backgroundHeightAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_short));
        backgroundHeightAnimator.start();
    }

    @Override
    public void translateDragBoxForDragLocationAction(float dropX, float dropY) {
        // Calculate the offset.
        float xOffset = getWidth() / 2f;
        float yOffset = getHeight() / 2f;

        // Update new position of the more-drag-area.
        setTranslationX(dropX - xOffset - getLeft());
        // Subtracts the top translation vertically, the reverse of what getViewY adds.
        setTranslationY(dropY - yOffset - getResources().getDimension(R.dimen.more_drag_area_top_translation) - getTop());
    }
}
