/*
 * Fills a watermark layout that has the frame on the left, styled from values the host activity
 * supplies. onAttach takes the activity as the SettingValueStore and onDetach drops it, while
 * bindViews creates the view holder and onDestroyView clears it. setupContent returns early unless
 * it has both the holder and the store, and onSelectionChanged returns early without views or a
 * context. setupContent rounds the frame, applies the stored frame color through
 * onSelectionChanged, and sets the model, date-time and detail texts. setAlphas fades the image
 * and the texts separately.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Watermark preview with the frame on the left. It reads its current values from the hosting
 * SettingValueStore.
 */
public class WatermarkImageFrameLeftFragment extends BaseAlphaFragment {
    public ItemViewHolder views;
    public SettingValueStore provider;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.sec.android.app.camera.R.layout.watermark_image_fragment_frame_left, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SettingValueStore. Attaching to any other
        // context fails immediately instead of failing later on a null provider.
        if (context instanceof SettingValueStore) {
            provider = (SettingValueStore) context;
        } else {
            throw new IllegalStateException(context + " must implement SettingValueStore.");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the host reference makes setupContent return early until the fragment is
        // attached again.
        provider = null;
    }

    @Override
    public final void setupContent() {
        // This does nothing before bindViews, after onDestroyView, or while the fragment is
        // detached.
        if (views == null || provider == null)
            return;

        TypedValue typed_value = new TypedValue();
        // The theme attribute may not resolve to a resource. Only a positive resourceId is loaded
        // as the corner color; otherwise the corners are rounded without setting a color.
        requireActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typed_value, true);
        views.frameLayout.semSetRoundedCorners(0xf);
        if (typed_value.resourceId > 0) {
            views.frameLayout.semSetRoundedCornerColor(0xf, getResources().getColor(typed_value.resourceId, null));
        }

        // The stored frame color goes through onSelectionChanged, so the first display and a later
        // user choice follow one code path.
        int colorIndex = provider
                .getCurrentValue(SettingKey.WATERMARK_FRAME_COLOR);
        onSelectionChanged(colorIndex);

        // Update the date and time text
        if (views != null && provider != null) {
            Log.i("WatermarkImageFrameLeftFragment", "updateTimeText");
            long now = CameraUtil.getCurrentTimeMillis();
            // Locale.ROOT keeps the date digits the same whatever the device language. Three
            // spaces separate the date from the time before the padding is applied.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(now));
            String time = CameraUtil.formatTime(1, now);
            views.timeText.setText(TypefaceUtil.padWithSpaces(date + "   " + time));
        }

        views.modelText.setTypeface(
                TypefaceUtil.getTypeface(1, getContext())
        );
        views.modelText.setText(CameraUtil.getDisplayBrandName());
        views.detailText.setText(getString(com.sec.android.app.camera.R.string.watermark_frame_detail));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the holder makes setupContent, onSelectionChanged and setAlphas skip all view
        // work until bindViews runs again.
        views = null;
    }

    @Override
    public final void bindViews(View view) {
        views = new ItemViewHolder(view, 1);
    }

    @Override
    public final void onSelectionChanged(int index) {
        // getContext() is null once the fragment is detached. Both the drawables and the colors
        // need a context, so the call is skipped then.
        if (views == null || getContext() == null)
            return;

        androidx.room.coroutines.b.logInfoInt(index, "setColor: ", "WatermarkImageFrameLeftFragment");
        // Only 0 selects the white background and text colors. Any other value, for example 1 or
        // 2, selects the black ones.
        if (index == 0) {
            views.contentLayout.setBackground(
                    getContext().getDrawable(com.sec.android.app.camera.R.drawable.watermark_style_white_background));
            views.modelText.setTextColor(
                    getResources().getColor(com.sec.android.app.camera.R.color.watermark_image_frame_model_text_white_color, null));
            views.detailText.setTextColor(
                    getResources().getColor(com.sec.android.app.camera.R.color.watermark_image_frame_detail_text_white_color, null));
            views.timeText.setTextColor(
                    getResources().getColor(com.sec.android.app.camera.R.color.watermark_image_frame_time_text_white_color, null));
        } else {
            views.contentLayout.setBackground(getContext().getDrawable(com.sec.android.app.camera.R.drawable.watermark_style_black_background));
            views.modelText.setTextColor(
                    getResources().getColor(com.sec.android.app.camera.R.color.watermark_image_frame_model_text_black_color, null));
            views.detailText.setTextColor(
                    getResources().getColor(com.sec.android.app.camera.R.color.watermark_image_frame_detail_text_black_color, null));
            views.timeText.setTextColor(
                    getResources().getColor(com.sec.android.app.camera.R.color.watermark_image_frame_time_text_black_color, null));
        }
    }

    @Override
    public final void setAlphas(float imageAlpha, float textAlpha) {
        // The alphas are stored even when no views exist, so the fields always hold the latest
        // values. Only the image takes imageAlpha, while the model, time and detail texts share
        // textAlpha.
        this.imageAlpha = imageAlpha;
        this.textAlpha = textAlpha;
        if (views != null) {
            views.imageView.setAlpha(imageAlpha);
            views.modelText.setAlpha(textAlpha);
            views.timeText.setAlpha(textAlpha);
            views.detailText.setAlpha(textAlpha);
        }
    }
}
