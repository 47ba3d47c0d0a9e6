/*
 * Flip form layout for the manual colour tune panel. Once initialised, the colour tune list's
 * bottom is anchored to the pro control panel guideline, and each panel update moves that
 * guideline, so the list follows it without its own params being touched again.
 */
package com.sec.android.app.camera.layer.menu.manualcolortune.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;

import binding.ManualColorTuneMenuBinding;

public class FlipManualColorTuneMenuLayoutUpdater extends AbstractManualColorTuneMenuLayoutUpdater {
    public FlipManualColorTuneMenuLayoutUpdater(Context context, ManualColorTuneMenuBinding binding) {
        super(context, binding);
    }

    @Override
    public void onClear() {
        super.onClear();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        initializeManualColorTunePanel();
    }

    @Override
    public void updateProControlPanelGuideline(LayoutState layoutState) {
        super.updateProControlPanelGuideline(layoutState);

        float foldGuidePercent = KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState);
        // Flex horizontal with the preview on top raises the guideline by three percent of the
        // screen dimension.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
            foldGuidePercent -= 0.03f;
        }

        int offset = 0;
        if (ProUtil.isItemDefaultMoveDownState(layoutState)) {
            offset += mResources.getDimensionPixelSize(R.dimen.pro_button_group_moving_height);
        }

        // The pixel base is the screen height in portrait and the screen width otherwise; e.g.
        // 2000 px at 0.8 gives 1600, or 1500 when the moving-height offset is 100 px.
        int sreenHeight = FoldUtil.isPortrait(mContext)
                ? Util.getScreenPixels(mContext).getHeight()
                : Util.getScreenPixels(mContext).getWidth();
        LayoutUtil.setGuidelineBegin(mViewBinding.proControlPanelGuideline, (int) (sreenHeight * foldGuidePercent) - offset);
    }

    private void initializeManualColorTunePanel() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.manualColorTuneList.getLayoutParams();
        // Top is left unset so only the guideline decides where the list ends.
        LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.UNSET, mViewBinding.proControlPanelGuideline.getId());
        mViewBinding.manualColorTuneList.setLayoutParams(params);
    }
}
