package com.sec.android.app.camera.layer.keyscreen;

import app.accessibility.delegate.HandlerHolder;
import app.accessibility.delegate.CameraTaskHandler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.settings.TouchState;
import app.camera.settings.TapListener;
import app.camera.settings.RecorderState;
import app.camera.settings.OverlayController;
import app.camera.settings.RecordingMarker;
import app.camera.settings.CaptureListener;
import app.camera.settings.CameraCommand;
import app.camera.settings.ZoomController;
import app.camera.settings.CameraUiListener;
import app.camera.settings.ShrinkState;
import app.camera.settings.GestureType;
import app.camera.settings.ScrollListener;
import app.camera.settings.CaptureState;
import app.camera.settings.Startable;

import keyscreen.EmptyKeyScreenView;
import keyscreen.Orientation;
import keyscreen.KeyScreenMode;
import keyscreen.KeyScreenPresenter;
import keyscreen.KeyScreenView;
import keyscreen.NormalKeyScreenView;
import keyscreen.ResizableKeyScreenView;

import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import java.util.List;

/**
 * Thin wrapper that forwards almost every KeyScreenView call to the one child screen made by
 * createKeyScreen. mPresenter stays null until then, so any forwarding method without a null check
 * throws NullPointerException if called earlier. Only setMultiWindowMode, setFocusState,
 * setAccessibilityFocusBlocked, setForceRotation and handleTouchEvent tolerate a missing screen.
 */
public class KeyScreenLayerView extends ConstraintLayout implements KeyScreenView {
    /**
     * Holds the child screen, not a presenter object, and is replaced on every createKeyScreen
     * call.
     */
    public BaseKeyScreenView mPresenter;

    public KeyScreenLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks the current screen for its key handler according to its concrete type.
     */
    public LayerKeyEventListener getKeyEventListener() {
        BaseKeyScreenView baseKeyScreenView = this.mPresenter;
        if (baseKeyScreenView instanceof ResizableKeyScreenView) {
            return ((ResizableKeyScreenView) baseKeyScreenView).getKeyEventListener();
        }
        if (baseKeyScreenView instanceof NormalKeyScreenView) {
            return ((NormalKeyScreenView) baseKeyScreenView).getKeyEventListener();
        }
        if (baseKeyScreenView instanceof EmptyKeyScreenView) {
            return ((EmptyKeyScreenView) baseKeyScreenView).getKeyEventListener();
        }
        // Also reached when mPresenter is null, since instanceof is false for null, or when the
        // screen is none of the three known types.
        return null;
    }

    @Override
    public final KeyScreenView createKeyScreen(KeyScreenMode keyScreenMode) {
        BaseKeyScreenView baseKeyScreenView;
        switch (keyScreenMode) {
            case NORMAL: {
                NormalKeyScreenView normalKeyScreenView = new NormalKeyScreenView(getContext());
                baseKeyScreenView = normalKeyScreenView;
                // NORMAL screens start in ShrinkState.IDLE with a fresh task handler, set before
                // they are attached.
                normalKeyScreenView.shrinkState = ShrinkState.IDLE;
                normalKeyScreenView.cameraTaskHandler = new CameraTaskHandler(0, 0, 0, 0, 0, 0);
                break;
            }
            case RESIZABLE: {
                ResizableKeyScreenView resizableKeyScreenView = new ResizableKeyScreenView(getContext());
                baseKeyScreenView = resizableKeyScreenView;
                // RESIZABLE screens start from state 0, set before they are attached.
                resizableKeyScreenView.currentState = 0;
                break;
            }
            case EMPTY:
                baseKeyScreenView = new EmptyKeyScreenView(getContext());
                break;
            default:
                throw new IllegalArgumentException("Not supported key screen type : " + keyScreenMode.name());
        }
        // -1 is LayoutParams.MATCH_PARENT, so the screen fills this layout in both directions.
        addView(baseKeyScreenView, new ConstraintLayout.LayoutParams(-1, -1));
        // From here on, every forwarding method reaches this screen.
        this.mPresenter = baseKeyScreenView;
        return baseKeyScreenView;
    }

