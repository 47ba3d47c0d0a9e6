/*
 * Shows one selectable menu button with a separate background button behind it, runs the item's
 * MenuCommand when clicked, and mirrors one camera setting through two listeners. The setting key
 * comes from CommandIdMap for the item's command id. When a key exists, the constructor registers
 * for value and dim changes and clear() removes both registrations. A value change marks the item
 * selected when the stored setting equals the command's mapped value, and dim changes pass down to
 * the button.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class ManualBeautyItem extends Item implements CameraSettings.CameraSettingChangedListener, CameraSettings.DimChangedListener {
    private CameraSettings mCameraSettings;
    private GLButton mSelectBackground;
    private GLButton mButton;
    private static final String TAG = "ManualBeautyItem";
    public ManualBeautyItem(CameraContext context, float x, float y, float width, float height, ResourceIdMap.ResourceIdSet resourceIdSet, CommandId commandId, MenuCommand command) {
        super(context, x, y, width, height, resourceIdSet, commandId, command);
        // mTitle must be set before init(), which hands it to the button.
        mTitle = mCameraContext.getContext().getString(mResourceIdSet.getTitleId());
        init();

        // init() does not read mCameraSettings, so it can be assigned after init() runs.
        mCameraSettings = context.getCameraSettings();
        // Items whose command has no setting key register nothing. clear() uses the same null
        // check, so registration and removal stay paired.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
            mCameraSettings.registerDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
    }

    @Override
    public void clear() {
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
            mCameraSettings.unregisterDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
        // Listeners are removed before the base cleanup runs.
        super.clear();
    }

    @Override
    protected void clearContent() {

    }

    @Override
    protected void init() {
        // Covers the whole item, the same as mButton, and takes its selected state in setSelected.
        mSelectBackground = new GLButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), R.drawable.beauty_manual_ic_bg, R.drawable.beauty_manual_ic_bg_focused, 0);

        addView(mSelectBackground);

        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), mResourceIdSet.getNormalImageId(), mResourceIdSet.getPressImageId(), 0);
        mButton.setTitle(mTitle);
        mButton.enableRippleEffect(false);
        // The item handles clicks, touches and focus for the button, so onClick below receives its
        // taps.
        mButton.setClickListener(this);
        mButton.setTouchListener(this);
        mButton.setFocusListener(this);
        mButton.setObjectTag(mCommandId.getCommandString());
        addView(mButton);
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        // The value parameter is ignored; the setting is re-read and compared with
        // CommandIdMap.getSettingValue(mCommandId). The item is selected only when the two are
        // equal.
        if (CommandIdMap.getSettingKey(mCommandId) == key) {
                setSelected(mCameraSettings.getSettingValue(key) == CommandIdMap.getSettingValue(mCommandId));
        }
    }

    @Override
    public boolean onClick(GLView view) {
        boolean result = false;
        // Does nothing and returns false when no command is attached or the button is not
        // clickable.
        if (mCommand != null && mButton.isClickable()) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            mCommand.execute();
            result = true;
        }
        return result;
    }

    @Override
    public void onDimChanged(CameraSettingsBase.Key key, boolean dim) {
        if (CommandIdMap.getSettingKey(mCommandId) == key) {
            // setDim is called only when the dim state actually changes.
            if (isDim() != dim) {
                Log.v(TAG, "onDimChanged : setDim");
                setDim(dim);
            }
        }
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        mButton.setDim(dim);
    }

    @Override
    public void setMute(boolean mute) {
        // Only the button is muted; the base class setMute is not called.
        mButton.setMute(mute);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mButton.setSelected(selected);
        // A selected item gets a black tint and an unselected one a white tint. The background
        // button takes the same selected state.
        mButton.setTint(selected ? GLContext.getColor(R.color.default_black_color) : GLContext.getColor(R.color.default_white_color));
        mSelectBackground.setSelected(selected);
    }
}
