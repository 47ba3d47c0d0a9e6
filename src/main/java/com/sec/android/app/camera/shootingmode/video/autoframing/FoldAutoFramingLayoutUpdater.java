/*
 * Positions the auto-framing button inside a ConstraintLayout for the current layout state, and
 * resolves its size and margins from tablet or default dimension resources. On tablets the button
 * sits above the bottom anchor and is pinned to the start anchor, or to the end anchor in reverse
 * landscape. On other layouts it is pinned to the parent's end above the bottom anchor. After the
 * constraints are set, the button is made square, its pivot is centred, and it is asked to update
 * its own size for the same state.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.AutoFramingBinding;

public class FoldAutoFramingLayoutUpdater extends AbstractAutoFramingLayoutUpdater {

    public FoldAutoFramingLayoutUpdater(Context context, AutoFramingBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Tablets get their own bottom margin; every other layout type shares the default one.
     */
    private int getBottomMargin(LayoutState layoutState) {
        return (layoutState.getType() == LayoutState.Type.TABLET) ?
                mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin_tablet) :
                mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
    }

    /**
     * Returns one of three side margins. The flex-vertical margin applies only while the device is
     * in landscape; flex-vertical in portrait falls through to the default.
     */
    private int getSideMargin(LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            return mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_tablet);
        } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL &&
                FoldUtil.isLandscape(mContext)) {
            return mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_flex_vertical_land);
        }
        return mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin);
    }

    @Override
    public void updateAutoFramingButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) mViewBinding.autoFramingButton.getLayoutParams();
        // Margins are cleared first because each branch below sets only one of start or end.
        // Otherwise a margin from the previous layout state, such as a start margin left over
        // after a switch to reverse landscape, would stay on the params.
        LayoutUtil.clearMargins(params);

        int buttonSize;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            buttonSize = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.UNSET,
                    mViewBinding.anchorLayout.bottomAnchor.getId());
            // Reverse landscape mirrors the tablet placement, so the button moves to the end
            // anchor and its side margin moves to the end edge.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET,
                        mViewBinding.anchorLayout.endAnchor.getId());
                params.setMarginEnd(getSideMargin(layoutState));
            } else {
                LayoutUtil.connectHorizontalChain(params,
                        mViewBinding.anchorLayout.startAnchor.getId(), ConstraintLayout.LayoutParams.UNSET);
                params.setMarginStart(getSideMargin(layoutState));
            }
        } else {
            buttonSize = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
            LayoutUtil.connectHorizontalChain(params, ConstraintLayout.LayoutParams.UNSET,
                    ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(params, ConstraintLayout.LayoutParams.UNSET,
                    mViewBinding.anchorLayout.bottomAnchor.getId());
            params.setMarginEnd(getSideMargin(layoutState));
        }

        params.width = buttonSize;
        params.height = buttonSize;
        params.bottomMargin = getBottomMargin(layoutState);
        mViewBinding.autoFramingButton.setLayoutParams(params);
        // The pivot is put at the centre of the square so that scaling or rotation happens around
        // the middle. For example, a 100 px button gets a pivot of 50, 50.
        mViewBinding.autoFramingButton.setPivotX(buttonSize / 2.0f);
        mViewBinding.autoFramingButton.setPivotY(buttonSize / 2.0f);
        mViewBinding.autoFramingButton.updateButtonSize(layoutState);
    }
}
