/*
 * Lays out the single-take shutter area and timer for the fold layout, choosing placement from the
 * LayoutState type. The shutter handler first rearranges the extend-time tail and body around the
 * shutter button, then sizes the shutter button. The timer handler rebuilds the timer's
 * constraints from scratch each time. TABLET stacks the extend-time control above the shutter and
 * puts the timer beside the shutter layout; every other type puts the control beside the shutter
 * and the timer above an anchor between the button layout's start and end views.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.SingleTakeBinding;

import java.util.function.Supplier;

public class FoldElreVioLayoutUpdater extends AbstractElreVioLayoutUpdater {

    public FoldElreVioLayoutUpdater(Context context,
                                       SingleTakeBinding viewBinding,
                                       Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding, bottomButtonSizeTypeSupplier);
    }

    /**
     * RelativeLayout params keep rules from earlier calls, so each branch removes the rules the
     * other branch adds before adding its own; without that, switching types would leave, say,
     * both ABOVE and END_OF on the tail.
     */
    private void updateExtendTime(LayoutState layoutState) {
        RelativeLayout.LayoutParams body = (RelativeLayout.LayoutParams) mViewBinding.extendTimeBody.getLayoutParams();
        RelativeLayout.LayoutParams tail = (RelativeLayout.LayoutParams) mViewBinding.extendTimeTail.getLayoutParams();

        // Only the tail's margins are reset; the body's margins are kept.
        LayoutUtil.clearMargins(tail);

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // remove rules of the side-by-side layout
            tail.removeRule(RelativeLayout.END_OF);
            tail.removeRule(RelativeLayout.CENTER_VERTICAL);

            tail.addRule(RelativeLayout.ABOVE, mViewBinding.shutterButton.getId());
            tail.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tail.bottomMargin = mResources.getDimensionPixelSize(R.dimen.single_take_extend_time_bottom_margin_tablet);
            tail.height = mResources.getDimensionPixelSize(R.dimen.single_take_lottie_button_size_tablet);

            // remove rules of the side-by-side layout
            body.removeRule(RelativeLayout.ALIGN_START);
            body.removeRule(RelativeLayout.CENTER_VERTICAL);

            // The body is positioned against the tail, so it follows wherever the tail was placed.
            body.addRule(RelativeLayout.ALIGN_TOP, mViewBinding.extendTimeTail.getId());
            body.addRule(RelativeLayout.CENTER_HORIZONTAL);

            mViewBinding.extendTimeTail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mViewBinding.extendTimeTail.setAnimation(R.raw.lottie_elrevio_extension_tail_q2);
            // Tablet clears the body background while the other branch sets a drawable, so each
            // call leaves one definite state.
            mViewBinding.extendTimeBody.setBackground(null);
        } else {
            // remove rules of the stacked layout
            tail.removeRule(RelativeLayout.ABOVE);
            tail.removeRule(RelativeLayout.CENTER_HORIZONTAL);

            tail.addRule(RelativeLayout.END_OF, mViewBinding.shutterButton.getId());
            tail.setMarginStart(mResources.getDimensionPixelSize(R.dimen.single_take_extend_recording_duration_button_start_margin));
            tail.addRule(RelativeLayout.CENTER_VERTICAL);
            tail.height = mResources.getDimensionPixelSize(R.dimen.single_take_extend_recording_duration_button_size);

            // remove rules of the stacked layout
            body.removeRule(RelativeLayout.ALIGN_TOP);
            body.removeRule(RelativeLayout.CENTER_HORIZONTAL);

            body.addRule(RelativeLayout.ALIGN_START, mViewBinding.extendTimeTail.getId());
            body.addRule(RelativeLayout.CENTER_VERTICAL);

            mViewBinding.extendTimeTail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mViewBinding.extendTimeBody.setBackgroundResource(R.drawable.single_take_extend_recording_duration_button_bg);
            mViewBinding.extendTimeTail.setAnimation(R.raw.lottie_elrevio_extend_recording_duration_button_tail);
        }

        // Setting the params back requests a layout pass with the edited rules and sizes.
        mViewBinding.extendTimeBody.setLayoutParams(body);
        mViewBinding.extendTimeTail.setLayoutParams(tail);
    }

    /**
     * The shutter stays square because the height copies the width; TABLET and PHONE use the
     * regular size, and any other type uses the _cv dimension.
     */
    private void updateShutterSize(LayoutState layoutState) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.shutterButton.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);

        if (layoutState.getType() == LayoutState.Type.TABLET
                || layoutState.getType() == LayoutState.Type.PHONE) {
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.single_take_shutter_size);
            layoutParams.height = layoutParams.width;
        } else {
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.single_take_shutter_size_cv);
            layoutParams.height = layoutParams.width;
        }

        mViewBinding.shutterButton.setLayoutParams(layoutParams);
    }

    @Override
    public void updateShutter(LayoutState layoutState) {
        updateExtendTime(layoutState);
        updateShutterSize(layoutState);
    }

    @Override
    public void updateTimer(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.timerView.getLayoutParams();
        // All constraints and margins are cleared because the two branches use different anchors,
        // and leftovers from the other branch would otherwise combine with the new ones.
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.clearMargins(layoutParams);

        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // Both vertical targets are the shutter layout.
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.shutterLayout.getId(), mViewBinding.shutterLayout.getId());

            // In reverse landscape the timer goes after the shutter layout's end, otherwise before
            // its start, with the same margin on the side facing the shutter.
            if (FoldUtil.isLandscapeReverse(mContext)) {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, mViewBinding.shutterLayout.getId(), ConstraintSet.END);
                layoutParams.setMarginStart(mResources.getDimensionPixelSize(R.dimen.single_take_time_end_margin));
            } else {
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, mViewBinding.shutterLayout.getId(), ConstraintSet.START);
                layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.single_take_time_end_margin));
            }
        } else {
            LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.buttonLayout.startView.getId(), mViewBinding.buttonLayout.endView.getId());
            // UNSET as the first vertical target leaves that end unconnected, so only the timer
            // anchor holds the timer vertically, offset by the bottom margin.
            LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.UNSET, mViewBinding.timerAnchor.getId());
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.single_take_time_bottom_margin);
        }

        // Both pivot coordinates use half the width with integer division, so the pivot is the
        // centre only for a square view; a width of 101 gives (50, 50).
        mViewBinding.timerView.setPivotX(layoutParams.width / 2);
        mViewBinding.timerView.setPivotY(layoutParams.width / 2);

        mViewBinding.timerView.setLayoutParams(layoutParams);
    }
}
