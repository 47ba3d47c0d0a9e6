/*
 * Builds and drives the camera key screen for the resizable base menu layout. initViews inflates
 * the binding, records the side buttons' starting margins and, outside attach mode, applies
 * multi-window bottom margins. initialize then wires presenters for the shooting mode list, quick
 * settings and, on demand, zoom; each presenter is registered with the key screen presenter's
 * listener list. Views that getRect can measure are stored under integer keys in mButtonEntries.
 * updateButtonMargins scales the bottom area to the window's shorter side and recomputes side
 * button margins from the recorded baselines; it runs after inflation, on each changed layout and
 * when the center button reports a state change.
 */
package keyscreen;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.BottomButtonsBinding;
import app.databinding.KeyScreenBindingBase;

import app.camera.settings.CameraCommand;
import app.camera.settings.CaptureListener;
import app.camera.settings.CaptureState;
import app.camera.settings.GestureType;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import settings.KeyguardCallback;
import app.camera.settings.OverlayController;
import app.camera.settings.RecordingMarker;
import app.camera.settings.ScrollListener;
import app.camera.settings.ShrinkState;
import app.camera.settings.TapListener;
import app.camera.settings.TouchState;
import app.camera.settings.ZoomController;

import app.zoom.ZoomPresenter;
import app.camera.dispatch.ShootingModeListPresenter;
import app.camera2.ShootingModeUtil;
import indicator.IndicatorManagerImpl;
import quicksetting.QuickSettingPresenter;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView2;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.widget.ProgressCircle;
import com.sec.android.app.camera.widget.ShutterProgressWheel;

import java.util.AbstractMap;
import java.util.List;
import java.util.Optional;

/**
 * Camera key screen view for the "resizable base menu" layout.
 */
public final class ResizableKeyScreenView extends KeyScreenLayerView2 {
    /**
     * Read once by initViews: 2 applies the split-window margins, 1 the freeform margins, and any
     * other value leaves the inflated margins untouched.
     */
    public int mMultiWindowMode;
    /**
     * Set by initViews; almost every other method dereferences it, so initViews must run before
     * them.
     */
    public KeyScreenBindingBase mBinding;
    /**
     * Baselines captured from the inflated layout before any adjustment; updateButtonMargins
     * always subtracts from these rather than from the current margins, so repeated passes do not
     * keep shrinking them.
     */
    public int mCenterMarginEnd, mSideMarginStart;

    public ResizableKeyScreenView(final Context context) {
        super(context);
    }

