/*
 * Shows a dismissible hint balloon: a GL group that holds a title and description measured once in
 * the constructor, over a transparent image that catches taps. Callers register a placement for
 * each orientation with setBalloonPosition and, if they want, a nine-patch background with
 * setResourceByOrientation. updateTextBalloonPosition, which the orientation callback also calls,
 * then applies both through refreshPosition and refreshBackground. showTextBalloon and
 * hideTextBalloon run scale, translate and alpha animations on the main handler, and lifting a
 * finger on the balloon hides it. A caller-keyed shared preference, true by default, records
 * whether the balloon is enabled.
 */
package com.sec.android.app.camera.widget.gl;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.ElasticCustom;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.samsung.android.view.animation.SineInOut70;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

public class TextBalloon extends GLViewGroup implements GLView.OrientationChangeListener, GLView.TouchListener {
	private static final String TAG = "TextBalloon";
	/**
	 * One placement per orientation. The meaning of mMargin depends on mPositionType: it is an
	 * offset from the left or top edge, a distance from the right or bottom edge, or the centre
	 * point for CENTER (pos = margin - size/2). mPickerPosition sets the coordinate on the other
	 * axis.
	 */
	private static class BalloonPosition {
		PositionType mPositionType; // Text balloon position type (e.g. left / right / center)
		PickerDirection mPickerDirection; // Text balloon picker direction (e.g. up / down / left / right)
		float mPickerPosition; // Text balloon picker position
		float mMargin; // Text balloon edge margin
		BalloonPosition(PositionType positionType, PickerDirection pickerDirection, float pickerPosition, float margin) {
			mPositionType = positionType;
			mPickerDirection = pickerDirection;
			mPickerPosition = pickerPosition;
			mMargin = margin;
		}
	}
	/**
	 * Picks which side the balloon lines up with on the axis across the picker direction; FRONT is
	 * read only in a few branches of refreshPosition, and any other branch leaves that coordinate
	 * at 0.
	 */
	public enum PositionType {
		UP, DOWN, LEFT, RIGHT, CENTER, FRONT
	}
	public enum PickerDirection {
		UP, DOWN, LEFT, RIGHT
	}

	private CameraContext mCameraContext;
	private GLViewGroup mTextViewGroup;
	private GLText mTitle;
	private GLText mDescription;
	private GLImage mTouchView;

	/**
	 * refreshPosition and refreshBackground handle only 0, 1 and 3; any other value leaves size,
	 * position and background as they were. This value is also the key into mBalloonPositionArray.
	 */
	private int mOrientation;

	/**
	 * Zero means unset, and refreshBackground then falls back to mDefaultNinePatchResId.
	 */
	private int mNinePatchResIdOrientation0 = 0;
	private int mNinePatchResIdOrientation90  = 0;
	private int mNinePatchResIdOrientation270 = 0;
	private int mDefaultNinePatchResId;
	/**
	 * Screen size is read once at construction; RIGHT and DOWN placements measure their margin
	 * back from these edges.
	 */
	private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
	private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
	private final float TITLE_FONT_SIZE =  GLContext.getDimension(R.dimen.text_balloon_title_font_size);
	private final float TITLE_BOTTOM_MARGIN =  GLContext.getDimension(R.dimen.text_balloon_title_bottom_margin);
	private final float DESCRIPTION_LEFT_MARGIN =  GLContext.getDimension(R.dimen.text_balloon_description_left_margin);
	private final float DESCRIPTION_FONT_SIZE =  GLContext.getDimension(R.dimen.text_balloon_description_font_size);
	private final float DESCRIPTION_LINE_SPACING =  GLContext.getDimension(R.dimen.text_balloon_description_line_spacing);
	private final float GROUP_PADDING =  GLContext.getDimension(R.dimen.text_balloon_group_padding);
	private final float BACKGROUND_PICKER_HEIGHT  =  GLContext.getDimension(R.dimen.text_balloon_picker_height);
	/**
	 * Unrotated content size without the picker. refreshPosition swaps width and height for
	 * orientations 1 and 3 and adds BACKGROUND_PICKER_HEIGHT along the picker's axis.
	 */
	private float mViewGroupWidth;
	private float mViewGroupHeight;

	/**
	 * Set from the hide animation's start to its end so that a second hide request does not start
	 * another animation on top.
	 */
	private boolean mIsHideAnimationStarted = false;

