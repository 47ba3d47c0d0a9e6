/*
 * Builds a rotatable tip box in the GL view system and places it on screen for the current device
 * orientation. The constructor picks one of three layout routines by tip id. Each routine measures
 * wrapped text, stores the box width and height in shared fields, sizes the box group, background
 * and text group to match, and attaches them to this full-screen view. refreshPosition reads those
 * size fields to compute the box's top-left for each tip id and orientation, and runs again on
 * every orientation change, so a layout routine must run first. A touch release on the background,
 * or a click on the optional close button, hides the box.
 */
package com.sec.android.app.camera.widget.gl;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;
import android.view.MotionEvent;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

/**
 * Full-screen container whose single child group holds the tip; it listens for orientation changes
 * of that child group and for touches on its background image.
 */
public class SmartTipsTextBox extends GLViewGroup implements GLView.OrientationChangeListener, GLView.TouchListener {
    protected static final String TAG = "SmartTipsTextBox";

    private CameraContext mCameraContext;

    /**
     * Close buttons created by the layout routines, each tagged 4, which onTouch hit-tests against
     * touch coordinates; the list stays empty when no close button was requested and for the
     * Instagram tip.
     */
    private ArrayList<GLButton> mButtonArray = new ArrayList<>();

    /**
     * Rotatable group holding the background, the text group and any close button; refreshPosition
     * sets its top-left.
     */
    private GLViewGroup mSmartTipsTextBoxGroup;
    private GLViewGroup mSmartTipsImageGroup;
    /**
     * Carries the nine-patch background and every text and image view; it is resized to the same
     * box as the outer group.
     */
    private GLViewGroup mSmartTipsTextGroup;
    /**
     * Created with zero size and later resized to the box; it is the view that feeds touches to
     * onTouch.
     */
    private GLImage mBackgroundImage;
    private GLText mTitle;
    private GLText mDescription;
    private GLText mEditModeLink;
    private GLImage mSmartTipsImage1;

    private PopupLayoutController.SmartTipsId mSmartTipsId;

    /**
     * Set by the layout routine chosen in the constructor and read by refreshPosition, always in
     * unrotated box terms.
     */
    private float mSmartTipsTextBoxWidth;
    private float mSmartTipsTextBoxHeight;
    private float mDescriptionStringHeight;
    private float mTitleStringHeight;

    /**
     * Screen sizes are read once per instance during field initialization, before the constructor
     * body runs; SCREEN_HEIGHT excludes the navigation area and SCREEN_HEIGHT_FULL includes it.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float QUICK_LAUNCH_CAMERA_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.smart_tips_text_box_portrait_margin);
    private final float VIDEO_BOKEH_PORTRAIT_MARGIN = GLContext.getDimension(R.dimen.smart_tips_video_bokeh_portrait_margin);
    private final float DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.smart_tips_text_box_description_font_size);
    private final float TITLE_FONT_SIZE = GLContext.getDimension(R.dimen.smart_tips_text_box_title_font_size);
    /**
     * Reads the same dimension as the title font, so the link and the title share one size.
     */
    private final float EDIT_MODE_LINK_FONT_SIZE = GLContext.getDimension(R.dimen.smart_tips_text_box_title_font_size);
    private final float CLOSE_BUTTON_SIZE = GLContext.getDimension(R.dimen.smart_tips_text_box_close_button_size);
    private final float CLOSE_BUTTON_LEFT_PADDING = GLContext.getDimension(R.dimen.smart_tips_text_box_close_button_left_padding);
    private final float CLOSE_BUTTON_TOP_PADDING = GLContext.getDimension(R.dimen.smart_tips_text_box_close_button_top_padding);

