/*
 * Holds a strip of side-menu buttons, built one at a time from a map of resource bundles keyed by
 * menu id. initSideMenu must run before addSideMenuButton, because that method reads the bundle
 * map and the touch listener that initSideMenu stores. Each button is kept by id in mButtons and
 * linked in mButtonRes to its list of mode images, which updateButtonImage searches to swap its
 * images. The lock, unlock and reset methods act on every added button at once.
 */
package com.sec.android.app.camera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.SideMenuResourceBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TwSideMenu extends LinearLayout {
	
	private HashMap<Integer, SideMenuResourceBundle> mResourceData = null;
	private View.OnTouchListener mMenuButtonTouchListener = null;
	
	private HashMap<Integer, TwSelectButton> mButtons = new HashMap<Integer, TwSelectButton>();
	private HashMap<TwSelectButton, ArrayList<Integer> > mButtonRes = new HashMap<TwSelectButton, ArrayList<Integer> >();
	
	private int mTopButtonBg;
	private int mMidButtonBg;
	private int mBottomButtonBg;

	public TwSideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	/**
	 * Reads three resource ids from the styleable: the top, middle and bottom pressed backgrounds,
	 * each 0 when its attribute is absent.
	 */
	private void init(AttributeSet attrs) {
		TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.TwSideMenu);
		mTopButtonBg = attr.getResourceId(0, 0);
		mMidButtonBg = attr.getResourceId(1, 0);
		mBottomButtonBg = attr.getResourceId(2, 0);
		attr.recycle();		
	}
	
	public void initSideMenu(HashMap<Integer, SideMenuResourceBundle> resourceData, View.OnTouchListener buttonTouchListener) {
		mResourceData = resourceData;
		mMenuButtonTouchListener = buttonTouchListener;
	}
	
	public void addSideMenuButton(int menuid, LinearLayout popupTextLayout) {
		// Bundle slots: 0 is the normal image, 1 the pressed image, 2 the dimmed image.
		SideMenuResourceBundle resourceBundle = mResourceData.get(menuid);
		int dimmedImage = resourceBundle.getResourceId(2);
		int normalImage = resourceBundle.getResourceId(0);
		int pressedImage = resourceBundle.getResourceId(1);
		
		TwSelectButton button = new TwSelectButton(getContext(), normalImage, pressedImage, dimmedImage);
		addView(button);
		button.setOnTouchListener(mMenuButtonTouchListener);
		button.registerPopupTextLayout(popupTextLayout);
		button.setTag(Integer.valueOf(menuid));

		mButtons.put(menuid, button);
		
		// The first added button gets the top background and every later one gets the middle;
		// setBottomButton must then be called with the last id to give that button the bottom
		// background.
		if (mButtons.size() == 1)
			button.setPressedBackground(mTopButtonBg);
		else
			button.setPressedBackground(mMidButtonBg);
		
		mButtonRes.put(button, resourceBundle.getButtons());
	}
	
	public TwImageButton getSideMenuButton(int menu) {
		return mButtons.get(menu);
	}
	
	public void resetPressedButtons() {
	    // HashMap iteration order is unspecified, which does not matter here since every button
	    // gets the same state.
	    Iterator<Integer> itr = mButtons.keySet().iterator();
        for (; itr.hasNext();) {
        	mButtons.get(itr.next()).setSelected(false);
        }
	}
	
	public void setButtonLocked() {
	    Iterator<Integer> itr = mButtons.keySet().iterator();
        for (; itr.hasNext();) {
        	mButtons.get(itr.next()).setDisabled(true);
        }
	}

	public void setButtonUnlocked() {
		Iterator<Integer> itr = mButtons.keySet().iterator();
		for (; itr.hasNext();) {
			mButtons.get(itr.next()).setDisabled(false);
		}
	}

	public void updateButtonImage(int menuid, int modeid) {
		// Example: if the button's list is [5, 20, 21, 6, 30, 31] and modeid is 6, the loop passes
		// 5, 20 and 21, reaches 6, then takes 30 as the normal image and 31 as the pressed one. An
		// unknown menu id or mode id leaves the images unchanged.
		if(mButtonRes.containsKey(mButtons.get(menuid)) && mButtonRes.get(mButtons.get(menuid)) != null){
			Iterator<Integer> itr = mButtonRes.get(mButtons.get(menuid)).iterator();
			for (; itr.hasNext();) {
				// The mode id is followed by its normal and pressed image ids
				if (itr.next().equals(modeid)) {
					TwSelectButton button = mButtons.get(menuid);
					if (button != null) {
						button.setNormalImage(itr.next());
						button.setPressedImage(itr.next());
						button.refreshButtonImage();
					}
					return ;
				}
			}
		}
	}

	public void setBottomButton(int menuid) {
		mButtons.get(menuid).setPressedBackground(mBottomButtonBg);
	}
}
