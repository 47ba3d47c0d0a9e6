/*
 * Places pro-video views for one device layout. The audio control panel and zoom rocker are
 * positioned once in onInitialized, both anchored to dralaTiaArea. Only the audio input level
 * indicator is re-placed on each layout-state update. Because updateAudioControlPanel and
 * updateZoomRocker are not overridden, their map entries run the base's empty methods, and those
 * two views keep the placement set at initialization.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.provideo;

import android.content.Context;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.factory.PointFFactory;

import binding.ProVideoLayoutBinding;

import java.util.function.Supplier;

public class FlipProVideoViewLayoutUpdater extends AbstractProVideoViewLayoutUpdater {

    public FlipProVideoViewLayoutUpdater(Context context, @NonNull ProVideoLayoutBinding viewBinding, @NonNull Supplier<Resolution> resolution) {
        super(context, viewBinding, resolution);
    }

    /**
     * Links only the panel's top side to dralaTiaArea (-1 leaves the other side unlinked). The
     * extra top margin is always computed for the PHONE type, whatever the current state.
     */
    private void initializeAudioControlPanel() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.audioControlPanel.getLayoutParams();
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.dralaTiaArea.getId(), -1);
        int extraTopMargin = ProUtil.getDralaTiaTopMargin(mContext, LayoutState.Type.PHONE);
        // Height is the slider height plus that margin; for example, a 100px slider height with a
        // 20px extra margin gives 120px.
        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_slider_height) + extraTopMargin;
        mViewBinding.audioControlPanel.setLayoutParams(layoutParams);
        mViewBinding.audioControlPanel.setTranslationY(0.0f);
    }

    private void initializeZoomRocker() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.zoomRocker.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.pro_zoom_rocker_layout_height);
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.dralaTiaArea.getId(), mViewBinding.dralaTiaArea.getId());
        mViewBinding.zoomRocker.setLayoutParams(layoutParams);
        // Shifts the rocker down by half the item group height; for example, a 200px group height
        // moves it 100px.
        mViewBinding.zoomRocker.setTranslationY(mResources.getDimensionPixelSize(R.dimen.pro_item_group_height) / 2f);
    }

    @Override
    public void onInitialized() {
        // The base initialization runs before the two placements so they apply on top of it.
        super.onInitialized();

        initializeAudioControlPanel();
        initializeZoomRocker();
    }

    @Override
    public void updateAudioInputLevelIndicator(@NonNull LayoutState layoutState) {
        super.updateAudioInputLevelIndicator(layoutState);

        // Starts at (0,0), so outside landscape any shift left from an earlier update is cleared.
        PointF translation = PointFFactory.create(0, 0);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.audioInputLevelIndicator.getLayoutParams();
        // The indicator hangs from the preview's indicator anchor only when all three hold:
        // landscape, an aspect ratio below 1, and the PHONE state. Every other combination uses
        // the top indicator guideline.
        if (FoldUtil.isLandscape(mContext) &&
                mResolutionSupplier.get().getAspectRatio().getRatio() < 1.0f &&
                layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuidelines.indicatorAnchor.getId(), -1);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.indicatorGuidelineTop.getId(), -1);
        }

        if (FoldUtil.isLandscape(mContext)) {
            // Shifts each axis by half the height/width difference, in opposite directions; for
            // example, width 40 and height 120 give x = 40 and y = -40. The sizes come from the
            // last layout pass, so both are 0 before the view is first laid out.
            translation.set((mViewBinding.audioInputLevelIndicator.getHeight() - mViewBinding.audioInputLevelIndicator.getWidth()) / 2f, (mViewBinding.audioInputLevelIndicator.getWidth() - mViewBinding.audioInputLevelIndicator.getHeight()) / 2f);
        }
        mViewBinding.audioInputLevelIndicator.setLayoutParams(layoutParams);

        mViewBinding.audioInputLevelIndicator.setTranslationX(translation.x);
        mViewBinding.audioInputLevelIndicator.setTranslationY(translation.y);
    }
}
