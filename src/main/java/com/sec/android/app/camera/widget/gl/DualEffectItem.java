/*
 * Shows one entry of a dual effect list as three stacked views: a select button, a caption drawn
 * over it and a "selected" marker image. The constructor registers the item with CameraSettings
 * under the menu id derived from its command id. When that setting changes, refreshItem compares
 * the stored value with the mode id mapped from the same command id, then shows or hides the
 * marker and sets the button's selected state to match. init builds the views, and clearContent
 * removes and clears them. clear also drops the settings listener.
 */
package com.sec.android.app.camera.widget.gl;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLView;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;

public class DualEffectItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "EffectItem";

    private GLSelectButton mSelectButton;
    private GLImage mSelectedImage;
    private ItemThumbnailText mThumbnailText;

    /**
     * Button and caption sizes are read once per instance from dimension resources and are used as
     * the layout grid for init and onOrientationChanged.
     */
    private final int EFFECT_TYPE_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_item_width);
    private final int EFFECT_TYPE_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.dual_effectlist_menu_item_height);

    private final int EFFECT_TYPE_TEXT_Y = (int) GLContext.getDimension(R.dimen.item_dual_effect_type_text_pos_y);
    private final int EFFECT_TYPE_TEXT_MARGIN = (int) GLContext.getDimension(R.dimen.item_dual_effect_type_text_margin);
    private final int EFFECT_TYPE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.item_dual_effect_type_text_width);
    private final int EFFECT_TYPE_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.item_dual_effect_type_text_height);
    private final int EFFECT_TYPE_TEXT_SIZE = (int) GLContext.getDimension(R.dimen.item_dual_effect_type_item_text_size);
    /**
     * Command id from the resource bundle; the menu id and mode id used for registration and
     * selection are both mapped from it through CommandIdMap.
     */
    private int mCommandId;
    private CameraSettings mCameraSettings;

    public DualEffectItem(CameraContext context, float x, float y, float width, float height, MenuResourceBundle data,
            MenuCommand command) {
        super(context, x, y, width, height, data, command);
        mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        mCommandId = mData.getCommandId();
        mCameraSettings = context.getCameraSettings();
        // Registration and the mCameraSettings assignment must come before init, because init
        // reads the font scale and calls refreshItem, and both use mCameraSettings.
        mCameraSettings.registerCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mCommandId), this);
        init();
    }

    public void clear() {
        if (mCameraSettings != null) {
            // The same menu id used at registration must be passed here. Nulling the field
            // afterwards makes a second clear skip the unregister call.
            mCameraSettings.unregisterCameraSettingChangedListener(CommandIdMap.getMenuIDByCommandID(mCommandId), this);
            mCameraSettings = null;
        }
        super.clear();
    }

    public boolean getSelected() {
        // Reads the button built by init, so this must only be called while the content exists,
        // between init and clearContent.
        return mSelectButton.getSelected();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int settingValue) {
        // Other menu ids are ignored. settingValue itself is not used, because refreshItem reads
        // the current value back from the settings.
        if (menuId == CommandIdMap.getMenuIDByCommandID(mCommandId)) {
            refreshItem();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only the caption's size changes with orientation; it does not depend on the width and
        // height passed to the constructor. The call to super is also skipped when the caption is
        // absent.
        if (mThumbnailText != null) {
            switch (orientation) {
            case 0:
            case 2:
                mThumbnailText.setSize(EFFECT_TYPE_BUTTON_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
                break;
            case 1:
            case 3:
                // Odd orientations swap the caption width to the button height. For example,
                // orientation 1 gives a size of EFFECT_TYPE_BUTTON_HEIGHT by
                // EFFECT_TYPE_TEXT_HEIGHT.
                mThumbnailText.setSize(EFFECT_TYPE_BUTTON_HEIGHT, EFFECT_TYPE_TEXT_HEIGHT);
                break;
            }
            super.onOrientationChanged(orientation);
        }
    }

    public void refreshItem() {
        if (mCameraSettings.getSettingValue(CommandIdMap.getMenuIDByCommandID(mCommandId))
                == CommandIdMap.getModeIDByCommandID(mCommandId)) {
            mSelectedImage.setVisibility(0);
            mSelectButton.setSelected(true);
        } else {
            mSelectedImage.setVisibility(4);
            mSelectButton.setSelected(false);
        }
    }

    @Override
    public void setKeyListener(KeyListener l) {
        mKeyListener = l;
        if (mKeyListener == null) {
            if (mSelectButton != null) {
                mSelectButton.setKeyListener(null);
            }
        } else
            if (mSelectButton != null) {
                // The button reports key events to this item rather than to l, so the item sits
                // between the button and the stored listener; super also receives l.
                mSelectButton.setKeyListener(this);
            }
        super.setKeyListener(l);
    }

    @Override
    public void setMute(boolean mute) {
        if (mSelectButton != null) {
            mSelectButton.setMute(mute);
        }
    }

    public boolean setNextFocusUpView(GLView view) {
        if (mSelectButton != null) {
            // view must be non-null because its id is read. The return value tells the caller
            // whether a button existed to take the focus link.
            mSelectButton.setNextFocusUpId(view.getId());
            return true;
        }
        return false;
    }

    @Override
    public void setTouchListener(TouchListener l) {
        mTouchListener = l;
        if (mTouchListener == null) {
            if (mSelectButton != null) {
                mSelectButton.setTouchListener(null);
            }
        } else
            if (mSelectButton != null) {
                // The same pattern as setKeyListener: the button forwards touches to this item,
                // and a null listener detaches the button.
                mSelectButton.setTouchListener(this);
            }
        super.setTouchListener(l);
    }

    protected void clearContent() {
        if (mSelectButton != null) {
            // Each child is removed from this group before it is cleared and dropped, so a later
            // init can add fresh views.
            removeView(mSelectButton);
            mSelectButton.clear();
            mSelectButton = null;
        }
        if (mThumbnailText != null) {
            removeView(mThumbnailText);
            mThumbnailText.clear();
            mThumbnailText = null;
        }
        if (mSelectedImage != null) {
            removeView(mSelectedImage);
            mSelectedImage.clear();
            mSelectedImage = null;
        }
    }

    @Override
    protected void init() {
        mSelectButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, mData.getItem(0), mData.getItem(1), 0);
        mSelectButton.setTitle(mTitle);
        mSelectButton.setSize(EFFECT_TYPE_BUTTON_WIDTH, EFFECT_TYPE_BUTTON_HEIGHT);
        mSelectButton.setRotatable(true);
        mSelectButton.setRotateAnimation(false);
        mSelectButton.setCenterPivot(true);
        // The tag is the string mapped from the command id, which marks this button apart from the
        // other entries.
        mSelectButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
        mSelectButton.setClickListener(this);
        mSelectButton.setFocusListener(this);

        mThumbnailText = new ItemThumbnailText(mCameraContext, 0, EFFECT_TYPE_TEXT_Y, EFFECT_TYPE_TEXT_WIDTH,
                EFFECT_TYPE_TEXT_HEIGHT, 0, 0, EFFECT_TYPE_TEXT_WIDTH, EFFECT_TYPE_TEXT_HEIGHT, EFFECT_TYPE_TEXT_SIZE
                        * mCameraSettings.getFontScale(), getCommandId());
        mThumbnailText.setTextFont(Util.getRobotoLightFont());
        mThumbnailText.setRotatable(true);
        mThumbnailText.setAlign(2, 2);
        mThumbnailText.setBypassTouch(true);
        mThumbnailText.setTextShadow(false);
        // The first argument of setLeftTop takes the values 1 to 3, the same values as the
        // non-zero orientation cases, each paired with its own offset inside the button area.
        mThumbnailText.setLeftTop(1, EFFECT_TYPE_TEXT_HEIGHT + EFFECT_TYPE_TEXT_MARGIN, 0);
        mThumbnailText.setLeftTop(2, EFFECT_TYPE_BUTTON_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
        mThumbnailText.setLeftTop(3, EFFECT_TYPE_BUTTON_WIDTH - EFFECT_TYPE_TEXT_HEIGHT - EFFECT_TYPE_TEXT_MARGIN, EFFECT_TYPE_BUTTON_HEIGHT);
        // Even values match cases 0 and 2 of onOrientationChanged, so a new item starts with the
        // size of the current orientation.
        if (GLContext.getLastOrientation() % 2 == 0) {
            mThumbnailText.setSize(EFFECT_TYPE_BUTTON_WIDTH, EFFECT_TYPE_TEXT_HEIGHT);
        } else {
            mThumbnailText.setSize(EFFECT_TYPE_BUTTON_HEIGHT, EFFECT_TYPE_TEXT_HEIGHT);
        }

        mSelectedImage = new GLImage(mCameraContext.getGLContext(), EFFECT_TYPE_TEXT_MARGIN, 0,
                R.drawable.camera_dual_thumbnail_selected);
        mSelectedImage.setBypassTouch(true);
        mSelectedImage.setRotatable(true);
        mSelectedImage.setRotateAnimation(false);
        mSelectedImage.setLeftTop(1, EFFECT_TYPE_BUTTON_WIDTH - EFFECT_TYPE_TEXT_MARGIN, 0);
        mSelectedImage.setLeftTop(2, EFFECT_TYPE_BUTTON_WIDTH - EFFECT_TYPE_TEXT_MARGIN, EFFECT_TYPE_BUTTON_HEIGHT);
        mSelectedImage.setLeftTop(3, EFFECT_TYPE_TEXT_MARGIN, EFFECT_TYPE_BUTTON_HEIGHT);

        addView(mSelectButton);
        addView(mThumbnailText);
        addView(mSelectedImage);

        // Sets the initial marker and selection from the stored setting, so a new item does not
        // wait for a change event.
        refreshItem();
    }
}
