/*
 * Hosts one key screen chosen by type and passes each layer call on to it. createView builds a
 * NormalKeyScreenView, ResizableKeyScreenView, TabletKeyScreenView or EmptyKeyScreenView, adds it
 * as a full-size child, stores it and returns what the child's own createView gives back. Every
 * other method reads the stored screen and calls the same method on it, handing back any result
 * unchanged. The required order is createView, then setPresenter and initialize, because those two
 * also forward to the stored screen. No state is kept here beyond that one reference, so center
 * button, quick setting and thumbnail state all live in the child.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import java.util.List;

/**
 * Thin wrapper that forwards every key screen call to the one child screen made by createView.
 * mPresenter stays null until then, so any forwarding method without a null check throws
 * NullPointerException if called earlier. Only setMultiWindowMode, onLayerTouchEvent and
 * handleMotionEvent tolerate a missing screen.
 */
public class KeyScreenLayerView extends ConstraintLayout implements KeyScreenLayerContract.View {
    /**
     * Holds the child screen, not a presenter object, and is replaced on every createView call.
     */
    public AbstractKeyScreenView mPresenter;

    /**
     * Adds no child and sets nothing up; the layout attributes go only to ConstraintLayout.
     */
    public KeyScreenLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks the current screen for its key handler.
     */
    public LayerKeyEventListener getKeyEventListener() {
        // The listener comes from whichever screen createView made last, so a listener fetched
        // earlier keeps that earlier screen's handler after another createView.
        return this.mPresenter.getKeyEventListener();
    }

    @Override
    public final KeyScreenLayerContract.View createView(KeyScreenLayerContract.KeyScreenType keyScreenType) {
        // Local first, so the field is only replaced once a screen of a supported type has been
        // built.
        AbstractKeyScreenView keyScreenView;
        // Switching on a null keyScreenType throws NullPointerException before any case runs, and
        // nothing is added or stored.
        switch (keyScreenType) {
            case NORMAL:
                // Each case builds its screen with this view's context; for example, NORMAL builds
                // a NormalKeyScreenView.
                keyScreenView = new NormalKeyScreenView(getContext());
                break;
            case RESIZABLE:
                keyScreenView = new ResizableKeyScreenView(getContext());
                break;
            case TABLET:
                keyScreenView = new TabletKeyScreenView(getContext());
                break;
            // EMPTY still yields a real child screen, so forwarding calls after it reach an
            // EmptyKeyScreenView rather than null.
            case EMPTY:
                keyScreenView = new EmptyKeyScreenView(getContext());
                break;
            default:
                // Reached only for a constant not listed above; the message carries its name, and
                // because nothing was added or stored, mPresenter keeps its previous screen.
                throw new IllegalArgumentException("Not supported key screen type : " + keyScreenType.name());
        }
        // -1 is MATCH_PARENT for both width and height, so the screen fills this layout.
        addView(keyScreenView, new ConstraintLayout.LayoutParams(-1, -1));
        // Stored before the child's createView runs, so if that call throws, the new screen is
        // still both attached and recorded.
        this.mPresenter = keyScreenView;
        // With RESIZABLE, the new ResizableKeyScreenView receives createView(RESIZABLE) and its
        // result is returned, so callers get the child's contract, not this wrapper.
        return keyScreenView.createView(keyScreenType);
    }

    @Override
    public final void setPresenter(KeyScreenLayerContract.Presenter presenter) {
        // The presenter goes straight to the child and is not kept here; a screen made by a later
        // createView receives none from this wrapper until setPresenter is called again.
        this.mPresenter.setPresenter(presenter);
    }

    @Override
    public final void initialize() {
        // Must follow createView. It forwards to the screen's own initialize.
        this.mPresenter.initialize();
    }

    @Override
    public final void clear() {
        // Clears only the current screen; it stays a child of this layout and stays in mPresenter.
        this.mPresenter.clear();
    }

    @Override
    public void initializeChildBackground(int numChildrenInDrawerLayout) {
        // The drawer child count passes through unchanged; any range check belongs to the screen.
        this.mPresenter.initializeChildBackground(numChildrenInDrawerLayout);
    }

