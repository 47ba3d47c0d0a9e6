/*
 * Lays out the overlay's screen-flash area and voice recognition notice for the flip variant,
 * choosing constraints and margins from the layout state type and, for FLEX_HORIZONTAL, from the
 * preview position. Each method reads the view's current ConstraintLayout params, rewrites them
 * and reapplies them with setLayoutParams, which requests a new layout.
 */
package com.sec.android.app.camera.layer.lanroria;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.ShootingModeOverlayBinding;

public class FlipLanroRiaLayoutUpdater extends AbstractLanroRiaLayoutUpdater {

    public FlipLanroRiaLayoutUpdater(Context context, ShootingModeOverlayBinding lanroRiaBinding) {
        super(context, lanroRiaBinding);
    }

    @Override
    public void updateScreenFlash(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.screenFlashLayout.getLayoutParams();
        // MATCH_CONSTRAINT lets the constraints set below decide both dimensions, so the area
        // stretches between its anchors.
        layoutParams.width = ConstraintSet.MATCH_CONSTRAINT;
        layoutParams.height = ConstraintSet.MATCH_CONSTRAINT;

        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);

        // In FLEX_HORIZONTAL the flash stops at the screen guideline's bottom; every other type
        // spans the full parent height.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, mViewBinding.screenGuideline.guidelineBottom.getId());
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        }

        mViewBinding.screenFlashLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void updateVoiceControl(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.voiceRecognitionNoticeView.getLayoutParams();
        // These defaults hold for every type except FLEX_HORIZONTAL: the notice hangs below its
        // anchor view with this top margin and no bottom margin.
        int topMargin = mResources.getDimensionPixelSize(R.dimen.overlay_layout_voice_recognition_notice_view_top_margin);
        int bottomMargin = 0;
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.voiceRecognitionNoticeAnchor.getId(), ConstraintSet.UNSET);

        switch (layoutState.getType()) {
            // Both FLEX_HORIZONTAL branches drop the top margin. With the preview on top, the
            // notice sits between the preview area guidelines. Otherwise its top is unset, and it
            // sits a bottom margin above the screen guideline's bottom.
            case FLEX_HORIZONTAL:
                if (layoutState.isPreviewPositionTop()) {
                    topMargin = 0;
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewAreaGuideline.guidelineTop.getId(), mViewBinding.previewAreaGuideline.guidelineBottom.getId());
                } else {
                    topMargin = 0;
                    LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.UNSET, mViewBinding.screenGuideline.guidelineBottom.getId());
                    bottomMargin = mResources.getDimensionPixelSize(R.dimen.voice_control_bottom_margin);
                }
                break;
            default:
                break;
        }
        // Start and end margins are zeroed; only top and bottom carry the values chosen above.
        layoutParams.semSetMarginsRelative(0, topMargin, 0, bottomMargin);
        mViewBinding.voiceRecognitionNoticeView.setLayoutParams(layoutParams);
    }
}
