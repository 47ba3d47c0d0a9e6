/*
 * A key-screen button that inflates its layout through data binding. It hands the presenter to the
 * binding so clicks reach it, and it resizes its parts from dimension resources. updateButton sets
 * the background height, the icon size and margins, and the text margins and size, then refreshes
 * the accessibility description and tooltip.
 */
package com.sec.android.app.camera.layer.keyscreen.rearselfie;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import binding.KeyScreenRearSelfieButtonBinding;

public class RearSelfieButtonView extends ConstraintLayout implements RearSelfieButtonContract.View {
    private static String TAG = "RearSelfieButtonView";
    private RearSelfieButtonContract.Presenter mPresenter;
    private KeyScreenRearSelfieButtonBinding mViewBinding;

    @Override
    public void setPresenter(RearSelfieButtonContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The layout is inflated during construction, so mViewBinding exists before setPresenter or
     * initialize is called.
     */
    public RearSelfieButtonView(Context context, AttributeSet set) {
        super(context, set);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The final true attaches the inflated layout to this view.
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.key_screen_rear_selfie_button, this, true);
    }

    @Override
    public void clear() {
    }

    @Override
    public void initialize() {
        // Passes whatever presenter is stored at this moment. setPresenter must run first, or the
        // binding receives null.
        mViewBinding.setPresenter(mPresenter);
    }

    /**
     * Every size is read again from resources, so calling this after a configuration change
     * applies the current dimensions.
     */
    public void updateButton() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.rearSelfieButtonBackground.getLayoutParams();
        params.height = getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_height);
        mViewBinding.rearSelfieButtonBackground.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) mViewBinding.rearSelfieIcon.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_icon_size);
        params.height = getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_icon_size);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_icon_side_margin);
        mViewBinding.rearSelfieIcon.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams) mViewBinding.rearSelfieText.getLayoutParams();
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_text_side_margin);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_text_side_right_margin);
        mViewBinding.rearSelfieText.setLayoutParams(params);
        // The pixel dimension is an int, rounded from the resource value, and is applied as a
        // pixel text size.
        mViewBinding.rearSelfieText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rear_selfie_button_text_size));

        updateDescriptionAndTooltip();
    }

    private void updateDescriptionAndTooltip() {
        // The description is the rear_cam_selfie string, a comma, then the button string.
        mViewBinding.rearSelfieButton.setContentDescription(
                getContext().getString(R.string.rear_cam_selfie) + ", " +
                getContext().getString(R.string.button));

        // When TTS is on, the tooltip is set to an empty string and only the content description
        // remains. Otherwise the tooltip shows the button title.
        if (VoiceAssistantManager.isTtsEnabled(getContext())) {
            mViewBinding.rearSelfieButton.setTooltipText("");
        } else {
            mViewBinding.rearSelfieButton.setTooltipText(getContext().getString(R.string.rear_selfie_button_title));
        }
    }
}
