/*
 * Draws the recording-time readout as a GL view group with two alternative child groups: an
 * elapsed-time group and an "elapsed / limit" group. Both groups get the same record and pause
 * icon views. start() chooses the group, positions the indicator and begins icon blinking; each
 * updateRecordingTime() call rewrites the text, re-shows the record icon and, near the limit,
 * blinks the limit text. Blinking is driven by delayed messages on a main-looper handler: one
 * message hides the record icon and the other re-shows the limit text, each 500 ms after it is
 * posted. stop() hides the indicator and drops every pending message.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;

public class RecordingTimerIndicator extends GLViewGroup {
    private static final String TAG = "RecordingTimerIndicator";

    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int RECORDING_REC_TIME_GROUP_HEIGHT = (int) GLContext.getDimension(R.dimen.indicator_rec_time_height);
    private final int RECORDING_REC_TIME_GROUP_HEIGHT_TABLET_LANDSCAPE = (int) GLContext.getDimension(R.dimen.indicator_rec_time_height_landscape);
    private final int RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_rec_time_bottom_margin);
    private final int RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN_LANDSCAPE = (int) GLContext.getDimension(R.dimen.indicator_rec_time_bottom_margin_landscape);
    /**
     * Y for the phone layout sits above the base menu. It is the screen height without navigation,
     * minus the menu group height, this group's height and its bottom margin.
     */
    private final int RECORDING_REC_TIME_GROUP_POS_Y = (int) (SCREEN_HEIGHT
            - GLContext.getDimension(R.dimen.base_menu_group_height)
            - RECORDING_REC_TIME_GROUP_HEIGHT
            - RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN);
    /**
     * The tablet variant leaves out the base menu height and stacks only the group height and
     * bottom margin above the screen bottom.
     */
    private final int RECORDING_REC_TIME_GROUP_POS_Y_TABLET = (int) (SCREEN_HEIGHT
            - RECORDING_REC_TIME_GROUP_HEIGHT
            - RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN);
    private final int RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN = (int) GLContext.getDimension(R.dimen.indicator_rec_time_ratio_bottom_margin);
    private final float RECORDING_REC_ICON_SIZE = GLContext.getDimension(R.dimen.recording_time_rec_icon_width);
    private final int RECORDING_REC_TIME_TEXT_MARGIN_X = (int) GLContext.getDimension(R.dimen.recording_time_text_margin_x);
    /**
     * Text starts right after the default-size icon plus the gap. For example, a 24 px icon and an
     * 8 px margin put the text at x = 32.
     */
    private final int RECORDING_REC_TIME_TEXT_POS_X = (int) (RECORDING_REC_TIME_TEXT_MARGIN_X + RECORDING_REC_ICON_SIZE);
    private final int RECORDING_REC_TIME_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.recording_time_text_height);
    private final int RECORDING_REC_TIME_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.recording_time_text_stroke_width);
    private final int RECORDING_REC_TIME_TEXT_STROKE_COLOR = GLContext.getColor(R.color.half_alpha_text_stroke_color);
    private final float REC_INDICATOR_TEXT_SIZE = GLContext.getDimension(R.dimen.recording_indicator_text_font_size);
    private final int RECORDING_MODE_TEXT_SHADOW_OFFSET = GLContext.getInteger(
            R.integer.indicator_recordingmode_text_shadow_offset);
    /**
     * The integer resource must equal exactly 1 to enable the shadow on the limit text; any other
     * value disables it.
     */
    private final boolean RECORDING_MODE_TEXT_SHADOW = GLContext.getInteger(R.integer.indicator_recordingmode_text_shadow) == 1 ? true
            : false;

    /**
     * Message codes for RecordingHandler: 1 hides the record icon and 2 re-shows the limit text.
     */
    private static final int RECORDING_MSG_BLINK_INDICATOR_REC_ICON = 1;
    private static final int RECORDING_MSG_BLINK_INDICATOR_REC_TIME = 2;

    /**
     * Delay in milliseconds between a blink's hide step and its show step.
     */
    private static final int BLINK_REC_INDICATOR_INTERVAL = 500;

    private GLViewGroup mIndicatorRecTimeGroup;
    private GLImage mIndicatorRecIcon;
    private GLText mIndicatorRecTimeText;
    private GLImage mIndicatorPauseIcon;
    /**
     * Starts at the default icon size and is replaced by setRecordingIconImage. Both width and
     * position calculations add it.
     */
    private float mIndicatorRecIconWidth = RECORDING_REC_ICON_SIZE;
    private RecordingHandler mRecordingTimerIndicatorHandler;
    private float mRecTimeGroupWidth;

    private GLViewGroup mIndicatorRemainRecTimeGroup;
    private GLText mIndicatorRecRemainTimeText;
    private String mRemainRecordingTimeString;
    private float mRecRemainTimeGroupWidth;

    /**
     * Fade-in created on first use by showRecordingTextAnimation and reused after that.
     */
    private AlphaAnimation mTextAnimation = null;
    /**
     * True while the "elapsed / limit" group is the one shown. start() sets it, and
     * updateRecordingTime clears it for limits of an hour or more.
     */
    private boolean mIsRemainTimeVisible = false;
    private boolean mIsMsFormat = false;
    /**
     * Remaining blink runs for the limit text. It is set at 60, 30 and 10 seconds left and
     * decremented once per update.
     */
    private int mBlinkCount = 0;
    private int mMaxRecordingTimeInSecond;
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Rect mBoundary = null;

    public RecordingTimerIndicator(CameraContext cameraContext) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        initIndicator();
    }

    public RecordingTimerIndicator(CameraContext cameraContext, Rect boundary) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        // Copies the rectangle, so later changes to the caller's Rect do not move the indicator.
        // When set, its center replaces the preview rect's center in setPosition.
        mBoundary = new Rect(boundary);
        initIndicator();
    }

    /**
     * Cancels the pending icon-hide message and hides both icons. The next updateRecordingTime
     * shows the record icon again through startRecIconIndicatorBlinking.
     */
    public void hideIcon() {
        mRecordingTimerIndicatorHandler.removeMessages(RECORDING_MSG_BLINK_INDICATOR_REC_ICON);
        mIndicatorRecIcon.setVisibility(View.INVISIBLE);
        mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignores its arguments and recomputes placement from the current settings and mode.
     */
    public void onLayoutChanged(int orientation, int width, int height) {
        setPosition();
    }

    /**
     * Swaps the record icon image and width, then resizes both groups and this view to the new
     * width. Heights are scaled by the font scale.
     */
    public void setRecordingIconImage(int resIndicatorIcon, int width) {
        mIndicatorRecIcon.setImageResources(resIndicatorIcon);
        mIndicatorRecIconWidth = width;

        float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * mCameraContext.getFontScale());
        // Despite its name, this is the whole limit group width: icon, gap, two minute-second
        // strings and " / ". That same width is also applied to this view.
        float recRemainTimeTextWidth = mIndicatorRecIconWidth + RECORDING_REC_TIME_TEXT_MARGIN_X
                + (RecordingUtil.getMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE
                * mCameraContext.getFontScale()) * 2.0f) + Util.getStringWidth(" / ", REC_INDICATOR_TEXT_SIZE * mCameraContext.getFontScale());
        float recTimeGroupWidth = mIndicatorRecIconWidth + RECORDING_REC_TIME_TEXT_MARGIN_X + recTimeTextWidth;

        mIndicatorRecTimeGroup.setSize(recTimeGroupWidth,
                RECORDING_REC_TIME_GROUP_HEIGHT * mCameraContext.getFontScale());
        mIndicatorRemainRecTimeGroup.setSize(recRemainTimeTextWidth,
                RECORDING_REC_TIME_GROUP_HEIGHT * mCameraContext.getFontScale());
        setSize(recRemainTimeTextWidth, RECORDING_REC_TIME_GROUP_HEIGHT * mCameraContext.getFontScale());

        // Shifts both texts by how far the new icon width exceeds the default. For example, width
        // 30 against a default of 24 moves them 6 px right.
        mIndicatorRecTimeText.moveBaseLayoutAbsolute(mIndicatorRecIconWidth - RECORDING_REC_ICON_SIZE, 0f);
        mIndicatorRecRemainTimeText.moveBaseLayoutAbsolute(mIndicatorRecIconWidth - RECORDING_REC_ICON_SIZE, 0f);
    }

    public void setRecordingTimeToMsFormat(boolean isMsFormat) {
        mIsMsFormat = isMsFormat;
    }

    /**
     * Shows the pause icon in place of the record icon and cancels the pending icon hide. While
     * the pause icon is visible, blinkRecIconIndicator(true) keeps the record icon hidden.
     */
    public void showPauseIcon() {
        mRecordingTimerIndicatorHandler.removeMessages(RECORDING_MSG_BLINK_INDICATOR_REC_ICON);
        mIndicatorRecIcon.setVisibility(View.INVISIBLE);
        mIndicatorPauseIcon.setVisibility(View.VISIBLE);
        // If a blink had hidden the limit text when pause arrived, it is made visible again so the
        // paused readout is not left blank.
        if (mIsRemainTimeVisible && (mIndicatorRecRemainTimeText.getVisibility() == View.INVISIBLE)) {
            mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
        }
    }

    public void showResumeIcon() {
        mIndicatorRecIcon.setVisibility(View.VISIBLE);
        mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets blink state and stores the mode and limit before setPosition, because placement
     * depends on mIsRemainTimeVisible. The enable flag selects the "elapsed / limit" group.
     */
    public void start(boolean enable, int recordingMaxTime) {
        Log.d(TAG, "start");
        setVisibility(View.VISIBLE);
        mBlinkCount = 0;
        mIsRemainTimeVisible = enable;
        mMaxRecordingTimeInSecond = recordingMaxTime;

        setPosition();

        if (mIsRemainTimeVisible) {
            mIndicatorRecTimeGroup.setVisibility(View.INVISIBLE);
            mRemainRecordingTimeString = RecordingUtil.convertToMSFormat(mMaxRecordingTimeInSecond);
            mIndicatorRecRemainTimeText.setText(getRecordingTimeText(RecordingUtil.convertToMSFormat(0),
                    mRemainRecordingTimeString));

            mIndicatorRemainRecTimeGroup.setVisibility(View.VISIBLE);
            // On low-performance devices the fade-in is skipped and the text is simply made
            // visible.
            if (!Feature.LOW_PERFORMANCE_RECORDING_VI) {
                showRecordingTextAnimation(mIsRemainTimeVisible);
            } else {
                mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            mIndicatorRemainRecTimeGroup.setVisibility(View.INVISIBLE);
            mIndicatorRecTimeText.setText(getFormattedTimeString(0));

            mIndicatorRecTimeGroup.setVisibility(View.VISIBLE);
            if (!Feature.LOW_PERFORMANCE_RECORDING_VI) {
                showRecordingTextAnimation(mIsRemainTimeVisible);
            } else {
                mIndicatorRecTimeText.setVisibility(View.VISIBLE);
            }
        }
        // Shows the record icon now and queues its hide 500 ms later.
        startRecIconIndicatorBlinking();
    }

    /**
     * Removing all callbacks and messages makes sure no blink step fires after the indicator is
     * hidden.
     */
    public void stop() {
        setVisibility(View.INVISIBLE);
        mRecordingTimerIndicatorHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Expects the elapsed time in milliseconds and the limit in seconds. It redraws the readout
     * for the current mode and restarts the icon blink.
     */
    public void updateRecordingTime(long milliSeconds, int recordingMaxTime) {
        // Before start() or after stop() the whole view is invisible, so updates are dropped.
        if (getVisibility() == View.INVISIBLE) {
            return;
        }

        Log.d(TAG, "updateRecordingTime : " + milliSeconds);
        // Truncates to whole seconds. For example, 240999 ms gives 240, and with a 300 s limit
        // remainSeconds is 60.
        int seconds = (int) (milliSeconds / 1000);
        int remainSeconds = recordingMaxTime - seconds;

        mMaxRecordingTimeInSecond = recordingMaxTime;
        mRemainRecordingTimeString = RecordingUtil.convertToMSFormat(mMaxRecordingTimeInSecond);

        // A limit of 3600 s or more turns off the limit display for the rest of this recording and
        // re-places the indicator. Only start() turns it back on.
        if (recordingMaxTime >= 3600 && mIsRemainTimeVisible) {
            mIsRemainTimeVisible = false;
            setPosition();
        }

        if (mIsRemainTimeVisible) {
            mIndicatorRecTimeGroup.setVisibility(View.INVISIBLE);
            mIndicatorRecRemainTimeText.setText(getRecordingTimeText(RecordingUtil.convertToMSFormat(seconds),
                    mRemainRecordingTimeString));

            mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
            mIndicatorRemainRecTimeGroup.setVisibility(View.VISIBLE);

            // Only exact hits on 60, 30 or 10 seconds left start a run. A skipped second, such as
            // updates jumping from 31 to 29, starts none.
            switch (remainSeconds) {
            case 10:
                mBlinkCount = 10;
                break;
            case 30:
                mBlinkCount = 2;
                break;
            case 60:
                mBlinkCount = 1;
                break;
            default:
                break;
            }
            // Post-decrement means a count of 2 set at 30 s left blinks at 30 and at 29, and a
            // count of 10 blinks on ten updates. Below zero the count keeps falling, but each
            // switch case assigns a fresh value.
            if (mBlinkCount-- > 0) {
                // Hides the limit text now; the queued message shows it again after 500 ms.
                blinkRecTimeIndicator(false);
                mRecordingTimerIndicatorHandler.sendEmptyMessageDelayed(RECORDING_MSG_BLINK_INDICATOR_REC_TIME,
                        BLINK_REC_INDICATOR_INTERVAL);
            }
        } else {
            mIndicatorRemainRecTimeGroup.setVisibility(View.INVISIBLE);
            mIndicatorRecTimeText.setText(getFormattedTimeString(seconds));

            mIndicatorRecTimeText.setVisibility(View.VISIBLE);
            mIndicatorRecTimeGroup.setVisibility(View.VISIBLE);
        }
        // Runs in both modes, so the record icon is shown on every update and hidden 500 ms later.
        startRecIconIndicatorBlinking();
    }

    /**
     * Passing true shows the record icon unless the pause icon is visible; passing false hides it.
     * The removal first leaves at most one hide pending.
     */
    private void blinkRecIconIndicator(boolean isInvisible) {
        Log.d(TAG, "blinkRecIconIndicator : " + isInvisible);
        mRecordingTimerIndicatorHandler.removeMessages(RECORDING_MSG_BLINK_INDICATOR_REC_ICON);
        if (isInvisible && mIndicatorPauseIcon.getVisibility() == View.INVISIBLE) {
            mIndicatorRecIcon.setVisibility(View.VISIBLE);
        } else {
            mIndicatorRecIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passing true shows the limit text and false hides it. Cancelling a queued show first keeps
     * overlapping blinks from stacking.
     */
    private void blinkRecTimeIndicator(boolean isvisibile) {
        Log.d(TAG, "blinkRecTimeIndicator : " + isvisibile);
        mRecordingTimerIndicatorHandler.removeMessages(RECORDING_MSG_BLINK_INDICATOR_REC_TIME);
        if (isvisibile) {
            mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
        } else {
            mIndicatorRecRemainTimeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Formats whole seconds as minutes-seconds or hours-minutes-seconds, depending on
     * setRecordingTimeToMsFormat. Callers pass elapsed seconds.
     */
    private String getFormattedTimeString(int remainderSecond) {
        return mIsMsFormat ? RecordingUtil.convertToMSFormat(remainderSecond) : RecordingUtil
                .convertToHMSFormat(remainderSecond);
    }

    /**
     * Right-to-left locales put the limit first. With texts A (elapsed) and B (limit), the result
     * is "B / A" there and "A / B" elsewhere.
     */
    private String getRecordingTimeText(String recordingTime, String remainTime) {
        if (Util.isLocaleRTL()) {
            return remainTime + " / " + recordingTime;
        } else {
            return recordingTime + " / " + remainTime;
        }
    }

    /**
     * Builds both child groups once, sized from the text widths at the current font scale. The
     * elapsed text starts in hours-minutes-seconds format because mIsMsFormat is still false here.
     */
    private void initIndicator() {
        final float fontScale = mCameraContext.getFontScale();
        mRecordingTimerIndicatorHandler = new RecordingHandler(this);

        float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * fontScale);
        float recTimeTextHeight = RECORDING_REC_TIME_TEXT_HEIGHT * fontScale;
        // Centers the scaled text in the unscaled group height. For example, a group of 40, text
        // of 20 and scale 1.5 gives a 30 px text at y = 5.
        float recTimeTextPosY = (RECORDING_REC_TIME_GROUP_HEIGHT - recTimeTextHeight) / 2;
        setVisibility(View.INVISIBLE);

        // The text width is truncated to int here, while the limit group width below is not
        // truncated.
        mRecTimeGroupWidth = mIndicatorRecIconWidth + RECORDING_REC_TIME_TEXT_MARGIN_X + (int) recTimeTextWidth;

        mIndicatorRecTimeGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, mRecTimeGroupWidth,
                RECORDING_REC_TIME_GROUP_HEIGHT);
        mIndicatorRecTimeGroup.setClipping(false);

        // Vertically centers the square icon in the group: (height - size) / 2.
        float recIconPosY = (RECORDING_REC_TIME_GROUP_HEIGHT - RECORDING_REC_ICON_SIZE) / 2;
        mIndicatorRecIcon = new GLImage(mCameraContext.getGLContext(), 0, recIconPosY,
                RECORDING_REC_ICON_SIZE, RECORDING_REC_ICON_SIZE, true, R.drawable.camera_record_ic_rec);
        mIndicatorRecIcon.setVisibility(View.INVISIBLE);
        mIndicatorPauseIcon = new GLImage(mCameraContext.getGLContext(), 0, recIconPosY,
                RECORDING_REC_ICON_SIZE, RECORDING_REC_ICON_SIZE, true, R.drawable.camera_record_ic_pause);
        mIndicatorPauseIcon.setVisibility(View.INVISIBLE);
        mIndicatorRecTimeText = new GLText(mCameraContext.getGLContext(), RECORDING_REC_TIME_TEXT_POS_X,
                recTimeTextPosY, recTimeTextWidth, recTimeTextHeight, getFormattedTimeString(0),
                REC_INDICATOR_TEXT_SIZE * fontScale);
        mIndicatorRecTimeText.setTextFont(Util.getRobotoRegular());
        mIndicatorRecTimeText.setAlign(2, 2);
        mIndicatorRecTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH,
                RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        mIndicatorRecTimeText.setShadowVisibility(false);
        mIndicatorRecTimeText.setVisibility(View.INVISIBLE);

        mIndicatorRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorPauseIcon);
        mIndicatorRecTimeGroup.addView(mIndicatorRecTimeText);
        addView(mIndicatorRecTimeGroup);

        // Reserves room for two minute-second strings joined by " / ", one for elapsed time and
        // one for the limit.
        float recRemainTimeTextWidth = (RecordingUtil.getMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE
                * fontScale) * 2.0f)
                + Util.getStringWidth(" / ", REC_INDICATOR_TEXT_SIZE * fontScale);
        mRecRemainTimeGroupWidth = mIndicatorRecIconWidth + RECORDING_REC_TIME_TEXT_MARGIN_X
                + recRemainTimeTextWidth;
        mIndicatorRemainRecTimeGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0,
                mRecRemainTimeGroupWidth, RECORDING_REC_TIME_GROUP_HEIGHT);
        mIndicatorRemainRecTimeGroup.setClipping(false);

        mIndicatorRecRemainTimeText = new GLText(mCameraContext.getGLContext(), RECORDING_REC_TIME_TEXT_POS_X,
                recTimeTextPosY, recRemainTimeTextWidth, recTimeTextHeight,
                RecordingUtil.convertToMSFormat(0), REC_INDICATOR_TEXT_SIZE * fontScale);
        mIndicatorRecRemainTimeText.setTextFont(Util.getRobotoRegular());
        mIndicatorRecRemainTimeText.setAlign(2, 2);
        mIndicatorRecRemainTimeText.setStroke(true, RECORDING_REC_TIME_TEXT_STROKE_WIDTH,
                RECORDING_REC_TIME_TEXT_STROKE_COLOR);
        if (RECORDING_MODE_TEXT_SHADOW) {
            mIndicatorRecRemainTimeText.setShadowOffset(RECORDING_MODE_TEXT_SHADOW_OFFSET, RECORDING_MODE_TEXT_SHADOW_OFFSET);
        } else {
            mIndicatorRecRemainTimeText.setShadowVisibility(false);
        }
        mIndicatorRecRemainTimeText.setVisibility(View.INVISIBLE);
        mIndicatorRemainRecTimeGroup.setAnimation(AnimationUtil.getAlphaOnAnimation());
        // The icon and pause views added to the elapsed group are added here to the limit group as
        // well.
        mIndicatorRemainRecTimeGroup.addView(mIndicatorRecIcon);
        mIndicatorRemainRecTimeGroup.addView(mIndicatorPauseIcon);
        mIndicatorRemainRecTimeGroup.addView(mIndicatorRecRemainTimeText);
        addView(mIndicatorRemainRecTimeGroup);
    }

    /**
     * In resizable mode the indicator is centered horizontally above the bottom menu. Otherwise it
     * writes rotation-indexed positions around the preview center or boundary center.
     */
    private void setPosition() {
        final float fontScale = mCameraContext.getFontScale();
        if (mCameraSettings.isResizableMode()) {
            int screenHeight = GLContext.getScreenHeightPixels();
            int savedScreenWidth = GLContext.getScreenWidthPixels();

            // Half the difference between the menu group height and its center button, that is,
            // the gap from the group's edge to the button.
            float sensitive = (GLContext.getDimension(R.dimen.base_menu_group_height) - GLContext
                    .getDimension(R.dimen.base_menu_center_button_size)) / 2.0f;
            int navigatorHeight = 0;

            // The navigation bar height is subtracted only for multi-window modes 3 and 4.
            if (mCameraSettings.isResizableMode()
                    && (mCameraContext.getCameraSettings().getMultiWindowMode() == 3 || mCameraContext.getCameraSettings()
                            .getMultiWindowMode() == 4)) {
                navigatorHeight = GLContext.getNavigatorHeightPixels();
            }

            // For example, screen 2000, gap 40, button 120, no navigation bar and margin 30 give a
            // base of 1810.
            float BottomMargin = (float) screenHeight - sensitive
                    - GLContext.getDimension(R.dimen.base_menu_center_button_size)
                    - navigatorHeight
                    - GLContext.getDimension(R.dimen.resizable_base_menu_group_bottom_margin);
            float recTimeTextWidth = RecordingUtil.getHMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * fontScale);
            float recRemainTimeTextWidth = (RecordingUtil.getMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * fontScale) * 2.0f)
                    + Util.getStringWidth(" / ", REC_INDICATOR_TEXT_SIZE * fontScale);
            // For example, width 1080, text 200 and icon 24 give x = (1080 - 200) / 2 - 24 = 416.
            float recTimeTextPosX = ((float) savedScreenWidth - recTimeTextWidth) / 2.0f - mIndicatorRecIconWidth;
            // Centers the group within the shortcut height, then steps up one group height. With
            // shortcut 60, group 40 and base 1810, y = 1810 - 10 - 40 = 1760.
            float recTimeTextPosY = BottomMargin
                    - (GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - RECORDING_REC_TIME_GROUP_HEIGHT) / 2.0f
                    - RECORDING_REC_TIME_GROUP_HEIGHT;
            float recRemainTimeTextPosX = ((float) savedScreenWidth - recRemainTimeTextWidth) / 2.0f - mIndicatorRecIconWidth;
            float recRemaintTimePosY = recTimeTextPosY;

            if (mIsRemainTimeVisible) {
                moveBaseLayoutAbsolute(recRemainTimeTextPosX, recRemaintTimePosY);
            } else {
                moveBaseLayoutAbsolute(recTimeTextPosX, recTimeTextPosY);
            }
        } else {
            float x = mCameraContext.getPreviewLayoutRect().centerX();
            float y = mCameraContext.getPreviewLayoutRect().centerY();
            // A boundary given at construction overrides the preview rect's center.
            if (mBoundary != null) {
                x = mBoundary.left + mBoundary.width() / 2.0f;
                y = mBoundary.top + mBoundary.height() / 2.0f;
            }
            float timeTextWidth = 0;
            if (mIsMsFormat) {
                timeTextWidth = RecordingUtil.getMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * fontScale);
            } else {
                timeTextWidth = RecordingUtil.getHMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * fontScale);
            }
            // Limit mode replaces the format-based width with the two-string width used for the
            // limit text.
            if (mIsRemainTimeVisible) {
                timeTextWidth = (RecordingUtil.getMSFormatStringWidth(REC_INDICATOR_TEXT_SIZE * fontScale) * 2.0f)
                        + Util.getStringWidth(" / ", REC_INDICATOR_TEXT_SIZE * fontScale);
            }
            // Only the elapsed text view gets this width, including the wider limit-mode width.
            mIndicatorRecTimeText.setWidth(timeTextWidth);
            setRotatable(true);
            // Sets left/top pairs for indices 0, 1 and 3. Index 0 centers the group on x, for
            // example x 540, text 200 and icon 24 give left 416. Indices 1 and 3 center it on y
            // with the text width.
            if (Feature.DEVICE_TABLET == false) {
                setLeftTop(0, x - timeTextWidth / 2 - mIndicatorRecIconWidth, RECORDING_REC_TIME_GROUP_POS_Y);
                setLeftTop(1, RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN, timeTextWidth / 2
                        + y + mIndicatorRecIconWidth);
                setLeftTop(3, RECORDING_REC_TIME_GROUP_RATIO_BOTTOM_MARGIN
                        + RECORDING_REC_TIME_TEXT_HEIGHT, y - timeTextWidth / 2 - mIndicatorRecIconWidth);
            } else {
                setLeftTop(0, x - timeTextWidth / 2 - mIndicatorRecIconWidth, RECORDING_REC_TIME_GROUP_POS_Y_TABLET);
                // On tablets the x for index 1 is measured from the right edge by the landscape
                // margin plus the average of the two group heights. The y values are centered on
                // the full screen height.
                setLeftTop(1, SCREEN_WIDTH - RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN_LANDSCAPE
                        - (RECORDING_REC_TIME_GROUP_HEIGHT_TABLET_LANDSCAPE + RECORDING_REC_TIME_GROUP_HEIGHT)
                        / 2, (SCREEN_HEIGHT_FULL + timeTextWidth) / 2 + mIndicatorRecIconWidth);
                setLeftTop(3, RECORDING_REC_TIME_GROUP_BOTTOM_MARGIN_LANDSCAPE
                        + (RECORDING_REC_TIME_GROUP_HEIGHT_TABLET_LANDSCAPE + RECORDING_REC_TIME_GROUP_HEIGHT)
                        / 2, (SCREEN_HEIGHT_FULL - timeTextWidth) / 2 - mIndicatorRecIconWidth);
            }
            updateLayout();
        }
    }

    /**
     * Fades the chosen text in over 250 ms and marks it visible. Both modes share one animation
     * object.
     */
    private void showRecordingTextAnimation(boolean isRemainRecTimeMode) {
        Log.d(TAG, "showRecordingTextAnimation");
        if (mTextAnimation == null) {
            mTextAnimation = new AlphaAnimation(0.0f, 1.0f);
            mTextAnimation.setDuration(250);
        }
        if (isRemainRecTimeMode) {
            mIndicatorRecRemainTimeText.setAnimation(mTextAnimation);
            mIndicatorRecRemainTimeText.startAnimation();
            mIndicatorRecRemainTimeText.setVisibility(View.VISIBLE);
        } else {
            mIndicatorRecTimeText.setAnimation(mTextAnimation);
            mIndicatorRecTimeText.startAnimation();
            mIndicatorRecTimeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One step of the icon blink: show now, hide after 500 ms. Repeated blinking depends on
     * updateRecordingTime calling it again.
     */
    private void startRecIconIndicatorBlinking() {
        Log.d(TAG, "startRecIconIndicatorBlinking");
        blinkRecIconIndicator(true);
        mRecordingTimerIndicatorHandler.sendEmptyMessageDelayed(RECORDING_MSG_BLINK_INDICATOR_REC_ICON,
                BLINK_REC_INDICATOR_INTERVAL);
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the indicator alive. Messages
     * that arrive after it is collected are ignored.
     */
    private static class RecordingHandler extends Handler {
        private final WeakReference<RecordingTimerIndicator> mIndicator;

        public RecordingHandler(RecordingTimerIndicator indicator) {
            // Bound to the main looper, so blink steps run on the main thread whatever thread
            // created the handler.
            super(Looper.getMainLooper());
            mIndicator = new WeakReference<RecordingTimerIndicator>(indicator);
        }

        @Override
        public void handleMessage(Message msg) {
            // Code 1 completes an icon blink by hiding the icon, and code 2 completes a limit-text
            // blink by showing the text.
            RecordingTimerIndicator indicator = mIndicator.get();

            if (indicator != null) {
                if (msg.what == RECORDING_MSG_BLINK_INDICATOR_REC_ICON) {
                    indicator.blinkRecIconIndicator(false);
                } else if (msg.what == RECORDING_MSG_BLINK_INDICATOR_REC_TIME) {
                    indicator.blinkRecTimeIndicator(true);
                }
            }
        }
    }
}
