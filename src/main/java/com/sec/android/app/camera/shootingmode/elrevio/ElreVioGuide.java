/*
 * Shows one line of guide text that cycles through three messages. Each message is picked from the
 * camera facing, a scene event, a face count, a night flag and a stored first-shot counter. show()
 * stores the facing and scene event, sets the text for the current state, then fades and slides
 * the text in; when that animation ends the state moves on by one, wrapping from 2 back to 0.
 * startHideAnimation() fades the text out and then calls show() again with the stored values, so
 * show() must run once before it. hide() cancels any running animation and puts the cycle back at
 * its first message.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModeElreVioGuideBinding;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.interpolator.SineInOut60;

public class ElreVioGuide extends RelativeLayout {
    private static final String TAG = "ElreVioPhotoGuide";

    /**
     * Indexes of the three messages shown in turn; getDescription() maps each one to its own
     * string getter.
     */
    private static final int FIRST_GUIDE_STATE = 0;
    private static final int SECOND_GUIDE_STATE = FIRST_GUIDE_STATE + 1;
    private static final int THIRD_GUIDE_STATE = FIRST_GUIDE_STATE + 2;

    private ShootingModeElreVioGuideBinding mViewBinding;
    /**
     * Current state, 0 to 2. It starts at 0, is advanced only by the end action of the show
     * animation and is reset to 0 by hide().
     */
    private int mGuideState;
    /**
     * Number of detected faces; read only on the first message and only when the facing is not 1.
     */
    private int mFaceNum = 0;
    private int mCameraFacing;
    /**
     * Key into mElreVioGuideStringMap; read only when the facing is 1 and the stored counter is
     * not 0.
     */
    private int mSceneEvent;
    /**
     * Read only when the facing is not 1, where it takes precedence over the face count.
     */
    private boolean mIsNightScene;

    /**
     * Maps a scene event to the pair of first- and second-message string ids; filled once by the
     * static block and only read afterwards.
     */
    private static final SparseArray<ElreVioGuideString> mElreVioGuideStringMap = new SparseArray<>();

    /**
     * Immutable pair of string resource ids: one for the first message and one for the second
     * message of a scene.
     */
    private static class ElreVioGuideString {
        @StringRes private final int mFirstStateGuideStringId;
        @StringRes private final int mSecondStateGuideStringId;

        private ElreVioGuideString(@StringRes int firstStateGuideStringId,
                                      @StringRes int secondStateGuideStringId) {
            mFirstStateGuideStringId = firstStateGuideStringId;
            mSecondStateGuideStringId = secondStateGuideStringId;
        }

        @StringRes private int getFirstStateGuideStringId() {
            return mFirstStateGuideStringId;
        }

        @StringRes private int getSecondStateGuideStringId() {
            return mSecondStateGuideStringId;
        }
    }

    public ElreVioGuide(Context context) {
        super(context);
        initView();
    }

    public ElreVioGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    static {
        // Guide strings per scene event, from -1 to 46.
        addGuideString(-1, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(0, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(1, R.string.single_take_photo_guide_back_food_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(2, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(3, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(4, R.string.single_take_photo_guide_back_flower_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(5, R.string.single_take_photo_guide_back_tree_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(6, R.string.single_take_photo_guide_back_mountain_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(7, R.string.single_take_photo_guide_back_mountain_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(8, R.string.single_take_photo_guide_back_mountain_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(9, R.string.single_take_photo_guide_back_animal_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(10, R.string.single_take_photo_guide_back_sunrise_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(11, R.string.single_take_photo_guide_back_beach_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(12, R.string.single_take_photo_guide_back_sky_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(13, R.string.single_take_photo_guide_back_snow_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(14, R.string.single_take_photo_guide_back_night_first_0, R.string.single_take_photo_guide_back_night_second);
        addGuideString(15, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(16, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(17, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(18, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(19, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(20, R.string.single_take_photo_guide_back_scenery_first_0, R.string.scene_optimizer_scenery);
        addGuideString(21, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(22, R.string.single_take_photo_guide_back_baby_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(23, R.string.single_take_photo_guide_back_cats_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(24, R.string.single_take_photo_guide_back_dogs_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(25, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(26, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(27, R.string.single_take_photo_guide_back_faces_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(28, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(29, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(30, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(31, R.string.single_take_photo_guide_back_tree_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(32, R.string.single_take_photo_guide_back_sky_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(33, R.string.single_take_photo_guide_back_sky_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(34, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(35, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(36, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(37, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(38, R.string.single_take_photo_guide_back_face_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(39, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(40, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);
        addGuideString(41, R.string.single_take_photo_guide_back_night_first_0, R.string.single_take_photo_guide_back_night_second);
        addGuideString(42, R.string.single_take_photo_guide_back_night_first_0, R.string.single_take_photo_guide_back_night_second);
        addGuideString(43, R.string.single_take_photo_guide_back_night_first_0, R.string.single_take_photo_guide_back_night_second);
        addGuideString(44, R.string.single_take_photo_guide_back_night_first_0, R.string.single_take_photo_guide_back_night_second);
        addGuideString(45, R.string.single_take_photo_guide_back_night_first_0, R.string.single_take_photo_guide_back_night_second);
        addGuideString(46, R.string.single_take_photo_guide_back_other_first_0, R.string.single_take_photo_guide_back_other_second);

        // The 48 keys run from -1 to 46. Because put() replaces an entry with the same key, a key
        // repeated in place of another, dropped or added moves the count off 48, and class
        // initialization fails here before any guide can be created.
        if (mElreVioGuideStringMap.size() != 48) {
            throw new RuntimeException("ElreVioGuideStringMap : ElreVioGuideStringMap size = " + mElreVioGuideStringMap.size());
        }
    }

    /**
     * put() replaces any earlier entry for the same scene type, so the last call for a key wins.
     */
    private static void addGuideString(int sceneType, int firstStateGuideStringId, int secondStateGuideStringId) {
        mElreVioGuideStringMap.put(sceneType, new ElreVioGuideString(firstStateGuideStringId, secondStateGuideStringId));
    }

    /**
     * Cancelling the animator drops its pending end action, so neither the state advance nor the
     * show() chained by startHideAnimation() runs after this. The next show() starts again at the
     * first message.
     */
    void hide() {
        mViewBinding.guide.animate().cancel();
        mViewBinding.guide.setVisibility(View.INVISIBLE);
        mGuideState = FIRST_GUIDE_STATE;
    }

    void setFaceNum(int faceNum) {
        mFaceNum = faceNum;
    }

    void setNightScene(boolean isNightScene) {
        mIsNightScene = isNightScene;
    }

    /**
     * The text is chosen before the animation starts, so it uses mGuideState as advanced by the
     * previous show animation. For example, after two completed shows the state is 2 and the third
     * message appears.
     */
    void show(int cameraFacing, int sceneEvent) {
        mCameraFacing = cameraFacing;
        mSceneEvent = sceneEvent;
        mViewBinding.guide.setText(getDescription());
        startShowAnimation();
    }

    /**
     * Fades out with the current text and, only if the fade finishes without being cancelled,
     * shows the next message using the facing and scene event saved by the last show(). Calling
     * this after each show steps the messages 0, 1, 2, 0.
     */
    void startHideAnimation() {
        mViewBinding.guide.animate().alpha(0f)
                .setInterpolator(new SineInOut60())
                .setDuration(getResources().getInteger(R.integer.animation_duration_single_take_guide_hide_alpha))
                .withEndAction(() -> show(mCameraFacing, mSceneEvent));
    }

    /**
     * A state outside 0 to 2 yields empty text.
     */
    private String getDescription() {
        String description;

        switch (mGuideState) {
            case THIRD_GUIDE_STATE:
                description = getThirdGuideStateString();
                break;
            case SECOND_GUIDE_STATE:
                description = getSecondGuideStateString();
                break;
            case FIRST_GUIDE_STATE:
                description = getFirstGuideStateString();
                break;
            default:
                description = "";
                break;
        }

        return description;
    }

    /**
     * The stored counter separates first-time use (0, which is also the result when nothing is
     * stored) from later use. Later use on facing 1 takes the string from the scene table; any
     * other facing checks the night flag first, then the face count.
     */
    private String getFirstGuideStateString() {
        String guideString;
        int count = SharedPreferencesHelper.loadPreferences(getContext(), "pref_single_take_first_shot_guide_count", 0);

        // Facing 1 uses the back camera strings.
        if (mCameraFacing == 1) {
            if (count == 0) {
                guideString = getResources().getString(R.string.single_take_photo_guide_back_first_0);
            } else {
                // Scene events with no entry, such as 47 or -2, fall back to the default pair of
                // generic back strings. The default object is built on every call, even when the
                // key is found.
                ElreVioGuideString elreVioGuideString = mElreVioGuideStringMap.get(mSceneEvent,
                        new ElreVioGuideString(R.string.single_take_photo_guide_back_other_first_0,
                                R.string.single_take_photo_guide_back_other_second));

                guideString = getResources().getString(elreVioGuideString.getFirstStateGuideStringId());
            }
        } else {
            if (count == 0) {
                guideString = getResources().getString(R.string.single_take_photo_guide_front_first_0);
            } else {
                // Night wins over faces: a night scene with two faces still shows the night first
                // message.
                if (mIsNightScene) {
                    guideString = getResources().getString(R.string.single_take_photo_guide_back_night_first_0);
                } else {
                    // A face count of 0 repeats the first-time front text; 2 or more picks the
                    // plural string; exactly 1, and any negative value, picks the single-face
                    // string.
                    if (mFaceNum == 0) {
                        guideString = getResources().getString(R.string.single_take_photo_guide_front_first_0);
                    } else if (mFaceNum > 1) {
                        guideString = getResources().getString(R.string.single_take_photo_guide_back_faces_first_0);
                    } else {
                        guideString = getResources().getString(R.string.single_take_photo_guide_back_face_first_0);
                    }
                }
            }
        }

        return guideString;
    }

    /**
     * Uses the same counter and facing split as the first message, but for facing other than 1 the
     * face count is ignored and only the night flag matters.
     */
    private String getSecondGuideStateString() {
        String guideString;
        int count = SharedPreferencesHelper.loadPreferences(getContext(), "pref_single_take_first_shot_guide_count", 0);

        if (mCameraFacing == 1) {
            if (count == 0) {
                guideString = getResources().getString(R.string.single_take_photo_guide_back_second_0);
            } else {
                // Same fallback as for the first message, but only the second id is used here. For
                // example, event 20 gives the scenery string and event 14 the night second string.
                ElreVioGuideString elreVioGuideString = mElreVioGuideStringMap.get(mSceneEvent,
                        new ElreVioGuideString(R.string.single_take_photo_guide_back_other_first_0,
                                R.string.single_take_photo_guide_back_other_second));

                guideString = getResources().getString(elreVioGuideString.getSecondStateGuideStringId());
            }
        } else {
            if (count == 0) {
                guideString = getResources().getString(R.string.single_take_photo_guide_front_second_0);
            } else {
                if (mIsNightScene) {
                    guideString = getResources().getString(R.string.single_take_photo_guide_back_night_second);
                } else {
                    guideString = getResources().getString(R.string.single_take_photo_guide_front_second);
                }
            }
        }

        return guideString;
    }

    /**
     * Depends only on the facing and the counter; the scene, face and night values play no part.
     */
    private String getThirdGuideStateString() {
        String guideString;
        int count = SharedPreferencesHelper.loadPreferences(getContext(), "pref_single_take_first_shot_guide_count", 0);

        if (mCameraFacing == 1) {
            if (count == 0) {
                guideString = getResources().getString(R.string.single_take_photo_guide_back_third_0);
            } else {
                guideString = getResources().getString(R.string.single_take_photo_guide_back_third);
            }
        } else {
            if (count == 0) {
                guideString = getResources().getString(R.string.single_take_photo_guide_front_third_0);
            } else {
                guideString = getResources().getString(R.string.single_take_photo_guide_front_third);
            }
        }

        return guideString;
    }

    /**
     * Inflates the layout and attaches it to this view; mViewBinding must exist before any other
     * method touches the guide text.
     */
    private void initView() {
        mViewBinding = ShootingModeElreVioGuideBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Sets the state that follows the given one: 0 to 1, 1 to 2, 2 to 0. Any other value leaves
     * mGuideState unchanged. Callers pass mGuideState itself.
     */
    private void setGuideState(int state) {
        switch (state) {
            case FIRST_GUIDE_STATE:
                mGuideState = SECOND_GUIDE_STATE;
                break;
            case SECOND_GUIDE_STATE:
                mGuideState = THIRD_GUIDE_STATE;
                break;
            case THIRD_GUIDE_STATE:
                mGuideState = FIRST_GUIDE_STATE;
                break;
        }
    }

    /**
     * Sets alpha to 0 and shifts the text by the configured vertical offset before making it
     * visible, so the animation always starts from the same spot whatever the previous cycle left
     * behind.
     */
    private void startShowAnimation() {
        mViewBinding.guide.setAlpha(0f);
        mViewBinding.guide.setVisibility(View.VISIBLE);
        mViewBinding.guide.setTranslationY(getResources().getDimension(R.dimen.single_take_photo_translate_animation_diff_y));

        mViewBinding.guide.animate()
                .alpha(1f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_single_take_guide_show_alpha))
                .setInterpolator(new SineInOut60());

        // Both calls drive the view's single animator. The end action advances the state so that
        // the following show() displays the next message.
        mViewBinding.guide.animate()
                .translationY(0f)
                .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
                .setInterpolator(new SineInOut60())
                .withEndAction(() -> setGuideState(mGuideState));
    }
}
