/*
 * Stand-in for the vendor UI widget com.samsung.android.sesl.widget.AIPresenceView of the phone's
 * firmware UI library, which no registry serves: a view that plays an animated glow of coloured
 * lights along its outline. Here it draws one rounded outline that pulses while the glow runs, over
 * the size in dp it was last given. Called members only: applyPreset (g is the name the night
 * mode's IntelligentView calls it by), the size (i), the glow band (h), prepare (f), start (e),
 * pause (d), stop (k),
 * and the view data setters for the corner radius, the sweep mode, direction and offset.
 */
package com.samsung.android.sesl.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AIPresenceView extends View {
    private static final long CYCLE_MS = 4000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<Object> lights = new ArrayList<>();
    private float widthDp;
    private float heightDp;
    private float phase;
    private ValueAnimator animator;
    private float cornerRadiusDp = -1f;
    private float animationDirection = 1f;
    private float animationOffset;
    private float innerRatioX = -1f;
    private float innerRatioY = -1f;

    public AIPresenceView(Context context) {
        this(context, null);
    }

    public AIPresenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF7FB2FF);
    }

    /** Takes the lights of a preset (its view data tunes the vendor's shader, which this view has not); the glow shows once it is started. */
    public void applyPreset(List<?> presetLights, Object presetViewData) {
        lights.clear();
        if (presetLights != null) {
            lights.addAll(presetLights);
        }
        invalidate();
    }

    public void g(List<?> presetLights, Object presetViewData) {
        applyPreset(presetLights, presetViewData);
    }

    /** The outline's corner radius in dp; a negative value keeps the default of a quarter side. */
    public void setViewDataCornerRadius(float radiusDp) {
        cornerRadiusDp = radiusDp;
        invalidate();
    }

    /**
     * How the vendor's lights sweep (the caller's SweepMode). This stand-in has one outline and no
     * lights to move, so every mode draws the same pulse.
     */
    public void setViewDataAnimationMode(Enum<?> mode) {
    }

    /** A negative direction runs the cycle backwards. */
    public void setViewDataAnimationDirection(float direction) {
        animationDirection = direction;
        invalidate();
    }

    /** Shifts the cycle by this fraction of it. */
    public void setViewDataAnimationOffset(float offset) {
        animationOffset = offset;
        invalidate();
    }

    /** The glow's area in dp, given again whenever the view's size changes. */
    public void i(float width, float height) {
        widthDp = width;
        heightDp = height;
        invalidate();
    }

    /**
     * The glow's band along the outline: the fractions of the width and height left inside it (a
     * band of b px on a w px width leaves 1 - 2b / w). The vendor's shader measures its lights in
     * units of the half diagonal (radiusScale is its reciprocal); this outline is drawn in pixels,
     * so only the band is taken.
     */
    public void h(float innerRatioX, float innerRatioY, float radiusScale) {
        this.innerRatioX = innerRatioX;
        this.innerRatioY = innerRatioY;
        invalidate();
    }

    /** Prepares a new run: the glow starts again from its first phase. */
    public void f() {
        phase = 0f;
    }

    /** Starts the glow's animation, unless it already runs. */
    public void e() {
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(CYCLE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Pauses the glow on its current phase (the view may still be faded out). */
    public void d() {
        if (animator != null) {
            animator.pause();
        }
    }

    /** Stops the glow and draws nothing until it is started again. */
    public void k() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null || lights.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float w = widthDp > 0f ? widthDp * density : getWidth();
        float h = heightDp > 0f ? heightDp * density : getHeight();
        // the band given by h (its wider side), else a 4 dp line
        float stroke = innerRatioX >= 0f && innerRatioY >= 0f
                ? Math.max((1f - innerRatioX) * w, (1f - innerRatioY) * h) / 2f : 4f * density;
        paint.setStrokeWidth(stroke);
        // The direction and offset move the phase: a backwards cycle reads 1 - phase.
        float p = animationDirection < 0f ? 1f - phase : phase;
        p = ((p + animationOffset) % 1f + 1f) % 1f;
        // The outline's alpha rises and falls once a cycle: 0 at phase 0 and 1, full at 0.5.
        paint.setAlpha(Math.round(255 * (1f - Math.abs(2f * p - 1f))));
        bounds.set(stroke / 2, stroke / 2, w - stroke / 2, h - stroke / 2);
        float radius = cornerRadiusDp >= 0f ? cornerRadiusDp * density : Math.min(w, h) / 4f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