    @Override
    public final void initViews(final Context context) {
        Log.i("ResizableKeyScreenView", "inflate : Start[" + System.currentTimeMillis() + "]");

        final LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = KeyScreenBindingBase.inflate(inflater, this, true);
        Log.i("ResizableKeyScreenView", "inflate : End[" + System.currentTimeMillis() + "]");

        // The left button's end margin is stored as the center-side baseline and the right
        // button's start margin as the side baseline; both are read before updateButtonMargins
        // changes either one.
        mCenterMarginEnd = ((ConstraintLayout.LayoutParams) mBinding.bottomButtons.leftButton.getLayoutParams()).getMarginEnd();
        mSideMarginStart = ((ConstraintLayout.LayoutParams) mBinding.bottomButtons.rightButton.getLayoutParams()).getMarginStart();

        // Runs before the view is measured, so it usually only sets pivot and scale and returns
        // early. onLayout repeats it once real widths exist.
        updateButtonMargins();

        // mAttachMode and mMultiWindowMode are read as they stand at inflation time; later changes
        // to either do not redo these margins.
        if (!mAttachMode) {
            // Adjust the margin of buttons for multi-window(split or freeform)
            final int bottomMargin, shootingModeListBottomMargin;
            switch (mMultiWindowMode) {
                case 2:
                    bottomMargin = getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_bottom_area_split_window_bottom_margin);
                    shootingModeListBottomMargin = getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_shooting_mode_list_area_split_window_bottom_margin);
                    break;
                case 1:
                    bottomMargin = getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_bottom_area_freeform_bottom_margin);
                    shootingModeListBottomMargin = getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_shooting_mode_list_area_freeform_bottom_margin);
                    break;
                default:
                    // Full-window or unknown modes return here, which also ends initViews.
                    return;
            }
            final ConstraintLayout.LayoutParams bottomButtonContainerParam = (ConstraintLayout.LayoutParams) mBinding.bottomArea.getLayoutParams();
            // setLayoutParams requests a new layout, so it is called only when the margin actually
            // differs.
            if (bottomButtonContainerParam.bottomMargin != bottomMargin) {
                bottomButtonContainerParam.bottomMargin = bottomMargin;
                mBinding.bottomArea.setLayoutParams(bottomButtonContainerParam);
            }

            final ConstraintLayout.LayoutParams shootingModeListAreaParam = (ConstraintLayout.LayoutParams) mBinding.shootingModeListArea.getLayoutParams();
            if (shootingModeListAreaParam.bottomMargin != shootingModeListBottomMargin) {
                shootingModeListAreaParam.bottomMargin = shootingModeListBottomMargin;
                mBinding.shootingModeListArea.setLayoutParams(shootingModeListAreaParam);
            }
        }
    }

    @Override
    public final void initialize() {
        final SparseArray buttonEntries = mButtonEntries;
        // Attach mode drops the shooting mode list: the list view is GONE, its area is INVISIBLE,
        // and the bottom area is re-anchored from the top of that area to the bottom of the parent
        // with its own margin.
        if (mAttachMode) {
            mBinding.shootingModeListView.setVisibility(View.GONE);
            mBinding.shootingModeListArea.setVisibility(View.INVISIBLE);

            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.bottomArea.getLayoutParams();
            params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.resizable_base_menu_bottom_area_bottom_margin_attach_mode);
            mBinding.bottomArea.setLayoutParams(params);
        } else {
            final ShootingModeListView shootingModeListView = mBinding.shootingModeListView;
            // The new presenter is added to the key screen presenter's listeners so it receives
            // that presenter's events. mUseViewWidth is set only after initialize returns.
            final ShootingModeListPresenter shootingModeListPresenter = new ShootingModeListPresenter(
                    ((KeyScreenLayerPresenter) mPresenter).mCameraContext, shootingModeListView, ((KeyScreenLayerPresenter) mPresenter).mStateProvider);
            ((KeyScreenLayerPresenter) mPresenter).mListeners.add(shootingModeListPresenter);
            shootingModeListView.setPresenter(shootingModeListPresenter);
            shootingModeListView.initialize();
            shootingModeListView.mUseViewWidth = true;
            // Registers the list area under key 32 so getRect can report its bounds; attach mode
            // never registers it, so getRect(32) yields an empty rect there.
            buttonEntries.put(32, new AbstractMap.SimpleEntry<>(mBinding.shootingModeListArea, true));
        }

        // Inherited; it runs after the attach-mode branch, so it sees the entries registered
        // above.
        initializeButtons();

        // Inflating the stub consumes it, so initialize must run only once per view, and
        // getQuickSettingView returns a usable view only after this line.
        final QuickSettingView quickSettingView = (QuickSettingView) mBinding.quickSettingViewStub.getViewStub().inflate();
        if (mBinding.quickSettingViewStub.getBinding() != null) {
            quickSettingView.setViewBinding(mBinding.quickSettingViewStub.getBinding());
        }
        final QuickSettingPresenter quickSettingPresenter = new QuickSettingPresenter(
                ((KeyScreenLayerPresenter) mPresenter).mCameraContext, quickSettingView,
                ((KeyScreenLayerPresenter) mPresenter).mStateProvider);
        ((KeyScreenLayerPresenter) mPresenter).mListeners.add(quickSettingPresenter);
        quickSettingView.setPresenter(quickSettingPresenter);
        quickSettingView.initialize();

        // The quick setting view's indicator list area is registered under key 8.
        buttonEntries.put(8,
                new AbstractMap.SimpleEntry<>(quickSettingView.getIndicatorListAreaView(), true));
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Margins depend on this view's size and the root view's size, so they are recomputed only
        // when the layout bounds change.
        if (changed) {
            updateButtonMargins();
        }
    }

    public final void updateButtonMargins() {
        // Worked example: a shorter side of 600 against a base width of 800 gives 0.75; 700 gives
        // 0.875; 400 gives 0.5, which is clamped up to 0.75. Sizes at or above the base width keep
        // a scale of 1.
        final int size = Math.min(getRootView().getWidth(), getRootView().getHeight());
        final float baseWidth = getResources().getDimension(R.dimen.resizable_base_menu_multi_window_minimum_width);
        final float scale = Float.compare(size, baseWidth) < 0 ? Math.max(((float) size) / baseWidth, 0.75f) : 1f;
        // Pivot is bottom-center, so the scaled bottom area shrinks toward the bottom edge and
        // stays horizontally centered.
        mBinding.bottomArea.setPivotX(mBinding.bottomArea.getWidth() * 0.5f);
        mBinding.bottomArea.setPivotY(mBinding.bottomArea.getHeight());
        mBinding.bottomArea.setScaleX(scale);
        mBinding.bottomArea.setScaleY(scale);

        final int widthVisible = mBinding.bottomArea.getWidth();
        // Pivot and scale are applied even before measurement, but margins need real widths, so
        // zero widths stop here.
        if (getWidth() <= 0 || widthVisible <= 0) {
            return;
        }
        // How far the unscaled bottom area overflows this view on each side, in unscaled units.
        // Example: bottom area 1000, this view 720, scale 0.75 gives 720 / 0.75 = 960, so (1000 -
        // 960) / 2 = 20. A bottom area narrower than the view gives 0.
        final int negativeMargin = (int) Math.ceil(Math.max(0, (widthVisible - getWidth() / scale) / 2.0f));

        final BottomButtonsBinding bottomButtons = mBinding.bottomButtons;
        final View leftButton = bottomButtons.leftButton;
        final View rightButton = bottomButtons.rightButton;

        // minimum margin depends on the distance between the center button and a side button
        final float positionGap = (bottomButtons.centerButton.getWidth() + getResources().getDimension(R.dimen.base_menu_side_button_size)) / 2.0f;

        // left button end margin
        final ConstraintLayout.LayoutParams centerParams = (ConstraintLayout.LayoutParams) leftButton.getLayoutParams();
        // The baseline is reduced by the overflow but never below the floor that keeps the buttons
        // apart. Example: center button 200 and side size 120 give a gap of 160; a 120-wide left
        // button gives a floor of 160 - 60 = 100. A baseline of 140 minus 20 gives 120, which
        // wins.
        final int centerMargin = Math.max(mCenterMarginEnd - negativeMargin, (int) Math.ceil(positionGap - leftButton.getWidth() / 2.0f));
        if (centerParams.getMarginEnd() != centerMargin) {
            centerParams.setMarginEnd(centerMargin);
            leftButton.setLayoutParams(centerParams);
        }

        // right button start margin
        final ConstraintLayout.LayoutParams sideParams = (ConstraintLayout.LayoutParams) rightButton.getLayoutParams();
        // Same rule as the left button, applied to the right button's start margin with its own
        // width and baseline.
        final int sideMargin = Math.max(mSideMarginStart - negativeMargin, (int) Math.ceil(positionGap - rightButton.getWidth() / 2.0f));
        if (sideParams.getMarginStart() != sideMargin) {
            sideParams.setMarginStart(sideMargin);
            rightButton.setLayoutParams(sideParams);
        }
    }

    @NonNull
    @Override
    public OverlayController getShootingModeShortcut() {
        return mBinding.shootingModeListView;
    }

    @Override
    public QuickSettingView getQuickSettingView() {
        // Casts the stub root, which is valid only after initialize has inflated the quick setting
        // stub; every quick setting delegate below relies on this.
        return (QuickSettingView) mBinding.quickSettingViewStub.getRoot();
    }

    @Override
    public ShutterProgressWheel getShutterProgressWheel() {
        return mBinding.bottomButtons.shutterProgressWheel;
    }

    @Override
    public RelativeLayout getProgressCircleBackground() {
        return mBinding.bottomButtons.progressCircleBackground;
    }

    @Override
    public LeftButtonView getLeftButton() {
        return mBinding.bottomButtons.leftButton;
    }

    @NonNull
    @Override
    public ImageView getImageThumbnailView() {
        return getLeftButton().getImageThumbnailView();
    }

    @NonNull
    @Override
    public IndicatorManager getIndicatorManager() {
        // Each call creates a new IndicatorManagerImpl; nothing is cached.
        return new IndicatorManagerImpl(getContext());
    }

    @Override
    public RightButtonView getRightButton() {
        return mBinding.bottomButtons.rightButton;
    }

    @Override
    public CenterButtonView getCenterButton() {
        return mBinding.bottomButtons.centerButton;
    }

    @NonNull
    @Override
    public LottieAnimationView getShutterSpinningWheelAnimationView() {
        return mBinding.bottomButtons.shutterSpinningWheel;
    }

    @NonNull
    @Override
    public ZoomController getZoomManager() {
        // The zoom view is inflated lazily on first access. clear and resetZoomIfActive go through
        // this getter, so they can also trigger the inflation.
        if (!mBinding.zoomViewStub.isInflated()) {
            inflateZoomView();
        }

        return (ZoomView) mBinding.zoomViewStub.getRoot();
    }

    /**
     * Callers check isInflated first, because the stub can be inflated only once. The zoom
     * presenter is wired the same way as the other presenters, and the view is registered under
     * key 64.
     */
    public final void inflateZoomView() {
        final ZoomView zoomView = (ZoomView) mBinding.zoomViewStub.getViewStub().inflate();
        if (mBinding.zoomViewStub.getBinding() != null) {
            zoomView.setViewBinding(mBinding.zoomViewStub.getBinding());
        }
        final ZoomPresenter zoomPresenter = new ZoomPresenter(
                ((KeyScreenLayerPresenter) mPresenter).mCameraContext,
                ((KeyScreenLayerPresenter) mPresenter).mStateProvider,
                zoomView);
        ((KeyScreenLayerPresenter) mPresenter).mListeners.add(zoomPresenter);
        zoomView.setPresenter(zoomPresenter);
        zoomView.initialize();

        final SparseArray buttonEntries = mButtonEntries;
        buttonEntries.put(64, new AbstractMap.SimpleEntry<>(zoomView, true));
    }

    public LayerKeyEventListener getKeyEventListener() {
        // Returns a new delegate bound to this view on every call.
        return new KeyEventDelegate(this);
    }

    @Override
    public void setAttachMode(final boolean attachMode) {
        // Only stores the flag; it affects initViews and initialize only if it is set before they
        // run.
        mAttachMode = attachMode;
    }

    @Override
    public void setRecordingMode(final boolean recordingMode) {
        // Center, right and left buttons all receive the same recording flag.
        getCenterButton().setRecordingMode(recordingMode);
        getRightButton().setRecordingMode(recordingMode);
        getLeftButton().setRecordingMode(recordingMode);
    }

    @Override
    public void setMultiWindowMode(final int mode) {
        mMultiWindowMode = mode;
        // Stores the mode for the next initViews and forwards it to the shooting mode list view,
        // which must already be inflated.
        mBinding.shootingModeListView.setMultiWindowMode(mode);
    }

    @Override
    public void setPresenter(final KeyScreenPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public final void hideShootingModeShortcut() {
        mBinding.shootingModeListView.setVisibility(View.INVISIBLE);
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
    public final Rect getItemBounds(final CameraCommand commandId) {
        return getQuickSettingView().getItemBounds(commandId);
    }

    @Override
    public void setInitialButtonsBackground(final int sceneId) {
        // Both side buttons are always switched out of dark mode, whatever scene id is passed.
        getRightButton().setDarkMode(false);
        getLeftButton().setDarkMode(false);
    }

    @Override
    public final void refreshView(final int modeId, final CameraCommand ignoredId) {
        // The announcement runs in every mode; the list visibility logic below runs only outside
        // attach mode.
        announceCameraSwitch(modeId);
        if (!mAttachMode) {
            Log.i("ResizableKeyScreenView", "refreshView: command id = " + ignoredId + " facing =" + modeId);
            // Commands that ShootingModeUtil reports as in order hide the list. For any other
            // command, a hidden list is shown again and detached from that command; an already
            // visible list is left as is.
            if (ShootingModeUtil.isCommandInOrder(getContext(), ignoredId)) {
                mBinding.shootingModeListView.setVisibility(View.INVISIBLE);
            } else if (mBinding.shootingModeListView.getVisibility() != View.VISIBLE) {
                mBinding.shootingModeListView.setVisibility(View.VISIBLE);
                mBinding.shootingModeListView.detach(ignoredId);
            }
        }
    }

    @Override
    public final void updateShootingModeShortcut(final int orientation) {
        // Orientation is passed on only while the list area is visible, so a hidden list keeps its
        // previous orientation.
        if (getShootingModeListLayout().getVisibility() == View.VISIBLE) {
            mBinding.shootingModeListView.setOrientation(orientation);
        }
    }

    @Override
    public FrameLayout getShootingModeListLayout() {
        return mBinding.shootingModeListArea;
    }

    @Override
    public void setShootingModeListFadeOutEnabled(boolean enabled) {
        getShootingModeShortcut().setFadeOutEnabled(enabled);
    }

    @Override
    public void setQuickTakeButtonState(final KeyguardCallback state) {
        getCenterButton().setQuickTakeButtonState(state);
    }

    @Override
    public KeyguardCallback getQuickTakeButtonState() {
        return getCenterButton().getQuickTakeButtonState();
    }

    @Override
    public void setCenterButtonAction(final List<GestureType> modes) {
    }

    @Override
    public void setCenterButtonChangeAnimationEventListener(final ScrollListener listener) {
    }

    @Override
    public void setCapturingCount(final int count) {
    }

    @Override
    public void setCenterButtonState(final CaptureState state) {
        // updateButtonState returning true is taken as a sign the center button may have changed,
        // so margins are recomputed. positionGap depends on the center button's width.
        if (getCenterButton().updateButtonState(state, 0)) {
            updateButtonMargins();
        }

        getRightButton().updateButtonState(state);
        getLeftButton().updateButtonState(state);

        // While dimmed, the presenter's key screen is re-dimmed and the complemented AND of the
        // two markers is sent as visibility bits. Example: 0b0110 & 0b0011 = 0b0010, so every bit
        // except bit 1 is set.
        if (mDimmed) {
            final KeyScreenLayerPresenter presenter = (KeyScreenLayerPresenter) mPresenter;
            final KeyScreenView keyScreenView = presenter.mKeyScreenView;
            keyScreenView.setDimmedViewEnabled(true);
            keyScreenView.updateViewVisibility(~(presenter.mBitMarkerForViewVisibility & presenter.mBitMarker));
        }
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
    public void setQuickTakeButtonTouchPositionUpdateListener(final RecordingMarker listener) {
    }

    @Override
    public void setScanMode(final boolean isScanMode) {
        // Scan mode is recorded only as the inherited start-hidden flag.
        mStartHidden = isScanMode;
    }

    @Override
    public void setCenterButtonEnabled(final boolean isEnabled) {
        // The center button is addressed as item index 0 of the inherited item list.
        setItemEnabled(0, isEnabled);
    }

    @Override
    public void setShutterProgress(final float progress) {
        // Scales the input by 3.6, so 50 becomes 180 and 100 becomes 360.
        getShutterProgressWheel().setProgress(progress * 3.6f);
    }

    @Override
    public void setShutterProgressWheelAnimationEndListener(final CaptureListener listener) {
        getShutterProgressWheel().setShutterProgressWheelAnimationEndListener(listener);
    }

    @Override
    public final KeyScreenView asListener(KeyScreenMode keyScreenMode) {
        // The same instance serves as listener for every key screen mode.
        return this;
    }

    @Override
    public ProgressCircle getProgressCircle() {
        if (!mBinding.bottomButtons.progressCircleStub.isInflated()) {
            mBinding.bottomButtons.progressCircleStub.getViewStub().inflate();
        }
        // Like the zoom stub, the progress circle is inflated on first request and reused
        // afterward.
        return (ProgressCircle) mBinding.bottomButtons.progressCircleStub.getRoot();
    }

    @Override
    public final void clear() {
        super.clear();
        // Only the center and left buttons are cleared directly. The zoom view is cleared through
        // getZoomManager, which inflates it first if needed.
        mBinding.bottomButtons.centerButton.clear();
        mBinding.bottomButtons.leftButton.clear();
        getQuickSettingView().clear();
        mBinding.shootingModeListView.clear();
        getZoomManager().clear();
    }

    @Override
    public final void removeItem(final CameraCommand itemId) {
        // The item is not removed here; the quick setting view is asked to show the sub list for
        // that command.
        getQuickSettingView().requestShowSubList(itemId);
    }

    @Override
    public final void setCaptureStateAnimated(final ShrinkState state, final boolean isProgressAnimation, final boolean animateImmediately) {
    }

    @Override
    public final void setVisibilityAnimated(boolean visible, boolean animate) {

    }

    @Override
    public final void refreshLayout() {

    }

    @Override
    public final void clearItems() {

    }

    @Override
    public final void addItems(List items) {
        // addItems feeds the quick setting items, while setItems feeds its indicator items.
        getQuickSettingView().updateItems(items);
    }

    @Override
    public final void setItems(List items) {
        getQuickSettingView().updateIndicatorItems(items);
    }

    @Override
    public final void collapseCenterButton() {
        // Makes sure the zoom view exists before re-enabling the shutter and selecting index 0.
        if (!mBinding.zoomViewStub.isInflated()) {
            inflateZoomView();
        }
        setShutterEnabled(true);
        setSelectedIndex(0);
    }

    @Override
    public void setAccessibilityFocusBlocked(final boolean suppressed) {
        // The flag is kept locally and also forwarded to the quick setting view.
        mSuppressed = suppressed;
        getQuickSettingView().setAccessibilityFocusBlocked(suppressed);
    }

    @Override
    public final void resetState() {

    }

    @Override
    public final boolean isCaptureInProgress() {
        return false;
    }

    @Override
    public final void setIndicatorVisible(final boolean visible) {

    }

    @Override
    public final boolean resetZoomIfActive(final boolean resetAllSteps) {
        // Only an active zoom is reset, by setting the zoom target to 0; the return value tells
        // the caller whether a reset happened.
        if (getZoomManager().isZoomInProgress()) {
            getZoomManager().setZoomTarget(0);
            return true;
        }
        return false;
    }

    @Override
    public final Rect getRect(final int id) {
        // An empty 0,0,0,0 rect is returned when the key has no entry, the entry's view is null,
        // or the view is not VISIBLE.
        final Rect rect = new Rect();
        final int[] viewPosition = new int[2];
        final int[] resultPosition = new int[2];
        // bounds of the registered view, relative to this view
        Optional.ofNullable((AbstractMap.SimpleEntry<View, Boolean>) mButtonEntries.get(id))
                .flatMap(kv -> Optional.ofNullable(kv.getKey()))
                .filter(view -> view.getVisibility() == View.VISIBLE)
                .ifPresent(view -> {
                    view.getLocationOnScreen(viewPosition);
                    getLocationOnScreen(resultPosition);
                    // Both screen positions are subtracted to give bounds relative to this view.
                    // Example: a 120 by 120 view at screen (300, 1500) with this view at (0, 100)
                    // gives (300, 1400, 420, 1520).
                    rect.set(
                            viewPosition[0] - resultPosition[0],
                            viewPosition[1] - resultPosition[1],
                            viewPosition[0] + view.getWidth() - resultPosition[0],
                            viewPosition[1] + view.getHeight() - resultPosition[1]);
                });
        return rect;
    }

    @Override
    public final void processGesture(final GestureEvent event) {

    }

    @Override
    public final void dismiss() {

    }

    @Override
    public final void close() {

    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isItemFocused() {
        return false;
    }

    @Override
    public final void disable() {

    }

    @Override
    public final void setListener(final TapListener listener) {
    }

    @Override
    public final boolean isButtonPressed() {
        return false;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    public final void update() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void setStateChangeListener(final TapListener listener) {
    }

    @Override
    public final void moveItem(final CameraCommand id, final int itemX, final int itemY) {
    }

    @Override
    public final void setDimmedState(boolean dimmed) {
    }

    @Override
    public final void onIndexChanged(int index) {
    }
}
