/*
 * Builds and runs a GL-drawn help popup inside the camera's GL view tree. It is a decorated frame
 * with a title row (text, divider and close button) above a scrollable list of help entries. The
 * constructor first fills the title and the per-entry string lists by mode id through
 * iniResources, then builds the views, so the list adapter can read those lists when it creates
 * rows. Showing may start an auto-hide timer on the main handler, which list touches pause and
 * restart, and may speak the title through text-to-speech after a delay; closing goes through the
 * activity's back handling. Orientation callbacks resize the list and frame to fit the content and
 * shift the title-row pieces between landscape and portrait widths.
 */
package com.sec.android.app.camera.glwidget;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTitleDecorator;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.Locale;

public class TwGLHelpPopup extends MenuBase
		implements
			TwGLView.OnAnimationEventListener,
			TwGLView.OnOrientationChangedListener,
			TwGLView.OnTouchListener {
	/**
	 * Delay in milliseconds (10 seconds) before mHideDescription closes a popup whose mode enables
	 * the timeout; onShow and onTouch both post it with this delay.
	 */
	private static final int POPUP_TIMEOVER = 10000;

	/**
	 * All layout sizes are read once, at class initialisation, through TwGLContext's static
	 * resource lookups.
	 */
	private static final int POPUP_POS_X = (int) TwGLContext
			.getDimension(R.dimen.help_popup_pos_x);
	private static final int POPUP_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.help_popup_pos_y);
	private static final int POPUP_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.help_popup_width);
	private static final int POPUP_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.help_popup_height);

	/**
	 * Portrait sizes feed the setLeftTop anchors in the constructor and the portrait branch of
	 * onOrientationChanged.
	 */
	private static final int POPUP_PORTRAIT_POS_X = (int) TwGLContext
			.getDimension(R.dimen.help_popup_portrait_pos_x);
	private static final int POPUP_PORTRAIT_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.help_popup_portrait_width);
	private static final int POPUP_PORTRAIT_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.help_popup_portrait_height);

	private static final int TITLE_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_height);
	private static final int TITLE_TEXT_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_text_height);
	private static final int TITLE_LEFT_PADDING = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_left_padding);
	private static final int TITLE_TOP_PADDING = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_top_padding);
	private static final float TITLE_TEXT_SIZE = TwGLContext
			.getInteger(R.integer.help_popup_title_text_size);
	private static final int TITLE_TEXT_COLOR = TwGLContext
			.getColor(R.color.title_text_color);
	private static final int TITLE_DIVIDER_LINE_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_divider_line_pos_y);
	private static final int TITLE_DIVIDER_LINE_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_divider_line_width);
	private static final int TITLE_DIVIDER_LINE_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.help_popup_title_divider_line_height);

	private static final int TITLE_CLOSE_POS_Y = (int) TwGLContext
			.getDimension(R.dimen.help_popup_close_pos_y);
	private static final int TITLE_CLOSE_LEFT_PADDING = (int) TwGLContext
			.getDimension(R.dimen.help_popup_close_left_padding);
	private static final int TITLE_CLOSE_WIDTH = (int) TwGLContext
			.getDimension(R.dimen.help_popup_close_width);

	/**
	 * Rows always use the landscape popup width; in portrait only the list itself is narrowed.
	 */
	private static final int LIST_ITEM_WIDTH = POPUP_WIDTH;
	private static final int LIST_ITEM_HEIGHT = (int) TwGLContext
			.getDimension(R.dimen.help_item_default_height);
	private static final int LIST_TOP_PADDING = (int) TwGLContext
			.getDimension(R.dimen.help_popup_list_top_padding);

	/**
	 * Set by iniResources before mTitle is built; it stays null for unrecognised mode ids, and
	 * onShow then skips the spoken announcement.
	 */
	private String mMenuTitle;
	/**
	 * Parallel to mHelpDescriptionList: entry i pairs subtitle i with description i. Modes that
	 * show a plain description replace this list with null.
	 */
	private ArrayList<String> mHelpSubTitleList = new ArrayList<String>();
	private ArrayList<String> mHelpDescriptionList = new ArrayList<String>();
	/**
	 * Chooses the row layout in the adapter: 0 uses only the description, 1 uses subtitle and
	 * description, and 2 also adds mDescriptionIconResId.
	 */
	private int mDescriptionType;
	/**
	 * Last measured content height of the list, recomputed on each orientation change.
	 */
	private int mListContentHeight;
	private int mDescriptionIconResId = 0;
	private int mShareshotItemStringId = 0;
	/**
	 * Cached by getCount; getView uses it to decide which rows get top or bottom padding.
	 */
	private int mHelpListSize = 0;

	/**
	 * Space left for the title text once paddings, divider and close button are subtracted;
	 * recomputed for each orientation.
	 */
	private int mTitleWidth;

	/**
	 * When true, the popup closes itself after POPUP_TIMEOVER unless a touch on the list is still
	 * in progress.
	 */
	private boolean mIsPopupTimeOut = true; 
	private boolean mHasListTopBottomPadding = true;
	private TwGLTitleDecorator mMenuWrapper; 
	private TwGLViewGroup mTitleGroup;
	private TwGLText mTitle;
	private TwGLNinePatch mTitleDividerLine = null;
	private TwGLButton mCloseButton;
	private TwGLList mList; 

	public TwGLHelpPopup(Camera activityContext, int viewId,
			TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
		super(activityContext, viewId, glParentView, menuResourceDepot,
				3, false);
		// Must run before mTitle is built below, because the TwGLText takes mMenuTitle at
		// construction and the adapter reads the lists.
		iniResources(viewId);
		mMenuWrapper = new TwGLTitleDecorator(mActivityContext.getGLContext(),
				POPUP_POS_X, POPUP_POS_Y, POPUP_WIDTH, POPUP_HEIGHT);
		mMenuWrapper.setTag(viewId);
		mMenuWrapper.setRotatable(true);
		// Starts with visibility 4, the same value onOrientationChanged uses while it relays out;
		// 0 is set again only when the popup is active.
		mMenuWrapper.setVisibility(4);
		mMenuWrapper.setNinePatchBackground(R.drawable.camera_menu_popup_2_bg);
		
		
		// Paddings of the nine-patch background, needed to work out how wide the title text may
		// be.
		Rect menuPaddings = mMenuWrapper.getPaddings();

		// Example: a width of 600 minus title padding 20, frame paddings 10 and 10, divider 2,
		// close padding 10 and close width 40 leaves 508 for the title.
		mTitleWidth = POPUP_WIDTH - TITLE_LEFT_PADDING - menuPaddings.left
				- menuPaddings.right - TITLE_DIVIDER_LINE_WIDTH
				- TITLE_CLOSE_LEFT_PADDING - TITLE_CLOSE_WIDTH;

		mTitleGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
		mTitle = new TwGLText(mActivityContext.getGLContext(),
				TITLE_LEFT_PADDING, TITLE_TOP_PADDING, mTitleWidth,
				TITLE_TEXT_HEIGHT, mMenuTitle, TITLE_TEXT_SIZE,
				TITLE_TEXT_COLOR);
		mTitle.setAlign(1, 2);
		mTitleGroup.addView(mTitle);

		// The divider starts right where the title text area ends, at x = TITLE_LEFT_PADDING +
		// mTitleWidth.
		mTitleDividerLine = new TwGLNinePatch(mActivityContext.getGLContext(),
				TITLE_LEFT_PADDING + mTitleWidth, TITLE_DIVIDER_LINE_POS_Y,
				TITLE_DIVIDER_LINE_WIDTH,
				TITLE_DIVIDER_LINE_HEIGHT, R.drawable.description_bubble_popup_divider);
		mTitleGroup.addView(mTitleDividerLine);

		// The close button follows the divider plus its own left padding and is square,
		// TITLE_CLOSE_WIDTH on each side.
		mCloseButton = new TwGLButton(mActivityContext.getGLContext(),
				TITLE_LEFT_PADDING + mTitleWidth + TITLE_DIVIDER_LINE_WIDTH
						+ TITLE_CLOSE_LEFT_PADDING, TITLE_CLOSE_POS_Y,
				TITLE_CLOSE_WIDTH, TITLE_CLOSE_WIDTH,
				R.drawable.camera_close,
				R.drawable.camera_close_press, 0, 0);
		mCloseButton.setTitle(mActivityContext.getResources().getString(
				R.string.close));
		// onClick matches this tag to close the popup.
		mCloseButton.setTag(3020);
		mCloseButton.setOnClickListener(this);
		mCloseButton.setInternalFocus(true);
		mTitleGroup.addView(mCloseButton);

		mMenuWrapper.setTitle(mTitleGroup);

		// The list starts below the title row and its top padding; its height is the popup height
		// minus the title row and the frame's bottom padding.
		mList = new TwGLList(mActivityContext.getGLContext(), 0,
				TITLE_HEIGHT + LIST_TOP_PADDING, POPUP_WIDTH, POPUP_HEIGHT
						- TITLE_HEIGHT - mMenuWrapper.getPaddings().bottom);

		mList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
		// The adapter reads the lists that iniResources filled, which is why that call comes first
		// in the constructor.
		mList.setAdapter(new TwGLHelpPopupListAdapter());
		mMenuWrapper.addView(mList);
		// Touches on the list pause and restart the auto-hide timer in onTouch.
		mList.setOnTouchListener(this);
		mList.setInternalFocus(true);

		// Fade-in and fade-out run on the frame; their start and end events come back to this
		// class through the listener set below.
		setShowAnimation(TwGLUtil.getFadeAnimation(mMenuWrapper,
				0, true));
		setHideAnimation(TwGLUtil.getFadeAnimation(mMenuWrapper,
				1, true));

		// Links directional focus both ways between the close button and the first list row.
		mList.get(0).setNextFocusUpView(mCloseButton);
		mCloseButton.setNextFocusDownView(mList.getView(0));

		mMenuWrapper.setOnAnimationEventListener(this);
		mMenuWrapper.setOnOrientationChangedListener(this);

		// Gives the frame a left-top anchor for orientations 1, 2 and 3, each built from the
		// landscape or portrait origin plus the popup size along the rotated edge.
		mMenuWrapper.setLeftTop(
				1,
				POPUP_PORTRAIT_POS_X + POPUP_PORTRAIT_HEIGHT, POPUP_POS_Y);
		mMenuWrapper.setLeftTop(
				2,
				POPUP_POS_X + POPUP_WIDTH, POPUP_POS_Y + POPUP_HEIGHT);
		mMenuWrapper.setLeftTop(
				3,
				POPUP_PORTRAIT_POS_X, POPUP_POS_Y + POPUP_PORTRAIT_WIDTH);

		// The frame joins the parent only after it and all its children are fully built.
		glParentView.addView(mMenuWrapper);
	}

	/**
	 * Fills mMenuTitle, the two lists, mDescriptionType and mIsPopupTimeOut for the given mode id.
	 * The lists are appended to, so a second call on the same instance adds entries again. An
	 * unknown id leaves no title, empty lists and the timeout enabled.
	 */
	public void iniResources(int modeId) {
		switch (modeId) {
			case 3025:
				mMenuTitle = mActivityContext
						.getString(R.string.help_share_title);
				// China-feature builds use a different shareshot description string.
				mShareshotItemStringId = Util.isChinaFeature() ? R.string.help_share_shareshot_item_chn
						: R.string.help_share_shareshot_item;
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_share_shareshot_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(mShareshotItemStringId));
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_share_buddy_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_share_buddy_item));
	
				// This entry is added only when the given package is enabled, so the number of
				// rows can differ from device to device.
				if (Util.isPkgEnabled(mActivityContext, "com.sec.chaton")) {
					mHelpSubTitleList.add(mActivityContext
							.getString(R.string.help_share_chaton_title));
					mHelpDescriptionList.add(mActivityContext
							.getString(R.string.help_share_chaton_item));
				}
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.share_remote_viewfinder));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_share_remoteviewfinder_item));
	
	
	
				mDescriptionType = 1;
				mIsPopupTimeOut = false;
				break;
	
			case 3032:
				mMenuTitle = mActivityContext
						.getString(R.string.help_share_title);
				mShareshotItemStringId = Util.isChinaFeature() ? R.string.help_share_shareshot_item_chn
						: R.string.help_share_shareshot_item;
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_share_shareshot_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(mShareshotItemStringId));
	
				if (Util.isPkgEnabled(mActivityContext, "com.sec.chaton")) {
					mHelpSubTitleList.add(mActivityContext
							.getString(R.string.help_share_chaton_title));
					mHelpDescriptionList.add(mActivityContext
							.getString(R.string.help_share_chaton_item));
				}
				mDescriptionType = 1;
				mIsPopupTimeOut = false;
				break;
	
			case 3031:
				mMenuTitle = mActivityContext
						.getString(R.string.help_share_title);
				mShareshotItemStringId = Util.isChinaFeature() ? R.string.help_share_shareshot_item_chn
						: R.string.help_share_shareshot_item;
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_share_shareshot_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(mShareshotItemStringId));
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_share_buddy_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_share_buddy_item));
	
				if (Util.isPkgEnabled(mActivityContext, "com.sec.chaton")) {
					mHelpSubTitleList.add(mActivityContext
							.getString(R.string.help_share_chaton_title));
					mHelpDescriptionList.add(mActivityContext
							.getString(R.string.help_share_chaton_item));
				}
	
				mDescriptionType = 1;
				mIsPopupTimeOut = false;
				break;
	
			case 3023:
				mMenuTitle = mActivityContext
						.getString(R.string.help_rec_title);
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_rec_normal_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_rec_normal_item));
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_rec_sharing_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_rec_sharing_item));
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_rec_slow_title));
				// The string is formatted with the integer 120 filling the resource's placeholder;
				// the entry below is formatted with 60 in the same way.
				mHelpDescriptionList
						.add(mActivityContext
								.getResources()
								.getString(
										R.string.help_rec_slow_item,
										Integer.valueOf(120)));
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_rec_fast_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_rec_fast_item));
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.RM_DYNAMIC));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_rec_dynamic_item,
								Integer.valueOf(60)));
	
				mDescriptionType = 1;
				mIsPopupTimeOut = false;
				break;
	
			case 3024:
				mMenuTitle = mActivityContext
						.getString(R.string.help_rec_title);
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_rec_normal_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_rec_normal_item));
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_rec_sharing_title));
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_rec_sharing_item));
	
				mDescriptionType = 1;
				mIsPopupTimeOut = false;
				break;
	
			case 3027:
				mMenuTitle = mActivityContext
						.getString(R.string.SM_BURST);
				// Single-description modes drop the subtitle list and use layout type 0, which
				// reads only descriptions; they also enable the timeout.
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Burst_shot_detection_item));
	
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3028:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_Face_detection);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Face_detection_detection_item));
	
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3029:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_AntiShake);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Anti_shake_detection_item));
	
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3026:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_Smart_Stability);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Auto_night_detection_item));
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3030:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_Guideline);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Guidelines_detection_item));
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3033:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_GPS);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_GPS_detection_item));
	
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3034:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_VideoStabilisation);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Video_stabilisation_item));
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3035:
				mMenuTitle = mActivityContext
						.getString(R.string.Title_Review);
				mHelpSubTitleList = null;
	
				mHelpDescriptionList.add(mActivityContext
						.getString(R.string.help_Review_item));
				mDescriptionType = 0;
				mIsPopupTimeOut = true;
				break;
	
			case 3022:
				mMenuTitle = mActivityContext
						.getString(R.string.help_voice_title);
	
				mHelpSubTitleList.add(mActivityContext
						.getString(R.string.help_voice_take_picture_title));
				// Voice mode reads its command lists in the voice-talk language by switching the
				// resource configuration's locale for a moment, then restoring the system locale.
				Resources res = mActivityContext.getResources();
				if (res != null) {
					Configuration configSaved = res.getConfiguration();
					Locale sysLang = Locale.getDefault();
					if (configSaved != null && sysLang != null) {
						// Falls back to the system language when the setting is absent.
						String voiceTalkLang = Settings.System.getString(
								mActivityContext.getContentResolver(),
								"voicetalk_language");
						if (voiceTalkLang == null) {
							voiceTalkLang = sysLang.getLanguage();
						}
	
						// A Chinese voice language maps to zh-CN on China-feature builds and to
						// English otherwise; "pt-BR" is split into language and country. Any other
						// value keeps the system country and variant, so "fr" with a system locale
						// of en_US gives fr_US.
						if (voiceTalkLang.startsWith("zh")) {
							if (Util.isChinaFeature()) {
								configSaved.locale = new Locale("zh", "CN");
							} else {
								configSaved.locale = new Locale("en");
							}
						} else if ("pt-BR".equals(voiceTalkLang)) {
							String[] splitvoiceTalkLang = (voiceTalkLang.split("-"));
	
							if (splitvoiceTalkLang != null) {
								Locale voicetalkLocale = new Locale(
										splitvoiceTalkLang[0],
										splitvoiceTalkLang[1]);
								configSaved.locale = voicetalkLocale;
							}
						} else {
							configSaved.locale = new Locale(voiceTalkLang,
									sysLang.getCountry(), sysLang.getVariant());
						}
	
						// Load the voice commands in the voice talk language
						res.updateConfiguration(configSaved, null);
	
						// Joins the commands into one comma-separated string, so ["a","b","c"]
						// becomes "a, b, c" and an empty array gives "". It becomes the first
						// description, paired with the take-picture subtitle.
						String[] mBargeInCommands = res
								.getStringArray(R.array.barge_in_commands);
						int length = mBargeInCommands.length;
						String mHelpDescriptionListItems = "";
						for (int i = 0; i < length; i++) {
							mHelpDescriptionListItems += mBargeInCommands[i];
							if (i < (length - 1))
								mHelpDescriptionListItems += ", ";
						}
						mHelpDescriptionList.add(mHelpDescriptionListItems);
						// Same joining for the recording commands, which are paired with the
						// recording subtitle added after the locale is restored.
						String[] mBargeInCommandsForRecording = res
								.getStringArray(R.array.barge_in_commands_record);
						length = mBargeInCommandsForRecording.length;
						mHelpDescriptionListItems = "";
						for (int i = 0; i < length; i++) {
							mHelpDescriptionListItems += mBargeInCommandsForRecording[i];
							if (i < (length - 1))
								mHelpDescriptionListItems += ", ";
						}
						mHelpDescriptionList.add(mHelpDescriptionListItems);
	
						// Restore the system locale
						configSaved.locale = sysLang;
						// Strings read after this point, such as the recording subtitle below,
						// come from the system locale again.
						res.updateConfiguration(configSaved, null);
	
						mHelpSubTitleList.add(mActivityContext
								.getString(R.string.help_voice_rec_title));
	
						// These are set only when resources, configuration and locale were all
						// available; otherwise the voice mode keeps just the take-picture subtitle
						// and the default type, icon and timeout.
						mDescriptionType = 2;
						mDescriptionIconResId = R.drawable.quick_setting_popup_voice_on;
						mIsPopupTimeOut = true;
					}
				}
				break;
	
			default:
				break;
		}
	}

	/**
	 * Shows the waiting indicator before the base show starts the fade, and onAnimationStart hides
	 * it again. The pending hide is removed before it is posted again, so repeated shows leave
	 * only one timer.
	 */
	@Override
	protected void onShow() {
		mActivityContext.showWaitingAnimation();
		super.onShow();

		if (mIsPopupTimeOut) {
			mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
			mActivityContext.getMainHandler().postDelayed(mHideDescription,
					POPUP_TIMEOVER);
		}

		// With a screen reader active and not paused, a background thread waits 2.5 seconds, then
		// speaks an alert string plus the title. It queues behind speech already in progress and
		// otherwise flushes the queue.
		if (mActivityContext.getGLContext() != null
				&& mActivityContext.getGLContext().isScreenReaderActive()
				&& !mActivityContext.getGLContext().isTalkbackPaused()) {
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(2500);
						if (mMenuTitle != null) {
							if (mActivityContext.getGLContext().getTts()
									.isSpeaking()) {
								mActivityContext
										.getGLContext()
										.getTts()
										.speak(
												mActivityContext
														.getString(R.string.TTS_Alert)
														+ "  "
														+ mMenuTitle,
												TextToSpeech.QUEUE_ADD, null);
							} else {
								mActivityContext
										.getGLContext()
										.getTts()
										.speak(
												mActivityContext
														.getString(R.string.TTS_Alert)
														+ "  "
														+ mMenuTitle,
												TextToSpeech.QUEUE_FLUSH, null);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				};
			};
			t.start();
		}
	}

	/**
	 * Cancels any pending auto-hide so that it cannot fire after the popup has closed.
	 */
	@Override
	protected void onHide() {
		super.onHide();
		if (mIsPopupTimeOut)
			mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
	}

	/**
	 * Clears the list rows before the base clear; mList is null afterwards, so any later call that
	 * uses it would fail.
	 */
	@Override
	public void clear() {
		mList.clear();
		mList = null;
		super.clear();
	}

	/**
	 * Only the close button's tag is handled; it returns true only when the activity was present
	 * and back processing ran.
	 */
	@Override
	public boolean onClick(TwGLView v) {
		int tagId = v.getTag();
		boolean consumed = false;
		switch (tagId) {
			case 3020:
				if (mActivityContext != null) {
					mActivityContext.processBack();
					consumed = true;
				}
				break;
		}
		return consumed;
	}

	/**
	 * Posted by onShow and onTouch; when it runs, it closes the popup through processBack, the
	 * same path as the close button.
	 */
	private Runnable mHideDescription = new Runnable() {
		@Override
		public void run() {
			if (mActivityContext != null) {
				mActivityContext.processBack();
			}
		}
	};

	/**
	 * Hides the waiting indicator that onShow displayed; the event counts as consumed only when
	 * the activity is present.
	 */
	@Override
	public boolean onAnimationStart(Animation animation) {
		boolean consumed = false;
		if (mActivityContext != null) {
			mActivityContext.hideWaitingAnimation();
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Runs after the show and hide fades alike; only while isActive reports true does it show the
	 * scrollbar and focus the first fully visible row.
	 */
	@Override
	public boolean onAnimationEnd(Animation animation) {
		if (isActive()) {
			mList.showScrollBar();
			mList.getView(mList.getFirstFullyVisibleViewIndex()).requestFocus();
		}
		return false;
	}

	/**
	 * Touch events routed through the activity close the popup on ACTION_UP; every event returns
	 * true.
	 */
	@Override
	public boolean onActivityTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			mActivityContext.processBack();
		}
		return true;
	}

	/**
	 * Calls processBack a number of times derived from the z-order: getZorder() - 1, and one fewer
	 * when the z-order exceeds 4. The post-decrement loop runs exactly i times, so a z-order of 3
	 * gives two calls and a z-order of 6 gives four.
	 */
	@Override
	public void onPause() {
		int i = getZorder() - 1;
		if (getZorder() > 4) {
			i--;
		}
		for (; i-- > 0;) {
			mActivityContext.processBack();
		}
	}

	/**
	 * Orientations 0 and 2 use the landscape sizes and 1 and 3 the portrait ones; the frame stays
	 * hidden while it is relaid out and is shown again only if it is active.
	 */
	@Override
	public void onOrientationChanged(int newOrientation) {
		switch (newOrientation) {
			case 0:
				/* fall through */
			case 2:
				mMenuWrapper.setVisibility(4);
	
				// The width is set before measuring, so the content height is taken at the new
				// width.
				mList.setWidth(POPUP_WIDTH);
	
				mListContentHeight = (int) mList.getContentHeight();
	
				// Content shorter than the available area shrinks the list and frame to fit and
				// shifts the frame by half the spare height. Example: height 500, title 60, bottom
				// padding 10 and content 230 leave a spare 200, so the shift is 100, positive for
				// 0 and negative for 2.
				if (mListContentHeight < POPUP_HEIGHT - TITLE_HEIGHT
						- mMenuWrapper.getPaddings().bottom) {
					mList.setSize(POPUP_WIDTH, mListContentHeight);
					mMenuWrapper
							.setSize(POPUP_WIDTH, mListContentHeight
									+ TITLE_HEIGHT
									+ mMenuWrapper.getPaddings().bottom);
	
					if (newOrientation == 0) {
						mMenuWrapper
								.translateAbsolute(
										0,
										(POPUP_HEIGHT - TITLE_HEIGHT
												- mListContentHeight - mMenuWrapper
												.getPaddings().bottom) / 2);
					} else {
						mMenuWrapper
								.translateAbsolute(
										0,
										-(POPUP_HEIGHT - TITLE_HEIGHT
												- mListContentHeight - mMenuWrapper
												.getPaddings().bottom) / 2);
					}
				} else {
					// Otherwise the list fills the whole area below the title and scrolls, and the
					// frame takes the full popup height.
					mList.setSize(POPUP_WIDTH, POPUP_HEIGHT - TITLE_HEIGHT
							- mMenuWrapper.getPaddings().bottom);
					mMenuWrapper.setSize(POPUP_WIDTH, POPUP_HEIGHT);
				}
	
				mTitleWidth = POPUP_WIDTH - TITLE_LEFT_PADDING
						- mMenuWrapper.getPaddings().left
						- mMenuWrapper.getPaddings().right
						- TITLE_DIVIDER_LINE_WIDTH - TITLE_CLOSE_LEFT_PADDING
						- TITLE_CLOSE_WIDTH;
	
				mTitle.setSize(mTitleWidth, TITLE_TEXT_HEIGHT);
	
				// In landscape the divider and close button stay where the constructor placed
				// them, for the landscape width.
				mTitleDividerLine.moveLayoutAbsolute(0, 0);
				mCloseButton.moveLayoutAbsolute(0, 0);
	
				if (isActive()) {
					mMenuWrapper.setVisibility(0);
				}
	
				break;
	
			case 1:
				/* fall through */
			case 3:
				mMenuWrapper.setVisibility(4);
	
				mList.setWidth(POPUP_PORTRAIT_WIDTH);
	
				mListContentHeight = (int) mList.getContentHeight();
	
				if (mListContentHeight < POPUP_PORTRAIT_HEIGHT - TITLE_HEIGHT
						- mMenuWrapper.getPaddings().bottom) {
					mList.setSize(POPUP_PORTRAIT_WIDTH, mListContentHeight);
					mMenuWrapper
							.setSize(POPUP_PORTRAIT_WIDTH, mListContentHeight
									+ TITLE_HEIGHT
									+ mMenuWrapper.getPaddings().bottom);
	
					// The portrait shift runs along x instead, negative for 1 and positive for 3,
					// by the same half of the spare height.
					if (newOrientation == 1) {
						mMenuWrapper
								.translateAbsolute(-(POPUP_PORTRAIT_HEIGHT
										- TITLE_HEIGHT - mListContentHeight - mMenuWrapper
										.getPaddings().bottom) / 2, 0);
					} else {
						mMenuWrapper
								.translateAbsolute((POPUP_PORTRAIT_HEIGHT
										- TITLE_HEIGHT - mListContentHeight - mMenuWrapper
										.getPaddings().bottom) / 2, 0);
					}
				} else {
					mList.setSize(POPUP_PORTRAIT_WIDTH, POPUP_PORTRAIT_HEIGHT
							- TITLE_HEIGHT - mMenuWrapper.getPaddings().bottom);
					mMenuWrapper
							.setSize(POPUP_PORTRAIT_WIDTH, POPUP_PORTRAIT_HEIGHT);
				}
	
				mTitleWidth = POPUP_PORTRAIT_WIDTH - TITLE_LEFT_PADDING
						- mMenuWrapper.getPaddings().left
						- mMenuWrapper.getPaddings().right
						- TITLE_DIVIDER_LINE_WIDTH - TITLE_CLOSE_LEFT_PADDING
						- TITLE_CLOSE_WIDTH;
	
				mTitle.setSize(mTitleWidth, TITLE_TEXT_HEIGHT);
	
				// Moves the divider and close button left by the width difference, so a width of
				// 600 against a portrait width of 450 moves them by -150 to follow the narrower
				// title.
				mTitleDividerLine
						.moveLayoutAbsolute(-(POPUP_WIDTH - POPUP_PORTRAIT_WIDTH),
								0);
				mCloseButton
						.moveLayoutAbsolute(-(POPUP_WIDTH - POPUP_PORTRAIT_WIDTH),
								0);
	
				if (isActive()) {
					mMenuWrapper.setVisibility(0);
				}
	
				break;
		}
	}

	/**
	 * ACTION_DOWN cancels the auto-hide; ACTION_UP and ACTION_CANCEL post a fresh full
	 * POPUP_TIMEOVER. It returns false, so the list still handles the event itself.
	 */
	@Override
	public boolean onTouch(TwGLView view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mIsPopupTimeOut)
					mActivityContext.getMainHandler().removeCallbacks(
							mHideDescription);
				break;

			case MotionEvent.ACTION_UP:
				/* fall through */

			case MotionEvent.ACTION_CANCEL:
				if (mIsPopupTimeOut)
					mActivityContext.getMainHandler().postDelayed(
							mHideDescription, POPUP_TIMEOVER);
				break;
		}
		return false;
	}

	/**
	 * Builds list rows from the parallel subtitle and description lists, using mDescriptionType to
	 * choose the row layout.
	 */
	private class TwGLHelpPopupListAdapter
			implements
				TwGLList.Adapter {

		@Override
		public void reset() {
		}

		/**
		 * Counts the description list when it exists, then the subtitle list, then falls back to
		 * the cached value; the result is stored in mHelpListSize for getView's padding choice.
		 */
		@Override
		public int getCount() {
			int count = 0;
			if (mHelpDescriptionList != null) {
				mHelpListSize = mHelpDescriptionList.size();
				count = mHelpListSize;
			} else if (mHelpSubTitleList != null) {
				mHelpListSize = mHelpSubTitleList.size();
				count = mHelpListSize;
			} else {
				count = mHelpListSize;
			}
			return count;
		}

		/**
		 * Creates a row only when convertView is null and returns a given view unchanged. Padding
		 * position is 3 for a single row, and otherwise 1 for the first row, 2 for the last and 0
		 * between, so four rows get 1, 0, 0, 2. Type 2 without an icon, or any other type, returns
		 * null.
		 */
		@Override
		public TwGLView getView(int position, TwGLView convertView) {
			if (convertView == null) {
				int itemPaddingPosition = 0;
	
				if (mHasListTopBottomPadding) {
					if (mHelpListSize <= 1) {
						itemPaddingPosition = 3;
					} else {
						if (position == 0) {
							itemPaddingPosition = 1;
						} else if (position == mHelpListSize - 1) {
							itemPaddingPosition = 2;
						}
					}
				}
	
				if (mDescriptionType == 2
						&& mDescriptionIconResId != 0) {
					convertView = new TwGLHelpItem(mActivityContext, 0, 0,
							LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT,
							itemPaddingPosition,
							mHelpSubTitleList.get(position),
							mHelpDescriptionList.get(position),
							mDescriptionIconResId, mDescriptionType);
					// Registers the list as the row's touch and key listener and makes the row
					// focusable.
					convertView.setOnTouchListener(mList);
					convertView.setOnKeyListener(mList);
					convertView.requestFocus();
					convertView.setFocusable(true);
				} else if (mDescriptionType == 1) {
					convertView = new TwGLHelpItem(mActivityContext, 0, 0,
							LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT,
							itemPaddingPosition,
							mHelpSubTitleList.get(position),
							mHelpDescriptionList.get(position),
							mDescriptionType);
					convertView.setOnTouchListener(mList);
					convertView.setOnKeyListener(mList);
					convertView.requestFocus();
					convertView.setFocusable(true);
				} else if (mDescriptionType == 0) {
					convertView = new TwGLHelpItem(mActivityContext, 0, 0,
							LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT,
							itemPaddingPosition,
							mHelpDescriptionList.get(position), mDescriptionType);
					convertView.setOnTouchListener(mList);
					convertView.setOnKeyListener(mList);
					convertView.requestFocus();
					convertView.setFocusable(true);
				}
			}
	
			return convertView;
		}
	}
}