    @Override
    public final void initialize() {
        // Must follow createKeyScreen. It forwards to the screen's own initialize.
        this.mPresenter.initialize();
    }

    @Override
    public final void pause() {
        this.mPresenter.pause();
    }

    @Override
    public final void clear() {
        this.mPresenter.clear();
    }

    /**
     * Always reports the event as unhandled, whatever the screen does with it.
     */
    @Override
    public final boolean onTouchUp(MotionEvent motionEvent) {
        this.mPresenter.onTouchUp(motionEvent);
        return false;
    }

    @Override
    public final void show() {
        this.mPresenter.show();
    }

    @Override
    public final void removeItem(CameraCommand cameraCommand) {
        this.mPresenter.removeItem(cameraCommand);
    }

    @Override
    public final void setOrientation(int i) {
        this.mPresenter.setOrientation(i);
    }

    @Override
    public final void setItems(List list) {
        this.mPresenter.setItems(list);
    }

    @Override
    public final Rect getItemBounds(CameraCommand cameraCommand) {
        return this.mPresenter.getItemBounds(cameraCommand);
    }

    @Override
    public final void setIndicatorVisible(boolean z) {
        this.mPresenter.setIndicatorVisible(z);
    }

    /**
     * Does nothing before a screen exists.
     */
    @Override
    public void setMultiWindowMode(int i) {
        BaseKeyScreenView baseKeyScreenView = this.mPresenter;
        if (baseKeyScreenView != null) {
            baseKeyScreenView.setMultiWindowMode(i);
        }
    }

    @Override
    public final void moveItem(CameraCommand cameraCommand, int i, int i2) {
        this.mPresenter.moveItem(cameraCommand, i, i2);
    }

    @Override
    public final void setStateListener(HandlerHolder handlerHolder) {
        this.mPresenter.setStateListener(handlerHolder);
    }

    @Override
    public final void addItems(List list) {
        this.mPresenter.addItems(list);
    }

    @Override
    public final boolean isAvailable() {
        return this.mPresenter.isAvailable();
    }

    @Override
    public final void updateShootingModeShortcut(int i) {
        this.mPresenter.updateShootingModeShortcut(i);
    }

    @Override
    public final void resetState() {
        this.mPresenter.resetState();
    }

    @Override
    public final void updateEntries(int i, boolean z) {
        this.mPresenter.updateEntries(i, z);
    }

    @Override
    @NonNull
    public CameraUiListener getIndicatorManager() {
        return this.mPresenter.getIndicatorManager();
    }

    /**
     * Ignored before a screen exists.
     */
    @Override
    public final void setFocusState(Orientation orientation) {
        KeyScreenView keyScreenView = this.mPresenter;
        if (keyScreenView != null) {
            keyScreenView.setFocusState(orientation);
        }
    }

    @Override
    @NonNull
    public ZoomController getZoomManager() {
        return this.mPresenter.getZoomManager();
    }

    @Override
    @NonNull
    public OverlayController getShootingModeShortcut() {
        return this.mPresenter.getShootingModeShortcut();
    }

    @Override
    public final void disable() {
        this.mPresenter.disable();
    }

    @Override
    public final void setTakeClickListener(View.OnClickListener onClickListener) {
        this.mPresenter.setTakeClickListener(onClickListener);
    }

    @Override
    public final void refreshView(int i, CameraCommand cameraCommand) {
        this.mPresenter.refreshView(i, cameraCommand);
    }

    /**
     * Same call as setSelectedItem, but with true as the second argument.
     */
    @Override
    public final void selectItem(int i) {
        this.mPresenter.setSelectedItem(i, true);
    }

    @Override
    public final void setVisibilityAnimated(boolean z, boolean z2) {
        this.mPresenter.setVisibilityAnimated(z, z2);
    }

