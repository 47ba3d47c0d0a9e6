/*
 * Lays out the effects menu for quick shot. The tab strip is hidden once at initialization, and
 * each layout update rebuilds the color-tone view's constraints from scratch. In landscape the
 * view's first vertical anchor is the parent, with a top margin that depends on the current aspect
 * ratio; in portrait its bottom lines up with bottomLayout's bottom. Horizontally it always
 * stretches between the start and end guidelines, and the tab hook keeps the empty default.
 */
package com.sec.android.app.camera.layer.menu.effects.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.EffectsMenuBinding;

import java.util.function.Supplier;

public class QuickShotEffectsMenuLayoutUpdater extends AbstractEffectsMenuLayoutUpdater {
    protected final Supplier<Resolution> mResolutionSupplier;

    public QuickShotEffectsMenuLayoutUpdater(Context context, EffectsMenuBinding viewBinding, Supplier<Resolution> supplier) {
        super(context, viewBinding);
        this.mResolutionSupplier = supplier;
    }

    private void initializeEffectsLayout() {
        // 8 is View.GONE, so the hidden strip also takes no space.
        this.mViewBinding.effectsTabLayout.setVisibility(8);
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
        layoutParams.width = 0;
        layoutParams.height = (int) this.mResources.getDimension(R.dimen.color_tone_layout_height);
        // Clearing every constraint and margin first stops anchors from the other orientation from
        // lingering, such as the landscape top margin after rotating to portrait.
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);
        if (FoldUtil.isLandscape(this.mContext)) {
            LayoutUtil.connectVerticalChain(layoutParams, 0, -1);
            int dimensionPixelSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_quick_setting_land_top_margin);
            // A 1:1 aspect ratio replaces the default landscape top margin; the supplier is read
            // on each landscape update.
            if (this.mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
                dimensionPixelSize = this.mContext.getResources().getDimensionPixelSize(R.dimen.quick_shot_quick_setting_land_top_margin_1_1);
            }
            layoutParams.topMargin = dimensionPixelSize;
        } else {
            // Side 4 is ConstraintSet.BOTTOM, so the view's bottom meets bottomLayout's bottom.
            LayoutUtil.connectConstraint(layoutParams, 4, this.mViewBinding.bottomLayout.getId(), 4);
        }
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.guidelines.startGuideline.getId(), this.mViewBinding.guidelines.endGuideline.getId());
        this.mDorlaBexView.setLayoutParams(layoutParams);
    }
}
