/*
 * Lays out the effects menu for a flip device. At initialization it pins the menu to the parent
 * top and sets the bottom background guideline. It then makes bottomBarrier follow both the bottom
 * guideline and that background guideline, and hangs the content, beauty and filter layouts off
 * the barrier. Each effects-layout update re-anchors only the color-tone view, and the tab hook
 * keeps the empty default.
 */
package com.sec.android.app.camera.layer.menu.effects.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.EffectsMenuBinding;

import java.util.stream.Stream;

public class FlipEffectsMenuLayoutUpdater extends AbstractEffectsMenuLayoutUpdater {
    public FlipEffectsMenuLayoutUpdater(Context context, EffectsMenuBinding viewBinding) {
        super(context, viewBinding);
    }

    private void connectChainToLayout(ConstraintLayout constraintLayout) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();
        // The same barrier id is given for both vertical ends, so each layout follows the barrier
        // rather than spanning two different anchors.
        LayoutUtil.connectVerticalChain(layoutParams, this.mViewBinding.bottomBarrier.getId(), this.mViewBinding.bottomBarrier.getId());
        // Reassigning the params is what applies the edited constraints to the view.
        constraintLayout.setLayoutParams(layoutParams);
    }

    private void initializeEffectsLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.effectsMenuLayout.getLayoutParams();
        // In ConstraintSet numbering side 3 is TOP and 0 is the parent id, so the menu's top is
        // tied to the parent's top.
        LayoutUtil.connectConstraint(layoutParams, 3, 0, 3);
        this.mViewBinding.effectsMenuLayout.setLayoutParams(layoutParams);
        // Computed once here with the PHONE type rather than from a LayoutState, so later layout
        // updates never move this guideline.
        LayoutUtil.setGuidelinePercent(this.mViewBinding.bottomBackgroundGuideline, KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(this.mContext, LayoutState.Type.PHONE, true));
        EffectsMenuBinding binding = this.mViewBinding;
        binding.bottomBarrier.setReferencedIds(new int[]{binding.guidelines.bottomGuideline.getId(), this.mViewBinding.bottomBackgroundGuideline.getId()});
        Stream.of(this.mViewBinding.effectsContentLayout, this.mViewBinding.beautyTabGroupLayout, this.mViewBinding.filterTabGroupLayout).forEach(this::connectChainToLayout);
    }

    @Override // com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater
    public void onInitialized() {
        super.onInitialized();
        initializeEffectsLayout();
    }

    @Override // com.sec.android.app.camera.layer.menu.effects.layoutupdater.AbstractEffectsMenuLayoutUpdater
    public void updateEffectsLayout(LayoutState layoutState) {
        super.updateEffectsLayout(layoutState);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mDorlaBexView.getLayoutParams();
        // Margins are cleared first so only the bottom margin set below survives this pass.
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.guidelines.startGuideline.getId(), this.mViewBinding.guidelines.endGuideline.getId());
        LayoutUtil.connectVerticalChain(layoutParams, -1, this.mViewBinding.dorlaBexBottomGuideline.getId());
        // getDimension returns float pixels and the cast truncates, so for example 24.6 becomes
        // 24.
        layoutParams.bottomMargin = (int) this.mResources.getDimension(R.dimen.color_tone_layout_bottom_margin);
        this.mDorlaBexView.setLayoutParams(layoutParams);
    }
}
