/*
 * Drives the camera key screen: the shutter (center), right and left side buttons, the shutter
 * progress wheel, and dimming of the layout's children. Subclasses supply the concrete views
 * through the abstract getters. Registered button views sit in buttonEntries under power-of-two
 * keys, and most show, hide and flag operations take a bitmask and act on each entry whose key
 * bits all lie inside that mask. Most methods cast the presenter field to KeyScreenLayerPresenter,
 * so it must be set before they run; initButtons must run after that too. Show and hide requests
 * are forwarded to that presenter. The dimmed flag written by setDimmed is later read by
 * updateEntries and onInterceptTouchEvent.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.SaLogUtil;
import app.animation.ViewActionRunnable;
import command.CommandFactory;
import common.AnimatorUtil;
import common.IndexedTask;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterType;
import app.camera.settings.Startable;
import com.sec.android.app.camera.CameraEngine;
import functional.IndexedConsumer;
import shutter.ButtonResource;
import app.common.util.CenterButtonPresenter;
import quatavik.ColorUpdateListener;
import shutter.CommandSwitchMap;
import sidebutton.ButtonEnableTask;
import app.camera.sidebutton.LeftButtonPresenter;
import app.camera.sidebutton.LeftButtonTask;
import sidebutton.RightButtonPresenter;
import app.accessibility.delegate.HandlerHolder;
import thumbnail.ThumbnailAction;
import app.camera2.BlurHelper;
import util.CameraResourceManager;
import util.DeviceUtil;
import util.MathUtil;
import app.camera2.ShootingModeUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import keyscreen.KeyScreenAnimationEndListener;
import keyscreen.KeyScreenLayerPresenter;
import keyscreen.KeyScreenLayoutListener;
import keyscreen.KeyScreenPresenter;
import keyscreen.KeyScreenView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Optional;

public abstract class KeyScreenLayerView2 extends ConstraintLayout implements KeyScreenView {
    /**
     * Nearly every method casts this to KeyScreenLayerPresenter without a null check; only
     * setForceRotation tolerates null.
     */
    public KeyScreenPresenter presenter;
    /**
     * When true, initButtons builds no LeftButtonPresenter and setShutterEnabled leaves the left
     * button alone, but the left view is still registered under key 4.
     */
    public boolean leftButtonSkipped;
    /**
     * Read only by initButtons, which hides the three buttons after registering them; their entry
     * flags stay true.
     */
    public boolean startHidden;
    /**
     * When true, tryShowCenterButton returns without moving focus.
     */
    public boolean suppressed;
    /**
     * Written by setDimmed and read by updateEntries, which re-applies dimming, and by
     * onInterceptTouchEvent, which then blocks touches.
     */
    public boolean dimmed;

    // Button views keyed by bit marker, each paired with whether it may be shown
    public final SparseArray<AbstractMap.SimpleEntry<View, Boolean>> buttonEntries;

    /**
     * The subclass's initViews runs inside this constructor, before any subclass field
     * initializers have run.
     */
    public KeyScreenLayerView2(Context context) {
        super(context);
        // Created before initViews so that subclass view setup can already see the map.
        buttonEntries = new SparseArray<>();

        initViews(context);
    }

    public abstract void initViews(Context context);
    public abstract void setPresenter(KeyScreenPresenter presenter);
    public abstract FrameLayout getShootingModeListLayout();
    public abstract ShutterProgressWheel getShutterProgressWheel();
    public abstract RelativeLayout getProgressCircleBackground();
    public abstract CenterButtonView getCenterButton();
    public abstract RightButtonView getRightButton();
    public abstract LeftButtonView getLeftButton();
    public abstract QuickSettingView getQuickSettingView();
    public abstract LottieAnimationView getShutterSpinningWheelAnimationView();
    public abstract void collapseCenterButton();
    public abstract ProgressCircle getProgressCircle();
    /**
     * Called by applyInitialBackground only once the layout has been laid out.
     */
    public abstract void setInitialButtonsBackground(int cameraType);

    @Override
    public void setStateListener(HandlerHolder stateListener) {
    }

    @Override
    public void setShutterEnabled(boolean enabled) {
        // Without a LeftButtonPresenter built by initButtons there is nothing to post to, so the
        // skipped left button is not touched.
        if (!leftButtonSkipped) {
            LeftButtonPresenter leftButtonPresenter = (LeftButtonPresenter) getLeftButton().presenter;
            ((Camera) leftButtonPresenter.cameraContext).mainHandler
                    .post(new ButtonEnableTask(0, leftButtonPresenter, enabled));
        }
        RightButtonPresenter rightButtonPresenter = (RightButtonPresenter) getRightButton().presenter;
        ((Camera) rightButtonPresenter.cameraContext).mainHandler
                .post(new ButtonEnableTask(1, rightButtonPresenter, enabled));
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
    }

    @Override
    public void setTakeClickListener(View.OnClickListener listener) {
        // Switches the right button into its jalleVio state: the switch-camera parts are hidden
        // and the jalleVio button shows the translate drawable wired to the listener.
        // restoreRightButton reverses this.
        RightButtonView rightButton = getRightButton();
        rightButton.jalleVioMode = true;
        rightButton.binding.switchCameraButton.setVisibility(INVISIBLE);
        rightButton.binding.switchCameraBackground.setVisibility(INVISIBLE);
        rightButton.binding.switchCameraProgress.setVisibility(GONE);
        rightButton.binding.jalleVioButton.setImageResource(R.drawable.vision_ai_side_button_translate);
        rightButton.binding.jalleVioButton.setOnClickListener(listener);
        rightButton.binding.jalleVioButton.setClickable(true);
        rightButton.binding.jalleVioButton.setAlpha(1.0F);
        rightButton.binding.jalleVioButton.setVisibility(VISIBLE);
        // Makes the right entry (key 2) visible and sets its shown-allowed flag, in case an
        // earlier setOrientation2 had cleared it.
        showEntries(2);
    }

    @Override
    public void setCloseClickListener(View.OnClickListener listener) {
        // Same switch as setTakeClickListener for the left button: thumbnail, border, gallery,
        // badge, shadow and every indicator view are hidden behind the jalleVio button with the
        // ask drawable. restoreLeftButton reverses this.
        LeftButtonView leftButton = getLeftButton();
        leftButton.jalleVioMode = true;
        leftButton.binding.thumbnailImage.setVisibility(INVISIBLE);
        leftButton.binding.thumbnailBorder.setVisibility(INVISIBLE);
        leftButton.binding.recordingIndicator.setVisibility(GONE);
        leftButton.binding.galleryButton.setVisibility(INVISIBLE);
        leftButton.binding.badgeView.setVisibility(INVISIBLE);
        leftButton.binding.shadowView.setVisibility(INVISIBLE);
        // indicatorViews may hold null slots, so those are skipped.
        for (ImageView view : leftButton.indicatorViews) {
            if (view != null) {
                view.setVisibility(INVISIBLE);
            }
        }
        leftButton.binding.jalleVioButton.setImageResource(R.drawable.vision_ai_side_button_ask);
        leftButton.binding.jalleVioButton.setOnClickListener(listener);
        leftButton.binding.jalleVioButton.setClickable(true);
        leftButton.binding.jalleVioButton.setAlpha(1.0F);
        leftButton.binding.jalleVioButton.setVisibility(VISIBLE);
        // Key 4 is the left button, so only that entry is shown and flagged.
        showEntries(4);
    }

    @Override
    public final void open() {
        setCenterButtonEnabled(true);
        ProgressCircle progressCircle = getProgressCircle();
        for (ImageView dot : (ArrayList<ImageView>) progressCircle.dots) {
            dot.setImageDrawable(progressCircle.dotDrawable);
            dot.setVisibility(GONE);
        }
        progressCircle.setVisibility(GONE);
        getProgressCircleBackground().setVisibility(GONE);
    }

    @Override
    public final void collapse() {
        if (getShutterProgressWheel().getVisibility() != VISIBLE) {
            return;
        }
        if (getShutterProgressWheel().isProgressAnimating()) {
            getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(
                    new KeyScreenAnimationEndListener(this, 0));
            return;
        }
        resetShutterState();
    }

    @Override
    public final void cancelAnimation() {
        if (getShutterProgressWheel().getVisibility() != VISIBLE) {
            return;
        }
        getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(null);
        if (getShutterProgressWheel().isProgressAnimating()) {
            getShutterProgressWheel().progressAnimator.cancel();
        }
        resetShutterState();
    }

    /**
     * Reverses setRotationDegree: the wheel and its background are hidden and the center button is
     * shown again, then selectItem(1) asks the presenter to show the center entry (key 1) with
     * animation.
     */
    public final void resetShutterState() {
        getShutterProgressWheel().setVisibility(INVISIBLE);
        getShutterProgressWheel().setVisibility(INVISIBLE);
        getProgressCircleBackground().setVisibility(GONE);
        getCenterButton().setVisibility(VISIBLE);
        selectItem(1);
    }

    @Override
    public final void selectItem(int bitMarker) {
        ((KeyScreenLayerPresenter) presenter).onShowViewRequested(bitMarker, true);
    }

    @Override
    public final void setRotationDegree(int animationDuration) {
        if (getShutterProgressWheel().getVisibility() == VISIBLE) {
            return;
        }
        getShutterProgressWheel().setAnimationDuration(animationDuration);
        getShutterProgressWheel().setVisibility(VISIBLE);
        getProgressCircleBackground().setVisibility(VISIBLE);
        setPosition(1);
    }

    @Override
    public void onCommandChanged(int value, CameraCommand commandId) {
    }

    @Override
    public void onFlagChanged(int flag, boolean isOn) {
    }

    @Override
    public final void setPosition(int bitMarker) {
        ((KeyScreenLayerPresenter) presenter).onHideViewRequested(bitMarker, true);
    }

    @Override
    public final void setLabel(String label) {
        getRightButton().setContentDescription(label);
    }

    @Override
    public final void resumeLayer() {
        getLeftButton().resumeRequested = true;
    }

    @Override
    public final boolean isAvailable() {
        return getCenterButton().getVisibility() == VISIBLE;
    }

    @Override
    public boolean isEnabled2() {
        return false;
    }

    @Override
    public final boolean isLocked() {
        return getCenterButton().isEnabled();
    }

    @Override
    public final boolean isReady() {
        return getLeftButton().thumbnail == null;
    }

    @Override
    public void enable() {
        getCenterButton().enableQuickTake();
    }

    @Override
    public final void reset() {
        ((KeyScreenLayerPresenter) presenter).onUpdateRemainCounterRequested();
    }

    @Override
    public final void setItemEnabled(int duration, boolean isEnabled) {
        if (getCenterButton().isEnabled() != isEnabled) {
            getCenterButton().setEnabled(isEnabled);
            getCenterButton().animate().cancel();
            // 0.45 is the same disabled alpha that updateEntries uses for disabled buttons.
            float alpha = isEnabled ? 1.0F : 0.45F;
            com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(getCenterButton().animate().withLayer())
                    .setDuration(duration).alpha(alpha);
            Camera camera = (Camera) ((KeyScreenLayerPresenter) presenter).cameraContext;
            if (camera.cameraSettings.get(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
                camera.getLayerManager().getOverlayLayerManager().setFloatingShutterButtonEnabled(isEnabled);
            }
        }
    }

    @Override
    public final boolean isEnabledState() {
        return getCenterButton().isEnabled();
    }

    @Override
    public boolean isVisible() {
        return getQuickSettingView().isMainListVisible();
    }

    @Override
    public final boolean isVisibleAt(int bitMarker) {
        return (((KeyScreenLayerPresenter) presenter).selectedBitMarker & bitMarker) != 0;
    }

    @Override
    public final void updateEntries(int bitMarker, boolean animate) {
        for (int i = 0; i < buttonEntries.size(); i++) {
            if ((buttonEntries.keyAt(i) & bitMarker) == buttonEntries.keyAt(i)
                    && buttonEntries.valueAt(i).getValue()) {
                View button = buttonEntries.valueAt(i).getKey();
                float alpha = button.isEnabled() ? 1.0F : 0.45F;
                // Without animation, or when the button already shows at its target alpha, any
                // fade is cancelled and the final state is set at once.
                if (!animate || (button.getVisibility() == VISIBLE && button.getAlpha() == alpha)) {
                    button.animate().cancel();
                    button.setAlpha(alpha);
                    button.setVisibility(VISIBLE);
                } else {
                    button.animate().cancel();
                    // The fade starts from 0 only for a hidden button; a visible button fades from
                    // its current alpha, so an interrupted fade continues smoothly.
                    if (button.getVisibility() != VISIBLE) {
                        button.setAlpha(0.0F);
                    }
                    button.setVisibility(VISIBLE);
                    button.animate()
                            .alpha(alpha)
                            .setStartDelay(0L)
                            .setInterpolator(new LinearInterpolator())
                            .setDuration(200L);
                    // Quick setting entry
                    if (buttonEntries.keyAt(i) == 128) {
                        QuickSettingView quickSettingView = getQuickSettingView();
                        if (!DeviceUtil.isBlurDisabled(quickSettingView.getContext()) && !quickSettingView.darkTheme
                                && quickSettingView.binding.subList.getVisibility() != VISIBLE
                        ) {
                            BlurHelper.startBlurFadeIn(quickSettingView.binding.blurView);
                        }
                    }
                }
            }
        }
        // While dimmed, the same dim-and-hide pair as setShowing runs through the presenter's
        // view. setDimmed cancels the fades just started and resets alphas to the dimmed level,
        // and every entry outside keepBitMarker & selectedBitMarker is faded out. For example,
        // keep 1 and selected 7 gives ~1, which hides keys 2 and 4 but keeps the center.
        if (this.dimmed) {
            KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
            KeyScreenView view = keyScreenPresenter.view;
            view.setDimmed(true);
            int selectedBitMarker = keyScreenPresenter.selectedBitMarker;
            view.hideEntriesAnimated(~(keyScreenPresenter.keepBitMarker & selectedBitMarker));
        }
    }

    @Override
    public final void setItemVisible(int bitMarker, boolean animate) {
        ((KeyScreenLayerPresenter) presenter).onHideViewRequested(bitMarker, animate);
    }

    @Override
    public final void refreshEntries(int bitMarker) {
        updateEntries(bitMarker, true);
    }

    @Override
    public void updateItem(CameraCommand commandId, Pair shutterIdPair) {
        CenterButtonView centerButton = getCenterButton();
        Log.i("CenterButtonView",
                "refreshButton : commandId=" + commandId + ", resourceType="
                + ((ShutterType) shutterIdPair.first).name() + ", resourceId=" + shutterIdPair.second);
        ButtonResource buttonResource = centerButton.buttonResource;
        buttonResource.resourceType = (ShutterType) shutterIdPair.first;
        buttonResource.resourceId = (Integer) shutterIdPair.second;
        switch ((ShutterType) buttonResource.resourceType) {
            case QUICK_TAKE:
            case QUICK_TAKE_PAUSE_STOP:
                break;
            default: {
                centerButton.resetQuickTakeState();
                int transitionResId = 0;
                centerButton.quickTakeActive = false;
                CameraCommand modeCommand = toModeCommand(commandId);
                CameraCommand currentCommand = centerButton.currentCommandId;
                if (currentCommand != modeCommand) {
                    HashMap transitions = centerButton.transitionAnimations;
                    // The previous command is also reduced to its base mode, so the lookup key
                    // compares mode with mode. With no previous command, the key's first element
                    // is null.
                    currentCommand = currentCommand != null ? toModeCommand(currentCommand) : null;
                    // A missing (previous mode, new mode) pair yields 0, which updateButtonImage
                    // receives as no transition resource.
                    transitionResId = (Integer) transitions.getOrDefault(Pair.create(currentCommand, modeCommand), 0);
                    centerButton.binding.buttonContainer.getBackground().setAlpha(255);
                    centerButton.currentCommandId = modeCommand;
                }
                // Base photo mode uses the standard container selector; video, the self-mapped
                // commands and null all use the custom selector.
                if (modeCommand == CameraCommand.SHOOTING_MODE_PHOTO) {
                    centerButton.binding.buttonContainer.setBackground(centerButton.getResources()
                            .getDrawable(R.drawable.center_button_container_selector, null));
                } else {
                    centerButton.binding.buttonContainer.setBackground(centerButton.getResources()
                            .getDrawable(R.drawable.center_button_container_custom_selector, null));
                }
                centerButton.binding.buttonContainer.getBackground().setAlpha(255);
                centerButton.updateButtonImage(transitionResId, buttonResource.resourceId);
                break;
            }
        }
    }

    // Maps photo-like and video-like commands to their base shooting mode; commands outside those groups give null
    private static CameraCommand toModeCommand(CameraCommand commandId) {
        // The ordinal is translated through CommandSwitchMap.COMMAND_ID. Values 1–7 collapse to
        // photo, 8–13 to video, 14–20 keep their own command, and any other value gives null.
        switch (CommandSwitchMap.COMMAND_ID[commandId.ordinal()]) {
            case 1: case 2: case 3: case 4: case 5: case 6: case 7:
                return CameraCommand.SHOOTING_MODE_PHOTO;
            case 8: case 9: case 10: case 11: case 12: case 13:
                return CameraCommand.SHOOTING_MODE_VIDEO;
            case 14: case 15: case 16: case 17: case 18: case 19: case 20:
                return commandId;
            default:
                return null;
        }
    }

    @Override
    public final void hideEntriesAnimated(int bitMarker) {
        hideEntriesWithAnimation(bitMarker, true);
    }

    @Override
    public final void hideEntriesWithAnimation(int bitMarker, boolean animate) {
        for (int i = 0; i < buttonEntries.size(); i++) {
            int key = buttonEntries.keyAt(i);
            if ((bitMarker & key) == key) {
                AbstractMap.SimpleEntry<View, Boolean> entry = buttonEntries.valueAt(i);
                if (entry.getValue()) {
                    View view = entry.getKey();
                    if (!animate) {
                        view.animate().cancel();
                        view.setVisibility(INVISIBLE);
                    } else if (view.getVisibility() == VISIBLE) {
                        view.animate().cancel();
                        view.animate()
                                .alpha(0.0F)
                                .setStartDelay(0L)
                                .setInterpolator(new LinearInterpolator())
                                .setDuration(100L)
                                .withEndAction(new ViewActionRunnable(view, 5));
                    }
                }
            }
        }
    }

    @Override
    public final void setOrientation2(int bitMarker) {
        for (int i = 0; i < buttonEntries.size(); i++) {
            if ((buttonEntries.keyAt(i) & bitMarker) == buttonEntries.keyAt(i)) {
                View button = buttonEntries.valueAt(i).getKey();
                button.setVisibility(INVISIBLE);
                buttonEntries.valueAt(i).setValue(Boolean.FALSE);
            }
        }
    }

    @Override
    public void clearSelection() {
        LeftButtonView leftButton = getLeftButton();
        if (leftButton.thumbnailView != null) {
            leftButton.post(new LeftButtonTask(leftButton, 1));
        }
    }

    @Override
    public final void announceCameraSwitch(int cameraId) {
        if (CameraResourceManager.instance == null) {
            throw new IllegalStateException("CameraResourceManager must be initialized");
        }
        int resId = cameraId == 0
                ? R.string.switch_to_front_camera_title
                : R.string.switch_to_rear_camera_title;
        String message = CameraResourceManager.getString(resId);
        setLabel(message);
    }

    @Override
    public final boolean onLayerTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            finishTouch(false);
        }
        return false;
    }

    @Override
    public boolean isQuickSettingPopupShowing() {
        return getQuickSettingView().menuPopup.isShowing();
    }

    @Override
    public final boolean isShowing() {
        if (getShootingModeListLayout().getVisibility() != VISIBLE) {
            return false;
        }
        KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
        Context applicationContext = keyScreenPresenter.cameraContext.getApplicationContext();
        return !ShootingModeUtil.isRestricted(keyScreenPresenter.shootingMode, applicationContext);
    }

    @Override
    public boolean isQuickSettingExpanded() {
        return getQuickSettingView().isExpanded();
    }

    @Override
    public Rect getItemRect(int bitMarker) {
        return getViewRect(bitMarker);
    }

    @Override
    public final void applyInitialBackground(int cameraType) {
        if (isLaidOut()) {
            setInitialButtonsBackground(cameraType);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new KeyScreenLayoutListener(this, cameraType, 0));
    }

    @Override
    public void onRectChanged(Rect rect) {
    }

    /**
     * Back returns the presenter's handleBackKeyUp result. Volume keys first move the center
     * button's inner view back if it is offset vertically, then fall through to the default
     * handling. R1 runs a SWITCH_CAMERA command tagged as BLE S Pen input. L2 passes 4 and R2
     * passes 3 to the mode shortcut's moveSelection, and logs it, only when the mode list is
     * visible; both keys are consumed either way.
     */
    public final boolean handleKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
                Log.i("KeyScreenLayerPresenter", "onBackKeyUp");
                return keyScreenPresenter.handleBackKeyUp();
            }

            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                CenterButtonView centerButton = getCenterButton();
                if (centerButton.binding.buttonInner.getTranslationY() != 0.0F) {
                    centerButton.restorePosition();
                }
                return super.onKeyUp(keyCode, event);
            }

            case KeyEvent.KEYCODE_BUTTON_R1: {
                KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
                CommandFactory.create(((Camera) keyScreenPresenter.cameraContext).commandReceiver,
                        CameraCommand.SWITCH_CAMERA, InputEventType.BLE_SPEN).execute();
                return true;
            }

            case KeyEvent.KEYCODE_BUTTON_L2:
                if (getShootingModeListLayout().getVisibility() == VISIBLE) {
                    getShootingModeShortcut().moveSelection(4);
                    SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.BT_PEN);
                }
                return true;

            case KeyEvent.KEYCODE_BUTTON_R2:
                if (getShootingModeListLayout().getVisibility() == VISIBLE) {
                    getShootingModeShortcut().moveSelection(3);
                    SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.BT_PEN);
                }
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final boolean isCenterButtonAnimating() {
        return getCenterButton().pressAnimator.isRunning();
    }

    @Override
    public boolean isQuickSettingScrolling() {
        QuickSettingView quickSettingView = getQuickSettingView();
        return quickSettingView.binding.mainList.getVisibility() == VISIBLE
                && quickSettingView.binding.mainList.getScrollState() != 0;
    }

    /**
     * Checks the group itself, then searches its children depth-first, returning at the first view
     * that holds accessibility focus.
     */
    public static boolean hasAccessibilityFocus(ViewGroup viewGroup) {
        if (viewGroup.isAccessibilityFocused()) {
            return true;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            boolean hasFocus = childView instanceof ViewGroup
                    ? hasAccessibilityFocus((ViewGroup) childView)
                    : childView.isAccessibilityFocused();
            if (hasFocus) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives focus to the center button unless focus is suppressed or the center button is not
     * visible. It also stays put when a matching flagged entry, or any descendant of one, already
     * holds input or accessibility focus. For example, bitMarker 6 checks the right and left
     * buttons; if the left one has accessibility focus, nothing moves.
     */
    public final void tryShowCenterButton(int bitMarker) {
        if (suppressed) {
            return;
        }
        View centerButton = getCenterButton();
        if (centerButton.getVisibility() != VISIBLE) {
            return;
        }
        for (int i = 0; i < buttonEntries.size(); i++) {
            if ((buttonEntries.keyAt(i) & bitMarker) == buttonEntries.keyAt(i)
                    && buttonEntries.valueAt(i).getValue()) {
                View button = buttonEntries.valueAt(i).getKey();
                if (button.isFocused() || button.isAccessibilityFocused()) {
                    return;
                }
                if (button instanceof ViewGroup && hasAccessibilityFocus((ViewGroup) button)) {
                    return;
                }
            }
        }
        getCenterButton().requestButtonFocus();
    }

    /**
     * Requires the presenter to be set, because it supplies the context, settings and engine.
     * Center, right and left are registered under keys 1, 2 and 4 with flags true, and each
     * presenter built here is added to childPresenters. The left view is registered even when
     * leftButtonSkipped, so bit 4 operations still show and hide it.
     */
    public final void initButtons() {
        CenterButtonView centerButton = getCenterButton();
        KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
        CenterButtonPresenter centerButtonPresenter = new CenterButtonPresenter(keyScreenPresenter.cameraContext,
                centerButton, keyScreenPresenter.cameraSettings,
                ((CameraEngine) keyScreenPresenter.engine).shootingController);
        keyScreenPresenter.childPresenters.add(centerButtonPresenter);
        centerButton.setPresenter(centerButtonPresenter);
        centerButton.initialize();
        buttonEntries.put(1, new AbstractMap.SimpleEntry<>(centerButton, Boolean.TRUE));

        RightButtonView rightButton = getRightButton();
        RightButtonPresenter rightButtonPresenter = new RightButtonPresenter(keyScreenPresenter.cameraContext,
                keyScreenPresenter.cameraSettings);
        keyScreenPresenter.childPresenters.add(rightButtonPresenter);
        rightButton.setPresenter(rightButtonPresenter);
        rightButton.initialize();
        buttonEntries.put(2, new AbstractMap.SimpleEntry<>(rightButton, Boolean.TRUE));

        LeftButtonView leftButton = getLeftButton();
        if (!leftButtonSkipped) {
            LeftButtonPresenter leftButtonPresenter = new LeftButtonPresenter(keyScreenPresenter.cameraContext,
                    leftButton, keyScreenPresenter.cameraSettings, keyScreenPresenter.engine);
            keyScreenPresenter.childPresenters.add(leftButtonPresenter);
            leftButton.setPresenter(leftButtonPresenter);
            leftButton.initialize();
        }
        buttonEntries.put(4, new AbstractMap.SimpleEntry<>(leftButton, Boolean.TRUE));
        if (startHidden) {
            rightButton.setVisibility(INVISIBLE);
            leftButton.setVisibility(INVISIBLE);
            centerButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public final void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        float alpha = dimmed ? 0.4F : 1.0F;
        View centerButton = getCenterButton();
        View topGroup = centerButton;
        // Climbs from the center button to its ancestor that is a direct child of this layout. If
        // an ancestor's parent is not a View, the climb stops there, and that ancestor is the one
        // the loop skips.
        while (topGroup.getParent() != this) {
            if (!(topGroup.getParent() instanceof View)) {
                break;
            }
            topGroup = (View) topGroup.getParent();
        }
        // Key 16 may be unregistered, in which case no child gets the 0.8 alpha.
        AbstractMap.SimpleEntry<View, Boolean> buttonEntry = buttonEntries.get(16);
        View bleButton = buttonEntry != null ? buttonEntry.getKey() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != topGroup) {
                child.animate().cancel();
                if (dimmed && child == bleButton) {
                    child.setAlpha(0.8F);
                } else {
                    child.setAlpha(alpha);
                }
            }
        }
        // The side buttons are set regardless of where they sit in the hierarchy. The left button
        // stays at 1 when keepActiveWhenDimmed, overriding whatever the loop gave it.
        getLeftButton().animate().cancel();
        getLeftButton().setAlpha(getLeftButton().keepActiveWhenDimmed ? 1.0F : alpha);

        getRightButton().animate().cancel();
        getRightButton().setAlpha(alpha);

        centerButton.setAlpha(1.0F);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (dimmed && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // While dimmed, intercept touches outside the center button unless they hit an active left button
            return (getCenterButton().getVisibility() != VISIBLE
                    || !getItemRect(1).contains((int) event.getRawX(), (int) event.getRawY()))
                    && !(getLeftButton().keepActiveWhenDimmed
                    && getItemRect(4).contains((int) event.getRawX(), (int) event.getRawY()));
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void restoreLeftButton() {
        LeftButtonView leftButton = getLeftButton();
        if (!leftButton.jalleVioMode) {
            return;
        }
        leftButton.jalleVioMode = false;
        leftButton.binding.jalleVioButton.setVisibility(GONE);
        leftButton.binding.jalleVioButton.setOnClickListener(null);
        leftButton.binding.jalleVioButton.setAlpha(1.0F);
        leftButton.binding.thumbnailImage.setVisibility(VISIBLE);
        leftButton.binding.galleryButton.setVisibility(VISIBLE);
        leftButton.binding.shadowView.setVisibility(VISIBLE);
        if (leftButton.thumbnail == null) {
            leftButton.showEmptyThumbnail();
            return;
        }
        leftButton.binding.thumbnailBorder.setVisibility(VISIBLE);
        leftButton.indicatorViews[leftButton.indicatorIndex].setVisibility(VISIBLE);
    }

    @Override
    public void restoreRightButton() {
        RightButtonView rightButton = getRightButton();
        if (!rightButton.jalleVioMode) {
            return;
        }
        rightButton.jalleVioMode = false;
        rightButton.binding.jalleVioButton.setVisibility(GONE);
        rightButton.binding.jalleVioButton.setOnClickListener(null);
        rightButton.binding.jalleVioButton.setAlpha(1.0F);
        rightButton.binding.switchCameraButton.setVisibility(VISIBLE);
        rightButton.binding.switchCameraBackground.setVisibility(VISIBLE);
        rightButton.binding.switchCameraProgress.setVisibility(GONE);
    }

    /**
     * Shows matching entries instantly and sets their flags, without touching alpha. For example,
     * showEntries(2) affects only key 2, because 1 & 2 is 0, not 1.
     */
    public final void showEntries(int bitMarker) {
        for (int i = 0; i < buttonEntries.size(); i++) {
            if ((buttonEntries.keyAt(i) & bitMarker) == buttonEntries.keyAt(i)) {
                buttonEntries.valueAt(i).getKey().setVisibility(VISIBLE);
                buttonEntries.valueAt(i).setValue(Boolean.TRUE);
            }
        }
    }

    @Override
    public final void enableAllEntries() {
        for (int i = 0; i < buttonEntries.size(); i++) {
            buttonEntries.valueAt(i).setValue(Boolean.TRUE);
        }
    }

    @Override
    public final boolean isRunning() {
        return getShutterSpinningWheelAnimationView().e.j();
    }

    @Override
    public final boolean isShutterProgressVisible() {
        return getShutterProgressWheel().getVisibility() == VISIBLE;
    }

    @Override
    public void setCenterButtonAlpha(float alpha) {
        if (getCenterButton().getAlpha() == alpha) {
            return;
        }
        getCenterButton().animate().cancel();
        getCenterButton().animate()
                .alpha(alpha).setInterpolator(new LinearInterpolator())
                .setDuration(150L);
    }

    @Override
    public final boolean isAnimating() {
        return getRightButton().getVisibility() == VISIBLE
                && MathUtil.isEqual(getRightButton().getAlpha(), 1.0F)
                && getRightButton().shouldFlip();
    }

    @Override
    public final void setThumbnail(Bitmap bitmap, int bitMarker) {
        LeftButtonView leftButton = getLeftButton();
        if (bitmap == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                leftButton.clearThumbnail();
                return;
            }
            leftButton.post(new LeftButtonTask(leftButton, 0));
            return;
        }
        if (leftButton.thumbnailView != null) {
            leftButton.post(new IndexedTask(leftButton, bitmap, bitMarker, 14));
        }
    }

    @Override
    public final void setShowing(boolean showing) {
        KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
        KeyScreenView view = keyScreenPresenter.view;
        view.setDimmed(showing);
        int selectedBitMarker = keyScreenPresenter.selectedBitMarker;
        view.hideEntriesAnimated(~(keyScreenPresenter.keepBitMarker & selectedBitMarker));
    }

    @Override
    public final void show() {
        getShutterSpinningWheelAnimationView().e();
        getShutterSpinningWheelAnimationView().setVisibility(VISIBLE);
    }

    @Override
    public final void hide() {
        getShutterSpinningWheelAnimationView().b();
        getShutterSpinningWheelAnimationView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void setForceRotation(boolean forceRotation) {
        if (presenter == null) {
            return;
        }
        KeyScreenLayerPresenter keyScreenPresenter = (KeyScreenLayerPresenter) presenter;
        if (keyScreenPresenter.forceRotation != forceRotation) {
            keyScreenPresenter.forceRotation = forceRotation;
            keyScreenPresenter.view.updateOrientation(keyScreenPresenter.getOrientation());
        }
    }

    @Override
    public void setSelectedIndex(int bitMarker) {
        if (getCenterButton().isLaidOut()) {
            tryShowCenterButton(bitMarker);
            return;
        }
        getCenterButton().getViewTreeObserver().
                addOnGlobalLayoutListener(new KeyScreenLayoutListener(this, bitMarker, 1));
    }

    @Override
    public void showQuickTakeEffect() {
        Object[] colors = new Object[2];
        CenterButtonView centerButton = getCenterButton();
        Optional.ofNullable(centerButton.colorAnimator).filter(new com.samsung.vcore.sum.core.plugin.i(15))
                .ifPresent(new IndexedConsumer(24, (byte) 0));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        colors[0] = centerButton.getResources().getColor(R.color.base_menu_center_button_color, null);
        colors[1] = centerButton.getResources().getColor(R.color.base_menu_center_button_quick_take_color, null);
        centerButton.colorAnimator = ValueAnimator.ofObject(evaluator, colors);
        centerButton.colorAnimator.setDuration(centerButton.getResources()
                .getInteger(R.integer.animation_duration_center_button_quick_take_color_change));
        AnimatorUtil.applyInterpolator(centerButton.colorAnimator);
        centerButton.colorAnimator.addUpdateListener(new ColorUpdateListener(centerButton, 0));
        centerButton.colorAnimator.start();
        centerButton.binding.buttonInner.animate().setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F))
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(centerButton.getResources()
                .getInteger(R.integer.animation_duration_center_button_quick_take_scale_change));
        centerButton.binding.pressEffect.setVisibility(VISIBLE);
        centerButton.binding.pressEffect.setScaleX(0.0F);
        centerButton.binding.pressEffect.setScaleY(0.0F);
        centerButton.binding.pressEffect.animate().setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F))
                .scaleX(1.0F)
                .scaleY(1.0F)
                .setDuration(centerButton.getResources()
                .getInteger(R.integer.animation_duration_center_button_quick_take_press_effect_show));
    }

    @Override
    public final void release() {
        LeftButtonView leftButton = getLeftButton();
        Optional.ofNullable(leftButton.thumbnail).ifPresent(new ThumbnailAction(leftButton, 18));
    }

    @Override
    public final void setSelectedItem(int bitMarker, boolean animate) {
        ((KeyScreenLayerPresenter) presenter).onShowViewRequested(bitMarker, animate);
    }

    @Override
    public void clear() {
        for (int i = 0; i < buttonEntries.size(); i++) {
            buttonEntries.valueAt(i).getKey().animate().cancel();
        }
        getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(null);
    }

    @Override
    public void setPresenter(Startable startable) {
        setPresenter((KeyScreenPresenter) startable);
    }
}