	/**
	 * An entry must exist for the current orientation before showTextBalloon or hideTextBalloon
	 * runs, because both read mPositionType from it directly; refreshPosition only logs and
	 * returns when the entry is missing.
	 */
	private SparseArray<BalloonPosition> mBalloonPositionArray = new SparseArray<BalloonPosition>();

	/**
	 * Reads the flag under the caller's key and gives true when nothing has been saved yet.
	 */
	public static boolean isTextBalloonEnabled(Context context, String key) {
		return SharedPreferencesHelper.loadPreferences(context, key, true);
	}

	/**
	 * Width comes from the caller, while height is measured from the text. Example: a 2-row title
	 * with a one-line height of 40 and spacing of 4 gives 2*40+1*4 = 84. A 3-row description with
	 * a line height of 30 gives 90+8 = 98. With padding 20 and a title margin of 10,
	 * mViewGroupHeight = 84+10+98+40 = 232.
	 */
	public TextBalloon(CameraContext activityContext, float width, float height, int titleStringId, int descriptionStringId, int ninepatchResId) {
		super(activityContext.getGLContext(), 0.0f, 0.0f, width, height);
		mCameraContext = activityContext;
		// Tablets stay fixed at orientation 0, and their text group is neither made rotatable nor
		// given the orientation listener.
		if (Feature.DEVICE_TABLET) {
			mOrientation = 0;
		} else {
			mOrientation = GLContext.getLastOrientation();
		}
		mViewGroupWidth = width;

		// Holds only the texts. It is created with no size and is moved as a unit by
		// refreshPosition.
		mTextViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0.0f, 0.0f);
		if (!Feature.DEVICE_TABLET) {
			mTextViewGroup.setRotatable(true);
			mTextViewGroup.setOrientationChangeListener(this);
		}
		// Created with no image and no size; refreshPosition gives it the full balloon size so
		// that taps anywhere on the balloon reach onTouch.
		mTouchView = new GLImage(mCameraContext.getGLContext(), 0.0f , 0.0f, 0);
		mTouchView.setTouchListener(this);
		addView(mTouchView);

		mDefaultNinePatchResId = ninepatchResId;
		setNinePatchBackground(mDefaultNinePatchResId);

		String titleString;
		float TITLE_STRING_WIDTH;
		float TITLE_STRING_ONE_LINE_HEIGHT;
		float TITLE_STRING_HEIGHT = 0.0f;
		float TITLE_BOTTOM_MARGIN_APPLIED = 0.0f;
		float DESCRIPTION_LEFT_MARGIN_APPLIED = DESCRIPTION_LEFT_MARGIN;
		float DESCRIPTION_MARGIN_TOP = 0.0f;
		// A title id of 0 means no title: mTitle stays null, the description starts at y 0, and no
		// title height or margin is counted.
		if (titleStringId != 0) {
			titleString = GLContext.getString(titleStringId);
			// The title is narrower than the description by two picker heights, so it wraps
			// sooner.
			TITLE_STRING_WIDTH = width - (GROUP_PADDING * 2) - (BACKGROUND_PICKER_HEIGHT * 2);
			TITLE_STRING_ONE_LINE_HEIGHT = Util.getStringHeight(titleString, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());
			int title_rows = GLText.measureRows(TITLE_STRING_WIDTH, titleString, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());
			// Height is rows times one line's height plus spacing between rows; the description's
			// line spacing is reused for the title.
			TITLE_STRING_HEIGHT = (title_rows * TITLE_STRING_ONE_LINE_HEIGHT) + ((title_rows - 1) * DESCRIPTION_LINE_SPACING);
			mTitle = new GLText(mCameraContext.getGLContext(), 0.0f, 0.0f, TITLE_STRING_WIDTH, TITLE_STRING_HEIGHT,
					titleString, TITLE_FONT_SIZE, GLContext.getColor(R.color.default_white_color), false);
			mTitle.setTextFont(Util.getRobotoCondensedBOLDFont());
			if (Util.isLocaleRTL()) {
				mTitle.setAlign(3, 2);
			} else {
				mTitle.setAlign(1, 2);
			}
			TITLE_BOTTOM_MARGIN_APPLIED = TITLE_BOTTOM_MARGIN;
			// The title sits at y 0, so the description begins at the title height plus
			// TITLE_BOTTOM_MARGIN.
			DESCRIPTION_MARGIN_TOP = mTitle.getTop() + mTitle.getHeight() + TITLE_BOTTOM_MARGIN_APPLIED;
			mTextViewGroup.addView(mTitle);
		} else {
			mTitle = null;
		}