    @Override
    public final void applyInitialBackground(int i) {
        this.mPresenter.applyInitialBackground(i);
    }

    @Override
    public final boolean isLocked() {
        return this.mPresenter.isLocked();
    }

    @Override
    public final boolean isShowing() {
        return this.mPresenter.isShowing();
    }

    @Override
    public final void setShowing(boolean z) {
        this.mPresenter.setShowing(z);
    }

    @Override
    public final boolean isTouchEnabled() {
        return this.mPresenter.isTouchEnabled();
    }

    @Override
    public final void updateItem(CameraCommand cameraCommand, Pair pair) {
        this.mPresenter.updateItem(cameraCommand, pair);
    }

    @Override
    public final void setShutterEnabled(boolean z) {
        this.mPresenter.setShutterEnabled(z);
    }

    @Override
    public final void clearSelection() {
        this.mPresenter.clearSelection();
    }

    @Override
    public final void resumeLayer() {
        this.mPresenter.resumeLayer();
    }

    @Override
    public final void enableAllEntries() {
        this.mPresenter.enableAllEntries();
    }

    @Override
    public final void setSelectedIndex(int i) {
        this.mPresenter.setSelectedIndex(i);
    }

    @Override
    public final boolean isExpanded() {
        return this.mPresenter.isExpanded();
    }

    @Override
    public final void setPosition(int i) {
        this.mPresenter.setPosition(i);
    }

    @Override
    public final void setRotationDegree(int i) {
        this.mPresenter.setRotationDegree(i);
    }

    @Override
    public final void setCaptureStateAnimated(ShrinkState shrinkState, boolean z, boolean z2) {
        this.mPresenter.setCaptureStateAnimated(shrinkState, z, z2);
    }

    @Override
    public final void clearItems() {
        this.mPresenter.clearItems();
    }

    @Override
    public final boolean resetZoomIfActive(boolean z) {
        return this.mPresenter.resetZoomIfActive(z);
    }

    @Override
    public String getQuickControlEntrySaLogDetail() {
        return this.mPresenter.getQuickControlEntrySaLogDetail();
    }

    @Override
    public final Rect getRect(int i) {
        return this.mPresenter.getRect(32);
    }

    @Override
    public Region getQuickSettingItemVisibleRegion() {
        return this.mPresenter.getQuickSettingItemVisibleRegion();
    }

    @Override
    public Region getQuickSettingIndicatorItemVisibleRegion() {
        return this.mPresenter.getQuickSettingIndicatorItemVisibleRegion();
    }

    @Override
    public void setScanMode(boolean z) {
        this.mPresenter.setScanMode(z);
    }

    @Override
    public final boolean isReady() {
        return this.mPresenter.isReady();
    }

    /**
     * Same as updateEntries with the flag fixed to true.
     */
    @Override
    public final void refreshEntries(int i) {
        this.mPresenter.updateEntries(i, true);
    }

    @Override
    public final void announceCameraSwitch(int i) {
        this.mPresenter.announceCameraSwitch(i);
    }

    @Override
    public final void close() {
        this.mPresenter.close();
    }

    @Override
    public final void setLabel(String str) {
        this.mPresenter.setLabel(str);
    }

    @Override
    public void setAttachMode(boolean z) {
        this.mPresenter.setAttachMode(z);
    }

    @Override
    public final boolean isAnimating() {
        return this.mPresenter.isAnimating();
    }

    @Override
    public final void dismiss() {
        this.mPresenter.dismiss();
    }

    @Override
    public final void enable() {
        this.mPresenter.enable();
    }

    @Override
    public final boolean isMenuOpen() {
        return this.mPresenter.isMenuOpen();
    }

    @Override
    public final void setItemVisible(int i, boolean z) {
        this.mPresenter.setItemVisible(i, z);
    }

    @Override
    public final boolean isEntryEnabled() {
        return this.mPresenter.isEntryEnabled();
    }

