/*
 * Shows a paged super slow motion guide as a modal overlay made of a dimmed full-screen rectangle,
 * a nine-patch bubble and a group holding a title, a guide image, guide text, a Next or Start
 * button, page dots and an optional learn-more link. The constructor fills four page lists
 * according to feature flags, then builds the views, then the fade animations. onShow picks a list
 * from the recording mode and detection type in the camera settings and calls updatePage.
 * updatePage writes the page into one of two image/text buffers chosen by page parity and
 * cross-fades from the other buffer. Next clicks, flings and a delayed handler message all change
 * mCurrentPage and then call updatePage, which calls updateLayout; orientation changes call
 * updateLayout directly.
 */
package com.sec.android.app.camera.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLNinePatch;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The menu is its own click listener for the Start and Next buttons and its own touch listener for
 * the overlay, the help group, the title and the text views. It is also registered as the even
 * guide image's orientation listener.
 */
public class SuperSlowMotionHelpMenu extends AbstractMenu implements GLView.ClickListener,
        GLView.OrientationChangeListener, GLView.TouchListener {
    private static final String TAG = "SuperSlowMotionHelpMenu";

    /**
     * Screen size is read once, when the menu is constructed, and every position below is derived
     * from it.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();

    private final float HELP_GROUP_WIDTH = GLContext.getDimension(R.dimen.ssm_help_width);
    private final float HELP_GROUP_HEIGHT = GLContext.getDimension(R.dimen.ssm_help_height);
    /**
     * Centers the help bubble on the screen. For example, a 1080 px wide screen and a 900 px wide
     * group give a left of (1080 - 900) / 2 = 90.
     */
    private final float HELP_GROUP_POS_X = (SCREEN_WIDTH - HELP_GROUP_WIDTH) / 2;
    private final float HELP_GROUP_POS_Y = (SCREEN_HEIGHT - HELP_GROUP_HEIGHT) / 2;

    private final float IMAGE_SIZE = GLContext.getDimension(R.dimen.ssm_help_image_size);
    private final float BUTTON_HEIGHT = GLContext.getDimension(R.dimen.ssm_help_button_height);
    private final float BUTTON_SIDE_MARGIN = GLContext
            .getDimension(R.dimen.ssm_help_button_side_margin);
    private final float NAVIGATION_DOT_SIZE = GLContext
            .getDimension(R.dimen.ssm_help_navigation_dot_size);
    private final float NAVIGATION_DOT_SPACING = GLContext
            .getDimension(R.dimen.ssm_help_navigation_dot_spacing);
    private final float NAVIGATION_DOT_SIDE_MARGIN = GLContext
            .getDimension(R.dimen.ssm_help_navigation_dot_side_margin);
    private final float NAVIGATION_DOT_GROUP_HEIGHT = GLContext
            .getDimension(R.dimen.ssm_help_navigation_dot_group_height);
    private final float HELP_TEXT_LINE_SPACING = GLContext
            .getDimension(R.dimen.default_text_line_spacing);

    /**
     * Horizontal offset that centers the square guide image inside the help group.
     */
    private final float IMAGE_LEFT = ((HELP_GROUP_WIDTH - IMAGE_SIZE) / 2);

    private final float TITLE_WIDTH_PORTRAIT = GLContext
            .getDimension(R.dimen.ssm_help_text_width_portrait);
    private final float TITLE_HEIGHT_PORTRAIT = GLContext
            .getDimension(R.dimen.ssm_help_title_height_portrait);
    private final float TEXT_WIDTH_PORTRAIT = GLContext
            .getDimension(R.dimen.ssm_help_text_width_portrait);
    private final float TEXT_HEIGHT_PORTRAIT = GLContext
            .getDimension(R.dimen.ssm_help_text_height_portrait);
    private final float TITLE_LEFT_PORTRAIT = (HELP_GROUP_WIDTH - TITLE_WIDTH_PORTRAIT) / 2;
    /**
     * In portrait the image sits directly under the title band, and the text area sits directly
     * under the image. TEXT_TOP_PORTRAIT is therefore the title height plus the image size.
     */
    private final float IMAGE_TOP_PORTRAIT = TITLE_HEIGHT_PORTRAIT;
    private final float TEXT_LEFT_PORTRAIT = ((HELP_GROUP_WIDTH - TEXT_WIDTH_PORTRAIT) / 2);
    private final float TEXT_TOP_PORTRAIT = IMAGE_TOP_PORTRAIT + IMAGE_SIZE;

    private final float TITLE_WIDTH_LANDSCAPE = GLContext
            .getDimension(R.dimen.ssm_help_text_width_landscape);
    private final float TITLE_HEIGHT_LANDSCAPE = GLContext
            .getDimension(R.dimen.ssm_help_title_height_landscape);
    private final float TEXT_WIDTH_LANDSCAPE = GLContext
            .getDimension(R.dimen.ssm_help_text_width_landscape);
    private final float TEXT_HEIGHT_LANDSCAPE = GLContext
            .getDimension(R.dimen.ssm_help_text_height_landscape);
    private final float IMAGE_SIDE_MARGIN_LANDSCAPE = GLContext
            .getDimension(R.dimen.ssm_help_image_side_margin_landscape);
    private final float IMAGE_TOP_LANDSCAPE = IMAGE_SIDE_MARGIN_LANDSCAPE + IMAGE_SIZE;

    private final int STROKE_COLOR = GLContext.getColor(R.color.super_slow_motion_help_stroke_color);

    private final int FONT_SIZE_TITLE = (int) GLContext
            .getDimension(R.dimen.ssm_help_font_size_title);
    private final int FONT_SIZE_TEXT = (int) GLContext.getDimension(R.dimen.ssm_help_font_size_text);
    private final int FONT_SIZE_LINK = (int) GLContext.getDimension(R.dimen.ssm_help_font_size_link);
    private final int FONT_SIZE_BUTTON = (int) GLContext
            .getDimension(R.dimen.ssm_help_font_size_button);

    private final int LEARN_MORE_STRING_TOP_MARGIN = (int) GLContext
            .getDimension(R.dimen.ssm_help_font_top_margin_link);
    /**
     * Besides sizing the link font, this value is the extra height updateLayout reserves below the
     * guide text when the link is shown.
     */
    private final int LEARN_MORE_STRING_TEXT_SIZE = FONT_SIZE_LINK;

    private final Typeface TITLE_FONT = Util.getRobotoCondensedBOLDFont();
    private final Typeface TEXT_FONT = Util.getRobotoLightFont();
    private final Typeface LINK_FONT = Util.getRobotoCondensedBOLDFont();
    private final Typeface BUTTON_FONT = Util.getRobotoCondensedBOLDFont();

    /**
     * The only message code SuperSlowHelpHandler acts on. It advances one page and then re-posts
     * itself after the delay below, which is in milliseconds.
     */
    private static final int MESSAGE_NEXT_PAGE = 1;

    private static final int MESSAGE_NEXT_PAGE_DELAY_TIME = 2500;

    /**
     * Fade length in milliseconds for both text and image cross-fades. The image fade-in waits
     * ANIMATION_START_OFFSET milliseconds so it starts after the fade-out.
     */
    private static final int ANIMATION_DURATION = 100;
    private static final int ANIMATION_START_OFFSET = 50;

    /**
     * Capacity of mNavigationDot. The longest page list built in initializePages has four entries,
     * so every list fits.
     */
    private static final int MAX_PAGE = 5;

    private SuperSlowMotionHelpMenuStartButtonListener mStartButtonListener;
    private GLViewGroup mHelpGroup;
    private GLNinePatch mHelpBackgroundImage;
    private GLButton mStartButton;
    private GLButton mNextButton;
    private GLView mBlackOverlay;

    private GLText mTitle;
    private GLViewGroup mTextArea;
    private GLText mGuideTextEven;
    private GLText mGuideTextOdd;
    private GLText mLearnHowLinkText;
    private GLButton mLearnHowLinkButton;
    private GLViewGroup mNavigationDotArea;

    private GLImage mGuideImageEven;
    private GLImage mGuideImageOdd;

    private Animation mGuideTextHideAnimation;
    private Animation mGuideImageHideAnimation;
    private Animation mGuideImageShowAnimation;

    /**
     * Filled once by initializePages. Only the list that matches mCurrentType is read, by
     * updatePage and getMaxPageIndex.
     */
    private ArrayList<PageSet> mSingleOnGuidePageSet = new ArrayList<PageSet>();
    private ArrayList<PageSet> mSingleOffGuidePageSet = new ArrayList<PageSet>();
    private ArrayList<PageSet> mMultiOnGuidePageSet = new ArrayList<PageSet>();
    private ArrayList<PageSet> mMultiOffGuidePageSet = new ArrayList<PageSet>();

    /**
     * One dot per page, indexed by position. initializeNavigationDot fills only indices 0 through
     * getMaxPageIndex() and leaves the rest from earlier calls or null.
     */
    private GLImage[] mNavigationDot = new GLImage[MAX_PAGE];

    private GestureDetector mGestureDetector;

    /**
     * Help types select one of the four page lists in getMaxPageIndex, updatePage and updateTitle.
     */
    private static final int HELP_TYPE_MULTI_OFF = 0;
    private static final int HELP_TYPE_MULTI_ON = 1;
    private static final int HELP_TYPE_SINGLE_OFF = 2;
    private static final int HELP_TYPE_SINGLE_ON = 3;

    /**
     * Stays multi-on until the first onShow calls updateHelpType, so the dots built during
     * construction follow the four-page multi-on list.
     */
    private int mCurrentType = HELP_TYPE_MULTI_ON;
    /**
     * Set when the learn-more link opens successfully, so onHide skips reset and the current page
     * survives. Each onShow clears it again.
     */
    private boolean mKeepPage = false;

    /**
     * Drives the timed auto-advance. Pending MESSAGE_NEXT_PAGE messages are removed on hide and on
     * any fling that changes the page.
     */
    private SuperSlowHelpHandler mEventHandler = new SuperSlowHelpHandler(this);
    /**
     * Current page index, from 0 to getMaxPageIndex(). Its parity decides which image/text buffer
     * pair receives the page and which pair fades out.
     */
    private int mCurrentPage = 0;

    /**
     * Last orientation applied to the layout. 1 and 3 are treated as landscape, and any other
     * value as portrait.
     */
    private int mOrientation;

    protected SuperSlowMotionHelpMenu(CameraContext cameraContext, Engine engine,
            MenuManagerImpl menuManager, MenuManager.MenuId menuId,
            GLViewGroup glParentView, int zOrder, boolean effect) {
        super(cameraContext, engine, menuManager, menuId, glParentView, zOrder, effect);

        // Gesture callbacks are delivered on the main looper, the same thread the page handler
        // uses.
        mGestureDetector = new GestureDetector(cameraContext.getContext(),
                new HandlerGestureDetectorListener(), new Handler(Looper.getMainLooper()));

        mOrientation = GLContext.getLastOrientation();

        // Pages must exist before initializeView, because it sizes and builds the navigation dots
        // from getMaxPageIndex(). The animations must exist before onShow first calls updatePage.
        initializePages();
        initializeView();

        initializeAnimation();
    }

    @Override
    public boolean onClick(GLView view) {

        boolean isConsumed = true;

        // Start closes the help first, then notifies the listener if one is set.
        if (view.equals(mStartButton)) {

            hideMenu();

            if (mStartButtonListener != null) {
                mStartButtonListener.onSuperSlowMotionHelpMenuStartButtonClicked();
            }
        } else if (view.equals(mNextButton)) {

            // updateLayout hides the Next button on the last page, so an advance from here stays
            // within the page list.
            goToNextPage();

            //S/A log
            SamsungAnalyticsLogUtil.sendSALog("1214");
        } else {
            // Clicks on any other view are reported as not consumed.
            isConsumed = false;
        }

        return isConsumed;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only an actual change of orientation re-runs the layout, so repeated callbacks with the
        // same value do nothing.
        if(mOrientation != orientation) {
            Log.v(TAG, "onOrientationChanged : " + orientation);

            mOrientation = orientation;
            updateLayout();
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // While the menu is inactive, touches are not consumed. Otherwise flings on the overlay,
        // group, title or text are turned into page changes by HandlerGestureDetectorListener.
        return !isActive() ? false : mGestureDetector.onTouchEvent(event);
    }

    /**
     * Returns to the first page and empties both text buffers, so stale text from the previous
     * type is not faded in on the next show.
     */
    public void reset() {
        mCurrentPage = 0;
        mGuideTextEven.setText("");
        mGuideTextOdd.setText("");
        hideStartButton();
    }

    public void setSuperSlowMotionHelpMenuStartButtonListener(
            SuperSlowMotionHelpMenuStartButtonListener buttonListener) {
        mStartButtonListener = buttonListener;
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        // Reports every activity-level touch as consumed.
        return true;
    }

    @Override
    protected void onHide() {
        Log.v(TAG, "onHide");

        // Unless the learn-more link was opened, hiding also resets the page to 0 and hides the
        // Start button.
        if (!mKeepPage) {
            reset();
        }

        mHelpGroup.setVisibility(4);
        mHelpBackgroundImage.setVisibility(4);
        mBlackOverlay.setVisibility(4);

        // Drops any pending auto-advance, so no page change fires while the menu is hidden.
        mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);

        // Releases the guide image contents. onShow rebuilds both image views through
        // initializeGuideImageView.
        clearImageView();
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {

        // The camera key is consumed while the help is up; other keys go to the base class.
        boolean consumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_CAMERA:
                consumed = true;
                break;
            default:
                consumed = super.onKeyUp(keyCode, event);
        }

        return consumed;
    }

    @Override
    protected void onShow() {
        Log.v(TAG, "onShow");

        // A fresh show clears the keep flag, so the next hide resets the page unless the link is
        // opened again.
        mKeepPage = false;

        // The type must be updated first, because the title, the dot count and updatePage all read
        // mCurrentType.
        updateHelpType();
        updateTitle();

        initializeGuideImageView();
        initializeNavigationDot();

        mTitle.setVisibility(0);
        mGuideImageEven.setVisibility(0);
        mGuideTextEven.setVisibility(0);
        mBlackOverlay.setVisibility(0);
        mHelpBackgroundImage.setVisibility(0);
        mHelpGroup.setVisibility(0);
        // Shows mCurrentPage: 0 after a reset, or the page kept while the link was open.
        updatePage();
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    private void clearImageView() {
        mGuideImageEven.clear();
        mGuideImageOdd.clear();
    }

    private int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Returns the last valid page index of the active list, which is its size minus one; the
     * multi-off list, for example, gives 2. An unknown type leaves -1.
     */
    private int getMaxPageIndex() {
        int index = -1;

        switch (mCurrentType) {
            case HELP_TYPE_MULTI_OFF:
                index = mMultiOffGuidePageSet.size() - 1;
                break;
            case HELP_TYPE_MULTI_ON:
                index = mMultiOnGuidePageSet.size() - 1;
                break;
            case HELP_TYPE_SINGLE_OFF:
                index = mSingleOffGuidePageSet.size() - 1;
                break;
            case HELP_TYPE_SINGLE_ON:
                index = mSingleOnGuidePageSet.size() - 1;
                break;
        }

        return index;
    }

    /**
     * Height of wrapped text: rows times one line height, plus line spacing between rows. For
     * example, 3 rows of 40 px with 10 px spacing give 3 * 40 + 10 * 2 = 140.
     */
    private float getTextHeight(float width, float fontSize, String text, Typeface font) {
        float stringHeight = Util.getStringHeight(text, fontSize, font);
        int rows = GLText.measureRows(width, text, fontSize, font);
        float textHeight = stringHeight * rows + HELP_TEXT_LINE_SPACING * (rows - 1);

        return textHeight;
    }

    private void goToNextPage() {
        // No bounds check here. Every caller ensures there is a next page or a previous page
        // before calling.
        mCurrentPage++;
        updatePage();
    }

    private void goToPreviousPage() {
        mCurrentPage--;
        updatePage();
    }

    /**
     * Disabling clicks together with hiding keeps the invisible link from opening the browser.
     */
    private void hideLink() {
        mLearnHowLinkButton.setVisibility(4);
        mLearnHowLinkText.setVisibility(4);
        mLearnHowLinkButton.setClickable(false);
    }

    private void hideNextButton() {
        mNextButton.setVisibility(4);
    }

    private void hideStartButton() {
        mStartButton.setVisibility(4);
    }

    private void initializeAnimation() {
        // The text fade-out is created only if it is absent, while the two image animations below
        // are rebuilt on every call.
        if (mGuideTextHideAnimation == null) {
            mGuideTextHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION);
            mGuideTextHideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {

                    // mCurrentPage is read when the fade ends, so the buffer matching the latest
                    // page parity is the one faded in. The other text buffer is hidden.
                    if (mCurrentPage % 2 == 0) {
                        mGuideTextOdd.setVisibility(4);
                        mGuideTextEven.setAnimation(AnimationUtil
                                .getAlphaOnAnimation(ANIMATION_DURATION, new SineInOut33()));
                        mGuideTextEven.startAnimation();
                        mGuideTextEven.setVisibility(0);
                    } else {
                        mGuideTextEven.setVisibility(4);
                        mGuideTextOdd.setAnimation(AnimationUtil
                                .getAlphaOnAnimation(ANIMATION_DURATION, new SineInOut33()));
                        mGuideTextOdd.startAnimation();
                        mGuideTextOdd.setVisibility(0);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
        }

        mGuideImageHideAnimation = AnimationUtil.getAlphaOffAnimation(
                ANIMATION_DURATION, new SineInOut33());
        // Keeps the faded-out alpha after the animation ends instead of snapping back to opaque.
        mGuideImageHideAnimation.setFillAfter(true);
        mGuideImageHideAnimation
                .setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // Hides the outgoing image buffer, which is the one whose parity
                                // differs from the current page.
                                if (mCurrentPage % 2 == 0) {
                                    mGuideImageOdd.setVisibility(4);
                                } else {
                                    mGuideImageEven.setVisibility(4);
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                        });

        mGuideImageShowAnimation = AnimationUtil.getAlphaOnAnimation(
                ANIMATION_DURATION, new SineInOut33());
        // Delays the fade-in by ANIMATION_START_OFFSET, so the incoming image starts after the
        // outgoing one has begun to fade.
        mGuideImageShowAnimation.setStartOffset(ANIMATION_START_OFFSET);
        mGuideImageShowAnimation.setFillAfter(true);
        mGuideImageShowAnimation
                .setAnimationListener(
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // On the last page, the link and the Start button appear once the
                                // final image has finished fading in. updateLayout also shows
                                // Start earlier.
                                if (mCurrentPage == getMaxPageIndex()) {
                                    // end of the guide image, show the link & the "Start" button
                                    if (Feature.SUPPORT_LEARN_MORE_LINK
                                            && !Util.isLearnHowLinkNotSupportedCountryAndLanguage()) {
                                        showLink();
                                    }
                                    showStartButtons();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                        });
    }

    private void initializeGuideImageView() {
        // The buffers are null only on the first call, from initializeView. On later calls, from
        // onShow, the old views are removed before new ones replace them.
        if (mGuideImageEven != null) {
            mHelpGroup.removeView(mGuideImageEven);
            mHelpGroup.removeView(mGuideImageOdd);
        }

        // The drawable here is only an initial image; updatePage sets the real one for each page.
        mGuideImageEven = new GLImage(mCameraContext.getGLContext(), 0, 0, IMAGE_SIZE, IMAGE_SIZE,
                true, R.drawable.camera_ssm_popup_img_1);
        mGuideImageEven.setRotatable(true);
        mGuideImageEven.setBypassTouch(true);
        // The even buffer's orientation callback is what drives onOrientationChanged and
        // updateLayout.
        mGuideImageEven.setOrientationChangeListener(this);

        // positions for orientations 0, 1 and 3
        mGuideImageEven.setLeftTop(0, IMAGE_LEFT, IMAGE_TOP_PORTRAIT);
        mGuideImageEven.setLeftTop(1, IMAGE_LEFT, IMAGE_TOP_LANDSCAPE);
        mGuideImageEven.setLeftTop(3, IMAGE_LEFT + IMAGE_SIZE, IMAGE_SIDE_MARGIN_LANDSCAPE);

        // Both buffers start hidden; updatePage makes the active one visible.
        mGuideImageEven.setVisibility(4);

        mGuideImageOdd = new GLImage(mCameraContext.getGLContext(), 0, 0, IMAGE_SIZE, IMAGE_SIZE,
                true, R.drawable.camera_ssm_popup_img_1);
        mGuideImageOdd.setRotatable(true);
        mGuideImageOdd.setBypassTouch(true);

        mGuideImageOdd.setLeftTop(0, IMAGE_LEFT, IMAGE_TOP_PORTRAIT);
        mGuideImageOdd.setLeftTop(1, IMAGE_LEFT, IMAGE_TOP_LANDSCAPE);
        mGuideImageOdd.setLeftTop(3, IMAGE_LEFT + IMAGE_SIZE, IMAGE_SIDE_MARGIN_LANDSCAPE);

        mGuideImageOdd.setVisibility(4);

        // Added to mHelpGroup on every call, including the one from each onShow, after the
        // previous buffers are removed.
        mHelpGroup.addView(mGuideImageEven);
        mHelpGroup.addView(mGuideImageOdd);
    }

    private void initializeNavigationDot() {
        // cleanup
        for (int i = 0; i < MAX_PAGE; i++) {
            // Removes every dot from the previous build, including dots beyond the new page count,
            // before the row is rebuilt for the current type.
            mNavigationDotArea.removeView(mNavigationDot[i]);
        }

        // Row width: dots, plus gaps between them, plus one side margin. With 4 pages, 10 px dots,
        // 8 px gaps and a 6 px margin, this gives 4 * 10 + 3 * 8 + 6 = 70.
        float width = (getMaxPageIndex() + 1) * NAVIGATION_DOT_SIZE
                + getMaxPageIndex() * NAVIGATION_DOT_SPACING + NAVIGATION_DOT_SIDE_MARGIN;
        mNavigationDotArea.setSize(width, NAVIGATION_DOT_GROUP_HEIGHT);

        // Portrait centers the row along the bottom edge. Orientation 1 places it near the right
        // edge with its top at (height + width) / 2; orientation 3 uses an offset of one row
        // height from the left and a top of (height - width) / 2.
        mNavigationDotArea.setLeftTop(0, (HELP_GROUP_WIDTH - width) / 2,
                HELP_GROUP_HEIGHT - NAVIGATION_DOT_GROUP_HEIGHT);
        mNavigationDotArea.setLeftTop(1, HELP_GROUP_WIDTH - NAVIGATION_DOT_GROUP_HEIGHT,
                (HELP_GROUP_HEIGHT + width) / 2);
        mNavigationDotArea.setLeftTop(3, NAVIGATION_DOT_GROUP_HEIGHT,
                (HELP_GROUP_HEIGHT - width) / 2);

        mNavigationDotArea.setVisibility(4);

        // Dot i is placed at i * (size + spacing) and vertically centered in the row height. All
        // dots start with the normal drawable until updateNavigationDot marks the current one.
        for (int i = 0; i <= getMaxPageIndex(); i++) {

            mNavigationDot[i] = new GLImage(mCameraContext.getGLContext(),
                    i * (NAVIGATION_DOT_SIZE + NAVIGATION_DOT_SPACING),
                    (NAVIGATION_DOT_GROUP_HEIGHT - NAVIGATION_DOT_SIZE)
                            / 2,
                    NAVIGATION_DOT_SIZE, NAVIGATION_DOT_SIZE, true,
                    R.drawable.camera_super_slow_indicator_normal);

            mNavigationDot[i].setVisibility(0);
            mNavigationDotArea.addView(mNavigationDot[i]);
        }

        // A list with a single page shows no dot row.
        if(getMaxPageIndex() > 0) {
            mNavigationDotArea.setVisibility(0);
        }
    }

    /**
     * Single-off always gets 2 pages, single-on 4, multi-on 4 and multi-off 3. Only some images
     * and descriptions vary with the feature flags. A third constructor argument appends that
     * string below the main text.
     */
    private void initializePages() {
        // The first branch is taken only when the feature constant equals 800.
        if (Feature.SUPER_SLOW_MOTION_MAX_FRC_TIME == 800) {
            mSingleOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_1,
                    R.string.ssm_help_tap_the_button_just_before));
            mSingleOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_9,
                    R.string.ssm_help_description_record_in_0_4_or_0_8_seconds));

            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_1,
                    R.string.ssm_help_tap_the_button,
                    R.string.ssm_help_warning_on_super_slow_conditions));
            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_2,
                    R.string.ssm_help_hold_your_phone_steady));
            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_3,
                    R.string.ssm_help_movement_in_the_square));
            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_9,
                    R.string.ssm_help_description_record_in_0_4_or_0_8_seconds));
        } else {
            mSingleOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_1,
                    R.string.ssm_help_tap_the_button_just_before));
            if (Feature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION) {
                mSingleOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_11,
                        R.string.ssm_help_description_record_in_0_2_or_0_4_seconds));
            } else {
                mSingleOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_1,
                        R.string.ssm_help_warning_on_super_slow_conditions));
            }

            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_1,
                    R.string.ssm_help_tap_the_button,
                    R.string.ssm_help_warning_on_super_slow_conditions));
            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_2,
                    R.string.ssm_help_hold_your_phone_steady));
            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_3,
                    R.string.ssm_help_movement_in_the_square));
            mSingleOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_11,
                    R.string.ssm_help_description_record_in_0_2_or_0_4_seconds));
        }

        mMultiOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_5,
                R.string.ssm_help_start_recording, R.string.ssm_help_warning_on_super_slow_conditions));
        mMultiOnGuidePageSet
                .add(new PageSet(R.drawable.camera_ssm_popup_img_2, R.string.ssm_help_hold_your_phone_steady));
        mMultiOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_3, R.string.ssm_help_movement_in_the_square));
        mMultiOnGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_8, R.string.ssm_help_stop_recording));

        mMultiOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_5,
                R.string.ssm_help_start_recording, R.string.ssm_help_warning_on_super_slow_conditions));
        mMultiOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_6, R.string.ssm_help_tap_the_button_action));
        mMultiOffGuidePageSet.add(new PageSet(R.drawable.camera_ssm_popup_img_7, R.string.ssm_help_stop_recording));
    }

    private void initializeView() {
        // Full-screen dimming layer at half alpha. It does not bypass touch, so touches outside
        // the bubble reach onTouch, where flings can change pages.
        mBlackOverlay = new GLRectangle(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH,
                SCREEN_HEIGHT, GLContext.getColor(R.color.default_black_color), 1, 1);
        mBlackOverlay.setBypassTouch(false);
        mBlackOverlay.setAlpha(0.5f);
        mBlackOverlay.setVisibility(4);
        mBlackOverlay.setTouchListener(this);
        addView(mBlackOverlay);

        // The bubble background uses the same rectangle as mHelpGroup but never rotates.
        mHelpBackgroundImage = new GLNinePatch(mCameraContext.getGLContext(),
                HELP_GROUP_POS_X, HELP_GROUP_POS_Y, HELP_GROUP_WIDTH, HELP_GROUP_HEIGHT,
                R.drawable.bubble_transparent_white);
        mHelpBackgroundImage.setBypassTouch(true);
        mHelpBackgroundImage.setRotatable(false);
        mHelpBackgroundImage.setVisibility(4);
        addView(mHelpBackgroundImage);

        // The group itself stays fixed. Its rotatable children carry separate positions for
        // orientations 0, 1 and 3.
        mHelpGroup = new GLViewGroup(mCameraContext.getGLContext(),
                HELP_GROUP_POS_X, HELP_GROUP_POS_Y, HELP_GROUP_WIDTH, HELP_GROUP_HEIGHT);
        mHelpGroup.setTouchListener(this);
        mHelpGroup.setRotatable(false);
        mHelpGroup.setVisibility(4);

        // The image buffers are created here, because initializeGuideImageView adds them to
        // mHelpGroup, which must already exist.
        initializeGuideImageView();

        // Created with zero size and empty text. The size is set below, and updateTitle supplies
        // the text on each show.
        mTitle = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0,
                "", FONT_SIZE_TITLE * mCameraContext.getFontScale(), STROKE_COLOR, false);
        mTitle.setRotatable(true);
        mTitle.setTouchListener(this);
        mTitle.setTextFont(TITLE_FONT);
        mTitle.setSize(TITLE_WIDTH_PORTRAIT, TITLE_HEIGHT_PORTRAIT);
        mTitle.setLeftTop(0, TITLE_LEFT_PORTRAIT, 0);
        mTitle.setLeftTop(1, 0, HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE);
        mTitle.setLeftTop(3, HELP_GROUP_WIDTH, HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - TITLE_WIDTH_LANDSCAPE);
        mTitle.setAlign(2, 2);
        mTitle.setVisibility(4);

        mHelpGroup.addView(mTitle);

        // Holds both text buffers and the link button. updateLayout resizes it for the orientation
        // and positions its children inside it.
        mTextArea = new GLViewGroup(mCameraContext.getGLContext(),
                TEXT_LEFT_PORTRAIT, TEXT_TOP_PORTRAIT, TEXT_WIDTH_PORTRAIT, TEXT_HEIGHT_PORTRAIT);
        mTextArea.setRotatable(true);
        mTextArea.setTouchListener(this);
        mTextArea.setLeftTop(0, TEXT_LEFT_PORTRAIT, TEXT_TOP_PORTRAIT);
        mTextArea.setLeftTop(1, TITLE_HEIGHT_LANDSCAPE, HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE);
        mTextArea.setLeftTop(3, HELP_GROUP_WIDTH - TITLE_HEIGHT_LANDSCAPE, HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - TEXT_WIDTH_LANDSCAPE);
        mTextArea.setVisibility(0);

        // This string only sizes the two buffers initially. updatePage replaces the text, and
        // updateLayout re-measures it.
        String guideText = GLContext.getString(R.string.ssm_help_start_recording);
        mGuideTextEven = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0,
                guideText, FONT_SIZE_TEXT * mCameraContext.getFontScale(), STROKE_COLOR, false);
        mGuideTextEven.setRotatable(false);
        mGuideTextEven.setTouchListener(this);
        mGuideTextEven.setTextFont(TEXT_FONT);
        mGuideTextEven.setSize(TEXT_WIDTH_PORTRAIT,
                getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT * mCameraContext.getFontScale(), guideText, TEXT_FONT));
        mGuideTextEven.setAlign(2, 2);
        mGuideTextEven.setVisibility(4);
        mTextArea.addView(mGuideTextEven);

        mGuideTextOdd = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0,
                guideText, FONT_SIZE_TEXT * mCameraContext.getFontScale(), STROKE_COLOR, false);
        mGuideTextOdd.setRotatable(false);
        mGuideTextOdd.setTouchListener(this);
        mGuideTextOdd.setTextFont(TEXT_FONT);
        mGuideTextOdd.setSize(TEXT_WIDTH_PORTRAIT,
                getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT * mCameraContext.getFontScale(), guideText, TEXT_FONT));
        mGuideTextOdd.setAlign(2, 2);
        mGuideTextOdd.setVisibility(4);
        mTextArea.addView(mGuideTextOdd);

        mHelpGroup.addView(mTextArea);

        String learnHowLinkString = GLContext.getString(R.string.learn_more_message);
        // Link width and height come from measuring the string at the scaled font size, so the
        // button fits the text exactly.
        float linkWidth = Util.getStringWidth(learnHowLinkString,
                LEARN_MORE_STRING_TEXT_SIZE * mCameraContext.getFontScale(), LINK_FONT);
        float linkHeight = Util.getStringHeight(learnHowLinkString,
                LEARN_MORE_STRING_TEXT_SIZE * mCameraContext.getFontScale(), LINK_FONT);
        mLearnHowLinkText = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0,
                learnHowLinkString, LEARN_MORE_STRING_TEXT_SIZE * mCameraContext.getFontScale(),
                STROKE_COLOR, false);
        mLearnHowLinkText.setRotatable(false);
        mLearnHowLinkText.setTextFont(LINK_FONT);
        mLearnHowLinkText.setSize(linkWidth, linkHeight);
        mLearnHowLinkText.setAlign(2, 2);
        mLearnHowLinkText.setUnderline(true);
        mLearnHowLinkText.setVisibility(4);

        mLearnHowLinkButton = new GLButton(mCameraContext.getGLContext(), 0, 0, linkWidth,
                linkHeight, 0, 0, 0);
        mLearnHowLinkButton.setRotatable(false);
        mLearnHowLinkButton.setSize(linkWidth, linkHeight);
        mLearnHowLinkButton.setVisibility(4);
        mLearnHowLinkButton.setClickable(false);
        mLearnHowLinkButton.setText(mLearnHowLinkText);
        // Opens the configured address with a VIEW intent through the activity.
        mLearnHowLinkButton.setClickListener(view -> {
            Log.d(TAG, "learn how link text clicked");

            Intent i = new Intent("android.intent.action.VIEW");
            Uri u = Uri.parse(Feature.LEARN_MORE_LINK_ADDR);
            i.setData(u);

            try {
                mCameraContext.getActivity().startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "learn how link failed - Activity not found");

                // When no activity can handle the intent, the click is reported unhandled and
                // mKeepPage is left unchanged.
                return false;
            }

            // keep the current page while the link is open
            mKeepPage = true;

            return true;
        });

        mLearnHowLinkButton.addView(mLearnHowLinkText);
        mTextArea.addView(mLearnHowLinkButton);

        // Button width is the upper-cased label width plus a side margin on each side. For
        // example, a 120 px label with 24 px margins gives 168.
        String stringStart = GLContext.getString(R.string.ssm_help_button_start).toUpperCase(Locale.getDefault());
        float startButtonWidth = Util.getStringWidth(stringStart, FONT_SIZE_BUTTON, BUTTON_FONT) + BUTTON_SIDE_MARGIN * 2;
        mStartButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                startButtonWidth, BUTTON_HEIGHT, R.drawable.camera_super_slow_btn,
                R.drawable.camera_super_slow_btn_selected, 0);
        mStartButton.setRotatable(true);
        mStartButton.setClickListener(this);
        mStartButton.setTextAlign(2, 2);
        mStartButton.setText(stringStart, FONT_SIZE_BUTTON,
                GLContext.getColor(R.color.super_slow_motion_help_stroke_color),
                GLContext.getColor(R.color.super_slow_motion_help_stroke_color), false, false);
        mStartButton.setTextFont(BUTTON_FONT);
        // Start and Next share the same slot above the dot row in every orientation; updateLayout
        // shows only one of them at a time.
        mStartButton.setLeftTop(0, (HELP_GROUP_WIDTH - startButtonWidth) / 2,
                HELP_GROUP_HEIGHT - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT);
        mStartButton.setLeftTop(1, HELP_GROUP_WIDTH - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE - startButtonWidth) / 2));
        mStartButton.setLeftTop(3, NAVIGATION_DOT_GROUP_HEIGHT + BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE + startButtonWidth) / 2));
        mStartButton.setVisibility(4);

        mHelpGroup.addView(mStartButton);

        String stringNext = GLContext.getString(R.string.next).toUpperCase(Locale.getDefault());
        float nextButtonWidth = Util.getStringWidth(stringNext, FONT_SIZE_BUTTON, BUTTON_FONT) + BUTTON_SIDE_MARGIN * 2;
        mNextButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                nextButtonWidth, BUTTON_HEIGHT, R.drawable.camera_super_slow_btn,
                R.drawable.camera_super_slow_btn_selected, 0);
        mNextButton.setRotatable(true);
        mNextButton.setClickListener(this);
        mNextButton.setTextAlign(2, 2);
        mNextButton.setText(stringNext, FONT_SIZE_BUTTON,
                GLContext.getColor(R.color.super_slow_motion_help_stroke_color),
                GLContext.getColor(R.color.super_slow_motion_help_stroke_color), false, false);
        mNextButton.setTextFont(BUTTON_FONT);
        mNextButton.setLeftTop(0, (HELP_GROUP_WIDTH - nextButtonWidth) / 2,
                HELP_GROUP_HEIGHT - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT);
        mNextButton.setLeftTop(1, HELP_GROUP_WIDTH - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE - nextButtonWidth) / 2));
        mNextButton.setLeftTop(3, NAVIGATION_DOT_GROUP_HEIGHT + BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE + nextButtonWidth) / 2));
        mNextButton.setVisibility(4);
        mHelpGroup.addView(mNextButton);

        // Initial row size for the default type. initializeNavigationDot resizes the row, adding
        // the side margin, on every call.
        int total_page = getMaxPageIndex();
        float width = (total_page + 1) * NAVIGATION_DOT_SIZE + total_page
                * NAVIGATION_DOT_SPACING;

        mNavigationDotArea = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, width,
                NAVIGATION_DOT_GROUP_HEIGHT);
        mNavigationDotArea.setRotatable(true);

        mHelpGroup.addView(mNavigationDotArea);

        // Builds dots for the construction-time type, multi-on; onShow rebuilds them for the
        // chosen type.
        initializeNavigationDot();

        // The group is added after the overlay and the bubble.
        addView(mHelpGroup);
    }

    private void showLink() {

        mLearnHowLinkButton.setVisibility(0);
        mLearnHowLinkText.setVisibility(0);
        // Clicks are enabled only together with visibility.
        mLearnHowLinkButton.setClickable(true);
    }

    private void showNextButtons() {
        mNextButton.setVisibility(0);
    }

    private void showStartButtons() {
        mStartButton.setVisibility(0);
    }

    /**
     * Posts one delayed auto-advance; the handler then keeps re-posting until the last page is
     * reached.
     */
    private void startPageTimer() {
        mEventHandler.sendEmptyMessageDelayed(MESSAGE_NEXT_PAGE, MESSAGE_NEXT_PAGE_DELAY_TIME);
    }

    private void updateHelpType() {
        // recording mode 1: single, 2: multi; detection type 1: on
        if (mCameraContext.getCameraSettings().getSuperSlowMotionRecordingMode() == 1) {
            if (mCameraContext.getCameraSettings().getSuperSlowMotionDetectionType() == 1) {
                mCurrentType = HELP_TYPE_SINGLE_ON;
            } else {
                mCurrentType = HELP_TYPE_SINGLE_OFF;
            }
        } else if (mCameraContext.getCameraSettings().getSuperSlowMotionRecordingMode() == 2) {
            if (mCameraContext.getCameraSettings().getSuperSlowMotionDetectionType() == 1) {
                mCurrentType = HELP_TYPE_MULTI_ON;
            } else {
                mCurrentType = HELP_TYPE_MULTI_OFF;
            }
        }
    }

    /**
     * Sizes the title, text area and active text buffer for the current orientation, positions the
     * link and text, and chooses between Next and Start.
     */
    private void updateLayout() {
        float text_width;
        float text_height;

        // Orientations 1 and 3 use the landscape dimensions; every other value uses portrait.
        if(mOrientation == 1 || mOrientation == 3) {
            mTitle.setSize(TITLE_WIDTH_LANDSCAPE, TITLE_HEIGHT_LANDSCAPE);
            mTextArea.setSize(TEXT_WIDTH_LANDSCAPE, TEXT_HEIGHT_LANDSCAPE);
            text_width = TEXT_WIDTH_LANDSCAPE;

            // Only the buffer for the current parity is re-measured, from the text updatePage just
            // set.
            if (mCurrentPage % 2 == 0) {
                text_height = getTextHeight(TEXT_WIDTH_LANDSCAPE, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mGuideTextEven.getText(), TEXT_FONT);
                mGuideTextEven.setSize(TEXT_WIDTH_LANDSCAPE, text_height);
            } else {
                text_height = getTextHeight(TEXT_WIDTH_LANDSCAPE, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mGuideTextOdd.getText(), TEXT_FONT);
                mGuideTextOdd.setSize(TEXT_WIDTH_LANDSCAPE, text_height);
            }
        } else {
            mTitle.setSize(TITLE_WIDTH_PORTRAIT, TITLE_HEIGHT_PORTRAIT);
            mTextArea.setSize(TEXT_WIDTH_PORTRAIT, TEXT_HEIGHT_PORTRAIT);
            text_width = TEXT_WIDTH_PORTRAIT;

            if (mCurrentPage % 2 == 0) {
                text_height = getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mGuideTextEven.getText(), TEXT_FONT);
                mGuideTextEven.setSize(TEXT_WIDTH_PORTRAIT, text_height);
            } else {
                text_height = getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mGuideTextOdd.getText(), TEXT_FONT);
                mGuideTextOdd.setSize(TEXT_WIDTH_PORTRAIT, text_height);
            }
        }

        if (mCurrentPage % 2 == 0) {
            if (mCurrentPage == getMaxPageIndex() && Feature.SUPPORT_LEARN_MORE_LINK
                    && !Util.isLearnHowLinkNotSupportedCountryAndLanguage()) {
                // Places the link centered below the vertically centered text: its top is half the
                // area height plus half the text height plus the margin. Portrait area height is
                // used in both orientations.
                mLearnHowLinkButton.moveBaseLayoutAbsolute(
                        (text_width - mLearnHowLinkButton.getWidth()) / 2, (TEXT_HEIGHT_PORTRAIT + text_height) / 2
                                + LEARN_MORE_STRING_TOP_MARGIN);
                // Grows the block height so the text is raised to make room for the link. Text 100
                // px, margin 20 and size 30 give 150, so in a 300 px area the top is (300 - 150) /
                // 2 = 75.
                text_height +=  LEARN_MORE_STRING_TOP_MARGIN + LEARN_MORE_STRING_TEXT_SIZE;
            }

            mGuideTextEven.moveLayoutAbsolute(0, (TEXT_HEIGHT_PORTRAIT - text_height) / 2);
        } else {
            if (mCurrentPage == getMaxPageIndex() && Feature.SUPPORT_LEARN_MORE_LINK
                    && !Util.isLearnHowLinkNotSupportedCountryAndLanguage()) {
                mLearnHowLinkButton.moveBaseLayoutAbsolute(
                        (text_width - mLearnHowLinkButton.getWidth()) / 2, (TEXT_HEIGHT_PORTRAIT + text_height) / 2
                                + LEARN_MORE_STRING_TOP_MARGIN);
                text_height += LEARN_MORE_STRING_TOP_MARGIN + LEARN_MORE_STRING_TEXT_SIZE;
            }

            mGuideTextOdd.moveLayoutAbsolute(0, (TEXT_HEIGHT_PORTRAIT - text_height) / 2);
        }

        updateNavigationDot();

        // The last page swaps Next for Start right away. The image fade-in listener later shows
        // the link. On other pages the link is hidden again when the feature is enabled.
        if (mCurrentPage == getMaxPageIndex()) {
            hideNextButton();
            showStartButtons();
        } else {
            if (Feature.SUPPORT_LEARN_MORE_LINK
                    && !Util.isLearnHowLinkNotSupportedCountryAndLanguage()) {
                hideLink();
            }
            showNextButtons();
            hideStartButton();
        }

        // Applies all of the size and position changes above.
        mHelpGroup.updateLayout();
    }

    /**
     * Marks the current page's dot as focused and every other dot as normal. In right-to-left
     * locales the index is mirrored: with 4 pages, page 1 lights dot 3 - 1 = 2.
     */
    private void updateNavigationDot() {
        int index;

        for (int i = 0; i <= getMaxPageIndex(); i++) {
            if (Util.isLocaleRTL()) {
                index = getMaxPageIndex() - i;
            } else {
                index = i;
            }

            if (i == mCurrentPage) {
                mNavigationDot[index]
                        .setImageResources(R.drawable.camera_super_slow_indicator_focused);
            } else {
                mNavigationDot[index]
                        .setImageResources(R.drawable.camera_super_slow_indicator_normal);
            }

            mNavigationDot[index].setSize(NAVIGATION_DOT_SIZE, NAVIGATION_DOT_SIZE);
        }
    }

    /**
     * Reads the current page from the active list, so mCurrentPage must be a valid index there.
     * The page goes into the buffer pair for its parity, then the other pair is faded out.
     */
    private void updatePage() {

        Log.v(TAG, "updatePage Type : " + mCurrentType + ", Page : " + mCurrentPage);

        int imageId = 0;
        int textId = 0;
        int textId2 = 0;
        String text = "";

        switch (mCurrentType) {
            case HELP_TYPE_MULTI_OFF:
                imageId = mMultiOffGuidePageSet.get(mCurrentPage).mImageId;
                textId = mMultiOffGuidePageSet.get(mCurrentPage).mTextId;
                textId2 = mMultiOffGuidePageSet.get(mCurrentPage).mTextId2;
                break;
            case HELP_TYPE_MULTI_ON:
                imageId = mMultiOnGuidePageSet.get(mCurrentPage).mImageId;
                textId = mMultiOnGuidePageSet.get(mCurrentPage).mTextId;
                textId2 = mMultiOnGuidePageSet.get(mCurrentPage).mTextId2;
                break;
            case HELP_TYPE_SINGLE_OFF:
                imageId = mSingleOffGuidePageSet.get(mCurrentPage).mImageId;
                textId = mSingleOffGuidePageSet.get(mCurrentPage).mTextId;
                textId2 = mSingleOffGuidePageSet.get(mCurrentPage).mTextId2;
                break;
            case HELP_TYPE_SINGLE_ON:
                imageId = mSingleOnGuidePageSet.get(mCurrentPage).mImageId;
                textId = mSingleOnGuidePageSet.get(mCurrentPage).mTextId;
                textId2 = mSingleOnGuidePageSet.get(mCurrentPage).mTextId2;
                break;
        }

        text = GLContext.getString(textId);

        // mTextId2 stays -1 unless a second string was given, so only those pages get a blank line
        // followed by the extra text.
        if (textId2 > 0) {
            text = text + "\n\n";
            text = text + GLContext.getString(textId2);
        }

        // Even pages fill the even buffers and fade the odd ones out. The even text itself fades
        // in from the text hide animation's end callback, not here.
        if (mCurrentPage % 2 == 0) {
            mGuideImageEven.setImageResources(imageId);
            mGuideImageEven.setSize(IMAGE_SIZE, IMAGE_SIZE);
            mGuideTextEven.setText(text);
            // The layout runs after setText, so the new text's height drives the sizing and
            // centering.
            updateLayout();

            mGuideImageOdd.setAnimation(mGuideImageHideAnimation);
            mGuideImageOdd.startAnimation();

            mGuideImageEven.setAnimation(mGuideImageShowAnimation);
            mGuideImageEven.startAnimation();
            mGuideImageEven.setVisibility(0);

            mGuideTextOdd.setAnimation(mGuideTextHideAnimation);
            mGuideTextOdd.startAnimation();
        } else {
            mGuideImageOdd.setImageResources(imageId);
            mGuideImageOdd.setSize(IMAGE_SIZE, IMAGE_SIZE);
            mGuideTextOdd.setText(text);
            updateLayout();

            mGuideImageEven.setAnimation(mGuideImageHideAnimation);
            mGuideImageEven.startAnimation();

            mGuideImageOdd.setAnimation(mGuideImageShowAnimation);
            mGuideImageOdd.startAnimation();
            mGuideImageOdd.setVisibility(0);

            mGuideTextEven.setAnimation(mGuideTextHideAnimation);
            mGuideTextEven.startAnimation();
        }
    }

    private void updateTitle() {
        // Per-type titles are used only when multi mode is supported; otherwise one generic title
        // is shown.
        if (Feature.SUPPORT_SUPER_SLOW_MOTION_MULTI_MODE) {
            switch (mCurrentType) {
                case HELP_TYPE_MULTI_OFF:
                    mTitle.setText(GLContext.getString(R.string.ssm_help_multi_off_title));
                    break;
                case HELP_TYPE_MULTI_ON:
                    mTitle.setText(GLContext.getString(R.string.ssm_help_multi_on_title));
                    break;
                case HELP_TYPE_SINGLE_OFF:
                    if (Feature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION) {
                        mTitle.setText(GLContext.getString(R.string.ssm_help_single_off_title));
                    } else {
                        mTitle.setText(GLContext.getString(R.string.SM_SUPER_SLOW_VIDEO));
                    }
                    break;
                case HELP_TYPE_SINGLE_ON:
                    mTitle.setText(GLContext.getString(R.string.ssm_help_single_on_title));
                    break;
            }
        } else {
            mTitle.setText(GLContext.getString(R.string.ssm_help_title));
        }
    }

    /**
     * Implemented by the owner to react when the user taps Start.
     */
    public interface SuperSlowMotionHelpMenuStartButtonListener {

        public void onSuperSlowMotionHelpMenuStartButtonClicked();
    }

    /**
     * Turns flings into page changes and consumes scrolls.
     */
    public class HandlerGestureDetectorListener extends
            GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Ignores flings with a missing event, more than one pointer, or a change of pointer
            // between the two events.
            if (e1 == null || e2 == null || e1.getPointerCount() > 1
                    || e2.getPointerCount() > 1 || e1.getPointerId(0) != e2.getPointerId(0)) {

                return false;
            }

            // direction 0: down, 1: left, 2: up, 3: right
            int direction = -1;

            // The dominant axis wins. Equal horizontal and vertical speeds, or a zero speed on the
            // dominant axis, leave the direction at -1, so the page does not change.
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) {
                    direction = 3;
                } else if (velocityX < 0) {
                    direction = 1;
                }
            } else if (Math.abs(velocityX) < Math.abs(velocityY)) {
                if (velocityY > 0) {
                    direction = 0;
                } else if (velocityY < 0) {
                    direction = 2;
                }
            }

            // map vertical flings to horizontal ones in landscape
            if(direction != -1) {
                // In orientation 3, up becomes left and down becomes right; in orientation 1, the
                // mapping is reversed. Horizontal flings are not remapped.
                if(mOrientation == 3) {
                    if (direction == 2) {
                        direction = 1;
                    } else if (direction == 0) {
                        direction = 3;
                    }
                } else if(mOrientation == 1) {
                    if (direction == 2) {
                        direction = 3;
                    } else if (direction == 0) {
                        direction = 1;
                    }
                }
            }

            Log.v(TAG, "onFling : " + direction);

            // Right-to-left locales swap which fling direction means next.
            final int FLING_LEFT = (Util.isLocaleRTL()) ? 3 : 1;
            final int FLING_RIGHT = (Util.isLocaleRTL()) ? 1 : 3;

            // A next-page fling cancels the pending auto-advance before moving, so the timer does
            // not skip an extra page.
            if (direction == FLING_LEFT && mCurrentPage < getMaxPageIndex()) {
                mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
                goToNextPage();
            } else if (direction == FLING_RIGHT && mCurrentPage > 0) {
                mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
                goToPreviousPage();
            }
            // The fling is reported consumed even when it changed no page.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are consumed without any action.
            return true;
        }
    }

    /**
     * One guide page: an image resource, a main string, and an optional second string.
     */
    private static class PageSet {
        int mImageId;
        int mTextId;
        /**
         * -1 means the page has no second string; updatePage only appends text when this is
         * positive.
         */
        int mTextId2 = -1;

        PageSet(int imageId, int textId) {
            mImageId = imageId;
            mTextId = textId;
        }

        PageSet(int imageId, int textId, int textId2) {
            mImageId = imageId;
            mTextId = textId;
            mTextId2 = textId2;
        }
    }

    /**
     * Holds the menu weakly, so pending messages do not keep a discarded menu alive.
     */
    private static class SuperSlowHelpHandler extends Handler {
        private static final String TAG = "SuperSlowHelpHandler";
        private final WeakReference<SuperSlowMotionHelpMenu> mSuperSlowHelp;

        public SuperSlowHelpHandler(SuperSlowMotionHelpMenu superSlowMotionHelp) {
            super(Looper.getMainLooper());
            mSuperSlowHelp = new WeakReference<>(superSlowMotionHelp);
        }

        @Override
        public void handleMessage(Message msg) {

            Log.v(TAG, "handleMessage : " + msg.what);

            SuperSlowMotionHelpMenu superSlowHelp = mSuperSlowHelp.get();
            // Once the menu has been collected, pending messages are ignored.
            if (superSlowHelp == null) {

                return;
            }

            switch (msg.what) {
                case MESSAGE_NEXT_PAGE:
                    // Advances and re-posts itself while pages remain, so the chain stops on the
                    // last page.
                    if (superSlowHelp.getCurrentPage() < superSlowHelp.getMaxPageIndex()) {
                        superSlowHelp.goToNextPage();
                        sendEmptyMessageDelayed(MESSAGE_NEXT_PAGE, MESSAGE_NEXT_PAGE_DELAY_TIME);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
