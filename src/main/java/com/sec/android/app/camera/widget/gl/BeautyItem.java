/*
 * A GL menu item for one beauty mode entry that draws a button, a title text and a selection
 * overlay image, and keeps the overlay in step with a camera setting. The constructor maps the
 * command id to a menu id and a mode id, registers for changes to that menu's setting, and then
 * builds its children in init according to the item type. The type picks either a plain select
 * button or a toggle button whose overlay icon follows the shape correction setting. The item
 * counts as selected when the setting stored under its menu id equals its mode id. Clicks run the
 * menu command and re-check that, touches give press feedback, and setting callbacks refresh the
 * highlight.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.MotionEvent;

import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLSelectButton;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CmdIdStringMapper;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.util.Util;

public class BeautyItem extends Item implements CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "BeautyItem";
    /**
     * Type values passed to the constructor. For these two values, init builds only the matching
     * one of the two buttons, and setSelect uses the type to choose a highlight routine.
     */
    public static final int BEAUTY_MODE_TYPE = 0x1;
    public static final int BEAUTY_MODE_TOGGLE_TYPE = 0x2;

    /**
     * Layout sizes and colours are read from resources through GLContext when each instance is
     * created. The title box width is also used as both sides of the square overlay image.
     */
    private final float BEAUTY_MODE_TITLE_WIDTH = GLContext.getDimension(R.dimen.beauty_mode_item_title_bg_width);
    private final float BEAUTY_MODE_TITLE_HEIGHT = GLContext.getDimension(R.dimen.beauty_mode_item_title_bg_height);
    private final float BEAUTY_MODE_TITLE_POS_X = GLContext.getDimension(R.dimen.beauty_mode_item_title_pos_x);
    private final float BEAUTY_MODE_TITLE_POS_Y = GLContext.getDimension(R.dimen.beauty_mode_item_title_pos_y);
    private final float BEAUTY_MODE_TITLE_FONT_SIZE = GLContext.getDimension(R.dimen.beauty_mode_item_title_font_size);
    private final float BEAUTY_MODE_TITLE_SMALL_FONT_SIZE = GLContext.getDimension(R.dimen.beauty_mode_item_title_small_font_size);

    private final int BEAUTY_MODE_ITEM_WIDTH = (int) GLContext.getDimension(R.dimen.beauty_item_width);
    private final int BEAUTY_MODE_ITEM_HEIGHT = (int) GLContext.getDimension(R.dimen.beauty_item_height);

    private final int BEAUTY_MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.default_white_color);
    private final int TITLE_STROKE_WIDTH = GLContext.getInteger(R.integer.default_stroke_width);
    private final int TITLE_STROKE_COLOR = GLContext.getColor(R.color.default_text_stroke_color);
    private final int MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    private final int BEAUTY_ITEM_SELECT_COLOR = GLContext.getColor(R.color.promode_selected_color);

    private GLSelectButton mBeautyModeButton = null;
    private GLSelectButton mBeautyModeToggleButton = null;
    private GLText mTitleText = null;
    private GLImage mSelectedImage = null;

    /**
     * The field initializer runs after the super constructor returns, and the constructor then
     * overwrites it with the caller's type before init reads it.
     */
    private int mCurrentType = BEAUTY_MODE_TYPE;

    private CameraSettings mCameraSettings;
    /**
     * Both ids come from the same command id. mMenuId keys the setting that is watched, and
     * mModeId is the value that setting must hold for this item to count as selected.
     */
    private final int mMenuId;
    private final int mModeId;

    public BeautyItem(CameraContext cameraContext, float x, float y, float width, float height,
                      MenuResourceBundle data, MenuCommand command, int type) {
        super(cameraContext, x, y, width, height, data, command);
        mCameraSettings = cameraContext.getCameraSettings();
        mMenuId = CommandIdMap.getMenuIDByCommandID(mData.getCommandId());
        mModeId = CommandIdMap.getModeIDByCommandID(mData.getCommandId());
        // Registration uses mMenuId, so clear must unregister under the same id.
        // onCameraSettingChanged also filters on it.
        mCameraSettings.registerCameraSettingChangedListener(mMenuId, this);
        mCurrentType = type;

        // init branches on mCurrentType, so it must be called only after the type has been
        // assigned above.
        init();
    }

    @Override
    public void clear() {
        if (mCameraSettings != null) {
            // Unregisters before the base teardown so that setting callbacks stop reaching this
            // item.
            mCameraSettings.unregisterCameraSettingChangedListener(mMenuId, this);
        }
        super.clear();
    }

    public GLView getButton() {
        // Only the button matching the type is created, so the other field stays null. Callers
        // such as the focus setters depend on this choice.
        return (mCurrentType == BEAUTY_MODE_TYPE) ? mBeautyModeButton : mBeautyModeToggleButton;
    }

    public boolean isSelected() {
        // Selection is read from the camera settings each time, not from the overlay's visible
        // state, so a press highlight never counts as selected.
        return isCurrentMode();
    }

    @Override
    public void onCameraSettingChanged(int menuId, int settingValue) {
        if (menuId == mMenuId) {
            // Refreshes the plain highlight from the current setting value. Updates for any other
            // menu id are ignored.
            setSelectedImage(isCurrentMode());
        }
    }

    @Override
    public boolean onClick(GLView view) {
        boolean ret = false;
        // The command runs only when one is attached and the active button accepts clicks.
        // Otherwise the method returns false so the event is not consumed.
        if (mCommand != null && getButton().isClickable()) {
            SemLog.secV(TAG, "Execute Menu!!!!, CommandId = " + mData.getCommandId());
            mCommand.execute();
            // The highlight is re-derived from the settings after execution, so it matches
            // whatever the command stored.
            setSelect(isCurrentMode());
            ret = true;
        }

        return ret;
    }

    @Override
    public boolean onTouch(GLView view, MotionEvent event) {
        boolean ret = false;
        if (mTouchListener != null) {
            // The attached touch listener decides the return value. The press feedback below runs
            // whether or not a listener is set.
            ret = mTouchListener.onTouch(this, event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release or cancel hides the temporary press highlight. An item that is already
                // the current mode keeps its highlight.
                if (!isCurrentMode()) {
                    setSelectedImage(false);
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // A press on an item that is not the current mode shows the highlight as feedback.
                // For a toggle item this goes through setSelectedToggleImage.
                if (!isCurrentMode()) {
                    setSelect(true);
                }
                break;

            default:
                break;
        }
        return ret;
    }

    @Override
    public void setDraggable(boolean draggable) {
        super.setDraggable(draggable);
        // The title text is a separate child, so it must follow the item's drag state by hand.
        if (mTitleText != null) {
            mTitleText.setDraggable(draggable);
        }
    }

    @Override
    public void setMute(boolean mute) {
        // Both buttons are checked because only one of them exists for a given type.
        if (mBeautyModeButton != null) {
            mBeautyModeButton.setMute(mute);
        }
        if (mBeautyModeToggleButton != null) {
            mBeautyModeToggleButton.setMute(mute);
        }
    }

    @Override
    public boolean setNextFocusDownView(GLView b) {
        // Focus links are set on the active button, chosen by type, rather than on the item
        // container.
        return getButton().setNextFocusDownView(b);
    }

    @Override
    public boolean setNextFocusLeftView(GLView b) {
        return getButton().setNextFocusLeftView(b);
    }

    @Override
    public boolean setNextFocusRightView(GLView b) {
        return getButton().setNextFocusRightView(b);
    }

    @Override
    public boolean setNextFocusUpView(GLView b) {
        return getButton().setNextFocusUpView(b);
    }

    public void setSelect(boolean visible) {
        // A type other than the two constants changes nothing here.
        if (mCurrentType == BEAUTY_MODE_TYPE) {
            setSelectedImage(visible);
        } else if (mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
            setSelectedToggleImage(visible);
        }
    }

    public void setSelectedImage(boolean visible) {
        // The visible flag sets the overlay's visibility, the plain button's selected state and
        // the title colour together, so all three stay in agreement. The button may be null for
        // toggle items, hence the check.
        if (visible) {
            mSelectedImage.setVisibility(0);
            if (mBeautyModeButton != null) {
                mBeautyModeButton.setSelected(true);
            }
            if (mTitleText != null) {
                mTitleText.setColor(BEAUTY_ITEM_SELECT_COLOR);
            }
        } else {
            mSelectedImage.setVisibility(4);
            if (mBeautyModeButton != null) {
                mBeautyModeButton.setSelected(false);
            }
            if (mTitleText != null) {
                mTitleText.setColor(MODE_TITLE_FONT_COLOR);
            }
        }
    }

    public void setSelectedToggleImage(boolean visible) {
        // The icon is chosen again on every call. A shape correction value of 1 picks the on icon,
        // and any other value picks the off icon. This keeps the overlay current after the setting
        // changes.
        if (mCameraSettings.getShapeCorrection() == 0x1) {
            mSelectedImage.setImageResources(R.drawable.beauty_face_mode_icon_shape_on);
        } else {
            mSelectedImage.setImageResources(R.drawable.beauty_face_mode_icon_shape_off);
        }
        mSelectedImage.setTint(BEAUTY_ITEM_SELECT_COLOR);

        // The toggle button's selected state is not changed here; updateToggleButton handles it on
        // its own.
        if (visible) {
            mSelectedImage.setVisibility(0);
            if (mTitleText != null) {
                mTitleText.setColor(BEAUTY_ITEM_SELECT_COLOR);
            }
        } else {
            mSelectedImage.setVisibility(4);
            if (mTitleText != null) {
                mTitleText.setColor(MODE_TITLE_FONT_COLOR);
            }
        }
    }

    public void updateToggleButton(int menuID) {
        // The toggle button exists only for BEAUTY_MODE_TOGGLE_TYPE items, so this must be called
        // only on those. It is selected when the setting under menuID equals 1.
        mBeautyModeToggleButton.setSelected(isToggleModeSelected(menuID));
    }

    @Override
    protected void clearContent() {
        // Each child is removed from the view tree, cleared and nulled. The null fields then let
        // init's null checks rebuild the overlay and title on a later call.
        if (mSelectedImage != null) {
            removeView(mSelectedImage);
            mSelectedImage.clear();
            mSelectedImage = null;
        }
        if (mTitleText != null) {
            removeView(mTitleText);
            mTitleText.clear();
            mTitleText = null;
        }
        if (mBeautyModeButton != null) {
            removeView(mBeautyModeButton);
            mBeautyModeButton.clear();
            mBeautyModeButton = null;
        }

        if (mBeautyModeToggleButton != null) {
            removeView(mBeautyModeToggleButton);
            mBeautyModeToggleButton.clear();
            mBeautyModeToggleButton = null;
        }
    }

    @Override
    protected void init() {
        if (mCurrentType == BEAUTY_MODE_TYPE) {
            // The plain button takes its two image resources from setButtonResources, while the
            // toggle button below receives them in its constructor.
            mBeautyModeButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, BEAUTY_MODE_ITEM_WIDTH, BEAUTY_MODE_ITEM_HEIGHT, 0, 0, 0);
            mBeautyModeButton.setClickListener(this);
            mBeautyModeButton.setTouchListener(this);
            mBeautyModeButton.setFocusListener(this);
            mBeautyModeButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
            mBeautyModeButton.setButtonResources(mData.getItem(0), mData.getItem(1), 0, 0, null);
            mBeautyModeButton.setBackground(R.drawable.beauty_face_mode_icon_bg);
            mBeautyModeButton.setPressedTint(BEAUTY_ITEM_SELECT_COLOR);
            mBeautyModeButton.setButtonShapeVisibility(true);
            addView(mBeautyModeButton);
        } else if (mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
            mBeautyModeToggleButton = new GLSelectButton(mCameraContext.getGLContext(), 0, 0, BEAUTY_MODE_ITEM_WIDTH, BEAUTY_MODE_ITEM_HEIGHT, mData.getItem(0), mData.getItem(1), 0);
            mBeautyModeToggleButton.setClickListener(this);
            mBeautyModeToggleButton.setTouchListener(this);
            mBeautyModeToggleButton.setFocusListener(this);
            mBeautyModeToggleButton.setObjectTag(CmdIdStringMapper.getString(mData.getCommandId()));
            mBeautyModeToggleButton.setBackground(R.drawable.beauty_face_mode_icon_bg);
            mBeautyModeToggleButton.setButtonShapeVisibility(true);
            addView(mBeautyModeToggleButton);
        }

        // The overlay starts hidden and lets touches pass through, so presses reach the button.
        // For plain items it reuses the second data image, and for toggle items its icon follows
        // shape correction: a value of 0 gives the off icon and any other value the on icon.
        if (mSelectedImage == null) {
            if (mCurrentType == BEAUTY_MODE_TYPE) {
                mSelectedImage = new GLImage(mCameraContext.getGLContext(), 0, 0, BEAUTY_MODE_TITLE_WIDTH,
                        BEAUTY_MODE_TITLE_WIDTH, false, mData.getItem(1));
                mSelectedImage.setVisibility(4, false);
                mSelectedImage.setBypassTouch(true);
                addView(mSelectedImage);

            } else if (mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                if (mCameraSettings.getShapeCorrection() == 0x0) {
                    mSelectedImage = new GLImage(mCameraContext.getGLContext(), 0, 0, BEAUTY_MODE_TITLE_WIDTH,
                            BEAUTY_MODE_TITLE_WIDTH, false, R.drawable.beauty_face_mode_icon_shape_off);
                } else {
                    mSelectedImage = new GLImage(mCameraContext.getGLContext(), 0, 0, BEAUTY_MODE_TITLE_WIDTH,
                            BEAUTY_MODE_TITLE_WIDTH, false, R.drawable.beauty_face_mode_icon_shape_on);
                }
                mSelectedImage.setVisibility(4, false);
                mSelectedImage.setBypassTouch(true);
                addView(mSelectedImage);
            }
        }

        // A title id of 0 leaves mTitle as the base class set it. If that is null, no title text
        // is created and only a warning is logged.
        if (mData.getTitleId() != 0) {
            mTitle = mCameraContext.getContext().getString(mData.getTitleId());
        }

        if (mTitleText == null) {
            if (mTitle == null) {
                SemLog.secW(TAG, "initContent : mTitle is null");
            } else {
                // Toggle items use the smaller title font. Everything else about the text is
                // shared.
                if (mCurrentType == BEAUTY_MODE_TYPE) {
                    mTitleText = new GLText(mCameraContext.getGLContext(), BEAUTY_MODE_TITLE_POS_X, BEAUTY_MODE_TITLE_POS_Y,
                            BEAUTY_MODE_TITLE_WIDTH, BEAUTY_MODE_TITLE_HEIGHT, mTitle, BEAUTY_MODE_TITLE_FONT_SIZE,
                            BEAUTY_MODE_TITLE_FONT_COLOR, false);
                } else {
                    mTitleText = new GLText(mCameraContext.getGLContext(), BEAUTY_MODE_TITLE_POS_X, BEAUTY_MODE_TITLE_POS_Y,
                            BEAUTY_MODE_TITLE_WIDTH, BEAUTY_MODE_TITLE_HEIGHT, mTitle, BEAUTY_MODE_TITLE_SMALL_FONT_SIZE,
                            BEAUTY_MODE_TITLE_FONT_COLOR, false);
                }
                mTitleText.setStroke(true, TITLE_STROKE_WIDTH, TITLE_STROKE_COLOR);
                mTitleText.setBypassTouch(true);
                mTitleText.setAlign(2, 2);
                mTitleText.setTextFont(Util.getRobotoMedium());
                mTitleText.setFocusable(false);
                addView(mTitleText);
            }
        }

        if (mBeautyModeButton != null) {
            // Both buttons also carry the title, which may be null here, and have their ripple
            // effect turned off.
            mBeautyModeButton.setTitle(mTitle);
            mBeautyModeButton.enableRippleEffect(false);
        }
        if (mBeautyModeToggleButton != null) {

            mBeautyModeToggleButton.setTitle(mTitle);
            mBeautyModeToggleButton.enableRippleEffect(false);
        }

        // When the item is already the current mode, it starts highlighted using the routine that
        // matches its type.
        if (isCurrentMode()) {
            if (mCurrentType == BEAUTY_MODE_TYPE) {
                setSelectedImage(true);
            } else if (mCurrentType == BEAUTY_MODE_TOGGLE_TYPE) {
                setSelectedToggleImage(true);
            }
        }
    }

    private boolean isCurrentMode() {
        // Returns false when settings are absent. For example, with mModeId 3, the item is current
        // only while getSettingValue(mMenuId) returns 3.
        return (mCameraSettings != null) && (mCameraSettings.getSettingValue(mMenuId) == mModeId);
    }

    private boolean isToggleModeSelected(int menuID) {
        // Unlike isCurrentMode, this checks a menu id supplied by the caller against the fixed
        // value 1.
        return (mCameraSettings != null) && (mCameraSettings.getSettingValue(menuID) == 1);
    }

}