    @Override
    public final void setCloseClickListener(View.OnClickListener onClickListener) {
        this.mPresenter.setCloseClickListener(onClickListener);
    }

    @Override
    public void setCenterButtonState(CaptureState captureState) {
        this.mPresenter.setCenterButtonState(captureState);
    }

    @Override
    public void setShutterProgress(float f) {
        this.mPresenter.setShutterProgress(f);
    }

    @Override
    public final void setSelectedItem(int i, boolean z) {
        this.mPresenter.setSelectedItem(i, false);
    }

    @Override
    public final boolean isCaptureInProgress() {
        return this.mPresenter.isCaptureInProgress();
    }

    @Override
    public RecorderState getQuickTakeButtonState() {
        return this.mPresenter.getQuickTakeButtonState();
    }

    @Override
    public void setShootingModeListFadeOutEnabled(boolean z) {
        this.mPresenter.setShootingModeListFadeOutEnabled(z);
    }

    @Override
    public final void setItemEnabled(int i, boolean z) {
        this.mPresenter.setItemEnabled(i, z);
    }

    @Override
    public void setCenterButtonEnabled(boolean z) {
        this.mPresenter.setCenterButtonEnabled(z);
    }

    @Override
    public final void collapse() {
        this.mPresenter.collapse();
    }

    @Override
    public final void setBlocked(boolean z) {
        this.mPresenter.setBlocked(false);
    }

    @Override
    public final boolean isRunning() {
        return this.mPresenter.isRunning();
    }

