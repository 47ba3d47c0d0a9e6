/*
 * Lays out the effects menu and its tab strip on a foldable device, choosing sizes and anchors by
 * LayoutState type (TABLET, PHONE, CAPTURE_VIEW, FLEX_VERTICAL) and by fold posture.
 * updateEffectsLayout stretches the menu, the beauty and filter tab groups and the color-tone view
 * between the start and end guidelines, then gives each type its own heights and vertical anchors.
 * For a PHONE that is not fitted to an active display, it first moves tabGroupGuideline halfway
 * between the preview's edge and the shutter area. updateEffectsTab anchors the tab container,
 * then restyles the strip's background, text sizes and tab sizes. Edited params are written back
 * with setLayoutParams so they take effect.
 */
package com.sec.android.app.camera.layer.menu.effects.layoutupdater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.EffectsMenuBinding;

import java.util.Optional;
import java.util.function.Supplier;

import widget.DialerOverriddenColorConsumer;

public class FoldEffectsMenuLayoutUpdater extends AbstractEffectsMenuLayoutUpdater {
    /**
     * Read on each update instead of cached, so the current aspect ratio is used; only the
     * capture-view 1:1 landscape check calls it.
     */
    protected final Supplier<Resolution> mResolutionSupplier;

    public FoldEffectsMenuLayoutUpdater(Context context, EffectsMenuBinding viewBinding, Supplier<Resolution> supplier) {
        super(context, viewBinding);
        this.mResolutionSupplier = supplier;
    }

    /**
     * Shared by the tab strip's own height and each tab text view, so the strip and its tabs get
     * the same height for a given type.
     */
    private int getTabHeight(LayoutState layoutState) {
        return layoutState.getType() == LayoutState.Type.TABLET ? this.mResources.getDimensionPixelSize(R.dimen.effect_tab_height_tablet) : this.mResources.getDimensionPixelSize(R.dimen.beauty_filter_tab_height);
    }

    /**
     * The wide width applies with two or fewer tabs or on a tablet. Only a non-tablet strip with
     * three or more tabs gets the small width, so three tabs on PHONE give effect_tab_width_small.
     */
    private int getTabWith(LayoutState layoutState) {
        if (this.mViewBinding.effectsTabLayout.getTabCount() <= 2 || layoutState.getType() == LayoutState.Type.TABLET) {
            return this.mResources.getDimensionPixelSize(R.dimen.effect_tab_width);
        }
        return this.mResources.getDimensionPixelSize(R.dimen.effect_tab_width_small);
    }

    /**
     * The view's parent must give it margin layout params, otherwise the cast throws.
     */
    private void setTabSize(LayoutState layoutState, View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.width = getTabWith(layoutState);
        marginLayoutParams.height = getTabHeight(layoutState);
        view.setLayoutParams(marginLayoutParams);
    }

