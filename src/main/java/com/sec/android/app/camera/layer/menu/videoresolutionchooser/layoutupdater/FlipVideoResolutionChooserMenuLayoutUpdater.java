/*
 * Places the resolution chooser for a flip-type device. Each call rebuilds the scroll view's
 * constraints from scratch, then picks margins, rotation and translation from the layout type and
 * fold orientation, and finally sets the row margins for simple mode. The inherited
 * updateResolutionChooserMenu runs updateTopBarrier first, so the barrier's referenced anchors are
 * current before the scroll is chained below it. The simple-mode supplier is read on every update.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser.layoutupdater;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.VideoResolutionChooserMenuBinding;

import java.util.function.BooleanSupplier;

public class FlipVideoResolutionChooserMenuLayoutUpdater extends AbstractVideoResolutionChooserMenuLayoutUpdater {

    /**
     * Queried on each update; true selects the under_3_items margin dimens.
     */
    private BooleanSupplier mIsSimpleModeSupplier;

    public FlipVideoResolutionChooserMenuLayoutUpdater(Context context,
            VideoResolutionChooserMenuBinding viewBinding, MenuLayerManager.MenuId menuId,
            BooleanSupplier isSimpleModeSupplier) {
        super(context, viewBinding, menuId);

        mIsSimpleModeSupplier = isSimpleModeSupplier;
    }

    @Override
    public void updateResolutionChooserMenu(LayoutState layoutState) {
        super.updateResolutionChooserMenu(layoutState);

        ConstraintLayout.LayoutParams videoResChooserScrollLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserScroll.getLayoutParams();
        int width = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_width);
        int height = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_height);
        // Every margin, the rotation and the translation start at zero and are applied
        // unconditionally below, so a branch that doesn't set one resets whatever an earlier
        // update applied.
        int startMargin = 0;
        int topMargin = 0;
        int endMargin = 0;
        int bottomMargin = 0;
        int rotation = 0;
        float chooserTranslationX = 0f;

        // Clearing first drops constraints left from a previous orientation. The default chain,
        // below the top barrier and between the guidelines, serves portrait and any layout type
        // the switch doesn't handle.
        LayoutUtil.clearAllConstraints(videoResChooserScrollLayoutParams);
        LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams, mViewBinding.topBarrier.getId(),
                ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                mViewBinding.guidelineLayout.startGuideline.getId(), mViewBinding.guidelineLayout.endGuideline.getId());

        // Only PHONE and FLEX_HORIZONTAL are adjusted. For other types the defaults stay: zero
        // margins, no rotation and no translation.
        switch (layoutState.getType()) {
            case PHONE:
                if (FoldUtil.isPortrait(mContext)) {
                    topMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin);
                } else if (FoldUtil.isLandscapeForward(mContext)) {
                    LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                    LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                            mViewBinding.sideGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
                    startMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_start_margin);
                    topMargin = getLandPhoneTypeVerticalMargin();
                } else if (FoldUtil.isLandscapeReverse(mContext)) {
                    LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                    LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.UNSET, mViewBinding.sideGuideline.getId());
                    endMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_start_margin);
                    bottomMargin = getLandPhoneTypeVerticalMargin();
                }
                break;
            case FLEX_HORIZONTAL:
                if (FoldUtil.isPortrait(mContext)) {
                    topMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin_flex_horizontal);
                } else {
                    // The chooser is rotated with the device, so its swapped bounds are re-centered by translation
                    rotation = -Util.getDeviceOrientation(mContext);
                    LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams,
                            ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
                    if (FoldUtil.isLandscapeForward(mContext)) {
                        startMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin_flex_horizontal);
                        LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                                mViewBinding.sideGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
                        // Example: with width 300 and height 200 px the shift is (200 - 300) / 2 =
                        // -50 px. Reverse landscape uses (300 - 200) / 2 = +50 px.
                        chooserTranslationX = (height - width) / 2f;
                    } else {
                        endMargin = mResources.getDimensionPixelSize(R.dimen.video_resolution_chooser_layout_top_margin_flex_horizontal);
                        LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                                ConstraintLayout.LayoutParams.UNSET, mViewBinding.sideGuideline.getId());
                        chooserTranslationX = (width - height) / 2f;
                    }
                }
                break;
        }

        // Width and height stay the unrotated dimens in every branch. Rotation and translation are
        // view properties applied after layout, so they don't change the measured bounds.
        videoResChooserScrollLayoutParams.height = height;
        videoResChooserScrollLayoutParams.width = width;
        videoResChooserScrollLayoutParams.setMargins(startMargin, topMargin,
                endMargin, bottomMargin);
        mViewBinding.videoResolutionChooserScroll.setTranslationX(chooserTranslationX);
        mViewBinding.videoResolutionChooserScroll.setRotation(rotation);
        // setLayoutParams comes after all constraint and margin changes on the params, so the view
        // picks them up together.
        mViewBinding.videoResolutionChooserScroll.setLayoutParams(videoResChooserScrollLayoutParams);

        // One flag picks both the title-to-item and item-end margins, and both are applied
        // identically to the front and back chooser rows.
        boolean isUnder3Items = mIsSimpleModeSupplier.getAsBoolean();

        int titleToItemMargin = mResources.getDimensionPixelSize(isUnder3Items ?
                R.dimen.video_resolution_chooser_title_to_item_margin_under_3_items :
                R.dimen.video_resolution_chooser_title_to_item_margin);
        int itemEndMargin = mResources.getDimensionPixelSize(isUnder3Items ?
                R.dimen.video_resolution_chooser_item_end_margin_under_3_items :
                R.dimen.video_resolution_chooser_item_end_margin);

        ViewGroup.MarginLayoutParams frontVideoResChooserLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.frontVideoResolutionChooser.getLayoutParams();
        frontVideoResChooserLayoutParams.semSetMarginsRelative(titleToItemMargin, 0, itemEndMargin, 0);
        // Assigning the params back makes the row pick up its changed margins.
        mViewBinding.frontVideoResolutionChooser.setLayoutParams(frontVideoResChooserLayoutParams);

        ViewGroup.MarginLayoutParams backVideoResChooserLayoutParam =
                (ConstraintLayout.LayoutParams) mViewBinding.backVideoResolutionChooser.getLayoutParams();
        backVideoResChooserLayoutParam.semSetMarginsRelative(titleToItemMargin, 0, itemEndMargin, 0);
        mViewBinding.backVideoResolutionChooser.setLayoutParams(backVideoResChooserLayoutParam);
    }

    @Override
    public void updateTopBarrier(LayoutState layoutState) {
        // In portrait, PHONE layouts make the barrier follow both topAnchor and subTopAnchor,
        // while other types follow only topAnchor. Landscape uses landscapeTopAnchor whatever the
        // type.
        if (FoldUtil.isPortrait(mContext)) {
            if (layoutState.getType() == LayoutState.Type.PHONE) {
                mViewBinding.topBarrier.setReferencedIds(
                        new int[]{mViewBinding.topAnchor.getId(), mViewBinding.subTopAnchor.getId()});
            } else {
                mViewBinding.topBarrier.setReferencedIds(new int[]{mViewBinding.topAnchor.getId()});
            }
        } else {
            mViewBinding.topBarrier.setReferencedIds(new int[]{mViewBinding.landscapeTopAnchor.getId()});
        }
    }
}
