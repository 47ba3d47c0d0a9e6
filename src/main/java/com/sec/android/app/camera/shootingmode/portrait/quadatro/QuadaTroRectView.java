/*
 * Draws a corner-bracket view over each tracked face and animates it as the face's state changes.
 * Three maps hold the per-face state: a smoothing filter and a bracket view keyed by face id, and
 * the bracket's current edge animator keyed by the bracket. updateFaces handles each frame;
 * removeFace and clearFaces take entries out of all three maps together. fadeOutFace and
 * createAlphaAnimator build the shrink and fade animations that the state switch uses, and
 * getDetectedFaceRect reports where each bracket currently sits.
 */
package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.camera.ui.CornerBracketView;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

import smoothing.RectSmoothingFilter;

import quadatro.RectAnimatorUpdateListener;
import quadatro.RectAlphaResetListener;
import quadatro.RectEdgeResetListener;

public class QuadaTroRectView extends RelativeLayout {
    /**
     * Target of the shrink animation and the end code passed to its reset listener.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Size of a new bracket until its first frame replaces the layout params; read from resources
     * when the view is built.
     */
    public final int defaultFaceSize = (int) getResources().getDimension(R.dimen.face_default_size);
    public final int frameChangeDuration =
            getResources().getInteger(R.integer.animation_duration_auto_framing_frame_change_show);
    public final int selectedShowDuration = getResources().getInteger(
            R.integer.animation_duration_natural_blur_tracking_selected_rect_show_alpha);
    public final int selectedHideDuration = getResources().getInteger(
            R.integer.animation_duration_natural_blur_tracking_selected_rect_hide_alpha);

    /**
     * Maps each face id to its smoothing filter; its keys decide which faces updateFaces treats as
     * stale.
     */
    public final HashMap<Integer, RectSmoothingFilter> faceIndexMap = new HashMap<>();
    public final HashMap<Integer, CornerBracketView> faceViews = new HashMap<>();
    /**
     * Maps each bracket to its grow or shrink animator; alpha animators are not kept here.
     */
    public final HashMap<CornerBracketView, Animator> faceAnimators = new HashMap<>();

    public QuadaTroRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HashMap<Integer, Rect> getDetectedFaceRect() {
        HashMap<Integer, Rect> ret = new HashMap<>();
        // Each bracket's hit rect, in this view's coordinates and including its translation, keyed
        // by face id as in faceViews.
        for (Map.Entry<Integer, CornerBracketView> entry : faceViews.entrySet()) {
            Integer key = entry.getKey();
            CornerBracketView value = entry.getValue();
            if (value == null) {
                continue;
            }
            Rect rect = new Rect();
            value.getHitRect(rect);
            ret.put(key, rect);
        }
        return ret;
    }

    public static void removeFace(QuadaTroRectView view, int id) {
        // The bracket is looked up first because faceAnimators is keyed by the bracket, not the
        // id, and its running edge animator is cancelled before removal.
        CornerBracketView faceView = view.faceViews.get(id);

        Optional.ofNullable(view.faceAnimators.get(faceView))
                .ifPresent(Animator::cancel);
        view.faceViews.remove(id);
        view.faceIndexMap.remove(id);
        view.faceAnimators.remove(faceView);
        view.removeView(faceView);
    }

