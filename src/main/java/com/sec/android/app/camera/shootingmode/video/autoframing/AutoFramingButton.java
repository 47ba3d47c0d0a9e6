/*
 * A RelativeLayout that inflates one image button for toggling auto framing. A click only asks the
 * listener for the opposite of the current selection; the selection changes when the owner calls
 * setBackgroundButtonSelected. The icon comes from two flags, the selection and a dark flag that
 * the owner sets by passing a threshold or a preview area. The button also plays a
 * shrink-and-restore press animation and resizes itself for the layout type.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.PreviewAreaInfo;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;

import databinding.AutoFramingButtonBinding;

import java.util.Optional;

public class AutoFramingButton extends RelativeLayout implements View.OnClickListener {

    private static final float BUTTON_ICON_START_SCALE = 1f;
    private AutoFramingButtonBinding mViewBinding;
    private AutoFramingButtonClickListener mAutoFramingButtonClickListener;
    private AnimatorSet mButtonClickAnimatorSet;
    /**
     * Drives both the on/off icon and the spoken on/off state; only setBackgroundButtonSelected
     * changes it.
     */
    private boolean mButtonSelected = false;
    /**
     * True selects the dark icon variants.
     */
    private boolean mDarkMode = false;

    public interface AutoFramingButtonClickListener {
        void onClicked(boolean isEnabled);
    }

    public AutoFramingButton(Context context) {
        super(context);
        initView();
    }

    public AutoFramingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The binding is inflated and attached to this layout before the listener, description and
        // icon are set, since all three go through mViewBinding.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shooting_mode_video_autoframing_button, this, true);
        mViewBinding.button.setOnClickListener(this);
        updateAutoFramingButtonContentDescription();
        updateBackground();
    }

    public void setAutoFramingButtonClickListener(AutoFramingButtonClickListener autoFramingButtonClickListener) {
        mAutoFramingButtonClickListener = autoFramingButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mAutoFramingButtonClickListener != null) {
            // The flag is not flipped here, so two taps before the owner updates the selection
            // both request the same new state.
            mAutoFramingButtonClickListener.onClicked(!mButtonSelected);
        }
    }

    public void setAutoFramingButtonClickable(boolean clickable) {
        mViewBinding.button.setClickable(clickable);
    }

    public void setBackgroundButtonSelected(boolean backgroundButtonSelected) {
        mButtonSelected = backgroundButtonSelected;
        updateBackground();
        updateAutoFramingButtonContentDescription();
    }

    public void updateButtonBackground(int threshold, int menuBottomY) {
        int sideButtonAbsoluteBottomY = Util.getViewAbsolutePositionY(mViewBinding.button, menuBottomY, getHeight());
        // The icon is dark when the computed Y is at or beyond the threshold, for example Y 1600
        // against threshold 1500 gives the dark icon, and equal values also count as dark.
        mDarkMode = sideButtonAbsoluteBottomY >= threshold;
        updateBackground();
    }

    public void updateButtonBackground(PreviewAreaInfo previewAreaInfo) {
        int backgroundPadding = getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_background_padding);
        // The icon turns dark when the button, padded by the side-button background padding, is
        // not inside the preview area.
        mDarkMode = !previewAreaInfo.containsInArea(mViewBinding.button, backgroundPadding);
        updateBackground();
    }

    private void updateAutoFramingButtonContentDescription() {
        mViewBinding.button.semSetHoverPopupType(0);
        mViewBinding.button.setContentDescription(getResources().getString(R.string.Title_auto_framing));
        mViewBinding.button.setTooltipText(getResources().getString(R.string.Title_auto_framing));
        // The state description follows mButtonSelected, which is why it is refreshed after every
        // selection change.
        mViewBinding.button.setStateDescription(getResources().getString(mButtonSelected ? R.string.tts_on : R.string.tts_off));
    }

    private void updateBackground() {
        if (mButtonSelected) {
            mViewBinding.button.setImageResource(mDarkMode ? R.drawable.camera_auto_framing_on_dark : R.drawable.camera_auto_framing_on_light);
        } else {
            mViewBinding.button.setImageResource(mDarkMode ? R.drawable.camera_auto_framing_off_dark : R.drawable.camera_auto_framing_off_light);
        }
    }

    public void cancelAnimation() {
        // Cancelling fires onAnimationCancel, which puts the scale back to 1.
        Optional.ofNullable(mButtonClickAnimatorSet).ifPresent(AnimatorSet::cancel);
    }

    public void startButtonClickAnimation() {
        // A running set is cancelled before a new one starts, so its cancel listener resets the
        // scale and the new press starts from full size.
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isStarted()) {
            mButtonClickAnimatorSet.cancel();
        }
        startClickAnimation();
    }

    private void startClickAnimation() {
        // Scales 1 to 0.9 and back. The interpolators' second control points have y values above
        // 1, so each half overshoots its end value before settling.
        ValueAnimator downAnimator = ValueAnimator.ofFloat(BUTTON_ICON_START_SCALE, 0.9f);
        downAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_auto_framing_background_scale_down));
        downAnimator.setInterpolator(new PathInterpolator(0.2f, 0.2f, 0f, 1.2f));
        downAnimator.addUpdateListener(this::onScaleDownAnimationUpdate);

        ValueAnimator upAnimator = ValueAnimator.ofFloat(0.9f, BUTTON_ICON_START_SCALE);
        upAnimator.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_auto_framing_background_scale_up));
        upAnimator.setInterpolator(new PathInterpolator(0.4f, 0.6f, 0f, 1.6f));
        upAnimator.addUpdateListener(this::onScaleUpAnimationUpdate);

        mButtonClickAnimatorSet = new AnimatorSet();
        mButtonClickAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

                mViewBinding.button.setScaleX(BUTTON_ICON_START_SCALE);
                mViewBinding.button.setScaleY(BUTTON_ICON_START_SCALE);
            }
        });
        // The up animator starts only after the down animator ends, which makes the two halves run
        // in sequence.
        mButtonClickAnimatorSet.play(upAnimator).after(downAnimator);
        mButtonClickAnimatorSet.start();
    }

    private void onScaleDownAnimationUpdate(ValueAnimator valueAnimator) {
        mViewBinding.button.setScaleX((float) valueAnimator.getAnimatedValue());
        mViewBinding.button.setScaleY((float) valueAnimator.getAnimatedValue());
    }

    private void onScaleUpAnimationUpdate(ValueAnimator valueAnimator) {
        mViewBinding.button.setScaleX((float) valueAnimator.getAnimatedValue());
        mViewBinding.button.setScaleY((float) valueAnimator.getAnimatedValue());
    }

    public void updateButtonSize(LayoutState layoutState) {
        // A tablet always uses the tablet size. FLEX_VERTICAL uses the flexible size only in
        // landscape; in portrait it falls back to the default size with all other types.
        ViewGroup.LayoutParams layoutParams = mViewBinding.button.getLayoutParams();
        int buttonSize;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            buttonSize = getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
        } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(getContext())) {
            buttonSize = getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_flexible_vertical);
        } else {
            buttonSize = getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        }
        layoutParams.width = buttonSize;
        layoutParams.height = buttonSize;
    }
}
