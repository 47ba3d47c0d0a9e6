/*
 * Builds and animates a camera tip popup for one tip event. The popup shows a randomly chosen
 * description in a sized box, and can add an OK button, an illustration and a separate logo group.
 * The constructor computes every size and offset in makeUpPosition, creates the child views from
 * those numbers, and then lays them out through refreshPosition, which picks one of three layout
 * routines by event; orientation changes rerun that dispatch. Callers reveal the parts with
 * showIntelligentTipsLogo, showIntelligentTipsMessage or startIntelligentTipsAnimation, and the
 * last one ends by posting a delayed hide. Touches on the background image or the button are
 * handled in onTouch, which can change the HDR setting and hides the message group.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.view.animation.SineInOut90;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.PopupLayoutController;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as its own listener: the tips group and the logo group report rotations to
 * onOrientationChanged, and the background image and the OK button report touches to onTouch.
 */
public class IntelligentTips extends GLViewGroup implements GLView.OrientationChangeListener, GLView.TouchListener {

    private static final String TAG = "IntelligentTips";
    /**
     * Delay in milliseconds that startHideIntelligentTipsTimer waits after the show animation ends
     * before it runs hideIntelligentTipsAnimation.
     */
    private static final int INTELLIGENT_TIPS_TIMEOUT = 5000;

    private CameraContext mCameraContext;
    private MenuManager mMenuManager;

    private GLViewGroup mIntelligentTipsViewGroup;
    private GLViewGroup mIntelligentTipsLogoViewGroup;
    private GLImage mIntelligentTipsLogo;
    private GLImage mIntelligentTipsLogoBg;

    private GLText mDescription;
    private GLImage mBackgroundImage;
    private String mDescriptionString;
    private GLImage mImage;

    private int mOrientation;
    private PopupLayoutController.IntelligentTipsId mEventId;

    /**
     * SCREEN_HEIGHT leaves out the navigation area and drives most vertical layout;
     * SCREEN_HEIGHT_FULL is read only by the tablet branch of refreshPickerTypePosition for
     * orientation 0.
     */
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    private final float DESCRIPTION_FONT_SIZE = GLContext.getDimension(R.dimen.text_balloon_description_font_size);
    /**
     * Each table holds three ids so that getIntelligentTipsDescriptionId can index it with a
     * random value from 0 to 2. The dirty lens and back light tables repeat a single id, so those
     * events get the same text whatever index is drawn.
     */
    private static final int[] mDirtyLensDescriptionResId = {
                    R.string.flaw_detection_dirty_lens,
                    R.string.flaw_detection_dirty_lens,
                    R.string.flaw_detection_dirty_lens
    };
    private static final int[] mDeviceShakeDescriptionResId = {
                    R.string.flaw_detection_device_shake_1,
                    R.string.flaw_detection_device_shake_2,
                    R.string.flaw_detection_device_shake_3
    };
    private static final int[] mClosedEyesDescriptionResId = {
                    R.string.flaw_detection_closed_eyes_1,
                    R.string.flaw_detection_closed_eyes_2,
                    R.string.flaw_detection_closed_eyes_3
    };
    private static final int[] mBackLightDescriptionResId = {
                    R.string.flaw_detection_back_light,
                    R.string.flaw_detection_back_light,
                    R.string.flaw_detection_back_light
    };

    /**
     * Buttons that onTouch hit-tests by tag. The constructor adds at most one entry, the OK
     * button, and only when makeOkButton is true.
     */
    private ArrayList<GLButton> mButtonArray = new ArrayList<>();
    /**
     * Tag of the button under the finger at ACTION_DOWN, or 0 when none matched. ACTION_UP acts on
     * a button only when its tag equals this value, so a press has to start and end on the same
     * button.
     */
    private int mPressedAction = 0;

    /**
     * A single Runnable instance is kept so that removeCallbacks in startHideIntelligentTipsTimer
     * can cancel a hide that was posted earlier.
     */
    private Runnable mHideIntelligentTipsRunnable = this::hideIntelligentTipsAnimation;

