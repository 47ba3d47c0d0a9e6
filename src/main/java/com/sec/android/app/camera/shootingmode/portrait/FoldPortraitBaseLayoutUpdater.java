/*
 * Lays out the portrait-mode overlay views on a foldable device by rewriting each view's
 * ConstraintLayout params for the current LayoutState type: the effect list, effect title,
 * lighting slider, effect button, effect dialer, face guide, guide text and night-mode button.
 * Each update method fetches its view from mCommonViewGetter and anchors it to guide lines
 * inherited from the base class. It then chooses sizes and margins from dimension resources by
 * layout type, fold orientation and current resolution, and applies them with setLayoutParams. The
 * methods write no fields of their own. Some read the live geometry of other views (effect list
 * height, guide line and barrier bottoms), so their output depends on those views having been laid
 * out already.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.SceneDetectButton;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class FoldPortraitBaseLayoutUpdater extends AbstractPortraitBaseLayoutUpdater {

    protected static final String TAG = "FoldLiveFocusBaseLayoutUpdater";

    /**
     * The resolution supplier is not read here but on every update call, so a resolution change
     * takes effect at the next update without rebuilding this object.
     */
    public FoldPortraitBaseLayoutUpdater(Context context, CommonViewGetter getter, BooleanSupplier isVideoMode, BooleanSupplier isRecordingLayout, Supplier<Resolution> resolutionSupplier) {
        super(context, getter, isVideoMode, isRecordingLayout, resolutionSupplier);
    }

    /**
     * Sizes and anchors the bokeh effect list above the key screen bottom line. Defaults are set
     * first and each layout type then overrides them. All four margins are written at the end, so
     * margins from an earlier layout type never carry over.
     */
    @Override
    public void updateBokehEffectListConstraint(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.topLine.getId(), mKeyScreenGuideLine.endLine.getId());
        LayoutUtil.connectVerticalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.bottomLine.getId());
        // A width of 0 means match-constraints in ConstraintLayout, so by default the list spans
        // between its two horizontal anchors. PHONE replaces this with MATCH_PARENT and TABLET
        // with a fixed width.
        lp.width = 0;
        lp.height = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_height);
        int start = 0;
        int end = 0;
        int bottom = 0;

        // There is no default case, so any type not listed keeps the match-constraints width, the
        // default height and zero margins set above.
        switch (layoutState.getType()) {
            case PHONE:
                lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_height_capture_view);
                bottom = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_bottom_margin);
                break;
            case FLEX_VERTICAL:
                bottom = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_bottom_margin_flex_vertical);
                lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_height_capture_view);
                break;
            case CAPTURE_VIEW:
                // Both orientations use the capture-view height. Only the bottom margin differs:
                // portrait takes the flex-vertical margin and landscape takes the phone margin.
                if (FoldUtil.isPortrait(mContext)) {
                    bottom = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_bottom_margin_flex_vertical);
                    lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_height_capture_view);
                } else {
                    bottom = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_bottom_margin);
                    lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_height_capture_view);
                }
                break;
            case TABLET:
                lp.width = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_width);
                lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_height);
                // On TABLET the end constraint is dropped so the fixed-width list sits against its
                // start anchor instead of stretching.
                LayoutUtil.clearConstraint(lp, ConstraintLayout.LayoutParams.END);
                start = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_vertical_side_margin);
                bottom = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_bottom_margin);
                // In tablet landscape the list is centred vertically between the parent's top and
                // bottom, and the bottom margin is cleared to match.
                if (FoldUtil.isLandscape(mContext)) {
                    LayoutUtil.connectVerticalChain(lp, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
                    bottom = 0;
                    // Reverse landscape re-anchors the list to the key screen end line with an end
                    // margin, so it sits on the opposite physical side.
                    if (FoldUtil.isLandscapeReverse(mContext)) {
                        LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.endLine.getId());
                        end = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_vertical_side_margin);
                    }
                } else {
                    // In tablet portrait a 3:4 (normal) resolution adds a second margin to the
                    // start offset: start = side margin + 3:4 margin.
                    if (CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                        start += mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_vertical_side_margin_3_4);
                    }
                }
                break;
        }

        // Margins are given relative to layout direction in start, top, end, bottom order, and the
        // top margin is always 0.
        lp.semSetMarginsRelative(start, 0, end, bottom);
        view.setLayoutParams(lp);
    }

    /**
     * Places the effect title above the key screen bottom line and picks its bottom margin by
     * layout type. PHONE and any unlisted type keep the base margin read first.
     */
    @Override
    public void updateBokehEffectTitleConstraint(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_TITLE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int bottomMargin = mResources.getDimensionPixelOffset(R.dimen.portrait_bokeh_effect_text_bottom_margin);

        LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.topLine.getId(), mKeyScreenGuideLine.endLine.getId());
        LayoutUtil.connectConstraint(lp, ConstraintLayout.LayoutParams.BOTTOM, mKeyScreenGuideLine.bottomLine.getId(), ConstraintLayout.LayoutParams.TOP);

        switch (layoutState.getType()) {
            // In landscape, FLEX_VERTICAL uses its own margin and breaks. In portrait it falls
            // through and takes the capture-view margin.
            case FLEX_VERTICAL:
                if(FoldUtil.isLandscape(mContext)){
                    bottomMargin = mResources.getDimensionPixelOffset(R.dimen.portrait_bokeh_effect_text_bottom_margin_flex_vertical);
                    break;
                }
                // fall through
            case CAPTURE_VIEW:
                bottomMargin = mResources.getDimensionPixelOffset(R.dimen.portrait_bokeh_effect_text_bottom_margin_capture_view);
                break;
            case TABLET:
                // TABLET replaces the bottom anchor set above with the top of mBottomGuideLine, so
                // the title is positioned from a different reference line.
                LayoutUtil.connectConstraint(lp, ConstraintLayout.LayoutParams.BOTTOM, mBottomGuideLine.getId(), ConstraintLayout.LayoutParams.TOP);
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_bokeh_effect_text_bottom_margin_tablet);
                break;
            case PHONE:
                // When both display checks pass, the title is lifted by the effect list's current
                // height. Example: base 20 px plus a 120 px list gives 140 px. Because getHeight
                // is 0 before the list is laid out, the first pass may use only the base margin.
                if (Util.isSmartViewConnected(mContext) && Util.isFitToActiveDisplay(mContext)) {
                    bottomMargin += mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST).getHeight();
                }
                break;
        }
        // Only the bottom margin is set, and the other three relative margins are forced to 0.
        lp.semSetMarginsRelative(0, 0, 0, bottomMargin);
        view.setLayoutParams(lp);
    }

    /**
     * Runs the base setup first and then adjusts the lighting slider for fold-specific layouts.
     * Calling super first lets these changes override the base values.
     */
    @Override
    public void updateBokehLightingConstraint(LayoutState layoutState) {
        super.updateBokehLightingConstraint(layoutState);

        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_LIGHTING);
        // Fails fast with a NullPointerException if the getter has no lighting view, before any
        // cast or params access.
        Objects.requireNonNull(view);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        // Reset first so the tablet bottom margin does not remain after switching to another
        // layout type.
        lp.bottomMargin = 0;
        switch (layoutState.getType()) {
            case TABLET:
                // On TABLET the slider is turned upside down and anchored above mBottomGuideLine
                // with a bottom margin.
                view.setRotation(180);
                lp.bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_lighting_slider_bottom_margin);
                LayoutUtil.connectVerticalChain(lp, ConstraintLayout.LayoutParams.UNSET, mBottomGuideLine.getId());
                break;

            case FLEX_VERTICAL:
                if (FoldUtil.isLandscape(mContext)) {
                    // With the preview on top, the slider hugs the parent's end edge and is
                    // shifted toward the end by the lighting offset. With the preview on the
                    // bottom, it hugs the preview's start line and is shifted the same distance
                    // the other way.
                    if (layoutState.isPreviewPositionTop()) {
                        LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                        lp.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.portrait_lighting_slider_end_margin_flex_vertical_top));
                        view.setTranslationX(mResources.getDimension(R.dimen.portrait_lighting_offset));
                    } else {
                        LayoutUtil.connectHorizontalChain(lp, mPreviewGuideLine.startLine.getId(), ConstraintLayout.LayoutParams.UNSET);
                        lp.setMarginStart(mResources.getDimensionPixelSize(R.dimen.portrait_lighting_slider_start_margin_flex_vertical_bottom));
                        view.setTranslationX(-mResources.getDimension(R.dimen.portrait_lighting_offset));
                        // For a 1:1 aspect ratio the start anchor moves from the preview line to
                        // the parent, with its own margin, overriding the two lines above.
                        if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
                            LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                            lp.setMarginStart(mResources.getDimensionPixelSize(R.dimen.portrait_lighting_slider_start_margin_flex_vertical_bottom_1by1));
                        }
                    }
                    // This break sits inside the landscape check, so FLEX_VERTICAL in portrait
                    // falls through to the CAPTURE_VIEW handling.
                    break;
                }
                // fall through
            case CAPTURE_VIEW:
                LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                lp.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.portrait_lighting_margin));
                view.setTranslationX(mResources.getDimension(R.dimen.portrait_lighting_offset));
                break;
            default:
                break;
        }
        view.setLayoutParams(lp);
        // View.post queues the action on the view's message queue, so it runs after this call
        // returns and after the new params have been applied.
        view.post(new DelayedViewAction(2, view));
    }

    /**
     * Sizes and anchors the portrait effect button at the key screen's end and bottom. The
     * defaults cover PHONE, CAPTURE_VIEW and FLEX_VERTICAL in portrait. TABLET and FLEX_VERTICAL
     * in landscape replace them.
     */
    @Override
    public void updateEffectButtonConstraint(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_BUTTON);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_bottom_margin);
        int endMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_side_margin);
        int startMargin = 0;

        lp.width = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_size);
        lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_size);

        LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.endLine.getId());
        LayoutUtil.connectConstraint(lp, ConstraintLayout.LayoutParams.BOTTOM, mKeyScreenGuideLine.bottomLine.getId(), ConstraintLayout.LayoutParams.TOP);

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // TABLET adds a start anchor to the key screen top line, so the button is constrained
            // on both sides and placed by its start margin.
            LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.topLine.getId(), ConstraintLayout.LayoutParams.UNSET);
            lp.width = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_size_tablet_ui);
            lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_size_tablet_ui);
            bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_bottom_margin_tablet_ui);
            startMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_start_margin);
            // A 3:4 (normal) resolution adds an extra offset to the tablet start margin: start =
            // start margin + 3:4 offset.
            if (CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                startMargin += mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_start_margin_ratio_3_4);
            }
            // Reverse landscape removes the start anchor again and binds only to the end line. It
            // reuses the start-margin dimension as the end margin, so the button keeps the same
            // distance from the opposite side.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.endLine.getId());
                endMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_start_margin);
            }
        } else {
            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                if (FoldUtil.isLandscape(mContext)) {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_size_flex_vertical);
                    lp.height = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_size_flex_vertical);
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_bottom_margin_flex_vertical);
                    endMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_end_margin_flex_vertical);
                    startMargin = 0;
                }
            }
        }

        // All four relative margins are written together, so a start margin from an earlier tablet
        // pass is cleared when startMargin is 0.
        lp.semSetMarginsRelative(startMargin, 0, endMargin, bottomMargin);
        view.setLayoutParams(lp);
    }

    /**
     * Sizes and positions the effect dialer and then updates its orientation. Phone-like types
     * place it under the key screen bottom line. TABLET places it next to the effect list layout,
     * which is fetched as the reference view.
     */
    @Override
    public void updateEffectDialerConstraint(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_DIALER);
        View parent = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int start = 0;
        int top = 0;
        int end = 0;

        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
            case PHONE:
            case FLEX_VERTICAL:
                lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.portrait_dialer_width);
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_height);
                LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.topLine.getId(), mKeyScreenGuideLine.endLine.getId());
                LayoutUtil.connectVerticalChain(lp, mKeyScreenGuideLine.bottomLine.getId(), ConstraintLayout.LayoutParams.UNSET);
                // Only CAPTURE_VIEW in landscape gets a top gap below the key screen bottom line.
                // The other phone-like cases keep top at 0.
                if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
                    top = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_slider_bottom_margin);
                }
                break;
            case TABLET:
                lp.width = mResources.getDimensionPixelSize(R.dimen.dialer_width_vertical);
                lp.height = mResources.getDimensionPixelSize(R.dimen.dialer_height_vertical);
                // Both vertical ends are bound to the list layout, so the dialer is centred
                // vertically on it.
                LayoutUtil.connectVerticalChain(lp, parent.getId(), parent.getId());
                // Reverse landscape anchors the dialer to the list layout's start edge with an end
                // margin. Otherwise it anchors to the list's end edge with a start margin.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.START, parent.getId(), ConstraintLayout.LayoutParams.START);
                    end = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_slider_side_margin);
                } else {
                    LayoutUtil.connectHorizontalChain(lp, parent.getId(), ConstraintLayout.LayoutParams.END, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.END);
                    start = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_slider_side_margin);
                    // A 16:9 resolution in tablet portrait adds an extra start offset: start =
                    // side margin + 16:9 margin.
                    if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_16x9) {
                        if (FoldUtil.isPortrait(mContext)) {
                            start += mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_slider_side_margin_16_9);
                        }
                    }
                }
                break;
        }

        // Only one of start, top or end is non-zero for any given branch, and the bottom margin is
        // always 0.
        lp.semSetMarginsRelative(start, top, end, 0);
        view.setLayoutParams(lp);
        ((Dialer) view).updateOrientation(layoutState.isRotatableState() ? 0 : Util.getDeviceOrientation(mContext));
    }

    /**
     * Sizes the face guide and places it below the top guide line, with a size and top margin
     * chosen by layout type. Sizes come from getDimension truncated to int, so fractional pixels
     * are dropped.
     */
    @Override
    public void updateFaceGuide(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_FACE_GUIDE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // These two anchors are the defaults that the cases below refine: top to the top guide
        // line, horizontally between the key screen lines.
        LayoutUtil.connectVerticalChain(lp, mTopGuideLine.getId(), ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.topLine.getId(), mKeyScreenGuideLine.endLine.getId());

        switch (layoutState.getType()) {
            case PHONE:
                lp.width = (int) mResources.getDimension(R.dimen.portrait_face_guide_size);
                lp.height = (int) mResources.getDimension(R.dimen.portrait_face_guide_size);
                if (FoldUtil.isPortrait(mContext)) {
                    lp.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin);
                } else {
                    // In PHONE landscape the bottom is also bound to the bottom guide line with no
                    // top margin, so the guide is centred between the two guide lines.
                    LayoutUtil.connectConstraint(lp, ConstraintLayout.LayoutParams.BOTTOM, mBottomGuideLine.getId(), ConstraintLayout.LayoutParams.BOTTOM);
                    lp.topMargin = 0;
                }
                break;
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(mContext)) {
                    lp.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin_capture_view);
                    lp.width = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_capture_view);
                    lp.height = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_capture_view);
                } else {
                    // In FLEX_VERTICAL landscape the guide is centred inside the preview's
                    // guide-line box. It uses a size for the top preview position and another for
                    // the bottom position.
                    LayoutUtil.connectHorizontalChain(lp, mPreviewGuideLine.startLine.getId(), mPreviewGuideLine.endLine.getId());
                    LayoutUtil.connectVerticalChain(lp, mPreviewGuideLine.topLine.getId(), mPreviewGuideLine.bottomLine.getId());
                    lp.topMargin = 0;
                    if (layoutState.isPreviewPositionTop()) {
                        lp.width = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_flex_vertical_preview_top);
                        lp.height = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_flex_vertical_preview_top);
                    } else {
                        lp.width = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_flex_vertical_preview_bottom);
                        lp.height = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_flex_vertical_preview_bottom);
                    }
                }
                break;
            case CAPTURE_VIEW:
                lp.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin_capture_view);
                lp.width = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_capture_view);
                lp.height = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_capture_view);

                // In CAPTURE_VIEW landscape at 16:9, the guide uses a smaller top margin and is
                // scaled by 0.9091. Example: a 220 px size gives (int)(0.9091 × 220) =
                // (int)200.002 = 200 px.
                if (FoldUtil.isLandscape(mContext)) {
                    if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_16x9) {
                        lp.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin_capture_view_small_rect);
                        lp.width = (int) (0.9091f * mResources.getDimension(R.dimen.portrait_face_guide_size_capture_view));
                        lp.height = (int) (0.9091f * mResources.getDimension(R.dimen.portrait_face_guide_size_capture_view));
                    }
                }
                break;
            case TABLET:
                lp.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin_tablet);
                lp.width = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_tablet);
                lp.height = (int) mResources.getDimension(R.dimen.portrait_face_guide_size_tablet);
                break;
        }
        // The bottom margin is cleared for every type, since only PHONE landscape adds a bottom
        // anchor.
        lp.bottomMargin = 0;
        view.setLayoutParams(lp);
        // An extra layout request is issued only while the guide is visible.
        if (view.getVisibility() == View.VISIBLE) {
            view.requestLayout();
        }
    }

    /**
     * Positions the portrait guide text below the guide-text barrier. In a rotatable state it
     * relies on layout alone. Otherwise it rotates the text to the device orientation and, in
     * landscape, moves it with translations computed from screen and guide-line geometry.
     */
    @Override
    public void updateGuideTextViewConstraint(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        final TextView textView = (TextView) view;
        int topMargin = 0;
        int rotation = 0;
        float translationX = 0;
        float translationY = 0;

        // The top constraint set here to the parent is replaced by the barrier binding a few lines
        // below, because the later call wins.
        LayoutUtil.connectVerticalChain(lp, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(lp, mPreviewGuideLine.startLine.getId(), mPreviewGuideLine.endLine.getId());

        topMargin = mResources.getDimensionPixelSize(R.dimen.portrait_guide_top_margin);
        // Text size is applied in raw pixels, using the resource's pixel size so it does not scale
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimensionPixelSize(R.dimen.portrait_guide_text_size));
        LayoutUtil.connectConstraint(lp, ConstraintLayout.LayoutParams.TOP, mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER).getId(), ConstraintLayout.LayoutParams.TOP);

        if(layoutState.isRotatableState()){
            // Only FLEX_VERTICAL landscape while recording adds extra top space. A bottom preview
            // position uses its own recording margin.
            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                int extraMargin = mResources.getDimensionPixelSize(R.dimen.portrait_guide_recording_top_margin);
                if (!layoutState.isPreviewPositionTop()) {
                    extraMargin = mResources.getDimensionPixelSize(R.dimen.portrait_guide_recording_top_margin_flex_vertical_bottom);
                }
                if (mIsRecordingLayoutSupplier.getAsBoolean()) {
                    topMargin += extraMargin;
                }
            }
            // On TABLET the text size is replaced with the tablet dimension, taken as a float
            // without pixel rounding.
            if (layoutState.getType() == LayoutState.Type.TABLET) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.portrait_guide_text_size_tablet));
            }
        } else {
            // In a non-rotatable landscape state the layout position is kept, and the text is
            // rotated about its centre and moved with translations instead. Measured width and
            // height are 0 before the first measure, so the pivot then sits at the corner.
            if (FoldUtil.isLandscape(mContext)) {
                view.setPivotX(view.getMeasuredWidth() / 2f);
                view.setPivotY(view.getMeasuredHeight() / 2f);

                int screenHeight = Util.getScreenPixels(mContext).getHeight();
                int buttonHeight = mResources.getDimensionPixelOffset(R.dimen.portrait_guide_default_height);
                int marginOffset = mResources.getDimensionPixelSize(R.dimen.portrait_guide_top_margin);
                // Example: screen height 2000, default height 100 and margin 40 give 1000 − 50 −
                // 40 = 910. Recording subtracts the recording margin, and reverse landscape flips
                // the sign to −910.
                translationX = screenHeight / 2f - buttonHeight / 2f - marginOffset;
                if (mIsRecordingLayoutSupplier.getAsBoolean()) {
                    translationX -= mResources.getDimensionPixelSize(R.dimen.portrait_guide_recording_top_margin);
                }

                translationX = FoldUtil.isLandscapeReverse(mContext) ? -translationX : translationX;

                // translationY moves the text's centre (barrier bottom + top margin + half the
                // default height) to the midpoint between the two guide lines' bottoms. Example:
                // guide bottoms 200 and 1800 give a centre of 1000. A barrier at 300 with margin
                // 40 and half-height 50 gives 390, so translationY = 610.
                float guidePaddingHeight = (mBottomGuideLine.getBottom() - mTopGuideLine.getBottom()) / 2f;
                float center = guidePaddingHeight + mTopGuideLine.getBottom();
                float barrierBottom = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER).getBottom() + topMargin;
                float panelCenter = barrierBottom + mResources.getDimensionPixelOffset(R.dimen.portrait_guide_default_height) / 2f;
                translationY = center - panelCenter;
            }
            // Every non-rotatable state rotates with the device. In portrait the translations stay
            // 0.
            rotation = Util.getDeviceOrientation(mContext);
        }

        // Translations and rotation are always written, so values from an earlier non-rotatable
        // pass are cleared back to 0 in a rotatable state.
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setRotation(rotation);
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
    }

    /**
     * Sizes and anchors the super-night scene button above the key screen bottom line, animates
     * its rotation and passes the layout state to the button. Only PHONE follows device
     * orientation; every other type animates back to 0.
     */
    @Override
    public void updateNightModeButton(LayoutState layoutState) {
        View view = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int rotation = 0;
        int bottom = 0;
        int start = 0;
        int end = 0;

        // The bottom anchor is common to all types, and only the horizontal anchor and the margins
        // vary.
        LayoutUtil.connectConstraint(lp, ConstraintLayout.LayoutParams.BOTTOM, mKeyScreenGuideLine.bottomLine.getId(), ConstraintLayout.LayoutParams.TOP);
        switch (layoutState.getType()) {
            // The default case handles CAPTURE_VIEW, FLEX_VERTICAL and any other type not named
            // below. Only FLEX_VERTICAL in landscape switches to the flexible-size button and its
            // own bottom margin.
            default:
                LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.endLine.getId());
                if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_flexible_vertical);
                    lp.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_flexible_vertical);
                    bottom = mResources.getDimensionPixelSize(R.dimen.portrait_night_scene_detect_button_bottom_margin_flex_vertical);
                    end = mResources.getDimensionPixelSize(R.dimen.portrait_night_scene_detect_button_end_margin);
                } else {
                    lp.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                    lp.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                    bottom = mResources.getDimensionPixelSize(R.dimen.portrait_night_scene_detect_button_bottom_margin);
                    end = mResources.getDimensionPixelSize(R.dimen.portrait_night_scene_detect_button_end_margin);
                }
                break;
            case PHONE:
                LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.endLine.getId());
                lp.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                lp.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                bottom = mResources.getDimensionPixelSize(R.dimen.portrait_night_scene_detect_button_bottom_margin);
                end = mResources.getDimensionPixelSize(R.dimen.portrait_night_scene_detect_button_end_margin);
                rotation = Util.getDeviceOrientation(mContext);
                break;
            case TABLET:
                // Reverse landscape binds the button to the key screen end line with an end
                // margin. Otherwise it binds to the top line with a start margin.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectHorizontalChain(lp, ConstraintLayout.LayoutParams.UNSET, mKeyScreenGuideLine.endLine.getId());
                    end = mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_tablet);
                } else {
                    LayoutUtil.connectHorizontalChain(lp, mKeyScreenGuideLine.topLine.getId(), ConstraintLayout.LayoutParams.UNSET);
                    start = mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_tablet);
                    if (FoldUtil.isPortrait(mContext)) {
                        // In tablet portrait a 3:4 (normal) resolution shifts the button further
                        // from the start: start = tablet side margin + 3:4 offset.
                        if (CameraResolution.isNormalResolution(mResolutionSupplier.get())) {
                            start += mResources.getDimensionPixelSize(R.dimen.scene_detect_button_start_margin_ratio_3_4_tablet_offset);
                        }
                    }
                }
                lp.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                lp.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                // The tablet bottom margin reuses the effect button's tablet margin, so both
                // buttons sit at the same height.
                bottom = mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_bottom_margin_tablet_ui);
                break;
        }

        // The rotation is animated toward the target rather than set directly, so a change between
        // PHONE and other types turns the button gradually.
        AnimationUtil.rotationAnimation(view, rotation);

        // Margins are written before the button receives the layout state, and the params are
        // applied last.
        lp.semSetMarginsRelative(start, 0, end, bottom);
        ((SceneDetectButton) view).updateLayoutState(layoutState);
        view.setLayoutParams(lp);
    }
}
