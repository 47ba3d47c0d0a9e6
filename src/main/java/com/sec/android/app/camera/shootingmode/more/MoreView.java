/*
 * Runs the "more" shooting-mode screen: a grid of extra modes, a linear list of chosen modes that
 * appears in edit mode, launcher buttons at the top and a save button. The layout comes from a
 * view binding that is re-inflated on every refresh, and each inflation is followed by initialize,
 * which gets sub-presenters from the shared presenter and attaches the listeners. Item drags pass
 * through dispatchDragEvent. On start it builds a floating drag box over the picked item, on move
 * it auto-scrolls the list under the box and switches the box between grid and linear shape, and
 * on drop or end it animates the box into its slot and removes it. Horizontal swipes caught in
 * onInterceptTouchEvent go to the presenter as scroll events. The support and secure flags set by
 * the presenter are read when the top buttons are initialized and when views are shown or hidden.
 */
package com.sec.android.app.camera.shootingmode.more;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBox;
import com.sec.android.app.camera.shootingmode.more.dragdrop.MoreDragBoxFactory;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.itemview.AbstractItemView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.Optional;

import binding.MoreLayoutBinding;

import interpolator.EaseOutInterpolator;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class MoreView extends AbstractShootingModeView<MoreContract.Presenter> implements MoreContract.View,
        RotatableConstraintLayout.RotateAction, View.OnClickListener, MoreGridListView.ListEmptyListener {
    /**
     * Replaced by each inflateLayout call, so views taken from an earlier binding are detached
     * after refreshLayout.
     */
    private MoreLayoutBinding mViewBinding;
    private static final String TAG = "MoreView";
    /**
     * Created in initializeMoreGridList and fed by onInterceptTouchEvent, which checks for null
     * because touches can arrive before initialize has run.
     */
    private GestureDetector mGridListGestureDetector;
    /**
     * True from ACTION_DRAG_STARTED until ACTION_DROP, ACTION_DRAG_ENDED or changeNormalMode
     * handles the drop. Save clicks are ignored while it is set.
     */
    private boolean mIsDragging;
    /**
     * Set by the drop animation's start action and cleared in its end action.
     * onInterceptTouchEvent swallows every touch while it is true.
     */
    private boolean mIsMoreDragBoxDisappearing;
    /**
     * Floating copy of the dragged item. It is created in handleDragStartedAction, removed and set
     * to null in clearDragBox, and null at all other times, which the drag listeners check.
     */
    private MoreDragBox mMoreDragBox;
    /**
     * In milliseconds, so the edit tip stays visible for seven seconds.
     */
    private static final long EDIT_TIP_APPEAR_DURATION = 7000;
    /**
     * Last accepted drag event. changeNormalMode uses it to finish a drop if edit mode is left
     * mid-drag, and clearDragBox resets it.
     */
    private DragEvent mDragEvent;

    /**
     * Each "Supported" flag is true when the feature comes as a package or is built in. Each
     * "PackageExisted" flag is true only in the package case and picks the arrow icon instead of
     * the download icon.
     */
    private boolean mIsWelnetixVisionSupported;
    private boolean mIsArZoneSupported;
    private boolean mIsDecoPicSupported;
    private boolean mIsWelnetixVisionPackageExisted;
    private boolean mIsArZonePackageExisted;
    private boolean mIsDecoPicPackageExisted;
    /**
     * When true, the top buttons are never set up, shown or hidden, and default accessibility
     * focus goes to the grid instead.
     */
    private boolean mIsSecureCamera;

    /**
     * Only onScroll does any work. The other callbacks return false or do nothing, so the detector
     * claims a gesture only through onScroll.
     */
    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(final MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(final MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(final MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(final MotionEvent motionEventStart, final MotionEvent motionEventFinish, final float x,
                                final float y) {
            // Splits the total movement since the down event into a gap along the list axis and a
            // gap across it, measured in the view's rotated frame. For example, at rotation -90 a
            // finger moving from y 100 to y 300 with no x change gives motionFromGap 200 and
            // motionToGap 0.
            if (motionEventStart != null && motionEventFinish != null) {
                // The minimum distance a swipe must travel along the axis before it counts.
                final float threshold = getResources().getDimension(R.dimen.scroll_threshold_distance);
                final float motionFromGap;
                final float motionToGap;

                // Tablets use the raw screen axes, which matches getRotationAngle treating tablets
                // as unrotated.
                if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                    motionFromGap = motionEventFinish.getX() - motionEventStart.getX();
                    motionToGap = motionEventFinish.getY() - motionEventStart.getY();
                } else {
                    // The cast truncates the float rotation. Only exactly 90 or -90 remap the
                    // axes; any other value, 180 included, takes the unrotated branch.
                    final int rotation = (int) getRotation();
                    if (rotation == -90) {
                        motionFromGap = motionEventFinish.getY() - motionEventStart.getY();
                        motionToGap = motionEventStart.getX() - motionEventFinish.getX();
                    } else if (rotation == 90) {
                        motionFromGap = motionEventStart.getY() - motionEventFinish.getY();
                        motionToGap = motionEventFinish.getX() - motionEventStart.getX();
                    } else {
                        motionFromGap = motionEventFinish.getX() - motionEventStart.getX();
                        motionToGap = motionEventFinish.getY() - motionEventStart.getY();
                    }
                }
                // The along-axis gap must be larger than the cross gap and beyond the threshold in
                // either direction. With a threshold of 50, gaps of (120, 30) call
                // onScrollEvent(true), (-120, 30) call onScrollEvent(false), and (40, 10) return
                // false so the touch reaches the children.
                if (Math.abs(motionFromGap) > Math.abs(motionToGap)) {
                    if (motionFromGap > threshold) {
                        return mPresenter.onScrollEvent(true);
                    } else if (motionFromGap < -threshold) {
                        return mPresenter.onScrollEvent(false);
                    }
                }
                return false;
            }
            // When either event is missing, the scroll is reported as handled.
            return true;
        }

        @Override
        public void onLongPress(final MotionEvent motionEvent) {

        }

    }

    /**
     * Tablets always report 0, so the reverse-landscape margin in initializeSaveButton never
     * applies on them.
     */
    private float getRotationAngle() {
        return FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET) ? 0 : getRotation();
    }

    /**
     * A new detector is built on each initialize, so refreshLayout replaces the old one together
     * with the new binding.
     */
    private void initializeGridListGestureManager() {
        mGridListGestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    public MoreView(final Context context) {
        super(context);
    }

    /**
     * Attached to gridDragArea. Accepting ACTION_DRAG_STARTED keeps this view receiving the drag,
     * and ACTION_DRAG_ENTERED turns a linear-shaped box back into the grid shape before falling
     * through to return true. With no drag box every event is refused.
     */
    public class GridAreaDragEventListener implements View.OnDragListener {
        @Override
        public boolean onDrag(final View view, final DragEvent dragEvent) {
            if (getDragBox() == null) {
                return false;
            }

            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    checkMoreDragBoxMode(dragEvent);
                    // falls through
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
            }
            return false;
        }
    }

    /**
     * Attached to the linear list. On entry it reshapes the box to linear once; the isLinearMode
     * guard stops repeated entries from converting it again. It passes the box's horizontal centre
     * to the list for placement, and location events report whatever the list returns.
     */
    public class LinearViewDragEventListener implements View.OnDragListener {
        @Override
        public boolean onDrag(final View view, final DragEvent dragEvent) {
            if (getDragBox() == null) {
                return false;
            }

            switch (dragEvent.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    return true;
                case DragEvent.ACTION_DRAG_ENTERED: {
                    if (!getDragBox().isLinearMode()) {
                        getDragBox().setLinearMode();
                        getDragBox().changeGridToLinear((int) getRotation());
                    }
                    // getCenterPosX is the box's x plus half its width, so the list places the
                    // item by the box centre, not its edge.
                    getViewBinding().moreLinearList.handleLinearViewDragEnterEvent(dragEvent, getCenterPosX(getDragBox()));
                    return true;
                }
                case DragEvent.ACTION_DRAG_LOCATION: {
                    return getViewBinding().moreLinearList.handleLinearViewDragLocationEvent(dragEvent, getCenterPosX(getDragBox()));
                }
            }
            return false;
        }
    }

    /**
     * Does nothing unless the box is in linear shape. Both callers can fire many times per drag,
     * and after the first call the box is in grid shape, so later calls are no-ops. The event's
     * local state must be an AbstractItemView.
     */
    private void checkMoreDragBoxMode(final DragEvent dragEvent) {
        if (getDragBox().isLinearMode()) {
            getDragBox().setGridMode();

            View localView = (View) dragEvent.getLocalState();
            CommandId commandId = ((AbstractItemView) localView).getResourceIdSet().getCommandId();
            // Appends the item only when the grid lacks it, so no duplicate entry is made. The
            // move is announced either way.
            if (!getViewBinding().moreGridList.containData(commandId)) {
                getViewBinding().moreGridList.addItemToLast(commandId);
            }
            getViewBinding().moreGridList.announceImmediatelyItemMoved(commandId);

            // The box is reshaped last, after the grid holds the item.
            getDragBox().changeLinearToGrid();
        }
    }

    /**
     * All children are removed first so that re-inflating replaces the old layout instead of
     * stacking a second copy, and any drag box added to this view goes with them.
     */
    private void inflateLayout() {
        removeAllViewsInLayout();
        mViewBinding = MoreLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    @Override
    public void inflateView() {
        initView();
    }

    /**
     * The binding has to exist before setMoreViewLayout sets guidelines and click listeners on its
     * views, so the inflation comes first.
     */
    private void initView() {
        setRotateAction(this);
        inflateLayout();
        setMoreViewLayout(false);
    }

    /**
     * Runs after each inflation. It sets up the top buttons, both lists with their listeners and
     * the gesture detector, and the save button before the base class initializes.
     */
    @Override
    public void initialize() {
        initializeTopButton();
        initializeList();
        initializeSaveButton();
        // Focus on the container is passed straight to its first button: Welnetix Vision if
        // supported, otherwise AR Zone.
        mViewBinding.topButtonLayout.setOnFocusChangeListener((view, b) -> {
            if (view.hasFocus()) {
                if (mIsWelnetixVisionSupported) {
                    mViewBinding.welnetixVisionButtonLayout.requestFocus();
                } else {
                    mViewBinding.arZoneButtonLayout.requestFocus();
                }
            }
        });
        super.initialize();
    }

    /**
     * Secure camera leaves the top buttons untouched. Otherwise one button serves as AR Zone or
     * Deco Pic: its label is AR Zone when that is supported and Deco Pic otherwise.
     */
    @Override
    public void initializeTopButton() {
        if (!mIsSecureCamera) {
            String buttonName = getContext().getString(mIsArZoneSupported ? R.string.ar_zone : R.string.deco_pic);
            mViewBinding.setArZoneButtonName(buttonName);

            if (mIsWelnetixVisionSupported) {
                mViewBinding.welnetixVisionButtonLayout.setVisibility(VISIBLE);
                if (mIsWelnetixVisionPackageExisted) {
                    mViewBinding.welnetixVisionButtonImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.button_arrow));
                } else {
                    mViewBinding.welnetixVisionButtonImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.button_download));
                }
            } else {
                // Hidden with INVISIBLE, so the view stays in the layout while its parameters are
                // lent to the other button.
                mViewBinding.welnetixVisionButtonLayout.setVisibility(INVISIBLE);

                if (mIsArZoneSupported || mIsDecoPicSupported) {
                    // The AR Zone button takes over the hidden Welnetix Vision slot by sharing its
                    // layout params object.
                    RelativeLayout.LayoutParams welnetixVisionViewLayoutParam = (RelativeLayout.LayoutParams) mViewBinding.welnetixVisionButtonLayout.getLayoutParams();
                    mViewBinding.arZoneButtonLayout.setLayoutParams(welnetixVisionViewLayoutParam);
                }
            }

            if (mIsArZoneSupported || mIsDecoPicSupported) {
                // Either package being present gives the arrow icon. For example, AR Zone built in
                // without a package plus a Deco Pic package gives the arrow.
                int imageId = (mIsArZonePackageExisted || mIsDecoPicPackageExisted) ? R.drawable.button_arrow : R.drawable.button_download;
                mViewBinding.arZoneButtonImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), imageId));
                mViewBinding.arZoneButtonLayout.setVisibility(VISIBLE);
            } else {
                mViewBinding.arZoneButtonLayout.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * The linear list is set up before the grid. gridDragArea consumes every touch, so taps on it
     * never reach views behind it, and the grid reports empty and non-empty states back to this
     * view.
     */
    private void initializeList() {
        initializeMoreLinearList();
        initializeMoreGridList();
        mViewBinding.gridDragArea.setOnDragListener(new GridAreaDragEventListener());
        mViewBinding.gridDragArea.setOnTouchListener((view, motionEvent) -> true);
        mViewBinding.moreLinearList.setOnDragListener(new LinearViewDragEventListener());
        mViewBinding.moreGridList.setListEmptyListener(this);
    }

    private void initializeMoreGridList() {
        MoreGridListView moreGridListView = mViewBinding.moreGridList;
        // The presenter is set before initialize, so the list's own setup can already use it.
        moreGridListView.setPresenter(mPresenter.getMoreGridListPresenter(moreGridListView));
        moreGridListView.initialize();
        initializeGridListGestureManager();
    }

    private void initializeMoreLinearList() {
        MoreLinearListView moreLinearListView = mViewBinding.moreLinearList;
        moreLinearListView.setPresenter(mPresenter.getMoreLinearListPresenter(moreLinearListView));
        moreLinearListView.initialize();
    }
    /**
     * Mirrors the save button's press state onto the separate ripple view. It returns false so the
     * button still gets the touch and its click listener fires.
     */
    private final View.OnTouchListener mOnTouchListenerForRippleEffect = (v, event) -> {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mViewBinding.saveButtonRippleEffect.setPressed(true);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mViewBinding.saveButtonRippleEffect.setPressed(false);
                break;
            }
        }
        return false;
    };

    private void initializeSaveButton() {
        // On a device with cutout position 0 in reverse landscape, the ripple gets a different end
        // margin taken from a dimension resource.
        if (FeatureChecker.getInteger(CameraConfigKey.DISPLAY_CUTOUT_POSITION) == 0
                && Util.isLandscapeReverse(getRotationAngle())) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.saveButtonRippleEffect.getLayoutParams();
            params.setMarginEnd((int) getContext().getResources()
                    .getDimension(R.dimen.more_shooting_mode_save_button_left_margin_270));
            mViewBinding.saveButtonRippleEffect.setLayoutParams(params);
        }
        mViewBinding.saveButton.semSetButtonShapeEnabled(true);
        mViewBinding.saveButton.setOnTouchListener(mOnTouchListenerForRippleEffect);
        // Clicks during a drag are ignored so the saved order never captures a half-finished move.
        // Otherwise the current contents of both lists go to the presenter.
        mViewBinding.saveButton.setOnClickListener(view -> {
            if (isModeViewDragging()) {
                Log.w(TAG, "saveButton onClick : Returned because mode view is dragging.");
                return;
            }
            String linearModeString = mViewBinding.moreLinearList.getModeString();
            String gridModeString = mViewBinding.moreGridList.getModeString();
            mPresenter.onSaveButtonClick(linearModeString, gridModeString);
        });
    }

    /**
     * Rebuilds the constraints for reverse landscape: the linear list is pinned left to
     * topGuideline and to the parent top, the smart tip is centred vertically at the parent's
     * left, the ripple's start is cleared, and the bottom background spans from the parent start
     * to topGuideline. Changes are made on a clone and applied at once.
     */
    private void setReverseLandscapeChain() {
        final ConstraintSet set = new ConstraintSet();
        set.clone(mViewBinding.moreLayout);
        set.clear(mViewBinding.moreLinearList.getId(), ConstraintSet.START);
        set.clear(mViewBinding.moreLinearList.getId(), ConstraintSet.TOP);
        set.connect(mViewBinding.moreLinearList.getId(), ConstraintSet.LEFT, mViewBinding.topGuideline.getId(), ConstraintSet.LEFT);
        set.connect(mViewBinding.moreLinearList.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.clear(mViewBinding.editSmartTip.getId(), ConstraintSet.END);
        set.clear(mViewBinding.editSmartTip.getId(), ConstraintSet.TOP);
        set.clear(mViewBinding.editSmartTip.getId(), ConstraintSet.START);
        set.connect(mViewBinding.editSmartTip.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(mViewBinding.editSmartTip.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(mViewBinding.editSmartTip.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.clear(mViewBinding.saveButtonRippleEffect.getId(), ConstraintSet.START);
        set.clear(mViewBinding.bottomBackground.getId(), ConstraintSet.START);
        set.clear(mViewBinding.bottomBackground.getId(), ConstraintSet.END);
        set.connect(mViewBinding.bottomBackground.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(mViewBinding.bottomBackground.getId(), ConstraintSet.END, mViewBinding.topGuideline.getId(), ConstraintSet.END);
        set.applyTo(mViewBinding.moreLayout);
    }

    @Override
    public void refreshLayout() {
        // Counts as reversed only when rotation is exactly -90.
        refreshLayout(getRotation() == -90);
    }

    /**
     * Fully re-inflates, so the initialize call is needed to attach listeners and presenters to
     * the new views. On phones a reversed layout turns the linear list and tip by 90 degrees, and
     * rotation 90 turns the list by -90.
     */
    @Override
    public void refreshLayout(final boolean reverseOrientation) {
        inflateLayout();
        setMoreViewLayout(reverseOrientation);
        if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            if (reverseOrientation) {
                setReverseLandscapeChain();
                mViewBinding.moreLinearList.setRotation(90);
                mViewBinding.editSmartTip.setRotation(90);
            } else if (getRotation() == 90) {
                mViewBinding.moreLinearList.setRotation(-90);
            }
        }
        initialize();
        mPresenter.onRefreshLayout();
    }

    /**
     * Reversed phones mirror both guidelines. With TOP_GUIDE_LINE 0.1 and BOTTOM_GUIDE_LINE 0.8,
     * top becomes 0.2 and bottom 0.9. The click listeners are set here because this method runs
     * after every inflation.
     */
    private void setMoreViewLayout(final boolean reverseOrientation) {
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            LayoutUtil.setHorizontalTabletGuidelines(mViewBinding.moreLayout, getRotation());
        } else if (reverseOrientation) {
            mViewBinding.topGuideline.setGuidelinePercent(1 - FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
            mViewBinding.bottomGuideline.setGuidelinePercent(1 - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        } else {
            mViewBinding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
            Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.bottomGuideline);
        }

        mViewBinding.arZoneButton.setOnClickListener(this);
        mViewBinding.welnetixVisionButton.setOnClickListener(this);
    }

    /**
     * Only drags that carry an item view and that the presenter accepts are handled here; others
     * go straight to the base class. Local state must be null or an AbstractItemView. super is
     * always called at the end so the list listeners still receive the event.
     */
    @Override
    public boolean dispatchDragEvent(final DragEvent dragEvent) {
        final AbstractItemView itemView = (AbstractItemView) dragEvent.getLocalState();
        if (itemView == null) {
            return super.dispatchDragEvent(dragEvent);
        }

        if (!mPresenter.onDragEventRequested()) {
            return super.dispatchDragEvent(dragEvent);
        }

        mDragEvent = dragEvent;
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Set before the start handling so isModeViewDragging already reports true while
                // the box is built.
                mIsDragging = true;
                handleDragStartedAction(dragEvent, itemView);
                // The linear list is hidden from accessibility during the drag and restored on
                // ACTION_DRAG_ENDED in edit mode.
                mViewBinding.moreLinearList.setImportantForAccessibility(
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (!mViewBinding.moreGridList.isEditMode()) {
                    Log.w(TAG, "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
                } else if (getDragBox() != null && getDragBox().getHeight() != 0) {
                    handleDragLocationAction(dragEvent, itemView);
                    if (!FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
                        // Tests whether the pointer is over the grid drag area in the current
                        // orientation. At 90 that means left of the area's right edge, at -90
                        // right of its left edge, and otherwise above its bottom edge. When it is,
                        // the box returns to the grid.
                        switch (mOrientation) {
                            case 90:
                                if (mViewBinding.gridDragArea.getX() + mViewBinding.gridDragArea.getWidth() > dragEvent.getX()) {
                                    checkMoreDragBoxMode(dragEvent);
                                }
                                break;
                            case -90:
                                if (mViewBinding.gridDragArea.getX() < dragEvent.getX()) {
                                    checkMoreDragBoxMode(dragEvent);
                                }
                                break;
                            default:
                                if (mViewBinding.gridDragArea.getY() + mViewBinding.gridDragArea.getHeight() > dragEvent.getY()) {
                                    checkMoreDragBoxMode(dragEvent);
                                }
                                break;
                        }
                    }
                }
                break;
            case DragEvent.ACTION_DROP:
                if (!mViewBinding.moreGridList.isEditMode()) {
                    Log.w(TAG, "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
                } else {
                    mIsDragging = false;
                    handleDropAction(dragEvent);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (!mViewBinding.moreGridList.isEditMode()) {
                    Log.w(TAG, "dispatchDragEvent : It is not edit mode. So the drag event can not be handled.");
                } else {
                    VoiceAssistantManager.speakTtsImmediatelySkipPrevious(getContext(),
                            getContext().getResources().getString(R.string.more_item_moved));
                    // ACTION_DROP already cleared the flag, so a drag released on a target is
                    // handled once. A drag that ends with no drop is still finished here.
                    if (mIsDragging) {
                        mIsDragging = false;
                        handleDropAction(dragEvent);
                    }
                    mViewBinding.moreLinearList.setImportantForAccessibility(
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
                break;
        }
        return super.dispatchDragEvent(dragEvent);
    }

    /**
     * The clip label written by the item that started the drag picks the box shape:
     * "grid_item_view" means grid, and any other label means linear.
     */
    private void setDragDropBoxViewType(final String itemType) {
        if (itemType.equals("grid_item_view")) {
            mMoreDragBox.setGridMode();
        } else {
            mMoreDragBox.setLinearMode();
        }
    }

    private void handleDragStartedAction(final DragEvent dragEvent, final AbstractItemView itemView) {
        Log.i(TAG, "handleDragStartedAction : " + getContext().getString(itemView.getResourceIdSet().getTitleId()));
        mPresenter.onDragStarted();

        // The shape must be set before getDragBoxHeight and the parent position getters run,
        // because both read it.
        makeDragBox();
        setDragDropBoxViewType(dragEvent.getClipDescription().getLabel().toString());
        mMoreDragBox.setDraggingViewPosition(itemView.getX(), itemView.getY());
        mMoreDragBox.setDraggingViewSize(itemView.getWidth(), getDragBoxHeight(itemView));
        mMoreDragBox.setDraggingViewParentPosition(getParentPosX(), getParentPosY());
        mMoreDragBox.setDraggingViewParentSize(this.getWidth(), this.getHeight());
        mMoreDragBox.setDraggingViewResourceIdSet(itemView.getResourceIdSet());
        mMoreDragBox.initialize();

        // The source item is hidden so only the floating box shows.
        itemView.setVisibility(INVISIBLE);

        addView(mMoreDragBox, getDragBox().getDragBoxLayoutParams());
        mMoreDragBox.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mMoreDragBox.semRequestAccessibilityFocus();

        // The target translation is the pointer minus half the drag area minus the box's current
        // translation minus the item's slot. For example, pointer x 500, area 100, translation 0
        // and slot 300 give 500 - 50 - 0 - 300 = 150.
        if (getDragBox().isLinearMode()) {
            View itemView1 = getViewBinding().moreLinearList.findViewByCommandId(getDragBox().getDraggingViewResourceIdSet().getCommandId());
            int fixedX = getViewBinding().moreLinearList.getLeft() + getDragBox().getDropPositionXInLinearMode(itemView1);
            int fixedY = getViewBinding().moreLinearList.getTop() + getDragBox().getDropPositionYInLinearMode(itemView1);

            int dragAreaSize = (int) getResources().getDimension(R.dimen.more_drag_area_size);
            startDragBoxStartAnimation(
                    (int) (dragEvent.getX() - (dragAreaSize / 2f) - getDragBox().getTranslationX()) - fixedX,
                    (int) (dragEvent.getY() - (dragAreaSize / 2f) - getDragBox().getTranslationY()) - fixedY
            );
        } else {
            // In grid shape the offset is measured from the item's slot corrected by the box
            // deltas and half the item size, so the box centres under the pointer.
            Point point = getGridModeViewDropPosition(itemView);
            startDragBoxStartAnimation(
                    dragEvent.getX() - point.x - mMoreDragBox.getDeltaWidth() - (itemView.getWidth() / 2f),
                    dragEvent.getY() - point.y - mMoreDragBox.getDeltaHeight() - (itemView.getHeight() / 2f)
            );
        }
    }

    /**
     * Scrolls whichever list is under the box by an amount the box computes from the pointer and
     * the list's on-screen rectangle, then moves the box to follow the pointer.
     */
    private void handleDragLocationAction(final DragEvent event, final View itemView) {
        int dragBoxWidth = itemView.getWidth();
        int dragBoxHeight = getDragBox().isGridMode()
                ? itemView.getHeight()
                : (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height);

        if (getDragBox().isLinearMode()) {
            Rect rect = RectFactory.create();
            getViewBinding().moreLinearList.getGlobalVisibleRect(rect);
            Point scroll = getDragBox().getScrollPositionInLinearMode(event, dragBoxWidth, rect);
            getViewBinding().moreLinearList.smoothScrollBy(scroll.x, scroll.y);
        } else {
            Rect rect = RectFactory.create();
            getViewBinding().moreGridList.getGlobalVisibleRect(rect);
            Point scroll = getDragBox().getScrollPositionInGridMode(event, dragBoxHeight, rect);
            getViewBinding().moreGridList.smoothScrollBy(scroll.x, scroll.y);
        }
        getDragBox().translateDragBoxForDragLocationAction(event.getX(), event.getY());
    }

    /**
     * Uses the item's layout position, which is getX minus its translation, so an item animation
     * in progress does not skew the target. The grid's offset and the top translation dimension
     * are then applied.
     */
    private Point getGridModeViewDropPosition(final View draggingView) {
        return PointFactory.create(
                (int) (getViewBinding().moreGridList.getLeft() + (draggingView.getX() - draggingView.getTranslationX())
                        - getDragBox().getDeltaWidth()),
                (int) (getViewBinding().moreGridList.getTop() + (draggingView.getY() - draggingView.getTranslationY())
                        - getDragBox().getDeltaHeight() +
                        (int) getResources().getDimension(R.dimen.more_drag_area_top_translation)));
    }

    /**
     * For an item with no attached view. It returns (0, 0) when the grid has no layout manager or
     * no children. An index before the first visible item targets the row above the grid, and any
     * other index the row below.
     */
    private Point getGridModeViewDropPosition(final int position) {
        Point point = PointFactory.create(0, 0);

        if (getViewBinding().moreGridList.getLayoutManager() == null || getViewBinding().moreGridList.getChildCount() <= 0) {
            return point;
        }

        int firstVisiblePosition = ((GridLayoutManager) getViewBinding().moreGridList.getLayoutManager())
                .findFirstVisibleItemPosition();
        AbstractItemView firstVisibleHolder =
                (AbstractItemView) getViewBinding().moreGridList.getLayoutManager().findViewByPosition(firstVisiblePosition);
        MoreGridListAdapter moreGridListAdapter = getViewBinding().moreGridList.getAdapter();

        if (moreGridListAdapter != null && firstVisibleHolder != null
                && position < moreGridListAdapter.getItemPosition(firstVisibleHolder.getResourceIdSet().getCommandId())) {
            point = findAbovePosition(position);
        } else {
            point = findBelowPosition(position);
        }

        return point;
    }

    private void handleDropAction(final DragEvent dragEvent) {
        Log.i(TAG, "handleDropAction");
        // Uses the same pointer-based origin as the start animation, so the drop translations are
        // relative to where the box sits now.
        int fixedX = (int) (dragEvent.getX() - ((int) getResources().getDimension(R.dimen.more_drag_area_size) / 2f) -
                getDragBox().getTranslationX());
        int fixedY = (int) (dragEvent.getY() - ((int) getResources().getDimension(R.dimen.more_drag_area_size) / 2f) -
                getDragBox().getTranslationY());

        CommandId commandId = getDragBox().getDraggingViewResourceIdSet().getCommandId();
        if (getDragBox().isLinearMode()) {
            handleDropActionInLinearMode(dragEvent, fixedX, fixedY, commandId);
        } else {
            handleDropActionInGridMode(fixedX, fixedY, commandId);
        }

        // The colour change reverses the start animation's, and the background fades out over the
        // same duration.
        getDragBox().changeColor(
                getResources().getColor(R.color.more_mode_drag_box_item_selected, null),
                getResources().getColor(R.color.more_mode_drag_box_background, null),
                getResources().getInteger(R.integer.animation_duration_more_edit_drag_box_show)
        );
        getDragBox().changeBackgroundAlpha(
                1f,
                0f,
                getResources().getInteger(R.integer.animation_duration_more_edit_drag_box_show)
        );
    }

    /**
     * Targets the visible holder if there is one, or else the adapter index, which falls back to
     * (0, 0) when the adapter is null. The item leaves the linear list at once, the box settles at
     * scale 1 with an overshooting curve, and the end action shows the item in the grid and
     * disposes of the box.
     */
    private void handleDropActionInGridMode(int fixedX, int fixedY, CommandId commandId) {
        View selectedHolder = getViewBinding().moreGridList.findViewByCommandId(commandId);

        Point point = PointFactory.create(0, 0);
        if (selectedHolder != null) {
            point = getGridModeViewDropPosition(selectedHolder);
        } else if (getViewBinding().moreGridList.getAdapter() != null) {
            int index = getViewBinding().moreGridList.getAdapter().getItemPosition(commandId);
            point = getGridModeViewDropPosition(index);
        }

        getViewBinding().moreLinearList.removeItemForDragging(commandId);
        getDragBox().animate()
                .withLayer()
                .translationX(point.x - fixedX)
                .translationY(point.y - fixedY)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(new CustomPath(0.4f, 0.6f, 0.0f, 1.15f))
                .setDuration(getResources().getInteger(R.integer.animation_duration_more_edit_drag_box_scale_down))
                .withStartAction(() -> mIsMoreDragBoxDisappearing = true)
                .withEndAction(() -> {
                    getViewBinding().moreGridList.showDraggingItem(commandId);
                    getDragBox().setVisibility(GONE);
                    clearDragBox();
                    mIsMoreDragBoxDisappearing = false;
                });
    }

    /**
     * An item missing from the linear list is inserted at a spot derived from the pointer and the
     * box's inner width. The returned index pair then gives its slot. The y slot is relative to
     * the list, and its top is added when the animation starts.
     */
    private void handleDropActionInLinearMode(DragEvent dragEvent, int fixedX, int fixedY, CommandId commandId) {
        View draggingView = getViewBinding().moreLinearList.findViewByCommandId(commandId);
        int linearViewMainLayoutX = getViewBinding().moreLinearList.getLeft();
        int linearViewMainLayoutY = getViewBinding().moreLinearList.getTop();

        int positionX;
        int positionY;
        if (draggingView == null) {
            Pair<Integer, Integer> indexMap = getViewBinding().moreLinearList.addItem(commandId,
                    getDragBox().getMotionEventGetX(getWidth(), getHeight(), dragEvent),
                    getDragBox().getWidth() - getDragBox().getDeltaWidth());
            positionX = linearViewMainLayoutX + getDragBox().getDropPositionXInLinearMode(indexMap.first, indexMap.second);
            positionY = getDragBox().getDropPositionYInLinearMode(indexMap.first, indexMap.second);
        } else {
            positionX = linearViewMainLayoutX + getDragBox().getDropPositionXInLinearMode(draggingView);
            positionY = getDragBox().getDropPositionYInLinearMode(draggingView);
        }
        startDragAreaGroupLinearModeAnimation(fixedX, fixedY, commandId,
                positionX, linearViewMainLayoutY + positionY);
    }

    private void startDragAreaGroupLinearModeAnimation(
            final int fixedX,
            final int fixedY,
            final CommandId commandId,
            final int positionX,
            final int positionY
    ) {
        // The item leaves the grid before the box moves. The end work is posted so the linear list
        // can show the item on a later frame.
        getViewBinding().moreGridList.removeItemForDragging(commandId);
        getDragBox().animate()
                .withLayer()
                .translationX(positionX - fixedX)
                .translationY(positionY - fixedY)
                .setInterpolator(new EaseOutInterpolator())
                .setDuration(getResources().getInteger(R.integer.animation_duration_short))
                .withStartAction(() -> mIsMoreDragBoxDisappearing = true)
                .withEndAction(() -> post(() -> {
                    getViewBinding().moreLinearList.showDraggingItem(commandId);
                    getDragBox().setVisibility(GONE);
                    clearDragBox();
                    mIsMoreDragBoxDisappearing = false;
                }));
    }

    /**
     * Moves the box under the pointer, scales it to 1.05 to lift it, and fades it in while it
     * changes to the selected colour.
     */
    private void startDragBoxStartAnimation(float translationX, float translationY) {
        getDragBox().animate()
                .withLayer()
                .translationX(translationX)
                .translationY(translationY)
                .scaleX(1.05f)
                .scaleY(1.05f)
                .setInterpolator(new EaseOutInterpolator())
                .setDuration(getResources().getInteger(R.integer.animation_duration_short))
                .start();

        getDragBox().changeColor(
                getResources().getColor(R.color.more_mode_drag_box_background, null),
                getResources().getColor(R.color.more_mode_drag_box_item_selected, null),
                getResources().getInteger(R.integer.animation_duration_more_edit_box_show)
        );
        getDragBox().changeAlpha(
                0f,
                1f,
                getResources().getInteger(R.integer.animation_duration_short)
        );
    }

    private void makeDragBox() {
        mMoreDragBox = MoreDragBoxFactory.makeMoreDragBox(getContext(), (int) getRotation());
        // Forced left-to-right so the box's translation maths does not mirror under right-to-left
        // locales.
        mMoreDragBox.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    private void clearDragBox() {
        if (mMoreDragBox != null) {
            Log.v(TAG, "clearMoreDragBox");
            // Any running animation is cancelled before removal. The null check makes repeated
            // calls harmless, and the stored drag event is cleared with the box.
            mMoreDragBox.animate().cancel();
            removeView(mMoreDragBox);
            mMoreDragBox = null;
            mDragEvent = null;
        }
    }

    /**
     * Reads the box shape, so it must be called after setDragDropBoxViewType.
     */
    private int getParentPosX() {
        return (getDragBox().isLinearMode()) ? getViewBinding().moreLinearList.getLeft() : getViewBinding().moreGridList.getLeft();
    }

    private int getParentPosY() {
        return (getDragBox().isLinearMode()) ? getViewBinding().moreLinearList.getTop() : getViewBinding().moreGridList.getTop();
    }

    private Point findAbovePosition(final int position) {
        // The column is position % spanCount, and that many is added to the first visible index to
        // pick a child. For example, spanCount 3, position 7 and first visible 6 give child 7. The
        // y places the box one item height above the grid's top.
        int spanCount = ((GridLayoutManager) getViewBinding().moreGridList.getLayoutManager()).getSpanCount();
        int positionIndex = ((GridLayoutManager) getViewBinding().moreGridList.getLayoutManager())
                .findFirstVisibleItemPosition() + (position % spanCount);
        final View aboveView = getViewBinding().moreGridList.getChildAt(positionIndex);

        if (aboveView == null) {
            return PointFactory.create(0, 0);
        }

        return PointFactory.create(
                (int) (getViewBinding().moreGridList.getLeft() + aboveView.getX() - getDragBox().getDeltaWidth()),
                getViewBinding().moreGridList.getTop() - aboveView.getHeight() -
                        getDragBox().getDeltaHeight() +
                        (int) getResources().getDimension(R.dimen.more_drag_area_top_translation)
        );
    }

    private Point findBelowPosition(final int position) {
        // Picks the child in the same column of the last visible row: last visible - spanCount +
        // column + 1. For example, last 11, spanCount 3 and position 13 give 10. The y places the
        // box one item height below the grid's bottom.
        int spanCount = ((GridLayoutManager) getViewBinding().moreGridList.getLayoutManager()).getSpanCount();
        int positionIndex = ((GridLayoutManager) getViewBinding().moreGridList.getLayoutManager())
                .findLastVisibleItemPosition() - spanCount + (position % spanCount) + 1;
        final View belowView = getViewBinding().moreGridList.getChildAt(positionIndex);

        if (belowView == null) {
            return PointFactory.create(0, 0);
        }

        return PointFactory.create(
                (int) (getViewBinding().moreGridList.getLeft() + (belowView.getX()) - getDragBox().getDeltaWidth()),
                getViewBinding().moreGridList.getBottom() + (belowView.getHeight()) -
                        getDragBox().getDeltaHeight() +
                        (int) getResources().getDimension(R.dimen.more_drag_area_top_translation)
        );
    }

    private int getDragBoxHeight(final AbstractItemView itemView) {
        // Grid boxes take the item's own height; linear boxes use the fixed shortcut item height.
        return getDragBox().isGridMode()
                ? itemView.getHeight()
                : (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height);
    }

    private int getCenterPosX(final View dragBox) {
        return (int) (dragBox.getX() + (dragBox.getWidth() / 2f));
    }

    private MoreDragBox getDragBox() {
        return mMoreDragBox;
    }

    private MoreLayoutBinding getViewBinding() {
        return mViewBinding;
    }

    @Override
    public boolean isModeViewDragging() {
        return mIsDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // A swipe the detector claims steals the touch from the children. During the drop
        // animation every touch is intercepted so the lists cannot change under the box.
        if (mGridListGestureDetector != null) {
            if (mGridListGestureDetector.onTouchEvent(motionEvent)) {
                return true;
            }
        }
        if (mIsMoreDragBoxDisappearing) {
            return true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onClick(final View view) {
        if (view.equals(mViewBinding.welnetixVisionButton)) {
            mPresenter.onWelnetixButtonClick();
        } else if (view.equals(mViewBinding.arZoneButton)) {
            mPresenter.onArZoneButtonClick();
        }
    }

    @Override
    public boolean onLayerTouchEvent(final MotionEvent iEvent) {
        // Consumes every layer touch, so nothing passes through this screen.
        return true;
    }

    @Override
    public void hideMainView() {
        hideViewWithAnimation(mViewBinding.moreGridList);
        // The top buttons fade only when currently visible, so hidden ones keep their state.
        if (!mIsSecureCamera) {
            if (mViewBinding.topButtonLayout.getVisibility() == VISIBLE) {
                hideViewWithAnimation(mViewBinding.topButtonLayout);
            }
        }
    }

    @Override
    public void showMainView() {
        // The edit tip is hidden, and the top buttons return only if at least one feature is
        // supported.
        mViewBinding.editSmartTip.setVisibility(INVISIBLE);
        showViewWithAnimation(mViewBinding.moreGridList);
        if (!mIsSecureCamera) {
            if (mIsWelnetixVisionSupported || mIsArZoneSupported || mIsDecoPicSupported) {
                showViewWithAnimation(mViewBinding.topButtonLayout);
            }
        }
    }

    @Override
    public void showMoreGridListView() {
        showViewWithAnimation(mViewBinding.moreGridList);
    }

    private void showViewWithAnimation(final View iView) {
        // 200 ms with no delay by default.
        showViewWithAnimation(iView, 200);
    }

    private void showViewWithAnimation(final View iView, final long duration) {
        showViewWithAnimation(iView, duration, 0);
    }

    private void showViewWithAnimation(final View iView, final long duration, final long startDelay) {
        // Alpha is reset before the view is shown, so the fade always starts from transparent and
        // the view is made clickable again.
        iView.setAlpha(0f);
        iView.setVisibility(VISIBLE);
        iView.setClickable(true);
        iView.animate()
                .withLayer()
                .alpha(1f)
                .setStartDelay(startDelay)
                .setDuration(duration)
                .setInterpolator(new LinearInterpolator());
    }

    private void hideViewWithAnimation(final View iView) {
        // The view is made INVISIBLE only when the fade ends, so it keeps its layout space.
        iView.animate()
                .withLayer()
                .alpha(0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_more_info_alpha))
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> iView.setVisibility(INVISIBLE));
    }

    @Override
    public void resetDrag(final String selectedItems, final String moreItems) {
        getViewBinding().moreGridList.resetDrag(moreItems);
        getViewBinding().moreLinearList.resetDrag(selectedItems);
    }

    @Override
    public void refreshModeList() {
        getViewBinding().moreGridList.refreshList();
    }

    @Override
    public boolean prepareRotation() {
        // Persists both lists' order before the presenter handles the rotation.
        saveCurrentOrder();
        mPresenter.onPrepareRotationRequested();
        return true;
    }

    @Override
    public void updateOrientation() {
    }

    @Override
    public void onOrientationChanged(final int orientation) {
        super.onOrientationChanged(orientation);
        updateRippleEffectViewLayout();
    }

    @Override
    public void changeEditMode() {
        Log.v(TAG, "changeEditMode");
        SaLogUtil.setSaScreenId(SaLogScreenId.MODE_EDIT);

        // Scrolls the linear list to its last item before it fades in; a null adapter skips the
        // scroll.
        Optional.ofNullable(getViewBinding().moreLinearList.getAdapter())
                .ifPresent(adapter -> getViewBinding().moreLinearList.scrollToPosition(adapter.getItemCount() - 1));
        showViewWithAnimation(
                getViewBinding().moreLinearList,
                getResources().getInteger(R.integer.animation_duration_more_info_alpha));

        getViewBinding().moreGridList.changeEditMode();
        showViewWithAnimation(mViewBinding.saveButton);
        showTopHelpText();
        updateRippleEffectViewLayout();

        if (!mIsSecureCamera) {
            hideViewWithAnimation(mViewBinding.topButtonLayout);
        }

        getViewBinding().moreGridList.setOverlayViewVisibility(false);
    }

    /**
     * Sizes the ripple behind the save button. On tablets the width is 1.5 times the button's and
     * the end margin shrinks by a quarter of its width, so the ripple stays centred: a 200-wide
     * button with margin 40 gives width 300 and margin -10. Phones in landscape use the larger of
     * a dimension and the button width, and portrait fills the parent. Measured widths are 0
     * before the first measure pass.
     */
    private void updateRippleEffectViewLayout() {
        ConstraintLayout.LayoutParams bottomLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.saveButtonRippleEffect.getLayoutParams();
        ConstraintLayout.LayoutParams saveButtonLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.saveButton.getLayoutParams();
        if (FeatureChecker.getBoolean(CameraFeature.DEVICE_TABLET)) {
            bottomLayoutParams.setMarginEnd(saveButtonLayoutParams.getMarginEnd() - mViewBinding.saveButton.getMeasuredWidth() / 4);
            bottomLayoutParams.width = mViewBinding.saveButton.getMeasuredWidth() * 3 / 2;
        } else if (getRotation() == 90 || getRotation() == -90) {
            int rippleWidthLandscape = (int) getResources().getDimension(
                    R.dimen.more_shooting_mode_save_button_ripple_effect_landscape_width);
            int saveButtonWidth = mViewBinding.saveButton.getMeasuredWidth();
            bottomLayoutParams.width = rippleWidthLandscape < saveButtonWidth ? saveButtonWidth : rippleWidthLandscape;
        } else {
            bottomLayoutParams.width = LayoutParams.MATCH_PARENT;
        }
        mViewBinding.saveButtonRippleEffect.setLayoutParams(bottomLayoutParams);
    }

    @Override
    public void changeNormalMode() {
        Log.v(TAG, "changeNormalMode");
        // A drag still running is finished with the stored event and cancelled in the linear list
        // before the views switch back.
        if (isModeViewDragging()) {
            final DragEvent finalEvent = mDragEvent;
            Optional.ofNullable(finalEvent)
                    .ifPresent(event -> handleDropAction(event));
            mViewBinding.moreLinearList.cancelModeViewDraggingAction();
            mIsDragging = false;
        }
        SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_MORE);

        getViewBinding().moreGridList.setOverlayViewVisibility(true);
        hideViewWithAnimation(getViewBinding().moreLinearList);
        getViewBinding().moreGridList.changeNormalMode();
        if (!mIsSecureCamera) {
            // The top buttons return after the edit animation delay, so they fade in after the
            // edit views.
            showViewWithAnimation(mViewBinding.topButtonLayout,
                    getResources().getInteger(R.integer.animation_duration_more_info_alpha),
                    getResources().getInteger(R.integer.animation_duration_more_edit_animation_delay));
        }
        hideViewWithAnimation(mViewBinding.topHelpText);
        hideViewWithAnimation(mViewBinding.saveButton);
    }

    private void showTopHelpText() {
        // The text starts shifted by a dimension and slides back to 0 while fading in, both after
        // the same delay.
        getViewBinding().topHelpText.setTranslationY(
                getResources().getDimension(R.dimen.more_shooting_drag_help_text_translation_delta));

        ObjectAnimator translation = ObjectAnimator.ofFloat(getViewBinding().topHelpText, View.TRANSLATION_Y, 0);
        translation.setDuration(getResources().getInteger(R.integer.animation_duration_more_edit_top_help_show));
        translation.setStartDelay(getResources().getInteger(R.integer.animation_duration_more_edit_animation_delay));
        translation.setInterpolator(new CustomPath(0.22f, 0f, 0f, 1f));

        ObjectAnimator visibility = ObjectAnimator.ofFloat(getViewBinding().topHelpText, View.ALPHA, 0f, 1f);
        visibility.setDuration(getResources().getInteger(R.integer.animation_duration_more_info_alpha));
        visibility.setStartDelay(getResources().getInteger(R.integer.animation_duration_more_edit_animation_delay));
        visibility.setInterpolator(new LinearInterpolator());

        getViewBinding().topHelpText.setVisibility(VISIBLE);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(translation, visibility);
        animationSet.start();
    }

    @Override
    public void saveCurrentOrder() {
        // The linear list is saved as the main order and the grid as the more order.
        CameraShootingMode.setOrder(getContext(), mViewBinding.moreLinearList.getModeString());
        CameraShootingMode.setMoreOrder(getContext(), mViewBinding.moreGridList.getModeString());
    }

    @Override
    public void requestDefaultAccessibilityFocus() {
        Optional.ofNullable(findDefaultAccessibilityView())
                .ifPresent(View::semRequestAccessibilityFocus);
    }

    /**
     * Prefers the first available top button and otherwise the first visible grid item. The result
     * can be null, which requestDefaultAccessibilityFocus tolerates.
     */
    private View findDefaultAccessibilityView() {
        if (!mIsSecureCamera) {
            if (mIsWelnetixVisionSupported) {
                return getViewBinding().welnetixVisionButton;
            } else if (mIsArZoneSupported) {
                return getViewBinding().arZoneButton;
            }
        }

        int firstVisibleItemNum = ((GridLayoutManager) getViewBinding().moreGridList.getLayoutManager())
                .findFirstVisibleItemPosition();
        return getViewBinding().moreGridList.getLayoutManager().findViewByPosition(firstVisibleItemNum);
    }

    @Override
    public void showEditSmartTip() {
        getViewBinding().editSmartTip.setVisibility(VISIBLE);
        // Hides the tip once EDIT_TIP_APPEAR_DURATION has passed.
        postDelayed(() -> getViewBinding().editSmartTip.setVisibility(View.INVISIBLE), EDIT_TIP_APPEAR_DURATION);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.onViewAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onListEmpty() {
        getViewBinding().emptyListView.setVisibility(VISIBLE);
    }

    @Override
    public void onNotListEmpty() {
        getViewBinding().emptyListView.setVisibility(GONE);
    }

    @Override
    public void setSupportWelnetixVision(final boolean isPackage, final boolean isBuiltIn) {
        this.mIsWelnetixVisionSupported = isPackage || isBuiltIn;
        this.mIsWelnetixVisionPackageExisted = isPackage;
    }

    @Override
    public void setSupportArZone(final boolean isPackage, final boolean isBuiltIn) {
        this.mIsArZoneSupported = isPackage || isBuiltIn;
        this.mIsArZonePackageExisted = isPackage;
    }

    @Override
    public void setSupportDecoPic(final boolean isPackage, final boolean isBuiltIn) {
        this.mIsDecoPicSupported = isPackage || isBuiltIn;
        this.mIsDecoPicPackageExisted = isPackage;
    }

    @Override
    public void setSecureMode(final boolean isSecureCamera) {
        this.mIsSecureCamera = isSecureCamera;
    }

    @Override
    public void updateBottomBackgroundVisibility(final boolean isGone) {
        mViewBinding.bottomBackground.setVisibility(isGone ? VISIBLE : INVISIBLE);
    }

    @Override
    public void showOverlayView() {
        // Shows the grid overlay after a 200 ms delay.
        postDelayed(() -> getViewBinding().moreGridList.setOverlayViewVisibility(true), 200);
    }
}
