/*
 * Declares the key screen layer: the center shutter button with its state, touch state, capture
 * resource type and gesture actions, the quick setting main, sub and indicator lists, the quick
 * view thumbnail, burst and quick take controls, the progress wheel and circle, and views
 * addressed by an int type that can be enabled, shown, hidden or measured. It extends
 * TouchAeAfRestrictedAreaDelegate and hands out its IndicatorManager, ZoomManager and
 * ShootingModeShortcut. Callers write states such as CenterButtonState and QuickTakeButtonState
 * and read them back through matching getters.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Pair;
import android.widget.ImageView;

import java.util.List;

public interface KeyScreenLayerManager extends TouchAeAfRestrictedAreaDelegate {
    /**
     * Receives the start and end scale of a center button change animation and its duration;
     * registered through setCenterButtonChangeAnimationEventListener.
     */
    interface CenterButtonChangeAnimationEventListener {
        void onCenterButtonChangeAnimationStarted(float scaleStart, float scaleEnd, long animationDuration);
    }

    enum CenterButtonTouchState {
        IDLE,
        PRESSED,
        CANCELED
    }

    /**
     * Written by setCenterButtonState and read back by getCenterButtonState.
     */
    enum CenterButtonState {
        IDLE,
        TIMER_RUNNING,
        STARTING,
        CAPTURING,
        PAUSING,
        STOPPING
    }

    /**
     * refreshCenterButton takes one of these inside a Pair together with an Integer.
     */
    enum CenterButtonCapturingResourceType {
        NORMAL,
        STOP,
        CUSTOM,
        PAUSE_STOP,
        QUICK_TAKE,
        QUICK_TAKE_STOP,
        QUICK_TAKE_PAUSE_STOP
    }

    /**
     * setCenterButtonAction takes a list of these, naming the center button gestures to enable.
     */
    enum CenterButtonAction {
        LONG_PRESS,
        SWIPE_DOWN,
        SWIPE_UP,
        SWIPE_RIGHT,
        SWIPE_LEFT
    }

    interface QuickSettingButtonClickListener {
        /**
         * Receives click events of quick setting buttons.
         *
         * @param commandId command id of the clicked button
         */
        boolean onQuickSettingButtonClick(CommandId commandId, boolean clicked);
    }

    enum BottomButtonGroupShrinkState {
        IDLE,
        SHRINK
    }

    enum BurstShotButtonState {
        IDLE,
        CAPTURING
    }

    /**
     * Written by setQuickTakeButtonState and read back by getQuickTakeButtonState.
     */
    enum QuickTakeButtonState {
        IDLE,
        PREPARING,
        STARTING,
        STOPPING
    }

    /**
     * Set through setQuickTakeButtonTouchPositionUpdateListener; both callbacks carry the touch x
     * and y and a scale, one while the position changes and one on release.
     */
    interface QuickTakeButtonTouchPositionChangeListener {
        void onQuickTakeButtonTouchPositionChanged(float x, float y, float scale);

        void onQuickTakeButtonReleased(float x, float y, float scale);
    }

    /**
     * Registered through setShutterProgressWheelAnimationEndListener.
     */
    interface ShutterProgressWheelAnimationEndListener {
        void onShutterProgressWheelAnimationEnd();
    }

    enum BottomButtonSizeType {
        NORMAL,
        LARGE
    }

    /**
     * Each optional view has its own bit, so several of them can be passed as one mask.
     */
    enum OptionalView {
        CAPTURE_VIEW_BUTTON(1),
        REAR_SELFIE_BUTTON(2),
        QUICK_SETTING_DRAWER_BUTTON(4);

        private final int mKey;

        OptionalView(int key) {
            mKey = key;
        }

        public int getKey() {
            return mKey;
        }

        /**
         * Scans values() for a constant whose key equals the argument exactly, so a combined mask
         * finds nothing: get(3), which is CAPTURE_VIEW_BUTTON | REAR_SELFIE_BUTTON, returns null,
         * and so does get(0).
         */
        public static OptionalView get(int key) {
            for (OptionalView optionalView : values()) {
                if (optionalView.mKey == key) {
                    return optionalView;
                }
            }
            return null;
        }
    }

    ShootingModeShortcut getShootingModeShortcut();

    void refreshCenterButton(CommandId commandId, Pair<CenterButtonCapturingResourceType, Integer> resourceType);

    void refreshQuickSetting(List<CommandId> commandIdList);

    /**
     * Does nothing unless an implementation overrides it.
     */
    default void handleQuickSettingGesture() {

    }

    /**
     * Told by the activity when it gains or loses the top resumed state (multi-window). No key
     * screen of this version keeps that state, so it does nothing by default.
     */
    default void setTopResumedActivity(boolean isTopResumedActivity) {

    }

    void changeQuickSettingItemResource(CommandId commandId, int indicatorResId, int stateListResId);

    void updateQuickViewThumbnail();

    /**
     * Overload that takes the thumbnail bitmap directly along with an int version.
     */
    void updateQuickViewThumbnail(Bitmap bitmap, int version);

    void refreshShootingMode(CommandId commandId, int backgroundResourceId);

    void startQuickViewThumbnailScaleDownAnimation();

    void startElreVioPreRecordingShutterAnimation();

    void setCenterButtonEnabled(boolean enable);

    /**
     * Overload that adds an int transition delay.
     */
    void setCenterButtonEnabled(boolean enable, int transitionDelay);

    void setCenterButtonChangeAnimationEventListener(CenterButtonChangeAnimationEventListener centerButtonChangeAnimationEventListener);

    /**
     * Quick setting click listeners are added and removed one at a time through this pair.
     */
    void registerQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener);

    void unregisterQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener listener);

    boolean isQuickSettingMainListActive();

    boolean isQuickSettingSubListActive();

    boolean isQuickSettingIndicatorSubListActive();

    /**
     * Takes start and end positions and start and end horizontal scales as ints, plus a status
     * flag.
     */
    void translateIndicator(int fromX, int fromY, int toX, int toY, int fromScaleX, int toScaleX, boolean status);

    void hideQuickSettingIndicatorSubList();

    void refreshQuickSettingIndicator(List<CommandId> commandIdList);

    void hideQuickSettingList(boolean needDelay, boolean needAnimateBlur);

    boolean isThumbnailEmpty();

    void setCenterButtonState(CenterButtonState state);

    QuickTakeButtonState getQuickTakeButtonState();

    void setQuickTakeButtonState(QuickTakeButtonState quickTakeButtonState);

    CenterButtonState getCenterButtonState();

    CenterButtonTouchState getCenterButtonTouchState();

    void requestCenterButtonFocus(int keyCode);

    void startActiveKeyQuickTakeAnimation();

    void showBurstShotCounter(boolean showAnimation);

    void hideBurstShotCounter();

    void updateRemainCounter();

    void updateRightButtonContentDescription(String stringId);

    boolean isCaptureAvailable();

    boolean isSwitchCameraAvailable();

    void startShutterSpinningWheelAnimation();

    void stopShutterSpinningWheelAnimation();

    boolean isCenterButtonEnabled();

    boolean isShutterSpinningWheelAnimationRunning();

    boolean isShutterButtonSwipeDownAnimationRunning();

    boolean isQuickSettingMainListTranslating();

    boolean isTranslateListAvailable();

    /**
     * The argument is a BurstShotButtonState even though it is named inProgress.
     */
    void setBurstShotButtonState(BurstShotButtonState inProgress);

    void setQuickTakeButtonTouchPositionUpdateListener(QuickTakeButtonTouchPositionChangeListener quickTakeButtonTouchPositionUpdateListener);

    void showQuickTakePressEffect();

    void hideQuickTakePressEffect();

    void hideElreVioPreRecordingShutter();

    void saveLatestThumbnail();

    Region getQuickSettingItemVisibleRegion();

    Region getQuickSettingIndicatorItemVisibleRegion();

    /**
     * These view calls take an int type; isShowViewRequested asks about a show request for the
     * same type, and the second showView adds a timer flag.
     */
    void enableView(int type);

    void disableView(int type);

    void showView(int type);

    void hideView(int type);

    void showView(int type, boolean timerEnable);

    boolean isShowViewRequested(int type);

    void setShutterProgress(float progress);

    void resetCenterButtonScale();

    boolean isIndicatorTranslateAnimatorRunning();

    void setShutterProgressWheelAnimationEndListener(
            ShutterProgressWheelAnimationEndListener shutterProgressWheelAnimationEndListener);

    void enableDummyFocusableView(boolean enabled);

    ImageView getImageThumbnailView();

    Rect getViewRect(int type);

    Rect getQuickSettingItemVisibleRect(CommandId commandId);

    void hideSubQuickSetting();

    void showShutterProgressWheel(int color);

    void hideShutterProgressWheel();

    boolean isShutterProgressWheelVisible();

    void setCenterButtonAlpha(float alpha);

    void hideProgressCircle();

    void showProgressCircleWithoutBackground();

    void showProgressCircleWithBackground();

    void updateProgressCircle(int progress);

    void hideQuickMenuByAlpha();

    void showQuickMenuByAlpha();

    boolean isQuickSettingTipsVisible();

    boolean isQuickSettingListAnimationStarted();

    void setCapturingCount(int count);

    void startMotionPhotoIndicatorActionAnimation();

    void requestWidgetErrorAnimation();

    void updateKeyScreenButtonPositionForFunMode(boolean enabled);

    void setCenterButtonAction(List<CenterButtonAction> enabledCenterButtonActionList);

    void enableAssistantMenu(boolean enable);

    /**
     * ALL is -1, which in two's complement has every bit set, so it overlaps each flag below.
     */
    int ALL = -1;

    /**
     * Each flag is a single bit from 1 to 128, so flags can be OR-ed into one int; CENTER_BUTTON |
     * ZOOM_BAR, for example, is 1 + 64 = 65.
     */
    int CENTER_BUTTON = 1 << 0;
    int RIGHT_BUTTON = 1 << 1;
    int LEFT_BUTTON = 1 << 2;
    int QUICK_SETTING_INDICATOR = 1 << 3;
    int INDICATORS = 1 << 4;
    int SHOOTING_MODE_SHORTCUT = 1 << 5;
    int ZOOM_BAR = 1 << 6;
    int QUICK_SETTING_LIST = 1 << 7;
    /**
     * Equals 1 << 7 = 128, the same value as QUICK_SETTING_LIST, the highest flag defined here.
     */
    int MAX_BIT_MARKER = 1 << 7;

    /**
     * Returns a boolean and takes a delay flag, like hideQuickSettingList.
     */
    boolean hideSubView(boolean needDelay);

    Rect getViewVisibleRect(int type);

    Rect getViewVisibleRectOnScreen(int type);

    /**
     * Whether the view registered under the type is on screen: its visible rectangle is not empty.
     */
    default boolean isViewVisible(int type) {
        // Rect.isEmpty is true when left >= right or top >= bottom, so a zero-width rectangle such
        // as (10, 10, 10, 50) counts as not visible; this needs getViewVisibleRect to return a
        // non-null Rect.
        return !getViewVisibleRect(type).isEmpty();
    }

    /**
     * Sets the accessibility importance (View.IMPORTANT_FOR_ACCESSIBILITY_*) of the key screen's
     * registered views.
     */
    void setAccessibilityFocusMode(int mode);

    /**
     * While blocked, the key screen's views and their descendants are hidden from accessibility.
     */
    void setAccessibilityFocusBlocked(boolean blocked);

    Rect getQuickSettingEntryButtonVisibleRect();

    Rect getQuickSettingIndicatorItemVisibleRect(CommandId commandId);

    /**
     * The key screen hands out its IndicatorManager here and its ZoomManager through
     * getZoomManager.
     */
    IndicatorManager getIndicatorManager();

    boolean isCenterButtonVisible();

    void showQuickSettingMainList(boolean shouldDismissBlur);

    ZoomManager getZoomManager();
}