    @Override
    public void setRecordingMode(boolean isRecordingMode) {
        // Mode flags such as this one are not mirrored here, so a screen made by a later
        // createView starts without them unless they are set again.
        this.mPresenter.setRecordingMode(isRecordingMode);
    }

    @Override
    public void setScanMode(boolean isScanMode) {
        this.mPresenter.setScanMode(isScanMode);
    }

    @Override
    public void setMultiWindowMode(int mode) {
        // Read into a local so the null check and the call use the same reference.
        AbstractKeyScreenView keyScreenView = this.mPresenter;
        if (keyScreenView != null) {
            // Before createView the mode is dropped, not stored, so a screen created later never
            // learns it from this call.
            keyScreenView.setMultiWindowMode(mode);
        }
    }

    @Override
    public void setAttachMode(boolean isAttachModeMode) {
        this.mPresenter.setAttachMode(isAttachModeMode);
    }

    @Override
    public void refreshView(CommandId commandId, int mode) {
        // The command and mode pass through as given; how the screen refreshes for them is its own
        // choice.
        this.mPresenter.refreshView(commandId, mode);
    }

    @Override
    public void updatePreviewGuideLine(Rect location) {
        this.mPresenter.updatePreviewGuideLine(location);
    }

    @Override
    public void updateIndicatorLayout(boolean cameraChanged, float zoomRatio) {
        this.mPresenter.updateIndicatorLayout(cameraChanged, zoomRatio);
    }

    @Override
    public void resetDisableView() {
        this.mPresenter.resetDisableView();
    }

    @Override
    public void performHideView(int layerId) {
        // performHideView and the performShowView overloads pass the layer id through untouched.
        this.mPresenter.performHideView(layerId);
    }

    @Override
    public void performShowView(int layerId) {
        // Overload without doAnimation; which animation default applies is decided by the screen.
        this.mPresenter.performShowView(layerId);
    }

    @Override
    public void performShowView(int layerId, boolean doAnimation) {
        this.mPresenter.performShowView(layerId, doAnimation);
    }

    @Override
    public boolean hideSubView(boolean animation) {
        // Returns the screen's boolean unchanged; no result is cached here.
        return this.mPresenter.hideSubView(animation);
    }

    @Override
    public void cancelQuickSettingTipsAnimation() {
        this.mPresenter.cancelQuickSettingTipsAnimation();
    }

    @Override
    public void enableQuickSettingButtonRippleEffect(boolean enable) {
        this.mPresenter.enableQuickSettingButtonRippleEffect(enable);
    }

    @Override
    public void setQuickSettingTipsAnimation(QuickSettingTipsAnimation quickSettingTipsAnimation) {
        this.mPresenter.setQuickSettingTipsAnimation(quickSettingTipsAnimation);
    }

    @Override
    public void startQuickSettingTipsAnimation() {
        this.mPresenter.startQuickSettingTipsAnimation();
    }

    @Override
    public boolean isQuickSettingTipsBackgroundDimVisible() {
        // Like every query in this class, the answer is read live from the current screen each
        // time.
        return this.mPresenter.isQuickSettingTipsBackgroundDimVisible();
    }

    @Override
    public void setKeyScreenButtonPositionForFunMode(int mode) {
        this.mPresenter.setKeyScreenButtonPositionForFunMode(mode);
    }

    @Override
    public void updateKeyScreenOrientation(boolean isLandscape) {
        this.mPresenter.updateKeyScreenOrientation(isLandscape);
    }

    @Override
    public void updateBottomButtonGroupShrinkState(BottomButtonGroupShrinkState state, boolean shrink) {
        this.mPresenter.updateBottomButtonGroupShrinkState(state, shrink);
    }

    @Override
    public void updateRightButtonContentDescription(int mode) {
        this.mPresenter.updateRightButtonContentDescription(mode);
    }

    @Override
    public void translateShootingModeList(int positionOffset) {
        this.mPresenter.translateShootingModeList(positionOffset);
    }

    @Override
    public void hideShootingModeList() {
        this.mPresenter.hideShootingModeList();
    }

    @Override
    public void updateChildBackground(int layerId, boolean neededUpdateBackground) {
        this.mPresenter.updateChildBackground(layerId, neededUpdateBackground);
    }

