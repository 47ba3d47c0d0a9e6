package com.sec.android.app.camera.widget.gl;

import android.graphics.Typeface;

import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.util.Util;

public class ActionBarItem extends Item {
    private GLButton mButton;

    /**
     * The constructor of action bar item class
     *
     * @param cameraContext instance
     * @param posX to locate the item
     * @param posY to locate the item
     * @param height to resize the button
     * @param resId item consists of resource ids
     * @param commandId is an identifier of CommandId type
     * @param command is an identifier of MenuCommand type
     */
    public ActionBarItem(CameraContext cameraContext, float posX, float posY, float height,
            ResourceIdMap.ResourceIdSet resId, CommandId commandId, MenuCommand command) {
        super(cameraContext, posX, posY, resId, commandId, command);

        mTitle = mCameraContext.getContext().getString(mResourceIdSet.getTitleId());

        Typeface robotoRegular = Util.getRobotoRegular();
        float textFontSize = GLContext.getDimension(R.dimen.base_menu_action_bar_button_font_size);
        // Measure with the same typeface and size that the button draws with below, or the text
        // may not fit the width.
        float textWidth = Util.getStringWidth(mTitle, textFontSize, robotoRegular);
        // The item is exactly as wide as its measured title, with no padding, so a longer
        // translation widens the item.
        setSize(textWidth, height);

        // The button fills the whole item from its top-left corner.
        mButton = new GLButton(mCameraContext.getGLContext(), 0, 0, textWidth, height, 0, 0, 0,
                0);
        mButton.setText(mTitle, textFontSize, GLContext.getColor(R.color.default_white_color),
                false);
        mButton.setTextFont(robotoRegular);
        mButton.setStroke(true, GLContext.getInteger(R.integer.default_stroke_width),
                GLContext.getColor(R.color.half_alpha_text_stroke_color));
        mButton.setClickListener(this);
        addView(mButton);
    }

    /**
     * Mutes or unmutes the button
     *
     * @param mute value to mute/unmute the button
     */
    @Override
    public void setMute(boolean mute) {
        mButton.setMute(mute);
    }

    @Override
    protected void init() {
    }

    /**
     * The button is built once in the constructor, so there is nothing to set up or clear here.
     */
    @Override
    protected void clearContent() {
    }
}
