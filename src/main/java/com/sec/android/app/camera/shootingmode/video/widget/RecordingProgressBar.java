/*
 * Shows recording progress toward a preallocated size as a bar and two labels: the current size
 * and the limit. start scales the labels, sizes the bar from the unit-label widths and shows the
 * view. update then moves the bar and the current-size label, and reports when the limit is
 * reached; stop hides the view. onLayout sizes the bar again only while the view is visible at a
 * 0.75 scale ratio.
 */
package com.sec.android.app.camera.shootingmode.video.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.ProgressTextBinding;

import com.sec.android.app.camera.R;

import app.camera2.CameraUtil;
import app.camera2.RecordingUtil;

import java.util.Locale;

public class RecordingProgressBar extends RelativeLayout {
    public final ProgressTextBinding mBinding;
    /**
     * Limit that update clamps to, stored as preallocSize divided by 1024; it is in the unit
     * getKBToMBText takes and must be nonzero once update runs, since update divides by it.
     */
    public long mPreallocSizeMB = 0;
    /**
     * Scale factor for both labels and the computed bar width; 0 until start.
     */
    public float mScaleRatio = 0f;

    public RecordingProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.shooting_mode_video_widget_recording_progress_bar, this, true,
                DataBindingUtil.getDefaultComponent());
    }

    public final void start(float widthRatio, long preallocSize) {
        // Set before updateLayoutParams because the bar width is multiplied by it.
        mScaleRatio = widthRatio;
        updateLayoutParams();
        mBinding.title.setScaleX(mScaleRatio);
        mBinding.title.setScaleY(mScaleRatio);
        mBinding.message.setScaleX(mScaleRatio);
        mBinding.message.setScaleY(mScaleRatio);

        // Example: preallocSize 2097152 gives 2048, which the limit label shows as "2.0" plus the
        // megabytes string.
        mPreallocSizeMB = (long) preallocSize / 1024;
        mBinding.title.setText(getKBToMBText(0));
        mBinding.message.setText(getKBToMBText(mPreallocSizeMB));

        update(0);
        setVisibility(VISIBLE);
    }

    public final void stop() {
        setVisibility(INVISIBLE);
    }

    public final boolean update(long fileSize) {
        // Clamped to the limit so progress never passes 100; e.g. limit 2048 and fileSize 1024
        // give 50, and any fileSize of 2048 or more gives 100 and returns true.
        long currentSizeMB = fileSize < mPreallocSizeMB ? fileSize : mPreallocSizeMB;

        mBinding.progress.setProgress((int) (currentSizeMB * 100 / mPreallocSizeMB));
        mBinding.title.setText(getKBToMBText(currentSizeMB));

        return (currentSizeMB == mPreallocSizeMB);
    }

    public final String getKBToMBText(long sizeInKB) {
        long sizeInMB = sizeInKB / 1024;
        // Three ranges: 11264 and up gives a whole number with the megabytes string (20480 gives
        // "20"); 1024 through 11263 gives one decimal (5120 gives "5.0"); below 1024 gives the raw
        // value with the kilobytes string (512 gives "512").
        return sizeInMB > 10 ? String.format(Locale.getDefault(), "%d", sizeInMB) + getResources().getString(R.string.megabytes)
                : (sizeInMB > 0 ? String.format("%.1f", sizeInKB / 1024.0f) + getResources().getString(R.string.megabytes)
                : String.format(Locale.getDefault(), "%d", sizeInKB) + getResources().getString(R.string.kilobytes));
    }

    public final void updateLayoutParams() {
        float progressBarGroupWidth = Math.min(getMeasuredWidth(), (int) getResources().getDimension(R.dimen.recording_progressbar_group_width));
        float sideMargin = (int) getResources().getDimension(R.dimen.recording_progressbar_side_margin);
        float textFontSize = (int) getResources().getDimension(R.dimen.recording_progressbar_text_font_size);
        // The side text area must fit the wider of the two unit labels
        float kilobytesPadding = RecordingUtil.estimateTextWidth(textFontSize);
        String kilobytesText = getResources().getString(R.string.kilobytes);
        Paint kilobytesPaint = new Paint();
        kilobytesPaint.setTextSize(textFontSize);
        kilobytesPaint.setAntiAlias(true);
        // Label width rounded up, plus 2, plus the padding estimated from the font size.
        float kilobytesWidth = (float) (Math.ceil(kilobytesPaint.measureText(kilobytesText)) + 2.0) + kilobytesPadding;
        float megabytesPadding = RecordingUtil.estimateTextWidth(textFontSize);
        String megabytesText = getResources().getString(R.string.megabytes);
        Paint megabytesPaint = new Paint();
        megabytesPaint.setTextSize(textFontSize);
        megabytesPaint.setAntiAlias(true);
        float megabytesWidth = (float) (Math.ceil(megabytesPaint.measureText(megabytesText)) + 2.0) + megabytesPadding;
        float textWidth = Math.max(kilobytesWidth, megabytesWidth);
        // Group width is the measured width capped by the dimension; e.g. group 600, margin 20 and
        // text 80 leave 600 - 2 * 100 = 400, scaled to 300 at ratio 0.75.
        float progressBarWidth = (progressBarGroupWidth - (sideMargin + textWidth) * 2) * mScaleRatio;

        mBinding.progress.setMax(100);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.progress.getLayoutParams();
        layoutParams.width = (int) progressBarWidth;
        mBinding.progress.setLayoutParams(layoutParams);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed && getVisibility() == VISIBLE
                && CameraUtil.isFloatEqual(mScaleRatio, 0.75F)) {
            updateLayoutParams();
        }
    }
}
