/*
 * Positions the portrait shooting mode's controls for this layout inside a ConstraintLayout: the
 * bokeh effect list and title, the effect button and dialer, the super night button, the lighting
 * control, the face guide and the guide text. onInitialized sets the fixed anchors once, tying
 * them to the key-screen guidelines and the shutter-area guideline. The update overrides then
 * adjust margins, chains, translation and rotation for each LayoutState, mostly by whether the
 * type is PHONE or FLEX_HORIZONTAL and whether the preview sits at the top. Each method fetches
 * its view from mCommonViewGetter, edits that view's layout params, and writes them back with
 * setLayoutParams.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class FlipPortraitBaseLayoutUpdater extends AbstractPortraitBaseLayoutUpdater {
    /**
     * All arguments go to the superclass. The recording and resolution suppliers are read on each
     * guide-text update, so their current values shape the margins and offsets.
     */
    public FlipPortraitBaseLayoutUpdater(
            final Context context,
            final CommonViewGetter commonViewGetter,
            final BooleanSupplier isRecordingLayoutSupplier,
            final BooleanSupplier isSuperNightModeLayoutSupplier,
            final Supplier<Resolution> resolutionSupplier) {
        super(context,
                commonViewGetter,
                isRecordingLayoutSupplier,
                isSuperNightModeLayoutSupplier,
                resolutionSupplier);
    }

    /**
     * Pins the list to the shutter-area guideline's bottom and spans it from the key-screen start
     * guideline to the end guideline. Its height is a fixed resource size, so only the bottom edge
     * is anchored.
     */
    private void initializeBokehEffectListConstraint() {
        View effectList = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) effectList.getLayoutParams();

        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START,
                mCommonViewGetter.getGuidelineKeyScreen().start.getId(), ConstraintSet.END);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END,
                mCommonViewGetter.getGuidelineKeyScreen().end.getId(), ConstraintSet.END);

        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM,
                mCommonViewGetter.get(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE).getId(), ConstraintSet.BOTTOM);
        // The top link is cleared, so a leftover top constraint cannot pull the fixed-height list
        // away from its bottom anchor.
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP,
                ConstraintLayout.LayoutParams.UNSET, ConstraintSet.TOP);

        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_height);

        // The edited params are written back here; editing the object alone is not applied until
        // this call.
        effectList.setLayoutParams(layoutParams);
    }

    /**
     * Only the bottom anchor is set here. updateBokehEffectTitleConstraint picks the bottom margin
     * for each state.
     */
    private void initializeBokehEffectTitleConstraint() {
        View effectTitle = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_TITLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) effectTitle.getLayoutParams();

        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM,
                mCommonViewGetter.get(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE).getId(), ConstraintSet.BOTTOM);

        effectTitle.setLayoutParams(layoutParams);
    }

    /**
     * Puts the button in the bottom-end corner of the key screen. The start link is cleared, the
     * end is aligned to the end guideline, and the bottom sits above the bottom guideline.
     */
    private void initializeEffectButtonConstraint() {
        View effectButton = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_BUTTON);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) effectButton.getLayoutParams();

        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.START);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END,
                mCommonViewGetter.getGuidelineKeyScreen().end.getId(), ConstraintSet.END);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM,
                mCommonViewGetter.getGuidelineKeyScreen().bottom.getId(), ConstraintSet.TOP);

        // Only the last two arguments are non-zero: the side and bottom margin resources. The
        // first two are zero, so any earlier margins in those slots are reset.
        layoutParams.semSetMarginsRelative(0, 0,
                mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_side_margin),
                mResources.getDimensionPixelSize(R.dimen.portrait_effect_button_bottom_margin));

        effectButton.setLayoutParams(layoutParams);
    }

    /**
     * The top link is cleared, so until updateEffectDialerConstraint ties the top to the effect
     * list, the dialer hangs only from the shutter-area guideline.
     */
    private void initializeEffectDialerConstraint() {
        View effectDialer = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_DIALER);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) effectDialer.getLayoutParams();

        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.TOP);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM,
                mCommonViewGetter.get(LayoutUpdaterKey.COMMON_SHUTTER_AREA_GUIDELINE).getId(), ConstraintSet.BOTTOM);

        effectDialer.setLayoutParams(layoutParams);
    }

    /**
     * Places the night button above the key-screen bottom guideline, with its chain start left
     * unset and its end on the key-screen end guideline. The button is rotated to the current
     * device orientation before its params are written back.
     */
    private void initializeNightModeButtonConstraint() {
        View nightModeButton = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nightModeButton.getLayoutParams();

        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM,
                mCommonViewGetter.getGuidelineKeyScreen().bottom.getId(), ConstraintSet.TOP);
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET,
                mCommonViewGetter.getGuidelineKeyScreen().end.getId());

        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);

        AnimationUtil.rotationAnimation(nightModeButton, Util.getDeviceOrientation(mContext));
        nightModeButton.setLayoutParams(layoutParams);
    }

    /**
     * The superclass runs first, so any of the same fields it sets on these views are overwritten
     * by the settings here.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        initializeBokehEffectListConstraint();
        initializeBokehEffectTitleConstraint();
        initializeEffectButtonConstraint();
        initializeEffectDialerConstraint();

        // The super night button is optional. It is positioned only when the getter reports it, so
        // layouts without it skip that step.
        if (mCommonViewGetter.contains(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON)) {
            initializeNightModeButtonConstraint();
        }
    }

    /**
     * After the superclass update, only the bottom margin is replaced. FLEX_HORIZONTAL with the
     * preview at the top gets the flex margin, and every other combination gets the phone margin.
     * The cast works because ConstraintLayout.LayoutParams is a MarginLayoutParams.
     */
    @Override
    public void updateBokehEffectListConstraint(final LayoutState state) {
        super.updateBokehEffectListConstraint(state);

        View effectList = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) effectList.getLayoutParams();

        final boolean isFlex = state.getType() == LayoutState.Type.FLEX_HORIZONTAL;
        if (isFlex && state.isPreviewPositionTop()) {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_flex_preview_top_bottom_margin);
        } else {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_list_bottom_margin_phone);
        }

        effectList.setLayoutParams(layoutParams);
    }

    /**
     * Does not call the superclass. Only the title's bottom margin is chosen, with the same
     * two-way test as the effect list.
     */
    @Override
    public void updateBokehEffectTitleConstraint(final LayoutState state) {
        View effectTitle = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_TITLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) effectTitle.getLayoutParams();

        final boolean isFlex = state.getType() == LayoutState.Type.FLEX_HORIZONTAL;
        if (isFlex && state.isPreviewPositionTop()) {
            layoutParams.bottomMargin
                    = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_title_bottom_margin_phone_flex_horizontal_preview_top);
        } else {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.bokeh_effect_title_bottom_margin_phone);
        }

        effectTitle.setLayoutParams(layoutParams);
    }

    /**
     * Changes the superclass result only for FLEX_HORIZONTAL; other types keep what super set.
     * requireNonNull throws at once if the lighting view is missing.
     */
    @Override
    public void updateBokehLightingConstraint(final LayoutState state) {
        super.updateBokehLightingConstraint(state);

        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            View lighting = Objects.requireNonNull(mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_LIGHTING));
            final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lighting.getLayoutParams();

            // With the preview below the top, the control is chained vertically between the
            // quick-setting guideline and the key-screen top guideline.
            if (!state.isPreviewPositionTop()) {
                LayoutUtil.connectVerticalChain(layoutParams,
                        mCommonViewGetter.get(LayoutUpdaterKey.COMMON_QUICK_SETTING_GUIDELINE).getId(),
                        mCommonViewGetter.getGuidelineKeyScreen().top.getId());
            }

            // The landscape direction picks the side. Landscape-forward pins the control to the
            // parent start and shifts it by the negative offset; the other case pins it to the
            // parent end and shifts it by the positive offset. With a 10px offset, translationX is
            // -10 or +10. The margin is cast from a float, so 12.7 becomes 12.
            if (FoldUtil.isLandscapeForward(mContext)) {
                LayoutUtil.connectHorizontalChain(layoutParams,
                        ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.UNSET);
                lighting.setTranslationX(-mResources.getDimension(R.dimen.portrait_lighting_offset));
                layoutParams.setMarginStart((int) mResources.getDimension(R.dimen.portrait_lighting_margin));
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams,
                        ConstraintLayout.LayoutParams.UNSET, ConstraintLayout.LayoutParams.PARENT_ID);
                lighting.setTranslationX(mResources.getDimension(R.dimen.portrait_lighting_offset));
                layoutParams.setMarginEnd((int) mResources.getDimension(R.dimen.portrait_lighting_margin));
            }

            lighting.setLayoutParams(layoutParams);

            // The action is posted to the view's message queue, so it runs after the current work,
            // including the layout requested by the line above.
            DelayedViewAction action = new DelayedViewAction(1, lighting);
            lighting.post(action);
        }
    }

    /**
     * Ties the dialer's top to the effect list's bottom and centres it horizontally between both
     * parent edges. The top margin is fixed, and the bottom margin follows the
     * flex-with-preview-on-top test.
     */
    @Override
    public void updateEffectDialerConstraint(final LayoutState state) {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_DIALER).getLayoutParams();

        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP,
                mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT).getId(), ConstraintSet.BOTTOM);
        LayoutUtil.connectHorizontalChain(layoutParams,
                ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_dialer_top_margin);

        final boolean isFlex = state.getType() == LayoutState.Type.FLEX_HORIZONTAL;
        if (isFlex && state.isPreviewPositionTop()) {
            layoutParams.bottomMargin =
                    mResources.getDimensionPixelSize(R.dimen.portrait_effect_dialer_flex_preview_top_bottom_margin);
        } else {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.portrait_effect_dialer_bottom_margin);
        }

        mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_DIALER).setLayoutParams(layoutParams);
    }

    /**
     * Anchors the guide's top to mTopGuideLine and chains it horizontally between the key-screen
     * guidelines, then chooses the vertical margin by state. The switch has no default, so other
     * types get only these shared links and a zero bottom margin.
     */
    @Override
    public void updateFaceGuide(final LayoutState state) {
        View faceGuide = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_FACE_GUIDE);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) faceGuide.getLayoutParams();

        LayoutUtil.connectVerticalChain(layoutParams, mTopGuideLine.getId(), ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(layoutParams,
                mKeyScreenGuideLine.start.getId(), mKeyScreenGuideLine.end.getId());

        switch (state.getType()) {
            case PHONE:
                // In portrait the guide hangs from the top guideline with a margin. In landscape
                // it has no top margin and is also bound to mBottomGuideLine, so it spans the two
                // lines.
                if (FoldUtil.isPortrait(mContext)) {
                    layoutParams.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin);
                } else {
                    layoutParams.topMargin = 0;
                    LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM,
                            mBottomGuideLine.getId(), ConstraintSet.BOTTOM);
                }
                break;
            case FLEX_HORIZONTAL:
                // With the preview at the top, the guide is measured from the parent top.
                if (state.isPreviewPositionTop()) {
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin);
                } else {
                    // With the preview lower, the guide sits between the key-screen top and bottom
                    // guidelines, and twice the guide-text top margin is taken off. For example,
                    // 100 minus 2 times 20 gives a margin of 60.
                    layoutParams.topToTop = mCommonViewGetter.getGuidelineKeyScreen().top.getId();
                    layoutParams.bottomToBottom = mCommonViewGetter.getGuidelineKeyScreen().bottom.getId();
                    layoutParams.topMargin = (int) mResources.getDimension(R.dimen.portrait_face_guide_top_margin) -
                            mResources.getDimensionPixelSize(R.dimen.portrait_guide_top_margin) * 2;
                }
                break;
        }
        layoutParams.bottomMargin = 0;

        faceGuide.setLayoutParams(layoutParams);

        // The extra layout request is made only while the guide is shown; hidden guides skip it.
        if (faceGuide.getVisibility() == View.VISIBLE) {
            faceGuide.requestLayout();
        }
    }

    /**
     * Translation and rotation start at zero and are always written at the end. Any branch that
     * does not set them therefore clears values left from an earlier state. Margins are cleared
     * too, so the top margin is the only one applied.
     */
    @Override
    public void updateGuideTextViewConstraint(final LayoutState state) {
        View guideTextView = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT);
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) guideTextView.getLayoutParams();

        LayoutUtil.connectVerticalChain(layoutParams, mCommonViewGetter.getGuidelinePreview().top.getId(),
                ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(layoutParams,
                mCommonViewGetter.getGuidelineKeyScreen().start.getId(),
                mCommonViewGetter.getGuidelineKeyScreen().end.getId());

        float newGuidTextX = 0;
        float newGuidTextY = 0;
        float newRotation = 0;

        LayoutUtil.clearMargins(layoutParams);
        int topMargin = mResources.getDimensionPixelSize(R.dimen.portrait_guide_top_margin);

        switch (state.getType()) {
            case PHONE:
                // In PHONE the text hangs from the barrier's top. The landscape branch then moves
                // and rotates it with translations instead of constraints.
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP,
                        mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER).getId(),
                        ConstraintSet.TOP);
                if (FoldUtil.isLandscape(mContext)) {
                    // The pivot goes to the measured centre so the rotation turns the text in
                    // place. An unmeasured view has size 0, which puts the pivot at its corner.
                    guideTextView.setPivotX(guideTextView.getMeasuredWidth() / 2.0f);
                    guideTextView.setPivotY(guideTextView.getMeasuredHeight() / 2.0f);

                    float newPositionX;

                    // The text is turned sideways, so its horizontal shift is measured along the
                    // screen height. With a height of 2000 and a default height of 100, the shift
                    // is 950. Minus a 20 top margin gives 930, minus a 30 recording margin gives
                    // 900, and reverse landscape negates it.
                    newPositionX = (Util.getScreenPixels(mContext).getHeight() / 2.0f)
                            - (mResources.getDimensionPixelOffset(R.dimen.portrait_guide_default_height) / 2.0f);
                    newPositionX -= mResources.getDimensionPixelSize(R.dimen.portrait_guide_top_margin);
                    newPositionX -= (mIsRecordingLayoutSupplier.getAsBoolean()) ?
                            mResources.getDimensionPixelSize(R.dimen.portrait_guide_recording_top_margin) : 0;
                    newPositionX = FoldUtil.isLandscapeReverse(mContext) ? -newPositionX : newPositionX;

                    // Center the rotated text between the top and bottom guide lines
                    float topGuidLine = mTopGuideLine.getBottom();
                    // Centres the text between the two guidelines. With line bottoms of 200 and
                    // 1800 the midpoint is 1000. The margin, the barrier's bottom and half the
                    // default height are taken off because the translation starts from the
                    // laid-out position below the barrier.
                    newGuidTextY = (mBottomGuideLine.getBottom() - mTopGuideLine.getBottom()) / 2.0f + topGuidLine;
                    newGuidTextY -= (topMargin
                            + mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER).getBottom()
                            + (mResources.getDimensionPixelOffset(R.dimen.portrait_guide_default_height) / 2.0f));

                    newGuidTextX = newPositionX;
                }
                // PHONE always takes the device orientation as its rotation, in portrait as well,
                // where the translations stay zero.
                newRotation = Util.getDeviceOrientation(mContext);
                break;
            case FLEX_HORIZONTAL:
                if (state.isPreviewPositionTop()) {
                    // Re-chains the text between the preview guidelines, replacing the key-screen
                    // chain set above.
                    LayoutUtil.connectHorizontalChain(layoutParams,
                            mPreviewGuideLine.start.getId(), mPreviewGuideLine.end.getId());

                    // Recording in portrait uses twice the recording margin. Otherwise, an aspect
                    // ratio other than 1x1 uses the recording margin, and 1x1 keeps the default.
                    // With 30 and 20, that gives 60, 30 or 20.
                    topMargin = (mIsRecordingLayoutSupplier.getAsBoolean() &&
                            FoldUtil.isPortrait(mContext)) ?
                            mResources.getDimensionPixelSize(R.dimen.portrait_guide_recording_top_margin) * 2 :
                            ((mResolutionSupplier.get().getAspectRatio() != AspectRatio.RATIO_1x1) ?
                                    mResources.getDimensionPixelSize(R.dimen.portrait_guide_recording_top_margin) : topMargin);

                    if (FoldUtil.isLandscape(mContext)) {
                        guideTextView.setPivotX(guideTextView.getMeasuredWidth() / 2.0f);
                        guideTextView.setPivotY(guideTextView.getMeasuredHeight() / 2.0f);

                        // Starts at the centre of the screen height, pulls back by the gap between
                        // the preview end guideline and the screen height, then by the top margin.
                        // Y is a quarter of the screen width, minus the chosen margin and the
                        // preview top.
                        float newPositionX = Util.getScreenPixels(mContext).getHeight() / 2.0f
                                - guideTextView.getMeasuredHeight() / 2.0f;
                        newPositionX -= (Util.getScreenPixels(mContext).getHeight() - mPreviewGuideLine.end.getX());
                        newPositionX -= mResources.getDimensionPixelSize(R.dimen.portrait_guide_top_margin);

                        float newPositionY = Util.getScreenPixels(mContext).getWidth() / 4.0f;
                        newPositionY -= topMargin;
                        newPositionY -= mPreviewGuideLine.top.getY();

                        newGuidTextY = newPositionY;
                        newGuidTextX = FoldUtil.isLandscapeReverse(mContext) ? -newPositionX : newPositionX;
                        newRotation = Util.getDeviceOrientation(mContext);
                    }
                } else {
                    // While recording in portrait, the recording margin is added on top of the
                    // default. The text sits just below the preview's top guideline, and its
                    // translation and rotation stay zero.
                    if (FoldUtil.isPortrait(mContext) && mIsRecordingLayoutSupplier.getAsBoolean()) {
                        topMargin += (int) mResources.getDimension(R.dimen.portrait_guide_recording_top_margin);
                    }
                    LayoutUtil.connectConstraint(layoutParams, ConstraintSet.TOP,
                            mCommonViewGetter.getGuidelinePreview().top.getId(), ConstraintSet.BOTTOM);
                }
                break;
        }

        guideTextView.setTranslationX(newGuidTextX);
        guideTextView.setTranslationY(newGuidTextY);
        guideTextView.setRotation(newRotation);

        // The top margin is applied last, after clearMargins, so it is the one margin that
        // survives.
        layoutParams.topMargin = topMargin;

        guideTextView.setLayoutParams(layoutParams);
    }

    /**
     * After the superclass update, the button is rotated again to the current device orientation
     * so it follows orientation changes between states.
     */
    @Override
    public void updateNightModeButton(final LayoutState state) {
        super.updateNightModeButton(state);
        AnimationUtil.rotationAnimation(mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON),
                Util.getDeviceOrientation(mContext));
    }
}
