/*
 * Shows a preview of the left-aligned watermark frame style, inflated from its own layout: an
 * image in a rounded frame plus model, detail and date-time labels, styled white or black from the
 * saved frame-color setting. onAttach requires the host context to implement
 * WatermarkSettingProvider and keeps it. initializeViewHolder binds the six views, and
 * initImageLayout then shapes the frame, applies the palette, sets the labels and stamps the time.
 * The holder is cleared in onDestroyView and the provider in onDetach, and each method touching
 * them checks for null first, so late calls change nothing.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import logging.DebugLogger;

public class WatermarkImageFrameLeftFragment extends WatermarkImageAbstractFragment {
    private static final String TAG = "WatermarkImageFrameLeftFragment";

    /**
     * Non-null only while a view hierarchy is bound, from initializeViewHolder to onDestroyView.
     */
    @Nullable
    private ViewHolder mViewHolder;
    /**
     * The attached host, set in onAttach and cleared in onDetach.
     */
    @Nullable
    private WatermarkSettingProvider mSettingProvider;

    /**
     * Builds the fragment without arguments; its content comes from the provider and utilities at
     * layout time.
     */
    public static WatermarkImageFrameLeftFragment newInstance() {
        return new WatermarkImageFrameLeftFragment();
    }

    /**
     * Returns without effect unless both the holder and the provider are present, so it only works
     * after binding and before detach.
     */
    @Override
    public void initImageLayout() {
        if (mViewHolder == null || mSettingProvider == null) {
            return;
        }

        // With no resource behind the themed corner color, resourceId is 0 and only the rounding
        // is applied.
        TypedValue outValue = new TypedValue();
        requireActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, outValue, true);
        // 15: round all four corners
        mViewHolder.imageLayout.semSetRoundedCorners(15);
        if (outValue.resourceId > 0) {
            mViewHolder.imageLayout.semSetRoundedCornerColor(15, getResources().getColor(outValue.resourceId, null));
        }

        // The saved frame color decides between the white and black branches of setColor.
        setColor(mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_FRAME_COLOR));
        // Sets the time label once; nothing here refreshes it afterwards.
        updateTimeText();
        // The bold watermark typeface is applied to the model label alone.
        mViewHolder.modelTextView.setTypeface(TextUtil.getWatermarkFont(getContext(), Typeface.BOLD));
        mViewHolder.modelTextView.setText(Util.getDefaultWatermarkText());
        mViewHolder.detailTextView.setText(getString(R.string.watermark_frame_detail));
    }

    @Override
    public void initializeViewHolder(@NonNull final View view) {
        mViewHolder = new ViewHolder(view);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);

        // A host lacking the interface is rejected immediately with IllegalStateException instead
        // of failing at first use.
        if (!(context instanceof WatermarkSettingProvider)) {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }

        mSettingProvider = (WatermarkSettingProvider) context;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.watermark_image_fragment_frame_left, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the old views; a new hierarchy must be bound again through
        // initializeViewHolder.
        mViewHolder = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mSettingProvider = null;
    }

    @Override
    public void setColor(final int color) {
        // Resource lookups need an attached context, so an unattached fragment skips styling
        // instead of throwing.
        if (mViewHolder == null || getContext() == null) {
            return;
        }
        DebugLogger.log(color, "setColor: ", TAG);
        // 0: white frame, otherwise black frame
        if (color == 0) {
            mViewHolder.contentLayout.setBackground(getContext().getDrawable(R.drawable.watermark_style_white_background));
            mViewHolder.modelTextView.setTextColor(getResources().getColor(R.color.watermark_image_frame_model_text_white_color, null));
            mViewHolder.detailTextView.setTextColor(getResources().getColor(R.color.watermark_image_frame_detail_text_white_color, null));
            mViewHolder.timeTextView.setTextColor(getResources().getColor(R.color.watermark_image_frame_time_text_white_color, null));
        } else {
            mViewHolder.contentLayout.setBackground(getContext().getDrawable(R.drawable.watermark_style_black_background));
            mViewHolder.modelTextView.setTextColor(getResources().getColor(R.color.watermark_image_frame_model_text_black_color, null));
            mViewHolder.detailTextView.setTextColor(getResources().getColor(R.color.watermark_image_frame_detail_text_black_color, null));
            mViewHolder.timeTextView.setTextColor(getResources().getColor(R.color.watermark_image_frame_time_text_black_color, null));
        }
    }

    /**
     * The first alpha is applied to the image only and the second to all three labels, so text and
     * picture can be faded to different levels.
     */
    @Override
    public void setImageLayoutAlpha(final float imageViewAlpha, final float additionalViewAlpha) {
        super.setImageLayoutAlpha(imageViewAlpha, additionalViewAlpha);

        if (mViewHolder != null) {
            mViewHolder.imageView.setAlpha(imageViewAlpha);
            mViewHolder.modelTextView.setAlpha(additionalViewAlpha);
            mViewHolder.timeTextView.setAlpha(additionalViewAlpha);
            mViewHolder.detailTextView.setAlpha(additionalViewAlpha);
        }
    }

    /**
     * Date and time are both formatted from one millisecond value, so they cannot disagree.
     */
    public void updateTimeText() {
        if (mViewHolder == null || mSettingProvider == null) {
            return;
        }

        Log.i(TAG, "updateTimeText");
        final long currentMillis = Util.getCurrentTimeInMillis();
        // With Locale.ROOT the date keeps the same ASCII yyyy-MM-dd form on every device locale.
        final String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(currentMillis));
        final String currentTime = Util.getWatermarkTimeString(1, currentMillis);

        // Joined with three spaces, then passed through getSpaceWrappedText before it reaches the
        // label.
        String fullText = currentDate + "   " + currentTime;
        mViewHolder.timeTextView.setText(TextUtil.getSpaceWrappedText(fullText));
    }

    /**
     * requireNonNull on each findViewById makes a layout that lacks any expected id fail at
     * construction.
     */
    public static class ViewHolder {
        @NonNull
        final ConstraintLayout contentLayout;
        @NonNull
        final FrameLayout imageLayout;
        @NonNull
        final ImageView imageView;
        @NonNull
        final TextView detailTextView;
        @NonNull
        final TextView modelTextView;
        @NonNull
        final TextView timeTextView;

        public ViewHolder(@NonNull final View rootview) {
            imageLayout = Objects.requireNonNull(rootview.findViewById(R.id.frame_layout));
            imageView = Objects.requireNonNull(rootview.findViewById(R.id.image));
            modelTextView = Objects.requireNonNull(rootview.findViewById(R.id.model_text));
            contentLayout = Objects.requireNonNull(rootview.findViewById(R.id.content_layout));
            detailTextView = Objects.requireNonNull(rootview.findViewById(R.id.detail_text));
            timeTextView = Objects.requireNonNull(rootview.findViewById(R.id.time_text));
        }
    }
}