    /**
     * The layout routine must run before refreshPosition because positioning reads the box size it
     * computes; the Instagram tip uses only the description id.
     */
    public SmartTipsTextBox(CameraContext cameraContext, PopupLayoutController.SmartTipsId smartTipsId, int ninePatchId, int titleId, int descriptionId, int imageId1, int imageId2,
                            boolean isNeedCloseButton) {
        // The outer view spans the full screen height, navigation area included.
        super(cameraContext.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixels());
        mCameraContext = cameraContext;
        mSmartTipsId = smartTipsId;

        // Starts at screen size without navigation; every layout routine resizes it to the
        // measured box.
        mSmartTipsTextBoxGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mSmartTipsTextBoxGroup.setRotatable(true);
        mSmartTipsTextBoxGroup.setOrientationChangeListener(this);
        mBackgroundImage = new GLImage(mCameraContext.getGLContext(), 0, 0, 0);
        mBackgroundImage.setRotatable(true);
        mBackgroundImage.setTouchListener(this);
        mSmartTipsTextBoxGroup.addView(mBackgroundImage);

        mSmartTipsTextGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mSmartTipsTextGroup.setNinePatchBackground(ninePatchId);

        if (smartTipsId == PopupLayoutController.SmartTipsId.SMART_TIPS_SELFIE_CAPTURE) {
            initSelfieCaptureGuide(titleId, descriptionId, imageId1, imageId2, isNeedCloseButton);
        } else if (smartTipsId == PopupLayoutController.SmartTipsId.SMART_TIPS_INSTAGRAM) {
            initInstagramTip(descriptionId);
        } else {
            init(titleId, descriptionId, imageId1, imageId2, isNeedCloseButton);
        }

        // First placement uses the last known orientation, so a tip created while the device is
        // rotated starts in the matching position.
        refreshPosition(GLContext.getLastOrientation());
    }

    @Override
    public void onOrientationChanged(int degree) {
        // Repositions the existing box on each orientation change; sizes are not measured again.
        refreshPosition(degree);
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // A press is consumed in every case, whether or not it lands inside a close button.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.v(TAG, "onTouchEvent : ACTION_DOWN ");

            for (GLButton button : mButtonArray) {
                if (button.contains(event.getX(), event.getY())) {
                    Log.v(TAG, "onTouchEvent : tag = " + button.getTag());
                    switch (button.getTag()) {
                        case 4:
                            return true;
                    }
                }
            }

            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.v(TAG, "onTouchEvent : ACTION_UP ");

            // A release inside a tag-4 button hides the box and returns here; any other release
            // falls through to the same result below.
            for (GLButton button : mButtonArray) {
                if (button.contains(event.getX(), event.getY())) {
                    Log.v(TAG, "onTouchEvent : tag = " + button.getTag());
                    switch (button.getTag()) {
                        case 4:
                            setVisibility(4);
                            return true;
                    }
                }
            }

            // Any touch release on the tip hides it
            setVisibility(4);
            return true;
        }

