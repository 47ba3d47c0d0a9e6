/*
 * Two nine-patch children make up the bar: a background sized to the whole bar, and a primary
 * image resized whenever the progress, the max or the size changes. updatePrimary sets the
 * primary's length to progress / max of the bar. Horizontal bars grow from the left; vertical bars
 * have the primary moved down so that its bottom edge stays on the bar's bottom. Drawing, reset,
 * layout, alpha and clear are passed on to both children.
 */
package com.sec.android.glview;

/**
 * A horizontal (or, with ORIENTATION_VERTICAL, bottom-up) bar whose primary image covers the part
 * of the background given by progress / max.
 */
public class TwGLProgressBar extends TwGLView {
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    /**
     * This is null when backgroundId is 0.
     */
    private TwGLNinePatch mBackground;
    /**
     * This is null when primaryId is 0; otherwise it starts with width 0.
     */
    private TwGLNinePatch mPrimary;
    private int mMax = 100;
    /**
     * Kept as a float for fine steps; getProgress truncates it.
     */
    private float mProgress = 0.0f;
    /**
     * Any value other than ORIENTATION_VERTICAL is drawn horizontally.
     */
    private final int mBarOrientation;

    public TwGLProgressBar(TwGLContext glContext, float x, float y, float width, float height, int backgroundId,
            int primaryId) {
        this(glContext, x, y, width, height, backgroundId, primaryId, ORIENTATION_HORIZONTAL);
    }

    public TwGLProgressBar(TwGLContext glContext, float x, float y, float width, float height, int backgroundId,
            int primaryId, int orientation) {
        super(glContext, x, y, width, height);
        mBarOrientation = orientation;
        if (backgroundId != 0) {
            mBackground = new TwGLNinePatch(glContext, 0, 0, width, height, backgroundId);
            mBackground.mParent = this;
        }
        if (primaryId != 0) {
            mPrimary = new TwGLNinePatch(glContext, 0, 0, 0, height, primaryId);
            mPrimary.mParent = this;
        }
        // Sizes the primary for the starting progress of 0.
        updatePrimary();
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, and a max of 0 leaves the bar empty.
        mMax = Math.max(0, max);
        // Progress 80 with a new max of 50 becomes 50, a full bar.
        mProgress = Math.min(mProgress, mMax);
        updatePrimary();
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Kept between 0 and max.
     */
    public synchronized void setProgress(float progress) {
        // With max 100, a progress of 150 becomes 100 and a progress of -5 becomes 0.
        mProgress = Math.max(0.0f, Math.min(mMax, progress));
        updatePrimary();
    }

    public int getProgress() {
        // 42.9 is returned as 42.
        return (int) mProgress;
    }

    private void updatePrimary() {
        if (mPrimary == null) {
            return;
        }
        // Progress 25 of max 100 on a bar 200 wide gives a primary 50 wide.
        float ratio = mMax > 0 ? mProgress / mMax : 0.0f;
        if (mBarOrientation == ORIENTATION_VERTICAL) {
            float height = getHeight() * ratio;
            mPrimary.setSize(getWidth(), height);
            // On a bar 40 high at ratio 0.25, the primary is 10 high and placed at y 30, so it
            // fills from the bottom.
            mPrimary.moveLayoutAbsolute(0, getHeight() - height);
        } else {
            mPrimary.setSize(getWidth() * ratio, getHeight());
        }
        getContext().setDirty(true);
    }

    @Override
    public synchronized void setSize(float width, float height) {
        super.setSize(width, height);
        if (mBackground != null) {
            // The background always matches the bar's size; the primary is then recomputed from
            // that size.
            mBackground.setSize(width, height);
        }
        updatePrimary();
    }

    @Override
    public void initSize() {
        // The bar has no intrinsic size.
        setSize(0, 0);
    }

    @Override
    protected void onDraw() {
        if (mBackground != null) {
            // Both children use the bar's matrix and clip; the background is drawn first so the
            // primary lies on top.
            mBackground.draw(getMatrix(), getClipRect());
        }
        // At progress 0 the primary is skipped.
        if (mPrimary != null && mProgress > 0) {
            mPrimary.draw(getMatrix(), getClipRect());
        }
    }

    @Override
    protected boolean onLoad() {
        // The bar has no texture of its own to load.
        return true;
    }

    @Override
    protected void onReset() {
        if (mBackground != null) {
            mBackground.reset();
        }
        if (mPrimary != null) {
            mPrimary.reset();
        }
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        if (mBackground != null) {
            mBackground.onLayoutUpdated();
        }
        if (mPrimary != null) {
            mPrimary.onLayoutUpdated();
        }
    }

    @Override
    public void onAlphaUpdated() {
        super.onAlphaUpdated();
        if (mBackground != null) {
            mBackground.onAlphaUpdated();
        }
        if (mPrimary != null) {
            mPrimary.onAlphaUpdated();
        }
    }

    @Override
    public synchronized void clear() {
        // The children are cleared before the bar's own state.
        if (mBackground != null) {
            mBackground.clear();
            mBackground = null;
        }
        if (mPrimary != null) {
            mPrimary.clear();
            mPrimary = null;
        }
        super.clear();
    }
}
