/*
 * Shows a movable guide for one of three layouts (button group, attached button group and
 * shutter), chosen by ButtonPositionType through two maps built in the constructor: one maps each
 * type to its subview and the other to a pixel size read from dimension resources. showAt records
 * the type, resizes this view to that type's size, centers it on a point, registers a global
 * layout listener on the chosen subview and clears previousState. updateBackground asks
 * positionHelper whether the area behind the guide is light and swaps the button drawables between
 * a dark set and a light or high-contrast set. It uses previousState to skip the swap when the
 * answer has not changed since the last call. updateZoomIndicatorLayout picks a text size and an
 * image size from the length of the zoom text.
 */
package com.sec.android.app.camera.layer.lanroria.buttonpositionselect;

import listeners.GlobalLayoutListener;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Objects;

import bindings.PositionGuideButtonBinding;

import app.camera2.DeviceUtils;

import core.ColorThemeChecker;
import core.ButtonPositionType;

public class PositionGuideButtonView extends RelativeLayout {

    /**
     * Passed as the last argument to isLightBackgroundAt when the button group is sampled.
     */
    public static final int DEFAULT_INDEX = 0;

    public final PositionGuideButtonBinding binding;
    /**
     * Nothing in this class assigns it; while it is null, updateBackground returns without
     * changing anything.
     */
    public ColorThemeChecker positionHelper;
    public ButtonPositionType buttonPosition;
    /**
     * Null means no background choice has been applied since the last showAt, so the next
     * updateBackground always applies one; otherwise it holds the last revertBackground value. The
     * BUTTON_GROUP and BUTTON_GROUP_ATTACH branches share it, and showAt clears it when the type
     * changes.
     */
    public Boolean previousState = null;
    /**
     * Has an entry for only three types; showAt throws a NullPointerException for any other type.
     */
    public final HashMap<ButtonPositionType, View> viewsByPosition = new HashMap<>();
    public final HashMap<ButtonPositionType, Size> sizesByPosition = new HashMap<>();
    public boolean layoutPending = false;

    public PositionGuideButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToParent set to true makes the inflated layouts children of this
        // view.
        binding = PositionGuideButtonBinding.inflate(inflater, this, true);

        viewsByPosition.put(ButtonPositionType.BUTTON_GROUP, binding.buttonGroup);
        viewsByPosition.put(ButtonPositionType.BUTTON_GROUP_ATTACH, binding.buttonGroupAttach);
        viewsByPosition.put(ButtonPositionType.SHUTTER, binding.shutter);

