/*
 * Common base for menu resource lists. Subclasses fill mMenuResource with MenuResourceBundle
 * items, and callers read them by index, search them by slot value with findBundle, remove ranges,
 * or empty them through cleanUpResources and refreshResources. The title is fixed by the
 * constructor; the command ID changes only through setCommandId.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class MenuResourceBase {
    /**
     * Stays 0 until setCommandId or refreshResources(int) sets it.
     */
    protected int mCommandId;
    protected int mId;
    protected final int mTextTitle;
    protected ArrayList<MenuResourceBundle> mMenuResource = new ArrayList<MenuResourceBundle>();
    protected ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    protected Camera mActivityContext;

    public MenuResourceBase(int id, int title) {
        mId = id;
        mTextTitle = title;
    }
    
    public MenuResourceBase(Camera activityContext, int id, int title) {
        mActivityContext = activityContext;
        mId = id;
        mTextTitle = title;
    }

    public int getCommandId() {
        return mCommandId;
    }

    public int getId() {
        return mId;
    }

    public int getTitle() {
        return mTextTitle;
    }

    public int getNumberOfItems() {
        return mMenuResource.size();
    }

    /**
     * Scans in order and returns the first bundle whose value at slot bundleindex equals value, or
     * null if none does; for example, findBundle(3, 109) finds the item for command 109. Because
     * getItem returns -1 past the end, searching for -1 at a slot no bundle has matches the first
     * bundle.
     */
    public MenuResourceBundle findBundle(int bundleindex, int value) {
        Iterator<MenuResourceBundle> iter = mMenuResource.iterator();
        MenuResourceBundle bundle = null;
        
        while (iter.hasNext()) {
            bundle = iter.next();
            if (bundle.getItem(bundleindex) == value) {
                break;
            }
            bundle = null;            
        }
        
        return bundle;
    }

    public MenuResourceBundle getItem(int index) {
        return mMenuResource.get(index);
    }

    public MenuResourceBundle removeItem(int index) {
        return mMenuResource.remove(index);
    }

    /**
     * Removes the inclusive range, working from the high end so lower indexes stay valid. With
     * five items, removeItems(1, 3) removes 3, 2, 1 and leaves the items that were at 0 and 4.
     * fromIndex must be below toIndex, so a single item needs removeItem.
     */
    public void removeItems(int fromIndex, int toIndex) {
        if ((fromIndex >= toIndex) || (fromIndex < 0) || (toIndex > mMenuResource.size() - 1)) {
            throw new IllegalArgumentException();
        }

        for (int i = toIndex; i >= fromIndex; i--) {
            this.removeItem(i);
        }
    }
    public void cleanUpResources() {
        if(mMenuResource!=null) mMenuResource.clear();
        if(mCommandIdList!=null) mCommandIdList.clear();
    }

    public boolean reorder() {
        return false;
    }

    /**
     * Sets the command ID before clearing; neither overload rebuilds the items.
     */
    public void refreshResources(int commandId){
        setCommandId(commandId);
        cleanUpResources();
    }
    

    public void refreshResources(){
        cleanUpResources();
    }

    public void setId(int id) {
        mId = id;
    }

    public void setCommandId(int commandId) {
        mCommandId = commandId;
    }

    public void initMenuResource() {
        
    }
}
