package com.sec.android.app.camera.menu;

import android.view.Surface;
import android.view.TextureView;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.OverlayLayoutController;
import com.sec.android.app.camera.util.Util;

public class OverlayLayout implements CameraContext.PreviewSizeChangedListener, OverlayLayoutController,
        CameraSettings.CameraSettingChangedListener, GLView.OrientationChangeListener, CameraContext.AeStateListener,
        CameraContext.AfListener {

    // For Side quick setting
    private GLViewGroup mSideQuickSettingToastGroup;
    private GLText mSideQuickSettingToast;
    private GLViewGroup mCoverSideQuickSettingToastGroup;
    private GLText mCoverSideQuickSettingToast;

    private CameraSettings mCameraSettings;
    private CameraContext mCameraContext;

    // size define
    // to get screen width except navigation bar
    private final int SCREEN_WIDTH_EXCEPT_NAVIGATION = GLContext.getScreenWidthPixelsExceptNavigation();
    private final int SCREEN_HEIGHT = GLContext.getScreenHeightPixels();
    private final float TEXT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_text_size);
    private final float TOAST_TEXT_HEIGHT_SIZE = GLContext.getDimension(R.dimen.overlay_layout_toast_text_height_size);
    private final int TOAST_WIDTH = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_width);
    private final int TOAST_HEIGHT = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_height);
    private final int TOAST_LANDSCAPE_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_landscape_top_margin);
    private final int TOAST_PORTRAIT_TOP_MARGIN = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_portrait_top_margin);
    private final int TOAST_SIDE_MARGIN = (int) GLContext.getDimension(R.dimen.overlay_layout_toast_side_margin);
    private final int SIDE_QUICK_SETTING_WIDTH = (int) GLContext.getDimension(R.dimen.side_quick_setting_width);
    private final float TOAST_TEXT_MARGIN = GLContext.getDimension(R.dimen.overlay_layout_toast_text_margin);

    /**
     * Shows the side quick setting toast with the given text, sized and placed for the current
     * camera and orientation.
     */
    private void updateSideQuickSettingToast(String text) {
        // Offset of the preview centre from the screen centre, used to centre the toast over the
        // preview. With a 2000 px width and the preview centred at 900, this is 100, so the toast
        // shifts 100 px left.
        float ratio_margin = SCREEN_WIDTH_EXCEPT_NAVIGATION / 2f - mCameraContext.getPreviewSurfaceRect().centerX();
        if (mCameraSettings.isCoverCamera()) {
            mCoverSideQuickSettingToast.setText(text);
            mCoverSideQuickSettingToast.setWidth(Util.getStringWidth(text, TEXT_SIZE));
            mCoverSideQuickSettingToast.setAlign(2, 2);
            mCoverSideQuickSettingToastGroup.setWidth(mCoverSideQuickSettingToast.getWidth() + TOAST_TEXT_MARGIN * 2);
            // With a height of 1000 and a 200 px group, x is -600.
            mCoverSideQuickSettingToastGroup.moveLayoutAbsolute(-((SCREEN_HEIGHT + mCoverSideQuickSettingToastGroup.getWidth()) / 2), TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH);
            mCoverSideQuickSettingToastGroup.setVisibility(TextureView.VISIBLE);
            mCoverSideQuickSettingToastGroup.updateLayout(true);
        } else {
            mSideQuickSettingToast.setText(text);
            float max_width;
            int row = 1;
            // The wrap limit follows the window when resizable, the preview width at 0/180, and
            // the screen height at 90/270, always less both side margins.
            if (mCameraSettings.isResizableCamera()) {
                max_width = mCameraContext.getCurrentWindowWidth() - (TOAST_SIDE_MARGIN * 2);
            } else if (mSideQuickSettingToast.getOrientation() == Surface.ROTATION_0 || mSideQuickSettingToast.getOrientation() == Surface.ROTATION_180) {
                max_width = mCameraContext.getPreviewSurfaceRect().width() - (TOAST_SIDE_MARGIN * 2);
            } else {
                max_width = SCREEN_HEIGHT - (TOAST_SIDE_MARGIN * 2);
            }

            // Only text wider than max_width is capped and wrapped; shorter text keeps a single
            // row at its own width.
            if (Util.getStringWidth(text, TEXT_SIZE) > max_width) {
                mSideQuickSettingToast.setWidth(max_width);
                row = GLText.measureRows(max_width, text, TEXT_SIZE, Util.getRobotoRegular());
            } else {
                mSideQuickSettingToast.setWidth(Util.getStringWidth(text, TEXT_SIZE));
            }

            // Height grows by one text line per extra row: with row 3 it is TOAST_HEIGHT plus two
            // TOAST_TEXT_HEIGHT_SIZE. With row 1 it stays TOAST_HEIGHT.
            mSideQuickSettingToast.setSize(mSideQuickSettingToast.getWidth(), (TOAST_TEXT_HEIGHT_SIZE * row + TOAST_HEIGHT - TOAST_TEXT_HEIGHT_SIZE));
            mSideQuickSettingToast.setAlign(2, 2);
            mSideQuickSettingToastGroup.setSize(mSideQuickSettingToast.getWidth() + TOAST_TEXT_MARGIN * 2, (TOAST_TEXT_HEIGHT_SIZE * row + TOAST_HEIGHT - TOAST_TEXT_HEIGHT_SIZE));

            if (!mCameraSettings.isResizableCamera()) {
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_0, (SCREEN_WIDTH_EXCEPT_NAVIGATION - mSideQuickSettingToastGroup.getWidth()) / 2f - ratio_margin, TOAST_LANDSCAPE_TOP_MARGIN);
                // For 180 and 270 the width is added, not subtracted, because the anchor lands on
                // the far edge of the rotated group.
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_180, (SCREEN_WIDTH_EXCEPT_NAVIGATION + mSideQuickSettingToastGroup.getWidth()) / 2f - ratio_margin, TOAST_LANDSCAPE_TOP_MARGIN + TOAST_HEIGHT);
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_90, TOAST_HEIGHT + TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH, (SCREEN_HEIGHT - mSideQuickSettingToastGroup.getWidth()) / 2f);
                mSideQuickSettingToastGroup.setLeftTop(Surface.ROTATION_270, TOAST_PORTRAIT_TOP_MARGIN + SIDE_QUICK_SETTING_WIDTH, (SCREEN_HEIGHT + mSideQuickSettingToastGroup.getWidth()) / 2f);
            } else {
                // Keeps the group centred on a TOAST_WIDTH slot: a 300 px group with a 200 px slot
                // moves 50 px left.
                mSideQuickSettingToastGroup.moveLayoutAbsolute(-(mSideQuickSettingToastGroup.getWidth() - TOAST_WIDTH) / 2, 0.0F);
            }
            mSideQuickSettingToastGroup.setVisibility(TextureView.VISIBLE);
            mSideQuickSettingToastGroup.updateLayout(true);
        }
    }

}
