/*
 * Builds a full-screen popup that lists every mode item with an info header bar holding a back
 * button and a title text. The constructor lays out the header for left-to-right or right-to-left
 * locales, then places a GLList fed by the inner MenuAdapter, which builds one ModeItem per
 * resource bundle and caches it. onShow fades in the header and, on first activation, staggers a
 * slide-and-fade animation over the rows near the visible range. The list resizes itself on
 * rotation through onOrientationChanged, and both the back button and onPause route back through
 * processBack on the activity.
 */
package com.sec.android.app.camera.layout.gl;

import android.util.secutil.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import com.sec.android.app.camera.util.interpolator.SineOut33;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.MenuResourceBundle;
import com.sec.android.app.camera.resourcedata.ModeMenuResourceBundle;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.ModeItem;
import com.samsung.android.glview.GLAbsList;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLList;
import com.samsung.android.glview.GLText;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;

import java.util.HashMap;

public class ModeInfoPopup extends MenuBase implements GLView.OrientationChangeListener{

    private static final String TAG = "ModeInfoPopup";
	
    /**
     * Created once in the constructor; clear() empties its item cache but keeps the adapter
     * attached to the list.
     */
    private MenuAdapter mAdapter = null;

    private static final float SCREEN_WIDTH = GLContext.getDimension(R.dimen.screen_width);
    private static final float SCREEN_HEIGHT = GLContext.getDimension(R.dimen.screen_height);

    private static final float MODE_INFO_ACTION_BAR_HEIGHT = GLContext.getDimension(R.dimen.mode_info_action_bar_height);
    private static final float MODE_INFO_ACTION_BAR_INFO_GROUP_OFFSET = GLContext.getDimension(R.dimen.mode_info_action_bar_group_offset);

    private static final float MODE_INFO_LIST_ITEM_WIDTH =  SCREEN_WIDTH;
    private static final float MODE_INFO_LIST_ITEM_HEIGHT =  GLContext.getDimension(R.dimen.mode_info_height);
    private static final float MODE_INFO_LIST_START_POS_Y = GLContext.getDimension(R.dimen.mode_info_list_start_pos_y);
    private static final float INFO_BUTTON_TEXT_FONT_SIZE = GLContext.getDimension(R.dimen.mode_infopopup_info_text_font_size);
    private static final int MODE_TITLE_FONT_COLOR = GLContext.getColor(R.color.mode_item_title_color);
    
    private static final int MODE_INFO_MENU_START_OFFSET = GLContext.getInteger(R.integer.animation_duration_mode_info_menu_start_offset);
    private static final int MODE_INFO_ITEM_START_OFFSET = GLContext.getInteger(R.integer.animation_duration_mode_info_item_start_offset);
    private static final int MODE_INFO_ITEM_ANIMATION_DURATION = GLContext.getInteger(R.integer.animation_duration_mode_info_item_show);

    private final MenuResourceBase mMenuResource;
    private final GLViewGroup mListMenuGroup;
    private final GLButton mBackButton;
    private GLViewGroup mInfoButtonGroup;
    private GLText mInfoText;
    private GLList mList;

    /**
     * Seeded from the last known GL orientation and updated by onOrientationChanged; an even value
     * selects the portrait-style width and height, an odd value swaps them.
     */
    private int mOrientation = 0;

    public ModeInfoPopup(Camera activityContext, int viewId,
    		GLViewGroup glParentView, MenuResourceBase resourceData, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, 0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, menuResourceDepot, 3, false);

        mMenuResource = resourceData;
        mOrientation = GLContext.getLastOrientation();
		
        getMenuViewGroup().setVisibility(4);

        String infoText = mActivityContext.getString(R.string.info);
        // The measured width of the localized label sizes the text view and, in right-to-left
        // locales, sets the header group's origin so the header hugs the far edge.
        float infoTextWidth = Util.getStringWidth(infoText, INFO_BUTTON_TEXT_FONT_SIZE, Util.getRobotoRegular());

		if(Util.isLocaleRTL()){
	        mInfoButtonGroup = new GLViewGroup(mActivityContext.getGLContext(), SCREEN_WIDTH - MODE_INFO_ACTION_BAR_HEIGHT - infoTextWidth, 0);
			mInfoButtonGroup.setLeftTop(1, SCREEN_WIDTH, SCREEN_HEIGHT - MODE_INFO_ACTION_BAR_HEIGHT - infoTextWidth);
	        mInfoButtonGroup.setLeftTop(2, MODE_INFO_ACTION_BAR_HEIGHT + infoTextWidth, SCREEN_HEIGHT);
	        mInfoButtonGroup.setLeftTop(3, 0, MODE_INFO_ACTION_BAR_HEIGHT + infoTextWidth);
		}else{
	        mInfoButtonGroup = new GLViewGroup(mActivityContext.getGLContext(), 0, 0);
	        mInfoButtonGroup.setLeftTop(1, SCREEN_WIDTH, 0);
	        mInfoButtonGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
	        mInfoButtonGroup.setLeftTop(3, 0, SCREEN_HEIGHT);
		}
            
