/*
 * Fills a map from side-menu button id to its SideMenuResourceBundle, which CamcorderSideMenu.init
 * passes to both strips and both popup layouts. The map is static, so each construction puts the
 * same keys into one shared map, and getResource returns that instance rather than a copy.
 */
package com.sec.android.app.camera;

import java.util.HashMap;

public class CamcorderSideMenuResourceData {
	/**
	 * Shared by all instances; repeated construction overwrites entries with equal values.
	 */
	private static HashMap<Integer, SideMenuResourceBundle> mSideMenuResource = new HashMap<Integer, SideMenuResourceBundle>();

	public CamcorderSideMenuResourceData() {
		// mode
		mSideMenuResource.put(0,
				new SideMenuResourceBundle(2130837742,
						2130837743,
						2130837741,
						2131165356));

		// camcorder resolution
		mSideMenuResource.put(104,
				new SideMenuResourceBundle(2130837563,
						2130837564,
						2130837553,
						2131165328, 9,
						2130837551,
						2130837552,
						10,
						2130837563,
						2130837564,
						7,
						2130837560,
						2130837561,
						12,
						2130837557,
						2130837558,
						13,
						2130837554,
						2130837555));

		// recording mode
		mSideMenuResource.put(101,
				new SideMenuResourceBundle(
						2130838200,
						2130838201,
						2130838196,
						2131165340,
						0,
						2130838200,
						2130838201,
						1,
						2130838197,
						2130838198));

		// scene mode
		mSideMenuResource.put(102,
				new SideMenuResourceBundle(
						2130838227,
						2130838234,
						2130838211,
						2131165325));
		// settings
		mSideMenuResource.put(27,
				new SideMenuResourceBundle(
						2130838273,
						2130838274,
						2130838272,
						2131165206));

		mSideMenuResource.put(28,
				new SideMenuResourceBundle(
						2130837739,
						2130837740,
						2130837738,
						2131165357));

		// quick view
		mSideMenuResource.put(29,
				new SideMenuResourceBundle(2130838194,
						2130838195, 2130838193,
						2131165358));
		// shutter
		mSideMenuResource.put(32,
				new SideMenuResourceBundle(2130837959,
						2130837960,
						2130837958, 2131165358));

		// exposure value
		mSideMenuResource.put(109,
				new SideMenuResourceBundle(
						2130837788,
						2130837789,
						2130837787,
						(CameraResolution.compare(CameraResolution.getResolutionID("2560x1920"), 0) >= 0) ? 2131165339 : 2131165338,
						-4, 2130837776,
						2130837777, -3,
						2130837779,
						2130837779, -2,
						2130837782,
						2130837782, -1,
						2130837785,
						2130837785, 0,
						2130837788,
						2130837788, 1,
						2130837791,
						2130837791, 2,
						2130837794,
						2130837794, 3,
						2130837797,
						2130837797, 4,
						2130837800,
						2130837800));
		// flash mode
		mSideMenuResource.put(103,
				new SideMenuResourceBundle(2130838090,
						2130838091,
						2130838089,
						2131165337,
						0,
						2130838087,
						2130838088,
						1,
						2130838090,
						2130838091));

	}

	/**
	 * Returns the live static map, so changes made by any caller are seen by every holder.
	 */
	public HashMap<Integer, SideMenuResourceBundle> getResource() {
		return mSideMenuResource;
	}

}
