/*
 * Runs the shooting mode chooser menu, which holds a horizontal linear list and an expandable grid
 * list of modes, and lets the user move modes between them by drag and drop in edit mode.
 * dispatchDragEvent drives each drag: a start creates a floating MoreDragBox, location events move
 * it and auto scroll the lists, and a drop or drag end goes through handleDropAction to
 * animateDropToGrid or a layout-deferred task, with clearMoreDragBox removing the box at the end.
 * Drag state lives in dragBox, dropAnimator, dragBoxAnimator, dragStartX/Y, dragProgress,
 * pendingDrop and the auto scroll fields. The orientation field, set by applyOrientationState,
 * decides how the box is positioned and how buttons and help text are rotated. initialize must run
 * before drags, touches or list lookups, because it installs the list presenters, item animators,
 * gesture detector and drag listeners.
 */
package app.animation;

import com.sec.android.app.camera.interfaces.CameraAudioManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.HapticPattern;
import app.camera.settings.ReopenMode;
import app.camera.settings.ShutterSoundType;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.camera.settings.ContextProvider;
import menu.MenuView2;
import app.camera2.ShootingModeUtil;
import app.camera2.NoOpAnimationListener;
import app.camera2.VoiceAssistantManager;
import app.camera4.BaseEntry;
import app.databinding.ShootingModeChooserLayoutBinding;
import app.interpolator.PresetPathInterpolator;
import app.databinding.GridListItemBaseBinding;
import app.listeners.GridListAdapter;
import app.listeners.ItemViewHolder;
import app.listeners.MoreGridListPresenter;
import app.listeners.MoreListEmptyListener;
import app.popup.ComposeMath;
import app.ui.fade.FadeOutLayout;
import menu.MenuLayout;
import morelist.MoreListPresenter;
import ui.moredrag.MoreDragBox;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.itemview.GridListItemView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.util.ArrayList;
import menu.AbstractMenuPresenter;
import java.util.Optional;

