/*
 * Base view for a menu with a blurred background panel and a selection highlight that moves
 * between buttons. Subclasses supply both views. showBackground applies partial blur once the view
 * is laid out and reveals the panel after a short delay, while hideBackground hides the panel and
 * removes the blur. updateButtonBackground places the highlight by constraint: it either anchors
 * it to the chosen button directly, or first animates it there and then re-anchors it. The
 * orientation kept from onOrientationChanged feeds the position check that picks the blur colour.
 */
package com.sec.android.app.camera.layer.menu.dorlabex.abstraction;

import interpolator.StepInterpolator;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuView;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.CustomPath;

public abstract class AbstractDorlaBexView<P extends AbstractDorlaBexContract.Presenter>
        extends AbstractMenuView<P>
        implements AbstractDorlaBexContract.View<P> {
    /**
     * Milliseconds between starting the blur setup and making the panel visible.
     */
    private static final int PARTIAL_BLUR_ENABLE_DELAY = 300;

    private int mOrientation;

    public AbstractDorlaBexView(Context context) {
        super(context);
    }

    public abstract View getDorlaBexBackground();

    public abstract ImageView getSelectBackground();

    /**
     * Selected buttons get the semi-bold face and all others the regular one, so call this after
     * changing selection.
     */
    public void changeFontStyle(Button... button) {
        for (Button btn : button) {
            btn.setTypeface(btn.isSelected() ? TextUtil.getSecSemiBold() : TextUtil.getSecRegular());
        }
    }

    public void updateButtonBackground(Button button, boolean isSelectAnim) {
        // Cancelling first stops a highlight move still running from an earlier tap before a new
        // one starts.
        getSelectBackground().animate().cancel();
        if (isSelectAnim) {
            // Slides by the gap between left edges; for example, a button left of 300 and a
            // highlight left of 100 gives 200 px. At the end the translation is reset to 0 and
            // constraints move the highlight, so it stays where the slide ended.
            getSelectBackground().animate().setInterpolator(new CustomPath(0.22f, 0.25f, 0f, 1.0f))
                    .translationX(button.getLeft() - getSelectBackground().getLeft())
                    .setDuration(getResources().getInteger(2131427360))
                    .withEndAction(() -> {
                        getSelectBackground().setTranslationX(0);
                        updateButtonBackground((ConstraintLayout) getDorlaBexBackground(), getSelectBackground(), button);
                    }).start();
            getSelectBackground().animate().setInterpolator(new StepInterpolator(4))
                    .scaleX(0.8f)
                    .setDuration(getResources().getInteger(2131427361))
                    .withEndAction(() -> {
                        getSelectBackground().animate().setInterpolator(new StepInterpolator(4))
                                .scaleXBy(0.8f)
                                .scaleX(1f)
                                .setDuration(getResources().getInteger(2131427362))
                                .start();
                    }).start();
        } else {
            updateButtonBackground((ConstraintLayout) getDorlaBexBackground(), getSelectBackground(), button);
        }
    }

    /**
     * Detaches the highlight's start and end constraints and ties them to the button's start and
     * end, so the highlight takes the button's horizontal span.
     */
    private void updateButtonBackground(ConstraintLayout parent, View backgroundImageView, Button button) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(parent);
        constraintSet.clear(backgroundImageView.getId(), ConstraintSet.START);
        constraintSet.clear(backgroundImageView.getId(), ConstraintSet.END);
        constraintSet.connect(backgroundImageView.getId(), ConstraintSet.START, button.getId(), ConstraintSet.START);
        constraintSet.connect(backgroundImageView.getId(), ConstraintSet.END, button.getId(), ConstraintSet.END);
        constraintSet.applyTo(parent);
    }

    private void updateBackground(int previewBottom) {
        int viewY = Util.getViewAbsolutePositionY(getDorlaBexBackground(), mOrientation, getHeight());
        AnimationUtil.PartialBlurInfo info = new AnimationUtil.PartialBlurInfo(getContext());
        // Below the preview bottom the panel uses the black_60 blur colour; otherwise it uses
        // black_50.
        if (viewY > previewBottom) {
            info.setBackgroundColor(getResources().getColor(R.color.partial_blur_color_black_60, null));
        } else {
            info.setBackgroundColor(getResources().getColor(R.color.partial_blur_color_black_50, null));
        }
        info.setBackgroundCornerRadius(getResources().getDimension(R.dimen.color_tone_menu_content_corner_radius));

        AnimationUtil.enablePartialBlur(getContext(), getDorlaBexBackground(), info);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void showBackground(int previewBottom) {
        // The absolute position check needs a laid-out view, so before first layout the blur is
        // deferred to a one-shot listener that removes itself.
        if (isLaidOut()) {
            updateBackground(previewBottom);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    updateBackground(previewBottom);
                }
            });
        }

        postDelayed(() -> {
            getDorlaBexBackground().setVisibility(View.VISIBLE);
        }, PARTIAL_BLUR_ENABLE_DELAY);
    }

    @Override
    public void hideBackground() {
        getDorlaBexBackground().setVisibility(View.INVISIBLE);
        AnimationUtil.disablePartialBlur(getDorlaBexBackground());
    }
}
