/*
 * Lays out and drives the camera key screen for resizable windows: the shutter (center), left and
 * right buttons, shooting mode list, quick setting and zoom. initView inflates the data-bound
 * layout, applies tablet sizing and constraints, then scales the bottom button area and sets its
 * margins; initialize and postInitialize then wire presenters into the child views. Each child is
 * registered in the inherited mViewArray under a numeric key that getViewRect and
 * getViewVisibleRect look up. Quick setting and zoom live in view stubs, so their getters depend
 * on those stubs having been inflated first.
 */
package com.sec.android.app.camera.layer.keyscreen;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.R;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import app.databinding.ResizableKeyScreenBinding;

import java.util.AbstractMap;
import java.util.List;
import java.util.Optional;

public class ResizableKeyScreenView extends AbstractKeyScreenView {
    private static final String TAG = "ResizableKeyScreenView";
    /**
     * Assigned only in initView; every other method dereferences it, so initView must run before
     * any of them.
     */
    private ResizableKeyScreenBinding mResizableViewBinding;

    /**
     * Read by updateBottomMargin, where 1 picks the freeform margins, 2 the split window margins
     * and any other value, including this default 0, leaves the margins as laid out.
     */
    private int mMultiWindowMode = 0;

    public ResizableKeyScreenView(Context context) {
        super(context);
    }

    /**
     * Shrinks the bottom area only when the given size is below the resource minimum width, and
     * never below 0.75. Example with a 400 px minimum: size 300 gives 0.75, size 320 gives 0.8,
     * size 200 gives 0.5 which is raised to 0.75, and size 500 gives 1.0.
     */
    private float getScaleFactor(float screenSize) {
        float resizableBaseMenuMinWidth = getResources().getDimension(AppResources.dimen.resizable_base_menu_multi_window_minimum_width);
        if (Float.compare(screenSize, resizableBaseMenuMinWidth) < 0) {
            return Math.max(screenSize / resizableBaseMenuMinWidth, 0.75f);
        }
        return 1.0f;
    }

    /**
     * Inflates the quick setting stub, which getQuickSettingView and clear depend on, so this must
     * run before either is used. A view stub can only be inflated once, and this method is only
     * called from initialize.
     */
    private void initializeQuickSetting() {
        QuickSettingView quickSettingView = (QuickSettingView) mResizableViewBinding.quickSettingStub.getViewStub().inflate();
        quickSettingView.setViewBinding(mResizableViewBinding.quickSettingStub.getBinding());
        quickSettingView.setPresenter(mPresenter.getQuickSettingPresenter(quickSettingView));
        quickSettingView.initialize();
        // Registers only the indicator list area, not the whole quick setting view, so rect
        // queries for key 8 measure that area.
        mViewArray.put(8, new AbstractMap.SimpleEntry<>(quickSettingView.getIndicatorListAreaView(), true));
    }

