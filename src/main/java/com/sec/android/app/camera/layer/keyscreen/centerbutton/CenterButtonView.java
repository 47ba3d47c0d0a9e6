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

import app.camera.settings.TouchState;
import app.camera.settings.RecorderState;
import app.camera.settings.RecordingMarker;
import app.camera.settings.CameraCommand;
import app.camera.settings.CapabilityChecker;
import app.camera.settings.ShutterType;
import app.camera.settings.CaptureState;
import app.camera.settings.InputEventType;
import app.camera.settings.Startable;

import com.samsung.vcore.sum.core.plugin.i;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterMap;

import app.dispatch2.DispatchTask;


import app.common.util.CenterButtonCallback;
import app.common.util.PresenterAwareView;
import app.common.util.ClearableView;
import app.common.util.CenterButtonPresenter;
import app.common.util.CenterButtonController;
import app.common.util.CenterButtonTintListener;
import app.common.util.CenterButtonClickListener;
import app.common.util.CenterButtonLongClickListener;
import app.common.util.PressedStateListener;
import app.common.util.CenterButtonAnimatorAdapter;
import app.common.util.DrawableChangeCallback;
import app.common.util.FlagBundle;
import app.common.util.TouchStateCallback;
import app.common.util.GestureHandler;
import app.common.util.ButtonState;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Optional;


import com.sec.android.app.camera.shootingmode.video.VideoPresenter;


import app.camera2.VoiceAssistantManager;
import app.camera2.FaceFocusDispatcher;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import app.recording4.AbstractShootingModePresenter;
import app.recording4.AbstractRecordingModePresenter;


import app.camera.zoom.ActionConsumer;

