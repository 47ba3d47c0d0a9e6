/*
 * Drives the shared screen behaviour of the live focus modes: a bokeh effect list with its effect
 * button and slider, a guide text, and an animated face guide. User actions are passed on to the
 * presenter. Subclasses supply the concrete widgets and say whether effects and the face guide are
 * supported, through the abstract getters. The preview rect from setPreviewRect and the inherited
 * mOrientation together decide where the guide text and face guide sit; a square preview gets the
 * small face guide and a guide text centered on the preview. The touch and click listeners exist
 * only once initialize has run, and initialize hands off to the superclass last.
 */
package com.sec.android.app.camera.shootingmode.livefocus;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.data.BokehEffectItem;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import com.sec.android.app.camera.util.LiveFocusUtil;
import com.sec.android.app.camera.widget.Slider;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

abstract class LiveFocusBaseView<P extends LiveFocusBaseContract.Presenter>
        extends AbstractShootingModeView<P>
        implements LiveFocusBaseContract.View<P>, BokehEffectList.ItemClickListener,
        BokehEffectList.HideAnimationEndListener {

    /**
     * Button currently highlighted in the effect list. Null means the list's initial selection
     * counts as selected; setCurrentBokehEffect resets it to null.
     */
    protected ImageButton mLastSelectedButton;
    /**
     * Guide text colors, resolved from resources when the view is constructed.
     * updateLiveFocusGuide uses yellow when asked to highlight and white otherwise.
     */
    private final int TEXT_YELLOW_COLOR = getResources().getColor(R.color.live_focus_guide_font_yellow_color, null);
    private final int TEXT_WHITE_COLOR = getResources().getColor(R.color.live_focus_guide_font_color, null);
    /**
     * Starts empty, so a zero width means no preview has been set yet; the square-preview checks
     * require a nonzero width.
     */
    private Rect mPreviewRect = new Rect();

    public LiveFocusBaseView(Context context) {
        super(context);
    }

    @Override
    public int getBokehEffectListTopPosition() {
        return getBokehEffectList().getTop();
    }

    @Override
    public void hideBokehEffectViews(boolean visibleEffectList) {
        // The list is hidden only while it is visible, and the flag is passed through to its hide
        // call. The button is hidden only when effects are supported, but the slider is hidden in
        // every case.
        if (isBokehEffectSupported()) {
            if(getBokehEffectList().getVisibility() == View.VISIBLE) {
                getBokehEffectList().hide(visibleEffectList);
            }
            getEffectButton().setVisibility(View.INVISIBLE);
        }
        getEffectSlider().setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideEffectButton() {
        // Fades the button out over the short animation duration and marks it invisible only when
        // the fade ends. showEffectButton resets alpha to 0 before fading back in, so the two can
        // alternate.
        getEffectButton().animate().alpha(0f).setDuration(getResources().getInteger(R.integer.animation_duration_short)).withEndAction(() -> {
            getEffectButton().setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void hideFaceGuide() {
        // The face guide view may be null. When it exists, its vector animation is stopped before
        // the view is hidden.
        Optional.ofNullable(getFaceGuideView()).ifPresent(view -> {
            ((AnimatedVectorDrawable) view.getDrawable()).stop();
            view.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void hideLiveFocusGuide() {
        getGuideTextView().setVisibility(View.INVISIBLE);
    }

    @Override
    public void initialize() {
        // The accessibility description joins the mode name and the effects title with a space.
        getEffectButton().setContentDescription(getResources().getString(R.string.SM_LIVE_FOCUS)
                + " " + getResources().getString(R.string.Title_Effects));
        // Touches on this view dismiss an open effect list. DOWN is consumed so that the matching
        // UP is delivered, and UP hides both the list and the slider. Touches pass through when
        // effects are unsupported, when the list is not visible, or while its animation runs.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isBokehEffectSupported()) {
                    return false;
                }
                if (getBokehEffectList().getVisibility() != View.VISIBLE || getBokehEffectList().isAnimationRunning()) {
                    return false;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        return true;
                    case MotionEvent.ACTION_UP:
                        getBokehEffectList().hide(true);
                        getEffectSlider().hide();
                        return true;
                }
                return false;
            }
        });
        // Opening effects shows the list and the slider, fades out the button, and then notifies
        // the presenter.
        if (isBokehEffectSupported()) {
            getEffectButton().setOnClickListener(view -> {
                getBokehEffectList().show();
                hideEffectButton();
                getEffectSlider().show();
                mPresenter.onEffectButtonClicked();
            });
        }
        // This view receives the end of the list's hide animation and forwards it to the presenter
        // in onBokehListHideAnimationEnd.
        getBokehEffectList().setBokehListAnimationEndListener(this);
        getEffectSlider().setProgressChangeListener(progress -> mPresenter.onSliderProgressChanged(progress));
        // Superclass initialization runs only after all listeners are attached.
        super.initialize();
    }

    @Override
    public boolean isBokehEffectListVisible() {
        return getBokehEffectList().getVisibility() == View.VISIBLE;
    }

    protected abstract boolean isBokehEffectSupported();

    protected abstract boolean isFaceGuideSupported();

    @Override
    public void onBokehEffectItemClick(View view, int itemindex) {
        ImageButton button = (ImageButton) view;

        // Tapping the already selected button does nothing.
        if (mLastSelectedButton != null && mLastSelectedButton == button) {
            return;
        }

        // The selection moves only if the presenter accepts the index. When no button has been
        // tracked yet, the list's initial button is the one deselected.
        if (mPresenter.onBokehItemClicked(itemindex)) {
            if (mLastSelectedButton == null) {
                mLastSelectedButton = getBokehEffectList().getInitialSelectedButton();
            }
            mLastSelectedButton.setSelected(false);

            button.setSelected(true);
            mLastSelectedButton = button;
        }
    }

    @Override
    public void onBokehListHideAnimationEnd() {
        mPresenter.onBokehListHide();
    }

    @Override
    public void refreshBokehSlider(int min, int max, int initialValue) {
        getEffectSlider().initialize(min, max, false, initialValue, false);
    }

    @Override
    public void setBokehListAdapter(ArrayList<BokehEffectItem> data) {
        getBokehEffectList().setAdapter(data, this);
    }

    @Override
    public void setCurrentBokehEffect(int position) {
        getBokehEffectList().setCurrentEffect(position);
        // Clearing the tracked button makes the next accepted click deselect the list's initial
        // selection for the new effect.
        mLastSelectedButton = null;
    }

    @Override
    public void setPreviewRect(Rect previewRect) {
        mPreviewRect = previewRect;
        // At orientation 0 the guide text keeps its layout position; rotated orientations depend
        // on the preview rect, so they are recomputed here.
        if (mOrientation != 0) {
            refreshGuidePosition();
        }
        if (isFaceGuideSupported()) {
            updateFaceGuide();
        }
    }

    @Override
    public void showEffectButton() {
        getEffectButton().setAlpha(0f);
        getEffectButton().setVisibility(View.VISIBLE);
        getEffectButton().animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_short));
    }

    @Override
    public void showEffectSlider() {
        getEffectSlider().show();
    }

    @Override
    public void showFaceGuide() {
        Optional.ofNullable(getFaceGuideView()).ifPresent(view -> {
            ((AnimatedVectorDrawable) view.getDrawable()).reset();
            view.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showLiveFocusGuide() {
        getGuideTextView().setVisibility(View.VISIBLE);
    }

    @Override
    public void startFaceDetectGuideAnimation() {
        Optional.ofNullable(getFaceGuideView()).ifPresent(view -> {
            // Starts the animation only while the guide is shown and not already running, so
            // repeated calls don't restart it.
            if (getFaceGuideView().getVisibility() == View.VISIBLE && !((AnimatedVectorDrawable) view.getDrawable()).isRunning()) {
                ((AnimatedVectorDrawable) view.getDrawable()).start();
            }
        });
    }

    @Override
    public void updateEffectButtonResource(int effectType, boolean isBlurEffectButtonVisible) {
        // The background is chosen by LiveFocusUtil from both the effect type and whether the blur
        // button is visible.
        int resource = LiveFocusUtil.getBokehEffectButtonResource(effectType, isBlurEffectButtonVisible);
        getEffectButton().setBackground(getContext().getDrawable(resource));
    }

    @Override
    public void updateLiveFocusGuide(String text, boolean changeYellow) {
        getGuideTextView().setText(text);
        getGuideTextView().setTextColor(changeYellow ? TEXT_YELLOW_COLOR : TEXT_WHITE_COLOR);
        // Measures the text unconstrained before the height is recomputed from the line count.
        getGuideTextView().measure(0, 0);

        // The guide height is computed from dimens according to the line count
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) Objects.requireNonNull(getGuideTextView()).getLayoutParams();
        int lineCount = getGuideTextView().getLineCount();
        // Multi-line height is text size times lines, plus line spacing between lines, plus top
        // and bottom padding. For example, 3 lines with text size 20, spacing 4 and padding 10
        // gives 60 + 8 + 20 = 88 px. A single line uses the fixed default height.
        if(lineCount > 1) {
            params.height = (int)(getResources().getDimension(R.dimen.overlay_layout_toast_text_size) * lineCount
                    + getResources().getDimension(R.dimen.default_text_line_spacing) * (lineCount - 1)
                    + getResources().getDimension(R.dimen.live_focus_guide_text_vertical_padding) * 2);
        } else {
            params.height = (int)getResources().getDimension(R.dimen.live_focus_guide_default_height);
        }
        getGuideTextView().setLayoutParams(params);
        getGuideTextView().requestLayout();
        // When rotated, the guide is placed from the right edge: view width minus the margin minus
        // half the sum of the guide's width and height.
        if (mOrientation != 0) {
            getGuideTextView().setX(getWidth()
                    - getResources().getDimension(R.dimen.live_focus_guide_top_margin_of_two_line)
                    - (getGuideTextView().getWidth() + getGuideTextView().getHeight()) / 2f);
            getGuideTextView().setY(getGuideTextViewLandscapePosY());

        }
    }

    @Override
    protected void updateOrientation() {
        refreshGuidePosition();
        getEffectSlider().onOrientationChanged(mOrientation);
        if (isFaceGuideSupported()) {
            updateFaceGuide();
        }
    }

    protected abstract BokehEffectList getBokehEffectList();

    protected abstract ImageButton getEffectButton();

    protected abstract Slider getEffectSlider();

    protected abstract Guideline getGuideline(boolean isVerticalWeightLandscape);

    protected abstract float getLandscapeNormalGuideTextViewWidth();

    protected abstract ImageView getFaceGuideView();

    protected abstract TextView getGuideTextView();

    private float getGuideTextViewLandscapePosY() {
        // A square preview (nonzero, equal width and height) centers the guide on the preview
        // vertically. For example, top 100, bottom 1180 and guide height 80 gives (1280 - 80) / 2
        // = 600. Otherwise the guide is centered within the subclass's landscape width.
        if (mPreviewRect.width() != 0 && mPreviewRect.width() == mPreviewRect.height()) {
            return (mPreviewRect.bottom + mPreviewRect.top - getGuideTextView().getHeight()) / 2f;
        } else {
            return (getLandscapeNormalGuideTextViewWidth() - getGuideTextView().getHeight()) / 2f;
        }

    }

    private void refreshGuidePosition() {
        // Rotation turns the view about its center, so its visual edge shifts by half the
        // difference between width and height. For example, width 400 and height 100 gives 150.
        float centerMargin = (getGuideTextView().getWidth() - getGuideTextView().getHeight()) / 2f;
        getGuideTextView().setRotation(mOrientation);
        // Portrait clears any translation so the layout constraints alone position the guide.
        if (mOrientation == 0) {
            getGuideTextView().setTranslationX(0f);
            getGuideTextView().setTranslationY(0f);
        } else {
            getGuideTextView().setX(
                    getWidth() - getGuideTextView().getWidth()
                            - getResources().getDimension(R.dimen.live_focus_guide_top_margin_of_two_line)
                            + centerMargin);
            getGuideTextView().setY(getGuideTextViewLandscapePosY());
        }
    }

    private void updateFaceGuide() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) Objects.requireNonNull(getFaceGuideView()).getLayoutParams();

        // A square preview uses the small size. Its top margin is fixed in portrait; when rotated,
        // it centers the guide on the preview height, e.g. (1080 - 200) / 2 = 440.
        if (mPreviewRect.width() != 0 && mPreviewRect.width() == mPreviewRect.height()) {
            params.width = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_size_small);
            params.height = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_size_small);
            params.bottomToBottom = ConstraintSet.UNSET;
            if (mOrientation == 0) {
                params.topMargin = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_top_margin_small);
            } else {
                params.topMargin = (mPreviewRect.height() - params.width) / 2;
            }
        } else {
            // A non-square portrait preview uses the normal size and top margin. A rotated one
            // uses the small size, anchored to the bottom of the subclass guideline.
            if (mOrientation == 0) {
                params.width = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_size);
                params.height = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_size);
                params.topMargin = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_top_margin);
                params.bottomToBottom = ConstraintSet.UNSET;
            } else {
                params.width = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_size_small);
                params.height = (int) getContext().getResources().getDimension(R.dimen.live_focus_face_guide_size_small);
                params.topMargin = 0;
                params.bottomToBottom = getGuideline(false).getId();
            }
        }

        getFaceGuideView().setLayoutParams(params);
        if (getFaceGuideView().getVisibility() == View.VISIBLE) {
            getFaceGuideView().requestLayout();
        }
    }
}
