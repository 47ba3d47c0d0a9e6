/*
 * Lays out the dialer once, when the updater is initialized. The bottom guideline is set from the
 * phone key-screen guideline. A barrier then joins that guideline with the horizontal guideline.
 * Finally the dialer is chained between the start and end guidelines and from the barrier down to
 * the bottom anchor. Per-state updates do nothing, so this placement holds for every layout state.
 */
package com.sec.android.app.camera.layer.menu.zaltavo.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.BokehBeautyMenuBinding;

public class FlipZaltaVoMenuLayoutUpdater extends AbstractZaltaVoMenuLayoutUpdater {
    public FlipZaltaVoMenuLayoutUpdater(Context context, BokehBeautyMenuBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // The barrier gets its referenced guidelines before the dialer is constrained to it.
        initializeBaseGuideline();
        initializeZaltaVoMenuDialer();
    }

    private void initializeBaseGuideline() {
        // This always uses the PHONE type values, whatever the current layout state is.
        float bottomBackgroundPercent = KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext,
                LayoutState.Type.PHONE, true);

        LayoutUtil.setGuidelinePercent(mViewBinding.bottomBackgroundGuideline, bottomBackgroundPercent);
        mViewBinding.dialerTopBarrier.setReferencedIds(new int[]{mViewBinding.guidelineLayout.horizontalGuideline.getId(),
                mViewBinding.bottomBackgroundGuideline.getId()});
    }

    private void initializeZaltaVoMenuDialer() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.zaltaVoDialer.getLayoutParams();

        LayoutUtil.connectHorizontalChain(params, mViewBinding.guidelineLayout.startGuideline.getId(),
                mViewBinding.guidelineLayout.endGuideline.getId());
        LayoutUtil.connectVerticalChain(params, mViewBinding.dialerTopBarrier.getId(), mViewBinding.bottomAnchorView.getId());
        params.topMargin = mResources.getDimensionPixelSize(R.dimen.portrait_bokeh_beauty_top_margin);

        mViewBinding.zaltaVoDialer.setLayoutParams(params);
    }

    /**
     * Empty, because the dialer layout is fixed in onInitialized.
     */
    @Override
    public void updateZaltaVoMenuDialer(LayoutState layoutState) {
    }
}
