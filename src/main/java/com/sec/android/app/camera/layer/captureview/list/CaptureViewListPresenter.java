/*
 * Drives the capture-view list of recent media: it feeds repository items to the view and adapter,
 * tracks a selection set, and sends share and delete requests through dialogs. start/stop register
 * setting, shooting-mode, preview-transition, layout and dialog listeners, while onShow/onHide
 * register the capture-state and repository listeners, so the two pairs cover different lifetimes.
 * Many callbacks decide whether the attached view holder controller runs. Deletion flows from the
 * selection through DeleteInfoHolder, a confirmation dialog and an async trash insertion, then to
 * repository removal on the main handler. Sharing can wait, with touches blocked, until every
 * selected item reports its edit completed.
 */
package com.sec.android.app.camera.layer.captureview.list;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ItemRepository;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.PreviewTransitionManager;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemClickListener;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemSelectionListener;
import com.sec.android.app.camera.layer.captureview.util.CaptureViewUtil;
import com.sec.android.app.camera.layer.captureview.viewholder.AttachedViewHolderController;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.GalleryIntentHelper;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * Acts as the listener for item clicks, selection changes, settings, shooting mode, preview
 * transitions, capture state and repository changes, so most behaviour is callback-driven.
 */
public class CaptureViewListPresenter implements CaptureViewListContract.Presenter,
        ItemClickListener, ItemSelectionListener,
        CameraSettings.ShootingModeChangedListener, CameraSettings.CameraSettingChangedListener,
        PreviewTransitionManager.PreviewTransitionStateListener, Engine.CaptureStateListener,
        ItemRepository.RepositoryChangeListener<RecentMedia> {
    private static final String TAG = "CaptureViewListPresenter";

    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private final CaptureViewListContract.View mView;
    private final ItemRepository<RecentMedia> mItemRepository;
    /**
     * Holds the adapter as a repository listener so onShow and onHide can register and unregister
     * it together with this presenter.
     */
    private final RepositoryChangeListener<RecentMedia> mRepositoryChangeListener;
    private final AttachedViewHolderController mAttachedViewHolderController;
    private final CaptureViewListAdapter mAdapter;
    private final DeleteInfoHolder mDeleteInfoHolder;
    /**
     * Current selection in insertion order; onItemSelected never adds an entry twice, and
     * onItemChanged swaps in the refreshed instance of a matching entry.
     */
    private final List<RecentMedia> mCheckedItems = new ArrayList<>();
    /**
     * Built lazily in start and set to null in stop, so each start registers a freshly created
     * listener.
     */
    private CameraDialogManager.CameraDialogListener mCameraDialogListener = null;
    private AsyncDeleteTask mAsyncDeleteTask;
    /**
     * Set while a share waits for post-processing or keyguard dismissal; it blocks repeat clicks
     * and keeps the selection alive across updateSelectionMode.
     */
    private boolean mIsShareButtonClicked = false;
    private boolean mIsDeleteButtonClicked = false;
    /**
     * Written only by onShootingModeChanged; it stays 0 until the first callback arrives.
     */
    private int mCurrentShootingMode;

    /**
     * <p> DeleteInfoHolder manages information of items that could be deleted.
     * When delete process is succeeded, all information is cleared.</p>
     */
    public static class DeleteInfoHolder {
        private final List<RecentMedia> mDeleteItemList = new ArrayList<>();

        private DeleteInfoHolder() {
        }

        /**
         * Expands one selected entry into what is actually deleted: for group type 1 with more
         * than one member, or group type 3, every value of the family map; otherwise just the
         * item. Example: group type 1 with group size 3 yields its family items, with group size 1
         * yields the item alone.
         */
        private static List<RecentMedia> resolveDeleteTargets(@NonNull RecentMedia item) {
            int groupType = item.getSourceInfo().getGroupType();

            return (((groupType == 1 && item.getGroupSize() > 1) || groupType == 3)
                    ? item.getFamilyItemsMap().values().stream().collect(Collectors.toList())
                    : Collections.singletonList(item));
        }

        /**
         * To delete information, delete target must be set.
         *
         * @param items items selected on the capture view
         */
        public void setInfo(List<RecentMedia> items) {
            // Clearing first makes each call replace the previous targets; addAll does not
            // de-duplicate entries shared between selected items.
            clear();
            items.stream().map(DeleteInfoHolder::resolveDeleteTargets)
                    .forEach(mDeleteItemList::addAll);
        }

        public List<RecentMedia> getDeleteItemList() {
            // Returns a copy, so the dialog listener can clear the holder right after reading
            // without emptying the list it is deleting.
            return new ArrayList<>(mDeleteItemList);
        }

        public void clear() {
            mDeleteItemList.clear();
        }
    }

    /**
     * The view gets its adapter here, but repository and capture-state listeners are only
     * registered in onShow, and setting and layout listeners in start.
     */
    public CaptureViewListPresenter(CameraContext cameraContext, Engine engine, CaptureViewListContract.View view) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mView = view;
        mItemRepository = cameraContext.getRecentMediaItemRepository();
        mAttachedViewHolderController = new AttachedViewHolderController(this);
        mDeleteInfoHolder = new DeleteInfoHolder();
        mAdapter = new CaptureViewListAdapter(cameraContext.getContext(), mAttachedViewHolderController, this, this);
        view.setAdapter(mAdapter);
        mRepositoryChangeListener = mAdapter;
        mAsyncDeleteTask = new AsyncDeleteTask(cameraContext);
    }

    @Override
    public void onSizeChanged(int size) {
        // Ignores the size argument and re-reads both counts from the repository; the first count
        // is passed as the image count, the second as the video count.
        updateItemCount(mCameraContext.getRecentMediaItemRepository().getSize(0),
                mCameraContext.getRecentMediaItemRepository().getSize(1));
    }

    @Override
    public void onItemChanged(RecentMedia item) {
        for (RecentMedia media : mCheckedItems) {
            if (media.getSourceInfo().getSecMpId() == item.getSourceInfo().getSecMpId()) {
                mCheckedItems.remove(item);
                mCheckedItems.add(item);
                // Leaving the for-each loop right after the list is modified keeps its iterator
                // from throwing ConcurrentModificationException.
                break;
            }
        }
        // allMatch is true on an empty selection, so an empty list never makes the share wait.
        if (!mCheckedItems.stream().allMatch(mediaGroup -> mediaGroup.getSourceInfo().isEditCompleted())) {
            return;
        }
        if (mIsShareButtonClicked) {
            Log.i(TAG, "onItemChanged Share: " + item.getSourceInfo().getFilePath());
            showShareItemDialog();
        }
    }

    private void updateItemCount(int imageCount, int videoCount) {
        final int itemCount = imageCount + videoCount;
        // The badge is shown only with at least one item, a non-swipeable list and no selection
        // mode. Example: 2 images, 0 videos in a normal list shows the badge and updates it to (2,
        // 0).
        if (itemCount > 0 && !isSwipeableList() && !mView.isSelectionMode()) {
            mView.showItemCount();
        } else {
            mView.hideItemCount();
        }

        if (itemCount > 0) {
            // if item count changed and is showing, update it.
            mView.updateItemCount(imageCount, videoCount);
        } else {
            // No items left: refresh the count after a short delay.
            mCameraContext.getMainHandler().postDelayed(this::refreshItemCountWhenCreated, 250);
        }
    }

    private boolean isSwipeableList() {
        // Swipeable means a FLEX_VERTICAL layout while the fold posture is landscape.
        return getLayoutState().getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(
                mCameraContext.getContext());
    }

    private void refreshItemCountWhenCreated() {
        // The delayed task may run after the activity is destroyed; this check skips the view
        // update in that case.
        if (mCameraContext.getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            mView.updateItemCount(mCameraContext.getRecentMediaItemRepository().getSize(0),
                    mCameraContext.getRecentMediaItemRepository().getSize(1));
        }
    }

    @Override
    public void onLayoutStateChanged(LayoutState newLayoutState, int changed) {
        boolean isCaptureViewAvailableState = CaptureViewUtil.isCaptureViewAvailableState(mCameraContext);
        // Restyles and recounts only when the capture view is available and the change mask
        // matches one of the flags given to isStateChanged. A swipeable list leaves selection mode
        // without animation, and the trash confirmation is dismissed unless a non-swipeable list
        // is still selecting.
        if (isCaptureViewAvailableState && LayoutUtil.isStateChanged(changed, 1, 2, 8)) {
            mView.updateListStyle(newLayoutState);
            if (isSwipeableList()) {
                updateSelectionMode(false, false);
            }
            updateItemCount(mCameraContext.getRecentMediaItemRepository().getSize(0),
                    mCameraContext.getRecentMediaItemRepository().getSize(1));
            if (isSwipeableList() || !mView.isSelectionMode()) {
                dismissDeleteItemDialog();
            }
        }

        // Runs even when the capture view is unavailable: the controller stops unless the view is
        // available and capture is idle, and an unavailable view also intercepts touches and drops
        // the trash dialog.
        if (LayoutUtil.isStateChanged(changed, 1, 2)) {
            if (!isCaptureViewAvailableState ||
                    !mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                mAttachedViewHolderController.stop();
            }
            if (!isCaptureViewAvailableState) {
                mView.requestInterceptTouchEvent();
                dismissDeleteItemDialog();
            }
        }
    }

    @Override
    public void onOrientationChangeRequested() {
        Log.v(TAG, "onOrientationChangeRequested");
        final LayoutState layoutState = getLayoutState();
        // The controller is stopped for every orientation request; only CAPTURE_VIEW and
        // FLEX_VERTICAL layouts reload and restyle the list.
        mAttachedViewHolderController.stop();
        if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW
                || layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
            mView.updateList(mItemRepository.getItems());
            mView.updateListStyle(layoutState);
            if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL) {
                updateItemCount(mCameraContext.getRecentMediaItemRepository().getSize(0),
                        mCameraContext.getRecentMediaItemRepository().getSize(1));
                // In a landscape FLEX_VERTICAL layout the list is swipeable, so selection mode is
                // left without animation.
                if (FoldUtil.isLandscape(mCameraContext.getContext())) {
                    updateSelectionMode(false, false);
                }
            }
        }
        // Touch interception is requested for every layout type, not only the two reloaded above.
        mView.requestInterceptTouchEvent();
    }

    @Override
    public LayoutState getLayoutState() {
        return mCameraContext.getLayoutStateManager().getLayoutState();
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (key == CameraSettings.Key.ZOOM_MAP_ON_CAPTURE_VIEW) {
            // A value of 1 stops the controller; any other value restarts it only if the capture
            // view is available and capture is IDLE, or BACKGROUND_RECORDING with detection type
            // 0, since && binds tighter than ||.
            if (newValue == 1) {
                mAttachedViewHolderController.stop();
            } else if (CaptureViewUtil.isCaptureViewAvailableState(mCameraContext) && (mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE) ||
                    mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) &&
                            mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 0)) {
                mAttachedViewHolderController.start();
            }
        }
        // Switching the capture view layout setting to 0 leaves selection mode without animation.
        if (key == CameraSettings.Key.CAPTURE_VIEW_LAYOUT && newValue == 0) {
            updateSelectionMode(false, false);
        }
    }

    @Override
    public void onShootingModeChanged(int newMode, int previousMode, boolean initialChange) {
        mCurrentShootingMode = newMode;
        // Shooting mode 35 disables list touches; every other mode enables them.
        mView.setTouchEnabled(newMode != 35);
    }

    @Override
    public void onShow() {
        Log.d(TAG, "onShow");
        // The list is filled and styled before listeners are registered, then the count badge is
        // synced.
        mView.updateList(mItemRepository.getItems());
        mView.updateListStyle(getLayoutState());
        mEngine.getCaptureStateManager().registerCaptureStateListener(this);
        mItemRepository.registerRepositoryChangeListener(mRepositoryChangeListener);
        mItemRepository.registerRepositoryChangeListener(this);
        updateItemCount(mCameraContext.getRecentMediaItemRepository().getSize(0),
                mCameraContext.getRecentMediaItemRepository().getSize(1));
    }

    @Override
    public void onHide() {
        mEngine.getCaptureStateManager().unregisterCaptureStateListener(this);
        mItemRepository.unregisterRepositoryChangeListener(mRepositoryChangeListener);
        mItemRepository.unregisterRepositoryChangeListener(this);
        // Touches are restored on hide so a window blocked by a pending share is not left
        // untouchable.
        setWindowTouchable(true);
    }

    @Override
    public void onCaptureState(Engine.CaptureState captureState) {
        // Any non-IDLE state first asks the view to intercept touches, before the per-state
        // handling below.
        if (captureState != Engine.CaptureState.IDLE) {
            mView.requestInterceptTouchEvent();
        }
        switch (captureState) {
            case IDLE:
                // Restarts the controller on IDLE only while the capture view is available and its
                // layer is visible.
                if (CaptureViewUtil.isCaptureViewAvailableState(mCameraContext) && mCameraContext.getLayerManager().getCaptureViewLayerManager().isLayerVisible()) {
                    mAttachedViewHolderController.start();
                }
                break;
            case PREPARING:
                if (mEngine.getShutterTimerManager().isTimerRunning()) {
                    mAttachedViewHolderController.stop();
                }
                break;
            case CAPTURING:
                // Capturing stops the controller only for a long take picture or shooting mode 5,
                // but always leaves selection mode with animation.
                if (mEngine.isLongTakePictureState() || mCurrentShootingMode == 5) {
                    mAttachedViewHolderController.stop();
                }
                updateSelectionMode(false, true);
                break;
            case RECORDING:
                mAttachedViewHolderController.stop();
                updateSelectionMode(false, true);
                break;
            case BACKGROUND_RECORDING:
                // Background recording stops the controller only when detection type is 1; type 0
                // keeps it running.
                if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                    mAttachedViewHolderController.stop();
                }
                break;
        }
    }


    @Override
    public void onItemSelected(RecentMedia item, boolean isSelected) {
        if (isSelected) {
            if (!mCheckedItems.contains(item)) {
                mCheckedItems.add(item);
            }
        } else {
            mCheckedItems.remove(item);
        }
        // The all-selected flag compares the selection size with the repository size. Example: 3
        // selected of 3 items gives true, 2 of 3 gives false.
        mView.updateSelectedItemCount(mCheckedItems.size(), mCheckedItems.size() == mCameraContext.getRecentMediaItemRepository().getItems().size());
    }

    @Override
    public void onAllItemSelected(List<RecentMedia> items) {
        mCheckedItems.clear();
        mCheckedItems.addAll(items);
        // The given list replaces the selection and is reported as all selected without checking
        // the repository size.
        mView.updateSelectedItemCount(mCheckedItems.size(), true);
    }

    @Override
    public void onAllItemDeselected() {
        mCheckedItems.clear();
        mView.updateSelectedItemCount(mCheckedItems.size(), false);
    }

    @Override
    public boolean onItemLongClicked(RecentMedia item) {
        // Returning false on a swipeable list leaves the long click unconsumed.
        if (isSwipeableList()) {
            return false;
        }

        if (mView.isSelectionMode()) {
            return true;
        } else {
            // Entering selection mode clears the previous selection unless a share is pending,
            // then the pressed item is checked; the analytics event is sent only on this path.
            updateSelectionMode(true, true);
            mAdapter.setItemChecked(item);
        }

        SaLogUtil.sendSaLog(SaLogEventId.CAPTURE_VIEW_SELECTION_MODE);
        return true;
    }

    @Override
    public void onShareButtonClicked() {
        Log.i(TAG, "onShareButtonClicked: ");

        // Both guards return before the flag is set, so an empty selection or a second click
        // changes nothing.
        if (mCheckedItems.isEmpty()) {
            Log.e(TAG, "onShareButtonClicked: There are no selected items");
            return;
        }
        if (mIsShareButtonClicked) {
            Log.e(TAG, "onShareButtonClicked: Share button is already clicked");
            return;
        }
        mIsShareButtonClicked = true;

        if (!mCheckedItems.stream().allMatch(mediaGroup -> mediaGroup.getSourceInfo().isEditCompleted())) {
            // Some item is still being edited: the progress bar shows and window touches are
            // blocked until onItemChanged sees all items complete and calls showShareItemDialog.
            setListPostProcessingProgressVisibility(true);
        } else {
            showShareItemDialog();
            SaLogUtil.sendSaLog(isSwipeableList() ? SaLogEventId.CAPTURE_VIEW_SHARE_SWIPE :
                    SaLogEventId.CAPTURE_VIEW_SHARE);
        }
    }

    private void showShareItemDialog() {
        // On a secure camera with the keyguard locked, the flag and progress reset move into the
        // keyguard callbacks; otherwise the share sheet opens and they reset immediately.
        if (mCameraContext.getCameraSettings().isSecureCamera() &&
                Util.isKeyguardLocked(mCameraContext.getApplicationContext())) {
            requestDismissKeyguardWithShareViaDialog(mCheckedItems);
        } else {
            CaptureViewUtil.showShareViaDialog(mCameraContext.getContext(), mCheckedItems);
            mIsShareButtonClicked = false;
            setListPostProcessingProgressVisibility(false);
        }
    }

    private void requestDismissKeyguardWithShareViaDialog(@NonNull final List<RecentMedia> shareItemList) {
        KeyguardManager keyguardManager = mCameraContext.getActivity()
                .getApplicationContext()
                .getSystemService(KeyguardManager.class);

        // Without a KeyguardManager the method returns without showing the share sheet.
        if (keyguardManager == null) {
            Log.e(TAG, "requestDismissKeyguardWithShareViaDialog: KeyguardManager is null");
            return;
        }
        // Every dismissal outcome clears the share flag and hides the progress bar; only success
        // opens the share sheet.
        keyguardManager.requestDismissKeyguard(
                mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                    @Override
                    public void onDismissCancelled() {
                        super.onDismissCancelled();
                        mIsShareButtonClicked = false;
                        setListPostProcessingProgressVisibility(false);
                    }

                    @Override
                    public void onDismissError() {
                        super.onDismissError();
                        mIsShareButtonClicked = false;
                        setListPostProcessingProgressVisibility(false);
                    }

                    @Override
                    public void onDismissSucceeded() {
                        super.onDismissSucceeded();
                        CaptureViewUtil.showShareViaDialog(mCameraContext.getContext(),
                                shareItemList);
                        mIsShareButtonClicked = false;
                        setListPostProcessingProgressVisibility(false);
                    }
                });
    }

    @Override
    public void onDeleteButtonClicked() {
        // The same two guards as sharing, so an empty selection or a repeated click shows no
        // dialog.
        if (mCheckedItems.isEmpty()) {
            Log.e(TAG, "onDeleteButtonClicked: There are no selected items");
            return;
        }
        if (mIsDeleteButtonClicked) {
            Log.e(TAG, "onDeleteButtonClicked: Delete button is already clicked");
            return;
        }
        mIsDeleteButtonClicked = true;
        showDeleteItemDialog();
        SaLogUtil.sendSaLog(
                isSwipeableList() ? SaLogEventId.CAPTURE_VIEW_DELETE_SWIPE : SaLogEventId.CAPTURE_VIEW_DELETE);
    }

    private void showDeleteItemDialog() {
        // Delete targets are stored now so the positive-button handler deletes exactly what the
        // dialog described.
        mDeleteInfoHolder.clear();
        mDeleteInfoHolder.setInfo(mCheckedItems);

        int imageCount = 0;
        int videoCount = 0;
        // Counts selected entries, not expanded group targets, to build the message. Example: 2
        // photos and 1 video give (2, 1).
        for (RecentMedia media : mCheckedItems) {
            if (media.getFileType().isVideo()) {
                videoCount++;
            } else {
                imageCount++;
            }
        }

        mCameraContext.getCameraDialogManager().showCameraDialog(
                CameraDialogManager.DialogId.CAPTURE_VIEW_MOVE_TO_TRASH_ITEM, "",
                CaptureViewUtil.getMultipleDeleteDialogString(mCameraContext.getContext(), imageCount, videoCount));
        // The flag resets as soon as the dialog shows; deletion itself waits for the positive
        // button in the dialog listener.
        mIsDeleteButtonClicked = false;
        setListPostProcessingProgressVisibility(false);
    }

    // ItemClickListener override
    @Override
    public void onShareClicked(final RecentMedia item) {
        // Single-item share: it skips the edit-completed wait and the share flag used by the
        // selection path.
        final List<RecentMedia> shareItemList = new ArrayList<>();
        shareItemList.add(item);
        if (mCameraContext.getCameraSettings().isSecureCamera()
                && Util.isKeyguardLocked(mCameraContext.getApplicationContext())) {
            Util.requestDismissKeyguard(mCameraContext.getActivity(), () -> shareAndSendLog(shareItemList));
        } else {
            shareAndSendLog(shareItemList);
        }
    }

    private void shareAndSendLog(@NonNull final List<RecentMedia> items) {
        CaptureViewUtil.showShareViaDialog(mCameraContext.getContext(), items);
        SaLogUtil.sendSaLog(isSwipeableList() ? SaLogEventId.CAPTURE_VIEW_SHARE_SWIPE :
                SaLogEventId.CAPTURE_VIEW_SHARE);
    }

    @Override
    public void onDeleteClicked(final RecentMedia item) {
        Log.i(TAG, "onDeleteClicked, id : " + item.getSourceInfo().getUri() + ", path : " +
                item.getSourceInfo().getFilePath());
        List<RecentMedia> targetList = new ArrayList<>();
        targetList.add(item);
        // Replaces any stored targets with this item's targets; the shared dialog id sends
        // confirmation to the same positive-button handler.
        mDeleteInfoHolder.setInfo(targetList);

        Context context = mCameraContext.getContext();
        final String message = context.getString(item.getFileType().isVideo() ? R.string.capture_view_move_this_video_to_the_trash : R.string.capture_view_move_this_image_to_the_trash);
        mCameraContext.getCameraDialogManager().showCameraDialog(
                CameraDialogManager.DialogId.CAPTURE_VIEW_MOVE_TO_TRASH_ITEM, "",
                message);
        SaLogUtil.sendSaLog(
                isSwipeableList() ? SaLogEventId.CAPTURE_VIEW_DELETE_SWIPE : SaLogEventId.CAPTURE_VIEW_DELETE);
    }

    @Override
    public boolean onBackKeyPressed() {
        // The back key is consumed only to leave selection mode, with animation.
        if (mView.isSelectionMode()) {
            updateSelectionMode(false, true);
            return true;
        }
        return false;
    }

    @Override
    public void onImageClicked(ImageView imageView, GalleryIntentHelper.LaunchingGalleryInfo info) {
        // Each guard returns early without launching; only when all pass is selection mode left
        // and the gallery opened.
        if (mCameraContext.isRecording() || (mCurrentShootingMode == 29
                && mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING)
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1)) {
            Log.w(TAG, "onItemClicked, Recording is in progress.");
            return;
        }
        if (mCameraContext.isCapturing() || mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "onItemClicked : Capture is now in progress.");
            return;
        }
        if (mEngine.isPictureSaving()) {
            Log.w(TAG, "onItemClicked : Picture saving is now in progress.");
            return;
        }
        if (mCameraContext.getLatestMedia() == null) {
            Log.w(TAG, "onItemClicked : Latest media is not ready.");
            return;
        }
        if (mCameraContext.isGalleryActivityLaunching()) {
            Log.w(TAG, "onItemClicked : Gallery is launching already.");
            return;
        }
        // A zoom map setting of 1 blocks opening the gallery from the list.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.ZOOM_MAP_ON_CAPTURE_VIEW) == 1) {
            Log.w(TAG, "onItemClicked : Zoom Map is on list.");
            return;
        }
        Log.i(TAG, "onItemClicked");
        updateSelectionMode(false, false);
        mCameraContext.launchGallery(imageView, info);
        SaLogUtil.sendSaLog(
                isSwipeableList() ? SaLogEventId.CAPTURE_VIEW_OPEN_GALLERY_SWIPE : SaLogEventId.CAPTURE_VIEW_OPEN_GALLERY);
    }

    private void updateSelectionMode(boolean isSelectionMode, boolean animation) {
        // XOR is true only when the requested mode differs from the view's current mode.
        boolean isChanged = mView.isSelectionMode() ^ isSelectionMode;
        if (isChanged) {
            mView.setSelectionMode(isSelectionMode, animation);

            // A pending share keeps its selection and only zeroes the displayed count; otherwise
            // the selection is cleared.
            if (mIsShareButtonClicked) {
                mView.updateSelectedItemCount(0, false);
            } else {
                mCheckedItems.clear();
                mView.updateSelectedItemCount(mCheckedItems.size(),
                        mCheckedItems.size() == mCameraContext.getRecentMediaItemRepository().getItems().size());
            }
        }

        // Runs even when the mode did not change: any request to leave selection mode resets both
        // click flags and restores touches.
        if (!isSelectionMode) {
            mIsShareButtonClicked = false;
            mIsDeleteButtonClicked = false;
            setListPostProcessingProgressVisibility(false);
        }
    }

    @Override
    public void onPreviewTransitionState(PreviewTransitionManager.TransitionState state, Rect rectangleSource, Rect rectangleTarget) {
        // START stops the controller, TRANSIT changes nothing, and any other state starts or stops
        // it under the same condition as the zoom-map setting handler.
        switch (state) {
            case START:
                mAttachedViewHolderController.stop();
                break;
            case TRANSIT:
                break;
            default:
                if (CaptureViewUtil.isCaptureViewAvailableState(mCameraContext) && (mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE) ||
                        mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) &&
                                mCameraContext.getCameraSettings().get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 0)) {
                    mAttachedViewHolderController.start();
                } else {
                    mAttachedViewHolderController.stop();
                }
                break;
        }
    }


    @Override
    public void start() {
        // Each registration here has a matching unregistration in stop.
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.ZOOM_MAP_ON_CAPTURE_VIEW, this);
        mCameraContext.getCameraSettings().registerCameraSettingChangedListener(CameraSettings.Key.CAPTURE_VIEW_LAYOUT, this);
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        mCameraContext.getPreviewManager().getPreviewTransitionManager().registerPreviewTransitionStateListener(this);
        mCameraContext.getLayoutStateManager().registerLayoutStateChangedListener(this);
        if (mCameraDialogListener == null) {
            createCameraDialogListener();
        }
        mCameraContext.getCameraDialogManager().registerCameraDialogListener(mCameraDialogListener);
        // Starts the controller only when the capture view is available and capture is IDLE,
        // without the background-recording case used elsewhere.
        if (CaptureViewUtil.isCaptureViewAvailableState(mCameraContext) && mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
            mAttachedViewHolderController.start();
        }
    }

    @Override
    public void stop() {
        mAttachedViewHolderController.stop();
        mCameraContext.getLayoutStateManager().unregisterLayoutStateChangedListener(this);
        mCameraContext.getPreviewManager().getPreviewTransitionManager().unregisterPreviewTransitionStateListener(this);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.ZOOM_MAP_ON_CAPTURE_VIEW, this);
        mCameraContext.getCameraSettings().unregisterCameraSettingChangedListener(CameraSettings.Key.CAPTURE_VIEW_LAYOUT, this);
        mCameraContext.getCameraDialogManager().unregisterCameraDialogListener(mCameraDialogListener);
        // Set to null so the next start builds and registers a new listener.
        mCameraDialogListener = null;
    }

    @Override
    public void clear() {
        Log.i(TAG, "clear: ");
        mDeleteInfoHolder.clear();
        // Leaves selection mode without animation before the adapter is detached.
        updateSelectionMode(false, false);
        mView.setAdapter(null);
        mAsyncDeleteTask = null;
    }

    private void createCameraDialogListener() {
        // The early return keeps a single listener instance between start and stop.
        if (mCameraDialogListener != null) {
            return;
        }

        mCameraDialogListener = new CameraDialogManager.CameraDialogListener() {
            @Override
            public void onPositiveButtonClicked(CameraDialogManager.DialogId dialogId) {
                Log.i(TAG, "onPositiveButtonClicked, DialogId : " + dialogId);

                // Only the trash dialog is handled; its targets are read as a copy and the holder
                // is cleared before deleting.
                if (dialogId == CameraDialogManager.DialogId.CAPTURE_VIEW_MOVE_TO_TRASH_ITEM) {
                    final List<RecentMedia> deleteItemList = mDeleteInfoHolder.getDeleteItemList();
                    mDeleteInfoHolder.clear();
                    handleDeleteItems(deleteItemList);
                }
            }
        };
    }

    private void handleDeleteItems(List<RecentMedia> mediaGroupList) {
        final Future<?> future = mAsyncDeleteTask.insertDbToSecTrashAsync(mCameraContext.getContext(),
                mediaGroupList);
        try {
            // Future.get blocks the calling thread until the trash insertion ends; removal is
            // posted to the main handler only when it succeeds.
            future.get();
            mCameraContext.getMainHandler().post(() -> deleteAndUpdateSelection(mediaGroupList));
        } catch (InterruptedException | ExecutionException e) {
            // On interruption or failure the items stay in the repository and selection mode is
            // unchanged.
            Log.e(TAG, "Error occurred while executing insertDbToSecTrashAsync() : " + e.getMessage());
        }
    }

    private void deleteAndUpdateSelection(List<RecentMedia> mediaGroupList) {
        // Items are removed before selection mode ends, so the exit sees the updated repository
        // size.
        deleteProgressingItems(mediaGroupList);
        updateSelectionMode(false, true);
    }

    private void deleteProgressingItems(List<RecentMedia> mediaGroupList) {
        for (RecentMedia media : mediaGroupList) {
            // Each target, including expanded group members, is removed through the repository
            // editor.
            mCameraContext.getRecentMediaItemRepository().getEditor().remove(media);
        }
        // Latest media and thumbnail refresh once, after all removals.
        mCameraContext.updateLatestMedia();
        mCameraContext.updateThumbnail();
    }

    private void dismissDeleteItemDialog() {
        // Dismisses only when the trash dialog is visible.
        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.CAPTURE_VIEW_MOVE_TO_TRASH_ITEM)) {
            mCameraContext.getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.CAPTURE_VIEW_MOVE_TO_TRASH_ITEM);
        }
    }

    private void setListPostProcessingProgressVisibility(boolean isLoading) {
        // Showing progress always blocks window touches, and hiding it restores them, so the two
        // never drift apart.
        if (isLoading) {
            mView.updateShareProgressBar(View.VISIBLE);
            setWindowTouchable(false);
        } else {
            mView.updateShareProgressBar(View.GONE);
            setWindowTouchable(true);
        }
    }

    private void setWindowTouchable(boolean isTouchable) {
        final Window window = mCameraContext.getActivity().getWindow();
        if (isTouchable) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            // Passing the flag as its own mask changes only FLAG_NOT_TOUCHABLE and leaves other
            // window flags as they are.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
