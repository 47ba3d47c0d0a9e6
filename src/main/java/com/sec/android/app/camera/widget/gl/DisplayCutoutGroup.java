/*
 * Plays frame and timer animations inside the display cutout area of an OpenGL-drawn camera
 * screen. When the class loads, the cutout list is read from the device feature table. The
 * constructor takes the first entry's shape code and rectangle and scales the rectangle to pixels.
 * For U and V shapes it builds a frame image plus a timer frame group; for any other code it
 * builds a ProgressImage track. startDisplayCutoutAnimation builds a new AnimatorSet for one of
 * three request codes, chaining value animators that swap drawables or move track segments and
 * mark the GL context dirty so it redraws. The current set lives in mAnimatorSet, and the
 * registered listener is told when a set ends.
 */
package com.sec.android.app.camera.widget.gl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.util.SparseLongArray;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.interpolator.SineInOut33;

import java.util.ArrayList;
import java.util.Locale;

public class DisplayCutoutGroup extends GLViewGroup {
    private static final String TAG = "DisplayCutoutGroup";
    /**
     * Shape codes as read from the feature table; any code other than 1, 2 or 3 takes the circle
     * branches in the constructor.
     */
    private static final int DISPLAY_CUTOUT_TYPE_CIRCLE = 0;
    private static final int DISPLAY_CUTOUT_TYPE_OBLONG = 1;
    private static final int DISPLAY_CUTOUT_TYPE_U = 2;
    private static final int DISPLAY_CUTOUT_TYPE_V = 3;
    /**
     * With REVERSE mode, 3 repeats give 4 passes of the flicker: 1 -> 0.3 -> 1 -> 0.3 -> 1, so it
     * ends fully opaque.
     */
    private static final int TIMER_FLICKERING_COUNT = 3;
    private static final float TIMER_FLICKERING_ALPHA = 0.3f;
    /**
     * SparseLongArray.get returns 0 for a timer setting with no entry, which gives a zero-length
     * frame phase.
     */
    private static final SparseLongArray mTimerAnimationDurationMap = new SparseLongArray();

    // Timer setting value -> timer animation duration (ms)
    static {
        mTimerAnimationDurationMap.append(0, 1500);
        mTimerAnimationDurationMap.append(1, 2000);
        mTimerAnimationDurationMap.append(2, 5000);
        mTimerAnimationDurationMap.append(3, 10000);
    }

    private final CameraContext mCameraContext;
    private int mDisplayCutoutType;
    private GLImage mPunchCutImage;
    /**
     * Built only for U and V shapes, while mTimerProgress is built only for the others, so each
     * timer path in startDisplayCutoutAnimation uses just the views its shape created.
     */
    private GLViewGroup mTimerViewGroup;
    private GLImage mTimerBG;
    private GLImage mTimerImage;
    private ProgressImage mTimerProgress;
    /**
     * Built once from a static initializer; the constructor reads only index 0, so an empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    private static ArrayList<Pair<Integer, Rect>> mAnimationInfoList = DisplayCutoutAnimationFeatureLoader.getAnimationInfoList();
    /**
     * Static, so the first constructor call loads these frame id lists and later instances reuse
     * them; the shape they match comes from the same static first entry.
     */
    private static ArrayList<Integer> mFrontCameraEnterAnimationResIdList = null;
    private static ArrayList<Integer> mFrontCameraSwitchAnimationResIdList = null;
    private static ArrayList<Integer> mCameraTimerAnimationResIdList = null;
    private AnimatorSet mAnimatorSet;
    /**
     * Last frame index or progress step applied, shared by every stepping animator; each resets it
     * to -1 on start so its first value 0 is applied, which relies on the animators in a set
     * running one after another.
     */
    private int mImageIndex = 0;
    private DisplayCutoutAnimationEventListener mDisplayCutoutAnimationEventListener;