public final class ShootingModeChooserMenuView extends MenuLayout implements CameraActionHandler, View.OnClickListener, MoreListEmptyListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Filled by initialize with six views; animateMenuShow passes each to a ViewStateConsumer
     * before fading the menu in.
     */
    public final ArrayList animatedViews;
    public final ShootingModeChooserLayoutBinding binding;
    /**
     * Runs from 0 to 1 after a drag starts; while it is started, location events blend the box
     * from its start position toward the finger.
     */
    public ValueAnimator dragBoxAnimator;
    /**
     * Weight for that blend. startDragBoxAnimation resets it to 0, and ACTION_DRAG_LOCATION reads
     * it.
     */
    public float dragProgress;
    /**
     * Box position computed at ACTION_DRAG_STARTED, used as the origin of the blend.
     */
    public float dragStartX;
    public float dragStartY;
    /**
     * Shared by both drop animations, so starting a new drop cancels one still in flight, and a
     * drag cannot start while it runs.
     */
    public ValueAnimator dropAnimator;
    public GestureDetector gestureDetector;
    /**
     * Rotation in degrees; the branches in this class test 0, 90 and -90.
     */
    public int orientation;
    public final float strokeWidth;
    /**
     * Guards the auto scroll callback so at most one frame is queued; resetDragScroll clears it.
     */
    public boolean autoScrollPosted;
    /**
     * Horizontal pixels per frame for autoScroll, from -12 to 12, with 0 meaning no scroll.
     */
    public int autoScrollSpeed;
    public AnimatorSet animatorSet;
    /**
     * Exists only during a drag or drop animation and is null otherwise, so every later use checks
     * for null or runs only after a drag start.
     */
    public MoreDragBox dragBox;
    /**
     * With hasShortcuts and welnetixHidden, picks the Welnetix views shown in animateMenuShow and
     * the focus target in onClick.
     */
    public boolean secureMode;
    public boolean hasShortcuts;
    public boolean welnetixHidden;
    /**
     * Starts as an empty animator so animateGridHeight can call isRunning without a null check.
     */
    public ValueAnimator heightAnimator;
    /**
     * Built once so resetDragScroll can remove this same instance; a fresh method reference each
     * time would not match removeCallbacks.
     */
    public final Runnable autoScroller;
    /**
     * Set true by showHelpText and false by hideHelpText; updateHelpTextLayout fades helpText in
     * only while it is false.
     */
    public boolean helpTextHidden;
    /**
     * True while the edit tip is showing; updateHelpTextLayout refreshes the tip only then.
     */
    public boolean editTipsShown;
    /**
     * Posted 7000 ms after the tip shows; hideEditHelp and clear remove it so it cannot fire
     * later.
     */
    public final SwitchRunnable2 hideTipsTask;

    /**
     * While false, dispatchDragEvent returns false for drags that carry a view, once the camera is
     * ready and in shooting mode.
     */
    public boolean dragHandlingEnabled;
    /**
     * Last drag event seen by dispatchDragEvent; cleared with the drag box.
     */
    public DragEvent lastDragEvent;
    /**
     * Set at drag start and cleared once a drop is handled, so ACTION_DRAG_ENDED handles a drop
     * only when ACTION_DROP did not, and never twice.
     */
    public boolean pendingDrop;

    public ShootingModeChooserMenuView(Camera camera) {
        super(camera);
        this.animatedViews = new ArrayList();
        this.heightAnimator = new ValueAnimator();
        this.autoScroller = this::autoScroll;
        this.hideTipsTask = new SwitchRunnable2(this, 0);
        // Existing children are removed first so the inflated layout, attached to this view as
        // root, is its only content.
        removeAllViews();
        ShootingModeChooserLayoutBinding shootingModeChooserLayoutBinding = (ShootingModeChooserLayoutBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(getContext()), R.layout.menu_shooting_mode_chooser_layout, this, true, DataBindingUtil.getDefaultComponent());
        this.binding = shootingModeChooserLayoutBinding;
        // The guideline percents come from feature values; initialize sets them again and adds the
        // shutter area guideline.
        shootingModeChooserLayoutBinding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        shootingModeChooserLayoutBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        // Tablets get transparent backgrounds on four views. Other devices change only the Welnetix
        // Vision button.
        if (DeviceUtils.isTabletLayout(getContext())) {
            shootingModeChooserLayoutBinding.listBackground.setBackground(getResources().getDrawable(R.drawable.more_shooting_mode_list_transparency_background, null));
            shootingModeChooserLayoutBinding.editButton.setBackground(getResources().getDrawable(R.drawable.more_shooting_mode_top_button_transparency_background, null));
            shootingModeChooserLayoutBinding.doneButton.setBackground(getResources().getDrawable(R.drawable.more_shooting_mode_top_button_transparency_background, null));
            shootingModeChooserLayoutBinding.welnetixVisionButton.setBackground(getResources().getDrawable(R.drawable.more_shooting_mode_welnetix_vision_button_transparency_background, null));
        } else {
            shootingModeChooserLayoutBinding.welnetixVisionButton.setBackground(getResources().getDrawable(R.drawable.more_shooting_mode_welnetix_vision_button_background, null));
        }

        shootingModeChooserLayoutBinding.welnetixVisionButton.setOnClickListener(this);
        shootingModeChooserLayoutBinding.editButton.setOnClickListener(this);

        shootingModeChooserLayoutBinding.editButton.semSetButtonShapeEnabled(true);
        this.strokeWidth = getResources().getDimension(R.dimen.gradient_stroke_width_thick);
    }

    /**
     * Flies the drag box to the grid cell of targetIndex, then finishDropToGrid runs when the
     * animation ends or is cancelled. If the target view is attached, its cell position is used;
     * otherwise the target is off screen and the box aims one row below the last visible row or
     * one row above the first, in the target's column. Without a layout manager, attached children
     * or a matching child, the destination falls back to (0, 0). The command is taken out of the
     * linear list before the flight starts.
     */
    public static void animateDropToGrid(ShootingModeChooserMenuView menuView, float x, float y, CameraCommand commandId, int targetIndex) {
        // The layout manager is mapped through LayoutFunction with targetIndex; a missing layout
        // manager leaves targetChildView null.
        View targetChildView = (View) Optional.ofNullable(menuView.binding.moreGridList.getLayoutManager()).map(new LayoutFunction(targetIndex, 0)).orElse(null);
        PointF toPosition;
        boolean foundTargetChildView = false;
        if (targetChildView != null) {
            toPosition = menuView.getItemPosition(targetChildView);
            foundTargetChildView = true;
        } else {
            toPosition = new PointF(0.0f, 0.0f);
            if (!(menuView.binding.moreGridList.getLayoutManager() == null || menuView.binding.moreGridList.getChildCount() <= 0)) {
                int firstVisibleItemPosition = ((GridLayoutManager) menuView.binding.moreGridList.getLayoutManager()).findFirstVisibleItemPosition();
                FadeOutLayout mostLeftItem = (FadeOutLayout) menuView.binding.moreGridList.getLayoutManager().findViewByPosition(firstVisibleItemPosition);
                GridListAdapter gridListAdapter = menuView.binding.moreGridList.getAdapter();
                // A target index at or after the first visible item's index, or a missing adapter
                // or first item, is treated as lying below the visible rows.
                if (gridListAdapter == null || mostLeftItem == null || targetIndex >= gridListAdapter.indexOfCommand(mostLeftItem.getResourceIdSet().getImage())) {
                    if (menuView.binding.moreGridList.getLayoutManager() == null) {
                        toPosition = new PointF(0.0f, 0.0f);
                    } else {
                        // Target lies below the visible rows: place it one row under the last visible row
                        int spanCount = ((GridLayoutManager) menuView.binding.moreGridList.getLayoutManager()).getSpanCount();
                        // Example: spanCount 4, last visible position 11 and targetIndex 6 give 11
                        // - 4 = 7 here and a child index of (6 % 4) + 7 + 1 = 10.
                        int findLastVisibleItemPosition = ((GridLayoutManager) menuView.binding.moreGridList.getLayoutManager()).findLastVisibleItemPosition() - spanCount;
                        View childAt = menuView.binding.moreGridList.getChildAt((targetIndex % spanCount) + findLastVisibleItemPosition + 1);
                        if (childAt != null) {
                            // The child's x within the grid plus the grid's left edge, minus the
                            // box's width delta, puts the box over that column.
                            int toX = (int) (childAt.getX() + ((float) menuView.getMoreGridListViewLeft()) - ((float) menuView.dragBox.getDeltaWidth()));
                            // One child height below the grid's bottom edge, shifted by the same
                            // top translation used while dragging.
                            int toY = childAt.getHeight() + menuView.binding.moreGridList.getBottom() - menuView.dragBox.getDeltaHeight() + (int) menuView.getResources().getDimension(R.dimen.more_drag_area_top_translation);
                            toPosition = new PointF(toX, toY);
                        } else {
                            toPosition = new PointF(0.0f, 0.0f);
                        }
                    }
                } else if (menuView.binding.moreGridList.getLayoutManager() == null) {
                    toPosition = new PointF(0.0f, 0.0f);
                } else {
                    // Target lies above the visible rows: place it one row over the first visible row
                    int spanCount2 = ((GridLayoutManager) menuView.binding.moreGridList.getLayoutManager()).getSpanCount();
                    // The column comes from targetIndex % spanCount, offset by the first visible
                    // position; for spanCount 4, first visible 8 and targetIndex 2 that is child
                    // 10.
                    View childAt = menuView.binding.moreGridList.getChildAt((targetIndex % spanCount2) + ((GridLayoutManager) menuView.binding.moreGridList.getLayoutManager()).findFirstVisibleItemPosition());
                    if (childAt != null) {
                        int toX = (int) (childAt.getX() + ((float) menuView.getMoreGridListViewLeft()) - ((float) menuView.dragBox.getDeltaWidth()));
                        // One child height above the grid's top edge in this view's coordinates.
                        int toY = menuView.getMoreGridListViewTop() - childAt.getHeight() - menuView.dragBox.getDeltaHeight() + (int) menuView.getResources().getDimension(R.dimen.more_drag_area_top_translation);
                        toPosition = new PointF(toX, toY);
                    } else {
                        toPosition = new PointF(0.0f, 0.0f);
                    }
                }
            }
        }

        menuView.binding.moreLinearList.removeItem(commandId);
        // Android's Animator.cancel also calls onAnimationEnd, so a cancelled drop still runs its
        // finishing listener.
        if (menuView.dropAnimator != null && menuView.dropAnimator.isStarted()) {
            menuView.dropAnimator.cancel();
        }

        menuView.dropAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

        menuView.dropAnimator.setDuration((long) menuView.getResources().getInteger(R.integer.animation_duration_more_edit_drag_box_translate));
        // Same curve values as the linear drop and the edit mode toggle, so all three motions
        // match.
        menuView.dropAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        // PointAnimator gets the start point, the destination and whether a real target view was
        // found.
        menuView.dropAnimator.addUpdateListener(new PointAnimator(menuView, foundTargetChildView, targetChildView, x, y, toPosition));
        menuView.dropAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finishDropToGrid(menuView, commandId, targetChildView);
            }
        });
        menuView.dropAnimator.start();
    }

    /**
     * Flies the drag box from (fromX, fromY) to the item view for commandId in the linear list,
     * hiding that item until the box lands, then removes the command from the grid. On end the
     * adapter result runs through a chain of mapping functions, the box is hidden and cleared. A
     * null drag box only logs; a missing target view clears the box and stops.
     */
    public static void animateDropToLinear(ShootingModeChooserMenuView menuView, float fromX, float fromY, CameraCommand commandId) {
        RecyclerView.ItemAnimator moreLinearItemAnimator = menuView.binding.moreLinearList.getItemAnimator();

        if (moreLinearItemAnimator != null) {
            // Pending item animations are finished first so findItemView and the offsets below see
            // final item positions.
            moreLinearItemAnimator.endAnimations();
        }
        if (menuView.dragBox == null) {
            Log.w("ShootingModeChooserMenuView", "startLinearDropAnimation cancelled, mMoreDragBox is null.");
            return;
        }
        View targetChildView = menuView.binding.moreLinearList.findItemView(commandId);
        if (targetChildView == null) {
            Log.e("ShootingModeChooserMenuView", "startLinearDropAnimation failed, final drop view not found for " + commandId);
            menuView.clearMoreDragBox();
            return;
        }
        // Stopping the scroll keeps the target in place while the box flies to it.
        menuView.binding.moreLinearList.stopScroll();
        // The real item stays transparent during the flight so only the box is seen landing.
        targetChildView.setAlpha(0.0f);

        // Target is the item's offset inside the box's frame plus the linear list's origin in this
        // view.
        float targetX = menuView.dragBox.getViewOffsetX(targetChildView) + ((float) menuView.getMoreLinearListViewLeft());
        float targetY = menuView.dragBox.getViewOffsetY(targetChildView) + ((float) menuView.getMoreLinearListViewTop());
        menuView.binding.moreGridList.removeItem(commandId);
        if (menuView.dropAnimator != null && menuView.dropAnimator.isStarted()) {
            menuView.dropAnimator.cancel();
        }
        // Cancelling a started drop above runs its end listener before this new animator replaces
        // it.
        menuView.dropAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        menuView.dropAnimator.setDuration((long) menuView.getResources().getInteger(R.integer.animation_duration_more_edit_drag_box_translate));
        menuView.dropAnimator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        menuView.dropAnimator.addUpdateListener(new TranslationAnimator(menuView, fromX, targetX, fromY, targetY, 0));
        menuView.dropAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animator) {
                super.onAnimationEnd(animator);
                MoreLinearListView moreLinearListView = menuView.binding.moreLinearList;
                Optional.ofNullable(moreLinearListView.getAdapter())
                        .map(new app.camera.dispatch.ModeIndexFunction(2, commandId))
                        .map(new app.camera.mapping.SwitchFunction(moreLinearListView, 22))
                        .map(new app.camera.dispatch2.ValueConverter(9))
                        .ifPresent(new app.listeners.ActionConsumer(25));
                // The box is hidden before removal so it does not flash at its last position.
                if (menuView.dragBox != null) {
                    menuView.dragBox.setVisibility(View.INVISIBLE);
                }
                menuView.clearMoreDragBox();
            }
        });
        menuView.dropAnimator.start();
    }

    /**
     * Rotates a view in place: 0 clears the translation, and any other value shifts it by half the
     * width-height difference so the rotated view stays centred in its unrotated box. Example:
     * width 200, height 80, orientation 90 gives translationX 60, translationY -60 and rotation
     * 90.
     */
    public static void applyOrientation(View view, int orientation) {
        boolean isPortrainOrientation;
        if (orientation == 0) {
            isPortrainOrientation = true;
        } else {
            isPortrainOrientation = false;
        }
        view.setTranslationX(isPortrainOrientation ? 0.0f : (view.getWidth() - view.getHeight()) / 2.0f);
        view.setTranslationY(isPortrainOrientation ? 0.0f : (view.getHeight() - view.getWidth()) / 2.0f);
        view.setRotation((float) orientation);
    }

    /**
     * Horizontal centre in the parent's coordinates; x 100 and width 50 give 125.
     */
    public static int getCenterX(View view) {
        return (int) (view.getX() + (((float) view.getWidth()) / 2.0f));
    }

    /**
     * Alpha is set to 0 first so the fade starts from transparent even if the view was already
     * showing; Android starts the ViewPropertyAnimator on the next frame without a start call, and
     * withLayer uses a hardware layer for its length.
     */
    public static void fadeIn(View view, long duration) {
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);
        view.animate().withLayer().alpha(1.0f).setDuration(duration).setInterpolator(new LinearInterpolator());
    }

    /**
     * Adds contentLayout's offset so the area's top is in this view's coordinates, like the four
     * getters below.
     */
    private float getGridDragAreaY() {
        return this.binding.gridDragArea.getY() + binding.contentLayout.getY();
    }

    private int getMoreGridListViewLeft() {
        return this.binding.moreGridList.getLeft() + binding.contentLayout.getLeft();
    }

    private int getMoreGridListViewTop() {
        return this.binding.moreGridList.getTop() + binding.contentLayout.getTop();
    }

    private int getMoreLinearListViewLeft() {
        return this.binding.moreLinearList.getLeft() + binding.contentLayout.getLeft();
    }

    private int getMoreLinearListViewTop() {
        return this.binding.moreLinearList.getTop() + binding.contentLayout.getTop();
    }

    /**
     * Needs a non-null dragBox; a collapsed box measures from the linear list, an expanded one
     * from the grid.
     */
    private int getParentPosX() {
        if (this.dragBox.isCollapsed()) {
            return getMoreLinearListViewLeft();
        }
        return getMoreGridListViewLeft();
    }

    private int getParentPosY() {
        if (this.dragBox.isCollapsed()) {
            return getMoreLinearListViewTop();
        }
        return getMoreGridListViewTop();
    }

    /**
     * Applies a rotation right away, without animating; onIndexChanged is the animated path.
     */
    @Override
    public final void dispatchItemSelected(int rotation) {
        applyOrientationState(rotation, false);
    }

    /**
     * Builds, but does not start, a set that animates translation and rotation from the view's
     * current values to the same end state applyOrientation sets at once, so animated and
     * immediate rotations agree. All three animators share one duration and one interpolator
     * instance.
     */
    public final AnimatorSet createRotationAnimator(View view, int rotation) {
        float deltaX = (view.getWidth() - view.getHeight()) / 2f;
        float deltaY = (view.getHeight() - view.getWidth()) / 2f;
        ObjectAnimator translateXAnimator, translateYAnimator;
        if (rotation == 0) {
            translateXAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), 0f);
            translateYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), 0f);
        } else {
            translateXAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getTranslationX(), deltaX);
            translateYAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), deltaY);
        }
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), (float) rotation);

        long duration = getResources().getInteger(R.integer.animation_duration_more_edit_animation_delay);
        PresetPathInterpolator interpolator = new PresetPathInterpolator(4);
        translateXAnimator.setDuration(duration);
        translateXAnimator.setInterpolator(interpolator);

        translateYAnimator.setDuration(duration);
        translateYAnimator.setInterpolator(interpolator);

        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(interpolator);

        AnimatorSet rotationAnimatorSet = new AnimatorSet();
        rotationAnimatorSet.playTogether(new Animator[]{translateXAnimator, translateYAnimator, rotationAnimator});
        return rotationAnimatorSet;
    }

    /**
     * Centres a box of more_drag_area_size over an item whose top-left is (dragBoxX, dragBoxY),
     * using the icon size for the item's short side and orientation to pick the axes. Example at
     * orientation 0: area 120, view width 100, icon 80, item at (300, 50) gives x = 300 - 10 = 290
     * and y = 50 - 20 = 30. At 90 the box moves to the item's far side: x = dragBoxX + viewWidth -
     * (icon + area) / 2.
     */
    public final PointF computeDragBoxPosition(float dragBoxX, float dragBoxY, float viewWidth, float viewHeight) {
        float draggingViewLength = viewHeight;
        float moreCollapsedSize = getResources().getDimension(R.dimen.more_drag_area_size);
        float intrinsicHeight = getResources().getDimension(R.dimen.more_grid_list_icon_size);
        PointF dragBoxPosition = new PointF();

        if (this.orientation == -90) {
            dragBoxPosition.x = (dragBoxX + (intrinsicHeight / 2.0f)) - (moreCollapsedSize / 2.0f);
            dragBoxPosition.y = dragBoxY - ((moreCollapsedSize - draggingViewLength) / 2.0f);
        } else if (this.orientation == 90) {
            dragBoxPosition.x = (dragBoxX + viewWidth) - ((intrinsicHeight + moreCollapsedSize) / 2.0f);
            dragBoxPosition.y = dragBoxY - ((moreCollapsedSize - draggingViewLength) / 2.0f);
        } else {
            dragBoxPosition.x = dragBoxX - ((moreCollapsedSize - viewWidth) / 2.0f);
            dragBoxPosition.y = dragBoxY - ((moreCollapsedSize - intrinsicHeight) / 2.0f);
        }
        return dragBoxPosition;
    }

    /**
     * Grid height for the current mode list: rows are the comma-separated mode count divided by
     * the portrait span, rounded up, each row taking one item plus one spacing, and paddings
     * trimmed by half a spacing exactly as initialize sets them. Example: 10 modes and span 4 give
     * ceil(2.5) = 3 rows.
     */
    public final int computeGridHeight() {
        int rowCount = (int) Math.ceil((float) binding.moreGridList.getModeString().split(",").length / getResources().getInteger(R.integer.more_mode_grid_list_portrait_span_size));
        float itemHeight = getResources().getDimension(R.dimen.more_menu_item_size);
        float verticalSpacing = getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing);
        float top = getResources().getDimension(R.dimen.more_grid_list_view_top_padding) - getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing) / 2.0f;
        float bottom = getResources().getDimension(R.dimen.more_grid_list_view_bottom_padding) - getResources().getDimension(R.dimen.more_shooting_mode_list_vertical_spacing) / 2.0f;
        float f = rowCount;
        return (int) (verticalSpacing * f + itemHeight * f + top + bottom);
    }

    /**
     * Called on location events above the bottom of the grid drag area. For a collapsed box it
     * calls collapse, adds the dragged mode to the grid only if missing so no duplicate appears,
     * starts the grid drag for it and resets the box animation. The drag's local state must be a
     * FadeOutLayout.
     */
    public final void handleDragBelowArea(DragEvent dragEvent) {
        if (this.dragBox.isCollapsed()) {
            this.dragBox.collapse();
            BaseEntry resourceIdSet = ((FadeOutLayout) ((View) dragEvent.getLocalState())).getResourceIdSet();
            if (resourceIdSet != null) {
                if (!binding.moreGridList.containsItem(resourceIdSet.getImage())) {
                    binding.moreGridList.addItem(resourceIdSet.getImage());
                }
                binding.moreGridList.startDragging(resourceIdSet.getImage());
                this.dragBox.resetAnimation();
            }
        }
    }


    public final void clearBlur() {
        // Blur info is removed from contentLayout before the camera is passed on with true.
        this.binding.contentLayout.semSetBlurInfo(null);
        androidx.room.coroutines.b.q((Camera) ((FilterPresenter) (CameraActionListener) this.presenter).camera, true);
    }


    /**
     * Ends a drag: cancels both animators so no update touches a removed box, removes the box and
     * forgets the last event. Calling it with no box does nothing.
     */
    public final void clearMoreDragBox() {
        if (this.dragBox == null) {
            return;
        }
        Log.i("ShootingModeChooserMenuView", "clearMoreDragBox");
        if (this.dragBoxAnimator != null && this.dragBoxAnimator.isStarted()) {
            this.dragBoxAnimator.cancel();
        }
        if (this.dropAnimator != null && this.dropAnimator.isStarted()) {
            this.dropAnimator.cancel();
        }
        removeView(this.dragBox);
        this.dragBox = null;
        this.lastDragEvent = null;
    }

    /**
     * Finds where the drag box should sit over a grid item: its command is matched against the
     * grid's attached children, and the first match's left and top, moved into this view's
     * coordinates, go through computeDragBoxPosition. Returns null for views that are not
     * GridListItemView, for items without a resource set or command, and when no attached child
     * matches, as when the item is scrolled away.
     */
    public final PointF getItemPosition(View view) {
        PointF pointF = null;
        if (view instanceof GridListItemView) {
            BaseEntry resourceIdSet = ((GridListItemView) view).getResourceIdSet();
            if (resourceIdSet == null) {
                return null;
            }
            CameraCommand image = resourceIdSet.command;
            if (image == null) {
                return null;
            }
            int i = 0;
            while (true) {
                if (i >= this.binding.moreGridList.getChildCount()) {
                    break;
                }
                View childAt = this.binding.moreGridList.getChildAt(i);

                if (childAt instanceof GridListItemView) {
                    BaseEntry childResourceIdSet = ((GridListItemView) childAt).getResourceIdSet();
                    if (childResourceIdSet != null && childResourceIdSet.getImage() != null && childResourceIdSet.getImage().equals(image)) {
                        pointF = new PointF(childAt.getLeft(), childAt.getTop());
                        break;
                    }
                }
                i++;
            }
            if (pointF == null) {
                return null;
            }
            return computeDragBoxPosition((float) (getMoreGridListViewLeft() + pointF.x), (float) (getMoreGridListViewTop() + pointF.y), (float) view.getWidth(), (float) view.getHeight());
        }
        return null;
    }

    /**
     * Finishes a drop at the drag box's current place. A collapsed box adds the mode to the linear
     * list at the drop x, or moves it using the box's centre x when already present, then runs a
     * PositionedLayoutTask once the chooser has laid out. An expanded box looks the mode up in the
     * grid adapter and posts animateDropToGrid; a missing adapter or index clears the box instead.
     * The box then fades its colour back over 200 ms and hides.
     */
    public final void handleDropAction(DragEvent dropEvent) {
        if (this.dragBox == null) {
            Log.i("ShootingModeChooserMenuView", "handleDropAction return, mMoreDragBox is null");
            return;
        }
        Log.i("ShootingModeChooserMenuView", "handleDropAction");
        // Position and command are read before the lists change, because the animations start from
        // here.
        float boxX = this.dragBox.getX();
        float boxY = this.dragBox.getY();
        CameraCommand command = this.dragBox.getDraggingViewResourceIdSet().getImage();
        if (this.dragBox.isCollapsed()) {
            if (binding.moreLinearList.findItemView(command) == null) {
                binding.moreLinearList.addItem(command, dropEvent.getX());
            } else {
                binding.moreLinearList.moveItem(dropEvent, getCenterX(this.dragBox));
            }

            PositionedLayoutTask task = new PositionedLayoutTask(this, boxX, boxY, command);

            // Posting lets the insert or move take effect before runAfterLayout checks for a
            // pending layout.
            binding.moreLinearList.post(() -> runAfterLayout(task));
        } else {
            GridListAdapter adapter = binding.moreGridList.getAdapter();
            if (adapter == null) {
                clearMoreDragBox();
                return;
            }
            int targetIndex = adapter.indexOfCommand(command);
            if (targetIndex < 0) {
                Log.e("ShootingModeChooserMenuView", "Item to drop not found in adapter: " + command);
                clearMoreDragBox();
                return;
            }
            // Posting lets the grid lay out first, so the target child can be found.
            binding.moreGridList.post(() -> animateDropToGrid(this, boxX, boxY, command, targetIndex));
        }
        // clearMoreDragBox above may have nulled the box, hence the second check.
        if (this.dragBox != null) {
            this.dragBox.animateColor(getResources().getColor(R.color.more_mode_drag_box_item_selected, null), getResources().getColor(R.color.more_mode_drag_box_background, null), 200L);
            this.dragBox.hideBox();
        }
    }

    public final void hideEditHelp() {
        // The pending hide is dropped so it cannot run again after the tips are already gone.
        removeCallbacks(this.hideTipsTask);
        this.editTipsShown = false;
        this.binding.editTipsLayout.setVisibility(View.INVISIBLE);
        this.binding.editTipsText.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the edit header in place of the help text and sets helpTextHidden, which keeps
     * updateHelpTextLayout from fading helpText back in.
     */
    public final void showHelpText() {
        this.helpTextHidden = true;
        this.binding.editHeaderLayout.setVisibility(View.VISIBLE);
        this.binding.helpText.setVisibility(View.INVISIBLE);
    }

    public final void hideHelpText() {
        // Reverse of showHelpText; the layout pass afterwards may fade helpText in when edit mode
        // is on.
        this.helpTextHidden = false;
        this.binding.editHeaderLayout.setVisibility(View.GONE);
        this.binding.helpText.setVisibility(View.VISIBLE);
        updateHelpTextLayout(this.orientation);
    }

    @Override
    public final void onIndexChanged(int i) {
        applyOrientationState(i, true);
    }

    /**
     * Stores both lists' current mode order through ShootingModeUtil.
     */
    public final void saveModeStrings() {
        ShootingModeUtil.saveOrderList(getContext(), binding.moreLinearList.getModeString());
        ShootingModeUtil.saveMoreOrderList(getContext(), binding.moreGridList.getModeString());
    }

    /**
     * Opens the menu: resets the animated views, fades in the lists and top bar, sets the Welnetix
     * views by secure mode and shortcuts, then on the next frame starts an alpha animation on the
     * menu content that ends by showing the more view. targetRect is passed to showMenuList for
     * the blur decision.
     */
    public final void animateMenuShow(Rect targetRect) {
        ViewStateConsumer resetView = new ViewStateConsumer(this, 2);
        this.animatedViews.forEach(resetView);
        fadeIn(this.binding.moreGridList, 200L);
        // Secure mode hides all Welnetix UI. With shortcuts, the button follows welnetixHidden; without
        // them, the whole layout is hidden.
        if (this.secureMode) {
            this.binding.welnetixLayout.setVisibility(View.GONE);
            this.binding.welnetixButtonLayout.setVisibility(View.GONE);
        } else if (this.hasShortcuts) {
            this.binding.welnetixButtonLayout.setVisibility(!this.welnetixHidden ? View.VISIBLE : View.GONE);
        } else {
            this.binding.welnetixLayout.setVisibility(View.GONE);
        }
        fadeIn(this.binding.moreListLayout, 200L);
        fadeIn(this.binding.topLayout, 200L);
        // The grid is made invisible right after its fade was started, so it stays hidden for now.
        this.binding.moreGridList.setVisibility(View.INVISIBLE);
        int durationMs = getResources().getInteger(R.integer.animation_duration_more_menu_show);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration((long) durationMs);
        // fillAfter keeps the content at full alpha once the animation ends.
        animation.setFillAfter(true);
        animation.setAnimationListener(new NoOpAnimationListener() {
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                showMoreView();
            }
        });
        // Posted so the menu list has a window position when showMenuList reads it.
        post(() -> showMenuList(animation, targetRect));
    }

    /**
     * Makes the list visible and starts the content animation. When blur is allowed, the camera
     * receives whether the list's bottom lies inside rect: top 400 and height 300 against
     * rect.bottom 800 gives true. Blur and rounded backgrounds are then set on the list and the
     * top items.
     */
    private void showMenuList(Animation animation, Rect rect) {
        this.binding.menuList.setVisibility(View.VISIBLE);
        this.binding.menuContent.startAnimation(animation);
        if (!DeviceUtils.isBlurDisabled(getContext())) {
            View menuList = this.binding.menuList;
            int[] location = new int[2];
            menuList.getLocationInWindow(location);
            int top = location[1];
            androidx.room.coroutines.b.q((Camera) ((FilterPresenter) (CameraActionListener) this.presenter).camera,
                    top + menuList.getHeight() <= rect.bottom);
            BlurHelper.setBlurBackground(this.binding.menuList,
                    getResources().getDimension(R.dimen.more_menu_list_background_radius), this.blurStyle);
            BlurHelper.setRoundedBackground(this.binding.topItemStart,
                    getResources().getDimension(R.dimen.more_shooting_mode_list_top_item_background_radius));
            BlurHelper.setRoundedBackground(this.binding.topItemEnd,
                    getResources().getDimension(R.dimen.more_shooting_mode_list_top_item_background_radius));
            BlurHelper.setRoundedBackground(this.binding.welnetixVisionItem,
                    getResources().getDimension(R.dimen.more_shooting_mode_list_top_welnetix_vision_background_radius));
        }
    }


    /**
     * Rotates two views to the same angle at once; only the first set gets the
     * VisibilityAnimatorListener, built with actionBar.
     */
    public final void animateRotationPair(View firstView, View secondView, int targetRotation, boolean actionBar) {
        AnimatorSet firstToSecond = createRotationAnimator(firstView, targetRotation);
        AnimatorSet secondToFirst = createRotationAnimator(secondView, targetRotation);
        firstToSecond.addListener(new VisibilityAnimatorListener(firstView, actionBar));
        firstToSecond.start();
        secondToFirst.start();
    }

    /**
     * Stops auto scroll, the tip timer and any running animatorSet; the drag box is left alone.
     */
    @Override
    public final void clear() {
        Log.i("ShootingModeChooserMenuView", "clear");
        resetDragScroll();
        removeCallbacks(this.hideTipsTask);
        this.editTipsShown = false;
        AnimatorSet associatedAnimatorSet = this.animatorSet;
        if (associatedAnimatorSet != null) {
            associatedAnimatorSet.cancel();
        }
    }

    /**
     * Routes drag events for the chooser. Events without a dragged view, or while the camera is
     * not ready or not in shooting mode, go straight to the base class; otherwise nothing is
     * handled while dragHandlingEnabled is false. Start, location, drop and end are handled in
     * edit mode as described below, and every path that gets past those checks also calls the base
     * class.
     */
    @Override
    public final boolean dispatchDragEvent(DragEvent dragEvent) {
        // Auto scroll stops on drag end before any early return below, so the frame loop cannot
        // outlive the drag.
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            resetDragScroll();
        }
        FadeOutLayout draggingView = (FadeOutLayout) dragEvent.getLocalState();
        if (draggingView == null) {
            return super.dispatchDragEvent(dragEvent);
        }
        Camera camera = (Camera) ((FilterPresenter) (CameraActionListener) presenter).camera;
        if (!camera.isReady || !camera.isShootingModeActive()) {
            return super.dispatchDragEvent(dragEvent);
        }
        if (!dragHandlingEnabled) {
            return false;
        }

        lastDragEvent = dragEvent;
        int actionId = dragEvent.getAction();
        if (actionId == DragEvent.ACTION_DRAG_STARTED) {
            // A new drag is refused while a drop animation is still running, as the old box is
            // still in use.
            if (dropAnimator != null && dropAnimator.isRunning()) {
                return false;
            }
            if (binding.moreLinearList.getItemAnimator() != null) {
                Log.i("ShootingModeChooserMenuView", "Linear list item animator running:" + binding.moreLinearList.getItemAnimator().isRunning());
            }
            if (binding.moreGridList.getItemAnimator() != null) {
                Log.i("ShootingModeChooserMenuView", "Grid list item animator running:" + binding.moreGridList.getItemAnimator().isRunning());
            }
            pendingDrop = true;
            if (draggingView.getResourceIdSet() != null) {
                Log.i("ShootingModeChooserMenuView", "handleDragStartedAction : " + getContext().getString(draggingView.getResourceIdSet().getTitleRes()));
                FilterPresenter filterPresenter = (FilterPresenter) (CameraActionListener) this.presenter;
                filterPresenter.ensureMenu();
                camera = (Camera) filterPresenter.camera;
                camera.audioManager.playSound(CameraAudioManager.SoundId.MORE_DRAG_BOX_DETACHED, 0);
                camera.dispatchEvent(HapticPattern.DRAG_AND_DROP_FLOATING);
                SaLogUtil.sendDetail(SaLogEventId.SELECT_EDIT_BUTTON, CameraSettingValue.SELECT_LONG_PRESS);
                // The clip label picks the box shape: "grid_item_view" builds a collapsed box,
                // anything else an expanded one.
                String moveDirection = dragEvent.getClipDescription().getLabel().toString();
                this.dragBox = new MoreDragBox(getContext());
                this.dragBox.setLayoutDirection(0);
                if (moveDirection.equals("grid_item_view")) {
                    this.dragBox.collapse();
                } else {
                    this.dragBox.expand();
                }
                this.dragBox.setShortcutRotation(this.orientation);
                // An expanded box uses the dragged view's height, a collapsed one the shortcut
                // item height.
                this.dragBox.setBackgroundSize(draggingView.getWidth(), this.dragBox.isExpanded() ? draggingView.getHeight() : (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height));
                this.dragBox.setDraggingViewResourceIdSet(draggingView.getResourceIdSet());
                this.dragBox.updateContent();
                // The dragged view's position is moved from its list into this view's coordinates
                // before centring the box.
                PointF moreBoxPoint = computeDragBoxPosition((float) (getParentPosX() + draggingView.getX()), (float) (getParentPosY() + draggingView.getY()), (float) draggingView.getWidth(), (float) draggingView.getHeight());
                this.dragBox.setX(moreBoxPoint.x);
                this.dragBox.setY(moreBoxPoint.y);
                this.dragStartX = this.dragBox.getX();
                this.dragStartY = this.dragBox.getY();

                // A collapsed drag marks the mode as dragging in the linear list; an expanded one
                // fades the grid item out instead.
                if (this.dragBox.isCollapsed()) {
                    binding.moreLinearList.startDragging(draggingView.getResourceIdSet().getImage());
                } else {
                    draggingView.fadeOut();
                }
                addView(this.dragBox, this.dragBox.getDragBoxLayoutParams());
                this.dragBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                this.dragBox.semRequestAccessibilityFocus();
                // A collapsed box is animated in only if the linear list has a view for the mode.
                if (this.dragBox.isCollapsed()) {
                    if (binding.moreLinearList.findItemView(this.dragBox.getDraggingViewResourceIdSet().getImage()) != null) {
                        startDragBoxAnimation();
                    }
                } else {
                    startDragBoxAnimation();
                }
            }
            // The linear list leaves accessibility during the drag; the end branch restores it in
            // edit mode.
            binding.moreLinearList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (actionId == DragEvent.ACTION_DRAG_LOCATION) {
            if (!binding.moreGridList.isEditMode()) {
                Log.w("ShootingModeChooserMenuView", "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
            } else if (this.dragBox != null && this.dragBox.getHeight() != 0) {
                if (this.dragBox != null) {
                    boolean rotated = this.orientation == -90 || this.orientation == 90;
                    if (this.dragBox.isCollapsed()) {
                        Rect listRect = new Rect();
                        this.binding.moreLinearList.getGlobalVisibleRect(listRect);
                        // In landscape the visible rect is handed over with swapped axes
                        Point computeHorizontalScroll = this.dragBox.computeHorizontalScroll(dragEvent, rotated ? new Rect(listRect.top, listRect.left, listRect.bottom, listRect.right) : listRect);
                        float maxSpeed = getResources().getDimension(R.dimen.shooting_mode_chooser_max_scroll_speed);
                        // The scroll distance is scaled by the max speed, clamped to [-1, 1] and
                        // times 12. Example: max speed 40 and x 20 give 6 px per frame, x 80 gives
                        // 12, and a max speed of 0 gives 0.
                        this.autoScrollSpeed = Math.round(Math.max(-1.0f, Math.min(1.0f, maxSpeed > 0.0f ? ((float) computeHorizontalScroll.x) / maxSpeed : 0.0f)) * 12.0f);
                        if (this.autoScrollSpeed != 0) {
                            // Only one frame is queued; autoScroll then requeues itself while the
                            // flag holds.
                            if (!this.autoScrollPosted) {
                                this.autoScrollPosted = true;
                                this.binding.moreLinearList.postOnAnimation(this.autoScroller);
                            }
                        } else {
                            resetDragScroll();
                        }
                    } else {
                        // An expanded box scrolls the grid vertically instead, so any horizontal
                        // auto scroll is stopped first.
                        resetDragScroll();
                        Rect listRect = new Rect();
                        this.binding.moreGridList.getGlobalVisibleRect(listRect);
                        Point verticalScroll = MoreDragBox.computeVerticalScroll(dragEvent, draggingView.getHeight(), rotated ? new Rect(listRect.top, listRect.left, listRect.bottom, listRect.right) : listRect);
                        this.binding.moreGridList.smoothScrollBy(verticalScroll.x, verticalScroll.y);
                    }
                    // Centres the box on the finger, then moves it by the top translation: up in
                    // portrait, sideways at 90 and -90, so the finger does not cover it.
                    float boxX = dragEvent.getX() - (this.dragBox.getWidth() / 2.0f);
                    float boxY = dragEvent.getY() - (this.dragBox.getHeight() / 2.0f);
                    float moreDragDelta = getResources().getDimension(R.dimen.more_drag_area_top_translation);
                    if (this.orientation == -90) {
                        boxX -= moreDragDelta;
                    } else if (this.orientation == 90) {
                        boxX += moreDragDelta;
                    } else {
                        boxY -= moreDragDelta;
                    }
                    if (this.dragBoxAnimator != null && this.dragBoxAnimator.isStarted()) {
                        // Blend toward the finger: start 100, target 300 and progress 0.25 put the
                        // box at 150.
                        this.dragBox.setX((boxX - this.dragStartX) * this.dragProgress + this.dragStartX);
                        this.dragBox.setY(ComposeMath.scaleFloat(boxY, this.dragStartY, this.dragProgress, this.dragStartY));
                    } else {
                        this.dragBox.setX(boxX);
                        this.dragBox.setY(boxY);
                    }
                }
                // The test is event y above the bottom edge of the grid drag area.
                if (getGridDragAreaY() + ((float) this.binding.gridDragArea.getHeight()) > dragEvent.getY()) {
                    handleDragBelowArea(dragEvent);
                }
            }
        } else if (actionId == DragEvent.ACTION_DROP) {
            if (!binding.moreGridList.isEditMode()) {
                Log.w("ShootingModeChooserMenuView", "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
            } else {
                resetDragScroll();
                // pendingDrop is cleared after handling so the end event does not drop again.
                handleDropAction(dragEvent);
                pendingDrop = false;
            }
        } else if (actionId == DragEvent.ACTION_DRAG_ENDED) {
            if (!binding.moreGridList.isEditMode()) {
                Log.w("ShootingModeChooserMenuView", "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
            } else {
                VoiceAssistantManager.speakNow(getContext(), getContext().getResources().getString(R.string.more_item_moved));
                resetDragScroll();
                // Handles a drag that ended without an ACTION_DROP on this view.
                if (pendingDrop) {
                    handleDropAction(dragEvent);
                    pendingDrop = false;
                }
                binding.moreLinearList.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
        return super.dispatchDragEvent(dragEvent);
    }

    /**
     * Restarts the drag box animation from progress 0, cancelling one still started, then sets the
     * box's colour from background to selected with no delay and shows it. Needs a non-null
     * dragBox.
     */
    public final void startDragBoxAnimation() {
        if (this.dragBoxAnimator != null && this.dragBoxAnimator.isStarted()) {
            this.dragBoxAnimator.cancel();
        }

        this.dragProgress = 0.0f;
        this.dragBoxAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);

        this.dragBoxAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_normal));
        this.dragBoxAnimator.setInterpolator(new PresetPathInterpolator(4));
        this.dragBoxAnimator.addUpdateListener(new BackgroundAnimator(this, 0));
        this.dragBoxAnimator.start();
        this.dragBox.animateColor(getResources().getColor(R.color.more_mode_drag_box_background, null), getResources().getColor(R.color.more_mode_drag_box_item_selected, null), 0L);
        this.dragBox.showBox();
    }

    /**
     * The flag is cleared first so an autoScroll frame already queued stops at its check; then the
     * queued callback is removed.
     */
    public final void resetDragScroll() {
        this.autoScrollPosted = false;
        this.autoScrollSpeed = 0;
        this.binding.moreLinearList.removeCallbacks(this.autoScroller);
    }

    /**
     * Runs a 0 to 1 animator whose BottomMarginAnimator gets the direction and the pixel heights
     * of the linear list and the edit mode bottom area.
     */
    public final void animateEditModeToggle(boolean isOpening) {
        int mainHeight = getResources().getDimensionPixelSize(R.dimen.more_linear_list_view_height);
        int editModeHeight = getResources().getDimensionPixelSize(R.dimen.more_edit_mode_bottom_height);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration((long) getResources().getInteger(R.integer.animation_duration_more_menu_edit_mode_enter_exit));
        animator.setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        animator.addUpdateListener(new BottomMarginAnimator(this, isOpening, editModeHeight, mainHeight));
        animator.start();
    }

    /**
     * Lays out the edit tip for a rotation: at 0 the tip layout shows and the text stays hidden;
     * at 90 the text shows aligned to the end; at any other rotation it shows aligned to the
     * start. Multi-line text is pinned to the bottom, single-line centred.
     */
    public final void updateEditTipsText(int i) {
        if (this.binding.editTipsText.getLineCount() > 1) {
            this.binding.editTipsText.setGravity(Gravity.BOTTOM);
        } else {
            this.binding.editTipsText.setGravity(Gravity.CENTER_VERTICAL);
        }
        if (i == 0) {
            this.binding.editTipsText.setVisibility(View.INVISIBLE);
            this.binding.editTipsLayout.setVisibility(View.VISIBLE);
            this.binding.editTipsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        } else if (i == 90) {
            this.binding.editTipsLayout.setVisibility(View.INVISIBLE);
            this.binding.editTipsText.setVisibility(View.VISIBLE);
            this.binding.editTipsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        } else {
            this.binding.editTipsLayout.setVisibility(View.INVISIBLE);
            this.binding.editTipsText.setVisibility(View.VISIBLE);
            this.binding.editTipsText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        this.binding.editTipsText.setText(getResources().getString(R.string.more_mode_edit_tips_description));
    }

    /**
     * Animates the grid from its current height to computeGridHeight over 400 ms, cancelling a
     * running height animation first; nothing starts when the height already matches.
     */
    public final void animateGridHeight() {
        int endHeight = computeGridHeight();

        if (this.heightAnimator.isRunning()) {
            this.heightAnimator.cancel();
        }
        if (binding.moreGridList.getHeight() == endHeight) {
            return;
        }
        this.heightAnimator = ValueAnimator.ofInt(binding.moreGridList.getHeight(), endHeight);

        this.heightAnimator.addUpdateListener(new BackgroundAnimator(this, 1));
        this.heightAnimator.addListener(new GridHeightListener(this, endHeight, 0));

        androidx.room.coroutines.b.setPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f, this.heightAnimator);

        this.heightAnimator.setDuration(400L);
        this.heightAnimator.start();
    }

    /**
     * Sets guidelines and the done button, builds the linear list presenter and item animator, and
     * reuses the grid presenter stored on FilterPresenter, creating it only once. Grid padding
     * matches computeGridHeight: top padding 40 and spacing 16 give a top of 32. It then sets up
     * the gesture detector, the animated view list, layout listeners, drag and touch listeners,
     * and the empty list listener.
     */
    @Override
    public final void initialize() {
        Log.i("ShootingModeChooserMenuView", "initialize");
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        binding.doneButton.semSetButtonShapeEnabled(true);
        binding.doneButton.setOnClickListener(new ClickDispatcher(this, 0));
        MoreLinearListView linearList = binding.moreLinearList;
        MoreListPresenter linearPresenter = new MoreListPresenter(((FilterPresenter) (CameraActionListener) presenter).camera, linearList);
        NotifyMoveItemAnimator moveAnimator = new NotifyMoveItemAnimator(this);
        binding.moreLinearList.setItemAnimator(moveAnimator);
        linearList.setPresenter(linearPresenter);
        linearList.initialize();
        MoreGridListView gridList = binding.moreGridList;
        FilterPresenter filterPresenter = (FilterPresenter) (CameraActionListener) this.presenter;
        if (filterPresenter.gridPresenter == null) {
            filterPresenter.gridPresenter = new MoreGridListPresenter(filterPresenter.camera, gridList);
        }
        MoreGridListPresenter gridPresenter = filterPresenter.gridPresenter;
        int paddingPx = getResources().getDimensionPixelSize(R.dimen.more_grid_list_view_horizontal_padding);
        int topPadding = getResources().getDimensionPixelSize(R.dimen.more_grid_list_view_top_padding);
        int topPadding2 = getResources().getDimensionPixelSize(R.dimen.more_shooting_mode_list_vertical_spacing);
        int topPadding3 = topPadding - (topPadding2 / 2);
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.more_grid_list_view_bottom_padding) - (getResources().getDimensionPixelSize(R.dimen.more_shooting_mode_list_vertical_spacing) / 2);
        binding.moreGridList.setPadding(paddingPx, topPadding3, paddingPx, bottomPadding);

        NotifyItemAnimator itemAnimator = new NotifyItemAnimator(this);
        binding.moreGridList.setItemAnimator(itemAnimator);
        gridList.setPresenter(gridPresenter);
        gridList.initialize();
        // Scrolls and taps on the more list go to onListScroll and onListSingleTapUp through
        // onMoreListTouch.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return onListScroll(e1, e2);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onListSingleTapUp();
            }
        });
        this.animatedViews.add(binding.gridDragArea);
        this.animatedViews.add(binding.editTipsLayout);
        this.animatedViews.add(binding.moreListLayout);
        this.animatedViews.add(binding.moreGridList);
        this.animatedViews.add(binding.editHeaderLayout);
        this.animatedViews.add(binding.moreLinearList);
        binding.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new OneShotLayoutListener(this, 0));
        binding.gridDragArea.setOnDragListener(new MoreDragListener(this, 0));
        binding.gridDragArea.setOnTouchListener(new ModeTouchListener(0));
        binding.moreListLayout.setOnTouchListener(this::onMoreListTouch);
        binding.moreLinearList.setOnDragListener(new MoreDragListener(this, 1));
        binding.moreGridList.setListEmptyListener(this);
        OneShotLayoutListener listLayoutListener = new OneShotLayoutListener(this, 1);
        binding.moreGridList.getViewTreeObserver().addOnGlobalLayoutListener(listLayoutListener);
    }

    /**
     * Stores the rotation first, so later drag box and help text layout read it, then turns every
     * bound grid item; items not attached have no holder and are skipped. With animation, the
     * visible one of edit and done leads the pair and the Welnetix layout turns by itself; without
     * it, all three are set at once. Help text and any live drag box follow.
     */
    public final void applyOrientationState(int rotation, boolean animate) {
        this.orientation = rotation;
        GridListAdapter adapter = this.binding.moreGridList.getAdapter();

        if (adapter != null) {
            adapter.setRotation(rotation);
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ItemViewHolder holder = (ItemViewHolder) this.binding.moreGridList.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.applyRotation(rotation, animate);
                }
            }
        }
        if (animate) {
            if (binding.editButton.getVisibility() == View.VISIBLE) {
                animateRotationPair(binding.editButton, binding.doneButton, rotation, true);
            } else if (binding.doneButton.getVisibility() == View.VISIBLE) {
                animateRotationPair(binding.doneButton, binding.editButton, rotation, true);
            }
            animateRotationPair(binding.welnetixLayout, binding.welnetixLayout, rotation, false);
        } else {
            applyOrientation(binding.editButton, rotation);
            applyOrientation(binding.doneButton, rotation);
            applyOrientation(binding.welnetixLayout, rotation);
        }
        updateHelpTextLayout(rotation);
        Optional.ofNullable(this.dragBox).ifPresent(new ValueDispatcher(rotation, 0));
    }

    /**
     * Places help and tip text for a rotation. Both are hidden first; alignment follows the
     * rotation, swapped for right-to-left layouts; at 0 translation is cleared, otherwise the text
     * is shifted so its rotated box sits beside the done and edit buttons. Example: help text 300
     * wide and 60 high adds 120 to its x shift and sets y to -120. The help text fades in only in
     * edit mode with helpTextHidden false.
     */
    public final void updateHelpTextLayout(int rotation) {
        this.binding.helpText.setVisibility(View.INVISIBLE);
        this.binding.editTipsText.setVisibility(View.INVISIBLE);
        if (rotation == 90) {
            this.binding.helpText.setTextAlignment(CameraUtil.isRtlLayout() ? View.TEXT_ALIGNMENT_VIEW_START : View.TEXT_ALIGNMENT_VIEW_END);
        } else if (rotation == -90) {
            this.binding.helpText.setTextAlignment(!CameraUtil.isRtlLayout() ? View.TEXT_ALIGNMENT_VIEW_START : View.TEXT_ALIGNMENT_VIEW_END);
        } else {
            this.binding.helpText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            if (this.binding.helpText.getLineCount() > 1) {
                this.binding.helpText.setGravity(Gravity.BOTTOM);
            } else {
                this.binding.helpText.setGravity(Gravity.CENTER_VERTICAL);
            }
        }

        this.binding.helpText.setText(getResources().getString(R.string.more_mode_edit_help_text));
        if (this.editTipsShown) {
            updateEditTipsText(rotation);
        }
        // The rotated branch reads current view sizes, so it relies on the views having been laid
        // out.
        if (rotation == 0) {
            this.binding.helpText.setTranslationX(0.0f);
            this.binding.helpText.setTranslationY(0.0f);
            this.binding.editTipsText.setTranslationX(0.0f);
            this.binding.editTipsText.setTranslationY(0.0f);
        } else {
            float xPos = ((((float) this.binding.doneButton.getWidth()) - ((float) this.binding.doneButton.getHeight())) + getResources().getDimension(R.dimen.more_top_help_text_end_margin)) - getResources().getDimension(R.dimen.more_top_help_text_landscape_top_margin);
            this.binding.helpText.setTranslationX(xPos + ((((float) this.binding.helpText.getWidth()) - ((float) this.binding.helpText.getHeight())) / 2.0f));
            this.binding.helpText.setTranslationY((((float) this.binding.helpText.getHeight()) - ((float) this.binding.helpText.getWidth())) / 2.0f);
            float tipsOffset = ((float) this.binding.editButton.getHeight()) + getResources().getDimension(R.dimen.more_top_help_text_landscape_top_margin);
            this.binding.editTipsText.setTranslationX(((((float) this.binding.editTipsText.getWidth()) - ((float) this.binding.editTipsText.getHeight())) / 2.0f) - tipsOffset);
            this.binding.editTipsText.setTranslationY((((float) this.binding.editTipsText.getHeight()) - ((float) this.binding.editTipsText.getWidth())) / 2.0f);
        }
        this.binding.helpText.setRotation((float) rotation);
        this.binding.editTipsText.setRotation((float) rotation);
        if (this.binding.moreGridList.isEditMode() && !this.helpTextHidden) {
            fadeIn(this.binding.helpText, 200L);
        }
        if (this.editTipsShown) {
            updateEditTipsText(this.orientation);
        }
    }

    /**
     * After attaching, the camera is passed on with -33.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) ((FilterPresenter) (CameraActionListener) this.presenter).camera, -33);
    }

    /**
     * Handles the Welnetix Vision and edit buttons. The first does nothing while shooting mode is
     * inactive or the mode shortcut is showing; a secure camera asks the capture controller to run
     * an ExtraIntegerConsumer after unlock, and other cameras launch directly. The edit button, in
     * shooting mode, moves accessibility focus and logs the event.
     */
    @Override
    public final void onClick(View view) {
        if (view.equals(this.binding.welnetixVisionButton)) {
            FilterPresenter filterPresenter = (FilterPresenter) (CameraActionListener) this.presenter;

            Log.v("ShootingModeChooserMenuPresenter", "onWelnetixButtonClick");

            Camera camera = (Camera) filterPresenter.camera;

            if (!camera.isShootingModeActive() || camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isShowing()) {
                return;
            }

            // A secure camera goes through reopen instead of launching Welnetix Vision directly.
            if (((CameraSettings) filterPresenter.settings).isSecureCamera()) {

                Log.d("ShootingModeChooserMenuPresenter", "onWelnetixButtonClick : secure lock. Can not start welnetix vision before unlock.");
                camera.captureController2.runAfterUnlock(new ExtraIntegerConsumer(filterPresenter, 0), ReopenMode.NONE);
            } else {
                filterPresenter.launchWelnetixVision();
            }
        } else {
            if (view.equals(this.binding.editButton)) {
                FilterPresenter filterPresenter = (FilterPresenter) (CameraActionListener) this.presenter;
                if (((Camera) filterPresenter.camera).isShootingModeActive()) {
                    filterPresenter.ensureMenu();
                    ShootingModeChooserMenuView self = (ShootingModeChooserMenuView) (CameraActionHandler) filterPresenter.view;
                    View focusView;
                    // Accessibility focus goes to the Welnetix Vision button when it can be visible,
                    // matching animateMenuShow. Otherwise it goes to the grid.
                    if (!self.secureMode && self.hasShortcuts) {
                        focusView = self.binding.welnetixVisionButton;
                    } else {
                        // The layout manager is cast to GridLayoutManager, so the grid must use
                        // one.
                        int firstVisible = ((GridLayoutManager) self.binding.moreGridList.getLayoutManager()).findFirstVisibleItemPosition();
                        focusView = self.binding.moreGridList.getLayoutManager().findViewByPosition(firstVisible);
                    }
                    Optional.ofNullable(focusView).ifPresent(View::semRequestAccessibilityFocus);
                    SaLogUtil.sendDetail(SaLogEventId.SELECT_EDIT_BUTTON, CameraSettingValue.SELECT_EDIT_BUTTON);
                }
            }
        }
    }

    public void setSecureMode(boolean secureMode) {
        this.secureMode = secureMode;
    }

    /**
     * Runs the task after the pending layout of chooserView, through a LayoutListenerDispatch, or
     * at once when no layout is pending, so it reads positions after the list change.
     */
    private void runAfterLayout(PositionedLayoutTask task) {
        // Wait for the pending layout pass before running the task
        if (binding.chooserView.isLayoutRequested()) {
            binding.chooserView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new LayoutListenerDispatch(0, this, task));
        } else {
            task.run();
        }
    }

    /**
     * End of a grid drop: rebinds the landed item, hides the help text when the grid holds one
     * item and has an empty listener, restores the target's alpha, hides the box and clears it.
     * The item is found by the command's index in the adapter; if not attached, notifyItemChanged
     * redraws it.
     */
    private static void finishDropToGrid(ShootingModeChooserMenuView layout, CameraCommand discarded, View removeView) {
        MoreGridListView view = layout.binding.moreGridList;
        GridListAdapter adapter = view.getAdapter();
        if (adapter != null) {
            View holderView = view.getLayoutManager().findViewByPosition(adapter.items.indexOf(discarded));
            if (holderView == null) {
                adapter.notifyItemChanged(adapter.items.indexOf(discarded));
            } else {
                GridListItemBaseBinding holder = DataBindingUtil.bind(holderView);
                Optional.ofNullable(holder).ifPresent(binding -> { });
            }
            if (adapter.items.size() == 1 && view.listEmptyListener != null) {
                // The last command is set to EMPTY before the listener hides the help text.
                adapter.lastCommand = CameraCommand.EMPTY;
                ((ShootingModeChooserMenuView) view.listEmptyListener).hideHelpText();
            }
        }
        View dragBox = layout.dragBox;
        if (dragBox != null) {
            dragBox.setVisibility(View.INVISIBLE);
        }
        if (removeView != null) {
            removeView.setAlpha(1.0f);
        }
        layout.clearMoreDragBox();
    }

    /**
     * Turns a horizontal swipe on the more list into a mode switch, only while the menu is
     * collapsed. Movement below the scroll threshold is not a swipe: with a threshold of 50, dx
     * -80 passes and dx 30 does not. Vertical distance only helps choose the direction.
     */
    private boolean onListScroll(MotionEvent e1, MotionEvent e2) {
        // A null first event is not a swipe.
        if (e1 == null) {
            return false;
        }
        float count = e1.getX();
        float count2 = e2.getX() - count;
        float count3 = e2.getY() - e1.getY();

        if (Math.abs(count2) < getResources().getDimension(R.dimen.scroll_threshold_distance)) {
            return false;
        }

        int direction = DeviceUtils.getSwipeDirection(count2, count3);
        FilterPresenter filterPresenter = (FilterPresenter) ((CameraActionListener) this.presenter);
        ContextProvider contextProvider = filterPresenter.contextProvider;
        // Swipes only switch the shooting mode while the menu is collapsed.
        if (filterPresenter.isExpanded) {
            return false;
        }
        // DeviceUtils direction 3 is passed on as 3; every other direction becomes 4.
        if (direction == 3) {
            ((Camera) contextProvider).getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().onSwipe(3);
        } else {
            ((Camera) contextProvider).getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().onSwipe(4);
        }
        return true;
    }

    /**
     * A tap collapses an expanded menu and refreshes its items, then the presenter handles the
     * tap; the tap is always consumed.
     */
    private boolean onListSingleTapUp() {
        FilterPresenter filterPresenter = (FilterPresenter) ((CameraActionListener) this.presenter);
        MenuView2 view = filterPresenter.view;
        if (filterPresenter.isExpanded) {
            filterPresenter.collapse();
            ShootingModeChooserMenuView binding2 = (ShootingModeChooserMenuView) view;
            binding2.collapseList();
            binding2.refreshItems();
        }
        filterPresenter.handleSingleTap();
        return true;
    }

    private void showMoreView() {
        // Shows the more view and, with voice assistant on, speaks its label.
        this.binding.moreView.setVisibility(View.VISIBLE);
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            VoiceAssistantManager.speak(getContext(),
                    getResources().getString(R.string.more) + ", " + getResources().getString(R.string.mode));
        }
    }

    /**
     * Shows the edit tip once the mode count read by the presenter reaches 5 (the body of
     * animation.ResultConsumer's kind 0, which nothing constructs; this copy, its only builder, keeps it).
     */
    public final void showEditTipsIfNeeded(FilterPresenter filterPresenter, String[] strArr) {
        // strArr needs at least two entries, and the second must parse as an int, or
        // Integer.parseInt throws.
        ContextProvider contextProvider = filterPresenter.camera;
        if (Integer.parseInt(strArr[1]) >= 5) {
            int shownCount = DeviceUtils.getPreferenceInt(contextProvider.getApplicationContext(), "pref_edit_tip_shown_count", 0);
            // The edit tip is shown at most three times.
            if (shownCount < 3) {
                ShootingModeChooserMenuView shootingModeChooserMenuView = this;
                shootingModeChooserMenuView.editTipsShown = true;
                shootingModeChooserMenuView.updateEditTipsText(shootingModeChooserMenuView.orientation);
                SwitchRunnable2 switchRunnable2 = shootingModeChooserMenuView.hideTipsTask;
                // Removing before posting keeps one pending hide and restarts its 7000 ms timer.
                shootingModeChooserMenuView.removeCallbacks(switchRunnable2);
                shootingModeChooserMenuView.postDelayed(switchRunnable2, 7000);
                // The count rises by one per showing, so the third showing moves it from 2 to 3
                // and the tip stops.
                DeviceUtils.setPreferenceInt(contextProvider.getApplicationContext(), "pref_edit_tip_shown_count", shownCount + 1);
                return;
            }
            return;
        }
        return;
    }

    /**
     * The more list's touch listener (SwitchTouchListener kind 0 before; this copy was
     * its only builder).
     */
    public final boolean onMoreListTouch(View v, MotionEvent event) {
        // Touches at or below contentLayout's top are left to other handlers; touches above it go
        // to the gesture detector and are consumed. gestureDetector exists only after initialize.
        ShootingModeChooserMenuView menuView = this;
        menuView.getClass();
        if (event.getY() >= menuView.binding.contentLayout.getY()) {
            return false;
        }
        menuView.gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Adds the more menu's hide animator for one view (DispatchConsumer kind 0 before, which nothing
     * constructs; its body acts on this copy).
     */
    public final void addHideAnimator(ArrayList list, View view) {
        // Appends one animator per call, built with 1f and 0f and the menu hide duration; the
        // caller owns and starts the list.
        ShootingModeChooserMenuView menu = this;
        list.add(DeviceUtils.createAnimator(view, 1f, 0f, menu.getResources().getInteger(R.integer.animation_duration_more_menu_hide), new LinearInterpolator()));
    }

    /**
     * One frame of the more list's drag auto scroll (dispatch.TaskRunnable2 kind 1 before;
     * this copy was its only builder).
     */
    public final void autoScroll() {
        // One frame of auto scroll: the step is clamped to what is left to scroll. Example: range
        // 2000, extent 800, offset 1150 leave 50, so speed 12 scrolls 12; with 5 left it scrolls
        // 5; at speed -12 and offset 7 it scrolls -7. The frame requeues itself until
        // resetDragScroll clears autoScrollPosted.
        ShootingModeChooserMenuView shootingModeChooserMenuView = this;
        if (shootingModeChooserMenuView.autoScrollPosted) {
            int dx = shootingModeChooserMenuView.autoScrollSpeed;
            int scrollX = shootingModeChooserMenuView.binding.recycler.computeHorizontalScrollOffset();
            int toScroll = 0;
            if (dx > 0) {
                toScroll = Math.min(dx, Math.max(0, (shootingModeChooserMenuView.binding.recycler.computeHorizontalScrollRange() - scrollX) - shootingModeChooserMenuView.binding.recycler.computeHorizontalScrollExtent()));
            } else if (dx < 0) {
                toScroll = Math.max(dx, -scrollX);
            }
            if (toScroll != 0) {
                shootingModeChooserMenuView.binding.recycler.scrollBy(toScroll, 0);
            }

            shootingModeChooserMenuView.binding.recycler.postOnAnimation(this.autoScroller);
        }
    }

    /**
     * The end of the edit help's hide animation (AnimatorDispatchListener kind 0 before, which
     * nothing constructs; its body acts on this copy).
     */
    public final void onEditHelpHideEnd() {
        // Hides the edit tips and their pending timer, then the presenter dismisses the menu.
        ShootingModeChooserMenuView shootingModeChooserMenuView = this;
        shootingModeChooserMenuView.hideEditHelp();
        ((AbstractMenuPresenter) ((CameraActionListener) shootingModeChooserMenuView.presenter)).dismissMenu();
    }
}