    @Override
    public void setQuickSettingTipsBackgroundDim() {
        this.mPresenter.setQuickSettingTipsBackgroundDim();
    }

    @Override
    public ShootingModeShortcut getShootingModeShortcut() {
        return this.mPresenter.getShootingModeShortcut();
    }

    @Override
    public void refreshCenterButton(CommandId commandId, Pair<CenterButtonCapturingResourceType, Integer> resourceType) {
        // The pair of resource type and number is forwarded as one object, so the screen sees
        // exactly what the caller built.
        this.mPresenter.refreshCenterButton(commandId, resourceType);
    }

    @Override
    public void refreshQuickSetting(List<CommandId> commandIdList) {
        // The command list is passed by reference, not copied, so the screen and the caller share
        // the same list object.
        this.mPresenter.refreshQuickSetting(commandIdList);
    }

    @Override
    public void handleQuickSettingGesture() {
        this.mPresenter.handleQuickSettingGesture();
    }

    @Override
    public void changeQuickSettingItemResource(CommandId commandId, int indicatorResId, int stateListResId) {
        this.mPresenter.changeQuickSettingItemResource(commandId, indicatorResId, stateListResId);
    }

    @Override
    public void updateQuickViewThumbnail() {
        this.mPresenter.updateQuickViewThumbnail();
    }

    @Override
    public void updateQuickViewThumbnail(Bitmap bitmap, int version) {
        // Bitmap and version pass through as given; any comparison of versions is left to the
        // screen.
        this.mPresenter.updateQuickViewThumbnail(bitmap, version);
    }

    @Override
    public void refreshShootingMode(CommandId commandId, int backgroundResourceId) {
        this.mPresenter.refreshShootingMode(commandId, backgroundResourceId);
    }

    @Override
    public void startQuickViewThumbnailScaleDownAnimation() {
        this.mPresenter.startQuickViewThumbnailScaleDownAnimation();
    }

    @Override
    public void startElreVioPreRecordingShutterAnimation() {
        this.mPresenter.startElreVioPreRecordingShutterAnimation();
    }

    @Override
    public void setCenterButtonEnabled(boolean enable) {
        this.mPresenter.setCenterButtonEnabled(enable);
    }

    @Override
    public void setCenterButtonEnabled(boolean enable, int transitionDelay) {
        // Same as the one-argument form plus a transition delay, which is forwarded without
        // checks.
        this.mPresenter.setCenterButtonEnabled(enable, transitionDelay);
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(CenterButtonChangeAnimationEventListener centerButtonChangeAnimationEventListener) {
        this.mPresenter.setCenterButtonChangeAnimationEventListener(centerButtonChangeAnimationEventListener);
    }

    @Override
    public void registerQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener) {
        // The listener is handed to the screen current at this moment; this wrapper keeps no list
        // of its own.
        this.mPresenter.registerQuickSettingButtonClickListener(listener);
    }

