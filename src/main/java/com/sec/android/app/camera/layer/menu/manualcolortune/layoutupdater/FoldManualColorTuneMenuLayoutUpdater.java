/*
 * Lays out the manual colour tune list and its five dialers on the fold form for a given
 * LayoutState. updateManualColorTunePanel first runs the base step, then places the list, then
 * places each dialer using the list's id as its anchor. In TABLET state the list is a fixed-width
 * column at the start or end guideline with the dialers beside it. In other states it is a
 * full-width row above the horizontal guideline with the dialers below it.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.Scrollable;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.dialer.Dialer;

import binding.ManualColorTuneMenuBinding;

import java.util.function.Supplier;
import java.util.stream.Stream;

public class FoldManualColorTuneMenuLayoutUpdater extends AbstractManualColorTuneMenuLayoutUpdater {
    /**
     * Told which scroll orientation to use on every panel update.
     */
    private final Scrollable mScrollable;
    /**
     * Queried on each check, so the current resolution is used rather than one captured at
     * construction.
     */
    private final Supplier<Resolution> mResolutionGetter;

    public FoldManualColorTuneMenuLayoutUpdater(Context context, ManualColorTuneMenuBinding binding, Scrollable scrollable, Supplier<Resolution> resolutionSupplier) {
        super(context, binding);
        mScrollable = scrollable;
        mResolutionGetter = resolutionSupplier;
    }

    @Override
    public void updateManualColorTunePanel(LayoutState layoutState) {
        super.updateManualColorTunePanel(layoutState);
        updateManualColorTunePanelView(layoutState);

        Stream.of(mViewBinding.firstDialer, mViewBinding.secondDialer,
                        mViewBinding.thirdDialer, mViewBinding.fourthDialer, mViewBinding.fifthDialer)
                .forEach(dialer -> updateManualColorTunePanelDialer(dialer, layoutState));
    }

    private void updateManualColorTunePanelView(LayoutState layoutState) {
        // TABLET passes 1 and every other state 0, the same values this class gives each dialer.
        mScrollable.updateScrollOrientation(layoutState.getType() == LayoutState.Type.TABLET ? 1 : 0);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.manualColorTuneList.getLayoutParams();
        // All four margins start at zero and only the one a branch needs is set, so
        // semSetMarginsRelative clears margins left from the previous state.
        int marginStart = 0, marginEnd = 0, marginTop = 0, marginBottom = 0;
        if (layoutState.getType() ==  LayoutState.Type.TABLET) {
            params.width = mResources.getDimensionPixelSize(R.dimen.pro_item_size_large);
            params.height = mResources.getDimensionPixelSize(R.dimen.pro_item_group_height_vertical);
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelines.centerGuideline.getId(), mViewBinding.guidelines.centerGuideline.getId());

            // Landscape reverse mirrors the column to the end guideline; otherwise it sits at the
            // start guideline, with an extra offset in portrait when the resolution is 4:3, 16:9
            // or 21:9.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET, mViewBinding.guidelines.endGuideline.getId());
                marginEnd = mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_side_vertical);
            } else {
                LayoutUtil.connectHorizontalChain(params, mViewBinding.guidelines.startGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
                marginStart = mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_side_vertical);
                if (isWideFoldDeltaRatio() && FoldUtil.isPortrait(mContext)) {
                    marginStart += mResources.getDimensionPixelSize(R.dimen.pro_item_group_margin_side_vertical_offset);
                }
            }
        } else {
            // MATCH_CONSTRAINT lets the start-to-end chain set the width, bounded by the max width
            // chosen below.
            params.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            params.height = mResources.getDimensionPixelSize(R.dimen.pro_item_group_height);
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.UNSET, mViewBinding.guidelines.horizontalGuideline.getId());
            LayoutUtil.connectHorizontalChain(params, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());

            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                marginBottom = mResources.getDimensionPixelSize(R.dimen.pro_manual_color_tune_list_margin_bottom_flex_vertical);
            }
        }

        // The width cap applies only in landscape for CAPTURE_VIEW or FLEX_VERTICAL; any other
        // state resets it to UNSET so a cap from an earlier state does not linger.
        if (FoldUtil.isLandscape(mContext) &&
                (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW || layoutState.getType() == LayoutState.Type.FLEX_VERTICAL)) {
            params.matchConstraintMaxWidth = mResources.getDimensionPixelSize(R.dimen.pro_item_group_max_width_horizontal);
        } else {
            params.matchConstraintMaxWidth = ConstraintLayout.LayoutParams.UNSET;
        }
        params.semSetMarginsRelative(marginStart, marginTop, marginEnd, marginBottom);
        mViewBinding.manualColorTuneList.setLayoutParams(params);
    }

    /**
     * True for 4:3, 16:9 or 21:9; the supplier is called once per comparison, so up to three
     * times.
     */
    private boolean isWideFoldDeltaRatio() {
        return mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_4x3
                || mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_16x9
                || mResolutionGetter.get().getAspectRatio() == AspectRatio.RATIO_21x9;
    }

    /**
     * Places one dialer against the list. In TABLET state it is centred vertically on the list and
     * attached beside it, on the side away from the guideline the list uses; otherwise its top
     * meets the list's bottom and it is centred horizontally under the list.
     */
    private void updateManualColorTunePanelDialer(Dialer dialer, LayoutState layoutState) {
        ConstraintLayout.LayoutParams dialerParams = (ConstraintLayout.LayoutParams) dialer.getLayoutParams();
        int marginStart = 0, marginEnd = 0, marginTop = 0, marginBottom = 0;
        if (layoutState.getType() ==  LayoutState.Type.TABLET) {
            dialerParams.width = mResources.getDimensionPixelSize(R.dimen.dialer_width_vertical);
            dialerParams.height = mResources.getDimensionPixelSize(R.dimen.dialer_height_vertical);
            LayoutUtil.connectVerticalChain(dialerParams, mViewBinding.manualColorTuneList.getId(), mViewBinding.manualColorTuneList.getId());
            if (FoldUtil.isLandscapeReverse(mContext)) {
                // The opposite horizontal side is cleared first so a link left from an earlier
                // layout does not remain.
                LayoutUtil.clearConstraint(dialerParams, ConstraintLayout.LayoutParams.START);
                LayoutUtil.connectConstraint(dialerParams,
                        ConstraintLayout.LayoutParams.END,
                        mViewBinding.manualColorTuneList.getId(),
                        ConstraintLayout.LayoutParams.START);

                marginEnd = mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);
            } else {
                LayoutUtil.clearConstraint(dialerParams, ConstraintLayout.LayoutParams.END);
                LayoutUtil.connectConstraint(dialerParams,
                        ConstraintLayout.LayoutParams.START,
                        mViewBinding.manualColorTuneList.getId(),
                        ConstraintLayout.LayoutParams.END);

                marginStart = mResources.getDimensionPixelSize(R.dimen.pro_slider_margin_side_vertical);
            }
            dialer.updateScrollOrientation(1);
        } else {
            dialerParams.width = mResources.getDimensionPixelSize(R.dimen.dialer_width);
            dialerParams.height = mResources.getDimensionPixelSize(R.dimen.dialer_height);

            // Bottom is cleared because the TABLET branch chains both top and bottom to the list.
            LayoutUtil.clearConstraint(dialerParams, ConstraintLayout.LayoutParams.BOTTOM);
            LayoutUtil.connectConstraint(dialerParams,
                    ConstraintLayout.LayoutParams.TOP,
                    mViewBinding.manualColorTuneList.getId(),
                    ConstraintLayout.LayoutParams.BOTTOM);

            LayoutUtil.connectHorizontalChain(dialerParams, mViewBinding.manualColorTuneList.getId(), mViewBinding.manualColorTuneList.getId());

            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
                marginTop = mResources.getDimensionPixelSize(R.dimen.pro_manual_color_tune_dialer_margin_top_flex_vertical);
            } else {
                marginTop = mResources.getDimensionPixelSize(R.dimen.pro_manual_color_tune_dialer_margin_top);
            }
            dialer.updateScrollOrientation(0);
        }
        dialerParams.semSetMarginsRelative(marginStart, marginTop, marginEnd, marginBottom);
        dialer.setLayoutParams(dialerParams);
        // Rotatable states pass 0; otherwise the current device orientation is handed to the
        // dialer.
        dialer.updateOrientation(layoutState.isRotatableState() ? 0 : Util.getDeviceOrientation(mContext));
    }
}