    private void setTabTextSize(LayoutState layoutState, TextView textView) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size read from resources is applied
        // as is, without a second density scaling.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            textView.setTextSize(0, this.mResources.getDimensionPixelSize(R.dimen.beauty_filter_tab_text_size_tablet));
        } else {
            textView.setTextSize(0, this.mResources.getDimensionPixelSize(R.dimen.beauty_filter_tab_text_size));
        }
    }

    private void updateEffectTabBackground(LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // The null theme loads the drawable without applying a theme.
            this.mViewBinding.effectsTabLayout.setBackground(this.mContext.getResources().getDrawable(R.drawable.tab_layout_background_tablet, null));
        } else {
            this.mViewBinding.effectsTabLayout.setBackground(this.mContext.getResources().getDrawable(R.drawable.tab_layout_background, null));
        }
    }

    private void updateEffectTabSize(LayoutState layoutState) {
        // The tab strip must sit in a FrameLayout for this cast; the strip's height is set first,
        // then each tab's.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mViewBinding.effectsTabLayout.getLayoutParams();
        layoutParams.height = getTabHeight(layoutState);
        this.mViewBinding.effectsTabLayout.setLayoutParams(layoutParams);
        for (int i = 0; i < this.mViewBinding.effectsTabLayout.getTabCount(); i++) {
            DialerOverriddenColorConsumer tab = this.mViewBinding.effectsTabLayout.getTabAt(i);
            // Null tabs, tabs without a custom view and custom views lacking the text view are
            // skipped; only the text view is resized, not the custom view around it.
            if (tab != null) {
                Optional.ofNullable(tab.customView).map(view -> view.findViewById(R.id.custom_tabview_text)).ifPresent(view -> setTabSize(layoutState, view));
            }
        }
    }

    private void updateEffectTabTextSize(LayoutState layoutState) {
        for (int i = 0; i < this.mViewBinding.effectsTabLayout.getTabCount(); i++) {
            // Same walk as the size loop but through Optional, so a null tab is skipped here too.
            Optional.ofNullable(this.mViewBinding.effectsTabLayout.getTabAt(i)).map(tab -> tab.customView).map(view -> (TextView) view.findViewById(R.id.custom_tabview_text)).ifPresent(textView -> setTabTextSize(layoutState, textView));
        }
    }

    @Override // com.sec.android.app.camera.layer.menu.effects.layoutupdater.AbstractEffectsMenuLayoutUpdater
    public void updateEffectsLayout(LayoutState layoutState) {
        super.updateEffectsLayout(layoutState);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.effectsMenuLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.mViewBinding.beautyTabGroupLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.mViewBinding.filterTabGroupLayout.getLayoutParams();
        // Width 0 is match-constraint in ConstraintLayout, so these widths come from the
        // horizontal chains below rather than from content.
        layoutParams.width = 0;
        layoutParams2.width = 0;
        layoutParams3.width = 0;
        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) this.mDorlaBexView.getLayoutParams();
        layoutParams4.width = 0;
        // 0 is ConstraintLayout's parent id, passed for both vertical ends of the menu.
        LayoutUtil.connectVerticalChain(layoutParams, 0, 0);
        LayoutUtil.connectHorizontalChain(layoutParams, this.mViewBinding.guidelines.startGuideline.getId(), this.mViewBinding.guidelines.endGuideline.getId());
        LayoutUtil.connectHorizontalChain(layoutParams2, this.mViewBinding.guidelines.startGuideline.getId(), this.mViewBinding.guidelines.endGuideline.getId());
        LayoutUtil.connectHorizontalChain(layoutParams3, this.mViewBinding.guidelines.startGuideline.getId(), this.mViewBinding.guidelines.endGuideline.getId());
        LayoutUtil.connectHorizontalChain(layoutParams4, this.mViewBinding.guidelines.startGuideline.getId(), this.mViewBinding.guidelines.endGuideline.getId());
        // Only the color-tone view's margins are cleared. Outside TABLET its bottom margin is set
        // again only for a 1:1 capture view in landscape, so in every other non-tablet case it
        // stays cleared.
        LayoutUtil.clearMargins(layoutParams4);
        LayoutState.Type type = layoutState.getType();
        layoutState.getType();
        // TABLET centers both tab groups on the center guideline with the vertical heights and
        // gives the color-tone view its tablet height.
        if (type == LayoutState.Type.TABLET) {
            layoutParams2.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_vertical);
            layoutParams3.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_vertical);
            layoutParams4.height = (int) this.mResources.getDimension(R.dimen.color_tone_layout_height_tablet);
            LayoutUtil.connectVerticalChain(layoutParams2, this.mViewBinding.guidelines.centerGuideline.getId(), this.mViewBinding.guidelines.centerGuideline.getId());
            LayoutUtil.connectVerticalChain(layoutParams3, this.mViewBinding.guidelines.centerGuideline.getId(), this.mViewBinding.guidelines.centerGuideline.getId());
        } else {
            if (layoutState.getType() == LayoutState.Type.PHONE) {
                layoutParams2.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height);
                layoutParams3.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height);
                // With Smart View connected and fit to the active display, the tab groups sit on
                // the bottom guideline instead of between the preview and the shutter.
                if (Util.isSmartViewConnected(this.mContext) && Util.isFitToActiveDisplay(this.mContext)) {
                    LayoutUtil.connectVerticalChain(layoutParams2, this.mViewBinding.guidelines.bottomGuideline.getId(), this.mViewBinding.guidelines.bottomGuideline.getId());
                    LayoutUtil.connectVerticalChain(layoutParams3, this.mViewBinding.guidelines.bottomGuideline.getId(), this.mViewBinding.guidelines.bottomGuideline.getId());
                } else {
                    // Fraction of the preview edge nearest the shutter: BOTTOM in portrait, RIGHT
                    // in forward landscape, otherwise the LEFT fraction mirrored, so LEFT 0.2
                    // gives 0.8.
                    float value = FoldUtil.isPortrait(this.mContext) ? PreviewGuideline.BOTTOM.getValue(this.mContext, layoutState, AspectRatio.RATIO_4x3) : FoldUtil.isLandscapeForward(this.mContext) ? PreviewGuideline.RIGHT.getValue(this.mContext, layoutState, AspectRatio.RATIO_4x3) : 1.0f - PreviewGuideline.LEFT.getValue(this.mContext, layoutState, AspectRatio.RATIO_4x3);
                    // Midpoint between that edge and the shutter area, so an edge of 0.70 and a
                    // shutter of 0.90 give (0.90 - 0.70) / 2 + 0.70 = 0.80.
                    LayoutUtil.setGuidelinePercent(this.mViewBinding.tabGroupGuideline, ((BaseGuideline.SHUTTER_AREA.getValue(this.mContext, layoutState) - value) / 2.0f) + value);
                    LayoutUtil.connectVerticalChain(layoutParams2, this.mViewBinding.tabGroupGuideline.getId(), this.mViewBinding.tabGroupGuideline.getId());
                    LayoutUtil.connectVerticalChain(layoutParams3, this.mViewBinding.tabGroupGuideline.getId(), this.mViewBinding.tabGroupGuideline.getId());
                }
            } else {
                // A type that is neither CAPTURE_VIEW nor FLEX_VERTICAL keeps its previous tab
                // group heights but is still anchored to the bottom guideline.
                if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) {
                    layoutParams2.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_capture_view);
                    layoutParams3.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_capture_view);
                } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                    // FLEX_VERTICAL in portrait reuses the capture-view height; otherwise it gets
                    // the flex height.
                    if (FoldUtil.isPortrait(this.mContext)) {
                        layoutParams2.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_capture_view);
                        layoutParams3.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_capture_view);
                    } else {
                        layoutParams2.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_flex);
                        layoutParams3.height = (int) this.mResources.getDimension(R.dimen.beauty_tab_group_height_flex);
                    }
                }
                LayoutUtil.connectVerticalChain(layoutParams2, this.mViewBinding.guidelines.bottomGuideline.getId(), this.mViewBinding.guidelines.bottomGuideline.getId());
                LayoutUtil.connectVerticalChain(layoutParams3, this.mViewBinding.guidelines.bottomGuideline.getId(), this.mViewBinding.guidelines.bottomGuideline.getId());
            }
            // Every non-tablet type gets the same color-tone height.
            layoutParams4.height = (int) this.mResources.getDimension(R.dimen.color_tone_layout_height);
        }
        LayoutState.Type dorlaBexType = layoutState.getType();
        layoutState.getType();
        // On TABLET the second vertical anchor is the parent id 0, and a tablet-specific bottom
        // margin is added.
        if (dorlaBexType == LayoutState.Type.TABLET) {
            LayoutUtil.connectVerticalChain(layoutParams4, -1, 0);
            layoutParams4.bottomMargin = (int) this.mResources.getDimension(R.dimen.color_tone_bottom_margin_tablet);
        } else {
            // Other types span from the bottom guideline to dorlaBexBottomGuideline.
            LayoutUtil.connectVerticalChain(layoutParams4, this.mViewBinding.guidelines.bottomGuideline.getId(), this.mViewBinding.dorlaBexBottomGuideline.getId());
            // The type test runs first, so the resolution supplier is only asked when the layout
            // is a capture view.
            if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && this.mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1 && FoldUtil.isLandscape(this.mContext)) {
                layoutParams4.bottomMargin = (int) this.mResources.getDimension(R.dimen.color_tone_bottom_margin_capture_view_delta);
            }
        }
        // All four params are written back only after every branch has edited them, so each view
        // receives its finished params in a single call.
        this.mViewBinding.effectsMenuLayout.setLayoutParams(layoutParams);
        this.mViewBinding.beautyTabGroupLayout.setLayoutParams(layoutParams2);
        this.mViewBinding.filterTabGroupLayout.setLayoutParams(layoutParams3);
        this.mDorlaBexView.setLayoutParams(layoutParams4);
    }

    @Override // com.sec.android.app.camera.layer.menu.effects.layoutupdater.AbstractEffectsMenuLayoutUpdater
    public void updateEffectsTab(LayoutState layoutState) {
        super.updateEffectsTab(layoutState);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.effectsTabContainer.getLayoutParams();
        // Unless this is FLEX_VERTICAL in landscape, the container's top is tied to the parent top
        // with no bottom margin. In that posture it starts at the center guideline and keeps a
        // bottom margin above bottomLayout.
        if (layoutState.getType() != LayoutState.Type.FLEX_VERTICAL || !FoldUtil.isLandscape(this.mContext)) {
            LayoutUtil.connectConstraint(layoutParams, 3, 0, 3);
            layoutParams.topToTop = 0;
            layoutParams.bottomMargin = 0;
        } else {
            layoutParams.topToTop = this.mViewBinding.guidelines.centerGuideline.getId();
            layoutParams.bottomMargin = this.mResources.getDimensionPixelSize(R.dimen.effect_tab_margin_bottom_flex_vertical_land);
        }
        // Width 0 lets the container stretch between the start and end guidelines, and its bottom
        // sits on top of bottomLayout in every case.
        layoutParams.width = 0;
        layoutParams.startToStart = this.mViewBinding.guidelines.startGuideline.getId();
        layoutParams.endToEnd = this.mViewBinding.guidelines.endGuideline.getId();
        layoutParams.bottomToTop = this.mViewBinding.bottomLayout.getId();
        this.mViewBinding.effectsTabContainer.setLayoutParams(layoutParams);
        // The strip is restyled after the container is placed: background first, then text sizes,
        // then tab sizes.
        updateEffectTabBackground(layoutState);
        updateEffectTabTextSize(layoutState);
        updateEffectTabSize(layoutState);
    }
}
