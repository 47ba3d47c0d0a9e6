/*
 * Lays out the camera key screen's zoom controls (lens list, zoom slider, shortcut list and zoom
 * text) by rewriting layout params, constraints and guideline percents on a ZoomBinding whenever
 * the base controller reports a change of UI state, orientation, aspect ratio or zoom position
 * type. The layout state type, FoldUtil's orientation checks and the zoom position type pick the
 * dimension resources. The TABLET type gets a vertical arrangement hung on two vertical baseline
 * guidelines. Other types get a horizontal arrangement between the start and end guidelines and
 * around the horizontal baselines. Each override calls super first and then applies these
 * adjustments, and the two vertical guidelines are either moved at once or animated by the two
 * animator fields.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.uicontrol;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomPositionType;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.LayoutGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;
import com.sec.android.app.camera.util.interpolator.CustomPath;

import app.databinding.ZoomBinding;

import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/**
 * Base-controller subclass that adds fold-specific geometry; its only own state is the two
 * animators that move the vertical baseline guidelines.
 */
final class FoldZoomUiController extends BaseZoomUiController {
    /**
     * Easing curve shared by both vertical baseline animations, so the lens and slider guidelines
     * move with the same timing.
     */
    private static final Interpolator INTERPOLATOR_VERTICAL_BASELINE = new CustomPath(0.22F, 0.25F, 0.0F, 1.0F);

    /**
     * Animator that moves the lens vertical baseline guideline; it is replaced on every animated
     * update after the previous one is canceled, and it is canceled in onCleared and when leaving
     * vertical UI.
     */
    private ValueAnimator mLensVerticalBaselineAnimator;
    /**
     * Animator that moves the slider vertical baseline guideline, with the same life cycle as the
     * lens animator.
     */
    private ValueAnimator mSliderVerticalBaselineAnimator;

    /**
     * All arguments go straight to the base class; this subclass keeps no extra constructor state.
     */
    public FoldZoomUiController(Context context, ZoomManager zoomManager, ZoomBinding binding, UiEventListener uiEventListener, BooleanSupplier longSelfieCaptureSupplier,
            LayoutState state, AspectRatio aspectRatio) {
        super(context, zoomManager, binding, uiEventListener, longSelfieCaptureSupplier, state, aspectRatio);
    }

    /**
     * Returns the lens list layout's bottom margin in pixels. Rotatable states choose by layout
     * type and position type, and non-rotatable states give a margin only for NORMAL. For example,
     * a non-rotatable state with PRO returns 0, and a rotatable FLEX_VERTICAL in landscape with
     * PRO_RECORDING uses the flex-vertical recording dimension.
     */
    private int getLensListLayoutMarginBottom(LayoutState state, ZoomPositionType zoomPositionType) {
        // Branch order matters: TABLET wins first, then FLEX_VERTICAL in landscape, and only then
        // are the phone-UI position types checked.
        if (state.isRotatableState()) {
            if (state.getType() == LayoutState.Type.TABLET) {
                return 0;
            } else if (state.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
                return getResources().getDimensionPixelSize((zoomPositionType == ZoomPositionType.RECORDING || zoomPositionType == ZoomPositionType.PRO_RECORDING)
                        ? R.dimen.zoom_group_lens_list_margin_bottom_flex_vertical_recording : R.dimen.zoom_group_lens_list_margin_bottom_flex_vertical_normal);
            } else if (zoomPositionType == ZoomPositionType.PRO) {
                return getResources().getDimensionPixelSize(R.dimen.zoom_group_lens_list_margin_bottom_rotatable_phone_ui_pro);
            } else if (zoomPositionType == ZoomPositionType.RECORDING || zoomPositionType == ZoomPositionType.PRO_RECORDING) {
                return getResources().getDimensionPixelSize(R.dimen.zoom_group_lens_list_margin_bottom_rotatable_phone_ui_recording);
            } else {
                return getResources().getDimensionPixelSize(R.dimen.zoom_group_lens_list_margin_bottom_rotatable_phone_ui_normal);
            }
        } else if (zoomPositionType == ZoomPositionType.NORMAL) {
            return getResources().getDimensionPixelSize(R.dimen.zoom_group_lens_list_margin_bottom_phone_normal);
        }

        return 0;
    }

