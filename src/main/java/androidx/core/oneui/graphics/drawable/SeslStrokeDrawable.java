/*
 * Wraps a child drawable and draws up to two rounded strokes over it: an outer ring around the
 * child and an inner ring inside the child's edge. A positive outer width plus inset shrinks the
 * child's bounds and grows the intrinsic size by that extent on each side. Corner radii come from
 * explicit values or are detected from the child, and they are recomputed at draw time once marked
 * dirty. Each stroke is drawn with an internal GradientDrawable or, for gradients and fractional
 * widths, with a Paint and Path; a Path set through setStrokePath replaces both. Visibility
 * follows a state set matched against the drawable state, and StrokeState carries the shareable
 * configuration.
 */
package androidx.core.oneui.graphics.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.core.R;
import androidx.core.oneui.common.internal.debug.SeslDebug;
import androidx.core.oneui.common.internal.device.SeslDeviceUtil;
import androidx.reflect.SeslBaseReflector;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RequiresApi(23)
public class SeslStrokeDrawable extends DrawableWrapper {
    /**
     * Values for applyActiveState: ACTIVE_STATE_FOCUSED gates the stroke on focus, and any other
     * value, including this one, makes the state set the wildcard so the stroke matches every
     * state.
     */
    public static final int ACTIVE_STATE_ALWAYS = 0;
    public static final int ACTIVE_STATE_FOCUSED = 1;
    private static final int CORNER_RADII_LENGTH = 8;
    private static final String DEBUG_PROPERTY_FOCUS_STROKE = "sesl.debug.focus.stroke";
    private static final int DEFAULT_GRADIENT_ANGLE = 270;
    public static final int GRADIENT_ANGLE_BOTTOM_TO_TOP = 90;
    public static final int GRADIENT_ANGLE_LEFT_TO_RIGHT = 0;
    public static final int GRADIENT_ANGLE_RIGHT_TO_LEFT = 180;
    public static final int GRADIENT_ANGLE_TOP_TO_BOTTOM = 270;
    /**
     * Both entries must be present for StateSet.stateSetMatches to succeed, so a focus-gated
     * stroke shows only while the view is focused and its window also has focus.
     */
    private static final int[] FOCUSED_STATE_SET = {
            android.R.attr.state_focused,
            android.R.attr.state_window_focused
    };
    private static final int RADIUS_DETECT_MAX_DEPTH = 5;
    /**
     * Negative radius meaning "not set"; detection returns it when nothing is found, and
     * detectStrokeCornerRadius clamps it to 0.
     */
    private static final float UNSPECIFIED_RADIUS = -1.0f;
    /**
     * Kept so updateStrokePathPaintFilter can copy the filter onto the lazily created stroke
     * Paint; it takes priority over the tint list.
     */
    @Nullable
    private ColorFilter mColorFilter;
    /**
     * Size of the bounds that mInnerStrokeShader was built for; a size mismatch makes
     * getStrokeShader rebuild the shader.
     */
    private int mInnerShaderHeight;
    private int mInnerShaderWidth;
    @Nullable
    private Shader mInnerStrokeShader;
    /**
     * Set after the first mutate() so that later calls do not copy the state again.
     */
    private boolean mMutated;
    private int mOuterShaderHeight;
    private int mOuterShaderWidth;
    @Nullable
    private Shader mOuterStrokeShader;
    @Nullable
    private Path mPaintStrokePath;
    /**
     * True only when GradientDrawable exposes setSmoothCorner through reflection; the Paint
     * backend builds smooth corners only then, so both backends shape corners the same way.
     */
    private boolean mSmoothCornerSupported;
    /**
     * When non-null, draw() and getOutline() use this path instead of the rounded rectangle; the
     * reference is stored as given, so later edits to it show on the next draw.
     */
    @Nullable
    private Path mStrokePath;
    /**
     * Allocated together with mTmpPath and mTmpPathBounds the first time a stroke path is drawn.
     */
    @Nullable
    private Matrix mStrokePathMatrix;
    @Nullable
    private Paint mStrokePathPaint;
    @Nullable
    private ColorStateList mTintList;
    @Nullable
    private Path mTmpPath;
    @Nullable
    private RectF mTmpPathBounds;
    /**
     * Stroke-only GradientDrawables for the integer-width, solid-colour case; their stroke and
     * radii are pushed in by syncStrokeDrawables and syncCornerRadius rather than set per draw.
     */
    private final GradientDrawable mOuterStrokeDrawable = new GradientDrawable();
    private final GradientDrawable mInnerStrokeDrawable = new GradientDrawable();
    private final Rect mTmpBounds = new Rect();
    private final Rect mStrokeBounds = new Rect();
    private final RectF mPaintStrokeRect = new RectF();
    /**
     * Cached result of matching strokeStateSet against the current drawable state; kept current by
     * updateStrokeVisible and onStateChange.
     */
    private boolean mStrokeVisible = true;
    /**
     * Starts true so the first draw computes the GradientDrawable radii; anything that changes
     * widths, insets, radii, the child or the bounds sets it again.
     */
    private boolean mCornerRadiusDirty = true;
    /**
     * Mirror of the last setAlpha value, applied by hand to the Paint backend and to the stroke
     * path outline; the GradientDrawables get it directly.
     */
    private int mAlpha = 255;
    /**
     * Defaults to SRC_IN and is also used as the fallback when a null mode is set, when building
     * the tint colour filter.
     */
    @Nullable
    private PorterDuff.Mode mTintMode = PorterDuff.Mode.SRC_IN;
    private StrokeState mState;

    /**
     * Shareable configuration of a stroke drawable. Widths, insets and radii are in pixels; a
     * negative radius means unset. A null colour array means a solid colour, and stops are only
     * used together with colours. wrappedState holds the child's ConstantState so a new instance
     * can rebuild its child.
     */
    public static final class StrokeState extends ConstantState {
        int mChangingConfigurations = 0;
        @ColorInt
        int outerStrokeColor = 0;
        @ColorInt
        int innerStrokeColor = 0;
        float outerStrokeWidth = 0f;
        float innerStrokeWidth = 0f;
        float outerStrokeInset = 0f;
        float innerStrokeInset = 0f;
        /**
         * Negative means the base radius is detected from the child; the four per-corner fields
         * below are negative until set and then fall back to the base radius.
         */
        float strokeCornerRadius = -1f;
        float strokeCornerRadiusTopLeft = -1f;
        float strokeCornerRadiusTopRight = -1f;
        float strokeCornerRadiusBottomLeft = -1f;
        float strokeCornerRadiusBottomRight = -1f;
        @Nullable int[] outerStrokeGradientColors;
        @Nullable float[] outerStrokeGradientStops;
        /**
         * Degrees; 270 runs the gradient from top to bottom, as traced in getStrokeShader.
         */
        int outerStrokeGradientAngle = DEFAULT_GRADIENT_ANGLE;
        @Nullable int[] innerStrokeGradientColors;
        @Nullable float[] innerStrokeGradientStops;
        int innerStrokeGradientAngle = DEFAULT_GRADIENT_ANGLE;
        boolean smoothCornerEnabled = true;
        /**
         * An empty wildcard set matches every state, so by default the stroke is always visible
         * and the drawable is not made stateful by it.
         */
        @NonNull
        int[] strokeStateSet = StateSet.WILD_CARD;
        @Nullable
        ConstantState wrappedState;

        /**
         * Copy constructor; the gradient and state-set arrays are cloned so a mutated drawable can
         * change them without touching the source, while the wrapped child state reference is
         * shared.
         */
        public StrokeState(@Nullable StrokeState strokeState) {
            if (strokeState != null) {
                wrappedState = strokeState.wrappedState;
                mChangingConfigurations = strokeState.mChangingConfigurations;
                outerStrokeColor = strokeState.outerStrokeColor;
                innerStrokeColor = strokeState.innerStrokeColor;
                outerStrokeWidth = strokeState.outerStrokeWidth;
                innerStrokeWidth = strokeState.innerStrokeWidth;
                outerStrokeInset = strokeState.outerStrokeInset;
                innerStrokeInset = strokeState.innerStrokeInset;
                strokeCornerRadius = strokeState.strokeCornerRadius;
                strokeCornerRadiusTopLeft = strokeState.strokeCornerRadiusTopLeft;
                strokeCornerRadiusTopRight = strokeState.strokeCornerRadiusTopRight;
                strokeCornerRadiusBottomLeft = strokeState.strokeCornerRadiusBottomLeft;
                strokeCornerRadiusBottomRight = strokeState.strokeCornerRadiusBottomRight;
                outerStrokeGradientColors = strokeState.outerStrokeGradientColors != null
                        ? strokeState.outerStrokeGradientColors.clone()
                        : null;
                outerStrokeGradientStops = strokeState.outerStrokeGradientStops != null
                        ? strokeState.outerStrokeGradientStops.clone()
                        : null;
                outerStrokeGradientAngle = strokeState.outerStrokeGradientAngle;
                innerStrokeGradientColors = strokeState.innerStrokeGradientColors != null
                        ? strokeState.innerStrokeGradientColors.clone()
                        : null;
                innerStrokeGradientStops = strokeState.innerStrokeGradientStops != null
                        ? strokeState.innerStrokeGradientStops.clone()
                        : null;
                innerStrokeGradientAngle = strokeState.innerStrokeGradientAngle;
                smoothCornerEnabled = strokeState.smoothCornerEnabled;
                strokeStateSet = Arrays.copyOf(strokeState.strokeStateSet, strokeState.strokeStateSet.length);
            }
        }

