/*
 * Provides the multi-recording shooting-mode view, which moves a preview-list drawer, positions
 * and scales a picture-in-picture rectangle with its control buttons, and updates a recording-time
 * view. The layout binding is assigned in onPause, so every method that reads binding depends on
 * onPause having run first. Drawer gestures go through handleDrawerTouch, which rotates raw
 * coordinates into the layout frame, follows the finger while moving and calls showList or
 * hideList on release. listAnimator is shared by those methods and by onFlashChanged and
 * onCaptureDone: while it runs, each of them attaches a listener to it instead of starting a new
 * animation. The PIP position is stored as four ratios of the smaller display dimension, written
 * by savePipRect and read back by restorePipRect.
 */
package app.camera.pip;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.google.android.material.internal.NavigationMenuItemView;

import app.animation.SwitchAnimatorListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.MultiRecordingBaseBinding;

import app.camera.ui.AnimatorActionListener;
import app.camera.ui.TouchListener;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;

import app.camera.settings2.CameraSettings;

import app.camera.multirecording.MultiPreviewPresenter;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import app.popup.ComposeMath;

import app.analytics.SaLogUtil;

import app.recording4.ShootingModeBase;

import app.feature2.CameraFeature;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import keyscreen.CallbackDispatcher;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;

/**
 * MultiRecordingView manages the view state for multi-recording mode, including:
 * - Multi preview list animations and drawer interaction
 * - Picture-in-Picture (PIP) overlay scaling, dragging, and button visibility
 * - Controller button fade in/out
 */
public final class MultiRecordingView extends ShootingModeBase implements View.OnTouchListener, PipHost, TouchListener {

    /**
     * Log tag, used when a drawer touch is swallowed during a list animation.
     */
    private static final String TAG = "MultiRecordingView";
    /**
     * These four preference keys hold the PIP rectangle's left, right, top and bottom edges, each
     * divided by the smaller display dimension, so the saved position scales with that dimension
     * when it is read back.
     */
    private static final String PREF_KEY_DUALPIP_RECTF_X0 = "pref_key_directors_view_pip_rect_left";
    private static final String PREF_KEY_DUALPIP_RECTF_X1 = "pref_key_directors_view_pip_rect_right";
    private static final String PREF_KEY_DUALPIP_RECTF_Y0 = "pref_key_directors_view_pip_rect_top";
    private static final String PREF_KEY_DUALPIP_RECTF_Y1 = "pref_key_directors_view_pip_rect_bottom";

    /**
     * Target of the press animation: a down event on the PIP rect animates pipScale from its
     * current value to this, and up or cancel animates it back to 1.0.
     */
    private static final float PIP_SCALE_FACTOR_LARGE = 1.1f;

    /**
     * Down point of the current drawer gesture in the rotated layout frame. It is reset to an
     * empty Point on release, and a value of (0,0) makes move and up events return early.
     */
    public Point touchDownPoint;
    public int lastTouchY;

    /**
     * A single instance, so scheduleHideControls, hideButtons and resetLayout can each find and
     * remove the pending post by reference.
     */
    public final PipDelayedTask hideControlsRunnable = new PipDelayedTask(this, 5);

    /**
     * Pixel distance a horizontal drawer swipe must exceed, both to be classified as horizontal
     * and to scroll the list on release.
     */
    public final float flingThreshold;
    /**
     * Pixel distance a vertical drag must exceed to count as a drag. It is also used as the
     * tolerance for the drawer-button toggle and for starting the list fade.
     */
    public final float scrollThreshold;

    /**
     * Set on down to whether the list's translationY was nonzero, meaning the list was not at its
     * zero (expanded) position. When true, move events add startTranslationY so the list follows
     * the finger from where it already was.
     */
    public boolean wasOpenOnDown;
    public float startTranslationY;
    /**
     * Direction of the latest move. It is seeded on down from the list's offset, and every flip
     * clears fastDrag.
     */
    public boolean isMovingUp;
    /**
     * Obtained lazily on the first drawer event and recycled and nulled on up or cancel.
     */
    public VelocityTracker velocityTracker;
    /**
     * Vertical offset from the down point on the previous move, before startTranslationY is added.
     * The next move compares against it to find the direction, and release compares its magnitude
     * with scrollThreshold.
     */
    public int lastDragY;
    /**
     * Becomes true once vertical speed exceeds 0.3 px/ms. It stays true until the direction flips
     * or the gesture ends, and on release it decides the outcome ahead of the distance checks.
     */
    public boolean fastDrag;

    /**
     * Assigned by onPause when the layout is inflated; null until then.
     */
    public MultiRecordingBaseBinding binding;

    /**
     * One reused alpha fade-out set. fadeOutList adds its child animator only once and re-adds the
     * listener on every start, and hideList cancels it.
     */
    public final AnimatorSet listAutoHideSet;

    /**
     * Animation durations in milliseconds, read once from integer resources.
     */
    public final int slideUpDownDuration;
    public final int alphaFadeOutDuration;
    public final int pipScaleUpDuration;
    public final int pipScaleDownDuration;
    public final int pipAlphaDuration;
    public final int pipScaleDuration;
    public final int pipOnIconShowDuration;
    public final int pipOffDuration;
    /**
     * Delay in milliseconds before hideControlsRunnable runs after scheduleHideControls posts it.
     */
    public final int pipHideDelay;

    /**
     * These values match the literal 0 and 1 comparisons used for dragDirection elsewhere in this
     * class.
     */
    private static final int DRAG_DIRECTION_NONE = 0;
    private static final int DRAG_DIRECTION_HORIZONTAL = 1;
    private static final int DRAG_DIRECTION_VERTICAL = 2;

    /**
     * Reset to none on down and fixed on the first move that passes a threshold. Once horizontal,
     * later moves are consumed without moving the list.
     */
    public int dragDirection;

    /**
     * The drawer or thumbnail animation currently in flight. Callers check isRunning and chain a
     * listener rather than replace a running set.
     */
    public AnimatorSet listAnimator;
    /**
     * Replaced by a new set on every animated fade, so isAnimating always checks the most recent
     * one.
     */
    public AnimatorSet buttonFadeAnimator;

    /**
     * Current press scale of the PIP rect. The press animators start from this value, and move
     * events pass it to applyPipBounds.
     */
    public float pipScale;

    /**
     * These are created empty so that onResume's cancel calls and isAnimating's isRunning checks
     * work before any real animation has been built.
     */
    public ValueAnimator scaleUpAnimator;
    public ValueAnimator scaleDownAnimator;
    public ValueAnimator rectAnimator;

