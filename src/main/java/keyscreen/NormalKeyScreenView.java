/*
 * Drives the camera's main key-screen layer. It inflates the layer_key_screen binding, then wires
 * up the bottom shutter group, the shooting mode list, the indicator and three lazily inflated
 * stubs: quick settings, zoom and a dummy focusable view. Each wired child gets its own presenter,
 * built from the NormalKeyScreenPresenter's camera context and added to that presenter's
 * childPresenters. Most are also registered in the inherited buttonEntries array under keys 8, 16,
 * 32, 64 and 128, which resolveRect and setBlocked walk. initViews must run before any binding
 * access, and setPresenter before initialize or any stub inflation.
 */
package keyscreen;

import android.view.ViewGroup;
import android.view.KeyEvent;
import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.DisplayType;
import app.accessibility.delegate.HandlerHolder;
import app.accessibility.delegate.ResultMapper;
import app.accessibility.delegate.SettingMenuItem;
import app.accessibility.delegate.SwitchPredicate;

import app.analytics.SaLogUtil;

import action.SwitchConsumer;

import app.camera.dialog.ClickHandler;

import app.camera.dispatch.ShootingModeListContainerPresenter;
import app.camera.dispatch.ShootingModeListPresenter;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import focus.KeyScreenPresenter;

import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorPresenter;

import app.camera.previewoverlay.ViewActionConsumer;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CaptureListener;
import app.camera.settings.CaptureState;
import app.camera.settings.GestureType;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import settings.OverlayController;
import app.camera.settings.RecorderState;
import app.camera.settings.RecordingMarker;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScrollListener;
import app.camera.settings.ShrinkState;
import app.camera.settings.TapListener;
import app.camera.settings.TouchState;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings.ZoomController;

import app.camera.sidebutton.QuickViewSpringAnimations;
import app.camera.sidebutton.ScaleDownPreDrawListener;

import app.camera.touch.CameraViewTouchListener;
import app.camera.touch.ViewVisibilityManager;

import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeUtil;

import app.common.util.FloatingShutterDragHandler;
import app.common.util.LongPressHandler;
import app.common.util.SwipeDownHandler;

import app.databinding.KeyScreenBaseBinding;

import app.dispatch3.DispatchConsumer;

import app.interpolator.PresetPathInterpolator;

import popup.ActionConsumer;

import app.scenario.ResourceConsumer;

import app.zoom.ZoomPresenter;

import app.camera4.QuickIconResources;
import app.camera4.ShootingModeTable;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.camera.core2.container.q_2;
import com.samsung.android.camera.core2.maker.h1_2;
import com.samsung.android.sdk.scs.ai.core.a_2;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView2;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.dummyfocusable.DummyFocusableView;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

import quicksetting.DismissSource;
import quicksetting.QuickSettingAdapter;
import quicksetting.QuickSettingAnimator;
import quicksetting.QuickSettingPresenter;
import quicksetting.QuickSettingViewHolder;
import quicksetting.QuickSettingViewStorage;
import quicksetting.QuickSettingViewUtils;
import quicksetting.SubListAnimator;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

public final class NormalKeyScreenView extends KeyScreenLayerView2 {
    /**
     * Set only by initViews. Every accessor and lazy stub getter reads through it, so any call
     * made before initViews fails on a null binding.
     */
    public KeyScreenBaseBinding mViewBinding;
    /**
     * Last shrink state applied by updateBottomButtonGroupShrinkState, and null until its first
     * call. Together with zoomGroupVisible it decides whether a repeated shrink update can return
     * early.
     */
    public ShrinkState bottomGroupStatus;
    /**
     * Rotation in degrees from setOrientation. updateIndicatorMargins treats only 90 and -90
     * specially, and setDeviceOrientation uses it to choose the landscape side.
     * CameraUtil.getViewOffset receives it for every offset check in this view.
     */
    public int mOrientation;
    /**
     * Rotation last applied by setDeviceOrientation: 0, 90, -90 or a copy of mOrientation. In
     * landscape, a previous -90 keeps the next result at -90 unless mOrientation is 90.
     */
    public int mDeviceRotation;
    /**
     * True when the shooting mode list lies past the boundary offset, and the container is then
     * told it does not overlap the preview. setInitialButtonsBackground sets it outright, while
     * onFlagChanged flips it only in the direction its flag allows.
     */
    public boolean previewNotOverlapped;
    /**
     * Zoom-group flag from the last shrink update. A change in this flag alone reruns the shrink
     * animation even when the shrink state is unchanged.
     */
    public boolean zoomGroupVisible;
    /**
     * Holds three (x, y) margin offsets, one each for the normal, 90 and -90 orientations.
     * setStateListener replaces the whole object. updateIndicatorMargins subtracts the first value
     * from the indicator's end margin and adds the second to its top margin.
     */
    public CameraTaskHandler shrinkMargins;
    /**
     * Optional listener told about shrink moves through an AddButtonAnimator. When it is null that
     * step is skipped, and clear() resets it to null.
     */
    public ScrollListener centerButtonChangeListener;

    public NormalKeyScreenView(Context context) {
        super(context);
    }

    /**
     * Restores the center button's idle look. The shutter graphic becomes VISIBLE (0) and the
     * progress view INVISIBLE (4). The fade animator, when one exists, is handed to a
     * SwitchConsumer; Optional skips a null animator.
     */
    @Override
    public final void resetState() {
        CenterButtonView centerButton = getCenterButton();
        centerButton.mViewBinding.buttonView.setVisibility(0);
        centerButton.mViewBinding.progressView.setVisibility(4);
        Optional.ofNullable(centerButton.mButtonFadeAnimator).ifPresent(new SwitchConsumer(24, (byte) 0));
    }

    @Override
    public final void setStateListener(HandlerHolder handlerHolder) {
        // The holder's task must be a CameraTaskHandler, or this cast throws ClassCastException.
        CameraTaskHandler handler = (CameraTaskHandler) handlerHolder.task;
        // Skips the relayout only when the holder is not ready and all six margin values match; a
        // ready holder forces the update even when the values are equal. Each Integer is unboxed
        // with intValue before comparing, because == on two boxed Integers compares identity and
        // can differ for equal values outside the small-value cache.
        if (!handlerHolder.ready && ((Integer) ((Pair) this.shrinkMargins.normalPair).first).intValue() == ((Integer) ((Pair) handler.normalPair).first).intValue() && ((Integer) ((Pair) this.shrinkMargins.normalPair).second).intValue() == ((Integer) ((Pair) handler.normalPair).second).intValue() && ((Integer) ((Pair) this.shrinkMargins.rotate90Pair).first).intValue() == ((Integer) ((Pair) handler.rotate90Pair).first).intValue() && ((Integer) ((Pair) this.shrinkMargins.rotate90Pair).second).intValue() == ((Integer) ((Pair) handler.rotate90Pair).second).intValue() && ((Integer) ((Pair) this.shrinkMargins.rotateMinus90Pair).first).intValue() == ((Integer) ((Pair) handler.rotateMinus90Pair).first).intValue() && ((Integer) ((Pair) this.shrinkMargins.rotateMinus90Pair).second).intValue() == ((Integer) ((Pair) handler.rotateMinus90Pair).second).intValue()) {
            return;
        }
        // Builds a fresh handler from the six unboxed ints, so the view keeps its own margin
        // object rather than the caller's instance. It then applies the new margins to the
        // indicator.
        this.shrinkMargins = new CameraTaskHandler(((Integer) ((Pair) handler.normalPair).first).intValue(), ((Integer) ((Pair) handler.normalPair).second).intValue(), ((Integer) ((Pair) handler.rotate90Pair).first).intValue(), ((Integer) ((Pair) handler.rotate90Pair).second).intValue(), ((Integer) ((Pair) handler.rotateMinus90Pair).first).intValue(), ((Integer) ((Pair) handler.rotateMinus90Pair).second).intValue());
        updateIndicatorMargins();
    }

    @Override
    public final void showItemAt(int i, CameraCommand cameraCommand) {
        // Same as refreshView, which treats the index as the camera facing.
        refreshView(i, cameraCommand);
    }

    @Override
    public final Rect getItemRect(int i) {
        // Shares resolveRect with getRect. The two differ only in the BiConsumer handed to the
        // h1_2 mapper.
        return resolveRect(i, new ActionConsumer(5));
    }

