/*
 * Builds a popup list menu and shows it inside the parent view group. The popup is a titled
 * wrapper with a nine-patch background, a title row that can also carry a divider and an info
 * button, and a scrolling list. The inner adapter fills the list with one item per resource entry,
 * each bound to a command built from that entry. On show, the menu is positioned next to its
 * anchor or its launch point and the title is spoken for screen readers. The animation callbacks
 * then hide the waiting indicator, reveal the anchor and move focus into the list. Touches outside
 * the popup, pausing and orientation changes back out of menu levels or reposition the popup.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.Animation;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLNinePatch;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTitleDecorator;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLListTypeMenu extends MenuBase implements TwGLView.OnAnimationEventListener
                                                        , TwGLView.OnOrientationChangedListener
{

    private static final int SCREEN_WIDTH = (int)TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int)TwGLContext.getDimension(R.dimen.screen_height);
    
    private static final int MENU_POS_X = (int)TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
    private static final int MENU_POS_Y = (int)TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);
    private static final int MENU_OFFSET_FROM_ANCHOR = (int)TwGLContext.getDimension(R.dimen.listtypemenu_offset_from_anchor);
    private static final int MENU_MAX_OFFSET = (int)TwGLContext.getDimension(R.dimen.listtypemenu_max_offset);
    private static final int MENU_PORTRAIT_TOP = (int)TwGLContext.getDimension(R.dimen.listtypemenu_portrait_top);
    private static final int MENU_DEPTH_PORTRAIT_TOP_MARGIN = (int)
                                    TwGLContext.getDimension(R.dimen.listtypemenu_portrait_top_margin);
    private static final int MENU_DEPTH_POS_X = (int)
                                    TwGLContext.getDimension(R.dimen.listtypemenu_menu_depth_pos_x);
    /**
     * Index 0 is the vertical position used for wrapper orientation 1; index 1 is negated and used
     * for orientation 3 in refreshMenuPosition.
     */
    private static final int[] MENU_DEPTH_PORTRAIT_POS_Y = new int[] {
            (int)TwGLContext.getDimension(R.dimen.listtypemenu_menu_depth_portrait_pos_x_90),
            (int)TwGLContext.getDimension(R.dimen.listtypemenu_menu_depth_portrait_pos_x_270),
    };
    private static final int MENU_DEPTH_PORTRAIT_OFFSET = (int)
                                    TwGLContext.getDimension(R.dimen.listtypemenu_menu_depth_portrait_offset);

    private static final int MENU_WIDTH = (int)TwGLContext.getDimension(R.dimen.listtypemenu_menu_width);    
    private static final int MENU_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_menu_height);
    private static final int LIST_ITEM_WIDTH = (int)TwGLContext.getDimension(R.dimen.listtypemenu_item_width);
    private static final int LIST_ITEM_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_item_height);
    private static final int TITLE_HEIGHT = (int)TwGLContext.getDimension(R.dimen.listtypemenu_title_height);
    private static final int TITLE_LEFT_PADDING = (int)TwGLContext.getDimension(R.dimen.listtypemenu_title_left_padding);
    private static final int TITLE_TOP_PADDING = (int)TwGLContext.getDimension(R.dimen.listtypemenu_title_top_padding);
    private static final float TITLE_TEXT_SIZE = TwGLContext.getInteger(R.integer.listtypemenu_title_text_size);
    private static final int TITLE_TEXT_COLOR = TwGLContext.getColor(R.color.title_text_color);
    private static final int TITLE_DEVIDER_LINE_OFFSET = (int)TwGLContext.getDimension(R.dimen.listtypemenu_title_devider_line_offset);

    public static final int TITLE_DIVIDER_LINE_POS_Y = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_title_divider_line_pos_y);
    public static final int TITLE_DIVIDER_LINE_WIDTH = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_title_divider_line_width);
    public static final int TITLE_DIVIDER_LINE_HEIGHT = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_title_divider_line_height);
    public static final int TITLE_INFO_POS_Y = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_info_pos_y);
    public static final int TITLE_INFO_LEFT_PADDING = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_info_left_padding);
    public static final int TITLE_INFO_WIDTH = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_info_width);
    public static final int MENU_PORTRAIT_SIDE_PADDING = (int)
                                     TwGLContext.getDimension(R.dimen.listtypemenu_menu_portrait_side_padding);
    public static final int MENU_LANDSCAPE_BOTTOM_PADDING = (int)
            TwGLContext.getDimension(R.dimen.listtypemenu_menu_landscape_bottom_padding);
    
    
    private TwGLList mList;
    private TwGLTitleDecorator mMenuWrapper;  // popup wrapper
    private TwGLText mTitle;
    private TwGLViewGroup mTitleGroup;
    private TwGLNinePatch mTitleDividerLine = null;
    private TwGLButton mInfoButton;
    /**
     * Must be set before init runs, because init reads it to lay out the title row; only the
     * second constructor sets it, and it does so just before calling init.
     */
    private boolean mHasInfoButton = false;
    
    private Animation mShowAnimation = null;
    private Animation mHideAnimation = null;
    private TwGLViewGroup mParentView;
    private MenuResourceBase mResource;
    /**
     * Chooses the show and hide animations in init (2 or 3 means expand, anything else means
     * slide). List items and their commands are given this value plus one.
     */
    private int mZOrder;
    private int mMenuID;
    private int mSlideDirection;

    public TwGLListTypeMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuDepot, int zOrder,
            int slideDirection) {
        super(activityContext, viewId, glParentView, menuDepot, zOrder, true);
       
        this.mMenuID = viewId;
        this.mParentView = glParentView;
        this.mResource = resourceData;
        this.mZOrder = zOrder;
        this.mSlideDirection = slideDirection;
        init();               
    }
    public TwGLListTypeMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView,
            MenuResourceBase resourceData, MenuResourceDepot menuDepot, int zOrder, int slideDirection, boolean hasInfoButton) {
        super(activityContext, viewId, glParentView, menuDepot, zOrder, true);
       
        this.mMenuID = viewId;
        this.mParentView = glParentView;
        this.mResource = resourceData;
        this.mZOrder = zOrder;
        this.mSlideDirection = slideDirection;
        this.mHasInfoButton = hasInfoButton;
        init();               
    }

    /**
     * Builds every child view in order: wrapper, title row, list, placement, animations. The
     * wrapper is added to the parent before setLeftTop, so the wrapper's width and height are
     * known when the per-orientation corners are computed.
     */
    private void init() {

        mMenuWrapper = new TwGLTitleDecorator(mActivityContext.getGLContext(), MENU_POS_X,MENU_POS_Y, MENU_WIDTH, MENU_HEIGHT);
        
        mMenuWrapper.setNinePatchBackground(R.drawable.camera_menu_popup_2_bg);

        Rect menuPadding = mMenuWrapper.getPaddings();
        
        mTitleGroup = new TwGLViewGroup(mActivityContext.getGLContext(), 0, 0);
        // Title width is the menu width minus the title's left padding and the wrapper's side
        // paddings. With an info button it also loses the divider, the gap and the button.
        // Example: 400 − 20 − 10 − 10 = 360; then 360 − 2 − 8 − 50 = 300, so the divider sits near
        // x 320 and the button at 20 + 300 + 2 + 8 = 330.
        int mTitleWidth = MENU_WIDTH - TITLE_LEFT_PADDING - menuPadding.left - menuPadding.right;
        if (mHasInfoButton) {
        mTitleWidth = mTitleWidth - TITLE_DIVIDER_LINE_WIDTH - TITLE_INFO_LEFT_PADDING - TITLE_INFO_WIDTH;

        mTitleDividerLine = new TwGLNinePatch(mActivityContext.getGLContext(),
                TITLE_LEFT_PADDING + mTitleWidth + TITLE_DEVIDER_LINE_OFFSET,
                TITLE_DIVIDER_LINE_POS_Y, TITLE_DIVIDER_LINE_WIDTH, TITLE_DIVIDER_LINE_HEIGHT,
                R.drawable.description_bubble_popup_divider);
        mTitleGroup.addView(mTitleDividerLine);
        
        // The button is widened by the wrapper's right padding, so its touch area reaches the
        // popup's right edge while its height stays TITLE_INFO_WIDTH.
        mInfoButton = new TwGLButton(
                mActivityContext.getGLContext(), TITLE_LEFT_PADDING + mTitleWidth +
                TITLE_DIVIDER_LINE_WIDTH + TITLE_INFO_LEFT_PADDING, TITLE_INFO_POS_Y, TITLE_INFO_WIDTH + menuPadding.right, TITLE_INFO_WIDTH,
                R.drawable.camera_popup_information,
                R.drawable.camera_popup_information_press, 0, 0);           
        mInfoButton.setTitle(mActivityContext.getResources().getString(R.string.help_info));
        // This tag is the value onClick matches to open the help popup for this menu id.
        mInfoButton.setTag(3021);
        mInfoButton.setInternalFocus(true);
        mInfoButton.setOnClickListener(this);
       
        mTitleGroup.addView(mInfoButton);
        }
        // The title's height is reduced by the wrapper's top padding by the same amount its top is
        // pushed down, so the title stays inside the TITLE_HEIGHT band.
        mTitle = new TwGLText(mActivityContext.getGLContext(), TITLE_LEFT_PADDING,
                mMenuWrapper.getPaddings().top + TITLE_TOP_PADDING,
                mTitleWidth,
                TITLE_HEIGHT - mMenuWrapper.getPaddings().top,
                mActivityContext.getString(mResource.getTitle()),TITLE_TEXT_SIZE,TITLE_TEXT_COLOR, false);
        mTitle.setAlign(1, 2);

        mTitleGroup.addView(mTitle);
        
        mMenuWrapper.setTitle(mTitleGroup);
        
        // The list starts below the title band; its height is what remains of MENU_HEIGHT after
        // the title and the wrapper's top padding. Example: 500 − 60 − 10 = 430.
        mList = new TwGLList(mActivityContext.getGLContext(), 0, TITLE_HEIGHT + TITLE_TOP_PADDING,
        		LIST_ITEM_WIDTH, MENU_HEIGHT - TITLE_HEIGHT - (float)mMenuWrapper.getPaddings().top);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_holo_dark);
        mList.setAdapter(new  TwGLMenuAdapter());
        mList.setInternalFocus(true);
        // Links focus both ways between the info button and the list's first entry, so key
        // navigation can move between the title row and the list.
        if (mHasInfoButton) {
        mList.get(0).setNextFocusUpView(mInfoButton);
        mInfoButton.setNextFocusDownView(mList.getView(0));        
        }
        mMenuWrapper.setTag(mMenuID);
        mMenuWrapper.setRotatable(true);
        // Created with visibility value 4, the same value onHide gives the anchor; showing and
        // hiding are left to MenuBase and the animations set up below.
        mMenuWrapper.setVisibility(4);
        mMenuWrapper.addView(mList);
        
        mMenuWrapper.setOrientation(TwGLContext.getLastOrientation());
                            
        mParentView.addView(mMenuWrapper);
        
        
        // Left-top corners for wrapper orientations 1, 2 and 3 are built from the wrapper's
        // measured width and height, offset by the portrait side padding or the landscape bottom
        // padding.
        mMenuWrapper.setLeftTop(1, MENU_POS_X + mMenuWrapper.getHeight(), MENU_POS_Y - MENU_PORTRAIT_SIDE_PADDING);
        mMenuWrapper.setLeftTop(2, MENU_POS_X + mMenuWrapper.getWidth(), MENU_POS_Y + mMenuWrapper.getHeight() - MENU_LANDSCAPE_BOTTOM_PADDING);
        mMenuWrapper.setLeftTop(3, MENU_POS_X, MENU_POS_Y + mMenuWrapper.getWidth() - MENU_PORTRAIT_SIDE_PADDING);                
        
        // Menus at z-order 2 or 3 expand and collapse in place; every other level slides in and
        // out in the direction given to the constructor.
        if (mZOrder == 3 || mZOrder == 2) {
            mShowAnimation = TwGLUtil.getExpandAnimation(mMenuWrapper, 2
                    , 0, true);
            mHideAnimation = TwGLUtil.getExpandAnimation(mMenuWrapper, 1
                    , 1, true);
        } else {
            mShowAnimation = TwGLUtil.getSlideInAnimation(mMenuWrapper, mSlideDirection, true);
            mHideAnimation = TwGLUtil.getSlideOutAnimation(mMenuWrapper, mSlideDirection, true);
        }
      
        this.setShowAnimation(mShowAnimation);
        this.setHideAnimation(mHideAnimation);
        // This menu receives the wrapper's animation and orientation events, which drive
        // onAnimationStart, onAnimationEnd and onOrientationChanged.
        mMenuWrapper.setOnAnimationEventListener(this);
        mMenuWrapper.setOnOrientationChangedListener(this);
    }
    
    @Override
    public void clear() {

        // mList is null after this call, so the list-based callbacks must not run once the menu
        // has been cleared.
        mList.clear();
        mList = null;
        super.clear();
    }

    @Override
    protected void onShow() {
        
        // The waiting indicator started here is hidden in onAnimationStart, once the show
        // animation begins. Positioning comes before super.onShow so the popup appears already in
        // place.
        mActivityContext.showWaitingAnimation();
        refreshMenuPosition();
        super.onShow();
        // Speaks only while a screen reader is active and not paused. Without touch exploration
        // just the alert word is spoken; with it the menu title is appended.
        if (mActivityContext.getGLContext() != null && mActivityContext.getGLContext().isScreenReaderActive()
                && !mActivityContext.getGLContext().isTalkbackPaused()) {
            String mListTitle = mActivityContext.getString(mResource.getTitle());
            if (mTitle != null) {
                if (!mActivityContext.getGLContext().isTouchExplorationEnabled())
                {
                    mActivityContext.getGLContext().getTts()
                        .speak(mActivityContext.getString(R.string.TTS_Alert) + "  ", 0, null);
                }
                else
                {
                    mActivityContext.getGLContext().getTts()
                        .speak(mActivityContext.getString(R.string.TTS_Alert) + "  " + mListTitle, 0, null);
                }
            }
        }
    }

    @Override
    protected void onHide() {
        
        // The anchor is hidden while the menu is hidden; onAnimationEnd makes it visible again
        // with a fade-in when the menu is active.
        if (mAnchor != null) {
            mAnchor.setVisibility(4);
        }
        super.onHide();  
    }
    
    @Override
    public boolean onAnimationStart(Animation animation) {

        // Returns true only when an activity context exists to hide the waiting indicator.
        boolean returnValue = false;
        if(mActivityContext != null) {
            mActivityContext.hideWaitingAnimation();
            returnValue = true;
        }
        
        return returnValue;
    }

    @Override
    public boolean onAnimationEnd(Animation animation) {
        // Runs after both show and hide animations but acts only while the menu is active. Focus
        // moves into the list only after the show animation, and only when touch exploration is
        // off. Returns false in every case.
        if(isActive()) {
            mList.showScrollBar();
            if (mAnchor != null) {
                mAnchor.setVisibility(0);
                mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
            }
            if(animation == mShowAnimation) {
                
                if(mActivityContext.getGLContext() != null
                        && !mActivityContext.getGLContext().isTouchExplorationEnabled()) {
                    mList.getView(mList.getFirstFullyVisibleViewIndex()).requestFocus();
                }
                
            }
        }
        return false;
    }

    
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {

        // Every activity touch is consumed while this menu is up; lifting the finger backs out one
        // menu level.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            mActivityContext.processBack();
        }
        
        return true;
    }
    
    @Override
    public void onPause() {
        
        // Counts how many levels to back out: z-order minus one, and one fewer again above z-order
        // 4. Example: z-order 3 gives 2 processBack calls, and z-order 5 gives 3. The base menu is
        // shown before the loop runs.
        int zorder = this.getZorder() - 1;
        
        if(this.getZorder() > 4) {
            zorder = zorder - 1;
        }
        
        mActivityContext.getCameraBaseMenu().showBaseMenu();

        // close every menu level opened below this one
        for(int i = zorder; i > 0; i--) {
            mActivityContext.processBack();
        }

    }

    @Override
    public void onOrientationChanged(int degree) {
        refreshMenuPosition();
    }

    
    /**
     * With an anchor, only the horizontal position changes: anchor left minus the offset, capped
     * at MENU_MAX_OFFSET (anchor 500, offset 100, max 350 → 350). Without an anchor, the popup is
     * placed from mLaunchY according to the wrapper's current orientation.
     */
    public void refreshMenuPosition() {
    	    	    
        float position_Left;
        float position_Offset;
        float position_Top = MENU_POS_Y;
        
        if (mAnchor != null) {   
            position_Left = mAnchor.getLeft() - MENU_OFFSET_FROM_ANCHOR;
            if (position_Left > MENU_MAX_OFFSET) {
                position_Left = MENU_MAX_OFFSET;
            }
            mMenuWrapper.translateAbsolute(position_Left, 0);
        } else {
            float menuHeight = mMenuWrapper.getHeight();
            float posBottom = position_Top + menuHeight;
            switch (mMenuWrapper.getOrientation()) {
                case 1:    
                    // Orientation 1 mirrors the launch point against the screen width and shifts
                    // by an item height minus the portrait offset; a negative result is clamped to
                    // 0.
                    position_Left = SCREEN_WIDTH - (MENU_PORTRAIT_TOP + TITLE_HEIGHT/2 + mLaunchY)
                                                + LIST_ITEM_HEIGHT - MENU_DEPTH_PORTRAIT_OFFSET - menuHeight;
                if (position_Left < 0) {
                    position_Left = 0;
                }
               
                mMenuWrapper.translateAbsolute(position_Left, MENU_DEPTH_PORTRAIT_POS_Y[0]);     
                break;
            case 2:
                // Orientation 2 centres the popup on the launch point measured from the screen's
                // bottom, then clamps it between the top margin and the screen bottom. Example:
                // 1080 − 300 − (200 + 100) = 480; bottom 500 + 480 = 980 fits. The margin is then
                // subtracted in the translation.
                position_Offset = SCREEN_HEIGHT - mLaunchY - (menuHeight / 2 + position_Top);
                if(position_Top + position_Offset < MENU_DEPTH_PORTRAIT_TOP_MARGIN) {
                    position_Offset = (float)MENU_DEPTH_PORTRAIT_TOP_MARGIN - position_Top;
                }
                if(posBottom + position_Offset > SCREEN_HEIGHT) {
                    position_Offset = (float)SCREEN_HEIGHT - posBottom;
                }
            
                mMenuWrapper.translateAbsolute(SCREEN_WIDTH - MENU_WIDTH - MENU_DEPTH_POS_X
                        , position_Offset - MENU_DEPTH_PORTRAIT_TOP_MARGIN);
                break;
            case 3:
                // Orientation 3 places the popup an item height above the launch point plus the
                // portrait offset, and pulls it back when its far edge would pass the screen
                // width.
                position_Left = MENU_PORTRAIT_TOP + TITLE_HEIGHT / 2 + mLaunchY - LIST_ITEM_HEIGHT + MENU_DEPTH_PORTRAIT_OFFSET;
                if(position_Left + menuHeight > SCREEN_WIDTH) {
                    position_Left = SCREEN_WIDTH - menuHeight;
                }
                mMenuWrapper.translateAbsolute(position_Left, -MENU_DEPTH_PORTRAIT_POS_Y[1]);
                break;
            default :
                // Default orientation centres the popup vertically on mLaunchY, clamped between
                // the top margin and the screen bottom. Example: launch 200, height 400, top 100
                // gives −100; with margin 50, 100 − 100 = 0 < 50, so the offset becomes −50.
                position_Offset = mLaunchY - (menuHeight / 2 + position_Top);
                if(position_Top + position_Offset < MENU_DEPTH_PORTRAIT_TOP_MARGIN) {
                    position_Offset = (float)MENU_DEPTH_PORTRAIT_TOP_MARGIN - position_Top;
                }
                if(posBottom + position_Offset > SCREEN_HEIGHT) {
                    position_Offset = (float)SCREEN_HEIGHT - posBottom;
                }
                
                mMenuWrapper.translateAbsolute(MENU_DEPTH_POS_X, position_Offset);
                break;
            }
        } 
    }

    /**
     * Supplies list rows from the menu resource; the item count is the resource's item count, and
     * reset keeps no state.
     */
    private class TwGLMenuAdapter implements TwGLList.Adapter {
        
        @Override
        public void reset() {
            
        }
        
        @Override
        public int getCount() {
            return mResource.getNumberOfItems();
        }
        
        @Override
        public TwGLView getView(int idx, TwGLView subview) {

            // Builds a row only when no existing view is passed in. The command comes from field 4
            // of the entry. If no command can be built, null is returned for that row.
            if (subview == null) {
                MenuResourceBundle data = mResource.getItem(idx);
                MenuCommand command = CommandBuilder.buildCommand(data.getItem(4)
                        , mActivityContext, mGLParentView, mMenuResourceDepot);                
                if(command != null) {
                        command.setZOrder(getZorder()+1);
                        TwGLItem item = new TwGLItem(mActivityContext,
                        	   LIST_ITEM_WIDTH, LIST_ITEM_HEIGHT, data, command, 0);
                        subview = item;

                        // The list receives each row's touch and key events, so scrolling and
                        // focus movement are handled by the list.
                        item.setOnTouchListener(mList);
                        item.setOnKeyListener(mList);
                        item.setZOrder(getZorder()+1);
                }
            }

            return subview;
        }
    }    

    @Override
    public boolean onClick(TwGLView v) {
        boolean isSuccess = false;
        int tag = Integer.valueOf(v.getTag());
        // Only the info button's tag opens the help popup for this menu id and reports success;
        // any other tag returns false.
        switch (tag) {
        case 3021:
            mActivityContext.onHelpPopupSelect(mMenuID);
            isSuccess = true;
            break;
        }
        return isSuccess;
    }
}
