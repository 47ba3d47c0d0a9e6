/*
 * Hosts the panorama shooting-mode UI. It inflates a data-bound layout holding the capture guide,
 * the center button (which can also show a stop button) and layout guidelines, then carries out
 * presenter requests by delegating to those child views. Guide and button events come back through
 * PanoramaViewListener and are forwarded to the presenter, while deferred work runs through
 * PanoramaViewTask and the static entry points. On tablets, orientation changes move the shutter
 * guideline, the guide and the indicator layout with a ConstraintSet, and pick a stop-button
 * background. inflateView must run first, since most methods read the binding it creates.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import app.feature.CameraFeatures;
import app.panorama.DeviceDirection;
import app.panorama.GuideStage;
import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;

import app.databinding.PanoramaBindingBase;

import java.util.EnumMap;

public class PanoramaView extends AbstractShootingModeView<PanoramaContract.Presenter>
        implements PanoramaContract.View {
    /**
     * Translates contract directions into the guide's DeviceDirection; a direction that is not put
     * here makes get return null.
     */
    private static final EnumMap<PanoramaContract.PanoramaDirection, DeviceDirection> mDirectionMap
            = new EnumMap<PanoramaContract.PanoramaDirection, DeviceDirection>(PanoramaContract.PanoramaDirection.class) {{
        put(PanoramaContract.PanoramaDirection.UNKNOWN, DeviceDirection.UNKNOWN);
        put(PanoramaContract.PanoramaDirection.LEFT, DeviceDirection.LEFT);
        put(PanoramaContract.PanoramaDirection.RIGHT, DeviceDirection.RIGHT);
        put(PanoramaContract.PanoramaDirection.UP, DeviceDirection.UP);
        put(PanoramaContract.PanoramaDirection.DOWN, DeviceDirection.DOWN);
    }};

    /**
     * Translates contract animation types into the GuideStage values that PanoramaGuide.showGuide
     * takes.
     */
    private static final EnumMap<PanoramaContract.GuideShowAnimationType, GuideStage> mAnimationTypeMap
            = new EnumMap<PanoramaContract.GuideShowAnimationType, GuideStage>(PanoramaContract.GuideShowAnimationType.class) {{
        put(PanoramaContract.GuideShowAnimationType.CAPTURE_TO_PREVIEW, GuideStage.CAPTURE_TO_PREVIEW);
        put(PanoramaContract.GuideShowAnimationType.FIRST_SHOW, GuideStage.FIRST_SHOW);
        put(PanoramaContract.GuideShowAnimationType.NONE, GuideStage.NONE);
        put(PanoramaContract.GuideShowAnimationType.PREVIEW_GUIDE_SIZE_CHANGED, GuideStage.PREVIEW_GUIDE_SIZE_CHANGED);
        put(PanoramaContract.GuideShowAnimationType.PREVIEW_TO_CAPTURE, GuideStage.PREVIEW_TO_CAPTURE);
    }};

    /**
     * Set only by initView, so it stays null until inflateView runs.
     */
    private PanoramaBindingBase mViewBinding;

    public PanoramaView(Context context) {
        super(context);
    }

    /**
     * The constraints target the indicatorLayout id. All four anchors and margins are cleared,
     * then one edge is pinned to the root with the shutter-area margin and the view is centered on
     * startGuideline along the other axis. The center button itself is centered inside its
     * RelativeLayout parent.
     */
    private void applyTabletCenterButtonConstraints(ConstraintSet constraintSet) {
        int centerButtonId = mViewBinding.indicatorLayout.getId();

        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) mViewBinding.centerButton.getLayoutParams();
        // Clearing first removes anchors cloned from the XML or from a previous orientation, so
        // only the edges connected below remain.
        constraintSet.clear(centerButtonId, ConstraintSet.START);
        constraintSet.clear(centerButtonId, ConstraintSet.TOP);
        constraintSet.clear(centerButtonId, ConstraintSet.END);
        constraintSet.clear(centerButtonId, ConstraintSet.BOTTOM);
        constraintSet.setMargin(centerButtonId, ConstraintSet.END, 0);
        constraintSet.setMargin(centerButtonId, ConstraintSet.TOP, 0);
        constraintSet.setMargin(centerButtonId, ConstraintSet.BOTTOM, 0);
        constraintSet.setMargin(centerButtonId, ConstraintSet.START, 0);
        constraintSet.setVerticalBias(centerButtonId, -1);

        boolean isDeltaTablet = CameraFeatures.sInstance.isEnabled(CameraFeature.IS_DELTA_TABLET);
        int shutterAreaMarginEnd = getResources().getDimensionPixelSize(isDeltaTablet
                ? R.dimen.key_screen_bottom_area_right_margin_delta : R.dimen.key_screen_bottom_area_right_margin);

        // At 0 and 180 the end or start edge is anchored to the root and the view aligns with the
        // horizontal guideline. At 90 and -90 the bottom is anchored and it aligns with the
        // vertical guideline. Any other value leaves it unanchored after the clears.
        switch (Util.getCurrentViewOrientation(getContext())) {
            case 0:
                constraintSet.connect(centerButtonId, ConstraintSet.END,
                        mViewBinding.rootLayout.getId(), ConstraintSet.END, shutterAreaMarginEnd);
                constraintSet.connect(centerButtonId, ConstraintSet.TOP, mViewBinding.startGuideline.getId(), ConstraintSet.TOP);
                constraintSet.connect(centerButtonId, ConstraintSet.BOTTOM, mViewBinding.startGuideline.getId(), ConstraintSet.BOTTOM);
                break;
            case 90:
                constraintSet.connect(centerButtonId, ConstraintSet.BOTTOM,
                        mViewBinding.rootLayout.getId(), ConstraintSet.BOTTOM, shutterAreaMarginEnd);
                constraintSet.connect(centerButtonId, ConstraintSet.START, mViewBinding.startGuideline.getId(), ConstraintSet.START);
                constraintSet.connect(centerButtonId, ConstraintSet.END, mViewBinding.startGuideline.getId(), ConstraintSet.END);
                break;
            case 180:
                constraintSet.connect(centerButtonId, ConstraintSet.START,
                        mViewBinding.rootLayout.getId(), ConstraintSet.START, shutterAreaMarginEnd);
                constraintSet.connect(centerButtonId, ConstraintSet.TOP, mViewBinding.startGuideline.getId(), ConstraintSet.TOP);
                constraintSet.connect(centerButtonId, ConstraintSet.BOTTOM, mViewBinding.startGuideline.getId(), ConstraintSet.BOTTOM);
                break;
            case -90:
                constraintSet.connect(centerButtonId, ConstraintSet.BOTTOM,
                        mViewBinding.rootLayout.getId(), ConstraintSet.BOTTOM, shutterAreaMarginEnd);
                constraintSet.connect(centerButtonId, ConstraintSet.START, mViewBinding.startGuideline.getId(), ConstraintSet.START);
                constraintSet.connect(centerButtonId, ConstraintSet.END, mViewBinding.startGuideline.getId(), ConstraintSet.END);
                break;
        }
        viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewBinding.centerButton.setLayoutParams(viewParams);
    }

    /**
     * Order matters. The guideline is updated first, then the set is cloned from the root's
     * current constraints, both children are re-constrained, and applyTo writes the result back in
     * one pass.
     */
    private void applyTabletConstraint() {
        applyTabletShutterButtonGuideline();

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mViewBinding.rootLayout);
        applyTabletPanoramaGuideConstraints(constraintSet);
        applyTabletCenterButtonConstraints(constraintSet);
        constraintSet.applyTo(mViewBinding.rootLayout);
    }

    /**
     * Pins the guide between the four key-screen guidelines and drops any vertical offset left by
     * updatePanoramaGuidePosition.
     */
    private void applyTabletPanoramaGuideConstraints(ConstraintSet constraintSet) {
        int panoramaGuideId = mViewBinding.panoramaGuide.getId();
        constraintSet.connect(panoramaGuideId, ConstraintSet.START, R.id.key_screen_start_guideline, ConstraintSet.START);
        constraintSet.connect(panoramaGuideId, ConstraintSet.END, R.id.key_screen_end_guideline, ConstraintSet.END);
        constraintSet.connect(panoramaGuideId, ConstraintSet.TOP, R.id.key_screen_top_guideline, ConstraintSet.BOTTOM);
        constraintSet.connect(panoramaGuideId, ConstraintSet.BOTTOM, R.id.key_screen_bottom_guideline, ConstraintSet.TOP);
        constraintSet.setTranslationY(panoramaGuideId, 0);
    }

    /**
     * Reads the shutter center position as a fractional resource and turns startGuideline into a
     * horizontal or vertical guide at that fraction, mirrored at 90 and 180. Example: a value of
     * 0.8 gives guidePercent 0.8 at 0 and -90, and 0.2 at 90 and 180.
     */
    private void applyTabletShutterButtonGuideline() {
        TypedValue output = new TypedValue();

        boolean isDeltaTablet = CameraFeatures.sInstance.isEnabled(CameraFeature.IS_DELTA_TABLET);
        // resolveRefs set to true follows resource references, so getFloat reads the final value.
        getResources().getValue(isDeltaTablet
                ? R.integer.delta_tablet_shutter_button_center_guide_line : R.integer.shutter_button_center_guide_line
                , output, true);

        float value = output.getFloat();
        ConstraintLayout.LayoutParams layoutParams
                = ((ConstraintLayout.LayoutParams) mViewBinding.startGuideline.getLayoutParams());

        switch (Util.getCurrentViewOrientation(getContext())) {
            case 0:
                layoutParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
                layoutParams.guidePercent = value;
                break;
            case 90:
                layoutParams.orientation = ConstraintLayout.LayoutParams.VERTICAL;
                layoutParams.guidePercent = 1.0f - value;
                break;
            case 180:
                layoutParams.orientation = ConstraintLayout.LayoutParams.HORIZONTAL;
                layoutParams.guidePercent = 1.0f - value;
                break;
            case -90:
                layoutParams.orientation = ConstraintLayout.LayoutParams.VERTICAL;
                layoutParams.guidePercent = value;
                break;
        }

        mViewBinding.startGuideline.setLayoutParams(layoutParams);
    }

    private void cancelCenterButtonAnimation() {
        mViewBinding.centerButton.cancelCenterButtonAnimation();
    }

    // Entry points used by PanoramaViewTask and PanoramaViewListener.
    public static void play(PanoramaView view) {
        view.makeCenterButtonVisible();
    }

    public static void dispatchWarningChanged(PanoramaView view, boolean warning) {
        view.handleWarningChanged(warning);
    }

    public static void dispatchCenterButtonAnimationCompleted(PanoramaView view) {
        view.handleCenterButtonAnimationCompleted();
    }

    /**
     * Entry point for PanoramaViewTask type 0. It returns nothing and re-applies the tablet layout
     * and the stop-button background.
     */
    public static void getLockDuration(PanoramaView view) {
        view.updateStopButtonForOrientation();
    }

    /**
     * Inflates the layout attached to this view. It then adjusts the guidelines for the layout
     * feature and smart-view settings, and registers the listener that reports when the
     * center-button animation completes.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        DataBindingComponent defaultComponent = DataBindingUtil.getDefaultComponent();
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.shooting_mode_panorama, this, true,
                defaultComponent);
        mViewBinding.bottomGuideline
                .setGuidelinePercent(CameraFeatures.sInstance.getFloatValue(CameraLayoutParam.TOP_GUIDE_LINE));
        Util.updateBottomGuideLineIfSmartView(getContext(), mViewBinding.topGuideline);
        Util.updateShutterAreaGuideLineIfSmartView(getContext(), mViewBinding.endGuideline);
        mViewBinding.centerButton.setCenterButtonAnimationListener(new PanoramaViewListener(this));
    }

    private void handleCenterButtonAnimationCompleted() {
        mPresenter.onShowCenterButtonAnimationCompleted();
    }

    private void handleWarningChanged(boolean warning) {
        mPresenter.onWarningChanged(warning);
    }

    private void makeCenterButtonVisible() {
        mViewBinding.centerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Re-applies the tablet constraints, then chooses the stop-button drawable. Reduce
     * transparency selects the high-contrast one. Otherwise landscape or reverse landscape with a
     * 1:1 or 4:3 preview selects the dark one, and every other case keeps the light default.
     * Example: landscape with a 4:3 preview and the setting off gives the dark drawable.
     */
    private void updateStopButtonForOrientation() {
        applyTabletConstraint();
        // The aspect ratio comes from the preview layout rect, so the context must be a
        // CameraContext or the cast throws.
        AspectRatio aspectRatio = AspectRatio.getAspectRatio(
                ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().width(),
                ((CameraContext) getContext()).getPreviewManager().getPreviewLayoutRect().height());
        boolean isLightStopButtonBg = (Util.isLandscape(mOrientation) || Util.isLandscapeReverse(mOrientation))
                && (aspectRatio == AspectRatio.RATIO_1x1 || aspectRatio == AspectRatio.RATIO_4x3);
        int stopButtonBg = R.drawable.camera_main_btn_00_stop_selector_light;
        if (SystemSettingsUtil.isReduceTransparencyOn(getContext())) {
            stopButtonBg = R.drawable.camera_main_btn_00_stop_selector_high_contrast;
        } else if (isLightStopButtonBg) {
            stopButtonBg = R.drawable.avd_shutter_ico_stop_to_normal_dark;
        }
        updatePanoramaStopButtonBackground(stopButtonBg);
    }

    /**
     * Only phones move the guide; on tablets its position comes from
     * applyTabletPanoramaGuideConstraints. For vertical capture the guide shifts by half the gap
     * between the top guideline and the center button's bottom; otherwise it returns to zero.
     */
    private void updatePanoramaGuidePosition(boolean onVerticalDirection, boolean withAnimation) {
        if (!CameraFeatures.sInstance.isEnabled(CameraFeature.DEVICE_TABLET)) {
            float currentYPos = mViewBinding.panoramaGuide.getTranslationY();
            float newYPos;
            if (onVerticalDirection) {
                float buttonTopY = mViewBinding.indicatorLayout.getY();
                float buttonBottomY = buttonTopY + mViewBinding.centerButton.getY();
                float infoAreaBottomY = mViewBinding.topGuideline.getY();

                // Example: an indicator layout at 1800 and a center button at 100 give a bottom of
                // 1900; with the top guideline at 300 the offset is (1900 - 300) / 2 = 800.
                newYPos = (buttonBottomY - infoAreaBottomY) / 2;
            } else {
                newYPos = 0;
            }

            if (withAnimation) {
                AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
                int duration = getResources().getInteger(R.integer.animation_duration_normal);
                Animation translation = AnimationUtil.getTranslationAnimation(0, 0, currentYPos, newYPos, interpolator, duration);
                // A view Animation only draws the move, so at the end the real translationY is set
                // and the animation cleared; otherwise the guide would jump back to its old
                // position.
                translation.setAnimationListener((AnimationUtil.AnimationEndListener) animation -> {
                    mViewBinding.panoramaGuide.setTranslationY(newYPos);
                    mViewBinding.panoramaGuide.clearAnimation();
                });
                mViewBinding.panoramaGuide.startAnimation(translation);
            } else {
                mViewBinding.panoramaGuide.setTranslationY(newYPos);
            }
        }
    }

    @Override
    public void cancelAnimation() {
        cancelCenterButtonAnimation();
    }

    @Override
    public void cancelStopButtonAnimation() {
        mViewBinding.centerButton.cancelStopButtonAnimation();
    }

    @Override
    public void hideCenterButton(boolean animate) {
        mViewBinding.centerButton.hideCenterButton(animate);
    }

    @Override
    public void hideGuide() {
        mViewBinding.panoramaGuide.hideAll();
    }

    @Override
    public void hideLiveThumbnail(boolean animate) {
        mViewBinding.panoramaGuide.hideLiveThumbnail(animate);
    }

    @Override
    public void hideStopButton() {
        // Always animated, unlike hideCenterButton, which lets the caller choose.
        mViewBinding.centerButton.hideStopButton(true);
    }

    @Override
    public void inflateView() {
        initView();
    }

    /**
     * The guide's usable height runs from the bottom guideline to the center button's bottom edge,
     * computed as in updatePanoramaGuidePosition. With 1800, 100 and a guideline at 300 it is
     * 1600. The Y values only mean something once the views are laid out.
     */
    @Override
    public void initGuideSize(boolean isSupportLandscape, float[] guideSize, float maxWidth) {
        float topY = mViewBinding.indicatorLayout.getY();
        float bottomY = topY + mViewBinding.centerButton.getY();
        float domainHeight = bottomY - mViewBinding.bottomGuideline.getY();
        mViewBinding.panoramaGuide.initGuideSize(isSupportLandscape, guideSize, maxWidth, domainHeight);
    }

    @Override
    public void initialize() {
        // A click on the center button always reaches the presenter as a stop request.
        mViewBinding.centerButton.setOnClickListener(view -> mPresenter.onStopButtonClicked());
        mViewBinding.panoramaGuide.setPanoramaWarningListener(new PanoramaViewListener(this));
        super.initialize();
        // Tablets turn off the rotate action; their layout follows orientation through
        // updateOrientation instead.
        if(CameraFeatures.sInstance.isEnabled(CameraFeature.DEVICE_TABLET)) {
            setRotateActionEnabled(false);
        }
    }

    @Override
    public void resetButton() {
        // Undoes showCaptureStartButton. It fades the button back to full opacity, passes false to
        // hideStopButton and makes the center button visible.
        int Duration = getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration);
        mViewBinding.centerButton.animate()
                .withLayer()
                .alpha(1.0f)
                .setDuration(Duration)
                .setInterpolator(new LinearInterpolator())
                .start();
        mViewBinding.centerButton.hideStopButton(false);
        mViewBinding.centerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCaptureDirection(PanoramaContract.PanoramaDirection direction) {
        // An unmapped direction passes null to the guide. Only UP and DOWN shift the guide, and
        // only on phones; LEFT and RIGHT leave it in place until showGuide resets it.
        mViewBinding.panoramaGuide.setCaptureDirection(mDirectionMap.get(direction));
        if (direction == PanoramaContract.PanoramaDirection.UP
                || direction == PanoramaContract.PanoramaDirection.DOWN) {
            updatePanoramaGuidePosition(true, true);
        }
    }

    @Override
    public void setEnableCaptureStopButton(boolean enable) {
        // An enabled button fades to full opacity and a disabled one to 0.45, both over the reset
        // duration.
        mViewBinding.centerButton.setEnabled(enable);
        if (enable) {
            int Duration = getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration);
            mViewBinding.centerButton.animate()
                    .withLayer()
                    .alpha(1.0f)
                    .setDuration(Duration)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        } else {
            int Duration = getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration);
            mViewBinding.centerButton.animate()
                    .withLayer()
                    .alpha(0.45f)
                    .setDuration(Duration)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

    @Override
    public void showCaptureStartButton() {
        // Dims the button to 0.45. When the fade ends, PanoramaViewTask type 1 makes the center
        // button visible again.
        ViewPropertyAnimator propertyAnimator = mViewBinding.centerButton.animate()
                .withLayer()
                .alpha(0.45f)
                .setDuration(getResources().getInteger(R.integer.panorama_center_button_reset_animation_duration));
        RequestHelper.setLinearInterpolator(propertyAnimator)
                .withEndAction(new PanoramaViewTask(this, 1))
                .start();
        // The stop button is shown and made focusable for the capture; showCenterButton turns
        // focus off again.
        mViewBinding.centerButton.showStopButton(true);
        mViewBinding.centerButton.setFocusable(true);
    }

    @Override
    public void showCenterButton(boolean animate) {
        mViewBinding.centerButton.showCenterButton(animate);
        mViewBinding.centerButton.setFocusable(false);
    }

    @Override
    public void showGuide(PanoramaContract.GuideShowAnimationType animationType) {
        // An unmapped type passes null. A guide still offset by vertical capture moves back to
        // zero, animated only for CAPTURE_TO_PREVIEW.
        mViewBinding.panoramaGuide.showGuide(mAnimationTypeMap.get(animationType));

        if (mViewBinding.panoramaGuide.getTranslationY() != 0) {
            updatePanoramaGuidePosition(false,
                    (animationType == PanoramaContract.GuideShowAnimationType.CAPTURE_TO_PREVIEW));
        }
    }

    @Override
    public void showGuideText() {
        mViewBinding.panoramaGuide.showMoveSlowlyGuideText();
    }

    @Override
    public void showPanoramaToastPopup(int textId) {
        mViewBinding.panoramaGuide.showToast(textId);
    }

    @Override
    public void speakTts(PanoramaContract.PanoramaTts tts) {
        int stringId;
        // Only these two prompts are spoken; any other value returns without an announcement.
        switch (tts) {
            case PAN_SLOWLY:
                stringId = R.string.panorama_pan_slowly;
                break;
            case STOP_TAKING:
                stringId = R.string.panorama_stop_taking;
                break;
            default:
                return;
        }
        String text = getResources().getString(stringId);
        announceForAccessibility(text);
    }

    @Override
    public void updateGuideRectPosition(float offsetX, float offsetY) {
        mViewBinding.panoramaGuide.updateGuideRectPosition(offsetX, offsetY);
    }

    @Override
    public boolean updateLiveThumbnailImage(Bitmap image) {
        return mViewBinding.panoramaGuide.updateLiveThumbnailImage(image);
    }

    @Override
    public void updateOrientation() {
        // The presenter is told of the rotation only while the guide is visible, and before the
        // guide takes the new orientation.
        if (mViewBinding.panoramaGuide.getVisibility() == View.VISIBLE) {
            mPresenter.onGuideOrientationChanged();
        }

        mViewBinding.panoramaGuide.setOrientation(mOrientation);

        // On tablets the layout update is posted to the view's message queue as PanoramaViewTask
        // type 0 instead of running inline.
        if (CameraFeatures.sInstance.isEnabled(CameraFeature.DEVICE_TABLET)) {
            post(new PanoramaViewTask(this, 0));
        }
    }

    @Override
    public void updatePanoramaStopButtonBackground(int drawable) {
        mViewBinding.centerButton.updatePanoramaStopButtonBackground(drawable);
    }
}
