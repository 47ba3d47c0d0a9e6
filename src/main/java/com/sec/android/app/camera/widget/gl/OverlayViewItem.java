/*
 * Menu item that fills its bounds with a single GLButton and can hold one extra overlay view
 * centered on top of it. init builds the button from the item's resource set, sends clicks and
 * long clicks to this item, and tags the button with the setting value of the command id. setMute
 * is forwarded to the button.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class OverlayViewItem extends Item {
    private GLButton mButton;
    private GLView mOverlayView;

    public OverlayViewItem(CameraContext cameraContext, float x, float y, float width, float height,
                           ResourceIdMap.ResourceIdSet resourceIdSet, CommandId commandId, MenuCommand menuCommand) {
        super(cameraContext, x, y, width, height, resourceIdSet, commandId, menuCommand);

        init();
    }

    public GLButton getButton() {
        return mButton;
    }

    @Override
    public void setMute(boolean isMute) {
        mButton.setMute(isMute);
    }

    public void setOverlayView(GLView overlayView) {
        // Replaces any previous overlay; passing null only removes it. Example: a 100x100 item and
        // a 60x40 overlay place the overlay at (20, 30).
        if (mOverlayView != null) {
            removeView(mOverlayView);
            mOverlayView = null;
        }

        if (overlayView != null) {
            addView(overlayView);
            overlayView.moveLayoutAbsolute(
                    (getWidth() - overlayView.getWidth()) / 2,
                    (getHeight() - overlayView.getHeight()) / 2);
            mOverlayView = overlayView;
        }
    }

    @Override
    protected void clearContent() {
    }

    @Override
    protected void init() {
        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(),
                mResourceIdSet.getNormalImageId(),
                0,
                0);
        mButton.setTitle(GLContext.getString(mResourceIdSet.getTitleId()));
        mButton.enableRippleEffect(false);

        mButton.setClickListener(this);
        mButton.setLongClickListener(this);
        mButton.setLongClickSensitivity(1);

        // Rotation, with animation around the button's center, is turned on only for non-tablet
        // devices.
        if (!Feature.DEVICE_TABLET) {
            mButton.setRotatable(true);
            mButton.setRotateAnimation(true);
            mButton.setCenterPivot(true);
        }

        mButton.setTag(CommandIdMap.getSettingValue(mCommandId));
        addView(mButton);
    }
}
