/*
 * Positions and animates the panorama capture guide over the camera preview: a capture rect
 * (capturePreview) inside a larger frame (previewGroupFrame), a live thumbnail, Lottie pan arrows,
 * swinging warning arrows and a guide text. initGuideSize fills the size PointFs that every later
 * layout reads, so it must run first. updatePreviewLayout builds the idle, direction-less layout;
 * setCaptureDirection switches to capturing and re-lays out around one pan direction.
 * updateLiveThumbnailImage and updateGuideRectPosition then adjust the views frame by frame.
 * updateWarningIndicator shares warningActive and handler messages 0 and 1 with handleWarningTap.
 */
package com.sec.android.app.camera.shootingmode.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.animation.b;
import androidx.compose.remote.core.operations.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.databinding.PanoramaGuideBinding;

import app.scan.crop.LayoutChangeHandler;

import app.interpolator.PresetPathInterpolator;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.panorama.PanoramaWarningHandler;
import app.panorama.GuideStage;
import app.panorama.DeviceDirection;
import app.panorama.CaptureState;

import app.camera2.VoiceAssistantManager;
import app.camera2.DeviceUtils;
import app.camera2.CameraUtil;

import feature.FeatureChecker;
import app.camera.feature.CameraConstant;

/**
 * A RelativeLayout that inflates its children through data binding and keeps all layout state in
 * public fields, so the static updatePreviewLayout and outside callers read and change it
 * directly.
 */
public class PanoramaGuide extends RelativeLayout {
    /**
     * Holds the inflated child views; the layout methods move them with setX/setY and layout
     * params rather than through this view's own onLayout.
     */
    public final PanoramaGuideBinding binding;
    /**
     * Written only by setCaptureDirection: Float.MAX_VALUE for ordinals 1 and 3, Float.MIN_VALUE
     * (the smallest positive float, not the most negative one) for ordinals 2 and 4; nothing in
     * this class reads it.
     */
    public float captureEdgeLimit;
    /**
     * Degrees: 0 selects the layout with left/right pan arrows, any other value the up/down one;
     * updateGuideTextLayout and updateWarningIndicator act only on 0, 90 and -90, and the guide
     * text is rotated by this value.
     */
    public int orientation;
    /**
     * Dereferenced without a null check in handleWarningTap, so it has to be set before
     * updateWarningIndicator is called with a level other than 1 or 2.
     */
    public PanoramaGuideWarningListener warningListener;

    /**
     * Told when the guide's warning turns on or off (PanoramaView's listener hands it to the
     * presenter).
     */
    public interface PanoramaGuideWarningListener {
        /**
         * Called from handleWarningTap with warningActive as it stands at that moment.
         */
        void onWarningChanged(boolean warning);
    }
    /**
     * Field initializers run after the RelativeLayout constructor, so getResources() is usable
     * here; this inset keeps the live thumbnail off each edge of the capture rect and is
     * subtracted twice per axis for most thumbnail sizes.
     */
    public final float liveThumbnailOffset = getResources().getDimension(R.dimen.panorama_guide_live_thumbnail_offset);
    /**
     * Gap between the live thumbnail and the pan arrow that updateCaptureGuideArrowLayout places
     * beside it.
     */
    public final float trapezoidOffset = getResources().getDimension(R.dimen.panorama_trapezoid_offset);
    /**
     * Gap between the capture rect and the guide text in updateGuideTextLayout.
     */
    public final float textBottomMargin = getResources().getDimension(R.dimen.panorama_guide_text_bottom_margin);
    /**
     * Pixel amplitude of the back-and-forth warning arrow swing.
     */
    public final float warningArrowSwingDistance = getResources().getDimension(R.dimen.panorama_warning_arrow_swing_distance);
    /**
     * Gap between the warning indicator and the arrow placed next to it.
     */
    public final float warningArrowOffset = getResources().getDimension(R.dimen.panorama_warning_arrow_offset);
    /**
     * Bitmap size after scaling in updateLiveThumbnailImage, before insets are taken off.
     */
    public final PointF thumbnailSize = new PointF(0.0f, 0.0f);
    /**
     * These size PointFs stay (0, 0) until initGuideSize sets them, so layouts done earlier get
     * zero sizes and the scale divisions in resizePreviewGroup give infinities.
     */
    public final PointF previewGroupPortraitSize = new PointF(0.0f, 0.0f);
    public final PointF portraitCaptureSize = new PointF(0.0f, 0.0f);
    public final PointF landscapeCaptureSize = new PointF(0.0f, 0.0f);
    public final PointF portraitThumbnailMaxSize = new PointF(0.0f, 0.0f);
    public final PointF previewGroupLandscapeSize = new PointF(0.0f, 0.0f);
    public final PointF landscapeGuideSize = new PointF(0.0f, 0.0f);
    public final PointF upDownGuideSize = new PointF(0.0f, 0.0f);
    public final PointF upDownThumbnailMaxSize = new PointF(0.0f, 0.0f);
    /**
     * Set to UNKNOWN by updatePreviewLayout and to a pan direction by setCaptureDirection; it is
     * null until one of them runs, and several methods call ordinal() on it.
     */
    public DeviceDirection captureDirection;
    /**
     * True while the warning arrows swing; updateWarningIndicator starts the swing only when it is
     * false, and updatePreviewLayout resets it.
     */
    public boolean warningActive = false;
    /**
     * Set through setState; updateGuideRectPosition and updateLiveThumbnailImage resize or move
     * views only while it is CAPTURING.
     */
    public CaptureState state;
    /**
     * Message 2 is the guide-text hide deadline; messages 0 and 1 are sent when the low and high
     * warning levels begin.
     */
    public final PanoramaWarningHandler guideHandler = new PanoramaWarningHandler(this);
    /**
     * Chooses how the next layout calls animate: NONE applies changes without animation, and
     * layoutPreviewGroup branches on its ordinal; updateLiveThumbnailImage sets it back to NONE so
     * per-frame updates don't animate.
     */
    public GuideStage animationType = GuideStage.NONE;
    /**
     * Raw EnumMaps whose values are cast to ImageView or LottieAnimationView at each use; the
     * constructor puts one view for each of LEFT, RIGHT, UP and DOWN and none for UNKNOWN.
     */
    public final EnumMap panGuideViews = new EnumMap(DeviceDirection.class);
    public final EnumMap warningArrowViews = new EnumMap(DeviceDirection.class);

