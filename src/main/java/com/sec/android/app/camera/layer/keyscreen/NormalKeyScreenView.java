/*
 * Builds the camera's main key-screen layer. It inflates a data-bound layout, gives each child
 * view (mode list, bottom buttons, indicator, and the stub-backed quick settings, zoom and dummy
 * focusable views) a presenter from mPresenter, and forwards most interface calls to those
 * children. initView must run first, because it creates mNormalViewBinding, which every other
 * method reads. Stub-backed children are inflated either on first access through their getters or
 * together in postInitialize, and are then registered in the inherited mViewArray under integer
 * keys. The rect queries, accessibility toggling and tips animation read that array, while
 * mOrientation and the shrink and mode state decide how the children are rotated, positioned and
 * animated.
 */
package com.sec.android.app.camera.layer.keyscreen;

import com.sec.android.app.camera.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.KeyScreenBaseBinding;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import app.ui.EaseInterpolator;
import app.camera.filter.CommandResourceMap;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import camera.interfaces.menu.SizeRanges;

import java.util.AbstractMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.BiConsumer;

public class NormalKeyScreenView extends AbstractKeyScreenView {
    private static final String TAG = "NormalKeyScreenView";

    /**
     * Created in initView. Every method that touches a child view reads it, so none of them may
     * run before initView.
     */
    protected KeyScreenBaseBinding mNormalViewBinding;

    /**
     * Kept so a new indicator move, isIndicatorTranslateAnimatorRunning and clear can all reach
     * the animator currently shifting the indicator.
     */
    private ValueAnimator mIndicatorTranslateAnimator;

    /**
     * Set when the mode list sits below the baseline. updateChildBackground only flips it in the
     * direction the baseline is moving, which stops it toggling back and forth near the line.
     */
    private boolean mShootingModeListDarkMode = false;
    /**
     * Last value passed to setKeyScreenButtonPositionForFunMode. It starts at 0, and
     * updateBottomButtonGroupShrinkState reads it to pick its fun-mode branch.
     */
    private int mPreviousShootingMode;
    /**
     * Last orientation computed by updateKeyScreenOrientation. A forced command falls back on it
     * when the current orientation is not landscape.
     */
    private int mStereoCaptureOrientation;
    private QuickSettingTipsAnimation mQuickSettingTipsAnimation;
    private KeyScreenLayerManager.CenterButtonChangeAnimationEventListener mCenterButtonChangeAnimationEventListener;
    /**
     * Last applied shrink state. It starts IDLE, and together with mIsZoomGroupVisible it lets
     * updateBottomButtonGroupShrinkState skip repeated requests.
     */
    private KeyScreenLayerManager.BottomButtonGroupShrinkState mBottomButtonGroupShrinkState = KeyScreenLayerManager.BottomButtonGroupShrinkState.IDLE;
    private boolean mIsZoomGroupVisible = false;
    /**
     * Orientation in degrees as set by onOrientationChanged. The code treats 90 and -90 specially
     * and handles every other value like 0.
     */
    private int mOrientation;
    /**
     * Indicator offsets per orientation, stored as three integer pairs. applyIndicatorPosition
     * reads widthRange for 0, heightRange for 90 and offsetRange for -90.
     */
    private SizeRanges mIndicatorOrientationData = new SizeRanges(0, 0, 0, 0, 0, 0);

    public NormalKeyScreenView(Context context) {
        super(context);
    }

