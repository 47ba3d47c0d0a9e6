package com.sec.android.app.camera.menu;
import android.util.Log;
import android.util.SparseArray;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Menu that lays out the beauty tabs, manual beauty grid, beauty type buttons, filter list and the
 * filter strength and vignette sliders. Layout is only computed for orientations 1 and 3, and each
 * position is measured from the screen edge, mirrored between the two.
 */
public class BeautyFilterListMenu extends AbstractMenu
                                  implements CameraSettings.CameraSettingChangedListener, GLView.TouchListener, GLView.DragListener,
                                             CameraGestureManager.GestureEventListener, CameraContext.PreviewLayoutChangedListener {
    /**
     * Screen size and dimensions are read once, when the menu is constructed.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float BEAUTY_ITEM_WIDTH = GLContext.getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_item_height);
    private final float BEAUTY_ITEM_BOTTOM_MARGIN = GLContext
            .getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);
    /**
     * Common distance from the screen edge that every row below builds on: the shortcut bottom
     * margin plus one landscape beauty item.
     */
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN
            + GLContext.getDimension(R.dimen.beauty_item_height_landscape);
    private final float FILTER_LIST_DOWN_MARGIN = GLContext.getDimension(R.dimen.filter_list_menu_down_margin);
    private final float FILTER_ITEM_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_item_size);
    private final float MANUAL_BEAUTY_ITEM_GROUP_HEIGHT = GLContext
            .getDimension(R.dimen.manual_beauty_item_group_height);
    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    /**
     * One slider row is its title plus its track, so adding this once moves one row further from
     * the edge.
     */
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height)
            + GLContext.getDimension(R.dimen.slider_widget_slider_height);

    private GLViewGroup mFilterListGroup;
    private GLList mBeautyTabList;
    private GLGridList mManualBeautyList;
    private final ArrayList<ResourceIdMap.ResourceIdSet> mBeautyResourceIdSetList;

    private SliderWidget mFilterStrengthSliderWidget;
    private SliderWidget mFilterVignetteSliderWidget;
    private GLImage mFilterCenterRect;

    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<BeautyTypeItem>();
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap =
            new EnumMap<CameraSettingsBase.Key, SliderWidget>(CameraSettingsBase.Key.class);
    private int mOrientation = GLContext.getLastOrientation();

    /**
     * Each view gets a mirrored pair of positions. For orientation 1 the distance is taken as
     * SCREEN_WIDTH minus the offset, and for orientation 3 it is used as is. Along the other axis
     * the view is centered on (previewHeight + normal_ratio_preview_top) / 2: orientation 1 adds
     * half the view's extent and orientation 3 subtracts it.
     */
    private void refreshBeautyFilterPosition() {
        try {
            final float manualBeautyLeft = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT;
            // Equal to the bottom margin plus the average of the portrait and landscape item
            // heights. With heights 100 and 80, it is the margin plus 90.
            final float beautyLeft = BEAUTY_ITEM_BOTTOM_MARGIN + BEAUTY_ITEM_HEIGHT
                    - ((BEAUTY_ITEM_HEIGHT - GLContext.getDimension(R.dimen.beauty_item_height_landscape)) / 2f);
            float marginBetweenBeautyItem =
                    (mBeautyResourceIdSetList.size() > 2) ? GLContext.getDimension(R.dimen.beauty_item_middle_margin_over_two_items)
                            : GLContext.getDimension(R.dimen.beauty_item_middle_margin);
            // n items with n - 1 gaps between them, e.g. 3 items of 100 with a 20 gap give 340.
            // The wider gap is used only when there are more than two items. With an empty list
            // the width comes out as minus one gap.
            final float beautyListWidth = (BEAUTY_ITEM_WIDTH * mBeautyResourceIdSetList.size())
                    + (marginBetweenBeautyItem * (mBeautyResourceIdSetList.size() - 1));
            final float filterListLeft = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE;
            // The strength slider sits two slider rows beyond the filter list, and the vignette
            // slider sits one row beyond it, so the vignette slider lies between them.
            final float filterStrengthSliderLeft = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE
                    + ((BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)) * 2f);
            final float filterVignetteSliderLeft = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE
                    + (BEAUTY_SLIDER_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin));

            final Resolution.ASPECT_RATIO ratio =
                    Util.getAspectRatioType(Util.getAspectRatio(mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            // 1.3333334 * SCREEN_WIDTH is the height of a 4:3 preview at full width, e.g. 1080
            // gives 1440. Other ratios and orientations use the full screen height instead.
            if (ratio == Resolution.ASPECT_RATIO.RATIO_4x3 && (mOrientation == 1 || mOrientation == 3)) {
                mManualBeautyList.setLeftTop(1, SCREEN_WIDTH - manualBeautyLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2f);
                mManualBeautyList.setLeftTop(3, manualBeautyLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2f);
                mBeautyTabList.setLeftTop(1, SCREEN_WIDTH - beautyLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + beautyListWidth) / 2f);
                mBeautyTabList.setLeftTop(3, beautyLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - beautyListWidth) / 2f);

                mFilterCenterRect.setLeftTop(1, SCREEN_WIDTH - filterListLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + FILTER_ITEM_SIZE) / 2f);
                mFilterCenterRect.setLeftTop(3, filterListLeft, (1.3333334f * SCREEN_WIDTH
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - FILTER_ITEM_SIZE) / 2f);

                // Here W / 6 is used, e.g. 180 for a width of 1080, rather than the 4:3 preview
                // height. The two orientations still differ by exactly SCREEN_WIDTH.
                mFilterListGroup.setLeftTop(
                        1,
                        SCREEN_WIDTH - filterListLeft,
                        (0.16666667f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top)) / 2f
                                + SCREEN_WIDTH + FILTER_ITEM_SIZE - FILTER_LIST_DOWN_MARGIN
                                + (GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) / 2f));
                mFilterListGroup.setLeftTop(
                        3,
                        filterListLeft,
                        (0.16666667f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top)) / 2f
                                + FILTER_ITEM_SIZE - FILTER_LIST_DOWN_MARGIN
                                + (GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) / 2f));

                mFilterStrengthSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterStrengthSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterStrengthSliderWidget.setLeftTop(3, filterStrengthSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterVignetteSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterVignetteSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterVignetteSliderWidget.setLeftTop(3, filterVignetteSliderLeft,
                        (1.3333334f * SCREEN_WIDTH + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                // The 4:3 offset flag has to match the branch taken, so each branch sets it on
                // both filter sliders.
                mFilterStrengthSliderWidget.set4X3OffsetType(true);
                mFilterVignetteSliderWidget.set4X3OffsetType(true);

            } else {

                mManualBeautyList.setLeftTop(1, SCREEN_WIDTH - manualBeautyLeft, (SCREEN_HEIGHT_FULL
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2f);
                mManualBeautyList.setLeftTop(3, manualBeautyLeft, (SCREEN_HEIGHT_FULL
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2f);
                mBeautyTabList.setLeftTop(1, SCREEN_WIDTH - beautyLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + beautyListWidth) / 2f);
                mBeautyTabList.setLeftTop(3, beautyLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - beautyListWidth) / 2f);

                mFilterCenterRect.setLeftTop(1, SCREEN_WIDTH - filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + FILTER_ITEM_SIZE) / 2f);
                mFilterCenterRect.setLeftTop(3, filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - FILTER_ITEM_SIZE) / 2f);

                mFilterListGroup.setLeftTop(1, SCREEN_WIDTH - filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + SCREEN_WIDTH) / 2f);
                mFilterListGroup.setLeftTop(3, filterListLeft, (GLContext.getScreenHeightPixels()
                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - SCREEN_WIDTH) / 2f);
                mFilterStrengthSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterStrengthSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterStrengthSliderWidget.setLeftTop(3, filterStrengthSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterVignetteSliderWidget.setLeftTop(1, SCREEN_WIDTH - filterVignetteSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                mFilterVignetteSliderWidget.setLeftTop(3, filterVignetteSliderLeft,
                        (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);

                mFilterStrengthSliderWidget.set4X3OffsetType(false);
                mFilterVignetteSliderWidget.set4X3OffsetType(false);
            }
            // Sliders and type buttons are positioned with the same ratio before the views here
            // apply their new positions in updateLayout.
            refreshBeautySliderPosition(ratio);
            refreshBeautyTypeItemsPosition(ratio);
            mManualBeautyList.updateLayout();
            mBeautyTabList.updateLayout();
            mFilterCenterRect.updateLayout();
            mFilterListGroup.updateLayout();
            mFilterStrengthSliderWidget.updateLayout();
            mFilterVignetteSliderWidget.updateLayout();
        } catch (NullPointerException e) {
            Log.e("BeautyFilterListMenu", "refreshBeautyFilterPosition : " + e.toString());
        }
    }

    /**
     * Uses the 4:3 layout whenever the ratio is 4:3, without checking the orientation as
     * refreshBeautyFilterPosition does.
     */
    private void refreshBeautySliderPosition(final Resolution.ASPECT_RATIO ratio) {
        float beautySliderTopPosition = 0.0F;
        for (Map.Entry<CameraSettingsBase.Key, SliderWidget> beautySlider : mBeautySliderMap.entrySet()) {
            // Smart level sliders sit one slider row beyond the base. All other sliders are also
            // pushed past the manual beauty item group.
            if (beautySlider.getKey() == CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL
                    || beautySlider.getKey() == CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL) {
                beautySliderTopPosition = BEAUTY_BASE_LANDSCAPE
                        + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                        + BEAUTY_SLIDER_HEIGHT;
            } else {
                beautySliderTopPosition = BEAUTY_BASE_LANDSCAPE
                        + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT
                        + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                        + BEAUTY_SLIDER_HEIGHT;
            }

            final SliderWidget slider = mBeautySliderMap.get(beautySlider.getKey());
            // The map may hold a null value for a key, and those keys are skipped.
            if (slider !=  null) {
                if (ratio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                    slider.setLeftTop(1, SCREEN_WIDTH - beautySliderTopPosition,
                            (SCREEN_WIDTH * 1.3333334f
                                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.setLeftTop(3, beautySliderTopPosition,
                            (SCREEN_WIDTH * 1.3333334f
                                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.set4X3OffsetType(true);
                } else {
                    slider.setLeftTop(1, SCREEN_WIDTH - beautySliderTopPosition,
                            (GLContext.getScreenHeightPixels() +
                                    GLContext.getDimension(R.dimen.normal_ratio_preview_top) + BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.setLeftTop(3, beautySliderTopPosition,
                            (GLContext.getScreenHeightPixels() +
                                    GLContext.getDimension(R.dimen.normal_ratio_preview_top) - BEAUTY_SLIDER_WIDTH) / 2f);
                    slider.set4X3OffsetType(false);
                }
                slider.updateLayout();
            }
        }
    }

    /**
     * Positions one type button per entry above its matching row. Each button is centered on its
     * title width.
     */
    private void refreshBeautyTypeItemsPosition(final Resolution.ASPECT_RATIO ratio) {
        try {
            CommandId itemCommandId;
            float left = 0;
            // SparseArray is walked by index, and keyAt gives the key for each position.
            final int size = mBeautyTypeItemList.size();

            for (int i = 0; i < size; i++) {
                int key = mBeautyTypeItemList.keyAt(i);
                final BeautyTypeItem item = mBeautyTypeItemList.get(key);

                if(item != null) {
                    itemCommandId = item.getCommandId();
                    // Button extent is the title width plus a margin on each side, e.g. a title of
                    // 120 with margins of 16 gives 152, so it is offset by 76 from the center.
                    final float itemOffset = Util.getStringWidth(item.getTitle(),
                            GLContext.getDimension(R.dimen.beauty_type_text_font_size), Util.getRobotoCondensedFont())
                            + GLContext.getDimension(R.dimen.beauty_type_text_left_margin) * 2f;
                    // Reset for every item, so the tablet override only affects the smart button.
                    float typeBtnHeight = GLContext.getDimension(R.dimen.beauty_type_button_height);
                    if (itemCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART
                            || itemCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART) {
                    		if (Feature.DEVICE_TABLET) {
                                typeBtnHeight = GLContext.getDimension(R.dimen.smart_beauty_type_button_height);
                            }
                            // Sits beyond the smart slider row, matching the smart slider position
                            // in refreshBeautySliderPosition.
                            left = BEAUTY_BASE_LANDSCAPE
                                    + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                                    + BEAUTY_SLIDER_HEIGHT
                                    + typeBtnHeight
                                    + GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);
                    } else if (itemCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM
                            || itemCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM) {
                        // Sits beyond the manual item group and its slider row.
                        left = BEAUTY_BASE_LANDSCAPE
                                + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT
                                + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                                + BEAUTY_SLIDER_HEIGHT
                                + typeBtnHeight
                                + GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);
                    } else {
                        // Type buttons with no slider of their own sit directly beyond the base.
                        left = BEAUTY_BASE_LANDSCAPE + typeBtnHeight
                                + GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);
                    }
                    if (ratio == Resolution.ASPECT_RATIO.RATIO_4x3) {
                        item.setLeftTop(1, SCREEN_WIDTH - left,
                                (1.3333334f * SCREEN_WIDTH
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + itemOffset) / 2f);
                        item.setLeftTop(3, left,
                                (1.3333334f * SCREEN_WIDTH
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - itemOffset) / 2f);
                    } else {
                        item.setLeftTop(1, SCREEN_WIDTH - left,
                                (GLContext.getScreenHeightPixels()
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + itemOffset) / 2f);
                        item.setLeftTop(3, left,
                                (GLContext.getScreenHeightPixels()
                                        + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - itemOffset) / 2f);
                    }
                    item.updateLayout();
                }
            }
        } catch (Exception e) {
            // Any failure stops the loop. Items handled before it keep their new positions.
            Log.e("BeautyFilterListMenu", "refreshBeautyTypeItemsPosition " + e);
        }
    }
}
