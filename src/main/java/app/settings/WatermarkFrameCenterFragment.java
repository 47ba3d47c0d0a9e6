/*
 * Shows a preview of a center watermark frame. bindViews builds the view holder, and onAttach
 * requires the host to supply setting values. setupContent then reads the frame color, styles the
 * frame and fills in the model, detail and time text. The view holder is nulled in onDestroyView
 * and the provider in onDetach, so every update method checks for null first.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.R;

import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WatermarkFrameCenterFragment extends BaseAlphaFragment {
    public ItemViewHolder views;
    public SettingValueStore provider;

    /**
     * The date uses a fixed yyyy-MM-dd pattern with Locale.ROOT, so its digits and separators do
     * not follow the device locale. The time part comes from CameraUtil.formatTime, and the two
     * are joined with three spaces and padded before display.
     */
    private void updateTimeText() {
        if (this.views != null && this.provider != null) {
            Log.i("WatermarkImageFrameCenterFragment", "updateTimeText");
            long now = CameraUtil.getCurrentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            String dateStr = dateFormat.format(new Date(now));
            String timeOfDay = CameraUtil.formatTime(1, now);
            this.views.timeText.setText(TypefaceUtil.padWithSpaces(dateStr + "   " + timeOfDay));
        }
    }

    @Override
    public void bindViews(View view) {
        views = new ItemViewHolder(view, 0);
    }

    @Override
    public void onSelectionChanged(int colorIndex) {
        if (views != null) {
            Context context = getContext();
            if (context != null) {
                androidx.room.coroutines.b.logInfoInt(colorIndex, "setColor: ", "WatermarkImageFrameCenterFragment");
                if (colorIndex == 0) {
                    views.contentLayout.setBackground(context.getDrawable(R.drawable.watermark_style_white_background));
                    views.modelText.setTextColor(this.getResources().getColor(R.color.watermark_image_frame_model_text_white_color, null));
                    views.detailText.setTextColor(this.getResources().getColor(R.color.watermark_image_frame_detail_text_white_color, null));
                    views.timeText.setTextColor(this.getResources().getColor(R.color.watermark_image_frame_time_text_white_color, null));
                } else {
                    views.contentLayout.setBackground(context.getDrawable(R.drawable.watermark_style_black_background));
                    views.modelText.setTextColor(this.getResources().getColor(R.color.watermark_image_frame_model_text_black_color, null));
                    views.detailText.setTextColor(this.getResources().getColor(R.color.watermark_image_frame_detail_text_black_color, null));
                    views.timeText.setTextColor(this.getResources().getColor(R.color.watermark_image_frame_time_text_black_color, null));
                }
            }
        }
    }

    @Override
    public void setAlphas(float imageAlpha, float textAlpha) {
        // The alphas are stored before the view check, so values set while no view exists are
        // still kept in the fields.
        this.imageAlpha = imageAlpha;
        this.textAlpha = textAlpha;
        if (views != null) {
            views.imageView.setAlpha(imageAlpha);
            views.modelText.setAlpha(textAlpha);
            views.timeText.setAlpha(textAlpha);
            views.detailText.setAlpha(textAlpha);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SettingValueStore; any other context fails the attach with
        // IllegalStateException.
        if (!(context instanceof SettingValueStore)) {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }
        provider = (SettingValueStore) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.watermark_image_fragment_frame_center, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the holder makes later color, alpha and content calls skip work until views are
        // bound again.
        views = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        provider = null;
    }

    /**
     * Needs bindViews and onAttach to have run first. The rounded-corner color is applied only
     * when the theme attribute resolves to a resource id above 0. The stored frame color is then
     * routed through onSelectionChanged, so the preview matches what a user selection would show.
     */
    @Override
    public void setupContent() {
        if (views != null && provider != null) {
            TypedValue attr = new TypedValue();
            requireActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, attr, true);
            views.frameLayout.semSetRoundedCorners(15);
            if (attr.resourceId > 0) {
                views.frameLayout.semSetRoundedCornerColor(15, getResources().getColor(attr.resourceId, null));
            }
            int colorIndex = provider.getCurrentValue(SettingKey.WATERMARK_FRAME_COLOR);
            onSelectionChanged(colorIndex);
            updateTimeText();
            views.modelText.setTypeface(TypefaceUtil.getTypeface(1, getContext()));
            views.modelText.setText(CameraUtil.getDisplayBrandName());
            views.detailText.setText(getString(R.string.watermark_frame_detail));
        }
    }
}