    public MultiRecordingView(Camera camera) {
        super(camera);
        // Every threshold and duration is read once here. Resource changes after construction are
        // not picked up.
        pipHideDelay = getContext().getResources().getInteger(R.integer.dual_pip_rect_hide_delay);
        scrollThreshold = getContext().getResources().getDimension(R.dimen.multi_recording_list_scroll_threshold);
        flingThreshold = getContext().getResources().getDimension(R.dimen.multi_recording_list_fling_threshold);
        getContext().getResources().getDimension(R.dimen.shooting_mode_shortcut_height);
        slideUpDownDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_list_slide_up_down);
        alphaFadeOutDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_list_alpha_fade_out);
        pipScaleUpDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_up);
        pipScaleDownDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_rect_scale_down);
        pipAlphaDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_alpha);
        pipOffDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_off);
        pipScaleDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_scale);
        pipOnIconShowDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_pip_on_icon_show);
        touchDownPoint = new Point();
        // Starts with no drag direction (DRAG_DIRECTION_NONE).
        dragDirection = 0;
        pipScale = 1.0f;
        scaleUpAnimator = new ValueAnimator();
        scaleDownAnimator = new ValueAnimator();
        rectAnimator = new ValueAnimator();
        listAnimator = new AnimatorSet();
        listAutoHideSet = new AnimatorSet();
        buttonFadeAnimator = new AnimatorSet();
    }

    /**
     * When enabled, one PipTouchListener is shared by the drawer button, the list layout and the
     * list, so all three route to the same gesture code. When disabled, every listener and the
     * rect's event listener are cleared, so none of these views call back into this class.
     */
    public final void setTouchListenersEnabled(boolean enabled) {
        if (enabled) {
            PipTouchListener pipTouchListener = new PipTouchListener(this, 1);
            binding.multiPreviewListDrawerButton.setOnTouchListener(pipTouchListener);
            binding.multiPreviewListLayout.setOnTouchListener(pipTouchListener);
            binding.multiPreviewList.setOnTouchListener(pipTouchListener);
            binding.multiPreviewList.setItemTouchListener(new CallbackDispatcher(this, 16));
            binding.pipSizeButton.setOnClickListener(new PipClickListener(this, 1));
            binding.pipSizeButton.setOnTouchListener(new PipTouchListener(this, 2));
            binding.pipHideButton.setOnClickListener(new PipClickListener(this, 2));
            binding.pipHideButton.setOnTouchListener(new PipTouchListener(this, 3));
            binding.pipShowButton.setOnClickListener(new PipClickListener(this, 0));
            binding.dualPipRect.setOnTouchListener(new PipTouchListener(this, 0));
            binding.dualPipRect.setDualPipRectEventListener(this);
            return;
        }
        binding.multiPreviewListDrawerButton.setOnTouchListener(null);
        binding.multiPreviewListLayout.setOnTouchListener(null);
        binding.multiPreviewList.setOnTouchListener(null);
        binding.multiPreviewList.setItemTouchListener(null);
        binding.pipSizeButton.setOnClickListener(null);
        binding.pipSizeButton.setOnTouchListener(null);
        binding.pipHideButton.setOnClickListener(null);
        binding.pipHideButton.setOnTouchListener(null);
        binding.pipShowButton.setOnClickListener(null);
        binding.dualPipRect.setOnTouchListener(null);
        binding.dualPipRect.setDualPipRectEventListener(null);
    }

    /**
     * Shrinks the rect in place and then applies it at scale 1.0, because the scaling is already
     * baked into the coordinates. The bottom moves up by height times (1 - scale): with top 100,
     * bottom 300 and scale 0.5, the bottom becomes 200. The left edge comes from
     * ComposeMath.scaleFloat.
     */
    public final void applyPipScale(RectF pipRect, float scale) {
        float verticalScale = 1.0f - scale;
        float height = pipRect.bottom - pipRect.top;
        pipRect.bottom -= height * verticalScale;
        float horizontalScale = 1.0f - scale;
        pipRect.left = ComposeMath.scaleFloat(pipRect.right, pipRect.left, horizontalScale, pipRect.left);
        ((MultiRecordingPresenter) presenter).applyPipBounds(pipRect, 1.0f);
    }


    public final void hideThumbnailView() {
        // A fade started by showThumbnailView is cancelled even when the layout is already
        // invisible, so it cannot keep running on a hidden view.
        Animation layoutAnimation = binding.multiPreviewLayout.getAnimation();
        if (layoutAnimation != null && layoutAnimation.hasStarted()) {
            layoutAnimation.cancel();
        }
        // The presenter is told only when visibility actually changes, so repeated calls do not
        // repeat hideMultiPreviewList.
        if (binding.multiPreviewLayout.getVisibility() == View.INVISIBLE) {
            return;
        }
        binding.multiPreviewLayout.setVisibility(View.INVISIBLE);
        ((MultiRecordingPresenter) presenter).hideMultiPreviewList();
    }

    public final void hidePipView() {
        // Has no effect when the rect is already invisible. Otherwise it also hides the buttons
        // through hideButtons, which cancels the pending auto-hide.
        if (binding.dualPipRect.getVisibility() == View.VISIBLE) {
            binding.dualPipRect.setVisibility(View.INVISIBLE);
            hideButtons();
        }
    }

    public final void hideButtons() {
        // Removes the pending auto-hide first, so it cannot run later against buttons that were
        // meanwhile shown again.
        getHandler().removeCallbacks(hideControlsRunnable);
        binding.pipSizeButton.setVisibility(View.INVISIBLE);
        binding.pipHideButton.setVisibility(View.INVISIBLE);
        binding.pipShowButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Without animation, only the size and hide buttons are hidden at once, and the show button is
     * left alone. With animation, the fade runs only if the size button is visible. It changes
     * alpha only, so any visibility change at the end is left to the kind-0 end listener.
     */
    public final void fadeOutButtons(boolean animate) {
        if (!animate) {
            binding.pipSizeButton.setVisibility(View.INVISIBLE);
            binding.pipHideButton.setVisibility(View.INVISIBLE);
            return;
        }
        if (binding.pipSizeButton.getVisibility() == View.VISIBLE) {
            // A fresh set is stored in buttonFadeAnimator so that isAnimating reports this fade
            // while it runs.
            buttonFadeAnimator = new AnimatorSet();
            Animator fadeOutScale = ObjectAnimator.ofFloat(binding.pipSizeButton, View.ALPHA, 1.0f, 0.0f);
            Animator fadeOutClose = ObjectAnimator.ofFloat(binding.pipHideButton, View.ALPHA, 1.0f, 0.0f);
            buttonFadeAnimator.setDuration(pipAlphaDuration);
            buttonFadeAnimator.setInterpolator(new LinearInterpolator());
            buttonFadeAnimator.playTogether(new Animator[]{fadeOutScale, fadeOutClose});
            buttonFadeAnimator.addListener(new PipAnimationEndListener(this, 0));
            buttonFadeAnimator.start();
        }
    }

    public final boolean isListExpanded() {
        // Uses exact float equality, so a list left partway through a drag counts as not expanded.
        return binding.multiPreviewList.getTranslationY() == 0.0f;
    }

    public final boolean isAnimating() {
        // Reports true during a button fade or a rect animation. The press scale animators are not
        // counted.
        return buttonFadeAnimator.isRunning() || rectAnimator.isRunning();
    }

    /**
     * Moves the list, the drawer button and the list layout together, each from its own current
     * translationY to endY, so they line up again even if a drag left them apart. fast selects the
     * velocity duration and a curve that starts quicker. The set is returned unstarted.
     */
    public final AnimatorSet createDrawerAnimator(float endY, boolean fast) {
        AnimatorSet set = new AnimatorSet();
        Animator a1 = ObjectAnimator.ofFloat(binding.multiPreviewList, View.TRANSLATION_Y, binding.multiPreviewList.getTranslationY(), endY);
        Animator a2 = ObjectAnimator.ofFloat(binding.multiPreviewListDrawerButton, View.TRANSLATION_Y, binding.multiPreviewListDrawerButton.getTranslationY(), endY);
        Animator a3 = ObjectAnimator.ofFloat(binding.multiPreviewListLayout, View.TRANSLATION_Y, binding.multiPreviewListLayout.getTranslationY(), endY);
        set.playTogether(new Animator[]{a1, a2, a3});
        if (fast) {
            set.setDuration(getResources().getInteger(R.integer.animation_duration_multi_preview_list_slide_up_down_by_velocity));
            set.setInterpolator(new PathInterpolator(0.26f, 1.0f, 0.0f, 1.0f));
        } else {
            set.setDuration(slideUpDownDuration);
            set.setInterpolator(new PathInterpolator(0.25f, 0.0f, 0.0f, 1.0f));
        }
        return set;
    }

    public final AnimatorSet createThumbnailAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The end values are read from the same views just before the animators are built, so each
        // view keeps its position. The set still runs for slideUpDownDuration, occupies
        // listAnimator and delivers its kind-5 end listener.
        float layoutTranslationY = binding.multiPreviewLayout.getTranslationY();
        float listLayoutTranslationY = binding.multiPreviewListLayout.getTranslationY();
        ObjectAnimator layoutAnim = ObjectAnimator.ofFloat(binding.multiPreviewLayout, View.TRANSLATION_Y, binding.multiPreviewLayout.getTranslationY(), layoutTranslationY);
        ObjectAnimator listLayoutAnim = ObjectAnimator.ofFloat(binding.multiPreviewListLayout, View.TRANSLATION_Y, binding.multiPreviewListLayout.getTranslationY(), listLayoutTranslationY);
        set.play(layoutAnim).with(listLayoutAnim);
        set.setDuration(slideUpDownDuration);
        set.addListener(new PipAnimationEndListener(this, 5));
        return set;
    }

    public final boolean handlePipTouch(View view, MotionEvent motionEvent) {
        // Touches are swallowed while the rect animation runs, so dragging cannot fight it.
        if (rectAnimator.isRunning()) {
            return true;
        }
        return binding.dualPipRect.onTouch(view, motionEvent);
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent motionEvent) {
        ((MultiRecordingPresenter) presenter).handleTouchEvent(motionEvent);
        // Returns false so the event is not consumed after the presenter has seen it.
        return false;
    }

    @Override
    public final void initialize() {
        MultiRecordingPresenter presenter = (MultiRecordingPresenter) this.presenter;
        MultiPreviewListView listView = binding.multiPreviewList;

        // The presenter's preview presenter is created only once, so later initialize calls reuse
        // it along with its frame callback.
        if (presenter.vibrator == null) {
            presenter.vibrator = new MultiPreviewPresenter(presenter.activity, listView);
            presenter.vibrator.setFrameCallback(new CallbackDispatcher(presenter, 15));
        }
        Startable previewPresenter = (Startable) presenter.vibrator;
        listView.setPresenter(previewPresenter);

        // The list gets its presenter before its own initialize call runs.
        binding.multiPreviewList.initialize();

        boolean highContrast = DeviceUtils.isHighContrast(getContext());
        ImageButton pipSizeButton = (ImageButton) findViewById(R.id.dual_pip_size_on_menu);
        pipSizeButton.setImageResource(highContrast
                ? R.drawable.btn_pip_call_high_contrast
                : R.drawable.btn_pip_call);
        // Pushes the current orientation to the PIP rect and the list.
        refreshLayout();
    }


    /**
     * Places the rect, at its current size, in the top-right corner of the movable area. For
     * example, with area right 1000, area top 200 and a 300x400 rect, it returns (700, 200, 1000,
     * 600).
     */
    private RectF getDefaultPipRect() {
        RectF defaultPipRect = new RectF();
        defaultPipRect.right = (float) binding.pipMovableArea.getRight();
        defaultPipRect.left = defaultPipRect.right - binding.dualPipRect.getWidth();
        defaultPipRect.top = binding.pipMovableArea.getTop();
        defaultPipRect.bottom = defaultPipRect.top + binding.dualPipRect.getHeight();
        return defaultPipRect;
    }

    public final void restorePipRect(int pipState, int pipType) {
        // A visible rect keeps its live coordinates and only has its bounds re-applied at scale
        // 1.0.
        if (binding.dualPipRect.getVisibility() == View.VISIBLE) {
            ((MultiRecordingPresenter) presenter).applyPipBounds(binding.dualPipRect.getPipRectCoordinates(), 1.0f);
        } else {
            RectF defaultPipRect = getDefaultPipRect();
            int minimumDimension = Math.min(
                    getContext().getResources().getDisplayMetrics().widthPixels,
                    getContext().getResources().getDisplayMetrics().heightPixels
            );
            // Each fallback ratio is the default edge divided by the same dimension, so missing
            // preferences rebuild exactly the default rect. For example, with a smaller dimension
            // of 1080 and a stored left of 0.5, the left edge becomes 540.
            float leftRatio = DeviceUtils.getFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_X0, defaultPipRect.left / minimumDimension);
            float topRatio = DeviceUtils.getFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_Y0, defaultPipRect.top / minimumDimension);
            float rightRatio = DeviceUtils.getFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_X1, defaultPipRect.right / minimumDimension);
            float bottomRatio = DeviceUtils.getFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_Y1, defaultPipRect.bottom / minimumDimension);
            RectF pipRect = new RectF(
                    minimumDimension * leftRatio,
                    minimumDimension * topRatio,
                    minimumDimension * rightRatio,
                    minimumDimension * bottomRatio
            );
            View validRect = binding.pipMovableArea;
            // If any restored edge falls outside the movable area, the whole default rect is used
            // instead of clamping single edges.
            if (pipRect.left < validRect.getLeft() ||
                    pipRect.right > validRect.getRight() ||
                    pipRect.top < validRect.getTop() ||
                    pipRect.bottom > validRect.getBottom()) {
                pipRect = defaultPipRect;
            }
            ViewGroup.LayoutParams layoutParams = binding.dualPipRect.getLayoutParams();
            // The size is truncated to whole pixels, and the translation is then set from right
            // minus that width, so the left edge lands on the truncated position.
            layoutParams.width = (int) (pipRect.right - pipRect.left);
            layoutParams.height = (int) (pipRect.bottom - pipRect.top);
            binding.dualPipRect.setLayoutParams(layoutParams);
            binding.dualPipRect.addOnLayoutChangeListener(new PipLayoutChangeListener(this, 1));
            binding.dualPipRect.setTranslationX(pipRect.right - layoutParams.width);
            binding.dualPipRect.setTranslationY(pipRect.top);
            // The rect receives its position, screen size, bounds, state and type only after its
            // translation has been set from the restored rect.
            binding.dualPipRect.setPosition((int) binding.dualPipRect.getTranslationX(), (int) binding.dualPipRect.getTranslationY());
            binding.dualPipRect.setScreenSize(getMeasuredWidth(), getMeasuredHeight());
            binding.dualPipRect.setBounds(binding.pipMovableArea.getLeft(), binding.pipMovableArea.getRight(), binding.pipMovableArea.getTop(), binding.pipMovableArea.getBottom());
            binding.dualPipRect.setPipState(pipState);
            binding.dualPipRect.setPipType(pipType);
            // State 2 shows the button that brings the hidden rect back.
            if (pipState == 2) {
                binding.pipShowButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onFlashChanged(boolean flashOn) {
        // While a list animation runs, the flash change is deferred to a listener that carries
        // flashOn, and nothing is forwarded now.
        if (listAnimator.isRunning()) {
            listAnimator.addListener(new AnimatorActionListener(4, this, flashOn));
            return;
        }
        binding.recordingTimeView.onFlashChanged(flashOn);
        listAnimator = createThumbnailAnimator();
        listAnimator.start();
    }

    @Override
    public final void onPreviewReady() {
        // Orientation 0 resets any earlier offset. Any other angle gets x from
        // computeLandscapeGuideY and y centred between the guidelines.
        int rotationAngle = orientation;
        binding.recordingTimeView.setRotation(rotationAngle);
        if (rotationAngle == 0) {
            binding.recordingTimeView.setTranslationX(0.0f);
            binding.recordingTimeView.setTranslationY(0.0f);
        } else {
            binding.recordingTimeView.setX(computeLandscapeGuideY(binding.recordingTimeArea.getWidth(),
                    binding.recordingTimeView.getWidth(),
                    binding.recordingTimeView.getHeight(),
                    rotationAngle));
            View timeView = binding.recordingTimeView;
            float shutterAreaY = binding.shutterAreaGuideline.getY();
            float topGuideY = binding.topGuideline.getY();
            // Center the time view vertically between the top guide line and the shutter area
            timeView.setY((shutterAreaY + topGuideY - binding.recordingTimeView.getHeight()) / 2.0f);
        }
        // The indicator scale is reset to 1.0 for every orientation.
        binding.recordingTimeView.setIndicatorScale(1.0f);
    }


    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Always returns false, so the view itself never consumes a touch.
        return false;
    }

    @Override
    public final void onPause() {
        // Inflates the mode layout and attaches it to this view, and the result becomes the
        // binding that the other methods read.
        this.binding = (MultiRecordingBaseBinding) ViewDataBinding.inflateInternal(
                LayoutInflater.from(getContext()),
                R.layout.shooting_mode_multi_recording,
                this,
                true,
                DataBindingUtil.getDefaultComponent()
        );

        // Guideline positions come from layout feature values, not from the inflated layout.
        binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        binding.quickSettingIndicatorGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        binding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        binding.bottomGuideline.addOnLayoutChangeListener(new PipLayoutChangeListener(this, 2));
        // Was app.accessibility.delegate.ViewAccessibilityDelegate's catch-all kind (7 here), built
        // only here: it reads its target as a navigation menu item.
        ViewCompat.setAccessibilityDelegate(binding.thumbnailViewButton, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Any other host type keeps the default node info, without a checkable flag.
                if (host instanceof NavigationMenuItemView) {
                    info.setCheckable(((NavigationMenuItemView) host).checkable);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        // Stops the PIP press and rect animators and the time-view animation where they are.
        // pipScale keeps whatever value it had reached.
        scaleDownAnimator.cancel();
        scaleUpAnimator.cancel();
        rectAnimator.cancel();
        binding.recordingTimeView.cancelAnimation();
    }

    /**
     * The optional fade uses a view Animation, which hideThumbnailView can cancel. Visibility is
     * set straight away in both cases.
     */
    public final void showThumbnailView(boolean animate) {
        if (animate) {
            int fadeInDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_layout_show_alpha_fade_in);
            Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(fadeInDuration);
            alphaAnimation.setStartOffset(getResources().getInteger(R.integer.animation_duration_multi_preview_layout_show_alpha_start_delay));
            binding.multiPreviewLayout.startAnimation(alphaAnimation);
        }
        binding.multiPreviewLayout.setVisibility(View.VISIBLE);
        // The presenter shows the list only when the drawer sits at translation 0.
        if (isListExpanded()) {
            ((MultiRecordingPresenter) presenter).showMultiPreviewList();
        }
    }

    @Override
    public final void onZoomChanged(int zoomLevel) {
        // The full-ratio paused colour is chosen when the time view's offset from CameraUtil
        // exceeds the given value. For example, an offset of 120 with a value of 100 picks the
        // full-ratio colour.
        int viewOffset = CameraUtil.getViewOffset(binding.recordingTimeView, this.orientation, this.getHeight());
        int colorResId = (viewOffset > zoomLevel) ? R.color.recording_time_paused_background_color_for_full_ratio : R.color.recording_time_paused_background_color;
        binding.recordingTimeView.setPausedBackgroundColor(colorResId);
    }

    @Override
    public final void refreshLayout() {
        binding.dualPipRect.setScreenRotation(orientation);
        binding.multiPreviewList.setOrientation(orientation);
    }


    @Override
    public final void onCaptureDone() {
        // Same deferral as onFlashChanged. The capture-done step runs from the kind-4 end listener
        // once the running list animation finishes.
        if (listAnimator.isRunning()) {
            listAnimator.addListener(new PipAnimationEndListener(this, 4));
            return;
        }
        binding.recordingTimeView.onCaptureDone();
        listAnimator = createThumbnailAnimator();
        listAnimator.start();
    }

    @Override
    public final void onDismiss() {
        MultiRecordingPresenter presenter = (MultiRecordingPresenter) this.presenter;
        // Toggles the PIP type: 1 becomes 2, and any other value becomes 1. It also sets the PIP
        // state to 0.
        boolean isLargeFrame = ((CameraSettings) presenter.settings).getEffectiveValue(SettingKey.DUAL_PIP_TYPE) == 1;
        ((CameraSettings) presenter.settings).setSettingValue(
                SettingKey.DUAL_PIP_TYPE,
                isLargeFrame ? 2 : 1);
        ((CameraSettings) presenter.settings).setSettingValue(SettingKey.DUAL_PIP_STATE, 0);
    }

    @Override
    public final void onReset() {
        ((CameraSettings) ((MultiRecordingPresenter) presenter).settings).setSettingValue(SettingKey.DUAL_PIP_STATE, 1);
    }

    /**
     * nearTop means the rect's translationY is above the bottom of the quick-setting guideline,
     * and it selects the "bottom" icon variants. Level 1 picks the scale-up icon and text, and any
     * other level picks scale-down. The hide icon depends only on contrast and nearTop.
     */
    public final void updateButtonIcons(int pipSizeLevel) {
        int nearTop = 0;
        if (binding.dualPipRect.getTranslationY() < binding.quickSettingIndicatorGuideline.getBottom()) {
            nearTop = 1;
        }
        boolean isHighContrast = DeviceUtils.isHighContrast(getContext());
        int scaleUpOrDownIconResId;
        int contentDescriptionResId;
        if (pipSizeLevel == 1) {
            scaleUpOrDownIconResId = isHighContrast
                    ? (nearTop != 0 ? R.drawable.scale_up_btn_bottom_high_contrast : R.drawable.scale_up_btn_high_contrast)
                    : (nearTop != 0 ? R.drawable.scale_up_btn_bottom : R.drawable.scale_up_btn);
            contentDescriptionResId = R.string.dual_pip_size_toggle_scale_up_menu_tts;
        } else {
            scaleUpOrDownIconResId = isHighContrast
                    ? (nearTop != 0 ? R.drawable.scale_down_btn_bottom_high_contrast : R.drawable.scale_down_btn_high_contrast)
                    : (nearTop != 0 ? R.drawable.scale_down_btn_bottom : R.drawable.scale_down_btn);
            contentDescriptionResId = R.string.dual_pip_size_toggle_scale_down_menu_tts;
        }
        binding.pipSizeButton.setImageDrawable(
                AppCompatResources.getDrawable(getContext(), scaleUpOrDownIconResId)
        );
        binding.pipSizeButton.setContentDescription(getResources().getString(contentDescriptionResId));
        int closeIconResId = isHighContrast
                ? (nearTop != 0 ? R.drawable.btn_hide_bottom_high_contrast : R.drawable.btn_hide_high_contrast)
                : (nearTop != 0 ? R.drawable.btn_hide_bottom : R.drawable.btn_hide);
        binding.pipHideButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), closeIconResId));
    }

    public final void updateControlsLayout() {
        // This has three outcomes. Near the top in state 2, the controls drop their gravity and
        // move down to the guideline: with a guideline bottom of 150 and a rect at y 100, they
        // move down by 50. Near the top in any other state, they sit at the bottom. Otherwise they
        // sit at the top with no offset.
        if (binding.dualPipRect.getTranslationY() < binding.quickSettingIndicatorGuideline.getBottom()) {
            FrameLayout.LayoutParams clipRectLayoutParams = (FrameLayout.LayoutParams) binding.pipControllerLayout.getLayoutParams();
            float translationY = 0.0f;
            if (binding.dualPipRect.getPipState() == 2) {
                clipRectLayoutParams.gravity = Gravity.NO_GRAVITY;
                translationY = (float) binding.quickSettingIndicatorGuideline.getBottom() - binding.dualPipRect.getTranslationY();
            } else {
                clipRectLayoutParams.gravity = Gravity.BOTTOM;
            }
            binding.pipControllerLayout.setLayoutParams(clipRectLayoutParams);
            binding.pipControllerLayout.setTranslationY(translationY);
        } else {
            FrameLayout.LayoutParams clipRectLayoutParams = (FrameLayout.LayoutParams) binding.pipControllerLayout.getLayoutParams();
            clipRectLayoutParams.gravity = Gravity.TOP;
            binding.pipControllerLayout.setLayoutParams(clipRectLayoutParams);
            binding.pipControllerLayout.setTranslationY(0.0f);
        }
        // Icons are refreshed after every layout change, because nearTop also picks the icon
        // variants.
        updateButtonIcons(binding.dualPipRect.getPipType());
    }

    @Override
    public final void onPipRectTouchEvent(MotionEvent event) {
        // Compares the unmasked action code: 0 is down, 2 is move, 1 is up and 3 is cancel. Every
        // other code is ignored.
        int action = event.getAction();
        if (action != 0) {
            if (action != 2) {
                if (action != 1 && action != 3) {
                    return;
                }
            } else {
                ((MultiRecordingPresenter) presenter).applyPipBounds(binding.dualPipRect.getPipRectCoordinates(), pipScale);
                if (binding.dualPipRect.getPipState() == 1) {
                    fadeOutButtons(false);
                }
                return;
            }
        } else {
            // The local variable refers to the same animator as the field. A running scale-down is
            // cancelled so that both animators never update pipScale at once.
            ValueAnimator scaleDownAnimator = this.scaleDownAnimator;
            if (scaleDownAnimator != null && scaleDownAnimator.isRunning()) {
                this.scaleDownAnimator.cancel();
            }
            this.scaleUpAnimator = ValueAnimator.ofFloat(pipScale, PIP_SCALE_FACTOR_LARGE);
            androidx.room.coroutines.b.setPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, scaleUpAnimator);
            scaleUpAnimator.setDuration((long) pipScaleUpDuration);
            scaleUpAnimator.addUpdateListener(new PipAnimationUpdater(this, 2));
            scaleUpAnimator.start();
            return;
        }
        // Up and cancel fall through to here. The scale-up is cancelled, and pipScale animates
        // back to 1.0 from wherever it has reached.
        ValueAnimator scaleUpAnimator = this.scaleUpAnimator;
        if (scaleUpAnimator != null && scaleUpAnimator.isRunning()) {
            this.scaleUpAnimator.cancel();
        }
        this.scaleDownAnimator = ValueAnimator.ofFloat(pipScale, 1.0f);
        androidx.room.coroutines.b.setPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f, this.scaleDownAnimator);
        this.scaleDownAnimator.setDuration((long) pipScaleDownDuration);
        scaleDownAnimator.addUpdateListener(new PipAnimationUpdater(this, 3));
        scaleDownAnimator.addListener(new PipAnimationEndListener(this, 3));
        scaleDownAnimator.start();
        // The position is saved and the controls re-placed as soon as the finger lifts, without
        // waiting for the scale-down animation to finish.
        savePipRect();
        updateControlsLayout();
    }

    @Override
    public final void onTimerTick(long time) {
        binding.recordingTimeView.setRecordingTime(time);
    }

    /**
     * Static handler that reads and writes the given view's gesture fields. Every event is
     * consumed while listAnimator runs. Otherwise each event goes to the presenter first, then
     * through the gesture state machine below.
     */
    public static boolean handleDrawerTouch(MultiRecordingView materialRecordingView, View view, MotionEvent motionEvent) {
        float flingThreshold = materialRecordingView.flingThreshold;
        float scrollThreshold = materialRecordingView.scrollThreshold;
        if (materialRecordingView.listAnimator.isRunning()) {
            Log.d(TAG, "multiPreviewListDrawerButton onTouch return, animator is running.");
            return true;
        }
        ((MultiRecordingPresenter) materialRecordingView.presenter).handleTouchEvent(motionEvent);
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        int rotationDegrees = materialRecordingView.orientation;
        // Map the raw screen coordinates into the rotated layout's frame
        Point coordinatesRotatedBy = rotationDegrees != -90
                ? rotationDegrees != 90
                ? new Point(rawX, rawY)
                : new Point(materialRecordingView.getMeasuredWidth() - rawY, rawX)
                : new Point(rawY, materialRecordingView.getMeasuredHeight() - rawX);

        // The tracker is recycled on up or cancel, so a new one is obtained for each gesture.
        if (materialRecordingView.velocityTracker == null) {
            materialRecordingView.velocityTracker = VelocityTracker.obtain();
        }
        materialRecordingView.velocityTracker.addMovement(motionEvent);

        // Masks the action with 255 so pointer-index bits do not change the case.
        switch (motionEvent.getAction() & 255) {
            case 0:
                // Touches that start inside the shutter area are not handled here
                if (materialRecordingView.binding.shutterAreaGuideline.getLeft() > coordinatesRotatedBy.x
                        || coordinatesRotatedBy.x > materialRecordingView.binding.shutterAreaGuideline.getRight()
                        || materialRecordingView.binding.shutterAreaGuideline.getTop() > coordinatesRotatedBy.y
                        || coordinatesRotatedBy.y > materialRecordingView.binding.shutterAreaGuideline.getBottom()) {
                    // Seeds the gesture from the list's current offset. A nonzero offset marks the
                    // list as away from zero, for both the direction and the wasOpenOnDown
                    // adjustment.
                    materialRecordingView.lastDragY = 0;
                    materialRecordingView.touchDownPoint = coordinatesRotatedBy;
                    materialRecordingView.startTranslationY = materialRecordingView.binding.multiPreviewList.getTranslationY();
                    materialRecordingView.isMovingUp = materialRecordingView.startTranslationY != 0.0f;
                    materialRecordingView.wasOpenOnDown = materialRecordingView.isMovingUp;
                    materialRecordingView.dragDirection = 0;
                    return true;
                }
                return false;
            case 1:
            case 3:
                // (0,0) means no accepted down was recorded, or the gesture was already released.
                if (materialRecordingView.touchDownPoint.equals(0, 0)) {
                    return true;
                }
                // A horizontal gesture whose x distance passes flingThreshold scrolls to the next
                // item for leftward movement and the previous item for rightward movement, then
                // returns at once.
                if (materialRecordingView.dragDirection == 1) {
                    int xDiff = coordinatesRotatedBy.x - materialRecordingView.touchDownPoint.x;
                    if (Math.abs(xDiff) > flingThreshold) {
                        if (xDiff < 0) {
                            materialRecordingView.binding.multiPreviewList.scrollToNext();
                        } else {
                            materialRecordingView.binding.multiPreviewList.scrollToPrevious();
                        }
                        return true;
                    }
                } else if (materialRecordingView.fastDrag) {
                    // A fast drag decides by direction alone: moving up calls hideList, which
                    // slides to 0, and moving down calls showList, which slides to the full
                    // distance.
                    if (materialRecordingView.isMovingUp) {
                        materialRecordingView.hideList(true, PipMode.USER);
                    } else {
                        materialRecordingView.showList(true, PipMode.USER);
                    }
                } else if (Math.abs(materialRecordingView.lastDragY) > scrollThreshold) {
                    // A slow drag settles at the nearer end. With a list height of 400, a
                    // translation of 150 is at most 200 and goes to 0 through hideList. A
                    // translation of 250 goes to the full distance through showList.
                    if (materialRecordingView.binding.multiPreviewList.getTranslationY() <= materialRecordingView.binding.multiPreviewList.getHeight() / 2.0f) {
                        materialRecordingView.hideList(false, PipMode.USER);
                    } else {
                        materialRecordingView.showList(false, PipMode.USER);
                    }

                } else if (view.getId() == materialRecordingView.binding.multiPreviewListDrawerButton.getId()) {
                    // A tap on the drawer button toggles the list: a list within scrollThreshold
                    // of 0 slides away, and any other offset slides back to 0.
                    if (materialRecordingView.binding.multiPreviewList.getTranslationY() <= scrollThreshold) {
                        materialRecordingView.showList(false, PipMode.USER);
                    } else {
                        materialRecordingView.hideList(false, PipMode.USER);
                    }

                } else {
                    // Any other tap on the list or its layout slides the list to 0.
                    materialRecordingView.hideList(false, PipMode.USER);
                }
                materialRecordingView.touchDownPoint = new Point();
                if (materialRecordingView.velocityTracker != null) {
                    materialRecordingView.velocityTracker.recycle();
                    materialRecordingView.velocityTracker = null;
                    materialRecordingView.fastDrag = false;
                }
                return true;
            case 2:
                // Move events with no accepted down are consumed and ignored.
                if (materialRecordingView.touchDownPoint.equals(0, 0)) {
                    return true;
                }
                int yDiff = coordinatesRotatedBy.y - materialRecordingView.touchDownPoint.y;
                // Direction is fixed once per gesture. Horizontal wins only when the auto-tracking
                // feature is on, the touched view is the list itself and the x distance passes
                // flingThreshold. Otherwise a y distance past scrollThreshold selects vertical.
                if (materialRecordingView.dragDirection == 0) {
                    int viewId = view.getId();
                    int touchX = coordinatesRotatedBy.x;
                    int horizontalDiff = touchX - materialRecordingView.touchDownPoint.x;
                    boolean isHorizontalSwipe = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING) && viewId == materialRecordingView.binding.multiPreviewList.getId() && Math.abs(horizontalDiff) > flingThreshold;
                    materialRecordingView.dragDirection = isHorizontalSwipe ? DRAG_DIRECTION_HORIZONTAL : Math.abs(yDiff) > scrollThreshold ? DRAG_DIRECTION_VERTICAL : DRAG_DIRECTION_NONE;
                }
                if (materialRecordingView.dragDirection == DRAG_DIRECTION_HORIZONTAL) {
                    return true;
                }
                // Direction compares this move's offset with the previous one. A flip clears
                // fastDrag, so speed has to be built up again in the new direction.
                boolean isMovingUpNow = yDiff < materialRecordingView.lastDragY;
                if (materialRecordingView.isMovingUp != isMovingUpNow) {
                    materialRecordingView.fastDrag = false;
                    materialRecordingView.isMovingUp = isMovingUpNow;
                }
                materialRecordingView.lastDragY = yDiff;
                if (!materialRecordingView.fastDrag) {
                    // A units value of 1 gives velocity in pixels per millisecond, so the 0.3
                    // limit equals 300 pixels per second.
                    materialRecordingView.velocityTracker.computeCurrentVelocity(1);
                    float mag = Math.abs(materialRecordingView.velocityTracker.getYVelocity());
                    materialRecordingView.fastDrag = mag > 0.3f;
                }
                // If the list was away from zero at down, the offset becomes absolute so the list
                // continues from its position. Otherwise a downward drag past the threshold starts
                // the list fade.
                if (materialRecordingView.wasOpenOnDown) {
                    yDiff = (int) (yDiff + materialRecordingView.startTranslationY);
                } else if (yDiff > scrollThreshold) {
                    materialRecordingView.fadeOutList();
                }

                // Clamps the position between 0 and the full travel distance. With a distance of
                // 600, a yDiff of 700 gives 600, and a yDiff of -50 gives 0.
                int clampedY = yDiff >= 0 ? Math.min(yDiff, materialRecordingView.getMultiPreviewListTranslationYDistance()) : 0;
                // The three views follow the finger only while the list is invisible and the
                // clamped offset passes scrollThreshold.
                if (clampedY > scrollThreshold && materialRecordingView.binding.multiPreviewList.getVisibility() == View.INVISIBLE) {
                    float transY = clampedY;
                    materialRecordingView.binding.multiPreviewList.setTranslationY(transY);
                    materialRecordingView.binding.multiPreviewListDrawerButton.setTranslationY(transY);
                    materialRecordingView.binding.multiPreviewListLayout.setTranslationY(transY);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Sums the tops of the view and its ancestors up to, but not including, the child of the root.
     * The view must be attached below the root. For example, a list with top 40 inside a layout
     * whose parent is the root returns 40.
     */
    public static int getTopOffsetInRoot(View view) {
        if (view.getParent() == view.getRootView()) {
            return 0;
        }
        return view.getTop() + getTopOffsetInRoot((View) view.getParent());
    }

    /**
     * Static access to the private distance, for code that only holds a reference to this view.
     */
    public static int getListTranslationYDistanceFrom(MultiRecordingView materialRecordingView) {
        return materialRecordingView.getMultiPreviewListTranslationYDistance();
    }


    /**
     * Travel distance of the drawer: the shutter guideline's top, minus the list's offset in the
     * root, minus a margin. For example, 1500 - 900 - 60 gives 540.
     */
    private int getMultiPreviewListTranslationYDistance() {
        return binding.shutterAreaGuideline.getTop() - getTopOffsetInRoot(binding.multiPreviewList) - (int) getResources().getDimension(R.dimen.multi_recording_collapsed_list_drawer_bottom_margin_offset);
    }

    public final void savePipRect() {
        // Builds the rect from the current translation, truncated to whole pixels, plus the
        // measured size. Dividing by the smaller display dimension gives the ratios that
        // restorePipRect multiplies back.
        RectF currentRectF = new RectF();
        int translationX = (int) binding.dualPipRect.getTranslationX();
        int translationY = (int) binding.dualPipRect.getTranslationY();
        currentRectF.left = translationX;
        currentRectF.top = translationY;
        currentRectF.right = translationX + binding.dualPipRect.getMeasuredWidth();
        currentRectF.bottom = translationY + binding.dualPipRect.getMeasuredHeight();
        int minimumDimension = Math.min(getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels);
        DeviceUtils.setFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_X0, currentRectF.left / minimumDimension);
        DeviceUtils.setFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_Y0, currentRectF.top / minimumDimension);
        DeviceUtils.setFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_X1, currentRectF.right / minimumDimension);
        DeviceUtils.setFloatPref(getContext(), PREF_KEY_DUALPIP_RECTF_Y1, currentRectF.bottom / minimumDimension);
    }

    public final void scheduleHideControls() {
        // Only state 1 auto-hides its controls. Any pending post is removed first, so each call
        // restarts the full delay.
        if (binding.dualPipRect.getPipState() == 1) {
            if (getHandler().hasCallbacks(hideControlsRunnable)) {
                getHandler().removeCallbacks(hideControlsRunnable);
            }
            getHandler().postDelayed(hideControlsRunnable, (long) pipHideDelay);
        }
    }

    public final void showButtons(boolean animate) {
        // Has no effect unless the PIP state is 1. The fade-in runs only when the size button was
        // invisible, so buttons that are already showing do not flash.
        if (binding.dualPipRect.getPipState() == 1) {
            if (animate && binding.pipSizeButton.getVisibility() == View.INVISIBLE) {
                buttonFadeAnimator = new AnimatorSet();
                Animator scaleUpAnimator = ObjectAnimator.ofFloat(binding.pipSizeButton, View.ALPHA, 0.0f, 1.0f);
                Animator closeAnimator = ObjectAnimator.ofFloat(binding.pipHideButton, View.ALPHA, 0.0f, 1.0f);
                buttonFadeAnimator.setDuration((long) pipAlphaDuration);
                buttonFadeAnimator.setInterpolator(new LinearInterpolator());
                buttonFadeAnimator.playTogether(new Animator[]{scaleUpAnimator, closeAnimator});
                buttonFadeAnimator.start();
            }
            // The show button is replaced by the size and hide buttons, and the auto-hide delay
            // restarts.
            binding.pipShowButton.setVisibility(View.INVISIBLE);
            binding.pipSizeButton.setVisibility(View.VISIBLE);
            binding.pipHideButton.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }
    }

    /**
     * Starts the alpha from 0 before making the view visible, so it appears already fading in.
     */
    public final void fadeInView(View view) {
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
        fadeAnimator.setDuration((long) pipAlphaDuration);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.start();
        view.setVisibility(View.VISIBLE);
    }

    public final void fadeOutList() {
        AnimatorSet autoHideSet = listAutoHideSet;
        // Has no effect while the fade is already running or the list is not visible. The child
        // animator is added only the first time.
        if (!autoHideSet.isRunning() && binding.multiPreviewList.getVisibility() == View.VISIBLE) {
            if (autoHideSet.getChildAnimations().isEmpty()) {
                ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(binding.multiPreviewList, View.ALPHA, 1.0f, 0.0f);
                fadeOutAnimator.setInterpolator(new LinearInterpolator());
                fadeOutAnimator.setDuration((long) alphaFadeOutDuration);
                autoHideSet.play(fadeOutAnimator);
            }
            // A cancel (hideList) drops every listener, so the end listener is set again each time.
            autoHideSet.removeAllListeners();
            autoHideSet.addListener(new PipAnimationEndListener(this,  6));
            autoHideSet.start();
        }
    }

    public final void showList(boolean isQuickTap, PipMode pipMode) {
        // While another list animation runs, this request is queued as a kind-0 listener with the
        // same arguments, and it returns.
        if (listAnimator.isRunning()) {
            listAnimator.addListener(new PipAnimationCompleteListener( this,  isQuickTap, pipMode, 0));
            return;
        }
        // Slides the list to the full travel distance and hands pipMode to the end listener. It
        // then starts the list fade as well.
        listAnimator = createDrawerAnimator(getMultiPreviewListTranslationYDistance(), isQuickTap);
        listAnimator.addListener(new SwitchAnimatorListener( 10, this, pipMode));
        listAnimator.start();
        binding.thumbnailViewButton.setContentDescription(getContext().getResources().getString(R.string.directors_view_show_thumbnail));
        fadeOutList();
    }

    public final void hideList(boolean isQuickTap, PipMode pipMode) {
        // The auto-hide fade is cancelled first, so it does not keep dimming a list that is being
        // brought back.
        AnimatorSet animatorSet = listAutoHideSet;
        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        if (listAnimator.isRunning()) {
            // A running list animation gets this request queued as a kind-1 listener, and the
            // method returns.
            listAnimator.addListener(new PipAnimationCompleteListener(this, isQuickTap, pipMode, 1));
            return;
        }
        // Animates only when the list is away from 0 or not visible. A list already at 0 and
        // visible is left as it is.
        if (!isListExpanded() || binding.multiPreviewList.getVisibility() != View.VISIBLE) {
            listAnimator = createDrawerAnimator(0.0f, isQuickTap);
            listAnimator.addListener(new PipAnimationEndListener(this, 2));
            // The layout is made visible before the slide starts, so the list animates in view.
            binding.multiPreviewLayout.setVisibility(View.VISIBLE);
            binding.thumbnailViewButton.setContentDescription(getContext().getResources().getString(R.string.directors_view_hide_thumbnail));
            listAnimator.start();
            if (binding.multiPreviewLayout.getVisibility() == View.VISIBLE) {
                ((MultiRecordingPresenter) presenter).showMultiPreviewList();
                // Only user-driven requests send the analytics event for showing the thumbnail
                // view.
                if (pipMode == PipMode.USER) {
                    SaLogUtil.sendDetail(SaLogEventId.DIRECTORS_VIEW_THUMBNAIL_VIEW, CameraSettingValue.THUMBNAIL_VIEW_SHOW);
                }
            }
        }
    }

    @Override
    public final void onSettingsChanged() {
        // Forwards the settings change to the recording time view.
        binding.recordingTimeView.onSettingsChanged();
    }

    @Override
    public final void onModeChanged() {
        // Forwards the mode change to the recording time view.
        binding.recordingTimeView.onModeChanged();
    }

    public final void resetLayout() {
        // Removes the pending auto-hide of the controls.
        getHandler().removeCallbacks(hideControlsRunnable);
        if (listAnimator.isRunning()) {
            // cancel still delivers cancel and end callbacks to the listeners already attached.
            // Removing them afterwards stops them from firing again if this set is started later.
            listAnimator.cancel();
            listAnimator.removeAllListeners();
        }
        hidePipView();
        binding.multiPreviewLayout.setVisibility(View.INVISIBLE);
        binding.multiPreviewLayout.setTranslationY(0.0f);
        binding.multiPreviewList.setVisibility(View.INVISIBLE);
        // Puts all three drawer views at the full travel distance with the list invisible, the
        // same end position that showList animates to.
        binding.multiPreviewList.setTranslationY(getMultiPreviewListTranslationYDistance());
        binding.multiPreviewListDrawerButton.setTranslationY(getMultiPreviewListTranslationYDistance());
        binding.multiPreviewListLayout.setTranslationY(getMultiPreviewListTranslationYDistance());
    }

    public int getMultiPreviewListLayoutTop() {
        // getY includes translationY, so the result follows the drawer while it slides, truncated
        // to whole pixels.
        return (int) binding.multiPreviewListLayout.getY();
    }


}