    @Override
    public final void setDimmed(boolean z) {
        this.mPresenter.setDimmed(z);
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(ScrollListener scrollListener) {
        this.mPresenter.setCenterButtonChangeAnimationEventListener(scrollListener);
    }

    @Override
    public final boolean isEnabledState() {
        return this.mPresenter.isEnabledState();
    }

    @Override
    public void setShutterProgressWheelAnimationEndListener(CaptureListener captureListener) {
        this.mPresenter.setShutterProgressWheelAnimationEndListener(captureListener);
    }

    @Override
    public final void setStateChangeListener(TapListener tapListener) {
        this.mPresenter.setStateChangeListener(tapListener);
    }

    @Override
    public void setQuickTakeButtonTouchPositionUpdateListener(RecordingMarker recordingMarker) {
        this.mPresenter.setQuickTakeButtonTouchPositionUpdateListener(recordingMarker);
    }

    /**
     * Same as hideEntriesWithAnimation with the flag fixed to true.
     */
    @Override
    public final void hideEntriesAnimated(int i) {
        this.mPresenter.hideEntriesWithAnimation(i, true);
    }

    @Override
    public void setQuickTakeButtonState(RecorderState recorderState) {
        this.mPresenter.setQuickTakeButtonState(recorderState);
    }

    /**
     * Ignored before a screen exists.
     */
    @Override
    public void setAccessibilityFocusBlocked(boolean z) {
        BaseKeyScreenView baseKeyScreenView = this.mPresenter;
        if (baseKeyScreenView != null) {
            baseKeyScreenView.setAccessibilityFocusBlocked(z);
        }
    }

    /**
     * Ignored before a screen exists.
     */
    @Override
    public void setForceRotation(boolean z) {
        BaseKeyScreenView baseKeyScreenView = this.mPresenter;
        if (baseKeyScreenView != null) {
            baseKeyScreenView.setForceRotation(z);
        }
    }

    @Override
    public final void setShootingMode(int i, boolean z) {
        this.mPresenter.setShootingMode(i, z);
    }

    @Override
    public final void hideCenterButton() {
        this.mPresenter.hideCenterButton();
    }

    @Override
    public CaptureState getCenterButtonState() {
        return this.mPresenter.getCenterButtonState();
    }

    @Override
    public TouchState getCenterButtonTouchState() {
        return this.mPresenter.getCenterButtonTouchState();
    }

    @Override
    public final void open() {
        this.mPresenter.open();
    }

    @Override
    public final void initializeState() {
        this.mPresenter.initializeState();
    }

    @Override
    public void setCapturingCount(int i) {
        this.mPresenter.setCapturingCount(i);
    }

    @Override
    public void setCenterButtonAction(List<GestureType> list) {
        this.mPresenter.setCenterButtonAction(list);
    }

    @Override
    public final boolean isVisibleAt(int i) {
        return this.mPresenter.isVisibleAt(i);
    }

    @Override
    public final void onIndexChanged(int i) {
        this.mPresenter.onIndexChanged(i);
    }

    @Override
    public void setCenterButtonAlpha(float f) {
        this.mPresenter.setCenterButtonAlpha(f);
    }

    @Override
    public final void setThumbnail(Bitmap bitmap, int i) {
        this.mPresenter.setThumbnail(bitmap, i);
    }

    @Override
    public Rect getQuickSettingEntryButtonVisibleRect() {
        return this.mPresenter.getQuickSettingEntryButtonVisibleRect();
    }

    @Override
    public final void onRectChanged(Rect rect) {
        this.mPresenter.onRectChanged(rect);
    }

    @Override
    @NonNull
    public ImageView getImageThumbnailView() {
        return this.mPresenter.getImageThumbnailView();
    }

    /**
     * Throws ClassCastException unless the argument is a KeyScreenPresenter.
     */
    @Override
    public void setPresenter(Startable startable) {
        setPresenter((KeyScreenPresenter) startable);
    }

    /**
     * Not stored here but passed on to the current screen, so createKeyScreen must run first or
     * this throws NullPointerException. A screen created later does not receive it.
     */
    public void setPresenter(KeyScreenPresenter keyScreenPresenter) {
        this.mPresenter.setPresenter((Startable) keyScreenPresenter);
    }

    @Override
    public final void hideEntriesWithAnimation(int i, boolean z) {
        this.mPresenter.hideEntriesWithAnimation(i, z);
    }

    @Override
    public final boolean isVisible() {
        return this.mPresenter.isVisible();
    }

    @Override
    public void setRecordingMode(boolean z) {
        this.mPresenter.setRecordingMode(z);
    }

    @Override
    public final void expand() {
        this.mPresenter.expand();
    }

    @Override
    public final void hide() {
        this.mPresenter.hide();
    }

    @Override
    public final void refresh() {
        this.mPresenter.refresh();
    }

    @Override
    public final void cancelAnimation() {
        this.mPresenter.cancelAnimation();
    }

    @Override
    public final void updateLayout() {
        this.mPresenter.updateLayout();
    }

    @Override
    public final void resetLayout() {
        this.mPresenter.resetLayout();
    }

    @Override
    public final void stopAnimation() {
        this.mPresenter.stopAnimation();
    }

    /**
     * Releases the screen but leaves it as a child and as mPresenter, so later calls still reach
     * it.
     */
    @Override
    public final void release() {
        this.mPresenter.release();
    }

    @Override
    public final boolean isProcessing() {
        return this.mPresenter.isProcessing();
    }

    @Override
    public final boolean isBusy() {
        return this.mPresenter.isBusy();
    }

    @Override
    public final Rect getItemRect(int i) {
        return this.mPresenter.getItemRect(i);
    }

    @Override
    public final void updateView(int i, CameraCommand cameraCommand) {
        this.mPresenter.updateView(i, cameraCommand);
    }

    @Override
    public final void setTapListener(TapListener tapListener) {
        this.mPresenter.setTapListener(tapListener);
    }

    /**
     * Touches that arrive before a screen exists are dropped without error.
     */
    @Override
    public final void handleTouchEvent(MotionEvent motionEvent) {
        KeyScreenView keyScreenView = this.mPresenter;
        if (keyScreenView != null) {
            keyScreenView.handleTouchEvent(motionEvent);
        }
    }
}
