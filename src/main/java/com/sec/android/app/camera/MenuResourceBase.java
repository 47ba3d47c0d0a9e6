/*
 * Holds a menu's list of resource bundles and its title resource, which subclasses fill in, and
 * finds a bundle by the ID stored at a given slot.
 */
package com.sec.android.app.camera;

import java.util.ArrayList;
import java.util.Iterator;

abstract public class MenuResourceBase
{
	
    protected ArrayList<MenuResourceBundle> mMenuResource;

		protected int mTextTitle;

		public MenuResourceBase ()
		{
			this.mMenuResource = new ArrayList<MenuResourceBundle>();
		}

		public int getNumberOfItems()
		{
			return mMenuResource.size();
		}

		/**
		 * A linear search that returns the first bundle whose ID at bundleindex equals value, or
		 * null when none matches; the slot must exist in every bundle it checks.
		 */
		public MenuResourceBundle findBundle(int bundleindex, final int value)
		{
			Iterator<MenuResourceBundle> iter  = this.mMenuResource.iterator();
			MenuResourceBundle bundle ;
			while (iter.hasNext())
			{
				bundle = iter.next();

				if (bundle.getResourceID(bundleindex) == value)
				{
					return bundle;
				}
			}

			return null;
		}
		
		public MenuResourceBundle getItem(int index)
		{
			return mMenuResource.get(index);
		}

		public void cleanUpResources()
		{
			mMenuResource.clear();
		}
}