    @Override
    public void unregisterQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener) {
        // Unregistering reaches only the current screen, so it must be the same screen the
        // listener was registered on.
        this.mPresenter.unregisterQuickSettingButtonClickListener(listener);
    }

    @Override
    public boolean isQuickSettingMainListActive() {
        return this.mPresenter.isQuickSettingMainListActive();
    }

    @Override
    public boolean isQuickSettingSubListActive() {
        return this.mPresenter.isQuickSettingSubListActive();
    }

    @Override
    public boolean isQuickSettingIndicatorSubListActive() {
        return this.mPresenter.isQuickSettingIndicatorSubListActive();
    }

    @Override
    public void translateIndicator(int fromX, int fromY, int toX, int toY, int fromScaleX, int toScaleX, boolean status) {
        // All seven values go through in the same order, from-values before to-values.
        this.mPresenter.translateIndicator(fromX, fromY, toX, toY, fromScaleX, toScaleX, status);
    }

    @Override
    public void hideQuickSettingIndicatorSubList() {
        this.mPresenter.hideQuickSettingIndicatorSubList();
    }

    @Override
    public void refreshQuickSettingIndicator(List<CommandId> commandIdList) {
        this.mPresenter.refreshQuickSettingIndicator(commandIdList);
    }

    @Override
    public void hideQuickSettingList(boolean needDelay, boolean needAnimateBlur) {
        this.mPresenter.hideQuickSettingList(needDelay, needAnimateBlur);
    }

    @Override
    public boolean isThumbnailEmpty() {
        return this.mPresenter.isThumbnailEmpty();
    }

    @Override
    public void setCenterButtonState(CenterButtonState state) {
        this.mPresenter.setCenterButtonState(state);
    }

    @Override
    public QuickTakeButtonState getQuickTakeButtonState() {
        // The getter and setter for quick take state both go to the current screen, so a value set
        // before another createView is not read back afterwards.
        return this.mPresenter.getQuickTakeButtonState();
    }

    @Override
    public void setQuickTakeButtonState(QuickTakeButtonState quickTakeButtonState) {
        this.mPresenter.setQuickTakeButtonState(quickTakeButtonState);
    }

    @Override
    public CenterButtonState getCenterButtonState() {
        return this.mPresenter.getCenterButtonState();
    }

    @Override
    public CenterButtonTouchState getCenterButtonTouchState() {
        // Touch state comes from the screen; this wrapper does no touch tracking for the center
        // button.
        return this.mPresenter.getCenterButtonTouchState();
    }

    @Override
    public void requestCenterButtonFocus(int keyCode) {
        // The key code is forwarded as received; which keys move focus is decided by the screen.
        this.mPresenter.requestCenterButtonFocus(keyCode);
    }

    @Override
    public void startActiveKeyQuickTakeAnimation() {
        this.mPresenter.startActiveKeyQuickTakeAnimation();
    }

    @Override
    public void showBurstShotCounter(boolean showAnimation) {
        this.mPresenter.showBurstShotCounter(showAnimation);
    }

    @Override
    public void hideBurstShotCounter() {
        this.mPresenter.hideBurstShotCounter();
    }

    @Override
    public void updateRemainCounter() {
        this.mPresenter.updateRemainCounter();
    }

    @Override
    public void updateRightButtonContentDescription(String stringId) {
        this.mPresenter.updateRightButtonContentDescription(stringId);
    }

    @Override
    public boolean isCaptureAvailable() {
        return this.mPresenter.isCaptureAvailable();
    }

    @Override
    public boolean isSwitchCameraAvailable() {
        return this.mPresenter.isSwitchCameraAvailable();
    }

    @Override
    public void startShutterSpinningWheelAnimation() {
        this.mPresenter.startShutterSpinningWheelAnimation();
    }

    @Override
    public void stopShutterSpinningWheelAnimation() {
        this.mPresenter.stopShutterSpinningWheelAnimation();
    }

    @Override
    public boolean isCenterButtonEnabled() {
        return this.mPresenter.isCenterButtonEnabled();
    }

    @Override
    public boolean isShutterSpinningWheelAnimationRunning() {
        return this.mPresenter.isShutterSpinningWheelAnimationRunning();
    }

    @Override
    public boolean isShutterButtonSwipeDownAnimationRunning() {
        return this.mPresenter.isShutterButtonSwipeDownAnimationRunning();
    }

    @Override
    public boolean isQuickSettingMainListTranslating() {
        return this.mPresenter.isQuickSettingMainListTranslating();
    }

    @Override
    public boolean isTranslateListAvailable() {
        return this.mPresenter.isTranslateListAvailable();
    }

    @Override
    public void setBurstShotButtonState(BurstShotButtonState inProgress) {
        // The button state is forwarded unchanged.
        this.mPresenter.setBurstShotButtonState(inProgress);
    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(QuickTakeButtonTouchPositionChangeListener quickTakeButtonTouchPositionUpdateListener) {
        this.mPresenter.setQuickTakeButtonTouchPositionUpdateListener(quickTakeButtonTouchPositionUpdateListener);
    }

    @Override
    public void showQuickTakePressEffect() {
        this.mPresenter.showQuickTakePressEffect();
    }

    @Override
    public void hideQuickTakePressEffect() {
        this.mPresenter.hideQuickTakePressEffect();
    }

    @Override
    public void hideElreVioPreRecordingShutter() {
        this.mPresenter.hideElreVioPreRecordingShutter();
    }

    @Override
    public void saveLatestThumbnail() {
        this.mPresenter.saveLatestThumbnail();
    }

    @Override
    public Region getQuickSettingItemVisibleRegion() {
        // The visible region is whatever object the screen returns; it is not copied here.
        return this.mPresenter.getQuickSettingItemVisibleRegion();
    }

    @Override
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        return this.mPresenter.getQuickSettingIndicatorItemVisibleRegion();
    }

    @Override
    public void enableView(int type) {
        // enableView, disableView, showView and hideView all forward the int type unchanged; the
        // meaning of each type value is set by the screen.
        this.mPresenter.enableView(type);
    }

    @Override
    public void disableView(int type) {
        this.mPresenter.disableView(type);
    }

    @Override
    public void showView(int type) {
        this.mPresenter.showView(type);
    }

    @Override
    public void hideView(int type) {
        this.mPresenter.hideView(type);
    }

    @Override
    public void showView(int type, boolean timerEnable) {
        // Overload that adds a timer flag; the single-argument showView does not pass one.
        this.mPresenter.showView(type, timerEnable);
    }

    @Override
    public boolean isShowViewRequested(int type) {
        // Reports whether the screen has a show request for the type, as the screen tracks it.
        return this.mPresenter.isShowViewRequested(type);
    }

    @Override
    public void setShutterProgress(float progress) {
        // The progress value is not clamped here; any range is enforced by the screen.
        this.mPresenter.setShutterProgress(progress);
    }

    @Override
    public void resetCenterButtonScale() {
        this.mPresenter.resetCenterButtonScale();
    }

    @Override
    public boolean isIndicatorTranslateAnimatorRunning() {
        return this.mPresenter.isIndicatorTranslateAnimatorRunning();
    }

    @Override
    public void setShutterProgressWheelAnimationEndListener(ShutterProgressWheelAnimationEndListener shutterProgressWheelAnimationEndListener) {
        // Only the current screen holds this end listener.
        this.mPresenter.setShutterProgressWheelAnimationEndListener(shutterProgressWheelAnimationEndListener);
    }

    @Override
    public void enableDummyFocusableView(boolean enabled) {
        this.mPresenter.enableDummyFocusableView(enabled);
    }

    @Override
    public ImageView getImageThumbnailView() {
        return this.mPresenter.getImageThumbnailView();
    }

    @Override
    public void showShutterProgressWheel(int color) {
        // The color int passes through unchanged.
        this.mPresenter.showShutterProgressWheel(color);
    }

    @Override
    public void hideShutterProgressWheel() {
        this.mPresenter.hideShutterProgressWheel();
    }

    @Override
    public boolean isShutterProgressWheelVisible() {
        return this.mPresenter.isShutterProgressWheelVisible();
    }

    @Override
    public void setCenterButtonAlpha(float alpha) {
        this.mPresenter.setCenterButtonAlpha(alpha);
    }

    @Override
    public void hideProgressCircle() {
        this.mPresenter.hideProgressCircle();
    }

    @Override
    public void showProgressCircleWithoutBackground() {
        this.mPresenter.showProgressCircleWithoutBackground();
    }

    @Override
    public void showProgressCircleWithBackground() {
        this.mPresenter.showProgressCircleWithBackground();
    }

    @Override
    public void updateProgressCircle(int progress) {
        // The progress int is forwarded without range checks.
        this.mPresenter.updateProgressCircle(progress);
    }

    @Override
    public void hideQuickMenuByAlpha() {
        this.mPresenter.hideQuickMenuByAlpha();
    }

    @Override
    public void showQuickMenuByAlpha() {
        this.mPresenter.showQuickMenuByAlpha();
    }

    @Override
    public boolean isQuickSettingTipsVisible() {
        return this.mPresenter.isQuickSettingTipsVisible();
    }

    @Override
    public boolean isQuickSettingListAnimationStarted() {
        return this.mPresenter.isQuickSettingListAnimationStarted();
    }

    @Override
    public void setCapturingCount(int count) {
        // The count passes through as given, including zero or negative values.
        this.mPresenter.setCapturingCount(count);
    }

    @Override
    public void startMotionPhotoIndicatorActionAnimation() {
        this.mPresenter.startMotionPhotoIndicatorActionAnimation();
    }

    @Override
    public void requestWidgetErrorAnimation() {
        this.mPresenter.requestWidgetErrorAnimation();
    }

    @Override
    public void updateKeyScreenButtonPositionForFunMode(boolean enabled) {
        this.mPresenter.updateKeyScreenButtonPositionForFunMode(enabled);
    }

    @Override
    public void setCenterButtonAction(List<CenterButtonAction> enabledCenterButtonActionList) {
        // The enabled actions list is passed by reference, not copied.
        this.mPresenter.setCenterButtonAction(enabledCenterButtonActionList);
    }

    @Override
    public void enableAssistantMenu(boolean enable) {
        this.mPresenter.enableAssistantMenu(enable);
    }

    @Override
    public Rect getViewVisibleRect(int type) {
        // Rect results are returned as the screen gives them, so a caller that changes one may
        // change the screen's own object.
        return this.mPresenter.getViewVisibleRect(type);
    }

    @Override
    public Rect getViewVisibleRectOnScreen(int type) {
        // The same type as getViewVisibleRect, but the screen decides what makes the rectangle
        // on-screen.
        return this.mPresenter.getViewVisibleRectOnScreen(type);
    }

    @Override
    public void setAccessibilityFocusMode(int mode) {
        this.mPresenter.setAccessibilityFocusMode(mode);
    }

    @Override
    public void setAccessibilityFocusBlocked(boolean blocked) {
        this.mPresenter.setAccessibilityFocusBlocked(blocked);
    }

    @Override
    public Rect getQuickSettingEntryButtonVisibleRect() {
        return this.mPresenter.getQuickSettingEntryButtonVisibleRect();
    }

    @Override
    public Rect getQuickSettingIndicatorItemVisibleRect(CommandId commandId) {
        return this.mPresenter.getQuickSettingIndicatorItemVisibleRect(commandId);
    }

    @Override
    public IndicatorManager getIndicatorManager() {
        // The indicator manager comes from the current screen, so it can differ after another
        // createView.
        return this.mPresenter.getIndicatorManager();
    }

    @Override
    public boolean isCenterButtonVisible() {
        return this.mPresenter.isCenterButtonVisible();
    }

    @Override
    public void showQuickSettingMainList(boolean shouldDismissBlur) {
        this.mPresenter.showQuickSettingMainList(shouldDismissBlur);
    }

    @Override
    public ZoomManager getZoomManager() {
        // The zoom manager is likewise owned by the screen.
        return this.mPresenter.getZoomManager();
    }

    @Override
    public Rect getTouchAeAfRestrictedLeftArea() {
        return this.mPresenter.getTouchAeAfRestrictedLeftArea();
    }

    @Override
    public Rect getTouchAeAfRestrictedRightArea() {
        return this.mPresenter.getTouchAeAfRestrictedRightArea();
    }

    @Override
    public void onOrientationChanged(int degree) {
        // The degree passes through unchanged; the screen handles any rotation.
        this.mPresenter.onOrientationChanged(degree);
    }

    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        AbstractKeyScreenView keyScreenView = this.mPresenter;
        if (keyScreenView != null) {
            // The screen decides whether the event is consumed, and its answer is returned as is.
            return keyScreenView.onLayerTouchEvent(event);
        }
        // With no screen yet, the event is reported as not consumed.
        return false;
    }

    /**
     * Every window touch, handed on by LayerManagerView.
     */
    public void handleMotionEvent(MotionEvent event) {
        AbstractKeyScreenView keyScreenView = this.mPresenter;
        if (keyScreenView != null) {
            // No result is returned, so whether the screen used the event is not reported back.
            keyScreenView.handleMotionEvent(event);
        }
    }
    @Override
    public Rect getViewRect(int type) {
        // Returns the screen's rectangle for the type; how it differs from getViewVisibleRect is
        // settled in the screen.
        return this.mPresenter.getViewRect(type);
    }

    @Override
    public Rect getQuickSettingItemVisibleRect(CommandId commandId) {
        // The command id passes through as given.
        return this.mPresenter.getQuickSettingItemVisibleRect(commandId);
    }

    @Override
    public void hideSubQuickSetting() {
        // Hides the sub quick setting on the current screen; like most forwarding methods here, it
        // has no null check.
        this.mPresenter.hideSubQuickSetting();
    }
}
