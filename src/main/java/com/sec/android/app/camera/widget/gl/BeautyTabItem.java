/*
 * A beauty-menu tab drawn as a text-only button, with an underline bar shown while selected. It
 * listens to the camera setting mapped from its command id and selects itself when that setting's
 * stored value equals the command's value. A click executes the command. clear removes the
 * listener that the constructor registered.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;
import android.view.View;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLNinePatch;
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

public class BeautyTabItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "BeautyTabItem";

    private GLButton mButton;
    private GLNinePatch mFocusBar;
    private CameraSettings mCameraSettings;

    public BeautyTabItem(CameraContext cameraContext, float x, float y, float w, float h,
            final ResourceIdMap.ResourceIdSet resourceIdSet, final CommandId commandId, final MenuCommand command) {
        super(cameraContext, x, y, w, h, resourceIdSet, commandId, command);
        // The title must be set before init, which uses it for the label and for the bar width.
        mTitle = mCameraContext.getContext().getString(mResourceIdSet.getTitleId());
        init();
        mCameraSettings = cameraContext.getCameraSettings();
        // Only commands mapped to a setting key register. clear applies the same test, so
        // registration and removal stay paired.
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
            // Compares the setting's current stored value, not newValue, against the value this
            // command stands for.
            setSelected(mCameraSettings.getSettingValue(s) == CommandIdMap.getSettingValue(mCommandId));
        }
    }

    @Override
    protected void init() {
        // No image resources are passed, so the button shows only its text.
        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, getWidth(), getHeight(), 0, 0, 0);
        mButton.enableRippleEffect(false);
        mButton.setClickListener(this);
        mButton.setTouchListener(this);
        mButton.setFocusListener(this);
        mButton.setObjectTag(mCommandId.getCommandString());

        final float textHeight = GLContext.getDimension(R.dimen.beauty_item_title_height);
        // The label box is centered vertically at y = (height - textHeight) / 2.
        GLText text = new GLText(mCameraContext.getGLContext(), 0,
                (getHeight() - textHeight) / 2, getWidth(), textHeight,
                mTitle, GLContext.getDimension(R.dimen.beauty_item_title_font_size),
                GLContext.getColor(R.color.default_text_color), false);

        text.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));

        // Center horizontally and vertically
        text.setAlign(2, 2);
        text.setTextFont(Util.getRobotoRegular());
        // The two colors are for the normal and the focused label.
        mButton.setText(text, GLContext.getColor(R.color.default_text_color),
                GLContext.getColor(R.color.beauty_item_text_focused_color));
        addView(mButton);

        // The bar is as wide as the rendered title, so it underlines just the text. For example, a
        // 200 px item with an 80 px title puts the bar at x = 60, with its top sitting the bottom
        // margin plus its own height above the item's bottom.
        final float focusBarWidth = Util.getStringWidth(mTitle,
                GLContext.getDimension(R.dimen.beauty_item_title_font_size),
                Util.getRobotoRegular());
        final float focusBarHeight = GLContext.getDimension(R.dimen.beauty_item_focus_bar_height);

        mFocusBar = new GLNinePatch(mCameraContext.getGLContext(),
                (getWidth() - focusBarWidth) / 2, getHeight()
                - GLContext.getDimension(R.dimen.beauty_item_focus_bar_bottom_margin)
                - focusBarHeight, focusBarWidth, focusBarHeight,
                R.drawable.beauty_manual_focused);
        mFocusBar.setVisibility(View.INVISIBLE);
        addView(mFocusBar);
    }

    @Override
    protected void clearContent() {
    }

    @Override
    public boolean onClick(GLView gLView) {
        boolean ret = false;
        // Runs the command only when one exists and the button is clickable, and returns true only
        // in that case.
        if (mCommand != null && mButton.isClickable()) {
            Log.v(TAG, "Execute Menu!!!!, CommandId = " + mCommandId);
            mCommand.execute();
            ret = true;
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
        // Mute is passed only to the button; super is not called.
        mButton.setMute(mute);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mButton.setSelected(selected);
        // Selection is forwarded to the button and also toggles the underline bar.
        mFocusBar.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
