/*
 * Shows a preview of a watermark overlay: an image and, in a rounded frame, a model-name line and
 * a date/time line. Settings are read from the host activity through the WatermarkSettingProvider
 * captured in onAttach, and views come from a ViewHolder built in initializeViewHolder.
 * initImageLayout applies every setting at once, while updateFragmentBySetting applies a single
 * changed setting. The holder is cleared in onDestroyView and the provider in onDetach, so each
 * update method checks for null first and does nothing while they are missing. When the host is a
 * WidgetWatermarkActivity, the model name and countdown date come from its widget info instead of
 * shared preferences.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.res.Resources;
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

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import java.util.Objects;

/**
 * A {@link WatermarkImageAbstractFragment} subclass.
 * Use the {@link WatermarkImageOverlayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WatermarkImageOverlayFragment extends WatermarkImageAbstractFragment {
    private static final String TAG = "WatermarkImageType1Fragment";

    /**
     * Null before initializeViewHolder runs and after onDestroyView, so every view update must
     * check it.
     */
    private ViewHolder mViewHolder;
    /**
     * The host activity, set in onAttach and cleared in onDetach.
     */
    private WatermarkSettingProvider mSettingProvider;

    public WatermarkImageOverlayFragment() {
    }

    public static WatermarkImageOverlayFragment newInstance() {
        return new WatermarkImageOverlayFragment();
    }

    // Maps the watermark alignment setting to the gravity of the text layout.
    private int getAlignmentGravity(int alignment) {
        final int gravity;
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
            // Any value outside 1 to 5, including 0 or a negative value, places the text
            // bottom-left. For example, 4 gives centered-top.
            default:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
        }
        return gravity;
    }

    private void setTimeTextVisibility() {
        if (mViewHolder == null || mSettingProvider == null) {
            return;
        }
        Log.i(TAG, "setTimeTextVisibility");
        // A setting value of 1 means enabled. The line stays shown if either the date or the time
        // is on, and is removed from layout only when both are off.
        boolean needVisibility = false;
        if (mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_DATE) == 1
                || mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_TIME) == 1) {
            needVisibility = true;
        }
        mViewHolder.mTimeText.setVisibility(needVisibility ? View.VISIBLE : View.GONE);
    }

    private void updateModelNameText(String preferenceKey) {
        if (mViewHolder == null) {
            return;
        }
        Log.i(TAG, "updateModelNameText");
        String text;
        // A widget host supplies the text from its widget info. Otherwise it is loaded from shared
        // preferences with a null fallback.
        if (getActivity() instanceof WidgetWatermarkActivity) {
            text = ((WidgetWatermarkActivity) getActivity()).getWidgetInfo().get(preferenceKey);
        } else {
            text = SharedPreferencesHelper.loadPreferences(requireContext(), preferenceKey, null);
        }
        // Both a null and an empty stored name fall back to the default watermark text.
        if (TextUtils.isEmpty(text)) {
            text = Util.getDefaultWatermarkText();
        }
        mViewHolder.mModelText.setText(TextUtil.getSpaceWrappedText(text));
    }

    private void updateTextAlignment(int alignment) {
        if (mViewHolder == null) {
            return;
        }
        Log.i(TAG, "updateTextAlignment");
        // The casts assume the text layout sits in a FrameLayout and both texts sit in a
        // LinearLayout; any other parent type throws ClassCastException. The same gravity is set
        // on the container and on each text, so the block is positioned in the frame and each line
        // is aligned within the block.
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewHolder.mTextLayout.getLayoutParams();
        int gravity = getAlignmentGravity(alignment);

        layoutParams.gravity = gravity;
        // Reassigning the params after mutating them makes the view lay out again with the new
        // gravity.
        mViewHolder.mTextLayout.setLayoutParams(layoutParams);

        final LinearLayout.LayoutParams modelTextlayoutParams = (LinearLayout.LayoutParams) mViewHolder.mModelText.getLayoutParams();
        modelTextlayoutParams.gravity = gravity;
        mViewHolder.mModelText.setLayoutParams(modelTextlayoutParams);

        final LinearLayout.LayoutParams timeTextlayoutParams = (LinearLayout.LayoutParams) mViewHolder.mTimeText.getLayoutParams();
        timeTextlayoutParams.gravity = gravity;
        mViewHolder.mTimeText.setLayoutParams(timeTextlayoutParams);
    }

    private void updateTextTypeface(int type) {
        if (mViewHolder != null) {
            Log.i(TAG, "updateTextTypeface");
            // Both lines always share one font, so the model name and the time cannot differ in
            // typeface.
            mViewHolder.mModelText.setTypeface(TextUtil.getWatermarkFont(requireContext(), type));
            mViewHolder.mTimeText.setTypeface(TextUtil.getWatermarkFont(requireContext(), type));
        }
    }

    private void updateTimeText() {
        if (mViewHolder == null || mSettingProvider == null) {
            return;
        }
        Log.i(TAG, "updateTimeText");
        final StringBuilder text = new StringBuilder();
        // A single timestamp feeds both the date and the time, so they come from the same instant.
        long currentTimeMillis = Util.getCurrentTimeInMillis();
        if (mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_DATE) == 1) {
            // For a widget host, the context and the widget's selected countdown day go into the
            // date string. Otherwise the format-only overload is used with a trailing 0.
            if (getActivity() instanceof WidgetWatermarkActivity) {
                WidgetInfoUpdater.WidgetInfo widgetInfo = ((WidgetWatermarkActivity) getActivity()).getWidgetInfo();
                int format = mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_DATE_FORMAT);
                String countdownDate = widgetInfo.get("widget_watermark_countdown_selected_day");
                text.append(Util.getWatermarkDateString(getContext(), format, countdownDate, currentTimeMillis));
            } else {
                text.append(Util.getWatermarkDateString(
                        mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_DATE_FORMAT), currentTimeMillis, 0));
            }

            // Separator before the time. If the time is off, the text ends in this space, e.g.
            // date on and time off gives the date followed by " ".
            text.append(" ");
        }

        if (mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_TIME) == 1) {
            text.append(Util.getWatermarkTimeString(mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_TIME_FORMAT),
                    currentTimeMillis));
        }
        mViewHolder.mTimeText.setText(TextUtil.getSpaceWrappedText(text.toString()));
    }

    @Override
    public void initImageLayout() {
        if (mViewHolder == null) {
            return;
        }
        // The rounded-corner color is taken from the activity theme and applied only when the
        // attribute resolves to a resource id (resourceId > 0). Otherwise the corners are rounded
        // with no explicit color.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = requireActivity().getTheme();
        theme.resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, typedValue, true);
        // 15: round all four corners
        mViewHolder.mFrameLayout.semSetRoundedCorners(15);
        if (typedValue.resourceId > 0) {
            mViewHolder.mFrameLayout.semSetRoundedCornerColor(15,
                    getResources().getColor(typedValue.resourceId, null));
        }
        // Without a provider, only the corners are set up and the texts keep their layout
        // defaults. The time text is built before its visibility is decided, and font and
        // alignment are applied last.
        if (mSettingProvider != null) {
            updateModelNameText(mSettingProvider.getPreferenceKey(CameraSettings.Key.WATERMARK_MODEL_NAME));
            mViewHolder.mModelText.setVisibility(mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_MODEL_NAME)
                    == 1 ? View.VISIBLE : View.GONE);
            updateTimeText();
            setTimeTextVisibility();
            updateTextTypeface(mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_FONT));
            updateTextAlignment(mSettingProvider.getWatermarkSetting(CameraSettings.Key.WATERMARK_ALIGNMENT));
        }
    }

    @Override
    public void initializeViewHolder(View rootView) {
        mViewHolder = new ViewHolder(rootView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the provider. Otherwise attaching fails at once with
        // IllegalStateException, rather than later when a setting is read.
        if (context instanceof WatermarkSettingProvider) {
            mSettingProvider = (WatermarkSettingProvider) context;
        } else {
            throw new IllegalStateException(context + " must implement WatermarkSettingProvider.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.watermark_image_fragment_overlay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references so that later update calls become no-ops instead of touching
        // destroyed views.
        mViewHolder = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSettingProvider = null;
    }

    @Override
    public void setImageLayoutAlpha(float imageAlpha, float textAlpha) {
        // The image and the texts fade separately, so the preview image can be dimmed while the
        // text stays readable, or the reverse.
        super.setImageLayoutAlpha(imageAlpha, textAlpha);
        if (mViewHolder != null) {
            mViewHolder.mImageView.setAlpha(imageAlpha);
            mViewHolder.mModelText.setAlpha(textAlpha);
            mViewHolder.mTimeText.setAlpha(textAlpha);
        }
    }

    /**
     * value drives alignment, model-name visibility and font directly. The four date/time keys
     * ignore it and read the current settings back from the provider, so the provider must already
     * hold the new value.
     */
    public void updateFragmentBySetting(CameraSettings.Key key, int value) {
        if (mViewHolder == null) {
            return;
        }
        Log.i(TAG, "updateFragmentBySetting key: " + key + ", value: " + value);
        switch (key) {
            case WATERMARK_ALIGNMENT:
                updateTextAlignment(value);
                break;
            case WATERMARK_MODEL_NAME:
                // Visibility follows the new value, and the text is reloaded from its stored key
                // so that it reflects the latest saved name.
                mViewHolder.mModelText.setVisibility(value == 1 ? View.VISIBLE : View.GONE);
                if (mSettingProvider != null) {
                    updateModelNameText(mSettingProvider.getPreferenceKey(CameraSettings.Key.WATERMARK_MODEL_NAME));
                }
                break;
            case WATERMARK_DATE:
            case WATERMARK_DATE_FORMAT:
            case WATERMARK_TIME:
            case WATERMARK_TIME_FORMAT:
                setTimeTextVisibility();
                updateTimeText();
                break;
            case WATERMARK_FONT:
                updateTextTypeface(value);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the text as given, without the space wrapping or default-text fallback used by
     * updateModelNameText.
     */
    public void updateModelText(String text) {
        if (mViewHolder == null) {
            return;
        }
        mViewHolder.mModelText.setText(text);
    }

    /**
     * Caches the layout's views once per created view. requireNonNull throws NullPointerException
     * if the inflated layout lacks any of the five ids.
     */
    public static class ViewHolder {
        final FrameLayout mFrameLayout;
        final ImageView mImageView;
        final TextView mModelText;
        final TextView mTimeText;
        final LinearLayout mTextLayout;

        public ViewHolder(View rootView) {
            mFrameLayout = Objects.requireNonNull(rootView.findViewById(R.id.frame_layout));
            mImageView = Objects.requireNonNull(rootView.findViewById(R.id.image));
            mModelText = Objects.requireNonNull(rootView.findViewById(R.id.model_text));
            mTimeText = Objects.requireNonNull(rootView.findViewById(R.id.time_text));
            mTextLayout = Objects.requireNonNull(rootView.findViewById(R.id.watermark_text_layout));
        }
    }

}
