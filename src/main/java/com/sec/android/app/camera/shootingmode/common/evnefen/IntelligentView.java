/*
 * Builds and drives the layer over the camera preview in the intelligent photo and scan modes. It
 * inflates a bound layout, sets up a preview glow from a fixed list of lights and a thumbnail glow
 * from a JSON raw resource, and forwards touches and button taps to the presenter while carrying
 * out the presenter's commands on the binding's children. Layout state the presenter hands over
 * (the composition rect, the rotation, the QR popup and help guide flags) is kept in fields and
 * reread by the positioning methods, so updateLayoutForRect and applyRotation recompute the glow,
 * thumbnail, guides, scan buttons and night buttons together. The thumbnail appears through
 * restoreThumbnail, showThumbnail and startGlow, and goes away through hideThumbnail,
 * resetThumbnail and hideThumbnailGlow; runnables and listeners are held in fields so each path
 * can cancel what the other queued. The presenter must be set before any touch or tap arrives,
 * since the listeners call it directly.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;


import app.animation.OutlineProvider;

import app.animation2.BannerStyle;

import app.animation2.SpringPresets;






import app.camera.touch.CameraViewTouchListener;



import app.databinding.NightModeBindingBase;


import app.light.LightData;

import app.light.Preset;

import app.light.SweepMode;

import app.light.ViewData;

import app.camera2.CameraUtil;

import app.camera2.DeviceUtils;

import app.evnefen.AiPresenceHideTask;


import app.evnefen.DetailEnhancerAnimListener;

import app.evnefen.IntelligentActionTask;


import app.evnefen.IntelligentScanTask;



import app.evnefen.PresenceLayoutListener;

import app.evnefen.RemoteMirroringTask;

import app.feature2.CameraFeature;

import app.feature2.CameraLayoutParam;

import app.camera.feature.ScanEventHandler;
import feature.FeatureChecker;

import state.CameraStateMapper;

import app.ui.overlay.LayoutChangeHandler;


import filtermenu.FilterAnimationUpdater;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.samsung.android.sesl.widget.AIPresenceView;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;
import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;
import com.sec.android.app.camera.widget.SceneDetectButton;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Optional;

/**
 * Serves both as the contract's view and as its own touch listener, which the constructor sets as
 * its last step.
 */
public class IntelligentView extends ConstraintLayout implements IntelligentContract.View, View.OnTouchListener {
    private static final String TAG = "IntelligentView";
    public static final int DEFAULT_VALUE = 0;

    /**
     * Holds the inflated layout; every child view and its nested bindings are reached through it.
     */
    public final NightModeBindingBase binding;
    /**
     * Receives the touch and button events; it is set through setPresenter.
     */
    public IntelligentContract.Presenter presenter;

    /**
     * The latest rect from updateLayoutForRect, null until the first call; while it is null,
     * positioning falls back to the bottom guide line's Y, and only a square rect moves the help
     * guide and thumbnail margin off that line.
     */
    public Rect compositionRect;
    /**
     * Written by updateHelpGuide; when true, the landscape help guide X is shifted by the timer
     * dot layer height plus its side margin.
     */
    public boolean helpGuideVisible;
    /**
     * Only stored by setQrPopupVisible; updateScanButtonPosition reads it, and it takes effect
     * only at rotation 0.
     */
    public boolean qrPopupVisible;
    /**
     * While true, restoreThumbnail returns at once; clear and hideSceneOverlays set it back to
     * false before hiding.
     */
    public boolean thumbnailSuppressed;
    /**
     * Set to true only by initializeNightButtons; until then the max night button is left out of
     * background, selection and rotation updates.
     */
    public boolean photoNightEnabled;
    /**
     * The last degrees passed to applyRotation; 0 is treated as upright, and 90 and -90 get their
     * own help guide positions.
     */
    public int rotation;
    /**
     * Animation length in ms read from the glow JSON, or 0 when reading failed; at 0 or below
     * startGlow shows nothing, and otherwise it is also the delay before glowRunnable runs.
     */
    public final long glowDuration;

    /**
     * Moves the thumbnail's bottom margin; savedBottomMargin holds the value it is heading to.
     */
    public ValueAnimator marginAnimator;
    /**
     * The thumbnail's press scale, from 1 to 0.9 and back; animateBackground replaces it on every
     * call.
     */
    public ValueAnimator scaleAnimator;
    /**
     * The two springs grow the thumbnail from scale 0 to 1 in showThumbnail; both settle at scale
     * 1.
     */
    public final SpringAnimation scaleXSpring;
    public final SpringAnimation scaleYSpring;

    /**
     * Kept as a field so hideThumbnailGlow can remove the same instance that startGlow adds while
     * it waits for layout.
     */
    public final LayoutChangeHandler layoutChangeListener =
            new LayoutChangeHandler(this, 2);
    /**
     * The four tasks are fields so removeCallbacks can take back the exact instance that was
     * posted: startThumbnailGlow posts glowRunnable, hideThumbnailGlow removes pendingHideRunnable
     * and glowRunnable, fadeOutGlow and the detach path remove fadeOutRunnable, and
     * restoreAccessibility removes this one.
     */
    public final IntelligentScanTask accessibilityRunnable =
            new IntelligentScanTask(this, 0);
    public final IntelligentScanTask pendingHideRunnable =
            new IntelligentScanTask(this, 1);
    public final IntelligentScanTask glowRunnable =
            new IntelligentScanTask(this, 2);
    public final IntelligentScanTask fadeOutRunnable =
            new IntelligentScanTask(this, 3);

