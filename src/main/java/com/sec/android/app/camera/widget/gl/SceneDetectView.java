/*
 * Shows a scene-optimizer button over a background image in the camera's GL layer. A tap toggles
 * the optimizer setting, and the button animates between an idle state, a pulsing and rotating
 * processing state, and a detected-scene icon. show() is the entry point: an empty id restores the
 * on or off icon and may start the processing animation, while a real id runs a hide-then-reveal
 * animation that swaps in the icon from a static id-to-resource table. Three AnimatorSet fields
 * and two flags coordinate these animations: a scene arriving during the click animation is
 * deferred until that animation ends, and processing is blocked while a scene reveal runs.
 * refresh() and preview layout changes place both views together from the screen size, dimension
 * resources and the stored orientation.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.IntelligentTipsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.util.interpolator.SineInOut60;
import com.sec.android.app.camera.util.interpolator.SineInOut80;

/**
 * Acts as the click listener for its own button and, on tablets only, as the preview layout
 * listener registered in the constructor.
 */
public class SceneDetectView extends GLViewGroup
        implements GLView.ClickListener, CameraContext.PreviewLayoutChangedListener {

    private static final String TAG = "SceneDetectView";

    /**
     * Screen sizes are read once per instance at construction. SCREEN_HEIGHT is used only for
     * orientation 0; SCREEN_HEIGHT_FULL centres the button for orientations 1 and 3 in the
     * standard layout.
     */
    private final int SCREEN_WIDTH = GLContext.getScreenWidthPixels();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixelsExceptNavigation();
    private final int SCREEN_HEIGHT_FULL = GLContext.getScreenHeightPixels();
    /**
     * Side length of both the button and its background. It is also folded into RIGHT_MARGIN so
     * that the two landscape positions mirror each other.
     */
    private final float BUTTON_SIZE = GLContext.getDimension(R.dimen.scene_detect_button_size);

    /**
     * Scene ids as received by show(). Both 0 and -1 mean no scene, and every id from 1 to 42 has
     * an entry in mSceneResourceMap.
     */
    private static final int SCENE_EVENT_INVALID = 0;
    private static final int SCENE_EVENT_FOOD = 1;
    private static final int SCENE_EVENT_TEXT = 2;
    private static final int SCENE_EVENT_PERSON = 3;
    private static final int SCENE_EVENT_FLOWER = 4;
    private static final int SCENE_EVENT_TREE = 5;
    private static final int SCENE_EVENT_MOUNTAIN = 6;
    private static final int SCENE_EVENT_MOUNTAIN_GREEN = 7;
    private static final int SCENE_EVENT_MOUNTAIN_FALL = 8;
    private static final int SCENE_EVENT_ANIMAL = 9;
    private static final int SCENE_EVENT_SUNSET_SUNRISE = 10;
    private static final int SCENE_EVENT_BEACH = 11;
    private static final int SCENE_EVENT_SKY = 12;
    private static final int SCENE_EVENT_SNOW = 13;
    private static final int SCENE_EVENT_NIGHT_VIEW = 14;
    private static final int SCENE_EVENT_WATERFALL = 15;
    private static final int SCENE_EVENT_BIRD = 16;
    private static final int SCENE_EVENT_CITY_STREET = 17;
    private static final int SCENE_EVENT_HOME_INDOOR = 18;
    private static final int SCENE_EVENT_WATERSIDE = 19;
    private static final int SCENE_EVENT_SCENERY = 20;
    private static final int SCENE_EVENT_GREENERY = 21;
    private static final int SCENE_EVENT_BABY = 22;
    private static final int SCENE_EVENT_CAT = 23;
    private static final int SCENE_EVENT_DOG = 24;
    private static final int SCENE_EVENT_CLOTHING = 25;
    private static final int SCENE_EVENT_DRINK = 26;
    private static final int SCENE_EVENT_PEOPLE = 27;
    private static final int SCENE_EVENT_RESTAURANT_INDOOR = 28;
    private static final int SCENE_EVENT_STAGE = 29;
    private static final int SCENE_EVENT_VEHICLE  = 30;
    private static final int SCENE_EVENT_TREE_GREEN = 31;
    private static final int SCENE_EVENT_SKY_BLUE = 32;
    private static final int SCENE_EVENT_SKY_GREY = 33;
    private static final int SCENE_EVENT_SKYSCRAPER = 34;
    private static final int SCENE_EVENT_CITY = 35;
    private static final int SCENE_EVENT_SHOE_DISP = 36;
    private static final int SCENE_EVENT_SHOE_ON = 37;
    private static final int SCENE_EVENT_FACE = 38;
    private static final int SCENE_EVENT_DAY_HDR = 39;
    private static final int SCENE_EVENT_NIGHT_HDR = 40;
    private static final int SCENE_EVENT_NIGHT_STAR_EFFECT = 41;
    private static final int SCENE_EVENT_SUPER_NIGHT = 42;
    /**
     * Click timing in milliseconds: scale down for 200, scale up for 300, then morph the icon for
     * 500. Start delays chain these into a 1000 ms sequence.
     */
    private static final int BUTTON_CLICK_MORPHING_DURATION = 500;
    private static final int BUTTON_CLICK_SCALE_UP_DURATION = 300;
    private static final int BUTTON_CLICK_SCALE_DOWN_DURATION = 200;
    /**
     * The 1333 ms scale runs four passes (repeat count 3), about 5332 ms, matching the single 5333
     * ms rotation. The 300 ms fade runs only once.
     */
    private static final int PROCESSING_SCALE_DURATION = 1333;
    private static final int PROCESSING_ALPHA_DURATION = 300;
    private static final int PROCESSING_ROTATE_DURATION = 5333;
    /**
     * The 100 ms delay is counted after the 400 ms hide-scale ends, so the reveal starts at 500 ms
     * and its 300 ms scale ends at 800 ms.
     */
    private static final int SCENE_DETECT_ANIMATION_DELAY_TIME = 100;
    private static final int SCENE_DETECT_PROCESS_HIDE_SCALE_DURATION = 400;
    private static final int SCENE_DETECT_PROCESS_HIDE_ALPHA_DURATION = 300;
    private static final int SCENE_DETECT_SHOW_SCALE_DURATION = 300;
    private static final int SCENE_DETECT_SHOW_ALPHA_DURATION = 250;
    // layout
    private CameraContext mCameraContext;
    /**
     * Tappable icon. Its drawable is swapped between on, off, click-morph frames and scene icons.
     */
    private GLButton mSceneDetectButton;
    /**
     * Background drawn behind the button. It follows the button's position and the click scale but
     * not the processing or reveal animations.
     */
    private GLImage mSceneDetectBackGroundImage;
    // animation
    private AnimatorSet mProcessingAnimatorSet;
    /**
     * Rebuilt on each tap. Its end listener decides whether a deferred scene reveal or the
     * processing animation follows.
     */
    private AnimatorSet mButtonClickAnimatorSet;
    /**
     * Rebuilt for each scene reveal. A new reveal cancels a running one before building its own.
     */
    private AnimatorSet mSceneDetectAnimatorSet;
    /**
     * Set when a scene id arrives while the click animation runs. The click animation's end
     * listener consumes it, and show() with an empty id clears it.
     */
    private boolean mIsSceneDetectAnimationDefer = false;
    /**
     * True from the moment a reveal is started until it ends or is cancelled. While it is true,
     * startProcessingAnimation does nothing.
     */
    private boolean mIsSceneDetectAnimationStart = false;
    /**
     * Last id stored by startSceneDetectAnimation or setSceneId. The deferred replay in the click
     * animation's end listener reads this value.
     */
    private int mSceneId;

    private SceneDetectButtonClickListener mSceneDetectButtonClickListener;
    /**
     * Last value passed to refresh(). Only 0, 1 and 3 have a placement.
     */
    private int mOrientation = 0;

    /**
     * Creates both views at the origin with equal size; refresh() or a preview layout change sets
     * their position later. The on icon is chosen only when both the optimizer setting and its
     * enabled flag are 1.
     */
    public SceneDetectView(CameraContext cameraContext, float x, float y, float width, float height) {
        super(cameraContext.getGLContext(), x, y, width, height);
        mCameraContext = cameraContext;
        mSceneDetectButton = new GLButton(mCameraContext.getGLContext(), 0, 0, BUTTON_SIZE, BUTTON_SIZE, 0, 0, 0);
        if (mCameraContext.getCameraSettings().getSceneOptimizer() == 1
                && mCameraContext.getCameraSettings().getSceneOptimizerEnabled() == 1) {
            mSceneDetectButton.setButtonResources(R.drawable.camera_scene_optimizer_on, 0, 0, 0);
        } else {
            mSceneDetectButton.setButtonResources(R.drawable.camera_scene_optimizer_off, 0, 0, 0);
        }
        mSceneDetectButton.setClickListener(this);
        mSceneDetectButton.setRotatable(true);
        mSceneDetectButton.setCenterPivot(true);

        mSceneDetectBackGroundImage = new GLImage(
                mCameraContext.getGLContext(), 0, 0, BUTTON_SIZE, BUTTON_SIZE, true, R.drawable.camera_scene_optimizer_bg);
        // The background lets touches pass through to the button. Both views get the same
        // rotatable and pivot settings so the shared scale updates treat them alike.
        mSceneDetectBackGroundImage.setBypassTouch(true);
        mSceneDetectBackGroundImage.setRotatable(true);
        mSceneDetectBackGroundImage.setCenterPivot(true);

        // The background is added before the button, so the button comes later in child order.
        addView(mSceneDetectBackGroundImage);
        addView(mSceneDetectButton);
        // Only tablets receive preview layout callbacks. On other devices the position comes
        // solely from refresh().
        if (Feature.DEVICE_TABLET) {
            mCameraContext.registerPreviewLayoutChangedListener(this);
        }
    }

    /**
     * Shared by every instance and filled once at class load. A lookup for an id that was never
     * added, such as 0, returns null.
     */
    private static final SparseArray<SceneResource> mSceneResourceMap = new SparseArray<>();

    static {
        addSceneResource(SCENE_EVENT_FOOD, R.drawable.camera_scene_food, R.string.scene_optimizer_food);
        addSceneResource(SCENE_EVENT_TEXT, R.drawable.camera_scene_text, R.string.scene_optimizer_text);
        addSceneResource(SCENE_EVENT_PERSON, R.drawable.camera_scene_person, R.string.scene_optimizer_portrait);
        addSceneResource(SCENE_EVENT_FLOWER, R.drawable.camera_scene_flower, R.string.scene_optimizer_flower);
        addSceneResource(SCENE_EVENT_TREE, R.drawable.camera_scene_tree, R.string.scene_optimizer_tree);
        addSceneResource(SCENE_EVENT_MOUNTAIN, R.drawable.camera_scene_mountain, R.string.scene_optimizer_mountain);
        addSceneResource(SCENE_EVENT_MOUNTAIN_GREEN, R.drawable.camera_scene_mountain, R.string.scene_optimizer_mountain);
        addSceneResource(SCENE_EVENT_MOUNTAIN_FALL, R.drawable.camera_scene_mountain, R.string.scene_optimizer_mountain);
        addSceneResource(SCENE_EVENT_ANIMAL, R.drawable.camera_scene_animal, R.string.scene_optimizer_animal);
        addSceneResource(SCENE_EVENT_SUNSET_SUNRISE, R.drawable.camera_scene_sunset , R.string.scene_optimizer_sunset_sunrise);
        addSceneResource(SCENE_EVENT_BEACH, R.drawable.camera_scene_beach, R.string.scene_optimizer_beach);
        addSceneResource(SCENE_EVENT_SKY, R.drawable.camera_scene_sky, R.string.scene_optimizer_sky);
        addSceneResource(SCENE_EVENT_SNOW, R.drawable.camera_scene_snow, R.string.scene_optimizer_snow);
        addSceneResource(SCENE_EVENT_NIGHT_VIEW, R.drawable.camera_scene_nightview, R.string.scene_optimizer_night_scene);
        addSceneResource(SCENE_EVENT_WATERFALL, R.drawable.camera_scene_waterfall, R.string.scene_optimizer_waterfall);
        addSceneResource(SCENE_EVENT_BIRD, R.drawable.camera_scene_bird, R.string.scene_optimizer_bird);
        addSceneResource(SCENE_EVENT_CITY_STREET, R.drawable.camera_scene_citystreet, R.string.scene_optimizer_city_street);
        addSceneResource(SCENE_EVENT_HOME_INDOOR, R.drawable.camera_scene_homeindoor, R.string.scene_optimizer_in_door);
        addSceneResource(SCENE_EVENT_WATERSIDE, R.drawable.camera_scene_waterside, R.string.scene_optimizer_waterside);
        addSceneResource(SCENE_EVENT_SCENERY, R.drawable.camera_scene_scenery, R.string.scene_optimizer_scenery);
        addSceneResource(SCENE_EVENT_GREENERY, R.drawable.camera_scene_greenery, R.string.scene_optimizer_greenery);
        addSceneResource(SCENE_EVENT_BABY, R.drawable.camera_scene_baby, R.string.scene_optimizer_baby);
        addSceneResource(SCENE_EVENT_CAT, R.drawable.camera_scene_cat, R.string.scene_optimizer_cat);
        addSceneResource(SCENE_EVENT_DOG, R.drawable.camera_scene_dog, R.string.scene_optimizer_dog);
        addSceneResource(SCENE_EVENT_CLOTHING, R.drawable.camera_scene_clothing, R.string.scene_optimizer_clothing);
        addSceneResource(SCENE_EVENT_DRINK, R.drawable.camera_scene_drink, R.string.scene_optimizer_drink);
        addSceneResource(SCENE_EVENT_PEOPLE, R.drawable.camera_scene_people, R.string.scene_optimizer_people);
        addSceneResource(SCENE_EVENT_RESTAURANT_INDOOR, R.drawable.camera_scene_homeindoor, R.string.scene_optimizer_in_door);
        addSceneResource(SCENE_EVENT_STAGE, R.drawable.camera_scene_stage, R.string.scene_optimizer_stage);
        addSceneResource(SCENE_EVENT_VEHICLE, R.drawable.camera_scene_vehicle, R.string.scene_optimizer_vehicle);
        addSceneResource(SCENE_EVENT_TREE_GREEN, R.drawable.camera_scene_tree, R.string.scene_optimizer_tree);
        addSceneResource(SCENE_EVENT_SKY_BLUE, R.drawable.camera_scene_sky, R.string.scene_optimizer_sky);
        addSceneResource(SCENE_EVENT_SKY_GREY, R.drawable.camera_scene_sky, R.string.scene_optimizer_sky);
        addSceneResource(SCENE_EVENT_SKYSCRAPER, R.drawable.camera_scene_city, R.string.scene_optimizer_city);
        addSceneResource(SCENE_EVENT_CITY, R.drawable.camera_scene_city, R.string.scene_optimizer_city);
        addSceneResource(SCENE_EVENT_SHOE_DISP, R.drawable.camera_scene_shoe, R.string.scene_optimizer_shoe_disp);
        addSceneResource(SCENE_EVENT_SHOE_ON, R.drawable.camera_scene_shoe, R.string.scene_optimizer_shoe_disp);
        addSceneResource(SCENE_EVENT_FACE, R.drawable.camera_scene_face, R.string.scene_optimizer_face);
        addSceneResource(SCENE_EVENT_DAY_HDR, R.drawable.camera_scene_hdr, R.string.scene_optimizer_hdr);
        addSceneResource(SCENE_EVENT_NIGHT_HDR, R.drawable.camera_scene_hdr, R.string.scene_optimizer_hdr);
        addSceneResource(SCENE_EVENT_NIGHT_STAR_EFFECT, R.drawable.camera_scene_nightview, R.string.scene_optimizer_night_scene);
        addSceneResource(SCENE_EVENT_SUPER_NIGHT, R.drawable.camera_scene_bright_night, R.string.scene_optimizer_bright_night);
    }

    /**
     * put replaces any existing entry for the same id. This is what lets setSceneId swap the
     * sunset or sunrise drawable at run time.
     */
    private static void addSceneResource(int sceneId, int normalResourceId, int stringId) {
        mSceneResourceMap.put(sceneId, new SceneResource(normalResourceId, stringId));
    }

    /**
     * Pair of a drawable resource id and a string resource id for one scene. Both are final once
     * constructed.
     */
    public static class SceneResource {
        private final int mNormalResourceId;
        private final int mStringId;

        private SceneResource(int normalResourceId, int stringId) {
            this.mNormalResourceId = normalResourceId;
            this.mStringId = stringId;
        }

        public int getNormalResourceId() {
            return mNormalResourceId;
        }

        public int getStringId() {
            return mStringId;
        }
    }

    /**
     * Called after each tap on the button, once the setting has been toggled and the click
     * animation has been posted.
     */
    public interface SceneDetectButtonClickListener {
        void onSceneDetectButtonClicked();
    }

    /**
     * Checks isRunning on the calling thread and posts each cancel to the UI thread, so
     * cancellation is asynchronous. Each set's cancel listener then restores the scale, rotation
     * or alpha that set changed.
     */
    public void cancelRunningAnimation() {
        if (mProcessingAnimatorSet != null && mProcessingAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mProcessingAnimatorSet::cancel);
        }
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mButtonClickAnimatorSet::cancel);
        }
        if (mSceneDetectAnimatorSet != null && mSceneDetectAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mSceneDetectAnimatorSet::cancel);
        }
    }

    /**
     * Hides both views at once, then posts cancels for the processing and scene animations. A
     * running click animation is left to finish, so its end listener can still start a deferred
     * reveal, which makes the views visible again, or restart processing.
     */
    public void hide() {
        mSceneDetectButton.setVisibility(4);
        mSceneDetectBackGroundImage.setVisibility(4);
        if (mProcessingAnimatorSet != null && mProcessingAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mProcessingAnimatorSet::cancel);
        }
        if (mSceneDetectAnimatorSet != null && mSceneDetectAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mSceneDetectAnimatorSet::cancel);
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // Only taps on the button react. The method returns false in every case.
        if (view.equals(mSceneDetectButton)) {
            // The new value is written before the click animation is built, so
            // startButtonClickAnimation reads the toggled state to choose the morph direction.
            if (mCameraContext.getCameraSettings().getSceneOptimizerEnabled() == 1) {
                mCameraContext.getCameraSettings().setSceneOptimizerEnabled(0);
                mSceneDetectButton.setContentDescription(mCameraContext.getContext().getString(R.string.scene_optimizer_toast_off));
            } else {
                mCameraContext.getCameraSettings().setSceneOptimizerEnabled(1);
                mSceneDetectButton.setContentDescription(mCameraContext.getContext().getString(R.string.scene_optimizer_toast_on));
            }
            // Logs the enabled value, read back after the toggle, under a fixed event code.
            SamsungAnalyticsLogUtil.sendSALog(
                    "0133",
                    Integer.toString(mCameraContext.getCameraSettings().getSceneOptimizerEnabled()));
            // Processing is cancelled because it also rescales the button. The click animation's
            // end listener restarts it if the optimizer is now enabled.
            if (mProcessingAnimatorSet != null && mProcessingAnimatorSet.isRunning()) {
                mCameraContext.getActivity().runOnUiThread(mProcessingAnimatorSet::cancel);
            }
            startButtonClickAnimation();
            // The listener may be null, in which case the tap only toggles and animates.
            if (mSceneDetectButtonClickListener != null) {
                mSceneDetectButtonClickListener.onSceneDetectButtonClicked();
            }
        }
        return false;
    }

    /**
     * Derives the aspect ratio from the current preview rect. Only a tablet with a 4:3 preview
     * uses the 4:3 placement; every other case uses the standard one. An IllegalArgumentException
     * raised anywhere in the block is logged, and the views stay where they were.
     */
    @Override
    public void onPreviewLayoutChanged() {
        try {
            Resolution.ASPECT_RATIO ratioType = Util.getAspectRatioType(Util.getAspectRatio(
                    mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            if (Feature.DEVICE_TABLET && ratioType == Resolution.ASPECT_RATIO.RATIO_4x3) {
                refreshSceneDetectionFor4X3();
            } else {
                refreshSceneDetectionButtonPosition();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException - onPreviewLayoutChanged " + e);
        }
    }

    /**
     * Forwards only to the button; the background gets no orientation listener.
     */
    @Override
    public void setOrientationChangeListener(GLView.OrientationChangeListener here) {
        mSceneDetectButton.setOrientationChangeListener(here);
    }

    /**
     * Stores the degree first so that the placement methods read it, then makes the same
     * ratio-based choice as onPreviewLayoutChanged, except that an IllegalArgumentException is not
     * caught here.
     */
    public void refresh(int degree) {
        mOrientation = degree;
        if (mSceneDetectButton != null && mSceneDetectBackGroundImage != null) {
            Resolution.ASPECT_RATIO ratioType = Util.getAspectRatioType(Util.getAspectRatio(
                    mCameraContext.getPreviewLayoutRect().width(), mCameraContext.getPreviewLayoutRect().height()));
            if (Feature.DEVICE_TABLET && ratioType == Resolution.ASPECT_RATIO.RATIO_4x3) {
                refreshSceneDetectionFor4X3();
            } else {
                refreshSceneDetectionButtonPosition();
            }
        }
    }

    /**
     * Tablet 4:3 placement. For 1 and 3, the vertical centre comes from a 4:3 area SCREEN_WIDTH *
     * 4/3 tall instead of the full screen height. 4 / 3f is float division; 4 / 3 in int
     * arithmetic would be 1. Example: a 1200-wide screen gives a 1600 span, and a 400 shortcut
     * width puts the span start at (1600 - 400) / 2 = 600, before the navigator delta is applied.
     */
    private void refreshSceneDetectionFor4X3() {
        if (mSceneDetectButton != null && mSceneDetectBackGroundImage != null) {
            // Any orientation other than 0, 1 or 3 leaves x and y at 0, which moves both views to
            // the origin.
            float x = 0;
            float y = 0;
            float SCENE_DETECT_BUTTON_SIDE_MARGIN = GLContext.getDimension(R.dimen.scene_detect_button_side_margin);
            float SHOOTING_MODE_SHORTCUT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
                    GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape);
            // RIGHT_MARGIN is the landscape shortcut bottom margin plus its height plus
            // BUTTON_SIZE. Case 1 subtracts it from the width, and case 3 uses it minus
            // BUTTON_SIZE, so the button keeps the same gap from opposite edges.
            float RIGHT_MARGIN = SHOOTING_MODE_SHORTCUT_RIGHT_MARGIN + BUTTON_SIZE;
            switch (mOrientation) {
                case 0:
                    // Right-aligned inside the side margin and raised above the shortcut strip and
                    // the navigator delta. With a 1080 width, a 20 margin and a 100 button, x =
                    // 1080 - 20 - 100 = 960.
                    x = SCREEN_WIDTH - SCENE_DETECT_BUTTON_SIDE_MARGIN - BUTTON_SIZE;
                    y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - BUTTON_SIZE
                            - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
                    break;
                case 1:
                    x = SCREEN_WIDTH - RIGHT_MARGIN;
                    // The button's top edge sits at the start of the centred shortcut span, moved
                    // inward by the navigator delta.
                    y = ((SCREEN_WIDTH * (4 / 3f)) - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2
                            + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
                    break;
                case 3:
                    x = RIGHT_MARGIN - BUTTON_SIZE;
                    // Mirrors case 1: the button's bottom edge sits at the end of the span minus
                    // the navigator delta.
                    y = ((SCREEN_WIDTH * (4 / 3f)) + GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2
                            - BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
                    break;
            }
            // Button and background always move to the same point so that they stay aligned.
            mSceneDetectButton.moveLayoutAbsolute(x, y);
            mSceneDetectBackGroundImage.moveLayoutAbsolute(x, y);
        }
    }

    /**
     * Same formulas as the 4:3 variant, except that orientations 1 and 3 centre on the full screen
     * height. An orientation not listed leaves both views where they are.
     */
    private void refreshSceneDetectionButtonPosition() {
        float SCENE_DETECT_BUTTON_SIDE_MARGIN = GLContext.getDimension(R.dimen.scene_detect_button_side_margin);
        float SHOOTING_MODE_SHORTCUT_RIGHT_MARGIN = GLContext.getDimension(R.dimen.shooting_mode_shortcut_bottom_margin_landscape) +
                GLContext.getDimension(R.dimen.shooting_mode_shortcut_height_landscape);
        float RIGHT_MARGIN = SHOOTING_MODE_SHORTCUT_RIGHT_MARGIN + BUTTON_SIZE;
        float x;
        float y;
        switch (mOrientation) {
            case 0:
                x = SCREEN_WIDTH - SCENE_DETECT_BUTTON_SIDE_MARGIN - BUTTON_SIZE;
                y = SCREEN_HEIGHT - GLContext.getDimension(R.dimen.shooting_mode_shortcut_height) - BUTTON_SIZE
                        - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
                mSceneDetectButton.moveLayoutAbsolute(x, y);
                mSceneDetectBackGroundImage.moveLayoutAbsolute(x, y);
                break;
            case 1:
                x = SCREEN_WIDTH - RIGHT_MARGIN;
                // With a full height of 2400 and a 400 shortcut width, the span starts at (2400 -
                // 400) / 2 = 1000, and the button's top is 1000 plus the navigator delta.
                y = (SCREEN_HEIGHT_FULL - GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2
                        + GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
                mSceneDetectButton.moveLayoutAbsolute(x, y);
                mSceneDetectBackGroundImage.moveLayoutAbsolute(x, y);
                break;
            case 3:
                x = RIGHT_MARGIN - BUTTON_SIZE;
                // Mirrors case 1: in the example above the span ends at (2400 + 400) / 2 = 1400,
                // so the button's bottom sits at 1400 minus the delta.
                y = (SCREEN_HEIGHT_FULL + GLContext.getDimension(R.dimen.shooting_mode_shortcut_width)) / 2
                        - BUTTON_SIZE - GLContext.getDimension(R.dimen.base_menu_navigator_delta_size);
                mSceneDetectButton.moveLayoutAbsolute(x, y);
                mSceneDetectBackGroundImage.moveLayoutAbsolute(x, y);
                break;
        }
    }

    /**
     * Holds a single listener. A later call replaces the earlier one, and null turns notification
     * off.
     */
    public void setSceneDetectButtonClickListener(SceneDetectButtonClickListener listener) {
        mSceneDetectButtonClickListener = listener;
    }

    /**
     * Both 0 and -1 mean no scene. Any other id goes to startSceneDetectAnimation, which may defer
     * it behind a running click animation.
     */
    public void show(int sceneId) {
        Log.d(TAG, "show - " + sceneId);
        if (sceneId == SCENE_EVENT_INVALID || sceneId == -1) {
            // Clearing the flag drops any reveal queued behind a running click animation, so the
            // idle icon set here is not replaced when that animation ends.
            mIsSceneDetectAnimationDefer = false;
            // The on icon and the processing animation require both settings to be 1. The
            // description joins three resource strings with ", ".
            if (mCameraContext.getCameraSettings().getSceneOptimizer() == 1
                    && mCameraContext.getCameraSettings().getSceneOptimizerEnabled() == 1) {
                mSceneDetectButton.setButtonResources(R.drawable.camera_scene_optimizer_on, 0, 0, 0);
                mSceneDetectButton.setVisibility(0);
                mSceneDetectBackGroundImage.setVisibility(0);
                mSceneDetectButton.setContentDescription(mCameraContext.getContext().getString(R.string.scene_optimizer_toast_on)
                        + ", " + mCameraContext.getContext().getString(R.string.turn_off)
                        + ", " + mCameraContext.getContext().getString(R.string.button));
                // This may do nothing if processing is already running or a scene reveal is in
                // progress.
                startProcessingAnimation();
            } else {
                mSceneDetectButton.setButtonResources(R.drawable.camera_scene_optimizer_off, 0, 0, 0);
                mSceneDetectButton.setVisibility(0);
                mSceneDetectBackGroundImage.setVisibility(0);
                mSceneDetectButton.setContentDescription(mCameraContext.getContext().getString(R.string.scene_optimizer_toast_off)
                        + ", " + mCameraContext.getContext().getString(R.string.turn_on)
                        + ", " + mCameraContext.getContext().getString(R.string.button));
            }
        } else {
            startSceneDetectAnimation(sceneId);
        }
    }

    /**
     * Applies an id's icon and spoken description. For id 10 it first re-registers the static
     * entry with a sunrise or sunset drawable based on IntelligentTipsUtil, which changes the
     * shared map for every instance. An id with no entry is still stored in mSceneId but leaves
     * the icon and description unchanged.
     */
    private void setSceneId(int sceneId) {
        mSceneId = sceneId;
        if (mSceneId == SCENE_EVENT_SUNSET_SUNRISE) {
            if (IntelligentTipsUtil.distinguishSunriseFromSunsetSunriseByTime()) {
                addSceneResource(SCENE_EVENT_SUNSET_SUNRISE, R.drawable.camera_scene_sunrise, R.string.scene_optimizer_sunset_sunrise);
            } else {
                addSceneResource(SCENE_EVENT_SUNSET_SUNRISE, R.drawable.camera_scene_sunset, R.string.scene_optimizer_sunset_sunrise);
            }
        }
        // The description joins the optimizer title, the scene label, the turn-off string and the
        // button label.
        if (mSceneResourceMap.get(mSceneId) != null) {
            mSceneDetectButton.setContentDescription(mCameraContext.getContext().getString(R.string.Title_SceneOptimizer)
                    + ", " + mCameraContext.getContext().getString(mSceneResourceMap.get(mSceneId).getStringId())
                    + ", " + mCameraContext.getContext().getString(R.string.turn_off)
                    + ", " + mCameraContext.getContext().getString(R.string.button));
            mSceneDetectButton.setButtonResources(mSceneResourceMap.get(mSceneId).getNormalResourceId(), 0, 0, 0);
        }
    }

    /**
     * Builds three animators that the set starts together; only their start delays order them. The
     * scale goes from 1.0 to 0.85 over 0–200 ms and back to 1.0 over 200–500 ms, then the icon
     * frames play over 500–1000 ms. Button and background scale together.
     */
    private void startButtonClickAnimation() {
        ValueAnimator scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.85f);
        scaleDownAnimator.setDuration(BUTTON_CLICK_SCALE_DOWN_DURATION);
        scaleDownAnimator.setInterpolator(new SineInOut60());
        scaleDownAnimator.addUpdateListener(animation -> {
            // Each update resets the scale before applying the animated value, so the result
            // depends only on the current value and not on earlier frames.
            mSceneDetectButton.resetScale();
            mSceneDetectBackGroundImage.resetScale();
            mSceneDetectButton.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
            mSceneDetectBackGroundImage.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
        });
        ValueAnimator scaleUpAnimator = ValueAnimator.ofFloat(0.85f, 1.0f);
        scaleUpAnimator.setDuration(BUTTON_CLICK_SCALE_UP_DURATION);
        scaleUpAnimator.setStartDelay(BUTTON_CLICK_SCALE_DOWN_DURATION);
        scaleUpAnimator.setInterpolator(new SineInOut60());
        scaleUpAnimator.addUpdateListener(animation -> {
            mSceneDetectButton.resetScale();
            mSceneDetectBackGroundImage.resetScale();
            mSceneDetectButton.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
            mSceneDetectBackGroundImage.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
        });
        // The morph direction follows the already-toggled setting: enabled plays the frames from
        // first to last, disabled plays them backwards. With a 10-frame array, on gives 0 to 9 and
        // off gives 9 to 0.
        int start = 0;
        int end = mCameraContext.getContext().getResources().getIntArray(R.array.scene_detection_button_click_animation).length - 1;
        if (mCameraContext.getCameraSettings().getSceneOptimizerEnabled() == 0) {
            start = mCameraContext.getContext().getResources().getIntArray(R.array.scene_detection_button_click_animation).length - 1;
            end = 0;
        }
        // The resource ids are copied into a plain array and the TypedArray is recycled straight
        // away, so the update lambda reads only the copy.
        TypedArray clickAnimationFrames = mCameraContext.getContext().getResources().obtainTypedArray(
                R.array.scene_detection_button_click_animation);
        int[] clickAnimationResourceIds = new int[clickAnimationFrames.length()];
        for (int i = 0; i < clickAnimationResourceIds.length; i++) {
            clickAnimationResourceIds[i] = clickAnimationFrames.getResourceId(i, 0);
        }
        clickAnimationFrames.recycle();
        ValueAnimator morphingValueAnimator = ValueAnimator.ofInt(start, end);
        morphingValueAnimator.setDuration(BUTTON_CLICK_MORPHING_DURATION);
        morphingValueAnimator.setStartDelay(BUTTON_CLICK_SCALE_DOWN_DURATION + BUTTON_CLICK_SCALE_UP_DURATION);
        morphingValueAnimator.addUpdateListener(animation -> {
            // ofInt yields integers between start and end, so the index stays within the frame
            // array.
            mSceneDetectButton.setButtonResources(
                    clickAnimationResourceIds[(int) morphingValueAnimator.getAnimatedValue()], 0, 0, 0);
        });
        mButtonClickAnimatorSet = new AnimatorSet();
        mButtonClickAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.d(TAG, "startButtonClickAnimation start.");
            }

            // A deferred scene reveal takes precedence. Otherwise processing restarts only while
            // the camera context reports running and the optimizer is enabled.
            @Override
            public void onAnimationEnd(Animator animation) {
                Log.d(TAG, "startButtonClickAnimation end.");
                mButtonClickAnimatorSet.removeAllListeners();
                if (mIsSceneDetectAnimationDefer) {
                    mIsSceneDetectAnimationDefer = false;
                    startSceneDetectAnimation(mSceneId);
                } else if (mCameraContext.isRunning()
                        && mCameraContext.getCameraSettings().getSceneOptimizerEnabled() == 1) {
                    startProcessingAnimation();
                }
            }

            // Restores the scale of both views but not the icon, which keeps whichever morph frame
            // was last set. The deferred flag is left as it is.
            public void onAnimationCancel(Animator animation) {
                Log.d(TAG, "startButtonClickAnimation cancel.");
                mSceneDetectButton.resetScale();
                mSceneDetectBackGroundImage.resetScale();
                mButtonClickAnimatorSet.removeAllListeners();
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        // with() makes all three start together; the order comes from the delays set above.
        mButtonClickAnimatorSet.play(scaleDownAnimator).with(scaleUpAnimator).with(morphingValueAnimator);
        // Started on the UI thread, which is where the update listeners then run.
        mCameraContext.getActivity().runOnUiThread(mButtonClickAnimatorSet::start);
    }

    /**
     * Starts only when no processing set is running and no reveal is in progress, so repeated
     * calls from show() and the click animation's end do not stack. Only the button is animated;
     * the background stays still.
     */
    private void startProcessingAnimation() {
        if ((mProcessingAnimatorSet == null || !mProcessingAnimatorSet.isRunning()) && !mIsSceneDetectAnimationStart) {
            ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(1f, 1.3f);
            scaleValueAnimator.setDuration(PROCESSING_SCALE_DURATION);
            // With REVERSE and repeat count 3 the scale runs 1.0→1.3→1.0→1.3→1.0, ending back at
            // 1.0.
            scaleValueAnimator.setRepeatCount(3);
            scaleValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleValueAnimator.addUpdateListener(animation -> {
                mSceneDetectButton.resetScale();
                mSceneDetectButton.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
            });
            ValueAnimator alphaValueAnimator = ValueAnimator.ofFloat(1f, 0.7f);
            alphaValueAnimator.setDuration(PROCESSING_ALPHA_DURATION);
            alphaValueAnimator.setInterpolator(new SineInOut33());
            alphaValueAnimator.addUpdateListener(animation -> {
                mSceneDetectButton.setAlpha((float) animation.getAnimatedValue());
            });
            ValueAnimator rotateValueAnimator = ValueAnimator.ofInt(0, 360);
            rotateValueAnimator.setDuration(PROCESSING_ROTATE_DURATION);
            rotateValueAnimator.addUpdateListener(animation -> {
                mSceneDetectButton.rotateDegree((int) rotateValueAnimator.getAnimatedValue());
            });
            mProcessingAnimatorSet = new AnimatorSet();
            mProcessingAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.d(TAG, "startProcessingAnimation start.");
                }

                // A natural end leaves alpha at 0.7 and rotation at 360. Only the cancel path
                // restores them.
                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d(TAG, "startProcessingAnimation end.");
                    mProcessingAnimatorSet.removeAllListeners();
                }

                // Returns the button to its reset scale, rotation 0 and full alpha, so a later
                // reveal starts from a neutral state.
                public void onAnimationCancel(Animator animation) {
                    Log.d(TAG, "startProcessingAnimation cancel.");
                    mSceneDetectButton.resetScale();
                    mSceneDetectButton.rotateDegree(0);
                    mSceneDetectButton.setAlpha(1.0f);
                    mProcessingAnimatorSet.removeAllListeners();
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
            mProcessingAnimatorSet.play(scaleValueAnimator).with(alphaValueAnimator).with(rotateValueAnimator);
            mCameraContext.getActivity().runOnUiThread(mProcessingAnimatorSet::start);
        }
    }

    /**
     * Stores the id, then cancels any running reveal. Cancelling runs that reveal's cancel
     * listener, which applies its own id to the icon before this one starts.
     */
    private void startSceneDetectAnimation(int sceneId) {
        mSceneId = sceneId;
        if (mSceneDetectAnimatorSet != null && mSceneDetectAnimatorSet.isRunning()) {
            mSceneDetectAnimatorSet.cancel();
        }
        // While the click animation runs, only the flag is set. The click animation's end listener
        // later calls this method again with mSceneId.
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isRunning()) {
            mIsSceneDetectAnimationDefer = true;
        } else {
            // Makes the views visible again if hide() set them to 4, since show() with a real id
            // skips the visibility handling of the empty-id path.
            if (mSceneDetectButton.getVisibility() == 4) {
                mSceneDetectButton.setVisibility(0);
            }
            if (mSceneDetectBackGroundImage.getVisibility() == 4) {
                mSceneDetectBackGroundImage.setVisibility(0);
            }
            // Hide phase: the button shrinks to 0.6 over 400 ms while fading to 0 over 300 ms.
            ValueAnimator processHideScale = ValueAnimator.ofFloat(1.0f, 0.6f);
            processHideScale.setDuration(SCENE_DETECT_PROCESS_HIDE_SCALE_DURATION);
            processHideScale.setInterpolator(new SineInOut80());
            processHideScale.addUpdateListener(animation -> {
                mSceneDetectButton.resetScale();
                mSceneDetectButton.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
            });
            ValueAnimator processHideAlpha = ValueAnimator.ofFloat(1.0f, 0.0f);
            processHideAlpha.setDuration(SCENE_DETECT_PROCESS_HIDE_ALPHA_DURATION);
            processHideAlpha.addUpdateListener(animation -> {
                mSceneDetectButton.setAlpha((float) animation.getAnimatedValue());
            });
            ValueAnimator sceneDetectShowScale = ValueAnimator.ofFloat(0.6f, 1.0f);
            sceneDetectShowScale.setDuration(SCENE_DETECT_SHOW_SCALE_DURATION);
            sceneDetectShowScale.setStartDelay(SCENE_DETECT_ANIMATION_DELAY_TIME);
            sceneDetectShowScale.setInterpolator(new SineInOut80());
            sceneDetectShowScale.addUpdateListener(animation -> {
                mSceneDetectButton.resetScale();
                mSceneDetectButton.scale((float) animation.getAnimatedValue(), (float) animation.getAnimatedValue());
            });
            // The icon swap at the reveal's start cannot happen before 400 ms. By then the hide
            // fade has reached 0, and the reveal fade starts at 500 ms, so the swap is not
            // visible.
            sceneDetectShowScale.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setSceneId(sceneId);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // Fades the new icon back in over 250 ms, after the same 100 ms delay as the reveal
            // scale.
            ValueAnimator sceneDetectAlpha = ValueAnimator.ofFloat(0.0f, 1.0f);
            sceneDetectAlpha.setDuration(SCENE_DETECT_SHOW_ALPHA_DURATION);
            sceneDetectAlpha.setStartDelay(SCENE_DETECT_ANIMATION_DELAY_TIME);
            sceneDetectAlpha.addUpdateListener(animation -> {
                mSceneDetectButton.setAlpha((float) animation.getAnimatedValue());
            });
            mSceneDetectAnimatorSet = new AnimatorSet();
            // Processing is cancelled here, on the UI thread when the set actually starts, so its
            // scale and alpha updates stop before the hide phase takes over.
            mSceneDetectAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mProcessingAnimatorSet != null && mProcessingAnimatorSet.isRunning()) {
                        mCameraContext.getActivity().runOnUiThread(mProcessingAnimatorSet::cancel);
                    }
                    Log.d(TAG, "startSceneDetectAnimation start.");
                }

                // Clears the in-progress flag and applies the id again. For a given id setSceneId
                // gives the same result, except for the sunset or sunrise choice for id 10.
                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d(TAG, "startSceneDetectAnimation end.");
                    mIsSceneDetectAnimationStart = false;
                    setSceneId(sceneId);
                    mSceneDetectAnimatorSet.removeAllListeners();
                }

                // Restores full scale and alpha, then applies the id, so a cancelled reveal still
                // leaves this reveal's scene icon on the button.
                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.d(TAG, "startSceneDetectAnimation cancel.");
                    mIsSceneDetectAnimationStart = false;
                    mSceneDetectButton.resetScale();
                    mSceneDetectButton.setAlpha(1.0f);
                    setSceneId(sceneId);
                    mSceneDetectAnimatorSet.removeAllListeners();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // The first play() runs hide scale and hide alpha together from 0 ms. The second
            // starts the reveal pair after the hide scale ends at 400 ms, each with a further 100
            // ms delay, so the set ends at about 800 ms.
            mSceneDetectAnimatorSet.play(processHideScale).with(processHideAlpha);
            mSceneDetectAnimatorSet.play(sceneDetectShowScale).with(sceneDetectAlpha).after(processHideScale);
            mCameraContext.getActivity().runOnUiThread(mSceneDetectAnimatorSet::start);
            // Set after the start is posted. It blocks startProcessingAnimation until the end or
            // cancel listener clears it.
            mIsSceneDetectAnimationStart = true;
        }
    }
}
