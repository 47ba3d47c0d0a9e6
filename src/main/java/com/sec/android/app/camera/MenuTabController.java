/*
 * Lets one tab out of a set be shown at a time: each registered button shows its own view group
 * when clicked and hides the others. Adding a tab hides its group and makes this controller the
 * button's click listener. On each click, buttons are matched to the clicked view by view ID, and
 * the optional listener is told which group became visible.
 */
package com.sec.android.app.camera;

import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.widget.TwSelectButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MenuTabController implements View.OnClickListener{
    protected OnMenuTabChangedListener mOnMenuTabChangedListener = null;
    private List<MenuTabSet> mTabList;

    public MenuTabController() {
        mTabList = new ArrayList<MenuTabController.MenuTabSet>();
    }
    public void setOnMenuTablChangedListener( OnMenuTabChangedListener onMenuTabChangedListener)
    {
        mOnMenuTabChangedListener = onMenuTabChangedListener;
    }
    public  void addTab(TwSelectButton button, ViewGroup tab)
    {
        mTabList.add(new MenuTabSet(button, tab));
        // Replaces any click listener the button already had, so these buttons should not need
        // their own.
        button.setOnClickListener(this);
        tab.setVisibility(View.INVISIBLE);
    }
    public void onClick(View v) {
        Iterator<MenuTabSet> iter = mTabList.iterator();
        while (iter.hasNext() )
        {
            MenuTabSet item =iter.next();
            // Matching is by ID, so every button that shares the clicked ID has its tab shown.
            if ( item.mButton.getId() == v.getId()) 
            {
                item.mTab.setVisibility(View.VISIBLE);
                item.mButton.setSelected(true);
                if( mOnMenuTabChangedListener != null)
                {
                    // Called once for each matching tab, while the loop is still running, so tabs
                    // later in the list have not yet been hidden.
                    mOnMenuTabChangedListener.OnMenuTabChanged(item.mTab); 
                }
            }
            else
            {
                item.mTab.setVisibility(View.INVISIBLE);
                item.mButton.setSelected(false);
            }
        }
    }
    /**
     * Shows the tab at this list position without hiding the others or notifying the listener; the
     * index must be below the number of added tabs.
     */
    public void setTabVisible( int iTab)
    {
        MenuTabSet selectedMenuTab = mTabList.get(iTab);
        selectedMenuTab.mTab.setVisibility(View.VISIBLE);
        selectedMenuTab.mButton.setSelected(true);
    }
    public  interface OnMenuTabChangedListener {
            void OnMenuTabChanged(ViewGroup tab); 
    }
    class MenuTabSet
    {
        public  TwSelectButton mButton;
        public  ViewGroup   mTab;
        
        public MenuTabSet( TwSelectButton button, ViewGroup tab)
        {
            mButton = button;
            mTab = tab;
        }
    }
}
