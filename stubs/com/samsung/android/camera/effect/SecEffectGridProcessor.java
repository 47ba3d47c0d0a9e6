/*
 * Stands in for the firmware's camera effect grid renderer (com.samsung.android.camera.effect.
 * SecEffectGridProcessor), which no registry serves: it draws one preview frame into a square grid
 * of thumbnails, each cell through the effect filter set for it. A host has no effect engine, so
 * every cell shows the frame itself: the NV21 preview frame, cut to the preview's aspect ratio and
 * then to a centred square, scaled into each cell whose filter is known (mirrored for a front camera).
 */
package com.samsung.android.camera.effect;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class SecEffectGridProcessor {
    private final int mFrameWidth;
    private final int mFrameHeight;
    private final int mCellSize;
    private final int mCellsPerSide;
    private final boolean mMirror;
    private final Map<Integer, String> mFilters = new HashMap<>();
    private float mRatio;
    private int[] mCellFilterIds = new int[0];
    private boolean mInitialized;

    public SecEffectGridProcessor(int frameWidth, int frameHeight, int cellSize, int cellsPerSide, int orientation,
            boolean mirror) {
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        mCellSize = cellSize;
        mCellsPerSide = cellsPerSide;
        mMirror = mirror;
        mRatio = (float) frameHeight / frameWidth;
    }

    /** The caller's grid bitmap already has the range's config and colour space: nothing to convert here. */
    public void setDynamicRangeProfiles(int profile) {
    }

    public void initialize() {
        mInitialized = true;
    }

    public void release() {
        mInitialized = false;
        mFilters.clear();
    }

    public void setPreviewSize(int width, int height) {
        setPreviewSize(width, height, (float) height / width);
    }

    /** ratio is the visible picture's height over its width. */
    public void setPreviewSize(int width, int height, float ratio) {
        mRatio = ratio;
    }

    /** Makes an effect filter known by its id, name and package. */
    public void initGridThumbnail(int filterId, String filterName, String packageName) {
        mFilters.put(filterId, filterName);
    }

    /** The filter of each cell, row by row. */
    public void setEffectGridThumbnail(int[] filterIds) {
        mCellFilterIds = filterIds.clone();
    }

    public void processGridThumbnail(Bitmap grid, byte[] nv21) {
        if (!mInitialized || grid == null || nv21 == null || nv21.length < mFrameWidth * mFrameHeight * 3 / 2) {
            return;
        }
        // the visible picture: the frame cut to the preview's ratio, then a centred square of it
        int visibleWidth = Math.min(mFrameWidth, Math.round(mFrameHeight / mRatio));
        int visibleHeight = Math.min(mFrameHeight, Math.round(mFrameWidth * mRatio));
        int side = Math.min(visibleWidth, visibleHeight);
        int left = (mFrameWidth - side) / 2;
        int top = (mFrameHeight - side) / 2;
        int[] cell = new int[mCellSize * mCellSize];
        for (int y = 0; y < mCellSize; y++) {
            int sy = top + y * side / mCellSize;
            for (int x = 0; x < mCellSize; x++) {
                int sx = left + (mMirror ? mCellSize - 1 - x : x) * side / mCellSize;
                cell[y * mCellSize + x] = nv21ToColor(nv21, sx, sy);
            }
        }
        int cells = Math.min(mCellsPerSide * mCellsPerSide, mCellFilterIds.length);
        for (int i = 0; i < cells; i++) {
            int cellLeft = (i % mCellsPerSide) * mCellSize;
            int cellTop = (i / mCellsPerSide) * mCellSize;
            // a cell is drawn once its filter is known
            if (mFilters.containsKey(mCellFilterIds[i]) && cellLeft + mCellSize <= grid.getWidth()
                    && cellTop + mCellSize <= grid.getHeight()) {
                grid.setPixels(cell, 0, mCellSize, cellLeft, cellTop, mCellSize, mCellSize);
            }
        }
    }

    private int nv21ToColor(byte[] nv21, int x, int y) {
        int luma = (nv21[y * mFrameWidth + x] & 0xff) - 16;
        int uv = mFrameWidth * mFrameHeight + (y / 2) * mFrameWidth + (x & ~1);
        int v = (nv21[uv] & 0xff) - 128;
        int u = (nv21[uv + 1] & 0xff) - 128;
        float c = 1.164f * Math.max(luma, 0);
        int r = clamp(c + 1.596f * v);
        int g = clamp(c - 0.813f * v - 0.391f * u);
        int b = clamp(c + 2.018f * u);
        return Color.rgb(r, g, b);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
