/*
 * Builds one entry of a GL-drawn camera menu in one of three layouts picked by the type constant:
 * an icon item (ItemDataButton plus an ItemDataText label) or a list row (GLButton showing a
 * GLText, plus an ItemDataCheckbox for the popup type). Each constructor resolves the title, then
 * initContents creates the child views and setContentType sizes, places and attaches them. That
 * order is required because setContentType uses mButton and mText. The item registers with the
 * activity's menu dim controller when built and unregisters in clear(). Clicks reach onClick,
 * which may close other open menus for icon items and then runs the MenuCommand with this item's
 * anchor, z-order and centre point.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.util.Util;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLRectangle;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.Iterator;

/**
 * A view group that owns its child views and forwards their click, touch, key, focus, press,
 * highlight and checkbox events to itself, so every event is filtered here before it reaches
 * outside listeners.
 */
public class CustomItem extends GLViewGroup implements GLButton.ButtonPressListener, GLView.ClickListener, GLView.TouchListener, GLView.KeyListener, GLView.FocusListener, GLButton.ButtonHighlightChangeListener, ItemDataCheckbox.OnCheckedChangeListener {
    /**
     * Type values passed to the constructors and to setContentType: 0 is the icon layout, 1 the
     * list row, 2 the list row with a checkbox. mCurrentType starts at UNKNOWN_TYPE.
     */
    public static final int CUSOTM_ICON_TYPE = 0;
    public static final int CUSTOM_TYPE = 1;
    public static final int CUSTOM_TYPE_POPUP = 2;
    /**
     * Layout sizes and colours, all filled once in the static block from GLContext resources.
     */
    private static final int CHECKBOX_POS_Y;
    private static final int CUSTOM_ITEM_BUTTON_WIDTH;
    private static final int CUSTOM_ITEM_GROUP_WIDTH;
    private static final int CUSTOM_ITEM_TEXT_TOP_PADDING;
    private static final float CUSTOM_LIST_ENDLINE_WIDTH;
    private static final int CUSTOM_LIST_TYPE_ARABIC_LAST_ITEM_LEFT_PADDING;
    private static final int CUSTOM_LIST_TYPE_ARABIC_LEFT_PADDING;
    private static final int CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH;
    private static final int CUSTOM_LIST_TYPE_CHECKBOX_LEFT_PADDING;
    private static final int CUSTOM_LIST_TYPE_INNER_PADDING;
    private static final int CUSTOM_LIST_TYPE_SAVE_CUSTOM_POS_X;
    private static final int CUSTOM_LIST_TYPE_SAVE_TEXT_WIDTH;
    private static final int CUSTOM_LIST_TYPE_TEXT_WIDTH;
    private static final int CUSTOM_MENU_LEFT_PADDING;
    private static final int CUSTOM_MENU_LEFT_PADDING_X;
    private static final int DIALOG_WINSET_TITLE_COLOR;
    private static final int LIST_ITEM_WIDTH;
    private static final int LIST_ITEM_WIDTH_PADDING;
    private static final int LIST_TYPE_BUTTON_HEIGHT;
    private static final int LIST_TYPE_BUTTON_WIDTH;
    private static final int LIST_TYPE_IMAGE_POS_Y;
    private static final int LIST_TYPE_TEXT_FONT_SIZE;
    private static final int LIST_TYPE_TEXT_HEIGHT;
    private static final int LIST_TYPE_TEXT_POS_X;
    private static final int LIST_TYPE_TEXT_POS_Y;
    private static final int MENU_BACKGROUND_PADDING;
    private static final int MENU_LIST_BOTTOM_PADDING;
    private static final int MENU_WIDTH;
    private static final int PRO_CUSTOM_BTN_GROUP_POS_Y;
    private static final int PRO_CUSTOM_BUTTON_RESOURCE_PADDING;
    private static final int PRO_CUSTOM_TEXT_COLOR;
    private static final int PRO_CUSTOM_TEXT_SIZE;
    private static final int PRO_CUSTOM_TEXT_STRING_HEIGHT;
    private static final String TAG = "CustomItem";
    public static final int UNKNOWN_TYPE = -1;
    private static final int mCustomListTypeImagePosX;
    /**
     * Handed to the command in onClick, together with mZOrder, before it runs.
     */
    private GLImage mAnchor;
    private GLButton mButton;
    private ItemDataButton mDataButton;
    private ItemDataCheckbox mDataCheckBox;
    private ItemDataText mDataText;
    /**
     * Read by initContents to decide whether click listeners are attached at all, and reapplied
     * through setDim at the end of every layout change.
     */
    private boolean mDimmed = false;
    private GLRectangle mListEndLineRect;
    /**
     * Text x position and width for list rows. The first constructor sets them. initContents may
     * widen the width to the save-text width.
     */
    private int mListTypeTextPosX = 0;
    private int mListTypeTextWidth = 0;
    private GLText mText;
    private boolean mToggle = false;
    /**
     * Starts at 3 unless setZOrder changes it, and is passed to the command on every click.
     */
    private int mZOrder = 3;
    private MenuCommand mCommand;
    /**
     * Starts at -1 so the first setContentType call never matches the current value and always
     * builds a layout.
     */
    private int mCurrentType = -1;
    private MenuResourceBundle mData;
    private Camera mActivityContext;
    /**
     * Used by getSelected only when there is no checkbox. For checkbox rows the checkbox state
     * takes its place.
     */
    private boolean mSelected = false;