    /**
     * Returns the preview's lower edge as a pixel position on the window's vertical axis, for the
     * given aspect ratio. In landscape, the preview's left or right guideline stands in for the
     * bottom guideline.
     */
    private int getPreviewBottomPosition(LayoutState layoutState, AspectRatio aspectRatio) {
        if (layoutState.isRotatableState() || !FoldUtil.isLandscape(getContext())) {
            return convertVerticalPercentToSize(PreviewGuideline.BOTTOM.getValue(getContext(), layoutState, aspectRatio));
        } else if (FoldUtil.isLandscapeReverse(getContext())) {
            // In reverse landscape the LEFT guideline is measured from the opposite end, so it is
            // subtracted from the window height; a height of 2000 with LEFT converting to 300
            // gives 1700.
            return getCurrentWindowSize().getHeight() - convertVerticalPercentToSize(PreviewGuideline.LEFT.getValue(getContext(), layoutState, aspectRatio));
        }
        return convertVerticalPercentToSize(PreviewGuideline.RIGHT.getValue(getContext(), layoutState, aspectRatio));
    }

    /**
     * Returns the recording baseline as a vertical percent, starting from the shutter baseline.
     */
    private float getRecordingBaseline(LayoutState layoutState) {
        float baseline = getShutterBaseline();
        if (!layoutState.isRotatableState()) {
            // Outside rotatable states the baseline moves to a smaller percent by twice the gap to
            // the 16:9 preview bottom; shutter 0.85 and preview bottom 0.80 give 0.85 − 0.10 =
            // 0.75. Because of abs, the shift is a subtraction whichever side the preview bottom
            // lies on.
            baseline -= Math.abs(baseline - getWideRatioPreviewBottomPosition(layoutState)) * 2f;
        }

        return baseline;
    }

    /**
     * Uses the current zoom position type.
     */
    private float getVerticalBaselineByType() {
        return getVerticalBaselineByType(getZoomPositionType());
    }

    /**
     * Computes the horizontal percent for the vertical baseline guidelines from dimension
     * resources converted with the horizontal size.
     */
    private float getVerticalBaselineByType(ZoomPositionType zoomPositionType) {
        float baseline = convertHorizontalSizeToPercent(getResources().getDimension(R.dimen.zoom_group_lens_list_vertical_baseline_normal));
        AspectRatio previewAspectRatio = getPreviewAspectRatio();
        // The 4:3 offset applies only in portrait and only to the normal baseline.
        if (FoldUtil.isPortrait(getContext()) && previewAspectRatio == AspectRatio.RATIO_4x3) {
            baseline += convertHorizontalSizeToPercent(getResources().getDimension(R.dimen.zoom_group_lens_list_vertical_baseline_normal_offset_4x3));
        }

        // PRO and PRO_RECORDING replace the value instead of adding to it, so any normal 4:3
        // offset added above is discarded.
        if ((zoomPositionType == ZoomPositionType.PRO || zoomPositionType == ZoomPositionType.PRO_RECORDING)) {
            baseline = convertHorizontalSizeToPercent(getResources().getDimension(R.dimen.zoom_group_lens_list_vertical_baseline_pro));
            if (FoldUtil.isPortrait(getContext()) && (previewAspectRatio == AspectRatio.RATIO_4x3 || previewAspectRatio == AspectRatio.RATIO_16x9)) {
                baseline += convertHorizontalSizeToPercent(getResources().getDimension(R.dimen.zoom_group_lens_list_vertical_baseline_pro_offset_4x3_16x9));
            }
        }

        // Reverse landscape mirrors the value across the width, so 0.1 becomes 0.9 and the
        // guideline sits the same distance from the opposite edge.
        return FoldUtil.isLandscapeReverse(getContext()) ? (1f - baseline) : baseline;
    }

    /**
     * Returns the lower edge of a 16:9 preview as a vertical percent, whatever preview ratio is
     * currently set. getRecordingBaseline uses it.
     */
    private float getWideRatioPreviewBottomPosition(LayoutState layoutState) {
        LayoutGuideline previewGuideline;
        // BOTTOM is used in rotatable states and in portrait, RIGHT in forward landscape, and LEFT
        // in every other case.
        if (layoutState.isRotatableState() || FoldUtil.isPortrait(getContext())) {
            previewGuideline = PreviewGuideline.BOTTOM;
        } else if (FoldUtil.isLandscapeForward(getContext())) {
            previewGuideline = PreviewGuideline.RIGHT;
        } else {
            previewGuideline = PreviewGuideline.LEFT;
        }

        float bottomPosition = previewGuideline.getValue(getContext(), layoutState, AspectRatio.RATIO_16x9);
        // LEFT is mirrored with 1 − value so that all three cases return a position on the same
        // axis.
        return (previewGuideline == PreviewGuideline.LEFT) ? (1f - bottomPosition) : bottomPosition;
    }

    /**
     * Returns the zoom text's margins; only the bottom side is ever set, in pixels.
     */
    private SpacingData getZoomTextMargin(LayoutState layoutState, AspectRatio aspectRatio) {
        // Text type 2 is the lens text type
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // TABLET gets a fresh SpacingData with no side set here, so the text is positioned
            // purely by its constraints.
            return new SpacingData();
        } else if (getBinding().zoomText.getTextType() == 2 && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
            return new SpacingData();
        }

