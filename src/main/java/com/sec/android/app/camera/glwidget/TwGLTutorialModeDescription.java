/*
 * Shows a popup describing a camera shooting mode: a title, a wrapped description and a scaled
 * image inside a rotatable group with a nine-patch background. The constructor builds the group
 * hidden and sets its corner for each of four orientations. setDescription picks the text from the
 * bundle's command id and the current settings, and grows the description until it covers the
 * scaled image height. It then shifts the children and the group for the orientation, loads the
 * image and title from the bundle, and fades the group in. The last bundle is kept in mData so
 * that the orientation listener can repeat the layout when the group rotates.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLTutorialModeDescription extends TwGLViewGroup {
    /**
     * Scales the mode image on both axes in the constructor, and also turns the image's height
     * into the scaled height that the description must reach in setDescription.
     */
    private static final float TUTORIAL_MODE_SCALE_RATIO = 0.73f;

    /**
     * Four-entry arrays here (TITLE_POS_Y, CONTENT_WIDTH, DESCRIPTION_GROUP_PADDING_HEIGHT) are
     * indexed directly by orientation 0 to 3. Two-entry arrays use [0] for orientations 0 and 2
     * and [1] for orientations 1 and 3.
     */
    private static final float[] TITLE_POS_Y = 
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_title_pos_y_0),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_title_pos_y_90),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_title_pos_y_180),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_title_pos_y_270)
    };
    private static final float TITLE_HEIGHT = TwGLContext.getDimension(R.dimen.tutorial_mode_description_title_height);

    private static final float TITLE_DESCRIPTION_PADDING = TwGLContext.getDimension(R.dimen.tutorial_mode_description_title_content_padding);

    /**
     * Distance from the title's top to the description's top, so the description sits below the
     * title plus the padding.
     */
    private static final float DESCRIPTION_OFFSET_Y = (TITLE_HEIGHT + TITLE_DESCRIPTION_PADDING);
    private static final float DESCRIPTION_LINE_HEIGHT = TwGLContext.getDimension(R.dimen.tutorial_mode_description_description_line_height);

    private static final float[] CONTENT_POS_X =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_content_landscape_pos_x),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_content_portrait_pos_x)
    };

    private static final float[] CONTENT_WIDTH =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_content_landscape_width),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_content_portrait_width),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_content_landscape_width),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_content_portrait_width)
    };

    /**
     * Height of the text block when the description takes one line; setDescription adds
     * DESCRIPTION_LINE_HEIGHT to this for each extra line.
     */
    private static final float CONTENT_HEIGHT = (TITLE_HEIGHT + TITLE_DESCRIPTION_PADDING + DESCRIPTION_LINE_HEIGHT);

    private static final float[] DESCRIPTION_GROUP_WIDTH =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_group_landscape_width),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_group_portrait_width)
    };

    private static final float[] DESCRIPTION_GROUP_PADDING_HEIGHT =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_padding_landscape_height),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_padding_portrait_height),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_padding_landscape_height),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_padding_portrait_height)
    };

    private static final float[] DESCRIPTION_IMAGE_X =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_image_landscape_pos_x),
        TwGLContext.getDimension(R.dimen.tutorial_mode_image_portrait_pos_x)
    };

    private static final float[] DESCRIPTION_IMAGE_Y =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_image_landscape_pos_y),
        TwGLContext.getDimension(R.dimen.tutorial_mode_image_portrait_pos_y)
    };

    /**
     * Left edge of the group for orientation 1 ([0]) and orientation 3 ([1]), passed to setLeftTop
     * in the constructor.
     */
    private static final float[] DESCRIPTION_GROUP_PORTRAIT_POS_X =
    {
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_group_portrait_pos_x_90),
        TwGLContext.getDimension(R.dimen.tutorial_mode_description_group_portrait_pos_x_270)
    };

    private static final int TITLE_FONT_SIZE = TwGLContext.getInteger(R.integer.mode_description_title_font_size);
    private static final int DESCRIPTION_FONT_SIZE = TwGLContext.getInteger(R.integer.mode_description_content_font_size);
    /**
     * Opaque light grey used only for the description; the title is built without a color
     * argument.
     */
    private static final int DESCRIPTION_FONT_COLOR = Color.argb(255, 224, 224, 224);

    private Camera mActivityContext;
    private TwGLText mTitle;
    private TwGLText mDescription;
    private TwGLViewGroup mDescriptionGroup;
    private TwGLImage mImage;

    /**
     * Last bundle passed to setDescription. It stays null until the first call, which keeps the
     * orientation listener from laying anything out before then.
     */
    private MenuResourceBundle mData;

    /**
     * Builds the texts at their orientation-0 positions with empty strings. setDescription then
     * offsets them from these base positions for orientations 1 and 3, and resets them back for
     * orientations 0 and 2.
     */
    public TwGLTutorialModeDescription(Camera activityContext, float leftTopX, float leftTopY, float width, float height) {
        super(activityContext.getGLContext(), leftTopX, leftTopY, width, height);

        mActivityContext = activityContext;

        mTitle = new TwGLText(mActivityContext.getGLContext(),
            CONTENT_POS_X[0],
            TITLE_POS_Y[0],
            CONTENT_WIDTH[0],
            TITLE_HEIGHT,
            "",
            TITLE_FONT_SIZE);

        mDescription = new TwGLText(mActivityContext.getGLContext(),
            CONTENT_POS_X[0],
            TITLE_POS_Y[0] + DESCRIPTION_OFFSET_Y,
            CONTENT_WIDTH[0],
            DESCRIPTION_LINE_HEIGHT,
            "",
            DESCRIPTION_FONT_SIZE,
            DESCRIPTION_FONT_COLOR);

        // Centers the group horizontally on the screen width and vertically within this view's
        // height, sized for a one-line description. For example, a screen width of 1280 and a
        // group width of 800 give x = (1280 - 800) / 2 = 240.
        mDescriptionGroup = new TwGLViewGroup(mActivityContext.getGLContext(),
            (TwGLContext.getDimension(R.dimen.screen_width) - DESCRIPTION_GROUP_WIDTH[0]) / 2,
            (height - (DESCRIPTION_GROUP_PADDING_HEIGHT[0] + CONTENT_HEIGHT)) / 2,
            DESCRIPTION_GROUP_WIDTH[0],
            CONTENT_HEIGHT + DESCRIPTION_GROUP_PADDING_HEIGHT[0]);

        mDescriptionGroup.setRotatable(true);
        // Corners for orientations 1 and 3 center the portrait-width group along the screen
        // height. Orientation 1 uses the near edge (H - W) / 2 and orientation 3 uses the far edge
        // (H + W) / 2.
        mDescriptionGroup.setLeftTop(1,
            DESCRIPTION_GROUP_PORTRAIT_POS_X[0],
            (TwGLContext.getDimension(R.dimen.screen_height) - DESCRIPTION_GROUP_WIDTH[1]) / 2);
        // Corner for orientation 2 is the opposite corner of the orientation-0 rectangle.
        // (screenWidth + width) / 2 is its right edge and (padding + content + height) / 2 is its
        // bottom edge, which matches a half-turn.
        mDescriptionGroup.setLeftTop(2,
            (TwGLContext.getDimension(R.dimen.screen_width) + DESCRIPTION_GROUP_WIDTH[0]) / 2,
            (DESCRIPTION_GROUP_PADDING_HEIGHT[0] + CONTENT_HEIGHT + height) / 2);
        mDescriptionGroup.setLeftTop(3,
            DESCRIPTION_GROUP_PORTRAIT_POS_X[1],
            (TwGLContext.getDimension(R.dimen.screen_height) + DESCRIPTION_GROUP_WIDTH[1]) / 2);

        // Repeats the layout each time the group's orientation changes, using the stored bundle.
        mDescriptionGroup.setOnOrientationChangedListener(new OnOrientationChangedListener());
        mDescriptionGroup.setNinePatchBackground(R.drawable.camera_help_mode_description_popup);        

        // The starting drawable is replaced by the bundle's image on every setDescription call.
        mImage = new TwGLImage(mActivityContext.getGLContext(), 0, 0, R.drawable.mode_3d_photo);
        mImage.scale(TUTORIAL_MODE_SCALE_RATIO, TUTORIAL_MODE_SCALE_RATIO);

        mDescriptionGroup.addView(mTitle);
        mDescriptionGroup.addView(mDescription);
        mDescriptionGroup.addView(mImage);
        // The group stays hidden until showDescription makes it visible.
        mDescriptionGroup.setVisibility(4);
        addView(mDescriptionGroup);
    }

    /**
     * Uses the group's current orientation, so callers need not track rotation themselves.
     */
    public void setDescription(MenuResourceBundle bundle) {
        setDescription(bundle, mDescriptionGroup.getOrientation());
    }

    /**
     * Rebuilds the text, sizes and positions for the given orientation and then shows the popup.
     * The four orientation branches differ only in which array entries they read and in which
     * direction the group is shifted.
     */
    public void setDescription(MenuResourceBundle bundle, int orientation) {
        String description = null;
        mData = bundle;
        // Pick the description text by the shooting mode's command id
        switch(bundle.getCommandId()) {
            case 300:
                // Command 300 picks between two texts. It uses the first text when shooting mode
                // is 0 with burst mode 1, or when shooting mode is not 0 and saved user setting 47
                // is 1; otherwise it uses the burst-off text.
                if (((mActivityContext.getCameraSettings().getShootingMode() == 0)
                    && (mActivityContext.getCameraSettings().getBurstMode() == 1))
                    || ((mActivityContext.getCameraSettings().getShootingMode() != 0)
                        && (mActivityContext.getMenuDimController().getSavedUserSettingValues(47) == 1))
                    )
                {
                    description = mActivityContext.getString(R.string.SM_AUTO_description);
                }
                else {
                    description = mActivityContext.getString(R.string.SM_AUTO_burst_off_description);
                }
                break;

            // Both ids share the same text.
            case 319:
            case 333:
            	description = mActivityContext.getString(R.string.SM_NIGHT_description);
                break;

            case 307:
                description = mActivityContext.getString(R.string.SM_BEAUTY_description);
                break;

            case 302:
                description = mActivityContext.getString(R.string.SM_PANORAMA_description);
                break;

            case 334:
                description = mActivityContext.getString(R.string.SM_SPORTS_SCENE_description);
                break;

            case 335:
                description = mActivityContext.getString(R.string.SM_AQUA_description);
                break;

            case 314:
                description = mActivityContext.getString(R.string.SM_RICH_TONE_description);
                break;

            case 320:
                description = mActivityContext.getString(R.string.SM_BEST_PHOTO_description);
                break;

            case 323:
                // The number is passed as the format argument of the string resource.
                description = mActivityContext.getString(R.string.SM_ERASER_description, Integer.valueOf(5));
                break;

            case 328:
                description = mActivityContext.getString(R.string.SM_DRAMA_description);
                break;

            case 316:
                // The number is passed as the format argument of the string resource.
                description = mActivityContext.getString(R.string.SM_CONTINUOUS_description,
                    Integer.valueOf(3));
                break;

            case 321:
                description = mActivityContext.getString(R.string.SM_BEST_FACE_description);
                break;

            case 329:
                description = mActivityContext.getString(R.string.SM_STORY_description);
                break;

            case 331:
                description = mActivityContext.getString(R.string.SM_3DPANORAMA_description);
                break;

            case 327:
                description = mActivityContext.getString(R.string.SM_GOLF_description);
                break;

            case 332:
                description = mActivityContext.getString(R.string.SM_CINEPIC_description);
                break;
        }

        // The height is read from the image loaded now; the bundle's own image is set only after
        // the layout below.
        float TUTORIAL_IMAGE_HEIGHT = mImage.getHeight() * TUTORIAL_MODE_SCALE_RATIO;
        // Add description rows until the popup is tall enough for the scaled image
        switch(orientation) {
            case 1:
                {
                    // Starts from the rows TwGLText needs to wrap the text at this width, then
                    // adds rows until the block plus half the padding reaches the scaled image
                    // height. Example: image height 146, CONTENT_HEIGHT 60, line height 20 and
                    // half padding 10. One row gives 70 and each added row adds 20, so the loop
                    // stops at 5 rows with a total of 150.
                    int lines = TwGLText.measureRows(CONTENT_WIDTH[1], description, DESCRIPTION_FONT_SIZE);
                    float padding = (DESCRIPTION_GROUP_PADDING_HEIGHT[1] - TITLE_POS_Y[1]);
                    while(TUTORIAL_IMAGE_HEIGHT > ((CONTENT_HEIGHT) + ((lines - 1) * DESCRIPTION_LINE_HEIGHT) + (padding / 2))) {
                        lines++;
                    }
                    // The description is sized to hold every row. The group below adds height only
                    // for rows after the first, because CONTENT_HEIGHT already holds one line.
                    mDescription.setSize(CONTENT_WIDTH[1], lines * DESCRIPTION_LINE_HEIGHT);
                    mTitle.setSize(CONTENT_WIDTH[1], TITLE_HEIGHT);

                    // Moves the texts from their orientation-0 construction position to the
                    // portrait x and to this orientation's title y.
                    mDescription.translateAbsolute(CONTENT_POS_X[1] - CONTENT_POS_X[0], TITLE_POS_Y[1] - TITLE_POS_Y[0]);
                    mTitle.translateAbsolute(CONTENT_POS_X[1] - CONTENT_POS_X[0], TITLE_POS_Y[1] - TITLE_POS_Y[0]);

                    mImage.translateAbsolute(DESCRIPTION_IMAGE_X[1], DESCRIPTION_IMAGE_Y[1]);
                    mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[1], (DESCRIPTION_GROUP_PADDING_HEIGHT[1] + CONTENT_HEIGHT + (DESCRIPTION_LINE_HEIGHT * (lines-1))));
                    // Shifts the group sideways by half the height it gained, so it grows evenly
                    // on both sides. Orientation 3 shifts it the other way.
                    mDescriptionGroup.translateAbsolute((DESCRIPTION_LINE_HEIGHT * (lines-1)) / 2, 0);

                    mDescriptionGroup.setNinePatchBackground(R.drawable.camera_help_mode_description_popup);
                }
                break;
            case 3:
                {
                    int lines = TwGLText.measureRows(CONTENT_WIDTH[3], description, DESCRIPTION_FONT_SIZE);
                    float padding = (DESCRIPTION_GROUP_PADDING_HEIGHT[3] - TITLE_POS_Y[3]);
                    while(TUTORIAL_IMAGE_HEIGHT > ((CONTENT_HEIGHT) + ((lines - 1) * DESCRIPTION_LINE_HEIGHT) + (padding / 2))) {
                        lines++;
                    }
                    mDescription.setSize(CONTENT_WIDTH[3], lines * DESCRIPTION_LINE_HEIGHT);
                    mTitle.setSize(CONTENT_WIDTH[3], TITLE_HEIGHT);

                    // Uses the orientation-3 title y with the shared portrait x.
                    mDescription.translateAbsolute(CONTENT_POS_X[1] - CONTENT_POS_X[0], TITLE_POS_Y[3] - TITLE_POS_Y[0]);
                    mTitle.translateAbsolute(CONTENT_POS_X[1] - CONTENT_POS_X[0], TITLE_POS_Y[3] - TITLE_POS_Y[0]);

                    mImage.translateAbsolute(DESCRIPTION_IMAGE_X[1], DESCRIPTION_IMAGE_Y[1]);
                    mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[1], (DESCRIPTION_GROUP_PADDING_HEIGHT[3] + CONTENT_HEIGHT + (DESCRIPTION_LINE_HEIGHT * (lines-1))));
                    // Shifts the group by half the gained height, opposite to orientation 1.
                    mDescriptionGroup.translateAbsolute(-(DESCRIPTION_LINE_HEIGHT * (lines-1)) / 2, 0);

                    mDescriptionGroup.setNinePatchBackground(R.drawable.camera_help_mode_description_popup);
                }
                break;
            case 0:
                {
                    int lines = TwGLText.measureRows(CONTENT_WIDTH[0], description, DESCRIPTION_FONT_SIZE);
                    float padding = (DESCRIPTION_GROUP_PADDING_HEIGHT[0] - TITLE_POS_Y[0]);
                    while(TUTORIAL_IMAGE_HEIGHT > ((CONTENT_HEIGHT) + ((lines - 1) * DESCRIPTION_LINE_HEIGHT) + (padding / 2))) {
                        lines++;
                    }
                    mDescription.setSize(CONTENT_WIDTH[0], lines * DESCRIPTION_LINE_HEIGHT);
                    mTitle.setSize(CONTENT_WIDTH[0], TITLE_HEIGHT);

                    // Clears any offset left by an earlier orientation 1 or 3 layout, returning
                    // the texts to their construction positions.
                    mDescription.resetTranslate();
                    mTitle.resetTranslate();

                    mImage.translateAbsolute(DESCRIPTION_IMAGE_X[0], DESCRIPTION_IMAGE_Y[0]);
                    mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[0], (DESCRIPTION_GROUP_PADDING_HEIGHT[0] + CONTENT_HEIGHT + (DESCRIPTION_LINE_HEIGHT * (lines-1))));
                    // Moves the group up by half the gained height so it grows evenly above and
                    // below.
                    mDescriptionGroup.translateAbsolute(0, -(DESCRIPTION_LINE_HEIGHT * (lines-1)) / 2);

                    mDescriptionGroup.setNinePatchBackground(R.drawable.camera_help_mode_description_popup);
                }
                break;
            case 2:
                {
                    int lines = TwGLText.measureRows(CONTENT_WIDTH[2], description, DESCRIPTION_FONT_SIZE);
                    float padding = (DESCRIPTION_GROUP_PADDING_HEIGHT[2] - TITLE_POS_Y[2]);
                    while(TUTORIAL_IMAGE_HEIGHT > ((CONTENT_HEIGHT) + ((lines - 1) * DESCRIPTION_LINE_HEIGHT) + (padding / 2))) {
                        lines++;
                    }
                    mDescription.setSize(CONTENT_WIDTH[2], lines * DESCRIPTION_LINE_HEIGHT);
                    mTitle.setSize(CONTENT_WIDTH[2], TITLE_HEIGHT);

                    // Orientation 2 also returns the texts to their orientation-0 construction
                    // positions.
                    mDescription.resetTranslate();
                    mTitle.resetTranslate();

                    mImage.translateAbsolute(DESCRIPTION_IMAGE_X[0], DESCRIPTION_IMAGE_Y[0]);
                    mDescriptionGroup.setSize(DESCRIPTION_GROUP_WIDTH[0], (DESCRIPTION_GROUP_PADDING_HEIGHT[2] + CONTENT_HEIGHT + (DESCRIPTION_LINE_HEIGHT * (lines-1))));
                    // Moves the group down by half the gained height, the mirror of orientation 0.
                    mDescriptionGroup.translateAbsolute(0, (DESCRIPTION_LINE_HEIGHT * (lines-1)) / 2);

                    mDescriptionGroup.setNinePatchBackground(R.drawable.camera_help_mode_description_popup);
                }
                break;
        }

        // Item 0 of the bundle is used as an image resource and item 3 as the string resource for
        // the title.
        mImage.setImageResources(bundle.getItem(0));

        mTitle.setText(mActivityContext.getString(bundle.getItem(3)));
        mDescription.setText(description);

        // Every call, including one from the orientation listener, makes the group visible and
        // replays the fade-in.
        showDescription();
    }

    /**
     * Makes the group visible, then attaches and starts TwGLUtil's alpha-on animation on it.
     */
    public void showDescription() {
        mDescriptionGroup.setVisibility(0);
        Animation anim = TwGLUtil.getAlphaOnAnimation();
        mDescriptionGroup.setAnimation(anim);
        mDescriptionGroup.startAnimation();
    }
    /**
     * Repeats setDescription with the stored bundle for the new orientation; it does nothing until
     * a bundle has been set.
     */
    private class OnOrientationChangedListener implements TwGLView.OnOrientationChangedListener {
        @Override
        public void onOrientationChanged(int orientation) {
            if (mData != null) {
                setDescription(mData, orientation);
            }
        }
    }
}