    static {
        // Each value is read once, when the class is first initialised. Later changes to resource
        // values do not reach these fields.
        MENU_WIDTH = (int) GLContext.getDimension(R.dimen.listtype_winset_menu_width);
        LIST_TYPE_BUTTON_HEIGHT = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_type_button_height);
        LIST_TYPE_TEXT_HEIGHT = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_type_text_height);
        LIST_TYPE_TEXT_POS_X = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_type_custom_text_pos_x);
        LIST_TYPE_TEXT_POS_Y = (int) GLContext.getDimension(R.dimen.item_list_type_text_pos_y);
        LIST_TYPE_TEXT_FONT_SIZE = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_type_text_size);
        LIST_TYPE_IMAGE_POS_Y = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_button_image_pos_y);
        mCustomListTypeImagePosX = (int) GLContext.getDimension(R.dimen.custom_item_list_type_button_image_pos_x);
        CUSTOM_LIST_TYPE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.custom_item_list_type_text_width);
        CUSTOM_LIST_TYPE_SAVE_CUSTOM_POS_X = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_type_save_custom_text_pos_x);
        CUSTOM_LIST_TYPE_SAVE_TEXT_WIDTH = (int) GLContext.getDimension(R.dimen.custom_item_list_type_save_text_width);
        CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_button_image_width);
        MENU_LIST_BOTTOM_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_bottom_with_button_padding);
        CUSTOM_ITEM_TEXT_TOP_PADDING = (int) GLContext.getDimension(R.dimen.custom_item_text_top_padding);
        CUSTOM_ITEM_BUTTON_WIDTH = (int) GLContext.getDimension(R.dimen.custom_item_button_width);
        CUSTOM_ITEM_GROUP_WIDTH = (int) GLContext.getDimension(R.dimen.custom_item_group_width);
        PRO_CUSTOM_TEXT_STRING_HEIGHT = (int) GLContext.getDimension(R.dimen.pro_custom_text_string_height);
        PRO_CUSTOM_TEXT_SIZE = GLContext.getInteger(R.integer.custom_item_text_size);
        PRO_CUSTOM_TEXT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
        PRO_CUSTOM_BUTTON_RESOURCE_PADDING = (int) GLContext.getDimension(R.dimen.custom_button_resource_padding);
        PRO_CUSTOM_BTN_GROUP_POS_Y = (int) GLContext.getDimension(R.dimen.pro_custom_btn_group_pos_y);
        DIALOG_WINSET_TITLE_COLOR = GLContext.getColor(android.R.color.black);
        CHECKBOX_POS_Y = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_button_image_pos_y);
        CUSTOM_LIST_TYPE_CHECKBOX_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.custom_item_winset_list_type_checkbox_left_padding);
        MENU_BACKGROUND_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_menu_background_padding);
        CUSTOM_LIST_TYPE_INNER_PADDING = (int) GLContext.getDimension(R.dimen.custom_item_winset_menu_base_padding);
        // A quarter of the dimension, kept as a float, e.g. a dimension of 8 gives an end-line
        // thickness of 2.0.
        CUSTOM_LIST_ENDLINE_WIDTH = GLContext.getDimension(R.dimen.custom_btn_inner_left_padding) / 4.0f;
        CUSTOM_LIST_TYPE_ARABIC_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.custom_list_type_arabic_left_padding);
        CUSTOM_LIST_TYPE_ARABIC_LAST_ITEM_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.custom_list_type_checkbox_left_padding);
        CUSTOM_MENU_LEFT_PADDING = (int) GLContext.getDimension(R.dimen.custom_item_winset_menu_left_padding);
        CUSTOM_MENU_LEFT_PADDING_X = (int) GLContext.getDimension(R.dimen.custom_item_winset_menu_left_paddingx);
        LIST_ITEM_WIDTH_PADDING = (int) GLContext.getDimension(R.dimen.listtype_winset_item_width_padding);
        // Derived after its inputs are loaded. For example, MENU_WIDTH 400, background padding 10
        // and item padding 20 give 370. The button width below then is 370 - 2*10 = 350.
        LIST_ITEM_WIDTH = CustomItem.MENU_WIDTH - CustomItem.MENU_BACKGROUND_PADDING - CustomItem.LIST_ITEM_WIDTH_PADDING;
        LIST_TYPE_BUTTON_WIDTH = CustomItem.LIST_ITEM_WIDTH - CustomItem.MENU_BACKGROUND_PADDING * 2;
    }

    /**
     * Command ids 2001, 2002 and 2003 take the CUSTOM string formatted with 1, 2 or 3. Any other
     * id takes its title resource and grows its height by the end-line thickness, e.g. 100 + 2.0 =
     * 102.
     */
    public CustomItem(Camera activity, float width, float height, MenuResourceBundle data, MenuCommand command, int type) {
        super(activity.getGLContext(), 0f, 0f, width, height);
        this.mData = data;
        this.mCommand = command;
        this.mActivityContext = activity;

        if (this.mData.getCommandId() == 2001) {
            this.mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(1)});
        } else if (this.mData.getCommandId() == 2002) {
            this.mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(2)});
        } else if (this.mData.getCommandId() == 2003) {
            this.mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(3)});
        } else {
            this.mTitle = this.mActivityContext.getString(this.mData.getTitleId());
            super.setHeight(CUSTOM_LIST_ENDLINE_WIDTH + height);
        }
        // These defaults must be set before initContents, which may replace the width, and before
        // setContentType, which reads both.
        this.mListTypeTextPosX = LIST_TYPE_TEXT_POS_X;
        this.mListTypeTextWidth = CUSTOM_LIST_TYPE_TEXT_WIDTH;

        // initContents must run first because setContentType adds and sizes the views it creates.
        // Registration comes last so the dim controller sees a fully built item.
        initContents(type);
        setContentType(type);
        this.mActivityContext.getMenuDimController().addButton(this);
    }

    /**
     * Same steps as the other constructor, but titles are numbered for ids 2004 to 2006. The
     * height is not changed, and the text position and width fields keep their zero defaults.
     */
    public CustomItem(Camera activity, float left, float top, float width, float height, MenuResourceBundle data, MenuCommand command, int type) {
        super(activity.getGLContext(), left, top, width, height);
        this.mData = data;
        this.mCommand = command;
        this.mActivityContext = activity;
        if (this.mData.getCommandId() == 2004) {
            this.mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(1)});
        } else if (this.mData.getCommandId() == 2005) {
            this.mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(2)});
        } else if (this.mData.getCommandId() == 2006) {
            this.mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(3)});
        } else {
            this.mTitle = this.mActivityContext.getString(this.mData.getTitleId());
        }
        initContents(type);
        setContentType(type);
        this.mActivityContext.getMenuDimController().addButton(this);
    }

    /**
     * Turns off dragging on the group and on each child that exists. It is called only for items
     * whose getCommandId is 99.
     */
    private void diableDrag() {
        setDraggable(false);
        if (this.mButton != null) {
            this.mButton.setDraggable(false);
        }
        if (this.mText != null) {
            this.mText.setDraggable(false);
        }
        if (this.mDataCheckBox != null) {
            this.mDataCheckBox.setDraggable(false);
        }
        if (this.mDataButton != null) {
            this.mDataButton.setDraggable(false);
        }
        if (this.mDataText != null) {
            this.mDataText.setDraggable(false);
        }
    }

    public void setAnchor(GLImage anchor) {
        this.mAnchor = anchor;
    }

    public void setZOrder(int zOrder) {
        this.mZOrder = zOrder;
    }

    /**
     * Dimming drops the click listeners of both button kinds, so onClick is no longer reached, and
     * greys every child. Undimming puts the listeners back. The checkbox and label only change
     * their look. The early returns in the dim branch skip nothing, since the label is the last
     * child handled.
     */
    public void setDim(boolean dim) {
        this.mDimmed = dim;
        if (dim) {
            if (this.mDataCheckBox != null) {
                this.mDataCheckBox.setDim(true);
            }
            if (this.mButton != null) {
                this.mButton.setClickListener(null);
                this.mButton.setDim(true);
            }
            if (this.mDataButton != null) {
                this.mDataButton.setClickListener(null);
                this.mDataButton.setDim(true);
            }
            if (this.mDataText != null) {
                this.mDataText.setDim(true);
                return;
            }
            return;
        }
        if (this.mDataButton != null) {
            this.mDataButton.setClickListener(this);
            this.mDataButton.setDim(false);
        }
        if (this.mDataText != null) {
            this.mDataText.setDim(false);
        }
        if (this.mDataCheckBox != null) {
            this.mDataCheckBox.setDim(false);
        }
        if (this.mButton != null) {
            this.mButton.setClickListener(this);
            this.mButton.setDim(false);
        }
    }

    public boolean isDim() {
        return this.mDimmed;
    }

    /**
     * Needs a list-type item, because it uses mButton and mText without null checks. The new title
     * is written to the item, the button title and three text properties so all of them stay in
     * step.
     */
    public void updateSaveText(String title) {
        Log.secV(TAG, "updateSaveText: " + title);
        this.mTitle = title;
        ((GLButton) this.mButton).mTitle = title;
        this.mText.setStringName(title);
        this.mText.setText(title);
        this.mText.setTitle(title);
    }

    /**
     * List types pass the mute state to mButton. The icon type, and any other value, pass it to
     * mDataButton.
     */
    public void setMute(boolean mute) {
        switch (this.mCurrentType) {
            case 1:
            case 2:
                if (this.mButton != null) {
                    this.mButton.setMute(mute);
                    return;
                }
                return;
            default:
                if (this.mDataButton != null) {
                    this.mDataButton.setMute(mute);
                    return;
                }
                return;
        }
    }

    /**
     * Sets the alpha of each child that exists.
     */
    public void setAlpha(float alpha) {
        if (this.mDataButton != null) {
            this.mDataButton.setAlpha(alpha);
        }
        if (this.mDataText != null) {
            this.mDataText.setAlpha(alpha);
        }
        if (this.mDataCheckBox != null) {
            this.mDataCheckBox.setAlpha(alpha);
        }
        if (this.mButton != null) {
            this.mButton.setAlpha(alpha);
        }
    }

    /**
     * The item must leave the dim controller before the activity reference is cleared, because the
     * controller is reached through the activity. super.clear runs last, after this item's own
     * children are released.
     */
    public void clear() {
        if (!(this.mActivityContext == null || this.mActivityContext.getMenuDimController() == null)) {
            this.mActivityContext.getMenuDimController().removeButton(this);
        }
        clearContent();
        this.mActivityContext = null;
        this.mCommand = null;
        this.mAnchor = null;
        super.clear();
    }

    /**
     * Each child is detached from the group, cleared and dropped so a later check sees null.
     */
    private void clearContent() {
        if (this.mDataButton != null) {
            removeView(this.mDataButton);
            this.mDataButton.clear();
            this.mDataButton = null;
        }
        if (this.mDataText != null) {
            removeView(this.mDataText);
            this.mDataText.clear();
            this.mDataText = null;
        }
        if (this.mButton != null) {
            removeView(this.mButton);
            this.mButton.clear();
            this.mButton = null;
        }
        if (this.mText != null) {
            removeView(this.mText);
            this.mText.clear();
            this.mText = null;
        }
        if (this.mDataCheckBox != null) {
            removeView(this.mDataCheckBox);
            this.mDataCheckBox.clear();
            this.mDataCheckBox = null;
        }
    }

    public MenuCommand getCommand() {
        return this.mCommand;
    }

    public MenuResourceBundle getData() {
        return this.mData;
    }

    /**
     * Returns null for the icon type, which never creates mButton.
     */
    public GLButton getButton() {
        if (this.mButton != null) {
            return this.mButton;
        }
        return null;
    }

    /**
     * 99 stands in when there is no data. That value turns off dragging in initContents and makes
     * onTouch, onKeyDown and onKeyUp consume events without forwarding them.
     */
    public int getCommandId() {
        return this.mData != null ? this.mData.getCommandId() : 99;
    }

    public int getButtonType() {
        return this.mCurrentType;
    }

    /**
     * Creates children only where the matching field is still null: the GLButton and optional
     * checkbox for list types, the ItemDataButton and ItemDataText for the icon type, and a GLText
     * for every type. contentWidth and contentHeight carry the button size into the GLText. They
     * stay 0 for an unknown type.
     */
    private void initContents(int type) {
        float contentWidth = 0f;
        float contentHeight = 0f;
        String contentDescription = "";
        TypedValue value = new TypedValue();
        this.mActivityContext.getTheme().resolveAttribute(android.R.attr.colorControlHighlight, value, true);
        // mSizeSpecified comes from the parent group and chooses between building buttons at this
        // group's width and height and building them without a size.
        if (this.mButton == null && (type == 1 || type == 2)) {
            if (this.mSizeSpecified && type == 1) {
                // Custom ids from either range get their numbered popup drawable. Any other id
                // gets no icon, an end-line rectangle across the row at 40% alpha, and the wider
                // save-text width for its label.
                if (this.mData.getCommandId() == 2004 || this.mData.getCommandId() == 2001) {
                    this.mButton = new GLButton(this.mActivityContext.getGLContext(), 0f, 0f, getWidth(), getHeight(), (int) R.drawable.camera_quick_menu_ic_custom1_popup, (int) 0, (int) 0, (int) GLContext.getColor(R.color.list_menu_highlight_color), Bitmap.Config.RGB_565);
                } else if (this.mData.getCommandId() == 2005 || this.mData.getCommandId() == 2002) {
                    this.mButton = new GLButton(this.mActivityContext.getGLContext(), 0f, 0f, getWidth(), getHeight(), (int) R.drawable.camera_quick_menu_ic_custom2_popup, (int) 0, (int) 0, (int) GLContext.getColor(R.color.list_menu_highlight_color), Bitmap.Config.RGB_565);
                } else if (this.mData.getCommandId() == 2006 || this.mData.getCommandId() == 2003) {
                    this.mButton = new GLButton(this.mActivityContext.getGLContext(), 0f, 0f, getWidth(), getHeight(), (int) R.drawable.camera_quick_menu_ic_custom3_popup, (int) 0, (int) 0, (int) GLContext.getColor(R.color.list_menu_highlight_color), Bitmap.Config.RGB_565);
                } else {
                    this.mButton = new GLButton(this.mActivityContext.getGLContext(), 0f, 0f, getWidth(), getHeight(), (int) 0, (int) 0, (int) 0, (int) GLContext.getColor(R.color.list_menu_highlight_color), Bitmap.Config.RGB_565);
                    this.mListEndLineRect = new GLRectangle(this.mActivityContext.getGLContext(), (float) CUSTOM_MENU_LEFT_PADDING, 0f, (float) LIST_TYPE_BUTTON_WIDTH, CUSTOM_LIST_ENDLINE_WIDTH, (int) GLContext.getColor(R.color.list_end_line_color), 1f, 1);
                    this.mListEndLineRect.setAlpha(0.4f);
                    this.mListTypeTextWidth = CUSTOM_LIST_TYPE_SAVE_TEXT_WIDTH;
                }
            } else if (this.mSizeSpecified && type == 2) {
                // The popup row takes its drawables from the data's items 0 and 2.
                this.mButton = new GLButton(this.mActivityContext.getGLContext(), 0f, 0f, getWidth(), getHeight(), (int) this.mData.getItem(0), (int) this.mData.getItem(0), (int) this.mData.getItem(2), (int) GLContext.getColor(R.color.list_menu_highlight_color), Bitmap.Config.RGB_565);
            } else {
                this.mButton = new GLButton(this.mActivityContext.getGLContext(), 0f, 0f, (int) this.mData.getItem(0), (int) this.mData.getItem(0), (int) this.mData.getItem(2), (int) GLContext.getColor(R.color.list_menu_highlight_color), Bitmap.Config.RGB_565);
            }
            // The button title follows the same numbering as the constructors but accepts both id
            // ranges.
            if (this.mData.getCommandId() == 2004 || this.mData.getCommandId() == 2001) {
                ((GLButton) this.mButton).mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(1)});
            } else if (this.mData.getCommandId() == 2005 || this.mData.getCommandId() == 2002) {
                ((GLButton) this.mButton).mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(2)});
            } else if (this.mData.getCommandId() == 2006 || this.mData.getCommandId() == 2003) {
                ((GLButton) this.mButton).mTitle = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(3)});
            } else {
                ((GLButton) this.mButton).mTitle = this.mActivityContext.getString(this.mData.getTitleId());
            }
            this.mButton.setFocusListener(this);
            // A description id of 0 means none, and the button's existing description is kept.
            if (this.mData.getContentDescriptionId() != 0) {
                this.mButton.mContentDescription = this.mActivityContext.getString(this.mData.getContentDescriptionId());
            }
            // Click listeners are attached only when the item is not dimmed. setDim later attaches
            // or removes them to match.
            if (!this.mDimmed) {
                this.mButton.setClickListener(this);
            }
            contentWidth = this.mButton.getWidth();
            contentHeight = this.mButton.getHeight();
            // Only the popup type gets a checkbox. In right-to-left locales it sits at the far end
            // of the row, e.g. 370 - 40 - 16 = 314. Otherwise it sits at the left padding.
            if (this.mDataCheckBox == null && type != 1) {
                if (Util.isLocaleRTL()) {
                    this.mDataCheckBox = new ItemDataCheckbox(this.mActivityContext, (float) ((LIST_ITEM_WIDTH - CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH) - CUSTOM_LIST_TYPE_CHECKBOX_LEFT_PADDING), (float) CHECKBOX_POS_Y, this.mData.getCommandId());
                } else {
                    this.mDataCheckBox = new ItemDataCheckbox(this.mActivityContext, (float) CUSTOM_LIST_TYPE_CHECKBOX_LEFT_PADDING, (float) CHECKBOX_POS_Y, this.mData.getCommandId());
                }
                this.mDataCheckBox.setBypassTouch(true);
                // The listener keeps the button's spoken subtitle in step with the checkbox. The
                // starting subtitle is set here from the checkbox's current state.
                this.mDataCheckBox.setOnCheckedChangeListener(this);
                if (this.mDataCheckBox.getChecked()) {
                    this.mButton.setSubTitle(this.mActivityContext.getResources().getString(R.string.tts_selected));
                } else {
                    this.mButton.setSubTitle(this.mActivityContext.getResources().getString(R.string.tts_not_selected));
                }
            }
            this.mButton.enableRippleEffect(false);
        } else if (type == 0) {
            if (this.mSizeSpecified) {
                // With a given size the button spans the whole group width, and its image is
                // centred by half the spare width, e.g. (120 - 80) / 2 = 20.
                this.mDataButton = new ItemDataButton(this.mActivityContext, 0f, 0f, (float) CUSTOM_ITEM_GROUP_WIDTH, getHeight(), this.mData.getCommandId());
                this.mDataButton.setResourceOffset(((float) (CUSTOM_ITEM_GROUP_WIDTH - CUSTOM_ITEM_BUTTON_WIDTH)) / 2.0f, 0f);
            } else {
                this.mDataButton = new ItemDataButton(this.mActivityContext, 0f, 0f, this.mData.getCommandId());
            }
            this.mDataButton.enableRippleEffect(false);
            // Press feedback comes from onButtonPressed, which fades the button and label to 0.4
            // alpha.
            this.mDataButton.setButtonPressListener(this);
            // Unlike the list titles, this check covers only ids 2001 to 2003.
            if (this.mData.getCommandId() == 2001) {
                contentDescription = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(1)});
            } else if (this.mData.getCommandId() == 2002) {
                contentDescription = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(2)});
            } else if (this.mData.getCommandId() == 2003) {
                contentDescription = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(3)});
            } else {
                contentDescription = this.mActivityContext.getString(this.mData.getTitleId());
            }
            this.mDataButton.setTitle(contentDescription);
            this.mDataButton.setFocusListener(this);
            this.mDataButton.setObjectTag(this.mData.getCommandId());
            if (!this.mDimmed) {
                this.mDataButton.setClickListener(this);
            }
            contentWidth = this.mDataButton.getWidth();
            contentHeight = this.mDataButton.getHeight();
            // The label sits below the top padding at the full group width. It is added here, and
            // setContentType removes it and adds it again.
            this.mDataText = new ItemDataText(this.mActivityContext, 0f, (float) CUSTOM_ITEM_TEXT_TOP_PADDING, (float) CUSTOM_ITEM_GROUP_WIDTH, (float) PRO_CUSTOM_TEXT_STRING_HEIGHT, this.mData.getCommandId(), false);
            this.mDataText.setBypassTouch(true);
            addView(this.mDataText);
        }
        // Built for every type. The icon layout never attaches it, and the list layouts hand it to
        // the button.
        if (this.mText == null) {
            if (this.mData.getCommandId() == 2004 || this.mData.getCommandId() == 2001) {
                contentDescription = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(1)});
            } else if (this.mData.getCommandId() == 2005 || this.mData.getCommandId() == 2002) {
                contentDescription = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(2)});
            } else if (this.mData.getCommandId() == 2006 || this.mData.getCommandId() == 2003) {
                contentDescription = this.mActivityContext.getResources().getString(R.string.CUSTOM, new Object[]{Integer.valueOf(3)});
            } else {
                contentDescription = this.mActivityContext.getString(this.mData.getTitleId());
            }
            this.mText = new GLText(this.mActivityContext.getGLContext(), 0f, 0f, contentWidth, contentHeight, contentDescription, false);
            this.mText.setAlign(1, 2);
        }
        if (getCommandId() == 99) {
            diableDrag();
        }
        // The tag is set after all branches so list buttons carry the command id, 99 included.
        if (this.mButton != null) {
            this.mButton.setObjectTag(getCommandId());
        }
    }

    /**
     * Acts only when the type changes. It first detaches every child, including those that may be
     * null, then attaches only the set for the new type. Finally it reapplies the dim state so the
     * click listeners match mDimmed, and recomputes the size.
     */
    public void setContentType(int type) {
        if (this.mCurrentType != type) {
            this.mCurrentType = type;
            removeView(this.mButton);
            removeView(this.mDataCheckBox);
            removeView(this.mText);
            removeView(this.mDataButton);
            removeView(this.mListEndLineRect);
            removeView(this.mDataText);
            setRotatable(false);
            setCenterPivot(false);
            setRotateAnimation(false);
            // Without data it stops here, so the group stays empty and setDim and updateSize are
            // not run.
            if (getCommandId() == 99 && this.mData == null) {
                return;
            }
            // The icon layout shows the styled label and a button whose own text and highlight are
            // hidden.
            if (this.mCurrentType == 0) {
                if (this.mDataText != null) {
                    this.mDataText.setFontSize((float) PRO_CUSTOM_TEXT_SIZE);
                    this.mDataText.setColor(PRO_CUSTOM_TEXT_COLOR);
                    this.mDataText.setTextFont(Util.getRobotoLightBOLDFont());
                    this.mDataText.setAlign(2, 2);
                    this.mDataText.setStroke(true, GLContext.getInteger(R.integer.mode_text_stroke_width), GLContext.getColor(R.color.mode_text_stroke_color));
                    addView(this.mDataText);
                }
                if (this.mDataButton != null) {
                    this.mDataButton.setTextVisibility(false);
                    this.mDataButton.setHighlightVisibility(false);
                    addView(this.mDataButton);
                }
            } else if (this.mCurrentType == 1) {
                // The row button spans the list width, is shifted in by the inner padding, and its
                // image is lowered to the row's image line.
                this.mButton.setSize((float) LIST_TYPE_BUTTON_WIDTH, (float) LIST_TYPE_BUTTON_HEIGHT);
                this.mButton.setResourceOffset(0f, (float) LIST_TYPE_IMAGE_POS_Y);
                this.mButton.moveLayoutAbsolute((float) CUSTOM_LIST_TYPE_INNER_PADDING, 0f);
                this.mText.setTextFont(Util.getRobotoLightFont());
                this.mText.setFontSize((float) LIST_TYPE_TEXT_FONT_SIZE);
                this.mText.setColor(DIALOG_WINSET_TITLE_COLOR);
                // In right-to-left locales the image moves to the far end and the text starts at
                // 0. Id 2000 loses the save-text x position from its width, and other ids lose the
                // image width and bottom padding.
                if (Util.isLocaleRTL()) {
                    this.mText.setAlign(3, 2);
                    this.mButton.setResourceOffset((float) ((LIST_ITEM_WIDTH - (CUSTOM_MENU_LEFT_PADDING_X * 2)) - CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH), (float) LIST_TYPE_IMAGE_POS_Y);
                    if (this.mData.getCommandId() == 2000) {
                        this.mText.setSize((float) ((LIST_ITEM_WIDTH - (CUSTOM_MENU_LEFT_PADDING * 2)) - CUSTOM_LIST_TYPE_SAVE_CUSTOM_POS_X), (float) LIST_TYPE_TEXT_HEIGHT);
                        this.mText.moveLayoutAbsolute(0f, (float) LIST_TYPE_TEXT_POS_Y);
                    } else {
                        this.mText.setSize((float) (((LIST_ITEM_WIDTH - (CUSTOM_MENU_LEFT_PADDING * 2)) - CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH) - MENU_LIST_BOTTOM_PADDING), (float) LIST_TYPE_TEXT_HEIGHT);
                        this.mText.moveLayoutAbsolute(0f, (float) LIST_TYPE_TEXT_POS_Y);
                    }
                } else {
                    // Left-to-right rows use mListTypeTextWidth, which is the save-text width for
                    // rows built without an icon. Id 2000 starts at the save-text x position and
                    // other ids at mListTypeTextPosX.
                    this.mText.setSize((float) this.mListTypeTextWidth, (float) LIST_TYPE_TEXT_HEIGHT);
                    this.mText.setAlign(1, 2);
                    if (this.mData.getCommandId() == 2000) {
                        this.mText.moveLayoutAbsolute((float) CUSTOM_LIST_TYPE_SAVE_CUSTOM_POS_X, (float) LIST_TYPE_TEXT_POS_Y);
                    } else {
                        this.mText.moveLayoutAbsolute((float) this.mListTypeTextPosX, (float) LIST_TYPE_TEXT_POS_Y);
                    }
                }
                // The text is drawn by the button rather than added as a child, which is why mText
                // is never attached on its own.
                this.mButton.setText(this.mText);
                this.mButton.setTextVisibility(true);
                this.mButton.setHighlightVisibility(true);
                if (this.mListEndLineRect != null) {
                    addView(this.mListEndLineRect);
                }
                addView(this.mButton);
                if (this.mDataCheckBox != null) {
                    addView(this.mDataCheckBox);
                }
            } else if (this.mCurrentType == 2) {
                // The image offset is measured from MENU_WIDTH in left-to-right locales and from
                // LIST_ITEM_WIDTH in right-to-left ones, each less twice the left padding and the
                // image width.
                this.mButton.setSize((float) LIST_TYPE_BUTTON_WIDTH, (float) LIST_TYPE_BUTTON_HEIGHT);
                if (Util.isLocaleRTL()) {
                    this.mButton.setResourceOffset((float) ((LIST_ITEM_WIDTH - (CUSTOM_MENU_LEFT_PADDING * 2)) - CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH), (float) LIST_TYPE_IMAGE_POS_Y);
                } else {
                    this.mButton.setResourceOffset((float) ((MENU_WIDTH - (CUSTOM_MENU_LEFT_PADDING * 2)) - CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH), (float) LIST_TYPE_IMAGE_POS_Y);
                }
                this.mButton.moveLayoutAbsolute((float) CUSTOM_LIST_TYPE_INNER_PADDING, 0f);
                this.mText.setFontSize((float) LIST_TYPE_TEXT_FONT_SIZE);
                this.mText.setColor(DIALOG_WINSET_TITLE_COLOR);
                if (Util.isLocaleRTL()) {
                    this.mText.setSize((float) (((LIST_ITEM_WIDTH - (CUSTOM_MENU_LEFT_PADDING * 2)) - CUSTOM_LIST_TYPE_BUTTON_IMAGE_WIDTH) - MENU_LIST_BOTTOM_PADDING), (float) LIST_TYPE_TEXT_HEIGHT);
                    this.mText.setAlign(3, 2);
                    if (type == 2) {
                        this.mText.moveLayoutAbsolute(0f, (float) LIST_TYPE_TEXT_POS_Y);
                    } else {
                        this.mText.moveLayoutAbsolute((float) (this.mListTypeTextPosX - CUSTOM_LIST_TYPE_ARABIC_LAST_ITEM_LEFT_PADDING), (float) LIST_TYPE_TEXT_POS_Y);
                    }
                } else {
                    this.mText.setSize((float) CUSTOM_LIST_TYPE_TEXT_WIDTH, (float) LIST_TYPE_TEXT_HEIGHT);
                    this.mText.setAlign(1, 2);
                    this.mText.moveLayoutAbsolute((float) this.mListTypeTextPosX, (float) LIST_TYPE_TEXT_POS_Y);
                }
                this.mButton.setText(this.mText);
                this.mButton.setTextVisibility(true);
                this.mButton.setHighlightVisibility(true);
                addView(this.mButton);
                if (this.mDataCheckBox != null) {
                    addView(this.mDataCheckBox);
                }
            }
            // Needed because the children were just detached and attached again. This call sets
            // their click listeners and dim look to match mDimmed.
            setDim(this.mDimmed);
            updateSize();
        }
    }

    public int getContentType() {
        return this.mCurrentType;
    }

    /**
     * When rotatable, the children are drawn directly with this group's matrix and clip rect
     * instead of the parent's drawing. setContentType switches rotation off, so the parent path is
     * the usual one.
     */
    protected void onDraw() {
        float[] matrix = getMatrix();
        Rect rect = getClipRect();
        if (getRotatable()) {
            Iterator it = this.mGLViews.iterator();
            while (it.hasNext()) {
                ((GLView) it.next()).draw(matrix, rect);
            }
            return;
        }
        super.onDraw();
    }

    /**
     * Each child reports touches to this item, which filters them in onTouch. With a null listener
     * the children are detached from it too.
     */
    public void setTouchListener(TouchListener listener) {
        this.mTouchListener = listener;
        if (this.mTouchListener == null) {
            if (this.mText != null) {
                this.mText.setTouchListener(null);
            }
            if (this.mDataCheckBox != null) {
                this.mDataCheckBox.setTouchListener(null);
            }
            if (this.mButton != null) {
                this.mButton.setTouchListener(null);
            }
            if (this.mDataButton != null) {
                this.mDataButton.setTouchListener(null);
            }
            if (this.mDataText != null) {
                this.mDataText.setTouchListener(null);
            }
        } else {
            if (this.mText != null) {
                this.mText.setTouchListener(this);
            }
            if (this.mDataCheckBox != null) {
                this.mDataCheckBox.setTouchListener(this);
            }
            if (this.mButton != null) {
                this.mButton.setTouchListener(this);
            }
            if (this.mDataButton != null) {
                this.mDataButton.setTouchListener(this);
            }
            if (this.mDataText != null) {
                this.mDataText.setTouchListener(this);
            }
        }
        super.setTouchListener(listener);
    }

    /**
     * Id 99 consumes touches without forwarding them. A dimmed item forwards touches unchanged.
     * When mToggle is set, a press-down (action 0) looks up the same menu for the other camera
     * mode and shows that title as the subtitle. For example, mode 0 gives (0 + 1) % 2 = 1, and
     * mode 1 gives 0.
     */
    public boolean onTouch(GLView view, MotionEvent event) {
        if (getCommandId() == 99 || this.mTouchListener == null) {
            return true;
        }
        if (this.mDimmed) {
            return this.mTouchListener.onTouch(view, event);
        }
        if (this.mToggle && event.getAction() == 0) {
            int nMenuType = CommandIdMap.getMenuIDByCommandID(getCommandId());
            int nCameraModeId = (this.mActivityContext.getCameraSettings().getCameraMode() + 1) % 2;
            int nCommandId = CommandIdMap.getCommandId(nMenuType, nCameraModeId);
            ResourceIDMap.ResourceIDSet res = this.mActivityContext.getMenuResourceDepot().mResourceIDMap.get(nCommandId);
            if (this.mButton != null) {
                this.mButton.setSubTitle(this.mActivityContext.getString(res.mTitle));
            }
            if (this.mDataButton != null) {
                this.mDataButton.setSubTitle(this.mActivityContext.getString(res.mTitle));
            }
        }
        return this.mTouchListener.onTouch(view, event);
    }

    /**
     * Mirrors setTouchListener so key events from any child pass through onKeyDown and onKeyUp.
     */
    public void setKeyListener(KeyListener listener) {
        this.mKeyListener = listener;
        if (this.mKeyListener == null) {
            if (this.mText != null) {
                this.mText.setKeyListener(null);
            }
            if (this.mDataCheckBox != null) {
                this.mDataCheckBox.setKeyListener(null);
            }
            if (this.mButton != null) {
                this.mButton.setKeyListener(null);
            }
            if (this.mDataButton != null) {
                this.mDataButton.setKeyListener(null);
            }
            if (this.mDataText != null) {
                this.mDataText.setKeyListener(null);
            }
        } else {
            if (this.mText != null) {
                this.mText.setKeyListener(this);
            }
            if (this.mDataCheckBox != null) {
                this.mDataCheckBox.setKeyListener(this);
            }
            if (this.mButton != null) {
                this.mButton.setKeyListener(this);
            }
            if (this.mDataButton != null) {
                this.mDataButton.setKeyListener(this);
            }
            if (this.mDataText != null) {
                this.mDataText.setKeyListener(this);
            }
        }
        super.setKeyListener(listener);
    }

    /**
     * The outside listener always sees the event, but centre-pad (23) and Enter (66) are reported
     * as handled whatever it returns.
     */
    public boolean onKeyDown(GLView view, KeyEvent event) {
        if (getCommandId() == 99) {
            return true;
        }
        boolean result = this.mKeyListener.onKeyDown(view, event);
        switch (event.getKeyCode()) {
            case 23:
            case 66:
                return true;
            default:
                return result;
        }
    }

    /**
     * Same rule as onKeyDown for key release.
     */
    public boolean onKeyUp(GLView view, KeyEvent event) {
        if (getCommandId() == 99) {
            return true;
        }
        boolean result = this.mKeyListener.onKeyUp(view, event);
        switch (event.getKeyCode()) {
            case 23:
            case 66:
                return true;
            default:
                return result;
        }
    }

    /**
     * Reports this group, not the focused child, so outside listeners see one item.
     */
    public boolean onFocusChanged(GLView view, int status) {
        if (this.mFocusListener == null) {
            return false;
        }
        this.mFocusListener.onFocusChanged(this, status);
        return true;
    }

    /**
     * Returns false, leaving the click unhandled, when the activity or its menu store is missing.
     */
    public boolean onClick(GLView view) {
        if (this.mActivityContext == null || this.mActivityContext.getMenuResourceDepot() == null || this.mActivityContext.getMenuResourceDepot().mMenus == null) {
            return false;
        }
        // Icon items first close the zoom menu, the effect thumbnail list and an open list menu.
        // Ids 8, 6 and 77 are excluded from the closing their checks describe.
        if (this.mCurrentType == 0) {
            if (this.mActivityContext.getCameraBaseMenu() != null && this.mActivityContext.getCameraBaseMenu().isCameraZoomrMenuOpened()) {
                this.mActivityContext.hideZoomMenu();
            }
            if (getCommandId() != 8 && this.mActivityContext.isThumbnailListMenuOpened()) {
                this.mActivityContext.hideEffectThumbnailList();
                this.mActivityContext.processBack();
            }
            if (getCommandId() != 6 && getCommandId() != 77 && this.mActivityContext.getCameraBaseMenu() != null && this.mActivityContext.getCameraBaseMenu().isListMenuOpened()) {
                this.mActivityContext.processBack();
            }
            if (this.mGLContext != null && this.mGLContext.isTouchExplorationEnabled()) {
                this.mActivityContext.removeMSGToStopTouchAE();
            }
        }
        // The menu that this command opens is found through its menu id. While that menu is still
        // animating, the click is ignored.
        MenuBase menu = (MenuBase) this.mActivityContext.getMenuResourceDepot().mMenus.get(CommandIdMap.getCommandId(CommandIdMap.getMenuIDByCommandID(getCommandId())));
        if (menu != null && !menu.isAnimationFinished()) {
            return false;
        }
        // With no command attached, the click counts as handled but nothing runs.
        if (this.mCommand == null) {
            return true;
        }
        Log.secV(TAG, "Execute Menu!!!!, CurrentType = " + this.mCurrentType + ", CommandId = " + getCommandId());
        this.mCommand.setZOrder(this.mZOrder);
        this.mCommand.setAnchor(this.mAnchor);
        // Launches from the centre of the clicked view plus its translation, e.g. left 100, width
        // 60 and translateX 5 give 135.
        this.mCommand.setLaunchPosition((view.getLeft() + (view.getWidth() / 2.0f)) + view.getTranslateX(), (view.getTop() + (view.getHeight() / 2.0f)) + view.getTranslateY());
        return this.mCommand.execute();
    }

    /**
     * Works only for list types, since the icon type has no mButton.
     */
    public boolean setNextFocusUpView(GLView nextFocusUpview) {
        if (this.mButton == null) {
            return false;
        }
        this.mButton.setNextFocusUpId(nextFocusUpview.getId());
        return true;
    }

    /**
     * Only the icon label reacts: white while the button is highlighted and blue otherwise.
     */
    public void onButtonHighlightChanged(GLView view, boolean highlight) {
        if (this.mDataText == null) {
            return;
        }
        if (highlight) {
            this.mDataText.setColor(ItemDataText.WHITE_TEXT_COLOR);
        } else {
            this.mDataText.setColor(ItemDataText.BLUE_TEXT_COLOR);
        }
    }

    public boolean getScrollHint() {
        return false;
    }

    /**
     * Clears the selection flag and sets the text to non-bold white.
     */
    public void resetSettingsText() {
        if (this.mText != null) {
            setSelected(false);
            this.mText.setBoldColor(false, ItemDataText.WHITE_TEXT_COLOR);
        }
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    /**
     * When a checkbox exists, its state takes precedence over the stored flag.
     */
    public boolean getSelected() {
        if (this.mDataCheckBox != null) {
            return this.mDataCheckBox.getChecked();
        }
        return this.mSelected;
    }

    /**
     * Used only by the icon layout. It fades the button and label to 0.4 alpha while pressed and
     * restores full alpha on release.
     */
    public void onButtonPressed(GLView view, boolean isPressed) {
        if (isPressed) {
            this.mDataButton.setAlpha(0.4f);
            this.mDataText.setAlpha(0.4f);
            return;
        }
        this.mDataButton.setAlpha(1.0f);
        this.mDataText.setAlpha(1.0f);
    }

    /**
     * Only popup rows update the spoken subtitle. Other types ignore checkbox changes.
     */
    public void onCheckedChanged(GLView view, boolean isChecked) {
        if (this.mButton != null && this.mCurrentType == 2) {
            if (isChecked) {
                this.mButton.setSubTitle(this.mActivityContext.getResources().getString(R.string.tts_selected));
            } else {
                this.mButton.setSubTitle(this.mActivityContext.getResources().getString(R.string.tts_not_selected));
            }
        }
    }
}
