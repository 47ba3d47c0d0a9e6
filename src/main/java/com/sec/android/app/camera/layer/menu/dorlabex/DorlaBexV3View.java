/*
 * Renders the natural/warm tone menu and keeps its styling in step with rotation and with where
 * the menu sits relative to the camera preview. initView inflates a ColorToneV3Binding, wires the
 * clicks to the presenter and reapplies the remembered selection. After the first layout it
 * positions the background, and refreshLayout rebuilds the whole view the same way. The selection
 * lives in mIsNaturalButtonSelected, which also decides what getSelectBackground returns. Blur
 * colour and button shapes switch between dark and light variants by comparing the background's
 * absolute Y with mPreviewBottomPosition, which the presenter supplies.
 */
package com.sec.android.app.camera.layer.menu.dorlabex;

import databinding.ColorToneV3Binding;

import rotation.Rotatable;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dorlabex.abstraction.AbstractDorlaBexView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

public class DorlaBexV3View extends AbstractDorlaBexView<DorlaBexV3Contract.Presenter> implements DorlaBexV3Contract.View, Rotatable {

    private ColorToneV3Binding mViewBinding;

    /**
     * Kept so that initView can restore the selection after a re-inflation; it is false until the
     * first setSelectedButton, so warm is shown at first.
     */
    private boolean mIsNaturalButtonSelected;
    /**
     * Preview bottom coordinate; it stays 0 until setPreviewBottomLine, so before that any
     * background with Y above 0 gets the dark styling.
     */
    private int mPreviewBottomPosition;

    public DorlaBexV3View(Context context){
        super(context);

        initView();
    }

