/*
 * Lays out the create-my-filter menu for foldable screens by overriding all five base hooks, each
 * reading a view's ConstraintLayout params from mViewBinding, rewiring constraints, sizes and
 * margins, and writing them back. The button, name and image hooks branch first on whether the
 * LayoutState is rotatable, then on orientation from FoldUtil, and within that on
 * LayoutState.Type. Rotatable layouts stretch views between the side guidelines; fixed landscape
 * clears constraints and boxes views between menu and margin guidelines, mirrored for reverse
 * landscape. updateKeyScreenGuideLine moves the guideline percentages that the other hooks attach
 * views to, and the hooks refer to each other's views only by id through constraints.
 */
package com.sec.android.app.camera.layer.menu.createmyfilter.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.CreateMyFilterMenuBinding;

import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;

public class FoldCreateMyFilterMenuLayoutUpdater extends AbstractCreateMyFilterMenuLayoutUpdater {
    /**
     * Picks the thumbnail background color from the layout type: TABLET has its own color,
     * FLEX_VERTICAL uses the phone color in portrait and a flex color otherwise, and CAPTURE_VIEW
     * and PHONE share the phone color.
     */
    private void updateThumbnailBackgroundColor(LayoutState appState) {
        switch (appState.getType()) {
            case TABLET:
                mViewBinding.thumbnailBackground.setBackgroundColor(mContext.getResources().getColor(
                        R.color.create_my_filter_name_background_color_tablet, null));
                break;
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(mContext)) {
                    mViewBinding.thumbnailBackground.setBackgroundColor(mContext.getResources().getColor(
                            R.color.create_my_filter_name_background_color, null));
                } else {
                    mViewBinding.thumbnailBackground.setBackgroundColor(mContext.getResources().getColor(
                            R.color.create_my_filter_name_background_color_flex, null));
                }
                break;
            case CAPTURE_VIEW:
            case PHONE:
                mViewBinding.thumbnailBackground.setBackgroundColor(mContext.getResources().getColor(
                        R.color.create_my_filter_name_background_color, null));
                break;
            // Any other type leaves whatever color an earlier call or the layout set.
            default:
                break;
        }
    }

    /**
     * Chains the thumbnail background vertically between thumbnailGuideline and the parent, and
     * horizontally between the side guidelines, except in a fixed landscape state, where one side
     * guideline and one menu guideline bound it instead.
     */
    private void updateThumbnailBackgroundPosition(LayoutState appState) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.thumbnailBackground.getLayoutParams();

        // Zero width is match-constraint in ConstraintLayout, so the width comes entirely from the
        // left and right anchors set below.
        layoutParams.width = 0;

        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.thumbnailGuideline.getId(), ConstraintLayout.LayoutParams.PARENT_ID);

        if (appState.isRotatableState() || !FoldUtil.isLandscape(mContext)) {
            // If the height wraps content, constrainedHeight keeps it inside the vertical chain
            // instead of overflowing it.
            layoutParams.constrainedHeight = true;
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.sideGuidelines.startGuideline.getId(), mViewBinding.sideGuidelines.endGuideline.getId());
        } else {
            // Clearing removes side-guideline anchors left by an earlier rotatable or portrait
            // pass, but it also wipes the vertical chain set just above, which is why that chain
            // is connected again next.
            LayoutUtil.clearAllConstraints(layoutParams);
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.thumbnailGuideline.getId(), ConstraintLayout.LayoutParams.PARENT_ID);

            // Reverse landscape spans from the start side guideline to menuEndGuideline; any other
            // landscape mirrors it from menuStartGuideline to the end side guideline.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT, mViewBinding.sideGuidelines.startGuideline.getId(), ConstraintLayout.LayoutParams.RIGHT);
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT, mViewBinding.menuEndGuideline.getId(), ConstraintLayout.LayoutParams.LEFT);
            } else {
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT, mViewBinding.menuStartGuideline.getId(), ConstraintLayout.LayoutParams.RIGHT);
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT, mViewBinding.sideGuidelines.endGuideline.getId(), ConstraintLayout.LayoutParams.LEFT);
            }
        }
    }

    public FoldCreateMyFilterMenuLayoutUpdater(Context context, CreateMyFilterMenuBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Anchors the button group near the bottom, then splits save and save-as evenly when
     * rotatable. The bottom margin starts as the navigation bar height cast to int, and only the
     * rotatable and fixed portrait branches apply it.
     */
    @Override
    public void updateButtonGroups(LayoutState appState) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.buttonGroup.getLayoutParams();
        int bottomMargin = (int) Util.getNavigationBarHeight(mContext);

        if (appState.isRotatableState()) {
            // With gesture navigation and a task bar both on, the task bar height is added; each
            // value is truncated on its own, so 48.7 and 60.9 px give 48 + 60 = 108, not 109.
            if (FoldUtil.isGestureNavigationBarAndTaskBarEnabled(mContext)) {
                bottomMargin = bottomMargin + (int) Util.getTaskBarHeight(mContext);
            }

            // Width becomes match-constraint and old constraints are cleared, so anchors from a
            // fixed-landscape pass cannot survive into this layout.
            layoutParams.width = 0;
            LayoutUtil.clearAllConstraints(layoutParams);

            LayoutUtil.connectVerticalChain(layoutParams,
                    ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);

            // The left and right edges are aligned with the side guidelines rather than placed
            // beside them, so the group spans the full gap between them.
            LayoutUtil.connectConstraint(layoutParams,
                    ConstraintLayout.LayoutParams.LEFT,
                    mViewBinding.sideGuidelines.startGuideline.getId(),
                    ConstraintLayout.LayoutParams.LEFT);

            LayoutUtil.connectConstraint(layoutParams,
                    ConstraintLayout.LayoutParams.RIGHT,
                    mViewBinding.sideGuidelines.endGuideline.getId(),
                    ConstraintLayout.LayoutParams.RIGHT);

            // TABLET uses the tablet margin; CAPTURE_VIEW and portrait FLEX_VERTICAL share the
            // capture-view margin; every other type, including PHONE and landscape FLEX_VERTICAL,
            // uses the flex margin. The same value goes on both sides, with zero top margin.
            int sideMargin;
            if (appState.getType() == LayoutState.Type.TABLET) {
                sideMargin = mResources.getDimensionPixelSize(R.dimen.create_my_filter_menu_button_side_margin_tablet);
            } else if (appState.getType() == LayoutState.Type.CAPTURE_VIEW ||
                    (appState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isPortrait(mContext))) {
                sideMargin = mResources.getDimensionPixelSize(R.dimen.create_my_filter_menu_button_side_margin_capture_view);
            } else {
                sideMargin = mResources.getDimensionPixelSize(R.dimen.create_my_filter_menu_button_side_margin_flex);
            }
            layoutParams.semSetMarginsRelative(sideMargin, 0, sideMargin, bottomMargin);
        } else {
            // A fixed portrait layout adds side and bottom anchors without clearing first, so
            // constraints already on the params remain, and the width is left as it was.
            if (FoldUtil.isPortrait(mContext)) {
                int sideMargin = mResources.getDimensionPixelSize(R.dimen.create_my_filter_menu_button_side_margin);
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT,
                        mViewBinding.sideGuidelines.startGuideline.getId(),
                        ConstraintLayout.LayoutParams.LEFT);
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT,
                        mViewBinding.sideGuidelines.endGuideline.getId(),
                        ConstraintLayout.LayoutParams.RIGHT);
                LayoutUtil.connectVerticalChain(layoutParams,
                        ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                layoutParams.semSetMarginsRelative(sideMargin, 0, sideMargin, bottomMargin);
            } else {
                // Fixed landscape drops all constraints and margins, so no navigation bar inset
                // applies, then chains the group with the parent and boxes it between a margin
                // guideline and a menu guideline, mirrored for reverse landscape.
                LayoutUtil.clearAllConstraints(layoutParams);
                LayoutUtil.clearMargins(layoutParams);
                LayoutUtil.connectVerticalChain(layoutParams,
                        ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectConstraint(layoutParams,
                            ConstraintLayout.LayoutParams.RIGHT,
                            mViewBinding.menuEndGuideline.getId(),
                            ConstraintLayout.LayoutParams.LEFT);
                    LayoutUtil.connectConstraint(layoutParams,
                            ConstraintLayout.LayoutParams.LEFT,
                            mViewBinding.startMarginGuideline.getId(),
                            ConstraintLayout.LayoutParams.RIGHT);
                } else {
                    LayoutUtil.connectConstraint(layoutParams,
                            ConstraintLayout.LayoutParams.RIGHT,
                            mViewBinding.endMarginGuideline.getId(),
                            ConstraintLayout.LayoutParams.LEFT);
                    LayoutUtil.connectConstraint(layoutParams,
                            ConstraintLayout.LayoutParams.LEFT,
                            mViewBinding.menuStartGuideline.getId(),
                            ConstraintLayout.LayoutParams.RIGHT);
                }
            }
        }

        // Writing the params back is what makes the edited constraints take effect on the view.
        mViewBinding.buttonGroup.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams saveLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.saveButton.getLayoutParams();
        ConstraintLayout.LayoutParams saveAsLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.saveAsButton.getLayoutParams();

        // Only rotatable states change the buttons: zero widths with equal 0.5 weights let a
        // horizontal chain split the space evenly, e.g. 600 px becomes 300 px each. Otherwise
        // their current params are written back unchanged.
        if (appState.isRotatableState()) {
            saveLayoutParams.width = 0;
            saveAsLayoutParams.width = 0;
            saveLayoutParams.horizontalWeight = 0.5F;
            saveAsLayoutParams.horizontalWeight = 0.5F;
        }

        mViewBinding.saveButton.setLayoutParams(saveLayoutParams);
        mViewBinding.saveAsButton.setLayoutParams(saveAsLayoutParams);
    }

    /**
     * Sets guideline percentages per layout type. getFraction(id, 1, 1) uses 1 as both base and
     * parent base, so a resource of 40% or 40%p yields 0.4. TABLET and CAPTURE_VIEW also move
     * quickSettingGuideline, FLEX_VERTICAL leaves it alone, and only the default branch sets the
     * menu and quick-setting end guidelines.
     */
    @Override
    public void updateKeyScreenGuideLine(LayoutState appState) {
        switch (appState.getType()) {
            case TABLET:
                mViewBinding.thumbnailGuideline.setGuidelinePercent(mContext.getResources().getFraction(
                        R.fraction.create_my_filter_thumbnail_height_tablet, 1, 1));
                mViewBinding.quickSettingGuideline.setGuidelinePercent(
                        BaseGuideline.QUICK_SETTING.getValue(mContext, appState));
                break;
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(mContext)) {
                    mViewBinding.thumbnailGuideline.setGuidelinePercent(mContext.getResources().getFraction(
                            R.fraction.create_my_filter_thumbnail_height_capture_view, 1, 1));
                } else {
                    mViewBinding.thumbnailGuideline.setGuidelinePercent(mContext.getResources().getFraction(
                            R.fraction.create_my_filter_thumbnail_height_flex, 1, 1));
                }
                break;
            case CAPTURE_VIEW:
                mViewBinding.thumbnailGuideline.setGuidelinePercent(mContext.getResources().getFraction(
                        R.fraction.create_my_filter_thumbnail_height_capture_view, 1, 1));
                mViewBinding.quickSettingGuideline.setGuidelinePercent(
                        BaseGuideline.QUICK_SETTING.getValue(mContext, appState));
                break;
            default:
                // Other types, such as PHONE, put the thumbnail guideline at the bottom edge of a
                // 4:3 preview in portrait.
                if (FoldUtil.isPortrait(mContext)) {
                    mViewBinding.thumbnailGuideline.setGuidelinePercent(PreviewGuideline.BOTTOM.getValue(
                            mContext, appState, AspectRatio.RATIO_4x3));
                } else {
                    // In landscape, start comes from the preview edge: forward uses the RIGHT
                    // value directly, reverse uses 1 minus the LEFT value. With RIGHT = 0.75,
                    // menuStart is 0.75 and menuEnd 0.25; with LEFT = 0.25 in reverse, start is
                    // again 0.75, so the two menu guidelines mirror each other.
                    float start;
                    if (FoldUtil.isLandscapeForward(mContext)) {
                        start = PreviewGuideline.RIGHT.getValue(mContext, appState, AspectRatio.RATIO_4x3);
                    } else {
                        start = 1.0f - PreviewGuideline.LEFT.getValue(mContext, appState, AspectRatio.RATIO_4x3);
                    }
                    // Zero pins the thumbnail guideline to the parent's edge, so the background's
                    // vertical chain from it to the parent covers the whole extent.
                    mViewBinding.thumbnailGuideline.setGuidelinePercent(0.0f);
                    mViewBinding.menuStartGuideline.setGuidelinePercent(start);
                    mViewBinding.menuEndGuideline.setGuidelinePercent(1.0f - start);
                }
                // The quick-setting end guideline is the complement of the feature value, e.g. 0.1
                // gives 0.9.
                mViewBinding.quickSettingEndGuideline.setGuidelinePercent(1.0f - FeatureChecker.getValue(CameraLayoutParam.QUICK_SETTING_GUIDE_LINE));
                break;
        }
    }

    /**
     * Positions the name button, then sets its height, leading edit icon and top margin. Rotatable
     * states chain it vertically from thumbnailBackground and between the side guidelines without
     * clearing; fixed landscape clears and rebuilds its constraints; fixed portrait keeps the
     * existing ones.
     */
    @Override
    public void updateNameButton(LayoutState appState) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.nameButton.getLayoutParams();

        if (appState.isRotatableState()) {
            LayoutUtil.connectVerticalChain(layoutParams,
                    mViewBinding.thumbnailBackground.getId(), ConstraintLayout.LayoutParams.UNSET);
            LayoutUtil.connectHorizontalChain(layoutParams,
                    mViewBinding.sideGuidelines.startGuideline.getId(), mViewBinding.sideGuidelines.endGuideline.getId());
        } else if (FoldUtil.isLandscape(mContext)) {
            LayoutUtil.clearAllConstraints(layoutParams);

            LayoutUtil.connectVerticalChain(layoutParams,
                    ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);

            // Reverse landscape bounds it by startMarginGuideline and menuEndGuideline; any other
            // landscape mirrors this with menuStartGuideline and endMarginGuideline.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT,
                        mViewBinding.startMarginGuideline.getId(),
                        ConstraintLayout.LayoutParams.LEFT);

                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT,
                        mViewBinding.menuEndGuideline.getId(),
                        ConstraintLayout.LayoutParams.LEFT);
            } else {
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT,
                        mViewBinding.menuStartGuideline.getId(),
                        ConstraintLayout.LayoutParams.LEFT);

                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT,
                        mViewBinding.endMarginGuideline.getId(),
                        ConstraintLayout.LayoutParams.RIGHT);
            }
        }

        // Height and the start-side drawable depend only on whether the type is TABLET;
        // getDimension returns float pixels, so the cast truncates, e.g. 52.8 becomes 52.
        if (appState.getType() == LayoutState.Type.TABLET) {
            layoutParams.height = (int) mContext.getResources().getDimension(
                    R.dimen.create_my_filter_name_height_tablet);
            mViewBinding.nameButton.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(
                            R.drawable.camera_effect_filter_edit_text_tablet), null, null, null);
        } else {
            layoutParams.height = (int) mContext.getResources().getDimension(
                    R.dimen.create_my_filter_name_height);
            mViewBinding.nameButton.setCompoundDrawablesWithIntrinsicBounds(
                    mContext.getResources().getDrawable(
                            R.drawable.camera_effect_filter_edit_text), null, null, null);
        }

        float marginTop;
        // Top margin follows the same type split as the guidelines: portrait FLEX_VERTICAL reuses
        // the capture-view value, and PHONE or any unlisted type uses the base value.
        switch (appState.getType()) {
            case TABLET:
                marginTop = mContext.getResources().getDimension(
                        R.dimen.create_my_filter_name_top_margin_tablet);
                break;
            case FLEX_VERTICAL:
                if (FoldUtil.isPortrait(mContext)) {
                    marginTop = mContext.getResources().getDimension(
                            R.dimen.create_my_filter_name_top_margin_capture_view);
                } else {
                    marginTop = mContext.getResources().getDimension(
                            R.dimen.create_my_filter_name_top_margin_flex);
                }
                break;
            case CAPTURE_VIEW:
                marginTop = mContext.getResources().getDimension(
                        R.dimen.create_my_filter_name_top_margin_capture_view);
                break;
            default:
                marginTop = mContext.getResources().getDimension(
                        R.dimen.create_my_filter_name_top_margin);
                break;
        }

        layoutParams.topMargin = (int) marginTop;

        mViewBinding.nameButton.setLayoutParams(layoutParams);
    }

    /**
     * The two helpers touch different properties, layout params and background color, so neither
     * undoes the other.
     */
    @Override
    public void updateThumbnailBackground(LayoutState appState) {
        updateThumbnailBackgroundPosition(appState);
        updateThumbnailBackgroundColor(appState);
    }

    /**
     * Sizes the thumbnail image purely by constraints, since both dimensions at zero mean
     * match-constraint. Rotatable states stack it above the button group between the side
     * guidelines; fixed landscape hangs it between the name button and the parent bottom; fixed
     * portrait keeps its constraints and only gets the zero sizes.
     */
    @Override
    public void updateThumbnailImageLayout(LayoutState appState) {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.thumbnailImage.getLayoutParams();

        layoutParams.width = 0;
        layoutParams.height = 0;

        if (appState.isRotatableState()) {
            LayoutUtil.connectConstraint(layoutParams,
                    ConstraintLayout.LayoutParams.BOTTOM, mViewBinding.buttonGroup.getId(), ConstraintLayout.LayoutParams.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams,
                    mViewBinding.sideGuidelines.startGuideline.getId(), mViewBinding.sideGuidelines.endGuideline.getId());
            // TABLET gets its own gap above the button group; every other rotatable type uses the
            // capture-view gap.
            if (appState.getType() == LayoutState.Type.TABLET) {
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(
                        R.dimen.create_my_filter_thumbnail_image_bottom_margin);
            } else {
                layoutParams.bottomMargin = (int) mContext.getResources().getDimension(
                        R.dimen.create_my_filter_thumbnail_image_bottom_margin_capture_view);
            }
        } else if (FoldUtil.isLandscape(mContext)) {
            LayoutUtil.clearAllConstraints(layoutParams);

            LayoutUtil.connectConstraint(layoutParams,
                    ConstraintLayout.LayoutParams.TOP,
                    mViewBinding.nameButton.getId(),
                    ConstraintLayout.LayoutParams.BOTTOM);

            LayoutUtil.connectConstraint(layoutParams,
                    ConstraintLayout.LayoutParams.BOTTOM,
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.BOTTOM);

            // getDimensionPixelSize rounds where the casts elsewhere truncate, so a 20.6 px
            // dimension gives 21 here but would give 20 through (int) getDimension.
            layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(
                    R.dimen.create_my_filter_thumbnail_image_landscape_bottom_margin);

            // Horizontal anchors are added only when FoldUtil reports reverse or forward
            // landscape, mirrored between the margin and menu guidelines.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT, mViewBinding.startMarginGuideline.getId(), ConstraintLayout.LayoutParams.RIGHT);
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT, mViewBinding.menuEndGuideline.getId(), ConstraintLayout.LayoutParams.LEFT);
            } else if (FoldUtil.isLandscapeForward(mContext)) {
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.LEFT, mViewBinding.menuStartGuideline.getId(), ConstraintLayout.LayoutParams.LEFT);
                LayoutUtil.connectConstraint(layoutParams,
                        ConstraintLayout.LayoutParams.RIGHT, mViewBinding.endMarginGuideline.getId(), ConstraintLayout.LayoutParams.RIGHT);
            }
        }

        // Written back so the new zero sizes and anchors apply to the image.
        mViewBinding.thumbnailImage.setLayoutParams(layoutParams);
    }
}
