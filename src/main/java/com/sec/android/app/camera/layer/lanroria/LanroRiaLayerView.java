package com.sec.android.app.camera.layer.lanroria;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.LanroRiaBaseBinding;
import app.databinding.TimerProgressBinding;

import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.LayerType;
import app.camera.settings.IndexListener;
import app.camera.settings.ShutterSoundType;
import app.camera.settings.MenuItemType;
import app.camera.settings.FloatingShutterLayer;
import app.camera.settings.ContextProvider;
import app.camera.settings.AspectRatio;
import app.camera.settings.Startable;

import app.camera.touch.ViewVisibilityManager;
import app.camera.touch.BackInvokedCallbackManager;

import app.camera.control.CameraSession;
import app.camera.control.TimerMode;

import app.lanroria.LanroRiaPresenter;
import app.lanroria.LanroRiaHost;
import app.lanroria.LanroRiaLayerPresenter;
import app.lanroria.OverlayKeyListener;
import app.lanroria.OverlayClickListener;
import app.lanroria.OverlayDelayedAction;

import app.camera2.VoiceAssistantManager;
import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;
import app.camera2.FaceFocusDispatcher;

import app.camera.device.ReceiverUtils;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;
import app.feature2.CameraFeature;

import app.camera.floatingshutter.FloatingShutterController;
import app.camera.floatingshutter.FloatingShutterTarget;

import timer.overlay.TimerOverlayController;
import timer.overlay.TimerControl;
import timer.overlay.TimerLayoutListener;

import app.scananimation.ConsumeTouchListener;

import app.camera.zoom.ActionConsumer;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import com.samsung.vcore.sum.core.plugin.i;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * Overlay for the timer, floating shutter button, screen flash, rotate guide, panorama tips and
 * voice recognition notice. Most methods cast presenter to LanroRiaLayerPresenter, so
 * that type must be set before initialize or any show or hide call.
 */
public class LanroRiaLayerView extends ConstraintLayout implements FloatingShutterLayer, LanroRiaHost, IndexListener {
    public static final int DEFAULT_VALUE = 0;
    public LanroRiaBaseBinding binding;
    public int orientation;
    public LanroRiaPresenter presenter;

    public LanroRiaLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i("LanroRiaLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public void setViewBinding(ViewDataBinding binding) {
        this.binding = (LanroRiaBaseBinding) binding;
        Log.i("LanroRiaLayerView", "inflate : End[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void setPresenter(Startable startable) {
        setPresenter((LanroRiaPresenter) startable);
    }

    public void setPresenter(LanroRiaPresenter lanroRiaPresenter) {
        this.presenter = lanroRiaPresenter;
    }

    /**
     * True whenever the timer view is visible; the notice view itself is not checked here.
     */
    public final boolean isVoiceRecognitionNoticeVisible() {
        return this.binding.timerView.getVisibility() == View.VISIBLE;
    }


    public final void focusAccessibility() {
        int buttonStringId = R.string.button;
        DeviceUtils.setViewVisible(this.binding.panoramaTipsView, true);
        this.binding.tipsAnimation.start();
        // Appends the localized word for button, so accessibility reads the label followed by the
        // control type.
        this.binding.confirmButton.setContentDescription(((Object) this.binding.confirmButton.getText()) + ", " + getResources().getString(buttonStringId));
        this.binding.descriptionText.semRequestAccessibilityFocus();
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            FaceFocusDispatcher.updateFocusedView(this.binding.descriptionText);
        }
    }