        /**
         * getConstantState only exposes this state when the child has one, since newDrawable needs
         * it to rebuild the child.
         */
        public boolean canConstantState() {
            return wrappedState != null;
        }

        /**
         * Combines this drawable's own configuration mask with the child's, so a change that
         * affects either one invalidates the shared state.
         */
        public int getChangingConfigurations() {
            int changingConfigurations = mChangingConfigurations;
            int constantStateChangingConfigurations = wrappedState != null ? wrappedState.getChangingConfigurations() : 0;
            return changingConfigurations | constantStateChangingConfigurations;
        }

        @NonNull
        public Drawable newDrawable() {
            return new SeslStrokeDrawable(this, null);
        }

        @NonNull
        public Drawable newDrawable(@Nullable Resources resources) {
            return new SeslStrokeDrawable(this, resources);
        }
    }

    /**
     * Used by StrokeState.newDrawable: copies the state, rebuilds the child from the wrapped state
     * with the given resources when present, then syncs the stroke drawables and visibility from
     * that copy.
     */
    private SeslStrokeDrawable(@NonNull StrokeState state, @Nullable Resources resources) {
        super(null);
        StrokeState strokeState = new StrokeState(state);
        mState = strokeState;
        ConstantState wrappedState = strokeState.wrappedState;
        setDrawable(wrappedState != null ? resources != null ? wrappedState.newDrawable(resources) : wrappedState.newDrawable() : null);
        onStrokeStateInitialized();
    }

    public SeslStrokeDrawable() {
        super(null);
        mState = new StrokeState(null);
        setDrawable(null);
        onStrokeStateInitialized();
    }

    /**
     * The child may be null; setDrawable replaces it with a transparent ColorDrawable so later
     * code can rely on a child being present.
     */
    public SeslStrokeDrawable(@NonNull Context context, @Nullable Drawable drawable) {
        super(null);
        mState = new StrokeState(null);
        setDrawable(drawable);
        onStrokeStateInitialized();
    }

    // Builds a rounded rect whose corners are drawn as smooth (squircle-like) cubic curves.
    private static void buildSmoothCornerRectPath(@NonNull Path path, @NonNull RectF rect,
                                                  float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
        // Traced clockwise from the middle of the top edge: top-right, bottom-right, bottom-left,
        // then top-left corner. Each radius is clamped to [0, half the shorter side]; a zero
        // radius gives a sharp corner. Every corner is three cubics whose offsets scale with r =
        // radius / 100, and the straight run before it is clamped at the side's midpoint. Example:
        // a 100x100 rect with radius 20 gives maxRadius 50 and ratio 0.4, so t = g = 1 and the top
        // edge runs to x = 100 - 128.19 * 0.2 = 74.36 before the curve starts.
        path.rewind();
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        float width = rect.width();
        float height = rect.height();
        float maxRadius = Math.min(width / 2.0f, height / 2.0f);
        float topRight = Math.min(Math.max(topRightRadius, 0.0f), maxRadius);
        float bottomRight = Math.min(Math.max(bottomRightRadius, 0.0f), maxRadius);
        float bottomLeft = Math.min(Math.max(bottomLeftRadius, 0.0f), maxRadius);
        float topLeft = Math.min(Math.max(topLeftRadius, 0.0f), maxRadius);
        path.moveTo(left + (width / 2.0f), top);
        if (topRight > 0.0f) {
            float t = smoothVertexRatio(topRight, maxRadius);
            float g = smoothControlRatio(topRight, maxRadius);
            float r = topRight / 100.0f;
            // With a full radius the straight run collapses: radius 50 on 100x100 gives t about
            // 0.861 and an extent of about 55.2, so max(50, 44.8) keeps the curve start at the
            // midpoint, x = 50.
            path.lineTo(Math.max(width / 2.0f, width - (128.19f * r * t)) + left, top);
            path.cubicTo(right - (83.62f * r * g), top, right - (67.45f * r), top + (4.64f * r), right - (51.16f * r), top + (13.36f * r));
            path.cubicTo(right - (34.86f * r), top + (22.07f * r), right - (22.07f * r), top + (34.86f * r), right - (13.36f * r), top + (51.16f * r));
            path.cubicTo(right - (4.64f * r), top + (67.45f * r), right, top + (83.62f * r * g), right, top + Math.min(height / 2.0f, 128.19f * r * t));
        } else {
            path.lineTo(right, top);
        }
        if (bottomRight > 0.0f) {
            float t = smoothVertexRatio(bottomRight, maxRadius);
            float g = smoothControlRatio(bottomRight, maxRadius);
            float r = bottomRight / 100.0f;
            path.lineTo(right, Math.max(height / 2.0f, height - (128.19f * r * t)) + top);
            path.cubicTo(right, bottom - (83.62f * r * g), right - (4.64f * r), bottom - (67.45f * r), right - (13.36f * r), bottom - (51.16f * r));
            path.cubicTo(right - (22.07f * r), bottom - (34.86f * r), right - (34.86f * r), bottom - (22.07f * r), right - (51.16f * r), bottom - (13.36f * r));
            path.cubicTo(right - (67.45f * r), bottom - (4.64f * r), right - (83.62f * r * g), bottom, Math.max(width / 2.0f, width - (128.19f * r * t)) + left, bottom);
        } else {
            path.lineTo(right, bottom);
        }
        if (bottomLeft > 0.0f) {
            float t = smoothVertexRatio(bottomLeft, maxRadius);
            float g = smoothControlRatio(bottomLeft, maxRadius);
            float r = bottomLeft / 100.0f;
            path.lineTo(Math.min(width / 2.0f, 128.19f * r * t) + left, bottom);
            path.cubicTo(left + (83.62f * r * g), bottom, left + (67.45f * r), bottom - (4.64f * r), left + (51.16f * r), bottom - (13.36f * r));
            path.cubicTo(left + (34.86f * r), bottom - (22.07f * r), left + (22.07f * r), bottom - (34.86f * r), left + (13.36f * r), bottom - (51.16f * r));
            path.cubicTo(left + (4.64f * r), bottom - (67.45f * r), left, bottom - (83.62f * r * g), left, Math.max(height / 2.0f, height - (128.19f * r * t)) + top);
        } else {
            path.lineTo(left, bottom);
        }
        if (topLeft > 0.0f) {
            float t = smoothVertexRatio(topLeft, maxRadius);
            float g = smoothControlRatio(topLeft, maxRadius);
            float r = topLeft / 100.0f;
            path.lineTo(left, top + Math.min(height / 2.0f, 128.19f * r * t));
            path.cubicTo(left, top + (83.62f * r * g), left + (4.64f * r), top + (67.45f * r), left + (13.36f * r), top + (51.16f * r));
            path.cubicTo(left + (22.07f * r), top + (34.86f * r), left + (34.86f * r), top + (22.07f * r), left + (51.16f * r), top + (13.36f * r));
            path.cubicTo(left + (67.45f * r), top + (4.64f * r), left + (83.62f * r * g), top, left + Math.min(width / 2.0f, 128.19f * r * t), top);
        } else {
            path.lineTo(left, top);
        }
        path.close();
    }

    /**
     * A negative per-corner value defers to the base radius, so a corner set to -1 follows
     * strokeCornerRadius or the detected child radius.
     */
    private static float cornerOrFallback(float radius, float fallback) {
        return radius >= 0.0f ? radius : fallback;
    }