		String descriptionString = GLContext.getString(descriptionStringId);
		float DESCRIPTION_STRING_WIDTH = width - (GROUP_PADDING * 2);
		float DESCRIPTION_STRING_ONE_LINE_HEIGHT = Util.getStringHeight(descriptionString, DESCRIPTION_FONT_SIZE,	Util.getRobotoRegular());
		int rows = GLText.measureRows(DESCRIPTION_STRING_WIDTH, descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
		float DESCRIPTION_STRING_HEIGHT = (rows * DESCRIPTION_STRING_ONE_LINE_HEIGHT) + ((rows - 1) * DESCRIPTION_LINE_SPACING);
		// Does not include the picker; refreshPosition adds BACKGROUND_PICKER_HEIGHT when it sizes
		// the balloon for a direction.
		mViewGroupHeight = TITLE_STRING_HEIGHT + TITLE_BOTTOM_MARGIN_APPLIED + DESCRIPTION_STRING_HEIGHT + (GROUP_PADDING * 2);
		setSize(width, mViewGroupHeight);

		mDescription = new GLText(mCameraContext.getGLContext(), DESCRIPTION_LEFT_MARGIN_APPLIED, DESCRIPTION_MARGIN_TOP, DESCRIPTION_STRING_WIDTH, DESCRIPTION_STRING_HEIGHT,
				descriptionString, DESCRIPTION_FONT_SIZE, GLContext.getColor(R.color.default_white_color), false);
		mDescription.setTextFont(Util.getRobotoRegular());
		if (Util.isLocaleRTL()) {
			mDescription.setAlign(3, 2);
		} else {
			mDescription.setAlign(1, 2);
		}
		mTextViewGroup.addView(mDescription);

		// The text group bypasses touch, so taps are handled through mTouchView's listener.
		mTextViewGroup.setBypassTouch(true);
		addView(mTextViewGroup);
		// Starts hidden (4, the same value the hide paths use) until showTextBalloon sets 0.
		setVisibility(4);
	}