    /**
     * Touch listener for the dimmed tips background. It returns true for every event, so touches
     * on the dim layer never reach the views below it.
     */
    private static boolean consumeTipsBackgroundTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Cancels only an animator that has started. A null animator or one that has not started is
     * left untouched, so callers may pass the field before it was ever assigned.
     */
    private void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isStarted()) {
            valueAnimator.cancel();
        }
    }

    // Forced commands always resolve to a landscape orientation.
    private int calculateOrientation(boolean isForceCommand) {
        // Example: mOrientation 0 with mStereoCaptureOrientation -90 returns -90. With
        // mStereoCaptureOrientation 0 or 90 it returns 90.
        if (isForceCommand) {
            if (mOrientation == 90) {
                return 90;
            }
            if (mOrientation == -90) {
                return -90;
            }
            return mStereoCaptureOrientation == -90 ? -90 : 90;
        }
        // Without a forced command the current orientation passes through unchanged.
        return mOrientation;
    }

    // Builds the view bounds from its location, rotated to the current orientation.
    private Rect calculateOrientedRect(View view, BiConsumer<View, int[]> locationGetter) {
        // The getter fills location with the view's x and y. The caller chooses window or screen
        // coordinates by passing View::getLocationInWindow or View::getLocationOnScreen.
        int[] location = new int[2];
        locationGetter.accept(view, location);
        int x = location[0];
        int y = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        Rect rect = RectFactory.create();
        // At -90 and 90 the width and height swap places and the reported point sits on a
        // different edge. Example: location (500,100), width 200, height 80 at -90 gives the rect
        // (420,100,500,300).
        if (mOrientation == -90) {
            rect.set(x - height, y, x, width + y);
            return rect;
        }
        // At 90 the same view at (500,100) gives the rect (500,-100,580,100): it extends upward
        // from y by the view's width.
        if (mOrientation == 90) {
            rect.set(x, y - width, height + x, y);
            return rect;
        }
        // Any other orientation keeps the view's own layout: (500,100) with width 200 and height
        // 80 gives (500,100,700,180).
        rect.set(x, y, width + x, height + y);
        return rect;
    }

    private Rect getViewVisibleRectInternal(int viewId, BiConsumer<View, int[]> locationGetter) {
        // Returns an empty rect when viewId is not registered or the registered view is not
        // VISIBLE. Otherwise it returns the oriented rect from the supplied location getter.
        return (Rect) Optional.ofNullable((AbstractMap.SimpleEntry<View, Boolean>) mViewArray.get(viewId)).map(AbstractMap.SimpleEntry::getKey).filter(view -> view.getVisibility() == View.VISIBLE).map(view -> calculateOrientedRect(view, locationGetter)).orElseGet(RectFactory::create);
    }

    private boolean isNeedQuickSettingTips() {
        // Checks run left to right and stop at the first one that fails. The presenter is asked to
        // start the tips only when the device is not a shop demo, the unpack-binary feature is off
        // and animator scale is nonzero.
        if (Util.isShopDemo(getContext()) || ConfigHolder.isEnabled(CameraFeature.IS_UNPACK_BINARY) || AnimationUtil.getAnimatorDurationScale(getContext()) == 0.0f || !mPresenter.onStartQuickControlTipsAnimationRequested()) {
            return false;
        }
        // When every gate passes, the stored preference decides. It defaults to true when it was
        // never written.
        return SharedPreferencesHelper.loadPreferences(getContext(), "pref_key_quick_setting_tips_enabled", true);
    }

    private void setImportantForAccessibility(int viewFlags, int mode) {
        for (int index = 0; index < mViewArray.size(); index++) {
            // A key matches when all its bits are inside viewFlags. With -2, every bit but the
            // lowest is set, so every even key matches, and that includes all keys registered in
            // this class (8, 16, 32, 64, 128).
            if ((mViewArray.keyAt(index) & viewFlags) == mViewArray.keyAt(index)) {
                mViewArray.valueAt(index).getKey().setImportantForAccessibility(mode);
            }
        }
    }

    private void startCenterButtonScaleAndTranslateAnimation(View view, float scale, float translationY, int duration) {
        // The animation starts from the view's current scale and translation, so a new request
        // taken mid-animation continues from where the view is instead of jumping.
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, view.getScaleX(), scale);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, view.getScaleY(), scale);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXHolder, scaleYHolder, PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, view.getTranslationY(), translationY));
        animator.setDuration(duration);
        animator.start();
    }

    private void startMoreBackButtonTouchDownAnimation() {
        // Each call replaces any running ViewPropertyAnimator animation on the button. The end
        // action pins the final 0.8 scale in place.
        mNormalViewBinding.moreBackButton.animate().setInterpolator(new PathInterpolator(0.2f, 0.2f, 0.0f, 1.2f)).scaleX(0.8f).scaleY(0.8f).setDuration(getResources().getInteger(R.integer.animation_duration_more_back_button_scale_down)).withEndAction(() -> {
            mNormalViewBinding.moreBackButton.setScaleX(0.8f);
            mNormalViewBinding.moreBackButton.setScaleY(0.8f);
        });
    }

    private void startMoreBackButtonTouchUpAnimation() {
        // Restores the button to full scale after it is released, mirroring the touch-down
        // animation with its own curve and duration.
        mNormalViewBinding.moreBackButton.animate().setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.6f)).scaleX(1.0f).scaleY(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_more_back_button_scale_up)).withEndAction(() -> {
            mNormalViewBinding.moreBackButton.setScaleX(1.0f);
            mNormalViewBinding.moreBackButton.setScaleY(1.0f);
        });
    }

    private void updateChildBackgroundForTablet(int baseLineY) {
        // On tablets every bottom button takes the quick setting view's dark mode, whatever its
        // own position against the baseline.
        boolean isDarkMode = getQuickSettingView().isDarkMode();
        mNormalViewBinding.bottomButtonLayout.rightButton.setDarkMode(isDarkMode);
        mNormalViewBinding.bottomButtonLayout.leftButton.setDarkMode(isDarkMode);
        mNormalViewBinding.bottomButtonLayout.centerButton.setDarkMode(isDarkMode);
    }

    @Override
    public void cancelQuickSettingTipsAnimation() {
        // Requires setQuickSettingTipsAnimation to have been called first, because the field is
        // used here without a null check.
        mQuickSettingTipsAnimation.cancelQuickSettingTipsAnimation();
    }

    @Override
    public void changeQuickSettingItemResource(CommandId commandId, int resourceId, int secondaryResourceId) {
        getQuickSettingView().changeItemResource(commandId, resourceId, secondaryResourceId);
    }

    @Override
    public void clear() {
        // Each child clears its own state. getQuickSettingView and getZoomManager inflate their
        // stubs if they were never shown, so clear can create those views.
        super.clear();
        mNormalViewBinding.bottomButtonLayout.centerButton.clear();
        mNormalViewBinding.bottomButtonLayout.rightButton.clear();
        mNormalViewBinding.bottomButtonLayout.leftButton.clear();
        getQuickSettingView().clear();
        mNormalViewBinding.indicatorView.clear();
        mNormalViewBinding.shootingModeList.clear();
        getZoomManager().clear();
        // Drops the listener so later shrink animations notify no one until a new listener is set.
        mCenterButtonChangeAnimationEventListener = null;
        cancelAnimator(mIndicatorTranslateAnimator);
        // The tips animation may never have been set, so it is null-guarded here.
        Optional.ofNullable(mQuickSettingTipsAnimation).ifPresent(QuickSettingTipsAnimation::cancelQuickSettingTipsAnimation);
    }

    @Override
    public KeyScreenLayerContract.View createView(KeyScreenLayerContract.KeyScreenType keyScreenType) {
        // The same instance serves every key screen type.
        return this;
    }

    @Override
    public void enableDummyFocusableView(boolean enable) {
        // The dummy view is inflated here on first use, so enabling or disabling works before
        // postInitialize.
        if (!mNormalViewBinding.dummyFocusableStub.isInflated()) {
            initializeDummyFocusable();
        }
        // Mode 4 (hide descendants) takes every registered view out of accessibility while the
        // dummy view is shown. Mode 0 (auto) gives them back.
        setImportantForAccessibility(-2, enable ? 4 : 0);
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the dummy view keeps its layout space
        // when it is disabled.
        mNormalViewBinding.dummyFocusableStub.getRoot().setVisibility(enable ? 0 : 4);
    }

    @Override
    public void enableQuickSettingButtonRippleEffect(boolean enable) {
        getQuickSettingView().enableButtonRippleEffect(enable);
    }

    @Override
    public CenterButtonView getCenterButton() {
        return mNormalViewBinding.bottomButtonLayout.centerButton;
    }

    @Override
    public IndicatorManager getIndicatorManager() {
        return mNormalViewBinding.indicatorView;
    }

    @Override
    public LayerKeyEventListener getKeyEventListener() {
        // A new listener is created on each call. Both callbacks read the binding when they run,
        // not when the listener is created.
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
                // A key press during a list translation makes the list refresh. The event is never
                // consumed, so other listeners still receive it.
                if (mNormalViewBinding.shootingModeList.isListTranslating()) {
                    mNormalViewBinding.shootingModeList.refreshList();
                    return false;
                }
                return false;
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
                // Key-up handling goes to the inherited handleKeyUpEvent, and its result decides
                // whether the event is consumed.
                return handleKeyUpEvent(keyCode, keyEvent);
            }
        };
    }

    @Override
    public LeftButtonView getLeftButton() {
        return mNormalViewBinding.bottomButtonLayout.leftButton;
    }

    @Override
    public ProgressCircle getProgressCircle() {
        // The progress circle is inflated on first request. Later calls return the same view.
        if (!mNormalViewBinding.bottomButtonLayout.progressCircleStub.isInflated()) {
            mNormalViewBinding.bottomButtonLayout.progressCircleStub.getViewStub().inflate();
        }
        return (ProgressCircle) mNormalViewBinding.bottomButtonLayout.progressCircleStub.getRoot();
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return mNormalViewBinding.bottomButtonLayout.progressCircleBackground;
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
        // Every quick-setting call in this class goes through this getter, so the first caller
        // inflates and initializes the view.
        if (!mNormalViewBinding.quickSettingStub.isInflated()) {
            initializeQuickSetting();
        }
        return (QuickSettingView) mNormalViewBinding.quickSettingStub.getRoot();
    }

    @Override
    public RightButtonView getRightButton() {
        return mNormalViewBinding.bottomButtonLayout.rightButton;
    }

    @Override
    public FrameLayout getShootingModeListLayout() {
        return mNormalViewBinding.shootingModeListLayout;
    }

    @Override
    public void handleMotionEvent(MotionEvent event) {
        // A tap outside the mode list's nudge dismisses it.
        mNormalViewBinding.shootingModeListLayout.handleOutsideTouch(event);
    }

    @Override
    public ShootingModeShortcut getShootingModeShortcut() {
        return mNormalViewBinding.shootingModeList;
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return mNormalViewBinding.bottomButtonLayout.shutterProgressWheel;
    }

    @Override
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return mNormalViewBinding.bottomButtonLayout.shutterSpinningWheel;
    }

    @Override
    public Rect getViewVisibleRect(int viewId) {
        // Same rect rules as getViewVisibleRectOnScreen, but in window coordinates.
        return getViewVisibleRectInternal(viewId, View::getLocationInWindow);
    }

    @Override
    public Rect getViewVisibleRectOnScreen(int viewId) {
        // Uses screen coordinates, which differ from window coordinates when the window is not at
        // the screen origin.
        return getViewVisibleRectInternal(viewId, View::getLocationOnScreen);
    }

    /**
     * The registered view's rect whether or not it is shown; an unregistered id yields an empty
     * rect.
     */
    @Override
    public Rect getViewRect(int viewId) {
        // Unlike getViewVisibleRect, this has no visibility filter and always uses window
        // coordinates.
        return (Rect) Optional.ofNullable((AbstractMap.SimpleEntry<View, Boolean>) mViewArray.get(viewId)).map(AbstractMap.SimpleEntry::getKey).map(view -> calculateOrientedRect(view, View::getLocationInWindow)).orElseGet(RectFactory::create);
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
        // Like the quick setting getter, this inflates and initializes the zoom view on first
        // access, including calls made from clear or hideSubView.
        if (!mNormalViewBinding.zoomStub.isInflated()) {
            initializeZoom();
        }
        return (ZoomManager) mNormalViewBinding.zoomStub.getRoot();
    }

    @Override
    public void handleQuickSettingGesture() {
        getQuickSettingView().handleQuickSettingGesture();
    }

    @Override
    public void hideBurstShotCounter() {
        // Without quick take the counter is a separate text view. With it, the count is drawn
        // inside the center button.
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            mNormalViewBinding.burstShotCounter.setVisibility(View.INVISIBLE);
        } else {
            mNormalViewBinding.bottomButtonLayout.centerButton.hideBurstShotCountNumber();
        }
    }

    @Override
    public void hideQuickSettingIndicatorSubList() {
        getQuickSettingView().hideIndicatorSubList(false);
    }

    @Override
    public void hideQuickSettingList(boolean animate, boolean hideIndicatorList) {
        getQuickSettingView().hideQuickSettingList(animate, hideIndicatorList);
    }

    @Override
    public void hideShootingModeList() {
        mNormalViewBinding.shootingModeList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideElreVioPreRecordingShutter() {
        getCenterButton().hideElreVioPreRecordingShutter();
    }

    @Override
    public boolean hideSubView(boolean isBackKey) {
        // The quick-setting list is always asked to hide first, even when the zoom area ends up
        // handling the request.
        boolean hideList = getQuickSettingView().hideList(isBackKey);
        if (getZoomManager().isSliderVisible()) {
            // A close event is logged whenever the slider is visible. Its detail separates the
            // back key from a tap on the preview.
            SaLogUtil.sendSaLog(SaLogEventId.ZOOM_BAR_CLOSE, isBackKey ? SaLogDetail.ZOOM_BAR_CLOSED_BY_NAVIGATION_BACK : SaLogDetail.ZOOM_BAR_CLOSED_BY_PREVIEW_TAP);
        }
        // An extended zoom area takes priority: it is reduced and the method reports true whatever
        // the list result was.
        if (getZoomManager().isExtend()) {
            getZoomManager().reduceArea();
            return true;
        }
        return hideList;
    }

    @Override
    public void initView(Context context) {
        Log.i("NormalKeyScreenView", "inflate : Start[" + System.currentTimeMillis() + "]");
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        // Inflates the layout and attaches it to this view, and keeps the binding every other
        // method relies on.
        this.mNormalViewBinding = DataBindingUtil.inflate(inflater, R.layout.layer_key_screen, this, true, defaultComponent);
        Log.i("NormalKeyScreenView", "inflate : End[" + System.currentTimeMillis() + "]");
        // Lets children draw outside their own bounds, which matters when they are scaled or
        // translated.
        setClipChildren(false);
    }

    @Override
    public void initialize() {
        // Runs before the children are wired. setQuickSettingTipsBackgroundDim calls
        // getQuickSettingView, which already inflates the quick-setting stub here.
        setQuickSettingTipsBackgroundDim();
        initializeShootingModeList();
        initializeBottomButtonGroup();
        initializeIndicator();
        mNormalViewBinding.moreBackButton.setOnTouchListener((view, event) -> {
            int actionMasked = event.getActionMasked();
            // Action 0 is ACTION_DOWN and 1 is ACTION_UP. The listener returns false so the click
            // listener below still gets the gesture.
            if (actionMasked == 0) {
                startMoreBackButtonTouchDownAnimation();
            } else if (actionMasked == 1) {
                startMoreBackButtonTouchUpAnimation();
            }
            return false;
        });
        mNormalViewBinding.moreBackButton.setOnClickListener(view -> {
            SaLogUtil.sendSaLog(SaLogEventId.SELECT_MORE_BACK_BUTTON);
            mPresenter.onMoreBackButtonClick();
        });
    }

    @Override
    public boolean isIndicatorTranslateAnimatorRunning() {
        ValueAnimator valueAnimator = mIndicatorTranslateAnimator;
        // True from start until the animator ends or is cancelled. A null field means no move has
        // ever been animated.
        return valueAnimator != null && valueAnimator.isStarted();
    }

    @Override
    public boolean isQuickSettingListAnimationStarted() {
        return getQuickSettingView().isListAnimationStarted();
    }

    @Override
    public boolean isQuickSettingTipsBackgroundDimVisible() {
        return getQuickSettingView().getTipsBackground().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Stores the orientation used by the rect queries, the indicator margins and the center
        // button state. The indicator is repositioned only by updateKeyScreenOrientation or
        // translateIndicator.
        mOrientation = orientation;
        getQuickSettingView().setOrientation(orientation);
        mPresenter.onOrientationChanged(orientation);
    }

    @Override
    public void postInitialize() {
        // Inflates every stub that has not been inflated yet, so later getters find them ready.
        if (!mNormalViewBinding.dummyFocusableStub.isInflated()) {
            initializeDummyFocusable();
        }
        if (!mNormalViewBinding.quickSettingStub.isInflated()) {
            initializeQuickSetting();
        }
        if (!mNormalViewBinding.zoomStub.isInflated()) {
            initializeZoom();
        }
        enableAssistantMenu(true);
        // Shows the dummy view, which through enableDummyFocusableView hides the registered views
        // from accessibility.
        enableDummyFocusableView(true);
    }

    @Override
    public void refreshQuickSetting(List<CommandId> list) {
        getQuickSettingView().refreshQuickSetting(list);
    }

    @Override
    public void refreshQuickSettingIndicator(List<CommandId> list) {
        getQuickSettingView().refreshQuickSettingIndicator(list);
    }

    @Override
    public void refreshShootingMode(CommandId commandId, int facing) {
        // The inherited refresh runs first and the mode-specific layout follows.
        refreshView(commandId, facing);
    }

    @Override
    public void refreshView(CommandId commandId, int facing) {
        super.refreshView(commandId, facing);
        // Attach and scan modes have no mode list (see initializeShootingModeList), so the list
        // and the more-mode title are left alone.
        if (!mAttachMode && !mScanMode) {
            Log.i("NormalKeyScreenView", "refreshView: command id = " + commandId + " facing =" + facing);
            if (CameraShootingMode.isMoreMode(getContext(), commandId)) {
                // In right-to-left locales the back button drops rule 16 (start of) and takes rule
                // 17 (end of) the title, with a start margin. It is also turned 180 degrees so its
                // arrow points the other way.
                if (Util.isLocaleRTL()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mNormalViewBinding.moreBackButton.getLayoutParams();
                    layoutParams.removeRule(16);
                    layoutParams.addRule(17, mNormalViewBinding.moreModeTitle.getId());
                    layoutParams.setMarginStart((int) getResources().getDimension(R.dimen.more_instant_mode_back_button_end_margin));
                    mNormalViewBinding.moreBackButton.setLayoutParams(layoutParams);
                    mNormalViewBinding.moreBackButton.setRotation(180.0f);
                }
                mNormalViewBinding.shootingModeList.setVisibility(View.INVISIBLE);
                mNormalViewBinding.moreModeTitle.setText(CommandResourceMap.getResource(commandId).getSummaryRes());
                // A measure with unspecified constraints gives the title its size for the new text
                // before it is shown.
                mNormalViewBinding.moreModeTitle.measure(0, 0);
                mNormalViewBinding.moreModeTitle.setVisibility(View.VISIBLE);
                mNormalViewBinding.moreBackButton.setVisibility(View.VISIBLE);
                mPresenter.onMoreBackButtonVisibilityChanged(true);
                return;
            }
            // The list is re-shown and moved to the selected mode only when it was hidden.
            // Otherwise its current position is kept.
            if (mNormalViewBinding.shootingModeList.getVisibility() != View.VISIBLE) {
                mNormalViewBinding.shootingModeList.setVisibility(View.VISIBLE);
                mNormalViewBinding.shootingModeList.translateList(commandId);
            }
            mNormalViewBinding.moreModeTitle.setVisibility(View.INVISIBLE);
            mNormalViewBinding.moreBackButton.setVisibility(View.INVISIBLE);
            mPresenter.onMoreBackButtonVisibilityChanged(false);
        }
    }

    @Override
    public void registerQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener) {
        getQuickSettingView().registerButtonClickListener(quickSettingButtonClickListener);
    }

    @Override
    public void resetCenterButtonScale() {
        mNormalViewBinding.bottomButtonLayout.centerButton.resetCenterButtonScale();
    }

    @Override
    public void setCapturingCount(int count) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            // Uses the default locale so the counter shows digits in the user's number system.
            mNormalViewBinding.burstShotCounter.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(count)));
        } else {
            mNormalViewBinding.bottomButtonLayout.centerButton.setCapturingProgress(count);
        }
    }

    @Override
    public void setCenterButtonAction(List<KeyScreenLayerManager.CenterButtonAction> list) {
        // Only null resets the actions. The list only enables actions, and an action missing from
        // the list is not turned off.
        if (list == null) {
            mNormalViewBinding.bottomButtonLayout.centerButton.resetCenterButtonAction();
            return;
        }
        if (list.contains(KeyScreenLayerManager.CenterButtonAction.SWIPE_UP)) {
            mNormalViewBinding.bottomButtonLayout.centerButton.enableSwipeUpAction();
        }
        if (list.contains(KeyScreenLayerManager.CenterButtonAction.SWIPE_DOWN)) {
            mNormalViewBinding.bottomButtonLayout.centerButton.enableSwipeDownAction();
        }
        if (list.contains(KeyScreenLayerManager.CenterButtonAction.LONG_PRESS)) {
            mNormalViewBinding.bottomButtonLayout.centerButton.enableLongPressAction();
        }
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(KeyScreenLayerManager.CenterButtonChangeAnimationEventListener centerButtonChangeAnimationEventListener) {
        mCenterButtonChangeAnimationEventListener = centerButtonChangeAnimationEventListener;
    }

    @Override
    public void setCenterButtonEnabled(boolean enabled) {
        // While the group is shrunk the scaled and shifted transforms stay in place. In any other
        // state the three buttons go back to scale 1 and no offset.
        super.setCenterButtonEnabled(enabled);
        if (mBottomButtonGroupShrinkState == KeyScreenLayerManager.BottomButtonGroupShrinkState.SHRINK) {
            return;
        }
        getCenterButton().setScaleX(1.0f);
        getCenterButton().setScaleY(1.0f);
        getCenterButton().setTranslationY(0.0f);
        getLeftButton().setTranslationY(0.0f);
        getRightButton().setTranslationY(0.0f);
    }

    @Override
    public void setCenterButtonState(KeyScreenLayerManager.CenterButtonState centerButtonState) {
        // The center button needs the orientation as well. The side buttons react only to the new
        // state.
        mNormalViewBinding.bottomButtonLayout.centerButton.updateButtonState(centerButtonState, mOrientation);
        mNormalViewBinding.bottomButtonLayout.rightButton.updateButton(centerButtonState);
        mNormalViewBinding.bottomButtonLayout.leftButton.updateButton(centerButtonState);
    }

    @Override
    public void setInitialButtonsBackground(int baseLineY) {
        // Tablets skip the position checks: transparency is applied and dark mode follows the
        // quick setting view.
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
            mNormalViewBinding.bottomButtonLayout.centerButton.setReduceTransparency(isReduceTransparencyOn);
            mNormalViewBinding.bottomButtonLayout.rightButton.setReduceTransparency(isReduceTransparencyOn);
            mNormalViewBinding.bottomButtonLayout.leftButton.setReduceTransparency(isReduceTransparencyOn);
            updateChildBackgroundForTablet(baseLineY);
            return;
        }
        // Each view below the baseline goes dark. Example: baseline 1800 and a center button at y
        // 2000 give dark mode. At y 1800 or above it stays light.
        if (Util.getViewAbsolutePositionY(mNormalViewBinding.shootingModeList, mOrientation, getHeight()) > baseLineY) {
            mShootingModeListDarkMode = true;
        } else {
            mShootingModeListDarkMode = false;
        }
        if (Util.getViewAbsolutePositionY(mNormalViewBinding.bottomButtonLayout.rightButton, mOrientation, getHeight()) > baseLineY) {
            mNormalViewBinding.bottomButtonLayout.rightButton.setDarkMode(true);
        } else {
            mNormalViewBinding.bottomButtonLayout.rightButton.setDarkMode(false);
        }
        if (Util.getViewAbsolutePositionY(mNormalViewBinding.bottomButtonLayout.leftButton, mOrientation, getHeight()) > baseLineY) {
            mNormalViewBinding.bottomButtonLayout.leftButton.setDarkMode(true);
        } else {
            mNormalViewBinding.bottomButtonLayout.leftButton.setDarkMode(false);
        }
        if (Util.getViewAbsolutePositionY(mNormalViewBinding.bottomButtonLayout.centerButton, mOrientation, getHeight()) > baseLineY) {
            mNormalViewBinding.bottomButtonLayout.centerButton.setDarkMode(true);
        } else {
            mNormalViewBinding.bottomButtonLayout.centerButton.setDarkMode(false);
        }
        // Reduce-transparency is applied on the phone path as well, after the dark-mode decisions.
        boolean isReduceTransparencyOn = SystemSettingsUtil.isReduceTransparencyOn(getContext());
        mNormalViewBinding.bottomButtonLayout.centerButton.setReduceTransparency(isReduceTransparencyOn);
        mNormalViewBinding.bottomButtonLayout.rightButton.setReduceTransparency(isReduceTransparencyOn);
        mNormalViewBinding.bottomButtonLayout.leftButton.setReduceTransparency(isReduceTransparencyOn);
    }

    @Override
    public void setKeyScreenButtonPositionForFunMode(int shootingMode) {
        // The layout changes only when the mode moves into or out of 42. Example: from 0 to 42
        // applies the fun-mode position, 42 to 42 changes nothing, and 42 to 5 re-enables the
        // button and restores the position.
        if (shootingMode == 42 && mPreviousShootingMode != 42) {
            updateKeyScreenButtonPositionForFunMode(true);
        } else if (shootingMode != 42 && mPreviousShootingMode == 42) {
            mNormalViewBinding.bottomButtonLayout.centerButton.setEnabled(true);
            updateKeyScreenButtonPositionForFunMode(false);
        }
        // The center button stays disabled for as long as the mode is 42, including repeated
        // calls.
        if (shootingMode == 42) {
            mNormalViewBinding.bottomButtonLayout.centerButton.setEnabled(false);
        }
        // Stored after the checks so the next call compares against this mode.
        mPreviousShootingMode = shootingMode;
    }

    @Override
    public void setQuickSettingTipsAnimation(QuickSettingTipsAnimation quickSettingTipsAnimation) {
        mQuickSettingTipsAnimation = quickSettingTipsAnimation;
    }

    @Override
    public void setQuickSettingTipsBackgroundDim() {
        if (isNeedQuickSettingTips()) {
            // The dim layer swallows every touch so the preview and buttons underneath ignore
            // input while tips show. It appears only when isNeedQuickSettingTips passes.
            getQuickSettingView().getTipsBackground().setOnTouchListener(NormalKeyScreenView::consumeTipsBackgroundTouch);
            getQuickSettingView().getTipsBackground().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener quickTakeButtonTouchPositionChangeListener) {
        mNormalViewBinding.bottomButtonLayout.centerButton.setQuickTakeButtonTouchPositionUpdateListener(quickTakeButtonTouchPositionChangeListener);
    }

    @Override
    public void showBurstShotCounter(boolean animate) {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_QUICK_TAKE)) {
            mNormalViewBinding.burstShotCounter.setVisibility(View.VISIBLE);
        } else {
            mNormalViewBinding.bottomButtonLayout.centerButton.showBurstShotCountNumber(animate);
        }
    }

    @Override
    public void showQuickSettingMainList(boolean animate) {
        getQuickSettingView().showMainList(animate);
    }

    @Override
    public void startMotionPhotoIndicatorActionAnimation() {
        getQuickSettingView().startMotionPhotoIndicatorActionAnimation();
    }

    @Override
    public void startQuickSettingTipsAnimation() {
        // Like cancelQuickSettingTipsAnimation, this requires the tips animation to be set. It
        // hands over the registered views so the tips can find them.
        mQuickSettingTipsAnimation.startQuickSettingTipsAnimation(mViewArray, getQuickSettingView());
    }

    @Override
    public void startQuickViewThumbnailScaleDownAnimation() {
        getLeftButton().startQuickViewThumbnailScaleDownAnimation();
    }

    @Override
    public void startElreVioPreRecordingShutterAnimation() {
        getCenterButton().startElreVioPreRecordingShutterAnimation();
    }

    @Override
    public void translateIndicator(int portraitX, int portraitY, int landscapeX, int landscapeY, int reverseLandscapeX, int reverseLandscapeY, boolean animate) {
        // Only the portrait pair is compared. When it equals the stored pair, the call is ignored
        // even if the landscape or reverse values changed.
        if (((Integer) mIndicatorOrientationData.widthRange.first).intValue() == portraitX && ((Integer) mIndicatorOrientationData.widthRange.second).intValue() == portraitY) {
            return;
        }
        mIndicatorOrientationData = new SizeRanges(portraitX, portraitY, landscapeX, landscapeY, reverseLandscapeX, reverseLandscapeY);
        // Stores all three pairs, then repositions the indicator for the current orientation on
        // the next posted frame.
        updateIndicatorPosition(animate);
    }

    @Override
    public void translateShootingModeList(int index) {
        if (getShootingModeListLayout().getVisibility() == View.VISIBLE) {
            // A hidden list is not moved. refreshView moves it to the current mode when it is
            // shown again.
            mNormalViewBinding.shootingModeList.translateList(index);
        }
    }

    @Override
    public void unregisterQuickSettingButtonClickListener(KeyScreenLayerManager.QuickSettingButtonClickListener quickSettingButtonClickListener) {
        getQuickSettingView().unregisterButtonClickListener(quickSettingButtonClickListener);
    }

    @Override
    public void updateBottomButtonGroupShrinkState(KeyScreenLayerManager.BottomButtonGroupShrinkState bottomButtonGroupShrinkState, boolean isZoomGroupVisible) {
        float dimension;
        Log.i("NormalKeyScreenView", "updateBottomButtonGroupShrinkState() called with: status = [" + bottomButtonGroupShrinkState + "], isZoomGroupVisible = [" + isZoomGroupVisible + "]");
        // Repeated requests with the same state and zoom visibility change nothing, so animations
        // are not restarted.
        if (mBottomButtonGroupShrinkState == bottomButtonGroupShrinkState && isZoomGroupVisible == this.mIsZoomGroupVisible) {
            return;
        }
        mBottomButtonGroupShrinkState = bottomButtonGroupShrinkState;
        mIsZoomGroupVisible = isZoomGroupVisible;
        KeyScreenLayerManager.BottomButtonGroupShrinkState shrinkState = KeyScreenLayerManager.BottomButtonGroupShrinkState.SHRINK;
        // Shrinking scales to 0.83. Any other state returns to scale 1 and no offset.
        float scale = bottomButtonGroupShrinkState == shrinkState ? 0.83f : 1.0f;
        float translationY = 0.0f;
        if (bottomButtonGroupShrinkState == shrinkState) {
            // The zoom group being visible picks a different downward offset for the shrunk
            // buttons.
            if (isZoomGroupVisible) {
                dimension = getResources().getDimension(AppResources.dimen.base_menu_bottom_button_animation_translate_y_for_zoom);
            } else {
                dimension = getResources().getDimension(AppResources.dimen.base_menu_bottom_button_animation_translate_y);
            }
            translationY = dimension;
        }
        boolean isParentVisible = ((View) getParent()).getVisibility() == View.VISIBLE;
        // When the parent is not visible the duration is 0, so the buttons jump straight to the
        // target with no visible motion.
        int duration = isParentVisible ? getContext().getResources().getInteger(R.integer.animation_duration_base_menu_center_button_move) : 0;
        // In mode 42 only the side buttons move. The presenter handles the rest of the fun-mode
        // layout and the center button is not scaled.
        if (mPreviousShootingMode == 42) {
            mPresenter.updateBottomButtonGroupShrinkStateFunMode(bottomButtonGroupShrinkState == shrinkState);
            AnimationUtil.getTranslateYAnimator(getLeftButton(), getLeftButton().getTranslationY(), translationY, duration, new EaseInterpolator(5)).start();
            AnimationUtil.getTranslateYAnimator(getRightButton(), getRightButton().getTranslationY(), translationY, duration, new EaseInterpolator(5)).start();
            return;
        }
        // The center button and, on devices with those features, the spinning wheel and progress
        // wheel get the same scale and offset so they stay aligned.
        startCenterButtonScaleAndTranslateAnimation(getCenterButton(), scale, translationY, duration);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HIGH_RESOLUTION_SHUTTER_VI)) {
            startCenterButtonScaleAndTranslateAnimation(getShutterSpinningWheelAnimationView(), scale, translationY, duration);
        }
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_SUPER_LARGE_RESOLUTION_LOW_PERFORMANCE)) {
            startCenterButtonScaleAndTranslateAnimation(getShutterProgressWheel(), scale, translationY, duration);
        }
        getLeftButton().startQuickViewTitleAlphaAnimation(bottomButtonGroupShrinkState);
        AnimationUtil.getTranslateYAnimator(getLeftButton(), getLeftButton().getTranslationY(), translationY, duration, new EaseInterpolator(5)).start();
        AnimationUtil.getTranslateYAnimator(getRightButton(), getRightButton().getTranslationY(), translationY, duration, new EaseInterpolator(5)).start();
        // The offset is copied into a final local so the lambda can capture it.
        float listenerTranslationY = translationY;
        // The listener, if any, receives the same scale, offset and duration, so it can run a
        // matching animation.
        Optional.ofNullable(mCenterButtonChangeAnimationEventListener).ifPresent(listener -> listener.onCenterButtonChangeAnimationStarted(scale, listenerTranslationY, duration));
    }

    @Override
    public void updateChildBackground(int baseLineY, boolean isUpward) {
        if (ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            updateChildBackgroundForTablet(baseLineY);
            return;
        }
        // Hysteresis: the list goes light only while the baseline moves up and the list is above
        // it, and goes dark only while it moves down and the list is below it.
        int shootingModeListPositionY = Util.getViewAbsolutePositionY(mNormalViewBinding.shootingModeList, mOrientation, getHeight());
        boolean isAboveBaseLine = shootingModeListPositionY < baseLineY;
        boolean isBelowBaseLine = shootingModeListPositionY > baseLineY;
        if (isUpward && mShootingModeListDarkMode && isAboveBaseLine) {
            mShootingModeListDarkMode = false;
        } else if (!isUpward && !mShootingModeListDarkMode && isBelowBaseLine) {
            mShootingModeListDarkMode = true;
        }
        float touchAreaSize = getResources().getDimension(AppResources.dimen.base_menu_side_button_touch_area_size);
        float groupHeight = getResources().getDimension(AppResources.dimen.base_menu_left_button_group_height);
        float buttonSize = getResources().getDimension(AppResources.dimen.base_menu_side_button_size);
        int leftButtonPositionY = Util.getViewAbsolutePositionY(mNormalViewBinding.bottomButtonLayout.leftButton, mOrientation, getHeight());
        // The baseline is passed relative to each button's top, adjusted for where the button sits
        // in its group.
        mNormalViewBinding.bottomButtonLayout.leftButton.setBaseLine((baseLineY - leftButtonPositionY) - ((int) ((groupHeight - buttonSize) / 2.0f)));
        // Example: baseline 1200, left y 1000, group 100, touch area 80, button 60. The left
        // button gets 200-20=180 and the right button gets 1200-(10+1000)-10=180.
        mNormalViewBinding.bottomButtonLayout.rightButton.setBaseLine((baseLineY - (((int) ((groupHeight - touchAreaSize) / 2.0f)) + leftButtonPositionY)) - ((int) ((touchAreaSize - buttonSize) / 2.0f)));
        int centerButtonPositionY = Util.getViewAbsolutePositionY(mNormalViewBinding.bottomButtonLayout.centerButton, mOrientation, getHeight());
        // Same hysteresis for the center button: it goes light moving up while above the baseline,
        // dark moving down while below it, and otherwise stays as it is.
        if (isUpward && mNormalViewBinding.bottomButtonLayout.centerButton.isDarkMode() && centerButtonPositionY < baseLineY) {
            mNormalViewBinding.bottomButtonLayout.centerButton.setDarkMode(false);
        } else {
            if (isUpward || mNormalViewBinding.bottomButtonLayout.centerButton.isDarkMode() || centerButtonPositionY <= baseLineY) {
                return;
            }
            mNormalViewBinding.bottomButtonLayout.centerButton.setDarkMode(true);
        }
    }

    @Override
    public void updateIndicatorLayout(boolean isZoomMapVisible, float offset) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNormalViewBinding.indicatorView.getLayoutParams();
        if (isZoomMapVisible) {
            // With the zoom map shown, the indicator moves down by the offset plus the default top
            // margin and the map margin. Without it, it goes back to the default top margin.
            marginLayoutParams.topMargin = (int) (offset + getContext().getResources().getDimension(R.dimen.indicator_group_top_margin) + getContext().getResources().getDimension(R.dimen.zoom_map_view_margin));
        } else {
            marginLayoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.indicator_group_top_margin);
        }
        mNormalViewBinding.indicatorView.setLayoutParams(marginLayoutParams);
    }

    public void updateIndicatorPosition(boolean animate) {
        // Posted so the work runs after the current message, once any pending layout has finished.
        post(() -> applyIndicatorPosition(animate));
    }

    // Moves the indicator to the margins of the current orientation, optionally animating the shift.
    private void applyIndicatorPosition(boolean animate) {
        // Stopping a running move first keeps two animators from writing the translation at once.
        cancelAnimator(mIndicatorTranslateAnimator);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mNormalViewBinding.indicatorView.getLayoutParams();
        // The old margins are saved before the shared params object is changed, and the animation
        // uses the difference.
        int marginEnd = layoutParams.getMarginEnd();
        int topMargin = layoutParams.topMargin;
        Pair offset;
        if (mOrientation == 90) {
            offset = mIndicatorOrientationData.heightRange;
        } else if (mOrientation == -90) {
            offset = mIndicatorOrientationData.offsetRange;
        } else {
            offset = mIndicatorOrientationData.widthRange;
        }
        // Example: a right margin of 40 with offset.first 10 gives margin end 30. A default top
        // margin of 20 with offset.second 15 gives a top margin of 35.
        layoutParams.setMarginEnd((int) getResources().getDimension(R.dimen.indicator_group_right_margin) - ((Integer) offset.first).intValue());
        int defaultTopMargin = (int) getResources().getDimension(R.dimen.indicator_group_top_margin);
        layoutParams.topMargin = ((Integer) offset.second).intValue() + defaultTopMargin;
        int newMarginEnd = layoutParams.getMarginEnd();
        int newTopMargin = layoutParams.topMargin;
        if (animate) {
            mIndicatorTranslateAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mIndicatorTranslateAnimator.setInterpolator(new LinearInterpolator());
            mIndicatorTranslateAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_pro_histogram_animation_duration));
            // While the animation runs the old layout stays in effect and translation moves the
            // view by the margin difference. Example: margin end 40 to 30 moves X from 0 to +10.
            mIndicatorTranslateAnimator.addUpdateListener(animation -> {
                mNormalViewBinding.indicatorView.setTranslationX((Float) animation.getAnimatedValue() * (marginEnd - newMarginEnd));
                mNormalViewBinding.indicatorView.setTranslationY((Float) animation.getAnimatedValue() * (newTopMargin - topMargin));
            });
            mIndicatorTranslateAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end, translation returns to zero as the new margins take effect, so
                    // the view does not jump.
                    mNormalViewBinding.indicatorView.setTranslationX(0.0f);
                    mNormalViewBinding.indicatorView.setTranslationY(0.0f);
                    mNormalViewBinding.indicatorView.setLayoutParams(layoutParams);
                }
            });
            mIndicatorTranslateAnimator.start();
            return;
        }
        mNormalViewBinding.indicatorView.setLayoutParams(layoutParams);
    }

    @Override
    public void updateKeyScreenOrientation(boolean isForceCommand) {
        int calculateOrientation = calculateOrientation(isForceCommand);
        // Storing the result lets the next forced command fall back on the last landscape side.
        mStereoCaptureOrientation = calculateOrientation;
        mNormalViewBinding.bottomButtonLayout.rightButton.onOrientationChanged(calculateOrientation);
        AnimationUtil.rotationAnimation(mNormalViewBinding.bottomButtonLayout.shutterProgressWheel, calculateOrientation);
        AnimationUtil.rotationAnimation(mNormalViewBinding.burstShotCounter, calculateOrientation);
        getLeftButton().onOrientationChanged(calculateOrientation);
        getZoomManager().onOrientationChanged(calculateOrientation);
        getQuickSettingView().onOrientationChanged(calculateOrientation);
        mNormalViewBinding.bottomButtonLayout.centerButton.onOrientationChanged(calculateOrientation);
        // Repositions without animation, on the next posted frame.
        updateIndicatorPosition(false);
    }

    @Override
    public void updatePreviewGuideLine(Rect rect) {
        // Example: rect.top 300, anchor y 250, height 2000 gives 0.15. The guideline never sits
        // above the anchor view.
        this.mNormalViewBinding.previewGuideline.setGuidelinePercent(Math.max(rect.top, this.mNormalViewBinding.guideAnchorView.getY()) / getHeight());
    }

    private void initializeDummyFocusable() {
        DummyFocusableView dummyFocusableView = (DummyFocusableView) mNormalViewBinding.dummyFocusableStub.getViewStub().inflate();
        // The presenter must be attached before initialize so the view can use it during setup.
        dummyFocusableView.setPresenter(mPresenter.getDummyFocusablePresenter());
        dummyFocusableView.initialize();
    }

    private void initializeIndicator() {
        IndicatorView indicatorView = mNormalViewBinding.indicatorView;
        indicatorView.setPresenter(mPresenter.getIndicatorPresenter(indicatorView));
        indicatorView.initialize();
        // Registered under key 16 so the rect and accessibility helpers can find the indicator.
        mViewArray.put(16, new AbstractMap.SimpleEntry(indicatorView, Boolean.TRUE));
    }

    private void initializeQuickSetting() {
        QuickSettingView quickSettingView = (QuickSettingView) mNormalViewBinding.quickSettingStub.getViewStub().inflate();
        // The stub's binding is handed over before setup, because the quick setting view works
        // through it.
        quickSettingView.setViewBinding(mNormalViewBinding.quickSettingStub.getBinding());
        quickSettingView.setPresenter(mPresenter.getQuickSettingPresenter(quickSettingView));
        quickSettingView.initialize();
        // Two areas of the quick setting view are registered separately, under keys 8 and 128.
        mViewArray.put(8, new AbstractMap.SimpleEntry(quickSettingView.getIndicatorListAreaView(), Boolean.TRUE));
        mViewArray.put(128, new AbstractMap.SimpleEntry(quickSettingView.getQuickSettingListAreaView(), Boolean.TRUE));
    }

    private void initializeShootingModeList() {
        // In attach or scan mode the list is hidden and never registered, so rect queries for key
        // 32 return an empty rect.
        if (mAttachMode || mScanMode) {
            mNormalViewBinding.shootingModeList.setVisibility(View.GONE);
            mNormalViewBinding.shootingModeListLayout.setVisibility(View.INVISIBLE);
            return;
        }
        ShootingModeListView shootingModeListView = mNormalViewBinding.shootingModeList;
        shootingModeListView.setPresenter(mPresenter.getShootingModeListPresenter(shootingModeListView));
        shootingModeListView.initialize();
        mNormalViewBinding.shootingModeListLayout.setPresenter(mPresenter.getShootingModeListContainerPresenter(mNormalViewBinding.shootingModeListLayout));
        mNormalViewBinding.shootingModeListLayout.initialize();
        mViewArray.put(32, new AbstractMap.SimpleEntry(mNormalViewBinding.shootingModeListLayout, Boolean.TRUE));
    }

    private void initializeZoom() {
        ZoomView zoomView = (ZoomView) mNormalViewBinding.zoomStub.getViewStub().inflate();
        zoomView.setViewBinding(mNormalViewBinding.zoomStub.getBinding());
        zoomView.setPresenter(mPresenter.getZoomPresenter(zoomView));
        zoomView.initialize();
        // Registered under key 64 when the stub is inflated, whether through getZoomManager or
        // postInitialize.
        mViewArray.put(64, new AbstractMap.SimpleEntry(zoomView, Boolean.TRUE));
    }
}
