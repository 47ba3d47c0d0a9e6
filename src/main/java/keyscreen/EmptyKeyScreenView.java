/*
 * Supplies a key screen layer whose controls come from a data-binding layout inflated into this
 * view, for use where the key screen takes no part in shooting. Getters hand back the bound child
 * views or delegate to the center, left and shutter-wheel children. Most setters, list operations
 * and lifecycle calls have empty bodies, and state queries answer false or empty geometry.
 * initViews must run before any binding-backed getter, since those dereference binding directly.
 * Some getters build a fresh object on every call, so nothing set on the returned object is kept
 * by this view.
 */
package keyscreen;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.databinding.IconIdMap;

import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraUiListener;
import app.camera.settings.CaptureListener;
import app.camera.settings.CaptureState;
import app.camera.settings.GestureType;
import app.camera.settings.OverlayController;
import app.camera.settings.RecorderState;
import app.camera.settings.RecordingMarker;
import app.camera.settings.ScrollListener;
import app.camera.settings.ShrinkState;
import app.camera.settings.TapListener;
import app.camera.settings.TouchState;
import app.camera.settings.ZoomController;

import app.overlay.OverlayLayout;

import app.input.KeyEventHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView2;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import java.util.List;

/**
 * Key screen built from the empty layout; most callbacks do nothing.
 */
public final class EmptyKeyScreenView extends KeyScreenLayerView2 {
    /**
     * Generated binding for the inflated layout; it is null until initViews assigns it, and every
     * child-view getter reads through it.
     */
    public IconIdMap binding;

    public EmptyKeyScreenView(Context context) {
        super(context);
    }

