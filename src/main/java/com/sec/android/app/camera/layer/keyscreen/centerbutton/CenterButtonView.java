package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.room.coroutines.b;

import app.databinding.CenterButtonBinding2;

import app.camera.ui.ButtonAccessibilityDelegate;

import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterMap;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.BottomButtonSizeType;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.BurstShotButtonState;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonCapturingResourceType;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonState;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.CenterButtonTouchState;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.QuickTakeButtonState;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener;
import com.sec.android.app.camera.util.AnimationUtil;

import app.common.util.CenterButtonAnimatorAdapter;
import app.common.util.CenterButtonLongClickListener;
import app.common.util.DrawableChangeCallback;
import app.common.util.FlagBundle;
import app.common.util.PressedStateListener;

import java.util.Locale;
import java.util.Optional;

import app.camera2.VoiceAssistantManager;
import app.camera2.FaceFocusDispatcher;
import app.camera2.DeviceUtils;

public class CenterButtonView extends ConstraintLayout implements CenterButtonContract.View, View.OnTouchListener {
    public static final int DEFAULT_INT = 0;
    public final float buttonSize;
    public CenterButtonTouchState touchState;
    public SpringAnimation buttonTranslationSpring;
    public ValueAnimator fadeAnimator;
    public SpringAnimation labelTranslationSpring;
    public CenterButtonContract.Presenter presenter;
    public CommandId shootingMode;
    public ButtonActionManager touchHandlers;
    public final FilterMap drawableResourcesByMode;
    public ValueAnimator stateAnimator;
    public SpringAnimation scaleXSpring;
    public SpringAnimation scaleYSpring;
    /** The swipe right's springs along x, made on its first move. */
    public SpringAnimation buttonTranslationXSpring;
    public SpringAnimation labelTranslationXSpring;
    public final CenterButtonBinding2 binding;
    public boolean recordingMode;
    public final CenterButtonInfo buttonState;
    public int buttonResId;
    public final FilterMap lottieResourcesByConfig;
    public boolean stopPending;
    public boolean scaleAnimating;
    public boolean labelVisible;
    public boolean clickConsumed;
    public QuickTakeButtonState quickTakeState;
    public QuickTakeButtonTouchPositionChangeListener quickTakeTouchListener;
    public final CenterButtonAnimatorAdapter resetAction;
    public final CenterButtonAnimatorAdapter hideAction;
    public final CenterButtonAnimatorAdapter stopAction;
    public boolean darkMode = false;
    public boolean reduceTransparency = false;
    public boolean pendingFade = false;
    public boolean resizableMode;
    public int orientation;
    /**
     * Where the last touch of the button was, on the screen; a swipe that starts the floating
     * shutter starts there.
     */
    public int lastRawX;
    public int lastRawY;

    public static void applyCenterButtonResource(CenterButtonView view, int resId) {
        view.setCenterButtonResource(resId);
    }

    public static void animateSpring(SpringAnimation springAnimation, float stiffness, float damping, float targetValue) {
        springAnimation.getSpring().setStiffness(stiffness);
        springAnimation.getSpring().setDampingRatio(damping);
        springAnimation.animateToFinalPosition(targetValue);
    }

    private void setCenterButtonResource(@DrawableRes int resId) {
        this.buttonResId = resId;
        this.binding.buttonIcon.setImageResource(resId);
    }

    private void setContentDescription(String description) {
        this.binding.buttonBackground.setContentDescription(description);
        this.binding.buttonBackground.setTooltipText(description);
    }

    public final void resetCenterButtonScale() {
        this.scaleXSpring.animateToFinalPosition(1.0f);
        this.scaleYSpring.animateToFinalPosition(1.0f);
    }

    public final void transitionButtonImage(int startResId, int endResId) {
        b.logInfoTwoInts("changeCenterButtonImage : animResId=", startResId, ", endResId=", endResId, "CenterButtonView");
        Drawable currentDrawable = this.binding.buttonIcon.getDrawable();
        if (currentDrawable instanceof AnimatedVectorDrawable) {
            Log.w("CenterButtonView", "changeCenterButtonImage : A animation is already started. So stop the currently running animation and set new resource without animation.");
            AnimatedVectorDrawable currentAnimation = (AnimatedVectorDrawable) currentDrawable;
            currentAnimation.clearAnimationCallbacks();
            currentAnimation.stop();
            setCenterButtonResource(endResId);
            return;
        }
        if (startResId == 0) {
            setCenterButtonResource(endResId);
            return;
        }
        setCenterButtonResource(startResId);
        AnimatedVectorDrawable startAnimation = (AnimatedVectorDrawable) this.binding.buttonIcon.getDrawable();
        startAnimation.clearAnimationCallbacks();
        startAnimation.registerAnimationCallback(new DrawableChangeCallback(this, endResId));
        startAnimation.start();
    }

    public final boolean shouldAnimateStateChange(CenterButtonState newState, CenterButtonState oldState) {
        CenterButtonState captureState = CenterButtonState.CAPTURING;
        return this.presenter.onOvalAnimationRequested() && DeviceUtils.getAnimatorDurationScale(getContext()) != 0.0f && newState != oldState && ((newState != captureState || oldState != CenterButtonState.PAUSING) && ((newState != CenterButtonState.PAUSING || oldState != captureState) && (newState == CenterButtonState.IDLE || newState == captureState)));
    }

    public final void updateLabelPosition(float targetY) {
        float defaultY = this.buttonSize * 0.5f;
        if (defaultY < targetY) {
            this.binding.progressText.setVisibility(this.labelVisible ? 0 : 4);
        }
        if (!this.scaleAnimating) {
            this.buttonTranslationSpring.animateToFinalPosition(targetY);
            this.labelTranslationSpring.animateToFinalPosition((targetY - defaultY) - (this.binding.progressText.getHeight() * 0.5f));
            return;
        }
        this.labelTranslationSpring.animateToFinalPosition(defaultY - (this.binding.progressText.getHeight() * 0.5f));
    }

