package com.sec.android.app.camera.menu;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.AnimationSet;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

/**
 * Menu of beauty tabs, beauty type buttons, body beauty sliders and a scrolling filter list. On
 * tablets most views get their own left-top position for orientations 0, 1 and 3 and are made
 * rotatable.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener,
        GLView.DragListener,
        CameraGestureManager.GestureEventListener,
        CameraContext.PreviewLayoutChangedListener {
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    /**
     * Excludes the navigation bar. Tablet layouts measure from SCREEN_HEIGHT_FULL instead.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private final float BEAUTY_ITEM_WIDTH = GLContext.getDimension(R.dimen.beauty_item_width);
    private final float BEAUTY_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_item_height);
    private final float BEAUTY_ITEM_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape);
    /**
     * Base offset from the screen edge for the rotated tablet layouts: bottom margin plus the
     * landscape item height.
     */
    private final float BEAUTY_BASE_LANDSCAPE = BEAUTY_ITEM_BOTTOM_MARGIN
            + GLContext.getDimension(R.dimen.beauty_item_height_landscape);
    private final float FILTER_ITEM_SIZE = GLContext.getDimension(R.dimen.filter_list_menu_item_size);
    private final float MANUAL_BEAUTY_ITEM_GROUP_HEIGHT = GLContext.getDimension(R.dimen.manual_beauty_item_group_height);
    private final float MANUAL_BEAUTY_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.manual_beauty_item_bottom_margin);
    private final float BEAUTY_SLIDER_WIDTH = GLContext.getDimension(R.dimen.beauty_slider_widget_width);
    private final float BEAUTY_SLIDER_HEIGHT = GLContext.getDimension(R.dimen.slider_widget_title_height)
            + GLContext.getDimension(R.dimen.slider_widget_slider_height);
    /**
     * The slider's top sits above MANUAL_BEAUTY_LIST_POS_Y by the slider margin plus its own
     * height, so its bottom clears the manual list.
     */
    private final float BEAUTY_SLIDER_POS_Y = MANUAL_BEAUTY_LIST_POS_Y
            - GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) - BEAUTY_SLIDER_HEIGHT;

    private CameraSettings mCameraSettings;
    private final ArrayList<ResourceIdMap.ResourceIdSet> mBeautyResourceIdSetList;

    private AnimationSet mCenterRectScaleUpAnimationSet;
    private AnimationSet mCenterRectScaleFitAnimationSet;
    private GLViewGroup mFilterListGroup;
    private FilterScrollList mFilterScrollList;
    private GLImage mFilterCenterRect;

    private GLList mBeautyTabList;
    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();

    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    private final SparseArray<CameraSettingsBase.Key> mBodyBeautySliderKeyArray = new SparseArray<>();

    private boolean mIsListScroll = false;
    /**
     * Selects which per-orientation tablet animation is played. The filter animation sets hold
     * exactly four entries, so it must stay within 0..3.
     */
    private int mOrientation = GLContext.getLastOrientation();

    private void makeBeautyTabList() {
        final float BEAUTY_ITEM_MIDDLE_MARGIN;

        float beautyTypeItemPosY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);

        // More than two tabs use a different gap between items.
        if (mBeautyResourceIdSetList.size() > 2) {
            BEAUTY_ITEM_MIDDLE_MARGIN = GLContext.getDimension(R.dimen.beauty_item_middle_margin_over_two_items);
        } else {
            BEAUTY_ITEM_MIDDLE_MARGIN = GLContext.getDimension(R.dimen.beauty_item_middle_margin);
        }

        // n items and n - 1 gaps. For example, 3 items 100 wide with a 20 gap give 3*100 + 2*20 =
        // 340.
        float beautyTabListWidth = mBeautyResourceIdSetList.size() * BEAUTY_ITEM_WIDTH +
                (mBeautyResourceIdSetList.size() - 1) * BEAUTY_ITEM_MIDDLE_MARGIN;

        // Centred horizontally: the left edge is half of the free width.
        mBeautyTabList = new GLList(mCameraContext.getGLContext(),
                (SCREEN_WIDTH - beautyTabListWidth) / 2, beautyTypeItemPosY,
                beautyTabListWidth, BEAUTY_ITEM_HEIGHT,
                BEAUTY_ITEM_MIDDLE_MARGIN, 0, 0
        );

        mBeautyTabList.setAdapter(new BeautyTabListAdapter(), 2);

        if (Feature.DEVICE_TABLET) {
            // Overrides the Y only for the orientation-0 position set below. The list above was
            // already built with the phone Y.
            beautyTypeItemPosY = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin)
                    - BEAUTY_ITEM_HEIGHT;

            // Mirror of angleRight270Y across the screen width. Subtracting half the gap between
            // portrait and landscape item heights centres the shorter landscape item.
            float angleLeft90Y = SCREEN_WIDTH - (BEAUTY_ITEM_BOTTOM_MARGIN + BEAUTY_ITEM_HEIGHT - (BEAUTY_ITEM_HEIGHT
                    - GLContext.getDimension(R.dimen.beauty_item_height_landscape)) / 2);

            float angleRight270Y = BEAUTY_ITEM_BOTTOM_MARGIN + BEAUTY_ITEM_HEIGHT - (BEAUTY_ITEM_HEIGHT
                    - GLContext.getDimension(R.dimen.beauty_item_height_landscape)) / 2;

            // orientation indices: 0 normal, 1 left 90, 3 right 270
            mBeautyTabList.setLeftTop(0, (SCREEN_WIDTH - beautyTabListWidth) / 2, beautyTypeItemPosY);
            // Centred in the span from the preview top to the screen bottom. Orientation 1 adds
            // half the width and orientation 3 subtracts it, because the rotated left-top corner
            // lies at opposite ends.
            mBeautyTabList.setLeftTop(1, angleLeft90Y, (GLContext.getScreenHeightPixels()
                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) + beautyTabListWidth) / 2);
            mBeautyTabList.setLeftTop(3, angleRight270Y, (GLContext.getScreenHeightPixels()
                    + GLContext.getDimension(R.dimen.normal_ratio_preview_top) - beautyTabListWidth) / 2);

            mBeautyTabList.setRotatable(true);
        }

        // With a single beauty set the tab list is still built but never shown.
        if (mBeautyResourceIdSetList.size() > 1) {
            addView(mBeautyTabList);
        }
    }

    private void makeBeautyTypeItem(final CommandId beautyMainCommandId) {
        // The command list and the resource list are used index-aligned. The loop is bounded by
        // the resource list, so the command list must be at least as long.
        ArrayList<CommandId> beautyTypeItemCommandIdList = CommandIdMap.getSubCommandIdList(beautyMainCommandId);
        ArrayList<ResourceIdMap.ResourceIdSet> beautyTypeItemResourceIdList = ResourceIdMap.get(beautyTypeItemCommandIdList);

        final float BEAUTY_TYPE_ITEM_HEIGHT = GLContext.getDimension(R.dimen.beauty_type_button_height);
        final float BEAUTY_TYPE_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.beauty_type_button_bottom_margin);

        int beautyTypeSize = beautyTypeItemResourceIdList.size();

        for (int i = 0; i < beautyTypeSize; i++) {
            final CommandId beautyTypeCommandId = beautyTypeItemCommandIdList.get(i);

            float beautyTypeItemPosY;
            float beautyTypeHeight = BEAUTY_TYPE_ITEM_HEIGHT;

            // Every type button is built with the main command id, not its own type id.
            MenuCommand beautyTypeCommand =
                    CommandBuilder.buildCommand(beautyMainCommandId, mCameraContext.getCommandReceiver());

            String beautyTypeTitle = mCameraContext.getContext().getString(beautyTypeItemResourceIdList.get(i).getTitleId());

            // Width fits the title text plus equal padding on both sides.
            final float BEAUTY_TYPE_ITEM_WIDTH = Util.getStringWidth(beautyTypeTitle,
                    GLContext.getDimension(R.dimen.beauty_type_text_font_size), Util.getRobotoCondensedFont())
                    + GLContext.getDimension(R.dimen.beauty_type_text_left_margin) * 2;
            
            float beautyTypeItemPosX = (SCREEN_WIDTH - BEAUTY_TYPE_ITEM_WIDTH) / 2;

            // Smart buttons anchor to SMART_BEAUTY_SLIDER_POS_Y, custom and body buttons to
            // BEAUTY_SLIDER_POS_Y. Other types anchor to the bottom baseline. On tablets one
            // button height plus margin is subtracted beforehand.
            if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART) || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART)) {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeHeight = GLContext.getDimension(R.dimen.smart_beauty_type_button_height);
                    beautyTypeItemPosY = SMART_BEAUTY_SLIDER_POS_Y - beautyTypeHeight - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = SMART_BEAUTY_SLIDER_POS_Y;
                }
            } else if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM)
                    || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM)) {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y - BEAUTY_TYPE_ITEM_HEIGHT - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y;
                }
            } else if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON)
                    || (beautyTypeCommandId == CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON)) {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y - BEAUTY_TYPE_ITEM_HEIGHT - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = BEAUTY_SLIDER_POS_Y;
                }
            } else {
                if (Feature.DEVICE_TABLET) {
                    beautyTypeItemPosY = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.beauty_item_base_margin)
                            - GLContext.getDimension(R.dimen.beauty_item_height)
                            - MANUAL_BEAUTY_BOTTOM_MARGIN - beautyTypeHeight - BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyTypeItemPosY = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
                }
            }

            // The given Y is treated as the bottom reference, so the top is Y minus margin and
            // height. On tablets, setLeftTop(0) below places the button at the pre-offset Y
            // directly.
            BeautyTypeItem beautyTypeItem = new BeautyTypeItem(mCameraContext,
                    beautyTypeItemPosX, beautyTypeItemPosY - BEAUTY_TYPE_BOTTOM_MARGIN - beautyTypeHeight,
                    BEAUTY_TYPE_ITEM_WIDTH, beautyTypeHeight,
                    beautyTypeItemResourceIdList.get(i), beautyTypeCommandId, beautyTypeCommand
            );

            beautyTypeItem.setVisibility(4);
            beautyTypeItem.setTouchListener(this);
            // Reopens the layout for the current stored type of the matching main command. Any
            // other main command only refreshes the highlight. Returning true consumes the click.
            beautyTypeItem.setClickListener((v) -> {
                switch (beautyMainCommandId) {
                    case BACK_PHOTO_BEAUTY_TYPE:
                        showBeautyTypeLayoutWithAnimation(mCameraSettings.getBackPhotoBeautyType());
                        break;
                    case FRONT_PHOTO_BEAUTY_TYPE:
                        showBeautyTypeLayoutWithAnimation(mCameraSettings.getFrontPhotoBeautyType());
                        break;
                    case BACK_PHOTO_BODY_BEAUTY_TYPE:
                        showBodyBeautyTypeLayoutWithAnimation(beautyMainCommandId, mCameraSettings.getBackPhotoBodyBeautyType());
                        break;
                    case BACK_VIDEO_BODY_BEAUTY_TYPE:
                        showBodyBeautyTypeLayoutWithAnimation(beautyMainCommandId, mCameraSettings.getBackVideoBodyBeautyType());
                        break;
                }
                refreshQuickSettingItemHighlight();
                return true;
            });

            if (Feature.DEVICE_TABLET) {
                float beautyViewPosXRight270;

                if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART)
                        || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART)) {
                    // Rotated X stacks outward from BEAUTY_BASE_LANDSCAPE. Custom buttons also
                    // clear the manual item group, while smart buttons clear only the slider.
                    beautyViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin) + BEAUTY_SLIDER_HEIGHT
                            + beautyTypeHeight + BEAUTY_TYPE_BOTTOM_MARGIN;
                } else if ((beautyTypeCommandId == CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM)
                        || (beautyTypeCommandId == CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM)) {
                    beautyViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + MANUAL_BEAUTY_ITEM_GROUP_HEIGHT + GLContext.getDimension(R.dimen.beauty_slider_bottom_margin)
                            + BEAUTY_SLIDER_HEIGHT + beautyTypeHeight + BEAUTY_TYPE_BOTTOM_MARGIN;
                } else {
                    beautyViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + beautyTypeHeight + BEAUTY_TYPE_BOTTOM_MARGIN;
                }

                beautyTypeHeight = GLContext.getDimension(R.dimen.beauty_type_button_height);

                // Mirrors the orientation-3 X across the screen width.
                float beautyViewPosXLeft90 = SCREEN_WIDTH - beautyViewPosXRight270;
                // Same centring as the tab list: the midpoint of preview top and screen height,
                // offset by half the button width, with opposite signs for orientations 1 and 3.
                float beautyViewPosYRight270 = (GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                        + GLContext.getScreenHeightPixels() - BEAUTY_TYPE_ITEM_WIDTH) / 2;
                float beautyViewPosYLeft90 = (GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                        + GLContext.getScreenHeightPixels() + BEAUTY_TYPE_ITEM_WIDTH) / 2;

                beautyTypeItem.setLeftTop(0, beautyTypeItemPosX, beautyTypeItemPosY);
                beautyTypeItem.setLeftTop(1, beautyViewPosXLeft90, beautyViewPosYLeft90);
                beautyTypeItem.setLeftTop(3, beautyViewPosXRight270, beautyViewPosYRight270);
                beautyTypeItem.setRotatable(true);
            }

            addView(beautyTypeItem);
            // Keyed by the type command id's ordinal. A repeated id would replace the stored item
            // while both views stay added.
            mBeautyTypeItemList.put(beautyTypeCommandId.ordinal(), beautyTypeItem);
        }
    }

    private void makeBodyBeautySliderWidget(CameraSettingsBase.Key key, int manualBeauty, String title, boolean isNonZeroBase) {
        SliderWidget slider = new SliderWidget(mCameraContext,
                (SCREEN_WIDTH - BEAUTY_SLIDER_WIDTH) / 2, BEAUTY_SLIDER_POS_Y,
                BEAUTY_SLIDER_WIDTH, BEAUTY_SLIDER_HEIGHT,
                title, GLContext.getInteger(R.integer.body_beauty_level_num_of_step), isNonZeroBase
        );

        // Each slider step is written straight into the setting for this key.
        slider.setSliderChangeListener((step) -> {
            mCameraContext.getCameraSettings().setSettingValue(key, step);
        });

        slider.setTouchListener(this);

        // A key is reachable from the slider map and, through manualBeauty, from the key array.
        // Reusing either index replaces its stored entry but still adds another view.
        mBeautySliderMap.put(key, slider);
        mBodyBeautySliderKeyArray.put(manualBeauty, key);
        addView(slider);
    }

    /**
     * Passes mFilterCenterRect into every animation, so it must run after makeFilterList has
     * created the image.
     */
    private void makeFilterCenterRectScaleAnimationSet() {
        final int DURATION = 200;
        // false keeps each child animation's own SineInOut33 interpolator.
        mCenterRectScaleUpAnimationSet = new AnimationSet(false);
        if (!Feature.DEVICE_TABLET) {
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0));
            // Keeps the 1.1 scale after the scale-up ends, until the fit animation shrinks it
            // back.
            mCenterRectScaleUpAnimationSet.setFillAfter(true);
        } else {
            // one animation per orientation, indexed by orientation
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 0));
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 1));
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 2));
            mCenterRectScaleUpAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1f, 1.1f, 1f, 1.1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 3));
        }

        mCenterRectScaleFitAnimationSet = new AnimationSet(false);
        if (!Feature.DEVICE_TABLET) {
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0));
            mCenterRectScaleFitAnimationSet.setFillAfter(true);
        } else {
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 0));
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 1));
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 2));
            mCenterRectScaleFitAnimationSet.addAnimation(
                    AnimationUtil.getScaleAnimation(1.1f, 1f, 1.1f, 1f,
                            mFilterCenterRect, new SineInOut33(), DURATION, 0, 3));
        }
    }

    private void makeFilterList() {
        Log.d("BeautyFilterListMenu", "makeFilterList");

        mFilterScrollList = new FilterScrollList(mCameraContext, 0f, 0f,
                SCREEN_WIDTH, FILTER_ITEM_SIZE);
        mFilterScrollList.setAdapter(new FilterAdapter());
        mFilterScrollList.setTouchListener(this);
        mFilterScrollList.setForcedClipping(true);

        mFilterListGroup.addView(mFilterScrollList);

        // The listener reads mFilterCenterRect, which is only assigned further down. It relies on
        // scrolling not starting before this method returns.
        mFilterScrollList.setScrollListener(new FilterScrollList.ScrollListener() {

            @Override
            public void onScrollStart() {
                // mIsListScroll pairs the callbacks. Repeated starts do not restart the scale-up,
                // and an end without a start does not shrink.
                if (!mIsListScroll) {
                    if (!Feature.DEVICE_TABLET) {
                        mFilterCenterRect.setAnimation(mCenterRectScaleUpAnimationSet);
                    } else {
                        mFilterCenterRect.setAnimation(mCenterRectScaleUpAnimationSet.getAnimations().get(mOrientation));
                    }
                    mFilterCenterRect.startAnimation();
                    mIsListScroll = true;
                }
            }

            @Override
            public void onScrollEnd() {
                if (mIsListScroll) {
                    if (!Feature.DEVICE_TABLET) {
                        mFilterCenterRect.setAnimation(mCenterRectScaleFitAnimationSet);
                    } else {
                        mFilterCenterRect.setAnimation(mCenterRectScaleFitAnimationSet.getAnimations().get(mOrientation));
                    }
                    mFilterCenterRect.startAnimation();
                    mIsListScroll = false;
                }
            }
        });

        float itemPositionX = (SCREEN_WIDTH - FILTER_ITEM_SIZE) / 2;

        // Edge type 0 uses the rectangular focus drawable.
        if ((PlugInFilterStorage.getFilterThumbnailEdgeType() == 0)) {
            mFilterCenterRect = new GLImage(mCameraContext.getGLContext(), itemPositionX, FILTER_LIST_GROUP_Y,
                    FILTER_ITEM_SIZE, FILTER_ITEM_SIZE,
                    true, R.drawable.beauty_filter_tn_focused_rect);
        } else {
            mFilterCenterRect = new GLImage(mCameraContext.getGLContext(), itemPositionX, FILTER_LIST_GROUP_Y,
                    FILTER_ITEM_SIZE, FILTER_ITEM_SIZE,
                    true, R.drawable.beauty_filter_tn_focused);
        }

        // Lets touches pass through the highlight to the filter list underneath.
        mFilterCenterRect.setBypassTouch(true);
        mFilterCenterRect.setVisibility(4);

        if (Feature.DEVICE_TABLET) {
            // Orientation 3 sits one item size beyond the landscape base. Orientation 1 mirrors it
            // across the screen width.
            float imageViewPosXRight270 = BEAUTY_BASE_LANDSCAPE + FILTER_ITEM_SIZE;
            float imageViewPosXLeft90 = SCREEN_WIDTH - imageViewPosXRight270;
            float imageViewPosYRight270 = (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    - FILTER_ITEM_SIZE) / 2;
            float imageViewPosYLeft90 = (GLContext.getScreenHeightPixels() + GLContext.getDimension(R.dimen.normal_ratio_preview_top)
                    + FILTER_ITEM_SIZE) / 2;

            mFilterCenterRect.setRotatable(true);
            mFilterCenterRect.setLeftTop(0, (SCREEN_WIDTH - FILTER_ITEM_SIZE) / 2, FILTER_LIST_GROUP_Y);
            mFilterCenterRect.setLeftTop(1, imageViewPosXLeft90, imageViewPosYLeft90);
            mFilterCenterRect.setLeftTop(3, imageViewPosXRight270, imageViewPosYRight270);
        }

        addView(mFilterCenterRect);
    }
}
