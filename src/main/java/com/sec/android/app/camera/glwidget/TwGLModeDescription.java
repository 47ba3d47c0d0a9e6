/*
 * Shows a pop-up bubble with a title and a wrapped description for a menu item, inside a rotatable
 * group whose size, offsets and nine-patch background are recomputed for each of four orientation
 * indices. setDescription looks up the text from the item's command id, measures how many rows it
 * wraps to, and resizes the text views and the group. It then calls showDescription, which fades
 * the bubble in and schedules a fade-out after DESCRIPTION_TIMEOUT ms on the activity's main
 * handler. Orientation changes re-run the layout with the last stored bundle. A touch on the title
 * or text while help mode is 200 goes back and selects the shooting mode mapped from the item's
 * command id.
 */
package com.sec.android.app.camera.glwidget;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.Locale;

public class TwGLModeDescription extends TwGLViewGroup implements TwGLView.OnTouchListener {

    /**
     * Each per-orientation table is indexed 0 to 3, the same index that setDescription takes as
     * degree and that setLeftTop receives. In CONTENT_POS_X, CONTENT_WIDTH,
     * DESCRIPTION_GROUP_WIDTH and DESCRIPTION_GROUP_PADDING_HEIGHT, entries 0 and 2 read one
     * resource and entries 1 and 3 read another, while the title Y has its own value for every
     * index.
     */
    private static final float[] TITLE_POS_Y = {
        TwGLContext.getDimension(R.dimen.mode_description_title_pos_y_0),
        TwGLContext.getDimension(R.dimen.mode_description_title_pos_y_90),
        TwGLContext.getDimension(R.dimen.mode_description_title_pos_y_180),
        TwGLContext.getDimension(R.dimen.mode_description_title_pos_y_270)
    };
    private static final float TITLE_HEIGHT = TwGLContext.getDimension(R.dimen.mode_description_title_height);
    private static final float TITLE_DESCRIPTION_PADDING = TwGLContext.getDimension(R.dimen.mode_description_title_content_padding);
    /**
     * Vertical distance from the top of the title to the top of the description text.
     */
    private static final float DESCRIPTION_OFFSET_Y = TITLE_HEIGHT + TITLE_DESCRIPTION_PADDING;
    private static final float DESCRIPTION_LINE_HEIGHT = TwGLContext.getDimension(R.dimen.mode_description_description_line_height);
    private static final float[] CONTENT_POS_X = {
        TwGLContext.getDimension(R.dimen.mode_description_content_landscape_pos_x),
        TwGLContext.getDimension(R.dimen.mode_description_content_portrait_pos_x),
        TwGLContext.getDimension(R.dimen.mode_description_content_landscape_pos_x),
        TwGLContext.getDimension(R.dimen.mode_description_content_portrait_pos_x)
    };
    private static final float[] CONTENT_WIDTH = {
        TwGLContext.getDimension(R.dimen.mode_description_content_landscape_width),
        TwGLContext.getDimension(R.dimen.mode_description_content_portrait_width),
        TwGLContext.getDimension(R.dimen.mode_description_content_landscape_width),
        TwGLContext.getDimension(R.dimen.mode_description_content_portrait_width)
    };
    /**
     * Content height when the description fits on one row; setDescription adds (rows - 1) line
     * heights for wrapped text.
     */
    private static final float CONTENT_HEIGHT = TITLE_HEIGHT + TITLE_DESCRIPTION_PADDING + DESCRIPTION_LINE_HEIGHT;
    private static final float DESCRIPTION_GROUP_POS_X[] = {
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_x_0),
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_x_90),
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_x_180),
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_x_270)
    };

    private static final float DESCRIPTION_GROUP_POS_Y[] = {
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_y_0),
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_y_90),
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_y_180),
        TwGLContext.getDimension(R.dimen.mode_description_group_pos_y_270)
    };

    private static final float DESCRIPTION_GROUP_WIDTH[] = {
        TwGLContext.getDimension(R.dimen.mode_description_group_landscape_width),
        TwGLContext.getDimension(R.dimen.mode_description_group_portrait_width),
        TwGLContext.getDimension(R.dimen.mode_description_group_landscape_width),
        TwGLContext.getDimension(R.dimen.mode_description_group_portrait_width)
    };

    private static final float DESCRIPTION_GROUP_PADDING_HEIGHT[] = {
        TwGLContext.getDimension(R.dimen.mode_description_padding_landscape_height),
        TwGLContext.getDimension(R.dimen.mode_description_padding_portrait_height),
        TwGLContext.getDimension(R.dimen.mode_description_padding_landscape_height),
        TwGLContext.getDimension(R.dimen.mode_description_padding_portrait_height)
    };

    private static final int TITLE_FONT_SIZE = TwGLContext.getInteger(R.integer.mode_description_title_font_size);
    private static final int TEXT_STROKE_WIDTH = TwGLContext.getInteger(R.integer.default_stroke_width);
    private static final int TEXT_STROKE_COLOR = TwGLContext.getColor(R.color.light_text_stroke_color);
    private static final int DESCRIPTION_FONT_SIZE = TwGLContext.getInteger(R.integer.mode_description_content_font_size);
    private static final int DESCRIPTION_FONT_COLOR = TwGLContext.getColor(R.color.mode_description_text_color);
    /**
     * Delay in milliseconds before the posted mHideDescription runnable fades the bubble out.
     */
    private static final int DESCRIPTION_TIMEOUT = 7000;
    private static final int DESCRIPTION_TEXT_SHADOW_OFFSET = TwGLContext.getInteger(R.integer.description_text_shadow_offset);

    private Camera mActivityContext;
    private TwGLText mTitle;
    private TwGLText mDescription;
    private MenuResourceBundle mData;
    private TwGLViewGroup mDescriptionGroup;
    /**
     * Set once hideDescription has run, whether from the timeout or a direct call; only
     * showDescription clears it.
     */
    private boolean mIsDescriptionHidedByTimeOut = false;
    /**
     * Both sizes are reassigned by setCurrentLocaleDescriptionText; mDescriptionFontSize is also
     * what setDescription measures row wrapping with.
     */
    private int mTitleFontSize = TITLE_FONT_SIZE;
    private int mDescriptionFontSize = DESCRIPTION_FONT_SIZE;

    public TwGLModeDescription(Camera activityContext, float x, float y, float w, float h) {
        super(activityContext.getGLContext(), x, y, w, h);
        mActivityContext = activityContext;

        // Must run before the two texts are built, because they receive the font sizes at
        // construction.
        setCurrentLocaleDescriptionText();

        // Both texts start with empty strings at the index 0 layout; setDescription later supplies
        // the real text, sizes and offsets.
        mTitle = new TwGLText(mActivityContext.getGLContext(), CONTENT_POS_X[0], TITLE_POS_Y[0],
                CONTENT_WIDTH[0], TITLE_HEIGHT, "", mTitleFontSize);
        mTitle.setStroke(true, TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
        mTitle.setShadowOffset(0, DESCRIPTION_TEXT_SHADOW_OFFSET);

        mDescription = new TwGLText(mActivityContext.getGLContext(), CONTENT_POS_X[0],
                TITLE_POS_Y[0] + DESCRIPTION_OFFSET_Y, CONTENT_WIDTH[0],
                DESCRIPTION_LINE_HEIGHT, "", mDescriptionFontSize, DESCRIPTION_FONT_COLOR);
        mDescription.setStroke(true, TEXT_STROKE_WIDTH, TEXT_STROKE_COLOR);
        mDescription.setAlign(1, 2);
        mDescription.setShadowOffset(0, DESCRIPTION_TEXT_SHADOW_OFFSET);

        float totalHeight = CONTENT_HEIGHT + DESCRIPTION_GROUP_PADDING_HEIGHT[0];

        // The group is centred vertically in this view for index 0: with h = 600 and totalHeight =
        // 200 its top is at 200.
        mDescriptionGroup = new TwGLViewGroup(mActivityContext.getGLContext(),
                DESCRIPTION_GROUP_POS_X[0], (h - totalHeight) / 2,
                DESCRIPTION_GROUP_WIDTH[0], CONTENT_HEIGHT + DESCRIPTION_GROUP_PADDING_HEIGHT[0]);
        mDescriptionGroup.setRotatable(true);
        mDescriptionGroup.setLeftTop(1, DESCRIPTION_GROUP_POS_X[1],
                DESCRIPTION_GROUP_POS_Y[1]);
        // Index 2 takes the other edge of the same centred box: with h = 600 and totalHeight = 200
        // this gives 400 instead of 200.
        mDescriptionGroup.setLeftTop(2, DESCRIPTION_GROUP_POS_X[2],
                (h + totalHeight) / 2);
        mDescriptionGroup.setLeftTop(3, DESCRIPTION_GROUP_POS_X[3],
                DESCRIPTION_GROUP_POS_Y[3]);
        // Without this listener a rotation would keep the previous index's sizes and background.
        mDescriptionGroup.setOnOrientationChangedListener(new OnOrientationChangedListener());
        mDescriptionGroup.setNinePatchBackground(R.drawable.description_bubble_popup_03);
        mDescriptionGroup.addView(mTitle);
        mDescriptionGroup.addView(mDescription);

        mTitle.setOnTouchListener(this);
        mDescription.setOnTouchListener(this);

        // Stays hidden until setDescription calls showDescription.
        mDescriptionGroup.setVisibility(View.INVISIBLE);
        addView(mDescriptionGroup);
    }

    /**
     * Lays out for the orientation the group currently reports, so callers need not track it.
     */
    public void setDescription(MenuResourceBundle data) {
        setDescription(data, mDescriptionGroup.getOrientation());
    }

    /**
     * Stores the bundle so orientation changes can redo the layout, then sizes everything for the
     * given index. An index outside 0 to 3 matches no case, so the sizes are left as they were,
     * but the text is still set and shown.
     */
    public void setDescription(MenuResourceBundle data, int degree) {
        mData = data;
        int rows;
        // getDescription returns null for any command id it does not list.
        String str = getDescription(data.getCommandId());

        switch (degree) {
            case 0:
                // The description grows to rows line heights, and the group grows by (rows - 1)
                // line heights beyond its one-row height.
                rows = TwGLText.measureRows(CONTENT_WIDTH[0], str, mDescriptionFontSize);
                mDescription.setSize(CONTENT_WIDTH[0], rows * DESCRIPTION_LINE_HEIGHT);
                mTitle.setSize(CONTENT_WIDTH[0], TITLE_HEIGHT);
                // Clears the offsets that cases 1 and 3 apply to the texts; translateAbsolute in
                // those cases would otherwise leave them shifted after rotating back.
                mDescription.resetTranslate();
                mTitle.resetTranslate();

                mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[0], CONTENT_HEIGHT
                        + DESCRIPTION_GROUP_PADDING_HEIGHT[0]
                        + (rows - 1) * DESCRIPTION_LINE_HEIGHT);
                // Moves the group up by half its extra height so it stays centred: 3 rows at a
                // 30-unit line height add 60, so the shift is -30.
                mDescriptionGroup.translateAbsolute(0, -((rows - 1) * DESCRIPTION_LINE_HEIGHT)
                        / 2);
                mDescriptionGroup.setNinePatchBackground(R.drawable.description_bubble_popup_03);
                break;
            case 1:
                rows = TwGLText.measureRows(CONTENT_WIDTH[1], str, mDescriptionFontSize);
                mDescription.setSize(CONTENT_WIDTH[1], rows * DESCRIPTION_LINE_HEIGHT);
                mTitle.setSize(CONTENT_WIDTH[1], TITLE_HEIGHT);
                // The texts were created at index 0 positions, so both are moved by the difference
                // between this index's title Y and index 0's.
                mDescription
                        .translateAbsolute(0, TITLE_POS_Y[1] - TITLE_POS_Y[0]);
                mTitle.translateAbsolute(0, TITLE_POS_Y[1] - TITLE_POS_Y[0]);

                mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[1], CONTENT_HEIGHT
                        + DESCRIPTION_GROUP_PADDING_HEIGHT[1]
                        + (rows - 1) * DESCRIPTION_LINE_HEIGHT);
                // Index 1 gives the group no offset.
                mDescriptionGroup.translateAbsolute(0, 0);
                mDescriptionGroup.setNinePatchBackground(R.drawable.description_bubble_popup_02);
                break;
            case 2:
                rows = TwGLText.measureRows(CONTENT_WIDTH[2], str, mDescriptionFontSize);
                mDescription.setSize(CONTENT_WIDTH[2], rows * DESCRIPTION_LINE_HEIGHT);
                mTitle.setSize(CONTENT_WIDTH[2], TITLE_HEIGHT);
                mDescription.resetTranslate();
                mTitle.resetTranslate();

                mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[2], CONTENT_HEIGHT
                        + DESCRIPTION_GROUP_PADDING_HEIGHT[2]
                        + (rows - 1) * DESCRIPTION_LINE_HEIGHT);
                // Same half-height offset as index 0 but with the opposite sign: 3 rows at 30
                // units shift the group by +30.
                mDescriptionGroup.translateAbsolute(0, (rows - 1) * DESCRIPTION_LINE_HEIGHT / 2);
                mDescriptionGroup.setNinePatchBackground(R.drawable.description_bubble_popup_04);
                break;
            case 3:
                rows = TwGLText.measureRows(CONTENT_WIDTH[3], str, mDescriptionFontSize);
                mDescription.setSize(CONTENT_WIDTH[3], rows * DESCRIPTION_LINE_HEIGHT);
                mTitle.setSize(CONTENT_WIDTH[3], TITLE_HEIGHT);
                mDescription
                        .translateAbsolute(0, TITLE_POS_Y[3] - TITLE_POS_Y[0]);
                mTitle.translateAbsolute(0, TITLE_POS_Y[3] - TITLE_POS_Y[0]);

                mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[3], CONTENT_HEIGHT
                        + DESCRIPTION_GROUP_PADDING_HEIGHT[3]
                        + (rows - 1) * DESCRIPTION_LINE_HEIGHT);
                // Shifts along X by the full extra height instead of half: 3 rows at 30 units give
                // -60.
                mDescriptionGroup.translateAbsolute(-(rows - 1) * DESCRIPTION_LINE_HEIGHT, 0);
                mDescriptionGroup.setNinePatchBackground(R.drawable.description_bubble_popup_01);
                break;
        }

        // Item 3 of the bundle is used as a string resource id for the title.
        mTitle.setText(mActivityContext.getString(data.getItem(3)));
        mDescription.setText(str);
        showDescription();
    }

    /**
     * Clears the hidden flag so a later hideDescription can fade out again. Removing the pending
     * runnable before posting means repeated calls restart the 7000 ms window rather than queueing
     * several hides.
     */
    public void showDescription() {
        mIsDescriptionHidedByTimeOut = false;
        mDescriptionGroup.setVisibility(View.VISIBLE);
        Animation ani = TwGLUtil.getAlphaOnAnimation();
        mDescriptionGroup.setAnimation(ani);
        mDescriptionGroup.startAnimation();
        mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
        mActivityContext.getMainHandler().postDelayed(mHideDescription, DESCRIPTION_TIMEOUT);
    }

    public void hideDescription() {
        // Once the bubble has faded out, a later hide would replay the fade from full
        // opacity, so it is skipped.
        if (!mIsDescriptionHidedByTimeOut) {
            mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
            mIsDescriptionHidedByTimeOut = true;
            Animation ani = TwGLUtil.getAlphaOffAnimation();
            // Keeps the faded-out state after the animation ends; the group's visibility itself
            // stays VISIBLE.
            ani.setFillAfter(true);
            mDescriptionGroup.setAnimation(ani);
            mDescriptionGroup.startAnimation();
        }
    }

    /**
     * Posted by showDescription and removed by both show and hide, so at most one is pending at a
     * time.
     */
    private Runnable mHideDescription = new Runnable() {

        public void run() {
            hideDescription();
        }

    };

    private class OnOrientationChangedListener implements
            TwGLView.OnOrientationChangedListener {

        public void onOrientationChanged(int degree) {
            // mData is null until the first setDescription call, so a rotation before then only
            // moves the empty group.
            if (mData != null) {
                setDescription(mData, degree);
            }
        }
    }

    /**
     * Maps a command id to its description string. Ids 323 and 316 pass 5 and 3 as format
     * arguments, and any unlisted id returns null.
     */
    public String getDescription(int commandID) {
        String str = null;
        switch (commandID) {
            case 320:
                str = mActivityContext.getString(R.string.SM_BEST_PHOTO_description);
                break;
            case 334:
                str = mActivityContext.getString(R.string.SM_SPORTS_SCENE_description);
                break;
            case 321:
                str = mActivityContext.getString(R.string.SM_BEST_FACE_description);
                break;
            case 323:
                str = mActivityContext.getString(R.string.SM_ERASER_description, 5);
                break;
            case 331:
                str = mActivityContext.getString(R.string.SM_3DPANORAMA_description);
                break;
            case 335:
                str = mActivityContext.getString(R.string.SM_AQUA_description);
                break;
            case 332:
                str = mActivityContext.getString(R.string.SM_CINEPIC_description);
                break;
            case 302:
                str = mActivityContext.getString(R.string.SM_PANORAMA_description);
                break;
            case 328:
                str = mActivityContext.getString(R.string.SM_DRAMA_description);
                break;
            case 329:
                str = mActivityContext.getString(R.string.SM_STORY_description);
                break;

            case 314:
                str = mActivityContext.getString(R.string.SM_RICH_TONE_description);
                break;
            case 337:
                str = mActivityContext.getString(R.string.SM_DUALPIP_description);
                break;
            case 336:
                str = mActivityContext.getString(R.string.SM_DUALSHOT_description);
                break;
            case 307:
                str = mActivityContext.getString(R.string.SM_BEAUTY_description);
                break;
            case 327:
                str = mActivityContext.getString(R.string.SM_GOLF_description);
                break;
            case 300:
                // Burst state decides which auto mode description is shown
                if ((mActivityContext.getCameraSettings().getShootingMode() == 0
                        && mActivityContext.getCameraSettings().getBurstMode() == 1)
                        || (mActivityContext.getCameraSettings().getShootingMode() != 0
                        && mActivityContext.getMenuDimController().getSavedUserSettingValues(47) == 1)) {
                    // Chosen when the shooting mode is 0 with burst mode 1, or when the mode is
                    // non-zero and saved user setting 47 is 1; every other case takes the
                    // burst-off text.
                    str = mActivityContext.getString(R.string.SM_AUTO_description);
                } else {
                    str = mActivityContext.getString(R.string.SM_AUTO_burst_off_description);
                }
                break;
            case 316:
                // Passed as the format argument of the continuous-mode string.
                int numbericValueIndex = 3;
                str = mActivityContext.getString(R.string.SM_CONTINUOUS_description, numbericValueIndex);
                break;

            // Both ids share the same description.
            case 319:
            case 333:
                str = mActivityContext.getString(R.string.SM_NIGHT_description);
                break;

            default:
                break;
        }
        return str;
    }

    /**
     * Returns true for every event, so touches on the title and description are always consumed.
     * Only ACTION_UP can act, and only when help mode is 200. processBack runs before the mode is
     * selected from the command id of the stored bundle.
     */
    @Override
    public boolean onTouch(TwGLView view, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (mActivityContext.getCameraSettings().getHelpMode() == 200) {
                mActivityContext.processBack();
                mActivityContext.onShootingModeMenuSelect(mActivityContext.getCommandIdMap()
                        .getModeIDByCommandID(mData.getCommandId()));
            }
        }
        return true;
    }

    /**
     * Uses different font sizes to display the mode description in the Oriya locale.
     */
    public void setCurrentLocaleDescriptionText() {
        // Compares the default locale's language code. Any other language restores the default
        // sizes, so calling this again after a locale change resets the fields.
        if (Locale.getDefault().getLanguage().equals("or")) {
            mTitleFontSize = TwGLContext.getInteger(R.integer.mode_description_title_font_size_oriya);
            mDescriptionFontSize = TwGLContext.getInteger(R.integer.mode_description_content_font_size_oriya);
        } else {
            mTitleFontSize = TITLE_FONT_SIZE;
            mDescriptionFontSize = DESCRIPTION_FONT_SIZE;
        }
    }

}
