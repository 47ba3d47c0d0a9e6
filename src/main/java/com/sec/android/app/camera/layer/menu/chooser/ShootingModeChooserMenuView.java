/*
 * Implements the shooting-mode chooser view: a grid of modes sits above a linear strip of modes,
 * and in edit mode the user drags items within and between the two lists. User actions go to the
 * presenter, and the presenter drives the view back through the contract methods such as
 * changeEditMode, changeNormalMode, updateGridListHeight and onOrientationChanged. During a drag,
 * dispatchDragEvent stores the latest event and moves a floating MoreDragBox with the finger. It
 * switches the box between grid and linear mode as the finger crosses the drag areas. On drop it
 * animates the box onto the item's final slot and then removes it. initialize calls the presenter
 * and takes both list presenters from it, so the presenter must be set before initialize runs;
 * phones rotate buttons and texts per orientation, while tablets rewrite layout parameters
 * instead.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.R;
import app.feature.ConfigHolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.ui.EaseInterpolator;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;


import app.camera.filter.BaseItem;

import app.databinding.MoreModeBaseBinding;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.recording.ListenerEventConsumer;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.IndexedPredicate;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBox;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListContract;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.itemview.AbstractItemView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListAdapter;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListContract;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PreviewGestureUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Root view of the chooser layer. It receives clicks for the edit and welnetixVisionButton
 * buttons, and the grid list reports empty and non-empty states to it through onListEmpty and
 * onNotListEmpty.
 */
