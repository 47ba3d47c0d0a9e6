/*
 * Builds one selectable entry of a color-tune menu from a resource bundle and a command id, and
 * keeps its checked state in line with the camera settings. The constructor registers the item as
 * a settings listener under the menu id mapped from the command id, and clear removes it under the
 * same id. When that setting changes, refreshItem compares the stored value with this item's mode
 * id and shows or hides the checked overlay. Clicks and Enter key-ups on the inner button report
 * the item's mode id to the select listener, while touch and focus events are forwarded to the
 * item's own listeners with the item as their source.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;

public class ColorTuneItem extends GLViewGroup implements
        GLView.ClickListener,
        CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener,
        GLView.FocusListener,
        GLView.KeyListener {

    /**
     * Each size is read once per instance from dimension resources and truncated to int, so
     * fractional dimensions lose their fraction before any layout math.
     */
    private final int ITEM_WIDTH = (int)GLContext.getDimension(R.dimen.colortunemenu_list_item_width);
    private final int CENTER_ITEM_HEIGHT = (int)GLContext.getDimension(R.dimen.colortunemenu_list_center_item_height);
    private final int BUTTON_WIDTH = (int)GLContext.getDimension(R.dimen.colortunemenu_list_button_width);
    private final int BUTTON_HEIGHT = (int)GLContext.getDimension(R.dimen.colortunemenu_list_button_width);
    private final int TEXT_HEIGHT = (int)GLContext.getDimension(R.dimen.colortunemenu_list_item_text_height);
    private final int TEXT_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.colortunemenu_list_item_text_top_margin);
    private final int FONT_SIZE = (int)GLContext.getDimension(R.dimen.colortunemenu_list_item_font_size);
    private final int LINE_WIDTH = (int)GLContext.getDimension(R.dimen.colortunemenu_list_item_line_margin);
    private final int LIST_TOP_MARGIN = (int)GLContext.getDimension(R.dimen.colortunemenu_list_top_margin);

    private CameraContext mCameraContext;
    private CameraSettings mCameraSettings;
    private int mCommandId;
    private MenuResourceBundle mData;

    private GLSelectButton mButton;
    private GLImage mButtonBG;
    private GLImage mButtonChecked;
    private GLText mTitle;

    /**
     * Called without a null check in onClick and onKeyUp, so setColorTuneItemSelectListener has to
     * run before the button can be clicked or get an Enter key.
     */
    protected ColorTuneItemSelectListener mColorTuneItemSelectListener = null;


    public ColorTuneItem(final CameraContext cameraContext, float x, float y,
            float width, float height, MenuResourceBundle data, int commandId) {
            super(cameraContext.getGLContext(), x, y, width, height);
            mCommandId = commandId;
            mCameraContext = cameraContext;

            mCameraSettings = mCameraContext.getCameraSettings();
            // The menu id used here must match the one in clear and in onCameraSettingChanged,
            // since all three derive it from mCommandId the same way.
            mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mCommandId), this);

            mData = data;

            // Content is built after mData and mCameraContext are set because initContent reads
            // both; the checked overlay is not synced to the setting here, only to the button's
            // own selected state.
            initContent();
    }

    @Override
    public void clear() {
        if (mCameraSettings != null) {
            // Nulling mCameraSettings makes a second clear skip the unregister; refreshItem reads
            // this field, so it cannot run after clear.
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mCommandId), this);
            mCameraSettings = null;
        }
        super.clear();
    }

    public GLSelectButton getButton() {
        return mButton;
    }

    public boolean getSelected() {
        return mButton.getSelected();
    }

    /**
     * Keeps the button's selected flag and the checked overlay in step; setBGVisibility changes
     * only the overlay.
     */
    public void setSelected(boolean selected) {
        mButton.setSelected(selected);
        if (selected) {
            mButtonChecked.setVisibility(View.VISIBLE);
        } else {
            mButtonChecked.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCameraSettingChanged(int parentId, int id) {
        // Any change under this item's menu id triggers a refresh, whichever value was chosen, so
        // sibling items sharing the menu id also update their checked state.
        if (parentId == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
            refreshItem();
        }
    }

    @Override
    public boolean onClick(GLView view) {
        // The return value false leaves the click unconsumed for any other handling of it.
        mColorTuneItemSelectListener.onColorTuneItemSelected(CommandIdMap.getModeIDByCommandID(mCommandId));

        return false;
    }

    @Override
    public boolean onFocusChanged(GLView view, int state) {
        boolean ret = false;

        // mFocusListener is the item's own focus listener, so focus changes on the inner button
        // are reported as focus changes of the whole item.
        if (mFocusListener != null) {
            mFocusListener.onFocusChanged(this, state);

            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onKeyDown(GLView view, KeyEvent event) {
        boolean ret = false;

        // Enter is consumed on key down so that the matching key up, handled in onKeyUp, is the
        // event that selects the item.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onKeyUp(GLView view, KeyEvent event) {
        boolean ret = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            mColorTuneItemSelectListener.onColorTuneItemSelected(CommandIdMap.getModeIDByCommandID(mCommandId));

            ret = true;

        }
        return ret;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean result = false;

        // Touches on the inner button reach the listener set through setTouchListener, with this
        // item passed as the touched view; without a listener the touch is not consumed.
        if (mTouchListener != null) {
            result = mTouchListener.onTouch(this, event);
        }

        return result;
    }

    public void refreshItem() {
        // Checked only when the setting stored under the menu id equals this item's mode id; for
        // example, if the setting holds the mode id of another item in the same menu, this one
        // turns unselected and hides its overlay.
        if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId)) == CommandIdMap.getModeIDByCommandID(mCommandId)) {
            mButtonChecked.setVisibility(View.VISIBLE);
            mButton.setSelected(true);
        } else {
            mButtonChecked.setVisibility(View.INVISIBLE);
            mButton.setSelected(false);
        }
    }

    public void setBGVisibility(int visibility) {
        mButtonChecked.setVisibility(visibility);
    }

    public void setColorTuneItemSelectListener(final ColorTuneItemSelectListener listener) {
        mColorTuneItemSelectListener = listener;
    }

    @Override
    public void setDim(boolean dim) {
        mButton.setDim(dim);
        // A dimmed button also bypasses touch, so dimming and touch handling change together.
        mButton.setBypassTouch(dim);
        super.setDim(dim);
    }

    /**
     * Children are shifted by left and top only, and the group grows by both margins; for example,
     * width 100 with left 10 and right 5 becomes 115, with content starting at x 10.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        if (mButton != null) {
            mButton.moveLayoutAbsolute(left, top);
        }

        if (mTitle != null) {
            mTitle.moveLayoutAbsolute(left, top);
        }

        if (mButtonBG != null) {
            mButtonBG.moveLayoutAbsolute(left, top);
        }

        if (mButtonChecked != null) {
            mButtonChecked.moveLayoutAbsolute(left, top);
        }

        super.setSize((getWidth() + left + right),
                (getHeight() + top + bottom));
    }

    public void setMute(boolean mute) {
        if (mButton != null) {
            mButton.setMute(mute);
        }
    }

    @Override
    public void setTouchListener(GLView.TouchListener listener) {
        // The listener is stored in mTouchListener so that onTouch can forward the button's
        // touches to it.
        mTouchListener = listener;

        super.setTouchListener(listener);
    }

    protected void initContent() {
        String title = "";
        // A title id of 0 leaves the title empty; command ids 4006 and 4007 pass 1 or 2 as a
        // format argument to the string, and all others use it unformatted.
        if (mData.getTitleId() != 0) {
            if (mCommandId == 4006) {
                title = mCameraContext.getContext().getString(mData.getTitleId(), 1);
            } else if (mCommandId == 4007) {
                title = mCameraContext.getContext().getString(mData.getTitleId(), 2);
            } else {
                title = mCameraContext.getContext().getString(mData.getTitleId());
            }
        }
        String contentDescription = "";
        if (mData.getContentDescriptionId() != 0) {
            if (mCommandId == 4006) {
                contentDescription = mCameraContext.getContext().getString(mData.getContentDescriptionId(), 1);
            } else if (mCommandId == 4007) {
                contentDescription = mCameraContext.getContext().getString(mData.getContentDescriptionId(), 2);
            } else {
                contentDescription = mCameraContext.getContext().getString(mData.getContentDescriptionId());
            }
        }

        // Command id 4000 places the button LIST_TOP_MARGIN lower than other items; the title,
        // background and checked overlay use the same offset so they stay aligned with it.
        if (mCommandId == 4000) {
            mButton = new GLSelectButton(mCameraContext.getGLContext(),
                    LINE_WIDTH, LINE_WIDTH + LIST_TOP_MARGIN, BUTTON_WIDTH, BUTTON_HEIGHT,
                    mData.getItem(0), mData.getItem(1), 0);
        } else {
            mButton = new GLSelectButton(mCameraContext.getGLContext(),
                    LINE_WIDTH, 0.0f, BUTTON_WIDTH, BUTTON_HEIGHT,
                    mData.getItem(0), mData.getItem(1), 0);
        }

        // The item registers itself for click, touch, focus and key events on the button, so the
        // callbacks above are driven by the button rather than by the group.
        mButton.setTitle(title);
        mButton.setContentDescription(contentDescription);
        mButton.setClickListener(this);
        mButton.setTouchListener(this);
        mButton.setFocusListener(this);
        mButton.setKeyListener(this);
        mButton.setRotatable(true);
        mButton.setCenterPivot(true);
        addView(mButton);

        mTitle = new GLText(mCameraContext.getGLContext(),
                LINE_WIDTH, TEXT_TOP_MARGIN - LINE_WIDTH, BUTTON_WIDTH, TEXT_HEIGHT,
                title, FONT_SIZE, GLContext.getColor(R.color.default_white_color), false);
        // The title is passed through touch and is not focusable, so input reaches only the
        // button.
        mTitle.setAlign(2, 2);
        mTitle.setBypassTouch(true);
        mTitle.setRotatable(true);
        mTitle.setFocusable(false);

        // Title position for each orientation (0, 2, 3, 1)
        if (mCommandId == 4000) {
            // setLeftTop takes an orientation index and a position; each of the four indices gets
            // its own corner so the rotated title sits beside the rotated button.
            mTitle.setLeftTop(0, LINE_WIDTH, LIST_TOP_MARGIN + TEXT_TOP_MARGIN);
            mTitle.setLeftTop(2, BUTTON_WIDTH + LINE_WIDTH, LIST_TOP_MARGIN + TEXT_HEIGHT + LINE_WIDTH);
            mTitle.setLeftTop(3, TEXT_TOP_MARGIN, LIST_TOP_MARGIN + BUTTON_WIDTH + LINE_WIDTH);
            mTitle.setLeftTop(1, TEXT_HEIGHT + LINE_WIDTH, LIST_TOP_MARGIN + LINE_WIDTH);
        } else {
            mTitle.setLeftTop(0, LINE_WIDTH, TEXT_TOP_MARGIN - LINE_WIDTH);
            mTitle.setLeftTop(2, BUTTON_WIDTH + LINE_WIDTH, TEXT_HEIGHT);
            mTitle.setLeftTop(3, TEXT_TOP_MARGIN, BUTTON_WIDTH);
            mTitle.setLeftTop(1, TEXT_HEIGHT + LINE_WIDTH, 0.0f);
        }

        addView(mTitle);

        // Item 4000 uses a square background with the list top margin, and other items use the
        // center background with CENTER_ITEM_HEIGHT; the background is not rotatable, unlike the
        // button, title and overlay.
        if (mCommandId == 4000) {
            mButtonBG = new GLImage(mCameraContext.getGLContext(),
                    0.0f, LIST_TOP_MARGIN, ITEM_WIDTH, ITEM_WIDTH,
                    true, R.drawable.camera_pro_color_bg_right);
        } else {
            mButtonBG = new GLImage(mCameraContext.getGLContext(),
                    0.0f, 0.0f, ITEM_WIDTH, CENTER_ITEM_HEIGHT,
                    true, R.drawable.camera_pro_color_bg_center);
        }

        mButtonBG.setBypassTouch(true);
        mButtonBG.setRotatable(false);
        addView(mButtonBG);

        if (mCommandId == 4000) {
            mButtonChecked = new GLImage(mCameraContext.getGLContext(),
                    LINE_WIDTH, LINE_WIDTH + LIST_TOP_MARGIN, BUTTON_WIDTH, BUTTON_HEIGHT, true,
                    R.drawable.camera_pro_color_bg_selected);
        } else {
            mButtonChecked = new GLImage(mCameraContext.getGLContext(),
                    LINE_WIDTH, 0.0f, BUTTON_WIDTH, BUTTON_HEIGHT, true,
                    R.drawable.camera_pro_color_bg_selected);
        }
        mButtonChecked.setBypassTouch(true);
        mButtonChecked.setRotatable(true);
        mButtonChecked.setCenterPivot(true);
        addView(mButtonChecked);

        // The overlay's first visibility follows whatever selected state the new button has;
        // refreshItem or setSelected must run to reflect the current camera setting.
        if (mButton.getSelected()) {
            mButtonChecked.setVisibility(View.VISIBLE);
        } else {
            mButtonChecked.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the mode id mapped from the item's command id, not the command id itself.
     */
    public interface ColorTuneItemSelectListener {
        public void onColorTuneItemSelected(int modeId);
    }
}
