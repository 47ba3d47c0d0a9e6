/*
 * A beauty-type menu item drawn as an image button with its title centered over it. It selects
 * itself when the camera setting mapped from its command id holds the command's value. The
 * listener for that setting is registered in the constructor and removed in clear. A click runs
 * the command and then also notifies the item's click listener.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;

public class BeautyTypeItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "BeautyTypeItem";

    private GLButton mButton;
    private CameraSettings mCameraSettings;

    public BeautyTypeItem(CameraContext cameraContext, float x, float y, float w, float h,
            final ResourceIdMap.ResourceIdSet resourceIdSet, final CommandId commandId, final MenuCommand command) {
        super(cameraContext, x, y, w, h, resourceIdSet, commandId, command);
        // The title must be set before init, which puts it on the button.
        mTitle = mCameraContext.getContext().getString(mResourceIdSet.getTitleId());
        init();
        mCameraSettings = cameraContext.getCameraSettings();
        // Uses the same key test as clear, so registration and removal stay paired.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
    }

    @Override
    public void clear() {
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
        super.clear();
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key s, int newValue) {
        if (CommandIdMap.getSettingKey(mCommandId) == s) {
            // Uses the setting's stored value rather than newValue.
            setSelected(mCameraSettings.getSettingValue(s) == CommandIdMap.getSettingValue(mCommandId));
        }
    }

    @Override
    protected void init() {
        // The normal-state image comes from the resource set, and the text box below covers the
        // whole button.
        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(),
                mResourceIdSet.getNormalImageId(), 0, 0, false);
        mButton.enableRippleEffect(false);
        mButton.setClickListener(this);
        mButton.setTouchListener(this);
        mButton.setFocusListener(this);
        mButton.setObjectTag(mCommandId.getCommandString());
        GLText text = new GLText(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(),
                mTitle, GLContext.getDimension(R.dimen.beauty_type_text_font_size),
                GLContext.getColor(R.color.default_black_color), false);
        // Center horizontally and vertically
        text.setAlign(2, 2);
        text.setTextFont(Util.getRobotoCondensedFont());
        mButton.setText(text);
        addView(mButton);
    }

    @Override
    protected void clearContent() {
    }

    @Override
    public boolean onClick(GLView gLView) {
        // Starts as true, so an item with no command or an unclickable button still reports the
        // click as handled. Otherwise the command's own result is returned.
        boolean ret = true;
        if (mCommand != null && mButton.isClickable()) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            ret = mCommand.execute();
        }
        // The click listener is notified whether or not the command ran.
        if (mClickListener != null) {
            mClickListener.onClick(gLView);
        }
        return ret;
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        mButton.setDim(dim);
    }

    @Override
    public void setMute(boolean mute) {
        // Only the button is muted; super is not called.
        mButton.setMute(mute);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mButton.setSelected(selected);
    }
}
