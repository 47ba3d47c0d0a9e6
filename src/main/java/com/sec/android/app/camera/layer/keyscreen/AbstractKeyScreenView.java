/*
 * Implements the camera's bottom key-screen layer as a rotatable ConstraintLayout, leaving the
 * concrete child views to subclasses and fulfilling the layer contract by delegating to those
 * children and to a presenter. Its shared state is mViewArray, which maps bit keys to a view and
 * an enabled flag; show, hide, enable, disable and focus requests take a bitmask and act on every
 * entry whose key bits all lie inside it. showView and hideView only pass the request to the
 * presenter, while performShowView and performHideView do the visibility and fade work on the
 * matched entries. The constructor runs initView, and setPresenter, setAttachMode and setScanMode
 * must come before initializeBottomButtonGroup, which registers the center, right and left buttons
 * under keys 1, 2 and 4. It also drives the shutter progress wheel, the spinning wheel, the step
 * progress circle and the quick setting alpha.
 */
package com.sec.android.app.camera.layer.keyscreen;

import com.sec.android.app.camera.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeShortcut;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.indicator.EmptyIndicatorView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import java.util.AbstractMap;

/**
 * Every concrete method below reaches a child only through the abstract getters, so each getter
 * has to return a non-null view once initView has run.
 */
abstract class AbstractKeyScreenView extends RotatableConstraintLayout implements KeyScreenLayerContract.View {
    /*
     * Children view
     */
    protected final SparseArray<AbstractMap.SimpleEntry<View, Boolean>> mViewArray = new SparseArray<>();
    /**
     * Set through setPresenter; initializeBottomButtonGroup, the show and hide requests, the back
     * and pen key handling and setCenterButtonEnabled all dereference it, so it must be set before
     * any of them runs.
     */
    protected KeyScreenLayerContract.Presenter mPresenter;
    /**
     * Read by initializeBottomButtonGroup and enableAssistantMenu; when true the left button is
     * registered but never given a presenter or initialized, so setAttachMode must run before
     * initializeBottomButtonGroup to take effect.
     */
    protected boolean mAttachMode;
    /**
     * Only read in initializeBottomButtonGroup, so changing it later does not affect buttons
     * already initialized.
     */
    protected boolean mScanMode;

    public AbstractKeyScreenView(Context context) {
        super(context);
        // initView runs inside the constructor chain, before any subclass field initializers; a
        // subclass field is still default-valued while initView runs, and one that has an
        // initializer will be overwritten after initView assigns it.
        initView(context);
    }

    /*
     * Initialize
     */
    public abstract void initView(Context context);

    public abstract void setInitialButtonsBackground(int blackAreaBottomPosition);

    public abstract void postInitialize();

    /*
     * Get child view
     */
    public abstract LeftButtonView getLeftButton();

    public abstract CenterButtonView getCenterButton();

    public abstract RightButtonView getRightButton();

    public abstract ProgressCircle getProgressCircle();

    public abstract LottieAnimationView getShutterSpinningWheelAnimationView();

    public abstract ShutterProgressWheel getShutterProgressWheel();

    public abstract RelativeLayout getProgressCircleBackground();

    public abstract QuickSettingView getQuickSettingView();

    public abstract FrameLayout getShootingModeListLayout();

    @Override
    public abstract ShootingModeShortcut getShootingModeShortcut();

    public abstract LayerKeyEventListener getKeyEventListener();

    @Override
    public void setAccessibilityFocusMode(int mode) {
        // Applies the mode to every registered view, including entries flagged disabled; views not
        // in mViewArray keep their own setting.
        for (int index = 0; index < mViewArray.size(); index++) {
            mViewArray.valueAt(index).getKey().setImportantForAccessibility(mode);
        }
    }

    /**
     * Mode 4 (no, hiding descendants) while blocked, mode 0 (automatic) otherwise, as
     * enableDummyFocusableView sets them.
     */
    @Override
    public void setAccessibilityFocusBlocked(boolean blocked) {
        setAccessibilityFocusMode(blocked ? 4 : 0);
    }

