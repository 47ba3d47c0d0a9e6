package com.sec.android.app.camera.menu;

import android.util.Log;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.widget.gl.SliderWidget;

/**
 * Menu that builds the filter list, the filter strength and vignette sliders, and the manual face
 * and body beauty lists and sliders. Every part is added to this group through addView as it is
 * made.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener, GLView.TouchListener, GLView.DragListener, CameraGestureManager.GestureEventListener, CameraContext.PreviewLayoutChangedListener {

    /**
     * These fields are resolved once per instance from GLContext, after the superclass constructor
     * has run.
     */
    private final float FILTER_ITEM_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_item_size);

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    /**
     * Offset used for the tablet positions at indices 1 and 3. Each part adds its own extent to
     * it, so parts stack outward from it.
     */
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN + GLContext.getDimension(R.dimen.beauty_item_height_landscape);

    private CameraSettings mCameraSettings = null;

    private SliderWidget mFilterStrengthSliderWidget;
    private SliderWidget mFilterVignetteSliderWidget;

    private GLGridList mManualBeautyList;
    private GLViewGroup mFilterListGroup;

    private final float MANUAL_BEAUTY_ITEM_GROUP_HEIGHT = GLContext.getDimension(R.dimen.manual_beauty_item_group_height);
    private GLGridList mBodyBeautyList;

    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    /**
     * One slider takes up the height of its title plus the height of its bar.
     */
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height) + GLContext.getDimension(R.dimen.slider_widget_slider_height);

    /**
     * The group spans the full screen width at FILTER_LIST_GROUP_Y and is one item tall.
     */
    private void makeFilterListViewGroup() {
        Log.d("BeautyFilterListMenu", "makeFilterListViewGroup");
        float left = 0;
        float right = SCREEN_WIDTH;
        mFilterListGroup = new GLViewGroup(mCameraContext.getGLContext(), left, FILTER_LIST_GROUP_Y, right, FILTER_ITEM_SIZE);

        mFilterListGroup.setVisibility(4);

        if (Feature.DEVICE_TABLET) {
            float base = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE;
            mFilterListGroup.setRotatable(true);
            mFilterListGroup.setLeftTop(0, left, FILTER_LIST_GROUP_Y);
            // The y values at indices 1 and 3 span SCREEN_WIDTH around the midpoint of the preview
            // top and the screen height. With height 2000, preview top 200 and width 1000, the
            // midpoint is 1100, so index 1 gets 1600 and index 3 gets 600.
            mFilterListGroup.setLeftTop(1,
                    SCREEN_WIDTH - base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2.f);
            mFilterListGroup.setLeftTop(3,
                    base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2.f);
        }

        addView(mFilterListGroup);
    }

    /**
     * Picks the settings keys from recording mode and camera facing. Any facing other than 1 uses
     * the FRONT keys.
     */
    private void makeFilterSlider() {
        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (mCameraSettings.getCameraFacing() == 1) {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.BACK_VIDEO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.BACK_VIDEO_FILTER_VIGNETTE_LEVEL);
            } else {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.FRONT_VIDEO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.FRONT_VIDEO_FILTER_VIGNETTE_LEVEL);
            }
        } else {
            if (mCameraSettings.getCameraFacing() == 1) {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.BACK_PHOTO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.BACK_PHOTO_FILTER_VIGNETTE_LEVEL);
            } else {
                makeFilterStrengthSliderWidget(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_STRENGTH_LEVEL);
                makeFilterVignetteSliderWidget(CameraSettingsBase.Key.FRONT_PHOTO_FILTER_VIGNETTE_LEVEL);
            }
        }
    }

    /**
     * The key is captured by the listener below, so this slider keeps writing to it until it is
     * rebuilt, even if the mode or facing changes.
     */
    private void makeFilterStrengthSliderWidget(CameraSettingsBase.Key key) {
        float y = FILTER_LIST_GROUP_Y - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.filter_slider_bottom_margin) - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);
        // The strength slider sits one slider height plus one beauty margin above the vignette
        // slider. With FILTER_LIST_GROUP_Y 1000, slider height 100, filter margin 20 and beauty
        // margin 10, the vignette top is 870 and the strength top is 760.
        mFilterStrengthSliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT, BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                mCameraContext.getContext().getString(R.string.intensity), GLContext.getInteger(R.integer.filter_strength_level_num_of_step));
        // The step is stored as the setting value unchanged, with no scaling.
        mFilterStrengthSliderWidget.setSliderChangeListener(step -> mCameraContext.getCameraSettings().setSettingValue(key, step));

        mFilterStrengthSliderWidget.setTouchListener((view, event) -> {
            // log on touch up or cancel
            if (event.getAction() == 1 || event.getAction() == 3) {
                SamsungAnalyticsLogUtil.sendSALog("3021");
            }
            return false;
        });

        if (Feature.DEVICE_TABLET) {
            y = FILTER_LIST_GROUP_Y - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - GLContext.getDimension(R.dimen.filter_slider_bottom_margin);
            // Base is two slider slots past the filter list, one slot farther out than the
            // vignette slider. This keeps the portrait stacking order in the rotated layouts.
            float base = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE + (BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)) * 2;
            // This y equals the one passed to the constructor. Only the order of the subtractions
            // differs.
            mFilterStrengthSliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT);
            mFilterStrengthSliderWidget.setLeftTop(1,
                    SCREEN_WIDTH - base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterStrengthSliderWidget.setLeftTop(3,
                    base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterStrengthSliderWidget.setRotatable(true);
        }

        addView(mFilterStrengthSliderWidget);
    }

    private void makeFilterVignetteSliderWidget(CameraSettingsBase.Key key) {
        // Same y as the base y in makeFilterStrengthSliderWidget. The vignette slider sits
        // directly above the filter list, with both margins between them.
        float y = FILTER_LIST_GROUP_Y - BEAUTY_SLIDER_HEIGHT - GLContext.getDimension(R.dimen.filter_slider_bottom_margin) - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);
        mFilterVignetteSliderWidget = new SliderWidget(mCameraContext, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y, BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                mCameraContext.getContext().getString(R.string.EFFECT_VIGNETTE), GLContext.getInteger(R.integer.filter_vignette_level_num_of_step));
        mFilterVignetteSliderWidget.setSliderChangeListener(step -> mCameraContext.getCameraSettings().setSettingValue(key, step));

        mFilterVignetteSliderWidget.setTouchListener((view, event) -> {
            // log on touch up or cancel
            if (event.getAction() == 1 || event.getAction() == 3) {
                SamsungAnalyticsLogUtil.sendSALog("3022");
            }
            return false;
        });

        if (Feature.DEVICE_TABLET) {
            // One slider slot past the filter list. The strength slider uses two.
            float base = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE + BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin);
            mFilterVignetteSliderWidget.setLeftTop(0, (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2.f, y);
            mFilterVignetteSliderWidget.setLeftTop(1,
                    SCREEN_WIDTH - base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterVignetteSliderWidget.setLeftTop(3,
                    base,
                    (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2.f);
            mFilterVignetteSliderWidget.setRotatable(true);
        }

        addView(mFilterVignetteSliderWidget);
    }

    /**
     * Only the four listed command ids build a list. Any other id builds nothing and leaves both
     * list fields as they were.
     */
    private void makeManualBeautyList(CommandId commandId) {
        switch (commandId) {
            case BACK_MANUAL_BEAUTY_MENU:
            case FRONT_MANUAL_BEAUTY_MENU: {
                float left = 0;
                float right = SCREEN_WIDTH;
                mManualBeautyList = new GLGridList(mCameraContext.getGLContext(), left, MANUAL_BEAUTY_LIST_POS_Y, right, MANUAL_BEAUTY_ITEM_GROUP_HEIGHT, GLContext.getDimension(R.dimen.manual_beauty_item_middle_margin), 0, 1);

                if (Feature.DEVICE_TABLET) {
                    float base = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT;
                    mManualBeautyList.setLeftTop(0, left, MANUAL_BEAUTY_LIST_POS_Y);
                    mManualBeautyList.setLeftTop(1,
                            SCREEN_WIDTH - base,
                            (SCREEN_HEIGHT_FULL + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2.f);
                    mManualBeautyList.setLeftTop(3,
                            base,
                            (SCREEN_HEIGHT_FULL + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2.f);
                    mManualBeautyList.setRotatable(true);
                }

                ManualBeautyAdapter manualBeautyAdapter;
                // The adapter is chosen by facing, not by commandId. Facing 0 gives the FRONT
                // adapter and every other value the BACK adapter.
                if (mCameraSettings.getCameraFacing() == 0) {
                    manualBeautyAdapter = new ManualBeautyAdapter(CommandId.FRONT_MANUAL_BEAUTY_MENU);
                } else {
                    manualBeautyAdapter = new ManualBeautyAdapter(CommandId.BACK_MANUAL_BEAUTY_MENU);
                }

                mManualBeautyList.setAdapter(manualBeautyAdapter, 2);
                mManualBeautyList.setVisibility(4);
                addView(mManualBeautyList);
                mManualBeautyList.setStartOffset(0, 2);
            }
            break;
            case BACK_PHOTO_MANUAL_BODY_BEAUTY_MENU:
            case BACK_VIDEO_MANUAL_BODY_BEAUTY_MENU:

                float left = 0;
                float right = SCREEN_WIDTH;
                mBodyBeautyList = new GLGridList(mCameraContext.getGLContext(), left, MANUAL_BEAUTY_LIST_POS_Y, right, GLContext.getDimension(R.dimen.manual_beauty_item_group_height), GLContext.getDimension(R.dimen.manual_beauty_item_middle_margin), 0, 1);
                // The body beauty adapter takes the commandId as given, so the photo and video
                // lists differ only by that id.
                BodyBeautyAdapter bodyBeautyAdapter = new BodyBeautyAdapter(commandId);
                mBodyBeautyList.setAdapter(bodyBeautyAdapter, 2);
                mBodyBeautyList.setVisibility(4);
                addView(mBodyBeautyList);
                mBodyBeautyList.setStartOffset(0, 2);
                break;
            default:
                break;
        }

    }

    /**
     * The integer passed with each slider is its slot. Slots are not in creation order: eyes takes
     * slot 3 but is made last, after slot 7.
     */
    private void makeManualBeautySlider() {
        switch (getMenuId()) {
            case BACK_PHOTO_EFFECTS:
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_SKIN_TONE_LEVEL, 0, mCameraContext.getContext().getString(R.string.beauty_skin_tone), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_CHEEK_LEVEL, 1, mCameraContext.getContext().getString(R.string.beauty_jawline), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_CHIN_LEVEL, 2, mCameraContext.getContext().getString(R.string.beauty_chin), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_NOSE_LEVEL, 4, mCameraContext.getContext().getString(R.string.beauty_noes), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_LIP_LEVEL, 5, mCameraContext.getContext().getString(R.string.beauty_lips), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_SKIN_COLOR_LEVEL, 6, mCameraContext.getContext().getString(R.string.beauty_skin_color), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.BACK_SLIM_FACE_LEVEL, 7, mCameraContext.getContext().getString(R.string.beauty_face), false);
                // Slot 3 is always filled, by one of two different keys depending on the feature
                // flag.
                if (Feature.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE) {
                    makeBeautySliderWidget(CameraSettingsBase.Key.BACK_RESHAPE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                } else {
                    makeBeautySliderWidget(CameraSettingsBase.Key.BACK_LARGE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                }

                /* Body Beauty related stuff */
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, 0, mCameraContext.getContext().getString(R.string.body_beauty_whole), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_HEAD_LEVEL, 1, mCameraContext.getContext().getString(R.string.body_beauty_head), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, 2, mCameraContext.getContext().getString(R.string.body_beauty_shoulder), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_WAIST_LEVEL, 3, mCameraContext.getContext().getString(R.string.body_beauty_waist), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_HIPS_LEVEL, 4, mCameraContext.getContext().getString(R.string.body_beauty_hip), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, 5, mCameraContext.getContext().getString(R.string.body_beauty_legs_thickness), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, 6, mCameraContext.getContext().getString(R.string.body_beauty_legs_length), false);
                    makeBeautyTypeItem(CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE);
                }
                break;
            case FRONT_PHOTO_EFFECTS:
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_SKIN_TONE_LEVEL, 0, mCameraContext.getContext().getString(R.string.beauty_skin_tone), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_CHEEK_LEVEL, 1, mCameraContext.getContext().getString(R.string.beauty_jawline), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_CHIN_LEVEL, 2, mCameraContext.getContext().getString(R.string.beauty_chin), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_NOSE_LEVEL, 4, mCameraContext.getContext().getString(R.string.beauty_noes), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_LIP_LEVEL, 5, mCameraContext.getContext().getString(R.string.beauty_lips), true);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_SKIN_COLOR_LEVEL, 6, mCameraContext.getContext().getString(R.string.beauty_skin_color), false);
                makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_SLIM_FACE_LEVEL, 7, mCameraContext.getContext().getString(R.string.beauty_face), false);
                if (Feature.SUPPORT_LIVE_BEAUTY_MANUAL_RESHAPE) {
                    makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_RESHAPE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                } else {
                    makeBeautySliderWidget(CameraSettingsBase.Key.FRONT_LARGE_EYES_LEVEL, 3, mCameraContext.getContext().getString(R.string.beauty_eyes), false);
                }
                break;
            // Video modes have a single face beauty slider instead of the per-feature sliders used
            // for photo.
            case BACK_VIDEO_EFFECTS:
                makeVideoBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BEAUTY_LEVEL);
                if (Feature.SUPPORT_BODY_BEAUTY) {
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, 0, mCameraContext.getContext().getString(R.string.body_beauty_whole), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_HEAD_LEVEL, 1, mCameraContext.getContext().getString(R.string.body_beauty_head), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, 2, mCameraContext.getContext().getString(R.string.body_beauty_shoulder), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_WAIST_LEVEL, 3, mCameraContext.getContext().getString(R.string.body_beauty_waist), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_HIPS_LEVEL, 4, mCameraContext.getContext().getString(R.string.body_beauty_hip), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, 5, mCameraContext.getContext().getString(R.string.body_beauty_legs_thickness), true);
                    makeBodyBeautySliderWidget(CameraSettingsBase.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, 6, mCameraContext.getContext().getString(R.string.body_beauty_legs_length), false);
                }
                break;
            case FRONT_VIDEO_EFFECTS:
                makeVideoBeautySliderWidget(CameraSettingsBase.Key.FRONT_VIDEO_BEAUTY_LEVEL);
                break;
            // Other menu ids make no sliders.
            default:
                break;
        }
    }

}