        mInfoButtonGroup.setRotatable(true);
        mInfoButtonGroup.setAnimation(AnimationUtil.getAlphaOnAnimation(
        		GLContext.getInteger(R.integer.animation_duration_mode_info_menubar_show), 
        		GLContext.getInteger(R.integer.animation_duration_mode_info_menubar_start_offset), 
        		new LinearInterpolator()));

        mBackButton = new GLButton(mActivityContext.getGLContext(),
                MODE_INFO_ACTION_BAR_INFO_GROUP_OFFSET, 0,
                MODE_INFO_ACTION_BAR_HEIGHT, MODE_INFO_ACTION_BAR_HEIGHT,
                R.drawable.tw_ic_ab_back_mtrl, 0, 0, 0);
        mBackButton.setTitle(mActivityContext.getString(R.string.navigate_up));
        mBackButton.setClickListener(this);

        // The text starts one offset past the back button's right edge: the button spans from
        // offset to offset plus bar height, so an x of bar height plus twice the offset leaves a
        // gap of one offset.
        mInfoText = new GLText(mActivityContext.getGLContext(), 
                MODE_INFO_ACTION_BAR_HEIGHT + (MODE_INFO_ACTION_BAR_INFO_GROUP_OFFSET * 2), 0, infoTextWidth, MODE_INFO_ACTION_BAR_HEIGHT, 
                infoText, INFO_BUTTON_TEXT_FONT_SIZE, MODE_TITLE_FONT_COLOR, false);
        mInfoText.setTextFont(Util.getRobotoRegular());
        mInfoText.setAlign(2, 2);
        mInfoText.setTitle(infoText);
        mInfoText.setContentDescription(mActivityContext.getString(R.string.info_tts));
        mInfoText.setRotatable(false);

        if(Util.isLocaleRTL()){
	        // In right-to-left locales the text shifts left by one bar height and the button
	        // shifts right by the text width, so the button sits after the label. The text is also
	        // added first here.
	        mInfoText.moveBaseLayoutAbsolute(-MODE_INFO_ACTION_BAR_HEIGHT, 0);
	        mBackButton.moveBaseLayoutAbsolute(infoTextWidth, 0);

	        mInfoButtonGroup.addView(mInfoText);
	        mInfoButtonGroup.addView(mBackButton);

			if(Util.isLocaleRTL()){
				mBackButton.setCenterPivot(true);
				mBackButton.setOrientation(2);
			}
		}else{
	        mInfoButtonGroup.addView(mBackButton);
	        mInfoButtonGroup.addView(mInfoText);
		}
        
        addView(mInfoButtonGroup);
		
        mListMenuGroup = new GLViewGroup(activityContext.getGLContext());
        mListMenuGroup.setRotatable(true);

        // The list spans the full screen size here; onOrientationChanged later trims its height by
        // the start y.
        mList = new GLList(activityContext.getGLContext(), 0, MODE_INFO_LIST_START_POS_Y, SCREEN_WIDTH, SCREEN_HEIGHT);
        mList.setScrollBarResource(R.drawable.tw_scrollbar_mtrl);
        mList.setScrollBarAlpha(0.5f);
        mAdapter = new MenuAdapter();
        mList.setAdapter(mAdapter);

        mListMenuGroup.setLeftTop(3, 0, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(2, SCREEN_WIDTH, SCREEN_HEIGHT);
        mListMenuGroup.setLeftTop(1, SCREEN_WIDTH, 0);
        
		// Registering as the group's listener lets rotations resize the list; the listener is set
		// after the initial orientation.
		mListMenuGroup.setOrientation(mOrientation);
		mListMenuGroup.setOrientationChangeListener(this);
        mListMenuGroup.addView(mList);

        addView(mListMenuGroup);

		setHideAnimation(AnimationUtil.getAlphaOffAnimation());
    }

	@Override
	protected void onShow() {
		Log.secV(TAG, "onShow");
		// Row animations run only when the popup is not already active, so re-showing an active
		// popup only refreshes the scroll bar.
		if(!isActive()){
	        mInfoButtonGroup.startAnimation();
	        
			// The range is widened by one row on each side so partly visible neighbours animate
			// too. For example, with first 3, last 7 and size 10, rows 2 through 8 animate. A last
			// index of 0 is treated as nothing visible yet and animates the whole list.
			int startIndex = mList.getFirstFullyVisibleViewIndex();
			if(startIndex!=0){
				startIndex--;
			}

			int lastIndex = mList.getLastFullyVisibleViewIndex();
			if(lastIndex==0){
				lastIndex = mList.getSize()-1;
			}else if(lastIndex!=mList.getSize()-1){
				lastIndex++;
			}
			
			int count=0;
			for(int i=startIndex; i<=lastIndex; i++){
				ModeItem item = (ModeItem) mList.get(i);
				// Each row pairs a translation that ends at 0, starting from a quarter of the row
				// height, with an alpha fade-in that uses the same start offset, so the movement
				// and the fade begin together. Fill-after keeps the final state once the animation
				// ends.
				AnimationSet set = new AnimationSet(false);
				set.setFillAfter(true);
				
				// Stagger each item's start so the list appears one row after another
				int startOffset = MODE_INFO_MENU_START_OFFSET + (MODE_INFO_ITEM_START_OFFSET * (count++));
				Animation anim = AnimationUtil.getTranslationAnimation(0, 0, item.getHeight()/4.0f, 0, item, (int)SCREEN_WIDTH, (int)SCREEN_HEIGHT,
						new SineOut33(), MODE_INFO_ITEM_ANIMATION_DURATION);
				anim.setStartOffset(startOffset);
				anim.setFillAfter(true);
				set.addAnimation(anim);
				set.addAnimation(AnimationUtil.getAlphaOnAnimation(MODE_INFO_ITEM_ANIMATION_DURATION, startOffset, new LinearInterpolator()));
				item.setAnimation(set);
				item.startAnimation();
			}
			// The back button takes initial focus. The adapter links it to row 0 for left and
			// right focus moves.
			mBackButton.requestFocus();
		}

		if (mList.isScrollable()) {
			mList.showScrollBar();
		}
		
		super.onShow();
	}

