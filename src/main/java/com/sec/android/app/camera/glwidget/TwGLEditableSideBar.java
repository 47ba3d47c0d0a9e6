/*
 * Builds and runs a vertical sidebar of reorderable shortcut items drawn with the GL view toolkit,
 * plus fixed switch-camera and settings buttons. Each editable resource entry becomes a TwGLItem
 * inside a TwGLEditableSideBarDragDropBox, paired by index with an anchor image in
 * mItemAnchorList, so the box list and the anchor list must stay in step. As a drag crosses
 * SIDEBAR_BOUNDARY_LINE, the drag callbacks insert or remove placeholder boxes, and relocateItem
 * re-lays out and animates every box. When a drop or drag ends, resetOrder writes the new command
 * order back to the resource and saves it, then refreshAnchors re-binds each item's anchor.
 */
package com.sec.android.app.camera.glwidget;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.EditableResourceDataBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Acts as the listener for drop, cancel and drag events from each of its boxes; every box made
 * here registers this instance for all three.
 */
public class TwGLEditableSideBar extends TwGLViewGroup implements TwGLDragDropBox.OnDropListener, TwGLEditableSideBarDragDropBox.OnSideBarBoxCancelListener, TwGLDragDropBox.OnDragDropBoxListener {
    private static final String TAG = "TwGLEditableSideBar";
    private static final int RELOCATEITEM_ANIMATION_DURATION = 200;
    //resources for drawing sidebar
    public final static int MENU_WIDTH = (int)TwGLContext.getDimension(R.dimen.editable_sidebar_width);
    public final static int MENU_HEIGHT = (int)TwGLContext.getDimension(R.dimen.editable_sidebar_height);

    public final static int EDITABLE_AREA_POS_X = (int)TwGLContext.getDimension(R.dimen.side_bar_editable_area_pos_x);
    public final static int EDITABLE_AREA_POS_Y = (int)TwGLContext.getDimension(R.dimen.side_bar_editable_area_pos_y);
    //resources for drawing item
    public final static int ITEM_WIDTH = (int)TwGLContext.getDimension(R.dimen.item_width);
    public final static int ITEM_HEIGHT = (int)TwGLContext.getDimension(R.dimen.item_height);
    public final static int ITEM_POS_X = (int)TwGLContext.getDimension(R.dimen.side_bar_item_pos_x);
    public final static int ITEM_POS_Y = (int)TwGLContext.getDimension(R.dimen.side_bar_item_pos_y);
    //resources for drawing DragBox.
    public final static int DRAGBOX_ITEM_WIDTH = (int)TwGLContext.getDimension(R.dimen.side_bar_dragbox_width);
    public final static int DRAGBOX_ITEM_HEIGHT = (int)TwGLContext.getDimension(R.dimen.side_bar_dragbox_height);
    public final static int DRAGBOX_POS_X = (int)TwGLContext.getDimension(R.dimen.side_bar_dragbox_pos_x);
    public final static int DRAGBOX_FIRST_BOX_POS_Y = (int)TwGLContext.getDimension(R.dimen.side_bar_first_dragbox_pos_y);
    public final static int DRAGBOX_SIDE_MARGIN = (int)TwGLContext.getDimension(R.dimen.dragbox_side_margin);
    public final static int SIDEBAR_BOUNDARY_LINE = (int)TwGLContext.getDimension(R.dimen.editableshortcut_menu_background_pos_x);
    //resources for drawing switch camera button
    public final static int SWITCH_CAMERA_BUTTON_POS_X = (int)TwGLContext.getDimension(R.dimen.side_bar_switch_camera_button_pos_x);
    public final static int SWITCH_CAMERA_BUTTON_POS_Y = (int)TwGLContext.getDimension(R.dimen.side_bar_switch_camera_button_pos_y);
    //resources for drawing setting button
    public final static int SETTING_BUTTON_POS_X =  (int)TwGLContext.getDimension(R.dimen.side_bar_settings_button_pos_x);
    public final static int SETTING_BUTTON_POS_Y =  (int)TwGLContext.getDimension(R.dimen.side_bar_settings_button_pos_y);

