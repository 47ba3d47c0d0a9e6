package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.camera.ui.CornerBracketView;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;

import menu.ActionConsumer;

import callback.AnimatorAction;

import quadatro.RectAnimatorUpdateListener;
import quadatro.RectAlphaResetListener;
import quadatro.RectEdgeResetListener;

/**
 * Keeps one CornerBracketView per face id in faceViews, plus faceIndexMap, and the last animator
 * per view in faceAnimators. These maps are kept in step by removeFace and clearFaces.
 */
public class QuadaTroRectView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Field initializers run after super(), so resources are available here.
     */
    public final int defaultFaceSize = (int) getResources().getDimension(R.dimen.face_default_size);
    public final int frameChangeDuration =
            getResources().getInteger(R.integer.animation_duration_auto_framing_frame_change_show);
    public final int selectedShowDuration = getResources().getInteger(
            R.integer.animation_duration_natural_blur_tracking_selected_rect_show_alpha);
    public final int selectedHideDuration = getResources().getInteger(
            R.integer.animation_duration_natural_blur_tracking_selected_rect_hide_alpha);

    public final HashMap<Integer, Integer> faceIndexMap = new HashMap<>();
    public final HashMap<Integer, CornerBracketView> faceViews = new HashMap<>();
    public final HashMap<CornerBracketView, Animator> faceAnimators = new HashMap<>();

    public QuadaTroRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a new map on each call, with hit rects in this view's coordinates. Null views are
     * skipped.
     */
    public HashMap<Integer, Rect> getDetectedFaceRect() {
        HashMap<Integer, Rect> ret = new HashMap<>();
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
        CornerBracketView faceView = view.faceViews.get(id);

        // A face's stored animator goes to AnimatorAction before its entries are dropped.
        Optional.ofNullable(view.faceAnimators.get(faceView))
                .ifPresent(new AnimatorAction(17));
        view.faceViews.remove(id);
        view.faceIndexMap.remove(id);
        view.faceAnimators.remove(faceView);
        view.removeView(faceView);
    }

    public final void clearFaces() {
        // Iterates over a copy of the ids, so the consumer can change faceViews without a
        // ConcurrentModificationException. The clears below leave all three maps empty whatever
        // the consumer does.
        new HashSet<>(faceViews.keySet()).forEach(new ActionConsumer(this, 22));
        faceViews.clear();
        faceIndexMap.clear();
        faceAnimators.clear();
    }

    public final void fadeOutFace(CornerBracketView faceView) {
        Optional.ofNullable(faceAnimators.get(faceView))
                .ifPresent(new AnimatorAction(17));

        faceView.setEdgeRatio(faceView.getEdgeRatio());
        // Shrinks the edge ratio from its current value to 0, in parallel with the 1 to 0 alpha
        // fade. The two can have different durations.
        ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(faceView.getEdgeRatio(), DEFAULT_VALUE);
        shrinkAnimator.setDuration(frameChangeDuration);
        shrinkAnimator.setInterpolator(new PresetPathInterpolator(9));
        shrinkAnimator.addUpdateListener(new RectAnimatorUpdateListener(faceView, 1));
        shrinkAnimator.addListener(new RectEdgeResetListener(faceView, DEFAULT_VALUE));
        shrinkAnimator.start();

        createAlphaAnimator(faceView, 1.0f, 0.0f, selectedHideDuration).start();

        // Only the shrink animator is stored, so it is the one that a later fade or removal
        // reaches.
        faceAnimators.put(faceView, shrinkAnimator);
    }

    /**
     * Returns the animator without starting it; the caller starts it. The reset listener receives
     * the end value.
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