    public final void playOvalAnimation(CenterButtonState newState, int lottieResId, AnimatorListenerAdapter listener) {
        float playBackSpeed = newState == CenterButtonState.IDLE ? 1.7f : -1.7f;
        Log.i("CenterButtonView", "playOvalAnimation : playBackSpeed=" + playBackSpeed);
        this.binding.transitionView.removeAllAnimatorListeners();
        this.binding.transitionView.addAnimatorListener(listener);
        this.binding.transitionView.setAnimation(lottieResId);
        this.binding.transitionView.setSpeed(playBackSpeed);
        this.binding.transitionView.setVisibility(View.VISIBLE);
        this.binding.transitionView.playAnimation();
    }

    public final void requestButtonFocus() {
        View activeButton;
        if (this.buttonState.getCapturingResourceType() == CenterButtonCapturingResourceType.PAUSE_STOP && this.buttonState.getState() == CenterButtonState.CAPTURING) {
            activeButton = this.binding.stopButton;
        } else {
            activeButton = this.binding.buttonBackground;
        }
        activeButton.requestFocus();
        activeButton.semRequestAccessibilityFocus();
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            FaceFocusDispatcher.updateFocusedView(activeButton);
        }
    }

    @Override
    public final void resetView() {
        Optional.ofNullable(this.stateAnimator)
                .filter(new StartedAnimatorPredicate())
                .ifPresent(new CenterButtonConsumer(11));
        this.binding.buttonIcon.setVisibility(View.VISIBLE);
        this.binding.buttonIcon.getDrawable().setTintList(null);
        this.binding.buttonBackground.getBackground().setTintList(null);
        resetCenterButtonScale();
        this.buttonTranslationSpring.animateToFinalPosition(0.0f);
        this.labelTranslationSpring.animateToFinalPosition(0.0f);
    }

    public final boolean updateButtonState(CenterButtonState newState, int orientation) {
        CenterButtonInfo state = this.buttonState;
        CenterButtonState captureState = state.getState();
        if (captureState != newState) {
            CenterButtonCapturingResourceType buttonResourceType = state.getCapturingResourceType();
            state.setState(newState);
            Log.i("CenterButtonView", "updateButtonState : " + captureState + "->" + newState + ", buttonResourceType=" + buttonResourceType);
            CenterButtonAnimatorAdapter animationListener = this.resetAction;
            // The cases are the ordinals of the button resource type.
            typeSwitch:
            switch (buttonResourceType.ordinal()) {
                case 4:
                    switch (newState) {
                        case IDLE: {
                            ValueAnimator startAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Integer.valueOf(getResources().getColor(R.color.base_menu_center_button_quick_take_color, null)), Integer.valueOf(getResources().getColor(R.color.base_menu_center_button_color, null))});
                            startAnimator.setDuration((long) getResources().getInteger(R.integer.animation_duration_center_button_quick_take_scale_change));
                            startAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0.0f, 1.15f));
                            startAnimator.addUpdateListener(new CenterButtonAnimatorListener(this, 2));
                            startAnimator.addListener(new TintClearingAnimatorListener(this));
                            this.stateAnimator = startAnimator;
                            startAnimator.start();
                            this.binding.quickTakePressEffect.setVisibility(View.INVISIBLE);
                            resetCenterButtonScale();
                            this.binding.buttonIcon.setPressed(false);
                            return false;
                        }
                        default:
                            break;
                    }
                    break;
                case 5: {
                    boolean playAnimation = shouldAnimateStateChange(newState, captureState);
                    if (this.binding.transitionView.isAnimating()) {
                        this.binding.transitionView.cancelAnimation();
                    }
                    switch (newState) {
                        case IDLE:
                            if (playAnimation) {
                                animationListener = this.stopAction;
                            } else {
                                this.binding.buttonBackground.setVisibility(View.VISIBLE);
                                this.binding.secondaryLayout.setVisibility(View.GONE);
                                animationListener = null;
                            }
                            this.shootingMode = null;
                            break;
                        case CAPTURING:
                            if (!playAnimation) {
                                this.binding.buttonBackground.setVisibility(View.INVISIBLE);
                                this.binding.secondaryLayout.setVisibility(View.VISIBLE);
                                animationListener = null;
                            }
                            this.binding.secondaryPressView.setImageResource(R.drawable.camera_main_btn_ic_pause_selector);
                            this.binding.pauseButton.setContentDescription(getContext().getString(R.string.pause));
                            this.binding.pauseButton.setTooltipText(getContext().getString(R.string.pause));
                            break;
                        case PAUSING:
                            this.binding.secondaryPressView.setImageResource(R.drawable.camera_main_btn_ic_record_selector);
                            this.binding.pauseButton.setContentDescription(getContext().getString(R.string.resume));
                            this.binding.pauseButton.setTooltipText(getContext().getString(R.string.resume));
                            // fall through
                        default:
                            animationListener = null;
                            break;
                    }
                    if (playAnimation) {
                        boolean isLandscape = orientation == 90 || orientation == -90;
                        Integer lottieResId = (Integer) this.lottieResourcesByConfig.get(new FlagBundle(true, isLandscape, this.darkMode, this.reduceTransparency));
                        playOvalAnimation(newState, lottieResId == null ? R.raw.lottie_shutter_cell_division_normal_light : lottieResId.intValue(), animationListener);
                    }
                    return playAnimation;
                }
                case 0: {
                    int stopSelectorResId = R.drawable.camera_main_btn_00_stop_selector_light;
                    switch (newState) {
                        case IDLE:
                        case STARTING:
                            if (captureState == CenterButtonState.TIMER_RUNNING) {
                                setContentDescription(getContext().getString(R.string.take_picture_button));
                                int animResId = this.darkMode ? R.drawable.avd_shutter_ico_stop_to_normal_dark
                                        : this.reduceTransparency ? R.drawable.avd_shutter_ico_stop_to_normal_high_contrast
                                        : R.drawable.avd_shutter_ico_stop_to_normal_light;
                                int endResId = state.getResourceId();
                                this.binding.buttonBackground.getBackground().setAlpha(255);
                                transitionButtonImage(animResId, endResId);
                                return false;
                            }
                            break;
                        case TIMER_RUNNING:
                            if (captureState == CenterButtonState.IDLE) {
                                setContentDescription(VoiceAssistantManager.isVoiceAssistantActive(getContext()) ? null : getContext().getString(R.string.cancel_take_picture));
                                int animResId;
                                if (this.darkMode) {
                                    animResId = R.drawable.avd_shutter_ico_normal_to_stop_dark;
                                    stopSelectorResId = R.drawable.camera_main_btn_00_stop_selector_dark;
                                } else if (this.reduceTransparency) {
                                    animResId = R.drawable.avd_shutter_ico_normal_to_stop_high_contrast;
                                    stopSelectorResId = R.drawable.camera_main_btn_00_stop_selector_high_contrast;
                                } else {
                                    animResId = R.drawable.avd_shutter_ico_normal_to_stop_light;
                                }
                                this.binding.buttonBackground.getBackground().setAlpha(0);
                                transitionButtonImage(animResId, stopSelectorResId);
                                return false;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 3: {
                    boolean playAnimation = shouldAnimateStateChange(newState, captureState);
                    if (this.binding.transitionView.isAnimating()) {
                        this.binding.transitionView.cancelAnimation();
                    }
                    switch (newState) {
                        case IDLE:
                            this.stopPending = false;
                            if (captureState == CenterButtonState.TIMER_RUNNING) {
                                transitionButtonImage(0, state.getResourceId());
                                return false;
                            }
                            if (playAnimation) {
                                animationListener = this.hideAction;
                            } else {
                                this.binding.buttonBackground.setVisibility(View.VISIBLE);
                                this.binding.secondaryLayout.setVisibility(View.GONE);
                                requestButtonFocus();
                                animationListener = null;
                            }
                            transitionButtonImage(0, state.getResourceId());
                            break;
                        case TIMER_RUNNING:
                            transitionButtonImage(0, this.darkMode ? R.drawable.camera_main_btn_00_stop_dark : R.drawable.camera_main_btn_00_stop_light);
                            this.stopPending = true;
                            return false;
                        case CAPTURING:
                            if (!playAnimation) {
                                this.binding.buttonBackground.setVisibility(View.INVISIBLE);
                                this.binding.secondaryLayout.setVisibility(View.VISIBLE);
                                if (captureState != CenterButtonState.PAUSING) {
                                    requestButtonFocus();
                                }
                                animationListener = null;
                            }
                            this.binding.secondaryPressView.setImageResource(R.drawable.camera_main_btn_ic_pause_selector);
                            this.binding.pauseButton.setContentDescription(getContext().getString(R.string.pause));
                            this.binding.pauseButton.setTooltipText(getContext().getString(R.string.pause));
                            break;
                        case PAUSING:
                            this.binding.secondaryPressView.setImageResource(R.drawable.camera_main_btn_ic_record_selector);
                            this.binding.pauseButton.setContentDescription(getContext().getString(R.string.resume));
                            this.binding.pauseButton.setTooltipText(getContext().getString(R.string.resume));
                            // fall through
                        default:
                            animationListener = null;
                            break;
                    }
                    if (playAnimation) {
                        boolean isLandscape = orientation == 90 || orientation == -90;
                        if (this.stopPending) {
                            boolean isDark = this.darkMode;
                            playOvalAnimation(newState, isLandscape ? isDark ? R.raw.lottie_shutter_cell_division_stop_land_dark : R.raw.lottie_shutter_cell_division_stop_land_light : isDark ? R.raw.lottie_shutter_cell_division_stop_dark : R.raw.lottie_shutter_cell_division_stop_light, animationListener);
                            this.stopPending = false;
                            return playAnimation;
                        }
                        Integer lottieResId = (Integer) this.lottieResourcesByConfig.get(new FlagBundle(false, isLandscape, this.darkMode, this.reduceTransparency));
                        playOvalAnimation(newState, lottieResId == null ? R.raw.lottie_shutter_cell_division_light : lottieResId.intValue(), animationListener);
                    }
                    return playAnimation;
                }
                case 1: {
                    int animResId;
                    int endResId;
                    String description;
                    switch (newState) {
                        case IDLE:
                            switch (this.shootingMode) {
                                case SHOOTING_MODE_HYPER_LAPSE:
                                    animResId = this.reduceTransparency ? R.drawable.avd_shutter_ico_stop_to_calnelia_high_contrast
                                            : R.drawable.avd_shutter_ico_stop_to_calnelia_light;
                                    break;
                                case SHOOTING_MODE_SLOW_MOTION:
                                    animResId = this.reduceTransparency ? R.drawable.avd_shutter_ico_stop_to_slowmo_high_contrast
                                            : R.drawable.avd_shutter_ico_stop_to_slowmo_light;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Not supported commandId for stop resource : " + this.shootingMode);
                            }
                            endResId = state.getResourceId();
                            description = getContext().getString(R.string.record);
                            break;
                        case TIMER_RUNNING:
                        case CAPTURING:
                            if (this.buttonResId == R.drawable.camera_main_btn_00_stop_selector_light) {
                                Log.w("CenterButtonView", "updateStopResource : The resource is already set.");
                                return false;
                            }
                            switch (this.shootingMode) {
                                case SHOOTING_MODE_HYPER_LAPSE:
                                    animResId = this.reduceTransparency ? R.drawable.avd_shutter_ico_calnelia_to_stop_high_contrast
                                            : R.drawable.avd_shutter_ico_calnelia_to_stop_light;
                                    break;
                                case SHOOTING_MODE_SLOW_MOTION:
                                    animResId = this.reduceTransparency ? R.drawable.avd_shutter_ico_slowmo_to_stop_high_contrast
                                            : R.drawable.avd_shutter_ico_slowmo_to_stop_light;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Not supported commandId for stop resource : " + this.shootingMode);
                            }
                            endResId = this.reduceTransparency ? R.drawable.camera_main_btn_00_stop_selector_high_contrast
                                    : R.drawable.camera_main_btn_00_stop_selector_light;
                            description = getContext().getString(R.string.stop);
                            break;
                        default:
                            break typeSwitch;
                    }
                    transitionButtonImage(animResId, endResId);
                    setContentDescription(description);
                    return false;
                }
                case 2:
                    switch (newState) {
                        case IDLE:
                            transitionButtonImage(0, state.getResourceId());
                            setContentDescription(getContext().getString(R.string.record));
                            this.binding.buttonBackground.setVisibility(View.VISIBLE);
                            return false;
                        case STARTING:
                            this.binding.buttonBackground.setVisibility(View.INVISIBLE);
                            return false;
                        case TIMER_RUNNING:
                            transitionButtonImage(0, this.darkMode ? R.drawable.camera_main_btn_00_stop_selector_dark : this.reduceTransparency ? R.drawable.camera_main_btn_00_stop_selector_high_contrast : R.drawable.camera_main_btn_00_stop_selector_light);
                            setContentDescription(getContext().getString(R.string.stop));
                            return false;
                        default:
                            break;
                    }
                    break;
                default:
                    throw new RuntimeException("It needs to implement for the buttonResourceType : " + buttonResourceType);
            }
        }
        return false;
    }

    public final void updateBackgroundResource(boolean isDarkIcon, boolean isHighContrast) {
        int leftBackgroundResId, rightBackgroundResId;
        if (isDarkIcon) {
            leftBackgroundResId = R.drawable.camera_main_btn_left_bg_selector_dark;
            rightBackgroundResId = R.drawable.camera_main_btn_right_bg_selector_dark;
        } else if (isHighContrast) {
            leftBackgroundResId = R.drawable.camera_main_btn_left_bg_selector_high_contrast;
            rightBackgroundResId = R.drawable.camera_main_btn_right_bg_selector_high_contrast;
        } else {
            leftBackgroundResId = R.drawable.camera_main_btn_left_bg_selector_light;
            rightBackgroundResId = R.drawable.camera_main_btn_right_bg_selector_light;
        }
        this.binding.pauseButton.setImageResource(leftBackgroundResId);
        this.binding.stopButton.setImageResource(rightBackgroundResId);
    }

    @Override
    public final void clear() {
        this.quickTakeTouchListener = null;
        this.drawableResourcesByMode.clear();
        this.scaleXSpring.cancel();
        this.scaleYSpring.cancel();
        this.buttonTranslationSpring.cancel();
        this.labelTranslationSpring.cancel();
        this.binding.buttonBackground.setOnFocusChangeListener(null);
    }

    public CenterButtonTouchState getButtonTouchState() {
        return this.touchState;
    }

    public CenterButtonState getCenterButtonState() {
        return this.buttonState.getState();
    }

    public QuickTakeButtonState getQuickTakeButtonState() {
        return this.quickTakeState;
    }

    @Override
    public final void initialize() {
        this.binding.buttonBackground.setOnTouchListener(this);
        this.binding.buttonBackground.setOnClickListener(new CenterButtonClickListener(this, 0));
        this.binding.buttonBackground.setOnLongClickListener(new CenterButtonLongClickListener(this));
        ViewCompat.setAccessibilityDelegate(this.binding.buttonBackground, new ButtonAccessibilityDelegate(this, 1));
        this.binding.stopButton.setOnClickListener(new CenterButtonClickListener(this, 2));
        this.binding.stopButton.setPressedChangeListener(new PressedStateListener(this, 0));
        this.binding.stopButton.semSetHoverPopupType(DEFAULT_INT);
        this.binding.stopButton.setTooltipText(getContext().getString(R.string.stop));
        this.binding.pauseButton.setOnClickListener(new CenterButtonClickListener(this, 1));
        this.binding.pauseButton.setPressedChangeListener(new PressedStateListener(this, 1));
        this.binding.pauseButton.semSetHoverPopupType(DEFAULT_INT);
        this.touchHandlers = new ButtonActionManager(getContext());
        this.binding.progressText.setVisibility(View.INVISIBLE);
        this.scaleXSpring = new SpringAnimation(this.binding.buttonIcon, DynamicAnimation.SCALE_X, 1.0f);
        this.scaleXSpring.setMinValue(0.79f);
        this.scaleYSpring = new SpringAnimation(this.binding.buttonIcon, DynamicAnimation.SCALE_Y, 1.0f);
        this.scaleYSpring.setMinValue(0.79f);
        this.buttonTranslationSpring = new SpringAnimation(this.binding.buttonIcon, DynamicAnimation.TRANSLATION_Y, 0.0f);
        this.labelTranslationSpring = new SpringAnimation(this.binding.progressText, DynamicAnimation.TRANSLATION_Y, 0.0f);
    }

    public final void hideQuickTakePressEffect() {
        this.binding.quickTakePressEffect.setScaleX(1.0f);
        this.binding.quickTakePressEffect.setScaleY(1.0f);
        this.binding.quickTakePressEffect.animate().setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).scaleX(0.0f).scaleY(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_center_button_quick_take_press_effect_hide)).withEndAction(() -> this.binding.quickTakePressEffect.setVisibility(View.INVISIBLE));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        CenterButtonCapturingResourceType shutterType = this.buttonState.getCapturingResourceType();
        this.lastRawX = (int) event.getRawX();
        this.lastRawY = (int) event.getRawY();
        CenterButtonTouchState newTouchState = switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> CenterButtonTouchState.PRESSED;
            case MotionEvent.ACTION_MOVE -> view.isPressed() ? CenterButtonTouchState.PRESSED : CenterButtonTouchState.CANCELED;
            case MotionEvent.ACTION_CANCEL -> CenterButtonTouchState.CANCELED;
            default -> CenterButtonTouchState.IDLE;
        };
        if (!newTouchState.equals(this.touchState) && (!this.touchState.equals(CenterButtonTouchState.CANCELED) || !newTouchState.equals(CenterButtonTouchState.PRESSED))) {
            if (this.touchState.equals(CenterButtonTouchState.CANCELED) && newTouchState.equals(CenterButtonTouchState.IDLE)) {
                this.touchState = CenterButtonTouchState.IDLE;
            } else {
                this.touchState = newTouchState;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (this.recordingMode) {
                            if (this.presenter.onRecordButtonTouchDown()) {
                                this.clickConsumed = true;
                            }
                        } else {
                            if (this.presenter.onShutterButtonTouchDown()) {
                                this.clickConsumed = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!this.recordingMode) {
                            if (this.presenter.onShutterButtonTouchUp()) {
                                this.clickConsumed = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        if (!this.recordingMode) {
                            this.presenter.onShutterButtonTouchCancel();
                        }
                        break;
                }
            }
        }
        float translateY = 0.0f;
        if (shutterType == CenterButtonCapturingResourceType.QUICK_TAKE) {
            if ((event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) && this.quickTakeTouchListener != null) {
                float touchY = Math.max(0.0f, event.getY());
                if (touchY < view.getHeight() / 2.0f) {
                    translateY = 1.0f - (touchY / (view.getHeight() / 2.0f));
                    float scaleFactor = 1.0f - ((1.0f - (this.buttonSize / getResources().getDimension(R.dimen.quick_take_press_effect_image_width))) * translateY);
                    this.binding.quickTakePressEffect.animate().cancel();
                    this.binding.quickTakePressEffect.setScaleX(scaleFactor);
                    this.binding.quickTakePressEffect.setScaleY(scaleFactor);
                }
                // The listener (the video mode) locks or unlocks the quick take recording from how
                // far the touch has moved up, as a fraction of half the button.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    this.quickTakeTouchListener.onQuickTakeButtonTouchPositionChanged(event.getRawX(), event.getRawY(), translateY);
                } else {
                    this.quickTakeTouchListener.onQuickTakeButtonReleased(event.getRawX(), event.getRawY(), translateY);
                }
            }
        } else if (shutterType == CenterButtonCapturingResourceType.NORMAL) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (this.buttonResId == this.buttonState.getResourceId()) {
                        animateSpring(this.scaleXSpring, 1500.0f, 0.7f, 0.79f);
                        animateSpring(this.scaleYSpring, 1500.0f, 0.7f, 0.79f);
                        this.binding.progressText.setText(String.format(Locale.getDefault(), "%d", DEFAULT_INT));
                        this.binding.progressText.setVisibility(View.INVISIBLE);
                        this.scaleAnimating = false;
                        this.labelVisible = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    animateSpring(this.scaleXSpring, 130.0f, 0.3f, 1.0f);
                    animateSpring(this.scaleYSpring, 130.0f, 0.3f, 1.0f);
                    animateSpring(this.buttonTranslationSpring, 200.0f, 0.5f, 0.0f);
                    animateSpring(this.labelTranslationSpring, 200.0f, 0.5f, 0.0f);
                    this.scaleAnimating = false;
                    break;
            }
        }
        if (quickTakeState == QuickTakeButtonState.PREPARING || quickTakeState == QuickTakeButtonState.STARTING) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    quickTakeState = QuickTakeButtonState.STOPPING;
                    hideQuickTakePressEffect();
                    this.clickConsumed = false;
                    return this.presenter.onRecordStopButtonClick();
            }
        }
        // Dispatch to the registered gesture handlers; ACTION_DOWN reactivates each of them.
        handled = this.touchHandlers.onTouchEvent(view, event);
        return handled;
    }

    public void setCapturingProgress(int progress) {
        this.binding.progressText.setText(String.format(Locale.getDefault(), "%d", progress));
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        updateBackgroundResource(darkMode, this.reduceTransparency);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.binding.buttonBackground.setEnabled(enabled);
        this.binding.buttonIcon.setEnabled(enabled);
        this.binding.stopButton.setEnabled(enabled);
        this.binding.pauseButton.setEnabled(enabled);
    }


    public void setQuickTakeButtonState(QuickTakeButtonState state) {
        this.quickTakeState = state;
    }

    public void setQuickTakeButtonTouchPositionUpdateListener(QuickTakeButtonTouchPositionChangeListener listener) {
        this.quickTakeTouchListener = listener;
    }

    public void setRecordingMode(boolean recordingMode) {
        this.recordingMode = recordingMode;
        setContentDescription(getContext().getString(recordingMode ? R.string.record : R.string.take_picture_button));
    }

    public void setReduceTransparency(boolean reduceTransparency) {
        if (this.reduceTransparency != reduceTransparency) {
            this.reduceTransparency = reduceTransparency;
            updateBackgroundResource(this.darkMode, reduceTransparency);
        }
    }

    public final void startProgressAnimation() {
        if (this.binding.buttonIcon.getDrawable() instanceof AnimatedVectorDrawable) {
            this.pendingFade = true;
            return;
        }
        this.binding.buttonIcon.setVisibility(View.INVISIBLE);
        this.binding.progressView.setVisibility(View.VISIBLE);
        this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeAnimator.setDuration(5000L);
        this.fadeAnimator.addUpdateListener(animation -> this.binding.progressView.setProgress((Float) animation.getAnimatedValue()));
        this.fadeAnimator.start();
    }

    @Override
    public void setPresenter(CenterButtonContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public CenterButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FilterMap filterMap = new FilterMap();
        filterMap.put(new FlagBundle(false, false, false, false), R.raw.lottie_shutter_cell_division_light);
        Integer valueOf = R.raw.lottie_shutter_cell_division_dark;
        filterMap.put(new FlagBundle(false, false, true, false), valueOf);
        filterMap.put(new FlagBundle(false, true, false, false), R.raw.lottie_shutter_cell_division_land_light);
        filterMap.put(new FlagBundle(false, true, true, false), R.raw.lottie_shutter_cell_division_land_dark);
        Integer valueOf2 = R.raw.lottie_shutter_cell_division_normal_light;
        filterMap.put(new FlagBundle(true, false, false, false), valueOf2);
        Integer valueOf3 = R.raw.lottie_shutter_cell_division_normal_dark;
        filterMap.put(new FlagBundle(true, false, true, false), valueOf3);
        filterMap.put(new FlagBundle(true, true, false, false), R.raw.lottie_shutter_cell_division_normal_land_light);
        filterMap.put(new FlagBundle(true, true, true, false), R.raw.lottie_shutter_cell_division_normal_land_dark);
        filterMap.put(new FlagBundle(false, false, false, true), R.raw.lottie_shutter_cell_division_high_contrast);
        filterMap.put(new FlagBundle(false, false, true, true), valueOf);
        filterMap.put(new FlagBundle(false, true, false, true), R.raw.lottie_shutter_cell_division_land_high_contrast);
        filterMap.put(new FlagBundle(false, true, true, true), R.raw.lottie_shutter_cell_division_land_dark);
        filterMap.put(new FlagBundle(true, false, false, true), R.raw.lottie_shutter_cell_division_normal_high_contrast);
        filterMap.put(new FlagBundle(true, false, true, true), valueOf3);
        filterMap.put(new FlagBundle(true, true, false, true), R.raw.lottie_shutter_cell_division_normal_land_high_contrast);
        filterMap.put(new FlagBundle(true, true, true, true), R.raw.lottie_shutter_cell_division_normal_land_dark);
        this.lottieResourcesByConfig = filterMap;
        FilterMap filterMap2 = new FilterMap();
        CommandId cameraCommand = CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION;
        CommandId cameraCommand2 = CommandId.SHOOTING_MODE_PHOTO;
        filterMap2.put(new Pair(cameraCommand, cameraCommand2), R.drawable.avd_shutter_ico_superslowmo_to_normal);
        CommandId cameraCommand3 = CommandId.SHOOTING_MODE_VIDEO;
        filterMap2.put(new Pair(cameraCommand, cameraCommand3), R.drawable.avd_shutter_ico_superslowmo_to_video);
        CommandId cameraCommand4 = CommandId.SHOOTING_MODE_HYPER_LAPSE;
        filterMap2.put(new Pair(cameraCommand, cameraCommand4), R.drawable.avd_shutter_ico_superslowmo_to_calnelia);
        CommandId cameraCommand5 = CommandId.SHOOTING_MODE_SLOW_MOTION;
        filterMap2.put(new Pair(cameraCommand, cameraCommand5), R.drawable.avd_shutter_ico_superslowmo_to_slowmo);
        CommandId cameraCommand6 = CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO;
        Integer valueOf4 = R.drawable.avd_shutter_ico_superslowmo_to_elrevio;
        filterMap2.put(new Pair(cameraCommand, cameraCommand6), valueOf4);
        CommandId cameraCommand7 = CommandId.SHOOTING_MODE_SINGLE_TAKE;
        filterMap2.put(b.putAndPair(filterMap2, new Pair(cameraCommand, cameraCommand7), valueOf4, cameraCommand4, cameraCommand2), R.drawable.avd_shutter_ico_calnelia_to_normal);
        filterMap2.put(new Pair(cameraCommand4, cameraCommand), R.drawable.avd_shutter_ico_calnelia_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand4, cameraCommand3), R.drawable.avd_shutter_ico_calnelia_to_video);
        filterMap2.put(new Pair(cameraCommand4, cameraCommand5), R.drawable.avd_shutter_ico_calnelia_to_slowmo);
        Pair pair = new Pair(cameraCommand4, cameraCommand6);
        Integer valueOf5 = R.drawable.avd_shutter_ico_calnelia_to_elrevio;
        filterMap2.put(b.putAndPair(filterMap2, b.putAndPair(filterMap2, pair, valueOf5, cameraCommand4, cameraCommand7), valueOf5, cameraCommand2, cameraCommand), R.drawable.avd_shutter_ico_normal_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand2, cameraCommand3), R.drawable.avd_shutter_ico_normal_to_video);
        filterMap2.put(new Pair(cameraCommand2, cameraCommand4), R.drawable.avd_shutter_ico_normal_to_calnelia);
        filterMap2.put(new Pair(cameraCommand2, cameraCommand5), R.drawable.avd_shutter_ico_normal_to_slowmo);
        Pair pair2 = new Pair(cameraCommand2, cameraCommand6);
        Integer valueOf6 = R.drawable.avd_shutter_ico_normal_to_elrevio;
        filterMap2.put(b.putAndPair(filterMap2, b.putAndPair(filterMap2, pair2, valueOf6, cameraCommand2, cameraCommand7), valueOf6, cameraCommand5, cameraCommand2), R.drawable.avd_shutter_ico_slowmo_to_normal);
        filterMap2.put(new Pair(cameraCommand5, cameraCommand), R.drawable.avd_shutter_ico_slowmo_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand5, cameraCommand3), R.drawable.avd_shutter_ico_slowmo_to_video);
        filterMap2.put(new Pair(cameraCommand5, cameraCommand4), R.drawable.avd_shutter_ico_slowmo_to_calnelia);
        Pair pair3 = new Pair(cameraCommand5, cameraCommand6);
        Integer valueOf7 = R.drawable.avd_shutter_ico_slowmo_to_elrevio;
        filterMap2.put(b.putAndPair(filterMap2, b.putAndPair(filterMap2, pair3, valueOf7, cameraCommand5, cameraCommand7), valueOf7, cameraCommand3, cameraCommand2), R.drawable.avd_shutter_ico_video_to_normal);
        filterMap2.put(new Pair(cameraCommand3, cameraCommand), R.drawable.avd_shutter_ico_video_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand3, cameraCommand4), R.drawable.avd_shutter_ico_video_to_calnelia);
        filterMap2.put(new Pair(cameraCommand3, cameraCommand5), R.drawable.avd_shutter_ico_video_to_slowmo);
        Pair pair4 = new Pair(cameraCommand3, cameraCommand6);
        Integer valueOf8 = R.drawable.avd_shutter_ico_video_to_elrevio;
        Pair c = b.putAndPair(filterMap2, b.putAndPair(filterMap2, pair4, valueOf8, cameraCommand3, cameraCommand7), valueOf8, cameraCommand6, cameraCommand2);
        Integer valueOf9 = R.drawable.avd_shutter_ico_elrevio_to_normal;
        Pair c2 = b.putAndPair(filterMap2, c, valueOf9, cameraCommand6, cameraCommand);
        Integer valueOf10 = R.drawable.avd_shutter_ico_elrevio_to_superslowmo;
        Pair c3 = b.putAndPair(filterMap2, c2, valueOf10, cameraCommand6, cameraCommand3);
        Integer valueOf11 = R.drawable.avd_shutter_ico_elrevio_to_video;
        Pair c4 = b.putAndPair(filterMap2, c3, valueOf11, cameraCommand6, cameraCommand4);
        Integer valueOf12 = R.drawable.avd_shutter_ico_elrevio_to_calnelia;
        Pair c5 = b.putAndPair(filterMap2, c4, valueOf12, cameraCommand6, cameraCommand5);
        Integer valueOf13 = R.drawable.avd_shutter_ico_elrevio_to_slowmo;
        filterMap2.put(b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, c5, valueOf13, cameraCommand7, cameraCommand2), valueOf9, cameraCommand7, cameraCommand), valueOf10, cameraCommand7, cameraCommand3), valueOf11, cameraCommand7, cameraCommand4), valueOf12, cameraCommand7, cameraCommand5), valueOf13);
        // CommandId has no vision AI mode yet; its transitions stay keyed by the settings command.
        CameraCommand cameraCommand8 = CameraCommand.SHOOTING_MODE_VISION_AI;
        Pair pair5 = new Pair(cameraCommand2, cameraCommand8);
        Integer valueOf14 = R.drawable.avd_shutter_ico_vision_ai_enter;
        filterMap2.put(b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, b.putAndPair(filterMap2, pair5, valueOf14, cameraCommand3, cameraCommand8), valueOf14, cameraCommand, cameraCommand8), valueOf14, cameraCommand4, cameraCommand8), valueOf14, cameraCommand5, cameraCommand8), valueOf14, cameraCommand6, cameraCommand8), valueOf14, cameraCommand7, cameraCommand8), valueOf14);
        filterMap2.put(new Pair(CommandId.SHOOTING_MODE_WELNETIX_VISION, cameraCommand8), valueOf14);
        this.drawableResourcesByMode = filterMap2;
        this.buttonSize = getResources().getDimension(R.dimen.base_menu_center_button_size);
        this.buttonState = new CenterButtonInfo();
        this.quickTakeState = QuickTakeButtonState.IDLE;
        this.buttonResId = '\u0000';
        this.touchState = CenterButtonTouchState.IDLE;
        this.quickTakeTouchListener = null;
        this.resetAction = new CenterButtonAnimatorAdapter(this, 0);
        this.hideAction = new CenterButtonAnimatorAdapter(this, 1);
        this.stopAction = new CenterButtonAnimatorAdapter(this, 2);
        this.binding = (CenterButtonBinding2) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.key_screen_center_button, this, true, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A tap on the shutter: in recording mode it starts recording, or stops it where the button
     * shows a stop; otherwise it takes the picture. A tap whose touch-down the presenter already
     * took is dropped, and so is every tap while quick take runs.
     */
    public static void handleCenterButtonClick(CenterButtonView view, View clicked) {
        CenterButtonInfo buttonState = view.buttonState;
        if (view.quickTakeState != QuickTakeButtonState.IDLE) {
            return;
        }
        Log.i("CenterButtonView", "handleCenterButtonClick : state=" + buttonState.getState() + ", buttonResourceType=" + buttonState.getCapturingResourceType());
        if (view.clickConsumed) {
            view.clickConsumed = false;
            return;
        }
        if (view.recordingMode) {
            CenterButtonState captureState = buttonState.getState();
            if (captureState == CenterButtonState.CAPTURING) {
                if (buttonState.getCapturingResourceType() == CenterButtonCapturingResourceType.STOP) {
                    view.presenter.onRecordStopButtonClick();
                }
            } else if (captureState == CenterButtonState.IDLE) {
                view.presenter.onRecordButtonClick();
            }
        } else {
            view.presenter.onShutterButtonClick();
        }
    }

    public static void handlePauseButtonClick(CenterButtonView view, View clicked) {
        if (view.buttonState.getState() == CenterButtonState.PAUSING) {
            view.presenter.onResumeButtonClick();
        } else {
            view.presenter.onPauseButtonClick();
        }
    }

    public static void handleStopButtonClick(CenterButtonView view, View clicked) {
        view.presenter.onRecordStopButtonClick();
    }

    /**
     * The color step of a state animation: the icon and the background take the same tint.
     */
    public static void onColorAnimationUpdate(CenterButtonView view, ValueAnimator animator) {
        view.binding.buttonIcon.getDrawable().setTint((Integer) animator.getAnimatedValue());
        view.binding.buttonBackground.getBackground().setTint((Integer) animator.getAnimatedValue());
    }

    public static void onScaleAnimationUpdate(CenterButtonView view, ValueAnimator animator) {
        view.binding.buttonIcon.setScaleX((Float) animator.getAnimatedValue());
        view.binding.buttonIcon.setScaleY((Float) animator.getAnimatedValue());
    }

    public static void onAlphaAnimationUpdate(CenterButtonView view, ValueAnimator animator) {
        view.binding.buttonIcon.setAlpha((Float) animator.getAnimatedValue());
    }

    public void requestCenterButtonFocus() {
        requestButtonFocus();
    }

    public static CenterButtonBinding2 getBinding(CenterButtonView view) {
        return view.binding;
    }

    public boolean isDarkMode() {
        return this.darkMode;
    }

    public void onOrientationChanged(int orientation) {
        this.orientation = orientation;
        AnimationUtil.rotationAnimation(this.binding.progressText, orientation);
    }

    public void setKeyScreenLayerOrientation(int orientation) {
        onOrientationChanged(orientation);
    }

    /**
     * The shutter changes for a shooting mode: the transition drawable between the two modes plays
     * when there is one, and the new resource stays as the button's idle image.
     */
    public void refreshButton(CommandId commandId, Pair<CenterButtonCapturingResourceType, Integer> resource) {
        this.buttonState.setCapturingResourceType(resource.first);
        this.buttonState.setResourceId(resource.second);
        Integer transitionResId = (Integer) this.drawableResourcesByMode.get(new Pair(this.shootingMode, commandId));
        this.shootingMode = commandId;
        if (this.buttonState.getState() == CenterButtonState.IDLE) {
            transitionButtonImage(transitionResId == null ? 0 : transitionResId, resource.second);
        }
    }

    public void showQuickTakePressEffect() {
        this.binding.quickTakePressEffect.animate().cancel();
        this.binding.quickTakePressEffect.setVisibility(View.VISIBLE);
        this.binding.quickTakePressEffect.setScaleX(this.buttonSize / getResources().getDimension(R.dimen.quick_take_press_effect_image_width));
        this.binding.quickTakePressEffect.setScaleY(this.buttonSize / getResources().getDimension(R.dimen.quick_take_press_effect_image_width));
    }

    public void resetCenterButtonYAnimation() {
        this.buttonTranslationSpring.animateToFinalPosition(0.0f);
        this.labelTranslationSpring.animateToFinalPosition(0.0f);
    }

    public void resetCenterButtonXAnimation() {
        Optional.ofNullable(this.buttonTranslationXSpring).ifPresent(spring -> spring.animateToFinalPosition(0.0f));
        Optional.ofNullable(this.labelTranslationXSpring).ifPresent(spring -> spring.animateToFinalPosition(0.0f));
    }

    public boolean isTranslationYAnimationRunning() {
        return this.buttonTranslationSpring != null && this.buttonTranslationSpring.isRunning();
    }

    /**
     * During a burst the button stays pressed; it springs back when the burst ends.
     */
    public void setBurstShotButtonState(BurstShotButtonState state) {
        if (state == BurstShotButtonState.CAPTURING) {
            animateSpring(this.scaleXSpring, 1500.0f, 0.7f, 0.79f);
            animateSpring(this.scaleYSpring, 1500.0f, 0.7f, 0.79f);
        } else {
            resetCenterButtonScale();
        }
    }

    public void showBurstShotCountNumber(boolean animate) {
        this.labelVisible = true;
        this.binding.progressText.setVisibility(View.VISIBLE);
        if (animate) {
            AnimationUtil.getAlphaAnimator(this.binding.progressText, 0f, 1f).start();
        }
    }

    public void hideBurstShotCountNumber() {
        this.labelVisible = false;
        this.binding.progressText.setVisibility(View.INVISIBLE);
    }

    /**
     * Single take's pre-recording shows the progress over the button instead of its icon.
     */
    @Override
    public void startElreVioPreRecordingShutterAnimation() {
        startProgressAnimation();
    }

    @Override
    public void hideElreVioPreRecordingShutter() {
        this.pendingFade = false;
        Optional.ofNullable(this.fadeAnimator).ifPresent(ValueAnimator::cancel);
        this.binding.progressView.setVisibility(View.INVISIBLE);
        this.binding.buttonIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResizableMode(boolean isResizableMode) {
        this.resizableMode = isResizableMode;
    }

    /**
     * In resizable mode the button keeps its size however the window is scaled.
     */
    @Override
    public void updateCenterButtonResizableMode() {
        if (this.resizableMode) {
            this.binding.buttonBackground.getLayoutParams().width = (int) this.buttonSize;
            this.binding.buttonBackground.getLayoutParams().height = (int) this.buttonSize;
            this.binding.buttonBackground.requestLayout();
        }
    }

    public void updatePauseStopAreaParams() {
        this.binding.secondaryLayout.getLayoutParams().width = this.binding.buttonBackground.getWidth();
        this.binding.secondaryLayout.requestLayout();
    }

    public void updateButtonSizeType(BottomButtonSizeType sizeType) {
        int size = getResources().getDimensionPixelSize(sizeType == BottomButtonSizeType.LARGE
                ? R.dimen.base_menu_center_button_size_large : R.dimen.base_menu_center_button_size);
        this.binding.buttonBackground.getLayoutParams().width = size;
        this.binding.buttonBackground.getLayoutParams().height = size;
        this.binding.buttonBackground.requestLayout();
    }

    public void resetCenterButtonAction() {
        this.touchHandlers.resetCenterButtonAction();
    }

    public void enableLongPressAction() {
        this.touchHandlers.setLongPressListener(() -> this.presenter.onLongPress());
    }

    /**
     * Swiping the shutter down moves it with the finger (the label follows) until the presenter
     * takes the swipe's end.
     */
    public void enableSwipeDownAction() {
        this.touchHandlers.setSwipeDownListener(new ButtonSwipeDownAction.SwipeDownListener() {
            @Override
            public boolean onSwipeDownStart() {
                return presenter.onSwipeDownStarted();
            }

            @Override
            public void onSwipeMove(float dy) {
                updateLabelPosition(dy);
            }

            @Override
            public void onSwipeDownReachMax() {
                CenterButtonView.this.onSwipeDownReachMax();
            }

            @Override
            public void onSwipeDownEnd(float dy) {
                resetCenterButtonYAnimation();
                presenter.onSwipeDownEnd();
            }
        });
    }

    public void onSwipeDownReachMax() {
        this.presenter.onSwipeDownReachMax();
    }

    /**
     * Swiping the shutter up, or aside on a large screen, takes a floating shutter out of it.
     */
    public void enableSwipeUpAction() {
        this.touchHandlers.setSwipeUpListener(new ButtonSwipeUpAction.SwipeUpListener() {
            @Override
            public boolean onSwipeUp() {
                return presenter.onShutterButtonSwipeUp(lastRawX, lastRawY);
            }

            @Override
            public void onMoveAfterSwipeUp(int rawX, int rawY) {
                presenter.onFloatingShutterButtonMove(rawX, rawY);
            }

            @Override
            public void onUpAfterSwipeUp() {
                presenter.onFloatingShutterButtonUp();
            }
        });
    }

    public void enableSwipeLeftAction() {
        this.touchHandlers.setSwipeLeftListener(new ButtonSwipeLeftAction.SwipeLeftListener() {
            @Override
            public boolean onSwipeLeft() {
                return presenter.onShutterButtonSwipeUp(lastRawX, lastRawY);
            }

            @Override
            public void onMoveAfterSwipeLeft(int rawX, int rawY) {
                presenter.onFloatingShutterButtonMove(rawX, rawY);
            }

            @Override
            public void onUpAfterSwipeLeft() {
                presenter.onFloatingShutterButtonUp();
            }
        });
    }

    public void enableSwipeRightAction() {
        this.touchHandlers.setSwipeRightListener(new CenterButtonSwipeRightListener(this));
    }
}
