/*
 * Paints a TextView's hint itself as a colour gradient that is uncovered across the text and then
 * swept by a brighter skewed band, while the view's own hint colour is set to transparent. The
 * host passes lifecycle and text events in through setEnabled and the on* methods. play starts two
 * overlapping animators whose listeners store fractions and invalidate the host, and draw reads
 * those fractions to clip and layer the text. ensureLayout caches a StaticLayout with its text
 * extent and shaders, and draw rebuilds them only when the hint, width or text size change.
 */
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.R;

final class SeslSearchViewHintSheen {
    private static final Interpolator REVEAL_INTERPOLATOR = new PathInterpolator(0.6f, 0.0f, 0.83f, 0.83f);
    private static final long REVEAL_DURATION_MS = 500L;
    /**
     * The reveal runs from 350 to 850 ms after start and the sheen from 600 to 1900 ms, so the
     * sweep begins while the text is still being uncovered.
     */
    private static final long REVEAL_START_DELAY_MS = 350L;
    private static final Interpolator SHEEN_INTERPOLATOR = new PathInterpolator(0.3f, 0.1f, 0.7f, 0.9f);
    private static final long SHEEN_DURATION_MS = 1300L;
    private static final long SHEEN_START_DELAY_MS = 600L;
    /**
     * Also passed as the StaticLayout spacing multiplier, where 1.0 leaves line spacing unchanged.
     */
    private static final float BAND_SKEW = 1.0f;
    /**
     * The mask's alpha goes transparent, opaque, opaque, transparent across the band, so under
     * DST_IN the bright text fades in and out at the band edges.
     */
    private static final float[] BAND_MASK_STOPS =
            new float[]{0.0f, 0.3f, 0.7f, 1.0f};
    private static final int[] BAND_MASK_COLORS =
            new int[]{0xffffff, -1, -1, 0xffffff};
    /**
     * A semi-transparent white highlight that is strongest between 0.4 and 0.6 of the band width
     * and is drawn over the masked bright text.
     */
    private static final float[] CORE_STOPS =
            new float[]{0.0f, 0.3f, 0.4f, 0.6f, 0.7f, 1.0f};
    private static final int[] CORE_COLORS =
            new int[]{0xffffff, 0x80ffffff, 0xbfffffff, 0xbfffffff, 0x80ffffff, 0xffffff};
    private final TextView mHost;
    private final float mBandWidthPx;
    private final int[] mBaseColors;
    private final int[] mBrightColors;
    private final TextPaint mTextPaint = new TextPaint();
    private final Paint mMaskPaint = new Paint();
    private final Matrix mBandMatrix = new Matrix();
    private boolean mEnabled;
    /**
     * Set once text is typed. It blocks play and keeps the hint fully shown until the effect is
     * disabled and enabled again.
     */
    private boolean mInterrupted;
    /**
     * Marks a play that was requested or cut short while detached, so onAttachedToWindow can start
     * it.
     */
    private boolean mPendingPlay;
    /**
     * True only from the sheen's first update to its end, so no band is drawn during its start
     * delay.
     */
    private boolean mSheenRunning;
    private boolean mRtl;
    private float mRevealFraction;
    private float mSheenFraction;
    /**
     * Horizontal extent of the widest line in layout coordinates. Gradients, clips and band travel
     * are all derived from it.
     */
    private float mTextLeft;
    private float mTextRight;
    private int mLayoutWidth;
    private float mLayoutTextSize;
    @Nullable
    private CharSequence mLayoutSource;
    @Nullable
    private StaticLayout mHintLayout;
    @Nullable
    private Shader mBaseGradient;
    @Nullable
    private Shader mBrightGradient;
    @Nullable
    private Shader mBandMask;
    @Nullable
    private Shader mCoreShader;
    /**
     * Saved only while the effect is enabled, so that disabling can put the original colours back.
     */
    @Nullable
    private ColorStateList mOriginalHintColors;
    @Nullable
    private ValueAnimator mRevealAnimator;
    @Nullable
    private ValueAnimator mSheenAnimator;

