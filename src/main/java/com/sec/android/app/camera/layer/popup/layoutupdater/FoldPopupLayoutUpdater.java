/*
 * Computes ConstraintLayout placement for the camera's popups, toasts and tips on a foldable
 * device, choosing anchors and margins by the current LayoutState type (PHONE, TABLET,
 * FLEX_VERTICAL, CAPTURE_VIEW), the screen rotation reported by FoldUtil and the current capture
 * resolution. Each update method takes the caller's LayoutParams and mutates them in place: it
 * connects a horizontal and a vertical chain to guideline ids from the view binding, then sets
 * margins from dimension resources. The guidelines are referenced only by id, so where a popup
 * finally lands depends on the guideline positions written by updatePopupGuideline,
 * updateZoomGuideline and the restriction and shutter-area steps inside some methods. State shared
 * across methods is limited to the inherited context, resources, view binding and suppliers, which
 * are read fresh on every call.
 */
package com.sec.android.app.camera.layer.popup.layoutupdater;

import android.content.Context;
import android.graphics.Rect;
import android.util.Size;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.PopupViewBinding;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

/**
 * Foldable-specific variant of the popup layout updater; every override here either handles all
 * layout types itself or hands the remaining cases back to a sibling method or to the superclass.
 */
public class FoldPopupLayoutUpdater extends AbstractPopupLayoutUpdater {

    /**
     * The suppliers are stored by the superclass and queried on each update, so resolution,
     * recording timer offset and preview rect are always the values current at the time of the
     * call, not at construction.
     */
    public FoldPopupLayoutUpdater(Context context, PopupViewBinding viewBinding, PopupViewGetter popupViewGetter,
                                  Supplier<Resolution> resolutionSupplier, IntSupplier recordingTimerOffsetSupplier,
                                  Supplier<Rect> previewRectSupplier) {
        super(context, viewBinding, popupViewGetter, resolutionSupplier, recordingTimerOffsetSupplier, previewRectSupplier);
    }

    /**
     * Extra gap below the preview slider, used only when computing the multi-recording restriction
     * guideline; it is the tablet dimension for TABLET and 0 for every other type, so non-tablet
     * layouts subtract nothing.
     */
    private float getPreviewSliderLayoutBottomMargin(LayoutState layoutState) {
        return layoutState.getType() == LayoutState.Type.TABLET ? mResources.getDimension(R.dimen.multi_recording_list_tablet_thumbnail_list_margin_bottom) : 0f;
    }