    /**
     * Every view is built hidden; each becomes visible only while an animation phase that uses it
     * runs.
     */
    public DisplayCutoutGroup(CameraContext cameraContext) {
        super(cameraContext.getGLContext());
        mCameraContext = cameraContext;
        Pair<Integer, Rect> mAnimationInfo = mAnimationInfoList.get(0);
        mDisplayCutoutType = mAnimationInfo.first;
        if(mFrontCameraEnterAnimationResIdList == null) {
            if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_OBLONG) {
                mFrontCameraEnterAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_oblong_front_camera_enter);
            } else if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_U) {
                mFrontCameraEnterAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_u_type_camera_enter);
            } else if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_V) {
                mFrontCameraEnterAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_v_type_camera_enter);
            } else {
                mFrontCameraEnterAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_circle_front_camera_enter);
            }
        }

        if(mFrontCameraSwitchAnimationResIdList == null) {
            if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_OBLONG) {
                mFrontCameraSwitchAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_oblong_front_camera_switch);
            } else if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_U) {
                mFrontCameraSwitchAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_u_type_camera_switch);
            } else if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_V) {
                mFrontCameraSwitchAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_v_type_camera_switch);
            } else {
                mFrontCameraSwitchAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_circle_front_camera_switch);
            }
        }

        // Scales the feature rectangle by smallestScreenWidthDp relative to 360 and by density:
        // 412 dp and density 3.0 give 412 / 360 × 3.0 ≈ 3.43, so a left of 100 lands at about 343
        // px.
        float mScreenRatio = (mCameraContext.getContext().getResources().getConfiguration().smallestScreenWidthDp / 360f);
        float mDensity = (mScreenRatio * mGLContext.getDensity());
        float left = mAnimationInfo.second.left * mDensity;
        float top = mAnimationInfo.second.top * mDensity;
        float width = mAnimationInfo.second.width() * mDensity;
        float height = mAnimationInfo.second.height() * mDensity;

        // Created with resource id 0; the morphing update sets the real frames.
        mPunchCutImage = new GLImage(mCameraContext.getGLContext(), left, top, width, height, true, 0);

        mPunchCutImage.setVisibility(INVISIBLE);
        addView(mPunchCutImage);

        // Set U cut and V cut timer
        if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_U) {
            if(mCameraTimerAnimationResIdList == null) {
                mCameraTimerAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_u_type_timer);
            }
            // The group sits at the cutout position and its children at 0,0 inside it, so alpha
            // and visibility set on the group apply to both.
            mTimerViewGroup = new GLViewGroup(mCameraContext.getGLContext(), left, top, width, height);
            addView(mTimerViewGroup);
            // The same drawable is used for the background and the top image; only mTimerImage has
            // its frames swapped during the timer.
            mTimerBG = new GLImage(mCameraContext.getGLContext(), 0, 0, width, height, true, R.drawable.ucut_timer);
            mTimerViewGroup.addView(mTimerBG);

            mTimerImage = new GLImage(mCameraContext.getGLContext(), 0, 0, width, height, true, R.drawable.ucut_timer);
            mTimerViewGroup.addView(mTimerImage);

            mTimerViewGroup.setVisibility(INVISIBLE);
        }else if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_V) {
            if(mCameraTimerAnimationResIdList == null) {
                mCameraTimerAnimationResIdList = convertTypedArrayToIntegerArrayList(R.array.display_cutout_v_type_timer);
            }
            mTimerViewGroup = new GLViewGroup(mCameraContext.getGLContext(), left, top, width, height);
            addView(mTimerViewGroup);
            mTimerBG = new GLImage(mCameraContext.getGLContext(), 0, 0, width, height, true, R.drawable.vcut_timer);
            mTimerViewGroup.addView(mTimerBG);

            mTimerImage = new GLImage(mCameraContext.getGLContext(), 0, 0, width, height, true, R.drawable.vcut_timer);
            mTimerViewGroup.addView(mTimerImage);

            mTimerViewGroup.setVisibility(INVISIBLE);
        }else{
            // Set circle and oblong cut timer
            mTimerProgress = new ProgressImage(mCameraContext.getGLContext(), left, top, width, height,
                    mAnimationInfo.first == DISPLAY_CUTOUT_TYPE_CIRCLE ?
                            GLContext.getInteger(R.integer.display_cutout_circle_timer_total_step) :
                            GLContext.getInteger(R.integer.display_cutout_oblong_timer_total_step));
            mTimerProgress.setVisibility(INVISIBLE);
            addView(mTimerProgress);
        }
    }

    /**
     * Only a set that reports isRunning is cancelled; runOnUiThread runs the cancel at once when
     * already on the UI thread, otherwise it is posted there.
     */
    public void cancelDisplayCutoutAnimation() {
        Log.v(TAG, "cancelDisplayCutoutAnimation");
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }
    }

    @Override
    public void clear() {
        cancelDisplayCutoutAnimation();
        super.clear();
    }


    public void setDisplayCutoutAnimationEventListener(DisplayCutoutAnimationEventListener mDisplayCutoutAnimationEventListener) {
        this.mDisplayCutoutAnimationEventListener = mDisplayCutoutAnimationEventListener;
    }

    /**
     * Request codes: 7 plays the enter frames, 8 plays switch frames then enter frames, 9 plays
     * the timer for the current shape; any other code throws IllegalArgumentException after the
     * old set's cancel has been posted.
     */
    public void startDisplayCutoutAnimation(int animationType) {
        Log.v(TAG, "startDisplayCutoutAnimation");
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            // The bound method reference captures the current set now, so the old set is the one
            // cancelled even though the field is replaced just below.
            mCameraContext.getActivity().runOnUiThread(mAnimatorSet::cancel);
        }

        mAnimatorSet = new AnimatorSet();

        switch (animationType) {
            case 7: { // front camera enter
                mAnimatorSet.playSequentially(getMorphingAnimation(mPunchCutImage, mFrontCameraEnterAnimationResIdList,
                        GLContext.getInteger(R.integer.animation_duration_display_cutout_front_camera_enter)));
                break;
            }
            case 8: { // front camera switch
                mAnimatorSet.playSequentially(getMorphingAnimation(mPunchCutImage, mFrontCameraSwitchAnimationResIdList,
                        GLContext.getInteger(R.integer.animation_duration_display_cutout_front_camera_switch)),
                        getMorphingAnimation(mPunchCutImage, mFrontCameraEnterAnimationResIdList,
                        GLContext.getInteger(R.integer.animation_duration_display_cutout_front_camera_enter)));
                break;
            }
            case 9: { // camera timer
                if (mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_U ||
                        mDisplayCutoutType == DISPLAY_CUTOUT_TYPE_V) {
                    // The frame phase lasts as long as the timer setting maps to, e.g. setting 2
                    // gives 5000 ms; the flicker and hide phases add their own resource durations
                    // after it.
                    mAnimatorSet.playSequentially(getTimerAnimation(mTimerViewGroup, mTimerImage, mCameraTimerAnimationResIdList,
                            mTimerAnimationDurationMap.get(mCameraContext.getCameraSettings().getTimer())));
                }else{
                    mAnimatorSet.playSequentially(getTimerAnimation(mTimerProgress, mTimerProgress.getTotalStep(),
                            mTimerAnimationDurationMap.get(mCameraContext.getCameraSettings().getTimer())));
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("DisplayCutoutGroup : animationType = " + animationType);
            }
        }
        // AnimatorSet also calls onAnimationEnd after a cancel, so the listener hears cancelled
        // sets end as well.
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimatorSet.removeAllListeners();
                if (mDisplayCutoutAnimationEventListener != null) {
                    mDisplayCutoutAnimationEventListener.onDisplayCutoutAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Started on the calling thread; ValueAnimator.start throws if that thread has no Looper.
        mAnimatorSet.start();
    }

    /**
     * Reads an array resource of drawable references into ids; an entry that is not a resource
     * becomes -1. recycle releases the TypedArray, so it must follow the last read.
     */
    private ArrayList<Integer> convertTypedArrayToIntegerArrayList(int arrayResId) {
        TypedArray drawableArray = mCameraContext.getContext().getResources().obtainTypedArray(arrayResId);
        int size = drawableArray.length();
        ArrayList<Integer> dest = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            dest.add(drawableArray.getResourceId(i, -1));
        }
        drawableArray.recycle();
        return dest;
    }

    private Animator getMorphingAnimation(GLImage imageView, ArrayList<Integer> arrayList, long duration) {
        // The index runs from 0 to size - 1 over duration, e.g. 0..19 for 20 frames; frames the
        // animator passes between updates are never drawn.
        ValueAnimator morphingAnimator = ValueAnimator.ofInt(0, arrayList.size() - 1);
        morphingAnimator.setDuration(duration);
        morphingAnimator.addUpdateListener(valueAnimator -> {
            int index = (int) valueAnimator.getAnimatedValue();
            if (mImageIndex != index) {
                mImageIndex = index;
                imageView.setImageResources(arrayList.get(index));
                // Marks the GL context dirty so the new frame gets drawn.
                mCameraContext.getGLContext().setDirty(true);
            }
        });
        morphingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Reset so frame 0 differs from whatever index the previous animator left, and is
                // applied.
                mImageIndex = -1;
                imageView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hidden on end, so in request 8 the image goes hidden after the switch frames and
                // visible again when the enter animator starts.
                imageView.setVisibility(INVISIBLE);
            }
        });
        return morphingAnimator;
    }

    /**
     * Returns three animators meant to play in order: frame stepping over duration, a flicker,
     * then a delayed fade-out.
     */
    private ArrayList<Animator> getTimerAnimation(GLViewGroup viewGroup, GLImage timerImage, ArrayList<Integer> arrayList, long duration) {
        ArrayList<Animator> arrayListAnimator = new ArrayList<>();
        // Timer Animation Start
        ValueAnimator morphingAnimator = ValueAnimator.ofInt(0, arrayList.size() - 1);
        morphingAnimator.setDuration(duration);
        morphingAnimator.addUpdateListener(valueAnimator -> {
            int index = (int) valueAnimator.getAnimatedValue();
            if (mImageIndex != index) {
                mImageIndex = index;
                timerImage.setImageResources(arrayList.get(index));
                mCameraContext.getGLContext().setDirty(true);
            }
        });
        morphingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mImageIndex = -1;
                viewGroup.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel during the frame phase hides the group; alpha needs no reset here since
                // only the later phases change it.
                viewGroup.setVisibility(INVISIBLE);
            }
        });
        arrayListAnimator.add(morphingAnimator);

        // Timer Animation Flickering
        morphingAnimator = ValueAnimator.ofFloat(1f, TIMER_FLICKERING_ALPHA);
        // Total flicker time is four times this resource duration, counting the first pass and its
        // three repeats.
        morphingAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_display_cutout_timer_flickering));
        morphingAnimator.setInterpolator(new SineInOut33());
        morphingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        morphingAnimator.setRepeatCount(TIMER_FLICKERING_COUNT);
        // Alpha goes on the group, so the background and frame image fade together.
        morphingAnimator.addUpdateListener(valueAnimator -> viewGroup.setAlpha((float)valueAnimator.getAnimatedValue()));
        arrayListAnimator.add(morphingAnimator);

        // Timer Animation Hide
        morphingAnimator = ValueAnimator.ofFloat(1f, 0f);
        // Waits the hide-delay resource after the flicker ends, then fades 1 -> 0 over the flicker
        // duration.
        morphingAnimator.setStartDelay(GLContext.getInteger(R.integer.animation_duration_display_cutout_timer_hide_delay));
        morphingAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_display_cutout_timer_flickering));
        morphingAnimator.setInterpolator(new SineInOut33());
        morphingAnimator.addUpdateListener(valueAnimator -> viewGroup.setAlpha((float)valueAnimator.getAnimatedValue()));
        morphingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha goes back to 1 after hiding so the next timer run starts opaque; the
                // cancel path does the same so a stopped fade leaves no partly transparent group.
                viewGroup.setVisibility(INVISIBLE);
                viewGroup.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                viewGroup.setVisibility(INVISIBLE);
                viewGroup.setAlpha(1f);
            }
        });
        arrayListAnimator.add(morphingAnimator);
        return arrayListAnimator;
    }

    /**
     * Same three phases for the non-U, non-V shapes, but the first phase drives ProgressImage
     * steps instead of frames.
     */
    private ArrayList<Animator> getTimerAnimation(ProgressImage progressImage, int totalStep, long duration) {
        ArrayList<Animator> arrayListAnimator = new ArrayList<>();
        // Timer Animation Start
        ValueAnimator morphingAnimator = ValueAnimator.ofInt(0, totalStep + 1);
        morphingAnimator.setDuration(duration);
        morphingAnimator.addUpdateListener(valueAnimator -> {
            int step = (int) valueAnimator.getAnimatedValue();
            if (mImageIndex != step) {
                mImageIndex = step;
                progressImage.updateProgress(step);
                mCameraContext.getGLContext().setDirty(true);
            }
        });
        morphingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mImageIndex = -1;
                progressImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel during stepping hides the track and resets it, so the next run starts
                // again from step -1.
                progressImage.setVisibility(INVISIBLE);
                progressImage.refresh();
            }
        });
        arrayListAnimator.add(morphingAnimator);

        // Timer Animation Flickering
        morphingAnimator = ValueAnimator.ofFloat(1f, TIMER_FLICKERING_ALPHA);
        morphingAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_display_cutout_timer_flickering));
        morphingAnimator.setInterpolator(new SineInOut33());
        morphingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        morphingAnimator.setRepeatCount(TIMER_FLICKERING_COUNT);
        morphingAnimator.addUpdateListener(valueAnimator -> progressImage.setAlpha((float)valueAnimator.getAnimatedValue()));
        arrayListAnimator.add(morphingAnimator);

        // Timer Animation Hide
        morphingAnimator = ValueAnimator.ofFloat(1f, 0f);
        morphingAnimator.setStartDelay(GLContext.getInteger(R.integer.animation_duration_display_cutout_timer_hide_delay));
        morphingAnimator.setDuration(GLContext.getInteger(R.integer.animation_duration_display_cutout_timer_flickering));
        morphingAnimator.setInterpolator(new SineInOut33());
        morphingAnimator.addUpdateListener(valueAnimator -> progressImage.setAlpha((float)valueAnimator.getAnimatedValue()));
        morphingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                Log.v(TAG, "Timer2 onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fade the track is hidden, made opaque and reset, so drawn segments
                // clear and the focus image is shown again for the next run.
                progressImage.setVisibility(INVISIBLE);
                progressImage.setAlpha(1f);
                progressImage.refresh();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        arrayListAnimator.add(morphingAnimator);
        return arrayListAnimator;
    }

    /**
     * Called from the set's end callback, on the thread that runs the animators.
     */
    public interface DisplayCutoutAnimationEventListener {
        void onDisplayCutoutAnimationEnd();
    }

    /**
     * Keys are formatted with Locale.US so %d always yields ASCII digits whatever the default
     * locale.
     */
    private static class DisplayCutoutAnimationFeatureLoader {
        private static final String FEATURE_INDEX_NUM_OF_DISPLAY_CUTOUT = "num-of-display-cutout";
        private static final String FEATURE_INDEX_TYPE = "display-cutout-%d-type";
        private static final String FEATURE_INDEX_LEFT = "display-cutout-%d-left";
        private static final String FEATURE_INDEX_TOP = "display-cutout-%d-top";
        private static final String FEATURE_INDEX_RIGHT = "display-cutout-%d-right";
        private static final String FEATURE_INDEX_BOTTOM = "display-cutout-%d-bottom";

        public static ArrayList<Pair<Integer, Rect>> getAnimationInfoList() {
            int size = getNumOfDisplayCutout();
            ArrayList<Pair<Integer, Rect>> dest = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Each value is parsed from its string form; a non-integer value throws
                // NumberFormatException, which fails class loading because this runs from the
                // static initializer of mAnimationInfoList.
                int type = Integer.parseInt(Feature.DISPLAY_CUTOUT_ANIMATION_INFO.get(String.format(Locale.US, FEATURE_INDEX_TYPE, i)).toString());
                int left = Integer.parseInt(Feature.DISPLAY_CUTOUT_ANIMATION_INFO.get(String.format(Locale.US, FEATURE_INDEX_LEFT, i)).toString());
                int top = Integer.parseInt(Feature.DISPLAY_CUTOUT_ANIMATION_INFO.get(String.format(Locale.US, FEATURE_INDEX_TOP, i)).toString());
                int right = Integer.parseInt(Feature.DISPLAY_CUTOUT_ANIMATION_INFO.get(String.format(Locale.US, FEATURE_INDEX_RIGHT, i)).toString());
                int bottom = Integer.parseInt(Feature.DISPLAY_CUTOUT_ANIMATION_INFO.get(String.format(Locale.US, FEATURE_INDEX_BOTTOM, i)).toString());
                dest.add(Pair.create(type, new Rect(left, top, right, bottom)));
            }
            return dest;
        }

        /**
         * Returns 0 when the feature table is absent, which gives an empty list.
         */
        private static int getNumOfDisplayCutout() {
            return Feature.DISPLAY_CUTOUT_ANIMATION_INFO == null ? 0 :
                    Integer.parseInt(Feature.DISPLAY_CUTOUT_ANIMATION_INFO.get(FEATURE_INDEX_NUM_OF_DISPLAY_CUTOUT).toString());
        }
    }

    /**
     * Draws a track of mTotalStep segment images plus a focus image at the newest step. The 36
     * turning steps of 10° make a full turn; any steps beyond 36 are straight moves split over
     * three runs.
     */
    private static class ProgressImage extends GLViewGroup{
        private final GLImage[] mProgressImage;
        private final float mMoveDelta;
        private final int mTotalStep;
        private final ArrayList<Integer> mLimitStep = new ArrayList<>();
        private static final int FULL_ROTATION_STEP = 36;
        private GLImage mBgImage;
        private GLImage mFocusImage;
        private int mProgress;

        public ProgressImage(GLContext glContext, float left, float top, float width, float height, int totalStep) {
            super(glContext, left, top, width, height);
            mTotalStep = totalStep;

            // Phase boundaries for the first straight run, the first half turn, the run back and
            // the second half turn. With 36 steps they are 0, 18, 18, 36 (turning only); with 76
            // steps (76 - 36) / 4 = 10 gives 10, 28, 48, 66.
            mLimitStep.add((mTotalStep - FULL_ROTATION_STEP) / 4);
            mLimitStep.add((mTotalStep - FULL_ROTATION_STEP) / 4 + FULL_ROTATION_STEP / 2);
            mLimitStep.add((mTotalStep - FULL_ROTATION_STEP)* 3 / 4 + FULL_ROTATION_STEP / 2);
            mLimitStep.add((mTotalStep - FULL_ROTATION_STEP)* 3 / 4 + FULL_ROTATION_STEP);

            // Distance per straight step: width 200, height 120 and 76 steps give (80 × 2) / 40 =
            // 4 px. A 36-step track gets 0, which also picks the non-moving drawables in init.
            mMoveDelta = mTotalStep == FULL_ROTATION_STEP ? 0 : (width - height) * 2 / (mTotalStep - FULL_ROTATION_STEP);
            mProgress = -1;
            mProgressImage = new GLImage[mTotalStep];
            init(glContext, width, height);
        }

        public int getTotalStep() {
            return mTotalStep;
        }

        /**
         * Returns every segment and the focus image to offset 0 and angle 0 and sets mProgress to
         * -1, so the next updateProgress starts at step 0.
         */
        public void refresh() {
            for (int i = 0; i < mTotalStep; i++) {
                mProgressImage[i].moveLayoutAbsolute(0, 0);
                mProgressImage[i].rotateDegree(0);
                mProgressImage[i].setVisibility(INVISIBLE);
            }
            mFocusImage.moveLayoutAbsolute(0, 0);
            mFocusImage.rotateDegree(0);
            mFocusImage.setVisibility(VISIBLE);
            mProgress = -1;
        }

        /**
         * Draws every step from mProgress + 1 up to progress, so steps the animator skipped
         * between frames still appear; a progress at or below mProgress draws nothing but still
         * becomes mProgress.
         */
        public void updateProgress(int progress) {
            if (progress == mTotalStep) {
                mFocusImage.moveLayoutAbsolute(0, 0);
                mFocusImage.rotateDegree(0);
                mFocusImage.updateRotationMatrix();
            }else if (progress > mTotalStep) {
                mFocusImage.setVisibility(INVISIBLE);
            }else{
                for (int i = mProgress + 1; i <= progress; i++) {
                    // First straight run: step i moves i × delta, so with delta 4 step 9 sits at
                    // 36.
                    if (i >= 0 && i < mLimitStep.get(0)) {
                        mProgressImage[i].moveLayoutAbsolute(mMoveDelta * i, 0);
                        mProgressImage[i].setVisibility(VISIBLE);
                        mFocusImage.moveLayoutAbsolute(mMoveDelta * i, 0);
                    } else if (i >= mLimitStep.get(0) && i <= mLimitStep.get(1)) {
                        mProgressImage[i].moveLayoutAbsolute(mMoveDelta * mLimitStep.get(0), 0);
                        mProgressImage[i].rotateDegree(10 * (i - mLimitStep.get(0)));
                        mProgressImage[i].setVisibility(VISIBLE);
                        mFocusImage.moveLayoutAbsolute(mMoveDelta * mLimitStep.get(0), 0);
                        mFocusImage.rotateDegree(10 * (i - mLimitStep.get(0)));
                    } else if (i > mLimitStep.get(1) && i < mLimitStep.get(2)) {
                        mProgressImage[i].moveLayoutAbsolute(mMoveDelta * (mTotalStep / 2 - 1 - i), 0);
                        mProgressImage[i].rotateDegree(FULL_ROTATION_STEP / 2 * 10);
                        mProgressImage[i].setVisibility(VISIBLE);
                        mFocusImage.moveLayoutAbsolute(mMoveDelta * (mTotalStep / 2 - 1 - i), 0);
                        mFocusImage.rotateDegree(FULL_ROTATION_STEP / 2 * 10);
                    } else if (i >= mLimitStep.get(2) && i <= mLimitStep.get(3)) {
                        mProgressImage[i].moveLayoutAbsolute(mMoveDelta * (mTotalStep / 2 - 1 - mLimitStep.get(2)), 0);
                        mProgressImage[i].rotateDegree(FULL_ROTATION_STEP / 2 * 10 + 10 * (i - mLimitStep.get(2)));
                        mProgressImage[i].setVisibility(VISIBLE);
                        mFocusImage.moveLayoutAbsolute(mMoveDelta * (mTotalStep / 2 - 1 - mLimitStep.get(2)), 0);
                        mFocusImage.rotateDegree(FULL_ROTATION_STEP / 2 * 10 + 10 * (i - mLimitStep.get(2)));
                    } else if (i > mLimitStep.get(3) && i < mTotalStep) {
                        mProgressImage[i].moveLayoutAbsolute(mMoveDelta * (i - mTotalStep), 0);
                        mProgressImage[i].setVisibility(VISIBLE);
                        mFocusImage.moveLayoutAbsolute(mMoveDelta * (i - mTotalStep), 0);
                    }
                    mProgressImage[i].updateRotationMatrix();
                    mFocusImage.updateRotationMatrix();
                }
                mProgress = progress;
            }
        }

        /**
         * Segments and the focus image are height-sized squares placed at x = (width - height +
         * delta) / 2 with center pivots, so the turns rotate them about their own centers.
         */
        private void init(GLContext glContext, float width, float height) {
            mBgImage = new GLImage(glContext, 0, 0, width, height, true,
                    mMoveDelta > 0 ? R.drawable.beyond2_timer : R.drawable.beyond0_timer);
            addView(mBgImage);

            for (int i = 0; i < mTotalStep; i++) {
                mProgressImage[i] = new GLImage(glContext, (width - height + mMoveDelta) / 2, 0, height, height, true,
                        mMoveDelta > 0 ? R.drawable.beyond2_timer_01_on_a : R.drawable.beyond0_timer_on);
                mProgressImage[i].setCenterPivot(true);
                mProgressImage[i].setVisibility(INVISIBLE);
                addView(mProgressImage[i]);
            }

            mFocusImage = new GLImage(glContext, (width - height + mMoveDelta) / 2, 0, height, height, true,
                    mMoveDelta > 0 ? R.drawable.beyond2_timer_01_on_b : R.drawable.beyond0_timer_focused);
            mFocusImage.setCenterPivot(true);
            addView(mFocusImage);
        }
    }
}