        SpacingData margin = new SpacingData();
        if (getBinding().zoomText.getTextType() == 2) {
            margin.setBottom(getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_text_bottom_margin));
        } else {
            // For the slider text type, the bottom margin starts from the base dimension and may
            // grow below.
            int baseBottomMargin = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_bottom_margin);

            int previewBottomPosition = getPreviewBottomPosition(layoutState, aspectRatio);
            int sliderTopPosition = convertVerticalPercentToSize(getExtendedHorizontalBaseline());
            // When the preview bottom lies within one text-background height above the extended
            // baseline, the margin grows by the gap. For example, a slider top of 1500, a
            // background height of 100 and a preview bottom of 1450 add 50, while a preview bottom
            // of 1380 adds nothing.
            if (previewBottomPosition < sliderTopPosition && previewBottomPosition > sliderTopPosition - getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_background_height)) {
                baseBottomMargin += Math.max(0, sliderTopPosition - previewBottomPosition);
            }

            margin.setBottom(baseBottomMargin);
        }

        return margin;
    }

    /**
     * Returns the zoom text view's width and height in pixels or as layout-param constants. The
     * lens type wraps its width, and the slider type uses fixed boxes.
     */
    private Size getZoomTextSize(LayoutState layoutState) {
        int frameLayoutHeight = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_background_height);
        if (getBinding().zoomText.getTextType() == 2) {
            // FLEX_VERTICAL in landscape uses its own lens-text height; every other lens-text case
            // uses the background height.
            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())
                    && getBinding().zoomText.getTextType() == 2) {
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = getResources().getDimensionPixelSize(R.dimen.zoom_group_text_view_layout_height_lens_type_flex_vertical);
                return new Size(width, height);
            } else {
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = frameLayoutHeight;
                return new Size(width, height);
            }
        } else {
            // In vertical UI state the slider text uses a fixed vertical box, regardless of its
            // text length.
            if (isVerticalUiState()) {
                int verticalWidth = getResources().getDimensionPixelSize(R.dimen.zoom_group_text_view_layout_width_vertical_slider_type);
                int verticalHeight = getResources().getDimensionPixelSize(R.dimen.zoom_group_text_view_layout_height_vertical_slider_type);
                return new Size(verticalWidth, verticalHeight);
            }

            // The width grows with the text length: five or more characters take the widest
            // background, four take the middle one, and shorter or null text takes the default
            // width.
            int textWidth;
            CharSequence text = getBinding().zoomText.getText();
            if (text != null && text.length() >= 5) {
                textWidth = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_five_text_background_width);
            } else if (text != null && text.length() == 4) {
                textWidth = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_four_text_background_width);
            } else {
                textWidth = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_background_width);
            }
            return new Size(textWidth, frameLayoutHeight);
        }
    }

    /**
     * Update listener that copies each animated float into the lens guideline's percent.
     */
    private void setLensVerticalBaseline(ValueAnimator baselineAnimator) {
        getBinding().lensVerticalBaselineGuideline.setGuidelinePercent((float) baselineAnimator.getAnimatedValue());
    }

    /**
     * Update listener that copies each animated float into the slider guideline's percent.
     */
    private void setSliderVerticalBaseline(ValueAnimator baselineAnimator) {
        getBinding().sliderVerticalBaselineGuideline.setGuidelinePercent((float) baselineAnimator.getAnimatedValue());
    }

    /**
     * Moves the lens vertical baseline guideline from its current percent to the target for the
     * current position type, either at once or animated.
     */
    private void updateLensVerticalBaseline(long animDuration) {
        // The earlier animation is canceled first so that two animators never write the same
        // guideline.
        cancelAnimator(mLensVerticalBaselineAnimator);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().lensVerticalBaselineGuideline.getLayoutParams();
        // The start is read from the live layout params, so an animation interrupted halfway
        // resumes from where the guideline actually is.
        float startBaseline = layoutParams.guidePercent;
        float endBaseline = getVerticalBaselineByType();
        // With equal endpoints or a zero duration the guideline jumps and the listener is told it
        // finished at once, so callers get the finished callback on both paths.
        if (Util.floatEquals(startBaseline, endBaseline) || animDuration == 0) {
            getBinding().lensVerticalBaselineGuideline.setGuidelinePercent(endBaseline);
            getUiEventListener().onLensVerticalBaselineAnimationFinished();
            return;
        }

        mLensVerticalBaselineAnimator = ValueAnimator.ofFloat(startBaseline, endBaseline);
        mLensVerticalBaselineAnimator.setDuration(animDuration);
        mLensVerticalBaselineAnimator.setInterpolator(INTERPOLATOR_VERTICAL_BASELINE);
        mLensVerticalBaselineAnimator.addUpdateListener(this::setLensVerticalBaseline);
        mLensVerticalBaselineAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeListener(this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getUiEventListener().onLensVerticalBaselineAnimationFinished();
            }
        });
        mLensVerticalBaselineAnimator.start();
    }

    /**
     * Moves the slider vertical baseline guideline like updateLensVerticalBaseline, with its own
     * target rule.
     */
    private void updateSliderVerticalBaseline(long animDuration) {
        cancelAnimator(mSliderVerticalBaselineAnimator);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().sliderVerticalBaselineGuideline.getLayoutParams();
        float startBaseline = layoutParams.guidePercent;

        float endBaseline;
        // While the slider layout is visible and no lens list touch is in progress, the slider
        // guideline targets the NORMAL position even in PRO types; otherwise it follows the
        // current type.
        if (!isLensListTouchInProgress() && getBinding().zoomSliderLayout.getVisibility() == View.VISIBLE) {
            endBaseline = getVerticalBaselineByType(ZoomPositionType.NORMAL);
        } else {
            endBaseline = getVerticalBaselineByType();
        }

        // Jumps and notifies at once for equal endpoints or a zero duration, the same as the lens
        // path.
        if (Util.floatEquals(startBaseline, endBaseline) || animDuration == 0) {
            getBinding().sliderVerticalBaselineGuideline.setGuidelinePercent(endBaseline);
            getUiEventListener().onSliderVerticalBaselineAnimationFinished();
            return;
        }

        mSliderVerticalBaselineAnimator = ValueAnimator.ofFloat(startBaseline, endBaseline);
        mSliderVerticalBaselineAnimator.setDuration(animDuration);
        mSliderVerticalBaselineAnimator.setInterpolator(INTERPOLATOR_VERTICAL_BASELINE);
        mSliderVerticalBaselineAnimator.addUpdateListener(this::setSliderVerticalBaseline);
        mSliderVerticalBaselineAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animation.removeListener(this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getUiEventListener().onSliderVerticalBaselineAnimationFinished();
            }
        });
        mSliderVerticalBaselineAnimator.start();
    }

    /**
     * Places the slider background against the parent's end edge in reverse landscape and against
     * the start edge otherwise.
     */
    private void updateZoomSliderBackground(LayoutState layoutState) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().zoomSliderBackground.getLayoutParams();

        if (FoldUtil.isLandscapeReverse(getContext())) {
            // The opposite rule is removed before the new one is added, so both edge rules never
            // stay set together after an orientation flip.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        // The width takes the vertical slider's height dimension and the height takes its width
        // dimension.
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_height_vertical);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_width_vertical);

        getBinding().zoomSliderBackground.setLayoutParams(layoutParams);
    }

    /**
     * Only FLEX_VERTICAL in landscape gets a horizontal fading edge of the resource length; all
     * other states turn it off and set its length to 0.
     */
    private void updateZoomSliderFadingEdge(LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
            getBinding().zoomSlider.setHorizontalFadingEdgeEnabled(true);
            getBinding().zoomSlider.setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_fading_edge_length));
        } else {
            getBinding().zoomSlider.setHorizontalFadingEdgeEnabled(false);
            getBinding().zoomSlider.setFadingEdgeLength(0);
        }
    }

    /**
     * Sizes and places the slider focus image and picks its drawable by layout type.
     */
    private void updateZoomSliderFocus(LayoutState layoutState) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().zoomSliderFocus.getLayoutParams();
        // Every RelativeLayout rule is cleared by index before new ones are added, so a
        // CENTER_IN_PARENT from a non-tablet layout cannot linger in the tablet layout, and the
        // reverse.
        IntStream.range(0, layoutParams.getRules().length).forEach(layoutParams::removeRule);
        // TABLET uses a fixed focus box, centered vertically and aligned to the start or end edge
        // by orientation; other types wrap the width, fill the height and center in the parent.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_focus_width_vertical);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_focus_height_vertical);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            if (FoldUtil.isLandscapeReverse(getContext())) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            }
        } else {
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        getBinding().zoomSliderFocus.setLayoutParams(layoutParams);
        // TABLET takes the separate _l focus drawable.
        getBinding().zoomSliderFocus.setImageResource(layoutState.getType() == LayoutState.Type.TABLET ? R.drawable.camera_lens_bar_focused_l : R.drawable.camera_lens_bar_focused);
    }

    /**
     * Sizes and constrains the slider's container.
     */
    private void updateZoomSliderLayout(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().zoomSliderLayout.getLayoutParams();
        // The margin object is rebuilt on each call, so a side margin from an earlier layout is
        // not carried over.
        SpacingData margin = new SpacingData();
        // TABLET makes the container a square of the vertical slider width, centers it on
        // centerGuideline, and attaches it to the slider vertical baseline guideline on one side,
        // with the side margin on that same side.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_width_vertical);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_width_vertical);
            layoutParams.matchConstraintMaxWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.matchConstraintMaxHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            LayoutUtil.connectVerticalChain(layoutParams, getBinding().guidelines.centerGuideline.getId(), getBinding().guidelines.centerGuideline.getId());
            // In reverse landscape the attachment and margin move to the end side, mirroring the
            // start-side case.
            if (FoldUtil.isLandscapeReverse(getContext())) {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().sliderVerticalBaselineGuideline.getId());
                margin.setEnd(getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_layout_vertical_margin_side));
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, getBinding().sliderVerticalBaselineGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
                margin.setStart(getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_layout_vertical_margin_side));
            }
        } else {
            // Other types fill the constraints, capped by the slider width and the zoom group
            // height, between the horizontal and extended baseline guidelines and between the
            // start and end guidelines.
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.matchConstraintMaxWidth = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_width);
            layoutParams.matchConstraintMaxHeight = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_height);
            LayoutUtil.connectVerticalChain(layoutParams, getBinding().horizontalBaselineGuideline.getId(), ConstraintLayout.LayoutParams.BOTTOM, getBinding().extendedBaselineGuideline.getId(), ConstraintLayout.LayoutParams.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams, getBinding().guidelines.startGuideline.getId(), getBinding().guidelines.endGuideline.getId());
        }

        layoutParams.semSetMarginsRelative(margin.getStart(), margin.getTop(), margin.getEnd(), margin.getBottom());
        getBinding().zoomSliderLayout.setLayoutParams(layoutParams);
    }

    /**
     * Sizes, places, shifts and rotates the slider view itself inside its container.
     */
    private void updateZoomSliderView(LayoutState layoutState) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getBinding().zoomSlider.getLayoutParams();
        // All rules are cleared first, for the same reason as in updateZoomSliderFocus.
        IntStream.range(0, layoutParams.getRules().length).forEach(layoutParams::removeRule);

        PointF points = PointFFactory.create();
        Size size;
        // TABLET rotates the slider by 270 degrees and shifts it sideways by half the difference
        // of its sides. A width of 600 and a height of 100 give −250 when aligned to the start
        // edge and +250 when aligned to the end edge.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            int width = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_width_vertical);
            int height = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_height_vertical);
            size = new Size(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            if (FoldUtil.isLandscapeReverse(getContext())) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                points.set((size.getWidth() - size.getHeight()) / 2f, 0);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                points.set((size.getHeight() - size.getWidth()) / 2f, 0);
            }
        } else {
            // Other types fill the parent, keep the point as created, and use rotation 0.
            size = new Size(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        getBinding().zoomSlider.setLayoutParams(layoutParams);
        getBinding().zoomSlider.setTranslationX(points.x);
        getBinding().zoomSlider.setTranslationY(points.y);
        getBinding().zoomSlider.setRotation(layoutState.getType() == LayoutState.Type.TABLET ? 270 : 0);
    }

    /**
     * Returns the extended horizontal baseline as a vertical percent: a base value minus an offset
     * converted from a dimension.
     */
    @Override
    public float getExtendedHorizontalBaselineInternal(LayoutState layoutState) {
        // Rotatable states take the zoom group height off the horizontal baseline; a baseline of
        // 0.8 and a height worth 0.05 give 0.75. FLEX_VERTICAL in landscape subtracts an extra
        // offset.
        if (layoutState.isRotatableState()) {
            float baseline = getHorizontalBaseline() - convertVerticalSizeToPercent(getResources().getDimension(R.dimen.overlay_layout_zoom_group_height));
            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
                baseline -= convertVerticalSizeToPercent(getResources().getDimension(R.dimen.zoom_group_baseline_offset_extended_flex_vertical_normal));
            }
            return baseline;
        }

        float baseline;
        float baselineOffset;
        // Outside rotatable states, a fit-to-active-display layout uses the horizontal baseline
        // and group height, and other layouts use the base BOTTOM guideline with the phone offset.
        if (Util.isFitToActiveDisplay(getContext())) {
            baseline = getHorizontalBaseline();
            baselineOffset = convertVerticalSizeToPercent(getResources().getDimension(R.dimen.overlay_layout_zoom_group_height));
        } else {
            baseline = BaseGuideline.BOTTOM.getValue(getContext(), layoutState);
            baselineOffset = convertVerticalSizeToPercent(getResources().getDimension(R.dimen.zoom_group_baseline_offset_extended_phone));
        }

        return (baseline - baselineOffset);
    }

    /**
     * Returns the horizontal baseline for a zoom position type as a vertical percent.
     */
    @Override
    public float getHorizontalBaselineByTypeInternal(LayoutState layoutState, ZoomPositionType zoomPositionType) {
        // RECORDING always uses the recording baseline, before any layout-type check.
        if (zoomPositionType == ZoomPositionType.RECORDING) {
            return getRecordingBaseline(layoutState);
        }

        float baseline = getHorizontalBaseline();

        // In FLEX_VERTICAL landscape only PRO_RECORDING differs from the plain baseline; PRO gets
        // no panel offset there.
        if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
            if (zoomPositionType == ZoomPositionType.PRO_RECORDING) {
                return getRecordingBaseline(layoutState);
            }

            return baseline;
        }

        // PRO on a PHONE layout that is not fit to the active display uses the base BOTTOM
        // guideline directly.
        if (zoomPositionType == ZoomPositionType.PRO) {
            if (layoutState.getType() == LayoutState.Type.PHONE && !Util.isFitToActiveDisplay(getContext())) {
                return BaseGuideline.BOTTOM.getValue(getContext(), layoutState);
            }

            // Otherwise PRO sits above the pro item group; in CAPTURE_VIEW landscape an extra
            // offset is added before the sum is turned into a percent and subtracted.
            float proControlPanelPosition = getResources().getDimension(R.dimen.pro_item_group_height);
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(getContext())) {
                proControlPanelPosition += getResources().getDimension(R.dimen.pro_control_panel_position_capture_view_offset);
            }
            baseline -= convertVerticalSizeToPercent(proControlPanelPosition);
        }

        // NORMAL, and PRO_RECORDING outside FLEX_VERTICAL landscape, return the plain horizontal
        // baseline.
        return baseline;
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Both animators are canceled after super so that no update listener keeps writing
        // guideline percents.
        cancelAnimator(mLensVerticalBaselineAnimator);
        cancelAnimator(mSliderVerticalBaselineAnimator);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);

        // Baseline work runs only in rotatable UI: an extended zoom area collapses at once, and
        // otherwise the baseline is refreshed with a zero duration.
        if (isRotatableUiState()) {
            if (getZoomManager().isExtend()) {
                getZoomManager().reduceAreaImmediately();
            } else {
                getZoomManager().refreshBaseline(0);
            }

            // Vertical UI snaps both guidelines without animation; other states stop any running
            // guideline animation instead.
            if (isVerticalUiState()) {
                updateLensVerticalBaseline(0);
                updateSliderVerticalBaseline(0);
            } else {
                cancelAnimator(mLensVerticalBaselineAnimator);
                cancelAnimator(mSliderVerticalBaselineAnimator);
            }
        }

        // Forced dark mode for the lens list follows FLEX_VERTICAL-in-landscape on every
        // orientation change, rotatable or not.
        getBinding().zoomLensList.setForcedDarkMode(getLayoutState().getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext()));
    }

    @Override
    public void onPreviewAspectRatioChanged(AspectRatio aspectRatio) {
        // In vertical UI both guidelines snap and the shortcut list is re-laid, since its tablet
        // side margin depends on the aspect ratio. Otherwise the zoom text is re-laid, since its
        // margin depends on the preview bottom for the ratio.
        super.onPreviewAspectRatioChanged(aspectRatio);

        if (isVerticalUiState()) {
            updateLensVerticalBaseline(0);
            updateSliderVerticalBaseline(0);
            onUpdateZoomShortcutList(UpdateReason.PREVIEW_ASPECT_RATIO, getLayoutState(), aspectRatio, isCamcorderMode());
        } else {
            onUpdateZoomTextLayout(UpdateReason.PREVIEW_ASPECT_RATIO, getLayoutState(), aspectRatio, isCamcorderMode());
        }
    }

    @Override
    public void onRefreshVerticalBaseline(long animDuration) {
        // The given duration passes through, so this is the path that actually animates the
        // vertical guidelines.
        super.onRefreshVerticalBaseline(animDuration);

        updateLensVerticalBaseline(animDuration);
        updateSliderVerticalBaseline(animDuration);
    }

    @Override
    public void onResetBaseline() {
        // Both guidelines snap, and the lens list bottom margin is reset for the current state
        // with no animation.
        super.onResetBaseline();

        updateLensVerticalBaseline(0);
        updateSliderVerticalBaseline(0);
        updateZoomLensMarginBottomSmoothly(getLensListLayoutMarginBottom(getLayoutState(),getZoomPositionType()),0);
    }

    @Override
    public void onUiStateUpdated(LayoutState layoutState) {
        // Unlike the orientation handler, this collapses or refreshes the baseline on every UI
        // state update, without checking for rotatable UI.
        super.onUiStateUpdated(layoutState);

        if (getZoomManager().isExtend()) {
            getZoomManager().reduceAreaImmediately();
        } else {
            getZoomManager().refreshBaseline(0);
        }

        getBinding().zoomLensList.setForcedDarkMode(layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext()));
    }

    /**
     * Sizes and constrains the lens list container and its inner list, then applies its bottom
     * margin.
     */
    @Override
    public void onUpdateZoomLensLayout(UpdateReason updateReason, LayoutState layoutState, ZoomPositionType zoomPositionType) {
        super.onUpdateZoomLensLayout(updateReason, layoutState, zoomPositionType);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().zoomLensListLayout.getLayoutParams();

        // TABLET uses a fixed box centered on centerGuideline and attached to the lens vertical
        // baseline guideline, from the end side in reverse landscape and from the start side
        // otherwise.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            getBinding().zoomLensList.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().zoomLensList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.zoom_group_button_list_width_vertical);
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_button_list_height_vertical);
            LayoutUtil.connectVerticalChain(layoutParams, getBinding().guidelines.centerGuideline.getId(), getBinding().guidelines.centerGuideline.getId());
            if (FoldUtil.isLandscapeReverse(getContext())) {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().lensVerticalBaselineGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, getBinding().lensVerticalBaselineGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
            }
        } else {
            // Other types span the start and end guidelines with the zoom group height and are
            // anchored only at the bottom, to the horizontal baseline guideline.
            getBinding().zoomLensList.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            getBinding().zoomLensList.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_lens_group_height);
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_height);
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().horizontalBaselineGuideline.getId());
            LayoutUtil.connectHorizontalChain(layoutParams, getBinding().guidelines.startGuideline.getId(), getBinding().guidelines.endGuideline.getId());
        }

        getBinding().zoomLensListLayout.setLayoutParams(layoutParams);
        // The margin change uses a 200 duration when the zoom position type caused the update and
        // 0 for every other reason.
        updateZoomLensMarginBottomSmoothly(getLensListLayoutMarginBottom(layoutState,zoomPositionType), updateReason == UpdateReason.ZOOM_POSITION_TYPE ? 200 : 0);
    }

    /**
     * Sizes and constrains the shortcut list and sets its margins and its maximum width.
     */
    @Override
    public void onUpdateZoomShortcutList(UpdateReason updateReason, LayoutState layoutState, AspectRatio aspectRatio, boolean isCamcorderMode) {
        super.onUpdateZoomShortcutList(updateReason, layoutState, aspectRatio, isCamcorderMode);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().zoomShortcutList.getLayoutParams();
        SpacingData margin = new SpacingData();
        int maxWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        // In TABLET the width takes the list height dimension, and the list is centered vertically
        // beside the slider guideline.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_height);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LayoutUtil.connectVerticalChain(layoutParams, getBinding().guidelines.centerGuideline.getId(), getBinding().guidelines.centerGuideline.getId());
            // The side margin clears the slider's side margin and thickness plus the list's own
            // margin. For example, 20 + 100 + 30 = 150, and portrait 16:9 adds a further offset.
            int horizontalOffset = getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_layout_vertical_margin_side)
                    + getResources().getDimensionPixelSize(R.dimen.zoom_group_slider_height_vertical);
            int marginSide = horizontalOffset + getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_side_vertical);
            if (FoldUtil.isPortrait(getContext()) && aspectRatio == AspectRatio.RATIO_16x9) {
                marginSide += getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_side_vertical_offset_16x9);
            }

            if (FoldUtil.isLandscapeReverse(getContext())) {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().sliderVerticalBaselineGuideline.getId());
                margin.setEnd(marginSide);
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, getBinding().sliderVerticalBaselineGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
                margin.setStart(marginSide);
            }
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_height);
            // Outside TABLET the bottom constraint is cleared so that the list hangs below the
            // extended baseline guideline.
            LayoutUtil.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM);
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP, getBinding().extendedBaselineGuideline.getId(), ConstraintLayout.LayoutParams.BOTTOM);
            LayoutUtil.connectHorizontalChain(layoutParams, getBinding().guidelines.startGuideline.getId(), getBinding().guidelines.endGuideline.getId());

            // Rotatable states pick a top margin by FLEX_VERTICAL-in-landscape and cap the width.
            // Other states use the default top margin and keep the MATCH_PARENT value set above.
            if (layoutState.isRotatableState()) {
                if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
                    margin.setTop(getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_top_flex_vertical));
                } else {
                    margin.setTop(getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_top_rotatable_phone_ui));
                }
                maxWidth = getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_max_width);
            } else {
                margin.setTop(getResources().getDimensionPixelSize(R.dimen.zoom_group_shortcut_list_margin_top_default));
            }
        }

        layoutParams.matchConstraintMaxWidth = maxWidth;
        layoutParams.semSetMarginsRelative(margin.getStart(), margin.getTop(), margin.getEnd(), margin.getBottom());
        getBinding().zoomShortcutList.setLayoutParams(layoutParams);
    }

    @Override
    public void onUpdateZoomSlider(UpdateReason updateReason, LayoutState layoutState) {
        // Refreshes the slider container, focus image, slider view, background and fading edge for
        // the new state.
        super.onUpdateZoomSlider(updateReason, layoutState);

        updateZoomSliderLayout(layoutState);
        updateZoomSliderFocus(layoutState);
        updateZoomSliderView(layoutState);
        updateZoomSliderBackground(layoutState);
        updateZoomSliderFadingEdge(layoutState);
    }

    @Override
    public void onUpdateZoomTextLayout(UpdateReason updateReason, LayoutState layoutState, AspectRatio aspectRatio, boolean isCamcorderMode) {
        super.onUpdateZoomTextLayout(updateReason, layoutState, aspectRatio, isCamcorderMode);

        // Orientation-triggered text updates are ignored unless the UI is rotatable.
        if (!isRotatableUiState() && updateReason == UpdateReason.ORIENTATION) {
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().zoomText.getLayoutParams();
        // In TABLET, lens-type text is centered vertically beside the lens list layout, on its
        // start side in reverse landscape and on its end side otherwise. Slider-type text sits on
        // top of the slider layout, aligned to it on one side.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            if (getBinding().zoomText.getTextType() == 2) {
                LayoutUtil.connectVerticalChain(layoutParams, getBinding().guidelines.centerGuideline.getId(), getBinding().guidelines.centerGuideline.getId());
                if (FoldUtil.isLandscapeReverse(getContext())) {
                    // The opposite horizontal constraint is cleared first so that the text is held
                    // on only one side of the lens list.
                    LayoutUtil.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.START);
                    LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.END, getBinding().zoomLensListLayout.getId(), ConstraintLayout.LayoutParams.START);
                } else {
                    LayoutUtil.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.END);
                    LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.START, getBinding().zoomLensListLayout.getId(), ConstraintLayout.LayoutParams.END);
                }
            } else {
                LayoutUtil.clearConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP);
                LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, getBinding().zoomSliderLayout.getId(), ConstraintLayout.LayoutParams.TOP);
                if (FoldUtil.isLandscapeReverse(getContext())) {
                    LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, getBinding().zoomSliderLayout.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, getBinding().zoomSliderLayout.getId(), ConstraintLayout.LayoutParams.UNSET);
                }
            }
        } else {
            // Other types span the guidelines from the parent top down to the lens list layout,
            // for resizable mode or lens-type text, or to the horizontal baseline guideline
            // otherwise.
            LayoutUtil.connectHorizontalChain(layoutParams, getBinding().guidelines.startGuideline.getId(), getBinding().guidelines.endGuideline.getId());
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.TOP);
            int targetId = layoutState.isResizableMode() || getBinding().zoomText.getTextType() == 2
                    ? getBinding().zoomLensListLayout.getId() : getBinding().horizontalBaselineGuideline.getId();
            LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, targetId, ConstraintLayout.LayoutParams.TOP);
        }

        // Size and margins are computed after the constraints, from the current text type and
        // text.
        Size size = getZoomTextSize(layoutState);
        SpacingData margin = getZoomTextMargin(layoutState, aspectRatio);

        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        layoutParams.semSetMarginsRelative(margin.getStart(), margin.getTop(), margin.getEnd(), margin.getBottom());
        getBinding().zoomText.setLayoutParams(layoutParams);
    }

    @Override
    public void onVerticalUiStateChanged() {
        super.onVerticalUiStateChanged();

        // Entering vertical UI snaps both guidelines at once; leaving it cancels any animation
        // still moving them.
        if (isVerticalUiState()) {
            updateLensVerticalBaseline(0);
            updateSliderVerticalBaseline(0);
        } else {
            cancelAnimator(mLensVerticalBaselineAnimator);
            cancelAnimator(mSliderVerticalBaselineAnimator);
        }
    }

    @Override
    public void onZoomPositionTypeChanged(ZoomPositionType zoomPositionType, ZoomPositionType prevZoomPositionType) {
        super.onZoomPositionTypeChanged(zoomPositionType, prevZoomPositionType);

        // Position type changes animate both vertical guidelines over 200 ms, but only in vertical
        // UI.
        if (isVerticalUiState()) {
            updateLensVerticalBaseline(200);
            updateSliderVerticalBaseline(200);
        }
    }

}
