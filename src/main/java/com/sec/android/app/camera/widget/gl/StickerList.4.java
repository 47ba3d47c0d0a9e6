package com.sec.android.app.camera.widget.gl;
import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.plugin.PlugInStickerLoader;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;

/**
 * View group for the sticker picker: list, backgrounds, top-sticker and notice views, and the tap,
 * remove, sound mute and edit buttons, laid out here for landscape.
 */
public class StickerList extends GLViewGroup implements
        GLView.ClickListener,
        GLView.OrientationChangeListener,
        StickerCategoryItem.CategoryItemSelectListener,
        GLView.TouchListener, StickerItem.DeleteClickListener,
        GLAbsList.ScrollListener,
        CameraSettings.CameraSettingChangedListener {

    private StickerEmptyTextView mDataNotificationViewGroup;
    private StickerEmptyTextView mNetworkErrorViewGroup;

    private GLViewGroup mTopStickerViewGroup;
    private GLViewGroup mListViewGroup;
    private GLView mListBackground;
    private GLView mGuideTextBackground;

    private GLButton mTapButton;

    private GLButton mRemoveButton;
    private GLButton mSoundMuteButton;
    private GLButton mEditButton;

    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);
    private final float BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.sticker_list_background_width);

    private boolean mIsExpanded = true;

    private CameraSettings mCameraSettings;

    /**
     * Shows the edit button only when the current sticker is a My Emoji sticker that is not
     * preloaded. A random selection is first resolved to the sticker actually chosen.
     */
    public void updateEditButton() {
        int stickerId;

        // Sticker id 2 stands for a random sticker
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }
        // Id 0 skips the info lookup and hides the button.
        if (stickerId != 0) {
            PlugInStickerStorage.StickerInfo stickerInfo = PlugInStickerStorage.getStickerInfo(stickerId);
            if (stickerInfo.categoryCommandId == CommandId.STICKER_CATEGORY_MY_EMOJI && !stickerInfo.isPreloaded) {
                mEditButton.setVisibility(0);
            } else {
                mEditButton.setVisibility(4);
            }
        } else {
            mEditButton.setVisibility(4);
        }
    }

    /**
     * Visibility follows the raw setting id, so a random selection (2) still shows the button. The
     * title follows the category of the resolved sticker.
     */
    public void updateRemoveButton() {
        CommandId stickerCategory;
        int stickerId = mCameraSettings.getStickerId();

        if (stickerId == 0) {
            mRemoveButton.setVisibility(4);
            stickerCategory = CommandId.EMPTY;
        } else {
            mRemoveButton.setVisibility(0);
            // Resolve the random placeholder first so the category lookup sees the real sticker,
            // not id 2.
            if (stickerId == 2) {
                stickerId = mCameraSettings.getStickerRandomId();
            }
            stickerCategory = PlugInStickerStorage.getStickerInfo(stickerId).categoryCommandId;
        }

        String removeString;
        switch (stickerCategory) {
            case STICKER_CATEGORY_MY_EMOJI:
                removeString = GLContext.getString(R.string.remove_my_emoji);
                break;
            case STICKER_CATEGORY_LOCAL_CSC:
            case STICKER_CATEGORY_FACE_AR:
            case STICKER_CATEGORY_FACE_AR_3D:
            case STICKER_CATEGORY_FACE_AR_DOWNLOAD:
                removeString = GLContext.getString(R.string.remove_sticker);
                break;
            case STICKER_CATEGORY_FRAME:
                removeString = GLContext.getString(R.string.remove_frame);
                break;
            case STICKER_CATEGORY_STAMP:
                removeString = GLContext.getString(R.string.remove_stamp);
                break;
            // Also covers EMPTY (id 0) and any category not listed, which gets the generic effect
            // label.
            default:
                removeString = GLContext.getString(R.string.remove_effect);
        }

        mRemoveButton.setTitle(removeString);
    }

    /**
     * The mute button appears only for face AR and frame stickers whose info reports a "sound"
     * scene-detect entry. Every other case, including id 0, hides it.
     */
    public void updateSoundMuteButton() {
        int stickerId;
        if (mCameraSettings.getStickerId() == 2) {
            stickerId = mCameraSettings.getStickerRandomId();
        } else {
            stickerId = mCameraSettings.getStickerId();
        }
        if (stickerId != 0) {
            CommandId categoryId = PlugInStickerStorage.getStickerInfo(stickerId).categoryCommandId;
            if (categoryId == CommandId.STICKER_CATEGORY_FACE_AR || categoryId == CommandId.STICKER_CATEGORY_FACE_AR_3D
                    || categoryId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD) {
                // This lookup takes both category and id, unlike the single-id lookup just above.
                if (PlugInStickerStorage.isSceneDetectSticker(PlugInStickerStorage.getStickerInfo(categoryId, stickerId), "sound")) {
                    showSoundMuteButton();
                } else {
                    hideSoundMuteButton();
                }
            } else if (categoryId == CommandId.STICKER_CATEGORY_FRAME) {
                if (PlugInStickerStorage.isSceneDetectSticker(PlugInStickerStorage.getStickerInfo(categoryId, stickerId), "sound")) {
                    showSoundMuteButton();
                } else {
                    hideSoundMuteButton();
                }
            } else {
                hideSoundMuteButton();
            }
        } else {
            hideSoundMuteButton();
        }
    }

    /**
     * All current tops are sampled before any move, because each moveBaseLayout changes what
     * getCurrentTop returns. The offsets below are measured from these snapshots.
     */
    public void updateStickerListInLandscape(Resolution.ASPECT_RATIO aspectRatio, int degree, boolean isOrientationChanged, CommandId categoryCommandId) {
        // List top when no top-sticker strip is shown. For example, screen height 2220 minus a 400
        // list height gives 1820.
        final float LANDSCAPE_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_height_land);
        final float LIST_CURRENT_TOP = mListViewGroup.getCurrentTop();

        final float GUIDE_BACKGROUND = mGuideTextBackground.getCurrentTop();
        final float GUIDE_BACKGROUND_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_top_download_height_land);

        final float CURRENT_NETWORK_VIEW_TOP = mNetworkErrorViewGroup.getCurrentTop();

        final float CURRENT_DATA_NOTIFICATION_VIEW_TOP = mDataNotificationViewGroup.getCurrentTop();

        // List top used when the top-sticker strip sits above the list. The extra 2 pixels shift
        // it slightly further from the screen top.
        final float DOWNLOADS_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_top_download_landscape_top) + 2f;

        final float CURRENT_POSITION_SOUND_BUTTON = mSoundMuteButton.getCurrentTop();

        final float CURRENT_POSITION_TAP_BUTTON = mTapButton.getCurrentTop();

        mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.bottom_background_landscape_height)
                + GLContext.getDimension(R.dimen.sticker_list_view_group_height));

        mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height_land));

        mNetworkErrorViewGroup.setSize(SCREEN_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape));

        mDataNotificationViewGroup.setSize(SCREEN_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height_landscape));

        mTopStickerViewGroup.setSize(SCREEN_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height_land));

        // Math.abs turns each gap into a plain distance. The sign, where one is needed, is applied
        // by the branch.
        mGuideTextBackground.moveBaseLayout(0.0f, Math.abs(GUIDE_BACKGROUND - GUIDE_BACKGROUND_TOP));
        mNetworkErrorViewGroup.moveBaseLayout(0.0f, Math.abs(CURRENT_NETWORK_VIEW_TOP - GUIDE_BACKGROUND_TOP - TOP_STICKER_TITLE_HEIGHT));
        mDataNotificationViewGroup.moveBaseLayout(0.0f, Math.abs(CURRENT_DATA_NOTIFICATION_VIEW_TOP - GUIDE_BACKGROUND_TOP - TOP_STICKER_TITLE_HEIGHT));
        mTopStickerViewGroup.moveBaseLayout(0.0f, Math.abs(GUIDE_BACKGROUND - GUIDE_BACKGROUND_TOP));

        // The strip layout is used for the Top category, or for an unknown category while the
        // strip, the network error view or the data notice is still visible.
        if (categoryCommandId == CommandId.STICKER_CATEGORY_TOP
                || (categoryCommandId == CommandId.COMMAND_ID_UNKNOWN && (mTopStickerViewGroup.getVisibility() == 0
                || mNetworkErrorViewGroup.getVisibility() == 0 || mDataNotificationViewGroup.getVisibility() == 0))) {
            mListBackground.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - DOWNLOADS_TOP));
            mListViewGroup.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - DOWNLOADS_TOP));
            if (mIsExpanded) {
                if (categoryCommandId != CommandId.COMMAND_ID_UNKNOWN) {
                    // The guide background top is read again here, after its move above, so the
                    // buttons follow its new position. The target is one button height plus half
                    // the top margin above it. For example, top 1700, button 60 and margin 20 give
                    // 1700 - 60 - 10 = 1630.
                    mSoundMuteButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    mTapButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                } else {
                    mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    mTapButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                            - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                }
            }
        } else {
            // A known non-Top category always shifts the list by a negative offset. For an unknown
            // category the sign depends on whether the orientation changed.
            if (categoryCommandId != CommandId.COMMAND_ID_UNKNOWN) {
                mListViewGroup.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                mListBackground.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                if (mIsExpanded) {
                    if (isOrientationChanged) {
                        // mListBackground has already been moved, so this reads its new top.
                        mSoundMuteButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    } else {
                        mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    }
                }
            } else {
                if (isOrientationChanged) {
                    mListViewGroup.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                    mListBackground.moveBaseLayout(0.0f, -Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                } else {
                    mListViewGroup.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                    mListBackground.moveBaseLayout(0.0f, Math.abs(LIST_CURRENT_TOP - LANDSCAPE_TOP));
                }
                if (mIsExpanded) {
                    if (isOrientationChanged) {
                        mSoundMuteButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    } else {
                        mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                        mTapButton.moveBaseLayout(0.0f, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f)));
                    }
                }
            }
        }

        // Shader fading is applied after the positions are final.
        updateStickerPositionFor4x3(aspectRatio);

        // When collapsed, the expanded offsets above are skipped. Instead the buttons sit one
        // button height plus half the margin above the shooting-mode shortcut bar and its bottom
        // margin. For example, 2220 - 60 - 10 - 150 - 30 = 1970.
        if (!mIsExpanded) {
            mSoundMuteButton.moveBaseLayout(0.0f, Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_button_size)
                    - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
            mTapButton.moveBaseLayout(0.0f, Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_button_size)
                    - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin) / 2f - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape)
                    - GLContext.getDimension(R.dimen.shooting_mode_shortcut_landscape_bottom_margin))));
        }
    }

    /**
     * Runs for every aspect ratio despite its name. Only the fading offsets differ between 4:3 and
     * the others.
     */
    private void updateStickerPositionFor4x3(Resolution.ASPECT_RATIO aspectRatio) {
        mListBackground.setShaderProgram(1013);
        mListBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        mGuideTextBackground.setShaderProgram(1013);
        mGuideTextBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        if (aspectRatio == Resolution.ASPECT_RATIO.RATIO_4x3) {
            mListBackground.setShaderFadingOffset(GLContext.getDimension(R.dimen.sticker_list_background_gradient_start_offset_4X3),
                    GLContext.getDimension(R.dimen.sticker_list_background_gradient_end_offset_4X3));
            mGuideTextBackground.setShaderFadingOffset(GLContext.getDimension(R.dimen.sticker_list_background_gradient_start_offset_4X3),
                    GLContext.getDimension(R.dimen.sticker_list_background_gradient_end_offset_4X3));
        } else {
            // Outside 4:3, both fade offsets centre the background's width within the full screen
            // height. For example, (2220 - 720) / 2 = 750.
            mListBackground.setShaderFadingOffset((SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f,
                    (SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f);
            mGuideTextBackground.setShaderFadingOffset((SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f,
                    (SCREEN_HEIGHT_FULL - BACKGROUND_WIDTH) / 2.0f);
        }
        mListBackground.setShaderFadingPosition(0.0f, GLContext.getDimension(R.dimen.sticker_list_gradient_width));
        mGuideTextBackground.setShaderFadingPosition(0.0f, GLContext.getDimension(R.dimen.sticker_list_gradient_width));
    }

    /**
     * Does nothing until the sticker plug-in reports loaded. The category is changed before
     * expand() so the expanded layout uses the new category.
     */
    public void updateStickerListLayout() {
        if (!PlugInStickerLoader.isStickerLoaded()) {
            Log.d("StickerList", "Sticker is not loaded. return");
            return;
        }

        if (Feature.DEVICE_TABLET || !Feature.SUPPORT_STICKER_EMOJI_UI) {
            showStickerList(false);
        }
        changeStickerCategory();
        expand();
    }
}
