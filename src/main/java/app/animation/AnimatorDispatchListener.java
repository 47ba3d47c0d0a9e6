package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.HapticPattern;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings2.CameraSettings;

import app.camera.dispatch.EventRunner;
import app.camera.previewoverlay.PreviewOverlayLayerPresenter;
import app.camera.scan.ScanModeView;
import app.camera.elrevio.AnimationCallback;
import app.camera.elrevio.ElreVioLayout;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.ShutterSpeeds;
import app.daltano.FoodColorTuneView;
import app.interpolator.PresetPathInterpolator;
import app.lut.menu.LutMenuCallbacks;
import app.lut.menu.LutMenuPresenter;
import app.lut.menu.PreviewLutMenu;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import animation.guideline.LevelMeterHolder;
import animators.ActionConsumer;
import app.popup2.AbstractPopupView;
import camera.pro.PanelBounceAnimator;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProPresenterView;
import camera.pro.ShutterWheelAnimationListener;
import filtermenu.OriginalViewController;
import menu.AbstractMenuPresenter;
import preview.PreviewManager;
import quicksetting.SubListAnimator;
import ui.moredrag.MoreDragBox;
import transition.TransitionAnimator;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.chip.SeslChipGroup;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;
import com.sec.android.app.camera.shootingmode.common.evnefen.LiveTranslateButton;
import com.sec.android.app.camera.shootingmode.calnelia.CalneLiaTrailsButton;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaCenterButton;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import com.sec.android.app.camera.shootingmode.video.QuickTakeLockButton;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;

import java.util.Optional;

/**
 * Shared animator listener; {@code kind} selects which target type and behaviour applies.
 */
public final class AnimatorDispatchListener extends AnimatorListenerAdapter {

    /**
     * target is cast to the type chosen by kind. A mismatched pair throws ClassCastException the
     * first time a callback casts it. Kinds without a case in a callback fall through to the
     * adapter's no-op.
     */
    public final Object target;
    public final int kind;

