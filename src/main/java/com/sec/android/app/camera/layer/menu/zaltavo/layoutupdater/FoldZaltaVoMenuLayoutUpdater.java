/*
 * Recomputes the dialer's size, constraints and margins on each layout-state update. Tablet states
 * get the vertical dialer. It is centered vertically on the center guideline and pinned to the
 * start guideline, or to the end guideline in reverse landscape. Other states get the horizontal
 * dialer, chained between the start and end guidelines below the horizontal guideline.
 */
package com.sec.android.app.camera.layer.menu.zaltavo.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.BokehBeautyMenuBinding;

public class FoldZaltaVoMenuLayoutUpdater extends AbstractZaltaVoMenuLayoutUpdater {
    public FoldZaltaVoMenuLayoutUpdater(Context context, BokehBeautyMenuBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void updateZaltaVoMenuDialer(LayoutState layoutState) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.zaltaVoDialer.getLayoutParams();
        // Margins start at zero and each path rewrites size and constraints, so values from an
        // earlier state do not carry over.
        int endMargin = 0;
        int startMargin = 0;
        int bottomMargin = 0;

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // Vertical
            params.width = mResources.getDimensionPixelSize(R.dimen.dialer_width_vertical);
            params.height = mResources.getDimensionPixelSize(R.dimen.dialer_height_vertical);

            // Using the same guideline for top and bottom centers the dialer vertically on it.
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelineLayout.centerGuideline.getId(),
                    mViewBinding.guidelineLayout.centerGuideline.getId());

            startMargin = mResources.getDimensionPixelSize(R.dimen.beauty_slider_widget_vertical_side_margin_without_list);
            // In reverse landscape the side margin moves to the end and the start is cleared. For
            // example, a margin M gives start 0 and end M.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET,
                        mViewBinding.guidelineLayout.endGuideline.getId());
                endMargin = startMargin;
                startMargin = 0;
            } else {
                LayoutUtil.connectHorizontalChain(params, mViewBinding.guidelineLayout.startGuideline.getId(),
                        ConstraintLayout.LayoutParams.UNSET);
            }
        } else {
            // Horizontal
            params.width = mResources.getDimensionPixelSize(R.dimen.dialer_width);
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dialer_height);

            // The extra bottom margin applies only to the capture view in landscape.
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
                bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_list_slider_bottom_margin);
            }

            LayoutUtil.connectHorizontalChain(params, mViewBinding.guidelineLayout.startGuideline.getId(),
                    mViewBinding.guidelineLayout.endGuideline.getId());
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelineLayout.horizontalGuideline.getId(),
                    ConstraintLayout.LayoutParams.UNSET);
        }

        // Setting all four margins on each call replaces whatever the previous state applied.
        params.semSetMarginsRelative(startMargin, bottomMargin, endMargin, 0);
        mViewBinding.zaltaVoDialer.setLayoutParams(params);
    }
}