        // The two group layouts share a width and differ in height, while the shutter guide is a
        // square of the center button area size.
        sizesByPosition.put(ButtonPositionType.BUTTON_GROUP, new Size(
                getResources().getDimensionPixelSize(R.dimen.quick_shot_button_position_guide_layout_width),
                getResources().getDimensionPixelSize(R.dimen.quick_shot_button_position_guide_layout_height)));
        sizesByPosition.put(ButtonPositionType.BUTTON_GROUP_ATTACH, new Size(
                getResources().getDimensionPixelSize(R.dimen.quick_shot_button_position_guide_layout_width),
                getResources().getDimensionPixelSize(R.dimen.quick_shot_button_position_attach_guide_layout_height)));
        sizesByPosition.put(ButtonPositionType.SHUTTER, new Size(
                getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size),
                getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size)));
    }

    public final void showAt(ButtonPositionType buttonPosition, PointF position) {
        this.buttonPosition = buttonPosition;
        layoutPending = false;

        View buttonPositionGroup = viewsByPosition.get(buttonPosition);
        Objects.requireNonNull(buttonPositionGroup);
        // Registered on the subview for the chosen type, so each showAt call adds one more
        // listener.
        buttonPositionGroup.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(
                14, this, buttonPositionGroup));

        Size size = sizesByPosition.get(this.buttonPosition);
        Objects.requireNonNull(size);

        // Changes the existing layout params in place, so this view must already have a parent
        // that gave it params.
        getLayoutParams().width = size.getWidth();
        getLayoutParams().height = size.getHeight();

        // Center the guide on the given point
        float x = position.x - size.getWidth() / 2f;
        float y = position.y - size.getHeight() / 2f;
        // For a 200 x 120 guide centered on (500, 800), the top-left corner lands at (400, 740).
        setX(x);
        setY(y);

        // Clearing the value forces the next updateBackground to apply drawables for the new
        // position.
        previousState = null;
    }

    public final void updateBackground(ButtonPositionType buttonPosition) {
        if (positionHelper == null) {
            return;
        }

        // Holds the same light drawable as the non-high-contrast left button, so both buttons get
        // matching backgrounds.
        int camera_scene_bg_bright = R.drawable.camera_scene_bg_light;
        int camera_main_btn_02_switch_bg;

        switch (buttonPosition) {
            case BUTTON_GROUP:
                int buttonGroupWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_button_position_guide_layout_width);
                int leftButtonSize = getResources().getDimensionPixelSize(R.dimen.quick_shot_base_menu_left_button_size);

                // The sample argument is half the difference between group width and left button
                // size; a 300 px group with a 100 px left button gives 100. revertBackground is
                // true when the sampled area is not light.
                boolean revertBackground = !positionHelper.isLightBackgroundAt(binding.buttonGroup, (buttonGroupWidth - leftButtonSize) / 2, DEFAULT_INDEX);

                boolean isHighContrastEnabled = DeviceUtils.isHighContrastEnabled(getContext());
                int camera_main_btn_02_switch_bg_light_high_contrast;

                camera_main_btn_02_switch_bg_light_high_contrast = isHighContrastEnabled ?
                        R.drawable.camera_main_btn_02_switch_bg_high_contrast :
                        R.drawable.camera_main_btn_02_switch_bg_light;
                camera_main_btn_02_switch_bg = camera_main_btn_02_switch_bg_light_high_contrast;

                // Runs on every call, before the state check below, so the switch button's two
                // background resources are set even when the rest is skipped.
                binding.switchButton.setBackgroundResources(camera_main_btn_02_switch_bg, R.drawable.camera_main_btn_02_switch_bg_dark);

                // An unchanged answer breaks out before setReverted and the drawable swaps, so
                // only changes of state cost drawable loads.
                if (previousState == null || !previousState.equals(revertBackground)) {
                    previousState = revertBackground;
                } else {
                    break;
                }

                binding.switchButton.setReverted(revertBackground);

                // Dark drawables go on both buttons; otherwise high-contrast mode overrides the
                // light drawables.
                if (revertBackground) {
                    binding.buttonGroupLeftButton.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_dark));
                    binding.buttonGroupRightButton.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_dark));
                } else {

                    int leftButtonBackground = isHighContrastEnabled ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light;
                    int rightButtonBackground = isHighContrastEnabled ? R.drawable.camera_scene_bg_high_contrast : camera_scene_bg_bright;

                    binding.buttonGroupLeftButton.setBackground(AppCompatResources.getDrawable(getContext(), leftButtonBackground));
                    binding.buttonGroupRightButton.setBackground(AppCompatResources.getDrawable(getContext(), rightButtonBackground));
                }

                break;
            case BUTTON_GROUP_ATTACH:
                // The attached layout is tested as a whole view with isLightBackground, and it has
                // no switch button to update.
                revertBackground = !positionHelper.isLightBackground(binding.buttonGroupAttach);
                isHighContrastEnabled = DeviceUtils.isHighContrastEnabled(getContext());

                if (previousState == null || !previousState.equals(revertBackground)) {
                    previousState = revertBackground;
                } else {
                    break;
                }

                if (revertBackground) {
                    binding.attachLeftButton.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_dark));
                    binding.attachRightButton.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.camera_scene_bg_dark));
                } else {

                    int leftButtonBackground = isHighContrastEnabled ? R.drawable.camera_scene_bg_high_contrast : R.drawable.camera_scene_bg_light;
                    int rightButtonBackground = isHighContrastEnabled ? R.drawable.camera_scene_bg_high_contrast : camera_scene_bg_bright;

                    binding.attachLeftButton.setBackground(AppCompatResources.getDrawable(getContext(), leftButtonBackground));
                    binding.attachRightButton.setBackground(AppCompatResources.getDrawable(getContext(), rightButtonBackground));
                }
                break;
            // SHUTTER and any other type change nothing and leave previousState untouched.
            default:
                break;
        }
    }

    /**
     * Only zoom text of length 1 to 4 is accepted; anything else, including an empty string,
     * throws IllegalArgumentException. For example, "1.0" gets the three-character text size and
     * the normal image size, while a four-character text also switches the image to the small
     * dimensions.
     */
    public final void updateZoomIndicatorLayout(TextView mIndicatorText, String zoomText, ImageView mIndicatorImage) {
        int zoomIndicatorImageWidth = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_width);
        int zoomIndicatorImageHeight = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_height);
        int textSize;

        Size size = new Size(zoomIndicatorImageWidth, zoomIndicatorImageHeight);

        switch (zoomText.length()) {
            case 1:
                // textSize holds a dimension resource id, not a pixel value; it is resolved below.
                textSize = R.dimen.quick_shot_zoom_indicator_button_one_text_size;
                break;
            case 2:
                textSize = R.dimen.quick_shot_zoom_indicator_button_two_text_size;
                break;
            case 3:
                textSize = R.dimen.quick_shot_zoom_indicator_button_three_text_size;
                break;
            case 4:
                textSize = R.dimen.quick_shot_zoom_indicator_button_four_text_size;

                int zoomIndicatorImageWidthSmall = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_width_small);
                int zoomIndicatorImageHeightSmall = getResources().getDimensionPixelSize(R.dimen.quick_shot_zoom_indicator_button_x_image_height_small);

                size = new Size(zoomIndicatorImageWidthSmall, zoomIndicatorImageHeightSmall);
                break;
            default:
                throw new IllegalArgumentException("Invalid string length : " + zoomText + ", " + zoomText.length());
        }

        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX to keep it from
        // being scaled a second time.
        mIndicatorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSize));

        // Width and height are changed on the image's existing params, and then the params are
        // assigned back with setLayoutParams, which requests a new layout.
        ViewGroup.LayoutParams layoutParams = mIndicatorImage.getLayoutParams();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        mIndicatorImage.setLayoutParams(layoutParams);
    }
}
