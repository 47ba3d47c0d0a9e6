/*
 * Implements one selectable pro-mode menu item as a group that holds an image button, a caption
 * text under it, and an optional second text line that is created only when first needed. A click
 * asks the registered ItemSelectListener whether to accept the change, and the listener's answer
 * decides the item's selection, which recolours the texts. When the command maps to a setting key,
 * the item registers for dim changes in the constructor and unregisters in clear(), and each dim
 * change is passed down to every child that exists. init() builds the children and clearContent()
 * removes them and nulls them, which is why most methods null-check them first.
 */
package com.sec.android.app.camera.widget.gl;

import android.util.Log;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLSelectButton;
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

public class ProItem extends Item implements CameraSettings.DimChangedListener {
    private static final String TAG = "ProItem";

    private final int PRO_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.pro_item_size);
    private final int PRO_ITEM_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.pro_item_width);
    private final int PRO_ITEM_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.pro_item_height);

    private final int PRO_ITEM_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.pro_item_text_height);
    private final int PRO_ITEM_TEXT_POS_Y = (int) GLContext.getDimension(R.dimen.pro_item_text_pos_y);
    private final int PRO_ITEM_SUB_TEXT_MARGIN = (int) GLContext.getDimension(R.dimen.pro_item_sub_text_margin);
    /**
     * The sub text sits one margin below the caption: with a caption y of 40 and a margin of 20 it
     * is placed at y 60, so both lines stay stacked under the button.
     */
    private final int PRO_ITEM_SUB_TEXT_POS_Y = PRO_ITEM_TEXT_POS_Y + PRO_ITEM_SUB_TEXT_MARGIN;

    private final int PRO_ITEM_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.pro_item_text_font_size);
    private final int PRO_ITEM_TEXT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int PRO_ITEM_TEXT_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int PRO_ITEM_TEXT_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);

    private final int PRO_ITEM_TEXT_SELECTED_COLOR = GLContext.getColor(R.color.promode_selected_color);
    /**
     * Must be set before the first click, because onClick calls it without a null check.
     */
    private ItemSelectListener mItemSelectListener = null;
    private GLSelectButton mButton;
    private GLText mText;
    private GLText mSubText;

    private CommandId mCommandId;

    public interface ItemSelectListener {
        boolean onSelect(CommandId commandId, boolean isSelected);
    }

    public ProItem(CameraContext cameraContext, float x, float y, float width, float height, ResourceIdMap.ResourceIdSet resourceIdSet,
            CommandId commandId, MenuCommand menuCommand) {
        super(cameraContext, x, y, width, height, resourceIdSet, commandId, menuCommand);
        mCommandId = commandId;
        // init() reads mResourceIdSet to build the button, so it is assigned before init() runs.
        mResourceIdSet = resourceIdSet;
        mTitle = mCameraContext.getContext().getString(resourceIdSet.getTitleId());
        init();
        // Pro item updates dim status from setting.
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraContext.getCameraSettings().registerDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
    }

    @Override
    public void clear() {
        if (CommandIdMap.getSettingKey(mCommandId) != null) {
            mCameraContext.getCameraSettings().unregisterDimChangedListener(CommandIdMap.getSettingKey(mCommandId), this);
        }
        super.clear();
    }

    @Override
    public boolean onClick(GLView glView) {
        // The listener receives the button's current state and may reject it. If it returns false,
        // the item ends up deselected whatever the button showed. If it returns true, the button's
        // state is kept: for example true and selected stays selected, while true and unselected
        // stays unselected.
        boolean isSelected = mButton.isSelected();
        boolean ret = mItemSelectListener.onSelect(mCommandId, isSelected);
        setSelected(ret && isSelected);
        return ret;
    }
    
    @Override
    public void onDimChanged(CameraSettingsBase.Key key, boolean isDim) {
        // Every dim-listener callback arrives here, so keys for other settings are ignored.
        if (CommandIdMap.getSettingKey(mCommandId).equals(key)) {
            Log.v(TAG, "onDimChanged : key=" + key.name() + ", isDim=" + isDim);
            // Skips setDim when the state already matches, which avoids repeating the child
            // updates.
            if (isDim() != isDim) {
                Log.v(TAG, "onDimChanged : setDim");
                setDim(isDim);
            }
        }
    }

    @Override
    public void setDim(boolean isDim) {
        // The base state is updated first so isDim() reports the new value, which setSubText uses
        // if it creates the sub text later.
        super.setDim(isDim);
        if (isDim) {
            // Each child may be null after clearContent(), and the sub text is also null until
            // setSubText creates it.
            if (mButton != null) {
                mButton.setDim(true);
            }
            if (mText != null) {
                mText.setDim(true);
            }
            if (mSubText != null) {
                mSubText.setDim(true);
            }
        } else {
            if (mButton != null) {
                mButton.setDim(false);
            }
            if (mText != null) {
                mText.setDim(false);
            }            
            if (mSubText != null) {
                mSubText.setDim(false);
            }
        }
    }

    public void setItemSelectListener(ItemSelectListener listener) {
        mItemSelectListener = listener;
    }

    @Override
    public void setMute(boolean mute) {
        // Only the button takes the mute state; the texts are not touched.
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Unlike the text lines, the button is not null-checked, so this needs content built by
        // init().
        mButton.setSelected(isSelected);
        // Selected items show both text lines in the selected colour, and unselected ones return
        // to the default title colour.
        if (isSelected) {
            if (mText != null) {
                mText.setColor(PRO_ITEM_TEXT_SELECTED_COLOR);
            }
            if (mSubText != null) {
                mSubText.setColor(PRO_ITEM_TEXT_SELECTED_COLOR);
            }
        } else {
            if (mText != null) {
                mText.setColor(PRO_ITEM_TEXT_COLOR);
            }
            if (mSubText != null) {
                mSubText.setColor(PRO_ITEM_TEXT_COLOR);
            }
        }
        super.setSelected(isSelected);
    }

    public void setSubText(String text) {
        // Created on first use. Its colour and dim state are copied from the current button
        // selection and item dim state, so a late-created line matches the caption.
        if (mSubText == null) {
            mSubText = new GLText(mCameraContext.getGLContext(), 0, PRO_ITEM_SUB_TEXT_POS_Y, PRO_ITEM_WIDTH, PRO_ITEM_TEXT_HEIGHT, text,
                    PRO_ITEM_TEXT_FONT_SIZE);
            mSubText.setFocusable(false);
            mSubText.setAlign(2, 2);
            mSubText.setTextFont(Util.getRobotoRegular());
            mSubText.setShadowVisibility(false);
            mSubText.setColor(mButton != null && mButton.isSelected() ? PRO_ITEM_TEXT_SELECTED_COLOR : PRO_ITEM_TEXT_COLOR);
            mSubText.setDim(isDim());
            mSubText.setFontSize(PRO_ITEM_TEXT_FONT_SIZE);
            mSubText.setStroke(true, PRO_ITEM_TEXT_STROKE_WIDTH, PRO_ITEM_TEXT_STROKE_COLOR);
            mSubText.setBypassTouch(true);
            addView(mSubText);
        } else {
            // Later calls only replace the string and keep the existing view and its styling.
            mSubText.setText(text);
        }
    }

    /**
     * Uses the same string for the caption and the button's subtitle. It does nothing once
     * clearContent() has nulled the caption.
     */
    public void setText(String text) {
        if (mText != null) {
            mText.setText(text);
            mButton.setSubTitle(text);
        }
    }

    /**
     * Like setText(String), but the button's subtitle can differ from the visible caption.
     */
    public void setText(String text, String subTitle) {
        if (mText != null) {
            mText.setText(text);
            mButton.setSubTitle(subTitle);
        }
    }

    /**
     * The colour holds only until the next setSelected call, which replaces it with the selected
     * or default colour.
     */
    public void setTextColor(int color) {
        if (mText != null) {
            mText.setColor(color);
        }
        if (mSubText != null) {
            mSubText.setColor(color);
        }
    }

    @Override
    protected void clearContent() {
        if (mButton != null) {
            removeView(mButton);
            mButton.clear();
            mButton = null;
        }
        if (mText != null) {
            removeView(mText);
            mText.clear();
            mText = null;
        }
        if (mSubText != null) {
            removeView(mSubText);
            mSubText.clear();
            mSubText = null;
        }
    }

    @Override
    protected void init() {
        // The button sits at the item origin, and the caption is placed below it at
        // PRO_ITEM_TEXT_POS_Y with the full item width.
        mButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, PRO_ITEM_BUTTON_WIDTH, PRO_ITEM_BUTTON_HEIGHT,
                mResourceIdSet.getNormalImageId(), mResourceIdSet.getPressImageId(), mResourceIdSet.getDimImageId(), 0);
        mButton.setBackground(R.drawable.camera_pro_mode_icon_bg);
        mButton.setTitle(mCameraContext.getContext().getString(mResourceIdSet.getTitleId()));
        mButton.enableRippleEffect(false);
        // Button clicks are routed to this item's onClick, which consults the select listener.
        mButton.setClickListener(this);
        mButton.setPressedTint(PRO_ITEM_TEXT_SELECTED_COLOR);
        mButton.setButtonShapeVisibility(true);

        mText = new GLText(mCameraContext.getGLContext(), 0, PRO_ITEM_TEXT_POS_Y, PRO_ITEM_WIDTH, PRO_ITEM_TEXT_HEIGHT, "",
                PRO_ITEM_TEXT_FONT_SIZE);
        mText.setCenterPivot(true);
        mText.setFocusable(false);
        mText.setAlign(2, 2);
        mText.setTextFont(Util.getRobotoRegular());
        mText.setShadowVisibility(false);
        mText.setColor(PRO_ITEM_TEXT_COLOR);
        mText.setFontSize(PRO_ITEM_TEXT_FONT_SIZE);
        mText.setStroke(true, PRO_ITEM_TEXT_STROKE_WIDTH, PRO_ITEM_TEXT_STROKE_COLOR);
        mText.setBypassTouch(true);

        setClipping(false);
        addView(mButton);
        addView(mText);
    }
}
