/*
 * Shows a preview of the centered watermark frame style: an image inside a rounded frame, with
 * model, detail and date-time text, drawn in a white or black palette chosen by the stored
 * frame-color setting. The host context supplies settings through WatermarkSettingProvider,
 * captured in onAttach. Views are bound into a ViewHolder by initializeViewHolder, and
 * initImageLayout then rounds the frame, applies the color, fills the texts and stamps the time.
 * Both references are cleared at their matching teardown callbacks, and every view-touching method
 * checks for null first, so it does nothing outside that window.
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

public class WatermarkImageFrameCenterFragment extends WatermarkImageAbstractFragment {
    private static final String TAG = "WatermarkImageFrameCenterFragment";

    /**
     * Bound views; non-null only from initializeViewHolder until onDestroyView.
     */
    @Nullable
    private ViewHolder mViewHolder;
    /**
     * The host context, held from onAttach until onDetach.
     */
    @Nullable
    private WatermarkSettingProvider mSettingProvider;

    /**
     * Creates the fragment with no arguments bundle; every displayed value is read from the
     * provider and utilities when the layout is initialised.
     */
    public static WatermarkImageFrameCenterFragment newInstance() {
        return new WatermarkImageFrameCenterFragment();
    }

    /**
     * Needs both the view holder and the provider; if either is null the call returns with nothing
     * changed, so it must run after the view is bound and while the fragment is attached.
     */
    @Override
    public void initImageLayout() {
        if (mViewHolder == null || mSettingProvider == null) {
            return;
        }

        // resourceId stays 0 when the theme lacks the attribute or gives it as a literal value
        // rather than a resource, and then only the corner shape is set while the corner color is
        // left untouched.
        TypedValue outValue = new TypedValue();
        requireActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, outValue, true);
        // 15: round all four corners
        mViewHolder.imageLayout.semSetRoundedCorners(15);
        if (outValue.resourceId > 0) {
            mViewHolder.imageLayout.semSetRoundedCornerColor(15, getResources().getColor(outValue.resourceId, null));
        }

        // The stored frame-color value selects the white or black palette in setColor.
        setColor(mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_FRAME_COLOR));
        // The time label is stamped once here; it shows a later time only if updateTimeText is
        // called again.
        updateTimeText();
        // Only the model text gets the bold watermark font; the detail and time text keep the
        // layout's typeface.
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

        // Throwing here means a host without the interface cannot attach this fragment at all.
        if (!(context instanceof WatermarkSettingProvider)) {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }

        mSettingProvider = (WatermarkSettingProvider) context;
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.watermark_image_fragment_frame_center, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the holder releases the destroyed view hierarchy; a later initializeViewHolder
        // binds the new one.
        mViewHolder = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mSettingProvider = null;
    }

    /**
     * getResources() throws when the fragment is not attached, so the getContext() check turns
     * calls made before attach or after detach into a no-op.
     */
    @Override
    public void setColor(final int color) {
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
     * The image and the text fade separately: imageViewAlpha goes only to the image, and
     * additionalViewAlpha goes to the model, time and detail text; this override sets no alpha on
     * contentLayout.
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
     * Takes a single clock reading, so the date and the time always come from the same instant.
     */
    public void updateTimeText() {
        if (mViewHolder == null || mSettingProvider == null) {
            return;
        }

        Log.i(TAG, "updateTimeText");
        final long currentMillis = Util.getCurrentTimeInMillis();
        // Locale.ROOT keeps the yyyy-MM-dd output in ASCII digits whatever the device locale,
        // giving a fixed ten-character date.
        final String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(currentMillis));
        final String currentTime = Util.getWatermarkTimeString(1, currentMillis);

        // Three spaces separate date and time, and the joined string is passed through
        // getSpaceWrappedText before display.
        String fullText = currentDate + "   " + currentTime;
        mViewHolder.timeTextView.setText(TextUtil.getSpaceWrappedText(fullText));
    }

    /**
     * Each lookup goes through requireNonNull, so a layout missing any of the six ids fails with
     * NullPointerException at bind time rather than later during styling.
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