    public SeslSearchViewHintSheen(@NonNull TextView textView) {
        mHost = textView;
        Resources resources = textView.getResources();
        mBandWidthPx =
                resources.getDimensionPixelSize(R.dimen.sesl_search_view_hint_sheen_band_width);
        mBaseColors = new int[]{
                resources.getColor(R.color.sesl_search_view_hint_sheen_color_1),
                resources.getColor(R.color.sesl_search_view_hint_sheen_color_2),
                resources.getColor(R.color.sesl_search_view_hint_sheen_color_3),
                resources.getColor(R.color.sesl_search_view_hint_sheen_color_4)
        };
        mBrightColors = new int[]{
                resources.getColor(R.color.sesl_search_view_hint_sheen_bright_color_1),
                resources.getColor(R.color.sesl_search_view_hint_sheen_bright_color_2),
                resources.getColor(R.color.sesl_search_view_hint_sheen_bright_color_3),
                resources.getColor(R.color.sesl_search_view_hint_sheen_bright_color_4)
        };
        // With DST_IN, a rectangle drawn with this paint keeps the layer's existing pixels only
        // where the band mask has alpha.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * The base and bright gradients span just the text extent, so the colour ramp fits the text
     * and not the whole view. The two band shaders start at the origin with band width and are
     * moved each frame through their local matrix in updateBandMatrix.
     */
    private void buildShaders() {
        mBaseGradient =
                new LinearGradient(mTextLeft, 0.0f, mTextRight, 0.0f, mBaseColors, null,
                        Shader.TileMode.CLAMP);
        mBrightGradient =
                new LinearGradient(mTextLeft, 0.0f, mTextRight, 0.0f, mBrightColors, null,
                        Shader.TileMode.CLAMP);
        mBandMask =
                new LinearGradient(0.0f, 0.0f, mBandWidthPx, 0.0f, BAND_MASK_COLORS,
                        BAND_MASK_STOPS, Shader.TileMode.CLAMP);
        mCoreShader =
                new LinearGradient(0.0f, 0.0f, mBandWidthPx, 0.0f, CORE_COLORS, CORE_STOPS,
                        Shader.TileMode.CLAMP);
    }

    /**
     * Listeners are stripped from the sheen before cancel, because cancelling would otherwise fire
     * onAnimationEnd and invalidate. Callers reset mSheenRunning themselves.
     */
    private void cancelAnimators() {
        if (mRevealAnimator != null) {
            mRevealAnimator.cancel();
            mRevealAnimator = null;
        }
        if (mSheenAnimator != null) {
            mSheenAnimator.removeAllListeners();
            mSheenAnimator.cancel();
            mSheenAnimator = null;
        }
    }

    /**
     * Returns null for an empty hint, no content width or a zero-width layout. Otherwise it reuses
     * the cached layout unless the width, text size or ellipsized text changed. A rebuild also
     * remeasures the extent and recreates the shaders.
     */
    @Nullable
    private StaticLayout ensureLayout() {
        CharSequence hint = mHost.getHint();
        if (TextUtils.isEmpty(hint)) {
            mHintLayout = null;
            return null;
        }

        int availableWidth =
                mHost.getWidth()
                        - mHost.getCompoundPaddingLeft()
                        - mHost.getCompoundPaddingRight();
        if (availableWidth <= 0) {
            mHintLayout = null;
            return null;
        }

        // The host paint is copied on every call, with shader and alpha reset, so the layout
        // always measures with the host's current typeface and size.
        mTextPaint.set(mHost.getPaint());
        mTextPaint.setShader(null);
        mTextPaint.setAlpha(255);
        CharSequence ellipsized =
                TextUtils.ellipsize(withoutPaintedSpans(hint), mTextPaint, availableWidth,
                        TextUtils.TruncateAt.END);
        // A single-line hint gets a layout exactly as wide as its text. For example, text
        // measuring 123.4 px gets a 124 px layout. Multi-line hints take the full padded width.
        int layoutWidth =
                mHost.getMaxLines() == 1
                        ? (int) Math.ceil(Layout.getDesiredWidth(ellipsized, mTextPaint))
                        : availableWidth;
        if (layoutWidth <= 0) {
            mHintLayout = null;
            return null;
        }
        if (mHintLayout != null
                && layoutWidth == mLayoutWidth
                && mLayoutTextSize == mHost.getTextSize()
                && TextUtils.equals(ellipsized, mLayoutSource)) {
            return mHintLayout;
        }

        mLayoutSource = ellipsized;
        mLayoutWidth = layoutWidth;
        mLayoutTextSize = mHost.getTextSize();
        mHintLayout =
                new StaticLayout(
                        ellipsized,
                        mTextPaint,
                        layoutWidth,
                        Layout.Alignment.ALIGN_NORMAL,
                        BAND_SKEW,
                        0.0f,
                        true);
        measureTextExtent(mHintLayout, layoutWidth);
        buildShaders();
        return mHintLayout;
    }

    /**
     * Places the layout vertically inside the padded area. For example, with 100 px of space and a
     * 40 px layout, the centred case gives paddingTop plus 30.
     */
    private int hintTop(@NonNull StaticLayout staticLayout) {
        int verticalSpace =
                mHost.getHeight()
                        - mHost.getCompoundPaddingBottom()
                        - mHost.getCompoundPaddingTop();
        // A masked value of 48 pins the layout to the top, 80 pins it to the bottom, and any other
        // value centres it.
        int verticalGravity = mHost.getGravity() & 112;
        int topOffset;
        if (verticalGravity == 48) {
            topOffset = 0;
        } else if (verticalGravity == 80) {
            topOffset = verticalSpace - staticLayout.getHeight();
        } else {
            topOffset = (verticalSpace - staticLayout.getHeight()) / 2;
        }
        return mHost.getCompoundPaddingTop() + topOffset;
    }

    /**
     * Takes the widest line as the text width. For RTL text, the extent is aligned to the layout's
     * right edge: layoutWidth 300 and text 200 give left 100 and right 300.
     */
    private void measureTextExtent(@NonNull StaticLayout staticLayout, int layoutWidth) {
        float textWidth = 0.0f;
        for (int line = 0; line < staticLayout.getLineCount(); line++) {
            textWidth = Math.max(textWidth, staticLayout.getLineMax(line));
        }
        mRtl = staticLayout.getParagraphDirection(0) == -1;
        if (mRtl) {
            mTextLeft = layoutWidth - textWidth;
            mTextRight = layoutWidth;
        } else {
            mTextLeft = 0.0f;
            mTextRight = textWidth;
        }
    }

    /**
     * Does nothing once interrupted, when text is present, when there is no hint, or while a
     * reveal is already running. Otherwise it restarts both animators from zero.
     */
    private void play() {
        if (mInterrupted
                || !TextUtils.isEmpty(mHost.getText())
                || TextUtils.isEmpty(mHost.getHint())) {
            return;
        }

        // don't restart while a reveal is already in progress
        if (mRevealAnimator != null && mRevealAnimator.isStarted()) {
            return;
        }

        cancelAnimators();
        mRevealFraction = 0.0f;
        mSheenFraction = 0.0f;
        mSheenRunning = false;

        mRevealAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        mRevealAnimator.setStartDelay(REVEAL_START_DELAY_MS);
        mRevealAnimator.setDuration(REVEAL_DURATION_MS);
        mRevealAnimator.setInterpolator(REVEAL_INTERPOLATOR);
        mRevealAnimator.addUpdateListener(animator -> {
            mRevealFraction = (float) animator.getAnimatedValue();
            mHost.invalidate();
        });

        ValueAnimator sheenAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        sheenAnimator.setStartDelay(SHEEN_START_DELAY_MS);
        sheenAnimator.setDuration(SHEEN_DURATION_MS);
        sheenAnimator.setInterpolator(SHEEN_INTERPOLATOR);
        sheenAnimator.setRepeatCount(0);
        // mSheenRunning turns true only on the first update, which comes after the 600 ms delay.
        sheenAnimator.addUpdateListener(animator -> {
            mSheenFraction = (float) animator.getAnimatedValue();
            mSheenRunning = true;
            mHost.invalidate();
        });
        sheenAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSheenRunning = false;
                mHost.invalidate();
            }
        });
        mSheenAnimator = sheenAnimator;

        mRevealAnimator.start();
        mSheenAnimator.start();
    }

    private void restorePlatformHint() {
        if (mOriginalHintColors != null) {
            mHost.setHintTextColor(mOriginalHintColors);
            mOriginalHintColors = null;
        }
    }

    /**
     * A list whose default colour is already 0 is not saved. A second call, such as from reapply,
     * therefore cannot overwrite the real colours with the transparent ones.
     */
    private void suppressPlatformHint() {
        ColorStateList currentHintColors = mHost.getHintTextColors();
        if (currentHintColors != null && currentHintColors.getDefaultColor() != 0) {
            mOriginalHintColors = currentHintColors;
        }
        mHost.setHintTextColor(0);
    }

    /**
     * The band travels the text width plus one band width. With text 0 to 200 and a 40 px band,
     * travel is 240. In LTR the offset goes from -40 at fraction 0 to 200 at fraction 1, starting
     * and ending fully outside the text. RTL runs the same path from 200 to -40.
     */
    private void updateBandMatrix(@NonNull StaticLayout staticLayout) {
        float travel = mTextRight - mTextLeft + mBandWidthPx;
        float offset;
        if (mRtl) {
            offset = mTextRight - mSheenFraction * travel;
        } else {
            offset = (mTextLeft - mBandWidthPx) + mSheenFraction * travel;
        }
        mBandMatrix.setTranslate(offset, 0.0f);
        // The skew pivots on the layout's vertical middle, so the band slants about its centre.
        // Negating the skew keeps the slant facing the direction of travel.
        mBandMatrix.preSkew(mRtl ? -BAND_SKEW : BAND_SKEW, 0.0f, 0.0f, staticLayout.getHeight() * 0.5f);
        if (mBandMask != null) {
            mBandMask.setLocalMatrix(mBandMatrix);
        }
        if (mCoreShader != null) {
            mCoreShader.setLocalMatrix(mBandMatrix);
        }
    }

    /**
     * Each ReplacementSpan is swapped for an AdvanceOnlySpan with the same range and flags. The
     * text keeps its measured width, but those spans paint nothing under the gradient.
     */
    private static CharSequence withoutPaintedSpans(@NonNull CharSequence hint) {
        if (!(hint instanceof Spanned)) {
            return hint;
        }
        Spanned spanned = (Spanned) hint;
        ReplacementSpan[] painted =
                spanned.getSpans(0, spanned.length(), ReplacementSpan.class);
        if (painted.length == 0) {
            return hint;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hint);
        for (ReplacementSpan replacementSpan : painted) {
            int start = spannableStringBuilder.getSpanStart(replacementSpan);
            int end = spannableStringBuilder.getSpanEnd(replacementSpan);
            int spanFlags = spannableStringBuilder.getSpanFlags(replacementSpan);
            spannableStringBuilder.removeSpan(replacementSpan);
            spannableStringBuilder.setSpan(new AdvanceOnlySpan(replacementSpan), start, end,
                    spanFlags);
        }
        return spannableStringBuilder;
    }

    /**
     * Paints in three passes, all clipped to the revealed part: base gradient text, then bright
     * text masked to the band inside a layer, then the core highlight. Nothing is drawn while
     * disabled, when text is present, or before the reveal starts.
     */
    public void draw(@NonNull Canvas canvas) {
        if (!mEnabled
                || !TextUtils.isEmpty(mHost.getText())
                || mRevealFraction <= 0.0f) {
            return;
        }
        StaticLayout staticLayout = ensureLayout();
        if (staticLayout == null) {
            return;
        }
        float textWidth = mTextRight - mTextLeft;
        if (textWidth <= 0.0f) {
            return;
        }

        int checkpoint = canvas.save();
        // RTL layouts are right-aligned to the inner edge of the right padding. Adding scrollX
        // keeps the hint in place relative to the view's scrolled content.
        int layoutLeft =
                mRtl ? mHost.getWidth() - mHost.getCompoundPaddingRight() - staticLayout.getWidth()
                        : mHost.getCompoundPaddingLeft();
        canvas.translate(layoutLeft + mHost.getScrollX(), hintTop(staticLayout));

        // For example, text 200 px wide at reveal fraction 0.25 shows [0,50] in LTR and [150,200]
        // in RTL.
        float revealRight = textWidth * mRevealFraction;
        if (mRtl) {
            canvas.clipRect(mTextRight - revealRight, 0.0f, mTextRight, staticLayout.getHeight());
        } else {
            canvas.clipRect(mTextLeft, 0.0f, mTextLeft + revealRight, staticLayout.getHeight());
        }

        mTextPaint.setShader(mBaseGradient);
        staticLayout.draw(canvas);

        if (mSheenRunning) {
            updateBandMatrix(staticLayout);

            float rectLeft = mTextLeft - mBandWidthPx;
            float rectRight = mTextRight + mBandWidthPx;
            float rectBottom = staticLayout.getHeight();
            // The layer extends one band width past each side, so the band stays intact while it
            // is partly outside the text.
            canvas.saveLayer(rectLeft, 0.0f, rectRight, rectBottom, null);
            mTextPaint.setShader(mBrightGradient);
            staticLayout.draw(canvas);

            mMaskPaint.setShader(mBandMask);
            canvas.drawRect(rectLeft, 0.0f, rectRight, rectBottom, mMaskPaint);
            canvas.restore();

            mTextPaint.setShader(mCoreShader);
            staticLayout.draw(canvas);
        }

        // The shared paint's shader is cleared so that a later ensureLayout copy starts clean.
        mTextPaint.setShader(null);
        canvas.restoreToCount(checkpoint);
    }

    /**
     * Clearing both the layout and its source forces ensureLayout to rebuild on the next draw.
     */
    public void invalidateLayout() {
        mHintLayout = null;
        mLayoutSource = null;
        mHost.invalidate();
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void onAttachedToWindow() {
        if (mEnabled && mPendingPlay) {
            mPendingPlay = false;
            play();
        }
    }

    /**
     * Only an effect that was interrupted mid-play, while enabled and not interrupted by typing,
     * is queued for replay. play then starts it from zero.
     */
    public void onDetachedFromWindow() {
        boolean wasPlaying = (mRevealAnimator != null && mRevealAnimator.isStarted())
                || (mSheenAnimator != null && mSheenAnimator.isStarted());
        cancelAnimators();
        mSheenRunning = false;
        if (wasPlaying && mEnabled && !mInterrupted) {
            // Replayed from onAttachedToWindow.
            mPendingPlay = true;
        }
    }

    public void onHostSizeChanged() {
        mHost.invalidate();
    }

    public void onQueryFieldHidden() {
        mPendingPlay = false;
        cancelAnimators();
        // After an interruption the hint stays fully shown. Otherwise the reveal resets, so it is
        // hidden until the next play.
        if (!mInterrupted) {
            mRevealFraction = 0.0f;
            mSheenRunning = false;
        }
    }

    public void onQueryFieldShown() {
        if (!mEnabled) {
            return;
        }
        if (mHost.isAttachedToWindow()) {
            mPendingPlay = false;
            play();
        } else {
            mPendingPlay = true;
        }
    }

    public void onTextChanged() {
        if (!mEnabled || mInterrupted || TextUtils.isEmpty(mHost.getText())) {
            return;
        }
        mInterrupted = true;
        cancelAnimators();
        // Setting the reveal fraction to 1 means the hint reappears fully, without animation, if
        // the text is cleared later.
        mRevealFraction = 1.0f;
        mSheenRunning = false;
        mHost.invalidate();
    }

    public void reapply() {
        if (!mEnabled) {
            return;
        }
        suppressPlatformHint();
        invalidateLayout();
    }

    /**
     * Repeating the current state returns early, so an interruption is cleared only by actually
     * disabling and then enabling. Enabling hides the platform hint and resets the reveal.
     * Disabling stops animation and restores the saved hint colours.
     */
    public void setEnabled(boolean enabled) {
        if (mEnabled == enabled) {
            return;
        }
        mEnabled = enabled;
        if (enabled) {
            mInterrupted = false;
            mRevealFraction = 0.0f;
            mSheenRunning = false;
            suppressPlatformHint();
            invalidateLayout();
        } else {
            mPendingPlay = false;
            cancelAnimators();
            mRevealFraction = 0.0f;
            mSheenRunning = false;
            restorePlatformHint();
        }
        mHost.invalidate();
    }

    /**
     * Wraps a span, reporting the wrapped span's width from getSize while drawing nothing.
     */
    public static final class AdvanceOnlySpan extends ReplacementSpan {
        private final ReplacementSpan mDelegate;

        public AdvanceOnlySpan(@NonNull ReplacementSpan replacementSpan) {
            mDelegate = replacementSpan;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence charSequence, int start, int end,
                         float x, int top, int y, int bottom, @NonNull Paint paint) {
            // draw nothing
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence charSequence, int start, int end,
                           @Nullable Paint.FontMetricsInt fontMetricsInt) {
            return mDelegate.getSize(paint, charSequence, start, end, fontMetricsInt);
        }
    }
}