    public AnimatorDispatchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            case 2:
                super.onAnimationCancel(animator);
                // Android calls onAnimationEnd after onAnimationCancel. Dropping every listener
                // here keeps the popup end callback from also running for a cancelled animation.
                animator.removeAllListeners();
                return;
            case 3:
                super.onAnimationCancel(animator);
                // As with kind 2, the Runnable in onAnimationEnd runs only when the animation
                // completes, not when it is cancelled.
                animator.removeAllListeners();
                return;
            case 5:
                super.onAnimationCancel(animator);
                ((ImageView) obj).animate().setListener(null);
                return;
            case 6:
                super.onAnimationCancel(animator);
                CalneLiaTrailsButton calneLiaTrailsButton = (CalneLiaTrailsButton) obj;
                calneLiaTrailsButton.mBinding.streamconfig.f();
                // Cancel restores the same progress, scale and alpha as a normal end, so an
                // interrupted animation leaves the button in its final look.
                calneLiaTrailsButton.mBinding.streamconfig.setProgress(1.0f);
                calneLiaTrailsButton.mBinding.streamconfig.setScaleX(1.0f);
                calneLiaTrailsButton.mBinding.streamconfig.setScaleY(1.0f);
                calneLiaTrailsButton.mBinding.streamconfig.setAlpha(1.0f);
                return;
            case 11:
                super.onAnimationCancel(animator);
                MoreDragBox moreDragBox = (MoreDragBox) obj;
                // A cancelled animation still leaves all three views fully opaque.
                moreDragBox.binding.primaryView.setAlpha(1.0f);
                moreDragBox.binding.secondaryView.setAlpha(1.0f);
                moreDragBox.binding.tertiaryView.setAlpha(1.0f);
                return;
            case 22:
                super.onAnimationCancel(animator);
                ((PanoramaCenterButton) obj).binding.streamconfig.setAlpha(1.0f);
                return;
            case 28:
                super.onAnimationCancel(animator);
                ProPresenter proPresenter = (ProPresenter) obj;
                ValueAnimator valueAnimator = proPresenter.longEvShotAnimator;
                // Reads longEvShotAnimator's value, not the cancelled animator's. The animated
                // value must be a Float or the cast throws.
                float floatValue = valueAnimator != null ? ((Float) valueAnimator.getAnimatedValue()).floatValue() : 1.0f;
                AppCompatActivity activity = (Camera) proPresenter.activity;
                // getClass() throws NullPointerException here if activity is null, before the
                // resource lookup.
                activity.getClass();
                // Duration scales with the animated value. If the short duration were 300 ms and
                // the value 0.4, the run to 1.0 lasts 120 ms. With no longEvShotAnimator the value
                // is 1.0, so the animator goes from 1.0 to 1.0 for the full duration.
                long duration = (long) (activity.getResources().getInteger(R.integer.animation_duration_short) * floatValue);
                proPresenter.previewAnimator = ValueAnimator.ofFloat(floatValue, 1.0f);
                proPresenter.previewAnimator.setDuration(duration);
                proPresenter.previewAnimator.addUpdateListener(new ShutterWheelAnimationListener(proPresenter, 1));
                proPresenter.previewAnimator.start();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animator);
                ShootingModeChooserMenuView shootingModeChooserMenuView = (ShootingModeChooserMenuView) obj;
                shootingModeChooserMenuView.hideEditHelp();
                ((AbstractMenuPresenter) ((CameraActionListener) shootingModeChooserMenuView.presenter)).dismissMenu();
                return;
            case 1:
                ((ProCustomContainerView) obj).applyTranslation(0.0f);
                return;
            case 2:
                super.onAnimationEnd(animator);
                ((AbstractPopupView) obj).presenter.onPopupAnimationEnd();
                return;
            case 3:
                super.onAnimationEnd(animator);
                Optional.ofNullable((Runnable) obj).ifPresent(new ActionConsumer(2));
                return;
            case 5:
                super.onAnimationEnd(animator);
                ImageView imageView = (ImageView) obj;
                // 8 is View.GONE. The listener is then cleared, as on cancel.
                imageView.setVisibility(8);
                imageView.animate().setListener(null);
                return;
            case 6:
                super.onAnimationEnd(animator);
                CalneLiaTrailsButton calneLiaTrailsButton = (CalneLiaTrailsButton) obj;
                calneLiaTrailsButton.mBinding.streamconfig.f();
                calneLiaTrailsButton.mBinding.streamconfig.setProgress(1.0f);
                calneLiaTrailsButton.mBinding.streamconfig.setScaleX(1.0f);
                calneLiaTrailsButton.mBinding.streamconfig.setScaleY(1.0f);
                calneLiaTrailsButton.mBinding.streamconfig.setAlpha(1.0f);
                return;
            case 7:
                OriginalViewController originalViewController = (OriginalViewController) obj;
                // Clears only if the ending animator is still the current one. An older animator
                // ending after a newer one started must not null out the newer reference.
                if (originalViewController.currentAnimator == animator) {
                    originalViewController.currentAnimator = null;
                    return;
                }
                return;
            case 9:
                ((HideBottomViewOnScrollBehavior) obj).k = null;
                return;
            case 10:
                ((HideViewOnScrollBehavior) obj).l = null;
                return;
            case 12:
                super.onAnimationEnd(animator);
                DoneButton doneButton = (DoneButton) obj;
                // 4 is View.INVISIBLE. Scale and alpha are restored so the next show starts at
                // full size and opacity.
                doneButton.setVisibility(4);
                View view = doneButton.binding.streamconfig;
                doneButton.getClass();
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
                return;
            case 13:
                ((ScanModeView) obj).binding.progressView.setProgress(1.0f);
                return;
            case 14:
                LevelMeter levelMeter = (LevelMeter) obj;
                // Acts only in state 2, with a holder attached and no more menu open. The
                // guideRefreshPending flag makes the haptic fire once per pending refresh.
                if (levelMeter.state == 2) {
                    LevelMeterHolder levelMeterHolder = levelMeter.stateChangeListener;
                    if (levelMeterHolder != null) {
                        PreviewOverlayLayerPresenter previewOverlayLayerPresenter = (PreviewOverlayLayerPresenter) ((PreviewOverlayLayerView) levelMeterHolder).presenter;
                        Camera camera = (Camera) previewOverlayLayerPresenter.camera;
                        if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.MORE_MENU)) {
                            if (previewOverlayLayerPresenter.guideRefreshPending) {
                                camera.dispatchEvent(HapticPattern.LEVELMETER_AND_INCLINOMETER);
                                previewOverlayLayerPresenter.guideRefreshPending = false;
                                // Removing before posting leaves at most one pending palmHideTask,
                                // which runs 500 ms after the latest haptic.
                                camera.mainHandler.removeCallbacks(previewOverlayLayerPresenter.palmHideTask);
                                camera.mainHandler.postDelayed(previewOverlayLayerPresenter.palmHideTask, 500L);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 15:
                ScanFlattenEffectView scanFlattenEffectView = (ScanFlattenEffectView) obj;
                scanFlattenEffectView.lottieView.f();
                // Fades the container to 0 over 200 ms. The EventRunner end action runs only when
                // that fade completes.
                scanFlattenEffectView.container.animate().alpha(0.0f).setDuration(200L).setInterpolator(scanFlattenEffectView.interpolator).withEndAction(new EventRunner(this, 7)).start();
                return;
            case 16:
                super.onAnimationEnd(animator);
                ElreVioShutter elreVioShutter = (ElreVioShutter) obj;
                // Speed 1.0 is the forward run: show firstAnimation and request the start
                // resource. Any other speed finishes the reverse run: notify the callback,
                // re-enable the shutter disabled in onAnimationStart, and request the stop
                // resource.
                if (elreVioShutter.binding.thirdAnimation.getSpeed() == 1.0f) {
                    elreVioShutter.binding.firstAnimation.setVisibility(0);
                    ScenarioResources.requireResource(ScenarioAction.START_SINGLE_TAKE);
                    return;
                }
                AnimationCallback animationCallback = elreVioShutter.animationListener;
                if (animationCallback != null) {
                    animationCallback.onComplete();
                }
                elreVioShutter.setEnabled(true);
                ScenarioResources.requireResource(ScenarioAction.STOP_SINGLE_TAKE);
                return;
            case 18:
                FoodColorTuneView foodColorTuneView = (FoodColorTuneView) obj;
                // Same guard as kind 7. Listener removal, clearing and the visibility update
                // happen only for the current animator.
                if (foodColorTuneView.buttonAnimator == animator) {
                    animator.removeAllListeners();
                    foodColorTuneView.buttonAnimator = null;
                    foodColorTuneView.updateButtonVisibility();
                    return;
                }
                return;
            case 19:
                super.onAnimationEnd(animator);
                ((QuickTakeLockButton) obj).clearAnimation();
                return;
            case 20:
                super.onAnimationEnd(animator);
                SeslChipGroup seslChipGroup = (SeslChipGroup) obj;
                ViewGroup.LayoutParams layoutParams = seslChipGroup.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the group returns to its content
                // height once the animation ends.
                layoutParams.height = -2;
                seslChipGroup.o_2 = 0;
                seslChipGroup.setLayoutParams(layoutParams);
                return;
            case 23:
                super.onAnimationEnd(animator);
                PreviewLutMenu previewLutMenu = (PreviewLutMenu) obj;
                // Hidden with alpha restored to 1, so a later show is not transparent. The
                // visibility event then reports MENU_LUT_TIPS as hidden.
                previewLutMenu.binding.tipsView.setVisibility(4);
                previewLutMenu.binding.tipsView.setAlpha(1.0f);
                ViewVisibilityEvents viewVisibilityEventManager = ((Camera) ((LutMenuPresenter) ((LutMenuCallbacks) previewLutMenu.callbacks)).camera2).getLayerManagerView().getViewVisibilityEventManager();
                ScreenElement screenElement = ScreenElement.MENU_LUT_TIPS;
                ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, false);
                return;
            case 24:
                PreviewManager previewManager = (PreviewManager) obj;
                previewManager.pendingScale = null;
                previewManager.pendingTranslation = null;
                return;
            case 25:
                TransitionAnimator transitionAnimator = (TransitionAnimator) obj;
                // Resets before restarting the loop, so every loop starts from the same state.
                transitionAnimator.resetState();
                transitionAnimator.loopAnimator.start();
                return;
            case 26:
                LiveTranslateButton liveTranslateButton = (LiveTranslateButton) obj;
                int i = LiveTranslateButton.DEFAULT_STATE;
                liveTranslateButton.resetAppearance();
                return;
            case 27:
                ((PanelBounceAnimator) obj).applyOffset(0.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 21:
                DualPanoramaGuide dualPanoramaGuide = (DualPanoramaGuide) this.target;
                dualPanoramaGuide.getGuideView(dualPanoramaGuide.gripType).e();
                return;
            case 27:
                // Checked on every repeat. Once uptime reaches hideDeadline the animator is ended,
                // which runs the end branch for kind 27 and resets the offset to 0.
                if (SystemClock.uptimeMillis() >= ((PanelBounceAnimator) this.target).hideDeadline) {
                    animator.end();
                    return;
                }
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 4:
                super.onAnimationStart(animator);
                LensView lensView = (LensView) this.target;
                // Icon and label restart from transparent and fade in, each with its own resource
                // delay and duration. ViewPropertyAnimator starts these chains by itself on the
                // next frame.
                lensView.binding.topIcon.setAlpha(0.0f);
                lensView.binding.topIcon.animate().withLayer().alpha(1.0f).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).setStartDelay(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_badge_animation_delay)).setDuration(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_badge_animation_duration));
                lensView.binding.label.setAlpha(0.0f);
                lensView.binding.label.animate().withLayer().alpha(1.0f).setInterpolator(new PresetPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).setStartDelay(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_title_animation_delay)).setDuration(lensView.getResources().getInteger(R.integer.dual_recording_lens_view_title_animation_duration));
                // Detaches this listener from lensView's animator so later animate() calls on
                // lensView do not repeat this setup.
                lensView.animate().setListener(null);
                return;
            case 16:
                super.onAnimationStart(animator);
                ElreVioShutter elreVioShutter = (ElreVioShutter) this.target;
                // Non-forward runs disable the shutter until onAnimationEnd re-enables it.
                // secondAnimation always takes thirdAnimation's speed, whatever the direction.
                if (elreVioShutter.binding.thirdAnimation.getSpeed() != 1.0f) {
                    elreVioShutter.setEnabled(false);
                    elreVioShutter.binding.firstAnimation.setVisibility(4);
                }
                elreVioShutter.binding.secondAnimation.setSpeed(elreVioShutter.binding.thirdAnimation.getSpeed());
                elreVioShutter.binding.secondAnimation.e();
                return;
            case 17:
                super.onAnimationStart(animator);
                ElreVioLayout elreVioLayout = (ElreVioLayout) this.target;
                elreVioLayout.binding.durationText.setText(String.valueOf(ElreVioLayout.recordingDurationMs / 1000));
                elreVioLayout.binding.durationText.setAlpha(0.0f);
                elreVioLayout.binding.durationText.setVisibility(0);
                return;
            case 28:
                super.onAnimationStart(animator);
                ProPresenter proPresenter = (ProPresenter) this.target;
                ((Camera) proPresenter.activity).getLayerManagerView().getKeyScreenLayerManager().setItemVisible(1, false);
                ProPresenterView proPresenterView = (ProPresenterView) proPresenter.host;
                // Shutter speed in milliseconds
                int shutterMillis = (int) (ShutterSpeeds.shutterNanos(((CameraSettings) proPresenter.settings).getEffectiveValue(SettingKey.SHUTTER_SPEED)) / 1000000L + 1000L) - 1000;
                ProModeView proModeView = (ProModeView) proPresenterView;
                proModeView.binding.countDownTimer.setVisibility(0);
                NightCaptureCountDownTimer nightCaptureCountDownTimer = proModeView.binding.countDownTimer;
                nightCaptureCountDownTimer.getClass();
                // The second argument is whole seconds rounded up, or 0 below one second. Example:
                // 2500 ms gives ceil(2.5) = 3, and 999 ms gives 0.
                nightCaptureCountDownTimer.startCountDown(shutterMillis, shutterMillis >= 1000 ? (int) Math.ceil(shutterMillis / 1000.0f) : 0);
                Rect previewRect = ((Camera) proPresenter.activity).previewController.getPreviewRect();
                AspectRatio fromSize = AspectRatio.fromSize(previewRect.width(), previewRect.height(), false);
                boolean z = true;
                // Only 1:1 and 4:3 previews hide wideRatioOverlay; every other ratio shows it. 0
                // is View.VISIBLE and 4 is View.INVISIBLE.
                switch (fromSize) {
                    case RATIO_1x1:
                    case RATIO_4x3:
                        z = false;
                        break;
                }
                ProModeView proModeView2 = (ProModeView) ((ProPresenterView) proPresenter.host);
                proModeView2.binding.shutterProgress.setAnimationDuration(proModeView2.getResources().getInteger(R.integer.animation_duration_shutter_progress));
                proModeView2.binding.shutterProgress.setProgress(0.0f);
                proModeView2.binding.shutterProgress.setVisibility(0);
                proModeView2.binding.wideRatioOverlay.setVisibility(z ? 0 : 4);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }

    /**
     * From API 26 the framework calls this overload. Its default forwards to
     * onAnimationEnd(Animator), so every kind except 8 still reaches the one-argument switch. Kind
     * 8 ends here and never forwards.
     */
    @Override
    public void onAnimationEnd(Animator animator, boolean z) {
        switch (this.kind) {
            case 8:
                ((SubListAnimator) this.target).onSubListAnimationEnd();
                return;
            default:
                super.onAnimationEnd(animator, z);
                return;
        }
    }
}