    @Override
    public final void initialize() {
        LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) this.presenter;
        TimerView timerView = this.binding.timerView;
        // The timer controller is created once per presenter; later initialize calls reuse it and
        // bind it to the same timer view.
        if (lanroRiaLayerPresenter.model == null) {
            lanroRiaLayerPresenter.model = new TimerOverlayController(lanroRiaLayerPresenter.camera, lanroRiaLayerPresenter.shootingModeHost, timerView);
        }
        timerView.setPresenter((Startable) lanroRiaLayerPresenter.model);
        this.binding.timerView.initialize();
        FloatingShutterButtonView floatingShutterButtonView = this.binding.floatingShutterButton;
        LanroRiaLayerPresenter lanroRiaLayerPresenter2 = (LanroRiaLayerPresenter) this.presenter;
        // The floating shutter controller is created lazily in the same way.
        if (lanroRiaLayerPresenter2.delegate == null) {
            lanroRiaLayerPresenter2.delegate = new FloatingShutterController(lanroRiaLayerPresenter2.camera, floatingShutterButtonView);
        }
        floatingShutterButtonView.setPresenter((Startable) lanroRiaLayerPresenter2.delegate);
        this.binding.floatingShutterButton.initialize();
        this.binding.floatingShutterButton.setButtonClickListener(new OverlayClickListener(this, 0));
        this.binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        this.binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        // Only non-AMOLED panels override the flash background colour; AMOLED keeps the colour
        // from the layout.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AMOLED_DISPLAY)) {
            this.binding.screenFlashBackground.setBackgroundColor(getContext().getColor(R.color.screen_flash_tft_color));
        }
        this.binding.screenFlashView.setOnTouchListener(new ConsumeTouchListener(1));
        this.binding.descriptionText.setText(getResources().getString(R.string.smart_tips_dual_panorama_description) + "\n\n" + getResources().getString(R.string.smart_tips_dual_panorama_lighting_description));
        this.binding.confirmButton.setOnClickListener(new OverlayClickListener(this, 1));
    }

    @Override
    public final void onIndexChanged(int index2) {
        // index2 is used as a rotation in degrees for every rotating child. It is stored in
        // orientation last, and showRotateGuide reads it from there.
        TimerView timerView2 = this.binding.timerView;
        timerView2.index =index2;
        timerView2.binding.imageSwitcher.animate().rotation((float)index2);
        timerView2.binding.progressDot.setRotation((float)index2);
        ((TimerOverlayController)timerView2.presenter).updateLayout();
        DeviceUtils.rotateView(this.binding.rotatingIcon, (float) index2, null);
        DeviceUtils.rotateView(this.binding.floatingShutterButton, (float) index2, null);
        DeviceUtils.rotateView(this.binding.rotateGuideIcon, (float) index2, null);
        ((LanroRiaLayerPresenter) this.presenter).applyRotation(index2);
        this.orientation = index2;
    }

    @Override
    public final void clear() {
        this.binding.timerView.clear();
        this.binding.floatingShutterButton.clear();
    }

    public LayerKeyEventListener getKeyEventListener() {
        return new OverlayKeyListener(this);
    }

    @Override
    public void setFloatingShutterContainerVisibility(boolean visible) {
        androidx.room.coroutines.b.D("setFloatingShutterContainerVisibility : ", "LanroRiaLayerView", visible);
        // INVISIBLE rather than GONE keeps the container's space, so hiding it does not shift its
        // siblings.
        this.binding.floatingShutterContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFloatingShutterButtonEnabled(boolean enabled) {
        this.binding.floatingShutterButton.setEnabled(enabled);
    }

    @Override
    public void setFloatingShutterButtonDockRectProvider(@Nullable Supplier<Rect> dockRectProvider) {
        FloatingShutterController floatingShutterController = ((LanroRiaLayerPresenter) this.presenter).delegate;
        // If initialize has not yet created the controller, the provider is dropped rather than
        // kept for later.
        if (floatingShutterController != null) {
            floatingShutterController.pendingSupplier = dockRectProvider;
        }
    }

    public final void showFloatingShutterButton(boolean show) {
        FloatingShutterController log = (FloatingShutterController) this.binding.floatingShutterButton.presenter;
        FloatingShutterTarget floatingShutterTarget = log.view;
        ContextProvider contextProvider = log.camera;
        boolean show2 = show;
        // The button is shown only if floating capture is supported, the floating button setting
        // is non-zero, no create-my-filter menu is open, and the intent has no non-empty
        // selected-image URI. Every other path falls through to the final hide step, which records
        // visibility 0 and animates only when the setting equals 1.
        if (show2) {
            Camera camera = (Camera) contextProvider;
            if (camera.captureCapability.floatingCapability.isSupported() && camera.cameraSettings2.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) != 0 && !((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.CREATE_MY_FILTER}) && (camera.getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI") == null || Objects.equals(camera.getIntent().getStringExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI"), ""))) {
                // If a saved X and Y position both exist, the button is shown at once and
                // visibility 1 is recorded. Otherwise it is shown only if visibility was already
                // 1, with its margins reapplied first.
                if (DeviceUtils.hasPreference(contextProvider.getApplicationContext(), "pref_floating_camera_button_percent_pos_x") && DeviceUtils.hasPreference(contextProvider.getApplicationContext(), "pref_floating_camera_button_percent_pos_y")) {
                    ((FloatingShutterButtonView) floatingShutterTarget).setVisibility(View.VISIBLE);
                    ((Camera) contextProvider).cameraSettings2.setSettingValue(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY, 1);
                    return;
                } else if (((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY) == 1) {
                    FloatingShutterButtonView floatingShutterButtonView = (FloatingShutterButtonView) floatingShutterTarget;
                    floatingShutterButtonView.applyPositionMargins();
                    floatingShutterButtonView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        ((FloatingShutterButtonView) floatingShutterTarget).hideWithAnimation(((Camera) contextProvider).cameraSettings2.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1);
        ((Camera) contextProvider).cameraSettings2.setSettingValue(SettingKey.FLOATING_SHUTTER_BUTTON_VISIBILITY, 0);
    }

    public final void showTimer(boolean animShapeBg) {
        LanroRiaLayerPresenter layerPresenter = (LanroRiaLayerPresenter) this.presenter;
        // The floating shutter container stays hidden for the whole countdown; hideTimer shows it
        // again.
        layerPresenter.layerView.setFloatingShutterContainerVisibility(false);
        TimerOverlayController timerOverlayController = layerPresenter.model;
        CameraSession cameraSession = timerOverlayController.controlHost;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.AUDIOFOCUS_LOSS");
        ContextProvider contextProvider = timerOverlayController.camera;
        // Each showTimer must be matched by one hideTimer, which unregisters this receiver.
        ReceiverUtils.registerReceiver(contextProvider.getApplicationContext(), timerOverlayController.refreshTask, intentFilter);
        Camera camera = (Camera) contextProvider;
        timerOverlayController.screenRect.set(camera.getLayerManagerView().getKeyScreenLayerManager().getLayoutRect(1));
        TimerControl timerControl = timerOverlayController.timerView;
        boolean resizable = camera.cameraSettings2.settingsStore.isResizable();
        // Preview top as a fraction of the longer preview side. A top of 240 with a 1080x1920
        // preview gives 0.125.
        float previewTopRatio = ((float) camera.previewController.getPreviewRect().top) / Math.max(camera.getPreviewWidth(), camera.getPreviewHeight());
        TimerView timerView = (TimerView) timerControl;
        float percent;
        // Resizable windows pin the guideline to the top. Otherwise it takes the larger of the
        // preview fraction and the layout's top guideline, and is rewritten only when the value
        // changed.
        if (resizable) {
            percent = 0.0f;
            timerView.guidelinePercent = percent;
            timerView.binding.guideline.setGuidelinePercent(percent);
        } else {
            percent = Math.max(previewTopRatio, FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
            if (!CameraUtil.isFloatEqual(percent, timerView.guidelinePercent)) {
                timerView.guidelinePercent = percent;
                timerView.binding.guideline.setGuidelinePercent(percent);
            }
        }
        boolean resizableLayout = camera.cameraSettings2.settingsStore.isResizable();
        // This cast requires progressDot to sit directly inside a ConstraintLayout.
        ViewGroup.MarginLayoutParams dotLayoutParams = (ConstraintLayout.LayoutParams) timerView.binding.progressDot.getLayoutParams();
        dotLayoutParams.topMargin = timerView.getResources()
                .getDimensionPixelSize(resizableLayout ? R.dimen.timer_interval_progress_dot_resizable_layer_top_margin
                : R.dimen.timer_interval_progress_dot_layer_top_margin);
        timerView.binding.progressDot.setLayoutParams(dotLayoutParams);
        ConstraintLayout.LayoutParams numberLayoutParams = (ConstraintLayout.LayoutParams) timerView.binding.imageSwitcher.getLayoutParams();
        if (resizableLayout) {
            if (animShapeBg) {
                // Shrink the timer number when the window is narrower than the multi-window minimum
                float rootSize = Math.min(timerView.getRootView().getWidth(), timerView.getRootView().getHeight());
                float minimumWidth = timerView.getResources()
                        .getDimension(R.dimen.resizable_base_menu_multi_window_minimum_width);
                float scale;
                // Windows narrower than the multi-window minimum shrink the number and its top
                // margin, never below 0.75. A root of 600 against an 800 minimum gives 0.75, and
                // 700 gives 0.875.
                if (Float.compare(rootSize, minimumWidth) < 0) {
                    scale = Math.max(rootSize / minimumWidth, 0.75f);
                } else {
                    scale = 1.0f;
                }
                numberLayoutParams.topMargin = Math.round(timerView.getResources()
                        .getDimension(R.dimen.timer_number_resizable_mode_top_margin_with_interval_progress) * scale);
                timerView.binding.imageSwitcher.setScaleX(scale);
                timerView.binding.imageSwitcher.setScaleY(scale);
            } else {
                numberLayoutParams.topMargin = timerView.getResources()
                        .getDimensionPixelSize(R.dimen.timer_number_resizable_mode_top_margin);
            }
            TimerProgressBinding timerBinding = timerView.binding;
            // With interval progress the number hangs below the dot row; otherwise it hangs below
            // the guideline.
            numberLayoutParams.topToBottom = (animShapeBg ? timerBinding.progressDot : timerBinding.guideline).getId();
        } else {
            numberLayoutParams.topMargin = timerView.getResources().getDimensionPixelSize(R.dimen.timer_number_top_margin);
            numberLayoutParams.topToBottom = timerView.binding.guideline.getId();
        }
        timerView.binding.imageSwitcher.setLayoutParams(numberLayoutParams);
        CommonEngine commonEngine = (CommonEngine) cameraSession;
        TimerMode timerMode = commonEngine.getEffectInfo().timerMode;
        if (animShapeBg) {
            int totalCaptureCount = camera.cameraSettings2.getEffectiveValue(SettingKey.TIMER_SHOT_COUNT);
            TimerOverlayController timerPresenter = (TimerOverlayController) timerView.presenter;
            TimerControl presenterTimerControl = timerPresenter.timerView;
            Camera presenterCamera = (Camera) timerPresenter.camera;
            int shotCount = presenterCamera.cameraSettings2.getEffectiveValue(SettingKey.TIMER_SHOT_COUNT);
            Rect previewRect = presenterCamera.previewController.getPreviewRect();
            TimerView intervalTimerView = (TimerView) presenterTimerControl;
            // initIntervalDotView needs measured sizes, so before the first layout it is deferred
            // to a global layout listener.
            if (intervalTimerView.isLaidOut()) {
                intervalTimerView.initIntervalDotView(shotCount, previewRect);
            } else {
                intervalTimerView.getViewTreeObserver().addOnGlobalLayoutListener(new TimerLayoutListener(intervalTimerView, shotCount, previewRect));
            }
            TimerIntervalProgressDot progressDot = timerView.binding.progressDot;
            // The dot row is rebuilt on each call: old views are removed and the list is replaced,
            // so dotViews index n is always the n-th dot in the row.
            progressDot.removeAllViews();
            progressDot.dotViews = new ArrayList<>();
            for (int index = 0; index < totalCaptureCount; index++) {
                ImageView dotView = new ImageView(progressDot.getContext());
                dotView.setImageResource(R.drawable.timer_interval_dot_process_off);
                dotView.setColorFilter(progressDot.getContext().getColor(R.color.timer_interval_progress_dot_off_color));
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // The first dot gets the side margin on the left. The last gets the gap on the
                // left and the side margin on the right, and the rest get only the gap. With a
                // shot count of 1, the single dot takes the first branch and has no right margin;
                // a count of 0 or less adds no dots.
                if (index == 0) {
                    params.leftMargin = (int) progressDot.getResources()
                            .getDimension(R.dimen.timer_interval_progress_dot_side_margin);
                } else if (index == totalCaptureCount - 1) {
                    params.leftMargin = (int) progressDot.getResources().getDimension(R.dimen.timer_interval_progress_dot_gap);
                    params.rightMargin = (int) progressDot.getResources()
                            .getDimension(R.dimen.timer_interval_progress_dot_side_margin);
                } else {
                    params.leftMargin = (int) progressDot.getResources().getDimension(R.dimen.timer_interval_progress_dot_gap);
                }
                params.topMargin = (int) progressDot.getResources().getDimension(R.dimen.timer_interval_progress_dot_top_margin);
                params.height = (int) progressDot.getResources().getDimension(R.dimen.timer_interval_progress_dot_size);
                params.width = (int) progressDot.getResources().getDimension(R.dimen.timer_interval_progress_dot_size);
                dotView.setLayoutParams(params);
                progressDot.dotViews.add(dotView);
                ((ImageView) progressDot.dotViews.get(index)).setVisibility(View.VISIBLE);
                progressDot.addView(dotView);
            }
            // The dot row starts fully transparent and fades in over the configured show duration.
            progressDot.setAlpha(0.0f);
            progressDot.setVisibility(View.VISIBLE);
            com.samsung.android.sdk.scs.ai.core.a_2.h(progressDot.animate())
                    .setDuration(progressDot.getResources().getInteger(R.integer.animation_duration_timer_interval_progress_show))
                    .alpha(1.0f);
            // Progress always starts from capture 0 of the current TIMER_SHOT_COUNT.
            timerView.startProgress(0, camera.cameraSettings2.getEffectiveValue(SettingKey.TIMER_SHOT_COUNT), commonEngine.getEffectInfo().getIntervalCount(timerMode));
        } else {
            // Without interval progress the shooting mode layer is hidden; hideTimer always shows
            // it again.
            camera.getLayerManagerView().setShootingModeLayerVisibility(false);
        }
        // The engine holds this controller only while the timer is shown; hideTimer sets it back
        // to null.
        commonEngine.getEffectInfo().timerController = timerOverlayController;
        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_TIMER, true);
        // pending is true only when getFacing() returns 0.
        timerOverlayController.pending = camera.cameraSettings2.getFacing() == 0;
        ((BackInvokedCallbackManager) ((Camera) layerPresenter.camera).getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_OVERLAY_LAYER, layerPresenter.eventListener);
        // Made visible last, after the layout, receiver and back listener are in place; hideTimer
        // removes the back listener.
        this.binding.timerView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showTimer. Only with flag set is the dot row faded out and emptied.
     */
    public final void hideTimer(boolean flag) {
        LanroRiaLayerPresenter layerPresenter = (LanroRiaLayerPresenter) this.presenter;
        TimerOverlayController timerOverlayController = layerPresenter.model;
        ContextProvider contextProvider = timerOverlayController.camera;
        TimerView timerView = (TimerView) timerOverlayController.timerView;
        if (flag) {
            TimerIntervalProgressDot progressDot = timerView.binding.progressDot;
            Optional.ofNullable(progressDot.showAnimator).filter(new i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
            Optional.ofNullable(progressDot.hideAnimator).filter(new i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
            com.samsung.android.sdk.scs.ai.core.a_2.h(progressDot.animate())
                    .setDuration(progressDot.getResources().getInteger(R.integer.animation_duration_timer_interval_progress_hide))
                    .alpha(0.0f);
            progressDot.setVisibility(View.INVISIBLE);
            // The child views are removed, but dotViews keeps the old list until showTimer
            // replaces it.
            progressDot.removeAllViews();
        }
        timerView.binding.imageSwitcher.setVisibility(View.INVISIBLE);
        // Resource id 0 clears the current image.
        timerView.binding.imageSwitcher.setImageResource(0);
        ReceiverUtils.unregisterReceiver(contextProvider.getApplicationContext(), timerOverlayController.refreshTask);
        ((CommonEngine) timerOverlayController.controlHost).getEffectInfo().timerController = null;
        int shotCount = timerOverlayController.shotCount;
        // The tick sound plays only when shotCount is 1 or 2; shotCount is reset to 0 in every
        // case.
        if (shotCount > 0 && shotCount <= 2) {
            ((Camera) contextProvider).audioManager.playSound(ShutterSoundType.TIMER_TICK_2SEC);
        }
        timerOverlayController.shotCount = 0;
        ((Camera) contextProvider).getLayerManagerView().setShootingModeLayerVisibility(true);
        ((ViewVisibilityManager) ((Camera) contextProvider).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_TIMER, false);
        layerPresenter.layerView.setFloatingShutterContainerVisibility(true);
        ((BackInvokedCallbackManager) ((Camera) layerPresenter.camera).getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_OVERLAY_LAYER);
        this.binding.timerView.setVisibility(View.GONE);
    }

    public final void startTimerProgress(int captureCount, int totalCount, int intervalCount) {
        this.binding.timerView.startProgress(captureCount, totalCount, intervalCount);
    }

    public final void updateTimerIntervalProgressDot(int captureCount, int totalCount) {
        androidx.room.coroutines.b.t("updateTimerIntervalProgressDot currentCaptureCount : ", captureCount, " totalCaptureCount : ", totalCount, "LanroRiaLayerView");
        TimerIntervalProgressDot progressDot = this.binding.timerView.binding.progressDot;
        // Counts above the total are ignored. captureCount is 1-based: 0 turns on no dot, and 3
        // turns on dotViews index 2. A count above the number of built dots throws
        // IndexOutOfBoundsException.
        if (captureCount > totalCount) {
            return;
        }
        Optional.ofNullable(progressDot.showAnimator).filter(new i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
        Optional.ofNullable(progressDot.hideAnimator).filter(new i(15)).ifPresent(new ActionConsumer(24, (byte) 0));
        if (captureCount != 0) {
            ((ImageView) progressDot.dotViews.get(captureCount - 1)).setImageResource(R.drawable.timer_interval_dot_process_on);
        }
    }

    public final void showRotateGuide() {
        LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) this.presenter;
        LanroRiaLayerView lanroRiaLayerView = lanroRiaLayerPresenter.layerView;
        // The widths may be set only after the guide is already visible, because
        // updateGuideTextWidth defers while the height is 0.
        lanroRiaLayerView.updateGuideTextWidth();
        DeviceUtils.rotateView(lanroRiaLayerView.binding.rotateGuideIcon, lanroRiaLayerView.orientation, null);
        DeviceUtils.setViewVisible(lanroRiaLayerView.binding.rotateGuideLayout, true);
        // Lets hideRotateGuide send the hide event only once per show.
        lanroRiaLayerPresenter.rotateGuideShown = true;
        ((ViewVisibilityManager) ((Camera) lanroRiaLayerPresenter.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_ROTATE_GUIDE, true);
    }

    public final void updateGuideTextWidth() {
        // Not laid out yet: retry after layout
        if (getHeight() == 0) {
            post(new OverlayDelayedAction(this, 1));
            return;
        }
        // Usable width is the view height minus the bottom margin at both ends. A height of 1000
        // with a margin of 40 gives 920. A result of zero or less leaves the widths unchanged.
        int height = getHeight() - (getResources().getDimensionPixelSize(R.dimen.scan_page_guide_text_bottom_margin) * 2);
        if (height > 0) {
            View view = this.binding.rotateGuideIcon;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = height;
            view.setLayoutParams(layoutParams);
            View view2 = this.binding.rotateGuideText;
            ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
            layoutParams2.width = height;
            view2.setLayoutParams(layoutParams2);
            this.binding.rotateGuideText.setMaxWidth(height);
        }
    }

    public final void moveFloatingShutterButton(int x, int y) {
        FloatingShutterButtonView floatingShutterButtonView = this.binding.floatingShutterButton;
        // Centres the button on (x, y). A 200 px wide button at x = 500 gets a left edge of 400
        // before clamping.
        floatingShutterButtonView.moveToClamped(x - (floatingShutterButtonView.getWidth() / 2), y - (floatingShutterButtonView.getHeight() / 2));
    }

    /**
     * The flash fades in over 300 ms. A visible floating button is hidden at once if its inner
     * shutter button is visible; otherwise it fades out over the same 300 ms.
     */
    public final void showScreenFlash() {
        LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) this.presenter;
        ((ViewVisibilityManager) ((Camera) lanroRiaLayerPresenter.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, true);
        LanroRiaLayerView lanroRiaLayerView = lanroRiaLayerPresenter.layerView;
        lanroRiaLayerView.binding.screenFlashView.setAlpha(0.0f);
        lanroRiaLayerView.binding.screenFlashView.setVisibility(View.VISIBLE);
        lanroRiaLayerView.binding.screenFlashView.animate().alpha(1.0f).setDuration(300);
        if (lanroRiaLayerView.binding.floatingShutterButton.getVisibility() == View.VISIBLE) {
            if (lanroRiaLayerView.binding.floatingShutterButton.binding.shutterButton.getVisibility() == View.VISIBLE) {
                lanroRiaLayerView.binding.floatingShutterButton.setAlpha(0.0f);
                return;
            }
            lanroRiaLayerView.binding.floatingShutterButton.setAlpha(1.0f);
            lanroRiaLayerView.binding.floatingShutterButton.animate().alpha(0.0f).setDuration(300);
        }
    }

    public final void hideScreenFlash() {
        LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) this.presenter;
        LanroRiaLayerView lanroRiaLayerView = lanroRiaLayerPresenter.layerView;
        lanroRiaLayerView.binding.screenFlashView.setVisibility(View.GONE);
        // Alpha is restored only on a visible button, matching the fade in showScreenFlash.
        if (lanroRiaLayerView.binding.floatingShutterButton.getVisibility() == View.VISIBLE) {
            lanroRiaLayerView.binding.floatingShutterButton.setAlpha(1.0f);
        }
        ((ViewVisibilityManager) ((Camera) lanroRiaLayerPresenter.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_SCREEN_FLASH, false);
    }

    public final void updateVoiceRecognitionNotice(int degrees, boolean useShutterArea) {
        // setX and setY below work through translation, so zeroing it restores the laid-out
        // position.
        if (degrees == 0) {
            this.binding.voiceRecognitionNotice.setTranslationX(0.0f);
            this.binding.voiceRecognitionNotice.setTranslationY(0.0f);
            return;
        }
        View view = this.binding.voiceRecognitionNotice;
        float width = (float) this.binding.overlayContainer.getWidth();
        float width2 = (float) this.binding.voiceRecognitionNotice.getWidth();
        float height = (float) this.binding.voiceRecognitionNotice.getHeight();
        float dimension = getResources().getDimension(R.dimen.overlay_layout_voice_recognition_notice_view_top_margin);
        // The view is rotated, so its position is offset by half the width/height difference
        float halfDifference = (width2 - height) / 2.0f;
        // At -90 the notice sits the top margin in from the left edge; any other non-zero angle
        // mirrors it from the right edge. With a 1000 px container, a 300x100 notice and a margin
        // of 40, halfDifference is 100, so x is -60 at -90 and 760 otherwise.
        view.setX(degrees == -90 ? dimension - halfDifference : (width - height) - halfDifference - dimension);
        View view2 = this.binding.voiceRecognitionNotice;
        float y = this.binding.topGuideline.getY();
        // With useShutterArea the lower bound is the shutter-area guideline instead of the bottom
        // one. Guidelines at 200 and 1800 with a 100 px high notice give y = 950.
        float y2 = (useShutterArea ? this.binding.shutterAreaGuideline : this.binding.bottomGuideline).getY();
        Rect previewRect = ((Camera) ((LanroRiaLayerPresenter) this.presenter).camera).previewController.getPreviewRect();
        // Centre on the preview for 1:1, otherwise between the guidelines
        view2.setY(AspectRatio.fromSize(previewRect.width(), previewRect.height(), false) == AspectRatio.RATIO_1x1 ? ((float) (((Camera) ((LanroRiaLayerPresenter) this.presenter).camera).previewController.getPreviewRect().top + ((Camera) ((LanroRiaLayerPresenter) this.presenter).camera).previewController.getPreviewRect().bottom) - ((float) this.binding.voiceRecognitionNotice.getHeight())) / 2.0f : (y + y2 - ((float) this.binding.voiceRecognitionNotice.getHeight())) / 2.0f);
    }

    public final void hideVoiceRecognitionNotice() {
        ((ViewVisibilityManager) ((Camera) ((LanroRiaLayerPresenter) this.presenter).camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE, false);
        this.binding.voiceRecognitionNotice.stopAnimation();
        this.binding.voiceRecognitionNotice.setVisibility(View.INVISIBLE);
    }

    public final void hideRotateGuide() {
        LanroRiaLayerPresenter lanroRiaLayerPresenter = (LanroRiaLayerPresenter) this.presenter;
        // The layout is always hidden, but the hide event is sent only if showRotateGuide set the
        // flag, so repeated calls send it once.
        DeviceUtils.setViewVisible(lanroRiaLayerPresenter.layerView.binding.rotateGuideLayout, false);
        if (lanroRiaLayerPresenter.rotateGuideShown) {
            lanroRiaLayerPresenter.rotateGuideShown = false;
            ((ViewVisibilityManager) ((Camera) lanroRiaLayerPresenter.camera).getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_OVERLAY_ROTATE_GUIDE, false);
        }
    }
}
