/*
 * Manual beauty menu layout for the camera. It inflates the beauty binding, holds a dialer inside
 * a floating container, and shows or hides the beauty list according to the selected beauty type.
 * The presenter drives it: initialize wires the list to a BeautyListController, and createDialer
 * builds the dialer and posts its setup until after layout. updateBeautyLayout, also run once by
 * OneShotLayoutListener, sets the type button, the dim state and the list visibility. A long press
 * caught by onTouch sets the beauty effect setting to 0, and the next touch release or key press
 * sets it back to 1.
 */
package app.galbefen;

import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.animation.LabelMapper;
import app.camera.action.ActionRouter;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera.command2.CommandDispatcher2;
import app.camera.control.CameraSession;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import app.camera4.ShootingModeTable;
import app.databinding.ManualBeautyBinding2;
import app.calnelia.AccessibilityStateDelegate;
import app.settings.MultiCallback;
import beautylist.BeautyListController;
import camera.dialer.DialerScale;
import camera.dialer.DialerScaleBuilder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.stream.Collectors;
import java.util.stream.IntStream;

import menu.MenuLayout;

public final class GalbeFenView extends MenuLayout {
    public static final int INITIAL_STATE = 0;
    /**
     * This is the preview bottom line. updateBeautyLayout subtracts the list's view offset from it
     * to set the list baseline and choose dark mode.
     */
    public int baseLine;
    public final ManualBeautyBinding2 binding;
    public Dialer dialer;
    public final GestureDetector gestureDetector;
    /**
     * This is set only at the end of initialize; until then applyLayoutOrientation records the
     * orientation but changes no views.
     */
    public boolean initialized;
    public int orientation;
    /**
     * This is true from a long press that turned the beauty effect off until the touch release or
     * key press that turns it back on.
     */
    public boolean pendingEffectReset;
    /**
     * No method here assigns this field. updateBeautyLayout null-checks it before styling it for
     * the smart type.
     */
    public Dialer sideDialer;
    public final ActionRouter transitionHelper;