    @Override
    public final void setIndicatorVisible(boolean z6) {
        // Despite its name, this drives the center button's burst-shot graphic. The burst view
        // becomes VISIBLE on every call, but only a true argument animates it. Both animations
        // read the same integer duration resource.
        CenterButtonView centerButton = this.mViewBinding.bottomGroup.centerButton;
        float buttonSize = centerButton.mButtonSize;
        centerButton.mViewBinding.burstView.setVisibility(0);
        if (z6) {
            // Slides the shutter graphic down by one full button size, using a linear
            // interpolator.
            centerButton.mViewBinding.buttonView.animate().setInterpolator(new LinearInterpolator()).translationY(buttonSize).setDuration(centerButton.getResources().getInteger(R.integer.animation_duration_center_button_burst_shot_shutter)).start();
            // Centers the burst view vertically on the button: half the button size minus half the
            // burst view's own height. With a 200 px button and an 80 px burst view it moves to
            // 100 - 40 = 60. Before layout the height reads 0, so the view lands at buttonSize /
            // 2.
            a_2.applyLinearInterpolator(centerButton.mViewBinding.burstView.animate()).translationY((buttonSize * 0.5f) - (((float) centerButton.mViewBinding.burstView.getHeight()) * 0.5f)).setDuration((long) centerButton.getResources().getInteger(R.integer.animation_duration_center_button_burst_shot_shutter)).start();
        }
    }

    @Override
    public final void dismiss() {
        this.mViewBinding.bottomGroup.centerButton.dismiss();
    }