    /**
     * Draws one frame of detected faces. Each weight carries the face id in its upper bits and
     * the face state in its lower four bits; rects are mapped by matrix into this view. A null
     * rect array removes every face; faces missing from the frame are removed first.
     */
    public final void updateFaces(Rect[] rects, int[] weights, Matrix matrix) {
        if (rects == null) {
            clearFaces();
            return;
        }
        HashSet<Integer> ids = new HashSet<>();
        // Each weight is decoded as the doc says: weight 87 gives id 87 >> 4 = 5 and state 87 & 15
        // = 7.
        for (int weight : weights) {
            ids.add(weight >> 4);
        }
        // A copy of the keys is streamed because removeFace deletes from faceIndexMap during the
        // pass.
        new HashSet<>(faceIndexMap.keySet()).stream().filter(id -> !ids.contains(id))
                .forEach(id -> removeFace(this, id));
        // weights[i] belongs to rects[i], so weights must have at least rects.length entries.
        for (int i = 0; i < rects.length; i++) {
            int id = weights[i] >> 4;
            RectF rectF = new RectF(rects[i]);
            matrix.mapRect(rectF);
            // Grows the mapped rect by 10%, split evenly between the two sides.
            float width = ((rectF.width() * 1.1f) - rectF.width()) / 2.0f;
            float height = ((rectF.height() * 1.1f) - rectF.height()) / 2.0f;
            // For a 100 x 80 rect this moves the left and right sides out by 5 and the top and
            // bottom by 4, giving 110 x 88.
            rectF.set(rectF.left - width, rectF.top - height, rectF.right + width, rectF.bottom + height);
            // A face's first sighting seeds its filter and is drawn as is.
            RectSmoothingFilter smoothingFilter = faceIndexMap.get(id);
            if (smoothingFilter != null) {
                // Later sightings pass through the filter, and the rect it returns is used from
                // here on.
                rectF = smoothingFilter.filterRect(rectF);
            } else {
                faceIndexMap.put(id, new RectSmoothingFilter(rectF));
            }
            CornerBracketView faceView = faceViews.get(id);
            if (faceView == null) {
                // A new bracket starts invisible at alpha 0, so nothing flashes at the default size.
                faceView = new CornerBracketView(getContext());
                faceView.alpha = 0.0f;
                faceView.setLayoutParams(new RelativeLayout.LayoutParams(defaultFaceSize, defaultFaceSize));
                faceView.setVisibility(INVISIBLE);
                addView(faceView);
                faceViews.put(id, faceView);
            }
            // The face's tracked edge animator, if any, is read before the state switch.
            Animator animator = faceAnimators.get(faceView);
            switch (weights[i] & 15) {
                case 0:
                    faceView.setSelected(false);
                    break;
                case 2:
                    // A bracket whose edge has already collapsed to 0 is left alone rather than
                    // faded again.
                    if (Float.compare(faceView.getEdgeRatio(), 0.0f) != 0) {
                        fadeOutFace(faceView);
                    }
                    break;
                case 4:
                case 5:
                    faceView.setSelected(true);
                    // An edge animation in progress is not cut short.
                    if (animator == null || !animator.isRunning()) {
                        if (Float.compare(faceView.getEdgeRatio(), 0.0f) != 0) {
                            faceView.setEdgeRatio(0.0f);
                        }
                        Optional.ofNullable(animator).ifPresent(Animator::cancel);
                    }
                    break;
                case 7:
                    Optional.ofNullable(animator).ifPresent(Animator::cancel);
                    // State 7 cancels any tracked animation, then grows the edge from just above 0
                    // to 1 while fading the bracket in from alpha 0.
                    faceView.setEdgeRatio(0.01f);
                    faceView.setVisibility(VISIBLE);
                    ValueAnimator growAnimator = ValueAnimator.ofFloat(0.01f, 1.0f);
                    growAnimator.setDuration(frameChangeDuration);
                    growAnimator.setInterpolator(new PresetPathInterpolator(9));
                    growAnimator.addUpdateListener(new RectAnimatorUpdateListener(faceView, 0));
                    growAnimator.addListener(new RectEdgeResetListener(faceView, 1));
                    growAnimator.start();
                    createAlphaAnimator(faceView, 0.0f, 1.0f, selectedShowDuration).start();
                    // Only the grow animator is tracked, so a later fade-out or removal can cancel
                    // it.
                    faceAnimators.put(faceView, growAnimator);
                    break;
                case 8:
                    // State 8 fades out whatever the current edge ratio is.
                    fadeOutFace(faceView);
                    break;
                default:
            }
            // Every face is moved to the smoothed rect and shown, whatever its state.
            faceView.setTranslationX(rectF.left);
            faceView.setTranslationY(rectF.top);
            // Size is truncated to whole pixels; position comes from translation, so the params
            // carry no rules or margins.
            faceView.setLayoutParams(new RelativeLayout.LayoutParams((int) rectF.width(), (int) rectF.height()));
            faceView.requestLayout();
            faceView.setVisibility(VISIBLE);
        }
    }

    public final void clearFaces() {
        // Faces are removed through removeFace on a copy of the ids, because removeFace mutates
        // faceViews; the clears then drop any entry whose id was only in the other maps.
        new HashSet<>(faceViews.keySet()).forEach(id -> removeFace(this, id));
        faceViews.clear();
        faceIndexMap.clear();
        faceAnimators.clear();
    }

    public final void fadeOutFace(CornerBracketView faceView) {
        Optional.ofNullable(faceAnimators.get(faceView))
                .ifPresent(Animator::cancel);

        faceView.setEdgeRatio(faceView.getEdgeRatio());
        // The shrink starts from the current edge ratio, so a half-grown bracket shrinks from
        // where it is.
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(faceView.getEdgeRatio(), DEFAULT_VALUE);
        shrinkAnimator.setDuration(frameChangeDuration);
        shrinkAnimator.setInterpolator(new PresetPathInterpolator(9));
        shrinkAnimator.addUpdateListener(new RectAnimatorUpdateListener(faceView, 1));
        shrinkAnimator.addListener(new RectEdgeResetListener(faceView, DEFAULT_VALUE));
        shrinkAnimator.start();

        // The fade always starts at alpha 1, whatever the bracket's alpha is now.
        createAlphaAnimator(faceView, 1.0f, 0.0f, selectedHideDuration).start();

        // Replaces this bracket's entry, so a later cancel reaches the shrink.
        faceAnimators.put(faceView, shrinkAnimator);
    }

    /**
     * The animator is not started here; callers start it, and the end listener receives the target
     * alpha.
     */
    public static ValueAnimator createAlphaAnimator(CornerBracketView faceView, float from, float to, long duration) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(from, to);
        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(new PresetPathInterpolator(9));
        alphaAnimator.addUpdateListener(new RectAnimatorUpdateListener(faceView, 2));
        alphaAnimator.addListener(new RectAlphaResetListener(faceView, to));
        return alphaAnimator;
    }
}