public class CenterButtonView extends ConstraintLayout implements CenterButtonCallback, View.OnTouchListener, PresenterAwareView, ClearableView, TouchStateCallback {
    public static final int DEFAULT_INT = 0;
    public final float buttonSize;
    public TouchState touchState;
    public SpringAnimation buttonTranslationSpring;
    public ValueAnimator fadeAnimator;
    public SpringAnimation labelTranslationSpring;
    public CenterButtonPresenter presenter;
    public CameraCommand shootingMode;
    public CameraSettingsManager touchHandlers;
    public final FilterMap drawableResourcesByMode;
    public ValueAnimator stateAnimator;
    public SpringAnimation scaleXSpring;
    public SpringAnimation scaleYSpring;
    public final CenterButtonBinding2 binding;
    public boolean recordingMode;
    public final ButtonState buttonState;
    public int buttonResId;
    public final FilterMap lottieResourcesByConfig;
    public boolean stopPending;
    public boolean scaleAnimating;
    public boolean labelVisible;
    public boolean clickConsumed;
    public RecorderState quickTakeState;
    public RecordingMarker quickTakeTouchListener;
    public final CenterButtonAnimatorAdapter resetAction;
    public final CenterButtonAnimatorAdapter hideAction;
    public final CenterButtonAnimatorAdapter stopAction;
    public boolean darkMode = false;
    public boolean reduceTransparency = false;
    public boolean pendingFade = false;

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
        this.binding.centerButtonImage.setImageResource(resId);
    }

    private void setContentDescription(String description) {
        this.binding.centerButton.setContentDescription(description);
        this.binding.centerButton.setTooltipText(description);
    }

    public final void resetButtonScale() {
        this.scaleXSpring.animateToFinalPosition(1.0f);
        this.scaleYSpring.animateToFinalPosition(1.0f);
    }

    public final void transitionButtonImage(int startResId, int endResId) {
        b.t("changeCenterButtonImage : animResId=", startResId, ", endResId=", endResId, "CenterButtonView");
        Drawable currentDrawable = this.binding.centerButtonImage.getDrawable();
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
        AnimatedVectorDrawable startAnimation = (AnimatedVectorDrawable) this.binding.centerButtonImage.getDrawable();
        startAnimation.clearAnimationCallbacks();
        startAnimation.registerAnimationCallback(new DrawableChangeCallback(this, endResId));
        startAnimation.start();
    }

    public final boolean shouldAnimateStateChange(CaptureState newState, CaptureState oldState) {
        CaptureState captureState = CaptureState.CAPTURING;
        return ((Camera) ((CenterButtonController) this.presenter).camera).shutterAnimationEnabled && DeviceUtils.getAnimatorDurationScale(getContext()) != 0.0f && newState != oldState && ((newState != captureState || oldState != CaptureState.PAUSING) && ((newState != CaptureState.PAUSING || oldState != captureState) && (newState == CaptureState.IDLE || newState == captureState)));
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

    public final void playOvalAnimation(CaptureState newState, int lottieResId, AnimatorListenerAdapter listener) {
        float playBackSpeed = newState == CaptureState.IDLE ? 1.7f : -1.7f;
        Log.i("CenterButtonView", "playOvalAnimation : playBackSpeed=" + playBackSpeed);
        this.binding.ovalAnimationView.f();
        this.binding.ovalAnimationView.a(listener);
        this.binding.ovalAnimationView.setAnimation(lottieResId);
        this.binding.ovalAnimationView.setSpeed(playBackSpeed);
        this.binding.ovalAnimationView.setVisibility(0);
        this.binding.ovalAnimationView.e();
    }

    public final void requestButtonFocus() {
        View activeButton;
        if ((ShutterType) this.buttonState.resourceType == ShutterType.PAUSE_STOP && (CaptureState) this.buttonState.state == CaptureState.CAPTURING) {
            activeButton = this.binding.stopButton;
        } else {
            activeButton = this.binding.centerButton;
        }
        activeButton.requestFocus();
        activeButton.semRequestAccessibilityFocus();
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            FaceFocusDispatcher.updateFocusedView(activeButton);
        }
    }

    public final void resetCenterButton() {
        Optional.ofNullable(this.stateAnimator)
                .filter(new i(15))
                .ifPresent(new ActionConsumer(24, (byte) 0));
        this.binding.centerButtonImage.setVisibility(View.VISIBLE);
        this.binding.centerButtonImage.getDrawable().setTintList(null);
        this.binding.centerButton.getBackground().setTintList(null);
        resetButtonScale();
        this.buttonTranslationSpring.animateToFinalPosition(0.0f);
        this.labelTranslationSpring.animateToFinalPosition(0.0f);
    }

    public final boolean updateButtonState(CaptureState newState, int orientation) {
        ButtonState state = this.buttonState;
        CaptureState captureState = (CaptureState) state.state;
        if (captureState != newState) {
            ShutterType buttonResourceType = (ShutterType) state.resourceType;
            state.state = newState;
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
                            startAnimator.addUpdateListener(new CenterButtonTintListener(this, 2));
                            startAnimator.addListener(new CenterButtonAnimatorAdapter(this, 3));
                            startAnimator.start();
                            this.binding.quickTakePressEffect.setVisibility(4);
                            resetButtonScale();
                            this.binding.centerButtonImage.setPressed(false);
                            return false;
                        }
                        default:
                            break;
                    }
                    break;
                case 5: {
                    boolean playAnimation = shouldAnimateStateChange(newState, captureState);
                    if (this.binding.ovalAnimationView.e.j()) {
                        this.binding.ovalAnimationView.b();
                    }
                    switch (newState) {
                        case IDLE:
                            if (playAnimation) {
                                animationListener = this.stopAction;
                            } else {
                                this.binding.centerButton.setVisibility(View.VISIBLE);
                                this.binding.pauseStopLayout.setVisibility(View.GONE);
                                animationListener = null;
                            }
                            this.shootingMode = null;
                            break;
                        case CAPTURING:
                            if (!playAnimation) {
                                this.binding.centerButton.setVisibility(View.INVISIBLE);
                                this.binding.pauseStopLayout.setVisibility(View.VISIBLE);
                                animationListener = null;
                            }
                            this.binding.pauseButtonIcon.setImageResource(R.drawable.camera_main_btn_ic_pause_selector);
                            this.binding.pauseButton.setContentDescription(getContext().getString(R.string.pause));
                            this.binding.pauseButton.setTooltipText(getContext().getString(R.string.pause));
                            break;
                        case PAUSING:
                            this.binding.pauseButtonIcon.setImageResource(R.drawable.camera_main_btn_ic_record_selector);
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
                            if (captureState == CaptureState.TIMER_RUNNING) {
                                setContentDescription(getContext().getString(R.string.take_picture_button));
                                int animResId = this.darkMode ? R.drawable.avd_shutter_ico_stop_to_normal_dark
                                        : this.reduceTransparency ? R.drawable.avd_shutter_ico_stop_to_normal_high_contrast
                                        : R.drawable.avd_shutter_ico_stop_to_normal_light;
                                int endResId = state.mode;
                                this.binding.centerButton.getBackground().setAlpha(255);
                                transitionButtonImage(animResId, endResId);
                                return false;
                            }
                            break;
                        case TIMER_RUNNING:
                            if (captureState == CaptureState.IDLE) {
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
                                this.binding.centerButton.getBackground().setAlpha(0);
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
                    if (this.binding.ovalAnimationView.e.j()) {
                        this.binding.ovalAnimationView.b();
                    }
                    switch (newState) {
                        case IDLE:
                            this.stopPending = false;
                            if (captureState == CaptureState.TIMER_RUNNING) {
                                transitionButtonImage(0, state.mode);
                                return false;
                            }
                            if (playAnimation) {
                                animationListener = this.hideAction;
                            } else {
                                this.binding.centerButton.setVisibility(View.VISIBLE);
                                this.binding.pauseStopLayout.setVisibility(View.GONE);
                                requestButtonFocus();
                                animationListener = null;
                            }
                            transitionButtonImage(0, state.mode);
                            break;
                        case TIMER_RUNNING:
                            transitionButtonImage(0, this.darkMode ? R.drawable.camera_main_btn_00_stop_dark : R.drawable.camera_main_btn_00_stop_light);
                            this.stopPending = true;
                            return false;
                        case CAPTURING:
                            if (!playAnimation) {
                                this.binding.centerButton.setVisibility(View.INVISIBLE);
                                this.binding.pauseStopLayout.setVisibility(View.VISIBLE);
                                if (captureState != CaptureState.PAUSING) {
                                    requestButtonFocus();
                                }
                                animationListener = null;
                            }
                            this.binding.pauseButtonIcon.setImageResource(R.drawable.camera_main_btn_ic_pause_selector);
                            this.binding.pauseButton.setContentDescription(getContext().getString(R.string.pause));
                            this.binding.pauseButton.setTooltipText(getContext().getString(R.string.pause));
                            break;
                        case PAUSING:
                            this.binding.pauseButtonIcon.setImageResource(R.drawable.camera_main_btn_ic_record_selector);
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
                            endResId = state.mode;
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
                            transitionButtonImage(0, state.mode);
                            setContentDescription(getContext().getString(R.string.record));
                            this.binding.centerButton.setVisibility(0);
                            return false;
                        case STARTING:
                            this.binding.centerButton.setVisibility(4);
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
        this.binding.centerButton.setOnFocusChangeListener(null);
    }

    public TouchState getButtonTouchState() {
        return this.touchState;
    }

    public CaptureState getCenterButtonState() {
        return (CaptureState) this.buttonState.state;
    }

    public RecorderState getQuickTakeButtonState() {
        return this.quickTakeState;
    }

    @Override
    public final void initialize() {
        this.binding.centerButton.setOnTouchListener(this);
        this.binding.centerButton.setOnClickListener(new CenterButtonClickListener(this, 0));
        this.binding.centerButton.setOnLongClickListener(new CenterButtonLongClickListener(this));
        ViewCompat.setAccessibilityDelegate(this.binding.centerButton, new ButtonAccessibilityDelegate(this, 1));
        this.binding.stopButton.setOnClickListener(new CenterButtonClickListener(this, 1));
        this.binding.stopButton.setPressedChangeListener(new PressedStateListener(this, 0));
        this.binding.stopButton.semSetHoverPopupType(DEFAULT_INT);
        this.binding.stopButton.setTooltipText(CameraSettingsManager.getString2(R.string.stop));
        this.binding.pauseButton.setOnClickListener(new CenterButtonClickListener(this, 2));
        this.binding.pauseButton.setPressedChangeListener(new PressedStateListener(this, 1));
        this.binding.pauseButton.semSetHoverPopupType(DEFAULT_INT);
        this.touchHandlers = new CameraSettingsManager(getContext(), 2);
        this.binding.progressText.setVisibility(4);
        this.scaleXSpring = new SpringAnimation(this.binding.centerButtonImage, DynamicAnimation.SCALE_X, 1.0f);
        this.scaleXSpring.setMinValue(0.79f);
        this.scaleYSpring = new SpringAnimation(this.binding.centerButtonImage, DynamicAnimation.SCALE_Y, 1.0f);
        this.scaleYSpring.setMinValue(0.79f);
        this.buttonTranslationSpring = new SpringAnimation(this.binding.centerButtonImage, DynamicAnimation.TRANSLATION_Y, 0.0f);
        this.labelTranslationSpring = new SpringAnimation(this.binding.progressText, DynamicAnimation.TRANSLATION_Y, 0.0f);
    }

    public final void hideQuickTakeEffect() {
        this.binding.quickTakePressEffect.setScaleX(1.0f);
        this.binding.quickTakePressEffect.setScaleY(1.0f);
        this.binding.quickTakePressEffect.animate().setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).scaleX(0.0f).scaleY(0.0f).setDuration((long) getResources().getInteger(R.integer.animation_duration_center_button_quick_take_press_effect_hide)).withStartAction(new DispatchTask(this, 14));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        ShutterType shutterType = (ShutterType) this.buttonState.resourceType;
        TouchState newTouchState = switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> TouchState.PRESSED;
            case MotionEvent.ACTION_MOVE -> view.isPressed() ? TouchState.PRESSED : TouchState.CANCELED;
            case MotionEvent.ACTION_CANCEL -> TouchState.CANCELED;
            default -> TouchState.IDLE;
        };
        if (!newTouchState.equals(this.touchState) && (!this.touchState.equals(TouchState.CANCELED) || !newTouchState.equals(TouchState.PRESSED))) {
            if (this.touchState.equals(TouchState.CANCELED) && newTouchState.equals(TouchState.IDLE)) {
                this.touchState = TouchState.IDLE;
            } else {
                this.touchState = newTouchState;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (this.recordingMode) {
                            CameraSettingsManager modePresenters = ((CenterButtonController) this.presenter).presenter;
                            InputEventType eventType = InputEventType.VIEW_CLICK;
                            CapabilityChecker capabilityChecker = (CapabilityChecker) modePresenters.extra;
                            if (capabilityChecker != null ? ((AbstractRecordingModePresenter) capabilityChecker).onRecordPressed(eventType) : false) {
                                this.clickConsumed = true;
                            }
                        } else {
                            CameraSettingsManager modePresenters = ((CenterButtonController) this.presenter).presenter;
                            InputEventType eventType2 = InputEventType.VIEW_CLICK;
                            AbstractShootingModePresenter shootingPresenter = (AbstractShootingModePresenter) modePresenters.payload;
                            if (shootingPresenter != null ? shootingPresenter.onShutterPressed(eventType2) : false) {
                                this.clickConsumed = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!this.recordingMode) {
                            CameraSettingsManager modePresenters = ((CenterButtonController) this.presenter).presenter;
                            InputEventType eventType3 = InputEventType.VIEW_CLICK;
                            AbstractShootingModePresenter shootingPresenter2 = (AbstractShootingModePresenter) modePresenters.payload;
                            if (shootingPresenter2 != null ? shootingPresenter2.onShutterReleased(eventType3) : false) {
                                this.clickConsumed = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        if (!this.recordingMode) {
                            AbstractShootingModePresenter shootingPresenter3 = (AbstractShootingModePresenter) ((CenterButtonController) this.presenter).presenter.payload;
                            if (shootingPresenter3 != null) {
                                shootingPresenter3.onShutterCanceled();
                            }
                        }
                        break;
                }
            }
        }
        float translateY = 0.0f;
        if (shutterType == ShutterType.QUICK_TAKE) {
            if ((event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) && this.quickTakeTouchListener != null) {
                float touchY = Math.max(0.0f, event.getY());
                if (touchY < view.getHeight() / 2.0f) {
                    translateY = 1.0f - (touchY / (view.getHeight() / 2.0f));
                    float scaleFactor = 1.0f - ((1.0f - (this.buttonSize / getResources().getDimension(R.dimen.quick_take_press_effect_image_width))) * translateY);
                    this.binding.quickTakePressEffect.animate().cancel();
                    this.binding.quickTakePressEffect.setScaleX(scaleFactor);
                    this.binding.quickTakePressEffect.setScaleY(scaleFactor);
                }
                // The listener that the key screen hands in is the video mode's presenter.
                VideoPresenter videoPresenter = (VideoPresenter) this.quickTakeTouchListener;
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    videoPresenter.onQuickTakeButtonTouchPositionChanged(event.getRawX(), event.getRawY(), translateY);
                } else {
                    videoPresenter.onQuickTakeButtonReleased(event.getRawX(), event.getRawY(), translateY);
                }
            }
        } else if (shutterType == ShutterType.NORMAL) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (this.buttonResId == this.buttonState.mode) {
                        animateSpring(this.scaleXSpring, 1500.0f, 0.7f, 0.79f);
                        animateSpring(this.scaleYSpring, 1500.0f, 0.7f, 0.79f);
                        this.binding.progressText.setText(String.format(Locale.getDefault(), "%d", DEFAULT_INT));
                        this.binding.progressText.setVisibility(4);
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
        if (quickTakeState == RecorderState.PREPARING || quickTakeState == RecorderState.STARTING) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    quickTakeState = RecorderState.STOPPING;
                    hideQuickTakeEffect();
                    this.clickConsumed = false;
                    return ((CenterButtonController) this.presenter).presenter.isCapabilityActive(InputEventType.VIEW_CLICK);
            }
        }
        // Dispatch to the registered gesture handlers; ACTION_DOWN reactivates each of them.
        CameraSettingsManager handlers = this.touchHandlers;
        synchronized ((ArrayList) handlers.extra) {
            for (GestureHandler handler : (ArrayList<GestureHandler>) handlers.extra) {
                if ((event.getAction() & 0xff) == 0) {
                    handler.active = true;
                }
                if (handler.active) {
                    handled = handler.handleTouch(view, event) | handled;
                }
            }
        }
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
        this.binding.centerButtonImage.setEnabled(enabled);
        this.binding.stopButton.setEnabled(enabled);
        this.binding.pauseButton.setEnabled(enabled);
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((CenterButtonPresenter) presenter);
    }

    public void setQuickTakeButtonState(RecorderState state) {
        this.quickTakeState = state;
    }

    public void setQuickTakeButtonTouchPositionUpdateListener(RecordingMarker listener) {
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
        if (this.binding.centerButtonImage.getDrawable() instanceof AnimatedVectorDrawable) {
            this.pendingFade = true;
            return;
        }
        this.binding.centerButtonImage.setVisibility(View.INVISIBLE);
        this.binding.progressEffect.setVisibility(View.VISIBLE);
        this.fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeAnimator.setDuration(5000L);
        this.fadeAnimator.addUpdateListener(new CenterButtonTintListener(this, 1));
        this.fadeAnimator.start();
    }

    public void setPresenter(CenterButtonPresenter presenter) {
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
        CameraCommand cameraCommand = CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION;
        CameraCommand cameraCommand2 = CameraCommand.SHOOTING_MODE_PHOTO;
        filterMap2.put(new Pair(cameraCommand, cameraCommand2), R.drawable.avd_shutter_ico_superslowmo_to_normal);
        CameraCommand cameraCommand3 = CameraCommand.SHOOTING_MODE_VIDEO;
        filterMap2.put(new Pair(cameraCommand, cameraCommand3), R.drawable.avd_shutter_ico_superslowmo_to_video);
        CameraCommand cameraCommand4 = CameraCommand.SHOOTING_MODE_HYPER_LAPSE;
        filterMap2.put(new Pair(cameraCommand, cameraCommand4), R.drawable.avd_shutter_ico_superslowmo_to_calnelia);
        CameraCommand cameraCommand5 = CameraCommand.SHOOTING_MODE_SLOW_MOTION;
        filterMap2.put(new Pair(cameraCommand, cameraCommand5), R.drawable.avd_shutter_ico_superslowmo_to_slowmo);
        CameraCommand cameraCommand6 = CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO;
        Integer valueOf4 = R.drawable.avd_shutter_ico_superslowmo_to_elrevio;
        filterMap2.put(new Pair(cameraCommand, cameraCommand6), valueOf4);
        CameraCommand cameraCommand7 = CameraCommand.SHOOTING_MODE_SINGLE_TAKE;
        filterMap2.put(b.c(filterMap2, new Pair(cameraCommand, cameraCommand7), valueOf4, cameraCommand4, cameraCommand2), R.drawable.avd_shutter_ico_calnelia_to_normal);
        filterMap2.put(new Pair(cameraCommand4, cameraCommand), R.drawable.avd_shutter_ico_calnelia_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand4, cameraCommand3), R.drawable.avd_shutter_ico_calnelia_to_video);
        filterMap2.put(new Pair(cameraCommand4, cameraCommand5), R.drawable.avd_shutter_ico_calnelia_to_slowmo);
        Pair pair = new Pair(cameraCommand4, cameraCommand6);
        Integer valueOf5 = R.drawable.avd_shutter_ico_calnelia_to_elrevio;
        filterMap2.put(b.c(filterMap2, b.c(filterMap2, pair, valueOf5, cameraCommand4, cameraCommand7), valueOf5, cameraCommand2, cameraCommand), R.drawable.avd_shutter_ico_normal_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand2, cameraCommand3), R.drawable.avd_shutter_ico_normal_to_video);
        filterMap2.put(new Pair(cameraCommand2, cameraCommand4), R.drawable.avd_shutter_ico_normal_to_calnelia);
        filterMap2.put(new Pair(cameraCommand2, cameraCommand5), R.drawable.avd_shutter_ico_normal_to_slowmo);
        Pair pair2 = new Pair(cameraCommand2, cameraCommand6);
        Integer valueOf6 = R.drawable.avd_shutter_ico_normal_to_elrevio;
        filterMap2.put(b.c(filterMap2, b.c(filterMap2, pair2, valueOf6, cameraCommand2, cameraCommand7), valueOf6, cameraCommand5, cameraCommand2), R.drawable.avd_shutter_ico_slowmo_to_normal);
        filterMap2.put(new Pair(cameraCommand5, cameraCommand), R.drawable.avd_shutter_ico_slowmo_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand5, cameraCommand3), R.drawable.avd_shutter_ico_slowmo_to_video);
        filterMap2.put(new Pair(cameraCommand5, cameraCommand4), R.drawable.avd_shutter_ico_slowmo_to_calnelia);
        Pair pair3 = new Pair(cameraCommand5, cameraCommand6);
        Integer valueOf7 = R.drawable.avd_shutter_ico_slowmo_to_elrevio;
        filterMap2.put(b.c(filterMap2, b.c(filterMap2, pair3, valueOf7, cameraCommand5, cameraCommand7), valueOf7, cameraCommand3, cameraCommand2), R.drawable.avd_shutter_ico_video_to_normal);
        filterMap2.put(new Pair(cameraCommand3, cameraCommand), R.drawable.avd_shutter_ico_video_to_superslowmo);
        filterMap2.put(new Pair(cameraCommand3, cameraCommand4), R.drawable.avd_shutter_ico_video_to_calnelia);
        filterMap2.put(new Pair(cameraCommand3, cameraCommand5), R.drawable.avd_shutter_ico_video_to_slowmo);
        Pair pair4 = new Pair(cameraCommand3, cameraCommand6);
        Integer valueOf8 = R.drawable.avd_shutter_ico_video_to_elrevio;
        Pair c = b.c(filterMap2, b.c(filterMap2, pair4, valueOf8, cameraCommand3, cameraCommand7), valueOf8, cameraCommand6, cameraCommand2);
        Integer valueOf9 = R.drawable.avd_shutter_ico_elrevio_to_normal;
        Pair c2 = b.c(filterMap2, c, valueOf9, cameraCommand6, cameraCommand);
        Integer valueOf10 = R.drawable.avd_shutter_ico_elrevio_to_superslowmo;
        Pair c3 = b.c(filterMap2, c2, valueOf10, cameraCommand6, cameraCommand3);
        Integer valueOf11 = R.drawable.avd_shutter_ico_elrevio_to_video;
        Pair c4 = b.c(filterMap2, c3, valueOf11, cameraCommand6, cameraCommand4);
        Integer valueOf12 = R.drawable.avd_shutter_ico_elrevio_to_calnelia;
        Pair c5 = b.c(filterMap2, c4, valueOf12, cameraCommand6, cameraCommand5);
        Integer valueOf13 = R.drawable.avd_shutter_ico_elrevio_to_slowmo;
        filterMap2.put(b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, c5, valueOf13, cameraCommand7, cameraCommand2), valueOf9, cameraCommand7, cameraCommand), valueOf10, cameraCommand7, cameraCommand3), valueOf11, cameraCommand7, cameraCommand4), valueOf12, cameraCommand7, cameraCommand5), valueOf13);
        CameraCommand cameraCommand8 = CameraCommand.SHOOTING_MODE_VISION_AI;
        Pair pair5 = new Pair(cameraCommand2, cameraCommand8);
        Integer valueOf14 = R.drawable.avd_shutter_ico_vision_ai_enter;
        filterMap2.put(b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, b.c(filterMap2, pair5, valueOf14, cameraCommand3, cameraCommand8), valueOf14, cameraCommand, cameraCommand8), valueOf14, cameraCommand4, cameraCommand8), valueOf14, cameraCommand5, cameraCommand8), valueOf14, cameraCommand6, cameraCommand8), valueOf14, cameraCommand7, cameraCommand8), valueOf14);
        filterMap2.put(new Pair(CameraCommand.SHOOTING_MODE_WELNETIX_VISION, cameraCommand8), valueOf14);
        this.drawableResourcesByMode = filterMap2;
        this.buttonSize = getResources().getDimension(R.dimen.base_menu_center_button_size);
        this.buttonState = new ButtonState();
        this.buttonState.state = CaptureState.IDLE;
        this.quickTakeState = RecorderState.IDLE;
        this.buttonResId = '\u0000';
        this.touchState = TouchState.IDLE;
        this.quickTakeTouchListener = null;
        this.resetAction = new CenterButtonAnimatorAdapter(this, 0);
        this.hideAction = new CenterButtonAnimatorAdapter(this, 1);
        this.stopAction = new CenterButtonAnimatorAdapter(this, 2);
        this.binding = (CenterButtonBinding2) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.key_screen_center_button, this, true);
    }
}
