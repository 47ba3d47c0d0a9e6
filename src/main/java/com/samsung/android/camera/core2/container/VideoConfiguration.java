/*
 * Holds one video mode (frame size, fps range, VDIS ratio, time limit) as an immutable value and
 * builds lists of them from a flat int array through unMarshal. Instances sort by frame area,
 * largest first, while equals and hashCode both use all four fields.
 */
package com.samsung.android.camera.core2.container;

import androidx.annotation.NonNull;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class VideoConfiguration implements Comparable<VideoConfiguration>
{
    private final Size mSize;
    private final Range<Integer> mFps;
    private final int mVDISRatio;
    private final int mTimeLimit;

    public VideoConfiguration(@NonNull Size size, @NonNull Range<Integer> fps, int vdisRatio, int timeLimit)
    {
        mSize = size;
        mFps = fps;
        mVDISRatio = vdisRatio;
        mTimeLimit =timeLimit;
    }

    @NonNull
    public static List<VideoConfiguration> unMarshal(int[] metas)
    {
        // A null array yields an empty list, never null.
        List<VideoConfiguration> videoConfigurations = new ArrayList<>();

        if ((metas != null))
        {
            // Each entry is six ints: width, height, min fps, max fps, vdis ratio, time limit
            for (int i = 0; i < metas.length; i += 6)
            {
                // The array length must be a multiple of six, otherwise the last partial entry
                // reads past the end; for example {1920, 1080, 24, 30, 0, 600} gives one entry of
                // 1920x1080, fps [24, 30], ratio 0, limit 600. Range rejects a min fps above the
                // max fps.
                videoConfigurations.add(
                        new VideoConfiguration(
                                new Size(metas[i], metas[i + 1]),
                                new Range<>(metas[i + 2], metas[i + 3]),
                                metas[i + 4],
                                metas[i + 5]));
            }
        }
        return videoConfigurations;
    }

    @Override
    public int compareTo(@NonNull VideoConfiguration rhs)
    {
        // Returns rhs area minus this area clamped to -1, 0 or 1, so larger frames sort first:
        // this 1920x1080 (2073600) against rhs 1280x720 (921600) gives -1. Only area counts, so
        // two entries with the same size compare as 0 even when equals is false.
        return Integer.signum(rhs.mSize.getWidth() * rhs.mSize.getHeight() - this.mSize.getWidth() * this.mSize.getHeight());
    }

    @Override
    public boolean equals(Object obj)
    {
        return this == obj ||
                (obj instanceof VideoConfiguration
                && this.mSize.equals(((VideoConfiguration)obj).mSize)
                && this.mFps.equals(((VideoConfiguration)obj).mFps)
                && this.mVDISRatio == ((VideoConfiguration)obj).mVDISRatio
                && this.mTimeLimit == ((VideoConfiguration)obj).mTimeLimit);
    }

    public Range<Integer> getFps()
    {
        return mFps;
    }

    public Size getSize()
    {
        return mSize;
    }

    public int getTimeLimit()
    {
        return mTimeLimit;
    }

    public int getVdisRatio()
    {
        return mVDISRatio;
    }

    @Override
    public int hashCode()
    {
        return ((mSize.hashCode() * 31 + mFps.hashCode()) * 31 + mVDISRatio) * 31 + mTimeLimit;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("size = ").append(mSize).append(", fps = ").append(mFps).append(", vdisRatio = ")
                .append(mVDISRatio).append(", timeLimit = ").append(mTimeLimit);
        return sb.toString();
    }
}