    /**
     * In attach mode the list is hidden and never registered under key 32, so getViewRect(32) then
     * returns an empty rect; otherwise the list gets its presenter and resizable mode and is
     * registered.
     */
    private void initializeShootingModeList() {
        if (mAttachMode) {
            mResizableViewBinding.shootingModeList.setVisibility(View.GONE);
            mResizableViewBinding.shootingModeListLayout.setVisibility(View.INVISIBLE);
            ConstraintLayout.LayoutParams baseMenuBottomAreaLayoutParams = (ConstraintLayout.LayoutParams) mResizableViewBinding.bottomArea.getLayoutParams();
            // -1 unsets the "bottom to top of" constraint so the bottom area, no longer stacked
            // above the hidden list, can be pinned to the parent's bottom edge instead.
            baseMenuBottomAreaLayoutParams.bottomToTop = -1;
            baseMenuBottomAreaLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            int bottomMargin;
            if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                // Shooting shortcut is not displayed at attach mode on tablet device.
                bottomMargin = (int) getResources().getDimension(AppResources.dimen.shooting_mode_shortcut_margin_bottom_resizable_tablet);
            } else {
                bottomMargin =
                        getResources().getDimensionPixelSize(AppResources.dimen.resizable_base_menu_bottom_area_bottom_margin_attach_mode);
            }
            baseMenuBottomAreaLayoutParams.bottomMargin = bottomMargin;
            mResizableViewBinding.bottomArea.setLayoutParams(baseMenuBottomAreaLayoutParams);
        } else {
            // The presenter is set before initialize, so the list is initialized with its
            // presenter already in place.
            ShootingModeListView shootingModeListView = mResizableViewBinding.shootingModeList;
            shootingModeListView.setPresenter(mPresenter.getShootingModeListPresenter(shootingModeListView));
            shootingModeListView.initialize();
            shootingModeListView.setResizableMode();
            if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
                // Only the tablet build resizes the list layout: DeX mode and normal tablet mode
                // use different height resources.
                ViewGroup.LayoutParams shootingModeListLayoutParams = getShootingModeListLayout().getLayoutParams();
                ViewGroup.LayoutParams shootingModeShortcutLayoutParams =
                        ((ShootingModeListView) getShootingModeShortcut()).getLayoutParams();
                if (Util.isDexMode(getContext())) {
                    shootingModeListLayoutParams.height = (int) getResources().getDimension(AppResources.dimen.dexmode_shooting_mode_shortcut_height);
                } else {
                    shootingModeListLayoutParams.height =
                            (int) getResources().getDimension(AppResources.dimen.shooting_mode_shortcut_resizable_tablet_height);
                }
                getShootingModeListLayout().setLayoutParams(shootingModeListLayoutParams);
                ((ShootingModeListView) getShootingModeShortcut()).setLayoutParams(shootingModeShortcutLayoutParams);
            }
            mViewArray.put(32, new AbstractMap.SimpleEntry<>(mResizableViewBinding.shootingModeListLayout, true));
        }
    }

    /**
     * Inflates the zoom stub once; callers check isInflated first, since a view stub cannot be
     * inflated a second time.
     */
    private void initializeZoom() {
        ZoomView zoomView = (ZoomView) mResizableViewBinding.zoomStub.getViewStub().inflate();
        zoomView.setViewBinding(mResizableViewBinding.zoomStub.getBinding());
        zoomView.setPresenter(mPresenter.getZoomPresenter(zoomView));
        zoomView.initialize();
        mViewArray.put(64, new AbstractMap.SimpleEntry<>(zoomView, true));
    }

    private static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Fills viewRect with the view's bounds relative to this key screen, not the window. Example:
     * key screen at (0,100), view at (20,300), 50x40 gives left 20, top 200, right 70, bottom 240.
     * The two arrays are scratch buffers passed in by the caller.
     */
    private static void updateViewRectInWindow(ResizableKeyScreenView resizableKeyScreenView, int[] layoutLocation, int[] viewLocation,
            Rect viewRect,
            View view) {
        resizableKeyScreenView.getLocationInWindow(layoutLocation);
        view.getLocationInWindow(viewLocation);

        viewRect.left = viewLocation[0] - layoutLocation[0];
        viewRect.top = viewLocation[1] - layoutLocation[1];
        viewRect.right = viewRect.left + view.getWidth();
        viewRect.bottom = viewRect.top + view.getHeight();
    }

    /**
     * Used with flatMap; Optional.of throws on a null key, so every view put into mViewArray must
     * be non-null.
     */
    static Optional<View> toOptionalView(AbstractMap.SimpleEntry<View, Boolean> v) {
        return Optional.of(v.getKey());
    }

    /**
     * Scales by the shorter side of the root view; a zero size before layout yields the 0.75
     * floor, and onLayout reruns this once bounds change.
     */
    private void scaleBottomArea() {
        float screenSize = Math.min(getRootView().getWidth(), getRootView().getHeight());
        float scaleFactor = getScaleFactor(screenSize);
        View bottomArea = mResizableViewBinding.bottomArea;
        bottomArea.setPivotX(bottomArea.getWidth() * 0.5f);
        // On phones the pivot sits at the bottom edge so the scaled area stays anchored to the
        // bottom; on tablets the vertical pivot is left as is and the side margins are recomputed
        // for the new scale instead.
        if (!CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            bottomArea.setPivotY(bottomArea.getHeight());
        } else {
            setSideButtonMargin(scaleFactor);
        }
        mResizableViewBinding.bottomArea.setScaleX(scaleFactor);
        mResizableViewBinding.bottomArea.setScaleY(scaleFactor);
    }

    /**
     * Keeps the scaled buttons plus both margins within the screen width by shrinking each margin
     * by half the overflow, floored at 0. Example: margin 100, screen 1000, buttons 900 gives
     * 1100, so each margin becomes 50; with buttons 1200 the margin would be -50 and is clamped to
     * 0.
     */
    private void setSideButtonMargin(float scale) {
        int sideMargin = getResources().getDimensionPixelOffset(AppResources.dimen.resizable_tablet_base_menu_center_button_side_margin);
        int screenWidth = Util.getScreenPixels(getContext()).getWidth();
        // Measured widths are zero until the buttons have been measured, in which case the full
        // margin is kept.
        float buttonsWidth =
                getLeftButton().getMeasuredWidth() * scale + getRightButton().getMeasuredWidth() * scale
                        + getCenterButton().getMeasuredWidth() * scale;

        int intrinsicWidth = (int) (buttonsWidth + sideMargin + sideMargin);
        if (intrinsicWidth > screenWidth) {
            sideMargin = sideMargin - (intrinsicWidth - screenWidth) / 2;
            sideMargin = Math.max(sideMargin, 0);
        }
        changeSideButtonMarginToCenter(sideMargin, sideMargin);
    }

    /**
     * Runs only from initView in this class, so it uses whatever mode setMultiWindowMode stored
     * before then. Layout params are rewritten only when the margin differs, avoiding needless
     * layout passes.
     */
    private void updateBottomMargin() {
        if (!mAttachMode) {
            int bottomMargin;
            int shootingModeListBottomMargin;
            switch (mMultiWindowMode) {
                case 1: // freeform window
                    bottomMargin =
                            getResources().getDimensionPixelSize(AppResources.dimen.resizable_base_menu_bottom_area_freeform_bottom_margin);
                    shootingModeListBottomMargin =
                            getResources().getDimensionPixelSize(
                                    AppResources.dimen.resizable_base_menu_shooting_mode_list_area_freeform_bottom_margin);
                    break;
                case 2: // split window
                    bottomMargin = getResources().getDimensionPixelSize(
                            AppResources.dimen.resizable_base_menu_bottom_area_split_window_bottom_margin);
                    shootingModeListBottomMargin =
                            getResources().getDimensionPixelSize(
                                    AppResources.dimen.resizable_base_menu_shooting_mode_list_area_split_window_bottom_margin);
                    break;
                default:
                    return;
            }

            ConstraintLayout.LayoutParams bottomAreaLayoutParams =
                    (ConstraintLayout.LayoutParams) mResizableViewBinding.bottomArea.getLayoutParams();
            if (bottomAreaLayoutParams.bottomMargin != bottomMargin) {
                bottomAreaLayoutParams.bottomMargin = bottomMargin;
                mResizableViewBinding.bottomArea.setLayoutParams(bottomAreaLayoutParams);
            }

            ConstraintLayout.LayoutParams shootingListLayoutParams =
                    (ConstraintLayout.LayoutParams) mResizableViewBinding.shootingModeListLayout.getLayoutParams();
            if (shootingListLayoutParams.bottomMargin != shootingModeListBottomMargin) {
                shootingListLayoutParams.bottomMargin = shootingModeListBottomMargin;
                mResizableViewBinding.shootingModeListLayout.setLayoutParams(shootingListLayoutParams);
            }
        }
    }

    /**
     * Compares the vertical center of the center button in window coordinates with the passed
     * value. Example: button top 500 and height 100 gives 550, so a value of 540 turns dark mode
     * on for all three buttons and 600 turns it off.
     */
    private void updateChildBackgroundForTablet(int requestedBgColor) {
        int[] location = new int[2];
        mResizableViewBinding.tabletLayout.centerButton.getLocationInWindow(location);
        int centerButtonPos = mResizableViewBinding.tabletLayout.centerButton.getHeight() / 2 + location[1];
        boolean needToChangeBackground = false;
        if (centerButtonPos > requestedBgColor) {
            needToChangeBackground = true;
        }
        mResizableViewBinding.tabletLayout.rightButton.setDarkMode(needToChangeBackground);
        mResizableViewBinding.tabletLayout.leftButton.setDarkMode(needToChangeBackground);
        mResizableViewBinding.tabletLayout.centerButton.setDarkMode(needToChangeBackground);
    }

    /**
     * Rebuilds the side button constraints from a clone of the bottom area's current set: all four
     * sides of the left and right buttons are cleared first so no stale constraint from the layout
     * survives, then both are centered vertically and attached to either side of the center
     * button, whose own constraints are untouched.
     */
    private void updateConstrainBottomButtonsForTablet() {
        int leftBtnId = mResizableViewBinding.tabletLayout.leftButton.getId();
        int centerBtnId = mResizableViewBinding.tabletLayout.centerButton.getId();
        int rightBtnId = mResizableViewBinding.tabletLayout.rightButton.getId();
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mResizableViewBinding.bottomArea);
        constraintSet.clear(leftBtnId, ConstraintSet.TOP);
        constraintSet.clear(leftBtnId, ConstraintSet.END);
        constraintSet.clear(leftBtnId, ConstraintSet.BOTTOM);
        constraintSet.clear(leftBtnId, ConstraintSet.START);
        constraintSet.clear(rightBtnId, ConstraintSet.TOP);
        constraintSet.clear(rightBtnId, ConstraintSet.END);
        constraintSet.clear(rightBtnId, ConstraintSet.BOTTOM);
        constraintSet.clear(rightBtnId, ConstraintSet.START);
        constraintSet.setMargin(leftBtnId, ConstraintSet.TOP, 0);
        constraintSet.setMargin(leftBtnId, ConstraintSet.BOTTOM, 0);
        constraintSet.connect(leftBtnId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(leftBtnId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(leftBtnId, ConstraintSet.END, centerBtnId, ConstraintSet.START);
        constraintSet.connect(rightBtnId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(rightBtnId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(rightBtnId, ConstraintSet.START, centerBtnId, ConstraintSet.END);
        constraintSet.applyTo(mResizableViewBinding.bottomArea);
    }

    /**
     * Sizes the tablet buttons from the resizable dimension resources. The center button and the
     * spinning wheel are twice the resizable center size wide; the bottom area gets a fixed width
     * and wraps its height.
     */
    private void updateTabletResizableLayout() {
        mResizableViewBinding.tabletLayout.centerButton.updatePauseStopAreaParams();

        ConstraintLayout.LayoutParams shutterSpinningWheelAnimationViewLayoutParams =
                (ConstraintLayout.LayoutParams) mResizableViewBinding.tabletLayout.shutterSpinningWheel.getLayoutParams();
        shutterSpinningWheelAnimationViewLayoutParams.width = getResources().getDimensionPixelOffset(
                AppResources.dimen.base_menu_center_button_resizable_size) * 2;
        shutterSpinningWheelAnimationViewLayoutParams.height =
                getResources().getDimensionPixelOffset(AppResources.dimen.base_menu_center_button_resizable_size);
        mResizableViewBinding.tabletLayout.shutterSpinningWheel.setLayoutParams(shutterSpinningWheelAnimationViewLayoutParams);

        ConstraintLayout.LayoutParams rightButtonLayoutParams =
                (ConstraintLayout.LayoutParams) mResizableViewBinding.tabletLayout.rightButton.getLayoutParams();
        rightButtonLayoutParams.width =
                getResources().getDimensionPixelOffset(AppResources.dimen.base_menu_right_button_resizable_size);
        rightButtonLayoutParams.height =
                getResources().getDimensionPixelOffset(AppResources.dimen.base_menu_right_button_resizable_size);
        mResizableViewBinding.tabletLayout.rightButton.setLayoutParams(rightButtonLayoutParams);
        mResizableViewBinding.tabletLayout.rightButton.updateResizableLayoutForTablet();

        ConstraintLayout.LayoutParams leftButtonLayoutParams =
                (ConstraintLayout.LayoutParams) mResizableViewBinding.tabletLayout.leftButton.getLayoutParams();
        leftButtonLayoutParams.width =
                getResources().getDimensionPixelSize(AppResources.dimen.base_menu_left_button_resizable_size);
        leftButtonLayoutParams.height =
                getResources().getDimensionPixelSize(AppResources.dimen.base_menu_left_button_resizable_size);
        mResizableViewBinding.tabletLayout.leftButton.setLayoutParams(leftButtonLayoutParams);

        mResizableViewBinding.tabletLayout.centerButton.updateCenterButtonResizableMode();

        ConstraintLayout.LayoutParams centerButtonLayoutParams =
                (ConstraintLayout.LayoutParams) mResizableViewBinding.tabletLayout.centerButton.getLayoutParams();
        centerButtonLayoutParams.height =
                getResources().getDimensionPixelOffset(AppResources.dimen.base_menu_center_button_border_resizable_size);
        centerButtonLayoutParams.width = getResources().getDimensionPixelOffset(
                AppResources.dimen.base_menu_center_button_resizable_size) * 2;
        mResizableViewBinding.tabletLayout.centerButton.setLayoutParams(centerButtonLayoutParams);

        ViewGroup.LayoutParams bottomAreaLayoutParams = mResizableViewBinding.bottomArea.getLayoutParams();
        bottomAreaLayoutParams.width =
                getResources().getDimensionPixelOffset(AppResources.dimen.resizable_tablet_base_menu_bottom_area_maximum_width);
        bottomAreaLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The bottom area params were changed in place without setLayoutParams, so the layout must
        // be requested explicitly.
        mResizableViewBinding.bottomArea.requestLayout();
    }

    @Override
    public void cancelQuickSettingTipsAnimation() {

    }

    @Override
    public void changeQuickSettingItemResource(CommandId commandId, int menuListRes, int menuStateRes) {

    }

    /**
     * getZoomManager inflates the zoom stub if needed, so clear always has a zoom view to clear;
     * getQuickSettingView needs initialize to have run.
     */
    @Override
    public void clear() {
        super.clear();
        mResizableViewBinding.tabletLayout.centerButton.clear();
        mResizableViewBinding.tabletLayout.rightButton.clear();
        mResizableViewBinding.tabletLayout.leftButton.clear();
        getQuickSettingView().clear();
        mResizableViewBinding.shootingModeList.clear();
        getZoomManager().clear();
    }

    @Override
    public KeyScreenLayerContract.View createView(KeyScreenLayerContract.KeyScreenType keyScreenType) {
        return this;
    }

    @Override
    public void enableDummyFocusableView(boolean b) {

    }

    @Override
    public void enableQuickSettingButtonRippleEffect(boolean b) {

    }

    @Override
    public CenterButtonView getCenterButton() {
        return mResizableViewBinding.tabletLayout.centerButton;
    }

    @Override
    public LayerKeyEventListener getKeyEventListener() {
        // A new listener is created on each call; only key-up events are forwarded to the
        // inherited handler.
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                return ResizableKeyScreenView.this.handleKeyUpEvent(keyCode, event);
            }
        };
    }

    @Override
    public LeftButtonView getLeftButton() {
        return mResizableViewBinding.tabletLayout.leftButton;
    }

    @Override
    public ProgressCircle getProgressCircle() {
        // The progress circle is inflated lazily on first request and the same inflated root is
        // returned afterwards.
        if (!mResizableViewBinding.tabletLayout.progressCircleStub.isInflated()) {
            mResizableViewBinding.tabletLayout.progressCircleStub.getViewStub().inflate();
        }
        return (ProgressCircle) mResizableViewBinding.tabletLayout.progressCircleStub.getRoot();
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return mResizableViewBinding.tabletLayout.progressCircleBackground;
    }

    @Override
    public Rect getQuickSettingEntryButtonVisibleRect() {
        return getQuickSettingView().getQuickSettingEntryButtonRect();
    }

    @Override
    public Rect getQuickSettingIndicatorItemVisibleRect(CommandId commandId) {
        return getQuickSettingView().getQuickSettingIndicatorItemVisibleRect(commandId);
    }

    @Override
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        return getQuickSettingView().getQuickSettingIndicatorItemVisibleRegion();
    }

    @Override
    public Region getQuickSettingItemVisibleRegion() {
        return getQuickSettingView().getQuickSettingItemVisibleRegion();
    }

    @Override
    public QuickSettingView getQuickSettingView() {
        // Returns the stub root, which is the quick setting view only after initializeQuickSetting
        // has inflated the stub.
        return (QuickSettingView) mResizableViewBinding.quickSettingStub.getRoot();
    }

    @Override
    public RightButtonView getRightButton() {
        return mResizableViewBinding.tabletLayout.rightButton;
    }

    @Override
    public FrameLayout getShootingModeListLayout() {
        return mResizableViewBinding.shootingModeListLayout;
    }

    @Override
    public ShootingModeShortcut getShootingModeShortcut() {
        return mResizableViewBinding.shootingModeList;
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return mResizableViewBinding.tabletLayout.shutterProgressWheel;
    }

    @Override
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return mResizableViewBinding.tabletLayout.shutterSpinningWheel;
    }

    @Override
    public Rect getViewVisibleRect(int viewType) {
        // Starts from an empty rect that is filled only when a view is registered for viewType and
        // is currently VISIBLE; INVISIBLE and GONE views yield the empty rect.
        Rect viewVisibleRect = RectFactory.create();
        int[] layoutLocation = new int[2];
        int[] viewLocation = new int[2];
        Optional.ofNullable(mViewArray.get(viewType))
                .flatMap(ResizableKeyScreenView::toOptionalView)
                .filter(ResizableKeyScreenView::isViewVisible)
                .ifPresent(view -> updateViewRectInWindow(this, layoutLocation, viewLocation, viewVisibleRect, view));

        return viewVisibleRect;
    }

    @Override
    public Rect getViewVisibleRectOnScreen(int viewType) {
        // Returns the same rect as getViewVisibleRect, relative to this key screen.
        return getViewVisibleRect(viewType);
    }

    /**
     * The registered view's rect whether or not it is shown; an unregistered id yields an empty
     * rect.
     */
    @Override
    public Rect getViewRect(int viewType) {
        Rect viewRect = RectFactory.create();
        int[] layoutLocation = new int[2];
        int[] viewLocation = new int[2];
        Optional.ofNullable(mViewArray.get(viewType))
                .flatMap(ResizableKeyScreenView::toOptionalView)
                .ifPresent(view -> updateViewRectInWindow(this, layoutLocation, viewLocation, viewRect, view));
        return viewRect;
    }

    @Override
    public Rect getQuickSettingItemVisibleRect(CommandId commandId) {
        return getQuickSettingView().getQuickSettingItemVisibleRect(commandId);
    }

    @Override
    public void hideSubQuickSetting() {
        getQuickSettingView().hideSubQuickSetting();
    }


    @Override
    public ZoomManager getZoomManager() {
        // Inflates zoom on first use, so this can be called before postInitialize.
        if (!mResizableViewBinding.zoomStub.isInflated()) {
            initializeZoom();
        }
        return (ZoomView) mResizableViewBinding.zoomStub.getRoot();
    }

    @Override
    public void handleQuickSettingGesture() {

    }

    @Override
    public void hideBurstShotCounter() {

    }

    @Override
    public void hideQuickSettingIndicatorSubList() {

    }

    @Override
    public void hideQuickSettingList(boolean b, boolean b1) {

    }

    @Override
    public void hideShootingModeList() {
        // Hides only the list view; its layout frame keeps its visibility, which is what
        // translateShootingModeList checks.
        mResizableViewBinding.shootingModeList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideElreVioPreRecordingShutter() {

    }

    @Override
    public boolean hideSubView(boolean b) {
        boolean isHidden = false;
        // The flag is ignored; this returns true only when zoom text was showing and was hidden,
        // which is the sole sub view handled here.
        if (getZoomManager().isZoomTextShowing()) {
            getZoomManager().hideZoomText(0);
            isHidden = true;
        }
        return isHidden;
    }

    @Override
    public void initView(Context context) {
        // The start and end timestamps bracket the inflation so its duration can be read from the
        // log.
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mResizableViewBinding =
                DataBindingUtil.inflate(inflater, R.layout.layer_resizable_key_screen, this, true, defaultComponent);
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");

        // Tablet sizes and constraints are applied before scaling, because setSideButtonMargin
        // reads the button sizes they set.
        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            updateTabletResizableLayout();
            updateConstrainBottomButtonsForTablet();
        }

        scaleBottomArea();
        updateBottomMargin();
    }

    @Override
    public void initialize() {
        // The shooting mode list is set up first, then the inherited bottom button group, then
        // quick setting. Zoom is left for postInitialize or the first getZoomManager call.
        initializeShootingModeList();
        initializeBottomButtonGroup();
        initializeQuickSetting();
    }

    @Override
    public boolean isQuickSettingIndicatorSubListActive() {
        return false;
    }

    @Override
    public boolean isQuickSettingListAnimationStarted() {
        return false;
    }

    @Override
    public boolean isQuickSettingMainListActive() {
        return false;
    }

    @Override
    public boolean isQuickSettingMainListTranslating() {
        return false;
    }

    @Override
    public boolean isQuickSettingSubListActive() {
        return false;
    }

    @Override
    public boolean isQuickSettingTipsBackgroundDimVisible() {
        return false;
    }

    @Override
    public boolean isQuickSettingTipsVisible() {
        return false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rescales only when this view's bounds changed, since the scale depends on the root view
        // size.
        if (changed) {
            scaleBottomArea();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {

    }

    @Override
    public void postInitialize() {
        // Zoom may already be inflated by an earlier getZoomManager call, hence the check.
        if (!mResizableViewBinding.zoomStub.isInflated()) {
            initializeZoom();
        }
        enableAssistantMenu(true);
        requestCenterButtonFocus(0);
    }

    @Override
    public void refreshQuickSetting(List<CommandId> commandIdList) {
        getQuickSettingView().refreshQuickSetting(commandIdList);
    }

    @Override
    public void refreshQuickSettingIndicator(List<CommandId> commandIdList) {
        getQuickSettingView().refreshQuickSettingIndicator(commandIdList);
    }

    @Override
    public void refreshView(CommandId commandId, int cameraFacing) {
        super.refreshView(commandId, cameraFacing);
        // In attach mode only the right button's description is updated: facing 0 announces
        // switching to the front camera, any other value switching to the rear camera.
        if (mAttachMode) {
            mResizableViewBinding.tabletLayout.rightButton.setContentDescription(
                    getContext().getString(cameraFacing == 0 ?
                            AppResources.string.switch_to_front_camera_title : AppResources.string.switch_to_rear_camera_title));
        } else {
            Log.i(TAG, "refreshView: command id = " + commandId + " facing =" + cameraFacing);

            // A more mode hides the list; otherwise a hidden list is shown and scrolled to
            // commandId, while an already visible list is not moved here.
            if (CameraShootingMode.isMoreMode(getContext(), commandId)) {
                mResizableViewBinding.shootingModeList.setVisibility(View.INVISIBLE);
            } else {
                if (mResizableViewBinding.shootingModeList.getVisibility() != View.VISIBLE) {
                    mResizableViewBinding.shootingModeList.setVisibility(View.VISIBLE);
                    mResizableViewBinding.shootingModeList.translateList(commandId);
                }
            }
        }
    }

    @Override
    public void registerQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener) {

    }

    @Override
    public void resetCenterButtonScale() {

    }

    @Override
    public void setCapturingCount(int captureCount) {

    }

    @Override
    public void setCenterButtonAction(List<KeyScreenLayerManager.CenterButtonAction> list) {

    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(
            KeyScreenLayerManager.CenterButtonChangeAnimationEventListener centerButtonChangeAnimationEventListener) {

    }

    @Override
    public void setCenterButtonState(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // When the center button reports a state change the bottom area is rescaled, since on
        // tablets the side margins depend on the center button's measured width.
        boolean isUpdate = mResizableViewBinding.tabletLayout.centerButton.updateButtonState(centerButtonState, 0);
        if (isUpdate) {
            scaleBottomArea();
        }
        mResizableViewBinding.tabletLayout.rightButton.updateButton(centerButtonState);
        mResizableViewBinding.tabletLayout.leftButton.updateButton(centerButtonState);
    }

    @Override
    public void setInitialButtonsBackground(int requestedBgColor) {
        // On tablets dark mode follows the center button position; elsewhere the right button is
        // set light, and the left button too unless in attach mode.
        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            updateChildBackgroundForTablet(requestedBgColor);
        } else {
            mResizableViewBinding.tabletLayout.rightButton.setDarkMode(false);
            if (!mAttachMode) {
                mResizableViewBinding.tabletLayout.leftButton.setDarkMode(false);
            }
        }
    }

    @Override
    public void setKeyScreenButtonPositionForFunMode(int subModeIndex) {

    }

    @Override
    public void setMultiWindowMode(int multiWindowMode) {
        // The stored mode is read by updateBottomMargin; the list also receives it directly.
        mMultiWindowMode = multiWindowMode;
        mResizableViewBinding.shootingModeList.setMultiWindowMode(multiWindowMode);
    }

    @Override
    public void setQuickSettingTipsAnimation(QuickSettingTipsAnimation quickSettingTipsAnimation) {

    }

    @Override
    public void setQuickSettingTipsBackgroundDim() {

    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(
            KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener quickTakeButtonTouchPositionChangeListener) {

    }

    @Override
    public void showBurstShotCounter(boolean isRecording) {

    }

    @Override
    public void showQuickSettingMainList(boolean b) {

    }

    @Override
    public void startMotionPhotoIndicatorActionAnimation() {

    }

    @Override
    public void startQuickSettingTipsAnimation() {

    }

    @Override
    public void startQuickViewThumbnailScaleDownAnimation() {

    }

    @Override
    public void startElreVioPreRecordingShutterAnimation() {

    }

    @Override
    public void translateShootingModeList(int imageScaleType) {
        // Checks the layout frame, not the list view that hideShootingModeList hides, so a hidden
        // list inside a visible frame is still translated.
        if (getShootingModeListLayout().getVisibility() == View.VISIBLE) {
            mResizableViewBinding.shootingModeList.translateList(imageScaleType);
        }
    }

    @Override
    public void unregisterQuickSettingButtonClickListener(
            KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener) {

    }

    @Override
    public void updateBottomButtonGroupShrinkState(KeyScreenLayerManager.BottomButtonGroupShrinkState bottomButtonGroupShrinkState, boolean b) {

    }

    @Override
    public void updateChildBackground(int requestedBgColor, boolean isAnimationNeeded) {
        // isAnimationNeeded is not used, and only tablets update the buttons; on other devices
        // this changes nothing.
        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.DEVICE_TABLET)) {
            updateChildBackgroundForTablet(requestedBgColor);
        }
    }

    @Override
    public void updateIndicatorLayout(boolean b, float tipsViewTopMargin) {

    }

    @Override
    public void updateKeyScreenOrientation(boolean b) {

    }
}