    /**
     * setState runs before inflation, so state is IDLE from the start; inflating with attachToRoot
     * true adds the layout's views as children of this guide.
     */
    public PanoramaGuide(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        setState(CaptureState.IDLE);
        PanoramaGuideBinding panoramaGuideBinding = (PanoramaGuideBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_panorama_guide, this, true);
        this.binding = panoramaGuideBinding;
        this.panGuideViews.put(DeviceDirection.LEFT, panoramaGuideBinding.panGuideLeft);
        this.panGuideViews.put(DeviceDirection.RIGHT, panoramaGuideBinding.panGuideRight);
        this.panGuideViews.put(DeviceDirection.UP, panoramaGuideBinding.panGuideUp);
        this.panGuideViews.put(DeviceDirection.DOWN, panoramaGuideBinding.panGuideDown);
        this.warningArrowViews.put(DeviceDirection.LEFT, panoramaGuideBinding.warningArrowLeft);
        this.warningArrowViews.put(DeviceDirection.RIGHT, panoramaGuideBinding.warningArrowRight);
        this.warningArrowViews.put(DeviceDirection.UP, panoramaGuideBinding.warningArrowUp);
        this.warningArrowViews.put(DeviceDirection.DOWN, panoramaGuideBinding.warningArrowDown);
    }

    /**
     * Stops both kinds of animation the class starts: startAnimation view animations on every
     * guide view and animate() property animators on the capture rect and live thumbnail.
     */
    public final void clearAnimations() {
        this.binding.previewGroupFrame.clearAnimation();
        this.binding.capturePreview.animate().cancel();
        this.binding.capturePreview.clearAnimation();
        Iterator it = this.panGuideViews.values().iterator();
        while (it.hasNext()) {
            ((ImageView) it.next()).clearAnimation();
        }
        Iterator it2 = this.warningArrowViews.values().iterator();
        while (it2.hasNext()) {
            ((ImageView) it2.next()).clearAnimation();
        }
        this.binding.liveThumbnail.animate().cancel();
        this.binding.liveThumbnail.clearAnimation();
    }

