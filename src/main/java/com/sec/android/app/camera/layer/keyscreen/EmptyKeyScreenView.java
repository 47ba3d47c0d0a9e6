/*
 * Provides a key-screen view that meets the full key-screen view contract while doing almost
 * nothing. initView inflates a data-bound layout into this view and keeps the binding. The zoom,
 * shortcut, button, progress, shutter and shooting-mode-list getters then return child views from
 * that binding, so initView must run before any of them is called. Nearly every other call is
 * either a no-op or returns a fixed value: false, a rectangle from RectFactory, an empty Region, a
 * listener with no overrides, or a freshly built quick-setting view. This lets callers treat it
 * like any other key screen.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import app.camera.databinding.AbstractShootingKeyScreenBinding;

import java.util.List;

/**
 * Key-screen implementation with no behaviour of its own beyond inflation. Its only state is the
 * binding, and the rest of its contract is met by empty bodies and fixed return values.
 */
public class EmptyKeyScreenView extends AbstractKeyScreenView {
    private static final String TAG = "EmptyKeyScreenView";

    /**
     * Assigned only in initView, and every child-view getter below reads from it. Calling those
     * getters before initView therefore fails with a NullPointerException.
     */
    private AbstractShootingKeyScreenBinding mEmptyViewBinding;

    public EmptyKeyScreenView(Context context) {
        super(context);
    }

    /**
     * Ignores the requested key-screen type and returns this same instance, so asking this object
     * for any variant yields the empty view.
     */
    @Override
    public KeyScreenLayerContract.View createView(KeyScreenLayerContract.KeyScreenType keyScreenType) {
        return this;
    }

    @Override
    public void enableAssistantMenu(boolean enable) {

    }

    /**
     * Inflates the empty key-screen layout through data binding and attaches it as a child of this
     * view. The work is bracketed by a start log entry and an end log entry so the inflation cost
     * can be read from the log.
     */
    @Override
    public void initView(Context context) {
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");

        LayoutInflater inflater = LayoutInflater.from(context);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Passing true attaches the inflated root to this view at once. The default binding
        // component is fetched and passed explicitly, which gives the same result as the overload
        // that looks it up itself.
        mEmptyViewBinding = DataBindingUtil.inflate(inflater, R.layout.layer_empty_key_screen, this, true,
                defaultComponent);

        // Closes the timing pair opened by the start log above. The end stamp is written by
        // RequestHelper.logCurrentTime under the same tag, so both lines can be matched.
        RequestHelper.logCurrentTime(new StringBuilder("inflate : End["), "]", TAG);
    }

    @Override
    public void initialize() {
        /* do nothing */
    }

    @Override
    public void setKeyScreenButtonPositionForFunMode(int mode) {
        /* do nothing */
    }

    @Override
    public void postInitialize() {
        /* do nothing */
    }

    @Override
    public void hideElreVioPreRecordingShutter() {
        /* do nothing */
    }

    @Override
    public void startElreVioPreRecordingShutterAnimation() {
        /* do nothing */
    }

    @Override
    public void setCapturingCount(int count) {
        /* do nothing */
    }

    @Override
    public void updateKeyScreenOrientation(boolean isLandscape) {
        /* do nothing */
    }

    @Override
    public void updateBottomButtonGroupShrinkState(BottomButtonGroupShrinkState state, boolean shrink) {
        /* do nothing */
    }

    @Override
    public void updateIndicatorLayout(boolean isLandscape, float zoomRatio) {
        /* do nothing */
    }

    @Override
    public void translateShootingModeList(int positionOffset) {
        /* do nothing */
    }

    @Override
    public void onOrientationChanged(int event) {
        /* do nothing */
    }

    /**
     * Defers entirely to the base class, so any shared refresh logic in AbstractKeyScreenView
     * still runs for this view.
     */
    @Override
    public void refreshView(CommandId commandId, int mode) {
        super.refreshView(commandId, mode);
    }

    @Override
    public void startQuickViewThumbnailScaleDownAnimation() {
        /* do nothing */
    }

    /**
     * Nothing here tracks sub views, so this always reports false to the caller.
     */
    @Override
    public boolean hideSubView(boolean animation) {
        return false;
    }

    /**
     * Each call creates a new anonymous listener that overrides nothing, so every key event falls
     * through to the default methods of LayerKeyEventListener.
     */
    @Override
    public LayerKeyEventListener getKeyEventListener() {
        return new LayerKeyEventListener() { };
    }

    /**
     * This getter and the ones that follow return views taken directly from the inflated binding.
     * They exist only after initView and are the same objects on every call.
     */
    @Override
    public ZoomManager getZoomManager() {
        return mEmptyViewBinding.zoomManager;
    }

    @Override
    public ShootingModeShortcut getShootingModeShortcut() {
        return mEmptyViewBinding.shootingModeShortcut;
    }

    @Override
    public CenterButtonView getCenterButton() {
        return mEmptyViewBinding.centerButton;
    }

    @Override
    public LeftButtonView getLeftButton() {
        return mEmptyViewBinding.leftButton;
    }

    @Override
    public RightButtonView getRightButton() {
        return mEmptyViewBinding.rightButton;
    }

