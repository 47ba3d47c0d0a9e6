/*
 * Shows a two-page guide over the camera screen: a half-transparent black overlay, a nine-patch
 * panel, and a group holding the title, images, guide texts, Next and Start buttons and page dots.
 * Every page change goes through updatePage, which sets the title, lays out for mOrientation and
 * cross-fades the images and texts. Pages advance by the Next button, by a fling mapped through
 * orientation and RTL locale, or by a self-reposting handler message. On the first page a
 * handler-driven loop shrinks the effect image's clip width, fades it back and restarts. onHide
 * clears pending messages and normally returns to the first page.
 */
package com.sec.android.app.camera.menu;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Registers itself as click listener on both buttons, as orientation listener on the first image
 * and the effect area, and as touch listener on the overlay, the panel group, the title and the
 * text views, so touches on any of them reach the one GestureDetector.
 */
public class SceneOptimizerHelpMenu extends AbstractMenu implements GLView.ClickListener,
        GLView.OrientationChangeListener, GLView.TouchListener {
    private static final String TAG = "SceneOptimizerHelpMenu";

    /**
     * Callback run after the Start button hides the menu; it is skipped when no listener is set.
     */
    public interface SceneOptimizerHelpMenuStartButtonListener {
        public void onSceneOptimizerHelpMenuStartButtonClicked();
    }

    /**
     * Length in ms of the fades used for page images and guide texts.
     */
    private static final int ANIMATION_DURATION = 100;

    /**
     * Delay in ms before the incoming page image fades in, so it starts after the outgoing image's
     * fade has begun.
     */
    private static final int ANIMATION_START_OFFSET = 50;

    /**
     * Page indices run from FIRST_PAGE to MAX_PAGE - 1; with MAX_PAGE 2 the last index is 1, which
     * getMaxPageIndex returns.
     */
    private static final int FIRST_PAGE = 0;
    private static final int SECOND_PAGE = 1;
    private static final int MAX_PAGE = 2;

    /**
     * Time in ms for the effect image's clip width to go from full to zero.
     */
    private static final int IMAGE_VIEW_CROP_ANIMATION_DURATION = 500;

    /**
     * After a crop the fade-in waits 3000 ms and lasts 200 ms, and the next crop starts 1000 ms
     * later, so one loop on the first page takes about 500 + 3000 + 200 + 1000 = 4700 ms.
     */
    private static final int IMAGE_VIEW_ALPHA_ANIMATION_DURATION = 200;
    private static final int IMAGE_VIEW_ALPHA_ANIMATION_START_OFFSET = 3000;
    private static final int IMAGE_VIEW_ANIMATION_START_DELAY = 1000;

    /**
     * Screen size in pixels, read once when the menu is built.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();

    private final float HELP_GROUP_WIDTH = GLContext.getDimension(R.dimen.so_help_width);
    private final float HELP_GROUP_HEIGHT = GLContext.getDimension(R.dimen.so_help_height);
    /**
     * Centres the panel on screen: a 1080-pixel screen with a 900-pixel panel gives a left of
     * (1080 - 900) / 2 = 90.
     */
    private final float HELP_GROUP_POS_X = (SCREEN_WIDTH - HELP_GROUP_WIDTH) / 2;
    private final float HELP_GROUP_POS_Y = (SCREEN_HEIGHT - HELP_GROUP_HEIGHT) / 2;

    private final float IMAGE_SIZE = GLContext.getDimension(R.dimen.so_help_image_size);
    private final float BUTTON_HEIGHT = GLContext.getDimension(R.dimen.so_help_button_height);
    private final float BUTTON_SIDE_MARGIN = GLContext.getDimension(R.dimen.so_help_button_side_margin);
    private final float NAVIGATION_DOT_SIZE = GLContext.getDimension(R.dimen.so_help_navigation_dot_size);
    private final float NAVIGATION_DOT_SPACING = GLContext.getDimension(R.dimen.so_help_navigation_dot_spacing);
    private final float NAVIGATION_DOT_SIDE_MARGIN = GLContext.getDimension(R.dimen.so_help_navigation_dot_side_margin);
    private final float NAVIGATION_DOT_GROUP_HEIGHT = GLContext.getDimension(R.dimen.so_help_navigation_dot_group_height);
    private final float HELP_TEXT_LINE_SPACING = GLContext.getDimension(R.dimen.default_text_line_spacing);

    /**
     * Image left is centred within the panel, not the screen, because the images are children of
     * mHelpGroup.
     */
    private final float IMAGE_LEFT = (HELP_GROUP_WIDTH - IMAGE_SIZE) / 2;
    private final float TITLE_WIDTH_PORTRAIT = GLContext.getDimension(R.dimen.so_help_title_width_portrait);
    private final float TITLE_HEIGHT_PORTRAIT = GLContext.getDimension(R.dimen.so_help_title_height_portrait);
    private final float TEXT_WIDTH_PORTRAIT = GLContext.getDimension(R.dimen.so_help_text_width_portrait);
    private final float TEXT_HEIGHT_PORTRAIT = GLContext.getDimension(R.dimen.so_help_text_height_portrait);
    private final float TEXT_LAST_PAGE_HEIGHT_PORTRAIT = GLContext.getDimension(R.dimen.so_help_last_page_text_height_portrait);
    private final float TITLE_LEFT_PORTRAIT = (HELP_GROUP_WIDTH - TITLE_WIDTH_PORTRAIT) / 2;
    /**
     * Portrait stacks title, image and text: the image starts under the title and the text under
     * the image.
     */
    private final float IMAGE_TOP_PORTRAIT = TITLE_HEIGHT_PORTRAIT;
    private final float TEXT_LEFT_PORTRAIT = (HELP_GROUP_WIDTH - TEXT_WIDTH_PORTRAIT) / 2;
    private final float TEXT_TOP_PORTRAIT = IMAGE_TOP_PORTRAIT + IMAGE_SIZE;

    private final float TITLE_WIDTH_LANDSCAPE = GLContext.getDimension(R.dimen.so_help_text_width_landscape);  // the same as TEXT_WIDTH_LANDSCAPE.
    private final float TITLE_HEIGHT_LANDSCAPE = GLContext.getDimension(R.dimen.so_help_title_height_landscape);
    private final float TEXT_WIDTH_LANDSCAPE = GLContext.getDimension(R.dimen.so_help_text_width_landscape);
    private final float TEXT_HEIGHT_LANDSCAPE = GLContext.getDimension(R.dimen.so_help_text_height_landscape);
    private final float IMAGE_SIDE_MARGIN_LANDSCAPE = GLContext.getDimension(R.dimen.so_help_image_side_margin_landscape);
    /**
     * In landscape the image top lies one side margin plus one image size below the panel's top.
     */
    private final float IMAGE_TOP_LANDSCAPE = IMAGE_SIDE_MARGIN_LANDSCAPE + IMAGE_SIZE;

    private final int STROKE_COLOR = GLContext.getColor(R.color.scene_optimizer_help_stroke_color);
    /**
     * Font sizes are truncated to int; title and guide text sizes are later multiplied by the
     * camera font scale, the button size is not.
     */
    private final int FONT_SIZE_TITLE = (int) GLContext.getDimension(R.dimen.so_help_font_size_title);
    private final int FONT_SIZE_TEXT = (int) GLContext.getDimension(R.dimen.so_help_font_size_text);
    private final int FONT_SIZE_BUTTON = (int) GLContext.getDimension(R.dimen.so_help_font_size_button);

    private final Typeface TITLE_FONT = Util.getRobotoCondensedBOLDFont();
    private final Typeface TEXT_FONT = Util.getRobotoLightFont();
    private final Typeface BUTTON_FONT = Util.getRobotoCondensedBOLDFont();

    private SceneOptimizerHelpMenuStartButtonListener mStartButtonListener;

    /**
     * Main-looper handler that runs the crop steps and the automatic page advance; onHide and
     * updatePage remove its pending messages.
     */
    private SceneOptimizerHelpHandler mEventHandler;

    private GestureDetector mGestureDetector;
    /**
     * Index of the shown page, kept in 0..getMaxPageIndex() by the fling checks and by hiding Next
     * on the last page; animation listeners read it when an animation ends, not when it starts.
     */
    private int mCurrentPage;
    private GLViewGroup mHelpGroup, mTextArea;
    private GLView mBlackOverlay;
    private GLNinePatch mHelpBackgroundImage;
    private GLText mTitle, mFirstGuideText, mSecondGuideText;
    private GLButton mStartButton, mNextButton;
    private GLViewGroup mNavigationDotArea;
    /**
     * One dot per page, recreated on every onShow by initializeNavigationDot.
     */
    private GLImage[] mNavigationDot;

    /**
     * mEffectImage sits inside mEffectImageArea, whose width is shrunk to crop it during the
     * first-page animation.
     */
    private GLImage mFirstImage, mEffectImage, mSecondImage;
    private GLViewGroup mEffectImageArea;
    /**
     * When false, onHide resets to the first page; onShow sets it back to false.
     */
    private boolean mKeepPage;
    /**
     * Last orientation seen; 1 and 3 take the landscape layout, any other value the portrait one.
     */
    private int mOrientation;
    private Animation mGuideImageShowAnimation, mGuideImageHideAnimation;
    private Animation mGuideTextHideAnimation;

    /**
     * Builds all views and animations once; the gesture detector and the event handler are both
     * bound to the main looper, so gesture callbacks and handler messages run on the same thread.
     */
    protected SceneOptimizerHelpMenu(CameraContext help, Engine engine, MenuManagerImpl menuManager,
            MenuManager.MenuId id, GLViewGroup parent, int zorder, boolean addclosedisplay) {
        super(help, engine, menuManager, id, parent, zorder, addclosedisplay);
        mKeepPage = false;
        mCurrentPage = FIRST_PAGE;
        mNavigationDot = new GLImage[MAX_PAGE];
        mEventHandler = new SceneOptimizerHelpHandler(this);
        mGestureDetector = new GestureDetector(help.getContext(),
                new HandlerGestureDetectorListener(), new Handler(Looper
                        .getMainLooper()));
        // Starts from the last known orientation so the first updateLayout picks matching sizes;
        // onOrientationChanged keeps it current.
        mOrientation = GLContext.getLastOrientation();
        initializeView();
        initializeAnimation();
    }

    @Override
    public boolean onClick(GLView view) {
        // Start hides the menu before the listener runs. Next needs no bound check here because
        // updateLayout hides it on the last page.
        if (view.equals(mStartButton)) {
            hideMenu();
            if (mStartButtonListener != null) {
                mStartButtonListener.onSceneOptimizerHelpMenuStartButtonClicked();
            }
        } else if (view.equals(mNextButton)) {
            goToNextPage();
        } else {
            // Clicks on any other view are reported as not handled.
            return false;
        }
        return true;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Lays out again only on a real change, so the same orientation reported by several
        // registered views triggers one layout.
        if (mOrientation != orientation) {
            Log.v(TAG, "onOrientationChanged : " + orientation);
            mOrientation = orientation;
            updateLayout();
        }
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        // While the menu is inactive touches are left unhandled; otherwise mGestureDetector reads
        // them for flings.
        if (!isActive()) {
            return false;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Returns to the first page and hides Start; the page views change only on the next
     * updatePage.
     */
    public void reset() {
        mCurrentPage = FIRST_PAGE;
        hideStartButton();
    }

    public void setSceneOptimizerHelpMenuStartButtonListener(SceneOptimizerHelpMenuStartButtonListener listener) {
        mStartButtonListener = listener;
    }

    @Override
    protected boolean onActivityTouchEvent(MotionEvent event) {
        // Returns true for every activity-level touch, whatever its content.
        return true;
    }

    @Override
    protected void onHide() {
        Log.v(TAG, "onHide");
        if (!mKeepPage) {
            reset();
        }
        // When the floating camera button feature is on and its setting is 1, view 1 of the base
        // menu controller is shown again.
        if (Feature.SUPPORT_FLOATING_CAMERA_BUTTON
                && mCameraContext.getCameraSettings().getFloatingCameraButton() == 1) {
            mMenuManager.getBaseMenuController().showView(1);
        }
        // Pending auto-advance and crop steps, and the delayed crop start, are removed so none of
        // them run while hidden.
        mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
        mEventHandler.removeMessages(SHOW_INTELLIGENT_RECOGNITION_IMAGE_VIEW_CROP_ANIMATION);
        mEventHandler.removeCallbacks(mStartImageViewCropAnimation);
    }

    @Override
    protected void onHideAnimationEnd(Animation animation) {
    }

    @Override
    protected void onHideAnimationStart(Animation animation) {
    }

    @Override
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back and Escape close the help; the camera key is consumed with no action; other keys go
        // to the base class.
        case KeyEvent.KEYCODE_BACK:
        case KeyEvent.KEYCODE_ESCAPE:
            hideMenu();
            break;
        case KeyEvent.KEYCODE_CAMERA:
            break;
        default:
            return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onShow() {
        Log.v(TAG, "onShow");
        mKeepPage = false;
        updateTitle();
        // Dots are rebuilt on each show, then the page views are made visible before updatePage
        // starts the animations for the current page, which is the first page after a reset.
        initializeNavigationDot();
        mTitle.setVisibility(View.VISIBLE);
        mFirstImage.setVisibility(View.VISIBLE);
        mEffectImage.setVisibility(View.VISIBLE);
        mEffectImageArea.setVisibility(View.VISIBLE);
        mFirstGuideText.setVisibility(View.VISIBLE);
        mHelpBackgroundImage.setVisibility(View.VISIBLE);
        mHelpGroup.setVisibility(View.VISIBLE);
        updatePage();
    }

    @Override
    protected void onShowAnimationEnd(Animation animation) {
    }

    @Override
    protected void onShowAnimationStart(Animation animation) {
    }

    private int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Last valid page index; 1 with two pages.
     */
    private int getMaxPageIndex() {
        return MAX_PAGE - 1;
    }

    /**
     * Height of a wrapped text block: row height times row count plus line spacing between rows;
     * rows of 20 px, 3 rows and spacing 4 give 20 * 3 + 4 * 2 = 68.
     */
    private float getTextHeight(float textWidth, float textSize,
            String textContent, Typeface textFont) {
        float stringHeight = Util.getStringHeight(textContent, textSize, textFont);
        int totalRow = GLText.measureRows(textWidth, textContent, textSize, textFont);
        return stringHeight * totalRow
                + HELP_TEXT_LINE_SPACING * (totalRow - 1);
    }

    /**
     * No bound check: fling callers check against getMaxPageIndex, and the Next button is hidden
     * on the last page.
     */
    private void goToNextPage() {
        mCurrentPage++;
        updatePage();
    }

    /**
     * Callers check mCurrentPage > FIRST_PAGE first.
     */
    private void goToPreviousPage() {
        mCurrentPage--;
        updatePage();
    }

    /**
     * One step of the crop loop: from the time since startAnimationTime it computes a linearly
     * shrinking clip width and, while that is above zero, queues itself again with the same width
     * and start time, so steps run back to back until 500 ms have passed.
     */
    private void handleImageViewCropAnimation(int what, int imageWidth,
            int startAnimationTime) {
        Log.v(TAG, "handleImageViewCropAnimation type:" + what + " currentWidth:" + imageWidth + " startTime:"
                + startAnimationTime);

        // Both times come from currentAnimationTimeMillis cast to int, so the difference is the
        // elapsed time in ms.
        int deltaTime = (int) AnimationUtils.currentAnimationTimeMillis() - startAnimationTime;

        // Skipped on the second page, so a step queued before a page change does nothing.
        if (mCurrentPage != SECOND_PAGE) {
            int width;
            if (deltaTime >= IMAGE_VIEW_CROP_ANIMATION_DURATION) {
                width = 0;
            } else {
                // Integer maths with the multiplication first: for width 300 at 250 ms, 300 - 250
                // * 300 / 500 = 150.
                width = imageWidth - deltaTime * imageWidth
                        / IMAGE_VIEW_CROP_ANIMATION_DURATION;
            }
            mEffectImageArea.setWidth(width);
            if (width > 0) {
                Message msg = new Message();
                msg.what = what;
                msg.arg1 = imageWidth;
                msg.arg2 = startAnimationTime;
                // sendMessage with no delay queues the next step right away on the main looper.
                mEventHandler.sendMessage(msg);
            } else {
                // Once the width reaches zero the area is restored to full width and faded back
                // in, and the fade's end restarts the crop.
                mEffectImageArea.setWidth(imageWidth);
                startAlphaImageViewAnimation(mEffectImageArea);
            }
        }
    }

    private void hideNextButton() {
        mNextButton.setVisibility(View.INVISIBLE);
    }

    private void hideStartButton() {
        mStartButton.setVisibility(View.INVISIBLE);
    }

    private void initializeAnimation() {
        // The text hide animation is built only once; the two image animations below are rebuilt
        // on each call.
        if (mGuideTextHideAnimation == null) {
            mGuideTextHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION);
            mGuideTextHideAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs when the outgoing text has faded out; page parity picks which text
                    // fades in, even pages showing the first text, which with two pages means
                    // FIRST_PAGE.
                    if (mCurrentPage % 2 == 0) {
                        mSecondGuideText.setVisibility(View.INVISIBLE);
                        mFirstGuideText
                                .setAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION, new SineInOut33()));
                        mFirstGuideText.startAnimation();
                        mFirstGuideText.setVisibility(View.VISIBLE);
                    } else {
                        mFirstGuideText.setVisibility(View.INVISIBLE);
                        mSecondGuideText
                                .setAnimation(AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION, new SineInOut33()));
                        mSecondGuideText.startAnimation();
                        mSecondGuideText.setVisibility(View.VISIBLE);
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
        // Shared by whichever image leaves; fill-after keeps it transparent once finished.
        mGuideImageHideAnimation = AnimationUtil.getAlphaOffAnimation(ANIMATION_DURATION, new SineInOut33());
        mGuideImageHideAnimation.setFillAfter(true);
        mGuideImageHideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Decided by the page at end time: on the first page the second image is hidden,
                // otherwise the first image, the effect image and its area.
                if (mCurrentPage == FIRST_PAGE) {
                    mSecondImage.setVisibility(View.INVISIBLE);
                } else {
                    mFirstImage.setVisibility(View.INVISIBLE);
                    mEffectImage.setVisibility(View.INVISIBLE);
                    mEffectImageArea.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // Shared by whichever image arrives; it starts 50 ms after the hide.
        mGuideImageShowAnimation = AnimationUtil.getAlphaOnAnimation(ANIMATION_DURATION, new SineInOut33());
        mGuideImageShowAnimation.setStartOffset(ANIMATION_START_OFFSET);
        mGuideImageShowAnimation.setFillAfter(true);
        mGuideImageShowAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // On the first page the clip area is reset to the full image width and the crop
                // loop starts; on the second page the Start button appears.
                if (mCurrentPage == FIRST_PAGE) {
                    mEffectImageArea.setWidth(mEffectImage.getWidth());
                    mEffectImage.setVisibility(View.VISIBLE);
                    mEffectImageArea.setVisibility(View.VISIBLE);
                    startImageViewCropAnimation();
                } else if (mCurrentPage == SECOND_PAGE) {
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

    /**
     * Adds to mHelpGroup, so initializeView must build that group first; each image gets positions
     * for orientation values 0, 1 and 3 through setLeftTop.
     */
    private void initializeGuideImageView() {
        // first page image view
        mFirstImage = new GLImage(mCameraContext.getGLContext(), 0, 0, IMAGE_SIZE, IMAGE_SIZE,
                true, R.drawable.camera_scene_optimizer_off);
        mFirstImage.setRotatable(true);
        mFirstImage.setBypassTouch(true);
        mFirstImage.setOrientationChangeListener(this);
        mFirstImage.setLeftTop(0, IMAGE_LEFT, IMAGE_TOP_PORTRAIT);
        mFirstImage.setLeftTop(1, IMAGE_LEFT, IMAGE_TOP_LANDSCAPE);
        mFirstImage.setLeftTop(3, IMAGE_LEFT + IMAGE_SIZE, IMAGE_SIDE_MARGIN_LANDSCAPE);
        mFirstImage.setVisibility(View.INVISIBLE);

        // Effect image that is cropped on the first page.
        mEffectImage = new GLImage(mCameraContext.getGLContext(), 0, 0, IMAGE_SIZE, IMAGE_SIZE,
                true, R.drawable.camera_scene_optimizer_off);
        mEffectImage.setVisibility(View.INVISIBLE);
        mEffectImageArea = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, IMAGE_SIZE,
                IMAGE_SIZE);
        mEffectImageArea.setRotatable(true);
        mEffectImageArea.setBypassTouch(true);
        mEffectImageArea.setOrientationChangeListener(this);
        mEffectImageArea.setLeftTop(0, IMAGE_LEFT, IMAGE_TOP_PORTRAIT);
        mEffectImageArea.setLeftTop(1, IMAGE_LEFT, IMAGE_TOP_LANDSCAPE);
        mEffectImageArea.setLeftTop(3, IMAGE_LEFT + IMAGE_SIZE, IMAGE_SIDE_MARGIN_LANDSCAPE);
        mEffectImageArea.addView(mEffectImage);

        // second page image view
        mSecondImage = new GLImage(mCameraContext.getGLContext(), 0, 0, IMAGE_SIZE, IMAGE_SIZE,
                true, R.drawable.camera_scene_optimizer_ic);
        mSecondImage.setRotatable(true);
        mSecondImage.setBypassTouch(true);
        mSecondImage.setLeftTop(0, IMAGE_LEFT, IMAGE_TOP_PORTRAIT);
        mSecondImage.setLeftTop(1, IMAGE_LEFT, IMAGE_TOP_LANDSCAPE);
        mSecondImage.setLeftTop(3, IMAGE_LEFT + IMAGE_SIZE, IMAGE_SIDE_MARGIN_LANDSCAPE);
        mSecondImage.setVisibility(View.INVISIBLE);

        mHelpGroup.addView(mFirstImage);
        mHelpGroup.addView(mEffectImageArea);
        mHelpGroup.addView(mSecondImage);
    }

    /**
     * Removes the dots of an earlier show before building new ones, so repeated onShow calls do
     * not stack dots.
     */
    private void initializeNavigationDot() {
        for (int i = 0; i < MAX_PAGE; i++) {
            mNavigationDotArea.removeView(mNavigationDot[i]);
        }
        // With two pages this is one spacing, two dot sizes and one side margin: spacing 10, dot 8
        // and margin 6 give 10 + 16 + 6 = 32.
        float dotGroupWidth = getMaxPageIndex() * NAVIGATION_DOT_SPACING + (getMaxPageIndex() + 1)
                * NAVIGATION_DOT_SIZE + NAVIGATION_DOT_SIDE_MARGIN;
        mNavigationDotArea.setSize(dotGroupWidth, NAVIGATION_DOT_GROUP_HEIGHT);
        // Portrait centres the dot row at the bottom of the panel; orientations 1 and 3 place it
        // near the right and left panel edges, centred along the panel height.
        mNavigationDotArea.setLeftTop(0, (HELP_GROUP_WIDTH - dotGroupWidth) / 2,
                HELP_GROUP_HEIGHT - NAVIGATION_DOT_GROUP_HEIGHT);
        mNavigationDotArea.setLeftTop(1, HELP_GROUP_WIDTH
                - NAVIGATION_DOT_GROUP_HEIGHT, (HELP_GROUP_HEIGHT + dotGroupWidth) / 2);
        mNavigationDotArea.setLeftTop(3, NAVIGATION_DOT_GROUP_HEIGHT,
                (HELP_GROUP_HEIGHT - dotGroupWidth) / 2);
        mNavigationDotArea.setVisibility(View.INVISIBLE);
        for (int i = 0; i <= getMaxPageIndex(); i++) {
            // Dot i starts at i * (spacing + size) and is centred vertically in the group: with
            // spacing 10 and size 8 the dots start at 0 and 18.
            mNavigationDot[i] = new GLImage(mCameraContext.getGLContext(), i
                    * (NAVIGATION_DOT_SPACING + NAVIGATION_DOT_SIZE), (NAVIGATION_DOT_GROUP_HEIGHT - NAVIGATION_DOT_SIZE) / 2, NAVIGATION_DOT_SIZE,
                    NAVIGATION_DOT_SIZE, true, R.drawable.camera_super_slow_indicator_normal);
            mNavigationDot[i].setVisibility(View.VISIBLE);
            mNavigationDotArea.addView(mNavigationDot[i]);
        }
        // The row is shown only when there is more than one page.
        if (getMaxPageIndex() > 0) {
            mNavigationDotArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the overlay, the panel background and the panel group to the menu in that order, each
     * built at screen or panel coordinates.
     */
    private void initializeView() {
        mBlackOverlay = new GLRectangle(mCameraContext.getGLContext(), 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT,
                GLContext.getColor(R.color.default_black_color), 1f, 1);
        // The overlay has this menu as touch listener, so touches on the dimmed area also reach
        // onTouch.
        mBlackOverlay.setBypassTouch(false);
        mBlackOverlay.setAlpha(0.5f);
        mBlackOverlay.setVisibility(View.VISIBLE);
        mBlackOverlay.setTouchListener(this);
        addView(mBlackOverlay);

        mHelpBackgroundImage = new GLNinePatch(mCameraContext.getGLContext(), HELP_GROUP_POS_X,
                HELP_GROUP_POS_Y, HELP_GROUP_WIDTH, HELP_GROUP_HEIGHT,
                R.drawable.bubble_transparent_white);
        mHelpBackgroundImage.setBypassTouch(true);
        mHelpBackgroundImage.setRotatable(false);
        mHelpBackgroundImage.setVisibility(View.INVISIBLE);
        addView(mHelpBackgroundImage);

        mHelpGroup = new GLViewGroup(mCameraContext.getGLContext(), HELP_GROUP_POS_X,
                HELP_GROUP_POS_Y, HELP_GROUP_WIDTH, HELP_GROUP_HEIGHT);
        mHelpGroup.setTouchListener(this);
        mHelpGroup.setRotatable(false);
        mHelpGroup.setVisibility(View.INVISIBLE);

        initializeGuideImageView();

        // Text is filled by updateTitle; only the size, font and per-orientation positions are set
        // here.
        mTitle = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0, "", FONT_SIZE_TITLE
                * mCameraContext.getFontScale(), STROKE_COLOR, false);
        mTitle.setRotatable(true);
        mTitle.setTouchListener(this);
        mTitle.setTextFont(TITLE_FONT);
        mTitle.setSize(TITLE_WIDTH_PORTRAIT, TITLE_HEIGHT_PORTRAIT);
        mTitle.setLeftTop(0, TITLE_LEFT_PORTRAIT, 0);
        mTitle.setLeftTop(1, 0, HELP_GROUP_HEIGHT
                - IMAGE_SIDE_MARGIN_LANDSCAPE);
        mTitle.setLeftTop(3, HELP_GROUP_WIDTH, HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - TITLE_WIDTH_LANDSCAPE);
        mTitle.setAlign(2, 2);
        mTitle.setVisibility(View.INVISIBLE);
        mHelpGroup.addView(mTitle);

        mTextArea = new GLViewGroup(mCameraContext.getGLContext(), TEXT_LEFT_PORTRAIT, TEXT_TOP_PORTRAIT,
                TEXT_WIDTH_PORTRAIT, TEXT_HEIGHT_PORTRAIT);
        mTextArea.setRotatable(true);
        mTextArea.setTouchListener(this);
        mTextArea.setLeftTop(0, TEXT_LEFT_PORTRAIT, TEXT_TOP_PORTRAIT);
        mTextArea.setLeftTop(1, TITLE_HEIGHT_LANDSCAPE,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE);
        mTextArea.setLeftTop(3, HELP_GROUP_WIDTH - TITLE_HEIGHT_LANDSCAPE,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - TEXT_WIDTH_LANDSCAPE);
        mTextArea.setVisibility(View.VISIBLE);
        // Each guide text is sized to its wrapped height at the portrait width; updateLayout
        // resizes the current page's text for the orientation.
        String text = GLContext.getString(R.string.so_help_scene_optimizer_desc_text);

        mFirstGuideText = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0, text, FONT_SIZE_TEXT
                * mCameraContext.getFontScale(), STROKE_COLOR, false);
        mFirstGuideText.setRotatable(false);
        mFirstGuideText.setTouchListener(this);
        mFirstGuideText.setTextFont(TEXT_FONT);
        mFirstGuideText.setSize(TEXT_WIDTH_PORTRAIT, getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT
                * mCameraContext.getFontScale(), text, TEXT_FONT));
        mFirstGuideText.setAlign(2, 2);
        mFirstGuideText.setVisibility(View.INVISIBLE);
        mTextArea.addView(mFirstGuideText);

        text = GLContext.getString(R.string.so_help_available_scene_desc_text);
        mSecondGuideText = new GLText(mCameraContext.getGLContext(), 0, 0, 0, 0, text, FONT_SIZE_TEXT
                * mCameraContext.getFontScale(), STROKE_COLOR, false);
        mSecondGuideText.setRotatable(false);
        mSecondGuideText.setTouchListener(this);
        mSecondGuideText.setTextFont(TEXT_FONT);
        mSecondGuideText.setSize(TEXT_WIDTH_PORTRAIT, getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT
                * mCameraContext.getFontScale(), text, TEXT_FONT));
        mSecondGuideText.setAlign(2, 2);
        mSecondGuideText.setVisibility(View.INVISIBLE);
        mTextArea.addView(mSecondGuideText);

        mHelpGroup.addView(mTextArea);

        // Button width is the upper-cased label's width plus a side margin on each side: 120-pixel
        // text and a 24-pixel margin give 168.
        String startText = GLContext.getString(R.string.so_help_button_start).toUpperCase(Locale.getDefault());
        float buttonWidth = Util.getStringWidth(startText, FONT_SIZE_BUTTON, BUTTON_FONT) + BUTTON_SIDE_MARGIN*2;
        mStartButton = new GLButton(mCameraContext.getGLContext(), 0, 0, buttonWidth, BUTTON_HEIGHT,
                R.drawable.camera_super_slow_btn, R.drawable.camera_super_slow_btn_selected, 0);
        mStartButton.setRotatable(true);
        mStartButton.setClickListener(this);
        mStartButton.setTextAlign(2, 2);
        mStartButton.setText(startText, FONT_SIZE_BUTTON,
                GLContext.getColor(R.color.scene_optimizer_help_stroke_color),
                GLContext.getColor(R.color.scene_optimizer_help_stroke_color), false, false);
        mStartButton.setTextFont(BUTTON_FONT);
        mStartButton.setButtonShapeVisibility(false);
        mStartButton.setLeftTop(0, (HELP_GROUP_WIDTH - buttonWidth) / 2,
                HELP_GROUP_HEIGHT - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT);
        mStartButton.setLeftTop(1, HELP_GROUP_WIDTH - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE - buttonWidth) / 2));
        mStartButton.setLeftTop(3, NAVIGATION_DOT_GROUP_HEIGHT + BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE + buttonWidth) / 2));
        mStartButton.setVisibility(View.INVISIBLE);
        mHelpGroup.addView(mStartButton);

        // Next takes the same positions as Start; updateLayout makes exactly one of the two
        // visible.
        String nextText = GLContext.getString(R.string.next).toUpperCase(Locale.getDefault());
        buttonWidth = Util.getStringWidth(nextText, FONT_SIZE_BUTTON, BUTTON_FONT) + BUTTON_SIDE_MARGIN*2;
        mNextButton = new GLButton(mCameraContext.getGLContext(), 0, 0, buttonWidth, BUTTON_HEIGHT,
                R.drawable.camera_super_slow_btn, R.drawable.camera_super_slow_btn_selected, 0);
        mNextButton.setRotatable(true);
        mNextButton.setClickListener(this);
        mNextButton.setTextAlign(2, 2);
        mNextButton.setText(nextText, FONT_SIZE_BUTTON,
                GLContext.getColor(R.color.scene_optimizer_help_stroke_color),
                GLContext.getColor(R.color.scene_optimizer_help_stroke_color), false, false);
        mNextButton.setTextFont(BUTTON_FONT);
        mNextButton.setButtonShapeVisibility(false);
        mNextButton.setLeftTop(0, (HELP_GROUP_WIDTH - buttonWidth) / 2,
                HELP_GROUP_HEIGHT - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT);
        mNextButton.setLeftTop(1, HELP_GROUP_WIDTH - NAVIGATION_DOT_GROUP_HEIGHT - BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE - buttonWidth) / 2));
        mNextButton.setLeftTop(3, NAVIGATION_DOT_GROUP_HEIGHT + BUTTON_HEIGHT,
                HELP_GROUP_HEIGHT - IMAGE_SIDE_MARGIN_LANDSCAPE - ((TEXT_WIDTH_LANDSCAPE + buttonWidth) / 2));
        mNextButton.setVisibility(View.INVISIBLE);
        mHelpGroup.addView(mNextButton);

        // Initial row size without the side margin; initializeNavigationDot resizes and places it
        // on each show.
        int max_page = getMaxPageIndex();
        float dotAreaWidth = (max_page + 1) * NAVIGATION_DOT_SIZE + max_page * NAVIGATION_DOT_SPACING;
        mNavigationDotArea = new GLViewGroup(mCameraContext.getGLContext(), 0, 0, dotAreaWidth, NAVIGATION_DOT_GROUP_HEIGHT);
        mNavigationDotArea.setRotatable(true);
        mHelpGroup.addView(mNavigationDotArea);

        addView(mHelpGroup);
    }

    private void showNextButtons() {
        mNextButton.setVisibility(View.VISIBLE);
    }

    private void showStartButtons() {
        mStartButton.setVisibility(View.VISIBLE);
    }

    /**
     * Fades the view from 0 to 1 over 200 ms after a 3000 ms wait; on end, if still on the first
     * page, it schedules the next crop 1000 ms later, removing any earlier pending start so only
     * one is queued.
     */
    private void startAlphaImageViewAnimation(final GLView alphaImageView) {
        Log.v(TAG, "startAlphaImageViewAnimation");
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setStartOffset(IMAGE_VIEW_ALPHA_ANIMATION_START_OFFSET);
        anim.setDuration(IMAGE_VIEW_ALPHA_ANIMATION_DURATION);
        anim.setInterpolator(new SineInOut33());
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view becomes visible only when the fade actually starts.
                alphaImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mCurrentPage == FIRST_PAGE) {
                    mEventHandler.removeCallbacks(mStartImageViewCropAnimation);
                    mEventHandler.postDelayed(mStartImageViewCropAnimation, IMAGE_VIEW_ANIMATION_START_DELAY);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        alphaImageView.setAnimation(anim);
        alphaImageView.startAnimation();
    }

    /**
     * Starts the crop loop with the effect image's current width in arg1 and the current animation
     * time in arg2, as handleImageViewCropAnimation expects.
     */
    private void startImageViewCropAnimation() {
        Log.v(TAG, "startImageViewCropAnimation");
        Message msg = new Message();
        msg.what = SHOW_INTELLIGENT_RECOGNITION_IMAGE_VIEW_CROP_ANIMATION;
        msg.arg1 = (int) mEffectImage.getWidth();
        msg.arg2 = (int) AnimationUtils.currentAnimationTimeMillis();
        mEventHandler.sendMessage(msg);
    }

    /**
     * Posted with a delay by updatePage and by the fade end; kept in a field so removeCallbacks
     * can cancel it.
     */
    private final Runnable mStartImageViewCropAnimation = new Runnable() {
        @Override
        public void run() {
            startImageViewCropAnimation();
        }
    };

    /**
     * Sizes the title, the text area and the current page's guide text for mOrientation, centres
     * that text vertically, updates dots and buttons, then lays out the group again.
     */
    private void updateLayout() {
        float textHeight;
        if ((mOrientation == 1) || (mOrientation == 3)) { // Landscape
            mTitle.setSize(TITLE_WIDTH_LANDSCAPE, TITLE_HEIGHT_LANDSCAPE);
            mTextArea.setSize(TEXT_WIDTH_LANDSCAPE, TEXT_HEIGHT_LANDSCAPE);
            if (mCurrentPage % 2 == 0) {
                textHeight = getTextHeight(TEXT_WIDTH_LANDSCAPE, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mFirstGuideText.getText(), TEXT_FONT);
                mFirstGuideText.setSize(TEXT_WIDTH_LANDSCAPE, textHeight);
            } else {
                textHeight = getTextHeight(TEXT_WIDTH_LANDSCAPE, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mSecondGuideText.getText(), TEXT_FONT);
                mSecondGuideText.setSize(TEXT_WIDTH_LANDSCAPE, textHeight);
            }
        } else { // Portrait
            mTitle.setSize(TITLE_WIDTH_PORTRAIT, TITLE_HEIGHT_PORTRAIT);
            mTextArea.setSize(TEXT_WIDTH_PORTRAIT, TEXT_HEIGHT_PORTRAIT);
            if (mCurrentPage % 2 == 0) {
                textHeight = getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mFirstGuideText.getText(), TEXT_FONT);
                mFirstGuideText.setSize(TEXT_WIDTH_PORTRAIT, textHeight);
            } else {
                textHeight = getTextHeight(TEXT_WIDTH_PORTRAIT, FONT_SIZE_TEXT * mCameraContext.getFontScale(), mSecondGuideText.getText(), TEXT_FONT);
                mSecondGuideText.setSize(TEXT_WIDTH_PORTRAIT, textHeight);
            }
        }

        // Centres the text in its area: an area 200 high with text 68 high gives an offset of (200
        // - 68) / 2 = 66; the last page uses its own area height.
        if (mCurrentPage % 2 == 0) {
            if (mCurrentPage == getMaxPageIndex()) {
                mFirstGuideText.moveLayoutAbsolute(0, (TEXT_LAST_PAGE_HEIGHT_PORTRAIT - textHeight) / 2);
            } else {
                mFirstGuideText.moveLayoutAbsolute(0, (TEXT_HEIGHT_PORTRAIT - textHeight) / 2);
            }
        } else if (mCurrentPage == getMaxPageIndex()) {
            mSecondGuideText.moveLayoutAbsolute(0, (TEXT_LAST_PAGE_HEIGHT_PORTRAIT - textHeight) / 2);
        } else {
            mSecondGuideText.moveLayoutAbsolute(0, (TEXT_HEIGHT_PORTRAIT - textHeight) / 2);
        }

        updateNavigationDot();

        // The last page shows Start instead of Next, which keeps goToNextPage from passing the
        // last index through the button.
        if (mCurrentPage == getMaxPageIndex()) {
            hideNextButton();
            showStartButtons();
        } else {
            showNextButtons();
            hideStartButton();
        }
        mHelpGroup.updateLayout();
    }

    /**
     * Highlights the dot for mCurrentPage; in a right-to-left locale index i maps to max - i, so
     * with two pages page 0 lights the second dot.
     */
    private void updateNavigationDot() {
        int pos;
        for (int i = 0; i <= getMaxPageIndex(); i++) {
            if (Util.isLocaleRTL()) {
                pos = getMaxPageIndex() - i;
            } else {
                pos = i;
            }

            if (i == mCurrentPage) {
                mNavigationDot[pos].setImageResources(R.drawable.camera_super_slow_indicator_focused);
            } else {
                mNavigationDot[pos].setImageResources(R.drawable.camera_super_slow_indicator_normal);
            }
            mNavigationDot[pos].setSize(NAVIGATION_DOT_SIZE, NAVIGATION_DOT_SIZE);
        }
    }

    private void updatePage() {
        Log.v(TAG, "updatePage : " + mCurrentPage);
        updateTitle();
        updateLayout();
        // Pending crop steps are dropped before the views swap, so an old step cannot resize the
        // area on the new page.
        mEventHandler.removeMessages(SHOW_INTELLIGENT_RECOGNITION_IMAGE_VIEW_CROP_ANIMATION);

        // First page: the second image fades out while the first fades in, and the crop starts
        // again in 1000 ms; hiding the second text triggers the first text's fade-in.
        if (mCurrentPage == FIRST_PAGE) {
            mSecondImage.setAnimation(mGuideImageHideAnimation);
            mSecondImage.startAnimation();
            mFirstImage.setAnimation(mGuideImageShowAnimation);
            mFirstImage.startAnimation();
            mFirstImage.setVisibility(View.VISIBLE);
            mSecondGuideText.setAnimation(mGuideTextHideAnimation);
            mSecondGuideText.startAnimation();
            mEventHandler.removeCallbacks(mStartImageViewCropAnimation);
            mEventHandler.postDelayed(mStartImageViewCropAnimation, IMAGE_VIEW_ANIMATION_START_DELAY);
        } else {
            // Other pages: the effect fade is cancelled and the reverse swap runs, with hiding the
            // first text triggering the second text's fade-in.
            mEffectImageArea.cancelAnimation();
            mFirstImage.setAnimation(mGuideImageHideAnimation);
            mFirstImage.startAnimation();
            mSecondImage.setAnimation(mGuideImageShowAnimation);
            mSecondImage.startAnimation();
            mSecondImage.setVisibility(View.VISIBLE);
            mFirstGuideText.setAnimation(mGuideTextHideAnimation);
            mFirstGuideText.startAnimation();
        }
    }

    /**
     * First page gets the scene optimizer title, every other page the available-scenes title.
     */
    private void updateTitle() {
        if (mCurrentPage == FIRST_PAGE) {
            mTitle.setText(GLContext.getString(R.string.Title_SceneOptimizer));
        } else {
            mTitle.setText(GLContext.getString(R.string.so_help_available_scene_title));
        }
    }

    /**
     * Holds the menu weakly so queued messages do not keep it alive; messages that arrive after it
     * is collected are dropped.
     */
    private static class SceneOptimizerHelpHandler extends Handler {
        private static final String TAG = "SceneOptimizerHelpHandler";
        private final WeakReference<SceneOptimizerHelpMenu> mSceneOptimizerHelp;

        public SceneOptimizerHelpHandler(SceneOptimizerHelpMenu help) {
            // Bound to the main looper so its steps run on the same thread as the view callbacks.
            super(Looper.getMainLooper());
            mSceneOptimizerHelp = new WeakReference<>(help);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage :" + msg.what);
            SceneOptimizerHelpMenu sceneOptimizerHelp = mSceneOptimizerHelp.get();
            if (sceneOptimizerHelp == null) {
                return;
            }
            switch (msg.what) {
                // Auto-advance: each message moves one page ahead and queues the next one 2500 ms
                // later, stopping at the last page.
                case MESSAGE_NEXT_PAGE:
                    if (sceneOptimizerHelp.getCurrentPage() < sceneOptimizerHelp
                            .getMaxPageIndex()) {
                        sceneOptimizerHelp.goToNextPage();
                        sendEmptyMessageDelayed(MESSAGE_NEXT_PAGE, MESSAGE_NEXT_PAGE_DELAY_TIME);
                    }
                    break;
                case SHOW_INTELLIGENT_RECOGNITION_IMAGE_VIEW_CROP_ANIMATION:
                    // Crop steps are ignored once the second page is shown.
                    if (sceneOptimizerHelp.mCurrentPage != SECOND_PAGE) {
                        sceneOptimizerHelp.handleImageViewCropAnimation(msg.what, msg.arg1,
                                msg.arg2);
                    }
                    break;
            }
        }
    }

    /**
     * Message codes for SceneOptimizerHelpHandler; MESSAGE_NEXT_PAGE_DELAY_TIME is the
     * auto-advance interval in ms.
     */
    private static final int MESSAGE_NEXT_PAGE = 1;

    private static final int SHOW_INTELLIGENT_RECOGNITION_IMAGE_VIEW_CROP_ANIMATION = 2;

    private static final int MESSAGE_NEXT_PAGE_DELAY_TIME = 2500;

    /**
     * Turns single-pointer flings into page turns; scrolls are consumed with no effect.
     */
    public class HandlerGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Rejects flings with a missing event, more than one pointer, or start and end from
            // different pointers.
            if ((e1 == null) || (e2 == null)) {
                return false;
            }

            if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
                return false;
            }

            if (e1.getPointerId(0) != e2.getPointerId(0)) {
                return false;
            }

            // Direction codes: 3 for a rightward fling (positive x velocity), 1 leftward, 0
            // downward, 2 upward; -1 when both speeds are equal, including both zero.
            int dir = -1;

            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (velocityX > 0) {
                    dir = 3;
                } else if (velocityX < 0) {
                    dir = 1;
                }
            } else if (Math.abs(velocityX) < Math.abs(velocityY)) {
                if (velocityY > 0) {
                    dir = 0;
                } else if (velocityY < 0) {
                    dir = 2;
                }
            }

            // In landscape, vertical flings are mapped to horizontal directions.
            if (dir != -1) {
                // In orientation 3 upward becomes 1 and downward 3; in orientation 1 upward
                // becomes 3 and downward 1.
                if (mOrientation == 3) {
                    if (dir == 2) {
                        dir = 1;
                    } else if (dir == 0) {
                        dir = 3;
                    }
                } else if (mOrientation == 1) {
                    if (dir == 2) {
                        dir = 3;
                    } else if (dir == 0) {
                        dir = 1;
                    }
                }
            }
            Log.v(TAG, "onFling : " + dir);
            // Left to right, a leftward fling (1) goes forward and a rightward one (3) goes back;
            // right to left swaps them. Each turn removes the pending auto-advance so manual
            // paging stops it, and the bound checks keep the page in range.
            if (Util.isLocaleRTL()) {
                if ((dir == 3)
                        && (mCurrentPage < getMaxPageIndex())) {
                    mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
                    goToNextPage();
                } else if (dir == 1 && mCurrentPage > FIRST_PAGE) {
                    mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
                    goToPreviousPage();
                }
            } else {
                if ((dir == 1)
                        && (mCurrentPage < getMaxPageIndex())) {
                    mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
                    goToNextPage();
                } else if (dir == 3 && mCurrentPage > FIRST_PAGE) {
                    mEventHandler.removeMessages(MESSAGE_NEXT_PAGE);
                    goToPreviousPage();
                }
            }
            // Returns true even when no page turn happened.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are reported handled without moving anything.
            return true;
        }
    }
}
