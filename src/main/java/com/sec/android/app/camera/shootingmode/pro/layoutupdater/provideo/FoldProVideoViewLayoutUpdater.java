/*
 * Lays out the pro-video audio panel, audio level indicator and zoom rocker for each layout state.
 * Each update fetches the view's existing LayoutParams, rewrites size, constraints and margins,
 * and then sets them back. Because the same params object carries over between calls, each branch
 * clears values that another branch may have set. The TABLET state gets a vertical arrangement
 * (scroll orientation 1) centred on the centre guideline. Other states get a horizontal
 * arrangement (0) over the pro control area.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.provideo;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.factory.PointFFactory;

import binding.ProVideoLayoutBinding;

import java.util.function.Supplier;

public class FoldProVideoViewLayoutUpdater extends AbstractProVideoViewLayoutUpdater {

    public FoldProVideoViewLayoutUpdater(Context context, @NonNull ProVideoLayoutBinding viewBinding, @NonNull Supplier<Resolution> resolution) {
        super(context, viewBinding, resolution);
    }

    @Override
    public void updateAudioControlPanel(@NonNull LayoutState layoutState) {
        // Scroll orientation is 1 for TABLET and 0 otherwise, matching the size branch below.
        mViewBinding.audioControlPanel.updateScrollOrientation(layoutState.getType() == LayoutState.Type.TABLET ? 1 : 0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.audioControlPanel.getLayoutParams();
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.pro_audio_slider_container_group_width_vertical);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_audio_slider_container_group_height_vertical);
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.guidelines.centerGuideline.getId(), mViewBinding.guidelines.centerGuideline.getId());
            // In reverse landscape the panel is tied only to the end guideline; otherwise it is
            // tied only to the start guideline. The -1 leaves the opposite side unlinked.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams, -1, mViewBinding.guidelines.endGuideline.getId());
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.guidelines.startGuideline.getId(), -1);
            }
        } else {
            // MATCH_CONSTRAINT lets the width span between the start and end guidelines linked
            // below.
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            int extraTopMargin = ProUtil.getDralaTiaTopMargin(mContext, layoutState.getType());
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_slider_height) + extraTopMargin;
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.proControlArea.getId(), -1);
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());
        }
        // The max-width cap applies only to CAPTURE_VIEW in landscape; UNSET removes a cap left
        // over from an earlier call on the same params.
        if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
            layoutParams.matchConstraintMaxWidth = mResources.getDimensionPixelSize(R.dimen.pro_item_group_max_width_horizontal);
        } else {
            layoutParams.matchConstraintMaxWidth = ConstraintLayout.LayoutParams.UNSET;
        }
        mViewBinding.audioControlPanel.setLayoutParams(layoutParams);
        mViewBinding.audioControlPanel.setTranslationY(0.0f);
    }

    @Override
    public void updateAudioInputLevelIndicator(@NonNull LayoutState layoutState) {
        super.updateAudioInputLevelIndicator(layoutState);

        // True only in landscape, and then only for TABLET, or for FLEX_VERTICAL with the preview
        // not at the top; for example, FLEX_VERTICAL in landscape with the preview at the top
        // gives false.
        boolean switchLayoutConstraints = FoldUtil.isLandscape(mContext) &&
                (layoutState.getType() == LayoutState.Type.TABLET ||
                (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && !layoutState.isPreviewPositionTop()));

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.audioInputLevelIndicator.getLayoutParams();
        if (switchLayoutConstraints) {
            // Width and height take each other's dimensions here, compared with the else branch.
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.pro_audio_volume_display_height);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_audio_volume_display_width);
        } else {
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.pro_audio_volume_display_width);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_audio_volume_display_height);
        }

        // Both margins start from the defaults, and TABLET in landscape adds an extra top offset
        // below.
        int paddingTop = mResources.getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_default);
        int paddingSide = mResources.getDimensionPixelSize(R.dimen.pro_indicator_widget_side_margin_default);
        PointF translation = PointFFactory.create(0, 0);

        if (FoldUtil.isLandscape(mContext)) {
            if (layoutState.getType() == LayoutState.Type.TABLET) {
                paddingTop += mResources.getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_default_offset);
            }
        }
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.indicatorGuidelineStart.getId(), -1);
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.indicatorGuidelineTop.getId(), -1);

        // No shift for rotatable states or portrait. Otherwise the shift is half the height/width
        // difference, in opposite directions; for example, width 120 and height 40 give x = -40
        // and y = 40. The sizes are from the last layout pass, so they are 0 before the first one.
        if (layoutState.isRotatableState() || FoldUtil.isPortrait(mContext)) {
            translation.set(0f, 0f);
        } else {
            translation.set((mViewBinding.audioInputLevelIndicator.getHeight() - mViewBinding.audioInputLevelIndicator.getWidth()) / 2f, (mViewBinding.audioInputLevelIndicator.getWidth() - mViewBinding.audioInputLevelIndicator.getHeight()) / 2f);
        }
        // The margins are set relative to layout direction: start side and top, with end and
        // bottom at 0.
        layoutParams.semSetMarginsRelative(paddingSide, paddingTop, 0, 0);
        mViewBinding.audioInputLevelIndicator.setLayoutParams(layoutParams);

        mViewBinding.audioInputLevelIndicator.setTranslationX(translation.x);
        mViewBinding.audioInputLevelIndicator.setTranslationY(translation.y);

        // The indicator is marked vertical exactly when the width/height swap above did not
        // happen.
        mViewBinding.audioInputLevelIndicator.setVerticalIndicator(!switchLayoutConstraints);
    }

    @Override
    public void updateZoomRocker(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.zoomRocker.getLayoutParams();
        int anchorId = mViewBinding.proControlArea.getId();
        // Both margins default to 0, so the non-TABLET path clears side margins left by an earlier
        // TABLET update.
        int sideMarginStart = 0;
        int sideMarginEnd = 0;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_item_group_height_vertical);

            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.guidelines.centerGuideline.getId(), mViewBinding.guidelines.centerGuideline.getId());
            if (FoldUtil.isLandscapeReverse(mContext)) {
                // The unused side is cleared because the reused params may still hold a link from
                // a previous update, which would leave both sides constrained.
                LayoutUtil.clearConstraint(layoutParams, ConstraintSet.START);
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, anchorId, ConstraintSet.START);
                sideMarginStart = 0;
                sideMarginEnd = mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);
            } else {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, anchorId, ConstraintSet.END);
                LayoutUtil.clearConstraint(layoutParams, ConstraintSet.END);
                sideMarginStart = mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);
                sideMarginEnd = 0;
            }
            mViewBinding.zoomRocker.updateScrollOrientation(1);
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_zoom_rocker_layout_height);

            LayoutUtil.connectHorizontalChain(layoutParams, anchorId, anchorId);
            LayoutUtil.connectVerticalChain(layoutParams, anchorId, anchorId);
            mViewBinding.zoomRocker.updateScrollOrientation(0);
        }

        // Applied after both branches; in TABLET, only the side facing the anchor gets the
        // vertical slider margin.
        layoutParams.semSetMarginsRelative(sideMarginStart, 0, sideMarginEnd, 0);
        mViewBinding.zoomRocker.setLayoutParams(layoutParams);
    }

}