    /**
     * When set, restoreAccessibility puts savedImportantForAccessibility back on the root view and
     * unblocks the key screen layer's focus, then clears the flag so the restore runs only once.
     */
    public boolean accessibilityFocusBlocked;
    public int savedImportantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
    /**
     * Target of a running margin animation; resetThumbnail jumps to it when cancelling, and
     * layoutThumbnail compares against it to leave an animation heading to the same place running.
     */
    public int savedBottomMargin;
    /**
     * hideThumbnail clears both flags when dragging is set, and lets the parent intercept touches
     * again.
     */
    public boolean dragging;
    public boolean pressed;
    public float offsetX;
    public float offsetY;
    public final float[] touchPoint = new float[2];
    /**
     * Created by updateLiveTranslate and posted by the live translate button's listener; while it
     * is non-null, layoutThumbnail keeps the live-translate bottom margin, and
     * onDetachedFromWindow removes it and sets it to null.
     */
    public IntelligentActionTask pendingTask;

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel reach the presenter (down as true, the others as false), and
        // the presenter's return decides whether the event is consumed; moves and all other
        // actions return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return this.presenter.onTouch(true);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return this.presenter.onTouch(false);
            default:
                return false;
        }
    }

    public IntelligentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attach set to true makes the layout's children children of this view. The
        // thumbnail frame's foreground is then mutated so the new corner radius stays on this
        // drawable only; that radius is the thumbnail radius less half the border width, for
        // example 24 px with a 4 px border gives 22.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_photo_intelligent, this, true,
                DataBindingUtil.getDefaultComponent());

        ((GradientDrawable) this.binding.thumbnailContainer
                .getForeground().mutate())
                .setCornerRadius(getResources().getDimension(R.dimen.dynamic_frame_composition_thumbnail_radius) - ((float) getResources()
                        .getDimensionPixelSize(R.dimen.dynamic_frame_composition_thumbnail_border_width) / 2));

        // Any exception while applying the preset is logged and swallowed, so the view is still
        // built, with the preview glow left as inflated.
        try {
            LinkedHashMap presetMap = SpringPresets.presets;
            // When there is no preset for this style, the preview glow is left unconfigured.
            Preset preset = CameraStateMapper.getPreset(BannerStyle.BUTTON_DARK_SUBTLE);
            if (preset != null) {
                AIPresenceView aiView = this.binding.previewGlow;
                // The six lights form three mirrored pairs at (-180, -240) and (180, 240), with
                // sizes 170, 225 and 275, each pair sharing its other values; those coordinates
                // are half of the 360 by 480 passed on the next call.
                aiView.g(Arrays.asList(
                        new LightData(-180.0f, -240.0f, 170.0f, 170.0f, 0.6f, 1.0f, 0.0f, -4919298),
                        new LightData(180.0f, 240.0f, 170.0f, 170.0f, 0.6f, 1.0f, 0.0f, -4919298),
                        new LightData(-180.0f, -240.0f, 225.0f, 225.0f, 0.5f, 1.0f, 0.0f, -4727045),
                        new LightData(180.0f, 240.0f, 225.0f, 225.0f, 0.5f, 1.0f, 0.0f, -4727045),
                        new LightData(-180.0f, -240.0f, 275.0f, 275.0f, 0.45f, 0.85f, 0.0f, -3748882),
                        new LightData(180.0f, 240.0f, 275.0f, 275.0f, 0.45f, 0.85f, 0.0f, -3748882)
                ), DeviceUtils.copyViewData(preset.getViewData()));
                aiView.i(360.0f, 480.0f);
                aiView.setViewDataCornerRadius(0.0f);
                // The glow uses the border-travel sweep with no corner radius, a direction of 1
                // and no starting offset.
                aiView.setViewDataAnimationMode(SweepMode.BORDER_TRAVEL);
                aiView.setViewDataAnimationDirection(1.0f);
                aiView.setViewDataAnimationOffset(0.0f);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to apply Dynamic Frame AI presence preset", e);
        }

        // duration is assigned on both the success path and the failure path, so the final
        // glowDuration is set exactly once.
        long duration;
        try {
            // try-with-resources closes the raw stream whether parsing succeeds or throws.
            try (InputStream stream = getResources().openRawResource(
                    R.raw.dynamic_frame_composition_thumbnail_glow_preset)) {

                // The whole resource is read as UTF-8 text; content that is not a JSON object
                // throws and ends in the catch below.
                JsonObject json = JsonParser.parseString(new String(
                        stream.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();

                Preset glowPreset = DeviceUtils.parsePreset(json);
                ViewData glowViewData = glowPreset.getViewData();

                // The initial ratios are the thumbnail frame's layout width and height in dp; for
                // example, 330 px at density 3 gives 110.
                glowViewData.setInitialRatioX(
                        (float) this.binding.thumbnailContainer.getLayoutParams().width / getResources().getDisplayMetrics().density);
                glowViewData.setInitialRatioY(
                        (float) this.binding.thumbnailContainer.getLayoutParams().height / getResources().getDisplayMetrics().density);

                AIPresenceView glowView = this.binding.thumbnailGlow;
                glowView.g(glowPreset.getLights(), glowViewData);
                glowView.addOnLayoutChangeListener(new PresenceLayoutListener(this, glowView));
                glowView.setOutlineProvider(new OutlineProvider(this, 7));
                // The JSON must carry a boolean clippingEnabled; if it is absent, Gson's get
                // returns null, the call throws, and the catch hides the glow.
                glowView.setClipToOutline(json.get("clippingEnabled").getAsBoolean());

                duration = glowViewData.getAnimationDurationMs();
            }
        } catch (Exception e) {
            // With a duration of 0, startGlow returns before showing anything, so a preset that
            // fails to load leaves the thumbnail without a glow for the life of the view.
            duration = 0L;
            hideThumbnailGlow();
            Log.e(TAG, "Failed to apply thumbnail inner glow JSON", e);
        }
        this.glowDuration = duration;

        // Both values are fractions of this layout handed to the guidelines, so the bottom line
        // and the shutter-area line follow the device's layout parameters.
        float bottomGuideLine = FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE);
        float shutterAreaRatio = FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE);

        this.binding.bottomGuideLine.setGuidelinePercent(bottomGuideLine);
        this.binding.shutterAreaGuideLine.setGuidelinePercent(shutterAreaRatio);
        // The stop (hole) animation ends the night shutter; the fast fill completes the moon.
        this.binding.fillMoonButton.setFillMoonAnimationListener(() -> this.presenter.onNightShutterAnimationEnd());
        this.binding.fillMoonButton.setFastFillMoonAnimationListener(() -> this.presenter.onFillMoonAnimationCompleted());
        this.binding.thumbnailContainer.setOnTouchListener(new CameraViewTouchListener(this, 12));

        // A stiffness of 200 with a damping ratio of 0.8 (below 1) lets the thumbnail overshoot
        // scale 1 slightly before settling; both axes share these values so the pop stays uniform.
        this.scaleXSpring = new SpringAnimation(this.binding.thumbnailContainer, DynamicAnimation.SCALE_X, 1f);
        this.scaleXSpring.getSpring().setStiffness(200.0F);
        this.scaleXSpring.getSpring().setDampingRatio(0.8F);

        this.scaleYSpring = new SpringAnimation(this.binding.thumbnailContainer, DynamicAnimation.SCALE_Y, 1f);
        this.scaleYSpring.getSpring().setStiffness(200.0F);
        this.scaleYSpring.getSpring().setDampingRatio(0.8F);

        // Every touch on the view itself goes through onTouch to the presenter.
        setOnTouchListener(this);
    }

    /**
     * Converts an event point from the view's own coordinates to its parent's: the view matrix
     * applies its rotation, scale and translation, then left and top add its layout position. For
     * example, (10, 20) on an untransformed view at left 100, top 50 becomes (110, 70). point must
     * hold at least two floats and is overwritten.
     */
    public static void mapTouchPoint(View view, MotionEvent event, float[] point) {
        point[0] = event.getX();
        point[1] = event.getY();
        view.getMatrix().mapPoints(point);
        point[0] = point[0] + view.getLeft();
        point[1] = point[1] + view.getTop();
    }

    /**
     * Failures are logged and dropped, so a teardown path that stops a glow still goes on to its
     * later steps.
     */
    public static void stopGlow(AIPresenceView aiView) {
        try {
            aiView.k();
        } catch (Exception e) {
            Log.e(TAG, "Failed to stop Dynamic Frame AI presence effect", e);
        }
    }

    /**
     * A guide turned by ±90 rotates about its center, so its visible left edge sits diff to the
     * right of its X; subtracting diff puts that visible edge at the margin. For example, a 400 by
     * 100 guide has a diff of 150; at 90 in a 1080-wide view with a 40 margin, X = 1080 - 400 - 40
     * + 150 = 790, so the visible box spans 940 to 1040, 40 from the right edge.
     */
    private float getHelpGuidePositionX() {
        float diff = (this.binding.helpGuide.getWidth() - this.binding.helpGuide.getHeight()) / 2.0f;
        float offset = 0.0f;

        // While the guide is marked visible, it is pushed further in by the timer dot layer height
        // plus its margin, on the side that matches the rotation.
        if (helpGuideVisible) {
            float layerHeight = getResources().getDimension(R.dimen.timer_interval_progress_dot_layer_height);
            float margin = getResources().getDimension(R.dimen.timer_interval_progress_dot_side_margin);
            offset = layerHeight + margin;
        }

        switch (rotation) {
            case -90:
                return getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin) - diff + offset;
            case 90:
                return (getWidth() - this.binding.helpGuide.getWidth())
                        - getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin)
                        + diff
                        - offset;
            // Any other rotation uses the -90 formula without the dot-layer offset;
            // updateHelpGuide asks for a position only when the rotation is not 0.
            default:
                return getResources().getDimension(R.dimen.super_night_guide_land_bottom_margin) - diff;
        }
    }

    /**
     * Centers the guide vertically between the top guide line and the preview's bottom: the two
     * are added, the guide height is subtracted, and the result is halved. For example, top 200,
     * bottom 1280 and height 100 give 690, which puts the guide's middle at 740.
     */
    private float getHelpGuidePositionY() {
        float guideY;
        // Only a square, non-empty rect counts as the preview bottom; a null, zero-width or
        // non-square rect falls back to the bottom guide line.
        if (this.compositionRect == null
                || this.compositionRect.width() == 0
                || this.compositionRect.width() != this.compositionRect.height()) {

            guideY = this.binding.bottomGuideLine.getY() + this.binding.topGuideLine.getY()
                    - this.binding.helpGuide.getHeight();
        } else {
            guideY = this.compositionRect.bottom + this.binding.topGuideLine.getY()
                    - this.binding.helpGuide.getHeight();
        }
        return guideY / 2.0f;
    }

    /**
     * Returns every scene overlay to hidden with no exit animation: the count-down, the night
     * shutter, the detail enhancer's animators, the smart scan rects, the thumbnail, the
     * composition tips and the preview glow.
     */
    public final void hideSceneOverlays() {
        this.binding.captureProgress.resetTimer();
        this.binding.captureProgress.setVisibility(INVISIBLE);

        this.binding.fillMoonButton.cancelShutterAnimation();

        DetailEnhancerButton detailEnhancerButton = this.binding.detailEnhancerButton;
        // Either animator may still be null if the button never showed or hid; Optional then skips
        // it.
        Optional.ofNullable(detailEnhancerButton.showAnimator).ifPresent(AnimatorSet::cancel);
        Optional.ofNullable(detailEnhancerButton.hideAnimator).ifPresent(AnimatorSet::cancel);

        SmartScanRect[] scanRects = this.binding.smartScan.rects;

        for (SmartScanRect rect : scanRects) {
            rect.resetState();
        }

        // The flag is cleared before hiding so that an old suppression cannot block a later
        // restoreThumbnail; the image is dropped as well.
        this.thumbnailSuppressed = false;
        this.hideThumbnail(false, true);

        // The tips' fade is cancelled and alpha is set back to 1, so the next show starts opaque
        // even though the view is made invisible now.
        this.binding.compositionTips.animate().cancel();
        this.binding.compositionTips.setAlpha(1.0F);
        this.binding.compositionTips.setVisibility(INVISIBLE);

        this.fadeOutGlow(false);
    }

    /**
     * Stops every thumbnail motion where it is: the press scale, the view's property animation,
     * the inner glow and both springs. Scale and alpha are left as they were; resetThumbnail or
     * restoreThumbnail sets them afterwards.
     */
    public final void cancelAnimations() {
        Optional.ofNullable(this.scaleAnimator)
                .ifPresent(ValueAnimator::cancel);

        this.binding.thumbnailContainer.animate().cancel();
        this.hideThumbnailGlow();

        if (this.scaleXSpring != null && this.scaleXSpring.isRunning()) {
            this.scaleXSpring.cancel();
        }

        if (this.scaleYSpring != null && this.scaleYSpring.isRunning()) {
            this.scaleYSpring.cancel();
        }
    }

    public final void restoreAccessibility() {
        // The queued accessibility task is removed first, so it cannot run after focus has been
        // given back.
        this.removeCallbacks(this.accessibilityRunnable);

        if (this.accessibilityFocusBlocked) {
            this.accessibilityFocusBlocked = false;
            this.getRootView().setImportantForAccessibility(this.savedImportantForAccessibility);

            // The host context must be the Camera activity; the cast throws otherwise.
            Camera camera = (Camera) getContext();
            camera.getLayerManagerView().getKeyScreenLayerManager().setAccessibilityFocusBlocked(false);
        }
    }

    public final void runMoonFill(boolean onShutter) {
        // On the shutter, a fill that is still running is cut short and replaced by the fast fill,
        // whose end the constructor routes to onFillMoonAnimationCompleted; every other call
        // starts a normal fill.
        if (onShutter && this.binding.fillMoonButton.fillMoonSet != null
                && this.binding.fillMoonButton.fillMoonSet.isRunning()) {
            this.binding.fillMoonButton.cancelShutterAnimation();
            this.binding.fillMoonButton.startFastFillMoonAnimation();
        } else {
            // The moon fills over the capture's estimated duration, as the count-down shows it.
            this.binding.fillMoonButton.startFillMoonAnimation(this.binding.captureProgress.estimatedCaptureDuration, new LinearInterpolator());
        }
    }

    public final void hideCompositionGuide() {
        Log.d(TAG, "hideCompositionGuide");

        this.binding.compositionGuide.clearAnimations();
        this.binding.compositionGuide.setVisibility(INVISIBLE);
    }

    public final void hideDetailEnhancerButton(boolean disappear) {
        DetailEnhancerButton detailEnhancerButton = this.binding.detailEnhancerButton;
        Log.d("DetailEnhancerButton", "hideDetailEnhancerButton : " + disappear);
        // Any earlier hide set is cancelled first so that two fades never run together; the show
        // animator is left alone.
        Optional.ofNullable(detailEnhancerButton.hideAnimator).ifPresent(AnimatorSet::cancel);

        // With disappear set, the lottie view and the button fade together from 1 to 0 over 200 ms
        // inside a new hide set; without it, both go invisible at once and keep their alpha.
        if (disappear) {
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            alphaAnimator.setDuration(200L);
            alphaAnimator.addUpdateListener(animation -> {
                float alpha = (Float) animation.getAnimatedValue();
                detailEnhancerButton.binding.lottieView.setAlpha(alpha);
                detailEnhancerButton.binding.button.setAlpha(alpha);
            });
            detailEnhancerButton.hideAnimator = new AnimatorSet();
            detailEnhancerButton.hideAnimator.addListener(new DetailEnhancerAnimListener(detailEnhancerButton, 0));
            detailEnhancerButton.hideAnimator.play(alphaAnimator);
            detailEnhancerButton.hideAnimator.start();
            return;
        }

        detailEnhancerButton.binding.lottieView.setVisibility(INVISIBLE);
        detailEnhancerButton.binding.button.setVisibility(INVISIBLE);
    }

    /**
     * A previous pending task is taken off the message queue before being replaced; the button
     * posts the new one once it has hidden. While pendingTask is set, layoutThumbnail reserves the
     * live-translate bottom margin.
     */
    public final void updateLiveTranslate(boolean disappear) {
        // Only a visible button is dismissed; when it is hidden, nothing changes and pendingTask
        // is left as it is.
        if (this.binding.liveTranslateButton.getVisibility() == VISIBLE) {
            Optional.ofNullable(this.pendingTask)
                    .ifPresent(this::removeCallbacks);
            this.pendingTask = new IntelligentActionTask(this, 3);
            // disappear is passed through unchanged to the button's dismiss.
            this.binding.liveTranslateButton.dismiss(disappear);
        }
    }

    /**
     * A night shutter that stops or finishes hides the fill-moon button and the capture progress;
     * the presenter then ends the night shutter (timer progress or the night capture layout).
     */
    public final void startCaptureSequence() {
        // The moon button and the count-down are hidden before the presenter is told, and the
        // shutter's attributes are reset only after the presenter call returns.
        this.binding.fillMoonButton.setVisibility(INVISIBLE);
        this.binding.captureProgress.resetTimer();
        this.binding.captureProgress.setVisibility(INVISIBLE);

        this.presenter.onNightShutterAnimationEnd();

        this.binding.fillMoonButton.resetShutterAttribute();
    }

    public final void fadeOutGlow(boolean animated) {
        AIPresenceView aiView = this.binding.previewGlow;

        // Any queued fade-out task and any running fade are dropped first, so only one ending
        // applies.
        aiView.removeCallbacks(this.fadeOutRunnable);
        aiView.animate().cancel();

        // There are three cases: a glow that is already hidden is only made transparent and
        // stopped; an immediate fade also sets it to GONE; an animated fade goes to 0 over 200 ms
        // and leaves the rest to the end action.
        if (aiView.getVisibility() != VISIBLE) {
            aiView.setAlpha(0.0F);
            stopGlow(aiView);
        } else if (!animated) {
            aiView.setAlpha(0.0F);
            aiView.setVisibility(GONE);
            stopGlow(aiView);
        } else {
            com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(
                    aiView.animate().alpha(0.0F).setDuration(200L)
            ).withEndAction(new AiPresenceHideTask(this, aiView, 1)).start();
        }
    }

    public final void updateScanButton(boolean hasHintVisible) {
        // Only a visible scan button is hidden, and the flag goes to its hide unchanged.
        if (this.binding.scanButton.getVisibility() == VISIBLE) {
            this.binding.scanButton.hide(hasHintVisible);
        }
    }

    public final void hideSmartScan() {
        SmartScan scanView = this.binding.smartScan;
        SmartScanRect[] scanRects = scanView.rects;

        // Each rect is hidden before the container; updateSmartScan later makes its own rect and
        // the container visible again.
        for (SmartScanRect rect : scanRects) {
            rect.setVisibility(INVISIBLE);
        }

        scanView.setVisibility(INVISIBLE);
    }

    public final void updateTextScan(boolean hasHintVisible) {
        // This part runs only for a visible text scan button; the live translate update at the end
        // runs in every case.
        if (this.binding.textScanButton.getVisibility() == VISIBLE) {
            TextScanButton scanButton = this.binding.textScanButton;

            if (scanButton.getVisibility() != INVISIBLE) {
                // The button's image dip, its show (run on its view animator by showButton) and
                // its background hide set.
                Optional.ofNullable(scanButton.imageAnimSet)
                        .filter(Animator::isRunning)
                        .ifPresent(Animator::cancel);

                scanButton.animate().cancel();

                Optional.ofNullable(scanButton.backgroundAnimSet)
                        .filter(Animator::isRunning)
                        .ifPresent(Animator::cancel);

                // With hasHintVisible, the background hide set plays if it exists and has not
                // started yet; without it, the button vanishes at once.
                if (hasHintVisible) {
                    if (scanButton.backgroundAnimSet != null && !scanButton.backgroundAnimSet.isStarted()) {
                        scanButton.backgroundAnimSet.start();
                    }
                } else {
                    scanButton.setVisibility(INVISIBLE);
                }
            }

            // Moves the night buttons back to translation 0, animated exactly when hasHintVisible
            // is true.
            animateNightButton(false, hasHintVisible);
        }

        updateLiveTranslate(hasHintVisible);
    }

    public final boolean isThumbnailVisible() {
        return this.binding.thumbnailContainer.getVisibility() == VISIBLE;
    }

    public final boolean isPhotoNightVisible() {
        // True while either the scene night button or the max night button is shown.
        return this.binding.photoNightButton.getVisibility() == VISIBLE
                || this.binding.photoNightMaxButton.getVisibility() == VISIBLE;
    }

    public final boolean isSmartScanVisible() {
        return this.binding.smartScan.getVisibility() == VISIBLE;
    }

    public final boolean isTextScanVisible() {
        return this.binding.textScanButton.getVisibility() == VISIBLE;
    }

    public final void showThumbnail() {
        View thumbnailView = this.binding.thumbnailContainer;
        // Acts only on a container that is already VISIBLE, which restoreThumbnail sets before
        // calling here; the glow is restarted first.
        if (thumbnailView.getVisibility() != VISIBLE) {
            return;
        }

        startGlow();

        // The pivot is set at the center so both springs grow the thumbnail outward from its
        // middle.
        thumbnailView.setPivotX((float) thumbnailView.getWidth() / 2.0F);
        thumbnailView.setPivotY((float) thumbnailView.getHeight() / 2.0F);

        // Alpha reaches 1 in 200 ms on a linear curve while the springs settle in their own time.
        thumbnailView.animate()
                .alpha(1.0F)
                .setDuration(200L)
                .setInterpolator(new LinearInterpolator())
                .start();

        this.scaleXSpring.setStartValue(0.0F);
        this.scaleXSpring.animateToFinalPosition(1.0F);

        this.scaleYSpring.setStartValue(0.0F);
        this.scaleYSpring.animateToFinalPosition(1.0F);
    }

    public final void applyRotation(int rotationDegrees) {

        this.rotation = rotationDegrees;
        // The presenter learns the new rotation before any child is turned.
        this.presenter.onOrientationChanged(rotationDegrees);

        this.binding.captureProgress.setRotation(rotationDegrees);

        SmartScan smartScan = this.binding.smartScan;
        // The smart scan stores the new orientation and gets a layout listener built from it.
        smartScan.orientation = rotationDegrees;
        smartScan.addOnLayoutChangeListener(new LayoutChangeHandler(smartScan, 3));

        DeviceUtils.rotateView(this.binding.scanButton.binding.icon, rotationDegrees, null);
        // Rerun because the QR popup margin applies only at rotation 0.
        this.updateScanButtonPosition(this.qrPopupVisible);

        CompositionGuide compositionGuide = this.binding.compositionGuide;
        compositionGuide.rotation = rotationDegrees;
        compositionGuide.applyTranslations();
        compositionGuide.hideGuide();
        DeviceUtils.rotateView(compositionGuide.binding.currentCompositionFrame, rotationDegrees, null);
        DeviceUtils.rotateView(compositionGuide.binding.rotationReachedLine, rotationDegrees, null);

        // The thumbnail is laid out again without animation, because its margins depend on the
        // rotation, and its horizontal translation is then cleared.
        this.layoutThumbnail(this.compositionRect, false);

        View thumbnailContainer = this.binding.thumbnailContainer;
        thumbnailContainer.setTranslationX(0.0F);

        // Views that are shown turn through rotateView; hidden ones simply take the new angle.
        if (thumbnailContainer.getVisibility() == VISIBLE) {
            DeviceUtils.rotateView(thumbnailContainer, rotationDegrees, null);
        } else {
            thumbnailContainer.setRotation(rotationDegrees);
        }

        View tipsView = this.binding.compositionTips;
        if (tipsView.getVisibility() == VISIBLE) {
            DeviceUtils.rotateView(tipsView, rotationDegrees, null);
        } else {
            tipsView.setRotation(rotationDegrees);
        }

        tipsView.post(new RemoteMirroringTask(this, rotationDegrees, 0));

        // The max button's animation is cancelled only once night buttons are enabled.
        if (this.photoNightEnabled) {
            this.binding.photoNightMaxButton.cancelAnimation();
        }

        PhotoNightSceneDetectMaxButton maxButton = this.binding.photoNightMaxButton;
        DeviceUtils.rotateView(maxButton.binding.offIcon, rotationDegrees, null);
        DeviceUtils.rotateView(maxButton.binding.autoTimeText, rotationDegrees, null);
        DeviceUtils.rotateView(maxButton.binding.maxTimeText, rotationDegrees, null);

        this.binding.photoNightButton.cancelAnimations();

        DeviceUtils.rotateView(this.binding.photoNightButton, rotationDegrees, null);

        DetailEnhancerButton detailEnhancerButton = this.binding.detailEnhancerButton;
        detailEnhancerButton.mode = rotationDegrees;
        DeviceUtils.rotateView(detailEnhancerButton.binding.lottieView, rotationDegrees, null);

        DeviceUtils.rotateView(this.binding.fillMoonButton, rotationDegrees, null);
        DeviceUtils.rotateView(this.binding.textScanButton, rotationDegrees, null);
        DeviceUtils.rotateView(this.binding.liveTranslateButton, rotationDegrees, null);

        // The help guide is placed again with its current visibility flag, and the toast
        // background is rechecked only when a rect is known.
        this.updateHelpGuide(this.helpGuideVisible);

        if (this.compositionRect != null) {
            this.updateToastBackground(this.compositionRect.top);
        }
    }

    public final void resetThumbnail() {
        View thumbnailView = this.binding.thumbnailContainer;

        // A margin animation that is still running is cancelled and its target applied directly,
        // so the thumbnail ends where the animation was heading rather than partway there.
        if (this.marginAnimator != null && this.marginAnimator.isStarted()) {
            this.marginAnimator.cancel();

            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) thumbnailView.getLayoutParams();

            layoutParams.bottomMargin = this.savedBottomMargin;
            thumbnailView.setLayoutParams(layoutParams);
        }

        // Scale, alpha and horizontal translation return to neutral and the inner glow is hidden;
        // visibility is left to the caller.
        thumbnailView.setScaleX(1.0F);
        thumbnailView.setScaleY(1.0F);
        thumbnailView.setAlpha(1.0F);
        thumbnailView.setTranslationX(0.0F);

        this.hideThumbnailGlow();
    }

    public final void startGlow() {
        // The glow is always hidden first, which drops any pending start, timed task or layout
        // wait, so a repeated call restarts the glow instead of stacking a second one.
        this.hideThumbnailGlow();

        // A duration of 0 means the JSON did not load, so no glow is shown.
        if (this.glowDuration <= 0) {
            return;
        }

        AIPresenceView glowView = this.binding.thumbnailGlow;
        glowView.setAlpha(1.0F);
        glowView.setVisibility(VISIBLE);

        // The glow can start only after a finished layout with a real size; otherwise the shared
        // listener waits for the next layout, and hideThumbnailGlow can still remove it.
        boolean isReady = glowView.isLaidOut()
                && !glowView.isLayoutRequested()
                && glowView.getWidth() != 0
                && glowView.getHeight() != 0;

        if (isReady) {
            this.startThumbnailGlow();
        } else {
            glowView.addOnLayoutChangeListener(this.layoutChangeListener);
        }
    }

    public final void restoreThumbnail() {
        // Needs an image and no suppression; otherwise nothing happens.
        if (this.thumbnailSuppressed || this.binding.thumbnailImage.getDrawable() == null) {
            return;
        }

        View thumbnailView = this.binding.thumbnailContainer;

        // A fully shown thumbnail only gets its glow restarted, posted instead when a layout is
        // pending so the glow is not started against the old size.
        if (thumbnailView.getVisibility() == VISIBLE
                && thumbnailView.getAlpha() == 1.0F) {

            if (thumbnailView.isLayoutRequested()) {
                thumbnailView.post(new IntelligentActionTask(this, 5));
            } else {
                this.startGlow();
            }
        } else {
            // Otherwise the preview glow goes out at once, and the thumbnail is set to zero scale,
            // zero alpha and VISIBLE after its animations are cancelled, so none of them can
            // overwrite these values.
            this.fadeOutGlow(false);
            thumbnailView = this.binding.thumbnailContainer;
            this.cancelAnimations();
            thumbnailView.setTranslationX(0.0F);
            thumbnailView.setScaleX(0.0F);
            thumbnailView.setScaleY(0.0F);
            thumbnailView.setAlpha(0.0F);
            thumbnailView.setVisibility(VISIBLE);

            // showThumbnail runs now only with a measured size and no pending layout, because it
            // centers the pivot on the current width and height; otherwise a task is posted.
            boolean isReady = thumbnailView.getWidth() != 0
                    && thumbnailView.getHeight() != 0
                    && !thumbnailView.isLayoutRequested();

            if (!isReady) {
                thumbnailView.post(new IntelligentActionTask(this, 0));
            } else {
                this.showThumbnail();
            }
        }
    }

    @Override
    public final void clear() {
        // Unsuppresses the thumbnail, hides it at once and drops its image, then gives the
        // accessibility focus back.
        this.thumbnailSuppressed = false;
        this.hideThumbnail(false, true);
        this.restoreAccessibility();
    }

    public final void playGlowEffect(AIPresenceView aiView) {
        // The glow starts transparent and visible. When it has a size, it starts and fades in over
        // 200 ms; without one, a layout listener is added instead. A failure is logged and leaves
        // the view visible at alpha 0.
        aiView.animate().cancel();
        aiView.setAlpha(0.0F);
        aiView.setVisibility(VISIBLE);

        if (aiView.isLaidOut() && aiView.getWidth() != 0
                && aiView.getHeight() != 0) {
            try {
                aiView.f();
                aiView.e();

                aiView.animate().alpha(1.0F)
                        .setDuration(200L).setInterpolator(new LinearInterpolator()).start();
            } catch (Exception e) {
                Log.e(TAG, "Failed to start Dynamic Frame AI presence effect", e);
            }
        } else {
            aiView.addOnLayoutChangeListener(new app.scan.crop.LayoutChangeHandler(6, this, aiView));
        }
    }

    public final void startThumbnailGlow() {
        AIPresenceView aiView = this.binding.thumbnailGlow;
        // Both the thumbnail and its glow must be visible with a positive size, since the glow is
        // sized from them.
        boolean isVisible = this.binding.thumbnailContainer.getVisibility() == VISIBLE
                && aiView.getVisibility() == VISIBLE
                && aiView.getWidth() > 0
                && aiView.getHeight() > 0;

        if (isVisible) {
            try {
                // The pixel size is passed on in dp; for example, a 330 by 440 px view at density
                // 2.75 gives 120 by 160.
                float dpi_factor = getResources().getDisplayMetrics().density;
                float viewWidth = aiView.getWidth() / dpi_factor;
                float viewHeight = aiView.getHeight() / dpi_factor;

                aiView.i(viewWidth, viewHeight);
                aiView.f();
                aiView.e();

                // glowRunnable runs once glowDuration ms have passed; hideThumbnailGlow removes it
                // if the thumbnail goes first.
                aiView.postDelayed(this.glowRunnable, this.glowDuration);
            } catch (Exception e) {
                // A failure hides the glow so it is not left half started.
                this.hideThumbnailGlow();
                Log.e(TAG, "Failed to start thumbnail inner glow", e);
            }
        }
    }

    public final void animateBackground(boolean isScaleDown) {

        // The old scale animator and both springs are stopped first, so only one source drives the
        // thumbnail's scale.
        Optional.ofNullable(this.scaleAnimator).ifPresent(ValueAnimator::cancel);
        this.scaleXSpring.cancel();
        this.scaleYSpring.cancel();

        FrameLayout thumbnailView = this.binding.thumbnailContainer;

        // A press runs from 1 to 0.9 on a linear curve; a release runs from 0.9 to 1 on the cubic
        // curve the buttons use when they show, always starting from 0.9 whatever the current
        // scale.
        this.scaleAnimator = ValueAnimator.ofFloat(isScaleDown ? 1f : 0.9F, isScaleDown ? 0.9F : 1f);
        // Each direction takes its duration from its own integer resource.
        this.scaleAnimator.setDuration((long)
                getResources().getInteger(isScaleDown ? R.integer.animation_duration_scene_detect_background_scale_down : R.integer.animation_duration_scene_detect_background_scale_up));

        this.scaleAnimator.setInterpolator(isScaleDown ? new LinearInterpolator() : new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F));
        this.scaleAnimator.addUpdateListener(new FilterAnimationUpdater(thumbnailView, 9));
        this.scaleAnimator.start();
    }

    @Override
    public int getCaptureRemainTime() {
        return this.binding.captureProgress.getCaptureRemainTime();
    }

    public final void hideThumbnailGlow() {
        AIPresenceView aiView = this.binding.thumbnailGlow;

        // The layout listener and both queued tasks are removed before the glow stops, so a
        // deferred start or a timed task cannot run after the hide; removing a task that is not
        // queued does nothing.
        aiView.removeOnLayoutChangeListener(this.layoutChangeListener);
        aiView.removeCallbacks(this.pendingHideRunnable);
        aiView.removeCallbacks(this.glowRunnable);
        aiView.animate().cancel();
        aiView.animate().withEndAction(null);
        // The glow ends transparent and GONE, and then the effect itself is stopped.
        aiView.setAlpha(0f);
        aiView.setVisibility(GONE);

        stopGlow(aiView);
    }

    /**
     * The dark background is on while the animating flag is set. The flag is set when the button's
     * bottom passes previewBottom and cleared when its bottom is back at or above previewBottom.
     */
    public final void updateDetailEnhancerBackground(int previewBottom) {
        DetailEnhancerButton detailEnhancer = binding.detailEnhancerButton;
        // The button's offset in the rotated frame plus the lottie height gives its bottom; for
        // example, an offset of 1500 and a height of 120 give 1620, which is past a preview bottom
        // of 1600, so the background turns dark.
        int viewOffset = CameraUtil.getViewOffset(detailEnhancer, detailEnhancer.mode, ((View) detailEnhancer.getParent()).getHeight());
        int viewBottom = viewOffset + detailEnhancer.binding.lottieView.getHeight();

        if (detailEnhancer.animating && (viewBottom <= previewBottom)) {
            detailEnhancer.animating = false;
        } else if (!detailEnhancer.animating && (viewBottom > previewBottom)) {
            detailEnhancer.animating = true;
        }

        boolean isDark = detailEnhancer.animating;
        boolean isHighContrast = DeviceUtils.isHighContrastEnabled(detailEnhancer.getContext());

        // Outside the dark case, high contrast mode picks its own background; otherwise the light
        // one is used.
        detailEnhancer.binding.button.setBackgroundResource(isDark ? R.drawable.camera_scene_bg_dark : (isHighContrast ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light));
    }

    @Override
    public final void initialize() {
        // Each listener reads presenter when it fires, so setPresenter has to come before the
        // first tap rather than before initialize.
        this.binding.photoNightButton.setClickListener(isSelected -> this.presenter.onPhotoNightButtonClicked(isSelected));
        this.binding.photoNightMaxButton.setClickListener(new ScanEventHandler(this));

        // Text scan and live translate are wired only when smart scan is supported; the live
        // translate listener posts pendingTask when one exists.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)) {
            this.binding.textScanButton.setTextScanButtonEventListener(() -> this.presenter.onTextScanButtonClicked());
            this.binding.liveTranslateButton.setLiveTranslateButtonEventListener(() -> Optional.ofNullable(this.pendingTask).ifPresent(this::post));
        }

        this.binding.scanButton.setScanButtonEventListener(() -> this.presenter.onScanButtonClicked());
        this.binding.detailEnhancerButton.setDetailEnhancerButtonEventListener(isSelected -> this.presenter.onDetailEnhancerButtonClick(isSelected));

        this.binding.compositionGuide.setTargetReachedListener(() -> this.presenter.onCompositionGuideTargetReached());
        // A tap on the filling moon stops the night capture.
        this.binding.fillMoonButton.setOnClickListener(v -> this.presenter.onNightCaptureStopButtonClick());
    }

    public final void updateGlowSize(int width, int height) {
        // Sizes of zero or below are skipped, which also keeps the divisions below from dividing
        // by 0.
        if (width <= 0 || height <= 0) {
            return;
        }

        AIPresenceView aiView = this.binding.previewGlow;
        float bandSize = getResources().getDimension(R.dimen.dynamic_frame_composition_preview_glow_band_size);
        float bandWidth = 2.0F * bandSize;

        // The inner ratios take a band off each side, and the radius scale is the inverse of the
        // half-diagonal. For example, 1080 by 1440 with a 40 px band gives 1 - 80/1080 ≈ 0.926 and
        // 1 - 80/1440 ≈ 0.944; the hypot is 1800, half is 900, and the scale is ≈ 0.00111. A band
        // wider than a side clamps that ratio at 0.
        float innerRatioX = Math.max(0.0F, 1.0F - bandWidth / (float) width);
        float innerRatioY = Math.max(0.0F, 1.0F - bandWidth / (float) height);

        double halfDiagonal = Math.hypot(width, height) / 2.0D;
        float radiusScale = 1.0F / (float) halfDiagonal;

        aiView.h(innerRatioX, innerRatioY, radiusScale);
    }

    /**
     * Sizes and places the thumbnail from the composition rect, the image's shape and the live
     * translate state, then either animates a change that only affects the bottom margin or
     * applies everything at once.
     */
    public final void layoutThumbnail(Rect rect, boolean animate) {
        // A null or empty rect leaves the thumbnail as it is.
        if (rect == null || rect.isEmpty()) {
            return;
        }

        View thumbnailView = this.binding.thumbnailContainer;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                thumbnailView.getLayoutParams();
        // The previous size and margins are kept so the code below can tell what changed.
        int oldWidth = layoutParams.width;
        int oldHeight = layoutParams.height;

        int oldStartMargin = layoutParams.getMarginStart();
        int oldBottomMargin = layoutParams.bottomMargin;

        int newWidth = (int) this.getResources()
                .getDimension(R.dimen.dynamic_frame_composition_thumbnail_width);

        int newHeight = (int) this.getResources()
                .getDimension(R.dimen.dynamic_frame_composition_thumbnail_height);

        Drawable imageDrawable = this.binding.thumbnailImage.getDrawable();
        boolean isLandscape = false;

        // With a usable image, the height becomes the base width scaled by the long side over the
        // short side; for example, a width of 200 and a 4000 by 3000 image give 200 × 4000 / 3000
        // ≈ 267, and the image counts as landscape.
        if (imageDrawable != null && imageDrawable.getIntrinsicWidth() > 0
                && imageDrawable.getIntrinsicHeight() > 0) {

            int drawableWidth = imageDrawable.getIntrinsicWidth();
            int drawableHeight = imageDrawable.getIntrinsicHeight();
            int longSide = Math.max(drawableWidth, drawableHeight);

            newHeight = Math.round((float) newWidth * (float) longSide
                    / (float) Math.min(drawableWidth, drawableHeight));
            isLandscape = drawableWidth > drawableHeight;
        }

        // A landscape image swaps the two values, so 267 becomes the width and 200 the height;
        // after this, finalWidth holds the height.
        int finalWidth = isLandscape ? newHeight : newWidth;
        layoutParams.width = finalWidth;
        finalWidth = isLandscape ? newWidth : newHeight;
        layoutParams.height = finalWidth;

        // Rotated thumbnails are shifted by half the width/height difference
        int marginStart = 0;
        // For example, a frame 267 wide and 200 high gives 33, and a portrait 200 by 267 gives
        // -33, because integer division rounds toward zero.
        if (this.rotation != 0) {
            marginStart = (layoutParams.width - finalWidth) / 2;
        }

        layoutParams.bottomMargin = (int) this.getResources()
                .getDimension(R.dimen.dynamic_frame_composition_thumbnail_bottom_margin);

        // For a square rect, the margin grows by how far the rect's bottom sits above the bottom
        // guide line; for example, a guide at 1700, a rect bottom at 1500 and a base of 40 give
        // max(40, 240) = 240.
        if (rect.width() == rect.height()) {
            layoutParams.bottomMargin = Math.max(
                    layoutParams.bottomMargin,
                    (int) this.binding.bottomGuideLine.getY() - rect.bottom
                            + layoutParams.bottomMargin
            );
        }

        boolean isLiveTranslateVisible = this
                .binding.liveTranslateButton.getVisibility() == VISIBLE
                && !this.binding.liveTranslateButton.isHideAnimating();

        // A pending live translate task, or a live translate button that is shown and not hiding,
        // raises the margin to at least the live translate margin.
        if (this.pendingTask != null || isLiveTranslateVisible) {
            layoutParams.bottomMargin = Math.max(
                    layoutParams.bottomMargin,
                    (int) this.getResources()
                            .getDimension(R.dimen.dynamic_frame_composition_thumbnail_live_translate_bottom_margin)
            );
        }

        // A 90° turn keeps the center, so the visible box of a 267 by 200 frame sticks out 33
        // below and starts 33 further right; adding 33 to the bottom margin and taking 33 from the
        // start margin puts the visible edges back on the plain margins.
        layoutParams.bottomMargin = layoutParams.bottomMargin + marginStart;
        layoutParams.setMarginStart((int) this.getResources()
                .getDimension(R.dimen.dynamic_frame_composition_thumbnail_start_margin) - marginStart);

        boolean sizeChanged = layoutParams.width != oldWidth
                || layoutParams.height != oldHeight;

        boolean startMarginChanged = layoutParams.getMarginStart() != oldStartMargin;
        boolean bottomMarginChanged = layoutParams.bottomMargin != oldBottomMargin;

        // If a running animation is already heading to this same bottom margin and neither the
        // size nor the start margin changed, it is left running and the old margin is kept instead
        // of restarting it.
        boolean skipAnimation = this.marginAnimator != null
                && this.marginAnimator.isStarted()
                && this.savedBottomMargin == layoutParams.bottomMargin
                && !sizeChanged && !startMarginChanged;

        if (skipAnimation) {
            layoutParams.bottomMargin = oldBottomMargin;
        } else {
            // Otherwise any running margin animation is stopped where it is.
            Optional.ofNullable(this.marginAnimator)
                    .ifPresent(ValueAnimator::cancel);

            // Only a change that affects nothing but the bottom margin, on a visible and laid-out
            // thumbnail, is animated; size or start changes are applied in one step.
            boolean shouldAnimate = animate
                    && thumbnailView.getVisibility() == VISIBLE
                    && thumbnailView.isLaidOut()
                    && bottomMarginChanged
                    && !sizeChanged
                    && !startMarginChanged;

            if (shouldAnimate) {
                // The params keep the old margin for this layout pass, and the animator walks it
                // to the target over 400 ms; savedBottomMargin records the target for
                // resetThumbnail and for the check above.
                int targetMargin = layoutParams.bottomMargin;
                layoutParams.bottomMargin = oldBottomMargin;

                this.marginAnimator = ValueAnimator
                        .ofInt(oldBottomMargin, targetMargin);
                this.savedBottomMargin = targetMargin;
                this.marginAnimator.setDuration(400L);

                androidx.room.coroutines.b.setPathInterpolator(0.22F, 0.25F, 0.0F, 1.0F, this.marginAnimator);
                this.marginAnimator.addUpdateListener(new FilterAnimationUpdater(this.binding.thumbnailContainer, 10));
                this.marginAnimator.start();
            }
        }

        // The params are applied in every case, animated or not.
        thumbnailView.setLayoutParams(layoutParams);
        // A new size moves the pivot back to the center, so later scaling and rotation stay
        // centered.
        if (sizeChanged) {
            thumbnailView.setPivotX((float) layoutParams.width / 2.0F);
            thumbnailView.setPivotY((float) layoutParams.height / 2.0F);
        }

        // Any change posts a task to the tips view; an unchanged layout posts nothing.
        if (sizeChanged || startMarginChanged || bottomMarginChanged) {
            this.binding.compositionTips.post(new IntelligentActionTask(this, 2));
        }

    }

    public final void hideThumbnail(boolean tipsAlreadyFaded, boolean clearThumbnailImage) {
        View thumbnailView = this.binding.thumbnailContainer;

        // A drag is ended first: both flags are cleared and the parent may intercept touches
        // again.
        if (this.dragging) {
            this.dragging = false;
            this.pressed = false;
            ViewParent parent = thumbnailView.getParent();
            parent.requestDisallowInterceptTouchEvent(false);
        }

        // A thumbnail that is already hidden is only reset, and its image is dropped when asked.
        if (thumbnailView.getVisibility() != VISIBLE) {
            this.resetThumbnail();
            if (clearThumbnailImage) {
                this.binding.thumbnailImage.setImageDrawable(null);
            }
        } else {
            this.cancelAnimations();

            // With tipsAlreadyFaded, the thumbnail fades to 0 over 100 ms and is torn down when
            // the fade ends; otherwise it is torn down now.
            if (tipsAlreadyFaded) {
                thumbnailView.animate().cancel();
                com.samsung.android.sdk.scs.ai.core.a_2.applyLinearInterpolator(
                        thumbnailView.animate().alpha(0.0F).setDuration(100L)
                ).withEndAction(() -> {
                    // The same teardown as the unfaded branch below, once the fade has ended.
                    this.resetThumbnail();
                    this.binding.thumbnailContainer.setVisibility(INVISIBLE);
                    if (clearThumbnailImage) {
                        this.binding.thumbnailImage.setImageDrawable(null);
                    }
                }).start();

            } else {
                this.cancelAnimations();
                this.resetThumbnail();
                this.binding.thumbnailContainer.setVisibility(INVISIBLE);
                // Keeping the image (clearThumbnailImage false, as suppression passes) lets
                // restoreThumbnail show it again, since restoreThumbnail needs a drawable.
                if (clearThumbnailImage) {
                    this.binding.thumbnailImage.setImageDrawable(null);
                }
            }
        }
    }

    public final void positionTips(int rotation) {
        View tipsView = this.binding.compositionTips;

        // Both translations are zeroed first, so at rotation 0 the tips sit at their layout
        // position.
        tipsView.setTranslationX(0.0F);
        tipsView.setTranslationY(0.0F);

        if (rotation == 0) {
            return;
        }

        View thumbnailView = this.binding.thumbnailContainer;

        // For a view turned by 90° about its center, x + (width - height) / 2 and y + (height -
        // width) / 2 give the visible box's top-left corner; for example, a thumbnail at x 40 that
        // is 267 wide and 200 high has its visible left edge at 73.5.
        float thumbnailX = thumbnailView.getX();
        float thumbnailCenterX = thumbnailX
                + ((float) thumbnailView.getWidth() - (float) thumbnailView
                .getHeight()) / 2.0F;

        float thumbnailY = thumbnailView.getY();
        float thumbnailCenterY = thumbnailY
                + ((float) thumbnailView.getHeight() - (float) thumbnailView
                .getWidth()) / 2.0F;

        float tipsX = tipsView.getX();
        float tipsCenterX = tipsX
                + ((float) tipsView.getWidth() - (float) tipsView
                .getHeight()) / 2.0F;

        float tipsY = tipsView.getY();
        float tipsCenterY = tipsY
                + ((float) tipsView.getHeight() - (float) tipsView
                .getWidth()) / 2.0F;

        float margin = this.getResources().getDimension(R.dimen.dynamic_frame_composition_tips_start_margin);
        // The tips' visible left edge is lined up with the thumbnail's. The tips' visible bottom
        // (its visible top plus its width, which is its height on screen when turned) is placed
        // the start margin above the thumbnail's visible top.
        float offsetX = thumbnailCenterX - tipsCenterX;
        float offsetY = thumbnailCenterY - margin
                - (tipsCenterY + (float) tipsView.getWidth());

        tipsView.setTranslationX(offsetX);
        tipsView.setTranslationY(offsetY);
    }

    public final void updateToastBackground(int previewTop) {
        View toast = this.binding.helpGuide;
        // The offset is the toast's position in the rotated frame; at rotation 0 with the preview
        // top below it, the toast sits outside the preview and gets that background.
        int toastOffset = CameraUtil.getViewOffset(toast,
                this.rotation, this.getHeight());

        if (this.rotation == 0 && previewTop > toastOffset) {
            this.binding.helpGuide.setBackground(this.getContext()
                    .getDrawable(R.drawable.popup_layer_toast_outside_preview_background));
        } else {
            // In every other case, the background follows high contrast mode.
            boolean isHighContrastMode = DeviceUtils.isHighContrastEnabled(this.getContext());
            if (isHighContrastMode) {
                this.binding.helpGuide.setBackground(this.getContext()
                        .getDrawable(R.drawable.popup_layer_toast_high_contrast_background));
            } else {
                this.binding.helpGuide.setBackground(this.getContext()
                        .getDrawable(R.drawable.popup_layer_toast_background));
            }
        }
    }

    public final void updateHelpGuide(boolean isAnimated) {
        // The flag is stored so later position updates use it; at rotation 0 the guide keeps its
        // layout place, and otherwise absolute X and Y are computed for the turned guide.
        this.helpGuideVisible = isAnimated;
        this.binding.helpGuide.setRotation(this.rotation);

        if (this.rotation == 0) {
            this.binding.helpGuide.setTranslationX(0.0F);
            this.binding.helpGuide.setTranslationY(0.0F);
        } else {
            this.binding.helpGuide.setX(this.getHelpGuidePositionX());
            this.binding.helpGuide.setY(this.getHelpGuidePositionY());
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // The pending task is taken off the queue and dropped, so the thumbnail stops reserving
        // the live translate margin and the button's listener has nothing to post.
        Optional.ofNullable(pendingTask).ifPresent(this::removeCallbacks);
        pendingTask = null;

        // Then the margin animation, the accessibility block, the inner glow and the preview glow
        // are all stopped before the view leaves the window.
        Optional.ofNullable(marginAnimator).ifPresent(ValueAnimator::cancel);

        restoreAccessibility();
        hideThumbnailGlow();

        AIPresenceView glowView = binding.previewGlow;
        glowView.removeCallbacks(fadeOutRunnable);
        stopGlow(glowView);

        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus gives the accessibility focus back, so the block cannot outlast the
        // window's focus.
        if (!hasWindowFocus) {
            this.restoreAccessibility();
        }
    }

    public final void updatePhotoNightButtons(int previewBottom) {
        // The max button follows the preview bottom only once night buttons are enabled; the scene
        // button always does.
        if (this.photoNightEnabled) {
            this.binding.photoNightMaxButton.updateDarkModeByPosition(previewBottom, this.rotation);
        }

        this.binding.photoNightButton.updateBackground(previewBottom, this.rotation);
    }

    /**
     * isAnimated chooses between moving the night buttons up (true) and returning them to 0
     * (false); previewBottom chooses an animated move over a jump.
     */
    public final void animateNightButton(boolean isAnimated, boolean previewBottom) {

        // The preview's bottom, taken from the rect or, without one, from the bottom guide line.
        int previewBottomPosition = this.compositionRect == null ? (int)
                this.binding.bottomGuideLine.getY() : this.compositionRect.bottom;

        float targetTranslationY = 0.0F;

        if (isAnimated) {
            float maxButtonHeight = this.getResources().getDimension(R.dimen.photo_night_button_size);
            float bottomMargin = this.getResources().getDimension(R.dimen.photo_night_button_in_text_mode_bottom_margin);
            float translationDistance = maxButtonHeight + bottomMargin;

            int maxButtonTop = this.binding.photoNightButtonLayout.getTop();
            float maxButtonBottom = maxButtonTop + this.binding.photoNightButtonLayout.getHeight();

            float minSpaceToGuide = this.getResources().getDimension(R.dimen.photo_night_button_bottom_margin);
            // The layout moves up by the button size plus its margin, unless that would leave less
            // than the minimum gap above the preview bottom; then it moves just far enough to keep
            // that gap. For example, with a preview bottom of 1600, a layout bottom of 1900, a
            // distance of 200 and a gap of 50, the space is 1600 - 1700 = -100, so the translation
            // is 1600 - 50 - 1900 = -350.
            float currentSpaceAfterTranslation = (float) previewBottomPosition - (maxButtonBottom - translationDistance);

            if (currentSpaceAfterTranslation < minSpaceToGuide) {
                targetTranslationY = (float) previewBottomPosition - minSpaceToGuide - maxButtonBottom;
            } else {
                targetTranslationY = -translationDistance;
            }
        }

        if (previewBottom) {
            Rect previewRectVal = this.compositionRect;
            // The preview bottom is captured here, so the end listener uses the value from when
            // the move began.
            int currentPreviewBottomRef = previewRectVal == null ? (int) this.binding.bottomGuideLine.getY() : previewRectVal.bottom;

            float finalTranslationY = isAnimated ? targetTranslationY : 0.0F;
            ViewPropertyAnimator maxAnimator = this.binding.photoNightButtonLayout.animate()
                    .translationY(finalTranslationY)
                    .setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F))
                    .setDuration((long) this.getResources().getInteger(R.integer.animation_duration_default_show));

            // The buttons' backgrounds follow the preview bottom once the move has ended.
            maxAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    updatePhotoNightButtons(currentPreviewBottomRef);
                }
            });
            maxAnimator.start();

        } else {
            // Without animation, the translation is set and the backgrounds are updated right
            // away.
            this.binding.photoNightButtonLayout.setTranslationY(targetTranslationY);
            this.updatePhotoNightButtons(previewBottomPosition);
        }
    }

    @Override
    public void setDetailEnhancerButtonSelect(boolean isSelected) {
        this.binding.detailEnhancerButton.setDetailEnhancerButtonSelect(isSelected);
    }

    public final void updateLayoutForRect(
            @NonNull Rect rect,
            @NonNull Matrix matrix
    ) {
        // The rect is kept as given and also handed to the composition guide, so later positioning
        // reads this same object.
        this.compositionRect = rect;

        // An empty rect still becomes compositionRect, but the preview glow keeps its size and
        // position.
        if (!compositionRect.isEmpty()) {
            AIPresenceView glowView = binding.previewGlow;
            ConstraintLayout.LayoutParams glowParams =
                    (ConstraintLayout.LayoutParams) glowView.getLayoutParams();

            // The preview glow covers the rect exactly, through its size and its left and top
            // margins, and its bands are resized to match.
            glowParams.width = compositionRect.width();
            glowParams.height = compositionRect.height();
            glowParams.leftMargin = compositionRect.left;
            glowParams.topMargin = compositionRect.top;

            glowView.setLayoutParams(glowParams);
            updateGlowSize(compositionRect.width(), compositionRect.height());
        }

        // layoutThumbnail returns early for an empty rect.
        layoutThumbnail(compositionRect, false);

        CompositionGuide compositionGuide = binding.compositionGuide;
        compositionGuide.matrix = matrix;
        compositionGuide.guideRect = compositionRect;

        RelativeLayout.LayoutParams guideParams =
                (RelativeLayout.LayoutParams) compositionGuide.binding.currentComposition.getLayoutParams();

        guideParams.width = compositionRect.width();
        guideParams.height = compositionRect.height();
        guideParams.topMargin = compositionRect.top;
        guideParams.setMarginStart(compositionRect.left);

        compositionGuide.binding.currentComposition.setLayoutParams(guideParams);

        // targetPoint centers the target frame in the rect; for example, a 1080-wide rect and a
        // 300-wide target give an X of 390.
        float offsetX =
                (compositionRect.width() - compositionGuide.binding.targetComposition.getWidth()) / 2.0F;

        float offsetY =
                (compositionRect.height() - compositionGuide.binding.targetComposition.getHeight()) / 2.0F;

        compositionGuide.targetPoint = new PointF(offsetX, offsetY);
        compositionGuide.applyTranslations();

        SmartScan smartScan = binding.smartScan;
        smartScan.applyRotationConstraints(smartScan.orientation);

        updateScanButtonPosition(qrPopupVisible);

        int textScanOffset =
                CameraUtil.getViewOffset(binding.textScanButton, rotation, getHeight());
        // A text scan button whose offset is below the rect's bottom counts as outside the preview
        // and goes dark; its background is redrawn only when that changes.
        boolean isThreeRegionLayout = textScanOffset > compositionRect.bottom;

        TextScanButton textScanButton = binding.textScanButton;
        if (textScanButton.darkMode != isThreeRegionLayout) {
            textScanButton.darkMode = isThreeRegionLayout;
            textScanButton.updateBackground();
        }

        int liveTranslateOffset =
                CameraUtil.getViewOffset(binding.liveTranslateButton, rotation, getHeight());
        binding.liveTranslateButton.updateDarkMode(liveTranslateOffset, compositionRect.bottom);

        updateToastBackground(compositionRect.top);
        // The night buttons move up without animation while text scan shows, and the detail
        // enhancer's background is checked against the rect's bottom.
        animateNightButton(isTextScanVisible(), false);
        updateDetailEnhancerBackground(compositionRect.bottom);
    }

    public final void updateScanButtonPosition(boolean qrPopupVisible) {
        // Places the scan button above the bottom guide line and picks its dark mode from where
        // the preview ends.
        int bottomMargin = (int) getResources()
                .getDimension(R.dimen.scan_button_bottom_margin);

        int previewBottom = compositionRect != null
                ? compositionRect.bottom
                : (int) binding.bottomGuideLine.getY();

        float buttonTop = binding.bottomGuideLine.getY() - bottomMargin;

        // With the QR popup shown at rotation 0, the larger popup margin is used; if the preview
        // bottom then lies less than the base margin below the button top, the margin is
        // recomputed. For example, a guide at 1800 and a popup margin of 300 put the top at 1500;
        // a preview bottom of 1520 leaves 20, which is under 40, so the margin becomes 1800 - 1520
        // + 40 = 320.
        if (qrPopupVisible && rotation == 0) {
            bottomMargin = (int) getResources()
                    .getDimension(R.dimen.scan_button_qr_popup_bottom_margin);

            buttonTop = binding.bottomGuideLine.getY() - bottomMargin;

            float minSpacing = getResources()
                    .getDimension(R.dimen.scan_button_bottom_margin);

            if (previewBottom - buttonTop < minSpacing) {
                bottomMargin = (int) ((float) binding.bottomGuideLine.getY() - previewBottom + minSpacing);
            }
        }

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) binding.scanButton.getLayoutParams();

        params.bottomMargin = bottomMargin;
        binding.scanButton.setLayoutParams(params);

        ScanButton scanButton = binding.scanButton;
        // darkMode holds while the preview bottom is above buttonTop, where buttonTop is the value
        // from before any recomputed margin; the background is updated only when darkMode changes.
        boolean showMoonIcon = previewBottom < buttonTop;

        if (scanButton.darkMode != showMoonIcon) {
            scanButton.darkMode = showMoonIcon;
            scanButton.updateBackground();
        }
    }

    public void setDynamicFrameCompositionThumbnailSuppressed(boolean isAnim) {
        // Repeating the current value does nothing; suppressing hides the thumbnail at once but
        // keeps the image, so unsuppressing can bring it back through restoreThumbnail.
        if (this.thumbnailSuppressed == isAnim) {
            return;
        }

        this.thumbnailSuppressed = isAnim;
        if (isAnim) {
            this.hideThumbnail(false, false);
        } else {
            this.restoreThumbnail();
        }
    }

    @Override
    public void setPhotoNightButtonSelected(boolean isSelected) {
        // The max button's selection is touched only once night buttons are enabled.
        if (this.photoNightEnabled) {
            this.binding.photoNightMaxButton.setBackgroundButtonSelected(isSelected);
        }

        this.binding.photoNightButton.setBackgroundButtonSelected(isSelected);
    }

    @Override
    public void setQrPopupVisible(boolean isCustomAdvanced) {
        // Only stored; the scan button moves on the next position update.
        this.qrPopupVisible = isCustomAdvanced;
    }

    @Override
    public void setPresenter(IntelligentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /*
     * The view side of IntelligentContract, which the photo and scan modes' presenter drives.
     * Each command is carried out by the binding's child that shows it.
     */

    @Override
    public void updateCompositionGuide(PointF compositionPoint, float compositionAngle, int compositionState) {
        CompositionGuide compositionGuide = this.binding.compositionGuide;
        // The guide is made visible on every update and receives the current rotation along with
        // the point, angle and state.
        compositionGuide.setVisibility(VISIBLE);
        compositionGuide.updatePosition(compositionPoint, compositionAngle, compositionState, this.rotation);
    }

    /**
     * Ends the night capture on the shutter: animated, the moon fills to its end first; otherwise
     * the shutter is set back at once.
     */
    @Override
    public void endNightShutterAnimation(boolean animation) {
        NightShutter nightShutter = this.binding.fillMoonButton;
        // The animated path needs a visible shutter; the count-down is reset and hidden on both
        // paths.
        if (animation && nightShutter.getVisibility() == VISIBLE) {
            nightShutter.startFillMoonAndStopAnimation(new LinearInterpolator());
        } else {
            nightShutter.cancelShutterAnimation();
            nightShutter.resetShutterAttribute();
        }
        this.binding.captureProgress.resetTimer();
        this.binding.captureProgress.setVisibility(INVISIBLE);
    }

    @Override
    public void hideScanButton(boolean animate) {
        // The flag becomes the hide's hasHintVisible, in the same way as for the text scan button
        // below.
        updateScanButton(animate);
    }

    @Override
    public void hideTextScanButton(boolean animate) {
        updateTextScan(animate);
    }

    @Override
    public void showScanButton(boolean animate) {
        showButton(this.binding.scanButton, animate);
    }

    @Override
    public void showTextScanButton(boolean animate) {
        showButton(this.binding.textScanButton, animate);
        // Showing text scan also moves the night buttons up, animated exactly when the button is.
        animateNightButton(true, animate);
    }

    /**
     * A hidden button is shown at full scale and alpha; animated, it grows and fades in over the
     * scene button's show time.
     */
    private void showButton(View button, boolean animate) {
        // A button that is already visible is left as is, so repeated shows do not restart the
        // grow.
        if (button.getVisibility() == VISIBLE) {
            return;
        }
        button.animate().cancel();
        button.setVisibility(VISIBLE);
        if (animate) {
            button.setAlpha(0.0F);
            button.setScaleX(0.0F);
            button.setScaleY(0.0F);
            // Alpha and both scales reach 1 together.
            button.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F)
                    .setInterpolator(new PathInterpolator(0.22F, 0.25F, 0.0F, 1.0F))
                    .setDuration(getResources().getInteger(R.integer.animation_duration_default_show))
                    .start();
        } else {
            button.setAlpha(1.0F);
            button.setScaleX(1.0F);
            button.setScaleY(1.0F);
        }
    }

    /**
     * While the auto scan runs, the scan button's flash repeats; stopping it leaves the button at
     * full alpha.
     */
    @Override
    public void startAutoScanAnimation() {
        ValueAnimator flashAnimator = this.binding.scanButton.flashAnimator;
        // Only a flash that has not started is started, set to repeat without end.
        if (flashAnimator != null && !flashAnimator.isStarted()) {
            flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            flashAnimator.start();
        }
    }

    @Override
    public void stopAutoScanAnimation() {
        ValueAnimator flashAnimator = this.binding.scanButton.flashAnimator;
        if (flashAnimator != null && flashAnimator.isStarted()) {
            flashAnimator.cancel();
        }
        this.binding.scanButton.setAlpha(1.0F);
    }

    @Override
    public void updateDetailEnhancerButtonBackground(int composerHeight) {
        updateDetailEnhancerBackground(composerHeight);
    }

    @Override
    public void showDetailEnhancerButton(boolean animate) {
        DetailEnhancerButton detailEnhancerButton = this.binding.detailEnhancerButton;
        // showButton returns early for a visible button, so the button and its binding root are
        // also made visible explicitly.
        showButton(detailEnhancerButton, animate);
        detailEnhancerButton.setVisibility(VISIBLE);
        detailEnhancerButton.binding.getRoot().setVisibility(VISIBLE);
    }

    @Override
    public void cancelRunningAnimation() {
        cancelAnimations();
    }

    @Override
    public void showCountDownTimer(int intervalTime, boolean hideAccessibilityEvent) {
        NightCaptureCountDownTimer countDownTimer = this.binding.captureProgress;
        // With the flag set, the timer and its children are kept out of accessibility.
        if (hideAccessibilityEvent) {
            countDownTimer.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        countDownTimer.setVisibility(VISIBLE);
        // The timer counts whole seconds; 2500 ms shows 3.
        countDownTimer.startCountDown(intervalTime, (intervalTime + 999) / 1000);
    }

    /**
     * The capture takes one stream per frame, each durationTimePerCapture long; the extended
     * shutter sound adds one frame's time.
     */
    @Override
    public void setEstimatedCaptureDurationTime(int captureStreamCount, int durationTimePerCapture, boolean extendCaptureDurationOfShutterSound) {
        // For example, 8 streams at 250 ms give 2000 ms, or 2250 ms when the shutter sound is
        // extended.
        int duration = captureStreamCount * durationTimePerCapture;
        if (extendCaptureDurationOfShutterSound) {
            duration += durationTimePerCapture;
        }
        this.binding.captureProgress.setEstimatedCaptureDuration(duration);
    }

    @Override
    public void initializeNightButtons(int previewBottom, boolean isSelect) {
        // The flag is set first, so the background and selection updates below reach the max
        // button too.
        this.photoNightEnabled = true;
        updatePhotoNightButtons(previewBottom);
        setPhotoNightButtonSelected(isSelect);
    }

    @Override
    public void showHelpGuide(int helpTextStringId) {
        // The text is set before the guide is placed, and placement uses the flag already stored.
        this.binding.helpGuide.setText(helpTextStringId);
        this.binding.helpGuide.setVisibility(VISIBLE);
        updateHelpGuide(this.helpGuideVisible);
    }

    @Override
    public void hideHelpGuide() {
        this.binding.helpGuide.setVisibility(INVISIBLE);
    }

    @Override
    public void updateHelpGuidePosition(boolean isIntervalTimerRunning) {
        updateHelpGuide(isIntervalTimerRunning);
    }

    @Override
    public void updatePhotoNightButton(boolean visible, boolean selected, boolean animate) {
        // The scene button's own selected state is its shown state; the night icon (on or off)
        // and the selected background follow the night setting.
        SceneDetectButton photoNightButton = this.binding.photoNightButton;
        // A shown button is asked to hide only when it is visible, and it uses the given animate
        // flag.
        if (visible) {
            photoNightButton.setVisibility(VISIBLE);
            photoNightButton.setSceneSelected(true, selected);
            photoNightButton.setBackgroundButtonSelected(selected);
        } else if (photoNightButton.getVisibility() == VISIBLE) {
            photoNightButton.hideButton(animate);
        }
    }

    @Override
    public void hidePhotoNightButton(boolean animate, int photoNightMode) {
        if (this.binding.photoNightButton.getVisibility() == VISIBLE) {
            this.binding.photoNightButton.hideButton(animate);
        }
        if (this.binding.photoNightMaxButton.getVisibility() == VISIBLE) {
            // The max button is made INVISIBLE straight after dismiss is called, as in
            // updatePhotoNightMaxButton.
            this.binding.photoNightMaxButton.dismiss(photoNightMode, animate);
            this.binding.photoNightMaxButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void updatePhotoNightButtonBackground(int previewBottom) {
        updatePhotoNightButtons(previewBottom);
    }

    /**
     * The night buttons move up above a shown text scan button, and back when it hides.
     */
    @Override
    public void updatePhotoNightMaxButtonLocation(boolean offset, boolean isAnimated) {
        animateNightButton(offset, isAnimated);
    }

    @Override
    public void updateFrontPhotoNightButton(boolean visible, boolean selected, boolean animate) {
        updatePhotoNightButton(visible, selected, animate);
    }

    @Override
    public boolean isPhotoNightButtonExtended() {
        // Counts only a max button that is both shown and expanded; a hidden button never counts.
        return this.binding.photoNightMaxButton.getVisibility() == VISIBLE
                && this.binding.photoNightMaxButton.expanded;
    }

    @Override
    public void updatePhotoNightMaxButton(boolean visible, int photoNightMode, boolean animate) {
        PhotoNightSceneDetectMaxButton photoNightMaxButton = this.binding.photoNightMaxButton;
        if (visible) {
            photoNightMaxButton.setVisibility(VISIBLE);
            photoNightMaxButton.setMode(photoNightMode, true);
        } else if (photoNightMaxButton.getVisibility() == VISIBLE) {
            photoNightMaxButton.dismiss(photoNightMode, animate);
            photoNightMaxButton.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void closeNightSceneDetectMaxButtonMenu() {
        this.binding.photoNightMaxButton.collapse();
    }

    @Override
    public boolean isPhotoNightButtonVisible() {
        return isPhotoNightVisible();
    }

    @Override
    public void startPhotoNightButtonClickAnimation(boolean isSelected) {
        this.binding.photoNightButton.playSelectAnimation(isSelected);
    }

    @Override
    public void showNightShutter() {
        // The shutter's attributes are reset before it appears, so it starts from its initial
        // look.
        this.binding.fillMoonButton.resetShutterAttribute();
        this.binding.fillMoonButton.setVisibility(VISIBLE);
    }

    @Override
    public void hideNightShutter() {
        this.binding.fillMoonButton.cancelShutterAnimation();
        this.binding.fillMoonButton.setVisibility(INVISIBLE);
    }

    /**
     * The moon fills over the capture time; with the stop button (super moon), it fills and stops.
     */
    @Override
    public void startNightShutterAnimation(int captureReadyTime, boolean isSuperMoonMode) {
        NightShutter nightShutter = this.binding.fillMoonButton;
        nightShutter.setVisibility(VISIBLE);
        // captureReadyTime is used only for the plain fill.
        if (isSuperMoonMode) {
            nightShutter.startFillMoonAndStopAnimation(new LinearInterpolator());
        } else {
            nightShutter.startFillMoonAnimation(captureReadyTime, new LinearInterpolator());
        }
    }

    @Override
    public void startNightShutterScaleAndTranslateAnimation(float scale, float translateY, long duration) {
        this.binding.fillMoonButton.animateTransform(scale, translateY, duration);
    }

    @Override
    public void startNightShutterProcessingAnimation() {
        this.binding.fillMoonButton.startHoleAnimation();
    }

    @Override
    public void stopNightShutterProcessingAnimation() {
        this.binding.fillMoonButton.cancelShutterAnimation();
    }

    @Override
    public boolean isQrPopupVisible() {
        return this.qrPopupVisible;
    }

    @Override
    public boolean isTextScanButtonVisible() {
        return isTextScanVisible();
    }

    @Override
    public void updateScanButtonLocation(boolean delayedCaptureRunning) {
        // The position is recomputed with the stored QR popup flag.
        updateScanButtonPosition(this.qrPopupVisible);
    }

    /**
     * The presenter hands the corners already moved into view coordinates (the matrix is the one
     * it keeps for the crop), with the rect's fill type, line type and line colour.
     */
    @Override
    public void updateSmartScan(float[] points, Matrix matrix, boolean visible, int fillType, int lineType, int lineColor) {
        SmartScan smartScan = this.binding.smartScan;
        // Only the first rect is filled in; if it is missing, the whole smart scan is hidden
        // instead.
        SmartScanRect rect = smartScan.rects[0];
        if (rect == null) {
            hideSmartScan();
            return;
        }
        // The container and the rect are both shown, after the rect receives its type, line style,
        // colour and corner points.
        smartScan.setVisibility(VISIBLE);
        rect.setRectType(fillType);
        rect.setLineType(lineType);
        rect.setLineColor(lineColor);
        rect.setPoints(points);
        rect.setVisibility(VISIBLE);
    }

    @Override
    public void updatePreviewRect(Rect previewRect, Matrix previewMatrix) {
        updateLayoutForRect(previewRect, previewMatrix);
    }

    public void onOrientationChanged(int orientation) {
        applyRotation(orientation);
    }
}
