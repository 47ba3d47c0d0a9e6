/*
 * Draws the slider bar and its handler and turns touches into step values. mProgressFraction
 * (0..1) is the continuous position: setProgressFromX writes it from touch X and animateToProgress
 * animates it. updateHandlerPosition converts it to mHandlerCenterX, which onDraw uses to split
 * the gradient bar into an active part left of the handler and an inactive part right of it.
 * progress is the snapped integer step derived from the fraction and the layout's levelCount, and
 * progressListener is told when a drag or the settle animation changes it. onSizeChanged must run
 * before positions and the gradient mean anything, and nothing is drawn until a handler drawable
 * is set.
 */
package app.daltano;

import animation.TargetAnimatorListener;
import app.camera2.CameraUtil;
import app.interpolator.PresetPathInterpolator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;


import com.sec.android.app.camera.R;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import animloader.AnimatedStateDrawable;
import animloader.DrawableLoader;
import animloader.DrawableResultListener;

public final class ColorTuneSliderTrack extends View {
    public final RectF mTrackRect = new RectF();
    public final RectF mHandlerRect = new RectF();
    public final RectF mActiveRect = new RectF();
    public final RectF mInactiveRect = new RectF();
    public final Path mClipPath = new Path();
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final ColorTuneSliderLayout layout;
    public boolean tracking;
    /**
     * Starts at step 4, matching the layout's initial progress.
     */
    public int progress = 4;
    public ProgressChangeListener progressListener;
    /**
     * Settle animation toward a snapped step; cancelled by a touch down and by
     * ColorTuneSliderLayout.setProgress.
     */
    public ValueAnimator progressAnimator;

    public final float mInnerCornerRadius;
    public final float mOuterCornerRadius;
    /**
     * Holds half of the handler's resource width, as mHandlerHeight holds half its height; both
     * are used as offsets from the handler center.
     */
    public float mHandlerWidth;
    public float mHandlerHeight;
    /**
     * Continuous position in 0..1; unlike progress it is not snapped while dragging, so the
     * handler follows the finger.
     */
    public float mProgressFraction;

    /**
     * Eight floats are x/y radius pairs for the four corners in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left. Each segment keeps its own array.
     */
    public final float[] mActiveRadii = new float[8];
    public final float[] mInactiveRadii = new float[8];

    public float mHandlerCenterX;
    public LinearGradient gradient;
    public int trackWidth;
    public int trackHeight;
    public final AnimatedStateDrawable defaultHandler;
    public final AnimatedStateDrawable touchHandler;
    /**
     * Whichever of the two handler drawables is current; null until setHandler is first called.
     */
    public AnimatedStateDrawable handler;

    public ColorTuneSliderTrack(ColorTuneSliderLayout layout, Context context) {
        super(context);
        this.layout = layout;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setDither(true);

        mInnerCornerRadius = getResources().getDimension(R.dimen.food_color_tune_slider_inner_progress_corner_radius);
        mOuterCornerRadius = getResources().getDimension(R.dimen.food_color_tune_slider_outer_progress_corner_radius);
        float width = getResources().getDimension(R.dimen.food_color_tune_slider_handler_width);
        float height = getResources().getDimension(R.dimen.food_color_tune_slider_handler_height);

        mHandlerWidth = width / 2.0f;
        mHandlerHeight = height / 2.0f;

        Arrays.fill(mActiveRadii, 0.0f);
        Arrays.fill(mInactiveRadii, 0.0f);

        // Initial fraction for step 4, e.g. 0.5 when levelCount is 9.
        mProgressFraction = ColorTuneSliderLayout.progressToFraction(layout, 4);
        defaultHandler = new AnimatedStateDrawable();
        touchHandler = new AnimatedStateDrawable();

        Context ctx = getContext();
        // Each handler animation is loaded through DrawableLoader under a cache key made from its
        // raw resource. The context goes in as a weak reference and as the application context,
        // and each load result gets a ResultListener tagged 0 (default) or 1 (touch).
        String cacheKey = DrawableLoader.cacheKey(R.raw.lottie_food_handler_default, ctx);
        WeakReference<Context> ctxRef = new WeakReference<>(ctx);
        DrawableLoader.load(cacheKey,
                        new DrawableResultListener(ctxRef, ctx.getApplicationContext(), R.raw.lottie_food_handler_default, cacheKey),
                        null)
                .addListener(new ResultListener(this, 0));

        Context ctx2 = getContext();
        String cacheKey2 = DrawableLoader.cacheKey(R.raw.lottie_food_handler_touch, ctx2);
        WeakReference<Context> ctxRef2 = new WeakReference<>(ctx2);
        DrawableLoader.load(cacheKey2,
                        new DrawableResultListener(ctxRef2, ctx2.getApplicationContext(), R.raw.lottie_food_handler_touch, cacheKey2),
                        null)
                .addListener(new ResultListener(this, 1));
    }