    public final static int MAX_NUMBER_OF_SIDEBAR_ITEM = TwGLContext.getInteger(R.integer.maximum_number_of_side_bar_editable_item);
    public static final int ANCHOR_WIDTH = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_width);;
    public static final int ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_anchor_height);;

    public final static int EFFECT_ANCHOR_WIDTH = (int)TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_width);
    public final static int EFFECT_ANCHOR_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_effect_anchor_height);
    /**
     * Anchors sit just right of the drag boxes, at the boxes' right edge.
     */
    public final static int ANCHOR_POS_X = DRAGBOX_POS_X+DRAGBOX_ITEM_WIDTH;
    public final static int ANCHOR_POS_Y = (int)TwGLContext.getDimension(R.dimen.listtypemenu_anchor_pos_y);
	/**
	 * Centres an anchor vertically on its box; for example a box height of 100 and an anchor
	 * height of 40 give 50 - 20 = 30.
	 */
	public final static int ANCHOR_POS_Y_OFFSET = (DRAGBOX_ITEM_HEIGHT/2 - ANCHOR_HEIGHT/2);
    private Camera mActivityContext;
    /**
     * A copy-on-write list, so removeEmptyItem can remove boxes while iterating it without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<TwGLEditableSideBarDragDropBox> mDragDropBoxList = new CopyOnWriteArrayList<TwGLEditableSideBarDragDropBox>();
    private int mzOrder;
    private int mCommandId;
    private EditableResourceDataBase mEditableResource;
    /**
     * Scratch reference reused by several methods; it carries no meaning between calls.
     */
    private TwGLImage mTempAnchor;
    /**
     * The single effect image made by refreshAnchors for a command 8 item; kept so the next
     * refresh can remove it before adding a new one.
     */
    private TwGLImage mEffectAnchor = null;
    /**
     * Anchor images matched to boxes by position; relocateItem reads index i for box i, so this
     * list must be at least as long as mDragDropBoxList.
     */
    private ArrayList<TwGLImage> mItemAnchorList = new ArrayList<TwGLImage>();
    TwGLSettingsMenu mSettingMenu;
    TwGLFavoriteSettingsMenu mFavoriteSettingMenu;
    //view for drawing switch camera button and setting button.
    private TwGLItem mSwitchCameraButton = null;
    private TwGLItem mSettingButton = null;

    /**
     * First and last boxes built by initSideBarItemList; mLastBox is passed to each new box's
     * constructor and is cleared by resetEditableMenu before a rebuild.
     */
    private TwGLEditableSideBarDragDropBox mFirstBox = null;
    private TwGLEditableSideBarDragDropBox mLastBox = null;
    /**
     * The box whose drag is in progress, set in onDragStartItemInDragDropBox.
     */
    private TwGLEditableSideBarDragDropBox mDragBox = null;

    /**
     * Whether the last drag position was left of SIDEBAR_BOUNDARY_LINE; onDragItemInDragDropBox
     * compares against it to act once per crossing.
     */
    private boolean mIsLocatedInSideBar = true;
    /**
     * Set when a dragged box leaves the sidebar with more than one box present; it makes a return
     * to the sidebar insert a placeholder and lets drag end remove the dragged placeholder view.
     */
    private boolean mNeedToRemoveBox = false;
    private boolean mIsLaunchSettingMenuByDragStartSideBarItem = false;

    public TwGLEditableSideBar(Camera activityCamera, float left, float top,
            float width, float height, int zOrder,int commandId) {
        super(activityCamera.getGLContext(), left, top, width, height);

        mActivityContext = activityCamera;
        mzOrder = zOrder;
        mCommandId = commandId;
        // mEditableResource must be set before initSideBarItemList, which sizes and fills the
        // boxes from it.
        mEditableResource = (EditableResourceDataBase) mActivityContext.getMenuResourceDepot().getResource(mCommandId);

        // Items are built before the buttons, and refreshAnchors runs last so every item exists
        // before anchors are bound to it.
        initSideBarItemList();
        //draw switch camera button and setting button.
        ResourceIDMap.ResourceIDSet resSwitchCameraIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(36);
        MenuResourceBundle bundleSwitchCamera= new MenuResourceBundle(resSwitchCameraIDs.mNormal,
                resSwitchCameraIDs.mPress, resSwitchCameraIDs.mDim, 36, resSwitchCameraIDs.mTitle, 0);
        MenuCommand cmdSwitchCamera = CommandBuilder.buildCommand(36, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), mzOrder +1);
        // The button's command is built with mzOrder + 1, as are the item commands.
        mSwitchCameraButton = new TwGLItem(mActivityContext, SWITCH_CAMERA_BUTTON_POS_X, SWITCH_CAMERA_BUTTON_POS_Y, ITEM_WIDTH, ITEM_HEIGHT, bundleSwitchCamera, cmdSwitchCamera, 2 );
        mSwitchCameraButton.setHoverPopupOffset(0, 0);
        mSwitchCameraButton.setHoverPopupGravity(21329);

        //if the sub window is not enabled, show the switch camera button.
        if (!mActivityContext.isSubWindowEnabled() ) {
            addView(mSwitchCameraButton);
        }

        ResourceIDMap.ResourceIDSet resSettingsIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(7201);
        MenuResourceBundle bundleSettings= new MenuResourceBundle(resSettingsIDs.mNormal,
                resSettingsIDs.mPress, resSettingsIDs.mDim, 7201, resSettingsIDs.mTitle, 0);
        MenuCommand cmdSettings = CommandBuilder.buildCommand(7201, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), mzOrder + 1);
        mSettingButton = new TwGLItem(mActivityContext, SETTING_BUTTON_POS_X, SETTING_BUTTON_POS_Y, ITEM_WIDTH, ITEM_HEIGHT, bundleSettings, cmdSettings, 2 );
        mSettingButton.setHoverPopupOffset(0, 0);
        mSettingButton.setHoverPopupGravity(21329);
        if (!mActivityContext.isSubWindowEnabled() ) {
            addView(mSettingButton);
        }

        // Binds each item to its anchor and, with a sub window on, passes anchors to the sub view
        // sidebar.
        refreshAnchors();
    }

    /**
     * Initialize Sidebar Menu: builds a drag-drop box holding an item
     * and an anchor for each editable resource entry.
     */
    public void initSideBarItemList() {
        // Spreads the leftover height evenly: two extra box heights and two side margins are taken
        // off, and the rest is split into n + 1 gaps. For example, with MENU_HEIGHT 1000, 4 items,
        // box height 100 and margin 50, the gap is (1000 - 600 - 100) / 5 = 60.
        int itemGap = 0;
        if( mEditableResource.getNumberOfItems() > 0 ) {
            itemGap = ((MENU_HEIGHT - (mEditableResource.getNumberOfItems()+2)*DRAGBOX_ITEM_HEIGHT) - (DRAGBOX_SIDE_MARGIN)*2) / (mEditableResource.getNumberOfItems()+1);
        }
        // The first box starts one gap below DRAGBOX_FIRST_BOX_POS_Y, and each later box is placed
        // a further box height plus one gap lower (160 in the example).
        int y_pos = DRAGBOX_FIRST_BOX_POS_Y + itemGap;

        for(int itemidx=0; itemidx< mEditableResource.getNumberOfItems(); itemidx++) {
            //add dragdropbox & item on it.
            TwGLEditableSideBarDragDropBox dragBox = new TwGLEditableSideBarDragDropBox(mActivityContext, DRAGBOX_POS_X, 0, DRAGBOX_ITEM_WIDTH, DRAGBOX_ITEM_HEIGHT, mLastBox);
            dragBox.moveLayoutAbsolute(0, y_pos);
            //layout following the item. it based on box.
            try {
                MenuResourceBundle bundle = mEditableResource.getItem(itemidx);
                MenuCommand cmdItem = CommandBuilder.buildCommand(bundle.getCommandId(), mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot(), mzOrder + 1);
                TwGLItem item = new TwGLItem(mActivityContext, ITEM_POS_X, ITEM_POS_Y, ITEM_WIDTH, ITEM_HEIGHT, bundle, cmdItem, 2);
                dragBox.addView(item);

                // Without a sub window, each anchor is placed beside its box at the same centred
                // height. With a sub window, a vertical anchor is made with width and height
                // swapped and left at the origin unplaced.
                if (!mActivityContext.isSubWindowEnabled()) {
                	mTempAnchor = new TwGLImage(mActivityContext.getGLContext(),  ANCHOR_POS_X, 0, ANCHOR_WIDTH, ANCHOR_HEIGHT,
							true, R.drawable.camera_shortcut_popup_picker );
                    mTempAnchor.moveLayoutAbsolute(0, ANCHOR_POS_Y_OFFSET + y_pos);
                    mTempAnchor.setVisibility(4);
                    mItemAnchorList.add(mTempAnchor);
                    addView(mTempAnchor);
                } else {
                    mTempAnchor = new TwGLImage(mActivityContext.getGLContext(),  0, 0, ANCHOR_HEIGHT, ANCHOR_WIDTH,
                            true, R.drawable.camera_shortcut_popup_picker_v );
                    mTempAnchor.setVisibility(4);
                    mItemAnchorList.add(mTempAnchor);
                    addView(mTempAnchor);

                    // For command 8, an extra effect image is added as a view but kept out of
                    // mItemAnchorList. mTempAnchor now points at it, so the sub view sidebar
                    // receives the effect image rather than the vertical anchor.
                    if(item.getCommandId() == 8) {
                        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(),  0, 0, EFFECT_ANCHOR_HEIGHT, EFFECT_ANCHOR_WIDTH,
								true, R.drawable.camera_effect_bg_pic );
						mTempAnchor.setVisibility(4);
						addView(mTempAnchor);

                    }
                    if( mActivityContext.getSubViewManager().getCameraEditableSideBar(mCommandId) != null ) {
                        mActivityContext.getSubViewManager().getCameraEditableSideBar(mCommandId).setAnchor(itemidx, mTempAnchor);
                    }
                }
                //add dragbox.
                y_pos += DRAGBOX_ITEM_HEIGHT + itemGap;
                mLastBox = dragBox;
                if( mFirstBox == null ) {
                    mFirstBox = dragBox;
                }
                mDragDropBoxList.add(dragBox);
                addView(dragBox);
            }catch( IndexOutOfBoundsException iofe) {
                Log.e(TAG, "QuickSetting IndexOut for index = "+itemidx);
            }

            // Listeners are attached even to a box the catch path left out of the list.
            dragBox.setOnDragDropBoxListener(this);
            dragBox.setOnDropListener(this);
            dragBox.setOnSideBarBoxCancelListener(this);
        }

    }

    public void onDrop(TwGLView source) {
        if( mActivityContext != null && mActivityContext.getCameraSettings() != null ) {
            // Runs only when camera settings are available; it then persists the order shown after
            // the drop.
            mActivityContext.getCameraSettings().setshowEditableShortcutGuideDialog(1);
            resetOrder();
        }
    }

    public void relocateItem() {
        // Nothing to lay out with no boxes; this also keeps the gap formula's divisor meaningful.
        if( mDragDropBoxList.size() == 0 || !(mDragDropBoxList.size() >= 0)) {
            return;
        }
        // Uses the same gap formula as initSideBarItemList, so the boxes spread again over the
        // current count, placeholders included.
        int itemgap = (MENU_HEIGHT - (mDragDropBoxList.size()+2)*DRAGBOX_ITEM_HEIGHT - (DRAGBOX_SIDE_MARGIN)*2) / (mDragDropBoxList.size()+1);
        int y_pos = DRAGBOX_FIRST_BOX_POS_Y + itemgap;
        for(int cellposition=0; cellposition< mDragDropBoxList.size(); cellposition++) {
            TwGLEditableSideBarDragDropBox dragbox = (TwGLEditableSideBarDragDropBox)mDragDropBoxList.get(cellposition);
            TwGLEditableSideBarDragDropBox prev = null;
            TwGLEditableSideBarDragDropBox next = null;
            int cmdId = ((TwGLItem)((TwGLItem)dragbox.getView())).getCommandId();
            // Rebuilds the previous and next links from list order; the first box gets a null
            // previous and the last a null next.
            if( cellposition != 0) {
                prev = (TwGLEditableSideBarDragDropBox)mDragDropBoxList.get(cellposition-1);
            }
            if( cellposition != (mDragDropBoxList.size()-1) ) {
                next = (TwGLEditableSideBarDragDropBox)mDragDropBoxList.get(cellposition+1);
            }
            dragbox.setPrevious(prev);
            dragbox.setNext(next);
            // The position before the move is captured so the animation can start from where the
            // box was.
            float old_x = dragbox.getLayoutX(), old_y = dragbox.getLayoutY();
            dragbox.moveLayoutAbsolute(0, y_pos);
            dragbox.updateLayout(true);

            // Anchors follow their position index, not their box, so an anchor stays at slot i
            // whichever item now fills it.
            mTempAnchor = mItemAnchorList.get(cellposition);
            mTempAnchor.moveLayoutAbsolute(0, ANCHOR_POS_Y_OFFSET + y_pos);

            y_pos += DRAGBOX_ITEM_HEIGHT + itemgap;
            float diff_x = dragbox.getLayoutX() - old_x;
            float diff_y = dragbox.getLayoutY() - old_y;
            // Runs from the old offset back to zero, so the box appears to slide from its old
            // place to the new one. For example, old_y 300 and new y 460 give diff_y 160, and the
            // animation goes from -160 to 0.
            TranslateAnimation anim = new TranslateAnimation(-diff_x,0,-diff_y,0);
            anim.initialize((int)dragbox.getWidth(), (int)dragbox.getHeight(), getContext().getScreenWidth(), getContext().getScreenHeight());

            anim.setDuration(RELOCATEITEM_ANIMATION_DURATION);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            dragbox.setAnimation(anim);
            //the empty placeholder item is not animated
            if( cmdId != 99 )  {
                dragbox.startAnimation();
            }
            // Resets the clip rectangle to the root view's clip on every loop pass.
            setClipRect(getContext().getRootView().getClipRect());
        }
    }

    /**
     * Maps a y coordinate to an insert index by cutting MENU_HEIGHT into size + 1 equal bands and
     * clamping the result to [0, size]. For example, MENU_HEIGHT 600 with 3 boxes gives bands of
     * 150, so y = 320 maps to 2 and a negative y maps to 0.
     */
    public int coordiYtoCellPosition(int y) {
        int itemgap = MENU_HEIGHT / (mDragDropBoxList.size()+1);
        return Math.max(0, Math.min(y/itemgap, mDragDropBoxList.size()));
    }

    /**
     * Builds a placeholder box whose empty item is tagged 99 (the value the other methods test as
     * the placeholder command id), wired to the same three listeners as real boxes. It is not
     * added to any list or view here.
     */
    public TwGLEditableSideBarDragDropBox makeDragBox() {
        TwGLEditableSideBarDragDropBox drag_drop_box = new TwGLEditableSideBarDragDropBox(mActivityContext, DRAGBOX_POS_X, 0, DRAGBOX_ITEM_WIDTH, DRAGBOX_ITEM_HEIGHT, mLastBox);
        drag_drop_box.setNormalBGVisibility(0);
        TwGLItem empty_item = new TwGLItem(getContext());
        empty_item.setTag(99);
        drag_drop_box.addView(empty_item);
        drag_drop_box.setOnDragDropBoxListener(this);
        drag_drop_box.setOnDropListener(this);
        drag_drop_box.setOnSideBarBoxCancelListener(this);

        return drag_drop_box;
    }

    public void addEmptyItem(float x, float y) {
        // Refuses to grow past the configured maximum, counting placeholders.
        if( mDragDropBoxList.size() >= MAX_NUMBER_OF_SIDEBAR_ITEM ) {
            return;
        }

        TwGLEditableSideBarDragDropBox drag_drop_box = makeDragBox();
            // The box goes into the list at the slot under y, which decides its place in
            // relocateItem and resetOrder; as a view it is added at index 0.
            mDragDropBoxList.add(coordiYtoCellPosition((int)y), drag_drop_box);
        addView(0, drag_drop_box);

        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(),  ANCHOR_POS_X, 0,
				R.drawable.camera_shortcut_popup_picker );
		mTempAnchor.setVisibility(4);
		// The new anchor is appended at the end, not at the insert slot, because anchors are
		// matched by position and relocateItem moves anchor i to slot i.
		mItemAnchorList.add(mTempAnchor);
        ((TwGLItem)drag_drop_box.getView()).setAnchor(mTempAnchor);
        addView( mTempAnchor);
        // Re-lays out every box so the new placeholder opens a gap at its slot.
        relocateItem();
    }

    public void removeEmptyItem(boolean isImmediately) {
        // Removes every placeholder box (command id 99) from the list and, for each one, drops the
        // last anchor so both lists keep the same length.
        for( TwGLEditableSideBarDragDropBox dragbox : mDragDropBoxList) {
            int cmdId = ((TwGLItem)((TwGLItem)dragbox.getView())).getCommandId();
            if( cmdId == 99  ) {
                mDragDropBoxList.remove(dragbox);
                TwGLImage anchor = mItemAnchorList.remove(mItemAnchorList.size() - 1);
                removeView(anchor);
                // With isImmediately false, the box being dragged leaves the list but stays
                // attached as a view; onDragEndItemInDragDropBox removes it later.
                if (isImmediately == true) {
                    removeView(dragbox);
                } else if (mDragBox != dragbox) {
                    removeView(dragbox);
                }
            }
        }
        // Called even when no placeholder was found, so the boxes are always re-laid out.
        relocateItem();
    }

    public void resetOrder() {
        // Builds a comma list of command ids in box order with a trailing comma; for example, ids
        // 3 and 5 give "3,5,".
        StringBuilder orderString = new StringBuilder();
        for(TwGLEditableSideBarDragDropBox dragbox : mDragDropBoxList ) {
            // Both background layers of every box are set to visibility value 4 before the order
            // is saved.
            dragbox.setNormalBGVisibility(4);
			dragbox.setFocusBGVisibility(4);
            int cmdId = ((TwGLItem)((TwGLItem)dragbox.getView())).getCommandId();
            orderString.append(cmdId);
            orderString.append(",");
        }
        // The order is applied to the resource and then saved, so the saved order matches the
        // boxes as they now stand.
        mEditableResource.resetOrder(orderString.toString());
        mEditableResource.saveOrder();

        refreshAnchors();
    }

    /**
     * Returns the list index of the box whose item has the given command id; if several match, the
     * last one wins, and -1 means no match.
     */
    public int indexOf(int cmdData) {
        int retval = -1;
        for(TwGLEditableSideBarDragDropBox  dragbox : mDragDropBoxList) {
            int cmdId = ((TwGLItem)((TwGLItem)dragbox.getView())).getCommandId();
            if( cmdId == cmdData ) {
                retval = mDragDropBoxList.indexOf(dragbox);
            }
        }
        return retval;
    }

    public void refreshAnchors() {
        // Does nothing for the main anchors until at least one exists; the sub window pass below
        // still runs.
        if( mDragDropBoxList != null && !mItemAnchorList.isEmpty() ) {
            for(int i=0; i<mDragDropBoxList.size(); i++) {
                TwGLEditableSideBarDragDropBox dragbox = (TwGLEditableSideBarDragDropBox)mDragDropBoxList.get(i);
                TwGLItem item = (TwGLItem)dragbox.getView();
                // Items with command 7 or 109 get no anchor here, so setAnchor is not called for
                // them and their earlier anchor is kept.
                if ((item.getCommandId() != 7 )
                        && (item.getCommandId() != 109 )){
                    if (item.getCommandId() == 8) {
                        mTempAnchor = (TwGLImage)mItemAnchorList.get(i);
                        mTempAnchor.setVisibility(4);
                        // For command 8, the positional anchor is hidden and replaced by a new,
                        // larger image. It is raised by effect_point_y_pos from that anchor's top
                        // and replaces the one added by the previous call.
                        float top = mTempAnchor.getCurrentTop() - (TwGLContext.getDimension(R.dimen.effect_point_y_pos));
                        if (mEffectAnchor != null) {
                            removeView(mEffectAnchor);
                        }
                        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(),  ANCHOR_POS_X, top, EFFECT_ANCHOR_WIDTH, EFFECT_ANCHOR_HEIGHT,
                                true, R.drawable.camera_effect_bg_pic );
                        mEffectAnchor = mTempAnchor;
                        mTempAnchor.setVisibility(4);
                        addView(mTempAnchor);
                    } else {
                        mTempAnchor = (TwGLImage)mItemAnchorList.get(i);
                    }
                    // For command 8 the item is bound to the new effect image, while the
                    // positional anchor at index i stays in the list, set to visibility value 4.
                    item.setAnchor(mTempAnchor);
                }
            }
        }

        if(mActivityContext.isSubWindowEnabled() ) {
            refreshAnchorsForSubWindow();
        }
    }

    public void refreshAnchorsForSubWindow() {
        // Reads command 135's menu from the depot and acts only while it is active, using the item
        // order of its top bar rather than this sidebar's own boxes.
        TwGLEditQuickSettingsMenu sidebarMenu = (TwGLEditQuickSettingsMenu)mActivityContext.getMenuResourceDepot().mMenus.get(135);
        if( sidebarMenu != null && sidebarMenu.isActive() ) {
            TwGLEditableTopBar sidebar = sidebarMenu.getTopBar();
            if( sidebar != null && sidebar.mDragDropBoxList != null ) {
                for(int i=0; i<sidebar.mDragDropBoxList.size(); i++) {
                    TwGLItem item = (TwGLItem)sidebar.mDragDropBoxList.get(i).getView();
                    // Commands 7 and 8 pass a null anchor to the sub view sidebar.
                    if( item.getCommandId() == 7
                            || item.getCommandId() == 8
                            ) {
                        mTempAnchor = null;
                    } else if (i < mItemAnchorList.size() ) {
                        mTempAnchor = (TwGLImage)mItemAnchorList.get(i);
                    } else {

                        mTempAnchor = new TwGLImage(mActivityContext.getGLContext(),  0, 0, ANCHOR_HEIGHT, ANCHOR_WIDTH,
                                true, R.drawable.camera_shortcut_popup_picker_v );
                        mTempAnchor.setVisibility(4);
                        mItemAnchorList.add(mTempAnchor);
                        addView(mTempAnchor);

                    }
                    //set the sub view sidebar's anchor for this item.
                    if( mActivityContext.getSubViewManager().getCameraEditableSideBar(mCommandId) != null ) {
                        mActivityContext.getSubViewManager().getCameraEditableSideBar(mCommandId).setAnchor(i, mTempAnchor);
                    }
                }
            }
        }
    }

    public void resetEditableMenu() {
        // The saved order from camera settings is loaded first, so initSideBarItemList below
        // rebuilds the items in that order.
        mEditableResource.resetOrder(mActivityContext.getCameraSettings().getSideBarMenuOrderByCommandId(mCommandId));
		if( mDragDropBoxList!=null && mDragDropBoxList.size() > 0 ) {
	        // Each box is detached and cleared before the list is emptied.
	        for(TwGLEditableSideBarDragDropBox  dragbox : mDragDropBoxList) {
                removeView(dragbox);
                dragbox.clear();
            }
			mDragDropBoxList.clear();
		}
        for (TwGLImage anchor : mItemAnchorList) {
            removeView(anchor);
        }
        mItemAnchorList.clear();
        // Cleared so the first rebuilt box is not linked to a removed box.
        mFirstBox = null;
        mLastBox = null;
        initSideBarItemList();
        refreshAnchors();
        // Ends any drag-launched settings state, because the boxes it referred to are gone.
        mIsLaunchSettingMenuByDragStartSideBarItem = false;
    }

    @Override
    public void onSideBarBoxCancelListener(TwGLView item) {
        // A cancelled box drag removes all placeholders at once, including the dragged one.
        removeEmptyItem(true);
    }

    public void setEditableSideBarVisibility( int visibility ){
        // Only the boxes are changed; anchors and the two buttons keep their visibility.
        if( mDragDropBoxList!=null && mDragDropBoxList.size() >0 ) {
            for( TwGLEditableSideBarDragDropBox dragbox : mDragDropBoxList) {
                dragbox.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setDraggable(boolean flag) {
        // Passes the flag to each box only; the call is not forwarded to the superclass.
        for( TwGLEditableSideBarDragDropBox dragbox : mDragDropBoxList) {
            dragbox.setDraggable(flag);
        }
    }

    public int getNumberOfEditableSideBarItem() {
        // Counts placeholder boxes too.
        return mDragDropBoxList != null ? mDragDropBoxList.size() : 0;
    }

    /**
     * True from the start of a drag until the drag ends or resetEditableMenu runs.
     */
    public boolean isLaunchSettingMenuByDragStartSideBarItem() {
        return mIsLaunchSettingMenuByDragStartSideBarItem;
    }

    @Override
    public void onDragStartItemInDragDropBox(TwGLView item) {
        // mDragBox is updated only when the event source is a box; otherwise the box from an
        // earlier drag is used.
        if( item instanceof TwGLEditableSideBarDragDropBox ) {
            mDragBox = (TwGLEditableSideBarDragDropBox) item;
        }
        int cmdId = ((TwGLItem)((TwGLItem)mDragBox.getViewToDrag())).getCommandId();
        mIsLocatedInSideBar = true;
        mIsLaunchSettingMenuByDragStartSideBarItem = true;

        mSettingMenu = (TwGLSettingsMenu) mActivityContext.getMenuResourceDepot().mMenus.get(27);
        // getFavoriteSettingsMenu creates and registers the favourite menu if it is missing, so
        // mFavoriteSettingMenu is set before isFavoriteSettingMenu reads it.
        mFavoriteSettingMenu = (TwGLFavoriteSettingsMenu) getFavoriteSettingsMenu();

        // Items listed in the favourite menu's resource open the favourite settings menu (command
        // 7201); all others open the settings menu (command 27). In each case the command runs
        // only if that menu is not already active.
        if (isFavoriteSettingMenu(cmdId)) {
            if (mSettingMenu != null) {
                mSettingMenu.setEditableSideBarAreaVisibility(4);
            }
            //if the favorite settings menu is not active, show it
            if (mFavoriteSettingMenu == null || (mFavoriteSettingMenu != null && mFavoriteSettingMenu.isActive() == false)) {
                MenuCommand cmdItem = CommandBuilder.buildCommand(7201, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
                if (cmdItem != null) {
                    cmdItem.execute();
                }
            }
        } else {
            //if the settings menu is not active, show it
            if (mSettingMenu == null || (mSettingMenu != null && mSettingMenu.isActive() == false)) {
                MenuCommand cmdItem = CommandBuilder.buildCommand(27, mActivityContext, mActivityContext.getMenuRoot(), mActivityContext.getMenuResourceDepot());
                if (cmdItem != null) {
                    cmdItem.execute();
                }
            }
        }
    }


    @Override
    public void onDragEndItemInDragDropBox(TwGLView item) {
        // A dragged placeholder that left the list during the drag, while still attached as a
        // view, is detached here.
        if (mDragBox != null && mNeedToRemoveBox) {
            int cmdId = ((TwGLItem) ((TwGLItem) mDragBox.getView())).getCommandId();
            if(cmdId == 99) {
                removeView(mDragBox);
                mNeedToRemoveBox = false;
            }
        }
        // Clears any placeholders left from the drag before the order is saved, so resetOrder
        // never records command 99.
        removeEmptyItem(true);

        // Sets the settings menus' sidebar areas back to their state outside a drag: the plain
        // area to 0 and both blue areas to 4.
        if (mSettingMenu != null) {
            mSettingMenu.setEditableSideBarAreaVisibility(0);
            mSettingMenu.setEditableSideBarBlueAreaVisibility(4);
        }
        if( mFavoriteSettingMenu != null ) {
            mFavoriteSettingMenu.setEditableSideBarBlueAreaVisibility(4);
        }
        resetOrder();
        mIsLaunchSettingMenuByDragStartSideBarItem = false;
    }

    @Override
    public void onDragItemInDragDropBox(TwGLView item, float x, float y, float offsetX, float offsetY) {
        boolean isLocatedInSideBar;
        // Left of SIDEBAR_BOUNDARY_LINE counts as inside the sidebar.
        if ( x < SIDEBAR_BOUNDARY_LINE ) {
            isLocatedInSideBar = true;
            if (mSettingMenu != null) {
                mSettingMenu.setEditableSideBarAreaVisibility(4);
                mSettingMenu.setEditableSideBarBlueAreaVisibility(4);
            }
            if( mFavoriteSettingMenu != null ) {
                mFavoriteSettingMenu.setEditableSideBarBlueAreaVisibility(4);
            }

            // Only on a crossing back inside, after the box was marked for removal, is a
            // placeholder inserted at the pointer's y to show where it will land.
            if (mIsLocatedInSideBar == false && mNeedToRemoveBox == true) {
                addEmptyItem(x,y);
            }
        } else {
            isLocatedInSideBar = false;
            // With only one box the blue areas stay as they are, matching the rule below that the
            // only box is never marked for removal.
            if (mSettingMenu != null && mDragDropBoxList.size() != 1) {
                mSettingMenu.setEditableSideBarBlueAreaVisibility(0);
            }
            if( mFavoriteSettingMenu != null && mDragDropBoxList.size() != 1 ) {
                mFavoriteSettingMenu.setEditableSideBarBlueAreaVisibility(0);
            }
            // Only on the first move outside, and only when more than one box exists, is the
            // dragged box marked for removal; placeholders leave the list but the dragged one
            // stays attached as a view.
            if (mIsLocatedInSideBar == true && mDragBox != null && mDragDropBoxList.size() > 1 ) {
                mDragBox.setNormalBGVisibility(4);
                mNeedToRemoveBox = true;
                removeEmptyItem(false);
            }
        }

        // Saved after both branches so the next event sees this one's side and each crossing is
        // handled once.
        if (mIsLocatedInSideBar != isLocatedInSideBar) {
            mIsLocatedInSideBar = isLocatedInSideBar;
        }
    }


    @Override
    public void onCancelDragItemInDragDropBox(TwGLView item) {
    }

    public TwGLItem getSwitchCameraButton() {
        return mSwitchCameraButton;
    }

    public TwGLItem getSettingButton() {
        return mSettingButton;
    }

    /**
     * Returns false when the favourite menu is null. When mCommandId is 117 it searches the
     * favourite menu's mFrontCameraResource list; for any other value it searches
     * mRearCameraResource, stopping at the first matching command id.
     */
    public boolean isFavoriteSettingMenu(int cmdId) {
        boolean isFrontFavorite = false;
        if (mFavoriteSettingMenu != null) {
            if (mCommandId == 117) {
                for (int i = 0; i < mFavoriteSettingMenu.mFrontCameraResource.getNumberOfItems(); i++) {
                    MenuResourceBundle itemResource = mFavoriteSettingMenu.mFrontCameraResource.getItem(i);
                    if (cmdId == itemResource.getCommandId()) {
                        isFrontFavorite = true;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < mFavoriteSettingMenu.mRearCameraResource.getNumberOfItems(); i++) {
                    MenuResourceBundle itemResource = mFavoriteSettingMenu.mRearCameraResource.getItem(i);
                    if (cmdId == itemResource.getCommandId()) {
                        isFrontFavorite = true;
                        break;
                    }
                }
            }
        }

        return isFrontFavorite;
    }

    public MenuBase getFavoriteSettingsMenu() {
        // Creates the favourite settings menu on first use and stores it in the depot's menu map
        // under 7201, so later calls and other code find the same instance.
        MenuBase retMenu = (MenuBase) mActivityContext.getMenuResourceDepot().mMenus.get(7201);
        if (retMenu == null) {
            retMenu = new TwGLFavoriteSettingsMenu(mActivityContext, 7201, mActivityContext.getMenuRoot(),
                    mActivityContext.getMenuResourceDepot().getResource(7201),
                    mActivityContext.getMenuResourceDepot(), 2, 4);
            mActivityContext.getMenuResourceDepot().mMenus.put(7201, retMenu);
        }

        // Always returns what the map holds after the put, not the local reference.
        return (MenuBase) mActivityContext.getMenuResourceDepot().mMenus.get(7201);
    }

    public void hideCameraSideBarForBendedUI () {
        // The null checks only matter before the constructor has set the buttons; the constructor
        // always creates both.
        if (mSwitchCameraButton != null) {
            mSwitchCameraButton.setVisibility(4);
        }
        if (mSettingButton != null) {
            mSettingButton.setVisibility(4);
        }
        // Anchor images are not changed by this call.
        setEditableSideBarVisibility(4);
    }
}