    /**
     * Picks a thumbnail list extent by type and orientation: TABLET uses the thumbnail height in
     * portrait and width in landscape, FLEX_VERTICAL and CAPTURE_VIEW use the flex-vertical width
     * in portrait and height in landscape (the opposite pairing), and any other type uses the list
     * item height regardless of rotation.
     */
    private float getThumbnailListHeight(LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            return FoldUtil.isPortrait(mContext)
                    ? mResources.getDimension(R.dimen.multi_recording_list_thumbnail_height)
                    : mResources.getDimension(R.dimen.multi_recording_list_thumbnail_width);
        } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                || layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) {
            return FoldUtil.isPortrait(mContext)
                    ? mResources.getDimension(R.dimen.multi_recording_list_flex_vertical_thumbnail_width)
                    : mResources.getDimension(R.dimen.multi_recording_list_flex_vertical_thumbnail_height);
        } else {
            return mResources.getDimension(R.dimen.multi_recording_list_item_height);
        }
    }

    @Override
    public void updateAddingFiltersButtonGuideLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // The shutter area guideline is positioned before any constraint is set because several
        // branches below anchor the button to it; skipping this would leave the guide at a stale
        // percent from an earlier layout state.
        float percent = BaseGuideline.SHUTTER_AREA.getValue(mContext, layoutState);
        LayoutUtil.setGuidelinePercent(mViewBinding.shutterAreaGuide, percent);

        AspectRatio aspectRatio = mResolutionSupplier.get().getAspectRatio();
        // Margins are cleared first so that each branch only has to set the one margin it needs; a
        // top margin from a landscape-reverse layout would otherwise survive into a portrait
        // layout.
        LayoutUtil.clearMargins(layoutParams);

        // Horizontal
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                    mViewBinding.previewGuides.end.getId());
            // Vertical
            if (FoldUtil.isPortrait(mContext)) {
                // In portrait with a 16:9 resolution the chain runs from the bottom background
                // guide down to the screen edge; every other ratio stops at the shutter area guide
                // instead.
                if (aspectRatio == AspectRatio.RATIO_16x9) {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.bottomBackground.getId(),
                            mViewBinding.edgeGuides.bottom.getId());
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.bottomBackground.getId(),
                            mViewBinding.shutterAreaGuide.getId());
                }
            } else if (FoldUtil.isLandscapeReverse(mContext)) {
                // Reverse landscape pins the button to the top edge only, and the dimension named
                // for a bottom margin is applied as the top margin so the spacing mirrors the
                // forward case.
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            } else {
                // Forward landscape (the remaining phone case) pins the button to the bottom edge
                // with the same dimension as a bottom margin.
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            }
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                    mViewBinding.previewGuides.end.getId());
            // Vertical
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.shutterAreaGuide.getId());
            if (layoutState.getType() == LayoutState.Type.TABLET) {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(
                        R.dimen.adding_filters_button_guide_bottom_margin_tablet);
            } else if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(
                        R.dimen.adding_filters_button_guide_bottom_margin_flex);
            }
        }
    }

    @Override
    public void updateAutoFramingSettingToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Reads the type once so the long margin ladder below compares against a single value.
        LayoutState.Type type = layoutState.getType();

        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                mViewBinding.previewGuides.end.getId());
        // Only a phone in reverse landscape places the toast from the top, hanging it from the
        // quick setting guide; every other combination anchors it above the bottom background
        // guide.
        if (type == LayoutState.Type.PHONE && FoldUtil.isLandscapeReverse(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());

            // The margin ladder is checked in order, so TABLET, CAPTURE_VIEW and FLEX_VERTICAL win
            // regardless of rotation; a phone in forward landscape gets the generic popup margin
            // and any remaining case, such as a phone in portrait, gets the recording auto framing
            // margin.
            if (type == LayoutState.Type.TABLET) {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.auto_framing_setting_toast_bottom_margin_tablet);
            } else if (type == LayoutState.Type.CAPTURE_VIEW) {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.auto_framing_setting_toast_bottom_margin_capture_view);
            } else if (type == LayoutState.Type.FLEX_VERTICAL) {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.auto_framing_setting_toast_bottom_margin_flex_vertical);
            } else if (type == LayoutState.Type.PHONE && FoldUtil.isLandscapeForward(mContext)) {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
            } else {
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.recording_auto_framing_toast_bottom_margin);
            }
        }
    }

    @Override
    public void updateBurstShotGuideOnQuickTakeParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Only margins are cleared here; no margin is set afterwards, so the toast is placed
        // purely by its anchors.
        LayoutUtil.clearMargins(layoutParams);

        // Rotatable states keep the toast between the preview start and end guides; otherwise it
        // spans the parent's full width.
        if (layoutState.isRotatableState()) {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                    mViewBinding.previewGuides.end.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        }

        // For TABLET both vertical anchors are the same middle guide, which centres the toast on
        // that line; the middle guide's percent comes from KeyScreenGuideline.MIDDLE in
        // updatePopupGuideline. Other types centre it in the parent.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.middle.getId(),
                    mViewBinding.previewGuides.middle.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        }
    }

    @Override
    public void updateDetailEnhancerToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Only top and bottom margins are reset here rather than calling clearMargins, so any
        // start or end margin set elsewhere stays in place.
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;

        // Default horizontal placement; the landscape phone branch below replaces it with the edge
        // guides.
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                mViewBinding.previewGuides.end.getId());

        switch (layoutState.getType()) {
            case PHONE:
                // Portrait phone anchors above the preview bottom guide with the standard popup
                // margin.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                    layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                            mViewBinding.edgeGuides.end.getId());
                    if (FoldUtil.isLandscapeForward(mContext)) {
                        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
                        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
                    } else {
                        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                        // In reverse landscape the toast is pinned to the top edge and pushed
                        // further down by the recording timer offset, e.g. a 24 px margin plus a
                        // 40 px offset gives a top margin of 64 px, so it does not overlap the
                        // timer.
                        layoutParams.topMargin =
                                mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin) + mRecordingTimerOffsetSupplier.getAsInt();
                    }
                }
                break;
            case FLEX_VERTICAL:
            case CAPTURE_VIEW:
                // FLEX_VERTICAL and CAPTURE_VIEW share this case; only FLEX_VERTICAL in landscape
                // switches to the bottom background guide with its own margin, while CAPTURE_VIEW
                // in any rotation uses the preview bottom guide.
                if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
                    layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.detail_enhance_setting_toast_bottom_margin_flex_vertical);
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                    layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
                }
                break;
            default:
                // The default case covers TABLET and any other type not listed, all using the
                // tablet margin above the bottom background guide.
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.detail_enhance_setting_toast_bottom_margin_tablet);
        }
    }

    @Override
    public void updateEditFilterTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Landscape FLEX_VERTICAL and PHONE place the tips at the screen's bottom edge; all other
        // cases, including TABLET in either rotation, sit above the bottom background guide.
        if (FoldUtil.isLandscape(mContext) && (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                || layoutState.getType() == LayoutState.Type.PHONE)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
        }
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        // Java binds && tighter than ||, so this reads TABLET in any rotation, or
        // FLEX_VERTICAL/PHONE only in landscape; those get the generic popup margin and everything
        // else gets the edit filters tips margin. Only the bottom margin is written, so the top
        // margin stays whatever it already was.
        if (layoutState.getType() == LayoutState.Type.TABLET
                || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL || layoutState.getType() == LayoutState.Type.PHONE)
                && FoldUtil.isLandscape(mContext)) {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        } else {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.edit_filters_tips_bottom_margin);
        }
    }

    @Override
    public void updateCalneLiaNightSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Starts from the full night shot placement, including its clearMargins call, and then
        // overrides only the bottom margin; the override has to come after the delegate call or
        // the delegate would overwrite it.
        updateNightShotSettingToastParams(layoutState, layoutParams);
        // Portrait PHONE and portrait CAPTURE_VIEW are the only cases that differ from the night
        // shot toast, and they differ only in bottom margin.
        if (FoldUtil.isPortrait(mContext)
                && (layoutState.getType() == LayoutState.Type.PHONE || layoutState.getType() == LayoutState.Type.CAPTURE_VIEW)) {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.night_shot_setting_bottom_margin);
        }
    }

    @Override
    public void updateModeSuggestionTips(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Clearing first matters because the tablet branch sets only a start or an end margin;
        // without it the opposite side's margin from a previous rotation would remain.
        LayoutUtil.clearMargins(layoutParams);

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
            // On TABLET the tip hugs one side of the parent: the end side with an end margin in
            // reverse landscape, otherwise the start side with a start margin.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.night_suggestion_popup_side_margin_tablet));
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                layoutParams.setMarginStart(mResources.getDimensionPixelSize(R.dimen.night_suggestion_popup_side_margin_tablet));
            }
        } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                    mViewBinding.previewGuides.end.getId());
        } else {
            // PHONE, CAPTURE_VIEW and portrait FLEX_VERTICAL anchor above the preview bottom guide
            // and span the screen edges.
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                    mViewBinding.edgeGuides.end.getId());
        }

        // The bottom margin is taken from the inherited helper for every branch and is written
        // last, after clearMargins, so it is the only vertical margin in effect.
        layoutParams.bottomMargin = getModeSuggestionTipsBottomMargin(layoutState);
    }

    @Override
    public void updateNightShotSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        LayoutState.Type type = layoutState.getType();

        // The horizontal chain is connected before margins are cleared; the vertical anchor and
        // bottom margin are then chosen per case below.
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                mViewBinding.previewGuides.end.getId());
        LayoutUtil.clearMargins(layoutParams);

        // Landscape FLEX_VERTICAL sits above the bottom background guide with its own margin.
        if (type == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.night_shot_setting_bottom_margin_flex_vertical);
            // When the seamless zoom feature is enabled an extra lens-difference dimension is
            // added on top, e.g. 100 px + 12 px gives a bottom margin of 112 px; with the feature
            // off the base value stands.
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM)) {
                layoutParams.bottomMargin += mResources.getDimensionPixelSize(R.dimen.night_shot_setting_bottom_margin_flex_vertical_lens_diff);
            }
        } else if (type == LayoutState.Type.TABLET) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.night_shot_setting_bottom_margin_tablet);
        } else {
            // All remaining cases (PHONE, CAPTURE_VIEW, portrait FLEX_VERTICAL) anchor above the
            // preview bottom guide with the standard popup margin.
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        }
    }

    @Override
    public void updateOverlayHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Width and height are not touched here; only the four side anchors are chosen, after
        // margins are cleared.
        LayoutUtil.clearMargins(layoutParams);
        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
            case PHONE:
            case CAPTURE_VIEW:
                // Inside the PHONE/CAPTURE_VIEW/FLEX_VERTICAL case, landscape FLEX_VERTICAL is
                // split out to use the parent bounds, matching the default case used by TABLET and
                // any other type.
                if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.START), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.START));
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.TOP), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.TOP));
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.END), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.END));
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.BOTTOM), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.BOTTOM));
                } else {
                    // The remaining cases bound the help overlay by the four edge guides instead
                    // of the parent.
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.START), mViewBinding.edgeGuides.start.getId(), (ConstraintLayout.LayoutParams.START));
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.TOP), mViewBinding.edgeGuides.top.getId(), (ConstraintLayout.LayoutParams.TOP));
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.END), mViewBinding.edgeGuides.end.getId(), (ConstraintLayout.LayoutParams.END));
                    LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.BOTTOM), mViewBinding.edgeGuides.bottom.getId(), (ConstraintLayout.LayoutParams.BOTTOM));
                }
                break;
            default:
                LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.START), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.START));
                LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.TOP), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.TOP));
                LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.END), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.END));
                LayoutUtil.connectConstraint(layoutParams, (ConstraintLayout.LayoutParams.BOTTOM), ConstraintLayout.LayoutParams.PARENT_ID, (ConstraintLayout.LayoutParams.BOTTOM));
                break;
        }
    }

    @Override
    public void updatePanoramaToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Starts with the edge guides horizontally and the quick setting guide as top anchor; the
        // landscape branch below overrides one of these depending on type.
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
        // In landscape a PHONE narrows to the preview start/end guides while keeping the quick
        // setting top anchor, and every other type keeps the edge-guide width but moves the top
        // anchor to the screen's top edge.
        if (FoldUtil.isLandscape(mContext)) {
            if (layoutState.getType() == LayoutState.Type.PHONE) {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            }
        }
        // The special top margin is used only when the layout is landscape FLEX_VERTICAL and the
        // preview is not at the top; e.g. landscape FLEX_VERTICAL with the preview at the bottom
        // takes the preview-bottom margin, while any portrait layout or a top preview takes the
        // standard one. The bottom margin is left untouched.
        if (!(FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL)
                || layoutState.isPreviewPositionTop()) {
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        } else {
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin_flex_vertical_preview_bottom);
        }
    }

    @Override
    public void updatePhotoNightShotSettingToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Both margins are set to the defaults up front; only the TABLET case overrides the bottom
        // margin afterwards.
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);

        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                break;
            case FLEX_VERTICAL:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                // FLEX_VERTICAL anchors above the preview bottom in portrait but hangs from the
                // quick setting guide in landscape.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
                }
                break;
            case TABLET:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.night_shot_setting_bottom_margin_tablet);
                break;
            default:
                // The default case covers PHONE and any other unlisted type; the wide-resolution
                // flag is read once and can widen the toast on one side below.
                boolean isWideResolution = CameraResolution.isWideResolution(mResolutionSupplier.get());
                // Landscape with a 22:9 resolution starts from the preview start/end guides; all
                // other cases start from the screen edges.
                if (FoldUtil.isLandscape(mContext) && mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_22x9) {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                            mViewBinding.previewGuides.end.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                            mViewBinding.edgeGuides.end.getId());
                }
                // In forward landscape a wide resolution replaces the width with edge start to
                // preview end, and the toast hangs from the quick setting guide.
                if (FoldUtil.isLandscapeForward(mContext)) {
                    if (isWideResolution) {
                        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                                mViewBinding.previewGuides.end.getId());
                    }
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
                } else {
                    // This branch is reached in portrait as well as reverse landscape; a wide
                    // resolution there replaces the width with preview start to edge end, and the
                    // toast sits above the preview bottom guide.
                    if (isWideResolution) {
                        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                                mViewBinding.edgeGuides.end.getId());
                    }
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                }
        }
    }

    @Override
    public void updatePopupGuideline(LayoutState layoutState, Rect previewRect) {
        // The middle guide is set for every type before the switch, so the burst shot guide's
        // tablet centering always has a current position.
        mViewBinding.previewGuides.middle.setGuidelinePercent(
                KeyScreenGuideline.MIDDLE.getValue(mContext, layoutState));

        // TABLET, FLEX_VERTICAL and CAPTURE_VIEW take their start, end, quick setting and bottom
        // background guides from fixed screen-guideline fractions, so previewRect is not consulted
        // for them.
        switch (layoutState.getType()) {
            case TABLET:
            case FLEX_VERTICAL:
            case CAPTURE_VIEW:
                mViewBinding.previewGuides.start.setGuidelinePercent(
                        KeyScreenGuideline.START.getValue(mContext, layoutState));
                mViewBinding.previewGuides.end.setGuidelinePercent(
                        KeyScreenGuideline.END.getValue(mContext, layoutState));
                mViewBinding.previewGuides.quickSetting.setGuidelinePercent(
                        BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState));
                mViewBinding.previewGuides.bottomBackground.setGuidelinePercent(
                        KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState));
                break;
            default:
                // Every other type, including PHONE, defers to the superclass, which receives the
                // preview rect.
                super.updatePopupGuideline(layoutState, previewRect);
                break;
        }
    }

    @Override
    public void updatePreviewBottomToastParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Horizontal
        if (FoldUtil.isLandscape(mContext) && isPreviewOverlappedBottomBackground(layoutState)) {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                    mViewBinding.previewGuides.end.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                    mViewBinding.edgeGuides.end.getId());
        }

        // Vertical
        if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)
                && !layoutState.isPreviewPositionTop()) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
        }
        // Both margins are always written, so no state from an earlier layout survives in them.
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    @Override
    public void updatePreviewTopToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Resizable mode bypasses all the logic below, including the margin assignments at the
        // end, and leaves placement entirely to the inherited helper.
        if (layoutState.isResizableMode()) {
            updateResizablePreviewTopToastLayoutParams(layoutParams);
            return;
        }
        // The aspect ratio is read once and only matters for the 1:1 checks below.
        AspectRatio aspectRatio = mResolutionSupplier.get().getAspectRatio();
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        // Rotatable states choose anchors per type; non-rotatable states use the simpler rules in
        // the else branch.
        if (layoutState.isRotatableState()) {
            // TABLET overrides the edge-guide width with the full parent width and hangs the toast
            // from the preview top guide.
            if (layoutState.getType() == LayoutState.Type.TABLET) {
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                // Portrait FLEX_VERTICAL with a 1:1 resolution passes the edge top guide as the
                // bottom anchor instead of hanging from the preview top; landscape FLEX_VERTICAL
                // hangs from the screen's top edge.
                if (FoldUtil.isPortrait(mContext)) {
                    if (aspectRatio == AspectRatio.RATIO_1x1) {
                        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.top.getId());
                    } else {
                        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                    }
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                }
            } else {
                // PHONE and CAPTURE_VIEW in rotatable state follow the same 1:1 portrait rule but
                // fall back to the preview top guide in landscape as well.
                if (FoldUtil.isPortrait(mContext) && aspectRatio == AspectRatio.RATIO_1x1) {
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.top.getId());
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                }
            }
        } else {
            // Horizontal
            if (FoldUtil.isLandscape(mContext) && isPreviewOverlappedBottomBackground(layoutState)) {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
            }

            // Vertical
            if (FoldUtil.isLandscape(mContext) || aspectRatio == AspectRatio.RATIO_1x1) {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            }
        }

        // The recording timer offset is added to both margins, e.g. a 24 px top margin with a 40
        // px offset gives 64 px, keeping the toast clear of the timer on whichever side it is
        // anchored.
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin)
                + mRecordingTimerOffsetSupplier.getAsInt();
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin)
                + mRecordingTimerOffsetSupplier.getAsInt();
    }

    @Override
    public void updateProLongExposureWaitToastLayoutParams(LayoutState layoutState,
                                                           ConstraintLayout.LayoutParams layoutParams) {
        // Both margins start at zero and each branch fills in only the side it anchors, so exactly
        // one margin can be non-zero when the values are written at the end.
        int topMargin = 0;
        int bottomMargin = 0;

        // Only a non-rotatable reverse-landscape state hangs the toast from the quick setting
        // guide; all others sit above the bottom background guide.
        if (!layoutState.isRotatableState() && FoldUtil.isLandscapeReverse(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
            topMargin = mResources.getDimensionPixelSize(R.dimen.overlay_layout_toast_top_margin);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
            bottomMargin = mResources.getDimensionPixelSize(R.dimen.overlay_layout_toast_bottom_margin);
        }

        // The edge-based widths apply only when the screen is not portrait and the state is not
        // rotatable; every other case uses the preview start/end guides.
        if (!FoldUtil.isPortrait(mContext) && !layoutState.isRotatableState()) {
            // Wide and super-wide resolutions are treated alike here.
            boolean isWideResolution = CameraResolution.isWideResolution(mResolutionSupplier.get())
                    || CameraResolution.isSuperWideResolution(mResolutionSupplier.get());
            if (isWideResolution) {
                // For wide resolutions the toast spans from the preview on one side to the screen
                // edge on the other: preview start to edge end in reverse landscape, edge start to
                // preview end otherwise.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams,
                            mViewBinding.previewGuides.start.getId(), mViewBinding.edgeGuides.end.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams,
                            mViewBinding.edgeGuides.start.getId(), mViewBinding.previewGuides.end.getId());
                }
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams,
                        mViewBinding.edgeGuides.start.getId(), mViewBinding.edgeGuides.end.getId());
            }
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams,
                    mViewBinding.previewGuides.start.getId(), mViewBinding.previewGuides.end.getId());
        }
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
    }

    @Override
    public void updateProTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Only size is set; the tips view is made to match its parent and no anchors or margins
        // are touched.
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void updateProVideoAudioInputToastLayoutParams(LayoutState layoutState,
                                                          ConstraintLayout.LayoutParams layoutParams) {
        // The top margin includes the recording timer offset in every case, while the bottom
        // margin is never written here.
        int topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin)
                + mRecordingTimerOffsetSupplier.getAsInt();
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        // In rotatable state TABLET narrows to the preview width and hangs from the preview top;
        // landscape FLEX_VERTICAL and landscape CAPTURE_VIEW hang from the screen's top edge;
        // everything else hangs from the quick setting guide.
        if (layoutState.isRotatableState()) {
            if (layoutState.getType() == LayoutState.Type.TABLET) {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            } else if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
            }
        } else {
            // Non-rotatable states always hang from the quick setting guide with the edge-guide
            // width.
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
        }
        layoutParams.topMargin = topMargin;
    }

    @Override
    public void updateQrCodeLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // One bottom margin applies to every case; the top margin is left unchanged.
        int bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);

        switch (layoutState.getType()) {
            // PHONE and CAPTURE_VIEW span the screen edges above the preview bottom; TABLET uses
            // the preview width instead.
            case PHONE:
            case CAPTURE_VIEW:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                        mViewBinding.edgeGuides.end.getId());
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                break;
            case TABLET:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                break;
            default:
                // The default case covers FLEX_VERTICAL and any unlisted type: portrait keeps to
                // the preview area, landscape spans the screen edges and drops to the screen's
                // bottom edge.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                            mViewBinding.previewGuides.end.getId());
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
                } else {
                    LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                            mViewBinding.edgeGuides.end.getId());
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
                }
                break;
        }
        layoutParams.bottomMargin = bottomMargin;
    }

    @Override
    public void updateQuickSettingToastLayoutParams(LayoutState layoutState,
                                                    ConstraintLayout.LayoutParams layoutParams) {
        // Resizable mode skips everything below, including margins, and uses the inherited
        // resizable placement.
        if (layoutState.isResizableMode()) {
            updateResizablePreviewTopToastLayoutParams(layoutParams);
            return;
        }
        // The timer offset is added only for a PHONE in landscape; every other case uses the plain
        // dimensions.
        boolean timerOffset = (layoutState.getType() == LayoutState.Type.PHONE) && FoldUtil.isLandscape(mContext);

        // A landscape PHONE with a square resolution spans the screen edges; all other cases keep
        // to the preview width.
        if (layoutState.getType() == LayoutState.Type.PHONE && FoldUtil.isLandscape(mContext)
                && CameraResolution.isSquareResolution(mResolutionSupplier.get())) {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                    mViewBinding.edgeGuides.end.getId());
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                    mViewBinding.previewGuides.end.getId());
        }
        // Only a non-tablet layout in portrait with a square resolution chains from the quick
        // setting guide to the screen's top edge; every other combination hangs from the preview
        // top guide.
        if (layoutState.getType() == LayoutState.Type.TABLET || !FoldUtil.isPortrait(mContext)
                || !CameraResolution.isSquareResolution(mResolutionSupplier.get())) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(),
                    mViewBinding.edgeGuides.top.getId());
        }

        // Example: a landscape PHONE with a 24 px top margin and a 40 px timer offset gets 64 px;
        // the same layout in portrait gets 24 px.
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin)
                + (timerOffset ? mRecordingTimerOffsetSupplier.getAsInt() : 0);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin)
                + (timerOffset ? mRecordingTimerOffsetSupplier.getAsInt() : 0);
    }

    @Override
    public void updateRearSelfieHelpLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Only size is set; the help view matches its parent and keeps its existing anchors and
        // margins.
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void updateRecording360BtMicTipsLayoutParams(LayoutState layoutState,
                                                        ConstraintLayout.LayoutParams layoutParams) {
        // Anything other than a landscape PHONE reuses the selfie smart tips placement unchanged.
        if (layoutState.getType() != LayoutState.Type.PHONE || !FoldUtil.isLandscape(mContext)) {
            updateSelfieSmartTipsLayoutParams(layoutState, layoutParams);
        } else {
            // A landscape PHONE spans the screen edges for a square resolution and the preview
            // width otherwise, then chains from the preview top to the screen's bottom edge; no
            // margins are set.
            if (CameraResolution.isSquareResolution(mResolutionSupplier.get())) {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                        mViewBinding.edgeGuides.end.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
            }
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        }
    }

    @Override
    public void updateSelfieSmartTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Landscape FLEX_VERTICAL spans the full height between the top and bottom edge guides;
        // every other case starts at the preview top. Margins are not touched.
        if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        }
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
    }

    @Override
    public void updateSmartTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Uses the same anchors as the selfie smart tips: landscape FLEX_VERTICAL spans edge top
        // to edge bottom, everything else preview top to edge bottom, always edge-to-edge
        // horizontally.
        if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        }
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
    }

    @Override
    public void updateTemperatureWarningToastLayoutParams(LayoutState layoutState,
                                                          ConstraintLayout.LayoutParams layoutParams) {
        // Defaults for both margins; only the landscape branches of the default case replace one
        // of them.
        int topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        int bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);

        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                break;
            case FLEX_VERTICAL:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuides.start.getId(),
                        mViewBinding.previewGuides.end.getId());
                // FLEX_VERTICAL hangs from the screen's top edge in portrait and sits above the
                // bottom background guide in landscape.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
                }
                break;
            case TABLET:
                // TABLET spans the parent's width and hangs from the quick setting guide in
                // portrait or from the screen's top edge in landscape.
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                }
                break;
            default:
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                        mViewBinding.edgeGuides.end.getId());
                // The default case covers PHONE and any unlisted type; portrait hangs from the top
                // edge with the standard top margin.
                if (FoldUtil.isPortrait(mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                } else if (FoldUtil.isLandscapeForward(mContext)) {
                    // Forward landscape also hangs from the top edge but uses the during-recording
                    // landscape margin in place of the default top margin.
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
                    topMargin = mResources.getDimensionPixelSize(R.dimen.help_guide_landscape_top_margin_during_recording);
                } else {
                    // The remaining case, reverse landscape, anchors at the bottom edge and
                    // applies the same during-recording dimension as the bottom margin, mirroring
                    // the forward case.
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.help_guide_landscape_top_margin_during_recording);
                }
                break;
        }
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = bottomMargin;
    }

    @Override
    public void updateTopPreviewCenterToastLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Resizable mode returns early with the inherited placement, so the PHONE logic below
        // never runs for it.
        if (layoutState.isResizableMode()) {
            updateResizablePreviewTopToastLayoutParams(layoutParams);
            return;
        }
        AspectRatio aspectRatio = mResolutionSupplier.get().getAspectRatio();
        // PHONE is handled here regardless of rotatable state and never narrows to the preview
        // width; it hangs from the quick setting guide in landscape or for a 1:1 ratio, otherwise
        // from the preview top.
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                    mViewBinding.edgeGuides.end.getId());
            if (FoldUtil.isLandscape(mContext) || aspectRatio == AspectRatio.RATIO_1x1) {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.quickSetting.getId(), ConstraintLayout.LayoutParams.UNSET);
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(), ConstraintLayout.LayoutParams.UNSET);
            }

            // Both margins include the recording timer offset, as in
            // updatePreviewTopToastLayoutParams.
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin)
                    + mRecordingTimerOffsetSupplier.getAsInt();
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin)
                    + mRecordingTimerOffsetSupplier.getAsInt();
        } else {
            // Non-phone types reuse the preview top toast placement in full, including its
            // rotatable-state branches and margins.
            updatePreviewTopToastLayoutParams(layoutState, layoutParams);
        }
    }

    @Override
    public void updateUdcRestrictionToastForBraraTixV2ModeParams(LayoutState layoutState,
                                                                      ConstraintLayout.LayoutParams layoutParams) {
        // The screen height in pixels is the base for converting between guideline fractions and
        // pixel offsets below.
        float height = Util.getScreenPixels(mContext).getHeight();
        // Converts the bottom background guideline fraction into a pixel offset from the top, e.g.
        // 0.8 of a 2000 px screen is 1600 px.
        float bottomMargin = KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState) * height;
        // Sums the drawer height and the two spacing dimensions to get the pixel band reserved
        // above the bottom background; getDimension keeps a fractional value while
        // getDimensionPixelSize returns whole pixels.
        float thumbnailHeight = mResources.getDimension(R.dimen.multi_recording_list_drawer_height)
                + mResources.getDimensionPixelSize(R.dimen.multi_recording_list_drawer_top_margin)
                + mResources.getDimensionPixelSize(R.dimen.dual_recording_v2_lens_select_view_bottom_margin);
        // Moves the line up by that band and converts back to a fraction, e.g. (1600 − 300) / 2000
        // = 0.65. Nothing here clamps the result, so a band larger than the offset yields a
        // negative fraction.
        float bottomPercent = (bottomMargin - thumbnailHeight) / height;

        // The restriction guide is positioned on every call, even in branches below that do not
        // anchor to it.
        LayoutUtil.setGuidelinePercent(mViewBinding.bottomRestrictionGuide, bottomPercent);

        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        // Landscape FLEX_VERTICAL and CAPTURE_VIEW drop the toast to the screen's bottom edge.
        if ((layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                || layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) && FoldUtil.isLandscape(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
            Size size = Util.getScreenPixels(mContext);
            // A landscape CAPTURE_VIEW on a screen whose pixel size resolves to 5:4 overrides that
            // with the restriction guide computed above.
            if (AspectRatio.getAspectRatio(size.getWidth(), size.getHeight()).equals(AspectRatio.RATIO_5x4)
                    && layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) {
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomRestrictionGuide.getId());
            }
        } else if (layoutState.getType() == LayoutState.Type.TABLET) {
            // TABLET ignores the restriction guide and anchors above the preview bottom.
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottom.getId());
        } else {
            // All remaining cases, such as PHONE and portrait FLEX_VERTICAL or CAPTURE_VIEW,
            // anchor above the restriction guide.
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomRestrictionGuide.getId());
        }

        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    @Override
    public void updateUdcRestrictionToastForMoreModeParams(LayoutState layoutState,
                                                           ConstraintLayout.LayoutParams layoutParams) {
        // TABLET and landscape FLEX_VERTICAL reuse the preview bottom toast placement, including
        // its margins.
        if (layoutState.getType() == LayoutState.Type.TABLET
                || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext))) {
            updatePreviewBottomToastParams(layoutState, layoutParams);
        } else {
            // The shutter area guide is positioned before the toast is hung from it, so the
            // constraint uses the current layout's value.
            float percent = BaseGuideline.SHUTTER_AREA.getValue(mContext, layoutState);
            LayoutUtil.setGuidelinePercent(mViewBinding.shutterAreaGuide, percent);

            // Horizontal
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                    mViewBinding.edgeGuides.end.getId());
            // vertical
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.shutterAreaGuide.getId(), ConstraintLayout.LayoutParams.UNSET);

            // On a screen whose pixel size resolves to 5:4, portrait layouts move the top anchor
            // from the shutter area guide to the screen's bottom edge guide.
            Size size = Util.getScreenPixels(mContext);
            if (AspectRatio.getAspectRatio(size.getWidth(), size.getHeight()).equals(AspectRatio.RATIO_5x4)
                    && FoldUtil.isPortrait(mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.bottom.getId(), ConstraintLayout.LayoutParams.UNSET);
            }
            layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
        }
    }

    @Override
    public void updateUdcRestrictionToastForMultiRecordingModeParams(LayoutState layoutState,
                                                                     ConstraintLayout.LayoutParams layoutParams) {
        // Same fraction-to-pixel conversion as the BraraTixV2 variant, e.g. 0.8 of 2000 px gives
        // 1600 px.
        float height = Util.getScreenPixels(mContext).getHeight();
        float bottomMargin = KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState) * height;
        // The reserved band counts the expanded drawer bottom margin four times, e.g. drawer 200 +
        // top margin 20 + 4 × 20 = 300 px.
        float thumbnailHeight = mResources.getDimension(R.dimen.multi_recording_list_drawer_height)
                + mResources.getDimensionPixelSize(R.dimen.multi_recording_list_drawer_top_margin)
                + mResources.getDimensionPixelSize(R.dimen.multi_recording_expanded_list_drawer_bottom_margin) * 4;
        // Only TABLET contributes a slider margin; other types subtract 0.
        float previewSliderLayoutBottomMargin = getPreviewSliderLayoutBottomMargin(layoutState);
        // Example on a tablet with a 40 px slider margin: (1600 − 40 − 300) / 2000 = 0.63; the
        // same numbers on a phone give (1600 − 0 − 300) / 2000 = 0.65. No clamping is applied.
        float bottomPercent = (bottomMargin - previewSliderLayoutBottomMargin - thumbnailHeight) / height;

        LayoutUtil.setGuidelinePercent(mViewBinding.bottomRestrictionGuide, bottomPercent);

        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        // Landscape FLEX_VERTICAL and CAPTURE_VIEW drop the toast to the screen's bottom edge,
        // except a landscape CAPTURE_VIEW on a 5:4 screen, which uses the restriction guide.
        if ((layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                || layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) && FoldUtil.isLandscape(mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
            Size size = Util.getScreenPixels(mContext);
            if (AspectRatio.getAspectRatio(size.getWidth(), size.getHeight()).equals(AspectRatio.RATIO_5x4)
                    && layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) {
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomRestrictionGuide.getId());
            }
        } else {
            // Unlike the BraraTixV2 variant there is no TABLET case here, so TABLET anchors above
            // the restriction guide together with all remaining cases.
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomRestrictionGuide.getId());
        }

        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_bottom_margin);
    }

    @Override
    public void updateWidgetSettingTipsParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Same anchors as the smart tips placement, plus the standard top margin; the bottom
        // margin is not touched.
        if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.edgeGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuides.top.getId(),
                    mViewBinding.edgeGuides.bottom.getId());
        }
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.popup_view_top_margin);
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
    }

    @Override
    public void updateZoomGuideline(LayoutState layoutState, Rect previewRect) {
        // An empty preview rect, a landscape PHONE or any TABLET layout pushes the zoom guide to
        // the screen height in pixels; otherwise it begins at the preview's top edge.
        if (previewRect.isEmpty() || (layoutState.getType() == LayoutState.Type.PHONE && FoldUtil.isLandscape(mContext))
                || layoutState.getType() == LayoutState.Type.TABLET) {
            LayoutUtil.setGuidelineBegin(mViewBinding.zoomGuide, Util.getScreenPixels(mContext).getHeight());
        } else {
            LayoutUtil.setGuidelineBegin(mViewBinding.zoomGuide, previewRect.top);
        }
    }

    @Override
    public void updateZoomLockTipsLayoutParams(LayoutState layoutState, ConstraintLayout.LayoutParams layoutParams) {
        // Landscape FLEX_VERTICAL and PHONE sit at the screen's bottom edge; a PHONE in any other
        // rotation sits above the zoom bar guide; every remaining case sits above the bottom
        // background guide.
        if (FoldUtil.isLandscape(mContext) && (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL
                || layoutState.getType() == LayoutState.Type.PHONE)) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.edgeGuides.bottom.getId());
        } else if (layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.zoomBarGuide.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.previewGuides.bottomBackground.getId());
        }
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.edgeGuides.start.getId(),
                mViewBinding.edgeGuides.end.getId());
        // As in updateEditFilterTipsLayoutParams the landscape check applies only to FLEX_VERTICAL
        // and PHONE, so TABLET in any rotation also takes the toast dimension as its bottom
        // margin; all others get the extended zoom bar margin.
        if (layoutState.getType() == LayoutState.Type.TABLET
                || ((layoutState.getType() == LayoutState.Type.FLEX_VERTICAL || layoutState.getType() == LayoutState.Type.PHONE)
                && FoldUtil.isLandscape(mContext))) {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.overlay_layout_toast_top_margin);
        } else {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.smart_tips_zoom_lock_portrait_bottom_margin_zoom_bar_extended);
        }
    }
}
