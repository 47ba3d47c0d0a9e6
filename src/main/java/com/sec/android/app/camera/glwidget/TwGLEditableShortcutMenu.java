/*
 * Builds and runs the editing panel for the editable shortcuts: a background with grid lines, a
 * grid of drag-and-drop boxes each holding a shortcut item view, a reset button group and a
 * rotatable help text. The constructor runs initBackground, initViewList and initEditSettingMenu
 * in that order, because each step uses what the one before it created. Each box is built with the
 * box created before it, and resetOrder walks the boxes from mFirstBox through getNext. When a
 * drag ends or a drop lands, resetOrder turns that walk into a comma-separated string of command
 * ids and passes it to mResource. onShow and onHide dim and restore the quick settings menu and
 * show or hide the help text, which also hides itself after HELPTEXT_TIMEOUT.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Listens for drops and drags on its own boxes and for orientation changes of the help text; every
 * drop callback and every drag-end callback leads to resetOrder.
 */
public class TwGLEditableShortcutMenu extends MenuBase implements TwGLDragDropBox.OnDropListener,
        TwGLView.OnDragListener, TwGLView.OnOrientationChangedListener {

    /**
     * Screen size is used only to place the help text for the rotated orientations in the
     * constructor.
     */
    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);

    /**
     * The background nine-patch starts at this y offset, so its height is MENU_HEIGHT minus this
     * value.
     */
    private static final int MENU_BACKGROUND_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_menu_background_pos_y);
    private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.editableshortcut_menu_width);
    private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.editableshortcut_menu_height);

    private static final int MENU_HORIZONTAL_LINE_POS_X = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_horizontal_line_pos_x);
    private static final int MENU_HORIZONTAL_LINE_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_horizontal_line_pos_y);
    private static final int MENU_HORIZONTAL_LINE_OFFSET = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_horizontal_line_offset);
    /**
     * Grid row count; initBackground draws one fewer horizontal line than rows (3 rows give 2
     * lines), and initEditSettingMenu places boxes row by row up to this count.
     */
    private static final int MENU_NUM_OF_HORIZONTAL_LINE = (int) TwGLContext
            .getInteger(R.integer.editableshortcut_rows);

    private static final int MENU_VERTICAL_LINE_POS_X = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_vertical_line_pos_x);
    private static final int MENU_VERTICAL_LINE_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_vertical_line_pos_y);
    private static final int MENU_VERTICAL_LINE_OFFSET = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_vertical_line_offset);
    /**
     * Grid column count, used the same way for vertical lines and for the inner placement loop.
     */
    private static final int MENU_NUM_OF_VERTICAL_LINE = (int) TwGLContext
            .getInteger(R.integer.editableshortcut_columns);

    private static final int LIST_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_list_width);
    private static final int LIST_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_list_height);

    private static final int LIST_LANDSCAPE_POS_X = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_list_landscape_pos_x);
    private static final int LIST_LANDSCAPE_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_list_landscape_pos_y);
    /**
     * x of the first column's box inside mEditSettingMenu; each later column adds
     * MENU_VERTICAL_LINE_OFFSET.
     */
    private static final int LIST_LINE_OFFSET = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_list_line_offset);

    /**
     * y of the first row's box inside mEditSettingMenu; each later row adds
     * MENU_HORIZONTAL_LINE_OFFSET.
     */
    private static final int ITEM_POS_Y_OFFSET = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_item_pos_y_offset);
    private static final int ITEM_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.item_editableshortcut_type_button_width);
    private static final int ITEM_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.item_editableshortcut_type_button_height);

    private static final int HELP_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_width);
    /**
     * Sizes used when the help text is in orientation 1 or 3; setAlignForOrientation switches
     * between these and the plain width and height.
     */
    private static final int HELP_TEXT_WIDTH_VERITCAL = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_width_vertical);
    private static final int HELP_TEXT_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_height);
    private static final int HELP_TEXT_HEIGHT_VERITCAL = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_height_vertical);
    private static final float HELP_TEXT_SIDE_MARGIN = TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_side_margin);
    private static final float HELP_TEXT_POS_X = TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_pos_x);
    private static final float HELP_TEXT_POS_Y = TwGLContext
            .getDimension(R.dimen.editableshortcut_helptext_pos_y);
    private static final float HELP_TEXT_SIZE = TwGLContext
            .getInteger(R.integer.editableshortcut_helptext_size);
    private static final int HELP_TEXT_STROKE_WIDTH = (int) TwGLContext
            .getInteger(R.integer.strong_stroke_width);
    private static final int HELP_TEXT_STROKE_COLOR = TwGLContext
            .getColor(R.color.default_text_stroke_color);

    private static final int RESET_GROUP_POS_X = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_group_pos_x);

    private static final int RESET_GROUP_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_group_pos_y);

    private static final int RESET_GROUP_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_group_width);

    private static final int RESET_GROUP_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_group_height);

    private static final int RESET_BUTTON_POS_X = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_pos_x);

    private static final int RESET_BUTTON_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_pos_y);

    private static final int RESET_TEXT_POS_X = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_text_pos_x);

    private static final int RESET_TEXT_POS_Y = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_text_pos_y);

    private static final int RESET_TEXT_WIDTH = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_text_width);

    private static final int RESET_TEXT_HEIGHT = (int) TwGLContext
            .getDimension(R.dimen.editableshortcut_reset_text_height);

    private static final int RESET_TEXT_FONT_SIZE = (int) TwGLContext
            .getInteger(R.integer.item_editableshortcut_type_font_size);
	
	/**
	 * The resource integer must be exactly 1 to turn on text shadows for the help text and the
	 * reset label.
	 */
	private static final boolean EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW = (TwGLContext
            .getInteger(R.integer.editableshortcut_item_text_set_shadow) == 1) ? true : false;

    /**
     * Holds the current shortcut layout and receives the new order; the constructor casts the
     * given resource to this type, so another resource type fails at construction.
     */
    private EditableResourceDataBase mResource;
    private TwGLText mHelpText;

    private TwGLViewGroup mEditSettingMenuGroup;
    private TwGLNinePatch mEditSettingMenuBackground;
    private TwGLViewGroup mEditSettingMenu;

    private TwGLViewGroup mResetButtonGroup;
    private TwGLButton mResetButton;
    private TwGLText mResetText;

    /**
     * Head and tail of the box chain; both stay null when mResource has no items, and then
     * resetOrder and the focus request in onShow do nothing.
     */
    private TwGLEditableShortcutMenuDragDropBox mFirstBox = null;
    private TwGLEditableShortcutMenuDragDropBox mLastBox = null;
    /**
     * Maps command id to its item view; initEditSettingMenu looks views up here, and clear sets it
     * to null after clearing the views.
     */
    private HashMap<Integer, TwGLItem> mViewList = new HashMap<Integer, TwGLItem>();

    /**
     * Set once the timeout has hidden the help text, so later hideHelpText calls leave it alone
     * until showHelpText clears it.
     */
    private boolean mIsHelpTextHidedByTimeOut = false;
    /**
     * Delay in milliseconds before the help text hides itself.
     */
    private static final int HELPTEXT_TIMEOUT = 7000;

    /**
     * Builds the whole panel and attaches it, and the help text, to glParentView.
     */
    public TwGLEditableShortcutMenu(Camera activityContext, int viewID, TwGLViewGroup glParentView,
            MenuResourceBase menuResourceBase, MenuResourceDepot menuResourceDepot, int depth) {
        super(activityContext, viewID, glParentView, menuResourceDepot, depth, false);

        mResource = (EditableResourceDataBase) menuResourceBase;

        // Order matters: initBackground creates mEditSettingMenuGroup, and initEditSettingMenu
        // needs the views that initViewList put in mViewList.
        initBackground();
        initViewList();
        initEditSettingMenu();

        // Uses the same visibility value as hideHelpText, so the text stays hidden until
        // showHelpText runs.
        mHelpText = new TwGLText(mActivityContext.getGLContext(), HELP_TEXT_POS_X,
                HELP_TEXT_POS_Y, HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT, mActivityContext
                        .getString(R.string.editableshortcut_helptext), HELP_TEXT_SIZE);
        mHelpText.setShadowVisibility(EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW);
        mHelpText.setRotatable(true);
        mHelpText.setOnOrientationChangedListener(this);
        mHelpText.setVisibility(4);
		mHelpText.setAlign(2, 2);
        mHelpText.setStroke(true, HELP_TEXT_STROKE_WIDTH, HELP_TEXT_STROKE_COLOR);

        // Left-top positions per orientation (1, 2, 3)
        mHelpText.setLeftTop(1, SCREEN_WIDTH - HELP_TEXT_SIDE_MARGIN,
                (SCREEN_HEIGHT - HELP_TEXT_WIDTH_VERITCAL) / 2);
        mHelpText.setLeftTop(2, HELP_TEXT_POS_X + HELP_TEXT_WIDTH,
                HELP_TEXT_POS_Y + HELP_TEXT_HEIGHT);
        mHelpText.setLeftTop(3, SCREEN_WIDTH - HELP_TEXT_HEIGHT_VERITCAL
                - HELP_TEXT_SIDE_MARGIN, (SCREEN_HEIGHT + HELP_TEXT_WIDTH_VERITCAL) / 2);

        // Rotates about its own centre and is not clipped, so the button and label can turn with
        // the device without being cut off.
        mResetButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext(), RESET_GROUP_POS_X,
                RESET_GROUP_POS_Y, RESET_GROUP_WIDTH, RESET_GROUP_HEIGHT);

        mResetButtonGroup.setRotatable(true);
        mResetButtonGroup.setRotateAnimation(true);
        mResetButtonGroup.setCenterPivot(true);
        mResetButtonGroup.setClipping(false);

        mResetButton = new TwGLButton(mActivityContext.getGLContext(), RESET_BUTTON_POS_X,
                RESET_BUTTON_POS_Y, R.drawable.camera_edit_shortcut_reset_normal,
                R.drawable.camera_edit_shortcut_reset_press, 0, 0);
        mResetButton.setTitle(mActivityContext.getString(R.string.Title_Reset));
        mResetButton.setExtraDescription(true);
        // Acts only when the click comes from mResetButton and then reports it as handled; the
        // reset itself is left to the activity's popup, and the grid is not touched here.
        mResetButton.setOnClickListener(new TwGLView.OnClickListener() {
            public boolean onClick(TwGLView v) {
                boolean doAction = false;

                if (v.equals(mResetButton)) {
					if (null != mActivityContext) {
						mActivityContext.showResetEditableShortcutPopup();
					}
                    doAction = true;
                }
                return doAction;
            }
        });

        mResetText = new TwGLText(mActivityContext.getGLContext(), RESET_TEXT_POS_X,
                RESET_TEXT_POS_Y, RESET_TEXT_WIDTH, RESET_TEXT_HEIGHT, mActivityContext
                        .getString(R.string.Title_Reset), RESET_TEXT_FONT_SIZE);
        mResetText.setShadowVisibility(EDITABLESHORTCUT_ITEM_TEXT_SET_SHADOW);
        mResetText.setAlign(2, 2);

        mResetButtonGroup.addView(mResetButton);
        mResetButtonGroup.addView(mResetText);

        // Children draw in the order added: background and lines first, then the reset group, then
        // the grid of boxes.
        mEditSettingMenuGroup.addView(mResetButtonGroup);
        mEditSettingMenuGroup.addView(mEditSettingMenu);
        mEditSettingMenuGroup.setTag(viewID);

        // The help text is added to the parent rather than to the menu group, so its
        // per-orientation left-top values are in screen coordinates.
        glParentView.addView(mEditSettingMenuGroup);
        glParentView.addView(mHelpText);

        // Called after the views are attached so the menu dimming is brought up to date with the
        // new menu.
        mActivityContext.getMenuDimController().synchronizeDim();
    }

    /**
     * Creates mEditSettingMenuGroup, so it must run before anything adds views to that group.
     */
    private void initBackground() {

        mEditSettingMenuGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0, MENU_WIDTH, MENU_HEIGHT);
        mEditSettingMenuBackground = new TwGLNinePatch(mActivityContext.getGLContext(), 0, MENU_BACKGROUND_POS_Y,
                MENU_WIDTH, MENU_HEIGHT - MENU_BACKGROUND_POS_Y,
                R.drawable.camera_edit_shortcut_bg);

        mEditSettingMenuGroup.addView(mEditSettingMenuBackground);

        // Line index k sits at MENU_HORIZONTAL_LINE_POS_Y + k times the offset, one line between
        // each pair of rows.
        for (int index = 0; index < (MENU_NUM_OF_HORIZONTAL_LINE - 1); index++) {
            TwGLImage horizontalLine = new TwGLImage(mActivityContext.getGLContext(),
                    MENU_HORIZONTAL_LINE_POS_X, MENU_HORIZONTAL_LINE_POS_Y
                            + (MENU_HORIZONTAL_LINE_OFFSET * index),
                    R.drawable.camera_edit_shortcut_line_h);
            mEditSettingMenuGroup.addView(horizontalLine);
        }

        for (int index = 0; index < (MENU_NUM_OF_VERTICAL_LINE - 1); index++) {
            TwGLImage verticalLine = new TwGLImage(mActivityContext.getGLContext(),
                    MENU_VERTICAL_LINE_POS_X + (MENU_VERTICAL_LINE_OFFSET * index),
                    MENU_VERTICAL_LINE_POS_Y, R.drawable.camera_edit_shortcut_line_v);
            mEditSettingMenuGroup.addView(verticalLine);
        }
    }

    /**
     * Builds a view for every item of resources 66 and 40, so any command id that can appear in
     * the shortcut grid is found in mViewList; if an id is in both, the second loop's view
     * replaces the first.
     */
    private void initViewList() {
        // 66: side (quick settings) menu, 40: editable shortcut menu
        MenuResourceBase sideMenuResource = mActivityContext.getMenuResourceDepot().getResource(66);
        MenuResourceBase editableShortcutResource = mActivityContext.getMenuResourceDepot()
                .getResource(40);
        for (int i = 0; i < sideMenuResource.getNumberOfItems(); i++) {
            MenuResourceBundle item = sideMenuResource.getItem(i);
            MenuCommand command = CommandBuilder.buildCommand(item.getCommandId(), mActivityContext,
                    mActivityContext.getMenuRoot(), mMenuResourceDepot, 3);
            TwGLItem itemView = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, item,
                    command, 1);
            mViewList.put(item.getCommandId(), itemView);
        }
        for (int i = 0; i < editableShortcutResource.getNumberOfItems(); i++) {
            MenuResourceBundle item = editableShortcutResource.getItem(i);
            MenuCommand command = CommandBuilder.buildCommand(item.getCommandId(), mActivityContext,
                    mActivityContext.getMenuRoot(), mMenuResourceDepot, 3);
            TwGLItem itemView = new TwGLItem(mActivityContext, ITEM_WIDTH, ITEM_HEIGHT, item,
                    command, 1);
            mViewList.put(item.getCommandId(), itemView);
        }
    }

    public void restoreMenu() {
        super.restoreMenu();
    }

    /**
     * Consumes every touch that reaches the activity while this menu is active, and calls
     * processBack when the finger lifts.
     */
    public boolean onActivityTouchEvent(MotionEvent event) {
        final boolean consumeEvent = true;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        return consumeEvent;
    }

    /**
     * Fills the grid row by row from mResource; once its items run out, the rest of the cells get
     * no box. For example, 2 rows by 4 columns with 6 items fill row 0 and the first two cells of
     * row 1.
     */
    private void initEditSettingMenu() {
        mEditSettingMenu = new TwGLViewGroup(mActivityContext.getGLContext(),
                LIST_LANDSCAPE_POS_X, LIST_LANDSCAPE_POS_Y, LIST_WIDTH, LIST_HEIGHT);
        mEditSettingMenu.setClipping(false);

        int index = 0;
        for (int row = 0; row < MENU_NUM_OF_HORIZONTAL_LINE; row++) {
            for (int col = 0; col < MENU_NUM_OF_VERTICAL_LINE; col++) {
                if (index < mResource.getNumberOfItems()) {
                    MenuResourceBundle item = mResource.getItem(index++);

                    // Reuses the view built in initViewList and sets it up to rotate about its
                    // centre inside its box.
                    TwGLItem itemView = mViewList.get(item.getCommandId());
                    if (itemView != null) {
                        itemView.setRotatable(true);
                        itemView.setCenterPivot(true);
                        itemView.setRotateAnimation(true);
                        itemView.setClipping(false);
                    } else {
                        // Command id 99 marks an empty slot
                        if (item.getCommandId() != 99) {
                            // Any command id other than the empty-slot id that has no view stops
                            // construction with an IllegalStateException after logging the id.
                            Log.secE("MenuBase", "=========================================");
                            Log.secE("MenuBase",
                                    "Missing item in mViewList, CommandId=" + item.getCommandId());
                            Log.secE("MenuBase", "=========================================");
                            throw new IllegalStateException();
                        } else {
                            itemView = new TwGLItem(mActivityContext.getGLContext());
                        }
                    }

                    // Example: column 2, row 1 sits at LIST_LINE_OFFSET + 2 *
                    // MENU_VERTICAL_LINE_OFFSET and ITEM_POS_Y_OFFSET +
                    // MENU_HORIZONTAL_LINE_OFFSET. The previous box is passed in so the new box
                    // joins the chain that resetOrder walks.
                    TwGLEditableShortcutMenuDragDropBox box = new TwGLEditableShortcutMenuDragDropBox(
                            mActivityContext, mLastBox, LIST_LINE_OFFSET + (MENU_VERTICAL_LINE_OFFSET * col),
                            ITEM_POS_Y_OFFSET + (MENU_HORIZONTAL_LINE_OFFSET * row),
                            itemView, itemView.getOnTouchListener());

                    mLastBox = box;
                    if (mFirstBox == null) {
                        mFirstBox = box;
                    }
                    box.setClipping(false);
                    box.addView(itemView);
                    // The box forwards touches to its item, while drag and drop events come back
                    // to this menu.
                    box.setOnTouchListener(itemView);
                    box.setOnDragListener(this);
                    box.setOnDropListener(this);
                    mEditSettingMenu.addView(box);
                }
            }
        }
    }

    /**
     * Does nothing once the timeout has hidden the text, so only showHelpText can make it take
     * effect again.
     */
    public void hideHelpText() {
        if (!mIsHelpTextHidedByTimeOut && mHelpText != null) {
            mHelpText.setVisibility(4);
        }
    }

    /**
     * Removing pending callbacks first restarts the full timeout on every show, so an earlier
     * timer cannot hide a text that was just shown again.
     */
    public void showHelpText() {
        mIsHelpTextHidedByTimeOut = false;

        if (mHelpText != null) {
            mHelpText.setVisibility(0);
        }

        mActivityContext.getMainHandler().removeCallbacks(mHideDescription);
        mActivityContext.getMainHandler().postDelayed(mHideDescription, HELPTEXT_TIMEOUT);
    }

    /**
     * Hides first and sets the flag after; reversed, hideHelpText would see the flag and skip
     * hiding.
     */
    private Runnable mHideDescription = new Runnable() {
        @Override
        public void run() {
            hideHelpText();
            mIsHelpTextHidedByTimeOut = true;
        }
    };

    public void onBack() {
        mActivityContext.processBack();
    }

    /**
     * Starting and moving a drag change nothing; the order is rebuilt only when the drag ends or a
     * drop lands.
     */
    public void onDragStart(TwGLView v, float offsetX, float offsetY) {
    }

    public void onDrag(TwGLView v, float dx, float dy, float xVelocity, float yVelocity) {
    }

    /**
     * Both a drag end and a drop call resetOrder, so one gesture can push the order twice; the
     * result is the same string both times.
     */
    public void onDragEnd(TwGLView v, float offsetX, float offsetY) {
        resetOrder(true);
    }

    public void onDrop(TwGLView v) {
        resetOrder(true);
    }

    /**
     * Gives focus to the first grid box, dims the quick settings menu (id 66) and hides its add
     * buttons while editing, then starts the help text timer.
     */
    public void onShow() {
        if (mFirstBox != null) {
            mFirstBox.requestFocus();
        }

        TwGLQuickSettingMenu quickSettingMenu = (TwGLQuickSettingMenu) mActivityContext
                .getMenuResourceDepot().mMenus.get(66);
        if (quickSettingMenu != null) {
            quickSettingMenu.setQuickSettingsDimmed(true);
            quickSettingMenu.hideAddItemButtons();
        }

        showHelpText();
    }

    /**
     * Undoes onShow on the quick settings menu; the help text is hidden directly, without checking
     * the timeout flag.
     */
    public void onHide() {
        TwGLQuickSettingMenu quickSettingMenu = (TwGLQuickSettingMenu) mActivityContext
                .getMenuResourceDepot().mMenus.get(66);
        if (quickSettingMenu != null) {
            quickSettingMenu.setQuickSettingsDimmed(false);
            quickSettingMenu.showAddItemButtons();
        }

        mHelpText.setVisibility(4);
    }

    /**
     * Calls moveEmptyToLast on the head before reading, so the string reflects the chain after
     * that rearrangement. Each box adds its item's id and a comma, for example "12,5,7,". With
     * doUpdate false the string is built but not passed on.
     */
    public void resetOrder(boolean doUpdate) {
        if (mFirstBox != null) {
            mFirstBox.moveEmptyToLast();
            TwGLEditableShortcutMenuDragDropBox box = mFirstBox;
            StringBuilder order = new StringBuilder();
            while (box != null) {
                TwGLItem item = (TwGLItem) box.getView();
                order.append(item.getCommandId());
                order.append(",");
                box = box.getNext();
            }

            if (doUpdate) {
                mResource.resetOrder(order.toString());
            }
        }
    }

    /**
     * Persists the order through mResource; resetOrder only hands it the new order string.
     */
    public void saveOrder() {
        if (mResource != null) {
            mResource.saveOrder();
        }
    }

    /**
     * Clears each view built by initViewList, then drops the map before the base class clears the
     * rest.
     */
    public void clear() {
        Iterator<TwGLItem> iterator = mViewList.values().iterator();
        while (iterator.hasNext()) {
            TwGLItem item = iterator.next();
            item.clear();
        }
        mViewList = null;
        super.clear();
    }

    /**
     * Leaving the activity closes this menu through processBack.
     */
    public void onPause() {
        mActivityContext.processBack();
    }

    /**
     * Registered only on mHelpText, so this fires when the help text rotates.
     */
    public void onOrientationChanged(int orientation) {
        setAlignForOrientation();
    }

    /**
     * Orientations 0 and 2 use the landscape size with alignment (1, 2); orientations 1 and 3 use
     * the vertical size with alignment (2, 2); any other value leaves the text unchanged.
     */
    public void setAlignForOrientation() {
        switch (mHelpText.getOrientation()) {
            case 0:
            case 2:
                mHelpText.setSize(HELP_TEXT_WIDTH, HELP_TEXT_HEIGHT);
                mHelpText.setAlign(1, 2);
                break;
            case 1:
            case 3:
                mHelpText.setSize(HELP_TEXT_WIDTH_VERITCAL, HELP_TEXT_HEIGHT_VERITCAL);
                mHelpText.setAlign(2, 2);
                break;
            default:
                break;
        }
    }

}