    @Override
    public final void initViews(Context context) {
        // Wall-clock milliseconds are logged at start and end, so the inflate cost can be read as
        // the difference of the two entries.
        Log.i("EmptyKeyScreenView", "inflate : Start[" + System.currentTimeMillis() + "]");
        // Passing this as parent with attachToRoot true adds the inflated views as children of
        // this view, and the returned binding is cast to IconIdMap.
        this.binding = (IconIdMap) DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layer_empty_key_screen,
            this,
            true
        );
        Log.i("EmptyKeyScreenView", "inflate : End[" + System.currentTimeMillis() + "]");
    }

    @Override
    public final void onCommandChanged(int index, CameraCommand cameraCommand) {
        // The command argument is ignored; only the index reaches announceCameraSwitch.
        this.announceCameraSwitch(index);
    }

    @Override
    public final void onIndexChanged(int index) {
    }

    @Override
    public final void collapseCenterButton() {
    }

    @Override
    public CenterButtonView getCenterButton() {
        return this.binding.centerButton;
    }

    /**
     * This and the two state getters after it read through getCenterButton, so they need a bound
     * layout and report whatever the center button holds.
     */
    @Override
    public CaptureState getCenterButtonState() {
        return this.getCenterButton().getCenterButtonState();
    }

    @Override
    public TouchState getCenterButtonTouchState() {
        return this.getCenterButton().getButtonTouchState();
    }

    @Override
    public RecorderState getQuickTakeButtonState() {
        return this.getCenterButton().getQuickTakeButtonState();
    }

    @Override
    @NonNull
    public ImageView getImageThumbnailView() {
        // The thumbnail comes from the left button child, not from a view of its own.
        return this.getLeftButton().getImageThumbnailView();
    }

    @Override
    @NonNull
    public CameraUiListener getIndicatorManager() {
        // A new OverlayLayout is built on each call and not stored, so two calls return different
        // objects.
        return new OverlayLayout(this.getContext());
    }

    public KeyEventHandler getKeyEventListener() {
        // Each call returns a new ActionListener; no listener is kept.
        return new ActionListener();
    }

    @Override
    public LeftButtonView getLeftButton() {
        return this.binding.leftButton;
    }

    @Override
    public ProgressCircle getProgressCircle() {
        return this.binding.progressCircle;
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return this.binding.progressCircleBackground;
    }

    @Override
    public String getQuickControlEntrySaLogDetail() {
        // Reports the closed quick-control entry ID whatever the view's state.
        return CameraSettingValue.QUICK_CONTROL_ENTRY_CLOSED.getId();
    }

    @Override
    public Rect getQuickSettingEntryButtonVisibleRect() {
        // An empty Rect, with all edges zero, is returned; the two region getters below likewise
        // return empty regions.
        return new Rect();
    }

    @Override
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        return new Region();
    }

    @Override
    public Region getQuickSettingItemVisibleRegion() {
        return new Region();
    }

    @Override
    public QuickSettingView getQuickSettingView() {
        // Builds a new QuickSettingView with a null attribute set on every call; this class holds
        // no reference to it.
        return new QuickSettingView(this.getContext(), null);
    }

    @Override
    public RightButtonView getRightButton() {
        return this.binding.rightButton;
    }

    @Override
    @NonNull
    public OverlayController getShootingModeShortcut() {
        return this.binding.shootingModeShortcut;
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return this.binding.shutterProgressWheel;
    }

    @Override
    @NonNull
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return this.binding.shutterSpinningWheelAnimationView;
    }

    @Override
    public FrameLayout getShootingModeListLayout() {
        return this.binding.shootingModeListLayout;
    }

    @Override
    @NonNull
    public ZoomController getZoomManager() {
        return this.binding.zoomManager;
    }

    @Override
    public final boolean handleBackKey(boolean value) {
        // Returns false, so the back key is reported as not consumed by this layer.
        return false;
    }

    @Override
    public final void hideCenterButton() {
    }

    @Override
    public final boolean isCaptureInProgress() {
        // No capture is tracked, so this is fixed at false.
        return false;
    }

    @Override
    public void setMultiWindowMode(int windowMode) {
    }

    @Override
    public void setShootingModeListFadeOutEnabled(boolean enabled) {
        // Forwards to the bound shooting mode shortcut, so initViews must have run first.
        this.getShootingModeShortcut().setFadeOutEnabled(enabled);
    }

    @Override
    public void setCenterButtonAction(List<GestureType> list) {
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(ScrollListener scrollListener) {
    }

    @Override
    public void setCenterButtonEnabled(boolean enabled) {
        // Goes through the inherited setItemEnabled with item index 0; getCenterButtonEnabled does
        // not reflect this and still returns false.
        this.setItemEnabled(0, enabled);
    }

    @Override
    public void setCenterButtonState(CaptureState captureState) {
    }

    @Override
    public void setInitialButtonsBackground(int background) {
    }

    @Override
    public void setQuickTakeButtonState(RecorderState recorderState) {
        // Delegates to the center button, the same child that getQuickTakeButtonState reads from.
        this.getCenterButton().setQuickTakeButtonState(recorderState);
    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(RecordingMarker recordingMarker) {
    }

    @Override
    public void setRecordingMode(boolean recordingMode) {
    }

    /**
     * Worked values: 25 becomes 90 and 100 becomes a full 360; the input is not clamped here.
     */
    @Override
    public void setShutterProgress(float f) {
        // Percent to degrees of the wheel.
        this.getShutterProgressWheel().setProgress(f * 3.6f);
    }

    @Override
    public void setShutterProgressWheelAnimationEndListener(CaptureListener captureListener) {
        // The listener is passed straight to the bound shutter wheel and not kept here.
        this.getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(captureListener);
    }

    @Override
    public final boolean isTouchEnabled() {
        // Touch is reported as disabled unconditionally.
        return false;
    }

    @Override
    public void setAccessibilityFocusBlocked(boolean accessibilityFocusBlocked) {
        // The flag is stored in the inherited field and then pushed to the view from
        // getQuickSettingView, which is a fresh instance each time; isAccessibilityFocusBlocked
        // does not read the stored flag.
        this.suppressed = accessibilityFocusBlocked;
        this.getQuickSettingView().setAccessibilityFocusBlocked(this.suppressed);
    }

    @Override
    public void setAttachMode(boolean attachMode) {
        // Attach mode is only recorded in the inherited leftButtonSkipped field.
        this.leftButtonSkipped = attachMode;
    }

    @Override
    public void setCapturingCount(int capturingCount) {
    }

    @Override
    public void setPresenter(KeyScreenPresenter keyScreenPresenter) {
        // Keeps the presenter in the inherited field; nothing in this class calls it.
        this.presenter = keyScreenPresenter;
    }

    @Override
    public final void setQuickControlEntryMode(boolean quickControlEntryMode) {
    }

    @Override
    public void setScanMode(boolean scanMode) {
        // Scan mode is only recorded in the inherited startHidden field.
        this.startHidden = scanMode;
    }

    @Override
    public final void setShutterEnabled(boolean enabled) {
    }

    /**
     * From here the item-list, lifecycle and visibility operations have empty bodies, so any list
     * or command passed in is ignored.
     */
    @Override
    public final void addItems(List list) {
    }

    @Override
    public final void clearItems() {
    }

    @Override
    public final void clearSelection() {
    }

    @Override
    public final void close() {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void enable() {
    }

    /**
     * Always answers false, whatever visibility calls came before.
     */
    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final void moveItem(CameraCommand cameraCommand, int first, int second) {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void refreshLayout() {
    }

    @Override
    public final void removeItem(CameraCommand cameraCommand) {
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void setBlocked(boolean blocked) {
    }

    @Override
    public final void setItems(List list) {
    }

    @Override
    public final void setListener(TapListener tapListener) {
    }

    @Override
    public final void setOrientation(Orientation orientation) {
    }

    @Override
    public final void setSelectedIndex(int index) {
    }

    @Override
    public final void setStateChangeListener(TapListener tapListener) {
    }

    @Override
    public final void setVisibilityAnimated(boolean visible, boolean animated) {
    }

    @Override
    public final void startAnimation() {
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void updateItem(CameraCommand cameraCommand, Pair pair) {
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void update() {
    }

    /**
     * Each bounds query returns a new empty Rect, so callers get a zero-size area they may change
     * freely.
     */
    @Override
    public final Rect getItemBounds(CameraCommand cameraCommand) {
        return new Rect();
    }

    @Override
    public final Rect getItemRect(int index) {
        return new Rect();
    }

    @Override
    public final Rect getRect(int index) {
        return new Rect();
    }

    @Override
    public final KeyScreenView setMode(KeyScreenMode keyScreenMode) {
        // The mode is not recorded; returning this lets chained calls carry on with the same view.
        return this;
    }

    @Override
    public final void setShrinkState(ShrinkState shrinkState, boolean enabled, boolean animated) {
    }

    @Override
    public final void refreshEntries(int index) {
    }

    @Override
    public final boolean getCenterButtonEnabled() {
        // Fixed at false, independent of setCenterButtonEnabled.
        return false;
    }

    @Override
    public final boolean isAccessibilityFocusBlocked() {
        return false;
    }

    @Override
    public final void enableAllEntries() {
    }

    @Override
    public final void setPrimaryClickListener(View.OnClickListener listener) {
    }

    @Override
    public final void setSecondaryClickListener(View.OnClickListener listener) {
    }
}