public class ShootingModeChooserMenuView
        extends AbstractMenuView<ShootingModeChooserMenuContract.Presenter>
        implements ShootingModeChooserMenuContract.View, View.OnClickListener, MoreGridListView.ListEmptyListener {
    private static final String TAG = "ShootingModeChooserMenuView";
    /**
     * After showEditSmartTip, the tip stays on screen for 7000 ms before hideEditSmartTip runs.
     */
    private static final long EDIT_TIP_APPEAR_DURATION = 7000L;
    /**
     * Duration in milliseconds of the grid height change started by
     * startGridListHeightChangeAnimation.
     */
    private static final long GRID_LIST_HEIGHT_ANIMATION_DURATION = 400L;
    /**
     * Index of the y value in the two-element array that getLocationInWindow fills with x at 0 and
     * y at 1.
     */
    private static final int INDEX_Y = 1;

    /**
     * Orientation in degrees. The code branches on 0, 90 and -90 and passes the value straight to
     * setRotation and ROTATION animators.
     */
    protected int mOrientation;
    /**
     * Fade-out set built by hideMenuWithAnimation. It is kept so that a second hide request or
     * clear() can cancel the one still running.
     */
    private AnimatorSet mHideAnimatorSet;
    /**
     * Views faded out together by hideMenuWithAnimation; showMainView puts every one except the
     * grid list back to alpha 1. Filled once in initialize.
     */
    private final ArrayList<View> mAlphaAnimationViewArray = new ArrayList<>();
    /**
     * Stroke width for the partial blur on listBackground. It is read in the constructor after
     * inflation because getResources is needed.
     */
    private final float mStrokeWidth;
    /**
     * Floating copy of the dragged item. It exists only between drag start and clearDragBox, so it
     * is null outside a drag.
     */
    private MoreDragBox mMoreDragBox;
    /**
     * Last drag event passed through dispatchDragEvent. changeNormalMode reuses it to finish a
     * drag that is still in progress.
     */
    private DragEvent mDragEvent;
    /**
     * Runs from 0 to 1 at drag start; handleDragLocationAction reads isStarted on it to choose
     * between easing toward the finger and following it directly.
     */
    private ValueAnimator mDragStartAnimator;

    private MoreModeBaseBinding mViewBinding;

    /**
     * True while the grid list reports it is empty; it stops the top help text from showing in
     * edit mode.
     */
    private boolean mIsNoModeInList;
    private boolean mIsSecureCamera;
    private boolean mIsWelnetixVisionSupported;
    private boolean mIsWelnetixVisionPackageExisted;
    /**
     * Set by enableDrag and disableDrag; while false, dispatchDragEvent returns false for item
     * drags that the presenter accepts.
     */
    private boolean mIsDragEnabled;
    /**
     * True from ACTION_DRAG_STARTED until a drop is handled. It lets ACTION_DRAG_ENDED and
     * changeNormalMode finish a drop that ACTION_DROP did not handle.
     */
    private boolean mIsDragging;
    /**
     * Set while the edit smart tip should be shown, so the text update methods also reposition the
     * tip when orientation changes.
     */
    private boolean mIsShowEditSmartTip;
    /**
     * Last edit state passed to updateChooserLayoutMargin. onOrientationChanged reapplies it on
     * tablets.
     */
    private boolean misEditMode;
    /**
     * Moves the drag box from the drop point to the final slot. Starting a new drop cancels a
     * running one, and ACTION_DRAG_STARTED is refused while it runs.
     */
    private ValueAnimator mDragDropAnimator;
    /**
     * Starts as an empty animator so that isRunning can be called in changeNormalMode and
     * startGridListHeightChangeAnimation before any height change has run.
     */
    private ValueAnimator mGridListHeightAnimator = new ValueAnimator();
    /**
     * Drag box position at drag start. It is the origin of the eased move toward the finger in
     * handleDragLocationAction.
     */
    private float mDragStartX;
    private float mDragStartY;
    /**
     * Eased progress of mDragStartAnimator, from 0 to 1, also used as the drag box background
     * alpha.
     */
    private float mDragStartAnimationFactor;
    private GestureDetector mGestureDetector;

    /**
     * The layout is inflated before setMoreViewLayout because that method reads views from
     * mViewBinding. Lists, listeners and orientation are set up later, in initialize.
     */
    public ShootingModeChooserMenuView(Context context) {
        super(context);

        inflateLayout();
        setMoreViewLayout();

        mStrokeWidth = getResources().getDimension(R.dimen.gradient_stroke_width_thick);
    }

    /**
     * Touch listener for gridDragArea. It ignores both arguments and returns true for every event,
     * so touches on that area are consumed and go no further.
     */
    static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Thin wrapper that lets startGridDropAnimation map an Optional layout manager to the view at
     * an adapter position; the result is null when that position has no laid-out view.
     */
    static View findViewByPosition(int position, RecyclerView.LayoutManager layoutManager) {
        return layoutManager.findViewByPosition(position);
    }

    /**
     * Builds the animation that turns a button to the given orientation. In landscape it also
     * shifts the view by half the difference of its sides, so the rotated box keeps its place; for
     * example, a 200 by 80 view moves by 60 on x and -60 on y. Orientation 0 animates both
     * translations back to 0.
     */
    private AnimatorSet applyTranslateAndRotateAnimation(View view, int orientation) {
        float xOffset = (view.getWidth() - view.getHeight()) / 2.0F;
        float yOffset = (view.getHeight() - view.getWidth()) / 2.0F;
        ObjectAnimator translationX;
        ObjectAnimator translationY;

        if (orientation == 0) {
            translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), 0.0F);
            translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), 0.0F);
        } else {
            translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), xOffset);
            translationY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), yOffset);
        }

        // The same duration and ease interpolator are shared by all three animators, so
        // translation and rotation finish together.
        int duration = getResources().getInteger(R.integer.animation_duration_more_edit_animation_delay);
        EaseInterpolator interpolator = new EaseInterpolator(5);
        translationX.setDuration(duration);
        translationX.setInterpolator(interpolator);
        translationY.setDuration(duration);
        translationY.setInterpolator(interpolator);

        float startRotation = view.getRotation();
        // The target rotation is the orientation itself, so 90, -90 and 0 map straight to degrees.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, startRotation, orientation);

        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(interpolator);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translationX, translationY, rotationAnimator);

        return animatorSet;
    }

    /**
     * Places the drag area, which is larger than an item, so that it is centred on the item. For
     * example, in portrait with a drag area of 100, an item width of 80 and an icon size of 60 at
     * (10, 20), it gives (0, 0): centred horizontally on the item and vertically on the icon. At
     * 90 and -90 the axes swap, so it is centred horizontally on the icon and vertically on the
     * item height.
     */
    private PointF calculateDragBoxPosition(float x, float y, float width, float height) {
        float dragAreaSize = getResources().getDimension(R.dimen.more_drag_area_size);
        float iconSize = getResources().getDimension(R.dimen.more_grid_list_icon_size);
        float dragX;
        float dragY;
        if (mOrientation == -90) {
            dragX = x + iconSize / 2.0F - dragAreaSize / 2.0F;
            dragY = y - (dragAreaSize - height) / 2.0F;
        } else if (mOrientation == 90) {
            dragX = x + width - (dragAreaSize + iconSize) / 2.0F;
            dragY = y - (dragAreaSize - height) / 2.0F;
        } else {
            dragX = x - (dragAreaSize - width) / 2.0F;
            dragY = y - (dragAreaSize - iconSize) / 2.0F;
        }
        return PointFFactory.create(dragX, dragY);
    }

    /**
     * Computes the grid height needed to show every mode without scrolling. Rows are the item
     * count divided by the span, rounded up. For example, 10 modes with a span of 4 make 3 rows,
     * and the height is 3 item heights plus 3 spacings plus the two paddings.
     */
    private int calculateGridListHeight() {
        int gridColumnNumber = getResources().getInteger(R.integer.more_mode_grid_list_portrait_span_size);
        // The item count comes from the comma-separated mode string. Splitting an empty string
        // still gives one element, so that case counts as one item.
        int numOfItems = mViewBinding.moreGridListView.getModeString().split(",").length;
        int numOfRows = (int) Math.ceil((float) numOfItems / (float) gridColumnNumber);

        // Only tablets in landscape use the landscape span size; phones keep the portrait span
        // whatever the orientation.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            if (mOrientation == 90 || mOrientation == -90) {
                gridColumnNumber = getResources().getInteger(R.integer.more_mode_grid_list_landscape_span_size);
                numOfRows = (int) Math.ceil((float) numOfItems / (float) gridColumnNumber);
            }
        }

        float itemHeight = getResources().getDimension(R.dimen.more_menu_item_size);
        float verticalSpacing = getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing);
        // Top and bottom paddings lose half a spacing each, the same values
        // setMoreGridListViewPadding applies, so the computed height matches the list's real
        // padding.
        float topMargin = getResources().getDimension(R.dimen.more_grid_list_view_top_padding) - getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing) / 2;
        float bottomMargin = getResources().getDimension(R.dimen.more_grid_list_view_bottom_padding) - getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing) / 2;

        return (int) (numOfRows * itemHeight + numOfRows * verticalSpacing + topMargin + bottomMargin);
    }

    /**
     * Passes mHideAnimatorSet, when one exists, through IndexedPredicate(0) and then
     * ListenerEventConsumer(16).
     */
    private void cancelAnimation() {
        Optional.ofNullable(mHideAnimatorSet)
                .filter(new IndexedPredicate(0))
                .ifPresent(new ListenerEventConsumer(16));
    }

    /**
     * Called when the finger reaches the grid area while the box is in linear mode. It switches
     * the box to grid mode and appends the item to the end of the grid if the grid lacks it. It
     * announces the move and converts the box's look. Nothing happens if the box is already in
     * grid mode.
     */
    private void checkMoreDragBoxMode(DragEvent event) {
        if (mMoreDragBox.isLinearMode()) {
            mMoreDragBox.setGridMode();
            AbstractItemView draggingView = (AbstractItemView) event.getLocalState();
            BaseItem resourceIdSet = draggingView.getResourceIdSet();
            // With a null resource set the box still switches to grid mode, but no item is added
            // and changeLinearToGrid is not called.
            if (resourceIdSet != null) {
                if (!mViewBinding.moreGridListView.containData(resourceIdSet.getCommandId())) {
                    mViewBinding.moreGridListView.addItemToLast(resourceIdSet.getCommandId());
                }
                mViewBinding.moreGridListView.announceImmediatelyItemMoved(resourceIdSet.getCommandId());
                mMoreDragBox.changeLinearToGrid();
            }
        }
    }

    /**
     * Ends a drag's visual state. It stops the start and drop animators before removing the box so
     * that their update listeners do not keep moving a view that has left the layout. It also
     * drops mDragEvent so changeNormalMode cannot replay an old drop. It does nothing when no box
     * exists.
     */
    private void clearDragBox() {
        if (mMoreDragBox != null) {
            Log.i(TAG, "clearMoreDragBox");
            if (mDragStartAnimator != null && mDragStartAnimator.isStarted()) {
                mDragStartAnimator.cancel();
            }
            if (mDragDropAnimator != null && mDragDropAnimator.isStarted()) {
                mDragDropAnimator.cancel();
            }
            removeView(mMoreDragBox);
            mMoreDragBox = null;
            mDragEvent = null;
        }
    }

    /**
     * Estimates the drop point for an item whose slot is above the visible rows. The column comes
     * from position modulo span. For example, with span 4, first visible position 8 and position
     * 2, the child index is 8 + 2 = 10. The y places the box one item height above the grid's top,
     * raised by the box's delta height and shifted by the top translation.
     */
    private PointF findAbovePosition(int position) {
        // Without a layout manager, or without a child at the computed index, the result is (0,
        // 0).
        if (mViewBinding.moreGridListView.getLayoutManager() == null) {
            return PointFFactory.create(0.0F, 0.0F);
        }
        int gridColumnNumber = ((GridLayoutManager) mViewBinding.moreGridListView.getLayoutManager()).getSpanCount();
        int index = ((GridLayoutManager) mViewBinding.moreGridListView.getLayoutManager()).findFirstVisibleItemPosition() + position % gridColumnNumber;
        View viewAtPosition = mViewBinding.moreGridListView.getChildAt(index);
        if (viewAtPosition != null) {
            int parentPosX = getMoreGridListViewLeft();
            float spaceY = (getMoreGridListViewTop() - viewAtPosition.getHeight() - mMoreDragBox.getDeltaHeight());
            int moreDragAreaTopTranslation = (int) getResources().getDimension(R.dimen.more_drag_area_top_translation);
            return PointFFactory.create((int) (viewAtPosition.getX() + parentPosX - mMoreDragBox.getDeltaWidth()), spaceY + moreDragAreaTopTranslation);
        }
        return PointFFactory.create(0.0F, 0.0F);
    }

    /**
     * Estimates the drop point for an item whose slot is below the visible rows. For example, with
     * span 4, last visible position 11 and position 13, the child index is 13 % 4 + (11 - 4) + 1 =
     * 9. The y is one item height below the grid's bottom, corrected by the box's delta height and
     * the top translation.
     */
    private PointF findBelowPosition(int position) {
        if (mViewBinding.moreGridListView.getLayoutManager() == null) {
            return PointFFactory.create(0.0F, 0.0F);
        }
        int gridColumnNumber = ((GridLayoutManager) mViewBinding.moreGridListView.getLayoutManager()).getSpanCount();
        int lastVisibleItemPos = ((GridLayoutManager) mViewBinding.moreGridListView.getLayoutManager()).findLastVisibleItemPosition();
        int firstVisibleRowItemPos = lastVisibleItemPos - gridColumnNumber;
        int index = position % gridColumnNumber + firstVisibleRowItemPos + 1;
        View viewAtPosition = mViewBinding.moreGridListView.getChildAt(index);
        if (viewAtPosition != null) {
            int parentPosX = getMoreGridListViewLeft();
            float bottomPosition = (mViewBinding.moreGridListView.getBottom() + viewAtPosition.getHeight() - mMoreDragBox.getDeltaHeight());
            int moreDragAreaTopTranslation = (int) getResources().getDimension(R.dimen.more_drag_area_top_translation);
            return PointFFactory.create((int) (viewAtPosition.getX() + parentPosX - mMoreDragBox.getDeltaWidth()), bottomPosition + moreDragAreaTopTranslation);
        }
        return PointFFactory.create(0.0F, 0.0F);
    }

    /**
     * Scans the grid's attached children for the item with this command id and returns its left
     * and top inside the grid. It returns null when no bound child matches, for example when the
     * item is scrolled out of view.
     */
    private PointF findChildPositionByCommandId(CommandId commandId) {
        for (int i = 0; i < mViewBinding.moreGridListView.getChildCount(); i++) {
            View childAt = mViewBinding.moreGridListView.getChildAt(i);
            if (childAt instanceof AbstractItemView) {
                BaseItem resourceIdSet = ((AbstractItemView) childAt).getResourceIdSet();
                if (resourceIdSet != null
                        && resourceIdSet.getCommandId() != null
                        && resourceIdSet.getCommandId().equals(commandId)) {
                    return PointFFactory.create((float) childAt.getLeft(), (float) childAt.getTop());
                }
            }
        }
        return null;
    }

    /**
     * Picks the view that gets accessibility focus first: the welnetixVisionButton when it is
     * shown, which requires a non-secure camera and support, otherwise the first visible grid
     * item.
     */
    private View findDefaultAccessibilityView() {
        if (!mIsSecureCamera && mIsWelnetixVisionSupported) {
            return mViewBinding.welnetixVisionButton;
        }
        int firstVisibleItemPosition = ((GridLayoutManager) mViewBinding.moreGridListView.getLayoutManager()).findFirstVisibleItemPosition();
        return mViewBinding.moreGridListView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
    }

    /**
     * Fades a view from 1 to 0, linearly, over the menu hide duration; used for each entry in
     * mAlphaAnimationViewArray.
     */
    private ObjectAnimator getAlphaAnimator(View view) {
        return AnimationUtil.getAlphaAnimator(view, 1.0F, 0.0F, getResources().getInteger(R.integer.animation_duration_more_menu_hide), new LinearInterpolator());
    }

    /**
     * Horizontal centre of a view in its parent's coordinates. For example, x 100 and width 60
     * give 130. The linear list uses it to decide where the dragged box falls.
     */
    private int getCenterPosX(View view) {
        float viewStartX = view.getX();
        float dragBoxHalfWidth = view.getWidth() / 2.0F;
        return (int) (viewStartX + dragBoxHalfWidth);
    }

    /**
     * In grid mode the box takes the dragged item's height; in linear mode it uses the fixed
     * shortcut item height, because linear items differ in shape from grid items.
     */
    private int getDragBoxHeight(AbstractItemView imageView) {
        return mMoreDragBox.isGridMode() ? imageView.getHeight() : (int) getResources().getDimension(AppResources.dimen.shooting_mode_shortcut_item_height);
    }

    /**
     * Returns an animator that moves rootLayout's bottom margin between normal and edit mode; the
     * caller must start it.
     */
    private ValueAnimator getEditModeEnterExitTranslateAnimator(boolean isEnter) {
        int moreListViewHeight = getResources().getDimensionPixelSize(R.dimen.more_linear_list_view_height);
        int moreEditModeBottomHeight = getResources().getDimensionPixelSize(R.dimen.more_edit_mode_bottom_height);

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(getResources().getInteger(
                R.integer.animation_duration_more_menu_edit_mode_enter_exit));
        animator.setInterpolator(new CustomPath(0.22F, 0.25F, 0.0F, 1.0F));

        // On phones the margin is animated. With a list height of 200 and an edit bottom height of
        // 50, entering goes from 0 to 50 and exiting goes from 250 down to 200.
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            animator.addUpdateListener(animation -> {
                float fraction = (Float) animation.getAnimatedValue();
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                        mViewBinding.rootLayout.getLayoutParams();
                layoutParams.bottomMargin = (int) (isEnter ?
                        moreEditModeBottomHeight * fraction :
                        (moreListViewHeight + moreEditModeBottomHeight) - moreEditModeBottomHeight * fraction);
                mViewBinding.rootLayout.setLayoutParams(layoutParams);
            });
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                    mViewBinding.rootLayout.getLayoutParams();
            int value;
            if (isEnter) {
                value = 0;
            } else {
                value = (int) (ConfigHolder.getBoolean(CameraFeature.IS_DELTA_TABLET) ?
                        getResources().getDimension(
                                R.dimen.more_grid_list_view_bottom_margin_for_is_delta_tablet) :
                        getResources().getDimension(R.dimen.more_linear_list_view_height));
            }

            layoutParams.bottomMargin = value;
            mViewBinding.rootLayout.setLayoutParams(layoutParams);
        }

        return animator;
    }

    /**
     * Y of gridDragArea in this view's coordinates, which is the space drag event coordinates are
     * compared in.
     */
    private float getGridDragAreaY() {
        return mViewBinding.gridDragArea.getY() + mViewBinding.rootLayout.getY();
    }

    /**
     * Drop target for a grid item view that is on screen. It looks up the item's current offset
     * inside the grid and converts it to this view's coordinates. It then centres the drag area
     * with calculateDragBoxPosition. It returns null when the view is not an item view, has no
     * resource set or command id, or is not found among the grid's children.
     */
    private PointF getGridModeViewDropPosition(View anchorView) {
        if (anchorView instanceof AbstractItemView) {
            BaseItem resourceIdSet = ((AbstractItemView) anchorView).getResourceIdSet();
            if (resourceIdSet == null) {
                return null;
            }

            CommandId commandId = resourceIdSet.commandId;
            if (commandId == null) {
                return null;
            }

            PointF relativePosition = findChildPositionByCommandId(commandId);
            if (relativePosition == null) {
                return null;
            }

            float parentPosX = getMoreGridListViewLeft();
            float parentPosY = getMoreGridListViewTop();

            return calculateDragBoxPosition(
                    parentPosX + relativePosition.x,
                    parentPosY + relativePosition.y,
                    anchorView.getWidth(),
                    anchorView.getHeight()
            );
        }

        return null;
    }

    /**
     * Drop target for an item with no view on screen. A position before the first visible item
     * resolves above the visible rows, and any other position resolves below them. An empty grid
     * or a missing layout manager gives (0, 0).
     */
    private PointF getGridModeViewDropPosition(int position) {
        PointF dropPosition = PointFFactory.create(0.0F, 0.0F);
        if (mViewBinding.moreGridListView.getLayoutManager() != null && mViewBinding.moreGridListView.getChildCount() > 0) {
            int firstVisibleItemPosition = ((GridLayoutManager) mViewBinding.moreGridListView.getLayoutManager()).findFirstVisibleItemPosition();
            AbstractItemView firstVisibleView = (AbstractItemView) mViewBinding.moreGridListView.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
            MoreGridListAdapter adapter = mViewBinding.moreGridListView.getAdapter();
            // A drop target before the first visible item lies above the visible rows.
            if (adapter != null && firstVisibleView != null
                    && position < adapter.getItemPosition(firstVisibleView.getResourceIdSet().getCommandId())) {
                return findAbovePosition(position);
            }
            return findBelowPosition(position);
        }
        return dropPosition;
    }

    /**
     * Adds rootLayout's offset to the child's offset. The result is in this view's coordinates,
     * which is where the drag box lives, since it is added as a child of this view.
     */
    private int getMoreGridListViewLeft() {
        return mViewBinding.moreGridListView.getLeft() + mViewBinding.rootLayout.getLeft();
    }

    private int getMoreGridListViewTop() {
        return mViewBinding.moreGridListView.getTop() + mViewBinding.rootLayout.getTop();
    }

    private int getMoreLinearListViewLeft() {
        return mViewBinding.moreLinearListView.getLeft() + mViewBinding.rootLayout.getLeft();
    }

    private int getMoreLinearListViewTop() {
        return mViewBinding.moreLinearListView.getTop() + mViewBinding.rootLayout.getTop();
    }

    /**
     * Picks the origin of the list the box currently belongs to, so the start position in
     * handleDragStartedAction matches the list the dragged view comes from.
     */
    private int getParentPosX() {
        return mMoreDragBox.isLinearMode() ? getMoreLinearListViewLeft() : getMoreGridListViewLeft();
    }

    private int getParentPosY() {
        return mMoreDragBox.isLinearMode() ? getMoreLinearListViewTop() : getMoreGridListViewTop();
    }

    /**
     * Runs for each drag location event while in edit mode. It first lets the current list
     * auto-scroll near its edges, then moves the box so that the finger sits at its centre, offset
     * by the top translation.
     */
    private void handleDragLocationAction(DragEvent event, View localView) {
        if (mMoreDragBox == null) {
            return;
        }

        if (mMoreDragBox.isLinearMode()) {
            Rect visibleRect = RectFactory.create();
            mViewBinding.moreLinearListView.getGlobalVisibleRect(visibleRect);

            // On phones in landscape, updateVisibleRectByOrientation swaps the rect's axes before
            // the box computes the scroll amount.
            Point point = mMoreDragBox.getScrollPositionInLinearMode(event, updateVisibleRectByOrientation(visibleRect));
            mViewBinding.moreLinearListView.scrollBy(point.x, point.y);
        } else {
            Rect visibleRect = RectFactory.create();
            mViewBinding.moreGridListView.getGlobalVisibleRect(visibleRect);

            Point point = mMoreDragBox.getScrollPositionInGridMode(event, localView.getHeight(), updateVisibleRectByOrientation(visibleRect));
            mViewBinding.moreGridListView.smoothScrollBy(point.x, point.y);
        }

        // Half the box size is subtracted so that the finger sits at the box centre rather than at
        // its top-left corner.
        float dragBoxWidth = mMoreDragBox.getWidth() / 2.0F;
        float dragBoxHeight = mMoreDragBox.getHeight() / 2.0F;
        float eventX = event.getX() - dragBoxWidth;
        float eventY = event.getY() - dragBoxHeight;
        float translation = getResources().getDimension(R.dimen.more_drag_area_top_translation);

        // The top translation lifts the box above the finger. The axis it shifts along follows the
        // orientation, so the lift stays "up" for the user.
        if (mOrientation == -90) {
            eventX -= translation;
        } else if (mOrientation == 90) {
            eventX += translation;
        } else {
            eventY -= translation;
        }

        // While the start animation runs, the box eases from its start point toward the finger.
        // For example, with a start x of 100, a target of 300 and a factor of 0.5, x is 200. Once
        // the animation ends, the box follows the finger directly.
        if (mDragStartAnimator.isStarted()) {
            float x = (mDragStartAnimationFactor * (eventX - mDragStartX)) + mDragStartX;
            float y = (mDragStartAnimationFactor * (eventY - mDragStartY)) + mDragStartY;
            mMoreDragBox.setX(x);
            mMoreDragBox.setY(y);
        } else {
            mMoreDragBox.setX(eventX);
            mMoreDragBox.setY(eventY);
        }
    }

    /**
     * Sets up a drag. The presenter is told first, then the box is built in the mode given by the
     * clip label. The box gets its size and resource set and is placed over the dragged view. The
     * start point is recorded, the original view is hidden, and the box is added with
     * accessibility focus. A view without a resource set is ignored.
     */
    private void handleDragStartedAction(DragEvent event, AbstractItemView draggingView) {
        if (draggingView.getResourceIdSet() == null) {
            return;
        }

        Log.i(TAG, "handleDragStartedAction : "
                + getContext().getString(draggingView.getResourceIdSet().getSummaryRes()));

        mPresenter.onDragStarted();
        // The clip description label chooses the box mode; see makeDragBox.
        makeDragBox(event.getClipDescription().getLabel().toString());
        mMoreDragBox.setDraggingViewSize(draggingView.getWidth(),
                getDragBoxHeight(draggingView));
        mMoreDragBox.setDraggingViewResourceIdSet(draggingView.getResourceIdSet());
        mMoreDragBox.initialize();

        // The dragged view's position inside its list, plus that list's offset, gives the same
        // coordinate space the box uses.
        float parentPosX = getParentPosX() + draggingView.getX();
        float parentPosY = getParentPosY() + draggingView.getY();

        PointF dragBoxPos = calculateDragBoxPosition(parentPosX, parentPosY, draggingView.getWidth(), draggingView.getHeight());
        mMoreDragBox.setX(dragBoxPos.x);
        mMoreDragBox.setY(dragBoxPos.y);
        // Saved after placement so that the easing in handleDragLocationAction starts exactly
        // where the box appeared.
        mDragStartX = mMoreDragBox.getX();
        mDragStartY = mMoreDragBox.getY();
        draggingView.hideForDragStart();
        addView(mMoreDragBox, mMoreDragBox.getDragBoxLayoutParams());
        mMoreDragBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mMoreDragBox.semRequestAccessibilityFocus();
        // In linear mode the start animation runs only if the linear list still holds a view for
        // the item.
        if (!mMoreDragBox.isLinearMode()) {
            startDragBoxStartAnimation();
        } else if (mViewBinding.moreLinearListView.findViewByCommandId(mMoreDragBox.getDraggingViewResourceIdSet().getCommandId()) != null) {
            startDragBoxStartAnimation();
        }
    }

    /**
     * Finishes a drop in the box's current mode. The mode handlers may clear the box at once or
     * defer work to a posted animation. The color and alpha reversal afterwards runs only if the
     * box still exists. A missing box is logged and ignored.
     */
    private void handleDropAction(DragEvent event) {
        if (mMoreDragBox == null) {
            Log.i(TAG, "handleDropAction return, mMoreDragBox is null");
            return;
        }
        Log.i(TAG, "handleDropAction");

        float dropX = mMoreDragBox.getX();
        float dropY = mMoreDragBox.getY();
        CommandId moreItemCommandId = mMoreDragBox.getDraggingViewResourceIdSet().getCommandId();

        if (mMoreDragBox.isLinearMode()) {
            handleDropActionInLinearMode(event, dropX, dropY, moreItemCommandId);
        } else {
            handleDropActionInGridMode(dropX, dropY, moreItemCommandId);
        }

        // The mode handlers may already have called clearDragBox, for example when the grid
        // adapter lacks the item, so the box is checked again.
        if (mMoreDragBox != null) {
            int endColor = getResources().getColor(AppResources.color.more_mode_drag_box_item_selected, null);
            int startColor = getResources().getColor(AppResources.color.more_mode_drag_box_background, null);
            // Runs the drag start color change backwards, from the selected color to the plain
            // background, over 200 ms, while the background alpha fades out.
            mMoreDragBox.changeColor(endColor, startColor, 200L);
            mMoreDragBox.changeBackgroundAlpha(1.0F, 0.0F, 200L);
        }
    }

    /**
     * Grid drop. A missing adapter or an item that the adapter does not hold ends the drag at
     * once. Otherwise the drop animation is posted so that it runs after the pending layout pass.
     */
    private void handleDropActionInGridMode(float dropX, float dropY, CommandId commandId) {
        MoreGridListAdapter adapter = mViewBinding.moreGridListView.getAdapter();
        if (adapter == null) {
            clearDragBox();
            return;
        }

        // Despite its name, this holds the item's adapter position; a negative value means the
        // item is not in the grid.
        int itemCount = adapter.getItemPosition(commandId);
        if (itemCount < 0) {
            Log.e(TAG, "Item to drop not found in adapter: " + commandId);
            clearDragBox();
            return;
        }

        mViewBinding.moreGridListView.post(() -> startGridDropAnimation(dropX, dropY, commandId, itemCount));
    }

    /**
     * Linear drop. If the strip lacks the item, it is inserted at the finger's x. Otherwise the
     * strip reorders it using the box centre. Either way, the flight to the final slot waits until
     * item animations settle so the target view is in its final place.
     */
    private void handleDropActionInLinearMode(DragEvent event, float dropX, float dropY, CommandId commandId) {
        View viewByItem = mViewBinding.moreLinearListView.findViewByCommandId(commandId);
        if (viewByItem == null) {
            mViewBinding.moreLinearListView.addItem(commandId, event.getX(), mMoreDragBox.getWidth());
        } else {
            mViewBinding.moreLinearListView.handleLinearViewDragLocationEvent(event, getCenterPosX(mMoreDragBox));
        }

        // runWhenFinished holds the action until every running item animation ends. The extra post
        // then moves it past the next layout.
        MoreListItemAnimator itemAnimator = (MoreListItemAnimator) mViewBinding.moreLinearListView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.runWhenFinished(() -> mViewBinding.moreLinearListView.post(
                    () -> startLinearDropAnimation(dropX, dropY, commandId)));
        } else {
            mViewBinding.moreLinearListView.post(() -> startLinearDropAnimation(dropX, dropY, commandId));
        }
    }

    /**
     * Clears the flag as well as hiding both tip views, so later orientation updates do not bring
     * the tip back.
     */
    private void hideEditSmartTip() {
        mIsShowEditSmartTip = false;
        mViewBinding.centerEditSmartTip.setVisibility(View.INVISIBLE);
        mViewBinding.editSmartTip.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades the view out, then sets it GONE in the end action so that it stops taking layout space
     * only once it is invisible.
     */
    private void hideViewWithAnimation(View view) {
        RequestHelper.setLinearInterpolator(
                view.animate()
                        .withLayer()
                        .alpha(0.0F)
                        .setDuration(getResources().getInteger(R.integer.animation_duration_more_info_alpha))
        ).withEndAction(() -> hideView(view));
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Static helper used from an Optional in updateOrientation so that the box, when present,
     * turns with the rest of the view.
     */
    private static void updateDragBoxOrientation(int orientation, MoreDragBox moreDragBox) {
        moreDragBox.updateOrientation(orientation);
    }

    /**
     * Inflates the chooser layout into this view with data binding. The fourth argument attaches
     * it, so this view is the root and removeAllViews first clears any earlier content.
     */
    private void inflateLayout() {
        removeAllViews();
        LayoutInflater l = LayoutInflater.from(getContext());
        DataBindingComponent mapperPool = DataBindingUtil.getDefaultComponent();

        mViewBinding = (MoreModeBaseBinding) DataBindingUtil.inflate(
                l,
                R.layout.menu_shooting_mode_chooser_layout,
                this,
                true,
                mapperPool);

        // Without live blur support, the lists and buttons get a plain background. With support,
        // listBackground is made visible and later receives a partial blur in
        // updatePartialBlurBackgrounds.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)) {
            mViewBinding.moreGridListView.setBackgroundResource(AppResources.drawable.partial_blur_unsupported_background);
            mViewBinding.editButton.setBackgroundResource(AppResources.drawable.partial_blur_unsupported_background);
            mViewBinding.saveButton.setBackgroundResource(AppResources.drawable.partial_blur_unsupported_background);
            mViewBinding.welnetixVisionLayout.setBackgroundResource(AppResources.drawable.partial_blur_unsupported_background);
        } else {
            mViewBinding.listBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order does not matter here; all entries fade together in hideMenuWithAnimation. Calling
     * initialize twice would add every view twice.
     */
    private void initAnimationViewArray() {
        mAlphaAnimationViewArray.add(mViewBinding.gridDragArea);
        mAlphaAnimationViewArray.add(mViewBinding.centerEditSmartTip);
        mAlphaAnimationViewArray.add(mViewBinding.topLayout);
        mAlphaAnimationViewArray.add(mViewBinding.moreGridListView);
        mAlphaAnimationViewArray.add(mViewBinding.emptyView);
        mAlphaAnimationViewArray.add(mViewBinding.moreLinearListView);
    }

    private void initializeGestureManager() {
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    /**
     * Guideline positions come from layout configuration values, so the chooser aligns with the
     * camera screen's top, bottom and shutter areas.
     */
    private void initializeLayout() {
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        mViewBinding.shutterAreaGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
    }

    /**
     * The padding and item animator are set before the presenter is attached and initialize runs,
     * so the first items already use them.
     */
    private void initializeMoreGridList() {
        MoreGridListView moreGridListView = mViewBinding.moreGridListView;
        MoreGridListContract.Presenter moreGridListPresenter = mPresenter.getMoreGridListPresenter(moreGridListView);

        setMoreGridListViewPadding();
        setGridListViewAnimator();
        moreGridListView.setPresenter(moreGridListPresenter);
        moreGridListView.initialize();
    }

    private void initializeMoreLinearList() {
        MoreLinearListView moreLinearListView = mViewBinding.moreLinearListView;
        MoreLinearListContract.Presenter moreLinearListPresenter = mPresenter.getMoreLinearListPresenter(moreLinearListView);

        setLinearListViewAnimator();
        moreLinearListView.setPresenter(moreLinearListPresenter);
        moreLinearListView.initialize();
    }

    /**
     * Saving is refused during a drag because the mode strings would not yet reflect the item
     * being moved. Otherwise the button swaps back to edit and the presenter gets both orders.
     */
    private void initializeSaveButton() {
        mViewBinding.saveButton.semSetButtonShapeEnabled(true);
        mViewBinding.saveButton.setOnClickListener(view -> {
            if (isModeViewDragging()) {
                Log.w("MoreView", "saveButton onClick : Returned because mode view is dragging.");
            } else {
                String linearOrder = mViewBinding.moreLinearListView.getModeString();
                String gridOrder = mViewBinding.moreGridListView.getModeString();

                mViewBinding.saveButton.setVisibility(View.INVISIBLE);
                mViewBinding.editButton.setVisibility(View.VISIBLE);
                mPresenter.onSaveButtonClick(linearOrder, gridOrder);
            }
        });
    }

    /**
     * Reads the view's top in window coordinates and adds its height. For example, a top of 500
     * and a height of 300 give a bottom of 800, which needs clamping when the boundary is 800 or
     * more.
     */
    private boolean isPartialBlurClampingRequired(View view, int bottomBoundary) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int topInWindow = location[INDEX_Y];
        int bottomInWindow = topInWindow + view.getHeight();

        return bottomInWindow <= bottomBoundary;
    }

    private void scrollLinearListToEnd(MoreLinearListAdapter adapter) {
        mViewBinding.moreLinearListView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * End action of the normal-mode fade. The strip is set GONE only after it is invisible, and
     * the margin then animates back.
     */
    private void hideLinearListAndResetMargin() {
        mViewBinding.moreLinearListView.setVisibility(android.view.View.GONE);
        updateChooserLayoutMargin(false);
    }

    /**
     * The grid is skipped because showMainView brings it back with its own fade-in.
     */
    private void restoreAlphaExceptGrid(View child) {
        if (!child.equals(mViewBinding.moreGridListView)) {
            child.setAlpha(1.0F);
        }
    }

    /**
     * Touches above centerEditSmartTip go to the gesture detector and are consumed, so taps and
     * horizontal scrolls there reach the presenter. Lower touches are not consumed.
     */
    private boolean handleModeAreaTouch(View view, MotionEvent event) {
        if (event.getY() < mViewBinding.centerEditSmartTip.getY()) {
            mGestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Applies partial blur to the list background and buttons unless reduce transparency is on.
     * Blur clamping is decided first, from whether listBackground ends at or above the clip's
     * bottom.
     */
    private void updatePartialBlurBackgrounds(Rect clipRect) {
        if (!SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            // A square clip rect skips the clamping decision and leaves the presenter's last value
            // in place.
            if (clipRect.width() != clipRect.height()) {
                boolean blurClampingRequired = isPartialBlurClampingRequired(mViewBinding.listBackground, clipRect.bottom);
                mPresenter.onBlurClampChangeRequested(blurClampingRequired);
            }

            float frameRadius = getResources().getDimension(R.dimen.more_menu_list_background_radius);
            AnimationUtil.enablePartialBlur(mViewBinding.listBackground, frameRadius, mStrokeWidth);

            float editRadius = getResources().getDimension(R.dimen.more_shooting_mode_list_top_item_background_radius);
            AnimationUtil.enablePartialBlur(mViewBinding.editButton, editRadius);
            AnimationUtil.enablePartialBlur(mViewBinding.saveButton, editRadius);

            float welnetixRadius = getResources().getDimension(R.dimen.more_shooting_mode_list_top_welnetix_vision_background_radius);
            AnimationUtil.enablePartialBlur(mViewBinding.welnetixVisionLayout, welnetixRadius);
        }
    }

    /**
     * This animator also resizes the grid whenever items are added or removed.
     */
    private void setGridListViewAnimator() {
        GridListItemAnimator itemAnimator = new GridListItemAnimator();
        mViewBinding.moreGridListView.setItemAnimator(itemAnimator);
    }

    /**
     * This animator queues actions until animations end, which handleDropActionInLinearMode relies
     * on. It also resizes the grid on add and remove.
     */
    private void setLinearListViewAnimator() {
        MoreListItemAnimator itemAnimator = new MoreListItemAnimator();
        mViewBinding.moreLinearListView.setItemAnimator(itemAnimator);
    }

    /**
     * Half a vertical spacing is taken from the top and bottom paddings. For example, a top
     * padding of 40 with a spacing of 16 gives 32, so spacing split around items adds up to the
     * full padding at the edges.
     */
    private void setMoreGridListViewPadding() {
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.more_grid_list_view_horizontal_padding);
        int top = getResources().getDimensionPixelSize(R.dimen.more_grid_list_view_top_padding) - getResources().getDimensionPixelSize(R.dimen.more_shooting_mode_list_vertical_spacing) / 2;
        int bottom = getResources().getDimensionPixelSize(R.dimen.more_grid_list_view_bottom_padding) - getResources().getDimensionPixelSize(R.dimen.more_shooting_mode_list_vertical_spacing) / 2;
        mViewBinding.moreGridListView.setPadding(horizontalPadding, top, horizontalPadding, bottom);
    }

    /**
     * Swaps in opaque backgrounds when reduce transparency is on; the welnetixVisionButton gets
     * its normal background otherwise. Click listeners are registered here, so they exist before
     * initialize.
     */
    private void setMoreViewLayout() {
        mViewBinding.topGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        mViewBinding.bottomGuideline.setGuidelinePercent(ConfigHolder.getFloatValue(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            mViewBinding.listBackground.setBackground(getResources().getDrawable(
                    AppResources.drawable.more_shooting_mode_list_transparency_background, null));
            mViewBinding.editButton.setBackground(getResources().getDrawable(
                    AppResources.drawable.more_shooting_mode_top_button_transparency_background, null));
            mViewBinding.saveButton.setBackground(getResources().getDrawable(
                    AppResources.drawable.more_shooting_mode_top_button_transparency_background, null));
            mViewBinding.welnetixVisionButton.setBackground(getResources().getDrawable(
                    AppResources.drawable.more_shooting_mode_welnetix_vision_button_transparency_background, null));
        } else {
            mViewBinding.welnetixVisionButton.setBackground(getResources().getDrawable(
                    AppResources.drawable.more_shooting_mode_welnetix_vision_button_background, null));
        }

        mViewBinding.welnetixVisionButton.setOnClickListener(this);
        mViewBinding.editButton.setOnClickListener(this);
        mViewBinding.editButton.semSetButtonShapeEnabled(true);
    }

    /**
     * Rotates two views together. When isEditSaveButton is true, the first view is hidden while
     * the animation runs and shown at its end. The second view is rotated at the same time, so it
     * already has the same pose when the buttons swap.
     */
    private void showTranslateAndRotateAnimation(View view1, View view2, int orientation, boolean isEditSaveButton) {
        AnimatorSet animatorSet1 = applyTranslateAndRotateAnimation(view1, orientation);
        AnimatorSet animatorSet2 = applyTranslateAndRotateAnimation(view2, orientation);

        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isEditSaveButton) {
                    view1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (isEditSaveButton) {
                    view1.setVisibility(View.INVISIBLE);
                }
            }
        });
        animatorSet1.start();
        animatorSet2.start();
    }

    private void showViewWithAnimation(View view) {
        showViewWithAnimation(view, 200L);
    }

    /**
     * Alpha is reset to 0 before the view is made visible, so the fade starts from nothing even if
     * the view was partly visible.
     */
    private void showViewWithAnimation(View view, long duration) {
        view.setAlpha(0.0F);
        view.setVisibility(View.VISIBLE);
        view.animate().withLayer().alpha(1.0F).setDuration(duration).setInterpolator(new LinearInterpolator());
    }

    /**
     * Flies the box from the drop point to its slot in the linear strip. The grid's placeholder
     * for the item is removed first. When the flight ends, the strip shows the real item and the
     * box is hidden and cleared.
     */
    private void startDragAreaGroupLinearModeAnimation(float x, float y, CommandId draggingCommandId, float targetX, float targetY) {
        mViewBinding.moreGridListView.removeItemForDragging(draggingCommandId);

        if (mDragDropAnimator != null && mDragDropAnimator.isStarted()) {
            mDragDropAnimator.cancel();
        }

        mDragDropAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        mDragDropAnimator.setDuration(getResources().getInteger(
                R.integer.animation_duration_more_edit_drag_box_translate));
        mDragDropAnimator.setInterpolator(new CustomPath(0.22F, 0.25F, 0.0F, 1.0F));
        // Linear interpolation between the start and target. For example, at fraction 0.25, from x
        // 0 to 400, x is 100. The null check covers a box cleared while the animator runs.
        mDragDropAnimator.addUpdateListener(animation -> {
            if (mMoreDragBox == null) {
                return;
            }
            float fraction = (Float) animation.getAnimatedValue();
            mMoreDragBox.setX((targetX - x) * fraction + x);
            mMoreDragBox.setY((targetY - y) * fraction + y);
        });
        mDragDropAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.moreLinearListView.showDraggingItem(draggingCommandId);
                if (mMoreDragBox != null) {
                    mMoreDragBox.setVisibility(View.INVISIBLE);
                }
                clearDragBox();
            }
        });
        mDragDropAnimator.start();
    }

    /**
     * Restarts the start animation from factor 0. Over the normal duration it fades in the box
     * background and eases the box toward the finger. The box colors and alpha are set with it.
     */
    private void startDragBoxStartAnimation() {
        if (mDragStartAnimator != null && mDragStartAnimator.isStarted()) {
            mDragStartAnimator.cancel();
        }

        mDragStartAnimationFactor = 0.0F;
        mDragStartAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        mDragStartAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_normal));
        mDragStartAnimator.setInterpolator(new EaseInterpolator(5));
        mDragStartAnimator.addUpdateListener(animation -> {
            mDragStartAnimationFactor = (Float) animation.getAnimatedValue();
            mMoreDragBox.setBackgroundAlpha(mDragStartAnimationFactor);
        });
        mDragStartAnimator.start();
        int endColor = getResources().getColor(AppResources.color.more_mode_drag_box_item_selected, null);
        int startColor = getResources().getColor(AppResources.color.more_mode_drag_box_background, null);
        // A duration of 0 sets the selected color at once; handleDropAction later reverses it.
        mMoreDragBox.changeColor(startColor, endColor, 0L);
        mMoreDragBox.changeAlpha(0.0F, 1.0F, 100L);
    }

    /**
     * Flies the box to the dropped item's slot in the grid. If the grid has a view at the adapter
     * position, the target is recomputed from that view on every frame. Otherwise a fixed estimate
     * above or below the visible rows is used.
     */
    private void startGridDropAnimation(float dropX, float dropY, CommandId dropCommandId, int position) {
        View dropView = Optional.ofNullable(mViewBinding.moreGridListView.getLayoutManager())
                .map(layoutManager -> findViewByPosition(position, layoutManager))
                .orElse(null);
        // With no view at the drop position, the target is estimated from the visible rows.
        final boolean isDropViewFound = dropView != null;
        final PointF dropPosition = isDropViewFound
                ? getGridModeViewDropPosition(dropView)
                : getGridModeViewDropPosition(position);

        // The item is dropped from the linear strip's drag state, so that list no longer holds a
        // placeholder for it.
        mViewBinding.moreLinearListView.removeItemForDragging(dropCommandId);

        if (mDragDropAnimator != null && mDragDropAnimator.isStarted()) {
            mDragDropAnimator.cancel();
        }

        mDragDropAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        mDragDropAnimator.setDuration(getResources().getInteger(
                R.integer.animation_duration_more_edit_drag_box_translate));
        mDragDropAnimator.setInterpolator(new CustomPath(0.22F, 0.25F, 0.0F, 1.0F));
        mDragDropAnimator.addUpdateListener(animation -> {
            if (mMoreDragBox == null) {
                return;
            }
            float fraction = (Float) animation.getAnimatedValue();
            if (!isDropViewFound) {
                mMoreDragBox.setX((dropPosition.x - dropX) * fraction + dropX);
                mMoreDragBox.setY((dropPosition.y - dropY) * fraction + dropY);
                return;
            }
            // The drop view may still move while the list animates, so follow its current position.
            PointF currentDropPosition = getGridModeViewDropPosition(dropView);
            if (currentDropPosition != null) {
                mMoreDragBox.setX((currentDropPosition.x - dropX) * fraction + dropX);
                mMoreDragBox.setY((currentDropPosition.y - dropY) * fraction + dropY);
            }
        });
        mDragDropAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.moreGridListView.showDraggingItem(dropCommandId);
                if (mMoreDragBox != null) {
                    mMoreDragBox.setVisibility(View.INVISIBLE);
                }
                // The drop view's alpha is reset to 1 before clearing, so the real item shows
                // fully where the box landed.
                if (dropView != null) {
                    dropView.setAlpha(1.0F);
                }
                clearDragBox();
            }
        });
        mDragDropAnimator.start();
    }

    /**
     * Animates the grid's layout height to endHeight over 400 ms. A running animation is cancelled
     * first, and its cancel listener snaps the height to that older animation's target.
     */
    private void startGridListHeightChangeAnimation(int endHeight) {
        if (mGridListHeightAnimator.isRunning()) {
            mGridListHeightAnimator.cancel();
        }
        // Compared after cancelling, so the list is held at the requested height when it already
        // has it. getHeight() is the laid-out height, not the last requested one.
        if (mViewBinding.moreGridListView.getHeight() == endHeight) {
            mViewBinding.moreGridListView.getLayoutParams().height = endHeight;
            mViewBinding.moreGridListView.requestLayout();
            return;
        }

        // The animation starts from the laid-out height, not from a height requested earlier and
        // not yet laid out.
        mGridListHeightAnimator = ValueAnimator.ofInt(mViewBinding.moreGridListView.getHeight(), endHeight);
        mGridListHeightAnimator.addUpdateListener(this::applyGridListHeight);
        // On cancel the target height is applied at once, so interrupting, as changeNormalMode
        // does, still leaves the grid at its final size.
        mGridListHeightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mViewBinding.moreGridListView.getLayoutParams().height = endHeight;
                mViewBinding.moreGridListView.requestLayout();
                super.onAnimationCancel(animation);
            }
        });
        mGridListHeightAnimator.setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F));
        mGridListHeightAnimator.setDuration(GRID_LIST_HEIGHT_ANIMATION_DURATION);
        mGridListHeightAnimator.start();
    }

    /**
     * Computes the box's final target from the dropped view's place in the strip, in this view's
     * coordinates. If the box is already gone, nothing happens. If the view cannot be found, the
     * drag is cleared.
     */
    private void startLinearDropAnimation(float dropX, float dropY, CommandId commandId) {
        if (mMoreDragBox == null) {
            Log.w(TAG, "startLinearDropAnimation cancelled, mMoreDragBox is null.");
            return;
        }

        View dropView = mViewBinding.moreLinearListView.findViewByCommandId(commandId);
        if (dropView == null) {
            Log.e(TAG, "startLinearDropAnimation failed, final drop view not found for " + commandId);
            clearDragBox();
            return;
        }

        // Scrolling stops first so that the target view does not move away while the box flies to
        // it.
        mViewBinding.moreLinearListView.stopScroll();
        int linearListLeft = getMoreLinearListViewLeft();
        float targetX = mMoreDragBox.getDropPositionXInLinearMode(dropView) + linearListLeft;
        float linearListTop = getMoreLinearListViewTop();
        float targetY = mMoreDragBox.getDropPositionYInLinearMode(dropView) + linearListTop;
        startDragAreaGroupLinearModeAnimation(dropX, dropY, commandId, targetX, targetY);
    }

    /**
     * Records the edit state for later reapplication on tablets and starts the margin animator
     * from getEditModeEnterExitTranslateAnimator.
     */
    private void updateChooserLayoutMargin(boolean isEditMode) {
        misEditMode = isEditMode;
        ValueAnimator editModeAnimator = getEditModeEnterExitTranslateAnimator(isEditMode);
        editModeAnimator.start();
    }

    /**
     * Tablet layout: fixed widths for the grid and root layout, plus a top padding for the linear
     * strip. With IS_DELTA_TABLET the strip's height is set to the bottom margin dimension; with
     * IS_SMALL_TABLET the grid gets a bottom margin instead.
     */
    private void updateChooserMenuLayoutParamsForTablet() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.moreGridListView.getLayoutParams();
        float tabletGridListWidth = getResources().getDimension(R.dimen.more_grid_list_view_width);
        layoutParams.width = (int) tabletGridListWidth;
        int topPadding = (int) getResources().getDimension(R.dimen.more_linear_list_item_top_padding_tablet);
        mViewBinding.moreLinearListView.setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
        if (ConfigHolder.getBoolean(CameraFeature.IS_DELTA_TABLET)) {
            int bottomMargin = (int) getResources().getDimension(
                    R.dimen.more_grid_list_view_bottom_margin_for_is_delta_tablet);
            mViewBinding.moreLinearListView.getLayoutParams().height = bottomMargin;
            mViewBinding.moreLinearListView.requestLayout();
        } else if (ConfigHolder.getBoolean(CameraFeature.IS_SMALL_TABLET)) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(
                    AppResources.dimen.preview_motivation_up_for_small_tablet);
        }

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.rootLayout.getLayoutParams();
        float tabletMenuLayoutWidth = getResources().getDimension(R.dimen.more_chooser_menu_layout_width);
        params.width = (int) tabletMenuLayoutWidth;
        mViewBinding.rootLayout.setLayoutParams(params);
        mViewBinding.moreGridListView.setLayoutParams(layoutParams);
    }

    /**
     * Places the edit smart tip for the orientation. Multi-line text is bottom-aligned and
     * single-line text is centred vertically. On phones in portrait, the centred tip is used when
     * welnetixVisionLayout support is on; in landscape the side tip is aligned to the parent's
     * end.
     */
    private void updateEditSmartTipOrientation(int orientation) {
        if (mViewBinding.editSmartTip.getLineCount() > 1) {
            mViewBinding.editSmartTip.setGravity(Gravity.BOTTOM);
        } else {
            mViewBinding.editSmartTip.setGravity(Gravity.CENTER_VERTICAL);
        }

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateTabletEditTipPosition();
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.editSmartTip.getLayoutParams();
            if (orientation == 0) {
                if (mIsWelnetixVisionSupported) {
                    mViewBinding.editSmartTip.setVisibility(View.INVISIBLE);
                    mViewBinding.centerEditSmartTip.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    mViewBinding.editSmartTip.setVisibility(View.VISIBLE);
                    mViewBinding.centerEditSmartTip.setVisibility(View.INVISIBLE);
                }
                mViewBinding.editSmartTip.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            } else if (orientation == 90) {
                mViewBinding.centerEditSmartTip.setVisibility(View.INVISIBLE);
                mViewBinding.editSmartTip.setVisibility(View.VISIBLE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                mViewBinding.editSmartTip.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
            } else {
                mViewBinding.centerEditSmartTip.setVisibility(View.INVISIBLE);
                mViewBinding.editSmartTip.setVisibility(View.VISIBLE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                mViewBinding.editSmartTip.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
            mViewBinding.editSmartTip.setText(getResources().getString(AppResources.string.more_mode_edit_tips_description));
            mViewBinding.editSmartTip.setLayoutParams(layoutParams);
        }
    }

    /**
     * The adapter is told first so that holders bound later use the new orientation. Holders
     * already bound are updated directly; positions without a holder are skipped.
     */
    private void updateMoreGridListView(int orientation) {
        MoreGridListAdapter adapter = mViewBinding.moreGridListView.getAdapter();
        if (adapter != null) {
            adapter.updateOrientation(orientation);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                MoreGridListAdapter.ViewHolder viewHolder = (MoreGridListAdapter.ViewHolder) mViewBinding.moreGridListView.findViewHolderForAdapterPosition(i);
                if (viewHolder != null) {
                    viewHolder.onOrientationChanged(orientation);
                }
            }
        }
    }

    /**
     * Phones rotate the list items, buttons, texts and any drag box in place. Tablets keep
     * everything upright and rewrite the help text, the layout sizes and the grid height instead.
     */
    private void updateOrientation(int orientation) {
        mOrientation = orientation;
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateMoreGridListView(orientation);
            updateButtonWithAnimation(orientation);
            updateTextWithAnimation(orientation);
            Optional.ofNullable(mMoreDragBox).ifPresent(moreDragBox -> updateDragBoxOrientation(orientation, moreDragBox));
        } else {
            updateTopHelpTextParamsForTablet();
            updateChooserMenuLayoutParamsForTablet();
            updateGridListHeight();
        }
    }

    /**
     * On tablets the centred tip is used when welnetixVisionLayout support is on; otherwise the
     * side tip aligns to its start.
     */
    private void updateTabletEditTipPosition() {
        RelativeLayout.LayoutParams editTipLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.editSmartTip.getLayoutParams();
        if (mIsWelnetixVisionSupported) {
            mViewBinding.editSmartTip.setVisibility(View.INVISIBLE);
            mViewBinding.centerEditSmartTip.setVisibility(View.VISIBLE);
            mViewBinding.centerEditSmartTip.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        } else {
            editTipLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            mViewBinding.centerEditSmartTip.setVisibility(View.INVISIBLE);
            mViewBinding.editSmartTip.setVisibility(View.VISIBLE);
            mViewBinding.editSmartTip.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        }

        mViewBinding.editSmartTip.setLayoutParams(editTipLayoutParams);
    }

    /**
     * Chooses help text alignment per orientation; multi-line text in portrait is bottom-aligned.
     * When the tip is flagged to show, it is repositioned too.
     */
    private void updateTextOrientation(int orientation) {
        // Maps absolute sides across locales: endAlignment is VIEW_END in LTR and VIEW_START in
        // RTL, so it always points at the same physical side.
        int endAlignment = (Util.isLocaleRTL()) ? TEXT_ALIGNMENT_VIEW_START : TEXT_ALIGNMENT_VIEW_END;
        int startAlignment = !Util.isLocaleRTL() ? TEXT_ALIGNMENT_VIEW_START : TEXT_ALIGNMENT_VIEW_END;
        if (orientation == 90) {
            mViewBinding.topHelpText.setTextAlignment(endAlignment);
        } else if (orientation == -90) {
            mViewBinding.topHelpText.setTextAlignment(startAlignment);
        } else {
            mViewBinding.topHelpText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
            if (mViewBinding.topHelpText.getLineCount() > 1) {
                mViewBinding.topHelpText.setGravity(Gravity.BOTTOM);

            } else {
                mViewBinding.topHelpText.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        mViewBinding.topHelpText.setText(getResources().getString(AppResources.string.more_mode_edit_help_text));
        if (mIsShowEditSmartTip) {
            updateEditSmartTipOrientation(orientation);
        }
    }

    /**
     * Repositions the help text and tip for the orientation. Both are hidden first so they do not
     * flash at old positions. On phones, landscape rotates them and shifts them into the side
     * margin.
     */
    private void updateTextWithAnimation(int orientation) {
        mViewBinding.topHelpText.setVisibility(View.INVISIBLE);
        mViewBinding.editSmartTip.setVisibility(View.INVISIBLE);

        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateTextOrientation(orientation);
            if (orientation == 0) {
                translatePortrait(mViewBinding.topHelpText);
                translatePortrait(mViewBinding.editSmartTip);
            } else {
                // The side margin is the end margin plus how much wider than tall the save button
                // is, so the text clears the rotated button.
                float rightMargin = getResources().getDimension(R.dimen.more_top_help_text_end_margin) + (mViewBinding.saveButton.getWidth() - mViewBinding.saveButton.getHeight());
                float topMargin = getResources().getDimension(R.dimen.more_top_help_text_landscape_top_margin);
                // Half the difference of the sides recentres the view after rotation. For example,
                // a 300 by 60 text gets 120 on x and -120 on y.
                float translationHelpX = (mViewBinding.topHelpText.getWidth() - mViewBinding.topHelpText.getHeight()) / 2.0F;
                float translationSmartTipX = (mViewBinding.editSmartTip.getWidth() - mViewBinding.editSmartTip.getHeight()) / 2.0F;
                float translationX = rightMargin - topMargin;

                mViewBinding.topHelpText.setTranslationX(translationX + translationHelpX);
                mViewBinding.topHelpText.setTranslationY((mViewBinding.topHelpText.getHeight() - mViewBinding.topHelpText.getWidth()) / 2.0F);

                float editHeight = mViewBinding.editButton.getHeight();
                float editBottomTopMargin = editHeight + getResources().getDimension(R.dimen.more_top_help_text_landscape_top_margin);

                mViewBinding.editSmartTip.setTranslationX(translationSmartTipX - editBottomTopMargin);
                mViewBinding.editSmartTip.setTranslationY((mViewBinding.editSmartTip.getHeight() - mViewBinding.editSmartTip.getWidth()) / 2.0F);
            }

            mViewBinding.topHelpText.setRotation(orientation);
            mViewBinding.editSmartTip.setRotation(orientation);
        }

        // The help text fades back in only when the grid is in edit mode and holds at least one
        // mode.
        boolean isGridListHasZeroItem = mViewBinding.moreGridListView.isEditMode() && !mIsNoModeInList;

        if (isGridListHasZeroItem) {
            showViewWithAnimation(mViewBinding.topHelpText);
        }

        if (mIsShowEditSmartTip) {
            updateEditSmartTipOrientation(mOrientation);
        }
    }

    /**
     * Anchors the help text's start to helpTextAnchor with the end margin and no bottom margin.
     * The existing rule is removed first so that the new anchor replaces it.
     */
    private void updateTopHelpTextParamsForTablet() {
        RelativeLayout.LayoutParams topHelpTextLayoutParams = (RelativeLayout.LayoutParams) mViewBinding.topHelpText.getLayoutParams();
        topHelpTextLayoutParams.removeRule(RelativeLayout.ALIGN_START);
        topHelpTextLayoutParams.addRule(RelativeLayout.ALIGN_START, mViewBinding.helpTextAnchor.getId());
        float topHelpTextEndMargin = getResources().getDimension(R.dimen.more_top_help_text_end_margin);
        topHelpTextLayoutParams.setMarginEnd((int) topHelpTextEndMargin);
        topHelpTextLayoutParams.bottomMargin = 0;
        mViewBinding.topHelpText.setLayoutParams(topHelpTextLayoutParams);
        mViewBinding.topHelpText.requestLayout();
    }

    /**
     * On phones in landscape the rect's x and y bounds are swapped, matching the rotated frame in
     * which the drag box computes scroll distances. For example, (left 0, top 100, right 50,
     * bottom 400) becomes (100, 0, 400, 50).
     */
    private Rect updateVisibleRectByOrientation(Rect visibleRect) {
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            if (mOrientation == -90 || mOrientation == 90) {
                return new Rect(
                        visibleRect.top, visibleRect.left, visibleRect.bottom, visibleRect.right);
            }
        }
        return visibleRect;
    }

    /**
     * Update listener for the height animator; each frame writes the value to the layout params
     * and requests a layout.
     */
    private void applyGridListHeight(ValueAnimator valueAnimator) {
        mViewBinding.moreGridListView.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
        mViewBinding.moreGridListView.requestLayout();
    }

    /**
     * Creates the box forced to LTR so that its coordinate math does not flip in RTL locales. On
     * phones it takes the current orientation at once.
     */
    private void makeDragBox(String viewType) {
        mMoreDragBox = new MoreDragBox(getContext());
        mMoreDragBox.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Only the label "grid_item_view" gives grid mode; any other label gives linear mode.
        if (viewType.equals("grid_item_view")) {
            mMoreDragBox.setGridMode();
        } else {
            mMoreDragBox.setLinearMode();
        }
        if (!ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            mMoreDragBox.updateOrientation(mOrientation);
        }
    }

    private void addAlphaAnimator(ArrayList<Animator> animatorList, View view) {
        animatorList.add(getAlphaAnimator(view));
    }

    /**
     * Portrait places the text with no translation, undoing any landscape offsets.
     */
    private void translatePortrait(View view) {
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    private void updateButtonWithAnimation(final int orientation) {
        // Whichever of edit or save is showing is animated,
        // with the other one moving along.
        if (mViewBinding.editButton.getVisibility() == View.VISIBLE) {
            showTranslateAndRotateAnimation(mViewBinding.editButton, mViewBinding.saveButton, orientation, true);
        } else if (mViewBinding.saveButton.getVisibility() == View.VISIBLE) {
            showTranslateAndRotateAnimation(mViewBinding.saveButton, mViewBinding.editButton, orientation, true);
        }

        // The same layout is passed as both views, so it is rotated without being hidden.
        if (mIsWelnetixVisionSupported) {
            RelativeLayout welnetixVisionBoxView = mViewBinding.welnetixVisionLayout;
            showTranslateAndRotateAnimation(welnetixVisionBoxView, welnetixVisionBoxView, orientation, false);
        }
    }

    /**
     * Enters edit mode. The strip is scrolled to its end and faded in, the grid switches, and the
     * margin animates. Save replaces edit and the tip is hidden. The help text shows only when the
     * grid has modes, and welnetixVisionLayout is hidden unless the camera is secure.
     */
    @Override
    public void changeEditMode() {
        Log.v(TAG, "changeEditMode");
        SaLogUtil.setSaScreenId(SaLogScreenId.MODE_EDIT);

        Optional.ofNullable(mViewBinding.moreLinearListView.getAdapter())
                .ifPresent(this::scrollLinearListToEnd);

        showViewWithAnimation(mViewBinding.moreLinearListView, this.getResources().getInteger(R.integer.animation_duration_more_info_alpha));

        mViewBinding.moreGridListView.changeEditMode();
        updateChooserLayoutMargin(true);
        mViewBinding.editButton.setVisibility(INVISIBLE);
        mViewBinding.saveButton.setVisibility(VISIBLE);
        hideEditSmartTip();

        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateTopHelpTextParamsForTablet();
        }
        if (!mIsNoModeInList) {
            showViewWithAnimation(mViewBinding.topHelpText);
        }
        if (!mIsSecureCamera) {
            mViewBinding.welnetixVisionLayout.setVisibility(View.INVISIBLE);
        }

        mViewBinding.moreGridListView.setOverlayViewVisibility(false);
    }

    /**
     * Leaves edit mode. A drag still in progress is finished first, using the last event, and the
     * pending height change snaps to its target. The strip fades out and then collapses, and edit
     * replaces save.
     */
    @Override
    public void changeNormalMode() {
        Log.v(TAG, "changeNormalMode");
        // Without this, leaving edit mode mid-drag would leave the box on screen and the item
        // missing from both lists.
        if (isModeViewDragging()) {
            Optional<DragEvent> optional = Optional.ofNullable(mDragEvent);
            optional.ifPresent(this::handleDropAction);
            mViewBinding.moreLinearListView.cancelModeViewDraggingAction();
            mIsDragging = false;
        }

        if (mGridListHeightAnimator.isRunning()) {
            mGridListHeightAnimator.cancel();
        }
        SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_MORE);
        mViewBinding.moreGridListView.setOverlayViewVisibility(true);
        RequestHelper.setLinearInterpolator(
                mViewBinding.moreLinearListView.animate()
                        .withLayer()
                        .alpha(0.0F)
                        .setDuration(this.getResources().getInteger(R.integer.animation_duration_more_info_alpha))
        ).withEndAction(this::hideLinearListAndResetMargin);

        mViewBinding.moreGridListView.changeNormalMode();
        if (!mIsSecureCamera && mIsWelnetixVisionSupported) {
            mViewBinding.welnetixVisionLayout.setVisibility(View.VISIBLE);
        }
        mViewBinding.saveButton.setVisibility(View.INVISIBLE);
        mViewBinding.editButton.setVisibility(View.VISIBLE);
        hideViewWithAnimation(mViewBinding.topHelpText);
    }

    /**
     * Stops the hide animation and the tip flag. Cancelling a started set also runs its end
     * listener, which reports onMenuHideRequested.
     */
    @Override
    public void clear() {
        Log.i(TAG, "clear");
        cancelAnimation();
        mIsShowEditSmartTip = false;
        if (mHideAnimatorSet != null) {
            mHideAnimatorSet.cancel();
        }
    }

    /**
     * Clears rootLayout's blur info and asks the presenter for clamping, the same request
     * updatePartialBlurBackgrounds makes when the list ends above the clip.
     */
    @Override
    public void clearBlurInfo() {
        mViewBinding.rootLayout.semSetBlurInfo(null);
        mPresenter.onBlurClampChangeRequested(true);
    }

    @Override
    public void disableDrag() {
        mIsDragEnabled = false;
    }

    /**
     * Handles drags of mode items before the children see them. Drags with no item view as local
     * state, or ones the presenter declines, pass straight to super. Accepted drags are refused
     * while dragging is disabled. The switch then drives start, move, drop and end, and super
     * still dispatches to the child drag listeners.
     */
    @Override
    public boolean dispatchDragEvent(DragEvent event) {
        AbstractItemView localStateView = (AbstractItemView) event.getLocalState();
        if (localStateView == null) {
            return super.dispatchDragEvent(event);
        } else if (!mPresenter.onDragEventRequested()) {
            return super.dispatchDragEvent(event);
        } else if (!mIsDragEnabled) {
            return false;
        }

        // Stored before the switch so that changeNormalMode can replay the latest event.
        mDragEvent = event;

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                if (!mViewBinding.moreGridListView.isEditMode()) {
                    Log.w(TAG, "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
                    break;
                } else if (mMoreDragBox != null && mMoreDragBox.getHeight() != 0) {
                    handleDragLocationAction(event, localStateView);
                    // On tablets the grid area is anything above the strip's visible top; on
                    // phones it is anything above the bottom of gridDragArea.
                    if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
                        Rect visibleRect = RectFactory.create();
                        mViewBinding.moreLinearListView.getGlobalVisibleRect(visibleRect);
                        if (visibleRect.top > event.getY()) {
                            checkMoreDragBoxMode(event);
                        }
                    } else if (getGridDragAreaY() + mViewBinding.gridDragArea.getHeight() > event.getY()) {
                        checkMoreDragBoxMode(event);
                    }
                    break;
                }
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                // A new drag is refused while the previous drop is still flying, because both
                // would share mMoreDragBox.
                if (mDragDropAnimator != null && mDragDropAnimator.isRunning()) {
                    return false;
                }
                if (mViewBinding.moreLinearListView.getItemAnimator() != null) {
                    Log.i(TAG, "Linear list item animator running:"
                            + mViewBinding.moreLinearListView.getItemAnimator().isRunning());
                }
                if (mViewBinding.moreGridListView.getItemAnimator() != null) {
                    Log.i(TAG, "Grid list item animator running:"
                            + mViewBinding.moreGridListView.getItemAnimator().isRunning());
                }
                mIsDragging = true;
                handleDragStartedAction(event, localStateView);
                mViewBinding.moreLinearListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
            case DragEvent.ACTION_DROP:
                if (!mViewBinding.moreGridListView.isEditMode()) {
                    Log.w(TAG, "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
                    break;
                }
                handleDropAction(event);
                mIsDragging = false;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (!mViewBinding.moreGridListView.isEditMode()) {
                    Log.w(TAG, "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
                    break;
                }
                VoiceAssistantManager.speakTtsImmediatelySkipPrevious(getContext(), getContext().getResources().getString(AppResources.string.more_item_moved));
                // When the drop happened outside any target, ACTION_DROP was not seen here, so the
                // end event finishes it instead.
                if (mIsDragging) {
                    handleDropAction(event);
                    mIsDragging = false;
                }
                mViewBinding.moreLinearListView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                break;
        }
        return super.dispatchDragEvent(event);
    }

    @Override
    public void enableDrag() {
        mIsDragEnabled = true;
    }

    /**
     * Fades out all views in mAlphaAnimationViewArray together. When the fade ends, the presenter
     * is told to hide the menu.
     */
    @Override
    public void hideMenuWithAnimation() {
        if (mHideAnimatorSet != null && mHideAnimatorSet.isStarted()) {
            // Listeners are removed before cancelling because cancel also runs the end listener,
            // which would report the hide twice.
            mHideAnimatorSet.removeAllListeners();
            mHideAnimatorSet.cancel();
        }

        mHideAnimatorSet = new AnimatorSet();
        mHideAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mPresenter.onMenuHideRequested();
            }
        });

        ArrayList<Animator> animatorList = new ArrayList<>();
        mAlphaAnimationViewArray.forEach(view -> addAlphaAnimator(animatorList, view));

        mHideAnimatorSet.playTogether(animatorList);
        mHideAnimatorSet.start();
    }

    /**
     * Wires the view after the presenter is set: layout, buttons, both lists, gestures and
     * animation views, then drag and touch listeners. Two one-shot layout listeners then apply
     * orientation and grid height once sizes are known.
     */
    @Override
    public void initialize() {
        Log.i(TAG, "initialize");
        mPresenter.onInitialized();
        initializeLayout();
        initializeSaveButton();
        initializeMoreLinearList();
        initializeMoreGridList();
        initializeGestureManager();
        initAnimationViewArray();
        // Removed on its first call, so orientation is applied once, after the first layout, when
        // widths and heights used by the rotation math are known.
        mViewBinding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateOrientation(mOrientation);
            }
        });
        mViewBinding.gridDragArea.setOnDragListener(new GridAreaDragEventListener());
        mViewBinding.gridDragArea.setOnTouchListener(ShootingModeChooserMenuView::consumeTouch);
        mViewBinding.topLayout.setOnTouchListener(this::handleModeAreaTouch);
        mViewBinding.moreLinearListView.setOnDragListener(new LinearViewDragEventListener());
        mViewBinding.moreGridListView.setListEmptyListener(this);
        // Sets the grid's height on first layout without animation; later changes go through
        // startGridListHeightChangeAnimation.
        ViewTreeObserver.OnGlobalLayoutListener gridListLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup.LayoutParams layoutParams = mViewBinding.moreGridListView.getLayoutParams();
                layoutParams.height = calculateGridListHeight();
                mViewBinding.moreGridListView.requestLayout();

            }
        };
        mViewBinding.moreGridListView.getViewTreeObserver().addOnGlobalLayoutListener(gridListLayoutListener);
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            mViewBinding.centerEditSmartTip.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            mViewBinding.editSmartTip.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        }
    }

    @Override
    public boolean isModeViewDragging() {
        return mIsDragging;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.onViewAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        if (view.equals(mViewBinding.welnetixVisionButton)) {
            mPresenter.onWelnetixButtonClick();
        } else if (view.equals(mViewBinding.editButton)) {
            mPresenter.onEditButtonClick();
        }
    }

    /**
     * Shows the empty view and hides the help text; the flag keeps changeEditMode and
     * updateTextWithAnimation from showing the text again.
     */
    @Override
    public void onListEmpty() {
        mIsNoModeInList = true;
        mViewBinding.emptyView.setVisibility(VISIBLE);
        mViewBinding.topHelpText.setVisibility(INVISIBLE);
    }

    /**
     * Clears the empty state and rereads the orientation, so the help text is placed correctly for
     * the current rotation.
     */
    @Override
    public void onNotListEmpty() {
        mIsNoModeInList = false;
        mViewBinding.emptyView.setVisibility(GONE);
        mViewBinding.topHelpText.setVisibility(VISIBLE);
        updateTextWithAnimation(mOrientation);
    }

    /**
     * Tablets reapply the edit margin and grid padding because their layout params were rewritten
     * by updateOrientation.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        updateOrientation(orientation);
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateChooserLayoutMargin(misEditMode);
            setMoreGridListViewPadding();
        }
    }

    @Override
    public void refreshModeList() {
        mViewBinding.moreGridListView.refreshList();
    }

    @Override
    public void requestDefaultAccessibilityFocus() {
        Optional.ofNullable(findDefaultAccessibilityView())
                .ifPresent(new AccessibilityFocusConsumer());
    }

    /**
     * Restores both lists from saved comma-separated mode strings, with the grid string going to
     * the grid and the linear string to the strip.
     */
    @Override
    public void resetDrag(String linearModes, String gridModes) {
        mViewBinding.moreGridListView.resetDrag(gridModes);
        mViewBinding.moreLinearListView.resetDrag(linearModes);
    }

    /**
     * Writes both current orders straight to settings, unlike the save button, which hands them to
     * the presenter.
     */
    @Override
    public void saveCurrentOrder() {
        CameraShootingMode.setOrder(getContext(), mViewBinding.moreLinearListView.getModeString());
        CameraShootingMode.setMoreOrder(getContext(), mViewBinding.moreGridListView.getModeString());
    }

    @Override
    public void setSecureMode(boolean enable) {
        mIsSecureCamera = enable;
    }

    @Override
    public void setSupportWelnetixVision(boolean isWelnetixVisionAppExist, boolean isFeatureSupported) {
        // Welnetix Vision counts as supported if either the app exists or the feature flag is set.
        mIsWelnetixVisionSupported = isWelnetixVisionAppExist || isFeatureSupported;
        mIsWelnetixVisionPackageExisted = isWelnetixVisionAppExist;
    }

    @Override
    public void showEditSmartTip() {
        mIsShowEditSmartTip = true;
        updateEditSmartTipOrientation(mOrientation);
        // The delayed hide clears the flag as well, so the tip does not return on a later
        // rotation.
        postDelayed(this::hideEditSmartTip, EDIT_TIP_APPEAR_DURATION);
    }

    /**
     * Shows the chooser. The tip is hidden, faded views are restored, and welnetixVisionLayout and
     * its badge are set for the secure and support state. The top layout fades in, and the grid
     * plays its show animation, becoming visible when it ends; live blur is applied after layout.
     */
    @Override
    public void showMainView(Rect clipRect) {
        hideEditSmartTip();
        mAlphaAnimationViewArray.forEach(this::restoreAlphaExceptGrid);
        showViewWithAnimation(mViewBinding.moreGridListView);
        if (mIsSecureCamera) {
            mViewBinding.welnetixVisionLayout.setVisibility(GONE);
            mViewBinding.welnetixVisionBadge.setVisibility(GONE);
        } else if (mIsWelnetixVisionSupported) {
            // With Welnetix Vision supported, the badge shows only when its package does not exist.
            mViewBinding.welnetixVisionBadge.setVisibility(!mIsWelnetixVisionPackageExisted ? VISIBLE : GONE);
        } else {
            mViewBinding.welnetixVisionLayout.setVisibility(GONE);
        }
        showViewWithAnimation(mViewBinding.topLayout);
        // The grid stays invisible until the show animation's end listener sets it visible, where
        // screen readers also announce the menu.
        mViewBinding.moreGridListView.setVisibility(INVISIBLE);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_LIVE_BLUR)) {
            post(() -> updatePartialBlurBackgrounds(clipRect));
        }
        int animationDuration = getResources().getInteger(R.integer.animation_duration_more_menu_show);
        Animation alphaOnAnimation = AnimationUtil.getAlphaOnAnimation(animationDuration);
        mViewBinding.moreGridListView.startAnimation(alphaOnAnimation);
        alphaOnAnimation.setAnimationListener((AnimationUtil.AnimationEndListener) animation -> {
            mViewBinding.moreGridListView.setVisibility(VISIBLE);
            if (VoiceAssistantManager.isScreenReaderEnabled(getContext())) {
                String accessibilityName = getResources().getString(AppResources.string.more);
                String modeName = getResources().getString(AppResources.string.mode);
                VoiceAssistantManager.speakTtsAllAtOnce(getContext(), accessibilityName + ", " + modeName);
            }
        });
    }

    @Override
    public void showMoreGridListView() {
        showViewWithAnimation(mViewBinding.moreGridListView);
    }

    /**
     * Shows the grid's overlay after 200 ms.
     */
    @Override
    public void showOverlayView() {
        postDelayed(() -> mViewBinding.moreGridListView.setOverlayViewVisibility(true), 200L);
    }

    /**
     * Recomputes the height for the current mode count and orientation and animates to it; both
     * item animators call this on add and remove.
     */
    @Override
    public void updateGridListHeight() {
        int gridListHeight = calculateGridListHeight();
        startGridListHeightChangeAnimation(gridListHeight);
    }

    /**
     * Drag listener on gridDragArea. Returning true for ACTION_DRAG_STARTED is what lets the view
     * receive the later drag events. Entering the area converts a linear-mode box to grid mode.
     */
    public class GridAreaDragEventListener implements View.OnDragListener {
        private GridAreaDragEventListener() {
        }

        @Override
        public boolean onDrag(View view, DragEvent event) {
            if (mMoreDragBox != null) {
                switch (event.getAction()) {
                    // There is no break, so after the mode check it falls through and also returns
                    // true.
                    case DragEvent.ACTION_DRAG_ENTERED:
                        ShootingModeChooserMenuView.this.checkMoreDragBoxMode(event);
                    case DragEvent.ACTION_DRAG_STARTED:
                        return true;
                    default:
                        return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Drag listener on the linear strip. Entering switches a grid-mode box to linear mode. Each
     * move passes the box centre to the strip, which decides where the item goes.
     */
    public class LinearViewDragEventListener implements View.OnDragListener {
        private LinearViewDragEventListener() {
        }

        @Override
        public boolean onDrag(View view, DragEvent event) {
            if (mMoreDragBox != null) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_ENTERED:
                        if (!mMoreDragBox.isLinearMode()) {
                            mMoreDragBox.setLinearMode();
                            mMoreDragBox.changeGridToLinear();
                        }

                        MoreLinearListView enteredListView = mViewBinding.moreLinearListView;
                        int enterCenterX = ShootingModeChooserMenuView.this.getCenterPosX(mMoreDragBox);
                        enteredListView.handleLinearViewDragEnterEvent(event, enterCenterX);
                        return true;

                    case DragEvent.ACTION_DRAG_LOCATION:
                        MoreLinearListView locationListView = mViewBinding.moreLinearListView;
                        int locationCenterX = ShootingModeChooserMenuView.this.getCenterPosX(mMoreDragBox);
                        return locationListView.handleLinearViewDragLocationEvent(event, locationCenterX);

                    case DragEvent.ACTION_DRAG_STARTED:
                        return true;

                    default:
                        return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Item animator for the linear strip. Moves run at a third of the default duration. It keeps
     * actions that must wait for all item animations, and adds and removes also resize the grid.
     */
    public class MoreListItemAnimator extends DefaultItemAnimator {
        private static final int DURATION_DIVIDER = 3;
        /**
         * Actions queued by runWhenFinished while animations run; dispatchPendingFinishActions
         * empties it.
         */
        private final ArrayList<Runnable> mPendingFinishActions;

        private MoreListItemAnimator() {
            super();
            mPendingFinishActions = new ArrayList<>();
        }

        private void dispatchPendingFinishActions() {
            // The list is copied and cleared before running, so actions that queue more work add
            // to a fresh list instead of the one being iterated.
            ArrayList<Runnable> pendingActions = new ArrayList<>(mPendingFinishActions);
            mPendingFinishActions.clear();
            for (Runnable action : pendingActions) {
                action.run();
            }
        }

        private void dispatchIfNotRunning() {
            if (!this.isRunning()) {
                dispatchPendingFinishActions();
            }
        }

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            ShootingModeChooserMenuView.this.updateGridListHeight();
            return super.animateAdd(holder);
        }

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            ShootingModeChooserMenuView.this.updateGridListHeight();
            return super.animateRemove(holder);
        }

        /**
         * For example, a default move duration of 250 ms becomes 83 ms after integer division.
         */
        @Override
        public long getMoveDuration() {
            return super.getMoveDuration() / DURATION_DIVIDER;
        }

        /**
         * Checking is posted because isRunning can still report true during this callback; the
         * check runs once the current frame is done.
         */
        @Override
        public void onAnimationFinished(RecyclerView.ViewHolder holder) {
            super.onAnimationFinished(holder);
            ShootingModeChooserMenuView.this.post(this::dispatchIfNotRunning);
        }

        // Runs the action now, or once all running item animations have finished.
        public void runWhenFinished(Runnable action) {
            if (!this.isRunning()) {
                action.run();
            } else {
                mPendingFinishActions.add(action);
            }

        }
    }

    /**
     * Item animator for the grid; it only adds grid height updates on add and remove.
     */
    public class GridListItemAnimator extends DefaultItemAnimator {
        private GridListItemAnimator() {
        }

        @Override
        public boolean animateAdd(RecyclerView.ViewHolder holder) {
            ShootingModeChooserMenuView.this.updateGridListHeight();
            return super.animateAdd(holder);
        }

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder holder) {
            ShootingModeChooserMenuView.this.updateGridListHeight();
            return super.animateRemove(holder);
        }
    }

    /**
     * Gesture handling for the area above the tip. Single taps go to the presenter and are
     * consumed, horizontal scrolls past the threshold are reported, and other gestures return
     * false.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {
        public GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        /**
         * A scroll counts only once its horizontal distance reaches the scroll threshold. The
         * presenter then gets whether the direction from getScrollDirection equals 3 and decides
         * whether to consume the event.
         */
        @Override
        public boolean onScroll(MotionEvent startEvent, MotionEvent endEvent, float distanceX, float distanceY) {
            if (startEvent == null) {
                return false;
            } else {
                float thresholdDistance = ShootingModeChooserMenuView.this.getResources().getDimension(AppResources.dimen.scroll_threshold_distance);
                float deltaX = endEvent.getX() - startEvent.getX();
                float deltaY = endEvent.getY() - startEvent.getY();
                if (Math.abs(deltaX) < thresholdDistance) {
                    return false;
                } else {
                    int scrollDirection = PreviewGestureUtil.getScrollDirection(deltaX, deltaY);
                    boolean isDirectionMatched;
                    if (scrollDirection == 3) {
                        isDirectionMatched = true;
                    } else {
                        isDirectionMatched = false;
                    }

                    return mPresenter.onScrollEvent(isDirectionMatched);
                }
            }
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        /**
         * Reports the tap and returns true so the tap is consumed.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            mPresenter.onTouchUpperTopLayout();
            return true;
        }
    }

    /**
     * The presenter turns the rotate action off while the chooser shows and on when it goes, as
     * the popup layer does.
     */
    @Override
    public void enableRotateAction(boolean enableRotationAction) {
        setRotateActionEnabled(enableRotationAction);
    }
}
