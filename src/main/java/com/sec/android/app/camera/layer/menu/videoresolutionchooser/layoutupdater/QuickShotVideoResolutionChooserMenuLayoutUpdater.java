/*
 * Lays out the quick-shot resolution chooser with fixed quick_shot dimens. The scroll view is
 * chained below topAnchor between the start and end guidelines and given its size, top margin and
 * top padding. The back title and both chooser rows then get their margins. The override doesn't
 * call the inherited update, so updateTopBarrier never runs and the top barrier is not used. No
 * step depends on the LayoutState passed in.
 */
package com.sec.android.app.camera.layer.menu.videoresolutionchooser.layoutupdater;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.VideoResolutionChooserMenuBinding;

import java.util.function.Supplier;

public class QuickShotVideoResolutionChooserMenuLayoutUpdater extends AbstractVideoResolutionChooserMenuLayoutUpdater {

    private final Supplier<Resolution> mResolutionSupplier;

    public QuickShotVideoResolutionChooserMenuLayoutUpdater(Context context,
            VideoResolutionChooserMenuBinding viewBinding, MenuLayerManager.MenuId menuId,
            Supplier<Resolution> resolutionSupplier) {
        super(context, viewBinding, menuId);

        mResolutionSupplier = resolutionSupplier;
    }

    @Override
    public void updateResolutionChooserMenu(LayoutState layoutState) {
        ConstraintLayout.LayoutParams videoResChooserScrollLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.videoResolutionChooserScroll.getLayoutParams();

        // Only the top is attached, to topAnchor; the bottom is left unset, so the fixed height
        // decides where the chooser ends.
        LayoutUtil.connectVerticalChain(videoResChooserScrollLayoutParams, mViewBinding.topAnchor.getId(),
                ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(videoResChooserScrollLayoutParams,
                mViewBinding.guidelineLayout.startGuideline.getId(), mViewBinding.guidelineLayout.endGuideline.getId());
        videoResChooserScrollLayoutParams.width =
                mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_layout_width);
        videoResChooserScrollLayoutParams.height =
                mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_layout_height);
        int topMargin =
                mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_top_margin);
        int verticalPadding =
                mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_layout_vertical_padding);
        // Only topMargin is assigned; the other margins keep whatever values the params already
        // hold.
        videoResChooserScrollLayoutParams.topMargin = topMargin;
        // setPadding replaces all four paddings, so any left, right or bottom padding from the
        // layout resource is reset to zero.
        mViewBinding.videoResolutionChooserScroll.setPadding(0, verticalPadding, 0, 0);
        mViewBinding.videoResolutionChooserScroll.setLayoutParams(videoResChooserScrollLayoutParams);

        int titleStartMargin =
                mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_title_start_margin);
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.backTitle.getLayoutParams();
        // Only the back title's start margin is set; the front title's params are left as they
        // are.
        marginLayoutParams.setMarginStart(titleStartMargin);
        mViewBinding.backTitle.setLayoutParams(marginLayoutParams);

        int titleToItemMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_title_to_item_margin);
        int itemEndMargin = mResources.getDimensionPixelSize(R.dimen.quick_shot_video_resolution_chooser_item_end_margin);

        ViewGroup.MarginLayoutParams frontVideoResChooserLayoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.frontVideoResolutionChooser.getLayoutParams();
        // Both rows get the title-to-item margin at the start, the item end margin at the end and
        // zero vertical margins.
        frontVideoResChooserLayoutParams.semSetMarginsRelative(titleToItemMargin, 0, itemEndMargin, 0);
        mViewBinding.frontVideoResolutionChooser.setLayoutParams(frontVideoResChooserLayoutParams);

        ViewGroup.MarginLayoutParams backVideoResChooserLayoutParam =
                (ConstraintLayout.LayoutParams) mViewBinding.backVideoResolutionChooser.getLayoutParams();
        backVideoResChooserLayoutParam.semSetMarginsRelative(titleToItemMargin, 0, itemEndMargin, 0);
        mViewBinding.backVideoResolutionChooser.setLayoutParams(backVideoResChooserLayoutParam);
    }
}
