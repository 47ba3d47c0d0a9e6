/*
 * Base view for a tab of buttons drawn on a rounded, partly blurred background panel, with a
 * highlight that moves to the chosen button. Subclasses supply the four child views through the
 * abstract getters. A presenter's start calls showBackground, which colours the panel dark or
 * light depending on whether it lies in the black area below the preview; if the view has not been
 * laid out yet, it waits for the first layout. hideBackground undoes this. On tablets,
 * onOrientationChanged moves the panel to the other side of a margin view and recolours it using
 * mPresenter, so mPresenter and the screen height must be set before any orientation change
 * arrives.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;
import com.sec.android.app.camera.util.layout.LayoutUtil;

import interpolator.EaseOutInterpolator;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public abstract class AbstractDorlaBexTabView<P extends AbstractDorlaBexTabContract.Presenter>
        extends ConstraintLayout implements AbstractDorlaBexTabContract.View<P> {
    /**
     * Set through setScreenHeight; together with mOrientation it turns the panel's position into a
     * Y coordinate for the dark or light check on non-tablet devices.
     */
    private int mScreenHeight;
    private int mOrientation;
    /**
     * Milliseconds that showBackground waits before it makes the panel visible.
     */
    private static final int PARTIAL_BLUR_ENABLE_DELAY = 300;

    /**
     * Dereferenced by onOrientationChanged on tablets, so it must be non-null before that call.
     */
    protected P mPresenter;

    public AbstractDorlaBexTabView(Context context) {
        super(context);
    }

    public AbstractDorlaBexTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractDorlaBexTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets each button's typeface from its selected flag, semi-bold when selected and regular
     * otherwise, so selection flags must be updated before this call.
     */
    public void changeFontStyle(Button... buttons) {
        for (Button button : buttons) {
            button.setTypeface(button.isSelected() ? TextUtil.getSecSemiBold() : TextUtil.getSecRegular());
        }
    }

    /**
     * The highlight that moves between buttons; updateBackground also gives it the dark or light
     * button drawable.
     */
    public abstract ImageView getSelectBackground();

    /**
     * The panel behind the buttons; it must be a ConstraintLayout, because the highlight's
     * constraints are rewritten through a cast to that type.
     */
    public abstract View getDorlaBexBackground();

    /**
     * Spacer that the panel is attached to on tablets; onOrientationChanged pins it to one side of
     * the parent.
     */
    public abstract View getMarginArea();

    /**
     * Guideline that LayoutUtil repositions when a tablet's orientation changes.
     */
    public abstract View getShutterAreaCenterGuideline();

    /**
     * Moves the highlight to button. When selected is false it jumps there through constraints
     * alone. When selected is true it first animates a translation, along Y on tablets and along X
     * otherwise, by the gap between the two views; for example, with the button's left at 300 and
     * the highlight's at 100 it slides 200 px. At the same time, a second animation squeezes its
     * width to 80% and then restores it. After the slide, the constraints set the final position.
     */
    public void updateButtonBackground(Button button, boolean selected) {
        // Cancelling stops any move still running, and that move's end action does not run, so an
        // interrupted move never snaps the highlight to the button chosen earlier.
        getSelectBackground().animate().cancel();
        if (selected) {
            if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
                getSelectBackground().animate().setInterpolator(new CustomPath(0.22f, 0.25f, 0.0f, 1.0f))
                        .translationY(button.getTop() - getSelectBackground().getTop())
                        .setDuration(getResources().getInteger(R.integer.animation_duration_color_tone_text_bg_move))
                        .withEndAction(() -> {
                            // The transform is reset before the highlight is re-constrained;
                            // otherwise it would be offset twice, once by the layout and once by
                            // the leftover translation.
                            getSelectBackground().setTranslationY(0.0f);
                            updateButtonBackground((ConstraintLayout) getDorlaBexBackground(),
                                    getSelectBackground(), button);
                        }).start();
                getSelectBackground().animate().setInterpolator(new EaseOutInterpolator()).scaleX(0.8f)
                        .setDuration(getResources()
                                .getInteger(R.integer.animation_duration_color_tone_text_bg_move_scale_in))
                        .withEndAction(() -> getSelectBackground().animate()
                                .setInterpolator(new EaseOutInterpolator()).scaleXBy(0.8f).scaleX(1.0f)
                                .setDuration(getResources()
                                        .getInteger(R.integer.animation_duration_color_tone_text_bg_move_scale_out))
                                .start()).start();
            } else {
                getSelectBackground().animate().setInterpolator(new CustomPath(0.22f, 0.25f, 0.0f, 1.0f))
                        .translationX(button.getLeft() - getSelectBackground().getLeft())
                        .setDuration(getResources().getInteger(R.integer.animation_duration_color_tone_text_bg_move))
                        .withEndAction(() -> {
                            // Same reset as in the tablet branch, on the X axis.
                            getSelectBackground().setTranslationX(0.0f);
                            updateButtonBackground((ConstraintLayout) getDorlaBexBackground(),
                                    getSelectBackground(), button);
                        }).start();
                getSelectBackground().animate().setInterpolator(new EaseOutInterpolator()).scaleX(0.8f)
                        .setDuration(getResources()
                                .getInteger(R.integer.animation_duration_color_tone_text_bg_move_scale_in))
                        .withEndAction(() -> getSelectBackground().animate()
                                .setInterpolator(new EaseOutInterpolator()).scaleXBy(0.8f).scaleX(1.0f)
                                .setDuration(getResources()
                                        .getInteger(R.integer.animation_duration_color_tone_text_bg_move_scale_out))
                                .start()).start();
            }
        } else {
            updateButtonBackground((ConstraintLayout) getDorlaBexBackground(), getSelectBackground(), button);
        }
    }

    /**
     * Re-anchors the highlight so it spans button, using the top and bottom edges on tablets and
     * the start and end edges elsewhere. Cloning the parent's current constraints first keeps
     * every other view's constraints as they are, and applyTo makes the parent lay out again with
     * the new set.
     */
    private void updateButtonBackground(ConstraintLayout parentLayout, View view, Button button) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parentLayout);
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            constraintSet.clear(view.getId(), ConstraintSet.TOP);
            constraintSet.clear(view.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(view.getId(), ConstraintSet.TOP, button.getId(), ConstraintSet.TOP);
            constraintSet.connect(view.getId(), ConstraintSet.BOTTOM, button.getId(), ConstraintSet.BOTTOM);
        } else {
            constraintSet.clear(view.getId(), ConstraintSet.START);
            constraintSet.clear(view.getId(), ConstraintSet.END);
            constraintSet.connect(view.getId(), ConstraintSet.START, button.getId(), ConstraintSet.START);
            constraintSet.connect(view.getId(), ConstraintSet.END, button.getId(), ConstraintSet.END);
        }
        constraintSet.applyTo(parentLayout);
    }

    @Override
    public void showSlider() {
    }

    @Override
    public void setScreenHeight(int height) {
        mScreenHeight = height;
    }

    /**
     * Stores the orientation for later position lookups; everything else happens only on tablets.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
        if (FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)) {
            LayoutUtil.setShutterAreaCenterGuideline(getContext(), getShutterAreaCenterGuideline());

            LayoutParams marginAreaLayoutParams = (LayoutParams) getMarginArea().getLayoutParams();
            LayoutParams layoutParams = (LayoutParams) getDorlaBexBackground().getLayoutParams();

            marginAreaLayoutParams.width = getResources().getDimensionPixelOffset(R.dimen.color_tone_layout_margin);
            // In reverse landscape, the margin area is pinned to the parent's end (0 is the parent
            // id) and the panel is constrained against the margin area's start edge; otherwise the
            // margin area is pinned to the parent's start and the panel against the margin area's
            // end edge.
            if (Util.isLandscapeReverse(orientation)) {
                // Each old side is set to UNSET before the opposite side is set, so after a
                // rotation only one parent constraint and one pair of panel constraints remain.
                marginAreaLayoutParams.startToStart = LayoutParams.UNSET;
                marginAreaLayoutParams.endToEnd = 0;

                layoutParams.startToEnd = LayoutParams.UNSET;
                layoutParams.endToEnd = LayoutParams.UNSET;
                layoutParams.startToStart = getMarginArea().getId();
                layoutParams.endToStart = getMarginArea().getId();
            } else {
                marginAreaLayoutParams.endToEnd = LayoutParams.UNSET;
                marginAreaLayoutParams.startToStart = 0;

                layoutParams.startToStart = LayoutParams.UNSET;
                layoutParams.endToStart = LayoutParams.UNSET;
                layoutParams.startToEnd = getMarginArea().getId();
                layoutParams.endToEnd = getMarginArea().getId();
            }
            getMarginArea().setLayoutParams(marginAreaLayoutParams);
            getDorlaBexBackground().setLayoutParams(layoutParams);

            // Moving the panel can change whether it lies in the black area, so it is recoloured
            // using the current preview bottom.
            updateBackground(mPresenter.getPreviewBottom());
        }
    }

    /**
     * Chooses dark or light styling for the panel. On tablets, LayoutUtil decides whether the
     * panel lies in the black area; elsewhere, the panel's Y position is compared with the preview
     * bottom. For example, with a preview bottom of 1800, a panel at Y 1900 gets the dark colour
     * and the dark highlight drawable, and a panel at 1700 gets the light ones. The chosen colour
     * and the corner radius go both to a plain GradientDrawable background and to the partial-blur
     * settings.
     */
    private void updateBackground(int blackAreaBottomPosition) {
        // Computed on every call, but used only in the non-tablet check.
        int relativePosY = Util.getViewAbsolutePositionY(getDorlaBexBackground(), mOrientation, mScreenHeight);

        AnimationUtil.PartialBlurInfo partialBlurInfo = new AnimationUtil.PartialBlurInfo(getContext());
        GradientDrawable drawable = new GradientDrawable();
        if ((FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
                && LayoutUtil.isInTabletBlackArea(getDorlaBexBackground(), blackAreaBottomPosition))
                || (!FeatureChecker.isSupported(CameraFeature.DEVICE_TABLET)
                && relativePosY > blackAreaBottomPosition)) {
            partialBlurInfo.setBackgroundColor(
                    getResources().getColor(R.color.color_tone_layout_background_color_dark_color, null));
            drawable.setColor(
                    getResources().getColor(R.color.color_tone_layout_background_color_dark_color, null));
            getSelectBackground().setBackgroundResource(R.drawable.color_tone_button_background_dark);
        } else {
            partialBlurInfo.setBackgroundColor(
                    getResources().getColor(R.color.color_tone_layout_background_color, null));
            drawable.setColor(
                    getResources().getColor(R.color.color_tone_layout_background_color, null));
            getSelectBackground().setBackgroundResource(R.drawable.color_tone_button_background);
        }
        partialBlurInfo.setBackgroundCornerRadius(
                getResources().getDimension(R.dimen.color_tone_layout_background_radius));
        drawable.setCornerRadius(getResources().getDimension(R.dimen.color_tone_layout_background_radius));
        getDorlaBexBackground().setBackground(drawable);
        // Blur is turned on with each recolour; hideBackground is the only place here that turns
        // it off.
        AnimationUtil.enablePartialBlur(getContext(), getDorlaBexBackground(), partialBlurInfo);
    }

    /**
     * Colours the panel now if it has been laid out, because its position is only meaningful then;
     * otherwise it waits for the first global layout. The listener removes itself, so it runs only
     * once.
     */
    @Override
    public void showBackground(int blackAreaBottomPosition) {
        if (isLaidOut()) {
            updateBackground(blackAreaBottomPosition);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateBackground(blackAreaBottomPosition);
                }
            });
        }
        // Visibility is posted separately from the colouring, so on both paths the panel appears
        // PARTIAL_BLUR_ENABLE_DELAY ms later.
        postDelayed(() -> getDorlaBexBackground().setVisibility(View.VISIBLE), PARTIAL_BLUR_ENABLE_DELAY);
    }

    /**
     * Hides the panel at once and turns off its blur; INVISIBLE keeps its space in the layout.
     */
    @Override
    public void hideBackground() {
        getDorlaBexBackground().setVisibility(View.INVISIBLE);
        AnimationUtil.disablePartialBlur(getDorlaBexBackground());
    }
}