    @Override
    public final void refreshView(int i, CameraCommand cameraCommand) {
        // Runs on every call, before the attach-mode and scan-mode guard below.
        announceCameraSwitch(i);
        // leftButtonSkipped is set by setAttachMode and tripodHidden by setScanMode. While either
        // is true, the shooting mode list and the label are left untouched.
        if (!this.leftButtonSkipped && !this.tripodHidden) {
            Log.i("NormalKeyScreenView", "refreshView: command id = " + cameraCommand + " facing =" + i);
            // For a command that isCommandInOrder accepts, the list gives way to a text label
            // showing the mode's title plus a touch area, and the more-back button is reported
            // visible. Otherwise the list returns, the label and touch area are hidden, and the
            // button is reported not visible.
            if (ShootingModeUtil.isCommandInOrder(getContext(), cameraCommand)) {
                this.mViewBinding.shootingModeList.setVisibility(4);
                this.mViewBinding.labelText.setText(ShootingModeTable.getModeInfo(cameraCommand).getTitle());
                this.mViewBinding.labelText.setVisibility(0);
                this.mViewBinding.touchArea.setVisibility(0);
                // Reaches the visibility event manager through the presenter's camera context. The
                // presenter must therefore be a NormalKeyScreenPresenter whose context is a
                // Camera.
                ViewVisibilityEvents viewVisibilityEventManager = ((Camera) ((NormalKeyScreenPresenter) this.presenter).mCameraContext).getLayerManager().getViewVisibilityEventManager();
                ScreenElement screenElement = ScreenElement.KEY_SCREEN_MORE_BACK_BUTTON;
                ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, true);
                return;
            }
            // Sets VISIBLE only when the list is not already visible. The label and touch area
            // below are set INVISIBLE unconditionally.
            if (this.mViewBinding.shootingModeList.getVisibility() != 0) {
                this.mViewBinding.shootingModeList.setVisibility(0);
            }
            this.mViewBinding.labelText.setVisibility(4);
            this.mViewBinding.touchArea.setVisibility(4);
            ViewVisibilityEvents viewVisibilityEventManager = ((Camera) ((NormalKeyScreenPresenter) this.presenter).mCameraContext).getLayerManager().getViewVisibilityEventManager();
            ScreenElement screenElement = ScreenElement.KEY_SCREEN_MORE_BACK_BUTTON;
            ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(screenElement, false);
        }
    }

    @Override
    public final void onFlagChanged(int i, boolean z6) {
        // i is a boundary offset compared against each view's offset from
        // CameraUtil.getViewOffset, and z6 picks which direction may change state. Example: with
        // z6 true, previewNotOverlapped true and a list offset of 1700 against i = 1800, the list
        // becomes overlapped. With z6 false, the same numbers change nothing.
        int viewOffset = CameraUtil.getViewOffset(this.mViewBinding.shootingModeList, this.mOrientation, getHeight());
        if (z6 && this.previewNotOverlapped && viewOffset < i) {
            this.previewNotOverlapped = false;
        } else if (!z6 && !this.previewNotOverlapped && viewOffset > i) {
            this.previewNotOverlapped = true;
        }
        // The container is told the inverse of the field, whether or not the field changed on this
        // call.
        this.mViewBinding.shootingModeListContainer.setPreviewOverlapped(!this.previewNotOverlapped);
        float dimension = getResources().getDimension(R.dimen.base_menu_side_button_touch_area_size);
        float dimension2 = getResources().getDimension(R.dimen.base_menu_left_button_group_height);
        float dimension3 = getResources().getDimension(R.dimen.base_menu_side_button_size);
        int viewOffset2 = CameraUtil.getViewOffset(this.mViewBinding.bottomGroup.leftButton, this.mOrientation, getHeight());
        // The left baseline is the distance from the left button's offset to the boundary, minus
        // half the gap between group height and button size. Example: i = 1800, offset 1700, group
        // height 120 and button size 60 give 1800 - 1700 - 30 = 70.
        this.mViewBinding.bottomGroup.leftButton.setBaseLine((i - viewOffset2) - ((int) ((dimension2 - dimension3) / 2.0f)));
        // The right baseline reuses the left button's offset. It subtracts half of (group height -
        // touch area) and adds half of (touch area - button size). With the numbers above and a 90
        // px touch area: 1800 - (1700 + 15) + 15 = 100.
        this.mViewBinding.bottomGroup.rightButton.setBaseLine((i - ((viewOffset2 + ((int) ((dimension2 - dimension) / 2.0f))) + ((int) ((dimension - dimension3) / 2.0f)))) - 0);
        // Center button and progress wheel dark mode follow the same directional rule. With z6
        // true they can only switch to light, when the button's offset is below i; with z6 false
        // they can only switch to dark, when it is above i.
        int viewOffset3 = CameraUtil.getViewOffset(this.mViewBinding.bottomGroup.centerButton, this.mOrientation, getHeight());
        if (z6) {
            CenterButtonView centerButton = this.mViewBinding.bottomGroup.centerButton;
            if (centerButton.mIsDarkMode && viewOffset3 < i) {
                centerButton.setDarkMode(false);
                this.mViewBinding.bottomGroup.shutterProgressWheel.setDarkMode(false);
                return;
            }
        }
        if (!z6) {
            CenterButtonView centerButton2 = this.mViewBinding.bottomGroup.centerButton;
            if (!centerButton2.mIsDarkMode && viewOffset3 > i) {
                centerButton2.setDarkMode(true);
                this.mViewBinding.bottomGroup.shutterProgressWheel.setDarkMode(true);
            }
        }
    }

    @Override
    public final void setItems(List list) {
        // getQuickSettingView inflates the quick-setting stub on first use, so this call can
        // create the view and its presenter.
        getQuickSettingView().setItems(list);
    }

    @Override
    public final void updateBottomButtonGroupShrinkState(ShrinkState shrinkState, boolean z6, boolean z7) {
        int i;
        // The log line is written before the check, so a call that repeats both the state and the
        // zoom flag only logs and returns.
        Log.i("NormalKeyScreenView", "updateBottomButtonGroupShrinkState() called with: status = [" + shrinkState + "], isZoomGroupVisible = [" + z6 + "], withAnimation = [" + z7 + "]");
        if (this.bottomGroupStatus == shrinkState && z6 == this.zoomGroupVisible) {
            return;
        }
        this.bottomGroupStatus = shrinkState;
        this.zoomGroupVisible = z6;
        // Shrunk buttons scale to 0.83 of their size; any other state, including null, restores
        // 1.0.
        float f7 = 1.0f;
        if (shrinkState == ShrinkState.SHRINK) {
            f7 = 0.83f;
        }
        float f8 = 0.0f;
        // Shrunk buttons also move down by a dimension resource, using the zoom variant when the
        // zoom group is visible. Any other state returns the translation to 0.
        if (shrinkState == ShrinkState.SHRINK) {
            if (z6) {
                f8 = getResources().getDimension(R.dimen.base_menu_bottom_button_animation_translate_y_for_zoom);
            } else {
                f8 = getResources().getDimension(R.dimen.base_menu_bottom_button_animation_translate_y);
            }
        }
        // Animates only when requested and the parent is VISIBLE (0). Otherwise a duration of 0
        // makes animateTransform set the values at once, and the left and right translation
        // animators get 0 as their duration.
        if (z7 && ((View) getParent()).getVisibility() == 0) {
            i = getContext().getResources().getInteger(R.integer.animation_duration_base_menu_center_button_move);
        } else {
            i = 0;
        }
        // The center button and the Lottie spinning wheel receive identical scale and offset.
        animateTransform(i, getCenterButton(), f7, f8);
        animateTransform(i, getShutterSpinningWheelAnimationView(), f7, f8);
        LeftButtonView leftButton = getLeftButton();
        // When shrinking, the left button's fade view fades out in 100 ms with no delay. When
        // expanding, it fades back in over 200 ms after a 200 ms delay. ViewPropertyAnimator
        // starts on its own, so no start() call is needed.
        float alpha = shrinkState == ShrinkState.SHRINK ? 0.0f : 1.0f;
        long duration = shrinkState == ShrinkState.SHRINK ? 100L : 200L;
        long startDelay = shrinkState == ShrinkState.SHRINK ? 0L : 200L;
        leftButton.mViewBinding.shrinkFadeView.animate().withLayer().alpha(alpha).setStartDelay(startDelay).setDuration(duration).setInterpolator(new LinearInterpolator());
        // The left and right buttons only translate, they do not scale. Each starts from its
        // current translation, so an interrupted move continues from where it stopped.
        DeviceUtils.createTranslationYAnimator(getLeftButton(), getLeftButton().getTranslationY(), f8, i, new PresetPathInterpolator(4)).start();
        DeviceUtils.createTranslationYAnimator(getRightButton(), getRightButton().getTranslationY(), f8, i, new PresetPathInterpolator(4)).start();
        // Example: SHRINK with zoom visible and animation allowed passes 0.83, the zoom
        // translation dimension and the resource duration to the listener.
        Optional.ofNullable(this.centerButtonChangeListener).ifPresent(new AddButtonAnimator(f7, f8, i));
    }

    @Override
    public final void initViews(Context context) {
        Log.i("NormalKeyScreenView", "inflate : Start[" + System.currentTimeMillis() + "]");
        // Inflates layer_key_screen with this view as the parent and attaches it immediately. The
        // two timestamps bracket only the inflation.
        this.mViewBinding = (KeyScreenBaseBinding) ViewDataBinding.inflateInternal(LayoutInflater.from(context), R.layout.layer_key_screen, this, true, DataBindingUtil.getDefaultComponent());
        Log.i("NormalKeyScreenView", "inflate : End[" + System.currentTimeMillis() + "]");
        // Stops children from being clipped to their bounds, so the scaled and translated bottom
        // buttons can draw outside them.
        setClipChildren(false);
    }

    @Override
    public final boolean isEnabled2() {
        // Reports false regardless of any state.
        return false;
    }

    @Override
    public final void collapseCenterButton() {
        // A ViewStub can be inflated only once, so each stub is checked first. Each inflation also
        // adds a child presenter.
        if (!this.mViewBinding.dummyFocusableStub.isInflated()) {
            inflateDummyFocusable();
        }
        if (!this.mViewBinding.quickSettingStub.isInflated()) {
            inflateQuickSetting();
        }
        if (!this.mViewBinding.zoomStub.isInflated()) {
            inflateZoom();
        }
        // The stubs are inflated before setBlocked so that their entries (keys 8, 128 and 64) are
        // already in buttonEntries when it applies the accessibility setting.
        setShutterEnabled(true);
        setBlocked(true);
    }

    @Override
    public final void refreshLayout() {
        // Hides the quick-setting preview layer. handleBackPressed and hideQuickSettingList show
        // it again when the state controller reports it hidden.
        getQuickSettingView().setPreviewLayerVisible(false);
    }

    public final Rect resolveRect(int i, BiConsumer biConsumer) {
        // Looks up the entry for key i and passes it through the mapper, the predicate and the
        // h1_2 mapper, along with this view and the given consumer. It falls back to the q_2
        // supplier when the key has no entry or the predicate rejects it. If initialize ran in
        // attach or scan mode, key 32 was never added, so that key always takes the fallback.
        return (Rect) Optional.ofNullable((AbstractMap.SimpleEntry) this.buttonEntries.get(i)).map(new ResultMapper(7)).filter(new SwitchPredicate(19)).map(new h1_2(1, this, biConsumer)).orElseGet(new q_2(7));
    }

    @Override
    public final void hideShootingModeList() {
        // INVISIBLE (4) keeps the list's layout space, unlike the GONE (8) used in initialize.
        this.mViewBinding.shootingModeList.setVisibility(4);
    }

    @Override
    public final KeyScreenView getKeyScreenView(KeyScreenMode keyScreenMode) {
        // Every mode maps to this same view; the mode argument is ignored.
        return this;
    }

    public final void inflateDummyFocusable() {
        // The inflated view gets a KeyScreenPresenter built from the parent presenter's camera
        // context and tracked in its childPresenters. Unlike the other stubs it is not added to
        // buttonEntries, so resolveRect cannot find it. setBlocked handles it only through the
        // stub root's visibility.
        DummyFocusableView inflate = (DummyFocusableView) this.mViewBinding.dummyFocusableStub.getViewStub().inflate();
        NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
        KeyScreenPresenter keyScreenPresenter = new KeyScreenPresenter(normalKeyScreenPresenter.mCameraContext);
        normalKeyScreenPresenter.childPresenters.add(keyScreenPresenter);
        // The presenter is attached before initialize is called, the same order every inflate
        // method here uses.
        inflate.setPresenter(keyScreenPresenter);
        inflate.initialize();
    }

    public final void inflateQuickSetting() {
        QuickSettingView quickSettingView = (QuickSettingView) this.mViewBinding.quickSettingStub.getViewStub().inflate();
        // Hands over the stub's binding when one exists; otherwise the view is initialized without
        // it.
        if (this.mViewBinding.quickSettingStub.getBinding() != null) {
            quickSettingView.setViewBinding(this.mViewBinding.quickSettingStub.getBinding());
        }
        NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
        // Besides the camera context, the quick-setting presenter receives the view itself and the
        // parent's stateProvider.
        QuickSettingPresenter quickSettingPresenter = new QuickSettingPresenter(normalKeyScreenPresenter.mCameraContext, quickSettingView, normalKeyScreenPresenter.stateProvider);
        normalKeyScreenPresenter.childPresenters.add(quickSettingPresenter);
        quickSettingView.setPresenter(quickSettingPresenter);
        quickSettingView.initialize();
        SparseArray buttonEntries = this.buttonEntries;
        // Registers both list areas: 8 for the indicator list area and 128 for the main list area.
        // This lets resolveRect report their bounds and setBlocked cover them.
        buttonEntries.put(8, new AbstractMap.SimpleEntry<>(quickSettingView.getIndicatorListAreaView(), Boolean.TRUE));
        buttonEntries.put(128, new AbstractMap.SimpleEntry<>(quickSettingView.getQuickSettingListAreaView(), Boolean.TRUE));
    }

    public final void inflateZoom() {
        ZoomView inflate = (ZoomView) this.mViewBinding.zoomStub.getViewStub().inflate();
        if (this.mViewBinding.zoomStub.getBinding() != null) {
            inflate.setViewBinding(this.mViewBinding.zoomStub.getBinding());
        }
        NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
        ZoomPresenter zoomPresenter = new ZoomPresenter(normalKeyScreenPresenter.mCameraContext, normalKeyScreenPresenter.stateProvider, inflate);
        normalKeyScreenPresenter.childPresenters.add(zoomPresenter);
        inflate.setPresenter(zoomPresenter);
        inflate.initialize();
        // Registers the zoom view under key 64. getZoomManager inflates it on first use, so calls
        // such as handleBackPressed, setDeviceOrientation and clear can trigger this method.
        this.buttonEntries.put(64, new AbstractMap.SimpleEntry<>(inflate, Boolean.TRUE));
    }

    @Override
    public final Rect getItemBounds(CameraCommand cameraCommand) {
        return getQuickSettingView().getItemBounds(cameraCommand);
    }

    public final void updateIndicatorMargins() {
        // Only the indicator's layout params change here. shrinkMargins is not read again until
        // the next call.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.mViewBinding.indicator.getLayoutParams();
        layoutParams.getMarginEnd();
        CameraTaskHandler margins = this.shrinkMargins;
        int i = this.mOrientation;
        Pair pair;
        // Only 90 and -90 select a rotated pair. 0, 180 or any other value uses the normal pair.
        if (i == 90) {
            pair = (Pair) margins.rotate90Pair;
        } else if (i == -90) {
            pair = (Pair) margins.rotateMinus90Pair;
        } else {
            pair = (Pair) margins.normalPair;
        }
        // The end margin is the base right margin minus the pair's first value, and the top margin
        // is the base top margin plus its second. Example: base margins 40 and 30 with the pair
        // (12, 20) give an end margin of 28 and a top margin of 50.
        layoutParams.setMarginEnd(((int) getResources().getDimension(R.dimen.indicator_group_right_margin)) - ((Integer) pair.first).intValue());
        layoutParams.topMargin = ((Integer) pair.second).intValue() + ((int) getResources().getDimension(R.dimen.indicator_group_top_margin));
        layoutParams.getMarginEnd();
        // Setting the params again makes the indicator pick up the new margins.
        this.mViewBinding.indicator.setLayoutParams(layoutParams);
    }

    @Override
    public final void moveItem(CameraCommand cameraCommand, int i, int i6) {
        // The presenter keeps the stored item for each command, and itemStates must contain this
        // command for the assignments below.
        QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) getQuickSettingView().mPresenter;
        SettingMenuItem settingMenuItem = (SettingMenuItem) quickSettingPresenter.itemStates.get(cameraCommand);
        // i and i6 become the item's defaultResId and summaryResId, and hasIcon is recomputed from
        // shouldShowBadge.
        settingMenuItem.defaultResId = i;
        settingMenuItem.summaryResId = i6;
        settingMenuItem.hasIcon = quickSettingPresenter.shouldShowBadge(cameraCommand);
        QuickSettingViewStorage viewStorage = quickSettingPresenter.view;
        // The main list receives a clone of the stored item rather than the stored item itself.
        SettingMenuItem updatedItem = settingMenuItem.clone();
        QuickSettingView view = (QuickSettingView) viewStorage;
        view.updateItem(updatedItem);
        // A second clone becomes the indicator version: its badge flag comes from isBadgeVisible
        // on the item's key, and its display type is INDICATOR.
        SettingMenuItem indicatorItem = settingMenuItem.clone();
        indicatorItem.hasIcon = quickSettingPresenter.isBadgeVisible(settingMenuItem.key);
        indicatorItem.displayType = DisplayType.INDICATOR;
        QuickSettingAdapter adapter = view.indicatorAdapter;
        // indexOf relies on equals to find the matching indicator entry, which is then replaced in
        // place. List.set returns the old item, which becomes the change payload. When nothing
        // matches (index -1), only the full rebuild below applies.
        int indexOf = adapter.items.indexOf(indicatorItem);
        if (indexOf > -1) {
            adapter.notifyItemChanged(indexOf, adapter.items.set(indexOf, indicatorItem));
        }
        // After the single-item update, the indicator list is rebuilt from the presenter's current
        // items.
        view.setIndicatorItems(quickSettingPresenter.buildItemList(quickSettingPresenter.currentItems));
    }

    @Override
    public final void setStateChangeListener(TapListener tapListener) {
        ArrayList<TapListener> arrayList = ((QuickSettingPresenter) getQuickSettingView().mPresenter).clickListeners;
        // A listener that is already registered is not added again, so it appears once;
        // setListenerRemoved takes it out.
        if (!arrayList.contains(tapListener)) {
            arrayList.add(tapListener);
        }
    }

    @Override
    public final void setOrientation(int i) {
        // Stored before the presenter is asked to re-apply device orientation, since
        // setDeviceOrientation here reads mOrientation for landscape and other non-portrait
        // values.
        this.mOrientation = i;
        getQuickSettingView().setOrientation(i);
        NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
        // The presenter's view receives the presenter's own orientation value, not i.
        normalKeyScreenPresenter.view.setDeviceOrientation(normalKeyScreenPresenter.getOrientation());
    }

    @Override
    public final void addItems(List list) {
        getQuickSettingView().addItems(list);
    }

    @Override
    public final boolean handleBackPressed(boolean z6) {
        // z6 true means the system back key; false means a tap on the preview. The result reports
        // whether anything was closed, reset or consumed, so false means nothing here reacted.
        // Fetching the view also inflates quick settings if needed.
        QuickSettingView quickSettingViewStorage = getQuickSettingView();
        // Pending state-controller work is cancelled on every call, even while capturing.
        quickSettingViewStorage.stateController.cancelAll();
        QuickSettingPresenter quickSettingPresenter = (QuickSettingPresenter) quickSettingViewStorage.mPresenter;
        QuickSettingViewStorage quickSettingViewStorage2 = quickSettingPresenter.view;
        Camera camera = (Camera) quickSettingPresenter.mCameraContext;
        boolean isCapturing = camera.isCapturing();
        boolean z7 = false;
        // Quick settings are closed only when not capturing, or when the back key is used. A
        // preview tap during capture skips straight to the zoom checks.
        if (!isCapturing || z6) {
            quickSettingPresenter.cancelPendingRunnable();
            QuickSettingView quickSettingView = (QuickSettingView) quickSettingViewStorage2;
            // Read before any reset below, so the entry-button branch sees the value from the
            // start of this call.
            boolean z8 = quickSettingView.transitionPending;
            // A running animator counts as handled. It is reset unless the sub list is
            // mid-animation, in which case it is left to finish.
            if (quickSettingView.animatorFactory.isAnyAnimatorRunning()) {
                if (!quickSettingView.isSubListAnimating()) {
                    quickSettingView.resetAnimatorsAndViews();
                }
                z7 = true;
            }
            // While the sub list is animating, the event is consumed with no further change.
            if (!quickSettingView.isSubListAnimating()) {
                // The main list closes only if it is visible and no menu layer is showing for the
                // previous command. The dismiss is logged with a back-key or preview-touch value,
                // under the scan-mode event id when in scan mode.
                if (quickSettingView.isMainListVisible() && !quickSettingPresenter.isMenuLayerShowing(quickSettingPresenter.previousCommand)) {
                    quickSettingView.hideMainList(true);
                    DismissSource dismissSource = z6 ? DismissSource.BACK_INVOKED : DismissSource.PREVIEW_TOUCH;
                    boolean scanMode = camera.mCameraSettings.isScanMode();
                    CameraSettingValue cameraSettingValue;
                    switch (dismissSource) {
                        case BACK_INVOKED:
                            cameraSettingValue = CameraSettingValue.QUICK_SETTING_HIDE_BACK_KEY;
                            break;
                        case PREVIEW_TOUCH:
                            cameraSettingValue = CameraSettingValue.QUICK_SETTING_HIDE_PREVIEW_TOUCH;
                            break;
                        default:
                            cameraSettingValue = CameraSettingValue.QUICK_SETTING_HIDE_CLOSE_BUTTON;
                            break;
                    }
                    SaLogUtil.sendDetail(scanMode ? SaLogEventId.SCAN_QUICK_SETTING_HIDE : SaLogEventId.QUICK_SETTING_HIDE, cameraSettingValue);
                    z7 = true;
                } else if (quickSettingView.isSubListVisible()) {
                    quickSettingView.hideSubList();
                    z7 = true;
                } else if (z8) {
                    quickSettingView.resetEntryButton();
                    z7 = true;
                }
            } else {
                z7 = true;
            }
            // A hidden preview layer is restored regardless of the branches above, and this also
            // counts as handled.
            if (quickSettingView.stateController.isPreviewLayerHidden()) {
                quickSettingView.setPreviewLayerVisible(true);
                z7 = true;
            }
        }
        // Logging the zoom slider close does not, on its own, mark the event as handled.
        if (getZoomManager().isZoomSliderVisible()) {
            SaLogUtil.sendDetail(SaLogEventId.ZOOM_BAR_CLOSE, z6 ? CameraSettingValue.ZOOM_BAR_CLOSED_BY_NAVIGATION_BACK : CameraSettingValue.ZOOM_BAR_CLOSED_BY_PREVIEW_TAP);
        }
        // A magnetic zoom state is reset and consumes the event, whatever happened above. Example:
        // a preview tap while capturing, with non-magnetic zoom, returns false.
        if (getZoomManager().isZoomMagnetic()) {
            getZoomManager().resetZoom();
            return true;
        }
        return z7;
    }

    @Override
    public final void setDeviceOrientation(Orientation orientation) {
        int i6;
        // PORTRAIT maps to 0. Any value other than PORTRAIT or LANDSCAPE copies mOrientation.
        if (orientation == Orientation.PORTRAIT) {
            i6 = 0;
        } else if (orientation == Orientation.LANDSCAPE) {
            // Landscape picks 90 unless mOrientation is not 90 and either mOrientation or the
            // previous rotation is -90. Example: mOrientation 0 with mDeviceRotation -90 gives
            // -90; mOrientation 0 with mDeviceRotation 0 gives 90; mOrientation 90 always gives
            // 90.
            int i = this.mOrientation;
            i6 = 90;
            if (i != 90 && (i == -90 || this.mDeviceRotation == -90)) {
                i6 = -90;
            }
        } else {
            i6 = this.mOrientation;
        }
        // Stored before rotating, so a later landscape call can keep the -90 side.
        this.mDeviceRotation = i6;
        RightButtonView rightButton = this.mViewBinding.bottomGroup.rightButton;
        ImageButton imageButton = rightButton.mViewBinding.imageButton;
        float f7 = (float) i6;
        // The right-button graphics, the progress wheel and the left-button parts all rotate by
        // the same degrees. The left button also stores the value as its own orientation.
        DeviceUtils.rotateView(imageButton, f7, null);
        DeviceUtils.rotateView(rightButton.mViewBinding.buttonIcon, f7, null);
        DeviceUtils.rotateView(this.mViewBinding.bottomGroup.shutterProgressWheel, f7, null);
        LeftButtonView leftButton = getLeftButton();
        leftButton.mOrientation = i6;
        DeviceUtils.rotateView(leftButton.mViewBinding.buttonIcon, f7, null);
        DeviceUtils.rotateView(leftButton.mViewBinding.buttonImage, f7, null);
        DeviceUtils.rotateView(leftButton.mViewBinding.buttonLayout, f7, null);
        // getZoomManager and getQuickSettingView inflate their stubs if needed, so this method can
        // create both views.
        getZoomManager().setZoomIndex(i6);
        QuickSettingView quickSettingViewStorage = getQuickSettingView();
        // Adapters and holders are touched only once the quick-setting view is initialized; before
        // that, only the rotations outside this block apply.
        if (quickSettingViewStorage.initialized) {
            quickSettingViewStorage.mainAdapter.displayRotation = i6;
            quickSettingViewStorage.subAdapter.displayRotation = i6;
            quickSettingViewStorage.indicatorAdapter.displayRotation = i6;
            quickSettingViewStorage.indicatorSubAdapter.displayRotation = i6;
            int i7 = 0;
            // For each main-list position, a bound holder is rotated directly with applyPosition.
            // A position without a bound holder is instead marked changed with a TRUE payload.
            while (i7 < quickSettingViewStorage.mainAdapter.items.size()) {
                if (quickSettingViewStorage.mViewBinding.mainList.findViewHolderForItemId(quickSettingViewStorage.mainAdapter.getItemId(i7)) == null) {
                    quickSettingViewStorage.mainAdapter.notifyItemRangeChanged(i7, 1, Boolean.TRUE);
                } else {
                    ((QuickSettingViewHolder) quickSettingViewStorage.mViewBinding.mainList.findViewHolderForItemId(quickSettingViewStorage.mainAdapter.getItemId(i7))).applyPosition(i6);
                }
                i7++;
            }
            int i8 = 0;
            // The indicator list gets the same per-position handling as the main list.
            while (i8 < quickSettingViewStorage.indicatorAdapter.items.size()) {
                if (quickSettingViewStorage.mViewBinding.indicatorList.findViewHolderForItemId(quickSettingViewStorage.indicatorAdapter.getItemId(i8)) == null) {
                    quickSettingViewStorage.indicatorAdapter.notifyItemRangeChanged(i8, 1, Boolean.TRUE);
                } else {
                    ((QuickSettingViewHolder) quickSettingViewStorage.mViewBinding.indicatorList.findViewHolderForItemId(quickSettingViewStorage.indicatorAdapter.getItemId(i8))).applyPosition(i6);
                }
                i8++;
            }
            // The sub lists and the entry button are rotated through helpers rather than position
            // by position.
            QuickSettingViewUtils.applyRotation(quickSettingViewStorage.subAdapter, quickSettingViewStorage.mViewBinding.subList, i6);
            QuickSettingViewUtils.applyRotation(quickSettingViewStorage.indicatorSubAdapter, quickSettingViewStorage.mViewBinding.subIndicatorList, i6);
            DeviceUtils.rotateView(quickSettingViewStorage.mViewBinding.entryButton, f7, null);
        }
        CenterButtonView centerButton = this.mViewBinding.bottomGroup.centerButton;
        DeviceUtils.rotateView(centerButton.mViewBinding.progressView, f7, null);
        DeviceUtils.rotateView(centerButton.mViewBinding.buttonView, f7, null);
        DeviceUtils.rotateView(centerButton.mViewBinding.ovalView, f7, null);
        DeviceUtils.rotateView(centerButton.mViewBinding.labelView, f7, null);
        DeviceUtils.rotateView(centerButton.mViewBinding.burstView, f7, null);
        // The center button is dismissed after all its parts have been rotated.
        centerButton.dismiss();
        this.mViewBinding.shootingModeList.mDeviceOrientation = i6;
        // Posted, so this work runs on a later pass of the UI thread's message queue, after the
        // current call returns.
        post(new ViewAnimationRunnable(this, 1));
    }

    @Override
    public final void updateGuideline(Rect rect) {
        KeyScreenBaseBinding viewBinding = this.mViewBinding;
        // Places the guideline at the larger of the rectangle's top and the anchor's Y, as a
        // fraction of this view's height. Example: top 300, anchor Y 250 and height 2000 give 300
        // / 2000 = 0.15. Because the division is in float, a height of 0 before layout yields
        // infinity or NaN instead of throwing.
        viewBinding.guideline.setGuidelinePercent(Math.max(rect.top, viewBinding.guidelineAnchor.getY()) / getHeight());
    }

    @Override
    public final void removeItem(CameraCommand cameraCommand) {
        // Delegates to the quick-setting view's updateItemCommand with the command.
        getQuickSettingView().updateItemCommand(cameraCommand);
    }

    @Override
    public final void clear() {
        // Superclass state is cleared first, then each child view. The quick-setting and zoom
        // getters inflate their stubs if those were never inflated.
        super.clear();
        this.mViewBinding.bottomGroup.centerButton.clear();
        this.mViewBinding.bottomGroup.leftButton.clear();
        getQuickSettingView().clear();
        this.mViewBinding.shootingModeList.clear();
        getZoomManager().clear();
        // Dropping the listener stops later shrink updates from reaching it.
        this.centerButtonChangeListener = null;
        this.mViewBinding.shootingModeListContainer.clear();
    }

    @Override
    public final void setShootingModeOrientation(int i) {
        // The orientation is applied only while the container is VISIBLE (0). Calls made while it
        // is hidden are neither stored nor replayed.
        if (getShootingModeListLayout().getVisibility() == 0) {
            this.mViewBinding.shootingModeList.setOrientation(i);
        }
    }

    @Override
    public final void hideQuickSettingList(boolean z6, boolean z7) {
        // z6 requests animation and z7 says whether zoom UI may be shown. z7 is stored on the view
        // as entryButtonEnabled before anything else happens.
        QuickSettingView quickSettingViewStorage = getQuickSettingView();
        StringBuilder sb = new StringBuilder("hideQuickSettingList : isNeedAnimation=");
        sb.append(z6);
        sb.append(" isNeedZoomDisplay=");
        sb.append(z7);
        Log.i("QuickSettingView", sb.toString());
        quickSettingViewStorage.entryButtonEnabled = z7;
        // All running animators, the state controller and the transition are stopped before
        // choosing what to hide, so the branches below start from a settled state.
        quickSettingViewStorage.resetAnimatorsAndViews();
        SubListAnimator stateController = quickSettingViewStorage.stateController;
        stateController.cancelAll();
        quickSettingViewStorage.transitionController.cancel();
        // With animation, the first matching case wins: the main list, then the sub list, then a
        // pending transition. Otherwise the entry button animates back in.
        if (z6) {
            if (quickSettingViewStorage.isMainListVisible()) {
                quickSettingViewStorage.hideMainList(false);
            } else if (quickSettingViewStorage.isSubListVisible()) {
                quickSettingViewStorage.hideSubList();
            } else if (quickSettingViewStorage.transitionPending) {
                quickSettingViewStorage.resetEntryButton();
            } else {
                quickSettingViewStorage.animateEntryButtonShow();
            }
            // Both paths return; a hidden preview layer is restored first.
            if (stateController.isPreviewLayerHidden()) {
                quickSettingViewStorage.setPreviewLayerVisible(true);
                return;
            }
            return;
        }
        // Without animation, every view is reset at once, and the zoom bar visibility is refreshed
        // only when zoom display is allowed.
        quickSettingViewStorage.resetAllViews();
        if (z7) {
            ((QuickSettingPresenter) quickSettingViewStorage.mPresenter).updateZoomBarVisibility();
        }
    }

    @Override
    public CenterButtonView getCenterButton() {
        return this.mViewBinding.bottomGroup.centerButton;
    }

    @Override
    public CaptureState getCenterButtonState() {
        return getCenterButton().getCenterButtonState();
    }

    @Override
    public TouchState getCenterButtonTouchState() {
        return getCenterButton().getButtonTouchState();
    }

    @Override
    @NonNull
    public ImageView getImageThumbnailView() {
        return getLeftButton().getImageThumbnailView();
    }

    @Override
    @NonNull
    public IndicatorManager getIndicatorManager() {
        return this.mViewBinding.indicator;
    }

    public LayerKeyEventListener getKeyEventListener() {
        // Builds a new listener object on every call. Key down dismisses the guide popup if it is
        // shown, and key up goes to handleKeyUp.
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int i, KeyEvent keyEvent) {
                return onGuideKeyDown(NormalKeyScreenView.this);
            }

            @Override
            public boolean onKeyUp(int i, KeyEvent keyEvent) {
                return onGuideKeyUp(NormalKeyScreenView.this, i, keyEvent);
            }
        };
    }

    @Override
    public LeftButtonView getLeftButton() {
        return this.mViewBinding.bottomGroup.leftButton;
    }

    @Override
    public ProgressCircle getProgressCircle() {
        // The progress circle stub is inflated on the first request only; later calls return the
        // same root.
        if (!this.mViewBinding.bottomGroup.progressCircleStub.isInflated()) {
            this.mViewBinding.bottomGroup.progressCircleStub.getViewStub().inflate();
        }
        return (ProgressCircle) this.mViewBinding.bottomGroup.progressCircleStub.getRoot();
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return this.mViewBinding.bottomGroup.progressCircleBackground;
    }

    @Override
    public String getQuickControlEntrySaLogDetail() {
        return getQuickSettingView().getQuickControlEntrySaLogDetail();
    }

    @Override
    public Rect getQuickSettingEntryButtonVisibleRect() {
        return getQuickSettingView().getQuickSettingEntryButtonRect();
    }

    @Override
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        return getQuickSettingView().getQuickSettingIndicatorItemVisibleRegion();
    }

    @Override
    public Region getQuickSettingItemVisibleRegion() {
        return getQuickSettingView().getQuickSettingItemVisibleRegion();
    }

    @Override
    public QuickSettingView getQuickSettingView() {
        // Lazy inflation point for quick settings. Every quick-setting delegate in this view goes
        // through here, and inflateQuickSetting casts the presenter, so setPresenter must have run
        // first.
        if (!this.mViewBinding.quickSettingStub.isInflated()) {
            inflateQuickSetting();
        }
        return (QuickSettingView) this.mViewBinding.quickSettingStub.getRoot();
    }

    @Override
    public RecorderState getQuickTakeButtonState() {
        return getCenterButton().getQuickTakeButtonState();
    }

    @Override
    public RightButtonView getRightButton() {
        return this.mViewBinding.bottomGroup.rightButton;
    }

    @Override
    public FrameLayout getShootingModeListLayout() {
        return this.mViewBinding.shootingModeListContainer;
    }

    @Override
    @NonNull
    public OverlayController getShootingModeShortcut() {
        return this.mViewBinding.shootingModeList;
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return this.mViewBinding.bottomGroup.shutterProgressWheel;
    }

    @Override
    @NonNull
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return this.mViewBinding.bottomGroup.shutterSpinningView;
    }

    @Override
    @NonNull
    public ZoomController getZoomManager() {
        // Same lazy pattern for zoom; the stub's root is cast to ZoomController.
        if (!this.mViewBinding.zoomStub.isInflated()) {
            inflateZoom();
        }
        return (ZoomController) this.mViewBinding.zoomStub.getRoot();
    }

    @Override
    public final void setBlocked(boolean z6) {
        int i;
        // The dummy focusable stub is inflated here if needed, because its root's visibility is
        // set at the end.
        if (!this.mViewBinding.dummyFocusableStub.isInflated()) {
            inflateDummyFocusable();
        }
        // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, which hides a view and its
        // children from accessibility services; 0 is IMPORTANT_FOR_ACCESSIBILITY_AUTO.
        if (z6) {
            i = 4;
        } else {
            i = 0;
        }
        // Walks buttonEntries by index. The keys this class registers are 8, 16, 32, 64 and 128,
        // all even, so each registered view is covered.
        int i6 = 0;
        while (true) {
            SparseArray sparseArray = this.buttonEntries;
            if (i6 < sparseArray.size()) {
                // Entries with an even key follow the blocked state for accessibility
                if ((sparseArray.keyAt(i6) & ~1) == sparseArray.keyAt(i6)) {
                    ((View) ((AbstractMap.SimpleEntry) sparseArray.valueAt(i6)).getKey()).setImportantForAccessibility(i);
                }
                i6++;
            } else {
                // While blocked, the dummy focusable view is VISIBLE; otherwise it is INVISIBLE.
                this.mViewBinding.dummyFocusableStub.getRoot().setVisibility(z6 ? 0 : 4);
                return;
            }
        }
    }

    @Override
    public final void resetLeftButton() {
        LeftButtonView leftButton = getLeftButton();
        // An existing dismiss animator is passed to a DispatchConsumer before being replaced; a
        // null one is skipped.
        Optional.ofNullable(leftButton.mDismissAnimator).ifPresent(new DispatchConsumer(24));
        leftButton.mDismissAnimator = new QuickViewSpringAnimations(leftButton);
        // The scale-down listener is added to the view tree observer and runs before a later draw.
        leftButton.getViewTreeObserver().addOnPreDrawListener(new ScaleDownPreDrawListener(leftButton));
    }

    @Override
    public final void initialize() {
        // The shooting mode list and its container get presenters only outside attach and scan
        // modes. Those modes must be set before initialize to take effect here.
        if (!this.leftButtonSkipped && !this.tripodHidden) {
            ShootingModeListView shootingModeList = this.mViewBinding.shootingModeList;
            NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
            ShootingModeListPresenter shootingModeListPresenter = new ShootingModeListPresenter(normalKeyScreenPresenter.mCameraContext, shootingModeList, normalKeyScreenPresenter.stateProvider);
            normalKeyScreenPresenter.childPresenters.add(shootingModeListPresenter);
            shootingModeList.setPresenter(shootingModeListPresenter);
            shootingModeList.initialize();
            ShootingModeListContainerView container = this.mViewBinding.shootingModeListContainer;
            NormalKeyScreenPresenter normalKeyScreenPresenter2 = (NormalKeyScreenPresenter) this.presenter;
            ShootingModeListContainerPresenter containerPresenter = new ShootingModeListContainerPresenter(normalKeyScreenPresenter2.mCameraContext, container);
            normalKeyScreenPresenter2.childPresenters.add(containerPresenter);
            container.setPresenter(containerPresenter);
            container.initialize();
            // The container is registered as key 32 only in this branch.
            this.buttonEntries.put(32, new AbstractMap.SimpleEntry<>(container, Boolean.TRUE));
        } else {
            // Otherwise the list is GONE (8) and takes no space, while the container stays
            // INVISIBLE (4).
            this.mViewBinding.shootingModeList.setVisibility(8);
            this.mViewBinding.shootingModeListContainer.setVisibility(4);
        }
        // initializeButtons runs in both modes, before the indicator is set up.
        initializeButtons();
        IndicatorView indicatorManager = this.mViewBinding.indicator;
        NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
        IndicatorPresenter indicatorPresenter = new IndicatorPresenter(normalKeyScreenPresenter.mCameraContext, indicatorManager);
        normalKeyScreenPresenter.childPresenters.add(indicatorPresenter);
        indicatorManager.setPresenter(indicatorPresenter);
        // The indicator serves as its own rotate action and is registered as key 16.
        indicatorManager.setRotateAction(indicatorManager);
        this.buttonEntries.put(16, new AbstractMap.SimpleEntry<>(indicatorManager, Boolean.TRUE));
        // The touch area gets both a touch listener and a click listener. refreshView shows it
        // only together with the mode label.
        this.mViewBinding.touchArea.setOnTouchListener(new CameraViewTouchListener(this, 1));
        this.mViewBinding.touchArea.setOnClickListener(new ClickHandler(this, 1));
    }

    @Override
    public final void handleQuickSettingGesture() {
        QuickSettingView quickSettingViewStorage = getQuickSettingView();
        QuickSettingAnimator quickSettingAnimator = quickSettingViewStorage.animatorFactory;
        // The toggle is ignored with a warning when there is no list area or the sub list is
        // VISIBLE. It is ignored silently while a show or hide animation runs.
        if (!quickSettingViewStorage.hasQuickSettingListArea()) {
            Log.w("QuickSettingView", "handleQuickSettingGesture() : ignore because quick setting is not state to control visibility");
        } else if (quickSettingViewStorage.mViewBinding.subList.getVisibility() == 0) {
            Log.w("QuickSettingView", "handleQuickSettingGesture() : ignore because sub list is opened");
        } else if (!quickSettingAnimator.isShowingAnimationRunning() && !quickSettingAnimator.isHidingAnimationRunning()) {
            // Otherwise the main list is hidden if visible and shown if not, both with animation.
            if (quickSettingViewStorage.mViewBinding.mainList.getVisibility() == 0) {
                quickSettingViewStorage.hideMainList(true);
            } else {
                quickSettingViewStorage.showMainList(true);
            }
        }
    }

    @Override
    public final boolean isQuickSettingAnimatorRunning() {
        // Same animator check that handleBackPressed uses to decide whether an animation consumes
        // the back event.
        return getQuickSettingView().animatorFactory.isAnyAnimatorRunning();
    }

    @Override
    public final void scrollToMotionPhotoItem() {
        QuickSettingView quickSettingViewStorage = getQuickSettingView();
        CameraCommand cameraCommand;
        // The command, and so the item id looked up below, depends on whether the auto-trim motion
        // photo mode is supported.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)) {
            cameraCommand = CameraCommand.MOTION_PHOTO_SELECT_MENU;
        } else {
            cameraCommand = CameraCommand.MOTION_PHOTO_TOGGLE_MENU;
        }
        // Acts only on a holder currently bound in the indicator list. When the item is off-screen
        // or absent, nothing happens.
        Optional.ofNullable((QuickSettingViewHolder) quickSettingViewStorage.mViewBinding.indicatorList.findViewHolderForItemId(QuickIconResources.getResourceInfo(cameraCommand).itemId)).ifPresent(new ViewActionConsumer(22));
    }

    @Override
    public final Rect getRect(int i) {
        return resolveRect(i, new ResourceConsumer(1));
    }

    @Override
    public final void onMotionEvent(MotionEvent motionEvent) {
        // Forwards every event, unfiltered, to the container's handleOutsideTouch.
        this.mViewBinding.shootingModeListContainer.handleOutsideTouch(motionEvent);
    }

    @Override
    public final void resetBurstShotAnimation() {
        CenterButtonView centerButton = this.mViewBinding.bottomGroup.centerButton;
        // Reverses setIndicatorVisible: clears the burst flag and animates both views back to
        // translation 0 using the same duration resource.
        centerButton.mBurstShotStarted = false;
        centerButton.mViewBinding.buttonView.animate().setInterpolator(new LinearInterpolator()).translationY(0.0f).setDuration(centerButton.getResources().getInteger(R.integer.animation_duration_center_button_burst_shot_shutter)).start();
        centerButton.mViewBinding.burstView.animate().setInterpolator(new LinearInterpolator()).translationY(0.0f).setDuration(centerButton.getResources().getInteger(R.integer.animation_duration_center_button_burst_shot_shutter)).start();
        // The burst view is made INVISIBLE at once, so its return animation runs while it is
        // hidden.
        centerButton.mViewBinding.burstView.setVisibility(4);
    }

    @Override
    public void setAccessibilityFocusBlocked(boolean z6) {
        // Stored in tripodShieldRemains and also forwarded to quick settings, which inflates them
        // if needed.
        this.tripodShieldRemains = z6;
        getQuickSettingView().setAccessibilityFocusBlocked(z6);
    }

    @Override
    public void setAttachMode(boolean z6) {
        // Only later calls to refreshView and initialize read this flag; views already set up by
        // initialize are not changed.
        this.leftButtonSkipped = z6;
    }

    @Override
    public void setCapturingCount(int i) {
        this.mViewBinding.bottomGroup.centerButton.setCapturingProgress(i);
    }

    @Override
    public void setCenterButtonAction(List<GestureType> list) {
        // Null clears every gesture handler and resets the button. A non-null list only adds
        // handlers, so handlers from earlier calls remain, and a gesture passed twice gets two
        // handlers. An empty list changes nothing.
        if (list == null) {
            CenterButtonView centerButton = this.mViewBinding.bottomGroup.centerButton;
            CameraSettingsManager cameraSettingsManager = centerButton.mTouchHandlerSet;
            // Each handler is passed to a SwitchConsumer before the list is cleared. Both steps
            // run while holding the list's monitor, as every add below does too.
            synchronized ((ArrayList) cameraSettingsManager.extra) {
                ((ArrayList) cameraSettingsManager.extra).forEach(new SwitchConsumer(23, (byte) 0));
                ((ArrayList) cameraSettingsManager.extra).clear();
            }
            // The button is dismissed unless its recorder state is PREPARING.
            if (centerButton.state != RecorderState.PREPARING) {
                centerButton.dismiss();
            }
            // Both spring animations head back to 0, and the burst view is hidden.
            centerButton.mButtonShrinkAnimator.animateToFinalPosition(0.0f);
            centerButton.mButtonScaleAnimator.animateToFinalPosition(0.0f);
            centerButton.mViewBinding.burstView.setVisibility(4);
            return;
        }
        // Each gesture type present adds its own handler, built from the settings manager's
        // payload as a Context, the manager itself and the center button.
        if (list.contains(GestureType.SWIPE_UP)) {
            CenterButtonView centerButton2 = this.mViewBinding.bottomGroup.centerButton;
            CameraSettingsManager cameraSettingsManager2 = centerButton2.mTouchHandlerSet;
            synchronized ((ArrayList) cameraSettingsManager2.extra) {
                ((ArrayList) cameraSettingsManager2.extra).add(new FloatingShutterDragHandler((Context) cameraSettingsManager2.payload, cameraSettingsManager2, centerButton2));
            }
        }
        if (list.contains(GestureType.SWIPE_DOWN)) {
            CenterButtonView centerButton3 = this.mViewBinding.bottomGroup.centerButton;
            CameraSettingsManager cameraSettingsManager3 = centerButton3.mTouchHandlerSet;
            synchronized ((ArrayList) cameraSettingsManager3.extra) {
                ((ArrayList) cameraSettingsManager3.extra).add(new SwipeDownHandler((Context) cameraSettingsManager3.payload, cameraSettingsManager3, centerButton3));
            }
        }
        if (list.contains(GestureType.LONG_PRESS)) {
            CenterButtonView centerButton4 = this.mViewBinding.bottomGroup.centerButton;
            CameraSettingsManager cameraSettingsManager4 = centerButton4.mTouchHandlerSet;
            synchronized ((ArrayList) cameraSettingsManager4.extra) {
                ((ArrayList) cameraSettingsManager4.extra).add(new LongPressHandler((Context) cameraSettingsManager4.payload, cameraSettingsManager4, centerButton4));
            }
        }
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(ScrollListener scrollListener) {
        this.centerButtonChangeListener = scrollListener;
    }

    @Override
    public void setCenterButtonEnabled(boolean z6) {
        // setEnableByState receives 0 and the flag. Outside SHRINK, including before any shrink
        // update, the center button's scale and all three buttons' translations snap back to rest.
        setEnableByState(0, z6);
        if (this.bottomGroupStatus != ShrinkState.SHRINK) {
            CenterButtonView centerButton = getCenterButton();
            centerButton.setScaleX(1.0f);
            centerButton.setScaleY(1.0f);
            centerButton.setTranslationY(0.0f);
            getLeftButton().setTranslationY(0.0f);
            getRightButton().setTranslationY(0.0f);
        }
    }

    @Override
    public void setCenterButtonState(CaptureState captureState) {
        // The same capture state goes to all three buttons; the center button also gets the
        // current orientation.
        this.mViewBinding.bottomGroup.centerButton.updateButtonState(captureState, this.mOrientation);
        this.mViewBinding.bottomGroup.rightButton.updateButtonState(captureState);
        this.mViewBinding.bottomGroup.leftButton.changeShutterState(captureState);
        // While dimmed, dimming is re-applied through the presenter's view, and entries are hidden
        // using the complement of bitMarkerForViewVisibility & bitMarker, since x ^ -1 flips every
        // bit. Example: 0b0110 & 0b0011 = 0b0010, so every bit except bit 1 is passed.
        if (this.dimmed) {
            NormalKeyScreenPresenter normalKeyScreenPresenter = (NormalKeyScreenPresenter) this.presenter;
            KeyScreenView keyScreenView = normalKeyScreenPresenter.view;
            keyScreenView.setDimmed(true);
            keyScreenView.hideEntriesAnimated((normalKeyScreenPresenter.bitMarkerForViewVisibility & normalKeyScreenPresenter.bitMarker) ^ -1);
        }
    }

    @Override
    public void setInitialButtonsBackground(int i) {
        // Unlike onFlagChanged, this sets every state outright from the offsets: a view whose
        // offset is greater than i counts as past the boundary. Example: a list offset of 1900
        // with i = 1800 makes previewNotOverlapped true.
        if (CameraUtil.getViewOffset(this.mViewBinding.shootingModeList, this.mOrientation, getHeight()) > i) {
            this.previewNotOverlapped = true;
        } else {
            this.previewNotOverlapped = false;
        }
        this.mViewBinding.shootingModeListContainer.setPreviewOverlapped(!this.previewNotOverlapped);
        // The right, left and center buttons each get dark mode when their own offset exceeds i.
        // The progress wheel follows the center button.
        if (CameraUtil.getViewOffset(this.mViewBinding.bottomGroup.rightButton, this.mOrientation, getHeight()) > i) {
            this.mViewBinding.bottomGroup.rightButton.setDarkMode(true);
        } else {
            this.mViewBinding.bottomGroup.rightButton.setDarkMode(false);
        }
        if (CameraUtil.getViewOffset(this.mViewBinding.bottomGroup.leftButton, this.mOrientation, getHeight()) > i) {
            this.mViewBinding.bottomGroup.leftButton.setDarkMode(true);
        } else {
            this.mViewBinding.bottomGroup.leftButton.setDarkMode(false);
        }
        if (CameraUtil.getViewOffset(this.mViewBinding.bottomGroup.centerButton, this.mOrientation, getHeight()) > i) {
            this.mViewBinding.bottomGroup.centerButton.setDarkMode(true);
            this.mViewBinding.bottomGroup.shutterProgressWheel.setDarkMode(true);
        } else {
            this.mViewBinding.bottomGroup.centerButton.setDarkMode(false);
            this.mViewBinding.bottomGroup.shutterProgressWheel.setDarkMode(false);
        }
        // The system reduce-transparency setting is read once and applied to all four views.
        boolean reduceTransparency = DeviceUtils.isReduceTransparencyEnabled(getContext());
        this.mViewBinding.bottomGroup.centerButton.setReduceTransparency(reduceTransparency);
        this.mViewBinding.bottomGroup.rightButton.setReduceTransparency(reduceTransparency);
        this.mViewBinding.bottomGroup.leftButton.setReduceTransparency(reduceTransparency);
        this.mViewBinding.bottomGroup.shutterProgressWheel.setReduceTransparency(reduceTransparency);
    }

    /**
     * Multi-window mode changes have no effect on this view.
     */
    @Override
    public void setMultiWindowMode(int i) {
    }

    @Override
    public void setPresenter(KeyScreenViewPresenter keyScreenViewPresenter) {
        // Must be set before initialize, the inflate methods and refreshView, which all cast it to
        // NormalKeyScreenPresenter.
        this.presenter = keyScreenViewPresenter;
    }

    @Override
    public void setQuickTakeButtonState(RecorderState recorderState) {
        getCenterButton().setQuickTakeButtonState(recorderState);
    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(RecordingMarker recordingMarker) {
        this.mViewBinding.bottomGroup.centerButton.setQuickTakeButtonTouchPositionUpdateListener(recordingMarker);
    }

    @Override
    public void setRecordingMode(boolean z6) {
        getCenterButton().setRecordingMode(z6);
        getRightButton().setRecordingMode(z6);
        getLeftButton().setRecordingMode(z6);
    }

    @Override
    public void setScanMode(boolean z6) {
        this.tripodHidden = z6;
    }

    @Override
    public void setShootingModeListFadeOutEnabled(boolean z6) {
        getShootingModeShortcut().setFadeOutEnabled(z6);
    }

    @Override
    public void setShutterProgress(float f7) {
        // Multiplies the input by 3.6 before passing it to the wheel, so 25 becomes 90 and 100
        // becomes 360.
        getShutterProgressWheel().setProgress(f7 * 3.6f);
    }

    @Override
    public void setShutterProgressWheelAnimationEndListener(CaptureListener captureListener) {
        getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(captureListener);
    }

    /**
     * Removes the listener by equals; a listener that was never registered is a no-op.
     */
    @Override
    public final void setListenerRemoved(TapListener tapListener) {
        ((QuickSettingPresenter) getQuickSettingView().mPresenter).clickListeners.remove(tapListener);
    }

    @Override
    public final void disable() {
        getCenterButton().disable();
    }

    // A zero duration applies the scale and translation immediately
    public static void animateTransform(int i, View view, float f7, float f8) {
        if (i == 0) {
            view.setScaleX(f7);
            view.setScaleY(f7);
            view.setTranslationY(f8);
            return;
        }
        // A nonzero duration animates scale X, scale Y and translation Y together in one
        // ObjectAnimator. Each property starts from the view's current value, so a move
        // interrupted midway continues from where it is. No interpolator is set, so the
        // ObjectAnimator default applies.
        PropertyValuesHolder[] propertyValuesHolderArr = new PropertyValuesHolder[3];
        float[] fArr = new float[2];
        fArr[0] = view.getScaleX();
        fArr[1] = f7;
        propertyValuesHolderArr[0] = PropertyValuesHolder.ofFloat(View.SCALE_X, fArr);
        float[] fArr2 = new float[2];
        fArr2[0] = view.getScaleY();
        fArr2[1] = f7;
        propertyValuesHolderArr[1] = PropertyValuesHolder.ofFloat(View.SCALE_Y, fArr2);
        float[] fArr3 = new float[2];
        fArr3[0] = view.getTranslationY();
        fArr3[1] = f8;
        propertyValuesHolderArr[2] = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fArr3);
        ObjectAnimator duration = ObjectAnimator.ofPropertyValuesHolder(view, propertyValuesHolderArr).setDuration((long) i);
        duration.start();
    }

    /**
     * Kind 2 of the old popup.KeyListenerAdapter (built only here), key down: the guide popup is
     * dismissed, but the key is never consumed.
     */
    private static boolean onGuideKeyDown(ViewGroup viewGroup) {
                NormalKeyScreenView normalKeyScreenView = (NormalKeyScreenView) viewGroup;
                // Dismisses only when the popup is showing. The popup is reached through the
                // binding field, which is separate from mViewBinding.
                if (normalKeyScreenView.binding.guidePopup.isShowing()) {
                    normalKeyScreenView.binding.guidePopup.dismiss();
                }
                return false;
    }

    /** Kind 2 of the old popup.KeyListenerAdapter, key up. */
    private static boolean onGuideKeyUp(ViewGroup viewGroup, int i, KeyEvent keyEvent) {
                // Passes the key code and event on, and returns whatever handleKeyUp decides.
                return ((NormalKeyScreenView) viewGroup).handleKeyUp(i, keyEvent);
    }
}
