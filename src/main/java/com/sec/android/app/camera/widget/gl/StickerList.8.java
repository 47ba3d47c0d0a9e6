package com.sec.android.app.camera.widget.gl;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

/**
 * Sticker list view group. It builds the top sticker area, where title, more button, progress
 * wheel, network error view and data notice are laid out per device type and orientation. It also
 * handles clicks, touches, scrolling, orientation changes and camera setting changes.
 */
public class StickerList extends GLViewGroup implements
                                                    GLView.ClickListener,
                                                    GLView.OrientationChangeListener,
                                                    StickerCategoryItem.CategoryItemSelectListener,
                                                    GLView.TouchListener, StickerItem.DeleteClickListener,
                                                    GLAbsList.ScrollListener,
                                                    CameraSettings.CameraSettingChangedListener {

    /**
     * Screen size is read once, when the object is constructed.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();

    private GLViewGroup mTopStickerViewGroup;
    private StickerEmptyTextView mNetworkErrorViewGroup;
    private StickerEmptyTextView mDataNotificationViewGroup;
    private GLText mTopStickerTitle;
    private GLButton mTopStickerMoreButton;
    private ProgressWheel mStickerProgressWheel;

    private final float STICKER_LIST_SIDE_MARGIN = GLContext.getDimension(R.dimen.sticker_list_side_margin);
    /**
     * Three equal gaps share the height the sticker row and category row leave free. For example,
     * 300 - 120 - 90 = 90 gives 30 per gap.
     */
    private final float STICKER_LIST_BETWEEN_ITEMS_MARGIN = (LIST_VIEW_GROUP_HEIGHT - STICKER_LIST_ITEM_SIZE - CATEGORY_LIST_ITEM_SIZE) / 3.0f;
    /**
     * A sticker row plus a gap above and below it. For example, 120 + 30 * 2 = 180.
     */
    private final float STICKER_LIST_HEIGHT = STICKER_LIST_ITEM_SIZE + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2.0f;
    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
    private final float TOP_STICKER_LIST_WIDTH_LANDSCAPE = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape);
    private final float TOP_STICKER_LIST_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.top_sticker_item_group_bottom_margin);
    private final float TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.top_sticker_list_side_margin_landscape);
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);
    private final float TOP_STICKER_MORE_BUTTON_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_more_button_height);

    /**
     * The landscape group is placed so that it ends at LIST_VIEW_GROUP_BOTTOM_POS_Y.
     */
    private final float TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE =
            LIST_VIEW_GROUP_BOTTOM_POS_Y - TOP_STICKER_VIEW_GROUP_HEIGHT_LANDSCAPE;

    /**
     * Landscape list width minus one gap on each side.
     */
    private final float TOP_STICKER_ITEM_WIDTH_LANDSCAPE =
            TOP_STICKER_LIST_WIDTH_LANDSCAPE - STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2;


    private final int BUTTON_FONT_COLOR = GLContext.getColor(R.color.default_text_color);

    private CameraContext mCameraContext;
    private int mOrientation;
    private float mTopStickerTitleWidth = 0, mTopStickerTitleWidthLandscape = 0,
            mMoreButtonWidth = 0, mMoreButtonWidthLandscape = 0, textLeftMargin = 0;


    /**
     * Builds the top sticker area and its overlays. On phones the layout is computed from
     * mOrientation at the time of the call. All three groups are created with visibility 4.
     */
    private void makeTopStickerView() {
        float groupViewWidth = SCREEN_WIDTH;
        // The emoji UI replaces the title height with two tap bottom margins.
        float groupViewHeight = Feature.SUPPORT_STICKER_EMOJI_UI ?
                TOP_STICKER_LIST_HEIGHT + GLContext.getDimension(R.dimen.sticker_tap_bottom_margin) * 2 :
                TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT;
        if (!Feature.DEVICE_TABLET) {
            // On phones, orientations 1 and 3 swap the group's axes: its height becomes the screen
            // width and its width becomes the landscape list width.
            if (mOrientation == 1 || mOrientation == 3) {
                groupViewHeight = SCREEN_WIDTH;
                groupViewWidth = TOP_STICKER_LIST_WIDTH_LANDSCAPE;
            }
            mTopStickerViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    0, 0, groupViewWidth,
                    groupViewHeight);
            mTopStickerViewGroup.setRotatable(true);

            // With the emoji UI, the portrait group moves down by half a sticker row plus scroll
            // padding and one gap, less the guide text side margin.
            float posY = Feature.SUPPORT_STICKER_EMOJI_UI ? TOP_STICKER_VIEW_GROUP_POS_Y +
                    (STICKER_LIST_HEIGHT / 2f) - GLContext.getDimension(R.dimen.sticker_list_guide_text_side_margin)
                    + GLContext.getDimension(R.dimen.sticker_list_scroll_padding) + STICKER_LIST_BETWEEN_ITEMS_MARGIN :
                    TOP_STICKER_VIEW_GROUP_POS_Y;

            // Each setLeftTop call stores a position for one orientation index (0, 1 or 3). The
            // rotatable group uses the entry for the current orientation.
            mTopStickerViewGroup.setLeftTop(0, 0, posY);

            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                mTopStickerViewGroup.setLeftTop(1, 0,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + TOP_STICKER_LIST_WIDTH_LANDSCAPE +
                                TOP_STICKER_LIST_HEIGHT + TOP_STICKER_MORE_BUTTON_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            } else {
                mTopStickerViewGroup.setLeftTop(1, 0,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + TOP_STICKER_LIST_WIDTH_LANDSCAPE);
            }
            mTopStickerViewGroup.setLeftTop(3, SCREEN_WIDTH,
                    TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE);
        } else {
            // Tablets do not rotate this group. It sits at a fixed height up from the bottom,
            // shifted right by half the difference between the screen height and width. For
            // example, (2560 - 1600) / 2 = 480.
            float posY = SCREEN_HEIGHT_FULL
                    - GLContext.getDimension(R.dimen.sticker_list_top_download_height);
            mTopStickerViewGroup = new GLViewGroup(mCameraContext.getGLContext(),
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f, posY, groupViewWidth,
                    groupViewHeight);
        }
        mTopStickerViewGroup.setVisibility(4);

        String topStickerTitle = mCameraContext.getContext().getString(R.string.top_sticker_title);

        float textSize = GLContext.getDimension(R.dimen.top_sticker_title_text_size);
        Typeface typeface = Util.getRobotoRegular();
        // The title width is measured with font scale applied, so the layout tracks the user's
        // font size.
        mTopStickerTitleWidth = Util.getStringWidth(topStickerTitle, textSize * mCameraContext.getFontScale(), typeface);
        mTopStickerTitleWidthLandscape = mTopStickerTitleWidth;
        // In orientations 1 and 3 the title may take at most half the usable landscape width. For
        // example, (400 - 20 * 2) / 2 = 180, so a 220-wide title is clamped to 180 and the more
        // button gets the rest.
        if (mTopStickerTitleWidthLandscape > (TOP_STICKER_LIST_WIDTH_LANDSCAPE - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE * 2) / 2f) {
            mTopStickerTitleWidthLandscape = (TOP_STICKER_LIST_WIDTH_LANDSCAPE -
                    TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE * 2) / 2f;
        }

        String moreButtonText = Util.getApplicationLabel(mCameraContext.getContext(),
                                                        "com.sec.android.app.samsungapps").toUpperCase();

        // An empty application label for the package named above falls back to the galaxy_apps
        // string, so the button never shows blank text.
        if (("").equals(moreButtonText)) {
            moreButtonText = mCameraContext.getContext().getString(R.string.galaxy_apps).toUpperCase();
        }
        Typeface moreButtonTypeface = Util.getRobotoMedium();
        float moreTextSize = GLContext.getDimension(R.dimen.top_sticker_more_text_size);
        float buttonWidth = Util.getStringWidth(moreButtonText, moreTextSize * mCameraContext.getFontScale(),
                moreButtonTypeface);
        textLeftMargin = GLContext.getDimension(R.dimen.sticker_list_galaxy_apps_button_side_margin);
        // The portrait button width is the measured text width plus textLeftMargin on each side.
        // Font scale is part of the measurement, so a larger system font widens the button.
        mMoreButtonWidth = buttonWidth + textLeftMargin * 2f;
        // The landscape more button fills what the clamped title leaves, minus both side margins
        // and both text margins. For example, 400 - 180 - 40 - 24 = 156.
        mMoreButtonWidthLandscape = TOP_STICKER_LIST_WIDTH_LANDSCAPE - mTopStickerTitleWidthLandscape -
                TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE * 2f - textLeftMargin * 2f;
        float progressWheelSize = GLContext.getDimension(R.dimen.top_sticker_loading_progress_wheel_size);
        if (!Feature.DEVICE_TABLET) {
            // Only orientations 0 and 2 wrap the title. The other orientations rely on the width
            // clamp above.
            if (mOrientation == 0 || mOrientation == 2) {
                topStickerTitle = wrapTitleString(topStickerTitle, textSize);
            }
            mTopStickerTitle = new GLText(mCameraContext.getGLContext(),
                    0, 0, mTopStickerTitleWidth, TOP_STICKER_TITLE_HEIGHT,
                    topStickerTitle, textSize * mCameraContext.getFontScale(), BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                    mMoreButtonWidth, TOP_STICKER_MORE_BUTTON_HEIGHT, R.drawable.camera_ar_btn_bg,
                    0, 0);
            mTopStickerMoreButton.setText(moreButtonText, moreTextSize * mCameraContext.getFontScale(),
                    BUTTON_FONT_COLOR, false);
            // The content description joins the button text, the word for button and the
            // galaxy_apps_tts string with commas.
            mTopStickerMoreButton.setContentDescription(moreButtonText + ", " +
                    mCameraContext.getContext().getString(R.string.button) + ", " +
                    mCameraContext.getContext().getString(R.string.galaxy_apps_tts));
            mStickerProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    0, 0, progressWheelSize, progressWheelSize, 3);

            if (mOrientation == 0 || mOrientation == 2) {
                // With the emoji UI, the portrait title and button drop by half a side margin. The
                // button stays vertically centred on the title row.
                float titleYPos = Feature.SUPPORT_STICKER_EMOJI_UI ? STICKER_LIST_SIDE_MARGIN / 2 :
                        0f;
                mTopStickerTitle.moveBaseLayoutAbsolute(STICKER_LIST_SIDE_MARGIN, titleYPos);
                mTopStickerMoreButton.moveBaseLayoutAbsolute(SCREEN_WIDTH
                        - STICKER_LIST_SIDE_MARGIN - mMoreButtonWidth, (TOP_STICKER_TITLE_HEIGHT -
                        TOP_STICKER_MORE_BUTTON_HEIGHT) / 2 + titleYPos);

                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    // The emoji UI places the wheel two side margins higher than it would sit
                    // centred in the list area below the title.
                    float top = TOP_STICKER_TITLE_HEIGHT
                            + (TOP_STICKER_LIST_HEIGHT - progressWheelSize) / 2
                            - GLContext.getDimension(R.dimen.sticker_list_side_margin) * 2;
                    mStickerProgressWheel.moveBaseLayoutAbsolute((groupViewWidth -
                            progressWheelSize) / 2f, top);
                } else {
                    mStickerProgressWheel.moveBaseLayoutAbsolute((groupViewWidth -
                            progressWheelSize) / 2f, TOP_STICKER_TITLE_HEIGHT
                            + (TOP_STICKER_LIST_HEIGHT - progressWheelSize) / 2);
                }
            } else {
                // The title was created at its full measured width. In landscape it is narrowed to
                // the clamped width before the more button is placed beside it.
                mTopStickerTitle.setWidth(mTopStickerTitleWidthLandscape);
                if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                    mTopStickerTitle.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            0);
                    mTopStickerMoreButton.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE
                                    - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            (TOP_STICKER_TITLE_HEIGHT - mTopStickerMoreButton.getHeight()) / 2f +
                                    GLContext.getDimension(R.dimen.sticker_list_button_size));
                    mStickerProgressWheel.moveBaseLayoutAbsolute(((groupViewWidth -
                                    progressWheelSize) / 2f) + TOP_STICKER_LIST_HEIGHT / 2f + TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE,
                            (groupViewHeight - progressWheelSize) / 2f);
                } else {
                    mTopStickerTitle.moveBaseLayoutAbsolute(TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE, 0.0f);
                    mTopStickerMoreButton.moveBaseLayoutAbsolute(TOP_STICKER_LIST_WIDTH_LANDSCAPE
                            - TOP_STICKER_LIST_SIDE_MARGIN_LANDSCAPE - mMoreButtonWidthLandscape,
                            (TOP_STICKER_TITLE_HEIGHT - TOP_STICKER_MORE_BUTTON_HEIGHT) / 2f);
                    mStickerProgressWheel.moveBaseLayoutAbsolute((groupViewWidth -
                            progressWheelSize) / 2f, (groupViewHeight - progressWheelSize) / 2f);

                }
                // The button keeps its measured portrait width until this point. In landscape it
                // is widened or narrowed to the computed landscape width, and the text is inset by
                // textLeftMargin.
                mTopStickerMoreButton.setWidth(mMoreButtonWidthLandscape);
                mTopStickerMoreButton.setTextPosition(textLeftMargin, 0);
            }

            // On phones, the error view spans the screen width minus both side margins.
            float w = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2;
            float posY = Feature.SUPPORT_STICKER_EMOJI_UI ? TOP_STICKER_VIEW_GROUP_POS_Y
                    + STICKER_LIST_HEIGHT / 2f : TOP_STICKER_VIEW_GROUP_POS_Y + STICKER_LIST_BETWEEN_ITEMS_MARGIN;
            // The emoji UI uses twice the title height less half a gap as the error view height.
            // Otherwise it uses the landscape item width.
            float h = Feature.SUPPORT_STICKER_EMOJI_UI ? (TOP_STICKER_TITLE_HEIGHT * 2) -
                    STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2f
                    : TOP_STICKER_ITEM_WIDTH_LANDSCAPE;
            mNetworkErrorViewGroup = new StickerEmptyTextView(mCameraContext, 0, 0,
                    w, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                    h, w,
                    GLContext.getString(R.string.network_connection_error),
                    GLContext.getString(R.string.network_settings));
            mNetworkErrorViewGroup.setRotatable(true);
            mNetworkErrorViewGroup.setLeftTop(0, STICKER_LIST_SIDE_MARGIN, posY);


            // Without the emoji UI, orientation 1 offsets by the item width and orientation 3
            // starts at the far edge. The emoji UI adds extra offsets to both.
            if (!Feature.SUPPORT_STICKER_EMOJI_UI) {
                mNetworkErrorViewGroup.setLeftTop(1,
                        STICKER_LIST_SIDE_MARGIN,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_ITEM_WIDTH_LANDSCAPE);

                mNetworkErrorViewGroup.setLeftTop(3,
                        STICKER_LIST_SIDE_MARGIN + w,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN);
            } else {
                mNetworkErrorViewGroup.setLeftTop(1,
                        STICKER_LIST_SIDE_MARGIN,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_ITEM_WIDTH_LANDSCAPE +
                                GLContext.getDimension(R.dimen.sticker_list_button_size));

                mNetworkErrorViewGroup.setLeftTop(3,
                        STICKER_LIST_SIDE_MARGIN + w,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_LIST_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            }

        } else {
            // The tablet title, button and wheel get their final positions at construction and are
            // not moved by orientation.
            mTopStickerTitle = new GLText(mCameraContext.getGLContext(),
                    GLContext.getDimension(R.dimen.sticker_list_side_margin),
                    0, mTopStickerTitleWidth, TOP_STICKER_TITLE_HEIGHT,
                    topStickerTitle, textSize * mCameraContext.getFontScale(), BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton = new GLButton(mCameraContext.getGLContext(),
                    SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN - mMoreButtonWidth,
                    (TOP_STICKER_TITLE_HEIGHT - TOP_STICKER_MORE_BUTTON_HEIGHT) / 2f, mMoreButtonWidth,
                    TOP_STICKER_MORE_BUTTON_HEIGHT, R.drawable.camera_ar_btn_bg, 0, 0);
            mTopStickerMoreButton.setText(moreButtonText, moreTextSize * mCameraContext.getFontScale(),
                    BUTTON_FONT_COLOR, false);
            mTopStickerMoreButton.setContentDescription(moreButtonText + ", " +
                    mCameraContext.getContext().getString(R.string.button) + ", " +
                    mCameraContext.getContext().getString(R.string.galaxy_apps_tts));
            mStickerProgressWheel = new ProgressWheel(mCameraContext.getGLContext(),
                    (groupViewWidth - progressWheelSize) / 2f, TOP_STICKER_TITLE_HEIGHT +
                                (TOP_STICKER_LIST_HEIGHT - progressWheelSize) / 2f,
                                progressWheelSize, progressWheelSize, 3);
            mNetworkErrorViewGroup = new StickerEmptyTextView(mCameraContext,
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f, SCREEN_HEIGHT_FULL -
                    GLContext.getDimension(R.dimen.sticker_list_top_download_height) + TOP_STICKER_TITLE_HEIGHT,
                    SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT +TOP_STICKER_LIST_BOTTOM_MARGIN,
                    SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                    GLContext.getString(R.string.network_connection_error),
                    GLContext.getString(R.string.network_settings));
        }
        mNetworkErrorViewGroup.setVisibility(4);

        mTopStickerTitle.setAlign(1, 2);
        mTopStickerTitle.setTextFont(typeface);
        mTopStickerTitle.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        // The title takes no focus but reports touches to this list.
        mTopStickerTitle.setFocusable(false);
        mTopStickerTitle.setTouchListener(this);

        mTopStickerMoreButton.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.default_text_stroke_color));
        mTopStickerMoreButton.setTextFont(moreButtonTypeface);
        mTopStickerMoreButton.setTextAlign(2, 2);
        mTopStickerMoreButton.enableRippleEffect(false);
        mTopStickerMoreButton.setClickListener(this);

        mTopStickerViewGroup.addView(mTopStickerTitle);
        mTopStickerViewGroup.addView(mTopStickerMoreButton);
        mTopStickerViewGroup.addView(mStickerProgressWheel);
        addView(mTopStickerViewGroup);

        // Opens the Wi-Fi settings screen. If no activity handles the intent, only an error is
        // logged. The listener returns true in both cases.
        mNetworkErrorViewGroup.setClickListener((view) -> {
            try {
                Intent mobileDataSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                mCameraContext.getActivity().startActivity(mobileDataSettingsIntent);
                SamsungAnalyticsLogUtil.sendSALog("4033");
            } catch (ActivityNotFoundException e) {
                Log.e("StickerList", "Activity is not found");
            }
            return true;
        });

        addView(mNetworkErrorViewGroup);

        if (!Feature.DEVICE_TABLET) {
            float height = Feature.SUPPORT_STICKER_EMOJI_UI ?  (TOP_STICKER_TITLE_HEIGHT * 2) -
                    STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2f
                    : TOP_STICKER_LIST_WIDTH_LANDSCAPE;
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                float w = SCREEN_WIDTH - STICKER_LIST_SIDE_MARGIN * 2f;
                mDataNotificationViewGroup = new StickerEmptyTextView(mCameraContext,
                        0, 0,
                        w, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                        height, w,
                        GLContext.getString(R.string.data_charge_notification),
                        GLContext.getString(android.R.string.ok));
                mDataNotificationViewGroup.setRotatable(true);

                // In portrait the notice sits one and a half gaps below the error view's emoji UI
                // position.
                float posY = TOP_STICKER_VIEW_GROUP_POS_Y
                        + STICKER_LIST_HEIGHT / 2  + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2 - STICKER_LIST_BETWEEN_ITEMS_MARGIN / 2 ;
                mDataNotificationViewGroup.setLeftTop(0,
                        STICKER_LIST_SIDE_MARGIN,
                        posY);
                mDataNotificationViewGroup.setLeftTop(1,
                        STICKER_LIST_SIDE_MARGIN,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_ITEM_WIDTH_LANDSCAPE
                                + GLContext.getDimension(R.dimen.sticker_list_button_size));

                mDataNotificationViewGroup.setLeftTop(3,
                        STICKER_LIST_SIDE_MARGIN + w,
                        TOP_STICKER_VIEW_GROUP_POS_Y_LANDSCAPE + STICKER_LIST_BETWEEN_ITEMS_MARGIN
                                + TOP_STICKER_LIST_HEIGHT + STICKER_LIST_BETWEEN_ITEMS_MARGIN * 2);
            } else {
                mDataNotificationViewGroup = new StickerEmptyTextView(mCameraContext,
                        0, 0,
                        groupViewWidth, TOP_STICKER_VIEW_GROUP_HEIGHT,
                        height, groupViewWidth,
                        GLContext.getString(R.string.data_charge_notification),
                        GLContext.getString(android.R.string.ok));
            }
        } else {
            mDataNotificationViewGroup = new StickerEmptyTextView(mCameraContext,
                    (SCREEN_HEIGHT_FULL - SCREEN_WIDTH) / 2f,
                    SCREEN_HEIGHT_FULL -
                    GLContext.getDimension(R.dimen.sticker_list_top_download_height) + TOP_STICKER_TITLE_HEIGHT,
                    SCREEN_WIDTH,
                    TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN,
                    SCREEN_WIDTH,
                    TOP_STICKER_LIST_HEIGHT + TOP_STICKER_TITLE_HEIGHT,
                    GLContext.getString(R.string.data_charge_notification),
                    GLContext.getString(android.R.string.ok));
        }
        mDataNotificationViewGroup.setVisibility(4);
        // Accepting the data notice stores pref_network_permission_enabled as true in shared
        // preferences, so the choice persists beyond this view. The notice is then hidden, the
        // more button is shown and the top sticker loader starts.
        mDataNotificationViewGroup.setClickListener((view)-> {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_network_permission_enabled", true);
            mDataNotificationViewGroup.setVisibility(4);
            mTopStickerMoreButton.setVisibility(0);
            startTopStickerLoader();
            return true;
        });

        // On phones without the emoji UI, the data notice is a child of the top sticker group and
        // follows its position. In every other case it is added to this list and uses its own
        // per-orientation positions.
        if (!Feature.DEVICE_TABLET) {
            if (Feature.SUPPORT_STICKER_EMOJI_UI) {
                addView(mDataNotificationViewGroup);
            } else {
                mTopStickerViewGroup.addView(mDataNotificationViewGroup);
            }
        } else {
            addView(mDataNotificationViewGroup);
        }
    }

}
