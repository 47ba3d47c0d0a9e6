/*
 * Renders a watermark preview: an image with a model-name line and a date/time line laid over it
 * inside a rounded frame. The host activity supplies setting values through SettingValueStore,
 * which is captured in onAttach. bindViews stores the layout's views in a CreateMyFilterController
 * holder. setupContent then applies every setting, and each update method can later be called
 * alone to refresh one aspect. Every update method returns early while the holder (and, where
 * needed, the provider) is null, so calls outside the view's lifetime do nothing.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;
import app.camera2.WidgetInfo;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterController;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;

import java.util.Objects;

public class WatermarkImageType1Fragment extends BaseAlphaFragment {
    /**
     * Holds the five views found in bindViews, in its context, lastValues, presenter, state and
     * task fields; it is null before binding and after onDestroyView.
     */
    public CreateMyFilterController viewHolder;
    /**
     * Set in onAttach and cleared in onDetach; it returns display text and integer current values
     * per SettingKey, where a value of exactly 1 marks an option as switched on.
     */
    public SettingValueStore settingProvider;

    @Override
    public final void bindViews(View view) {
        // Each lookup is passed to requireNonNull, so a layout lacking one of these ids fails here
        // with a NullPointerException rather than later inside an update method.
        CreateMyFilterController holder = new CreateMyFilterController(0);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame_layout);
        Objects.requireNonNull(frameLayout);
        holder.context = frameLayout;
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        Objects.requireNonNull(imageView);
        holder.lastValues = imageView;
        TextView modelText = (TextView) view.findViewById(R.id.model_text);
        Objects.requireNonNull(modelText);
        holder.presenter = modelText;
        TextView timeText = (TextView) view.findViewById(R.id.time_text);
        Objects.requireNonNull(timeText);
        holder.state = timeText;
        LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.watermark_text_layout);
        Objects.requireNonNull(textLayout);
        holder.task = textLayout;
        // Assigned only after all five views are found, so a partly filled holder is never
        // published.
        viewHolder = holder;
    }

    @Override
    public final void setupContent() {
        if (viewHolder != null) {
            FrameLayout container = (FrameLayout) viewHolder.context;
            TypedValue typedValue = new TypedValue();
            // When the attribute does not resolve to a resource, resourceId stays 0; the corners
            // are still set, but the color call below is skipped.
            requireActivity().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typedValue, true);

            container.semSetRoundedCorners(15);
            if (typedValue.resourceId > 0) {
                container.semSetRoundedCornerColor(15, getResources().getColor(typedValue.resourceId, null));
            }

            // Without a provider, only the frame styling above is applied and the text content is
            // left as inflated.
            if (settingProvider != null) {
                updateModelNameText(settingProvider.getDisplayText(SettingKey.WATERMARK_MODEL_NAME));

                TextView modelNametext = (TextView) viewHolder.presenter;
                // Only a value of exactly 1 shows the model name; any other value uses GONE, so
                // the line takes no space in the text layout.
                modelNametext.setVisibility(settingProvider.getCurrentValue(SettingKey.WATERMARK_MODEL_NAME) == 1 ? View.VISIBLE : View.GONE);
                updateTimeText();
                updateTimeTextVisibility();
                updateTextTypeface(settingProvider.getCurrentValue(SettingKey.WATERMARK_FONT));
                updateTextAlignment(settingProvider.getCurrentValue(SettingKey.WATERMARK_ALIGNMENT));
            }
        }
    }

    public final void updateTimeTextVisibility() {
        if (viewHolder == null || settingProvider == null) {
            return;
        }

        Log.i("WatermarkImageType1Fragment", "setTimeTextVisibility");
        // The time view carries the combined date and time string, so it is visible when either is
        // on; for example, date 0 and time 1 leaves it visible.
        boolean timeTextVisible = settingProvider.getCurrentValue(SettingKey.WATERMARK_DATE) == 1
                || settingProvider.getCurrentValue(SettingKey.WATERMARK_TIME) == 1;

        TextView timeText = (TextView) viewHolder.state;
        timeText.setVisibility(timeTextVisible ? View.VISIBLE : View.GONE);
    }

    public final void updateModelNameText(String modelName) {
        if (viewHolder == null) {
            return;
        }

        Log.i("WatermarkImageType1Fragment", "updateModelNameText");
        String text;
        // In the widget activity, the model name value is used as a key into that activity's
        // settingsStore; elsewhere it is resolved through DeviceUtils.
        if (getActivity() instanceof WidgetWatermarkActivity) {
            WidgetInfo settingsStore = ((WidgetWatermarkActivity) getActivity()).settingsStore;
            text = settingsStore.getString(modelName);
        } else {
            text = DeviceUtils.getModelName(requireContext(), modelName, null);
        }

        // A null or empty result falls back to the brand name, so the line is not left blank.
        if (TextUtils.isEmpty(text)) {
            text = CameraUtil.getDisplayBrandName();
        }
        ((TextView) viewHolder.presenter).setText(TypefaceUtil.padWithSpaces(text));
    }

    public final void updateTextAlignment(int alignment) {
        if (viewHolder == null) {
            return;
        }
        Log.i("WatermarkImageType1Fragment", "updateTextAlignment");

        int gravity;
        // Values 1 to 5 pick explicit corners or centers; 0 and any out-of-range value fall to
        // bottom-left. For example, 3 gives LEFT|TOP for the block and for both lines.
        switch (alignment) {
            case 1:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 3:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 4:
                gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case 5:
                gravity = Gravity.RIGHT | Gravity.TOP;
                break;
            default:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
        }

        // Gravity on the text layout places the whole block within the FrameLayout, and gravity on
        // each TextView places that line within the block. setLayoutParams is called again so the
        // change triggers a new layout pass.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((LinearLayout) viewHolder.task).getLayoutParams();
        layoutParams.gravity = gravity;
        ((LinearLayout) viewHolder.task).setLayoutParams(layoutParams);

        LinearLayout.LayoutParams modelNameLayoutParams = (LinearLayout.LayoutParams) ((TextView) viewHolder.presenter).getLayoutParams();
        modelNameLayoutParams.gravity = gravity;
        ((TextView) viewHolder.presenter).setLayoutParams(modelNameLayoutParams);

        LinearLayout.LayoutParams timeLayoutParams = (LinearLayout.LayoutParams) ((TextView) viewHolder.state).getLayoutParams();
        timeLayoutParams.gravity = gravity;
        ((TextView) viewHolder.state).setLayoutParams(timeLayoutParams);
    }

    public final void updateTextTypeface(int style) {
        if (viewHolder != null) {
            Log.i("WatermarkImageType1Fragment", "updateTextTypeface");
            ((TextView) viewHolder.presenter).setTypeface(TypefaceUtil.getTypeface(style, requireContext()));
            ((TextView) viewHolder.state).setTypeface(TypefaceUtil.getTypeface(style, requireContext()));
        }
    }


    public final void updateTimeText() {
        if (viewHolder == null || settingProvider == null) {
            return;
        }
        Log.i("WatermarkImageType1Fragment", "updateTimeText");

        StringBuilder watermarkText = new StringBuilder();
        // A single timestamp feeds both the date and the time parts, so they describe the same
        // instant.
        long currentTimeMillis = CameraUtil.getCurrentTimeMillis();

        if (settingProvider.getCurrentValue(SettingKey.WATERMARK_DATE) == 1) {
            if (getActivity() instanceof WidgetWatermarkActivity) {
                // The widget path also passes the stored countdown-day string to the date
                // formatter.
                WidgetInfo settingsStore = ((WidgetWatermarkActivity) getActivity()).settingsStore;
                int dateFormat = settingProvider.getCurrentValue(SettingKey.WATERMARK_DATE_FORMAT);
                watermarkText.append(CameraUtil.getWatermarkDateString(getContext(),
                        settingsStore.getString("widget_watermark_countdown_selected_day"),
                        dateFormat,
                        currentTimeMillis));
            } else {
                watermarkText.append(CameraUtil.formatDateAt(
                        settingProvider.getCurrentValue(SettingKey.WATERMARK_DATE_FORMAT),
                        currentTimeMillis));
            }
            // The separator is always added after the date, so date-only output keeps a trailing
            // space, for example "date " before padding.
            watermarkText.append(" ");
        }

        // With both date and time off, the text is empty; updateTimeTextVisibility hides the view
        // in that case.
        if (settingProvider.getCurrentValue(SettingKey.WATERMARK_TIME) == 1) {
            watermarkText.append(CameraUtil.formatTime(
                    settingProvider.getCurrentValue(SettingKey.WATERMARK_TIME_FORMAT),
                    currentTimeMillis));
        }

        ((TextView) viewHolder.state).setText(TypefaceUtil.padWithSpaces(watermarkText.toString()));
    }



    @Override
    public final void setAlphas(float imageAlpha, float textAlpha) {
        // The values are stored before the null check, so they are kept in the inherited fields
        // even while no views are bound. Only the image and the two text views are faded, not the
        // text layout itself.
        this.imageAlpha = imageAlpha;
        this.textAlpha = textAlpha;
        if (viewHolder != null) {
            ((ImageView) viewHolder.lastValues).setAlpha(imageAlpha);
            ((TextView) viewHolder.presenter).setAlpha(textAlpha);
            ((TextView) viewHolder.state).setAlpha(textAlpha);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement SettingValueStore; attaching to any other context throws
        // IllegalStateException.
        if (context instanceof SettingValueStore) {
            settingProvider = (SettingValueStore) context;
        } else {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.watermark_image_fragment_overlay, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed, so later update calls return early
        // instead of touching detached views.
        viewHolder = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Releases the host reference; the methods that read settings then return early or skip
        // their settings work.
        settingProvider = null;
    }
}
