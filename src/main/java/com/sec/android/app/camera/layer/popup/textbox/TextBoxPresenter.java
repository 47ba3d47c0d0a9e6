/*
 * Runs a help text box popup over a tinted preview. start moves the bottom background, tints the
 * preview and picks the description from which packages are installed. It then arms the view's
 * hide timer and shows the view. When the timer asks to hide while a camera dialog is visible, the
 * presenter re-arms the timer instead, so the box outlasts the dialog. stop disables the popup,
 * reports the help popup hidden and restores the preview background.
 */
package com.sec.android.app.camera.layer.popup.textbox;

import android.graphics.Color;
import android.os.UserHandle;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.Util;

public class TextBoxPresenter extends AbstractPopupPresenter<TextBoxContract.View>
        implements TextBoxContract.Presenter {
    private static final String TAG = TextBoxPresenter.class.getSimpleName();
    /**
     * Milliseconds before auto-hide; used for the first countdown and for each re-arm while a
     * dialog is open.
     */
    private final int DEFAULT_TIMEOUT = 5000;

    public TextBoxPresenter(CameraContext cameraContext, TextBoxContract.View view, PopupLayerManager.PopupId popupId) {
        super(cameraContext, view, popupId);
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        //TextBox doesn't need touch event
        return false;
    }

    @Override
    public void onPopupHideRequested() {
        // The dialog is re-checked every 5000 ms. A dialog closed 2 s into a re-armed wait means
        // the box hides 3 s later.
        if (mCameraContext.getCameraDialogManager().isCameraDialogVisible()) {
            mView.startHideTextBoxTimer(DEFAULT_TIMEOUT);
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(mPopupId);
        }
    }

    @Override
    public void onPopupShown(boolean isRefreshByOrientation) {
        // Skipped on orientation refresh, so the shown event is sent once per show and pairs with
        // the hidden event sent in stop.
        if (!isRefreshByOrientation) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.POPUP_MORE_HELP, true);
        }
        super.onPopupShown(isRefreshByOrientation);
    }

    @Override
    public void onPopupVisibilityChanged(boolean visible) {
        super.onPopupVisibilityChanged(visible);
    }

    @Override
    public void start() {
        // The bottom background position and the preview color set here are undone in stop.
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().setBottomBackgroundPosition(
                mCameraContext.getCurrentWindowHeight(), 0);
        mCameraContext.getPreviewManager().setBackgroundColor(
                mCameraContext.getContext().getColor(R.color.more_help_background));
        // The text is set before showTextBoxPopup lays out and reveals the view.
        mView.setDescription(getDescription());
        mView.startHideTextBoxTimer(DEFAULT_TIMEOUT);
        mView.showTextBoxPopup();
    }

    @Override
    public void stop() {
        // Reverses start: it disables the popup, reports the help popup hidden, clears the preview
        // tint and resets the bottom background.
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(mPopupId, false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.POPUP_MORE_HELP, false);
        mCameraContext.getPreviewManager().setBackgroundColor(Color.TRANSPARENT);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetBottomBackground(false);
    }

    private String getDescription() {
        // Each flag requires its package to exist for the current user and KNOX mode to be off;
        // all three are queried on every call.
        int descriptionId;
        boolean isJalleVioAvailable = PackageUtil.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.visionintelligence", UserHandle.semGetMyUserId())
                && !Util.isKNOXMode();
        boolean isAREmojiAvailable = PackageUtil.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.aremoji", UserHandle.semGetMyUserId())
                && !Util.isKNOXMode();
        boolean isARZoneAvailable = PackageUtil.isPkgExistAsUser(mCameraContext.getContext(), "com.samsung.android.arzone", UserHandle.semGetMyUserId())
                && !Util.isKNOXMode();

        // The specific strings need the first package, and then the AR zone string wins over the
        // AR emoji one. All three present gives the AR zone text, while the second and third alone
        // give the generic helper text.
        if (isJalleVioAvailable) {
            if (isARZoneAvailable) {
                descriptionId = R.string.helper_sub_text_welnetix_vision_and_ar_zone;
            } else if (isAREmojiAvailable) {
                descriptionId = R.string.helper_sub_text_welnetix_vision_and_ar_emoji;
            } else {
                descriptionId = R.string.helper_sub_text;
            }
        } else {
            descriptionId = R.string.helper_sub_text;
        }

        return mCameraContext.getContext().getString(descriptionId);
    }

}
