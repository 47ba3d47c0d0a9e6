/*
 * Positions the portrait-mode shooting controls inside a ConstraintLayout for the current
 * LayoutState. The constructor reads the guideline bindings and the top and bottom guidelines from
 * a CommonViewGetter once, and keeps suppliers for recording state and the current Resolution.
 * onInitializeUpdaterMap pairs each portrait view key with a GuidelineConsumer built from this
 * updater and a fixed index. register lets outside code add a consumer only when the getter holds
 * that view. The update methods re-anchor the guide text barrier, the bokeh lighting view and the
 * beauty menu text layout, while the other hooks do nothing here or are left to subclasses.
 */
package com.sec.android.app.camera.shootingmode.portrait;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import binding.GuidelineHolder;
import binding.GuidelineKeyScreenBinding;
import binding.QuickShotGuidelineBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

abstract class AbstractPortraitBaseLayoutUpdater extends BaseLayoutUpdater {

    protected final GuidelineHolder mPreviewGuideLine;
    protected final GuidelineKeyScreenBinding mKeyScreenGuideLine;
    protected final QuickShotGuidelineBinding mQuickShotGuideLine;
    protected final Guideline mTopGuideLine;
    protected final Guideline mBottomGuideLine;
    protected final CommonViewGetter mCommonViewGetter;
    protected final BooleanSupplier mIsRecordingLayoutSupplier;
    protected final BooleanSupplier mIsRecordingSupportedSupplier;
    protected final Supplier<Resolution> mResolutionSupplier;

    protected final float FACE_RECT_SMALL_RATIO = 0.9091f;

    public AbstractPortraitBaseLayoutUpdater(Context context,
                                             CommonViewGetter commonViewGetter,
                                             BooleanSupplier isRecordingLayoutSupplier,
                                             BooleanSupplier isRecordingSupportedSupplier,
                                             Supplier<Resolution> resolutionSupplier
    ) {
        super(context);

        mCommonViewGetter = commonViewGetter;
        mIsRecordingLayoutSupplier = isRecordingLayoutSupplier;
        mIsRecordingSupportedSupplier = isRecordingSupportedSupplier;

        // Every view reference is captured once here, so these fields do not follow later changes
        // in the getter.
        mPreviewGuideLine = commonViewGetter.getGuidelinePreview();
        mKeyScreenGuideLine = commonViewGetter.getGuidelineKeyScreen();
        mQuickShotGuideLine = commonViewGetter.getGuidelineQuickShot();

        // Both entries are looked up by key and cast, so construction throws ClassCastException if
        // either is not a Guideline.
        mTopGuideLine = (Guideline) commonViewGetter.get(LayoutUpdaterKey.COMMON_TOP_GUIDELINE);
        mBottomGuideLine = (Guideline) commonViewGetter.get(LayoutUpdaterKey.COMMON_BOTTOM_GUIDELINE);

        mResolutionSupplier = resolutionSupplier;
    }

