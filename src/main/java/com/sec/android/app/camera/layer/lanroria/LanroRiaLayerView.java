package com.sec.android.app.camera.layer.lanroria;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.LanroRiaBaseBinding;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.OverlayLayerManager;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;

/**
 * Overlay for the timer, floating shutter button, screen flash, rotate guide, voice recognition
 * notice and dual panorama tips. The timer and the floating shutter button get their presenters from this
 * layer's presenter in initialize.
 */
public class LanroRiaLayerView extends ConstraintLayout implements OverlayLayerManager, LanroRiaLayerContract.View, LayerManager.ViewOrientationEventListener {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "LanroRiaLayerView";
    public LanroRiaBaseBinding binding;
    public int orientation;
    public LanroRiaLayerContract.Presenter presenter;
    public boolean rotateGuideShown = false;

    public LanroRiaLayerView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    public void setViewBinding(ViewDataBinding binding) {
        this.binding = (LanroRiaBaseBinding) binding;
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void setPresenter(LanroRiaLayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void initialize() {
        presenter.createTimerPresenter(binding.timer);
        binding.timer.initialize();
        presenter.createFloatShutterButtonPresenter(binding.floatingShutterButtonGroup);
        binding.floatingShutterButtonGroup.initialize();
        binding.floatingShutterButtonGroup.setButtonClickListener(v -> presenter.onFloatingShutterButtonClick());
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        // Only non-AMOLED panels override the flash background colour; AMOLED keeps the colour
        // from the layout.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_AMOLED_DISPLAY)) {
            binding.whiteOverlay.setBackgroundColor(getContext().getColor(R.color.screen_flash_tft_color));
        }
        // The flash consumes every touch while it is shown.
        binding.screenFlash.setOnTouchListener((v, event) -> true);
        binding.dualPanoramaTipsDescription.setText(getResources().getString(R.string.smart_tips_dual_panorama_description) + "\n\n" + getResources().getString(R.string.smart_tips_dual_panorama_lighting_description));
        binding.dualPanoramaTipsConfirmButton.setOnClickListener(v -> binding.dualPanoramaTips.setVisibility(View.GONE));
    }

    /**
     * The degree turns every rotating child. It is stored in orientation last, and the voice
     * recognition notice reads it from there.
     */
    @Override
    public void onOrientationChanged(int degree) {
        binding.timer.setOrientation(degree);
        binding.screenFlashIcon.animate().rotation((float) degree);
        binding.floatingShutterButtonGroup.animate().rotation((float) degree);
        binding.rotateGuideContent.animate().rotation((float) degree);
        this.orientation = degree;
    }

    @Override
    public final void clear() {
        binding.timer.clear();
        binding.floatingShutterButtonGroup.clear();
    }

    /**
     * Only the back key's release is handled; other keys go on to other handlers.
     */
    public LayerKeyEventListener getKeyEventListener() {
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                return presenter.onBackKeyUp();
            }
        };
    }

    /**
     * What this layer shows for a while goes when the layer stops: the screen flash, the voice
     * recognition notice and the timer.
     */
    @Override
    public void hideView() {
        binding.screenFlash.setVisibility(View.GONE);
        hideRotateGuide();
        binding.voiceRecognition.cancelAnimation();
        binding.voiceRecognition.setVisibility(View.INVISIBLE);
        binding.timer.setVisibility(View.GONE);
    }

    public final void showRotateGuide() {
        // The widths may be set only after the guide is already visible, because
        // updateGuideTextWidth defers while the height is 0.
        updateGuideTextWidth();
        binding.rotateGuideContent.setRotation((float) orientation);
        binding.rotateGuide.setVisibility(View.VISIBLE);
        rotateGuideShown = true;
    }

    public final void updateGuideTextWidth() {
        // Not laid out yet: retry after layout
        if (getHeight() == 0) {
            post(this::updateGuideTextWidth);
            return;
        }
        // Usable width is the view height minus the bottom margin at both ends. A height of 1000
        // with a margin of 40 gives 920. A result of zero or less leaves the widths unchanged.
        int height = getHeight() - (getResources().getDimensionPixelSize(R.dimen.scan_page_guide_text_bottom_margin) * 2);
        if (height > 0) {
            View view = binding.rotateGuideContent;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = height;
            view.setLayoutParams(layoutParams);
            View view2 = binding.rotateGuideText;
            ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
            layoutParams2.width = height;
            view2.setLayoutParams(layoutParams2);
            binding.rotateGuideText.setMaxWidth(height);
        }
    }

    /**
     * The layout is always hidden, so repeated calls are harmless.
     */
    public final void hideRotateGuide() {
        binding.rotateGuide.setVisibility(View.GONE);
        rotateGuideShown = false;
    }

    @Override
    public void setFloatingShutterContainerVisibility(boolean visible) {
        Log.i(TAG, "setFloatingShutterContainerVisibility : " + visible);
        // INVISIBLE rather than GONE keeps the container's space, so hiding it does not shift its
        // siblings.
        binding.floatingShutterContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFloatingShutterButtonEnabled(boolean enable) {
        binding.floatingShutterButtonGroup.setEnabled(enable);
    }

    @Override
    public void refreshFloatingShutterButton(boolean needReset) {
        binding.floatingShutterButtonGroup.presenter.onRefreshFloatingShutterButton(needReset);
    }

    @Override
    public void updateFloatingShutterButtonActionUP() {
        binding.floatingShutterButtonGroup.finishDrag();
    }

    /**
     * Centres the button on the raw point, as a drag does.
     */
    @Override
    public void updateFloatingShutterButtonPosition(int rawX, int rawY) {
        binding.floatingShutterButtonGroup.moveByDrag(rawX, rawY);
    }

    /**
     * A new button (from a long press on the center button) is shown, announced and set up to
     * be dragged from there.
     */
    @Override
    public void showFloatingShutterButton(boolean needBlur) {
        FloatingShutterButtonView floatingShutterButtonView = binding.floatingShutterButtonGroup;
        floatingShutterButtonView.show(needBlur);
        floatingShutterButtonView.presenter.onFloatingShutterButtonCreated();
        floatingShutterButtonView.presenter.onFloatingShutterButtonTouchDown();
    }

    @Override
    public void hideFloatingShutterButton(boolean needDelay) {
        binding.floatingShutterButtonGroup.hide(needDelay);
    }

    @Override
    public boolean isFloatingShutterButtonVisible() {
        return binding.floatingShutterButtonGroup.getVisibility() == View.VISIBLE;
    }

    @Override
    public void startIntervalProgressDotBlinkAnimation(int captureCount, int captureTotal, int durationInMilliseconds) {
        binding.timer.startIntervalProgressDotBlinkAnimation(captureCount, captureTotal, durationInMilliseconds);
    }

    @Override
    public void updateTimerIntervalProgressDot(int captureCount, int captureTotal) {
        Log.i(TAG, "updateTimerIntervalProgressDot currentCaptureCount : " + captureCount + " totalCaptureCount : " + captureTotal);
        binding.timer.updateIntervalProgressDot(captureCount, captureTotal);
    }

    /**
     * Made visible after the presenter has laid the timer out for this countdown.
     */
    @Override
    public void showTimer(CameraContext.InputType inputType, boolean needAnimation) {
        presenter.onTimerShowRequested(inputType, needAnimation);
        binding.timer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTimer(boolean needAnimation) {
        presenter.onTimerHideRequested(needAnimation);
    }

    @Override
    public boolean isTimerShowing() {
        return binding.timer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void startScreenFlashAnimation() {
        presenter.onStartScreenFlashRequested();
    }

    @Override
    public void hideScreenFlashAnimation() {
        presenter.onHideScreenFlashRequested();
    }

    @Override
    public boolean isScreenFlashAnimationRunning() {
        return binding.screenFlash.getVisibility() == View.VISIBLE;
    }

    /**
     * The flash fades in over 300 ms. A visible floating button is hidden at once if its shutter
     * is visible; otherwise it fades out over the same 300 ms.
     */
    @Override
    public void performStartScreenFlash() {
        binding.screenFlash.setAlpha(0.0f);
        binding.screenFlash.setVisibility(View.VISIBLE);
        binding.screenFlash.animate().alpha(1.0f).setDuration(300);
        FloatingShutterButtonView floatingShutterButtonView = binding.floatingShutterButtonGroup;
        if (floatingShutterButtonView.getVisibility() == View.VISIBLE) {
            if (floatingShutterButtonView.binding.firstButton.getVisibility() == View.VISIBLE) {
                floatingShutterButtonView.setAlpha(0.0f);
                return;
            }
            floatingShutterButtonView.setAlpha(1.0f);
            floatingShutterButtonView.animate().alpha(0.0f).setDuration(300);
        }
    }

    /**
     * Alpha is restored only on a visible button, matching the fade in performStartScreenFlash.
     */
    @Override
    public void performHideScreenFlash() {
        binding.screenFlash.setVisibility(View.GONE);
        if (binding.floatingShutterButtonGroup.getVisibility() == View.VISIBLE) {
            binding.floatingShutterButtonGroup.setAlpha(1.0f);
        }
    }

    /**
     * Where the notice must keep clear of something in this orientation it moves beside it;
     * otherwise it goes back to its laid-out place.
     */
    @Override
    public void refreshVoiceControlConstraint() {
        presenter.onUpdateVoiceRecognitionRequested(presenter.isNeedToUpdateVoiceControlMargin(orientation) ? orientation : 0);
    }

    @Override
    public void showVoiceRecognitionNotice() {
        refreshVoiceControlConstraint();
        binding.voiceRecognition.setVisibility(View.VISIBLE);
        binding.voiceRecognition.playAnimation();
        presenter.onShowVoiceRecognitionNoticeRequested();
    }

    @Override
    public void hideVoiceRecognitionNotice() {
        presenter.onHideVoiceRecognitionNoticeRequested();
        binding.voiceRecognition.cancelAnimation();
        binding.voiceRecognition.setVisibility(View.INVISIBLE);
    }

    /**
     * Moves the notice to the given height (below a help text, for example).
     */
    @Override
    public void translateVoiceRecognitionIndicator(float y) {
        binding.voiceRecognition.setY(y);
    }

    @Override
    public void updateVoiceRecognitionNotice(int degrees, boolean useShutterArea) {
        // setX and setY below work through translation, so zeroing it restores the laid-out
        // position.
        if (degrees == 0) {
            binding.voiceRecognition.setTranslationX(0.0f);
            binding.voiceRecognition.setTranslationY(0.0f);
            return;
        }
        View view = binding.voiceRecognition;
        float width = (float) binding.lanroRiaLayerView.getWidth();
        float width2 = (float) binding.voiceRecognition.getWidth();
        float height = (float) binding.voiceRecognition.getHeight();
        float dimension = getResources().getDimension(R.dimen.overlay_layout_voice_recognition_notice_view_top_margin);
        // The view is rotated, so its position is offset by half the width/height difference
        float halfDifference = (width2 - height) / 2.0f;
        // At -90 the notice sits the top margin in from the left edge; any other non-zero angle
        // mirrors it from the right edge. With a 1000 px container, a 300x100 notice and a margin
        // of 40, halfDifference is 100, so x is -60 at -90 and 760 otherwise.
        view.setX(degrees == -90 ? dimension - halfDifference : (width - height) - halfDifference - dimension);
        float y = binding.topGuideline.getY();
        // With useShutterArea the lower bound is the shutter-area guideline instead of the bottom
        // one. Guidelines at 200 and 1800 with a 100 px high notice give y = 950.
        float y2 = (useShutterArea ? binding.shutterAreaGuideline : binding.bottomGuideline).getY();
        Rect previewRect = presenter.getPreviewRect();
        // Centre on the preview for 1:1, otherwise between the guidelines
        binding.voiceRecognition.setY(presenter.getPreviewRatio() == AspectRatio.RATIO_1x1
                ? ((float) (previewRect.top + previewRect.bottom) - ((float) binding.voiceRecognition.getHeight())) / 2.0f
                : (y + y2 - ((float) binding.voiceRecognition.getHeight())) / 2.0f);
    }
}