        // Moves and all other actions are not consumed.
        return false;
    }

    /**
     * Layout for plain tips with an optional title and close button. Example: screen width 1080
     * and margin 48 give a box width of 984, and padding 40 leaves a text width of 904.
     */
    private void init(int titleId, int descriptionId, int imageId1, int imageId2, boolean isNeedCloseButton) {
        float padding = GLContext.getDimension(R.dimen.smart_tips_text_box_selfie_capture_padding);
        float textTopPadding;
        float titleWidth;
        String descriptionString;

        descriptionString = GLContext.getString(descriptionId);
        mSmartTipsTextBoxWidth = SCREEN_WIDTH - 2 * QUICK_LAUNCH_CAMERA_PORTRAIT_MARGIN;
        titleWidth = mSmartTipsTextBoxWidth - 2 * padding;
        float descOneLine = Util.getStringHeight(descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
        textTopPadding = GLContext.getDimension(R.dimen.smart_tips_text_box_text_gap_padding);

        // Row count at the text width; together with the one-line height it sizes the wrapped
        // description.
        int descriptionRow = GLText.measureRows(titleWidth, descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());

        if (titleId != 0) {
            String titleString = GLContext.getString(titleId);
            float oneLine = Util.getStringHeight(titleString, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());
            int row = GLText.measureRows(titleWidth, titleString, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());

            // Each extra row adds one font size of spacing: a one-line height of 40, three rows
            // and font size 30 give 40*3 + 2*30 = 180.
            mTitleStringHeight = oneLine * row + (row - 1) * TITLE_FONT_SIZE;
            mTitle = new GLText(mCameraContext.getGLContext(), padding, padding, titleWidth, mTitleStringHeight, titleString, false);
            mTitle.setTextFont(Util.getRobotoCondensedBOLDFont());
            mTitle.setFontSize(TITLE_FONT_SIZE);
            // RTL locales get a different alignment code from left-to-right locales; the same
            // choice recurs for every text view.
            if (Util.isLocaleRTL()) {
                mTitle.setAlign(3, 2);
            } else {
                mTitle.setAlign(1, 2);
            }
            mSmartTipsTextGroup.addView(mTitle);
        } else {
            // No title: the description starts right at the top padding
            mTitleStringHeight = 0;
            textTopPadding = 0;
        }

        mDescriptionStringHeight = descOneLine * descriptionRow + (descriptionRow - 1) * DESCRIPTION_FONT_SIZE;
        // The description sits below the title, the top padding and the title gap; with no title,
        // both extra terms are zero.
        mDescription = new GLText(mCameraContext.getGLContext(), padding, mTitleStringHeight + padding + textTopPadding, titleWidth, mDescriptionStringHeight, descriptionString, false);
        mDescription.setTextFont(Util.getRobotoRegular());
        mDescription.setFontSize(DESCRIPTION_FONT_SIZE);
        if (Util.isLocaleRTL()) {
            mDescription.setAlign(3, 2);
        } else {
            mDescription.setAlign(1, 2);
        }

        // Example: title 180, padding 40, gap 16 and description 100 give 180 + 40 + 16 + 100 + 40
        // = 376.
        mSmartTipsTextBoxHeight = mTitleStringHeight + padding + textTopPadding + mDescriptionStringHeight + padding;

        // All three views get the box size, so the nine-patch background and the touch area match
        // the text layout.
        mSmartTipsTextBoxGroup.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mSmartTipsTextGroup.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mBackgroundImage.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mSmartTipsTextGroup.addView(mDescription);
        mSmartTipsTextBoxGroup.addView(mSmartTipsTextGroup);

        // The close button sits at the box's top corner, top-left for RTL and top-right otherwise.
        // Example: box width 984, side padding 24 and button width 72 put it at x = 888.
        if (isNeedCloseButton) {
            GLButton closeButton = new GLButton(mCameraContext.getGLContext(), 0, 0, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE, R.drawable.camera_smart_tip_ic_close, 0, 0, 0);
            if (Util.isLocaleRTL()) {
                closeButton.moveLayoutAbsolute(CLOSE_BUTTON_LEFT_PADDING, CLOSE_BUTTON_TOP_PADDING);
            } else {
                closeButton.moveLayoutAbsolute(mSmartTipsTextBoxWidth - CLOSE_BUTTON_LEFT_PADDING - closeButton.getWidth(), CLOSE_BUTTON_TOP_PADDING);
            }
            closeButton.setTitle(GLContext.getString(R.string.close));
            // A click hides the box with the same visibility value that onTouch uses.
            closeButton.setClickListener(view -> {
                setVisibility(4);
                return true;
            });
            // Tag 4 is the value onTouch matches when hit-testing mButtonArray.
            closeButton.setTag(4);

            mButtonArray.add(closeButton);
            mSmartTipsTextBoxGroup.addView(closeButton);
        }

        // Attaches the fully sized box group to this full-screen view.
        addView(mSmartTipsTextBoxGroup);
    }

    /**
     * Layout for the Instagram tip: a stroked description with a link line below it, and no title
     * and no close button.
     */
    private void initInstagramTip(int descriptionId) {
        float padding = GLContext.getDimension(R.dimen.smart_tips_text_box_selfie_capture_padding);
        float titleWidth;
        String descriptionString;

        descriptionString = GLContext.getString(descriptionId);
        mSmartTipsTextBoxWidth = SCREEN_WIDTH - 2 * QUICK_LAUNCH_CAMERA_PORTRAIT_MARGIN;
        titleWidth = mSmartTipsTextBoxWidth - 2 * padding;
        float descOneLine = Util.getStringHeight(descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
        int descriptionRow = GLText.measureRows(titleWidth, descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());

        // A zero title height keeps the description at the top padding and out of the height sum.
        mTitleStringHeight = 0;
        mDescriptionStringHeight = descOneLine * descriptionRow + (descriptionRow - 1) * DESCRIPTION_FONT_SIZE;
        mDescription = new GLText(mCameraContext.getGLContext(), padding, mTitleStringHeight + padding, titleWidth, mDescriptionStringHeight,
                descriptionString, false);
        mDescription.setTextFont(Util.getRobotoRegular());
        mDescription.setFontSize(DESCRIPTION_FONT_SIZE);
        mDescription.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width), GLContext.getColor(R.color.half_alpha_text_stroke_color));

        String editModeLinkString = GLContext.getString(R.string.Title_EditModeList);
        float linkHeight = Util.getStringHeight(descriptionString, EDIT_MODE_LINK_FONT_SIZE, Util.getRobotoMedium());
        // The link starts directly under the description, with no gap term between them.
        mEditModeLink = new GLText(mCameraContext.getGLContext(), padding, padding + mDescriptionStringHeight, titleWidth, linkHeight, editModeLinkString, false);
        mEditModeLink.setTextFont(Util.getRobotoMedium());
        mEditModeLink.setFontSize(EDIT_MODE_LINK_FONT_SIZE);

        if (Util.isLocaleRTL()) {
            mDescription.setAlign(3, 2);
        } else {
            mDescription.setAlign(1, 2);
        }
        // The link keeps one alignment code whatever the locale, unlike the description.
        mEditModeLink.setAlign(3, 2);
        // Every action on the link is consumed. Only a release opens the shooting mode shortcut
        // settings and sends an analytics event whose id depends on whether the front lens is in
        // use.
        mEditModeLink.setTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCameraContext.startShootingModeShortcutSettingActivity();
                SamsungAnalyticsLogUtil.sendSALog(mCameraContext.getCameraSettings().getCameraFacing() == CameraCharacteristics.LENS_FACING_FRONT ? "2071" :
                        "1701");
            }

            return true;
        });

        // Example: padding 40, description 100 and link 40 give 40 + 0 + 100 + 40 + 40 = 220.
        mSmartTipsTextBoxHeight = padding + mTitleStringHeight + mDescriptionStringHeight + linkHeight + padding;

        mSmartTipsTextBoxGroup.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mSmartTipsTextGroup.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mBackgroundImage.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mSmartTipsTextGroup.addView(mDescription);
        mSmartTipsTextGroup.addView(mEditModeLink);
        mSmartTipsTextBoxGroup.addView(mSmartTipsTextGroup);

        addView(mSmartTipsTextBoxGroup);
    }

    /**
     * Layout for the selfie capture guide: an image on top with a title and description below, all
     * as wide as the image dimension. The box width is that width plus padding on both sides. The
     * title id is always read here, whatever its value.
     */
    private void initSelfieCaptureGuide(int titleId, int descriptionId, int imageId1, int imageId2, boolean isNeedCloseButton) {
        float imageWidth = GLContext.getDimension(R.dimen.smart_tips_text_box_selfie_capture_image_width);
        float imageHeight = GLContext.getDimension(R.dimen.smart_tips_text_box_selfie_capture_image_height);
        float titleWidth = imageWidth;
        float padding = GLContext.getDimension(R.dimen.smart_tips_text_box_selfie_capture_padding);
        float textTopPadding = GLContext.getDimension(R.dimen.smart_tips_text_box_text_margin);
        float textGapPadding = GLContext.getDimension(R.dimen.smart_tips_text_box_text_gap_padding);

        mSmartTipsTextBoxWidth = padding * 2 + titleWidth;

        String titleString = GLContext.getString(titleId);
        float titleOneLine = Util.getStringHeight(titleString, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());
        int titleRow = GLText.measureRows(titleWidth, titleString, TITLE_FONT_SIZE, Util.getRobotoCondensedBOLDFont());

        mTitleStringHeight = titleRow * titleOneLine + (titleRow - 1) * TITLE_FONT_SIZE;

        String descriptionString = GLContext.getString(descriptionId);
        float descOneLine = Util.getStringHeight(descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());
        int descriptionRow = GLText.measureRows(titleWidth, descriptionString, DESCRIPTION_FONT_SIZE, Util.getRobotoRegular());

        mDescriptionStringHeight = descOneLine * descriptionRow + (descriptionRow - 1) * DESCRIPTION_FONT_SIZE;

        // Non-tablet devices use the gap dimension above the title and tablets use the text margin
        // dimension. The title and description positions below repeat the same choice so that they
        // agree with this height.
        if (!Feature.DEVICE_TABLET) {
            mSmartTipsTextBoxHeight = padding + imageHeight + textGapPadding + mTitleStringHeight + textGapPadding + mDescriptionStringHeight + padding;
        } else {
            mSmartTipsTextBoxHeight = padding + imageHeight + textTopPadding + mTitleStringHeight + textGapPadding + mDescriptionStringHeight + padding;
        }

        // If the box is taller than the screen width, shrink the image keeping its aspect ratio
        float factor = 0;
        // Example: box height 1200, screen width 1080 and image 800x600. The excess is 120, and
        // factor is 120*800/600 = 160. The image becomes 640x480, still 4:3, and the box height
        // becomes 1080. Only the image shrinks; the text heights and the box width stay as
        // computed.
        if (mSmartTipsTextBoxHeight > SCREEN_WIDTH) {
            factor = (mSmartTipsTextBoxHeight - SCREEN_WIDTH) * imageWidth / imageHeight;
            imageWidth = imageWidth - factor;
            imageHeight = imageHeight - (mSmartTipsTextBoxHeight - SCREEN_WIDTH);

            mSmartTipsTextBoxHeight = SCREEN_WIDTH;
        }

        // Offsetting by half the width cut centers the smaller image in the original image column;
        // with factor 160 it moves 80 to the right.
        mSmartTipsImageGroup = new GLViewGroup(mCameraContext.getGLContext(), padding + factor / 2, padding, imageWidth, imageHeight);
        mSmartTipsImage1 = new GLImage(mCameraContext.getGLContext(), 0, 0, imageWidth, imageHeight, true, imageId1);
        mSmartTipsImageGroup.addView(mSmartTipsImage1);

        mSmartTipsTextGroup.addView(mSmartTipsImageGroup);
        if (!Feature.DEVICE_TABLET) {
            // The title is placed below the image at its possibly shrunken height, so the text
            // moves up by exactly the height the image lost.
            mTitle = new GLText(mCameraContext.getGLContext(), padding, padding + imageHeight + textGapPadding, titleWidth, mTitleStringHeight, titleString, false);
        } else {
            mTitle = new GLText(mCameraContext.getGLContext(), padding, padding + imageHeight + textTopPadding, titleWidth, mTitleStringHeight, titleString, false);
        }

        mTitle.setTextFont(Util.getRobotoCondensedBOLDFont());
        mTitle.setFontSize(TITLE_FONT_SIZE);
        if (Util.isLocaleRTL()) {
            mTitle.setAlign(3, 2);
        } else {
            mTitle.setAlign(1, 2);
        }
        mSmartTipsTextGroup.addView(mTitle);

        if (!Feature.DEVICE_TABLET) {
            // The description offset adds the same gap term as the title, plus the title height
            // and the second gap, matching the height sum above.
            mDescription = new GLText(mCameraContext.getGLContext(), padding, padding + imageHeight + textGapPadding + mTitleStringHeight + textGapPadding, titleWidth,
                    mDescriptionStringHeight, descriptionString, false);
        } else {
            mDescription = new GLText(mCameraContext.getGLContext(), padding, padding + imageHeight + textTopPadding + mTitleStringHeight + textGapPadding, titleWidth,
                    mDescriptionStringHeight, descriptionString, false);
        }
        mDescription.setTextFont(Util.getRobotoRegular());
        mDescription.setFontSize(DESCRIPTION_FONT_SIZE);
        if (Util.isLocaleRTL()) {
            mDescription.setAlign(3, 2);
        } else {
            mDescription.setAlign(1, 2);
        }

        mSmartTipsTextBoxGroup.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mSmartTipsTextGroup.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mBackgroundImage.setSize(mSmartTipsTextBoxWidth, mSmartTipsTextBoxHeight);
        mSmartTipsTextGroup.addView(mDescription);
        mSmartTipsTextBoxGroup.addView(mSmartTipsTextGroup);

        // Same close-button rules as in init, placed against the selfie box width.
        if (isNeedCloseButton) {
            GLButton closeButton = new GLButton(mCameraContext.getGLContext(), 0, 0, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE, R.drawable.camera_smart_tip_ic_close, 0, 0, 0);
            if (Util.isLocaleRTL()) {
                closeButton.moveLayoutAbsolute(CLOSE_BUTTON_LEFT_PADDING, CLOSE_BUTTON_TOP_PADDING);
            } else {
                closeButton.moveLayoutAbsolute(mSmartTipsTextBoxWidth - CLOSE_BUTTON_LEFT_PADDING - closeButton.getWidth(), CLOSE_BUTTON_TOP_PADDING);
            }
            closeButton.setTitle(GLContext.getString(R.string.close));
            closeButton.setClickListener(view -> {
                setVisibility(4);
                return true;
            });
            closeButton.setTag(4);

            mButtonArray.add(closeButton);
            mSmartTipsTextBoxGroup.addView(closeButton);
        }

        addView(mSmartTipsTextBoxGroup);
    }

    /**
     * Sets the box group's top-left from the size fields for the given orientation. Orientation
     * values other than 0, 1 and 3 leave x and y at 0. For 1 and 3 the box is rotated, so its
     * height spans the screen horizontally and its width vertically; the two are swapped, and the
     * width or height is added on one axis.
     */
    private void refreshPosition(int degree) {
        float x = 0;
        float y = 0;

        // Offset between the screen center and the preview center
        float ratio_margin;
        // Positive when the preview center lies above the screen center. Example: screen height
        // 2000 and preview center 900 give 100, so a box 300 high gets y = (2000 - 300) / 2 - 100
        // = 750, and its center at 900 matches the preview center.
        ratio_margin = (SCREEN_HEIGHT / 2.0F - mCameraContext.getPreviewLayoutRect().centerY());
        switch (mSmartTipsId) {
            case SMART_TIPS_SELFIE_CAPTURE:
                switch (degree) {
                    case 0:
                        x = (SCREEN_WIDTH - mSmartTipsTextBoxWidth) / 2;
                        // Tablets center against the full screen height and skip the preview
                        // offset.
                        if (!Feature.DEVICE_TABLET) {
                            y = (SCREEN_HEIGHT - mSmartTipsTextBoxHeight) / 2 - ratio_margin;
                        } else {
                            y = (SCREEN_HEIGHT_FULL - mSmartTipsTextBoxHeight) / 2;
                        }
                        break;

                    case 1:
                        // x = (W - h) / 2 and y = (H + w) / 2 give the rotated box a vertical span
                        // from (H - w) / 2 to (H + w) / 2, so it is centered like the portrait
                        // case.
                        x = (SCREEN_WIDTH - mSmartTipsTextBoxHeight) / 2;
                        if (!Feature.DEVICE_TABLET) {
                            y = (SCREEN_HEIGHT + mSmartTipsTextBoxWidth) / 2 - ratio_margin;
                        } else {
                            y = (SCREEN_HEIGHT_FULL + mSmartTipsTextBoxWidth) / 2;
                        }
                        break;

                    case 3:
                        x = (SCREEN_WIDTH + mSmartTipsTextBoxHeight) / 2;
                        if (!Feature.DEVICE_TABLET) {
                            y = (SCREEN_HEIGHT - mSmartTipsTextBoxWidth) / 2 - ratio_margin;
                        } else {
                            y = (SCREEN_HEIGHT_FULL - mSmartTipsTextBoxWidth) / 2;
                        }
                        break;
                }
                mSmartTipsTextBoxGroup.setLeftTop(degree, x, y);
                break;

            // Quick launch, document scan and bright night share one placement: the side margin in
            // portrait and centered on the preview when rotated.
            case SMRAT_TIPS_QUICK_LAUNCH:
            case SMART_TIPS_DOCUMENT_SCAN:
            case SMART_TIPS_BRIGHT_NIGHT:
                switch (degree) {
                    case 0:
                        x = QUICK_LAUNCH_CAMERA_PORTRAIT_MARGIN;
                        y = (SCREEN_HEIGHT - mSmartTipsTextBoxHeight) / 2 - ratio_margin;
                        break;

                    case 1:
                        x = (SCREEN_WIDTH - mSmartTipsTextBoxHeight) / 2;
                        y = (SCREEN_HEIGHT + mSmartTipsTextBoxWidth) / 2 - ratio_margin;
                        break;

                    case 3:
                        x = (SCREEN_WIDTH + mSmartTipsTextBoxHeight) / 2;
                        y = (SCREEN_HEIGHT - mSmartTipsTextBoxWidth) / 2 - ratio_margin;
                        break;
                }
                mSmartTipsTextBoxGroup.setLeftTop(degree, x, y);
                break;

            case SMART_TIPS_INSTAGRAM:
                switch (degree) {
                    case 0:
                        x = QUICK_LAUNCH_CAMERA_PORTRAIT_MARGIN;
                        // In portrait the box's bottom edge sits above the bottom baseline margin
                        // and the zoom group height.
                        y = GLContext.getScreenHeightPixelsExceptNavigation() - GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation) -
                                GLContext.getDimension(R.dimen.overlay_layout_zoom_group_height) - mSmartTipsTextBoxHeight;
                        break;

                    case 1:
                        // Rotated Instagram placements center on the screen without the preview
                        // offset.
                        x = (SCREEN_WIDTH - mSmartTipsTextBoxHeight) / 2;
                        y = (SCREEN_HEIGHT + mSmartTipsTextBoxWidth) / 2;
                        break;

                    case 3:
                        x = (SCREEN_WIDTH + mSmartTipsTextBoxHeight) / 2;
                        y = (SCREEN_HEIGHT - mSmartTipsTextBoxWidth) / 2;
                        break;
                }
                mSmartTipsTextBoxGroup.setLeftTop(degree, x, y);
                break;
            case SMART_TIPS_VIDEO_BOKEH:
                switch (degree) {
                    case 0:
                        x = QUICK_LAUNCH_CAMERA_PORTRAIT_MARGIN;
                        // The portrait offset is half the difference between screen width and box
                        // height, plus the bokeh margin. The rotated cases subtract that margin in
                        // place of the preview offset.
                        y = VIDEO_BOKEH_PORTRAIT_MARGIN + (SCREEN_WIDTH - mSmartTipsTextBoxHeight) / 2;
                        break;

                    case 1:
                        x = (SCREEN_WIDTH - mSmartTipsTextBoxHeight) / 2;
                        y = (SCREEN_HEIGHT + mSmartTipsTextBoxWidth) / 2 - VIDEO_BOKEH_PORTRAIT_MARGIN;
                        break;

                    case 3:
                        x = (SCREEN_WIDTH + mSmartTipsTextBoxHeight) / 2;
                        y = (SCREEN_HEIGHT - mSmartTipsTextBoxWidth) / 2 - VIDEO_BOKEH_PORTRAIT_MARGIN;
                        break;
                }
                mSmartTipsTextBoxGroup.setLeftTop(degree, x, y);
                break;

        }
    }

    public interface SmartTipsTextBoxCloseButtonClickListener {
        void onClick();
    }
}