    public void initializeBottomButtonGroup() {
        CenterButtonView centerButton = getCenterButton();
        RightButtonView rightButton = getRightButton();
        LeftButtonView leftButton = getLeftButton();

        // The presenter is attached before initialize runs; the center button is then stored under
        // bit key 1, the right under 2 and the left under 4, each with its enabled flag set, which
        // is what the bitmask loops below match against.
        centerButton.setPresenter(mPresenter.getCenterButtonPresenter(centerButton));
        centerButton.initialize();
        mViewArray.put(1, new AbstractMap.SimpleEntry<>(centerButton, true));

        rightButton.setPresenter(mPresenter.getRightButtonPresenter(rightButton));
        rightButton.initialize();
        mViewArray.put(2, new AbstractMap.SimpleEntry<>(rightButton, true));

        // The left button is told the attach mode even when its setup is skipped, and it is still
        // registered under key 4 so bitmask show, hide and disable requests reach it.
        leftButton.setAttachMode(mAttachMode);
        if (!mAttachMode) {
            leftButton.setPresenter(mPresenter.getLeftButtonPresenter(leftButton));
            leftButton.initialize();
        }
        mViewArray.put(4, new AbstractMap.SimpleEntry<>(leftButton, true));

        // Scan mode hides the side buttons directly but leaves their flags true, so a later
        // enableView or performShowView covering keys 2 or 4 can make them visible again.
        if (mScanMode) {
            rightButton.setVisibility(INVISIBLE);
            leftButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean isTranslateListAvailable() {
        // A mode list that is not visible answers false without asking the presenter.
        if (getShootingModeListLayout().getVisibility() != VISIBLE) {
            return false;
        }
        return mPresenter.isTranslateListAvailable();
    }

    @Override
    public void initializeChildBackground(int blackAreaBottomPosition) {
        // isLaidOut is false until the first layout pass, so the setup is deferred to the next
        // global layout; the listener removes itself before doing the work, so it runs once even
        // though global layout fires repeatedly.
        if (this.isLaidOut()) {
            setInitialButtonsBackground(blackAreaBottomPosition);
        } else {
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    AbstractKeyScreenView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setInitialButtonsBackground(blackAreaBottomPosition);
                }
            });
        }
    }

    @Override
    public void requestCenterButtonFocus(int ignoreBitMarker) {
        // Same one-shot deferral as initializeChildBackground, but keyed on the center button's
        // own layout rather than on this layout.
        if (getCenterButton().isLaidOut()) {
            requestCenterButtonFocusInternal(ignoreBitMarker);
        } else {
            getCenterButton().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getCenterButton().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    requestCenterButtonFocusInternal(ignoreBitMarker);
                }
            });
        }
    }

    /**
     * Depth-first search of the subtree for accessibility focus only; input focus of descendants
     * is not considered.
     */
    private boolean hasAccessibilityFocus(ViewGroup viewGroup) {
        if (viewGroup.isAccessibilityFocused()) {
            return true;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                if (hasAccessibilityFocus((ViewGroup) childView)) {
                    return true;
                }
            } else {
                if (childView.isAccessibilityFocused()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when v holds input focus or accessibility focus itself, or, for a view group, when any
     * descendant holds accessibility focus.
     */
    private boolean isFocused(View v) {
        if (v.isFocused() || v.isAccessibilityFocused()) {
            return true;
        } else if (v instanceof ViewGroup) {
            return hasAccessibilityFocus((ViewGroup) v);
        }
        return false;
    }

    private void requestCenterButtonFocusInternal(int ignoreBitMarker) {
        CenterButtonView centerButtonView = getCenterButton();
        // Nothing happens while the center button is not visible.
        if (centerButtonView.getVisibility() == VISIBLE) {
            for (int i = 0; i < mViewArray.size(); ++i) {
                // An entry is checked when all bits of its key are inside ignoreBitMarker and its
                // enabled flag is true; a marker of 6 checks the right (2) and left (4) buttons
                // but not the center (1). If any checked view already holds focus the method
                // returns, so focus is not taken from it.
                if ((mViewArray.keyAt(i) & ignoreBitMarker) == mViewArray.keyAt(i)
                        && mViewArray.valueAt(i).getValue().booleanValue()) {
                    if (isFocused(mViewArray.valueAt(i).getKey())) { /* focus is on other button */
                        return;
                    }
                }
            }
            centerButtonView.requestCenterButtonFocus();
        }
    }

    /*
     * Button Enabling/Disabiling
     */
    @Override
    public void enableView(int viewId) {
        // A registered view matches when all of its key bits are set in viewId: viewId 3 matches
        // keys 1 and 2 but not 4. Matching views become visible and are flagged enabled, which
        // performShowView and hideViewIfNeeded require before touching a view.
        for (int i = 0; i < mViewArray.size(); i++) {
            if (((mViewArray.keyAt(i)) & viewId) == mViewArray.keyAt(i)) {
                mViewArray.valueAt(i).getKey().setVisibility(VISIBLE);
                mViewArray.valueAt(i).setValue(true);
            }
        }
    }

    @Override
    public void disableView(int viewId) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Same bit match as enableView; a disabled view is made invisible and flagged false,
            // so performShowView skips it and hideViewIfNeeded leaves it alone until enableView or
            // resetDisableView.
            if ((mViewArray.keyAt(i) & viewId) == mViewArray.keyAt(i)) {
                mViewArray.valueAt(i).getKey().setVisibility(INVISIBLE);
                mViewArray.valueAt(i).setValue(false);
            }
        }
    }

    @Override
    public void resetDisableView() {
        // Only the flags are reset; views hidden by disableView stay invisible until a later show
        // request makes them visible.
        for (int i = 0; i < mViewArray.size(); i++) {
            mViewArray.valueAt(i).setValue(true);
        }
    }

    /*
     * Camera button
     */
    @Override
    public boolean isSwitchCameraAvailable() {
        // Both conditions must hold, so during a fade the switch is reported unavailable until
        // alpha is back at 1 within the tolerance of Util.floatEquals.
        return getRightButton().getVisibility() == VISIBLE && Util.floatEquals(getRightButton().getAlpha(), 1);
    }

    @Override
    public boolean isCaptureAvailable() {
        // Capture is refused while the zoom manager reports the extended state, even when the
        // center button is enabled.
        return !getZoomManager().isExtend() && getCenterButton().isEnabled();
    }

    @Override
    public void resetCenterButtonScale() {
        getCenterButton().resetCenterButtonScale();
    }

    @Override
    public void startActiveKeyQuickTakeAnimation() {
        getCenterButton().showQuickTakePressEffect();
    }

    /*
     * Common
     */
    @Override
    public boolean onLayerTouchEvent(MotionEvent event) {
        // getAction is compared whole, so only the last finger lifting (ACTION_UP) triggers
        // hideSubView; secondary pointer lifts report ACTION_POINTER_UP. The method always returns
        // false, leaving the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideSubView(false);
        }
        return false;
    }

    /**
     * Gets every window touch (LayerManagerView); only the normal screen's mode list uses it.
     */
    public void handleMotionEvent(MotionEvent event) {
    }

    @Override
    public void updateRightButtonContentDescription(int switchCameraInfo) {
        CameraResources.getInstance();
        // A value of 0 selects the switch-to-front title; every other value selects the
        // switch-to-rear title.
        String switchCameraContentDescription = (switchCameraInfo == 0) ?
                CameraResources.getString(AppResources.string.switch_to_front_camera_title) :
                CameraResources.getString(AppResources.string.switch_to_rear_camera_title);
        updateRightButtonContentDescription(switchCameraContentDescription);
    }

    @Override
    public void updateRightButtonContentDescription(String description) {
        getRightButton().setContentDescription(description);
    }

    public boolean handleKeyUpEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Volume keys reset the center button's Y animation and are then still passed on
                // to the default handling, so they are not consumed here.
                getCenterButton().resetCenterButtonYAnimation();
                return super.onKeyUp(keyCode, event);
            // Consumed unconditionally after notifying the presenter.
            case 103: /* S Pen button */
                mPresenter.onButtonR1KeyUp();
                return true;
            case 104: /* S Pen button */
                // Both pen keys are consumed even when the mode list is hidden; only a visible
                // list is translated and logged, with 4 for this key and 3 for the next.
                if (getShootingModeListLayout().getVisibility() == VISIBLE) {
                    getShootingModeShortcut().translateList(4);
                    SaLogUtil.sendSaLog(SaLogEventId.CAMERA_SELECT_MODE, SaLogDetail.BT_PEN);
                }
                return true;
            case 105: /* S Pen button */
                if (getShootingModeListLayout().getVisibility() == VISIBLE) {
                    getShootingModeShortcut().translateList(3);
                    SaLogUtil.sendSaLog(SaLogEventId.CAMERA_SELECT_MODE, SaLogDetail.BT_PEN);
                }
                return true;
            // The presenter's result decides whether the back key is consumed.
            case KeyEvent.KEYCODE_BACK:
                return mPresenter.onBackKeyUp();
            default:
        }
        // Keys not handled above fall through to the framework's onKeyUp.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void requestWidgetErrorAnimation() {
        getLeftButton().requestWidgetErrorAnimation();
    }

    /*
     * Center button
     */
    @Override
    public void setCenterButtonEnabled(boolean enable) {
        setCenterButtonEnabled(enable, 0);
    }

    @Override
    public void setCenterButtonEnabled(boolean enable, int duration) {
        // Returning early when the state is unchanged keeps the presenter from being notified
        // twice and avoids restarting the fade.
        if (getCenterButton().isEnabled() == enable) {
            return;
        }

        getCenterButton().setEnabled(enable);
        // Cancelling first stops a fade from an earlier call from finishing at the old alpha; the
        // new fade goes to 1 when enabled and 0.45 when disabled over duration ms, so the
        // one-argument overload with 0 jumps straight to the target.
        getCenterButton().animate().cancel();
        float targetAlpha = enable ? 1.0f : 0.45f;
        RequestHelper.setLinearInterpolator(getCenterButton().animate().withLayer()).setDuration(duration).alpha(targetAlpha);

        mPresenter.onCenterButtonEnabled(enable);
    }

    @Override
    public boolean isCenterButtonEnabled() {
        return getCenterButton().isEnabled();
    }

    /**
     * Entries flagged disabled are skipped since disableView already hid them. A visible target
     * either fades to alpha 0 over 150 ms and only then becomes INVISIBLE, or becomes INVISIBLE at
     * once; the end action does not run if the animation is cancelled, so a cancel in
     * performShowView or clear prevents the delayed hide.
     */
    private void hideViewIfNeeded(AbstractMap.SimpleEntry<View, Boolean> data, boolean needAnimation) {
        if (data.getValue()) {
            View target = data.getKey();

            if (target.getVisibility() == VISIBLE) {
                if (needAnimation) {
                    target.animate().alpha(0)
                            .setInterpolator(new LinearInterpolator()).setDuration(150)
                            .withEndAction(() -> target.setVisibility(INVISIBLE));
                } else {
                    target.setVisibility(INVISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isCenterButtonVisible() {
        return getCenterButton().getVisibility() == VISIBLE;
    }

    @Override
    public void enableAssistantMenu(boolean enable) { /* enable : true -> disable : false */
        // In attach mode the left button was never given a presenter or initialized, so only the
        // right button is updated.
        if (!mAttachMode) {
            getLeftButton().enableAssistantMenu(enable);
        }
        getRightButton().enableAssistantMenu(enable);
    }

    @Override
    public void refreshCenterButton(CommandId commandId,
            Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> resource) {
        getCenterButton().refreshButton(commandId, resource);
    }

    @Override
    public void refreshShootingMode(CommandId commandId, int subMode) {
    }

    @Override
    public void refreshView(CommandId commandId, int subMode) {
        // subMode is used only as the switch-camera value, so 0 gives the switch-to-front
        // description.
        updateRightButtonContentDescription(subMode);
    }

    @Override
    public KeyScreenLayerManager.CenterButtonState getCenterButtonState() {
        return getCenterButton().getCenterButtonState();
    }

    @Override
    public KeyScreenLayerManager.QuickTakeButtonState getQuickTakeButtonState() {
        return getCenterButton().getQuickTakeButtonState();
    }

    @Override
    public void setQuickTakeButtonState(KeyScreenLayerManager.QuickTakeButtonState quickTakeButtonState) {
        getCenterButton().setQuickTakeButtonState(quickTakeButtonState);
    }

    @Override
    public KeyScreenLayerManager.CenterButtonTouchState getCenterButtonTouchState() {
        return getCenterButton().getButtonTouchState();
    }

    /*
     * Shutter Progress visible/gone
     */
    @Override
    public void showShutterProgressWheel(int secondTimer) {
        // A second call while the wheel is visible is ignored and does not reset its duration.
        if (getShutterProgressWheel().getVisibility() == View.VISIBLE) {
            return;
        }

        // The wheel and its background are shown, and key 1, the center button's key, is passed to
        // hideView, which hands the request to the presenter.
        getShutterProgressWheel().setAnimationDuration(secondTimer);
        getShutterProgressWheel().setVisibility(View.VISIBLE);
        getProgressCircleBackground().setVisibility(View.VISIBLE);
        hideView(1);
    }

    @Override
    public void hideShutterProgressWheel() {
        if (getShutterProgressWheel().getVisibility() != View.VISIBLE) {
            return;
        }

        // If the wheel's progress animator is still running it is cancelled and the rest of the
        // hide is left to the wheel's end callback, installed through the same setter that
        // setShutterProgressWheelAnimationEndListener uses; otherwise the hide finishes
        // immediately.
        ValueAnimator valueAnimator = getShutterProgressWheel().progressAnimator;

        if (valueAnimator != null && valueAnimator.isRunning()) {
            getShutterProgressWheel().progressAnimator.cancel();
            getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(AbstractKeyScreenView.this::hideShutterProgressWheelInternal);
        } else {
            hideShutterProgressWheelInternal();
        }
    }

    private void hideShutterProgressWheelInternal() {
        // Progress goes back to 0 so the next show starts empty; the background is set GONE rather
        // than INVISIBLE, so it takes no layout space.
        getShutterProgressWheel().setProgress(0f);
        getShutterProgressWheel().setVisibility(INVISIBLE);
        getShutterProgressWheel().setVisibility(INVISIBLE);
        getProgressCircleBackground().setVisibility(View.GONE);
        // The center button is made visible directly and is also requested through showView(1),
        // which goes to the presenter.
        getCenterButton().setVisibility(View.VISIBLE);
        showView(1);
    }

    @Override
    public void setShutterProgress(float degree) {
        // Scales the input by 3.6 before handing it to the wheel: 50 becomes 180 and 100 becomes
        // 360.
        float progressInProgressbar = 3.6f;

        getShutterProgressWheel().setProgress((degree * progressInProgressbar));
    }

    @Override
    public boolean isShutterProgressWheelVisible() {
        return getShutterProgressWheel().getVisibility() == View.VISIBLE;
    }

    /**
     * A null listener is passed through as null, clearing the wheel's callback instead of wrapping
     * null in a method reference.
     */
    @Override
    public void setShutterProgressWheelAnimationEndListener(KeyScreenLayerManager.ShutterProgressWheelAnimationEndListener listener) {
        // The wheel reports its full turn through its own single-method listener.
        getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(listener == null ? null : listener::onShutterProgressWheelAnimationEnd);
    }

    @Override
    public void hideQuickTakePressEffect() {
        getCenterButton().hideQuickTakePressEffect();
    }

    @Override
    public void showQuickTakePressEffect() {
        getCenterButton().showQuickTakePressEffect();
    }

    @Override
    public void setBurstShotButtonState(KeyScreenLayerManager.BurstShotButtonState state) {
        getCenterButton().setBurstShotButtonState(state);
    }

    /*
     * Shutter Progress Animations
     */
    @Override
    public boolean isShutterButtonSwipeDownAnimationRunning() {
        return getCenterButton().isTranslationYAnimationRunning();
    }

    @Override
    public boolean isShutterSpinningWheelAnimationRunning() {
        return getShutterSpinningWheelAnimationView().isAnimating();
    }

    @Override
    public void startShutterSpinningWheelAnimation() {
        getShutterSpinningWheelAnimationView().playAnimation();
        getShutterSpinningWheelAnimationView().setVisibility(VISIBLE);
    }

    @Override
    public void stopShutterSpinningWheelAnimation() {
        getShutterSpinningWheelAnimationView().cancelAnimation();
        getShutterSpinningWheelAnimationView().setVisibility(INVISIBLE);
    }

    @Override
    public void setCenterButtonAlpha(float value) {
        // Exact float comparison: when alpha already equals value nothing starts; otherwise any
        // running animation is cancelled and a 150 ms linear fade runs to value.
        if (getCenterButton().getAlpha() == value) {
            return;
        }

        getCenterButton().animate().cancel();
        getCenterButton().animate().alpha(value).setInterpolator(new LinearInterpolator()).setDuration(150);
    }

    @Override
    public void setRecordingMode(boolean recordingMode) {
        getCenterButton().setRecordingMode(recordingMode);
        getRightButton().setRecordingMode(recordingMode);
        getLeftButton().setRecordingMode(recordingMode);
    }

    /*
     * Progress circle
     */
    @Override
    public void showProgressCircleWithBackground() {
        getProgressCircleBackground().setVisibility(View.VISIBLE);
        getProgressCircle().show();
    }

    @Override
    public void showProgressCircleWithoutBackground() {
        getProgressCircleBackground().setVisibility(View.GONE);
        getProgressCircle().show();
    }

    @Override
    public void hideProgressCircle() {
        // Re-enables the center button at once (duration 0) before the circle is cleared.
        setCenterButtonEnabled(true);

        ProgressCircle progressCircle = getProgressCircle();
        // Every step view is reset to the inactive drawable and set GONE, then the circle itself
        // and its background are hidden.
        for (ImageView circle : progressCircle.stepViews) {
            circle.setImageDrawable(progressCircle.inactiveDrawable);
            circle.setVisibility(View.GONE);
        }
        progressCircle.setVisibility(View.GONE);
        getProgressCircleBackground().setVisibility(View.GONE);
    }

    @Override
    public void updateProgressCircle(int sequence) {
        ProgressCircle progressCircle = getProgressCircle();

        // Maps sequence, taken as a percentage, to a step index with integer division: with a step
        // resource of 8, sequence 50 gives 4 and lights positions 0 through 4; sequence 0 still
        // lights position 0 because the test below is <=.
        int currentEnabledStep = (getContext().getResources().getInteger(R.integer.progress_circle_step) * sequence) / 100;
        // The loop runs to stepCount, so stepViews must hold at least that many views.
        for (int position = 0; position < progressCircle.stepCount; position++) {
            progressCircle.stepViews.get(position).setImageDrawable(position <= currentEnabledStep
                    ? progressCircle.activeDrawable : progressCircle.inactiveDrawable);
        }
    }

    @Override
    public void setAttachMode(boolean attach) {
        mAttachMode = attach;
    }

    @Override
    public void updateKeyScreenButtonPositionForFunMode(boolean activate) {
        getLeftButton().updateFunModeLayout(activate, getCenterButton().getId());
        getRightButton().updateFunModeLayout(activate, getCenterButton().getId());
    }

    public void changeLeftButtonMarginToCenter(int margin) {
        // The layout params are cast to ConstraintLayout.LayoutParams, so the button must sit in a
        // ConstraintLayout; setLayoutParams is called again so the changed margin takes effect
        // through a new layout request.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLeftButton().getLayoutParams();
        params.setMarginEnd(margin);
        getLeftButton().setLayoutParams(params);
    }

    public void changeRightButtonMarginToCenter(int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getRightButton().getLayoutParams();
        // Mirrors changeLeftButtonMarginToCenter but sets the start margin instead of the end
        // margin.
        params.setMarginStart(margin);
        getRightButton().setLayoutParams(params);
    }

    public void changeSideButtonMarginToCenter(int leftButtonMargin, int rightButtonMargin) {
        changeLeftButtonMarginToCenter(leftButtonMargin);
        changeRightButtonMarginToCenter(rightButtonMargin);
    }

    /*
     * LeftButtonView
     */
    @Override
    public void updateQuickViewThumbnail() {
        getLeftButton().updateQuickViewThumbnail();
    }

    @Override
    public void updateQuickViewThumbnail(Bitmap bitmap, int orientation) {
        getLeftButton().updateQuickViewThumbnail(bitmap, orientation);
    }

    @Override
    public void saveLatestThumbnail() {
        getLeftButton().saveLatestThumbnail();
    }

    @Override
    public ImageView getImageThumbnailView() {
        return getLeftButton().getImageThumbnailView();
    }

    @Override
    public boolean isThumbnailEmpty() {
        return getLeftButton().isThumbnailEmpty();
    }

    /*
     * RightButtonView
     */

    @Override
    public void setMultiWindowMode(int windowMode) {
    }

    /*
     * Indicator
     */
    @Override
    public boolean isIndicatorTranslateAnimatorRunning() {
        return false; /* no implementation */
    }

    @Override
    public IndicatorManager getIndicatorManager() {
        // A new EmptyIndicatorView is created on each call, so callers never share an instance and
        // nothing is kept here.
        return new EmptyIndicatorView(getContext());
    }

    @Override
    public void translateIndicator(int mode, int toIndex, int lastIndex, int direction, int screenSize, int dimPosition, boolean isTextOnly) {
        /* no implementation*/
    }

    @Override
    public void updateChildBackground(int bottomPosition, boolean animate) {
    }

    /*
     * Sub view
     */
    @Override
    public void hideQuickMenuByAlpha() {
        // Alpha is forced to 1 and then faded to 0 over 200 ms; visibility is left unchanged.
        getQuickSettingView().setAlpha(1.0f);
        getQuickSettingView().animate().alpha(0.0f).setDuration(200);
    }

    @Override
    public void showQuickMenuByAlpha() {
        // Cancelling stops a running fade-out from finishing after alpha has been restored to 1.
        getQuickSettingView().animate().cancel();
        getQuickSettingView().setAlpha(1.0f);
    }

    @Override
    public boolean isQuickSettingTipsVisible() {
        return getQuickSettingView().isTipsVisible();
    }

    @Override
    public boolean isQuickSettingMainListActive() {
        return getQuickSettingView().isMainListVisible();
    }

    @Override
    public boolean isQuickSettingIndicatorSubListActive() {
        return getQuickSettingView().isIndicatorSubListVisible();
    }

    @Override
    public boolean isQuickSettingSubListActive() {
        return getQuickSettingView().isSubListVisible();
    }

    @Override
    public boolean isQuickSettingMainListTranslating() {
        return getQuickSettingView().isMainListTranslating();
    }

    /*
     * Show/Hide View
     */
    @Override
    public void showView(int viewId) {
        mPresenter.onShowViewRequested(viewId, true);
    }

    @Override
    public void showView(int viewId, boolean isShowBackground) {
        mPresenter.onShowViewRequested(viewId, isShowBackground);
    }

    @Override
    public void performShowView(int viewId) {
        performShowView(viewId, true);
    }

    @Override
    public void performShowView(int viewId, boolean isShowBackground) {
        for (int idx = 0; idx < mViewArray.size(); idx++) {
            if ((mViewArray.keyAt(idx) & viewId) == mViewArray.keyAt(idx)) {
                if (mViewArray.valueAt(idx).getValue()) {
                    View target = mViewArray.valueAt(idx).getKey();
                    // A view whose isEnabled is false ends at 0.45 alpha, others at 1; while quick
                    // setting tips are visible the dim alpha resource is used instead.
                    float targetAlpha = target.isEnabled() ? 1.0f : 0.45f;

                    // The fade path runs only for a view not yet visible when a background show is
                    // requested: alpha starts at 0, or at the dim value while tips are visible, in
                    // which case start and end match and nothing visibly fades. The entry keyed
                    // 128 also starts the quick setting list blur.
                    if (isShowBackground && target.getVisibility() != VISIBLE) {
                        target.setAlpha(isQuickSettingTipsVisible()
                                ? ResourcesCompat.getFloat(getContext().getResources(), R.dimen.quick_setting_tips_dim_alpha) : 0);
                        target.setVisibility(VISIBLE);
                        target.animate().alpha(isQuickSettingTipsVisible()
                                        ? ResourcesCompat.getFloat(getContext().getResources(), R.dimen.quick_setting_tips_dim_alpha) : targetAlpha)
                                .setInterpolator(new LinearInterpolator())
                                .setDuration(150);
                        if (mViewArray.keyAt(idx) == 128) {
                            getQuickSettingView().startQuickSettingListBackgroundBlurAnimation();
                        }
                    } else { /* need not fade in animation */
                        // Cancelling first stops a pending fade-out from hideViewIfNeeded, whose
                        // end action would otherwise set the view INVISIBLE again after this show;
                        // the entry keyed 128 is never dimmed in this branch.
                        target.animate().cancel();
                        target.setAlpha(isQuickSettingTipsVisible() && mViewArray.keyAt(idx) != 128
                                ? ResourcesCompat.getFloat(getContext().getResources(), R.dimen.quick_setting_tips_dim_alpha)
                                : targetAlpha);
                        target.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void performHideView(int viewId) {
        boolean needAnimation;
        for (int idx = 0; idx < mViewArray.size(); idx++) {
            int viewListId = mViewArray.keyAt(idx);
            if ((viewId & viewListId) == viewListId) {
                // Every matched entry fades out except the one keyed 128, which is hidden at once;
                // the bit test is the same as in the other loops with the operands swapped.
                needAnimation = viewListId != 128;

                hideViewIfNeeded(mViewArray.valueAt(idx), needAnimation);
            }
        }
    }

    @Override
    public void hideView(int viewId) {
        mPresenter.onHideViewRequested(viewId);
    }

    @Override
    public boolean isShowViewRequested(int viewId) {
        return mPresenter.isShowViewRequested(viewId);
    }

    @Override
    public void setScanMode(boolean isScanMode) {
        mScanMode = isScanMode;
    }

    /*
     * Preview Guideline
     */
    @Override
    public void updatePreviewGuideLine(Rect rect) {
        // no implementation
    }

    /*
     * Remain counter
     */
    @Override
    public void updateRemainCounter() {
        mPresenter.onUpdateRemainCounterRequested();
    }

    @Override
    public void setPresenter(KeyScreenLayerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void clear() {
        for (int i = 0; i < mViewArray.size(); i++) {
            View target = mViewArray.valueAt(i).getKey();
            // Cancelling drops any running fade on every registered view along with its pending
            // hide end action, and the wheel's end callback is then detached so nothing calls back
            // after clear.
            target.animate().cancel();
        }
        getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(null);
    }
}