    /**
     * Walks wrappers and layers depth-first, stopping past depth 5, and returns the first
     * non-negative radius found. GradientDrawable reports its first corner-radii entry (top-left)
     * or its single radius, and any exception gives -1. In a LayerDrawable the android mask layer
     * is tried first, then the remaining layers in index order; a RippleDrawable or ShapeDrawable
     * with nothing else found falls back to its outline radius.
     */
    private static float detectCornerRadiusIn(@Nullable Drawable drawable, int depth) {
        if (drawable == null || depth > 5) {
            return UNSPECIFIED_RADIUS;
        }
        if (drawable instanceof GradientDrawable) {
            try {
                float[] radii = ((GradientDrawable) drawable).getCornerRadii();
                if (radii != null && radii.length > 0) {
                    return radii[0];
                }
                return ((GradientDrawable) drawable).getCornerRadius();
            } catch (Exception e) {
                return UNSPECIFIED_RADIUS;
            }
        }
        if (drawable instanceof DrawableWrapper) {
            return detectCornerRadiusIn(((DrawableWrapper) drawable).getDrawable(), depth + 1);
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            Drawable masked = layerDrawable.findDrawableByLayerId(android.R.id.mask);
            if (masked != null) {
                float maskRadius = detectCornerRadiusIn(masked, depth + 1);
                if (maskRadius >= 0.0f) {
                    return maskRadius;
                }
            }
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable layer = layerDrawable.getDrawable(i);
                if (layer != masked) {
                    float layerRadius = detectCornerRadiusIn(layer, depth + 1);
                    if (layerRadius >= 0.0f) {
                        return layerRadius;
                    }
                }
            }
            if (drawable instanceof RippleDrawable) {
                return extractRadiusFromOutline(drawable);
            }
            return UNSPECIFIED_RADIUS;
        }
        if (drawable instanceof ShapeDrawable) {
            return extractRadiusFromOutline(drawable);
        }
        return UNSPECIFIED_RADIUS;
    }

    /**
     * Public form of the detection; an undetected radius (-1) becomes 0, giving square corners.
     */
    public static float detectStrokeCornerRadius(@Nullable Drawable drawable) {
        return Math.max(0.0f, detectCornerRadiusIn(drawable, 0));
    }

    /**
     * Draws one stroke with the shared Paint. The outer stroke is centred half a width inside the
     * bounds, with radius base + inset + width/2; the inner one is centred at outer extent + inner
     * inset + width/2 inside the bounds, with radius base - (inset + width/2). Example: bounds
     * 0..100, outer width 4 and inset 2 put the centre line at 2..98 with radius base + 4, while
     * the child sits at 6..94, four pixels inward.
     */
    private void drawPaintStroke(@NonNull Canvas canvas, boolean outer) {
        float strokeWidthPx = Math.max(0.0f, outer ? mState.outerStrokeWidth : mState.innerStrokeWidth);
        if (strokeWidthPx <= 0.0f || mTmpBounds.isEmpty()) {
            return;
        }
        int[] colors = outer ? mState.outerStrokeGradientColors : mState.innerStrokeGradientColors;
        int color = outer ? mState.outerStrokeColor : mState.innerStrokeColor;
        // A solid stroke with zero alpha draws nothing; a gradient stroke always continues, since
        // its colours come from the shader.
        if (colors == null && Color.alpha(color) == 0) {
            return;
        }
        float strokeCenterOffset;
        if (outer) {
            float outerInset = Math.max(0.0f, mState.outerStrokeInset);
            strokeCenterOffset = outerInset + (strokeWidthPx / 2.0f);
            mPaintStrokeRect.set(mTmpBounds);
            mPaintStrokeRect.inset(strokeWidthPx / 2.0f, strokeWidthPx / 2.0f);
        } else {
            float innerInset = Math.max(0.0f, mState.innerStrokeInset);
            float outerExtentPx = getOuterExtentPx();
            strokeCenterOffset = -(innerInset + (strokeWidthPx / 2.0f));
            mPaintStrokeRect.set(mTmpBounds);
            mPaintStrokeRect.inset(outerExtentPx + innerInset + (strokeWidthPx / 2.0f), outerExtentPx + innerInset + (strokeWidthPx / 2.0f));
        }
        // An inset larger than half the bounds leaves an empty or inverted rect, which is skipped
        // instead of drawn.
        if (mPaintStrokeRect.width() <= 0.0f || mPaintStrokeRect.height() <= 0.0f) {
            return;
        }
        // Created lazily and shared with drawStrokesAlongPath; the colour or tint filter is
        // applied once here and then kept up to date by updateStrokePathPaintFilter.
        if (mStrokePathPaint == null) {
            mStrokePathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStrokePathPaint.setStyle(Paint.Style.STROKE);
            updateStrokePathPaintFilter();
        }
        mStrokePathPaint.setStrokeWidth(strokeWidthPx);
        if (colors != null) {
            mStrokePathPaint.setShader(getStrokeShader(outer));
            // With a shader the paint colour only carries alpha, so it is set to opaque black and
            // then scaled by mAlpha.
            mStrokePathPaint.setColor(-16777216);
            mStrokePathPaint.setAlpha(mAlpha);
        } else {
            mStrokePathPaint.setShader(null);
            mStrokePathPaint.setColor(applyAlpha(color));
        }
        float topLeft;
        float topRight;
        float bottomRight;
        float bottomLeft;
        // Corner radius per corner is shifted by the stroke's centre offset and clamped at 0, so a
        // large inner inset can turn rounded corners square.
        float[] baseRadii = resolveBaseCornerRadii();
        if (baseRadii != null && baseRadii.length >= CORNER_RADII_LENGTH) {
            topLeft = Math.max(0.0f, baseRadii[0] + strokeCenterOffset);
            topRight = Math.max(0.0f, baseRadii[2] + strokeCenterOffset);
            bottomRight = Math.max(0.0f, baseRadii[4] + strokeCenterOffset);
            bottomLeft = Math.max(0.0f, baseRadii[6] + strokeCenterOffset);
        } else {
            float singleCornerRadius = Math.max(0.0f, resolveCornerRadius() + strokeCenterOffset);
            topLeft = singleCornerRadius;
            topRight = singleCornerRadius;
            bottomRight = singleCornerRadius;
            bottomLeft = singleCornerRadius;
        }
        if (mPaintStrokePath == null) {
            mPaintStrokePath = new Path();
        }
        // The smooth path is used only when enabled and when the GradientDrawable backend also
        // supports smooth corners; otherwise a plain round rect with the same four radii is built.
        if (mState.smoothCornerEnabled && mSmoothCornerSupported) {
            buildSmoothCornerRectPath(mPaintStrokePath, mPaintStrokeRect, topLeft, topRight, bottomRight, bottomLeft);
        } else {
            float[] radii = new float[CORNER_RADII_LENGTH];
            radii[0] = topLeft;
            radii[1] = topLeft;
            radii[2] = topRight;
            radii[3] = topRight;
            radii[4] = bottomRight;
            radii[5] = bottomRight;
            radii[6] = bottomLeft;
            radii[7] = bottomLeft;
            mPaintStrokePath.rewind();
            mPaintStrokePath.addRoundRect(mPaintStrokeRect, radii, Path.Direction.CW);
        }
        canvas.drawPath(mPaintStrokePath, mStrokePathPaint);
        // The shader is detached after drawing so a later solid stroke on this shared Paint does
        // not pick it up.
        mStrokePathPaint.setShader(null);
    }

    /**
     * Scales the source path about its centre so each side moves by inset: width 100 with inset -2
     * gives scale 1.04 (2 px outward per side), inset 3 gives 0.94. A scale at or below zero means
     * the inset swallows the whole path, so nothing is drawn.
     */
    private void drawPathStroke(@NonNull Canvas canvas, @NonNull Path sourcePath, float inset, int strokeWidth, @ColorInt int color) {
        if (strokeWidth <= 0 || Color.alpha(color) == 0) {
            return;
        }
        float scaleX = 1.0f - (2.0f * inset / mTmpPathBounds.width());
        float scaleY = 1.0f - (2.0f * inset / mTmpPathBounds.height());
        if (scaleX <= 0.0f || scaleY <= 0.0f) {
            return;
        }
        mStrokePathMatrix.reset();
        mStrokePathMatrix.postScale(scaleX, scaleY, mTmpPathBounds.centerX(), mTmpPathBounds.centerY());
        sourcePath.transform(mStrokePathMatrix, mTmpPath);
        mStrokePathPaint.setStrokeWidth(strokeWidth);
        mStrokePathPaint.setColor(applyAlpha(color));
        canvas.drawPath(mTmpPath, mStrokePathPaint);
    }

    /**
     * Draws both strokes along mStrokePath with solid colours: the outer one grown by its inset
     * plus half its width, the inner one shrunk by the same amounts, with rounded integer widths
     * and insets.
     */
    private void drawStrokesAlongPath(@NonNull Canvas canvas) {
        Path path = mStrokePath;
        if (path == null || path.isEmpty()) {
            return;
        }
        if (mStrokePathPaint == null) {
            mStrokePathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mStrokePathPaint.setStyle(Paint.Style.STROKE);
            updateStrokePathPaintFilter();
        }
        if (mStrokePathMatrix == null) {
            mStrokePathMatrix = new Matrix();
            mTmpPath = new Path();
            mTmpPathBounds = new RectF();
        }
        // Bounds with exact control-point precision feed the scale factors in drawPathStroke; a
        // path with zero width or height would divide by zero there, so it stops here.
        path.computeBounds(mTmpPathBounds, true);
        if (mTmpPathBounds.width() <= 0.0f || mTmpPathBounds.height() <= 0.0f) {
            return;
        }
        float outerStrokeCenterInsetPx = getOuterStrokeInsetPx() + (getOuterStrokeWidthPx() / 2.0f);
        drawPathStroke(canvas, path, -outerStrokeCenterInsetPx, getOuterStrokeWidthPx(), mState.outerStrokeColor);
        float innerStrokeCenterInsetPx = getInnerStrokeInsetPx() + (getInnerStrokeWidthPx() / 2.0f);
        drawPathStroke(canvas, path, innerStrokeCenterInsetPx, getInnerStrokeWidthPx(), mState.innerStrokeColor);
    }

    /**
     * Any exception from the outline query gives -1, so detection treats the drawable as having no
     * known radius.
     */
    @RequiresApi(24)
    private static float extractRadiusFromOutline(@NonNull Drawable drawable) {
        try {
            Outline outline = new Outline();
            drawable.getOutline(outline);
            return outline.getRadius();
        } catch (Exception e) {
            return UNSPECIFIED_RADIUS;
        }
    }

    /**
     * Looks only one level deep: the drawable itself, the direct child of a wrapper, or a direct
     * layer of a LayerDrawable, taking the first matching layer in index order; deeper nesting
     * returns null.
     */
    @Nullable
    public static SeslStrokeDrawable find(@Nullable Drawable drawable) {
        if (drawable instanceof SeslStrokeDrawable) {
            return (SeslStrokeDrawable) drawable;
        }
        if (drawable instanceof android.graphics.drawable.DrawableWrapper) {
            Drawable wrapped = ((android.graphics.drawable.DrawableWrapper) drawable).getDrawable();
            if (wrapped instanceof SeslStrokeDrawable) {
                return (SeslStrokeDrawable) wrapped;
            }
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                Drawable layer = layerDrawable.getDrawable(i);
                if (layer instanceof SeslStrokeDrawable) {
                    return (SeslStrokeDrawable) layer;
                }
            }
        }
        return null;
    }

    /**
     * Mutates the whole container, not only the stroke drawable, then searches again so the
     * returned instance is the one held after mutation.
     */
    @Nullable
    public static SeslStrokeDrawable findAndMutate(@Nullable Drawable drawable) {
        if (drawable == null || find(drawable) == null) {
            return null;
        }
        drawable.mutate();
        return find(drawable);
    }

    /**
     * The pixel getters clamp negatives to 0 and round, because GradientDrawable.setStroke and
     * Rect insets take integers; for example 1.5 rounds to 2.
     */
    private int getInnerStrokeInsetPx() {
        return Math.round(Math.max(0.0f, mState.innerStrokeInset));
    }

    private int getInnerStrokeWidthPx() {
        return Math.round(Math.max(0.0f, mState.innerStrokeWidth));
    }

    /**
     * Total space the outer ring needs outside the child on each side; used for child bounds,
     * intrinsic size, opacity and the outline.
     */
    private int getOuterExtentPx() {
        return getOuterStrokeWidthPx() + getOuterStrokeInsetPx();
    }

    private int getOuterStrokeInsetPx() {
        return Math.round(Math.max(0.0f, mState.outerStrokeInset));
    }

    private int getOuterStrokeWidthPx() {
        return Math.round(Math.max(0.0f, mState.outerStrokeWidth));
    }

    @Nullable
    private Shader getStrokeShader(boolean outer) {
        int[] colors = outer ? mState.outerStrokeGradientColors : mState.innerStrokeGradientColors;
        if (colors == null) {
            return null;
        }
        int width = mTmpBounds.width();
        int height = mTmpBounds.height();
        if (outer) {
            if (mOuterStrokeShader != null && mOuterShaderWidth == width && mOuterShaderHeight == height) {
                return mOuterStrokeShader;
            }
        } else if (mInnerStrokeShader != null && mInnerShaderWidth == width && mInnerShaderHeight == height) {
            return mInnerStrokeShader;
        }
        float[] stops = outer ? mState.outerStrokeGradientStops : mState.innerStrokeGradientStops;
        double angleRadians = Math.toRadians(outer ? mState.outerStrokeGradientAngle : mState.innerStrokeGradientAngle);
        float x = (float) Math.cos(angleRadians);
        float y = (float) -Math.sin(angleRadians);
        float centerX = mTmpBounds.exactCenterX();
        float centerY = mTmpBounds.exactCenterY();
        float halfGradientLength = (Math.abs(x) * width + Math.abs(y) * height) / 2.0f;
        Shader shader = new LinearGradient(
                centerX - (x * halfGradientLength),
                centerY - (y * halfGradientLength),
                centerX + (x * halfGradientLength),
                centerY + (y * halfGradientLength),
                colors,
                stops,
                Shader.TileMode.CLAMP
        );
        if (outer) {
            mOuterStrokeShader = shader;
            mOuterShaderWidth = width;
            mOuterShaderHeight = height;
        } else {
            mInnerStrokeShader = shader;
            mInnerShaderWidth = width;
            mInnerShaderHeight = height;
        }
        return shader;
    }

    /**
     * Any per-corner value at or above 0 switches radius resolution to the four-corner form, with
     * unset corners taking the base radius.
     */
    private boolean hasExplicitPerCornerRadii() {
        return mState.strokeCornerRadiusTopLeft >= 0.0f
                || mState.strokeCornerRadiusTopRight >= 0.0f
                || mState.strokeCornerRadiusBottomLeft >= 0.0f
                || mState.strokeCornerRadiusBottomRight >= 0.0f;
    }

    /**
     * Reads nested elements until the closing tag of the current element. createFromXmlInner
     * consumes each child element's subtree, so each start tag seen here is a sibling; when
     * several are present the last one inflated becomes the child. It replaces any child from the
     * android:drawable attribute, and with no nested element the existing child stays.
     */
    private void inflateChildDrawable(@NonNull Resources resources,
                                      @NonNull XmlPullParser parser,
                                      @NonNull AttributeSet attributeSet,
                                      @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        Drawable childDrawable = null;
        int outerDepth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && parser.getDepth() <= outerDepth)) {
                break;
            }
            if (event == XmlPullParser.START_TAG) {
                childDrawable = Drawable.createFromXmlInner(resources, parser, attributeSet, theme);
            }
        }
        if (childDrawable != null) {
            setDrawable(childDrawable);
        }
    }

    private void invalidateStrokeShaders() {
        mOuterStrokeShader = null;
        mInnerStrokeShader = null;
    }

    /**
     * True when SeslDeviceUtil.isDesktop() reports true or the debug property equals "1";
     * shouldDrawStroke requires it for any focus-gated stroke.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static boolean isFocusStrokeMasterSwitchOn() {
        return SeslDeviceUtil.isDesktop() || SeslDebug.isDebugPropertyEquals(DEBUG_PROPERTY_FOCUS_STROKE, "1");
    }

    /**
     * True for positive values more than 0.001 from an integer: 1.5 is fractional, 2.0004 is not.
     * Such widths go to the Paint backend, because the GradientDrawable backend would round them.
     */
    private static boolean isFractionalPx(float valuePx) {
        return valuePx > 0.0f && Math.abs(valuePx - Math.round(valuePx)) > 0.001f;
    }

    /**
     * Any non-empty set makes the drawable stateful, so it receives state changes and can toggle
     * the stroke.
     */
    private boolean isStateGated() {
        return mState.strokeStateSet.length != 0;
    }

    /**
     * Adds a new, initially invisible stroke layer (zero widths, transparent colours) on top of
     * the given LayerDrawable and gives it the container's bounds when they are already set, so it
     * draws without waiting for the next bounds change.
     */
    @NonNull
    public static SeslStrokeDrawable layer(@NonNull Context context, @NonNull LayerDrawable layerDrawable) {
        SeslStrokeDrawable strokeDrawable = new SeslStrokeDrawable(context, null);
        layerDrawable.addLayer(strokeDrawable);
        Rect bounds = layerDrawable.getBounds();
        if (!bounds.isEmpty()) {
            strokeDrawable.setBounds(bounds);
        }
        strokeDrawable.setCallback(layerDrawable);
        layerDrawable.invalidateSelf();
        return strokeDrawable;
    }

    /**
     * Outer width and inset move the child's edge, so besides resyncing the strokes the child
     * bounds are recomputed here; inner changes do not need this.
     */
    private void onOuterExtentChanged() {
        syncStrokeDrawables();
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) {
            updateChildBounds(bounds);
        }
        invalidateSelf();
    }

    /**
     * Runs after any state is installed or inflated: smooth corners first, then stroke widths and
     * colours, then visibility against the current state.
     */
    private void onStrokeStateInitialized() {
        syncSmoothCorner();
        syncStrokeDrawables();
        updateStrokeVisible();
    }

    @Nullable
    private static int[] readGradientColors(@NonNull TypedArray typedArray, int index, @Nullable Resources.Theme theme) {
        int colorsResId = typedArray.getResourceId(index, 0);
        if (colorsResId == 0) {
            return null;
        }
        TypedArray colorArray = typedArray.getResources().obtainTypedArray(colorsResId);
        try {
            int[] result = new int[colorArray.length()];
            for (int i = 0; i < result.length; i++) {
                if (colorArray.getType(i) == TypedValue.TYPE_ATTRIBUTE) {
                    result[i] = resolveThemeColorItem(typedArray.getResources(), theme, colorArray, colorsResId, i);
                } else {
                    result[i] = colorArray.getColor(i, Color.TRANSPARENT);
                }
            }
            return result;
        } finally {
            colorArray.recycle();
        }
    }

    @Nullable
    private static float[] readGradientStops(@NonNull TypedArray typedArray, int index, @Nullable Resources.Theme theme) {
        int stopsResId = typedArray.getResourceId(index, 0);
        if (stopsResId == 0) {
            return null;
        }
        TypedArray stopsArray = typedArray.getResources().obtainTypedArray(stopsResId);
        try {
            float[] result = new float[stopsArray.length()];
            for (int i = 0; i < result.length; i++) {
                if (stopsArray.getType(i) == TypedValue.TYPE_ATTRIBUTE) {
                    result[i] = resolveThemeFloatItem(typedArray.getResources(), theme, stopsArray, stopsResId, i);
                } else {
                    result[i] = stopsArray.getFloat(i, 0.0f);
                }
            }
            return result;
        } finally {
            stopsArray.recycle();
        }
    }

    @Nullable
    private float[] resolveBaseCornerRadii() {
        if (hasExplicitPerCornerRadii()) {
            float baseCornerRadius = resolveCornerRadius();
            float topLeft = cornerOrFallback(mState.strokeCornerRadiusTopLeft, baseCornerRadius);
            float topRight = cornerOrFallback(mState.strokeCornerRadiusTopRight, baseCornerRadius);
            float bottomRight = cornerOrFallback(mState.strokeCornerRadiusBottomRight, baseCornerRadius);
            float bottomLeft = cornerOrFallback(mState.strokeCornerRadiusBottomLeft, baseCornerRadius);
            return new float[]{
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
            };
        }
        if (mState.strokeCornerRadius < 0.0f) {
            return resolveChildCornerRadii();
        }
        return null;
    }

    @Nullable
    private float[] resolveChildCornerRadii() {
        Drawable child = getDrawable();
        if (child instanceof GradientDrawable) {
            try {
                return ((GradientDrawable) child).getCornerRadii();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * An explicit radius wins; otherwise the child tree is searched, giving 0 when nothing is
     * found.
     */
    private float resolveCornerRadius() {
        if (mState.strokeCornerRadius >= 0.0f) {
            return mState.strokeCornerRadius;
        }
        return detectStrokeCornerRadius(getDrawable());
    }

    @ColorInt
    private static int resolveThemeColorItem(@NonNull Resources resources, @Nullable Resources.Theme theme,
                                             @NonNull TypedArray typedArray, int resourceId, int itemIndex) {
        TypedValue value = new TypedValue();
        typedArray.getValue(itemIndex, value);
        if (theme != null && theme.resolveAttribute(value.data, value, true) && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        throw new IllegalArgumentException("Could not resolve the theme attribute at index "
                + itemIndex + " of " + resources.getResourceName(resourceId)
                + " to a color" + (theme == null ? " (no theme available)" : ""));
    }

    private static float resolveThemeFloatItem(@NonNull Resources resources, @Nullable Resources.Theme theme,
                                               @NonNull TypedArray typedArray, int resourceId, int itemIndex) {
        TypedValue value = new TypedValue();
        typedArray.getValue(itemIndex, value);
        if (theme == null || !theme.resolveAttribute(value.data, value, true) || value.type != TypedValue.TYPE_FLOAT) {
            throw new IllegalArgumentException("Could not resolve the theme attribute at index "
                    + itemIndex + " of " + resources.getResourceName(resourceId)
                    + " to a float" + (theme == null ? " (no theme available)" : ""));
        }
        return value.getFloat();
    }

    /**
     * A focus-gated stroke also needs the focus master switch; any other state set depends only on
     * the cached match.
     */
    private boolean shouldDrawStroke() {
        if (stateSetContainsFocus(mState.strokeStateSet)) {
            return isFocusStrokeMasterSwitchOn() && mStrokeVisible;
        }
        return mStrokeVisible;
    }

    /**
     * Leaves control points as they are up to ratio 0.6 and scales them linearly to about 1.042 at
     * ratio 0.9 and above; ratio 0.75 gives 1 + 0.042 * 0.5, about 1.021.
     */
    private static float smoothControlRatio(float radius, float maxRadius) {
        float ratio = radius / maxRadius;
        if (ratio > 0.6f) {
            return 1.0f + (0.042454004f * Math.min(1.0f, (ratio - 0.6f) / 0.3f));
        }
        return 1.0f;
    }

    /**
     * Leaves the straight-run extent as it is up to ratio 0.5 and shrinks it linearly to about
     * 0.861 at ratio 0.9 and above; ratio 0.7 gives 1 - 0.139 * 0.5, about 0.931.
     */
    private static float smoothVertexRatio(float radius, float maxRadius) {
        float ratio = radius / maxRadius;
        if (ratio > 0.5f) {
            return 1.0f - (0.13877845f * Math.min(1.0f, (ratio - 0.5f) / 0.4f));
        }
        return 1.0f;
    }

    private static boolean stateSetContainsFocus(@NonNull int[] stateSet) {
        for (int state : stateSet) {
            if (state == android.R.attr.state_focused) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the base radius out by half the outer stroke plus its inset, and in by half the inner
     * stroke plus its inset, clamped at 0. Example: base 12, outer width 2 and inset 1 give 12 + 1
     * + 1 = 14; inner width 2 and inset 0 give 12 - 1 = 11. Per-corner radii get the same shift
     * entry by entry.
     */
    private void syncCornerRadius() {
        float outerStrokeInset = getOuterStrokeInsetPx();
        float outerStrokeRadiusOffset = getOuterStrokeWidthPx() / 2.0f;
        mCornerRadiusDirty = false;
        float totalOuterOffset = outerStrokeInset + outerStrokeRadiusOffset;
        float innerStrokeInset = getInnerStrokeInsetPx();
        float innerStrokeRadiusOffset = getInnerStrokeWidthPx() / 2.0f;
        float totalInnerOffset = innerStrokeInset + innerStrokeRadiusOffset;
        float[] baseRadii = resolveBaseCornerRadii();
        if (baseRadii == null || baseRadii.length < CORNER_RADII_LENGTH) {
            float baseCornerRadius = resolveCornerRadius();
            mOuterStrokeDrawable.setCornerRadius(baseCornerRadius + totalOuterOffset);
            mInnerStrokeDrawable.setCornerRadius(Math.max(0.0f, baseCornerRadius - totalInnerOffset));
            return;
        }
        float[] outerRadii = new float[8];
        float[] innerRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            outerRadii[i] = baseRadii[i] + totalOuterOffset;
            innerRadii[i] = Math.max(0.0f, baseRadii[i] - totalInnerOffset);
        }
        mOuterStrokeDrawable.setCornerRadii(outerRadii);
        mInnerStrokeDrawable.setCornerRadii(innerRadii);
    }

    /**
     * setSmoothCorner is looked up by reflection on GradientDrawable; when it is absent the flag
     * stays false and both GradientDrawables keep ordinary round corners.
     */
    private void syncSmoothCorner() {
        Method method = SeslBaseReflector.getDeclaredMethod(
                GradientDrawable.class,
                "setSmoothCorner",
                boolean.class
        );
        mSmoothCornerSupported = method != null;
        if (method != null) {
            SeslBaseReflector.invoke(mOuterStrokeDrawable, method, mState.smoothCornerEnabled);
            SeslBaseReflector.invoke(mInnerStrokeDrawable, method, mState.smoothCornerEnabled);
        }
    }

    /**
     * Pushes rounded widths and colours into both GradientDrawables and marks radii dirty, since
     * the radius offsets depend on those widths and insets.
     */
    private void syncStrokeDrawables() {
        mOuterStrokeDrawable.setStroke(getOuterStrokeWidthPx(), mState.outerStrokeColor);
        mInnerStrokeDrawable.setStroke(getInnerStrokeWidthPx(), mState.innerStrokeColor);
        mCornerRadiusDirty = true;
    }

    /**
     * Insets the child by the outer extent on each side, but leaves it at full bounds when there
     * is no extent or the bounds are not wider and taller than twice the extent. Example: extent 3
     * on 100x40 gives the child 3..97 by 3..37; on 6x40 the child keeps all 6x40.
     */
    private void updateChildBounds(@NonNull Rect bounds) {
        Drawable child = getDrawable();
        if (child == null) {
            return;
        }
        int outerExtentPx = getOuterExtentPx();
        if (outerExtentPx == 0 || bounds.width() <= outerExtentPx * 2 || bounds.height() <= outerExtentPx * 2) {
            child.setBounds(bounds);
            return;
        }
        child.setBounds(
                bounds.left + outerExtentPx,
                bounds.top + outerExtentPx,
                bounds.right - outerExtentPx,
                bounds.bottom - outerExtentPx
        );
    }

    /**
     * Only attributes present in the XML overwrite state, so values set before inflation survive.
     * Gradient stops and angle are read only together with gradient colours, and stops without
     * colours throw. Colours and stops are checked with validateGradientArgs before use.
     */
    private void updateStateFromTypedArray(@NonNull TypedArray typedArray, @Nullable Resources.Theme theme) {
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_android_drawable)) {
            Drawable child = typedArray.getDrawable(R.styleable.SeslStrokeDrawable_android_drawable);
            if (child != null) {
                setDrawable(child);
            }
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslOuterStrokeColor)) {
            mState.outerStrokeColor = typedArray.getColor(R.styleable.SeslStrokeDrawable_seslOuterStrokeColor, Color.TRANSPARENT);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslOuterStrokeWidth)) {
            mState.outerStrokeWidth = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslOuterStrokeWidth, 0f);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslOuterStrokeInset)) {
            mState.outerStrokeInset = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslOuterStrokeInset, 0f);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslInnerStrokeColor)) {
            mState.innerStrokeColor = typedArray.getColor(R.styleable.SeslStrokeDrawable_seslInnerStrokeColor, Color.TRANSPARENT);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslInnerStrokeWidth)) {
            mState.innerStrokeWidth = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslInnerStrokeWidth, 0f);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslInnerStrokeInset)) {
            mState.innerStrokeInset = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslInnerStrokeInset, 0f);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadius)) {
            mState.strokeCornerRadius = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadius, UNSPECIFIED_RADIUS);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusTopLeft)) {
            mState.strokeCornerRadiusTopLeft = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusTopLeft, UNSPECIFIED_RADIUS);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusTopRight)) {
            mState.strokeCornerRadiusTopRight = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusTopRight, UNSPECIFIED_RADIUS);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusBottomLeft)) {
            mState.strokeCornerRadiusBottomLeft = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusBottomLeft, UNSPECIFIED_RADIUS);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusBottomRight)) {
            mState.strokeCornerRadiusBottomRight = typedArray.getDimension(R.styleable.SeslStrokeDrawable_seslStrokeCornerRadiusBottomRight, UNSPECIFIED_RADIUS);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslSmoothCornerEnabled)) {
            mState.smoothCornerEnabled = typedArray.getBoolean(R.styleable.SeslStrokeDrawable_seslSmoothCornerEnabled, true);
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslStrokeActiveState)) {
            applyActiveState(typedArray.getInt(R.styleable.SeslStrokeDrawable_seslStrokeActiveState, ACTIVE_STATE_ALWAYS));
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslOuterStrokeGradientColors)) {
            mState.outerStrokeGradientColors = readGradientColors(typedArray, R.styleable.SeslStrokeDrawable_seslOuterStrokeGradientColors, theme);
            mState.outerStrokeGradientStops = readGradientStops(typedArray, R.styleable.SeslStrokeDrawable_seslOuterStrokeGradientStops, theme);
            validateGradientArgs(mState.outerStrokeGradientColors, mState.outerStrokeGradientStops);
            mState.outerStrokeGradientAngle = typedArray.getInt(
                    R.styleable.SeslStrokeDrawable_seslOuterStrokeGradientAngle,
                    DEFAULT_GRADIENT_ANGLE
            );
        } else if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslOuterStrokeGradientStops)) {
            throw new IllegalArgumentException("seslOuterStrokeGradientStops requires seslOuterStrokeGradientColors");
        }
        if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslInnerStrokeGradientColors)) {
            mState.innerStrokeGradientColors = readGradientColors(typedArray, R.styleable.SeslStrokeDrawable_seslInnerStrokeGradientColors, theme);
            mState.innerStrokeGradientStops = readGradientStops(typedArray, R.styleable.SeslStrokeDrawable_seslInnerStrokeGradientStops, theme);
            validateGradientArgs(mState.innerStrokeGradientColors, mState.innerStrokeGradientStops);
            mState.innerStrokeGradientAngle = typedArray.getInt(
                    R.styleable.SeslStrokeDrawable_seslInnerStrokeGradientAngle,
                    DEFAULT_GRADIENT_ANGLE
            );
        } else if (typedArray.hasValue(R.styleable.SeslStrokeDrawable_seslInnerStrokeGradientStops)) {
            throw new IllegalArgumentException("seslInnerStrokeGradientStops requires seslInnerStrokeGradientColors");
        }
    }

    /**
     * The colour filter takes priority; otherwise the tint list's colour for the current state
     * becomes a PorterDuff filter, and with neither any previous filter is cleared.
     */
    private void updateStrokePathPaintFilter() {
        Paint paint = mStrokePathPaint;
        if (paint == null) {
            return;
        }
        if (mColorFilter != null) {
            paint.setColorFilter(mColorFilter);
            return;
        }
        if (mTintList != null) {
            paint.setColorFilter(new PorterDuffColorFilter(
                    mTintList.getColorForState(getState(), mTintList.getDefaultColor()),
                    mTintMode != null ? mTintMode : PorterDuff.Mode.SRC_IN
            ));
            return;
        }
        paint.setColorFilter(null);
    }

    private void updateStrokeVisible() {
        mStrokeVisible = StateSet.stateSetMatches(mState.strokeStateSet, getState());
    }

    /**
     * The Paint path handles what GradientDrawable cannot: gradient colours and widths that are
     * not whole pixels.
     */
    private boolean usesPaintBackend(boolean outer) {
        if (outer) {
            return mState.outerStrokeGradientColors != null || isFractionalPx(mState.outerStrokeWidth);
        }
        return mState.innerStrokeGradientColors != null || isFractionalPx(mState.innerStrokeWidth);
    }

    /**
     * Requires at least two colours and, when stops are given, one stop per colour, each in [0, 1]
     * and not decreasing. Example: {0, 0.5, 0.4} fails at stop 2; a NaN stop fails the range test
     * because both comparisons are false.
     */
    private static void validateGradientArgs(@Nullable int[] colors, @Nullable float[] stops) {
        if (colors != null && colors.length < 2) {
            throw new IllegalArgumentException("gradient needs at least 2 colors");
        }
        if (stops == null) {
            return;
        }
        if (colors == null || stops.length != colors.length) {
            throw new IllegalArgumentException("gradient stops length must match colors length");
        }
        int i = 0;
        float previousStop = 0f;
        float currentStop;
        while (i < stops.length) {
            currentStop = stops[i];
            if (!(currentStop >= 0f) || !(currentStop <= 1f)) {
                throw new IllegalArgumentException("gradient stop " + i + " must be within [0..1]: " + currentStop);
            }
            if (currentStop < previousStop) {
                throw new IllegalArgumentException("gradient stops must be non-decreasing: stop "
                        + i + " (" + currentStop + ") is less than stop " + (i - 1) + " (" + previousStop + ")");
            }
            previousStop = currentStop;
            i++;
        }
    }

    @NonNull
    public static SeslStrokeDrawable wrap(@NonNull Context context, @Nullable Drawable drawable) {
        return drawable instanceof SeslStrokeDrawable
                ? (SeslStrokeDrawable) drawable
                : new SeslStrokeDrawable(context, drawable);
    }

    /**
     * The child draws first, so strokes sit on top. Path mode skips the rounded-rect work. Radii
     * are synced lazily here so several setters between frames cost one recomputation. The outer
     * and inner strokes each pick their own backend independently.
     */
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        if (!shouldDrawStroke()) {
            return;
        }
        if (mStrokePath != null) {
            drawStrokesAlongPath(canvas);
            return;
        }
        if (mCornerRadiusDirty) {
            syncCornerRadius();
        }
        copyBounds(mTmpBounds);
        if (mTmpBounds.isEmpty()) {
            return;
        }
        if (usesPaintBackend(true)) {
            drawPaintStroke(canvas, true);
        } else if (getOuterStrokeWidthPx() > 0 && Color.alpha(mState.outerStrokeColor) != 0) {
            mOuterStrokeDrawable.setBounds(mTmpBounds);
            mOuterStrokeDrawable.draw(canvas);
        }
        if (usesPaintBackend(false)) {
            drawPaintStroke(canvas, false);
        } else if (getInnerStrokeWidthPx() > 0 && Color.alpha(mState.innerStrokeColor) != 0) {
            // The inner stroke's bounds start at the child's edge (outer extent) and move in by
            // the inner inset; the stroke drawable then keeps the line within those bounds.
            int insetAmountPx = getOuterExtentPx() + getInnerStrokeInsetPx();
            mStrokeBounds.set(mTmpBounds);
            mStrokeBounds.inset(insetAmountPx, insetAmountPx);
            if (mStrokeBounds.width() > 0 && mStrokeBounds.height() > 0) {
                mInnerStrokeDrawable.setBounds(mStrokeBounds);
                mInnerStrokeDrawable.draw(canvas);
            }
        }
    }

    @Nullable
    public ConstantState getConstantState() {
        if (mState.canConstantState()) {
            mState.mChangingConfigurations = getChangingConfigurations();
            return mState;
        }
        return null;
    }

    @ColorInt
    public int getInnerStrokeColor() {
        return mState.innerStrokeColor;
    }

    public float getInnerStrokeInset() {
        return mState.innerStrokeInset;
    }

    public float getInnerStrokeWidth() {
        return mState.innerStrokeWidth;
    }

    /**
     * Adds the outer ring on both sides: a 24 px child with outer width 2 and inset 1 reports 30.
     * A negative (no intrinsic size) result is passed through unchanged.
     */
    public int getIntrinsicHeight() {
        int intrinsicHeight = super.getIntrinsicHeight();
        if (intrinsicHeight >= 0) {
            intrinsicHeight += getOuterExtentPx() * 2;
        }
        return intrinsicHeight;
    }

    public int getIntrinsicWidth() {
        int intrinsicWidth = super.getIntrinsicWidth();
        if (intrinsicWidth >= 0) {
            intrinsicWidth += getOuterExtentPx() * 2;
        }
        return intrinsicWidth;
    }

    /**
     * With any outer extent the ring leaves transparent space around the child, so the child's
     * opacity no longer describes the whole drawable.
     */
    public int getOpacity() {
        return getOuterExtentPx() > 0 ? PixelFormat.TRANSLUCENT : super.getOpacity();
    }

    @ColorInt
    public int getOuterStrokeColor() {
        return mState.outerStrokeColor;
    }

    public float getOuterStrokeInset() {
        return mState.outerStrokeInset;
    }

    public float getOuterStrokeWidth() {
        return mState.outerStrokeWidth;
    }

    /**
     * The stroke path is used when set; if Outline rejects it, the code falls through. With an
     * outer extent, the outline is the full bounds rounded by the single base radius plus that
     * extent, matching where the outer ring sits; otherwise it is the child's outline.
     */
    public void getOutline(@NonNull Outline outline) {
        if (mStrokePath != null && !mStrokePath.isEmpty()) {
            try {
                outline.setPath(mStrokePath);
                outline.setAlpha(mAlpha / 255.0f);
                return;
            } catch (Exception e) {
                // Fall back to the rounded-rect or child outline below.
            }
        }
        int outerExtentPx = getOuterExtentPx();
        Rect bounds = getBounds();
        if (outerExtentPx != 0 && !bounds.isEmpty()) {
            outline.setRoundRect(bounds, resolveCornerRadius() + outerExtentPx);
            outline.setAlpha(mAlpha / 255.0f);
            return;
        }
        super.getOutline(outline);
    }

    /**
     * Reports only the wrapper's own padding; the outer stroke ring is not added to it.
     */
    public boolean getPadding(@NonNull Rect outPadding) {
        return super.getPadding(outPadding);
    }

    public float getStrokeCornerRadius() {
        return mState.strokeCornerRadius;
    }

    @Nullable
    public Path getStrokePath() {
        return mStrokePath;
    }

    @NonNull
    public int[] getStrokeStateSet() {
        // Returns a copy so callers cannot change the visibility rule without going through
        // setStrokeStateSet.
        return mState.strokeStateSet.clone();
    }

    /**
     * The super call can be missing on older platforms, so a NoSuchMethodError falls back to the
     * stroke's own focus check.
     */
    public boolean hasFocusStateSpecified() {
        boolean strokeFocusSpecified = stateSetContainsFocus(mState.strokeStateSet);
        try {
            return super.hasFocusStateSpecified() || strokeFocusSpecified;
        } catch (NoSuchMethodError e) {
            return strokeFocusSpecified;
        }
    }

    /**
     * Order matters: the superclass inflates first, then stroke attributes (which may set a child
     * from android:drawable), then nested elements (which may replace it), and finally the
     * GradientDrawables and visibility are synced from the result.
     */
    public void inflate(@NonNull Resources resources,
                        @NonNull XmlPullParser parser,
                        @NonNull AttributeSet attrs,
                        @Nullable Resources.Theme theme) throws IOException, XmlPullParserException {
        super.inflate(resources, parser, attrs, theme);
        TypedArray typedArray = theme != null
                ? theme.obtainStyledAttributes(attrs, R.styleable.SeslStrokeDrawable, 0, 0)
                : resources.obtainAttributes(attrs, R.styleable.SeslStrokeDrawable);
        try {
            updateStateFromTypedArray(typedArray, theme);
        } finally {
            typedArray.recycle();
        }
        inflateChildDrawable(resources, parser, attrs, theme);
        onStrokeStateInitialized();
    }

    public boolean isSmoothCornerEnabled() {
        return mState.smoothCornerEnabled;
    }

    /**
     * Stateful when the child is, when the stroke is gated on a non-wildcard state set, or when a
     * stateful tint must be re-resolved.
     */
    public boolean isStateful() {
        return super.isStateful()
                || isStateGated()
                || (mTintList != null && mTintList.isStateful());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public boolean isStrokeShown() {
        if (mAlpha == 0 || !shouldDrawStroke()) {
            return false;
        }
        boolean outerVisible = mState.outerStrokeWidth > 0.0f
                && (mState.outerStrokeGradientColors != null
                || Color.alpha(mState.outerStrokeColor) != 0);
        boolean innerVisible = mState.innerStrokeWidth > 0.0f
                && (mState.innerStrokeGradientColors != null
                || Color.alpha(mState.innerStrokeColor) != 0);
        return outerVisible || innerVisible;
    }

    /**
     * Copies the state once after the superclass mutates the child, and refreshes wrappedState
     * from the child's possibly new constant state so shared instances stop sharing it.
     */
    @NonNull
    public Drawable mutate() {
        if (!mMutated && super.mutate() == this) {
            mState = new StrokeState(mState);
            Drawable child = getDrawable();
            if (child != null) {
                mState.wrappedState = child.getConstantState();
            }
            mMutated = true;
        }
        return this;
    }

    /**
     * New bounds move the child and invalidate both the cached radii and the cached shaders, whose
     * gradient endpoints depend on the bounds.
     */
    public void onBoundsChange(@NonNull Rect bounds) {
        updateChildBounds(bounds);
        mCornerRadiusDirty = true;
        invalidateStrokeShaders();
    }

    /**
     * Reports a change when stroke visibility flips or when a stateful tint is active, because the
     * tint colour may differ for the new state and the stroke must redraw.
     */
    public boolean onStateChange(@NonNull int[] state) {
        boolean strokeVisibleChanged = false;
        boolean strokeVisible = StateSet.stateSetMatches(mState.strokeStateSet, state);
        if (strokeVisible != mStrokeVisible) {
            strokeVisibleChanged = true;
        }
        mStrokeVisible = strokeVisible;
        if (mTintList != null && mTintList.isStateful()) {
            mOuterStrokeDrawable.setState(state);
            mInnerStrokeDrawable.setState(state);
            updateStrokePathPaintFilter();
            strokeVisibleChanged = true;
        }
        return super.onStateChange(state) || strokeVisibleChanged;
    }

    /**
     * Stored in mAlpha for the Paint backend and for solid colours via applyAlpha, and passed to
     * both GradientDrawables.
     */
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        mAlpha = alpha;
        mOuterStrokeDrawable.setAlpha(alpha);
        mInnerStrokeDrawable.setAlpha(alpha);
    }

    /**
     * Passed to the child through the superclass, to both GradientDrawables, and to the stroke
     * Paint.
     */
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        mColorFilter = colorFilter;
        mOuterStrokeDrawable.setColorFilter(colorFilter);
        mInnerStrokeDrawable.setColorFilter(colorFilter);
        updateStrokePathPaintFilter();
    }

    /**
     * A null child becomes a transparent ColorDrawable. While mState is not yet assigned during
     * construction only the child is stored; afterwards the wrapped state, corner radii and child
     * bounds are refreshed.
     */
    public void setDrawable(@Nullable Drawable child) {
        super.setDrawable(child != null ? child : new ColorDrawable(Color.TRANSPARENT));
        if (mState == null) {
            return;
        }
        child = getDrawable();
        mState.wrappedState = child != null ? child.getConstantState() : null;
        mCornerRadiusDirty = true;
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) {
            updateChildBounds(bounds);
        }
        invalidateSelf();
    }

    public void setInnerStrokeColor(@ColorInt int color) {
        if (mState.innerStrokeColor != color) {
            mState.innerStrokeColor = color;
            syncStrokeDrawables();
            invalidateSelf();
        }
    }

    /**
     * Arrays are validated and then cloned, so later edits by the caller have no effect; null
     * colours switch back to the solid inner colour.
     */
    public void setInnerStrokeGradient(@Nullable int[] colors, @Nullable float[] stops, int angle) {
        validateGradientArgs(colors, stops);
        mState.innerStrokeGradientColors = colors != null ? colors.clone() : null;
        mState.innerStrokeGradientStops = stops != null ? stops.clone() : null;
        mState.innerStrokeGradientAngle = angle;
        invalidateStrokeShaders();
        invalidateSelf();
    }

    /**
     * Inner changes do not move the child, so only the stroke drawables and the cached radii are
     * refreshed.
     */
    public void setInnerStrokeInset(float insetPx) {
        if (mState.innerStrokeInset != insetPx) {
            mState.innerStrokeInset = insetPx;
            syncStrokeDrawables();
            invalidateSelf();
        }
    }

    public void setInnerStrokeWidth(float widthPx) {
        if (mState.innerStrokeWidth != widthPx) {
            mState.innerStrokeWidth = widthPx;
            syncStrokeDrawables();
            invalidateSelf();
        }
    }

    public void setOuterStrokeColor(@ColorInt int color) {
        if (mState.outerStrokeColor != color) {
            mState.outerStrokeColor = color;
            syncStrokeDrawables();
            invalidateSelf();
        }
    }

    /**
     * Same rules as setInnerStrokeGradient for the outer stroke; the angle is in degrees, as used
     * by getStrokeShader.
     */
    public void setOuterStrokeGradient(@Nullable int[] colors, @Nullable float[] stops, int angleDegrees) {
        validateGradientArgs(colors, stops);
        mState.outerStrokeGradientColors = colors != null ? colors.clone() : null;
        mState.outerStrokeGradientStops = stops != null ? stops.clone() : null;
        mState.outerStrokeGradientAngle = angleDegrees;
        invalidateStrokeShaders();
        invalidateSelf();
    }

    public void setOuterStrokeInset(float insetPx) {
        if (mState.outerStrokeInset != insetPx) {
            mState.outerStrokeInset = insetPx;
            onOuterExtentChanged();
        }
    }

    public void setOuterStrokeWidth(float widthPx) {
        if (mState.outerStrokeWidth != widthPx) {
            mState.outerStrokeWidth = widthPx;
            onOuterExtentChanged();
        }
    }

    public void setSmoothCornerEnabled(boolean enabled) {
        if (mState.smoothCornerEnabled != enabled) {
            mState.smoothCornerEnabled = enabled;
            syncSmoothCorner();
            invalidateSelf();
        }
    }

    /**
     * Replaces the state set and re-matches it against the current state immediately, so the
     * change shows without waiting for a state change.
     */
    public void setStrokeActiveState(int activeState) {
        applyActiveState(activeState);
        updateStrokeVisible();
        invalidateSelf();
    }

    /**
     * Parameter order is top-left, top-right, bottom-left, bottom-right; a negative value leaves
     * that corner following the single radius.
     */
    public void setStrokeCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        if (mState.strokeCornerRadiusTopLeft == topLeft
                && mState.strokeCornerRadiusTopRight == topRight
                && mState.strokeCornerRadiusBottomLeft == bottomLeft
                && mState.strokeCornerRadiusBottomRight == bottomRight) {
            return;
        }
        mState.strokeCornerRadiusTopLeft = topLeft;
        mState.strokeCornerRadiusTopRight = topRight;
        mState.strokeCornerRadiusBottomLeft = bottomLeft;
        mState.strokeCornerRadiusBottomRight = bottomRight;
        mCornerRadiusDirty = true;
        invalidateSelf();
    }

    /**
     * A negative value switches back to detecting the radius from the child.
     */
    public void setStrokeCornerRadius(float radiusPx) {
        if (mState.strokeCornerRadius != radiusPx) {
            mState.strokeCornerRadius = radiusPx;
            mCornerRadiusDirty = true;
            invalidateSelf();
        }
    }

    /**
     * A null path returns to the rounded-rect strokes.
     */
    public void setStrokePath(@Nullable Path path) {
        mStrokePath = path;
        invalidateSelf();
    }

    /**
     * The array is cloned so the caller can reuse it; an empty array makes the stroke always
     * visible and the drawable not stroke-gated.
     */
    public void setStrokeStateSet(@NonNull int[] stateSet) {
        mState.strokeStateSet = stateSet.clone();
        updateStrokeVisible();
        invalidateSelf();
    }

    /**
     * Forwarded to the child, to both GradientDrawables and to the stroke Paint, where it applies
     * only when no colour filter is set.
     */
    public void setTintList(@Nullable ColorStateList tint) {
        super.setTintList(tint);
        mTintList = tint;
        mOuterStrokeDrawable.setTintList(tint);
        mInnerStrokeDrawable.setTintList(tint);
        updateStrokePathPaintFilter();
    }

    public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
        super.setTintMode(tintMode);
        mTintMode = tintMode;
        mOuterStrokeDrawable.setTintMode(tintMode);
        mInnerStrokeDrawable.setTintMode(tintMode);
        updateStrokePathPaintFilter();
    }

    /**
     * ACTIVE_STATE_FOCUSED selects focused plus window-focused; any other value, known or not,
     * selects the wildcard.
     */
    private void applyActiveState(int activeState) {
        mState.strokeStateSet = activeState == ACTIVE_STATE_FOCUSED
                ? FOCUSED_STATE_SET.clone()
                : StateSet.WILD_CARD;
    }

    /**
     * Scales the colour's alpha by the drawable alpha and keeps its RGB: alpha 128 with mAlpha 128
     * gives 128 * 128 / 255 = 64.
     */
    private int applyAlpha(@ColorInt int color) {
        return (color & 0x00FFFFFF) | ((Color.alpha(color) * mAlpha / 255) << 24);
    }

    /**
     * Kept only in source, so it has no effect at runtime; it declares no members or value list.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActiveState {
    }
}