    private void initView() {
        // Clears the previous inflation so that refreshLayout does not stack a second copy of the
        // layout inside this view.
        removeAllViews();
        mViewBinding = ColorToneV3Binding.inflate(LayoutInflater.from(getContext()), this, true);
        setRotateAction(this);

        // The lambdas read mPresenter when clicked, not when created, so a presenter assigned
        // after construction is still the one called.
        mViewBinding.naturalButton.setOnClickListener(view -> mPresenter.onNaturalClick());
        mViewBinding.warmButton.setOnClickListener(view -> mPresenter.onWarmClick());

        // Reapplies the stored choice without animation so that a rebuilt layout shows the same
        // selection as before.
        setSelectedButton(mIsNaturalButtonSelected, false);

        // Positioning needs measured sizes and the current rotation, so it waits for the next
        // layout pass; the listener removes itself so that it fires once per inflation.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateBackgroundPosition();
            }
        });
    }

    @Override
    public boolean prepareRotation() {
        return true;
    }

    @Override
    public void refreshLayout(boolean refresh) {
        // Any refresh discards and re-inflates the whole layout rather than adjusting it in place;
        // the refresh flag is not consulted.
        initView();
    }

    @Override
    public void clear() {
        // DO NOTHING
    }

    @Override
    public void showBackground(int hidePolicy) {
        // Update the background color once the layout is done
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateBackgroundColor();
            }
        });

        // The colour update queued above runs on the next layout pass, once the background's
        // position reflects whatever the base class does here.
        super.showBackground(hidePolicy);
    }

    @Override
    public void initialize() {
        mViewBinding.setPresenter(mPresenter);
    }

    @Override
    public void setSelectedButton(boolean isNaturalButtonSelected, boolean animation) {
        // Stored before any view is touched so that getSelectBackground and later rebuilds see the
        // new choice.
        mIsNaturalButtonSelected = isNaturalButtonSelected;

        mViewBinding.naturalButton.setSelected(isNaturalButtonSelected);
        mViewBinding.warmButton.setSelected(!isNaturalButtonSelected);
        updateSelectedButtonBackground(isNaturalButtonSelected ? mViewBinding.naturalButton : mViewBinding.warmButton, animation);
        // Focus always goes to the natural button, posted so that it runs after the current
        // message.
        post(mViewBinding.naturalButton::semRequestAccessibilityFocus);
    }

    /**
     * Anchors the menu background by the view's rotation. At -90 it is pinned to the start of the
     * rotated shutter guideline with a left margin, and that guideline is set to 1 minus the
     * feature percentage. At 90 it is pinned to the end with a right margin at the plain
     * percentage. Both rotated cases force the light blur colour. Any other angle, including 0 and
     * 180, sets the unrotated guideline and picks dark or light from the preview position.
     */
    private void updateBackgroundPosition() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.dorlaBexBackground.getLayoutParams();
        // The float rotation is truncated, so only whole-degree values like -90.0 or 90.0 reach
        // the rotated cases.
        switch ((int) getRotation()) {
            case -90:
                params.startToStart = mViewBinding.rotatedShutterAreaGuideline.getId();
                // Each rotated case clears the opposite constraint, so the background is never
                // anchored to both sides at once.
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.color_tone_v3_portrait_rotation_min_margin);
                mViewBinding.dorlaBexBackground.setLayoutParams(params);

                // Mirrors the guideline for this direction; a feature value of 0.8, for example,
                // puts it at about 0.2.
                mViewBinding.rotatedShutterAreaGuideline.setGuidelinePercent(1 - FeatureChecker.getGuideLinePercent(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
                setPartialBlurBackground(getResources().getColor(R.color.color_tone_bg_light, null));
                break;
            case 90:
                params.startToStart = ConstraintLayout.LayoutParams.UNSET;
                params.endToEnd = mViewBinding.rotatedShutterAreaGuideline.getId();
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.color_tone_v3_portrait_rotation_min_margin);
                mViewBinding.dorlaBexBackground.setLayoutParams(params);

                mViewBinding.rotatedShutterAreaGuideline.setGuidelinePercent(FeatureChecker.getGuideLinePercent(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
                setPartialBlurBackground(getResources().getColor(R.color.color_tone_bg_light, null));
                break;
            default:
                mViewBinding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getGuideLinePercent(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
                updateBackgroundColor();
                break;
        }
    }

    /**
     * Picks dark or light styling by whether the background's absolute Y, computed with the
     * current rotation and this view's height, is greater than the preview bottom. With the
     * preview ending at 1800, a background at 1900 gets the dark blur colour and dark button
     * shapes, while one at 1700, or exactly at 1800, gets the light ones.
     */
    private void updateBackgroundColor() {
        int y = Util.getViewAbsolutePositionY(getDorlaBexBackground(), (int) getRotation(), getHeight());

        setPartialBlurBackground((y > mPreviewBottomPosition) ?
                getResources().getColor(R.color.color_tone_bg_dark, null) :
                getResources().getColor(R.color.color_tone_bg_light, null));
        // The three button shapes follow the same test so that they match the blur colour chosen
        // above.
        mViewBinding.buttonBackground.setBackgroundResource((y > mPreviewBottomPosition) ?
                R.drawable.shape_rounded_rectangle_button_dark :
                R.drawable.shape_rounded_rectangle_button);
        mViewBinding.naturalButtonBackground.setBackgroundResource((y > mPreviewBottomPosition) ?
                R.drawable.shape_rounded_rectangle_button_top_dark :
                R.drawable.shape_rounded_rectangle_button_top);
        mViewBinding.warmButtonBackground.setBackgroundResource((y > mPreviewBottomPosition) ?
                R.drawable.shape_rounded_rectangle_button_bottom_dark :
                R.drawable.shape_rounded_rectangle_button_bottom);
    }

    /**
     * Only the colour and corner radius are set explicitly; every other blur setting comes from
     * the PartialBlurInfo built for this context.
     */
    private void setPartialBlurBackground(int backgroundColor) {
        AnimationUtil.PartialBlurInfo partialBlurInfo = new AnimationUtil.PartialBlurInfo(getContext());
        partialBlurInfo.setBackgroundColor(backgroundColor);
        partialBlurInfo.setBackgroundCornerRadius(getResources().getDimension(R.dimen.color_tone_v3_rounding_radius));
        AnimationUtil.enablePartialBlur(getContext(), mViewBinding.dorlaBexBackground, partialBlurInfo);
    }

    /**
     * Moves the highlight to the given button: its background ends at alpha 1 with the selected
     * text colour, and the other button ends at alpha 0 with the unselected colour. With animation
     * these changes are tweened; otherwise they are applied at once. A button that matches neither
     * id changes nothing.
     */
    public void updateSelectedButtonBackground(final Button selectedButton, final boolean animation) {
        final int selectedTextColor = getResources().getColor(R.color.color_tone_v3_button_selected_color, null);
        final int unselectedTextColor = getResources().getColor(R.color.color_tone_v3_button_unselected_color, null);

        if (animation) {
            if (selectedButton.getId() == mViewBinding.naturalButton.getId()) {
                startButtonBackgroundShowAnimation(mViewBinding.naturalButtonBackground);
                startButtonBackgroundHideAnimation(mViewBinding.warmButtonBackground);
                startButtonTextColorAnimation(unselectedTextColor, selectedTextColor, mViewBinding.naturalButton);
                startButtonTextColorAnimation(selectedTextColor, unselectedTextColor, mViewBinding.warmButton);
            } else if (selectedButton.getId() == mViewBinding.warmButton.getId()) {
                startButtonBackgroundShowAnimation(mViewBinding.warmButtonBackground);
                startButtonBackgroundHideAnimation(mViewBinding.naturalButtonBackground);
                startButtonTextColorAnimation(unselectedTextColor, selectedTextColor, mViewBinding.warmButton);
                startButtonTextColorAnimation(selectedTextColor, unselectedTextColor, mViewBinding.naturalButton);
            }
        } else {
            if (selectedButton.getId() == mViewBinding.naturalButton.getId()) {
                mViewBinding.naturalButton.setTextColor(selectedTextColor);
                mViewBinding.warmButton.setTextColor(unselectedTextColor);
                mViewBinding.naturalButtonBackground.setAlpha(1f);
                mViewBinding.warmButtonBackground.setAlpha(0f);
            } else if (selectedButton.getId() == mViewBinding.warmButton.getId()) {
                mViewBinding.warmButton.setTextColor(selectedTextColor);
                mViewBinding.naturalButton.setTextColor(unselectedTextColor);
                mViewBinding.warmButtonBackground.setAlpha(1f);
                mViewBinding.naturalButtonBackground.setAlpha(0f);
            }
        }
    }

    /**
     * Fades to fully opaque at a linear rate over color_tone_on_duration; withLayer renders the
     * view in a hardware layer during the fade.
     */
    private void startButtonBackgroundShowAnimation(final ImageView selectedButtonBackground){
        selectedButtonBackground.animate()
                .withLayer()
                .setInterpolator(new LinearInterpolator())
                .alpha(1f).setDuration(getResources().getInteger(R.integer.color_tone_on_duration)).start();
    }

    /**
     * Counterpart of the show animation, fading to transparent over the separate
     * color_tone_off_duration.
     */
    private void startButtonBackgroundHideAnimation(final ImageView unSelectedButtonBackground){
        unSelectedButtonBackground.animate()
                .withLayer()
                .setInterpolator(new LinearInterpolator())
                .alpha(0f).setDuration(getResources().getInteger(R.integer.color_tone_off_duration)).start();
    }

    /**
     * Runs a fraction from 0 to 1 and, on each frame, blends the two colours with ArgbEvaluator,
     * so at fraction 0.5 the text shows the evaluator's halfway colour between start and end.
     */
    private void startButtonTextColorAnimation(final int startColor, final int endColor, final Button dorlaBexText) {
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(getResources().getInteger(R.integer.color_tone_text_change_duration));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            final float fractionFloat = ((Float)animation.getAnimatedValue()).floatValue();
            final int evaluatedColor = ((Integer) argbEvaluator.evaluate(fractionFloat, startColor, endColor)).intValue();
            dorlaBexText.setTextColor(evaluatedColor);
        });
        valueAnimator.start();
    }

    @Override
    public void setPreviewBottomLine(int position) {
        // Only stores the value; it takes effect at the next updateBackgroundColor and does not
        // restyle the current background by itself.
        mPreviewBottomPosition = position;
    }

    @Override
    public View getDorlaBexBackground() {
        return mViewBinding.dorlaBexBackground;
    }

    @Override
    public ImageView getSelectBackground() {
        // Follows the stored choice, so callers get the highlight image of whichever button was
        // last selected.
        return mIsNaturalButtonSelected ? mViewBinding.naturalButtonBackground : mViewBinding.warmButtonBackground;
    }
}
