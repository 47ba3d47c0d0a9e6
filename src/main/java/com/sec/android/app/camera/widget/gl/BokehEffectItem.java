/*
 * A single selectable bokeh-effect entry that wraps a GL button and mirrors one camera setting.
 * The constructor builds the button, then listens for changes to the setting key mapped from the
 * command id, and clear() removes that listener. When the setting's stored value equals the value
 * mapped to this item's command id, the item becomes selected, which selects the button and runs
 * the menu command. Dim, mute and focus-neighbour calls are passed on to the button.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class BokehEffectItem extends Item implements CameraSettings.CameraSettingChangedListener {

    private static final String TAG = "BokehEffectItem";
    private CameraSettings mCameraSettings;
    private GLButton mEffectButton;

    public BokehEffectItem(CameraContext cameraContext, float x, float y, float width, float height,
                           ResourceIdMap.ResourceIdSet resourceIdSet, CommandId commandId, MenuCommand menuCommand) {
        super(cameraContext, x, y, width, height, resourceIdSet, commandId, menuCommand);
        // Fetched before registration below, because onCameraSettingChanged reads it once the
        // listener is attached.
        mCameraSettings = cameraContext.getCameraSettings();
        init();
        // Registration only happens when the command id maps to a setting key; clear() checks the
        // same condition so the two stay paired.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
    }

    @Override
    protected void init() {
        // The button fills the item's bounds from its own origin and uses the normal and pressed
        // images from the resource set; the item receives its click, touch and focus events, so
        // clicks reach onClick below.
        mEffectButton = new GLButton(mCameraContext.getGLContext(), 0, 0,
                getWidth(), getHeight(), mResourceIdSet.getNormalImageId(), mResourceIdSet.getPressImageId(), 0);
        mEffectButton.setClickListener(this);
        mEffectButton.setTouchListener(this);
        mEffectButton.setFocusListener(this);
        mEffectButton.setObjectTag(mCommandId.getCommandString());
        mEffectButton.setButtonShapeVisibility(true);
        mEffectButton.enableRippleEffect(false);
        mEffectButton.setTitle(mCameraContext.getContext().getString(mResourceIdSet.getTitleId()));
        addView(mEffectButton);
    }

    @Override
    protected void clearContent() {
    }

    @Override
    public void clear() {
        // Uses the same key lookup as the constructor, and unregisters before the base clear runs.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
        super.clear();
    }

    @Override
    public void onCameraSettingChanged(CameraSettingsBase.Key key, int value) {
        // Key is an enum, so identity comparison picks out only this item's setting. The stored
        // value is read again rather than taking the passed value: if this item maps to 2 and the
        // setting becomes 2, it is selected, and any other value deselects it.
        if (CommandIdMap.getSettingKey(mCommandId) == key) {
            setSelected(mCameraSettings.getSettingValue(key) == CommandIdMap.getSettingValue(mCommandId));
        }
    }


    @Override
    public boolean onClick(GLView glView) {
        // Clicks go to the listener set from outside, and the list sets one for each item; with no
        // listener the click is still reported as handled.
        return mClickListener != null ? mClickListener.onClick(glView) : true;
    }

    @Override
    public void setDim(boolean dim) {
        super.setDim(dim);
        if (dim) {
            mEffectButton.setDim(true);
        } else {
            mEffectButton.setDim(false);
        }
    }

    @Override
    public void setMute(boolean isMute) {
        mEffectButton.setMute(isMute);
    }

    @Override
    public boolean setNextFocusDownView(GLView view) {
        return mEffectButton.setNextFocusDownView(view);
    }

    @Override
    public boolean setNextFocusLeftView(GLView view) {
        return mEffectButton.setNextFocusLeftView(view);
    }

    @Override
    public boolean setNextFocusRightView(GLView view) {
        return mEffectButton.setNextFocusRightView(view);
    }

    @Override
    public boolean setNextFocusUpView(GLView view) {
        return mEffectButton.setNextFocusUpView(view);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selecting runs the menu command every time, including selection caused by a setting
        // change; deselecting only updates the visuals.
        super.setSelected(selected);
        mEffectButton.setSelected(selected);
        if (selected) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            mCommand.execute();
        }
    }
}