	@Override
	protected void onHide() {
		// GL focus is cleared before hiding so no focused view stays behind the hidden popup.
		if(mActivityContext!=null && mActivityContext.getGLContext()!=null){
			mActivityContext.getGLContext().clearFocus();
		}
		
		super.onHide();
	}

	@Override
    public void onPause() {
        Log.v(TAG, "onPause");
        // Pausing always leaves the popup through processBack. The hide animation from the
        // constructor is then dropped and is never set again for this instance.
        mActivityContext.processBack();
		setHideAnimation(null);
        super.onPause();
    }

    @Override
    public void clear() {
        // The cached ModeItems are discarded, so later getView calls build fresh items.
        mAdapter.reset();
        super.clear();
    }

	@Override
	public void onOrientationChanged(int orentation) {
		if(mOrientation!=orentation){
			mOrientation = orentation;
		}

		// The list is hidden while it is resized and then shown again. Its height excludes the
		// header area that lies above the list start y.
		mList.setVisibility(4);
		if(mOrientation%2==0){
    		mList.setSize(SCREEN_WIDTH, SCREEN_HEIGHT - MODE_INFO_LIST_START_POS_Y);
			mListMenuGroup.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
		}else{
    		mList.setSize(SCREEN_HEIGHT, SCREEN_WIDTH - MODE_INFO_LIST_START_POS_Y);
			mListMenuGroup.setSize(SCREEN_HEIGHT, SCREEN_WIDTH);
		}
    	mList.setVisibility(0);
	}
	
	@Override
    public boolean onClick(GLView view) {
		boolean handled = false;

		if(view.equals(mBackButton)){
			// A tap that arrives while an animation is still running is ignored and returns false.
			// Only the back button is handled, and any other view also returns false.
			if(!isAnimationFinished()){
				Log.secV(TAG, "return.. Mode info animation is running..");
	        }else{
	        	if(mActivityContext != null){
					mActivityContext.processBack();
	        	}
	        	handled = true;
	        }
		}
		
		return handled;
	}
	
	private class MenuAdapter implements GLAbsList.Adapter {

		/**
		 * Set once from the item count when the adapter is built; the row at this position gets no
		 * divider.
		 */
		private int lastPosition = 0;
		
        /**
         * Keyed by resource bundle, so each bundle maps to one ModeItem that is reused across
         * getView calls until reset.
         */
        private final HashMap<MenuResourceBundle, ModeItem> mItemList = new HashMap<MenuResourceBundle, ModeItem>();

        private MenuAdapter() {
        	lastPosition = mMenuResource.getNumberOfItems()-1;
        }
        
		@Override
		public void reset() {
            mItemList.clear();			
		}

		@Override
		public int getCount() {
			return mMenuResource.getNumberOfItems();
		}

		@Override
		public GLView getView(int position, GLView view) {
	        // A recycled view passed in is returned unchanged. Only a null view triggers a cache
	        // lookup or the creation of a new item.
	        if (view == null) {
	            ModeMenuResourceBundle item = (ModeMenuResourceBundle) mMenuResource.getItem(position);
	
	            view = mItemList.get(item);
	
	            // If the activity is null and nothing is cached, the method returns null.
	            if (view == null && mActivityContext != null) {
	                ModeItem modeItem = new ModeItem(mActivityContext, 0, 0,
	                		MODE_INFO_LIST_ITEM_WIDTH, MODE_INFO_LIST_ITEM_HEIGHT, item, null, 3);
	                view = modeItem;
	                // Touch and focus events of each item go to the list, so scrolling and focus
	                // movement are handled by the list itself.
	                modeItem.setTouchListener(mList);
	                modeItem.setFocusListener(mList);
	                modeItem.setClipping(false);
	                modeItem.setDividerEnabled(position!=lastPosition);
	                mItemList.put(item, modeItem);
	                
	                // Only the first row is chained with the back button, in both directions, so
	                // focus can move between the header and the list.
	                if(position==0){
		                modeItem.setNextFocusLeftView(mBackButton);
		                mBackButton.setNextFocusRightView(view);
	                }
	            }
	        }
	
	        return view;
		}
		
    }
}
