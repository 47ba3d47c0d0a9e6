/*
 * Lays out the overlay's screen-flash area and voice recognition notice for the fold variant,
 * where FLEX_VERTICAL layouts depend on whether the device reports portrait or landscape. As in
 * the flip variant, each method rewrites the view's ConstraintLayout params and reapplies them. In
 * a rotatable state, each method also clears the rotation of the view it handles.
 */
package com.sec.android.app.camera.layer.lanroria;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.ShootingModeOverlayBinding;

public class FoldLanroRiaLayoutUpdater extends AbstractLanroRiaLayoutUpdater {

    public FoldLanroRiaLayoutUpdater(Context context, ShootingModeOverlayBinding lanroRiaBinding) {
        super(context, lanroRiaBinding);
    }

    @Override
    public void updateScreenFlash(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.screenFlashLayout.getLayoutParams();
        layoutParams.width = ConstraintSet.MATCH_CONSTRAINT;
        layoutParams.height = ConstraintSet.MATCH_CONSTRAINT;

        // FLEX_VERTICAL in portrait: full height, with the width limited to the screen guidelines'
        // start and end. FLEX_VERTICAL otherwise: full width, with the height ending at the screen
        // guideline's bottom. Any other type fills the parent.
        if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            if (FoldUtil.isPortrait(mContext)) {
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.screenGuideline.guidelineStart.getId(), mViewBinding.screenGuideline.guidelineEnd.getId());
            } else {
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, mViewBinding.screenGuideline.guidelineBottom.getId());
                LayoutUtil.connectHorizontalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            }
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
            LayoutUtil.connectHorizontalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        }
        // The rotation is cleared on screenFlashView, while the constraints apply to
        // screenFlashLayout. Outside a rotatable state, the existing rotation is left as it is.
        if (layoutState.isRotatableState()) {
            mViewBinding.screenFlashView.setRotation(0);
        }
        mViewBinding.screenFlashLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void updateVoiceControl(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.voiceRecognitionNoticeView.getLayoutParams();
        int topMargin = mResources.getDimensionPixelSize(R.dimen.overlay_layout_voice_recognition_notice_view_top_margin);
        // Unlike the flip variant, the notice is placed between the preview area's start and end
        // guidelines rather than the parent edges.
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewAreaGuideline.guidelineStart.getId(), mViewBinding.previewAreaGuideline.guidelineEnd.getId());
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.voiceRecognitionNoticeAnchor.getId(), ConstraintSet.UNSET);


        switch (layoutState.getType()) {
            case FLEX_VERTICAL:
                // Only FLEX_VERTICAL in landscape moves the notice: it gets no top margin and is
                // fitted between the preview area's top and bottom guidelines. Every other case
                // keeps the anchor and the default top margin.
                if (FoldUtil.isLandscape(mContext)) {
                    topMargin = 0;
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewAreaGuideline.guidelineTop.getId(), mViewBinding.previewAreaGuideline.guidelineBottom.getId());
                }
                break;
            default:
                break;
        }
        if (layoutState.isRotatableState()) {
            mViewBinding.voiceRecognitionNoticeView.setRotation(0);
        }
        // The bottom margin is always zero here, unlike the bottom-preview FLEX_HORIZONTAL case of
        // the flip variant.
        layoutParams.semSetMarginsRelative(0, topMargin, 0, 0);
        mViewBinding.voiceRecognitionNoticeView.setLayoutParams(layoutParams);
    }
}