    public final void animateToProgress(int targetProgress) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        float targetFraction = ColorTuneSliderLayout.progressToFraction(layout, targetProgress);
        // Already within 1e-4 of the target: the step and fraction are set directly with no
        // animation and no listener call.
        if (Math.abs(mProgressFraction - targetFraction) < 1.0E-4f) {
            progress = targetProgress;
            mProgressFraction = ColorTuneSliderLayout.progressToFraction(layout, targetProgress);
            updateHandlerPosition();
            invalidate();
        } else {
            // Starts from the current fraction, so a release between steps glides to the snapped
            // position.
            progressAnimator = ValueAnimator.ofFloat(mProgressFraction, targetFraction);
            progressAnimator.setDuration(getResources().getInteger(R.integer.animation_duration_floating_slider_reset));
            progressAnimator.setInterpolator(new PresetPathInterpolator(4));
            // (This update listener stood as androidx/appcompat/animation/a_2.kt kind 12, built
            // only here.)
            progressAnimator.addUpdateListener(animation -> {
                ColorTuneSliderTrack track = this;
                // The clamp keeps the value in 0..1 even if the interpolator overshoots.
                float value = CameraUtil.clamp((Float) animation.getAnimatedValue(), 0.0f, 1.0f);
                if (!(Math.abs(track.mProgressFraction - value) < 0.0001f)) {
                    track.mProgressFraction = value;
                    // Snap the normalized position to the nearest step
                    int max = Math.max(1, track.layout.levelCount - 1);
                    // With levelCount 9 (max 8), a value of 0.44 gives round(3.52) = 4, so the
                    // listener hears each step the handler passes.
                    int step = CameraUtil.clampInt(Math.round(CameraUtil.clamp(value, 0.0f, 1.0f) * max), 0, max);
                    if (track.progress != step) {
                        track.progress = step;
                        if (track.progressListener != null) {
                            track.progressListener.onProgressChanged(step);
                        }
                    }
                    track.updateHandlerPosition();
                    track.invalidate();
                }
            });
            progressAnimator.addListener(new TargetAnimatorListener(this, targetProgress, 3));
            progressAnimator.start();
        }
    }

    public final void drawSegment(Canvas canvas, float left, float right, boolean isActive) {
        // An empty or inverted span draws nothing, which happens when the handler touches a track
        // end.
        if (right <= left) return;

        RectF rect = isActive ? mActiveRect : mInactiveRect;
        rect.set(left, mTrackRect.top, right, mTrackRect.bottom);

        float width = rect.width();
        if (width <= 0.0f) return;

        float[] radii = isActive ? mActiveRadii : mInactiveRadii;
        Arrays.fill(radii, 0.0f);

        // The inner radius never exceeds half the segment width: a segment 6 wide with an inner
        // radius of 10 gets 3.
        float inner = Math.min(width / 2.0f, mInnerCornerRadius);
        float outer = mOuterCornerRadius;

        // Outer end of the track gets the outer radius, the end next to the handler the inner one.
        if (isActive) {
            // Indices 0-1 and 6-7 are the left corners and 2-5 the right ones, so the active
            // segment is rounded outward on the left and the inactive one on the right.
            radii[0] = outer; radii[1] = outer;
            radii[6] = outer; radii[7] = outer;
            radii[2] = inner; radii[3] = inner;
            radii[4] = inner; radii[5] = inner;
        } else {
            radii[0] = inner; radii[1] = inner;
            radii[6] = inner; radii[7] = inner;
            radii[2] = outer; radii[3] = outer;
            radii[4] = outer; radii[5] = outer;
        }

        int count = canvas.save();
        // The paint's shader spans the whole track, so each segment shows its own slice of one
        // continuous gradient; restoreToCount removes the clip afterwards.
        canvas.clipRect(rect);
        mClipPath.reset();
        mClipPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(mClipPath, mPaint);
        canvas.restoreToCount(count);
    }

    /**
     * Attaching this view as callback, together with verifyDrawable, lets the animated drawable
     * trigger redraws; the previous one is detached and stopped so it stops invalidating.
     */
    public final void setHandler(AnimatedStateDrawable newHandler) {
        // Setting the current handler again is a no-op, so its animation is not stopped.
        if (handler == newHandler) return;
        if (handler != null) {
            handler.setCallback(null);
            handler.stop();
        }
        handler = newHandler;
        handler.setCallback(this);
        invalidate();
    }

    public final void updateGradient() {
        // Needs the track rect from onSizeChanged. Returning early leaves gradient null, so onDraw
        // retries later.
        if (mTrackRect.isEmpty()) return;

        // try-with-resources closes the TypedArray when done.
        try (TypedArray colors = getResources().obtainTypedArray(R.array.food_color_tune_slider_gradient_colors)) {
            String[] stops = getResources().getStringArray(R.array.food_color_tune_slider_gradient_stops);
            int count = colors.length();
            if (count == 0) {
                gradient = null;
                mPaint.setShader(null);
                return;
            }

            int[] colorArray = new int[count];
            for (int i = 0; i < count; i++) {
                colorArray[i] = colors.getColor(i, 0);
            }

            float[] positions = null;
            // Stops are used only when their count matches the colors; otherwise positions stays
            // null and LinearGradient spaces the colors evenly.
            if (stops != null && stops.length == count) {
                positions = new float[count];
                // Missing or unparsable stops fall back to even spacing.
                for (int i = 0; i < count; i++) {
                    String stop = stops[i];
                    float position;
                    if (stop == null) {
                        // Fallback spacing: with 3 colors, index 1 gets 1 / 2 = 0.5.
                        position = (float) i / Math.max(1, count - 1);
                    } else {
                        try {
                            position = Float.parseFloat(stop.trim());
                        } catch (NumberFormatException e) {
                            position = (float) i / Math.max(1, count - 1);
                        }
                    }
                    positions[i] = position;
                }
            }

            // Runs horizontally along the track's center line; CLAMP extends the end colors past
            // the rect.
            gradient = new LinearGradient(
                    mTrackRect.left, mTrackRect.centerY(), mTrackRect.right, mTrackRect.centerY(),
                    colorArray, positions, Shader.TileMode.CLAMP);
            mPaint.setShader(gradient);
        } catch (Resources.NotFoundException | NumberFormatException ex) {
            gradient = null;
            mPaint.setShader(null);
        }
    }

    public final void setProgressFromX(float x) {
        float progressFraction;
        // The handler center can only travel between startX and startX + maxX. With width 500, no
        // padding and half handler width 20, startX is 20 and maxX is 460, so x = 250 gives (250 -
        // 20) / 460 = 0.5.
        float startX = (float) getPaddingLeft() + mHandlerWidth;
        float maxX = Math.max(0.0f, (float) this.trackWidth - (float) getPaddingLeft()
                - (float) getPaddingRight() - (2.0f * mHandlerWidth));
        float clampedX = CameraUtil.clamp(x, startX, startX + maxX);

        // maxX is 0 when the track is no wider than the handler, and the fraction is pinned to 0
        // to avoid dividing by zero.
        if (maxX == 0.0f) {
            progressFraction = 0.0f;
        } else {
            progressFraction = (clampedX - startX) / maxX;
        }

        // Redraws only when the handler actually moves.
        if (!(Math.abs(this.mProgressFraction - progressFraction) < 1.0E-4f)) {
            this.mProgressFraction = progressFraction;
            updateHandlerPosition();
            invalidate();
        }

        // Snaps to the nearest step from the same fraction: 0.5 with levelCount 9 is step 4.
        int maxProgress = Math.max(1, this.layout.levelCount - 1);
        int newProgress =
                CameraUtil.clampInt(
                        Math.round(CameraUtil.clamp(progressFraction, 0.0f, 1.0f) * (float) maxProgress),
                        0,
                        maxProgress);
        // The listener fires only when the snapped step changes, not on every move event.
        if (newProgress != this.progress) {
            this.progress = newProgress;
            ProgressChangeListener progressListener = this.progressListener;
            if (progressListener != null) {
                progressListener.onProgressChanged(newProgress);
            }
        }
    }

    /**
     * Uses the same startX and maxX as setProgressFromX, so a touch at x puts the handler center
     * at x. Before the first size change trackWidth is 0, maxX is 0 and the center sits at startX.
     */
    public final void updateHandlerPosition() {
        float startX = (float) getPaddingLeft() + mHandlerWidth;
        float maxX = Math.max(0.0f, (float) this.trackWidth - (float) getPaddingLeft()
                - (float) getPaddingRight() - (2.0f * mHandlerWidth));
        this.mHandlerCenterX =
                CameraUtil.clamp(this.mProgressFraction, 0.0f, 1.0f) * maxX + startX;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (handler == null) return;

        // The handler is centered vertically in the view.
        float centerY = (float) this.trackHeight / 2.0f;
        float halfHandlerWidth = this.mHandlerWidth;
        float halfHandlerHeight = this.mHandlerHeight;

        this.mHandlerRect.set(
                this.mHandlerCenterX - halfHandlerWidth,
                centerY - halfHandlerHeight,
                this.mHandlerCenterX + halfHandlerWidth,
                centerY + halfHandlerHeight);

        // The bar is drawn only once the track rect exists. A null gradient is rebuilt here, and
        // while it stays null that retry happens on each frame.
        if (!this.mTrackRect.isEmpty()) {
            if (this.gradient == null) {
                updateGradient();
            }

            if (this.gradient != null) {
                // Handler edges are clamped to the track so neither segment extends past the bar.
                float handlerLeft = CameraUtil.clamp(this.mHandlerRect.left, this.mTrackRect.left, this.mTrackRect.right);
                float handlerRight = CameraUtil.clamp(this.mHandlerRect.right, this.mTrackRect.left, this.mTrackRect.right);

                // With the handler at the left end there is no active segment, and at the right
                // end no inactive one.
                if (handlerLeft > this.mTrackRect.left) {
                    drawSegment(canvas, this.mTrackRect.left, handlerLeft, true);
                }
                if (handlerRight < this.mTrackRect.right) {
                    drawSegment(canvas, handlerRight, this.mTrackRect.right, false);
                }
            }
        }

        int saveCount = canvas.save();
        // The canvas is translated so the handler's bounds can start at the origin; the handler
        // size is truncated to whole pixels.
        canvas.translate(this.mHandlerRect.left, this.mHandlerRect.top);
        handler.setBounds(0, 0, (int) this.mHandlerRect.width(), (int) this.mHandlerRect.height());
        handler.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken as offered by the parent.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        float gaugeBarHeight = getResources().getDimension(R.dimen.food_color_tune_slider_gauge_bar_height);
        float containerHeight = getResources().getDimension(R.dimen.widget_floating_container_height);
        // Height is the largest of the container height, the bar height and the full handler
        // height (2 × half), plus vertical padding, rounded up.
        int height = (int) Math.ceil(Math.max(containerHeight, Math.max(gaugeBarHeight, mHandlerHeight * 2.0f)) + (float) getPaddingTop() + (float) getPaddingBottom());
        setMeasuredDimension(View.resolveSize(size, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.trackWidth = w;
        this.trackHeight = h;

        // Handler sizes are re-read and the handler repositioned, since its position depends on
        // trackWidth.
        float width = getResources().getDimension(R.dimen.food_color_tune_slider_handler_width);
        float height = getResources().getDimension(R.dimen.food_color_tune_slider_handler_height);
        this.mHandlerWidth = width / 2.0f;
        this.mHandlerHeight = height / 2.0f;

        updateHandlerPosition();

        float gaugeBarHeight = getResources().getDimension(R.dimen.food_color_tune_slider_gauge_bar_height);
        float trackLeft = getPaddingLeft();
        float trackRight = trackWidth - getPaddingRight();
        float trackCenterY = trackHeight / 2.0f;

        // The track is a band of gauge-bar height, centered vertically between the horizontal
        // paddings.
        mTrackRect.set(trackLeft, trackCenterY - gaugeBarHeight / 2.0f,
                trackRight, trackCenterY + gaugeBarHeight / 2.0f);
        // The gradient's endpoints come from mTrackRect, so it is rebuilt on every size change.
        updateGradient();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops ancestors from intercepting the rest of the gesture while the finger drags
                // the handler.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A running settle animation is cancelled so it does not fight the drag.
                ValueAnimator animator = progressAnimator;
                if (animator != null) {
                    animator.cancel();
                    progressAnimator = null;
                }
                tracking = true;
                setProgressFromX(event.getX());
                setHandler(touchHandler);
                handler.startAnimation();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves with no preceding down on this view are left to the default handling.
                if (tracking) {
                    setProgressFromX(event.getX());
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    // The release point is applied, then the posted animateToProgress settles on
                    // the snapped step; the lambda reads progress when it runs.
                    setProgressFromX(event.getX());
                    // (This stood as app/request/TaskRunnable2.kt kind 15, built only here.)
                    post(() -> animateToProgress(progress));
                }
                // On every up or cancel, tracking is cleared and parents may intercept again.
                tracking = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                // Returns to the default handler drawable and starts its animation.
                setHandler(defaultHandler);
                handler.startAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Both handler drawables count as this view's own, so their invalidations redraw the
        // track.
        return super.verifyDrawable(who) || who == defaultHandler || who == touchHandler;
    }
}
