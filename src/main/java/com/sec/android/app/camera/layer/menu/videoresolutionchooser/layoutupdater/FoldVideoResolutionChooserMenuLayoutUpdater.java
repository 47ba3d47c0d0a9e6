/*
 * Places the resolution chooser for a foldable device, where a TABLET layout type switches size,
 * font and margin dimens to tablet variants. Each update first refreshes the top barrier through
 * the inherited call, rebuilds the scroll view's constraints under that barrier, and resizes the
 * titles, description and rows. It then applies per-type margins, and only PHONE landscape moves
 * the chooser beside the side guideline. updateTopBarrier picks the barrier's anchors from the
 * rotatable state, the orientation and the type.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser.layoutupdater;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.VideoResolutionChooserMenuBinding;

import java.util.function.BooleanSupplier;

public class FoldVideoResolutionChooserMenuLayoutUpdater extends AbstractVideoResolutionChooserMenuLayoutUpdater {

    /**
     * Read on every margin lookup; true selects the under_3_items dimens.
     */
    private BooleanSupplier mIsSimpleModeSupplier;

    public FoldVideoResolutionChooserMenuLayoutUpdater(Context context,
            VideoResolutionChooserMenuBinding viewBinding, MenuLayerManager.MenuId menuId,
            BooleanSupplier isSimpleModeSupplier) {
        super(context, viewBinding, menuId);

        mIsSimpleModeSupplier = isSimpleModeSupplier;
    }

    /**
     * Four outcomes: simple mode picks the under_3_items dimen, with a tablet variant. Otherwise
     * it picks the regular title-to-item dimen, again with a tablet variant.
     */
    private int getStartMargin(boolean isTablet) {
        if (mIsSimpleModeSupplier.getAsBoolean()) {
            return mResources.getDimensionPixelSize(isTablet ?
                    R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items_tablet :
                    R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items);
        }
        return mResources.getDimensionPixelSize(isTablet ?
                R.dimen.video_resolution_chooser_title_to_item_margin_tablet :
                R.dimen.video_resolution_chooser_title_to_item_margin);
    }

    private int getEndMargin(boolean isTablet) {
        if (mIsSimpleModeSupplier.getAsBoolean()) {
            return mResources.getDimensionPixelSize(isTablet ?
                    R.dimen.video_resolution_chooser_item_end_margin_under_3_items_tablet :
                    R.dimen.video_resolution_chooser_item_end_margin_under_3_items);
        }
        // Outside simple mode, phone and tablet share one end margin, so isTablet only matters
        // when the supplier returns true.
        return mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_item_end_margin);
    }

    /**
     * The scroll's width and height are written straight into its existing layout params. They
     * take effect through the setLayoutParams call at the end of updateResolutionChooserMenu.
     */
    private void updateChooserComponentSize(boolean isTablet) {
        mViewBinding.videoResolutionChooserScroll.getLayoutParams().width =
                mContext.getResources().getDimensionPixelSize(
                        isTablet ? R.dimen.video_resolution_chooser_layout_width_tablet :
                                R.dimen.video_resolution_chooser_layout_width);
        mViewBinding.videoResolutionChooserScroll.getLayoutParams().height =
                mContext.getResources().getDimensionPixelSize(
                        isTablet ? R.dimen.video_resolution_chooser_layout_height_tablet :
                                R.dimen.video_resolution_chooser_layout_height);

        ViewGroup.MarginLayoutParams descriptionLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.description.getLayoutParams();
        descriptionLayoutParams.topMargin =
                mContext.getResources().getDimensionPixelSize(
                        isTablet ? R.dimen.video_resolution_chooser_description_top_margin_tablet :
                                R.dimen.video_resolution_chooser_description_top_margin);
        // Text sizes use COMPLEX_UNIT_PX because getDimensionPixelSize already converts the dimen
        // to pixels; a scaled unit would convert it a second time.
        mViewBinding.description.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mContext.getResources().getDimensionPixelSize(
                        isTablet ? R.dimen.video_resolution_chooser_description_font_size_tablet :
                                R.dimen.video_resolution_chooser_description_font_size));
        mViewBinding.description.setLayoutParams(descriptionLayoutParams);

        mViewBinding.frontTitle.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(
                isTablet ? R.dimen.video_resolution_chooser_title_width_tablet :
                        R.dimen.video_resolution_chooser_title_width);
        mViewBinding.frontTitle.getLayoutParams().height =
                mContext.getResources().getDimensionPixelSize(
                        isTablet ? R.dimen.video_resolution_chooser_title_height_tablet :
                                R.dimen.video_resolution_chooser_title_height);
        mViewBinding.frontTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(
                isTablet ? R.dimen.video_resolution_chooser_title_font_size_tablet :
                        R.dimen.video_resolution_chooser_title_font_size));

        // The conditions are written negated, but the back title gets the same width, height and
        // font dimens as the front title for both values of isTablet.
        mViewBinding.backTitle.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(
                !isTablet ? R.dimen.video_resolution_chooser_title_width :
                        R.dimen.video_resolution_chooser_title_width_tablet);
        mViewBinding.backTitle.getLayoutParams().height =
                mContext.getResources().getDimensionPixelSize(
                        !isTablet ? R.dimen.video_resolution_chooser_title_height :
                                R.dimen.video_resolution_chooser_title_height_tablet);
        mViewBinding.backTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(
                !isTablet ? R.dimen.video_resolution_chooser_title_font_size :
                        R.dimen.video_resolution_chooser_title_font_size_tablet));

        // Both chooser rows receive the same start and end margins, computed once.
        int startMargin = getStartMargin(isTablet);
        int endMargin = getEndMargin(isTablet);

        ViewGroup.MarginLayoutParams frontVideoResChooserLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.frontVideoResolutionChooser.getLayoutParams();
        frontVideoResChooserLayoutParams.semSetMarginsRelative(startMargin, 0, endMargin, 0);
        mViewBinding.frontVideoResolutionChooser.setLayoutParams(frontVideoResChooserLayoutParams);

        ViewGroup.MarginLayoutParams backVideoResChooserLayoutParam =
                (ConstraintLayout.LayoutParams) mViewBinding.backVideoResolutionChooser.getLayoutParams();
        backVideoResChooserLayoutParam.semSetMarginsRelative(startMargin, 0, endMargin, 0);
        mViewBinding.backVideoResolutionChooser.setLayoutParams(backVideoResChooserLayoutParam);
    }

    @Override
    public void updateResolutionChooserMenu(LayoutState layoutState) {
        super.updateResolutionChooserMenu(layoutState);

        ConstraintLayout.LayoutParams videoResChooserScrollLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserScroll.getLayoutParams();
        // Margins other than top default to zero. topMargin starts as the phone top margin and is
        // replaced for forward-landscape PHONE and for TABLET.
        int startMargin = 0;
        int topMargin;
        int endMargin = 0;
        int bottomMargin = 0;

        // Clearing first removes constraints left by an earlier orientation. The default chain,
        // under the top barrier and between the guidelines, then holds for every case the switch
        // leaves alone.
        LayoutUtil.clearAllConstraints(videoResChooserScrollLayoutParams);
        LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams, mViewBinding.topBarrier.getId(),
                ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                mViewBinding.guidelineLayout.startGuideline.getId(), mViewBinding.guidelineLayout.endGuideline.getId());
        topMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin);

        // Sizing depends on type alone: only TABLET gets tablet dimens, and every other type,
        // FLEX_VERTICAL included, uses the phone ones.
        updateChooserComponentSize(layoutState.getType() == LayoutState.Type.TABLET);

        switch (layoutState.getType()) {
            case PHONE:
                // PHONE in portrait keeps the default chain and top margin. Forward landscape ties
                // the top to the parent and the start to the side guideline. Reverse landscape
                // mirrors this onto the parent bottom and the guideline's end, so the end and
                // bottom margins carry the offset.
                if (FoldUtil.isLandscapeForward(mContext)) {
                    LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                    LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                            mViewBinding.sideGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
                    startMargin = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_start_margin);
                    topMargin = getLandPhoneTypeVerticalMargin();
                } else if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                    LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.UNSET, mViewBinding.sideGuideline.getId());
                    endMargin = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_start_margin);
                    bottomMargin = getLandPhoneTypeVerticalMargin();
                }
                break;
            // TABLET keeps the default constraints and only swaps in its own top margin.
            case TABLET:
                topMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin_tablet);
                break;
            default:
                break;
        }

        // One setLayoutParams call applies these margins together with the size and constraint
        // changes made above.
        videoResChooserScrollLayoutParams.setMargins(startMargin, topMargin,
                endMargin, bottomMargin);
        mViewBinding.videoResolutionChooserScroll.setLayoutParams(videoResChooserScrollLayoutParams);
    }

    @Override
    public void updateTopBarrier(LayoutState layoutState) {
        // In a rotatable state the barrier follows both topAnchor and subTopAnchor, except
        // FLEX_VERTICAL in landscape, which follows topAnchor alone. Otherwise portrait uses both
        // anchors and landscape only landscapeTopAnchor.
        if (layoutState.isRotatableState()) {
            if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                mViewBinding.topBarrier.setReferencedIds(new int[]{mViewBinding.topAnchor.getId()});
            } else {
                mViewBinding.topBarrier.setReferencedIds(
                        new int[]{mViewBinding.topAnchor.getId(), mViewBinding.subTopAnchor.getId()});
            }
        } else {
            if (FoldUtil.isPortrait(mContext)) {
                mViewBinding.topBarrier.setReferencedIds(
                        new int[]{mViewBinding.topAnchor.getId(), mViewBinding.subTopAnchor.getId()});
            } else {
                mViewBinding.topBarrier.setReferencedIds(new int[]{mViewBinding.landscapeTopAnchor.getId()});
            }
        }
    }
}