    /**
     * Resets the guide to its idle layout for the current orientation and animates into it
     * according to guideStage. Order matters: layoutPreviewGroup sets the capture rect's layout
     * params before resizePreviewGroup, which on FIRST_SHOW scales the frame from those params,
     * and the frame's params are set before layoutLiveThumbnail can read them.
     */
    public static void updatePreviewLayout(PanoramaGuide panoramaGuide, GuideStage guideStage) {
        Animation alphaAnimation;
        PointF pointF = panoramaGuide.upDownGuideSize;
        PointF pointF2 = panoramaGuide.landscapeCaptureSize;
        a_2.appendIntAndLogVerbose(new StringBuilder("updatePreviewLayout : animation type = ").append(guideStage.toString()).append(" Orientation = "), panoramaGuide.orientation, "PanoramaGuide");
        panoramaGuide.setState(CaptureState.IDLE);
        // animationType is stored before the layout calls because each of them reads it to pick
        // its animation.
        panoramaGuide.animationType = guideStage;
        panoramaGuide.warningActive = false;
        // setCaptureDirection rejects UNKNOWN, so leaving this idle state needs a real pan
        // direction.
        panoramaGuide.captureDirection = DeviceDirection.UNKNOWN;
        // Portrait: the rect takes landscapeCaptureSize centred in the view and the frame takes
        // previewGroupPortraitSize. E.g. a 1080 × 2000 view and landscapeCaptureSize (75, 112.5)
        // put the rect at left 502.5, top 943.75.
        if (panoramaGuide.orientation == 0) {
            panoramaGuide.layoutPreviewGroup((panoramaGuide.getWidth() - pointF2.x) / 2.0f, (panoramaGuide.getHeight() - pointF2.y) / 2.0f, pointF2.x, pointF2.y);
            panoramaGuide.resizePreviewGroup(panoramaGuide.previewGroupPortraitSize.x, panoramaGuide.previewGroupPortraitSize.y);
            PointF pointF3 = panoramaGuide.portraitThumbnailMaxSize;
            panoramaGuide.layoutLiveThumbnail(pointF3.x, pointF3.y);
        } else {
            // Other orientations pass upDownGuideSize and previewGroupLandscapeSize with x and y
            // swapped; upDownThumbnailMaxSize is already stored swapped by initGuideSize, so it
            // goes in as is.
            panoramaGuide.layoutPreviewGroup((panoramaGuide.getWidth() - pointF.y) / 2.0f, (panoramaGuide.getHeight() - pointF.x) / 2.0f, pointF.y, pointF.x);
            panoramaGuide.resizePreviewGroup(panoramaGuide.previewGroupLandscapeSize.y, panoramaGuide.previewGroupLandscapeSize.x);
            PointF pointF4 = panoramaGuide.upDownThumbnailMaxSize;
            panoramaGuide.layoutLiveThumbnail(pointF4.x, pointF4.y);
        }
        EnumMap enumMap = panoramaGuide.panGuideViews;
        // Orientation 0 shows the LEFT and RIGHT Lottie arrows, any other the UP and DOWN ones;
        // cancelAnimation stops any running playback before playAnimation starts it again.
        if (panoramaGuide.orientation == 0) {
            ((LottieAnimationView) enumMap.get(DeviceDirection.LEFT)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.RIGHT)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.UP)).setVisibility(View.INVISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.DOWN)).setVisibility(View.INVISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.LEFT)).cancelAnimation();
            ((LottieAnimationView) enumMap.get(DeviceDirection.RIGHT)).cancelAnimation();
            ((LottieAnimationView) enumMap.get(DeviceDirection.LEFT)).playAnimation();
            ((LottieAnimationView) enumMap.get(DeviceDirection.RIGHT)).playAnimation();
        } else {
            ((LottieAnimationView) enumMap.get(DeviceDirection.LEFT)).setVisibility(View.INVISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.RIGHT)).setVisibility(View.INVISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.UP)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.DOWN)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) enumMap.get(DeviceDirection.UP)).cancelAnimation();
            ((LottieAnimationView) enumMap.get(DeviceDirection.DOWN)).cancelAnimation();
            ((LottieAnimationView) enumMap.get(DeviceDirection.UP)).playAnimation();
            ((LottieAnimationView) enumMap.get(DeviceDirection.DOWN)).playAnimation();
        }
        // The ChangeBounds transition uses the same guide duration as the rect and frame
        // animations.
        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setDuration(panoramaGuide.getGuideAnimationDuration());
        Iterator it = enumMap.values().iterator();
        while (it.hasNext()) {
            ImageView imageView = (ImageView) it.next();
            // View.setX/setY work through translation, so zeroing it undoes earlier arrow
            // placements and returns each arrow to its laid-out spot.
            imageView.setTranslationX(0.0f);
            imageView.setTranslationY(0.0f);
            if (!panoramaGuide.animationType.equals(GuideStage.NONE) && imageView.getVisibility() == View.VISIBLE) {
                // For CAPTURE_TO_PREVIEW and FIRST_SHOW, visible arrows fade in over 200 ms
                // starting after the guide duration, so they appear once the rect and frame finish
                // moving; fillAfter holds them at full alpha afterwards.
                if (panoramaGuide.animationType.equals(GuideStage.CAPTURE_TO_PREVIEW) || panoramaGuide.animationType.equals(GuideStage.FIRST_SHOW)) {
                    alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(200L);
                    alphaAnimation.setStartOffset(panoramaGuide.getGuideAnimationDuration());
                    alphaAnimation.setFillAfter(true);
                    imageView.startAnimation(alphaAnimation);
                } else {
                    changeBounds.addTarget(imageView);
                }
            }
        }
        // beginDelayedTransition records the arrows' bounds now, while the new layout params still
        // wait for a layout pass, and animates them to their bounds after that pass; it is started
        // only for this stage.
        if (panoramaGuide.animationType.equals(GuideStage.PREVIEW_GUIDE_SIZE_CHANGED)) {
            TransitionManager.beginDelayedTransition(panoramaGuide, changeBounds);
        }
        // Frame and rect are made visible only after their sizes and positions are set.
        panoramaGuide.binding.previewGroupFrame.setVisibility(View.VISIBLE);
        panoramaGuide.binding.capturePreview.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the endless swing of one warning arrow: ordinal 1 moves −warningArrowSwingDistance
     * along x, 2 +distance along x, 3 −distance along y, 4 +distance along y, and other ordinals
     * give null. Repeat count −1 is Animation.INFINITE and mode 2 is Animation.REVERSE, so it goes
     * out and back forever, accelerating each way; i is one leg's length in milliseconds.
     */
    public final TranslateAnimation createWarningArrowAnimation(int i, DeviceDirection deviceDirection) {
        TranslateAnimation translateAnimation;
        int ordinal = deviceDirection.ordinal();
        if (ordinal != 1) {
            float f = this.warningArrowSwingDistance;
            if (ordinal == 2) {
                translateAnimation = new TranslateAnimation(0.0f, f, 0.0f, 0.0f);
            } else if (ordinal == 3) {
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -1.0f * f);
            } else if (ordinal != 4) {
                translateAnimation = null;
            } else {
                translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, f);
            }
        } else {
            translateAnimation = new TranslateAnimation(0.0f, this.warningArrowSwingDistance * (-1.0f), 0.0f, 0.0f);
        }
        if (translateAnimation != null) {
            translateAnimation.setDuration(i);
            translateAnimation.setRepeatCount(-1);
            translateAnimation.setRepeatMode(2);
            translateAnimation.setInterpolator(new AccelerateInterpolator());
        }
        return translateAnimation;
    }

    /**
     * FIRST_SHOW uses the panorama enter duration from FeatureChecker and every other stage the
     * normal animation duration resource. The value is both the length of move and scale
     * animations and the start offset of the fade-ins, so fades begin as moves end.
     */
    private int getGuideAnimationDuration() {
        return this.animationType.equals(GuideStage.FIRST_SHOW) ? FeatureChecker.getInt(CameraConstant.ANIMATION_DURATION_PANORAMA_ENTER) : getResources().getInteger(R.integer.animation_duration_normal);
    }

    /**
     * With no warning active, pending level messages 0 and 1 are dropped. The listener is told
     * whether the warning is on (the presenter plays or stops the warning sound).
     */
    public final void handleWarningTap() {
        if (!this.warningActive) {
            PanoramaWarningHandler panoramaWarningHandler = this.guideHandler;
            if (panoramaWarningHandler.hasMessages(0) || panoramaWarningHandler.hasMessages(1)) {
                panoramaWarningHandler.removeMessages(0);
                panoramaWarningHandler.removeMessages(1);
            }
        }
        // Runs on every call, so warningListener has to be set; updateWarningIndicator arrives
        // here with warningActive already false.
        this.warningListener.onWarningChanged(this.warningActive);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message and callback, so a pending
     * guide-text hide or warning message can't fire on the hidden guide; warning arrows and guide
     * text keep their visibility until showGuide resets them.
     */
    public final void hideAll() {
        PanoramaWarningHandler panoramaWarningHandler = this.guideHandler;
        panoramaWarningHandler.removeCallbacksAndMessages(null);
        clearAnimations();
        Iterator it = this.panGuideViews.values().iterator();
        while (it.hasNext()) {
            ((ImageView) it.next()).setVisibility(View.INVISIBLE);
        }
        this.binding.liveThumbnail.setVisibility(View.INVISIBLE);
        setVisibility(View.INVISIBLE);
    }

    /**
     * With z true the thumbnail fades out over 200 ms and fillAfter holds it at zero alpha; either
     * way it ends INVISIBLE.
     */
    public final void hideLiveThumbnail(boolean z) {
        if (z) {
            this.binding.liveThumbnail.clearAnimation();
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200L);
            alphaAnimation.setFillAfter(true);
            this.binding.liveThumbnail.startAnimation(alphaAnimation);
        }
        this.binding.liveThumbnail.setVisibility(View.INVISIBLE);
    }

    /**
     * Derives every layout size from a capture width dimen, fArr, f and f2. With a 300 px portrait
     * width, fArr = {4, 6}, f = 1.5, f2 = 1000 and a 50 px side margin: portraitCaptureSize (300,
     * 112.5), landscapeCaptureSize (75, 112.5), landscapeGuideSize (900, 100), upDownGuideSize
     * (150, 100); with a 5 px offset, portraitThumbnailMaxSize (65, 102.5) and
     * upDownThumbnailMaxSize (90, 140). A zero fArr entry or f makes sizes infinite or NaN.
     */
    public final void initGuideSize(boolean z, float[] fArr, float f, float f2) {
        Log.v("PanoramaGuide", "initGuideSize : isUsingUltraWideLens = " + z);
        float dimension = getResources().getDimension(z ? R.dimen.panorama_capture_ultra_wide_portrait_width : R.dimen.panorama_capture_portrait_width);
        float f3 = dimension / fArr[0];
        float f4 = f3 * f;
        this.portraitCaptureSize.set(dimension, f4);
        PointF pointF = this.landscapeCaptureSize;
        // The rect height is width / fArr[0] × f; dividing it back by f leaves width / fArr[0] as
        // landscapeCaptureSize.x.
        pointF.set(f4 / f, f4);
        // f2 less one side margin on each side, using the ultra-wide margin when z is true.
        float dimension2 = f2 - ((z ? getResources().getDimension(R.dimen.panorama_capture_ultra_wide_landscape_side_margin) : getResources().getDimension(R.dimen.panorama_capture_landscape_width_side_margin)) * 2.0f);
        float f5 = (dimension2 / fArr[1]) / f;
        PointF pointF2 = this.landscapeGuideSize;
        pointF2.set(dimension2, f5);
        // Multiplying f back in makes upDownGuideSize.x equal dimension2 / fArr[1].
        this.upDownGuideSize.set(f * f5, f5);
        float dimension3 = getResources().getDimension(R.dimen.panorama_preview_group_portrait_width);
        float dimension4 = getResources().getDimension(R.dimen.panorama_preview_group_landscape_width);
        // The frame sizes pair fixed width dimens with heights taken from the capture sizes above.
        this.previewGroupPortraitSize.set(dimension3, this.portraitCaptureSize.y);
        this.previewGroupLandscapeSize.set(dimension4, f5);
        float f7 = this.liveThumbnailOffset;
        float f8 = pointF.x - (f7 * 2.0f);
        float f9 = pointF.y - (2.0f * f7);
        this.portraitThumbnailMaxSize.set(f8, f9);
        PointF pointF3 = this.upDownThumbnailMaxSize;
        // Stored swapped because the up/down layouts use upDownGuideSize in (y, x) order, so this
        // matches the rect's width and height there.
        float f10 = this.upDownGuideSize.y - (f7 * 2.0f);
        float f11 = this.upDownGuideSize.x - (2.0f * f7);
        pointF3.set(f10, f11);
    }

    /**
     * Sizes the thumbnail to f × f2 and places it: centred in this view by default, against the
     * frame's right edge for ordinal 1, left edge for 2, bottom for 3, top for 4, each inset by
     * liveThumbnailOffset. Positions use the frame's layout params, not its measured size, so
     * resizePreviewGroup must set them first. E.g. view width 1080, frame width 300, f = 65,
     * offset 5: ordinal 1 gives x = 390 + 300 − 65 − 5 = 620, ordinal 2 gives 395.
     */
    public final void layoutLiveThumbnail(float f, float f2) {
        float width = (getWidth() - f) / 2.0f;
        float height = (getHeight() - f2) / 2.0f;
        int ordinal = this.captureDirection.ordinal();
        if (ordinal == 1) {
            width = ((getWidth() - this.binding.previewGroupFrame.getLayoutParams().width) / 2.0f) + this.binding.previewGroupFrame.getLayoutParams().width - f - this.liveThumbnailOffset;
        } else if (ordinal == 2) {
            width = ((getWidth() - this.binding.previewGroupFrame.getLayoutParams().width) / 2.0f) + this.liveThumbnailOffset;
        } else if (ordinal == 3) {
            height = ((getHeight() - this.binding.previewGroupFrame.getLayoutParams().height) / 2.0f) + this.binding.previewGroupFrame.getLayoutParams().height - f2 - this.liveThumbnailOffset;
        } else if (ordinal == 4) {
            height = ((getHeight() - this.binding.previewGroupFrame.getLayoutParams().height) / 2.0f) + this.liveThumbnailOffset;
        }
        // The cast requires the live thumbnail's layout params to be
        // ConstraintLayout.LayoutParams, or it throws ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) this.binding.liveThumbnail.getLayoutParams();
        marginLayoutParams.width = (int) f;
        marginLayoutParams.height = (int) f2;
        this.binding.liveThumbnail.setLayoutParams(marginLayoutParams);
        this.binding.liveThumbnail.setX(width);
        this.binding.liveThumbnail.setY(height);
        // Any non-NONE stage fades the thumbnail in after the guide duration; NONE, as set by
        // updateLiveThumbnailImage, changes its size silently.
        if (!this.animationType.equals(GuideStage.NONE)) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(200L);
            alphaAnimation.setStartOffset(getGuideAnimationDuration());
            alphaAnimation.setFillAfter(true);
            this.binding.liveThumbnail.startAnimation(alphaAnimation);
        }
    }

    /**
     * Gives the capture rect size f3 × f4 at left f, top f2. Its current size is read before the
     * params change because the new size applies only after layout: setting x to f − (width −
     * f3)/2 centres the still old-sized view on the target centre. E.g. old width 300, f = 502.5,
     * f3 = 75 gives x = 390, centre 540 = 502.5 + 37.5.
     */
    public final void layoutPreviewGroup(float f, float f2, float f3, float f4) {
        float width = this.binding.capturePreview.getWidth();
        float height = this.binding.capturePreview.getHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.binding.capturePreview.getLayoutParams();
        layoutParams.height = (int) f4;
        layoutParams.width = (int) f3;
        this.binding.capturePreview.requestLayout();
        int ordinal = this.animationType.ordinal();
        // Stage ordinal 2 also scales the rect by old size over new size (width / f3, height / f4)
        // over the guide duration.
        if (ordinal == 2) {
            this.binding.capturePreview.setX(f - ((width - f3) / 2.0f));
            this.binding.capturePreview.setY(f2 - ((height - f4) / 2.0f));
            this.binding.capturePreview.startAnimation(DeviceUtils.createScaleAnimation(width / f3, height / f4, new PresetPathInterpolator(4), getGuideAnimationDuration()));
            return;
        }
        // Stage ordinals 3 and 4 glide the rect's left and top to f, f2 with a property animator,
        // which starts by itself; other ordinals only jump.
        if (ordinal == 3 || ordinal == 4) {
            this.binding.capturePreview.animate().x(f).y(f2).setDuration(getGuideAnimationDuration());
            return;
        }
        this.binding.capturePreview.setX(f - ((width - f3) / 2.0f));
        this.binding.capturePreview.setY(f2 - ((height - f4) / 2.0f));
    }

    /**
     * Sets the frame to f × f2 and, for any non-NONE stage, scales it in by old size over new
     * size, e.g. 300 × 112.5 to 150 × 100 gives 2 and 1.125. The old size is the measured frame,
     * except on FIRST_SHOW, where it is the capture rect's layout params that layoutPreviewGroup
     * has just set.
     */
    public final void resizePreviewGroup(float f, float f2) {
        float width = this.binding.previewGroupFrame.getWidth();
        float height = this.binding.previewGroupFrame.getHeight();
        if (this.animationType.equals(GuideStage.FIRST_SHOW)) {
            // On first show the frame scales in from the capture preview's size.
            ViewGroup.MarginLayoutParams previewParams = (ConstraintLayout.LayoutParams) this.binding.capturePreview.getLayoutParams();
            width = previewParams.width;
            height = previewParams.height;
        }
        float scaleX = width / f;
        float scaleY = height / f2;
        ViewGroup.MarginLayoutParams frameParams = (ConstraintLayout.LayoutParams) this.binding.previewGroupFrame.getLayoutParams();
        frameParams.height = (int) f2;
        frameParams.width = (int) f;
        this.binding.previewGroupFrame.requestLayout();
        if (!this.animationType.equals(GuideStage.NONE)) {
            this.binding.previewGroupFrame.startAnimation(DeviceUtils.createScaleAnimation(scaleX, scaleY, new AccelerateDecelerateInterpolator(), getGuideAnimationDuration()));
        }
    }

    /**
     * Enters capture for one pan direction: stores it, sets CAPTURING and PREVIEW_TO_CAPTURE
     * before the layouts so they animate, reshapes frame, rect and thumbnail, and keeps only this
     * direction's pan arrow visible. UNKNOWN is logged and ignored, leaving all state unchanged.
     */
    public void setCaptureDirection(DeviceDirection deviceDirection) {
        if (deviceDirection.equals(DeviceDirection.UNKNOWN)) {
            Log.w("PanoramaGuide", "setCaptureDirection : Invalid capture direction = " + deviceDirection.toString());
            return;
        }
        Log.v("PanoramaGuide", "setCaptureDirection : capture direction = " + deviceDirection.toString());
        this.captureDirection = deviceDirection;
        setState(CaptureState.CAPTURING);
        this.animationType = GuideStage.PREVIEW_TO_CAPTURE;
        int ordinal = this.captureDirection.ordinal();
        if (ordinal == 1 || ordinal == 3) {
            this.captureEdgeLimit = Float.MAX_VALUE;
        } else if (ordinal == 2 || ordinal == 4) {
            this.captureEdgeLimit = Float.MIN_VALUE;
        }
        DeviceDirection deviceDirection2 = this.captureDirection;
        DeviceDirection deviceDirection3 = DeviceDirection.LEFT;
        float f = this.liveThumbnailOffset;
        // Left/right: the frame becomes portraitCaptureSize centred in the view and the rect
        // landscapeCaptureSize at one end. For RIGHT the rect's left is the frame's left, e.g.
        // (1080 − 300)/2 = 390; LEFT subtracts the rect width from a value computed from the view
        // width and portraitCaptureSize.x. The thumbnail fills the rect less one offset per side.
        if (deviceDirection2 == deviceDirection3 || deviceDirection2 == DeviceDirection.RIGHT) {
            PointF pointF2 = this.landscapeCaptureSize;
            PointF pointF3 = this.portraitCaptureSize;
            float width = deviceDirection2 == deviceDirection3 ? b.centerOffset(getWidth(), pointF3.x, 2.0f, pointF3.x) - pointF2.x : (getWidth() - pointF3.x) / 2.0f;
            layoutPreviewGroup(width, (getHeight() - pointF3.y) / 2.0f, pointF2.x, pointF2.y);
            resizePreviewGroup(pointF3.x, pointF3.y);
            layoutLiveThumbnail(pointF2.x - (f * 2.0f), pointF2.y - (f * 2.0f));
        } else {
            // Every other direction: the frame is landscapeGuideSize with x and y swapped, centred
            // horizontally, and the rect is upDownGuideSize swapped; DOWN's top is the frame's
            // top, while UP's top subtracts upDownGuideSize.x from a value computed from the view
            // and frame heights.
            DeviceDirection deviceDirection4 = DeviceDirection.UP;
            PointF pointF4 = this.upDownGuideSize;
            PointF pointF5 = this.landscapeGuideSize;
            float left = (getWidth() - pointF5.y) / 2.0f;
            float top;
            if (deviceDirection2 == deviceDirection4) {
                top = b.centerOffset(getHeight(), pointF5.x, 2.0f, pointF5.x) - pointF4.x;
            } else {
                top = (getHeight() - pointF5.x) / 2.0f;
            }
            layoutPreviewGroup(left, top, pointF4.y, pointF4.x);
            resizePreviewGroup(pointF5.y, pointF5.x);
            layoutLiveThumbnail(pointF4.y - (2.0f * f), pointF4.x - (2.0f * f));
        }
        // Runs before the pan arrows' visibility changes below; it moves the arrow only if the
        // thumbnail is visible at full alpha, and with true slides it from its old spot.
        updateCaptureGuideArrowLayout(true);
        // The arrows for other directions lose their view animation and are hidden.
        for (Map.Entry entry : (Set<Map.Entry>) this.panGuideViews.entrySet()) {
            if (this.captureDirection.equals(entry.getKey())) {
                ((LottieAnimationView) entry.getValue()).setVisibility(View.VISIBLE);
            } else {
                ((LottieAnimationView) entry.getValue()).clearAnimation();
                ((LottieAnimationView) entry.getValue()).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only stores the value; it takes effect at the next layout call that reads it, such as
     * updatePreviewLayout.
     */
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPanoramaWarningListener(PanoramaGuideWarningListener panoramaWarningListener) {
        this.warningListener = panoramaWarningListener;
    }

    public void setState(CaptureState captureState) {
        Log.d("PanoramaGuide", "setGuideState : " + captureState.toString());
        this.state = captureState;
    }

    /**
     * Makes the guide visible with guide text, warning arrows and warning indicator hidden, arrow
     * translations zeroed and all animations stopped, then registers a LayoutChangeHandler
     * carrying guideStage and requests layout so a layout pass follows.
     */
    public final void showGuide(GuideStage guideStage) {
        setVisibility(View.VISIBLE);
        this.binding.guideText.setVisibility(View.INVISIBLE);
        Iterator it = this.warningArrowViews.values().iterator();
        while (it.hasNext()) {
            ImageView imageView = (ImageView) it.next();
            imageView.setTranslationX(0.0f);
            imageView.setTranslationY(0.0f);
            imageView.setVisibility(View.INVISIBLE);
        }
        this.binding.warningIndicator.setVisibility(View.INVISIBLE);
        clearAnimations();
        addOnLayoutChangeListener(new LayoutChangeHandler(4, this, guideStage));
        requestLayout();
    }

    /**
     * Shows the "pan slowly" text beside the capture preview. Each call pushes the hide deadline
     * (the handler's message 2) to one second from now, so repeat calls only extend the display.
     */
    public final void showMoveSlowlyGuideText() {
        this.guideHandler.removeMessages(2);
        if (this.binding.guideText.getVisibility() != View.VISIBLE) {
            this.binding.guideText.setText(R.string.panorama_pan_slowly);
            this.binding.guideText.setVisibility(View.VISIBLE);
            // The text is positioned only when it first appears; while capturing,
            // updateGuideRectPosition re-positions it as the rect moves.
            updateGuideTextLayout(this.binding.capturePreview);
        }
        this.guideHandler.sendEmptyMessageDelayed(2, 1000L);
    }

    /**
     * i is a string resource id; duration 1 is Toast.LENGTH_LONG.
     */
    public final void showToast(int i) {
        Toast.makeText(getContext(), i, 1).show();
    }

    /**
     * Places the capture direction's pan arrow just outside the live thumbnail, trapezoidOffset
     * away: to its left for ordinal 1, right for 2, above for 3, below for 4, using the arrow's
     * width as its extent on both axes. Does nothing unless the thumbnail is not INVISIBLE and its
     * view alpha is 1; other ordinals log and return before moving it.
     */
    public final void updateCaptureGuideArrowLayout(boolean z) {
        if (this.binding.liveThumbnail.getVisibility() != View.INVISIBLE && CameraUtil.isFloatEqual(this.binding.liveThumbnail.getAlpha(), 1.0f)) {
            float width = ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).getWidth();
            float x = ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).getX();
            // x2 and y2 keep the old position for the slide below.
            float x2 = ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).getX();
            float y = ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).getY();
            float y2 = ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).getY();
            int ordinal = this.captureDirection.ordinal();
            float f = this.trapezoidOffset;
            if (ordinal == 1) {
                x = (this.binding.liveThumbnail.getX() - f) - width;
            } else if (ordinal == 2) {
                x = this.binding.liveThumbnail.getX() + this.binding.liveThumbnail.getWidth() + f;
            } else if (ordinal == 3) {
                y = (this.binding.liveThumbnail.getY() - f) - width;
            } else if (ordinal != 4) {
                Log.w("PanoramaGuide", "updateCaptureGuideArrowLayout : Invalid direction = " + this.captureDirection.toString() + ", return.");
                return;
            } else {
                y = this.binding.liveThumbnail.getY() + this.binding.liveThumbnail.getHeight() + f;
            }
            ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).setX(x);
            ((LottieAnimationView) this.panGuideViews.get(this.captureDirection)).setY(y);
            // With z true the arrow slides from its old spot: the TranslateAnimation starts at old
            // − new (e.g. old x 400, new x 340 gives +60) and eases to 0 over the guide duration.
            if (z) {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.panGuideViews.get(this.captureDirection);
                PresetPathInterpolator presetPathInterpolator = new PresetPathInterpolator(4);
                int guideAnimationDuration = getGuideAnimationDuration();
                TranslateAnimation translateAnimation = new TranslateAnimation(x2 - x, 0.0f, y2 - y, 0.0f);
                translateAnimation.setInterpolator(presetPathInterpolator);
                translateAnimation.setDuration(guideAnimationDuration);
                lottieAnimationView.startAnimation(translateAnimation);
                return;
            }
            return;
        }
        Log.w("PanoramaGuide", "updateCaptureGuideArrowLayout: liveThumbnail image is not visible, return.");
    }

    /**
     * While capturing, the capture preview (the white rect) follows the drift across the sweep,
     * given as fractions of the capture size (x for up/down pans, y for left/right ones), from
     * the place setCaptureDirection gave it; the guide text follows the rect.
     */
    public final void updateGuideRectPosition(float xRatio, float yRatio) {
        if (!this.state.equals(CaptureState.CAPTURING)) {
            return;
        }
        if (this.captureDirection == DeviceDirection.LEFT || this.captureDirection == DeviceDirection.RIGHT) {
            // Left/right pans move only y: ratio 0 centres the rect vertically and each unit adds
            // one capture height, e.g. view height 2000, capture height 112.5 and yRatio 0.1 give
            // 943.75 + 11.25 = 955.
            this.binding.capturePreview.setY(((getHeight() - this.portraitCaptureSize.y) / 2.0f) + (yRatio * this.portraitCaptureSize.y));
        } else if (this.captureDirection == DeviceDirection.UP || this.captureDirection == DeviceDirection.DOWN) {
            // Up/down pans move only x, measured the same way against landscapeGuideSize.y, the
            // rect's width in that layout.
            this.binding.capturePreview.setX(((getWidth() - this.landscapeGuideSize.y) / 2.0f) + (xRatio * this.landscapeGuideSize.y));
        } else {
            return;
        }
        if (this.binding.guideText.getVisibility() == View.VISIBLE) {
            updateGuideTextLayout(this.binding.capturePreview);
        }
    }

    /**
     * Places the guide text beside the given view, rotated by orientation about its centre. A ±90
     * rotation swaps the text's visible width and height, shifting each visible edge by (textWidth
     * − textHeight)/2, e.g. 80 px for 200 × 40 text. For ordinals 1 and 2 the text is centred
     * horizontally, above the view at 0 and −90, below at 90; for 3 and 4 centred vertically, left
     * at −90, right at 0 and 90. Other orientations keep the rotation but not move.
     */
    public final void updateGuideTextLayout(ImageView imageView) {
        float width = (this.binding.guideText.getWidth() - this.binding.guideText.getHeight()) / 2.0f;
        this.binding.guideText.setRotation(this.orientation);
        int ordinal = this.captureDirection.ordinal();
        float f = this.textBottomMargin;
        float f2;
        if (ordinal == 1 || ordinal == 2) {
            float x = ((imageView.getWidth() - this.binding.guideText.getWidth()) / 2.0f) + imageView.getX();
            int i = this.orientation;
            if (i == -90) {
                f2 = ((imageView.getY() - f) - this.binding.guideText.getHeight()) - width;
            } else if (i == 0) {
                f2 = (imageView.getY() - f) - this.binding.guideText.getHeight();
            } else if (i == 90) {
                f2 = imageView.getY() + f + imageView.getHeight() + width;
            } else {
                return;
            }
            this.binding.guideText.setX(x);
            this.binding.guideText.setY(f2);
            return;
        }
        if (ordinal != 3 && ordinal != 4) {
            Log.w("PanoramaGuide", "updateGuideTextLayout : Invalid direction = " + this.captureDirection.toString() + ", return.");
            return;
        }
        float height = ((imageView.getHeight() - this.binding.guideText.getHeight()) / 2.0f) + imageView.getY();
        int i2 = this.orientation;
        if (i2 == -90) {
            f2 = ((imageView.getX() - f) - this.binding.guideText.getWidth()) + width;
        } else if (i2 == 0) {
            f2 = imageView.getX() + f + imageView.getWidth();
        } else if (i2 == 90) {
            f2 = (imageView.getX() + f + imageView.getWidth()) - width;
        } else {
            return;
        }
        this.binding.guideText.setX(f2);
        this.binding.guideText.setY(height);
    }

    /**
     * Shows bitmap as the live thumbnail and, while capturing, resizes the thumbnail to match it.
     * Returns false once the scaled bitmap reaches a size limit, true otherwise, including when
     * not capturing, where size and position stay as they are.
     */
    public final boolean updateLiveThumbnailImage(Bitmap bitmap) {
        float f;
        float f2;
        boolean z;
        if (this.state.equals(CaptureState.CAPTURING)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int ordinal = this.captureDirection.ordinal();
            float f3 = 1.0f;
            PointF pointF = this.portraitCaptureSize;
            PointF pointF2 = this.landscapeGuideSize;
            // Scale so one side fits the rect: ordinals 1 and 2 match bitmap height to
            // portraitCaptureSize.y, 3 and 4 match bitmap width to landscapeGuideSize.y; other
            // ordinals keep scale 1.
            if (ordinal != 1 && ordinal != 2) {
                if (ordinal == 3 || ordinal == 4) {
                    f3 = pointF2.y / width;
                }
            } else {
                f3 = pointF.y / height;
            }
            float f4 = width * f3;
            this.thumbnailSize.x = f4;
            float f5 = height * f3;
            this.thumbnailSize.y = f5;
            float f6 = f4 - this.liveThumbnailOffset;
            float f7 = f5 - this.liveThumbnailOffset;
            // Insets: LEFT and RIGHT lose one offset in width and two in height, other directions
            // two in width and one in height.
            if (!this.captureDirection.equals(DeviceDirection.LEFT) && !this.captureDirection.equals(DeviceDirection.RIGHT)) {
                f = f6 - this.liveThumbnailOffset;
                f2 = f7;
            } else {
                f = f6;
                f2 = f7 - this.liveThumbnailOffset;
            }
            // A scaled width reaching portraitCaptureSize.x, or a height reaching
            // landscapeGuideSize.x, pins that side to the limit less two offsets and returns
            // false, whatever the direction. E.g. capture (300, 112.5), offset 5, LEFT, 400 × 600
            // bitmap: scale 0.1875 gives 75 × 112.5, thumbnail 70 × 102.5, true; a 1600 × 600
            // bitmap scales to 300 wide, is pinned to 290 × 102.5 and returns false.
            if (f4 >= pointF.x) {
                f = pointF.x - (this.liveThumbnailOffset * 2.0f);
                f2 = f5 - (2.0f * this.liveThumbnailOffset);
                z = false;
                Log.v("PanoramaGuide", "updateLiveThumbnailImage : thumbnail image max size reached.");
            } else if (f5 >= pointF2.x) {
                f2 = pointF2.x - (this.liveThumbnailOffset * 2.0f);
                z = false;
                f = f4 - (2.0f * this.liveThumbnailOffset);
                Log.v("PanoramaGuide", "updateLiveThumbnailImage : thumbnail image max size reached.");
            } else {
                z = true;
            }
            // NONE keeps the per-frame relayout from fading the thumbnail in again, and false
            // keeps the arrow from sliding.
            this.animationType = GuideStage.NONE;
            layoutLiveThumbnail(f, f2);
            updateCaptureGuideArrowLayout(false);
        } else {
            z = true;
        }
        this.binding.liveThumbnail.setBackground(new BitmapDrawable(getResources(), Bitmap.createBitmap(bitmap)));
        this.binding.liveThumbnail.setVisibility(View.VISIBLE);
        return z;
    }

    /**
     * Shows the warning for level i and points an arrow at the warning indicator. Levels 1 and 2
     * start the swing on all four warning arrows with the low or high duration, send handler
     * message 0 or 1 and set warningActive. Other levels stop the arrows and go through
     * handleWarningTap. f and f2 pick the arrow by sign; f3 and f4 serve as the indicator's left
     * and top.
     */
    public final void updateWarningIndicator(int i, float f, float f2, float f3, float f4) {
        DeviceDirection deviceDirection;
        float y;
        float x;
        PanoramaWarningHandler panoramaWarningHandler = this.guideHandler;
        EnumMap enumMap = this.warningArrowViews;
        if (i == 1) {
            // If the other level's message is still pending, it is removed and warningActive
            // cleared, so the arrows restart at this level's speed; repeat calls at the same level
            // while active start nothing.
            if (panoramaWarningHandler.hasMessages(1)) {
                panoramaWarningHandler.removeMessages(1);
                this.warningActive = false;
            }
            if (!this.warningActive) {
                for (Map.Entry entry : (Set<Map.Entry>) enumMap.entrySet()) {
                    ((ImageView) entry.getValue()).startAnimation(createWarningArrowAnimation(getResources().getInteger(R.integer.animation_duration_panorama_warning_low), (DeviceDirection) entry.getKey()));
                }
                this.warningActive = true;
                panoramaWarningHandler.sendEmptyMessage(0);
            }
        } else if (i != 2) {
            Iterator it = enumMap.values().iterator();
            while (it.hasNext()) {
                ((ImageView) it.next()).clearAnimation();
            }
            this.warningActive = false;
            handleWarningTap();
        } else {
            if (panoramaWarningHandler.hasMessages(0)) {
                panoramaWarningHandler.removeMessages(0);
                this.warningActive = false;
            }
            if (!this.warningActive) {
                for (Map.Entry entry2 : (Set<Map.Entry>) enumMap.entrySet()) {
                    ((ImageView) entry2.getValue()).startAnimation(createWarningArrowAnimation(getResources().getInteger(R.integer.animation_duration_panorama_warning_high), (DeviceDirection) entry2.getKey()));
                }
                this.warningActive = true;
                panoramaWarningHandler.sendEmptyMessage(1);
            }
        }
        // f > 0 picks UP, above the indicator; f < 0 DOWN, below; otherwise f2 > 0 LEFT and f2 < 0
        // RIGHT beside it; each sits warningArrowOffset away, centred on the other axis. E.g. a
        // 100 × 100 indicator at (400, 800), a 40 × 40 arrow and a 10 px offset put UP at (430,
        // 750). With both zero the direction stays UNKNOWN and no arrow changes.
        if (i >= 1) {
            float width = this.binding.warningIndicator.getWidth();
            float height = this.binding.warningIndicator.getHeight();
            DeviceDirection deviceDirection2 = DeviceDirection.UNKNOWN;
            x = 0.0f;
            if (f > 0.0f) {
                deviceDirection = DeviceDirection.UP;
                x = ((width - ((ImageView) enumMap.get(deviceDirection)).getWidth()) / 2.0f) + f3;
                y = (f4 - ((ImageView) enumMap.get(deviceDirection)).getHeight()) - this.warningArrowOffset;
            } else if (f < 0.0f) {
                deviceDirection = DeviceDirection.DOWN;
                x = ((width - ((ImageView) enumMap.get(deviceDirection)).getWidth()) / 2.0f) + f3;
                y = f4 + height + this.warningArrowOffset;
            } else if (f2 > 0.0f) {
                deviceDirection = DeviceDirection.LEFT;
                x = (f3 - ((ImageView) enumMap.get(deviceDirection)).getWidth()) - this.warningArrowOffset;
                y = ((height - ((ImageView) enumMap.get(deviceDirection)).getHeight()) / 2.0f) + f4;
            } else if (f2 < 0.0f) {
                x = f3 + width + this.warningArrowOffset;
                deviceDirection = DeviceDirection.RIGHT;
                y = ((height - ((ImageView) enumMap.get(deviceDirection)).getHeight()) / 2.0f) + f4;
            } else {
                deviceDirection = deviceDirection2;
                y = 0.0f;
            }
            // The chosen arrow is placed and shown and keeps its swing; the others lose their
            // animation and are hidden.
            if (!deviceDirection.equals(deviceDirection2)) {
                for (Map.Entry entry3 : (Set<Map.Entry>) enumMap.entrySet()) {
                    if (((DeviceDirection) entry3.getKey()).equals(deviceDirection)) {
                        ((ImageView) entry3.getValue()).setX(x);
                        ((ImageView) entry3.getValue()).setY(y);
                        ((ImageView) entry3.getValue()).setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) entry3.getValue()).clearAnimation();
                        ((ImageView) entry3.getValue()).setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Turn the arrow direction into the pan direction for a rotated device.
            int i2 = this.orientation;
            // At 90, ordinal 1 becomes DOWN, 2 UP, 3 LEFT, 4 RIGHT; at −90, 1 becomes UP, 2 DOWN,
            // 3 RIGHT, 4 LEFT; any other orientation keeps the arrow's direction.
            if (i2 == 90) {
                int ordinal2 = deviceDirection.ordinal();
                if (ordinal2 == 1) {
                    deviceDirection = DeviceDirection.DOWN;
                } else if (ordinal2 == 2) {
                    deviceDirection = DeviceDirection.UP;
                } else if (ordinal2 == 3) {
                    deviceDirection = DeviceDirection.LEFT;
                } else if (ordinal2 == 4) {
                    deviceDirection = DeviceDirection.RIGHT;
                }
            } else if (i2 == -90) {
                int ordinal = deviceDirection.ordinal();
                if (ordinal == 1) {
                    deviceDirection = DeviceDirection.UP;
                } else if (ordinal == 2) {
                    deviceDirection = DeviceDirection.DOWN;
                } else if (ordinal == 3) {
                    deviceDirection = DeviceDirection.RIGHT;
                } else if (ordinal == 4) {
                    deviceDirection = DeviceDirection.LEFT;
                }
            }
            // Ordinal 1 speaks the pan-left string, 2 pan-right, 3 pan-up and 4 pan-down; any
            // other ordinal returns without speaking. Each call that gets this far speaks again,
            // even when nothing has changed.
            int ordinal3 = deviceDirection.ordinal();
            int i3 = R.string.panorama_pan_left;
            if (ordinal3 != 1) {
                if (ordinal3 == 2) {
                    i3 = R.string.panorama_pan_right;
                } else if (ordinal3 == 3) {
                    i3 = R.string.panorama_pan_up;
                } else if (ordinal3 != 4) {
                    return;
                } else {
                    i3 = R.string.panorama_pan_down;
                }
            }
            VoiceAssistantManager.speakDelayed(getContext(), getResources().getString(i3));
        }
    }
}
