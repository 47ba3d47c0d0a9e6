/*
 * Wraps a fixed set of integer resource IDs that are read back by position.
 */
package com.sec.android.app.camera;

public class MenuResourceBundle
{
    private int[] resourceIds;

		public MenuResourceBundle( int... args)
		{
			resourceIds = new int[args.length] ;
			resourceIds = args;
		}

		/**
		 * An index outside the array passed in throws ArrayIndexOutOfBoundsException.
		 */
		public int getResourceID(int count)
		{
			return resourceIds[count];
		}
}