    private final float DESCRIPTION_LINE_SPACING = GLContext.getDimension(R.dimen.text_balloon_description_line_spacing);
    private final float OK_BUTTON_RIGHT_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_button_right_padding);

    private final float DIRTY_LENS_IMAGE_WIDTH = GLContext.getDimension(R.dimen.intelligent_tips_dirty_lens_image_width);
    private final float DIRTY_LENS_IMAGE_HEIGHT = GLContext.getDimension(R.dimen.intelligent_tips_dirty_lens_image_height);
    private final float DIRTY_LENS_POPUP_WIDTH = GLContext.getDimension(R.dimen.intelligent_tips_dirty_lens_popup_width);
    private final float DIRTY_LENS_SIDE_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_dirty_lens_side_padding);
    private final float DIRTY_LENS_UP_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_dirty_lens_up_padding);
    private final float DIRTY_LENS_IMAGE_TEXT_GAP_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_dirty_lens_image_text_gap_padding);
    private final float RECOMMEND_BOX_TYPE_NINEPATCH_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_recommend_box_type_ninepatch_padding);
    private final float BASE_MENU_NAVIGATOR_DELTA = GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);

    private final float INTELLIGENT_TIPS_LOGO_WIDTH = GLContext.getDimension(R.dimen.intelligent_tips_logo_width);
    private final float INTELLIGENT_TIPS_LOGO_HEIGHT = GLContext.getDimension(R.dimen.intelligent_tips_logo_height);

    private final float CENTER_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_center_button_size);
    private final float RIGHT_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_right_button_size);

    private final float THUMBNAIL_BUTTON_SIZE = GLContext.getDimension(R.dimen.base_menu_thumbnail_button_size);
    /**
     * Horizontal margin left on each side of the thumbnail, shutter and right button row. For
     * example, with a width of 1080, button sizes of 150, 200 and 150 and an inside margin of 100,
     * the margin is (1080 - 150 - 200 - 150 - 200) / 2 = 190.
     */
    private final float BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN = (SCREEN_WIDTH
                    - RIGHT_BUTTON_SIZE - CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE
                    - GLContext.getDimension(R.dimen.base_menu_inside_button_margin) * 2) / 2;

    /**
     * The thumbnail button starts at the left side margin of the button row, so its horizontal
     * centre is THUMBNAIL_X + THUMBNAIL_BUTTON_SIZE / 2, which the picker layout uses.
     */
    private final float THUMBNAIL_X = BASE_MENU_MAIN_BUTTON_GROUP_SIDE_MARGIN;
    private final float PICKER_TIPS_FIX_WIDTH = GLContext.getDimension(R.dimen.intelligent_tips_picker_fix_width);
    private final float PICKER_HEIGHT = GLContext.getDimension(R.dimen.intelligent_tips_picker_height);

    private final float PICKER_TIPS_SIDE_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_picker_tips_side_padding);
    private final float PICKER_TIPS_UP_PADDING = GLContext.getDimension(R.dimen.intelligent_tips_picker_tips_up_padding);
    private final float PICKER_TIPS_GAP = GLContext.getDimension(R.dimen.intelligent_tips_picker_gap);
    private final float PICKER_TIPS_MIN_WIDTH = GLContext.getDimension(R.dimen.intelligent_tips_min_width);
    private final float PICKER_TIPS_MAX_WIDTH = GLContext.getDimension(R.dimen.intelligent_tips_max_width);

    /**
     * Only the EVENT_BACK_LIGHT branch of makeUpPosition sets these values; any other event leaves
     * them at 0. They are offsets inside the tips group.
     */
    private float mOkButtonX;
    private float mOkButtonY;
    private float mOkButtonWidth;
    private float mOkButtonHeight;

    /**
     * Description offset and sizes inside the tips group. The Port sizes are used for orientation
     * 0, and the Land sizes for orientations 1 and 3 and for the tablet picker in orientation 0.
     */
    private float mDescriptionStringX;
    private float mDescriptionStringY;
    private float mDescriptionStringPortWidth;
    private float mDescriptionStringPortHeight;
    private float mDescriptionStringLandWidth;
    private float mDescriptionStringLandHeight;

    /**
     * Illustration offset inside the tips group. Only the EVENT_DIRTY_LENS branch of
     * makeUpPosition sets it.
     */
    private float mImageX;
    private float mImageY;

    /**
     * Screen position that serves as the orientation 0 left-top in refreshDirtyLensPosition, in
     * refreshBoxButtonTypePosition and in the phone branch of refreshPickerTypePosition.
     */
    private float mIntelligentTipsViewGroupX;
    private float mIntelligentTipsViewGroupY;
    /**
     * Port and Land outer sizes of the tips box. The box and dirty lens events use the same
     * numbers for both, while the picker events trade PICKER_HEIGHT between width and height.
     */
    private float mIntelligentTIpsViewGroupPortWidth;
    private float mIntelligentTIpsViewGroupPortHeight;
    private float mIntelligentTIpsViewGroupLandWidth;
    private float mIntelligentTIpsViewGroupLandHeight;

    public IntelligentTips(CameraContext cameraContext, MenuManager menuManager, PopupLayoutController.IntelligentTipsId eventId,
                           boolean makeOkButton, boolean useLogo, int imageId) {
        // The outer group spans the full screen width and the height without the navigation area,
        // so the two full-screen child groups fit inside it.
        super(cameraContext.getGLContext(), 0, 0, GLContext.getScreenWidthPixels(), GLContext.getScreenHeightPixelsExceptNavigation());

        mCameraContext = cameraContext;
        mMenuManager = menuManager;
        mEventId = eventId;

        // The orientation is read before any layout so that the refreshPosition call at the end of
        // the constructor places the views for the current rotation.
        mOrientation = GLContext.getLastOrientation();

        mIntelligentTipsViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        mIntelligentTipsViewGroup.setRotatable(true);
        mIntelligentTipsViewGroup.setOrientationChangeListener(this);

        // Created with no size; the refresh routines later give it the box size. It carries the
        // touch listener, so a tap anywhere on the box reaches onTouch.
        mBackgroundImage = new GLImage(mCameraContext.getGLContext(), 0,0, 0);
        mBackgroundImage.setRotatable(true);
        mBackgroundImage.setTouchListener(this);
        mIntelligentTipsViewGroup.addView(mBackgroundImage);

        // The description must be chosen before makeUpPosition, because every width and row count
        // there is measured from mDescriptionString.
        mDescriptionString = mCameraContext.getContext().getString(getIntelligentTipsDescriptionId());
        // Has to run before the description and the button are created, because their constructors
        // take the Port sizes and button coordinates computed here.
        makeUpPosition();
        int fontColor = getFontColor(mEventId);
        // Created at the Port size. refreshPosition resizes it for the actual orientation, and for
        // the picker events in orientation 1 it also shifts it.
        mDescription = new GLText(mCameraContext.getGLContext(), 0, 0, mDescriptionStringPortWidth, mDescriptionStringPortHeight,
                mDescriptionString, DESCRIPTION_FONT_SIZE * mCameraContext.getFontScale(), fontColor, false);

        mDescription.setTextFont(Util.getRobotoRegular());

        if (Util.isLocaleRTL()) {
            mDescription.setAlign(3, 2);
        } else {
            mDescription.setAlign(1, 2);
        }

        // The illustration is built only for a nonzero image id. It uses mImageX and mImageY,
        // which only the dirty lens branch of makeUpPosition fills in, so for other events it sits
        // at 0,0.
        if (imageId != 0) {
            mImage = new GLImage(mCameraContext.getGLContext(), mImageX, mImageY,
                    DIRTY_LENS_IMAGE_WIDTH, DIRTY_LENS_IMAGE_HEIGHT, true, imageId);
        }

        mIntelligentTipsViewGroup.addView(mDescription);

        // The button label comes from getButtonString in upper case, so its measured width matches
        // buttonText in makeUpPosition. Its tag from getButtonTag decides what onTouch does with
        // it.
        if (makeOkButton) {

            GLText buttonString = new GLText(mCameraContext.getGLContext(), 0, 0, mOkButtonWidth, mOkButtonHeight,
                    getButtonString(mEventId).toUpperCase(Locale.getDefault()), DESCRIPTION_FONT_SIZE * mCameraContext.getFontScale(),
                    getFontColor(mEventId), false);
            buttonString.setAlign(2, 2);
            buttonString.setTextFont(Util.getRobotoCondensedBOLDFont());

            GLButton okButton = new GLButton(mCameraContext.getGLContext(), mOkButtonX, mOkButtonY, mOkButtonWidth, mOkButtonHeight, 0, 0, 0, 0);
            okButton.setText(buttonString);
            okButton.setTitle(GLContext.getString(R.string.okay));
            okButton.setTag(getButtonTag(mEventId));
            okButton.setTouchListener(this);
            mButtonArray.add(okButton);

            mIntelligentTipsViewGroup.addView(okButton);
        }

        // The image is added after the description and the button, so it comes later in the
        // group's child order.
        if (imageId != 0) {
            mIntelligentTipsViewGroup.addView(mImage);
        }

        if (useLogo) {

            // A second full-screen rotatable group holds the logo. Clipping is switched off so the
            // logo is not cut at the group bounds while it scales, rotates and moves.
            mIntelligentTipsLogoViewGroup = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            mIntelligentTipsLogoViewGroup.setRotatable(true);
            mIntelligentTipsLogoViewGroup.setClipping(false);
            mIntelligentTipsLogoViewGroup.setOrientationChangeListener(this);

            // The logo and its background share the same size and origin so that they overlap
            // exactly. The logo has a centre pivot for rotation.
            mIntelligentTipsLogo = new GLImage(mCameraContext.getGLContext(), 0,0,
                    INTELLIGENT_TIPS_LOGO_WIDTH, INTELLIGENT_TIPS_LOGO_HEIGHT, true, R.drawable.camera_intelligent_popup_01);
            mIntelligentTipsLogo.setRotatable(true);
            mIntelligentTipsLogo.setCenterPivot(true);

            mIntelligentTipsLogoBg = new GLImage(mCameraContext.getGLContext(), 0,0,
                    INTELLIGENT_TIPS_LOGO_WIDTH, INTELLIGENT_TIPS_LOGO_HEIGHT, true, R.drawable.intelligent_icon_bg);

            mIntelligentTipsLogoViewGroup.addView(mIntelligentTipsLogo);
            mIntelligentTipsLogoViewGroup.addView(mIntelligentTipsLogoBg);
        }

        // Layout runs only after every child exists, because the refresh routines resize
        // mDescription and mBackgroundImage and set the nine-patch background of the tips group.
        refreshPosition(mOrientation);

        // Both groups are attached with visibility 4. They stay that way until one of the show
        // methods sets them to 0.
        mIntelligentTipsViewGroup.setVisibility(4);
        super.addView(mIntelligentTipsViewGroup);

        if (useLogo) {
            mIntelligentTipsLogoViewGroup.setVisibility(4);
            super.addView(mIntelligentTipsLogoViewGroup);
        }
    }

    @Override
    public void clear() {
        // Each group is cleared and then nulled. The null logo group makes
        // showIntelligentTipsLogo, startIntelligentTipsAnimation and a pending hide runnable skip
        // their work afterwards.
        if (mIntelligentTipsViewGroup != null) {
            mIntelligentTipsViewGroup.clear();
            mIntelligentTipsViewGroup = null;
        }
        if (mIntelligentTipsLogoViewGroup != null) {
            mIntelligentTipsLogoViewGroup.clear();
            mIntelligentTipsLogoViewGroup = null;
        }
        if (mBackgroundImage != null) {
            mBackgroundImage.clear();
            mBackgroundImage = null;
        }
        super.clear();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Both the tips group and the logo group register this listener, so one rotation can
        // arrive twice. The comparison keeps the second call from running the layout again.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            refreshPosition(mOrientation);
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.v(TAG, "onTouchEvent : ACTION_DOWN ");
            for (GLButton tmp : mButtonArray) {
                if (tmp.contains(event.getX(), event.getY())) {
                    Log.v(TAG, "onTouchEvent : tag = " + tmp.getTag());
                    switch (tmp.getTag()) {
                        case 2 :
                            mPressedAction = 2;
                            return true;
                        case 3 :
                            mPressedAction = 3;
                            return true;
                        default :
                            break;
                    }
                }
            }
            // No button with tag 2 or 3 was under the finger, so any earlier press is forgotten
            // and the next ACTION_UP will not change HDR.
            mPressedAction = 0;

            return true;

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.v(TAG, "onTouchEvent : ACTION_UP ");
            for (GLButton tmp : mButtonArray) {
                if (tmp.contains(event.getX(), event.getY())) {
                    Log.v(TAG, "onTouchEvent : tag = " + tmp.getTag());
                    switch (tmp.getTag()) {
                        case 2 :
                            // HDR is set to 1 and its callback enabled only when the finger went
                            // down on this same button. A release that slid onto the button from
                            // elsewhere only hides the message group.
                            if (mPressedAction == 2) {
                                mIntelligentTipsViewGroup.setVisibility(4);
                                mCameraContext.getCameraSettings().setHdr(1);
                                mCameraContext.enableHdrCallback();
                            }
                            mIntelligentTipsViewGroup.setVisibility(4);
                            return true;
                        case 3 :
                            // The same check applies to tag 3, which sets HDR to 0. getButtonTag
                            // hands out only 1 and 2, so this case is reached only if a button
                            // with tag 3 is added to mButtonArray.
                            if (mPressedAction == 3) {
                                mIntelligentTipsViewGroup.setVisibility(4);
                                mCameraContext.getCameraSettings().setHdr(0);
                            }
                            mIntelligentTipsViewGroup.setVisibility(4);
                            return true;
                        default :
                            break;
                    }
                }
            }
            // A release anywhere outside a tag 2 or 3 button also hides the message group, so any
            // tap on the box dismisses it.
            mIntelligentTipsViewGroup.setVisibility(4);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the constructor was called with useLogo false or after clear. Otherwise it
     * shows the logo group without its own animation and lets the visual interaction provider
     * animate the logo and its background.
     */
    public void showIntelligentTipsLogo() {
        if (mIntelligentTipsLogoViewGroup != null) {
            mIntelligentTipsLogoViewGroup.setVisibility(0, false);
            mCameraContext.getVisualInteractionProvider().startIntelligentTipsLogoAnimation(mIntelligentTipsLogo, mIntelligentTipsLogoBg);
        }
    }

    /**
     * Dereferences the tips group without a null check, so it must be called before clear.
     */
    public void showIntelligentTipsMessage(boolean needAnimation) {
        mIntelligentTipsViewGroup.setVisibility(0, needAnimation);
    }

    /**
     * Moves the logo into a corner of the tips box while it grows and turns, fades the logo
     * background, and grows and fades in the tips box. When the tips animation ends, the hide
     * timer starts. Nothing runs without a logo group, and orientations other than 0, 1 and 3
     * leave every offset and pivot at 0 with a 60 degree turn.
     */
    public void startIntelligentTipsAnimation() {
        if (mIntelligentTipsLogoViewGroup != null) {
            float toX = 0f;
            float toY = 0f;
            float pivotX = 0f;
            float pivotY = 0f;

            float scalePivotX = 0f;
            float scalePivotY = 0f;

            float rotateToDegreeValue = 60f;
            switch(mOrientation) {
                case 0:
                    // The translation is the target centre minus the current logo centre. For
                    // example, with the box left at 100, padding 20 and logo width 60, the LTR
                    // target x is 100 + 20 + 30 = 150; a logo centred at 500 gives toX = -350. RTL
                    // uses the box's right edge instead.
                    float currentLogoX = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[0] + (INTELLIGENT_TIPS_LOGO_WIDTH / 2f);
                    float currentLogoY = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[1] + (INTELLIGENT_TIPS_LOGO_HEIGHT / 2f);
                    if (Util.isLocaleRTL()) {
                        toX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] + mIntelligentTIpsViewGroupPortWidth - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                                - (INTELLIGENT_TIPS_LOGO_WIDTH / 2f) - currentLogoX;
                    } else {
                        toX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] + RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                                + (INTELLIGENT_TIPS_LOGO_WIDTH / 2f) - currentLogoX;
                    }
                    toY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] + RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                            + (INTELLIGENT_TIPS_LOGO_HEIGHT / 2f) - currentLogoY;

                    scalePivotX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] + mIntelligentTipsViewGroup.getWidth() / 2f;
                    scalePivotY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] + mIntelligentTipsViewGroup.getHeight() / 2f;

                    pivotX = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[0] + mIntelligentTipsLogoViewGroup.getWidth() / 2f;
                    pivotY = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[1] + mIntelligentTipsLogoViewGroup.getHeight() / 2f;
                    break;
                case 1:
                    // For orientation 1 the rotated groups report a left-top whose y lies at the
                    // bottom. So the logo centre is found by subtracting half its height, and the
                    // box's far edge is reached by subtracting the Land width.
                    rotateToDegreeValue = 30f;
                    currentLogoX = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[0] + (INTELLIGENT_TIPS_LOGO_WIDTH / 2f);
                    currentLogoY = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[1] - (INTELLIGENT_TIPS_LOGO_HEIGHT / 2f);
                    toX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] + RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                            + (INTELLIGENT_TIPS_LOGO_HEIGHT / 2f) - currentLogoX;
                    if (Util.isLocaleRTL()) {
                        toY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] - mIntelligentTIpsViewGroupLandWidth + RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                                + (INTELLIGENT_TIPS_LOGO_WIDTH / 2f) - currentLogoY;
                    } else {
                        toY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                                - (INTELLIGENT_TIPS_LOGO_WIDTH / 2f) - currentLogoY;
                    }

                    // The pivots use the centre of each rotated group: the height is added along x
                    // and the width is subtracted along y, which is the opposite of orientation 0.
                    scalePivotX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] + mIntelligentTipsViewGroup.getHeight() / 2f;
                    scalePivotY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] - mIntelligentTipsViewGroup.getWidth() / 2f;

                    pivotX = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[0] + mIntelligentTipsLogoViewGroup.getHeight() / 2f;
                    pivotY = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[1] - mIntelligentTipsLogoViewGroup.getWidth() / 2f;
                    break;
                case 3:
                    rotateToDegreeValue = 30f;
                    // Orientation 3 mirrors orientation 1: the logo centre is found by subtracting
                    // half its width along x, and the RTL target is reached by adding the Land
                    // width along y.
                    currentLogoX = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[0] - (INTELLIGENT_TIPS_LOGO_WIDTH / 2f);
                    currentLogoY = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[1] + (INTELLIGENT_TIPS_LOGO_HEIGHT / 2f);
                    toX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                            - (INTELLIGENT_TIPS_LOGO_HEIGHT / 2f) - currentLogoX;
                    if (Util.isLocaleRTL()) {
                        toY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] + mIntelligentTIpsViewGroupLandWidth - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                                - (INTELLIGENT_TIPS_LOGO_WIDTH / 2f) - currentLogoY;
                    } else {
                        toY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] + RECOMMEND_BOX_TYPE_NINEPATCH_PADDING
                                + (INTELLIGENT_TIPS_LOGO_WIDTH / 2f) - currentLogoY;
                    }

                    scalePivotX = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] - mIntelligentTipsViewGroup.getHeight() / 2f;
                    scalePivotY = mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] + mIntelligentTipsViewGroup.getWidth() / 2f;

                    pivotX = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[0] - mIntelligentTipsLogoViewGroup.getHeight() / 2f;
                    pivotY = mIntelligentTipsLogoViewGroup.getLeftTop(mOrientation)[1] + mIntelligentTipsLogoViewGroup.getWidth() / 2f;
                    break;
            }

            // The logo set combines a 1 to 1.15 scale, a turn and the translation, each with its
            // own duration resource. setFillAfter keeps the final pose once the set ends instead
            // of snapping back.
            AnimationSet tipsLogoAnimationSet = new AnimationSet(false);
            Animation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, toX,
                   Animation.ABSOLUTE, 0, Animation.ABSOLUTE, toY);
            // The translation is initialized with the logo group size and the screen size; its
            // ABSOLUTE values do not depend on those sizes.
            translateAnimation.initialize((int) mIntelligentTipsLogoViewGroup.getWidth(), (int) mIntelligentTipsLogoViewGroup.getHeight(), SCREEN_WIDTH, SCREEN_HEIGHT);
            translateAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_intelligent_guide_logo_translate));
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The scale and the rotation share the logo group centre as pivot, so the logo grows
            // and turns in place while the translation moves it.
            Animation scaleAnimation = new ScaleAnimation(1f,1.15f, 1f, 1.15f, Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
            scaleAnimation.initialize((int) mIntelligentTipsLogoViewGroup.getWidth(), (int) mIntelligentTipsLogoViewGroup.getHeight(), (int) mIntelligentTipsLogoViewGroup.getWidth(), (int) mIntelligentTipsLogoViewGroup.getHeight());
            scaleAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_intelligent_guide_logo_scale));

            Animation rotateAnimation = new RotateAnimation(0f, rotateToDegreeValue, pivotX, pivotY);
            rotateAnimation.initialize((int) mIntelligentTipsLogoViewGroup.getWidth(), (int) mIntelligentTipsLogoViewGroup.getHeight(), (int) mIntelligentTipsLogoViewGroup.getWidth(), (int) mIntelligentTipsLogoViewGroup.getHeight());
            rotateAnimation.setInterpolator(new SineInOut80());
            rotateAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_intelligent_guide_logo_rotate));

            tipsLogoAnimationSet.addAnimation(scaleAnimation);
            tipsLogoAnimationSet.addAnimation(rotateAnimation);
            tipsLogoAnimationSet.addAnimation(translateAnimation);

            tipsLogoAnimationSet.setFillAfter(true);

            // The logo background fades out on its own, separately from the logo set, with the
            // duration from the alpha resource.
            Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation(0.2f, GLContext.getInteger(R.integer.animation_duration_intelligent_guide_logo_alpha));

            AnimationSet tipsAnimationSet = new AnimationSet(false);
            // The tips box grows from 0.2 to full size around its own centre while it fades in.
            // This makes it appear to open from a point inside the box.
            Animation tipsScaleAnimation = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f, Animation.ABSOLUTE, scalePivotX, Animation.ABSOLUTE, scalePivotY);
            tipsScaleAnimation.setDuration(GLContext.getInteger(R.integer.animation_duration_intelligent_guide_tips_scale));
            tipsAnimationSet.addAnimation(tipsScaleAnimation);
            tipsAnimationSet.addAnimation(AnimationUtil.getAlphaOnAnimation(GLContext.getInteger(R.integer.animation_duration_intelligent_guide_tips_alpha), new SineInOut90()));
            tipsAnimationSet.setFillAfter(true);
            // The hide countdown starts only after the box has finished appearing, so the message
            // stays fully visible for INTELLIGENT_TIPS_TIMEOUT before it shrinks.
            tipsAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    startHideIntelligentTipsTimer();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mIntelligentTipsLogoViewGroup.setAnimation(tipsLogoAnimationSet);
            mIntelligentTipsLogoViewGroup.startAnimation();
            mIntelligentTipsLogoBg.setAnimation(alphaAnimation);
            mIntelligentTipsLogoBg.startAnimation();

            // The group is made visible without its built-in animation so that only the scale and
            // fade set below is seen.
            mIntelligentTipsViewGroup.setVisibility(0, false);
            mIntelligentTipsViewGroup.setAnimation(tipsAnimationSet);
            mIntelligentTipsViewGroup.startAnimation();
        }
    }

    /**
     * Gives the y of a baseline that lies a fixed margin above the bottom of the area without
     * navigation.
     */
    private float getBottomBaselinePosY() {
        return GLContext.getScreenHeightPixelsExceptNavigation() -
                GLContext.getDimension(R.dimen.bottom_baseline_margin_except_navigation);
    }

    /**
     * EVENT_BACK_LIGHT gets the turn-on label and every other event gets the okay label.
     * makeUpPosition measures the same choice, so the label and the button width agree.
     */
    private String getButtonString (PopupLayoutController.IntelligentTipsId eventId) {
        String string;
        switch (eventId) {
            case EVENT_BACK_LIGHT :
                string = mCameraContext.getContext().getString(R.string.turnon_btn);
                break;
            default :
                string = mCameraContext.getContext().getString(R.string.okay);
                break;
        }
        return string;
    }

    /**
     * Tag 2 makes onTouch turn HDR on when the button is pressed and released on it. Tag 1 matches
     * no case there, so that button only dismisses the box.
     */
    private int getButtonTag(PopupLayoutController.IntelligentTipsId eventId) {
        int tag;
        switch (eventId) {
            case EVENT_BACK_LIGHT:
                tag = 2;
                break;
            default:
                tag = 1;
                break;
        }
        return tag;
    }

    /**
     * The five listed events draw white text, and any other event falls back to the black text
     * colour.
     */
    private int getFontColor(PopupLayoutController.IntelligentTipsId eventId) {
        int color;
        switch (eventId) {
            case EVENT_DIRTY_LENS :
            case EVENT_SHAKE :
            case EVENT_CLOSED_EYES :
            case EVENT_BLURRED_FACE :
            case EVENT_BACK_LIGHT :
                color = GLContext.getColor(R.color.default_white_color);
                break;
            default :
                color = GLContext.getColor(R.color.default_text_black_color);
                break;
        }
        return color;
    }

    /**
     * Draws a number from 0 to 2 and picks that entry from the table for the event.
     * EVENT_BLURRED_FACE shares the shake table, and an unlisted event gets R.string.null_string.
     */
    private int getIntelligentTipsDescriptionId() {
        int descriptionId;

        Random random = new Random();
        int randomNum = 3;
        int number = random.nextInt(randomNum);

        switch (mEventId) {
            case EVENT_DIRTY_LENS:
                descriptionId = mDirtyLensDescriptionResId[number];
                break;
            case EVENT_SHAKE:
            case EVENT_BLURRED_FACE:
                descriptionId = mDeviceShakeDescriptionResId[number];
                break;
            case EVENT_CLOSED_EYES:
                descriptionId = mClosedEyesDescriptionResId[number];
                break;
            case EVENT_BACK_LIGHT:
                descriptionId = mBackLightDescriptionResId[number];
                break;
            default:
                descriptionId = R.string.null_string;
                break;
        }

        return descriptionId;
    }

    /**
     * Picks the nine-patch background for the tips group. The picker events on a phone get a
     * separate drawable for orientations 0, 1 and 3. Any other orientation or unlisted event
     * returns 0.
     */
    private int getIntelligentTipsViewGroupResource(int orientation) {

        int resourceId = 0x00;

        switch (mEventId) {
            case EVENT_DIRTY_LENS :
                resourceId =  R.drawable.bubble_transparent_03;
                break;
            case EVENT_SHAKE :
            case EVENT_CLOSED_EYES :
            case EVENT_BLURRED_FACE :
                if (!Feature.DEVICE_TABLET) {
                    if (orientation == 0) {
                        resourceId = R.drawable.camera_smart_tips_bubble_bg_02;
                    } else if (orientation == 1) {
                        resourceId = R.drawable.camera_smart_tips_bubble_bg_l_03;
                    } else if (orientation == 3) {
                        resourceId = R.drawable.camera_smart_tips_bubble_bg_l_02;
                    }
                } else {
                    resourceId = R.drawable.camera_smart_tips_bubble_bg_tablet_02;
                }
                break;
            case EVENT_BACK_LIGHT :
                resourceId =  R.drawable.bubble_transparent_03;
                break;
        }

        return resourceId;
    }

    /**
     * Computes the thumbnail top by centring the thumbnail on the shutter button. For example,
     * with a screen height of 2000, delta 0, menu group height 400, shutter 200 and thumbnail 150,
     * shutterY = 2000 - 100 - 200 = 1700 and the result is 1700 + 25 = 1725.
     */
    private float getThumbnailPosY() {
        float menuGroupHeight = mMenuManager.getBaseMenuController().getBaseMenuGroupHeight();
        float shutterButtonSize = GLContext.getDimension(R.dimen.base_menu_center_button_size);
        float shutterY = (SCREEN_HEIGHT - BASE_MENU_NAVIGATOR_DELTA) - (menuGroupHeight - shutterButtonSize)/2 - shutterButtonSize;
        float calc = (shutterButtonSize - THUMBNAIL_BUTTON_SIZE) / 2;
        return calc + shutterY;
    }

    /**
     * Shrinks the tips box to 0.9 around its centre while fading it out. The logo group is hidden
     * at once, and when the set ends this whole popup gets visibility 4. After clear the logo
     * group is null, so a late timer call does nothing.
     */
    private void hideIntelligentTipsAnimation() {
        if (mIntelligentTipsLogoViewGroup != null) {
            AnimationSet hideIntelligentTipsAnimationSet = new AnimationSet(false);

            Animation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.ABSOLUTE,
                    mIntelligentTipsViewGroup.getLeftTop(mOrientation)[0] + mIntelligentTipsViewGroup.getWidth() / 2f,
                    Animation.ABSOLUTE,
                    mIntelligentTipsViewGroup.getLeftTop(mOrientation)[1] + mIntelligentTipsViewGroup.getHeight() / 2f);
            scaleAnimation.initialize((int) mIntelligentTipsViewGroup.getWidth(), (int) mIntelligentTipsViewGroup.getHeight(),
                                     (int) mIntelligentTipsViewGroup.getWidth(), (int) mIntelligentTipsViewGroup.getHeight());
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(GLContext.getInteger(
                    R.integer.animation_duration_intelligent_guide_tips_hide_scale));

            Animation alphaAnimation = AnimationUtil.getAlphaOffAnimation(
                    GLContext.getInteger(R.integer.animation_duration_intelligent_guide_tips_hide_alpha));

            hideIntelligentTipsAnimationSet.addAnimation(scaleAnimation);
            hideIntelligentTipsAnimationSet.addAnimation(alphaAnimation);
            hideIntelligentTipsAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls this object's own setVisibility rather than the tips group's, so the
                    // outer popup and everything in it stop showing.
                    setVisibility(4);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mIntelligentTipsLogoViewGroup.setVisibility(4);

            mIntelligentTipsViewGroup.setAnimation(hideIntelligentTipsAnimationSet);
            mIntelligentTipsViewGroup.startAnimation();
        }
    }

    /**
     * Fills every size and offset field for the current event. The description height is rows
     * times the line height plus the gaps between rows. For example, 2 rows of 40 with spacing 10
     * give 90. Unlisted events leave all fields at 0.
     */
    private void makeUpPosition() {
        float descriptionStringOneLineHeight = Util.getStringHeight(mDescriptionString, DESCRIPTION_FONT_SIZE
                * mCameraContext.getFontScale(), Util.getRobotoRegular());

        /**
         *  ratioMargin means margin between screen center and preview center
         **/
        float ratioMargin = (SCREEN_HEIGHT / 2f) - mCameraContext.getPreviewLayoutRect().centerY();
        int rows;
        // The button label is measured with the same string and upper casing the constructor puts
        // on the button, so the computed button size fits the drawn text.
        String buttonText = mCameraContext.getContext().getString(R.string.okay).toUpperCase(Locale.getDefault());
        if (mEventId == PopupLayoutController.IntelligentTipsId.EVENT_BACK_LIGHT) {
            buttonText = mCameraContext.getContext().getString(R.string.turnon_btn).toUpperCase(Locale.getDefault());
        }

        switch(mEventId) {
            case EVENT_DIRTY_LENS :
                // The dirty lens box has a fixed width. The description is inset by the side
                // padding, and the height stacks the top padding, the image, the gap, the text and
                // a bottom padding equal to the side padding.
                mIntelligentTIpsViewGroupPortWidth = DIRTY_LENS_POPUP_WIDTH;
                mDescriptionStringPortWidth = mIntelligentTIpsViewGroupPortWidth - DIRTY_LENS_SIDE_PADDING * 2;
                rows = GLText.measureRows(mDescriptionStringPortWidth, mDescriptionString,
                        DESCRIPTION_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
                mDescriptionStringPortHeight = rows * descriptionStringOneLineHeight + ((rows - 1) * DESCRIPTION_LINE_SPACING);

                mIntelligentTIpsViewGroupPortHeight = DIRTY_LENS_UP_PADDING + DIRTY_LENS_IMAGE_HEIGHT
                        + DIRTY_LENS_IMAGE_TEXT_GAP_PADDING + mDescriptionStringPortHeight + DIRTY_LENS_SIDE_PADDING;

                mIntelligentTIpsViewGroupLandWidth = mIntelligentTIpsViewGroupPortWidth;
                mIntelligentTIpsViewGroupLandHeight = mIntelligentTIpsViewGroupPortHeight;

                mDescriptionStringLandWidth = mDescriptionStringPortWidth;
                mDescriptionStringLandHeight = mDescriptionStringPortHeight;

                mIntelligentTipsViewGroupX = (SCREEN_WIDTH - mIntelligentTIpsViewGroupPortWidth) / 2;
                mIntelligentTipsViewGroupY = (SCREEN_HEIGHT - mIntelligentTIpsViewGroupPortHeight) / 2 - ratioMargin;

                mDescriptionStringX = DIRTY_LENS_SIDE_PADDING;
                mDescriptionStringY = DIRTY_LENS_UP_PADDING + DIRTY_LENS_IMAGE_HEIGHT + DIRTY_LENS_IMAGE_TEXT_GAP_PADDING;

                // Centres the illustration horizontally in the box, at the top padding.
                mImageX = (mIntelligentTIpsViewGroupPortWidth - DIRTY_LENS_IMAGE_WIDTH) / 2f;
                mImageY = DIRTY_LENS_UP_PADDING;
                break;
            case EVENT_BACK_LIGHT :
                // The back light box spans the screen width minus the nine-patch padding on each
                // side, and the text is inset by the same padding again.
                mIntelligentTIpsViewGroupPortWidth = SCREEN_WIDTH - (RECOMMEND_BOX_TYPE_NINEPATCH_PADDING * 2);
                mDescriptionStringPortWidth = mIntelligentTIpsViewGroupPortWidth - (RECOMMEND_BOX_TYPE_NINEPATCH_PADDING * 2);
                // One row is added to the measured count, so the description height keeps an extra
                // line of space in the box.
                rows = GLText.measureRows(mDescriptionStringPortWidth, mDescriptionString, DESCRIPTION_FONT_SIZE *
                        mCameraContext.getFontScale(), Util.getRobotoRegular()) + 1;
                mDescriptionStringPortHeight = rows * descriptionStringOneLineHeight + (DESCRIPTION_LINE_SPACING * (rows - 1));

                mOkButtonWidth = Util.getStringWidth(buttonText, DESCRIPTION_FONT_SIZE *
                        mCameraContext.getFontScale(), Util.getRobotoCondensedBOLDFont()) + OK_BUTTON_RIGHT_PADDING * 2;
                mOkButtonHeight = Util.getStringHeight(buttonText, DESCRIPTION_FONT_SIZE *
                        mCameraContext.getFontScale(), Util.getRobotoCondensedBOLDFont());

                // The box height is the padding above and below, the description, and one button
                // height below the text.
                mIntelligentTIpsViewGroupPortHeight = RECOMMEND_BOX_TYPE_NINEPATCH_PADDING * 2 + mDescriptionStringPortHeight + mOkButtonHeight;

                mIntelligentTIpsViewGroupLandWidth = mIntelligentTIpsViewGroupPortWidth;
                mIntelligentTIpsViewGroupLandHeight = mIntelligentTIpsViewGroupPortHeight;

                mDescriptionStringLandWidth = mDescriptionStringPortWidth;
                mDescriptionStringLandHeight = mDescriptionStringPortHeight;

                mIntelligentTipsViewGroupX = (SCREEN_WIDTH - mIntelligentTIpsViewGroupPortWidth) / 2;
                mIntelligentTipsViewGroupY = (SCREEN_HEIGHT - mIntelligentTIpsViewGroupPortHeight) / 2 - ratioMargin;

                mDescriptionStringX = RECOMMEND_BOX_TYPE_NINEPATCH_PADDING;
                mDescriptionStringY = RECOMMEND_BOX_TYPE_NINEPATCH_PADDING;
                // The button sits on the bottom padding line, at the left edge in RTL locales and
                // at the right edge otherwise. Both branches use the same y.
                if (Util.isLocaleRTL()) {
                    mOkButtonX = RECOMMEND_BOX_TYPE_NINEPATCH_PADDING;
                    mOkButtonY = mIntelligentTIpsViewGroupPortHeight - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING - mOkButtonHeight;
                } else {
                    mOkButtonX = mIntelligentTIpsViewGroupPortWidth - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING - mOkButtonWidth;
                    mOkButtonY = mIntelligentTIpsViewGroupPortHeight - RECOMMEND_BOX_TYPE_NINEPATCH_PADDING - mOkButtonHeight;
                }
                break;
            case EVENT_SHAKE :
            case EVENT_CLOSED_EYES :
            case EVENT_BLURRED_FACE :
                // The picker box width starts at the text width plus the side padding. Any width
                // above PICKER_TIPS_MIN_WIDTH is replaced by PICKER_TIPS_MAX_WIDTH, and a narrower
                // one is kept as measured.
                mIntelligentTIpsViewGroupPortWidth = Util.getStringWidth(mDescriptionString,
                        DESCRIPTION_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular()) + PICKER_TIPS_SIDE_PADDING * 2;
                if (mIntelligentTIpsViewGroupPortWidth > PICKER_TIPS_MIN_WIDTH) {
                    mIntelligentTIpsViewGroupPortWidth = PICKER_TIPS_MAX_WIDTH;
                }
                mDescriptionStringPortWidth = mIntelligentTIpsViewGroupPortWidth - PICKER_TIPS_SIDE_PADDING * 2;
                rows = GLText.measureRows(mDescriptionStringPortWidth,
                        mDescriptionString, DESCRIPTION_FONT_SIZE * mCameraContext.getFontScale(), Util.getRobotoRegular());
                mDescriptionStringPortHeight = rows * descriptionStringOneLineHeight + ((rows - 1) * DESCRIPTION_LINE_SPACING);

                // The Port height reserves PICKER_HEIGHT below the padded text.
                mIntelligentTIpsViewGroupPortHeight = PICKER_TIPS_UP_PADDING * 2 + mDescriptionStringPortHeight + PICKER_HEIGHT;

                // The Land layout moves the PICKER_HEIGHT strip from the height onto the width.
                // The Land text keeps the same side padding, so its width equals the Port text
                // width.
                mIntelligentTIpsViewGroupLandWidth = mIntelligentTIpsViewGroupPortWidth + PICKER_HEIGHT;
                mIntelligentTIpsViewGroupLandHeight = mIntelligentTIpsViewGroupPortHeight - PICKER_HEIGHT;

                mDescriptionStringLandWidth = mIntelligentTIpsViewGroupLandWidth - PICKER_HEIGHT - PICKER_TIPS_SIDE_PADDING * 2;
                mDescriptionStringLandHeight = mIntelligentTIpsViewGroupLandHeight - PICKER_TIPS_UP_PADDING * 2;

                // In orientation 0 the box starts PICKER_TIPS_FIX_WIDTH to the left of the
                // thumbnail centre and sits a gap above the thumbnail top.
                mIntelligentTipsViewGroupX = THUMBNAIL_X + THUMBNAIL_BUTTON_SIZE / 2 - PICKER_TIPS_FIX_WIDTH;
                mIntelligentTipsViewGroupY = getThumbnailPosY() - PICKER_TIPS_GAP - mIntelligentTIpsViewGroupPortHeight;

                mDescriptionStringX = PICKER_TIPS_SIDE_PADDING;
                mDescriptionStringY = PICKER_TIPS_UP_PADDING;
                break;
            default :
                break;
        }
    }

    private void refreshBoxButtonTypePosition(int orientation) {
        // Orientation 0 uses the position precomputed by makeUpPosition. Orientations 1 and 3
        // centre the rotated box on screen and on the preview, swapping the Land width and height,
        // with the left-top on opposite corners.
        float ratioMargin = (SCREEN_HEIGHT / 2f) - mCameraContext.getPreviewLayoutRect().centerY();
        float viewGroupX = 0;
        float viewGroupY = 0;

        switch (orientation) {
            case 0:
                viewGroupX = mIntelligentTipsViewGroupX;
                viewGroupY = mIntelligentTipsViewGroupY;
                mDescription.setSize(mDescriptionStringPortWidth, mDescriptionStringPortHeight);
                break;
            case 1:
                viewGroupX = (SCREEN_WIDTH - mIntelligentTIpsViewGroupLandHeight) / 2;
                viewGroupY = (SCREEN_HEIGHT + mIntelligentTIpsViewGroupLandWidth) / 2 - ratioMargin;
                mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                break;
            case 3:
                viewGroupX = (SCREEN_WIDTH + mIntelligentTIpsViewGroupLandHeight) / 2;
                viewGroupY = (SCREEN_HEIGHT - mIntelligentTIpsViewGroupLandWidth) / 2 - ratioMargin;
                mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                break;
        }

        // The description offset is the same in every orientation, because it is measured inside
        // the rotating group.
        mDescription.moveBaseLayoutAbsolute(mDescriptionStringX, mDescriptionStringY);

        // The group is always sized with the Port dimensions. For this event the Land dimensions
        // equal them, so only the left-top changes with rotation.
        mIntelligentTipsViewGroup.setSize(mIntelligentTIpsViewGroupPortWidth, mIntelligentTIpsViewGroupPortHeight);
        mIntelligentTipsViewGroup.setNinePatchBackground(getIntelligentTipsViewGroupResource(orientation));
        mIntelligentTipsViewGroup.setLeftTop(orientation, viewGroupX, viewGroupY);
        mBackgroundImage.setSize(mIntelligentTIpsViewGroupPortWidth, mIntelligentTIpsViewGroupPortHeight);
    }

    private void refreshDirtyLensPosition(int orientation) {
        // Uses the same centring rules as refreshBoxButtonTypePosition. Only the dirty lens
        // background drawable differs, and getIntelligentTipsViewGroupResource picks it.
        float ratioMargin = (SCREEN_HEIGHT / 2f) - mCameraContext.getPreviewLayoutRect().centerY();
        float viewGroupX = 0;
        float viewGroupY = 0;

        switch (orientation) {
            case 0:
                viewGroupX = mIntelligentTipsViewGroupX;
                viewGroupY = mIntelligentTipsViewGroupY;
                mDescription.setSize(mDescriptionStringPortWidth, mDescriptionStringPortHeight);
                break;
            case 1:
                viewGroupX = (SCREEN_WIDTH - mIntelligentTIpsViewGroupLandHeight) / 2;
                viewGroupY = (SCREEN_HEIGHT + mIntelligentTIpsViewGroupLandWidth) / 2 - ratioMargin;
                mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                break;
            case 3:
                viewGroupX = (SCREEN_WIDTH + mIntelligentTIpsViewGroupLandHeight) / 2;
                viewGroupY = (SCREEN_HEIGHT - mIntelligentTIpsViewGroupLandWidth) / 2 - ratioMargin;
                mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                break;
        }

        mDescription.moveBaseLayoutAbsolute(mDescriptionStringX, mDescriptionStringY);

        mIntelligentTipsViewGroup.setSize(mIntelligentTIpsViewGroupPortWidth, mIntelligentTIpsViewGroupPortHeight);
        mIntelligentTipsViewGroup.setNinePatchBackground(getIntelligentTipsViewGroupResource(orientation));
        mIntelligentTipsViewGroup.setLeftTop(orientation, viewGroupX, viewGroupY);
        mBackgroundImage.setSize(mIntelligentTIpsViewGroupPortWidth, mIntelligentTIpsViewGroupPortHeight);
    }

    private void refreshPickerTypePosition(int orientation) {
        float viewGroupX = 0;
        float viewGroupY = 0;

        switch(orientation) {
            case 0 :
                // On a phone, orientation 0 uses the Port size at the precomputed spot above the
                // thumbnail. On a tablet it uses the Land size beside the centre button, offset
                // from the full screen height.
                if (!Feature.DEVICE_TABLET) {
                    viewGroupX = mIntelligentTipsViewGroupX;
                    viewGroupY = mIntelligentTipsViewGroupY;
                    mIntelligentTipsViewGroup.setSize(mIntelligentTIpsViewGroupPortWidth, mIntelligentTIpsViewGroupPortHeight);
                    mBackgroundImage.setSize(mIntelligentTIpsViewGroupPortWidth, mIntelligentTIpsViewGroupPortHeight);
                    mDescription.setSize(mDescriptionStringPortWidth, mDescriptionStringPortHeight);
                } else {
                    viewGroupX = (SCREEN_WIDTH - CENTER_BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_group_padding)
                            - mIntelligentTIpsViewGroupPortWidth);
                    viewGroupY = (SCREEN_HEIGHT_FULL + CENTER_BUTTON_SIZE) / 2
                            + GLContext.getDimension(R.dimen.base_menu_inside_button_margin)
                            + GLContext.getDimension(R.dimen.intelligent_tips_picker_gap);
                    mIntelligentTipsViewGroup.setSize(mIntelligentTIpsViewGroupLandWidth, mIntelligentTIpsViewGroupLandHeight);
                    mBackgroundImage.setSize(mIntelligentTIpsViewGroupLandWidth, mIntelligentTIpsViewGroupLandHeight);
                    mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                }
                mDescription.moveBaseLayoutAbsolute(mDescriptionStringX, mDescriptionStringY);
                break;
            case 1 :
                if (!Feature.DEVICE_TABLET) {
                    // On a phone in orientation 1 the rotated box is centred on the thumbnail
                    // centre across its Land height, and its left-top corner lies a gap above the
                    // thumbnail top.
                    viewGroupX = THUMBNAIL_X + THUMBNAIL_BUTTON_SIZE / 2 - mIntelligentTIpsViewGroupLandHeight / 2;
                    viewGroupY = getThumbnailPosY() - PICKER_TIPS_GAP;
                } else {
                    viewGroupX = (SCREEN_WIDTH + CENTER_BUTTON_SIZE + THUMBNAIL_BUTTON_SIZE) / 2
                            + GLContext.getDimension(R.dimen.base_menu_inside_button_margin)
                            - GLContext.getDimension(R.dimen.intelligent_tips_picker_gap);
                    viewGroupY = (CENTER_BUTTON_SIZE + GLContext.getDimension(R.dimen.base_menu_group_padding)
                            + mIntelligentTIpsViewGroupLandWidth);
                }
                mIntelligentTipsViewGroup.setSize(mIntelligentTIpsViewGroupLandWidth, mIntelligentTIpsViewGroupLandHeight);
                mBackgroundImage.setSize(mIntelligentTIpsViewGroupLandWidth, mIntelligentTIpsViewGroupLandHeight);
                mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                // In orientation 1 the text moves right by PICKER_HEIGHT so that it clears the
                // strip the Land layout moved to that side.
                mDescription.moveBaseLayoutAbsolute(mDescriptionStringX + PICKER_HEIGHT, mDescriptionStringY);
                break;
            case 3 :
                if (!Feature.DEVICE_TABLET) {
                    // Orientation 3 mirrors orientation 1 around the thumbnail centre. Its
                    // left-top lies above by the Land width, and the text keeps its unshifted
                    // offset.
                    viewGroupX = THUMBNAIL_X + THUMBNAIL_BUTTON_SIZE / 2 + mIntelligentTIpsViewGroupLandHeight / 2;
                    viewGroupY = getThumbnailPosY() - PICKER_TIPS_GAP - mIntelligentTIpsViewGroupLandWidth;
                } else {
                    viewGroupX = (SCREEN_WIDTH - CENTER_BUTTON_SIZE - THUMBNAIL_BUTTON_SIZE) / 2
                            - GLContext.getDimension(R.dimen.base_menu_inside_button_margin)
                            + GLContext.getDimension(R.dimen.intelligent_tips_picker_gap);
                    viewGroupY = (SCREEN_HEIGHT - CENTER_BUTTON_SIZE - mIntelligentTIpsViewGroupLandWidth
                            - GLContext.getDimension(R.dimen.base_menu_group_navigation_padding));
                }
                mIntelligentTipsViewGroup.setSize(mIntelligentTIpsViewGroupLandWidth, mIntelligentTIpsViewGroupLandHeight);
                mBackgroundImage.setSize(mIntelligentTIpsViewGroupLandWidth, mIntelligentTIpsViewGroupLandHeight);
                mDescription.setSize(mDescriptionStringLandWidth, mDescriptionStringLandHeight);
                mDescription.moveBaseLayoutAbsolute(mDescriptionStringX, mDescriptionStringY);
                break;
        }
        // The background and position are applied after the switch, so they always match the size
        // chosen in the branch.
        mIntelligentTipsViewGroup.setNinePatchBackground(getIntelligentTipsViewGroupResource(orientation));
        mIntelligentTipsViewGroup.setLeftTop(orientation, viewGroupX, viewGroupY);
    }

    /**
     * Sends each event to its layout routine. An event with no case, or one makeUpPosition did not
     * size, gets no layout change.
     */
    private void refreshPosition(int orientation) {
        switch(mEventId) {
            case EVENT_DIRTY_LENS :
                refreshDirtyLensPosition(orientation);
                break;
            case EVENT_SHAKE :
            case EVENT_CLOSED_EYES :
            case EVENT_BLURRED_FACE :
                refreshPickerTypePosition(orientation);
                break;
            case EVENT_BACK_LIGHT :
                // EVENT_BACK_LIGHT has no break of its own and falls into the default case, which
                // only breaks.
                refreshBoxButtonTypePosition(orientation);
            default :
                break;
        }
    }

    private void startHideIntelligentTipsTimer() {
        // Removing the pending hide before posting a new one means that calling this again
        // restarts the 5000 ms countdown instead of queuing a second hide.
        mCameraContext.getMainHandler().removeCallbacks(mHideIntelligentTipsRunnable);
        mCameraContext.getMainHandler().postDelayed(mHideIntelligentTipsRunnable, INTELLIGENT_TIPS_TIMEOUT);
    }
}