    /**
     * Final, so every subclass sends the same eleven keys; the indexes run 0 to 10 with no
     * repeats, and the last two keys listed take 0 and 1.
     */
    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> consumerMap) {
        // A single SliderActionRunnable receives the target map and then every key and consumer
        // pair in turn.
        SliderActionRunnable sliderActionRunnable = new SliderActionRunnable(this, consumerMap);

        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_BUTTON, new GuidelineConsumer(this, 2));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_DIALER, new GuidelineConsumer(this, 3));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_TITLE, new GuidelineConsumer(this, 4));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST, new GuidelineConsumer(this, 5));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_EFFECT_LIST_LAYOUT, new GuidelineConsumer(this, 6));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER, new GuidelineConsumer(this, 7));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT, new GuidelineConsumer(this, 8));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_SUPER_NIGHT_MODE_BUTTON, new GuidelineConsumer(this, 9));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_FACE_GUIDE, new GuidelineConsumer(this, 10));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_LIGHTING, new GuidelineConsumer(this, 0));
        sliderActionRunnable.accept(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_BEAUTY_MENU_TEXT_LAYOUT, new GuidelineConsumer(this, 1));
    }

    // Adds the consumer to the map only when the view is present in the common view getter.
    public static void register(
            AbstractPortraitBaseLayoutUpdater instance, Map<LayoutUpdaterKey, Consumer<LayoutState>> consumerMap,
            LayoutUpdaterKey viewId, Consumer<LayoutState> consumer) {
        instance.putIfViewAvailable(consumerMap, viewId, consumer);
    }

    private void putIfViewAvailable(Map<LayoutUpdaterKey, Consumer<LayoutState>> consumerMap,
                                    LayoutUpdaterKey viewId, Consumer<LayoutState> consumer) {
        // A key missing from the getter is logged at info level and left out, so no updater runs
        // for a view absent from this layout; a key already in the map has its consumer replaced.
        if (mCommonViewGetter.contains(viewId)) {
            consumerMap.put(viewId, consumer);
        } else {
            Log.i(getClass().getSimpleName(), "onInitializeUpdaterMap. viewId(" + viewId + ") is excluded.");
        }
    }

    /**
     * No-op hook that subclasses may override; the base updater leaves the night mode button as
     * the layout placed it.
     */
    public void updateNightModeButton(LayoutState layoutState) {

    }

    public void updateGuideTextBarrier(LayoutState layoutState) {
        Barrier barrier = (Barrier) mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_GUIDE_TEXT_BARRIER);
        Resolution resolution = mResolutionSupplier.get();

        // Square previews reference only the quick setting guideline; every other ratio also
        // references the preview start guideline, so the barrier follows whichever of the two lies
        // further in its direction.
        if (resolution.getAspectRatio() == AspectRatio.RATIO_1x1) {
            barrier.setReferencedIds(new int[]{
                    R.id.quick_setting_guideline
            });
        } else {
            barrier.setReferencedIds(new int[]{
                    R.id.quick_setting_guideline,
                    mPreviewGuideLine.start.getId()
            });
        }

        // The two checks below run after the ratio choice, and each one replaces the whole id
        // list, so the last matching case wins; here portrait with a capture-view or flex-vertical
        // state and a super-wide resolution falls back to the quick setting guideline alone.
        if (FoldUtil.isPortrait(mContext) &&
                ((layoutState.getType() == LayoutState.Type.CAPTURE_VIEW) || (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL)) &&
                CameraResolution.isSuperWideResolution(mResolutionSupplier.get())) {
            barrier.setReferencedIds(new int[]{
                    R.id.quick_setting_guideline
            });
        }

        // Landscape flex-vertical keeps only the preview start guideline, dropping the quick
        // setting guideline even for non-square ratios.
        if (FoldUtil.isLandscape(mContext) && layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            barrier.setReferencedIds(new int[]{
                    mPreviewGuideLine.start.getId()
            });
        }
    }

    /**
     * No-op hooks for the effect button, dialer, title and list; subclasses override the ones
     * their layout needs.
     */
    public void updateEffectButtonConstraint(LayoutState layoutState) {

    }

    public void updateEffectDialerConstraint(LayoutState layoutState) {

    }

    public void updateBokehEffectTitleConstraint(LayoutState layoutState) {

    }

    public void updateBokehEffectListConstraint(LayoutState layoutState) {

    }

    /**
     * Subclasses must supply the guide text and face guide placement, since the base class has no
     * default for either.
     */
    public abstract void updateGuideTextViewConstraint(LayoutState layoutState);

    public abstract void updateFaceGuide(LayoutState layoutState);

    public void updateBokehLightingConstraint(LayoutState layoutState) {
        // The lighting view is anchored vertically to the face guide, whose id is given as both
        // ends, and horizontally between the key-screen start and end guidelines.
        View lightingView = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_LIGHTING);
        View faceGuideView = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_FACE_GUIDE);
        // requireNonNull throws at once if the lighting view is not in the getter.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) Objects.requireNonNull(lightingView).getLayoutParams();

        LayoutUtil.connectVerticalChain(layoutParams, faceGuideView.getId(), faceGuideView.getId());
        LayoutUtil.connectHorizontalChain(layoutParams, mKeyScreenGuideLine.start.getId(), mKeyScreenGuideLine.end.getId());

        // Margins, rotation and translation are reset on every call, so values left by an earlier
        // PHONE layout do not carry into other states.
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        lightingView.setRotation(270);
        lightingView.setTranslationX(0f);

        if (layoutState.getType() == LayoutState.Type.PHONE) {
            // The side margin is the lighting margin minus the offset dimension; for example, a
            // 48px margin with a 16px offset gives 32px, and each dimension is truncated to int
            // before they are combined.
            final int magicOffset = -(int) mResources.getDimension(R.dimen.portrait_lighting_offset);
            int newMarginSide = magicOffset + (int) mResources.getDimension(R.dimen.portrait_lighting_margin);
            // Anchor to the end side in portrait or reverse landscape, otherwise to the start side.
            if (FoldUtil.isPortrait(mContext) || FoldUtil.isLandscapeReverse(mContext)) {
                // Passes -1 for the start anchor, so only the end guideline holds the view and the
                // margin is applied on that side.
                LayoutUtil.connectHorizontalChain(layoutParams, -1, mKeyScreenGuideLine.end.getId());
                layoutParams.setMarginEnd(newMarginSide);
            } else {
                LayoutUtil.connectHorizontalChain(layoutParams, mKeyScreenGuideLine.start.getId(), -1);
                layoutParams.setMarginStart(newMarginSide);
            }
            // The edited params are applied first; the posted action then runs from the view's
            // message queue after the current pass.
            lightingView.setLayoutParams(layoutParams);
            lightingView.post(new DelayedViewAction(0, lightingView));
        }
    }

    /**
     * The LayoutState is ignored, so every state gives the same wrap-content width between the
     * key-screen start and end guidelines; requireNonNull throws if the layout is missing.
     */
    public void updateBokehZaltaVoMenuTextConstraint(LayoutState ignored) {
        View layout = mCommonViewGetter.get(LayoutUpdaterKey.SHOOTING_MODE_PORTRAIT_BOKEH_BEAUTY_MENU_TEXT_LAYOUT);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) Objects.requireNonNull(layout).getLayoutParams();

        layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        LayoutUtil.connectHorizontalChain(layoutParams, mKeyScreenGuideLine.start.getId(), mKeyScreenGuideLine.end.getId());

        // Setting the params back requests a new layout with the edited width and anchors.
        layout.setLayoutParams(layoutParams);
    }
}