	/**
	 * If the camera is not running, the balloon is hidden at once with no animation. Otherwise the
	 * work is posted to the main handler. There, a balloon that is already hidden or already
	 * hiding is simply set to 4, and a visible one shrinks to 0.32, fades and, for LEFT or RIGHT,
	 * drifts before it is hidden in onAnimationEnd.
	 */
	public void hideTextBalloon() {
		if (mCameraContext.isRunning()) {
			mCameraContext.getMainHandler().post(() -> {
				if (isVisible() && !mIsHideAnimationStarted) {
					float moveXFrom = 0, moveYFrom = 0;

					AnimationSet animationset = new AnimationSet(false);

					Animation trans;
					// The drift target depends on position: LEFT goes to (-w/4, h/4) and RIGHT to
					// (w/4, h/4). For w 400 and h 200, LEFT ends at (-100, 50). Other types keep
					// (0, 0), and CENTER leaves the translation out entirely.
					if (getBalloonPosition(mOrientation).mPositionType == PositionType.LEFT) {
						moveXFrom = -(float) getWidth() / 4;
						moveYFrom = (float) getHeight() / 4;
					} else if (getBalloonPosition(mOrientation).mPositionType == PositionType.RIGHT) {
						moveXFrom = (float) getWidth() / 4;
						moveYFrom = (float) getHeight() / 4;
					}
					trans = AnimationUtil.getTranslationAnimation(0f, moveXFrom, 0f, moveYFrom, this, (int) getWidth(),
							(int) getHeight(), new ElasticCustom(1f, 1.3f), GLContext.getInteger(R.integer.animation_duration_text_balloon_scale));

					Animation scale = AnimationUtil.getScaleAnimation(1.0f, 0.32f,
							1.0f, 0.32f, this, new ElasticCustom(1f, 1.3f), GLContext.getInteger(R.integer.animation_duration_text_balloon_scale), 0);
					Animation alpha_body = AnimationUtil.getAlphaOffAnimation(GLContext.getInteger(R.integer.animation_duration_text_balloon_alpha_body_hide),
							new SineInOut70());
					
					animationset.addAnimation(scale);
					if (getBalloonPosition(mOrientation).mPositionType != PositionType.CENTER) {
						animationset.addAnimation(trans);
					}
					animationset.addAnimation(alpha_body);
					// Keeps the shrunk, faded end state on screen until onAnimationEnd sets the
					// balloon invisible, so it does not flash back to full size.
					animationset.setFillAfter(true);

					animationset.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
							mIsHideAnimationStarted = true;
						}
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						@Override
						public void onAnimationEnd(Animation animation) {
							mIsHideAnimationStarted = false;
							setVisibility(4);
						}
					});
					setAnimation(animationset);
					startAnimation();
				} else {
					setVisibility(4);
				}
			});
		} else {
			setVisibility(4);
		}
	}

	@Override
	public void onOrientationChanged(int orientation) {
		if (Feature.DEVICE_TABLET) {
			mOrientation = 0;
		} else {
			mOrientation = orientation;
		}
		updateTextBalloonPosition();
	}

	@Override
	public boolean onTouch(GLView view, MotionEvent event) {
		boolean eventHandled = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consume the down event so the up event is delivered
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			hideTextBalloon();
		} else {
			eventHandled = false;
		}
		return eventHandled;
	}

	/**
	 * Replaces any earlier placement for that orientation. Nothing moves until
	 * updateTextBalloonPosition runs.
	 */
	public void setBalloonPosition(int orientation, PositionType positionType,
								   PickerDirection pickerDirection, float pickerPosition, float margin) {
		mBalloonPositionArray.put(orientation,
				new BalloonPosition(positionType, pickerDirection, pickerPosition, margin));
	}

	/**
	 * Only orientations 0, 1 and 3 are stored; any other value is ignored. The resource is applied
	 * on the next refreshBackground.
	 */
	public void setResourceByOrientation(int orientation, int ninePatchResId) {
		switch (orientation) {
			case 0:
				mNinePatchResIdOrientation0 = ninePatchResId;
				break;
			case 1:
				mNinePatchResIdOrientation90 = ninePatchResId;
				break;
			case 3:
				mNinePatchResIdOrientation270 = ninePatchResId;
				break;
		}
	}

	/**
	 * Writes only when the new value differs from the stored one, which defaults to true.
	 */
	public void setTextBalloonEnabled(String key, boolean isEnabled) {
		if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), key, true) != isEnabled) {
			Log.v(TAG, "setTextBalloonEnabled " + isEnabled);
			SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), key, isEnabled);
		}
	}

	/**
	 * Unlike hideTextBalloon, this has no isRunning check and always posts. It does nothing if the
	 * balloon is already visible. Otherwise it plays the hide motion in reverse: it grows from
	 * 0.32, moves back from the LEFT or RIGHT offset and fades in.
	 */
	public void showTextBalloon() {
		mCameraContext.getMainHandler().post(() -> {
			if (!isVisible()) {
				float moveXFrom = 0, moveYFrom = 0;

				AnimationSet animationset = new AnimationSet(false);

				Animation trans;
				if (getBalloonPosition(mOrientation).mPositionType == PositionType.LEFT) {
					moveXFrom = -(float) getWidth() / 4;
					moveYFrom = (float) getHeight() / 4;
				} else if (getBalloonPosition(mOrientation).mPositionType == PositionType.RIGHT) {
					moveXFrom = (float) getWidth() / 4;
					moveYFrom = (float) getHeight() / 4;
				}
				trans = AnimationUtil.getTranslationAnimation(moveXFrom, 0f, moveYFrom, 0f, this, (int) getWidth(),
						(int) getHeight(), new ElasticCustom(1f, 1.3f), GLContext.getInteger(R.integer.animation_duration_text_balloon_scale));

				Animation scale = AnimationUtil.getScaleAnimation(0.32f, 1.0f,
						0.32f, 1.0f, this, new ElasticCustom(1f, 1.3f), GLContext.getInteger(R.integer.animation_duration_text_balloon_scale), 0);
				Animation alpha_body = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_text_balloon_alpha_body_show), new SineInOut70());
				Animation alpha_text = AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_text_balloon_alpha_text), new SineInOut33());
				// The text fade starts after the configured offset, so the texts appear after the
				// body. One alpha_text instance is given to both texts.
				alpha_text.setStartOffset(GLContext.getInteger(R.integer.animation_duration_text_balloon_text_offset));
				animationset.addAnimation(scale);
				if (getBalloonPosition(mOrientation).mPositionType != PositionType.CENTER) {
					animationset.addAnimation(trans);
				}
				animationset.addAnimation(alpha_body);
				animationset.setFillAfter(true);
				setAnimation(animationset);
				if(mTitle != null) {
					mTitle.setAnimation(alpha_text);
				}
				mDescription.setAnimation(alpha_text);

				// Visibility is set to 0 before the animations start so the first frame is drawn.
				setVisibility(0);
				startAnimation();
				if(mTitle != null) {
					mTitle.startAnimation();
				}
				mDescription.startAnimation();
			}
		});
	}

	/**
	 * The placement for the current orientation must already be set, or refreshPosition returns
	 * without laying anything out.
	 */
	public void updateTextBalloonPosition() {
		refreshPosition(mOrientation);
		refreshBackground(mOrientation);
	}

	private BalloonPosition getBalloonPosition(int orientation) {
		return mBalloonPositionArray.get(orientation);
	}

	/**
	 * Uses the resource set for the orientation when it is nonzero, or the constructor's default
	 * when it is not; orientations other than 0, 1 and 3 keep the current background.
	 */
	private void refreshBackground(int orientation) {
		switch (orientation) {
			case 0:
				if(mNinePatchResIdOrientation0 != 0) {
					setNinePatchBackground(mNinePatchResIdOrientation0);
				} else {
					setNinePatchBackground(mDefaultNinePatchResId);
				}
				break;
			case 1:
				if(mNinePatchResIdOrientation90 != 0) {
					setNinePatchBackground(mNinePatchResIdOrientation90);
				} else {
					setNinePatchBackground(mDefaultNinePatchResId);
				}
				break;
			case 3:
				if(mNinePatchResIdOrientation270 != 0) {
					setNinePatchBackground(mNinePatchResIdOrientation270);
				} else {
					setNinePatchBackground(mDefaultNinePatchResId);
				}
				break;
		}
	}

	/**
	 * For each orientation and picker direction, this sizes the balloon and mTouchView to the
	 * content plus the picker along the picker's axis, with the axes swapped for 1 and 3. One
	 * coordinate comes from mPickerPosition and the other from the type and margin. textPos then
	 * offsets the text group past the padding and the picker. Any type a branch does not handle
	 * leaves that coordinate at 0.
	 */
	private void refreshPosition(int orientation) {
		float posX = 0f, posY = 0f, textPosX = 0f, textPosY = 0f;
		BalloonPosition position = getBalloonPosition(orientation);

		if(position == null) {
			Log.e(TAG, "Balloon position is not set.");
			return;
		}

		switch (orientation) {
			case 0:
				switch (position.mPickerDirection) {
					case UP:
						// With the picker UP, the balloon's top is at mPickerPosition and the text
						// is pushed down by the picker height. For RIGHT with SCREEN_WIDTH 1080,
						// margin 40 and width 600, posX = 1080-40-600 = 440.
						setSize(mViewGroupWidth, mViewGroupHeight + BACKGROUND_PICKER_HEIGHT);
						mTouchView.setSize(mViewGroupWidth, mViewGroupHeight + BACKGROUND_PICKER_HEIGHT);

						switch (position.mPositionType) {
							case LEFT:
								posX = position.mMargin;
								break;
							case CENTER:
								posX = position.mMargin - mViewGroupWidth / 2;
								break;
							case RIGHT:
								posX = SCREEN_WIDTH - position.mMargin - mViewGroupWidth;
								break;
							case FRONT:
								posX = GLContext.getDimension(R.dimen.smart_tips_text_balloon_front_x);
								break;
						}
						posY = position.mPickerPosition;

						textPosX = GROUP_PADDING;
						textPosY = GROUP_PADDING + BACKGROUND_PICKER_HEIGHT;
						break;
					case DOWN:
						setSize(mViewGroupWidth, mViewGroupHeight + BACKGROUND_PICKER_HEIGHT);
						mTouchView.setSize(mViewGroupWidth, mViewGroupHeight + BACKGROUND_PICKER_HEIGHT);

						switch (position.mPositionType) {
							case LEFT:
								posX = position.mMargin;
								break;
							case CENTER:
								posX = position.mMargin - mViewGroupWidth / 2;
								break;
							case RIGHT:
								posX = SCREEN_WIDTH - position.mMargin - mViewGroupWidth;
								break;
							default:
								break;
						}
						// With the picker DOWN, the balloon ends at mPickerPosition. For
						// pickerPosition 1500, height 232 and picker 30, posY = 1500-262 = 1238.
						posY = position.mPickerPosition - (mViewGroupHeight + BACKGROUND_PICKER_HEIGHT);

						textPosX = GROUP_PADDING;
						textPosY = GROUP_PADDING;
						break;
					case LEFT:
						// With the picker at the side, the picker height is added to the width.
						// For LEFT the text is shifted right past the picker; for RIGHT the picker
						// sits beyond the text.
						setSize(mViewGroupWidth + BACKGROUND_PICKER_HEIGHT, mViewGroupHeight);
						mTouchView.setSize(mViewGroupWidth + BACKGROUND_PICKER_HEIGHT, mViewGroupHeight);

						switch (position.mPositionType) {
							case CENTER:
								posY = position.mMargin - mViewGroupHeight / 2;
								break;
							case UP:
								posY = position.mMargin;
								break;
							case DOWN:
								posY = SCREEN_HEIGHT - position.mMargin - mViewGroupHeight;
								break;
							default:
								break;
						}
						posX = position.mPickerPosition;

						textPosX = GROUP_PADDING + BACKGROUND_PICKER_HEIGHT;
						textPosY = GROUP_PADDING;
						break;
					case RIGHT:
						setSize(mViewGroupWidth + BACKGROUND_PICKER_HEIGHT, mViewGroupHeight);
						mTouchView.setSize(mViewGroupWidth + BACKGROUND_PICKER_HEIGHT, mViewGroupHeight);

						switch (position.mPositionType) {
							case CENTER:
								posY = position.mMargin - mViewGroupHeight / 2;
								break;
							case UP:
								posY = position.mMargin;
								break;
							case DOWN:
								posY = SCREEN_HEIGHT - position.mMargin - mViewGroupHeight;
								break;
							default:
								break;
						}
						posX = position.mPickerPosition;

						textPosX = GROUP_PADDING;
						textPosY = GROUP_PADDING;
						break;
				}
				break;
			// The on-screen width here is mViewGroupHeight. textPosY counts back from the far end
			// (mViewGroupWidth minus padding) instead of forward from the padding.
			case 1:
				switch (position.mPickerDirection) {
					case UP:
						setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);
						
						switch (position.mPositionType) {
							case LEFT:
								// Here LEFT lines up with the bottom edge and RIGHT with the top,
								// the reverse of orientation 3.
								posY = SCREEN_HEIGHT - position.mMargin - mViewGroupWidth;
								break;
							case CENTER:
								posY = position.mMargin - mViewGroupWidth / 2;
								break;
							case RIGHT:
								posY = position.mMargin;
								break;
							default:
								break;
						}
						posX = position.mPickerPosition;

						textPosX = GROUP_PADDING + BACKGROUND_PICKER_HEIGHT;
						textPosY = mViewGroupWidth - GROUP_PADDING;
						break;
					case DOWN:
						setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);

						switch (position.mPositionType) {
							case LEFT:
								posY = SCREEN_HEIGHT - position.mMargin - mViewGroupWidth;
								break;
							case CENTER:
								posY = position.mMargin - mViewGroupWidth / 2;
								break;
							case RIGHT:
								posY = position.mMargin;
								break;
							default:
								break;
						}
						posX = position.mPickerPosition;

						textPosX = GROUP_PADDING;
						textPosY = GROUP_PADDING;
						break;
					case LEFT:
						setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);
						
						switch (position.mPositionType) {
							case CENTER:
								posX = position.mMargin - mViewGroupHeight / 2;
								break;
							case UP:
								posX = position.mMargin;
								break;
							case DOWN:
								posX = SCREEN_WIDTH - position.mMargin - mViewGroupHeight;
								break;
							default:
								break;
						}
						// The balloon ends at mPickerPosition in y: it is shifted up by the picker
						// plus the content length, mViewGroupWidth.
						posY = position.mPickerPosition - BACKGROUND_PICKER_HEIGHT - mViewGroupWidth;

						textPosX = GROUP_PADDING;
						textPosY = mViewGroupWidth - GROUP_PADDING;
						break;
					case RIGHT:
						setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);
						
						switch (position.mPositionType) {
							case CENTER:
								posX = position.mMargin - mViewGroupHeight / 2;
								break;
							case FRONT:
								posX = GLContext.getDimension(R.dimen.smart_tips_text_balloon_front_x_landscape);
								break;
							case UP:
								posX = position.mMargin;
								break;
							case DOWN:
								posX = SCREEN_WIDTH - position.mMargin - mViewGroupHeight;
								break;
							default:
								break;
						}
						posY = position.mPickerPosition;

						textPosX = GROUP_PADDING;
						textPosY = mViewGroupWidth + BACKGROUND_PICKER_HEIGHT - GROUP_PADDING;
						break;
				}
				break;
			// Mirrors orientation 1: LEFT lines up with the top edge, RIGHT with the bottom, and
			// textPosX counts back from mViewGroupHeight.
			case 3:
				switch (position.mPickerDirection) {
					case UP:
						setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);

						switch (position.mPositionType) {
							case LEFT:
								posY = position.mMargin;
								break;
							case CENTER:
								posY = position.mMargin - mViewGroupWidth / 2;
								break;
							case RIGHT:
								posY = SCREEN_HEIGHT - position.mMargin - mViewGroupWidth;
								break;
							default:
								break;
						}
						posX = position.mPickerPosition - BACKGROUND_PICKER_HEIGHT - mViewGroupHeight;

						textPosX = mViewGroupHeight - GROUP_PADDING;
						textPosY = GROUP_PADDING;
						break;
					case DOWN:
						setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight + BACKGROUND_PICKER_HEIGHT, mViewGroupWidth);

						switch (position.mPositionType) {
							case LEFT:
								posY = position.mMargin;
								break;
							case CENTER:
								posY = position.mMargin - mViewGroupWidth / 2;
								break;
							case RIGHT:
								posY = SCREEN_HEIGHT - position.mMargin - mViewGroupWidth;
								break;
							default:
								break;
						}
						posX = position.mPickerPosition;

						textPosX = mViewGroupHeight + BACKGROUND_PICKER_HEIGHT - GROUP_PADDING;
						textPosY = GROUP_PADDING;
						break;
					case LEFT:
						setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);

						switch (position.mPositionType) {
							case CENTER:
								posX = position.mMargin - mViewGroupHeight / 2;
								break;
							case FRONT:
								posX = GLContext.getDimension(R.dimen.smart_tips_text_balloon_front_x_landscape);
								break;
							case UP:
								// UP and DOWN are swapped on x compared with orientation 1: UP is
								// measured from the right edge and DOWN from the left.
								posX = SCREEN_WIDTH - position.mMargin - mViewGroupHeight;
								break;
							case DOWN:
								posX = position.mMargin;
								break;
							default:
								break;
						}
						posY = position.mPickerPosition;

						textPosX = mViewGroupHeight - GROUP_PADDING;
						textPosY = GROUP_PADDING + BACKGROUND_PICKER_HEIGHT;
						break;
					case RIGHT:
						setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);
						mTouchView.setSize(mViewGroupHeight, BACKGROUND_PICKER_HEIGHT + mViewGroupWidth);

						switch (position.mPositionType) {
							case CENTER:
								posX = position.mMargin - mViewGroupHeight / 2;
								break;
							case UP:
								posX = SCREEN_WIDTH - position.mMargin - mViewGroupHeight;
								break;
							case DOWN:
								posX = position.mMargin;
								break;
							default:
								break;
						}
						posY = position.mPickerPosition - BACKGROUND_PICKER_HEIGHT - mViewGroupWidth;

						textPosX = mViewGroupHeight - GROUP_PADDING;
						textPosY = GROUP_PADDING;
						break;
				}
				break;
		}
		
		// Both moves are absolute. mTouchView stays at the group's origin and so covers the whole
		// balloon.
		moveBaseLayoutAbsolute(posX, posY);
		mTextViewGroup.translateAbsolute(textPosX, textPosY);
	}
}
