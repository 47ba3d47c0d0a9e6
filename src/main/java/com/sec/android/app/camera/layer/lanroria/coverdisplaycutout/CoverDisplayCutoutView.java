/*
 * Drives the cover-display cutout animations through three Lottie views inflated from a binding.
 * initialize fills two EnumMaps keyed by SubDisplayItem, one with StateAnimationStarter objects
 * and one with raw Lottie resource ids. clear undoes this by resetting state, running a
 * StateAnimationStarter over each Lottie view and emptying both maps. resetState sets currentState
 * back to NONE and runs cleanup actions on the Lottie views that pass a visibility filter and on
 * the animator, if it exists. playCoverAnimation shows the state Lottie view and either plays it
 * directly or runs a ValueAnimator that is created once and reused.
 */
package com.sec.android.app.camera.layer.lanroria.coverdisplaycutout;

import animators.CoverAnimatorUpdateListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.a_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

import consumers.AnimationConsumer;

import java.util.EnumMap;
import java.util.Optional;
import java.util.stream.Stream;

import bindings.CoverDisplayCutoutBinding;

import core.SubDisplayItem;

import lottiehelpers.AnimationCache;

import coverdisplay.CoverDisplayCutoutContract;
import coverdisplay.CoverDisplayCutoutPresenter;
import coverdisplay.StateAnimationStarter;
import coverdisplay.CoverAnimatorListener;

import core.Presenter;

import predicates.ViewFilter;

import filters.VisibilityPredicate;

public class CoverDisplayCutoutView extends ConstraintLayout implements CoverDisplayCutoutContract {
    public static final int DEFAULT_INDEX = 0;
    public final CoverDisplayCutoutBinding binding;

    /**
     * Starts as NONE and goes back to NONE on every resetState.
     */
    public SubDisplayItem currentState = SubDisplayItem.NONE;
    /**
     * Both lens-change items get their own starter variants (0 and 1), and eight other items share
     * variant 2; after clear the map is empty until initialize runs again.
     */
    public final EnumMap<SubDisplayItem, StateAnimationStarter> stateAnimators = new EnumMap(SubDisplayItem.class);
    /**
     * Holds eight entries, with no raw id for the two lens-change items; clear also empties this
     * map.
     */
    public final EnumMap<SubDisplayItem, Integer> rawResourceIds = new EnumMap(SubDisplayItem.class);
    /**
     * Stays null until the first playCoverAnimation call with a nonzero duration; resetState
     * checks for null before using it.
     */
    public ValueAnimator animator;

    public CoverDisplayCutoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = CoverDisplayCutoutBinding.inflate(inflater, this, true);
    }


    @Override
    public void setPresenter(Presenter presenter) {
        setPresenter((CoverDisplayCutoutPresenter) presenter);
    }

    public void setPresenter(CoverDisplayCutoutPresenter presenter) {
    }

    @Override
    public final void initialize() {
        stateAnimators.put(SubDisplayItem.LENS_CHANGE_WIDE, new StateAnimationStarter(this, 0));
        stateAnimators.put(SubDisplayItem.LENS_CHANGE_ULTRA_WIDE, new StateAnimationStarter(this, 1));
        stateAnimators.put(SubDisplayItem.AUTO_ZOOM, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.SHOOTING_MODE_CHANGE, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.BOKEH_STATE_SUCCESS, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.NIGHT_SCENE_DETECTION, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.NIGHT_CAPTURING, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.VIDEO_RECORDING_START, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.VIDEO_RECORDING_STOP, new StateAnimationStarter(this, 2));
        stateAnimators.put(SubDisplayItem.VIDEO_AUTO_FRAMING, new StateAnimationStarter(this, 2));

        rawResourceIds.put(SubDisplayItem.AUTO_ZOOM, R.raw.lottie_cover_hid_auto_zoom_rl);
        rawResourceIds.put(SubDisplayItem.SHOOTING_MODE_CHANGE, R.raw.lottie_cover_hid_launch);
        rawResourceIds.put(SubDisplayItem.BOKEH_STATE_SUCCESS, R.raw.lottie_cover_hid_portrait);
        rawResourceIds.put(SubDisplayItem.NIGHT_SCENE_DETECTION, R.raw.lottie_cover_hid_night);
        rawResourceIds.put(SubDisplayItem.NIGHT_CAPTURING, R.raw.lottie_cover_hid_night_capture);
        rawResourceIds.put(SubDisplayItem.VIDEO_RECORDING_START, R.raw.lottie_cover_hid_video_recording);
        rawResourceIds.put(SubDisplayItem.VIDEO_RECORDING_STOP, R.raw.lottie_cover_hid_video_stop);
        rawResourceIds.put(SubDisplayItem.VIDEO_AUTO_FRAMING, R.raw.lottie_cover_hid_auto_framing_rl);
    }

    @Override
    public final void clear() {
        resetState();
        // Each of the three Lottie views is passed to a starter built with variant 3.
        getStreamOfLottieAnimationViews().forEach(new StateAnimationStarter(this, 3));

        // The maps are emptied after the views are reset, so lookups find nothing until initialize
        // fills them again.
        stateAnimators.clear();
        rawResourceIds.clear();
    }

    public final void resetState() {
        currentState = SubDisplayItem.NONE;
        // Only views that pass the visibility filter get the cache action; the others are left as
        // they are.
        getStreamOfLottieAnimationViews().filter(new VisibilityPredicate(4)).forEach(new AnimationCache(23));
        // Optional.ofNullable covers an animator that has never been created.
        Optional.ofNullable(animator).filter(new ViewFilter(4)).ifPresent(new AnimationConsumer(20));
    }

    /**
     * Field initializers run before the constructor body wherever they appear in the source, so
     * this listener exists before any playCoverAnimation call.
     */
    public final CoverAnimatorListener lottieListener = new CoverAnimatorListener(this, 0);

    /**
     * Static, with the target view passed in explicitly; me_motion is the ValueAnimator duration
     * in milliseconds, and a negative value would make setDuration throw IllegalArgumentException.
     */
    public static void playCoverAnimation(CoverDisplayCutoutView view, int me_motion) {
        view.binding.stateLottieView.setVisibility(View.VISIBLE);

        // Without a duration the Lottie animation is played directly
        if (me_motion == 0) {
            view.binding.stateLottieView.a(view.lottieListener);
            view.binding.stateLottieView.e();
            return;
        }

        // Listeners are attached only when the animator is first created, so repeated calls do not
        // stack them. A first call with 300 runs 0 to 1 over 300 ms, and a later call with 500
        // reuses the same animator with a 500 ms duration.
        if (view.animator == null) {
            view.animator = ValueAnimator.ofFloat(0f, 1f);
            a_2.setLinearInterpolator(view.animator);
            view.animator.addListener(new CoverAnimatorListener(view, 1));
            view.animator.addUpdateListener(new CoverAnimatorUpdateListener(view, 24));
        }

        view.animator.setDuration(me_motion);
        view.animator.start();
    }

    /**
     * Builds a new stream on each call because a Stream can be used only once; the views come in
     * the order primary, secondary, state.
     */
    private Stream<LottieAnimationView> getStreamOfLottieAnimationViews() {
        return Stream.of(binding.primaryLottieView, binding.secondaryLottieView, binding.stateLottieView);
    }
}
