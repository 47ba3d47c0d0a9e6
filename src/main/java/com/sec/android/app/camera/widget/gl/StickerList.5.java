package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.plugin.PlugInStickerStorage;

/**
 * GL view group for the sticker picker. It holds the sticker list, the top-sticker area, the
 * empty-state views, and the tap and sound buttons, and it listens for clicks, touches, scrolling,
 * orientation and camera-setting changes.
 */
public class StickerList extends GLViewGroup implements GLView.ClickListener, GLView.OrientationChangeListener,
		StickerCategoryItem.CategoryItemSelectListener, GLView.TouchListener, StickerItem.DeleteClickListener,
		GLAbsList.ScrollListener, CameraSettings.CameraSettingChangedListener {
	private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
	/**
	 * SCREEN_HEIGHT leaves out the navigation bar and SCREEN_HEIGHT_FULL includes it; the two are
	 * not interchangeable in the layout math below.
	 */
	private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float TOP_STICKER_LIST_HEIGHT = GLContext.getDimension(R.dimen.sticker_list_top_sticker_list_height);
	private final float TOP_STICKER_LIST_BOTTOM_MARGIN = GLContext.getDimension(R.dimen.top_sticker_item_group_bottom_margin);
    private final float TOP_STICKER_TITLE_HEIGHT = GLContext.getDimension(R.dimen.top_sticker_title_height);
	private final float BACKGROUND_WIDTH = GLContext.getDimension(R.dimen.sticker_list_background_width);
	private GLViewGroup mTopStickerViewGroup;
	private GLViewGroup mListViewGroup;
	private GLButton mTapButton;
	private GLButton mSoundMuteButton;
	private CameraSettings mCameraSettings;
	/**
	 * While true, the buttons follow the list background; while false, the collapsed layout at the
	 * end of updateStickerListPosition places them.
	 */
	private boolean mIsExpanded = true;
	private GLView mListBackground;
	private GLView mGuideTextBackground;
	private StickerEmptyTextView mNetworkErrorViewGroup;
	private StickerEmptyTextView mDataNotificationViewGroup;
	private StickerEmptyTextView mRecentViewGroup;
	
	/**
	 * Repositions the list, its background, the guide and top-sticker views, and the tap and sound
	 * buttons for the given aspect ratio. isUp picks the direction of each vertical shift, and
	 * commandId picks whether the list or the top-sticker area sets the layout. moveBaseLayout
	 * gets offsets here, not absolute tops.
	 */
	public void updateStickerListPosition(Resolution.ASPECT_RATIO aspectRatio, boolean isUp, CommandId commandId) {
        // 4.0f / 3.0f * SCREEN_WIDTH is the 4:3 preview height; a 1080 px wide screen gives 1440
        // px before the list height and square-preview offsets are taken off.
        final float TOP_4_3_RATIO = 4.0f / 3.0f * SCREEN_WIDTH - GLContext.getDimension(R.dimen.sticker_list_view_group_height) - (GLContext.getDimension(R.dimen.square_ratio_preview_top) - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation_ratio_4_3));
        final float TOP_16_9_RATIO = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_16_9_ratio_list_height);
        // These tops are captured before anything moves, so every list and button offset below is
        // measured from where the views stood on entry.
        final float CURRENT_POSITION_LIST = mListViewGroup.getCurrentTop();
        final float CURRENT_POSITION_SOUND_BUTTON = mSoundMuteButton.getCurrentTop();
        final float CURRENT_POSITION_TAP_BUTTON = mTapButton.getCurrentTop();
        // GUIDE_TOP is the full screen height minus the download-area height, plus 2 px.
        final float GUIDE_TOP = SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_top_download_height) + 2.0f;

        // Both backgrounds get the same shader program, with the full screen height as its
        // parameter and the fading position at 0, 0.
        mListBackground.setShaderProgram(1011);
        mListBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        mListBackground.setShaderFadingPosition(0, 0);

        mGuideTextBackground.setShaderProgram(1011);
        mGuideTextBackground.setShaderParameter(SCREEN_HEIGHT_FULL);
        mGuideTextBackground.setShaderFadingPosition(0, 0);

		// The error and data-notice views span the full width and the top-list height plus its
		// bottom margin.
		mNetworkErrorViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN);
		mDataNotificationViewGroup.setSize(SCREEN_WIDTH, TOP_STICKER_LIST_HEIGHT + TOP_STICKER_LIST_BOTTOM_MARGIN);

        if (isUp) {
            // With isUp the shift is forced negative by -Math.abs, so each view only moves upward
            // by its distance to the target, whichever side of the target it starts on.
            mGuideTextBackground.moveBaseLayout(0, -Math.abs(mGuideTextBackground.getCurrentTop() - GUIDE_TOP));
			mNetworkErrorViewGroup.moveBaseLayout(0, -Math.abs(mNetworkErrorViewGroup.getCurrentTop() - GUIDE_TOP - TOP_STICKER_TITLE_HEIGHT));
			mDataNotificationViewGroup.moveBaseLayout(0, -Math.abs(mDataNotificationViewGroup.getCurrentTop() - GUIDE_TOP - TOP_STICKER_TITLE_HEIGHT));
			mTopStickerViewGroup.moveBaseLayout(0, -Math.abs(mTopStickerViewGroup.getCurrentTop() - GUIDE_TOP));
        }

        switch (aspectRatio) {
            case RATIO_1x1:
                mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height) - GLContext.getDimension(R.dimen.square_ratio_preview_top));
				break;
			case RATIO_4x3:
				// The download-area height loses the space below a 4:3 preview. With a full height
				// of 2220 and a width of 1080, that is 2220 - 1440 = 780 px.
				mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height) - (SCREEN_HEIGHT_FULL - 4.0f / 3.0f * SCREEN_WIDTH));
				break;
			default:
                mGuideTextBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_top_download_height));
                break;
        }

        // Visibility value 0 means the view is shown
        if (commandId != CommandId.STICKER_CATEGORY_TOP
                && (commandId != CommandId.COMMAND_ID_UNKNOWN
                || (mTopStickerViewGroup.getVisibility() != 0
                && mNetworkErrorViewGroup.getVisibility() != 0
                && mDataNotificationViewGroup.getVisibility() != 0))) {
			switch (aspectRatio) {
				case RATIO_1x1:
					mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
					mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_view_group_height));
					mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
                    if (mIsExpanded) {
                        if (isUp) {
                            // The button target is read from mListBackground after the background
                            // was moved above, so the background move must stay first.
                            mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                            mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                        } else {
                            mSoundMuteButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext
                                    .getDimension(R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                            mTapButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension
                                    (R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                        }
                    }
                    break;
                case RATIO_4x3:
                    mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
                    mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_bottom_background_4_3_ratio));
                    mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_4_3_RATIO));
                    if (mIsExpanded) {
                        if (isUp) {
                            mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                            mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                        } else {
                            mSoundMuteButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext
                                    .getDimension(R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                            mTapButton.moveBaseLayout(0, mListBackground.getCurrentTop() - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension
                                    (R.dimen.sticker_list_sound_button_top_margin) - CURRENT_POSITION_TAP_BUTTON);
                        }
                    }
                    break;
				// 16:10 shares the 16:9 layout.
				case RATIO_16x9:
				case RATIO_16x10:
					mListBackground.setSize(BACKGROUND_WIDTH, GLContext.getDimension(R.dimen.sticker_list_16_9_ratio_background_list_height) + GLContext
                            .getDimension(R.dimen.sticker_list_view_group_height));
					if (isUp) {
						mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
						mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
	                    if (mIsExpanded) {
	                        mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
	                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
	                        mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
	                                - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
	                    }
					} else {
						// Moving down uses +Math.abs, the mirror of the isUp branch.
						mListBackground.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
						mListViewGroup.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
	                    if (mIsExpanded) {
                            mSoundMuteButton.moveBaseLayout(0, Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                            mTapButton.moveBaseLayout(0, Math.abs(CURRENT_POSITION_TAP_BUTTON - (mListBackground.getCurrentTop()
                                    - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                        }
                    }
                    break;
            }
        } else if (isUp) {
            mListViewGroup.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            mListBackground.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            if (mIsExpanded) {
                // In the top-category layout the buttons sit above the guide background, not the
                // list background.
                mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            }
        } else {
            mListViewGroup.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            mListBackground.moveBaseLayout(0, Math.abs(CURRENT_POSITION_LIST - TOP_16_9_RATIO));
            if (mIsExpanded) {
                mSoundMuteButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_SOUND_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
                mTapButton.moveBaseLayout(0, -Math.abs(CURRENT_POSITION_TAP_BUTTON - (mGuideTextBackground.getCurrentTop()
                        - GLContext.getDimension(R.dimen.sticker_list_button_size) - GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
            }
        }

		// Collapsed buttons ignore the list and sit at a fixed line for each ratio: the bottom of
		// the square or 4:3 preview, or, for other ratios, the screen height without navigation
		// minus the shooting-mode shortcut height.
		if (!mIsExpanded) {
			switch (aspectRatio) {
			case RATIO_1x1:
				if (isUp) {
					mSoundMuteButton.moveBaseLayout(0, -Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top))));

					mTapButton.moveBaseLayout(0, -Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT_FULL
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top))));
				} else {
					mSoundMuteButton.moveBaseLayout(0, SCREEN_HEIGHT_FULL
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top)
							- mTapButton.getCurrentTop());

					mTapButton.moveBaseLayout(0,
							SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- GLContext.getDimension(R.dimen.square_ratio_preview_top)
							- mTapButton.getCurrentTop());
				}
				break;
			case RATIO_4x3:
				if (isUp) {
					mSoundMuteButton.moveBaseLayout(0,
							-Math.abs(mSoundMuteButton.getCurrentTop() - (4.0f / 3.0f * SCREEN_WIDTH
									- GLContext.getDimension(R.dimen.sticker_list_button_size)
									- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));

					mTapButton.moveBaseLayout(0,
							-Math.abs(mTapButton.getCurrentTop() - (4.0f / 3.0f * SCREEN_WIDTH
									- GLContext.getDimension(R.dimen.sticker_list_button_size)
									- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
				} else {
					mSoundMuteButton.moveBaseLayout(0, 4.0f / 3.0f * SCREEN_WIDTH
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mTapButton.getCurrentTop());

					mTapButton.moveBaseLayout(0, 4.0f / 3.0f * SCREEN_WIDTH
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mTapButton.getCurrentTop());
				}
				break;
			default:
				if (isUp) {
					mSoundMuteButton.moveBaseLayout(0, -Math.abs(mSoundMuteButton.getCurrentTop() - (SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));

					mTapButton.moveBaseLayout(0, -Math.abs(mTapButton.getCurrentTop() - (SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin))));
				} else {
					mSoundMuteButton.moveBaseLayout(0, SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mSoundMuteButton.getCurrentTop());

					mTapButton.moveBaseLayout(0, SCREEN_HEIGHT
							- GLContext.getDimension(R.dimen.shooting_mode_shortcut_height)
							- GLContext.getDimension(R.dimen.sticker_list_button_size)
							- GLContext.getDimension(R.dimen.sticker_list_sound_button_top_margin)
							- mTapButton.getCurrentTop());
				}
				break;
			}
		}
    }

	/**
	 * Brings the stored sticker category in line with the current sticker id: the random sticker's
	 * own category, the selected sticker's category, or the default.
	 */
	private void changeStickerCategory() {
		Log.d("StickerList", "changeStickerCategory");
		// Sticker id 2 stands for a randomly picked sticker
		if (mCameraSettings.getStickerId() == 2) {
			// For a random pick, the category comes from the randomly chosen sticker, not from id
			// 2 itself.
			CommandId commandId = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerRandomId()).categoryCommandId;
			mCameraSettings.setStickerCategory(CommandIdMap.getSettingValue(commandId));
			// The download category id is written only for FACE_AR_DOWNLOAD stickers; for other
			// categories it keeps its previous value.
			if(commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)
				mCameraSettings.setStickerDownloadCategoryId(PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerRandomId()).downloadCategoryId);
		} else {
			// The empty-list text changes only on China builds, and only when the pick is not
			// random. It says stickers are disabled when no sticker is stored at all.
			if (Feature.COUNTRY_CHINA) {
				if (PlugInStickerStorage.getAllStickers().isEmpty()) {
					mRecentViewGroup.setText(GLContext.getString(R.string.disabled_stickers));
				} else {
					mRecentViewGroup.setText(GLContext.getString(R.string.no_recently_used_stickers));
				}
			}
			// Sticker id 0 means no sticker is selected
			if (mCameraSettings.getStickerId() != 0) {
				CommandId commandId = PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerId()).categoryCommandId;
				mCameraSettings.setStickerCategory(CommandIdMap.getSettingValue(commandId));
				if(commandId == CommandId.STICKER_CATEGORY_FACE_AR_DOWNLOAD)
					mCameraSettings.setStickerDownloadCategoryId(PlugInStickerStorage.getStickerInfo(mCameraSettings.getStickerId()).downloadCategoryId);
			} else {
				// The default category value is turned into a command id so that its package can
				// be checked.
				CommandId commandId = CommandIdMap.getCommandId(CameraSettingsBase.Key.STICKER_CATEGORY, mCameraSettings.getDefaultValue(CameraSettingsBase.Key.STICKER_CATEGORY));

				if (PlugInStickerStorage.isStickerPackageExist(commandId)) {
					mCameraSettings.setStickerCategory(mCameraSettings.getDefaultValue(CameraSettingsBase.Key.STICKER_CATEGORY));
				} else {
					// Falls back to category 0 when the default category's package is missing.
					mCameraSettings.setStickerCategory(0);
				}
			}
		}
	}
}
