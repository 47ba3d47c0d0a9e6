/*
 * Shows a titled, scrollable list of setting items that slides in from a given direction, sits
 * beside the side menu and closes on any touch release or on pause. The constructor builds a title
 * decorator around a list whose adapter turns each resource item into a row with a command one
 * z-level above the menu. It also places a small anchor image beside the side menu's slot at index
 * 4. onShow starts a waiting animation that onAnimationStart stops, and refreshMenuPosition
 * centres the panel on whichever anchor exists, again on every orientation change.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandBuilder;
import com.sec.android.app.camera.command.LaunchSnSSettingMenuCommand;
import com.sec.android.app.camera.command.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLList;
import com.sec.android.glview.TwGLText;
import com.sec.android.glview.TwGLTitleDecorator;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLShootAndShareSettingMenu extends MenuBase implements
		TwGLView.OnAnimationEventListener, TwGLView.OnOrientationChangedListener {

  private static final int MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_x);
  private static final int MENU_POS_Y = (int) TwGLContext.getDimension(R.dimen.listtypemenu_menu_pos_y);
  private static final int MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.setting_menu_width);
  private static final int MENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sns_setting_menu_height);
  private static final int TITLE_HEIGHT = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_height);
  private static final int TITLE_LEFT_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_left_padding);
  private static final int TITLE_TOP_PADDING = (int) TwGLContext.getDimension(R.dimen.listtypemenu_title_top_padding);
  private static final float TITLE_FONT_SIZE = TwGLContext.getInteger(R.integer.listtypemenu_title_font_size);
  private static final int TITLE_TEXT_COLOR = Color.argb(255, 255, 255, 255);
  private static final int LIST_ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.setting_menu_list_item_height);
  
  private static final int SIDEMENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
  private static final int SIDEMENU_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sidemenu_height);
  
  private static final int LEFT_ITEM_START_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_left_item_start_pos_y);
  private static final int ITEM_HEIGHT = (int) TwGLContext.getDimension(R.dimen.item_height);
  private static final int NUM_OF_LEFT_SIDE_MENU = TwGLContext.getInteger(R.integer.sidemenu_left_num_of_item);
  /**
   * Gap between left side-menu items: the menu height, less the top and bottom start offsets and
   * the space of N+1 items, is split over N gaps with integer division. For example, height 720,
   * start 20, item 100 and 5 items give (720-40-600)/5 = 16.
   */
  private static final int LEFT_ITEM_INTERVAL = ( SIDEMENU_HEIGHT - LEFT_ITEM_START_POS_Y * 2 - ITEM_HEIGHT * (NUM_OF_LEFT_SIDE_MENU + 1) ) / NUM_OF_LEFT_SIDE_MENU;
  
  
  private static final int ANCHOR_HEIGHT = (int) TwGLContext.getDimension(R.dimen.sidemenu_anchor_height);

  private TwGLTitleDecorator mMenuWrapper;
  private TwGLList mList;
  private MenuResourceBase mResource;
  
  private TwGLImage mSettingAnchor = null;

  public TwGLShootAndShareSettingMenu (AbstractCameraActivity activityContext, int viewId,
      TwGLViewGroup glParentView, MenuResourceBase resourceData,
      MenuResourceDepot menuResourceDepot, int zOrder, int slideDirection) {
    super(activityContext, viewId, glParentView, menuResourceDepot, zOrder, true);
    mResource = resourceData;
    mMenuWrapper = new TwGLTitleDecorator(activityContext.getGLContext(), MENU_POS_X, MENU_POS_Y,
        MENU_WIDTH, MENU_HEIGHT);
    TwGLText title = new TwGLText(activityContext.getGLContext(), TITLE_LEFT_PADDING,
        TITLE_TOP_PADDING, MENU_WIDTH - TITLE_LEFT_PADDING, TITLE_HEIGHT - TITLE_TOP_PADDING,
        mActivityContext.getString(mResource.getTitle()), TITLE_FONT_SIZE, TITLE_TEXT_COLOR);
    title.setAlign(1, 2);
    mMenuWrapper.setTitle(title);
    mList = new TwGLList(activityContext.getGLContext(), 0, TITLE_HEIGHT, MENU_WIDTH, MENU_HEIGHT
        - TITLE_HEIGHT);

    mList.setScrollBarResource(R.drawable.camera_option_popup_scroll);
    mList.setAdapter(new TwGLMenuAdapter());
    mMenuWrapper.setTag(viewId);
    mMenuWrapper.setRotatable(true);
    mMenuWrapper.setVisibility(View.INVISIBLE);
    mMenuWrapper.addView(mList);
    glParentView.addView(mMenuWrapper);
    // Sets the left-top corner for orientations 1, 2 and 3, offset by the wrapper's height and
    // width from MENU_POS_X and MENU_POS_Y.
    mMenuWrapper.setLeftTop(1, MENU_POS_X + mMenuWrapper.getHeight(), MENU_POS_Y);
    mMenuWrapper.setLeftTop(2, MENU_POS_X + mMenuWrapper.getWidth(), MENU_POS_Y + mMenuWrapper.getHeight());
    mMenuWrapper.setLeftTop(3, MENU_POS_X, MENU_POS_Y + mMenuWrapper.getWidth());
    setShowAnimation(TwGLUtil.getSlideInAnimation(mMenuWrapper, slideDirection, true));
    setHideAnimation(TwGLUtil.getSlideOutAnimation(mMenuWrapper, slideDirection, true));
    mMenuWrapper.setOnAnimationEventListener(this);
    mMenuWrapper.setOnOrientationChangedListener(this);
    // The anchor sits just right of the side menu and is centred on the slot at index 4: the start
    // offset, plus four item-plus-gap steps, plus half the difference between item and anchor
    // heights. It stays hidden until refreshMenuPosition shows it.
    mSettingAnchor = new TwGLImage(mActivityContext.getGLContext(),
  		  SIDEMENU_WIDTH, LEFT_ITEM_START_POS_Y + (ITEM_HEIGHT + LEFT_ITEM_INTERVAL)*4 + (ITEM_HEIGHT - ANCHOR_HEIGHT)/2, R.drawable.camera_option_popup_anker);    
    mSettingAnchor.setVisibility(View.INVISIBLE);
    glParentView.addView(mSettingAnchor);
  }
  
  public void setListBackgrouond(int zOrder)
  {
	  // Z order 4 selects the 2depth background and every other value gets the normal one; onShow
	  // passes the menu's own z order.
	  if ( zOrder == 4 )
	  	mMenuWrapper.setNinePatchBackground(R.drawable.camera_option_popup_bg_2depth);
	  else
		mMenuWrapper.setNinePatchBackground(R.drawable.camera_option_popup_bg);
  }
  
  

  private class TwGLMenuAdapter implements TwGLList.Adapter {

	@Override
    public int getCount() {
      return mResource.getNumberOfItems();
    }

    @Override
    public void reset() {
    }

    @Override
    public TwGLView getView(int position, TwGLView convertView) {
      MenuResourceBundle itemData = mResource.getItem(position);
      // The command is built from the item's field 4 on every call and sits one z-level above this
      // menu.
      MenuCommand command = CommandBuilder.buildCommand(itemData.getItem(4),
          mActivityContext, mGLParentView, mMenuResourceDepot);
      command.setZOrder(getZorder() + 1);
      // A row is created only when no view is passed in; a passed-in convertView is returned as it
      // is.
      if (convertView == null) {
        TwGLSNSSettingItem item = new TwGLSNSSettingItem(mActivityContext, MENU_WIDTH, LIST_ITEM_HEIGHT,
            itemData, command, position == 0 ? 0 : 1);
        item.setOnTouchListener(mList);
        item.setZOrder(getZorder() + 1);
        convertView = item;
      }
      return convertView;
    }
  }

  @Override
  protected void onShow() {
	// The panel is positioned before super.onShow runs; the waiting animation started here is
	// stopped in onAnimationStart.
	setListBackgrouond(getZorder());
	  mActivityContext.showWaitingAnimation();
	refreshMenuPosition();
    super.onShow();
  }
  
  @Override
  protected void onHide() {
	// Hides every anchor that can point at this panel: the static one in
	// LaunchSnSSettingMenuCommand, the inherited mAnchor and this menu's own anchor.
	if (LaunchSnSSettingMenuCommand.sAnchor != null)
      LaunchSnSSettingMenuCommand.sAnchor.setVisibility(View.INVISIBLE);

    if (mAnchor != null) {
      mAnchor.setVisibility(View.INVISIBLE);
    }
	  
	if (mSettingAnchor != null) {
		mSettingAnchor.setVisibility(View.INVISIBLE);
	}
    super.onHide();
  }

  @Override
  public boolean onAnimationStart() {
    if (mActivityContext != null) {
      mActivityContext.hideWaitingAnimation();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onAnimationEnd() {
    // The scroll bar and the inherited anchor, fading in, are revealed only while the menu is
    // still active.
    if (isActive()) {
      mList.showScrollBar();
      if (mAnchor != null) {
        mAnchor.setVisibility(View.VISIBLE);
        mAnchor.setAnimation(TwGLUtil.getAlphaOnAnimation());
      }
    }
    return false;
  }

  @Override
  public boolean onActivityTouchEvent(MotionEvent event) {
    // Every activity touch is consumed; only a release closes the menu.
    if(event.getAction() == MotionEvent.ACTION_UP) {
      mActivityContext.processBack();
    }
    return true;
  }

  @Override
  public void onPause() {
    mActivityContext.processBack();
  }

  @Override
  public void onOrientationChanged(int orientation) {
    refreshMenuPosition();
  }

  /**
   * Moves the panel vertically so its centre meets the anchor's centre, kept 6 pixels inside the
   * screen. The inherited mAnchor wins when set; otherwise this menu's own anchor is made visible
   * and used.
   */
  public void refreshMenuPosition() {
    
    float top, height;
    top = MENU_POS_Y;
    if (mAnchor != null) {
      int padding = 6;
      
      // The second assignment in each branch is the one used: orientations 1 and 3 take the
      // wrapper's width as its on-screen height, and other orientations take its height.
      switch (mMenuWrapper.getOrientation()) {
        case 1:
        case 3:
          height = mMenuWrapper.getHeight();
          height = mMenuWrapper.getWidth();
          break;
        default:
          height = mMenuWrapper.getWidth();
          height = mMenuWrapper.getHeight();
          break;
      }
      float bottom = top + height;

      // For example, top 100, height 400 and an anchor at top 20 with height 40 give 40 - 300 =
      // -260. Since top + dist is -160, dist becomes -100 + 6 = -94 and the panel's top lands at
      // 6.
      float dist = mAnchor.getTop() + mAnchor.getHeight() / 2f - (top + height / 2f);
      
      if (top + dist < 0) {
        dist = -top + padding;
      } else if (bottom + dist > mActivityContext.getGLContext().getScreenHeight()) {
        dist = mActivityContext.getGLContext().getScreenHeight() - bottom - padding;
      }
      // Resetting first keeps repeated calls from adding up their shifts.
      mMenuWrapper.resetTranslate();
      mMenuWrapper.translate(0, dist);
    }
	
	else if(mSettingAnchor != null)
	{
		if(mSettingAnchor.getVisibility() == View.INVISIBLE)	
  		  mSettingAnchor.setVisibility(View.VISIBLE);	
		
        int padding = 6;
        
        switch (mMenuWrapper.getOrientation()) {
          case 1:
          case 3:
            height = mMenuWrapper.getHeight();
            height = mMenuWrapper.getWidth();
            break;
          default:
            height = mMenuWrapper.getWidth();
            height = mMenuWrapper.getHeight();
            break;
        }
        float bottom = top + height;

        float dist = mSettingAnchor.getTop() + mSettingAnchor.getHeight() / 2f - (top + height / 2f);
        
        if (top + dist < 0) {
          dist = -top + padding;
        } else if (bottom + dist > mActivityContext.getGLContext().getScreenHeight()) {
          dist = mActivityContext.getGLContext().getScreenHeight() - bottom - padding;
        }
        mMenuWrapper.resetTranslate();
        mMenuWrapper.translate(0, dist);
  		
  
	} 
  }

  
}
