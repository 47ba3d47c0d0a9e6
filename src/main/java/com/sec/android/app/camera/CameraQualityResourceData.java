/*
 * Builds the fixed list of three quality entries that the quality grid is set up from. Each entry
 * has normal, selected and disabled images, a label string and a fifth argument of 0, 1 or 2 in
 * list order.
 */
package com.sec.android.app.camera;

public class CameraQualityResourceData extends MenuResourceBase{
	public CameraQualityResourceData(){
		mTextTitle = R.string.camera_menuitem_quality;
		mMenuResource.add(new MenuResourceBundle(R.drawable.btn_quality_fine_01_normal_holo, R.drawable.btn_quality_fine_01_selected_holo,
												R.drawable.btn_quality_fine_01_disable_holo, R.string.fine, 0,
												0,0,0));
		mMenuResource.add(new MenuResourceBundle(R.drawable.btn_quality_normal_01_normal_holo, R.drawable.btn_quality_normal_01_selected_holo,
												R.drawable.btn_quality_normal_01_disable_holo, R.string.normal, 1,
												0,0,0));
		mMenuResource.add(new MenuResourceBundle(R.drawable.btn_quality_economy_01_normal_holo, R.drawable.btn_quality_economy_01_selected_holo,
												R.drawable.btn_quality_economy_01_disable_holo, R.string.menuitem_quality_economy, 2, 
												0,0,0));

	}
}