    @Override
    public ProgressCircle getProgressCircle() {
        return mEmptyViewBinding.progressCircle;
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return mEmptyViewBinding.progressCircleBackground;
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return mEmptyViewBinding.shutterProgressWheel;
    }

    @Override
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return mEmptyViewBinding.shutterSpinningWheel;
    }

    /**
     * All quick-setting state queries answer false because nothing in this class tracks
     * quick-setting state. The matching quick-setting commands below have empty bodies.
     */
    @Override
    public boolean isQuickSettingTipsVisible() {
        return false;
    }

    @Override
    public void handleQuickSettingGesture() { }

    @Override
    public boolean isQuickSettingMainListActive() {
        return false;
    }

    @Override
    public boolean isQuickSettingSubListActive() {
        return false;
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
    public boolean isQuickSettingMainListTranslating() {
        return false;
    }

    @Override
    public void startQuickSettingTipsAnimation() { }

    @Override
    public void cancelQuickSettingTipsAnimation() { }

    @Override
    public void enableQuickSettingButtonRippleEffect(boolean enable) { }

    @Override
    public void enableDummyFocusableView(boolean enable) { }

    @Override
    public void refreshQuickSetting(List<CommandId> commandList) { }

    @Override
    public void refreshQuickSettingIndicator(List<CommandId> commandList) { }

    @Override
    public void showQuickSettingMainList(boolean show) { }

    @Override
    public void hideQuickSettingIndicatorSubList() { }

    @Override
    public void registerQuickSettingButtonClickListener(QuickSettingButtonClickListener quickSettingButtonClickListener) { }

    @Override
    public void unregisterQuickSettingButtonClickListener(QuickSettingButtonClickListener quickSettingButtonClickListener) { }

    @Override
    public void changeQuickSettingItemResource(CommandId commandId, int resourceId, int textId) { }

    @Override
    public void setRecordingMode(boolean isRecordingMode) { }

    @Override
    public void setQuickSettingTipsAnimation(QuickSettingTipsAnimation quickSettingTipsAnimation) { }

    @Override
    public void hideQuickSettingList(boolean hideMainListOnly, boolean eventFromUser) { }

    @Override
    public void setInitialButtonsBackground(int orientation) { }

    /**
     * Center-button state, actions, resources and focus requests are accepted and dropped. The
     * button returned by getCenterButton is never changed through these calls.
     */
    @Override
    public void setCenterButtonState(CenterButtonState state) { }

    @Override
    public void setCenterButtonAction(List<CenterButtonAction> actions) { }

    @Override
    public void refreshCenterButton(CommandId commandId, Pair<CenterButtonCapturingResourceType, Integer> resourceInfo) { }

    @Override
    public void requestCenterButtonFocus(int event) { }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(QuickTakeButtonTouchPositionChangeListener listener) { }

    @Override
    public void setQuickSettingTipsBackgroundDim() { }

    @Override
    public boolean isQuickSettingTipsBackgroundDimVisible() {
        return false;
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(CenterButtonChangeAnimationEventListener listener) { }

    @Override
    public void showQuickTakePressEffect() { }

    @Override
    public void hideQuickTakePressEffect() { }

    @Override
    public void showBurstShotCounter(boolean slowMotion) { }

    @Override
    public void hideBurstShotCounter() { }

    @Override
    public void resetCenterButtonScale() { }

    @Override
    public void startMotionPhotoIndicatorActionAnimation() { }

    @Override
    public void hideShootingModeList() { }

    @Override
    public void updateQuickViewThumbnail() { }

    /**
     * The shooting-mode calls above are no-ops, but the list layout returned here is a real view
     * from the binding, so this getter also requires initView to have run.
     */
    @Override
    public FrameLayout getShootingModeListLayout() {
        return mEmptyViewBinding.shootingModeListLayout;
    }

    /**
     * Visible-rect queries return whatever RectFactory.create() supplies instead of measuring a
     * view, and they ignore their resource id or command argument.
     */
    @Override
    public Rect getQuickSettingEntryButtonVisibleRect() {
        return RectFactory.create();
    }

    @Override
    public Rect getQuickSettingIndicatorItemVisibleRect(CommandId quickSettingItemId) {
        return RectFactory.create();
    }

    /**
     * Both region queries return a newly constructed Region, which the Android API creates empty.
     * Any contains test against it is therefore false.
     */
    @Override
    public Region getQuickSettingItemVisibleRegion() {
        return new Region();
    }

    @Override
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        return new Region();
    }

    @Override
    public Rect getViewVisibleRect(int resourceId) {
        return RectFactory.create();
    }

    @Override
    public Rect getViewVisibleRectOnScreen(int resourceId) {
        return RectFactory.create();
    }

    @Override
    public Rect getViewRect(int resourceId) {
        return RectFactory.create();
    }

    @Override
    public Rect getQuickSettingItemVisibleRect(CommandId commandId) {
        return RectFactory.create();
    }

    @Override
    public void hideSubQuickSetting() {
    }


    /**
     * A new QuickSettingView is built from this view's context on every call and is never added to
     * this layout. Callers get a different, unattached instance each time.
     */
    @Override
    public QuickSettingView getQuickSettingView() {
        return new QuickSettingView(getContext());
    }
}