    public GalbeFenView(Camera camera) {
        super(camera);
        this.initialized = false;
        this.pendingEffectReset = false;
        this.baseLine = 0;
        this.orientation = 0;
        // This router animates the root layout's rotation; onDetachedFromWindow cancels its
        // animations.
        this.transitionHelper = new ActionRouter(6);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int defaultFlags = ManualBeautyBinding2.DEFAULT_FLAGS;
        // With attachToParent set to true, the inflated menu_beauty views become children of this
        // layout.
        this.binding = (ManualBeautyBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.menu_beauty, this, true, DataBindingUtil.getDefaultComponent());
        // The guideline positions come from feature values, and onTouch uses both guidelines to
        // decide which touches it handles.
        this.binding.endGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.QUICK_SETTING_INDICATOR_GUIDE_LINE));
        this.binding.startGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                resetBeautyEffect();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning true makes the detector report scrolls as consumed, so onTouch returns
                // true for them when no reset is pending.
                return true;
            }
        });
        // Each updateBeautyLayout call replaces this delegate with a BeautyAccessibilityDelegate.
        this.binding.rootLayout.setAccessibilityDelegate(new AccessibilityStateDelegate(1));
    }

    public final void applyLayoutOrientation(int newOrientation, boolean smooth) {
        // The change animates only when smooth is requested and the orientation really differs;
        // passing the current orientation with smooth true still jumps without animation.
        boolean changed = smooth && this.orientation != newOrientation;
        // The orientation is stored before the initialized check, so the view offset in
        // updateBeautyLayout uses it even when the views were not rotated.
        this.orientation = newOrientation;
        if (this.initialized) {
            if (changed) {
                this.binding.beautyList.smoothScrollToIndex(newOrientation);
            } else {
                this.binding.beautyList.scrollToIndex(newOrientation);
            }
            this.binding.floatingContainer.setOrientation(newOrientation);
            this.transitionHelper.animateRotation(this.binding.rootLayout, newOrientation, changed);
        }
    }

    public final void createDialer(int defaultLevel, int stepCount, int currentLevel, boolean centered) {
        int maxLevel;
        int minLevel;
        // A centered scale is symmetric around zero, so stepCount 9 gives levels -4 to 4.
        // Otherwise the levels run from 0 to stepCount-1, so stepCount 9 gives 0 to 8.
        if (centered) {
            maxLevel = stepCount / 2;
            minLevel = -maxLevel;
        } else {
            maxLevel = stepCount - 1;
            minLevel = 0;
        }
        DialerScaleBuilder createDefault = DialerScaleBuilder.createDefault();
        createDefault.setTotalStep(stepCount);
        createDefault.setTickDistance(getResources().getDimensionPixelSize(R.dimen.beauty_dialer_tick_distance));
        // There is one label per level from minLevel to maxLevel inclusive, and LabelMapper builds
        // each one.
        createDefault.setLabels(IntStream.rangeClosed(minLevel, maxLevel).mapToObj(new LabelMapper(24)).collect(Collectors.toList()));
        DialerScale build = createDefault.build();
        Dialer dialer = new Dialer(getContext());
        this.dialer = dialer;
        dialer.bindModel(defaultLevel, minLevel, build);
        // The variant 0 listener passes ticks to the presenter and also labels the first enabled
        // list entry.
        this.dialer.setDialerScrollListener(new BeautyEventListenerImpl(this, 0));
        FloatingContainerWidget floatingContainerWidget = this.binding.floatingContainer;
        // Installing the dialer waits for the container's next layout, so currentLevel is applied
        // then, not here.
        floatingContainerWidget.runAfterLayout(new DialerSetupRunnable(this, floatingContainerWidget, currentLevel, 0));
    }

    @Override
    public final void clear() {
        ManualBeautyBinding2 manualBeautyBinding2 = this.binding;
        manualBeautyBinding2.floatingContainer.releaseHelper();
        manualBeautyBinding2.beautyList.getClass();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ManualBeautyBinding2 manualBeautyBinding2 = this.binding;
        // Any touch reaching this layout releases an active container helper before normal
        // dispatch.
        if (manualBeautyBinding2 != null && manualBeautyBinding2.floatingContainer.isHelperActive()) {
            this.binding.floatingContainer.releaseHelper();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void dispatchItemSelected(int newOrientation) {
        // Item selection reapplies the orientation without animation, while onIndexChanged
        // animates it.
        applyLayoutOrientation(newOrientation, false);
    }

    @Override
    public final void initialize() {
        // The root layout acts as the beauty type button.
        this.binding.rootLayout.setOnClickListener(v -> onTypeButtonClicked());
        GalbeFenPresenter galbeFenPresenter = (GalbeFenPresenter) this.presenter;
        ManualBeautyListView manualBeautyListView = this.binding.beautyList;
        CameraCommand cameraCommand = galbeFenPresenter.fallbackCommandId;
        // With an EMPTY fallback command the list gets no controller or click listener, but
        // initialized is still set, so orientation changes apply.
        if (cameraCommand != CameraCommand.EMPTY) {
            BeautyListController beautyListController = new BeautyListController(galbeFenPresenter.activity, manualBeautyListView, cameraCommand);
            galbeFenPresenter.subPresenter = beautyListController;
            manualBeautyListView.setPresenter(beautyListController);
            this.binding.beautyList.initialize();
            this.binding.beautyList.setItemClickListener(new MultiCallback(this, 4));
        }
        this.initialized = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Animations are cancelled before the base class detaches, so no rotation keeps running on
        // a detached view.
        this.transitionHelper.cancelAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A key press while the effect is suspended by a long press turns the effect back on
        // before the key is handled normally.
        if (this.pendingEffectReset) {
            ((CameraSettings) ((GalbeFenPresenter) this.presenter).cameraSettings).setSettingValue(SettingKey.BEAUTY_EFFECT_ENABLED, 1);
            this.pendingEffectReset = false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Handled touches are those with y between the end guideline's bottom and the start
        // guideline's top, inclusive, plus every touch while a reset is pending. All other touches
        // return false at once.
        if (!(motionEvent.getY() > this.binding.startGuideline.getTop()) && !(motionEvent.getY() < this.binding.endGuideline.getBottom()) || this.pendingEffectReset) {
            // The detector runs first so that a long press can set pendingEffectReset; gestures it
            // consumes end here unless a reset is pending.
            if (this.gestureDetector.onTouchEvent(motionEvent) && !this.pendingEffectReset) {
                return true;
            }
            // Action 1 is ACTION_UP. Lifting the finger after the long press restores the setting
            // to 1, clears the flag and consumes the event.
            if (motionEvent.getAction() == 1 && this.pendingEffectReset) {
                ((CameraSettings) ((GalbeFenPresenter) this.presenter).cameraSettings).setSettingValue(SettingKey.BEAUTY_EFFECT_ENABLED, 1);
                this.pendingEffectReset = false;
                return true;
            }
            return super.onTouch(view, motionEvent);
        }
        return false;
    }

    @Override
    public final void onIndexChanged(int newOrientation) {
        applyLayoutOrientation(newOrientation, true);
    }

    public void setPreviewBottomLine(int baseLine) {
        this.baseLine = baseLine;
    }

    public final void showBeautyList() {
        // Visibility 0 is VISIBLE. A list that is already visible is left alone, so its fade-in
        // does not restart.
        if (this.binding.beautyList.getVisibility() == 0) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(false);
        int integer = getResources().getInteger(R.integer.animation_duration_beauty_list_open_alpha_duration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(integer);
        animationSet.addAnimation(alphaAnimation);
        this.binding.beautyList.startAnimation(animationSet);
        this.binding.beautyList.setVisibility(0);
    }

    public final void updateBeautyLayout(CameraCommand cameraCommand, boolean fadeIn) {
        // When fadeIn is true, the type button starts transparent and animates to full alpha;
        // otherwise it keeps its current alpha.
        if (fadeIn) {
            this.binding.rootLayout.setAlpha(0.0f);
            this.binding.rootLayout.animate().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_beauty_type_button_scale_in));
        }
        this.binding.rootLayout.setVisibility(0);
        View view = this.binding.rootLayout;
        view.setContentDescription(getResources().getString(ShootingModeTable.getModeInfo(cameraCommand).getDescriptionResId()));
        // This replaces the constructor's delegate with one that announces the button role.
        ViewCompat.setAccessibilityDelegate(this.binding.rootLayout, new BeautyAccessibilityDelegate(this));
        this.binding.rootLayout.setEnabled(true);
        // The focus request is posted, so it runs after the visibility, description and delegate
        // changes above.
        post(this.binding.rootLayout::semRequestAccessibilityFocus);
        // The first switch sets the type button: off shows child 0 unselected, smart shows child
        // 2, and every other command, custom included, shows child 1, both of these selected.
        switch (cameraCommand) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
                this.binding.rootLayout.setSelected(false);
                this.binding.animator.setDisplayedChild(0);
                break;
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                this.binding.rootLayout.setSelected(true);
                this.binding.animator.setDisplayedChild(2);
                break;
            default:
                this.binding.rootLayout.setSelected(true);
                this.binding.animator.setDisplayedChild(1);
                break;
        }
        // Any running list fade is cleared before the switch below may start a new one.
        this.binding.beautyList.clearAnimation();
        switch (cameraCommand) {
            case BACK_PHOTO_BEAUTY_TYPE_OFF:
            case FRONT_PHOTO_BEAUTY_TYPE_OFF:
                // Off dims the container and the main dialer's text and bar, then shows the list
                // with selection disabled.
                this.binding.floatingContainer.setDim(true);
                Dialer offDialer = this.dialer;
                if (offDialer != null) {
                    if (offDialer.getDisplayLevelText() != null) {
                        this.dialer.getDisplayLevelText().setTextColor(getContext().getColor(R.color.pro_scroll_text_dim));
                    }
                    this.dialer.getDialerCenterBar().setBackgroundResource(R.drawable.slider_bar_dim);
                }
                this.binding.floatingContainer.showAnimated(true);
                this.binding.beautyList.setSelectionEnabled(false);
                showBeautyList();
                break;
            case BACK_PHOTO_BEAUTY_TYPE_SMART:
            case FRONT_PHOTO_BEAUTY_TYPE_SMART:
                this.binding.floatingContainer.setDim(false);
                // Smart styles sideDialer rather than dialer. It fades the list out if the list is
                // visible and leaves it INVISIBLE (4), so the list keeps its space.
                Dialer smartDialer = this.sideDialer;
                if (smartDialer != null) {
                    if (smartDialer.getDisplayLevelText() != null) {
                        this.sideDialer.getDisplayLevelText().setTextColor(getContext().getColor(R.color.pro_scroll_text_active));
                    }
                    this.sideDialer.getDialerCenterBar().setBackgroundResource(R.drawable.slider_bar_focus);
                }
                this.binding.floatingContainer.showAnimated(true);
                if (this.binding.beautyList.getVisibility() == 0) {
                    AnimationSet animationSet = new AnimationSet(false);
                    int integer = getResources().getInteger(R.integer.animation_duration_beauty_list_close_alpha_duration);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(integer);
                    animationSet.addAnimation(alphaAnimation);
                    this.binding.beautyList.startAnimation(animationSet);
                    this.binding.beautyList.setVisibility(4);
                }
                break;
            case BACK_PHOTO_BEAUTY_TYPE_CUSTOM:
            case FRONT_PHOTO_BEAUTY_TYPE_CUSTOM:
                this.binding.floatingContainer.setDim(false);
                // Custom gives the main dialer active styling and shows the list with selection
                // enabled.
                Dialer customDialer = this.dialer;
                if (customDialer != null) {
                    if (customDialer.getDisplayLevelText() != null) {
                        this.dialer.getDisplayLevelText().setTextColor(getContext().getColor(R.color.pro_scroll_text_active));
                    }
                    this.dialer.getDialerCenterBar().setBackgroundResource(R.drawable.slider_bar_focus);
                }
                this.binding.floatingContainer.showAnimated(true);
                this.binding.beautyList.setSelectionEnabled(true);
                showBeautyList();
                break;
            default:
                // Unsupported commands only log a warning; the offset and dark mode below are
                // still applied.
                Log.w("GalbeFenView", "updateBeautyLayoutInternal : not support beauty layout = " + cameraCommand);
                break;
        }
        // For example, a baseLine of 1800 with an offset of 1900 gives -100. That result turns
        // dark mode on and becomes the list baseline; any result of zero or less means dark mode.
        int viewOffset = CameraUtil.getViewOffset(this.binding.beautyList, this.orientation, getHeight());
        ManualBeautyListView manualBeautyListView = this.binding.beautyList;
        manualBeautyListView.setDarkMode(this.baseLine - viewOffset <= 0);
        this.binding.beautyList.setBaseLine(this.baseLine - viewOffset);
    }

    private void resetBeautyEffect() {
        // The flag is raised along with the setting change, so the next release or key press
        // restores the value 1.
        this.pendingEffectReset = true;
        app.camera.settings.CameraSettings cameraSettings = ((GalbeFenPresenter) this.presenter).settings;
        SettingKey settingKey = SettingKey.BEAUTY_EFFECT_ENABLED;
        CameraSettings settings = (CameraSettings) cameraSettings;
        settings.setSettingValue(settingKey, 0);
    }

    /** The type button's click (moved here from settings.ClickDispatcher's kind 22, whose program builder this is). */
    private void onTypeButtonClicked() {
        GalbeFenPresenter galbeFenPresenter = (GalbeFenPresenter) this.presenter;
        // Clicks count only while the engine is PREVIEWING, and the dialer is refreshed only if
        // dispatching the beauty command succeeds.
        CameraSession engine = galbeFenPresenter.cameraSession;
        if (((CommonEngine) engine).getCurrentState() == Engine.State.PREVIEWING) {
            Log.d("GalbeFenPresenter", "onTypeButtonClicked");
            CameraCommand beautyCommandId = galbeFenPresenter.beautyCommandId;
            if (CommandDispatcher2.dispatch(((Camera) galbeFenPresenter.activity).cameraRuntime, beautyCommandId, null).isSuccess()) {
                galbeFenPresenter.refreshDialer(false);
            }
        }
    }
}
