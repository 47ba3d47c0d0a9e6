/*
 * Draws the scene-optimizer button: a background that toggles its selected state when clicked, and
 * an icon that shows either the on/off drawable or the drawable of a detected scene. Callers push
 * scene ids through update(). An invalid id resets the icon to on or off, and a real id runs the
 * scene-detect animation, which swaps in the scene's icon and description. The click, processing
 * and scene-detect AnimatorSets all act on the same icon and background views, so each start
 * cancels the others. A scene that arrives while the on-animation plays is stored in mSceneId,
 * flagged as deferred, and played when that animation ends.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.samsung.android.view.animation.SineOut80;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.databinding.ShootingModePhotoIntelligentSceneButtonBinding;
import com.sec.android.app.camera.util.IntelligentUtil;

/**
 * Implements OnClickListener, but init() registers it only on the background view, so onClick
 * reacts to that view alone.
 */
public class SceneDetectButton extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "SceneDetectButton";

    /**
     * Scene ids as received by update(); 0 means no scene, and update() treats -1 the same way.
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
    private static final int SCENE_EVENT_VEHICLE = 30;
    private static final int SCENE_EVENT_TREE_GREEN = 31;
    private static final int SCENE_EVENT_SKY_BLUE = 32;
    private static final int SCENE_EVENT_SKY_GREY = 33;
    private static final int SCENE_EVENT_SKYSCRAPER = 34;
    private static final int SCENE_EVENT_CITY = 35;
    private static final int SCENE_EVENT_SHOE_DISP = 36;
    private static final int SCENE_EVENT_SHOE_ON = 37;
    private static final int SCENE_EVENT_FACE = 38;
    private static final int SCENE_EVENT_FACE_WITH_TEXT = 39;
    private static final int SCENE_EVENT_DAY_HDR = 40;
    private static final int SCENE_EVENT_NIGHT_HDR = 41;
    private static final int SCENE_EVENT_NIGHT_STAR_EFFECT = 42;
    private static final int SCENE_EVENT_SUPER_NIGHT_SUGGEST = 43;
    private static final int SCENE_EVENT_PHOTO_NIGHT = 44;
    private static final int SCENE_EVENT_PHOTO_NIGHT_SUPER_NIGHT_SUGGEST = 45;
    private static final int SCENE_EVENT_MOON = 46;

    /**
     * The processing animation grows the icon from START_SCALE to TARGET_SCALE (1 to 1.27, about
     * 27% larger) and then shrinks it back.
     */
    private static final float SCENE_DETECT_BUTTON_ICON_TARGET_SCALE = 1.27f;
    private static final float SCENE_DETECT_BUTTON_ICON_START_SCALE = 1f;
    /**
     * Static, so every button instance shares it. Ids without an entry (0 or any unlisted value)
     * return null, and setSceneId then leaves the icon unchanged. setSceneId also rewrites the
     * sunset entry at runtime, and that change is seen by every instance.
     */
    private static final SparseArray<SceneResource> mSceneResourceMap = new SparseArray<>();
    private ShootingModePhotoIntelligentSceneButtonBinding mViewBinding;

    /**
     * Rotates and pulses the icon between a scene result and the plain on/off state; rebuilt on
     * every call to startProcessingAnimation.
     */
    private AnimatorSet mProcessingAnimatorSet;
    /**
     * Fades the old icon out and pops the new scene icon in; rebuilt on each scene-detect start.
     */
    private AnimatorSet mSceneDetectAnimatorSet;
    /**
     * Holds whichever on or off click animation ran last; startSelectedOn/OffAnimation replace it.
     */
    private AnimatorSet mButtonClickAnimatorSet;
    /**
     * Last scene id applied or deferred; the on-animation's end listener reads it to replay a
     * deferred scene.
     */
    private int mSceneId;
    private SceneDetectButtonClickListener mSceneDetectButtonClickListener;
    /**
     * Set when a scene arrives during the on-animation. Cleared when that animation consumes it,
     * or by update() with an invalid id so a stale scene is not shown afterwards.
     */
    private boolean mIsSceneDetectAnimationDeferred = false;

    // Icon and description for each detected scene
    static {
        // Several ids share resources: both mountain variants map to the mountain icon and text,
        // and the three low-light ids share one pair. The sunset/sunrise entry is only an initial
        // value, because setSceneId replaces it each time that scene is shown.
        addSceneResource(SCENE_EVENT_FOOD, R.drawable.camera_scene_food, R.string.scene_optimizer_food);
        addSceneResource(SCENE_EVENT_TEXT, R.drawable.camera_scene_text, R.string.scene_optimizer_text);
        addSceneResource(SCENE_EVENT_PERSON, R.drawable.camera_scene_person, R.string.scene_optimizer_portrait);
        addSceneResource(SCENE_EVENT_FLOWER, R.drawable.camera_scene_flowers, R.string.scene_optimizer_flower);
        addSceneResource(SCENE_EVENT_TREE, R.drawable.camera_scene_tree, R.string.scene_optimizer_tree);
        addSceneResource(SCENE_EVENT_MOUNTAIN, R.drawable.camera_scene_mountain, R.string.scene_optimizer_mountain);
        addSceneResource(SCENE_EVENT_MOUNTAIN_GREEN, R.drawable.camera_scene_mountain, R.string.scene_optimizer_mountain);
        addSceneResource(SCENE_EVENT_MOUNTAIN_FALL, R.drawable.camera_scene_mountain, R.string.scene_optimizer_mountain);
        addSceneResource(SCENE_EVENT_ANIMAL, R.drawable.camera_scene_animal, R.string.scene_optimizer_animal);
        addSceneResource(SCENE_EVENT_SUNSET_SUNRISE, R.drawable.camera_scene_sunrise_sunset, R.string.scene_optimizer_sunset_sunrise);
        addSceneResource(SCENE_EVENT_BEACH, R.drawable.camera_scene_beaches, R.string.scene_optimizer_beach);
        addSceneResource(SCENE_EVENT_SKY, R.drawable.camera_scene_sky, R.string.scene_optimizer_sky);
        addSceneResource(SCENE_EVENT_SNOW, R.drawable.camera_scene_snow, R.string.scene_optimizer_snow);
        addSceneResource(SCENE_EVENT_NIGHT_VIEW, R.drawable.camera_scene_nightview, R.string.scene_optimizer_night_scene);
        addSceneResource(SCENE_EVENT_WATERFALL, R.drawable.camera_scene_waterfall, R.string.scene_optimizer_waterfall);
        addSceneResource(SCENE_EVENT_BIRD, R.drawable.camera_scene_animal, R.string.scene_optimizer_bird);
        addSceneResource(SCENE_EVENT_CITY_STREET, R.drawable.camera_scene_city, R.string.scene_optimizer_city_street);
        addSceneResource(SCENE_EVENT_HOME_INDOOR, R.drawable.camera_scene_indoor, R.string.scene_optimizer_in_door);
        addSceneResource(SCENE_EVENT_WATERSIDE, R.drawable.camera_scene_waterside, R.string.scene_optimizer_waterside);
        addSceneResource(SCENE_EVENT_SCENERY, R.drawable.camera_scene_scenery, R.string.scene_optimizer_scenery);
        addSceneResource(SCENE_EVENT_GREENERY, R.drawable.camera_scene_greenery, R.string.scene_optimizer_greenery);
        addSceneResource(SCENE_EVENT_BABY, R.drawable.camera_scene_baby, R.string.scene_optimizer_baby);
        addSceneResource(SCENE_EVENT_CAT, R.drawable.camera_scene_cat, R.string.scene_optimizer_cat);
        addSceneResource(SCENE_EVENT_DOG, R.drawable.camera_scene_dog, R.string.scene_optimizer_dog);
        addSceneResource(SCENE_EVENT_CLOTHING, R.drawable.camera_scene_clothes, R.string.scene_optimizer_clothing);
        addSceneResource(SCENE_EVENT_DRINK, R.drawable.camera_scene_drinks, R.string.scene_optimizer_drink);
        addSceneResource(SCENE_EVENT_PEOPLE, R.drawable.camera_scene_people, R.string.scene_optimizer_people);
        addSceneResource(SCENE_EVENT_RESTAURANT_INDOOR, R.drawable.camera_scene_indoor, R.string.scene_optimizer_in_door);
        addSceneResource(SCENE_EVENT_STAGE, R.drawable.camera_scene_stage, R.string.scene_optimizer_stage);
        addSceneResource(SCENE_EVENT_VEHICLE, R.drawable.camera_scene_vehicles, R.string.scene_optimizer_vehicle);
        addSceneResource(SCENE_EVENT_TREE_GREEN, R.drawable.camera_scene_tree, R.string.scene_optimizer_tree);
        addSceneResource(SCENE_EVENT_SKY_BLUE, R.drawable.camera_scene_sky, R.string.scene_optimizer_sky);
        addSceneResource(SCENE_EVENT_SKY_GREY, R.drawable.camera_scene_sky, R.string.scene_optimizer_sky);
        addSceneResource(SCENE_EVENT_SKYSCRAPER, R.drawable.camera_scene_city, R.string.scene_optimizer_city);
        addSceneResource(SCENE_EVENT_CITY, R.drawable.camera_scene_city, R.string.scene_optimizer_city);
        addSceneResource(SCENE_EVENT_SHOE_DISP, R.drawable.camera_scene_shoes, R.string.scene_optimizer_shoe_disp);
        addSceneResource(SCENE_EVENT_SHOE_ON, R.drawable.camera_scene_shoes, R.string.scene_optimizer_shoe_disp);
        addSceneResource(SCENE_EVENT_FACE, R.drawable.camera_scene_face, R.string.scene_optimizer_face);
        addSceneResource(SCENE_EVENT_FACE_WITH_TEXT, R.drawable.camera_scene_text, R.string.scene_optimizer_text);
        addSceneResource(SCENE_EVENT_DAY_HDR, R.drawable.camera_scene_backlit, R.string.scene_optimizer_hdr);
        addSceneResource(SCENE_EVENT_NIGHT_HDR, R.drawable.camera_scene_backlit, R.string.scene_optimizer_hdr);
        addSceneResource(SCENE_EVENT_NIGHT_STAR_EFFECT, R.drawable.camera_scene_nightview, R.string.scene_optimizer_night_scene);
        addSceneResource(SCENE_EVENT_SUPER_NIGHT_SUGGEST, R.drawable.camera_scene_lowlight, R.string.scene_optimizer_bright_night);
        addSceneResource(SCENE_EVENT_PHOTO_NIGHT, R.drawable.camera_scene_lowlight, R.string.scene_optimizer_bright_night);
        addSceneResource(SCENE_EVENT_PHOTO_NIGHT_SUPER_NIGHT_SUGGEST, R.drawable.camera_scene_lowlight, R.string.scene_optimizer_bright_night);
        addSceneResource(SCENE_EVENT_MOON, R.drawable.camera_scene_moon, R.string.scene_optimizer_moon);
    }

    /**
     * Two-argument constructor used when the view is inflated from XML; init() must run before any
     * other method touches mViewBinding.
     */
    public SceneDetectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * SparseArray.put replaces any existing entry for the id, which lets setSceneId swap the
     * sunset drawable in place.
     */
    private static void addSceneResource(int id, final int normalResourceId, final int stringId) {
        mSceneResourceMap.put(id, new SceneResource(normalResourceId, stringId));
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "onClick = " + view.getTag());
        // Toggles the selected state first and then reports it, so the listener gets the new
        // state, e.g. true after the first tap on an unselected button. With no listener set, a
        // click changes nothing.
        if (view.equals(mViewBinding.sceneButtonBg)) {
            if (mSceneDetectButtonClickListener != null) {
                mViewBinding.sceneButtonBg.setSelected(!mViewBinding.sceneButtonBg.isSelected());
                mSceneDetectButtonClickListener.onSceneDetectButtonClicked(mViewBinding.sceneButtonBg.isSelected());
            }
        }
    }

    void hide() {
        setVisibility(INVISIBLE);
    }

    /**
     * Changes only the visual selected state and does not notify the click listener, so callers
     * can sync the button without feedback loops.
     */
    void setBackgroundButtonSelected(boolean selected) {
        mViewBinding.sceneButtonBg.setSelected(selected);
    }

    void setSceneDetectButtonClickListener(SceneDetectButtonClickListener sceneDetectButtonClickListener) {
        mSceneDetectButtonClickListener = sceneDetectButtonClickListener;
    }

    void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Stops any running click or scene-detect animation first so two sets do not drive the icon at
     * once. Cancelling the scene-detect set runs its cancel listener, which snaps the icon to full
     * size and applies that set's scene. The on/off announcement is made before the animation so
     * accessibility users hear the new state immediately.
     */
    void startButtonClickAnimation(boolean isOn) {
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isStarted()) {
            mButtonClickAnimatorSet.cancel();
        }

        if (mSceneDetectAnimatorSet != null && mSceneDetectAnimatorSet.isStarted()) {
            mSceneDetectAnimatorSet.cancel();
        }

        if (isOn) {
            mViewBinding.sceneButtonBg.announceForAccessibility(getResources().getString(R.string.scene_optimizer_toast_on));
            startSelectedOnAnimation();
        } else {
            mViewBinding.sceneButtonBg.announceForAccessibility(getResources().getString(R.string.scene_optimizer_toast_off));
            startSelectedOffAnimation();
        }
    }

    /**
     * Returns early while a processing set is running or a scene-detect set has started, so
     * repeated calls neither restart the spin nor interrupt a scene icon reveal.
     */
    void startProcessingAnimation(boolean isSceneDetectValid) {
        if ((mProcessingAnimatorSet != null && mProcessingAnimatorSet.isRunning())
                || (mSceneDetectAnimatorSet != null && mSceneDetectAnimatorSet.isStarted())) {
            Log.d(TAG, "startProcessingAnimation return.");
            return;
        }

        ValueAnimator scaleUp = ValueAnimator.ofFloat(SCENE_DETECT_BUTTON_ICON_START_SCALE, SCENE_DETECT_BUTTON_ICON_TARGET_SCALE);
        // Durations come from integer resources, so timing is tuned outside the code.
        scaleUp.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_button_icon_scale_up));
        scaleUp.addUpdateListener(valueAnimator -> {
            mViewBinding.sceneButtonIcon.setScaleX((Float) valueAnimator.getAnimatedValue());
            mViewBinding.sceneButtonIcon.setScaleY((Float) valueAnimator.getAnimatedValue());
        });

        ValueAnimator scaleDown = ValueAnimator.ofFloat(SCENE_DETECT_BUTTON_ICON_TARGET_SCALE, SCENE_DETECT_BUTTON_ICON_START_SCALE);
        scaleDown.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_button_icon_scale_down));
        scaleDown.addUpdateListener(valueAnimator -> {
            mViewBinding.sceneButtonIcon.setScaleX((Float) valueAnimator.getAnimatedValue());
            mViewBinding.sceneButtonIcon.setScaleY((Float) valueAnimator.getAnimatedValue());
        });

        // Start and target angles are read from integer resources; the end listener puts the icon
        // back at the start angle.
        ValueAnimator rotate = ValueAnimator.ofInt(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_button_icon_start_rotation),
                getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_button_icon_target_rotation));
        rotate.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_button_icon_rotate));
        rotate.addUpdateListener(valueAnimator -> mViewBinding.sceneButtonIcon.setRotation((Integer) valueAnimator.getAnimatedValue()));

        mProcessingAnimatorSet = new AnimatorSet();
        // Runs when the set ends and also after a cancel, since cancelling an Animator also
        // reports its end, so the icon never stays rotated or scaled partway.
        mProcessingAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.sceneButtonIcon.setRotation(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_button_icon_start_rotation));
                mViewBinding.sceneButtonIcon.setScaleX(SCENE_DETECT_BUTTON_ICON_START_SCALE);
                mViewBinding.sceneButtonIcon.setScaleY(SCENE_DETECT_BUTTON_ICON_START_SCALE);
            }
        });

        // AnimatorSet.Builder ties with() to the play() animation. With a valid scene, rotate runs
        // alongside scaleUp and scaleDown follows, so the icon goes 1 to 1.27 to 1. Otherwise only
        // scaleDown and rotate run, so the icon jumps to 1.27 on the first frame and shrinks back
        // to 1 while spinning.
        if (isSceneDetectValid) {
            mProcessingAnimatorSet.play(scaleUp).before(scaleDown).with(rotate);
        } else {
            mProcessingAnimatorSet.play(scaleDown).with(rotate);
        }

        mProcessingAnimatorSet.start();
    }

    /**
     * Entry point for detection results. sceneId 0 or -1 means no scene, anything else is treated
     * as a scene and animated in.
     */
    void update(final int sceneId, final boolean isSemiEnabled) {
        Log.d(TAG, "update - " + sceneId);
        if (sceneId == SCENE_EVENT_INVALID || sceneId == -1) {
            // Dropping the deferred flag stops a scene queued during the on-animation from
            // replacing the plain icon when that animation ends.
            mIsSceneDetectAnimationDeferred = false;
            // Semi-enabled shows the on icon and a short processing spin with no scale-up.
            // Otherwise the off icon is shown with no animation. The content description pairs the
            // state with the action a tap would take.
            if (isSemiEnabled) {
                mViewBinding.sceneButtonIcon.setImageResource(R.drawable.camera_scene_optimizer_ic_on);
                mViewBinding.sceneButtonBg.setContentDescription(getResources().getString(R.string.scene_optimizer_toast_on)
                        + ", " + getResources().getString(R.string.turn_off));
                startProcessingAnimation(false);
            } else {
                mViewBinding.sceneButtonIcon.setImageResource(R.drawable.camera_scene_optimizer_ic_off);
                mViewBinding.sceneButtonBg.setContentDescription(getResources().getString(R.string.scene_optimizer_toast_off)
                        + ", " + getResources().getString(R.string.turn_on));
            }
        } else {
            startSceneDetectAnimation(sceneId);
        }
    }

    private void init() {
        // Inflates the layout and attaches it to this view; the binding's sceneButtonBg and
        // sceneButtonIcon are the only views the rest of the class touches.
        mViewBinding = ShootingModePhotoIntelligentSceneButtonBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mViewBinding.sceneButtonBg.setOnClickListener(this);
    }

    /**
     * Records the id even when it has no resource, so a later deferred replay uses it. The icon
     * and description change only for ids found in the map.
     */
    private void setSceneId(int sceneId) {
        mSceneId = sceneId;

        // The sunset/sunrise icon is chosen from the time check in IntelligentUtil each time this
        // scene is set, and it overwrites the shared map entry before the lookup below reads it.
        if (sceneId == SCENE_EVENT_SUNSET_SUNRISE) {
            if (IntelligentUtil.distinguishSunriseFromSunsetSunriseByTime()) {
                addSceneResource(SCENE_EVENT_SUNSET_SUNRISE, R.drawable.camera_scene_sunrise, R.string.scene_optimizer_sunset_sunrise);
            } else {
                addSceneResource(SCENE_EVENT_SUNSET_SUNRISE, R.drawable.camera_scene_sunrise_sunset, R.string.scene_optimizer_sunset_sunrise);
            }
        }

        if (mSceneResourceMap.get(mSceneId) != null) {
            // The description reads as title, scene name and "turn off", so a screen reader hears
            // the detected scene and what a tap will do.
            mViewBinding.sceneButtonBg.setContentDescription(getResources().getString(R.string.Title_SceneOptimizer)
                    + ", " + getResources().getString(mSceneResourceMap.get(mSceneId).getStringId())
                    + ", " + getResources().getString(R.string.turn_off));
            mViewBinding.sceneButtonIcon.setImageResource(mSceneResourceMap.get(mSceneId).getNormalResourceId());
        }
    }

    /**
     * Cancelling a running scene-detect set fires its cancel listener, which applies the scene
     * that set was animating. The new scene then animates in from that state.
     */
    private void startSceneDetectAnimation(final int sceneId) {
        if (mSceneDetectAnimatorSet != null && mSceneDetectAnimatorSet.isRunning()) {
            mSceneDetectAnimatorSet.cancel();
        }

        // While the on-animation runs, the scene animation is only flagged. That animation's end
        // listener restarts it using mSceneId, which holds the sceneId passed here.
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isRunning()) {
            mSceneId = sceneId;
            mIsSceneDetectAnimationDeferred = true;
            return;
        }

        // Hide fades the icon out over 150 ms; the scale-up and fade-in that follow run 300 ms and
        // 200 ms.
        ObjectAnimator hide = ObjectAnimator.ofFloat(mViewBinding.sceneButtonIcon, "alpha", 1f, 0f)
                .setDuration(150L);
        hide.setInterpolator(new SineOut80());

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(mViewBinding.sceneButtonIcon, "scaleX", 0f, 1f)
                .setDuration(300L);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(mViewBinding.sceneButtonIcon, "scaleY", 0f, 1f)
                .setDuration(300L);

        // The new scene is applied when scale-up starts, after hide has finished. The icon swap
        // therefore happens while the icon is transparent and at scale 0, and the change is never
        // visible mid-frame.
        scaleUpX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setSceneId(sceneId);
            }
        });

        ObjectAnimator show = ObjectAnimator.ofFloat(mViewBinding.sceneButtonIcon, "alpha", 0f, 1f)
                .setDuration(200L);

        mSceneDetectAnimatorSet = new AnimatorSet();
        // The set-level OvershootInterpolator applies to all child animators, so the scale briefly
        // passes 1 before settling; the end listener then snaps it to exactly 1.
        mSceneDetectAnimatorSet.setInterpolator(new OvershootInterpolator());
        mSceneDetectAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mViewBinding.sceneButtonIcon.setAlpha(1f);
                mViewBinding.sceneButtonIcon.setScaleX(1f);
                mViewBinding.sceneButtonIcon.setScaleY(1f);
                setSceneId(sceneId);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mViewBinding.sceneButtonIcon.setAlpha(1f);
                mViewBinding.sceneButtonIcon.setScaleX(1f);
                mViewBinding.sceneButtonIcon.setScaleY(1f);
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (mProcessingAnimatorSet != null && mProcessingAnimatorSet.isRunning()) {
                    mProcessingAnimatorSet.cancel();
                }
            }
        });
        // Hide plays first; scale X, scale Y and fade-in then start together.
        mSceneDetectAnimatorSet.play(scaleUpX).with(scaleUpY).with(show).after(hide);
        mSceneDetectAnimatorSet.start();
    }

    /**
     * Clears any click and processing animations before building the off set. Their listeners are
     * removed after the cancel, so those sets cannot call back again.
     */
    private void startSelectedOffAnimation() {
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isStarted()) {
            mButtonClickAnimatorSet.cancel();
            mButtonClickAnimatorSet.removeAllListeners();
        }
        if (mProcessingAnimatorSet != null && mProcessingAnimatorSet.isStarted()) {
            mProcessingAnimatorSet.cancel();
            mProcessingAnimatorSet.removeAllListeners();
        }

        mButtonClickAnimatorSet = new AnimatorSet();
        mButtonClickAnimatorSet.setInterpolator(new SineOut80());
        mButtonClickAnimatorSet.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_alpha));
        // The off drawable is applied in the end listener, once this set finishes.
        mButtonClickAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewBinding.sceneButtonIcon.setImageResource(R.drawable.camera_scene_optimizer_ic_off);
            }
        });
        mButtonClickAnimatorSet.start();
    }

    /**
     * The background scales from 0 to 1 with overshoot, and the icon switches to the on drawable
     * as soon as the set starts.
     */
    private void startSelectedOnAnimation() {
        if (mButtonClickAnimatorSet != null && mButtonClickAnimatorSet.isStarted()) {
            mButtonClickAnimatorSet.cancel();
            mButtonClickAnimatorSet.removeAllListeners();
        }

        Animator scaleUpAnimX = ObjectAnimator.ofFloat(mViewBinding.sceneButtonBg, "scaleX", 0f, 1f);
        Animator scaleUpAnimY = ObjectAnimator.ofFloat(mViewBinding.sceneButtonBg, "scaleY", 0f, 1f);

        mButtonClickAnimatorSet = new AnimatorSet();
        mButtonClickAnimatorSet.setDuration(getContext().getResources().getInteger(R.integer.animation_duration_scene_detect_background_scale_up));
        mButtonClickAnimatorSet.setInterpolator(new OvershootInterpolator());
        mButtonClickAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mViewBinding.sceneButtonBg.setScaleX(1);
                mViewBinding.sceneButtonBg.setScaleY(1);
                mViewBinding.sceneButtonIcon.setImageResource(R.drawable.camera_scene_optimizer_ic_on);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mIsSceneDetectAnimationDeferred) {
                    mIsSceneDetectAnimationDeferred = false;
                    startSceneDetectAnimation(mSceneId);
                } else {
                    mViewBinding.sceneButtonIcon.setImageResource(R.drawable.camera_scene_optimizer_ic_on);
                    startProcessingAnimation(true);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mViewBinding.sceneButtonIcon.setImageResource(R.drawable.camera_scene_optimizer_ic_on);
            }
        });
        mButtonClickAnimatorSet.playTogether(scaleUpAnimX, scaleUpAnimY);
        mButtonClickAnimatorSet.start();
    }

    /**
     * Receives the background's selected state as it stands after the tap toggled it.
     */
    interface SceneDetectButtonClickListener {
        void onSceneDetectButtonClicked(boolean checked);
    }

    /**
     * Fixed icon and string resource pair for one scene id; both values are resource ids, not
     * drawables or text.
     */
    private static class SceneResource {
        private final int mNormalResourceId;
        private final int mStringId;

        private SceneResource(int normalResourceId, int stringId) {
            mNormalResourceId = normalResourceId;
            mStringId = stringId;
        }

        int getNormalResourceId() {
            return mNormalResourceId;
        }

        int getStringId() {
            return mStringId;
        }
    }
}
